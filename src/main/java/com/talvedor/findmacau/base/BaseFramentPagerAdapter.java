/*
 * Serves a fixed list of fragments to a ViewPager by position and reads each tab title from the
 * fragment's own arguments.
 */
package com.talvedor.findmacau.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments for a ViewPager with tabs; each page's title is the "title" argument its
 * fragment was created with (newInstance(.., title)).
 */
public class BaseFramentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied; its size and order define the pages.
     */
    private final List<? extends BaseFragment> mFragments;

    public BaseFramentPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle arguments = mFragments.get(position).getArguments();
        // A fragment without arguments, or without a "title" entry, yields a null title.
        return arguments == null ? null : arguments.getString("title");
    }
}
