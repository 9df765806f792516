/*
 * Holds a reply as parsed from the response body. isSuccess only compares code with 200, so a
 * successful reply can still carry null data.
 */
package com.cm.yunjswen.network.utils;

/**
 * The server's envelope around every answer: code 200 means success and data holds the payload;
 * any other code is an error that msg describes.
 */
public final class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
