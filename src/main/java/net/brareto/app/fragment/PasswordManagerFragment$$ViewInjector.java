/*
 * Binds the seven views of the payment-password hub fragment by resource id and nulls them in
 * reset. The three row containers are plain View fields, so they are assigned straight from
 * findRequiredView. The three labels and the back image go through castView to match their
 * declared types. The quoted description is used in the error raised when a required view is
 * missing.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class PasswordManagerFragment$$ViewInjector<T extends net.brareto.app.fragment.PasswordManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // seetingPassword, replcePassword and forgetPassword are declared as View, so no cast is
    // needed.
    view = finder.findRequiredView(source, R.id.rl_settingpasswprd, "field 'seetingPassword'");
    target.seetingPassword = view;
    view = finder.findRequiredView(source, R.id.rl_replcepasswprd, "field 'replcePassword'");
    target.replcePassword = view;
    view = finder.findRequiredView(source, R.id.rl_forgetpasswprd, "field 'forgetPassword'");
    target.forgetPassword = view;
    view = finder.findRequiredView(source, R.id.tv_set_pass, "field 'tv_set_pass'");
    target.tv_set_pass = finder.castView(view, R.id.tv_set_pass, "field 'tv_set_pass'");
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "field 'tv_forget_pass'");
    target.tv_forget_pass = finder.castView(view, R.id.tv_forget_pass, "field 'tv_forget_pass'");
    view = finder.findRequiredView(source, R.id.tv_alter_pass, "field 'tv_alter_pass'");
    target.tv_alter_pass = finder.castView(view, R.id.tv_alter_pass, "field 'tv_alter_pass'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
  }

  /**
   * reset clears the same seven fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.seetingPassword = null;
    target.replcePassword = null;
    target.forgetPassword = null;
    target.tv_set_pass = null;
    target.tv_forget_pass = null;
    target.tv_alter_pass = null;
    target.img_back = null;
  }
}
