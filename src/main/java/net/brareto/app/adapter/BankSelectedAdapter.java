/*
 * Shows a RecyclerView list of banks from two parallel arrays, icon resource ids and names. The
 * item count comes from the icon array, so the name array must be at least as long.
 * onBindViewHolder attaches a click handler only if setOnItemClickListener was called beforehand,
 * so a listener set later reaches only rows bound after that.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.app.R;

import net.brareto.app.interf.MyItemClickListener;

public class BankSelectedAdapter extends
		RecyclerView.Adapter<BankSelectedAdapter.MyViewHolder> {

	Context context;
	private MyItemClickListener mOnItemClickListener = null;
	int[] bankIcon;
	String[] bankName;

	public BankSelectedAdapter(Context context, int[] bankIcon,
			String[] bankName) {
		this.context = context;
		this.bankIcon = bankIcon;
		this.bankName = bankName;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return new MyViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.fragment_my_bank_selected_item, parent, false));
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		mOnItemClickListener = listener;

	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {

		holder.iv_bank_icon.setImageResource(bankIcon[position]);
		holder.bank_name.setText(bankName[position]);

		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read from the holder at click time rather than taken from
					// the bound value, so it reflects where the row sits in the layout when
					// tapped.
					int position = holder.getLayoutPosition();
					mOnItemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return bankIcon.length;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_bank_icon;
		TextView bank_name;

		public MyViewHolder(View view) {
			super(view);

			iv_bank_icon = (ImageView) view.findViewById(R.id.iv_bank_icon);
			bank_name = (TextView) view.findViewById(R.id.bank_name);
		}

	}

}
