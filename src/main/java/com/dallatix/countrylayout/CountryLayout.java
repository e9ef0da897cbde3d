/*
 * Shows a scrollable country list split into letter sections, with a letter side bar that jumps
 * the list to a section. Every constructor ends in initView, which inflates the list and side bar
 * and reads sizes, colors, the hot-section length and the useDefaultData flag from XML attributes.
 * setData turns a country list into the shared items list of title and country rows, gives the
 * side bar the letters that have rows, builds a new adapter and rebinds listeners; onFinishInflate
 * runs it with loaded countries when useDefaultData is set. setHotCountryList works only after
 * setData has produced rows, and prepends a popular section plus a "#" letter.
 */
package com.dallatix.countrylayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.countrylayout.adapter.CountryListAdapter;
import com.dallatix.countrylayout.listener.OnCountryClickListener;
import com.dallatix.countrylayout.loader.CountryLoader;
import com.dallatix.countrylayout.model.Country;
import com.dallatix.countrylayout.model.CountryListItem;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryLayout extends FrameLayout {

    private RecyclerView rvCountry;
    private QuickSideBarView sideBar;
    /**
     * Flat row list handed to the adapter in setData; setHotCountryList inserts into this same
     * list object and then calls notifyDataSetChanged rather than building a new adapter.
     */
    private List<CountryListItem> items;

    /**
     * countryHotLength caps how many countries the popular section takes; initView sets it to 10
     * unless the countryHotLength attribute overrides it.
     */
    private int countryTextSize, countryTitleSize, countryTitleColor, countryHotLength;
    private int sideBarTextColor;
    /**
     * The true initializer is overwritten in initView by the countryIsUseDefaultData attribute
     * with a false fallback, so onFinishInflate loads data only when that attribute is set to
     * true.
     */
    private boolean useDefaultData = true;
    private List<Country> countries;
    /**
     * Set by setSelectCountryId or by a row click, and handed to each new adapter in setData, so
     * setting it before setData still takes effect.
     */
    private String selectCountryId;
    private CountryListAdapter adapter;
    /**
     * Constructor context, kept for loading countries, reading the popular-section title and
     * rebinding listeners.
     */
    private Context context;
    private OnCountryClickListener onCountryClickListener;

    /**
     * For views built in code there are no XML attributes to read, and onFinishInflate is not
     * called, so data arrives only through setData.
     */
    public CountryLayout(Context context) {
        this(context, null);
    }

    public RecyclerView getRvCountry() {
        return rvCountry;
    }

    public String getSelectCountryId() {
        return selectCountryId;
    }

    /**
     * Android calls this only after inflating the view from XML; at that point initView has
     * already set useDefaultData from the attributes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(useDefaultData) {
            loadCountries(context);
            bindListeners(context);
        }
    }

    /**
     * Builds sections by taking each letter of the waveSideBarLetters array in order and scanning
     * every country whose name starts with it; a title row is added first and removed again if
     * nothing matched. Example: letters A, B and countries Albania, Algeria, Chad give rows [title
     * A, Albania, Algeria] and side bar [A]; Chad matches no letter and never appears. Null or
     * empty input gives empty rows and an empty side bar but still a new adapter.
     */
    public void setData(List<Country> countries) {
        items = new ArrayList<>();
        this.countries = countries;
        List<String> listCountryLetter = new ArrayList<>();
        CountryListItem item_title;
        if (countries != null && countries.size() > 0) {
            List<String> quickSideBarLetters = Arrays.asList(getResources().getStringArray(AttrRes.waveSideBarLetters));
            for (int i = 0; i < quickSideBarLetters.size(); i++) {
                String letter = quickSideBarLetters.get(i);
                // item type 1 is a letter title, type 0 a country row
                item_title = new CountryListItem(CountryListItem.TYPE_TITLE, letter);
                items.add(item_title);
                boolean hasChild = false;
                for (int j = 0; j < countries.size(); j++) {
                    Country item_country = countries.get(j);
                    // startsWith is case-sensitive and tests the whole letter string, so a name
                    // matching two entries of the array is added under both.
                    if (item_country.conntryName.startsWith(letter)) {
                        CountryListItem item = new CountryListItem(CountryListItem.TYPE_COUNTRY, item_country);
                        items.add(item);
                        hasChild = true;
                    }
                }
                if (!hasChild) {
                    // No row was added after this title in this pass, so it is still the last
                    // element of items when removed.
                    items.remove(item_title);//去掉没有内容的字母索引
                } else if (!listCountryLetter.contains(letter)) {
                    listCountryLetter.add(letter);//把有内容的字母索引加入到集合中，悬浮提示框显示
                }
            }
        }
        // Only letters that kept a title row reach the side bar.
        sideBar.setLetters(listCountryLetter);
        // A new adapter replaces the old one on each call, so the click listener from
        // bindListeners has to be attached again, which the next line does.
        adapter = new CountryListAdapter(getContext(), selectCountryId,items);
        rvCountry.setAdapter(adapter);
        bindListeners(this.context);
    }

    /**
     * Appends, not prepends, a popular title and the first countryHotLength entries of countries
     * to the end of items; with fewer countries than that it adds nothing. countries must already
     * be set, since its size is read without a null check. Example: hot length 10 and 12 countries
     * add a title plus countries 0 to 9.
     */
    public void setDefaultHotCountryList(Context context){
        if(countries.size() < countryHotLength){
            return;
        }
        CountryListItem item_title = new CountryListItem(CountryListItem.TYPE_TITLE, context.getString(StringRes.popular_country));
        items.add(item_title);
        for (int i=0; i< countryHotLength;i++){
            Country country = countries.get(i);
            CountryListItem item = new CountryListItem(CountryListItem.TYPE_COUNTRY, country);
            items.add(item);
        }
    }

    /**
     * Looks up countries by id and puts up to countryHotLength of them, under a popular title, at
     * the top of items. It returns without change when no id matched or when setData has not yet
     * produced rows and an adapter. Example: 3 matches with hot length 10 put the title at index 0
     * and the countries at 1 to 3; 15 matches put only the first 10.
     */
    public void setHotCountryList(String... args){
        List<Country> countries = CountryLoader.filterCountriesById(context,args);
        if(countries == null || countries.size() == 0){
            return;
        }
        if(items == null || items.size() == 0){
            return;
        }
        if(adapter == null){
            return;
        }
        CountryListItem item_title = new CountryListItem(CountryListItem.TYPE_TITLE, this.context.getString(StringRes.popular_country));
        items.add(0,item_title);
        int size = countries.size()>countryHotLength?countryHotLength:countries.size();
        for (int i=0; i< size;i++){
            Country country = countries.get(i);
            CountryListItem item = new CountryListItem(CountryListItem.TYPE_COUNTRY, country);
            // Index i+1 keeps the hot rows right after the title at 0, in the order the loader
            // returned them.
            items.add(i+1,item);
        }
        adapter.notifyDataSetChanged();
        // A "#" at side-bar position 0 stands for the popular section, which onLetterChanged
        // handles by scrolling to row 0 without a title lookup. Each further call adds another
        // section and another "#".
        List<String> listCountryLetter = sideBar.getLetters();
        listCountryLetter.add(0,"#");
        sideBar.setLetters(listCountryLetter);
    }

    public void setOnCountryClickListener(OnCountryClickListener listener){
        this.onCountryClickListener = listener;
    }

    /**
     * Before setData the id is only stored; setData passes it to the adapter it creates.
     */
    public void setSelectCountryId(String selectCountryId) {
        this.selectCountryId = selectCountryId;
        if(adapter != null){
            adapter.setSelectedCountryId(selectCountryId);
        }
    }

    /**
     * Chains to the three-argument constructor with -1 as defStyleAttr.
     */
    public CountryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Wires side-bar touches to list scrolling and the tip view, and forwards row clicks; it must
     * run again after each new adapter, since the click listener is attached to the adapter
     * instance.
     */
    private void bindListeners(final Context context) {
        sideBar.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                // Position 0 scrolls to the top without a lookup: it is either the "#" popular
                // section or the first letter, whose title is row 0 after setData.
                int nPosition = 0;

                if (position != 0) {
                    nPosition = adapter.findTitlePosition(letter);
                }
                // A -1 from findTitlePosition means no title for this letter, so the list stays
                // where it is while the tip below still updates.
                if (nPosition != -1) {
                    // scrollToPosition only brings the row into view; scrollToPositionWithOffset
                    // with 0 then pins the title to the top edge. The cast relies on the
                    // LinearLayoutManager set in initView.
                    rvCountry.scrollToPosition(nPosition);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvCountry.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(nPosition, 0);
                }

                QuickSideBarTipsView mQuickSideBarTipsView = (QuickSideBarTipsView) findViewById(IdRes.side_bar_tip);
                // y is relative to the side bar, so adding sideBar.getTop() places the tip in this
                // layout's coordinates.
                mQuickSideBarTipsView.setText(letter, position, y + sideBar.getTop());
            }

            @Override
            public void onLetterTouching(boolean show) {
                View side_bar_tip = (View) findViewById(IdRes.side_bar_tip);
                // INVISIBLE hides the tip but keeps its layout space, unlike GONE.
                side_bar_tip.setVisibility(show ? VISIBLE : INVISIBLE);
            }
        });

        if(adapter != null){
            adapter.setOnCountryClickListener(new OnCountryClickListener() {
                @Override
                public void onCountryClick(Country country) {
                    // The id is stored before forwarding, so getSelectCountryId already returns
                    // the clicked country inside the outer callback.
                    selectCountryId = country.countryId;
                    if(onCountryClickListener != null){
                        onCountryClickListener.onCountryClick(country);
                    }
                }
            });
        }
    }

    /**
     * All constructors end here; initView must run before any method that touches rvCountry or
     * sideBar.
     */
    public CountryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with attachToRoot true adds the layout as children of this FrameLayout, so the
        // findViewById lookups below search those children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_countrylayout, this, true);
        rvCountry = contentView.findViewById(IdRes.rv);
        rvCountry.setLayoutManager(new LinearLayoutManager(context));
        sideBar = contentView.findViewById(IdRes.quick_side_bar);

        // Defaults come from dimen and color resources first, so any attribute left out of the XML
        // keeps them.
        countryTextSize = context.getResources().getDimensionPixelSize(R.dimen.countryTextSize);//默认值
        countryTitleSize = context.getResources().getDimensionPixelSize(R.dimen.countryTitleSize);//默认值
        sideBarTextColor = ContextCompat.getColor(context,R.color.countryTextColor);//side_bar 默认值
        countryTitleColor = ContextCompat.getColor(context,R.color.countryTitleColor);//默认值
        countryHotLength = 10;//默认值

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountryLayout);
        if (a != null) {
            countryTextSize = a.getDimensionPixelSize(R.styleable.CountryLayout_countryTextSize, countryTextSize);
            countryTitleSize = a.getDimensionPixelSize(R.styleable.CountryLayout_countryTitleSize, countryTitleSize);
            countryTitleColor = a.getColor(R.styleable.CountryLayout_countryTitleColor, countryTitleColor);
            sideBarTextColor = a.getColor(R.styleable.CountryLayout_sidebarTextColor, sideBarTextColor);
            countryHotLength = a.getInteger(R.styleable.CountryLayout_countryHotLength,countryHotLength);
            // Unlike the reads above, this falls back to false rather than to the field's current
            // value.
            useDefaultData = a.getBoolean(R.styleable.CountryLayout_countryIsUseDefaultData,false);
            // recycle returns the TypedArray to the pool, so it must come after the last read.
            a.recycle();
        }
    }

    /**
     * Fills countries from CountryLoader and builds the rows; setData then stores that same list
     * in countries again.
     */
    private void loadCountries(Context context) {
        countries = CountryLoader.loadCountries(context);
        setData(countries);
    }

}
