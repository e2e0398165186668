package net.brareto.stubserver;

import java.util.Arrays;
import java.util.Collections;

/** Test fixture: the most recently started server answers HTTP 500 to the given commands or paths until closed. */
public final class Outage implements AutoCloseable {
	private final String[] keys;

	public Outage(String... keys) {
		this.keys = keys;
		Collections.addAll(ShopServer.current.down, keys);
	}

	@Override
	public void close() {
		ShopServer.current.down.removeAll(Arrays.asList(keys));
	}
}
