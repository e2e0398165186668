/*
 * Tests the home tab, Page1Fragment: the feed that fills the banner, product slots and sections,
 * pull-to-refresh, the offline panel, the banner and zone grids, and the city choice. show stores
 * the activity and fragment, then waits until the first product slot has a tag and
 * textView_RandomId3 is set, which marks the feed as loaded. drag builds a real touch sequence.
 * pullUp uses it to load more in a ShopBannerShowFragment grid. Several checks feed results back
 * by hand or call listeners through reflection where Robolectric does not run the platform step
 * itself.
 */
package net.brareto.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.ui.GuideActivity;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Home tab (B1-B8) with the banner and zone grids (F12) and the city list (F13). */
public class HomeTest extends AppTestCase {
	private MainActivity main;
	private Page1Fragment home;

	private void openHome() {
		show(startApp());
	}

	private void show(MainActivity m) {
		main = m;
		home = page(main, Page1Fragment.class);
		waitUntil(() -> home.imageView_Nb1.getTag() != null && home.textView_RandomId3 != null);
	}

	/** A finger drag from fromY to toY. */
	static void drag(View v, int fromY, int toY) {
		// Sends DOWN, then 40 MOVE events 10 ms apart moving in a straight line, then UP at t+500;
		// worked: for 20 to 900, move i=20 is at y=20+880*20/40=460 (integer division).
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 40; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 40, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, toY, 0));
		idleMain();
	}

	private static void pullUp(ShopBannerShowFragment f) {
		GridView g = f.gv_goods.getRefreshableView();
		// Selects the last item first so that the upward drag pulls from the bottom and asks for
		// the next page; 1500 ms then pass for it to load.
		g.setSelection(g.getCount() - 1);
		later(100);
		drag(f.gv_goods, 300, -300);
		later(1500);
	}

	@Test
	public void feedFillsBannerSlotsAndSectionsAndPullReloads() {
		openHome();
		View v = home.getView();
		assertEquals(5, home.banner_view.getAdapter().getCount());
		// The slot tags are read in the order Nb1, Nb4, Nb3, Nb2, Nb5, Nb6, which matches the
		// expected id list.
		Object[] slots = {home.imageView_Nb1.getTag(), home.imageView_Nb4.getTag(), home.imageView_Nb3.getTag(),
				home.imageView_Nb2.getTag(), home.imageView_Nb5.getTag(), home.imageView_Nb6.getTag()};
		assertEquals("[101, 112, 117, 121, 125, 107]", java.util.Arrays.toString(slots));
		assertEquals("手机数码", text(v, R.id.fragmentpage1_random));
		assertEquals("服装鞋包", text(v, R.id.fragmentpage1_random2));
		assertEquals("食品生鲜", text(v, R.id.fragmentpage1_random3));
		assertEquals(104, home.imageView_Moble1.getTag());
		assertEquals(109, home.imageView_Girl1.getTag());
		assertEquals(117, home.imageView_Replace1.getTag());
		PagerAdapter before = home.banner_view.getAdapter();
		SwipeRefreshLayout swipe = home.swiperefreshlayout;
		// A drag from 20 to 900 px pulls the swipe layout far enough to start refreshing.
		drag(swipe, 20, 900);
		assertTrue(swipe.isRefreshing());
		// the spinner's end-of-animation callback needs a real frame; hand it on as the platform would
		try {
			// mListener is a private field of the support SwipeRefreshLayout; if it is missing,
			// the reflective error is rethrown and the test fails.
			Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		later(2000);
		// The refresh counts as done once a new banner adapter exists and the spinner has stopped.
		waitUntil(() -> home.banner_view.getAdapter() != before && !swipe.isRefreshing());
	}

	@Test
	public void withoutNetworkTheErrorPanelShowsAndRetryReloads() {
		// MainActivity is started from the intent the guide screen sends, instead of through
		// startApp.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.tv_enter).performClick();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				shadowOf(guide).getNextStartedActivity()).setup();
		show(c.get());
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// The connection check runs on resume, so pause and resume with no active network show the
		// error panel.
		c.pause().resume();
		assertEquals(View.VISIBLE, home.ll_network_error.getVisibility());
		assertEquals(View.GONE, home.swiperefreshlayout.getVisibility());
		// The saved NetworkInfo is restored before the retry tap; the retry must then reload the
		// banner and show the content again.
		shadowOf(cm).setActiveNetworkInfo(online);
		PagerAdapter before = home.banner_view.getAdapter();
		click(home.getView(), R.id.tv_network_error);
		waitUntil(() -> home.banner_view.getAdapter() != before);
		assertEquals(View.GONE, home.ll_network_error.getVisibility());
		assertEquals(View.VISIBLE, home.swiperefreshlayout.getVisibility());
	}

	@Test
	public void bannerOpensItsProductGridWhoseItemOpensDetails() {
		openHome();
		ViewPager pager = (ViewPager) home.banner_view.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Only the page whose left edge equals the pager's scroll position is on screen, so
			// only that one is clicked.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		Activity grid = next(main);
		ShopBannerShowFragment f = page(grid, ShopBannerShowFragment.class);
		assertEquals("春季大促", text(grid, R.id.tv_title));
		waitUntil(() -> f.adapter != null);
		// The banner grid opens with 20 goods and pageCount 2, and its help link is hidden.
		assertEquals(20, f.adapter.getCount());
		assertEquals(2, f.pageCount);
		assertEquals(View.GONE, f.tv_shuoming.getVisibility());
		pullUp(f);
		waitUntil(() -> f.productListAll.size() == 30);
		// After one more page brings 30 goods, a further pull only shows the no-more toast.
		pullUp(f);
		assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
		assertEquals(30, f.productListAll.size());
		tapItem(f.gv_goods.getRefreshableView(), 0);
		detailsShow(grid, "新人专享 原木抽纸 3包");
	}

	@Test
	public void zoneTilesOpenZoneGridsWithTheirHelpPages() {
		openHome();
		int[] tiles = {R.id.fragmentpage1_song, R.id.fragmentpage1_fan, R.id.fragmentpage1_shangcheng, R.id.fragmentpage1_phone};
		String[] titles = {"新人专享", "全球精选", "牛品乐兑", "三优正品"};
		String[] pages = {"Xinren", "Quanqiu", "Ledui", "Zhengpin"};
		String[] zone = {"[119, 129]", "[101, 104, 105, 112, 121]", "[126, 128, 130]", "[102, 107, 115, 123, 125]"};
		// Each zone tile opens a grid with its title and goods, and its help link opens a
		// BrowserFragment whose url ends in the zone's page name.
		for (int i = 0; i < 4; i++) {
			click(home.getView(), tiles[i]);
			Activity grid = next(main);
			ShopBannerShowFragment f = page(grid, ShopBannerShowFragment.class);
			waitUntil(() -> f.adapter != null);
			assertEquals(titles[i], text(grid, R.id.tv_title));
			assertEquals(zone[i], ids(f.productListAll, true).toString());
			click(root(grid), R.id.tv_shuoming);
			Activity help = next(grid);
			BrowserFragment b = page(help, BrowserFragment.class);
			assertEquals("http://app.shop.example/Html5/" + pages[i] + ".html", b.getArguments().getString("url"));
			assertEquals(titles[i], text(help, R.id.tv_title));
		}
	}

	@Test
	public void productSlotOpensDetails() {
		openHome();
		click(home.getView(), R.id.fragmentpage1_nll_1);
		detailsShow(main, "华为畅享5S 全网通4G手机");
	}

	@Test
	public void sectionMoreOpensItsGoodsList() {
		openHome();
		click(home.getView(), R.id.fragmentpage1_more2);
		GoodsListFragment list = page(next(main), GoodsListFragment.class);
		waitUntil(() -> list.adapter != null);
		assertEquals("[104, 101, 107, 103, 102, 106, 105, 108]", ids(list.productListAll, false).toString());
	}

	@Test
	public void chosenCityIsShownStoredAndReloadsTheCategoryTab() {
		openHome();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.main_viewpager);
		Page2Fragment cat = page(main, Page2Fragment.class);
		tabs.setCurrentItem(1);
		waitUntil(() -> cat.adapter != null);
		Object first = cat.adapter;
		tabs.setCurrentItem(0);
		click(home.getView(), R.id.fragmentpage1_location);
		Intent start = shadowOf(main).getNextStartedActivity();
		// The started intent is built into a SimpleBackActivity by hand so the city list runs in
		// this test.
		Activity cities = Robolectric.buildActivity(net.brareto.app.ui.SimpleBackActivity.class, start).setup().get();
		CityListFragment list = page(cities, CityListFragment.class);
		assertEquals("郑州", text(cities, R.id.tv_current_city));
		waitUntil(() -> list.gv_city.getAdapter() != null);
		assertEquals(6, list.gv_city.getAdapter().getCount());
		// Tapping the second city finishes the list with a result; that result is handed back to
		// main by hand, as the platform would do.
		tapItem(list.gv_city, 1);
		ShadowActivity sc = shadowOf(cities);
		assertTrue(cities.isFinishing());
		shadowOf(main).receiveResult(start, sc.getResultCode(), sc.getResultIntent());
		idleMain();
		assertEquals("洛阳", text(home.getView(), R.id.fragmentpage1_city));
		// The choice is stored in preferences as citySiteID "2" and cityName, next to the shown
		// name.
		assertEquals("2", SharedPreferencesUtils.getSharedPreferences(main, "citySiteID"));
		assertEquals("洛阳", SharedPreferencesUtils.getSharedPreferences(main, "cityName"));
		tabs.setCurrentItem(1);
		// The category tab must reload for the new city, which shows as a new adapter.
		waitUntil(() -> cat.adapter != first);
		// lists now leave out the goods of other cities (103 belongs to 郑州)
		tabs.setCurrentItem(0);
		click(home.getView(), R.id.fragmentpage1_more2);
		GoodsListFragment goods = page(next(main), GoodsListFragment.class);
		waitUntil(() -> goods.adapter != null);
		assertEquals("[104, 101, 107, 102, 106, 105, 108]", ids(goods.productListAll, false).toString());
	}

	@Test
	public void locatedCityIsAnnouncedThenShown() {
		// The located city is given as this system property; finally clears it so other tests do
		// not see it.
		System.setProperty("brareto.location.city", "兰州");
		try {
			openHome();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals("当前您所在的城市牛买网尚未进入，2秒后将进入牛买网主站 ", shadowOf(d).getMessage().toString());
			// The notice dialog closes on its own after 2 seconds, and the located city is then
			// shown.
			later(2000);
			assertFalse(d.isShowing());
			assertEquals("兰州", text(home.getView(), R.id.fragmentpage1_city));
		} finally {
			System.clearProperty("brareto.location.city");
		}
	}

	@Test
	public void bannerSetCurrentItemGoesToTheGivenItem() {
		openHome();
		ViewPager pager = (ViewPager) home.banner_view.getChildAt(0);
		// The banner starts at item 1; setCurrentItem(2) must move both the wrapper and its inner
		// pager to 2.
		assertEquals(1, home.banner_view.getCurrentItem());
		home.banner_view.setCurrentItem(2);
		idleMain();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, home.banner_view.getCurrentItem());
	}
}
