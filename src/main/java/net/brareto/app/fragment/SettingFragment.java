/*
 * Builds a settings screen whose rows open web pages, the password manager, a message toggle and a
 * logout flow. onCreateView inflates the layout and injects the views, then initData wires each
 * one to the single onClick switch. Logout takes two steps: a confirm dialog sends a logout
 * request with the stored phone number. When the server answers ret "0", LogoutResponse clears the
 * local session and finishes the activity.
 */
package net.brareto.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.User;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/**
 * 类名: SettingFragment.java 类说明: 设置页面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.img_back)
	ImageView img_back;
	@InjectView(R.id.iv_toggle)
	ImageView iv_toggle;
	@InjectView(R.id.rl_profit)
	View rl_profit;
	@InjectView(R.id.rl_passwprd)
	View rl_passwprd;
	@InjectView(R.id.rl_user)
	View rl_user;
	@InjectView(R.id.rl_about)
	View rl_about;
	@InjectView(R.id.rl_contact_us)
	View rl_contact_us;
	@InjectView(R.id.tv_exit)
	TextView tv_exit;
	@InjectView(R.id.rl_message)
	View rl_message;
	/**
	 * Toggle state for the message row; starting at true means the first tap selects the toggle
	 * image.
	 */
	boolean isOpen = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so the root's layout attributes are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_setting, null);
		// Injection must run before initData, which sets listeners on the injected fields.
		ButterKnife.inject(this, view);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			getActivity().finish();
			break;
		case R.id.rl_profit:
			// Each information row opens a page in the in-app browser under its own title.
			UIHelper.openBrowser(getActivity(),
					"http://app.mall.example/Html5/AboutProfit.html", "关于收益");
			break;
		case R.id.rl_user:
			UIHelper.openBrowser(getActivity(),
					"http://app.mall.example/Html5/UserNotes.html", "用户须知");
			break;
		case R.id.rl_about:
			UIHelper.openBrowser(getActivity(),
					"http://app.mall.example/Html5/AboutUs.html", "关于我们");
			break;
		case R.id.rl_contact_us:
			UIHelper.openBrowser(getActivity(),
					"http://app.mall.example/Html5/Contact.html", "联系我们");
			break;
		case R.id.tv_exit:
			// Logout asks for confirmation first: only the positive button sends the request, and
			// the negative one just dismisses the dialog.
			AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage("确认退出当前账号吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The phone number sent with the request comes from the stored
									// login info.
									String tel = AppContext.getInstance()
											.getLoginInfo().getPhone().toString();
									NBWebApi.LogoutRequest(getActivity(), tel,
											"4", LogoutResponse);

								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create(); // 创建AlertDialog对象
			dialog.show(); // 显示对话框
			break;
		case R.id.rl_message:
			// isOpen and the selected state stay opposite: the image becomes selected as isOpen
			// turns false, and the next tap reverses both; only the image changes here.
			if (isOpen) {
				iv_toggle.setSelected(true);
				isOpen = false;
			} else {
				iv_toggle.setSelected(false);
				isOpen = true;
			}
			break;
		case R.id.rl_passwprd:
			UIHelper.showPasswordManager(getActivity());
			break;
		}
	}

	private final AsyncHttpResponseHandler LogoutResponse = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String ret = new String(responseBody);
			Result res = JSONSerializer.deserialize(ret, Result.class);
			// On ret "0" the session is cleared only when the stored user still has a token;
			// otherwise a not-logged-in toast appears instead.
			if (res != null && res.getRet().equals("0")) {
				User user = new AppContext().getLoginInfo();
				if (user.getToken() != null) {
					AppContext.getInstance().logout();
					getActivity().finish();
				} else {
					ToastUtil.show(getActivity(), "您还未登录");
				}
			} else if (res != null) {
				ToastUtil.show(getActivity(), res.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错" + statusCode);
			// hideWaitDialog runs here and again in onFinish.
			hideWaitDialog();

		}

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
		// Listeners go on eight views; iv_toggle gets none, so it changes only through the
		// rl_message row.
		img_back.setOnClickListener(this);
		rl_profit.setOnClickListener(this);
		rl_user.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		rl_passwprd.setOnClickListener(this);
		rl_contact_us.setOnClickListener(this);
	}
}
