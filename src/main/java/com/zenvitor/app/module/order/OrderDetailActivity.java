/*
 * Shows the detail screen for one order and the actions it allows. initData takes the order id and
 * the type code from a deep link or from intent extras. getData then requests the order, and for
 * types 4, 5 and 7 also its logistics; each response stores its model and calls bindOrderData.
 * bindOrderData clears the shared items list, refills it by type for the product list shown as a
 * header of the recommendation list, and then sets the bottom buttons. Button clicks branch on the
 * same type code. Successful state changes post a PaymentEvent, and incoming bus events can finish
 * or reload the screen.
 */
package com.zenvitor.app.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.event.ActivityChecker;
import com.zenvitor.app.event.PaymentEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.cart.CartActivity;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.logistics.LogisticsActivity;
import com.zenvitor.app.module.logistics.model.LogisticsModel;
import com.zenvitor.app.module.order.adapter.CodOutStockOptionAdapter;
import com.zenvitor.app.module.order.adapter.OrderDetailAdapter;
import com.zenvitor.app.module.order.adapter.PaymentMethodAdapter;
import com.zenvitor.app.module.order.dialog.CancelReasonDialog;
import com.zenvitor.app.module.order.model.AddressItem;
import com.zenvitor.app.module.order.model.GroupInfoEntity;
import com.zenvitor.app.module.order.model.GroupInfoItem;
import com.zenvitor.app.module.order.model.LogisticsEntity;
import com.zenvitor.app.module.order.model.OrderDetailEntity;
import com.zenvitor.app.module.order.model.OrderDetailItem;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderDetailModel.CodOutStockNoticModel.SelectOption;
import com.zenvitor.app.module.order.model.OutStockNoticeEntity;
import com.zenvitor.app.module.order.model.PaymentItem;
import com.zenvitor.app.module.order.model.PaymentListModel;
import com.zenvitor.app.module.order.model.PaymentSectionItem;
import com.zenvitor.app.module.order.model.PlaceholderItem;
import com.zenvitor.app.module.order.model.ProductsOrderTotalEntity;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.contact.livechat.LiveChatLauncher;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.review.EditReviewsActivity;
import com.zenvitor.app.module.store.StoreActivity;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import network.http.client.RequestManager;
import logging.core.AppLogger;
import app.tracking2.AppTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs initData to run before initViews, because initRecyclerView uses the two adapters built
 * there. It also needs initViews to run before bindListeners, which adds a listener to the product
 * RecyclerView that initRecyclerView creates.
 */
public class OrderDetailActivity extends CustomActivity {

  RecyclerView mRvRecommend;
  AppCompatButton mBtnBuyItAgain;
  AppCompatButton mBtnPay;
  AppCompatButton mBtnCancel;
  /**
   * Bottom action bar. getData hides it, each bind method shows or hides it, and bindOrderData
   * applies the final overrides.
   */
  LinearLayout mLlBottom;
  CustomStateView mStateView;
  AppCompatButton mBtnConfirmAddress;

  private String orderId;
  /**
   * Type code "1" to "8". It picks the fetch endpoint, the bind method and what the two main
   * buttons do. An unknown value such as the extras default "0" uses bindDefaultOrder.
   */
  private String orderType;
  /**
   * Replaced by the server value on every order response. A value of "4" hides the whole bottom
   * bar in bindOrderData.
   */
  private String orderStatus;
  /**
   * Starts from the extras and is then replaced by the server value. While true, recommendations
   * are not loaded and the confirm-address button is shown.
   */
  private boolean needCodConfirm;

