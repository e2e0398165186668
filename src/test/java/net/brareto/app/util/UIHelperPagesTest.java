/*
 * Each test starts the app and reaches one UIHelper destination, either by calling it or by
 * clicking through screens. It takes the started activity with next and checks what that activity
 * hosts: titles, loaded URLs, lists, tabs, toasts, payment results and feedback stored on the
 * server. The last two tests check the browser intent and the download service instead.
 */
package net.brareto.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.brareto.app.R;
import com.unionpay.UPPayStandInActivity;

import net.brareto.app.AppTestCase;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.fragment.BrowserFragment;
import net.brareto.app.fragment.MyMessageFragment;
import net.brareto.app.fragment.Page4Fragment;
import net.brareto.app.fragment.RechargeGoldFragment;
import net.brareto.app.fragment.RechargeTicketFragment;
import net.brareto.app.fragment.RegisterFragment;
import net.brareto.app.fragment.ShopMaiLeSongSongFragment;
import net.brareto.app.fragment.SuggestionFragment;
import net.brareto.app.service.DownloadService;
import net.brareto.app.ui.MainActivity;
import net.brareto.stubserver.Feedback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The pages and calls UIHelper offers that no screen of the first commit opens. */
public class UIHelperPagesTest extends AppTestCase {
	@Test
	public void registerAgreementOpensInTheInAppBrowser() {
		MainActivity main = startApp();
		// The test walks from the fourth tab's login link through the login and register screens,
		// taking each screen from the one before it with next.
		click(page(main, Page4Fragment.class).getView(), R.id.tv_login);
		Activity login = next(main);
		click(root(login), R.id.tv_register);
		Activity register = next(login);
		click(page(register, RegisterFragment.class).getView(), R.id.fragment_register_read);
		Activity host = next(register);
		View root = page(host, BrowserFragment.class).getView();
		assertEquals("http://app.mall.example/Html5/UserAgreement.html",
				shadowOf((WebView) root.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals("注册协议", text(host, R.id.tv_title));
		click(root, R.id.tv_back);
		assertTrue(host.isFinishing());
	}

	@Test
	public void showMyMessageListsTheMessages() {
		MainActivity main = startApp();
		UIHelper.showMyMessage(main);
		Activity host = next(main);
		View root = page(host, MyMessageFragment.class).getView();
		// No wait comes before this check, so the list must hold its 30 entries as soon as the
		// fragment's view exists.
		assertEquals(30, ((ListView) root.findViewById(R.id.fragment_my_message_listview)).getAdapter().getCount());
	}

	@Test
	public void showMaiLeSongShopHasTheSongTab() {
		MainActivity main = startApp();
		UIHelper.showMaiLeSongShop(main);
		Activity host = next(main);
		TabLayout tabs = (TabLayout) host.findViewById(R.id.fragment_tab);
		assertEquals(2, tabs.getTabCount());
		assertEquals("送品", tabs.getTabAt(1).getText().toString());
		((ViewPager) host.findViewById(R.id.vp_fan)).setCurrentItem(1);
		// Selecting the second tab is followed by idleMain so that the tab's fragment is in place
		// before page looks it up.
		idleMain();
		ViewGroup list = (ViewGroup) page(host, ShopMaiLeSongSongFragment.class).getView().findViewById(R.id.rv_mai_le_fan);
		assertTrue(((RecyclerView) list.getChildAt(1)).getAdapter().getItemCount() > 0);
	}

	@Test
	public void showRechargeGoldPaysByTheChosenStandInUnpaid() {
		login(DEMO_MOBILE, DEMO_PASSWORD);
		MainActivity main = startApp();
		UIHelper.showRechargeGold(main);
		Activity host = next(main);
		View root = page(host, RechargeGoldFragment.class).getView();
		assertEquals("充值金币", text(host, R.id.tv_title));
		click(root, R.id.tv_shuoming);
		// getNextStartedActivity also removes this intent from the shadow's list, so the wait
		// below sees only the intent that payment starts.
		assertEquals(NBWebApi.RechargeHtml, shadowOf(host).getNextStartedActivity()
				.getBundleExtra("BUNDLE_KEY_ARGS").getString("url"));
		// An empty amount and an amount of 0 each end in a toast; 120 is the first value that
		// leads to a started activity.
		click(root, R.id.btn_submit);
		waitForToast("请输入充值金额");
		EditText money = (EditText) root.findViewById(R.id.et_money);
		money.setText("0");
		click(root, R.id.btn_submit);
		waitForToast("充值金额不正确");
		money.setText("120");
		click(root, R.id.btn_submit);
		// The payment activity is started asynchronously; peeking leaves its intent in place for
		// the next line.
		waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent started = shadowOf(host).getNextStartedActivity();
		Activity union = Robolectric.buildActivity(UPPayStandInActivity.class, started).setup().get();
		// Running the intent in a UPPayStandInActivity and passing its result code and data back
		// through receiveResult lets the page handle the return as it would from a real payment
		// screen.
		shadowOf(host).receiveResult(started, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		idleMain();
		assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(root, R.id.rb_alipay);
		click(root, R.id.btn_submit);
		waitForToast("此处无法使用支付宝支付，未支付");
	}

	@Test
	public void showRechargeTicketShowsTheRechargePage() {
		MainActivity main = startApp();
		UIHelper.showRechargeTicket(main);
		Activity host = next(main);
		View root = page(host, RechargeTicketFragment.class).getView();
		assertEquals(NBWebApi.RechargeHtml, shadowOf((WebView) root.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals("购物券", text(host, R.id.tv_title));
	}

	@Test
	public void showSuggestionSendsTheFeedback() {
		MainActivity main = startApp();
		UIHelper.showSuggestion(main);
		Activity host = next(main);
		View root = page(host, SuggestionFragment.class).getView();
		// Three submits cover no content, content while signed out, and content after newUser;
		// only the third finishes the host activity.
		click(root, R.id.btn_submit);
		waitForToast("请输入您的意见或建议");
		fill(root, R.id.et_content, "希望增加更多商品");
		click(root, R.id.btn_submit);
		waitForToast("请先登录");
		assertFalse(host.isFinishing());
		String mobile = newUser("abc12345");
		click(root, R.id.btn_submit);
		waitForToast("感谢您的反馈");
		assertTrue(host.isFinishing());
		// Feedback.of returns the account's stored texts in order, so one stored entry prints as a
		// one-element list in brackets.
		assertEquals("[希望增加更多商品]", Feedback.of(mobile).toString());
	}

	@Test
	public void urlRedirectOpensTheSystemBrowser() {
		MainActivity main = startApp();
		String url = "http://shop.example/item/1";
		UIHelper.showUrlRedirect(main, url);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(url), view.getData());
		UIHelper.showUrlRedirect(main, null);
		assertNull(shadowOf(main).getNextStartedActivity());
		// With checkActivities(true), starting an intent that no activity matches throws
		// ActivityNotFoundException, so the toast shows how openExtraBrowser handles a missing
		// browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		UIHelper.openExtraBrowser(main, url);
		waitForToast("无法浏览此网页");
	}

	@Test
	public void downloadServiceStoresTheFileAndReportsIt() {
		MainActivity main = startApp();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(new Intent());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(main, DownloadService.class), new ComponentName(main, DownloadService.class), binder);
		final Object[] reported = new Object[1];
		// A null result is stored as none so that waitUntil can tell a reported failure from no
		// report yet.
		binder.addCallback(result -> reported[0] = result == null ? "none" : result);
		String base = NBWebApi.HTTP + NBWebApi.HOST + "/download/";
		UIHelper.openDownLoadService(main, base + "brareto.apk", "新版本");
		// Robolectric only records startService, so the recorded intent is handed to
		// onStartCommand by hand.
		service.onStartCommand(shadowOf(main).getNextStartedService(), 0, 1);
		waitUntil(() -> reported[0] != null);
		File file = (File) reported[0];
		assertEquals(new File(main.getExternalFilesDir(null), "brareto.apk"), file);
		assertEquals(48 * 1024, file.length());
		waitForToast("新版本下载完成");
		reported[0] = null;
		shadowOf(main).clearStartedServices();
		// The folder URL has no file name, and this run must report a null result and a failure
		// toast; the reset above keeps the first run's report and intent out of it.
		UIHelper.openDownLoadService(main, base, "新版本");
		service.onStartCommand(shadowOf(main).getNextStartedService(), 0, 2);
		waitUntil(() -> reported[0] != null);
		assertEquals("none", reported[0]);
		waitForToast("新版本下载失败");
	}
}
