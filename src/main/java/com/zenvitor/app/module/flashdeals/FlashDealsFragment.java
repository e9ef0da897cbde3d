/*
 * Shows one flash deal session: a countdown, a product count and a product list with
 * pull-to-refresh. onCreate reads the session FlashDealsModel from the arguments under
 * "flash_deals_data" and starts the countdown. initView creates the adapter and seeds it with the
 * session's products and seckillId, and initListener wires load results, clicks and refresh.
 * onViewInitialized attaches the adapter to the RecyclerView and fills in the product count. When
 * a countdown to a deal's start ends, the fragment posts a ResultWrapper with code 400 so the
 * activity rebuilds every tab; when a running deal's countdown ends, the adapter reloads by
 * seckillId.
 */
package com.zenvitor.app.module.flashdeals;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.flashdeals.adapter.FlashDealsAdapter;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsProductModel;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import renveno.common.url.CrashUtils;

public class FlashDealsFragment extends CustomPagerFragment {


    RecyclerView mRvFlashDeals;
    CountdownView mCvDealsTime;
    CustomRegularTextView mTvStylesNum;
    SwipeRefreshLayout mSwipeLayout;
    LinearLayout mLlTime;
    CustomRegularTextView mTvDealsStatus;

    private FlashDealsAdapter adapter;

    private List<FlashDealsProductModel> productList = new ArrayList<>();
    /**
     * This is the session passed in by the activity. It is null when the fragment has no
     * arguments, in which case no countdown starts and the list stays empty.
     */
    private FlashDealsModel dealsModel;
    /**
     * It is set only when the session has a non-empty id, and refreshData passes it to the
     * adapter's reload.
     */
    private String seckillId;
    private long startTime;
    private long endTime;

    /**
     * Both pull-to-refresh and the end of a running countdown land here. The refresh spinner is
     * stopped by the result listener set in initListener.
     */
    private void refreshData() {
        adapter.reloadWithSeckillId(seckillId);
    }

    private void initRecyclerView() {
        mRvFlashDeals.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvFlashDeals.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, 1));
        mRvFlashDeals.setAdapter(adapter);
    }

    private void initCountdown() {

        // Any Throwable during setup, such as a null model or view, is recorded with CrashUtils
        // and does not propagate out of onCreate.
        try {
            startTime = dealsModel.getStartTime();
            endTime = dealsModel.getEndTime();

            // A positive startTime means the deal has not started; otherwise endTime drives the
            // countdown. Both values are multiplied by 1000 before start, so 90 becomes 90000.
            if (startTime > 0) {
                // Deal not started yet: when the countdown ends, ask the activity to reload
                mCvDealsTime.start(startTime * 1000);
                // Being selected marks a countdown that is running towards the deal's start.
                mCvDealsTime.setSelected(true);
                mTvDealsStatus.setText(getString(R.string.start_in));
                mCvDealsTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        EventBusUtils.post(new ResultWrapper(400));
                    }
                });
            } else {
                mTvDealsStatus.setText(getString(R.string.end_in));
                mCvDealsTime.start(endTime * 1000);
                mCvDealsTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // A selected view was counting to the start; switch it to the end countdown
                        if (cv.isSelected()) {
                            // post queues the restart on the view's message queue, so it runs
                            // after this onEnd callback has returned.
                            mCvDealsTime.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCvDealsTime.start(endTime * 1000);
                                }
                            });
                            mTvDealsStatus.setText(getString(R.string.end_in));
                            mCvDealsTime.setSelected(false);
                        } else {
                            refreshData();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }

    private void updateStylesNum() {
        try {
            // A total of "25" shows "25 " followed by the styles string. A null or empty total
            // shows "0" instead.
            String num = dealsModel.getProductTotal();
            if (StringUtils.isNotEmpty(num)) {
                mTvStylesNum.setText(String.format("%s %s", num, getString(R.string.styles)));
            } else {
                mTvStylesNum.setText(String.format("%s %s", "0", getString(R.string.styles)));
            }

        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashdeals_fragment_layout);

        if (getArguments() != null) {
            dealsModel = (FlashDealsModel) getArguments().getSerializable("flash_deals_data");
            initCountdown();
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped when the view is destroyed, so its end listeners, which post
        // events and reload data, do not fire for a view that is gone.
        if (mCvDealsTime != null)
            mCvDealsTime.stop();
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        // Created here, before initListener, which dereferences the adapter.
        adapter = new FlashDealsAdapter(getContext(), tag, null);

        // Without a non-empty seckillId the adapter keeps no data and seckillId stays null.
        if (dealsModel != null && StringUtils.isNotEmpty(dealsModel.getSeckillId())) {
            seckillId = dealsModel.getSeckillId();
            productList.addAll(dealsModel.getList());

            adapter.setNewData(productList);
            adapter.setSeckillId(seckillId);

            // An empty or missing total counts as zero; otherwise it must parse as an integer. A
            // total of 10 or fewer ends load-more up front: 8 disables it, 11 keeps it.
            String total = dealsModel.getProductTotal();
            if (!StringUtils.isNotEmpty(total) || Integer.parseInt(total) <= 10) {
                adapter.loadMoreEnd(true);
            }
            // The adapter receives the session's start time unscaled, unlike the countdown, which
            // gets it multiplied by 1000.
            adapter.onCountdownTick(dealsModel.getStartTime());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp result, int stateCode) {
                // Every load result ends the pull-to-refresh spinner; stateCode is not consulted.
                mSwipeLayout.setRefreshing(false);
            }
        });

        mRvFlashDeals.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the buy-now button reacts here. It records a page view, sets the tracker
                // source and then opens the product detail.
                if (view.getId() == R.id.tv_buy_now) {
                    RecordSender.recordPageView("18338222937\t.deals\tAndroid\tflashDeals\tclick\tmiddle_buy_button_181205\t点击buy now按钮，同类操作均为一个事件统计", getTracker());
                    getTracker().setSource("FlashDealsList");
                    openProductDetail(adapter, position);
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This path opens the detail screen before it sets the source and records the
                // product view, which is the reverse of the buy-now order.
                FlashDealsProductModel model = (FlashDealsProductModel) adapter.getData().get(position);
                ProductDetailNavigator.openFromFlashDeals(getActivity(), model);

                getTracker().setSource("FlashDealsList");
                RecordSender.recordProductView(model.getProductsId(), "18338222936\t.deals\tAndroid\tflashDeals\tclick\tmiddle_flashDealProduct_frame_181205\t点击闪购商品，同类操作均为一个事件统计", getTracker());
            }
        });


        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        setToolbar(getString(R.string.detail_flash_deals), R.menu.menu_cart);

        // setAdapter attaches the adapter that initView created and seeded.
        initRecyclerView();

        updateStylesNum();
    }

    private void openProductDetail(BaseQuickAdapter adapter, int position) {
        // position indexes the adapter's current data, so it must be within that list's range.
        FlashDealsProductModel model = (FlashDealsProductModel) adapter.getData().get(position);

        ProductDetailNavigator.openFromFlashDeals(getActivity(), model);
    }
}
