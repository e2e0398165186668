/*
 * Binds the six views of the conversion screen into ConvertCowFragment's fields by their layout
 * ids, and clears them again. inject looks up each id in source with findRequiredView and then
 * casts the found view to the field's declared type. reset sets the same fields back to null. The
 * fragment triggers inject through ButterKnife.inject in onViewCreated.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class ConvertCowFragment$$ViewInjector<T extends net.brareto.app.fragment.ConvertCowFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup comes before its cast, and the third argument names the field in the error that
   * ButterKnife reports when an id is missing or the view has the wrong type. Binding stops at the
   * first failure, so later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_convert_cow_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragment_convert_cow_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.fragment_convert_cow_price, "field 'textView_Price'");
    target.textView_Price = finder.castView(view, R.id.fragment_convert_cow_price, "field 'textView_Price'");
    view = finder.findRequiredView(source, R.id.fragment_convert_cow_confirm, "field 'linearLayout_Confirm'");
    target.linearLayout_Confirm = finder.castView(view, R.id.fragment_convert_cow_confirm, "field 'linearLayout_Confirm'");
    view = finder.findRequiredView(source, R.id.fragment_convert_cow_forgetpassword, "field 'textView_ForgetPassword'");
    target.textView_ForgetPassword = finder.castView(view, R.id.fragment_convert_cow_forgetpassword, "field 'textView_ForgetPassword'");
    view = finder.findRequiredView(source, R.id.fragment_convert_cow_password, "field 'editText_Password'");
    target.editText_Password = finder.castView(view, R.id.fragment_convert_cow_password, "field 'editText_Password'");
    view = finder.findRequiredView(source, R.id.fragment_convert_cow_sum, "field 'editText_Sum'");
    target.editText_Sum = finder.castView(view, R.id.fragment_convert_cow_sum, "field 'editText_Sum'");
  }

  /**
   * Nulls exactly the six fields that inject sets, so the fragment stops holding references to
   * views it no longer shows.
   */
  @Override public void reset(T target) {
    target.imageView_Back = null;
    target.textView_Price = null;
    target.linearLayout_Confirm = null;
    target.textView_ForgetPassword = null;
    target.editText_Password = null;
    target.editText_Sum = null;
  }
}
