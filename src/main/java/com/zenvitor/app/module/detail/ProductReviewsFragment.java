/*
 * Shows a paged list of a product's reviews through ReviewAdapter, for the product id and tab id
 * that newInstance puts in the arguments. The first load waits until the fragment is both visible
 * in the pager and initialised. Each page response becomes a ParamsHolder with the total and the
 * average rating, which is posted on the event bus for the hosting activity. Tapping a review's
 * useful button toggles its like on the server for a logged-in user, or opens login otherwise.
 */
package com.zenvitor.app.module.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.event.ParamsHolder;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.detail.adapter.ReviewAdapter;
import com.zenvitor.app.module.detail.model.ProductReviewModel;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import timber.log.Timber;

import org.json.JSONObject;

/**
 * 全部或者晒图评论列表数据
 */
public class ProductReviewsFragment extends CustomFragment {

    private String productsId;
    private String tabId;

    private CustomStateView stateView;
    private RecyclerView recyclerView;
    private ReviewAdapter adapter;
    /**
     * Set once onViewInitialized runs; together with the pager hint it gates the first load.
     */
    private boolean visibleToUser = false;
    /**
     * Keeps the load from repeating once it has started.
     */
    private boolean dataLoaded = false;

    /**
     * Loads at most once, and only when both the pager hint and onViewInitialized report the page as
     * shown; whichever arrives last triggers the load.
     */
    private void loadDataIfVisible() {
        if (getUserVisibleHint() && visibleToUser && !dataLoaded) {
            dataLoaded = true;
            stateView.showLoading();
            adapter.reload();
        }
    }


    /**
     * On the first pass the adapter is created with the views found in initView. When the view is
     * rebuilt, the existing adapter still holds its loaded data, so the state view goes straight
     * to content instead of loading.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new ReviewAdapter(getContext(), productsId, tag, stateView, 2, tabId);
        } else {
            //从另一个页面重新回来时，不显示loading
            stateView.showContent();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.bg_grey_f2f2f2, R.dimen.line_0_5,
                LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readArguments();
        setContentView(R.layout.detail_fragment_product_reviews);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void readArguments() {
        if (getArguments() != null) {
            productsId = getArguments().getString("products_id");
            tabId = getArguments().getString("tab_id");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every page result from the adapter is passed on, so the summary fields can be sent to
        // the activity.
        adapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp resp, int stateCode) {
                handleReviewsResponse(resp, stateCode);
            }
        });
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                loadDataIfVisible();
            }
        });
        // Only the useful button of a row is handled; position indexes the adapter's data to find
        // the review.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter cAapter, View view, int position) {
                ProductReviewModel productCommentScrollModel = (ProductReviewModel) cAapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_reviews_useful:
                        toggleLike(productCommentScrollModel, position);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        visibleToUser = true;
        loadDataIfVisible();
    }

    @Override
    public void initData() {
        super.initData();
        setupRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }

    @Override
    public void initView() {
        super.initView();
        stateView = (CustomStateView) rootView.findViewById(R.id.stateView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_reviews);
    }

    private void refreshItem(ProductReviewModel productCommentScrollModel, int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean isTrackingEnabled() {
        return false;
    }

    /**
     * Both ids go into the arguments, so they survive fragment re-creation and are read back in
     * onCreate.
     */
    public static ProductReviewsFragment newInstance(String productsId, String tabId) {
        ProductReviewsFragment fragment = new ProductReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("products_id", productsId);
        bundle.putString("tab_id", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends a like toggle for the review; on success the local model is flipped and the row is
     * redrawn. A user who is not logged in is sent to login instead.
     */
    private void toggleLike(final ProductReviewModel model, final int position) {
        if (AppState.getInstance().loggedIn) {
            JmHttp.apis().reviewLike(model.getReviewsId())
                    .tag(tag).enqueue(new DialogBgCallback<BaseResp>(getContext(), false) {

                @Override
                public void onResult(BaseResp resp) {
                    // likeCount is stored as text and parsed here. With a count of 3, a liked
                    // review becomes unliked with 2 and an unliked one becomes liked with 4;
                    // unliking never takes the count below 0.
                    int likeCount = Integer.parseInt(model.getLikeCount());
                    //修改点赞状态信息，并更新界面
                    if (model.getIsLike() == 1) {
                        model.setIsLike(0);
                        if (likeCount > 0) likeCount--;
                    } else {
                        model.setIsLike(1);
                        likeCount++;
                    }
                    model.setLikeCount(likeCount + "");
                    refreshItem(model, position);
                }

                @Override
                public void onFail(String error) {

                }
            });

        } else {
            openActivity(LoginActivity.class);
        }
    }


    /**
     * Reads total, avg_star_per and is_showing_photos from the response object when present; a
     * total of 25 gives the title (25). The holder is posted only when a title or subtitle was
     * found, so a response with only the photos flag sends nothing. Any exception is logged.
     */
    private void handleReviewsResponse(BaseResp resp, int totalCount) {
        try {
            JSONObject jsonObj = resp.mObject;
            if (jsonObj == null) {
                return;
            }
            ParamsHolder holder = new ParamsHolder();
            if (jsonObj.has("total")) {
                String total = "(" + jsonObj.getString("total") + ")";
                holder.title = total;
            }
            if (jsonObj.has("avg_star_per")) {
                String avg_star_per = jsonObj.getString("avg_star_per");
                holder.subtitle = avg_star_per;
            }
            if (jsonObj.has("is_showing_photos")) {
                boolean is_showing_photos = jsonObj.getBoolean("is_showing_photos");
                holder.selected = is_showing_photos;
            }

            if (StringUtils.isNotEmpty(holder.title)
                    || StringUtils.isNotEmpty(holder.subtitle)) {
                EventBusUtils.post(holder);
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }


}
