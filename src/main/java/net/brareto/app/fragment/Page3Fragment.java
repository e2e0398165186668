/*
 * Shows the signed-in user's shopping cart in an expandable list grouped by supplier, with
 * checkboxes per line, per group and for the whole cart, a running total, and one bottom button
 * that either checks out or deletes. A load can start from visibility, from arguments, from a
 * login result or from a broadcast, and always goes through GetCartRequest; the reply handlers
 * replace supplierInfoList and rebuild the adapter through initEvents. The adapter calls back
 * through CheckInterface and ModifyCountInterface. Each quantity or option change is sent to the
 * server, and the whole cart is then fetched again instead of being patched locally. calculate has
 * to run after any change to the selection flags, because totalCount gates both checkout and
 * deletion.
 */
package net.brareto.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.brareto.app.AppContext;
import net.brareto.app.adapter.CartPayAdapter;
import net.brareto.app.adapter.GoodsParamsListAdapter;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.Cart;
import net.brareto.app.bean.ProductPropertInfo;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.SupplierInfo;
import net.brareto.app.ui.LoginActivity;
import net.brareto.app.ui.dialog.GoodsParamsDialog;
import net.brareto.app.util.DialogHelp;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.JsonObjectutils;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;
import net.brareto.app.widget.ListViewForScrollView;

/**
 * Serves as the click listener for the back, edit, select-all and bottom action views, and as the
 * adapter's callback target. The callbacks use selva and supplierInfoList, which are set by a
 * successful cart load.
 */
public class Page3Fragment extends BaseFragment implements CartPayAdapter.CheckInterface,
        CartPayAdapter.ModifyCountInterface, View.OnClickListener {
    @InjectView(R.id.elv_goods_cart)
    ExpandableListView elv_goods_cart;
    @InjectView(R.id.cb_check_all)
    CheckBox cb_check_all;
    @InjectView(R.id.tv_checked_count)
    TextView tv_checked_count;
    @InjectView(R.id.tv_money_all) TextView tv_money_all;
    @InjectView(R.id.tv_count) TextView tv_count;
    @InjectView(R.id.tv_edit) TextView tv_edit;
    @InjectView(R.id.ll_jiesuan) LinearLayout ll_jiesuan;
    @InjectView(R.id.img_back) ImageView img_back;
    @InjectView(R.id.ll_to_pay) LinearLayout ll_to_pay;
    @InjectView(R.id.tv_to_pay)
    TextView tv_to_pay;
    @InjectView(R.id.tv_cart_exception)
    TextView tv_cart_exception;
    @InjectView(R.id.tv_money_quan)
    TextView tv_money_quan;
    @InjectView(R.id.progressBar) ProgressBar progressBar2;
    @InjectView(R.id.ll_no_empty)
    LinearLayout ll_no_empty;
    @InjectView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * True while the bottom button means delete rather than checkout; only a click on the edit
     * label changes it.
     */
    boolean isEdit = false;
    /**
     * Sum of price times number over the chosen lines, rebuilt from zero by calculate.
     */
    private double totalPrice = 0.00;
    /**
     * Number of chosen cart lines, not units; zero blocks both checkout and deletion.
     */
    private int totalCount = 0;
    /**
     * Number of lines in the whole cart, shown in tv_count. getSelectedCartIDs lowers it, and the
     * next calculate resets it.
     */
    int allCarCount=0;

    /**
     * Null until the first options dialog opens; the receiver checks that this dialog is showing
     * before it acts on an option choice.
     */
    private GoodsParamsDialog goodsParamsDialog = null;
    /**
     * Created on demand by showProgressDialog and set back to null when dismissed.
     */
    ProgressDialog _waitDialog;
    GoodsParamsListAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isGetCartResponse();
        }

    }
/**
 * With a stored token, requests the cart under code "15" and shows the wait dialog until
 * GetCartResponse hides it. Without a token, it switches to the empty panel with a login prompt
 * and opens LoginActivity with request code 1, so onActivityResult can reload the cart. A tap on
 * the prompt opens the login screen again.
 */
