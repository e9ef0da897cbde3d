/*
 * Shows the wishlist as a list with pull-to-refresh, an edit mode for selecting rows and a bottom
 * delete bar. The hooks depend on each other. onLoadData must find the views before initView
 * builds the adapter from stateView. initData and initListener then use the adapter, toolbar and
 * bottomLayout. onViewInitialized starts the first load. Deleting sends the selected product ids
 * to the server and, on success, drops the selected rows locally. A ResultWrapper event with code
 * 200 or 201, or any ConfigHolder event, reloads the list.
 */
package com.zenvitor.app.module.wishlist;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.animators.StretchAnimation;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.event.ConfigHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.wishlist.adapter.WishListAdapter;
import com.zenvitor.app.module.wishlist.api.WishListActions;
import com.zenvitor.app.module.wishlist.model.WishListModel;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Wishlist page
 */

public class WishListFragment extends CustomFragment {

    /**
     * Its title shows the action that leaves the current mode. It is hidden unless the last load
     * reported stateCode 0, and again once the last item is deleted.
     */
    private MenuItem editMenuItem;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WishListAdapter adapter;
    private CustomStateView stateView;

    private View bottomLayout;
    /**
     * Built in initStretchAnimation and started on bottomLayout at every mode toggle.
     */
    private StretchAnimation animation;

    /**
     * The tracking label is chosen from the mode before the toggle, so entering edit mode logs
     * Edit and leaving it logs Cancel.
     */
    private void toggleEditMode() {

        if (adapter.isEditMode()) {
            TrackingEvents.trackWishlist(getActivity(), "Cancel", "Detail_bottom");
        } else {
            TrackingEvents.trackWishlist(getActivity(), "Edit", "Detail_middle");
        }


        adapter.toggleEditMode();
        animation.start(bottomLayout);
        // Disabled until the animation's end listener enables it again, so the bar is inactive
        // while it stretches.
        bottomLayout.setEnabled(false);

        // Read after the toggle: in edit mode the item offers cancel, otherwise edit.
        if (adapter.isEditMode()) {
            editMenuItem.setTitle(R.string.dialog_app_update_cancel);
        } else {
            editMenuItem.setTitle(R.string.recently_viewed_edit);
        }
    }

