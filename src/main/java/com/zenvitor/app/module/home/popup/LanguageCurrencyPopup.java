/*
 * Provides a full-height popup for choosing the app language and currency. Construction inflates
 * the layout, wires listeners, sizes the window, builds the adapters and fills them from cached
 * common data or a network request, while the state view shows loading, content or a retryable
 * error. The language list comes from LanguageSettings and the currency list from the common data.
 * Tapping an item updates AppState, the session and cookies, posts bus events and closes the
 * popup. Show and dismiss play animations, two ready flags drop repeated calls mid-animation, and
 * the real dismissal happens when the out animation ends.
 */
package com.zenvitor.app.module.home.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import renveno.common.LibKit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.http.request.CommonDataCache;
import com.zenvitor.app.event.LanguageChangeEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.filter.FilterAdapter;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.push.OneSignalManager;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class LanguageCurrencyPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Kept for loading animations and building layout managers after construction.
     */
    private Context context;

    private RecyclerView languageList;
    private RecyclerView currencyList;
    private LinearLayout languageToggle;
    private LinearLayout currencyToggle;
    private CustomRegularTextView languageSelectText; // 语言展示文本
    private CustomRegularTextView currencySelectText; // 货币展示文本
    private ImageView languageArrow; // 语言展开向下打开箭头
    private ImageView currencyArrow; // 货币展开向下打开箭头

    private View dialogContainer;
    private Animation menuInAnim;
    private Animation menuOutAnim;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    private FilterAdapter languageAdapter; // 语言列表的适配器
    private FilterAdapter currencyAdapter; // 货币列表的适配器
    /**
     * Backing lists for the two adapters; bindData appends to them after the adapters are built on
     * them and then notifies the adapters.
     */
    private List<MultiItemEntity> languageItems = new ArrayList<>();
    private List<MultiItemEntity> currencyItems = new ArrayList<>();
    /**
     * Holds common data from the cache or the latest successful request; bindData reads its
     * currency list, so it must be non-null there.
     */
    private CommonDataModel commonData;

    private boolean dismissReady = true; // 控制弹窗关闭行为是否可以执行
    private boolean showReady = true; // 控制弹窗显示行为是否可以执行
    private CustomStateView stateView; // 加载状态展示


    public LanguageCurrencyPopup(Context context) {
        super(context);

        this.context = context;

        // Order matters: views are bound before listeners use them, configurePopup creates the
        // animations that show and dismiss need, and loadData creates the adapters that
        // setupRecyclerViews attaches; bindData may already run inside loadData, which works
        // because the adapters exist by then.
        View root = View.inflate(context, R.layout.home_popup_language_currency, null);
        setContentView(root);
        bindViews(root);
        bindListeners();

        configurePopup(context);
        loadData();
        setupRecyclerViews(); // 初始化语言和货币列表

    }

    /**
     * 请求基础数据
     */
    private void loadCommonData() {
        final CommonDataCache cache = CacheManager.getInstance().commonDataCache;
        // The response is used only through this callback; the cache is updated with applyResponse
        // before bindData runs.
        cache.request(new CustomBgCallback<BaseResp<CommonDataModel>>() {
            @Override
            public void onStart(Call call) {
                stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }

            @Override
            public void onResult(BaseResp<CommonDataModel> result) {
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                cache.applyResponse(result);
                commonData = result.data;
                bindData();
            }

            @Override
            public void onFail(String message) {
                // The error state offers retry, which bindListeners routes back into this method.
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    private void initAnimations() {
        menuInAnim = AnimationUtils.loadAnimation(context, R.anim.dd_menu_in);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // All four animations last 300 ms; only the two menu animations get a decelerating
        // interpolator.
        menuInAnim.setDuration(300);
        fadeInAnim.setDuration(300);

        menuOutAnim = AnimationUtils.loadAnimation(context, R.anim.dd_menu_out);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        menuOutAnim.setDuration(300);
        fadeOutAnim.setDuration(300);

        menuInAnim.setInterpolator(new DecelerateInterpolator());
        menuOutAnim.setInterpolator(new DecelerateInterpolator());

        // showReady is false while the menu slides in, so show calls during that time are ignored.
        menuInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showReady = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showReady = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        menuOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dismissReady = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup is actually removed only here, after the out animation ends, through
                // dismissImmediately.
                dismissReady = true;
                dismissImmediately();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void setupRecyclerViews() {
        languageList.setLayoutManager(new LinearLayoutManager(context));
        currencyList.setLayoutManager(new LinearLayoutManager(context));

        languageList.setAdapter(languageAdapter);
        currencyList.setAdapter(currencyAdapter);
    }

    /*
     * 将语言和货币数据填充到列表中
     */
    private void bindData() {
        // 语言
        String[] names = LanguageSettings.getLanguageNames();
        String[] codes = LanguageSettings.getLocaleCodes();
        List<Locale> locales = LanguageSettings.getLocales();

        // names, codes and locales are parallel, so index i of each describes one language and i
        // is stored as its position; codes and locales need at least as many entries as names.
        for (int i = 0; i < names.length; i++) {
            CommonDataModel.LanguageModel.ValueModel valueModel = new CommonDataModel.LanguageModel.ValueModel();
            valueModel.setText(names[i]);
            valueModel.setValue(codes[i]);
            valueModel.setLocale(locales.get(i));
            valueModel.setPosition(i);
            languageItems.add(valueModel);
        }

        // 货币
        AbstractExpandableItem item = commonData.getCurrency();
        List<CommonDataModel.CurrencyModel.CurrentModel> list = commonData.getCurrency().getList();
        // For each index i, any sub-item at i on the currency item is removed before the model is
        // appended, and the model is also added to the flat list the adapter shows.
        for (int i = 0; i < list.size(); i++) {
            CommonDataModel.CurrencyModel.CurrentModel model = list.get(i);
            if (item.getSubItem(i) != null) {
                item.removeSubItem(i);
            }

            item.addSubItem(model);
            currencyItems.add(model);
        }

        languageAdapter.notifyDataSetChanged();
        currencyAdapter.notifyDataSetChanged();



        // Labels are refreshed from AppState, not from the lists.
        refreshSelectedText();
    }

    /**
     * 发送全局事件，通知刷新首页数据，然后关闭弹窗
     */
    private void postRefreshAndDismiss() {
        // Posts the wrapper with code 201 on the event bus, then dismiss runs the animated close.
        ResultWrapper wrapper = new ResultWrapper(201);

        EventBusUtils.post(wrapper);
        dismiss();

    }

    /**
     * 关闭弹窗且不做任何处理
     */
    private void dismissImmediately() {
        // Bypasses the animated override and resets both flags so the next show and dismiss are
        // accepted.
        super.dismiss();
        showReady = true;
        dismissReady = true;
    }

    /**
     * 刷新筛选默认值
     */
    private void refreshSelectedText() {
        // 展示选中状态文本
        String strCurrency = AppState.getInstance().currency + " " + AppState.getInstance().currencySymbol;
        // The currency label built above is code, space, symbol, e.g. code "USD" with symbol "$"
        // gives "USD $".
        String strLanguage = AppState.getInstance().languageName;
        languageSelectText.setText(strLanguage);
        currencySelectText.setText(strCurrency);
    }

    /**
     * 切换语言和货币section展开状态
     */
    private void toggleSection() {
        // The language toggle's selected state sets the direction; each call leaves one list
        // visible, the other gone, and toggles and arrows to match.
        if (languageToggle.isSelected()) { // 语言列表收起 - 货币列表展开
            languageList.setVisibility(View.GONE);
            languageToggle.setSelected(false);
            setArrowState(languageArrow, false);

            currencyList.setVisibility(View.VISIBLE);
            currencyToggle.setSelected(true);
            setArrowState(currencyArrow, true);
        } else {
            // 语言列表展开 - 货币列表收起
            languageList.setVisibility(View.VISIBLE);
            languageToggle.setSelected(true);
            setArrowState(languageArrow, true);

            currencyList.setVisibility(View.GONE);
            currencyToggle.setSelected(false);
            setArrowState(currencyArrow, false);

        }
    }

    @Override
    public void dismiss() {
        // Further calls are ignored while the out animation runs; otherwise this only starts the
        // animations, and the popup closes when menuOutAnim ends.
        if (!dismissReady) {
            return;
        }

        stateView.startAnimation(menuOutAnim);
        dialogContainer.startAnimation(fadeOutAnim);
    }

    public void bindListeners() {
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                loadCommonData();
            }
        });
        languageToggle.setOnClickListener(this);
        currencyToggle.setOnClickListener(this);

        // 货币选中监听
        currencyList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonDataModel.CurrencyModel.CurrentModel item = (CommonDataModel.CurrencyModel.CurrentModel) adapter.getData().get(position);
                String selected = AppState.getInstance().currency;
                // Tapping the currency that is already current does nothing, so no refresh event
                // or dismissal happens.
                if (item.getCode().equals(selected)) {
                    return;
                }
                selectCurrency(item);
            }
        });

        languageList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Language taps have no same-item check, so picking the current language again
                // still saves, posts events and closes.
                CommonDataModel.LanguageModel.ValueModel item = (CommonDataModel.LanguageModel.ValueModel) adapter.getData().get(position);
                selectLanguage(item);
            }
        });

        // Tapping the container closes the popup through the animated dismiss.
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void loadData() {
        languageAdapter = new FilterAdapter(languageItems);
        currencyAdapter = new FilterAdapter(currencyItems);

        // Cached common data skips the network request; otherwise loadCommonData fills the lists
        // when the response arrives.
        commonData = CacheManager.getInstance().commonDataCache.getCached();
        if (commonData == null) {
            loadCommonData();
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            bindData();
        }
    }

    /**
     * Ends by marking the currency toggle selected while the language toggle is not, so the first
     * toggleSection call opens the language list and collapses currency.
     */
    private void bindViews(View container) {
        dialogContainer = container.findViewById(R.id.ll_language_currency);
        stateView = container.findViewById(R.id.stateView);

        languageToggle = container.findViewById(R.id.ll_language);
        currencyToggle = container.findViewById(R.id.ll_currency);
        languageList = container.findViewById(R.id.rv_language);
        currencyList = container.findViewById(R.id.rv_currency);

        currencySelectText = container.findViewById(R.id.tv_currency_select);
        languageSelectText = container.findViewById(R.id.tv_language_select);

        currencyArrow = container.findViewById(R.id.iv_currency_select);
        languageArrow = container.findViewById(R.id.iv_language_select);

        // 设置默认选中状态：货币
        currencyToggle.setSelected(true);
    }

    /**
     * 保存用户所选语言
     */
    private void selectLanguage(CommonDataModel.LanguageModel.ValueModel item) {
        // 设置到项目自身
        AppState.getInstance().languageKey = item.getValue();
        // AppState is set before the cookie call below, which reads languageKey from it.
        AppState.getInstance().languageName = item.getText();
        AppState.getInstance().locale = item.getLocale();

        // 持久化
        LibKit.getSession().putString("language_key", item.getValue());
        // Together with language_key, these session entries store the chosen name and list
        // position.
        LibKit.getSession().putString("language_name", item.getText());
        LibKit.getSession().putInt("language_position", item.getPosition());

        refreshSelectedText();
        languageAdapter.notifyDataSetChanged();
        // One signal tags
        OneSignalManager.sendUserTags();
        EventBusUtils.post(new LanguageChangeEvent());

        // 客户端持久化
        CookieHelper.setCookie(AppState.getInstance().apiHost, "_bgLang", AppState.getInstance().languageKey);

        postRefreshAndDismiss();

    }

    /**
     * 保存用户所选货币
     */
    private void selectCurrency(CommonDataModel.CurrencyModel.CurrentModel item) {
        AppState.getInstance().currency = item.getCode();
        AppState.getInstance().currencySymbol = item.getTag();

        LibKit.getSession().putString("currency", item.getCode());
        LibKit.getSession().putString("currency_symbols", item.getTag());

        refreshSelectedText();

        currencyAdapter.notifyDataSetChanged();


        // Called after AppState holds the new currency; only the API host is passed in.
        CookieHelper.setCurrency(AppState.getInstance().apiHost);

        postRefreshAndDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_language: // 打开、折叠语言列表
                toggleSection();
                break;
            case R.id.view_mask:
            case R.id.view_header:
                dismiss();
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // 如果当前正处在显示窗口的过程中，直接屏蔽掉当前行为
        if (!showReady) {
            // Drops the call while the in animation is still running.
            return;
        }

        super.showAsDropDown(anchor, xoff, yoff, gravity);

        stateView.startAnimation(menuInAnim);
        dialogContainer.startAnimation(fadeInAnim);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 如果当前正处在显示窗口的过程中，直接屏蔽掉当前行为
        if (!showReady) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);

        stateView.startAnimation(menuInAnim);
        dialogContainer.startAnimation(fadeInAnim);
    }

    private void configurePopup(Context context) {
        int statusBarHeight = ToastUtils.getStatusBarHeight(context);
        int navigationBarHeight = ToastUtils.getNavigationBarHeight(context);
        // Height is the screen height minus the status and navigation bars, e.g. 2400 - 80 - 120 =
        // 2200 px.
        int contentHeight =
                context.getResources().getDisplayMetrics().heightPixels - statusBarHeight - navigationBarHeight;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(contentHeight);
        // Focusable and outside-touchable with a background lets an outside touch dismiss the
        // popup, which goes through the animated override.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_transparent));
        // Animations must exist before any show or dismiss, since both start them.
        initAnimations();
    }

    /**
     * An open section shows the stop icon, a closed one the open icon.
     */
    private void setArrowState(ImageView arrow, boolean isOpen) {
        if (isOpen) {
            arrow.setImageResource(R.mipmap.ic_list_stop_default);
        } else {
            arrow.setImageResource(R.mipmap.ic_list_open_default);
        }
    }
}
