package net.brareto.stubserver;

/** Test fixture: adds money (in cents) and coupons to an account of the most recently started server. */
public final class Funds {
	public static void credit(String mobile, long gold, long bonus, int coupon) {
		ShopServer s = ShopServer.current;
		synchronized (s.store) {
			Store.User u = s.store.byPhone(mobile);
			u.gold += gold;
			u.bonus += bonus;
			u.coupon += coupon;
		}
	}
}
