/*
 * Covers the income area: bonus and coupon balances with their detail lists, withdrawal,
 * bonus-to-gold conversion, the lucky wheel and the pay password. Server state is built directly
 * with call(). account() makes a user with one bank card and, if asked, the pay password PAY, then
 * spins the wheel through spin() until enough may be withdrawn, and user() reads the balances
 * back. UI steps go through form(), which fills fields, clicks and waits for one toast; withdraw()
 * and convert() are thin forms over it. Expected amounts are computed from server values with
 * minus(), since spin prizes vary.
 */
package net.brareto.app.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brareto.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.brareto.app.AppTestCase;
import net.brareto.app.fragment.BanlanceFragment;
import net.brareto.app.fragment.ConvertCowFragment;
import net.brareto.app.fragment.DetailFragment;
import net.brareto.app.fragment.FoodCouponFragment;
import net.brareto.app.fragment.LuckPanFragment;
import net.brareto.app.fragment.OrdePayFragment;
import net.brareto.app.fragment.PasswordManagerAlterFragment;
import net.brareto.app.fragment.PasswordManagerForgetFragment;
import net.brareto.app.fragment.PasswordManagerFragment;
import net.brareto.app.fragment.PasswordSetWithdrawFragment;
import net.brareto.app.fragment.PayFragment;
import net.brareto.app.fragment.SettingFragment;
import net.brareto.app.fragment.WithdrawFragment;
import net.brareto.app.ui.IncomeActivity;
import net.brareto.app.ui.SimpleBackActivity;
import net.brareto.app.widget.LuckyPanView;
import net.brareto.stubserver.Funds;
import net.brareto.stubserver.Outage;
import net.brareto.stubserver.ShopServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

public class IncomeTest extends AppTestCase {
	/**
	 * Pay password given to accounts through call("54") and typed into every form that is meant to
	 * pass.
	 */
	private static final String PAY = "123456";

