/*
 * Binds BianminXqActivity's views. bind looks up each of nine views in source by resource ID as a
 * required view, casts it to the matching field's type and stores it in target. unbind sets the
 * same nine fields back to null, so the activity keeps no view references after unbinding.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class BianminXqActivity$$ViewBinder<T extends BianminXqActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    // The ID and the field name differ here: the view with ID shoucang_btn is stored in the field
    // shoucang.
    view = finder.findRequiredView(source, R.id.shoucang_btn, "field 'shoucang'");
    target.shoucang = finder.castView(view, R.id.shoucang_btn, "field 'shoucang'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.dadianhua, "field 'dadianhua'");
    target.dadianhua = finder.castView(view, R.id.dadianhua, "field 'dadianhua'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, in the same order.
    target.layout_title = null;
    target.btnBack = null;
    target.titleTv = null;
    target.shoucang = null;
    target.title = null;
    target.telephone = null;
    target.address = null;
    target.content = null;
    target.dadianhua = null;
  }
}
