/*
 * Declares the HTTP endpoints for Retrofit, which builds an implementation that turns each method
 * into a request and each reply into the named response class. Each method returns a Call that
 * sends nothing until execute or enqueue is invoked, and a Call can run only once, so a retry
 * needs clone. GET methods pass values only through @Query. POST methods take a ready-made
 * RequestBody that is sent without conversion, so callers set its content type and bytes
 * themselves.
 */
package com.jalrara.app.hwzs.http.service;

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

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the full path of the base
     * URL. The page and pageSize ints are written into the query string as decimal text.
     */
    @GET("xiaomi/radio/list")
    Call<GetVideoInfoResponse> getVideoList(@Query("page") int page, @Query("pageSize") int pageSize);

    @POST(" /api/index/initialization")
    Call<GetDeviceIdInfoResponse> getIsDeviceIdExists(@Body RequestBody deviceInfo);

    @GET(" /api/index/taskList")
    Call<GetTaskListtResponse> getTaskList();

    @POST(" /api/index/taskReceive")
    Call<GetTaskRewardResponse> getTaskReward(@Body RequestBody body);

    @POST(" /api/index/userVideo")
    Call<GetUserVideoEndResponse> getUserVideoEnd(@Body RequestBody body);//视频看完接口

    @GET(" /api/index/getInviteIncome")
    Call<GetInviteIncomeResponse> getInviteIncome();

    @POST(" /api/index/getRedPacket")
    Call<GetRedPacketResponse> getRedPacket(@Body RequestBody body);

    /**
     * The values go into the query string as type, pageSize and page. The Java parameter order is
     * type, pageSize, page, unlike the page, pageSize order of getVideoList, so callers must not
     * swap them.
     */
    @GET(" /api/index/inviteIncomeDetail")
    Call<GetInviteIncomeDetailResponse> getInviteIncomeDetail(@Query("type") int type, @Query("pageSize") int pageSize,
                                                              @Query("page") int page);

    /**
     * A null code is left out of the query string rather than sent empty.
     */
    @GET(" /api/index/bind")
    Call<GetInviteShareResponse> getInviteShare(@Query("code") String code);

    @GET(" /api/index/getPosterLink")
    Call<GetShareLinkResponse> getShareLink();

    @GET(" /api/index/startApp")
    Call<GetSttaticStartResponse> getStaticStart();

    @GET(" /api/index/getSignList")
    Call<GetUserSignListResponse> getUserSignList();//签到列表

    @POST(" /api/index/signIn")
    Call<GetUserSignInResponse> getUserSignIn(@Body RequestBody body);//签到

    @GET(" /api/index/withdrawConfig")
    Call<GetWithdrawConfigResponse> getWithdrawConfig();//提现配置

    /**
     * In the same way, a null channel is omitted from the query.
     */
    @GET(" /api/device/index")
    Call<GetIsAgreementResponse> getIsShowAgreement(@Query("channel") String channel);

    @GET(" /api/index/withdrawRecord")
    Call<GetWithdrawRecordResponse> getWithdrawRecord();//提现记录

    @POST(" /api/wx/wxlogin")
    Call<GetWeChatUserInfoResponse> getWechatUserInfo(@Body RequestBody code);//根据Code获取信息

    @POST(" /api/index/withdraw")
    Call<GetWeChatWithdrawResponse> getWechatWithDraw(@Body RequestBody body);//提现
}
