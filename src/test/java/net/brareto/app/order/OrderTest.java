/*
 * Drives checkout, payment and the order list under Robolectric while seeding accounts, carts and
 * orders straight through server calls, then checks the screens' figures against what the server
 * records. A fixture before each test holds shipping back, so paid orders stay waiting until a
 * test sets the delay to zero. fresh builds the account, cart, order and paid take it from a cart
 * to a paid order, and orders and state read and change order states. checkout, orderList and
 * payScreen reach the screens through the tabs. Money goes in as cents and is shown with two
 * decimals, so 10000 reads 100.00.
 */
package net.brareto.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brareto.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.UPPayStandInActivity;

import net.brareto.app.AppTestCase;
import net.brareto.app.adapter.OrderListViewAdapter;
import net.brareto.app.fragment.CartPayFragment;
import net.brareto.app.fragment.OrdeOkFragment;
import net.brareto.app.fragment.OrdePayFragment;
import net.brareto.app.fragment.OrdeSendinFragment;
import net.brareto.app.fragment.OrdeSendoutFragment;
import net.brareto.app.fragment.PayFragment;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.ui.SimpleBackActivity;
import net.brareto.stubserver.Funds;
import net.brareto.stubserver.Outage;
import net.brareto.stubserver.Prices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order confirmation (G1), payment (G2) and the order list (H) against the replacement server. */
public class OrderTest extends AppTestCase {
	private static final String PAY_PW = "654321";

	@Before
	public void slowShipping() {
		// Paid orders only count as shipped after this many seconds, so at 3600 they stay waiting.
		// Tests that need shipped orders set the value to "0" themselves, and the After method
		// clears it.
		System.setProperty("brareto.shipSeconds", "3600");
	}

	@After
	public void defaultShipping() {
		System.clearProperty("brareto.shipSeconds");
	}

	@Test
	public void cartCheckoutShowsTotalsTakesTheChosenAddressAndSubmits() {
		fresh(0, 0, 0);
		cart(109, 2, "1,4");
		cart(118, 1, "1");
		cart(130, 1, "1");
		MainActivity main = startApp();
		Activity act = checkout(main);
		View v = act.findViewById(android.R.id.content);
		// 59.00x2 + 39.90 + 35.00 (券区) + freight 10 (the largest, once) - 35 paid with coupons
		assertEquals("￥167.90", text(v, R.id.tv_all_price));
		assertEquals("35", text(v, R.id.tv_money_quan));
		assertEquals("(含运费￥10.00)", text(v, R.id.tv_freight));
		assertEquals("确认(3)", text(v, R.id.tv_commit));
		click(v, R.id.tv_commit);
		assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());

		// The confirmation screen refuses to submit without an address; two addresses are then
		// seeded so the test can pick the one that is not the default.
		address("张三");
		address("李四");
		click(v, R.id.ll_selected_address);
		Intent toList = shadowOf(act).peekNextStartedActivity();
		Activity list = next(act);
		final RecyclerView rv = (RecyclerView) list.findViewById(R.id.lv_adress_list);
		// Row 0 is 李四, the address added last. Making it the default and going back hands the
		// list's result to the confirmation screen, which then shows 李四.
		waitUntil(() -> rv.getChildCount() == 2);
		assertEquals("李四", text(rv.getChildAt(0), R.id.tv_address_name));
		click(rv.getChildAt(0), R.id.tv_address_default);
		waitUntil(() -> "默认地址".equals(text(rv.getChildAt(0), R.id.tv_address_default)));
		click(root(list), R.id.tv_back);
		shadowOf(act).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		waitUntil(() -> "李四".equals(text(v, R.id.tv_name)));
		assertEquals(View.VISIBLE, v.findViewById(R.id.ll_address).getVisibility());

