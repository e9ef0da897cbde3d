/*
 * Passes the row layout id and data list unchanged to BaseAnimAdapter, whose exposure tracking it
 * inherits.
 */
package com.zenvitor.app.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class AnimAdapter<T, K extends BaseViewHolder> extends BaseAnimAdapter<T, K> {

    public AnimAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

}
