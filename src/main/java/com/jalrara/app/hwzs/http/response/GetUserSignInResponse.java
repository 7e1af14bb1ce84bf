/*
 * Holds the sign-in reply: success is a boolean inside data, and points and gold_coins arrive as
 * strings.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetUserSignInResponse extends BaseResponse {
    public SignInInfo data;

    public class SignInInfo {
        public String price;    //当前可兑换金额
        public String message;
        public boolean success;
        public String points;
        public String gold_coins;
    }
}
