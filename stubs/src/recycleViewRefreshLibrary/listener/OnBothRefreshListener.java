// Stand-in for RecyclerViewManager's OnBothRefreshListener.
package recycleViewRefreshLibrary.listener;

public interface OnBothRefreshListener {
	void onPullDown();

	void onLoadMore();
}
