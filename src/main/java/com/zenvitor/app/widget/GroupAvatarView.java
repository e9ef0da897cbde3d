/*
 * Row of group avatars with blank placeholders and a more tile that opens a popup of the rest.
 * setAvatars stores the list and maxCount and rebuilds the row from them. The more tile's click
 * later reads the same stored values in getAdapter to fill a grid popup. Every tile uses the same
 * inflated layout, sized from styled attributes: 28dp square with an 8dp end margin by default.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.StyleableAttributes;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团头像控件
 */

public class GroupAvatarView extends LinearLayout {
    private int avatarWidth;
    private int avatarHeight;
    private int avatarMarginEnd;
    private List<String> avatars;
    private int maxCount;

    public GroupAvatarView(Context context) {
        this(context, null);
    }

    public GroupAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads width at index 2, height at 0 and end margin at 1; absent attributes fall back to
        // the dp defaults.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.GroupAvatarView);
        avatarWidth = typedArray.getDimensionPixelSize(2, ToastUtils.dpToPx(context, 28));
        avatarHeight = typedArray.getDimensionPixelSize(0, ToastUtils.dpToPx(context, 28));
        avatarMarginEnd = typedArray.getDimensionPixelSize(1, ToastUtils.dpToPx(context, 8));
        typedArray.recycle();
    }

    public void setAvatars(List<String> avatars, int maxCount) {
        // When StringUtils.isEmpty reports the list empty, the call returns before anything is
        // removed, so the old row and stored values stay.
        if (StringUtils.isEmpty(avatars)) return;
        // Clears the old tiles without requesting a layout pass; the addView calls that follow do
        // that.
        removeAllViewsInLayout();

        this.avatars = avatars;
        this.maxCount = maxCount;

        int itemSize = this.avatars.size();

        // Traced cases: 1 avatar with max 2 gives one avatar and two blanks. 1 avatar with max 4
        // gives an avatar, one blank and more. 5 avatars with max 2 give two avatars and more. 3
        // avatars with max 0 sum to 3, so all three show without more.
        boolean showMore = itemSize > 3 || itemSize + maxCount > 3;
        int itemCount = itemSize;

        // 最多显示2个头像
        if (showMore && itemSize >= 2) {
            itemCount = 2;
        }

        for (int i = 0; i < itemCount; i++) {
            // Only the first tile shows the open-group icon.
            addAvatarView(this.avatars.get(i), i == 0);
        }

        // Blanks are added only when fewer than two real avatars exist. With showMore set just one
        // blank is added, otherwise maxCount.
        boolean showGroupButton = itemSize < 2;
        if (showGroupButton) {
            int count = showMore ? 1 : maxCount;
            for (int i = 0; i < count; i++) {
                addAvatarView("", false);
            }
        }

        if (showMore) addMoreView();
    }

    /**
     * The popup holds avatars from index 2 when there are more than 2, then maxCount blanks, one
     * fewer with a single avatar. For example, 5 avatars with max 2 give 3 URLs and 2 blanks.
     * Returns null while no avatars are stored.
     */
    private BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> getAdapter() {
        if (StringUtils.isEmpty(avatars)) return null;
        int avatarCount = avatars.size();
        List<String> list;
        if (avatarCount > 2) {
            // Copying the subList keeps the blanks added below out of the stored avatars list.
            // Example: 2 avatars with max 3 give three blanks. 1 avatar with max 0 gives count -1,
            // so no blank is added.
            list = new ArrayList<>(avatars.subList(2, avatars.size()));
        } else {
            list = new ArrayList<>();
        }
        int count = maxCount;
        if (avatarCount < 2) count--;
        for (int i = 0; i < count; i++) {
            list.add("");
        }
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.pay_content_group_avatar, list) {
            @Override
            protected void convert(BaseViewHolder holder, String linkUrl) {
                MySimpleDraweeView image = (MySimpleDraweeView) holder.getView(R.id.iv_avatar);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                int padding = ToastUtils.dpToPx(GroupAvatarView.this.getContext(), 2);
                // Each popup cell gets a 2dp top and bottom margin on its inflated layout params.
                layoutParams.setMargins(0, padding, 0, padding);
                image.setLayoutParams(layoutParams);

                if (StringUtils.isNotEmpty(linkUrl)) {
                    ImageUtils.displayAvatar(linkUrl, image);
                } else {
                    ImageUtils.displayResource(GroupAvatarView.this.getContext(), R.mipmap.ic_account_head, image);
                }
            }
        };
    }

    private void addAvatarView(String linkUrl, boolean isShow) {
        // Inflated without a parent, so the image size and margin are set explicitly. A blank URL
        // shows the default head image.
        View contentView = View.inflate(getContext(), R.layout.pay_content_group_avatar, null);
        MySimpleDraweeView imageView = contentView.findViewById(R.id.iv_avatar);
        ImageView openGroupImageView = (AppCompatImageView) contentView.findViewById(R.id.iv_open_group);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(avatarWidth, avatarHeight);
        layoutParams.setMarginEnd(avatarMarginEnd);
        imageView.setLayoutParams(layoutParams);

        if (StringUtils.isEmpty(linkUrl)) {
            ImageUtils.displayResource(getContext(), R.mipmap.ic_account_head, imageView);
        } else {
            ImageUtils.displayAvatar(linkUrl, imageView);
        }

        if (isShow) {
            openGroupImageView.setVisibility(VISIBLE);
        } else {
            openGroupImageView.setVisibility(GONE);
        }

        addView(contentView);
    }

    private void addMoreView() {
        View contentView = View.inflate(getContext(), R.layout.pay_content_group_avatar, null);
        MySimpleDraweeView imageView = contentView.findViewById(R.id.iv_avatar);
        ImageUtils.displayResource(getContext(), R.mipmap.ic_more, imageView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(avatarWidth, avatarHeight);
        layoutParams.setMarginEnd(avatarMarginEnd);
        imageView.setLayoutParams(layoutParams);

        // The popup is rebuilt on each tap, so it reflects whatever setAvatars last stored.
        contentView.setOnClickListener((v) -> showAvatarPopup(contentView));

        addView(contentView);
    }

    private void showAvatarPopup(View anchorView) {
        View contentView = View.inflate(getContext(), R.layout.grouping_avatar_view, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_avatar);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<String, BaseViewHolder> adapter = getAdapter();
        if (adapter != null) {
            int size = adapter.getData().size();
            // Columns equal the item count capped at 8: 11 items give 8 columns over two rows, and
            // 3 items give one row of 3. When opened from the more tile, the list holds at least
            // one entry.
            if (size > 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), adapter.getData().size()));
            }
            recyclerView.setAdapter(adapter);
        }

        final int margin = ToastUtils.dpToPx(getContext(), 8);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);

        PopupWindow popupWindow = new PopupWindow(contentView);
        // Focusable and outside-touchable with a background set, so a touch outside closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.bg_group_avatar));

        // Anchored under the tapped more tile with gravity CENTER and no offset.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, Gravity.CENTER);
    }
}
