/*
 * Feeds an expandable list of cart lines grouped by supplier: each group row shows a SupplierInfo
 * with a checkbox, and each child row shows one Cart from that supplier's cart list. Group and
 * child checkbox clicks first write the new state into the bean, then report it through
 * CheckInterface. Quantity, spec and detail clicks only forward positions and views through
 * ModifyCountInterface, which makes the actual changes. Both listeners must be set before the user
 * clicks, since the click handlers call them directly. The isEdit flag picks which of two child
 * panels is visible, and takes effect on rows bound after it changes.
 */
package net.brareto.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareto.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.brareto.app.bean.Cart;
import net.brareto.app.bean.SupplierInfo;
import net.brareto.app.util.StringUtils;

public class CartPayAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Read live on every call, so changes to the list show only after the list view is told to
     * refresh; each element's getCartList() supplies that group's children.
     */
    private List<SupplierInfo> supplierInfoList;

    private CheckInterface checkInterface;

    private ModifyCountInterface modifyCountInterface;

    /**
     * The constructor always overwrites this initial value; true shows ll_detalis and hides
     * ll_canshu in each child row, false does the reverse.
     */
    boolean isEdit = true;


    public CartPayAdapter(List<SupplierInfo> supplierInfoList, Context context, boolean isEdit) {
        this.supplierInfoList = supplierInfoList;
        this.context = context;
        this.isEdit = isEdit;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        return supplierInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child positions index straight into the group's cart list, and getChild reads the same
        // list, so counts and lookups agree.
        return supplierInfoList.get(groupPosition).getCartList().size();
    }


    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; the caller has to refresh the list before rows already on screen
     * switch panels.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return supplierInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Cart> cartList = supplierInfoList.get(groupPosition).getCartList();
        return cartList.get(childPosition);
    }

    /**
     * Every group and child id is 0; hasStableIds returns false, so the list view does not rely on
     * these ids to track rows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses convertView through the GroupHolder kept in its tag, then rebinds the divider, texts,
     * listener and checkbox state for this group, because a reused row still carries the previous
     * group's values.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gholder;
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.fragment_cart_el_title2, null);
            gholder.tv_cart_gp_shop = (TextView) convertView.findViewById(R.id.tv_cart_gp_shop);
            gholder.tv_partName = (TextView) convertView.findViewById(R.id.tv_partName);//配件名称
            gholder.cb_check = (CheckBox) convertView.findViewById(R.id.determine_chekbox);
            gholder.tv_divider = (TextView) convertView.findViewById(R.id.tv_divider);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        // The divider is hidden only above the first group; both branches set visibility because a
        // recycled row may have come from either position.
        if (groupPosition == 0) {
            gholder.tv_divider.setVisibility(View.GONE);
        }else{
            gholder.tv_divider.setVisibility(View.VISIBLE);
        }
        final SupplierInfo supplierInfo = (SupplierInfo) getGroup(groupPosition);
        if (supplierInfo != null) {
            gholder.tv_cart_gp_shop.setText(supplierInfo.getSupplierName());
            gholder.tv_partName.setText(supplierInfo.getPartName());
            // The listener is replaced on each bind so it captures this row's bean and position;
            // the bean is updated before checkGroup runs, so the callback already sees the new
            // state.
            gholder.cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supplierInfo.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
                }
            });
            // setChecked does not fire the OnClickListener, so restoring the saved state here
            // sends no callback.
            gholder.cb_check.setChecked(supplierInfo.isChoosed());
        }
        return convertView;
    }

    /**
     * Same holder reuse as for groups; every view is reassigned on each bind so a reused row shows
     * only this cart line.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.fragment_cart_el_item, null);
            cholder.ll_cart = (LinearLayout) convertView.findViewById(R.id.ll_cart);
            cholder.ll_detalis = (LinearLayout) convertView.findViewById(R.id.ll_detalis);
            cholder.ll_canshu = (LinearLayout) convertView.findViewById(R.id.ll_canshu);
            cholder.ll_params = (LinearLayout) convertView.findViewById(R.id.ll_params);
            cholder.tv_params = (TextView) convertView.findViewById(R.id.tv_params);
            cholder.iv_goods_image = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            cholder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            cholder.tv_goods_canshu = (TextView) convertView.findViewById(R.id.tv_goods_canshu);
            cholder.tv_original_cost = (TextView) convertView.findViewById(R.id.tv_original_cost);
            cholder.cb_cart = (CheckBox) convertView.findViewById(R.id.cb_cart);
            cholder.btn_add = (TextView) convertView.findViewById(R.id.btn_add);
            cholder.btn_count = (TextView) convertView.findViewById(R.id.btn_count);
            cholder.btn_jian = (TextView) convertView.findViewById(R.id.btn_jian);
            cholder.tv_item_count = (TextView) convertView.findViewById(R.id.tv_item_count);
            cholder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }

        // The two panels are exclusive; clicks on ll_detalis reach itemSelected only while that
        // panel is visible, that is in edit mode.
        if (isEdit) {
            cholder.ll_detalis.setVisibility(View.VISIBLE);
            cholder.ll_canshu.setVisibility(View.GONE);
        } else {
            cholder.ll_detalis.setVisibility(View.GONE);
            cholder.ll_canshu.setVisibility(View.VISIBLE);
        }


        final Cart cart = (Cart) getChild(groupPosition, childPosition);

        if (cart != null) {
            SupplierInfo supplierInfo = (SupplierInfo) getGroup(groupPosition);
            // Supplier type "4" shows a whole-number amount after 券: fPrice "12.8" parses to 12.8
            // and the int cast truncates it, giving "券12". Every other type shows the raw string
            // after ￥. In the first branch fPrice must parse as a double, or parseDouble throws.
            if(supplierInfo.getSupplierType().equals("4")){
                cholder.tv_money.setText("券"+(int)Double.parseDouble(cart.getfPrice()));
            }else {
                cholder.tv_money.setText("￥" + cart.getfPrice());
            }
            // Concatenating with an empty string turns the value into a String, so setText never
            // treats a number as a resource id; the count goes to two views so both displays
            // agree.
            cholder.goods_name.setText(""+cart.getProductName());
            cholder.btn_count.setText(""+cart.getNumber());
            cholder.tv_item_count.setText("" + cart.getNumber());
            String path = cart.getImageUrl();
            // A null or empty path cancels a pending load and sets a white image so a recycled row
            // does not keep the previous product's picture.
            if (!StringUtils.isEmpty(path)) {
                Picasso.with(context).load(path).into(cholder.iv_goods_image);
            }else{
                Picasso.with(context).cancelRequest(cholder.iv_goods_image);
                cholder.iv_goods_image.setImageResource(R.color.white);
            }
            cholder.tv_params.setText(cart.getsTypeName());
            cholder.tv_goods_canshu.setText(cart.getsTypeName());
            cholder.cb_cart.setChecked(cart.isChoosed());
            // A final copy lets the anonymous listeners below reach this row's views.
            final ChildHolder holder = cholder;
            // The chosen state is stored in the cart bean before checkChild is told; cb_cart is
            // also read by the quantity buttons, so their callbacks get the current state.
            cholder.cb_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cart.setChoosed(((CheckBox) v).isChecked());
                    holder.cb_cart.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
                }
            });

            cholder.btn_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes both count views so the implementer can update the number in each,
                    // plus whether the line is checked; the adapter itself only reads
                    // cart.getNumber().
                    modifyCountInterface.doIncrease(groupPosition, childPosition, holder.btn_count, holder.tv_item_count, holder.cb_cart.isChecked());
                }
            });

            cholder.btn_jian.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, holder.btn_count, holder.tv_item_count, holder.cb_cart.isChecked());
                }
            });

            cholder.ll_params.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands over tv_params, the view holding the spec name, together with the
                    // row's positions.
                    modifyCountInterface.paramsSelected(groupPosition, childPosition, holder.tv_params);
                }
            });

            cholder.ll_detalis.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    modifyCountInterface.itemSelected(groupPosition, childPosition);
                }
            });
        }
        // setFlags replaces the whole paint flag set with strike-through alone, clearing
        // anti-aliasing, so it is turned back on next; this runs even when cart is null.
        cholder.tv_original_cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        cholder.tv_original_cost.getPaint().setAntiAlias(true);//抗锯齿
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views are looked up once at inflation and kept in the row's tag, so rebinding skips
     * findViewById.
     */
    private class GroupHolder {
        TextView tv_cart_gp_shop;
        TextView tv_partName;
        CheckBox cb_check;
        TextView tv_divider;
    }

    private class ChildHolder {
        TextView goods_name;
        TextView tv_goods_canshu;
        TextView tv_original_cost;
        ImageView iv_goods_image;
        public CheckBox cb_cart;
        TextView btn_add;
        TextView btn_count;
        TextView btn_jian;
        TextView tv_params;
        TextView tv_item_count;
        TextView tv_money;
        public LinearLayout ll_cart;
        public LinearLayout ll_detalis;
        public LinearLayout ll_canshu;
        public LinearLayout ll_params;
    }

    /**
     * Implemented by the screen hosting the list and set with setCheckInterface; each call comes
     * after the adapter has already updated the bean's chosen flag.
     */
    public interface CheckInterface {
        /**
         * 组元素选择按钮的回调方法
         *
         * @param groupPosition 当前点击的组元素位置
         * @param isChecked     组元素选择按钮是否被选中
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子元素选择按钮的回调方法
         *
         * @param groupPosition 当前点击的子元素所属的组元素位置
         * @param childPosition 当前点击的子元素位置
         * @param isChecked     子元素选择按钮是否被选中
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * The adapter forwards only positions, views and the checkbox state; any change to the cart
     * data is left to the implementer.
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作的回调方法
         *
         * @param groupPosition    当前点击的组元素位置
         * @param childPosition    当前点击的子元素位置
         * @param tv   用于显示当前的数量
         */
        void doIncrease(int groupPosition, int childPosition, View tv, View tvItemCount, boolean isChoosed);

        /**
         * 删减操作的回调方法
         *
         * @param groupPosition    当前点击的组元素位置
         * @param childPosition    当前点击的子元素位置
         * @param tv   用于显示当前的数量
         */
        void doDecrease(int groupPosition, int childPosition, View tv, View tvItemCount, boolean isChoosed);

        void paramsSelected(int groupPosition, int childPosition, View tvParams);

        void itemSelected(int groupPosition, int childPosition);
    }
}
