/*
 * Keeps the running Application as a static instance set in onCreate, and sets up the image loader
 * with default settings. The other methods use that stored instance as their Context, so they work
 * only after onCreate has run. Login data is kept as one JSON string under the loginInfo
 * preference key. saveLoginInfo writes it, getLoginInfo reads it back, and cleanLoginInfo and
 * logout blank it. getAppId keeps a random UUID under its own key.
 */
package net.brareto.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

import net.brareto.app.bean.Constants;
import net.brareto.app.bean.User;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.SharedPreferencesUtils;

/**
 * 全局应用程序类：保存登录信息，初始化图片加载
 */
public class AppContext extends Application {
	private static final String KEY_LOGIN_INFO = "loginInfo";
	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before any ImageLoader display call elsewhere in the app.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static AppContext getInstance() {
		return instance;
	}

	// 读取的是单例的存储，new AppContext() 上调用也可用；未登录时返回 token 为 null 的 User
	public User getLoginInfo() {
		User user = null;
		if (instance != null) {
			user = JSONSerializer.deserialize(SharedPreferencesUtils.getSharedPreferences(instance, KEY_LOGIN_INFO), User.class);
		}
		// When nothing could be read back, a new User is returned, so callers never get null and
		// check the token instead.
		return user != null ? user : new User();
	}

	public void saveLoginInfo(User user) {
		// A null user is stored as an empty string, the same value cleanLoginInfo writes.
		SharedPreferencesUtils.saveSharedPreferences(instance, KEY_LOGIN_INFO, user == null ? "" : JSON.toJSONString(user));
	}

	public void cleanLoginInfo() {
		SharedPreferencesUtils.saveSharedPreferences(instance, KEY_LOGIN_INFO, "");
	}

	public void logout() {
		cleanLoginInfo();
		// The stored login is blanked before the broadcast, so receivers that call getLoginInfo
		// already see the logged-out state.
		instance.sendBroadcast(new Intent(Constants.INTENT_ACTION_LOGOUT));
	}

	public String getProperty(String key) {
		return SharedPreferencesUtils.getSharedPreferences(instance, key);
	}

	public PackageInfo getPackageInfo() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// An empty PackageInfo comes back instead of null, so callers read default field
			// values rather than crash.
			return new PackageInfo();
		}
	}

	// 本机安装的唯一标识，首次使用时生成
	public String getAppId() {
		String appId = getProperty("appId");
		// A UUID is generated only when nothing is stored yet; after it is saved, every later call
		// returns the same value.
		if (TextUtils.isEmpty(appId)) {
			appId = UUID.randomUUID().toString();
			SharedPreferencesUtils.saveSharedPreferences(instance, "appId", appId);
		}
		return appId;
	}

	public static void showToast(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
	}
}
