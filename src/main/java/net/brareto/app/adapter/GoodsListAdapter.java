/*
 * Binds Product items to grid cells that show a square picture, a ￥ price and the product name.
 * Each bind sizes the image to half the screen width less a margin. It then loads the picture with
 * Picasso, or shows plain white when there is no image URL.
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

public class GoodsListAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    List<Product> productList;

    public GoodsListAdapter(Context context, List<Product> productList) {
        this.context = context;
        this.productList=productList;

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
                // Inflating against the parent without attaching lets the root take its layout
                // params from the grid.
                view = inflater.inflate(R.layout.fragment_goods_list_grid_item, viewGroup, false);
                holder.img_goods = (ImageView) view.findViewById(R.id.img_goods);
                holder.tv_goods_jiage = (TextView) view.findViewById(R.id.tv_goods_jiage);
                holder.tv_goods_details = (TextView) view.findViewById(R.id.tv_goods_details);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
        }
        // The cast needs img_goods to sit directly in a LinearLayout in the item layout. Width is
        // (screen width − 30) / 2, so a 1080-pixel screen gives 525, and height equals width to
        // keep the image square. The screen width is read again on every bind.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.img_goods.getLayoutParams();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        para.width = (display.getWidth() - 30) / 2;
        para.height = para.width;
        holder.img_goods.setLayoutParams(para);
        String path = productList.get(i).getImageUrl();
        if (!StringUtils.isEmpty(path)) {
            Picasso.with(context).load(path).into(holder.img_goods);
        }else{
            // Without a URL the white color replaces any picture left over from a recycled cell.
            holder.img_goods.setImageResource(R.color.white);
        }
        holder.tv_goods_jiage.setText("￥"+productList.get(i).getPrice());
        holder.tv_goods_details.setText(productList.get(i).getName());

        return view;
    }

    public class ViewHolder {
        public ImageView img_goods;
        public TextView tv_goods_jiage;
        public TextView tv_goods_details;
    }
}
