/*
 * Robolectric tests of the cart tab and of the cart page opened from goods details, run against
 * the stub server on a fixed 360x780dp screen. Each test starts the app, creates a user with
 * newUser and seeds cart lines through add before the cart page first loads. The test then acts on
 * the views and waits for the matching text. Many checks also read the server's cart list through
 * call("15"), so a passing test shows that the action reached the server and not only the screen.
 */
package net.brareto.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w360dp-h780dp")
public class CartTest extends AppTestCase {
	/**
	 * Product names exactly as the cart rows show them; find and row locate views by this text, so
	 * it must match the stub data.
	 */
	private static final String SHIRT = "纯棉圆领男士T恤", PORK = "靖江猪肉脯 200g", CUP = "不锈钢真空保温杯";

	@Test
	public void cartTabAsksForLoginAndReloadsAfterIt() {
		MainActivity main = startApp();
		// The cart page is read before anyone logs in, so it shows the login notice in
		// tv_cart_exception instead of a list.
		View cart = cartPage(main);
		assertEquals("未登录，请先登录", text(cart, R.id.tv_cart_exception));
		// Opening the tab with no session starts LoginActivity; the intent is kept so that the
		// login result can be delivered back to it.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		newUser("123456");
		// The line is added only after the user exists, so the list is empty until login and shows
		// this line once the cart reloads.
		add(109, "1-1,2-4", 1);
		// Result code 200 with an empty intent stands for a finished login; the cart must reload
		// on its own after it, or SHIRT never appears.
		shadowOf(main).receiveResult(login, 200, new Intent());
		waitUntil(() -> find(cart, SHIRT) != null);
		assertNotNull(find(cart, "牛品自营"));
	}

	@Test
	public void selectionTotalsSumVoucherGoodsApart() {
		MainActivity main = startApp();
		newUser("123456");
		// Three lines: the first two are ordinary goods, while 126 is grouped under the voucher
		// zone and is priced in vouchers.
		add(101, "1-1,2-4", 1);
		add(118, "1-1", 2);
		add(126, "1-1", 1);
		View cart = loaded(main, CUP);
		assertEquals("(3)", text(cart, R.id.tv_count));
		// Nothing starts out selected, so the checked count reads (0) while the total count
		// already reads (3).
		assertEquals("(0)", text(cart, R.id.tv_checked_count));
		click(cart, R.id.cb_check_all);
		// Worked totals: with all three lines checked, money is 1378.80 and vouchers are 69;
		// unchecking PORK leaves 1299.00, so PORK adds 79.80.
		assertEquals("1378.80", text(cart, R.id.tv_money_all));
		assertEquals("69", text(cart, R.id.tv_money_quan));
		assertEquals("(3)", text(cart, R.id.tv_checked_count));
		click(row(cart, PORK), R.id.cb_cart);
		assertEquals("1299.00", text(cart, R.id.tv_money_all));
		assertEquals("(2)", text(cart, R.id.tv_checked_count));
		// Clearing a single row also clears the check-all box.
		assertFalse(((CheckBox) cart.findViewById(R.id.cb_check_all)).isChecked());
		// The voucher group's title sits beside its own group checkbox; unchecking it drops
		// vouchers to 0 and leaves money at 1299.00, so the voucher line never counted toward
		// tv_money_all.
		click((View) find(cart, "牛品乐兑").getParent(), R.id.determine_chekbox);
		assertEquals("1299.00", text(cart, R.id.tv_money_all));
		assertEquals("0", text(cart, R.id.tv_money_quan));
		assertEquals("(1)", text(cart, R.id.tv_checked_count));
	}

