/*
 * Binds the six view fields of Page4Fragment from its inflated layout and clears them again.
 * inject looks each id up as a required view and casts it to the field's declared type. reset sets
 * every bound field back to null.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class Page4Fragment$$ViewInjector<T extends Page4Fragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so if an id is absent from the source, ButterKnife
   * throws an error naming the field instead of leaving it null. castView then fits the view to
   * the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_me, "field 'gv_me'");
    target.gv_me = finder.castView(view, R.id.gv_me, "field 'gv_me'");
    view = finder.findRequiredView(source, R.id.img_user_image, "field 'img_user_image'");
    target.img_user_image = finder.castView(view, R.id.img_user_image, "field 'img_user_image'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
    target.ll_user = finder.castView(view, R.id.ll_user, "field 'll_user'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
  }

  /**
   * Drops every reference set by inject, so the fragment holds no views after reset.
   */
  @Override public void reset(T target) {
    target.gv_me = null;
    target.img_user_image = null;
    target.ll_user = null;
    target.tv_login = null;
    target.tv_user_name = null;
    target.tv_level = null;
  }
}
