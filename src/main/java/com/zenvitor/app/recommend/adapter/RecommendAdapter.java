/*
 * Feeds a paged list of recommended products into a RecyclerView, choosing the server request and
 * the click tracking by a numeric type. The constructors and setParam store the type and its one
 * extra parameter (category id, also-like list id or order id), and derive trackPosition from the
 * type. createCall reads those fields each time the LoadMoreAdapter base asks for a page, so a
 * setParam call affects the next page request. convert fills each row from a RecommendModel, and
 * the listeners attached in bindToRecyclerView open product detail for row and child taps.
 */
package com.zenvitor.app.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import com.zenvitor.app.widget.TagLayout;
import renveno.common.analytics.EventBuilder;
import exposure.track.ExposureTagger;

public class RecommendAdapter extends LoadMoreAdapter<RecommendModel, BaseViewHolder> {
    private Context context;

    /**
     * Only 2, 3, 4 and 6 have their own request in createCall; 1, 7, 8 and any other value fall
     * back to the home recommendation request.
     */
    private int type = 1;//1--首页推荐 2--品类页推荐 3--商品详情页底部推荐 4--我的订单页底部推荐
    // 7--购物车推荐  6--订单详情推荐 8--支付成功结果页
    private int categoryId;//品类id
    private String orderId;//订单id
    private String tag;//请求tabtag

    /**
     * Read only when type is 3, as the id for the also-like request.
     */
    private String alsoListId;//用于商品详情页底部推荐请求

    private EventBuilder eventListener;

    /**
     * Stays empty unless type is 3, 4 or 6. It is passed to click exposure tracking for every row.
     */
    private String trackPosition = "";

    /**
     * Keeps the default type 1 and never calls setTrackPositionForType, so pages come from the
     * home request and trackPosition stays empty.
     */
    public RecommendAdapter(String tag, Context context, CustomStateView stateView) {
        super(context, R.layout.home_item_recommend, stateView, true);
        this.context = context;
        this.tag = tag;
    }

    public RecommendAdapter(String tag, Context context, CustomStateView stateView, int type) {
        super(context, R.layout.home_item_recommend, stateView, true);
        this.context = context;
        this.tag = tag;
        this.type = type;
        setTrackPositionForType(type);
    }

    public RecommendAdapter(String tag, Context context, CustomStateView stateView, int type, EventBuilder eventListener) {
        super(context, R.layout.home_item_recommend, stateView, true);
        this.context = context;
        this.tag = tag;
        this.type = type;
        this.eventListener = eventListener;
        setTrackPositionForType(type);
    }

    public RecommendAdapter(String tag, Context context, CustomStateView stateView, int type, String alsoListId, EventBuilder eventListener) {
        super(context, R.layout.home_item_recommend, stateView, true);
        this.context = context;
        this.tag = tag;
        this.type = type;
        this.alsoListId = alsoListId;
        this.eventListener = eventListener;
        setTrackPositionForType(type);
    }

    /**
     * @param type       1--首页推荐 2--品类页推荐  6--订单详情底部推荐
     */
    public RecommendAdapter(String tag, Context context, CustomStateView stateView, int type, int categoryId) {
        super(context, R.layout.home_item_recommend, stateView, true);
        this.context = context;
        this.tag = tag;
        this.type = type;
        this.categoryId = categoryId;
        setTrackPositionForType(type);
    }

    /**
     * The param is read according to type: the also-like list id for 3, the order id for 6 and a
     * parsed integer category id for 2. For any other type it is ignored. For type 2, a
     * non-numeric param throws NumberFormatException after type has already been changed but
     * before trackPosition is updated.
     */
    public void setParam(int type, String param) {
        this.type = type;
        if (type == 3) {
            this.alsoListId = param;
        } else if (type == 6) {
            orderId = param;
        } else if (type == 2) {
            categoryId = Integer.parseInt(param);
        }
        setTrackPositionForType(type);
    }