	@Test
	public void quantityStepsThroughTheServerAndStopsAtOne() {
		MainActivity main = startApp();
		newUser("123456");
		add(109, "1-1,2-4", 1);
		View cart = loaded(main, SHIRT);
		click(cart, R.id.tv_edit);
		assertEquals("完成", text(cart, R.id.tv_edit));
		// Each step waits on btn_count because the new count appears only after the server
		// answers.
		click(cart, R.id.btn_add);
		waitUntil(() -> "2".equals(text(cart, R.id.btn_count)));
		click(cart, R.id.btn_jian);
		waitUntil(() -> "1".equals(text(cart, R.id.btn_count)));
		// Pressing minus at 1 must not go below 1; the test waits for the progress bar to hide,
		// then checks that both the view and the server still hold 1.
		click(cart, R.id.btn_jian);
		waitUntil(() -> cart.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals("1", text(cart, R.id.btn_count));
		assertEquals(1, line(0).getIntValue("number"));
	}

	@Test
	public void editModeDeletesTheSelectedItemsAfterConfirmation() {
		MainActivity main = startApp();
		newUser("123456");
		add(109, "1-1,2-4", 1);
		add(118, "1-1", 1);
		View cart = loaded(main, PORK);
		click(cart, R.id.tv_edit);
		// In edit mode the pay button removes items, and with nothing checked it only shows a
		// toast.
		click(cart, R.id.ll_to_pay);
		waitForToast("请选择要移除的商品");
		// The pork row is picked by its spec text, so only that line is checked for removal.
		click(row(cart, "标准装"), R.id.cb_cart);
		click(cart, R.id.ll_to_pay);
		AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(find(dlg.getWindow().getDecorView(), "您确定要将这些商品从购物车中移除吗？"));
		// Confirming the dialog removes the line on the server; the cart then reloads, keeps the
		// shirt row and drops the pork row.
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> find(cart, "标准装") == null);
		assertNotNull(find(cart, "黑色 M"));
		assertEquals(SHIRT, line(0).getString("productName"));
	}

