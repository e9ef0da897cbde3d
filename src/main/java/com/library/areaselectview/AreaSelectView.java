/*
 * Builds a multi-level area picker: a row of tabs above a ViewPager whose pages each hold a list
 * with an alphabetic side bar. Pages are created on demand and stored in level-indexed arrays,
 * which setAreaLists, loadAreas and the side bar look up, so those calls need the page to exist.
 * Switching to a page with an empty list asks the AreaSelectCallback for data, which AreaUtils
 * groups for display. Picking an area clears deeper levels and opens the next page, or reports the
 * finished selection when the area has no next level.
 */
package com.library.areaselectview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.library.areaselectview.model.Area;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 选择区域组件
 */
@SuppressWarnings("ConstantConditions")
public class AreaSelectView extends LinearLayout {
    /**
     * The arrays below are allocated again in the constructor once level_num is read.
     */
    private int levelNum = 4;                                       // 级数

    private int actionColor = Color.parseColor("#fc5050");          // 主色

    private int defaultColor = Color.parseColor("#333333");

    /**
     * Default tab labels, replaced by the tab_names attribute when it is given; tabNames must hold
     * at least levelNum entries because every tab level indexes it.
     */
    private CharSequence tabNames[] = new CharSequence[]{"Country", "Zone", "City", "Block"};

    AreaSelectCallback listener;                                    // 回调

    public AreaSelectView(Context context) {
        this(context, null);
    }

    public AreaSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 栏目
     */
    LinearLayoutCompat tabLayout;

    /**
     * 视图
     */
    ViewPager viewPager;

    /**
     * 适配器
     */
    PagerAdapter pagerAdapter;

    /**
     * 右侧字母栏
     */
    QuickSideBarView sideBars[] = new QuickSideBarView[levelNum];

    /**
     * 列表适配器
     */
    AreaSelectAdapter adapters[] = new AreaSelectAdapter[levelNum];


    /**
     * 页面
     */
    View pageViews[] = new View[levelNum];

    /**
     * Tab页面
     */
    List<Pair<View, TextView>> tabViews = new ArrayList<>();

    /**
     * 区域集合
     */
    List<List<? extends Area>> areaLists = new ArrayList<>();

    /**
     * 选择的区域
     */
    Area selectedAreas[] = new Area[levelNum];

    Context context;

