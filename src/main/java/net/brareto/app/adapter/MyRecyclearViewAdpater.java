/*
 * Feeds one RecyclerView in one of three modes fixed at construction by flag: 1 shows drawable
 * resource ids as images, 2 shows title and content pairs from GoodsCanShu, and any other value
 * shows GoodsPingJia reviews with avatar, user name, time, content, colour and model. Each
 * constructor fills only the list its mode reads. onCreateViewHolder, the holder's constructor,
 * onBindViewHolder and getItemCount all branch on that same flag, so the flag and the constructor
 * used must agree. An optional OnItemClickLitener, set through setOnItemClickListener, receives
 * taps and long presses on whole rows.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.bean.GoodsCanShu;
import net.brareto.app.bean.GoodsPingJia;

public class MyRecyclearViewAdpater extends RecyclerView.Adapter<MyRecyclearViewAdpater.MyViewHolder> implements View.OnClickListener {
    Context context;
    List<GoodsCanShu> list_CanShu;
    List<GoodsPingJia> list_PingJia;
    List<Integer> list_Jianjie;
    /**
     * Mode selector read by every callback and by MyViewHolder; it is only assigned in the
     * constructors, so every row of one adapter uses the same layout.
     */
    int flag;

    /**
     * Reviews mode: only list_PingJia is set, so flag must not be 1 or 2, or getItemCount would
     * read a list that was never assigned.
     */
    public MyRecyclearViewAdpater(Context context, int flag, List<GoodsPingJia> list_PingJia) {
        this.context = context;
        this.list_PingJia = list_PingJia;
        this.flag = flag;
    }

    /**
     * Parameter mode, for flag 2; putting the list before the flag is what separates this overload
     * from the reviews one.
     */
    public MyRecyclearViewAdpater(Context context, List<GoodsCanShu> list_CanShu, int flag) {
        this.context = context;
        this.list_CanShu = list_CanShu;
        this.flag = flag;
    }


    /**
     * Intro image mode, for flag 1; list_Jianjie holds drawable resource ids that are passed
     * straight to setImageResource.
     */
    public MyRecyclearViewAdpater(List<Integer> list_Jianjie, Context context, int flag) {
        this.list_Jianjie = list_Jianjie;
        this.context = context;
        this.flag = flag;
    }


    /**
     * The flag 1 and 2 branches test the same values as MyViewHolder's constructor, which looks up
     * only the views of the layout inflated here, so a new mode needs a matching branch in both
     * places.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyViewHolder holder=null;

        if (flag == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_goods_details_introitem, parent, false);
            holder = new MyViewHolder(view);
        } else if (flag == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_goods_details_parameteritem, parent, false);
            holder = new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_goods_details_assessitem, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }
    ArrayList<Integer> list=new ArrayList<>();
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A flag outside 1 to 3 gets the review layout and a count from list_PingJia, but no data
        // is bound here.
        switch (flag) {
            case 1:
                // FIT_XY stretches the drawable to fill the view exactly, ignoring its aspect
                // ratio.
                holder.imageView_JianJie.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView_JianJie.setImageResource(list_Jianjie.get(position));
                break;
            case 2:
                holder.textView_Title_CanShu.setText(list_CanShu.get(position).getTitle());
                holder.textView_Content_CanShu.setText(list_CanShu.get(position).getContent());
                break;
            case 3:
                list.clear();
                for(int i=0;i<4;i++){
                    list.add(R.drawable.app);
                }
                // The nested review list is laid out as a four column grid, with a new
                // GridLayoutManager created on every bind.
                holder.recyclerViewItem_Pingjia.setLayoutManager(new GridLayoutManager(context,4));
                holder.imageView_PingJIa_head.setImageResource(list_PingJia.get(position).getHead());
                holder.textView_Content_PingJia.setText(list_PingJia.get(position).getContent());
                holder.textView_Color_PingJia.setText(list_PingJia.get(position).getColor());
                holder.textView_Moldel_PingJia.setText(list_PingJia.get(position).getModle());
                holder.textView_Time_PingJia.setText(list_PingJia.get(position).getTime());
                holder.textView_UserName_PingJia.setText(list_PingJia.get(position).getUserName());

                break;
        }
        // Listeners are attached only if one was registered before this row was bound; a listener
        // set later reaches only rows bound after that.
        if (itemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind, so the
                    // callback gets the row's current layout position even after items move.
                    int position = holder.getLayoutPosition();
                    itemClickLitener.OnItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    itemClickLitener.OnItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // still deliver a normal click too.
                    return false;
                }
            });
        }
    }

    /**
     * Counts the list chosen by flag; this throws a NullPointerException if the constructor used
     * left that list null.
     */
    @Override
    public int getItemCount() {
        if (flag == 1) {
            return list_Jianjie.size();
        } else if (flag == 2) {
            return list_CanShu.size();
        } else {
            return list_PingJia.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_goods_details_jianjieimg:
                break;
        }
    }


    /**
     * Holds the views of all three layouts; only the fields for the current flag are looked up,
     * and the rest stay null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_Title_CanShu;
        TextView textView_Content_CanShu;


        ImageView imageView_JianJie;

        TextView textView_Color_PingJia;
        TextView textView_Moldel_PingJia;
        ImageView imageView_PingJIa_head;
        TextView textView_UserName_PingJia;
        TextView textView_Time_PingJia;
        TextView textView_Content_PingJia;
        LinearLayout list_PingJia_llimg;
        ImageView imageView_PingJIa2_head;
        RecyclerView recyclerViewItem_Pingjia;
        public MyViewHolder(View itemView) {
            super(itemView);
            if (flag == 1) {
                imageView_JianJie = (ImageView) itemView.findViewById(R.id.fragment_goods_details_jianjieimg);
            } else if (flag == 2) {
                textView_Title_CanShu = (TextView) itemView.findViewById(R.id.fragment_goods_details_canshutitle);
                textView_Content_CanShu = (TextView) itemView.findViewById(R.id.fragment_goods_details_canshucontent);
            } else {
                imageView_PingJIa_head = (ImageView) itemView.findViewById(R.id.fragment_goods_details_pingjia_head);
                textView_UserName_PingJia = (TextView) itemView.findViewById(R.id.fragment_goods_details_pingjia_username);
                textView_Time_PingJia = (TextView) itemView.findViewById(R.id.fragment_goods_details_pingjia_time);
                textView_Content_PingJia = (TextView) itemView.findViewById(R.id.fragment_goods_details_pingjia_content);
                textView_Color_PingJia = (TextView) itemView.findViewById(R.id.fragment_goods_details_pingjia_color);
                textView_Moldel_PingJia = (TextView) itemView.findViewById(R.id.fragment_goods_details_pingjia_model);
                list_PingJia_llimg = (LinearLayout) itemView.findViewById(R.id.fragment_goods_details_pingjia2_llimg);
                recyclerViewItem_Pingjia= (RecyclerView) itemView.findViewById(R.id.fragment_goods_details_pingjiaitemrecyclerview);
            }
        }
    }

    // 为Item条目设置点击侦听
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    OnItemClickLitener itemClickLitener;

    /**
     * Must be called before rows are bound, since onBindViewHolder checks the listener while
     * binding.
     */
    public void setOnItemClickListener(OnItemClickLitener itemClickLitener) {
        this.itemClickLitener = itemClickLitener;
    }
}
