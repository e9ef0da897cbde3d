/*
 * Binds flash-deal product rows into a paged list and builds the page requests for one sale
 * session. createCall builds the request for a given page from whatever session id was last stored
 * by setSeckillId or reloadWithSeckillId, tagged with the string passed to the constructor.
 * convert fills one row per product: image, discount, prices, a sold-percentage bar, remaining
 * stock, a buy button whose text, colour and selected state depend on stock, and labels. The
 * adapter handles no clicks itself; it only registers the buy button for child clicks.
 */
package com.zenvitor.app.module.flashdeals.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.flashdeals.model.FlashDealsProductModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import com.zenvitor.app.widget.TagLayout;

public class FlashDealsAdapter extends LoadMoreAdapter<FlashDealsProductModel, BaseViewHolder> {
    /**
     * Session id sent with every page request; it is null until setSeckillId or
     * reloadWithSeckillId stores one.
     */
    private String seckillId;
    /**
     * Request tag taken from the constructor and attached to each call built by createCall.
     */
    private String tag;

    public FlashDealsAdapter(Context context, String str, CustomStateView stateView) {
        super(context, R.layout.flashdeals_item_layout, stateView);
        this.tag = str;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlashDealsProductModel item) {
        ImageView imageView = (MySimpleDraweeView) baseViewHolder.getView(R.id.iv_product);
        ImageUtils.displayImage(item.getImageList(), imageView);
        // The int discount is shown on two lines, e.g. 30 shows as 30% with OFF on the line below.
        baseViewHolder.setText(R.id.tv_discount, item.getDiscount() + "%\nOFF");
        baseViewHolder.setText(R.id.tv_product_price, item.getPrice());
        TextView tvOriginal = (CustomRegularTextView) baseViewHolder.getView(R.id.tv_original_price);
        tvOriginal.setText(item.getMarketPrice());
        // strike through the original price
        tvOriginal.getPaint().setFlags(16);
        // One value drives both the progress bar and the sold label, e.g. 45 gives progress 45 and
        // the localized sold word followed by 45%.
        int percentage = item.getStockPercentage();
        ((ProgressBar) baseViewHolder.getView(R.id.pb_deals)).setProgress(percentage);
        baseViewHolder.setText(R.id.tv_sold_num, mContext.getString(R.string.sold) + " " + percentage + "%");
        // Shows the raw stock string followed by the localized word for left, e.g. stock 12 gives
        // 12 and that word.
        baseViewHolder.setText(R.id.tv_left, String.format("%s %s", new Object[]{item.getStock(), mContext.getResources().getString(R.string.left)}));
        TextView btnBuy = (CustomRegularTextView) baseViewHolder.getView(R.id.tv_buy_now);
        // Only the exact string 0 counts as sold out; any other value, including null, empty or
        // 00, keeps the buy-now text, grey colour and unselected state.
        if (StringUtils.isNotEmpty(item.getStock()) && item.getStock().equals("0")) {
            btnBuy.setTextColor(mContext.getResources().getColor(R.color.text_white));
            btnBuy.setText(mContext.getString(R.string.sold_out));
            btnBuy.setSelected(true);
        } else {
            btnBuy.setTextColor(mContext.getResources().getColor(R.color.text_grey_333333));
            btnBuy.setText(mContext.getString(R.string.buy_now));
            btnBuy.setSelected(false);
        }
        ((TagLayout) baseViewHolder.getView(R.id.tagLayout)).setLabels(item.getLabel());
        baseViewHolder.setText(R.id.tv_product_name, item.getName());
        // Lets the host's item-child click listener receive taps on the buy button.
        baseViewHolder.addOnClickListener(R.id.tv_buy_now);
    }

    public void setSeckillId(String seckillId) {
        this.seckillId = seckillId;
    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        return JmHttp.apis().getSeckillId(this.seckillId, page).tag(this.tag);
    }

    public void onCountdownTick(long time) {
    }

    /**
     * Resets paging to page 1 and stores the new session id before loadPage runs, because
     * createCall reads that id to build the request.
     */
    public void reloadWithSeckillId(String seckillId) {
        this.page = 1;
        this.seckillId = seckillId;
        loadPage(this.page);
    }
}
