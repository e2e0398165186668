/*
 * Binds the five view fields of ShopBannerShowFragment from the inflated source view by resource
 * id through the ButterKnife Finder. reset sets the same fields back to null so the fragment keeps
 * no view references.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class ShopBannerShowFragment$$ViewInjector<T extends ShopBannerShowFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up with findRequiredView and then cast to the field's declared type. The
   * text passed with each call names the field, so a missing or wrongly typed view can be traced
   * to the field that caused it.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.gv_goods, "field 'gv_goods'");
    target.gv_goods = finder.castView(view, R.id.gv_goods, "field 'gv_goods'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tv_shuoming'");
    target.tv_shuoming = finder.castView(view, R.id.tv_shuoming, "field 'tv_shuoming'");
    view = finder.findRequiredView(source, R.id.tv_no_date, "field 'tv_no_date'");
    target.tv_no_date = finder.castView(view, R.id.tv_no_date, "field 'tv_no_date'");
  }

  /**
   * Clears exactly the fields that inject sets.
   */
  @Override
  public void reset(T target) {
    target.img_back = null;
    target.gv_goods = null;
    target.tv_title = null;
    target.tv_shuoming = null;
    target.tv_no_date = null;
  }
}
