/*
 * Grid adapter that shows each product type as an image and a name, reusing recycled cells through
 * a ViewHolder kept in the view's tag. Images load through Picasso from the type's image URL, and
 * an empty URL leaves a white cell instead.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.brareto.app.bean.ProductTypeInfo;
import net.brareto.app.util.StringUtils;

public class GoodsTypeGridViewAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	List<ProductTypeInfo> typeInfoList2;

	public GoodsTypeGridViewAdapter(Context context,
			List<ProductTypeInfo> typeInfoList2) {
		this.context = context;
		this.typeInfoList2 = typeInfoList2;
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return typeInfoList2.size();
	}

	@Override
	public Object getItem(int position) {
		return typeInfoList2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A holder is made on each call, but it is replaced by the tagged one when a recycled view
		// arrives; it is only filled when the view is inflated here.
		ViewHolder holder = new ViewHolder();
		if (inflater != null) {
			if (view == null) {

				// Inflating without a parent means the cell root's XML layout params are not
				// resolved against the grid.
				view = inflater.inflate(R.layout.fragment_goods_type_grid_item,
						null);
				holder.tv_good_name = (TextView) view
						.findViewById(R.id.tv_good_name);
				holder.img_goods = (ImageView) view
						.findViewById(R.id.img_goods);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
		}

		String path = typeInfoList2.get(position).getImageUrl();
		if (!StringUtils.isEmpty(path)) {
			Picasso.with(context).load(path).into(holder.img_goods);
		} else {
			// The white fill replaces whatever image a recycled cell showed for an earlier
			// position.
			holder.img_goods.setImageResource(R.color.white);
		}
		holder.tv_good_name.setText(typeInfoList2.get(position).getName());

		return view;
	}

	public class ViewHolder {
		public TextView tv_good_name;
		public ImageView img_goods;
	}

}
