// Stand-in for the app's Alipay wrapper (billing stand-in): no payment is made, it always answers unpaid.
package pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import net.brareto.app.bean.AlipayOrder;

public class AlipayPay {
	public static final int PAY_UNPAID = 0;

	private final Activity activity;
	private final Handler handler;

	public AlipayPay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void pay(AlipayOrder order) {
		Toast.makeText(activity.getApplicationContext(), "此处无法使用支付宝支付，未支付", Toast.LENGTH_LONG).show();
		if (handler != null) {
			handler.obtainMessage(PAY_UNPAID, "unpaid").sendToTarget();
		}
	}
}
