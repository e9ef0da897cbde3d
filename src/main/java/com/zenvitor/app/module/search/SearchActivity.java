/*
 * Runs the search screen: a SearchView whose text either lists related words fetched on each
 * change or, when empty, shows hot keywords and locally stored recent searches. The sections share
 * one visibility switch, updateResultVisibility: mode 0 hides all, 1 shows hot and recent, and 2
 * shows only related words. Submitted text, tapped hot or recent tags and keyword clicks all end
 * in submitSearch, which records the query in history, lets DebugCommands consume it or opens the
 * product list. searchHistory is loaded in onStart and must exist before onResume, the text
 * listener and the history adapter use it.
 */
package com.zenvitor.app.module.search;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvitor.app.R;
import com.zenvitor.app.dao.HistoryDao;
import com.zenvitor.app.debug.DebugCommands;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.search.model.HotKeyWordModel;
import com.zenvitor.app.module.search.model.RelatedWordsModel;
import com.zenvitor.app.module.search.related.OnKeywordClickListener;
import com.zenvitor.app.module.search.related.RelatedWordsAdapter;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.DialogHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import renveno.common.url.CrashUtils;
import logging.core.AppLogger;
import app.core.ActivityRecorder;
import app.analytics.collect.event.EventBuilder;
import analytics.EventLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends CustomActivity implements OnKeywordClickListener {

    Toolbar mToolbar;
    SearchView mSearchView;
    RecyclerView mRvRelatedWords;
    LinearLayout mLayoutHotAndRecent;
    LinearLayout mLayoutHot;
    TagFlowLayout mVgHotSearches;
    LinearLayout mLayoutRecent;
    AppCompatImageView mIvClearHistory;
    TagFlowLayout mVgHistorySearches;

    /**
     * Filled from the deeplink's word parameter; stays null when there is no deeplink.
     */
    private String initialQuery;

    private RelatedWordsAdapter relatedWordsAdapter;
    /**
     * Cleared and refilled in place rather than reassigned; an empty list keeps the hot section
     * hidden in mode 1.
     */
    private ArrayList<HotKeyWordModel> hotKeyWords = new ArrayList<>();
    /**
     * The same list object is handed to relatedWordsAdapter, so it is cleared and refilled instead
     * of reassigned.
     */
    private List<RelatedWordsModel> relatedWords = new ArrayList<>();
    /**
     * Null until onStart. The history TagAdapter holds this list object, so the text listener
     * clears and refills it rather than replacing it.
     */
    private ArrayList<String> searchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on every start, so queries recorded before leaving for results are listed on
        // return; onResume then rebinds the tags to this new list.
        searchHistory = HistoryDao.getSearchHistory(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With history, the tags are rebuilt and mode 1 is shown. Without history, mode 1 is shown
        // only if hot keywords are already loaded; otherwise everything stays hidden until
        // loadHotKeyWords succeeds.
        if (searchHistory.size() > 0) {
            showSearchHistory();
            updateResultVisibility(1);
        } else {
            updateResultVisibility(hotKeyWords.size() > 0 ? 1 : 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void readIntentData() {
        super.readIntentData();

        if (parseDeeplinkUri()) {
            initialQuery = deeplinkUri.getQueryParameter("word");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter reads relatedWords directly, so showRelatedWords only has to refill that
        // list and notify.
        relatedWordsAdapter = new RelatedWordsAdapter(this, relatedWords);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRelatedWords.setLayoutManager(layoutManager);
        mRvRelatedWords.setAdapter(relatedWordsAdapter);

        // Ties the SearchView to this activity's searchable configuration from the system
        // SearchManager.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // These ids are AppCompat SearchView's internal children. The edit frame is stretched to
        // fill and restyled, the magnifier loses its default background, and the text field gets
        // this screen's colours, a 12sp size and no padding.
        View frame = mSearchView.findViewById(R.id.search_edit_frame);
        frame.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_search));
        frame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView searchIcon = mSearchView.findViewById(R.id.search_mag_icon);
        ViewCompat.setBackground(searchIcon, null);

        SearchView.SearchAutoComplete input = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        input.setTextColor(ContextCompat.getColor(this, R.color.text_grey_333333));
        input.setHintTextColor(ContextCompat.getColor(this, R.color.text_grey_999999));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        input.setPadding(0, 0, 0, 0);

        // Sets TextView's private cursor drawable field by reflection. If the field is absent or
        // cannot be set, the exception is only recorded and the default cursor stays.
        try {
            // 自定义光标
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(input, R.drawable.cursor_theme);
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }

        // Expanded now and kept expanded, so the text field shows at once instead of a collapsed
        // search icon.
        mSearchView.setIconified(false);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint(getString(R.string.what_are_you_looking_for));

        // Pre-fills the deeplink query, but only if readIntentData has already run and found a
        // word.
        if (StringUtils.isNotEmpty(initialQuery)) {
            input.setText(initialQuery);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The input-search click event is sent only for non-empty text. The search call
                // still runs either way, and submitSearch reports the empty case.
                if (!TextUtils.isEmpty(query)) {
                    EventBuilder builder = ActivityRecorder.createEvent("19224011110", getRequestManager());
                    builder.setLabel("Top_InputSearch_Link_20190813");
                    builder.setStringParams(new String[]{query, "Input_search"});
                    builder.sendClick();
                }
                mSearchView.clearFocus();
                return submitSearch(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each non-empty change fires a related-words request. Clearing the text returns
                // to mode 1 and reloads history into the same list object, so an existing adapter
                // only needs a notify.
                if (!TextUtils.isEmpty(newText)) {
                    loadRelatedWords(newText);
                } else {
                    updateResultVisibility(1);
                    searchHistory.clear();
                    searchHistory.addAll(HistoryDao.getSearchHistory(0));
                    // This adapter exists only once showSearchHistory has run with a non-empty
                    // history.
                    if (mVgHistorySearches.getAdapter() != null) {
                        mVgHistorySearches.getAdapter().notifyDataChanged();
                    }
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view leaves the screen. Returning false lets the SearchView
                // also run its default close handling.
                finish();
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only hot keywords need a request here; history comes from HistoryDao in onStart.
        loadHotKeyWords();
        if (StringUtils.isNotEmpty(searchHistory)) {
        }
    }

    private void loadHotKeyWords() {
        // 热门搜索
        JmHttp.apis().getHotKeyWords().tag(tag).enqueue(new CustomBgCallback<BaseResp<JsonObject>>() {
            @Override
            public void onResult(BaseResp<JsonObject> resp) {
                try {
                    // Expects data to be an object holding a list array. A missing field or an
                    // unparsable item throws and is only logged, leaving the current keywords
                    // untouched.
                    JsonArray dataList = resp.data.getAsJsonArray("list");
                    List<HotKeyWordModel> hotKeyWordModels = GsonHelper.getInstance().fromJsonList(dataList.toString(), HotKeyWordModel.class);
                    // An empty result keeps the previous keywords. A non-empty one replaces them,
                    // switches to mode 1 and rebuilds the tags.
                    if (StringUtils.isNotEmpty(hotKeyWordModels)) {
                        hotKeyWords.clear();
                        hotKeyWords.addAll(hotKeyWordModels);
                        updateResultVisibility(1);
                        showHotKeyWords();
                    }
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void loadRelatedWords(final String query) {
        JmHttp.apisExtend().getRelatedWords(query).tag(tag).enqueue(new CustomBgCallback<BaseResp<BasePageResp.DataModel<RelatedWordsModel>>>() {
            @Override
            public void onResult(BaseResp<BasePageResp.DataModel<RelatedWordsModel>> resp) {
                // Null data or an empty list leaves the current related words and visibility as
                // they are.
                if (resp.getData() == null || StringUtils.isEmpty(resp.getData().getList())) {
                } else {
                    List<RelatedWordsModel> result = resp.getData().getList();
                    showRelatedWords(result);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Records the query unless the in-memory history already holds it, compared after US-locale
     * lowercasing: with history ["Shoes"], submitting "shoes" records nothing. The check uses
     * searchHistory as last loaded, so a new query submitted twice before the list reloads reaches
     * HistoryDao both times. Null entries are skipped.
     */
    private void saveSearchHistory(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        boolean isExist = false;
        for (String s : searchHistory) {
            if (s != null && TextUtils.equals(s.toLowerCase(Locale.US), query.toLowerCase(Locale.US))) {
                isExist = true;
                break;
            }
        }

        if (isExist) {
            return;
        }
        HistoryDao.recordSearchKeyword(query);
    }

    /**
     * Logs the search and hides the keyboard on every call, empty or not. A non-empty query is
     * saved to history first, so debug commands are recorded too. It is then either consumed by
     * DebugCommands or opened via CategoryProductListActivity.createIntent with 2 and the query,
     * and both paths return true. Empty input shows a toast and returns false, which
     * onQueryTextSubmit passes back to the SearchView.
     */
    private boolean submitSearch(String query) {
        EventLogger.getTracker().logSearch(query, getRequestManager());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when a manager is
        // available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (!TextUtils.isEmpty(query)) {
            saveSearchHistory(query);
            if (DebugCommands.handleCommand(this, query)) {
                return true;
            }
            startActivity(CategoryProductListActivity.createIntent(this, 2, query));
            return true;
        }
        showMessage(getString(R.string.toast_empty_search_input));
        return false;
    }

    /**
     * A null or empty result changes nothing. The query text is read again when the response
     * arrives: if the field was cleared meanwhile, the list is still refreshed but mode 1 is shown
     * instead of the related words.
     */
    private void showRelatedWords(List<RelatedWordsModel> result) {
        if (result != null && result.size() > 0) {
            relatedWords.clear();
            relatedWords.addAll(result);
            // Uses the field's current text, which may differ from the text that started the
            // request.
            relatedWordsAdapter.setKeyword(mSearchView.getQuery().toString());
            relatedWordsAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(mSearchView.getQuery().toString())) {
                updateResultVisibility(2);
            } else {
                updateResultVisibility(1);
            }
        }
    }

    /**
     * Any value other than 0, 1 or 2 changes nothing. In mode 1 the recent section is shown even
     * with an empty history, while the hot section depends on hotKeyWords.
     */
    private void updateResultVisibility(int type) {
        switch (type) {
            case 0:
                mRvRelatedWords.setVisibility(View.GONE);
                mLayoutHotAndRecent.setVisibility(View.GONE);
                mLayoutHot.setVisibility(View.GONE);
                mLayoutRecent.setVisibility(View.GONE);
                break;
            case 1:
                mRvRelatedWords.setVisibility(View.GONE);
                mLayoutHotAndRecent.setVisibility(View.VISIBLE);
                if (hotKeyWords.size() > 0) {
                    mLayoutHot.setVisibility(View.VISIBLE);
                } else {
                    mLayoutHot.setVisibility(View.GONE);
                }
                mLayoutRecent.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRvRelatedWords.setVisibility(View.VISIBLE);
                mLayoutHotAndRecent.setVisibility(View.GONE);
                mLayoutHot.setVisibility(View.GONE);
                mLayoutRecent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a fresh TagAdapter over hotKeyWords on each call; nothing is bound while the list is
     * empty. Items marked hot get a highlight colour, a background and a leading icon, and other
     * items keep the layout's defaults. A tap sends the hot-search click event, then searches the
     * word through onKeywordClick.
     */
    private void showHotKeyWords() {
        if (hotKeyWords.size() == 0) {
            return;
        }
        mVgHotSearches.setAdapter(new TagAdapter<HotKeyWordModel>(hotKeyWords) {
            @Override
            public View getView(FlowLayout parent, int position, final HotKeyWordModel item) {
                TextView view = (TextView) View.inflate(SearchActivity.this, R.layout.search_item_hot_or_histroy_words, null);
                view.setText(item.getKeywords());
                if (item.isHot()) {
                    view.setTextColor(getContext().getResources().getColor(R.color.text_e3564f));
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_search_hot_text_select));
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, R.mipmap.ic_search_hot_default, 0, 0, 0);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBuilder builder = ActivityRecorder.createEvent("19224002834", getRequestManager());
                        builder.setLabel("Top_Hot_search_Link_20190813");
                        builder.setStringParams(new String[]{item.getKeywords(), "Hot_search"});
                        builder.sendClick();
                        onKeywordClick(item.getKeywords());
                    }
                });
                return view;
            }
        });
    }

    /**
     * Binds the recent tags to the searchHistory object itself, so a later clear-and-refill of
     * that list needs only notifyDataChanged. Does nothing on an empty list and leaves any earlier
     * adapter in place. Each tag's text view sends the history click event, then searches the
     * word.
     */
    private void showSearchHistory() {
        if (searchHistory.size() == 0) {
            return;
        }
        mVgHistorySearches.setAdapter(new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, final String item) {
                View view = View.inflate(SearchActivity.this, R.layout.search_item_hot_or_histroy_words, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(item);
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBuilder builder = ActivityRecorder.createEvent("19224002902", getRequestManager());
                        builder.setLabel("Top_History_Link_20190813");
                        builder.setStringParams(new String[]{item, "History"});
                        builder.sendClick();
                        onKeywordClick(item);
                    }
                });
                return view;
            }
        });
    }

    /**
     * Common end point for hot and recent tag taps and for callers holding this activity as an
     * OnKeywordClickListener; the handled flag from submitSearch is dropped.
     */
    @Override
    public void onKeywordClick(String word) {
        submitSearch(word);
    }

    /**
     * Receives clicks for tv_cancel and iv_clear_history through the view binding; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                TrackingEvents.trackSearch(this, "Cancel", null);
                finish();
                break;
            case R.id.iv_clear_history:
                TrackingEvents.trackSearch(this, "Delete", "Click");
                confirmClearHistory();
                break;
        }
    }

    // Asks for confirmation before clearing the recent searches
    private void confirmClearHistory() {
        // The confirm button (first listener) tracks Confirm and clears the history; the cancel
        // button (second) only tracks Cancel.
        DialogHelper.showMessageDialog(this, getString(R.string.search_recent_searches_delete_tips),
                getString(R.string.search_recent_searches_delete_cancel),
                getString(R.string.search_recent_searches_delete_enter),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TrackingEvents.trackSearch(SearchActivity.this, "Delete", "Confirm");
                        clearSearchHistory();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TrackingEvents.trackSearch(SearchActivity.this, "Delete", "Cancel");
                    }
                });
    }

    // Clears the stored recent searches and hides their section
    private void clearSearchHistory() {
        HistoryDao.clearSearchHistory();
        searchHistory.clear();
        // showSearchHistory returns at once on the now empty list, so the clear button and recent
        // section are hidden directly below.
        showSearchHistory();
        mIvClearHistory.setVisibility(View.GONE);
        mLayoutRecent.setVisibility(View.GONE);
    }
}
