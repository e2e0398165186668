/*
 * Shows a product's comments in a list that loads more on pull-up, 10 per page. Each time the tab
 * becomes visible, setUserVisibleHint fetches page 1 through mHandler. mHandler replaces
 * pingJiaList, computes the page count pageNumberAll and installs a new adapter. Pulling up
 * fetches the next page through mHandler2, which appends to the same list and notifies that
 * adapter. pageNumber is shared by both paths and is stepped back when a page load fails. The
 * product id comes from the "id" argument.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.ListViewAssessAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.ProductCommentInfo;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;

public class GoodsDetailsFragmentAssess extends Fragment {

    @InjectView(R.id.id_listview)
    PullToRefreshListView ListView_PingJia;


    /**
     * The header row's total-count text. It is found in initData and written by mHandler.
     */
    TextView textView_Quanbu;
    /**
     * pageNumber is the last page requested. pageNumberAll is the comment count divided by 10,
     * rounded up.
     */
    int pageNumber = 1, pageNumberAll;
    List<ProductCommentInfo> pingJiaList = new ArrayList<>();
    ListViewAssessAdpater listViewAssessAdpater;
    /**
     * Holds only the one-line placeholder shown when there are no comments.
     */
    List<String> lists;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_details_assess, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A missing "id" argument yields 0.
        int id = getArguments().getInt("id", 0);//网络请求数据用
        if (isVisibleToUser) {
            // Each time the tab is shown, the first page is fetched again, and mHandler replaces
            // the whole list with it.
            pageNumber = 1;
            NBWebApi.getProductCommentRequest(getActivity(), id, 10, pageNumber, "43", mHandler);
        }
    }

    private void initData() {
        // The header goes on the inner ListView before any adapter is set. Older ListView versions
        // reject headers added after setAdapter.
        ListView mlistView = ListView_PingJia.getRefreshableView();
        View view = View.inflate(getActivity(),R.layout.fragment_goods_assess_head,null);
        textView_Quanbu = (TextView) view.findViewById(R.id.fragment_goods_details_pingjiaquanbu);
        mlistView.addHeaderView(view);


        // Only pulling from the end triggers loading, so the pull-down callback below is left
        // empty.
        ListView_PingJia.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView_PingJia.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNumber advances before the response arrives, and mHandler2 compares it with
                // pageNumberAll afterwards, or steps it back when the page fails.
                pageNumber++;//加载下一页
                // The id is read again from the arguments because it is not stored in a field.
                int id = getArguments().getInt("id", 0);
                NBWebApi.getProductCommentRequest(getActivity(), id, 10, pageNumber, "43", mHandler2);
            }
        });
    }


    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String strTemp = new String(responseBody);
            // A fresh placeholder list for each reply, so "暂无评论" never appears twice.
            lists = new ArrayList<>();
            Result result = JSONSerializer.deserialize(strTemp, Result.class);
            if (result != null && "0".equals(result.getRet())) {
                pingJiaList.clear();
                // Ceiling division: a count of "23" gives (23+9)/10 = 3 pages, "20" gives 2, and
                // "0" gives 0.
                pageNumberAll = (Integer.valueOf(result.getCommentNum()) + 10 - 1) / 10;
                List<ProductCommentInfo> list = JsonObjectutils.toListObject(strTemp, "list", ProductCommentInfo.class);
                // An empty page shows a single placeholder row through the adapter's String-list
                // constructor.
                if (list.size() > 0) {
                    pingJiaList.addAll(list);
                    // mHandler2 later notifies this same adapter instance when it appends further
                    // pages to pingJiaList.
                    listViewAssessAdpater = new ListViewAssessAdpater(getActivity(),pingJiaList);
                    textView_Quanbu.setText(result.getCommentNum());
                    ListView_PingJia.setAdapter(listViewAssessAdpater);
                } else {
                    lists.add("暂无评论");
                    listViewAssessAdpater = new ListViewAssessAdpater(lists,getActivity());
                    ListView_PingJia.setAdapter(listViewAssessAdpater);
                }
            } else {
                // An error reply also shows the placeholder, plus the server's error text when the
                // body parsed.
                lists.add("暂无评论");
                listViewAssessAdpater = new ListViewAssessAdpater(lists,getActivity());
                ListView_PingJia.setAdapter(listViewAssessAdpater);
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
            }

        }

        // A network failure leaves whatever list was shown before.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    //执行刷新
    AsyncHttpResponseHandler mHandler2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String strTemp = new String(responseBody);
            Result result = JSONSerializer.deserialize(strTemp, Result.class);
            if (result != null && "0".equals(result.getRet())) {
                List<ProductCommentInfo> list = JsonObjectutils.toListObject(strTemp, "list", ProductCommentInfo.class);
                // With 23 comments pageNumberAll is 3, so a pull that requests page 4 shows
                // "没有更多数据" and drops the received items. pageNumber is not stepped back here.
                if (pageNumber > pageNumberAll) {
                    ToastUtil.show(getActivity(), "没有更多数据");
                    ListView_PingJia.onRefreshComplete();
                } else {
                    // The received page is appended after the items already loaded, keeping the
                    // earlier pages in place.
                    pingJiaList.addAll(list);
                    listViewAssessAdpater.notifyDataSetChanged();
                    ListView_PingJia.onRefreshComplete();
                }
            } else {
                // Stepping back lets the next pull request the same page again.
                pageNumber--;
                ListView_PingJia.onRefreshComplete();
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Same step-back as an error reply, and the pull indicator is reset too.
            pageNumber--;
            ListView_PingJia.onRefreshComplete();
        }
    };
}
