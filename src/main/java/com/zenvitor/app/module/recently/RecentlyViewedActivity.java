/*
 * Shows the user's recently viewed products in a paged two-column grid, with an edit mode for
 * selecting and deleting them. loadPage fetches 15 entries per page into mDataList, which the
 * adapter was built with. It flattens each dated group into one RecentlyViewedSelectModel per
 * product, then updateShowDateFlags decides which items show their date and broad line. mPage,
 * mHasNext and mDataList hold the paging state. refreshData resets all three, and initial load,
 * load-more, retry and post-delete refills all go through loadPage. The toolbar's operate item
 * toggles edit mode and animates mBottomView.
 */
package com.zenvitor.app.module.recently;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.animators.StretchAnimation;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.recently.adapter.RecentlyViewedAdapter;
import com.zenvitor.app.module.recently.model.RecentlyViewed;
import com.zenvitor.app.module.recently.model.RecentlyViewedModel;
import com.zenvitor.app.module.recently.model.RecentlyViewedSelectModel;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomStateView;

import network.http.client.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class RecentlyViewedActivity extends CustomActivity {
    /**
     * Holds the next page to request, counting from 1. It advances only after a non-empty page
     * arrives.
     */
    private int mPage = 1;

    RecyclerView mRvRecentlyViewed;

    CustomStateView mStateView;

    View mBottomView;

    Button mDeleteButton;
    private StretchAnimation mBottomAnimation;
    private RecentlyViewedAdapter mAdapter;
    /**
     * This is the list handed to the adapter's constructor. The code adds to it and removes from
     * it, then notifies the adapter, so both must refer to the same list. Items of type 1 are cast
     * to RecentlyViewedSelectModel throughout.
     */
    private List<MultiItemEntity> mDataList;
    private View emptyHeaderView;
    /**
     * Records whether the server reported another page. deleteItems reads it to decide whether to
     * reload from page 1.
     */
    private boolean mHasNext = true;

    /**
     * The tracking label depends on the mode before the toggle, so leaving edit mode logs cancel
     * and entering it logs edit. The bottom view stays disabled until the animation's end listener
     * re-enables it. The menu title is chosen from the new mode.
     */
    private void toggleEdit() {
        if (mAdapter.isEditMode()) {
            TrackingEvents.trackAccount(this, "Recently_Viewed", "cancel");
        } else {
            TrackingEvents.trackAccount(this, "Recently_Viewed", "edit");
        }
        mAdapter.toggleEditMode();
        mBottomAnimation.start(mBottomView);
        mBottomView.setEnabled(false);
        toolbar.getMenu().findItem(R.id.menu_operate).setTitle(mAdapter.isEditMode() ? R.string.dialog_app_update_cancel : R.string.recently_viewed_edit);
    }

    /**
     * Uses the content state rather than an error state because the empty message is a header
     * inside the list. The edit item is hidden because there is nothing to edit.
     */
    private void showEmptyHeader() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        // Remove before adding so the empty header is only attached once
        mAdapter.removeHeaderView(emptyHeaderView);
        mAdapter.addHeaderView(emptyHeaderView);

        toolbar.getMenu().findItem(R.id.menu_operate).setVisible(false);
    }

    private void loadPage() {
        // Cancelling earlier requests under the shared tag means only the newest page request
        // delivers results. deleteItems also sends its request under this tag.
        RequestManager.getInstance().cancelTag((Object) tag);
        JmHttp.apis().getRecentlyViewed(mPage, 15).tag(tag).enqueue(new CustomBgCallback<BaseResp<BasePageResp.DataModel<RecentlyViewed>>>() {
            @Override
            public void onResult(BaseResp<BasePageResp.DataModel<RecentlyViewed>> resp) {
                if (resp.isSuccess()) {
                    List<RecentlyViewed> recentlyVieweds;
                    // A successful response without a data list is treated as an error. On pages
                    // after the first, the load-more footer also reports failure.
                    if (resp.getData() == null || resp.getData().getList() == null) {
                        showError();
                        if (mPage > 1) {
                            mAdapter.loadMoreFail();
                        }
                        return;
                    }
                    recentlyVieweds = resp.getData().getList();
                    // Each group carries one date and a list of products. Every product becomes
                    // its own grid item stamped with that date, so a group of 3 adds 3 items, and
                    // a group with a null or empty list adds nothing.
                    for (RecentlyViewed r : recentlyVieweds) {
                        if (r.getList() != null && r.getList().size() > 0) {
                            for (int i = 0, l = r.getList().size(); i < l; i++) {
                                RecentlyViewedSelectModel selectModel = new RecentlyViewedSelectModel((RecentlyViewedModel) r.getList().get(i));
                                selectModel.setDate(r.getDate());
                                mDataList.add(selectModel);
                            }
                        }
                    }
                    // Flags are recomputed over the whole list because a new page's first item may
                    // share its date with the previous page's last item.
                    mAdapter.notifyDataSetChanged();
                    updateShowDateFlags();
                    // An empty page shows the empty header when nothing is loaded, otherwise it
                    // ends load-more. A non-empty page advances the page, and load-more ends when
                    // the server reports no next page.
                    if (resp.getData().getList().size() == 0) {
                        if (mDataList.size() == 0) {
                            showEmptyHeader();
                        } else {
                            mHasNext = false;
                            mAdapter.loadMoreEnd(true);
                        }
                    } else {
                        mPage++;
                        showContent();
                        mHasNext = resp.getData().isHasNext();
                        if (mHasNext) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onFail(String error) {
                if (mDataList.size() == 0) {
                    showError();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Reverses showEmptyHeader: it removes the header, keeps the content state and shows the edit
     * item again.
     */
    private void showContent() {
        mAdapter.removeHeaderView(emptyHeaderView);
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toolbar.getMenu().findItem(R.id.menu_operate).setVisible(true);
    }

    private void initBottomAnimation() {
        // getDimension returns pixels as a float, and the int cast below truncates that value.
        float height = getResources().getDimension(R.dimen.btn_height_50);
        ViewCompat.setElevation(mBottomView, getResources().getDimension(R.dimen.shadow_10));
        mBottomAnimation = new StretchAnimation((int) height, 0, StretchAnimation.Type.VERTICAL, 300);
        mBottomAnimation.setInterpolator(new DecelerateInterpolator());
        // Re-enables the bottom view that toggleEdit disabled, so the view cannot be used while it
        // is still stretching.
        mBottomAnimation.setOnAnimationEndListener(new StretchAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(View v) {
                mBottomView.setEnabled(true);
            }
        });
    }

    private void initRecyclerView() {
        // The empty header is inflated once here and then only added or removed.
        emptyHeaderView = View.inflate(this, R.layout.state_empty_recently_viewed, null);
        mRvRecentlyViewed.setLayoutManager(new GridLayoutManager(this, 2));
        mRvRecentlyViewed.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mDataList.
                MultiItemEntity multiItemEntity = mDataList.get(position);
                switch (view.getId()) {
                    case R.id.rl_recently:
                        if (multiItemEntity instanceof RecentlyViewedSelectModel) {
                            getRequestManager().setSource("recentlyviewed");
                            ProductDetailNavigator.openFromRecentlyViewed(RecentlyViewedActivity.this, ((RecentlyViewedSelectModel) multiItemEntity).getRecentlyViewedModel(), null);
                        }
                        break;
                    case R.id.fl_checkout:
                        if (multiItemEntity instanceof RecentlyViewedSelectModel) {
                            ((RecentlyViewedSelectModel) multiItemEntity).setSelected(!((RecentlyViewedSelectModel) multiItemEntity).isSelected());
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        mAdapter.setLoadMoreView(new LoadMoreStateView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, mRvRecentlyViewed);
        mRvRecentlyViewed.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        // In the 2-column grid, type 1 items take both spans (a full row), type 2 items take one,
        // and any other type also takes two.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int type = mDataList.get(position).getItemType();
                switch (type) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
    }

    /**
     * Clears the empty header, the next-page flag, the page number and the loaded items, then
     * reloads. Retry and deleteItems both use it.
     */
    private void refreshData() {
        mAdapter.removeHeaderView(emptyHeaderView);
        mHasNext = true;
        mPage = 1;
        mDataList.clear();
        loadPage();
    }

    /**
     * Walks from the start while items are type 1 and stops at the first other type. An item shows
     * its date when it is first or its date differs from the previous item's date. It shows the
     * broad line when it is last or the next item's date differs. For example, dates A, A, B give:
     * item 0 shows the date with no line, item 1 shows the line with no date, and item 2 shows
     * both. Only items whose flags were unset or changed are notified.
     */
    private void updateShowDateFlags() {
        int length = mDataList.size();
        RecentlyViewedSelectModel prev;
        RecentlyViewedSelectModel next;
        for (int i = 0; i < length; i++) {
            int type = mDataList.get(i).getItemType();
            if (type != 1) {
                break;
            }
            prev = i == 0 || mDataList.get(i - 1).getItemType() != 1 ? null : (RecentlyViewedSelectModel) mDataList.get(i - 1);
            RecentlyViewedSelectModel current = (RecentlyViewedSelectModel) mDataList.get(i);
            next = i >= length - 1 || mDataList.get(i + 1).getItemType() != 1 ? null : (RecentlyViewedSelectModel) mDataList.get(i + 1);
            Boolean oldShowDate = current.isShowDate();
            Boolean newShowDate = prev == null || !TextUtils.equals(prev.getDate(), current.getDate());
            Boolean oldShowBroadLine = current.isShowBroadLine();
            Boolean newShowBroadLine = next == null || !TextUtils.equals(current.getDate(), next.getDate());
            // Null old flags mean the item was never set, so it always gets both flags and a
            // notify.
            if (oldShowDate == null || oldShowBroadLine == null || !oldShowDate.equals(newShowDate) || !oldShowBroadLine.equals(newShowBroadLine)) {
                current.setShowDate(newShowDate);
                current.setShowBroadLine(newShowBroadLine);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        mDataList = new ArrayList<>();
        mAdapter = new RecentlyViewedAdapter(mDataList);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected product id is appended after a comma, and then the first comma is
                // dropped. For example, ids 7 and 9 build ",7,9" and send "7,9". With no selection
                // a hint is shown instead of a request, and the delete tap is tracked either way.
                List<MultiItemEntity> list = mAdapter.getData();
                StringBuilder idBuilder = new StringBuilder();
                for (MultiItemEntity multiItemEntity : list) {
                    if (multiItemEntity.getItemType() == 1) {
                        boolean selected = ((RecentlyViewedSelectModel) multiItemEntity).isSelected();
                        if (selected) {
                            idBuilder.append(",");
                            idBuilder.append(((RecentlyViewedSelectModel) multiItemEntity).getRecentlyViewedModel().getProductsId());
                        }
                    }
                }
                if (idBuilder.length() > 0) {
                    deleteItems(idBuilder.toString().replaceFirst(",", ""));
                } else {
                    showMessage(getString(R.string.recently_viewed_delete_unselected));
                }
                TrackingEvents.trackAccount(RecentlyViewedActivity.this, "Recently_Viewed", "delete");
            }
        });
        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                // Retry shows the loading state and restarts from page 1.
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                refreshData();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadPage();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.account_recently_viewed), R.menu.menu_operate);
        // The operate item is shown as text only. It stays hidden until showContent reveals it
        // after a non-empty page.
        toolbar.getMenu().findItem(R.id.menu_operate).setIcon(null).setTitle(R.string.recently_viewed_edit).setVisible(false);
        initRecyclerView();
        initBottomAnimation();
    }

    /**
     * Also hides the edit item, so edit mode cannot be entered from the error state.
     */
    public void showError() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        toolbar.getMenu().findItem(R.id.menu_operate).setVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recently_activity_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBottomAnimation.cancel();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_operate) {
            toggleEdit();
        }

        // Returns true for every item, so every menu click is reported as handled.
        return true;
    }

    /**
     * Sends the comma-separated ids. On success, the selected items are removed locally rather
     * than by reloading every time.
     */
    private void deleteItems(String ids) {
        JmHttp.apis().deleteRecentlyViewed(ids).tag(tag).enqueue(new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onResult(BaseResp resp) {
                if (resp.isSuccess()) {
                    List<MultiItemEntity> currentData = mAdapter.getData();
                    List<MultiItemEntity> removeList = new ArrayList<>();
                    for (int i = 0; i < currentData.size(); i++) {
                        // Selected items are gathered first and removed in one removeAll, so
                        // indexes do not shift during the scan.
                        if (currentData.get(i).getItemType() == 1 && ((RecentlyViewedSelectModel) currentData.get(i)).isSelected()) {
                            removeList.add(currentData.get(i));
                        }
                    }
                    currentData.removeAll(removeList);
                    mAdapter.notifyDataSetChanged();

                    updateShowDateFlags();

                    // Counts the product items left. For example, with 6 loaded and 3 deleted, 3
                    // remain, which triggers refreshData below while mHasNext is true.
                    int leftItem = 0;
                    for (MultiItemEntity multiItemEntity : mDataList) {
                        if (multiItemEntity.getItemType() == 1) {
                            ++leftItem;
                        }
                    }

                    // With no items left, edit mode is switched off. If fewer than 5 remain and
                    // more pages exist, the list reloads from page 1 to refill it, since the
                    // deleted items shifted the server's pages. Otherwise an emptied list shows
                    // the empty header.
                    if (leftItem == 0) {
                        toggleEdit();
                    }

                    if (leftItem < 5 && mHasNext) {
                        refreshData();
                    } else if (leftItem == 0) {
                        showEmptyHeader();
                    }
                    showMessage(getString(R.string.recently_viewed_delete_successful));
                } else {
                    showMessage(getString(R.string.recently_viewed_delete_fail));
                }

            }

            @Override
            public void onFail(String error) {
                showMessage(getString(R.string.recently_viewed_delete_fail));
            }
        });
    }
}
