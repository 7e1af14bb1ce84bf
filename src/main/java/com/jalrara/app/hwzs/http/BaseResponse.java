package com.jalrara.app.hwzs.http;

/**
 * Envelope fields of every answer. Success is code 200.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
