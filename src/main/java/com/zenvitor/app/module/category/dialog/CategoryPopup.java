/*
 * Shows categories as tags in a drop-down popup that fills the screen between the status and
 * navigation bars, and reports the tapped category to a listener. Showing plays a slide-in and a
 * fade-in together. dismiss plays the reverse pair, and the window only closes when the slide-out
 * ends and its listener calls finishDismiss. The showEnabled and dismissEnabled flags are flipped
 * by the animation listeners, so show and dismiss calls do nothing while their animation runs.
 * setCategories must run before any tag appears, because it builds both the adapter and the list
 * that the click handler indexes.
 */
package com.zenvitor.app.module.category.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.view.CategoryView;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CategoryPopup extends PopupWindow {
    // Views are bound in CategoryPopup_ViewBinding
    TagFlowLayout mTflCategory;
    CustomMediumTextView mTvTitle;
    LinearLayout mLlCategory;
    ConstraintLayout mLlCategoryParent;
    private Animation menuInAnimation;
    private Animation menuOutAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * False from the start to the end of the slide-out, so a second dismiss during the exit
     * animation is ignored.
     */
    private boolean dismissEnabled = true;
    /**
     * False while the slide-in runs, so repeated show calls don't restart it.
     */
    private boolean showEnabled = true;
    private CategoryView.CategorySelectListener onCategoryClickListener;
    /**
     * The same list handed to the tag adapter, so a tag position indexes straight into it.
     */
    private List<CategoryModel> categories;
    private Context context;


    /**
     * ButterKnife.bind must run before initTagClickListener, which reads the bound mTflCategory.
     * The context field must also be set before initWindow and initAnimations read it.
     */
    public CategoryPopup(final Context context) {
        super(context);
        View view = View.inflate(context, R.layout.category_dialog_filter_direct, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        this.context = context;
        initWindow();
        initAnimations();
        initTagClickListener();
    }

    @Override
    public void dismiss() {
        // The window stays up after this returns; only menuOutAnimation's end listener closes it,
        // through finishDismiss.
        if (!dismissEnabled) {
            return;
        }

        mLlCategory.startAnimation(fadeOutAnimation);
        mLlCategoryParent.startAnimation(menuOutAnimation);
    }

    /**
     * CategoryPopup_ViewBinding wires both the pull-up icon and the dismiss area here, so either
     * click closes the popup with the exit animation.
     */
    public void onViewClicked(View view) {
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!showEnabled) {
            return;
        }
        // super shows the window first, then the slide-in runs on the parent layout while the
        // inner layout fades in.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        mLlCategoryParent.startAnimation(menuInAnimation);
        mLlCategory.startAnimation(fadeInAnimation);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!showEnabled) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        mLlCategoryParent.startAnimation(menuInAnimation);
        mLlCategory.startAnimation(fadeInAnimation);
    }

    private void initWindow() {
        int height = ToastUtils.getStatusBarHeight(context);
        int bottom = ToastUtils.getNavigationBarHeight(context);
        int windowHeight = context.getResources().getDisplayMetrics().heightPixels;
        // -1 is MATCH_PARENT. For height, a 2340 px display with an 80 px status bar and a 130 px
        // navigation bar gives 2340 - 80 - 130 = 2130 px.
        setWidth(-1);
        setHeight(windowHeight - height - bottom);
        setFocusable(true);
        // With focusable and outside-touchable both set, outside taps and back presses call the
        // overridden dismiss(), so they animate as well.
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_transparent));

        initAnimations();
    }

    private void finishDismiss() {

        // Closes the window for real, then reopens both gates so the next show and dismiss calls
        // are accepted.
        super.dismiss();
        showEnabled = true;
        dismissEnabled = true;
    }

    private void initAnimations() {
        menuInAnimation = AnimationUtils.loadAnimation(context, R.anim.dd_menu_in);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // All four animations last 300 ms, so the slide and the fade in each direction finish
        // together.
        menuInAnimation.setDuration(300);
        fadeInAnimation.setDuration(300);

        menuOutAnimation = AnimationUtils.loadAnimation(context, R.anim.dd_menu_out);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        menuOutAnimation.setDuration(300);
        fadeOutAnimation.setDuration(300);

        menuInAnimation.setInterpolator(new DecelerateInterpolator());
        menuOutAnimation.setInterpolator(new DecelerateInterpolator());

        menuInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                showEnabled = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showEnabled = true;
            }
        });

        menuOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks further dismiss calls until this animation ends.
                dismissEnabled = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissEnabled = true;
                // The only place the window actually closes, once the slide-out is done.
                finishDismiss();
            }
        });
    }

    private void initTagClickListener() {
        mTflCategory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position is the tag's index in the adapter built from categories, so this lookup
                // matches the tapped tag.
                CategoryModel categoryModel = categories.get(position);
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onParentSelected(categoryModel);
                }
                // The listener is told before the popup starts closing.
                dismiss();
                return false;
            }
        });
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
        // A new adapter replaces any previous one. Each tag inflates a fresh item view and shows
        // the category name.
        mTflCategory.setAdapter(new TagAdapter<CategoryModel>(categories) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryModel categoryModel) {
                View view = View.inflate(context, R.layout.search_item_hot_or_histroy_words, null);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setText(categoryModel.getCategoryName());
                return view;
            }
        });
    }

    public void setOnCategoryClickListener(CategoryView.CategorySelectListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }
}
