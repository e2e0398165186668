/*
 * Binds GoodsImageFragment's imageView_Goods to the view with id fragment_goods_image inside the
 * given source, failing if that view is absent, and clears the field again on reset.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class GoodsImageFragment$$ViewInjector<T extends GoodsImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_goods_image, "field 'imageView_Goods'");
    target.imageView_Goods = finder.castView(view, R.id.fragment_goods_image, "field 'imageView_Goods'");
  }

  @Override public void reset(T target) {
    target.imageView_Goods = null;
  }
}
