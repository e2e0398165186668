/*
 * Drives a sign-up screen: it inflates the layout, binds widgets through ButterKnife and routes
 * every tap through one onClick switch. The code button checks the phone number, requests an SMS
 * code and starts a one-second Handler countdown that hides the button until it runs out. The
 * register button reads six inputs through getEditext, checks them in a fixed order and sends a
 * registration request with a hashed password and a device-derived code. Two
 * AsyncHttpResponseHandler fields handle the code reply and the registration reply; both decode
 * the body into a Result and treat ret "0" as success.
 */
package net.brareto.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.util.CloseKey;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/***
 * 类名: RegisterFragment.java 类说明: 注册页面
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.fragment_register_back)
	ImageView imageView_Back;
	@InjectView(R.id.fragment_register_box)
	ImageView imageView_Box;
	@InjectView(R.id.fragment_register_regiser)
	ImageView imageView_Regiser;
	@InjectView(R.id.fragment_register_phonenumber)
	EditText editText_PhoneNumber;
	@InjectView(R.id.fragment_register_referralphonenumber)
	EditText editText_ReferralPhoneNumber;
	@InjectView(R.id.fragment_register_code)
	EditText editText_Code;
	@InjectView(R.id.fragment_register_getcode)
	TextView textView_GetCode;
	@InjectView(R.id.fragment_register_countdown)
	TextView textView_CountDown;
	@InjectView(R.id.fragment_register_read)
	TextView textView_Read;
	@InjectView(R.id.et_register_name)
	TextView et_register_name;
	@InjectView(R.id.et_register_pass)
	TextView et_register_pass;
	@InjectView(R.id.et_register_pass2)
	TextView et_register_pass2;
	/**
	 * Snapshots of the inputs filled by regiser and getAuthCode; mEditext is the slot getEditext
	 * writes before returning it.
	 */
	private String phoneNumber, referralPhoneNumber, getCode, name, pass,
			pass2, mEditext, mEditext2;

	/**
	 * Agreement checkbox state, false until the box is tapped; regiser refuses to send while it is
	 * false, and a successful registration resets it.
	 */
	boolean flag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come before initData, because initData attaches listeners to the injected
		// fields.
		ButterKnife.inject(this, view);
		initData();

	}

	@Override
	public void initData() {
		super.initData();
		imageView_Back.setOnClickListener(this);
		imageView_Regiser.setOnClickListener(this);
		imageView_Box.setOnClickListener(this);
		textView_GetCode.setOnClickListener(this);
		textView_Read.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; only the five views wired in initData reach this method.
		switch (v.getId()) {
		case R.id.fragment_register_back:
			// Hides the soft keyboard before finishing the host activity.
			CloseKey.hintKbTwo(getActivity());
			getActivity().finish();
			break;
		case R.id.fragment_register_box:
			onclick();
			break;
		case R.id.fragment_register_regiser:
			regiser();
			break;
		case R.id.fragment_register_getcode:
			getAuthCode();
			break;
		case R.id.fragment_register_read:
			UIHelper.openBrowser(getActivity(),
					"http://app.mall.example/Html5/UserAgreement.html", "注册协议");
			break;
		}

	}

	/**
	 * 功能描述: 控制复选框 void
	 */
	private void onclick() {
		// Flips flag and swaps the image together so the drawable mirrors the flag: boxs2 when
		// checked, boxs when not.
		if (flag == false) {
			imageView_Box.setImageResource(R.drawable.boxs2);
			flag = true;
		} else {
			imageView_Box.setImageResource(R.drawable.boxs);
			flag = false;
		}
	}

	/**
	 * 功能描述: 注册
	 */
	private void regiser() {
		// Each code maps to one input: 1 is the phone, 2 the verification code, 3 the referral
		// phone, 4 the nickname, 5 the password and 6 its confirmation.
		phoneNumber = getEditext(1);
		getCode = getEditext(2);
		referralPhoneNumber = getEditext(3);
		name = getEditext(4);
		pass = getEditext(5);
		pass2 = getEditext(6);

		// Checks stop at the first failure with a toast, in this order: nickname, password,
		// confirmation, phone, code, then agreement; nothing is sent unless every check passes.
		if (StringUtils.isEmpty(name)) {
			ToastUtil.show(getActivity(), "昵称不能为空");
			return;
		}

		else if (!Pattern.matches("^[\\u4e00-\\u9fa5-A-Za-z0-9_]{4,20}$", name)) {
			// Reached when the nickname is not a whole-string match of 4 to 20 characters taken
			// from CJK ideographs U+4E00 to U+9FA5, hyphen, ASCII letters, digits and underscore;
			// "ab" fails on length, "user_01" passes and "a b c d" fails on its spaces.
			ToastUtil.show(getActivity(), "昵称必须是4-20位,不能包含特殊字符");
			return;
		}
		if(StringUtils.isEmpty(pass)){
			ToastUtil.show(getActivity(), "密码不能为空");
			return;
		}else if (pass.length()<6||pass.length()>16) {
			ToastUtil.show(getActivity(), "密码必须是6-16位组成");
			return;
		}
		// equals requires the confirmation to match exactly, case included.
		if (!pass.equals(pass2)) {
			ToastUtil.show(getActivity(), "两次输入的密码不一致");
			return;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.show(getActivity(), "手机号不能为空");
			return;
		} else if (!Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", phoneNumber)) {
			ToastUtil.show(getActivity(), "请输入正确的手机号");
			return;
		} else if (TextUtils.isEmpty(getCode)) {
			ToastUtil.show(getActivity(), "请输入验证码");
			return;
		} else if (flag == false) {
			ToastUtil.show(getActivity(), "请选择用户协议");
			return;
		}

		// The local pass shadows the field and keeps characters 2 to 21 of the MD5 string of the
		// typed password, 20 characters; only this value goes into the request.
		String pass = Md5Utils.getMd5Data(this.pass).substring(2, 22);
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
		// The device id from TelephonyManager is appended to the phone number, and the pair is
		// hashed into appCode, which ties the request to this handset.
		String machineCode = tm.getDeviceId();
		StringBuilder appCode = Md5Utils.getMd5Data(phoneNumber + machineCode);
		NBWebApi.registerRequest(getActivity(), phoneNumber,
				referralPhoneNumber, getCode, pass, name, appCode.toString(),
				"1", mHandlerRegister);
		// The wait dialog opens after the request is queued; mHandlerRegister closes it.
		showWaitDialog();
	}

	/***
	 * 请求注册的回调 onSuccess(int statusCode, Header[] headers, byte[]
	 * responseBody onFailure(int statusCode, Header[] headers, byte[]
	 * responseBody, Throwable error)
	 */
	private final AsyncHttpResponseHandler mHandlerRegister = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// hideWaitDialog is called in onSuccess, onFailure and onFinish, so every outcome
			// closes the dialog.
			hideWaitDialog();
			String ret = new String(responseBody);
			Result res = JSONSerializer.deserialize(ret, Result.class);
			// ret "0" counts as success; a null Result is ignored without any toast.
			if (res != null && res.getRet().equals("0")) {
				// Clears the phone, code and referral inputs and unchecks the agreement box,
				// keeping the image and flag in step, before leaving the screen.
				editText_PhoneNumber.setText("");
				editText_Code.setText("");
				editText_ReferralPhoneNumber.setText("");
				imageView_Box.setImageResource(R.drawable.boxs);
				flag = false;
				ToastUtil.show(getActivity(), "注册成功");
				// Finishes this activity and then opens the login screen from it.
				if (getActivity() != null) {
					getActivity().finish();
					UIHelper.showLogin(getActivity());
				}
			} else if (res != null) {
				ToastUtil.show(getActivity(), res.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错" + statusCode);
			hideWaitDialog();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};

	/***
	 * 请求验证码的回调 onSuccess(int statusCode, Header[] headers, byte[]
	 * responseBody onFailure(int statusCode, Header[] headers, byte[]
	 * responseBody, Throwable error)
	 */

	private final AsyncHttpResponseHandler mHandlers = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String ret = new String(responseBody);
			Result res = JSONSerializer.deserialize(ret, Result.class);
			// Uses the same success test as registration; on success only a toast appears, and the
			// countdown keeps running.
			if (res != null && res.getRet().equals("0")) {
				AppContext.showToast("验证码已发送");
			} else if (res != null) {
				// Only the already-registered error stops the countdown. Removing all pending
				// messages breaks mHandler's chain, and the get-code button is restored at once;
				// other errors leave the countdown running.
				if (res.getError().equals("手机号已注册")) {
					// 停止倒计时
					mHandler.removeCallbacksAndMessages(null);
					textView_CountDown.setVisibility(View.GONE);
					textView_GetCode.setVisibility(View.VISIBLE);
					AppContext.showToast(res.getError());
				} else {
					AppContext.showToast(res.getError());
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// A network failure leaves the countdown running, so the button comes back only when
			// the countdown ends.
			AppContext.showToast("网络出错" + statusCode);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	};

	/***
	 * 功能描述: 获取验证码
	 */
	private void getAuthCode() {
		phoneNumber = getEditext(1);
		// Pattern.matches tests the whole text, so an empty field fails too; a mismatch also
		// clears the phone field for retyping.
		if (!Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", phoneNumber)) {
			editText_PhoneNumber.setText("");
			ToastUtil.show(getActivity(), "请输入正确的手机号");
			return;
		}
		getVerificationCode(phoneNumber);

	}

	/***
	 * 功能描述: 倒计时验证码
	 */
	private void getVerificationCode(String phoneName) {
		// Hides the code button first so it cannot be tapped again while the request and countdown
		// are active.
		textView_GetCode.setVisibility(View.GONE);
		// Sends the phoneNumber field that getAuthCode has just filled and checked.
		NBWebApi.verificationCodeRequest(getActivity(), phoneNumber, "1", "2",
				mHandlers);
		// Message what=60 starts the countdown at 60 seconds.
		mHandler.sendEmptyMessage(60);
	}

	/***
	 * 创建handler
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the remaining seconds: 60 is shown, 59 is posted a second later,
			// and so on. After 0 is shown, -1 is posted, which hides the countdown and shows the
			// button again about 61 seconds after the start.
			int s = msg.what;
			if (s >= 0) {
				textView_CountDown.setVisibility(View.VISIBLE);
				textView_CountDown.setText("已发送" + s + "秒");
				s--;
				mHandler.sendEmptyMessageDelayed(s, 1000);
			} else {
				textView_CountDown.setVisibility(View.GONE);
				textView_GetCode.setVisibility(View.VISIBLE);
			}
		}
	};

	/***
	 * 获取输入框内容的方法
	 */
	public String getEditext(int modeType) {

		// Any other modeType leaves mEditext as it was, so the previously read text is returned,
		// or null before the first read.
		switch (modeType) {
		case 1:
			mEditext = editText_PhoneNumber.getText().toString();
			break;
		case 2:
			mEditext = editText_Code.getText().toString();
			break;
		case 3:
			mEditext = editText_ReferralPhoneNumber.getText().toString();
			break;
		case 4:
			mEditext = et_register_name.getText().toString();
			break;
		case 5:
			mEditext = et_register_pass.getText().toString();
			break;
		case 6:
			mEditext = et_register_pass2.getText().toString();
			break;
		}
		return mEditext;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the soft keyboard when the fragment is destroyed.
		CloseKey.hintKbTwo(getActivity());
	}

}
