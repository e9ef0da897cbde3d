/*
 * Fills a list with a fixed button row, a strip of products from getGoodThingSharing for
 * productsId, and the products returned by getPendingReviewProducts. Two independent requests
 * fetch the two lists, and the rows are added only after both have succeeded. Each request has a
 * loading flag and a loaded flag. getData, which runs both from loadData and from a retry, sends
 * only the requests that are not yet loaded and not in flight. This activity is also the click
 * listener that the adapter forwards to, and it reads the ProductModel that each tapped product
 * view carries as its tag.
 */
package com.zenvitor.app.module.review;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.review.adapter.ReviewsSuccessAdapter;
import com.zenvitor.app.module.review.model.ProductItemEntity;
import com.zenvitor.app.widget.CustomStateView;

import java.util.List;

public class ReviewsSuccessActivity extends CustomActivity {

    /**
     * Package-private so that the binding class in this package can assign them. They stay null
     * until that binding has run.
     */
    AppCompatImageView mIvReturn;

    RecyclerView mRvRecommend;

    CustomStateView mStateView;

    private ReviewsSuccessAdapter adapter;

    private String productsId;

    /**
     * Hold the data from each successful response. They are read only by fillListIfBothLoaded.
     */
    private List<ProductModel> goodThings;
    private List<ProductModel> pendingProducts;
    /**
     * Each flag turns true only when its request succeeds. A retry through getData reissues just
     * the requests that have not succeeded and are not still in flight.
     */
    private boolean goodThingsLoaded;
    private boolean pendingLoaded;
    private boolean goodThingsLoading;
    private boolean pendingLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_activity_success);
    }

    private void loadGoodThings() {
        // The request is marked in flight before it is enqueued, so a retry made while it is
        // pending does not send a second copy.
        goodThingsLoading = true;
        JmHttp.apis().getGoodThingSharing(productsId)
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<List<ProductModel>>>() {
                    @Override
                    public void onFail(String errMsg) {
                        goodThingsLoading = false;
                        // Either request failing shows the error state, even if the other one has
                        // succeeded. For example, if this request fails after the pending list has
                        // loaded, a retry sends only getGoodThingSharing again.
                        mStateView.showError();
                    }

                    @Override
                    public void onResult(BaseResp<List<ProductModel>> result) {
                        goodThingsLoading = false;
                        goodThingsLoaded = true;
                        goodThings = result.getData();
                        // This check passes only when the second of the two successes arrives.
                        fillListIfBothLoaded();
                    }
                });
    }

    private void loadPendingProducts() {
        pendingLoading = true;
        JmHttp.apis().getPendingReviewProducts()
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<List<ProductModel>>>() {
                    @Override
                    public void onFail(String errMsg) {
                        pendingLoading = false;
                        mStateView.showError();
                    }

                    @Override
                    public void onResult(BaseResp<List<ProductModel>> result) {
                        pendingLoading = false;
                        pendingLoaded = true;
                        pendingProducts = result.getData();
                        fillListIfBothLoaded();
                    }
                });
    }

    // fills the list once both requests have finished
    private void fillListIfBothLoaded() {
        // Because a loaded request is never sent again, the rows are appended a single time. For
        // example, 3 good-thing products and 2 pending products give 5 rows: the button row, one
        // row holding all 3 products, the title row, and 2 pending rows.
        if (goodThingsLoaded && pendingLoaded) {
            mStateView.showContent();

            // The type 1 row holding the home and review buttons is added even when both lists are
            // empty.
            ProductItemEntity item = new ProductItemEntity(1);
            adapter.addData(item);
            if (StringUtils.isNotEmpty(goodThings)) {
                adapter.addData(new ProductItemEntity(2, goodThings));
            }

            // The type 3 title row is added only when at least one pending product will be listed
            // under it, followed by one entity per product.
            if (StringUtils.isNotEmpty(pendingProducts)) {
                adapter.addData(new ProductItemEntity(3));
                for (int i = 0; i < pendingProducts.size(); i++) {
                    adapter.addData(new ProductItemEntity(pendingProducts.get(i)));
                }
            }

        }
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // productsId stays null when the intent has no extras or no products_id. It is passed
            // to getGoodThingSharing as it is.
            productsId = bundle.getString("products_id");
        }

        // The adapter is created here with no data and this activity as its click listener.
        // initViews binds it to mRvRecommend, so it must exist before then.
        adapter = new ReviewsSuccessAdapter(null, this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                getData();
            }
        });
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    private void getData() {
        // Loading replaces any error state before a request is sent again.
        mStateView.showLoading();
        if (!goodThingsLoaded && !goodThingsLoading) {
            loadGoodThings();
        }

        if (!pendingLoaded && !pendingLoading) {
            loadPendingProducts();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mRvRecommend.setLayoutManager(new LinearLayoutManager(this));
        // Attaching the adapter here means the rows that fillListIfBothLoaded adds later appear in
        // mRvRecommend.
        adapter.bindToRecyclerView(mRvRecommend);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        // The two buttons open the next screen and then close this one. The product views instead
        // read the ProductModel that the adapter stored as the view's tag.
        switch (v.getId()) {
            case R.id.btn_home:
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.btn_review:
                openActivity(MyReviewsActivity.class);
                finish();
                break;
            case R.id.cl_pending_review:
                // The tag is the pending product set in the adapter's bindPendingReview. Its order
                // id is sent to EditReviewsActivity as orders_id.
                ProductModel model = (ProductModel) v.getTag();
                String ordersId = model.getOrdersId();

                bundle = new Bundle();
                bundle.putString("orders_id", ordersId);
                openActivity(EditReviewsActivity.class, bundle);
                break;
            case R.id.fl_product:
                // Reads the ProductModel from the view's tag, as bindGoodThings sets on each
                // product tile.
                ProductModel product = (ProductModel) v.getTag();
                ProductDetailNavigator.openFromProduct(this, product, null);
                break;
        }
    }
}
