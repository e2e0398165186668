/*
 * Stores and reads string values by key in the private SAVE_DATA preferences file. Values written
 * by saveSharedPreferences are read back by getSharedPreferences.
 */
package net.brareto.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	static final String saveData = "SAVE_DATA";
	
	/**
	 * commit() writes synchronously.
	 */
	public static void saveSharedPreferences(Context context,String key,String value){
		SharedPreferences preferences = context.getSharedPreferences(saveData, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static String getSharedPreferences(Context context,String key){
		SharedPreferences readData = context.getSharedPreferences(saveData, Context.MODE_PRIVATE);
		// An absent key yields an empty string, not null.
		return readData.getString(key, "");
	}
	
}
