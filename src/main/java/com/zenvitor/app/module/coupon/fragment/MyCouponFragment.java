/*
 * Shows one tab of the user's coupons with pull-to-refresh and paging. initView reads the tab
 * type, onLoadData finds the views, and initData creates the adapter from both of them.
 * initListener and onViewInitialized use the adapter, so the base class must call initView and
 * onLoadData before initData, and initData before those two, or the fields are still null. Tapping
 * a coupon's button either follows its link or posts a result event and leaves the screen.
 */
package com.zenvitor.app.module.coupon.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.refresh.CustomSwipeLayout;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.coupon.CouponCenterActivity;
import com.zenvitor.app.module.coupon.adapter.CouponListAdapter;
import com.zenvitor.app.module.coupon.model.CouponItemModel;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

public class MyCouponFragment extends CustomPagerFragment {

    private CustomStateView stateView;
    private RecyclerView recyclerView;
    private CustomSwipeLayout swipeLayout;
    private CouponListAdapter adapter;
    /**
     * Stays 1 only when there are no arguments. If arguments exist without the key, Bundle.getInt
     * returns 0.
     */
    private int couponType = 1;

    /**
     * Needs the views found in onLoadData and the couponType from initView, because the type
     * is fixed into the adapter when it is created.
     */
    private void setupRecyclerView() {
        adapter = new CouponListAdapter(getContext(), stateView, couponType, tag);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerDecoration(getResources(),
                R.color.bg_grey_f2f2f2,
                R.dimen.space_12,
                1,
                true,
                true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_fragment_my);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void initView() {
        super.initView();
        if (getArguments() != null) {
            couponType = getArguments().getInt("my_coupon_type");
            // Swaps 2 and 3 between the argument value and the type sent to the server, so an
            // argument of 2 requests type 3 and an argument of 3 requests type 2. Every other
            // value is kept as it is.
            switch (couponType) {
                case 2:
                    couponType = 3;
                    break;
                case 3:
                    couponType = 2;
                    break;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to the first page before reloading, so a refresh replaces the list
                // instead of appending the next page.
                adapter.setPage(1);
                adapter.reload();
            }
        });

        adapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp result, int stateCode) {
                // The spinner stops for every result, whatever its state code.
                swipeLayout.setRefreshing(false);
            }
        });

        findView(R.id.view_get_more_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CouponCenterActivity.class);
            }
        });

        // The state view's button and the footer view both open the coupon center.
        stateView.setOnChildClickListener(2, R.id.tv_get_coupons, new CustomStateView.OnChildClickListener() {
            @Override
            public void onChildClick(View view) {
                openActivity(CouponCenterActivity.class);
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the get button reacts, and the position is taken from the adapter passed in
                // to find the tapped coupon.
                if (view.getId() == R.id.btn_get) {
                    CouponItemModel model = (CouponItemModel) adapter.getData().get(position);
                    // A coupon with a direct URL goes through the deeplink router. Without one,
                    // the fragment posts ResultWrapper(202) and goes back.
                    if (StringUtils.isNotEmpty(model.getDirectUrl())) {
                        DeeplinkRouter.route(model.getDirectUrl(), getContext());
                    } else {
                        EventBusUtils.post(new ResultWrapper(202));
                        goBack();
                    }
                }
            }
        });
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        // The loading state is shown before the first request, and the adapter's result handling
        // replaces it.
        stateView.showLoading();
        adapter.reload();
    }

    @Override
    public void initData() {
        super.initData();
        setupRecyclerView();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // These lookups must run before initData, because setupRecyclerView passes stateView to
        // the adapter and configures recyclerView.
        stateView = (CustomStateView) findView(R.id.stateView);
        recyclerView = (RecyclerView) findView(R.id.rv_coupon);
        swipeLayout = (CustomSwipeLayout) findView(R.id.swipe_layout);
    }
}
