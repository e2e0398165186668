/*
 * Binds the nine views of AlterPasswordFragment. inject looks up each id in the given source
 * through ButterKnife's Finder and casts the view into the matching field. reset sets those same
 * fields back to null. ButterKnife runs inject when the fragment calls ButterKnife.inject in
 * onViewCreated, so every field is filled before the fragment's initData touches it.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class AlterPasswordFragment$$ViewInjector<T extends AlterPasswordFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, with the quoted field name in its message, when the id is absent from
   * source, so injection stops at the first missing view. castView then converts the found view to
   * the declared field type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_alter_password_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragment_alter_password_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.fragment_alter_password_complete, "field 'textView_Complete'");
    target.textView_Complete = finder.castView(view, R.id.fragment_alter_password_complete, "field 'textView_Complete'");
    view = finder.findRequiredView(source, R.id.fragment_alter_password_oldpassword, "field 'editText_OldPassword'");
    target.editText_OldPassword = finder.castView(view, R.id.fragment_alter_password_oldpassword, "field 'editText_OldPassword'");
    view = finder.findRequiredView(source, R.id.fragment_alter_password_newpassword, "field 'editText_NewPassword'");
    target.editText_NewPassword = finder.castView(view, R.id.fragment_alter_password_newpassword, "field 'editText_NewPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_newpassword, "field 'et_confirm_newpassword'");
    target.et_confirm_newpassword = finder.castView(view, R.id.et_confirm_newpassword, "field 'et_confirm_newpassword'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.et_yanzheng, "field 'et_yanzheng'");
    target.et_yanzheng = finder.castView(view, R.id.et_yanzheng, "field 'et_yanzheng'");
    // The code button and countdown text use ids from the forget-password naming. They must still
    // exist in the layout this fragment inflates, or injection fails here.
    view = finder.findRequiredView(source, R.id.fragment_forget_password_butn, "field 'button_Get'");
    target.button_Get = finder.castView(view, R.id.fragment_forget_password_butn, "field 'button_Get'");
    view = finder.findRequiredView(source, R.id.fragment_forget_password_showTime, "field 'textView_Time'");
    target.textView_Time = finder.castView(view, R.id.fragment_forget_password_showTime, "field 'textView_Time'");
  }

  /**
   * Only the field references are cleared. Listeners that initData attached to the views stay on
   * those views.
   */
  @Override public void reset(T target) {
    target.imageView_Back = null;
    target.textView_Complete = null;
    target.editText_OldPassword = null;
    target.editText_NewPassword = null;
    target.et_confirm_newpassword = null;
    target.et_tel = null;
    target.et_yanzheng = null;
    target.button_Get = null;
    target.textView_Time = null;
  }
}
