package net.brareto.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class PasswordSetWithdrawFragment$$ViewInjector<T extends PasswordSetWithdrawFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = (View) finder.findRequiredView(source, R.id.ed_password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.ed_password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.ed_password2, "field 'password2'");
    target.password2 = (EditText) finder.castView(view, R.id.ed_password2, "field 'password2'");
    view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'textView_QueDing'");
    target.textView_QueDing = (TextView) finder.castView(view, R.id.tv_login, "field 'textView_QueDing'");
  }

  @Override public void reset(T target) {
    target.iv_back = null;
    target.password = null;
    target.password2 = null;
    target.textView_QueDing = null;
  }
}
