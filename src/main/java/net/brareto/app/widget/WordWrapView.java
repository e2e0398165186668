/*
 * Flows child views into rows, left to right, like wrapped words. onMeasure and onLayout walk the
 * children in the same order with the same break rule, so the positions set in onLayout match the
 * size reported by onMeasure. A gap of space pixels separates neighbours in a row and also
 * separates rows, and GONE children take no room. backgroundRed and backgroundGray restyle one
 * child by index, and that child must be a TextView.
 */
package net.brareto.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brareto.app.R;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit.
 * Children are the value chips of one property group.
 */
public class WordWrapView extends ViewGroup {
	/**
	 * Gap in pixels, used both between chips in a row and between rows; set once from 10dp.
	 */
	private int space;

	public WordWrapView(Context context) {
		this(context, null);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 10dp to pixels, e.g. density 3.0 gives 30 px.
		space = (int) (10 * getResources().getDisplayMetrics().density);
	}

	/** 选中的样式 */
	public void backgroundRed(int index) {
		// A child that is not a TextView makes this cast throw, and an index out of range makes
		// getChildAt return null.
		TextView textView = (TextView) getChildAt(index);
		textView.setBackgroundResource(R.drawable.shape_params_red);
		textView.setTextColor(0xffffffff);
	}

	/** 未选中的样式 */
	public void backgroundGray(int index) {
		TextView textView = (TextView) getChildAt(index);
		textView.setBackgroundResource(R.drawable.shape_params_gray);
		textView.setTextColor(0xff000000);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With an UNSPECIFIED width, nothing wraps and all children sit on one line.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 test keeps a chip wider than the row from leaving an empty row before it.
			// Example: maxWidth 300, space 30, chips 120, 120, 120: x goes 0→150→300, and the
			// third chip (300+120 > 300) starts row two.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + space;
				lineHeight = 0;
			}
			x += w + space;
			// Subtracting space drops the trailing gap after the last chip of a row from the
			// reported width.
			usedWidth = Math.max(usedWidth, x - space);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Only the last row's height is added here; earlier rows were already summed into y at
		// each break.
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(
				resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually given in layout, so rows break the same way as in measure only
		// when that width equals the measured one.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + space;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y,
					getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + space;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
