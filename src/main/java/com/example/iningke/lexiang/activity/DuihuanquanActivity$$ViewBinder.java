/*
 * Binds the title bar and list of this screen from the given source into the target's fields, and
 * clears them on unbind.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.scrollviewListview;

public class DuihuanquanActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.DuihuanquanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    // The list field is named listView, but its layout id is listview.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.layout_title = null;
    target.listView = null;
  }
}
