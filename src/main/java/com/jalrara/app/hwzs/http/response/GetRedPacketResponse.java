/*
 * Holds the red-packet reply: gold_coins, price and user_gold_coins are strings that need parsing,
 * while num is an int.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetRedPacketResponse extends BaseResponse {
    public RedPacketInfo data;

    public class RedPacketInfo {
        public String gold_coins;
        public int num;
        public String price;
        public String user_gold_coins;
    }
}
