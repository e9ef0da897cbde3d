/*
 * Fills a product card holder from a RecommendModel: name, price, thumbnail, sold count,
 * struck-through original price, and a buy-together block that depends on tag. It is static and
 * keeps no state, so any adapter whose item layout has these view ids can call it.
 */
package com.zenvitor.app.recommend.binder;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.home.model.RecommendModel;

public class RecommendCardBinder {

    public static void bindCardItem(BaseViewHolder holder, RecommendModel item, int tag) {
        // name
        holder.setText(R.id.tv_product_name, item.getName());
        // price
        if (StringUtils.isNotEmpty(item.getGroupPriceFormat())) {
            holder.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        } else {
            // An empty string is set rather than skipping the call, which clears a price left in a
            // recycled holder.
            holder.setText(R.id.tv_product_price, "");
        }
        // thumb
        MySimpleDraweeView ivThumb = (MySimpleDraweeView) holder.getView(R.id.iv_product);
        ImageUtils.displayImage(item.getThumb(), ivThumb);
        // sold
        holder.setText(R.id.tv_sold_num, String.valueOf(item.getSold()));
        // origin price
        holder.setText(R.id.tv_ori_price, item.getNormalPriceFormat());
        holder.setGone(R.id.tv_ori_price, true);
        TextView priceView = (TextView) holder.getView(R.id.tv_ori_price);
        // setFlags replaces the paint's whole flag set with strike-through alone.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // buy together block only for tags 3, 4 and 5
        if (tag == 3 || tag == 4 || tag == 5) {
            holder.setGone(R.id.fl_buy_together, false);
        } else {
            holder.setGone(R.id.fl_buy_together, true);
        }
        // The card's info view is registered for child clicks, so taps on it reach the owning
        // adapter's child click listener.
        holder.addOnClickListener(R.id.cv_product_info);
    }

}
