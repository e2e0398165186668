/*
 * Loads a paged product list from NBWebApi and shows it in rv_good_list, with three sort buttons,
 * a search bar, a back button and a scroll-to-top button. initView sends the first page request to
 * GetProductListResponse, which builds the adapter and the load-more setup. Sort taps clear
 * productListAll, reset pageNum to 1 and request again through GetProductListResponse2, as does
 * each load-more routed through mHandler. Every request carries typeID, citySiteID, pageSize,
 * pageNum and OrderByType, plus productName unless type is "page1".
 */
package net.brareto.app.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.GoodsListRecycleAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Product;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.SharedPreferencesUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.widget.CustomGridViewLayoutManager;

import recycleViewRefreshLibrary.RefreshRecyclerView;
import recycleViewRefreshLibrary.adapter.RefreshRecyclerViewAdapter;
import recycleViewRefreshLibrary.listener.OnLoadMoreListener;
import recycleViewRefreshLibrary.manager.RecyclerMode;
import recycleViewRefreshLibrary.manager.RecyclerViewManager;

public class GoodsListFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.img_back)
    ImageView img_back;
    @InjectView(R.id.ll_goods_search)
    LinearLayout ll_goods_search;
    @InjectView(R.id.rv_good_list)
    RefreshRecyclerView rv_good_list;
    @InjectView(R.id.img_huigun)
    ImageView img_huigun;
    @InjectView(R.id.rb_xinpin)
    ImageButton rb_xinpin;
    @InjectView(R.id.rb_xiaoliang)
    ImageButton rb_xiaoliang;
    @InjectView(R.id.rb_jiage)
    ImageButton rb_jiage;
    @InjectView(R.id.tv_search_result)
    TextView tv_search_result;
    @InjectView(R.id.tv_no_date)
    TextView tv_no_date;

    /**
     * Null until a non-empty page arrives; GetProductListResponse2 checks it to choose between
     * building the adapter and notifying it.
     */
    GoodsListRecycleAdapter adapter;
    /**
     * Products loaded so far for the current sort, in page order; the adapter is built over this
     * list and item clicks index into it.
     */
    List<Product> productListAll = new ArrayList<>();

    /**
     * Total pages as last reported by the server; the load-more handler stops requesting once
     * pageNum passes it.
     */
    int pageCount;
    int pageSize = 10;
    /**
     * Page number sent with the next request, starting at 1; every sort change puts it back to 1.
     */
    int pageNum = 1;
    /**
     * Picks the next price order: true makes the next rb_jiage tap use PriceDesc, false makes it
     * use PriceAsc, and the other two sort buttons set it back to true.
     */
    boolean jiage = true;
    int SaleDesc = 3;//销量 (从高到低)
    int AddTimeDesc = 5;//上架時間 (從高到低)
    int PriceAsc = 6;//價格 (從低到高)
    int PriceDesc = 7;//價格 (從高到低)
    /**
     * Sort code sent with every request; it starts as AddTimeDesc to match rb_xinpin being
     * selected in initData.
     */
    int OrderByType = AddTimeDesc;

    String productName = "";
    String typeID;
    String citySiteID;
    /**
     * When equal to "page1", every request goes through GetProductListMoreRequest, which takes no
     * productName; any other value, null included, uses GetProductListRequest.
     */
    String type;

    /**
     * Message code posted by the load-more listener and handled by mHandler.
     */
    private final static int LOAD_MORE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_goods_list, null);
        ButterKnife.inject(this, view);
        // initView sends the first request; initData then selects rb_xinpin and wires the click
        // listeners.
        initView(view);
        initData();
        return view;
    }

    /**
     * Serves only the first request, sent from initView; on a non-empty page it builds a new
     * adapter over productListAll and binds it through initRefresh.
     */
    private final AsyncHttpResponseHandler GetProductListResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            rv_good_list.onRefreshCompleted();
            hideWaitDialog();
            // The body is decoded with the platform default charset and read twice: once as Result
            // for ret, error and pageCount, and once for the "list" array of products.
            String result = new String(responseBody);
            Result res = JSONSerializer.deserialize(result, Result.class);
            // Only a ret of "0" counts as success; any other ret, or a body that does not parse,
            // takes the error branch, which shows the server's error text when there is a Result.
            if(res != null && res.getRet().equals("0")){
                pageCount = res.getPageCount();
                List<Product> temp = JsonObjectutils.toListObject(result, "list", Product.class);
                if (temp.size() > 0) {
                    tv_no_date.setVisibility(View.GONE);
                    rv_good_list.setVisibility(View.VISIBLE);
                    productListAll.addAll(temp);
                    adapter = new GoodsListRecycleAdapter(getActivity(), productListAll);
                    initRefresh();
                    rv_good_list.onRefreshCompleted();
                } else {
                    // An empty first page hides the list and builds no adapter, so load-more stays
                    // unset until a sort returns rows.
                    tv_no_date.setVisibility(View.VISIBLE);
                    rv_good_list.setVisibility(View.GONE);
                    rv_good_list.onRefreshCompleted();
                }
            }else{
                if(res != null)
                    ToastUtil.show(getActivity(), res.getError());
                hideWaitDialog();
                rv_good_list.onRefreshCompleted();
            }

        }

        // pageNum is left unchanged here, since this handler only ever serves page 1.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
            rv_good_list.onRefreshCompleted();
        }
    };

    /**
     * Handler for sort changes and further pages. It appends and notifies, and creates the adapter
     * when no first page has built it (a sort after an empty or failed first page).
     */
    private final AsyncHttpResponseHandler GetProductListResponse2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            rv_good_list.onRefreshCompleted();
            hideWaitDialog();
            String result = new String(responseBody);
            Result res = JSONSerializer.deserialize(result, Result.class);
            if(res != null && res.getRet().equals("0")){
                // pageCount is refreshed on each success, so a sort that yields fewer pages also
                // limits later load-more requests.
                pageCount = res.getPageCount();
                List<Product> temp = JsonObjectutils.toListObject(result, "list", Product.class);
                // Rows are added to whatever productListAll holds: sort taps clear it first and
                // load-more does not, so pages pile up in order.
                if (temp.size() > 0) {
                    tv_no_date.setVisibility(View.GONE);
                    rv_good_list.setVisibility(View.VISIBLE);
                    productListAll.addAll(temp);
                    if (adapter == null) {
                        adapter = new GoodsListRecycleAdapter(getActivity(), productListAll);
                        initRefresh();
                    } else
                        adapter.notifyDataSetChanged();
                    rv_good_list.onRefreshCompleted();
                } else {
                    rv_good_list.onRefreshCompleted();
                    tv_no_date.setVisibility(View.VISIBLE);
                    rv_good_list.setVisibility(View.GONE);
                }
            }else{
                if(res != null)
                    ToastUtil.show(getActivity(), res.getError());
                hideWaitDialog();
                rv_good_list.onRefreshCompleted();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
            rv_good_list.onRefreshCompleted();
            // A failed further page is asked for again by the next load-more.
            if (pageNum > 1) pageNum--;
        }
    };

    /**
     * 上拉加载
     */
    public void initRefresh() {
        View.inflate(getActivity(), R.layout.recycler_header, null);
        // Only the footer is attached to the manager; pull-up load-more is reported through the
        // listener below.
        View footer = View.inflate(getActivity(), R.layout.recycler_footer, null);
        RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity()))
                .setMode(RecyclerMode.BOTTOM)
                .addFooterView(footer)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The listener only posts LOAD_MORE with a 500 ms delay; mHandler does the
                        // page arithmetic and sends the request.
                        Message msg = new Message();
                        msg.what = LOAD_MORE;
                        mHandler.sendMessageDelayed(msg, 500);

                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // position is used directly as an index into productListAll, so the rows
                        // must keep the same order as that list.
                        Product product = productListAll.get(position);
                        UIHelper.showGoodsDetails(getActivity(), product.getProductID());

                    }
                })
                .into(rv_good_list, getActivity());
        // The LinearLayoutManager given to with() is followed by this CustomGridViewLayoutManager,
        // built with 2, once into() has bound rv_good_list.
        RecyclerViewManager.setLayoutManager(new CustomGridViewLayoutManager(getActivity(), 2));
    }


    @Override
    public void onClick(View v) {
        // The plain image for rb_jiage, put back whenever one of the other two sorts is picked.
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.goods_jiage);

        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.ll_goods_search:
                UIHelper.showGoodsSearch(getActivity(), tv_search_result.getText().toString());
                break;
            case R.id.rb_xinpin:
                // At most one of rb_xinpin and rb_xiaoliang is selected at a time; rb_jiage shows
                // its state through its image instead.
                rb_xinpin.setSelected(true);
                rb_xiaoliang.setSelected(false);
                rb_jiage.setImageBitmap(drawableToBitamp(drawable));

                OrderByType = AddTimeDesc;
                // Resetting jiage means the next price tap starts with PriceDesc.
                jiage = true;
                // Clearing the list and returning to page 1 makes the response replace what is
                // shown, because GetProductListResponse2 appends to an empty list.
                productListAll.clear();
                pageNum = 1;
                if (type != null && type.equals("page1")) {
                    NBWebApi.GetProductListMoreRequest(getActivity(), typeID, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                } else
                    NBWebApi.GetProductListRequest(getActivity(), typeID, productName, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                showWaitDialog();
                break;
            case R.id.rb_xiaoliang:
                rb_xinpin.setSelected(false);
                rb_xiaoliang.setSelected(true);
                rb_jiage.setImageBitmap(drawableToBitamp(drawable));

                OrderByType = SaleDesc;
                jiage = true;
                productListAll.clear();
                pageNum = 1;
                if (type != null && type.equals("page1")) {
                    NBWebApi.GetProductListMoreRequest(getActivity(), typeID, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                } else
                    NBWebApi.GetProductListRequest(getActivity(), typeID, productName, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                showWaitDialog();
                break;
            case R.id.rb_jiage:
                rb_xinpin.setSelected(false);
                rb_xiaoliang.setSelected(false);
                Drawable drawable_jiage_s = getActivity().getResources().getDrawable(R.drawable.goods_jiage_s);
                Drawable drawable_jiage_x = getActivity().getResources().getDrawable(R.drawable.goods_jiage_x);

                // Taps alternate: the first gives PriceDesc (7) with goods_jiage_x, the second
                // gives PriceAsc (6) with goods_jiage_s, and so on until another sort resets
                // jiage.
                if (jiage) {
                    rb_jiage.setImageBitmap(drawableToBitamp(drawable_jiage_x));
                    OrderByType = PriceDesc;//價格 (從高到低)
                    jiage = false;

                } else {
                    rb_jiage.setImageBitmap(drawableToBitamp(drawable_jiage_s));
                    OrderByType = PriceAsc;//價格 (從低到高)
                    jiage = true;
                }
                productListAll.clear();
                pageNum = 1;
                if (type != null && type.equals("page1")) {
                    NBWebApi.GetProductListMoreRequest(getActivity(), typeID, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                } else
                    NBWebApi.GetProductListRequest(getActivity(), typeID, productName, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                showWaitDialog();
                break;
            case R.id.img_huigun:
                // Only scrolls; no data is reloaded.
                rv_good_list.movetoTop();
            default:
                break;
        }
    }

    /**
     * Works only for drawables that are BitmapDrawable; any other type throws ClassCastException
     * at the cast.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    @Override
    public void initView(View view) {
        // citySiteID comes from shared preferences and the rest from the arguments, which must be
        // set or getString throws NullPointerException.
        citySiteID = SharedPreferencesUtils.getSharedPreferences(getActivity(), "citySiteID");
        Bundle bundle = getArguments();
        typeID = bundle.getString("typeID");
        productName = bundle.getString("productName");
        // The same productName is handed to the search screen when ll_goods_search is tapped.
        tv_search_result.setText(productName);
        type = bundle.getString("type");

        // Here pageNum is still 1 and OrderByType is still AddTimeDesc, since nothing has changed
        // them yet.
        if (type != null && type.equals("page1")) {
            NBWebApi.GetProductListMoreRequest(getActivity(), typeID, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse);
        } else
            NBWebApi.GetProductListRequest(getActivity(), typeID, productName, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse);

        showWaitDialog();
    }

    @Override
    public void initData() {
        super.initData();
        // Matches the starting OrderByType, AddTimeDesc.
        rb_xinpin.setSelected(true);
        // All six views share onClick, which dispatches on the view id.
        img_back.setOnClickListener(this);
        ll_goods_search.setOnClickListener(this);
        img_huigun.setOnClickListener(this);
        rb_xinpin.setOnClickListener(this);
        rb_xiaoliang.setOnClickListener(this);
        rb_jiage.setOnClickListener(this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case LOAD_MORE:
                    // pageNum is raised before the check. With pageCount 3 and pageNum 3 it
                    // becomes 4, which exceeds 3, so only the toast shows. It stays past pageCount
                    // until a sort resets it to 1.
                    pageNum++;
                    if (pageNum > pageCount) {
                        Toast.makeText(getActivity(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                        rv_good_list.onRefreshCompleted();
                    } else {
                        // Uses the same API choice as initView, but with the second handler so
                        // that rows are appended.
                        if (type != null && type.equals("page1")) {
                            NBWebApi.GetProductListMoreRequest(getActivity(), typeID, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                        } else
                            NBWebApi.GetProductListRequest(getActivity(), typeID, productName, citySiteID, "0", "" + pageSize, "" + pageNum, "" + OrderByType, "12", GetProductListResponse2);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideWaitDialog();
        // Drops a load-more still waiting out its 500 ms delay, so it cannot send a request after
        // the fragment is destroyed.
        mHandler.removeMessages(LOAD_MORE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the wait dialog whenever the fragment stops, even if a request is still running.
        hideWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 禁止在加载中下拉刷新
         */
        rv_good_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so rv_good_list receives no touch events
                // while isRefreshing is true. The listener is set again on each resume, replacing
                // the previous one.
                if (rv_good_list.isRefreshing())
                    return true;
                else
                    return false;
            }

        });
    }
}
