/*
 * Loads the url argument, falling back to the promoter registration page when it is missing or
 * empty, under the promotion title.
 */
package net.brareto.app.fragment;

import android.text.TextUtils;

import com.brareto.app.R;

import net.brareto.app.api.NBWebApi;

/**
 * 我要推广：显示参数url，为空时显示推广页
 */
public class MyTuiGuangPromotionFragment extends BrowserFragment {

	@Override
	public void initData() {
		String url = getArguments() == null ? null : getArguments().getString("url");
		load(TextUtils.isEmpty(url) ? NBWebApi.PromRegHtml : url, getString(R.string.promotion));
	}
}
