/*
 * Opens the recharge HTML page in the browser fragment under the ticket-recharge title.
 */
package net.brareto.app.fragment;

import com.brareto.app.R;

import net.brareto.app.api.NBWebApi;

/**
 * 购物券跳转页面：显示充值页
 */
public class RechargeTicketFragment extends BrowserFragment {

	@Override
	public void initData() {
		load(NBWebApi.RechargeHtml, getString(R.string.rechargeticket));
	}
}
