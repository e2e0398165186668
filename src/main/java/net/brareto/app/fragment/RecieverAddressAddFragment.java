/*
 * Shows a form for adding or editing one shipping address, checks it and sends it to the server
 * through NBWebApi. initView reads the type, serializable and flag arguments. These pick the mode,
 * fill the fields in edit mode and decide whether the default-address row is shown; initData then
 * wires the click listeners. Tapping save validates the input and sends an add or edit request,
 * and the response handler closes the activity on success. An edit that marks the address as
 * default chains a second request through setHandler before closing. BottomDialog lets the user
 * pick a region, and onAddressSelected writes the chosen names into the region text.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Pattern;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.CityInfo;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.UserAddressInfo;
import net.brareto.app.interf.OnAddressSelectedListener;
import net.brareto.app.ui.dialog.BottomDialog;
import net.brareto.app.util.CloseKey;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;

/**
 * 收货地址编辑 页 包括添加和编辑
 * 
 */
public class RecieverAddressAddFragment extends BaseFragment implements
		View.OnClickListener, OnAddressSelectedListener {

	@InjectView(R.id.tv_back)
	TextView tv_back;
	@InjectView(R.id.tv_address_selected)
	TextView tv_address_selected;
	@InjectView(R.id.et_name)
	EditText et_name;
	@InjectView(R.id.et_tel)
	EditText et_tel;
	@InjectView(R.id.et_details_adddress)
	EditText et_details_adddress;
	@InjectView(R.id.et_fixed_tel)
	EditText et_fixed_tel;
	@InjectView(R.id.et_postcode)
	EditText et_postcode;
	@InjectView(R.id.btn_save)
	Button btn_save;
	@InjectView(R.id.rl_defult_checked)
	View rl_defult_checked;
	@InjectView(R.id.img_check_address)
	ImageView img_check_address;
	/**
	 * Created anew on each tap of the region text and dismissed in onAddressSelected, which relies
	 * on this field having been set.
	 */
	BottomDialog bottomDialog;
	// 设置默认选的状态
	boolean deflutChecked = true;
	// 是否是默认地址
	boolean isChecked;
	// 判断是添加或编辑的状态
	String type;
	AlertDialog dialog;
	/**
	 * Comes from the serializable argument; in edit mode its ID is sent with both edit requests
	 * and with the follow-up set-default request.
	 */
	private UserAddressInfo userAddressInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_reciever_address_add,
				null);
		// Injection has to come before initView and initData, because both of them use the
		// injected views.
		ButterKnife.inject(this, view);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			getActivity().finish();
			// 关闭软件盘
			CloseKey.hintKbTwo(getActivity());
			break;
		case R.id.tv_address_selected:
			bottomDialog = new BottomDialog(getActivity());
			bottomDialog.setOnAddressSelectedListener(this);
			bottomDialog.show();
			break;
		case R.id.rl_defult_checked:
			// The toggle flips on deflutChecked, which starts true whatever the flag argument was.
			// The first tap therefore selects the check image and sets isChecked true, the second
			// tap clears both, and so on.
			if (deflutChecked) {
				img_check_address.setSelected(true);
				isChecked = true;
				deflutChecked = false;
			} else {
				img_check_address.setSelected(false);
				isChecked = false;
				deflutChecked = true;
			}
			break;
		case R.id.btn_save:
			String name = et_name.getText().toString();
			String tel = et_tel.getText().toString();
			String address = tv_address_selected.getText().toString();
			String detailsAddress = et_details_adddress.getText().toString();
			String fixedTel = et_fixed_tel.getText().toString();
			String postcode = et_postcode.getText().toString();
			// The checks run in order, and the first one that fails shows its toast and breaks out
			// of the switch, so only one message appears and nothing is sent.
			if (TextUtils.isEmpty(name)) {
				AppContext.showToast("姓名不能为空");
				break;
			}
			if (TextUtils.isEmpty(tel)) {
				AppContext.showToast("手机号不能为空");
				break;
			}
			if (TextUtils.isEmpty(address)) {
				AppContext.showToast("地址不能为空");
				break;
			}
			if (TextUtils.isEmpty(detailsAddress)) {
				AppContext.showToast("详细地址不能为空");
				break;
			}
			// Pattern.matches requires the whole string to match. 13812345678 passes, and
			// 013812345678 passes through the optional leading zero, while 16012345678 or a
			// ten-digit number fails.
			if (!Pattern.matches("0?(13|14|15|18|17)[0-9]{9}", tel)) {
				AppContext.showToast("手机号格式不正确");
				break;
			}
			// Landline and postcode are optional. When filled, the landline must be 10 to 12
			// digits and nothing else, so 0101234567 passes and 010-1234567 fails; the postcode
			// must be exactly 6 digits.
			if (!StringUtils.isEmpty(fixedTel)) {
				if (!Pattern.matches("^[0-9]{10,12}", fixedTel)) {
					AppContext.showToast("固定电话编码号格式不正确");
					break;
				}
			}
			if (!StringUtils.isEmpty(postcode)) {
				if (!Pattern.matches("^[0-9]{6}", postcode)) {
					AppContext.showToast("邮政编码号格式不正确");
					break;
				}
			}
			// type must be "add" or "edit". Any other value, or none, passes validation but sends nothing.
			if ("add".equals(type)) {
				NBWebApi.addUserAddressRequest(getActivity(), isChecked, name,
						tel, fixedTel, postcode, address, detailsAddress, "34",
						addAdressHandler);
				// The wait dialog shown here is hidden by whichever callback of the add handler
				// runs.
				showWaitDialog();
			} else if ("edit".equals(type)) {
				// A default edit goes to editAdressHandler, which follows success with a
				// set-default request. A non-default edit goes to editAdressHandler2, which closes
				// the screen directly.
				if (isChecked) {
					NBWebApi.editUserAddressRequest(getActivity(),
							userAddressInfo.getUserAddressID(), isChecked,
							name, tel, fixedTel, postcode, address,
							detailsAddress, "36", editAdressHandler);
				} else {
					NBWebApi.editUserAddressRequest(getActivity(),
							userAddressInfo.getUserAddressID(), isChecked,
							name, tel, fixedTel, postcode, address,
							detailsAddress, "36", editAdressHandler2);
				}
				showWaitDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// Without arguments, type stays null, so no field is filled in and save sends nothing.
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getString("type");
			userAddressInfo = (UserAddressInfo) bundle
					.getSerializable("serializable");
			isChecked = bundle.getBoolean("flag");

			// 是默认地址
			if (isChecked) {
				// The default row is hidden when flag is true, and add mode below hides it
				// whatever flag says. The list screen passes true as flag when it holds no
				// address, so a first added address is sent with isChecked true.
				rl_defult_checked.setVisibility(View.GONE);
			} else {
				rl_defult_checked.setVisibility(View.VISIBLE);
			}
			if ("add".equals(type)) {
				rl_defult_checked.setVisibility(View.GONE);
				tv_back.setText("新增收货地址");
			} else if ("edit".equals(type)) {
				tv_back.setText("编辑收货地址");
				// Fields are filled only when an address object came in; otherwise edit mode opens
				// with empty fields.
				if (userAddressInfo != null) {
					et_name.setText(userAddressInfo.getsName());
					et_tel.setText(userAddressInfo.getsPhone());
					tv_address_selected.setText(userAddressInfo.getsAddress());
					et_details_adddress.setText(userAddressInfo
							.getsAddreFull());
					et_fixed_tel.setText(userAddressInfo.getsCall());
					et_postcode.setText(userAddressInfo.getsPost());
				}
			}
		}
	}

	@Override
	public void initData() {
		super.initData();
		tv_back.setOnClickListener(this);
		tv_address_selected.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		rl_defult_checked.setOnClickListener(this);
	}

	/**
	 * 添加
	 */
	AsyncHttpResponseHandler addAdressHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			// A ret of "0" marks success. Any other ret shows the server's error text, and a body
			// that fails to parse only leaves the dialog hidden.
			if (result != null && result.getRet().equals("0")) {
				ToastUtil.show(getActivity(), "添加成功");
				// 通知上级页面设置默认地址
				if (isChecked && userAddressInfo != null) {
					Intent intent = new Intent();
					getActivity().setResult(300, intent);
				}
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else {
				hideWaitDialog();
				if (result != null) {
					ToastUtil.show(getActivity(), result.getError());
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtil.show(getActivity(), "网络出错");
			hideWaitDialog();
		}
	};

	/**
	 * 设为默认地址
	 */
	AsyncHttpResponseHandler setHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && result.getRet().equals("0")) {
				ToastUtil.show(getActivity(), "修改成功");
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else if (result != null) {
				ToastUtil.show(getActivity(), result.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtil.show(getActivity(), "网络出错");
			hideWaitDialog();
		}
	};

	/**
	 * 编辑
	 */
	AsyncHttpResponseHandler editAdressHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The wait dialog stays up on success so it covers the chained set-default request;
			// setHandler hides it later.
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && result.getRet().equals("0")) {
				NBWebApi.setDefaultAddressRequest(getActivity(),
						userAddressInfo.getUserAddressID(), "46", setHandler);
			} else if (result != null) {
				hideWaitDialog();
				ToastUtil.show(getActivity(), result.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtil.show(getActivity(), "网络出错");
			hideWaitDialog();
		}
	};

	/**
	 * 编辑2
	 */
	AsyncHttpResponseHandler editAdressHandler2 = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && result.getRet().equals("0")) {
				ToastUtil.show(getActivity(), "修改成功");
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else if (result != null) {
				ToastUtil.show(getActivity(), result.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			ToastUtil.show(getActivity(), "网络出错");
			hideWaitDialog();
		}
	};

	@Override
	public void onDestroy() {
		// Hides the soft keyboard as the fragment goes away, which the back click also does.
		super.onDestroy();
		// 关闭软件盘
		CloseKey.hintKbTwo(getActivity());
	}

	@Override
	public void onAddressSelected(CityInfo province, CityInfo city,
			CityInfo county) {
		// Joins the non-null parts with dashes, since each dash belongs to the part after it.
		// Province P, city C and county null gives P-C; a null province with city C gives -C.
		String address = (province == null ? "" : province.getCityName())
				+ (city == null ? "" : ("-" + city.getCityName()))
				+ (county == null ? "" : ("-" + county.getCityName()));
		tv_address_selected.setText(address);
		bottomDialog.dismiss();
	}
}
