/*
 * Hub screen with three rows that lead to setting, changing or recovering the payment password.
 * Every time the fragment resumes, it requests the user's info. GetUserInfoResponse then enables
 * either only the set row, or only the change and forget rows, depending on whether the user's
 * payPassWord is empty, and greys out the labels of the disabled rows. Clicks go to the matching
 * UIHelper screen, and the back image finishes the activity. Because the refresh runs in onResume,
 * coming back from a sub-screen updates which rows are available.
 */
package net.brareto.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.User;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/**
 * 支付密码管理
 */
public class PasswordManagerFragment extends Fragment implements
		View.OnClickListener {
	@InjectView(R.id.rl_settingpasswprd)
	View seetingPassword;// 设置支付密码

	@InjectView(R.id.rl_replcepasswprd)
	View replcePassword;// 修改支付密码

	@InjectView(R.id.rl_forgetpasswprd)
	View forgetPassword;// 忘记支付密码

	@InjectView(R.id.tv_set_pass)
	TextView tv_set_pass;// 设置支付密码

	@InjectView(R.id.tv_forget_pass)
	TextView tv_forget_pass;// 忘记支付密码

	@InjectView(R.id.tv_alter_pass)
	TextView tv_alter_pass;// 修改支付密码

	@InjectView(R.id.img_back)
	ImageView img_back;// 返回

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_password_manager, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection has to happen before initData, which sets listeners on the injected fields.
		ButterKnife.inject(this, view);
		initData();
	}

	private void initData() {
		seetingPassword.setOnClickListener(this);
		replcePassword.setOnClickListener(this);
		forgetPassword.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A row disabled by GetUserInfoResponse does not deliver clicks, so this switch only sees
		// the rows that are currently allowed.
		switch (v.getId()) {
		case R.id.img_back:
			getActivity().finish();
			break;
		case R.id.rl_settingpasswprd:// 设置支付密码
			UIHelper.showSetWithdrawPassword(getActivity());
			break;
		case R.id.rl_replcepasswprd:
			UIHelper.showPasswordManagerAlter(getActivity());
			break;

		case R.id.rl_forgetpasswprd:
			UIHelper.showPasswordManagerForget(getActivity());
			break;

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The user info is requested again on every resume, with the fixed argument "21", so the
		// row states follow any password change made on another screen.
		NBWebApi.GetUserInfoRequest(getActivity(), "21", GetUserInfoResponse);
	}

	private final AsyncHttpResponseHandler GetUserInfoResponse = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			// Only ret "0" updates the rows. Any other parsed ret shows the server error, and an
			// unparsable reply does nothing.
			if (result != null && result.getRet().equals("0")) {
				// Reads the "user" object out of the same JSON reply that was parsed as the
				// Result.
				User user = JsonObjectutils
						.toObject(json, "user", User.class);
				// No payment password yet, for example an empty string: only the set row is
				// enabled and black, and the other two are grey and disabled. The else branch is
				// the reverse case.
				if (StringUtils.isEmpty(user.getPayPassWord())) {
					tv_set_pass.setTextColor(Color.BLACK);
					tv_alter_pass.setTextColor(Color.GRAY);
					tv_forget_pass.setTextColor(Color.GRAY);
					seetingPassword.setEnabled(true);
					replcePassword.setEnabled(false);
					forgetPassword.setEnabled(false);

				} else {
					tv_set_pass.setTextColor(Color.GRAY);
					tv_alter_pass.setTextColor(Color.BLACK);
					tv_forget_pass.setTextColor(Color.BLACK);
					seetingPassword.setEnabled(false);
					replcePassword.setEnabled(true);
					forgetPassword.setEnabled(true);
				}

			} else if (result != null)
				ToastUtil.show(getActivity(), result.getError());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Unlike the other screens, this toast does not include the status code.
			AppContext.showToast("网络出错");
		}
	};

}
