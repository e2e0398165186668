/*
 * Builds one row per product property, a title plus a WordWrapView of tappable value chips, and
 * collects the chosen value of each property in a shared map. A tap paints the tapped chip red and
 * the row's other chips gray, then stores the value id under the part before its first '-'. Once
 * the map has as many keys as there are properties, it is broadcast as a Serializable extra: type
 * 1 sends GoodsDetailsRefresh and type 3 sends Page3refresh. With type 3, the cart's sType string
 * preselects chips at bind time.
 */
package net.brareto.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareto.app.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brareto.app.bean.Cart;
import net.brareto.app.bean.ProductPropertInfo;
import net.brareto.app.bean.ProductPropertValue;
import net.brareto.app.widget.WordWrapView;

/**
 * 商品参数ListView的Adapter
 */
public class GoodsParamsListAdapter extends BaseAdapter {

	Activity context;
	List<ProductPropertInfo> list;
	TextView[] textViews;
	List<ProductPropertValue> stringList;
	/**
	 * Chosen value id per property key; it lives as long as the adapter, so choices from every row
	 * add up, and a later pick for the same key replaces the earlier one.
	 */
	Map<String, String> map;
	/**
	 * Only 3 turns on cart preselection, and only 1 and 3 send a broadcast; any other value just
	 * records choices.
	 */
	int type;
	Cart cart;

	private LayoutInflater inflater = null;

	public GoodsParamsListAdapter(Activity context,
			List<ProductPropertInfo> list, int type, Cart cart) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.cart = cart;
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
		}
		map = new HashMap<String, String>();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so chips and listeners
		// are always rebuilt for the current position.
		convertView = inflater
				.inflate(R.layout.fragment_goods_params_item, null);

		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		final WordWrapView wordWrapView = (WordWrapView) convertView
				.findViewById(R.id.wrap_item);

		tv_title.setText(list.get(position).getName());
		stringList = list.get(position).getValueList();

		String sId = "";
		textViews = new TextView[stringList.size()];

		for (int i = 0; i < stringList.size(); i++) {

			final int finalI = i;

			textViews[i] = new TextView(context);
			textViews[i].setText(stringList.get(i).getName());
			textViews[i]
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textViews[i].setTextSize(14);
			textViews[i].setGravity(Gravity.CENTER);

			 // Cart mode takes the position-th comma-separated entry of sType as the suffix to
			 // match; e.g. sType "a,b" gives "b" for row 1.
			 if (type == 3) {
			 String[] cartName = cart.getsType().split(",");
			 String ca = cartName[position];
							
			 // Each value id is split on '-', and a matching second part records the id and paints
			 // chip v red, but only if that chip has already been created (v <= i).
			 for(int v=0;v<list.get(position).getValueList().size();v++)
			 {
				sId=list.get(position).getValueList().get(v).getValueId();
				textViews[i].setBackground(context.getResources().getDrawable(R.drawable.shape_params_gray));
				textViews[i].setTextColor(0xff000000);
				String []id = sId.split("-");
				// A value id without '-' throws at id[1], and that value is simply skipped.
				try{
				if (id[1].equals(ca)) {
					map.put(id[0], sId);
					 if(v<=i){
					textViews[v].setBackground(context.getResources().getDrawable(R.drawable.shape_params_red));
		    		textViews[v].setTextColor(0xffffffff);
					 }
				}
				} catch (Exception e) {
					continue;  
				}
			 }
			 }else{
			
			textViews[i].setBackground(context.getResources().getDrawable(R.drawable.shape_params_gray));
			textViews[i].setTextColor(0xff000000);
			 }

			wordWrapView.addView(textViews[i]);

			textViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped index is recorded and painted red; every other index is painted
					// gray.
					List<ProductPropertValue> valueList = list
							.get(position).getValueList();
					for (int i = 0; i < valueList.size(); i++) {
						if (finalI == i) {
							wordWrapView.backgroundRed(finalI);
							
							String valueName = valueList.get(finalI).getName();
							String valueId = valueList.get(finalI).getValueId();
							String[] split = valueId.split("-");
							map.put(split[0], valueId);
						} else {
							wordWrapView.backgroundGray(i);
						}
					}
					// Broadcasts once the count of recorded keys equals the count of properties,
					// and again on every later tap.
					if (list.size() == map.size()) {
						switch (type) {
						// 在商品详情页的适配器
						case 1:
							Intent intent2 = new Intent(
									"GoodsDetailsRefresh");
							intent2.putExtra("map", (Serializable) map);
							context.sendBroadcast(intent2);
							break;
						// 在购物车适配器
						case 3:
							Intent intent = new Intent(
									"Page3refresh");
							intent.putExtra("map", (Serializable) map);
							context.sendBroadcast(intent);
							break;
						}
					}
				}
			});

		}
		return convertView;

	}

}
