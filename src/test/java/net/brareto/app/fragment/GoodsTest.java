/*
 * Tests goods search and the goods list with its paging and sorting. search goes from a search box
 * through GoodsSearchFragment, which finishes and opens the list; results stores that list
 * activity in screen and waits until the refresh has stopped and either an adapter or the
 * empty-state text appears. allGoods searches with an empty keyword, whose first page holds 10
 * goods. scrollToEnd triggers each later page, and the tests check the list size after every load.
 */
package net.brareto.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.bean.Product;
import net.brareto.app.ui.MainActivity;
import net.brareto.stubserver.Outage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Goods search (B6, F10) and the goods list (F9) with its paging and sorting. */
public class GoodsTest extends AppTestCase {
	private Activity screen;

	/** Taps a search box, searches the keyword and returns the goods list it opens (kept in screen). */
	private GoodsListFragment search(Activity from, int box, String keyword) {
		// The search screen must finish itself as it opens the results.
		click(root(from), box);
		Activity search = next(from);
		GoodsSearchFragment s = page(search, GoodsSearchFragment.class);
		s.et_search.setText(keyword);
		click(root(search), R.id.tv_search);
		assertTrue(search.isFinishing());
		return results(search);
	}

	private GoodsListFragment results(Activity from) {
		screen = next(from);
		GoodsListFragment list = page(screen, GoodsListFragment.class);
		// A search with no matches never sets an adapter, so the wait also accepts the visible
		// empty-state text.
		waitUntil(() -> !list.rv_good_list.isRefreshing() && (list.adapter != null || list.tv_no_date.getVisibility() == View.VISIBLE));
		return list;
	}

	private GoodsListFragment allGoods() {
		GoodsListFragment list = search(startApp(), R.id.fragmentpage1_search, "");
		assertEquals(10, list.productListAll.size());
		return list;
	}

	private static RecyclerView recycler(GoodsListFragment list) {
		// Assumes the RecyclerView is the second child of the refresh layout.
		return (RecyclerView) list.rv_good_list.getChildAt(1);
	}

	private static void scrollToEnd(GoodsListFragment list) {
		// Scrolls to the top and then far down, so each call ends at the last item; the main
		// looper is then idled and 500 ms pass so the next page can arrive.
		recycler(list).scrollBy(0, -100000);
		recycler(list).scrollBy(0, 100000);
		idleMain();
		later(500);
	}

	private static String history(Activity a) throws Exception {
		// History is stored in history.txt in the app's files dir as UTF-8, with each keyword
		// followed by "&".
		return new String(Files.readAllBytes(new File(a.getFilesDir(), "history.txt").toPath()), "UTF-8");
	}

	@Test
	public void searchKeepsHistoryAndItsItemsSearchAgainUntilCleared() throws Exception {
		MainActivity main = startApp();
		GoodsListFragment list = search(main, R.id.fragmentpage1_search, "手机");
		// Worked: one search for the keyword gives the file content "keyword&", and the list shows
		// goods 101 and 103.
		assertEquals("手机&", history(screen));
		assertEquals("[101, 103]", ids(list.productListAll, false).toString());
		click(root(screen), R.id.ll_goods_search);
		Activity search = next(screen);
		GoodsSearchFragment s = page(search, GoodsSearchFragment.class);
		// Returning to search fills the box with the last keyword and lists the single history
		// entry.
		assertEquals("手机", s.et_search.getText().toString());
		assertEquals(1, s.lv_goods_history.getAdapter().getCount());
		// Tapping the history entry runs that search again and opens a new result list.
		tapItem(s.lv_goods_history, 0);
		list = results(search);
		assertEquals("手机", text(screen, R.id.tv_search_result));
		assertEquals(2, list.productListAll.size());
		click(root(screen), R.id.ll_goods_search);
		search = next(screen);
		s = page(search, GoodsSearchFragment.class);
		click(root(search), R.id.tv_clear);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirm tap's effect is only checked after the main looper has run; both the file
		// and the list are then empty.
		idleMain();
		assertEquals("", history(search));
		assertEquals(0, s.lv_goods_history.getAdapter().getCount());
	}

	@Test
	public void emptyHistoryListsNoEntry() {
		MainActivity main = startApp();
		click(root(main), R.id.fragmentpage1_search);
		// With no history file yet, the history list has zero entries.
		assertEquals(0, page(next(main), GoodsSearchFragment.class).lv_goods_history.getAdapter().getCount());
	}

