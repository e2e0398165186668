package net.brareto.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test fixture: the most recently started server lists only the given goods types, in this order, until closed. */
public final class Types implements AutoCloseable {
	private final List<JSONObject> all;

	public Types(String... ids) {
		Store st = ShopServer.current.store;
		synchronized (st) {
			all = new ArrayList<>(st.types);
			st.types.clear();
			for (String id : ids) {
				for (JSONObject t : all) if (t.getString("id").equals(id)) st.types.add(t);
			}
		}
	}

	@Override
	public void close() {
		Store st = ShopServer.current.store;
		synchronized (st) {
			st.types.clear();
			st.types.addAll(all);
		}
	}
}
