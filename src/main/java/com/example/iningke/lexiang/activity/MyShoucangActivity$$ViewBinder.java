/*
 * Binds the favourites screen's title, back button, two radio buttons with their group, list and
 * pull-to-refresh scroll view from the given source into the target, and clears them on unbind.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyShoucangActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyShoucangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title and back button are looked up directly in the source, not inside a title bar, so
    // those ids must be unique within the source.
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.sc_xinxi, "field 'sc_xinxi'");
    target.sc_xinxi = finder.castView(view, R.id.sc_xinxi, "field 'sc_xinxi'");
    view = finder.findRequiredView(source, R.id.sc_gg, "field 'sc_gg'");
    target.sc_gg = finder.castView(view, R.id.sc_gg, "field 'sc_gg'");
    // The two buttons above and this group are bound separately. The target gets sc_xinxi, sc_gg
    // and sc_rg as three independent fields.
    view = finder.findRequiredView(source, R.id.sc_rg, "field 'sc_rg'");
    target.sc_rg = finder.castView(view, R.id.sc_rg, "field 'sc_rg'");
    // The list comes from the listview id and the refresh container from pullto. Both are
    // required.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pullto, "field 'pullto'");
    target.pullto = finder.castView(view, R.id.pullto, "field 'pullto'");
  }

  /**
   * Nulls all seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.btnBack = null;
    target.sc_xinxi = null;
    target.sc_gg = null;
    target.sc_rg = null;
    target.listView = null;
    target.pullto = null;
  }
}
