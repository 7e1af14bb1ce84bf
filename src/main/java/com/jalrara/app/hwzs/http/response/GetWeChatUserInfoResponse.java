/*
 * Holds the wxlogin reply, which gives the nickname and avatar strings inside data.
 */
package com.jalrara.app.hwzs.http.response;

import com.jalrara.app.hwzs.http.BaseResponse;

public class GetWeChatUserInfoResponse extends BaseResponse {
    public AccessTokenInfo data;

    public class AccessTokenInfo {
        public String nickname;    //昵称
        public String avatar;    //头像
    }
}
