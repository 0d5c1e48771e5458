/*
 * A ListView measured against an effectively unbounded AT_MOST height, so it takes the full height
 * of all its rows and leaves scrolling to an outer ScrollView.
 */
package com.example.iningke.lexiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, for use inside a ScrollView.
 */
public class scrollviewListview extends ListView {

    public scrollviewListview(Context context) {
        super(context);
    }

    public scrollviewListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public scrollviewListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is small enough for the size bits of a MeasureSpec, whose top two
        // bits hold the mode; Integer.MAX_VALUE itself would overlap them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
