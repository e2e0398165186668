/*
 * Lists search keywords in a ListView, one text row each, reusing an inflated row when one is
 * offered.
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

/**
 * Search history rows, one keyword each.
 */
public class GoodsHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; new keywords appear only after the owner notifies the adapter.
	 */
	List<String> list;

	public GoodsHistoryAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no holder, the text view is looked up again on every bind, both for new rows and
		// for recycled ones.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_history, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_history_name)).setText(list
				.get(position));
		return convertView;
	}
}
