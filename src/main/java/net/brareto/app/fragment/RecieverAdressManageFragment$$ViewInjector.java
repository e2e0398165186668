/*
 * Binds the address list screen's back text, address RecyclerView and add button. inject finds
 * each required id in the source and casts it onto the target's field, and reset sets those three
 * fields back to null. A required id absent from the source makes findRequiredView fail, quoting
 * the field description.
 */
package net.brareto.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class RecieverAdressManageFragment$$ViewInjector<T extends RecieverAdressManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.lv_adress_list, "field 'lv_adress_list'");
    target.lv_adress_list = finder.castView(view, R.id.lv_adress_list, "field 'lv_adress_list'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'");
    target.tv_add_address = finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
  }

  @Override public void reset(T target) {
    target.tv_back = null;
    target.lv_adress_list = null;
    target.tv_add_address = null;
  }
}
