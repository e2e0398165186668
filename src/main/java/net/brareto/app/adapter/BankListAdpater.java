package net.brareto.app.adapter;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * Adapter for the card list: name, logo and a masked number that shows only the last four digits.
 */
public class BankListAdpater extends BaseAdapter {

	Context context;
	List<UserCard> userCardList;

	public BankListAdpater(Context context, List<UserCard> userCardList) {
		this.context = context;
		this.userCardList = userCardList;
	}

	@Override
	public int getCount() {
		return userCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return userCardList.get(position);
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
					R.layout.fragment_my_bank_listviewitem, null);
			holder.imageView_Flag = (ImageView) convertView
					.findViewById(R.id.fragment_my_bank_listviewitem_flag);
			holder.textView_Name = (TextView) convertView
					.findViewById(R.id.fragment_my_bank_listviewitem_name);
			holder.textView_Number = (TextView) convertView
					.findViewById(R.id.fragment_my_bank_listviewitem_number);
			holder.textView_Type = (TextView) convertView
					.findViewById(R.id.fragment_my_bank_listviewitem_type);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView_Name.setText(userCardList.get(position).getContents());
		String sNumber = userCardList.get(position).getsNumber();
		// An empty number shows nothing, not the number of the row this view showed before.
		holder.textView_Number.setText("");
        String path = userCardList.get(position).getSmallImgurl();
        if(!StringUtils.isEmpty(path)){
            Picasso.with(context).load(path).into(holder.imageView_Flag);
        }else{
            // With no image URL the flag is reset to white, so a recycled row doesn't keep the
            // previous bank's logo; a load still pending for that bank is cancelled.
            Picasso.with(context).cancelRequest(holder.imageView_Flag);
            holder.imageView_Flag.setImageResource(R.color.white);
        }

		if (!TextUtils.isEmpty(sNumber)) {

			// Only the last four characters stay visible. The number must have at least four
			// characters.
			String numberEnd = sNumber.substring(sNumber.length() - 4,
					sNumber.length());

			// Each full four of the hidden characters gives a "**** " group, (length - 4) / 4 of
			// them. Then come (length - 4) % 4 single stars and the last four digits. E.g. 16
			// digits give "**** **** **** 1234" and 17 digits give "**** **** **** *1234".
			int emptyLenth = sNumber.length() % 4;
			int endnumber = (sNumber.length() - 4) % 4;

			// Masked card number: groups of "**** " followed by the last four digits
			StringBuilder tempBuilder = new StringBuilder();

			if (emptyLenth == 0) {

				for (int i = 0; i < sNumber.length() / 4 - 1; i++) {
					tempBuilder.append("**** ");
				}

			} else {

				for (int i = 0; i < (sNumber.length() - 4) / 4; i++) {
					tempBuilder.append("**** ");
				}
			}

			for (int i = 0; i < endnumber; i++) {
				tempBuilder.append("*");
			}

			tempBuilder.append(numberEnd);

			holder.textView_Number.setText(tempBuilder.toString());
		}

		return convertView;
	}

	class ViewHolder {
		TextView textView_Name;
		TextView textView_Number;
		TextView textView_Type;
		ImageView imageView_Flag;
	}
}