    /**
     * Collects the product ids of selected rows. With none selected, or with no context, it
     * returns without showing a dialog.
     */
    private void deleteSelected() {

        final List<String> selectedIds = new ArrayList<>();

        List<WishListModel> data = adapter.getData();
        for (int i = 0; i < adapter.getData().size(); i++) {
            WishListModel item = data.get(i);
            if (item.isSelected()) {
                selectedIds.add(item.getProductId());
            }
        }

        Context context = getContext();

        if (StringUtils.isEmpty(selectedIds) || context == null) {
            return;
        }

        DialogHelper.showTitledConfirmDialog(getContext(),
                context.getString(R.string.are_you_sure_to_delete_the_item),
                context.getString(R.string.dialog_negative_cancel),
                context.getString(R.string.search_recent_searches_delete_enter),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            TrackingEvents.trackWishlist(getActivity(), "Delete", "Delete_YES");
                            // Ids travel as one comma-separated string: ids 12 and 34 become
                            // "12,34".
                            String value = com.zenvitor.app.framework.util.StringUtils.join(
                                    selectedIds.toArray(), ",");
                            deleteItems(value);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                TrackingEvents.trackWishlist(getActivity(), "Delete", "Delete_cancel");
            }
        });
    }

    /**
     * On success it removes the rows still flagged selected, not rows matched against the sent
     * ids, so selection must not change between confirming and the response.
     */
    private void deleteItems(String value) {

        WishListActions.removeRequest(value).tag(getTag())
                .enqueue(new DialogBgCallback<BaseResp>(getContext()) {
                    @Override
                    public void onResult(BaseResp response) {

                        List<WishListModel> data = adapter.getData();
                        List<WishListModel> removedData = new ArrayList<>();

                        for (int i = 0; i < data.size(); i++) {
                            WishListModel item = data.get(i);
                            if (item.isSelected()) {
                                removedData.add(item);
                            }
                        }

                        // Rows are gathered first and removed after the loop, so indices do not
                        // shift while iterating.
                        data.removeAll(removedData);
                        adapter.notifyDataSetChanged();
                        // An emptied list toggles the edit mode, shows the empty state and hides
                        // the edit item.
                        if (data.size() == 0) {
                            toggleEditMode();
                            stateView.showEmpty();
                            editMenuItem.setVisible(false);
                        }

                        WishListFragment.this.showToast(getString(R.string.wish_delete_successfully));
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
    }

    /**
     * Gives the bottom bar a shadow and a decelerating stretch between bottomHeight and 0. The end
     * listener re-enables bottomLayout after each run.
     */
    private void initStretchAnimation() {
        int bottomHeight = (int) getResources().getDimension(R.dimen.btn_height_50);
        float shadowRadius = getResources().getDimension(R.dimen.shadow_10);

        ViewCompat.setElevation(bottomLayout, shadowRadius);
        animation = new StretchAnimation(bottomHeight, 0,
                StretchAnimation.Type.VERTICAL, 300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setOnAnimationEndListener(new StretchAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View v) {
                bottomLayout.setEnabled(true);
            }
        });
    }

    /**
     * Needs stateView and adapter, so it runs only after onLoadData and initView.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new ColorDividerDecoration(
                getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, 1));

        adapter.setStateView(stateView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets paging to the first page before reloading, so pull-to-refresh starts from the top.
     */
    private void reloadList() {
        adapter.setPage(1);
        adapter.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlist_fragment_layout);
        registerBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        animation.cancel();
    }

    /**
     * Reloads only for codes 200 and 201. Every other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(ResultWrapper wrapper) {

        int code = wrapper.getCode();

        if (code == 200
                ||
                code == 201) {

            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

            adapter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        // stateView comes from onLoadData. If that has not run, the adapter receives null.
        adapter = new WishListAdapter(getTag(), getContext(), stateView);
    }

    @Override
    public void initListener() {
        super.initListener();

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_edit) {
                    toggleEditMode();
                }
                // Every menu click is reported as handled, but only menu_edit acts.
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openProductDetail(adapter, view, position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's model is looked up by the clicked position. Only the fl_select child
                // toggles selection, and other ids fall through the switch.
                WishListModel model = (WishListModel) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.fl_select:
                        TrackingEvents.trackWishlist(getActivity(), "ProductOption", null);
                        toggleSelection(model, position);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });

        adapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp response, int stateCode) {
                // Every load result stops the refresh spinner. The edit item is shown only when
                // stateCode is 0.
                refreshLayout.setRefreshing(false);

                // editMenuItem is set only in initData, so the catch stops an earlier
                // result from crashing the fragment.
                try {
                    if (stateCode == 0) {
                        editMenuItem.setVisible(true);
                    } else {
                        editMenuItem.setVisible(false);
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
        });

        findView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingEvents.trackWishlist(getActivity(), "Delete", "Button");
                deleteSelected();
            }
        });
    }

    /**
     * Starts the first load behind the loading state. The result listener then stops the spinner
     * and sets the edit item's visibility.
     */
    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        stateView.showLoading();
        adapter.reload();
    }

    @Override
    public void initData() {
        super.initData();

        setToolbar(getString(R.string.wishlist),
                R.menu.menu_edit);

        // Found only after setToolbar has inflated menu_edit. It stays hidden until a load reports
        // stateCode 0.
        editMenuItem = toolbar.getMenu().findItem(R.id.menu_edit);
        editMenuItem.setVisible(false);

        initRecyclerView();

        initStretchAnimation();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // These lookups feed initView, initRecyclerView and initStretchAnimation, which
        // dereference the views.
        stateView = (CustomStateView) findView(R.id.stateView);
        recyclerView = (RecyclerView) findView(R.id.rv_wishlist);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_layout);
        bottomLayout = findView(R.id.ll_bottom);
    }

    /**
     * Reloads on any ConfigHolder event, with no code check, unlike the ResultWrapper handler.
     */
    @Subscribe
    public void onEventMainThread(ConfigHolder holder) {
        stateView.showLoading();
        adapter.refresh();
    }

    /**
     * Flips the row's flag and redraws only that row. deleteSelected and deleteItems read the flag
     * later.
     */
    private void toggleSelection(WishListModel model, int position) {
        model.setSelected(!model.isSelected());
        adapter.notifyItemChanged(position);
    }

    /**
     * The adapter parameter shadows the field. The clicked row's model is opened with the tracker
     * source set to wishlist.
     */
    private void openProductDetail(BaseQuickAdapter adapter, View view, int position) {
        WishListModel model = (WishListModel) adapter.getData().get(position);
        getTracker().setSource("wishlist");
        ProductDetailNavigator.openFromWishList(getActivity(), model, null);
    }
}
