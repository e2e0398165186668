package net.brareto.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.widget.EditText;

import com.brareto.app.R;

import net.brareto.app.api.NBWebApi;
import net.brareto.app.ui.GuideActivity;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.MainActivity;
import net.brareto.app.util.Md5Utils;
import net.brareto.stubserver.ShopServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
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
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
		click(login.getWindow().getDecorView(), R.id.tv_login);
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
		post("{\"command\":\"2\",\"mobile\":\"" + mobile + "\",\"type\":\"1\"}");
		post("{\"command\":\"1\",\"mobile\":\"" + mobile + "\",\"validateCode\":\""
				+ ShopServer.lastCode(mobile, "1") + "\",\"password\":\""
				+ Md5Utils.getMd5Data(password).substring(2, 22) + "\",\"machineCode\":\"\"}");
		login(mobile, password);
		return mobile;
	}

	private static void post(String json) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(NBWebApi.BASE_URL).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(json.getBytes("UTF-8"));
			assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"ret\":\"0\""));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static View codeDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.login_code) != null ? d.getWindow().getDecorView() : null;
	}

	/** The app's own start: the launcher's guide, then "enter" on its last page. */
	protected static MainActivity startApp() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		click(guide.getWindow().getDecorView(), R.id.tv_enter);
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
}
