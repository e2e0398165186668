/*
 * Grid adapter that pairs each label in strName with the drawable at the same index in images. The
 * length of strName sets the item count, so images needs at least that many entries. Cells are
 * recycled through a ViewHolder in the view's tag.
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

public class MeGridViewAdpater extends BaseAdapter {
	private Context context = null;
	String[] strName;
	int[] images;
	private LayoutInflater inflater = null;

	public MeGridViewAdpater(Context context, String[] strName, int[] images) {
		this.context = context;
		this.strName = strName;
		this.images = images;
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return strName.length;
	}

	@Override
	public Object getItem(int position) {
		return strName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh holder is made on each call and swapped for the tagged one when the view is
		// recycled.
		ViewHolder holder = new ViewHolder();
		if (inflater != null) {
			if (view == null) {

				view = inflater.inflate(R.layout.fragment_me_gv_item, null);
				holder.img_me = (ImageView) view.findViewById(R.id.img_me);
				holder.tv_me = (TextView) view.findViewById(R.id.tv_me);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
		}
		// The icon is set as the ImageView's background, not its source, so it stretches to the
		// view's bounds.
		holder.img_me.setBackgroundResource(images[position]);
		holder.tv_me.setText(strName[position]);

		return view;
	}
	
	  public class ViewHolder {
			public ImageView img_me;
			public TextView tv_me;
		}

}
