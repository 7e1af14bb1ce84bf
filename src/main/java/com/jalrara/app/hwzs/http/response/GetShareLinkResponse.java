/*
 * Holds the poster-link reply, whose only value is the url string inside data.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetShareLinkResponse extends BaseResponse {
    public ShareLinkData data;

    public class ShareLinkData {
        public String url;
    }
}
