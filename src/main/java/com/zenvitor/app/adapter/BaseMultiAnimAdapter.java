/*
 * Adds the same exposure tracking as BaseAnimAdapter to the multi-type image adapter. When the
 * subclass's isEnabled returns true, a lazily created ExposureCollector is attached to the
 * RecyclerView, reset by setNewData and told of each holder attached to the window.
 */
package com.zenvitor.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import exposure.track.ExposureSource;
import exposure.track.Switchable;
import app.exposure.scroll.ExposureCollector;

import java.util.List;

public abstract class BaseMultiAnimAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseImageAdapter<T, K> implements Switchable, ExposureSource<ExposureCollector> {

    private ExposureCollector exposureCollector;

    public BaseMultiAnimAdapter(List data) {
        super(data);
    }

    /**
     * Abstract here, so each concrete adapter must decide whether tracking runs.
     */
    @Override
    abstract public boolean isEnabled();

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
     * Created on first use and reused afterwards; there is no setter here, so this is the only way
     * a collector is made.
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
