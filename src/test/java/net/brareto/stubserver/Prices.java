package net.brareto.stubserver;

/** Test fixture: sets a product's price (in cents) on the most recently started server; returns the one it had. */
public final class Prices {
	public static long set(int product, long cents) {
		ShopServer s = ShopServer.current;
		synchronized (s.store) {
			Store.Product p = s.store.products.get(product);
			long was = p.price;
			p.price = cents;
			return was;
		}
	}
}
