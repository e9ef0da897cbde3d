/*
 * Binds the home screen's mixed list, where each HomeIndexModel carries an integer item type that
 * the constructor maps to a layout and convert dispatches to a bind method. The flash-deal and
 * group sections each host a horizontal RecyclerView whose adapter is another HomeIndexAdapter,
 * filled with type 6 or type 4 items built from the section's product list. The same class
 * therefore binds both the outer sections and the inner product cards. Clicks are forwarded to the
 * HomeItemListener given at construction, which the nested adapters share. The adapter remembers
 * the last bound countdown view and banner so callers can fetch them, and it notifies a
 * CountdownEndListener when a flash-deal end countdown finishes.
 */
package com.zenvitor.app.module.home.index;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import exposure.track.ExposureTagger;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseMultiAnimAdapter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsProductModel;
import com.zenvitor.app.module.group.model.GroupAvatarModel;
import com.zenvitor.app.module.group.model.GroupListModel;
import com.zenvitor.app.module.group.model.GroupProductModel;
import com.zenvitor.app.module.home.model.CommonBanner;
import com.zenvitor.app.module.home.model.HomeIndexModel;
import com.zenvitor.app.module.home.model.HomeModel;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.CustomBanner;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.TagLayout;
import com.zenvitor.app.widget.groupingswitcher.NewGroupingSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multi-type adapter whose row kind comes from HomeIndexModel.getItemType(); instances are also
 * created internally as the nested adapters for the deals and group strips.
 */
public class HomeIndexAdapter extends BaseMultiAnimAdapter<HomeIndexModel, BaseViewHolder> {

    /**
     * Used for resources, strings and layout managers; the nested adapters receive the same
     * context.
     */
    private Context context;
    /**
     * Set only by calculateItemSize from the screen width, with productHeight kept equal to it.
     */
    private int productWidth;
    private int productHeight;
    /**
     * Click sink shared with the nested adapters so that product-card clicks reach the same
     * handler as section clicks.
     */
    private HomeIndexAdapter.HomeItemListener listener;
    /**
     * Created lazily on the first bind of their section and then reused, so later binds only
     * refill their backing lists.
     */
    private HomeIndexAdapter dealsAdapter, groupAdapter;
    /**
     * Backing lists owned by this adapter and passed to the nested adapters; they are cleared and
     * refilled in place on every section bind.
     */
    private List<HomeIndexModel> groupData = new ArrayList<>();
    private List<HomeIndexModel> dealsData = new ArrayList<>();
    /**
     * Holds the countdown view from the most recent flash-deals bind; getCountdownView returns it
     * and the end callback restarts it.
     */
    private CountdownView countdownView;
    /**
     * Holds the banner view from the most recent banner bind, exposed through getBanner.
     */
    private CustomBanner banner;
    private ColorDividerDecoration itemDecoration;   //flash deals item decoration
    private ColorDividerDecoration groupDecoration;  //group product item decoration
    /**
     * Notified only when the end-phase countdown finishes; the nested adapters never receive it.
     */
    private CountdownEndListener countdownListener;

    /**
     * Sizes are computed before any bind because bindCategory reads productHeight. Types 4 and 6
     * share the same card layout, filled by bindProduct and bindDeals respectively.
     */
    public HomeIndexAdapter(Context context, List<HomeIndexModel> data, HomeIndexAdapter.HomeItemListener l) {
        super(data);
        this.context = context;
        listener = l;
        itemDecoration = new ColorDividerDecoration(context.getResources(), R.color.text_white, R.dimen.space_12, 0, true, false);
        calculateItemSize();
        addItemType(1, R.layout.home_content_index_banner);
        addItemType(2, R.layout.home_content_index_ship_tip);
        addItemType(3, R.layout.home_content_index_group);
        addItemType(4, R.layout.home_item_fd_new);
        addItemType(11, R.layout.item_common_banner);
        addItemType(5, R.layout.home_content_index_fd);
        addItemType(6, R.layout.home_item_fd_new);
        addItemType(7, R.layout.home_item_hot_category_title);
        addItemType(8, R.layout.home_item_hot_category);
        addItemType(9, R.layout.home_content_index_recommend);
        addItemType(10, R.layout.home_item_recommend);
    }

