/*
 * Renders the product list inside the order screen's product row, where each SpellItem's type
 * picks one of three layouts: a numbered package title, a product line or a package total.
 * OrderPlaceAdapter builds the items in package order and binds a new instance of this adapter to
 * the nested RecyclerView each time that row binds.
 */
package com.zenvitor.app.module.order.adapter;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.order.model.SpellItem;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import com.zenvitor.app.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpellProductAdapter extends BaseImageAdapter<SpellItem, BaseViewHolder> {

    public SpellProductAdapter(List<SpellItem> data) {
        super(data);
        addItemType(0, R.layout.order_header_spell_list_title);
        addItemType(1, R.layout.order_header_spell_list_prod);
        addItemType(2, R.layout.order_header_spell_list_prod_total);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellItem item) {
        switch (item.getItemType()) {
            case 0:
                renderTitle(helper, item.getPosition());
                break;
            case 1:
                renderProduct(helper, item.getProducts());
                break;
            case 2:
                renderPackageTotal(helper, item.getProductsPackageTotal());
            default:
                break;
        }
    }

    /**
     * position is the 1-based package number given by OrderPlaceAdapter, placed into the
     * order_title string.
     */
    private void renderTitle(BaseViewHolder helper, int position) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        Resources resources = helper.itemView.getContext().getResources();
        tvTitle.setText(resources.getString(R.string.order_title, String.valueOf(position)));
    }

    private void renderProduct(BaseViewHolder helper, SpellListModel.ProductsModel productsModel) {
        SpellListModel.ProductsModel.ProductInfoModel productInfo = productsModel.getProductInfo();
        MySimpleDraweeView ivImage = helper.getView(R.id.iv_product);
        ImageUtils.displayImage(productInfo.getSmallImage(), ivImage);
        helper.setText(R.id.tv_product_name, productInfo.getProductName());
        helper.setText(R.id.tv_product_price, productInfo.getSoldPriceFormat());
        helper.setText(R.id.tv_buy_num, String.format(Locale.US, "", productInfo.getQuantity()));

        // Each attribute becomes one formatted name/value string and the strings are joined with
        // single spaces; with no attributes the joined array is empty.
        final List<SpellListModel.ProductsModel.ArrtInfoModel> arrtInfo = productsModel.getArrtInfo();
        List<Object> arrts = new ArrayList<>();
        if (arrtInfo != null && arrtInfo.size() > 0) {
            for (int i = 0; i < arrtInfo.size(); i++) {
                SpellListModel.ProductsModel.ArrtInfoModel arrtInfoModel = arrtInfo.get(i);
                String arrt = String.format("", arrtInfoModel.getName(), arrtInfoModel.getValue().getValueName());
                arrts.add(arrt);
            }
        }
        String attrs = StringUtils.join(arrts.toArray(), " ");
        helper.setText(R.id.tv_product_attr, attrs);

        CustomRegularTextView tvProductType = helper.getView(R.id.tv_product_type);
        // Flash-deal products show a labelled badge with its icon; other products hide the badge,
        // so a recycled row does not keep it.
        if (productInfo.isFlashDealsProd()) {
            tvProductType.setVisibility(View.VISIBLE);
            tvProductType.setText(mContext.getString(R.string.home_flash_deals));
            tvProductType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_flashdeal, 0, 0, 0);
        } else {
            tvProductType.setVisibility(View.GONE);
        }
    }

    private void renderPackageTotal(BaseViewHolder holder, SpellListModel.ProductsPackageTotalModel productsModel) {
        Resources resources = holder.itemView.getContext().getResources();
        String totalPackage = resources.getString(R.string.package_product_total, productsModel.getProductsTotalTip(), productsModel.getPackageProductsTotalFormat());
        // The dotted separator is hidden only on the last row of the list; with five rows only
        // position 4 hides it.
        holder.setVisible(R.id.dotted_line, holder.getAdapterPosition() != getItemCount() - 1);
        // Example: a tip of "3 items" becomes "(3 items)"; indexOf finds where the format placed
        // it, and the grey span covers its nine characters.
        String tipStr = "(" + productsModel.getProductsTotalTip() + ")";
        String string = String.format(resources.getString(R.string.package_product_total),  tipStr,productsModel.getPackageProductsTotalFormat());
        int size = tipStr.length(),
                index = string.indexOf(tipStr),
                end = size + index;
        SpannableString spannableString = new SpannableString(string);
        int textColor = resources.getColor(R.color.text_grey_999999);
        spannableString.setSpan(new ForegroundColorSpan(textColor), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = holder.getView(R.id.tv_prod_total);
        textView.setText(spannableString);
    }

}
