/*
 * Binds five views of FaggFragment's layout into its fields by resource ID and clears them again.
 * bind fills the start and end date rows, their two date labels and the map row, which the
 * fragment's handlers then use. unbind sets the same fields back to null.
 */
package com.example.iningke.lexiang.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class FaggFragment$$ViewBinder<T extends FaggFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each ID is looked up in source. findRequiredView fails with an exception if the view is
   * absent, and castView fails if the view has the wrong type; the quoted text names the field in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rt_birthday, "field 'startTime'");
    target.startTime = (LinearLayout) finder.castView(view, R.id.rt_birthday, "field 'startTime'");
    view = (View) finder.findRequiredView(source, R.id.rt_birthday2, "field 'stopTime'");
    target.stopTime = (LinearLayout) finder.castView(view, R.id.rt_birthday2, "field 'stopTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
    view = (View) finder.findRequiredView(source, R.id.tv_birthday2, "field 'tv_birthday2'");
    target.tv_birthday2 = (TextView) finder.castView(view, R.id.tv_birthday2, "field 'tv_birthday2'");
    view = (View) finder.findRequiredView(source, R.id.ditu_linear, "field 'ditu_linear'");
    target.ditu_linear = (LinearLayout) finder.castView(view, R.id.ditu_linear, "field 'ditu_linear'");
  }

  /**
   * Nulls exactly the fields that bind set, so the fragment keeps no reference to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.startTime = null;
    target.stopTime = null;
    target.tv_birthday = null;
    target.tv_birthday2 = null;
    target.ditu_linear = null;
  }
}
