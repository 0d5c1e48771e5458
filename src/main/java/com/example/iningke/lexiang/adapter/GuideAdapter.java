/*
 * Pages the caller's prebuilt intro views in list order. instantiateItem adds the view for a
 * position to the pager, first detaching it from any earlier parent, and destroyItem removes it
 * again. Each page's key object is the view itself.
 */
package com.example.iningke.lexiang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The intro pages: shows exactly the given views (the caller keeps listeners on them), one per
 * page.
 */
public class GuideAdapter extends PagerAdapter {
    List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that a former pass left attached somewhere else would throw when added, so it is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view without discarding it, so it can be added again when the pager returns
        // to that page.
        container.removeView((View) object);
    }
}
