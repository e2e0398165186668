/*
 * Binds the nine LoginActivity view fields to views found by id in a source, and clears them
 * again. For each field, findRequiredView looks up the id and fails when the view is missing,
 * using the quoted field description in its error. castView then converts the view to the field's
 * declared type. reset sets the same nine fields back to null, so the activity should not use them
 * after a reset until inject runs again.
 */
package net.brareto.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class LoginActivity$$ViewInjector<T extends net.brareto.app.ui.LoginActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.img_login_user, "field 'img_login_user'");
    target.img_login_user = finder.castView(view, R.id.img_login_user, "field 'img_login_user'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
    target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
    view = finder.findRequiredView(source, R.id.et_user_pass, "field 'et_user_pass'");
    target.et_user_pass = finder.castView(view, R.id.et_user_pass, "field 'et_user_pass'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    // The id is all lower case while the field is tv_ForgePassword; each spelling must match the
    // layout and the LoginActivity field respectively.
    view = finder.findRequiredView(source, R.id.tv_forgepassword, "field 'tv_ForgePassword'");
    target.tv_ForgePassword = finder.castView(view, R.id.tv_forgepassword, "field 'tv_ForgePassword'");
    view = finder.findRequiredView(source, R.id.img_search_pass, "field 'img_search_pass'");
    target.img_search_pass = finder.castView(view, R.id.img_search_pass, "field 'img_search_pass'");
    view = finder.findRequiredView(source, R.id.img_search_tel, "field 'img_search_tel'");
    target.img_search_tel = finder.castView(view, R.id.img_search_tel, "field 'img_search_tel'");
  }

  @Override public void reset(T target) {
    target.iv_back = null;
    target.img_login_user = null;
    target.et_user_name = null;
    target.et_user_pass = null;
    target.tv_login = null;
    target.tv_register = null;
    target.tv_ForgePassword = null;
    target.img_search_pass = null;
    target.img_search_tel = null;
  }
}
