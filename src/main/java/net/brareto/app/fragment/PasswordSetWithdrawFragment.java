/*
 * Collects a six-character withdrawal password twice, checks the two entries, sends a 20-character
 * slice of its MD5 digest to the server and closes the hosting activity when the server accepts
 * it. onCreateView inflates the layout, injects the views and calls initData, which routes the
 * back and confirm taps to onClick. The confirm tap runs testing, which starts the request with
 * mHandlers and shows the wait dialog. That handler hides the dialog and reports the server's ret
 * code or error text.
 */
package net.brareto.app.fragment;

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
 * 设置提现密码
 */
public class PasswordSetWithdrawFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * The four view fields are filled by ButterKnife.inject in onCreateView and are null before
	 * that.
	 */
	@InjectView(R.id.iv_back)
	ImageView iv_back;

	@InjectView(R.id.ed_password)
	EditText password;

	@InjectView(R.id.ed_password2)
	EditText password2;

	@InjectView(R.id.tv_login)
	TextView textView_QueDing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_password_set, null);
		// Must run before initData, which calls setOnClickListener on these injected fields.
		ButterKnife.inject(this, rootView);
		initView(rootView);
		initData();
		hideWaitDialog();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the back and confirm ids do anything, and any other view falls to default.
		switch (v.getId()) {
		case R.id.iv_back:
			getActivity().finish();
			break;
		case R.id.tv_login:
			testing();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads both entries and rejects them in order: both empty, then a first entry that is not 6
	 * characters, then entries that differ. With "123456" twice the request is sent; with "123456"
	 * and "12345" both fields are cleared.
	 */
	private void testing() {
		String stringPassword = password.getText().toString();
		String stringPassword2 = password2.getText().toString();

		// Both entries must be empty for this toast. An empty first entry alone has length 0 and
		// is caught by the next check.
		if (StringUtils.isEmpty(stringPassword)
				&& StringUtils.isEmpty(stringPassword2)) {
			AppContext.showToast("密码不能为空");
			return;
		}

		// Only the first entry's length is tested. The equality test below means a sent password
		// also has 6 characters in the second field.
		if (stringPassword.length() != 6) {
			AppContext.showToast("密码格式不正确");
			return;
		}

		// Inside this branch the two strings are equal, so hashing stringPassword2 is the same as
		// hashing the first. substring(5, 25) keeps 20 characters, indexes 5 through 24.
		if (stringPassword.equals(stringPassword2)) {

			// 服务器只接收MD5摘要的第5到25位
			String md5Password = Md5Utils.getMd5Data(stringPassword2).substring(
					5, 25);

			// The request runs asynchronously and its outcome reaches mHandlers. The wait dialog
			// is shown right after it starts.
			NBWebApi.SetPayPasswordRequest(getActivity(),md5Password,"54",mHandlers);
			showWaitDialog();

		} else {
			// Clearing both fields makes the user type the password twice again.
			password.setText("");
			password2.setText("");
			ToastUtil.show(getActivity(), "两次输入的密码不一致");
		}

	}

	/**
	 * 服务器请求
	 */
	private final AsyncHttpResponseHandler mHandlers = new AsyncHttpResponseHandler() {

		// Decodes the body with the platform default charset. A ret of "0" toasts success and
		// closes the activity, any other ret shows the server's error, and an unparseable body
		// gives a null result and no message.
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
				String json = new String(responseBody);
				Result result = JSONSerializer.deserialize(json, Result.class);
				if (result != null) {
					if (result.getRet().equals("0")) {
						AppContext.showToast("密码设置成功");
						getActivity().finish();
					} else {
						ToastUtil.show(getActivity(), result.getError());
					}

				}
		};

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错" + statusCode);
			hideWaitDialog();

		}

		// Runs after onSuccess or onFailure, so the wait dialog is hidden on every completion
		// path.
		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();

		}
	};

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

}
