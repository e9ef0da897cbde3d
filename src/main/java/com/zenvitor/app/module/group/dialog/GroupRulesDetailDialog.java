package com.zenvitor.app.module.group.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.dialog.BaseDialog;

/**
 * 拼团详细规则
 */
public class GroupRulesDetailDialog extends BaseDialog {

    public GroupRulesDetailDialog(Context context) {
        super(context);
        setContentView(R.layout.group_dialog_grules_detail);
        ButterKnife.bind(this);
    }

    /**
     * Only one button is wired to this method, so the clicked view is not inspected.
     */
    @OnClick(R.id.btn_i_know)
    public void onViewClicked(View view) {
        dismiss();
    }

    @Override
    public void show() {
        showWithParams(0.8f, 0.8f, Gravity.CENTER, true, -1);
    }
}
