// Stand-in for RecyclerViewManager's OnLoadMoreListener.
package recycleViewRefreshLibrary.listener;

public interface OnLoadMoreListener {
	void onLoadMore();
}
