/*
 * Builds JSON request bodies and sends them to the mall server, and also holds the page and upload
 * addresses that callers use. Each request method with a body follows the same steps. It takes the
 * JSON object from JSONObjectEntity.JSONObjectEntity(), puts the caller's arguments under fixed
 * keys, adds the command the caller supplies, encodes the text as UTF-8 bytes and passes them to
 * ApiHttpClient.post with the content type application/json. Every one of those posts goes to the
 * same BASE_URL, so the command value in the body is the only thing here that separates one server
 * operation from another. The methods keep no state of their own and return nothing, so any result
 * has to come back through the AsyncHttpResponseHandler passed in. BASE_URL and IMAGE_LOAD_URL are
 * fixed once, when the class first loads, from the system properties read into HTTP and HOST.
 */
package net.brareto.app.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.UnsupportedEncodingException;

import net.brareto.app.bean.Cart;
import net.brareto.app.bean.JSONObjectEntity;
import net.brareto.app.bean.bankCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务api
 */
@SuppressWarnings("deprecation")
public class NBWebApi {
	/**
	 * HOST feeds only BASE_URL and IMAGE_LOAD_URL. The Html5 page addresses below spell the host
	 * out in full, so changing HOST leaves them pointing where they did. The settings
	 * brareto.host and brareto.scheme (system properties) point the app at another server.
	 */
	public final static String HOST = System.getProperty("brareto.host", "app.mall.example");
	/**
	 * This is appended directly after HOST, and its leading slash is the only thing that separates
	 * host from path. A brareto.host value that ends in a slash would therefore produce a doubled
	 * slash in BASE_URL, and a value such as host:8080 passes straight through as host and port.
	 */
	private final static String API_VERSION = "/api/ResponseMsg/MallApi";

	// 定义url地址-----------------start
	public static final String LeduiHtml = "https://app.mall.example/Html5/Ledui.html";
	public static final String RechargeHtml = "https://app.mall.example/Html5/Recharge.html";
	public static final String RecommendHtml = "https://app.mall.example/Html5/Recommend.html";
	public static final String UserAgreementHtml = "https://app.mall.example/Html5/UserAgreement.html";
	public static final String UserNotesHtml = "https://app.mall.example/Html5/UserNotes.html";
	public static final String XinrenHtml = "https://app.mall.example/Html5/Xinren.html";
	public static final String ZhengpinHtml = "https://app.mall.example/Html5/Zhengpin.html";
	public static final String QuanqiuHtml = "https://app.mall.example/Html5/Quanqiu.html";
	public static final String connectHtml = "https://app.mall.example/Html5/Contact.html";
	public static final String AboutProfitHtml = "https://app.mall.example/Html5/AboutProfit.html";
	public static final String AboutUsHtml = "https://app.mall.example/Html5/AboutUs.html";
	public static final String PromRegHtml = "https://app.mall.example/Html5/PromReg.html";
	// 定义url地址-----------------end

	public static final String HTTP = System.getProperty("brareto.scheme", "https") + "://";

	/**
	 * HTTP and HOST come from System.getProperty and are not compile-time constants, so they must
	 * stay declared above this line. Java rejects a forward reference in a static initializer, and
	 * static fields are set in textual order. The concatenation runs once when the class loads, so
	 * setting either property later has no effect. For example, setting only brareto.scheme to
	 * http changes the prefix and leaves the HOST and API_VERSION parts as they were.
	 */
	public static final String BASE_URL = HTTP + HOST + API_VERSION;
	/**
	 * This upload path is separate from API_VERSION, so an upload address does not go through
	 * BASE_URL with a command field.
	 */
	private final static String IMAGE_LOAD = "/api/Upload/ImgUpload";
	/**
	 * Built the same way as BASE_URL from the same HTTP and HOST values, so both follow the two
	 * system properties together. No method in this class posts to it; it is public for other
	 * callers.
	 */
	public static final String IMAGE_LOAD_URL = HTTP + HOST + IMAGE_LOAD;

