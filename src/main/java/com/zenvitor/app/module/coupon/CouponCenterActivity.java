/*
 * Shows the coupon center list: a banner row if the server sends one, then one row per coupon, or
 * a single empty-state row when there are no coupons. The adapter is created in initData, attached
 * in setupRecyclerView, and filled by getData, which also switches the state view between loading,
 * error and content. Tapping a row's claim button does one of three things: it sends a logged-out
 * user to signup, claims an unclaimed coupon, or follows a claimed coupon's link or returns to the
 * home screen. Tapping the banner image follows the banner's URL.
 */
package com.zenvitor.app.module.coupon;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.databinding.CouponCenterBinding;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.coupon.adapter.CouponCenterAdapter;
import com.zenvitor.app.module.coupon.model.CouponCenterModel;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.module.coupon.model.CouponMultiItem;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.home.model.CommonBanner;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.widget.CustomStateView;

import java.util.List;

import app.network.response.ResultCallback;
import retrofit2.Call;

public class CouponCenterActivity extends CustomActivity<CouponCenterBinding> {
    /**
     * Created with no data in initData. Every callback that adds rows or refreshes a claimed row
     * uses it.
     */
    private CouponCenterAdapter adapter;

    @Override
    public void bindListeners() {
        super.bindListeners();

        binding.stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                // Retry reruns the same request that the first load made.
                getData();
            }
        });
        binding.recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which includes the banner row when one
                // exists. It is passed on unchanged so that notifyItemChanged later refreshes the
                // right row.
                CouponMultiItem couponMultiItem = (CouponMultiItem) adapter.getData().get(position);
                final int viewId = view.getId();
                // Only the claim button and the banner image are handled; taps on other child
                // views do nothing.
                if (viewId == R.id.btn_get) {
                    CouponItemModel itemModel = couponMultiItem.couponItem;
                    onCouponClick(itemModel, position);
                } else if (viewId == R.id.iv_coupon_center) {
                    CommonBanner commonBanner = couponMultiItem.banner;
                    onBannerClick(commonBanner);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.coupons_center));
        // setupRecyclerView attaches the adapter field as it stands here, so initData has to have
        // run first.
        setupRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.coupon_activity_center, true);
    }

    private void setupRecyclerView() {
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(this, getResources(), R.dimen.space_12, true, new Integer[]{1}));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts empty; rows arrive only through getData.
        adapter = new CouponCenterAdapter(null);
    }

    /**
     * 调用领取按钮接口
     */
    private void receiveCoupon(final CouponItemModel itemModel, final int position) {
        if (itemModel == null) {
            return;
        }

        // The coupon code is what gets sent as the rule id in the claim request.
        String rule_id = itemModel.getCouponCode();

        JmHttp.apis().sendCenterCoupon(rule_id).enqueue(new DialogBgCallback<BaseResp>(this) {
            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }

            @Override
            public void onResult(BaseResp response) {
                // The server message is shown first, and then the row is marked as claimed.
                showMessage(response.getMsg());
                //更改数据时需要保证数据源和Adapter统一,且保证自己已提交数据至Adapter中，
                itemModel.setReceived(true);
                // Only the tapped row is redrawn, using the adapter index captured at tap time.
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void onCouponClick(CouponItemModel itemModel, int position) {
        if (itemModel == null) {
            return;
        }
        // Logged-out users go to signup and nothing is claimed.
        if (!AppState.getInstance().loggedIn) {
            DeeplinkRouter.routeZenvitorPath("signup", getContext());
            return;
        }
        // A claimed coupon acts as a link: it opens the coupon's own URL if one is set, or else
        // the home screen.
        if (itemModel.isReceived()) {
            if (StringUtils.isNotEmpty(itemModel.getDirectUrl())) {
                DeeplinkRouter.route(itemModel.getDirectUrl(), this);
            } else {
                //跳转到首页
                EventBusUtils.post(new ResultWrapper(202));
                openActivity(MainActivity.class);
                finish();
            }
        } else {
            receiveCoupon(itemModel, position);
        }
    }

    private void onBannerClick(CommonBanner banner) {
        if (banner == null) {
            return;
        }
        // A banner without a URL does nothing when tapped.
        if (StringUtils.isEmpty(banner.getBannersUrl())) {
            return;
        }
        DeeplinkRouter.route(banner.getBannersUrl(), getContext());
    }

    private void getData() {
        // No dialog is used here; progress is shown through the state view, starting in onStart.
        JmHttp.apis().getCouponCenterList().enqueue(new ResultCallback<BaseResp<CouponCenterModel>>() {
            @Override
            public void onFail(Throwable t, BaseResp<CouponCenterModel> response) {
                binding.stateView.showError();
            }

            @Override
            public void onStart(Call<BaseResp<CouponCenterModel>> call) {
                super.onStart(call);
                binding.stateView.showLoading();
            }

            @Override
            public void onResult(BaseResp<CouponCenterModel> response) {
                // A response without data leaves the state view showing loading.
                if (response.getData() != null) {
                    CouponCenterModel couponCenterModel = response.getData();
                    // The banner is added before the coupons so that it sits at the top. This is
                    // why tap positions count it.
                    if (couponCenterModel.getCouponBanner() != null) {
                        adapter.addData(new CouponMultiItem(couponCenterModel.getCouponBanner()));
                    }
                    List<CouponItemModel> couponLists = couponCenterModel.getCouponList();
                    final int size = couponLists.size();
                    if (size == 0) {
                        // empty-list item type
                        adapter.addData(new CouponMultiItem(3));
                    } else {
                        for (int i = 0; i < size; i++) {
                            CouponItemModel couponItemModel = couponLists.get(i);
                            adapter.addData(new CouponMultiItem(couponItemModel));
                        }
                    }
                    // Content is shown only after every row has been added.
                    binding.stateView.showContent();
                }
            }
        });
    }
}
