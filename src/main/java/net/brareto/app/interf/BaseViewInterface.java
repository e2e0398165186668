/*
 * Names the two setup steps a view holder implements: building views, then filling data.
 */
package net.brareto.app.interf;

/**
 * ClassName: BaseViewInterface
 * 
 * @Description:用于重写viewHolder的方法
 */
public interface BaseViewInterface {
	public void initView();

	public void initData();
}
