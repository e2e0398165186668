/*
 * Binds CityListFragment's grid, back button and current-city label by resource id into its fields
 * when the fragment calls ButterKnife.inject in onCreateView; reset sets all three back to null,
 * and a missing id makes findRequiredView throw with the quoted field name.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class CityListFragment$$ViewInjector<T extends net.brareto.app.fragment.CityListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_city, "field 'gv_city'");
    target.gv_city = finder.castView(view, R.id.gv_city, "field 'gv_city'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tv_current_city'");
    target.tv_current_city = finder.castView(view, R.id.tv_current_city, "field 'tv_current_city'");
  }

  @Override public void reset(T target) {
    target.gv_city = null;
    target.tv_back = null;
    target.tv_current_city = null;
  }
}
