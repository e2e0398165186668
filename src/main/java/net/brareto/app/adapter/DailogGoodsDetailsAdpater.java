/*
 * Feeds the service-description dialog's list, one row per DailogService, reusing rows through a
 * ViewHolder kept in the view tag. Each row shows a title and text, plus an icon that Picasso
 * loads only when the entry has a non-empty image URL.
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

import net.brareto.app.bean.DailogService;
import net.brareto.app.util.StringUtils;

/**
 * Rows of the service-description dialog: optional icon, title and text.
 */
public class DailogGoodsDetailsAdpater extends BaseAdapter {
	private Context context;
	List<DailogService> list;

	public DailogGoodsDetailsAdpater(Context context, List<DailogService> list) {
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
		// The id is the position; rows have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dailog_service, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_service);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_service_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_service_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DailogService service = list.get(position);
		// Visibility is set in both branches because a recycled row may come from an entry of the
		// other kind; without the VISIBLE call, an icon hidden earlier would stay gone.
		if (StringUtils.isEmpty(service.getImageUrl())) {
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);
			// Picasso loads the image into the reused ImageView asynchronously, after getView has
			// returned.
			Picasso.with(context).load(service.getImageUrl()).into(holder.img);
		}
		holder.tv_title.setText(service.getTitle());
		holder.tv_content.setText(service.getContent());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_title, tv_content;
	}
}
