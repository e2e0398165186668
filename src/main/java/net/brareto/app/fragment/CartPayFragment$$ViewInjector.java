/*
 * Binds the six views that CartPayFragment uses: each is looked up by resource id in the source
 * and cast into the matching field of the target, and reset sets the same fields back to null.
 * ButterKnife runs inject when the fragment calls ButterKnife.inject(this, view) in onCreateView,
 * so every field is filled before initData adds click listeners.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class CartPayFragment$$ViewInjector<T extends net.brareto.app.fragment.CartPayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is absent, so a layout
    // missing any of these views fails the whole inject call instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.lv_cart_pay, "field 'lv_cart_pay'");
    target.lv_cart_pay = finder.castView(view, R.id.lv_cart_pay, "field 'lv_cart_pay'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    view = finder.findRequiredView(source, R.id.tv_money_quan, "field 'tv_money_quan'");
    target.tv_money_quan = finder.castView(view, R.id.tv_money_quan, "field 'tv_money_quan'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tv_freight'");
    target.tv_freight = finder.castView(view, R.id.tv_freight, "field 'tv_freight'");
  }

  @Override public void reset(T target) {
    target.tv_back = null;
    target.lv_cart_pay = null;
    target.tv_all_price = null;
    target.tv_commit = null;
    target.tv_money_quan = null;
    target.tv_freight = null;
  }
}
