/*
 * Builds a bottom-anchored dialog around a view supplied by the caller, using the params_dialog
 * theme and the mystyle window animations. The dialog spans the display's full width and 60% of
 * its height. The factory also keeps the newest instance in a static field.
 */
package net.brareto.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brareto.app.R;

public class GoodsDetailsServiceDialog extends Dialog  {
	static GoodsDetailsServiceDialog serviceDialog;
	public GoodsDetailsServiceDialog(Context context, int theme) {
		super(context,theme);
	}

	public GoodsDetailsServiceDialog(Context context) {
		super(context);
	}

	public static GoodsDetailsServiceDialog creatGoodsDetailsServiceDialog(Context context, View view) {
		// Each call replaces the static reference, so it holds only the most recently created
		// dialog.
		serviceDialog = new GoodsDetailsServiceDialog(context, R.style.params_dialog);
		serviceDialog.setContentView(view);
		serviceDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		Window mWindow = serviceDialog.getWindow();
		mWindow.setWindowAnimations(R.style.mystyle);
		WindowManager windowManager =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = windowManager.getDefaultDisplay();
	    WindowManager.LayoutParams lp = mWindow.getAttributes();
	    lp.width = display.getWidth(); // 设置宽度
	    // Example: on a display 1920 pixels tall, the height is (int)(1920 * 0.6) = 1152, with the
	    // cast truncating any fraction.
	    lp.height = (int) (display.getHeight() * 0.6);
	    // Calling setAttributes pushes the changed width, height and gravity back to the window.
	    mWindow.setAttributes(lp);
		return serviceDialog;
	}
}
