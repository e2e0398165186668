/*
 * Builds the same cell as the other goods grids: a square image sized from the screen width, a
 * price and a name. The price label is chosen by product type and by the type string given to the
 * constructor. Images load through Picasso, or the cell shows white when the URL is empty.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.brareto.app.bean.Product;
import net.brareto.app.util.StringUtils;

public class GoodsListGridViewAdapter extends BaseAdapter{
        private Context context = null;
        List<Product> productList;
        private LayoutInflater inflater = null;
        /**
         * Compared with a fixed literal to decide the price prefix; it is read only for products
         * whose product type is not 4.
         */
        String type;
    public GoodsListGridViewAdapter(Context context, List<Product> productList,String type) {
        this.context = context;
        this.productList=productList;
        this.type=type;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }

}
    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (inflater != null) {
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_goods_list_grid_item, null);
                holder.img_goods = (ImageView) view.findViewById(R.id.img_goods);
                holder.tv_goods_jiage = (TextView) view.findViewById(R.id.tv_goods_jiage);
                holder.tv_goods_details = (TextView) view.findViewById(R.id.tv_goods_details);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
        }


        // Checks run in order: product type 4 prints the price bare; otherwise a type equal to the
        // literal adds 券; anything else adds ￥. A type-4 product gets no prefix even when type
        // matches the literal.
        if(productList.get(i).getProductType()==4){
            holder.tv_goods_jiage.setText(productList.get(i).getPrice());
        }else if(type.equals("牛品乐兑")){
            holder.tv_goods_jiage.setText("券"+productList.get(i).getPrice());
        }else{
            holder.tv_goods_jiage.setText("￥"+productList.get(i).getPrice());
        }
        holder.tv_goods_details.setText(productList.get(i).getName());
        /**
         * 利用WindowManager获取屏幕高宽*/
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.img_goods.getLayoutParams();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // For (screen width − 30) / 2, a 720-pixel screen gives 345, used for both sides to make
        // the image square; integer division drops a leftover half pixel, so 721 also gives 345.
        para.width = (display.getWidth() - 30) / 2;
        para.height = para.width;//根据屏幕宽高设置图片显示大小
        holder.img_goods.setLayoutParams(para);

        String path = productList.get(i).getImageUrl();
        if (!StringUtils.isEmpty(path)) {
            Picasso.with(context).load(path).into(holder.img_goods);
        }else{
            holder.img_goods.setImageResource(R.color.white);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView img_goods;
        public TextView tv_goods_jiage;
        public TextView tv_goods_details;
    }
}
