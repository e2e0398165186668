/*
 * Binds the two views of MyMessageFragment from a view tree and clears them again. inject looks up
 * each id under source, casts the view to the field's type and assigns it to the target. reset
 * nulls both fields.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class MyMessageFragment$$ViewInjector<T extends MyMessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent under source, and the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.fragment_my_message_back, "field 'imageView_Back'");
    target.imageView_Back = finder.castView(view, R.id.fragment_my_message_back, "field 'imageView_Back'");
    view = finder.findRequiredView(source, R.id.fragment_my_message_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_my_message_listview, "field 'listView'");
  }

  /**
   * Drops both view references and leaves every other field of the target untouched.
   */
  @Override public void reset(T target) {
    target.imageView_Back = null;
    target.listView = null;
  }
}
