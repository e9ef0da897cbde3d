/*
 * Builds a vertical widget with a row of tabs on top and, below it, a frame that stacks the
 * caller's content view, a tinted mask and a container holding one popup view per tab. The
 * constructor reads colors, text size and resources from styled attributes and creates the tab row
 * and frame; setupMenu must be called afterwards to create the tabs, mask and popups. A tab click
 * only reaches the registered OnTabClickListener, and nothing opens until selectTab or selectTabs
 * is called, for instance from that listener. The open tab's index is kept in currentTab, where -1
 * means closed, and closeMenu resets it.
 */
package com.zenvitor.app.widget.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.app.R;
import com.zenvitor.app.StyleableAttributes;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private LinearLayout tabMenuView;
    private FrameLayout contentContainer;
    private FrameLayout popupContainer;
    private View maskView;

    /**
     * Index of the tab whose popup is showing, or -1 when the menu is closed; isMenuOpen,
     * setTabText and closeMenu all rely on that sentinel.
     */
    private int currentTab = -1;
    private int menuItemCount;

    private int dividerColor = 0xffcccccc;
    private int selectedColor = 0xff890c85;
    private int unselectedColor = 0xff111111;
    private int maskColor = 0x88888888;
    /**
     * Treated as pixels: it is the fallback for getDimensionPixelSize and is applied with
     * COMPLEX_UNIT_PX, so without the attribute the text is 14px, not 14sp.
     */
    private int tabTextSize = 14;
    private int tabLayoutRes = 0;
    private int arrowDrawableRes = 0;
    private int tabBackgroundRes = -1;
    /**
     * When not -1, this layout is used for the last tab only, and its first child must be the
     * TextView.
     */
    private int customTabLayoutRes;

    public interface OnTabClickListener {
        void onTabClick(LinearLayout tab, int index);
    }

    /**
     * Public, so it can also be assigned directly instead of through setOnTabClickListener.
     */
    public OnTabClickListener onTabClickListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // Each numeric index reads one entry of the styleable array; when an attribute is absent,
        // the field keeps its initial value.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.DropDownMenu);

        ta.getColor(10, 0xffcccccc);
        dividerColor = ta.getColor(0, dividerColor);
        selectedColor = ta.getColor(8, selectedColor);
        unselectedColor = ta.getColor(9, unselectedColor);
        int menuBackgroundColor = ta.getColor(2, 0xffffffff);
        maskColor = ta.getColor(1, maskColor);
        tabTextSize = ta.getDimensionPixelSize(6, tabTextSize);
        tabLayoutRes = ta.getResourceId(5, tabLayoutRes);
        arrowDrawableRes = ta.getResourceId(7, arrowDrawableRes);
        tabBackgroundRes = ta.getResourceId(4, tabBackgroundRes);
        customTabLayoutRes = ta.getResourceId(3, -1);
        ta.recycle();

        // 初始化tabMenuView并添加到tabMenuView
        tabMenuView = (LinearLayout) inflate(context, R.layout.dropdown_layout_tabmenu, null);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        // Index 0 keeps the tab row above the content frame in this vertical layout.
        addView(tabMenuView, 0);

        // 初始化contentContainer
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(0x00000000);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame fills the rest of the widget; setupMenu later stacks its children in a fixed
        // order.
        addView(contentContainer, 1);
    }

    /**
     * 判断DropDownMenu是否处于可见状态
     */
    public boolean isMenuOpen() {
        return currentTab != -1;
    }

    public int getMenuItemSize() {
        return menuItemCount;
    }

    public LinearLayout getTabMenuView() {
        return tabMenuView;
    }

    /**
     * 初始化DropDownMenu
     */
    public void setupMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i is paired with popup view i by position, so the two lists must have equal size and
        // the same order; a mismatch throws before any view is added.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        menuItemCount = tabTexts.size();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // In a FrameLayout, later children draw on top: content at 0, the mask at 1 over it, and
        // the popups at 2 over both.
        contentContainer.addView(contentView, 0);
        // mask
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area outside the popup closes the menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        contentContainer.addView(maskView, 1);
        maskView.setVisibility(GONE);

        // popup content

        popupContainer = new FrameLayout(getContext());
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);
        // Each popup keeps its tab's index, and the select methods show or hide popups by that
        // index.
        for (int i = 0; i < popupViews.size(); i++) {
            popupContainer.addView(popupViews.get(i), i);
        }

    }

    private void addTab(List<String> tabTexts, final int i) {

        // With a custom layout set, only the last tab uses it and gets no arrow image; every other
        // tab uses the default layout, with the text as child 0 and the arrow as child 1.
        if (customTabLayoutRes != -1 && tabTexts.size() - 1 == i) {
            final LinearLayout tab = (LinearLayout) LayoutInflater.from(getContext()).inflate(customTabLayoutRes, null, false);
            TextView tabText = (TextView) tab.getChildAt(0);
            // Zero width with weight 1 shares the row's width by weight; the height is 48dp, for
            // example 96px at density 2.0.
            tab.setLayoutParams(new LayoutParams(0, dpToPx(48), 1.0f));
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tabText.setTextColor(unselectedColor);
            tabText.setText(tabTexts.get(i));
            tabMenuView.addView(tab);

            // The click only notifies the listener; it does not open or close a popup by itself.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchTabClick(tab, i);
                }
            });
        } else {
            final LinearLayout tab = (LinearLayout) inflate(getContext(), R.layout.dropdown_item_tab, null);
            TextView tabText = (TextView) tab.getChildAt(0);
            ImageView image = (ImageView) tab.getChildAt(1);
            tab.setLayoutParams(new LayoutParams(0, dpToPx(48), 1.0f));
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tabText.setTextColor(unselectedColor);
            tabText.setText(tabTexts.get(i));
            image.setImageDrawable(getResources().getDrawable(arrowDrawableRes));
            tabMenuView.addView(tab);

            // add click event
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchTabClick(tab, i);
                }
            });

        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void dispatchTabClick(LinearLayout tab, int index) {
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(tab, index);
        }
    }


    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }


    /**
     * Covers every tab, including a custom last tab.
     */
    public void setTabClickable(boolean clickable) {
        // Visits every child tab.
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            tabMenuView.getChildAt(i).setClickable(clickable);
        }
    }


    /**
     * Only renames the open tab's text; the call is ignored while the menu is closed.
     */
    public void setTabText(String text) {
        if (currentTab != -1) {
            ((TextView) ((LinearLayout) tabMenuView.getChildAt(currentTab)).getChildAt(0)).setText(text);
        }
    }


    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Does nothing when already closed. Otherwise the open tab's arrow plays the down
        // animation, held at its end by setFillAfter, and the popups and mask are hidden with
        // their out animations.
        if (currentTab != -1) {
            LinearLayout currentTabView = (LinearLayout) tabMenuView.getChildAt(currentTab);
            TextView tabText = (TextView) currentTabView.getChildAt(0);
            tabText.setTextColor(unselectedColor);
            ImageView arrow = (ImageView) currentTabView.getChildAt(1);
            Animation animatedown = AnimationUtils.loadAnimation(getContext(), R.anim.dd_img_down);
            animatedown.setFillAfter(true);
            arrow.setAnimation(animatedown);
            arrow.startAnimation(animatedown);
            popupContainer.setVisibility(GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            // Resetting to -1 makes isMenuOpen false and sends the next selection down the opening
            // path.
            currentTab = -1;
        }
    }

    /**
     * With isToggle false this delegates to selectTabs. Otherwise the loop stops before the last
     * child, so the last tab is never matched or recolored here and its popup is not hidden.
     */
    public void selectTab(LinearLayout tab, boolean isToggle) {
        if (!isToggle) {
            selectTabs(tab);
            return;
        }
        for (int i = 0; i < tabMenuView.getChildCount() - 1; i++) {
            LinearLayout currentTab = (LinearLayout) tabMenuView.getChildAt(i);
            if (tab == currentTab) {
                // Selecting the tab that is already open closes the menu.
                if (this.currentTab == i) {
                    closeMenu();
                } else {
                    // closeMenu resets the previous tab and sets currentTab to -1, so the
                    // container and mask are shown again with the in animations before popup i is
                    // made visible.
                    closeMenu();
                    if (this.currentTab == -1) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    this.currentTab = i;
                    TextView tabText = (TextView) tab.getChildAt(0);
                    ImageView arrow = (ImageView) tab.getChildAt(1);
                    tabText.setTextColor(selectedColor);
                    Animation animatedown = AnimationUtils.loadAnimation(getContext(), R.anim.dd_img_up);
                    animatedown.setFillAfter(true);
                    arrow.setAnimation(animatedown);
                    arrow.startAnimation(animatedown);
                }
            } else {
                TextView tabText = (TextView) currentTab.getChildAt(0);
                ImageView arrow = (ImageView) currentTab.getChildAt(1);
                tabText.setTextColor(unselectedColor);
                // Marks the arrow's last animation to apply its start state; the animation is not
                // restarted here.
                if (arrow.getAnimation() != null) {
                    arrow.getAnimation().setFillBefore(true);
                }
                // Hides every other tab's popup, so only popup i shows inside the container.
                popupContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as the toggle path of selectTab, but over every tab, including the last. Example
     * with three tabs and tab 1 open: passing tab 2 hides popups 0 and 1, closes tab 1, shows the
     * container and mask, makes popup 2 visible and sets currentTab to 2; passing tab 2 again
     * closes the menu.
     */
    public void selectTabs(LinearLayout tab) {
        for (int i = 0; i < tabMenuView.getChildCount() ; i++) {
            LinearLayout currentTab = (LinearLayout) tabMenuView.getChildAt(i);
            if (tab == currentTab) {
                if (this.currentTab == i) {
                    closeMenu();
                } else {
                    closeMenu();
                    if (this.currentTab == -1) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    this.currentTab = i;
                    TextView tabText = (TextView) tab.getChildAt(0);
                    ImageView arrow = (ImageView) tab.getChildAt(1);
                    tabText.setTextColor(selectedColor);
                    Animation animatedown = AnimationUtils.loadAnimation(getContext(), R.anim.dd_img_up);
                    animatedown.setFillAfter(true);
                    arrow.setAnimation(animatedown);
                    arrow.startAnimation(animatedown);
                }
            } else {
                TextView tabText = (TextView) currentTab.getChildAt(0);
                ImageView arrow = (ImageView) currentTab.getChildAt(1);
                tabText.setTextColor(unselectedColor);
                if (arrow.getAnimation() != null) {
                    arrow.getAnimation().setFillBefore(true);
                }
                popupContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds 0.5 before truncating to round half up: 10dp at density 1.5 is 15.0 + 0.5, giving 15;
     * at density 0.75 it is 7.5 + 0.5, giving 8.
     */
    public int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }

}
