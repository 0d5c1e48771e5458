/*
 * Builds one tappable TextView per page title of a ViewPager inside a horizontally scrolling row.
 * setViewPager makes the tabs and links them both ways: a tab click moves the pager, and a page
 * change calls select, which recolours the tabs and centres the chosen one. It requires the pager
 * to have its adapter before setViewPager is called.
 */
package com.example.iningke.lexiang.utils.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of the ViewPager's page titles. A tap on a title selects its page; the
 * selected page's title is highlighted and scrolled into view.
 */
public class CategoryTabStrip extends HorizontalScrollView {

    /**
     * Parsed once when the class loads and shared by all instances.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#ff5a00");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * A HorizontalScrollView takes a single child, so all the tabs live inside this one
     * LinearLayout.
     */
    private final LinearLayout tabs;
    private ViewPager pager;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow wider than the strip, and that extra width is what
        // makes it scroll.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call clears the old tabs and registers one more page-change listener on the pager, and
     * adapter.getCount throws if no adapter is set yet.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Converts 12dp to pixels; for example, at a display density of 2.0 this gives 24px of
        // padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so the click listener captures this tab's own index rather
            // than the loop variable.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener only fires on later changes, so the page already shown is highlighted here
        // by hand.
        select(pager.getCurrentItem());
    }

    /**
     * Colours only the tab at position as selected and then scrolls it toward the centre of the
     * strip.
     */
    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Returns null for an out-of-range position, for example with an empty adapter, and then
        // no scroll is posted.
        final View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Posted so that it runs after layout, when the tab's getLeft and getWidth hold real
            // values.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with left 300, tab width 100 and strip width 400, it
                    // scrolls to 300 - 150 = 150, and a negative target is clamped to 0 by the
                    // scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
