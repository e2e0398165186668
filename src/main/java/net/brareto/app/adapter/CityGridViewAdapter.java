/*
 * Supplies a grid with one text cell per CitySite, showing its name; cells are reused through a
 * ViewHolder kept in each view's tag.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brareto.app.R;

import java.util.List;

import net.brareto.app.bean.CitySite;

public class CityGridViewAdapter extends BaseAdapter {
    private Context context = null;
    private List<CitySite> list;
    private LayoutInflater inflater = null;

    public CityGridViewAdapter(Context context, List<CitySite> list) {
        this.context = context;
        this.list = list;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }
    @Override
    public int getCount() {
        return  list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Every id is 0, so only the position tells cells apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is built on every call but replaced by the tagged one when the view is
        // reused; the name is set for every position because a recycled cell still holds the old
        // city.
        ViewHolder holder = new ViewHolder();
        if (inflater != null) {
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_city_gridview_item, null);
                holder.tv_city_items = (TextView) view.findViewById(R.id.tv_city_items);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
        }

        holder.tv_city_items.setText(list.get(i).getName());

        return view;
    }

    public class ViewHolder {
        public TextView tv_city_items;
    }
}
