/*
 * Binds each delivery address to a row showing name, phone, the joined address text and a default
 * marker. Each row has three actions. Setting a default and deleting (after a confirm dialog) both
 * send a request through NBWebApi with the shared flushHandler. Editing opens the address editor
 * with the row's data. The adapter never changes its own rows: on a ret "0" answer, flushHandler
 * calls AddressCallBack.flush so the owner reloads.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brareto.app.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import net.brareto.app.AppContext;
import net.brareto.app.api.NBWebApi;
import net.brareto.app.bean.Result;
import net.brareto.app.bean.UserAddressInfo;
import net.brareto.app.util.JSONSerializer;
import net.brareto.app.util.ToastUtil;
import net.brareto.app.util.UIHelper;

/**
 * Delivery address rows with edit, delete and set-as-default. After a delete or a default change
 * the owner reloads the list through AddressCallBack.flush().
 */
public class AdressManageAdapter extends
		RecyclerView.Adapter<AdressManageAdapter.MyViewHolder> {

	Context context;
	/**
	 * Held by reference; getItemCount and binding read it directly, so the owner must notify the
	 * adapter after changing it.
	 */
	List<UserAddressInfo> userAddressInfos;
	/**
	 * Optional; while unset, a successful default or delete request changes the server but the
	 * shown rows stay as they were.
	 */
	AddressCallBack addressCallBack;

	public interface AddressCallBack {
		void flush();
	}

	public AdressManageAdapter(Context context,
			List<UserAddressInfo> userAddressInfos) {
		this.context = context;
		this.userAddressInfos = userAddressInfos;
	}

	public void setAddressCallBack(AddressCallBack addressCallBack) {
		this.addressCallBack = addressCallBack;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(context).inflate(
				R.layout.item_address_manage, parent, false));
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final UserAddressInfo info = userAddressInfos.get(position);
		holder.tv_name.setText(info.getsName());
		holder.tv_phone.setText(info.getsPhone());
		// Each part is skipped when null, and the space is added only after a non-null first part;
		// e.g. "A" and null give "A ", null and "B" give "B", "A" and "B" give "A B".
		holder.tv_address.setText((info.getsAddress() == null ? "" : info
				.getsAddress() + " ")
				+ (info.getsAddreFull() == null ? "" : info.getsAddreFull()));
		holder.tv_default.setText(info.isDefault() ? "默认地址" : "设为默认");
		// Red marks the current default, grey marks the clickable set-as-default prompt.
		holder.tv_default.setTextColor(info.isDefault() ? 0xffe4393c : 0xff666666);
		holder.tv_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the current default's label sends nothing, so no request re-sets an
				// address that is already default.
				if (!info.isDefault()) {
					NBWebApi.setDefaultAddressRequest(context,
							info.getUserAddressID(), "46", flushHandler);
				}
			}
		});
		holder.tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the editor in edit mode with this row's data and its current default flag.
				UIHelper.showAddsAddress(context, "edit", info, info.isDefault());
			}
		});
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion runs only from the positive button; the negative button has no listener
				// and just closes the dialog.
				new AlertDialog.Builder(context).setTitle("提示")
						.setMessage("确认删除该地址吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								NBWebApi.deleteUserAddressRequest(context,
										info.getUserAddressID(), "35", flushHandler);
							}
						}).setNegativeButton("取消", null).create().show();
			}
		});
	}

	@Override
	public int getItemCount() {
		return userAddressInfos.size();
	}

	/**
	 * Shared by the default and delete requests, so both refresh the list the same way on success.
	 */
	private final AsyncHttpResponseHandler flushHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			Result res = JSONSerializer.deserialize(new String(bytes), Result.class);
			// Only ret "0" counts as success. Any other result shows the server's error text, and
			// a null parse result shows nothing at all.
			if (res != null && "0".equals(res.getRet())) {
				if (addressCallBack != null) {
					addressCallBack.flush();
				}
			} else if (res != null) {
				ToastUtil.show(context, res.getError());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes,
				Throwable error) {
			// Any failure reported by the HTTP client ends here with one generic network message.
			AppContext.showToast("网络出错");
		}
	};

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name, tv_phone, tv_address, tv_default, tv_edit, tv_delete;

		public MyViewHolder(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_address_name);
			tv_phone = (TextView) view.findViewById(R.id.tv_address_phone);
			tv_address = (TextView) view.findViewById(R.id.tv_address_full);
			tv_default = (TextView) view.findViewById(R.id.tv_address_default);
			tv_edit = (TextView) view.findViewById(R.id.tv_address_edit);
			tv_delete = (TextView) view.findViewById(R.id.tv_address_delete);
		}
	}
}
