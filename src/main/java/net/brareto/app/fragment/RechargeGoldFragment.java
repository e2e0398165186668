/*
 * Collects a recharge amount and a payment choice, posts a recharge request through NBWebApi, then
 * passes the server's reply to either the Alipay or the UnionPay SDK. onClick checks the input,
 * queues the request and shows the wait dialog. mRechargeHandler hides the dialog on either
 * outcome. On ret "0" it launches Alipay when the reply carries alipayPara, and otherwise UnionPay
 * with the reply's tn. onActivityResult turns the UnionPay pay_result extra into a result dialog.
 */
package net.brareto.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.unionpay.UPPayAssistEx;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.AlipayOrder;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

import pay.alipay.AlipayPay;

/**
 * 充值桔币：输入金额，选择支付宝(1)或网银(2)支付，支付方式编号同 PayFragment
 */
public class RechargeGoldFragment extends BaseFragment {

	/**
	 * Bound in initView and read only when the submit button is clicked.
	 */
	EditText et_money;
	RadioGroup rg_pay_type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.page_recharge_gold, null);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.rechargegold);
		et_money = (EditText) view.findViewById(R.id.et_money);
		rg_pay_type = (RadioGroup) view.findViewById(R.id.rg_pay_type);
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
			UIHelper.openBrowser(getActivity(), NBWebApi.RechargeHtml, "充值说明");
			break;
		case R.id.btn_submit:
			String money = et_money.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				ToastUtil.show(getActivity(), "请输入充值金额");
			} else {
				// Any other checked state, including no button checked, sends type 2.
				int payType = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_alipay ? 1 : 2;
				NBWebApi.RechargeRequest(getActivity(), money, payType, "59", mRechargeHandler);
				// Only mRechargeHandler's two callbacks hide this dialog, so each path through
				// them must call hideWaitDialog.
				showWaitDialog();
			}
			break;
		}
	}

	private final AsyncHttpResponseHandler mRechargeHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			// A reply that fails to parse gives null and is dropped without a message; a ret other
			// than "0" shows the server's error text.
			if (result != null && result.getRet().equals("0")) {
				AlipayOrder alipayOrder = JsonObjectutils.toObject(json, "alipayPara", AlipayOrder.class);
				if (alipayOrder != null) {
					new AlipayPay(getActivity(), null).pay(alipayOrder);
				} else {
					// The tn value is read straight from the raw reply JSON; the last argument is
					// passed as given.
					UPPayAssistEx.startPay(getActivity(), null, null, JSON.parseObject(json).getString("tn"), "01");
				}
			} else if (result != null) {
				ToastUtil.show(getActivity(), result.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideWaitDialog();
			AppContext.showToast("网络出错" + statusCode);
		}
	};

	/** 银联支付控件返回 pay_result：success、fail、cancel，提示同 PayFragment */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent returns without a dialog; requestCode is not checked, so any result that
		// carries data shows the dialog.
		if (data == null) {
			return;
		}
		String str = data.getStringExtra("pay_result");
		// Any value other than success or fail, including a missing extra, is reported as a
		// cancelled payment.
		String msg = "success".equalsIgnoreCase(str) ? "支付成功！" : "fail".equalsIgnoreCase(str) ? "支付失败！" : "用户取消了支付";
		new AlertDialog.Builder(getActivity()).setTitle("支付结果通知").setMessage(msg)
				.setNegativeButton("确定", null).show();
	}
}
