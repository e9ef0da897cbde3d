/*
 * Keeps a map of collected exposure data keyed by id, but only while the page is visible, and
 * wraps a view's existing click listener in a ClickTracker so that clicks can be reported. track
 * stores the data, then reads the view's current click listener by reflection. If that listener is
 * already a ClickTracker it only gets the new data; otherwise a new ClickTracker wraps the old
 * listener with this object as its callback. The tracker's events come back through onCollect,
 * which either reports a click or drops the cached entry. reportClick sends the data straight
 * through ExposureUploader.report rather than the batched queue.
 */
package exposure.track;

import android.view.View;

import renveno.cube.internal.exposurecollect.model.ExposureCollectData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.exposure.callback.ExposureCallback;
import app.exposure.callback.click.ClickTracker;
import app.exposure.state.PageState;
import renveno.cube.open.ExposureTracker;

/**
 * 点击监听
 */
public class ExposureCache implements ExposureTracker, ExposureCallback {

    /**
     * Entries are keyed by data id, so tracking the same id again replaces the earlier entry;
     * isExposed only checks that an id is present here.
     */
    private HashMap<String, ExposureCollectData> cache = new HashMap<>();

    @Override
    public void track(View target, ExposureCollectData data) {
        // While the page is not visible nothing is cached and no listener is wrapped.
        if (!isEnabled())
            return;

        // Cached before the view check, so the id counts as exposed even when no view is given.
        cache.put(data.getId(), data);

        if (target == null)
            return;

        final View.OnClickListener listener = findClickListener(target);
        // A view with no click listener, or a failed reflective read, is left unwrapped; its data
        // stays cached.
        if (listener == null) {
            return;
        }

        // Re-tracking a view that is already wrapped only swaps in the new data, which avoids
        // stacking one tracker inside another.
        if (listener instanceof ClickTracker) {
            ((ClickTracker) listener).setData(data);
        } else {
            // The tracker is registered both as the click listener and as an attach-state
            // listener, and gets this object as its callback so its events reach onCollect.
            ClickTracker clickTracker = new ClickTracker(data, listener, this);
            target.setOnClickListener(clickTracker);
            target.addOnAttachStateChangeListener(clickTracker);
        }
    }

    @Override
    public void unbind(String id) {
        // Only ids still in the cache are reported; unknown ids are ignored.
        if (cache.containsKey(id)) {
            reportClick(cache.get(id));
        }
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public boolean isExposed(String id) {
        return cache.containsKey(id);
    }

    public boolean isEnabled() {
        return PageState.getInstance().isVisible();
    }

    @Override
    public void onCollect(ExposureCollectData data, int action) {
        // Action 2 reports a click, action 3 removes the entry, and any other value is ignored.
        if (action == 2) {
            reportClick(data);
        } else if (action == 3) {
            cache.remove(data.getId());
        }
    }

    private void reportClick(ExposureCollectData data) {
        // The action is set on the passed object itself, so the caller's data is changed too.
        data.setAction("click");
        ExposureUploader.report(data);
    }

    // Reads the listener currently set through View.setOnClickListener via reflection
    private View.OnClickListener findClickListener(View p) {
        View.OnClickListener l;
        try {
            // The listener is read through the View's hidden getListenerInfo method and its
            // mOnClickListener field; each checked reflection exception is caught and leads to
            // null.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(p);

            Field lField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            lField.setAccessible(true);
            Object onClickListener = lField.get(listenerInfo);

            // A null field value also ends here and yields null.
            if (onClickListener instanceof View.OnClickListener) {
                l = (View.OnClickListener) onClickListener;
            } else {
                return null;
            }
            return l;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

}
