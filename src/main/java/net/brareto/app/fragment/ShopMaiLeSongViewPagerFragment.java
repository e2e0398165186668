/*
 * Shows a two-page tab screen. onCreateView inflates the layout, lets ButterKnife fill the
 * annotated view fields, then calls initView, which builds the tabs and pager through tabInit, and
 * initData, which wires the back button. The TabLayout and ViewPager share one adapter over two
 * child fragments. Tapping back closes the hosting activity.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

import net.brareto.app.adapter.FragmentPagerAdapter;
import net.brareto.app.base.BaseFragment;

/**
 * 买品、送品碎片，通过ViewPager切换界面
 */
public class ShopMaiLeSongViewPagerFragment extends BaseFragment implements View.OnClickListener {
	List<Fragment> fragmentList;

	@InjectView(R.id.img_back)
	ImageView img_back;

	@InjectView(R.id.fragment_tab)
	TabLayout fragment_tab;//Tablayout

	@InjectView(R.id.vp_fan)
	ViewPager vp_fan;//对应的ViewPager
 /////通过ButterKnife实现注入/////
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_shop_mai_le_song_pager, null);
		// Injection must come before initView and initData, because both dereference the injected
		// fields.
		ButterKnife.inject(this, view);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onClick(View v) {
		// img_back is the only view registered with this listener, so no other id reaches here.
		switch (v.getId()) {
		case R.id.img_back:
			getActivity().finish();
			break;
		}
	}

/////tabinit方法中初始化TabLayout小标题 通过setupWithViewPager实现与ViewPager联动，也就是说，滑动界面，Tab小标题跟随滑动，点击小TAB标签，ViewPager跟着跳转/////
	public void tabInit() {
		fragmentList = new ArrayList<Fragment>();
		// Title order must match the order of fragments added below: the first title labels
		// ShopMaiLeSongBuyFragment, the second ShopMaiLeSongSongFragment.
		String[] titles = {"买品", "送品"};
		for (String title : titles) {
			fragment_tab.addTab(fragment_tab.newTab().setText(title));
		}
		fragmentList.add(new ShopMaiLeSongBuyFragment());
		fragmentList.add(new ShopMaiLeSongSongFragment());
		FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
				getActivity().getSupportFragmentManager(),
				fragmentList, titles);
		vp_fan.setAdapter(fragmentPagerAdapter);
		// setupWithViewPager rebuilds the tab list from the adapter's page titles, replacing the
		// tabs added in the loop above. The next call then repopulates them once more from the
		// same adapter.
		fragment_tab.setupWithViewPager(vp_fan);
		fragment_tab.setTabsFromPagerAdapter(fragmentPagerAdapter);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		tabInit();
	}

	@Override
	public void initData() {
		super.initData();
		// Only the back button is wired here; its click reaches onClick, which finishes the
		// activity.
		img_back.setOnClickListener(this);
	}
}
