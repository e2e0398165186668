/*
 * Serves pages from a fixed list of fragments, with titles taken by the same position. getCount
 * counts only fragments while getPageTitle indexes the array directly, so titles must be at least
 * as long as the list.
 */
package net.brareto.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager over a fixed list of fragments, with one tab title per page.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private List<Fragment> fragmentList;
	private String[] titles;

	public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList,
			String[] titles) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
