/*
 * Shows flash deal sessions as tabs, each backed by its own FlashDealsFragment. loadData calls
 * getData, which fetches the sessions through JmHttp under the activity's tag and shows a loading
 * state. On success it appends one two-line tab title and one fragment per session to titleList
 * and fragmentList, then hands both to setupViewPager. A failed request shows the error state, and
 * its retry click calls getData again. A ResultWrapper event with code 400, received over the
 * EventBus registered in onCreate, clears the tabs and both lists and fetches again.
 */
package com.zenvitor.app.module.flashdeals;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class FlashDealsActivity extends CustomActivity {

    TabLayout mTabLayout;
    RtlViewPager mViewPager;
    CustomStateView mStateView;
    AppBarLayout mAppBarLayout;

    /**
     * These two lists are filled in step by onResult, so index i of each belongs to the same
     * session. onResult only appends to them, so they must be emptied before a refetch.
     */
    private List<CustomPagerFragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    /**
     * Two or fewer sessions get fixed tabs and the color_ffd800 app bar background. Three or more
     * get scrollable tabs and leave the background unchanged. For example, size 3 takes the else
     * branch.
     */
    private void updateTabMode(int size) {
        if (size <= 2) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mAppBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffd800));
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private void getData() {

        JmHttp.apis().getFlashDealsData(1).tag(tag).enqueue(new CustomBgCallback<BaseResp<List<FlashDealsModel>>>() {
            @Override
            public void onStart(Call<BaseResp<List<FlashDealsModel>>> call) {
                super.onStart(call);
                // The callback can arrive after the activity is destroyed or after unbind has
                // nulled mStateView, so UI work is skipped in those cases.
                if (mStateView != null && !isDestroyed()) mStateView.showLoading();
            }

            @Override
            public void onResult(BaseResp<List<FlashDealsModel>> data) {
                if (mStateView == null || isDestroyed()) {
                    return;
                }

                List<FlashDealsModel> list = data.data;
                for (int i = 0; i < list.size(); i++) {
                    FlashDealsModel dealsModel = list.get(i);
                    // Each title has two lines: the formatted header time, a newline, then the
                    // header time title.
                    String title = String.format("%s\n%s", dealsModel.getHeaderTimeFormat(), dealsModel.getHeaderTimeTitle());
                    titleList.add(title);
                    Fragment fragment = new FlashDealsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("flash_deals_data", dealsModel);
                    fragment.setArguments(bundle);
                    // The cast holds because FlashDealsFragment extends CustomPagerFragment.
                    fragmentList.add((CustomPagerFragment) fragment);
                }
                // The tab mode is chosen from this response's session count before the pager and
                // tabs are set up.
                updateTabMode(list.size());
                setupViewPager(mViewPager, mTabLayout, fragmentList, titleList);

                mStateView.showContent();
            }


            @Override
            public void onFail(String body) {
                if (mStateView == null || isDestroyed()) {
                    return;
                }
                mStateView.showError();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                // Retry from the error view reruns the same request, so onStart shows the loading
                // state again.
                getData();
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs after the first one are tracked
                if (tab.getPosition() != 0)
                    RecordSender.recordPageView("18338222935\t.deals\tAndroid\tflashDeals\tclick\ttop_presale_button_181205\t点击查看即将开始的闪购", getRequestManager());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        getData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.detail_flash_deals), R.menu.menu_cart);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashdeals_activity_layout);

        // Registration lets onEventMainThread receive the code-400 event that a fragment posts
        // when its countdown ends.
        registerEventBus();
    }

    // Code 400 is sent when a deal's countdown to start has finished
    @Subscribe
    public void onEventMainThread(ResultWrapper result) {
        if (result.getCode() == 400) {
            // Tabs and both lists are cleared first because onResult appends. Without this, each
            // reload would add a second copy of every session.
            mTabLayout.removeAllTabs();
            fragmentList.clear();
            titleList.clear();
            getData();
        }
    }
}
