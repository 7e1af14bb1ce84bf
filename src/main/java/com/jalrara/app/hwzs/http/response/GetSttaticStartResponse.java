/*
 * Wraps the startApp reply; Static declares no fields, so data carries no values.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetSttaticStartResponse extends BaseResponse {
    public Static data;

    public class Static {
    }
}
