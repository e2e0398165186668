/*
 * Tests the category tab, Page2Fragment, by reading its fields directly: the top-level type list,
 * the child-type grid, and the error and content panels. openCategories starts the app, switches
 * to tab 1 and waits until both adapters are set and no dialog is showing, and the later steps
 * depend on that settled state. Types and Outage are used as try-with-resources blocks around the
 * steps they affect, so their effect ends when each block closes.
 */
package net.brareto.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.bean.ProductTypeInfo;
import net.brareto.app.ui.MainActivity;
import net.brareto.stubserver.Outage;
import net.brareto.stubserver.Types;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import zxing.activity.CaptureActivity;

/** Category tab (C1-C3; C5 is in HomeTest's city test). */
public class CategoryTest extends AppTestCase {
	private MainActivity main;
	private Page2Fragment cat;

	private void openCategories() {
		main = startApp();
		cat = page(main, Page2Fragment.class);
		tab(main, 1);
		waitUntil(() -> cat.adapter != null && cat.gv_type_goods.getAdapter() != null && noDialogShows());
	}

	private static boolean noDialogShows() {
		// getShownDialogs also returns dialogs that were already dismissed, so each one is checked
		// with isShowing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				return false;
			}
		}
		return true;
	}

	private static String names(List<ProductTypeInfo> types) {
		// Joins the names into the "[a, b]" form that List.toString gives, so they can be compared
		// with a literal.
		List<String> l = new ArrayList<>();
		for (ProductTypeInfo t : types) {
			l.add(t.getName());
		}
		return l.toString();
	}

	@Test
	public void topTypesLoadTheirChildrenWhichOpenGoodsLists() {
		openCategories();
		assertEquals("[手机数码, 服装鞋包, 食品生鲜, 家居日用]", names(cat.typeInfoList));
		assertEquals("[手机, 平板电脑, 耳机音箱]", names(cat.typeInfoList2));
		// A tap installs a new adapter on the child grid, so a change of identity from this one
		// means the reload is done.
		Object before = cat.gv_type_goods.getAdapter();
		tapItem(cat.lv_shop_type, 1);
		waitUntil(() -> cat.gv_type_goods.getAdapter() != before && noDialogShows());
		assertEquals("[男装, 女装, 鞋靴]", names(cat.typeInfoList2));
		tapItem(cat.gv_type_goods, 1);
		GoodsListFragment list = page(next(main), GoodsListFragment.class);
		waitUntil(() -> list.adapter != null);
		assertEquals("[112, 114, 113]", ids(list.productListAll, false).toString());
	}

	@Test
	public void childGridFollowsTheFirstTypeAndAnEmptyReloadKeepsTheList() {
		// The app is opened under this type set, and the child grid shows the children of the type
		// that comes first.
		try (Types t = new Types("2", "1", "21", "22", "23", "11", "12", "13")) {
			openCategories();
		}
		assertEquals("[男装, 女装, 鞋靴]", names(cat.typeInfoList2));
		try (Outage o = new Outage("11")) {
			tapItem(cat.lv_shop_type, 1);
			// With the child load failing, the network error panel appears.
			waitUntil(() -> cat.ll_network_error.getVisibility() == View.VISIBLE);
		}
		try (Types t = new Types()) {
			// Leaving the tab and coming back reloads it with an empty type set, yet the content
			// panel stays visible.
			tab(tab(main, 0), 1);
			waitUntil(() -> cat.ll_content.getVisibility() == View.VISIBLE && noDialogShows());
		}
		tapItem(cat.lv_shop_type, 0);
		// After the empty reload, tapping the first type still loads its children.
		waitUntil(() -> "[男装, 女装, 鞋靴]".equals(names(cat.typeInfoList2)) && noDialogShows());
	}

	@Test
	public void scanButtonOpensTheScanner() {
		openCategories();
		click(cat.getView(), R.id.img_ereima);
		assertTrue(next(main) instanceof CaptureActivity);
	}

	@Test
	public void searchBoxOpensTheSearchScreen() {
		openCategories();
		click(cat.getView(), R.id.ll_goods_search);
		page(next(main), GoodsSearchFragment.class);
	}
}
