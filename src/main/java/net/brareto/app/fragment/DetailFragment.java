/*
 * Shows a paged list of income records of one type, with the title and type taken from the
 * fragment's arguments. initData requests page 1, with 20 records per page and command "31", into
 * mHandler. mHandler either builds the adapter over userIncomesAll or, when the page is empty,
 * swaps the list for an empty-state text. Pulling up from the list's end increments pageNumber and
 * requests the next page into mHandler2, which appends to the same list. pageNumberAll, taken from
 * the first response, decides when appending stops, and a failed page request undoes the
 * increment.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import net.brareto.app.adapter.BlanceAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.AppUserIncomeView;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;

public class DetailFragment extends Fragment {

    @InjectView(R.id.fragment_detail_title)
    TextView textView_title;
    @InjectView(R.id.fragment_detail_back)
    ImageView imageView_back;
    @InjectView(R.id.fragment_detail_listview)
    PullToRefreshListView listView;
    @InjectView(R.id.fragment_goods_details_text)
    TextView textView;
    List<AppUserIncomeView> list_Detail = new ArrayList<>();
    /**
     * This is the 1-based number of the page last requested, and it is raised before each pull-up
     * request.
     */
    int pageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    /**
     * Set only by mHandler from the first response's page count, even when that response's ret is
     * not "0". mHandler2 never updates it.
     */
    int pageNumberAll;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initData();
    }

    /**
     * Read once from the arguments and reused for every page request.
     */
    int type;

    private void initData() {
        // The fragment needs arguments that carry "title" and "type". getArguments() returns null
        // when none were set, and this line would then throw.
        String title = getArguments().getString("title");
        type = getArguments().getInt("type");
        // The first page is requested before the listeners below are attached, and its response
        // arrives asynchronously in mHandler.
        NBWebApi.getProfitListRequest(getActivity(), type, 20, pageNumber, "31", mHandler);
        textView_title.setText(title);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // PULL_FROM_END turns on only the pull-up gesture, so onPullDownToRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After the first page, the first pull requests page 2, the next pull page 3, and
                // so on.
                pageNumber++;
                NBWebApi.getProfitListRequest(getActivity(), type, 20, pageNumber, "31", mHandler2);
            }
        });
    }


    /**
     * Created only when the first page has records. mHandler2 appends through this adapter, so it
     * depends on mHandler having run first.
     */
    private BlanceAdpater blanceAdpater;
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String responseString = new String(bytes);
            Result result = JSONSerializer.deserialize(responseString, Result.class);
            if (result != null) {
                // The page count is recorded before ret is checked.
                pageNumberAll = result.getPageCount();
            }
            if (result != null && result.getRet().equals("0")) {
                List<AppUserIncomeView> userIncomes = JsonObjectutils.toListObject(responseString, "list", AppUserIncomeView.class);

                if (userIncomes.size() > 0) {
                    // A fresh list backs the adapter. mHandler2 later adds to this same instance
                    // and notifies the adapter.
                    userIncomesAll = new ArrayList<>();
                    userIncomesAll.addAll(userIncomes);
                    blanceAdpater = new BlanceAdpater(getActivity(), userIncomesAll);
                    listView.setAdapter(blanceAdpater);
                } else {
                    // When the first page is empty, the list is replaced by the text view.
                    textView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };
    List<AppUserIncomeView> userIncomesAll;//总的list 集合 用来添加list数据的
    AsyncHttpResponseHandler mHandler2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String responseString = new String(bytes);
            Result result = JSONSerializer.deserialize(responseString, Result.class);
            if (result != null && result.getRet().equals("0")) {
                List<AppUserIncomeView> userIncomes = JsonObjectutils.toListObject(responseString, "list", AppUserIncomeView.class);
                // With pageNumberAll 3, pulls for pages 2 and 3 append their records. A pull for
                // page 4 only shows "no more data". pageNumber is not rolled back, so the next
                // pull asks for page 5 and shows the same toast.
                if (pageNumber > pageNumberAll) {
                    ToastUtil.show(getActivity(), "没有更多数据");
                    // Every branch that handles a response ends the refresh so the list's loading
                    // indicator stops.
                    listView.onRefreshComplete();
                } else {
                    userIncomesAll.addAll(userIncomes);
                    blanceAdpater.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
            } else if (result != null) {
                ToastUtil.show(getActivity(), result.getError());
                // A server-side error rolls the page number back as well, so the next pull retries
                // the same page.
                pageNumber--;
                listView.onRefreshComplete();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // The failed page is asked for again by the next pull.
            pageNumber--;
            listView.onRefreshComplete();
        }
    };

}
