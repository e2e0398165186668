package net.brareto.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.brareto.app.R;

import net.brareto.app.fragment.Page1Fragment;
import net.brareto.app.fragment.Page2Fragment;
import net.brareto.app.fragment.Page3Fragment;
import net.brareto.app.fragment.Page4Fragment;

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
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new Page1Fragment();
				case 1:
					return new Page2Fragment();
				case 2:
					return new Page3Fragment();
				default:
					return new Page4Fragment();
				}
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(viewPager);
	}
}
