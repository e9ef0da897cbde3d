/*
 * Shows the result page after an order is paid and reports the purchase to several analytics
 * services. Loading starts in loadData, which requests the completion data. Its callback then
 * sends the tracking events, builds the list header, fills the recommendation grid and loads the
 * banner. The header is the individual summary, or the group view when the order's group is not
 * yet complete; the group view also prefetches a share link. Back navigation goes through
 * handleBack: while a share link is held, the user is asked to invite friends before leaving.
 * Leaving returns home or simply finishes, depending on the page that opened this one.
 */
package com.zenvitor.app.module.pay;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import renveno.analytics.info.OrderTrackerInfo;
import renveno.analytics.info.ProdTrackerInfo;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.module.common.model.FbParameterModel;
import com.zenvitor.app.module.common.model.GaParameterModel;
import com.zenvitor.app.module.common.model.Slider;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.order.OrderListActivity;
import com.zenvitor.app.module.order.PlaceOrderActivity;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.model.OrderCompleteModel;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.OrderProductInfo;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.share.model.ShareModel;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.AppsflyerKit;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomBanner;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.GroupAvatarView;

import analytics.EventLogger;
import exposure.track.ExposureTagger;
import exposure.track.Switchable;
import app.exposure.scroll.ExposureCollector;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are assigned lazily. The intent extras are read in parseIntent, the completion model
 * arrives in getData's callback, and the header views exist only after initAdapter has built a
 * header. So code running before the completion response must not touch them.
 */
public class PayCompleteActivity extends CustomActivity {
    //shipping time
    private CustomRegularTextView shippingTimeText;

    //page
    private String fromPage = "";

    private CustomRegularTextView tipText;
    private CustomRegularTextView orderNumberText;
    private CustomRegularTextView groupNumText;
    private CustomRegularTextView productNameText;
    private ImageView headerImage;
    private CountdownView countdownView;
    private GroupAvatarView groupAvatarView;
    private GroupAvatarView successAvatarView;

    private CustomStateView stateView;

    CustomBanner banner;

    /**
     * At most one of these three source models is normally present. Each comes from its own intent
     * extra, and initTextValue checks them in this order to pick the tracking branch. getData uses
     * the first-payment endpoint only when openOrderConfirm is set.
     */
    private OrderModel orderModel;
    private OrderDetailModel orderDetail;
    private OrderCompleteModel completeModel;
    private String payMethod;
    private String orderNo;
    private Slider slider;
    private List<Slider.SliderModel> sliderModels;

    private CustomRegularTextView payStatusText;

    private OpenOrderConfirmModel openOrderConfirm;

    /**
     * 曝光埋点
     */
    private ExposureCollector exposureCollector;

    private RecyclerView recommendList;

    /**
     * Order numbers from the completion response. When this list is non-empty it takes priority
     * over the single orderNo in the header text.
     */
    private List<String> orderList;
    /**
     * Cached group share link. It stays null until requestShareLink succeeds. A non-null value
     * makes handleBack show the invite dialog and lets share() skip another request.
     */
    private String shareLink;
    private RecommendAdapter recommendAdapter;


