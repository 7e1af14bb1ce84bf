/*
 * Adds identity and signature headers to each request: a 16-digit random nonce is hashed with the
 * device id, a timestamp, the channel and a key from MainActivity into an MD5 sign, then a copy of
 * the request carrying these headers goes on with method and body unchanged.
 */
package com.jalrara.app.hwzs.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.app.hwzs.MainActivity;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    /**
     * Captured at construction, so every request through one instance sends the same timestamp.
     */
    long current = System.currentTimeMillis();
    String channel = ChannelReaderUtil.getChannel(MainApplication.getInstance());

    /**
     * Per-call values kept in fields, so calls on one instance share them.
     */
    String signStr = "";
    String signMd5Str = "";
    String singleId = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Falls back to "jalrara" when no channel is packaged.
        if(TextUtils.isEmpty(channel)){
            channel = "jalrara";
        }

        singleId = RandomNumberGenerator();
        // singleId appears at both ends; the timestamp and channel are the same values sent as
        // headers.
        signStr = "22" + singleId + DeviceUtils.getUniqueDeviceId() + current + channel +
                MainActivity.getInstance().getKey()
                + singleId;
        signMd5Str = EncryptUtils.encryptMD5ToString(signStr.getBytes());
        Request request = chain.request();
        String oaId = SPUtils.getInstance().getString("SP_OAID","");
        // .header replaces any existing header of the same name instead of adding a second one.
        return chain.proceed(
                request.newBuilder()
                        .header("deviceId", DeviceUtils.getUniqueDeviceId())
                        .header("timestamp", String.valueOf(current))
                        .header("channel", channel)
                        .header("ip", "192.168.1.1")
                        .header("sign", signMd5Str)
                        .header("oaId",oaId)
                        .header("singleId", singleId)
                        .header("version", String.valueOf(AppUtils.getAppVersionCode()))
                        .header("appId", CommonUtils.APP_INDEX)
                        .method(request.method(), request.body()).build());
    }

    /**
     * 产生随机数字
     */
    public String RandomNumberGenerator() {
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        // 生成16个随机数字
        for (int i = 0; i < 16; i++) {
            int randomNumber = random.nextInt(10);
            stringBuilder.append(randomNumber);
        }
        return stringBuilder.toString();
    }

}
