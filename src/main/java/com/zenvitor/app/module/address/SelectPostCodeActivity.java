/*
 * Lists the post codes passed in by the caller and returns the one the user taps. initData reads
 * the list from the "post_code_list" extra and adds each code's text to the adapter, so adapter
 * position i matches postCodes entry i. The click handler returns that entry as the activity
 * result. With no codes the activity finishes at once.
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
import com.zenvitor.app.module.account.adapter.TextAdapter;
import com.zenvitor.app.module.account.model.PostCodeModel;

import java.util.List;

public class SelectPostCodeActivity extends CustomActivity {

    private RecyclerView recyclerView;
    private TextAdapter adapter;
    private List<PostCodeModel> postCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordinary_text_select);
    }

    @Override
    public void initViews() {
        super.initViews();
        setupToolbar(getString(R.string.please_select_zip_post_code), R.mipmap.ic_settle_icon_close_default, Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();
        // Created before the empty check, so initViews and bindListeners still get an adapter
        // while the activity is finishing.
        adapter = new TextAdapter(null);
        // Assigns only when the extras bundle and the list both exist; otherwise postCodes keeps
        // its null default.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().getSerializable("post_code_list") != null) {
            postCodes = (List<PostCodeModel>) getIntent().getExtras().getSerializable("post_code_list");
        }

        if (StringUtils.isEmpty(postCodes)) {
            finish();
            return;
        }
        for (PostCodeModel customersModel : postCodes) {
            adapter.addData(customersModel.getCode());
        }
    }


    @Override
    public void onContentInflated() {
        super.onContentInflated();
        recyclerView = findViewById(R.id.rv_choice_time);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes postCodes directly because the adapter was filled in the same
                // order. The caller reads the model from the "post_code_mode" extra.
                PostCodeModel postCodeModel = postCodes.get(position);
                setResult(RESULT_OK, new Intent().putExtra("post_code_mode", postCodeModel));
                finish();
            }
        });
    }
}
