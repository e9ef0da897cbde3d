/*
 * Wraps one grouping row, looking up its child views once at construction so bind can refill them.
 * bind shows the entry's avatar, nickname, required count and countdown and attaches click
 * handlers, or hides the row for a null model. Clicks on the row or its buy-together area report
 * the currently bound model to the listener.
 */
package com.zenvitor.app.widget.groupingswitcher.item;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import renveno.common.url.CrashUtils;

import cn.iwgang.countdownview.CountdownView;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.groupingswitcher.listener.OnItemClickListener2;

/**
 * 拼团条目显示组件
 */

public class GroupingItemHolder {

    private View root;
    private MySimpleDraweeView avatar;
    private CustomMediumTextView requiredNum;
    private CountdownView countdown;
    private View buyTogetherLayout;

    private ProductGroupingModel.ListModel model;

    private OnItemClickListener2 listener;
    private CustomRegularTextView userName;

    public GroupingItemHolder(View root, OnItemClickListener2 listener) {
        this.root = root;

        avatar = (MySimpleDraweeView) root.findViewById(R.id.iv_avatar);
        requiredNum = (CustomMediumTextView) root.findViewById(R.id.tv_required_num);
        countdown = (CountdownView) root.findViewById(R.id.cv_end_time);
        buyTogetherLayout = root.findViewById(R.id.fl_buy_together);
        this.listener = listener;

        userName = (CustomRegularTextView) root.findViewById(R.id.tv_user_name);
    }
    public void bind(ProductGroupingModel.ListModel model) {
        this.model = model;
        // A null model collapses the row with GONE, which happens for the empty second slot when
        // only one item exists.
        if (model == null) {
            setVisible(false);
            return;
        }
        setVisible(true);
        ImageUtils.displayImage(model.getAvatar(), (ImageView) avatar);

        userName.setText(model.getNickName());

        // The remaining count is shown in colored font, followed by the localized text.
        requiredNum.setText(Html.fromHtml("<font color='#e3564f'>" + model.getRemainQuantity() + " </font>" + root.getContext().getString(R.string.person_needed)));

        try {
            // endTime is a string in seconds, turned into milliseconds for updateShow. Otherwise a
            // non-zero remaining time in seconds starts the countdown, and zero leaves the
            // countdown as the last bind left it.
            if (model.getEndTime() != null) {
                long endTimeMills =Long.parseLong(model.getEndTime())*1000;
                countdown.updateShow(endTimeMills);
            } else if (model.getRemainTime() != 0) {
                countdown.start(model.getRemainTime() * 1000);
            }
        } catch (Exception e) {
            // A parse failure falls back to the remaining time and records the exception.
            countdown.start(model.getRemainTime() * 1000);
            CrashUtils.recordException(e);
        }

        // The handler reads getModel when clicked, so it reports the model from the latest bind.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(getModel());
                }
            }
        };
        root.setOnClickListener(clickListener);
        buyTogetherLayout.setOnClickListener(clickListener);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ProductGroupingModel.ListModel getModel() {
        return model;
    }
}
