/*
 * Shows pages in a ViewPager that the view creates and adds itself, optionally sizing its height
 * from a "w:h" ratio attribute. A Handler timer advances one page every carouselMillis, and page
 * events are passed to registered listeners. Pager positions 0 and count-1 are treated as
 * wrap-around ends that map to count-2 and 1. When a scroll settles on an end, the pager jumps
 * without animation to the matching inner page. The timer is restarted when scrolling goes idle
 * and cancelled while the user drags; start and stop control it from outside.
 */
package net.brareto.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brareto.app.R;

import java.util.HashSet;
import java.util.Set;

import net.brareto.app.adapter.BannerPagerAdapter;

public class BannerView extends RelativeLayout {
	private ViewPager mViewPager;
	private Set<OnBannerPageChangeListener> mOnBannerPageChangeListeners;
	/**
	 * True only when the current adapter has more than one page; set in setAdapter and checked by
	 * start and by the timer handler.
	 */
	private boolean canCarousel;
	/** banner的全部图片数量 */
	private int mItemCount;
	/** 自定义属性w_ratio_h */
	private int[] mAttrs = new int[]{R.attr.w_ratio_h};
	private SwipeRefreshLayout swipe;

	private final int ITEM_TIMING = 101;
	private int carouselMillis = 3000;
	private boolean autoCarousel = true;
	/**
	 * Each ITEM_TIMING message advances a page only while canCarousel and autoCarousel both hold,
	 * and only jumpNextItem posts the next message. A skipped tick therefore ends the loop until
	 * start, setAutoCarousel(true) or an idle scroll posts again.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ITEM_TIMING:
				if(canCarousel && autoCarousel){
					jumpNextItem();
				}
				break;
			default:
				break;
			}
		}
	};

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		mViewPager = new ViewPager(context);
		// When XML attributes are present, the pager's layout params are read from the banner's
		// own attributes.
		RelativeLayout.LayoutParams params = attrs == null ? new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, mAttrs);
		final String w_h = ta.getString(0);

		//设置宽高比例
		if (!TextUtils.isEmpty(w_h) && w_h.contains(":")) {
			// Example: "16:9" gives w 16 and h 9, so a width of 720 sets the height to
			// (int)(720*9/16+0.5) = 405. Input such as "16:" or "a:b" throws inside the try, is
			// printed, and leaves the height alone.
			String[] split = w_h.trim().split(":");
			try {
				final Double w = Double.parseDouble(split[0].trim());
				final Double h = Double.parseDouble(split[1].trim());

				getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								// The listener removes itself on its first call, so the height is
								// set once; the older method name is needed below API 16.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
									getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								} else {
									getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								}

								int width = BannerView.this.getWidth();

								ViewGroup.LayoutParams lp = BannerView
										.this.getLayoutParams();
								if (lp != null) {
									lp.height = (int) (width * h / w + 0.5);
									BannerView.this.setLayoutParams(lp);
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		addView(mViewPager,0,params);
	}

	public int getCurrentItem() {
		// Maps the pager position into 0..mItemCount-1; for example, position 4 with 3 items gives
		// 1. With mItemCount 0 it returns 2.
		return (mItemCount != 0) ? mViewPager.getCurrentItem() % mItemCount: 2;
	}

	public void setCurrentItem(int item) {
		// Moves by the difference from the current mapped item, so the pager stays near its
		// present position: a pager at 4 with 3 items maps to 1, so item 0 sets the pager to 3.
		mViewPager.setCurrentItem(mViewPager.getCurrentItem()+ (item - getCurrentItem()));
	}

	/**
	 * 设置ViewPager的滑动事件。
	 */
	public void addOnBannerPageChangeListener(
			OnBannerPageChangeListener onBannerPageChangeListener) {
		// Created on first use; as a HashSet, a listener added twice is still called only once per
		// event.
		if (mOnBannerPageChangeListeners == null) {
			mOnBannerPageChangeListeners = new HashSet<OnBannerPageChangeListener>();
		}
		mOnBannerPageChangeListeners.add(onBannerPageChangeListener);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mViewPager != null) {
			mViewPager.setAdapter(adapter);

			if (mViewPager.getAdapter() instanceof BannerPagerAdapter) {
				// mItemCount, which getCurrentItem uses, comes from getTruthCount for a
				// BannerPagerAdapter and from getCount otherwise.
				mItemCount = ((BannerPagerAdapter) adapter).getTruthCount();
			} else {
				mItemCount = adapter.getCount();
			}

			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					if (mOnBannerPageChangeListeners == null
							|| mOnBannerPageChangeListeners.size() <= 0) {
						return;
					}

					// With count 5, position 0 becomes 3 and position 4 becomes 1, and listeners
					// get the result minus one, so they see 2 and 0.
					int count = mViewPager.getAdapter().getCount();
					if (count > 1) {
						if (position == 0) {
							position = count - 2;
						} else if (position == count - 1) {
							position = 1;
						}
					}

					for (OnBannerPageChangeListener item : mOnBannerPageChangeListeners) {
						item.onPageSelected(position - 1);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
					int count = mViewPager.getAdapter().getCount();
					if (count > 1) {
						if (position == 0) {
							position = count - 2;
						} else if (position == count - 1) {
							position = 1;
						}
					}

					if (mOnBannerPageChangeListeners != null
							&& mOnBannerPageChangeListeners.size() > 0) {

						for (OnBannerPageChangeListener item : mOnBannerPageChangeListeners) {
							item.onPageScrolled(position - 1, positionOffset,
									positionOffsetPixels);
						}
					}

					// Once a scroll settles exactly on a page, the pager moves without animation
					// to the remapped position, so landing on either end wraps to its inner page.
					if ((positionOffset == 0 && positionOffsetPixels == 0)) {
						mViewPager.setCurrentItem(position, false);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					if (mOnBannerPageChangeListeners != null
							&& mOnBannerPageChangeListeners.size() > 0) {

						for (OnBannerPageChangeListener item : mOnBannerPageChangeListeners) {
							item.onPageScrollStateChanged(state);
						}
					}

					// An idle state restarts the full delay, and any drag or settle cancels the
					// pending advance, so auto paging waits carouselMillis after the user lets go.
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						mHandler.removeMessages(ITEM_TIMING);
						mHandler.sendEmptyMessageDelayed(ITEM_TIMING, carouselMillis);
					} else {
						mHandler.removeMessages(ITEM_TIMING);
					}
				}
			});

			// Clears timer messages left over from a previous adapter before the timer is
			// restarted below.
			mHandler.removeCallbacksAndMessages(null);
			if (mViewPager.getAdapter() instanceof BannerPagerAdapter) {
				mViewPager.setCurrentItem(1);
			}

			canCarousel = mViewPager.getAdapter().getCount() > 1 ? true : false;
			if(canCarousel){
				mHandler.sendEmptyMessageDelayed(ITEM_TIMING, carouselMillis);
			}
		}
	}


	public PagerAdapter getAdapter() {
		return (mViewPager == null) ? null : mViewPager.getAdapter();
	}

	public interface OnBannerPageChangeListener {
		public void onPageScrollStateChanged(int state);
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels);
		public void onPageSelected(int position);
	}

	
	private void jumpNextItem() {
		if(mViewPager != null){
			int temp = mViewPager.getCurrentItem();
			// Advances one page; reaching count-1 is wrapped by the settle handling in
			// onPageScrolled.
			mViewPager.setCurrentItem(++temp);
			mHandler.sendEmptyMessageDelayed(ITEM_TIMING, carouselMillis);
		}
	}

	public void setAutoCarousel(boolean autoCarousel) {
		this.autoCarousel = autoCarousel;
		// Turning it off only clears the flag: the pending message still arrives but neither jumps
		// nor reposts. Turning it on restarts the delay, and the handler still checks canCarousel.
		if(autoCarousel){
			mHandler.removeMessages(ITEM_TIMING);
			mHandler.sendEmptyMessageDelayed(ITEM_TIMING, carouselMillis);
		}
	}


	public void setCarouselMillis(int carouselMillis) {
		// Applies to messages posted after this call; a message already pending keeps its old
		// delay.
		this.carouselMillis = carouselMillis;
	}

	public void start() {
		if(canCarousel){
			mHandler.removeMessages(ITEM_TIMING);
			mHandler.sendEmptyMessageDelayed(ITEM_TIMING, carouselMillis);
		}
    }

	public void stop() {
		// Drops every pending message; start, setAutoCarousel(true) or an idle scroll posts a new
		// one.
		mHandler.removeCallbacksAndMessages(null);
    }
}
