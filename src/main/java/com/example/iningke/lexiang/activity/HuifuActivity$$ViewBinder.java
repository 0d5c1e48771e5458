/*
 * ButterKnife binder for HuifuActivity. bind looks up each of the ten views the activity uses by
 * resource id and stores it in the matching field, and unbind sets those same fields back to null.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class HuifuActivity$$ViewBinder<T extends HuifuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which raises an error naming the field when the id
   * is absent from source. castView then converts the view to the field's declared type. Note that
   * the resource id checkbox fills the field spelled checkBox.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (ImageView) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
    target.tijiao = (TextView) finder.castView(view, R.id.tijiao, "field 'tijiao'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = (View) finder.findRequiredView(source, R.id.picture1, "field 'picture1'");
    target.picture1 = (ImageView) finder.castView(view, R.id.picture1, "field 'picture1'");
    view = (View) finder.findRequiredView(source, R.id.picture2, "field 'picture2'");
    target.picture2 = (ImageView) finder.castView(view, R.id.picture2, "field 'picture2'");
    view = (View) finder.findRequiredView(source, R.id.picture3, "field 'picture3'");
    target.picture3 = (ImageView) finder.castView(view, R.id.picture3, "field 'picture3'");
    view = (View) finder.findRequiredView(source, R.id.yincang, "field 'yincang'");
    target.yincang = (LinearLayout) finder.castView(view, R.id.yincang, "field 'yincang'");
  }

  /**
   * Nulls the same ten fields that bind set, so the activity no longer holds the views. After
   * this, any handler reading these fields sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleTv = null;
    target.tijiao = null;
    target.content = null;
    target.phone = null;
    target.checkBox = null;
    target.picture1 = null;
    target.picture2 = null;
    target.picture3 = null;
    target.yincang = null;
  }
}
