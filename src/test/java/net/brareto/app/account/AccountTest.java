/*
 * Runs the account screens end to end under Robolectric against the local shop server that
 * AppTestCase starts. Each test starts from the guide screen and goes to the Me tab. It works
 * through login, registration, password reset and change, picture upload and settings by clicking
 * views, then checks toasts, started intents, the stored login record and the server's replies.
 * Verification codes come from ShopServer.lastCode, keyed by mobile and a code type. Tests that
 * change an account first make a fresh one with newUser, and the mobiles they register are built
 * from System.nanoTime. The shared image loader is paused around every test, so avatar() can read
 * the address queued for the avatar view.
 */
package net.brareto.app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowInstrumentation;
import com.brareto.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.brareto.app.AppContext;
import net.brareto.app.AppTestCase;
import net.brareto.app.bean.User;
import net.brareto.app.fragment.AlterPasswordFragment;
import net.brareto.app.fragment.BrowserFragment;
import net.brareto.app.fragment.ForgetPasswordFragment;
import net.brareto.app.fragment.Page4Fragment;
import net.brareto.app.fragment.PasswordSetFragment;
import net.brareto.app.fragment.PersonageFragment;
import net.brareto.app.fragment.RegisterFragment;
import net.brareto.app.fragment.SettingFragment;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.MainActivity;
import net.brareto.stubserver.Outage;
import net.brareto.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Account jobs from the Me tab: log in, register, forgotten and changed password, personal info, settings. */
public class AccountTest extends AppTestCase {
	/**
	 * Loading key the Me tab's avatar view holds when nobody is logged in; compared with avatar()
	 * output.
	 */
	private static final String DEFAULT_AVATAR = "drawable://" + R.drawable.me_image;

	@Before
	public void pauseImages() {
		ImageLoader.getInstance().pause(); // keeps the avatar address being loaded readable
	}

	@After
	public void resumeImages() {
		// @After runs even when a test fails, so the singleton loader is never left paused for the
		// next test.
		ImageLoader.getInstance().resume();
	}

	@Test
	public void logInFromMeTabWithNewDeviceCode() {
		MainActivity main = meTab();
		LoginActivity login = loginScreen(main);
		// Unlike login() in the base class, this uses a device id that differs on each run, and
		// the test then waits for the code dialog.
		device("86" + System.nanoTime() % 10000000000000L);
		fill(login, R.id.et_user_name, DEMO_MOBILE);
		fill(login, R.id.et_user_pass, DEMO_PASSWORD);
		click(root(login), R.id.tv_login);
		waitUntil(() -> codeDialog() != null);
		View d = codeDialog();
		// The demo account may already hold a code from earlier tests; remembering it makes the
		// wait below end only on a newly issued one.
		String old = ShopServer.lastCode(DEMO_MOBILE, "4");
		click(d, R.id.login_getcode);
		waitUntil(() -> ShopServer.lastCode(DEMO_MOBILE, "4") != null && !ShopServer.lastCode(DEMO_MOBILE, "4").equals(old));
		fill(d, R.id.login_code, ShopServer.lastCode(DEMO_MOBILE, "4"));
		click(d, R.id.logindialog);
		waitUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		User u = AppContext.getInstance().getLoginInfo();
		assertEquals(DEMO_MOBILE, u.getPhone());
		View me = back(main);
		// The Me tab re-reads the login only on resume (see back), so the level line is polled
		// until it shows this user's id.
		waitUntil(() -> "推广员ID:".concat("" + u.getUserID()).equals(text(me, R.id.tv_level)));
		assertEquals(u.getName(), text(me, R.id.tv_user_name));
		assertEquals(View.GONE, me.findViewById(R.id.tv_login).getVisibility());
	}

