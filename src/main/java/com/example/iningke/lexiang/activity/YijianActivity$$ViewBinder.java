/*
 * Binds the views of YijianActivity: bind looks up each required view by id in the source, casts
 * it to the field's type and stores it on the target, and unbind sets the same nine fields back to
 * null. findRequiredView fails if an id is absent from the layout, and castView fails if the view
 * has another type; the quoted strings name the field for those error messages.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class YijianActivity$$ViewBinder<T extends YijianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (ImageView) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
    target.tijiao = (TextView) finder.castView(view, R.id.tijiao, "field 'tijiao'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.picture1, "field 'picture1'");
    target.picture1 = (ImageView) finder.castView(view, R.id.picture1, "field 'picture1'");
    view = finder.findRequiredView(source, R.id.picture2, "field 'picture2'");
    target.picture2 = (ImageView) finder.castView(view, R.id.picture2, "field 'picture2'");
    view = finder.findRequiredView(source, R.id.picture3, "field 'picture3'");
    target.picture3 = (ImageView) finder.castView(view, R.id.picture3, "field 'picture3'");
    // The layout id is checkbox while the field is checkBox; the message names the field.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Drops the view references once the screen is done with them, clearing exactly the fields that
   * bind set.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleTv = null;
    target.tijiao = null;
    target.content = null;
    target.phone = null;
    target.picture1 = null;
    target.picture2 = null;
    target.picture3 = null;
    target.checkBox = null;
  }
}
