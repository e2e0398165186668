/*
 * Shows a product's details and lets the user add it to the cart or buy it. After the view is
 * created, fields are bound, a broadcast receiver is registered and the product is requested by
 * the id from the arguments; that reply fills the picture carousel and its indicator dots, the
 * text fields, and a two-page pager for intro and reviews linked to the tab bar. Add to cart and
 * buy both open a spec dialog and differ only in the flag. The dialog loads the property list, a
 * broadcast with the chosen spec triggers a stock request that enables the confirm button, and
 * confirm checks whether buying is allowed before adding a cart entry. The network callbacks share
 * state with the dialog (product, productId, count, getId, flag and the dialog's views), so they
 * rely on showDialogSize having run first.
 */
package net.brareto.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.DailogGoodsDetailsAdpater;
import net.brareto.app.adapter.GoodsParamsListAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Cart;
import net.brareto.app.bean.DailogService;
import net.brareto.app.bean.Product;
import net.brareto.app.bean.ProductPropertInfo;
import net.brareto.app.bean.Result;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.dialog.GoodsDetailsServiceDialog;
import net.brareto.app.ui.dialog.GoodsParamsDialog;
import net.brareto.app.util.ImageLoaderUtils;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.widget.ListViewForScrollView;

/**
 * 商品详情
 */
