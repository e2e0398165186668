package net.brareto.app.interf;

import android.view.View;

/**
 * ClassName: BaseFragmentInterface
 * 
 * @Description: fragment 重写方法（代替Abstract methods）时规范(约束)名字的接口
 */
public interface BaseFragmentInterface {
	public void initView(View view);

	public void initData();
}
