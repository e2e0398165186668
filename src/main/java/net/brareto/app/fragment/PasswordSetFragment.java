/*
 * Sets a new password using a mobile number and verification code that reach the fragment through
 * its arguments. onCreateView inflates the layout, injects the views and wires the back and
 * confirm clicks. testing checks the two entries, MD5-hashes the password and sends a 20-character
 * slice of the hash with the mobile number and code. When ret is "0", mHandlerss broadcasts the
 * "isLogin" action, sets activity result 300 and finishes. The arguments bundle has to exist and
 * carry "mobile" and "validateCode" before confirm is tapped.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;

/**
 * 重复输入密码
 */
public class PasswordSetFragment extends BaseFragment {

	@InjectView(R.id.tv_login)
	TextView textView_QueDing;

	@InjectView(R.id.ed_password)
	EditText password;

	@InjectView(R.id.ed_password2)
	EditText password2;

	@InjectView(R.id.iv_back)
	ImageView iv_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent. Injection comes before initData, which uses the
		// injected fields.
		View view = inflater.inflate(R.layout.fragment_password_set2, null);
		ButterKnife.inject(this, view);

		initView(view);
		initData();
		hideWaitDialog();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 上一步
			getActivity().finish();
			break;
		case R.id.tv_login:// 完成
			testing();
			break;

		}
	}

	/**
	 * 判断密码是否一致
	 */
	private void testing() {
		String stringPassword = password.getText().toString();
		String stringPassword2 = password2.getText().toString();
		// The toast appears only when both fields are empty. If just one is empty, the length and
		// match checks below reject it: "" with "abc123" fails the length check, and "abc123" with
		// "" fails the match.
		if (StringUtils.isEmpty(stringPassword)&& StringUtils.isEmpty(stringPassword2)) {
			AppContext.showToast("密码不能为空");
			return;
		}
		// Accepts 6 to 16 characters, inclusive at both ends; only the first field's length is
		// checked, and the second must equal it.
		if (stringPassword.length() >= 6 && stringPassword.length() <= 16) {
			if (stringPassword.equals(stringPassword2)) {
				StringBuilder md5Data = Md5Utils.getMd5Data(stringPassword2);
				// getArguments must return a bundle here; mobile and validateCode come from it and
				// are sent as they are.
				Bundle bundle = getArguments();
				bundle.getString("title");
				String mobile = bundle.getString("mobile");
				String validateCode = bundle.getString("validateCode");
				// Keeps the 20 characters at indices 2 through 21 of the MD5 result, a different
				// slice from the one used for the payment password.
				String md5Password = md5Data.substring(2, 22);
				NBWebApi.forgetPasswordRequest(getActivity(), mobile, validateCode, "2", md5Password,"6", mHandlerss);
				showWaitDialog();
			} else {
				// On a mismatch both fields are cleared, so the user has to type the password
				// twice again.
				password.setText("");
				password2.setText("");
				ToastUtil.show(getActivity(), "两次输入的密码不一致");
			}
		} else {
			AppContext.showToast("密码格式不正确");
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
	}

	@Override
	public void initData() {
		super.initData();
		iv_back.setOnClickListener(this);
		textView_QueDing.setOnClickListener(this);
	}

	/**
	 * 忘密码的网络回调
	 */
	private final AsyncHttpResponseHandler mHandlerss = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && result.getRet().equals("0")) {

				// Before finishing, the "isLogin" broadcast goes out and the activity result is
				// set to 300 for whoever started this activity.
				Intent intent = new Intent("isLogin");
				getActivity().sendBroadcast(intent);
				
				getActivity().setResult(300, new Intent());
				
				ToastUtil.show(getActivity(), "密码设置成功");
				getActivity().finish();

			} else if (result != null)
				ToastUtil.show(getActivity(), result.getError());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错" + statusCode);
			hideWaitDialog();
		}

		// onFinish hides the wait dialog after both success and failure, in addition to the hides
		// already done in those callbacks.
		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};
}
