/*
 * Shows a list of image URLs, one ImageView per item, loading each with Picasso and opening a full
 * image view at the tapped index. A null list counts as empty: getItemCount returns 0, and binding
 * skips all work.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.brareto.app.util.StringUtils;
import net.brareto.app.util.UIHelper;

public class RecyclerViewItemAdaper extends RecyclerView.Adapter<RecyclerViewItemAdaper.ItemViewHolder> {
    Context context;
    ArrayList<String> list;

    public RecyclerViewItemAdaper(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_goods_assess_item_recyclerviewitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewItemAdaper.ItemViewHolder holder, final int position) {
        if(list!=null) {
            String path=list.get(position);
            // An empty URL shows plain white instead of starting a load.
            if(!StringUtils.isEmpty(path)){
                Picasso.with(context).load(path).into(holder.im);
            }else {
                holder.im.setImageResource(R.color.white);
            }
        // position is captured when the row is bound; a tap shows a toast with it, then passes the
        // whole list and that index to UIHelper.showGoodsImage.
        holder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"===="+position,Toast.LENGTH_LONG).show();
               UIHelper.showGoodsImage(context,list,position);
            }
        });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView im;

        public ItemViewHolder(View itemView) {
            super(itemView);
            im = (ImageView) itemView.findViewById(R.id.fragment_goods_details_pingjia_item_recyclerview_img);
        }
    }
}
