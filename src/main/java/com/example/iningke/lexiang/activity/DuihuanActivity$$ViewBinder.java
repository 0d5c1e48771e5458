/*
 * Binds DuihuanActivity's fanhui and cofeCoin fields to their views. bind looks each view up by id
 * through the finder, which fails on a missing required view, and casts it to the field's type;
 * unbind sets both fields back to null so the activity no longer refers to those views.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class DuihuanActivity$$ViewBinder<T extends DuihuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fanhui, "field 'fanhui'");
    target.fanhui = finder.castView(view, R.id.fanhui, "field 'fanhui'");
    view = finder.findRequiredView(source, R.id.cofeCoin, "field 'cofeCoin'");
    target.cofeCoin = finder.castView(view, R.id.cofeCoin, "field 'cofeCoin'");
  }

  @Override
  public void unbind(T target) {
    target.fanhui = null;
    target.cofeCoin = null;
  }
}
