/*
 * Binds SettingFragment's nine views from the layout in inject and sets them back to null in
 * reset. Rows declared as plain View receive the found view directly. The back image, the toggle
 * image and the exit text go through castView to reach their ImageView and TextView types. A
 * missing id fails in findRequiredView with the quoted field description.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.iv_toggle, "field 'iv_toggle'");
    target.iv_toggle = finder.castView(view, R.id.iv_toggle, "field 'iv_toggle'");
    view = finder.findRequiredView(source, R.id.rl_profit, "field 'rl_profit'");
    // No cast is needed because rl_profit is declared as View, the type findRequiredView already
    // returns; the other row fields work the same way.
    target.rl_profit = view;
    view = finder.findRequiredView(source, R.id.rl_passwprd, "field 'rl_passwprd'");
    target.rl_passwprd = view;
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rl_user'");
    target.rl_user = view;
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rl_about'");
    target.rl_about = view;
    view = finder.findRequiredView(source, R.id.rl_contact_us, "field 'rl_contact_us'");
    target.rl_contact_us = view;
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
    target.rl_message = view;
  }

  @Override
  public void reset(T target) {
    // Clears each of the nine references set in inject.
    target.img_back = null;
    target.iv_toggle = null;
    target.rl_profit = null;
    target.rl_passwprd = null;
    target.rl_user = null;
    target.rl_about = null;
    target.rl_contact_us = null;
    target.tv_exit = null;
    target.rl_message = null;
  }
}
