/*
 * Runs the refine drawer, which has two price fields, an attribute list and reset and OK buttons.
 * OK saves the trimmed prices and the adapter's selection, closes the drawer and reports them.
 * Reset clears everything and reports a reset. Whenever the drawer closes, the fields are set back
 * to the last saved values, so edits not confirmed with OK are dropped. Button clicks arrive
 * through RefineView_ViewBinding.
 */
package com.zenvitor.app.module.category.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.adapter.FilterAdapter;
import com.zenvitor.app.module.category.model.FilterSortModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class RefineView {
    // UI
    EditText mEdtPriceFrom;
    EditText mEdtPriceTo;
    RecyclerView mRvAttribute;
    View mShadow;
    CustomRegularTextView mTvReset;
    CustomRegularTextView mTvOk;
    DrawerLayout mDrawerLayout;

    // Attributes
    private Context context;
    private FilterConfirmListener filterListener;
    private PriceTouchListener touchListener;
    private FilterAdapter attributeAdapter;
    /**
     * Last values saved by OK or reset. They stay null until either runs, and restoreInputs writes
     * them back to the fields.
     */
    private String priceFrom;
    private String priceTo;
    /**
     * Value passed to the listener as the attribute position; it is -1 until OK reads it from the
     * adapter.
     */
    private int selectedPosition = -1;
    /**
     * Selection saved for restoring the adapter on close; -1 means none.
     */
    private int selectedId = -1;

    public RefineView(Context context, View view) {
        this.context = context;
        ButterKnife.bind(this, view);
        initListeners();
        bindAdapterListeners();
    }

    private void initAttributeList() {
        mRvAttribute.setLayoutManager(new LinearLayoutManager(context));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Locked closed, so the user cannot swipe the drawer open; it opens only from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        initAttributeList();

        mEdtPriceFrom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press is reported. Returning false lets the field still take
                // focus and show its cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchListener != null)
                        touchListener.onPriceFromTouched();
                }
                return false;
            }
        });

        mEdtPriceTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchListener != null)
                        touchListener.onPriceToTouched();
                }
                return false;
            }
        });
    }

    /**
     * Runs on every drawer close. It writes the saved prices back and touches the adapter only
     * when its selection differs from selectedId, so an unchanged selection causes no update.
     */
    private void restoreInputs() {
        // Restore price from
        mEdtPriceFrom.setText(priceFrom);
        // Restore price to
        mEdtPriceTo.setText(priceTo);
        // Restore attribute selection
        if (attributeAdapter != null && selectedId != attributeAdapter.getSelectedPosition())
            attributeAdapter.setSelectedPosition(selectedId);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetFilter();
                break;

            case R.id.tv_ok:
                applyFilter();
                break;
        }
    }

    private void applyFilter() {
        // Trimmed text is saved, so " 10 " becomes "10", and an empty field gives an empty string.
        priceFrom = mEdtPriceFrom.getText().toString().trim();
        priceTo = mEdtPriceTo.getText().toString().trim();
        // With no adapter yet (no attributes set), the previous selection values are kept.
        if (attributeAdapter != null) {
            selectedPosition = attributeAdapter.getSelectedValue();
            selectedId = attributeAdapter.getSelectedPosition();
        }

        // Closing triggers restoreInputs, which then writes back the values just saved, so the
        // fields keep what was confirmed.
        mDrawerLayout.closeDrawer(GravityCompat.END);

        if (filterListener != null)
            filterListener.onFilterConfirmed(priceFrom, priceTo, selectedPosition);
    }

    private void resetFilter() {
        // Reset saves empty prices and no selection, so the next close restores a blank form;
        // selectedPosition keeps its last value.
        priceFrom = "";
        priceTo = "";
        mEdtPriceFrom.setText("");
        mEdtPriceTo.setText("");
        if (attributeAdapter != null)
            attributeAdapter.clearSelection();
        selectedId = -1;

        if (filterListener != null)
            filterListener.onFilterReset();

        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    private void bindAdapterListeners() {
        mRvAttribute.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // attributeAdapter is non-null here, because the list only has items after
                // setAttributes has created it.
                attributeAdapter.setSelectedPosition(position);
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Every drawer state change hides the soft keyboard. The context must be an
                // Activity, or the cast fails.
                KeyboardUtils.hideKeyboard((Activity) context);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing by OK, reset or any other means brings back the saved inputs.
                restoreInputs();
            }
        });
    }

    /**
     * Drops the saved attribute selection and pushes -1 to the adapter; the prices and
     * selectedPosition are left alone.
     */
    public void clearSelection() {
        selectedId = -1;
        if (attributeAdapter != null)
            attributeAdapter.setSelectedPosition(selectedId);
    }

    public void setAttributes(List<FilterSortModel> attributeList) {
        // Empty or null lists are ignored. Only the first non-empty list creates the adapter, and
        // later lists do not replace its data.
        if (StringUtils.isEmpty(attributeList)) {
            return;
        }
        if (attributeAdapter == null) {
            attributeAdapter = new FilterAdapter(attributeList);
            attributeAdapter.bindToRecyclerView(mRvAttribute);
        }
    }

    public void setFilterListener(FilterConfirmListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setTouchListener(PriceTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface FilterConfirmListener {
        void onFilterConfirmed(String priceFrom, String priceTo, int attributePosition);
        void onFilterReset();
    }

    public interface PriceTouchListener {
        void onPriceFromTouched();
        void onPriceToTouched();
    }
}
