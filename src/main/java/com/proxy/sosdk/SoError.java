package com.proxy.sosdk;

/**
 * Why a connection failed: the engine's status and a message.
 */
public class SoError {
    private final int code;
    private final String msg;

    /**
     * code is the raw engine status, which SoProxy narrows to int.
     */
    public SoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
