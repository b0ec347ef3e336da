/*
 * Limits input to four digits with a length filter and a number input type, and forwards each text
 * change to one optional OnCodeChangedListener: the raw change from onTextChanged, then the whole
 * text from afterTextChanged. requestCodeFocus focuses the box and opens the soft keyboard.
 */
package com.obneria.tom.widget.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.obneria.tom.util.ui.SimpleTextWatcher;
import com.obneria.tom.widget.vcedittext.listener.OnCodeChangedListener;

/**
 * A box for a four-digit code.
 */
public class VerificationCodeEditText extends EditText {
    private static final int CODE_LENGTH = 4;
    private OnCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters set from XML, so the four-character cap is the only
        // filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener may be unset; changes made before it is set are not forwarded.
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onCodeChanged(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    public void requestCodeFocus() {
        requestFocus();
        KeyboardUtils.showSoftInput(this);
    }
}
