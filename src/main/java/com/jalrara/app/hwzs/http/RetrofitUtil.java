/*
 * Static gateway that turns app actions into HTTP calls against a Retrofit service interface: each
 * public request method assembles query values or a JSON body from a map, gets a service and
 * enqueues the call with the caller's ResponseCallBack, so results arrive asynchronously. init
 * supplies caller interceptors and the debug flag, and every later client build reads them, so
 * init must run before the first request for those interceptors to be attached. getRetrofitService
 * builds a fresh client on each call, while getRetrofitServiceCreator builds one for a second base
 * URL and keeps it.
 */
package com.jalrara.app.hwzs.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.jalrara.app.hwzs.MainApplication;
import com.jalrara.app.hwzs.http.interceptor.HeaderInterceptor;
import com.jalrara.app.hwzs.http.interceptor.LoggingInterceptor;
import com.jalrara.app.hwzs.http.response.GetDeviceIdInfoResponse;
import com.jalrara.app.hwzs.http.response.GetInviteIncomeDetailResponse;
import com.jalrara.app.hwzs.http.response.GetInviteIncomeResponse;
import com.jalrara.app.hwzs.http.response.GetInviteShareResponse;
import com.jalrara.app.hwzs.http.response.GetIsAgreementResponse;
import com.jalrara.app.hwzs.http.response.GetRedPacketResponse;
import com.jalrara.app.hwzs.http.response.GetShareLinkResponse;
import com.jalrara.app.hwzs.http.response.GetSttaticStartResponse;
import com.jalrara.app.hwzs.http.response.GetTaskListtResponse;
import com.jalrara.app.hwzs.http.response.GetTaskRewardResponse;
import com.jalrara.app.hwzs.http.response.GetUserSignInResponse;
import com.jalrara.app.hwzs.http.response.GetUserSignListResponse;
import com.jalrara.app.hwzs.http.response.GetUserVideoEndResponse;
import com.jalrara.app.hwzs.http.response.GetVideoInfoResponse;
import com.jalrara.app.hwzs.http.response.GetWeChatUserInfoResponse;
import com.jalrara.app.hwzs.http.response.GetWeChatWithdrawResponse;
import com.jalrara.app.hwzs.http.response.GetWithdrawConfigResponse;
import com.jalrara.app.hwzs.http.response.GetWithdrawRecordResponse;
import com.jalrara.app.hwzs.http.service.RetrofitService;
import com.jalrara.app.hwzs.util.CommonUtils;
import com.jalrara.app.hwzs.util.SignHelper;
import com.jalrara.app.hwzs.util.URLConstan;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Caller-supplied interceptors, added first to every client built afterwards; while null
     * (before init), clients carry only the built-in interceptors.
     */
    private static List<Interceptor> interceptorList;

    /**
     * Holds the most recently built service; each getRetrofitService call overwrites it.
     */
    private static RetrofitService service;

    /**
     * Cached service for BASE_CREATOR_URL, built on first request and then reused, so interceptor
     * or debug changes made after that do not reach it.
     */
    private static RetrofitService serviceCreator;
    public static boolean isNetConnect = true;

    /**
     * Defaults to true, so logging stays on until init or setDebug turns it off.
     */
    private static boolean isDebug = true;

    /**
     * Wraps the single interceptor in a new list, replacing any list from an earlier init; a null
     * argument is stored but skipped when clients are built.
     */
    public static void init(boolean isDebug, Interceptor interceptor) {
        interceptorList = new ArrayList<>();
        interceptorList.add(interceptor);
        RetrofitUtil.isDebug = isDebug;
    }

    /**
     * Stores the caller's list itself, so entries the caller adds or removes later show up in
     * clients built afterwards.
     */
    public static void init(boolean isDebug, List<Interceptor> interceptorList) {
        RetrofitUtil.interceptorList = interceptorList;
        RetrofitUtil.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Serializes the map with Gson into a UTF-8 JSON body; a null map yields a null body. Field
     * order in the JSON follows HashMap iteration, not insertion order.
     */
    private static RequestBody mapToJsonRequestBody(Map<String, Object> paramsMap) {
        RequestBody body = null;
        if (paramsMap != null) {
            body = RequestBody.create(new Gson().toJson(paramsMap), MediaType.parse("application/json; charset=utf-8"));
        }
        return body;
    }

    /**
     * Builds a new OkHttp client and Retrofit service on every call, so each request reflects the
     * current interceptor list, addHeader preference and debug flag. OkHttp runs application
     * interceptors in the order added: caller interceptors, then HeaderInterceptor, then
     * LoggingInterceptor, so the logger sees the signed headers.
     */
    public static RetrofitService getRetrofitService() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        if (interceptorList != null && interceptorList.size() > 0) {
            for (Interceptor interceptor : interceptorList) {
                if (interceptor != null) {
                    httpBuilder.addInterceptor(interceptor);
                }
            }
        }

        // Signed headers are attached only while the addHeader preference is true. A new
        // HeaderInterceptor per build also gives each request its own timestamp.
        if (SPUtils.getInstance().getBoolean("addHeader", false)){
            httpBuilder.addInterceptor(new HeaderInterceptor());
        }

        // LOG
        if (isDebug) {
            httpBuilder.addInterceptor(new LoggingInterceptor());
        }
        // Connects and writes time out after 15 seconds, reads after 20; the creator client uses
        // the same values.
        httpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(15, TimeUnit.SECONDS);

        //最后设置到Retrofit 对象中去
        OkHttpClient httpClient = httpBuilder.build(); // 创建OkHttp
        service = new Retrofit.Builder().baseUrl(URLConstan.BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build().create(RetrofitService.class);
        return service;
    }

    public static RetrofitService getRetrofitServiceCreator() {
        // Unlike getRetrofitService, this client never gets HeaderInterceptor, whatever the
        // addHeader preference says.
        if (serviceCreator == null) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

            if (interceptorList != null && interceptorList.size() > 0) {
                for (Interceptor interceptor : interceptorList) {
                    if (interceptor != null) {
                        httpBuilder.addInterceptor(interceptor);
                    }
                }
            }

            // LOG
            if (isDebug) {
                httpBuilder.addInterceptor(new LoggingInterceptor());
            }

            httpBuilder.connectTimeout(15, TimeUnit.SECONDS);
            httpBuilder.readTimeout(20, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(15, TimeUnit.SECONDS);

            //最后设置到Retrofit 对象中去
            OkHttpClient httpClient = httpBuilder.build(); // 创建OkHttp
            serviceCreator = new Retrofit.Builder().baseUrl(URLConstan.BASE_CREATOR_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build().create(RetrofitService.class);
        }
        return serviceCreator;
    }


    public static void getVideoList(int page, int limit, ResponseCallBack<GetVideoInfoResponse> callBack) {
        getRetrofitService().getVideoList(page, limit)
                .enqueue(callBack);
    }

    /**
     * installTime stays 0 when the package lookup throws, and that 0 is sent as is.
     */
    public static void getIsDeviceIdExists(Context context, ResponseCallBack<GetDeviceIdInfoResponse> callBack) {
        long installTime = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
            System.out.println("安装时间: " + installTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("model", DeviceUtils.getModel());
        // version and app_version both carry the same version code.
        params.put("version", AppUtils.getAppVersionCode(AppUtils.getAppPackageName()));
        // Height comes first: a portrait screen 2400 high and 1080 wide is sent as "2400x1080".
        params.put("screen", ScreenUtils.getScreenHeight() + "x" + ScreenUtils.getScreenWidth());
        params.put("mac", DeviceUtils.getMacAddress());
        params.put("imie", "");
        params.put("system_installation_time", installTime);
        params.put("app_version", AppUtils.getAppVersionCode(AppUtils.getAppPackageName()));

        RequestBody requestBody = mapToJsonRequestBody(params);
        getRetrofitService().getIsDeviceIdExists(requestBody)
                .enqueue(callBack);
    }

    /**
     * type, sign_id and the two advertising ids become the four fields of one JSON body.
     */
    public static void getRedPacket(int type, String sign_id, String advertising_revenue_id, String advertising_platform_id, ResponseCallBack<GetRedPacketResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("sign_id", sign_id);
        params.put("advertising_revenue_id", advertising_revenue_id);
        params.put("advertising_platform_id", advertising_platform_id);
        RequestBody requestBody = mapToJsonRequestBody(params);
        getRetrofitService().getRedPacket(requestBody)
                .enqueue(callBack);
    }

    public static void getUserSignIn(String advertising_revenue_id, ResponseCallBack<GetUserSignInResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("advertising_revenue_id", advertising_revenue_id);
        RequestBody requestBody = mapToJsonRequestBody(params);
        getRetrofitService().getUserSignIn(requestBody)
                .enqueue(callBack);
    }

    public static void getUserSignList(ResponseCallBack<GetUserSignListResponse> callBack) {
        getRetrofitService().getUserSignList()
                .enqueue(callBack);
    }

    public static void getWeChatUserInfo(String code, ResponseCallBack<GetWeChatUserInfoResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        RequestBody requestBody = mapToJsonRequestBody(params);
        getRetrofitService().getWechatUserInfo(requestBody)
                .enqueue(callBack);
    }

    public static void getShareLink(ResponseCallBack<GetShareLinkResponse> callBack) {
        getRetrofitService().getShareLink()
                .enqueue(callBack);
    }

    /**
     * Signs the withdrawal over money, id, device_id, channel and app_id, all as strings, yet the
     * body carries only id, money and sign. device_id, channel and app_id come from the same
     * sources HeaderInterceptor sends as the deviceId, channel and appId headers, so the sign and
     * the headers describe the same device and build.
     */
    public static void getWechatWithDraw(int id, String money, ResponseCallBack<GetWeChatWithdrawResponse> callBack) {
        Map<String, String> signParams = new HashMap<>();
        String channel = "jalrara";
        // Falls back to "jalrara" when the package carries no channel, the same default
        // HeaderInterceptor uses.
        if (!TextUtils.isEmpty(ChannelReaderUtil.getChannel(MainApplication.getInstance()))) {
            channel = ChannelReaderUtil.getChannel(MainApplication.getInstance());
        }
        signParams.put("money", money);
        // id is turned into a string for signing but sent as a number in the body: 7 is signed as
        // "7" and sent as 7.
        signParams.put("id", String.valueOf(id));
        signParams.put("device_id", DeviceUtils.getUniqueDeviceId());
        signParams.put("channel", channel);
        signParams.put("app_id", CommonUtils.APP_INDEX);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("money", money);
        params.put("sign", SignHelper.generateSign(signParams));
        RequestBody requestBody = mapToJsonRequestBody(params);
        getRetrofitService().getWechatWithDraw(requestBody)
                .enqueue(callBack);
    }

    public static void getWithdrawConfig(ResponseCallBack<GetWithdrawConfigResponse> callBack) {
        getRetrofitService().getWithdrawConfig()
                .enqueue(callBack);
    }

    public static void getWithdrawRecord(ResponseCallBack<GetWithdrawRecordResponse> callBack) {
        getRetrofitService().getWithdrawRecord()
                .enqueue(callBack);
    }

    public static void getInviteIncome(ResponseCallBack<GetInviteIncomeResponse> callBack) {
        getRetrofitService().getInviteIncome()
                .enqueue(callBack);
    }

    public static void getIsShowAgreement(String key, ResponseCallBack<GetIsAgreementResponse> callBack) {
        getRetrofitService().getIsShowAgreement(key)
                .enqueue(callBack);
    }

    public static void getTaskList(ResponseCallBack<GetTaskListtResponse> callBack) {
        getRetrofitService().getTaskList()
                .enqueue(callBack);
    }

    public static void getTaskReward(int id, ResponseCallBack<GetTaskRewardResponse> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        RequestBody requestBody = mapToJsonRequestBody(param);
        getRetrofitService().getTaskReward(requestBody)
                .enqueue(callBack);
    }

    /**
     * level, page and pageSize are passed as separate arguments to the service's detail call.
     */
    public static void getInviteIncomDetail(int level, int page, int pageSize, ResponseCallBack<GetInviteIncomeDetailResponse> callBack) {
        getRetrofitService().getInviteIncomeDetail(level, page, pageSize)
                .enqueue(callBack);
    }

    /**
     * v_id goes under "id" and continue_see under "type", so the body's field names differ from
     * the parameter names.
     */
    public static void getUserVideoEnd(String v_id, int continue_see, ResponseCallBack<GetUserVideoEndResponse> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", v_id);
        param.put("type", continue_see);
        RequestBody requestBody = mapToJsonRequestBody(param);
        getRetrofitService().getUserVideoEnd(requestBody)
                .enqueue(callBack);
    }

    public static void getStaticStart(ResponseCallBack<GetSttaticStartResponse> callBack) {
        getRetrofitService().getStaticStart()
                .enqueue(callBack);
    }

    public static void getInviteShare(String code, ResponseCallBack<GetInviteShareResponse> callBack) {
        getRetrofitService().getInviteShare(code)
                .enqueue(callBack);
    }

    /**
     * 产生随机数字
     */
    public static String RandomNumberGenerator() {
        // Builds 16 decimal digits, each drawn on its own from 0–9, giving 10^16 possible values;
        // because the result is a string, leading zeros are kept.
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