    /**
     * Example: setParam(6, id) gives orderdetail-bottom-recommend, while types 2, 7 and 8 all get
     * an empty string.
     */
    private void setTrackPositionForType(int type) {
        switch (type) {
            case 3:
                trackPosition = "detail-bottom-alsolike";
                break;
            case 4:
                trackPosition = "myorders-bottom-alsolike";
                break;
            case 6:
                trackPosition = "orderdetail-bottom-recommend";
                break;
            default:
                trackPosition = "";
                break;
        }
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // The listeners are set after the base binding, and they are set again each time the
        // adapter is bound to a RecyclerView.
        setOnItemClickListener(new ItemClickListener());
        setOnItemChildClickListener(new ItemChildClickListener());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendModel item) {
        // price
        if (StringUtils.isNotEmpty(item.getGroupPriceFormat())) {
            helper.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        } else {
            // An empty string is set rather than skipping the call, which clears a price left in a
            // recycled row.
            helper.setText(R.id.tv_product_price, "");
        }
        // thumb
        MySimpleDraweeView ivThumb = helper.getView(R.id.iv_product);
        // Missing or non-numeric sizes become 0 through toIntOrZero before fitImageRatio sizes the
        // thumbnail.
        int width = IntParser.toIntOrZero(item.getThumbWidth());
        int height = IntParser.toIntOrZero(item.getThumbHeight());
        fitImageRatio(ivThumb, width, height, 3);
        ImageUtils.displayImage(item.getThumb(), ivThumb);
        // sold
        helper.setText(R.id.tv_sold_num, String.valueOf(item.getSold()));
        // origin price
        helper.setText(R.id.tv_ori_price, item.getNormalPriceFormat());
        helper.setGone(R.id.tv_ori_price, true);
        TextView priceView = helper.getView(R.id.tv_ori_price);
        // The strike-through is applied on every bind. setFlags replaces the paint's whole flag
        // set rather than adding to it.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //wish
        CustomRegularTextView tvWish = helper.getView(R.id.tv_wish);
        // The wish count shows only when the total is non-empty, and the selected state follows
        // isWish so that recycled rows do not keep an old state.
        if (StringUtils.isNotEmpty(item.getWishTotal())) {
            tvWish.setVisibility(View.VISIBLE);
            tvWish.setText(item.getWishTotal());
            tvWish.setSelected(item.isWish());
        } else {
            tvWish.setVisibility(View.GONE);
        }
        // Registers tv_wish for child clicks, which ItemChildClickListener receives.
        helper.addOnClickListener(R.id.tv_wish);
        TagLayout labelTagLayout = helper.getView(R.id.tagLayout);
        labelTagLayout.setLabels(item.getLabel());
        MySimpleDraweeView imgActLabel = helper.getView(R.id.iv_activity_label);
        // The activity label image is hidden when there is no URL, so a recycled row does not keep
        // another product's label.
        if (StringUtils.isNotEmpty(item.getActivityLabel())) {
            imgActLabel.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(item.getActivityLabel(), imgActLabel);
        } else {
            imgActLabel.setVisibility(View.GONE);
        }

        // Click exposure for the row is keyed by product id and by the trackPosition derived from
        // type.
        ExposureTagger.trackClick(ivThumb, helper.itemView, item.getProductsId(), trackPosition);
    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        // Every request carries the constructor's tag, and the branch order means that a type with
        // no branch of its own uses the home request.
        if (type == 2) {
            return JmHttp.apis().getRecommendForCategory(categoryId, page).tag(tag);
        } else if (type == 3) {
            return JmHttp.apis().alsoList(alsoListId, page).tag(tag);
        } else if (type == 4) {
            return JmHttp.apis().getNotOrderRecommend(page).tag(tag);
        } else if (type == 6) {
            return JmHttp.apis().getOrderRecommend(orderId, page).tag(tag);
        } else {
            return JmHttp.apis().getHomeRecomStringData(page).tag(tag);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Tracking depends on type. Type 3 records a page-view event and then sets the next
            // action name, types 7 and 8 only set the next action name, and other types send
            // nothing before navigating.
            switch (type) {
                case 3:
                    //详情页底部推荐同类record
                    RecordSender.recordPageView("18338222959\t.deals\tAndroid\tProductDetail\tclick\tmiddle_recommend_frame_181205\t点击推荐商品，同类操作均为一个事件统计", eventListener);
                    eventListener.setNextActionName("detail-bottom-alsolike");
                    break;
                case 7:
                    eventListener.setNextActionName("cart-bottom-recommend");
                    break;
                case 8:
                    //支付成功结果页
                    eventListener.setNextActionName("paysuccess-bottom-recommend");
                    break;
                default:
                    break;
            }

            // The position indexes the adapter's data list. The stored context must be an Activity
            // for the cast to succeed.
            RecommendModel product = (RecommendModel) adapter.getData().get(position);
            ProductDetailNavigator.openFromRecommend((Activity) context, product, null);
        }
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Child clicks, including those on the wish view, open the same product detail as a
            // row click.
            RecommendModel product = (RecommendModel) adapter.getData().get(position);
            view.getId();
            ProductDetailNavigator.openFromRecommend((Activity) context, product, null);
        }
    }
}
