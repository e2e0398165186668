/*
 * Binds the description list view to the fragment's mListView_JianJie field by id, and reset nulls
 * that field again.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class GoodsDetailsFragmentIntro$$ViewInjector<T extends net.brareto.app.fragment.GoodsDetailsFragmentIntro> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_listview, "field 'mListView_JianJie'");
        target.mListView_JianJie = finder.castView(view, R.id.id_listview, "field 'mListView_JianJie'");
    }

    @Override public void reset(T target) {
        target.mListView_JianJie = null;
    }
}
