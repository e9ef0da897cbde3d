/*
 * Shows a three-column grid of subcategories passed in through intent extras, under a back toolbar
 * titled from the same extras. initData copies the "category_data" list into categoryModels and
 * builds the adapter only when that list has items. initViews then records a CategoriesException
 * and finishes the activity if the list is empty; otherwise it sets up the grid. Tapping a cell
 * opens CategoryProductListActivity for the tapped CategoryModel.
 */
package com.zenvitor.app.module.category;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.exception.CategoriesException;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.adapter.CategoryChildAdapter;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesChildActivity extends CustomActivity {

    RecyclerView mCategoriesRv;

    CustomStateView mStateView;

    /**
     * Backing list handed to categoryAdapter, filled once in initData from the "category_data"
     * extra.
     */
    private ArrayList<CategoryModel> categoryModels;

    private CategoryChildAdapter categoryAdapter;

    /**
     * Toolbar title taken from the "title" extra; it stays null when the intent has no extras.
     */
    private String title;

    @Override
    public void initData() {
        super.initData();
        // categoryModels is never null after this point, so initViews sees an empty list rather
        // than null when the extras are missing.
        categoryModels = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        List<CategoryModel> data = null;
        if (bundle != null) {
            title = bundle.getString("title");
            // A value that is not a List throws ClassCastException here, and this cast does not
            // check the element type.
            data = (List<CategoryModel>) bundle.getSerializable("category_data");
        }
        // The adapter is created only when data has items. Otherwise it stays null and
        // initViews closes the screen.
        if (StringUtils.isNotEmpty(data)) {
            categoryModels.addAll(data);
            categoryAdapter = new CategoryChildAdapter(this, categoryModels);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The tapped item is read from the adapter's own data at the clicked position. Type value
        // 1 is passed to createIntent, the same value CategoryIndexFragment uses when it opens
        // this screen.
        mCategoriesRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryModel categoryModel = (CategoryModel) adapter.getData().get(position);
                startActivity(CategoryProductListActivity.createIntent(getContext(), 1, categoryModel));
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The return after finish() stops the toolbar and grid setup from running for a screen
        // that is closing.
        if (StringUtils.isEmpty(categoryModels)) {
            CrashUtils.recordException(new CategoriesException("mCateModel is null"));
            finish();
            return;
        }
        setupBackToolbar(title);
        mCategoriesRv.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_8));
        // Three equal columns, with the space_8 dimension as spacing between cells.
        mCategoriesRv.setLayoutManager(new GridLayoutManager(this, 3));
        if (null != categoryAdapter)
            mCategoriesRv.setAdapter(categoryAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
    }

}
