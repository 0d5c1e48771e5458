// A small replacement written for this app: attached to an activity, it lays its menu view over the content at the
// left (or, in RIGHT mode, the right) edge, as wide as the screen minus the behind offset (or the behind width);
// toggle() shows and hides it, and a tap on the dimmed rest of the screen hides it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private int mode;
    private View menu;
    private int behindOffset, behindWidth = -1;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { toggle(); }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (menu != null) ((LayoutParams) menu.getLayoutParams()).gravity = gravity();
        requestLayout();
    }

    public void setMenu(int layoutResId) {
        if (menu != null) removeView(menu);
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        menu.setClickable(true); // taps on the menu's empty parts do not close it
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity()));
    }

    /** No effect: the menu lies over the content, so no shadow is drawn. */
    public void setShadowDrawable(int resId) { }

    public void setShadowDrawable(Drawable drawable) { }

    /** No effect: the menu opens and closes through toggle(). */
    public void setTouchModeAbove(int touchMode) { }

    /** The menu is as wide as this view minus the offset. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behindWidth = -1;
        requestLayout();
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        requestLayout();
    }

    /** How much the content is dimmed while the menu shows (0 to 1). */
    public void setFadeDegree(float degree) {
        setBackgroundColor(Color.argb(Math.round(255 * Math.max(0f, Math.min(1f, degree))), 0, 0, 0));
    }

    /** Lays this view over the activity's content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof SlidingMenu) content.removeViewAt(i);
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        if (getVisibility() == VISIBLE) bringToFront();
    }

    private int gravity() { return (mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (menu != null) {
            int width = behindWidth >= 0 ? behindWidth : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
            menu.getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
