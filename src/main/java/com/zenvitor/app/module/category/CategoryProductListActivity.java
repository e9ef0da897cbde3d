/*
 * Shows a two-column product list for either a category or a search keyword, taken from a deeplink
 * or from intent extras in readIntentData. The hooks depend on each other's fields: readIntentData
 * sets the query fields and builds the three filter views, initViews creates the adapter from
 * queryType, bindListeners wires both, and loadData sends the first request. The sort and price
 * fields are shared state: each filter callback updates them and calls requestProducts, which
 * passes them all to the adapter. The adapter's result listener parses each page, refreshes the
 * filter UI on page 1 and sends tracking events.
 */
package com.zenvitor.app.module.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.NewUserCouponPopupEvent;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.adapter.ProductListAdapter;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.model.CategoryProductModel;
import com.zenvitor.app.module.category.model.CategorySameModel;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.category.view.CategoryView;
import com.zenvitor.app.module.category.view.FilterView;
import com.zenvitor.app.module.category.view.RefineView;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.search.report.SearchReporter;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;


import logging.core.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.ActivityRecorder;

public class CategoryProductListActivity extends CustomActivity implements FilterView.FilterListener, CategoryView.CategorySelectListener, RefineView.FilterConfirmListener, RefineView.PriceTouchListener {

    /**
     * Assigned by CategoryProductListActivity_ViewBinding, so they cannot be private; both are
     * null again after unbind.
     */
    RecyclerView mRvProduct;
    CustomStateView mStateView;

    private FilterView filterView;
    private CategoryView categoryView;
    private RefineView refineView;
    private ProductListAdapter adapter;
    private CategoryModel categoryModel;
    /**
     * Last parsed page response, read by both SearchReporter calls; null until the first page
     * parses, and it keeps the previous page when a parse fails.
     */
    private CategoryProductModel categoryProduct;
    // 1 = category, 2 = search
    private int queryType = 1;
    /**
     * Stays empty for category queries, while categoryId stays empty for search, which makes
     * loadData skip loadSameCategories.
     */
    private String keyword = "";
    private String categoryId = "";
    private String categoryName = "";
    // 1 = popular, 2 = newest, 3 = price high to low, 4 = price low to high
    private String sortType = "1";
    /**
     * Empty means no price bound; both must stay non-null because onFilterConfirmed calls equals
     * on them.
     */
    private String priceFrom = "";
    private String priceTo = "";

    /**
     * Opens a category listing. The bundle keys must match the ones readIntentData reads.
     */
    public static Intent createIntent( Context context, int queryType, CategoryModel categoryModel ) {
        Intent intent = new Intent( context, CategoryProductListActivity.class );
        Bundle bundle = new Bundle();
        bundle.putInt( "category_query_type", queryType );
        bundle.putSerializable( "category_data", categoryModel );
        intent.putExtras( bundle );
        return intent;
    }

    /**
     * Writes no category_data, so a caller passing queryType 1 here makes readIntentData find a
     * null model and set no category id.
     */
    public static Intent createIntent( Context context, int queryType, String keyword ) {
        Intent intent = new Intent( context, CategoryProductListActivity.class );
        Bundle bundle = new Bundle();
        bundle.putInt( "category_query_type", queryType );
        bundle.putString( "category_keyword", keyword );
        intent.putExtras( bundle );
        return intent;
    }

    /**
     * Fetches categories for categoryId and, on success, fills the category view, shows the filter
     * bar and returns the state views to wrap content; rsp.data is passed on unchecked. A failure
     * changes nothing on screen.
     */
    private void loadSameCategories() {
        JmHttp.apis().getSameCategoryById( categoryId ).tag( tag ).enqueue( new CustomBgCallback<BaseResp<CategorySameModel>>() {
            @Override public void onResult( BaseResp<CategorySameModel> rsp ) {
                categoryView.setCategoryData( rsp.data );
                filterView.showFilter();
                updateStateViewHeight( FrameLayout.LayoutParams.WRAP_CONTENT );
            }

            @Override public void onFail( String msg ) {

            }
        } );
    }

