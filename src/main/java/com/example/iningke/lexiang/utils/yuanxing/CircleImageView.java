/*
 * All drawing is inherited from RoundImageView, and the three constructors only pass their
 * arguments up, so the view can be created in code or inflated from XML with or without a default
 * style attribute.
 */
package com.example.iningke.lexiang.utils.yuanxing;

import android.content.Context;
import android.util.AttributeSet;

import com.example.iningke.lexiang.view.RoundImageView;

/**
 * A round avatar image: the picture cut to a circle.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater calls when this view appears in an XML layout.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
