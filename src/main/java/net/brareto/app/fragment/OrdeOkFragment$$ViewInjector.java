/*
 * Copies the list view and the empty-state text view from an inflated layout into an
 * OrdeOkFragment's fields, and nulls both on reset.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brareto.app.R;

public class OrdeOkFragment$$ViewInjector<T extends net.brareto.app.fragment.OrdeOkFragment> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout lacks this id, so both ids must
    // exist in it.
    view = finder.findRequiredView(source, R.id.fragment_orde_pay_list, "field 'fragment_orde_pay_list'");
    target.fragment_orde_pay_list = finder.castView(view, R.id.fragment_orde_pay_list, "field 'fragment_orde_pay_list'");
    view = finder.findRequiredView(source, R.id.tv_no_date, "field 'tv_no_date'");
    target.tv_no_date = finder.castView(view, R.id.tv_no_date, "field 'tv_no_date'");
  }

  @Override public void reset(T target) {
    target.fragment_orde_pay_list = null;
    target.tv_no_date = null;
  }
}
