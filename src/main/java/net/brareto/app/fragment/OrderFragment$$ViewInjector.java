/*
 * Binds OrderFragment's back icon, tab bar and view pager by id from source into the target's
 * three fields, with findRequiredView failing when an id is missing. reset nulls the same three
 * fields so the target drops its references to those views.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class OrderFragment$$ViewInjector<T extends net.brareto.app.fragment.OrderFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.fragment_order_tab, "field 'fragment_order_tab'");
    target.fragment_order_tab = finder.castView(view, R.id.fragment_order_tab, "field 'fragment_order_tab'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vp_order'");
    target.vp_order = finder.castView(view, R.id.vp_order, "field 'vp_order'");
  }

  public void reset(T target) {
    target.img_back = null;
    target.fragment_order_tab = null;
    target.vp_order = null;
  }
}
