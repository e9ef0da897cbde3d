/*
 * Screen for group-buying products, with a banner, two avatar switchers, and category tabs each
 * backed by a GroupProductFragment in a view pager. loadData calls getData, which shows the
 * loading state and starts up to three independent requests (banner, categories, avatars),
 * skipping each one whose data is already held. The state view switches to content only once both
 * the banner and the category data have arrived, and it shows the error state when either of those
 * calls fails. The view fields are filled by GroupShoppingActivity_ViewBinding, and
 * refreshTopLayout attaches the app-bar listener that bindListeners creates. A rules dialog opens
 * at start unless a session flag is set, and opens again from the rules button.
 */
package com.zenvitor.app.module.group;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import renveno.common.LibKit;

import exposure.track.ExposureTagger;
import exposure.track.Switchable;
import app.exposure.scroll.ExposureCollector;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.Slider;
import com.zenvitor.app.module.group.dialog.GroupRulesDialog;
import com.zenvitor.app.module.group.fragment.GroupProductFragment;
import com.zenvitor.app.module.group.model.GroupAvatarModel;
import com.zenvitor.app.module.group.model.GroupCategoryModel;
import com.zenvitor.app.module.home.model.TabCategoryModel;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.widget.CustomBanner;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.groupingswitcher.NewGroupingSwitcher;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GroupShoppingActivity extends CustomActivity {
    /**
     * Created in bindListeners and added to the app bar by refreshTopLayout; it swaps the toolbar
     * title for the switcher strip as the bar collapses.
     */
    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener;
    /**
     * Set from the banner response; refreshTopLayout shows content only when this and categoryData
     * are both non-null.
     */
    private Slider bannerData;
    private GroupCategoryModel categoryData;
    private ExposureCollector exposureTracker;
    /**
     * Fragments and tab titles are appended in step, so index i of each list describes the same
     * tab; the category response adds All before the server's categories.
     */
    private List<CustomPagerFragment> fragments = new ArrayList();
    private List<String> tabTitles = new ArrayList();
    AppBarLayout mAppBarLayout;
    ConstraintLayout mClTopBanner;
    CustomBanner mGroupBanner;
    LinearLayout mLlSwitcher;
    CustomStateView mStateView;
    NewGroupingSwitcher mSwitcherGrouping;
    NewGroupingSwitcher mSwitcherTop;
    TabLayout mTabLayout;
    RtlViewPager mViewPager;
    /**
     * Non-null only after a banner response with a non-empty slider list; it decides whether the
     * banner area is visible, guards banner clicks and stops getData from refetching the banner.
     */
    private List<Slider.SliderModel> sliderList;
    /**
     * getData requests avatars again only while this is null.
     */
    private GroupAvatarModel.GroupDataModel avatarData;
    private GroupRulesDialog rulesDialog;

    /**
     * The All tab uses category id 0.
     */
    private void addAllTab() {
        this.tabTitles.add(getString(R.string.all));
        addCategoryFragment("0");
    }

    /**
     * On success, collects each slider's image and turns looping off for exactly one image and on
     * otherwise, e.g. 1 image gives no loop and 3 images loop. refreshTopLayout runs even when the
     * list is empty, and in that case the banner area stays hidden. A failure shows the error
     * state.
     */
    private void loadBanner() {
        JmHttp.apis().getBanner(14).tag(this.tag).enqueue(new CustomBgCallback<BaseResp<Slider>>() {
            @Override
            public void onFail(String msg) {
                GroupShoppingActivity.this.mStateView.showError();
            }

            @Override
            public void onResult(BaseResp<Slider> resp) {
                GroupShoppingActivity.this.bannerData = resp.data;
                if (GroupShoppingActivity.this.bannerData != null && StringUtils.isNotEmpty(GroupShoppingActivity.this.bannerData.getSliderList())) {
                    GroupShoppingActivity.this.sliderList = GroupShoppingActivity.this.bannerData.getSliderList();
                    List<String> bannerImages = new ArrayList();
                    for (Slider.SliderModel s : GroupShoppingActivity.this.sliderList) {
                        bannerImages.add(s.getBannersImage());
                    }
                    if (bannerImages.size() == 1) {
                        GroupShoppingActivity.this.mGroupBanner.setCanLoop(false);
                    } else {
                        GroupShoppingActivity.this.mGroupBanner.setCanLoop(true);
                    }
                    GroupShoppingActivity.this.mGroupBanner.setData(bannerImages);
                }
                GroupShoppingActivity.this.refreshTopLayout();
            }
        });
    }

    /**
     * Shows loading when the request starts. On success, builds the All tab plus one tab per
     * returned category in server order, then sets up the pager and refreshes the top area. On
     * failure the pager is still set up with whatever tabs exist, and then the error state is
     * shown.
     */
    private void loadCategories() {
        JmHttp.apis().getGroupCategories().tag(this.tag).enqueue(new CustomBgCallback<BaseResp<GroupCategoryModel>>() {
            @Override
            public void onStart(Call<BaseResp<GroupCategoryModel>> call) {
                super.onStart(call);
                GroupShoppingActivity.this.mStateView.showLoading();
            }

            @Override
            public void onResult(BaseResp<GroupCategoryModel> resp) {
                GroupShoppingActivity.this.categoryData = resp.data;
                List<TabCategoryModel> list = GroupShoppingActivity.this.categoryData.getCategoryList();
                GroupShoppingActivity.this.addAllTab();
                for (int i = 0; i < list.size(); i++) {
                    TabCategoryModel model = (TabCategoryModel) list.get(i);
                    GroupShoppingActivity.this.tabTitles.add(model.getCategoryName());
                    GroupShoppingActivity.this.addCategoryFragment(model.getCategoryId());
                }
                GroupShoppingActivity.this.setupViewPager();
                GroupShoppingActivity.this.refreshTopLayout();
            }

            @Override
            public void onFail(String msg) {
                GroupShoppingActivity.this.setupViewPager();
                GroupShoppingActivity.this.mStateView.showError();
            }
        });
    }

    /**
     * Feeds the same avatar and text data to both switchers: the header one, made visible here,
     * and the one in the collapsed strip. A failure is ignored, so avatarData stays null and the
     * next getData fetches it again.
     */
    private void loadGroupingAvatar() {
        JmHttp.apis().getGroupingAvatar().tag(this.tag).enqueue(new CustomBgCallback<BaseResp<GroupAvatarModel>>() {
            @Override
            public void onResult(BaseResp<GroupAvatarModel> resp) {
                GroupShoppingActivity.this.avatarData = resp.data.getGroupData();
                GroupShoppingActivity.this.mSwitcherGrouping.setData(GroupShoppingActivity.this.avatarData.getAvatar(), GroupShoppingActivity.this.avatarData.getText());
                GroupShoppingActivity.this.mSwitcherGrouping.setVisibility(View.VISIBLE);
                GroupShoppingActivity.this.mSwitcherTop.setData(GroupShoppingActivity.this.avatarData.getAvatar(), GroupShoppingActivity.this.avatarData.getText());
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void setupViewPager() {
        setupViewPager(this.mViewPager, this.mTabLayout, this.fragments, this.tabTitles);
    }

    /**
     * Called after each banner or category response. For example, if the banner arrives first,
     * loading stays visible until the categories return. The banner area is hidden while
     * sliderList is null.
     */
    private void refreshTopLayout() {
        if (!(this.bannerData == null || this.categoryData == null)) {
            this.mStateView.showContent();
        }
        if (this.sliderList == null) {
            this.mClTopBanner.setVisibility(View.GONE);
        } else {
            this.mClTopBanner.setVisibility(View.VISIBLE);
        }
        this.mAppBarLayout.addOnOffsetChangedListener(this.appBarOffsetListener);
    }

    /**
     * One dialog instance is created lazily and reused for every later opening.
     */
    private void showRulesDialog() {
        if (this.rulesDialog == null) {
            this.rulesDialog = new GroupRulesDialog(this);
        }
        this.rulesDialog.show();
    }

    /**
     * Serves both the first load and the retry button: each request runs only while its data is
     * missing, so a retry after a partial failure refetches only the failed parts.
     */
    private void getData() {
        this.mStateView.showLoading();
        if (this.sliderList == null) {
            loadBanner();
        }
        if (this.categoryData == null) {
            loadCategories();
        }
        if (this.avatarData == null) {
            loadGroupingAvatar();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The switchable always reports enabled, so nothing here turns exposure collection off.
        this.exposureTracker = new ExposureCollector(new Switchable() {
            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        this.mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                GroupShoppingActivity.this.getData();
            }
        });
        this.appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // E.g. with a scroll range of 500 the threshold is 150: an offset of -100 gives
                // about 0.67 and keeps the title, while -150 gives 1.0 and shows the switcher
                // strip. With a range of 0 the division yields NaN or infinity, the comparison
                // fails, and the strip is shown.
                double appBarHeight = (double) appBarLayout.getTotalScrollRange();
                // the title shows until 30% of the scroll range is passed, then the switcher replaces it
                float percent = ((float) Math.abs(verticalOffset)) / ((float) (0.3d * appBarHeight));
                if (percent < 1.0f) {
                    GroupShoppingActivity.this.toolbar.setTitle(GroupShoppingActivity.this.getString(R.string.group_shopping));
                    GroupShoppingActivity.this.mLlSwitcher.setVisibility(View.GONE);
                    return;
                }
                GroupShoppingActivity.this.toolbar.setTitle("");
                GroupShoppingActivity.this.mLlSwitcher.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    @Override
    public void initViews() {
        // The rules dialog opens here unless the session boolean group_rules_no_more_hints is
        // true.
        setupBackToolbar(getString(R.string.group_shopping), (int) R.menu.menu_cart);
        if (!LibKit.getSession().getBoolean("group_rules_no_more_hints")) {
            showRulesDialog();
        }
        ToastUtils.setViewSize(this, this.mGroupBanner, 750, 260);
        // Clicks made before banner data arrives do nothing. Otherwise the clicked slider's banner
        // id is tagged on the view and an exposure report is sent. The position indexes
        // sliderList, so the banner must hold the same images in the same order.
        this.mGroupBanner.setOnPageClickListener(new CustomBanner.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                if (GroupShoppingActivity.this.sliderList != null) {
                    ExposureTagger.trackBannerView(view, ((Slider.SliderModel) GroupShoppingActivity.this.sliderList.get(position)).getBannersId(), "");
                    GroupShoppingActivity.this.exposureTracker.reportExposure(null, view, false);
                }
            }
        });
    }

    /**
     * This returns null until initData has run.
     */
    public ExposureCollector getExposureCollector() {
        return this.exposureTracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_activity_group_shopping);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the collector.
        if (this.exposureTracker != null) {
            this.exposureTracker.clear();
        }
    }

    /**
     * Bound to the rules button by the view binding; it logs a tracking record and then opens the
     * rules dialog.
     */
    public void onViewClicked() {
        RecordSender.recordPageView("18338222931\t.deals\tAndroid\tgroupShopping\tclick\ttop_rule_button_181205\t\u70b9\u51fb\u67e5\u770b\u62fc\u5355\u89c4\u5219", getRequestManager());
        showRulesDialog();
    }

    /**
     * Each tab's fragment receives its category id in its arguments under category_id. The
     * fragment is only added to the list; setupViewPager passes that list to the pager.
     */
    private void addCategoryFragment(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        GroupProductFragment fragment = new GroupProductFragment();
        fragment.setArguments(bundle);
        this.fragments.add(fragment);
    }
}
