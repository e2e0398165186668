/*
 * Binds the eight widgets GoodsSearchFragment needs from an inflated layout into its fields, and
 * clears them again. inject does one look-up per field: it finds the view by resource id, requires
 * it to exist, then casts it to the field's declared type. reset sets the same fields back to
 * null, so both methods must stay in step with the fragment's annotated fields.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class GoodsSearchFragment$$ViewInjector<T extends net.brareto.app.fragment.GoodsSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is missing from
    // source, so a layout lacking any of these ids fails here instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lv_goods_history, "field 'lv_goods_history'");
    target.lv_goods_history = finder.castView(view, R.id.lv_goods_history, "field 'lv_goods_history'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    target.ll_history = finder.castView(view, R.id.ll_history, "field 'll_history'");
    view = finder.findRequiredView(source, R.id.ll_search_list, "field 'll_search_list'");
    target.ll_search_list = finder.castView(view, R.id.ll_search_list, "field 'll_search_list'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.img_search_clear, "field 'img_search_clear'");
    target.img_search_clear = finder.castView(view, R.id.img_search_clear, "field 'img_search_clear'");
  }

  /**
   * Called when the binding is released; nulling every bound field drops the fragment's references
   * to the old view hierarchy.
   */
  @Override public void reset(T target) {
    target.img_back = null;
    target.et_search = null;
    target.lv_goods_history = null;
    target.ll_history = null;
    target.ll_search_list = null;
    target.tv_clear = null;
    target.tv_search = null;
    target.img_search_clear = null;
  }
}
