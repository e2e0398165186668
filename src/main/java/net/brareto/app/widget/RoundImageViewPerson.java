package net.brareto.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar of the "me" page; same drawing as RoundImageRoundView.
 */
public class RoundImageViewPerson extends RoundImageRoundView {

	public RoundImageViewPerson(Context context) {
		super(context);
	}

	public RoundImageViewPerson(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
