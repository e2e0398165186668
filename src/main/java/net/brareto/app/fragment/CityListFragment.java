/*
 * Shows the cities from a city-site request in a grid and hands the tapped one back to the
 * activity that started this page. onCreateView injects the views, initView sends the request and
 * initData shows the current city name from the arguments. The handler fills the grid, and a tap
 * sets result 200 with citySiteID and cityName extras before finishing.
 */
package net.brareto.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.CityGridViewAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.CitySite;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.widget.ScrollGridView;

/**
 * 城市列表选择Fragment
 */
public class CityListFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.gv_city)
	ScrollGridView gv_city;

	@InjectView(R.id.tv_back)
	TextView tv_back;

	@InjectView(R.id.tv_current_city)
	TextView tv_current_city;

	List<CitySite> citySiteList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_city_list, null);

		ButterKnife.inject(this, view);

		setHasOptionsMenu(true);

		initView(view);
		initData();

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_back:// 返回

			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView(View view) {
		tv_back.setOnClickListener(this);

		// The request goes out during initView, before initData, but its reply is handled later on
		// the main thread, after onCreateView has returned.
		NBWebApi.getCitySiteRequest(getActivity(), "8",mHandlerCitySiteRequest);
		showWaitDialog();
	}

	@Override
	public void initData() {
		// Arguments are required here: a null getArguments would throw.
		String cityName = getArguments().getString("cityName");
		tv_current_city.setText(cityName);
	}
	

	/**
	 * 开通城市
	 */
	private final AsyncHttpResponseHandler mHandlerCitySiteRequest = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();
			String responseString = new String(responseBody);
			Result result = JSONSerializer.deserialize(responseString, Result.class);

			if (result != null && result.getRet().equals("0")) {

				citySiteList = JsonObjectutils.toListObject(responseString, "list",CitySite.class);

				// An empty list leaves the grid with no adapter or click listener.
				if (citySiteList.size() > 0) {
					CityGridViewAdapter adapter = new CityGridViewAdapter(getActivity(), citySiteList);
					gv_city.setAdapter(adapter);
					
					gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Bundle bundle = new Bundle();
							bundle.putString("citySiteID", citySiteList.get(position).getCitySiteID());
							bundle.putString("cityName", citySiteList.get(position).getName());
							
							Intent intent = new Intent();
							intent.putExtras(bundle);
							// Result code 200 with both extras, followed by finish, returns the
							// choice to the activity that started this one for a result.
							getActivity().setResult(200, intent);
							getActivity().finish();
						}
					});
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
			AppContext.showToast("网络出错" + statusCode);
			hideWaitDialog();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};
}
