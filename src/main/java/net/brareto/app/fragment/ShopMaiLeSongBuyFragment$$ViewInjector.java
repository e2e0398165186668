/*
 * Binds rv_mai_le_fan and img_huigun of ShopMaiLeSongBuyFragment from the source view through the
 * ButterKnife Finder. reset sets both fields to null.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class ShopMaiLeSongBuyFragment$$ViewInjector<T extends ShopMaiLeSongBuyFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView looks each view up by id, and castView assigns it with the field's type.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_mai_le_fan, "field 'rv_mai_le_fan'");
    target.rv_mai_le_fan = finder.castView(view, R.id.rv_mai_le_fan, "field 'rv_mai_le_fan'");
    view = finder.findRequiredView(source, R.id.img_huigun, "field 'img_huigun'");
    target.img_huigun = finder.castView(view, R.id.img_huigun, "field 'img_huigun'");
  }

  @Override
  public void reset(T target) {
    target.rv_mai_le_fan = null;
    target.img_huigun = null;
  }
}
