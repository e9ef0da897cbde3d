// Stand-in for FlowLayout (com.zhy:flowlayout-lib), not served by the registries: a FlowLayout of the tags a
// TagAdapter makes (each in a wrapper whose selected state the tag copies); a tap on the wrapper toggles the tag's selected state (no limit) and tells the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Kept only in memory. The library also saves these positions with the view's instance state
     * and restores them after the view is recreated.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are not read here. The library takes max_select and auto_select_effect from
     * them at this point, so with those attributes it can cap the selection or turn the tap toggle
     * off.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.attach(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        HashSet<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View child = adapter.getView(this, i, adapter.getItem(i));
            // Each tag sits in a wrapper that takes the taps and the selected state; the tag copies the state.
            final FrameLayout tagView = new FrameLayout(getContext());
            child.setDuplicateParentStateEnabled(true);
            if (child.getLayoutParams() != null) {
                tagView.setLayoutParams(new MarginLayoutParams(child.getLayoutParams()));
            } else {
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagView);
            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                setChildChecked(i, tagView);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(child, position, TagFlowLayout.this);
                    }
                }
            });
        }
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, FrameLayout view) {
        view.setSelected(true);
        mTagAdapter.onSelected(position, view.getChildAt(0));
    }

    private void setChildUnChecked(int position, FrameLayout view) {
        view.setSelected(false);
        mTagAdapter.unSelected(position, view.getChildAt(0));
    }

    private void doSelect(FrameLayout child, int position) {
        if (!child.isSelected()) {
            setChildChecked(position, child);
            mSelectedView.add(position);
        } else {
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
    }
}
