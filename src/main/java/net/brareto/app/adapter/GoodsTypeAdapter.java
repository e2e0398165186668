/*
 * Lists top-level product types by name. The row whose position equals index is drawn with a white
 * background and red text; the others are grey with dark text.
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

import net.brareto.app.bean.ProductTypeInfo;

/**
 * Left list of top-level types. The row at index is drawn as selected.
 */
public class GoodsTypeAdapter extends BaseAdapter {
	private Context context;
	List<ProductTypeInfo> typeInfoList;
	/**
	 * Starts at 0, so the first row is highlighted until setIndex is called.
	 */
	int index;

	public GoodsTypeAdapter(Context context, List<ProductTypeInfo> typeInfoList) {
		this.context = context;
		this.typeInfoList = typeInfoList;
	}

	/**
	 * Only stores the value; rows already on screen keep their colors until the owner notifies the
	 * adapter.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return typeInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_type, parent, false);
		}
		TextView tv_type_name = (TextView) convertView
				.findViewById(R.id.tv_type_name);
		tv_type_name.setText(typeInfoList.get(position).getName());
		boolean selected = position == index;
		// Both colors are set on every bind, so a recycled row that was highlighted before loses
		// its highlight.
		convertView.setBackgroundColor(selected ? 0xffffffff : 0xfff2f2f2);
		tv_type_name.setTextColor(selected ? 0xffe4393c : 0xff333333);
		return convertView;
	}
}
