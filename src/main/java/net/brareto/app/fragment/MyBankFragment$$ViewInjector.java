/*
 * Binds the back and add images, the card list and the empty-state text of the bank-card list
 * screen into MyBankFragment by resource id, each required and cast to its field type. reset
 * clears the same four fields.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class MyBankFragment$$ViewInjector<T extends net.brareto.app.fragment.MyBankFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field rather than the id, so a failure message points
        // to imageView_Back.
        view = finder.findRequiredView(source, R.id.fragment_my_bank_back, "field 'imageView_Back'");
        target.imageView_Back = finder.castView(view, R.id.fragment_my_bank_back, "field 'imageView_Back'");
        view = finder.findRequiredView(source, R.id.fragment_my_bank_add, "field 'imageView_Add'");
        target.imageView_Add = finder.castView(view, R.id.fragment_my_bank_add, "field 'imageView_Add'");
        view = finder.findRequiredView(source, R.id.fragment_my_bank_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.fragment_my_bank_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.tv_no_date, "field 'tv_no_date'");
        target.tv_no_date = finder.castView(view, R.id.tv_no_date, "field 'tv_no_date'");
    }

    @Override public void reset(T target) {
        target.imageView_Back = null;
        target.imageView_Add = null;
        target.listView = null;
        target.tv_no_date = null;
    }
}
