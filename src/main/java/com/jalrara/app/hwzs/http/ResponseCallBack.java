/*
 * Adapts Retrofit's Callback to two abstract methods: subclasses get either a body whose code is
 * 200, or a code and a message for every other outcome.
 */
package com.jalrara.app.hwzs.http;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits an answer into success (HTTP ok and body code 200) and failure(code, msg).
 */
public abstract class ResponseCallBack<T extends BaseResponse> implements Callback<T> {

    public ResponseCallBack(Context context) {
    }

    public abstract void onResponseSuccessful(T response);

    public abstract void onResponseFailure(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // An HTTP error or an empty body fails with the HTTP status and its reason, for example
        // 500.
        if (!response.isSuccessful() || body == null) {
            onResponseFailure(response.code(), response.message());
        } else if (body.code == 200) {
            onResponseSuccessful(body);
        } else {
            // The HTTP call succeeded but the server's own code is not 200, so that code and msg
            // are passed on.
            onResponseFailure(body.code, body.msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network errors have no status, so -1 marks them.
        onResponseFailure(-1, t.getMessage());
    }
}
