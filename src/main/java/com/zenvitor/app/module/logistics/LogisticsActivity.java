/*
 * Shows the tracking of one order (destination country, tracking number and a foldable list of
 * tracking events) in a header above a two-column recommendation grid. readIntentData resolves the
 * order id and creates trackingAdapter, which initViews and bindListeners then use, so it has to
 * run before them. loadData and the retry button call fetchLogistics, whose success fills the
 * header, folds the event list to one row and reloads recommendations. The header is inflated in
 * createHeaderView and attached as the grid adapter's header.
 */
package com.zenvitor.app.module.logistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.logistics.adapter.LogisticsDetailAdapter;
import com.zenvitor.app.module.logistics.model.LogisticsModel;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.util.List;

public class LogisticsActivity extends CustomActivity {

    /**
     * Package-visible so LogisticsActivity_ViewBinding can assign it.
     */
    RecyclerView mRvLogistics;
    CustomStateView mStateView;

    private RecyclerView detailsList;

    private RecommendAdapter trackingAdapter;
    private LogisticsDetailAdapter eventAdapter;
    private TextView foldToggle;
    private String productsId;
    private String ordersId;

    /**
     * Last successful tracking response; null until fetchLogistics succeeds.
     */
    private LogisticsModel logistics;
    private TextView trackingNumberView;
    private TextView destinationCountryView;
    private CustomMediumTextView recommendTitle;


    private View detailsLine;
    private View detailsCard;

