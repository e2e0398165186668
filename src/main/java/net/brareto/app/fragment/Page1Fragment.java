/*
 * Runs a page built from the AppIndexRequest response: inflates fragment_page1, binds its views,
 * then fills a banner carousel and rows of product tiles. Each tile's product id is kept as its
 * image's tag, and onClick reads it back, so a click before a successful load shows a toast. A
 * Baidu LocationClient reports the city once per fragment instance, and a city picked elsewhere
 * returns through onActivityResult into SharedPreferences. One response handler, mhandler, serves
 * the first load, retry and pull-to-refresh, switching between content and error panel. A Handler
 * runs the delayed refresh and the timed close of the location alert.
 */
package net.brareto.app.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.adapter.BannerPagerAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.AppBannerData;
import net.brareto.app.bean.AppPrdType;
import net.brareto.app.bean.AppSinglePrd;
import net.brareto.app.bean.PreferentialData;
import net.brareto.app.bean.Result;
import net.brareto.app.util.DialogHelp;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.SharedPreferencesUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.widget.BannerIndicatorLayout;
import net.brareto.app.widget.BannerView;
import net.brareto.app.widget.RadioImageView;

/**
 * Passes itself as the click listener to every tile, so onClick below dispatches all tile clicks
 * by view id.
 */
public class Page1Fragment extends BaseFragment {

    /**
     * Bound by ButterKnife.inject in onCreateView. The ids must exist in fragment_page1 with
     * matching view classes, or binding throws.
     */
    @InjectView(R.id.fragmentpage1_city) TextView locationCity ;
    @InjectView(R.id.fragmentpage1_random3)  TextView textView_Random3;
    @InjectView(R.id.fragmentpage1_random)  TextView textView_Random;
    @InjectView(R.id.fragmentpage1_random2)  TextView textView_Random2;
    @InjectView(R.id. banner_view)  BannerView banner_view;
    @InjectView(R.id. banner_indicator_layout)  BannerIndicatorLayout banner_indicator_layout;
    @InjectView(R.id. fragmentpage1_location)  LinearLayout linearLayout_location ;
    @InjectView(R.id. fragmentpage1_search)  LinearLayout linear_Search;
    @InjectView(R.id. fragmentpage1_fan)  LinearLayout linearLayout_Fan;
    @InjectView(R.id. fragmentpage1_song)  LinearLayout linearLayout_Song;
    @InjectView(R.id. fragmentpage1_phone)  LinearLayout linearLayout_Phone;
    @InjectView(R.id. fragmentpage1_shangcheng)  LinearLayout linearLayout_ShangCheng;
    @InjectView(R.id. fragmentpage1_moblell_1)  LinearLayout linearLayout_Moble1;
    @InjectView(R.id. fragmentpage1_moblell_2)  LinearLayout linearLayout_Moble2;
    @InjectView(R.id. fragmentpage1_moble_3)  LinearLayout linearLayout_Moble3;
    @InjectView(R.id. fragmentpage1_moble_4)  LinearLayout linearLayout_Moble4;
    @InjectView(R.id. fragmentpage1_moble_5)   LinearLayout linearLayout_Moble5;

    @InjectView(R.id. fragmentpage1_mobleim_1)  ImageView imageView_Moble1;
    @InjectView(R.id. fragmentpage1_mobleim_2)  RadioImageView imageView_Moble2;
    @InjectView(R.id. fragmentpage1_mobleim_3)  RadioImageView imageView_Moble3;
    @InjectView(R.id. fragmentpage1_mobleim_4)  RadioImageView imageView_Moble4;
    @InjectView(R.id. fragmentpage1_mobleim_5)  RadioImageView imageView_Moble5;

    @InjectView(R.id. fragmentpage1_n_5)  LinearLayout  linearLayout_N5 ;
    @InjectView(R.id. fragmentpage1_n_6)  LinearLayout  linearLayout_N6 ;
    @InjectView(R.id. fragmentpage1_nll_1)  LinearLayout  linearLayout_N1 ;
    @InjectView(R.id. fragmentpage1_nll_2)  LinearLayout  linearLayout_N2 ;
    @InjectView(R.id. fragmentpage1_nll_3)  LinearLayout  linearLayout_N3 ;
    @InjectView(R.id. fragmentpage1_nll_4)  LinearLayout  linearLayout_N4 ;

