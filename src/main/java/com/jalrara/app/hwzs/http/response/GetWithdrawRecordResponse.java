/*
 * Holds one page of withdraw records: a total plus a list of WithdrawInfo rows.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

import java.util.List;

public class GetWithdrawRecordResponse extends BaseResponse {
    public WithdrawData data;

    public class WithdrawData {
        public int total;
        public List<WithdrawInfo> list;
    }

    /**
     * This WithdrawInfo is distinct from the one in GetWithdrawConfigResponse; it carries status
     * as an int alongside a statusName string, and its timestamps, reject_content and
     * result_content all arrive as strings.
     */
    public class WithdrawInfo {
        public int id;
        public String money; //兑换金额
        public String nickname; //用户昵称
        public String head; //用户头像
        public String created_time; //创建时间
        public int status;
        public String statusName;
        public String ip;
        public String device_id;
        public String updated_time;
        public int config_id;
        public String reject_content;
        public String result_content;
    }
}
