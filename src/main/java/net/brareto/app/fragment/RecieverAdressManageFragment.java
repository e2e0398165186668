/*
 * Lists the user's shipping addresses and sends default-address changes to the server. Each
 * onResume and each flush requests the list. mHandler rebuilds the adapter from the response and
 * enables the add button only after a successful load. Adding opens the add screen for a result
 * with request code 0. onActivityResult turns result codes 200 and 300 into a set-default request,
 * and its handler reloads the list.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.AdressManageAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.bean.UserAddressInfo;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/**
 * 收货地址管理
 * 
 */
public class RecieverAdressManageFragment extends BaseFragment implements
		View.OnClickListener, AdressManageAdapter.AddressCallBack {

	@InjectView(R.id.tv_back)
	TextView tv_back;
	@InjectView(R.id.lv_adress_list)
	RecyclerView lv_adress_list;
	AdressManageAdapter selectedAdapter;
	List<UserAddressInfo> userAddressInfos;
	@InjectView(R.id.tv_add_address)
	TextView tv_add_address;
	/**
	 * True when the last loaded list was empty. It is passed to the add screen as flag, so the
	 * first address added there is sent as the default.
	 */
	boolean noAddress;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_reciever_adress_manage,
				null);
		// Views must be injected before initData sets listeners on them.
		ButterKnife.inject(this, view);
		initData();
		initView(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			//返回到上级
			getActivity().setResult(200, new Intent());
			getActivity().finish();
			break;
		case R.id.tv_add_address:
			Bundle args = new Bundle();
			args.putString("type", "add");
			// No address object is passed in add mode, so the add screen fills in no fields.
			args.putSerializable("serializable", null);
			args.putBoolean("flag", noAddress);
			UIHelper.showSimpleBackForResult(this, 0,
					SimpleBackPage.ADDRESSADD, args);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		tv_back.setOnClickListener(this);
		tv_add_address.setOnClickListener(this);

	}

	@Override
	public void initView(View view) {
		super.initView(view);

	}

	@Override
	public void onResume() {
		super.onResume();
		// This request runs on every resume, so the list reloads after returning from the add or
		// edit screen.
		NBWebApi.getAddressListRequest(getActivity(), "33", mHandler);
		showWaitDialog();
	}

	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideWaitDialog();
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && "0".equals(result.getRet())) {
				// The list is read from the list key of the same JSON. An empty list sets
				// noAddress true, a non-empty one sets it false.
				userAddressInfos = JsonObjectutils.toListObject(json, "list",
						UserAddressInfo.class);
				if (userAddressInfos.size() == 0) {
					noAddress = true;
				} else {
					noAddress = false;
				}
				// Every successful load sets a new adapter and layout manager instead of updating
				// the old ones, and reattaches this fragment as the callback.
				selectedAdapter = new AdressManageAdapter(getActivity(),
						userAddressInfos);
				lv_adress_list.setLayoutManager(new LinearLayoutManager(
						getActivity()));
				lv_adress_list.setAdapter(selectedAdapter);
				selectedAdapter.setAddressCallBack(RecieverAdressManageFragment.this);
				tv_add_address.setEnabled(true);
				tv_add_address.setBackgroundResource(R.color.red_main);
			} else {
				if (result != null) {
					ToastUtil.show(getActivity(), result.getError());
					// A server error or network failure greys out and disables the add button, so
					// adding can start only after a good load.
					tv_add_address.setEnabled(false);
					tv_add_address.setBackgroundColor(Color.GRAY);
				}
				hideWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错");
			hideWaitDialog();
			tv_add_address.setEnabled(false);
			tv_add_address.setBackgroundColor(Color.GRAY);
		}
	};
	//flush adapter
	@Override
	public void flush() {
		// Unlike onResume, this reload does not show the wait dialog.
		NBWebApi.getAddressListRequest(getActivity(), "33", mHandler);
	}

	// 编辑地址返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one used when opening the add screen.
		if (requestCode == 0) {
			switch (resultCode) {
			case 200:
				// Code 200 carries the chosen ID in the userAddressID extra. Code 300, set by the
				// add screen, makes the first entry of the currently loaded list the default.
				int userAddressID = data.getExtras().getInt("userAddressID");
				NBWebApi.setDefaultAddressRequest(getActivity(),
						userAddressID, "46", setHandler);
				showWaitDialog();
				break;
			case 300:
				NBWebApi.setDefaultAddressRequest(getActivity(),
						userAddressInfos.get(0).getUserAddressID(), "46", setHandler);
				showWaitDialog();
				break;
			}
		}
	}

	/**
	 * 设为默认地址后刷新列表
	 */
	AsyncHttpResponseHandler setHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// On success this handler only reloads the list and leaves the wait dialog for
			// mHandler to hide; a server error hides it here.
			String json = new String(responseBody);
			Result result = JSONSerializer.deserialize(json, Result.class);
			if (result != null && result.getRet().equals("0")) {
				NBWebApi.getAddressListRequest(getActivity(), "33",
						mHandler);
			} else if (result != null) {
				ToastUtil.show(getActivity(), result.getError());
				hideWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			AppContext.showToast("网络出错");
			hideWaitDialog();
		}
	};
}
