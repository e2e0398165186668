package net.brareto.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.brareto.app.adapter.BannerPagerAdapter;

/**
 * Row of indicator views, one per real banner page. The view of the current page is selected;
 * scrolling is reported to the item adapter.
 */
public class BannerIndicatorLayout extends LinearLayout {
	private BannerIndicatorItemAdapter itemAdapter;
	private int count;

	public interface BannerIndicatorItemAdapter {
		View getView(int position, View convertView, ViewGroup parent);

		void onPagerScrolled(int index, View indexView, float indexOffset,
				int laterIndex, View laterIndexView, float laterIndexOffset);
	}

	private final BannerView.OnBannerPageChangeListener pageChangeListener =
			new BannerView.OnBannerPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (count == 0 || itemAdapter == null) {
				return;
			}
			int index = (position % count + count) % count;
			int later = (index + 1) % count;
			itemAdapter.onPagerScrolled(index, getChildAt(index), positionOffset,
					later, getChildAt(later), 1 - positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	};

	public BannerIndicatorLayout(Context context) {
		super(context);
	}

	public BannerIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemAdapter(BannerIndicatorItemAdapter itemAdapter) {
		this.itemAdapter = itemAdapter;
	}

	/**
	 * Builds one indicator per real page of the banner's adapter and follows its paging. Call
	 * again after the banner gets a new adapter.
	 */
	public void setupWithBanner(BannerView bannerView) {
		PagerAdapter adapter = bannerView.getAdapter();
		count = adapter == null ? 0 : adapter instanceof BannerPagerAdapter
				? ((BannerPagerAdapter) adapter).getTruthCount() : adapter.getCount();
		for (int i = 0; i < count && itemAdapter != null; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View view = itemAdapter.getView(i, old, this);
			if (view != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(view, i);
			}
		}
		while (getChildCount() > count) {
			removeViewAt(count);
		}
		// A BannerPagerAdapter shows real page p-1 at pager position p.
		select(bannerView.getCurrentItem()
				- (adapter instanceof BannerPagerAdapter ? 1 : 0));
		bannerView.addOnBannerPageChangeListener(pageChangeListener);
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(count > 0 && i == (position % count + count) % count);
		}
	}
}