public class GoodsDetailsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Stored in onAttach and used by the receiver's stock request.
     */
    Activity activity;

    @InjectView(R.id.id_top_banner)
    LinearLayout linearLayout_banner;
    @InjectView(R.id.relativelayout)
    RelativeLayout relativeLayout;        //轮播图控件

    @InjectView(R.id.id_horizontalmenu)
    TabLayout tabLayout_Title;          //商品图文详情评价标签

    @InjectView(R.id.fragment_goods_details_imgfanhui)
    ImageView imageView_FanHui;      //返回上一级

    @InjectView(R.id.fragment_goods_details_imggouwuche)
    ImageView imageView_GouWuChe;    //购物车

    @InjectView(R.id.fragment_goods_details_more)
    RelativeLayout relativeLayout_More;    //标签详情

    @InjectView(R.id.fragment_goods_details_viewPager)
    ViewPager viewPager_Show;               //图片

    @InjectView(R.id.id_viewpager)
    ViewPager viewPager_Fragment;               //图文和评价Framgent

    @InjectView(R.id.fragment_goods_details_shoppingcar)
    LinearLayout linearLayout_ShoppingCar;

    @InjectView(R.id.fragment_goods_details_buy)
    LinearLayout linearLayout_Buy;          //购买

    @InjectView(R.id.fragment_goods_details_title)
    TextView textView_Title;

    @InjectView(R.id.fragment_goods_details_price)
    TextView textView_Price;

    @InjectView(R.id.fragment_goods_details_xiaoliang)
    TextView textView_XiaoLiang;

    @InjectView(R.id.fragment_goods_details_cu)
    TextView textView_Cu;

    @InjectView(R.id.fragment_goods_details_ll)
    LinearLayout ll;

    /**
     * One dot per product picture, sized in the product callback; it stays null until that reply
     * arrives, and the page-change callbacks index into it.
     */
    ImageView[] imageViews_Indicator;      //指示器
    /**
     * Quantity in the spec dialog: reset to 1 each time the dialog opens, kept at 1 or more by the
     * minus button, and sent as the cart number.
     */
    int count;
    List<ImageView> imageViews = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<DailogService> dailogServices = new ArrayList<DailogService>();
    GoodsDetailsServiceDialog goodsDetailsServiceDialog;
    private GoodsParamsDialog goodsParamsDialog = null;
    List<ProductPropertInfo> productPropertInfos;
    ListViewForScrollView rv_params;
    ProgressBar progressBar;
    Product product;
    int productId;

    /**
     * true for add to cart, false for buy; addCaratResponse reads it to pick between a toast and
     * the payment screen.
     */
    boolean flag;
    /**
     * Spec selection from the last GoodsDetailsRefresh broadcast; cleared when the dialog is
     * reopened.
     */
    Map<String, String> maps;

    /**
     * These four dialog views are reassigned each time showDialogSize runs, so the callbacks write
     * to the dialog that was opened last.
     */
    TextView tv_count;
    TextView tv_pircle;
    TextView stock;
    TextView tv_commit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_details, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initData, which reads relativeLayout's layout params.
        ButterKnife.inject(this, view);
        initData();
        // initView shows the wait dialog, which the product request's callback hides.
        initView();
    }

    private void initView() {
        showWaitDialog();
        imageView_FanHui.setOnClickListener(this);
        viewPager_Show.setOnPageChangeListener(this);
        imageView_GouWuChe.setOnClickListener(this);
        linearLayout_ShoppingCar.setOnClickListener(this);
        linearLayout_Buy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter("GoodsDetailsRefresh");
        // Both actions reach the receiver, but onReceive acts only on GoodsDetailsRefresh.
        intentFilter.addAction("Page3refresh2");
        // Registered on the activity; onDestroy unregisters it.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        //加载数据
        if (getArguments() != null) {
            // Falls back to -1 when the key is missing, and that value is still sent in the
            // request.
            productId = getArguments().getInt("productId", -1);
            NBWebApi.getProductRequest(getActivity(), productId, "10", getProductRequestHander);
        }
        // List order fixes the pager pages: position 0 is the intro, position 1 the reviews.
        fragments.add(new GoodsDetailsFragmentIntro());
        fragments.add(new GoodsDetailsFragmentAssess());
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // The cast requires the carousel's parent to be a LinearLayout. Example: on a 1080 px wide
        // screen the carousel becomes 1080 x 1080.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // 轮播图区域设为以屏幕宽度为边长的正方形
        params.height = d.getWidth();
        params.width = d.getWidth();
        relativeLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jian:
                // Example: at 3 a tap gives 2; at 1 nothing changes.
                if (count > 1) {
                    count--;
                    tv_count.setText(count + "");
                }
                break;
            case R.id.btn_add:
                count++;
                tv_count.setText(count + "");
                break;
            case R.id.commit:
                // The dialog closes before the check; IsCanBuyResponse then reads count and getId
                // as they stand.
                goodsParamsDialog.dismiss();
                NBWebApi.IsCanBuyRequest(getActivity(), productId, "57", IsCanBuyResponse);
                break;
            case R.id.dialoggoodsdetailclose:
                goodsDetailsServiceDialog.dismiss();
                break;
            case R.id.fragment_goods_details_imgfanhui:      //返回
                getActivity().finish();
                break;
            case R.id.fragment_goods_details_imggouwuche:    //前往购物车
                UIHelper.showGoodsCart(getActivity(), "isBack");
                break;
            case R.id.fragment_goods_details_shoppingcar:
                // The flag is set before the dialog opens so the later callbacks know which button
                // started the flow.
                flag = true;
                showDialogSize();
                break;
            case R.id.fragment_goods_details_buy:
                flag = false;
                showDialogSize();
                break;
            default:
                break;
        }
    }

    //属性尺寸Dialog
    private void showDialogSize() {
        // Without the product (its request failed) there is nothing to choose from.
        if (product == null) return;
        // The map is the one taken from the last broadcast, so clearing it drops the previous spec
        // choice.
        if (maps != null) {
            maps.clear();
        }
        count = 1;
        View view = LinearLayout.inflate(getActivity(), R.layout.dialog_goods_params, null);
        goodsParamsDialog = GoodsParamsDialog.createDialog(getActivity(), view);
        goodsParamsDialog.show();
        rv_params = (ListViewForScrollView) view.findViewById(R.id.rv_params);
        TextView tv_jian = (TextView) view.findViewById(R.id.btn_jian);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tv_count = (TextView) view.findViewById(R.id.btn_count);
        tv_pircle = (TextView) view.findViewById(R.id.dialog_pircle);
        ImageView image = (ImageView) view.findViewById(R.id.dialog_image);
        stock = (TextView) view.findViewById(R.id.dialog_stock);
        tv_pircle.setText("￥" + product.getPrice());
        // Shows the first product picture as the dialog thumbnail when that entry is not null.
        if (product.getPicList().get(0) != null) {
            ImageLoader.getInstance().displayImage(product.getPicList().get(0), image, ImageLoaderUtils.getOption());
        }
        TextView tv_add = (TextView) view.findViewById(R.id.btn_add);
        tv_commit = (TextView) view.findViewById(R.id.commit);
        // Confirm starts grey and disabled; only a stock reply with stock above 0 enables it.
        tv_commit.setBackgroundColor(getActivity().getResources().getColor(R.color.lighter_gray));
        tv_commit.setEnabled(false);
        tv_commit.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // The progress bar shown next stays up until mHandlerGetProductPropert hides it.
        NBWebApi.getProductPropertListRequest(getActivity(), productId, "14", mHandlerGetProductPropert);
        progressBar.setVisibility(View.VISIBLE);
    }

    //服务说明Dialog
    private void showDialogService() {
        View view = View.inflate(getActivity(), R.layout.dialoggoodsdetailsview, null);
        goodsDetailsServiceDialog = GoodsDetailsServiceDialog.creatGoodsDetailsServiceDialog(getActivity(), view);
        goodsDetailsServiceDialog.show();
        TextView textView_Close = (TextView) view.findViewById(R.id.dialoggoodsdetailclose);
        ListView listView = (ListView) view.findViewById(R.id.dialoggoodsdetailslistview);
        for (int i = 0; i < 10; i++) {
            dailogServices.add(new DailogService("", "dddddddddddddddd", "fhhhhhhhhhhhhhhhhhhhhhh"));
        }
        DailogGoodsDetailsAdpater dailogGoodsDetailsAdpater = new DailogGoodsDetailsAdpater(getActivity(), dailogServices);
        listView.setAdapter(dailogGoodsDetailsAdpater);
        textView_Close.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Highlights the first dot while scrolling from page 0, since onPageSelected is not called
        // for the initial page.
        if (prove == 0) {
            imageViews_Indicator[0].setImageResource(R.drawable.selectindicator);
        }
    }

    /**
     * Index of the highlighted indicator dot; starts at 0 to match the first carousel page.
     */
    int prove = 0;

    @Override
    public void onPageSelected(int position) {
        // Example: with prove 0, selecting page 2 highlights dot 2, resets dot 0 and sets prove to
        // 2.
        if (prove == position) {
            imageViews_Indicator[position].setImageResource(R.drawable.selectindicator);
        } else {
            imageViews_Indicator[position].setImageResource(R.drawable.selectindicator);
            imageViews_Indicator[prove].setImageResource(R.drawable.indicator);
            prove = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A selection is used only while the spec dialog is showing; otherwise the broadcast
            // is ignored.
            if (intent.getAction().equals("GoodsDetailsRefresh") && goodsParamsDialog != null && goodsParamsDialog.isShowing()) {
                maps = (Map<String, String>) intent.getSerializableExtra("map");
                getId = "";
                // Joins the selected values with a trailing comma in the map's iteration order,
                // e.g. values 3 and 7 give "3,7,". getId is later sent as the cart's sType.
                for (String key : maps.keySet()) {
                    String sType = maps.get(key);
                    getId = getId + sType + ",";
                }
                NBWebApi.getProductStockRequest(activity, productId, getId, "44", getProductStockRequestHandler);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    String getId = "";
    //*************************************以下为网络请求回调*****************************************//
    private final AsyncHttpResponseHandler addCaratResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            String data = new String(responseBody);
            Result resultBean = JSONSerializer.deserialize(data, Result.class);
            if (resultBean != null && resultBean.getRet().equals("0")) {
                // true shows a success toast; false opens payment with the new cart id, so buying
                // also goes through a cart entry.
                if (flag) {
                    AppContext.showToast("加入购物车成功");
                } else {
                    int cartID = resultBean.getCartID();
                    UIHelper.showCartPay(getActivity(), cartID + "", "details");
                }
            } else {
                if (resultBean != null)
                    ToastUtil.show(getActivity(), resultBean.getError());
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };

    private final AsyncHttpResponseHandler IsCanBuyResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            String data = new String(responseBody);
            Result resultBean = JSONSerializer.deserialize(data, Result.class);
            if (resultBean != null && resultBean.getRet().equals("0")) {
                // When buying is not allowed, a message says the item can be bought only once.
                if (resultBean.isCanBuy()) {
                    // The cart entry is built from the current count, the getId spec string and
                    // the product's type.
                    Cart cart = new Cart();
                    cart.setProductID(productId);
                    cart.setNumber(count);
                    cart.setsType(getId);
                    cart.setProductType(product.getProductType() + "");
                    // Both branches do the same: with no login token the login screen opens,
                    // otherwise the cart request is sent; flag matters only in addCaratResponse.
                    if (flag) {
                        if (TextUtils.isEmpty(AppContext.getInstance().getLoginInfo().getToken())) {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            NBWebApi.AddCartRequest(getActivity(), cart, "16", addCaratResponse);
                        }
                    } else {
                        if (TextUtils.isEmpty(AppContext.getInstance().getLoginInfo().getToken())) {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            NBWebApi.AddCartRequest(getActivity(), cart, "16", addCaratResponse);
                        }
                    }
                } else {
                    AppContext.showToast("新人专享只能购买一次");
                }
            } else {
                if (resultBean != null)
                    ToastUtil.show(getActivity(), resultBean.getError());
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };
    private final AsyncHttpResponseHandler getProductStockRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hidden first, so the bar is gone whichever branch runs.
            progressBar.setVisibility(View.GONE);
            String data = new String(responseBody);
            Result resultBean = JSONSerializer.deserialize(data, Result.class);
            if (resultBean != null && "0".equals(resultBean.getRet())) {
                try {
                    String strPrice = resultBean.getPrice();
                    tv_pircle.setText("￥" + strPrice);
                    // Stock is parsed as an int. A missing or non-numeric value falls into the
                    // catch, which disables the confirm button.
                    int stocks = Integer.parseInt(resultBean.getStock());
                    // Example: stock "5" turns confirm red and enables it, "0" keeps it grey and
                    // disabled, and "abc" goes to the catch.
                    if (stocks > 0) {
                        tv_commit.setBackgroundResource(R.color.red_main);
                        tv_commit.setEnabled(true);
                    } else {
                        tv_commit.setBackgroundResource(R.color.lighter_gray);
                        tv_commit.setEnabled(false);
                    }
                    // The stock text is updated only when parsing succeeded.
                    stock.setText("库存" + stocks + "件");
                } catch (Exception e) {
                    tv_commit.setBackgroundResource(R.color.lighter_gray);
                    tv_commit.setEnabled(false);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                if (resultBean != null) {
                    ToastUtil.show(getActivity(), resultBean.getError());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
        }
    };

    //获取商品详情
    AsyncHttpResponseHandler getProductRequestHander = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, final Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            // The user may have left the screen before the reply came.
            if (!isAdded()) return;
            String data = new String(responseBody);
            Result result = JSONSerializer.deserialize(data, Result.class);
            if (result != null && "0".equals(result.getRet())) {
                product = JsonObjectutils.toObject(data, "product", Product.class);
                // An exception while building one picture's views skips that picture: its
                // indicator slot stays null and the carousel gets one image fewer.
                imageViews_Indicator = new ImageView[product.getPicList().size()];
                for (int i = 0; i < product.getPicList().size(); i++) {
                    String picUrl = product.getPicList().get(i);
                    try {
                        ImageView imageView = new ImageView(getActivity());
                        ImageView imageView_Indicator = new ImageView(getActivity());
                        imageView_Indicator.setImageResource(R.drawable.indicator);
                        // The 10 px left padding spaces the dots apart.
                        imageView_Indicator.setPadding(10, 0, 0, 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setAdjustViewBounds(true);
                        Picasso.with(getActivity()).load(picUrl).into(imageView);
                        imageViews.add(imageView);
                        ll.addView(imageView_Indicator);
                        imageViews_Indicator[i] = imageView_Indicator;
                    } catch (Exception e) {
                    }
                }
                textView_Title.setText(product.getName());
                textView_Price.setText(product.getPrice());
                textView_XiaoLiang.setText("月销" + product.getSaleNum() + "笔");
                textView_Cu.setText(product.getFreePost());
                // Set after the loop because the adapter reads the imageViews list filled above.
                viewPager_Show.setAdapter(new ViewPagerAdpater());
                // The product id reaches the child pages through the bundle set in the adapter's
                // getItem.
                viewPager_Fragment.setAdapter(new ViewPagerFragmentAdpater(getChildFragmentManager(), product.getProductID()));
                // These two listeners keep the tab bar and the pager in sync in both directions.
                viewPager_Fragment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout_Title));
                tabLayout_Title.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager_Fragment));
            } else {
                hideWaitDialog();
                if (result != null)
                    ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideWaitDialog();
        }
    };

    //获取所有分类属性
    AsyncHttpResponseHandler mHandlerGetProductPropert = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, final Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            String data = new String(responseBody);
            Result result = JSONSerializer.deserialize(data, Result.class);
            if (result != null && result.getRet().equals("0")) {
                // Stock shown here comes from the property reply, before any spec is chosen.
                stock.setText("库存" + result.getStock() + "件");
                productPropertInfos = JsonObjectutils.toListObject(data, "list", ProductPropertInfo.class);
                GoodsParamsListAdapter goodsParamsListAdapter = new GoodsParamsListAdapter(getActivity(), productPropertInfos, 1, null);
                rv_params.setAdapter(goodsParamsListAdapter);
            } else {
                progressBar.setVisibility(View.GONE);
                if (result != null)
                    ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtil.show(getActivity(), "网络出错");
            progressBar.setVisibility(View.GONE);
        }
    };

    //轮播图适配器
    class ViewPagerAdpater extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key is its ImageView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removes the view from the container; the list keeps it so the page can be
            // re-added later.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }

    //图文和评价Fragment适配器
    class ViewPagerFragmentAdpater extends FragmentPagerAdapter {
        private int poroductID;

        public ViewPagerFragmentAdpater(FragmentManager fm, int poroductID) {
            super(fm);
            this.poroductID = poroductID;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", poroductID);
            // The fragments are built once in initData; this sets their arguments when the pager
            // first asks for that page.
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Two pages, intro and reviews.
            return fragments.size();
        }
    }
}
