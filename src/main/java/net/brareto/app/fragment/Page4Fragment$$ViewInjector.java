package net.brareto.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

import net.brareto.app.widget.RoundImageViewPerson;
import net.brareto.app.widget.ScrollGridView;

public class Page4Fragment$$ViewInjector<T extends Page4Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gv_me, "field 'gv_me'");
    target.gv_me = (ScrollGridView) finder.castView(view, R.id.gv_me, "field 'gv_me'");
    view = (View) finder.findRequiredView(source, R.id.img_user_image, "field 'img_user_image'");
    target.img_user_image = (RoundImageViewPerson) finder.castView(view, R.id.img_user_image, "field 'img_user_image'");
    view = (View) finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
    target.ll_user = (LinearLayout) finder.castView(view, R.id.ll_user, "field 'll_user'");
    view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = (TextView) finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = (TextView) finder.castView(view, R.id.tv_level, "field 'tv_level'");
  }

  @Override public void reset(T target) {
    target.gv_me = null;
    target.img_user_image = null;
    target.ll_user = null;
    target.tv_login = null;
    target.tv_user_name = null;
    target.tv_level = null;
  }
}
