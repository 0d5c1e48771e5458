/*
 * Binds MyxinxiActivity's title bar and swipe-menu list by looking each view up by id in the
 * source and casting it to its field's type. unbind sets both fields back to null so the activity
 * stops holding the views.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class MyxinxiActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyxinxiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    // The listView field is filled from the swListview2 id; the quoted text only names the field
    // in the error raised when that view is absent.
    view = finder.findRequiredView(source, R.id.swListview2, "field 'listView'");
    target.listView = finder.castView(view, R.id.swListview2, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.layout_title = null;
    target.listView = null;
  }
}
