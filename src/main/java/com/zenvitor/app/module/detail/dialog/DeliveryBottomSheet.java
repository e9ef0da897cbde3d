/*
 * Shows a bottom sheet listing delivery descriptions with a close button. Each row has a title, a
 * tip line, optional multi-line content and an image sized to its aspect ratio. The constructor
 * builds everything at once: it inflates the layout and wires the list to a private adapter over
 * the given data. When the content already has a container parent, it also opens the sheet at
 * nearly full screen height.
 */
package com.zenvitor.app.module.detail.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.detail.model.CashOnDeliveryDescMode;

import java.util.List;

public class DeliveryBottomSheet extends BottomSheetDialog {
    private View contentView;

    private DeliveryAdapter adapter;
    private RecyclerView recyclerView;

    public DeliveryBottomSheet(Context context, List<CashOnDeliveryDescMode> data) {
        super(context);
        setupContent(data);
    }

    private void setupContent(List<CashOnDeliveryDescMode> data) {
        contentView = View.inflate(getContext(), R.layout.detail_dialog_product_delivery, null);
        setContentView(contentView);
        // Looked up through the dialog, which works because setContentView has just attached
        // contentView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_delivery);

        contentView.findViewById(R.id.iv_delivery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new DeliveryAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // BottomSheetDialog places the content inside its sheet container, so the parent is the
        // view BottomSheetBehavior is attached to. Without a parent, the default peek height and
        // background stay.
        View parent = (View) contentView.getParent();
        if (parent != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            int peekHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            // The peek height is 95% of the screen height: 2000 px gives 1900, so the sheet opens
            // almost fully expanded.
            behavior.setPeekHeight((int) (peekHeight * 0.95));
            // Colour 0 is fully transparent, letting the inflated layout's own background show
            // through.
            parent.setBackgroundColor(0);
        }
    }

    private static class DeliveryAdapter extends BaseQuickAdapter<CashOnDeliveryDescMode, BaseViewHolder> {
        public DeliveryAdapter(List<CashOnDeliveryDescMode> data) {
            super(R.layout.item_delivery, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CashOnDeliveryDescMode model) {
            holder.setText(R.id.iv_delivery_title, model.getTitle());
            holder.setText(R.id.iv_delivery_tips, model.getAbstractX());

            List<String> contents = model.getContents();
            if (contents != null && contents.size() > 0) {
                // Every line is followed by a newline, including the last one: ["A", "B"] becomes
                // A, newline, B, newline.
                StringBuilder sb = new StringBuilder();
                for (String content : contents) {
                    sb.append(content);
                    sb.append("\n");
                }
                holder.setText(R.id.iv_delivery_content, sb.toString());
                holder.setVisible(R.id.iv_delivery_content, true);
            } else {
                holder.setVisible(R.id.iv_delivery_content, false);
            }

            MySimpleDraweeView imageView = (MySimpleDraweeView) holder.getView(R.id.iv_delivery);
            // If either image dimension is zero, the image is made square at the layout height.
            // Otherwise the width follows the image ratio: height 60 with a 300 by 200 image gives
            // width 90. This relies on the item layout giving the image a fixed pixel height.
            if (model.getImageHeight() == 0 || model.getImageWidth() == 0) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = layoutParams.height;
                imageView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = (int) (layoutParams.height * (model.getImageWidth() * 1f / model.getImageHeight()));
                imageView.setLayoutParams(layoutParams);
            }

            ImageUtils.displayImage(model.getImagesUrl(), imageView);
        }
    }
}
