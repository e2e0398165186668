/*
 * Keeps a paged order list that is fetched through NBWebApi.GetOrderListRequest with the arguments
 * 1 and "27" and grows as the user pulls up. Becoming visible or receiving a "FEFRESH" broadcast
 * clears orderListAll, sets pageNum to 1 and requests page 1. That page's handler stores pageCount
 * and either installs a new adapter or shows the empty view. Each pull-up queues LOAD_MORE for
 * mHandler, which after 500 ms advances pageNum and, while it does not exceed pageCount, fetches
 * that page with GetOrderListResponse2 to append it. The two handlers and mHandler share pageNum,
 * pageCount, orderListAll and recycleViewAdapter.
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

public class OrdeSendoutFragment extends BaseFragment {

    @InjectView(R.id.fragment_orde_pay_list)
    PullToRefreshListView fragment_orde_pay_list;
    @InjectView(R.id.tv_no_date)
    TextView tv_no_date;
    /**
     * Created only by GetOrderListResponse on a non-empty first page. Before that it is null,
     * hence the checks in the reload paths.
     */
    OrderListViewAdapter recycleViewAdapter;
    /**
     * Backing rows for the list: cleared on every reload, replaced by page 1 and appended to by
     * later pages.
     */
    List<Order> orderListAll=new ArrayList<>();
    /**
     * pageSize is sent with each request. pageCount stays 0 until a page-1 reply is parsed, so an
     * early pull raises pageNum to 2, fails 2 <= 0 and only toasts.
     */
    int pageSize=10, pageNum=1, pageCount;
    /**
     * Tag carried by the delayed pull-up message.
     */
    private static final int LOAD_MORE = 0x2;
    //接收更新广播
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        // Listens for "FEFRESH" once initData registers it, and reloads page 1 without showing the
        // wait dialog.
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent.getAction().equals("FEFRESH")){
                // Paging is reset before the request so that a later pull continues from page 2.
                pageNum = 1;
                orderListAll.clear();
                if(recycleViewAdapter!=null)recycleViewAdapter.notifyDataSetChanged();
                NBWebApi.GetOrderListRequest(getActivity(), pageSize,pageNum,  1, "27", GetOrderListResponse);
            }
        }
    };
    /**
     * Reloads from page 1 whenever the fragment is reported visible. The adapter may not exist
     * yet, so it is only notified when set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            orderListAll.clear();
            if(recycleViewAdapter!=null)recycleViewAdapter.notifyDataSetChanged();
            pageNum = 1;
            NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 1, "27", GetOrderListResponse);
            // Both outcomes of GetOrderListResponse hide this dialog.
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
        // Views must be bound before initData touches fragment_orde_pay_list.
        ButterKnife.inject(this, view);
        initData();
    }

    @Override
    public void initData() {
        // The receiver stays registered until onDestroy.
        IntentFilter filter = new IntentFilter("FEFRESH");
        getActivity().registerReceiver(broadcastReceiver, filter);

        // Pull-down is not enabled, so its callback below is left empty.
        fragment_orde_pay_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        fragment_orde_pay_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The load-more is delayed by 500 ms through mHandler.
                Message msg = new Message();
                msg.what = LOAD_MORE;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    /**
     * Page-1 handler. It puts the rows in place of those so far and installs a new adapter over
     * orderListAll, or shows tv_no_date when the page is empty. A failure also ends the pull
     * spinner.
     */
    private final AsyncHttpResponseHandler GetOrderListResponse= new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hidden up front, before the body is parsed.
            hideWaitDialog();
            String json=new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            // A ret of "0" is success; a null Result or any other ret falls to the error branch.
            if(result!=null&&result.getRet().equals("0")){
                // The only place pageCount is set; mHandler compares pageNum against it.
                pageCount = result.getPageCount();
                List<Order> listTemp = JsonObjectutils.toListObject(json, "list", Order.class);
                if(listTemp.size()>0) {
                    tv_no_date.setVisibility(View.GONE);
                    fragment_orde_pay_list.setVisibility(View.VISIBLE);
                    orderListAll.clear();
                    orderListAll.addAll(listTemp);
                    // Built again on each non-empty page 1, with R.string.loading_sentout as its
                    // third argument.
                    recycleViewAdapter=new OrderListViewAdapter(getActivity(), orderListAll, R.string.loading_sentout);
                    fragment_orde_pay_list.setAdapter(recycleViewAdapter);
                }else{
                    tv_no_date.setVisibility(View.VISIBLE);
                    fragment_orde_pay_list.setVisibility(View.GONE);
                }
            }else{
                // The rows stay empty from the reload, and pageCount is left unchanged.
                if(result!=null)ToastUtil.show(getActivity(),result.getError());
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Shows the HTTP status code in the toast.
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
            fragment_orde_pay_list.onRefreshComplete();
        }
    };

    /**
     * Appends pages 2 and up. A non-"0" ret or a failed request undoes the pageNum++ from
     * mHandler: if page 2 fails, pageNum drops to 1 and the next pull asks for page 2 again. An
     * empty page just toasts and keeps the advanced pageNum.
     */
    private final AsyncHttpResponseHandler GetOrderListResponse2= new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The pull spinner is ended first on every successful reply.
            fragment_orde_pay_list.onRefreshComplete();
            hideWaitDialog();
            String json=new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);

            if(result!=null&&result.getRet().equals("0")){

                List<Order> listTemp = JsonObjectutils.toListObject(json, "list", Order.class);
                if(listTemp.size()>0) {

                    orderListAll.addAll(listTemp);
                    // Refreshes the adapter that GetOrderListResponse set over orderListAll.
                    recycleViewAdapter.notifyDataSetChanged();

                }else{
                    AppContext.showToast("暂无订单");
                }
            }else{
                if(result!=null)ToastUtil.show(getActivity(),result.getError());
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
     * Created with the Looper of the thread that constructs the fragment, where the delayed
     * LOAD_MORE messages are then handled.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    pageNum++;
                    // With pageCount 2, the first pull loads page 2. The next makes pageNum 3 and
                    // only toasts. Only a reload resets pageNum; a failed page steps it back.
                    if(pageNum <= pageCount) {
                        // Only pageNum differs from the page-1 request, and GetOrderListResponse2
                        // appends the result.
                        NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 1, "27", GetOrderListResponse2);
                    } else {
                        // Beyond pageCount no request goes out, so the spinner is finished here.
                        Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                        //通知结束刷新
                        fragment_orde_pay_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };
}
