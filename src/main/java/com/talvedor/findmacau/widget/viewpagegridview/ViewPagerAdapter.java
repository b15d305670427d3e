/*
 * Serves a growing list of ready page views to a ViewPager. The page object for each position is
 * the View itself, so isViewFromObject is an identity check, and instantiateItem and destroyItem
 * only attach and detach the same instances. add appends and notifies the pager; nothing ever
 * removes a view.
 */
package com.talvedor.findmacau.widget.viewpagegridview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over a list of ready-made page views.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> mViews = new ArrayList<>();

    public void add(List<View> views) {
        mViews.addAll(views);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A View can have only one parent, and adding one that is still attached elsewhere throws
        // IllegalStateException, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
