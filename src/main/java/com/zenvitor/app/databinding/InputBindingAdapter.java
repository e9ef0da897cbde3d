/*
 * Static helpers for binding error text and focus on Material text fields and plain edit texts.
 */
package com.zenvitor.app.databinding;

import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class InputBindingAdapter {
    // 设置edit text 输入错误信息
    public static void setErrorMessage(final TextInputLayout textInputLayout, String text) {
        textInputLayout.setError(text);
        // Null or empty text turns the error state off; any other text turns it on after the
        // message is set.
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setErrorEnabled(false);
        } else {
            textInputLayout.setErrorEnabled(true);
        }
    }

    // 设置edit text 获取焦点,清除焦点
    public static void setFocused(final EditText editText, Boolean isFocused) {
        // A null Boolean means no change, not a request to clear focus.
        if (null == isFocused) {
            return;
        }
        if (isFocused) {
            editText.requestFocus();
        } else {
            editText.clearFocus();
        }
    }
}
