/*
 * Holds the sign-list reply, where SignInInfo carries totals, messages and flags plus a data list
 * of SignDay entries.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

import java.util.List;

public class GetUserSignListResponse extends BaseResponse {
    public SignInInfo data;

    public class SignInInfo {
        public String price;    //当前可兑换金额

        public String gold_coins;//金币
        public String message1;
        public String message;
        public int is_day_sign; //当天是否签到
        public boolean success; //  true成功false失败
        public List<SignDay> data;
    }

    /**
     * Unlike the string fields in SignInInfo, SignDay keeps points as an int.
     */
    public class SignDay {
        public int day; //当前天
        public int is_sign; //是否签到
        public int points; //抽到积分数
    }
}