		click(v, R.id.tv_commit);
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		// The pay screen's arguments carry the totals: 167.9 due after coupons, 35 coupons, 202.9
		// before coupons and the origin "CartPay", plus a non-empty hideOrderID.
		android.os.Bundle args = shadowOf(act).getNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
		assertEquals("167.9/35/202.9/CartPay", args.getString("nomalPrice") + "/" + args.getString("totalPriceQuan") + "/"
				+ args.getString("totalPrice") + "/" + args.getString("type"));
		assertTrue(args.getString("hideOrderID").length() > 0);
		// Submitting finishes the confirmation screen and empties the cart, both on screen and on
		// the server.
		waitUntil(act::isFinishing);
		final View cart = main.findViewById(R.id.ll_empty);
		waitUntil(() -> cart.getVisibility() == View.VISIBLE);
		assertEquals(0, call("15").getJSONArray("list").size());
	}

	@Test
	public void couponPartSumsTheCouponGoodsBeforeDroppingTheFraction() {
		fresh(0, 0, 0);
		// Prices.set returns the previous price in cents, which the finally block puts back so
		// later tests see the usual prices.
		long a = Prices.set(126, 6950), b = Prices.set(130, 3550);
		try {
			cart(126, 1, "1");
			cart(130, 1, "1");
			// Summing first gives 69.50 + 35.50 = 105.00 and so 105 coupons, whereas dropping each
			// fraction separately would give 69 + 35 = 104.
			View v = checkout(startApp()).findViewById(android.R.id.content);
			// 69.50 + 35.50, all in the 券区: 105 whole coupons and nothing else to pay
			assertEquals("105/￥0.00", text(v, R.id.tv_money_quan) + "/" + text(v, R.id.tv_all_price));
		} finally {
			Prices.set(126, a);
			Prices.set(130, b);
		}
	}

	@Test
	public void leavingRightAfterSubmittingTheOrderDoesNotCrash() throws InterruptedException {
		fresh(0, 0, 0);
		address("张三");
		cart(118, 1, "1");
		MainActivity main = startApp();
		View cart = tab(main, 2).findViewById(R.id.ll_no_empty);
		waitUntil(() -> cart.getVisibility() == View.VISIBLE);
		click(cart.getRootView(), R.id.cb_check_all);
		click(cart.getRootView(), R.id.ll_to_pay);
		ActivityController<SimpleBackActivity> c = open(main);
		View v = c.get().findViewById(android.R.id.content);
		waitUntil(() -> text(v, R.id.tv_commit).equals("确认(1)"));
		// An exception thrown off the test thread goes to the default handler instead of failing
		// the test. The handler records it for the assertion below, and the old handler is
		// restored whatever happens.
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		try {
			click(v, R.id.tv_commit);
			waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
			// Destroying the screen as soon as the pay screen has been started is the case under
			// test.
			c.pause().stop().destroy();
			Thread.sleep(1500); // past the screen's delayed finish
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(was);
		}
		assertNull(crash[0]);
	}

	@Test
	public void backingOutOfBuyNowAsksAndNoTakesTheItemOutOfTheCart() {
		fresh(0, 0, 0);
		MainActivity main = startApp();
		Activity details = details(main, R.id.fragmentpage1_nll_3);
		View dialog = spec(details, R.id.fragment_goods_details_buy);
		ListView specs = (ListView) dialog.findViewById(R.id.rv_params);
		// Taps the first value of each spec group so the commit button becomes enabled.
		for (int i = 0; i < specs.getChildCount(); i++) {
			((ViewGroup) specs.getChildAt(i).findViewById(R.id.wrap_item)).getChildAt(0).performClick();
		}
		final View commit = dialog.findViewById(R.id.commit);
		waitUntil(commit::isEnabled);
		click(dialog, R.id.commit);
		waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		final Activity act = next(details);
		waitUntil(() -> text(act.findViewById(android.R.id.content), R.id.tv_commit).equals("确认(1)"));
		// Buying now already puts the item in the cart, so backing out asks whether to keep it
		// there; the negative answer removes it and closes the screen.
		assertEquals(1, call("15").getJSONArray("list").size());
		act.onBackPressed();
		idleMain();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否将此产品加入购物车", text(ask.getWindow().getDecorView(), android.R.id.message));
		assertTrue(!act.isFinishing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(act::isFinishing);
		assertEquals(0, call("15").getJSONArray("list").size());
	}

	@Test
	public void payingWithTheAccountTakesTheAmountsAndMarksThePaidOrder() {
		// This gives 100.00 gold, 50.00 bonus and 40 coupons. Goods 109 at 59.00 plus a freight of
		// 10 make 69.0 in gold, and goods 130 needs 35 coupons, for 104.0 in all.
		fresh(10000, 5000, 40);
		address("张三");
		cart(109, 1, "1,4");
		cart(130, 1, "1");
		MainActivity main = startApp();
		Activity act = checkout(main);
		click(act.findViewById(android.R.id.content), R.id.tv_commit);
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		Activity pay = next(act);
		View v = balances(pay);
		assertEquals("69.0/35/104.0", text(v, R.id.fragment_pay_yfjb) + "/" + text(v, R.id.fragment_pay_yfq) + "/" + text(v, R.id.fragment_pay_gjxj));
		assertEquals("100.00/40/50.00", text(v, R.id.fragment_pay_kyjb) + "/" + text(v, R.id.fragment_pay_kyq) + "/" + text(v, R.id.fragment_pay_kyjj));
		// 35 coupons pay the 券区 part, and 50 gold leaves 69 - 50 = 19.00 in cash with Alipay still
		// offered. Adding 19 bonus brings the cash due to 0.00 and hides Alipay.
		enter(v, R.id.fragment_pay_ed_kyq, "35");
		enter(v, R.id.fragment_pay_ed_kyjb, "50");
		assertEquals("19.00", text(v, R.id.fragment_pay_yfxj));
		assertEquals(View.VISIBLE, v.findViewById(R.id.fragment_pay_alipay).getVisibility());
		enter(v, R.id.fragment_pay_ed_kyjj, "19");
		assertEquals("0.00", text(v, R.id.fragment_pay_yfxj));
		assertEquals(View.GONE, v.findViewById(R.id.fragment_pay_alipay).getVisibility());
		enter(v, R.id.fragment_password, PAY_PW);
		click(v, R.id.fragment_pay);
		waitForToast("支付成功");
		assertTrue(pay.isFinishing());
		// Afterwards the account holds 100 - 50 = 50.00 gold, 50 - 19 = 31.00 bonus and 40 - 35 =
		// 5 coupons. Both orders of the submission are listed under state 1, and none remain under
		// state 0.
		JSONObject user = call("21").getJSONObject("user");
		assertEquals("50.00/31.00/5", user.getString("goldMoney") + "/" + user.getString("bouns") + "/" + user.getString("coupon"));
		assertEquals(2, orders(1).size());
		assertEquals(0, orders(0).size());
	}

	@Test
	public void payScreenRefusesDeductionsOverTheBalancesAndAWrongPassword() {
		// Balances are 50.00 gold, no bonus and 10 coupons; goods 118 costs 39.90 and has no 券区
		// part.
		Activity pay = payScreen(5000, 0, 10);
		View v = balances(pay);
		assertEquals("39.90", text(v, R.id.fragment_pay_gjxj));
		// Entries above what may be used are wiped: 60 gold is over the 50.00 balance, 5 coupons
		// have no 券区 part to pay, and 1 bonus is over a bonus balance of zero.
		enter(v, R.id.fragment_pay_ed_kyjb, "60");
		assertEquals("", text(v, R.id.fragment_pay_ed_kyjb));
		// coupons only pay the 券区 part, which is 0 here
		enter(v, R.id.fragment_pay_ed_kyq, "5");
		assertEquals("", text(v, R.id.fragment_pay_ed_kyq));
		enter(v, R.id.fragment_pay_ed_kyjj, "1");
		assertEquals("", text(v, R.id.fragment_pay_ed_kyjj));
		enter(v, R.id.fragment_pay_ed_kyjb, "39.9");
		assertEquals("0.00", text(v, R.id.fragment_pay_yfxj));
		// A wrong password leaves the order unpaid and the gold untouched, while the screen clears
		// the gold entry and stays open.
		enter(v, R.id.fragment_password, "000000");
		click(v, R.id.fragment_pay);
		waitForToast("支付密码错误");
		waitUntil(() -> text(v, R.id.fragment_pay_ed_kyjb).isEmpty());
		assertTrue(!pay.isFinishing());
		assertEquals("50.00", call("21").getJSONObject("user").getString("goldMoney"));
		assertEquals(1, orders(0).size());
	}

	@Test
	public void goldAndBonusThatCoverTheTotalExactlyPayIt() {
		// 20.10 gold and 19.80 bonus add up to the 39.90 total exactly. The test expects the bonus
		// entry to be kept, the cash due to read 0.00 and the pay button to stay shown.
		View v = balances(payScreen(2010, 1980, 0));
		enter(v, R.id.fragment_pay_ed_kyjb, "20.1");
		enter(v, R.id.fragment_pay_ed_kyjj, "19.8");
		assertEquals("19.8/0.00", text(v, R.id.fragment_pay_ed_kyjj) + "/" + text(v, R.id.fragment_pay_yfxj));
		assertEquals(View.VISIBLE, v.findViewById(R.id.fragment_pay).getVisibility());
		enter(v, R.id.fragment_password, PAY_PW);
		click(v, R.id.fragment_pay);
		waitUntil(() -> ShadowToast.showedToast("支付成功"));
	}

	@Test
	public void aFailedUnionPayRequestClosesItsWaitDialogAndSaysSo() {
		View v = balances(payScreen(0, 0, 0));
		// The UnionPay request fails under the outage, so its wait dialog must close and the
		// network toast must appear.
		try (Outage o = new Outage("20")) {
			click(v, R.id.fragment_pay_unionpay);
			waitForToast("网络出错");
		}
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unionPayAndAlipayStandInsLeaveTheListedOrderUnpaid() {
		Activity pay = payScreen(0, 0, 0);
		// The pay screen receives the listed order's id as its orderID argument.
		assertEquals(orders(0).get(0).getIntValue("orderID"), page(pay, PayFragment.class).getArguments().getInt("orderID"));
		View v = balances(pay);
		assertEquals("39.90", text(v, R.id.fragment_pay_yfxj));
		click(v, R.id.fragment_pay_unionpay);
		waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("网络连接失败,请重试!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Intent started = shadowOf(pay).getNextStartedActivity();
		Activity union = Robolectric.buildActivity(UPPayStandInActivity.class, started).setup().get();
		assertTrue(union.isFinishing());
		shadowOf(pay).receiveResult(started, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		idleMain();
		assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(v, R.id.fragment_pay_alipay);
		waitForToast("此处无法使用支付宝支付，未支付");
		waitUntil(pay::isFinishing);
		assertEquals(1, orders(0).size());
	}

	@Test
	public void tabsListOrdersByStateWithPagingAndRemindShipment() {
		// 128.00 gold pays for goods 117, which costs 128.00 with no freight; eleven goods are
		// submitted unpaid in one go.
		fresh(12800, 0, 0);
		address("张三");
		order(118, 120, 121, 122, 123, 124, 125, 126, 127, 128, 107);
		paid(order(117), "128.00");
		Activity list = orderList(startApp());
		TabLayout tabs = (TabLayout) list.findViewById(R.id.fragment_order_tab);
		String titles = "";
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles += tabs.getTabAt(i).getText() + " ";
		}
		assertEquals("待付款 待发货 待收货 交易完成 ", titles);
		final ListView unpaid = list(list, OrdePayFragment.class);
		// The unpaid tab loads 10 rows. One pull-up brings in the 11th, and a second pull-up
		// reports that there is no more data.
		waitUntil(() -> rows(unpaid) == 10);
		pullUp(unpaid);
		waitUntil(() -> rows(unpaid) == 11);
		pullUp(unpaid);
		waitForToast("没有更多数据!");
		assertEquals("未支付", text(row(unpaid, 10), R.id.tv_orderall_cnee));

		ViewPager vp = (ViewPager) list.findViewById(R.id.vp_order);
		vp.setCurrentItem(1);
		idleMain();
		ListView sendout = list(list, OrdeSendoutFragment.class);
		waitUntil(() -> rows(sendout) == 1);
		View row = row(sendout, 0);
		assertEquals("待发货", text(row, R.id.tv_orderall_cnee));
		assertEquals("共1件商品,合计:128.00(含运费0.00)", text(row, R.id.tv_footer));
		// On a row waiting to ship, tv_title1 sends a shipping reminder, answered at once with
		// "已提醒".
		click(row, R.id.tv_title1);
		assertEquals("已提醒", ShadowToast.getTextOfLatestToast());

		vp.setCurrentItem(2);
		idleMain();
		View sendin = page(list, OrdeSendinFragment.class).getView();
		// Nothing ships under the 3600-second delay, so the shipping tab is empty.
		waitUntil(() -> sendin.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aFailedPageIsAskedForAgainAndAReloadKeepsTheShownListWhole() {
		fresh(0, 0, 0);
		address("张三");
		order(118, 120, 121, 122, 123, 124, 125, 126, 127, 128, 107);
		Activity list = orderList(startApp());
		ListView unpaid = list(list, OrdePayFragment.class);
		waitUntil(() -> rows(unpaid) == 10);
		// A failed next page shows the error toast. The next pull-up asks for the same page again,
		// so the list ends at 11 rows with none lost or repeated.
		try (Outage o = new Outage("27")) {
			pullUp(unpaid);
			waitForToast("网络出错500");
		}
		pullUp(unpaid);
		waitUntil(() -> rows(unpaid) == 11);
		ViewPager vp = (ViewPager) list.findViewById(R.id.vp_order);
		try (Outage o = new Outage("27")) {
			// Switching away and back reloads the unpaid tab from page 1 while the outage still
			// holds.
			vp.setCurrentItem(1);
			vp.setCurrentItem(0);
			later(100);
			// while page 1 is asked for again no row of the cleared list may stay shown (a tap on it would crash)
			assertNull(unpaid.findViewById(R.id.tv_title1));
		}
	}

	@Test
	public void cancelAsksThenCancelsTheUnpaidOrderAndRefreshes() {
		fresh(0, 0, 0);
		address("张三");
		// tv_title2 on an unpaid row cancels the order after a dialog. Only the positive answer
		// cancels it; the tab then reloads empty and the order is listed under state 4.
		int id = order(118).getIntValue("orderID");
		Activity list = orderList(startApp());
		ListView lv = list(list, OrdePayFragment.class);
		waitUntil(() -> rows(lv) == 1);
		click(row(lv, 0), R.id.tv_title2);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认取消此订单吗？", text(ask.getWindow().getDecorView(), android.R.id.message));
		assertEquals(1, orders(0).size());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ShadowToast.showedToast("取消成功"));
		View empty = page(list, OrdePayFragment.class).getView().findViewById(R.id.tv_no_date);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(id, orders(4).get(0).getIntValue("orderID"));
	}

	@Test
	public void confirmReceiptAsksThenMovesTheShippedOrderToDone() {
		fresh(12800, 0, 0);
		address("张三");
		int id = paid(order(117), "128.00");
		// With the delay at zero the paid order counts as shipped and appears in the shipping tab,
		// where tv_title1 confirms receipt after a dialog.
		System.setProperty("brareto.shipSeconds", "0");
		Activity list = orderList(startApp());
		ViewPager vp = (ViewPager) list.findViewById(R.id.vp_order);
		vp.setCurrentItem(2);
		idleMain();
		ListView sendin = list(list, OrdeSendinFragment.class);
		waitUntil(() -> rows(sendin) == 1);
		click(row(sendin, 0), R.id.tv_title1);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否确认收货？", text(ask.getWindow().getDecorView(), android.R.id.message));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		View empty = page(list, OrdeSendinFragment.class).getView().findViewById(R.id.tv_no_date);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		ListView done = list(list, OrdeOkFragment.class);
		waitUntil(() -> rows(done) == 1); // the "FEFRESH" reload, before the tab's own reload
		vp.setCurrentItem(3);
		idleMain();
		waitUntil(() -> rows(done) == 1);
		View row = row(done, 0);
		assertEquals("交易成功", text(row, R.id.tv_orderall_cnee));
		// A done row hides its button bar.
		assertEquals(View.GONE, row.findViewById(R.id.ll_floot).getVisibility());
		assertEquals(id, orders(3).get(0).getIntValue("orderID"));
	}

	@Test
	public void aDoneRowReboundForTheUnpaidTabShowsItsButtonsAgain() {
		fresh(12800, 0, 0);
		address("张三");
		int id = paid(order(117), "128.00");
		System.setProperty("brareto.shipSeconds", "0");
		assertEquals(1, orders(2).size());
		// Confirming receipt through state puts the order in the done tab before the list opens.
		ok(state(2, id));
		Activity list = orderList(startApp());
		((ViewPager) list.findViewById(R.id.vp_order)).setCurrentItem(3);
		idleMain();
		ListView done = list(list, OrdeOkFragment.class);
		waitUntil(() -> rows(done) == 1);
		View row = row(done, 0);
		assertEquals(View.GONE, row.findViewById(R.id.ll_floot).getVisibility());
		OrderListViewAdapter a = (OrderListViewAdapter) ((HeaderViewListAdapter) done.getAdapter()).getWrappedAdapter();
		// The adapter picks a row's buttons from the right title. Rebinding the same row with the
		// unpaid title must hand the row back and show the bar and the cancel button again.
		a.setRightTitle(R.string.loading_pay);
		assertEquals(row, a.getView(0, row, done));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_floot).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_title2).getVisibility());
		assertEquals("取消订单", text(row, R.id.tv_title2));
	}

	@Test
	public void orderStateChangesAndPaymentsFollowTheRules() {
		fresh(20000, 0, 50);
		address("张三");
		// order(109, 130) creates two listed orders that are paid together through one
		// hideOrderID; goods is the second row and is used for the state calls.
		JSONObject o = order(109, 130);
		String hide = o.getString("hideOrderID");
		int goods = orders(0).get(1).getIntValue("orderID");
		assertEquals("该订单不能确认收货", fail(state(2, goods)));
		// the group is due 59 + 35 + freight 10; coupons only cover the 券区 goods (35)
		assertEquals("支付金额不足", fail(pay(hide, PAY_PW, "94", null)));
		// 36 coupons exceed the 35 of 券区 goods, 204 gold exceeds the 200.00 balance, and the wrong
		// password is tried on a sum that would otherwise be enough.
		assertEquals("券只能用于兑换商品", fail(pay(hide, PAY_PW, "58", "36")));
		assertEquals("牛金余额不足", fail(pay(hide, PAY_PW, "204", null)));
		assertEquals("支付密码错误", fail(pay(hide, "000000", "104", null)));
		// 69 gold and 35 coupons pay the 104 exactly. After that the group cannot be paid again or
		// cancelled, and it cannot be confirmed until it ships.
		ok(pay(hide, PAY_PW, "69", "35"));
		assertEquals("订单已支付或已关闭", fail(pay(hide, PAY_PW, "104", null)));
		assertEquals("只能取消未支付的订单", fail(state(1, goods)));
		assertEquals("订单尚未发货", fail(state(2, goods)));
		// A zero delay ships both paid orders, and a receipt can then be confirmed only once.
		System.setProperty("brareto.shipSeconds", "0");
		assertEquals(2, orders(2).size());
		ok(state(2, goods));
		assertEquals("该订单不能确认收货", fail(state(2, goods)));
	}

	/** A fresh account with the pay password set and the given gold, bonus (cents) and coupons. */
	private static void fresh(long gold, long bonus, int coupon) {
		// newUser returns the mobile that Funds.credit keys the balances on. The pay password is
		// stored as payHash of PAY_PW, the same hash that pay sends.
		String mobile = newUser("123456");
		call("54", "password", payHash(PAY_PW));
		Funds.credit(mobile, gold, bonus, coupon);
	}

	private static void address(String name) {
		// Seeds an address through the server with a fixed phone and a detail line built from the
		// name; the first address seeded becomes the default.
		call("34", "sName", name, "sPhone", "13700000001", "sAddress", "河南省郑州市", "sAddreFull", name + "家");
	}

	private static String cart(int product, int number, String spec) {
		return call("16", "productID", product, "number", number, "sType", spec).getString("cartID");
	}

	/** Submits one order for the products (one of each, first spec) and returns its newest listed row. */
	private static JSONObject order(int... products) {
		String ids = "";
		for (int p : products) {
			// Goods 109 takes "1,4" and all other goods take "1", as in the cart calls above, and
			// the cart ids are joined with a trailing comma.
			ids += cart(p, 1, p == 109 ? "1,4" : "1") + ",";
		}
		// The confirmation call returns the address the order will go to, and the submit call
		// sends the carts together with that address id.
		int address = call("19", "cartIDs", ids).getJSONObject("userAddress").getIntValue("userAddressID");
		call("47", "cartIDs", ids, "addressID", address);
		return orders(0).get(0);
	}

	private static JSONObject pay(String hide, String pw, String gold, String coupon) {
		// coupon may be null for payments made in gold only; the password is sent hashed, as in
		// fresh.
		return post(token(), "20", "payType", 3, "hideOrderID", hide, "payPassword", payHash(pw), "goldMoney", gold, "coupon", coupon);
	}

	private static int paid(JSONObject order, String gold) {
		ok(pay(order.getString("hideOrderID"), PAY_PW, gold, null));
		return order.getIntValue("orderID");
	}

	/** Cancels (1) or confirms the receipt of (2) the order. */
	private static JSONObject state(int type, int order) {
		return post(token(), "29", "typeID", type, "orderId", "" + order);
	}

	private static java.util.List<JSONObject> orders(int state) {
		// One page of 50 holds every order these tests create. In these tests orders sit under 0
		// before payment, 1 after it, 2 once shipped, 3 after receipt and 4 after cancelling.
		return call("27", "pageSize", 50, "pageNum", 1, "state", state).getJSONArray("list").toJavaList(JSONObject.class);
	}

	private static String fail(JSONObject r) {
		// Asserts that the reply is a refusal and returns its message so the caller can compare
		// it.
		assertEquals("1", r.getString("ret"));
		return r.getString("error");
	}

	/** Cart tab, "全选", "结算": the confirmation screen once loaded. */
	private static Activity checkout(MainActivity main) {
		final View cart = tab(main, 2).findViewById(R.id.ll_no_empty);
		waitUntil(() -> cart.getVisibility() == View.VISIBLE);
		click(cart.getRootView(), R.id.cb_check_all);
		click(cart.getRootView(), R.id.ll_to_pay);
		Activity act = next(main);
		page(act, CartPayFragment.class);
		// The button shows "确认(0)" until the selected items have loaded.
		waitUntil(() -> !text(act.findViewById(android.R.id.content), R.id.tv_commit).equals("确认(0)"));
		return act;
	}

	/** Me tab, "我的订单". */
	/** A fresh account with these balances and one unpaid order of goods 118, paid from the 待付款 tab. */
	private static Activity payScreen(long gold, long bonus, int coupon) {
		fresh(gold, bonus, coupon);
		address("张三");
		order(118);
		Activity list = orderList(startApp());
		ListView lv = list(list, OrdePayFragment.class);
		waitUntil(() -> rows(lv) == 1);
		// tv_title1 on an unpaid row opens the pay screen.
		click(row(lv, 0), R.id.tv_title1);
		return next(list);
	}

	private static Activity orderList(MainActivity main) {
		// Finds the cell by its label, so the test does not depend on the order of the grid.
		GridView grid = (GridView) tab(main, 3).findViewById(R.id.gv_me);
		int i = 0;
		while (!"我的订单".equals(grid.getAdapter().getItem(i))) {
			i++;
		}
		grid.performItemClick(null, i, 0);
		return next(main);
	}

	private static View balances(Activity pay) {
		View v = page(pay, PayFragment.class).getView();
		waitUntil(() -> !"0".equals(text(v, R.id.fragment_pay_kyjb))); // the layout's own text until the reply
		return v;
	}

	private static ListView list(Activity host, Class<? extends android.support.v4.app.Fragment> tab) {
		// Every order tab uses the same list id, so the tab's fragment decides which list is
		// taken; the pull-to-refresh view is unwrapped to the ListView that holds the rows.
		return ((PullToRefreshListView) page(host, tab).getView().findViewById(R.id.fragment_orde_pay_list)).getRefreshableView();
	}

	/** What the list's pull-up gesture calls, then the fragment's 500 ms delay. */
	private static void pullUp(ListView lv) {
		// The ListView sits two levels below its PullToRefreshListView.
		pullUp((PullToRefreshListView) lv.getParent().getParent());
		later(500);
	}

	private static void enter(View root, int id, String text) {
		// Runs the screen's reaction to the new text before the test reads the fields derived from
		// it.
		fill(root, id, text);
		idleMain();
	}
}
