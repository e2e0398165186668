/*
 * Serves one of two row kinds from one layout. With a comment list, each row shows the reviewer's
 * avatar, name, date, text and a four-column grid of the comment's images. With a string list,
 * each row hides the comment block and shows the string centered in a TextView sized to the whole
 * screen. The constructor used decides which list is set; getCount, getItem and getView test list
 * first and fall back to strings. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.bean.ProductCommentInfo;
import net.brareto.app.util.StringUtils;

public class ListViewAssessAdpater extends BaseAdapter {
	Context context;
	/**
	 * Comments; set only by the first constructor, and null otherwise, which puts the adapter in
	 * text mode.
	 */
	List<ProductCommentInfo> list;
	/**
	 * The images of the row bound last.
	 */
	ArrayList<String> list_poho = new ArrayList<String>();

	List<String> strings;

	public ListViewAssessAdpater(Context context,
			List<ProductCommentInfo> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Text-mode constructor: list stays null, so every method takes its strings branch.
	 */
	public ListViewAssessAdpater(List<String> strings, Context context) {
		this.strings = strings;
		this.context = context;

	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();

		}else{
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
			// Inflated against parent without attaching, so the row's XML layout params are
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_goods_details_assessitem, parent, false);
			holder.imageView_PingJIa_head = (ImageView) convertView
					.findViewById(R.id.fragment_goods_details_pingjia_head);
			holder.textView_UserName_PingJia = (TextView) convertView
					.findViewById(R.id.fragment_goods_details_pingjia_username);
			holder.textView_Time_PingJia = (TextView) convertView
					.findViewById(R.id.fragment_goods_details_pingjia_time);
			holder.textView_Content_PingJia = (TextView) convertView
					.findViewById(R.id.fragment_goods_details_pingjia_content);
			holder.text = (TextView) convertView
					.findViewById(R.id.fragment_goods_details_text);
			holder.list_PingJia_llimg = (LinearLayout) convertView
					.findViewById(R.id.fragment_goods_details_pingjia2_llimg);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.fragment_goods_details_linear);

			holder.recyclerViewItem_Pingjia = (RecyclerView) convertView
					.findViewById(R.id.fragment_goods_details_pingjiaitemrecyclerview);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			// A new list per bind, so each row's grid keeps its own images.
			list_poho = new ArrayList<String>();
			holder.linear.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			// Copies the comment's image URLs for this row's grid; a comment with no images gives
			// an empty grid.
			for (int i = 0; i < list.get(position).getImageList().size(); i++) {

				list_poho.add(list.get(position).getImageList().get(i));
			}

			// A new grid adapter and GridLayoutManager are set on every bind, so a recycled row's
			// RecyclerView is fully rebound to the current comment's images.
			RecyclerViewItemAdaper recyclerViewItemAdaper = new RecyclerViewItemAdaper(
					context, list_poho);
			holder.recyclerViewItem_Pingjia
					.setLayoutManager(new GridLayoutManager(context, 4));

			holder.recyclerViewItem_Pingjia.setAdapter(recyclerViewItemAdaper);

			String path = list.get(position).getHeadUrl();
			// An empty avatar URL shows white and cancels a pending load, so a recycled row does not
			// keep an earlier avatar.
			if (!StringUtils.isEmpty(path)) {
				Picasso.with(context).load(path).into(holder.imageView_PingJIa_head);
			} else {
				Picasso.with(context).cancelRequest(holder.imageView_PingJIa_head);
				holder.imageView_PingJIa_head.setImageResource(R.color.white);
			}

			holder.textView_Content_PingJia.setText(list.get(position)
					.getContent());
			holder.textView_Time_PingJia.setText(list.get(position).getDate());
			holder.textView_UserName_PingJia.setText(list.get(position)
					.getUserName());

		} else {

			// Text mode sizes the message TextView to the default display's full width and height,
			// so a single message fills the screen and sits centered.
			WindowManager window = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = window.getDefaultDisplay();
			// The cast requires the TextView's parent in the row layout to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.text
					.getLayoutParams();
			layoutParams.height = display.getHeight();
			layoutParams.width = display.getWidth();
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(strings.get(position));
			holder.text.setGravity(Gravity.CENTER);
			holder.text.setLayoutParams(layoutParams);

			// The comment block is hidden so that only the message shows.
			holder.linear.setVisibility(View.GONE);

			holder.text.setText(strings.get(position));

		}

		return convertView;
	}

	/**
	 * Holds the row's child views found once at inflation, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView imageView_PingJIa2_head;
		ImageView imageView_PingJIa_head;
		TextView textView_Content_PingJia;
		TextView textView_Moldel_PingJia;
		TextView textView_Color_PingJia;
		TextView textView_Time_PingJia;
		TextView textView_UserName_PingJia;

		LinearLayout linear;
		LinearLayout list_PingJia_llimg;
		TextView text;
		RecyclerView recyclerViewItem_Pingjia;
	}

}
