/*
 * Shows a checkout screen for the cart ids passed in the arguments and submits them as an order.
 * initData sends a confirm-order request; its handler stores freight, address and supplier groups,
 * and initApapter builds the address header, the expanded list and the totals. Picking an address
 * opens a page for a result, and code 200 reloads just the address through the second confirm
 * handler. Commit sends a submit request that opens payment, broadcasts a cart refresh and
 * finishes a second later; for type "details", back asks whether to keep the items in the cart.
 */
package net.brareto.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.CarPayExpandAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Cart;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.bean.SupplierInfo;
import net.brareto.app.bean.UserAddressInfo;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/**
 * 购物车结算Fragment
 */
public class CartPayFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.tv_back)
	TextView tv_back;

	@InjectView(R.id.lv_cart_pay)
	ExpandableListView lv_cart_pay;

	@InjectView(R.id.tv_all_price)
	TextView tv_all_price;

	@InjectView(R.id.tv_commit)
	TextView tv_commit;

	@InjectView(R.id.tv_money_quan)
	TextView tv_money_quan;
	
    @InjectView(R.id.tv_freight)
    TextView tv_freight;

	/**
	 * These three live in the list header, so they stay null until initApapter inflates it;
	 * ConfirmOrderResponse2 writes into them afterwards.
	 */
	TextView tv_name;

	TextView tv_address;

	TextView tv_tel;

	CarPayExpandAdpater adapter;

	/**
	 * Cart ids from the arguments, sent unchanged with the confirm, submit and delete requests.
	 */
	String cartIDs;
	
	/**
	 * Kept as the server's string; calculate parses it with Double.parseDouble, so it must be
	 * numeric text by then.
	 */
	String freight;
	
	UserAddressInfo userAddressInfo;

	List<SupplierInfo> supplierInfoList;

	/**
	 * Chooses the back behavior: "details" asks through a dialog, anything else finishes the
	 * activity. Both back paths call equals on it.
	 */
	String type;
	
	/**
	 * Sum of price times number over every item plus freight, set by calculate and passed to the
	 * payment page as the third amount.
	 */
	private double totalPrice = 0;

	/**
	 * Counts cart entries, not units: an entry with number 3 adds 1.
	 */
	private int totalCount = 0;
	
	/**
	 * Whole-number part of the total of the items in supplier-type "4" groups, subtracted from
	 * totalPrice.
	 */
	int totalPriceQuan;
	
    /**
     * totalPrice minus totalPriceQuan; shown as the total and sent to payment as the first amount.
     */
    double nomalPrice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_cart_pay, null);
		// Injection must come before initData, which sets listeners on the injected tv_back and
		// tv_commit.
		ButterKnife.inject(this, view);

		initView(view);
		initData();

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_back:// 返回

			if (type.equals("details")) {
				showDialogCartdelete();
			} else {
				getActivity().finish();
			}

			break;

		case R.id.tv_commit:// 确认结算

			// An order is submitted only once an address with a non-empty sAddress is known; an
			// empty cartIDs sends nothing and shows no message.
			if (userAddressInfo == null || StringUtils.isEmpty(userAddressInfo.getsAddress())) {
				AppContext.showToast("请先设置收货地址");
			} else {
				if (!StringUtils.isEmpty(cartIDs)) {
					NBWebApi.SubmitOrderRequest(getActivity(), cartIDs, userAddressInfo.getUserAddressID(), "47", SubmitOrderResponse);
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void initView(View view) {

	}

	@Override
	public void initData() {

		tv_back.setOnClickListener(this);
		tv_commit.setOnClickListener(this);

		Bundle bundle = getArguments();
		// Without arguments no request is made, so the list stays empty.
		if (bundle != null) {
			cartIDs = bundle.getString("cartIDs");
			type = bundle.getString("type");
			NBWebApi.ConfirmOrderRequest(getActivity(), cartIDs, "19", ConfirmOrderResponse);
			// The handler hides this dialog on both success and failure.
			showWaitDialog();
		}
	}

	/**
	 * ConfirmOrder返回回调
	 */
	private final AsyncHttpResponseHandler ConfirmOrderResponse = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();
			// new String(byte[]) decodes with the platform default charset; Result carries the ret
			// code, error text and freight.
			String responseString = new String(responseBody);
			Result result = JSONSerializer.deserialize(responseString, Result.class);

			// ret "0" means success; any other ret shows the server's error, and a reply that does
			// not parse shows nothing.
			if (result != null && result.getRet().equals("0")) {

			    freight = result.getFreight();
			    
				userAddressInfo = JsonObjectutils.toObject(responseString, "userAddress", UserAddressInfo.class);

				supplierInfoList = JsonObjectutils.toListObject(responseString, "list", SupplierInfo.class);

				// Only a non-empty list builds the screen; an empty one leaves it with no header,
				// totals or commit count.
				if (supplierInfoList.size() > 0) {
					initApapter();
				}
			} else {
				if (result != null) {
					ToastUtil.show(getActivity(), result.getError());
				}
				hideWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错");
			hideWaitDialog();
		}
	};

	// 设置头部和适配器
	public void initApapter() {
		adapter = new CarPayExpandAdpater(getActivity(), supplierInfoList);

		// 收货地址
		View header = LinearLayout.inflate(getActivity(), R.layout.fragment_cart_pay_expand_header, null);
		// The header is added before setAdapter, which ListView on older Android versions requires
		// for header views.
		lv_cart_pay.addHeaderView(header);
		lv_cart_pay.setAdapter(adapter);

		LinearLayout ll_selected_address = (LinearLayout) header.findViewById(R.id.ll_selected_address);
		LinearLayout ll_address = (LinearLayout) header.findViewById(R.id.ll_address);
		LinearLayout ll_no_address = (LinearLayout) header.findViewById(R.id.ll_no_address);
		// 选择地址
		ll_selected_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 0 is the one onActivityResult matches to reload the address.
				UIHelper.showSimpleBackForResult(CartPayFragment.this, 0, SimpleBackPage.MANAGEADDRESS);
			}
		});
		tv_name = (TextView) header.findViewById(R.id.tv_name);
		tv_address = (TextView) header.findViewById(R.id.tv_address);
		tv_tel = (TextView) header.findViewById(R.id.tv_tel);
		if (userAddressInfo != null) {
			// The address block shows only when both name and sAddress are non-empty; otherwise,
			// as for a null userAddressInfo, the no-address block shows.
			if (!StringUtils.isEmpty(userAddressInfo.getsName()) && !StringUtils.isEmpty(userAddressInfo.getsAddress())) {// 如果用户信息全面的话显示
				tv_name.setText(userAddressInfo.getsName());
				tv_tel.setText(userAddressInfo.getsPhone());
				// sAddress and sAddreFull are joined with no separator.
				tv_address.setText(userAddressInfo.getsAddress() + userAddressInfo.getsAddreFull());
				ll_no_address.setVisibility(View.GONE);
				ll_address.setVisibility(View.VISIBLE);
			} else {
				ll_no_address.setVisibility(View.VISIBLE);
				ll_address.setVisibility(View.GONE);
			}

		} else {
			ll_no_address.setVisibility(View.VISIBLE);
			ll_address.setVisibility(View.GONE);
		}

		// 设置全部展开
		for (int i = 0; i < supplierInfoList.size(); i++) {
			// Every group starts expanded, and the listener below returning true keeps a tap from
			// collapsing it.
			lv_cart_pay.expandGroup(i);
		}
		// 点击组时不收缩
		lv_cart_pay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;// false则收缩，true则不收缩
			}
		});
		calculate();
	}

	// 设置总价
	private void calculate() {
		// Both totals are reset because calculate recomputes them from the whole list.
		totalCount = 0;
		totalPrice = 0f;
		for (int i = 0; i < supplierInfoList.size(); i++) {
			SupplierInfo supplierInfo = supplierInfoList.get(i);
			List<Cart> childs = supplierInfo.getCartList();
			for (int j = 0; j < childs.size(); j++) {
				Cart cart = childs.get(j);
				totalCount++;
				// Example: fPrice "12.50" with number 2 adds 25.0; a non-numeric fPrice throws
				// NumberFormatException.
				totalPrice += Double.parseDouble(cart.getfPrice()) * cart.getNumber();
			}
		}

		totalPriceQuan = 0;
		double quan = 0;
		
		int totalCountQuan = 0;
		
		for (int i = 0; i < supplierInfoList.size(); i++) {
			
			SupplierInfo supplierInfo = supplierInfoList.get(i);
			// Only groups with supplier type "4" feed this second sum; their items were already
			// counted in totalPrice above.
			if(supplierInfo.getSupplierType().equals("4")){
				List<Cart> childs = supplierInfo.getCartList();
				for (int j = 0; j < childs.size(); j++) {
					Cart cart = childs.get(j);
					totalCountQuan++;
					quan += Double.parseDouble(cart.getfPrice()) * cart.getNumber();
				}
			}
		}
		// Coupons are whole: the fraction of the 券区 sum, dropped once here, is paid like the rest.
		totalPriceQuan = (int) (Math.round(quan * 100) / 100);

		// Example: items of 25.0 and 8.75, the 8.75 one in a type "4" group, freight "5":
		// Math.round(875) / 100 is 8 by long division, totalPrice is 38.75 and nomalPrice 30.75.
		totalPrice = totalPrice + Double.parseDouble(freight);
		
	    nomalPrice = totalPrice - totalPriceQuan;
		
		tv_all_price.setText("￥" + StringUtils.decimalFormat(nomalPrice));
		
		tv_freight.setText("(含运费￥"+freight+")");

		tv_money_quan.setText(""+StringUtils.decimalFormatNO(totalPriceQuan));

		// Shows the entry count, e.g. "确认(3)" for three cart entries.
		tv_commit.setText("确认(" + totalCount + ")");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode 200 is handled; any other result leaves the screen unchanged.
		if (200 == resultCode) {
			switch (requestCode) {

			case 0:// 填地址页面返回地址刷新部分数据
				// Uses ConfirmOrderResponse2, so the reload refreshes only the address and keeps
				// the list and totals already built.
				NBWebApi.ConfirmOrderRequest(getActivity(), cartIDs, "19", ConfirmOrderResponse2);
				showWaitDialog();

				break;
			default:
				break;
			}
		}
	}

	/**
	 * ConfirmOrder返回回调
	 */
	private final AsyncHttpResponseHandler ConfirmOrderResponse2 = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Writes into the header views and adapter made by initApapter, so it relies on the
			// first reply having had a non-empty list.
			hideWaitDialog();
			String responseString = new String(responseBody);
			Result result = JSONSerializer.deserialize(responseString, Result.class);

			if (result != null && result.getRet().equals("0")) {
				userAddressInfo = JsonObjectutils.toObject(responseString, "userAddress", UserAddressInfo.class);
				// A reply without an address shows the "no address" block, as the first load does.
				if (userAddressInfo == null) userAddressInfo = new UserAddressInfo();
				tv_name.setText(userAddressInfo.getsName());
				tv_tel.setText(userAddressInfo.getsPhone());
				tv_address.setText(userAddressInfo.getsAddress() + userAddressInfo.getsAddreFull());
				boolean full = !StringUtils.isEmpty(userAddressInfo.getsName()) && !StringUtils.isEmpty(userAddressInfo.getsAddress());
				// The header is found through the list because initApapter held its containers
				// only in local variables.
				lv_cart_pay.findViewById(R.id.ll_address).setVisibility(full ? View.VISIBLE : View.GONE);
				lv_cart_pay.findViewById(R.id.ll_no_address).setVisibility(full ? View.GONE : View.VISIBLE);
				adapter.notifyDataSetChanged();

			} else {

				if (result != null) {

					ToastUtil.show(getActivity(), result.getError());
				}
				hideWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错" + statusCode);
			hideWaitDialog();
		}

	};

	/**
	 * 提交订单回调
	 */
	private final AsyncHttpResponseHandler SubmitOrderResponse = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();
			String responseString = new String(responseBody);

			Result result = JSONSerializer.deserialize(responseString, Result.class);

			if (result != null && result.getRet().equals("0")) {
				// Payment opens only when the reply carries a hideOrderID; the broadcast and
				// delayed finish happen either way.
				String hideOrderID = result.getHideOrderID();
				if (!StringUtils.isEmpty(hideOrderID)) {
					// The amounts are joined as strings, so 30.75 gives "30.75", 30.0 gives "30.0"
					// and the int totalPriceQuan 8 gives "8".
					UIHelper.showPay(getActivity(), nomalPrice+"", totalPriceQuan+"", totalPrice+"", hideOrderID, -1, "CartPay");
				}
				
				//刷新购物车
				Intent intent = new Intent("Page3refresh2");
				// Sends the "Page3refresh2" action so any receiver registered for it can reload
				// the cart.
				getActivity().sendBroadcast(intent);
				
				Timer timer = new Timer();
				final Activity activity = getActivity();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						activity.finish();
					}
				};
				// The finish is delayed by one second. TimerTask.run executes on the Timer's own
				// thread, not the UI thread, and the fragment may be detached by then, so the
				// activity is taken now.
				timer.schedule(task, 1 * 1000);

			} else {

				if (result != null) {

					ToastUtil.show(getActivity(), result.getError());
				}
				hideWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错" + statusCode);
			hideWaitDialog();
		}

	};

	@Override
	public boolean onBackPressed() {
		boolean handled;
		// Returning true marks the press as consumed by the dialog; otherwise the activity is
		// finished and the base class result returned.
		if (type.equals("details")) {
			showDialogCartdelete();
			handled = true;
		} else {
			getActivity().finish();
			handled = super.onBackPressed();
		}
		return handled;
	}
	
	 /**
	  * "是" keeps the items and just finishes; "否" first deletes the cart ids on the server, and
	  * the activity finishes only when DeleteCartResponse gets ret "0".
	  */
	 public void showDialogCartdelete(){
	    	//创建一个AlertDialog对象，并赋值给一个引用
	    	AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
	    	//设置对话框的标题
	    	alert.setTitle("操作提示");
	    	//设置对话框里显示的消息提示
	    	alert.setMessage("是否将此产品加入购物车");
	        //设置“否”按钮
	    	alert.setButton(DialogInterface.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// 从购物车删除
	            	NBWebApi.DeleteCartRequest(getActivity(), cartIDs, "18", DeleteCartResponse);
	            	
	            }
	        });
	    	
	    	alert.setButton(DialogInterface.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	getActivity().finish();
	            }
	        });
	    	//显示出该对话框
	    	alert.show();
	    }
	 
	 private final AsyncHttpResponseHandler DeleteCartResponse = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				hideWaitDialog();
				String responseString = new String(responseBody);
				Result result = JSONSerializer.deserialize(responseString, Result.class);

				// On success the activity finishes; a failed delete keeps the screen open and
				// shows the error.
				if (result != null && result.getRet().equals("0")) {
					getActivity().finish();
					showWaitDialog();
				} else {
					if (result != null) {
						ToastUtil.show(getActivity(), result.getError());
					}
					hideWaitDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				AppContext.showToast("网络出错" + statusCode);
				hideWaitDialog();
			}
		};
}