	/**
	 * 获取验证码
	 * @param context
	 * @param mobile
	 * @param type 1为用户首次注册，2为修改密码，3为忘记密码。
	 * @param command
	 * @param handler
	 */
	public static void verificationCodeRequest(Context context, String mobile,
			String type, String command, AsyncHttpResponseHandler handler) {
		// The entity stays null if building the body fails, because both catch blocks only print
		// the stack trace and the post below still runs. With literal keys, JSONObject.put throws
		// JSONException only for a null key or a non-finite number. UTF-8 is a charset that every
		// Java platform must support. In practice, then, neither catch is expected to fire. Every
		// method below repeats this pattern.
		ByteArrayEntity entity = null;
		// Because the body starts from the object that JSONObjectEntity.JSONObjectEntity()
		// returns, it holds whatever that factory put in, plus the fields below. A key written
		// below replaces a factory entry with the same name.
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			// With Android's org.json, put with a null value removes the key. A null mobile is
			// therefore left out of the body instead of being sent as JSON null, and it also
			// removes any factory entry under that name. The same holds for every String argument
			// in this class.
			jsonObject.put("mobile", mobile);
			// type is a String here, so it goes out as a JSON string: the code 1 is sent as "1".
			// ChangePasswordRequest (the eight-argument overload) and forgetPayPasswordRequest
			// take an int and send a bare number instead.
			jsonObject.put("type", type);
			// command is the only field that names the operation. Every request in this class
			// posts to the same BASE_URL, so a wrong command value reaches a different server
			// action with no other sign of the mistake.
			jsonObject.put("command", command);
			// JSONObject.toString() produces compact JSON text. Encoding it as UTF-8 keeps
			// non-ASCII text, such as Chinese names or addresses, intact byte for byte.
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The method ends once ApiHttpClient.post returns. Success or failure can only reach the
		// caller through handler, because this method returns nothing.
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 验证验证码
	 * @param context
	 * @param validateCode 用户输入的验证码
	 * @param type 验证码类型，1为用户首次注册，2为修改密码，3为忘记密码。
	 * @param mobile 手机号
	 * @param command
	 * @param handler
	 */
	public static void verificationRequest(Context context, String validateCode,
			String type, String mobile, String command, AsyncHttpResponseHandler handler) {
		// The body carries the typed code under validateCode, along with type, mobile and command.
		// As in verificationCodeRequest, type travels as a JSON string, for example "3" and not 3.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("validateCode", validateCode);
			jsonObject.put("type", type);
			jsonObject.put("mobile", mobile);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param oldPassword 原密码
	 * @param newPassword 新密码
	 * @param mobile 手机号
	 * @param validateCode 验证码
	 * @param type 验证码类型，1为用户首次注册，2为修改密码，3为忘记密码。
	 * @param command
	 * @param handler
	 */
	public static void ChangePasswordRequest(Context context, String oldPassword,
			String newPassword, String mobile, String validateCode, int type,
			String command, AsyncHttpResponseHandler handler) {
		// This is the eight-argument overload. Java picks it over the five-argument
		// ChangePasswordRequest further down by argument count, so callers choose between the two
		// by how many values they pass.
		ByteArrayEntity entity = null;
		// This is the only method here that starts from a plain new JSONObject instead of
		// JSONObjectEntity.JSONObjectEntity(). Its body carries only the six fields put below and
		// none of what that factory may supply.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("oldPassword", oldPassword);
			jsonObject.put("newPassword", newPassword);
			jsonObject.put("mobile", mobile);
			jsonObject.put("validateCode", validateCode);
			// type is an int in this overload, so it is written as a JSON number. Passing 2 gives
			// "type":2, whereas verificationCodeRequest would send "type":"2".
			jsonObject.put("type", type);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 注销登录
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void LogoutRequest(Context context, String mobile, String command,
			AsyncHttpResponseHandler handler) {
		// This four-argument overload of LogoutRequest sends mobile and command. The
		// three-argument overload further down sends command alone. Java separates them only by
		// argument count, so a call of the form (context, command, handler) never reaches this
		// one.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 注册页面（注册会员）
	 * @param context
	 * @param mobile 手机号
	 * @param recommendMobile 推荐人ID或手机号
	 * @param validateCode 验证码
	 * @param password 密码
	 * @param nickname 昵称
	 * @param machineCode 机器码
	 * @param command
	 * @param handler
	 */
	public static void registerRequest(Context context, String mobile,
			String recommendMobile, String validateCode, String password, String nickname, 
			String machineCode, String command, AsyncHttpResponseHandler handler) {
		// Seven fields are sent. Any of the String arguments passed as null is removed from the
		// body, so with a null recommendMobile the server sees no recommendMobile key at all.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("recommendMobile", recommendMobile);
			jsonObject.put("validateCode", validateCode);
			// The password goes into the body exactly as given. This method does not check length
			// or format, so any such rule has to be applied before the call.
			jsonObject.put("password", password);
			jsonObject.put("nickname", nickname);
			jsonObject.put("machineCode", machineCode);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 注销
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void LogoutRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// This overload sends only command on top of the factory object. It differs from the
		// four-argument LogoutRequest above only in leaving out mobile.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 忘记密码
	 * @param context
	 * @param mobile 手机号 
	 * @param validateCode 验证码 
	 * @param type 验证码类型 
	 * @param newPassword 新密码 
	 * @param command
	 * @param handler
	 */
	public static void forgetPasswordRequest(Context context, String mobile,
			String validateCode, String type,  String newPassword, String command,
			AsyncHttpResponseHandler handler) {
		// type is a String here, as in verificationCodeRequest, so the code is sent quoted.
		// newPassword is placed alongside the mobile and code, and no old password is sent.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("validateCode", validateCode);
			jsonObject.put("type", type);
			jsonObject.put("newPassword", newPassword);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 修改登录密码
	 * @param context
	 * @param oldPassword 原密码
	 * @param newPassword 新密码
	 * @param command
	 * @param handler
	 */
	public static void ChangePasswordRequest(Context context, String oldPassword,
			String newPassword, String command, AsyncHttpResponseHandler handler) {
		// This five-argument overload sends only oldPassword, newPassword and command, with no
		// mobile or verification code. Unlike the eight-argument overload, it starts from the
		// factory object. ChangePayPasswordRequest builds a body with exactly the same keys, so
		// only command tells the two apart.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("oldPassword", oldPassword);
			jsonObject.put("newPassword", newPassword);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取用户登录信息
	 * @param context
	 * @param userName  用户名(手机号,email)
	 * @param passWord  用户密码
	 * @param machineCode 机器码
	 * @param command
	 * @param handler
	 */
	public static void loginRequest(Context context, String userName,
			String passWord, String machineCode, String command, AsyncHttpResponseHandler handler) {
		// The password key here is spelled passWord with a capital W, while isNewMachineRequest
		// sends the same kind of value under password. JSON keys are case-sensitive, so the two
		// spellings are different fields on the wire.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("userName", userName);
			jsonObject.put("passWord", passWord);
			jsonObject.put("machineCode", machineCode);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}

	/**
	 * 获取城市站点列表
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void getCitySiteRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// The body is the factory object plus command alone. GetCartRequest,
		// getAddressListRequest, bankRequest, AppIndexRequest, rouletteRequest, GetUserInfoRequest
		// and the three-argument LogoutRequest build a body of the same shape. Only the command
		// value the caller passes makes this request differ from them.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}

	/**
	 * 获取商品类型列表
	 * @param context
	 * @param typeID 商品类型Id
	 * @param command
	 * @param handler
	 */
	public static void GetProductTypeRequest(Context context, String typeID,
			String command, AsyncHttpResponseHandler handler) {
		// typeID is a String and is sent as a JSON string. A null typeID removes the key, so the
		// body then holds only command and the factory fields.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("typeID", typeID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取商品列表
	 * @param context
	 * @param productTypeID 商品类型ID
	 * @param productName 关键字
	 * @param siteID 站点ID
	 * @param typeID 类型
	 * @param pageSize
	 * @param pageNum
	 * @param orderBy 得到的所有商品列表中，根据销量降序，升序，根据价格降序 升序排列
	 * @param command
	 * @param handler
	 */
	public static void GetProductListRequest(Context context, String productTypeID,
			String productName, String siteID, String typeID, String pageSize, 
			String pageNum, String orderBy, 
			String command, AsyncHttpResponseHandler handler) {
		// All eight arguments are Strings, so pageSize and pageNum go out as JSON strings such as
		// "10" and "1", not as numbers. getProductCommentRequest sends its paging values as ints.
		// Any filter passed as null, such as productName, is removed from the body.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productTypeID", productTypeID);
			jsonObject.put("productName", productName);
			jsonObject.put("siteID", siteID);
			jsonObject.put("typeID", typeID);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			// orderBy is forwarded as given, with no range check here. The caller has to pass one
			// of the values the server understands, as listed on GetProductListMoreRequest.
			jsonObject.put("orderBy", orderBy);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 是否新设备登陆
	 * @param context
	 * @param userName
	 * @param password
	 * @param machineCode
	 * @param command
	 * @param handler
	 */
	public static void isNewMachineRequest(Context context, String userName,
			String password, String machineCode, String command, AsyncHttpResponseHandler handler) {
		// This sends the same three credentials as loginRequest, but the password goes under the
		// lower-case key password. Copying loginRequest's keys over would change what the server
		// receives.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("userName", userName);
			jsonObject.put("password", password);
			jsonObject.put("machineCode", machineCode);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取详情商品
	 * @param context
	 * @param productID 商品id
	 * @param command
	 * @param handler
	 */
	public static void getProductRequest(Context context, int productID,
			String command, AsyncHttpResponseHandler handler) {
		// productID is a primitive int, so it is always present in the body as a JSON number.
		// Unlike a String argument, it cannot be dropped by passing null; a value of 0 is sent as
		// 0.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", productID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取商品图集
	 * @param context
	 * @param productID 商品id
	 * @param command
	 * @param handler
	 */
	public static void getProductBriefImageRequest(Context context, int productID,
			String command, AsyncHttpResponseHandler handler) {
		// The body has exactly the same shape as in getProductRequest,
		// getProductPropertListRequest and IsCanBuyRequest: productID plus command. Only the
		// command value separates these four on the wire.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", productID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 商品评论
	 * @param context
	 * @param productID
	 * @param pageSize
	 * @param pageNum
	 * @param command
	 * @param handler
	 */
	public static void getProductCommentRequest(Context context, int productID,
			int pageSize, int pageNum, String command,
			AsyncHttpResponseHandler handler) {
		// The paging values are ints and are sent as numbers, so pageSize 10 and pageNum 1 give
		// "pageSize":10 and "pageNum":1. Neither value is checked for being positive before
		// sending.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", productID);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取属性、规格、库存
	 * @param context
	 * @param productID 商品id
	 * @param command
	 * @param handler
	 */
	public static void getProductPropertListRequest(Context context, int productID,
			String command, AsyncHttpResponseHandler handler) {
		// The body is productID plus command, the same shape as getProductRequest, so only command
		// selects the property, specification and stock data.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", productID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取购物车列表
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void GetCartRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// The body is command only, on top of the factory object, like getCitySiteRequest.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 添加购物车
	 * @param context
	 * @param cartEntity 购物车实体
	 * @param command
	 * @param handler
	 */
	public static void AddCartRequest(Context context, Cart cartEntity,
			String command, AsyncHttpResponseHandler handler) {
		// Four values are read from cartEntity. A null cartEntity throws NullPointerException at
		// the first getter. Neither catch block handles that, so the exception reaches the caller
		// and nothing is posted. The JSON type of each value follows the return type of the Cart
		// getter.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", cartEntity.getProductID());
			jsonObject.put("number", cartEntity.getNumber());
			jsonObject.put("sType", cartEntity.getsType());
			jsonObject.put("productType", cartEntity.getProductType());
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 编辑购物车
	 * @param context
	 * @param cartID 购物车ID
	 * @param number 商品数量
	 * @param sType 商品规格或颜色(可以为空)
	 * @param command
	 * @param handler
	 */
	public static void EditCartRequest(Context context, String cartID,
			String number, String sType, String command, AsyncHttpResponseHandler handler) {
		// number is a String here and is sent as a JSON string, for example "3". Passing null for
		// the optional sType removes that key from the body instead of sending an empty value.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("cartID", cartID);
			jsonObject.put("number", number);
			jsonObject.put("sType", sType);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 删除购物车
	 * @param context
	 * @param cartIDs 购物车ID,多个用()隔开
	 * @param command
	 * @param handler
	 */
	public static void DeleteCartRequest(Context context, String cartIDs,
			String command, AsyncHttpResponseHandler handler) {
		// cartIDs is sent as one string, exactly as given. This method neither splits nor checks
		// it, so joining several IDs with the separator the server expects is the caller's job.
		// ConfirmOrderRequest and SubmitOrderRequest send the same cartIDs key.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("cartIDs", cartIDs);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 验证商品库存是否足够
	 * @param context
	 * @param productID 商品ID
	 * @param strList sType:number格式 例如：黑色:1
	 * @param command
	 * @param handler
	 */
	public static void getProductStockRequest(Context context, int productID,
			String strList, String command, AsyncHttpResponseHandler handler) {
		// strList travels as one opaque string, so several sType:number pairs have to be joined by
		// the caller before the call. productID is an int and is always sent as a number.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", productID);
			jsonObject.put("strList", strList);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 地址
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void getAddressListRequest(Context context, String command, 
			AsyncHttpResponseHandler handler) {
		// The body is command only, on top of the factory object, like getCitySiteRequest.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 增加用户收货地址
	 * @param context
	 * @param isDefault 是否默认
	 * @param sName 收货人姓名
	 * @param sPhone 收货人电话
	 * @param sCall 邮编
	 * @param sPost 暂时可置为空
	 * @param sAddress 省市区
	 * @param sAddreFull 详细地址
	 * @param command
	 * @param handler
	 */
	public static void addUserAddressRequest(Context context, boolean isDefault,
			String sName, String sPhone, String sCall, String sPost, 
			String sAddress, String sAddreFull,	String command, AsyncHttpResponseHandler handler) {
		// isDefault is a boolean and goes out as JSON true or false, never as a string. The seven
		// String fields, sPost included, are removed from the body when null instead of being sent
		// as null.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("isDefault", isDefault);
			jsonObject.put("sName", sName);
			jsonObject.put("sPhone", sPhone);
			jsonObject.put("sCall", sCall);
			jsonObject.put("sPost", sPost);
			jsonObject.put("sAddress", sAddress);
			jsonObject.put("sAddreFull", sAddreFull);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}

	/**
	 * 删除用户收货地址
	 * @param context
	 * @param userAddressID 用户的地址ID
	 * @param command
	 * @param handler
	 */
	public static void deleteUserAddressRequest(Context context, int userAddressID,
			String command, AsyncHttpResponseHandler handler) {
		// The body is userAddressID plus command, the same shape as setDefaultAddressRequest, so
		// command alone decides which of the two actions the server takes.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("userAddressID", userAddressID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 编辑用户收货地址
	 * @param context
	 * @param userAddressID 用户收货地址ID
	 * @param isDefault 是否默认
	 * @param sName 收货人姓名
	 * @param sPhone 收货人电话
	 * @param sCall 邮编
	 * @param sPost 暂时为空
	 * @param sAddress 省市区
	 * @param sAddreFull 详细地址
	 * @param command
	 * @param handler
	 */
	public static void editUserAddressRequest(Context context, int userAddressID,
			boolean isDefault, String sName, String sPhone, String sCall, String sPost,
			String sAddress, String sAddreFull, String command,
			AsyncHttpResponseHandler handler) {
		// This sends the same seven address fields as addUserAddressRequest plus userAddressID in
		// front. A key renamed in one of the two methods is not renamed in the other.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("userAddressID", userAddressID);
			jsonObject.put("isDefault", isDefault);
			jsonObject.put("sName", sName);
			jsonObject.put("sPhone", sPhone);
			jsonObject.put("sCall", sCall);
			jsonObject.put("sPost", sPost);
			jsonObject.put("sAddress", sAddress);
			jsonObject.put("sAddreFull", sAddreFull);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 设置默认地址
	 * @param context
	 * @param userAddressID
	 * @param command
	 * @param handler
	 */
	public static void setDefaultAddressRequest(Context context, 
			int userAddressID, String command, AsyncHttpResponseHandler handler) {
		// The body has the same shape as in deleteUserAddressRequest. userAddressID is an int, so
		// an ID of 0 is sent as 0 and not omitted.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("userAddressID", userAddressID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 确认订单页面
	 * @param context
	 * @param cartIDs 多个购物车ID用，隔开
	 * @param command
	 * @param handler
	 */
	public static void ConfirmOrderRequest(Context context, String cartIDs,
			String command, AsyncHttpResponseHandler handler) {
		// cartIDs is forwarded as a single string, the same key DeleteCartRequest and
		// SubmitOrderRequest use. Any joining of several IDs has to happen before the call.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("cartIDs", cartIDs);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取地址的市、区
	 * @param context
	 * @param pid 获取省份传0
	 * @param command
	 * @param handler
	 */
	public static void AndroidGetCityRequest(Context context, int pid,
			String command, AsyncHttpResponseHandler handler) {
		// pid is an int, so it is always present and sent as a number. Passing 0 gives "pid":0 and
		// does not omit the key.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("pid", pid);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 话费和加油卡充值
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void bankRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// The body is command only, on top of the factory object, like getCitySiteRequest.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 增加用户添加银行卡信息
	 * @param context
	 * @param card
	 * @param command
	 * @param handler
	 */
	public static void AddUserCardRequest(Context context, bankCard card,
			String command, AsyncHttpResponseHandler handler) {
		// Four values are read from card. A null card throws NullPointerException at the first
		// getter, which the catch blocks do not handle, so nothing is posted. The key BankID
		// starts with a capital B while the other three start with a lower-case s.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("sNumber", card.getsNumber());
			jsonObject.put("sOpenBank", card.getsOpenBank());
			jsonObject.put("sPhone", card.getsPhone());
			jsonObject.put("BankID", card.getBankID());
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 删除银行卡信息
	 * @param context
	 * @param iID 用户的银行信息ID
	 * @param command
	 * @param handler
	 */
	public static void DeleteUserCardRequest(Context context, int iID, 
			String command, AsyncHttpResponseHandler handler) {
		// iID is an int and always sent. Its key is the same one EditUserCardRequest fills from
		// card.getiID().
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("iID", iID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 编辑用户银行信息
	 * @param context
	 * @param card
	 * @param command
	 * @param handler
	 */
	public static void EditUserCardRequest(Context context, bankCard card,
			String command, AsyncHttpResponseHandler handler) {
		// This sends the four fields of AddUserCardRequest plus iID read from the same card. A
		// null card throws NullPointerException before any post. Whatever getiID() returns is sent
		// without checking.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("iID", card.getiID());
			jsonObject.put("sNumber", card.getsNumber());
			jsonObject.put("sOpenBank", card.getsOpenBank());
			jsonObject.put("sPhone", card.getsPhone());
			jsonObject.put("BankID", card.getBankID());
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 提交订单
	 * @param context
	 * @param cartIDs 购物车ID,多个逗号隔开
	 * @param addressID 用户地址ID
	 * @param command
	 * @param handler
	 */
	public static void SubmitOrderRequest(Context context, String cartIDs,
			int addressID, String command, AsyncHttpResponseHandler handler) {
		// addressID is an int and always present as a number, while cartIDs is a String and is
		// removed from the body if null.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("cartIDs", cartIDs);
			jsonObject.put("addressID", addressID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * APP首页数据
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void AppIndexRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// The body is command only, on top of the factory object, like getCitySiteRequest.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 支付
	 * @param context
	 * @param hideOrderID 暂未用到
	 * @param cash 从置现金额
	 * @param goldMoney 从置金币
	 * @param bonus 从置分红
	 * @param coupon 从置优惠券
	 * @param payType 支付方式，0：在线支付；1：置现金币支付；2：置模拟金币支付
	 * @param payPassword 支付密码
	 * @param command
	 * @param handler
	 */
	public static void PayRequest(Context context, String hideOrderID,
			String cash, String goldMoney, String bonus, String coupon,
			int payType, String payPassword, String command, AsyncHttpResponseHandler handler) {
		// The four amounts are Strings and go out as JSON strings exactly as the caller formats
		// them, for example "12.50". No parsing or rounding happens here. payType is an int, so 0
		// is sent as "payType":0.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("hideOrderID", hideOrderID);
			jsonObject.put("cash", cash);
			jsonObject.put("goldMoney", goldMoney);
			jsonObject.put("bonus", bonus);
			jsonObject.put("coupon", coupon);
			jsonObject.put("payType", payType);
			jsonObject.put("payPassword", payPassword);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 订单支付页
	 * @param context
	 * @param orderID 订单ID
	 * @param cash 从置现金额
	 * @param goldMoney 从置金币
	 * @param bonus 从置分红
	 * @param coupon 从置优惠券
	 * @param payType 支付方式
	 * @param payPassword
	 * @param command
	 * @param handler
	 */
	public static void PayOrderRequest(Context context, int orderID,
			String cash, String goldMoney, String bonus, String coupon,
			int payType, String payPassword, String command, AsyncHttpResponseHandler handler) {
		// The body matches PayRequest except for the first key. orderID, sent as a JSON number,
		// replaces hideOrderID, sent as a string, so the two bodies differ in both key name and
		// value type.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("orderID", orderID);
			jsonObject.put("cash", cash);
			jsonObject.put("goldMoney", goldMoney);
			jsonObject.put("bonus", bonus);
			jsonObject.put("coupon", coupon);
			jsonObject.put("payType", payType);
			jsonObject.put("payPassword", payPassword);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 图集区列表
	 * @param context
	 * @param pdb_id 图集ID
	 * @param pageSize 每页个数 默认4
	 * @param pageNum 页数 默认1
	 * @param command
	 * @param handler
	 */
	public static void BannerPrdRequest(Context context, int pdb_id,
			int pageSize, int pageNum, String command,
			AsyncHttpResponseHandler handler) {
		// No default is filled in on this side. pageSize and pageNum are ints, so whatever the
		// caller passes, 0 included, is sent as a number, for example "pageSize":4.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("pdb_id", pdb_id);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 专区商品
	 * @param context
	 * @param qet_id 专区ID
	 * @param pageSize 每页个数 默认4
	 * @param pageNum 页数 默认1
	 * @param command
	 * @param handler
	 */
	public static void ZhuanquRequest(Context context, int qet_id, int pageSize,
			int pageNum, String command, AsyncHttpResponseHandler handler) {
		// The body has the same shape as in BannerPrdRequest, with qet_id in place of pdb_id, and
		// all three values are sent as JSON numbers.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("qet_id", qet_id);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取商品列表
	 * @param context
	 * @param productTypeOneID 父类ID
	 * @param siteID 站点ID
	 * @param typeID 类型
	 * @param pageSize
	 * @param pageNum
	 * @param orderBy 0  根据销量降序排列 1  根据销量升序排列 2   根据价格降序 3  根据价格升序 默认为0
	 * @param command
	 * @param handler
	 */
	public static void GetProductListMoreRequest(Context context,
			String productTypeOneID, String siteID, String typeID, String pageSize,
			String pageNum, String orderBy, String command,
			AsyncHttpResponseHandler handler) {
		// This matches GetProductListRequest without productName, and with productTypeOneID in
		// place of productTypeID. Every value is a String, so an orderBy of 0 is sent as "0", and
		// any null filter is removed from the body.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productTypeOneID", productTypeOneID);
			jsonObject.put("siteID", siteID);
			jsonObject.put("typeID", typeID);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("orderBy", orderBy);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 订单列表
	 * @param context
	 * @param pageSize
	 * @param pageNum
	 * @param state 0 全部；1 待付款；2 待收货；3 待评价；4 历史订单
	 * @param command
	 * @param handler
	 */
	public static void GetOrderListRequest(Context context, int pageSize,
			int pageNum, int state, String command,
			AsyncHttpResponseHandler handler) {
		// All three values are ints and always present, so state 0 goes out as "state":0 and is
		// not left out.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("state", state);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 改变订单状态
	 * @param context
	 * @param orderId 订单编号的Id
	 * @param typeID 订单类型：0为取消订单，1为确认订单获取置现金币。
	 * @param command
	 * @param handler
	 */
	public static void ChangeOrderStateRequest(Context context, String orderId,
			int typeID, String command, AsyncHttpResponseHandler handler) {
		// The key is orderId with a lower-case d, while PayOrderRequest uses orderID. JSON keys
		// are case-sensitive. orderId is a String here and typeID is an int.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("orderId", orderId);
			jsonObject.put("typeID", typeID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 修改用户头像
	 * @param context
	 * @param imageUrl 图片url
	 * @param command
	 * @param handler
	 */
	public static void UpdateUserInfoRequest(Context context, String imageUrl,
			String command, AsyncHttpResponseHandler handler) {
		// Only an image address string is sent under imageUrl. No image bytes pass through this
		// method.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("imageUrl", imageUrl);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取收益
	 * @param context
	 * @param profitTypeID 	1：置现补贴；2：乐兑分站；3：乐兑省站；4：乐兑市站；5：乐兑县站；6：乐兑区站； 7：乐兑无站；8：乐兑省代；9：乐兑市代；10：乐兑区代；
		11：代言商城；12：代言分红；13：赠送补贴；14：资讯内容；15：增值商城；16：趣多分享；17：订单补贴；18：置现积分；19：平台津贴；
		20：增值分享；21：提现申请；22：提现驳回；23：商城分享；24：代言推荐；25：店铺代言；26：送券活动；27：兑奖消费
	 * @param pageSize 每页个数
	 * @param pageNum 页数
	 * @param command
	 * @param handler
	 */
	public static void getProfitListRequest(Context context, int profitTypeID,
			int pageSize, int pageNum, String command,
			AsyncHttpResponseHandler handler) {
		// profitTypeID is sent as a number exactly as given. It is not checked against the listed
		// codes, so a value outside them still reaches the server.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("profitTypeID", profitTypeID);
			jsonObject.put("pageSize", pageSize);
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 大转盘首页
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void rouletteRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// The body is command only, on top of the factory object, like getCitySiteRequest.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 获取用户信息
	 * @param context
	 * @param command
	 * @param handler
	 */
	public static void GetUserInfoRequest(Context context, String command,
			AsyncHttpResponseHandler handler) {
		// The body is command only, on top of the factory object, like getCitySiteRequest.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 用户抽奖接口
	 * @param context
	 * @param DrawAmount 用户在后台选择金额
	 * @param FirstValue 是否选择免费一次
	 * @param command
	 * @param handler
	 */
	public static void DrawResultRequest(Context context, int DrawAmount,
			boolean FirstValue, String command, AsyncHttpResponseHandler handler) {
		// DrawAmount and FirstValue keep their capitalised key names and go out as a JSON number
		// and a boolean. For example, 10 and true give "DrawAmount":10,"FirstValue":true.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("DrawAmount", DrawAmount);
			jsonObject.put("FirstValue", FirstValue);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 推荐商品
	 * @param context
	 * @param name 商品名称
	 * @param pageUrl 商品页面地址
	 * @param imageUrl 商品图片地址
	 * @param price 推荐商品价格
	 * @param phone 推荐人联系方式,可以为空
	 * @param command
	 * @param handler
	 */
	public static void RecommendProductRequest(Context context, String name,
			String pageUrl, String imageUrl, String price, String phone,
			String command, AsyncHttpResponseHandler handler) {
		// All five values are Strings, so price is sent as text such as "99.00". Passing null for
		// phone removes that key, which leaves the contact out of the body entirely.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("name", name);
			jsonObject.put("pageUrl", pageUrl);
			jsonObject.put("imageUrl", imageUrl);
			jsonObject.put("price", price);
			jsonObject.put("phone", phone);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 意见反馈
	 * @param context
	 * @param content 反馈内容
	 * @param command
	 * @param handler
	 */
	public static void SuggestionRequest(Context context, String content,
			String command, AsyncHttpResponseHandler handler) {
		// content is sent as a JSON string and then encoded as UTF-8, so feedback in any script
		// arrives intact. A null content removes the key.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("content", content);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 提现页面++“提现”
	 * @param context
	 * @param UserBank 银行卡号
	 * @param Money 提现金额
	 * @param PayPwd 支付密码
	 * @param command
	 * @param handler
	 */
	public static void tiXian(Context context, String UserBank,
			String Money, String PayPwd, String command, AsyncHttpResponseHandler handler) {
		// The keys UserBank, Money and PayPwd are capitalised, unlike most keys here. Money is a
		// String, so the amount is sent as text exactly as typed.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("UserBank", UserBank);
			jsonObject.put("Money", Money);
			jsonObject.put("PayPwd", PayPwd);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	
	/**
	 * 金币转换页面++确认转换
	 * @param context
	 * @param Money
	 * @param PayPwd
	 * @param command
	 * @param handler
	 */
	public static void ConvertNiuGoldRequest(Context context, String Money,
			String PayPwd, String command, AsyncHttpResponseHandler handler) {
		// This uses the same Money and PayPwd keys as tiXian, without UserBank. Money is again a
		// String and is sent as text.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("Money", Money);
			jsonObject.put("PayPwd", PayPwd);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 设置支付密码
	 * @param context
	 * @param password 支付密码
	 * @param command
	 * @param handler
	 */
	public static void SetPayPasswordRequest(Context context, String password,
			String command, AsyncHttpResponseHandler handler) {
		// The new pay password goes under the plain key password, the same key isNewMachineRequest
		// uses for its credential. Only the command value tells the server which password is
		// meant.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("password", password);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 忘记支付密码
	 * @param context
	 * @param validateCode 验证码 
	 * @param type 参考获取验证码Api类型3 
	 * @param password 新密码
	 * @param command
	 * @param handler
	 */
	public static void forgetPayPasswordRequest(Context context, String validateCode,
			int type, String password, String command,
			AsyncHttpResponseHandler handler) {
		// type is an int here and is sent as a number, for example "type":3. forgetPasswordRequest
		// sends its type as a string, and no mobile is included in this body.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("validateCode", validateCode);
			jsonObject.put("type", type);
			jsonObject.put("password", password);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 修改支付密码
	 * @param context
	 * @param oldPassword
	 * @param newPassword
	 * @param command
	 * @param handler
	 */
	public static void ChangePayPasswordRequest(Context context, String oldPassword,
			String newPassword, String command,
			AsyncHttpResponseHandler handler) {
		// The keys oldPassword, newPassword and command are exactly those of the five-argument
		// ChangePasswordRequest. Only the command value decides whether the login password or the
		// pay password changes.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("oldPassword", oldPassword);
			jsonObject.put("newPassword", newPassword);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 是否可以购买
	 * @param context
	 * @param productID 商品id
	 * @param command
	 * @param handler
	 */
	public static void IsCanBuyRequest(Context context, int productID,
			String command, AsyncHttpResponseHandler handler) {
		// The body is productID plus command, the same shape as getProductRequest, so the buy
		// check is selected by command alone.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("productID", productID);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	/**
	 * 用户充值api；（1：网银、2：支付宝）
	 * @param context
	 * @param money
	 * @param payType
	 * @param command
	 * @param handler
	 */
	public static void RechargeRequest(Context context, String money,
			int payType, String command, AsyncHttpResponseHandler handler) {
		// money stays a String, so the caller formats the amount. payType is an int and is sent as
		// a number, so 2 gives "payType":2.
		ByteArrayEntity entity = null;
		JSONObject jsonObject = JSONObjectEntity.JSONObjectEntity();
		try {
			jsonObject.put("money", money);
			jsonObject.put("payType", payType);
			jsonObject.put("command", command);
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// This posts to the same BASE_URL with application/json like every other request here.
		// Recharge is not sent to RechargeHtml or any other page constant.
		ApiHttpClient.post(context, NBWebApi.BASE_URL, entity,
				"application/json", handler);
	}
	
	
	public static void getUpdateInfo(AsyncHttpResponseHandler handler) {
	}
}
