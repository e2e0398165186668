/*
 * Fills each row of a list with one UserCard. A ViewHolder caches the row's views on first
 * inflate, and the holder is read back from the view's tag when the list recycles a row. Each row
 * shows the card's contents text and the number's last four characters behind a 尾号 label. It also
 * shows the small image, loaded with Picasso, or a white fill when the URL is empty.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.brareto.app.bean.UserCard;
import net.brareto.app.util.StringUtils;

public class BankAdpater extends BaseAdapter {

	Context context;
	List<UserCard> list_Bank;

	public BankAdpater(Context context, List<UserCard> list_Bank) {
		this.context = context;
		this.list_Bank = list_Bank;
	}

	@Override
	public int getCount() {
		return list_Bank.size();
	}

	@Override
	public Object getItem(int position) {
		return list_Bank.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.dialoglistview_item, null);
			holder.textView_name = (TextView) convertView
					.findViewById(R.id.dialoglistviewbanlname);
			holder.textView_number = (TextView) convertView
					.findViewById(R.id.dialoglistviewbanlnumber);

			holder.imageView_type = (ImageView) convertView.findViewById(R.id.dialoglistviewbanltype);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserCard card = list_Bank.get(position);

		holder.textView_name.setText(card.getContents());

		// getsNumber must be non-null and at least four characters long; e.g. "6222001234" has
		// length 10, so substring(6, 10) gives "1234".
		holder.textView_number.setText("尾号"
				+ card.getsNumber().substring(

				card.getsNumber().length() - 4,
						card.getsNumber().length()));

        String path = card.getSmallImgurl();
        if(!StringUtils.isEmpty(path)){
            Picasso.with(context).load(path).into(holder.imageView_type);
        }else{
            // Setting white when there is no URL keeps a recycled row from still showing the
            // previous card's image.
            holder.imageView_type.setImageResource(R.color.white);
        }

		return convertView;
	}

	class ViewHolder {
		TextView textView_name;
		TextView textView_number;
		ImageView imageView_type;
	}

}
