/*
 * Binds the account screen's title bar, avatar, name, phone and password-change views from the
 * given source into the target, and clears them on unbind. Several fields differ in name from
 * their ids.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyAccountActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.touxiang, "field 'touxiang'");
    target.touxiang = finder.castView(view, R.id.touxiang, "field 'touxiang'");
    // Field and id names differ here and below: photos comes from photo, nicheng from username,
    // xiugai_mima from shezhi3 and phone from shezhi4. A renamed id must be changed in these
    // pairs.
    view = finder.findRequiredView(source, R.id.photo, "field 'photos'");
    target.photos = finder.castView(view, R.id.photo, "field 'photos'");
    view = finder.findRequiredView(source, R.id.username, "field 'nicheng'");
    target.nicheng = finder.castView(view, R.id.username, "field 'nicheng'");
    view = finder.findRequiredView(source, R.id.shezhi3, "field 'xiugai_mima'");
    target.xiugai_mima = finder.castView(view, R.id.shezhi3, "field 'xiugai_mima'");
    view = finder.findRequiredView(source, R.id.shezhi4, "field 'phone'");
    target.phone = finder.castView(view, R.id.shezhi4, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phone_bd, "field 'phone_bd'");
    target.phone_bd = finder.castView(view, R.id.phone_bd, "field 'phone_bd'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  /**
   * Nulls all eight fields that bind set.
   */
  @Override public void unbind(T target) {
    target.layout_title = null;
    target.touxiang = null;
    target.photos = null;
    target.nicheng = null;
    target.xiugai_mima = null;
    target.phone = null;
    target.phone_bd = null;
    target.name = null;
  }
}
