/*
 * Rotates a list of grouping entries two at a time inside a two-child view switcher, binding the
 * hidden child and then flipping to it. setItems stores the list and either shows the first pair
 * once (one or two items) or starts a one-second ticking timer (more than two items). Each tick
 * derives a five-second step from the time elapsed since startTime; only when that step changes
 * does showStep bind the next view's two holders through getModel. Animations are cleared on each
 * setItems so the first pair appears without sliding, then set after the first step. Holder clicks
 * come back through onItemClick to the listener set from outside.
 */
package com.zenvitor.app.widget.groupingswitcher;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.zenvitor.app.R;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.widget.TimerViewSwitcher;
import com.zenvitor.app.widget.groupingswitcher.item.GroupingItemHolder;
import com.zenvitor.app.widget.groupingswitcher.listener.OnItemClickListener2;

import java.util.List;

/**
 * 团购信息轮播组件
 */

public class GroupingSwitcher extends TimerViewSwitcher implements ViewSwitcher.ViewFactory, OnItemClickListener2 {

    private OnItemClickListener2 itemClickListener;
    private List<ProductGroupingModel.ListModel> items;

    public GroupingSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setFactory(this);
    }

    @Override
    public View makeView() {
        View root = View.inflate(getContext(), R.layout.grouping_view, null);
        View subview1 = root.findViewById(R.id.grouping_view_item_1);
        View subview2 = root.findViewById(R.id.grouping_view_item_2);
        // The tag carries both row holders so showStep can rebind them without new lookups; this
        // switcher is their click listener.
        root.setTag(new GroupingItemHolder[]{new GroupingItemHolder(subview1, this), new GroupingItemHolder(subview2, this)});

        return root;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public void setItems(List<ProductGroupingModel.ListModel> items) {
        this.items = items;
        // An empty or null list only stops any running rotation and leaves the current views as
        // they were.
        if(items == null || items.size() <= 0) {
            stopTimer();
            return;
        }
        int length = items.size();
        if (length > 0) {
            setInAnimation(null);
            setOutAnimation(null);
        }
        // One or two items fit in a single view, so only larger lists need the timer.
        if(items.size() > 2) {
            stopTimer();

            setTimer(new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long l) {
                    // switch to the next pair every 5 seconds
                    int step = (int) ((SystemClock.elapsedRealtime() - startTime) / 5000);
                    if (step != lastStep) {
                        lastStep = step;
                        showStep(step);

                        if (getInAnimation() == null) {
                            setInAnimation(getContext(), R.anim.grouping_slide_in_down);
                        }
                        if (getOutAnimation() == null) {
                            setOutAnimation(getContext(), R.anim.grouping_slide_out_up);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            });
            startTimer();
            startTime = SystemClock.elapsedRealtime();

        } else {
            stopTimer();
            showStep(0);
        }
    }

    private void showStep(int step) {
        View next = getNextView();

        // The tag must be the two-holder array built in makeView, otherwise binding is skipped and
        // the view is flipped unchanged.
        if (next.getTag().getClass().isArray()) {
            Object[] holders = (Object[]) next.getTag();
            if (holders.length == 2) {
                ((GroupingItemHolder) holders[0]).bind(getModel(step, 0));
                ((GroupingItemHolder) holders[1]).bind(getModel(step, 1));
            }
        }
        // Toggles between the two children, so the freshly bound next view becomes visible.
        setDisplayedChild(getDisplayedChild() == 0 ? 1 : 0);
    }

    /**
     * With one item, the second slot gets null, which hides that row; with two, both slots are
     * fixed.
     */
    private ProductGroupingModel.ListModel getModel(int step, int index) {
        if(items == null || items.size() == 0) return null;
        if(items.size() == 1){
            return (index == 0)? items.get(0):null;
        }
        if(items.size() == 2){
            return (index == 0)?items.get(0) :items.get(1);
        }
        int size = items.size();
        step = step * 2;
        // This is step*2 modulo size; for size 5, step 0 gives 0 and 1, step 1 gives 2 and 3, step
        // 2 gives 4 and then 5, which wraps to 0, and step 3 gives 1 and 2.
        int i = step - (step / size) * size;

        i = (index == 0) ? i : i + 1;
        if (i >= size) {
            i = 0;
        }

        return items.get(i);
    }

    /**
     * Starts at -1 so the first tick, whose step is 0, already counts as a change and triggers a
     * display.
     */
    private int lastStep = -1;
    private long startTime = 0;

    @Override
    public void onItemClick(ProductGroupingModel.ListModel model) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }
}