  /**
   * Built in code, not taken from the layout, and added as the first header of the recommendation
   * adapter, so the order sections scroll together with the recommendations.
   */
  private RecyclerView productRecyclerView;
  /**
   * Stays null until the first order response arrives. Bind methods and click handlers read it
   * without fetching it again.
   */
  private OrderDetailModel orderDetail;
  /**
   * Stays null until the logistics response arrives. The shipping, review and completed layouts
   * wait for it.
   */
  private LogisticsModel logistics;
  private OrderDetailAdapter orderDetailAdapter;
  /**
   * The same list instance is owned by orderDetailAdapter. Bind methods clear and refill it in
   * place and then notify the adapter, so this reference must not be replaced.
   */
  private List<MultiItemEntity> items;
  private RecommendAdapter recommendAdapter;
  /**
   * Created only by bindUnpaidOrder, and only when the order has a payment list. onPayClick passes
   * it on to start payment.
   */
  private PaymentMethodAdapter paymentAdapter;
  /**
   * Created only by bindCodOrder when an out-of-stock notice exists. confirmCodAddress reads the
   * selection from it.
   */
  private CodOutStockOptionAdapter codOptionAdapter;
  /**
   * Created in bindUnpaidOrder. It is used only from the type "1" cancel path, which is the same
   * type that creates it.
   */
  private CancelReasonDialog cancelDialog;
  private LiveChatLauncher liveChatHelper;

  /**
   * 立即付款
   * 立即购买
   * 查看物流
   * 邀请好友
   * 取消订单
   */
  public void onViewClicked(View view) {
    // bindOrderData relabels btn_cancel and btn_pay by order type, so what these two buttons do is
    // decided by orderType in the methods they call.
    switch (view.getId()) {
      case R.id.btn_buy_it_again:
        buyAgain();
        break;
      // 可能是取消订单, 可能是查看物流
      case R.id.btn_cancel:
        onCancelClick();
        break;
      case R.id.btn_confirm_address:
        TrackingEvents.trackOrder(this, "Operation", "Details_AddressConfirm", null);
        confirmCodAddress();
        break;
      // 可能是待评价, 可能是去评价，可能是确认收货，可能是付款
      case R.id.btn_pay:
        onPayClick();
        break;
    }
  }

  private void onCancelClick() {
    // Only type "1", cancel with a reason, and type "4", view logistics, do anything here. Every
    // other type leaves the click without effect.
    switch (orderType) {
      case "1": // 取消订单
        TrackingEvents.trackOrder(this, "Operation", "Details_Cancel", null);
        fetchCancelReasons();
        break;
      // 查看物流
      case "4":
        checkLogistics();
        break;
      default:
        break;
    }
  }

  /**
   * 根据订单状态处理主按钮点击
   */
  private void onPayClick() {
    // The branches match the labels the bind methods give the button: "1" pays, "2" invites, "4"
    // confirms receipt, "5" writes a review and "3" opens the first product.
    switch (orderType) {
      // 未支付订单，走支付流程
      case "1":
        // 上报商品id
        AppTracker.getRecorder().reportCheckoutUrl(getProductIds(), getRequestManager(), null);
        TrackingEvents.trackOrder(this, "Operation", "Details_PayForIt", null);
        OrderPayHelper.startPaymentWithDetail(this, orderDetail, paymentAdapter, false, tag);
        break;
      // 邀请好友
      case "2":
        onInviteFriendsClick();
        break;
      // 确认收货
      case "4":
        TrackingEvents.trackOrder(this, "Operation", "Details_Confirm", null);
        OrderPayHelper.showConfirmReceiptDialog(getContext(), orderId, tag, new DialogBgCallback<BaseResp>(getContext()) {
          // A failed receipt confirmation does nothing on this screen.
          @Override public void onFail(String msg) {
          }
          @Override public void onResult(BaseResp response) {
            // On success it opens the completion page for this order, posts PaymentEvent so
            // subscribers can refresh, and closes this screen.
            Bundle bundle = new Bundle();
            bundle.putString("orders_id", orderId);
            openActivity(TransactionCompleteActivity.class,bundle);
            EventBusUtils.post(new PaymentEvent());
            finish();
          }
        });
        break;
      // 评价订单
      case "5":
        TrackingEvents.trackOrder(this, "Operation", "Details_Review", null);
        Bundle bundle = new Bundle();
        bundle.putString("orders_id", orderId);
        // The review always targets the first product of the order.
        bundle.putString("products_id", ((OrderDetailModel.ProductsModel) orderDetail.getProducts().get(0)).getProductsId());
        openActivity(EditReviewsActivity.class,bundle);
        break;
      case "3":
        ProductDetailNavigator.openFromOrderDetail(this, (OrderDetailModel.ProductsModel) orderDetail.getProducts().get(0));
        break;
    }
  }

