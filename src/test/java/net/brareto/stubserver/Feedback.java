package net.brareto.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test fixture: the feedback texts (command 60) that an account sent to the most recently started server. */
public final class Feedback {
	public static List<String> of(String mobile) {
		ShopServer s = ShopServer.current;
		List<String> l = new ArrayList<>();
		synchronized (s.store) {
			Store.User u = s.store.byPhone(mobile);
			for (JSONObject f : s.store.suggestions) {
				if (f.getIntValue("userID") == u.id) l.add(f.getString("content"));
			}
		}
		return l;
	}
}
