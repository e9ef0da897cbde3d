/*
 * Schedules one ExposureTask per data id and records which ids have been reported. checkExposure
 * goes through submit, which rejects empty data, ids already reported or pending, and a null view.
 * submit then builds a task on the shared Handler, taking the delay and visible ratio from the
 * page's StateSource, and hands it to addTask. addTask registers this object as the task's
 * listener. The task later calls onCollect, where action 2 marks the id as reported and action 2
 * or 3 removes the pending task. clear cancels posted callbacks and releases pending tasks but
 * keeps the reported ids.
 */
package exposure.track;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.exposure.callback.ExposureCallback;
import app.exposure.task.ExposureTask;
import app.exposure.listener.ExposureListenerGroup;
import app.exposure.state.PageState;
import app.exposure.state.StateSource;
import renveno.cube.open.ExposureRecorder;
import logging.core.AppLogger;

public class ExposureTaskManager implements ExposureRecorder, ExposureCallback {

    /**
     * Ids reported through onCollect with action 2; entries are only ever added, and contains
     * checks are linear.
     */
    private List<String> exposedIds;
    /**
     * Pending tasks keyed by data id; submit and addTask allow at most one per id.
     */
    private HashMap<String, ExposureTask> tasks;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds this manager, so
     * tasks run on that thread.
     */
    private Handler handler;

    public ExposureTaskManager() {
        this.exposedIds = new ArrayList<>();
        this.tasks = new HashMap<>();
        this.handler = new Handler();
    }

    @Override
    public boolean hasRecord(String dataId) {
        // True for an id that is either already reported or still pending.
        return exposedIds.contains(dataId) || tasks.containsKey(dataId);
    }

    public boolean isEnabled() {
        return PageState.getInstance().isVisible();
    }

    @Override
    public boolean isReported(String id) {
        return exposedIds.contains(id);
    }

    @Override
    public void clear() {
        // A null token removes every callback and message on this handler, so scheduled tasks
        // cannot fire after clear.
        handler.removeCallbacksAndMessages(null);
        for (Map.Entry<String, ExposureTask> entry : tasks.entrySet()) {
            entry.getValue().release();
        }
        // Reported ids survive clear, so those ids are still rejected by later submits.
        tasks.clear();
    }

    @Override
    public void runNow(String dataId) {
        ExposureTask task = tasks.get(dataId);
        // Unknown or finished ids are ignored; a pending task is rescheduled with zero delay.
        if (task != null) {
            task.setDelay(0L);
            task.schedule();
        }
    }

    public boolean addTask(ExposureTask task, boolean checkNow) {
        // Checked before the null check, so while the page is hidden every call returns false.
        if (!isEnabled())
            return false;

        if (task == null)
            return false;

        if (exposedIds.contains(task.getDataId())) {//判断是否曝光过
            // An already reported id tells listeners the view is exposed (true) and adds no task.
            ExposureListenerGroup.getInstance().onExposureChanged(task.getTrackedView(), true);
            return false;
        }

        if (tasks.containsKey(task.getDataId())) {
            return false;
        }

        task.addListener(this);
        tasks.put(task.getDataId(), task);
        // The view is reported to listeners as not yet exposed until the task completes.
        ExposureListenerGroup.getInstance().onExposureChanged(task.getTrackedView(), false);
        AppLogger.log("Task %s", String.valueOf(task));
        // Without checkNow the task is stored but waits for reset or runNow to schedule it.
        if (checkNow) {
            task.schedule();
        }
        return true;
    }

    private boolean submit(ExposureCollectData data, View stateHolder, View trackedView, boolean needCheckVisibility, boolean immediately) {
        if (data == null || TextUtils.isEmpty(data.getId()))
            return false;

        if (exposedIds.contains(data.getId())) {//判断是否曝光过
            // For a reported id, listeners are notified only when the data carries a banner id,
            // unlike addTask, which notifies on every reported id.
            if (!TextUtils.isEmpty(data.getBannerId())) {
                ExposureListenerGroup.getInstance().onExposureChanged(trackedView, true);
            }
            return false;
        }

        if (tasks.containsKey(data.getId()))
            return false;

        if (trackedView == null)
            return false;

        // checkExposure calls this with visibility checking on and immediate scheduling off, so
        // new tasks wait for reset or runNow.
        ExposureTask task = createTask(data, stateHolder, trackedView, needCheckVisibility);

        return addTask(task, immediately);
    }

    @Override
    public boolean checkExposure(ExposureCollectData data, View stateHolder, View trackedView) {
        return submit(data, stateHolder, trackedView, true, false);
    }

    @Override
    public void reset() {
        for (Map.Entry<String, ExposureTask> entry : tasks.entrySet()) {
            // Only tasks whose state is 0 are scheduled again; tasks in other states are left
            // alone.
            if (entry.getValue().getState() == 0) {
                entry.getValue().schedule();
            }
        }
    }

    private ExposureTask createTask(ExposureCollectData data, View holder, View trackedView, boolean needCheckVisibility) {
        ExposureTask task = new ExposureTask(data, holder, trackedView, handler, needCheckVisibility);
        StateSource source = PageState.getInstance().getSource();
        // Without a state source the task keeps the delay and ratio set by its own constructor;
        // otherwise the source's depth is cast to long and used as the delay.
        if (source != null) {
            task.setDelay((long) source.getDepth());
            task.setVisibleRatio(source.getVisibleRatio());
        }
        return task;
    }

    @Override
    public void onCollect(ExposureCollectData data, int action) {
        if (data == null)
            return;

        // Action 2 adds the id once; repeats do not duplicate it.
        if (!exposedIds.contains(data.getId())) {
            if (action == 2) {
                exposedIds.add(data.getId());
            }
        }

        // Actions 2 and 3 end the pending task, and a later submit for an id that got action 3 is
        // accepted again; other actions leave it pending.
        if (action == 2 || action == 3) {
            tasks.remove(data.getId());
        }
    }

}
