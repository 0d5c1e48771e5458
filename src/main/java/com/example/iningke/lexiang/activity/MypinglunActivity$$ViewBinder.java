/*
 * Binding helper that finds the title text view in the layout, assigns it to MypinglunActivity's
 * titleTv field, and clears it again on unbind.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MypinglunActivity$$ViewBinder<T extends MypinglunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    // castView casts the found view to the field's TextView type.
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
  }
}
