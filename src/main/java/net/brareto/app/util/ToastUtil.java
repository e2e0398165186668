/*
 * Shows short toasts through one entry point that tolerates a null context.
 */
package net.brareto.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, String message) {
		// 异步回调里 getActivity() 可能已为 null
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
