/*
 * Binds the comment list view of the product-comments layout to the fragment's ListView_PingJia
 * field by id, and reset nulls that field again.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class GoodsDetailsFragmentAssess$$ViewInjector<T extends net.brareto.app.fragment.GoodsDetailsFragmentAssess> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_listview, "field 'ListView_PingJia'");
        target.ListView_PingJia = finder.castView(view, R.id.id_listview, "field 'ListView_PingJia'");
    }

    @Override public void reset(T target) {
        target.ListView_PingJia = null;
    }
}
