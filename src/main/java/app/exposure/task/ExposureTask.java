/*
 * Decides whether a tracked view counts as exposed and reports it. schedule moves a READY task to
 * RUNNING and posts it on the handler after delayMillis; run then asks ViewVisibility whether the
 * view is visible enough at visibleRatio, and if so marks the data with action show, queues it
 * with ExposureUploader, notifies listeners and ExposureListenerGroup, and releases. A view that
 * is not visible enough sends the task back to READY for another schedule. When attach observing
 * is on, detaching the view finishes the task early with the same notifications but no upload.
 * View and handler are held weakly, so the task does not keep them alive.
 */
package app.exposure.task;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.ActivityUtils;
import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

import exposure.track.ExposureUploader;
import app.exposure.listener.ExposureListenerGroup;
import app.exposure.callback.ExposureCallback;
import app.view.geometry.ViewVisibility;

import logging.core.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视图曝光任务；支持延迟执行、可见性判断，视图移除时回收.
 */
public class ExposureTask implements Runnable, View.OnAttachStateChangeListener {
    private static final int STATE_READY = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PENDING = 2;
    private static final int STATE_FINISHED = 3;

    /**
     * READY becomes RUNNING in schedule, PENDING once run starts and FINISHED on release; run may
     * return it to READY.
     */
    private int state = STATE_READY;

    private ExposureCollectData data;
    private WeakReference<View> rootView;
    private WeakReference<View> trackedView;
    private WeakReference<Handler> handler;
    private List<ExposureCallback> listeners = new ArrayList<>();
    /** 可见比例 */
    private float visibleRatio = 0.5f;
    /** 曝光延迟时间 */
    private long delayMillis = 2000;

    public ExposureTask(ExposureCollectData data, View rootView, View view,
            Handler handler, boolean needAttachObserver) {
        this.data = data;
        this.handler = new WeakReference<>(handler);
        if (needAttachObserver) {
            // Without this listener, a detached view is only handled when run next checks it.
            view.addOnAttachStateChangeListener(this);
        }
        this.trackedView = new WeakReference<>(view);
        this.rootView = new WeakReference<>(rootView);
    }

    public ExposureTask addListener(ExposureCallback callback) {
        listeners.add(callback);
        return this;
    }

    public boolean schedule() {
        AppLogger.debug("Task %s", String.valueOf(data));
        // Only a READY task is posted; RUNNING, PENDING or FINISHED return false, so repeated
        // calls cannot post it twice.
        if (state == STATE_READY) {
            Handler h = handler == null ? null : handler.get();
            if (h == null || trackedView.get() == null) {
                release();
                return false;
            }
            setState(STATE_RUNNING);
            // Drops any earlier post of this task before queuing the new one.
            h.removeCallbacks(this);
            h.postDelayed(this, delayMillis);
            return true;
        }
        return false;
    }

    public String getDataId() {
        if (data == null) {
            return null;
        }
        return data.getId();
    }

    public int getState() {
        return state;
    }

    public View getTrackedView() {
        if (trackedView != null) {
            return trackedView.get();
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AppLogger.debug("View %s Task %s", String.valueOf(v), String.valueOf(data));
        v.removeOnAttachStateChangeListener(this);
        // Set before notifying, so listeners get STATE_FINISHED here, while from run they get
        // STATE_PENDING.
        setState(STATE_FINISHED);
        notifyListeners(data);
        ExposureListenerGroup.getInstance().onExposed(v);
        // By now notifyListeners has released, so every reference is already null and only the
        // clear and state write repeat.
        release();
    }

    @Override
    public void run() {
        state = STATE_PENDING;
        View view = trackedView.get();
        // View already collected: listeners are told without an upload, and notifyListeners
        // releases the task.
        if (view == null) {
            notifyListeners(data);
            return;
        }
        if (ViewVisibility.isVisibleEnough(rootView.get(), view, visibleRatio)) {
            // Visit page and referer are taken from the view's activity only when the data asks
            // for it.
            if (data.isUseLastPageMsg()) {
                fillVisitInfo(view);
            }
            AppLogger.debug("Task %s", String.valueOf(data));
            reportShow(data);
            notifyListeners(data);
            ExposureListenerGroup.getInstance().onExposed(view);
        } else {
            // 不可见则回到就绪状态
            setState(STATE_READY);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /** 可见比例 */
    public void setVisibleRatio(float visibleRatio) {
        this.visibleRatio = visibleRatio;
    }

    /** 曝光延迟时间 */
    public void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    private void fillVisitInfo(View view) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) {
            return;
        }
        EventBuilder visitBuilder = ActivityTracker.getInstance().getBuilder(activity);
        // Keeps the data's own values when the activity's builder has no source.
        if (TextUtils.isEmpty(visitBuilder.getSource())) {
            return;
        }
        data.setVisitPage(visitBuilder.getSource());
        data.setReferer(visitBuilder.getGroup());
    }

    private void reportShow(ExposureCollectData data) {
        data.setAction("show");
        ExposureUploader.enqueue(data);
    }

    private void notifyListeners(ExposureCollectData data) {
        for (ExposureCallback callback : listeners) {
            callback.onCollect(data, getState());
        }
        // The list is cleared here, so a second notify reaches no listener.
        release();
    }

    // 释放视图、handler和监听器引用，并结束任务
    public void release() {
        // The attach listener is removed only while the view still exists.
        if (trackedView != null && trackedView.get() != null) {
            trackedView.get().removeOnAttachStateChangeListener(this);
            trackedView.clear();
            trackedView = null;
        }
        if (rootView != null) {
            rootView.clear();
            rootView = null;
        }
        if (handler != null && handler.get() != null) {
            handler.get().removeCallbacks(this);
            handler.clear();
            handler = null;
        }
        listeners.clear();
        // Any release ends the task; schedule will not accept it again.
        state = STATE_FINISHED;
        AppLogger.debug("Task %s", String.valueOf(data));
    }
}
