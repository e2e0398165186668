package net.brareto.app.bean;

import java.io.Serializable;

/**
 * The server's "alipayPara" object; only handed on to AlipayPay.pay.
 */
@SuppressWarnings("serial")
public class AlipayOrder implements Serializable {

	public AlipayOrder() {
	}
}
