/*
 * List adapter showing each MyMessage as its text and time in a row inflated from a fixed layout.
 * Recycled rows are reused through a ViewHolder kept in the view's tag, so findViewById runs only
 * when a row is first inflated.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.app.R;

import java.util.List;

import net.brareto.app.bean.MyMessage;

public class MyMessageAdpater extends BaseAdapter {
	List<MyMessage> messages_List;
	Context context;

	public MyMessageAdpater(List<MyMessage> messages_List, Context context) {
		this.messages_List = messages_List;
		this.context = context;

	}

	@Override
	public int getCount() {
		return messages_List.size();
	}

	@Override
	public Object getItem(int position) {
		return messages_List.get(position);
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
			// View.inflate with a null root does not resolve the row root's XML layout params
			// against the list.
			convertView = View.inflate(context, R.layout.fragment_my_massagelistview_item, null);
			holder.textView_message = (TextView) convertView.findViewById(R.id.fragment_my_massage_listview_item_message);
			holder.textView_time = (TextView) convertView.findViewById(R.id.fragment_my_massage_listview_item_time);
			holder.imageView=(ImageView) convertView.findViewById(R.id.fragment_my_massage_listviewitem_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both texts are rewritten on each bind, so a recycled row never keeps an earlier message.
		holder.textView_message.setText(messages_List.get(position).getMessage());
		holder.textView_time.setText(messages_List.get(position).getTime());
		return convertView;
	}
	

	class ViewHolder{
		TextView textView_message;
		ImageView imageView;
		TextView textView_time;
	}
}
