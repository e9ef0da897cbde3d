/*
 * Shows the cart item count on a toolbar or menu action view and opens the cart when that view is
 * tapped. A constructor binds the view once: it finds the badge text view and draws the current
 * count. The count is read from the shared AppState singleton, so callers must call updateBadge
 * again whenever that value changes.
 */
package com.zenvitor.app.cartbadge;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.cart.CartActivity;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomRegularTextView;

public class CartMenuBadge implements View.OnClickListener {
    private CustomRegularTextView badgeText;
    private Context context;

    public CartMenuBadge(Context context, MenuItem menuItem) {
        this.context = context;
        View actionView = menuItem.getActionView();
        // getActionView can return null; bindView then returns early, badgeText stays null and
        // updateBadge does nothing.
        bindView(actionView, true);
    }

    public CartMenuBadge(Context context, View actionView) {
        this.context = context;
        bindView(actionView, true);
    }

    public CartMenuBadge(Context context, View actionView, boolean clickable) {
        this.context = context;
        bindView(actionView, clickable);
    }

    private void bindView(View actionView, boolean clickable) {
        if (actionView == null) return;

        if (clickable) {
            actionView.setOnClickListener(this);
        }
        // findViewById returns null when the layout has no tv_cart_num, which also leaves the
        // badge inert.
        badgeText = actionView.findViewById(R.id.tv_cart_num);
        updateBadge();
    }

    @Override
    public void onClick(View v) {
        TrackingEvents.trackUx(v.getContext(), "Cart", "Categories_Page");
        // Starts the cart from the stored context, not from the clicked view's context.
        context.startActivity(new Intent(context, CartActivity.class));
    }

    public void updateBadge() {
        if (badgeText == null) {
            return;
        }
        // Any positive count is shown as text, for example 3 shows "3"; zero or negative hides the
        // badge with GONE, so it takes no space.
        if (AppState.getInstance().retryCount > 0) {
            badgeText.setText(String.valueOf(AppState.getInstance().retryCount));
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a bound badge view, because badgeText is used without a null check.
     */
    public void setBadgeStyle(int bgDrawableId, int textColorId) {
        badgeText.setBackground(ContextCompat.getDrawable(context, bgDrawableId));
        badgeText.setTextColor(ContextCompat.getColor(context, textColorId));
    }
}