	@Test
	public void loginRefusals() {
		// Walks through four refusals in turn: empty fields, wrong password, unknown user, and
		// wrong device code followed by closing the code dialog. At the end the screen is still
		// open and no token is stored.
		LoginActivity login = loginScreen(meTab());
		device("86" + System.nanoTime() % 10000000000000L);
		click(root(login), R.id.tv_login);
		// No wait is needed because the empty-field toast comes straight from the click.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		fill(login, R.id.et_user_name, DEMO_MOBILE);
		fill(login, R.id.et_user_pass, "wrong1");
		click(root(login), R.id.tv_login);
		waitForToast("用户名或密码错误");
		// waitForToast only compares the latest text, so the reset is what makes the next
		// identical toast count as a new one.
		ShadowToast.reset();
		fill(login, R.id.et_user_name, "nobody_here");
		click(root(login), R.id.tv_login);
		waitForToast("用户名或密码错误");
		fill(login, R.id.et_user_name, DEMO_MOBILE);
		fill(login, R.id.et_user_pass, DEMO_PASSWORD);
		click(root(login), R.id.tv_login);
		waitUntil(() -> codeDialog() != null);
		View d = codeDialog();
		fill(d, R.id.login_code, "x");
		click(d, R.id.logindialog);
		waitForToast("验证码错误");
		// Closing the code dialog without a valid code brings a second toast and leaves the screen
		// unfinished.
		ShadowDialog.getLatestDialog().dismiss();
		idleMain();
		assertEquals("验证之后才能登陆", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(AppContext.getInstance().getLoginInfo().getToken());
	}

	@Test
	public void registerFromLoginScreen() {
		LoginActivity login = loginScreen(meTab());
		device("860000000000001");
		click(root(login), R.id.tv_register);
		// Tapping register finishes the login screen and starts the host of RegisterFragment.
		assertTrue(login.isFinishing());
		Activity host = next(login);
		View reg = page(host, RegisterFragment.class).getView();
		// next() takes intents off the queue in order, so the agreement page is taken here and the
		// later next(host) gets the login screen started after registration.
		click(reg, R.id.fragment_register_read);
		Activity browser = next(host);
		View page = page(browser, BrowserFragment.class).getView();
		assertEquals("注册协议", text(page, R.id.tv_title));
		assertEquals("http://app.mall.example/Html5/UserAgreement.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		// Prefix 135 plus eight zero-padded digits gives an 11-digit mobile.
		String mobile = "135" + String.format("%08d", System.nanoTime() % 100000000L);
		fill(reg, R.id.et_register_name, "新人" + mobile.substring(5));
		fill(reg, R.id.et_register_pass, "pass123");
		fill(reg, R.id.et_register_pass2, "pass123");
		fill(reg, R.id.fragment_register_phonenumber, mobile);
		click(reg, R.id.fragment_register_getcode);
		waitForToast("验证码已发送");
		fill(reg, R.id.fragment_register_code, ShopServer.lastCode(mobile, "1"));
		// Ticks the agreement box before submitting.
		click(reg, R.id.fragment_register_box);
		click(reg, R.id.fragment_register_regiser);
		waitForToast("注册成功");
		assertTrue(host.isFinishing());
		// A successful registration finishes the host and opens the login screen again, where the
		// new password must work.
		LoginActivity again = (LoginActivity) next(host);
		fill(again, R.id.et_user_name, mobile);
		fill(again, R.id.et_user_pass, "pass123");
		click(root(again), R.id.tv_login);
		waitUntil(again::isFinishing);
		assertEquals(mobile, AppContext.getInstance().getLoginInfo().getPhone());
	}

	@Test
	public void registerRefusesKnownMobileAndWrongCode() {
		LoginActivity login = loginScreen(meTab());
		device("860000000000001");
		click(root(login), R.id.tv_register);
		View reg = page(next(login), RegisterFragment.class).getView();
		fill(reg, R.id.fragment_register_phonenumber, DEMO_MOBILE);
		click(reg, R.id.fragment_register_getcode);
		// The known mobile is refused as soon as a code is requested.
		waitForToast("手机号已注册");
		// Advancing the clock 3 s shows the countdown is hidden and the get-code button is back
		// after the refusal.
		later(3000);
		assertEquals(View.GONE, reg.findViewById(R.id.fragment_register_countdown).getVisibility());
		assertEquals(View.VISIBLE, reg.findViewById(R.id.fragment_register_getcode).getVisibility());
		String mobile = "135" + String.format("%08d", System.nanoTime() % 100000000L);
		fill(reg, R.id.et_register_name, "新人" + mobile.substring(5));
		fill(reg, R.id.et_register_pass, "pass123");
		fill(reg, R.id.et_register_pass2, "pass123");
		fill(reg, R.id.fragment_register_phonenumber, mobile);
		click(reg, R.id.fragment_register_getcode);
		waitForToast("验证码已发送");
		fill(reg, R.id.fragment_register_code, "x");
		click(reg, R.id.fragment_register_box);
		click(reg, R.id.fragment_register_regiser);
		waitForToast("验证码错误");
		// Taken before the other registration, so the later submit carries a valid code and can
		// only be refused because the mobile is now taken.
		String code = ShopServer.lastCode(mobile, "1");
		// the same number is registered from another phone before this one submits
		ok(post(null, "1", "mobile", mobile, "validateCode", code, "password", "0123456789abcdef0123", "nickname", "他人" + mobile.substring(5)));
		fill(reg, R.id.fragment_register_code, code);
		click(reg, R.id.fragment_register_regiser);
		waitForToast("手机号已注册");
	}

	@Test
	public void forgottenPasswordIsReplaced() {
		// Code type "2" is used for the reset below, while registration uses "1".
		String mobile = newUser("old123");
		// Clears the stored login so the Me tab offers the login button again.
		AppContext.getInstance().cleanLoginInfo();
		LoginActivity login = loginScreen(meTab());
		click(root(login), R.id.tv_forgepassword);
		Activity host = next(login);
		View f = page(host, ForgetPasswordFragment.class).getView();
		fill(f, R.id.fragment_forget_password_phonenumber, mobile);
		click(f, R.id.fragment_forget_password_butn);
		waitForToast("验证码已发送");
		fill(f, R.id.fragment_forget_password_authcode, ShopServer.lastCode(mobile, "2"));
		click(f, R.id.fragment_forget_password_submit);
		waitForToast("验证成功");
		// peek leaves the intent queued for next(host), and its copy is needed to send the result
		// back to host.
		Intent setIntent = shadowOf(host).peekNextStartedActivity();
		Activity set = next(host);
		View s = page(set, PasswordSetFragment.class).getView();
		fill(s, R.id.ed_password, "new456");
		fill(s, R.id.ed_password2, "new456");
		click(s, R.id.tv_login);
		waitForToast("密码设置成功");
		assertTrue(set.isFinishing());
		// Result code 300 from the set-password screen, fed back through receiveResult, is what
		// makes the reset host finish too.
		assertEquals(300, shadowOf(set).getResultCode());
		shadowOf(host).receiveResult(setIntent, 300, new Intent());
		assertTrue(host.isFinishing());
		// The login screen is still open, because the forgot-password link does not finish it; the
		// old password must now fail.
		fill(login, R.id.et_user_name, mobile);
		fill(login, R.id.et_user_pass, "old123");
		click(root(login), R.id.tv_login);
		waitForToast("用户名或密码错误");
		fill(login, R.id.et_user_pass, "new456");
		click(root(login), R.id.tv_login);
		waitUntil(login::isFinishing);
	}

	@Test
	public void avatarUploadChangesProfile() throws Exception {
		newUser("pic123");
		MainActivity main = meTab();
		View me = page(main, Page4Fragment.class).getView();
		String name = AppContext.getInstance().getLoginInfo().getName();
		waitUntil(() -> name.equals(text(me, R.id.tv_user_name)));
		click(me, R.id.ll_user);
		Activity host = next(main);
		View p = page(host, PersonageFragment.class).getView();
		assertEquals(name, text(p, R.id.fragment_personage_username));
		click(p, R.id.fragment_personage_openopencamear);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_paizhao);
		Intent camera = shadowOf(host).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The external storage state is set to mounted before the camera result arrives.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dcim = PersonageFragment.PATh;
		// Empties the photo directory so exactly one file exists after the camera result, and its
		// bytes are what the upload must match.
		dcim.mkdirs();
		for (File old : dcim.listFiles()) old.delete();
		shadowOf(host).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
		File[] photos = dcim.listFiles();
		assertEquals(1, photos.length);
		click(p, R.id.fragment_personage_save);
		waitUntil(host::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		String head = AppContext.getInstance().getLoginInfo().getHeadImgUrl();
		// Fetches the stored head address from the server and compares its bytes with the saved
		// photo.
		try (InputStream in = new URL(head).openStream()) {
			assertArrayEquals(Files.readAllBytes(photos[0].toPath()), readAll(in));
		}
		back(main);
		// After resume, the Me tab's avatar key, with the size suffix stripped, equals the new
		// head address.
		waitUntil(() -> head.equals(avatar(me)));
	}

	@Test
	public void galleryPictureIsUploaded() throws Exception {
		newUser("gal123");
		MainActivity main = meTab();
		click(page(main, Page4Fragment.class).getView(), R.id.ll_user);
		Activity host = next(main);
		View p = page(host, PersonageFragment.class).getView();
		click(p, R.id.fragment_personage_openopencamear);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_xaingce);
		Intent pick = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The upload is expected to equal the first file in external DCIM, so that directory must
		// exist.
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dcim.mkdirs();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		// Registers Gallery under the "media" authority. query reads the static path at call time,
		// so both setup lines only need to come before the result is delivered.
		Robolectric.setupContentProvider(Gallery.class, "media");
		Gallery.path = picture.getPath();
		// The row id in the picked uri is not read by Gallery; any media uri under that authority
		// gets the same row.
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		click(p, R.id.fragment_personage_save);
		waitUntil(host::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		try (InputStream in = new URL(AppContext.getInstance().getLoginInfo().getHeadImgUrl()).openStream()) {
			assertArrayEquals(Files.readAllBytes(dcim.listFiles()[0].toPath()), readAll(in));
		}
	}

	@Test
	public void profileWithoutHeadImageSavesNothingOrFailsVisibly() {
		newUser("pic123");
		User u = AppContext.getInstance().getLoginInfo();
		// Clears the head address and saves the record so the profile screen opens with none.
		u.setHeadImgUrl(null); // as a login reply without a head image leaves it
		AppContext.getInstance().saveLoginInfo(u);
		MainActivity main = meTab();
		View me = page(main, Page4Fragment.class).getView();
		click(me, R.id.ll_user);
		Activity host = next(main);
		click(page(host, PersonageFragment.class).getView(), R.id.fragment_personage_save);
		assertTrue(host.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		click(me, R.id.ll_user);
		host = next(main);
		View p = page(host, PersonageFragment.class).getView();
		click(p, R.id.fragment_personage_openopencamear);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_paizhao);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersonageFragment.PATh.mkdirs();
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
		// The outage is closed when the try block ends, so the remaining steps and later tests
		// reach the upload endpoint again.
		try (Outage o = new Outage("/api/Upload/ImgUpload")) {
			click(p, R.id.fragment_personage_save);
			waitForToast("网络错误");
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(host.isFinishing());
	}

	/** The media store answering the gallery's pick with the file the test wrote. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static path of the picture, set by the test before the pick result is delivered.
		 */
		static String path;

		public boolean onCreate() { return true; }

		/**
		 * Ignores the uri, selection and sort, and returns one row whose first requested column
		 * holds path.
		 */
		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] {path});
			return c;
		}

