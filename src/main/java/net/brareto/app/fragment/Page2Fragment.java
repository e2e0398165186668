/*
 * Shows a two-level product category browser: a list of top-level types and a grid with the
 * children of the selected type, plus entry points to search, barcode scanning and going back. The
 * first load starts when the page becomes visible. A request with parent "0" fills the list,
 * highlights its first entry and at once requests that entry's children. Tapping a row requests
 * that row's children, and tapping a grid cell opens the goods of that child type. The
 * loadTypesOnShow flag decides whether the next visibility reloads: it is cleared once a load
 * starts, and set again by a city-change broadcast or by a failed child request.
 */
package net.brareto.app.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.GoodsTypeAdapter;
import net.brareto.app.adapter.GoodsTypeGridViewAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.ProductTypeInfo;
import net.brareto.app.bean.Result;
import net.brareto.app.util.DialogHelp;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

import zxing.activity.CaptureActivity;

public class Page2Fragment extends BaseFragment implements View.OnClickListener{
    @InjectView(R.id.lv_shop_type)
    ListView lv_shop_type;
    /**
     * 扫码
     */
    @InjectView(R.id.img_ereima)
    ImageView img_ereima;
    @InjectView(R.id.ll_goods_search)
    LinearLayout ll_goods_search;
    @InjectView(R.id.gv_type_goods)
    GridView gv_type_goods;
    @InjectView(R.id.ll_top)
    LinearLayout ll_top;
    @InjectView(R.id.fragmentpage2_back)
    ImageView imageView_Back;
    GoodsTypeAdapter adapter;
    List<ProductTypeInfo> typeInfoList,typeInfoList2;
    boolean loadTypesOnShow=true;
    @InjectView(R.id.ll_content)
    LinearLayout ll_content;
    @InjectView(R.id.ll_network_error)
    LinearLayout ll_network_error;
    @InjectView(R.id.tv_network_error)
    TextView tv_network_error;
    ProgressDialog _waitDialog;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * A load is sent only when the page becomes visible and the flag is set, so returning to this
     * page does not re-request until something sets the flag again. Clearing the flag right after
     * sending keeps another visibility change during the request from sending a second one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (loadTypesOnShow) {
                NBWebApi.GetProductTypeRequest(getActivity(), "0", "11", GetProductTypeResponse);
                showProgressDialog("正在加载...");
                loadTypesOnShow=false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page2, null);
        // Views must be injected before initData, which attaches click listeners to them.
        ButterKnife.inject(this, view);
        initData();
        initView(view);
        return view;
    }
    /**
     * 显示进度对话框
     */
    public ProgressDialog showProgressDialog(String msg) {
        if (_waitDialog == null)
           _waitDialog= DialogHelp.getWaitDialog(getActivity(), msg);
        if (_waitDialog != null) {
            _waitDialog.setMessage(msg);
            _waitDialog.show();
        }
        return _waitDialog;
    }
    /**
     * 隐藏进度对话框
     */
    public void hideProgressDialog() {
        // Dropping the reference after dismiss makes the next showProgressDialog build a new
        // dialog. If dismiss throws, the stack trace is printed and the reference is kept.
        if (_waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog=null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the three views registered in initData. Search opens with
        // an empty query, back finishes the hosting activity, and the scan icon starts
        // CaptureActivity.
        switch (v.getId()) {
            case R.id.ll_goods_search:
                UIHelper.showGoodsSearch(getActivity(), "");
                break;
            case R.id.fragmentpage2_back:
                getActivity().finish();
                break;
            case R.id.img_ereima:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void initData() {
        super.initData();
        ll_goods_search.setOnClickListener(this);
        img_ereima.setOnClickListener(this);
        imageView_Back.setOnClickListener(this);
        // The back arrow is made visible only when the fragment was given arguments; without them
        // it keeps the visibility set in the layout.
        Bundle bundle= getArguments();
        if(bundle!=null){
            imageView_Back.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered on the activity here and unregistered in onDestroy. The two calls must stay
        // paired, or the activity keeps holding this fragment's receiver.
        IntentFilter intentFilter = new IntentFilter(
                "isCityChange");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);


    }

    /**
     * A city change only marks the types as stale; the reload waits until the page next becomes
     * visible.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("isCityChange")) {
                loadTypesOnShow=true;
            }
        }
    };

    /**
     * Handles the top-level type list. When ret is "0" and the list is non-empty, it stores the
     * list, requests the children of the first type and makes each row tap highlight that row and
     * request its children. Any other ret, or a body that does not parse, shows the error panel,
     * and toasts the error text when a Result was parsed.
     */
    private final AsyncHttpResponseHandler GetProductTypeResponse = new AsyncHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            hideProgressDialog();
            ll_content.setVisibility(View.VISIBLE);
            ll_network_error.setVisibility(View.GONE);
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json,
                    Result.class);
            if (result != null && result.getRet().equals("0")) {
                List<ProductTypeInfo> types = JsonObjectutils.toListObject(json, "list",
                        ProductTypeInfo.class);
                // An empty list leaves the previous list, adapter and click listener in place.
                if (types.size() > 0) {
                    typeInfoList = types;
                    // Position 0 is both the highlighted row and the type whose children are
                    // requested, so after a fresh load the grid matches the highlighted row.
                    NBWebApi.GetProductTypeRequest(getActivity(), typeInfoList.get(0).getTypeID(), "11", GetProductTypeResponseList);
                    progressBar.setVisibility(View.VISIBLE);
                    showWaitDialog();
                    adapter = new GoodsTypeAdapter(getActivity(), typeInfoList);
                    lv_shop_type.setAdapter(adapter);
                    adapter.setIndex(0);
                    lv_shop_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The highlight moves and the list redraws before the child request is
                            // sent, so the selection changes at once while the grid waits for the
                            // response.
                            adapter.setIndex(position);
                            adapter.notifyDataSetChanged();
                            String typeId = typeInfoList.get(position).getTypeID();
                            NBWebApi.GetProductTypeRequest(getActivity(), typeId, "11", GetProductTypeResponseList);
                            progressBar.setVisibility(View.VISIBLE);
                            showWaitDialog();
                        }
                    });
                }
            } else {
                progressBar.setVisibility(View.GONE);
                if (result != null)
                    ToastUtil.show(getActivity(), result.getError());
                ll_content.setVisibility(View.GONE);
                ll_network_error.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            AppContext.showToast("网络出错" + statusCode);
            ll_content.setVisibility(View.GONE);
            ll_network_error.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }

        // onFinish follows success and failure alike. Calling hideProgressDialog again is
        // harmless, since it does nothing once the reference is null.
        @Override
        public void onFinish() {
            super.onFinish();
            hideProgressDialog();
        }
    };
    /**
     * Handles the children of one top-level type. A non-empty result replaces the grid adapter,
     * and tapping a cell opens the goods of that child type with "page2" passed along.
     */
    private final AsyncHttpResponseHandler GetProductTypeResponseList = new AsyncHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            hideWaitDialog();
            ll_content.setVisibility(View.VISIBLE);
            ll_network_error.setVisibility(View.GONE);
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json,
                    Result.class);
            if (result != null && result.getRet().equals("0")) {
                typeInfoList2 = JsonObjectutils.toListObject(json, "list",
                        ProductTypeInfo.class);
                if (typeInfoList2.size() > 0) {
                    GoodsTypeGridViewAdapter adapter = new GoodsTypeGridViewAdapter(getActivity(), typeInfoList2);
                    gv_type_goods.setAdapter(adapter);
                    gv_type_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            UIHelper.showGoods(getActivity(), typeInfoList2.get(position).getTypeID(), "page2");
                        }
                    });
                }
            } else {
                progressBar.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                ll_network_error.setVisibility(View.VISIBLE);
                if (result != null)
                    ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
            progressBar.setVisibility(View.GONE);
            AppContext.showToast("网络出错" + statusCode);
            // Unlike a failed top-level load, a failed child request sets the flag, so the next
            // time the page becomes visible the whole load starts over.
            loadTypesOnShow=true;
            ll_content.setVisibility(View.GONE);
            ll_network_error.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * The panels follow connectivity on every resume, whether or not data has been loaded. The
     * retry listener is set again on each resume; a view holds one click listener, so it replaces
     * the old one. The retry repeats the top-level request without touching loadTypesOnShow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isNetworkConnected(getActivity())){
            ll_content.setVisibility(View.VISIBLE);
            ll_network_error.setVisibility(View.GONE);
        }else {
            ll_content.setVisibility(View.GONE);
            ll_network_error.setVisibility(View.VISIBLE);
        }
        tv_network_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBWebApi.GetProductTypeRequest(getActivity(), "0", "11", GetProductTypeResponse);
                showProgressDialog("正在加载...");
            }
        });
    }
}
