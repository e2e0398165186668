/*
 * Drives the address list, the add and edit form and the region picker under Robolectric against
 * the test server, checking both what the screens show and what the server then returns for the
 * same user. Each test starts from newUser and seeds addresses straight through post wherever a
 * screen is not under test. It opens the list from the me grid and reaches the editor through open
 * on the list activity. The helpers at the end wait for RecyclerView rows, find a row by its name
 * text and read back the single default address, so assertions check the server state and not only
 * the labels.
 */
package net.brareto.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.ui.SimpleBackActivity;
import net.brareto.stubserver.Outage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTestCase {
	@Test
	public void addressListFromMeTabEditsDeletesAndSetsDefault() {
		newUser("abc123");
		// The first address a user adds becomes the default without being asked, which is why 张三
		// shows "默认地址" below although both addresses are added with isDefault false.
		addAddress(token(), "张三", false);
		int second = addAddress(token(), "李四", false);
		ActivityController<SimpleBackActivity> c = open(meGrid(startApp(), 5));
		SimpleBackActivity list = c.get();
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.lv_adress_list);
		waitRows(rv, 2);
		assertEquals("默认地址", text(row(rv, "张三"), R.id.tv_address_default));
		// Tapping the label on a row that is not the default makes that row the default. The wait
		// is needed because the label only changes after the server replies, and the old default's
		// label turns back to "设为默认" in the same refresh.
		click(row(rv, "李四"), R.id.tv_address_default);
		waitUntil(() -> "默认地址".equals(text(row(rv, "李四"), R.id.tv_address_default)));
		assertEquals("设为默认", text(row(rv, "张三"), R.id.tv_address_default));
		assertEquals(second, theDefault(token()).getIntValue("userAddressID"));

		// The editor opens as a new activity started from the list, which open picks up; the form
		// comes prefilled with the row's name under the edit title.
		click(row(rv, "张三"), R.id.tv_address_edit);
		SimpleBackActivity edit = open(list).get();
		assertEquals("编辑收货地址", text(edit, R.id.tv_back));
		assertEquals("张三", text(edit, R.id.et_name));

		// Deleting asks first, and only the positive button of the latest dialog sends the
		// request, after which both the list and the server hold one address.
		click(row(rv, "张三"), R.id.tv_address_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitRows(rv, 1);
		assertEquals(1, post(token(), "33").getJSONArray("list").size());

		// Leaving by the back label finishes with result code 200, the code the order confirmation
		// screen receives in the checkout test further down.
		click(root(list), R.id.tv_back);
		assertTrue(list.isFinishing());
		assertEquals(200, shadowOf(list).getResultCode());
	}

	@Test
	public void addAddressWithRegionPickerThenEditItIntoTheDefault() {
		newUser("abc123");
		ActivityController<SimpleBackActivity> c = open(meGrid(startApp(), 5));
		SimpleBackActivity list = c.get();
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.lv_adress_list);
		// Waiting for the zero-row load matters because the add label stays disabled until a list
		// load succeeds, as the reload test shows.
		waitRows(rv, 0);
		click(root(list), R.id.tv_add_address);
		View add = root(open(list).get());
		assertEquals("新增收货地址", text(add, R.id.tv_back));
		fill(add, R.id.et_name, "张三");
		fill(add, R.id.et_tel, "13812345678");
		fill(add, R.id.et_details_adddress, "文化路1号");
		click(add, R.id.tv_address_selected);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) picker.findViewById(R.id.lv_selector_address);
		String region = "";
		// The picker walks three levels inside one dialog, each level filled after its own load.
		// Taking item 0 at every level and joining them with "-" builds text of the same shape as
		// "河南省-郑州市-金水区", which the form must then show.
		for (int level = 0; level < 3; level++) {
			waitUntil(() -> lv.getCount() > 0);
			region += (level > 0 ? "-" : "") + lv.getAdapter().getItem(0);
			lv.performItemClick(null, 0, 0);
			// Lets the work posted by the click run, so the next level's items load before the
			// following check.
			idleMain();
		}
		// After the third pick the dialog dismisses itself.
		assertFalse(picker.isShowing());
		assertEquals(region, text(add, R.id.tv_address_selected));
		click(add, R.id.btn_save);
		waitForToast("添加成功");
		// The list reloads on resume, so a pause followed by a resume stands for coming back from
		// the form.
		c.pause().resume();
		waitRows(rv, 1);
		// A lone address is the default on its own, and its sAddress holds exactly the picker
		// text.
		JSONObject first = theDefault(token());
		assertEquals(region, first.getString("sAddress"));
		assertEquals("默认地址", text(row(rv, "张三"), R.id.tv_address_default));

		addAddress(token(), "李四", false);
		c.pause().resume();
		waitRows(rv, 2);
		click(row(rv, "李四"), R.id.tv_address_edit);
		SimpleBackActivity editor = open(list).get();
		View edit = root(editor);
		// The default switch is shown for an address that is not the default, and clicking it
		// makes the save move the default as well.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_defult_checked).getVisibility());
		fill(edit, R.id.et_name, "李四四");
		click(edit, R.id.rl_defult_checked);
		click(edit, R.id.btn_save);
		waitForToast("修改成功");
		assertTrue(editor.isFinishing());
		c.pause().resume();
		// The renamed row must carry the default label while 张三 loses it, and the server must
		// agree.
		waitUntil(() -> "默认地址".equals(text(row(rv, "李四四"), R.id.tv_address_default)));
		assertEquals("设为默认", text(row(rv, "张三"), R.id.tv_address_default));
		assertEquals("李四四", theDefault(token()).getString("sName"));
	}

	@Test
	public void orderConfirmationShowsTheAddressSetInTheList() {
		newUser("abc123");
		// Reads the spec groups of product 117 and takes the first value of each group, joined
		// with a trailing comma, as the sType that puts one item in the cart.
		JSONArray groups = post(token(), "14", "productID", 117).getJSONArray("list");
		String sku = "";
		for (int i = 0; i < groups.size(); i++) {
			sku += groups.getJSONObject(i).getJSONArray("valueList").getJSONObject(0).getString("valueId") + ",";
		}
		post(token(), "16", "productID", 117, "number", 1, "sType", sku);
		MainActivity main = startApp();
		View cart = page(tab(main, 2), Page3Fragment.class).getView();
		// The cart's non-empty layout appears only after the cart has loaded; "全选" and then "结算"
		// open the confirmation screen.
		waitUntil(() -> cart.findViewById(R.id.ll_no_empty).getVisibility() == View.VISIBLE);
		click(cart, R.id.cb_check_all);
		click(cart, R.id.ll_to_pay);
		SimpleBackActivity pay = open(main).get();
		View payView = root(pay);
		// The address block is inflated once the confirmation data arrives, so the wait runs a
		// layout on every try until ll_no_address exists. With no address set, that block is the
		// one shown.
		waitUntil(() -> layout(payView).findViewById(R.id.ll_no_address) != null);
		assertEquals(View.VISIBLE, payView.findViewById(R.id.ll_no_address).getVisibility());

		click(payView, R.id.ll_selected_address);
		// Robolectric records the started intent without launching it, so the address list is
		// built from that intent and its result is delivered back by hand.
		Intent asked = shadowOf(pay).getNextStartedActivity();
		ActivityController<SimpleBackActivity> c = Robolectric.buildActivity(SimpleBackActivity.class, asked).setup();
		RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.lv_adress_list);
		waitRows(rv, 0);
		click(root(c.get()), R.id.tv_add_address);
		View add = root(open(c.get()).get());
		fill(add, R.id.et_name, "钱七");
		fill(add, R.id.et_tel, "13812345678");
		// The form accepts a region typed straight into this field, so the picker is skipped here.
		fill(add, R.id.tv_address_selected, "河南省-郑州市-金水区");
		fill(add, R.id.et_details_adddress, "文化路1号");
		click(add, R.id.btn_save);
		waitForToast("添加成功");
		c.pause().resume();
		waitRows(rv, 1);
		click(root(c.get()), R.id.tv_back);
		// Handing the list's own result code and intent to the confirmation screen makes it load
		// the address, which then shows 钱七 and hides the empty-address block.
		shadowOf(pay).receiveResult(asked, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
		waitUntil(() -> "钱七".equals(text(payView, R.id.tv_name)));
		assertEquals(View.VISIBLE, layout(payView).findViewById(R.id.ll_address).getVisibility());
		assertEquals(View.GONE, payView.findViewById(R.id.ll_no_address).getVisibility());
	}

	@Test
	public void addressFormChecksShowTheirMessagesAndSendNothing() {
		newUser("abc123");
		ActivityController<SimpleBackActivity> c = open(meGrid(startApp(), 5));
		waitRows((RecyclerView) c.get().findViewById(R.id.lv_adress_list), 0);
		click(root(c.get()), R.id.tv_add_address);
		View add = root(open(c.get()).get());
		// Each save is refused with one toast and sends nothing. The checks run in a fixed order,
		// so each step fills in only the field the last message named: name, phone, region and
		// detail, then the phone format (12345678901 fails), a fixed line containing a dash, and a
		// five-digit postcode.
		save(add, "姓名不能为空");
		fill(add, R.id.et_name, "张三");
		save(add, "手机号不能为空");
		fill(add, R.id.et_tel, "12345678901");
		save(add, "地址不能为空");
		fill(add, R.id.tv_address_selected, "河南省-郑州市-金水区");
		save(add, "详细地址不能为空");
		fill(add, R.id.et_details_adddress, "文化路1号");
		save(add, "手机号格式不正确");
		fill(add, R.id.et_tel, "13812345678");
		fill(add, R.id.et_fixed_tel, "0371-888888");
		save(add, "固定电话编码号格式不正确");
		fill(add, R.id.et_fixed_tel, "0371888888");
		fill(add, R.id.et_postcode, "45000");
		save(add, "邮政编码号格式不正确");
		// Up to this point nothing has reached the server.
		assertTrue(post(token(), "33").getJSONArray("list").isEmpty());
		fill(add, R.id.et_postcode, "450000");
		click(add, R.id.btn_save);
		waitForToast("添加成功");
		JSONObject a = theDefault(token());
		// The fixed line and the postcode are stored exactly as typed.
		assertEquals("0371888888", a.getString("sCall"));
		assertEquals("450000", a.getString("sPost"));
	}

	@Test
	public void oneDefaultPerUserAndAnotherUsersAddressRefused() {
		newUser("abc123");
		String owner = token();
		int a = addAddress(owner, "甲", false);
		// The first address becomes the default. Adding 丙 with isDefault true takes the default
		// over, and the "46" call moves it to 乙; each time exactly one default remains, which
		// theDefault asserts.
		assertEquals(a, theDefault(owner).getIntValue("userAddressID"));
		int b = addAddress(owner, "乙", false);
		int d = addAddress(owner, "丙", true);
		assertEquals(d, theDefault(owner).getIntValue("userAddressID"));
		post(owner, "46", "userAddressID", b);
		assertEquals(b, theDefault(owner).getIntValue("userAddressID"));
		// Saving through "36" with isDefault true moves the default back to 甲.
		post(owner, "36", "userAddressID", a, "isDefault", true, "sName", "甲", "sPhone", "13812345678", "sAddress", "北京市");
		assertEquals(a, theDefault(owner).getIntValue("userAddressID"));
		// Deleting the default address still leaves some default, though this does not check which
		// one.
		post(owner, "35", "userAddressID", a);
		assertNotNull(theDefault(owner));

		newUser("abc123");
		// A second user sends each of the three commands with the first user's address id and gets
		// the same refusal. Neither account changes, and the owner keeps 丙 and 乙 in that order.
		for (String cmd : new String[] {"35", "36", "46"}) {
			JSONObject r = post(token(), cmd, "userAddressID", b, "isDefault", true, "sName", "X", "sPhone", "13812345678", "sAddress", "X");
			assertEquals("收货地址不存在", r.getString("error"));
		}
		assertTrue(post(token(), "33").getJSONArray("list").isEmpty());
		JSONArray mine = post(owner, "33").getJSONArray("list");
		assertEquals(2, mine.size());
		assertEquals("乙", mine.getJSONObject(1).getString("sName"));
	}

	@Test
	public void aGoodReloadAfterAFailedOneEnablesAdding() {
		newUser("abc123");
		MainActivity main = startApp();
		ActivityController<SimpleBackActivity> c;
		// While the Outage for "33" is open the list load fails with the network toast; closing it
		// before the reload lets the second load through.
		try (Outage o = new Outage("33")) {
			c = open(meGrid(main, 5));
			waitForToast("网络出错");
		}
		// Captured before the reload, this same view must turn enabled once a load succeeds, even
		// when that load returns zero rows.
		View add = c.get().findViewById(R.id.tv_add_address);
		assertFalse(add.isEnabled());
		c.pause().resume();
		waitRows((RecyclerView) c.get().findViewById(R.id.lv_adress_list), 0);
		assertTrue(add.isEnabled());
	}

	@Test
	public void failedEditSavesSayWhyAndHideTheWaitDialog() {
		newUser("abc123");
		addAddress(token(), "张三", false);
		int second = addAddress(token(), "李四", false);
		SimpleBackActivity list = open(meGrid(startApp(), 5)).get();
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.lv_adress_list);
		waitRows(rv, 2);
		click(row(rv, "李四"), R.id.tv_address_edit);
		SimpleBackActivity editor = open(list).get();
		View edit = root(editor);
		// With the default ticked, the save is refused under an outage of either "46" or "36".
		// Each refusal must close the wait dialog and leave the form open.
		click(edit, R.id.rl_defult_checked);
		try (Outage o = new Outage("46")) {
			click(edit, R.id.btn_save);
			waitForToast("网络出错");
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clears the recorded toasts so the second wait cannot be satisfied by the first network
		// message.
		ShadowToast.reset();
		try (Outage o = new Outage("36")) {
			click(edit, R.id.btn_save);
			waitForToast("网络出错");
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Unticks the default and then deletes the address on the server, so the save fails
		// because the address is missing and the editor stays open.
		click(edit, R.id.rl_defult_checked);
		post(token(), "35", "userAddressID", second);
		click(edit, R.id.btn_save);
		waitForToast("收货地址不存在");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(editor.isFinishing());
	}

	/**
	 * Reads the latest toast right after the click, without waiting, which works for form checks
	 * shown before any request is sent.
	 */
	private static void save(View form, String message) {
		click(form, R.id.btn_save);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The adapter stays null until the first load, so it is checked before its count.
	 */
	private static void waitRows(RecyclerView rv, int n) {
		waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
	}

	/**
	 * Lays the window out first so the RecyclerView has bound child views. Only attached rows are
	 * searched, and null comes back when no row carries the name.
	 */
	private static View row(RecyclerView rv, String name) {
		layout(rv.getRootView());
		for (int i = 0; i < rv.getChildCount(); i++) {
			if (name.equals(text(rv.getChildAt(i), R.id.tv_address_name))) {
				return rv.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Every address gets the same phone, empty sCall and sPost, and the same region and detail.
	 * The id returned is the first row of the reloaded list, which these tests take to be the
	 * address just added.
	 */
	private static int addAddress(String token, String name, boolean def) {
		post(token, "34", "isDefault", def, "sName", name, "sPhone", "13812345678", "sCall", "", "sPost", "",
				"sAddress", "河南省-郑州市-金水区", "sAddreFull", "文化路1号");
		JSONArray l = post(token, "33").getJSONArray("list");
		return l.getJSONObject(0).getIntValue("userAddressID");
	}

	/** The user's one default address, or null when there is none. */
	private static JSONObject theDefault(String token) {
		JSONObject def = null;
		JSONArray l = post(token, "33").getJSONArray("list");
		for (int i = 0; i < l.size(); i++) {
			if (l.getJSONObject(i).getBooleanValue("isDefault")) {
				// A second default in the list fails here, so every call to theDefault also checks
				// that the user never has two.
				assertEquals(null, def);
				def = l.getJSONObject(i);
			}
		}
		return def;
	}
}
