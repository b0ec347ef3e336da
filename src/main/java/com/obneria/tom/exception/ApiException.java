package com.obneria.tom.exception;

/**
 * A failed request: the server's code and message, or -1 when no answer came.
 */
public class ApiException extends Exception {
    private final int code;
    private final String errMsg;

    public ApiException(int code, String errMsg) {
        // Also passed to super, so getMessage returns the same text as getErrMsg.
        super(errMsg);
        this.code = code;
        this.errMsg = errMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