		public String getType(Uri uri) { return null; }

		public Uri insert(Uri uri, ContentValues v) { return null; }

		public int delete(Uri uri, String s, String[] a) { return 0; }

		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void passwordChangeLogsOut() {
		// Covers a password change. A wrong old password is refused only after a valid type "5"
		// code is entered. A correct change clears the token, opens the login screen and resets
		// the Me tab, and the new password then logs in.
		String mobile = newUser("old123");
		MainActivity main = meTab();
		View me = page(main, Page4Fragment.class).getView();
		click(me, R.id.ll_user);
		Activity personage = next(main);
		click(page(personage, PersonageFragment.class).getView(), R.id.fragment_personage_alterpassword);
		Activity host = next(personage);
		View a = page(host, AlterPasswordFragment.class).getView();
		fill(a, R.id.fragment_alter_password_oldpassword, "wrong1");
		fill(a, R.id.fragment_alter_password_newpassword, "new456");
		fill(a, R.id.et_confirm_newpassword, "new456");
		fill(a, R.id.et_tel, mobile);
		click(a, R.id.fragment_forget_password_butn);
		waitForToast("验证码已发送");
		fill(a, R.id.et_yanzheng, ShopServer.lastCode(mobile, "5"));
		click(a, R.id.fragment_alter_password_complete);
		// The same form is resubmitted with only the old password corrected; the code entered
		// before is reused.
		waitForToast("原密码错误");
		fill(a, R.id.fragment_alter_password_oldpassword, "old123");
		click(a, R.id.fragment_alter_password_complete);
		waitUntil(host::isFinishing);
		assertNull(AppContext.getInstance().getLoginInfo().getToken());
		LoginActivity login = (LoginActivity) next(host);
		back(main);
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.ll_user).getVisibility());
		fill(login, R.id.et_user_name, mobile);
		fill(login, R.id.et_user_pass, "new456");
		click(root(login), R.id.tv_login);
		waitUntil(login::isFinishing);
	}

	@Test
	public void settingsPagesAndLogout() {
		newUser("set123");
		User user = AppContext.getInstance().getLoginInfo();
		MainActivity main = meTab();
		View me = page(main, Page4Fragment.class).getView();
		waitUntil(() -> user.getName().equals(text(me, R.id.tv_user_name)));
		// Grid cell 6 opens the settings screen.
		gridItem(me, 6);
		Activity host = next(main);
		View s = page(host, SettingFragment.class).getView();
		// rows, pages and titles are parallel arrays: index i pairs a settings row with its page
		// name and title.
		int[] rows = {R.id.rl_profit, R.id.rl_user, R.id.rl_about, R.id.rl_contact_us};
		String[] pages = {"AboutProfit", "UserNotes", "AboutUs", "Contact"};
		String[] titles = {"关于收益", "用户须知", "关于我们", "联系我们"};
		for (int i = 0; i < rows.length; i++) {
			click(s, rows[i]);
			// Each row opens a separate browser screen, taken from the queue in click order.
			View b = page(next(host), BrowserFragment.class).getView();
			assertEquals(titles[i], text(b, R.id.tv_title));
			assertEquals("http://app.mall.example/Html5/" + pages[i] + ".html", shadowOf((WebView) b.findViewById(R.id.web_view)).getLastLoadedUrl());
		}
		// Logging out goes through a confirm dialog, and only its positive button clears the
		// token.
		click(s, R.id.tv_exit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(host::isFinishing);
		assertNull(AppContext.getInstance().getLoginInfo().getToken());
		back(main);
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.ll_user).getVisibility());
		assertEquals(DEFAULT_AVATAR, avatar(me));
		// Putting the saved record back locally is not enough to be logged in; on the next resume
		// the app shows the login-first toast.
		AppContext.getInstance().saveLoginInfo(user);
		back(main);
		waitForToast("请先登录");
	}

	@Test
	public void meTabProfileGridAndLogoutBroadcast() {
		// Logged out, grid cell 1 is refused with a toast and starts nothing. After a fresh login
		// the profile and grid show, and an "isLogin" broadcast logs out and restores the default
		// look.
		MainActivity main = meTab();
		View me = page(main, Page4Fragment.class).getView();
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
		assertEquals(DEFAULT_AVATAR, avatar(me));
		gridItem(me, 1);
		assertEquals("未登录，请登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		newUser("me1234");
		String name = AppContext.getInstance().getLoginInfo().getName();
		back(main);
		waitUntil(() -> name.equals(text(me, R.id.tv_user_name)));
		assertEquals("普通会员", text(me, R.id.tv_level));
		// A new ordinary member sees the apply-for-promoter entry as the grid's first item.
		assertEquals("申请推广员", ((GridView) me.findViewById(R.id.gv_me)).getAdapter().getItem(0));
		assertEquals(View.VISIBLE, me.findViewById(R.id.ll_user).getVisibility());
		// This broadcast alone clears the token and resets the Me tab, with no screen change.
		main.sendBroadcast(new Intent("isLogin"));
		idleMain();
		assertNull(AppContext.getInstance().getLoginInfo().getToken());
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.ll_user).getVisibility());
		assertEquals(DEFAULT_AVATAR, avatar(me));
	}

	// helpers

	private static MainActivity meTab() {
		return tab(startApp(), 3);
	}

	private static LoginActivity loginScreen(MainActivity main) {
		click(page(main, Page4Fragment.class).getView(), R.id.tv_login);
		return (LoginActivity) next(main);
	}

	/** The user comes back to the main screen: it pauses and resumes, so the Me tab re-reads the login. */
	private static View back(MainActivity main) {
		// Pause then resume through instrumentation, matching the real lifecycle order, then idle
		// so the Me tab's refresh runs.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		idleMain();
		return page(main, Page4Fragment.class).getView();
	}

	private static void gridItem(View me, int position) {
		GridView grid = (GridView) me.findViewById(R.id.gv_me);
		// Builds the cell view straight from the adapter, so the grid needs no layout pass before
		// the click.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idleMain();
	}

	private static String avatar(View me) {
		String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) me.findViewById(R.id.img_user_image));
		return key == null ? null : key.replaceAll("_\\d+x\\d+$", "");
	}

	/**
	 * Overload taking an activity, resolved through its decor view.
	 */
	private static void fill(Activity a, int id, String s) {
		fill(root(a), id, s);
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Reads until read returns -1 at end of stream, appending only the n bytes filled each
		// time.
		for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
		return o.toByteArray();
	}
}
