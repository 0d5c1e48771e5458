/*
 * Loads an image from a URL into an ImageView through Glide, tied to the view's context.
 */
package com.dalvirex.baseproject.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagLoaderUtils {

    public static void showImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
