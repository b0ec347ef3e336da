package com.obneria.tom.response;

/**
 * The server's envelope: code 0 means success, data is absent for calls that return nothing.
 */
public class BaseResponse<T> {
    /**
     * data is null when the server sends none.
     */
    public int code;
    public String msg;
    public T data;
}
