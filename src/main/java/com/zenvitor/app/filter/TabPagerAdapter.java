package com.zenvitor.app.filter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragments and titles are parallel lists; both add methods change both at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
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
    public int getItemPosition(Object object) {
        // POSITION_NONE：刷新时重建页面
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
     * location must be from 0 to the current size. Otherwise fragments.add throws before either
     * list changes.
     */
    public void addFragmentAt(int location, Fragment fragment, String title) {
        fragments.add(location, fragment);
        titles.add(location, title);
    }
}
