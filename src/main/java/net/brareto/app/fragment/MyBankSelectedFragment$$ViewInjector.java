/*
 * Binds the back text and the bank RecyclerView into MyBankSelectedFragment by resource id, each
 * required and cast to its field type. reset clears both fields when the views are dropped.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class MyBankSelectedFragment$$ViewInjector<T extends net.brareto.app.fragment.MyBankSelectedFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = finder.findRequiredView(source, R.id.rv_bank_selected, "field 'rv_bank_selected'");
        target.rv_bank_selected = finder.castView(view, R.id.rv_bank_selected, "field 'rv_bank_selected'");
    }

    @Override public void reset(T target) {
        target.tv_back = null;
        target.rv_bank_selected = null;
    }
}
