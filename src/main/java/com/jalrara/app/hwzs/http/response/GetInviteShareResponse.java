/*
 * Wraps the bind reply; Share declares no fields, so data carries no values.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetInviteShareResponse extends BaseResponse {
    public Share data;

    public class Share {
    }
}
