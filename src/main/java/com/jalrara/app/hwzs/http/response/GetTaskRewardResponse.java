/*
 * Holds the task-reward reply, with price and gold_coins both given as strings.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetTaskRewardResponse extends BaseResponse {
    public TaskRewardData data;

    public class TaskRewardData {
        public String price; //当前金额
        public String gold_coins; //当前金币
    }
}
