/*
 * Account screen: shows a signed-in or signed-out header and profile fields, and sends taps on
 * menu rows to other screens, tracking most taps. The profile comes in two steps: when the view is
 * ready, the cached AppState.userInfo is shown at once. On every onResume, loadUserInfo fetches
 * the customer record, keeps it in userInfo, replaces AppState's country and redraws. onCreate
 * registers the fragment on the bus, and EventBus events then redraw the login state or fetch
 * again. Rows that need an account go through isLoggedIn, which sends signed-out users to login.
 */
package com.zenvitor.app.module.account.fragment;

import android.os.Bundle;
import android.view.View;

import com.dallatix.countrylayout.model.Country;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.databinding.AccountBinding;
import com.zenvitor.app.event.NewUserCouponTextHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.module.account.EditProfileActivity;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.module.address.AddressBookActivity;
import com.zenvitor.app.module.contact.ContactActivity;
import com.zenvitor.app.module.coupon.MyCouponActivity;
import com.zenvitor.app.module.newin.NewInActivity;
import com.zenvitor.app.module.newuser.mode.NewUserCouponText;
import com.zenvitor.app.module.order.OrderListActivity;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.module.recently.RecentlyViewedActivity;
import com.zenvitor.app.module.review.MyReviewsActivity;
import com.zenvitor.app.module.setting.SettingActivity;
import com.zenvitor.app.module.wishlist.WishListActivity;
import com.zenvitor.app.tracking.TrackingEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountFragment extends CustomFragment<AccountBinding> {

    /**
     * Last customer record fetched from the server; null until the first fetch succeeds. This is
     * separate from AppState.getInstance().userInfo, which showCachedProfile reads.
     */
    private UserInfoModel userInfo;

    /**
     * Has a side effect: when signed out it calls gotoLogin before returning false, so callers
     * only need to skip their action.
     */
    private boolean isLoggedIn() {
        if (AppState.getInstance().loggedIn) {
            return true;
        } else {
            gotoLogin();
            return false;
        }
    }

    private void loadUserInfo() {
        JmHttp.apis().customer().tag(tag).enqueue(new CustomBgCallback<BaseResp<UserInfoModel>>() {
            @Override
            public void onFail(String message) {
                showToast(message);
            }

            @Override
            public void onResult(BaseResp<UserInfoModel> result) {
                // The response can arrive after the fragment is detached. binding and the views
                // are not touched then.
                if (!isAdded()) {
                    return;
                }
                userInfo = result.data;
                // Builds a Country from the account's country id, name and short name, and
                // replaces the app-wide country in AppState with it.
                Country country = new Country();
                country.countryId = userInfo.countriesId;
                country.conntryName = userInfo.countriesName;
                country.simpleName = userInfo.countries;
                AppState.getInstance().country = country;
                showProfile();
            }
        });
    }

    private void updateLoginView() {
        if (AppState.getInstance().loggedIn) {
            // Logged in shows llUserInfo and hides llSignIn; logged out does the reverse.
            binding.llUserInfo.setVisibility(View.VISIBLE);
            binding.llSignIn.setVisibility(View.GONE);
        } else {
            binding.llUserInfo.setVisibility(View.GONE);
            binding.llSignIn.setVisibility(View.VISIBLE);
            // Signed out, the avatar goes back to the bundled default head image.
            ImageUtils.displayResource(getContext(), R.mipmap.ic_account_head, binding.ivUserAvatar);

            // The coupon text may not be loaded yet. onNewUserCouponTextUpdateEvent sets the tip
            // later when it arrives.
            NewUserCouponText text = NewUserCouponManager.getInstance().getCouponText();
            if (text != null) {
                binding.tvUserLoginTips.setText(text.getAccount());
            }
        }
    }

    private void showCachedProfile() {
        UserInfoModel userInfo = AppState.getInstance().userInfo;
        if (userInfo != null) {
            String email = userInfo.email;
            String nickname = userInfo.nickname;
            String avatar = userInfo.avatar;
            // Empty values leave the previous text in place. Email goes to tvUserEmail and nickname
            // to tvPoints.
            if (StringUtils.isNotEmpty(email)) {
                binding.tvUserEmail.setText(email);
            }
            if (StringUtils.isNotEmpty(nickname)) {
                binding.tvPoints.setText(nickname);
            }
            if (StringUtils.isNotEmpty(avatar)) {
                ImageUtils.displayAvatar(avatar, binding.ivUserAvatar);
            }
        }
    }

    /**
     * Same rules as showCachedProfile, but reads the freshly fetched record through its getters,
     * and does nothing before a fetch has succeeded.
     */
    private void showProfile() {
        if (userInfo == null) {
            return;
        }
        String email = userInfo.getEmail();
        String nickname = userInfo.getNickname();
        String avatar = userInfo.getAvatar();
        if (StringUtils.isNotEmpty(email)) {
            binding.tvUserEmail.setText(email);
        }
        if (StringUtils.isNotEmpty(nickname)) {
            binding.tvPoints.setText(nickname);
        }
        if (StringUtils.isNotEmpty(avatar)) {
            ImageUtils.displayAvatar(avatar, binding.ivUserAvatar);
        }
    }

    private void openOrders(String title) {
        if (!isLoggedIn()) {
            return;
        }
        // The localized label is mapped back to a status code string, which must be numeric or
        // parseInt throws NumberFormatException. Example: the R.string.all label becomes whatever
        // code OrderPayHelper gives for it, sent as the "order_status" int.
        int position = Integer.parseInt(OrderPayHelper.getStatusCodeFromLabel(getContext(), title));
        Bundle bundle = new Bundle();
        bundle.putInt("order_status", position);
        openActivity(OrderListActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The orders, wish list, reviews and address book rows need an account and are tracked
        // only after the login check passes. Settings, new in, recently viewed, contact and help
        // open for anyone.
        switch (v.getId()) {
            case R.id.iv_setting:
                TrackingEvents.trackAccount(getActivity(), "Click", "Setting");
                openActivity(SettingActivity.class);
                break;
            case R.id.tv_login:
                gotoLogin();
                break;
            case R.id.tv_register:
                // Registration is opened through the deep-link router's "signup" path, not a
                // direct activity.
                DeeplinkRouter.routeZenvitorPath("signup", getContext());
                break;
            case R.id.tv_user_name:
                TrackingEvents.trackAccount(getActivity(), "Click", "Edit");
                openActivity(EditProfileActivity.class);
                break;
            case R.id.ll_my_orders:
                TrackingEvents.trackAccount(getActivity(), "Click", "My_orders_view_all");
                openOrders(getString(R.string.all));
                break;
            case R.id.ll_unpaid:
                TrackingEvents.trackAccount(getActivity(), "Click", "My_orders_Unpaid");
                openOrders(getString(R.string.order_unpaid));
                break;
            case R.id.ll_processing:
                TrackingEvents.trackAccount(getActivity(), "Click", "My_orders_Processing");
                openOrders(getString(R.string.order_process));
                break;
            case R.id.ll_shipped:
                TrackingEvents.trackAccount(getActivity(), "Click", "My_orders_Shipped");
                openOrders(getString(R.string.order_ship));
                break;
            case R.id.ll_awaiting_reviews:
                TrackingEvents.trackAccount(getActivity(), "Click", "My_orders_To_Reviews");
                openOrders(getString(R.string.order_reviews));
                break;

            case R.id.ll_wish_list:
                if (isLoggedIn()) {
                    TrackingEvents.trackAccount(getActivity(), "Click", "Wish list");
                    openActivity(WishListActivity.class);
                }
                break;
            case R.id.ll_new_in:
                TrackingEvents.trackAccount(getActivity(), "Click", "New in");
                openActivity(NewInActivity.class);
                break;
            case R.id.ll_my_reviews:
                if (isLoggedIn()) {
                    TrackingEvents.trackAccount(getActivity(), "Click", "My reviews");
                    openActivity(MyReviewsActivity.class);
                }
                break;
            case R.id.ll_recently_viewed:
                TrackingEvents.trackAccount(getActivity(), "Click", "Viewed");
                openActivity(RecentlyViewedActivity.class);
                break;
            case R.id.ll_address_book:
                if (isLoggedIn()) {
                    TrackingEvents.trackAccount(getActivity(), "Click", "Manage address book");
                    openActivity(AddressBookActivity.class);
                }
                break;
            case R.id.ll_coupon:
                // Signed-out users go to signup here, not login, and this row sends no tracking
                // event.
                if (!AppState.getInstance().loggedIn) {
                    DeeplinkRouter.routeZenvitorPath("signup", getContext());
                } else {
                    openActivity(MyCouponActivity.class);
                }
                break;
            case R.id.ll_contact_us:
                TrackingEvents.trackAccount(getActivity(), "Click", "Contact us");
                openActivity(ContactActivity.class);
                break;
            case R.id.ll_help_center:
                TrackingEvents.trackAccount(getActivity(), "Click", "Help center");
                // Help center is opened by routing its site URL through DeeplinkRouter.
                DeeplinkRouter.route(SiteUrls.getHelpCenterUrl(), getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.account_fragment_my_account, true);
        // Registers this fragment on the bus so its @Subscribe methods receive events.
        registerBus();
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every return to the screen, so the header shows the latest profile.
        loadUserInfo();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        // Cached values fill the header before updateLoginView picks which block to show; the
        // network result follows from onResume.
        showCachedProfile();
        updateLoginView();
    }

    /**
     * Delivered on the main thread because it sets view text. A null coupon text leaves tvUserLoginTips
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCouponTextUpdateEvent(NewUserCouponTextHolder holder) {
        if (holder.getNewUserCouponText() != null) {
            binding.tvUserLoginTips.setText(holder.getNewUserCouponText().getAccount());
        }
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper result) {
        // Code 401 only redraws the login views. Codes 601, 603 and 604 fetch the profile again.
        // Any other code is ignored.
        int errCode = result.getCode();
        switch (errCode) {
            case 401:
                updateLoginView();
                break;
            case 601:
            case 603:
            case 604:
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ToggleHolder event) {
        updateLoginView();
        showCachedProfile();
        loadUserInfo();
    }
}
