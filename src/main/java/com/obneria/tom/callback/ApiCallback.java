package com.obneria.tom.callback;

import com.obneria.tom.exception.ApiException;
import com.obneria.tom.util.toast.ToastUtil;

/**
 * Receives a request's answer on the main thread. T is the type the answer is parsed into.
 */
public abstract class ApiCallback<T> {

    public abstract void handleSuccess(T result);

    /**
     * The default shows the message as a toast. Override it to handle or silence errors.
     */
    public void handleError(ApiException exception) {
        ToastUtil.show(exception.getErrMsg());
    }
}
