/*
 * Binds fifteen views of the cart fragment's layout to that fragment's fields and clears them
 * again, following ButterKnife's Injector contract. inject finds each view by resource ID in the
 * given source and casts it to the type of the matching field. reset sets the same fields back to
 * null. The two methods cover the same fields, so a field added to one belongs in the other.
 */
package net.brareto.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brareto.app.R;

/**
 * T is bounded by Page3Fragment, so the injector can assign the fragment's package-visible fields
 * directly; those fields therefore cannot be private.
 */
public class Page3Fragment$$ViewInjector<T extends net.brareto.app.fragment.Page3Fragment> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView raises an error when the ID is not found in source, and castView converts
     * the view to the field's declared type; the quoted text names the field in any error message.
     * Each pair of lines repeats this lookup-then-cast step for one field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.elv_goods_cart, "field 'elv_goods_cart'");
        target.elv_goods_cart = finder.castView(view, R.id.elv_goods_cart, "field 'elv_goods_cart'");
        view = finder.findRequiredView(source, R.id.cb_check_all, "field 'cb_check_all'");
        target.cb_check_all = finder.castView(view, R.id.cb_check_all, "field 'cb_check_all'");
        view = finder.findRequiredView(source, R.id.tv_checked_count, "field 'tv_checked_count'");
        target.tv_checked_count = finder.castView(view, R.id.tv_checked_count, "field 'tv_checked_count'");
        view = finder.findRequiredView(source, R.id.tv_money_all, "field 'tv_money_all'");
        target.tv_money_all = finder.castView(view, R.id.tv_money_all, "field 'tv_money_all'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
        target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        view = finder.findRequiredView(source, R.id.ll_jiesuan, "field 'll_jiesuan'");
        target.ll_jiesuan = finder.castView(view, R.id.ll_jiesuan, "field 'll_jiesuan'");
        view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
        target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
        view = finder.findRequiredView(source, R.id.ll_to_pay, "field 'll_to_pay'");
        target.ll_to_pay = finder.castView(view, R.id.ll_to_pay, "field 'll_to_pay'");
        view = finder.findRequiredView(source, R.id.tv_to_pay, "field 'tv_to_pay'");
        target.tv_to_pay = finder.castView(view, R.id.tv_to_pay, "field 'tv_to_pay'");
        view = finder.findRequiredView(source, R.id.tv_cart_exception, "field 'tv_cart_exception'");
        target.tv_cart_exception = finder.castView(view, R.id.tv_cart_exception, "field 'tv_cart_exception'");
        view = finder.findRequiredView(source, R.id.tv_money_quan, "field 'tv_money_quan'");
        target.tv_money_quan = finder.castView(view, R.id.tv_money_quan, "field 'tv_money_quan'");
        // The layout ID progressBar fills the field progressBar2; the fragment keeps a separate
        // field named progressBar for the bar inside its options dialog.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar2'");
        target.progressBar2 = finder.castView(view, R.id.progressBar, "field 'progressBar2'");
        view = finder.findRequiredView(source, R.id.ll_no_empty, "field 'll_no_empty'");
        target.ll_no_empty = finder.castView(view, R.id.ll_no_empty, "field 'll_no_empty'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    }

    /**
     * Nulls every field that inject assigned, so the fragment keeps no references to views after
     * its layout is released.
     */
    @Override public void reset(T target) {
        target.elv_goods_cart = null;
        target.cb_check_all = null;
        target.tv_checked_count = null;
        target.tv_money_all = null;
        target.tv_count = null;
        target.tv_edit = null;
        target.ll_jiesuan = null;
        target.img_back = null;
        target.ll_to_pay = null;
        target.tv_to_pay = null;
        target.tv_cart_exception = null;
        target.tv_money_quan = null;
        target.progressBar2 = null;
        target.ll_no_empty = null;
        target.ll_empty = null;
    }
}
