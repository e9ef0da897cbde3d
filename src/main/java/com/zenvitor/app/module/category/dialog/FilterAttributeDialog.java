/*
 * Declares a BaseDialog holding a RecyclerView and a title view; FilterAttributeDialog_ViewBinding
 * sets both and routes the OK and cancel buttons to onClick.
 */
package com.zenvitor.app.module.category.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.widget.CustomMediumTextView;

public class FilterAttributeDialog extends BaseDialog {

    // Views are bound in FilterAttributeDialog_ViewBinding
    RecyclerView mRvCategory;
    CustomMediumTextView mTvTitle;

    protected FilterAttributeDialog() {
        super(null);
    }

    @Override
    public void onClick(View view) {
        throw null;
    }
}
