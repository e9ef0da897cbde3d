/*
 * Dialog anchored at the bottom that pages through orders with status "0" and lets the user pick
 * several through OrderSelectAdapter. requestNoTitle builds the view, wires retry, request
 * cancellation on dismiss and the OK button, and creates the adapter that show relies on. show
 * loads page 1 only when no rows exist, and puts the last confirmed selection back into the
 * adapter. OK copies the adapter's selection into selectedIds, which are kept across openings, and
 * passes a copy to the listener.
 */
package com.zenvitor.app.module.contact.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.contact.adapter.OrderSelectAdapter;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.widget.CustomStateView;

import network.http.client.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class SelectOrdersDialog extends BaseDialog {
    private static final String TAG = SelectOrdersDialog.class.getSimpleName();
    private List<OrderModel> orders;
    private OrderSelectAdapter adapter;

    private OnOrdersSelectedListener listener;
    private CustomStateView stateView;
    private RecyclerView ordersList;

    private List<String> selectedIds = new ArrayList<>();

    /**
     * Next page to request; it advances only after a successful page that leaves at least one row.
     */
    private int page = 1;

    public SelectOrdersDialog(Context context) {
        super(context, R.style.myDialog);
    }

    private void showEmpty() {
        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    private void loadOrders() {
        JmHttp
                .apis()
                .getListByStatus(
                        page,
                        "0"
                )
                .tag(TAG)
                .enqueue(new CustomBgCallback<BaseResp<BasePageResp.DataModel<OrderModel>>>() {
                    @Override
                    public void onFail(String err) {
                        // orders is the list given to the adapter, so its size reflects the rows
                        // loaded so far: with no rows the whole view shows an error, otherwise
                        // only the load-more footer fails.
                        if (orders.size() == 0) {
                            showError();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResult(BaseResp<BasePageResp.DataModel<OrderModel>> resp) {
                        if (resp.isSuccess()) {
                            // A success response without a list is treated as an error; for a page
                            // after the first, the load-more footer is also marked failed.
                            if (resp.getData() == null || resp.getData().getList() == null) {
                                showError();
                                // 加载更多失败
                                if (page > 1) {
                                    adapter.loadMoreFail();
                                }
                                return;
                            }
                            // Page 1 replaces existing rows, so a retry from the error view does
                            // not duplicate orders.
                            if (page == 1) {
                                adapter.getData().clear();
                            }
                            adapter.addData(resp.getData().getList());

                            // An empty first page shows the empty view and leaves page at 1.
                            if (orders.size() == 0) {
                                showEmpty();
                            } else {
                                page++;
                                showContent();
                                // hasNext of 1 allows another load-more; any other value ends
                                // paging.
                                if (resp.getData().getHasNext() == 1) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        } else {
                            showError();
                        }
                    }
                });
    }

    private void initRecycler() {
        ordersList.setLayoutManager(new LinearLayoutManager(getContext()));
        orders = new ArrayList<>();
        adapter = new OrderSelectAdapter(orders);
        // Scrolling to the end requests the next page using the current value of page.
        adapter.setOnLoadMoreListener(() -> {
            loadOrders();
        }, ordersList);
        adapter.setLoadMoreView(new LoadMoreStateView());
        ordersList.setAdapter(adapter);
    }

    @Override
    public void show() {
        showWithParams(1.0f, 1.0f, Gravity.BOTTOM, true, R.style.SizeChatDialogStyle);

        // Loading only when empty keeps pages already loaded across reopenings; the loading state
        // is set after the request is queued because the callback arrives later.
        if (adapter.getData().size() == 0) {
            loadOrders();
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        // Restores the last confirmed selection, dropping toggles made in an opening that was
        // closed without OK.
        adapter.setSelectedIds(selectedIds);
    }

    @Override
    protected void requestNoTitle() {
        super.requestNoTitle();

        contentView = View.inflate(context, R.layout.dialog_select_orders, null);
        setContentView(contentView);

        stateView = contentView.findViewById(R.id.stateView);
        ordersList = contentView.findViewById(R.id.rv_orders);

        stateView.setOnStateClickListener(view -> {
            loadOrders();
        });

        // 关闭时取消未完成的请求
        setOnDismissListener(di -> {
            // Cancels every request tagged with this class name, so a late response cannot update
            // a closed dialog.
            RequestManager.getInstance().cancel((Object) TAG);
        });

        // The listener receives a copy, so it cannot change the selection the dialog keeps for its
        // next opening.
        contentView.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dismiss();
            selectedIds.clear();
            selectedIds.addAll(adapter.getSelectedIds());

            if (listener != null) {
                listener.onOrdersSelected(new ArrayList<>(selectedIds));
            }
        });

        initRecycler();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void showError() {
        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    public interface OnOrdersSelectedListener {
        void onOrdersSelected(List<String> ids);
    }

    public void setOnSelectListener(OnOrdersSelectedListener listener) {
        this.listener = listener;
    }
}
