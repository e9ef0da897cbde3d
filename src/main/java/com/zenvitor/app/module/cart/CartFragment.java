/*
 * Shows the shopping cart: it loads the cart from the server, lists active items followed by a
 * sold-out section, and lets the user select items, change quantities or options, delete them,
 * move them to the wishlist and check out. Each server response that carries a CartModel is stored
 * in cartModel and passed to updateCartView. That method either shows the empty state with
 * recommendations, or refills cartItems, the list the cart adapter was built with, and redraws the
 * totals. Selection changes update the local model first for instant feedback, then send a tagged
 * request after cancelling the previous request with the same tag. Edit mode swaps the checkout
 * controls for wishlist and delete buttons, and is left on pause or when the cart becomes empty.
 */
package com.zenvitor.app.module.cart;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.framework.refresh.CustomSwipeLayout;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.module.cart.adapter.CartListAdapter;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.cart.service.CartHelper;
import com.zenvitor.app.module.cart.service.CartNumLoader;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.detail.dialog.ProductOptionDialog;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.wishlist.api.WishListActions;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.tracking.TrackingMapper;
import com.zenvitor.app.util.AppsflyerKit;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;

import analytics.EventLogger;
import app.tracking2.AppTracker;
import logging.core.AppLogger;
import network.http.client.RequestManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CartFragment extends CustomFragment {
  //----------------------------------------base view-------------------------------------------------------
  RecyclerView mRvCart;
  /**
   * Switches between loading, error, empty and content states; its empty view holds the
   * recommendation grid that setupEmptyView wires up.
   */
  CustomStateView mStateView;

  LinearLayout mLlAllSelect;
  CustomRegularTextView mTvTotalPrice;
  CustomRegularTextView mTvDiscount;
  CustomRegularTextView mTvDiscountPrefix;
  CustomRegularTextView mTvCheckout;
  ConstraintLayout mLlBottom;
  CustomRegularTextView mBtnAddWishlist;
  CustomRegularTextView mBtnDelete;

  CustomSwipeLayout mSwipeLayout;
  /**
   * Total price area, hidden while edit mode is on.
   */
  ConstraintLayout mClTotal;
  ProgressBar mPbLoading;
  /**
   * Coupon tips bar: kept on the first start and hidden after the timer or a close tap, and hidden
   * at once on every later start.
   */
  LinearLayout mLlCouponTips;
  /**
   * Select-all checkbox, recomputed by updateSelectAllCheckbox after each single-item toggle and
   * each list rebuild.
   */
  AppCompatCheckBox mCbSelected;
  private CustomRegularTextView loginText;
  /**
   * Free tips header, inflated once in onViewInitialized and attached to the cart list only while
   * the latest response carries tips.
   */
  private View freeTipsView;
  private CustomRegularTextView freeTipsText;
  /**
   * Pending auto-hide of the coupon tips; disposed on manual close and in onDestroy.
   */
  private Disposable couponTimer;

  /**
   * Latest cart snapshot from the server; null until the first response arrives, and replaced
   * whole by each response.
   */
  private CartModel cartModel;
  private RecommendAdapter headerAdapter;
  private CartListAdapter cartAdapter;

  /**
   * Receives the results of add-cart requests sent for quantity and option changes.
   */
  private CartCallback resultCallback = new CartCallback();
  /**
   * Rows shown by cartAdapter: active items, then the sold-out header, then sold-out items. It is
   * cleared and refilled in place and never reassigned.
   */
  private List<CartModel.ListModel> cartItems = new ArrayList<>();
  /**
   * One row of item type 2 placed before the sold-out items; the same instance is reused on every
   * rebuild.
   */
  private CartModel.ListModel soldOutHeaderItem = new CartModel.ListModel(2);
  private RecyclerView recommendRecycler;
  /**
   * True while the bottom bar shows wishlist and delete instead of total and checkout.
   */
  private boolean isEditMode;
  /**
   * Set on the first onStart, so the coupon timer runs once per fragment instance.
   */
  private boolean couponTipsShown = false;

  /**
   * Handles cart responses by toggling the progress bar, showing the error state on failure and
   * passing each result to updateCartView.
   */
  private class CartCallback extends CustomBgCallback<BaseResp<CartModel>> {
    /**
     * Starts true, and onComplete only ever sets it to true again, so each result rebuilds the
     * whole item list.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onComplete(Call<BaseResp<CartModel>> call) {
      super.onComplete(call);
      // View updates run only while the fragment is added or still has an activity, because a
      // response can arrive after the user has left the screen.
      if (isAdded() || getActivity() != null) {
        mPbLoading.setVisibility(View.GONE);
        isFirstLoad = true;
      }
    }

    @Override
    public void onFail(String errMsg) {
      if (isAdded() || getActivity() != null) {
        mStateView.showError();
      }
    }

    @Override
    public void onStart(Call<BaseResp<CartModel>> call) {
      super.onStart(call);
      if (isAdded() || getActivity() != null) {
        mPbLoading.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onResult(BaseResp<CartModel> response) {
      if (isAdded() || getActivity() != null) {
        cartModel = response.data;
        updateCartView(isFirstLoad);
      }
    }
  }

  /**
   * Flips edit mode. The menu title reads "done" while editing. Total and checkout are visible
   * only outside edit mode, and wishlist and delete only inside it.
   */
  private void toggleEditMode() {
    isEditMode = !isEditMode;
    toolbar.getMenu()
      .findItem(R.id.menu_operate)
      .setTitle(isEditMode ? R.string.done : R.string.recently_viewed_edit);
    mClTotal.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    mTvCheckout.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    mBtnAddWishlist.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    mBtnDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
  }

  /**
   * Logged-out users are sent to the signup route instead, and an empty selection only shows a
   * toast. No order is started in either case.
   */
  private void checkout() {
    if (!AppState.getInstance().loggedIn) {
      DeeplinkRouter.routeZenvitorPath("signup", getContext());
      return;
    }

    if (countSelectedItems() == 0) {
      showToast(mTvCheckout.getContext().getString(R.string.please_select_the_item));
      return;
    }

    TrackingEvents.trackCart(getActivity(), "CheckOut", "Click");
    OpenOrderConfirmModel model = OrderPayHelper.buildOrderConfirmModel("", "", "", "", "", "", false, 3, null);
    OrderPayHelper.addToCartAndBuy(getContext(), null, model, null, null, tag);
  }

  /**
   * Asks for confirmation, then deletes every sold-out item in one request. Nothing happens if no
   * model has loaded or the sold-out list is empty.
   */
  private void deleteSoldOutItems() {
    if (cartModel == null) {
      return;
    }

    if (StringUtils.isEmpty(cartModel.getSoldOutList())) {
      return;
    }

    DialogHelper.showTitledConfirmDialog(getActivity(),
      getString(R.string.tips_delete_all),
      getString(R.string.cancel),
      getString(R.string.yes),
      new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
          // The dialog is closed on both buttons; only the positive button goes on to the delete
          // request.
          dialog.dismiss();
          if (which != DialogAction.POSITIVE) {
            TrackingEvents.trackCart(getActivity(), "Invalid", "Delete_Cancel");
            return;
          }

          TrackingEvents.trackCart(getActivity(), "Invalid", "Delete_OK");
          String attr = CartHelper.joinItemAttrOptions(cartModel.getSoldOutList());
          String ids = CartHelper.joinProductIds(cartModel.getSoldOutList());
          JmHttp.apis().deleteCart(attr, ids, "1").tag(tag).enqueue(new DialogBgCallback<BaseResp<CartModel>>(getContext()) {
            @Override
            public void onResult(BaseResp<CartModel> response) {
              // The delete response is the new cart, so it replaces the model, updates the cart
              // count badge and rebuilds the list without another load.
              cartModel = response.data;
              CartNumLoader.updateCartNum(cartModel);
              refreshCart();
            }

            @Override
            public void onFail(String errMsg) {

            }
          });
        }
      }
    );
  }

  /**
   * The transition is registered before the visibility change so that hiding slides the bar down
   * over 400 ms instead of removing it instantly.
   */
  private void hideCouponTips() {
    Transition transition = new Slide(Gravity.BOTTOM);
    transition.setDuration(400L);
    transition.setInterpolator(new DecelerateInterpolator());
    transition.addTarget(mLlCouponTips);
    TransitionManager.beginDelayedTransition(mLlCouponTips, transition);
    mLlCouponTips.setVisibility(View.GONE);
  }

  /**
   * Collects every selected row, sold-out rows included, skipping rows without product info, and
   * deletes them in one request.
   */
  private void deleteSelectedItems() {
    List<CartModel.ListModel> items = new ArrayList<>();
    for (CartModel.ListModel item : cartAdapter.getData()) {
      CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
      if (proInfo != null && proInfo.getSelected() == 1) {
        items.add(item);
      }
    }

    // With nothing selected, no request is sent.
    if (StringUtils.isEmpty(items)) {
      return;
    }

    String attr = CartHelper.joinItemAttrOptions(items);
    String ids = CartHelper.joinProductIds(items);
    JmHttp.apis().deleteCart(attr, ids, "1").tag(tag).enqueue(new DialogBgCallback<BaseResp<CartModel>>(getContext()) {
      @Override
      public void onResult(BaseResp<CartModel> response) {
        cartModel = response.data;
        CartNumLoader.updateCartNum(cartModel);
        refreshCart();
      }

      @Override
      public void onFail(String errMsg) {

      }
    });
  }

  /**
   * Fetches the full cart. The swipe spinner stops whatever the outcome, and a failure shows the
   * error state and hides the edit menu.
   */
  private void loadCart() {
    JmHttp.apis()
      .getCartList()
      .tag(tag)
      .enqueue(new CustomBgCallback<BaseResp<CartModel>>() {

        @Override
        public void onComplete(Call<BaseResp<CartModel>> call) {
          super.onComplete(call);
          if (isAdded() || getActivity() != null) {
            mSwipeLayout.setRefreshing(false);
          }
        }

        @Override
        public void onFail(String errMsg) {
          if (isAdded() || getActivity() != null) {
            mStateView.showError();
            hideEditMenu();
          }
        }

        @Override
        public void onResult(BaseResp<CartModel> response) {
          if (isAdded() || getActivity() != null) {
            cartModel = response.data;

            // The cart counts as empty only when both the active list and the sold-out list are
            // empty.
            if (StringUtils.isEmpty(cartModel.getList()) && StringUtils.isEmpty(cartModel.getSoldOutList())) {
              hideEditMenu();
              showEmptyCart();
            } else {
              mStateView.showContent();
              refreshCart();
            }

            // The cart count badge is updated on every successful load, whether the cart is empty
            // or not.
            CartNumLoader.updateCartNum(cartModel);
          }
        }
      });
  }

  /**
   * Counts selected rows across cartItems, so selected sold-out rows are counted too.
   */
  private int countSelectedItems() {
    int count = 0;
    for (CartModel.ListModel item : cartItems) {
      if (item.getProInfo() != null && item.getProInfo().getSelected() == 1) {
        count++;
      }
    }
    return count;
  }

  private void hideEditMenu() {
    toolbar.getMenu().findItem(R.id.menu_operate).setVisible(false);
  }

  /**
   * Builds the empty state. A header with the login tip and the shop-now button is added to the
   * recommendation adapter, and both buttons route to this fragment's onClick.
   */
  private void setupEmptyView() {
    View header = View.inflate(getContext(), R.layout.state_empty_cart_header, null);
    loginText = header.findViewById(R.id.tv_login);
    updateLoginTip();

    loginText.setOnClickListener(this);
    header.findViewById(R.id.btn_shop_now).setOnClickListener(this);

    recommendRecycler = mStateView.getEmptyView().findViewById(R.id.rv_recommend);
    // Recommendations are laid out in two staggered vertical columns with 10dp spacing.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recommendRecycler.setLayoutManager(layoutManager);
    recommendRecycler.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
    // The header is added before the adapter is bound, so it is already present when the grid
    // first draws.
    headerAdapter.addHeaderView(header);
    headerAdapter.bindToRecyclerView(recommendRecycler);
  }

  private void setupCartList() {
    mRvCart.setLayoutManager(new LinearLayoutManager(getContext()));
    cartAdapter.bindToRecyclerView(mRvCart);
  }

  /**
   * Shows the sign-in prompt only when logged out. The login word is wrapped in a colored font tag
   * and rendered through Html.fromHtml.
   */
  private void updateLoginTip() {
    if (!AppState.getInstance().loggedIn) {
      loginText.setVisibility(View.VISIBLE);
      loginText.setText(Html.fromHtml("<font color='#f1b810'>" + loginText.getContext().getString(R.string.login_in) + "</font> " +
        loginText.getContext().getString(R.string.to_synchronize_your)));
    } else {
      loginText.setVisibility(View.GONE);
    }
  }

  /**
   * Requires login. It sends the ids of the selected rows to the wishlist and shows the server's
   * message on success.
   */
  private void addSelectedToWishlist() {
    if (!AppState.getInstance().loggedIn) {
      gotoLogin();
      return;
    }

    List<String> selectedIds = new ArrayList<>();
    for (CartModel.ListModel item : cartItems) {
      if (item.getProInfo() != null && item.getProInfo().getSelected() == 1) {
        selectedIds.add(item.getProInfo().getProductId());
      }
    }

    if (selectedIds.size() == 0) {
      showToast(mTvCheckout.getContext().getString(R.string.please_select_the_item));
      return;
    }

    // The selected ids are comma-joined, so products 12 and 34 are sent as "12,34".
    String joinedIds = com.zenvitor.app.framework.util.StringUtils.join(selectedIds.toArray(), ",");
    AppTracker.getRecorder()
        .reportProduct(getTracker(), "wish", joinedIds);
    // Alongside the single joined report above, one wishlist event is logged for each selected
    // product.
    for (CartModel.ListModel item : cartItems) {
      CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
      if (proInfo != null && proInfo.getSelected() == 1) {
        EventLogger.getTracker()
            .logWishlist(TrackingMapper.fromCartItem(proInfo), getTracker());
      }
    }

    WishListActions.addRequest(joinedIds)
        .tag(tag)
        .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
          @Override
          public void onResult(BaseResp response) {
            showToast(response.getMsg());
          }

          @Override
          public void onFail(String errMsg) {

          }
        });
  }

  /**
   * Rebuilds the item list from cartModel; every deletion and load goes through here.
   */
  private void refreshCart() {
    updateCartView(true);
  }

  /**
   * Sets every row to the new select-all state locally, redraws, then sends the state to the
   * server.
   */
  private void toggleSelectAll() {
    // The box is flipped first and the new state read back, so an unchecked box becomes checked
    // and sends 1.
    mCbSelected.setChecked(!mCbSelected.isChecked());
    final int selected = mCbSelected.isChecked() ? 1 : 0;
    for (CartModel.ListModel item : cartItems) {
      if (item.getProInfo() != null) {
        item.getProInfo().setSelected(selected);
      }
    }
    cartAdapter.notifyDataSetChanged();

    // Cancels any earlier select-all request still in flight before sending this one under the
    // same tag, so rapid taps leave only the latest request running.
    postEvent(R.id.ll_all_select);
    JmHttp.apis()
      .selectCart(selected + "", "1")
      .tag(R.id.ll_all_select)
      .enqueue(cartCallback);
  }

  /**
   * Receives selection responses, both select-all and single-item. Its flag also stays true, so
   * each response rebuilds the list.
   */
  private CustomBgCallback<BaseResp<CartModel>> cartCallback = new CustomBgCallback<BaseResp<CartModel>>() {
    private boolean isFirstLoad = true;

    @Override
    public void onComplete(Call<BaseResp<CartModel>> call) {
      super.onComplete(call);
      if (isAdded() || getActivity() != null) {
        mPbLoading.setVisibility(View.GONE);
        isFirstLoad = true;
      }
    }

    @Override
    public void onFail(String errMsg) {
      if (isAdded() || getActivity() != null) {
        mStateView.showError();
      }
    }

    @Override
    public void onStart(Call<BaseResp<CartModel>> call) {
      super.onStart(call);
      if (isAdded() || getActivity() != null) {
        mPbLoading.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onResult(BaseResp<CartModel> response) {
      if (isAdded() || getActivity() != null) {
        cartModel = response.data;
        updateCartView(isFirstLoad);
      }
    }
  };

  /**
   * Checks the box only when the selected count equals the number of active items. For example,
   * with 3 active items all selected it is checked, and with 2 of 3 it is not.
   */
  private void updateSelectAllCheckbox() {
    int selectedCount = countSelectedItems();
    mCbSelected.setChecked(cartModel.getList().size() == selectedCount);
  }

  /**
   * Shows the subtotal, and the discount only when it is positive. A discount of 10 is passed as
   * "10" into the percentage-off string; otherwise both discount views are hidden.
   */
  private void updateTotal() {
    if (cartModel == null || cartModel.getTotal() == null) {
      return;
    }

    CartModel.TotalModel total = this.cartModel.getTotal();
    mTvTotalPrice.setText(total.getSubPriceFormat());
    if (total.getDiscount() > 0) {
      mTvDiscount.setVisibility(View.VISIBLE);
      mTvDiscountPrefix.setVisibility(View.VISIBLE);
      mTvDiscount.setText(getString(R.string.percentage_off, String.valueOf(total.getDiscount())));
    } else {
      mTvDiscount.setVisibility(View.GONE);
      mTvDiscountPrefix.setVisibility(View.GONE);
    }
  }

  /**
   * Inside MainActivity this posts a 202 result on the event bus; inside CartActivity it opens
   * MainActivity and finishes the cart screen. Any other host gets no action.
   */
  private void backToHome() {
    if (getActivity() instanceof MainActivity) {
      EventBusUtils.post(new ResultWrapper(202));
    } else if (getActivity() instanceof CartActivity) {
      openActivity(MainActivity.class);
      getActivity().finish();
    }
  }

  /**
   * Runs only if the tips bar is currently visible, and keeps the subscription so a manual close
   * or onDestroy can cancel the pending hide.
   */
  private void startCouponTimer() {
    if (mLlCouponTips == null || mLlCouponTips.getVisibility() != View.VISIBLE) {
      return;
    }

    mLlCouponTips.setVisibility(View.VISIBLE);
    // hide the coupon tips after five seconds
    couponTimer = Observable.timer(5, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) {
        hideCouponTips();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {

      }
    });
  }

  private void showEditMenu() {
    toolbar.getMenu().findItem(R.id.menu_operate).setVisible(true);
  }

  /**
   * The login tip is refreshed because login state may have changed since the header was built,
   * and the recommendations are reloaded.
   */
  private void showEmptyCart() {
    mStateView.showEmpty();
    updateLoginTip();
    headerAdapter.reload();
  }

  /**
   * Routes the bottom bar, select-all and empty-state header clicks. Delete asks for confirmation
   * before removing the selected rows.
   */
  @Override
  public void onClick(View view) {
    super.onClick(view);
    int viewId = view.getId();
    switch (viewId) {
      case R.id.tv_checkout:
        checkout();
        break;
      case R.id.btn_add_wishlist:
        TrackingEvents.trackCart(getActivity(), "Edit", "Addtowishlist");
        addSelectedToWishlist();
        break;
      case R.id.btn_delete:
        // The dialog strings come from the clicked view's context; without one, nothing is shown.
        final Context context = view.getContext();
        if (context == null) {
          return;
        }

        TrackingEvents.trackCart(getActivity(), "Edit", "Delete");
        DialogHelper.showTitledConfirmDialog(getContext(),
          context.getString(R.string.are_you_sure_you_want_to_delete),
          context.getString(R.string.dialog_app_update_cancel),
          context.getString(R.string.yes),
          new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              if (which == DialogAction.POSITIVE) {
                TrackingEvents.trackCart(getActivity(), "Edit", "Delete_OK");
                deleteSelectedItems();
              } else {
                TrackingEvents.trackCart(getActivity(), "Edit", "Delete_Cancel");
              }
            }
          });
        break;
      case R.id.ll_all_select:
        TrackingEvents.trackCart(getActivity(), "Option", "All");
        toggleSelectAll();
        break;
      case R.id.tv_login:
        TrackingEvents.trackCart(getActivity(), "SignIn", null);
        gotoLogin();
        break;
      case R.id.btn_shop_now:
        TrackingEvents.trackCart(getActivity(), "Shopnow", null);
        backToHome();
        break;
      default:
        break;
    }
  }

  /**
   * Disposing the timer keeps it from running the hide transition a second time after a manual
   * close.
   */
  public void onClickCloseCouponTips() {
    TrackingEvents.trackCart(getActivity(), "CloseCoupontips", null);
    hideCouponTips();
    if (couponTimer != null) {
      couponTimer.dispose();
    }
  }

  /**
   * Registers on the event bus so the two onEventMainThread subscribers receive events. A status
   * bar view is added only when hosted in MainActivity.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cart_fragment_layout);
    registerBus();

    if (getActivity() instanceof MainActivity) {
      addStatusBarView(true);
    }

    if (getTracker() != null) {
      getTracker().setActivityName("CartActivity");
      getTracker().setActionName("view");
    }

    AppsflyerKit.trackViewBasket(getContext());
  }

  /**
   * The coupon timer is disposed before teardown so its callback does not touch views of a
   * destroyed fragment.
   */
  @Override
  public void onDestroy() {
    if (couponTimer != null) {
      couponTimer.dispose();
    }
    super.onDestroy();
  }

  /**
   * Any ToggleHolder event reloads the cart from the server.
   */
  @Subscribe
  public void onEventMainThread(ToggleHolder state) {
    loadCart();
  }

  /**
   * The tracking label names the mode being left, done or edit, before the toggle flips it.
   */
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.menu_operate) {
      if (isEditMode) {
        TrackingEvents.trackCart(getActivity(), "Edit", "done");
      } else {
        TrackingEvents.trackCart(getActivity(), "Edit", "edit");
      }
      toggleEditMode();
    }
    return super.onMenuItemClick(item);
  }

  /**
   * Leaves edit mode on pause, so the screen returns showing the total and checkout.
   */
  @Override
  public void onPause() {
    super.onPause();

    if (isEditMode) {
      toggleEditMode();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * The first start keeps the coupon tips and starts their auto-hide; every later start hides them
   * immediately.
   */
  @Override
  public void onStart() {
    super.onStart();

    if (!couponTipsShown) {
      startCouponTimer();
      couponTipsShown = true;
    } else {
      mLlCouponTips.setVisibility(View.GONE);
    }
  }

  /**
   * cartItems is handed to the cart adapter here, which is why updateCartView refills that list in
   * place rather than replacing it.
   */
  @Override
  public void initData() {
    super.initData();
    headerAdapter = new RecommendAdapter(tag, getContext(), null, 7, getTracker());
    cartAdapter = new CartListAdapter(cartItems);
  }

  /**
   * Retry and pull-to-refresh both reload the cart, and retry shows the loading state first.
   */
  @Override
  public void initListener() {
    super.initListener();
    mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
      @Override
      public void onRetryClick(View retry) {
        mStateView.showLoading();
        loadCart();
      }
    });
    mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadCart();
      }
    });
    mLlAllSelect.setOnClickListener(this);
    mTvCheckout.setOnClickListener(this);
    cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CartModel.ListModel item = (CartModel.ListModel) adapter.getData().get(position);
        CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
        if (proInfo != null) {
          // Item type 3 marks sold-out rows, as set in updateCartView; those taps get an extra
          // tracking event, but every row with product info opens its detail page.
          if (item.getItemType() == 3) {
            TrackingEvents.trackCart(getContext(), "Invalid", "Product_url");
          }
          getTracker().setReferrer("CartList");
          ProductDetailNavigator.openFromCart(getActivity(), proInfo);
        }
      }
    });

    cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CartModel.ListModel item = (CartModel.ListModel) adapter.getData().get(position);
        CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
        item.getAttr();
        switch (view.getId()) {
          case R.id.fl_select:
            // The option event is tracked only when an unselected item becomes selected.
            if (proInfo.getSelected() == 0) {
              TrackingEvents.trackCart(getContext(), "Option", "Product_option");
            }
            toggleItemSelected(item);
            break;
          case R.id.tv_add:
            TrackingEvents.trackCart(getContext(), "Add", "Quantity_plus");
            changeQuantity(item, position, ProductOptionDialog.ChangeNumType.ADD);
            break;
          case R.id.tv_subtract:
            TrackingEvents.trackCart(getContext(), "Add", "Quantity_minus");
            changeQuantity(item, position, ProductOptionDialog.ChangeNumType.SUBTRACT);
            break;
          case R.id.tv_buy_num:
            TrackingEvents.trackCart(getContext(), "Add", "Input");
            showQuantityInput(item);
            break;
          case R.id.tv_product_attr:
            TrackingEvents.trackCart(getContext(), "Change", "Product_Attribute");
            showOptionDialog(item);
            break;
          case R.id.tv_similar_items:
            TrackingEvents.trackCart(getContext(), "Invalid", "SimilarItems");
            openCategory(item);
            break;
          case R.id.tv_invalid_delete_all:
            TrackingEvents.trackCart(getContext(), "Invalid", "ClearAll");
            deleteSoldOutItems();
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Shows the loading state and starts the first cart request.
   */
  @Override
  public void onLoadData() {
    super.onLoadData();
    mStateView.showLoading();
    loadCart();
  }

  @Override
  public void onViewInitialized() {
    super.onViewInitialized();
    if (getContext() != null) {
      setToolbarWithIcon(getContext().getResources().getString(R.string.cart), -1, R.menu.menu_operate);
      // The edit menu item is text-only and stays hidden until updateCartView finds a non-empty
      // cart.
      toolbar.getMenu()
        .findItem(R.id.menu_operate)
        .setIcon(null)
        .setTitle(R.string.recently_viewed_edit)
        .setVisible(false);
      if (getActivity() instanceof CartActivity) {
        // Only the standalone CartActivity host gets a back arrow.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_return_black));
      }
    }

    freeTipsView = View.inflate(getContext(), R.layout.cart_header_free_tips, null);
    freeTipsText = freeTipsView.findViewById(R.id.tv_free_tips);
    // The empty view and the list are set up here, not in onCreate. This runs on each call of
    // onViewInitialized.
    setupEmptyView();
    setupCartList();
    // Raises the bottom bar by 8dp so it casts a shadow over the list.
    ViewCompat.setElevation(mLlBottom, getContext().getResources().getDimension(R.dimen.space_8));
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Opens the option dialog for a row. On confirm, the row's current option ids and the newly
   * picked ones are sent together, and the result rebuilds the cart.
   */
  private void showOptionDialog(final CartModel.ListModel item) {
    new ProductOptionDialog(getContext(), item, getTracker(), new ProductOptionDialog.OptionConfirmListener() {
      @Override
      public void onConfirm(String productId, String attrIds, String quantity) {
        // The current options go in the cartId slot of addCart and the new options in the attrIds
        // slot.
        String ids = CartHelper.joinAttrOptionIds(item.getAttr());
        postAddToCart(attrIds, ids, productId, quantity);
      }
    }).open(3, "");
  }

  /**
   * Code 302 starts checkout, the listed codes reload the cart, and every other code is ignored.
   */
  @Subscribe
  public void onEventMainThread(ResultWrapper event) {
    switch (event.getCode()) {
      case 302:
        checkout();
        break;
      case 200:
      case 201:
      case 300:
      case 303:
      case 401:
      case 402:
      case 501:
        loadCart();
        break;
      default:
        break;
    }
  }

  /**
   * Flips one row's selection locally for instant feedback, then sends the new state for that
   * product and option set.
   */
  private void toggleItemSelected(CartModel.ListModel item) {
    final CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
    if (proInfo == null) {
      return;
    }

    // Selection is stored as 1 or 0, so 1 becomes 0 and 0 becomes 1.
    proInfo.setSelected(proInfo.getSelected() == 1 ? 0 : 1);
    cartAdapter.notifyDataSetChanged();
    updateSelectAllCheckbox();

    // Cancels the previous single-item select request, so after rapid taps only the latest request
    // is still running.
    RequestManager.getInstance().cancel(R.id.fl_select);
    JmHttp.apis()
      .selectCart(CartHelper.joinAttrOptionIds(item.getAttr()), proInfo.getProductId(), proInfo.getSelected() + "", "1")
      .tag(R.id.fl_select)
      .enqueue(cartCallback);
  }

  /**
   * Lets the user type a quantity, capped at the row's stock, and sends it as the new cart
   * quantity.
   */
  private void showQuantityInput(final CartModel.ListModel item) {
    final CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
    if (proInfo == null) {
      return;
    }

    final int stock = proInfo.getStock();
    int num = proInfo.getQuantity();
    DialogHelper.showUpdateDialogWithCallback(getContext(), 2,
      getContext().getString(R.string.cart_enter_quantity),
      String.valueOf(num),
      new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
          TrackingEvents.trackCart(getActivity(), "Add", "Quantity_Cancel");
        }
      },
      new MaterialDialog.InputCallback() {
        @Override
        public void onInput(@NonNull MaterialDialog dialog, @NonNull CharSequence input) {
          if (!com.zenvitor.app.framework.util.StringUtils.isNotEmpty(input)) {
            return;
          }

          // Input above stock is clamped with a toast: entering 7 with stock 5 sends 5.
          long currentNum = Long.parseLong(input.toString());
          if (currentNum > stock) {
            currentNum = stock;
            String notice = String.format(getContext().getResources().getString(R.string.this_is_left_stocks), stock);
            ToastUtils.show(getContext(), notice);
          }

          // Zero or less sends nothing, which includes any value clamped down to a stock of 0.
          if (currentNum <= 0) {
            return;
          }

          TrackingEvents.trackCart(getActivity(), "Add", "Quantity_OK");
          // The row shows a quantity spinner until the add-cart response rebuilds the list.
          proInfo.setShowNumLoading(true);
          cartAdapter.notifyDataSetChanged();
          String ids = CartHelper.joinAttrOptionIds(item.getAttr());
          addProductToCart(ids, proInfo.getProductId(), String.valueOf(currentNum));
        }
      });
  }

  /**
   * Draws the cart from cartModel. With needRefreshItems false, only the tips header, edit menu
   * and totals are updated and the rows stay as they are.
   */
  private void updateCartView(boolean needRefreshItems) {
    if (StringUtils.isEmpty(cartModel.getList()) && StringUtils.isEmpty(cartModel.getSoldOutList())) {
      hideEditMenu();
      // An empty cart leaves edit mode along with hiding the menu.
      if (isEditMode) {
        toggleEditMode();
      }
      showEmptyCart();
    } else {
      if (needRefreshItems) {
        // Rebuild order: active items, then the sold-out header, then sold-out items retyped as 3.
        // Two active items and one sold-out item give four rows.
        cartItems.clear();
        if (StringUtils.isNotEmpty(cartModel.getList())) {
          cartItems.addAll(cartModel.getList());
        }
        if (StringUtils.isNotEmpty(cartModel.getSoldOutList())) {
          cartItems.add(soldOutHeaderItem);
          for (CartModel.ListModel item : cartModel.getSoldOutList()) {
            item.setItemType(3);
          }
          cartItems.addAll(cartModel.getSoldOutList());
        }
        cartAdapter.notifyDataSetChanged();

        updateSelectAllCheckbox();
      }
      // The tips header is removed on every pass and added back only when this response carries
      // tips, so tips that disappear from the server response also leave the list.
      String tips = cartModel.getFreeTips();
      cartAdapter.removeHeaderView(freeTipsView);
      if (StringUtils.isNotEmpty(tips)) {
        showFreeTips(tips);
      }
      showEditMenu();
      updateTotal();
    }
  }

  /**
   * Steps a row's quantity by one within 1 and the row's stock, then sends the new quantity.
   */
  private void changeQuantity(CartModel.ListModel item, int position, final ProductOptionDialog.ChangeNumType numType) {
    CartModel.ListModel.ProductInfoModel proInfo = item.getProInfo();
    if (proInfo == null) {
      return;
    }

    List<CartModel.ListModel.AttrModel> attrs = item.getAttr();
    int stock = proInfo.getStock();
    int num = proInfo.getQuantity();
    // The minus button does nothing at quantity 1, and the plus button does nothing at the stock
    // limit.
    if (num == 1 && numType == ProductOptionDialog.ChangeNumType.SUBTRACT) {
      return;
    }

    if (num == stock && numType == ProductOptionDialog.ChangeNumType.ADD) {
      return;
    }

    if (numType == ProductOptionDialog.ChangeNumType.ADD) {
      if (stock <= num) {
        return;
      }

      num++;
      // Reaching the stock shows a toast: quantity 2 with stock 3 becomes 3, the toast appears,
      // and 3 is sent.
      if (stock == num) {
        showToast(mTvTotalPrice.getContext().getString(R.string.already_reached_the_stock));
      }

      proInfo.setShowNumLoading(true);
      cartAdapter.notifyDataSetChanged();
    } else {
      // Only a quantity above 1 is decremented.
      if (num > 1) {
        num--;
        proInfo.setShowNumLoading(true);
        cartAdapter.notifyDataSetChanged();
      }
    }

    String ids = CartHelper.joinAttrOptionIds(attrs);
    addProductToCart(ids, proInfo.getProductId(), String.valueOf(num));
  }

  private void showFreeTips(String tips) {
    freeTipsText.setText(Html.fromHtml(tips));
    cartAdapter.addHeaderView(freeTipsView);
  }

  /**
   * Sends a quantity change for an existing product and option set with an empty cartId.
   */
  private void addProductToCart(String attrIds, String productId, String quantity) {
    postAddToCart(attrIds, "", productId, quantity);
  }

  /**
   * The request carries no tag, so it is never cancelled by the tag cancels above; its result goes
   * to resultCallback, which rebuilds the cart.
   */
  private void postAddToCart(String attrIds, String cartId, String productId, String qty) {
    JmHttp.apisExtend()
      .addCart(attrIds, cartId, productId, String.valueOf(qty), 1, getTracker())
      .enqueue(resultCallback);
  }

  /**
   * Cancels every in-flight request carrying this tag through RequestManager.
   */
  private void postEvent(Object object) {
    RequestManager.getInstance().cancel(object);
  }

  /**
   * Opens the product list of the row's category. A missing or empty category id does nothing.
   */
  public void openCategory(CartModel.ListModel item) {
    if (item.getProInfo() == null || TextUtils.isEmpty(item.getProInfo().getCatId())) {
      return;
    }

    try {
      // The category id must parse as an int, so "15" opens category 15; a value that fails to
      // parse is logged and nothing opens.
      int categoryId = Integer.parseInt(item.getProInfo().getCatId());
      CategoryModel model = new CategoryModel();
      model.setCategoryId(categoryId);
      openIntent(CategoryProductListActivity.createIntent(getContext(), 1, model));
    } catch (Exception e) {
      AppLogger.error(e);
    }
  }
}
