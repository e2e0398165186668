/*
 * Keeps one AsyncHttpClient for the whole process in sHttpClient, and every request helper fetches
 * it through getHttpClient, so headers set once apply to later calls. The cookie string is cached
 * in appCookie. getCookie loads it from the stored "cookie" property, and it is sent as a Cookie
 * header when the client is first built. setHttpClient swaps in another client with its own header
 * and redirect setup. getPrivateTokenWithParams builds request parameters from the decoded stored
 * token.
 */
package net.brareto.app.api;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.HttpEntity;

import java.util.Locale;

import net.brareto.app.AppContext;
import net.brareto.app.util.CyptoUtils;

/**
 * Static helpers for HTTP calls. get and post send through the shared sHttpClient, which
 * getHttpClient builds on first use, so setCookie, setHttpClient and cancelAll reach their requests.
 */
public class ApiHttpClient {

	/**
	 * Parameter name under which getPrivateTokenWithParams sends the decoded token.
	 */
	public static final String PRIVATE_TOKEN = "private_token";

	public static final int TIMEOUT_CONNECTION = 20000;
	/**
	 * Passed to setTimeout in milliseconds, so a client built by getHttpClient waits up to 20
	 * seconds.
	 */
	public static final int TIMEOUT_SOCKET = 20000;
	
	/**
	 * Cached cookie text; cleanCookie sets it to the empty literal, which makes the next getCookie
	 * reload it.
	 */
	private static String appCookie;
	
	private static AsyncHttpClient sHttpClient = null;

	/**
	 * 清除cookie
	 */
	public static void cleanCookie() {
		appCookie = "";
	}
	
	//添加Cookie
	public static void setCookie(String cookie){
		// Builds the shared client first if none exists, and puts the header on it, so it goes out
		// with later requests through that client.
		getHttpClient().addHeader("Cookie", cookie);
	}

	/**
	 * 获取cookie
	 * @param appContext
	 * @return
	 */
	public static String getCookie(AppContext appContext) {
		// Reloads when appCookie is still unset or holds the empty literal stored by cleanCookie.
		if(appCookie == null || appCookie == "") {
			appCookie = appContext.getProperty("cookie");
		}
		return appCookie;
	}
	
	public static AsyncHttpClient getHttpClient() {
		if (sHttpClient != null) {
			return sHttpClient;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Accept-Language", Locale.getDefault().toString());
		client.addHeader("Host", "app.shop.example");
		client.setUserAgent(getUserAgent());
		client.setTimeout(TIMEOUT_SOCKET);
		// Allows one retry after a 5000 ms pause for failures the library treats as retryable.
		client.setMaxRetriesAndTimeout(1, 5000);
		PersistentCookieStore myCookieStore = new PersistentCookieStore(AppContext.getInstance());
		client.setCookieStore(myCookieStore);
		
		// Only the cookie read at build time goes into this header; a later value has to be pushed
		// with setCookie.
		client.addHeader("Cookie",getCookie(AppContext.getInstance()));
		sHttpClient = client;
		return client;
	}

	public static void setHttpClient(AsyncHttpClient c) {
		sHttpClient = c;
		sHttpClient.addHeader("Accept-Language", Locale.getDefault().toString());
		sHttpClient.addHeader("Host", "app.shop.example");
		// Unlike getHttpClient, this sets no cookie store, Cookie header or timeouts, and
		// redirects are turned off below.
		sHttpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		sHttpClient.setUserAgent(getUserAgent());
		sHttpClient.setEnableRedirects(false);
	}

	public static void cancelAll(Context context) {
		// Cancels the requests sent for this context, and interrupts running ones.
		getHttpClient().cancelRequests(context, true);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		getHttpClient().get(url, handler);
		log("GET " + url);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		getHttpClient().get(url, params, handler);
		log("GET " + url + "?" + params);
	}

	public static void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
		getHttpClient().post(context, url, entity, contentType, handler);
		log("POST " + url + "?" + entity);
	}

	public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		getHttpClient().post(context, url, params, handler);
		log("POST " + url + "?" + params);
	}

	public static void post(String url, AsyncHttpResponseHandler handler) {
		getHttpClient().post(url, handler);
		log("POST " + url + "?");
	}

	// Request logging is disabled.
	private static void log(String log) {
	}

	/**
	 * Builds a string shaped as
	 * SHOPAPP/<versionName>_<versionCode>/Android/<release>/<model>/<appId>, where each part is
	 * prefixed by a slash.
	 */
	private static String getUserAgent() {
		AppContext appContext = AppContext.getInstance();
		String appVersion = "/" + appContext.getPackageInfo().versionName
				+ "_" + appContext.getPackageInfo().versionCode;
		String androidV = "/" + Build.VERSION.RELEASE;
		String model = "/" + Build.MODEL;
		String androidId = "/" + appContext.getAppId();
		return "SHOPAPP" + appVersion + "/Android" + androidV + model + androidId;
	}
	
	/**
	 * 获取私有token相关参数
	 * 
	 * @return
	 */
	public static RequestParams getPrivateTokenWithParams() {
		RequestParams params = new RequestParams();
		String private_token = AppContext.getInstance().getProperty("private_token");
		// Runs the stored token through CyptoUtils.decode with the given key before it is put into
		// the parameters.
		private_token = CyptoUtils.decode("YOUR_CRYPTO_KEY", private_token);
		params.put(PRIVATE_TOKEN, private_token);
		return params;
	}
}
