/*
 * Binds this detail screen's five text views from the given source, each found by its id and cast
 * into the same-named field of the target, and later clears them again.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class DongtaiXqActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.DongtaiXqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // source, so every view here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.faburen, "field 'faburen'");
    target.faburen = finder.castView(view, R.id.faburen, "field 'faburen'");
    view = finder.findRequiredView(source, R.id.fenxiang, "field 'fenxiang'");
    target.fenxiang = finder.castView(view, R.id.fenxiang, "field 'fenxiang'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.neirong, "field 'neirong'");
    target.neirong = finder.castView(view, R.id.neirong, "field 'neirong'");
  }

  /**
   * Nulls every bound field, so no view stays referenced through the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.faburen = null;
    target.fenxiang = null;
    target.time = null;
    target.neirong = null;
  }
}
