/*
 * OkHttp interceptor that writes each request's method, URL and body, then the reply's status and
 * body, to the error log.
 */
package com.jalrara.app.hwzs.http.interceptor;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer; the response is returned unchanged.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // Writes the request body into a buffer so it can be read as UTF-8 text; a request
            // without a body logs an empty string.
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        LogUtils.e(request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody reads up to 1 MiB from a copy, so the body handed back to the caller is still
        // unread.
        LogUtils.e(response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
