/*
 * Lets fragments set a layout before their view is created and runs a fixed set of setup hooks.
 * setContentView inflates into rootView, using the container saved by the latest onCreateView.
 * onCreateView detaches a reused rootView from its old parent, runs the hooks and returns it.
 * Because rootView is kept across view recreation, the same view object is returned each time the
 * fragment's view is rebuilt.
 */
package com.zenvitor.app.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvitor.app.framework.marker.Marker;
import com.zenvitor.app.framework.util.ToastUtils;

/**
 * Base of the app's fragments. A subclass sets its layout with setContentView (usually in onCreate);
 * when the view is created the hooks run in this order: initView, initData, initListener,
 * onViewInitialized.
 */
public class BaseFragment extends Fragment implements Marker, View.OnClickListener {
    protected View rootView;
    protected ViewGroup container;

    public void setContentView(int layoutRes) {
        // Needs an attached activity. Before the first onCreateView the container is null, so the
        // view is inflated without parent layout params.
        rootView = LayoutInflater.from(getActivity()).inflate(layoutRes, container, false);
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Returns null before setContentView instead of throwing.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        // A rootView kept from an earlier view lifecycle may still sit in its old parent. A view
        // can have only one parent, so it is detached before being returned again.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // With no layout set, the hooks are skipped and null is returned, so the fragment shows no
        // view. With a kept rootView the hooks rerun on every onCreateView.
        if (rootView != null) {
            initView();
            initData();
            initListener();
            onViewInitialized();
        }
        return rootView;
    }

    /** Finds and sets up the views. */
    public void initView() {
    }

    /** Reads arguments and loads the page's data. */
    public void initData() {
    }

    /** Sets the listeners of the views. */
    public void initListener() {
    }

    /** Runs once the other hooks are done. */
    public void onViewInitialized() {
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(getActivity(), target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
