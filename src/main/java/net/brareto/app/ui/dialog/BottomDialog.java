/*
 * Presents a bottom-anchored list that walks through three address levels, asking an
 * AddressProvider for each level's entries. load switches to a level, shows any cached entries and
 * requests fresh ones; show redraws the list and the tabs for the level on screen. lists and
 * selected hold one slot per level, index 0 to 2, and level is the level on screen. Picking an
 * entry clears every deeper level before loading the next one.
 */
package net.brareto.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brareto.app.R;

import java.util.List;

import net.brareto.app.bean.CityInfo;
import net.brareto.app.interf.AddressProvider;
import net.brareto.app.interf.DefaultAddressProvider;
import net.brareto.app.interf.OnAddressSelectedListener;

/**
 * Bottom sheet that picks province, city and county in turn. Tapping a tab goes back to that
 * level. The listener gets all three once a county is tapped.
 */
public class BottomDialog extends Dialog implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private OnAddressSelectedListener listener;
	private AddressProvider provider;
	/**
	 * Indexes 0, 1 and 2 are the province, city and county tabs; lists and selected use the same
	 * indexing.
	 */
	private TextView[] tabs = new TextView[3];
	private ArrayAdapter<String> adapter;
	@SuppressWarnings("unchecked")
	private List<CityInfo>[] lists = new List[3];
	private CityInfo[] selected = new CityInfo[3];
	private int level;

	public BottomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_address_selector);
		tabs[0] = (TextView) findViewById(R.id.tv_selector_province);
		tabs[1] = (TextView) findViewById(R.id.tv_selector_city);
		tabs[2] = (TextView) findViewById(R.id.tv_selector_county);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		ListView listView = (ListView) findViewById(R.id.lv_selector_address);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The sheet takes 60% of the screen height, e.g. 1152 px on a 1920 px display.
		lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
		window.setAttributes(lp);
		provider = new DefaultAddressProvider(context);
		// Level 0 ignores the parent ID, since the province request takes none.
		load(0, 0);
	}

	public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
		this.listener = listener;
	}

	private void load(final int newLevel, int pid) {
		show(newLevel);
		// The receiver stores data for its own level but redraws only if that level is still on
		// screen, so a late reply does not replace the list the user moved to.
		AddressProvider.AddressReceiver<CityInfo> receiver = new AddressProvider.AddressReceiver<CityInfo>() {
			@Override
			public void send(List<CityInfo> data) {
				lists[newLevel] = data;
				if (level == newLevel) {
					show(newLevel);
				}
			}
		};
		if (newLevel == 0) {
			provider.provideProvinces(receiver);
		} else if (newLevel == 1) {
			provider.provideCitiesWith(pid, receiver);
		} else {
			provider.provideCountiesWith(pid, receiver);
		}
	}

	/** 显示某一级的列表，并刷新标签 */
	private void show(int newLevel) {
		level = newLevel;
		adapter.clear();
		if (lists[level] != null) {
			for (CityInfo info : lists[level]) {
				adapter.add(info.getCityName());
			}
		}
		for (int i = 0; i < tabs.length; i++) {
			// Tabs past the current level are hidden; earlier tabs show the chosen name, and the
			// current tab shows the placeholder in the highlight colour.
			tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
			tabs[i].setText(i < level && selected[i] != null ? selected[i].getCityName() : "请选择");
			tabs[i].setTextColor(i == level ? 0xffe4393c : 0xff333333);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new choice at this level invalidates the deeper choices, which belonged to the old
		// parent.
		selected[level] = lists[level].get(position);
		for (int i = level + 1; i < 3; i++) {
			selected[i] = null;
			lists[i] = null;
		}
		if (level < 2) {
			// The chosen entry's ID becomes the parent ID for the next level's request.
			load(level + 1, selected[level].getCityID());
		} else {
			if (listener != null) {
				listener.onAddressSelected(selected[0], selected[1], selected[2]);
			}
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// Only tabs for levels already passed whose list is cached respond; the current tab
			// does nothing.
			if (v == tabs[i] && i < level && lists[i] != null) {
				show(i);
			}
		}
	}
}
