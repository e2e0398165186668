/*
 * Fills the activity's content area with one fragment chosen from SimpleBackPage by the
 * BUNDLE_KEY_PAGE extra, passing BUNDLE_KEY_ARGS as its arguments. onCreate picks the page and the
 * title and adds the fragment. onPostCreate marks the category page visible, and onBackPressed
 * lets the fragment handle back first.
 */
package net.brareto.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import net.brareto.app.base.BaseFragment;
import net.brareto.app.bean.SimpleBackPage;

/**
 * 单个 Fragment 页面的容器，页面由 BUNDLE_KEY_PAGE 指定，各页自带标题栏
 */
public class SimpleBackActivity extends AppCompatActivity {
	private SimpleBackPage mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as 0; a value with no matching page finishes the activity at once.
		mPage = SimpleBackPage.getPageByValue(getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
		if (mPage == null) {
			finish();
			return;
		}
		String disp = getIntent().getStringExtra("BUNDLE_KEY_DISPLAY_TYPE_STRING");
		setTitle(disp != null ? disp : getString(mPage.getTitle()));
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			try {
				// newInstance needs a public no-argument constructor; if instantiation fails, the
				// activity closes.
				Fragment fragment = (Fragment) mPage.getClz().newInstance();
				fragment.setArguments(getIntent().getBundleExtra("BUNDLE_KEY_ARGS"));
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 分类页只在可见时加载数据（购物车页带 isBack 参数时已在 onCreateView 中加载）
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (mPage == SimpleBackPage.GOODSTYPE && fragment != null && savedInstanceState == null) {
			fragment.setUserVisibleHint(true);
		}
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		// A BaseFragment that returns true from onBackPressed has handled back itself, and the
		// activity stays open.
		if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
