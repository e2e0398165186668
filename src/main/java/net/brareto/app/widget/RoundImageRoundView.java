/*
 * Clips an ImageView's drawing to a centred circle that is rebuilt on each draw.
 */
package net.brareto.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds.
 */
public class RoundImageRoundView extends ImageView {
	private final Path path = new Path();

	public RoundImageRoundView(Context context) {
		super(context);
	}

	public RoundImageRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// reset keeps circles from earlier frames out of the path; the radius is half the shorter
		// side, e.g. 200 by 100 gives radius 50 at (100, 50).
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		// Restoring to the saved count removes the clip, so drawing after onDraw is not clipped.
		canvas.restoreToCount(save);
	}
}
