/*
 * Opens the product detail screen from many places in the app. Each openFrom method copies the
 * fields its source model offers into a fresh OpenProdDetailModel: id, name, image, formatted
 * prices, label and, for flash deals, a seckill id. Every opening path ends in openDetail, which
 * refuses to navigate without a product id. A separate helper shows the group leave dialog.
 */
package com.zenvitor.app.module.detail.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.account.model.MyReviewModel;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.detail.model.OpenProdDetailModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsProductModel;
import com.zenvitor.app.module.group.dialog.GroupLeaveDialog;
import com.zenvitor.app.module.group.model.GroupDetailModel;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderProductInfo;
import com.zenvitor.app.module.recently.model.RecentlyViewedModel;
import com.zenvitor.app.module.wishlist.model.WishListModel;

public class ProductDetailNavigator {
    /**
     * Maps the group price to the shown price and the normal price to the original price, the same
     * mapping the wish list, product, search and recently viewed paths use.
     */
    public static void openFromRecommend(Activity context, RecommendModel model, ImageView imageView) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = model.getProductsId();
        openModel.imageUrl = model.getThumb();
        openModel.productsName = model.getName();
        openModel.formatProductsPrice = model.getGroupPriceFormat();
        openModel.formatOriginalPrice = model.getNormalPriceFormat();
        openModel.label = model.getLabel();
        openDetail(context, openModel, imageView);
    }

    public static void openFromWishList(Activity context, WishListModel model, ImageView imageView) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = model.getProductId();
        openModel.imageUrl = model.getSmallImage();
        openModel.productsName = model.getProductName();
        openModel.formatProductsPrice = model.getGroupPriceFormat();
        openModel.formatOriginalPrice = model.getNormalPriceFormat();
        openModel.label = model.getLabel();
        openDetail(context, openModel, imageView);
    }

    public static void openFromProduct(Activity context, ProductModel model, ImageView imageView) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = model.getProductsId();
        openModel.imageUrl = model.getThumb();
        openModel.productsName = model.getName();
        openModel.formatProductsPrice = model.getGroupPriceFormat();
        openModel.formatOriginalPrice = model.getNormalPriceFormat();
        openModel.label = model.getLabel();
        openDetail(context, openModel, imageView);
    }

    /**
     * Same mapping as openFromProduct, plus the fromSearch flag carried to the detail screen.
     */
    public static void openFromSearch(Activity context, ProductModel model, ImageView imageView, boolean fromSearch) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = model.getProductsId();
        openModel.imageUrl = model.getThumb();
        openModel.productsName = model.getName();
        openModel.formatProductsPrice = model.getGroupPriceFormat();
        openModel.formatOriginalPrice = model.getNormalPriceFormat();
        openModel.label = model.getLabel();
        openModel.fromSearch = fromSearch;
        openModel.label = model.getLabel();
        openDetail(context, openModel, imageView);
    }

    public static void openFromRecentlyViewed(Activity context, RecentlyViewedModel model, ImageView imageView) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        // Concatenating with an empty string turns whatever type getProductsId returns into the
        // String the model field needs.
        openModel.productsId = "" + model.getProductsId();
        openModel.imageUrl = model.getThumb();
        openModel.productsName = model.getName();
        openModel.formatProductsPrice = model.getGroupPriceFormat();
        openModel.formatOriginalPrice = model.getNormalPriceFormat();
        openModel.label = model.getLabel();
        openDetail(context, openModel, imageView);
    }

    /**
     * Reviews supply only id, image and name, so the detail screen gets no price or label from
     * this path.
     */
    public static void openFromReview(Activity context, MyReviewModel model, ImageView imageView) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = model.getProductsId();
        openModel.imageUrl = model.getProductsImg();
        openModel.productsName = model.getProductsName();
        openDetail(context, openModel, imageView);
    }

    /**
     * With an empty product id, the user sees the no_goods_can_be_found toast and nothing starts.
     * Otherwise the whole model goes into the Intent under product_detail_model, so anything
     * reading it must use that exact key.
     */
    public static void openDetail(Activity context, OpenProdDetailModel openModel, ImageView imageView) {
        // 没有productId跳转无效
        if (StringUtils.isEmpty(openModel.productsId)) {
            ToastUtils.show(context, R.string.no_goods_can_be_found);
            return;
        }
        // 详情页
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product_detail_model", openModel);
        context.startActivity(intent);
    }

    /**
     * For callers that know only the id, name and image; prices and label stay unset.
     */
    public static void openDetailById(Activity context, String productsId, String productsName, String imgURL) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = productsId;
        openModel.productsName = productsName;
        openModel.imageUrl = imgURL;

        openDetail(context, openModel, null);
    }

    /**
     * Order paths fill the shown price with the final price and set no original price or label.
     */
    public static void openFromOrderProductInfo(Activity context, OrderProductInfo.ProductInfoModel orderProductInfo) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = orderProductInfo.getProductsId();
        openModel.productsName = orderProductInfo.getProductsName();
        openModel.formatProductsPrice = orderProductInfo.getFinalPriceFormat();
        openModel.imageUrl = orderProductInfo.getSmallImage();

        openDetail(context, openModel, null);
    }

    /**
     * Same mapping as openFromOrderProductInfo, read from an order detail product.
     */
    public static void openFromOrderDetail(Activity context, OrderDetailModel.ProductsModel productsModel) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = productsModel.getProductsId();
        openModel.productsName = productsModel.getProductsName();
        openModel.formatProductsPrice = productsModel.getFinalPriceFormat();
        openModel.imageUrl = productsModel.getSmallImage();

        openDetail(context, openModel, null);
    }

    /**
     * The only path that sets seckillId. Price and market price fill the shown and original
     * prices, and the image comes from getImageList.
     */
    public static void openFromFlashDeals(Activity context, FlashDealsProductModel productModel) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = productModel.getProductsId();
        openModel.productsName = productModel.getName();
        openModel.formatProductsPrice = productModel.getPrice();
        openModel.formatOriginalPrice = productModel.getMarketPrice();
        openModel.imageUrl = productModel.getImageList();
        openModel.seckillId = productModel.getSeckillId();
        openModel.label = productModel.getLabel();

        openDetail(context, openModel, null);
    }

    /**
     * Cart items map the sold price to the shown price and the original price to the original
     * price.
     */
    public static void openFromCart(Activity context, CartModel.ListModel.ProductInfoModel productInfoModel) {
        OpenProdDetailModel openModel = new OpenProdDetailModel();
        openModel.productsId = productInfoModel.getProductId();
        openModel.productsName = productInfoModel.getProductName();
        openModel.formatProductsPrice = productInfoModel.getSoldPriceFormat();
        openModel.formatOriginalPrice = productInfoModel.getOriginalFormat();
        openModel.imageUrl = productInfoModel.getSmallImage();
        openModel.label = productInfoModel.getLabel();

        openDetail(context, openModel, null);
    }

    /**
     * Uses the first avatar, so the group model's avatar list must not be empty. The same listener
     * is attached to both the leave action and the buy-together action, so it receives both
     * clicks.
     */
    public static void showGroupLeaveDialog(Context context, GroupDetailModel groupDetailModel, View.OnClickListener listener) {
        GroupLeaveDialog leaveDialog = new GroupLeaveDialog(context, groupDetailModel.getAvatar().get(0), groupDetailModel.getNickName());
        leaveDialog.setLeaveListener(listener);
        leaveDialog.setBuyTogetherListener(listener);
        leaveDialog.show();
    }

}