    /**
     * Builds one purchase record from the completion model's GA product list and FB parameters,
     * then sends it through the branch for the source model that was passed in. A first payment
     * uses trackPurchase and a "Success" event; a list or detail repayment uses trackOrder and a
     * "Repay Success" event. If the FB or GA parameters or their lists are null, the exception
     * handler catches the failure, logs it, and no event is sent.
     */
    private void initTextValue() {
        try {
            FbParameterModel fb = completeModel.getFbParameter();
            GaParameterModel ga = completeModel.getGaParameter();

            List<ProdTrackerInfo> infos = new ArrayList<>();
            List<GaParameterModel.ProductParameterModel> prods = ga.getProduct();
            // Each GA product becomes one ProdTrackerInfo, so the record keeps the GA list's order
            // and size.
            for (GaParameterModel.ProductParameterModel prod : prods) {
                ProdTrackerInfo p = new ProdTrackerInfo();
                p.setCateNameEn(prod.getCategory())
                        .setProductsId(prod.getProductId())
                        .setProductsName(prod.getName())
                        .setFinalPriceUsd(prod.getPrice())
                        .setQuantity(prod.getQuantity());
                infos.add(p);
            }

            HashMap<String, String> fbMap = new HashMap<>();
            // Content ids and categories are joined with commas. For example, ids [11, 12] become
            // "11,12".
            fbMap.put("fb_content_id", com.zenvitor.app.framework.util.StringUtils.join(fb.getContentIds().toArray(), ","));
            fbMap.put("fb_content_type", fb.getContentType());
            fbMap.put("fb_product_category", com.zenvitor.app.framework.util.StringUtils.join(fb.getContentCategory().toArray(), ","));

            OrderTrackerInfo order = new OrderTrackerInfo();
            order.setOrdersId(orderNo)
                    .setCurrency(fb.getCurrency())
                    .setTotalUsd(fb.getValue())
                    .setProdTrackerInfoList(infos);
            order.putSpecialData(1, fbMap);

            // The branches are exclusive and checked in priority order. If no source model was
            // passed, only the object building above runs and nothing is reported.
            if (openOrderConfirm != null) {
                EventLogger.getDispatcher().trackPurchase(this, order);

                AnalyticsTracker.trackPlaceOrder(openOrderConfirm, completeModel, payMethod, orderNo);

                EventLogger.getDispatcher().trackEvent(this, "Pay", "Success", payMethod);

                trackOrderConfirm(orderNo, openOrderConfirm);
            } else if (orderModel != null) {
                EventLogger.getDispatcher().trackOrder(this, order);

                AnalyticsTracker.trackRepayOrder(orderModel, completeModel, payMethod, orderNo);

                EventLogger.getDispatcher().trackEvent(this, "Pay", "Repay Success", payMethod);

                trackOrder(orderNo, orderModel);
            } else if (orderDetail != null) {
                EventLogger.getDispatcher().trackOrder(this, order);

                AnalyticsTracker.trackRepayOrderDetail(orderDetail, completeModel, payMethod, orderNo);

                EventLogger.getDispatcher().trackEvent(this, "Pay", "Repay Success", payMethod);

                trackOrderDetail(orderNo, orderDetail);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Fetches banner slides. It relies on initAdapter having already assigned the banner view,
     * which is why getData calls it last. A null or empty slide list hides the banner, and a
     * failed request switches the whole page to the error state.
     */
    private void loadBanner() {
        JmHttp.apis().getBanner(24).tag(tag).enqueue(new CustomBgCallback<BaseResp<Slider>>() {
            @Override
            public void onFail(String msg) {
                stateView.showError();
            }

            @Override
            public void onResult(BaseResp<Slider> response) {
                slider = response.data;

                if (slider != null && StringUtils.isNotEmpty(slider.getSliderList())) {
                    // Kept in a field so the click and page listeners can map a position back to a
                    // slide. The image list below keeps the same index order.
                    sliderModels = slider.getSliderList();

                    List<String> imgList = new ArrayList<>();
                    for (Slider.SliderModel slider : sliderModels) {
                        imgList.add(slider.getBannersImage());
                    }

                    // With exactly one image, the page indicator and looping are turned off; two
                    // or more enable both.
                    if (imgList.size() == 1) {
                        banner.setPointViewVisible(false);
                        banner.setCanLoop(false);
                    } else {
                        banner.setPointViewVisible(true);
                        banner.setCanLoop(true);
                    }
                    banner.setData(imgList);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates the individual order summary, hooks up its banner and buttons, and fills it through
     * bindIndividualInfo. Because initAdapter always calls this, the banner and the other
     * individual views are assigned even when the group header is the one shown.
     */
    private View createIndividualHeader() {
        View view = View.inflate(this, R.layout.pay_activity_pay_complete_individual, null);
        headerImage = (ImageView) view.findViewById(R.id.iv_header);
        payStatusText = (CustomRegularTextView) view.findViewById(R.id.tv_pay_status);
        tipText = (CustomRegularTextView) view.findViewById(R.id.tv_tip);
        orderNumberText = (CustomRegularTextView) view.findViewById(R.id.tv_order);
        shippingTimeText = (CustomRegularTextView) view.findViewById(R.id.tv_shippingtime);
        successAvatarView = (GroupAvatarView) view.findViewById(R.id.ll_group_success_avatar);
        banner = (CustomBanner) view.findViewById(R.id.iv_group_banner);
        // The page listener reports a banner impression for the slide now shown. The null check
        // covers pages shown before loadBanner has stored the slides.
        banner.setOnPageClickListener(new CustomBanner.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (sliderModels != null) {
                    ExposureTagger.trackBannerView(itemView, sliderModels.get(position).getBannersId(), "");
                    exposureCollector.reportExposure(null, itemView, false);
                }
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions come from the same list used to build the images, so the index
                // matches. Slides with an empty URL ignore the click.
                Slider.SliderModel model = sliderModels.get(position);
                if (StringUtils.isNotEmpty(model.getBannersUrl())) {
                    DeeplinkRouter.route(model.getBannersUrl(), PayCompleteActivity.this);
                }
            }
        });
        view.findViewById(R.id.btn_home).setOnClickListener(this);
        view.findViewById(R.id.btn_check_order).setOnClickListener(this);
        Button button = (AppCompatButton) view.findViewById(R.id.btn_check_order);
        // The check-order button is hidden when there is no source page, and shown for the pay web
        // view or the place-order page. Any other source leaves the layout's own visibility.
        if (StringUtils.isEmpty(fromPage)) {
            button.setVisibility(View.GONE);
        } else if (fromPage.equals(PayWebViewActivity.class.getSimpleName())
                || fromPage.equals(PlaceOrderActivity.class.getSimpleName())) {
            button.setVisibility(View.VISIBLE);
        }
        bindIndividualInfo();
        return view;
    }

    /**
     * Inflates the group view used while the group is still open. It wires the share, rule, home,
     * product and check-order controls to onClick, then fills countdown, avatars and product name
     * through bindGroupInfo.
     */
    private View createGroupHeader() {
        View view = View.inflate(this, R.layout.pay_activity_pay_complete_group, null);
        countdownView = (CountdownView) view.findViewById(R.id.cv_end_time);
        groupNumText = (CustomRegularTextView) view.findViewById(R.id.tv_group_num);
        groupAvatarView = (GroupAvatarView) view.findViewById(R.id.ll_grouping_avatar);
        productNameText = (CustomRegularTextView) view.findViewById(R.id.tv_product_name);
        view.findViewById(R.id.ll_group_note).setOnClickListener(this);
        view.findViewById(R.id.btn_facebook).setOnClickListener(this);
        view.findViewById(R.id.btn_pinterest).setOnClickListener(this);
        view.findViewById(R.id.btn_twitter).setOnClickListener(this);
        view.findViewById(R.id.btn_home).setOnClickListener(this);
        view.findViewById(R.id.ll_product_info).setOnClickListener(this);
        TextView checkOrderText = (CustomRegularTextView) view.findViewById(R.id.btn_check_order);
        checkOrderText.setOnClickListener(this);
        // Underlines the check-order text so it reads as a link; anti-aliasing keeps the underline
        // smooth.
        checkOrderText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        checkOrderText.getPaint().setAntiAlias(true);
        // Same visibility rule as the check-order button in the individual header.
        if (StringUtils.isEmpty(fromPage)) {
            checkOrderText.setVisibility(View.GONE);
        } else if (fromPage.equals(PayWebViewActivity.class.getSimpleName())
                || fromPage.equals(PlaceOrderActivity.class.getSimpleName())) {
            checkOrderText.setVisibility(View.VISIBLE);
        }
        bindGroupInfo();
        return view;
    }

    /**
     * Runs after the completion model arrives. Without it the page shows the error state and no
     * header or list is built. Otherwise it creates the recommendation adapter, attaches one
     * header, binds the adapter to the grid, and starts loading.
     */
    private void initAdapter() {
        OrderCompleteModel model = completeModel;
        if (model == null) {
            stateView.showError();
            return;
        }
        if (model.getOrderInfo() != null) {
            completeModel.getOrderInfo().getProductId();
        }
        recommendAdapter = new RecommendAdapter(tag, this, stateView, 8, getRequestManager());
        OrderCompleteModel.GroupModel group = completeModel.getGroup();
        // Built before the condition on purpose, so the banner field that loadBanner writes to
        // always exists.
        View individualHeader = createIndividualHeader();
        // an unfinished group shows the group header instead of the individual one
        View header = group != null && group.getIsSucced().equals("0") ? createGroupHeader() : individualHeader;
        recommendAdapter.addHeaderView(header);
        recommendAdapter.bindToRecyclerView(recommendList);
        recommendAdapter.reload();
    }

    /**
     * Reads the order number, source page, payment method and the one optional source model from
     * the extras; with no extras all of them stay null. A non-empty payment method tags requests
     * as the payment view, and otherwise they are tagged with the share page name.
     */
    private void parseIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNo = extras.getString("order_no");
            fromPage = extras.getString("from");
            payMethod = extras.getString("paymethod");
            getIntent().getBooleanExtra("is_repay", false);
            openOrderConfirm = (OpenOrderConfirmModel) extras.getSerializable("order_confirm_model");
            orderModel = (OrderModel) extras.getSerializable("order_list_model");
            orderDetail = (OrderDetailModel) extras.getSerializable("order_details_model");
        }
        if (StringUtils.isNotEmpty(payMethod)) {
            getRequestManager().setActivityName("PayCompleteActivity");
            getRequestManager().setActionName("view");
        } else {
            getRequestManager().setActivityName("PayCompleteShareActivity");
        }
    }

    /**
     * Two vertical staggered columns with space_10 spacing between cards.
     */
    private void initRecyclerView() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendList.setLayoutManager(manager);
        recommendList.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
    }

    /**
     * Posts a ResultWrapper event with code 202 before opening the main screen, so subscribers can
     * react, and then finishes this page.
     */
    private void backToHome() {
        EventBusUtils.post(new ResultWrapper(202));
        openActivity(MainActivity.class);
        finish();
    }

    /**
     * Opens the ordered product's detail page. It does nothing when the completion model, its
     * order info or the product id is missing.
     */
    private void openProductDetail() {
        OrderCompleteModel model = completeModel;
        if (model != null && model.getOrderInfo() != null) {
            OrderCompleteModel.OrderInfoModel orderInfo = completeModel.getOrderInfo();
            if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getProductId())) {
                ProductDetailNavigator.openDetailById(this, orderInfo.getProductId(), orderInfo.getProductName(),
                        orderInfo.getSmallImage());
            }
        }
    }

    /**
     * Shared by the toolbar arrow and the system back key. Once a share link has been loaded, a
     * confirm dialog appears first: the positive action only dismisses it and keeps the user on
     * the page, and the negative action leaves through close().
     */
    private void handleBack() {
        if (StringUtils.isNotEmpty(shareLink)) {
            DialogHelper.showConfirmDialogWithCaps(this, getString(R.string.no_friend_invited_yet),
                    getString(R.string.not_for_now),
                    getString(R.string.btn_invite_friends), false, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    if (action == DialogAction.POSITIVE) {
                        dialog.dismiss();
                        return;
                    }
                    if (action == DialogAction.NEGATIVE) {
                        close();
                    }
                }
            });
            return;
        }
        close();
    }

    /**
     * Fills the individual header from the completion model. The model must already be set,
     * because it is read without a null check.
     */
    private void bindIndividualInfo() {
        if (StringUtils.isNotEmpty(orderList)) {
            StringBuilder builder = new StringBuilder();
            // Every number is prefixed with a comma and the first comma is then removed. For
            // example, ["A1", "B2"] gives ",A1,B2", which becomes "A1,B2".
            for (String number : orderList) {
                builder.append(",");
                builder.append(number);
            }
            StringBuilder numbers = new StringBuilder(builder.toString().replaceFirst(",", ""));
            orderNumberText.setText(getString(R.string.order_number) + numbers);
        } else if (StringUtils.isNotEmpty(orderNo)) {
            orderNumberText.setText(getString(R.string.order_number) + orderNo);
        }
        // An orders status of "4" shows the waiting image; every other value shows the success
        // image.
        if ("4".equals(completeModel.getOrdersStatus())) {
            headerImage.setImageResource(R.mipmap.ic_pay_wait);
        } else {
            headerImage.setImageResource(R.mipmap.ic_settle_success_default);
        }
        if (StringUtils.isNotEmpty(completeModel.getTips())) {
            tipText.setText(completeModel.getTips());
        }
        if (StringUtils.isNotEmpty(completeModel.getTitle())) {
            payStatusText.setText(completeModel.getTitle());
        }
        if (StringUtils.isNotEmpty(completeModel.getShippingTime())) {
            shippingTimeText.setText(getString(R.string.shipping_time) + completeModel.getShippingTime());
        }
        // Shipping time is hidden when the model has none, whatever text the layout held before.
        shippingTimeText.setVisibility(StringUtils.isNotEmpty(completeModel.getShippingTime()) ? View.VISIBLE : View.GONE);
        List<String> avatarList = completeModel.getAvatarList();
        OrderCompleteModel.GroupModel group = completeModel.getGroup();
        // With no group the remaining count passed to the avatar view is 0.
        int remainQuantity = group != null ? group.getRemainQuantity() : 0;
        if (StringUtils.isNotEmpty(avatarList)) {
            successAvatarView.setAvatars(avatarList, remainQuantity);
            successAvatarView.setVisibility(View.VISIBLE);
        } else {
            successAvatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the group header and starts a share-link request with -1, so the link is only stored
     * and no share sheet opens. This call expects a non-null group, which initAdapter ensures
     * before it picks this header.
     */
    private void bindGroupInfo() {
        OrderCompleteModel.GroupModel group = completeModel.getGroup();
        List<String> avatarList = completeModel.getAvatarList();
        OrderCompleteModel.OrderInfoModel orderInfo = completeModel.getOrderInfo();
        int remainQuantity = group.getRemainQuantity();
        requestShareLink(-1);
        groupAvatarView.setAvatars(avatarList, remainQuantity);
        bindGroupCountdown(group);
        bindProductName(orderInfo);
    }

    private void openGroupNote() {
        DeeplinkRouter.route(SiteUrls.getGroupRuleUrl(), getContext());
    }

    /**
     * Pages opened from the pay web view return to the home screen through backToHome; every other
     * source just finishes this activity.
     */
    private void close() {
        if (StringUtils.isNotEmpty(fromPage) && fromPage.equals(PayWebViewActivity.class.getSimpleName())) {
            backToHome();
            return;
        }
        finish();
    }

    /**
     * The first-payment endpoint is used only when an order-confirm model was passed; repayments
     * use the general pay-finish endpoint. On success the order list is stored first, then
     * tracking runs, then the adapter and its headers are built, and the banner loads last because
     * it writes into the header's banner view.
     */
    private void getData() {
        (openOrderConfirm != null ? JmHttp.apis().fristPayFinish(orderNo).tag(tag) : JmHttp.apis().payFinish(orderNo).tag(tag))
                .enqueue(new CustomBgCallback<BaseResp<OrderCompleteModel>>() {
            @Override
            public void onFail(String msg) {
                stateView.showError();
            }

            @Override
            public void onResult(BaseResp<OrderCompleteModel> response) {
                completeModel = response.getData();
                orderList = completeModel.getOrdersList();
                initTextValue();
                initAdapter();
                loadBanner();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        parseIntent();
        // The exposure switch always reports enabled, so banner impressions are never filtered out
        // here.
        exposureCollector = new ExposureCollector(new Switchable() {
            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        // Retry shows the loading state again and repeats the whole completion request, including
        // its tracking and header building.
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                stateView.showLoading();
                getData();
            }
        });
    }

    /**
     * The loading state stays visible until getData's callback either builds the list or shows the
     * error.
     */
    @Override
    public void loadData() {
        super.loadData();
        stateView.showLoading();
        getData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.complete));
        initRecyclerView();
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        recommendList = (RecyclerView) findViewById(R.id.rv_recommend);
        stateView = (CustomStateView) findViewById(R.id.stateView);
    }

    /**
     * The default back behaviour is replaced, so the system back key follows the same
     * invite-dialog and close rules as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Click handler for both header layouts. A control that one layout lacks never reaches its
        // case.
        switch (view.getId()) {
            // Records the check-order action, opens the order list and finishes this page, so
            // pressing back from the list does not return here.
            case R.id.btn_check_order:
                TrackingEvents.trackPlaceResult(this, "CheckOrder", "Complete");
                openActivity(OrderListActivity.class);
                finish();
                break;
            case R.id.btn_facebook:
                // Each share button first records a fixed click string through the request
                // manager, then shares with a platform code: 1 for this button, 2 for Pinterest, 3
                // for Twitter.
                RecordSender.recordPageView("18338222980\t.deals\tAndroid\tcompletePayment\tclick\tmiddle_groupingShareFb_button_181205\t\u70b9\u51fb\u5c06\u53d1\u8d77\u7684\u62fc\u5355\u5206\u4eab\u5230facebook",
                        getRequestManager());
                share(1);
                break;
            case R.id.btn_home:
                TrackingEvents.trackPlaceResult(this, "VisitAgain", "Complete");
                backToHome();
                break;
            case R.id.btn_pinterest:
                RecordSender.recordPageView("18338222981\t.deals\tAndroid\tcompletePayment\tclick\tmiddle_groupingSharePin_button_181205\t\u70b9\u51fb\u5c06\u53d1\u8d77\u7684\u62fc\u5355\u5206\u4eab\u5230pinterest",
                        getRequestManager());
                share(2);
                break;
            case R.id.btn_twitter:
                RecordSender.recordPageView("18338222982\t.deals\tAndroid\tcompletePayment\tclick\tmiddle_groupingShareTwi_button_181205\t\u70b9\u51fb\u5c06\u53d1\u8d77\u7684\u62fc\u5355\u5206\u4eab\u5230twitter",
                        getRequestManager());
                share(3);
                break;
            case R.id.ll_group_note:
                openGroupNote();
                break;
            case R.id.ll_product_info:
                openProductDetail();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pay_activity_pay_complete);
    }

    /**
     * Stops the group countdown if the group header was built and resets the exposure collector's
     * scroll state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownView != null) {
            countdownView.stop();
        }
        if (exposureCollector != null) {
            exposureCollector.resetScrollState();
        }
    }

    /**
     * Uses the cached link when one exists. Otherwise it fetches the link, and the request's
     * callback shares to the same platform once the link arrives.
     */
    private void share(int platform) {
        // without a share link yet, fetch it first and share once it arrives
        if (StringUtils.isEmpty(shareLink)) {
            requestShareLink(platform);
            return;
        }
        OrderPayHelper.shareGroupOrder(this, completeModel, shareLink, platform);
    }

    /**
     * Fetches the group share link; a platform of -1 only stores the link without sharing.
     */
    private void requestShareLink(final int platform) {
        // With no completion model there is nothing to share, so no request is made. The group and
        // order info are then read without checks, so this path expects a group order.
        OrderCompleteModel model = completeModel;
        if (model == null) {
            return;
        }
        OrderCompleteModel.OrderInfoModel orderInfo = model.getOrderInfo();
        OrderCompleteModel.GroupModel group = completeModel.getGroup();
        String groupId = group.getGroupId();
        String partakeId = group.getPartakeId();
        String productId = orderInfo.getProductId();
        String smallImage = orderInfo.getSmallImage();
        int remainQuantity = group.getRemainQuantity();
        // The title is formatted with Locale.US, so the remaining count is written with plain
        // ASCII digits whatever the device locale.
        String title = String.format(Locale.US, "\u3010Only %d place left\u3011I lead group of %s at %s",
                Integer.valueOf(remainQuantity), orderInfo.getProductName(), orderInfo.getSoldPriceFormat());
        HashMap<String, String> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("partake_id", partakeId);
        map.put("pid", productId);
        map.put("type", "5");
        map.put("image", smallImage);
        map.put("title", title);
        JmHttp.apis().getShareContent(map).tag(tag).enqueue(new CustomBgCallback<BaseResp<ShareModel>>() {
            @Override
            public void onResult(BaseResp<ShareModel> response) {
                ShareModel data = response.data;
                // Only a non-empty link is cached. A failed or empty response leaves shareLink
                // null, so the back dialog stays off and the next share tap requests the link
                // again.
                if (data != null && StringUtils.isNotEmpty(data.getLink())) {
                    shareLink = data.getLink();
                    if (platform != -1) {
                        OrderPayHelper.shareGroupOrder(PayCompleteActivity.this, completeModel, shareLink, platform);
                    }
                }
            }

            @Override
            public void onFail(String msg) {}
        });
    }

    /**
     * Keeps the layout's text when there is no order info or no product name.
     */
    private void bindProductName(OrderCompleteModel.OrderInfoModel model) {
        if (model != null && !StringUtils.isEmpty(model.getProductName())) {
            productNameText.setText(model.getProductName());
        }
    }

    /**
     * The remaining time is treated as seconds and converted to milliseconds for the countdown
     * view; for example, 3600 becomes 3,600,000. The remaining count is written in a colored span
     * ahead of the "people needed" text.
     */
    public void bindGroupCountdown(OrderCompleteModel.GroupModel model) {
        if (model == null) {
            return;
        }
        long remainMillis = model.getRemainTime() * 1000;
        countdownView.start(remainMillis);
        int remainQuantity = model.getRemainQuantity();
        groupNumText.setText(Html.fromHtml("<font color='#fd3462'>" + remainQuantity + " </font>"
                + getResources().getString(R.string.people_needed_inviting)));
    }

    /**
     * Builds three parallel lists from the confirm model's products: ids, USD sold prices and
     * quantities, where index i in each list describes the same product. These go to AppsFlyer
     * together with the order's USD total. Any missing part is caught and logged, and no event is
     * sent.
     */
    private void trackOrderConfirm(String orderId, OpenOrderConfirmModel model) {
        try {
            List<SpellListModel.ProductsModel> products = model.getSpellListModel().getProducts();
            List<String> ids = new ArrayList<>();
            List<String> quantities = new ArrayList<>();
            List<String> prices = new ArrayList<>();
            String totalUsd = model.getSpellListModel().getOrderTotal().getTotalUsd();
            for (SpellListModel.ProductsModel product : products) {
                ids.add(String.valueOf(product.getProductInfo().getProductId()));
                prices.add(product.getProductInfo().getSoldPriceUSD());
                quantities.add(String.valueOf(product.getProductInfo().getQuantity()));
            }
            trackAppsflyerPurchase(orderId, totalUsd, ids, prices, quantities);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Repayment from the order list: the same parallel lists, taken from each product entry's
     * info, with the order's own USD total.
     */
    private void trackOrder(String orderId, OrderModel model) {
        try {
            List<OrderProductInfo> proList = model.getProList();
            List<String> ids = new ArrayList<>();
            List<String> quantities = new ArrayList<>();
            List<String> prices = new ArrayList<>();
            String orderTotalUsd = model.getOrderTotalUsd();
            for (OrderProductInfo info : proList) {
                ids.add(String.valueOf(info.getProductInfo().getProductsId()));
                prices.add(info.getProductInfo().getFinalPriceUsd());
                quantities.add(String.valueOf(info.getProductInfo().getProductsQuantity()));
            }
            trackAppsflyerPurchase(orderId, orderTotalUsd, ids, prices, quantities);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Repayment from the order detail page: the same parallel lists, read straight from each
     * product and paired with the detail's USD total.
     */
    private void trackOrderDetail(String orderId, OrderDetailModel model) {
        try {
            List<OrderDetailModel.ProductsModel> products = model.getProducts();
            List<String> ids = new ArrayList<>();
            List<String> quantities = new ArrayList<>();
            List<String> prices = new ArrayList<>();
            String totalUsd = model.getOrderTotal().getTotalUsd();
            for (OrderDetailModel.ProductsModel product : products) {
                ids.add(String.valueOf(product.getProductsId()));
                prices.add(product.getFinalPriceUsd());
                quantities.add(String.valueOf(product.getProductsQuantity()));
            }
            trackAppsflyerPurchase(orderId, totalUsd, ids, prices, quantities);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Sends one purchase event. Quantities, prices and content ids stay lists, the currency is
     * always USD, the order id is the receipt id, and the revenue is passed as a string.
     */
    private void trackAppsflyerPurchase(String orderId, String revenue, List<String> ids, List<String> prices,
            List<String> quantities) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("af_quantity", quantities);
        map.put("af_content_type", "product");
        map.put("af_price", prices);
        map.put("af_currency", "USD");
        map.put("af_receipt_id", orderId);
        map.put("af_content_id", ids);
        map.put("af_revenue", revenue);
        AppsflyerKit.trackPurchase(this, map);
    }
}