    @InjectView(R.id. fragmentpage1_nim_1)  ImageView imageView_Nb1;
    @InjectView(R.id. fragmentpage1_nim_2)  RadioImageView imageView_Nb2;
    @InjectView(R.id. fragmentpage1_nim_3)  RadioImageView imageView_Nb3;
    @InjectView(R.id. fragmentpage1_nim_4)  ImageView imageView_Nb4;
    @InjectView(R.id. fragmentpage1_nim_5s)  RadioImageView  imageView_Nb5;
    @InjectView(R.id. fragmentpage1_nim_6)  RadioImageView imageView_Nb6;

    @InjectView(R.id. fragmentpage1_girlim_1)  ImageView imageView_Girl1;
    @InjectView(R.id. fragmentpage1_girlim_2)  RadioImageView imageView_Girl2;
    @InjectView(R.id. fragmentpage1_girlim_3)  RadioImageView imageView_Girl3;
    @InjectView(R.id. fragmentpage1_girlim_4)  RadioImageView imageView_Girl4;
    @InjectView(R.id. fragmentpage1_girlim_5)  RadioImageView  imageView_girl5 ;

    @InjectView(R.id. fragmentpage1_replaceim_1)  ImageView  imageView_Replace1 ;
    @InjectView(R.id. fragmentpage1_replaceim_2)  RadioImageView  imageView_Replace2 ;
    @InjectView(R.id. fragmentpage1_replaceim_3)  RadioImageView  imageView_Replace3 ;
    @InjectView(R.id. fragmentpage1_replaceim_4)  RadioImageView  imageView_Replace4 ;
    @InjectView(R.id. fragmentpage1_replaceim_5)  RadioImageView  imageView_Replace5 ;

