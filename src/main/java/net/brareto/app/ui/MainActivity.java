/*
 * Hosts the four main pages in a ViewPager with tabs. The pages are created once here and handed,
 * in the same order as TITLES, to the app's own FragmentPagerAdapter; TabLayout then builds one
 * tab per page.
 */
package net.brareto.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.brareto.app.R;

import net.brareto.app.adapter.FragmentPagerAdapter;
import net.brareto.app.fragment.Page1Fragment;
import net.brareto.app.fragment.Page2Fragment;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.fragment.Page4Fragment;

import java.util.Arrays;
import java.util.List;

/**
 * 主界面：首页、分类、购物车、我的四个标签页；页面在选中时收到 setUserVisibleHint(true)
 */
public class MainActivity extends AppCompatActivity {
	private static final String[] TITLES = {"首页", "分类", "购物车", "我的"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// With four pages, a limit of 3 keeps every page within range of whichever one is
		// selected, so switching tabs does not tear a page down.
		viewPager.setOffscreenPageLimit(3);
		List<Fragment> pages = Arrays.<Fragment>asList(new Page1Fragment(), new Page2Fragment(),
				new Page3Fragment(), new Page4Fragment());
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), pages, TITLES));
		((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(viewPager);
	}
}
