/*
 * Form for recommending a product. initView wires the five inputs, the help link and the buttons.
 * On submit the name and page link are checked, then all five fields go to NBWebApi. A loading
 * dialog shows while the request runs. mRecommendHandler hides it, then on ret "0" toasts success
 * and closes the activity, or otherwise shows the server error or a network message. The help link
 * opens the recommendation notes in the in-app browser.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/**
 * 推荐商品：填写商品名称、链接、图片、价格和电话后提交
 */
public class MyTuijianFragment extends BaseFragment {

	/**
	 * Found in initView and read only when submit is pressed.
	 */
	EditText et_name;
	EditText et_page_url;
	EditText et_image_url;
	EditText et_price;
	EditText et_phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.page_my_tuijian, null);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.tuijian);
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_page_url = (EditText) view.findViewById(R.id.et_page_url);
		et_image_url = (EditText) view.findViewById(R.id.et_image_url);
		et_price = (EditText) view.findViewById(R.id.et_price);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		View shuoming = view.findViewById(R.id.tv_shuoming);
		shuoming.setVisibility(View.VISIBLE);
		shuoming.setOnClickListener(this);
		view.findViewById(R.id.tv_back).setOnClickListener(this);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			getActivity().finish();
			break;
		case R.id.tv_shuoming:
			UIHelper.openBrowser(getActivity(), NBWebApi.RecommendHtml, "推荐说明");
			break;
		case R.id.btn_submit:
			// Only name and link are required; image URL, price and phone are sent even when
			// empty.
			String name = et_name.getText().toString().trim();
			String pageUrl = et_page_url.getText().toString().trim();
			// The name is checked first, so when both name and link are empty only the name error
			// shows.
			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(getActivity(), "商品名称不能为空");
			} else if (TextUtils.isEmpty(pageUrl)) {
				ToastUtil.show(getActivity(), "商品链接不能为空");
			} else {
				NBWebApi.RecommendProductRequest(getActivity(), name, pageUrl,
						et_image_url.getText().toString().trim(), et_price.getText().toString().trim(),
						et_phone.getText().toString().trim(), "58", mRecommendHandler);
				// The handler hides this dialog on both success and failure.
				showWaitDialog();
			}
			break;
		}
	}

	/**
	 * Both callbacks hide the wait dialog before anything else, so it does not stay open after an
	 * answer arrives.
	 */
	private final AsyncHttpResponseHandler mRecommendHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();
			Result result = JSONSerializer.deserialize(new String(responseBody), Result.class);
			// Only ret "0" closes the page; any other result keeps the form filled so the user can
			// correct and resend.
			if (result != null && result.getRet().equals("0")) {
				ToastUtil.show(getActivity(), "推荐成功");
				getActivity().finish();
			} else if (result != null) {
				ToastUtil.show(getActivity(), result.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideWaitDialog();
			// The status code is added to the message; e.g. a 500 answer shows 网络出错500.
			AppContext.showToast("网络出错" + statusCode);
		}
	};
}