public void isGetCartResponse(){
    ll_no_empty.setVisibility(View.GONE);
    if(!StringUtils.isEmpty(AppContext.getInstance().getLoginInfo().getToken())){
        NBWebApi.GetCartRequest(getActivity(), "15",GetCartResponse);
        showProgressDialog("正在加载...");
    }else {
        ll_no_empty.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);
        tv_edit.setVisibility(View.GONE);
        tv_count.setVisibility(View.GONE);
        tv_cart_exception.setText("未登录，请先登录");
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
        tv_cart_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
            }
        });
    }
}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page3, null);
        ButterKnife.inject(this, view);
        initView(view);
        initData();
        Bundle b = getArguments();
        // Only an isBack argument equal to "isBack" shows the back arrow and loads the cart at
        // once. With no arguments the arrow is hidden, and loading waits for the visibility hint.
        if(b!=null){
            if(b.getString("isBack").equals("isBack")){
                img_back.setVisibility(View.VISIBLE);
                isGetCartResponse();
            }
        }else {
            img_back.setVisibility(View.GONE);

        }
        return view;
    }
    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter("Page3refresh");
        intentFilter.addAction("Page3refresh2");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.tv_edit:
                // The adapter's flag is set to the opposite of isEdit: false while in delete mode,
                // true while in checkout mode.
                if (!isEdit) {
                    tv_edit.setText("完成");
                    tv_to_pay.setText("删除");
                    selva.setIsEdit(false);
                    selva.notifyDataSetChanged();
                    isEdit = true;
                } else {
                    tv_edit.setText("编辑");
                    tv_to_pay.setText("结算");
                    selva.setIsEdit(true);
                    selva.notifyDataSetChanged();
                    isEdit = false;
                }
                break;
            case R.id.cb_check_all:
                doCheckAll();
                break;
            // The same bottom button deletes in edit mode and checks out otherwise; both paths use
            // the selection that getSelectedCartIDs collects.
            case R.id.ll_to_pay:
                if (isEdit) {
                    // totalCount comes from the last calculate, so it counts chosen lines.
                    if (totalCount == 0)
                        Toast.makeText(getActivity(), "请选择要移除的商品", Toast.LENGTH_LONG).show();
                    else {
                        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setTitle("操作提示");
                        alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //不操作
                            }
                        });
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The IDs are gathered only when the user confirms; this call also
                                // fills toBeDeleteGroups for DeleteCartResponse to remove.
                                NBWebApi.DeleteCartRequest(getActivity(), getSelectedCartIDs(), "18", DeleteCartResponse);
                                showWaitDialog();
                            }
                        });
                        alert.show();
                    }

                } else {
                    //结算
                    if (totalCount > 0) {
                        // Passes the comma-joined IDs to the pay screen, with "page3" identifying
                        // the caller.
                        UIHelper.showCartPay(getActivity(),getSelectedCartIDs(),"page3");
                    } else {
                        ToastUtil.show(getActivity(), "未选中任何商品");
                    }
                }

                break;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        img_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);
        ll_to_pay.setOnClickListener(this);

        Bundle b = getArguments();
        // Repeats the back-arrow rule used in onCreateView.
        if(b!=null){
            if(b.getString("isBack").equals("isBack")){
                img_back.setVisibility(View.VISIBLE);
            }
        }else {
            img_back.setVisibility(View.GONE);

        }

    }

    /**
     * Builds a new adapter from supplierInfoList on every call, so the previous adapter and its
     * expansion state are dropped. Every group is expanded. doCheckAll then copies the select-all
     * box's current state onto every group and line, so after a reload either everything or
     * nothing is selected. The isEdit argument goes only to the adapter. An empty list shows the
     * "no purchases" panel instead and leaves the old adapter attached.
     */
    private void initEvents(boolean isEdit) {
        if (supplierInfoList.size() > 0) {
            ll_no_empty.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
            selva = new CartPayAdapter(supplierInfoList, getActivity(), isEdit);
            selva.setCheckInterface(this);
            selva.setModifyCountInterface(this);
            elv_goods_cart.setAdapter(selva);
            for(int i = 0; i < selva.getGroupCount(); i++) {
                elv_goods_cart.expandGroup(i);
            }
            doCheckAll();
            calculate();
        }else{
            ll_no_empty.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
            tv_cart_exception.setText("你还没购买任何商品");
        }
    }

    private CartPayAdapter selva;
    List<SupplierInfo> supplierInfoList;
    /**
     * Handles a full load. When ret is "0", supplierInfoList is replaced by the parsed "list"
     * array and the view is rebuilt. Any other reply shows the server's error, switches to the
     * retry panel and broadcasts "isCityChange". A transport failure shows the status code and the
     * same retry panel.
     */
    private final AsyncHttpResponseHandler GetCartResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgressDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                supplierInfoList = JsonObjectutils.toListObject(json, "list", SupplierInfo.class);
                initEvents(true);
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideProgressDialog();
                isNetWork(false);
                getActivity().sendBroadcast(new Intent("isCityChange"));

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideProgressDialog();
            isNetWork(false);
        }
    };
    /**
     * Handles reloads after an edit or a deletion. It differs from GetCartResponse in three ways:
     * it passes false to initEvents, it calls calculate once more, and it sends no broadcast.
     */
    private final AsyncHttpResponseHandler GetCartResponse2 = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgressDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                supplierInfoList = JsonObjectutils.toListObject(json, "list", SupplierInfo.class);
                initEvents(false);
                calculate();
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideProgressDialog();
                isNetWork(false);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideProgressDialog();
            isNetWork(false);
        }
    };
    /**
     * Handles quantity and option changes. The reply carries no cart, so on success the cart is
     * fetched again through GetCartResponse2; progressBar2 is hidden in every branch.
     */
    private final AsyncHttpResponseHandler EditCartResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar2.setVisibility(View.GONE);
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                NBWebApi.GetCartRequest(getActivity(), "15",GetCartResponse2);
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                progressBar2.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            progressBar2.setVisibility(View.GONE);
        }
    };
    /**
     * On success, removes the groups captured by the last getSelectedCartIDs from the local list
     * before refetching; a successful refetch then replaces the whole list. Any other reply shows
     * the server's error and leaves the list unchanged.
     */
    private final AsyncHttpResponseHandler DeleteCartResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideWaitDialog();
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                supplierInfoList.removeAll(toBeDeleteGroups);
                NBWebApi.GetCartRequest(getActivity(), "15",GetCartResponse2);
                showProgressDialog("正在加载...");
            } else {
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
                hideWaitDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错" + statusCode);
            hideWaitDialog();
        }
    };

    /**
     * Creates the dialog only when none exists, then updates its message and shows it, so repeated
     * calls reuse one dialog. If creation returns null, nothing is shown and null is returned.
     */
    public  ProgressDialog showProgressDialog(String content) {
        if (_waitDialog == null) {
            _waitDialog = DialogHelp.getWaitDialog(getActivity(), content);
        }
        if (_waitDialog != null) {
            _waitDialog.setMessage(content);
            _waitDialog.show();
        }
        return _waitDialog;
    }
    /**
     * Dismisses the dialog and drops the reference, so the next show builds a new one. If dismiss
     * throws, the exception is printed and the reference is kept.
     */
    public   void hideProgressDialog() {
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
     * true shows the cart panel. false shows the empty panel with a retry prompt; a tap on the
     * prompt repeats the whole load, including the login check.
     */
    private void isNetWork(boolean isNet){
        if(isNet){
            ll_no_empty.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
        }else {
            ll_no_empty.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
            tv_cart_exception.setText("网络异常，点击重试");
            tv_cart_exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isGetCartResponse();
                }
            });
        }
    }
    /**
     * Views of the options dialog that is currently open. Each showDialogSize replaces them, and
     * the property and stock handlers write to them.
     */
    TextView pircle,stock;
    TextView tv_commit;
    ProgressBar progressBar;
    /**
     * Builds the options dialog for cartinfo. The count row and its dividers are hidden, so the
     * dialog edits options only. Price and image come from the cart line, and the property list is
     * requested under code "14". The confirm button closes the dialog. Only when the receiver has
     * built an option string in getId does it send that string, with the unchanged number, to
     * EditCartRequest.
     */
    private void showDialogSize() {
        // A new dialog starts without a choice; an earlier dialog's choice was for its own line.
        getId = "";
        View view = LinearLayout.inflate(getActivity(), R.layout.dialog_goods_params, null);
        goodsParamsDialog = GoodsParamsDialog.createDialog(getActivity(), view);
        goodsParamsDialog.show();
        View ll_count = view.findViewById(R.id.ll_count);
        View divider_count = view.findViewById(R.id.divider_count);
        View divider_count2 = view.findViewById(R.id.divider_count2);
        divider_count.setVisibility(View.GONE);
        divider_count2.setVisibility(View.GONE);
        ll_count.setVisibility(View.GONE);
        rv_params = (ListViewForScrollView) view.findViewById(R.id.rv_params);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        pircle = (TextView) view.findViewById(R.id.dialog_pircle);
        stock = (TextView) view.findViewById(R.id.dialog_stock);
        pircle.setText("￥"+cartinfo.getfPrice());
        ImageView image = (ImageView) view.findViewById(R.id.dialog_image);
        if(cartinfo.getImageUrl()!=null) Picasso.with(getActivity()).load(cartinfo.getImageUrl()).into(image);
        tv_commit = (TextView) view.findViewById(R.id.commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsParamsDialog.dismiss();
                // With no option chosen, confirming only closes the dialog.
                if(!StringUtils.isEmpty(getId)){
                    NBWebApi.EditCartRequest(getActivity(),
                            ""+cartinfo.getCartID(),
                            ""+cartinfo.getNumber(),
                            getId,
                            "17",
                            EditCartResponse);
                    progressBar2.setVisibility(View.VISIBLE);
                }
            }
        });
        NBWebApi.getProductPropertListRequest(getActivity(), cartinfo.getProductID(), "14", mHandlerGetProductPropert);
        progressBar.setVisibility(View.VISIBLE);
    }
    ListViewForScrollView rv_params;
    List<ProductPropertInfo> productPropertInfos;
    /**
     * Fills the open dialog: it shows the product's stock and builds a GoodsParamsListAdapter from
     * the "list" array, passing 3 and the current cart line.
     */
    AsyncHttpResponseHandler mHandlerGetProductPropert = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && result.getRet().equals("0")) {
                stock.setText("库存"+result.getStock()+"件");
                productPropertInfos = JsonObjectutils.toListObject(json, "list", ProductPropertInfo.class);
                adapter = new GoodsParamsListAdapter(getActivity(), productPropertInfos, 3,cartinfo);
                rv_params.setAdapter(adapter);
            } else {
                progressBar.setVisibility(View.GONE);
                if (result != null) ToastUtil.show(getActivity(), result.getError());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtil.show(getActivity(), "网络出错");
            progressBar.setVisibility(View.GONE);
        }
    };
    /**
     * Joins the IDs of chosen lines with a trailing comma; for example, chosen IDs 5 and 9 give
     * "5,9,", and no chosen line gives an empty string. As side effects, it replaces
     * toBeDeleteGroups with the groups whose own flag is set, and lowers allCarCount by one for
     * each chosen line until the next calculate restores it. Both checkout and deletion call it.
     */
    protected String getSelectedCartIDs() {
        toBeDeleteGroups = new ArrayList<SupplierInfo>();
        List<Cart> toBeDeleteProducts = new ArrayList<Cart>();
        for (int i = 0; i < supplierInfoList.size(); i++) {
            SupplierInfo supplierInfo = supplierInfoList.get(i);
            if(supplierInfo.isChoosed()){
                toBeDeleteGroups.add(supplierInfo);
            }
            List<Cart> childs =supplierInfoList.get(i).getCartList();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                    allCarCount--;
                }
            }
        }
        String StringCartID = "";
        if (toBeDeleteProducts.size() > 0) {
            for (Cart cart : toBeDeleteProducts) {
                StringCartID = StringCartID + cart.getCartID() + ",";
            }
        }
        return StringCartID;
    }
    /**
     * The cart line whose options dialog is open. paramsSelected sets it, and the dialog, the
     * receiver and the handlers read it.
     */
    Cart cartinfo;
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, View tv_item_count, boolean isChecked) {
        Cart cart = (Cart) selva.getChild(groupPosition, childPosition);
        int currentCount = cart.getNumber();
        currentCount++;
        NBWebApi.EditCartRequest(getActivity(),
                ""+cart.getCartID(),
                ""+currentCount,
                cart.getsType(),
                "17", EditCartResponse);
        progressBar2.setVisibility(View.VISIBLE);
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, View tv_item_count, boolean isChecked) {
        Cart cart = (Cart) selva.getChild(groupPosition, childPosition);
        int currentCount = cart.getNumber();
        if (currentCount > 1) currentCount--;
        NBWebApi.EditCartRequest(getActivity(),
                ""+cart.getCartID(),
                ""+currentCount,
                cart.getsType(),
                "17", EditCartResponse);
        progressBar2.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramsSelected(int groupPosition, int childPosition, View paramsView) {
        cartinfo = (Cart) selva.getChild(groupPosition, childPosition);
        showDialogSize();
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        SupplierInfo group = supplierInfoList.get(groupPosition);
        List<Cart> childs = group.getCartList();
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }
        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);

        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void checkChild(int groupPosition, int childPosiTion, boolean isChecked) {
        boolean allChildSameState = true;
        SupplierInfo supplierInfo = supplierInfoList.get(groupPosition);
        List<Cart> childs = supplierInfo.getCartList();
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            supplierInfo.setChoosed(isChecked);
        } else {
            supplierInfo.setChoosed(false);
        }
        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void itemSelected(int groupPosition, int childPosition) {
        Cart cart = supplierInfoList.get(groupPosition).getCartList().get(childPosition);
        UIHelper.showGoodsDetails(getActivity(),cart.getProductID());
    }

    /**
     * Reads only the group flags, not the line flags; an empty list counts as all checked.
     */
    private boolean isAllCheck() {

        for (SupplierInfo supplierInfo : supplierInfoList) {
            if (!supplierInfo.isChoosed())

                return false;
        }
        return true;
    }

    /**
     * Copies the select-all box's state onto every group and line; a click has already toggled the
     * box, so the new state is applied.
     */
    private void doCheckAll() {
        for (int i = 0; i < supplierInfoList.size(); i++) {
            supplierInfoList.get(i).setChoosed(cb_check_all.isChecked());
            SupplierInfo supplierInfo = supplierInfoList.get(i);
            List<Cart> childs = supplierInfo.getCartList();
            for (int j = 0; j < childs.size(); j++) {

                childs.get(j).setChoosed(cb_check_all.isChecked());
            }
        }
        calculate();
        selva.notifyDataSetChanged();
    }
    List<SupplierInfo> toBeDeleteGroups;

    /**
     * Recomputes every counter from the flags instead of adjusting it, so repeated calls give the
     * same result. The first pass counts every line into allCarCount and each chosen line into
     * totalCount, and adds price times number to totalPrice. A price that is not a number makes
     * parseDouble throw.
     */
    private void calculate() {
        allCarCount = 0;
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < supplierInfoList.size(); i++) {
            SupplierInfo supplierInfo = supplierInfoList.get(i);
            List<Cart> childs = supplierInfo.getCartList();
            for (int j = 0; j < childs.size(); j++) {
                allCarCount++;
                Cart cart = childs.get(j);
                if (cart.isChoosed()) {
                    totalCount++;
                    totalPrice += Double.parseDouble(cart.getfPrice()) * cart.getNumber();
                }
            }
        }
        // The second pass sums the chosen lines in groups whose supplier type is "4"; that sum is
        // shown in tv_money_quan and subtracted from the main total.
        int totalCountQuan = 0;
        int totalPriceQuan = 0;
        for (int i = 0; i < supplierInfoList.size(); i++) {
            SupplierInfo supplierInfo = supplierInfoList.get(i);
            if(supplierInfo.getSupplierType().equals("4")){
                List<Cart> childs = supplierInfo.getCartList();
                for (int j = 0; j < childs.size(); j++) {
                    Cart cart = childs.get(j);
                    if (cart.isChoosed()) {
                        totalCountQuan++;
                        // The cast truncates the parsed price before the multiplication; for
                        // example, price "12.5" with number 2 adds 24.
                        totalPriceQuan += (int)Double.parseDouble(cart.getfPrice()) * cart.getNumber();
                    }
                }
            }
        }
        double nomalPrice = totalPrice - totalPriceQuan;
        tv_money_all.setText("" +StringUtils.decimalFormat(nomalPrice));
        tv_money_quan.setText("" +totalPriceQuan);
        // Both counts are wrapped in parentheses, for example "(2)": chosen lines here, all lines
        // in tv_count.
        tv_checked_count.setText("(" +totalCount+")");
        tv_count.setText("(" +allCarCount+")");

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            switch (requestCode) {
                case 1:
                    NBWebApi.GetCartRequest(getActivity(), "15",GetCartResponse);
                    break;
            }
        }
    }
    /**
     * An option choice is acted on only while the options dialog is showing. The values of the
     * "map" extra are joined, each followed by a comma, into getId in the map's iteration order,
     * and the stock and price for that combination are requested under code "44". "Page3refresh2"
     * reloads the cart and shows the wait dialog.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("Page3refresh") && goodsParamsDialog != null && goodsParamsDialog.isShowing()) {
                maps = (Map<String, String>) intent.getSerializableExtra("map");
                getId="";
                for(String key : maps.keySet()){
                    String sType = maps.get(key);
                    getId=getId+sType+",";
                }
                NBWebApi.getProductStockRequest(activity,cartinfo.getProductID(), getId, "44", getProductStockRequestHandler);
                progressBar.setVisibility(View.VISIBLE);
            }
            else if (action.equals("Page3refresh2")) {
               NBWebApi.GetCartRequest(getActivity(), "15",GetCartResponse);
                showProgressDialog("正在加载...");
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    Activity activity;
    /**
     * Option string built by the receiver; for example, values "A" and "B" give "A,B,". It is
     * cleared whenever a new dialog opens.
     */
    String getId ;
    /**
     * Last option map received; only its values are used.
     */
    Map<String, String> maps;
    /**
     * Updates the open dialog with the price and stock for the chosen options. Stock above zero
     * enables the confirm button on a red background; zero or less disables it on grey. A stock
     * text that is not an integer makes parseInt throw.
     */
    private final AsyncHttpResponseHandler getProductStockRequestHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressBar.setVisibility(View.GONE);
            String json = new String(responseBody);
            Result result = JSONSerializer.deserialize(json, Result.class);
            if (result != null && "0".equals(result.getRet())) {
                pircle.setText("￥"+result.getPrice());
                int stocks = Integer.parseInt(result.getStock());
                if (stocks > 0) {
                    tv_commit.setBackgroundResource(R.color.red_main);
                    tv_commit.setEnabled(true);
                } else {
                    tv_commit.setBackgroundResource(R.color.lighter_gray);
                    tv_commit.setEnabled(false);
                }
                stock.setText("库存" + stocks + "件");
            } else {
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    ToastUtil.show(getActivity(), result.getError());
                }
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
        }
    };

}
