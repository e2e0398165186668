package net.brareto.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid layout manager for the goods list.
 */
public class CustomGridViewLayoutManager extends GridLayoutManager {

	public CustomGridViewLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
}
