/*
 * Binds the thirteen views of WithdrawFragment. inject finds each one by id in the source, then
 * casts it into the matching field. reset nulls those same thirteen fields, so the fragment drops
 * its references to a discarded layout. Each pair of lines follows the same pattern, and the
 * quoted text names the field rather than the id.
 */
package net.brareto.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brareto.app.R;

public class WithdrawFragment$$ViewInjector<T extends WithdrawFragment> implements ButterKnife.Injector<T>
{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup; it only carries the found view from
		// findRequiredView to castView.
		View view;
		// A missing id makes findRequiredView throw with this field description, so every one of
		// these views must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.fragment_withdraw_back, "field 'imageView_Back'");
		target.imageView_Back = finder.castView(view, R.id.fragment_withdraw_back, "field 'imageView_Back'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_price, "field 'textView_Price'");
		target.textView_Price = finder.castView(view, R.id.fragment_withdraw_price, "field 'textView_Price'");

		// The id here is tixian rather than a fragment_withdraw_ name; the field holds the
		// withdrawable-limit label that WithdrawFragment parses on confirm.
		view = finder.findRequiredView(source, R.id.tixian, "field 'textView_tixian'");
		target.textView_tixian = finder.castView(view, R.id.tixian, "field 'textView_tixian'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_add, "field 'linearLayout_Add'");
		target.linearLayout_Add = finder.castView(view, R.id.fragment_withdraw_add, "field 'linearLayout_Add'");

		// This is the luck-pan entry; the bank card panel is the separate
		// fragment_withdraw_bankassess id bound to linearLayout_Assess below.
		view = finder.findRequiredView(source, R.id.fragment_withdraw_assessluckpan, "field 'linearLayout_AssessLuckPan'");
		target.linearLayout_AssessLuckPan = finder.castView(view, R.id.fragment_withdraw_assessluckpan, "field 'linearLayout_AssessLuckPan'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_confirm, "field 'linearLayout_Confirm'");
		target.linearLayout_Confirm = finder.castView(view, R.id.fragment_withdraw_confirm, "field 'linearLayout_Confirm'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_bankassess, "field 'linearLayout_Assess'");
		target.linearLayout_Assess = finder.castView(view, R.id.fragment_withdraw_bankassess, "field 'linearLayout_Assess'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_banklogo, "field 'imageView_Logo'");
		target.imageView_Logo = finder.castView(view, R.id.fragment_withdraw_banklogo, "field 'imageView_Logo'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_banktype, "field 'textView_BankType'");
		target.textView_BankType = finder.castView(view, R.id.fragment_withdraw_banktype, "field 'textView_BankType'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_bankname, "field 'textView_BankName'");
		target.textView_BankName = finder.castView(view, R.id.fragment_withdraw_bankname, "field 'textView_BankName'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_forgetpassword, "field 'textView_ForgetPassword'");
		target.textView_ForgetPassword = finder.castView(view, R.id.fragment_withdraw_forgetpassword, "field 'textView_ForgetPassword'");

		// castView throws if the found view cannot be cast to the field's declared type, here
		// EditText, so changing a widget type in the layout needs the field type changed too.
		view = finder.findRequiredView(source, R.id.fragment_withdraw_password, "field 'editText_Password'");
		target.editText_Password = finder.castView(view, R.id.fragment_withdraw_password, "field 'editText_Password'");

		view = finder.findRequiredView(source, R.id.fragment_withdraw_sum, "field 'editText_Sum'");
		target.editText_Sum = finder.castView(view, R.id.fragment_withdraw_sum, "field 'editText_Sum'");

	}

	@Override
	public void reset(final T target)
	{
		// Clears exactly the fields set in inject, in the same order; a field added to inject
		// needs a matching line here.
		target.imageView_Back = null;
		target.textView_Price = null;
		target.textView_tixian = null;
		target.linearLayout_Add = null;
		target.linearLayout_AssessLuckPan = null;
		target.linearLayout_Confirm = null;
		target.linearLayout_Assess = null;
		target.imageView_Logo = null;
		target.textView_BankType = null;
		target.textView_BankName = null;
		target.textView_ForgetPassword = null;
		target.editText_Password = null;
		target.editText_Sum = null;
	}
}
