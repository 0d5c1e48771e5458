/*
 * Pages through pictures, one full-size ImageView per entry of imgUrls, loaded by Glide with
 * default_bm shown while loading and on failure. instantiateItem adds each view to the container
 * and returns that same view as the page key, so isViewFromObject can compare by identity and
 * destroyItem can remove the key by casting it back. Tapping any page dismisses the window given
 * to the constructor.
 */
package com.example.iningke.lexiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;

import java.util.List;

/**
 * Full-screen picture viewer inside a PopupWindow: one page per full URL, the whole picture on
 * black; a tap on a page closes the window.
 */
public class MyViewPagerAdapter4 extends PagerAdapter {
    /**
     * Must not be null: getCount reads its size and instantiateItem indexes it with positions 0 to
     * size-1.
     */
    List<String> imgUrls;
    Context context;
    /**
     * May be null; a tap then does nothing.
     */
    PopupWindow window;

    public MyViewPagerAdapter4(List<String> imgUrls, Context context, PopupWindow window) {
        this.imgUrls = imgUrls;
        this.context = context;
        this.window = window;
    }

    @Override
    public int getCount() {
        // Three URLs give three pages; an empty list gives none.
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the whole picture to fit, keeping its proportions, so the unused space
        // shows the black background.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // The page has to be in the container before it is returned, or the pager has nothing to
        // show for this position.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(imgUrls.get(position)).placeholder(R.mipmap.default_bm)
                .error(R.mipmap.default_bm).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because object is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }
}
