/*
 * Pulls the nested value stored under a key from JSON text using org.json, then converts it into
 * typed values. Single objects go through JSONSerializer.deserialize, and arrays go through
 * fastjson's JSON.parseArray.
 */
package net.brareto.app.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectutils {
	
	public static <T> T toObject(String json, String key, Class<T> clasz){
		T result = null;
		try {
			JSONObject   jsonObject = new JSONObject(json);
			JSONObject   valueObject = jsonObject.getJSONObject(key);
			String jsondata = valueObject.toString();		
			result = JSONSerializer.deserialize(jsondata, clasz);
		} catch (JSONException e) {
			// On malformed JSON, or a key that is missing or not an object, the result stays null.
			e.printStackTrace();
		}
		return result;	
	}
	
	public static <T> List<T> toListObject(String json, String key, Class<T> clasz ){			
		// Starts as an empty list, so a JSONException returns an empty list rather than null.
		// Other exceptions are caught without logging.
		List<T> list = new ArrayList<T>();
		  try 
		  { 
			  JSONObject jsonObject = new JSONObject(json);
			  JSONArray array = jsonObject.getJSONArray(key);
	            list = JSON.parseArray(array.toString(), clasz); 
	           
    } catch (JSONException e) {
    	e.printStackTrace();
	}catch (Exception e) {
	}
		return list;
	} 
	
}
