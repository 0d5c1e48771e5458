package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.HuoquXqActivity;

import java.util.List;

/**
 * Home carousel. It keeps the caller's lists (filled in place, in the same order): page i shows
 * imgs[i] loaded with imgUrls[i] (full URLs); uids[i] is the uid of the ad the slide shows, and a
 * tap opens that ad (HuoquXqActivity, "uid"). One page per URL, so the caller's dots and
 * wrap-around match.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    List<String> imgUrls;
    List<ImageView> imgs;
    Context context;
    List<String> uids;
    /** The screen a tap opens. */
    Class<?> detail;

    public MyViewPagerAdapter(List<String> imgUrls, List<ImageView> imgs, Context context, List<String> uids) {
        this(imgUrls, imgs, context, uids, HuoquXqActivity.class);
    }

    MyViewPagerAdapter(List<String> imgUrls, List<ImageView> imgs, Context context, List<String> uids, Class<?> detail) {
        this.imgUrls = imgUrls;
        this.imgs = imgs;
        this.context = context;
        this.uids = uids;
        this.detail = detail;
    }

    /** The uid a tap on page position hands on; null for none. */
    String uid(int position) {
        return uids.get(position);
    }

    @Override
    public int getCount() {
        return Math.min(imgUrls.size(), imgs.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The lists are refilled in place with new ImageViews, so every old page is dropped.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = imgs.get(position);
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(imgUrls.get(position)).placeholder(R.mipmap.default_gg)
                .error(R.mipmap.default_gg).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = uid(position);
                if (uid == null) {
                    return;
                }
                Intent intent = new Intent(context, detail);
                intent.putExtra("uid", uid);
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
