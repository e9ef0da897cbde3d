/*
 * Shows the detail screen for one product and keeps it in step with the server and with app-wide
 * events. The product id comes from the intent model, or from a deep link that overrides it. The
 * price, name and image cached in that model appear at once. loadData then fetches the full
 * detail, the recommendation grid and the reviews, and bindProductDetail fans the detail out into
 * the footer buttons, attribute chips, flash-deal and group countdowns, store, delivery and coupon
 * sections. One onClick switch routes taps to purchase, share, wish, review and navigation
 * actions. EventBus handlers reload data, run the add-to-cart animation and apply wish and coupon
 * updates. The loaded flags stop repeated getData calls from fetching the detail or reviews again.
 */
package com.zenvitor.app.module.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.animators.CartFlyAnimator;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.share.ShareHelper;
import com.zenvitor.app.share.ShareOptionsDialog;
import com.zenvitor.app.cartbadge.CartMenuBadge;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.databinding.ImageBinding;
import com.zenvitor.app.event.ConfigHolder;
import com.zenvitor.app.event.NewUserCouponModelHolder;
import com.zenvitor.app.event.NewUserCouponPopupEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.exception.WatchDogException;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmApisExtend;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.image.GlideImages;
import com.zenvitor.app.module.cart.CartActivity;
import com.zenvitor.app.module.cart.model.CartAddModel;
import com.zenvitor.app.module.cart.service.CartHelper;
import com.zenvitor.app.module.detail.adapter.ReviewAdapter;
import com.zenvitor.app.module.detail.dialog.CheckoutTipPopup;
import com.zenvitor.app.module.detail.dialog.DeliveryBottomSheet;
import com.zenvitor.app.module.detail.dialog.GroupingDialog;
import com.zenvitor.app.module.detail.dialog.ProductOptionDialog;
import com.zenvitor.app.module.detail.model.ActivityBannerModel;
import com.zenvitor.app.module.detail.model.AttrModel;
import com.zenvitor.app.module.detail.model.DeliveryRelatedMode;
import com.zenvitor.app.module.detail.model.OpenProdDetailModel;
import com.zenvitor.app.module.detail.model.ProductDetailModel;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.module.detail.model.ProductReviewModel;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.group.dialog.GroupDoneDialog;
import com.zenvitor.app.module.group.dialog.GroupJoinDialog;
import com.zenvitor.app.module.group.dialog.GroupRulesDetailDialog;
import com.zenvitor.app.module.group.model.GroupDetailModel;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.module.search.report.SearchReporter;
import com.zenvitor.app.module.share.model.ShareModel;
import com.zenvitor.app.module.store.StoreActivity;
import com.zenvitor.app.module.store.model.StoreInfo;
import com.zenvitor.app.module.wishlist.api.WishListActions;
import com.zenvitor.app.runtime.ScrollToTopListener;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.tracking.TrackingMapper;
import com.zenvitor.app.util.AppsflyerKit;
import com.zenvitor.app.util.ColorUtil;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import com.zenvitor.app.widget.TagLayout;
import com.zenvitor.app.widget.groupingswitcher.GroupingSwitcher;
import com.zenvitor.app.widget.groupingswitcher.NewGroupingSwitcher;
import com.zenvitor.app.widget.groupingswitcher.listener.OnItemClickListener2;
import com.zenvitor.app.widget.richtext.HtmlFormatter;
import com.like.LikeButton;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import analytics.EventLogger;
import app.cache.model.TrackingProduct;
import app.core.ActivityRecorder;
import app.tracking2.AppTracker;
import timber.log.Timber;

import renveno.common.analytics.EventBuilder;
import renveno.common.url.AppUtils;
import renveno.common.url.CrashUtils;

