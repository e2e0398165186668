/*
 * Sets an ImageView's height from its measured width using a ratio read once from XML.
 */
package net.brareto.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brareto.app.R;

/**
 * ImageView whose height follows its width by the "w:h" ratio of attribute w_ratio_h. Without the
 * attribute it measures like a plain ImageView.
 */
public class RadioImageView extends ImageView {
	/**
	 * Height divided by width; 0 means no ratio is applied.
	 */
	private double ratio;

	public RadioImageView(Context context) {
		super(context);
	}

	public RadioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.w_ratio_h});
		String w_h = ta.getString(0);
		ta.recycle();
		if (!TextUtils.isEmpty(w_h) && w_h.contains(":")) {
			String[] split = w_h.trim().split(":");
			try {
				// "16:9" gives 9 / 16 = 0.5625; a value with a missing or non-numeric part throws
				// here and leaves the ratio at 0.
				ratio = Double.parseDouble(split[1].trim()) / Double.parseDouble(split[0].trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (ratio > 0) {
			int width = getMeasuredWidth();
			// The height spec is overridden; adding 0.5 rounds to the nearest pixel, e.g. width
			// 1080 at 0.5625 gives 608.
			setMeasuredDimension(width, (int) (width * ratio + 0.5));
		}
	}
}
