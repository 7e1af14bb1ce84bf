/*
 * Holds one page of the invite-income detail: a total plus a list of entries, each with nickname,
 * created_time and money as strings.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

import java.util.List;

public class GetInviteIncomeDetailResponse extends BaseResponse {
    public InviteIncomeDetailData data;

    public class InviteIncomeDetailData {
        public int total;
        public List<InviteIncomeDetailInfo> list;
    }

    public class InviteIncomeDetailInfo {
        public String nickname;
        public String created_time;
        public String money;
    }
}
