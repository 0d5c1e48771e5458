// A small replacement written for this app: one button of a row's swipe menu (width, icon, background).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    int width;
    int icon;
    Drawable background;

    public SwipeMenuItem(Context context) { }

    public void setWidth(int width) { this.width = width; }

    public void setIcon(int resId) { icon = resId; }

    public void setBackground(Drawable background) { this.background = background; }
}
