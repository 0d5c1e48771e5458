/*
 * Binds RuzhuActivity's button and its three input fields, looking each up by id and casting it to
 * the field's type. unbind clears the same four fields.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class RuzhuActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.RuzhuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups has no effect; any one of the four ids missing from the source makes
   * findRequiredView throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ruzhu_btn, "field 'ruzhu_btn'");
    target.ruzhu_btn = finder.castView(view, R.id.ruzhu_btn, "field 'ruzhu_btn'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ruzhu_btn = null;
    target.address = null;
    target.shopName = null;
    target.telephone = null;
  }
}
