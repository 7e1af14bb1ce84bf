/*
 * Holds the withdraw reply: price and gold_coins are strings, and status is an int that reads 0 if
 * it is never set.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetWeChatWithdrawResponse extends BaseResponse {
    public WithDrawInfo data;

    public class WithDrawInfo {
        public String price;    //当前可兑换金额
        public String gold_coins; //当前金币
        public int status;
    }
}
