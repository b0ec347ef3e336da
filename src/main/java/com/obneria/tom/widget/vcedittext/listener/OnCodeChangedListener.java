package com.obneria.tom.widget.vcedittext.listener;

/**
 * Told of every change to the code box: the whole code, and the change itself.
 */
public interface OnCodeChangedListener {
    void onCodeChanged(CharSequence s);

    /**
     * Same arguments as TextWatcher.onTextChanged, passed on unchanged.
     */
    void onTextChanged(CharSequence s, int start, int before, int count);
}