    /**
     * Fills the nested deals strip with type 6 items and then runs a two-phase countdown: first
     * until the sale starts, then until it ends, with the selected flag marking the start phase.
     */
    private void bindFlashDeals(BaseViewHolder helper, HomeIndexModel item) {
        FlashDealsModel mFlashDealsModel = item.mFlashDealsModel;
        CardView mFlashDealsCard = helper.getView(R.id.cv_flash_deals);
        countdownView = helper.getView(R.id.cv_deals_time);
        CustomRegularTextView statusText = helper.getView(R.id.tv_deals_status);
        RecyclerView rv_flash_deals_Views = helper.getView(R.id.rv_flash_deals);
        // The decoration is a single instance, so removing it before adding keeps repeated binds
        // of the same RecyclerView from stacking duplicate spacing.
        rv_flash_deals_Views.removeItemDecoration(itemDecoration);
        rv_flash_deals_Views.addItemDecoration(itemDecoration);
        rv_flash_deals_Views.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_flash_deals_Views.setFocusable(false);
        // The nested adapter is built on the first bind only and is reattached to whichever
        // RecyclerView is bound now.
        if (dealsAdapter == null) {
            dealsAdapter = new HomeIndexAdapter(context, dealsData, listener);
        }
        rv_flash_deals_Views.setAdapter(dealsAdapter);
        // Refilling the shared list and then passing it to setNewData keeps the nested adapter on
        // the same list instance.
        dealsData.clear();
        List<FlashDealsProductModel> datas = mFlashDealsModel.getList();
        for (int i = 0; i < datas.size(); i++) {
            dealsData.add(new HomeIndexModel(6, datas.get(i)));
        }
        dealsAdapter.setNewData(dealsData);

        // Both values are multiplied by 1000 before CountdownView.start, which takes milliseconds,
        // so they are treated as seconds.
        long start = mFlashDealsModel.getStartTime();
        long end = mFlashDealsModel.getEndTime();

        // With neither time positive, only the countdown is hidden; the card visibility and the
        // More click listener are left as they were.
        if (start <= 0 && end <= 0) {
            countdownView.setVisibility(View.GONE);
        } else {
            // A positive start puts the view in the start phase: it counts down to the start, and
            // the selected flag tells the end callback to switch phases.
            if (start > 0) {
                countdownView.start(start * 1000);
                countdownView.setSelected(true);
                statusText.setText(context.getString(R.string.start_in));
            }
            // Only when the sale has already started (start not positive) does the countdown run
            // to the end time; the end value is also stored as the view's tag.
            if (end > 0 && start <= 0) {
                countdownView.setTag(end);
                countdownView.start(end * 1000);
                statusText.setText(context.getString(R.string.end_in));
            }
            mFlashDealsCard.setVisibility(View.VISIBLE);
            // Length of the second phase; for example start 600 and end 4200 give 3600, so the
            // view counts one hour after the start countdown reaches zero.
            final long finalEnd = end - start;
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // Still in the start phase: the restart is posted so it runs after this
                    // callback returns, and clearing selected makes the next finish take the else
                    // branch.
                    if (cv.isSelected()) {
                        countdownView.post(new Runnable() {
                            @Override
                            public void run() {
                                countdownView.start(finalEnd * 1000);
                            }
                        });
                        countdownView.setSelected(false);
                        statusText.setText(context.getString(R.string.end_in));
                    } else {
                        // The end phase has finished, so the registered listener is told the sale
                        // is over.
                        if (countdownListener != null) {
                            countdownListener.onCountdownEnd();
                        }
                    }
                }
            });

            // The More link on the deals card opens the full list through the listener.
            helper.getView(R.id.tv_more_fd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFlashDealsMoreClick();
                    }
                }
            });

        }
    }

    /**
     * Only one listener is kept, and a later call replaces it; passing null stops end
     * notifications.
     */
    public void setCountdownEndListener(CountdownEndListener listener) {
        countdownListener = listener;
    }

    /**
     * Returns the view from the last flash-deals bind, or null before any such bind.
     */
    public CountdownView getCountdownView() {
        return countdownView;
    }

    /**
     * Refills the nested group strip with type 4 items and shows the scrolling avatar switcher
     * when the section carries one.
     */
    private void bindGroup(BaseViewHolder helper, HomeIndexModel item) {
        GroupListModel mGroupListModel = item.mGroupListModel;
        NewGroupingSwitcher switcher = helper.getView(R.id.switcher);
        RecyclerView rv_group_Views = helper.getView(R.id.rv_group);
        // This setup runs on the first bind of each RecyclerView, while it has no adapter yet.
        // Later binds of the same RecyclerView rely on it.
        if (groupDecoration == null) {
            // A single decoration instance is shared by every RecyclerView this method configures.
            groupDecoration = new ColorDividerDecoration(context.getResources(), R.color.text_white, R.dimen.space_12, 0, true, false);
        }
        if (rv_group_Views.getAdapter() == null) {
            rv_group_Views.addItemDecoration(groupDecoration);
            rv_group_Views.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv_group_Views.setFocusable(false);
        }
        // The group list is rebuilt from scratch on each bind, and bindProduct draws each of the
        // type 4 items.
        List<GroupProductModel> tempData = mGroupListModel.getList();
        groupData.clear();
        for (int i = 0; i < tempData.size(); i++) {
            groupData.add(new HomeIndexModel(4, tempData.get(i)));
        }
        // On the first bind the nested adapter is attached, and a new RecyclerView gets it set.
        // Otherwise groupData has already been refilled in place, so notifying is enough.
        if (groupAdapter == null) {
            groupAdapter = new HomeIndexAdapter(context, groupData, listener);
            groupAdapter.bindToRecyclerView(rv_group_Views);
        } else if (rv_group_Views.getAdapter() != groupAdapter) {
            rv_group_Views.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }

        // The switcher is shown only when the scrolling data exists and both its text and avatar
        // are non-empty; the More-group click is attached only in this branch.
        if (mGroupListModel.getScrolling() != null && !StringUtils.isEmpty(mGroupListModel.getScrolling().getText()) && !StringUtils.isEmpty(mGroupListModel.getScrolling().getAvatar())) {
            switcher.setVisibility(View.VISIBLE);
            GroupAvatarModel.GroupDataModel model = mGroupListModel.getScrolling();
            switcher.setData(model.getAvatar(), model.getText());

            helper.getView(R.id.tv_more_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGroupMoreClick();
                    }
                }
            });

        } else {
            switcher.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one group product card inside the nested group strip; the discount badge from the
     * shared card layout is always hidden here.
     */
    private void bindProduct(BaseViewHolder helper, HomeIndexModel item) {
        final GroupProductModel product = item.mGroupProductModel;
        if (product != null) {
            MySimpleDraweeView iv_group = helper.getView(R.id.iv_product);
            ImageUtils.displayImage(product.getImageList(), iv_group);

            helper.setText(R.id.tv_product_price, product.getPrice());
            helper.setGone(R.id.fl_discount, false);
            TextView tv_original_price = helper.getView(R.id.tv_original_price);
            tv_original_price.setText(product.getMarketPrice());
            // Strikes through the market price so it reads as the price before the group discount.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The click listener is attached even when the product is null, in which case the listener
        // receives null.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGroupProductClick(product);
                }
            }
        });

        if (product!=null){
            // Exposure is tagged with the product id and an empty source label, only when a
            // product is present.
            ExposureTagger.trackProductView(helper.itemView,product.getProductsId(),"");
        }
    }

    /**
     * Draws one recommendation card: price, square image, sold count, wish count, discount badge,
     * labels and activity label, plus click and exposure wiring.
     */
    private void bindRecommend(BaseViewHolder helper, HomeIndexModel item) {
        final RecommendModel product = item.mRecommendModel;
        // Without a group price, the price view is cleared.
        if (StringUtils.isNotEmpty(product.getGroupPriceFormat())) {
            helper.setText(R.id.tv_product_price, product.getGroupPriceFormat());
        } else {
            helper.setText(R.id.tv_product_price, "");
        }

        MySimpleDraweeView iv_product = helper.getView(R.id.iv_product);
        // The image is forced square at the width returned by calcItemWidthWithSpacing(2, 9F),
        // applied through ToastUtils.setSize.
        int width = calcItemWidthWithSpacing(2, 9F);
        ToastUtils.setSize(iv_product, width, width);
        // Portrait thumbnails, whose parsed width is smaller than their height, load through
        // displayWithOptions with option 2; all others use the plain displayImage path.
        if (IntParser.toIntOrZero(product.getThumbWidth()) < IntParser.toIntOrZero(product.getThumbHeight())) {
            ImageUtils.displayWithOptions(product.getThumb(), iv_product, 2);
        } else {
            ImageUtils.displayImage(product.getThumb(),iv_product);
        }

        helper.setText(R.id.tv_sold_num, String.valueOf(product.getSold()));
        helper.setText(R.id.tv_ori_price, product.getNormalPriceFormat());
        // In this holder setGone with true makes the original price visible, unlike bindProduct,
        // which hides its discount frame with false.
        helper.setGone(R.id.tv_ori_price, true);
        ((TextView) helper.getView(R.id.tv_ori_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        CustomRegularTextView tv_wish = helper.getView(R.id.tv_wish);
        // The wish count appears only when its text is non-empty, and the selected state mirrors
        // whether the user has wished the item.
        if (StringUtils.isNotEmpty(product.getWishTotal())) {
            tv_wish.setVisibility(View.VISIBLE);
            tv_wish.setText(product.getWishTotal());
            tv_wish.setSelected(product.isWish());
        } else {
            tv_wish.setVisibility(View.GONE);
        }

        ConstraintLayout cl_discount = helper.getView(R.id.cl_discount);
        // A non-zero discount builds a two-line badge; for example 30 gives "30%" on the first
        // line and "OFF" on the second.
        if (product.getProductDiscount() != 0) {
            cl_discount.setVisibility(View.VISIBLE);
            String discount = String.format("%s%s\nOFF", String.valueOf(product.getProductDiscount()), "%");
            helper.setText(R.id.tv_discount, discount);
        } else {
            cl_discount.setVisibility(View.GONE);
        }
        TagLayout tagLayout = helper.getView(R.id.tagLayout);
        // Labels are reset on every bind, so a recycled row never keeps the previous product's
        // tags.
        tagLayout.setLabels(product.getLabel());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRecommendClick(product);
                }
            }
        });
        // The activity label image is shown only when its URL is non-empty and hidden otherwise,
        // so recycled rows do not show a stale label.
        MySimpleDraweeView ivActivityLabel = helper.getView(R.id.iv_activity_label);
        if (StringUtils.isNotEmpty(product.getActivityLabel())) {
            ivActivityLabel.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(product.getActivityLabel(), ivActivityLabel);
        } else {
            ivActivityLabel.setVisibility(View.GONE);
        }

        // Unlike the other product cards, recommendation exposure carries the source label
        // index-bottom-recommend.
        ExposureTagger.trackProductView(helper.itemView,product.getProductsId(),"index-bottom-recommend");
    }


    /**
     * Shows the shipping tip only when the model, its ship activity and a non-blank title are all
     * present; otherwise the frame is hidden. The banner bind also calls it, because that layout
     * contains the same views.
     */
    private void bindShipTip(BaseViewHolder helper, HomeIndexModel item) {
        FrameLayout fl_ship = helper.getView(R.id.fl_ship);
        CommonDataModel mCommonDataModel = item.mCommonDataModel;
        if (mCommonDataModel == null
                || mCommonDataModel.getShipActivity() == null
                || StringUtils.isBlank(item.mCommonDataModel.getShipActivity().getTitle())) {
            fl_ship.setVisibility(View.GONE);
        } else {
            fl_ship.setVisibility(View.VISIBLE);
            CommonDataModel.ShipActivityModel shipActivity = item.mCommonDataModel.getShipActivity();
            CustomRegularTextView tv_ship = helper.getView(R.id.tv_ship);
            tv_ship.setText(shipActivity.getTitle());
        }
    }

    /**
     * Returns the banner from the last banner bind, or null if none has bound yet.
     */
    public CustomBanner getBanner() {
        return banner;
    }

    /**
     * item width = screenWidth - (margin + padding) * 4(item item item space left space right):
     * W-(m+p)*4=3w
     */
    public void calculateItemSize() {
        int screenWidth = AppState.getInstance().screenWidth;
        int productWidthI_item_Padding = context.getResources().getDimensionPixelSize(R.dimen.space_12);
        // For example, a screen width of 1080 and a 36 px space give (1080 - 144) / 3 = 312 px per
        // item, and the height is then set to the same value.
        productWidth = (screenWidth - productWidthI_item_Padding * 4) / 3;
        productHeight = productWidth;
    }

    /**
     * Feeds the banner image URLs from the item's banner list, in reversed order for Arabic, and
     * wires clicks and exposure to the same ordered list.
     */
    private void bindBanner(BaseViewHolder helper, HomeIndexModel item) {
        // With no banner list the bind stops early, leaving the banner field, the listeners and
        // the shipping tip from any earlier bind.
        if (item.mBannerList == null) {
            return;
        }
        final List<HomeModel.BannerModel> bannerList = new ArrayList<>(item.mBannerList);
        // A copy of the item's list is reversed, so every bind under Arabic shows the same order.
        // Clicks index the same reversed list, so positions match the images shown.
        if (AppState.getInstance().isArabic()) {
            Collections.reverse(bannerList);
        }
        banner = helper.getView(R.id.convenientBanner);
        // The banner's aspect ratio is fixed at 750 by 374.
        banner.setAspectRatio(750, 374);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            data.add(bannerList.get(i).getBannersImage());
        }
        banner.setData(data);
        // Auto-turning starts only if it is not already running, so rebinding does not restart the
        // 6000 ms cycle.
        if (!banner.isTurning()) {
            banner.startTurning(6000);
        }

        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    HomeModel.BannerModel bannerModel = bannerList.get(position);
                    // The banner id is passed to getConfig().unbind before the click reaches the
                    // listener.
                    getConfig().unbind(bannerModel.getBannersId());
                    listener.onBannerClick(bannerModel);
                }
            }
        });

        // On each page callback the page view is tagged with its banner id and handed to
        // getConfig().reportExposure.
        banner.setOnPageClickListener(new CustomBanner.OnItemClickListener2() {
            @Override
            public void onItemClick(View View, int pos) {
                ExposureTagger.trackBannerView(View,bannerList.get(pos).getBannersId(),"");
                getConfig().reportExposure(null, View, false);
            }
        });
        // The shipping tip is bound through the banner's own holder, since its views live in the
        // banner layout.
        bindShipTip(helper, item);
    }

    /**
     * Draws one category tile whose image height matches the computed product height, and passes
     * the item's parent and child positions on click.
     */
    private void bindCategory(BaseViewHolder helper, HomeIndexModel item) {
        final CategoryModel category = item.mCategoryModel;
        MySimpleDraweeView iv_category_logo = helper.getView(R.id.iv_category_logo);
        // The width stretches to the parent while the height is fixed to productHeight from
        // calculateItemSize.
        ViewGroup.LayoutParams params = iv_category_logo.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = productHeight;
        iv_category_logo.setLayoutParams(params);
        ImageUtils.displayWithOptions(category.getImage(), iv_category_logo, 2);
        helper.setText(R.id.tv_category_name, category.getCategoryName());
        CustomRegularTextView tv_discount = helper.getView(R.id.tv_discount);
        // The discount text is shown only when it is non-empty.
        if (StringUtils.isNotEmpty(category.getDiscount())) {
            tv_discount.setText(category.getDiscount());
            tv_discount.setVisibility(View.VISIBLE);
        } else {
            tv_discount.setVisibility(View.GONE);
        }
        // The category is stored as the row's tag alongside the click listener.
        helper.itemView.setTag(category);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCategoryClick(category, item.mCategoryParentPos, item.mCategoryChidPos);
                }
            }
        });
    }

    /**
     * Draws a category header image with size taken from the model, and routes both the row and
     * the More link to the background-click callback.
     */
    private void bindCategoryTitle(BaseViewHolder helper, HomeIndexModel item) {
        final CategoryModel category = item.mCategoryModel;
        MySimpleDraweeView iv_category = helper.getView(R.id.iv_category_bg);
        // If either reported dimension is zero, both fall back to the fixed pair 1125 by 174
        // before ToastUtils.setViewSize applies them.
        int width = (category.getImageWidth() == 0 || category.getImageHeight() == 0) ? 1125 : category.getImageWidth();
        int height = (category.getImageWidth() == 0 || category.getImageHeight() == 0) ? 174 : category.getImageHeight();
        ToastUtils.setViewSize(context, iv_category, width, height);
        ImageUtils.displayImage(category.getImage(), iv_category);

        helper.getView(R.id.tv_more).setTag(category);
        helper.itemView.setTag(category);
        // One listener serves both the whole row and the More text, so the two behave identically.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCategoryBackgroundClick(category, item.mCategoryParentPos, item.mCategoryChidPos);
                }
            }
        };
        helper.itemView.setOnClickListener(onClickListener);
        helper.getView(R.id.tv_more).setOnClickListener(onClickListener);

    }

    /**
     * Builds the common banner grid by hand: each inner list becomes one horizontal row, and each
     * banner's share of the row comes from its width out of 750.
     */
    private void bindCommonBanner(BaseViewHolder helper, HomeIndexModel item) {
        final List<List<CommonBanner>> commonBannerList = item.mCommonBannerList;

        LinearLayout rootLayout = helper.getView(R.id.ll_common_banner);
        // Removing earlier children keeps a recycled holder from stacking old rows on top of the
        // new ones.
        rootLayout.removeAllViews();

        for (List<CommonBanner> commonBanner : commonBannerList) {
            //new common banner row layout
            LinearLayout commonBannerRowView = new LinearLayout(rootLayout.getContext());
            commonBannerRowView.setOrientation(LinearLayout.HORIZONTAL);
            commonBannerRowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));

            //new common banner item
            for (int i = 0; i < commonBanner.size(); i++) {
                final CommonBanner iCommonBanner = commonBanner.get(i);
                // For example, width 375 gives weight 0.5; on a 1080 screen with height 200 the
                // view height is 1080 × 0.5 × (200 / 375) = 288 px. A width of 0 yields NaN, which
                // the int cast turns into 0.
                float weight = iCommonBanner.getWidth() / 750F;
                int weightLayoutHeight = (int) (AppState.getInstance().screenWidth * weight
                        * (iCommonBanner.getHeight() / (iCommonBanner.getWidth() * 1F)));

                MySimpleDraweeView iv = new MySimpleDraweeView(commonBannerRowView.getContext());
                //new common banner item layout
                LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, weightLayoutHeight);
                iParams.weight = weight;
                iv.setLayoutParams(iParams);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCommonBannerClick(iCommonBanner);
                        }
                    }
                });
                // Images load with display option 3, and every banner view gets its own click
                // listener that passes its banner to the listener.
                ImageUtils.displayWithOptions(iCommonBanner.getBannersImage(), iv, 3);
                commonBannerRowView.addView(iv);

                // Each banner image view is tagged with its banner id for exposure tracking, using
                // an empty source label.
                ExposureTagger.trackBannerView(iv,iCommonBanner.getBannersId(),"");

            }

            rootLayout.addView(commonBannerRowView);
        }


    }


    /**
     * Dispatches on the item type registered in the constructor; any type without a case here
     * keeps its inflated layout unbound.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeIndexModel item) {
        switch (item.getItemType()) {
            case 1:
                bindBanner(helper, item);
                break;
            case 3:
                bindGroup(helper, item);
                break;
            case 4:
                bindProduct(helper, item);
                break;
            case 5:
                bindFlashDeals(helper, item);
                break;
            case 6:
                bindDeals(helper, item);
                break;
            case 7:
                bindCategoryTitle(helper, item);
                break;
            case 8:
                bindCategory(helper, item);
                break;
            case 10:
                bindRecommend(helper, item);
                break;
            case 2:
                bindShipTip(helper, item);
                break;
            case 11:
                bindCommonBanner(helper, item);
                break;
        }
    }

    /**
     * Draws one flash-deal card inside the nested deals strip, including its discount badge and a
     * stock progress bar.
     */
    private void bindDeals(BaseViewHolder helper, HomeIndexModel item) {
        final FlashDealsProductModel deals = item.mDealsProductModel;
        if (deals != null) {
            MySimpleDraweeView iv_deals = helper.getView(R.id.iv_product);
            ImageUtils.displayImage(deals.getImageList(), iv_deals);

            // The badge reads, for example, "25%" and "OFF" on two lines for a discount of 25.
            helper.setText(R.id.tv_discount, (deals.getDiscount() + "%\nOFF"));
            helper.setText(R.id.tv_product_price, deals.getPrice());
            TextView tv_original_price = helper.getView(R.id.tv_original_price);
            tv_original_price.setText(deals.getMarketPrice());
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The same percentage drives the progress bar and the sold text, which is the sold
            // string followed by a space and, for example, 40%.
            int stockPercentage = deals.getStockPercentage();
            ProgressBar pb_deals = helper.getView(R.id.pb_deals);
            pb_deals.setProgress(stockPercentage);
            helper.setText(R.id.tv_sold_num, context.getString(R.string.sold) + " " + stockPercentage + "%");
        }
        // The listener is attached even when the deal is null, and it then receives null.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFlashDealClick(deals);
                }
            }
        });
        // Exposure is tagged only when a deal is present, using its product id and an empty source
        // label.
        if (deals!=null){
            ExposureTagger.trackProductView(helper.itemView,deals.getProductsId(),"");
        }
    }

    /**
     * Callbacks for every clickable element in the home list; the nested adapters share the same
     * implementation.
     */
    public interface HomeItemListener {
        void onBannerClick(HomeModel.BannerModel banner);

        void onCommonBannerClick(CommonBanner banner);

        void onFlashDealClick(FlashDealsProductModel flashDeals);

        void onGroupProductClick(GroupProductModel groupProduct);

        void onRecommendClick(RecommendModel recommend);

        /**
         * Both category callbacks receive the parent and child positions stored on the
         * HomeIndexModel alongside the category.
         */
        void onCategoryClick(CategoryModel category, int categoryParentPosition, int categoryChildPosition);

        void onCategoryBackgroundClick(CategoryModel category, int categoryParentPosition, int categoryChildPosition);

        void onFlashDealsMoreClick();

        void onGroupMoreClick();

    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }


    /**
     * Fired only when the end-phase countdown of the flash-deals section finishes, not when the
     * start countdown reaches zero.
     */
    public interface CountdownEndListener {
        void onCountdownEnd();
    }
}
