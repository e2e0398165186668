/*
 * Binds the balance text and the recharge image into FoodCouponFragment by layout id, and nulls
 * both fields in reset.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class FoodCouponFragment$$ViewInjector<T extends net.brareto.app.fragment.FoodCouponFragment> implements ButterKnife.Injector<T> {
  /**
   * A missing or wrongly typed view for either id makes ButterKnife fail, and the field
   * description is passed in for its error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_food_surplus, "field 'textView_Surplus'");
    target.textView_Surplus = finder.castView(view, R.id.fragment_food_surplus, "field 'textView_Surplus'");
    view = finder.findRequiredView(source, R.id.fragment_food_recharge, "field 'imageView_Recharge'");
    target.imageView_Recharge = finder.castView(view, R.id.fragment_food_recharge, "field 'imageView_Recharge'");
  }

  /**
   * Clears the two fields that inject sets.
   */
  @Override public void reset(T target) {
    target.textView_Surplus = null;
    target.imageView_Recharge = null;
  }
}
