/*
 * Feeds a ListView with income and expense records, one row each. It reuses row views through a
 * ViewHolder stored in the view tag, so findViewById runs only when a row is first inflated. Each
 * row shows the transaction kind, time, amount and the resulting balance of the record at that
 * position.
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

import net.brareto.app.bean.AppUserIncomeView;

/**
 * Income and expense rows: kind, time, amount and the balance after it.
 */
public class BlanceAdpater extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; getCount reads its size on each call, so changes show after the owner
	 * notifies the adapter.
	 */
	List<AppUserIncomeView> list;

	public BlanceAdpater(Context context, List<AppUserIncomeView> list) {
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
		// The id is the position, so ids follow rows rather than records when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_blance, parent, false);
			holder = new ViewHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_blance_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_blance_time);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_blance_money);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_blance_balance);
			convertView.setTag(holder);
		} else {
			// Recycled views carry the holder that was attached when they were first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		AppUserIncomeView income = list.get(position);
		holder.tv_type.setText(income.getTransType());
		holder.tv_time.setText(income.getAddTime());
		// The bill type is prefixed with a space only when present; e.g. type "+" and money "10"
		// show "+ 10", while a null type shows just "10".
		holder.tv_money.setText(income.getBillType() == null ? income.getMoney()
				: income.getBillType() + " " + income.getMoney());
		holder.tv_balance.setText("余额:" + income.getBalance());
		return convertView;
	}

	class ViewHolder {
		TextView tv_type, tv_time, tv_money, tv_balance;
	}
}
