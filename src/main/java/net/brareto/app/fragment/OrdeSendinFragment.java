/*
 * Loads a paged list of orders through NBWebApi.GetOrderListRequest, always with the arguments 2
 * and "27", and shows them in a list that only supports pulling up. Page 1 is requested each time
 * the fragment is reported visible and on every "FEFRESH" broadcast. GetOrderListResponse then
 * replaces orderListAll and sets a new adapter. A pull-up posts LOAD_MORE, which mHandler handles
 * 500 ms later by advancing pageNum. While pageNum is within pageCount, mHandler asks for that
 * page through GetOrderListResponse2, which appends the rows. pageNum, pageCount, orderListAll and
 * recycleViewAdapter are the state all these callbacks share.
 */
package net.brareto.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.OrderListViewAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Order;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;

public class OrdeSendinFragment extends BaseFragment {

    @InjectView(R.id.fragment_orde_pay_list)
    PullToRefreshListView fragment_orde_pay_list;
    @InjectView(R.id.tv_no_date)
    TextView tv_no_date;
    /**
     * Rows shown so far: emptied before each page-1 request, refilled by GetOrderListResponse,
     * then extended by each later page.
     */
    List<Order> orderListAll=new ArrayList<>();
    /**
     * Null until the first non-empty page 1 arrives, which is why the reload paths check it before
     * calling notifyDataSetChanged.
     */
    OrderListViewAdapter recycleViewAdapter;
    /**
     * pageNum is the 1-based page most recently asked for. pageCount comes only from a page-1
     * response, so before one arrives it is 0, and a pull (pageNum 2 > 0) just shows the no-more
     * toast.
     */
    int pageSize=10, pageNum=1, pageCount;
    /**
     * What the pull-up listener puts in msg.what, and the only case mHandler handles.
     */
    private static final int LOAD_MORE = 0x2;
    //接收更新广播
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        // Registered in initData for the "FEFRESH" action, and the action check below repeats that
        // filter. Unlike the visibility reload, it shows no wait dialog.
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent.getAction().equals("FEFRESH")){
                // Paging is reset and the rows emptied before the request, so GetOrderListResponse
                // starts from a clean page 1.
                pageNum = 1;
                orderListAll.clear();
                if(recycleViewAdapter!=null)recycleViewAdapter.notifyDataSetChanged();
                NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum,  2, "27", GetOrderListResponse);
            }
        }
    };
    /**
     * Each time the fragment is reported visible it drops its rows and reloads page 1.
     * recycleViewAdapter may still be null here if no page has loaded yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            orderListAll.clear();
            if(recycleViewAdapter!=null)recycleViewAdapter.notifyDataSetChanged();
            pageNum = 1;
            NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 2, "27", GetOrderListResponse);
            // Hidden again by both success branches and the failure path of GetOrderListResponse.
            showWaitDialog();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orde_pay,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, which uses the injected fragment_orde_pay_list.
        ButterKnife.inject(this,view);
        initData();
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter("FEFRESH");
        getActivity().registerReceiver(broadcastReceiver, filter);
        
        // Only the pull-up gesture is enabled, so only onPullUpToRefresh does any work.
        fragment_orde_pay_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        fragment_orde_pay_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The load-more step runs 500 ms later in mHandler rather than here.
                Message msg = new Message();
                msg.what = LOAD_MORE;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    /**
     * Page-1 handler. It records pageCount, puts the page in place of the rows so far, and sets a
     * new adapter over orderListAll. An empty page shows tv_no_date in place of the list.
     */
    private final AsyncHttpResponseHandler GetOrderListResponse= new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is hidden before parsing, whichever branch follows.
            hideWaitDialog();
            // Decoded with the platform default charset.
            String json=new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);

            // A ret of "0" marks success. Any other ret, or a body that does not parse to a
            // Result, goes to the else branch.
            if(result!=null&&result.getRet().equals("0")){
                // pageCount is set only here, so each reload refreshes the bound that mHandler
                // checks.
                pageCount = result.getPageCount();
                List<Order> listTemp = JsonObjectutils.toListObject(json, "list", Order.class);
                if(listTemp.size()>0) {
                    tv_no_date.setVisibility(View.GONE);
                    fragment_orde_pay_list.setVisibility(View.VISIBLE);
                    orderListAll.clear();
                    orderListAll.addAll(listTemp);
                    // A fresh adapter over orderListAll, given R.string.loading_sentin, is made
                    // each time a non-empty page 1 arrives.
                    recycleViewAdapter=new OrderListViewAdapter(getActivity(), orderListAll, R.string.loading_sentin);
                    fragment_orde_pay_list.setAdapter(recycleViewAdapter);

                }else{
                    tv_no_date.setVisibility(View.VISIBLE);
                    fragment_orde_pay_list.setVisibility(View.GONE);
                }
            }else{
                // The error text is shown only when a Result was parsed. The rows cleared before
                // the request stay empty, and pageCount keeps its old value.
                if(result!=null)ToastUtil.show(getActivity(),result.getError());
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // The toast carries the HTTP status code.
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };

    /**
     * Handles pages 2 and up by appending to orderListAll and notifying the adapter. On an error
     * ret or a network failure pageNum is stepped back by one: if page 3 fails, pageNum returns to
     * 2 and the next pull asks for page 3 again. An empty page only toasts and leaves pageNum as
     * it is.
     */
    private final AsyncHttpResponseHandler GetOrderListResponse2= new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The spinner is ended first on every success, whatever the body holds.
            fragment_orde_pay_list.onRefreshComplete();
            hideWaitDialog();
            String json=new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);

            if(result!=null&&result.getRet().equals("0")){

                List<Order> listTemp = JsonObjectutils.toListObject(json, "list", Order.class);
                if(listTemp.size()>0) {

                    orderListAll.addAll(listTemp);
                    // Notifies the adapter that GetOrderListResponse built over this same list.
                    recycleViewAdapter.notifyDataSetChanged();

                    fragment_orde_pay_list.onRefreshComplete();

                }else{
                    AppContext.showToast("暂无订单");
                }
            }else{
                if(result!=null) ToastUtil.show(getActivity(),result.getError());
                pageNum--;

                hideWaitDialog();
                fragment_orde_pay_list.onRefreshComplete();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            AppContext.showToast("网络出错" + statusCode);
            pageNum--;
            hideWaitDialog();
            fragment_orde_pay_list.onRefreshComplete();
        }
    };
    /**
     * Handler() binds to the Looper of the thread that creates the fragment, and the delayed
     * LOAD_MORE messages run there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:

                    pageNum++;
                    // With pageCount 3, two pulls fetch pages 2 and 3. The third pull makes
                    // pageNum 4 and only shows the toast. pageNum keeps rising on later pulls
                    // until a reload sets it back to 1; a failed page steps it back by one.
                    if(pageNum <= pageCount) {
                        // The arguments match the page-1 requests apart from pageNum, but the
                        // reply goes to GetOrderListResponse2 so the rows are appended.
                        NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 2, "27", GetOrderListResponse2);
                    } else {
                        // Past the last page nothing is requested, so the spinner must still be
                        // ended by hand below.
                        Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                        //通知结束刷新
                        fragment_orde_pay_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };

}
