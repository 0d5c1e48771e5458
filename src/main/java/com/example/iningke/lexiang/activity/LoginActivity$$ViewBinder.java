/*
 * Copies the four annotated login widgets into a LoginActivity: bind looks each id up in the
 * source and casts it into the matching field, and unbind sets those same fields back to null.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class LoginActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.tvlogqq, "field 'tv_logqq'");
    target.tv_logqq = finder.castView(view, R.id.tvlogqq, "field 'tv_logqq'");
    view = finder.findRequiredView(source, R.id.tvweixin, "field 'tvweixin'");
    target.tvweixin = finder.castView(view, R.id.tvweixin, "field 'tvweixin'");
  }

  /**
   * Clearing each field means the activity stops holding these views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.password = null;
    target.tv_logqq = null;
    target.tvweixin = null;
  }
}
