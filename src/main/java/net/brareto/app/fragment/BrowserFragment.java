/*
 * Shows a page in a WebView under a title bar. onCreateView inflates the layout, initView finds
 * the views and turns on JavaScript, and initData reads the url and title arguments and passes
 * them to load. Subclasses override initData to choose their own page. A back press first steps
 * back through the WebView history, while the title bar's back button closes the activity.
 */
package net.brareto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brareto.app.R;

import net.brareto.app.base.BaseFragment;

/**
 * 内置浏览器：在WebView中显示参数url，标题为参数title
 */
public class BrowserFragment extends BaseFragment {

	TextView tv_title;
	WebView web_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.page_browser, null);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		web_view = (WebView) view.findViewById(R.id.web_view);
		web_view.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		web_view.setWebViewClient(new WebViewClient());
		view.findViewById(R.id.tv_back).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments nothing loads, and the title keeps its layout text.
			load(args.getString("url"), args.getString("title"));
		}
	}

	protected void load(String url, String title) {
		tv_title.setText(title);
		// The title is set even when the url is empty; in that case the WebView shows nothing new.
		if (!TextUtils.isEmpty(url)) {
			web_view.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			getActivity().finish();
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true while the WebView has history, telling the host the press is handled.
		if (web_view.canGoBack()) {
			web_view.goBack();
			return true;
		}
		return super.onBackPressed();
	}
}
