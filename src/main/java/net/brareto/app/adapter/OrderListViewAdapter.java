/*
 * Fills a ListView with orders, one row per Order, showing the shop name, a state label, product
 * image, name, spec, unit price, quantity and a footer with the total. rightTitle, a string
 * resource id naming the current tab, decides which action buttons a row shows and what they do:
 * pay or cancel, confirm receipt, a reminder toast, or no buttons at all. Cancel and confirm ask
 * for confirmation in a dialog, then call NBWebApi.ChangeOrderStateRequest with one of two shared
 * response handlers, which on success broadcast a "FEFRESH" intent through the activity. A tab
 * change made through setRightTitle reaches a row only when getView next runs for it.
 */
package net.brareto.app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Order;
import net.brareto.app.bean.Result;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.StringUtils;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

public class OrderListViewAdapter extends BaseAdapter {
    
    private Activity context;
    private LayoutInflater inflater = null;
    int rightTitle;
    //订单列表
    List<Order> orderListAll;

    public OrderListViewAdapter(Activity context,  List<Order> orderListAll,int rightTitle){
        this.context = context;
        this.orderListAll = orderListAll;
        this.rightTitle = rightTitle;
        // The inflater is built only for a non-null activity, and getView inflates or looks up
        // rows only when it exists.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }

    }

    public int getRightTitle() {
        return rightTitle;
    }

    /**
     * Rows already on screen keep their buttons until getView runs for them again, so the list has
     * to be redrawn after a tab change.
     */
    public void setRightTitle(int rightTitle) {
        this.rightTitle = rightTitle;
    }

    @Override
    public int getCount() {
        return orderListAll.size();
    }

    @Override
    public Object getItem(int position) {
        return orderListAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated and its views are cached in a ViewHolder stored as the view's tag,
     * while a recycled row reuses that tag. Every field is then set again, because a recycled row
     * still shows the previous order's data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (inflater != null){
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.fragment_order_item, null);
                holder.textView_ShopName = (TextView) convertView.findViewById(R.id.fragment_orderall_shop);
                holder.textView_State = (TextView) convertView.findViewById(R.id.tv_orderall_cnee);
                holder.iv_goods_image = (ImageView) convertView.findViewById(R.id.iv_goods_image);
                holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
                holder.tv_goods_canshu = (TextView) convertView.findViewById(R.id.tv_goods_canshu);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.ll_floot = (View) convertView.findViewById(R.id.ll_floot);
                holder.tv_footer = (TextView) convertView.findViewById(R.id.tv_footer);
                holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
                holder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                holder.tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        // Any state outside -1 to 5 sets no text, so the label keeps whatever the view showed
        // before.
        switch (orderListAll.get(position).getOrderState()) {
            case -1 :
                holder.textView_State.setText("全部");
                break;
            case 0://未支付
                holder.textView_State.setText("未支付");
                break;
            case 1://待发货
                holder.textView_State.setText("待发货");
                break;
            case 2://待收货
                holder.textView_State.setText("待收货");
                break;
            case 3://交易成功
                holder.textView_State.setText("交易成功");
                break;
            case 4://交易失败
                holder.textView_State.setText("交易失败");
                break;
            case 5://退货中
                holder.textView_State.setText("退货中");
                break;
        }

        holder.textView_ShopName.setText(orderListAll.get(position).getSupplierName());
        String path = orderListAll.get(position).getImageUrl();
        // An empty image URL shows plain white instead of starting a Picasso load, and cancels
        // a load still pending for the row's previous order.
        if(!StringUtils.isEmpty(path)){
            Picasso.with(context).load(path).into(holder.iv_goods_image);
        }else {
            Picasso.with(context).cancelRequest(holder.iv_goods_image);
            holder.iv_goods_image.setImageResource(R.color.white);
        }
        holder.goods_name.setText(orderListAll.get(position).getProductName());
        holder.tv_goods_canshu.setText(orderListAll.get(position).getsTypeName());
        // The unit price is shown as the raw string from getfPrice, while the footer shows the
        // formatted total.
        holder.price.setText(""+orderListAll.get(position).getfPrice());
        holder.count.setText("x"+orderListAll.get(position).getNumber());

