// Stand-in for RecyclerViewManager: builds a RefreshRecyclerViewAdapter and wires it into a RefreshRecyclerView.
package recycleViewRefreshLibrary.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import recycleViewRefreshLibrary.RefreshRecyclerView;
import recycleViewRefreshLibrary.adapter.RefreshRecyclerViewAdapter;
import recycleViewRefreshLibrary.listener.OnBothRefreshListener;
import recycleViewRefreshLibrary.listener.OnLoadMoreListener;

public class RecyclerViewManager {
	private static WeakReference<RefreshRecyclerView> last;

	public static Builder with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
		return new Builder(adapter, layoutManager);
	}

	public static void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		RefreshRecyclerView view = last == null ? null : last.get();
		if (view != null) {
			view.setLayoutManager(layoutManager);
		}
	}

	public static class Builder {
		private final RecyclerView.Adapter adapter;
		private final RecyclerView.LayoutManager layoutManager;
		private final List<View> headers = new ArrayList<View>();
		private final List<View> footers = new ArrayList<View>();
		private RecyclerMode mode = RecyclerMode.NONE;
		private OnLoadMoreListener loadMoreListener;
		private OnBothRefreshListener bothRefreshListener;
		private RefreshRecyclerViewAdapter.OnItemClickListener itemClickListener;

		Builder(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
			this.adapter = adapter;
			this.layoutManager = layoutManager;
		}

		public Builder setMode(RecyclerMode mode) {
			this.mode = mode;
			return this;
		}

		public Builder addHeaderView(View view) {
			headers.add(view);
			return this;
		}

		public Builder addFooterView(View view) {
			footers.add(view);
			return this;
		}

		public Builder setOnLoadMoreListener(OnLoadMoreListener listener) {
			loadMoreListener = listener;
			return this;
		}

		public Builder setOnBothRefreshListener(OnBothRefreshListener listener) {
			bothRefreshListener = listener;
			return this;
		}

		public Builder setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
			itemClickListener = listener;
			return this;
		}

		public void into(RefreshRecyclerView view, Context context) {
			RefreshRecyclerViewAdapter wrapper = new RefreshRecyclerViewAdapter(adapter, headers, footers, itemClickListener);
			view.setUp(wrapper, layoutManager, mode, loadMoreListener, bothRefreshListener);
			last = new WeakReference<RefreshRecyclerView>(view);
		}
	}
}