	@Test
	public void searchWithoutMatchesShowsTheEmptyState() {
		GoodsListFragment list = search(startApp(), R.id.fragmentpage1_search, "没有这种商品");
		// With no matches, the empty text shows and the list is GONE.
		assertEquals(View.VISIBLE, list.tv_no_date.getVisibility());
		assertEquals(View.GONE, list.rv_good_list.getVisibility());
	}

	@Test
	public void goodsListGoesBackToTopAndItsItemOpensDetails() {
		GoodsListFragment list = allGoods();
		RecyclerView rv = recycler(list);
		// Scrolling 300 px moves the first visible item off position 0; img_huigun must bring it
		// back.
		rv.scrollBy(0, 300);
		idleMain();
		assertTrue(rv.getChildAdapterPosition(rv.getChildAt(0)) > 0);
		click(list.getView(), R.id.img_huigun);
		later(100);
		assertEquals(0, rv.getChildAdapterPosition(rv.getChildAt(0)));
		// Clicking the first item opens the details for that product.
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		detailsShow(screen, "新人专享 原木抽纸 3包");
	}

	@Test
	public void loadMoreFetchesPagesUpToPageCountThenSaysNoMore() {
		GoodsListFragment list = allGoods();
		// pageCount is 3, at 10 goods per page: the list grows 10 to 20 to 30.
		assertEquals(3, list.pageCount);
		scrollToEnd(list);
		waitUntil(() -> list.productListAll.size() == 20);
		scrollToEnd(list);
		waitUntil(() -> list.productListAll.size() == 30);
		// All 30 ids being distinct shows that no page was appended twice.
		assertEquals(30, ids(list.productListAll, false).stream().distinct().count());
		scrollToEnd(list);
		// A fourth load is refused with a toast, and the size stays at 30.
		assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
		assertEquals(30, list.productListAll.size());
	}

	@Test
	public void sortAfterAFailedFirstPageShowsTheSortedList() {
		MainActivity main = startApp();
		click(root(main), R.id.fragmentpage1_search);
		Activity search = next(main);
		GoodsListFragment list;
		// The first page fails while the outage is active; the wait is for the loading dialog to
		// close.
		try (Outage o = new Outage("12")) {
			click(root(search), R.id.tv_search);
			list = page(next(search), GoodsListFragment.class);
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		click(list.getView(), R.id.rb_xiaoliang);
		// A sort button still loads a full first page of 10 and sets the adapter, even though the
		// first load failed.
		waitUntil(() -> list.adapter != null);
		assertEquals(10, list.productListAll.size());
		assertTrue(recycler(list).getAdapter() != null);
	}

	@Test
	public void sortButtonsRestartFromTheFirstPageAndPageOnInTheirOrder() {
		GoodsListFragment list = allGoods();
		scrollToEnd(list);
		waitUntil(() -> list.productListAll.size() == 20);
		// rb_jiage is tapped twice: the first tap sorts by price high to low, and the second
		// reverses it to low to high.
		int[] buttons = {R.id.rb_xiaoliang, R.id.rb_jiage, R.id.rb_jiage, R.id.rb_xinpin};
		for (int i = 0; i < 4; i++) {
			click(list.getView(), buttons[i]);
			// Every sort restarts at the first page (10 goods), and one scroll appends the next
			// page in the same order.
			waitUntil(() -> list.productListAll.size() == 10);
			scrollToEnd(list);
			waitUntil(() -> list.productListAll.size() == 20);
			for (int j = 1; j < 20 && i < 3; j++) {
				Product a = list.productListAll.get(j - 1), b = list.productListAll.get(j);
				// d compares neighbours: sales for i=0 and price for i=1 and i=2; i=3 (newest) is
				// left unchecked by the i<3 bound and is only checked by the final id list.
				double d = i == 0 ? a.getSaleNum() - b.getSaleNum() : Double.parseDouble(a.getPrice()) - Double.parseDouble(b.getPrice());
				assertTrue(i == 2 ? d <= 0 : d >= 0);
			}
		}
		assertEquals("[129, 109, 117, 121, 104, 112, 101, 120, 107, 126, 119, 115, 127, 103, 118, 130, 114, 125, 102, 111]",
				ids(list.productListAll, false).toString());
	}
}
