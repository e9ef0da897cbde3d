/*
 * Loads a server list page by page into a BaseQuickAdapter and reports each outcome. A subclass
 * supplies createCall for a 1-based page number, and loadPage enqueues that call with the one
 * shared requestCallback. That callback parses the body into a BaseResp and, when its code is
 * "200", hands it to parseResponse. parseResponse reads data.list and converts each element with
 * Gson into the adapter's first type argument; page 1 replaces the rows, later pages append. The
 * page field goes up on load-more requests and back down when a later page fails, while stateView
 * and the optional ResultListener receive content, empty and error outcomes.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kennyc.view.MultiStateView;
import renveno.common.url.CrashUtils;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.dallatix.retrofithelper.exception.ResponseException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.adapter.BaseAnimAdapter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.util.AnalyticsTracker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public abstract class LoadMoreAdapter<T, K extends BaseViewHolder> extends BaseAnimAdapter<T, K> implements BaseQuickAdapter.RequestLoadMoreListener {
        /**
         * Callback for load outcomes; onResult receives the response and the state code from
         * notifyResult, and onFinish runs after every body that reaches the request callback's
         * onResult, but not after onFail.
         */
        public static abstract class ResultListener {
                public void onFinish() {
                }

                public abstract void onResult(BaseResp baseResp, int stateCode);
        }

        /**
         * Builds the request for the given 1-based page; loadPage reads its URL before enqueueing
         * it, so the returned call must not be null.
         */
        protected abstract BgLifecycleCall<String> createCall(int i);

        /**
         * Runs after parseResponse whenever the response code is "200", including when the list
         * was empty or parsing failed, since parseResponse catches its own errors.
         */
        protected void onLoadSuccess() {
        }

        /**
         * Returning true leaves the adapter rows untouched and suppresses the state-0
         * notification, yet the load-more completion and next-page checks in parseResponse still
         * run.
         */
        protected boolean shouldSkipParse(JSONArray dataList) {
                return false;
        }

        /**
         * Computed by the first fitImageRatio call and kept afterwards, so later calls with
         * another column count reuse the first width.
         */
        private int columnWidth;
        /**
         * Page most recently requested, starting at 1; it goes up before a load-more request and
         * back down when that request fails.
         */
        protected int page;
        private ResultListener resultListener;
        protected CustomStateView stateView;
        protected CustomBgCallback<String> requestCallback;

        public LoadMoreAdapter(Context mContext, int layoutId, CustomStateView stateView) {
                super(layoutId, null);
                this.page = 1;
                // Shared by every request of this adapter, so page, stateView and resultListener
                // are read when the response arrives, not when the call was made.
                this.requestCallback = new CustomBgCallback<String>() {
                        @Override
                        public void onFail(Throwable t, String msg) {
                                super.onFail(t, msg);
                                // A failed later page rolls the counter back so the next load-more
                                // asks for the same page again, and only the footer shows the
                                // failure; the whole-view error state is used for page 1.
                                if (page > 1) {
                                        page--;
                                        loadMoreFail();
                                        return;
                                }
                                showError();
                                // A synthetic response carries the failure to the listener: the
                                // server code from a ResponseException, otherwise "-1", plus the
                                // exception message.
                                BaseResp baseResp = new BaseResp();
                                baseResp.code = "-1";
                                if (t instanceof ResponseException) {
                                        baseResp.code = ((ResponseException) t).getCode();
                                }
                                baseResp.msg = t.getMessage();
                                notifyResult(baseResp, 1);
                        }

                        @Override
                        public void onResult(String responseJson) {
                                BaseResp baseResp = BaseResp.parse(responseJson);
                                // Any other code shows the error state and reports code 1 instead
                                // of parsing the list.
                                if ("200".equals(baseResp.code)) {
                                        parseResponse(baseResp);
                                        onLoadSuccess();
                                } else {
                                        showError();
                                        notifyResult(baseResp, 1);
                                }
                                if (resultListener != null) {
                                        resultListener.onFinish();
                                }
                        }

                        @Override
                        public void onFail(String err) {
                        }
                };
                // The super call receives only a layout id and no data, so the context is stored
                // here, where calcColumnWidth later reads it.
                this.mContext = mContext;
                // This constructor always enables load-more, with this adapter as its own listener
                // so onLoadMoreRequested drives paging.
                setLoadMoreView(new LoadMoreStateView());
                setOnLoadMoreListener(this);
                this.stateView = stateView;
        }

        public void setPage(int page) {
                this.page = page;
        }

        public int getPage() {
                return this.page;
        }

        public String getRequestUrl() {
                return this.requestUrl;
        }

        /**
         * Requests the current page again without changing the counter or the rows already shown.
         */
        public void reload() {
                loadPage(this.page);
        }

        /**
         * Starts over: the rows are cleared and redrawn before page 1 is requested, so the list
         * stays empty while the request is in flight.
         */
        public void refresh() {
                getData().clear();
                notifyDataSetChanged();
                setPage(1);
                reload();
        }

        protected void showContent() {
                if (this.stateView != null) {
                        this.stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
        }

        protected void showEmpty() {
                if (this.stateView != null) {
                        this.stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
        }

        protected void showError() {
                if (this.stateView != null) {
                        this.stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        // The retry action shows the loading state and restarts from page 1
                        // through refresh rather than repeating the failed page.
                        this.stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
                                @Override
                                public void onRetryClick(View v) {
                                        LoadMoreAdapter.this.stateView.showLoading();
                                        LoadMoreAdapter.this.refresh();
                                }
                        });
                }
        }

        @Override
        public void onLoadMoreRequested() {
                // The counter moves first so loadPage and the failure handler agree on which page
                // is in flight; after page 2 loaded this requests 3, and a failure returns the
                // counter to 2.
                this.page++;
                loadPage(this.page);
        }

        private String requestUrl;

        protected final void loadPage(int page) {
                Call call = createCall(page);
                // Kept so a parse failure can be reported together with the URL that produced it.
                this.requestUrl = call.request().url().toString();
                call.enqueue(this.requestCallback);
        }

        // stateCode: 0 loaded, 1 failed, 2 empty
        protected void notifyResult(BaseResp baseResp, int stateCode) {
                if (this.resultListener != null) {
                        this.resultListener.onResult(baseResp, stateCode);
                }
        }

        private void parseResponse(BaseResp baseResp) {
                try {
                        JSONObject res = new JSONObject(baseResp.resjson);
                        // Nothing happens when data is absent or not an object: no rows change, no
                        // state is shown and no listener is told.
                        if (res.has("data") && res.get("data") != null && (res.get("data") instanceof JSONObject)) {
                                JSONObject dataObj = res.getJSONObject("data");
                                // The body's own code is checked again here; a missing list falls
                                // to the branches below.
                                if (res.getString("code").equals("200") && dataObj.has("list")) {
                                        JSONArray dataList = dataObj.getJSONArray("list");
                                        // The first page clears whatever was shown and switches
                                        // the state view to content before any item is added.
                                        if (this.page == 1) {
                                                setNewData(null);
                                                showContent();
                                        }
                                        // An empty first page ends here with the empty state and
                                        // code 2; an empty later page falls through, sends code 0
                                        // and completes load-more.
                                        if (this.page == 1 && dataList.length() == 0) {
                                                showEmpty();
                                                notifyResult(baseResp, 2);
                                                return;
                                        }
                                        if (!shouldSkipParse(dataList)) {
                                                // Items are parsed into the adapter's first type argument
                                                Type itemtype = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                                                int i = 0;
                                                while (i < dataList.length()) {
                                                        // Every list element must be a JSON object; anything
                                                        // else throws and is handled by the catch below.
                                                        JSONObject item = (JSONObject) dataList.get(i);
                                                        if (this.page == 1) {
                                                                // On page 1 items go straight into the backing list
                                                                // and the adapter is refreshed once, after the last
                                                                // item, instead of once per item.
                                                                this.mData.add(GsonHelper.getInstance().fromJson(item.toString(), itemtype));
                                                                if (i == dataList.length() - 1) {
                                                                        setNewData(this.mData);
                                                                }
                                                        } else {
                                                                // Later pages append one item at a time, each
                                                                // through addData.
                                                                addData(GsonHelper.getInstance().<T>fromJson(item.toString(), itemtype));
                                                        }
                                                        i++;
                                                }
                                                notifyResult(baseResp, 0);
                                        }
                                        // Only later pages were started by the load-more footer,
                                        // so only they need it completed.
                                        if (this.page > 1) {
                                                loadMoreComplete();
                                        }
                                        // With neither flag present the list is treated as
                                        // finished; when both are present has_next_page wins
                                        // because it is read last, so
                                        // {"has_next":1,"has_next_page":0} ends load-more.
                                        boolean hasNext = false;
                                        if (dataObj.has("has_next")) {
                                                hasNext = dataObj.getInt("has_next") != 0;
                                        }
                                        if (dataObj.has("has_next_page")) {
                                                hasNext = dataObj.getInt("has_next_page") != 0;
                                        }
                                        if (!hasNext) {
                                                loadMoreEnd(true);
                                        }
                                } else if (this.page > 1) {
                                        // When the code is not "200" or there is no list, a later
                                        // page just ends load-more, while page 1 is shown as empty
                                        // with code 2.
                                        loadMoreEnd(true);
                                        loadMoreComplete();
                                } else {
                                        showEmpty();
                                        notifyResult(baseResp, 2);
                                }
                        }
                } catch (Throwable throwable) {
                        // Any error while reading or converting the body, such as a non-object
                        // element or a Gson failure, is tracked with the URL and raw JSON,
                        // recorded, and shown as the whole-view error with code 1, whatever the
                        // page.
                        AnalyticsTracker.trackJsonConvertException(requestUrl, baseResp.resjson, throwable);
                        CrashUtils.recordException(throwable);
                        showError();
                        notifyResult(baseResp, 1);
                }
        }

        /**
         * Handles requests the same way as the other constructor; the load-more footer and
         * listener are installed only when needLoadMore is true, so without it paging goes only
         * through reload, refresh and setPage.
         */
        public LoadMoreAdapter(Context mContext, int layutId, CustomStateView stateView, boolean needLoadMore) {
                super(layutId, null);
                this.page = 1;
                this.requestCallback = new CustomBgCallback<String>() {
                        @Override
                        public void onFail(Throwable t, String msg) {
                                super.onFail(t, msg);
                                if (page > 1) {
                                        page--;
                                        loadMoreFail();
                                        return;
                                }
                                showError();
                                BaseResp baseResp = new BaseResp();
                                baseResp.code = "-1";
                                if (t instanceof ResponseException) {
                                        baseResp.code = ((ResponseException) t).getCode();
                                }
                                baseResp.msg = t.getMessage();
                                notifyResult(baseResp, 1);
                        }

                        @Override
                        public void onResult(String responseJson) {
                                BaseResp baseResp = BaseResp.parse(responseJson);
                                if ("200".equals(baseResp.code)) {
                                        parseResponse(baseResp);
                                        onLoadSuccess();
                                } else {
                                        showError();
                                        notifyResult(baseResp, 1);
                                }
                                if (resultListener != null) {
                                        resultListener.onFinish();
                                }
                        }

                        @Override
                        public void onFail(String err) {
                        }
                };
                this.mContext = mContext;
                this.stateView = stateView;
                if (needLoadMore) {
                        setLoadMoreView(new LoadMoreStateView());
                        setOnLoadMoreListener(this);
                }
        }

        /**
         * Sizes an image view to the column width while keeping the image's aspect ratio: width
         * becomes MATCH_PARENT and height columnWidth * height / width with integer division, so a
         * 495 px column and a 400x300 image give 495 * 300 / 400 = 371.
         */
        public void fitImageRatio(MySimpleDraweeView imageView, int width, int height, int columnCount) {
                if (this.columnWidth == 0) {
                        this.columnWidth = calcColumnWidth(columnCount);
                }
                // A missing or non-positive size falls back to equal sides, so the view becomes
                // square.
                if (width <= 0 || height <= 0) {
                        width = 361;
                        height = 361;
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // A view without layout params gets new ones; otherwise the existing params are
                // changed in place, keeping their type and other fields.
                if (params == null) {
                        params = new ViewGroup.LayoutParams(-1, (this.columnWidth * height) / width);
                } else {
                        params.height = (this.columnWidth * height) / width;
                        params.width = -1;
                }
                imageView.setLayoutParams(params);
        }

        /**
         * Screen width minus 10 dp per column, divided by columnCount - 1; for example 1080 px at
         * 3x density with 3 columns gives (1080 - 90) / 2 = 495.
         */
        protected int calcColumnWidth(int columnCount) {
                return (AppState.getInstance().screenWidth - (ToastUtils.dpToPx(this.mContext, 10.0f) * columnCount)) / (columnCount - 1);
        }

        public void setStateView(CustomStateView stateView) {
                this.stateView = stateView;
        }

        /**
         * Only one listener is held; setting another replaces it, and null turns notifications
         * off.
         */
        public void setResultListener(ResultListener resultListener) {
                this.resultListener = resultListener;
        }
}
