/*
 * Binds the views of the bank-card add/edit form into a MyBankAddFragment and clears them again.
 * inject looks up each view by resource id in the given source, casts it to the type of the target
 * field and stores it. reset nulls the same nine fields. The fragment calls this through
 * ButterKnife.inject right after inflating its layout, so every field is set before initData and
 * initView touch them.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class MyBankAddFragment$$ViewInjector<T extends net.brareto.app.fragment.MyBankAddFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout has no view with
        // this id, so a renamed id shows up at injection time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = finder.findRequiredView(source, R.id.tv_bankName, "field 'tv_bankName'");
        target.tv_bankName = finder.castView(view, R.id.tv_bankName, "field 'tv_bankName'");
        view = finder.findRequiredView(source, R.id.iv_bank_icon, "field 'iv_bank_icon'");
        target.iv_bank_icon = finder.castView(view, R.id.iv_bank_icon, "field 'iv_bank_icon'");
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
        target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
        view = finder.findRequiredView(source, R.id.et_cart_number, "field 'et_cart_number'");
        target.et_cart_number = finder.castView(view, R.id.et_cart_number, "field 'et_cart_number'");
        view = finder.findRequiredView(source, R.id.et_sopenBank, "field 'et_sopenBank'");
        target.et_sopenBank = finder.castView(view, R.id.et_sopenBank, "field 'et_sopenBank'");
        view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
        target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // No castView here, because the target field is declared as a plain View and any view type
        // is accepted.
        view = finder.findRequiredView(source, R.id.ll_selected_bank, "field 'll_selected_bank'");
        target.ll_selected_bank = view;
    }

    /**
     * Run when the fragment drops its views, so it does not keep references to them.
     */
    @Override public void reset(T target) {
        target.tv_back = null;
        target.tv_bankName = null;
        target.iv_bank_icon = null;
        target.tv_sure = null;
        target.et_cart_number = null;
        target.et_sopenBank = null;
        target.et_tel = null;
        target.tv_title = null;
        target.ll_selected_bank = null;
    }
}
