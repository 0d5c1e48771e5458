/*
 * Shows a list of picture addresses from the starting intent as full-screen pages of a ViewPager,
 * one ImageView per page, each loaded by Glide. initData builds urls once, before the adapter is
 * set, and the adapter then reads urls by position. Pages are created and removed as the pager
 * asks for them.
 */
package com.example.iningke.lexiang.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of the extra "list" full screen, one page each, starting at the index
 * "post"; a tap closes it. With the extra "pingjia" the entries are paths on the server (a
 * comment's pictures), which get the server's address in front.
 */
public class BigPicActivity extends LexiangActivity {

    ViewPager pager;
    /**
     * Filled once in initData, before the adapter is set; the adapter's page count and its pages
     * both read it by position.
     */
    List<String> urls = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_big_pic;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.big_pic_pager);
    }

    @Override
    public void initData() {
        // A missing list leaves urls empty, so the pager shows no page.
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        boolean onServer = getIntent().getStringExtra("pingjia") != null;
        if (list != null) {
            for (String url : list) {
                // Only relative entries get the server base in front: "/a.png" becomes the base
                // plus "/a.png". An entry starting with "http", or a null one, is kept as it is,
                // and without "pingjia" every entry is kept.
                urls.add(onServer && url != null && !url.startsWith("http") ? "http://203.0.113.10:8080/cafe" + url : url);
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(BigPicActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap anywhere on the picture closes the screen.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(BigPicActivity.this).load(urls.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, which is also that page's key.
                container.removeView((View) object);
            }
        });
        // Opens on the "post" index, or page 0 when the extra is absent. It runs after setAdapter
        // so the pager already has pages to move to.
        pager.setCurrentItem(getIntent().getIntExtra("post", 0));
    }
}
