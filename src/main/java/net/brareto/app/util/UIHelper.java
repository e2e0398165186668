/*
 * Static launchers that open app screens. Most of them put their arguments into a Bundle and pass
 * it to a showSimpleBack overload. That overload builds an Intent for SimpleBackActivity with the
 * page's value under "BUNDLE_KEY_PAGE", the Bundle under "BUNDLE_KEY_ARGS" and an optional display
 * string under "BUNDLE_KEY_DISPLAY_TYPE_STRING". The showSimpleBackForResult overloads build the
 * same Intent but start it through a Fragment or Activity with a request code, so the caller gets
 * a result back. Login, external links and downloads skip SimpleBackActivity: they start
 * LoginActivity, send an ACTION_VIEW Intent, or start and bind DownloadService.
 */
package net.brareto.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import net.brareto.app.AppContext;
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.bean.UserAddressInfo;
import net.brareto.app.bean.UserCard;
import net.brareto.app.interf.ICallbackResult;
import net.brareto.app.service.DownloadService;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.SimpleBackActivity;

/**
 * Every member is static and the class has no fields, so calls need no instance, share no state
 * and may come in any order.
 */
public class UIHelper {
	// 转到登录页面
	public static void showLogin(Context context) {
		// LoginActivity is started directly instead of as a SimpleBackActivity page, so no page
		// value or args extras are attached.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	// 商品详情
	public static void showGoodsDetails(Context context, int productId) {
		// Each key put here must match the key the target page reads, and the value type must
		// match too: productId is stored as an int, so the page must read it as an int.
		Bundle xRgs = new Bundle();
		xRgs.putInt("productId", productId);
		// This four-argument overload also passes the Chinese title as the display string, which
		// the target can show as a title that is not a resource.
		showSimpleBack(context, SimpleBackPage.SHOPDETAILS, xRgs, "商品详情");
	}

	// 城市选择页面
	public static void showCitys(Fragment fragment, String cityName) {
		Bundle xRgs = new Bundle();
		xRgs.putString("cityName", cityName);
		// Request code 100 is fixed, so the calling fragment's onActivityResult must check for 100
		// to receive the chosen city.
		showSimpleBackForResult(fragment, 100, SimpleBackPage.CITYS, xRgs, "城市列表");
	}

	// 在线支付页面,nomalPrice商品原价 totalPriceQuan全国价 totalPrice金额,hideOrderID
	// 隐藏订单编号
	public static void showPay(Context context, String nomalPrice,
			String totalPriceQuan, String totalPrice, String hideOrderID,
			int orderID,String type) {
		// All prices are passed as strings exactly as the caller formatted them. Only orderID is
		// stored as an int.
		Bundle xRgs = new Bundle();
		xRgs.putString("nomalPrice", nomalPrice);
		xRgs.putString("totalPriceQuan", totalPriceQuan);
		xRgs.putString("totalPrice", totalPrice);
		xRgs.putString("hideOrderID", hideOrderID);
		xRgs.putInt("orderID", orderID);
		xRgs.putString("type", type);
		showSimpleBack(context, SimpleBackPage.Pay, xRgs, "订单支付");
	}

	// 加载各个分类的商品页面,typeID分类ID,type分类名字
	public static void showGoods(Context context, String typeID, String type) {
		Bundle xRgs = new Bundle();
		xRgs.putString("typeID", typeID);
		xRgs.putString("type", type);
		// This method and showGoodsSearchResult open the same GOODSLIST page and differ only in
		// their Bundle keys: typeID and type here, productName there.
		showSimpleBack(context, SimpleBackPage.GOODSLIST, xRgs);
	}

	// 按商品名称显示搜索结果
	public static void showGoodsSearchResult(Context context,
			String productName) {
		Bundle xRgs = new Bundle();
		xRgs.putString("productName", productName);
		showSimpleBack(context, SimpleBackPage.GOODSLIST, xRgs);
	}

	// 商品搜索页
	public static void showGoodsSearch(Context context, String productName) {
		Bundle xRgs = new Bundle();
		xRgs.putString("productName", productName);
		showSimpleBack(context, SimpleBackPage.GOODSLISTSEARCH, xRgs);
	}

	// 购物车页面
	public static void showGoodsCart(Activity context, String isBack) {
		// isBack is a String, not a boolean, so the page has to compare its text.
		Bundle xRgs = new Bundle();
		xRgs.putString("isBack", isBack);
		showSimpleBack(context, SimpleBackPage.GOODSCART, xRgs);
	}

	/**
	 * The Activity parameter is only used as the Context for the plain start, so no result comes
	 * back to it.
	 */
	public static void showCartPay(Activity context, String cartIDs, String type) {
		Bundle xRgs = new Bundle();
		xRgs.putString("cartIDs", cartIDs);
		xRgs.putString("type", type);
		showSimpleBack(context, SimpleBackPage.CARTPAY, xRgs);
	}

	// 转到我的订单
	public static void showOrder(Context context) {
		// Pages without arguments use the two-argument overload, so the Intent has no
		// "BUNDLE_KEY_ARGS" extra and reading that Bundle in the target gives null.
		showSimpleBack(context, SimpleBackPage.ORDER);
	}

	// 转到我的淘金单
	public static void showPromotion(Context context, String url) {
		Bundle xRgs = new Bundle();
		xRgs.putString("url", url);
		showSimpleBack(context, SimpleBackPage.MYPROMOTION, xRgs);
	}

	// 商品详情评论索征图,
	public static void showGoodsImage(Context context,
			ArrayList<String> xArray, int position) {
		Bundle xRgs = new Bundle();
		// The list goes under the literal key "ArrayList" next to an int "position". The page must
		// read both keys with the same names and types.
		xRgs.putStringArrayList("ArrayList", xArray);
		xRgs.putInt("position", position);
		showSimpleBack(context, SimpleBackPage.ASSESS, xRgs);
	}

	// 推荐页面
	public static void showCattle(Context context) {
		showSimpleBack(context, SimpleBackPage.CATTLE);
	}

	// 中转查询商品类型页面
	public static void showGoodsType(Context context, String isEmpty) {
		Bundle xRgs = new Bundle();
		// isEmpty is passed as a String, not a boolean.
		xRgs.putString("isEmpty", isEmpty);
		showSimpleBack(context, SimpleBackPage.GOODSTYPE, xRgs);
	}

	// 地址管理
	public static void showManageAddress(Context context) {
		showSimpleBack(context, SimpleBackPage.MANAGEADDRESS);
	}

	// 添加和编辑地址页面,type 判断标书 flag判断是否该跳转到最上端(true 跳转，反之不跳转)
	public static void showAddsAddress(Context context, String type,
			UserAddressInfo serializable, boolean flag) {
		Bundle xRgs = new Bundle();
		xRgs.putString("type", type);
		// putSerializable accepts UserAddressInfo only because that type implements Serializable.
		// The object goes through the Intent's Bundle, and flag rides along as a real boolean.
		xRgs.putSerializable("serializable", serializable);
		xRgs.putBoolean("flag", flag);
		showSimpleBack(context, SimpleBackPage.ADDRESSADD, xRgs);
	}

	// 转到充值余额页面
	public static void showRechargeBanlance(Context context) {
		showSimpleBack(context, SimpleBackPage.WITHDRAW);
	}

	// 转到标币兑换页面
	public static void showConvert(Context context) {
		showSimpleBack(context, SimpleBackPage.CONVERT);
	}

	// 转到桔币明细页面
	public static void showDetail(Context context, String title, int type) {
		Bundle xRgs = new Bundle();
		xRgs.putString("title", title);
		xRgs.putInt("type", type);
		// Here type is an int, while most other launchers in this class pass type as a String.
		showSimpleBack(context, SimpleBackPage.DETAIL, xRgs);
	}

	// 转到购物卷跳转页面
	public static void showRechargeTicket(Context context) {
		showSimpleBack(context, SimpleBackPage.RECHARGETICKET);
	}

	// 转到充值桔币页面
	public static void showRechargeGold(Context context) {
		showSimpleBack(context, SimpleBackPage.RECHARGEGOLD);
	}

	// 转到我的银行卡页面
	public static void showMyBank(Context context) {
		showSimpleBack(context, SimpleBackPage.MYBANK);
	}

	// 转到添加银行卡页面
	public static void showMyBankAdd(Context context, String type,
			UserCard xCard) {
		Bundle xRgs = new Bundle();
		xRgs.putString("type", type);
		// As with the address, UserCard is put into the Intent as a Serializable under the key
		// "userCard".
		xRgs.putSerializable("userCard", xCard);
		showSimpleBack(context, SimpleBackPage.BANKADD, xRgs);
	}

	// 我的银行卡选择
	public static void showMyBankSelected(Context context) {
		showSimpleBack(context, SimpleBackPage.BANKSELECTED);
	}

	// 转到注册页面
	public static void showRegister(Context context) {
		showSimpleBack(context, SimpleBackPage.REGISTER);
	}

	// 设置密码
	public static void showSetPassword(Context context, String title) {
		Bundle xRgs = new Bundle();
		xRgs.putString("title", title);
		showSimpleBack(context, SimpleBackPage.SETPAW, xRgs);
	}

	// 转到设置提现密码页面
	public static void showSetWithdrawPassword(Context context) {
		showSimpleBack(context, SimpleBackPage.SETPAWWITH);
	}

	// 转到我的档案页面
	public static void showPersonage(Context context) {
		showSimpleBack(context, SimpleBackPage.PERSONAGE);
	}

	// 转到修改密码页面
	public static void showAlterPassword(Context context, String title) {
		Bundle xRgs = new Bundle();
		xRgs.putString("title", title);
		showSimpleBack(context, SimpleBackPage.ALTERPASSWORD, xRgs);
	}

	// 忘记密码
	public static void showForgetPassword(Context context) {
		showSimpleBack(context, SimpleBackPage.FORGETPASSWORD);
	}

	// 转到意见反馈页面
	public static void showSuggestion(Context context) {
		showSimpleBack(context, SimpleBackPage.SUGGESTION);
	}

	// 转到我的推荐页面
	public static void showMyTuijian(Context context) {
		showSimpleBack(context, SimpleBackPage.TUIJIAN);
	}

	// 转到系统设置页面
	public static void showSetting(Context context) {
		showSimpleBack(context, SimpleBackPage.SETTING);
	}

	// 转到我的消息页面
	public static void showMyMessage(Context context) {
		showSimpleBack(context, SimpleBackPage.MYMESSAGE);
	}

	// 幸运大转盘
	public static void showLuckPan(Context context, String bance) {
		Bundle xRgs = new Bundle();
		// The parameter bance is stored under the key "blance", so the receiving page must read
		// "blance".
		xRgs.putString("blance", bance);
		showSimpleBack(context, SimpleBackPage.LUCKPAN, xRgs);
	}

	// 跳转到推广平台引导页面
	public static void showBanner(Context context, int id, String type,
			String title) {
		Bundle xRgs = new Bundle();
		xRgs.putInt("id", id);
		xRgs.putString("type", type);
		xRgs.putString("title", title);
		// The display string is the literal "bander", not the title parameter. The title reaches
		// the page only inside the Bundle.
		showSimpleBack(context, SimpleBackPage.Banner, xRgs, "bander");
	}

	// 商城页面
	public static void showMaiLeSongShop(Context context) {
		// This overload sends a display string but no args Bundle.
		showSimpleBack(context, SimpleBackPage.SHOPMAILESONG, "示例商城");
	}

	// 用系统浏览器打开链接
	public static void showUrlRedirect(Context context, String url) {
		// Null or empty URLs return here without a message or toast. Any other string, even one
		// that cannot be opened, goes to openExtraBrowser and relies on its catch.
		if (url == null || url.length() == 0)
			return;
		openExtraBrowser(context, url);

	}

	/**
	 * 打开内部浏览器
	 * 
	 * @param context
	 */
	public static void openBrowser(Context context, String url, String title) {
		// The try covers building the Bundle and starting SimpleBackActivity, so a failed start
		// shows a short toast instead of crashing the caller.
		try {
			Bundle xRgs = new Bundle();
			xRgs.putString("url", url);
			xRgs.putString("title", title);
			showSimpleBack(context, SimpleBackPage.BROWSER, xRgs);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.showToastShort("无法浏览此网页");
		}

	}

	/**
	 * 功能：转到密码管理页面
	 * */
	public static void showPasswordManager(Context context) {
		try {
			// This is the only no-argument page launch wrapped in a try, so a failure here becomes
			// a toast while the same failure in other launchers propagates.
			showSimpleBack(context, SimpleBackPage.PASSWORDMANAGER);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.showToastShort("无法浏览此网页");
		}

	}

	// 转到密码管理忘记密码页面
	public static void showPasswordManagerForget(Context context) {
		showSimpleBack(context, SimpleBackPage.ManagetPasswordForget);
	}

	// 转到密码管理修改密码页面
	public static void showPasswordManagerAlter(Context context) {
		showSimpleBack(context, SimpleBackPage.ManagetPasswordAlter);
	}

	/**
	 * 打开系统浏览器浏览网络资源
	 * 
	 * @param context
	 * @param url
	 */
	public static void openExtraBrowser(Context context, String url) {
		try {
			// Uri.parse does not validate its input. If no installed app handles the URI,
			// startActivity throws ActivityNotFoundException, which the catch turns into a toast.
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.showToastShort("无法浏览此网页");
		}
	}

	/**
	 * 调用 Activiy 的 startActivityForResult
	 * 
	 * @param fragment
	 *            从哪个fragment启动
	 * @param requestCode
	 *            启动后的requestCode，用于区分返回数据
	 * @param page
	 *            启动的fragment
	 */
	public static void showSimpleBackForResult(Fragment fragment,
			int requestCode, SimpleBackPage page, Bundle args, String disp) {
		// getActivity() is used as the Intent's context, so this must run while the fragment is
		// attached to an activity.
		Intent intent = new Intent(fragment.getActivity(),
				SimpleBackActivity.class);
		// Only page.getValue() is sent, not the enum itself, so SimpleBackActivity has to map that
		// value back to a page.
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		intent.putExtra("BUNDLE_KEY_DISPLAY_TYPE_STRING", disp);
		// Starting from the fragment sends the result to this fragment's onActivityResult, matched
		// by requestCode.
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 调用 Activiy 的 startActivityForResult
	 * 
	 * @param fragment
	 *            从哪个fragment启动
	 * @param requestCode
	 *            启动后的requestCode，用于区分返回数据
	 * @param page
	 *            启动的fragment
	 */
	public static void showSimpleBackForResult(Fragment fragment,
			int requestCode, SimpleBackPage page) {
		// This variant sends neither args nor a display string, so the page gets only its page
		// value.
		Intent intent = new Intent(fragment.getActivity(),
				SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 调用 Activiy 的 startActivityForResult
	 * 
	 * @param fragment
	 *            从哪个fragment启动
	 * @param requestCode
	 *            启动后的requestCode，用于区分返回数据
	 * @param page
	 *            启动的fragment
	 * @param args
	 *            传递的参数
	 */
	public static void showSimpleBackForResult(Fragment fragment,
			int requestCode, SimpleBackPage page, Bundle args) {
		// This variant is the same as the one with a display string but without that extra, so the
		// page falls back to whatever title it sets itself.
		Intent intent = new Intent(fragment.getActivity(),
				SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 调用 Activiy 的 startActivityForResult
	 * 
	 * @param context
	 *            从哪个 Activity 启动
	 * @param requestCode
	 *            启动后的requestCode，用于区分返回数据
	 * @param page
	 *            启动的fragment
	 * @param args
	 *            传递的参数
	 */
	public static void showSimpleBackForResult(Activity context,
			int requestCode, SimpleBackPage page, Bundle args) {
		// Called on an Activity, so the result goes to that activity's onActivityResult instead of
		// a fragment's.
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 调用 Activiy 的 startActivityForResult
	 * 
	 * @param context
	 *            从哪个 Activity 启动
	 * @param requestCode
	 *            启动后的requestCode，用于区分返回数据
	 * @param page
	 *            启动的fragment
	 */
	public static void showSimpleBackForResult(Activity context,
			int requestCode, SimpleBackPage page) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 转到其他 Fragment
	 * 
	 * @param context
	 * @param page
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page) {
		// No FLAG_ACTIVITY_NEW_TASK is set here or in any other launcher in this class, and the
		// platform can reject a start from a non-Activity Context without it. Callers should
		// therefore pass an Activity.
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}

	// 带非资源title
	/**
	 * 转到其他 Fragment
	 * 
	 * @param context
	 * @param page
	 */
	public static void showSimpleBack(Context context, SimpleBackPage page,
			String disp) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		// Extras are stored by key, so the order of these putExtra calls does not affect what the
		// target reads.
		intent.putExtra("BUNDLE_KEY_DISPLAY_TYPE_STRING", disp);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}

	public static void showSimpleBack(Context context, SimpleBackPage page,
			Bundle args, String disp) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		// A null args Bundle is still stored under the key, and the target then reads null for it.
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		intent.putExtra("BUNDLE_KEY_DISPLAY_TYPE_STRING", disp);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}

	public static void showSimpleBack(Context context, SimpleBackPage page,
			Bundle xRgs) {
		// This is the overload that most launchers above call. It carries args but no display
		// string.
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_ARGS", xRgs);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}

	public static void openDownLoadService(final Context context, String downUrl,
			final String tilte) {
		final ICallbackResult callbackResult = new ICallbackResult() {
			@Override
			public void OnBackResult(Object s) {

			}
		};
		// Binding is asynchronous: onServiceConnected runs later on the main thread, after
		// bindService has already returned.
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast works only if DownloadService's onBind returns a DownloadBinder. Any
				// other binder throws ClassCastException here.
				DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
				binder.addCallback(callbackResult);
				// The callback is attached before start() so that no result is sent before a
				// listener exists. The started service runs on once this binding is released.
				binder.start();
				// Passing this unbinds the same connection object that was registered with
				// bindService, so the binding lasts only while the callback is attached and the
				// download is started.
				context.unbindService(this);
			}
		};
		Intent intent = new Intent(context, DownloadService.class);
		// The URL and title go into the Intent used for both startService and bindService, so the
		// service can read them from either path.
		intent.putExtra("download_url", downUrl);
		intent.putExtra("title", tilte);
		// Starting before binding gives the service a started state that does not depend on the
		// binding. BIND_AUTO_CREATE lets the bind create the service too, and both calls reach the
		// same instance.
		context.startService(intent);
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}
}
