/*
 * Collects exposure records from tagged views inside a RecyclerView and reports them through the
 * ExposureManager base. attach registers a scroll listener and a detach listener: when scrolling
 * settles to idle, every visible adapter position is collected, and before any scroll or while
 * dragging, onItemBound reports each freshly bound item. collectViewData turns product, banner,
 * position and action-type tags into ExposureTarget entries, exposureType decides whether each
 * entry fills the view role, the parent-view role or both, and reportData fills referer, visit
 * page and position from the page's EventBuilder before calling checkExposure and track. Nested
 * RecyclerViews whose adapter is an ExposureSource are reported by their own collector. Nothing is
 * collected unless the Switchable is enabled and PageState reports the page visible.
 */
package app.exposure.scroll;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import renveno.common.LibKit;
import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.ActivityUtils;
import renveno.common.url.CrashUtils;
import renveno.cube.internal.exposurecollect.execption.ExposureNotBindTrackerException;
import renveno.cube.internal.exposurecollect.model.ExposureCollectData;
import renveno.cube.internal.exposurecollect.model.ExposureTarget;
import renveno.cube.open.ExposureManager;

import app.core.ExposureKeys;
import exposure.track.ExposureSource;
import exposure.track.Switchable;
import app.exposure.listener.ExposureListenerGroup;
import app.exposure.state.PageState;
import app.view.geometry.TrackingUrls;
import app.view.geometry.ViewVisibility;

import java.util.ArrayList;
import java.util.List;

public class ExposureCollector extends ExposureManager implements View.OnAttachStateChangeListener {

    //滚动状态
    private int scrollState = -1;

    //回调，切换开关
    private Switchable dataCollector;

    /**
     * Copied into each record that collectViewData builds.
     */
    private boolean useLastPageMsg;


    public ExposureCollector(Switchable dataCollector) {
        this.dataCollector = dataCollector;
    }

    /**
     * Installed by attach; it stores every scroll state change and, once scrolling becomes idle,
     * runs a visible-range pass that also reaches nested lists.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When exposure is off the stored state is left unchanged, so onItemBound keeps gating
            // on the previous state.
            if (!canExpose()) return;
            // The stored state gates onItemBound: after SETTLING or IDLE, bound items are not
            // reported one by one until the user drags again or resetScrollState runs.
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                collectAndReport(recyclerView, true);
            }

        }
    };

    /**
     * Finds the first and last visible adapter positions and collects that range; with any other
     * layout manager both stay -1. Returns null without a layout manager, which reportData treats
     * as an empty list.
     */
    private List<ExposureTarget> collectVisibleData(RecyclerView recyclerView,  boolean selfOnly) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return null;

