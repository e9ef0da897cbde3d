/*
 * Forwards the PagerAdapter methods it overrides straight to a wrapped adapter, so subclasses can
 * override single calls and keep the rest unchanged. Observer registration and change notification
 * also go to the wrapped adapter, so a pager using the wrapper is notified by the inner adapter's
 * own data changes.
 */
package com.zenvitor.app.widget.viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Delegating wrapper for a {@link PagerAdapter}. Can be used to intercept
 * calls.
 */
class PagerAdapterWrapper extends PagerAdapter {

    /**
     * Set once in the constructor; each overridden method calls into it.
     */
    private final PagerAdapter delegate;

    protected PagerAdapterWrapper(PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    /**
     * Observers are added to and removed from the wrapped adapter, so the wrapper's own observable
     * list stays empty.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    public PagerAdapter getDelegate() {
        return this.delegate;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    /**
     * Forwarding here notifies the observers registered through registerDataSetObserver, since
     * they live on the wrapped adapter.
     */
    @Override
    public void notifyDataSetChanged() {
        delegate.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }
}