  /**
   * 再次购买，成功后跳转至购物车
   */
  private void buyAgain() {
    // On success the cart opens and this screen closes. An unsuccessful response and a request
    // failure both show the message.
    JmHttp.apis().repurchase(orderId).tag(tag).enqueue(new DialogBgCallback<BaseResp>(this) {
      @Override
      public void onResult(BaseResp response) {
        if (response.isSuccess()) {
          startActivity(new Intent(OrderDetailActivity.this, CartActivity.class));
          finish();
        } else {
          showMessage(response.msg);
        }
      }
      @Override
      public void onFail(String msg) {
        showMessage(msg);
      }
    });
  }

  private void confirmCodAddress() {
    // Without an order id no request is sent.
    if (TextUtils.isEmpty(orderId)) return;
    // 通知服务器确认收货地址
    String oId;
    // A value of 2 requires one out-of-stock option to be chosen. The loop keeps the id of the
    // last selected option; the click listener in bindCodOrder keeps at most one selected. With
    // options A, B and C and only B selected, oId becomes B's id.
    if (orderDetail.getIsNeedCodConfirm() == 2) {
      oId = "";
      // 能确认地址，但是有选项，取出选中的选项
      for (int i = 0; i < codOptionAdapter.getData().size(); i++) {
        SelectOption option = (SelectOption) codOptionAdapter.getData().get(i);
        if (option.isSelect()) {
          oId = option.getId();
        }
      }

      // With no selection the user is told to choose, and the list scrolls back to the top, where
      // the order header holding the options sits.
      if (StringUtils.isEmpty(oId)) {
        showMessage(getString(R.string.please_select_your_option_before));
        int offset = mRvRecommend.computeVerticalScrollOffset();
        if (offset > 0) {
          mRvRecommend.smoothScrollToPosition(0);
        }
        return;
      }
    } else {
      // For any other value the request is sent with an empty option id.
      oId = "";
    }

    JmHttp.apis().codOrderConfirm(orderId, oId).tag(tag).enqueue(new DialogBgCallback<BaseResp>(this) {

      // This two-argument failure callback shows the message. For code "611" it also posts
      // PaymentEvent and reloads the order. The one-argument overload below is left empty.
      @Override public void onFail(String code, String msg) {
        super.onFail(code, msg);
        if ("611".equals(code)) {
          EventBusUtils.post(new PaymentEvent());
          getData();
        }
        showMessage(msg);
      }

      @Override public void onFail(String msg) {
      }

      @Override public void onResult(BaseResp response) {
        // 跳转到确认成功页面
        EventBusUtils.post(new PaymentEvent());
        Intent intent = new Intent(OrderDetailActivity.this, ConfirmSuccessActivity.class);
        intent.putExtra("msg", response.msg);
        // Request code 10 makes onActivityResult reload the order when the confirmation page
        // returns.
        startActivityForResult(intent, 10);
      }
    });
  }

  private void fetchLogistics() {
    JmHttp.apis().getLogisticsInfo(orderId).tag(tag).enqueue(new CustomBgCallback<BaseResp<LogisticsModel>>(){
      @Override public void onFail(String msg) {
        // Stops the order request, which carries the same tag suffix as in fetchOrderInfo, and
        // shows the error state. Retry calls getData, which starts both requests again.
        RequestManager.getInstance().cancelTag((Object) (tag + "getOrderInfo"));
        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
      }
      @Override public void onResult(BaseResp<LogisticsModel> response) {
        logistics = response.data;
        // If the order has not arrived yet, the layouts that need logistics return early.
        // Whichever response arrives second builds the list.
        bindOrderData();
      }
    });
  }

