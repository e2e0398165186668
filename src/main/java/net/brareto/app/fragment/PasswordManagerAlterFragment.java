/*
 * Lets a user change the withdrawal password. The back icon closes the host activity, and the
 * confirm button runs testing, which validates the three fields, hashes the old and new passwords
 * and sends them with ChangePayPasswordResponse as the callback. A ret of "0" shows a success
 * toast and finishes the activity. Other results show the server's error, and network failures
 * show the status code.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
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

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.ToastUtil;

/**
 * 设置修改提现密码界面
 */
public class PasswordManagerAlterFragment extends BaseFragment implements
		View.OnClickListener {
	@InjectView(R.id.iv_back)
	ImageView iv_back;
	@InjectView(R.id.ed_old_password)
	EditText ed_old_password;
	@InjectView(R.id.ed_password)
	EditText password;
	@InjectView(R.id.ed_password2)
	EditText password2;	@InjectView(R.id.tv_login)
	TextView textView_QueDing;
	private final  AsyncHttpResponseHandler ChangePayPasswordResponse = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			// 转化为resultBean对象
			Result resultBean = JSONSerializer.deserialize(json, Result.class);
			if (resultBean != null && resultBean.getRet().equals("0")) {
				AppContext.showToast("提现密码修改成功");
				// The activity may be gone by the time the response arrives, hence the null check
				// before finishing.
				if (getActivity()!=null)
					getActivity().finish();
			} else {
				if (resultBean!=null)
					ToastUtil.show(getActivity(),resultBean.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错"+statusCode);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(
				R.layout.fragment_password_alter_manager, null);
		// Binding comes first because initData sets listeners on iv_back and textView_QueDing.
		ButterKnife.inject(this,rootView);

		initView(rootView);
		initData();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.iv_back:
			 getActivity().finish();
		 break;
			case R.id.tv_login:
				testing();
				break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: old, new and confirmation must be
	 * non-empty, then the new password must be exactly 6 characters, then both new entries must
	 * match. For example, a new password of "12345" gives the format toast, while "123456" with
	 * confirmation "123457" clears both new fields and shows the mismatch toast. Only the new
	 * password's length is checked, since equality carries it over to the confirmation.
	 */
	private  void  testing (){
		String stringOldPassword = ed_old_password.getText().toString();
		String stringPassword = password.getText().toString();
		String stringPassword2 = password2.getText().toString();

		if (TextUtils.isEmpty(stringOldPassword)) {
			AppContext.showToast("旧密码不能为空");
		} else if (TextUtils.isEmpty(stringPassword)) {
			AppContext.showToast("新密码不能为空");
		} else if (TextUtils.isEmpty(stringPassword2)) {
			AppContext.showToast("确认新密码不能为空");
		}  else if (stringPassword.length()!=6){
			AppContext.showToast("密码格式不正确");
		}else if (stringPassword.equals(stringPassword2)) {
			StringBuilder oldMd5= Md5Utils.getMd5Data(stringOldPassword);
			// Keeps characters 5 through 24 of the digest, 20 characters in all, for both the old
			// and the new password. The digest must therefore be at least 25 characters long, or
			// substring throws.
			String oldPasswordHash = oldMd5.substring(5, 25);
			StringBuilder newMd5= Md5Utils.getMd5Data(stringPassword2);
			String newPasswordHash  = newMd5.substring(5, 25);
			NBWebApi.ChangePayPasswordRequest(getActivity(), oldPasswordHash, newPasswordHash, "56", ChangePayPasswordResponse);
		} else {
			password.setText("");
			password2.setText("");
			ToastUtil.show(getActivity(),"两次输入的密码不一致");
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
}