    private void initRecyclerView() {
        mRvProduct.setLayoutManager( new StaggeredGridLayoutManager( 2, StaggeredGridLayoutManager.VERTICAL ) );
        mRvProduct.addItemDecoration( new GridSpacingDecoration( getResources(), R.dimen.space_10 ) );
        // The adapter is built with queryType, so readIntentData must already have run.
        adapter = new ProductListAdapter( tag, this, mStateView, queryType );
        adapter.bindToRecyclerView( mRvProduct );
        setupResultListener();
    }

    private void setupResultListener() {
        adapter.setResultListener( new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult( BaseResp result, int stateCode ) {
                try {
                    // Parses the string form of result.mObject; a null or malformed payload throws
                    // and lands in the catch below.
                    categoryProduct = GsonHelper.getInstance().fromJson( result.mObject.toString(), CategoryProductModel.class );
                    // Only the first page of a query resets the scroll position, refreshes the
                    // refine attributes and sends the "search" or "view" event; later pages only
                    // update the title.
                    if ( adapter.getPage() == 1 ) {
                        if ( stateCode == 0 ) {
                            adapter.setScrollToTop( true );
                            filterView.showFilter();
                            refineView.setAttributes( categoryProduct.getSortRefineList() );
                        }
                        if ( queryType == 2 ) {
                            getRequestManager().dispatchEvent( "search" );
                        }
                        else {
                            getRequestManager().dispatchEvent( "view" );
                        }
                    }
                    // The title changes only when the response carries a name, so a search screen
                    // keeps its keyword title when none is returned.
                    if ( StringUtils.isNotEmpty( categoryProduct.getCategoryName() ) ) {
                        toolbar.setTitle( categoryProduct.getCategoryName() );
                    }
                }
                catch ( Throwable th ) {
                    if ( mStateView != null ) {
                        mStateView.showError();
                    }
                    AppLogger.logError( th );
                }
            }

            // Runs after every load, so reporting still happens when parsing failed, using
            // whichever categoryProduct was parsed last.
            @Override public void onFinish() {
                super.onFinish();
                SearchReporter.reportProductData( adapter, categoryProduct, queryType );
            }
        } );
    }

    /**
     * Sends every current filter field each time, so callers must update the fields before calling
     * this; the third parameter is always passed an empty string.
     */
    private void requestProducts() {
        adapter.updateParams( categoryId, keyword, "", priceFrom, priceTo, sortType );
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        // Built here rather than in initViews because bindListeners and the deeplink handling both
        // need them.
        filterView = new FilterView( this, getContentView() );
        categoryView = new CategoryView( this, getContentView() );
        refineView = new RefineView( this, getContentView() );
        // A deeplink overrides any extras, which are not read on that path.
        if ( parseDeeplinkUri() ) {
            String host = deeplinkUri.getAuthority();
            // The id comes from the last path segment unless a non-empty cate_id parameter is
            // present: a path ending in 12 with cate_id=34 gives 34. This path leaves categoryName
            // empty, so the title waits for the response name.
            if ( "cate".equals( host ) ) {
                queryType = 1;
                categoryId = deeplinkUri.getLastPathSegment();
                if ( StringUtils.isNotEmpty( deeplinkUri.getQueryParameter( "cate_id" ) ) ) {
                    categoryId = deeplinkUri.getQueryParameter( "cate_id" );
                }
                CrashUtils.logMessage( "cate id: " + categoryId );
                getRequestManager().setCategoryId( categoryId );
            }
            else if ( "search".equals( host ) || "search-result".equals( host ) ) {
                // Same precedence as the category branch, with the word parameter overriding the
                // last path segment. A host matching neither branch keeps queryType 1 with an
                // empty id and keyword.
                queryType = 2;
                keyword = deeplinkUri.getLastPathSegment();
                if ( StringUtils.isNotEmpty( deeplinkUri.getQueryParameter( "word" ) ) ) {
                    keyword = deeplinkUri.getQueryParameter( "word" );
                }
                categoryName = keyword;
                CrashUtils.logMessage( "search keyword: " + keyword );
                getRequestManager().setActivityName( "SearchResultActivity" );
                getRequestManager().setSearchKeyword( keyword );
            }
            // Both paths send this event; the first loaded page then sends "search" or "view".
            getRequestManager().dispatchEvent( "CDA_CUBE" );
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            // getInt returns 0 when the key is missing, which matches no case and leaves every
            // query field at its default.
            queryType = bundle.getInt( "category_query_type" );
            switch ( queryType ) {
                case 1:
                    categoryModel = ( CategoryModel ) bundle.getSerializable( "category_data" );
                    if ( categoryModel != null ) {
                        // The id is stored as text because it is sent as a string and tested with
                        // isNotEmpty in loadData.
                        categoryId = String.valueOf( categoryModel.getCategoryId() );
                        categoryName = categoryModel.getCategoryName();
                        CrashUtils.logMessage( "cate id: " + categoryId );
                        getRequestManager().setCategoryId( categoryId );
                    }
                    break;
                case 2:
                    keyword = bundle.getString( "category_keyword" );
                    categoryName = keyword;
                    CrashUtils.logMessage( "search keyword: " + keyword );
                    getRequestManager().setActivityName( "SearchResultActivity" );
                    getRequestManager().setSearchKeyword( keyword );
                    break;
            }
        }
        getRequestManager().dispatchEvent( "CDA_CUBE" );
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        filterView.setFilterListener( this );
        categoryView.setCategoryListener( this );
        refineView.setFilterListener( this );
        refineView.setTouchListener( this );
        setupResultListener();
        // Item taps go to onProductItemClick.
        mRvProduct.addOnItemTouchListener( new OnItemClickListener() {
            @Override
            public void onSimpleItemClick( BaseQuickAdapter adapter, View view, int position ) {
                onProductItemClick( adapter, view, position );
            }
        } );
        // Each drawer close is tracked as a cancel.
        filterView.setDrawerListener( new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed( View drawerView ) {
                super.onDrawerClosed( drawerView );
                TrackingEvents.trackFilterProduct( CategoryProductListActivity.this, "FilterOption", "Layer_cancel" );
            }
        } );
        mRvProduct.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The floating coupon expands once scrolling stops and tucks away as soon as a
                // drag begins.
                if ( newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    NewUserCouponManager.expandFloatCoupon( CategoryProductListActivity.this, 3000 );
                }
                else if ( newState == RecyclerView.SCROLL_STATE_DRAGGING ) {
                    NewUserCouponManager.tuckFloatCoupon( CategoryProductListActivity.this, 0 );
                }
            }
        } );
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only category queries with an id load the category strip; product loading runs either
        // way.
        if ( StringUtils.isNotEmpty( categoryId ) ) {
            loadSameCategories();
        }
        requestProducts();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The title is the keyword for search, the model name for category extras, and empty for a
        // category deeplink.
        setupBackToolbar( categoryName, R.menu.menu_cart );
        initRecyclerView();
        NewUserCouponManager.showFloatCoupon( this );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.category_activity_product_list );
        // Registration is needed for onNewUserCouponPopupEvent to be delivered.
        registerEventBus();
        ActivityRecorder.getCubeClient().trackEvent( CategoryProductListActivity.class.getSimpleName() );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onNewUserCouponPopupEvent( NewUserCouponPopupEvent event ) {
        NewUserCouponManager.refreshFloatCoupon( this );
    }

    @Override
    public void onFilterReset() {
        // Unlike the tab callbacks, reset always sends a new request, even when the filters were
        // already at their defaults.
        priceFrom = "";
        priceTo = "";
        sortType = "1";
        filterView.selectPopular();
        requestProducts();
        TrackingEvents.trackFilterProduct( this, "FilterOption", "Reset_button" );
    }

    @Override
    public void onPopularSelected() {
        // Re-tapping the active tab returns early, with no request and no tracking. Clearing the
        // refine selection drops any price sort chosen there.
        if ( sortType.equals( "1" ) ) {
            return;
        }
        if ( queryType == 2 ) {
            TrackingEvents.trackFilterProduct( this, "Popular", "search" );
        }
        else {
            TrackingEvents.trackFilterProduct( this, "Popular", "category" );
        }
        sortType = "1";
        refineView.clearSelection();
        requestProducts();
    }

    @Override
    public void onNewestSelected() {
        if ( sortType.equals( "2" ) ) {
            return;
        }
        if ( queryType == 2 ) {
            TrackingEvents.trackFilterProduct( this, "Newest", "search" );
        }
        else {
            TrackingEvents.trackFilterProduct( this, "Newest", "category" );
        }
        sortType = "2";
        refineView.clearSelection();
        requestProducts();
    }

    @Override
    public void onRefineSelected() {
        // Only tracks the tap; the refine choices take effect later through onFilterConfirmed.
        if ( queryType == 2 ) {
            TrackingEvents.trackFilterProduct( this, "Refine", "search" );
        }
        else {
            TrackingEvents.trackFilterProduct( this, "Refine", "category" );
        }
    }

    /**
     * 选中某个分类
     *
     * @param categoryModel 分类对象
     */
    @Override
    public void onParentSelected( CategoryModel categoryModel ) {
        // The state views fill the screen while loading. loadSameCategories's result shrinks them to
        // wrap content again.
        categoryId = String.valueOf( categoryModel.getCategoryId() );
        // The list reloads in place for the new id; categoryName is not updated, so the title
        // relies on the response name.
        updateStateViewHeight( FrameLayout.LayoutParams.MATCH_PARENT );
        categoryView.hideAll();
        filterView.hideFilter();
        loadSameCategories();
        requestProducts();
    }

    @Override
    public void onChildSelected( CategoryModel categoryModel ) {
        TrackingEvents.trackCategories( this, "List", "category_name", categoryModel.getCategoryName() );
        // A child category opens a fresh category screen on top of this one instead of reloading.
        startActivity( createIntent( getContext(), 1, categoryModel ) );
    }

    private void updateStateViewHeight( int height ) {
        // Network callbacks can arrive after the activity is closing, when the state views must
        // not be touched.
        if ( isFinishing() || isDestroyed() || mStateView == null ) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, height );
        // One params object with a 40dp top margin is shared by the three state views, keeping
        // them below the filter bar.
        layoutParams.topMargin = ToastUtils.dpToPx( getContext(), 40.0F );
        mStateView.getView( 2 ).setLayoutParams( layoutParams );
        mStateView.getView( 3 ).setLayoutParams( layoutParams );
        mStateView.getView( 1 ).setLayoutParams( layoutParams );
    }

    public void onProductItemClick( BaseQuickAdapter adapter, View view, int position ) {
        // The click is reported with a one-based position before the null check, so a null item is
        // still reported but does not navigate.
        ProductModel model = ( ProductModel ) adapter.getData().get( position );
        if ( queryType == 2 ) {
            getRequestManager().setSource( "search" );
        }
        else {
            getRequestManager().setSource( "CategoryList" );
        }
        SearchReporter.reportProductClick( categoryProduct, model, this.adapter, queryType, position + 1 );
        if ( model != null ) {
            ProductDetailNavigator.openFromSearch( this, model, null, queryType == 2 );
        }
    }

    @Override
    public void onFilterConfirmed( String priceFrom, String priceTo, int sortType ) {
        TrackingEvents.trackFilterProduct( this, "FilterOption", "OK" );
        // Returns early when nothing changed, where a sortType of -1 means keep the current sort.
        // With sort "1", confirming ("", "", -1) with unchanged prices returns; confirming ("10",
        // "", -1) stores the price, keeps sort "1" and reloads.
        if ( this.priceFrom.equals( priceFrom ) && this.priceTo.equals( priceTo ) && ( String.valueOf( sortType ).equals( this.sortType ) || sortType == -1 ) ) {
            return;
        }
        this.priceFrom = priceFrom;
        this.priceTo = priceTo;
        if ( sortType != -1 ) {
            this.sortType = String.valueOf( sortType );
            // The refine tab is marked only when the dialog chose a sort.
            filterView.selectRefine();
            if ( sortType == 3 ) {
                TrackingEvents.trackFilterProduct( this, "FilterOption", "Price_h_to_l" );
            }
            else if ( sortType == 4 ) {
                TrackingEvents.trackFilterProduct( this, "FilterOption", "Price_l_to_h" );
            }
        }

        requestProducts();
    }

    @Override
    public void onPriceFromTouched() {
        // Both price fields send the same tracking event.
        if ( queryType == 2 ) {
            TrackingEvents.trackFilterProduct( this, "Input_price", "search" );
        }
        else {
            TrackingEvents.trackFilterProduct( this, "Input_price", "category" );
        }
    }

    @Override
    public void onPriceToTouched() {
        if ( queryType == 2 ) {
            TrackingEvents.trackFilterProduct( this, "Input_price", "search" );
        }
        else {
            TrackingEvents.trackFilterProduct( this, "Input_price", "category" );
        }
    }
}
