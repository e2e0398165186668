/*
 * RecyclerView version of the goods grid backed by Product items. Each bound cell gets a square
 * image sized from the screen width, and a Picasso-loaded picture or a white fill when the URL is
 * empty. It also shows the price after ￥ and the name. View lookups happen once in MyViewHolder,
 * and onBindViewHolder only rebinds values for the position.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.brareto.app.bean.Product;
import net.brareto.app.util.StringUtils;

/**
 * Description：商品列表，使用了RecylerView。
 */

public class GoodsListRecycleAdapter extends RecyclerView.Adapter<GoodsListRecycleAdapter.MyViewHolder> {
    Context context;
    List<Product> productList;

    public GoodsListRecycleAdapter(Context context, List<Product> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_goods_list_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        /**
         * 利用WindowManager获取屏幕高宽*/
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.img_goods.getLayoutParams();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // On a 1080-pixel screen, (1080 − 30) / 2 = 525 pixels on both sides; the display is
        // queried on every bind, so a change in display width applies to cells bound afterwards.
        para.width = (display.getWidth() - 30) / 2;
        para.height = para.width;//根据屏幕宽高设置图片显示大小
        holder.img_goods.setLayoutParams(para);
        String path = productList.get(position).getImageUrl();
        if (!StringUtils.isEmpty(path)) {
            Picasso.with(context).load(path).into(holder.img_goods);
        }else{
            // Setting white here replaces the picture a reused holder kept from its last product.
            holder.img_goods.setImageResource(R.color.white);
        }

        holder.tv_goods_jiage.setText("￥"+productList.get(position).getPrice());
        holder.tv_goods_details.setText(productList.get(position).getName());

    }

    /**
     * The list size is read live, so the caller must notify the adapter after changing
     * productList.
     */
    @Override
    public int getItemCount() {
        return productList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView img_goods;
        public TextView tv_goods_jiage;
        public TextView tv_goods_details;
        public MyViewHolder(View view) {
            super(view);
            img_goods = (ImageView) view.findViewById(R.id.img_goods);
            tv_goods_jiage = (TextView) view.findViewById(R.id.tv_goods_jiage);
            tv_goods_details = (TextView) view.findViewById(R.id.tv_goods_details);

        }
    }
}
