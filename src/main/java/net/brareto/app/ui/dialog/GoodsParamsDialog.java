/*
 * Builds a bottom-anchored, full-width dialog showing a view supplied by the caller, taking 70% of
 * the display height. It uses the params_dialog theme and the mystyle animations. createDialog is
 * the setup path and stores its result in a static field.
 */
package net.brareto.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brareto.app.R;

public class GoodsParamsDialog extends Dialog {
	private static GoodsParamsDialog goodsParamsDialog = null;
	/**
	 * Set only by the Activity constructor, and stays null for dialogs made through createDialog.
	 */
	private Activity context;

	public GoodsParamsDialog(Activity context) {
		super(context);
		this.context = context;

	}

	public GoodsParamsDialog(Context context, int theme) {
		super(context, theme);
	}

	public static GoodsParamsDialog createDialog(Context context, View view) {
		goodsParamsDialog = new GoodsParamsDialog(context, R.style.params_dialog);
		goodsParamsDialog.setContentView(view);
		// Gravity is written into the attributes object, and the later setAttributes call applies
		// it along with the size.
		goodsParamsDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		Window mWindow = goodsParamsDialog.getWindow();
		mWindow.setWindowAnimations(R.style.mystyle);
		WindowManager windowManager =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = windowManager.getDefaultDisplay();
	    WindowManager.LayoutParams lp = mWindow.getAttributes();
	    lp.width = display.getWidth(); // 设置宽度
	    // Example: on a display 1920 pixels tall, the height is (int)(1920 * 0.7) = 1344.
	    lp.height = (int) (display.getHeight() * 0.7);
	    mWindow.setAttributes(lp);
		return goodsParamsDialog;
	}

}
