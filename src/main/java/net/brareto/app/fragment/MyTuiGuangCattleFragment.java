/*
 * Reuses BrowserFragment but ignores any arguments and loads the promoter registration page under
 * the cattle title.
 */
package net.brareto.app.fragment;

import com.brareto.app.R;

import net.brareto.app.api.NBWebApi;

/**
 * 申请推广员：显示推广员申请页
 */
public class MyTuiGuangCattleFragment extends BrowserFragment {

	@Override
	public void initData() {
		load(NBWebApi.PromRegHtml, getString(R.string.cattle));
	}
}
