/*
 * Binds recommended products into a multi-type recycler list. The constructor registers view type
 * 3 with the recommend item layout, and convert dispatches on the holder's view type. bindProduct
 * fills in the name, price, thumbnail size and image, sold count, and a struck-through original
 * price.
 */
package com.zenvitor.app.module.store.recommend;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.util.IntParser;

import java.util.List;

public class RecommendAdapter extends BaseImageAdapter<MultiItemEntity, BaseViewHolder> {

    public RecommendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.home_item_recommend);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 3 is bound; other types fall through untouched. A type-3 item must be a
        // ProductModel, or the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case 3:
                bindProduct(helper, (ProductModel) item);
        }
    }

    private void bindProduct(BaseViewHolder helper, ProductModel item) {
        helper.setText(R.id.tv_product_name, item.getName());
        // The price is set to an empty string when no group price exists. Recycled holders would
        // otherwise keep showing the previous product's price.
        if (StringUtils.isNotEmpty(item.getGroupPriceFormat())) {
            helper.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        } else {
            helper.setText(R.id.tv_product_price, "");
        }
        MySimpleDraweeView ivProduct = helper.getView(R.id.iv_product);
        // Missing or unparseable thumb dimensions become 0 before sizing.
        sizeImage(ivProduct,
                IntParser.toIntOrZero(item.getThumbWidth()),
                IntParser.toIntOrZero(item.getThumbHeight()),
                2);
        ImageUtils.displayImage(item.getThumb(), (ImageView) ivProduct);
        helper.setText(R.id.tv_sold_num, String.valueOf(item.getSold()));
        helper.setText(R.id.tv_ori_price,item.getNormalPriceFormat());
        TextView tvOriPrice = helper.getView(R.id.tv_ori_price);
        tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setGone(R.id.fl_buy_together,false);
    }

}