  private void fetchCancelReasons() {
    JmHttp.apis().getCancelOrderReasons().tag(tag).enqueue(new DialogBgCallback<BaseResp<List<String>>>(getContext()) {
      @Override
      public void onFail(String msg) {
      }
      @Override public void onResult(BaseResp<List<String>> response) {
        // Reasons are fetched on every cancel tap and shown with type 0. The chosen reason goes to
        // cancelOrder2 through the listener set up in initCancelDialog.
        cancelDialog.showReasons(orderId, 0, response.data);
      }
    });
  }

  /**
   * Returns an empty string when there is no order, no products, or any exception. Products with
   * ids 11 and 12 give "11,12".
   */
  private String getProductIds() {
    String codesString = "";
    try {
      if (orderDetail!=null && !StringUtils.isEmpty(orderDetail.getProducts())) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < orderDetail.getProducts().size(); i++) {
          codes.add(((OrderDetailModel.ProductsModel) orderDetail.getProducts().get(i)).getProductsId());
        }
        codesString = com.zenvitor.app.framework.util.StringUtils.join(codes.toArray(), ",");
      }
    } catch (Exception e) {
      AppLogger.error(e);
    }
    return codesString;
  }

  /**
   * 拼团列表详情
   */
  private void onListDetailsClick() {
    // A value of "1" opens the payment-complete page for this order. Any other value opens the
    // group page with the whole order model passed as a Serializable.
    if (orderDetail.getGroupInfo().getIsSucced().equals("1")) {
      OrderPayHelper.startPayCompleteByOrderNo(this, orderId);
    } else {
      Bundle bundle = new Bundle();
      bundle.putSerializable("order_details_model", orderDetail);
      openActivity(ViewGroupActivity.class, bundle);
    }
  }

  private void initCancelDialog() {
    // The listener ignores the type argument and cancels with the chosen reason.
    cancelDialog = new CancelReasonDialog(getContext(), new CancelReasonDialog.OnReasonSelectedListener() {
      @Override
      public void onReasonSelected(String orderId, String reason, int type) {
        cancelOrder2(orderId, reason);
      }
    });
  }

  private void initRecyclerView() {
    // Recommendations use a two-column staggered grid.
    mRvRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    mRvRecommend.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
    productRecyclerView = new RecyclerView(this);
    productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    productRecyclerView.setHasFixedSize(false);
    productRecyclerView.setNestedScrollingEnabled(false);
    productRecyclerView.setAdapter(orderDetailAdapter);
    // Adding the product list as a header here first keeps it above the "you might like" header,
    // which is added later when recommendations load.
    recommendAdapter.addHeaderView(productRecyclerView);
    recommendAdapter.bindToRecyclerView(mRvRecommend);
  }

  /**
   * Skips recommendations when there is no order yet, for unpaid type "1", and while COD
   * confirmation is pending.
   */
  private void loadRecommend() {
    if (orderDetail == null) return;
    if ("1".equals(orderType)) return;
    if (needCodConfirm) return;

    // Loads only while the adapter is empty, so later reloads through getData do not fetch the
    // recommendations again.
    if (StringUtils.isEmpty(recommendAdapter.getData())) {
      recommendAdapter.setParam(6, orderId); // 加载订单推荐列表
      recommendAdapter.reload();
    }
  }

  private void onInviteFriendsClick() {
    OrderPayHelper.startPayCompleteByOrderNo(this, orderId);
  }

  private void checkLogistics() {
    // Returns without any message if logistics or its track info is missing.
    if (logistics==null) return;

    LogisticsModel.TrackInfoModel trackInfo = logistics.getTrackInfo();
    if (trackInfo==null) return;

    // When the track code is 1 and a message exists, the message is shown and the logistics page
    // does not open.
    if (trackInfo.getCode()==1 && StringUtils.isNotEmpty(trackInfo.getMsg())) {
      showMessage(trackInfo.getMsg());
      return;
    }

    Intent intent = new Intent(getContext(), LogisticsActivity.class);
    intent.putExtra("orders_id", orderId);
    // The logistics page gets the order id and the first product's id.
    intent.putExtra("products_id", ((OrderDetailModel.ProductsModel) orderDetail.getProducts().get(0)).getProductsId());
    startActivity(intent);
  }

  @Override
  public void initData() {
    super.initData();
    // On the deep-link path the id comes from the last path segment, and a non-empty order_id
    // query value replaces it. The type comes from the status query value. For a path ending in
    // 123 with order_id=456 and status=4, orderId is "456" and orderType is "4". orderStatus and
    // needCodConfirm keep their defaults.
    if (parseDeeplinkUri()) {
      orderId = deeplinkUri.getLastPathSegment();
      if (StringUtils.isNotEmpty(deeplinkUri.getQueryParameter("order_id"))) {
        orderId = deeplinkUri.getQueryParameter("order_id");
      }
      orderType = deeplinkUri.getQueryParameter("status");

    } else {
      Bundle bundle = getIntent().getExtras();
      if (null != bundle) {
        orderId = bundle.getString("orders_id");
        orderStatus = bundle.getString("order_status", "0");
        // Missing extras give "0", which later uses the default layout.
        orderType = bundle.getString("order_type_id", "0");
        needCodConfirm = bundle.getBoolean("is_need_cod_confirm", false);
      }
    }

    items = new ArrayList<>();
    // The adapters are created here because initRecyclerView needs them before any data arrives.
    orderDetailAdapter = new OrderDetailAdapter(items);
    recommendAdapter = new RecommendAdapter(tag, this, null);
  }

  @Override public void bindListeners() {
    super.bindListeners();
    mRvRecommend.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Recommendation taps open the product detail and then set the request source.
        RecommendModel item = (RecommendModel) adapter.getData().get(position);
        ProductDetailNavigator.openFromRecommend(OrderDetailActivity.this, item, null);
        getRequestManager().setSource("orderdetail-bottom-recommend");
      }
    });
    mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
      @Override
      public void onRetryClick(View v) {
        getData();
      }
    });

    // Child clicks inside the product list open group details, logistics, or the store of the
    // first product in the tapped section.
    productRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.tv_list_details:
            onListDetailsClick();
            break;
          case R.id.rl_logistics:
            TrackingEvents.trackOrder(OrderDetailActivity.this, "CheckShipping", "OrderDetails_View", null);
            checkLogistics();
            break;
          case R.id.ll_store_simple_msg:
            ProductsOrderTotalEntity entity = (ProductsOrderTotalEntity) orderDetailAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("store_id", entity.products.get(0).getStoreInfo());
            openActivity(StoreActivity.class, bundle);
            break;
        }
      }
    });

    recommendAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
      @Override
      public void onResult(BaseResp response, int stateCode) {
        // State 0 adds the "you might like" header below the product header.
        if (stateCode == 0) {
          View headView = View.inflate(OrderDetailActivity.this, R.layout.common_you_might_like_it, null);
          recommendAdapter.addHeaderView(headView);
        }
      }
    });

    // The customer-service item exists only when live chat is enabled, as initToolbar decides. The
    // launcher is created on the first tap.
    toolbar.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.menu_customer_service:
          if (liveChatHelper == null) {
            liveChatHelper = new LiveChatLauncher();
          }
          TrackingEvents.trackOrder(this, "Operation", "Details_Livechat", null);
          liveChatHelper.openLiveChat(this);
          return true;
      }
      return false;
    });
  }

  @Override public void loadData() {
    super.loadData();
    getData();
  }
  /**
   * Shows loading and hides the bottom bar until a bind method decides again. Logistics is
   * requested only for types 4, 5 and 7, the ones whose layouts need it.
   */
  private void getData() {
    mStateView.showLoading();
    mLlBottom.setVisibility(View.GONE);
    fetchOrderInfo(orderId);
    if ("4".equals(orderType)
        || "5".equals(orderType)
        ||  "7".equals(orderType)
    ) {
      fetchLogistics();
    }
  }
  @Override public void initViews() {
    super.initViews();
    // The toolbar and the recycler views are set up before bindListeners adds its listeners.
    initToolbar();
    initRecyclerView();
  }

  protected void initToolbar() {
    if (LiveChatLauncher.isLiveChatEnabled()) {
      setupBackToolbar(getString(R.string.order_detail), R.menu.menu_customer_service);
    } else {
      setupBackToolbar(getString(R.string.order_detail));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 10 comes from confirmCodAddress.
    if (requestCode == 10) { // 刷新当前页面
      getData();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.order_activity_detail);
    // Registers this screen so the two @Subscribe methods below receive events.
    registerEventBus();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the order request uses the suffixed tag; the other requests use the plain tag.
    RequestManager.getInstance().cancelTag((Object) (tag + "getOrderInfo"));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFinishEvent(ActivityChecker event) {
    // ActivityChecker decides whether this instance should close.
    if (event.canHandle(this)) {
      finish();
    }
  }

  @Subscribe
  public void onEventMainThread(ResultWrapper event) {
    // Code 502 switches the screen to the completed layout and reloads, which also requests
    // logistics because type 7 is in getData's list.
    if(event.getCode() == 502){
      orderType = "7";
      getData();
    }
  }

  /**
   * 未支付订单
   */
  private void bindUnpaidOrder(OrderDetailModel orderRespData) {
    // 未支付
    items.clear();
    // Layout order: header, address, an optional payment section, products with totals, details,
    // then a placeholder.
    mLlBottom.setVisibility(View.VISIBLE);
    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new AddressItem(orderRespData.getAddress()));
    if (StringUtils.isNotEmpty(orderRespData.getPaymentList())) {
      List<PaymentListModel> paymentList = orderRespData.getPaymentList();
      ArrayList<PaymentItem> paymentBeans = new ArrayList<>();
      // A new payment adapter is built on each bind. setPaymentData fills paymentBeans from the
      // server list.
      paymentAdapter = new PaymentMethodAdapter(paymentBeans);

      paymentAdapter.setPaymentData(paymentBeans, paymentList);

      paymentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
          switch (view.getId()){
            case R.id.cl_payment_metod:
            case R.id.ll_payment_metod:
              // Rows whose payment status is 0 cannot be selected.
              if(((PaymentItem) adapter.getData().get(position)).payment.getStatus() == 0) return;
              paymentAdapter.selectItem(position);
              break;
            case R.id.tv_conditions:
              OrderPayHelper.bindPaymentContext(OrderDetailActivity.this);
              break;
            default:
              break;
          }
        }
      });
      items.add(new PaymentSectionItem(paymentAdapter, paymentList));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    items.add(new PlaceholderItem());
    orderDetailAdapter.notifyDataSetChanged();

    // 初始化取消原因列表Dialog
    initCancelDialog();
  }

  /**
   * 邀请好友
   */
  private void bindInviteOrder(OrderDetailModel orderRespData) {
    items.clear();
    // Only the main button stays visible, relabeled for inviting, which onPayClick type "2"
    // handles.
    mBtnCancel.setVisibility(View.GONE);
    mBtnPay.setText(getString(R.string.btn_invite_friends));
    mLlBottom.setVisibility(View.VISIBLE);
    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new AddressItem(orderRespData.getAddress()));
    // This layout uses GroupInfoItem, while the other layouts use GroupInfoEntity.
    items.add(new GroupInfoItem(orderRespData.getGroupInfo()));
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  /**
   * 待收货
   */
  private void bindShippingOrder(OrderDetailModel orderRespData) {
    // Needs both responses. Until the second one arrives, this call leaves the list and the
    // buttons unchanged.
    if (orderDetail == null || logistics == null) return;

    items.clear();
    // The labels match onCancelClick type "4", view logistics, and onPayClick type "4", confirm
    // receipt.
    mBtnCancel.setText(getString(R.string.order_check_logistics));
    mBtnPay.setText(getString(R.string.order_item_confirm));
    mLlBottom.setVisibility(View.VISIBLE);
    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new LogisticsEntity(logistics));
    items.add(new AddressItem(orderRespData.getAddress()));
    // The group section appears only when the order has a group id.
    if (orderRespData.getGroupInfo().getGroupId()!=null) {
      items.add(new GroupInfoEntity(orderRespData.getGroupInfo()));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  private void bindCodOrder(OrderDetailModel orderRespData) {
    items.clear();
    // All buttons are hidden here. bindOrderData may then show the bar again for repurchase or
    // address confirmation.
    mBtnCancel.setVisibility(View.GONE);
    mBtnPay.setVisibility(View.GONE);
    mLlBottom.setVisibility(View.GONE);
    items.add(new OrderDetailEntity(orderRespData, orderType));

    if(orderRespData.getCodOutStockNotic() !=null ) {
      List<SelectOption> optionList = orderRespData.getCodOutStockNotic().getSelectOption();
      codOptionAdapter = new CodOutStockOptionAdapter(optionList);
      codOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // Single selection: tapping position 1 of 3 options marks only index 1 and clears the
          // others.
          for (int i = 0; i < adapter.getData().size(); i++) {
            SelectOption option = (SelectOption) adapter.getData().get(i);
            option.setSelect(i == position);
          }
          codOptionAdapter.notifyDataSetChanged();
        }
      });
      items.add(new OutStockNoticeEntity(orderRespData.getCodOutStockNotic(), codOptionAdapter));
    }
    items.add(new AddressItem(orderRespData.getAddress()));
    if (orderRespData.getGroupInfo().getGroupId()!=null) {
      items.add(new GroupInfoEntity(orderRespData.getGroupInfo()));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  /**
   * 待评价
   */
  private void bindReviewOrder(OrderDetailModel orderRespData) {
    // Waits for both the order and the logistics, like the shipping layout.
    if (orderDetail == null || logistics == null) return;
    items.clear();
    mBtnCancel.setVisibility(View.GONE);
    // The main button leads to onPayClick type "5", which reviews the first product.
    mBtnPay.setText(getString(R.string.reviews_write_a_reviews));
    mLlBottom.setVisibility(View.VISIBLE);
    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new LogisticsEntity(logistics));
    items.add(new AddressItem(orderRespData.getAddress()));
    if (orderRespData.getGroupInfo().getGroupId()!=null) {
      items.add(new GroupInfoEntity(orderRespData.getGroupInfo()));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  /**
   * 订单已完成
   */
  private void bindCompletedOrder(OrderDetailModel orderRespData) {
    // Waits for both responses, then shows a read-only layout with no buttons.
    if (orderDetail == null || logistics == null) return;
    items.clear();
    mBtnCancel.setVisibility(View.GONE);
    mBtnPay.setVisibility(View.GONE);
    mLlBottom.setVisibility(View.GONE);

    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new LogisticsEntity(logistics));
    items.add(new AddressItem(orderRespData.getAddress()));
    if (orderRespData.getGroupInfo().getGroupId()!=null) {
      items.add(new GroupInfoEntity(orderRespData.getGroupInfo()));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  /**
   * 交易关闭
   */
  private void bindClosedOrder(OrderDetailModel orderRespData) {
    items.clear();

    mBtnCancel.setVisibility(View.GONE);
    mBtnPay.setVisibility(View.GONE);
    mLlBottom.setVisibility(View.GONE);

    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new AddressItem(orderRespData.getAddress()));

    // In the closed layout the group section appears only for type "6"; type "8" never shows it.
    if (orderRespData.getGroupInfo().getGroupId()!=null && orderType.equals("6")) {
      items.add(new GroupInfoEntity(orderRespData.getGroupInfo()));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  /**
   * 默认状态
   */
  private void bindDefaultOrder(OrderDetailModel orderRespData) {
    // Returns when no order is stored yet. The layout is read-only and has no buttons.
    if (orderDetail == null) return;
    items.clear();

    mBtnCancel.setVisibility(View.GONE);
    mBtnPay.setVisibility(View.GONE);
    mLlBottom.setVisibility(View.GONE);

    items.add(new OrderDetailEntity(orderRespData, orderType));
    items.add(new AddressItem(orderRespData.getAddress()));

    if (orderRespData.getGroupInfo().getGroupId()!=null) {
      items.add(new GroupInfoEntity(orderRespData.getGroupInfo()));
    }
    items.add(new ProductsOrderTotalEntity(orderType, orderRespData.getOrderTotalFormatList(), orderRespData.getProducts()));
    items.add(new OrderDetailItem(orderRespData, orderType));
    orderDetailAdapter.notifyDataSetChanged();
  }

  private void fetchOrderInfo(String id) {
    // Cancels any earlier order request, so repeated getData calls from retry, code "611", request
    // code 10 or the 502 event leave only one in flight.
    RequestManager.getInstance().cancelTag((Object) (tag + "getOrderInfo"));
    ("1".equals(orderType)
        ? JmHttp.apis().getUnpaidOrderInfo(id)
        : JmHttp.apis().getOrderInfo(id))
        .tag(tag + "getOrderInfo").enqueue(new CustomBgCallback<BaseResp<OrderDetailModel>>() {
      @Override public void onFail(String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
      }
      // Shows content and replaces orderStatus and needCodConfirm with the server values.
      // Recommendations are decided before the list is built.
      @Override public void onResult(BaseResp<OrderDetailModel> response) {
        mStateView.showContent();
        orderDetail = response.data;
        orderStatus = orderDetail.getOrdersStatus();
        needCodConfirm = orderDetail.isNeedCodConfirm();

        loadRecommend();
        bindOrderData();
      }
    });
  }
  private void bindOrderData() {
    // A missing or empty type, such as a deep link without status, builds nothing.
    if (TextUtils.isEmpty(orderType)) return;

    switch (orderType) {
      case "2":
        bindInviteOrder(orderDetail);
        break;
      case "4":
        bindShippingOrder(orderDetail);
        break;
      case "7":
        bindCompletedOrder(orderDetail);
        break;
      case "5":
        bindReviewOrder(orderDetail);
        break;
      case "1":
        bindUnpaidOrder(orderDetail);
        break;
      case "8":
      case "6":
        bindClosedOrder(orderDetail);
        break;
      case "3":
        bindCodOrder(orderDetail);
        break;
      default:
        bindDefaultOrder(orderDetail);
    }

    // Overrides run after the type layout. Repurchase shows buy-again and the bar. Status "4" then
    // hides the bar and skips the address check. Otherwise a pending COD confirmation shows the
    // confirm-address button. For type "3" with confirmation pending, bindCodOrder hides the bar
    // and this step shows it again with only that button.
    if (orderDetail != null && orderDetail.isShowRepurchase()) {
      mBtnBuyItAgain.setVisibility(View.VISIBLE);
      mLlBottom.setVisibility(View.VISIBLE);
    }

    if ("4".equals(orderStatus)) {
      mLlBottom.setVisibility(View.GONE);
      return;
    }

    if (needCodConfirm) {
      mBtnConfirmAddress.setVisibility(View.VISIBLE);
      mLlBottom.setVisibility(View.VISIBLE);
    } else {
      mBtnConfirmAddress.setVisibility(View.GONE);
    }

  }

  private void cancelOrder2(String orderId, String reason) {
    // On success it posts PaymentEvent, closes the dialog and closes the screen. A failure does
    // nothing here.
    JmHttp.apis().cancelOrder(orderId, reason).tag(tag).enqueue(new DialogBgCallback<BaseResp>(getContext()) {
      @Override
      public void onFail(String msg) {
      }
      @Override
      public void onResult(BaseResp response) {
        EventBusUtils.post(new PaymentEvent());
        cancelDialog.dismiss();
        finish();
      }
    });
  }

}
