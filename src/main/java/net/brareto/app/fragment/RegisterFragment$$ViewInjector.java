/*
 * Binds the registration screen's twelve widgets into RegisterFragment's package-visible fields,
 * and reset clears them again. inject looks up each view by its layout id through the ButterKnife
 * Finder. findRequiredView fails with the quoted field description if the id is absent, and
 * castView then converts the found View to the field's declared type. reset sets the same fields
 * back to null, so the fragment keeps no view references after it runs.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

/**
 * T is bounded by RegisterFragment so the Finder can write straight into its fields; source is the
 * object passed to ButterKnife.inject, which RegisterFragment.onViewCreated supplies as its root
 * view.
 */
public class RegisterFragment$$ViewInjector<T extends RegisterFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair follows one pattern: look up the required view, then cast and assign it; the
    // description string appears only in the error when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.fragment_register_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragment_register_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.fragment_register_box, "field 'imageView_Box'");
    target.imageView_Box = finder.castView(view, R.id.fragment_register_box, "field 'imageView_Box'");
    view = finder.findRequiredView(source, R.id.fragment_register_regiser, "field 'imageView_Regiser'");
    target.imageView_Regiser = finder.castView(view, R.id.fragment_register_regiser, "field 'imageView_Regiser'");
    view = finder.findRequiredView(source, R.id.fragment_register_phonenumber, "field 'editText_PhoneNumber'");
    target.editText_PhoneNumber = finder.castView(view, R.id.fragment_register_phonenumber, "field 'editText_PhoneNumber'");
    view = finder.findRequiredView(source, R.id.fragment_register_referralphonenumber, "field 'editText_ReferralPhoneNumber'");
    target.editText_ReferralPhoneNumber = finder.castView(view, R.id.fragment_register_referralphonenumber, "field 'editText_ReferralPhoneNumber'");
    view = finder.findRequiredView(source, R.id.fragment_register_code, "field 'editText_Code'");
    target.editText_Code = finder.castView(view, R.id.fragment_register_code, "field 'editText_Code'");
    view = finder.findRequiredView(source, R.id.fragment_register_getcode, "field 'textView_GetCode'");
    target.textView_GetCode = finder.castView(view, R.id.fragment_register_getcode, "field 'textView_GetCode'");
    view = finder.findRequiredView(source, R.id.fragment_register_countdown, "field 'textView_CountDown'");
    target.textView_CountDown = finder.castView(view, R.id.fragment_register_countdown, "field 'textView_CountDown'");
    view = finder.findRequiredView(source, R.id.fragment_register_read, "field 'textView_Read'");
    target.textView_Read = finder.castView(view, R.id.fragment_register_read, "field 'textView_Read'");
    // castView targets TextView for these last three fields, matching the fragment's declarations,
    // which is enough for the getText reads made on them.
    view = finder.findRequiredView(source, R.id.et_register_name, "field 'et_register_name'");
    target.et_register_name = finder.castView(view, R.id.et_register_name, "field 'et_register_name'");
    view = finder.findRequiredView(source, R.id.et_register_pass, "field 'et_register_pass'");
    target.et_register_pass = finder.castView(view, R.id.et_register_pass, "field 'et_register_pass'");
    view = finder.findRequiredView(source, R.id.et_register_pass2, "field 'et_register_pass2'");
    target.et_register_pass2 = finder.castView(view, R.id.et_register_pass2, "field 'et_register_pass2'");
  }

  @Override
  public void reset(T target) {
    // Nulls every reference that inject set, in the same order, so the views can be released with
    // the layout.
    target.imageView_Back = null;
    target.imageView_Box = null;
    target.imageView_Regiser = null;
    target.editText_PhoneNumber = null;
    target.editText_ReferralPhoneNumber = null;
    target.editText_Code = null;
    target.textView_GetCode = null;
    target.textView_CountDown = null;
    target.textView_Read = null;
    target.et_register_name = null;
    target.et_register_pass = null;
    target.et_register_pass2 = null;
  }
}
