package com.obneria.tom.callback;

/**
 * The result of an account or device step: code 0 is success, msg is shown to the user.
 */
public interface StatusCallback {
    /**
     * From DeviceManager, a failure passes the ApiException code, which is -1 when no answer came.
     */
    void onResult(int code, String msg);
}
