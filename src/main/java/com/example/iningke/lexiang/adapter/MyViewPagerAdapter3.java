/*
 * Pages the caller's picture URLs, creating a new cropped ImageView for each page and loading it
 * with Glide. Tapping a page opens a full-screen popup whose own pager holds the same list and
 * starts at the tapped position. getItemPosition makes every page be rebuilt after
 * notifyDataSetChanged, so changes the caller makes to the list are shown.
 */
package com.example.iningke.lexiang.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;

import java.util.List;

/**
 * Picture pager of the detail screens (notice, ad, my ad). It keeps the caller's list of full
 * URLs; one page per URL. A tap shows the pictures full screen (dialog_photo_entry1 with
 * MyViewPagerAdapter4), opened at the tapped one.
 */
public class MyViewPagerAdapter3 extends PagerAdapter {
    List<String> imgUrls;
    Activity activity;

    public MyViewPagerAdapter3(List<String> imgUrls, Activity activity) {
        this.imgUrls = imgUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The adapter reads the caller's list at call time, so the caller has to call
        // notifyDataSetChanged after editing it.
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone on each change, which costs a reload but never leaves a
        // page showing a stale URL.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A new view is made for every instantiation; none are kept, so destroyItem only has to
        // remove it.
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(imgUrls.get(position)).placeholder(R.mipmap.default_bm)
                .error(R.mipmap.default_bm).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager container serves as the popup's anchor, and the page's captured
                // position becomes the popup's first page.
                seeBigImg(container, position);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void seeBigImg(View anchor, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_entry1, null);
        // The window covers the whole screen in both directions, so the enlarged pictures sit on
        // top of the activity.
        PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus plus a background drawable lets the popup take key and touch events, so the back
        // key can close it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The anchor only supplies the window token; with full-size dimensions the offsets of 0, 0
        // place the popup over the entire screen.
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.dongtai_viewpager);
        // The popup gets the same list object and its own window, so it shows the same pictures
        // and can close itself.
        viewPager.setAdapter(new MyViewPagerAdapter4(imgUrls, activity, window));
        // The item is set after the adapter, because before an adapter is present there are no
        // pages for the position to refer to.
        viewPager.setCurrentItem(position);
    }
}