        // Total = quantity × unit price, for example 3 items at "12.5" gives 37.5 before
        // StringUtils.decimalFormat formats it; a price that is not a number makes parseDouble
        // throw NumberFormatException and the row is not drawn.
        final double  price = Double.parseDouble(orderListAll.get(position).getfPrice());
        final String totalPrice  =StringUtils.decimalFormat(orderListAll.get(position).getNumber()*price);
        // The freight is shown as the order gives it and is not added to the total computed above.
        String orderMassage = "共"+orderListAll.get(position).getNumber()+"件商品,合计:"+totalPrice+"(含运费"+orderListAll.get(position).getFreight()+")";
        holder.tv_footer.setText(orderMassage);

        // The tab is compared against string resource ids, not text. The footer and the second
        // button are shown again first, since a reused row may come from a tab that hid them.
        holder.ll_floot.setVisibility(View.VISIBLE);
        holder.tv_title2.setVisibility(View.VISIBLE);
        switch (rightTitle){
            case R.string.loading_pay:
                holder.tv_title1.setText("立即支付");
                holder.tv_title2.setText("取消订单");
                holder.tv_title3.setVisibility(View.GONE);
                holder.tv_title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the payment screen with this row's unit price, total and order id;
                        // price+"" turns the double back into text, so 12.5 becomes "12.5".
                        UIHelper.showPay(context,price+"","0",totalPrice+"","",orderListAll.get(position).getOrderID(),"order");
                    }
                });
                holder.tv_title2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button sends the request, and the order is read from
                        // orderListAll by position when that button is pressed, not when the row
                        // was drawn.
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("确认取消此订单吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Requests the state change with 1 and routes the reply to
                                        // ChangeOrderStateResponse, whose success toast reports a
                                        // cancellation.
                                        NBWebApi.ChangeOrderStateRequest(context, "" + orderListAll.get(position).getOrderID(), 1, "29", ChangeOrderStateResponse);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                });
                break;
            case R.string.loading_sentin:
                holder.tv_title1.setText("确认收货");
                holder.tv_title2.setVisibility(View.GONE);
                holder.tv_title3.setVisibility(View.GONE);
                holder.tv_title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("是否确认收货？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Same request with 2, answered by
                                        // ChangeOrderStateResponse2, which refreshes without a
                                        // success toast.
                                        NBWebApi.ChangeOrderStateRequest(context, "" + orderListAll.get(position).getOrderID(), 2, "29",ChangeOrderStateResponse2);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                });
                break;
            case R.string.loading_sentout:
                holder.tv_title1.setText("提醒发货");
                holder.tv_title2.setVisibility(View.GONE);
                holder.tv_title3.setVisibility(View.GONE);
                holder.tv_title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reminder sends no request and only shows a toast.
                        AppContext.showToast("已提醒");
                    }
                });
                break;
            case R.string.loading_ok:
                // Completed orders hide ll_floot, and no button listeners are set for this tab.
                holder.ll_floot.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
    /**
     * Shared by every row's cancel action, so it does not know which order a reply belongs to.
     * Success means the body parses into a Result whose ret is "0": it then toasts and broadcasts
     * "FEFRESH" so a listening screen can reload. Any other ret shows the server's error text, and
     * a null Result shows nothing.
     */
    private final AsyncHttpResponseHandler ChangeOrderStateResponse =
            new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // new String(responseBody) decodes the bytes with the platform default
                    // charset.
                    Result res = JSONSerializer.deserialize(new String(responseBody), Result.class);

                    if (res != null && res.getRet().equals("0")) {
                        AppContext.showToast("取消成功");
                        Intent intent = new Intent("FEFRESH");
                        context.sendBroadcast(intent);
                    } else if (res != null) {
                        ToastUtil.show(context, res.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // A failed request only shows a toast with the status code; no refresh is
                    // broadcast.
                    AppContext.showToast("网络出错" + statusCode);
                }
            };
    /**
     * Used by confirm receipt; it behaves like ChangeOrderStateResponse but shows no toast on
     * success.
     */
    private final AsyncHttpResponseHandler ChangeOrderStateResponse2 =
            new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    Result res = JSONSerializer.deserialize(new String(responseBody), Result.class);

                    if (res != null && res.getRet().equals("0")) {
                        Intent intent = new Intent("FEFRESH");
                        context.sendBroadcast(intent);
                    } else if (res != null) {
                        ToastUtil.show(context, res.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    AppContext.showToast("网络出错" + statusCode);
                }
            };

    /**
     * Caches a row's views after the first findViewById pass, so recycled rows skip those lookups.
     */
    public class ViewHolder{
        TextView textView_ShopName,tv_title1,tv_title2,tv_title3;
        TextView textView_State,goods_name,tv_goods_canshu,price,count,tv_footer;
        ImageView iv_goods_image;
        View ll_floot;


    }
}
