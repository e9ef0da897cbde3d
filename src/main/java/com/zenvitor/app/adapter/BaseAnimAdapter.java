/*
 * Extends the quick adapter so that, when isEnabled returns true, an ExposureCollector follows the
 * list. The collector is attached when the adapter joins a RecyclerView, has its scroll state
 * reset whenever setNewData swaps the data, and is told of each holder whose view reaches the
 * window. All three hooks reach the collector through getConfig.
 */
package com.zenvitor.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import exposure.track.ExposureSource;
import exposure.track.Switchable;
import app.exposure.scroll.ExposureCollector;

import java.util.List;

/**
 * BaseAnimAdapter -- BaseQuickAdapter with optional exposure tracking
 */

public abstract class BaseAnimAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements Switchable, ExposureSource<ExposureCollector> {

    /**
     * Created lazily by getConfig unless supplied through setExposureCollector.
     */
    private ExposureCollector exposureCollector;

    /**
     * Returning false keeps all three hooks inactive; a subclass must override this to turn
     * tracking on.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    public BaseAnimAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setExposureCollector(ExposureCollector exposureCollector) {
        this.exposureCollector = exposureCollector;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        if (isEnabled()) {
            getConfig().attach(recyclerView);
        }
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);

        if (isEnabled()) {
            getConfig().resetScrollState();
        }
    }

    /**
     * Creates a collector on first use if none was set; later calls return the same one.
     */
    @Override
    public ExposureCollector getConfig() {
        if (exposureCollector == null) {
            exposureCollector = new ExposureCollector(this);
        }

        return exposureCollector;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);

        if (isEnabled()) {
            getConfig().onItemBound(holder);
        }
    }
}
