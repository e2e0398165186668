// Stand-in for RecyclerViewManager's RefreshRecyclerView: a RecyclerView with pull-down refresh and load-more at the end.
package recycleViewRefreshLibrary;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycleViewRefreshLibrary.adapter.RefreshRecyclerViewAdapter;
import recycleViewRefreshLibrary.listener.OnBothRefreshListener;
import recycleViewRefreshLibrary.listener.OnLoadMoreListener;
import recycleViewRefreshLibrary.manager.RecyclerMode;

public class RefreshRecyclerView extends LinearLayout {
	private final RecyclerView recyclerView;
	private final TextView pullView;
	private final int touchSlop, refreshHeight;
	private RefreshRecyclerViewAdapter adapter;
	private RecyclerMode mode = RecyclerMode.NONE;
	private OnLoadMoreListener loadMoreListener;
	private OnBothRefreshListener bothRefreshListener;
	private boolean refreshing, loadingMore, pulling;
	private float downY;

	public RefreshRecyclerView(Context context) {
		this(context, null);
	}

	public RefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		pullView = new TextView(context);
		pullView.setGravity(Gravity.CENTER);
		pullView.setVisibility(GONE);
		addView(pullView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
		recyclerView = new RecyclerView(context);
		addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				if (dy > 0 && atLastItem()) {
					post(new Runnable() {
						@Override
						public void run() {
							startLoadMore();
						}
					});
				}
			}
		});
	}

	public void setUp(RefreshRecyclerViewAdapter adapter, RecyclerView.LayoutManager layoutManager, RecyclerMode mode,
			OnLoadMoreListener loadMoreListener, OnBothRefreshListener bothRefreshListener) {
		this.adapter = adapter;
		this.mode = mode;
		this.loadMoreListener = loadMoreListener;
		this.bothRefreshListener = bothRefreshListener;
		adapter.setFootersVisible(false);
		setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager grid = (GridLayoutManager) layoutManager;
			final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
			grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					if (adapter == null) {
						return old.getSpanSize(position);
					}
					return adapter.isHeaderOrFooter(position) ? grid.getSpanCount() : old.getSpanSize(position - adapter.getHeaderCount());
				}
			});
		}
		recyclerView.setLayoutManager(layoutManager);
	}

	public void onRefreshCompleted() {
		refreshing = false;
		loadingMore = false;
		pullView.setVisibility(GONE);
		if (adapter != null) {
			adapter.setFootersVisible(false);
		}
	}

	public boolean isRefreshing() {
		return refreshing || loadingMore;
	}

	public void movetoTop() {
		recyclerView.scrollToPosition(0);
	}

	private boolean atLastItem() {
		int count = recyclerView.getChildCount();
		return adapter != null && count > 0
				&& recyclerView.getChildAdapterPosition(recyclerView.getChildAt(count - 1)) >= adapter.getItemCount() - 1;
	}

	private void startLoadMore() {
		if ((mode != RecyclerMode.BOTTOM && mode != RecyclerMode.BOTH) || isRefreshing()) {
			return;
		}
		loadingMore = true;
		adapter.setFootersVisible(true);
		recyclerView.scrollToPosition(adapter.getItemCount() - 1);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		} else if (bothRefreshListener != null) {
			bothRefreshListener.onLoadMore();
		}
	}

	private boolean canPull(float y) {
		return (mode == RecyclerMode.TOP || mode == RecyclerMode.BOTH) && !isRefreshing()
				&& y - downY > touchSlop && !recyclerView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY())) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float pull = (ev.getY() - downY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && !canPull(ev.getY())) {
				return true;
			}
			pulling = true;
			pullView.setVisibility(VISIBLE);
			pullView.getLayoutParams().height = (int) Math.max(1, Math.min(pull, refreshHeight * 2));
			pullView.setText(pull >= refreshHeight ? "释放立即刷新" : "下拉刷新");
			pullView.requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling && pull >= refreshHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				pullView.getLayoutParams().height = refreshHeight;
				pullView.setText("正在刷新...");
				pullView.requestLayout();
				if (bothRefreshListener != null) {
					bothRefreshListener.onPullDown();
				}
			} else {
				pullView.setVisibility(GONE);
			}
			pulling = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
