package com.zenvitor.app.filter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragments, titles and ids are parallel lists; both add methods change all of them at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Long> ids = new ArrayList<>();
    private long nextId = 0;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        ids.add(nextId++);
    }


    /**
     * Without this, pages inserted by addFragmentAt would not appear in place after a refresh.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE：刷新时重建页面
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * location must be from 0 to the current size. Otherwise fragments.add throws before any
     * list changes.
     */
    public void addFragmentAt(int location, Fragment fragment, String title) {
        fragments.add(location, fragment);
        titles.add(location, title);
        ids.add(location, nextId++);
    }
}
