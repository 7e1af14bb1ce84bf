package com.jalrara.app.hwzs.util;

/**
 * Backend addresses, from the system properties hwzs.base.url / hwzs.creator.url.
 */
public class URLConstan {
    public static final String BASE_URL = System.getProperty("hwzs.base.url", "http://localhost:8080/");
    public static final String BASE_CREATOR_URL = System.getProperty("hwzs.creator.url", BASE_URL);
}