    @InjectView(R.id. fragmentpage1_more)  LinearLayout linearLayout_More ;
    @InjectView(R.id. fragmentpage1_more2)  LinearLayout linearLayout_More2 ;
    @InjectView(R.id. fragmentpage1_more3)  LinearLayout  linearLayout_More3 ;
    @InjectView(R.id. fragmentpage1_more4)  LinearLayout linearLayout_More4 ;
    @InjectView(R.id. id_swiperefreshLayout)   SwipeRefreshLayout swiperefreshlayout;
    @InjectView(R.id.ll_network_error)  LinearLayout ll_network_error;
    @InjectView(R.id.tv_network_error) TextView tv_network_error;
    /**
     * City label fallback. It starts as a fixed city name, then takes the located or picked city;
     * handleMessage writes it to locationCity after each message.
     */
    String fragmentCity="郑州";
    /**
     * Name from the last city pick; initData prefers it over fragmentCity when it is non-empty.
     */
    String citys;
    /**
     * The id halves of the three category type names, so "Phones;15" gives "15". onSuccess sets
     * them, and the more2, more3 and more4 tiles hand them to showGoods; they are null until the
     * first successful load.
     */
    String pdi_prd_pic_url;String textView_RandomId1,textView_RandomId2,textView_RandomId3;
    /**
     * client is created and started by initLocation.
     */
    LocationClient client;boolean pdi_prd_pic_type;int flag;
    /**
     * The alert shown when the located city is not matched; handler message 0 dismisses it.
     */
    AlertDialog dialog;
    boolean aBoolean;
    LocalBroadcastManager broadcastManager;
    BroadcastReceiver mItemViewListClickReceiver;
    List<AppBannerData> appBannerDatas;
    Intent intent;
    /**
     * Shared wait dialog: null while none exists, reused by showProgressDialog, and set back to
     * null by hideProgressDialog after dismiss.
     */
    ProgressDialog _waitDialog;//dialog
    /**
     * isFirst turns true once initLocation has run, so a recreated view does not start a second
     * LocationClient. isContainCity is set only by the location callback and stays true once set.
     */
    boolean isFirst,isContainCity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
          super.setUserVisibleHint(isVisibleToUser);
          if (isVisibleToUser) {
              if (aBoolean) {
                  aBoolean=false;
              }
          }
    }

    List<AppPrdType> prdType;
    /**
     * Creates the dialog through DialogHelp only when none exists, then updates its text and shows
     * it. The second null check skips showing if creation produced nothing. Repeated requests
     * before a hide reuse the one dialog.
     */
    public ProgressDialog showProgressDialog(final String message) {
        if (_waitDialog == null) {
            _waitDialog = DialogHelp.getWaitDialog(getActivity(),message);
        }
        if (_waitDialog != null) {
            _waitDialog.setMessage(message);
            _waitDialog.show();
        }
        return _waitDialog;
    }
    /**dialog dismiss*/
    public void hideProgressDialog() {
        // Setting the field to null after dismiss makes the next show build a fresh dialog. If
        // dismiss throws, the exception is printed and the field keeps the old dialog. onSuccess
        // and onFinish both call this, so the second call finds null and does nothing.
        if (_waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Inflates without a parent, so the root's layout_ attributes from XML are not applied against
     * container. Binding happens here so that initView in onViewCreated can use the fields.
     * citySiteID is reset to "0" on every view creation, so the first city pick with any other id
     * counts as a change in onActivityResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_page1,null);
        ButterKnife.inject(this, view);
        SharedPreferencesUtils.saveSharedPreferences(getActivity(), "citySiteID", "0");
        return view;
    }

    /**
     * initView runs before initData: it registers listeners and sends the index request, and only
     * then does initData start location. The banner listener added last switches pull-to-refresh
     * by the carousel's scroll state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(view);
        banner_view.addOnBannerPageChangeListener(new BannerView.OnBannerPageChangeListener() {
            @Override
            public void onPageScrolled(int screenLeftVisiblePosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh stays enabled only while the banner's scroll state is idle. During
                // a banner drag it is off, so a horizontal swipe is not taken for a pull. The null
                // check covers a callback that arrives after the bound views are cleared.
                if (swiperefreshlayout!=null){
                    swiperefreshlayout.setEnabled(state==ViewPager.SCROLL_STATE_IDLE);
                }

            }
        });
    }

    /**
     * Starts the carousel's automatic paging while the fragment is started, and onStop stops it;
     * the null check skips the call when the banner field is not bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner_view!=null)
            banner_view.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner_view!=null)

            banner_view.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the index request with the fixed argument "9" and mhandler, then shows the wait dialog
     * that mhandler hides. Only the containers of the first row and the preferential group get
     * listeners, while rows two and three listen on their images; onClick's cases follow the same
     * split.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        NBWebApi.AppIndexRequest(getActivity(),"9", mhandler);
        showProgressDialog("正在加载...");
        linearLayout_location.setOnClickListener(this);
        linear_Search.setOnClickListener(this);
        linearLayout_Moble1.setOnClickListener(this);
        linearLayout_Moble2.setOnClickListener(this);
        linearLayout_Moble3.setOnClickListener(this);
        linearLayout_Moble4.setOnClickListener(this);
        linearLayout_Moble5.setOnClickListener(this);
        linearLayout_N1.setOnClickListener(this);
        linearLayout_N2.setOnClickListener(this);
        linearLayout_N3.setOnClickListener(this);
        linearLayout_N4.setOnClickListener(this);
        linearLayout_N5.setOnClickListener(this);
        linearLayout_N6.setOnClickListener(this);
        imageView_Girl1.setOnClickListener(this);
        imageView_Girl2.setOnClickListener(this);
        imageView_Girl3.setOnClickListener(this);
        imageView_Girl4.setOnClickListener(this);
        imageView_girl5.setOnClickListener(this);
        imageView_Replace1.setOnClickListener(this);
        imageView_Replace2.setOnClickListener(this);
        imageView_Replace3.setOnClickListener(this);
        imageView_Replace4.setOnClickListener(this);
        imageView_Replace5.setOnClickListener(this);
        linearLayout_More.setOnClickListener(this);
        linearLayout_More2.setOnClickListener(this);
        linearLayout_More3.setOnClickListener(this);
        linearLayout_More4.setOnClickListener(this);
        linearLayout_Song.setOnClickListener(this);
        linearLayout_Fan.setOnClickListener(this);
        linearLayout_ShangCheng.setOnClickListener(this);
        linearLayout_Phone.setOnClickListener(this);
        // Shows fragmentCity at once; initData may replace it with a picked city.
        locationCity  .setText(fragmentCity);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 2000 ms, then handleMessage sends the request again with mhandler.
                // The spinner stops when onSuccess or onFailure calls setRefreshing(false).
                handler.sendEmptyMessageDelayed(2,2000);
            }
        });
    }
    /**
     * isFirst prevents a second location start on a recreated view. citys is set only by a city
     * pick and wins over fragmentCity whenever it is non-empty.
     */
    public void initData(View view){
        if (!isFirst) {
            initLocation();
        }
        if (!TextUtils.isEmpty(citys)){
            locationCity  .setText(citys);
        }else{
            locationCity  .setText(fragmentCity);
        }
    }
    /**
     * Dispatches on view id. Product tiles read the id that onSuccess stored as the image's tag,
     * and a null tag means no data has arrived yet, which shows a network-error toast. Cases that
     * cast to Integer need an Integer tag. Those that parse "" + tag accept any tag whose text is
     * a number: tag 57 becomes "57", then 57.
     */
    @Override
    public void onClick(View v) {
           switch(v.getId()){
               // Opens the city picker with the current label text; onActivityResult accepts an
               // answer only with request 100 and result 200.
               case R.id. fragmentpage1_location:
                   UIHelper.showCitys(this, locationCity.getText().toString());
                   break;
               case R.id. fragmentpage1_search:
                   UIHelper.showGoodsSearch(getActivity(),"");
                   break;
               // The four entry tiles call showBanner with a fixed number, the "zhuanqu" kind and
               // a fixed title, independent of loaded data.
               case R.id.fragmentpage1_phone:
                   UIHelper.showBanner(getActivity(), 4, "zhuanqu", "三优正品");
                   break;
               case R.id.fragmentpage1_fan:
                   UIHelper.showBanner(getActivity(), 2, "zhuanqu", "全球精选");
                   break;
               case R.id.fragmentpage1_song:
                   UIHelper.showBanner(getActivity(), 1, "zhuanqu", "新人专享");
                   break;
               case R.id.fragmentpage1_shangcheng:
                   UIHelper.showBanner(getActivity(), 3, "zhuanqu", "牛品乐兑");
                   break;
               // Preferential containers map to images by number, nll_1 to Nb1 up to n_6 to Nb6;
               // which product sits in each image follows onSuccess's index order.
               case R.id.fragmentpage1_nll_1:
                   if (imageView_Nb1.getTag()!=null) {
                       UIHelper.showGoodsDetails(getActivity(), (Integer) imageView_Nb1.getTag());
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id.fragmentpage1_nll_2:
                   if (imageView_Nb2.getTag()!=null) {
                       UIHelper.showGoodsDetails(getActivity(), (Integer) imageView_Nb2.getTag());
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id.fragmentpage1_nll_3:
                   if (imageView_Nb3.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Nb3.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id.fragmentpage1_nll_4:
                   if (imageView_Nb4.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Nb4.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id.fragmentpage1_n_5:
                   if (imageView_Nb5.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Nb5.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id.fragmentpage1_n_6:
                   if (imageView_Nb6.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Nb6.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               // more2 opens the list of the first category, more3 the second and more4 the third;
               // an id still null before loading is passed on as null.
               case R.id. fragmentpage1_more2:
                   UIHelper.showGoods(getActivity(), textView_RandomId1, "page1");
                   break;
               case R.id. fragmentpage1_moblell_1:
                   if (imageView_Moble1.getTag()!=null) {
                       UIHelper.showGoodsDetails(getActivity(), (Integer) imageView_Moble1.getTag());
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_moblell_2:
                   if (imageView_Moble2.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Moble2.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_moble_3:
                   if (imageView_Moble3.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Moble3.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_moble_4:
                   if (imageView_Moble4.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Moble4.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_moble_5:
                   if (imageView_Moble5.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Moble5.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_more3:
                   UIHelper.showGoods(getActivity(),textView_RandomId2, "page1");
                   break;
               case R.id. fragmentpage1_girlim_1:
                   if (imageView_Girl1.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Girl1.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_girlim_2:
                   if (imageView_Girl2.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Girl2.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_girlim_3:
                   if (imageView_Girl3.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Girl3.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_girlim_4:
                   if (imageView_Girl4.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Girl4.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_girlim_5:
                   if (imageView_girl5.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_girl5.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_more4:
                   UIHelper.showGoods(getActivity(), textView_RandomId3, "page1");
                   break;
               case R.id. fragmentpage1_replaceim_1:
                   if (imageView_Replace1.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Replace1.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_replaceim_2:
                   if (imageView_Replace2.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Replace2.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_replaceim_3:
                   if (imageView_Replace3.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Replace3.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_replaceim_4:
                   if (imageView_Replace4.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Replace4.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               case R.id. fragmentpage1_replaceim_5:
                   if (imageView_Replace5.getTag()!=null) {
                       int i=Integer.parseInt(""+imageView_Replace5.getTag());
                       UIHelper.showGoodsDetails(getActivity(), i);
                   }else{
                       ToastUtil.show(getActivity(), "网络异常");
                   }
                   break;
               default:break;
           }
    }

    /**
     * Compares the new citySiteID with the stored one before saving it, so the "isCityChange"
     * broadcast fires only on a change: stored "0" and picked "12" broadcast, while picked "0"
     * does not. The broadcast goes through getActivity().sendBroadcast, a system-wide send.
     * fragmentCity takes the picked name, so later handler messages keep showing it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==200){
            if (data!=null) {
                Bundle bundle = data.getExtras();
                String citySiteID = bundle.getString("citySiteID");
                citys = bundle.getString("cityName");
                if (!citySiteID.equals(SharedPreferencesUtils.getSharedPreferences(getActivity(), "citySiteID"))) {
                    Intent intent = new Intent("isCityChange");
                    getActivity().sendBroadcast(intent);
                }
                fragmentCity = citys;
                SharedPreferencesUtils.saveSharedPreferences(getActivity(), "citySiteID", citySiteID);
                SharedPreferencesUtils.saveSharedPreferences(getActivity(), "cityName", citys);
                locationCity.setText(citys);
            }
        }
    }

//定位
    private void initLocation(){
        // Configures one client for high-accuracy mode with address lookup and GPS, registers the
        // callback and starts it. isFirst then blocks a second call from initData.
        client = new LocationClient(getActivity());
        LocationClientOption option=new LocationClientOption();
        option.setCoorType("bd0911");//设置返回值坐标类型
        option.setLocationMode( LocationClientOption.LocationMode.Hight_Accuracy );
        option.setIsNeedAddress(true);//是否需要返回地址
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                final String city =  location.getAddress().city;
                // A fix without an address (no permission or network) leaves the shown city.
                if (city == null) return;
                // oldCity is the city the user last accepted in the switch dialog below, and stays
                // empty until one is accepted.
                final String oldCity= SharedPreferencesUtils.getSharedPreferences(getActivity(), "newCity");
                for (int i = 0; i < 7; i++) {
                    if (city.equals("得到网络请求的字符串")) {
                        isContainCity = true;
                    }
                }
                // Unmatched path: shows the alert and takes the located city as fragmentCity. A
                // what=0 message 2000 ms later closes the alert, and handleMessage then writes
                // fragmentCity to the label, so the located city appears about two seconds after
                // the alert.
                if (!isContainCity) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("当前您所在的城市牛买网尚未进入，2秒后将进入牛买网主站 ");
                    builder.setPositiveButton("        ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                    fragmentCity=city;
                    handler.sendEmptyMessageDelayed(0, 2000);
                }else{
                    // Matched path with a stored city: a different city, other than one fixed
                    // name, asks the user before switching, and the stored name changes only on
                    // accept. The same city, or the fixed name, updates the label directly.
                    if(oldCity!=null&&!TextUtils.isEmpty(oldCity)){
                        if(!city.equals(oldCity)&&!city.equals("兰州")){
                            //定位到别的城市
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示");
                            builder.setMessage(R.string.location_city);
                            //设置整个提示框显示文字
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    locationCity.setText(city);
                                    fragmentCity=city;
                                    SharedPreferencesUtils.saveSharedPreferences(getActivity(), "newCity", city);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();
                        }else{
                            locationCity.setText(city);
                            fragmentCity=city;
                        }
                    }else {
                        // No stored city yet: shows the located city without saving it, so later
                        // fixes take this branch too until a switch is accepted.
                        locationCity   .setText(city);
                        fragmentCity = city;
                    }
                }
            }
        });
        // Location arrives through the callback later; the label keeps fragmentCity until then.
        client.start();
        isFirst=true;
    }
    /**
     * Chooses content or error panel from the connectivity at each resume, before any response
     * arrives. The retry listener is set anew each time, replacing the previous one. It reuses
     * mhandler, so a good answer hides the panel again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkConnected(getActivity())){
            swiperefreshlayout.setVisibility(View.VISIBLE);
            ll_network_error.setVisibility(View.GONE);
        }else{
            swiperefreshlayout.setVisibility(View.GONE);
            ll_network_error.setVisibility(View.VISIBLE);
        }
        tv_network_error.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View v) {
                NBWebApi.AppIndexRequest(getActivity(),"9", mhandler);
                showProgressDialog("正在加载...");
            }
        });
    }


    /**
     * Shared by initView, the retry text and the refresh message; every path ends in one of the
     * visibility states set below.
     */
    AsyncHttpResponseHandler mhandler = new AsyncHttpResponseHandler() {
        // Scratch holder for the image url of the preferential item being placed.
        private String nbp_prd_pic_url;

        // Shows content and hides the error panel before parsing, then branches on ret. "0" fills
        // banner and tiles, while any other value or a null result restores the error panel. new
        // String(byte[]) decodes the body with the platform default charset.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgressDialog();
            ll_network_error.setVisibility(View.GONE);
            swiperefreshlayout.setVisibility(View.VISIBLE);
            String json=new String(responseBody);
            Result result= JSONSerializer.deserialize(json,Result.class);
            if(result!=null&&result.getRet().equals("0")) {
                swiperefreshlayout.setRefreshing(false);
                // appBannerDatas is kept in the field because BannerAdapter reads it for each
                // page; prdType here is a local list, separate from the field of the same name.
                appBannerDatas = JsonObjectutils.toListObject(json,"listBanner",AppBannerData.class);
                List<AppPrdType> prdType = JsonObjectutils.toListObject(json,"listPrdType",AppPrdType.class);
                List<PreferentialData> preferentialDatas=JsonObjectutils.toListObject(json,"listPreferential",PreferentialData.class);
                int i;
                // Placement is by list index, not image order: 0 to Nb1, 1 to Nb4, 2 to Nb3, 3 to
                // Nb2, 4 to Nb5, 5 to Nb6. Items past the sixth are ignored. A shorter list leaves
                // later images with whatever tag and picture they had before.
                for(i=0;i<preferentialDatas.size();i++) {
                    switch (i) {
                        case 0:
                            imageView_Nb1.setTag(preferentialDatas.get(i).getNbp_Prd_Id());
                            nbp_prd_pic_url = preferentialDatas.get(i).getNbp_Prd_Pic_Url();
                            Picasso.with(getActivity()).load(nbp_prd_pic_url).into(imageView_Nb1);
                            break;
                        case 1:
                            imageView_Nb4.setTag(preferentialDatas.get(i).getNbp_Prd_Id());
                            nbp_prd_pic_url = preferentialDatas.get(i).getNbp_Prd_Pic_Url();
                            Picasso.with(getActivity()).load(nbp_prd_pic_url).into(imageView_Nb4);
                            break;
                        case 2:
                            imageView_Nb3.setTag(preferentialDatas.get(i).getNbp_Prd_Id());
                            nbp_prd_pic_url = preferentialDatas.get(i).getNbp_Prd_Pic_Url();
                            Picasso.with(getActivity()).load(nbp_prd_pic_url).into(imageView_Nb3);
                            break;
                        case 3:
                            imageView_Nb2.setTag(preferentialDatas.get(i).getNbp_Prd_Id());
                            nbp_prd_pic_url = preferentialDatas.get(i).getNbp_Prd_Pic_Url();
                            Picasso.with(getActivity()).load(nbp_prd_pic_url).into(imageView_Nb2);

                            break;
                        case 4:
                            imageView_Nb5.setTag(preferentialDatas.get(i).getNbp_Prd_Id());
                            nbp_prd_pic_url = preferentialDatas.get(i).getNbp_Prd_Pic_Url();
                            Picasso.with(getActivity()).load(nbp_prd_pic_url).into(imageView_Nb5);
                            break;
                        case 5:
                            imageView_Nb6.setTag(preferentialDatas.get(i).getNbp_Prd_Id());
                            nbp_prd_pic_url = preferentialDatas.get(i).getNbp_Prd_Pic_Url();
                            Picasso.with(getActivity()).load(nbp_prd_pic_url).into(imageView_Nb6);
                            break;
                        default:
                            break;
                    }
                }
                // Only the first three product types are shown. Each type name has the form
                // label;id, so "Phones;15" shows "Phones" and sets the matching textView_RandomId
                // to "15". The name must contain ";", or reading index 1 throws
                // ArrayIndexOutOfBoundsException. The text is set, read back from the TextView and
                // then split.
                for(int i2=0;i2<prdType.size();i2++){
                    // Read once per type; each inner switch places the first five products and
                    // skips the rest.
                    List<AppSinglePrd> appSinglePrds=prdType.get(i2).getPrdList();
                    switch (i2){
                        case 0:
                            textView_Random.setText(prdType.get(0).getTypeName());
                            String name = textView_Random.getText().toString();
                            String[] productTypeOneIDs = name.split(";");
                            String productTypeOneID1 = productTypeOneIDs[0];
                            textView_Random.setText(productTypeOneID1);
                            textView_RandomId1 = productTypeOneIDs[1];
                            // First type: products 0 to 4 go to Moble1 to Moble5 in order, each
                            // tag holding the product id that onClick opens.
                            for(int j=0;j<appSinglePrds.size();j++){
                                switch (j){
                                    case 0:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Moble1.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load( pdi_prd_pic_url).into(imageView_Moble1);
                                        break;
                                    case 1:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Moble2.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load( pdi_prd_pic_url).into(imageView_Moble2);
                                        break;
                                    case 2:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Moble3.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load( pdi_prd_pic_url).into(imageView_Moble3);
                                        break;
                                    case 3:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Moble4.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load( pdi_prd_pic_url).into(imageView_Moble4);
                                        break;
                                    case 4:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Moble5.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load( pdi_prd_pic_url).into(imageView_Moble5);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 1:
                            textView_Random2.setText(prdType.get(1).getTypeName());
                            String name2 = textView_Random2.getText().toString();
                            String[] productTypeOneIDs2 = name2.split(";");
                            String productTypeOneID2 = productTypeOneIDs2[0];
                            textView_Random2.setText(productTypeOneID2);
                            textView_RandomId2 =  productTypeOneIDs2[1];
                            // Second type fills Girl1 to girl5 the same way.
                            for(int j=0;j<appSinglePrds.size();j++){
                                switch (j) {
                                    case 0:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Girl1.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Girl1);
                                        break;
                                    case 1:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Girl2.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Girl2);
                                        break;
                                    case 2:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Girl3.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Girl3);
                                        break;
                                    case 3:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Girl4.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Girl4);
                                        break;
                                    case 4:
                                        pdi_prd_pic_url=appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_girl5.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_girl5);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 2:
                            textView_Random3.setText(prdType.get(2).getTypeName());
                            String name3 = textView_Random3.getText().toString();
                            String[] productTypeOneIDs3 = name3.split(";");
                            String productTypeOneID3 = productTypeOneIDs3[0];
                            textView_Random3.setText(productTypeOneID3);
                            textView_RandomId3 = productTypeOneIDs3[1];
                            // Third type fills Replace1 to Replace5 the same way.
                            for(int j=0;j<appSinglePrds.size();j++){
                                switch (j) {
                                    case 0:
                                        pdi_prd_pic_url = appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Replace1.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Replace1);
                                        break;
                                    case 1:
                                        pdi_prd_pic_url = appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Replace2.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Replace2);
                                        break;
                                    case 2:
                                        pdi_prd_pic_url = appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Replace3.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Replace3);
                                        break;
                                    case 3:
                                        pdi_prd_pic_url = appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Replace4.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Replace4);
                                        break;
                                    case 4:
                                        pdi_prd_pic_url = appSinglePrds.get(j).getPDI_PRD_PIC_URL();
                                        imageView_Replace5.setTag(appSinglePrds.get(j).getPDI_PRD_ID());
                                        Picasso.with(getActivity()).load(pdi_prd_pic_url).into(imageView_Replace5);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // New adapters are set on every successful load, so a refresh rebuilds the
                // carousel from the new appBannerDatas; the indicator is bound after the banner
                // has its adapter.
                banner_view.setAdapter(new BannerAdapter());
                banner_view.setAutoCarousel(true);
                banner_indicator_layout.setItemAdapter(new IndicatorItemAdapter());
                banner_indicator_layout.setupWithBanner(banner_view);
            }else{
                hideProgressDialog();
                if (result!=null)
                    ToastUtil.show(getActivity(),result.getError());
                swiperefreshlayout.setRefreshing(false);
                ll_network_error.setVisibility(View.VISIBLE);
                swiperefreshlayout.setVisibility(View.GONE);
            }
        }
        // Transport failure: same visible state as a server error, but without a toast.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgressDialog();
            swiperefreshlayout.setRefreshing(false);
            ll_network_error.setVisibility(View.VISIBLE);
            swiperefreshlayout.setVisibility(View.GONE);
        }

        // Runs after success or failure; if the dialog is already hidden, hideProgressDialog finds
        // null and does nothing.
        @Override
        public void onFinish() {
            super.onFinish();
            hideProgressDialog();
        }
    };
    /**
     * what 2 sends the index request again, and what 0 closes the location alert, which is sent
     * only after the unmatched path has created it. Every message, known or not, ends by putting
     * fragmentCity in the label.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    NBWebApi.AppIndexRequest(getActivity(),"9", mhandler);
                    break;
                case 0:
                    dialog.dismiss();
                    break;
                default:break;
            }
            locationCity   .setText(fragmentCity);
        }
    };
    //轮播图
    class BannerAdapter extends BannerPagerAdapter{
        /**
         * Reports the real number of banners, 0 before any data arrives.
         */
        @Override
        public int getTruthCount() {
            return appBannerDatas!=null?appBannerDatas.size():0;
        }
        /**
         * Builds one stretched image page per banner with Picasso, using position directly as an
         * index into appBannerDatas. The click handler captures position and reads the list at
         * click time, so after a refresh it opens the entry now at that position.
         */
        @Override
        public Object mInstantiateItem(ViewGroup container, final int position) {
            ImageView item=new ImageView(getActivity());
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(getActivity()).load(appBannerDatas.get(position).getPDB_PICURL()).into(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showBanner(getActivity(), appBannerDatas.get(position).getPDB_ID(), "page1", appBannerDatas.get(position).getPBD_NAME());
                }
            });
            return item;
        }

    }
    //轮播图圆点
    class IndicatorItemAdapter implements BannerIndicatorLayout.BannerIndicatorItemAdapter {
        class ViewHolder{
            View view;
        }
        /**
         * Inflates a dot from banner_indicator_item_layout only when no view is recycled, and
         * otherwise returns the recycled one; the ViewHolder keeps view_item in the tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.banner_indicator_item_layout, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.view= convertView.findViewById(R.id.view_item);
                convertView.setTag(holder);
            }
            return convertView;
        }
        /**
         * Empty, so this adapter gives the dots no scroll animation.
         */
        @Override
        public void onPagerScrolled(final int index, View indexView, float indexOffset, int laterIndex, View laterIndexView, float laterIndexOffset) {


        }
    }

}
