/*
 * Holds three int flags from the device index reply, each of which reads 0 if it is never set.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetIsAgreementResponse extends BaseResponse {
    public IsShowInfo data;

    public class IsShowInfo {
        public int is_agreement; //是否同意协议
        public int is_open_screen_advertisement;
        public int table_plaque;
    }
}
