/*
 * Shows a bargain screen with a toolbar and a vertical list. onCreate sets the layout, initData
 * builds a BargainAdapter over four fixed strings, onViewInitialized sets the toolbar and attaches
 * the list, and onLoadData switches the state view to its content.
 */
package com.zenvitor.app.module.bargain;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.module.bargain.adapter.BargainAdapter;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

public class BargainFragment extends CustomFragment {

    /**
     * Package-visible so BargainFragment_ViewBinding, in the same package, can assign both views
     * once the layout is inflated.
     */
    RecyclerView mRvBargain;
    CustomStateView mStateView;


    private BargainAdapter adapter;

    private void showLoading() {
        mStateView.showContent();
    }


    private void setupRecyclerView() {
        mRvBargain.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a grey divider of the line_1 dimension between rows, oriented vertically to match
        // the default vertical LinearLayoutManager.
        mRvBargain.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, RecyclerView.VERTICAL));
        mRvBargain.setAdapter(adapter);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bargain_fragment_layout);
        addStatusBarSpace();
    }

    @Override
    public void initData() {
        super.initData();

        List<String> lists = new ArrayList<>();
        lists.add("asd");
        lists.add("asd");
        lists.add("asd");
        lists.add("asd");
        this.adapter = new BargainAdapter(lists);
    }


    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        showLoading();
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        // Title from the bargain string, a navigation icon and the share menu.
        setToolbarWithIcon(getString(R.string.bargain), R.mipmap.ic_nav_language_default, R.menu.menu_share);
        // The list is wired in onViewInitialized, after the views are bound and initData has built
        // the adapter.
        setupRecyclerView();
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

}
