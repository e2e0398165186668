/*
 * Lets the user split an order's total across three balances typed into edit fields, then pay the
 * remainder by one of three routes. onViewCreated fills the labels from the fragment arguments,
 * and onResume fetches the available balances. Three TextWatchers re-check every edit, recompute
 * the remainder through rest, and swap which pay button is visible when nothing is left. Click
 * handlers send the amounts with a method code (1, 2 or 3) to NBWebApi, and the matching handler
 * hands off to AlipayPay or UPPayAssistEx, or broadcasts "FEFRESH" and finishes the activity.
 * onActivityResult turns the UPPayAssistEx result into a dialog.
 */
package net.brareto.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.unionpay.UPPayAssistEx;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.AlipayOrder;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.User;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.Md5Utils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import pay.alipay.AlipayPay;

/**
 * 支付
 */
public class PayFragment extends Fragment implements View.OnClickListener {
	/**
	 * Shown on the UnionPay click and in upPay, and dismissed by unpayHander and mHandler, which
	 * expect it to exist already.
	 */
	ProgressDialog mLoadingDialog = null;
	/**
	 * Address read by upPay; the response body becomes the tn handed to UPPayAssistEx.
	 */
	private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";
	/**
	 * Mode string passed to UPPayAssistEx.startPay and to verify.
	 */
	private final String mMode = "01";

	@InjectView(R.id.fragment_pay_back) ImageView imageView_Back;  //返回
	@InjectView(R.id.fragment_pay_alipay) LinearLayout linearLayout_Alipay; //支付宝支付
	@InjectView(R.id.fragment_pay_unionpay) LinearLayout linearLayout_Unionpay; //银联支付
	@InjectView(R.id.fragment_pay) LinearLayout linearLayoutpay; //本地支付
	@InjectView(R.id.fragment_pay_yfjb) TextView textView_yfjb; //应付金币
	@InjectView(R.id.fragment_pay_yfq) TextView textView_yfq; //应付券
	@InjectView(R.id.fragment_pay_gjxj) TextView textView_gjxj; //共计小计
	@InjectView(R.id.fragment_pay_kyjb) TextView textView_kyjb; //可用金币
	@InjectView(R.id.fragment_pay_kyq) TextView textView_kyq; //可用券
	@InjectView(R.id.fragment_pay_kyjj) TextView textView_kyjj; //可用奖金
	@InjectView(R.id.fragment_pay_yfxj) TextView textView_yfxj; //应付小计

	/**
	 * Amounts the user applies from each balance. editText_kyq is parsed with Integer.valueOf and
	 * the other two with Double.valueOf; the watchers treat an empty field as 0.
	 */
	@InjectView(R.id.fragment_pay_ed_kyjj) EditText editText_kyjj;
	@InjectView(R.id.fragment_pay_ed_kyjb) EditText editText_kyjb;
	@InjectView(R.id.fragment_pay_ed_kyq) EditText editText_kyq;
	@InjectView(R.id.fragment_password) EditText editText_password;

	/**
	 * totalPrice, type and hideOrderID come from the arguments; hxzf holds the last remainder
	 * formatted by StringUtils.decimalFormat.
	 */
	String totalPrice,hxzf,type,hideOrderID;
	/**
	 * Sent with PayOrderRequest when type is "order"; any other type sends hideOrderID with
	 * PayRequest instead.
	 */
	int orderID;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pay, container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be injected before the arguments are written into them and before initData
		// attaches listeners.
		ButterKnife.inject(this, view);
		Bundle bundle = getArguments();
		// Every watcher parses textView_gjxj, which is set from totalPrice, with Double.valueOf,
		// so these arguments must hold numeric text.
		String nomalPrice = bundle.getString("nomalPrice");
		String totalPriceQuan = bundle.getString("totalPriceQuan");
		totalPrice = bundle.getString("totalPrice");
		type = bundle.getString("type");
		orderID  = bundle.getInt("orderID");
		hideOrderID = bundle.getString("hideOrderID");
		textView_yfjb.setText(nomalPrice);
		textView_yfq.setText(totalPriceQuan);
		textView_gjxj.setText(totalPrice);
		textView_yfxj.setText(totalPrice);
		 
