package net.brareto.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	/**
	 * All keys share this one preferences file.
	 */
	static final String saveData = "SAVE_DATA";
	
	/**
	 * commit() writes synchronously; fileName is stored as the value under key.
	 */
	public static void saveSharedPreferences(Context context,String key,String fileName){
		SharedPreferences preferencesCity = context.getSharedPreferences(saveData, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferencesCity.edit();
		edit.putString(key, fileName);
		edit.commit();
	}
	
	public static String getSharedPreferences(Context context,String key){
		SharedPreferences readData = context.getSharedPreferences(saveData, Context.MODE_PRIVATE);
		// A missing key yields an empty string, not null.
		String oldCity = readData.getString(key, "");
		return oldCity;
	}
	
}
