/*
 * Binds LuckPanFragment's four widgets (balance text, wheel view, back image and start button)
 * from the inflated layout by resource id, each one required and cast to its field's type; reset
 * nulls the same four fields when the binding is released.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class LuckPanFragment$$ViewInjector<T extends net.brareto.app.fragment.LuckPanFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_luckpan_text, "field 'textView_Yue'");
    target.textView_Yue = finder.castView(view, R.id.fragment_luckpan_text, "field 'textView_Yue'");
    view = finder.findRequiredView(source, R.id.fragment_luckpan, "field 'luckyPanView'");
    target.luckyPanView = finder.castView(view, R.id.fragment_luckpan, "field 'luckyPanView'");
    view = finder.findRequiredView(source, R.id.fragment_luck_back, "field 'imageView_back'");
    target.imageView_back = finder.castView(view, R.id.fragment_luck_back, "field 'imageView_back'");
    view = finder.findRequiredView(source, R.id.id_start_btn, "field 'imageView_butn'");
    target.imageView_butn = finder.castView(view, R.id.id_start_btn, "field 'imageView_butn'");
  }

  /**
   * Must list the same fields as inject, so that no reference to a released view remains.
   */
  @Override public void reset(T target) {
    target.textView_Yue = null;
    target.luckyPanView = null;
    target.imageView_back = null;
    target.imageView_butn = null;
  }
}
