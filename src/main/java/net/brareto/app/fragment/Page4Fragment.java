/*
 * Shows the "me" tab: a header that switches between a login prompt and the signed-in user's
 * avatar, name and level, above a grid of eight menu cells. onCreateView binds the views, then
 * initData wires click listeners and registers a receiver for the "isLogin" broadcast, then
 * initView fills the grid. Each onResume checks the stored token and either requests fresh user
 * info or falls back to the logged-out header. The response handler fills the header and may
 * relabel the first grid cell. The label array strName is shared by the grid adapter and the click
 * handler, so relabelling it changes both what is shown and what a tap opens.
 */
package net.brareto.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.MeGridViewAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.SimpleBackPage;
import net.brareto.app.bean.User;
import net.brareto.app.ui.IncomeActivity;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.util.ImageLoaderUtils;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.widget.RoundImageViewPerson;
import net.brareto.app.widget.ScrollGridView;

/**
 * 我的页面
 */
public class Page4Fragment extends BaseFragment implements View.OnClickListener {
	@InjectView(R.id.gv_me)
	ScrollGridView gv_me;
	@InjectView(R.id.img_user_image)
	RoundImageViewPerson img_user_image;
	@InjectView(R.id.ll_user)
	LinearLayout ll_user;
	@InjectView(R.id.tv_login)
	TextView tv_login;
	@InjectView(R.id.tv_user_name)
	TextView tv_user_name;
	@InjectView(R.id.tv_level)
    TextView tv_level;
	boolean aBoolean=true;

	/**
	 * Copied from the latest user-info response; true when the user is a promoter, which picks the
	 * first cell's label and the level text.
	 */
	boolean isPromote = false;

	/**
	 * Grid labels, index-aligned with res; a tap is dispatched by the label at its position, so
	 * entry 0 is rewritten between "申请推广员" and "我要推广" once user info loads. The empty last entry,
	 * paired with a plain white color, fills the eighth cell and matches no case, so tapping it
	 * does nothing.
	 */
	String[] strName = new String[] {"申请推广员","我的订单","我的收益","推荐商品","我的银行卡","收货地址","设置",""};
	int[] res = new int[] {
			R.drawable.me_tuiguang,
			R.drawable.me_order,
			R.drawable.me_shouyi,
			R.drawable.me_tuijian,
			R.drawable.me_my_bank,
			R.drawable.me_shadress,
			R.drawable.me_setting,
			R.color.white};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_page4, null);
		// Views must be bound before initData, which sets listeners on ll_user and tv_login and
		// would otherwise hit null fields.
		ButterKnife.inject(this, rootView);
		initData();
		initView(rootView);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.ll_user:
			// Opens the personal page expecting a result, tagged with request code 60.
			UIHelper.showSimpleBackForResult(this, 60, SimpleBackPage.PERSONAGE, null);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		User user = new AppContext().getLoginInfo();
		if (!StringUtils.isEmpty(user.getToken())) {
			NBWebApi.GetUserInfoRequest(getActivity(), "21", UpdateUserInfoRequest);
		}else{
			ll_user.setVisibility(View.GONE);
			tv_login.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.me_image, img_user_image, ImageLoaderUtils.getOption());
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);

		MeGridViewAdpater adpater = new MeGridViewAdpater(getActivity(), strName, res);
		gv_me.setAdapter(adpater);
		gv_me.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every menu action needs a login. The token is read fresh on each tap, so a
				// sign-in or sign-out since the grid was built takes effect at once.
				if (!TextUtils.isEmpty(AppContext.getInstance().getLoginInfo().getToken())) {
					// Switching on the label rather than the position lets cell 0 open either the
					// promoter application or the promotion screen, depending on what the response
					// wrote into strName[0].
					switch (strName[position]) {
						case "申请推广员":
							UIHelper.showCattle(getActivity());
							break;
						case "我要推广":
							UIHelper.showPromotion(getActivity(),"");
							break;
						case "设置":
							UIHelper.showSimpleBackForResult(Page4Fragment.this, 10, SimpleBackPage.SETTING, null);
							break;
						case "我的订单":
							UIHelper.showOrder(getActivity());
							break;
						case "我的银行卡":
							UIHelper.showMyBank(getActivity());
							break;
						case "收货地址":
							UIHelper.showManageAddress(getActivity());
							break;
						case "我的收益":
							getActivity().startActivity(new Intent(getActivity(), IncomeActivity.class));
							break;
						case "推荐商品":
							UIHelper.showMyTuijian(getActivity());
							break;
					}
				} else {
					ToastUtil.show(getActivity(), "未登录，请登录");
				}
			}
		});

	}

	@Override
    public void initData() {
		super.initData();
		ll_user.setOnClickListener(this);
		tv_login.setOnClickListener(this);

		IntentFilter filter = new IntentFilter("isLogin");
		// Registered against the hosting activity each time the view is created, and unregistered
		// in onDestroy.
		getActivity().registerReceiver(mReceiver, filter);
	}

	AsyncHttpResponseHandler UpdateUserInfoRequest = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideWaitDialog();

			String json = new String(responseBody);
			// 转化为resultBean对象
			Result resultBean = JSONSerializer.deserialize(json, Result.class);
			// A ret of "0" marks success. A body that fails to parse, or any other ret, shows the
			// server's error text when there is a parsed result.
			if (resultBean != null && resultBean.getRet().equals("0")) {
				User user = JsonObjectutils.toObject(json, "user", User.class);
				// A user with a null token gets the logged-out header, the same as onResume's
				// no-token path.
				if (user.getToken() != null) {
					ll_user.setVisibility(View.VISIBLE);
					tv_login.setVisibility(View.GONE);
					tv_user_name.setText(user.getName());
					// Without a head image URL, the bundled default avatar is set directly.
					if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
						String path = user.getHeadImgUrl();
						ImageLoader.getInstance().displayImage(path, img_user_image);
					} else {

						img_user_image.setImageResource(R.drawable.me_image);
					}
					isPromote = user.isPromote();

					// Promoters see their user ID in the level line; everyone else sees the
					// plain-member label.
					if (isPromote) {
						tv_level.setText("推广员ID:"+user.getUserID());
						strName[0] = "我要推广";
					} else {
						tv_level.setText("普通会员");
						strName[0] = "申请推广员";
					}

					// A new adapter is built so the grid redraws with the possibly changed label
					// at index 0.
					MeGridViewAdpater adpater = new MeGridViewAdpater(getActivity(), strName, res);
					gv_me.setAdapter(adpater);

				} else {

					ll_user.setVisibility(View.GONE);
					tv_login.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.me_image, img_user_image, ImageLoaderUtils.getOption());
				}
			} else {
				if (resultBean != null)
					ToastUtil.show(getActivity(), resultBean.getError());
				hideWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// A network failure only shows a toast and closes the wait dialog; the header keeps
			// whatever it showed before.
			AppContext.showToast("网络出错");
			hideWaitDialog();
		}
	};

	// 收到 isLogin 广播时清除登录信息并显示登录入口
	private final BroadcastReceiver mReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			if (intent.getAction().equals("isLogin")){
				AppContext.getInstance().cleanLoginInfo();
				ll_user.setVisibility(View.GONE);
				tv_login.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.me_image, img_user_image, ImageLoaderUtils.getOption());
			}

		}
	};


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData, so the receiver stops touching this fragment's
		// views after it is destroyed.
		getActivity().unregisterReceiver(mReceiver);
	}
}
