/*
 * Holds the data from the initialization reply, with the payload in data as a DeviceIdInfo that
 * nests a list of ApkList entries. Fields such as gold_coins and price are strings while counters
 * are ints, so callers parse the strings before doing arithmetic on them.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

import java.util.List;

public class GetDeviceIdInfoResponse extends BaseResponse {
    public DeviceIdInfo data;

    /**
     * An int field that is never assigned stays 0, the same as an explicit 0, while strings and
     * apks stay null.
     */
    public class DeviceIdInfo {
        public int advertisement_num;
        public int is_kai; //是否显示开屏广告
        public String gold_coins; //首页金币
        public int czzt;
        public String app_version;
        public String share_url; //邀请
        public String picture_link; //邀请海报
        public int is_picture;
        public String picture; //首页弹窗图
        public String picture_id; //首页弹窗ID
        public int number_advertisements;
        public String head; //用户头像
        /**
         * Two separate fields, invitation_code and invittation_code, are declared, and neither is
         * derived from the other.
         */
        public String invitation_code; //邀请码
        public String invittation_code; //邀请码
        public String price;
        public int num; //好友个数
        public String nickname;
        public String city; //省,市
        public String app_url;
        public int receive_seconds;
        public int circle_seconds;
        public List<ApkList> apks; //安装包
        public int update_status;
        public int free_episodes;
        public String invite_describe; //邀请
        public String withdrawal_describe; //提现常见问题
        public int is_open_screen_advertisement; //是否展示开屏广告
        public int sy_red; //首页是否展示红包
        public int unlock_episodes; //第n集解锁
        public int is_wx_bind;//是否是微信绑定
        public int is_sign;//是否签到
        public String czurl;//充值url
        public int id;//用户id
    }

    public class ApkList {
        public String name;
        public String url;
    }
}