    public AreaSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AreaSelectView);
        // level_num decides how many tabs, pages and selection slots exist; it falls back to 4.
        levelNum = array.getInt(R.styleable.AreaSelectView_level_num, 4);
        actionColor = array.getColor(R.styleable.AreaSelectView_action_color, Color.parseColor("#fc5050"));
        defaultColor = array.getColor(R.styleable.AreaSelectView_def_color, Color.parseColor("#333333"));
        if (array.getTextArray(R.styleable.AreaSelectView_tab_names) != null) {
            tabNames = array.getTextArray(R.styleable.AreaSelectView_tab_names);
        }
        array.recycle();
        sideBars = new QuickSideBarView[levelNum];
        adapters = new AreaSelectAdapter[levelNum];
        pageViews = new View[levelNum];
        selectedAreas = new Area[levelNum];

        // 初始化
        LayoutInflater.from(context).inflate(R.layout.layout_select_area, this);
        initViews();
    }

    /**
     * Order matters. setupViewPager creates pagerAdapter, which setPageCount needs, and initTabs
     * fills tabViews and areaLists, which onPageSelected reads for every level. listener is still
     * null here, so the initial onPageSelected(0) loads nothing.
     */
    private void initViews() {
        tabLayout = findViewById(R.id.layout_tab_linear);
        viewPager = findViewById(R.id.view_pager);

        // 初始化分页里的数据
        setupViewPager();

        // 初始化tab
        initTabs();

        // 默认展示第一个
        onPageSelected(0);
    }

    public AreaSelectView setListener(AreaSelectCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 获取区域
     *
     * @param level
     */
    public Area getArea(int level) {
        // level must be below levelNum, the array length; the result is null when nothing is selected at
        // that level.
        return selectedAreas[level];
    }

    /**
     * 获取区域列表
     *
     * @param level
     */
    public List<? extends Area> getAreaList(int level) {
        // Returns the list last set for that level; the same object is sorted in place when it is
        // shown.
        return areaLists.get(level);
    }

    /**
     * 设置区域
     *
     * @param level
     * @param area
     */
    public AreaSelectView setArea(int level, Area area) {
        // Stores the selection and shows its name on the tab, falling back to the default label
        // for a null or unnamed area; the tab is made visible either way.
        selectedAreas[level] = area;
        if (area == null || TextUtils.isEmpty(area.getName())) {
            tabViews.get(level).second.setText(tabNames[level]);
        } else {
            tabViews.get(level).second.setText(area.getName());
        }
        setTabVisible(true, level);

        // Only level 0 pushes the area into its list adapter, deferred by post to a later pass of
        // the message queue; other levels leave their adapter's checked row as it is.
        if (adapters[level] != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (level == 0) {
                        adapters[level].setSelectedArea(area);
                    }
                }
            });
        }

        // Grows the pager so this level's page exists; for example, setArea(2, a) with pageCount 2
        // raises it to 3.
        if (level + 1 > pageCount) {
            setPageCount(level + 1);
        }

        return this;
    }

    /**
     * 设置区域列表
     *
     * @param level 区域级数
     * @param list
     */
    public AreaSelectView setAreaLists(final int level, final List<? extends Area> list) {
        // The list is stored at once, but the adapter is rebuilt in a posted task; adapters[level]
        // must be set by the time that task runs.
        areaLists.set(level, list);
        post(new Runnable() {
            @Override
            public void run() {
                AreaSelectAdapter adapter = adapters[level];
                // A fresh list replaces the old items, so a null or empty list clears the page and
                // resets the side bar to the default letters.
                adapter.items = new ArrayList<>();
                if (list == null || list.isEmpty()) {
                    // 重置列表
                    adapter.notifyDataSetChanged();
                    updateSideBar(level);
                    return;
                }

                // buildLetterList sorts list in place, so areaLists and the side-bar letters
                // extracted afterwards see the sorted order.
                adapter.getItems().addAll(AreaUtils.buildLetterList(level, list));

                // 遍历至第一个有下级的区域
                if (level >= 2 && !adapter.getItems().isEmpty()) {
                    Iterator<? extends Area> iterator = list.iterator();
                    while (iterator.hasNext() && !iterator.next().haveNextLevel()) {
                    }
                }

                adapter.notifyDataSetChanged();
                updateSideBar(level);
            }
        });
        return this;
    }

    /**
     * Number of pages the pager exposes. It starts at 2 and changes only through setPageCount, so
     * deeper pages appear only after a selection or an explicit call.
     */
    int pageCount = 2;

    /**
     * 选择某个Tab
     *
     * @param level
     */
    public AreaSelectView selectPage(final int level) {
        // Growing the count first gives the pager a page to switch to; for example, selectPage(3)
        // with pageCount 2 sets the count to 4 before moving.
        post(new Runnable() {
            @Override
            public void run() {
                // 补充TabView
                int size = level + 1;
                if (size > pageCount) {
                    setPageCount(size);
                }

                viewPager.setCurrentItem(level);
            }
        });
        return this;
    }

    /**
     * Changing the field alone does not reach the pager; notifyDataSetChanged makes it read
     * getCount again.
     */
    public void setPageCount(int count) {
        pageCount = count;
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 选择Tab，设置颜色、确定状态
     *
     * @param page
     */
    void onPageSelected(int page) {
        // Highlights the chosen tab and restores default labels on unselected levels. Tabs 0 and 1
        // are always shown. A deeper tab is hidden only when it has no selection and the level
        // above has none or has no next level.
        for (int i = 0; i < levelNum; i++) {
            TextView view = tabViews.get(i).second;
            view.setTextColor(page == i ? actionColor : defaultColor);
            if (selectedAreas[i] == null) {
                view.setText(tabNames[i]);
            }

            if (i <= 1) continue;

            if ((selectedAreas[i - 1] == null || !selectedAreas[i - 1].haveNextLevel()) && selectedAreas[i] == null) {
                setTabVisible(false, i);
            } else {
                setTabVisible(true, i);
            }
        }

        // Re-applies the stored list so the page redraws with headers, then asks the callback for
        // data when that list is null or empty.
        setAreaLists(page, areaLists.get(page));
        if (isEmpty(areaLists.get(page))) {
            loadAreas(page);
        }
    }

    /**
     * 填充地址到视图
     *
     * @param level
     */
    void loadAreas(final int level) {
        // Without a callback nothing is loaded and the side bar keeps its visibility.
        if (listener == null) {
            return;
        }

        final QuickSideBarView sideBarView = pageViews[level].findViewById(R.id.quick_side_bar);
        // The side bar is hidden while loading and shown again in onLoaded, where views in
        // fail_layout are also removed.
        sideBarView.setVisibility(GONE);


        listener.loadAreas(level, new OnAreaLoadedListener() {
            @Override
            public void onLoaded(List<Area> areas) {
                ViewGroup layout = pageViews[level].findViewById(R.id.fail_layout);
                layout.removeAllViews();

                setAreaLists(level, areas);
                sideBarView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // Pages are created on demand up to pageCount; isViewFromObject relies on instantiateItem
        // returning the page view itself.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = createPageView(position);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                AreaSelectView.this.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
        // An offscreen limit of levelNum keeps every created page alive, so the views stored in
        // adapters and pageViews stay the ones on screen.
        viewPager.setOffscreenPageLimit(levelNum);
    }


    /**
     * 创建分页View
     *
     * @param level 等级
     */
    View createPageView(final int level) {

        // Builds one page. Its adapter subclass inflates the row layout for each view type and
        // hands flag images to the callback. The page and adapter are stored at this level's index
        // for later lookups.
        final int nextPage = level + 1;

        View pageView = LayoutInflater.from(context).inflate(R.layout.item_area_select_page, null);
        RecyclerView rv = pageView.findViewById(R.id.rv);

        AreaSelectAdapter adapter = new AreaSelectAdapter(context) {
            @Override
            protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view;
                switch (viewType) {
                    case LetterViewType:
                        view = LayoutInflater.from(context).inflate(R.layout.item_area_select_space, parent, false);
                        return new LetterViewHolder(view);
                    case AreaViewType:
                        // Level 0 rows use item_select_area_level_0; all deeper levels share
                        // item_select_area_level_2.
                        int resId = level == 0 ? R.layout.item_select_area_level_0
                                : R.layout.item_select_area_level_2;
                        view = LayoutInflater.from(context).inflate(resId, parent, false);
                        return new AreaViewHolder(view);
                    case InputViewType:
                        view = LayoutInflater.from(context).inflate(R.layout.item_area_input, parent, false);
                        return new InputViewHolder(view);
                }
                return null;
            }

            @Override
            protected void loadImage(ImageView imageView, String abbr) {
                if (AreaSelectView.this.listener != null) {
                    AreaSelectView.this.listener.loadImage(imageView, abbr);
                }
            }
        };

        // A selection made before the page existed is applied to the new adapter.
        adapter.setSelectedArea(selectedAreas[level]);
        adapter.setLevel(level);
        adapter.setOnAreaClickListener(new AreaSelectAdapter.OnAreaClickListener() {
            @Override
            public void onAreaClick(Area area) {
                // A click stores the selection and notifies the callback first. A leaf area clears
                // every deeper slot and reports the whole array. Otherwise deeper levels are
                // reset, only the next tab stays visible, and the pager grows to the next page and
                // moves onto it. For example, picking a level-1 area with a next level in a
                // four-level view shows tab 2, hides tab 3, clears slots 2 and 3, sets pageCount
                // to 3 and selects page 2. That page's empty list then triggers loadAreas(2).
                setArea(level, area);
                listener.onAreaSelected(level, area);
                if (!area.haveNextLevel()) {
                    for (int i = level + 1; i < selectedAreas.length; i++) {
                        selectedAreas[i] = null;
                    }
                    listener.onSelectedAreasChanged(selectedAreas);
                    return;
                }

                // 重置后面的
                for (int i = nextPage; i < levelNum; i++) {
                    setTabVisible(i <= nextPage, i);
                    listener.onAreaSelected(i, null);
                    selectedAreas[i] = null;
                    areaLists.set(i, new ArrayList<>());
                }

                // At the last level there is no next page to open, so the pager is left as it is.
                if (nextPage >= levelNum) return;

                setPageCount(nextPage + 1);
                viewPager.setCurrentItem(nextPage);
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        initSideBar(level, pageView);

        adapters[level] = adapter;
        pageViews[level] = pageView;
        return pageView;
    }

    /**
     * 字母列表
     */
    void updateSideBar(int level) {
        // Letters come from the sorted list, with A to Z used when there are none. "#" is always
        // put first so it can jump to the header above the major countries at level 0.
        List<String> letters = AreaUtils.extractLetters(areaLists.get(level));
        if (isEmpty(letters)) {
            letters = new ArrayList<>();
            for (int i = 'a'; i <= 'z'; i++) {
                letters.add(String.valueOf((char) i).toUpperCase(Locale.getDefault()));
            }
        }
        letters.add(0, "#");
        sideBars[level].setLetters(letters);
        // Height grows with the letter count at 10 dp plus 18 dp per letter; for example, 27
        // letters at density 2 give 20 + 36 × 27 = 992 px.
        sideBars[level].getLayoutParams().height = dpToPx(context, 10) + dpToPx(context, 18) * letters.size();
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Each level gets an empty list slot and a divider-plus-label pair, and tabViews and
        // areaLists are indexed by level from here on. The first tab's divider has no image.
        for (int i = 0; i < levelNum; i++) {
            areaLists.add(new ArrayList<>());
            TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.item_area_select_page_tab, tabLayout, false);
            tab.setText(tabNames[i]);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs from index 2 on ignore clicks until the level above has a selection.
                    if (index > 1 && selectedAreas[index - 1] == null) return;
                    viewPager.setCurrentItem(index);
                }
            });
            final ImageView img = new ImageView(context);
            if (i != 0) {
                img.setImageResource(R.drawable.bg_divider_select_area);
            }
            tabLayout.addView(img);
            tabLayout.addView(tab);

            tabViews.add(new Pair<View, TextView>(img, tab));
        }
    }

    /**
     * 设置Tab显示或隐藏
     *
     * @param visible
     * @param level
     */
    void setTabVisible(boolean visible, int level) {
        // The divider and the label are shown or hidden together.
        tabViews.get(level).first.setVisibility(visible ? VISIBLE : GONE);
        tabViews.get(level).second.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 初始化字母栏
     *
     * @param level
     * @param pageView
     */
    void initSideBar(final int level, final View pageView) {
        // Registers the bar at its level before updateSideBar, which reads sideBars[level].
        final QuickSideBarView sideBar = pageView.findViewById(R.id.quick_side_bar);
        sideBars[level] = sideBar;
        updateSideBar(level);
        sideBar.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                QuickSideBarTipsView tipsView = pageView.findViewById(R.id.side_bar_tip);
                tipsView.setText(letter, position, y + sideBar.getTop());

                List items = adapters[level].getItems();

                RecyclerView rv = pageViews[level].findViewById(R.id.rv);
                // Scrolls so that the first header whose letter matches sits at the top. A letter
                // without a header, such as "#" outside level 0, leaves the list where it is.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof AreaSelectAdapter.LetterHeader
                            && ((AreaSelectAdapter.LetterHeader) items.get(i)).letter.equals(letter)) {
                        rv.scrollToPosition(i);
                        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onLetterTouching(boolean showTips) {
                View view = pageView.findViewById(R.id.side_bar_tip);
                view.setVisibility(showTips ? VISIBLE : INVISIBLE);
            }
        });
    }


    /**
     * 判断集合是否为空（为 null 或长度为 0 即为空）。
     *
     * @param collection 数据。
     * @return true-数据为空；false-数据不为空。
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * dp转pix
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncation; for example, 18 dp at
        // density 1.5 gives 27 + 0.5 = 27.5, which becomes 27.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }

    /**
     * 回调
     */
    public interface AreaSelectCallback {

        /**
         * 加载地区
         *
         * @param level
         * @param listener
         */
        void loadAreas(int level, OnAreaLoadedListener listener);

        /**
         * 当区域选择
         *
         * @param currentLevel
         * @param area
         */
        void onAreaSelected(int currentLevel, Area area);

        /**
         * 已选择的区域改变
         *
         * @param areas
         */
        void onSelectedAreasChanged(Area[] areas);

        /**
         * 加载图片
         *
         * @param imageView
         * @param abbr
         */
        void loadImage(ImageView imageView, String abbr);
    }

    /**
     * Passed to AreaSelectCallback.loadAreas; calling onLoaded shows the returned list on the
     * requested page.
     */
    public interface OnAreaLoadedListener {
        void onLoaded(List<Area> areas);
    }
}
