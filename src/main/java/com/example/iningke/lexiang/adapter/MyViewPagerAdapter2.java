package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.example.iningke.lexiang.activity.DongtaiXqActivity;

import java.util.List;

/**
 * Platform-news carousel: pages as the home carousel's, but a tap opens that news item
 * (DongtaiXqActivity, "uid"), as a tap on a news row does.
 */
public class MyViewPagerAdapter2 extends MyViewPagerAdapter {

    public MyViewPagerAdapter2(List<String> imgUrls, List<ImageView> imgs, Context context, List<String> uids) {
        super(imgUrls, imgs, context, uids, DongtaiXqActivity.class);
    }

    /**
     * The caller does not clear uids before a refill, so the uids of the latest response are the
     * last imgUrls.size() entries.
     */
    @Override
    String uid(int position) {
        int index = uids.size() - imgUrls.size() + position;
        return index < 0 || index >= uids.size() ? null : uids.get(index);
    }
}