        int startPosition = -1;
        int endPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            startPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            endPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // For a staggered grid, the start is the smallest entry of the start array and the end is
            // the largest entry of the end array.
            int[] startArray = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
            startPosition = startArray[0];
            // Example: start positions {3, 1, 2} give 1, and end positions {7, 9, 8} give 9; the
            // seed entry only starts the comparison.
            for (int pos : startArray) startPosition = Math.min(startPosition, pos);
            int[] endArray = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
            endPosition = endArray[endArray.length - 1];
            for (int pos : endArray) endPosition = Math.max(endPosition, pos);
        }
        // selfOnly is passed on as recursive, so the idle pass from the scroll listener also
        // reports nested lists.
        return collectRange(recyclerView, startPosition, endPosition, selfOnly);
    }



    /**
     * Puts scrollState back to -1 so onItemBound reports bound items again, and calls the base
     * class clear.
     */
    public void resetScrollState() {
        this.scrollState = -1;
        super.clear();
    }



    @Override
    public void onViewAttachedToWindow(View v) {
        
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching the RecyclerView calls the base class clear but, unlike resetScrollState,
        // leaves scrollState as it is.
        clear();
    }

    /**
     * 附着到recyclerView
     */
    public void attach(RecyclerView recyclerView) {
        // Each call adds another pair of listeners, so attach should run once per RecyclerView or
        // every event is handled twice.
        recyclerView.addOnScrollListener(scrollListener);//scroll callback
        recyclerView.addOnAttachStateChangeListener(this);//detach  callback
    }

    /**
     *初始或拖动状态下收集并回传
     **/
    public void onItemBound(RecyclerView.ViewHolder holder) {
        if (!canExpose()) return;
        // scrollState -1 means no scroll state seen since creation or the last resetScrollState;
        // during settling and after idle, reporting is left to the scroll listener.
        if ((scrollState == -1 || scrollState == RecyclerView.SCROLL_STATE_DRAGGING)) {
            // The parent is null when the item is not attached to a RecyclerView; reportData then
            // looks up a tracker through the item's own context.
            RecyclerView parent = (holder.itemView.getParent() != null && holder.itemView.getParent() instanceof RecyclerView) ? (RecyclerView) holder.itemView.getParent() : null;
            // selfOnly false skips the 10% visibility check for this item subtree.
            reportExposure(parent, holder.itemView, false);
            // Afterwards any nested RecyclerView inside the item reports through its own adapter's
            // collector.
            collectItemView(holder);
        }

    }

    private void collectItemView(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        if (itemView instanceof ViewGroup) {
            collectNested((ViewGroup) itemView);
        }

    }

    /**
     * Reports one item subtree and then calls the base reset, the same sequence collectAndReport
     * follows for a whole visible range.
     */
    public void reportExposure(RecyclerView recyclerView, View itemView, boolean selfOnly) {
        List<ExposureTarget> dataList = collectViewData(itemView, selfOnly);
        reportData(recyclerView, dataList);
        reset();
    }

    /**
     * 回收ItemView上的bannerId,productsId,position等信息
     **/
    private List<ExposureTarget> collectViewData(View itemView,  boolean selfOnly) {
        List<ExposureTarget> dataList = new ArrayList<>();
        // A true exclude_collect tag drops this view together with its whole subtree.
        if (itemView.getTag(ExposureKeys.exclude_collect) != null && (Boolean) itemView.getTag(ExposureKeys.exclude_collect)) return dataList;
        // With selfOnly, a view under 10% visible is dropped along with its subtree.
        if (selfOnly && !ViewVisibility.isVisibleEnough(null, itemView, 0.1f)) return dataList;

        // With logging enabled, a view whose product id, or banner id when the product id is
        // empty, was already reported is marked exposed on the listener group; this only notifies
        // and does not change what is collected.
        if (LibKit.isLogEnabled()) {
            try {
                String productId = (String) itemView.getTag(ExposureKeys.products_id);
                if (TextUtils.isEmpty(productId)) productId = (String) itemView.getTag(ExposureKeys.banner_id);
                if (!TextUtils.isEmpty(productId) && this.isReported(productId)) {
                    ExposureListenerGroup.getInstance().onExposureChanged(itemView, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //do in itemView
        if (itemView.getTag(ExposureKeys.products_id) != null || itemView.getTag(ExposureKeys.banner_id) != null) {
            String productsId = (String) itemView.getTag(ExposureKeys.products_id);
            String bannerId = (String) itemView.getTag(ExposureKeys.banner_id);
            String position = (String) itemView.getTag(ExposureKeys.position);
            // The action_type tag must be an Integer when present; a missing tag means bind type
            // 0.
            int bindType = itemView.getTag(ExposureKeys.action_type) == null ? 0 : (int) itemView.getTag(ExposureKeys.action_type);
            ExposureCollectData dataCopy = new ExposureCollectData();
            dataCopy.setProductsId(productsId);
            dataCopy.setBannerId(bannerId);
            dataCopy.setPosition(position);
            dataCopy.setUseLastPageMsg(useLastPageMsg);
            // exposureType returns -1 for an empty id, and -1 matches no case, so such a view adds
            // no entry.
            int type = this.exposureType(dataCopy.getId(), bindType);
            switch (type) {
                case 0:
                    // Type 0 fills both roles, 1 only the view role and 2 only the parent-view
                    // role; reportData passes the view role to checkExposure and the parent-view
                    // role to track.
                    dataList.add(new ExposureTarget(itemView, itemView, dataCopy));
                    break;
                case 1:
                    dataList.add(new ExposureTarget(itemView, null, dataCopy));
                    break;
                case 2:
                    dataList.add(new ExposureTarget(null, itemView, dataCopy));
                    break;
            }
        }

        // Recursion stops at RecyclerView, ListView, GridLayout and ViewPager, whose children are
        // not walked here; other ViewGroups are walked depth-first, with a parent's entries before
        // its children's.
        if (!(itemView instanceof RecyclerView)
                && !(itemView instanceof ListView)
                && !(itemView instanceof GridLayout)
                && !(itemView instanceof ViewPager)
                && itemView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) itemView;
            for (int index = 0, size = vg.getChildCount(); index < size; index++) {
                List<ExposureTarget> list = collectViewData(vg.getChildAt(index), selfOnly);
                dataList.addAll(list);
            }

        }

        return dataList;
    }

    /**
     * Only an adapter implementing ExposureSource whose config is an ExposureCollector is handled;
     * that collector runs a non-recursive visible pass over the nested list, and any other adapter
     * is ignored.
     */
    private void collectNestedAdapter( RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        if (!(adapter instanceof ExposureSource)) return;
        ExposureManager config = ((ExposureSource)adapter).getConfig();
        if (config != null && config instanceof ExposureCollector) {
            ((ExposureCollector)config).collectAndReport(recyclerView, false);
        }
    }

    /**
     * Both the Switchable and the page state must allow exposure; PageState needs a source before
     * this is called.
     */
    public boolean canExpose() {
        return dataCollector.isEnabled() && PageState.getInstance().isVisible();
    }

    // 返回 0: view和parentView都记录，1: 仅view，2: 仅parentView，-1: 不收集
    private int exposureType(String id, int bindType) {
        if (TextUtils.isEmpty(id)) return -1;

        // Bind type 0 example: a new id gets both roles (0); an id already exposed but without a
        // record gets the parent role only (2); one with a record but not exposed gets the view
        // role only (1); one both exposed and recorded falls through to -1.
        switch (bindType) {
            case 0:
                if (isExposed(id)  || hasRecord(id)) {
                    if (!hasRecord(id)) {
                        return 2;
                    }else if (!isExposed(id)) {
                        return 1;
                    }
                } else {
                    return 0;
                }
                break;
            // Bind type 2 always gets the parent role; bind type 1 gets the view role only while
            // not yet exposed; any other bind type gives -1.
            case 2:
                return 2;
            case 1:
                if (!isExposed(id)) {
                    return 1;
                }
        }
        return -1;
    }

    /**
     * Every entry shares one tracker and default position: a rectracker tag on the parent wins
     * over the tracker of the parent's context, and the parent's position tag is the default.
     */
    private void reportData(RecyclerView parent, List<ExposureTarget> dataList) {
        if (dataList != null && dataList.size() != 0) {
            EventBuilder builder = null;
            String position = null;
            if (parent != null) {
                builder = (EventBuilder) parent.getTag(ExposureKeys.rectracker);
                if (builder == null) builder = findTracker(parent);
                position = (String) parent.getTag(ExposureKeys.position);
            }

            String listPosition = position;
            for (ExposureTarget target : dataList) {
                // Reset for each entry so one entry's inner position never leaks into the next; a
                // position tag on the parent-view role overrides one on the view role.
                position = listPosition;
                if (target.view != null && target.view.getTag(ExposureKeys.position) != null) {
                    //inner position
                    position = (String) target.view.getTag(ExposureKeys.position);
                }
                if (target.parentView != null && target.parentView.getTag(ExposureKeys.position) != null) {
                    position = (String) target.parentView.getTag(ExposureKeys.position);
                }
                fillAndTrack(target, builder, position);
                // Either role may be null, depending on what exposureType chose for this entry.
                checkExposure(target.copyData(), parent, target.view);
                track(target.parentView, target.copyData());
            }
        }
    }

    /**
     * Tracker lookup order is the given tracker, then the view's context, then the parent view's
     * context. With none found, an ExposureNotBindTrackerException naming the context and view
     * resource is recorded and the record stays unfilled, though reportData still passes it on.
     */
    private void fillAndTrack(ExposureTarget target, EventBuilder tracker, String position) {
        EventBuilder realTracker = tracker != null ? tracker : findTracker(target.view);
        if (realTracker == null) realTracker = findTracker(target.parentView);
        if (realTracker == null) {
            try {
                if (target.view!=null)CrashUtils.recordException( new ExposureNotBindTrackerException("曝光处理需要PageDataCollector  "+target.view.getContext() +ActivityUtils.getViewResourceName(target.view)));
                else if (target.parentView!=null)CrashUtils.recordException( new ExposureNotBindTrackerException("曝光处理需要PageDataCollector  "+target.parentView.getContext()+ActivityUtils.getViewResourceName(target.parentView)));
                else CrashUtils.recordException( new ExposureNotBindTrackerException("曝光处理需要PageDataCollector"));
            } catch (Exception e) {
                CrashUtils.recordException( new ExposureNotBindTrackerException(e));
            }

            return;
        }

        String referer = realTracker.getGroup();
        String visitPage = TrackingUrls.buildTrackingUrl(null, realTracker);
        target.data.setReferer(referer);
        target.data.setVisitPage(visitPage);
        // This replaces the position that collectViewData read from the view with the one
        // reportData resolved from the list, the view role or the parent-view role.
        target.data.setPosition(position);
    }

    private EventBuilder findTracker(View view) {
        if (view == null) return null;
        return ActivityTracker.getInstance().getBuilder(view.getContext());
    }

    /**
     * 滚动并回传数据
     **/
    public void collectAndReport(RecyclerView recyclerView, boolean hierarchy) {
        // hierarchy true also lets each visible item's nested lists report; every visible item
        // still goes through the 10% visibility check.
        List<ExposureTarget> dataList = collectVisibleData(recyclerView, hierarchy);
        reportData(recyclerView, dataList);
        // reset runs after reporting, as in reportExposure.
        reset();
    }

    //收集列表

    /**
     * @param startPosition 滚动起点
     * @param endPosition   终点
     */
    private List<ExposureTarget> collectRange(RecyclerView recyclerView, int startPosition, int endPosition,  boolean recursive) {
        List<ExposureTarget> dataList = new ArrayList();
        for (int index = startPosition; index <= endPosition; index++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            // An adapter position without a bound view holder is skipped.
            if(holder==null)continue;
            // Nested lists report before this item's own entries are collected.
            if (recursive)  collectItemView(holder);
            List<ExposureTarget> list = collectViewData(holder.itemView,  true);
            if (list != null) dataList.addAll(list);
        }
        return dataList;
    }

    /**
     * 递归查找ViewGroup中嵌套的RecyclerView，由其adapter的ExposureCollector收集并回传
     */
    private void collectNested(ViewGroup viewGroup) {
        // A nested RecyclerView ends the descent; its items are handled by its adapter's
        // collector, not walked here.
        if (viewGroup instanceof RecyclerView) {
            collectNestedAdapter((RecyclerView) viewGroup);
            return;
        }
        for (int index = 0, size = viewGroup.getChildCount(); index < size; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof ViewGroup) collectNested((ViewGroup) childView);
        }
    }

}
