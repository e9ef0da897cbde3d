/*
 * Connects a NewPasswordActivity to its layout. The constructor looks up both password fields by
 * id and writes them into the activity's fields. It also routes clicks on btn_confirm through a
 * debouncing listener to the activity's no-argument onClick. unbind reverses this once, clearing
 * the fields and the click listener, and a second call throws IllegalStateException.
 */
package com.zenvitor.app.module.pwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zenvitor.app.R;

public class NewPasswordActivity_ViewBinding implements Unbinder {
    private NewPasswordActivity target;

    private View confirmView;

    public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", TextInputEditText.class);
        target.mEdtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'mEdtConfirmPwd'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        // The confirm view is kept so unbind can detach its listener later.
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        NewPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPwd = null;
        target.mEdtConfirmPwd = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
