/*
 * Runs the bank card screens under Robolectric against the test server: adding a card through the
 * bank picker, editing and deleting from the long-press chooser, the add form's checks, and the
 * refusal of another user's card id. The card list opens from the me grid, and the add and edit
 * pages open from it as new activities. The picker is a further activity, and pickBank hands its
 * result back by hand. Reads through post then confirm what each screen step stored.
 */
package net.brareto.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import net.brareto.app.ui.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BankCardTest extends AppTestCase {
	@Test
	public void addCardWithTheBankPicker() {
		newUser("abc123");
		ActivityController<SimpleBackActivity> c = open(meGrid(startApp(), 4));
		View list = root(c.get());
		// An empty list shows tv_no_date once the load has come back.
		waitUntil(() -> list.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
		click(list, R.id.fragment_my_bank_add);
		SimpleBackActivity adder = open(c.get()).get();
		View add = root(adder);
		assertEquals("添加银行卡", text(add, R.id.tv_title));
		// Position 2 in the picker is stored as BankID 3, shows as 中国工商银行 and makes the bank icon
		// visible.
		pickBank(adder, 2);
		assertEquals("中国工商银行", text(add, R.id.tv_bankName));
		assertEquals(View.VISIBLE, add.findViewById(R.id.iv_bank_icon).getVisibility());
		fill(add, R.id.et_cart_number, "6222020200112233445");
		fill(add, R.id.et_sopenBank, "郑州分行");
		fill(add, R.id.et_tel, "13812345678");
		click(add, R.id.tv_sure);
		waitForToast("添加成功");
		assertTrue(adder.isFinishing());
		// The card list reloads on resume, which stands for coming back from the add page.
		c.pause().resume();
		ListView lv = (ListView) list.findViewById(R.id.fragment_my_bank_listview);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		JSONObject card = post(token(), "23").getJSONArray("list").getJSONObject(0);
		assertEquals(3, card.getIntValue("BankID"));
		assertEquals("中国工商银行", card.getString("Contents"));
		assertEquals("6222020200112233445", card.getString("sNumber"));
	}

	@Test
	public void cardListFromMeTabEditsAndDeletesAfterConfirmation() {
		newUser("abc123");
		// Seeds a card with BankID 4 through the server, and the list shows it as 中国建设银行.
		post(token(), "24", "BankID", 4, "sNumber", "6217000010001234567", "sOpenBank", "老分行", "sPhone", "13812345678");
		ActivityController<SimpleBackActivity> c = open(meGrid(startApp(), 4));
		SimpleBackActivity bank = c.get();
		ListView lv = (ListView) bank.findViewById(R.id.fragment_my_bank_listview);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		layout(lv.getRootView());
		assertEquals("中国建设银行", text(lv.getChildAt(0), R.id.fragment_my_bank_listviewitem_name));

		// Entry 0 of the chooser opens the editor. In edit mode the bank row is hidden so the bank
		// cannot change, and the card number comes prefilled.
		choose(lv, 0);
		SimpleBackActivity editor = open(bank).get();
		View edit = root(editor);
		assertEquals("编辑银行卡", text(edit, R.id.tv_title));
		assertEquals(View.GONE, edit.findViewById(R.id.ll_selected_bank).getVisibility());
		assertEquals("6217000010001234567", text(edit, R.id.et_cart_number));
		fill(edit, R.id.et_sopenBank, "新分行");
		click(edit, R.id.tv_sure);
		waitForToast("编辑成功");
		assertTrue(editor.isFinishing());
		assertEquals("新分行", post(token(), "23").getJSONArray("list").getJSONObject(0).getString("sOpenBank"));

		// Entry 1 deletes the card, but only after the confirmation dialog's positive button.
		choose(lv, 1);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		waitUntil(() -> bank.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
		assertTrue(post(token(), "23").getJSONArray("list").isEmpty());
		click(root(bank), R.id.fragment_my_bank_back);
		assertTrue(bank.isFinishing());
	}

	@Test
	public void cardChecksAndAnotherUsersCardRefused() {
		newUser("abc123");
		String owner = token();
		// The owner's card id is read back so that the second account can try to use it.
		post(owner, "24", "BankID", 1, "sNumber", "6226000000001111", "sOpenBank", "", "sPhone", "13812345678");
		int id = post(owner, "23").getJSONArray("list").getJSONObject(0).getIntValue("iID");

		newUser("abc123");
		ActivityController<SimpleBackActivity> c = open(meGrid(startApp(), 4));
		waitUntil(() -> c.get().findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
		click(root(c.get()), R.id.fragment_my_bank_add);
		SimpleBackActivity adder = open(c.get()).get();
		View add = root(adder);
		// The local checks run in order: bank, number, phone, then phone length. Each toast
		// appears at once, so sure reads it without waiting.
		sure(add, "银行名称不能为空");
		pickBank(adder, 0);
		sure(add, "银行卡号不能为空");
		fill(add, R.id.et_cart_number, "6226");
		sure(add, "手机号不能为空");
		fill(add, R.id.et_tel, "1381234567");
		sure(add, "请输入正确的手机号");
		fill(add, R.id.et_tel, "13812345678");
		// A four-digit number passes the local checks but is refused later, so this message needs
		// waitForToast, and nothing is stored.
		click(add, R.id.tv_sure);
		waitForToast("银行卡号格式不正确");
		assertTrue(post(token(), "23").getJSONArray("list").isEmpty());

		// Another user's delete and edit with the owner's iID are refused, and the owner's card
		// keeps its number.
		assertEquals("银行卡不存在", post(token(), "25", "iID", id).getString("error"));
		assertEquals("银行卡不存在", post(token(), "26", "iID", id, "BankID", 1, "sNumber", "6226000000002222",
				"sOpenBank", "", "sPhone", "13812345678").getString("error"));
		JSONArray mine = post(owner, "23").getJSONArray("list");
		assertEquals(1, mine.size());
		assertEquals("6226000000001111", mine.getJSONObject(0).getString("sNumber"));
	}

	/**
	 * Reads the toast right after the tap, which only works for checks made before any request.
	 */
	private static void sure(View form, String message) {
		click(form, R.id.tv_sure);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Opens the bank picker from the add page, taps a bank and hands the result back. */
	private static void pickBank(Activity adder, int position) {
		click(root(adder), R.id.ll_selected_bank);
		// getNextStartedActivity consumes the intent, and the picker is built from it; the layout
		// pass gives the RecyclerView view holders to click.
		Intent asked = shadowOf(adder).getNextStartedActivity();
		SimpleBackActivity picker = Robolectric.buildActivity(SimpleBackActivity.class, asked).setup().get();
		RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv_bank_selected);
		layout(root(picker));
		rv.findViewHolderForAdapterPosition(position).itemView.performClick();
		assertTrue(picker.isFinishing());
		// The picker finishes on the tap. Its code and intent are delivered to the add page, and
		// idleMain lets that page apply the choice.
		shadowOf(adder).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idleMain();
	}

	/** Long-presses the card row and picks an entry of the operation chooser. */
	private static void choose(ListView lv, int which) {
		// Always presses row 0, so this suits a list of one card; which is 0 for edit and 1 for
		// delete in these tests.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		idleMain();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
		idleMain();
	}
}
