/*
 * Binds the address form's views from a layout source. inject looks up each required id through
 * the finder and stores the view on the matching target field, casting it to that field's type.
 * reset clears the same fields to null. A required id missing from the source makes
 * findRequiredView fail, and the quoted field description is used in that failure. The fragment
 * may use these fields only after inject has run.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class RecieverAddressAddFragment$$ViewInjector<T extends RecieverAddressAddFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup-and-assign pair is independent of the others, so their order has no effect on the
   * result.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_address_selected, "field 'tv_address_selected'");
    target.tv_address_selected = finder.castView(view, R.id.tv_address_selected, "field 'tv_address_selected'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.et_details_adddress, "field 'et_details_adddress'");
    target.et_details_adddress = finder.castView(view, R.id.et_details_adddress, "field 'et_details_adddress'");
    view = finder.findRequiredView(source, R.id.et_fixed_tel, "field 'et_fixed_tel'");
    target.et_fixed_tel = finder.castView(view, R.id.et_fixed_tel, "field 'et_fixed_tel'");
    view = finder.findRequiredView(source, R.id.et_postcode, "field 'et_postcode'");
    target.et_postcode = finder.castView(view, R.id.et_postcode, "field 'et_postcode'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // The default-address row is stored without castView because its field is declared as a plain
    // View, so any view type fits.
    view = finder.findRequiredView(source, R.id.rl_defult_checked, "field 'rl_defult_checked'");
    target.rl_defult_checked = view;
    view = finder.findRequiredView(source, R.id.img_check_address, "field 'img_check_address'");
    target.img_check_address = finder.castView(view, R.id.img_check_address, "field 'img_check_address'");
  }

  /**
   * Nulls exactly the ten fields that inject assigned, so the target holds no references into the
   * old view tree.
   */
  @Override public void reset(T target) {
    target.tv_back = null;
    target.tv_address_selected = null;
    target.et_name = null;
    target.et_tel = null;
    target.et_details_adddress = null;
    target.et_fixed_tel = null;
    target.et_postcode = null;
    target.btn_save = null;
    target.rl_defult_checked = null;
    target.img_check_address = null;
  }
}
