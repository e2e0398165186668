// Stand-in for the UnionPay control SDK (billing stand-in): every payment comes back as "fail".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class UPPayAssistEx {
	private static final int REQUEST_PAY = 10;

	public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		// Unlike UnionPay's SDK, no payment is made here, and the order number, provider and mode
		// are ignored.
		Intent intent = new Intent(context, UPPayStandInActivity.class);
		if (context instanceof FragmentActivity) {
			Fragment shown = null;
			for (Fragment f : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
				if (f != null && f.isResumed() && f.isVisible()) {
					shown = f;
				}
			}
			if (shown != null) {
				shown.startActivityForResult(intent, REQUEST_PAY);
				return;
			}
		}
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_PAY);
		} else {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
