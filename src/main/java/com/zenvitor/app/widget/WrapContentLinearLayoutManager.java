/*
 * A LinearLayoutManager whose child layout pass catches an IndexOutOfBoundsException from
 * RecyclerView and logs a message through CrashUtils instead of letting it crash; other exceptions
 * still propagate.
 */
package com.zenvitor.app.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.url.CrashUtils;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        protected WrapContentLinearLayoutManager() {
                super(null);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                        super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                        CrashUtils.logMessage("probe meet a IOOBE in RecyclerView");
                }
        }
}
