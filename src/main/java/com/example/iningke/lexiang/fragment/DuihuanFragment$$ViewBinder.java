/*
 * Binds the cofeCoin TextView of a DuihuanFragment. bind finds the view with that id in the source
 * and stores it in the target's field, and unbind sets the field back to null.
 */
package com.example.iningke.lexiang.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class DuihuanFragment$$ViewBinder<T extends com.example.iningke.lexiang.fragment.DuihuanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.cofeCoin, "field 'cofeCoin'");
    target.cofeCoin = finder.castView(view, R.id.cofeCoin, "field 'cofeCoin'");
  }

  @Override public void unbind(T target) {
    target.cofeCoin = null;
  }
}
