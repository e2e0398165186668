package net.brareto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brareto.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Product;
import net.brareto.app.fragment.GoodsDetailsFragment;
import net.brareto.app.fragment.Page1Fragment;
import net.brareto.app.fragment.Page4Fragment;
import net.brareto.app.ui.GuideActivity;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.ui.SimpleBackActivity;
import net.brareto.app.util.Md5Utils;
import net.brareto.stubserver.ShopServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Starts the replacement server once, points the app at it, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final ShopServer SERVER;

	static {
		try {
			SERVER = ShopServer.start(0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.setProperty("brareto.host", "127.0.0.1:" + SERVER.port());
		System.setProperty("brareto.scheme", "http");
	}

	/** Lets the main looper run until the condition holds (server replies arrive on other threads). */
	protected static void waitUntil(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		fail("timed out waiting");
	}

	protected static void waitForToast(final String text) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The seeded demo account of the replacement server. */
	protected static final String DEMO_MOBILE = "13900000000";
	protected static final String DEMO_PASSWORD = "123456";

	/** Logs in through LoginActivity, answering the new-device code dialog when it comes. */
	protected static void login(String mobile, String password) {
		device("860000000000001");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
		click(root(login), R.id.tv_login);
		waitUntil(() -> login.isFinishing() || codeDialog() != null);
		if (!login.isFinishing()) {
			View dialog = codeDialog();
			click(dialog, R.id.login_getcode);
			waitUntil(() -> ShopServer.lastCode(mobile, "4") != null);
			((EditText) dialog.findViewById(R.id.login_code)).setText(ShopServer.lastCode(mobile, "4"));
			click(dialog, R.id.logindialog);
			waitUntil(login::isFinishing);
		}
		assertNotNull(AppContext.getInstance().getLoginInfo().getToken());
	}

	private static int users;

	/** Registers a fresh account (commands 2 and 1, as RegisterFragment sends them) and logs it in. */
	protected static String newUser(String password) {
		String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L + users++);
		ok(post(null, "2", "mobile", mobile, "type", "1"));
		ok(post(null, "1", "mobile", mobile, "validateCode", ShopServer.lastCode(mobile, "1"),
				"password", Md5Utils.getMd5Data(password).substring(2, 22), "machineCode", ""));
		login(mobile, password);
		return mobile;
	}

	/** Posts {"token", "command", key: value...} straight to the server (setup and checks); a null token is left out. */
	protected static JSONObject post(String token, String command, Object... kv) {
		JSONObject in = new JSONObject();
		in.put("token", token);
		in.put("command", command);
		for (int i = 0; i < kv.length; i += 2) in.put((String) kv[i], kv[i + 1]);
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(NBWebApi.BASE_URL).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(in.toJSONString().getBytes("UTF-8"));
			return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The reply, once it says ret "0". */
	protected static JSONObject ok(JSONObject reply) {
		assertEquals(reply.getString("error"), "0", reply.getString("ret"));
		return reply;
	}

	/** Posts a command as the logged-in user; it must succeed. */
	protected static JSONObject call(String command, Object... kv) {
		return ok(post(token(), command, kv));
	}

	protected static String token() {
		return AppContext.getInstance().getLoginInfo().getToken();
	}

	/** The pay password as the app sends it. */
	protected static String payHash(String pw) {
		return Md5Utils.getMd5Data(pw).substring(5, 25);
	}

	protected static void device(String id) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	protected static View codeDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.login_code) != null ? d.getWindow().getDecorView() : null;
	}

	/** The app's own start: the launcher's guide, then "enter" on its last page. */
	protected static MainActivity startApp() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		click(root(guide), R.id.tv_enter);
		return (MainActivity) next(guide);
	}

	/** Builds and shows the activity that the given one started last. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return (Activity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The fragment a SimpleBackActivity (or any host) shows in its content. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T page(Activity host, Class<T> type) {
		for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		fail("no " + type.getSimpleName() + " shown");
		return null;
	}

	protected static void click(View root, int id) {
		View v = root.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		idleMain();
	}

	protected static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The text of the view with this id, or null when there is no root. */
	protected static String text(View root, int id) {
		return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(root(a), id);
	}

	protected static void fill(View root, int id, String value) {
		((TextView) root.findViewById(id)).setText(value);
	}

	/** The shown text view with exactly this text, or null. */
	protected static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	protected static void tap(View root, String label) {
		find(root, label).performClick();
		idleMain();
	}

	protected static void tapItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idleMain();
	}

	/** Lays the views out on a 1080x4000 screen. */
	protected static View layout(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 4000);
		return root;
	}

	protected static MainActivity tab(MainActivity main, int i) {
		((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(i);
		idleMain();
		return main;
	}

	/** Taps a cell of the Me tab's grid. */
	protected static MainActivity meGrid(MainActivity main, int cell) {
		AdapterView<?> grid = (AdapterView<?>) page(tab(main, 3), Page4Fragment.class).getView().findViewById(R.id.gv_me);
		grid.performItemClick(null, cell, cell);
		return main;
	}

	/** Builds and shows the SimpleBackActivity that the given one started last. */
	protected static ActivityController<SimpleBackActivity> open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(SimpleBackActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup();
	}

	/** Waits for the home feed, taps a product slot and waits for the details it opens. */
	protected static Activity details(MainActivity main, int slot) {
		View home = page(main, Page1Fragment.class).getView();
		waitUntil(() -> home.findViewById(R.id.fragmentpage1_nim_1).getTag() != null);
		click(home, slot);
		Activity act = next(main);
		waitUntil(() -> text(act, R.id.fragment_goods_details_title).length() > 0);
		return act;
	}

	/** Follows the details screen the given one started and waits for the product's name. */
	protected static void detailsShow(Activity from, String name) {
		Activity details = next(from);
		page(details, GoodsDetailsFragment.class);
		waitUntil(() -> name.equals(text(details, R.id.fragment_goods_details_title)));
	}

	/** Opens the spec dialog with the given button and waits for its property groups. */
	protected static View spec(Activity act, int button) {
		click(root(act), button);
		View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitUntil(() -> ((ListView) dlg.findViewById(R.id.rv_params)).getChildCount() > 0);
		return dlg;
	}

	protected static List<Integer> ids(List<Product> products, boolean sorted) {
		List<Integer> l = new ArrayList<>();
		for (Product p : products) {
			l.add(p.getProductID());
		}
		if (sorted) {
			Collections.sort(l);
		}
		return l;
	}

	/** The list's rows, headers and footers left out. */
	protected static int rows(ListView l) {
		ListAdapter a = l.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a == null ? 0 : a.getCount();
	}

	protected static View row(ListView l, int i) {
		return l.getAdapter().getView(l.getHeaderViewsCount() + i, null, l);
	}

	/** What a pull-up gesture on the list releases: its own refresh listener. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static void pullUp(PullToRefreshBase p) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2) f.get(p)).onPullUpToRefresh(p);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
