/*
 * Binds BianminActivity's title text and title bar layout to their fields by id, and clears both
 * on unbind.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class BianminActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.BianminActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView casts each found view to the field's declared type, so the layout's views must match
   * those types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
  }

  /**
   * Drops both view references.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.layout_title = null;
  }
}
