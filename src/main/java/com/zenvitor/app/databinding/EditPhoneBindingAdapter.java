/*
 * Static helpers that connect a phone input view to data binding: one-way setters for focus, error
 * text and number, a getter, and a text watcher that reports edits. After each edit the watcher
 * calls the listener, which then reads the value through getPhoneNumber. setPhoneNumber and
 * getPhoneNumber therefore act as a two-way pair.
 */
package com.zenvitor.app.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

import com.zenvitor.app.widget.EditPhoneView;

public class EditPhoneBindingAdapter {

    public static void setFocusState(final EditPhoneView view, Boolean isFocused) {
        // A null Boolean leaves focus as it is; false is different and clears focus.
        if (null == isFocused) {
            return;
        }
        if (isFocused) {
            view.requestPhoneFocus();
        } else {
            view.clearPhoneFocus();
        }
    }

    public static void setErrorTips(final EditPhoneView view, String errorTips) {
        view.setErrorTips(errorTips);
    }

    public static void setPhoneNumber(final EditPhoneView view, String phoneNumber) {
        // Skipping an equal value stops a two-way update from writing the same text back into the
        // view; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(view.getPhoneNumber(), phoneNumber)) {
            view.setPhoneNumber(phoneNumber);
        }
    }

    public static String getPhoneNumber(final EditPhoneView view) {
        return view.getPhoneNumber();
    }

    public static void setPhoneTextWatcher(final EditPhoneView view,
                                           final InverseBindingListener listener) {
        if (null == listener) {
            return;
        }

        view.addPhoneTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChange();
            }
        });
    }
}
