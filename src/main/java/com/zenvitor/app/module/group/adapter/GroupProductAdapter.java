/*
 * Loads and renders pages of group-buy products in a list. createCall supplies a request for each
 * page number, and the LoadMoreAdapter base handles the paging; convert fills one row per
 * RecommendModel. Each row shows a thumbnail, the first group avatar when there is one, the group
 * price and a struck-through normal price, and registers the lead-group button as a child click
 * target. The group id and request tag given to the constructor are reused for every page request,
 * and every row is tagged with its product id for exposure tracking.
 */
package com.zenvitor.app.module.group.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import exposure.track.ExposureTagger;

public class GroupProductAdapter extends LoadMoreAdapter<RecommendModel, BaseViewHolder> {

    /**
     * tag labels each page request through .tag(tag); groupId selects which group's products are
     * fetched.
     */
    private String tag, groupId;

    public GroupProductAdapter(String groupId,String tag,Context mContext, CustomStateView customStateView) {
        super(mContext, R.layout.group_item_product, customStateView, true);
        this.mContext = mContext;
        this.tag = tag;
        this.groupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendModel item) {
        MySimpleDraweeView ivProduct = helper.getView(R.id.iv_product);
        // Missing or unparsable sizes become 0, so a thumb with no sizes (0 by 0) takes the else
        // branch. Only a strictly taller-than-wide thumb, such as 300 by 400, uses the options
        // display.
        int thumbWidth = IntParser.toIntOrZero(item.getThumbWidth());
        int thumbHeight = IntParser.toIntOrZero(item.getThumbHeight());
        if (thumbHeight > thumbWidth) {
            ImageUtils.displayWithOptions(item.getThumb(), ivProduct, 2);
        } else {
            ImageUtils.displayImage(item.getThumb(), (ImageView) ivProduct);
        }
        // 拼团头像
        MySimpleDraweeView ivGroupAvatar = helper.getView(R.id.iv_group_avatar);
        // The avatar list must be non-empty before get(0) is called; when there are several
        // avatars, only the first is shown.
        if (StringUtils.isNotEmpty(item.getGroupingAvatar())) {
            ivGroupAvatar.setVisibility(View.VISIBLE);
            ImageUtils.displayAvatar(item.getGroupingAvatar().get(0), ivGroupAvatar);
        } else {
            ivGroupAvatar.setVisibility(View.GONE);
        }

        // An empty group price clears the price view.
        if (StringUtils.isNotEmpty(item.getGroupPriceFormat())) {
            helper.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        } else {
            helper.setText(R.id.tv_product_price, "");
        }

        helper.setText(R.id.tv_ori_price, item.getNormalPriceFormat())
                .setGone(R.id.tv_ori_price, true);
        // 中划线
        ((TextView)helper.getView(R.id.tv_ori_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Taps on the lead-group button reach the adapter's child click listener rather than the
        // row's item click.
        helper.addOnClickListener(R.id.tv_lead_group);
        // The image, the whole row and the button all carry the same product id, each with an
        // empty string as the last argument.
        ExposureTagger.trackProductView(ivProduct, item.getProductsId(), "");
        ExposureTagger.tagProduct(helper.itemView, item.getProductsId(), "");
        ExposureTagger.tagProduct(helper.getView(R.id.tv_lead_group), item.getProductsId(), "");
    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        // page comes from the base class's paging; the call is only built and tagged here, not
        // executed.
        return JmHttp.apis().getGroupProduct(groupId,page).tag(tag);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
