/*
 * Lists open group-buy entries, each showing an avatar, how many people are still needed and a
 * countdown to the end. Rows of type 2 use an empty-state layout and get no binding.
 */
package com.zenvitor.app.module.detail.adapter;

import android.text.Html;
import android.widget.ImageView;

import renveno.common.url.CrashUtils;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.detail.model.ProductGroupingItem;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;

import java.util.List;

public class GroupingAdapter extends BaseImageAdapter<ProductGroupingItem, BaseViewHolder> {

    public GroupingAdapter(List<ProductGroupingItem> groupList) {
        super(groupList);
        addItemType(1, R.layout.detail_item_grouping);
        addItemType(2, R.layout.detail_item_group_empty);
    }

    private void bindGrouping(BaseViewHolder holder, ProductGroupingItem item) {
        ProductGroupingModel.ListModel m = item.groupingModel;
        MySimpleDraweeView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageUtils.displayImage(m.getAvatar(), (ImageView) ivAvatar);

        // The remaining count is wrapped in a font tag so that Html.fromHtml colors it, and the
        // person_needed string follows it.
        holder.setText(R.id.tv_required_num, Html.fromHtml("<font color='#e3564f'>" + m.getRemainQuantity() + " </font>" + mContext.getString(R.string.person_needed)));
        CountdownView cvEndTime = holder.getView(R.id.cv_end_time);
        // A non-empty end time, given in seconds, wins. Multiplying by 1000 gives milliseconds, so
        // "90" becomes 90000. Only when the end time is empty does a positive remaining time start
        // the countdown. Otherwise the view is left as it was.
        try {
            if (StringUtils.isNotEmpty(m.getEndTime())) {
                cvEndTime.updateShow(Long.parseLong(m.getEndTime()) * 1000);
            } else if (m.getRemainTime() > 0) {
                cvEndTime.start(m.getRemainTime() * 1000);
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductGroupingItem item) {
        if (helper.getItemViewType() == 1) {
            bindGrouping(helper, item);
        }
    }
}