	@Test
	public void checkOutOpensConfirmationAndTheCartReloadsAfterTheOrder() {
		MainActivity main = startApp();
		newUser("123456");
		// Seeds a default shipping address for the new user so that the confirmation page can show
		// a receiver.
		call("34", "isDefault", true, "sName", "李四", "sPhone", "13700000001", "sCall", "", "sPost", "", "sAddress", "北京市-北京市-朝阳区",
				"sAddreFull", "建国路2号");
		String id = add(109, "1-1,2-4", 1);
		View cart = loaded(main, SHIRT);
		click(cart, R.id.ll_to_pay);
		waitForToast("未选中任何商品");
		click(cart, R.id.cb_check_all);
		click(cart, R.id.ll_to_pay);
		Bundle args = shadowOf(main).peekNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
		// cartIDs holds each checked cartID followed by a comma, so a single line with id X gives
		// "X,".
		assertEquals(id + ",", args.getString("cartIDs"));
		assertEquals("page3", args.getString("type"));
		Activity confirm = next(main);
		View c = root(confirm);
		waitUntil(() -> find(c, SHIRT) != null && find(c, "李四") != null);
		// Committing the order empties the cart, and the tab shows its empty panel with the
		// no-goods notice.
		click(c, R.id.tv_commit);
		waitUntil(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
		assertEquals("你还没购买任何商品", text(cart, R.id.tv_cart_exception));
	}

	@Test
	public void specChangeFromTheCartPageUpdatesPriceAndStockAndSaves() {
		MainActivity main = startApp();
		newUser("123456");
		add(101, "1-1,2-4", 1);
		Activity details = details(main, R.id.fragmentpage1_nll_1);
		// The cart icon on the details screen opens a separate cart page activity, not the cart
		// tab.
		click(root(details), R.id.fragment_goods_details_imggouwuche);
		View cart = root(next(details));
		waitUntil(() -> find(cart, "黑色 64G") != null);
		click(cart, R.id.tv_edit);
		click(cart, R.id.ll_params);
		View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitUntil(() -> find(dlg, "金色") != null);
		// Worked prices: the starting black 64G spec costs 1299.00, and picking 128G gives 1599.00
		// with stock 30.
		assertEquals("￥1299.00", text(dlg, R.id.dialog_pircle));
		tap(dlg, "128G");
		waitUntil(() -> "库存30件".equals(text(dlg, R.id.dialog_stock)));
		assertEquals("￥1599.00", text(dlg, R.id.dialog_pircle));
		tap(dlg, "金色");
		// Gold with 128G has zero stock, which disables the commit button; switching to white
		// enables it again.
		waitUntil(() -> "库存0件".equals(text(dlg, R.id.dialog_stock)));
		assertFalse(dlg.findViewById(R.id.commit).isEnabled());
		tap(dlg, "白色");
		waitUntil(() -> "￥1599.00".equals(text(dlg, R.id.dialog_pircle)) && dlg.findViewById(R.id.commit).isEnabled());
		click(dlg, R.id.commit);
		waitUntil(() -> find(cart, "白色 128G") != null);
		assertEquals("￥1599.00", text(cart, R.id.tv_money));
		// After the commit, the server's sType for the line holds the new spec pair.
		assertEquals("2,5", line(0).getString("sType"));
	}

	@Test
	public void cartTabKeepsItsOwnListAfterTheCartPageOfDetailsWasOpen() {
		MainActivity main = startApp();
		newUser("123456");
		add(101, "1-1,2-4", 1);
		View cart = loaded(main, "黑色 64G");
		Activity details = details(main, R.id.fragmentpage1_nll_1);
		click(root(details), R.id.fragment_goods_details_imggouwuche);
		// The details cart page is opened and then destroyed, to check that tearing it down leaves
		// the cart tab's own list working.
		ActivityController<SimpleBackActivity> page = open(details);
		waitUntil(() -> find(root(page.get()), "黑色 64G") != null);
		page.pause().stop().destroy();
		click(cart, R.id.tv_edit);
		// ll_canshu only shows for rows in edit mode, so it being visible shows the tab still
		// holds its rows.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_canshu).getVisibility());
	}

	@Test
	public void specDialogClosedWithoutCommitLeavesNoChoiceForTheNextLine() {
		MainActivity main = startApp();
		newUser("123456");
		add(101, "1-1,2-4", 1);
		add(101, "1-2,2-5", 1);
		View cart = loaded(main, "白色 128G");
		// Snapshot of the server's cart list, compared after a commit that changed nothing.
		String before = call("15").getString("list");
		click(cart, R.id.tv_edit);
		click(row(cart, "黑色 64G"), R.id.ll_params);
		Dialog d = ShadowDialog.getLatestDialog();
		View dlg = d.getWindow().getDecorView();
		waitUntil(() -> find(dlg, "128G") != null);
		tap(dlg, "128G");
		waitUntil(() -> "库存30件".equals(text(dlg, R.id.dialog_stock)));
		// The dialog is dismissed without a commit, so the 128G choice must not carry over to the
		// next row's dialog.
		d.dismiss();
		click(row(cart, "白色 128G"), R.id.ll_params);
		View dlg2 = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitUntil(() -> find(dlg2, "128G") != null);
		// Committing the second row's dialog unchanged must leave the server list exactly as it
		// was.
		click(dlg2, R.id.commit);
		waitUntil(() -> cart.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals(before, call("15").getString("list"));
	}

	private static View cartPage(MainActivity main) {
		// Tab index 2 hosts the cart page.
		return page(tab(main, 2), Page3Fragment.class).getView();
	}

	private static View loaded(MainActivity main, String item) {
		View cart = cartPage(main);
		waitUntil(() -> find(cart, item) != null);
		return cart;
	}

	private static View row(View cart, String item) {
		View v = find(cart, item);
		// Climbs from the text view up to its ll_cart row container, so the text must lie inside
		// one.
		while (v.getId() != R.id.ll_cart) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static String add(int product, String sType, int number) {
		// Adds one line with productType "1" and returns the cartID the server assigns to it.
		return call("16", "productID", product, "number", number, "sType", sType, "productType", "1").getString("cartID");
	}

	private static com.alibaba.fastjson.JSONObject line(int i) {
		// Reads line i of the first group in the server's cart list; the tests that use it hold
		// lines of one group only.
		return call("15").getJSONArray("list").getJSONObject(0).getJSONArray("cartList").getJSONObject(i);
	}
}
