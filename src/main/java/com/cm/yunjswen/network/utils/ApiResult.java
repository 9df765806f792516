/*
 * Carries a failure to the caller. errorMessage turns a null msg into an empty string, so the text
 * can be shown without a null check.
 */
package com.cm.yunjswen.network.utils;

/**
 * A failed call: the server's code and message, or code -1 and no message when the request itself
 * failed.
 */
public final class ApiResult {
    private final int code;
    private final String msg;

    public ApiResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String errorMessage() {
        return msg == null ? "" : msg;
    }
}