	@Test
	public void incomeFromMeTabShowsBonusAndCouponPages() {
		// The 31 passed here is what the coupon page must later show as its balance. The spin that
		// follows writes the single bonus detail row checked below.
		Funds.credit(newUser("abc12345"), 0, 0, 31);
		spin();
		String bonus = user().getString("bouns");
		Activity income = me(2);
		assertTrue(income instanceof IncomeActivity);
		View b = page(income, BanlanceFragment.class).getView();
		waitUntil(() -> text(b, R.id.fragment_banlance_surplus).equals(bonus));
		click(b, R.id.fragment_banlance_detail);
		View d = page(next(income), DetailFragment.class).getView();
		assertEquals("奖金明细", text(d, R.id.fragment_detail_title));
		waitUntil(() -> rows(d) == 1);
		View f = page(income, FoodCouponFragment.class).getView();
		waitUntil(() -> text(f, R.id.fragment_food_surplus).equals("31"));
		click(f, R.id.fragment_food_recharge);
		View c = page(next(income), DetailFragment.class).getView();
		assertEquals("粮票明细", text(c, R.id.fragment_detail_title));
		// The coupon detail page must show its text view while its list stays hidden.
		waitUntil(() -> c.findViewById(R.id.fragment_goods_details_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, c.findViewById(R.id.fragment_detail_listview).getVisibility());
	}

	@Test
	public void detailListPagesByPullingUp() {
		newUser("abc12345");
		for (int i = 0; i < 11; i++) spin(); // the free spin writes one record, each paid spin two
		Activity income = me(2);
		click(page(income, BanlanceFragment.class).getView(), R.id.fragment_banlance_detail);
		View d = page(next(income), DetailFragment.class).getView();
		// One free and ten paid spins give 1 + 10 × 2 = 21 records. The first page shows 20, one
		// pull-up adds the last one, and a further pull-up only shows the no-more toast.
		waitUntil(() -> rows(d) == 20);
		pullUp(d);
		waitUntil(() -> rows(d) == 21);
		// Reset so the toast wait sees only what the next pull-up shows.
		ShadowToast.reset();
		pullUp(d);
		waitForToast("没有更多数据");
		assertEquals(21, rows(d));
	}

	@Test
	public void detailListAsksAgainForAPageThatFailed() {
		newUser("abc12345");
		for (int i = 0; i < 11; i++) spin();
		Activity income = me(2);
		click(page(income, BanlanceFragment.class).getView(), R.id.fragment_banlance_detail);
		View d = page(next(income), DetailFragment.class).getView();
		PullToRefreshListView p = (PullToRefreshListView) d.findViewById(R.id.fragment_detail_listview);
		waitUntil(() -> rows(d) == 20);
		// Within the block the pull-up must end without new rows. Afterwards the same pull-up
		// reaches 21, so the failed page is asked for again.
		try (Outage o = new Outage("31")) {
			pullUp(d);
			waitUntil(() -> !p.isRefreshing());
		}
		pullUp(d);
		waitUntil(() -> rows(d) == 21);
	}

	@Test
	public void withdrawToAChosenCardRefreshesBalances() {
		account(100, true);
		JSONObject u = user();
		Activity w = withdraw();
		View v = page(w, WithdrawFragment.class).getView();
		// Balances read from user() before any UI step are the reference: rouletteAmount is the
		// withdrawable sum, and bouns is the bonus.
		waitUntil(() -> text(v, R.id.tixian).equals(u.getString("rouletteAmount") + "元"));
		assertEquals(u.getString("bouns") + "元", text(v, R.id.fragment_withdraw_price));
		chooseCard(v);
		// The card was added with a number ending 2233, shown here as its last four digits.
		assertEquals("尾号2233", text(v, R.id.fragment_withdraw_bankname));
		withdraw(v, "100", PAY, "提现成功");
		// A 100 withdrawal lowers both balances; for example, a rouletteAmount of 237.50 becomes
		// 137.50.
		waitUntil(() -> text(v, R.id.tixian).equals(minus(u.getString("rouletteAmount"), "100") + "元"));
		assertEquals(minus(u.getString("bouns"), "100"), user().getString("bouns"));
		// The wheel link must show the bonus as it stands after the withdrawal.
		click(v, R.id.fragment_withdraw_assessluckpan);
		assertEquals(minus(u.getString("bouns"), "100"), text(page(next(w), LuckPanFragment.class).getView(), R.id.fragment_luckpan_text));
		click(v, R.id.fragment_withdraw_forgetpassword);
		page(next(w), PasswordManagerForgetFragment.class);
	}

	@Test
	public void withdrawRefusesMissingCardBadAmountsAndWrongPassword() {
		account(100, true);
		JSONObject u = user();
		View v = page(withdraw(), WithdrawFragment.class).getView();
		waitUntil(() -> text(v, R.id.tixian).equals(u.getString("rouletteAmount") + "元"));
		withdraw(v, "100", PAY, "请选择银行卡");
		chooseCard(v);
		withdraw(v, "150", PAY, "请输入正确金额");
		// Rounds the withdrawable sum down to whole hundreds and adds one hundred, e.g. 237.50
		// gives 200 + 100 = 300. Unlike 150, this is a whole hundred, but it is above the balance.
		String over = new BigDecimal(u.getString("rouletteAmount")).intValue() / 100 * 100 + 100 + "";
		withdraw(v, over, PAY, "请输入正确金额");
		withdraw(v, "100", "654321", "支付密码错误");
		// None of the refused attempts may change the withdrawable sum.
		assertEquals(u.getString("rouletteAmount"), user().getString("rouletteAmount"));
	}

	@Test
	public void convertBonusToGoldChecksAmountAndPassword() {
		// account(0, …) still spins once, since the do-while runs before its check, so there is a
		// bonus to convert.
		account(0, true);
		String bonus = user().getString("bouns");
		Activity income = me(2);
		click(page(income, BanlanceFragment.class).getView(), R.id.fragment_banlance_convert);
		Activity cv = next(income);
		View v = page(cv, ConvertCowFragment.class).getView();
		waitUntil(() -> text(v, R.id.fragment_convert_cow_price).equals(bonus + "元"));
		// minus(bonus, "-1") is one yuan above the bonus, e.g. 12.50 gives 13.50, which must be
		// refused.
		convert(v, minus(bonus, "-1"), PAY, "请输入正确金额");
		convert(v, "5", "12345", "密码格式不正确，密码由6位数字组成");
		convert(v, "5", "654321", "支付密码错误");
		convert(v, "5", PAY, "转换成功");
		waitUntil(() -> text(v, R.id.fragment_convert_cow_price).equals(minus(bonus, "5") + "元"));
		// Reading 5.00 afterwards means the conversion credited exactly the 5 converted.
		assertEquals("5.00", user().getString("goldMoney"));
		click(v, R.id.fragment_convert_cow_forgetpassword);
		page(next(cv), PasswordManagerForgetFragment.class);
	}

	@Test
	public void luckyWheelFirstSpinIsFreeAndCreditsThePrize() {
		newUser("abc12345");
		View v = luckPan("0.00");
		click(v, R.id.id_start_btn);
		LuckyPanView wheel = (LuckyPanView) v.findViewById(R.id.fragment_luckpan);
		waitUntil(wheel::isStart);
		// The first spin is free, so no fee prompt may be showing.
		assertNull(prompt());
		later(1000);
		waitUntil(() -> text(v, R.id.fragment_luckpan_text).endsWith("元"));
		String prize = user().getString("bouns");
		assertEquals(prize + "元", text(v, R.id.fragment_luckpan_text));
		// The credited prize must be one of these eight amounts.
		assertTrue(prize.matches("(10|20|50|100|200|300|500|800)\\.00"));
	}

	@Test
	public void laterSpinsAskForTheFeeAndNeedFiveYuan() {
		newUser("abc12345");
		spin();
		String bonus = user().getString("bouns");
		View v = luckPan(bonus);
		LuckyPanView wheel = (LuckyPanView) v.findViewById(R.id.fragment_luckpan);
		click(v, R.id.id_start_btn);
		waitUntil(() -> prompt() != null);
		// Declining the fee leaves the wheel still; accepting it on the second try starts the
		// wheel.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(wheel.isStart());
		click(v, R.id.id_start_btn);
		waitUntil(() -> prompt() != null);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(wheel.isStart());
		later(1000);
		waitUntil(() -> text(v, R.id.fragment_luckpan_text).endsWith("元"));
		String now = user().getString("bouns");
		assertEquals(now + "元", text(v, R.id.fragment_luckpan_text));
		// The fee is 5, so the gain plus 5 is the prize, which must be at least 10. For example, a
		// bonus of 20.00 and a prize of 10 give 25.00, and 25 − 20 + 5 = 10.
		assertTrue(new BigDecimal(now).subtract(new BigDecimal(bonus)).add(new BigDecimal(5)).intValue() >= 10);
		// Sets the pay password and then empties the bonus, so the next wheel page opens at 0.00
		// and the fee cannot be paid.
		call("54", "password", payHash(PAY));
		call("53", "Money", now, "PayPwd", payHash(PAY));
		View empty = luckPan("0.00");
		click(empty, R.id.id_start_btn);
		waitUntil(() -> prompt() != null);
		ShadowToast.reset();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitForToast("余额不足不能进行抽奖!!!!!");
		assertFalse(((LuckyPanView) empty.findViewById(R.id.fragment_luckpan)).isStart());
	}

	@Test
	public void failedWithdrawConvertAndDrawReportsTellTheUser() {
		account(100, true);
		JSONObject u = user();
		Activity w = withdraw();
		View v = page(w, WithdrawFragment.class).getView();
		waitUntil(() -> text(v, R.id.tixian).equals(u.getString("rouletteAmount") + "元"));
		chooseCard(v);
		Activity income = me(2);
		click(page(income, BanlanceFragment.class).getView(), R.id.fragment_banlance_convert);
		View c = page(next(income), ConvertCowFragment.class).getView();
		waitUntil(() -> text(c, R.id.fragment_convert_cow_price).equals(u.getString("bouns") + "元"));
		click(v, R.id.fragment_withdraw_assessluckpan);
		View pan = page(next(w), LuckPanFragment.class).getView();
		// The three pages are opened and loaded before the block, so only the withdraw, convert
		// and draw run inside it.
		try (Outage o = new Outage("51", "52", "53")) {
			withdraw(v, "100", PAY, "网络出错");
			convert(c, "5", PAY, "网络出错");
			click(pan, R.id.id_start_btn);
			waitUntil(() -> prompt() != null);
			ShadowToast.reset();
			answer(DialogInterface.BUTTON_POSITIVE);
			later(1000);
			waitForToast("网络异常请稍后");
		}
	}

	@Test
	public void payPasswordSetChangeAndForgetThenOnlyTheNewOnePays() {
		// No pay password is set here, so the manager page must first enable only the set row.
		String mobile = account(200, false);
		Activity setting = me(6);
		Activity m = manager(setting, false);
		click(page(m, PasswordManagerFragment.class).getView(), R.id.rl_settingpasswprd);
		Activity set = next(m);
		View v = page(set, PasswordSetWithdrawFragment.class).getView();
		// Later forms fill only the fields that change, and the others keep what was typed before.
		// For example, the old password stays PAY when only the new pair is retyped.
		form(v, R.id.tv_login, "密码格式不正确", R.id.ed_password, "12345", R.id.ed_password2, "12345");
		form(v, R.id.tv_login, "两次输入的密码不一致", R.id.ed_password, "123456", R.id.ed_password2, "654321");
		form(v, R.id.tv_login, "密码设置成功", R.id.ed_password, PAY, R.id.ed_password2, PAY);
		assertTrue(set.isFinishing());
		m = manager(setting, true);
		click(page(m, PasswordManagerFragment.class).getView(), R.id.rl_replcepasswprd);
		v = page(next(m), PasswordManagerAlterFragment.class).getView();
		form(v, R.id.tv_login, "支付密码错误", R.id.ed_old_password, "111111", R.id.ed_password, "222222", R.id.ed_password2, "222222");
		form(v, R.id.tv_login, "密码格式不正确", R.id.ed_old_password, PAY, R.id.ed_password, "2222222", R.id.ed_password2, "2222222");
		form(v, R.id.tv_login, "两次输入的密码不一致", R.id.ed_password, "222222", R.id.ed_password2, "222223");
		form(v, R.id.tv_login, "提现密码修改成功", R.id.ed_password, "222222", R.id.ed_password2, "222222");
		click(page(m, PasswordManagerFragment.class).getView(), R.id.rl_forgetpasswprd);
		v = page(next(m), PasswordManagerForgetFragment.class).getView();
		// The code sent to this mobile is read back from ShopServer and typed into the reset form.
		form(v, R.id.fragment_forget_password_butn, "验证码已发送", R.id.et_tel, mobile);
		form(v, R.id.fragment_alter_password_complete, "密码格式不正确", R.id.fragment_alter_password_newpassword, "33333",
				R.id.et_confirm_newpassword, "33333", R.id.et_yanzheng, ShopServer.lastCode(mobile, "6"));
		form(v, R.id.fragment_alter_password_complete, "两次密码输入不一致", R.id.et_confirm_newpassword, "333334");
		form(v, R.id.fragment_alter_password_complete, "设置成功", R.id.fragment_alter_password_newpassword, "333333",
				R.id.et_confirm_newpassword, "333333");

		String left = user().getString("rouletteAmount");
		View w = page(withdraw(), WithdrawFragment.class).getView();
		waitUntil(() -> text(w, R.id.tixian).equals(left + "元"));
		chooseCard(w);
		// Only 333333, set through the forget flow, pays now; 222222 from the change is refused.
		withdraw(w, "100", "222222", "支付密码错误");
		withdraw(w, "100", "333333", "提现成功");
		String bonus = user().getString("bouns");
		Activity income = me(2);
		click(page(income, BanlanceFragment.class).getView(), R.id.fragment_banlance_convert);
		View c = page(next(income), ConvertCowFragment.class).getView();
		waitUntil(() -> text(c, R.id.fragment_convert_cow_price).equals(bonus + "元"));
		convert(c, "1", "222222", "支付密码错误");
		convert(c, "1", "333333", "转换成功");
		// Saves an address, puts product 129 in the cart and orders it, which leaves one unpaid
		// order in the orders list.
		call("34", "sName", "张三", "sPhone", mobile, "sAddress", "人民路1号", "sAddreFull", "人民路1号");
		call("47", "cartIDs", call("16", "productID", 129, "number", 1, "sType", "1").getString("cartID"),
				"addressID", call("33").getJSONArray("list").getJSONObject(0).getString("userAddressID"));
		Activity orders = me(1);
		ListView list = ((PullToRefreshListView) page(orders, OrdePayFragment.class).getView().findViewById(R.id.fragment_orde_pay_list)).getRefreshableView();
		waitUntil(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.tv_title1).performClick();
		String left2 = user().getString("bouns");
		View pay = page(next(orders), PayFragment.class).getView();
		EditText pw = (EditText) pay.findViewById(R.id.fragment_password);
		waitUntil(() -> text(pay, R.id.fragment_pay_kyjj).equals(left2));
		form(pay, R.id.fragment_pay, "支付密码错误", R.id.fragment_pay_ed_kyjj, "5.90", R.id.fragment_password, "222222");
		// The failed payment clears the password field, and waiting for that keeps the next fill
		// from being wiped by the clear.
		waitUntil(() -> pw.getText().length() == 0);
		form(pay, R.id.fragment_pay, "支付成功", R.id.fragment_pay_ed_kyjj, "5.90", R.id.fragment_password, "333333");
		// Paying 5.90 from the bonus must lower it by exactly that amount.
		assertEquals(minus(left2, "5.90"), user().getString("bouns"));
	}
	@Test
	public void payPasswordChangeAnsweredAfterTheUserLeft() {
		newUser("abc12345");
		call("54", "password", payHash(PAY));
		Activity m = manager(me(6), true);
		click(page(m, PasswordManagerFragment.class).getView(), R.id.rl_replcepasswprd);
		// The alter page runs under a controller so it can be destroyed right after the click.
		ActivityController<SimpleBackActivity> c = open(m);
		View v = page(c.get(), PasswordManagerAlterFragment.class).getView();
		fill(v, R.id.ed_old_password, PAY);
		fill(v, R.id.ed_password, "222222");
		fill(v, R.id.ed_password2, "222222");
		v.findViewById(R.id.tv_login).performClick();
		c.pause().stop().destroy();
		// The activity is destroyed before the reply is handled, yet the success toast must still
		// appear.
		waitForToast("提现密码修改成功");
	}

	// ---- helpers ----

	/** Settings → 支付密码管理, once the page knows whether a pay password is set. */
	private static Activity manager(Activity setting, boolean hasPassword) {
		click(page(setting, SettingFragment.class).getView(), R.id.rl_passwprd);
		Activity a = next(setting);
		View m = page(a, PasswordManagerFragment.class).getView();
		// Set is enabled only without a password, and change and forget only with one. Waiting for
		// all three ensures the page knows the state before a row is clicked.
		waitUntil(() -> m.findViewById(R.id.rl_settingpasswprd).isEnabled() != hasPassword
				&& m.findViewById(R.id.rl_replcepasswprd).isEnabled() == hasPassword && m.findViewById(R.id.rl_forgetpasswprd).isEnabled() == hasPassword);
		return a;
	}

	/** Fills the fields (id, text pairs), clicks the button and waits for the toast. */
	private static void form(View v, int button, String expected, Object... fields) {
		// Fields come as (id, text) pairs; an odd count fails on fields[i + 1].
		for (int i = 0; i < fields.length; i += 2) fill(v, (Integer) fields[i], (String) fields[i + 1]);
		// Reset so an earlier toast with the same text cannot satisfy the wait.
		ShadowToast.reset();
		click(v, button);
		try {
			waitUntil(() -> ShadowToast.showedToast(expected));
		} catch (AssertionError e) {
			// Rethrows with the latest toast's text, so a failure names the message that did show.
			throw new AssertionError("wanted " + expected + ", got " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Opens the Me tab's grid item at the given position from the app's start. */
	private static Activity me(int item) {
		// Each call starts the app anew and opens the given grid item of the Me tab; the tests use
		// 2 for income, 6 for settings and 1 for orders.
		return next(meGrid(startApp(), item));
	}

	private static Activity withdraw() {
		Activity income = me(2);
		// The recharge button on the bonus page is what leads to the withdraw page.
		click(page(income, BanlanceFragment.class).getView(), R.id.fragment_banlance_recharge);
		return next(income);
	}

	/** Me → 我的收益 → withdraw → the lucky-wheel link, once the withdraw page shows the balance. */
	private static View luckPan(String bonus) {
		Activity w = withdraw();
		View v = page(w, WithdrawFragment.class).getView();
		waitUntil(() -> text(v, R.id.fragment_withdraw_price).equals(bonus + "元"));
		click(v, R.id.fragment_withdraw_assessluckpan);
		View pan = page(next(w), LuckPanFragment.class).getView();
		// The wheel page must show the same bonus as the withdraw page.
		assertEquals(bonus, text(pan, R.id.fragment_luckpan_text));
		return pan;
	}

	private static AlertDialog prompt() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns the dialog only while it shows the 5-yuan fee message, else null. This lets
		// assertNull(prompt()) prove the free spin asked nothing.
		return d != null && d.isShowing() && "本次抽奖将收取5元手续费,是否继续".equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
	}

	private static void answer(int button) {
		// The fee prompt must be showing; with none, prompt() is null and this throws.
		prompt().getButton(button).performClick();
		idleMain();
	}

	private static void chooseCard(View v) {
		click(v, R.id.fragment_withdraw_add);
		ListView cards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglistview);
		// Waits until the card list holds exactly the one card account() added.
		waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
		// A fresh row view from the adapter is passed as the clicked view.
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		idleMain();
	}

	private static void withdraw(View v, String sum, String pw, String expected) {
		form(v, R.id.fragment_withdraw_confirm, expected, R.id.fragment_withdraw_sum, sum, R.id.fragment_withdraw_password, pw);
	}

	private static void convert(View v, String sum, String pw, String expected) {
		form(v, R.id.fragment_convert_cow_confirm, expected, R.id.fragment_convert_cow_sum, sum, R.id.fragment_convert_cow_password, pw);
	}

	private static int rows(View detail) {
		return rows(((PullToRefreshListView) detail.findViewById(R.id.fragment_detail_listview)).getRefreshableView());
	}

	/** Scrolls the list to its end and drags it up past the footer, as a finger does. */
	private static void pullUp(View detail) {
		PullToRefreshListView p = (PullToRefreshListView) detail.findViewById(R.id.fragment_detail_listview);
		ListView l = p.getRefreshableView();
		// Selecting count minus 2 puts the list near its end, so the drag that follows starts at
		// the bottom.
		l.setSelection(l.getCount() - 2);
		later(100);
		long t = SystemClock.uptimeMillis();
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		// Drags up 400 pixels in 10-pixel steps (40 moves), all stamped with the same time, then
		// releases at the top.
		for (int y = 390; y >= 0; y -= 10) p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
		idleMain();
	}

	private static String minus(String a, String b) {
		// setScale(2) gives two decimals to match server strings, e.g. minus("12.5", "100") gives
		// "-87.50". With no rounding mode given, a result needing more than two decimals throws.
		return new BigDecimal(a).subtract(new BigDecimal(b)).setScale(2).toPlainString();
	}

	/** A fresh account with one card, spins until `withdrawable` yuan may be withdrawn, and pay password PAY if asked. */
	private static String account(int withdrawable, boolean pay) {
		String mobile = newUser("abc12345");
		if (pay) call("54", "password", payHash(PAY));
		call("24", "BankID", 3, "sNumber", "6222020200112233", "sOpenBank", "工行", "sPhone", mobile);
		// Spins at least once. rouletteAmount is cut to whole yuan before the check, so with 100
		// asked, 99.80 keeps spinning.
		do spin(); while (new BigDecimal(user().getString("rouletteAmount")).intValue() < withdrawable);
		return mobile;
	}

	/** One spin of the wheel as the server runs it (41 then 51), to give a fresh account a balance. */
	private static void spin() {
		JSONObject d = call("41");
		// The DrawAmount and FirstValue from the "41" reply are passed back unchanged in "51".
		call("51", "DrawAmount", d.get("DrawAmount"), "FirstValue", d.get("FirstValue"));
	}

	private static JSONObject user() {
		// Balances are fetched anew on each call, so every use sees the server's current values.
		return call("21").getJSONObject("user");
	}
}
