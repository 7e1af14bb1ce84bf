/*
 * Builds the request signature from a map of parameters and the shared key in CommonUtils.
 */
package com.jalrara.app.hwzs.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

public class SignHelper {
    /**
     * MD5 (upper-case hex) of "k1=v1&k2=v2...&key=SIGN_KEY", keys in ascending order.
     */
    public static String generateSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts the keys, so the same parameters always give the same string:
        // {b=2, a=1} becomes a=1&b=2 before the key is appended.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        sb.append("&key=").append(CommonUtils.SIGN_KEY);
        return EncryptUtils.encryptMD5ToString(sb.toString());
    }
}
