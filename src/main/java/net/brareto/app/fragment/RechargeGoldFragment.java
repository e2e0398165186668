package net.brareto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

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
 * 充值桔币：输入金额，选择网银(1)或支付宝(2)支付
 */
public class RechargeGoldFragment extends BaseFragment {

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
				int payType = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_alipay ? 2 : 1;
				NBWebApi.RechargeRequest(getActivity(), money, payType, "59", mRechargeHandler);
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
			if (result != null && result.getRet().equals("0")) {
				AlipayOrder alipayOrder = JsonObjectutils.toObject(json, "alipayPara", AlipayOrder.class);
				if (alipayOrder != null) {
					new AlipayPay(getActivity(), null).pay(alipayOrder);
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
}
