package net.brareto.app.goods;

import static net.brareto.app.cart.CartTest.api;
import static net.brareto.app.cart.CartTest.find;
import static net.brareto.app.cart.CartTest.text;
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
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class GoodsDetailsTest extends AppTestCase {
	@Test
	@Config(qualifiers = "w360dp-h1000dp")
	public void homeSlotOpensDetailsWithIntroReviewsAndPictureViewer() throws Exception {
		Activity act = details(startApp(), R.id.fragmentpage1_nll_1);
		View v = act.getWindow().getDecorView();
		assertEquals("华为畅享5S 全网通4G手机", text(v, R.id.fragment_goods_details_title));
		assertEquals("1299.00", text(v, R.id.fragment_goods_details_price));
		assertEquals("月销856笔", text(v, R.id.fragment_goods_details_xiaoliang));
		assertEquals("包邮", text(v, R.id.fragment_goods_details_cu));
		assertEquals(3, ((ViewPager) v.findViewById(R.id.fragment_goods_details_viewPager)).getAdapter().getCount());
		GoodsDetailsFragment d = page(act, GoodsDetailsFragment.class);
		View intro = child(d, GoodsDetailsFragmentIntro.class).getView();
		waitUntil(() -> rows(intro) == 3);

		((TabLayout) v.findViewById(R.id.id_horizontalmenu)).getTabAt(1).select();
		View assess = child(d, GoodsDetailsFragmentAssess.class).getView();
		waitUntil(() -> rows(assess) == 10);
		assertEquals("12", text(assess, R.id.fragment_goods_details_pingjiaquanbu));
		pullUp(assess);
		waitUntil(() -> rows(assess) == 12);
		pullUp(assess);
		waitForToast("没有更多数据");
		assertEquals(12, rows(assess));

		RecyclerView pics = (RecyclerView) assess.findViewById(R.id.fragment_goods_details_pingjiaitemrecyclerview);
		pics.getChildAt(1).findViewById(R.id.fragment_goods_details_pingjia_item_recyclerview_img).performClick();
		Bundle args = shadowOf(act).peekNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
		assertTrue(args.getStringArrayList("ArrayList").get(args.getInt("position")).endsWith("/img/c1_2_300x300.png"));
		Activity viewer = next(act);
		click(page(viewer, GoodsImageFragment.class).getView(), R.id.fragment_goods_image);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void specDialogPricesEachFullChoiceAndAllowsOnlyStock() {
		Activity act = details(startApp(), R.id.fragmentpage1_nll_1);
		View dlg = spec(act, R.id.fragment_goods_details_shoppingcar);
		assertNotNull(find(dlg, "颜色"));
		assertNotNull(find(dlg, "内存"));
		assertEquals("库存150件", text(dlg, R.id.dialog_stock));
		TextView commit = (TextView) dlg.findViewById(R.id.commit);
		tap(dlg, "金色");
		assertFalse(commit.isEnabled());
		tap(dlg, "128G");
		waitUntil(() -> "库存0件".equals(text(dlg, R.id.dialog_stock)));
		assertEquals("￥1699.00", text(dlg, R.id.dialog_pircle));
		assertFalse(commit.isEnabled());
		tap(dlg, "黑色");
		waitUntil(() -> "库存30件".equals(text(dlg, R.id.dialog_stock)));
		assertEquals("￥1599.00", text(dlg, R.id.dialog_pircle));
		assertTrue(commit.isEnabled());
	}

	@Test
	public void addToCartAsksForLoginThenAddsAndTheCartPageOpensTheItem() {
		MainActivity main = startApp();
		Activity act = details(main, R.id.fragmentpage1_replaceim_4);
		assertEquals("新人专享 芒果干 100g", text(act.getWindow().getDecorView(), R.id.fragment_goods_details_title));
		commit(spec(act, R.id.fragment_goods_details_shoppingcar), "家庭装");
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		newUser("123456");
		View dlg = spec(act, R.id.fragment_goods_details_shoppingcar);
		click(dlg, R.id.btn_add);
		commit(dlg, "家庭装");
		waitForToast("加入购物车成功");
		click(act.getWindow().getDecorView(), R.id.fragment_goods_details_imggouwuche);
		ActivityController<SimpleBackActivity> page = Robolectric.buildActivity(SimpleBackActivity.class,
				shadowOf(act).getNextStartedActivity()).setup();
		Activity cart = page.get();
		View c = cart.getWindow().getDecorView();
		waitUntil(() -> find(c, "新人专享 芒果干 100g") != null);
		assertEquals("家庭装", text(c, R.id.tv_goods_canshu));
		assertEquals("2", text(c, R.id.tv_item_count));
		click(c, R.id.ll_detalis);
		assertEquals(119, shadowOf(cart).getNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS").getInt("productId"));
		click(c, R.id.img_back);
		assertTrue(cart.isFinishing());
		page.pause().stop().destroy();
	}

	@Test
	public void buyNowOpensOrderConfirmationForTheNewCartLine() {
		MainActivity main = startApp();
		newUser("123456");
		Activity act = details(main, R.id.fragmentpage1_nll_1);
		commit(spec(act, R.id.fragment_goods_details_buy), "白色", "64G");
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		Bundle args = shadowOf(act).peekNextStartedActivity().getBundleExtra("BUNDLE_KEY_ARGS");
		assertEquals("details", args.getString("type"));
		String line = JSON.parseObject(api("15", "")).getJSONArray("list").getJSONObject(0).getJSONArray("cartList").getJSONObject(0).getString("cartID");
		assertEquals(line, args.getString("cartIDs"));
		Activity confirm = next(act);
		waitUntil(() -> find(confirm.getWindow().getDecorView(), "华为畅享5S 全网通4G手机") != null);
	}

	@Test
	public void onceOnlyProductIsRefusedAfterAnOrder() {
		MainActivity main = startApp();
		newUser("123456");
		api("34", ",\"isDefault\":true,\"sName\":\"张三\",\"sPhone\":\"13700000000\",\"sCall\":\"\",\"sPost\":\"\",\"sAddress\":\"河南省-郑州市-金水区\",\"sAddreFull\":\"文化路1号\"");
		String addr = JSON.parseObject(api("33", "")).getJSONArray("list").getJSONObject(0).getString("userAddressID");
		String line = JSON.parseObject(api("16", ",\"productID\":119,\"number\":1,\"sType\":\"1-1,\",\"productType\":\"1\"")).getString("cartID");
		api("47", ",\"cartIDs\":\"" + line + "\",\"addressID\":" + addr);
		Activity act = details(main, R.id.fragmentpage1_replaceim_4);
		commit(spec(act, R.id.fragment_goods_details_shoppingcar), "标准装");
		waitForToast("新人专享只能购买一次");
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals("[]", JSON.parseObject(api("15", "")).getString("list"));
	}

	/** Waits for the home feed, taps a product slot and waits for the details it opens. */
	public static Activity details(MainActivity main, int slot) {
		View home = page(main, Page1Fragment.class).getView();
		waitUntil(() -> home.findViewById(R.id.fragmentpage1_nim_1).getTag() != null);
		click(home, slot);
		Activity act = next(main);
		waitUntil(() -> text(act.getWindow().getDecorView(), R.id.fragment_goods_details_title).length() > 0);
		return act;
	}

	/** Opens the spec dialog with the given button and waits for its property groups. */
	static View spec(Activity act, int button) {
		click(act.getWindow().getDecorView(), button);
		View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitUntil(() -> ((ListView) dlg.findViewById(R.id.rv_params)).getChildCount() > 0);
		return dlg;
	}

	static void commit(View dlg, String... values) {
		for (String s : values) {
			tap(dlg, s);
		}
		TextView commit = (TextView) dlg.findViewById(R.id.commit);
		waitUntil(commit::isEnabled);
		commit.performClick();
		idleMain();
	}

	public static void tap(View root, String label) {
		find(root, label).performClick();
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
		ListAdapter a = ((PullToRefreshBase<ListView>) page.findViewById(R.id.id_listview)).getRefreshableView().getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a == null ? 0 : a.getCount();
	}

	/** What a pull-up gesture on the list releases: the page's own refresh listener. */
	@SuppressWarnings("unchecked")
	static void pullUp(View page) throws Exception {
		PullToRefreshBase<ListView> p = (PullToRefreshBase<ListView>) page.findViewById(R.id.id_listview);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p)).onPullUpToRefresh(p);
	}
}
