/*
 * Shows a paged grid of products for one banner or special section, chosen by the fragment
 * arguments. initView reads title, type and id and requests page 1 through BannerPrdRequest when
 * type is "page1", or through ZhuanquRequest for any other type. The first-page handlers store
 * pageCount, append the products to productListAll, and build and attach a new adapter with an
 * item-click listener. A pull-up posts a delayed LOAD_MORE message; mHandler then asks for the
 * next page through the matching "2" handler. Those handlers append to the same list and notify
 * the adapter, and they step pageNumber back when the request fails.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.GoodsListGridViewAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Product;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class ShopBannerShowFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.img_back)
    ImageView img_back;
    @InjectView(R.id.gv_goods)
    PullToRefreshGridView gv_goods;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_shuoming)
    TextView tv_shuoming;
    @InjectView(R.id.tv_no_date)
    TextView tv_no_date;

    /**
     * Comes from the "title" argument. onClick compares it with fixed section names to pick an
     * explanation page, and the first-page handlers use it to pick the adapter mode.
     */
    String title;
    /**
     * pageNumber starts at 1 and is raised before each load-more request, and lowered again when
     * that request fails. pageCount, taken from the first response, is the upper bound.
     */
    int pageNumber = 1;
    /**
     * Sent with every request, so each page asks for 20 products.
     */
    int pageSize = 20;
    /**
     * Only the first-page handlers set this, so it stays 0 until page 1 succeeds. A pull-up before
     * then raises pageNumber to 2, which is greater than 0, so it only shows the no-more toast.
     */
    int pageCount;
    /**
     * The "id" argument, sent unchanged with every page request.
     */
    int id;
    GoodsListGridViewAdapter adapter;
    private static final int LOAD_MORE = 2;
    /**
     * "page1" selects the banner endpoint and its handlers. Any other value selects the section
     * endpoint.
     */
    String type;

    /**
     * Holds every loaded page in order. It is passed to each adapter that is built, and item
     * clicks read products from it by grid position.
     */
    List<Product> productListAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shop_banner, null);
        // Created before initView sends the first request, because the response handlers append to
        // it.
        productListAll = new ArrayList<>();
        // Injection must come before initView, which writes to tv_title and tv_shuoming.
        ButterKnife.inject(this, view);
        initView(view);
        initData();
        return view;
    }


    /**
     * 加载更多
     */
    private Handler mHandler = new Handler() {
        // pageNumber is raised before the bound check. For example, with pageCount 3 and
        // pageNumber 3 it becomes 4, so the toast shows and the indicator closes without a
        // request. pageNumber is not lowered on that path, so later pulls only climb further past
        // pageCount.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    // 加载更多
                    pageNumber += 1;
                    if (pageNumber > pageCount) {
                        Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                        gv_goods.onRefreshComplete();
                    } else {
                        // Uses the same type test as initView, so later pages come from the same
                        // endpoint as page 1.
                        if (type.equals("page1")) {
                            NBWebApi.BannerPrdRequest(getActivity(), id, pageSize, pageNumber, "49", BannerPrdResponse2);
                        } else {
                            NBWebApi.ZhuanquRequest(getActivity(), id, pageSize, pageNumber, "50", ZhuanquResponse2);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pull-up within the last 500 ms must not load into a closed screen.
        mHandler.removeMessages(LOAD_MORE);
    }

    @Override
    public void onClick(View v) {
        // The back image closes the host activity. tv_shuoming opens an explanation page chosen by
        // title.
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;

            case R.id.tv_shuoming:

                // Only these four titles have a page, so for any other title the click does
                // nothing.
                if (title.equals("新人专享")) {
                    UIHelper.openBrowser(getActivity(), "http://app.shop.example/Html5/Xinren.html", "新人专享");
                } else if (title.equals("全球精选")) {
                    UIHelper.openBrowser(getActivity(), "http://app.shop.example/Html5/Quanqiu.html", "全球精选");
                } else if (title.equals("牛品乐兑")) {
                    UIHelper.openBrowser(getActivity(), "http://app.shop.example/Html5/Ledui.html", "牛品乐兑");
                } else if (title.equals("三优正品")) {
                    UIHelper.openBrowser(getActivity(), "http://app.shop.example/Html5/Zhengpin.html", "三优正品");
                }

                break;

        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The arguments carry "title", "type" and "id".
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            tv_title.setText(title);
        }
        type = bundle.getString("type");
        // The banner branch hides the explanation link and the section branch shows it. Both first
        // requests go out with pageNumber 1.
        if (type.equals("page1")) {
            tv_shuoming.setVisibility(View.GONE);
            id = bundle.getInt("id");
            NBWebApi.BannerPrdRequest(getActivity(), id, pageSize, pageNumber, "49", BannerPrdResponse);
            showWaitDialog();
        } else {
            tv_shuoming.setVisibility(View.VISIBLE);
            id = bundle.getInt("id");
            NBWebApi.ZhuanquRequest(getActivity(), id, pageSize, pageNumber, "50", ZhuanquResponse);
            showWaitDialog();
        }
        showWaitDialog();

    }

    @Override
    public void initData() {
        super.initData();
        img_back.setOnClickListener(this);
        tv_shuoming.setOnClickListener(this);
        // Only pull-up is enabled, so the pull-down callback below is not used for loading.
        gv_goods.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // 刷新加载
        gv_goods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The paging itself is done in mHandler after a 500 ms delay. onDestroy removes
                // any message that is still pending.
                Message msg = new Message();
                msg.what = LOAD_MORE;
                mHandler.sendMessageDelayed(msg, 500);

            }
        });
    }

    /**
     * Handles page 1 of a banner. It is the only banner handler that sets pageCount or builds the
     * adapter.
     */
    private final AsyncHttpResponseHandler BannerPrdResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The indicator and the wait dialog are closed before parsing, so they close on every
            // success outcome, including a failed parse.
            gv_goods.onRefreshComplete();
            hideWaitDialog();
            // new String uses the platform default charset to decode the body.
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            // A body that does not parse (null) or a ret other than "0" stops here. The server's
            // error text is shown only when a result object exists.
            if (result == null || !result.getRet().equals("0")) {
                gv_goods.onRefreshComplete();
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideWaitDialog();
                return;
            }
            pageCount = result.getPageCount();

            // Banner products are read from the "BnnerPrds" array of the same JSON text.
            List<Product> productList = JsonObjectutils.toListObject(json, "BnnerPrds", Product.class);
            // On an empty first page the grid is hidden and the no-data text is shown, and no
            // adapter is created.
            if (productList.size() > 0) {
                gv_goods.setVisibility(View.VISIBLE);
                tv_no_date.setVisibility(View.GONE);
                productListAll.addAll(productList);
                // For the 牛品乐兑 section the adapter gets that name as its mode; all other sections
                // get an empty string.
                if (title.equals("牛品乐兑")) {
                    adapter = new GoodsListGridViewAdapter(getActivity(), productListAll, "牛品乐兑");
                } else {
                    adapter = new GoodsListGridViewAdapter(getActivity(), productListAll, "");
                }
                gv_goods.setAdapter(adapter);
                gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes productListAll, which matches the list the adapter was
                        // given.
                        UIHelper.showGoodsDetails(ShopBannerShowFragment.this.getActivity(), productListAll.get(position).getProductID());

                    }
                });
            } else {
                gv_goods.setVisibility(View.GONE);
                tv_no_date.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // pageNumber is left at 1 here because the first request did not raise it.
            gv_goods.onRefreshComplete();
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };

    /**
     * Handles later banner pages. It does not touch pageCount or replace the adapter; it appends
     * to productListAll and notifies the existing adapter.
     */
    private final AsyncHttpResponseHandler BannerPrdResponse2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            gv_goods.onRefreshComplete();
            hideWaitDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result == null || !result.getRet().equals("0")) {
                gv_goods.onRefreshComplete();
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideWaitDialog();
                // Undoes the increment from mHandler, so the next pull-up asks for the same page
                // again. For example, if page 3 fails, pageNumber goes back to 2 and the next pull
                // requests 3.
                pageNumber -= 1;
                return;
            }


            List<Product> productList = JsonObjectutils.toListObject(json, "BnnerPrds", Product.class);
            // An empty page changes neither the list nor pageNumber.
            if (productList.size() > 0) {
                productListAll.addAll(productList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            gv_goods.onRefreshComplete();
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
            pageNumber -= 1;
        }
    };


    /**
     * Handles page 1 of a section in the same way as BannerPrdResponse, but reads the "QetPrds"
     * array.
     */
    private final AsyncHttpResponseHandler ZhuanquResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            gv_goods.onRefreshComplete();
            hideWaitDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result == null || !result.getRet().equals("0")) {
                gv_goods.onRefreshComplete();
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideWaitDialog();
                return;
            }

            pageCount = result.getPageCount();
            List<Product> productList = JsonObjectutils.toListObject(json, "QetPrds", Product.class);
            if (productList.size() > 0) {
                productListAll.addAll(productList);
                if (title.equals("牛品乐兑")) {
                    adapter = new GoodsListGridViewAdapter(getActivity(), productListAll, "牛品乐兑");
                } else {
                    adapter = new GoodsListGridViewAdapter(getActivity(), productListAll, "");
                }
                gv_goods.setAdapter(adapter);
                gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UIHelper.showGoodsDetails(ShopBannerShowFragment.this.getActivity(), productListAll.get(position).getProductID());

                    }
                });
            } else {
                // Unlike the banner case, the views are not swapped; only a toast reports the
                // empty result.
                AppContext.showToast("暂无商品");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            gv_goods.onRefreshComplete();
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };

    /**
     * Handles later section pages: it appends "QetPrds" products and notifies the adapter built
     * for page 1.
     */
    private final AsyncHttpResponseHandler ZhuanquResponse2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            gv_goods.onRefreshComplete();
            hideWaitDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result == null || !result.getRet().equals("0")) {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideWaitDialog();
                // The same rollback as in the banner handler, so a failed page is requested again
                // on the next pull.
                pageNumber -= 1;
                return;
            }

            List<Product> productList = JsonObjectutils.toListObject(json, "QetPrds", Product.class);
            if (productList.size() > 0) {
                productListAll.addAll(productList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            gv_goods.onRefreshComplete();
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
            // A network failure also undoes the increment made in mHandler.
            pageNumber -= 1;
        }
    };
}