		initData();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads the available balances each time the fragment resumes, including on return from
		// another screen; the handler also clears the entered amounts.
		NBWebApi.GetUserInfoRequest(getActivity(),"21",getUserInfoRequestHandler);
	}
	private void initData() {
		imageView_Back.setOnClickListener(this);
		linearLayout_Alipay.setOnClickListener(this);
		linearLayout_Unionpay.setOnClickListener(this);
		linearLayoutpay.setOnClickListener(this);
		// The shake oscillates the field by up to 10 px on each axis; CycleInterpolator(8) makes
		// it swing eight times within the 500 ms.
		shakeAnimation = new TranslateAnimation(0, 10, 0, 10);
		shakeAnimation.setDuration(500);
		CycleInterpolator cycleInterpolator = new CycleInterpolator(8);
		shakeAnimation.setInterpolator(cycleInterpolator);
		// Paired with vibrate(600) whenever a watcher rejects an entry.
		vibrator =(Vibrator)getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
		editText_kyjb.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Keeps at most two decimals. For "12.345", the dot is at index 2 and three digits
				// follow it, so the text is cut to subSequence(0, 5) = "12.34". setText fires this
				// watcher again with the shortened text, which then runs the checks below.
				if(s.toString().contains(".")&& s.length()-1-s.toString().indexOf(".") >2){
					s= s.toString().subSequence(0,
							s.toString().indexOf(".")+3);
					editText_kyjb.setText(s);
					editText_kyjb.setSelection(s.length());
				}
				// The other two entries count as 0 when empty, so each field is checked together
				// with whatever the rest already hold.
				int editTextkyq = 0;
				double editTextkyjj = 0;
				if(!TextUtils.isEmpty(editText_kyq.getText().toString())){
					editTextkyq = Integer.valueOf(editText_kyq.getText().toString());
				}

				if(!TextUtils.isEmpty(editText_kyjj.getText().toString())){
					editTextkyjj = Double.valueOf(editText_kyjj.getText().toString());
				}

				double textViewgjxj = Double.valueOf(textView_gjxj.getText().toString());

				try {
					if(!TextUtils.isEmpty(s)){
						double textViewkyjj = Double.valueOf(textView_kyjj.getText().toString());
						int textViewyfq = Integer.valueOf(textView_yfq.getText().toString());
						int textViewkyq = Integer.valueOf(textView_kyq.getText().toString());
						double editTextkyjb = Double.valueOf(editText_kyjb.getText().toString());
						double textViewkyjb = Double.valueOf(textView_kyjb.getText().toString());
						// Rejects the entry if editTextkyjb exceeds textViewkyjb, if editTextkyq
						// exceeds textViewkyq or textViewyfq, if editTextkyjj exceeds
						// textViewkyjj, if editTextkyjb alone exceeds the total, or if the three
						// together push the remainder below 0. Clearing the field re-enters this
						// watcher with empty text, which recomputes the remainder without it.
						if(editTextkyjb > textViewkyjb || editTextkyq > textViewkyq || editTextkyq > textViewyfq || editTextkyjj > textViewkyjj || editTextkyjb >textViewgjxj || (rest(textViewgjxj, editTextkyq+editTextkyjb+editTextkyjj)) < 0){
							vibrator.vibrate(600);
							editText_kyjb.startAnimation(shakeAnimation);
							editText_kyjb.setText("");
						}else {
							// Example, with enough balance: total 100, kyq 20, kyjj 30.5 and kyjb
							// 49.5 give rest 0.0, so linearLayoutpay replaces linearLayout_Alipay.
							// With kyjb 40, the remainder is 9.5 and linearLayout_Alipay shows
							// instead.
							hxzf = StringUtils.decimalFormat(rest(textViewgjxj, editTextkyq+editTextkyjb+editTextkyjj));
							textView_yfxj.setText(hxzf);
							if ((rest(textViewgjxj, editTextkyq+editTextkyjb+editTextkyjj)) == 0) {
								linearLayout_Alipay.setVisibility(View.GONE);
								linearLayoutpay.setVisibility(View.VISIBLE);
							}else{
								linearLayout_Alipay.setVisibility(View.VISIBLE);
								linearLayoutpay.setVisibility(View.GONE);
							}
						}
					}else{
						// Empty field: the remainder uses only the other two entries, and a
						// negative result puts totalPrice back in textView_yfxj rather than
						// showing a negative amount.
						if((rest(textViewgjxj, editTextkyq+0+editTextkyjj))< 0){
							ToastUtil.show(getActivity(), "输入金额有误");
							textView_yfxj.setText(totalPrice);
						}else{
							hxzf = StringUtils.decimalFormat(rest(textViewgjxj, editTextkyq+0+editTextkyjj));
							textView_yfxj.setText(hxzf);
							if ((rest(textViewgjxj, editTextkyq+0+editTextkyjj)) == 0) {
								linearLayout_Alipay.setVisibility(View.GONE);
								linearLayoutpay.setVisibility(View.VISIBLE);
							}else{
								linearLayout_Alipay.setVisibility(View.VISIBLE);
								linearLayoutpay.setVisibility(View.GONE);
							}
						}
					}
				}
				catch (Exception ex) {
					// A parse failure inside the try, such as non-numeric text in a balance label,
					// only shows a toast and leaves the field text as typed.
					ToastUtil.show(getActivity(), "请输入正确的格式");
				}

			}

			@Override
			public void afterTextChanged(Editable s) {


			}

		
		});

		editText_kyq.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}



			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Same checks as the kyjb watcher, but without decimal trimming, because
				// editTextkyq is parsed as a whole number.
				double editTextkyjb = 0;
				double editTextkyjj = 0;
				if(!TextUtils.isEmpty(editText_kyjb.getText().toString())){
					editTextkyjb = Double.valueOf(editText_kyjb.getText().toString());
				}

				if(!TextUtils.isEmpty(editText_kyjj.getText().toString())){
					editTextkyjj = Double.valueOf(editText_kyjj.getText().toString());
				}

				double textViewgjxj = Double.valueOf(textView_gjxj.getText().toString());
				if(!TextUtils.isEmpty(s)){
					double textViewkyjj = Double.valueOf(textView_kyjj.getText().toString());
					int textViewyfq = Integer.valueOf(textView_yfq.getText().toString());
					int textViewkyq = Integer.valueOf(textView_kyq.getText().toString());
					double textViewkyjb = Double.valueOf(textView_kyjb.getText().toString());
					int editTextkyq = Integer.valueOf(editText_kyq.getText().toString());
					// Here editTextkyq itself is the value compared alone against textViewgjxj; a
					// rejected entry is cleared, which re-runs this watcher on the empty branch
					// below.
					if(editTextkyjb > textViewkyjb || editTextkyq > textViewkyq || editTextkyq > textViewyfq || editTextkyjj > textViewkyjj || editTextkyq >textViewgjxj || (rest(textViewgjxj, editTextkyq+editTextkyjb+editTextkyjj)) < 0){
						vibrator.vibrate(600);
						editText_kyq.startAnimation(shakeAnimation);
						editText_kyq.setText("");
					}else {
						hxzf = StringUtils.decimalFormat(rest(textViewgjxj, editTextkyq+editTextkyjb+editTextkyjj));
						textView_yfxj.setText(hxzf);
						if ((rest(textViewgjxj, editTextkyq+editTextkyjb+editTextkyjj)) == 0) {
							linearLayout_Alipay.setVisibility(View.GONE);
							linearLayoutpay.setVisibility(View.VISIBLE);
						}else{
							linearLayout_Alipay.setVisibility(View.VISIBLE);
							linearLayoutpay.setVisibility(View.GONE);
						}
					}
				}else{
					if((rest(textViewgjxj, 0+editTextkyjb+editTextkyjj))< 0){
						ToastUtil.show(getActivity(), "输入金额有误");
						textView_yfxj.setText(totalPrice);
					}else{
						hxzf = StringUtils.decimalFormat(rest(textViewgjxj, 0+editTextkyjb+editTextkyjj));
						textView_yfxj.setText(hxzf);
						if ((rest(textViewgjxj, 0+editTextkyjb+editTextkyjj)) == 0) {
							linearLayout_Alipay.setVisibility(View.GONE);
							linearLayoutpay.setVisibility(View.VISIBLE);
						}else{
							linearLayout_Alipay.setVisibility(View.VISIBLE);
							linearLayoutpay.setVisibility(View.GONE);
						}
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});


		editText_kyjj.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {


			}


			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

				// Same two-decimal cut as the kyjb field, applied to editText_kyjj.
				if(s.toString().contains(".")&& s.length()-1-s.toString().indexOf(".") >2){
					s= s.toString().subSequence(0,
							s.toString().indexOf(".")+3);
					editText_kyjj.setText(s);
					editText_kyjj.setSelection(s.length());
				}

				double editTextkyjb =0;
				// Declared double here, so the Integer parsed from editText_kyq widens to double.
				double editTextkyq =0;
				if(!TextUtils.isEmpty(editText_kyjb.getText().toString())){
					editTextkyjb = Double.valueOf(editText_kyjb.getText().toString());
				}

				if(!TextUtils.isEmpty(editText_kyq.getText().toString())){
					editTextkyq = Integer.valueOf(editText_kyq.getText().toString());
				}

				double textViewgjxj = Double.valueOf(textView_gjxj.getText().toString());

				try {
					if(!TextUtils.isEmpty(s)){

						double textViewkyjj = Double.valueOf(textView_kyjj.getText().toString());
						int textViewyfq = Integer.valueOf(textView_yfq.getText().toString());
						double textViewkyjb = Double.valueOf(textView_kyjb.getText().toString());
						int textViewkyq = Integer.valueOf(textView_kyq.getText().toString());
						double editTextkyjj = Double.valueOf(editText_kyjj.getText().toString());

						// Same rejection rules, with editTextkyjj as the one field compared alone
						// against textViewgjxj.
						if(editTextkyjb > textViewkyjb || editTextkyq > textViewkyq || editTextkyq > textViewyfq || editTextkyjj > textViewkyjj || editTextkyjj>textViewgjxj || (rest(textViewgjxj, editTextkyjb + editTextkyq + editTextkyjj) <0)){
							vibrator.vibrate(600);
							editText_kyjj.startAnimation(shakeAnimation);
							editText_kyjj.setText("");
						}else {
							hxzf = StringUtils.decimalFormat(rest(textViewgjxj, editTextkyjb+editTextkyq+editTextkyjj));
							textView_yfxj.setText(hxzf);
							if ((rest(textViewgjxj, editTextkyjb + editTextkyq + editTextkyjj)) == 0) {
								linearLayout_Alipay.setVisibility(View.GONE);
								linearLayoutpay.setVisibility(View.VISIBLE);
							}else{
								linearLayout_Alipay.setVisibility(View.VISIBLE);
								linearLayoutpay.setVisibility(View.GONE);
							}
						}
					}else{
						if((rest(textViewgjxj, editTextkyjb + editTextkyq + 0))< 0){
							ToastUtil.show(getActivity(), "输入金额有误");
							textView_yfxj.setText(totalPrice);
						}else{
							hxzf = StringUtils.decimalFormat(rest(textViewgjxj, editTextkyjb + editTextkyq + 0));
							textView_yfxj.setText(hxzf);
							if ((rest(textViewgjxj, editTextkyjb + editTextkyq + 0)) == 0) {
								linearLayout_Alipay.setVisibility(View.GONE);
								linearLayoutpay.setVisibility(View.VISIBLE);
							}else{
								linearLayout_Alipay.setVisibility(View.VISIBLE);
								linearLayoutpay.setVisibility(View.GONE);
							}
						}
					}
				}catch (Exception ex) {
					ToastUtil.show(getActivity(), "请输入正确的格式");
				}
			}



			@Override
			public void afterTextChanged(Editable s) {



			}
		});

	}


	Vibrator vibrator;
	TranslateAnimation shakeAnimation;
	/**
	 * When ret is "0", fills the three available-balance labels from the "user" object, then
	 * clears all four edit fields. Those clears fire the watchers, and the last one, with every
	 * field empty, resets textView_yfxj to the formatted total. A failed request leaves the screen
	 * unchanged.
	 */
	AsyncHttpResponseHandler getUserInfoRequestHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if(result != null&&result.getRet().equals("0")){
				User user = JsonObjectutils.toObject(json, "user", User.class);
				// The two money balances go through StringUtils.decimalFormat; getCoupon is shown
				// as returned.
				textView_kyjb.setText(StringUtils.decimalFormat(Double.valueOf(user.getGoldMoney())));
				textView_kyjj.setText(StringUtils.decimalFormat(Double.valueOf(user.getBouns())));
				textView_kyq.setText(user.getCoupon());
				editText_kyjb.setText("");
				editText_kyjj.setText("");
				editText_kyq.setText("");
				editText_password.setText("");
			}else{
				if(result != null){
					ToastUtil.show(getActivity(), result.getError());
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
			
		}
		
	};

	@Override
	public void onClick(View v) {
		// Each pay button maps to one route: linearLayout_Alipay to alipay, linearLayout_Unionpay
		// to upionPay after showing the progress dialog its handler dismisses, and linearLayoutpay
		// to pay.
		switch (v.getId()) {
		case R.id.fragment_pay_back:
			getActivity().finish();
			break;
		case R.id.fragment_pay_alipay:
			alipay();
			break;
		case R.id.fragment_pay_unionpay:
			mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在努力的获取tn中,请稍候...", true);
			upionPay();
			break;
		case R.id.fragment_pay:
			pay();
			break;
		default:
			break;
		}
	}

    /**
     * On ret "0" with an alipayPara object, starts AlipayPay and finishes the activity one second
     * later from a Timer. The activity is captured beforehand so the task, which runs on the
     * Timer's own thread, holds a direct reference. On an error result, it toasts the message and
     * reloads the balances through getUserInfoRequestHandler.
     */
    AsyncHttpResponseHandler alippayHander = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtil.show(getActivity(), "网络出错");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                AlipayOrder alipayOrder = JsonObjectutils.toObject(json, "alipayPara", AlipayOrder.class);
                if (alipayOrder != null) {
                    AlipayPay alipayPay = new AlipayPay(getActivity(), null);
                    alipayPay.pay(alipayOrder);
                    Timer timer = new Timer();
                    final Activity activity = getActivity();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            activity.finish();
                        }
                    };

                    timer.schedule(task, 1000);

                }
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }

                //刷新用户信息
                NBWebApi.GetUserInfoRequest(getActivity(), "21", getUserInfoRequestHandler);
            }
        }
    };



	/**
	 * Sends method code 1 with the displayed remainder and the three typed amounts as strings.
	 * Type "order" uses PayOrderRequest with orderID; any other type uses PayRequest with
	 * hideOrderID.
	 */
	public void alipay(){
		 String yfxj = textView_yfxj.getText().toString();
		 String kyjb = editText_kyjb.getText().toString();
		 String kyjj = editText_kyjj.getText().toString();
		 String kyq = editText_kyq.getText().toString();
		 if (type.equals("order")) {
			 NBWebApi.PayOrderRequest(getActivity(), orderID, yfxj, kyjb, kyjj, kyq, 1,"","20" ,alippayHander);
		 }else{
			 NBWebApi.PayRequest(getActivity(), hideOrderID, yfxj, kyjb, kyjj, kyq, 1, "","20" ,alippayHander);
		 }
	}

	/**
	 * Same request with method code 2, answered by unpayHander.
	 */
	public void upionPay(){
		 String yfxj = textView_yfxj.getText().toString();
		 String kyjb = editText_kyjb.getText().toString();
		 String kyjj = editText_kyjj.getText().toString();
		 String kyq = editText_kyq.getText().toString();
		 if (type.equals("order")) {
			 NBWebApi.PayOrderRequest(getActivity(), orderID, yfxj, kyjb, kyjj, kyq, 2,"","20" ,unpayHander);
		 }else{
			 NBWebApi.PayRequest(getActivity(), hideOrderID, yfxj, kyjb, kyjj, kyq, 2, "","20" ,unpayHander);
		 }
	}
	
	/**
	 * Method code 3 is reached through linearLayoutpay, which the watchers show only when the
	 * remainder is 0, and it needs the password. An empty password only shows a toast; otherwise
	 * characters 5 to 24 of its MD5 digest, 20 in all, are sent in its place.
	 */
	public void pay(){
		 String yfxj = textView_yfxj.getText().toString();
		 String kyjb = editText_kyjb.getText().toString();
		 String kyjj = editText_kyjj.getText().toString();
		 String kyq = editText_kyq.getText().toString();
		 String password = editText_password.getText().toString();
		 if(!TextUtils.isEmpty(password)){
			 String substringmd5DatapassWord = Md5Utils.getMd5Data(password).substring(5,25);
			 if (type.equals("order")) {
				 NBWebApi.PayOrderRequest(getActivity(), orderID, yfxj, kyjb, kyjj, kyq, 3,substringmd5DatapassWord,"20" ,payHandler);
			 }else{
				 NBWebApi.PayRequest(getActivity(), hideOrderID, yfxj, kyjb, kyjj, kyq, 3, substringmd5DatapassWord, "20", payHandler);
			 }
		 }else{
			 ToastUtil.show(getActivity(), "请输入密码");
		 }
	}

	/**
	 * Handler for method code 2; each path dismisses mLoadingDialog, which onClick showed before
	 * the request.
	 */
	AsyncHttpResponseHandler unpayHander = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			mLoadingDialog.dismiss();
			ToastUtil.show(getActivity(), "网络出错");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && result.getRet().equals("0")) {
				if (mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				String tn= "";
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("错误提示");
				builder.setMessage("网络连接失败,请重试!");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				UPPayAssistEx.startPay(getActivity(), null, null,
						tn, mMode);
			}else{
				mLoadingDialog.dismiss();
				if(result != null){
					ToastUtil.show(getActivity(), result.getError());
				}

			}
		}
	};

	/**
	 * On ret "0", broadcasts "FEFRESH" and finishes the activity. Otherwise it toasts any server
	 * error and reloads the balances so the labels reflect the server's current values.
	 */
	AsyncHttpResponseHandler payHandler = new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if(result != null&&result.getRet().equals("0")){
				ToastUtil.show(getActivity(), "支付成功");
				Intent intent = new Intent("FEFRESH");
				getActivity().sendBroadcast(intent);
				getActivity().finish();
			}else{
				if(result != null){
					ToastUtil.show(getActivity(), result.getError());
				}
				//刷新用户信息
				NBWebApi.GetUserInfoRequest(getActivity(), "21", getUserInfoRequestHandler);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
			ToastUtil.show(getActivity(), "网络出错");
		}

	};

	
	/**
	 * Fetches a transaction number from TN_URL_01 on a new thread, because Android forbids network
	 * I/O on the main thread, then passes the body, or null if anything threw, to mHandler for the
	 * UI work.
	 */
	public void upPay() {
		mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在努力的获取tn中,请稍候...", true);
		new Thread() {
			public void run() {
				String tn = null;
				InputStream is;
				try {
					String url = TN_URL_01;

					URL myURL = new URL(url);
					URLConnection ucon = myURL.openConnection();
					// The connect timeout is 120000 ms, two minutes; the body is then copied one
					// byte at a time until read returns -1.
					ucon.setConnectTimeout(120000);
					is = ucon.getInputStream();
					int i = -1;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while ((i = is.read()) != -1) {
						baos.write(i);
					}

					tn = baos.toString();
					is.close();
					baos.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The message is sent after a failure too, so mHandler still dismisses the loading
				// dialog.
				Message msg = mHandler.obtainMessage();
				msg.obj = tn;
				mHandler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. A null or empty tn shows a retry dialog; anything else starts UPPayAssistEx
	 * with mMode.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			String tn =null;
			if (msg.obj == null || ((String) msg.obj).length() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("错误提示");
				builder.setMessage("网络连接失败,请重试!");
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				tn = (String) msg.obj;
				UPPayAssistEx.startPay(getActivity(), null, null, tn,
						mMode);
			}
		}
	};

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns without any dialog when no result Intent arrives.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		* 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		*/
		String str = data.getExtras().getString("pay_result");
		// pay_result is compared ignoring case. A value other than the three listed, or a
		// JSONException below, leaves msg empty, and the dialog then shows a blank message.
		if (str.equalsIgnoreCase("success")) {
			if (data.hasExtra("result_data")) {
				/*
				 * 通过返回数据中的result_data键获取通知报文
				 */
				String result = data.getExtras().getString("result_data");

				try {
					JSONObject resultJson = new JSONObject(result);
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");

					/*
					 * sign和dataOrg为不同的键对应的值
					 */
					boolean ret = verify(dataOrg, sign, mMode); 
					// Only a verified result broadcasts "FEFRESH"; a success without result_data
					// reports success without broadcasting.
					if (ret) {
						// 验证通过后，显示支付结果
						msg = "支付成功！";
						Intent intent = new Intent("FEFRESH");
						getActivity().sendBroadcast(intent);
					} else {
						// 验证不通过后的处理
						msg = "支付失败！";
					}
				} catch (JSONException e) {
				}
			} else {
				// 未收到签名信息
				msg = "支付成功！";
			}
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/** What is left to pay, in whole cents, so deductions that cover the total exactly leave 0. */
	private static double rest(double total, double paid) {
		// Example: total 0.3 minus paid 0.1 + 0.2 differs by about -5.6e-17. Times 100, that
		// rounds to 0, so 0.0 is returned and the watchers' == 0 test picks linearLayoutpay.
		return Math.round((total - paid) * 100) / 100.0;
	}

	private boolean verify(String msg, String sign64, String mode) {
		// 未做验签，始终返回true
		return true;
	}
}
