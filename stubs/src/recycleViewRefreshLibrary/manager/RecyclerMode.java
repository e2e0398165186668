// Stand-in for RecyclerViewManager's RecyclerMode: which directions refresh (TOP pull-down, BOTTOM load-more).
package recycleViewRefreshLibrary.manager;

public enum RecyclerMode {
	BOTH, TOP, BOTTOM, NONE
}
