/*
 * Binds six views of the password-recovery layout to the fragment's fields by resource id, and
 * clears them again. inject looks up each id in source through the finder and casts the view to
 * the field's declared type. The description string names the field if the lookup or cast fails.
 * reset nulls the same six fields so the fragment keeps no view references after its views go
 * away.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class ForgetPasswordFragment$$ViewInjector<T extends net.brareto.app.fragment.ForgetPasswordFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when the id is absent from source, so every one of these ids must
     * exist in the inflated layout.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_forget_password_back, "field 'imageView_Back'");
        target.imageView_Back = finder.castView(view, R.id.fragment_forget_password_back, "field 'imageView_Back'");
        view = finder.findRequiredView(source, R.id.fragment_forget_password_phonenumber, "field 'editText_PhoneNumber'");
        target.editText_PhoneNumber = finder.castView(view, R.id.fragment_forget_password_phonenumber, "field 'editText_PhoneNumber'");
        view = finder.findRequiredView(source, R.id.fragment_forget_password_authcode, "field 'editText_AuthCode'");
        target.editText_AuthCode = finder.castView(view, R.id.fragment_forget_password_authcode, "field 'editText_AuthCode'");
        view = finder.findRequiredView(source, R.id.fragment_forget_password_butn, "field 'button_Get'");
        target.button_Get = finder.castView(view, R.id.fragment_forget_password_butn, "field 'button_Get'");
        view = finder.findRequiredView(source, R.id.fragment_forget_password_showTime, "field 'textView_Time'");
        target.textView_Time = finder.castView(view, R.id.fragment_forget_password_showTime, "field 'textView_Time'");
        view = finder.findRequiredView(source, R.id.fragment_forget_password_submit, "field 'textView_Submit'");
        target.textView_Submit = finder.castView(view, R.id.fragment_forget_password_submit, "field 'textView_Submit'");
    }

    /**
     * Each field set in inject is nulled here, so the two methods must list the same fields.
     */
    @Override public void reset(T target) {
        target.imageView_Back = null;
        target.editText_PhoneNumber = null;
        target.editText_AuthCode = null;
        target.button_Get = null;
        target.textView_Time = null;
        target.textView_Submit = null;
    }
}
