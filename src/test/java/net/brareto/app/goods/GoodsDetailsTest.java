/*
 * Exercises the goods details screen reached from home-page slots: the header and image pager, the
 * intro and review child pages, the spec dialog, the cart and buy-now flows, and what happens when
 * loads fail or the screen is left early. Tests open details through details(), reach child
 * fragments with child() and count list rows with rows(). commit() taps spec values until the
 * dialog's commit button enables, then presses it. Several tests seed server state with call()
 * before touching the UI, and Outage blocks wrap only the steps meant to see a failed request.
 */
package net.brareto.app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brareto.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.brareto.app.AppTestCase;
import net.brareto.app.fragment.GoodsDetailsFragment;
import net.brareto.app.fragment.GoodsDetailsFragmentAssess;
import net.brareto.app.fragment.GoodsDetailsFragmentIntro;
import net.brareto.app.fragment.GoodsImageFragment;
import net.brareto.app.fragment.Page1Fragment;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.ui.SimpleBackActivity;
import net.brareto.stubserver.Outage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class GoodsDetailsTest extends AppTestCase {
	@Test
	@Config(qualifiers = "w360dp-h1000dp")
	public void homeSlotOpensDetailsWithIntroReviewsAndPictureViewer() {
		Activity act = details(startApp(), R.id.fragmentpage1_nll_1);
		View v = root(act);
		assertEquals("华为畅享5S 全网通4G手机", text(v, R.id.fragment_goods_details_title));
		assertEquals("1299.00", text(v, R.id.fragment_goods_details_price));
		assertEquals("月销856笔", text(v, R.id.fragment_goods_details_xiaoliang));
		assertEquals("包邮", text(v, R.id.fragment_goods_details_cu));
		// This product has three images in the header pager.
		assertEquals(3, ((ViewPager) v.findViewById(R.id.fragment_goods_details_viewPager)).getAdapter().getCount());
		GoodsDetailsFragment d = page(act, GoodsDetailsFragment.class);
		View intro = child(d, GoodsDetailsFragmentIntro.class).getView();
		// The intro list fills asynchronously, so the count is polled rather than read once.
		waitUntil(() -> rows(intro) == 3);

		((TabLayout) v.findViewById(R.id.id_horizontalmenu)).getTabAt(1).select();
		View assess = child(d, GoodsDetailsFragmentAssess.class).getView();
		// The reviews tab first loads 10 of the 12 reviews its total shows. One pull-up adds the
		// last 2, and a second finds nothing, shows the no-more toast and leaves the count at 12.
		waitUntil(() -> rows(assess) == 10);
		assertEquals("12", text(assess, R.id.fragment_goods_details_pingjiaquanbu));
		pullUp((PullToRefreshBase<?>) assess.findViewById(R.id.id_listview));
		waitUntil(() -> rows(assess) == 12);
		pullUp((PullToRefreshBase<?>) assess.findViewById(R.id.id_listview));
		waitForToast("没有更多数据");
		assertEquals(12, rows(assess));

		RecyclerView pics = (RecyclerView) assess.findViewById(R.id.fragment_goods_details_pingjiaitemrecyclerview);
		// Tapping the second picture in the first picture strip opens the viewer. Its args hold
		// the whole picture list plus an index, so the URL at that index must be the second
		// picture.
		pics.getChildAt(1).findViewById(R.id.fragment_goods_details_pingjia_item_recyclerview_img).performClick();
		Bundle args = shadowOf(act).peekNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
		assertTrue(args.getStringArrayList("ArrayList").get(args.getInt("position")).endsWith("/img/c1_2_300x300.png"));
		Activity viewer = next(act);
		// A tap on the image closes the viewer.
		click(page(viewer, GoodsImageFragment.class).getView(), R.id.fragment_goods_image);
		assertTrue(viewer.isFinishing());
	}

	@Test
	@Config(qualifiers = "w360dp-h1000dp")
	public void reviewsRetryAFailedPageAndStartAgainAtTheFirstPage() {
		Activity act = details(startApp(), R.id.fragmentpage1_nll_1);
		TabLayout tabs = (TabLayout) root(act).findViewById(R.id.id_horizontalmenu);
		tabs.getTabAt(1).select();
		View assess = child(page(act, GoodsDetailsFragment.class), GoodsDetailsFragmentAssess.class).getView();
		waitUntil(() -> rows(assess) == 10);
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) assess.findViewById(R.id.id_listview);
		// Inside the block the pull-up is expected to end without adding rows; the test waits only
		// for refreshing to stop.
		try (Outage o = new Outage("43")) {
			list.setRefreshing(false); // the state a released pull-up leaves
			pullUp(list);
			waitUntil(() -> !list.isRefreshing());
		}
		// After the block the same pull-up takes the count from 10 to 12, so the page that failed
		// is requested again rather than skipped.
		pullUp(list);
		waitUntil(() -> rows(assess) == 12);
		// Leaving the reviews tab and coming back reloads from the first page, and the count drops
		// from 12 back to 10.
		tabs.getTabAt(0).select();
		tabs.getTabAt(1).select();
		waitUntil(() -> rows(assess) == 10);
	}

	@Test
	public void specDialogPricesEachFullChoiceAndAllowsOnlyStock() {
		Activity act = details(startApp(), R.id.fragmentpage1_nll_1);
		View dlg = spec(act, R.id.fragment_goods_details_shoppingcar);
		assertNotNull(find(dlg, "颜色"));
		assertNotNull(find(dlg, "内存"));
		// 库存150件 is what shows before any value is picked.
		assertEquals("库存150件", text(dlg, R.id.dialog_stock));
		TextView commit = (TextView) dlg.findViewById(R.id.commit);
		tap(dlg, "金色");
		// A colour alone, with no memory chosen, leaves commit disabled.
		assertFalse(commit.isEnabled());
		tap(dlg, "128G");
		// Gold with 128G is a full choice but has no stock: the price updates to 1699.00 while
		// commit stays off.
		waitUntil(() -> "库存0件".equals(text(dlg, R.id.dialog_stock)));
		assertEquals("￥1699.00", text(dlg, R.id.dialog_pircle));
		assertFalse(commit.isEnabled());
		// Switching only the colour to black keeps 128G and gives 30 in stock at 1599.00, the
		// first combination that enables commit.
		tap(dlg, "黑色");
		waitUntil(() -> "库存30件".equals(text(dlg, R.id.dialog_stock)));
		assertEquals("￥1599.00", text(dlg, R.id.dialog_pircle));
		assertTrue(commit.isEnabled());
	}

	@Test
	public void addToCartAsksForLoginThenAddsAndTheCartPageOpensTheItem() {
		MainActivity main = startApp();
		Activity act = details(main, R.id.fragmentpage1_replaceim_4);
		assertEquals("新人专享 芒果干 100g", text(act, R.id.fragment_goods_details_title));
		// With no signed-in user, the commit sends the user to LoginActivity instead of adding to
		// the cart.
		commit(spec(act, R.id.fragment_goods_details_shoppingcar), "家庭装");
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		newUser("123456");
		View dlg = spec(act, R.id.fragment_goods_details_shoppingcar);
		// btn_add raises the quantity once, which is why the cart line shows 2.
		click(dlg, R.id.btn_add);
		commit(dlg, "家庭装");
		waitForToast("加入购物车成功");
		click(root(act), R.id.fragment_goods_details_imggouwuche);
		ActivityController<SimpleBackActivity> page = open(act);
		Activity cart = page.get();
		View c = root(cart);
		waitUntil(() -> find(c, "新人专享 芒果干 100g") != null);
		assertEquals("家庭装", text(c, R.id.tv_goods_canshu));
		assertEquals("2", text(c, R.id.tv_item_count));
		click(c, R.id.ll_detalis);
		// The cart line opens details for product 119, the id this product also has in the later
		// order test.
		assertEquals(119, shadowOf(cart).getNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS").getInt("productId"));
		click(c, R.id.img_back);
		assertTrue(cart.isFinishing());
		// Takes the cart activity from open() through pause, stop and destroy to end its
		// lifecycle.
		page.pause().stop().destroy();
	}

	@Test
	public void buyNowOpensOrderConfirmationForTheNewCartLine() {
		MainActivity main = startApp();
		newUser("123456");
		Activity act = details(main, R.id.fragmentpage1_nll_1);
		// Buy-now needs a value from both groups, so white and 64G are passed.
		commit(spec(act, R.id.fragment_goods_details_buy), "白色", "64G");
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		Bundle args = shadowOf(act).peekNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
		assertEquals("details", args.getString("type"));
		// The cart list from "15" is read after the buy, so the new line's cartID can be matched
		// against what the confirmation page received.
		String line = call("15").getJSONArray("list").getJSONObject(0).getJSONArray("cartList").getJSONObject(0).getString("cartID");
		assertEquals(line, args.getString("cartIDs"));
		Activity confirm = next(act);
		waitUntil(() -> find(root(confirm), "华为畅享5S 全网通4G手机") != null);
	}

	@Test
	public void onceOnlyProductIsRefusedAfterAnOrder() {
		MainActivity main = startApp();
		newUser("123456");
		// Saves an address, reads its id back, puts one unit of product 119 in the cart and orders
		// that line. The account thus already has an order for this product before the UI is used.
		call("34", "isDefault", true, "sName", "张三", "sPhone", "13700000000", "sCall", "", "sPost", "", "sAddress", "河南省-郑州市-金水区",
				"sAddreFull", "文化路1号");
		int addr = call("33").getJSONArray("list").getJSONObject(0).getIntValue("userAddressID");
		String line = call("16", "productID", 119, "number", 1, "sType", "1-1,", "productType", "1").getString("cartID");
		call("47", "cartIDs", line, "addressID", addr);
		Activity act = details(main, R.id.fragmentpage1_replaceim_4);
		commit(spec(act, R.id.fragment_goods_details_shoppingcar), "标准装");
		waitForToast("新人专享只能购买一次");
		assertNull(shadowOf(act).getNextStartedActivity());
		// An empty list shows the refused choice added no cart line.
		assertEquals("[]", call("15").getString("list"));
	}

	@Test
	public void specButtonsDoNothingWhileTheProductFailedToLoad() {
		MainActivity main = startApp();
		View home = page(main, Page1Fragment.class).getView();
		// The test waits until the home image carries a tag, its sign that the home data has
		// loaded, before clicking the slot.
		waitUntil(() -> home.findViewById(R.id.fragmentpage1_nim_1).getTag() != null);
		Activity act;
		// Only inside this block do the product requests fail, and the loading dialog must close
		// before the block ends.
		try (Outage o = new Outage("10")) {
			click(home, R.id.fragmentpage1_nll_1);
			act = next(main);
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		// With no product loaded, neither button opens a spec dialog, so the latest dialog stays
		// hidden.
		click(root(act), R.id.fragment_goods_details_shoppingcar);
		click(root(act), R.id.fragment_goods_details_buy);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingBeforeTheProductArrivesAndComingBack() {
		MainActivity main = startApp();
		View home = page(main, Page1Fragment.class).getView();
		waitUntil(() -> home.findViewById(R.id.fragmentpage1_nim_1).getTag() != null);
		click(home, R.id.fragmentpage1_nll_1);
		// Builds and tears down the details activity before the product can arrive. Details is
		// then opened again and must still show the title.
		Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(main).getNextStartedActivity()).create().start().stop().destroy();
		click(home, R.id.fragmentpage1_nll_1);
		detailsShow(main, "华为畅享5S 全网通4G手机");
	}

	@Test
	public void specChoiceInDetailsOpenedFromTheCartLeavesTheFirstDetailsAlone() {
		MainActivity main = startApp();
		newUser("123456");
		// Puts product 119 in the cart, so the cart page holds a line for a product other than the
		// phone opened from the home slot.
		call("16", "productID", 119, "number", 1, "sType", "1-1,", "productType", "1");
		Activity act = details(main, R.id.fragmentpage1_nll_1);
		click(root(act), R.id.fragment_goods_details_imggouwuche);
		Activity cart = open(act).get();
		waitUntil(() -> find(root(cart), "新人专享 芒果干 100g") != null);
		click(root(cart), R.id.ll_detalis);
		Activity second = next(cart);
		waitUntil(() -> "新人专享 芒果干 100g".equals(text(second, R.id.fragment_goods_details_title)));
		View dlg = spec(second, R.id.fragment_goods_details_shoppingcar);
		// 家庭装 belongs to product 119, not to the phone on the first details page. An enabled
		// commit shows that the second dialog follows its own product.
		tap(dlg, "家庭装");
		waitUntil(() -> dlg.findViewById(R.id.commit).isEnabled());
	}

	/**
	 * Taps each value in order, then waits until commit is enabled. A call with an incomplete or
	 * out-of-stock choice therefore fails in waitUntil instead of clicking a disabled button, and
	 * idleMain runs the work the click posted.
	 */
	static void commit(View dlg, String... values) {
		for (String s : values) {
			tap(dlg, s);
		}
		TextView commit = (TextView) dlg.findViewById(R.id.commit);
		waitUntil(commit::isEnabled);
		commit.performClick();
		idleMain();
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T child(Fragment parent, Class<T> type) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	static int rows(View page) {
		// The review list is a PullToRefreshBase whose inner ListView is what rows(ListView)
		// counts. The generic cast is unchecked, hence the suppression.
		return rows(((PullToRefreshBase<ListView>) page.findViewById(R.id.id_listview)).getRefreshableView());
	}
}
