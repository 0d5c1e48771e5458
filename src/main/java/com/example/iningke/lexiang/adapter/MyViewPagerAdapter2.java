package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.DongtaiXqActivity;

import java.util.List;

/**
 * Platform-news carousel. It keeps the caller's lists (filled in place): page i shows imgs[i]
 * loaded with imgUrls[i]; a tap opens that news item (DongtaiXqActivity, "uid" = uids[i]), as
 * a tap on a news row does.
 */
public class MyViewPagerAdapter2 extends PagerAdapter {
    List<String> imgUrls;
    List<ImageView> imgs;
    Context context;
    List<String> uids;

    public MyViewPagerAdapter2(List<String> imgUrls, List<ImageView> imgs, Context context, List<String> uids) {
        this.imgUrls = imgUrls;
        this.imgs = imgs;
        this.context = context;
        this.uids = uids;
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
                // The caller does not clear uids before a refill, so the uids of the latest
                // response are the last imgUrls.size() entries.
                int index = uids.size() - imgUrls.size() + position;
                if (index < 0 || index >= uids.size()) {
                    return;
                }
                Intent intent = new Intent(context, DongtaiXqActivity.class);
                intent.putExtra("uid", uids.get(index));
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
