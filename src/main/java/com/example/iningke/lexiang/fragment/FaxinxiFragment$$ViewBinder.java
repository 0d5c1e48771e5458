/*
 * Butter Knife binder for FaxinxiFragment: bind looks up the three photo slot views by id, casts
 * each to its field's type and stores it in the target, and unbind sets those fields back to null.
 */
package com.example.iningke.lexiang.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.iningke.lexiang.R;

public class FaxinxiFragment$$ViewBinder<T extends FaxinxiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of the three ids fails here rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture1, "field 'picture1'");
    target.picture1 = finder.castView(view, R.id.picture1, "field 'picture1'");
    view = finder.findRequiredView(source, R.id.picture2, "field 'picture2'");
    target.picture2 = finder.castView(view, R.id.picture2, "field 'picture2'");
    view = finder.findRequiredView(source, R.id.picture3, "field 'picture3'");
    target.picture3 = finder.castView(view, R.id.picture3, "field 'picture3'");
  }

  /**
   * Clears only the three fields that bind set; views found in initView are not touched.
   */
  @Override public void unbind(T target) {
    target.picture1 = null;
    target.picture2 = null;
    target.picture3 = null;
  }
}
