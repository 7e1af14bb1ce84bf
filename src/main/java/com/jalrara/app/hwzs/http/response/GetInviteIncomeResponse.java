/*
 * Holds the invite-income summary, where gold_coins is an int, unlike the string gold_coins in the
 * other replies.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetInviteIncomeResponse extends BaseResponse {
    public InviteIncomeData data;

    public class InviteIncomeData {
        public int gold_coins;
        public int num;
        public String price;
    }
}
