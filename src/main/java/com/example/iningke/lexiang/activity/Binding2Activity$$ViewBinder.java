/*
 * Binds Binding2Activity's views: bind looks up five required views by ID and casts them into
 * target's fields, and unbind nulls the same five. The field code_edit is bound from ID code.
 * btnBack and titleTv are not bound here, because the activity finds them inside layout_title in
 * initView.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class Binding2Activity$$ViewBinder<T extends Binding2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.huoqu_btn, "field 'huoqu_btn'");
    target.huoqu_btn = finder.castView(view, R.id.huoqu_btn, "field 'huoqu_btn'");
    view = finder.findRequiredView(source, R.id.queding, "field 'queding'");
    target.queding = finder.castView(view, R.id.queding, "field 'queding'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code_edit'");
    target.code_edit = finder.castView(view, R.id.code, "field 'code_edit'");
  }

  @Override
  public void unbind(T target) {
    target.layout_title = null;
    target.huoqu_btn = null;
    target.queding = null;
    target.phone = null;
    target.code_edit = null;
  }
}
