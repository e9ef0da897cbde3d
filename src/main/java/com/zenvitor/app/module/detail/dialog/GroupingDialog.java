/*
 * Shows a dialog listing the product's grouping entries, lets the user pick one and passes the
 * chosen entry to a listener before closing. The constructor builds the list first and the
 * listeners second. That order matters because the item click listener is added to the
 * RecyclerView created during list setup. show always opens the dialog through
 * BaseDialog.showWithRatio with fixed arguments.
 */
package com.zenvitor.app.module.detail.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.detail.adapter.GroupingAdapter;
import com.zenvitor.app.module.detail.model.ProductGroupingItem;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.widget.groupingswitcher.listener.OnItemClickListener2;

import java.util.ArrayList;
import java.util.List;

public class GroupingDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private GroupingAdapter adapter;
    private ProductGroupingModel groupingModel;
    /**
     * Optional; when unset, picking an item only closes the dialog.
     */
    private OnItemClickListener2 selectionListener;

    public GroupingDialog(Context context, ProductGroupingModel groupingModel) {
        super(context);
        this.groupingModel = groupingModel;
        View contentView = inflateView(R.layout.detail_dialog_grouping_now);
        setContentView(contentView);
        setupRecyclerView();
        setupListeners();
    }

    private View createFooterView() {
        return View.inflate(context, R.layout.detail_footer_grouping_now, null);
    }

    private void setupRecyclerView() {
        recyclerView = contentView.findViewById(R.id.rv_grouping);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ColorDividerDecoration(context.getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, 1));
        final List<ProductGroupingItem> list = new ArrayList<>();
        adapter = new GroupingAdapter(list);
        // The model's list must be non-null. Each entry is wrapped as a ProductGroupingItem with
        // the constant 1 and filled into the list the adapter was built with.
        List<ProductGroupingModel.ListModel> modelList = groupingModel.getList();
        for (int i = 0; i < modelList.size(); i++) {
            list.add(new ProductGroupingItem(1, modelList.get(i)));
        }
        adapter.setNewData(list);
        // The footer is added only with ten or more entries, so nine entries show no footer.
        if (modelList.size() >= 10) {
            adapter.setFooterView(createFooterView());
        }

        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> GroupingDialog.this.dismiss());
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter passed to the callback. Items with no grouping model are
                // not reported, but every click still closes the dialog.
                ProductGroupingItem item = (ProductGroupingItem) adapter.getData().get(position);
                if (item.groupingModel != null) {
                    if (selectionListener != null) {
                        selectionListener.onItemClick(item.groupingModel);
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.showWithRatio(0.75f, Gravity.CENTER, true, -1);
    }

    public void setSelectionListener(OnItemClickListener2 selectionListener) {
        this.selectionListener = selectionListener;
    }
}