import com.dallatix.retrofithelper.call.BgLifecycleCall;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ProductDetailActivity extends CustomActivity {
    /**
     * Null until the detail request succeeds. Click handlers and event handlers mostly check for
     * null first, while the bind methods run only after it has been set.
     */
    private ProductDetailModel productDetail;
    private NewGroupingSwitcher groupingSwitcherNew;
    private LinearLayout requiredLayout;
    private CustomMediumTextView productPriceText;
    private CustomRegularTextView originalPriceText, skuText, productNameText;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recommendRecycler;
    private ImageView returnTopImage;
    private LinearLayout wishLayout, wishLayout1;
    private LikeButton wishButton, wishButton1;
    private CustomRegularTextView wishTotalText;
    private View buyNowLayout, cartView;
    private View footerLayout;
    private CustomRegularTextView individualPriceText;
    private CustomRegularTextView groupPriceText;
    private View individualShoppingLayout;
    private View groupShoppingLayout;
    private View outOfStockLayout;
    private CustomStateView stateView;
    private Banner bannerView;
    private ProductOptionDialog optionDialog;
    /**
     * Copied from openDetailModel in readIntentData, after a deep link may have replaced it. It
     * keys every request made here and filters cart-add events in onCareAdded.
     */
    private String productId;
    /**
     * Group to join. It is set from the deep link's group_id, cleared to an empty string by
     * bindGroupStatus when that group has already succeeded, and passed on by startPurchase for
     * the view_group and btn_buy_together taps.
     */
    private String groupId;
    private AppCompatImageView logoImage;
    /**
     * Pending 100 ms timer that plays the cart animation. startDelayedCartAnimation replaces it on
     * every add, and onDestroy disposes it so the callback cannot touch a dead activity.
     */
    private Disposable disposable;
    /**
     * Guards loadProductDetail so the detail is fetched once. Only the ResultWrapper code 100
     * handler clears it again.
     */
    private boolean detailLoaded;
    /**
     * Set only when the grouping request succeeds. A failed request leaves it false, so a later
     * bindGroupSection call retries.
     */
    private boolean groupingLoaded;
    /**
     * True after the server answers 201 or 400. While true, share taps and app-bar fading are
     * ignored.
     */
    private boolean detailFailed = false;

    /**
     * Tip text from the latest cart-add event. It is shown in the popup that appears when the
     * fly-to-cart animation ends.
     */
    private String freeTips;

    /**
     * Set once the review adapter reports state 0 or 2, after which getData stops refreshing
     * reviews.
     */
    private boolean reviewsLoaded;
    private boolean isDetailFailed() {
        return detailFailed;
    }

    /**
     * Starts with one entry built from the intent image in initBanner. bindBigImages later fills
     * in the remaining entries and swaps the first entry's large image.
     */
    private List<Banner.ImageBean> bannerImages = new ArrayList<>();
    private CustomRegularTextView groupRuleText, groupNumText;

    private CartFlyAnimator cartAnimator;
    private RelativeLayout titleBarLayout;
    private OpenProdDetailModel openDetailModel;
    private ShareModel shareData;
    private ProductGroupingModel groupingModel;
    private CheckoutTipPopup couponPopup;
    // 商品类型，1-拼单商品
    private int productType = 0;
    private CustomMediumTextView recommendTitle;

    private RecommendAdapter detailAdapter;

    private LinearLayout cashDeliveryLayout;
    private MySimpleDraweeView cashDeliveryImage1, cashDeliveryImage2;
    private TextView cashDeliveryText1, cashDeliveryText2;
    private DeliveryBottomSheet deliveryDescDialog;
    private CustomRegularTextView freeShippingText, expectedDispatchText;
    private View colorSelectLayout;
    private TextView selectTitleText;
    private LinearLayout colorContentLayout;

    // Store
    private LinearLayout storeVisitLayout;
    private MySimpleDraweeView storeIcon;
    private TextView storeNameText, selfSupportText, storeAllProductsText;

    // Coupon
    private View couponItemView;
    private LinearLayout couponContainer;

    // Reviews
    private CardView reviewsCard;
    private ReviewAdapter reviewAdapter;
    private CustomRegularTextView reviewSeeAllText, reviewNumText;
    private RatingBar reviewRatingBar;
    private LinearLayout reviewRatingLayout, reviewImagesLayout;
    private View reviewImagesLine;
    private RecyclerView reviewsRecycler;
    private LinearLayout reviewEmptyLayout;

    /**
     * Starts from the intent model. bindFlashDeals replaces it with the detail's value, and it is
     * cleared when the flash deal ends. startPurchase passes it into the order confirm model.
     */
    private String seckillId;

    private TextView shippingTipText;

    private TagLayout tagLayout;
    private ConstraintLayout groupActivityLayout;
    private ConstraintLayout productActivityLayout;
    private MySimpleDraweeView activityBannerImage;

    private CountdownView dealsCountdown;
    private CustomRegularTextView dealsStatusText, soldCountText;
    private CustomRegularTextView discountText;
    private LinearLayout transitionLayout;
    private ConstraintLayout flashDealsLayout;
    private CountdownView groupCountdown;
    private MySimpleDraweeView groupAvatarImage;
    private View groupAvatarLayout;
    private View joinGroupView;
    private View groupClickView;
    private NewGroupingSwitcher groupingSwitcher;

    private GroupingDialog groupingDialog;
    private CardView groupingCard;
    private GroupingSwitcher groupingListSwitcher;
    private View groupingEmptyView;
    private CustomRegularTextView groupSeeAllText;
    private CustomRegularTextView groupingNumText;

    @Override
    public void initViews() {
        // Depends on two earlier steps: the views found in onContentInflated (toolbar,
        // titleBarLayout, recommendRecycler) and the detailAdapter created in readIntentData. Both
        // must exist before these calls.
        super.initViews();

        setStatusTextColorBlack();
        initRecyclerView();
        adjustStateViewPadding();
    }

    /**
     * 沉浸式状态栏，并让标题栏在工具栏中垂直居中
     */
    private void setStatusTextColorBlack() {
        final int statusBarHeight = ToastUtils.getStatusBarHeight(getContext());
        final int toolbarHeight = ToastUtils.getToolbarHeight(getContext());
        int barHeight;
        // From API 21 the layout draws under a transparent status bar, so the toolbar must also
        // cover the status bar height. For example, a status bar of 24 px and a toolbar of 56 px
        // give a toolbar 80 px tall. Older versions use the toolbar height alone.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(1280);
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.argb(0, 0, 0, 0));
            barHeight = statusBarHeight + toolbarHeight;
        } else {
            barHeight = toolbarHeight;
        }
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, barHeight);
        toolbar.setLayoutParams(params);
        // The title bar's measured height is 0 until layout has run, so the margin is computed in
        // a global layout callback. The callback removes itself first so it runs only once.
        titleBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = titleBarLayout.getMeasuredHeight();
                // Centres the title bar inside the toolbar area below the status bar. For example,
                // a toolbar of 56, a bar of 40 and a status bar of 24 give (56 - 40) / 2 + 24 =
                // 32.
                int topMargin = (toolbarHeight - measuredHeight) / 2 + statusBarHeight;
                // The cast assumes the title bar's parent is the Toolbar. A different parent would
                // throw ClassCastException here.
                ViewGroup.MarginLayoutParams layoutParams = (Toolbar.LayoutParams) titleBarLayout.getLayoutParams();
                layoutParams.topMargin = topMargin;
                titleBarLayout.setLayoutParams(layoutParams);
            }
        });
    }

    private void initRecyclerView() {
        CrashUtils.logMessage("ProductDetailActivity >> initRecyclerView");
        // Two spans in vertical orientation (value 1 in StaggeredGridLayoutManager), which
        // produces the two-column recommendation grid under the product header.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        // The header holds every product section. The grid items added by the adapter follow it,
        // so the whole page scrolls as one list.
        View headerView = initHeaderView();
        detailAdapter.addHeaderView(headerView);
        detailAdapter.bindToRecyclerView(recommendRecycler);
    }

    private View initHeaderView() {
        CrashUtils.logMessage("ProductDetailActivity >> initHeaderView");
        // Inflated with no parent, so every header view must be found through view, not through
        // the activity. showCachedProductInfo and initBanner then fill the activity-level price, name and
        // banner views from the intent model before any network data arrives.
        View view = View.inflate(this, R.layout.detail_header_product, null);
        freeShippingText = view.findViewById(R.id.tv_free_shipping);
        expectedDispatchText = view.findViewById(R.id.tv_expected_dispatched);
        cashDeliveryLayout = view.findViewById(R.id.ll_cash_delivery);
        cashDeliveryImage1 = view.findViewById(R.id.iv_cash_delivery_1);
        cashDeliveryImage2 = view.findViewById(R.id.iv_cash_delivery_2);
        cashDeliveryText1 = view.findViewById(R.id.tv_cash_delivery_1);
        cashDeliveryText2 = view.findViewById(R.id.tv_cash_delivery_2);
        cashDeliveryLayout.setOnClickListener(this);
        colorSelectLayout = view.findViewById(R.id.ll_select_color);
        selectTitleText = view.findViewById(R.id.tv_select_title);
        colorContentLayout = view.findViewById(R.id.ll_select_color_content);
        colorSelectLayout.setOnClickListener(this);
        couponItemView = view.findViewById(R.id.item_coupon);
        couponContainer = view.findViewById(R.id.ll_item_coupon);
        // These bind calls assign fields that bindListeners and getData use later, such as
        // groupingListSwitcher and reviewAdapter. That is why the header must be built in
        // initViews before listeners are bound.
        bindDescViews(view);
        bindGroupingViews(view);
        bindStoreViews(view);
        bindReviewViews(view);
        bindRecommendViews(view);
        showCachedProductInfo();
        initBanner();
        return view;
    }

    /**
     * 调整stateView的Loading的位置，在屏幕中央
     */
    private void adjustStateViewPadding() {
        // Waits for layout so the app bar has a real measured height before the loading view is
        // positioned.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = appBarLayout.getMeasuredHeight();
                // Centres the spinner in the screen space below the app bar. For example, a screen
                // height of 1920, an app bar of 800 and a loading view of 100 give a top padding
                // of 1120 / 2 - 50 = 510.
                int paddingTop = AppState.getInstance().screenHeight - height;
                View loadView = stateView.getView(3);
                if (loadView != null) {
                    int loadingHeight = loadView.getMeasuredHeight();
                    LinearLayout loadingLayout = (LinearLayout) loadView.findViewById(R.id.load_more_loading_view);
                    loadingLayout.setPadding(0, paddingTop / 2 - loadingHeight / 2, 0, 0);
                }
            }
        });

    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        // Finds the activity-level views once the content view is inflated. initViews,
        // bindListeners and showCachedProductInfo all read these fields, so this must run first.
        coordinatorLayout = findViewById(R.id.coordinator);
        recommendRecycler = findViewById(R.id.rv_recommend);
        titleBarLayout = findViewById(R.id.rl_bar);
        findViewById(R.id.view_share_bg);
        findViewById(R.id.view_back_bg);
        toolbar = findViewById(R.id.toolBar);
        logoImage = findViewById(R.id.iv_logo);
        bannerView = findViewById(R.id.banner);
        groupingSwitcher = findViewById(R.id.switcher);
        requiredLayout = findViewById(R.id.ll_required);
        appBarLayout = findViewById(R.id.appBarLayout);
        returnTopImage = findViewById(R.id.iv_return_top);
        wishLayout = findViewById(R.id.ll_wish);
        wishLayout1 = findViewById(R.id.ll_wish1);
        wishButton = findViewById(R.id.btn_add_wish);
        wishButton1 = findViewById(R.id.btn_add_wish1);
        wishTotalText = findViewById(R.id.tv_wish_total);
        productPriceText = findViewById(R.id.tv_product_price);
        originalPriceText = findViewById(R.id.tv_original_price);
        footerLayout = findViewById(R.id.ll_footer);
        individualPriceText = findViewById(R.id.tv_individual_price);
        groupPriceText = findViewById(R.id.tv_group_price);
        individualShoppingLayout = findViewById(R.id.ll_individual_shopping);
        groupShoppingLayout = findViewById(R.id.ll_group_shopping);
        outOfStockLayout = findViewById(R.id.ll_out_of_stock);
        stateView = findViewById(R.id.stateView);
        groupNumText = findViewById(R.id.tv_group_num);
        groupingSwitcherNew = findViewById(R.id.switcher_grouping_new);
        dealsCountdown = findViewById(R.id.cv_deals_time);
        dealsStatusText = findViewById(R.id.tv_deals_status);
        flashDealsLayout = findViewById(R.id.rl_flash_deals);
        buyNowLayout = findViewById(R.id.ll_buy_now);
        groupRuleText = findViewById(R.id.tv_group_rule);
        cartView = findViewById(R.id.ll_cart);
        soldCountText = findViewById(R.id.tv_fd_sold);
        discountText = findViewById(R.id.tv_price_discount);

        tagLayout = findViewById(R.id.tagLayout);
        groupClickView = findViewById(R.id.view_group);
        groupCountdown = findViewById(R.id.cv_group_time);
        groupAvatarImage = findViewById(R.id.iv_group_avatar);
        groupAvatarLayout = findViewById(R.id.ll_grouping_avatar);
        joinGroupView = findViewById(R.id.cl_join_group);
        groupActivityLayout = findViewById(R.id.cl_activity_group);
        productActivityLayout = findViewById(R.id.cl_activity_product);
        skuText = findViewById(R.id.tv_sku);
        activityBannerImage = findViewById(R.id.iv_activity_banner);
        productNameText = findViewById(R.id.tv_product_name);
    }

    /**
     * Runs during header construction, before any network reply, using only the intent model. The
     * strike-through flag is set now so the original price is already styled when bindPrices fills
     * it in.
     */
    public void showCachedProductInfo() {
        // 先显示缓存的OpenDetailModel的价格
        productPriceText.setText(openDetailModel.formatProductsPrice);
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        bannerView.setVisibility(View.VISIBLE);
        // Height equal to screen width makes the banner square.
        bannerView.getLayoutParams().height = AppState.getInstance().screenWidth;

        if (cartBadge == null) {
            // Created only once. The ResultWrapper code 301 handler calls updateBadge on this
            // instance, which assumes the header has already been built.
            cartBadge = new CartMenuBadge(this, cartView);
        }
        tagLayout.setLabels(openDetailModel.label);
        productNameText.setText(openDetailModel.productsName);
    }

    @Override
    public void onClick(View view) {
        // Each tap goes to the superclass first, then through this switch. For startPurchase, type
        // 0 means buy individually, 1 means group purchase, and 2 is used for the buy-now and
        // colour-select taps.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_cash_delivery:
                TrackingEvents.trackBrowseProductView(this, "Items", "MoreService");
                showDeliveryDescDialog();
                break;
            case R.id.ll_select_color:
                TrackingEvents.trackBrowseProductView(this, "Intention", "SelectColor");
                startPurchase(2, "");
                break;
            case R.id.ll_wish:
                wishButton.performClick();
                break;
            case R.id.ll_wish1:
                wishButton1.performClick();
                break;
            case R.id.ll_individual_shopping:
                RecordSender.recordPageView("18338222962\t.deals\tAndroid\tProductDetail\tclick\tbottom_individualShopping_button_181205\t\u5355\u72ec\u8d2d\u4e70", getRequestManager());
                startPurchase(0, "");
                break;
            case R.id.ll_group_shopping:
                RecordSender.recordPageView("18338222963\t.deals\tAndroid\tProductDetail\tclick\tbottom_groupBuy_buttun_181205\t\u53d1\u8d77\u4e00\u4e2a\u62fc\u5355", getRequestManager());
                startPurchase(1, "");
                break;
            case R.id.ll_buy_now:
                TrackingEvents.trackAddToCart(this, "Intention", "Detail_AddtoCart");
                buyAlone();
                break;
            case R.id.ll_home:
                TrackingEvents.trackUx(this, "Home", "Detail_home");
                goHome();
                break;
            case R.id.view_group:
            case R.id.btn_buy_together:
                startPurchase(productType, groupId);
                break;
            case R.id.fl_back:
                // A detail that allows grouping asks before leaving through
                // ProductDetailNavigator. The activity is passed as the listener, and any other
                // product finishes straight away.
                if (productDetail != null && productDetail.isCanGroup()) {
                    ProductDetailNavigator.showGroupLeaveDialog(this, productDetail.getGroup(), this);
                } else {
                    finish();
                }
                break;
            case R.id.tv_group_rule:
                RecordSender.recordPageView("18338222952\t.deals\tAndroid\tProductDetail\tclick\ttop_rule_button_181205\t\u70b9\u51fb\u67e5\u770b\u62fc\u5355\u89c4\u5219", getRequestManager());
                new GroupRulesDetailDialog(this).show();
                break;
            case R.id.cv_desc_info:
                TrackingEvents.trackBrowseProductView(this, "Items", "ItemDescriptions");
                RecordSender.recordPageView("18338222956\t.deals\tAndroid\tProductDetail\tclick\tmiddle_itemDescriptions_button_181205\t\u70b9\u51fb\u67e5\u770b\u5546\u54c1\u63cf\u8ff0", getRequestManager());
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("prodinfomodel", productDetail);   // 将值封装到bundle中
                openActivity(DescriptionActivity.class, bundle1);
                break;
            case R.id.ll_reviews_image:
            case R.id.tv_review_see_all:
                // 查看所有评论
                RecordSender.recordPageView("18338222958\t.deals\tAndroid\tProductDetail\tclick\tmiddle_moreReviews_button_181205\t\u70b9\u51fb\u67e5\u770b\u5168\u90e8\u8bc4\u8bba", getRequestManager());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("prodinfomodel", productDetail);   // 将值封装到bundle中
                openActivity(ProductReviewsActivity.class, bundle2);
                break;
            case R.id.fl_share:
                // shareProduct(0) starts a background fetch only when no share data is cached. The
                // dialog opens at once anyway, and its listener fetches again per channel if the
                // data has not arrived yet.
                if (!isDetailFailed()) {
                    TrackingEvents.trackBrowseProductView(this, "Items", "ShareButton");
                    shareProduct(0);
                    openShareDialog();
                }
                break;
            case R.id.tv_product_size_chart:
                TrackingEvents.trackBrowseProductView(this, "Items", "SizeChart");
                RecordSender.recordPageView("18338222957\t.deals\tAndroid\tProductDetail\tclick\tmiddle_sideChart_button_181205\t\u70b9\u51fb\u67e5\u770b\u5546\u54c1\u5c3a\u7801\u8868", getRequestManager());
                DeeplinkRouter.route(SiteUrls.getSizeUrl(productId), getContext());
                break;
            case R.id.ll_cart:
                TrackingEvents.trackUx(this, "Cart", "Detail_cart");
                openActivity(CartActivity.class);
                break;
            case R.id.ll_store_visit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("store_id", productDetail.getStoreInfo()); // 将值封装到bundle中
                openActivity(StoreActivity.class, bundle);
                break;
            case R.id.btn_leave:
                finish();
                break;
            case R.id.tv_group_see_all:
                RecordSender.recordPageView("18338222954\t.deals\tAndroid\tProductDetail\tclick\tright_moreGrouping_button_181205\t\u67e5\u770b\u5168\u90e8\u56e2\u8d2d\u7ec4", getRequestManager());
                showGroupingDialog();
                break;
            case R.id.tv_product_shipping_tips:
                if (productDetail != null && !TextUtils.isEmpty(productDetail.getShippingTipUrl())) {
                    TrackingEvents.trackBrowseProductView(this, "Items", "ShippingTips");
                    DeeplinkRouter.route(productDetail.getShippingTipUrl(), this);
                }
                break;
            default:
                break;
        }
    }

    public void onClickContinueShopping() {
        goHome();
    }

    /**
     * Buy-now takes the same path as the colour-select row: type 2 with no group.
     */
    private void buyAlone() {
        startPurchase(2, "");
    }

    private void showSignInPrompt() {
        // The positive label joins two strings with a slash, so "A" and "B" become "A/B". Cancel
        // (first listener) does nothing; the positive button opens sign-up.
        DialogHelper.showMessageDialog(this, getString(R.string.please_sign_in_first),
                getString(R.string.dialog_negative_cancel),
                String.format("%s/%s", getString(R.string.sign_in), getString(R.string.sign_in_register)),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeeplinkRouter.routeZenvitorPath("signup", getContext());
                    }
                });
    }

    /**
     * Fully collapsed header state, used when the app bar fraction reaches 1 and by the sold-out
     * screen. Only group products (type 1) swap the required layout for the grouping switcher.
     */
    private void resetHeaderAlpha() {
        groupRuleText.setAlpha(0);
        if (productType == 1) {
            requiredLayout.setAlpha(0);
            groupingSwitcher.setAlpha(1);
            groupingSwitcher.setVisibility(View.VISIBLE);
        }
        logoImage.setAlpha(1.f);
        toolbar.setBackgroundColor(getResources().getColor(R.color.text_white));
        ToastUtils.setStatusBarTransparent(getWindow());
    }

    private void playCartAnimation() {
        // A new animator is built each time the footer slides in. It starts from the cart icon and
        // preloads the intent image, so startDelayedCartAnimation has something to play.
        cartAnimator = new CartFlyAnimator(getWindow(), this);
        cartAnimator.start(findViewById(R.id.iv_cart_icon));
        cartAnimator.loadImage(openDetailModel.imageUrl);
        cartAnimator.setCallback(new CartFlyAnimator.FlyAnimationCallback() {
            @Override
            public void onFlyStart() {
            }

            @Override
            public void onFlyEnd() {
                // The fly can end after the user has left the screen. Showing a popup on a
                // finishing or destroyed window would fail, so the tip is skipped then.
                if (!isFinishing() && !isDestroyed()) {
                    int statusBarHeight = ToastUtils.getStatusBarHeight(ProductDetailActivity.this);
                    // Positions the tip over the cart button. For a cart 120 px wide, the x offset
                    // is -60 in left-to-right layouts and +60 when the app is in Arabic. The y
                    // offset is the status bar height plus the cart height, minus 16.
                    int couponXOffset = -cartView.getMeasuredWidth() / 2;
                    if (AppState.getInstance().isArabic()) {
                        couponXOffset = cartView.getMeasuredWidth() / 2;
                    }
                    int couponYOffset = -16 + statusBarHeight + cartView.getMeasuredHeight();
                    couponPopup = new CheckoutTipPopup(ProductDetailActivity.this, freeTips);
                    couponPopup.showAtLocation(cartView, Gravity.BOTTOM, couponXOffset, couponYOffset);
                }
            }
        });
    }

    private void initBanner() {
        bannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView, int position) {
                Banner.ImageBean imageBean = (Banner.ImageBean) path;
                // Field big is loaded with field thumb as the thumbnail request. RGB_565 uses two bytes
                // per pixel instead of four and has no alpha, which halves bitmap memory for the
                // banner images.
                GlideImages.with(ProductDetailActivity.this)
                        .load(imageBean.big)
                        .dontAnimate()
                        .thumbnail(GlideImages.with(ProductDetailActivity.this).load(imageBean.thumb))
                        .centerCrop()
                        .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                        .into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                // A placeholder drawable sits behind every page until Glide finishes loading.
                AppCompatImageView imageView = new MySimpleDraweeView(context);
                imageView.setBackgroundResource(R.drawable.default_dj);
                return imageView;
            }
        });
        // Autoplay is off, so the 15-second delay only matters if autoplay is turned on later.
        bannerView.setDelayTime(15000);
        bannerView.isAutoPlay(false);
        bannerView.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Taps are ignored until the detail loads, because the viewer needs the full list
                // of large images. It opens at the tapped position.
                if (productDetail == null) {
                    return;
                }
                List<String> images = productDetail.getBigImage();
                if (images == null || images.size() == 0) {
                    return;
                }
                TrackingEvents.trackBrowseProductView(ProductDetailActivity.this, "Items", "main_Picture");
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("photos", (ArrayList<String>) images);
                bundle.putInt("photos_start_pos", position);
                openActivity(PhotoViewActivity.class, bundle);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // With no intent image, or one that starts with "data", the banner shows the bundled
        // placeholder drawable through a resource URI. The data case is also recorded as a
        // non-fatal exception.
        if (openDetailModel.imageUrl == null) {
            Uri uri = Uri.parse("android.resource://com.zenvitor.app/drawable/default_dj");
            bannerImages.add(new Banner.ImageBean(uri.toString(), null));
        } else {
            CrashUtils.logMessage("openProdDetailModel.imageUrl=" + openDetailModel.imageUrl);
            if (openDetailModel.imageUrl.startsWith("data")) {
                CrashUtils.recordException(new WatchDogException("image url start with data str"));
                Uri uri = Uri.parse("android.resource://com.zenvitor.app/drawable/default_dj");
                bannerImages.add(new Banner.ImageBean(uri.toString(), null));
            } else {
                String bigUrl = openDetailModel.imageUrl;
                ImageUtils.toBigThumbnailUrl(bigUrl);
                bannerImages.add(new Banner.ImageBean(bigUrl, null));
            }
        }
        // Starts with this single entry. bindBigImages later calls update with the full list.
        bannerView.setImages(bannerImages).start();
        bannerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TrackingEvents.trackBrowseProductView(ProductDetailActivity.this, "Items", "Change_Picture");
            }
        });
    }

    /**
     * The active style (a deal is running) selects the flash-deals layout, uses white digits on
     * dark dots, and shows the sold count. showCountdownInactive uses the light colours and hides
     * the count.
     */
    private void showCountdownActive() {
        flashDealsLayout.setSelected(true);
        cn.iwgang.countdownview.DynamicConfig.Builder dynamicConfigBuilder = new cn.iwgang.countdownview.DynamicConfig.Builder();
        int textColor = ContextCompat.getColor(ProductDetailActivity.this, R.color.text_white);
        dynamicConfigBuilder.setSuffixTextColor(ContextCompat.getColor(ProductDetailActivity.this, R.color.bg_222222));
        dynamicConfigBuilder.setTimeTextColor(textColor);

        cn.iwgang.countdownview.DynamicConfig.BackgroundInfo timeDotDynamicEntity = new cn.iwgang.countdownview.DynamicConfig.BackgroundInfo();
        timeDotDynamicEntity.setColor(Integer.valueOf(ContextCompat.getColor(ProductDetailActivity.this, R.color.bg_222222)));
        dynamicConfigBuilder.setBackgroundInfo(timeDotDynamicEntity);

        dealsCountdown.dynamicShow(dynamicConfigBuilder.build());
        soldCountText.setVisibility(View.VISIBLE);
    }

    private void showCountdownInactive() {
        flashDealsLayout.setSelected(false);
        cn.iwgang.countdownview.DynamicConfig.Builder dynamicConfigBuilder = new cn.iwgang.countdownview.DynamicConfig.Builder();
        int bgColor = ContextCompat.getColor(ProductDetailActivity.this, R.color.text_ebe5d4);
        int textColor = ContextCompat.getColor(ProductDetailActivity.this, R.color.text_ebe5d4);
        dynamicConfigBuilder.setSuffixTextColor(bgColor);
        dynamicConfigBuilder.setTimeTextColor(textColor);

        cn.iwgang.countdownview.DynamicConfig.BackgroundInfo timeDotDynamicEntity = new cn.iwgang.countdownview.DynamicConfig.BackgroundInfo();
        timeDotDynamicEntity.setColor(Integer.valueOf(ContextCompat.getColor(ProductDetailActivity.this, R.color.text_5b4f3f)));
        dynamicConfigBuilder.setBackgroundInfo(timeDotDynamicEntity);

        dealsCountdown.dynamicShow(dynamicConfigBuilder.build());
        soldCountText.setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!isDetailFailed()) {
                    float fraction = (float) Math.abs(verticalOffset);
                    onAppBarScrolled(8, fraction / (float) (appBarLayout.getTotalScrollRange() * 0.3));
                }
            }
        });

        ScrollToTopListener listener = new ScrollToTopListener(getContext(), recommendRecycler, returnTopImage, appBarLayout, 2);
        listener.setAnalyticsTag("Detail_gototop");
        recommendRecycler.addOnScrollListener(listener);

        recommendRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle scrolling expands the floating new-user coupon after 3000, and a drag tucks
                // it away immediately, so the coupon stays clear of the content while the user
                // scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    NewUserCouponManager.expandFloatCoupon(ProductDetailActivity.this, 3000);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    NewUserCouponManager.tuckFloatCoupon(ProductDetailActivity.this, 0);
                }
            }
        });

        // Both like buttons call toggleWish on like and on unlike. toggleWish works out the new
        // state from productDetail rather than from the button.
        wishButton.setOnLikeListener(new com.like.OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                TrackingEvents.trackBrowseProductView(ProductDetailActivity.this, "Wish", "DownButton");
                toggleWish();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                toggleWish();
            }
        });

        wishButton1.setOnLikeListener(new com.like.OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                TrackingEvents.trackBrowseProductView(ProductDetailActivity.this, "Wish", "RightButton");
                toggleWish();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                toggleWish();
            }
        });

        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                getData();
            }
        });

        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.fl_share).setOnClickListener(this);
        findViewById(R.id.ll_individual_shopping).setOnClickListener(this);
        findViewById(R.id.ll_group_shopping).setOnClickListener(this);
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_buy_now).setOnClickListener(this);
        findViewById(R.id.ll_cart).setOnClickListener(this);
        wishLayout.setOnClickListener(this);
        wishLayout1.setOnClickListener(this);

        groupRuleText.setOnClickListener(this);
        groupClickView.setOnClickListener(this);
        groupingListSwitcher.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(ProductGroupingModel.ListModel information) {
                // A tapped running group opens a join dialog. Joining starts a group purchase
                // (type 1) with that group's id.
                GroupJoinDialog dialog = new GroupJoinDialog(ProductDetailActivity.this, information, new GroupJoinDialog.OnJoinListener() {
                    @Override
                    public void onJoin(ProductGroupingModel.ListModel model) {
                        startPurchase(1, model.getGroupId());
                    }
                });
                dialog.show();
                RecordSender.recordPageView("18338222955\t.deals\tAndroid\tProductDetail\tclick\tright_goGrouping_button_181205\t\u70b9\u51fbgo grpuping\u6309\u94ae\uff0c\u540c\u7c7b\u64cd\u4f5c\u5747\u4e3a\u4e00\u4e2a\u4e8b\u4ef6\u7edf\u8ba1", getRequestManager());
            }
        });

        detailAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp resp, int stateCode) {
                // State 2 from the recommendation adapter hides the "recommend" title. The title
                // lives in the header, so it may not exist yet, hence the null check.
                if (stateCode == 2) {
                    if (recommendTitle != null) {
                        recommendTitle.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    /**
     * 拉取商品详情
     */
    private void loadProductDetail() {
        if (detailLoaded) {
            return;
        }
        // The request URL is given to the shared event builder as its channel before the "view"
        // event is sent, so the event carries the exact detail endpoint.
        BgLifecycleCall<BaseResp<ProductDetailModel>> call = JmHttp.apis().getDetail(productId, groupId);
        String channel = call.request().url().toString();

        EventBuilder builder = getRequestManager();
        builder.setChannel(channel);
        builder.dispatchEvent("view");

        call.tag(tag).enqueue(new CustomBgCallback<BaseResp<ProductDetailModel>>() {
            @Override
            public void onFail(String code, String message) {
                super.onFail(code, message);
                // Codes 201 and 400 mean the product cannot be shown. The screen switches to
                // content and shows the sold-out layout with recommendations. Any other failure
                // shows the error view with its retry button.
                if (!TextUtils.equals("201", code) && !TextUtils.equals("400", code)) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } else {
                    detailFailed = true;
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    showSoldOutState();
                }
            }

            @Override
            public void onStart(Call<BaseResp<ProductDetailModel>> call) {
                super.onStart(call);
                stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }

            @Override
            public void onResult(BaseResp<ProductDetailModel> resp) {
                // The flags are set before binding, so a getData call made while binding does not
                // refetch.
                detailFailed = false;
                detailLoaded = true;
                productDetail = resp.data;
                bindProductDetail();
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onFail(String message) {
            }
        });

        JmApisExtend jmApisExtend = JmHttp.apisExtend();
        // Also sends a description request for this product, using the URL built by
        // DescriptionActivity.
        jmApisExtend.getProductDesc(productId, DescriptionActivity.buildDescriptionUrl(productId));
    }

    /**
     * 获取进行中拼单
     */
    private void loadGrouping() {
        if (groupingLoaded) {
            return;
        }
        JmHttp.apis().getGrouping(productId).tag(tag).enqueue(new CustomBgCallback<BaseResp<ProductGroupingModel>>() {
            @Override
            public void onFail(String message) {
                bindGroupingList(null, "0");
            }

            @Override
            public void onResult(BaseResp<ProductGroupingModel> respone) {
                groupingLoaded = true;
                groupingModel = respone.data;
                // getNewGroup() is read without a null check, and the same avatar and text fill
                // both switchers. The header slide is started before those views turn visible
                // below, so their appearance is animated.
                ProductGroupingModel.NewGroupModel newGroup = groupingModel.getNewGroup();
                slideHeaderIn();
                groupingSwitcherNew.setData(newGroup.getAvatar(), newGroup.getText());
                groupingSwitcher.setData(newGroup.getAvatar(), newGroup.getText());
                bindGroupingList(respone.data.getList(), respone.data.getCount());
                requiredLayout.setVisibility(View.VISIBLE);
                groupingSwitcherNew.setVisibility(View.VISIBLE);
                groupingSwitcher.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取商品详情或者推荐商品
     */
    private void getData() {
        loadProductDetail();
        detailAdapter.refresh();
        // Recommendations always refresh. The detail and reviews reload only while their loaded
        // flags are false. reviewAdapter is null if the header has not been built yet.
        if (!reviewsLoaded && reviewAdapter != null) {
            reviewAdapter.refresh();
        }
    }

    /**
     * 加入/取消收藏
     */
    private void toggleWish() {
        // Logged-out users get the sign-in prompt, and both buttons and layouts are forced back to
        // unselected, undoing the like animation the button has just played.
        if (!AppState.getInstance().loggedIn) {
            showSignInPrompt();
            wishButton.setLiked(false);
            wishButton1.setLiked(false);
            wishLayout.setSelected(false);
            wishLayout1.setSelected(false);
            return;
        }

        // The UI flips at once, based on the current isWished value. isWished itself is only
        // updated later by the ConfigHolder event handler.
        wishButton.setLiked(!productDetail.isWished());
        wishButton1.setLiked(!productDetail.isWished());
        wishLayout.setSelected(!productDetail.isWished());
        wishLayout1.setSelected(!productDetail.isWished());

        // For example, a total of "12" becomes 13 when the product is not wished and 11 when it
        // is. The total string must parse as an int.
        int newWishTotal = Integer.parseInt(productDetail.getWishTotal()) + 1;
        if (productDetail.isWished()) {
            newWishTotal = Integer.parseInt(productDetail.getWishTotal()) - 1;
        }
        productDetail.setWishTotal(String.valueOf(newWishTotal));
        wishTotalText.setText(String.valueOf(newWishTotal));

        if (productDetail.isWished()) {
            WishListActions.removeWishList(productDetail.getProductsId());
        } else {
            WishListActions.addWishList2(productDetail.getProductsId());
        }
    }

    /**
     * Sends the wish analytics: the request-manager event, the search report and the event logger.
     * It is called from the ConfigHolder handler when a wish is confirmed.
     */
    private void sendWishEvent() {
        getRequestManager().dispatchEvent("wish");
        // search tracking
        SearchReporter.reportCartItem(openDetailModel.productsId, openDetailModel.fromSearch, "wish");
        // Analytics tracking
        EventLogger.getTracker().logWishlist(TrackingMapper.toProductInfo(productDetail), getRequestManager());
    }

    private void shareViaChannel(int channel) {
        // Channel values match the share dialog positions: 1 shares the link, 2 goes to Pinterest
        // and 3 to Twitter. Any other value does nothing. shareData must already be loaded.
        switch (channel) {
            case 1:
                ShareHelper.shareLink(this, shareData.getLink());
                break;
            case 3:
                ShareHelper.shareToTwitter(this, shareData.getTitle(), shareData.getLink());
                break;
            case 2:
                // The title is passed for both the title and the description arguments.
                ShareHelper.shareToPinterest(this, shareData.getTitle(), shareData.getTitle(), shareData.getImage(), shareData.getLink());
                break;
        }
    }

    /**
     * 释放资源
     */
    private void releaseReferences() {
        // Ends any delayed transitions still running on these roots, so no transition callbacks
        // are left attached after destroy.
        TransitionManager.endTransitions(bannerView);
        TransitionManager.endTransitions(coordinatorLayout);
        TransitionManager.endTransitions(transitionLayout);
    }

    @Override
    public void readIntentData() {
        super.readIntentData();

        openDetailModel = (OpenProdDetailModel) getIntent().getSerializableExtra("product_detail_model");
        // An empty model lets the screen open from a deep link with no extras. Its fields then
        // stay at their defaults, apart from those set below.
        if (openDetailModel == null) {
            openDetailModel = new OpenProdDetailModel();
        }
        if (parseDeeplinkUri()) {
            // The last path segment is the product id, unless a non-empty pid query parameter
            // overrides it. For example, a path ending in 123 with pid=456 gives 456.
            openDetailModel.productsId = deeplinkUri.getLastPathSegment();
            if (StringUtils.isNotEmpty(deeplinkUri.getQueryParameter("pid"))) {
                openDetailModel.productsId = deeplinkUri.getQueryParameter("pid");
            }
            groupId = deeplinkUri.getQueryParameter("group_id");
        }
        seckillId = openDetailModel.seckillId;
        productId = openDetailModel.productsId;
        CrashUtils.logMessage("product_id:" + productId);

        JmApisExtend apis = JmHttp.apisExtend();
        apis.viewedCreate(productId);

        // The recommendation adapter needs the final productId, so it is created here, before
        // initViews binds it to the grid.
        detailAdapter = new RecommendAdapter(tag, this, null, 3, productId, getRequestManager());
        EventBuilder builder = getRequestManager();
        builder.setProductId(productId);
        builder.dispatchEvent("CDA_CUBE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRecorder.getCubeClient().trackEvent(ProductDetailActivity.class.getSimpleName());
        setContentView(R.layout.detail_activity_product);

        // Registers for the @Subscribe handlers below: wish state, coupon events and ResultWrapper
        // codes.
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        // The countdown, the popup and the animation timer are shut down before super.onDestroy.
        // Pending transitions are ended afterwards.
        if (dealsCountdown != null) {
            dealsCountdown.stop();
        }
        if (couponPopup != null) {
            couponPopup.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
        }

        super.onDestroy();
        releaseReferences();
    }

    @Subscribe
    public void onEventMainThread(ConfigHolder event) {
        // Wish analytics are sent only for a confirmed add, meaning both enabled and visible are
        // set.
        if (event.visible && event.enabled) {
            sendWishEvent();
        }
        // When enabled, the event's visible value becomes the stored wish state and the layout is
        // disabled. Otherwise the layout is restored from the model, re-enabled, and the event
        // text is shown as a message.
        if (event.enabled) {
            productDetail.setWished(event.visible);
            wishLayout.setSelected(event.visible);
            wishLayout.setEnabled(false);
        } else {
            // 重置
            wishLayout.setSelected(productDetail.isWished());
            wishLayout.setEnabled(true);
            showMessage(event.text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCouponPopupEvent(NewUserCouponPopupEvent event) {
        // New-user coupon events are ignored before the detail loads and for flash-deal products,
        // matching the condition in showCoupons.
        if (productDetail != null && !productDetail.isFlashDealsProd()) {
            NewUserCouponManager.refreshFloatCoupon(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCouponUpdateEvent(NewUserCouponModelHolder event) {
        if (productDetail != null && !productDetail.isFlashDealsProd()) {
            showCoupons(event.getNewUserCouponModel());
        }
    }

    /**
     * Looks up the grouping card views inside the header. The switcher is made non-focusable, and
     * the "see all" tap goes through onClick to showGroupingDialog.
     */
    private void bindGroupingViews(View view) {
        groupingCard = view.findViewById(R.id.cv_grouping);
        LinearLayout groupingContent = view.findViewById(R.id.ll_grouping_detail);
        groupingNumText = view.findViewById(R.id.tv_grouping_num);
        groupingListSwitcher = view.findViewById(R.id.switcher_grouping);
        groupingEmptyView = view.findViewById(R.id.grouping_empty);
        groupSeeAllText = view.findViewById(R.id.tv_group_see_all);
        groupingListSwitcher.setFocusable(false);

        groupSeeAllText.setOnClickListener(this);
    }

    private void bindReviewViews(View view) {
        reviewsCard = view.findViewById(R.id.cv_reviews);

        reviewSeeAllText = view.findViewById(R.id.tv_review_see_all);
        reviewNumText = view.findViewById(R.id.tv_review_num);
        reviewRatingLayout = view.findViewById(R.id.ll_review_rating);
        reviewImagesLayout = view.findViewById(R.id.ll_reviews_image);
        reviewImagesLine = view.findViewById(R.id.line_reviews_image);
        reviewRatingBar = view.findViewById(R.id.rb_review_rating);
        reviewsRecycler = view.findViewById(R.id.rv_reviews);
        reviewEmptyLayout = view.findViewById(R.id.ll_review_empty);
        reviewImagesLayout.setOnClickListener(this);
        reviewSeeAllText.setOnClickListener(this);

        // Nested scrolling is off, so the review list takes its full height inside the header and
        // scrolls with the outer grid.
        reviewsRecycler.setLayoutManager(new LinearLayoutManager(this));
        reviewsRecycler.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, 1));
        reviewsRecycler.setNestedScrollingEnabled(false);
        reviewsRecycler.setHasFixedSize(false);
        // Uses the productId set in readIntentData. getData calls this adapter's refresh to load
        // the reviews.
        reviewAdapter = new ReviewAdapter(this, productId, tag, null, 1, null);
        reviewsRecycler.setAdapter(reviewAdapter);
        reviewAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp resp, int stateCode) {

                // State 0 marks reviews as loaded and fills the summary from the raw JSON. State 2
                // also marks them loaded, then hides the review card through hideGroupPanels.
                if (stateCode == 0) {
                    reviewsLoaded = true;
                    bindReviewSummary(resp, stateCode);
                } else if (stateCode == 2) {
                    reviewsLoaded = true;
                    hideGroupPanels();
                }
            }
        });
        reviewsRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row tap opens the full review list. The first two positions also send their
                // own tracking records.
                super.onItemClick(adapter, view, position);

                Bundle bundle = new Bundle();
                bundle.putSerializable("prodinfomodel", productDetail);   // 将值封装到bundle中
                openActivity(ProductReviewsActivity.class, bundle);

                if (position == 0) {
                    RecordSender.recordPageView("18346061300\t.deals\tAndroid\tProductDetail\tclick\tmiddle_reviews1_button_181213\t\u70b9\u51fb\u67e5\u770b\u663e\u793aTOP1\u7684\u8bc4\u8bba", getRequestManager());
                } else if (position == 1) {
                    RecordSender.recordPageView("18346061301\t.deals\tAndroid\tProductDetail\tclick\tmiddle_reviews2_button_181213\t\u70b9\u51fb\u67e5\u770b\u663e\u793aTOP2\u7684\u8bc4\u8bba", getRequestManager());
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductReviewModel model = (ProductReviewModel) adapter.getData().get(position);
                // Only the "useful" button inside a row likes that review.
                if (view.getId() == R.id.tv_reviews_useful) {
                    likeReview(model, position);
                }
            }
        });
    }

    private void bindRecommendViews(View view) {
        recommendTitle = (CustomMediumTextView) view.findViewById(R.id.tv_recommend_title);
    }

    private void bindStoreViews(View view) {
        storeVisitLayout = view.findViewById(R.id.ll_store_visit);
        storeIcon = view.findViewById(R.id.iv_store_icon);
        storeNameText = view.findViewById(R.id.tv_store_name);
        selfSupportText = view.findViewById(R.id.tv_store_self_support);
        storeAllProductsText = view.findViewById(R.id.tv_store_all_products);
        storeVisitLayout.setOnClickListener(this);
    }

    private void showGroupingDialog() {
        // Does nothing until a grouping request has succeeded.
        if (groupingModel == null) {
            return;
        }
        // The dialog is created once, with the model held at that moment, and is reused on later
        // taps.
        if (groupingDialog == null) {
            groupingDialog = new GroupingDialog(this, groupingModel);
            groupingDialog.setSelectionListener(new OnItemClickListener2() {
                @Override
                public void onItemClick(ProductGroupingModel.ListModel information) {
                    RecordSender.recordPageView("18338222955\t.deals\tAndroid\tProductDetail\tclick\tright_goGrouping_button_181205\t\u70b9\u51fbgo grpuping\u6309\u94ae\uff0c\u540c\u7c7b\u64cd\u4f5c\u5747\u4e3a\u4e00\u4e2a\u4e8b\u4ef6\u7edf\u8ba1", getRequestManager());
                    startPurchase(1, information.getGroupId());
                }
            });
        }
        groupingDialog.show();
    }

    private void bindGroupSection() {
        // Only group products (type 1) load running groups and show the group activity line, for
        // example "3 people succeed".
        productType = Integer.parseInt(productDetail.getType());
        if (productType != 1) {
            return;
        }
        loadGrouping();
        groupActivityLayout.setVisibility(View.VISIBLE);
        groupNumText.setText(String.format("%s %s", productDetail.getGroupNum(), getString(R.string.people_succeed)));
    }

    private void bindStoreInfo() {
        StoreInfo storeInfo = productDetail.getStoreInfo();
        if (storeInfo == null) {
            return;
        }
        // With no logo, the icon depends on self-support: a self-support head icon or a plain shop
        // icon.
        if (TextUtils.isEmpty(storeInfo.getStoreLogo())) {
            storeIcon.setImageResource(storeInfo.isSelfSupport() ? R.mipmap.ic_shopselfsupport_head : R.mipmap.ic_shop_head);
        } else {
            ImageUtils.displayImage(storeInfo.getStoreLogo(), storeIcon);
        }
        storeNameText.setText(storeInfo.getStoreName());
        selfSupportText.setVisibility(storeInfo.isSelfSupport() ? View.VISIBLE : View.GONE);
        storeAllProductsText.setText(getString(R.string.store_all_products, storeInfo.getProductsNum()));
    }

    private void bindGroupStatus() {
        if (productDetail.getGroup() == null) {
            return;
        }
        GroupDetailModel group = productDetail.getGroup();
        // A group that has already succeeded shows the done dialog and clears groupId, so later
        // purchases start a new group. Otherwise the first avatar is shown and the countdown
        // starts from remainTime seconds, for example 90 gives 90000 ms.
        if (group.isGroupSucced()) {
            new GroupDoneDialog(this, group).show();
            groupId = "";
        } else {
            ImageUtils.displayAvatar((String) group.getAvatar().get(0), groupAvatarImage);
            groupCountdown.start(group.getRemainTime() * 1000L);
        }
    }

    private void showEmptyGroupText() {
        // The count is prefixed as dark HTML text, as in bindGroupingList, with 0 here. "See all"
        // is hidden because there is nothing to list.
        groupingNumText.setText(Html.fromHtml("<font color='#333333'>0  </font>" + getResources().getString(R.string.detail_people_grouping_now)));
        groupSeeAllText.setVisibility(View.GONE);
    }

    private void updateTypeViews() {
        // Group products hide the cart entry and the logo and show the rule and group-count texts.
        // Every other type shows the reverse.
        if (productType == 1) {
            groupRuleText.setVisibility(View.VISIBLE);
            groupNumText.setVisibility(View.VISIBLE);
            cartView.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        } else {
            groupRuleText.setVisibility(View.GONE);
            groupNumText.setVisibility(View.GONE);
            cartView.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渐变效果
     */
    private void onAppBarScrolled(int fromIndex, float fraction) {
        // A fromIndex of 0 forces the fully collapsed state. Fractions below 1 fade the header
        // part way, and 1 or above snaps to resetHeaderAlpha.
        if (fromIndex == 0) {
            fraction = 1f;
        }
        if (fraction < 1f) {
            lessThanFraction(fraction);
        } else {
            resetHeaderAlpha();
        }
    }

    private void lessThanFraction(float fraction) {
        // Fades the required layout and the rule text out while the logo fades in. For example,
        // fraction 0.25 gives alpha 0.5 and alpha2 -0.5, and fraction 0.75 gives alpha -0.5 and
        // alpha2 0.5.
        float doubled = 2.0f * fraction;
        float alpha = 1.0f - doubled;
        float alpha2 = doubled - 1.0f;
        Timber.tag(tag).d("lessThanFraction: alpha:" + alpha + " alpha2:" + alpha2);
        requiredLayout.setAlpha(alpha);
        if (fraction >= 0.5f) {
            groupingSwitcher.setAlpha(alpha2);
        }
        // The switcher stays invisible while the header is partly collapsed. Only resetHeaderAlpha
        // makes it visible again.
        groupingSwitcher.setVisibility(View.INVISIBLE);
        groupRuleText.setAlpha(alpha);
        logoImage.setAlpha(alpha2);
        // The toolbar colour blends from transparent to white by the same fraction.
        toolbar.setBackgroundColor(ColorUtil.blendColorRes(this, fraction, R.color.transparent, R.color.text_white));
        ToastUtils.setStatusBarDark(getWindow());
    }

    private void slideFooterIn() {
        // beginDelayedTransition records the current state. The VISIBLE change that
        // updateActionButtons makes right after this call is then animated as a 500 ms slide up
        // from the bottom.
        Transition footerTransition = new Slide(Gravity.BOTTOM);
        footerTransition.setDuration(500L);
        footerTransition.setInterpolator(new DecelerateInterpolator());
        footerTransition.addTarget(footerLayout);
        TransitionManager.beginDelayedTransition(coordinatorLayout, footerTransition);
        // This is the only place cartAnimator is created, so cart animations can play only after
        // the detail has loaded.
        playCartAnimation();
    }

    private void slideHeaderIn() {
        // Prepares a slide-in from the start edge for the required layout that loadGrouping makes
        // visible just after this call.
        Slide slide = new Slide(Gravity.START);
        slide.setDuration(500L);
        slide.setInterpolator(new DecelerateInterpolator());
        slide.addTarget(requiredLayout);
        TransitionManager.beginDelayedTransition(coordinatorLayout, slide);
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper event) {
        switch (event.getCode()) {
            // Code 100 clears all three loaded flags and reloads the detail, the recommendations
            // and the reviews. Code 300 handles a cart add, and 301 refreshes the cart badge.
            case 100:
                detailLoaded = false;
                groupingLoaded = false;
                reviewsLoaded = false;
                getData();
                break;
            case 300:
                onCartAdded(event);
                break;
            case 301:
                cartBadge.updateBadge();
                break;
        }
    }

    /**
     * 加入购物车回调
     */
    private void onCartAdded(ResultWrapper event) {

        // Ignores events without a CartAddModel and adds made for other products.
        if (!(event.getData() instanceof CartAddModel)) {
            return;
        }

        CartAddModel cartAddModel = (CartAddModel) event.getData();
        if (!cartAddModel.getProductId().equals(productId)) {
            return;
        }

        String productImageUrl = cartAddModel.getProductImage();
        // With no image in the event, the first small image of the detail is used for the fly
        // animation.
        if (StringUtils.isEmpty(productImageUrl)) {
            productImageUrl = productDetail.getSmallImage().get(0);
        }
        freeTips = cartAddModel.getFreeTips();
        startDelayedCartAnimation(productImageUrl);
        AppTracker.getRecorder().reportProductWithSource(getRequestManager(), "cart", productId, getRequestManager().getActionName());

        if (productDetail != null) {

            String s = productDetail.getProductsId();

            // When the add carries content ids, the first one becomes the tracked product id
            // instead of the detail's id.
            if (cartAddModel.getFbParameter() != null && StringUtils.isNotEmpty(cartAddModel.getFbParameter().getContentIds())) {
                s = cartAddModel.getFbParameter().getContentIds().get(0);
            }

            TrackingProduct info = TrackingMapper.toProductInfoWithId(productDetail, s);
            EventLogger.getTracker().logAddToCart(info, null);

            // post Appsflyer event
            AppsflyerKit.trackAddToCart(getContext(), productDetail.getSoldPriceUsd());
        }
        SearchReporter.reportCartItem(productId, openDetailModel.fromSearch, "cart");
    }

    /**
     * 短暂延迟后播放加入购物车动画
     */
    private void startDelayedCartAnimation(final String imageUrl) {
        // Before the footer has slid in there is no animator, so nothing plays.
        if (cartAnimator == null) {
            return;
        }
        // Disposes the previous timer, so rapid repeated adds play only the most recent animation.
        if (disposable != null) {
            disposable.dispose();
        }
        // The 100 ms timer runs on the IO scheduler and the callback on the main thread, because
        // the animator touches views. Errors only go to the log.
        disposable = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    cartAnimator.loadImage(imageUrl);
                    cartAnimator.play();
                }, Timber::e);
    }

    private void bindDescViews(View view) {
        view.findViewById(R.id.cv_desc_info).setOnClickListener(this);
        view.findViewById(R.id.tv_product_size_chart).setOnClickListener(this);
        view.findViewById(R.id.tv_product_shipping_tips).setOnClickListener(this);
        shippingTipText = view.findViewById(R.id.tv_product_shipping_tips);
        // Hidden until bindProductDetail finds a shipping tip URL.
        shippingTipText.setVisibility(View.GONE);
    }

    private void bindBigImages() {
        final List<String> images = productDetail.getBigImage();
        if (images == null || images.size() <= 0) {
            return;
        }
        // Indexes already in the banner get their large image replaced by the converted URL. If
        // conversion throws, the error is logged and the old entry is kept. Extra images are
        // appended with the raw URL first and the converted URL second. For example, 3 detail
        // images and 1 cached entry update the first entry and append two.
        for (int i = 0; i < images.size(); i++) {
            if (i < bannerImages.size()) {
                try {
                    String url = images.get(i);
                    url = ImageUtils.toBigThumbnailUrl(url);
                    bannerImages.get(i).big = url;
                } catch (Exception e) {
                    Timber.e(e);
                }
            } else {
                String imgUrl = images.get(i);
                String bigUrl = ImageUtils.toBigThumbnailUrl(imgUrl);
                bannerImages.add(new Banner.ImageBean(imgUrl, bigUrl));
            }
        }

        onEmptyHook();

        // Shows the merged list without rebuilding the banner.
        bannerView.update(bannerImages);
    }

    private void onEmptyHook() {
    }

    private void bindActivityBanner() {
        // 活动banner
        ActivityBannerModel activityBannerModel = productDetail.getActivityBannerModel();
        if (activityBannerModel != null && activityBannerModel.isActivityBanner()) {
            // Only ordinary products (type 0) show an activity banner. The image view is sized to
            // the model's width and height before the image loads.
            productType = Integer.parseInt(productDetail.getType());
            // 非普通商品，不显示活动banner
            if (productType != 0) {
                return;
            }
            productActivityLayout.setVisibility(View.VISIBLE);
            // 加载banner图片
            String bannerUrl = activityBannerModel.getActivityBannerImage();
            int width = activityBannerModel.getWidth();
            int height = activityBannerModel.getHeight();
            ToastUtils.setViewSize(this, activityBannerImage, width, height);
            ImageUtils.displayImage(bannerUrl, activityBannerImage);
        }
    }

    private void bindPrices() {
        String originalPriceFormat = productDetail.getOriginalPriceFormat();
        String soldPriceFormat = productDetail.getSoldPriceFormat();

        // The individual button shows the original price and the group button shows the sold
        // price. The main price line also shows the sold price.
        individualPriceText.setText(originalPriceFormat);
        groupPriceText.setText(soldPriceFormat);
        originalPriceText.setText(productDetail.getOriginalPriceFormat());
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        productPriceText.setText(soldPriceFormat);

        discountText.setVisibility(View.GONE);
        // For example, a discount of 30 gives "30%OFF". Locale.US keeps the digits ASCII whatever
        // the device language.
        if (productDetail.getDiscount() > 0) {
            discountText.setText(String.format(Locale.US, "%d%%OFF", productDetail.getDiscount()));
            discountText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("DefaultLocale")
    private void bindFlashDeals() {

        // Both distances are seconds from now and are multiplied by 1000 for the countdown's
        // milliseconds. When neither is positive the section is shown but no countdown starts.
        long startDistance = productDetail.getDistanceStart();
        long endDistance = productDetail.getDistanceEnd();
        if (!productDetail.isFlashDealsProd()) {
            return;
        }

        seckillId = productDetail.getSeckillId();

        flashDealsLayout.setVisibility(View.VISIBLE);
        if (startDistance > 0) {
            dealsCountdown.start(startDistance * 1000);
            dealsStatusText.setText(getString(R.string.start_in));
            // The selected flag on the countdown marks the "not yet started" phase, which the end
            // listener reads to decide which phase has just finished.
            dealsCountdown.setSelected(true);
            showCountdownInactive();
        } else if (endDistance > 0) {
            dealsCountdown.start(endDistance * 1000);
            dealsStatusText.setText(getString(R.string.end_in));
            showCountdownActive();
        }

        soldCountText.setText(String.format("%s %s", productDetail.getSales(), getString(R.string.pieces_sold)));

        dealsCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {

                // start countdown finished, switch to the end countdown
                if (dealsCountdown.isSelected()) {
                    dealsCountdown.post(new Runnable() {
                        @Override
                        public void run() {
                            dealsCountdown.start((endDistance - startDistance) * 1000);
                        }
                    });
                    showCountdownActive();
                    dealsCountdown.setSelected(false);
                    dealsStatusText.setText(getString(R.string.end_in));
                    buyNowLayout.setSelected(false);
                    buyNowLayout.setClickable(true);
                } else { // end of flash deals
                    // The deal is over: the flash section is hidden, seckillId is cleared so
                    // purchases no longer carry it, and buy-now is swapped for the individual and
                    // group buttons.
                    flashDealsLayout.setVisibility(View.GONE);
                    seckillId = "";

                    buyNowLayout.setVisibility(View.GONE);
                    individualShoppingLayout.setVisibility(View.VISIBLE);
                    groupShoppingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void showSoldOutState() {
        findViewById(R.id.tv_text).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_logo).setVisibility(View.GONE);
        // The product header is replaced with a "you might like" header, so only recommendations
        // remain below the sold-out notice.
        detailAdapter.removeAllHeaderView();
        findViewById(R.id.ll_product_info).setVisibility(View.GONE);
        findViewById(R.id.ll_product_sold_out).setVisibility(View.VISIBLE);
        View view = View.inflate(this, R.layout.common_you_might_like_it, null);
        detailAdapter.addHeaderView(view);
        findViewById(R.id.view_share_bg).setVisibility(View.GONE);
        findViewById(R.id.view_cart).setVisibility(View.VISIBLE);
        final TextView cartNumText = (TextView) findViewById(R.id.tv_cart_num);
        // The cart count shown comes from AppState.retryCount, and is hidden when that is 0 or
        // less.
        if (AppState.getInstance().retryCount > 0) {
            cartNumText.setText(String.valueOf(AppState.getInstance().retryCount));
            cartNumText.setVisibility(View.VISIBLE);
        } else {
            cartNumText.setVisibility(View.GONE);
        }
        recommendRecycler.setPadding(0, 0, 0, 0);
        findViewById(R.id.view_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductDetailActivity.this, CartActivity.class));
            }
        });
        resetHeaderAlpha();
    }

    private void bindProductInfo() {

        // Prices come first, then the full banner images, then the SKU line, which stays hidden
        // when the SKU is empty. Labels and name overwrite the cached values from the intent
        // model.
        bindPrices();
        bindBigImages();
        final String sku = productDetail.getSku();
        skuText.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(sku)) {
            skuText.setVisibility(View.VISIBLE);
            skuText.setText(productDetail.getSku());
        }

        tagLayout.setLabels(productDetail.getLabel());
        productNameText.setText(productDetail.getProductsName());

        bindActivityBanner();

    }

    private void bindAttributes() {
        List<AttrModel.ListModel> attrList = productDetail.getAttr().getList();

        int position = 1;
        AttrModel.ListModel option = null;
        StringBuilder sb = new StringBuilder();

        /* colour and image */
        for (AttrModel.ListModel element : attrList) {
            /* image */
            if (element.getValues() != null && element.getValues().size() > 0 && !TextUtils.isEmpty(element.getValues().get(0).getImagePath())) {
                option = element;
                position = 1;
                break;
            }
            /* colour */
            if (element.getValues() != null && element.getValues().size() > 0 && !TextUtils.isEmpty(element.getValues().get(0).getValueName()) && option == null) {
                option = element;
                position = 0;
            }
        }


        for (AttrModel.ListModel element : attrList) {
            sb.append(",");
            sb.append(element.getName());
        }
        // Every attribute name is appended after a comma, and the first comma is then removed. For
        // example, ",Color,Size" becomes "Color,Size" for the select title.
        StringBuilder attrBuilder = new StringBuilder(sb.toString().replaceFirst(",", ""));

        // With no usable attribute, or an empty value list, the whole select row is hidden.
        if (option == null || option.getValues() == null || option.getValues().size() <= 0) {
            colorSelectLayout.setVisibility(View.GONE);
            return;
        }

        colorSelectLayout.setVisibility(View.VISIBLE);
        selectTitleText.setText(getString(R.string.select_param, attrBuilder.toString()));
        colorContentLayout.removeAllViews();
        if (position != 0) {
            showColorImages(option);
        } else {
            showColorTexts(option);
        }
    }

    private void showColorTexts(AttrModel.ListModel option) {
        List<AttrModel.ListModel.ValuesModel> list = option.getValues();
        int optionNumber = list.size();
        int layoutPadding = colorContentLayout.getPaddingStart() + colorContentLayout.getPaddingEnd();
        int margin = (int) getResources().getDimension(R.dimen.space_8);
        int imgWidth = (int) getResources().getDimension(R.dimen.img_56);
        int totalWidth = 0;
        int index = 0;
        for (; index < optionNumber; index++) {

            AttrModel.ListModel.ValuesModel value = list.get(index);
            String text = value.getValueName();
            value.setValueName(text);
            CustomRegularTextView optionItemText = (CustomRegularTextView) View.inflate(this, R.layout.option_type_text_item, null);
            // 设置tag属性
            optionItemText.setTag(value);

            optionItemText.setText(text);
            Rect bounds = new Rect();
            optionItemText.getPaint().getTextBounds(text, 0, text.length(), bounds);

            // The chip width is the text bounds plus padding, raised to the view's minimum width.
            int textWidth = bounds.width() + optionItemText.getPaddingStart() + optionItemText.getPaddingEnd();
            if (textWidth < optionItemText.getMinimumWidth()) {
                textWidth = optionItemText.getMinimumWidth();
            }
            totalWidth += textWidth;

            // 剩余宽度不足时停止，并为“更多”图标留出位置
            if (layoutPadding + totalWidth + (index + 1) * margin + (index + 1 < optionNumber ? (imgWidth + margin) : 0) >= AppState.getInstance().screenWidth) {
                break;
            }
            colorContentLayout.addView(optionItemText);

        }
        // Stopping early means some options were not drawn, so the "more" icon is appended after
        // the chips.
        if (index < optionNumber) {

            ImageView moreView = new ImageView(this);
            moreView.setImageResource(R.mipmap.colour_more);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);

            colorContentLayout.addView(moreView, params);
        }
    }

    private void showColorImages(AttrModel.ListModel option) {

        List<AttrModel.ListModel.ValuesModel> list = option.getValues();

        int optionNumber = list.size();
        // Shows at most five images. Any more are represented by the "more" icon.
        if (optionNumber > 5) {
            optionNumber = 5;
        }

        int contentPadding = colorContentLayout.getPaddingStart() + colorContentLayout.getPaddingEnd();
        // Allows one space_8 gap per image plus one. Another gap is added when the "more" icon is
        // needed.
        int pend = (int) ((optionNumber + 1) * getResources().getDimension(R.dimen.space_8));
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        int wilWidth = 0;
        // 计算图片的总宽度
        for (int i = 0; i < optionNumber; i++) {
            if (!TextUtils.isEmpty(list.get(i).getImagePath())) {
                wilWidth = (int) (wilWidth + getResources().getDimension(R.dimen.img_56));
            }
        }

        int moreWidth;
        if (list.size() > 5) {
            moreWidth = (int) getResources().getDimension(R.dimen.img_56);// 更多图标
            pend = (int) (pend + getResources().getDimension(R.dimen.space_8));
        } else {
            moreWidth = 0;
        }

        int itemPadding = AppState.getInstance().screenWidth - contentPadding - pend - wilWidth - moreWidth;
        int imgWidth = (int) getResources().getDimension(R.dimen.img_56);
        int padding = (int) (getResources().getDisplayMetrics().density * 1.0f);
        LinearLayout.LayoutParams params;
        // 宽度不足时缩小图片
        if (itemPadding < 0) {
            int imageSize = (wilWidth + itemPadding) / optionNumber;
            params = new LinearLayout.LayoutParams(imageSize, imageSize);
        } else {
            params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        }

        int i = 0;
        for (; i < optionNumber; i++) {
            final AttrModel.ListModel.ValuesModel value = list.get(i);

            String imgUrl = value.getImagePath();
            if (!TextUtils.isEmpty(imgUrl)) {

                MySimpleDraweeView optionItemImage = new MySimpleDraweeView(ProductDetailActivity.this);
                optionItemImage.setBackground(getResources().getDrawable(R.drawable.bg_option_img_selected));
                // One pixel-per-density of padding lets the selected background show as a border
                // around each image.
                optionItemImage.setPadding(padding, padding, padding, padding);

                colorContentLayout.addView(optionItemImage, params);
                // load options
                ImageUtils.displayWithOptions(imgUrl, optionItemImage, 2);
            }
        }
        if (list.size() > 5) {

            ImageView moreView = new ImageView(this);
            moreView.setImageResource(R.mipmap.colour_more);
            // The "more" icon reuses the image params, so it shrinks together with the images.
            colorContentLayout.addView(moreView, params);
        }
    }

    private void bindWishState() {
        if (wishLayout == null || productDetail == null) {
            return;
        }

        boolean isWished = productDetail.isWished();
        wishLayout.setSelected(isWished);
        wishButton.setLiked(isWished);

        // The second wish entry is revealed only once a real wish state is known. The total text
        // shows the server value as is.
        wishLayout1.setVisibility(View.VISIBLE);
        wishLayout1.setSelected(isWished);
        wishButton1.setLiked(isWished);

        wishTotalText.setText(productDetail.getWishTotal());
    }

    private void bindProductDetail() {

        if (productDetail == null) {
            return;
        }
        // The type must be parsed before updateTypeViews and updateActionButtons, because both
        // read productType.
        productType = Integer.parseInt(productDetail.getType());
        updateTypeViews();
        if (TextUtils.isEmpty(productDetail.getShippingTipUrl())) {
            shippingTipText.setVisibility(View.GONE);
        } else {
            shippingTipText.setVisibility(View.VISIBLE);
        }

        updateActionButtons();
        bindWishState();

        // 现金送
        DeliveryRelatedMode deliveryRelatedMode = productDetail.getDeliveryRelatedMode();
        if (deliveryRelatedMode != null) {
            // The cash-delivery row appears whenever the title list exists. The first two titles
            // fill the two text and icon slots, and later titles are ignored.
            if (deliveryRelatedMode.cashDeliveryTitles != null) {
                cashDeliveryLayout.setVisibility(View.VISIBLE);
                if (deliveryRelatedMode.cashDeliveryTitles.size() > 0) {
                    DeliveryRelatedMode.CashDeliveryTitle title = deliveryRelatedMode.cashDeliveryTitles.get(0);
                    cashDeliveryText1.setText(title.getTitle());
                    ImageUtils.displayImage(title.getImagesUrl(), cashDeliveryImage1);
                }
                if (deliveryRelatedMode.cashDeliveryTitles.size() > 1) {
                    DeliveryRelatedMode.CashDeliveryTitle title = deliveryRelatedMode.cashDeliveryTitles.get(1);
                    cashDeliveryText2.setText(title.getTitle());
                    ImageUtils.displayImage(title.getImagesUrl(), cashDeliveryImage2);
                }
            }
            // Slot 0 holds the free-shipping text and slot 1 the expected-dispatch text, both
            // rendered as HTML. An empty string hides its line, and a missing slot leaves the line
            // untouched.
            String[] txts = deliveryRelatedMode.freeShoppingInfos;
            if (txts != null) {
                if (txts.length > 0) {
                    String s = txts[0];
                    if (!TextUtils.isEmpty(s)) {
                        freeShippingText.setText(Html.fromHtml(s));
                        freeShippingText.setVisibility(View.VISIBLE);
                    } else {
                        freeShippingText.setVisibility(View.GONE);
                    }
                }
                if (txts.length > 1) {
                    String s = txts[1];
                    if (!TextUtils.isEmpty(s)) {
                        expectedDispatchText.setText(Html.fromHtml(s));
                        expectedDispatchText.setVisibility(View.VISIBLE);
                    } else {
                        expectedDispatchText.setVisibility(View.GONE);
                    }
                }
            }
        }

        // bindGroupStatus runs after updateActionButtons, so the join-group views chosen there use
        // groupId before bindGroupStatus may clear it.
        bindAttributes();

        bindProductInfo();

        bindGroupSection();

        bindStoreInfo();

        bindFlashDeals();

        bindGroupStatus();

        showCoupons(NewUserCouponManager.getInstance().getCustomerCoupon());

        EventLogger.getTracker().logViewProduct(TrackingMapper.toProductInfo(productDetail), getRequestManager());

        AppsflyerKit.trackContentView(this, productId, productDetail.getSoldPriceUsd());

    }

    private void updateActionButtons() {
        // Whether the product can be added to the cart picks buy-now or out-of-stock. The type
        // checks below then override that choice.
        if (productDetail.isCanAddCart()) {
            individualShoppingLayout.setVisibility(View.GONE);
            groupShoppingLayout.setVisibility(View.GONE);
            outOfStockLayout.setVisibility(View.GONE);
            buyNowLayout.setVisibility(View.VISIBLE);
        } else {
            individualShoppingLayout.setVisibility(View.GONE);
            groupShoppingLayout.setVisibility(View.GONE);
            buyNowLayout.setVisibility(View.GONE);
            outOfStockLayout.setVisibility(View.VISIBLE);
        }
        if (productType == 2 && productDetail.isCanAddCart()) {
            individualShoppingLayout.setVisibility(View.GONE);
            groupShoppingLayout.setVisibility(View.GONE);
            buyNowLayout.setVisibility(View.VISIBLE);
        }

        // Group products that can be added show both the individual and the group button in place
        // of buy-now. With a groupId and isCanGroup, the join views replace those two buttons.
        if (productType == 1 && productDetail.isCanAddCart()) {
            individualShoppingLayout.setVisibility(View.VISIBLE);
            groupShoppingLayout.setVisibility(View.VISIBLE);
            buyNowLayout.setVisibility(View.GONE);
        }
        if (productType == 1 && StringUtils.isNotEmpty(groupId) && productDetail.isCanGroup()) {
            groupClickView.setVisibility(View.VISIBLE);
            joinGroupView.setVisibility(View.VISIBLE);
            groupAvatarLayout.setVisibility(View.VISIBLE);
            individualShoppingLayout.setVisibility(View.GONE);
            groupShoppingLayout.setVisibility(View.GONE);
        }
        // Called before the footer becomes visible, so the delayed transition animates it sliding
        // in.
        slideFooterIn();
        footerLayout.setVisibility(View.VISIBLE);
        ViewCompat.setElevation(footerLayout, getContext().getResources().getDimension(R.dimen.space_8));
    }

    private void shareProduct(final int operation) {
        if (openDetailModel == null) {
            return;
        }
        // already got share data
        if (shareData != null) {
            return;
        }
        // For example, a price of "$9" and a name of "Mug" give the title "$9 - Mug", taken from
        // the intent model rather than the loaded detail.
        final String title = openDetailModel.formatProductsPrice + " - " + openDetailModel.productsName;
        final String image = openDetailModel.imageUrl;
        CustomBgCallback<BaseResp<ShareModel>> callback;
        // Operation 0 fetches silently and only caches the result. Any other operation shows a
        // dialog callback, caches the result and then shares to that channel.
        if (operation == 0) {
            callback = new CustomBgCallback<BaseResp<ShareModel>>() {
                @Override
                public void onResult(BaseResp<ShareModel> resp) {
                    shareData = resp.data;
                    shareData.setTitle(title);
                    shareData.setImage(image);
                    shareData.setPid(productId);
                }

                @Override
                public void onFail(String message) {
                }
            };
        } else {
            callback = new DialogBgCallback<BaseResp<ShareModel>>(this) {
                @Override
                public void onResult(BaseResp<ShareModel> resp) {
                    shareData = resp.data;
                    shareData.setTitle(title);
                    shareData.setImage(image);
                    shareData.setPid(productId);
                    shareViaChannel(operation);
                }

                @Override
                public void onFail(String message) {
                }
            };
        }
        ShareHelper.shareProduct(this, productId, title, image, tag, callback);
    }

    private void openShareDialog() {
        ShareHelper.showShareDialogWithListener(this, shareData, new ShareHelper.ShareListener() {

            @Override
            public void onShareChosen(ShareOptionsDialog dialog, int position) {
                TrackingEvents.trackBrowseProduct(ProductDetailActivity.this, "Share", "product_name", productId);

                // Channel taps are tracked under their network name. Position 0 and unknown
                // positions only record the generic share event.
                switch (position) {
                    default:
                    case 0:
                        break;
                    case 1:
                        TrackingEvents.trackBrowseProduct(ProductDetailActivity.this, "Share", "Detail_share_name", "Facebook");
                        break;
                    case 2:
                        TrackingEvents.trackBrowseProduct(ProductDetailActivity.this, "Share", "Detail_share_name", "Pinterest");
                        break;
                    case 3:
                        TrackingEvents.trackBrowseProduct(ProductDetailActivity.this, "Share", "Detail_share_name", "Twitter");
                        break;
                }

                // Without cached data the fetch is started with this position, so the share
                // happens once the data arrives and the dialog stays open. With cached data it
                // shares at once and closes the dialog.
                if (shareData == null) {
                    shareProduct(position);
                } else {
                    shareViaChannel(position);
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                TrackingEvents.trackBrowseProductView(ProductDetailActivity.this, "Share", "Detail_layer_cancel");
            }
        });
    }

    private void startPurchase(int type, String groupId) {
        if (productDetail == null) {
            return;
        }

        AttrModel attr = productDetail.getAttr();
        // A product with an attribute list and options always goes through the option dialog,
        // which is created once and reused, whatever its type.
        if (attr != null && !StringUtils.isEmpty(attr.getList()) && !StringUtils.isEmpty(attr.getOption())) {
            if (optionDialog == null) {
                optionDialog = new ProductOptionDialog(this, productDetail, openDetailModel, getRequestManager());
            }
            optionDialog.open(type, groupId);
            return;
        }

        // Products without options that are not group products add one unit to the cart directly.
        if (productType != 1) {
            CartHelper.addToCart(this, "", productId, "1", tag, getRequestManager());
            return;
        }

        if (!AppState.getInstance().loggedIn) {
            openLogin();
            return;
        }

        // Types 0 and 2 count as single purchases, and type 1 as a group purchase carrying
        // groupId.
        boolean isSingle = type == 0 || type == 2;
        OrderPayHelper.addToCartAndBuy(this, null,
                OrderPayHelper.buildOrderConfirmModel(productId, "", groupId, seckillId, "1", "", isSingle, type, null),
                productDetail, openDetailModel, tag);
    }

    private void goHome() {
        // Posts ResultWrapper code 202 before opening the main screen and finishing this one.
        EventBusUtils.post(new ResultWrapper(202));
        openActivity(MainActivity.class);
        finish();
    }

    private void showDeliveryDescDialog() {
        // The sheet is built once, from the delivery list present at the first tap, and only when
        // that list is non-empty.
        if (productDetail == null || productDetail.getDeliveryDescList() == null || productDetail.getDeliveryDescList().size() == 0) {
            return;
        }
        if (deliveryDescDialog == null) {
            deliveryDescDialog = new DeliveryBottomSheet(this, productDetail.getDeliveryDescList());
        }
        deliveryDescDialog.show();
    }

    private void bindReviewSummary(final BaseResp resp, int currentTotal) {
        try {

            reviewsCard.setVisibility(View.VISIBLE);

            JSONObject jsonObject = resp.mObject;
            // 设置review的总数
            if (jsonObject.has("total")) {
                String total = jsonObject.getString("total");
                reviewNumText.setText("(" + total + ")");
            }
            // 设置review的平均评分
            if (jsonObject.has("avg_star_per")) {
                String avgRate = jsonObject.getString("avg_star_per");
                reviewRatingBar.setRating(Float.valueOf(avgRate));
            }
            // 是否存在图片评论、存在则加载前4个
            if (jsonObject.has("buyers_show")) {
                JSONArray array = jsonObject.getJSONArray("buyers_show");
                int count = array.length();
                // An empty buyers_show array returns early, leaving the image row hidden.
                if (count == 0) {
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    urls.add(array.getString(i));
                }
                reviewImagesLayout.setVisibility(View.VISIBLE);
                reviewImagesLine.setVisibility(View.VISIBLE);
                reviewImagesLayout.removeAllViews();
                float mDensity = getResources().getDisplayMetrics().density;
                int margin = (int) (mDensity * 8);
                // Fits four square images in the screen width minus six 8 dp margins. For example,
                // a width of 1080 at density 3 gives (1080 - 144) / 4 = 234 px each. Only the
                // first four URLs are shown.
                int screenW = AppState.getInstance().screenWidth - margin * 6;
                int imageW = screenW / 4;
                int size = urls.size() > 4 ? 4 : urls.size();
                for (int i = 0; i < size; i++) {
                    ImageView buyerShowImg = new ImageView(this);
                    buyerShowImg.setMaxWidth(imageW);
                    buyerShowImg.setMinimumWidth(imageW);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageW, imageW);
                    buyerShowImg.setLayoutParams(params);
                    ImageBinding.loadImageWithPlaceholder(buyerShowImg, urls.get(i), 1);
                    reviewImagesLayout.addView(buyerShowImg);
                }
            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
    }

    private void hideGroupPanels() {
        // Hides the review card, the "see all" link, the rating and the empty layout, and resets
        // the count to "(0)". It is called when the review adapter reports state 2.
        reviewsCard.setVisibility(View.GONE);
        reviewSeeAllText.setVisibility(View.GONE);
        reviewNumText.setText("(0)");
        reviewRatingLayout.setVisibility(View.GONE);
        reviewEmptyLayout.setVisibility(View.GONE);
    }

    private void likeReview(final ProductReviewModel reviewModel, final int position) {
        // Liking a review needs a signed-in user, and a review already liked (isLike 1) is not
        // sent again.
        if (!AppState.getInstance().loggedIn) {
            showSignInPrompt();
            return;
        }

        if (reviewModel.getIsLike() == 1) {
            return;
        }

        JmHttp.apis().reviewLike(reviewModel.getReviewsId()).tag(tag).enqueue(new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onFail(String message) {
                reviewModel.setIsLike(1);
                if (reviewAdapter != null) {
                    reviewAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onResult(BaseResp resp) {
                markReviewLiked(reviewModel, position);
            }
        });
    }

    private void markReviewLiked(ProductReviewModel reviewModel, int position) {
        reviewModel.setIsLike(1);
        // The like count is a numeric string, for example "7" becomes "8". Only that row is
        // redrawn.
        reviewModel.setLikeCount(String.valueOf(Integer.parseInt(reviewModel.getLikeCount()) + 1));
        if (reviewAdapter != null) {
            reviewAdapter.notifyItemChanged(position);
        }
    }

    private void bindGroupingList(List<ProductGroupingModel.ListModel> list, String count) {
        // The card and the empty view are hidden first. A null or empty list shows the zero-count
        // text, and a non-empty one shows the count, the card and the scrolling list.
        groupingCard.setVisibility(View.GONE);
        groupingEmptyView.setVisibility(View.GONE);
        if (StringUtils.isEmpty(list)) {
            showEmptyGroupText();
            groupingListSwitcher.setVisibility(View.GONE);
        } else {
            groupingNumText.setText(Html.fromHtml("<font color='#333333'>" + count + " </font>" + getResources().getString(R.string.detail_people_grouping_now)));
            groupingListSwitcher.setVisibility(View.VISIBLE);
            groupingCard.setVisibility(View.VISIBLE);
            groupingListSwitcher.setItems(list);
        }
    }

    private void showCoupons(NewUserCouponModel couponModel) {

        // Flash-deal products and a detail that has not loaded skip coupons entirely, and
        // showFloatCoupon also runs only in that case.
        if (productDetail != null && !productDetail.isFlashDealsProd()) {
            NewUserCouponManager.showFloatCoupon(this);

            if (couponItemView == null) {
                return;
            }

            // Old rows are cleared and the section is hidden before rebuilding, so repeated
            // updates never stack rows. A missing or used coupon model leaves the section hidden.
            couponContainer.removeAllViews();
            couponItemView.setVisibility(View.GONE);

            if (couponModel == null || couponModel.isUsed()) {
                return;
            }
            List<NewUserCouponModel.CouponBean> couponList = couponModel.getCoupon();

            for (NewUserCouponModel.CouponBean couponBean : couponList) {
                View childView = View.inflate(this, R.layout.item_coupon, null);
                TextView couponTotalText = childView.findViewById(R.id.tv_coupon_total);
                TextView couponCodeValue = childView.findViewById(R.id.tv_code_value);
                couponTotalText.setText(HtmlFormatter.toSpanned(couponBean.getText()));
                couponCodeValue.setText(couponBean.getCode());
                // Tapping either the code value or its label copies the code and shows a copy
                // toast.
                View.OnClickListener copyListener = v -> {
                    AppUtils.copyToClipboard(couponBean.getCode());
                    ToastUtils.show(getContext(), R.string.copy_success);
                };
                couponCodeValue.setOnClickListener(copyListener);
                childView.findViewById(R.id.tv_code).setOnClickListener(copyListener);
                couponContainer.addView(childView);
                couponItemView.setVisibility(View.VISIBLE);
            }

        }
    }

}
