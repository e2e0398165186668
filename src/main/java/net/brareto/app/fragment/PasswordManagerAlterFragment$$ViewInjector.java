/*
 * Binds the five view fields of PasswordManagerAlterFragment from its layout and nulls them in
 * reset. Each id is a required lookup that throws if missing, and castView fits the view to the
 * field's type. The id ed_password fills the field password, ed_password2 fills password2, and the
 * tv_login view becomes the confirm button textView_QueDing.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class PasswordManagerAlterFragment$$ViewInjector<T extends PasswordManagerAlterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.ed_old_password, "field 'ed_old_password'");
    target.ed_old_password = finder.castView(view, R.id.ed_old_password, "field 'ed_old_password'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'password'");
    target.password = finder.castView(view, R.id.ed_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.ed_password2, "field 'password2'");
    target.password2 = finder.castView(view, R.id.ed_password2, "field 'password2'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'textView_QueDing'");
    target.textView_QueDing = finder.castView(view, R.id.tv_login, "field 'textView_QueDing'");
  }

  /**
   * Clears every field that inject set.
   */
  @Override public void reset(T target) {
    target.iv_back = null;
    target.ed_old_password = null;
    target.password = null;
    target.password2 = null;
    target.textView_QueDing = null;
  }
}