    /**
     * eventAdapter's showAllDates flag is true while folded (collapseEvents sets it) and false
     * when unfolded, so true here means one row is shown and the list is unfolded now.
     */
    private void toggleEventsFold() {
        if (eventAdapter.isShowAllDates()) {
            expandEvents();
            foldToggle.setText(getText(R.string.logistics_pack_up));
            foldToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.ic_logistics_uparrow, 0);
        } else {
            collapseEvents();
            foldToggle.setText(getText(R.string.logistics_view));
            foldToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.ic_logistics_downarrow, 0);
        }
    }

    private void fetchLogistics() {
        JmHttp.apis().getLogisticsInfo(ordersId).tag(tag).enqueue(
                new CustomBgCallback<BaseResp<LogisticsModel>>() {
                    @Override
                    public void onFail(String msg) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onResult(BaseResp<LogisticsModel> resp) {
                        // Success needs both a success status and data; the event list is refolded
                        // on every success, so a retry also lands folded.
                        if (resp.isSuccess() && resp.getData() != null) {
                            logistics = resp.getData();
                            bindTrackInfo();
                            collapseEvents();
                            trackingAdapter.reload();
                            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }
                }
        );
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.logistics_header, null);
        destinationCountryView = (TextView) headerView.findViewById(R.id.tv_destination_country);
        trackingNumberView = (TextView) headerView.findViewById(
                R.id.tv_logistics_single_number_msg);
        detailsLine = headerView.findViewById(R.id.line_logistics_details);
        detailsCard = headerView.findViewById(R.id.cv_logistics_details);
        detailsList = (RecyclerView) headerView.findViewById(R.id.rv_logistics_details);
        foldToggle = (TextView) headerView.findViewById(R.id.tv_logistics_details_fold);
        recommendTitle = (CustomMediumTextView) headerView.findViewById(R.id.tv_recommend_title);
        // The activity handles the click itself; onClick matches this view's id and calls
        // toggleEventsFold.
        foldToggle.setOnClickListener(this);

        // Must follow the lookups above because it uses detailsList.
        setupDetailAdapter();
        return headerView;
    }

    private void setupDetailAdapter() {
        // Starts without data; collapseEvents adds the first event once tracking arrives.
        eventAdapter = new LogisticsDetailAdapter(null);
        detailsList.setLayoutManager(new LinearLayoutManager(this));
        detailsList.setAdapter(eventAdapter);
    }

    private void setupMainList() {
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        mRvLogistics.setLayoutManager(sglm);
        mRvLogistics.addItemDecoration(
                new GridSpacingDecoration(getResources(),
                        R.dimen.space_10));

        // The header is added before the adapter is bound to the list, making it the grid's first
        // item.
        trackingAdapter.addHeaderView(createHeaderView());
        trackingAdapter.bindToRecyclerView(mRvLogistics);
        trackingAdapter.setResultListener(
                new LoadMoreAdapter.ResultListener() {
                    @Override
                    public void onResult(BaseResp resp, int stateCode) {
                        // stateCode 0 shows the recommendation title; any other code hides it.
                        if (stateCode == 0) {
                            recommendTitle.setVisibility(View.VISIBLE);
                        } else {
                            recommendTitle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_activity);
    }

    /**
     * Only the fold toggle calls this, and it sits in detailsCard, which collapseEvents shows only
     * when logistics has events. With 4 events row 0 is rebound for the new flag and events 1 to 3
     * are appended, giving 4 rows; with one event nothing is added.
     */
    private void expandEvents() {
        eventAdapter.setShowAllDates(false);
        if (logistics.getTrackInfo() != null) {
            if (logistics.getTrackInfo().getEvent() != null &&
                    logistics.getTrackInfo().getEvent().size() > 1) {
                eventAdapter.notifyItemChanged(0);
                // 赋值数据
                List<LogisticsModel.TrackInfoModel.EventModel> eventModels = logistics.getTrackInfo().getEvent();
                int count = eventModels.size();//展开后item的数量
                for (int i = 1; i < count; i++) {//从二个开始添加进去展示吧
                    eventAdapter.addData(eventModels.get(i));
                }
            }
        }
    }

    private void bindTrackInfo() {
        if (logistics != null && logistics.getTrackInfo() != null) {
            LogisticsModel.TrackInfoModel trackInfoModel = logistics.getTrackInfo();
            destinationCountryView.setText(trackInfoModel.getDestinationCountry());
            trackingNumberView.setText(trackInfoModel.getTrackNumber());
        }
    }

    private void collapseEvents() {
        // Without tracking data or events, the divider and the card are hidden.
        if (logistics == null ||
                logistics.getTrackInfo() == null ||
                logistics.getTrackInfo().getEvent() == null ||
                logistics.getTrackInfo().getEvent().size() == 0) {
            detailsLine.setVisibility(View.GONE);
            detailsCard.setVisibility(View.GONE);
        } else {
            detailsLine.setVisibility(View.VISIBLE);
            detailsCard.setVisibility(View.VISIBLE);

            eventAdapter.setShowAllDates(true);
            // If rows already exist (a fold or a refetch), row 0 is rebound and rows are removed
            // from the last index down to 1 so the indices still to remove stay valid: 4 rows
            // remove 3, 2, then 1. On first load the adapter is empty and only event 0 is added.
            if (eventAdapter.getData().size() > 0) {
                eventAdapter.notifyItemChanged(0);
                // 减到只剩一条
                for (int i = eventAdapter.getData().size() - 1; i > 0; i--) {
                    eventAdapter.remove(i);
                }
            } else {
                if (logistics.getTrackInfo() != null &&
                        logistics.getTrackInfo().getEvent() != null &&
                        logistics.getTrackInfo().getEvent().size() > 0) {
                    eventAdapter.addData(logistics.getTrackInfo().getEvent().get(0));
                }
            }
        }
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        // For a deeplink the last path segment is the order id unless a non-empty order_id query
        // parameter is present, which wins. productsId is set only from the intent extras.
        if (parseDeeplinkUri()) {
            ordersId = deeplinkUri.getLastPathSegment();
            if (StringUtils.isNotEmpty(deeplinkUri.getQueryParameter("order_id"))) {
                ordersId = deeplinkUri.getQueryParameter("order_id");
            }
        } else {
            this.ordersId = getIntent().getStringExtra("orders_id");
            this.productsId = getIntent().getStringExtra("products_id");
        }

        // finish() does not return from this method, so trackingAdapter is still created when the
        // order id is empty.
        if (TextUtils.isEmpty(ordersId)) finish();
        trackingAdapter = new RecommendAdapter(tag, LogisticsActivity.this, null);
        trackingAdapter.setParam(6, ordersId);
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.logistics_title));
        setupMainList();

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                mStateView.showLoading();
                fetchLogistics();
                // Retry refetches tracking and reloads recommendations; fetchLogistics reloads
                // them again on success.
                trackingAdapter.reload();
            }
        });

        trackingAdapter.setResultListener(
                new LoadMoreAdapter.ResultListener() {
                    @Override
                    public void onResult(BaseResp resp, int stateCode) {
                        if (stateCode == 0) {
                            recommendTitle.setVisibility(View.VISIBLE);
                        } else {
                            recommendTitle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void loadData() {
        super.loadData();
        mStateView.showLoading();
        fetchLogistics();
        // Recommendations load up front only with a products id; otherwise they wait for
        // fetchLogistics to succeed, which reloads them.
        if (!TextUtils.isEmpty(productsId)) {
            trackingAdapter.reload();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_logistics_details_fold:
                toggleEventsFold();
                break;
            default:
                break;
        }
    }
}
