/*
 * Shows a group-buy order's product and group progress in a header above a two-column grid of
 * recommendations. The order arrives as a serializable intent extra and is read into a field.
 * createHeaderView inflates the header, keeps its child views in fields and fills them from that
 * order. The header is then attached to the recommend adapter before the adapter is bound to the
 * RecyclerView. Taps on the header's note and "group again" views come back through onClick, which
 * opens the group-rule link or the first product's detail page.
 */
package com.zenvitor.app.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenvitor.app.R;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.GroupAvatarView;

import java.util.ArrayList;

public class ViewGroupActivity extends CustomActivity {
    /**
     * Assigned by id in ViewGroupActivity_ViewBinding and set back to null by its unbind.
     */
    CustomStateView mStateView;
    RecyclerView mRvRecommend;

    /**
     * Null when the intent carries no extras. bindProduct, bindGroupInfo and bindTip then leave
     * the header views with their layout defaults.
     */
    private OrderDetailModel orderDetailModel;

    private RecommendAdapter recommendAdapter;

    private MySimpleDraweeView productImage;
    private CustomRegularTextView productPriceText;
    private CustomRegularTextView groupPriceText;
    private CustomRegularTextView groupFailMsgText;
    private GroupAvatarView groupAvatarView;
    private CustomRegularTextView productNameText;
    private CustomRegularTextView groupNumText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_view_group);
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter must exist before initViews and loadData use it, so it is created here
        // rather than lazily.
        recommendAdapter = new RecommendAdapter(tag, this, mStateView, 1);

        if (getIntent().getExtras() != null) {
            // The value stored under "order_details_model" must be an OrderDetailModel, or the
            // cast throws ClassCastException. A missing key gives null.
            orderDetailModel = (OrderDetailModel) getIntent().getExtras().getSerializable(
                    "order_details_model");
        }

        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Every load, including a repeat one, first puts the state view into its loading state and
        // only then asks the adapter to fetch again.
        mStateView.showLoading();
        recommendAdapter.reload();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.btn_view_group));
        setupRecommend();
    }

    private void setupRecommend() {
        // Two columns scrolling vertically. A staggered layout lets cards of different heights
        // pack without lining up in rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvRecommend.setLayoutManager(layoutManager);
        mRvRecommend.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        // The header is filled while it is built, so orderDetailModel must already be read from
        // the intent by the time setupRecommend runs.
        recommendAdapter.addHeaderView(createHeaderView());
        recommendAdapter.bindToRecyclerView(mRvRecommend);
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.order_content_view_group, null);
        productImage =  headerView.findViewById(R.id.iv_product);
        productPriceText = headerView.findViewById(R.id.tv_product_price);
        productNameText = headerView.findViewById(R.id.tv_product_name);
        groupPriceText = headerView.findViewById(R.id.tv_group_price);
        groupFailMsgText = headerView.findViewById(R.id.tv_group_fail_msg);
        groupAvatarView = headerView.findViewById(R.id.ll_group_success_avatar);
        groupNumText = headerView.findViewById(R.id.tv_group_num);

        // The activity itself is the listener, so both taps arrive in onClick and are told apart
        // by view id.
        headerView.findViewById(R.id.tv_group_again).setOnClickListener(this);
        headerView.findViewById(R.id.ll_group_note).setOnClickListener(this);
        // The three bind calls rely on the view fields assigned just above.
        bindProduct();
        bindGroupInfo();
        bindTip();
        return headerView;
    }

    private void bindTip() {
        // Only a non-empty detailed description replaces the fail-message view's text. Otherwise
        // the view keeps what the layout gives it.
        if (orderDetailModel != null && !StringUtils.isEmpty(orderDetailModel.getTip().getDetailedDesc())) {
            groupFailMsgText.setText(orderDetailModel.getTip().getDetailedDesc());
        }
    }

    private void bindGroupInfo() {
        if (orderDetailModel == null || orderDetailModel.getGroupInfo() == null) return;
        OrderDetailModel.GroupInfoModel groupInfo = orderDetailModel.getGroupInfo();
        // Both counts arrive as strings and must parse as whole numbers, or Integer.parseInt
        // throws NumberFormatException. Example: quantity "5" and salesQuantity "3" give the
        // format 5 and 3, and the avatar view 5 − 3 = 2.
        int quantity = Integer.parseInt(groupInfo.getQuantity());
        int salesQuantity = Integer.parseInt(groupInfo.getSalesQuantity());
        groupNumText.setText(String.format(getString(R.string.recently_viewed_grouping_msg),
                quantity, salesQuantity));
        // Builds the localized save label, a space, and the first product's formatted group
        // saving.
        groupPriceText.setText(String.format("%s %s", getString(R.string.order_group_save),
                orderDetailModel.getProducts().get(0).getGroupSavePriceFormat()));
        // The second argument is how many places the group still lacks, found as quantity minus
        // sales.
        groupAvatarView.setAvatars(groupInfo.getHeadImages(), quantity - salesQuantity);
    }

    private void bindProduct() {
        if (orderDetailModel == null) return;
        // Only the first product of the order is shown, so the products list must hold at least
        // one entry.
        OrderDetailModel.ProductsModel product = orderDetailModel.getProducts().get(0);
        ImageUtils.displayImage(product.getSmallImage(), (ImageView) productImage);
        productPriceText.setText(product.getFinalPriceFormat());
        productNameText.setText(product.getProductsName());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_group_note:
                openGroupNote();
                break;
            case R.id.tv_group_again:
                // Opens the detail page of the order's first product, through the navigator's
                // entry point for order details.
                ProductDetailNavigator.openFromOrderDetail(this, orderDetailModel.getProducts().get(0));
                break;
        }
    }

    private void openGroupNote() {
        // The group-rule page is opened through the deeplink router rather than by an explicit
        // intent.
        DeeplinkRouter.route(SiteUrls.getGroupRuleUrl(), getContext());
    }
}
