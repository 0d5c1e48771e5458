/*
 * Binds Address1Activity's back button, title text and three list views to their fields by id, and
 * clears them again on unbind.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class Address1Activity$$ViewBinder<T extends com.example.iningke.lexiang.activity.Address1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is absent, so the bound layout
   * must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    // The ids are lowercase listview1 to listview3 while the fields are listView1 to listView3;
    // the message names the field.
    view = finder.findRequiredView(source, R.id.listview1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listview1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listview2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.listview3, "field 'listView3'");
    target.listView3 = finder.castView(view, R.id.listview3, "field 'listView3'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleTv = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
  }
}
