/*
 * Binds the ad detail's eight text views from the given source into the target, and clears them on
 * unbind. Each field takes the name of its own id.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyggXqActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyggXqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a layout without any one of these ids stops the binding with that
    // field's description.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shopDesc, "field 'shopDesc'");
    target.shopDesc = finder.castView(view, R.id.shopDesc, "field 'shopDesc'");
    view = finder.findRequiredView(source, R.id.huodong_content, "field 'huodong_content'");
    target.huodong_content = finder.castView(view, R.id.huodong_content, "field 'huodong_content'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.words, "field 'words'");
    target.words = finder.castView(view, R.id.words, "field 'words'");
  }

  /**
   * Nulls every bound field, in the same order they were bound.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.shopName = null;
    target.shopDesc = null;
    target.huodong_content = null;
    target.telephone = null;
    target.address = null;
    target.words = null;
  }
}
