/*
 * Callback invoked when an already selected tab is selected again.
 */
package net.brareto.app.interf;

/**
 * 当tab再次被选择的时候调用该接口
 */
public interface OnTabReselectListener {
    public void onTabReselect();
}
