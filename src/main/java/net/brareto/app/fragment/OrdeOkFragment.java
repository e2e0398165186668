/*
 * Shows one tab of orders as a paged list, fetched with the type argument 3 and the value "27".
 * Page 1 is requested whenever the tab turns visible or a "FEFRESH" broadcast arrives, and
 * GetOrderListResponse replaces the rows and the adapter with it. A pull-up posts LOAD_MORE to
 * mHandler 500 ms later, which raises pageNum and, while it stays within pageCount, fetches the
 * next page for GetOrderListResponse2 to append. orderListAll, pageNum, pageCount and
 * recycleViewAdapter are shared by these paths, so a first page must arrive before load-more
 * works.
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

public class OrdeOkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.inject in onViewCreated and null before that.
     */
    @InjectView(R.id.fragment_orde_pay_list)
    PullToRefreshListView fragment_orde_pay_list;
    @InjectView(R.id.tv_no_date)
    TextView tv_no_date;
    /**
     * Null until the first non-empty page 1 arrives, then replaced by a new adapter on each such
     * page.
     */
    OrderListViewAdapter recycleViewAdapter;
    /**
     * The one list every adapter is built over; it is cleared and filled in place so
     * notifyDataSetChanged shows the change.
     */
    List<Order> orderListAll = new ArrayList<>();
    /**
     * Total pages reported with page 1; it stays 0 until then, so an early pull-up gets the
     * no-more-data toast.
     */
    int pageCount;
    int pageSize = 10;
    /**
     * Page index starting at 1. It is reset to 1 on every full reload and raised by one on each
     * pull-up, and lowered again when that page fails to load.
     */
    int pageNum = 1;
    /**
     * The what code of the delayed pull-up message; handleMessage ignores every other code.
     */
    private final static int LOAD_MORE = 2;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is rebuilt from page 1 each time the tab becomes visible. It is cleared first,
        // and the shown adapter told so, before page 1 is asked for again.
        if (isVisibleToUser) {
            orderListAll.clear();
            if (recycleViewAdapter != null) recycleViewAdapter.notifyDataSetChanged();
            pageNum = 1;
            // The third and fourth arguments, 3 and "27", are the same in every request here; only
            // the page number and the handler change.
            NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 3, "27", GetOrderListResponse);
            // The dialog is closed by either outcome of GetOrderListResponse.
            showWaitDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orde_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which sets up the list view.
        ButterKnife.inject(this, view);
        initData();
    }

    @Override
    public void initData() {
        // The receiver is registered on the host activity and removed again in onDestroy.
        IntentFilter filter = new IntentFilter("FEFRESH");
        getActivity().registerReceiver(broadcastReceiver, filter);
        // With pull-up mode only, the empty pull-down callback is not used.
        fragment_orde_pay_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        fragment_orde_pay_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is asked for from mHandler 500 ms later, not from inside this
                // callback.
                Message msg = new Message();
                msg.what = LOAD_MORE;
                mHandler.sendMessageDelayed(msg, 500);
            }

        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("FEFRESH")) {//刷新订单
                // Same reload as on becoming visible, except that no wait dialog is shown.
                pageNum = 1;
                orderListAll.clear();
                if (recycleViewAdapter != null) recycleViewAdapter.notifyDataSetChanged();
                NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 3, "27", GetOrderListResponse);
            }
        }
    };
    /**
     * First-page handler. It stores pageCount, puts the page in place of the rows so far and sets
     * a new adapter over the whole list. An empty page hides the list and shows the empty-state
     * text, with no toast.
     */
    private final AsyncHttpResponseHandler GetOrderListResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            hideWaitDialog();
            // The body is decoded with the platform default charset.
            String json = new String(bytes);
            Result result = JSONSerializer.deserialize(json, Result.class);
            // A parsed Result with ret "0" counts as success; anything else, including JSON that
            // does not parse, takes the error branch.
            if (result != null && result.getRet().equals("0")) {
                // pageCount is read only here, so load-more limits follow the latest page 1.
                pageCount = result.getPageCount();
                List<Order> orderPage = JsonObjectutils.toListObject(json, "list", Order.class);
                if (orderPage.size() > 0) {
                    tv_no_date.setVisibility(View.GONE);
                    fragment_orde_pay_list.setVisibility(View.VISIBLE);
                    orderListAll.clear();
                    orderListAll.addAll(orderPage);
                    recycleViewAdapter = new OrderListViewAdapter(getActivity(), orderListAll, R.string.loading_ok);
                    fragment_orde_pay_list.setAdapter(recycleViewAdapter);
                } else {
                    tv_no_date.setVisibility(View.VISIBLE);
                    fragment_orde_pay_list.setVisibility(View.GONE);
                }
            } else {
                // A null result gives no message; the dialog was already hidden above.
                if(result!=null){
                    ToastUtil.show(getActivity(),result.getError());
                }
                hideWaitDialog();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };
    /**
     * Load-more handler. It appends to the list the current adapter already holds and only
     * notifies it, so recycleViewAdapter must have been set by a first page. Every path ends the
     * pull indicator, or it would stay open. A failed page steps pageNum back so the next pull
     * asks for it again.
     */
    private final AsyncHttpResponseHandler GetOrderListResponse2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // The indicator is closed at once on any reply, success or error.
            fragment_orde_pay_list.onRefreshComplete();
            hideWaitDialog();
            String json = new String(bytes);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                List<Order> orderPage = JsonObjectutils.toListObject(json, "list", Order.class);
                if (orderPage.size() > 0) {
                    // Appending to orderListAll, which the adapter wraps, and notifying shows the
                    // new rows below the old ones.
                    orderListAll.addAll(orderPage);
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    AppContext.showToast("暂无订单");
                }
            } else {
                if(result!=null){
                    ToastUtil.show(getActivity(),result.getError());
                }
                // Example: page 3 fails, pageNum goes from 3 back to 2, so the next pull asks for
                // page 3 again.
                pageNum = pageNum - 1;
                hideWaitDialog();
                fragment_orde_pay_list.onRefreshComplete();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            AppContext.showToast("网络出错" + statusCode);
            pageNum = pageNum - 1;
            hideWaitDialog();
            fragment_orde_pay_list.onRefreshComplete();
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    // Example: with pageCount 3, pageNum 2 becomes 3 and page 3 is fetched;
                    // pageNum 3 becomes 4, which exceeds 3, so only the toast shows and the
                    // indicator closes.
                    pageNum = pageNum + 1;
                    if (pageNum > pageCount) {
                        Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                        fragment_orde_pay_list.onRefreshComplete();
                    } else {
                        NBWebApi.GetOrderListRequest(getActivity(), pageSize, pageNum, 3, "27", GetOrderListResponse2);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that initData registered on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
