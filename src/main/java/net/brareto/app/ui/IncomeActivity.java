/*
 * Shows a two-tab pager for the user's earnings under a toolbar whose navigation button closes the
 * activity. The anonymous FragmentPagerAdapter creates each page fragment when the pager first
 * asks for it, and takes the page count and tab labels from TITLES. The TabLayout then builds its
 * tabs from those labels.
 */
package net.brareto.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brareto.app.R;

import net.brareto.app.fragment.BanlanceFragment;
import net.brareto.app.fragment.FoodCouponFragment;

/**
 * 我的收益：奖金、粮票两个标签页
 */
public class IncomeActivity extends AppCompatActivity {
	private static final String[] TITLES = {"奖金", "粮票"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		((Toolbar) findViewById(R.id.income_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.income_viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 is the first tab and every other position maps to FoodCouponFragment,
				// so adding a title to TITLES needs a matching branch here.
				return position == 0 ? new BanlanceFragment() : new FoodCouponFragment();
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
		((TabLayout) findViewById(R.id.income_tabs)).setupWithViewPager(viewPager);
	}
}
