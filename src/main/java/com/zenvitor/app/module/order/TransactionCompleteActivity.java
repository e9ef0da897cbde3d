/*
 * Shows an order-completion screen with a two-column grid of recommended products, fetched page by
 * page for the order id from the intent. The grid holds typed RecommendItem rows. A type 1 row is
 * added in initData, and a type 2 placeholder sits at the end while the first page loads. That
 * placeholder is then replaced by a type 4 row and product rows on success, or by a type 3 row on
 * failure. Each item's spanSize sets its width. Later pages come through the adapter's load-more
 * listener, which bumps pageNum before each request and steps it back on failure.
 */
package com.zenvitor.app.module.order;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.order.adapter.OrderMultiAdapter;
import com.zenvitor.app.module.order.model.RecommendItem;
import com.zenvitor.app.module.review.EditReviewsActivity;

import java.util.List;

public class TransactionCompleteActivity extends CustomActivity {

    AppCompatImageView mIvReturn;
    RecyclerView mRvRecommend;
    private OrderMultiAdapter recommendAdapter;
    private String orderId;
    /**
     * Page to request next; starts at 1 and is shared by the request and its callbacks.
     */
    private int pageNum = 1;

    /**
     * Attached only after the first page reports more data, so a single-page result never loads
     * more. Each trigger increments pageNum before requesting.
     */
    private void enableLoadMore() {
        recommendAdapter.setLoadMoreView(new LoadMoreStateView());
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                getData();
            }
        }, mRvRecommend);

    }

    /**
     * Adds a type 2 placeholder as the last row. The first-page response or failure removes the
     * last row, expecting it to be this placeholder.
     */
    private void loadFirstPage() {
        pageNum = 1;
        recommendAdapter.addData(new RecommendItem(2));
        getData();
    }

    private void getData() {
        JmHttp.apis().getTransactionCompleteRecommend(orderId, pageNum).tag(tag).enqueue(new CustomBgCallback<BasePageResp<RecommendModel>>() {
            @Override
            public void onResult(BasePageResp<RecommendModel> resp) {
                if (pageNum == 1) {
                    //移除占位项
                    recommendAdapter.remove(recommendAdapter.getData().size() - 1);
                    // A type 4 row goes before the products only when the first page has any.
                    if (StringUtils.isNotEmpty(resp.getData().getList())) {
                        recommendAdapter.addData(new RecommendItem(4));
                    }
                    if (resp.getData().isHasNext()) {
                        enableLoadMore();
                    }
                }
                List<RecommendModel> recommendModels = resp.getData().getList();
                RecommendItem item;
                if (StringUtils.isNotEmpty(recommendModels)) {
                    for (int i = 0; i < recommendModels.size(); i++) {
                        RecommendModel recommendModel = recommendModels.get(i);
                        item = new RecommendItem(recommendModel);
                        recommendAdapter.addData(item);
                    }
                }
                // Later pages end the load-more state: complete when more remain, end when not.
                if (pageNum > 1) {
                    if (resp.getData().isHasNext()) {
                        recommendAdapter.loadMoreComplete();
                    } else {
                        recommendAdapter.loadMoreEnd();
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                // A first-page failure swaps the placeholder for a type 3 row. A later failure
                // steps pageNum back; for example, page 3 failing leaves 2, so the next trigger
                // asks for page 3 again.
                if (pageNum == 1) {
                    recommendAdapter.remove(recommendAdapter.getData().size() - 1);
                    recommendAdapter.addData(new RecommendItem(3));
                } else {
                    pageNum--;
                    recommendAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without this extra, orderId stays null and is sent that way.
            orderId = extras.getString("orders_id");
        }

        recommendAdapter = new OrderMultiAdapter(null, this);
        // The type 1 row is always first.
        recommendAdapter.addData(new RecommendItem(1));
        recommendAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // In the two-column grid, a span of 2 fills a whole row and 1 fills half.
                RecommendItem item = recommendAdapter.getData().get(i);
                return item.spanSize;
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRvRecommend.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cv_product_info:
                        // Only views tagged with a RecommendModel open the product page.
                        if (view.getTag() != null && view.getTag() instanceof RecommendModel) {
                            RecommendModel model = (RecommendModel) view.getTag();
                            ProductDetailNavigator.openFromRecommend(TransactionCompleteActivity.this, model, null);
                        }
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Needs recommendAdapter, which is created in initData.
        loadFirstPage();
    }

    @Override
    public void initViews() {
        super.initViews();
        mRvRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        mRvRecommend.addItemDecoration(new SpacingItemDecoration(this, getResources(), R.dimen.space_12));
        recommendAdapter.bindToRecyclerView(mRvRecommend);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_state_internet_refresh:
                // Removes the last row, the type 3 row left by a failed first page, before loading
                // again.
                recommendAdapter.remove(recommendAdapter.getData().size() - 1);
                loadFirstPage();
                break;
            case R.id.btn_home:
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.btn_review:
                Bundle bundle = new Bundle();
                bundle.putString("orders_id", orderId);
                // The review screen gets the same "orders_id", and this screen closes.
                openActivity(EditReviewsActivity.class, bundle);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_transaction_complete);
    }
}
