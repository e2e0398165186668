/*
 * Finds the order list and the empty-state text by id in source and stores them in the target's
 * two fields; findRequiredView fails when either id is absent. reset sets those same fields to
 * null so the target no longer references the views.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class OrdeSendoutFragment$$ViewInjector<T extends net.brareto.app.fragment.OrdeSendoutFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_orde_pay_list, "field 'fragment_orde_pay_list'");
    target.fragment_orde_pay_list = finder.castView(view, R.id.fragment_orde_pay_list, "field 'fragment_orde_pay_list'");
    view = finder.findRequiredView(source, R.id.tv_no_date, "field 'tv_no_date'");
    target.tv_no_date = finder.castView(view, R.id.tv_no_date, "field 'tv_no_date'");
  }

  public void reset(T target) {
    target.fragment_orde_pay_list = null;
    target.tv_no_date = null;
  }
}
