/*
 * Scrolls so that the child at a given index, inside the single ViewGroup this view wraps, has its
 * right edge at the view's horizontal middle, or scrolls back to the start when that edge already
 * lies in the left half; an out-of-range index does nothing.
 */
package net.brareto.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class AutoHorizontalScrollView extends HorizontalScrollView{
	public AutoHorizontalScrollView(Context context) {
		super(context);
	}

	public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void resetScrollWidth(int index) {
		ViewGroup parent = (ViewGroup) this.getChildAt(0);
		if (index >= 0 && index < parent.getChildCount()) {
			int left = 0;
			for (int i = 0; i < index; i++) {
				View view = parent.getChildAt(i);
				view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				left += view.getMeasuredWidth();
			}

			View view = parent.getChildAt(index);
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int right = left + view.getMeasuredWidth();

			// Example: view width 400 and children 100 wide each; index 2 gives right 300, so it
			// scrolls to x 100, while index 0 gives right 100, under 200, so it scrolls to 0.
			if (right < this.getWidth() / 2) {
				smoothScrollTo(0, 0);
			} else {
				smoothScrollTo(right - this.getWidth() / 2, 0);
			}
		}

	}
}
