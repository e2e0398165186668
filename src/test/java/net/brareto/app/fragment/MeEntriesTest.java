/*
 * Drives the Me tab's grid from a started app into three entry pages and checks what each one
 * shows. openEntry waits for the user's level text before it reads a grid label, so the label it
 * checks fits whoever is signed in. assertShows compares the web view's last loaded URL and the
 * title bar.
 */
package net.brareto.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.brareto.app.R;

import net.brareto.app.AppTestCase;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.ui.MainActivity;

import org.junit.Test;

/** The Me tab's 申请推广员 / 我要推广 / 推荐商品 entries. */
public class MeEntriesTest extends AppTestCase {
	/** Opens the Me tab's grid item whose label is shown once the server's user info arrived. */
	private static Activity openEntry(int position, String label) {
		MainActivity main = startApp();
		View me = page(main, Page4Fragment.class).getView();
		GridView grid = (GridView) me.findViewById(R.id.gv_me);
		// The label at a position depends on the account: position 0 reads 申请推广员 for a new user
		// but 我要推广 for the demo login. For that reason tv_level must be non-empty before the label
		// is compared.
		waitUntil(() -> !text(me, R.id.tv_level).isEmpty());
		assertEquals(label, grid.getAdapter().getItem(position));
		grid.performItemClick(null, position, 0);
		// Runs the main looper so the work posted by the click finishes before next(main) takes
		// the started activity.
		idleMain();
		return next(main);
	}

	private static void assertShows(Activity host, String url, String title) {
		View v = host.findViewById(R.id.web_view);
		assertEquals(url, shadowOf((WebView) v).getLastLoadedUrl());
		assertEquals(title, text(host, R.id.tv_title));
	}

	@Test
	public void applyForPromoterShowsThePromoterSignUpPage() {
		newUser("123456");
		Activity host = openEntry(0, "申请推广员");
		page(host, MyTuiGuangCattleFragment.class);
		assertShows(host, NBWebApi.PromRegHtml, "申请推广员");
	}

	@Test
	public void promoterPromotesThroughThePromotionPage() {
		login(DEMO_MOBILE, DEMO_PASSWORD);
		Activity host = openEntry(0, "我要推广");
		page(host, MyTuiGuangPromotionFragment.class);
		// This is the same PromRegHtml URL as the sign-up entry, so the fragment class and the
		// title are what tell the two entries apart.
		assertShows(host, NBWebApi.PromRegHtml, "我要推广");
	}

	@Test
	public void recommendAProductToTheServer() {
		login(DEMO_MOBILE, DEMO_PASSWORD);
		Activity host = openEntry(3, "推荐商品");
		View root = page(host, MyTuijianFragment.class).getView();
		click(root, R.id.tv_shuoming);
		// The 说明 link starts another activity whose args bundle carries RecommendHtml under "url".
		assertEquals(NBWebApi.RecommendHtml, shadowOf(host).getNextStartedActivity()
				.getBundleExtra("BUNDLE_KEY_ARGS").getString("url"));
		// Submits are checked in order: an empty form fails on the name, and a name alone fails on
		// the link. Only with name, link and price does 推荐成功 show and the host finish.
		click(root, R.id.btn_submit);
		waitForToast("商品名称不能为空");
		fill(root, R.id.et_name, "保温杯");
		click(root, R.id.btn_submit);
		waitForToast("商品链接不能为空");
		fill(root, R.id.et_page_url, "http://shop.example/cup");
		fill(root, R.id.et_price, "39.90");
		assertFalse(host.isFinishing());
		click(root, R.id.btn_submit);
		waitForToast("推荐成功");
		assertTrue(host.isFinishing());
	}
}
