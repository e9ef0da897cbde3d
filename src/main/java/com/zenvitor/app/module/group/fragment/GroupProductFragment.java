/*
 * A group-buy product grid for the category id passed in the arguments. GroupProductAdapter does
 * the loading and paging, and it receives the state view so it can report loading, empty and error
 * states. The first load calls reload, and a retry from the state view calls refresh. Tapping a
 * product, or its lead-group button, opens its detail page.
 */
package com.zenvitor.app.module.group.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.group.adapter.GroupProductAdapter;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.widget.CustomStateView;

/**
 * One category tab of the group-shopping screen (argument "category_id", "0" = all): the paged
 * group-buy products of that category; a tap on a product or its lead-group button opens the
 * product detail.
 */
public class GroupProductFragment extends CustomPagerFragment {

    private String categoryId;
    private CustomStateView stateView;
    private RecyclerView recyclerView;
    private GroupProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment is created without arguments, and is passed to the
            // adapter that way.
            categoryId = getArguments().getString("category_id");
        }
        setContentView(R.layout.group_fragment_product);
    }

    @Override
    public void initView() {
        stateView = rootView.findViewById(R.id.stateView);
        recyclerView = rootView.findViewById(R.id.rv_product);
        adapter = new GroupProductAdapter(categoryId, tag, getContext(), stateView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Bound after the layout manager is set, giving a two-column grid.
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onLoadData() {
        stateView.showLoading();
        adapter.reload();
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                openProduct(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Of the child views, only the lead-group button reacts; it opens the same detail
                // page as tapping the row.
                if (view.getId() == R.id.tv_lead_group) {
                    openProduct(position);
                }
            }
        });
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                stateView.showLoading();
                adapter.refresh();
            }
        });
    }

    private void openProduct(int position) {
        RecommendModel model = adapter.getItem(position);
        // getItem gives null for a position outside the data, and such taps are ignored.
        if (model != null) {
            ProductDetailNavigator.openFromRecommend(getActivity(), model, null);
        }
    }
}
