/*
 * Lets the user choose the app currency from the common data list. The list comes from the cached
 * common data if present, or else from a request whose response is stored back into the cache.
 * Tapping a currency other than the current one saves it in AppState, the session and a cookie,
 * posts ResultWrapper(201) and closes the screen. The adapter is created in onContentInflated and
 * attached in initViews, so that order is needed.
 */
package com.zenvitor.app.module.currency;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import renveno.common.LibKit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.http.request.CommonDataCache;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.currency.adapter.CurrencyAdapter;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CurrencyListActivity extends CustomActivity {

    RecyclerView mRvCurrency;

    CustomStateView mStateView;

    private CurrencyAdapter adapter;
    private CommonDataModel commonData;
    /**
     * Shared with the adapter by reference; loadCurrencyList fills it in place and then notifies
     * the adapter.
     */
    private List<CommonDataModel.CurrencyModel.CurrentModel> currencyList = new ArrayList<>();

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        adapter = new CurrencyAdapter(currencyList);
        // A cache hit shows content at once; a miss starts a request whose callbacks drive the
        // state view.
        commonData = CacheManager.getInstance().commonDataCache.getCached();
        if (commonData == null) {
            getData();
        } else {
            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            loadCurrencyList();
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mRvCurrency.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommonDataModel.CurrencyModel.CurrentModel model = (CommonDataModel.CurrencyModel.CurrentModel) adapter.getData().get(position);
                String currency = AppState.getInstance().currency;
                // Choosing the current currency does nothing and leaves the screen open.
                if (model.getCode().equals(currency)) return;
                switchCurrency(model);
            }
        });
    }


    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.account_currency), -1);
        setupCurrencyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currency_activity_currency_list);
    }

    private void setupCurrencyList() {
        mRvCurrency.setLayoutManager(new LinearLayoutManager(this));
        mRvCurrency.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.transparent, R.dimen.space_4, 1, true, true));
        mRvCurrency.setAdapter(adapter);
    }

    private void loadCurrencyList() {
        CommonDataModel.CurrencyModel currency = commonData.getCurrency();
        // Appends without clearing, so the list is correct only because each path calls this once.
        currencyList.addAll(currency.getList());
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        CommonDataCache cache = CacheManager.getInstance().commonDataCache;
        cache.request(new CustomBgCallback<BaseResp<CommonDataModel>>() {

            @Override
            public void onStart(Call<BaseResp<CommonDataModel>> call) {
                super.onStart(call);
                // The binding class sets mStateView to null on unbind, so these checks make any
                // callback that arrives later do nothing.
                if (mStateView == null) return;
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }

            @Override
            public void onResult(BaseResp<CommonDataModel> result) {
                if (mStateView == null) return;
                mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // The response goes to the cache before its data is used, so later screens can
                // take the cache-hit path.
                cache.applyResponse(result);
                commonData = result.data;
                loadCurrencyList();
            }

            @Override
            public void onFail(String code) {
                if (mStateView == null) return;
                mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    private void switchCurrency(CommonDataModel.CurrencyModel.CurrentModel model) {
        // The choice is stored in memory and in the session before the cookie is updated and the
        // event is posted, and only then does the screen close.
        AppState.getInstance().currency = model.getCode();
        AppState.getInstance().currencySymbol = model.getTag();
        LibKit.getSession().putString("currency", model.getCode());
        LibKit.getSession().putString("currency_symbols", model.getTag());
        CookieHelper.setCurrency(AppState.getInstance().apiHost);
        EventBusUtils.post(new ResultWrapper(201));
        finish();
    }
}
