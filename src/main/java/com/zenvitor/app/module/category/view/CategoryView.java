/*
 * Shows a category header made of two lists: a single-row strip of sibling categories, with a
 * "more" icon that opens a drop-down popup of them, and a four-column grid of subcategories.
 * setCategoryData stores a CategorySameModel and refreshes both sections, hiding each section and
 * its divider when its list is empty. Taps on strip rows, popup entries and subcategory child
 * views all go to one CategorySelectListener. The view fields are filled by ButterKnife.bind
 * through CategoryView_ViewBinding, so nothing may read them before the constructor's bind call
 * has run.
 */
package com.zenvitor.app.module.category.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.category.adapter.CategoryMultiItemAdapter;
import com.zenvitor.app.module.category.adapter.HotWordAdapter;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.category.dialog.CategoryPopup;
import com.zenvitor.app.module.category.model.CategoryListItem;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.model.CategorySameModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryView {
    // UI
    RecyclerView mRvCategoryParent;
    /**
     * Divider above the sibling strip; it is shown and hidden together with mLlCategoryParent.
     */
    View mLine1;
    RecyclerView mRvCategoryChild;
    /**
     * Divider above the subcategory grid; it is shown and hidden together with mRvCategoryChild.
     */
    View mLine2;
    AppCompatImageView mIvMore;
    LinearLayout mLlCategoryParent;
    Toolbar mToolbar;

    // Attributes
    private Context context;
    private View view;
    private HotWordAdapter parentAdapter;
    private CategoryMultiItemAdapter childAdapter;
    private CategorySelectListener categoryListener;
    /**
     * Lists last taken from sameCategoryModel, kept in step with what the two adapters were given.
     */
    private List<CategoryModel> sameCategories;
    private List<CategoryModel> subCategories;
    /**
     * Latest model passed to setCategoryData; it stays null until then, and both show methods read
     * it without a null check.
     */
    private CategorySameModel sameCategoryModel;
    /**
     * Created on the first tap of the more icon and reused afterwards. Its click listener is fixed
     * when it is created, so a listener set later through setCategoryListener does not reach an
     * existing popup.
     */
    private CategoryPopup categoryPopup;

    public CategoryView(Context context, View view) {
        this.context = context;
        this.view = view;
        // ButterKnife finds CategoryView_ViewBinding and fills the m-prefixed fields. The two init
        // calls below read those fields, so this order must stay.
        ButterKnife.bind(this, view);
        initRecyclerViews();
        bindListeners();
    }

    private void initRecyclerViews() {
        mRvCategoryParent.setNestedScrollingEnabled(false);
        mRvCategoryParent.setHasFixedSize(false);
        // Horizontal scrolling is switched off, so the strip shows only what fits in one row; the
        // rest is reached through the more icon and the popup.
        mRvCategoryParent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRvCategoryParent.addItemDecoration(new ColorDividerDecoration(context.getResources(), R.color.colorTransparent,
                R.dimen.space_10, 0, true, true));

        mRvCategoryChild.addItemDecoration(new SpacingItemDecoration(context, context.getResources(), R.dimen.space_10));
        // Four columns, so for example ten subcategories lay out as rows of 4, 4 and 2.
        mRvCategoryChild.setLayoutManager(new GridLayoutManager(context, 4));
        mRvCategoryChild.setNestedScrollingEnabled(false);
        mRvCategoryChild.setHasFixedSize(false);
    }

    private void showSubCategories() {
        // A list that StringUtils.isEmpty reports as empty hides the grid and its divider and
        // leaves the adapter's previous data in place.
        if (StringUtils.isEmpty(sameCategoryModel.getSubCategories())) {
            mLine2.setVisibility(View.GONE);
            mRvCategoryChild.setVisibility(View.GONE);
            return;
        }
        mLine2.setVisibility(View.VISIBLE);
        mRvCategoryChild.setVisibility(View.VISIBLE);

        subCategories = sameCategoryModel.getSubCategories();
        List<CategoryListItem> list = new ArrayList<>();
        for (int i=0; i<subCategories.size(); i++) {
            CategoryModel model = subCategories.get(i);
            // Each subcategory is wrapped as a CategoryListItem for the multi-type adapter; the
            // two numeric arguments are passed as they stand.
            list.add(new CategoryListItem(3, 2, model));
        }

        // The adapter is created and bound only once, and computeSizes runs only then; later calls
        // just swap the data through setNewData.
        if (childAdapter == null) {
            childAdapter = new CategoryMultiItemAdapter(context, list);
            childAdapter.bindToRecyclerView(mRvCategoryChild);
            childAdapter.computeSizes();
        }
        childAdapter.setNewData(list);
    }

    private void showSameCategories() {
        if (StringUtils.isEmpty(sameCategoryModel.getSameCategories())) {
            mLine1.setVisibility(View.GONE);
            mLlCategoryParent.setVisibility(View.GONE);
            return;
        }
        // The more icon appears only when there are more than three siblings. With 5 it is visible
        // and the popup lists all 5; with 3 it is gone.
        mIvMore.setVisibility(sameCategoryModel.getSameCategories().size() > 3 ? View.VISIBLE : View.GONE);
        mLine1.setVisibility(View.VISIBLE);
        mLlCategoryParent.setVisibility(View.VISIBLE);
        sameCategories = sameCategoryModel.getSameCategories();
        if (parentAdapter == null) {
            parentAdapter = new HotWordAdapter(sameCategories);
            parentAdapter.bindToRecyclerView(mRvCategoryParent);
        }
        parentAdapter.setNewData(sameCategories);
    }

    private void showPopup() {
        if (categoryPopup == null) {
            categoryPopup = new CategoryPopup(context);
            categoryPopup.setOnCategoryClickListener(categoryListener);
        }
        // The popup is given the adapter's current data each time, so it mirrors the strip as last
        // set. parentAdapter exists here once showSameCategories has shown a non-empty list.
        categoryPopup.setCategories(parentAdapter.getData());
        // Drops the popup below the toolbar with no offset.
        PopupWindowCompat.showAsDropDown(categoryPopup, mToolbar, 0, 0, Gravity.CENTER);
    }

    private void bindListeners() {
        mRvCategoryParent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is the sameCategories list, so the
                // tapped row maps straight to its model.
                CategoryModel categoryModel = (CategoryModel) adapter.getData().get(position);
                if (categoryListener != null)
                    categoryListener.onParentSelected(categoryModel);
            }
        });

        mRvCategoryChild.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child views whose tag holds a CategoryModel are reported; taps on any other
                // child view are ignored.
                if (view.getTag() == null || !(view.getTag() instanceof CategoryModel))
                    return;

                CategoryModel categoryModel = (CategoryModel) view.getTag();
                if (categoryListener != null)
                    categoryListener.onChildSelected(categoryModel);
            }
        });

        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void setCategoryData(CategorySameModel sameCategory) {
        // A null model is ignored, leaving both sections as they were.
        if (sameCategory == null) return;

        sameCategoryModel = sameCategory;
        showSameCategories();
        showSubCategories();
    }

    /**
     * Hides every section, including the more icon, without clearing adapter data. A later
     * setCategoryData shows the sections again as their lists allow.
     */
    public void hideAll() {
        mLlCategoryParent.setVisibility(View.GONE);
        mLine1.setVisibility(View.GONE);
        mRvCategoryChild.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mIvMore.setVisibility(View.GONE);
    }

    public void setCategoryListener(CategorySelectListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * onParentSelected receives taps from the strip and the popup; onChildSelected receives taps
     * from the grid.
     */
    public interface CategorySelectListener {
        void onParentSelected(CategoryModel category);
        void onChildSelected(CategoryModel category);
    }
}
