package com.zenvitor.app.module.group.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import renveno.common.LibKit;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.dialog.BaseDialog;

public class GroupRulesDialog extends BaseDialog {

    AppCompatCheckBox mCbSelected;

    public GroupRulesDialog(Context context) {
        super(context);
        setContentView(R.layout.group_dialog_grules);
        ButterKnife.bind(this);
    }

    /**
     * Both checked and unchecked states are stored, so confirming with the box unchecked
     * overwrites an earlier true with false.
     */
    private void saveNoMoreHints() {
        boolean selected = mCbSelected.isChecked();
        // 保存到存储中
        LibKit.getSession().putBoolean("group_rules_no_more_hints", selected);
        dismiss();
    }

    @OnClick({R.id.iv_close, R.id.btn_i_know})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_i_know) {
            saveNoMoreHints();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        showWithParams(0.8f, 0.8f, Gravity.CENTER, true, -1);
    }
}
