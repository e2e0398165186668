/*
 * Shows a product's description images as a list. Each time the tab becomes visible,
 * setUserVisibleHint requests the images for the "id" argument. mHandler then installs a new
 * adapter built from the reply's "briefImageList" array. When that array is empty or the server
 * returns an error, the adapter gets a single "暂无简介" placeholder instead. There is no paging: each
 * visit replaces the whole list.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.ListViewIntroAdpater;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.BriefImage;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;

public class GoodsDetailsFragmentIntro extends Fragment {
    @InjectView(R.id.id_listview)
    PullToRefreshListView mListView_JianJie;

    List<Integer> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_details_intro, container, false);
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
        if (isVisibleToUser) {//数据获取
            // The request repeats on every visit to the tab, and each reply replaces the adapter.
            NBWebApi.getProductBriefImageRequest(getActivity(), id, "13", mHandler);
        }
    }


    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String strTemp = new String(responseBody);
            Result result = JSONSerializer.deserialize(strTemp, Result.class);
            // A ret of "0" is success. An unparsable body gives a null result and takes the error
            // branch.
            if (result != null && "0".equals(result.getRet())) {
                List<BriefImage> briefImageList = JsonObjectutils.toListObject(strTemp, "briefImageList", BriefImage.class);
                if (briefImageList.size() > 0) {
                    // The adapter has separate constructors for image items and for a placeholder
                    // text list.
                    ListViewIntroAdpater listViewIntroAdpater = new ListViewIntroAdpater(getActivity(),briefImageList);
                    mListView_JianJie.setAdapter(listViewIntroAdpater);
                } else {
                    List<String> lists = new ArrayList<>();
                    lists.add("暂无简介");
                    ListViewIntroAdpater listViewIntroAdpater = new ListViewIntroAdpater(getActivity(),lists);
                    mListView_JianJie.setAdapter(listViewIntroAdpater);
                }
            } else {
                // The error text appears only when the body parsed, but the placeholder is shown
                // in both cases.
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                List<String> lists = new ArrayList<>();
                lists.add("暂无简介");
                ListViewIntroAdpater listViewIntroAdpater = new ListViewIntroAdpater(getActivity(),lists);
                mListView_JianJie.setAdapter(listViewIntroAdpater);
            }

        }

        // A network failure leaves the previously installed adapter, if any, in place.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };


    /**
     * Called after injection, but nothing is set up here. The list gets its adapter only from
     * mHandler.
     */
    private void initData() {
    }


}
