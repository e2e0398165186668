/*
 * Creates RecyclerView cells from the goods grid layout for a list of strings that serves only as
 * the item count. Binding sizes the image to a square and paints it light blue. No string is
 * shown, and the price and name views are looked up but left as the layout defines them.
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

import java.util.List;

/**
 * Description：商品列表，使用了RecylerView。
 */

public class GoodsListRVAdapter extends RecyclerView.Adapter<GoodsListRVAdapter.MyViewHolder> {
    Context context;
    List<String> stringList;
    public GoodsListRVAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;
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
        // Width is (screen width − 30) / 2, for example 1080 → 525, and height copies it, so each
        // placeholder is square.
        para.width = (display.getWidth() - 30) / 2;
        para.height = para.width;//根据屏幕宽高设置图片显示大小
        holder.img_goods.setLayoutParams(para);
        holder.img_goods.setBackgroundResource(R.color.light_blue);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }
    /**
     * Looks up the three views once when the cell is created, so binding reuses them.
     */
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
