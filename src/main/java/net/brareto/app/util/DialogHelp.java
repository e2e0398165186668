/*
 * Builds preconfigured progress and alert dialogs; the AlertDialog builders are returned without
 * being shown, so callers can add to them before calling show.
 */
package net.brareto.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogHelp {
	/**
	 * The dialog is returned unshown; the caller shows and dismisses it.
	 */
	public static ProgressDialog getWaitDialog(Context context, String message) {
		ProgressDialog waitDialog = new ProgressDialog(context);
		waitDialog.setMessage(message);
		return waitDialog;
	}

	/** 选中一项后关闭对话框再回调 */
	public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items, int checked,
			final DialogInterface.OnClickListener onClickListener) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes before the callback runs; onClickListener is called
						// without a check, so it must not be null.
						dialog.dismiss();
						onClickListener.onClick(dialog, which);
					}
				});
	}

	public static AlertDialog.Builder getMessageDialog(Context context, String message,
			DialogInterface.OnClickListener onOkClickListener) {
		// The cancel button has no listener, so it only closes the dialog.
		return new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", onOkClickListener).setNegativeButton("取消", null);
	}
}
