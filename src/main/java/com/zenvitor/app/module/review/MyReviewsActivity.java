/*
 * Shows a paged list of reviews through MyReviewsAdapter, with a header that opens the order list,
 * and lets a tap on a row's useful button toggle that review's like. onContentInflated must find
 * stateView and recyclerView before initViews builds the adapter in setupReviewList, because the
 * adapter and its listeners are attached to both views. loadData then puts the state view into
 * loading and asks the adapter to reload. A like toggle sends a request and, on success, changes
 * the row's model in place and redraws just that row.
 */
package com.zenvitor.app.module.review;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.account.model.MyReviewModel;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.order.OrderListActivity;
import com.zenvitor.app.module.review.adapter.MyReviewsAdapter;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

/**
 * my reviews
 */
public class MyReviewsActivity extends CustomActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MyReviewsAdapter adapter;
    private CustomStateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reviews_activity);
    }

    /**
     * Creates the adapter with this activity's request tag and its state view, so the adapter's
     * page requests carry the same tag and can drive the loading, error and content states.
     */
    private void setupReviewList() {
        adapter = new MyReviewsAdapter(this, tag, stateView);
        adapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp result, int stateCode) {
            }
        });
        // The useful button is the only view the adapter registers as a child click target.
        // position is used directly as an index into getData().
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adpt, View view, int position) {
                if (view.getId() == R.id.tv_reviews_useful) {
                    MyReviewModel model = adapter.getData().get(position);
                    toggleLike(model, position);
                }
            }
        });
        // A tap anywhere else on a row opens product detail for that review, passing the row's
        // MyReviewModel with no extra options.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MyReviewModel myReviewModel = adapter.getData().get(i);
                ProductDetailNavigator.openFromReview(MyReviewsActivity.this, myReviewModel, null);
            }
        });

        // A retry from the error state asks the adapter to refresh the list.
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                adapter.refresh();
            }
        });

        // The divider takes its color and height from resources, so rows are separated without any
        // spacing in the item layout.
        recyclerView.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.bg_grey_f2f2f2, R.dimen.space_12, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Inflated with no parent. addHeaderView at the end of this method places it above the
        // review rows.
        View header = View.inflate(this, R.layout.my_reviews_head, null);

        // One handler serves both the header and the review_write child of state 2 of the state
        // view, so either tap opens OrderListActivity with order_status set to 5.
        View.OnClickListener h = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("order_status", 5);
                openActivity(OrderListActivity.class, data);
            }
        };
        header.setOnClickListener(h);
        stateView.setOnChildClickListener(2, R.id.review_write, new CustomStateView.OnChildClickListener() {
            @Override
            public void onChildClick(View v) {
                h.onClick(v);
            }
        });
        adapter.addHeaderView(header);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void loadData() {
        super.loadData();
        stateView.showLoading();
        // The loading state is shown first, and the adapter then reloads its data.
        adapter.reload();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.account_my_reviews));
        setupReviewList();
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        stateView = findViewById(R.id.stateView);
        recyclerView = findViewById(R.id.rv_reviews);
    }

    private void refreshItem(MyReviewModel myReviewModel, int position) {
        if (adapter != null) {
            // the header view takes adapter position 0
            adapter.notifyItemChanged(position + 1);
        }
    }

    private void toggleLike(final MyReviewModel model, final int position) {
        // The request is tagged with this activity's tag, like the adapter's page requests.
        JmHttp.apis().reviewLike(model.getReviewsId())
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp>(getContext(), false) {
                    @Override
                    public void onResult(BaseResp result) {
                        // Success only means the server accepted the toggle, and the new state is
                        // worked out locally from the model. For example, isLike 1 with likeCount
                        // "3" becomes isLike 0 and "2", and isLike 0 with "0" becomes isLike 1 and
                        // "1". The count is never lowered below 0.
                        int likeCount = Integer.parseInt(model.getLikeCount());
                        boolean isLike = (model.getIsLike() == 1);
                        if (isLike) {
                            model.setIsLike(0);
                            if (likeCount > 0) {
                                likeCount--;
                            }
                        } else {
                            model.setIsLike(1);
                            likeCount++;
                        }
                        // The count is stored back as a string because the adapter shows
                        // getLikeCount() as text as it is.
                        model.setLikeCount(likeCount + "");
                        // position is the data index from the click listener. Only this row is
                        // redrawn, so its count and selected state match the changed model.
                        refreshItem(model, position);

                    }

                    @Override
                    public void onFail(String errMsg) {

                    }
                });

    }
}
