/*
 * Lists product introduction images, each stretched to the screen width with a height that keeps
 * the image's width-to-height ratio. When built from strings, it instead shows one screen-sized,
 * centered text per row. The constructor chosen decides which list is set; getCount, getItem and
 * getView test list first and use strings when it is null. Rows are recycled through a ViewHolder
 * in the view's tag, and images load through Picasso.
 */
package net.brareto.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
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

import net.brareto.app.bean.BriefImage;
import net.brareto.app.util.StringUtils;

public class ListViewIntroAdpater extends BaseAdapter {
	Context context;
	List<BriefImage> list;
	List<String> strings;

	public ListViewIntroAdpater(Context context,
			List<BriefImage> productBriefInfo) {
		this.context = context;
		this.list = productBriefInfo;

	}

	/**
	 * Text-mode constructor: list stays null.
	 */
	public ListViewIntroAdpater(Activity context, List<String> strings) {
		this.strings = strings;
		this.context = context;

	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return strings.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_goods_details_introitem, parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.fragment_goods_details_jianjieimg);
			holder.textView = (TextView) convertView
					.findViewById(R.id.fragment_goods_details_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default display's size drives both modes, giving either full-screen text or
		// full-width images.
		WindowManager window = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		// Text mode hides the image and makes the TextView fill the screen, centering the string.
		if (list == null) {
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.textView
					.getLayoutParams();
			layoutParams.height = display.getHeight();
			layoutParams.width = display.getWidth();
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(strings.get(position));
			holder.textView.setGravity(Gravity.CENTER);
			holder.textView.setLayoutParams(layoutParams);

		} else {
			// Width over height of the brief image; e.g. 800 by 400 gives 2.0, so on a
			// 1080-pixel-wide screen the row becomes 1080 by 540.
			double ratio = list.get(position).getWidth()
					/ list.get(position).getHeight();
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.imageView
					.getLayoutParams();

			// A zero ratio leaves the view's existing layout params in place instead of dividing
			// by it.
			if (ratio != 0.0) {
				double imageheight = display.getWidth() / ratio;
				layoutParams.height = (int) imageheight;
				layoutParams.width = display.getWidth();
				holder.imageView.setLayoutParams(layoutParams);
			}
			// FIT_XY scales the image to fill the view's box on both axes without keeping its own
			// aspect ratio, so the computed height is what preserves the shape.
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			String path = list.get(position).getImageUrl();
			// An empty URL shows white and cancels a pending load, so a recycled row does not keep
			// an earlier image.
			if (!StringUtils.isEmpty(path)) {
				Picasso.with(context).load(path).into(holder.imageView);
			} else {
				Picasso.with(context).cancelRequest(holder.imageView);
				holder.imageView.setImageResource(R.color.white);
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

}
