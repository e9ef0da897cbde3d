/*
 * Shows a paged list of orders for the status in the "order_status" argument, with a top banner
 * and, when empty, a two-column recommendation grid inside the state view's empty view. orderList
 * is also the order adapter's data, and pageIndex is the next page to request; loadOrders reads
 * both and switches the state view between loading, content, empty and error. Confirming receipt
 * or cancelling posts a PaymentEvent, which, like a ResultWrapper with code 501, reloads page 1.
 * initView must run before initData, which needs stateView.
 */
package com.zenvitor.app.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.event.PaymentEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.Slider;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.logistics.LogisticsActivity;
import com.zenvitor.app.module.order.OrderDetailActivity;
import com.zenvitor.app.module.order.OrderListActivity;
import com.zenvitor.app.module.order.TransactionCompleteActivity;
import com.zenvitor.app.module.order.adapter.OrderListAdapter;
import com.zenvitor.app.module.order.dialog.CancelReasonDialog;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.review.EditReviewsActivity;
import com.zenvitor.app.module.store.StoreActivity;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends CustomPagerFragment {
    /**
     * Handed to OrderListAdapter as its data; the size check in loadOrders and the position-based
     * click handlers read this list directly.
     */
    private List<OrderModel> orderList = new ArrayList<>();
    private OrderListAdapter orderAdapter;
    private RecyclerView rvRecommend;
    private RecyclerView rvOrder;
    /**
     * Next page to request: starts at 1, advances after each non-empty result and is reset to 1 by
     * refreshOrders.
     */
    private int pageIndex = 1;
    /**
     * Stays the empty string only when the fragment has no arguments.
     */
    private String orderStatus = "";
    private CancelReasonDialog cancelDialog;
    private MySimpleDraweeView ivOrderListTopBanner;
    /**
     * First slider from the last successful banner response; while it is null, a banner tap does
     * nothing.
     */
    private Slider.SliderModel sliderModel;
    private CustomStateView stateView;
    private CustomMediumTextView recommendTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_fragment_order_list);
        // Registers the subscriber methods below for PaymentEvent and ResultWrapper.
        registerBus();
    }

    @Subscribe
    public void onEventMainThread(PaymentEvent paymentEvent) {
        if (paymentEvent != null) {
            // confirmOrder and cancelOrder hand an PaymentEvent to EventBusUtils after success,
            // and any received marker reloads page 1.
            refreshOrders();
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            orderStatus = getArguments().getString("order_status");
        }
        recommendAdapter = new RecommendAdapter(tag, getContext(), stateView, 4);
        // Exposure data from the recommendation grid is collected only when the host is
        // OrderListActivity.
        if (getActivity() instanceof OrderListActivity) {
            recommendAdapter.setExposureCollector(((OrderListActivity) getActivity()).getExposureCollector());
        }
        // Last, since it runs onLoadData, whose request needs orderStatus.
        super.initData();
    }

    private RecommendAdapter recommendAdapter;

    @Override
    public void initListener() {
        super.initListener();
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                // Retries with the current pageIndex, so a failed later page is requested again
                // rather than page 1.
                loadOrders();
            }
        });
        ivOrderListTopBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sliderModel != null) {
                    // Only a slider of type "link" is routed; any other type leaves the tap
                    // without effect.
                    if (sliderModel.getType().equals("link")) {
                        DeeplinkRouter.route(sliderModel.getBannersUrl(), getActivity());
                    }
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The banner and order requests run independently; only the order callback moves the state
        // view out of loading.
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrders();
        loadBanner();
    }

    private void loadBanner() {
        JmHttp.apis().getBanner(4).tag(getTag()).enqueue(new CustomBgCallback<BaseResp<Slider>>() {
            @Override
            public void onResult(BaseResp<Slider> response) {
                // A failed response or an empty or missing slider list hides the banner, while a
                // request failure in onFail leaves its visibility unchanged.
                if (response.isSuccess() && response.getData() != null && response.getData().getSliderList() != null && response.getData().getSliderList().size() > 0) {
                    sliderModel = response.getData().getSliderList().get(0);
                    ImageUtils.displayImage(sliderModel.getBannersImage(), (ImageView) ivOrderListTopBanner);
                    ivOrderListTopBanner.setVisibility(View.VISIBLE);
                } else {
                    ivOrderListTopBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void loadOrders() {
        JmHttp.apis().getListByStatus(pageIndex, orderStatus).tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<BasePageResp.DataModel<OrderModel>>>() {
                    @Override
                    public void onFail(String message) {
                        // With nothing loaded yet, the whole screen shows the error state;
                        // otherwise the loaded orders stay and only the load-more footer reports
                        // the failure.
                        if (orderList.size() == 0) {
                            showError();
                        } else {
                            orderAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResult(BaseResp<BasePageResp.DataModel<OrderModel>> response) {
                        if (response.isSuccess()) {
                            // A successful response without a list counts as an error; past page 1
                            // the footer is also marked failed so paging can be retried.
                            if (response.getData() == null || response.getData().getList() == null) {
                                showError();
                                if (pageIndex > 1) {
                                    orderAdapter.loadMoreFail();
                                }
                                return;
                            }
                            if (pageIndex == 1) {
                                // Page 1 replaces the current orders, so a refresh doesn't append
                                // to the old ones.
                                orderAdapter.getData().clear();
                            }
                            orderAdapter.addData(response.getData().getList());
                            // This reads orderList, which was handed to the adapter in
                            // initOrderList and onViewInitialized. It reflects addData only while
                            // the adapter keeps that same list.
                            if (orderList.size() == 0) {
                                showEmptyState();
                            } else {
                                pageIndex++;
                                showContent();
                                // Example: page 1 with orders and hasNext 1 moves pageIndex to 2
                                // and re-enables load more, so the next scroll requests page 2;
                                // any other hasNext value ends paging.
                                if (response.getData().getHasNext() == 1) {
                                    orderAdapter.loadMoreComplete();
                                } else {
                                    orderAdapter.loadMoreEnd(true);
                                }
                            }

                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        // initRecommend needs recommendAdapter from initData, and initOrderList must create
        // orderAdapter before setNewData uses it.
        initRecommend();
        initOrderList();
        // Runs once the view is set up; the already loaded orderList is shown again.
        orderAdapter.setNewData(orderList);
        initCancelDialog();
        ToastUtils.setViewSize(ivOrderListTopBanner.getContext(), ivOrderListTopBanner, 750, 120);
    }

    @Override
    public void initView() {
        super.initView();
        ivOrderListTopBanner = (MySimpleDraweeView) findView(R.id.iv_order_list_top_banner);
        stateView = (CustomStateView) findView(R.id.stateView);
        rvOrder = (RecyclerView) findView(R.id.rv_order);
    }

    private void initCancelDialog() {
        cancelDialog = new CancelReasonDialog(getContext(), new CancelReasonDialog.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(String orderId, String reason, int position) {
                // Reached after the user picks a reason in the dialog opened by showCancelReasons.
                cancelOrder(orderId, reason, position);
            }
        });
    }

    private void initRecommend() {
        View footerView = stateView.getEmptyView();
        // Without an empty view, the grid and its header title are never set up.
        if (footerView == null) return;
        rvRecommend = footerView.findViewById(R.id.rv_recommend);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        // The header holds the title that the result listener below shows or hides; it is added
        // before the adapter is bound to rvRecommend.
        View headerView = View.inflate(getContext(), R.layout.order_header_list_empty, null);
        recommendTitle = headerView.findViewById(R.id.tv_recommend_title);
        recommendAdapter.addHeaderView(headerView);
        recommendAdapter.bindToRecyclerView(rvRecommend);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The source is set on the tracker before navigating, so the detail page is opened
                // with this grid as its source.
                getTracker().setSource("myorders-bottom-alsolike");
                RecommendModel recommendModel = (RecommendModel) adapter.getData().get(position);
                ProductDetailNavigator.openFromRecommend(getActivity(), recommendModel, null);
            }
        });
        recommendAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp resp, int stateCode) {
                // The header title is shown only when stateCode is 0 and hidden for every
                // other result.
                if (stateCode == 0) {
                    recommendTitle.setVisibility(View.VISIBLE);
                } else {
                    recommendTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initOrderList() {
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderListAdapter(orderList);
        rvOrder.setAdapter(orderAdapter);
        rvOrder.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.transparent, R.dimen.space_12, LinearLayoutManager.VERTICAL, true, true));
        // Scrolling near the end of rvOrder calls loadOrders with the pageIndex left by the last
        // result.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders();
            }
        }, rvOrder);

        orderAdapter.setLoadMoreView(new LoadMoreStateView());
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orderList directly, which matches the adapter's rows only while
                // both hold the same list.
                final OrderModel orderModel = orderList.get(position);
                final String orderId = orderModel.getOrdersId();
                switch (view.getId()) {
                    case R.id.btn_buy_again:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_BuyItAgain", null);
                        // Buy again, review and logistics all use the first product in the order's
                        // product list.
                        ProductDetailNavigator.openFromOrderProductInfo(getActivity(), orderModel.getProList().get(0).getProductInfo());
                        break;

                    case R.id.btn_cancel:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_Cancel", null);
                        showCancelReasons(orderId, position);
                        break;

                    case R.id.btn_check_logistics:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_CheckLogistics", null);
                        checkLogistics(orderModel);
                        break;

                    case R.id.btn_confirm:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_Confirm", null);
                        confirmOrder(orderId);
                        break;

                    case R.id.btn_invite_friends:
                        // Opens the pay-complete flow for this order by its id, with no tracking
                        // event.
                        OrderPayHelper.startPayCompleteByOrderNo(getContext(), orderId);
                        break;

                    case R.id.btn_pay:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_PayForIt", null);
                        OrderPayHelper.showPayForItDialog(getContext(), orderModel, false, getTracker(), tag);
                        break;

                    case R.id.btn_review:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_Review", null);
                        Bundle bundle = new Bundle();
                        bundle.putString("orders_id", orderId);
                        bundle.putString("products_id", orderModel.getProList().get(0).getProductInfo().getProductsId());
                        openActivity(EditReviewsActivity.class, bundle);
                        break;

                    case R.id.btn_view_address_confirm:
                        TrackingEvents.trackOrder(getActivity(), "Operation", "List_AddressConfirm", null);
                        openOrderDetail(orderModel);
                        break;

                    case R.id.btn_view_order_detail:
                        openOrderDetail(orderModel);
                        break;

                    case R.id.ll_store_simple_msg:
                        Bundle bundle1 = new Bundle();
                        // The whole store info object is serialized under the "store_id" key.
                        bundle1.putSerializable("store_id", orderModel.getStoreInfo());
                        openActivity(StoreActivity.class, bundle1);
                        break;
                }
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderModel order = orderList.get(position);
                openOrderDetail(order);
            }
        });
    }

    private void confirmOrder(final String orderId) {
        // The helper shows the confirm-receipt dialog; onResult runs only on success, then opens
        // the transaction-complete screen for this order.
        OrderPayHelper.showConfirmReceiptDialog(getContext(), orderId, tag, new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onResult(BaseResp response) {
                Bundle bundle = new Bundle();
                bundle.putString("orders_id", orderId);
                openActivity(TransactionCompleteActivity.class, bundle);
                // The posted event reaches onEventMainThread(PaymentEvent), which reloads the list
                // from page 1.
                EventBusUtils.post(new PaymentEvent());
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper wrapper) {
        // Only code 501 triggers a reload; every other code is ignored.
        switch (wrapper.getCode()) {
            case 501:
                refreshOrders();
                break;
        }
    }

    private void openOrderDetail(OrderModel order) {
        Bundle bundle = new Bundle();
        bundle.putString("orders_id", order.getOrdersId());
        // The order's status, tab id and COD-confirm flag are passed along with its id.
        bundle.putString("order_status", order.getOrdersStatus());
        bundle.putString("order_type_id", order.getTabId());
        bundle.putBoolean("is_need_cod_confirm", order.isNeedCodConfirm());
        openActivity(OrderDetailActivity.class, bundle);
    }

    public void showError() {
        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void checkLogistics(OrderModel order) {
        // Without a tracking number, the order's track message is shown as a toast instead of
        // opening the logistics screen.
        if (StringUtils.isEmpty(order.getTrackNumber())) {
            showToast(order.getTrackMsg());
        } else {
            Intent intent = new Intent(getContext(), LogisticsActivity.class);
            intent.putExtra("orders_id", order.getOrdersId());
            intent.putExtra("products_id", order.getProList().get(0).getProductInfo().getProductsId());
            openIntent(intent);
        }
    }

    private void refreshOrders() {
        // While the lazy load is still pending (isLazyLoaded) this returns without changing the page index or state.
        if (isLazyLoaded) {
            return;
        }
        // Resetting to 1 makes loadOrders clear the adapter's data before adding the fresh page.
        pageIndex = 1;
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadOrders();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void cancelOrder(String orderId, String reason, final int position) {
        JmHttp.apis().cancelOrder(orderId, reason).tag(tag).enqueue(new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onResult(BaseResp response) {
                // The dialog is closed only on success; on failure it stays open.
                cancelDialog.dismiss();
                // The row isn't removed here; the posted PaymentEvent reloads page 1.
                EventBusUtils.post(new PaymentEvent());
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void showEmptyState() {
        // The recommendation grid reloads each time the empty state is shown.
        recommendAdapter.reload();
        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    private void showCancelReasons(final String orderId, final int position) {
        // Reasons are fetched on every cancel tap, and the dialog opens only once they arrive.
        JmHttp.apis().getCancelOrderReasons().tag(tag).enqueue(new DialogBgCallback<BaseResp<List<String>>>(
                getContext()
        ) {
            @Override
            public void onResult(BaseResp<List<String>> response) {
                // response.data goes straight to the dialog along with the order id and position.
                cancelDialog.showReasons(orderId, position, response.data);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
