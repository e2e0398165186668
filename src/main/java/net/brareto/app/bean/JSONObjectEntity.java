/*
 * Builds a new JSONObject holding the token from AppContext's login info under "token". It stores
 * an empty string when StringUtils.isEmpty reports the token empty, and any JSONException is only
 * printed.
 */
package net.brareto.app.bean;

import net.brareto.app.AppContext;
import net.brareto.app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEntity {

	/**
	 * 创建带有 token 字段的 JSONObject
	 * @return
	 * 
	 */
	public static JSONObject JSONObjectEntity() {
		JSONObject jsonObject = new JSONObject();
				String token = AppContext.getInstance().getLoginInfo().getToken();
				try {
					if (!StringUtils.isEmpty(token)) {
						jsonObject.put("token", token);
					} else {
						// Puts an empty string rather than skipping the key, so "token" is present
						// even without a login token.
						jsonObject.put("token", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		return jsonObject;
	}

}
