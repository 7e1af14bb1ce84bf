/*
 * Holds the withdraw configuration: a list of WithdrawInfo options plus a content string.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

import java.util.List;

public class GetWithdrawConfigResponse extends BaseResponse {
    public WithdrawList data;

    public class WithdrawList {
        public List<WithdrawInfo> list;
        public String content;
    }

    /**
     * money is a string while num and id are ints, so combining them needs parsing.
     */
    public class WithdrawInfo {
        public int is_click; //是否已点击
        public String money; //兑换金额
        public int num; //兑换金币数
        public int id; //排序id
    }
}
