/*
 * Binds BanlanceFragment's four views. inject finds each id in source through ButterKnife's
 * Finder, failing if a view is missing, and casts it into the matching field. reset clears all
 * four fields so the fragment keeps no view references.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class BanlanceFragment$$ViewInjector<T extends BanlanceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_banlance_surplus, "field 'textView_Surplus'");
    target.textView_Surplus = finder.castView(view, R.id.fragment_banlance_surplus, "field 'textView_Surplus'");
    view = finder.findRequiredView(source, R.id.fragment_banlance_convert, "field 'textView_Convert'");
    target.textView_Convert = finder.castView(view, R.id.fragment_banlance_convert, "field 'textView_Convert'");
    // The recharge control is bound to an ImageView field. castView converts the found view to
    // that type, so the layout view there must be an ImageView or a subclass.
    view = finder.findRequiredView(source, R.id.fragment_banlance_recharge, "field 'imageView_Recharge'");
    target.imageView_Recharge = finder.castView(view, R.id.fragment_banlance_recharge, "field 'imageView_Recharge'");
    view = finder.findRequiredView(source, R.id.fragment_banlance_detail, "field 'textView_Detail'");
    target.textView_Detail = finder.castView(view, R.id.fragment_banlance_detail, "field 'textView_Detail'");
  }

  @Override public void reset(T target) {
    target.textView_Surplus = null;
    target.textView_Convert = null;
    target.imageView_Recharge = null;
    target.textView_Detail = null;
  }
}
