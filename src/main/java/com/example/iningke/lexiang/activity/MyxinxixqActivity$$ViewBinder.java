/*
 * Fills sixteen view fields of MyxinxixqActivity in a single pass. Each field is looked up by its
 * id in the source and cast to the field's declared type. The pass covers the text fields, the
 * three pictures, the two reason fields, the title bar and several action views. unbind later sets
 * every one of those fields back to null. bind has to run before the activity reads any of these
 * fields. After unbind, each field is null until bind runs again.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class MyxinxixqActivity$$ViewBinder<T extends com.example.iningke.lexiang.activity.MyxinxixqActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when its id is absent from the source, so a layout that lacks any
   * of these views fails here rather than later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.baocun, "field 'baocun'");
    target.baocun = finder.castView(view, R.id.baocun, "field 'baocun'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.fabu_address, "field 'fabu_address'");
    target.fabu_address = finder.castView(view, R.id.fabu_address, "field 'fabu_address'");
    view = finder.findRequiredView(source, R.id.hangye, "field 'hangye'");
    target.hangye = finder.castView(view, R.id.hangye, "field 'hangye'");
    view = finder.findRequiredView(source, R.id.hangye_tanchu, "field 'hangye_tanchu'");
    target.hangye_tanchu = finder.castView(view, R.id.hangye_tanchu, "field 'hangye_tanchu'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.linear_address, "field 'linear_address'");
    target.linear_address = finder.castView(view, R.id.linear_address, "field 'linear_address'");
    // picture1, picture2 and picture3 come from three separate ids, so each of the three can be
    // cast to its own field independently.
    view = finder.findRequiredView(source, R.id.picture1, "field 'picture1'");
    target.picture1 = finder.castView(view, R.id.picture1, "field 'picture1'");
    view = finder.findRequiredView(source, R.id.picture2, "field 'picture2'");
    target.picture2 = finder.castView(view, R.id.picture2, "field 'picture2'");
    view = finder.findRequiredView(source, R.id.picture3, "field 'picture3'");
    target.picture3 = finder.castView(view, R.id.picture3, "field 'picture3'");
    // reason and reason1 are two distinct views with their own ids; a layout must contain both.
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.reason1, "field 'reason1'");
    target.reason1 = finder.castView(view, R.id.reason1, "field 'reason1'");
    view = finder.findRequiredView(source, R.id.shanchu, "field 'shanchu'");
    target.shanchu = finder.castView(view, R.id.shanchu, "field 'shanchu'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears exactly the sixteen fields that bind set, in the same alphabetical order. Any field
   * added to bind also has to be added here, or the activity keeps a reference to that view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.address = null;
    target.baocun = null;
    target.content = null;
    target.fabu_address = null;
    target.hangye = null;
    target.hangye_tanchu = null;
    target.layout_title = null;
    target.linear_address = null;
    target.picture1 = null;
    target.picture2 = null;
    target.picture3 = null;
    target.reason = null;
    target.reason1 = null;
    target.shanchu = null;
    target.telephone = null;
    target.title = null;
  }
}
