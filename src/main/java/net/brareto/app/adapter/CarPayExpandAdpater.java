/*
 * Shows an order summary as an expandable list. Each group is a SupplierInfo showing supplier and
 * part names, and its children are its Cart lines followed by one footer child. getChildrenCount
 * adds the footer, getChildType marks the last child as the footer, and getChildView uses that
 * type to pick the layout, holder and content. The footer totals the group's lines, while each
 * goods row shows name, price, quantity, type name and a Picasso-loaded image. Supplier type "4"
 * prices carry the 券 prefix and all others carry ￥.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.brareto.app.bean.Cart;
import net.brareto.app.bean.SupplierInfo;
import net.brareto.app.util.StringUtils;

public class CarPayExpandAdpater extends BaseExpandableListAdapter {

	Context context;
	private List<SupplierInfo> supplierInfoList;

	public CarPayExpandAdpater(Context context, List<SupplierInfo> supplierInfoList) {
		this.context = context;
		this.supplierInfoList = supplierInfoList;
	}

	@Override
	public int getGroupCount() {
		return supplierInfoList == null ? 0 : supplierInfoList.size();
	}

	// One extra child per group for the summary footer
	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires a non-null cart list for every group; an empty list still gives one child, the
		// footer.
		return supplierInfoList.get(groupPosition).getCartList().size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return supplierInfoList == null ? null : supplierInfoList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		SupplierInfo supplierInfo = supplierInfoList.get(groupPosition);
		// Yields null when the supplier is null or its cart list is null or empty, and
		// getChildView then leaves that goods row's content unchanged.
		return supplierInfo != null && supplierInfo.getCartList() != null
				&& !supplierInfo.getCartList().isEmpty() ?
				supplierInfo.getCartList().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions and hasStableIds returns false, so the list cannot use them to
		// track a row across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SupplierInfo supplierInfo = supplierInfoList.get(groupPosition);

		GroupViewHolder groupViewHolder;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.fragment_cart_pay_expand_title_item, null);

			groupViewHolder = new GroupViewHolder();

			groupViewHolder.tv_cart_gp_shop = (TextView) convertView
					.findViewById(R.id.tv_cart_gp_shop);
			groupViewHolder.tv_partName = (TextView) convertView.findViewById(R.id.tv_partName);

			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		// A null supplier leaves the recycled header showing its previous texts.
		if(supplierInfo != null){
			groupViewHolder.tv_cart_gp_shop.setText(supplierInfo.getSupplierName());
			groupViewHolder.tv_partName.setText(supplierInfo.getPartName());
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder1 viewHolder1 = null;
		ViewHolder2 viewHolder2 = null;
		// getSupplierType must be non-null here, since both child cases call equals on it to
		// compare with "4".
		SupplierInfo supplierInfo = (SupplierInfo) getGroup(groupPosition);

		if (convertView == null) {
			// Because getChildTypeCount is 2, the list hands back only a recycled view of the same
			// type, so the tag cast in the else branch matches the layout inflated here.
			switch (getChildType(groupPosition, childPosition)) {
			case 0:
				convertView = View.inflate(context,
						R.layout.fragment_cart_pay_expand_foot_item, null);
				viewHolder1 = new ViewHolder1();
				viewHolder1.et_message = (EditText) convertView
						.findViewById(R.id.et_message);
				viewHolder1.tv_child_count = (TextView) convertView
						.findViewById(R.id.tv_child_count);
				viewHolder1.count_price = (TextView) convertView
						.findViewById(R.id.count_price);
				convertView.setTag(viewHolder1);
				break;
			case 1:
				convertView = View.inflate(context,
                        R.layout.fragment_cart_pay_expand_details_item, null);

				viewHolder2 = new ViewHolder2();
				viewHolder2.iv_goods_image = (ImageView) convertView
						.findViewById(R.id.iv_goods_image);
				viewHolder2.goods_name = (TextView) convertView
						.findViewById(R.id.goods_name);
                viewHolder2.tv_goods_canshu = (TextView) convertView
                        .findViewById(R.id.tv_goods_canshu);
				viewHolder2.price = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder2.count = (TextView) convertView
						.findViewById(R.id.count);
				convertView.setTag(viewHolder2);
				break;
			}
		} else {
			switch (getChildType(groupPosition, childPosition)) {
			case 0:
				viewHolder1 = (ViewHolder1) convertView.getTag();
				// A recycled footer has its message field made focusable again before it is
				// rebound.
				viewHolder1.et_message.setFocusable(true);
				break;
			case 1:
				viewHolder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}

		switch (getChildType(groupPosition, childPosition)) {
		case 0:
			// totalCount counts cart lines, not units; e.g. lines at 12.5 x2 and 3 x1 give
			// totalCount 2 and totalPrice 12.5*2 + 3*1 = 28.
			int totalCount = 0;
			double totalPrice = 0;
			List<Cart> childs = supplierInfoList.get(groupPosition).getCartList();
			for (int j = 0; j < childs.size(); j++) {
				Cart cart = childs.get(j);
				totalCount++;
				// fPrice is a string that Double.parseDouble must accept; a null or non-numeric
				// price throws NumberFormatException.
				totalPrice += Double.parseDouble(cart.getfPrice()) * cart.getNumber();
			}
			if (supplierInfo.getSupplierType().equals("4")) {
				viewHolder1.count_price.setText("券"+ StringUtils.decimalFormatNO(totalPrice));
			} else {
				viewHolder1.count_price.setText("￥"+ StringUtils.decimalFormat(totalPrice));
			}
			viewHolder1.tv_child_count.setText(""+totalCount);
			break;

		case 1:
			Cart cart = (Cart) getChild(groupPosition, childPosition);
			if(cart != null){
				viewHolder2.goods_name.setText(""+cart.getProductName());
				if (supplierInfo.getSupplierType().equals("4")) {
					viewHolder2.price.setText("券" + StringUtils.decimalFormatNO(Double.parseDouble(cart.getfPrice())));
				} else {
					// Goods rows not of type "4" show the raw price string, while the footer
					// formats its total through decimalFormat.
					viewHolder2.price.setText("￥" + cart.getfPrice());
				}
				viewHolder2.count.setText("x"+cart.getNumber());

				String path = cart.getImageUrl();
				if(!StringUtils.isEmpty(path)){
					Picasso.with(context).load(path).into(viewHolder2.iv_goods_image);
				}else{
					// With no image URL the picture is reset to white, so a recycled row doesn't
					// show another product, and a load still pending for it is cancelled.
					Picasso.with(context).cancelRequest(viewHolder2.iv_goods_image);
					viewHolder2.iv_goods_image.setImageResource(R.color.white);
				}

				viewHolder2.tv_goods_canshu.setText(cart.getsTypeName());
			}
			break;
		}
		return convertView;
	}

	// Last child of each group is the footer (type 0); the rest are goods (type 1)
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// E.g. a group with 3 carts has 4 children: child 3 is the footer (type 0) and children 0
		// to 2 are goods (type 1).
		return childPosition == getChildrenCount(groupPosition) - 1 ? 0 : 1;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child is selectable, so taps on child rows produce no child click events.
		return false;
	}

    public class GroupViewHolder {
		TextView tv_cart_gp_shop;
		TextView tv_partName;
	}

	public class ViewHolder2 {
		ImageView iv_goods_image;
		TextView goods_name;
		TextView price;
		TextView count;
        TextView tv_goods_canshu;
	}

	public class ViewHolder1 {
		TextView count_price;
		EditText et_message;
		TextView tv_child_count;
	}
}
