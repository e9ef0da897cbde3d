/*
 * Shows a list of labels as text tags arranged in rows by its own measure and layout passes rather
 * than by RelativeLayout's rules. setLabelsWithSku builds one styled TextView per label plus an
 * optional SKU view and keeps them all in tagViews. onMeasure restores any dropped children,
 * measures each tag, packs the tags into Row objects and cuts off those that do not fit; onLayout
 * then places each row below the previous one. Styling fields apply only to tags built afterwards,
 * while spacing takes effect at the next measure.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.core.text.TextUtilsCompat;

import com.zenvitor.app.R;
import com.zenvitor.app.StyleableAttributes;
import com.zenvitor.app.module.home.model.LabelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TagLayout extends RelativeLayout {
        /**
         * One line of tags in order; rowHeight is the tallest measured height among them, so tags
         * must be measured before they are added.
         */
        class Row {
                private List<View> views = new ArrayList();
                int rowHeight;

                Row() {
                }

                public void addTag(View view) {
                        this.views.add(view);
                        if (this.rowHeight < view.getMeasuredHeight()) {
                                this.rowHeight = view.getMeasuredHeight();
                        }
                }

                public int getRowHeight() {
                        return this.rowHeight;
                }

                // Places the row's tags from the start edge; in right-to-left locales they run from the right.
                public void layoutTags(int offset, int childTop) {
                        // For right-to-left, the cursor starts at the view width minus the
                        // offset. For example, width 300 with padding 10 on each side and offset
                        // 10 gives 290. For left-to-right it starts at the offset.
                        int startX = TagLayout.this.getMeasuredWidth();
                        if (TagLayout.this.isRtl()) {
                                startX -= offset;
                        } else {
                                startX = offset;
                        }
                        for (int index = 0; index < this.views.size(); index++) {
                                View view = this.views.get(index);
                                if (TagLayout.this.isRtl()) {
                                        // Right-to-left: the tag's right edge sits on the cursor,
                                        // which then moves left by its width plus the spacing;
                                        // from 290 a 50 px tag covers 240 to 290 and, with 4 px
                                        // spacing, the next cursor is 236.
                                        view.layout(startX - view.getMeasuredWidth(), childTop, startX, view.getMeasuredHeight() + childTop);
                                        startX = (startX - view.getMeasuredWidth()) - TagLayout.this.horizontalSpacing;
                                } else {
                                        // Left-to-right mirrors this: the left edge sits on the
                                        // cursor, which moves right by the tag's width plus the
                                        // spacing.
                                        view.layout(startX, childTop, view.getMeasuredWidth() + startX, view.getMeasuredHeight() + childTop);
                                        startX = (startX + view.getMeasuredWidth()) + TagLayout.this.horizontalSpacing;
                                }
                        }
                }
        }

        /**
         * Row being filled during onMeasure; it joins rows only when a new row starts or measuring
         * ends.
         */
        private Row currentRow;
        private int horizontalSpacing;
        /**
         * Every tag created by the last setLabelsWithSku call, in order, including tags later
         * removed from the children because they did not fit.
         */
        private List<View> tagViews;
        private int verticalSpacing;

        public TagLayout(Context context) {
                this(context, null);
        }

        public TagLayout(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
        }

        public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                // Defaults are set first and then replaced by the styled attributes; the attribute
                // fallbacks match these defaults except the text color, which falls back to a
                // color resource rather than black.
                this.horizontalSpacing = dpToPx(4.0f);
                this.verticalSpacing = dpToPx(4.0f);
                this.rows = new ArrayList();
                this.currentRow = null;
                this.currentRowWidth = 0;
                this.textSize = spToPx(10.0f);
                this.textColor = Color.BLACK;
                this.backgroundRes = R.drawable.bg_rectangle_label;
                this.textPaddingH = dpToPx(4.0f);
                this.textPaddingV = dpToPx(2.0f);
                this.tagViews = new ArrayList();
                this.maxRows = 100;
                TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.TagLayout, defStyleAttr, 0);
                this.horizontalSpacing = a.getDimensionPixelSize(1, dpToPx(4.0f));
                this.verticalSpacing = a.getDimensionPixelSize(8, dpToPx(4.0f));
                this.textSize = a.getDimensionPixelSize(3, spToPx(10.0f));
                this.textColor = a.getColor(2, ContextCompat.getColor(context, R.color.text_grey_999999));
                this.backgroundRes = a.getResourceId(0, R.drawable.bg_rectangle_label);
                this.textPaddingH = a.getDimensionPixelSize(6, dpToPx(4.0f));
                this.textPaddingV = a.getDimensionPixelSize(7, dpToPx(2.0f));
                this.autoWrap = a.getBoolean(5, true);
                this.maxRows = a.getInteger(4, 100);
                a.recycle();
        }

        private int dpToPx(float dp) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }

        /**
         * Direction comes from the default locale, not from the view's own layout direction.
         */
        private boolean isRtl() {
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                        return true;
                }
                return false;
        }

        /**
         * Removes every child and adds back the first position tags from tagViews in their
         * original order; with position equal to the list size this restores every tag.
         */
        private void keepFirstTags(int position) {
                removeAllViews();
                List<View> views = this.tagViews.subList(0, position);
                for (int i = 0; i < views.size(); i++) {
                        addView((View) this.tagViews.get(i));
                }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
                // The RelativeLayout pass runs first; the loop then moves every tag held in a row,
                // so those positions come from the rows built in onMeasure.
                super.onLayout(changed, l, t, r, b);
                l = getPaddingLeft();
                t = getPaddingTop();
                r = getPaddingRight();
                for (int i = 0; i < this.rows.size(); i++) {
                        Row row = this.rows.get(i);
                        if (isRtl()) {
                                // In right-to-left the offset is the right padding, so rows begin
                                // at the width minus that padding.
                                row.layoutTags(r, t);
                        } else {
                                row.layoutTags(l, t);
                        }
                        // Each row starts below the tallest tag of the previous row plus the
                        // vertical spacing.
                        t += row.getRowHeight() + this.verticalSpacing;
                }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int mode;
                // Tags cut off by an earlier measure are restored first, so every measure starts
                // from the full tag list and a wider spec can show them again.
                if (getChildCount() < this.tagViews.size()) {
                        keepFirstTags(this.tagViews.size());
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int containerWidth = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingLeft() + getPaddingRight());
                int containerHeight = MeasureSpec.getSize(heightMeasureSpec) - (getPaddingBottom() + getPaddingTop());
                int modeW = MeasureSpec.getMode(widthMeasureSpec);
                int modeH = MeasureSpec.getMode(heightMeasureSpec);
                // Rows are rebuilt on each measure pass; the current row starts non-null here, so
                // measuring always ends with at least one row.
                resetRows();
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        // getChildAt returns null once keepFirstTags has removed children during
                        // this loop, so the remaining indexes are skipped.
                        if (child != null) {
                                // An EXACTLY width gives the tags AT_MOST with the container size instead, so they wrap their content rather than
                                // fill the row. Height is handled the same way.
                                if (modeW == MeasureSpec.EXACTLY) {
                                        mode = MeasureSpec.AT_MOST;
                                } else {
                                        mode = modeW;
                                }
                                child.measure(MeasureSpec.makeMeasureSpec(containerWidth, mode), MeasureSpec.makeMeasureSpec(containerHeight, modeH == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeH));
                                if (this.currentRow == null) {
                                        this.currentRow = new Row();
                                }
                                // The width is added before the check, so the test covers all tags
                                // so far plus the spacing between them; with a 100 px container
                                // and 4 px spacing, tags of 40, 40 and 30 reach 44, 84 and then
                                // 118, so the third does not fit.
                                this.currentRowWidth += child.getMeasuredWidth();
                                if (this.currentRowWidth <= containerWidth) {
                                        this.currentRow.addTag(child);
                                        this.currentRowWidth += this.horizontalSpacing;
                                } else if (this.autoWrap) {
                                        // With autoWrap set, tags that overflow the first row are dropped
                                        keepFirstTags(i);
                                } else if (this.rows.size() + 1 >= this.maxRows) {
                                        // Without autoWrap an overflowing tag opens a new row
                                        // unless that would pass maxRows; rows.size() counts only
                                        // finished rows, so with maxRows 2 the first overflow
                                        // starts row two and the second cuts this tag and all
                                        // later ones off.
                                        keepFirstTags(i);
                                } else {
                                        // A new row starts at zero, so its width becomes this
                                        // tag's width plus one spacing.
                                        startNewRow();
                                        this.currentRow.addTag(child);
                                        this.currentRowWidth += child.getMeasuredWidth();
                                        this.currentRowWidth += this.horizontalSpacing;
                                }
                        }
                }
                // The last, still open row is added even when it holds no tags.
                if (!(this.currentRow == null || this.rows.contains(this.currentRow))) {
                        this.rows.add(this.currentRow);
                }
                // Reused here as the sum of all row heights
                childCount = 0;
                for (int i = 0; i < this.rows.size(); i++) {
                        childCount += this.rows.get(i).getRowHeight();
                }
                // Height is the row heights plus spacing between rows plus vertical padding,
                // resolved against the height spec; two 20 px rows with 4 px spacing and 2 px
                // padding on each side give 40 + 4 + 4 = 48. Width always takes the spec's size.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((this.verticalSpacing * (this.rows.size() - 1)) + (childCount + (getPaddingBottom() + getPaddingTop())), heightMeasureSpec));
        }

        private int spToPx(float sp) {
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        }

        private void startNewRow() {
                if (this.currentRow != null) {
                        this.rows.add(this.currentRow);
                }
                this.currentRow = new Row();
                this.currentRowWidth = 0;
        }

        @Override
        public void setBackgroundResource(int backgroundRes) {
                this.backgroundRes = backgroundRes;
        }

        /**
         * Takes dp and converts it to pixels; the other spacing and padding setters do the same,
         * and setTextSize converts from sp.
         */
        public void setHorizontalSpacing(int horizontalSpacing) {
                this.horizontalSpacing = dpToPx(horizontalSpacing);
        }

        public void setLabels(List<LabelModel> labelModelList) {
                setLabelsWithSku(labelModelList, "", null);
        }

        /**
         * A null or empty list hides the layout; otherwise it is shown with the tags.
         */
        public void setLabelsWithSku(List<LabelModel> labelModelList, String sku, final OnTagClickListener listener) {
                if (labelModelList == null || labelModelList.size() == 0) {
                        setVisibility(View.GONE);
                        return;
                }
                setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params;
                // Old tags are removed from both the children and tagViews before the new ones are
                // built.
                removeAllViews();
                this.tagViews.clear();
                int i = 0;
                while (i < labelModelList.size()) {
                        final TextView textView = new TextView(getContext());
                        textView.setText(labelModelList.get(i).getSpecialName());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                        textView.setTextColor(this.textColor);
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setPadding(this.textPaddingH, this.textPaddingV, this.textPaddingH, this.textPaddingV);
                        // Tags are clickable even without a listener; the listener, when given,
                        // receives the tag's displayed text.
                        textView.setClickable(true);
                        textView.setBackgroundResource(this.backgroundRes);
                        // Only the first tag is aligned to the parent's start and top.
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        if (i == 0) {
                                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        }
                        addView(textView, params);
                        if (listener != null) {
                                textView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                listener.onTagClick(textView.getText().toString());
                                        }
                                });
                        }
                        this.tagViews.add(textView);
                        i++;
                }
                // A non-empty sku adds one more tag after all labels, inflated from label_sku with
                // a generated id and full parent height; it gets no click listener and its text
                // color is not set here.
                if (!TextUtils.isEmpty(sku)) {
                        CustomRegularTextView customRegularTextView = (CustomRegularTextView) LayoutInflater.from(getContext()).inflate(R.layout.label_sku, this, false);
                        customRegularTextView.setId(View.generateViewId());
                        customRegularTextView.setText(sku);
                        customRegularTextView.setGravity(Gravity.CENTER);
                        customRegularTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                        customRegularTextView.setPadding(this.textPaddingH, this.textPaddingV, this.textPaddingH, this.textPaddingV);
                        addView(customRegularTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        this.tagViews.add(customRegularTextView);
                }
        }

        public void setTextColor(int textColor) {
                this.textColor = textColor;
        }

        public void setTextPaddingH(int paddingH) {
                this.textPaddingH = dpToPx(paddingH);
        }

        public void setTextPaddingV(int paddingV) {
                this.textPaddingV = dpToPx(paddingV);
        }

        public void setTextSize(int textSize) {
                this.textSize = spToPx(textSize);
        }

        public void setVerticalSpacing(int verticalSpacing) {
                this.verticalSpacing = dpToPx(verticalSpacing);
        }

        /**
         * Clears the finished rows and starts a fresh, empty current row at zero width.
         */
        private void resetRows() {
                this.rows.clear();
                this.currentRow = new Row();
                this.currentRowWidth = 0;
        }

        public interface OnTagClickListener {
                void onTagClick(String str);
        }

        /**
         * Finished rows in top-to-bottom order, rebuilt by each onMeasure.
         */
        private List<Row> rows;
        /**
         * Running width of the current row, including one spacing after each tag already placed.
         */
        private int currentRowWidth;
        private int textSize;
        private int textColor;
        private int backgroundRes;
        private int textPaddingH;
        private int textPaddingV;
        private boolean autoWrap;
        /**
         * Largest number of rows when autoWrap is false; it is not consulted when autoWrap is
         * true.
         */
        private int maxRows;
}
