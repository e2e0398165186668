/*
 * Binds the back button, the empty-state text, the title and the pull-to-refresh list into
 * DetailFragment by layout id, and nulls them again in reset. Each view is looked up with
 * findRequiredView and then cast to its field's type.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class DetailFragment$$ViewInjector<T extends net.brareto.app.fragment.DetailFragment> implements ButterKnife.Injector<T> {
  /**
   * The list field is a PullToRefreshListView, so castView must find that type under
   * fragment_detail_listview.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_detail_back, "field 'imageView_back'");
    target.imageView_back = finder.castView(view, R.id.fragment_detail_back, "field 'imageView_back'");
    view = finder.findRequiredView(source, R.id.fragment_goods_details_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.fragment_goods_details_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.fragment_detail_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.fragment_detail_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.fragment_detail_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_detail_listview, "field 'listView'");
  }

  /**
   * Clears the same four fields that inject sets.
   */
  @Override public void reset(T target) {
    target.imageView_back = null;
    target.textView = null;
    target.textView_title = null;
    target.listView = null;
  }
}
