package com.zenvitor.app.filter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e_2;
import androidx.fragment.app.h_2;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends h_2 {

    /**
     * fragments and titles are parallel lists; both add methods change both at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabPagerAdapter(e_2 fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }


    /**
     * Without this, pages inserted by addFragmentAt would not appear in place after a refresh.
     */
    @Override
    public int a(Object object) {
        // POSITION_NONE：刷新时重建页面
        return -2;
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }

    /**
     * location must be from 0 to the current size. Otherwise fragments.add throws before either
     * list changes.
     */
    public void addFragmentAt(int location, Fragment fragment, String title) {
        fragments.add(location, fragment);
        titles.add(location, title);
    }
}
