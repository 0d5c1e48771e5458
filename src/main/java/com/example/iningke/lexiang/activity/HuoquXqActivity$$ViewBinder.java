/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * bind looks up each id through the supplied finder, which raises an error when a view is missing,
 * and casts the result to the field's declared type. unbind sets those same fields to null, so the
 * activity keeps no view references once its views are gone. Both methods cover the same nineteen
 * fields, so a field added to one must also be added to the other.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

/**
 * Generic over T so that any subclass of the activity can be bound by the same code. The fields it
 * writes are declared without an access modifier in the activity, so they are package-visible;
 * that is why this binder must stay in the same package.
 */
public class HuoquXqActivity$$ViewBinder<T extends HuoquXqActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the single view local: first look the id up, then cast the view and
   * store it in the field. The quoted string serves only to name the field in the error raised
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shoucang_btn_xq, "field 'shoucang'");
    target.shoucang = finder.castView(view, R.id.shoucang_btn_xq, "field 'shoucang'");
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    view = finder.findRequiredView(source, R.id.shopDesc, "field 'shopDesc'");
    target.shopDesc = finder.castView(view, R.id.shopDesc, "field 'shopDesc'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.words, "field 'words'");
    target.words = finder.castView(view, R.id.words, "field 'words'");
    view = finder.findRequiredView(source, R.id.pinyin, "field 'pinyin'");
    target.pinyin = finder.castView(view, R.id.pinyin, "field 'pinyin'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.chaoxie_btn, "field 'chaoxie_btn'");
    target.chaoxie_btn = finder.castView(view, R.id.chaoxie_btn, "field 'chaoxie_btn'");
    view = finder.findRequiredView(source, R.id.chaoxie_edit, "field 'chaoxie_edit'");
    target.chaoxie_edit = finder.castView(view, R.id.chaoxie_edit, "field 'chaoxie_edit'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.price1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.huodong_content, "field 'huodong_content'");
    target.huodong_content = finder.castView(view, R.id.huodong_content, "field 'huodong_content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.huodong, "field 'huodong'");
    target.huodong = finder.castView(view, R.id.huodong, "field 'huodong'");
    // The field name and the layout id differ here. hd_radioGroup is bound to R.id.radioGroup, and
    // it is separate from the activity's own radioGroup field, which is looked up by hand under
    // another id.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'hd_radioGroup'");
    target.hd_radioGroup = finder.castView(view, R.id.radioGroup, "field 'hd_radioGroup'");
    view = finder.findRequiredView(source, R.id.phone_btn, "field 'phone_btn'");
    target.phone_btn = finder.castView(view, R.id.phone_btn, "field 'phone_btn'");
    view = finder.findRequiredView(source, R.id.ditu_linear, "field 'ditu_linear'");
    target.ditu_linear = finder.castView(view, R.id.ditu_linear, "field 'ditu_linear'");
  }

  /**
   * Clears every field bound above, in the same order, and leaves the target's other state
   * untouched. Any field that bind sets but this method does not clear would keep holding its
   * view.
   */
  @Override public void unbind(T target) {
    target.shoucang = null;
    target.pingjia = null;
    target.shopDesc = null;
    target.shopName = null;
    target.telephone = null;
    target.address = null;
    target.words = null;
    target.pinyin = null;
    target.title = null;
    target.chaoxie_btn = null;
    target.chaoxie_edit = null;
    target.price = null;
    target.price1 = null;
    target.huodong_content = null;
    target.time = null;
    target.huodong = null;
    target.hd_radioGroup = null;
    target.phone_btn = null;
    target.ditu_linear = null;
  }
}
