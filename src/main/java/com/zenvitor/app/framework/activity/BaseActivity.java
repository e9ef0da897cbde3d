/*
 * Gives every activity a fixed setup sequence that starts when the content view is set.
 * setContentView reports that content exists: if onPostCreate has already run, the hooks fire at
 * once; otherwise they are deferred and onPostCreate fires them. The postCreated and hooksPending
 * flags are the only shared state, and together they keep the hooks from running before onCreate
 * finishes. Helpers for toasts, typed view lookup and starting activities sit alongside.
 */
package com.zenvitor.app.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitor.app.framework.marker.Marker;
import com.zenvitor.app.framework.util.ToastUtils;

/**
 * Base of the app's activities. Once the content view is set the hooks run in this order:
 * readIntentData, onContentInflated, initData, initViews, bindListeners, loadData.
 */
public class BaseActivity extends AppCompatActivity implements Marker, View.OnClickListener {

    /**
     * Set once onPostCreate runs and never reset, so from then on every content change runs the
     * hooks immediately.
     */
    private boolean postCreated;
    /**
     * True while a content view set during onCreate waits for onPostCreate; cleared just before
     * the deferred hooks run.
     */
    private boolean hooksPending;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    /** Sets the view without running the hooks (for a subclass that runs them later). */
    protected void setContentViewOnly(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Runs the hooks; subclasses that bind views first call this after binding. During onCreate
     * they wait until onCreate has returned, so the work a screen does there after setting its
     * content comes first.
     */
    protected void onContentSet() {
        // Example: setContentView in onCreate sees postCreated false, so the hooks wait. A later
        // setContentView, for instance from a click, runs them right away, so the hooks can run
        // more than once per instance.
        if (postCreated) {
            runHooks();
        } else {
            hooksPending = true;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        postCreated = true;
        if (hooksPending) {
            hooksPending = false;
            runHooks();
        }
    }

    /**
     * initData runs before initViews, so view setup can use data prepared there. loadData comes
     * last, after views and listeners are in place.
     */
    private void runHooks() {
        readIntentData();
        onContentInflated();
        initData();
        initViews();
        bindListeners();
        loadData();
    }

    /** Reads the extras the screen was started with. */
    public void readIntentData() {
    }

    /** The layout is in place: look up the views that the other hooks use. */
    public void onContentInflated() {
    }

    /** Sets up the views. */
    public void initViews() {
    }

    /** Sets the listeners of the views. */
    public void bindListeners() {
    }

    /** Prepares the page's data. */
    public void initData() {
    }

    /** Loads the page's data from the server. */
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }

    public Activity getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        // With null extras the target starts with no extras added.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }
}
