/*
 * Shows the contact times the server offers for an address and returns the one the user taps.
 * getData fetches the common address data and stores its contact-time list in contactTimes.
 * fillContactTimes then adds each time's text to the adapter, while stateView switches between
 * loading, content and error. Adapter positions line up with contactTimes, so the click handler
 * can return the model at the tapped position as the activity result.
 */
package com.zenvitor.app.module.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.adapter.TextAdapter;
import com.zenvitor.app.module.address.model.AddressCommonModel;
import com.zenvitor.app.module.address.model.ContactTimeModel;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectContactTimeActivity extends CustomActivity {

    private RecyclerView recyclerView;
    private TextAdapter adapter;
    private CustomStateView stateView;
    private List<ContactTimeModel> contactTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordinary_text_select);
    }

    @Override
    public void initViews() {
        super.initViews();
        setupToolbar(getString(R.string.contact_time_title), R.mipmap.ic_settle_icon_close_default, Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Lets the user repeat the request from the state view, for example after onFail has shown
        // the error state.
        stateView.setOnStateClickListener(v -> getData());

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here because initViews and bindListeners both use it.
        adapter = new TextAdapter(null);
        new ArrayList<>();
    }

    /**
     * Appends each time's text in list order, which keeps adapter position i pointing at
     * contactTimes entry i. Does nothing while the list is empty.
     */
    private void fillContactTimes() {
        if (StringUtils.isEmpty(contactTimes)) {
            return;
        }
        for (ContactTimeModel customersModel : contactTimes) {
            adapter.addData(customersModel.getTime());
        }
    }

    private void getData() {
        JmHttp.apis().getAddressCommon()
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<AddressCommonModel>>() {
                    @Override
                    public void onStart(Call<BaseResp<AddressCommonModel>> call) {
                        super.onStart(call);
                        stateView.showLoading();
                    }

                    @Override
                    public void onResult(BaseResp<AddressCommonModel> t) {
                        // A null payload returns early, and so does a list StringUtils counts as
                        // empty. In both cases showContent is not called.
                        AddressCommonModel data = t.data;
                        if (data == null) {
                            return;
                        }
                        if (StringUtils.isNotEmpty(data.getContactTimeList())) {
                            contactTimes = data.getContactTimeList();
                            fillContactTimes();
                            stateView.showContent();
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        stateView.showError();
                    }
                });
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        recyclerView = findViewById(R.id.rv_choice_time);
        stateView = findViewById(R.id.stateView);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes contactTimes directly, relying on fillContactTimes having added
                // the items in the same order.
                ContactTimeModel contactTimeModel = contactTimes.get(position);
                // The caller reads the chosen ContactTimeModel from the "contact_time_mode" extra.
                setResult(RESULT_OK, new Intent().putExtra("contact_time_mode", contactTimeModel));
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }
}
