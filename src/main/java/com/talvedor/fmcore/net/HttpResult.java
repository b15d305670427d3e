/*
 * Gson fills it from the JSON body by reflection on the private fields; it has no setters. A
 * missing code field stays 0 and therefore reads as success.
 */
package com.talvedor.fmcore.net;

/**
 * The server's reply envelope: {"code": 0, "msg": "...", "data": ...}. Code 0 means success and
 * data holds the payload; any other code is a business error whose msg is shown to the user
 * (see RxHelper.handleResult()).
 */
public class HttpResult<T> {
    public static final int SUCCESS = 0;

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
        return code == SUCCESS;
    }
}
