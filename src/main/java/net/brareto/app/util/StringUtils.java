/*
 * Blank checks and fixed-decimal number formatting for display.
 */
package net.brareto.app.util;

import java.util.Locale;

public class StringUtils {
	/** null、空串或只含空白时为 true */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 保留两位小数 */
	public static String decimalFormat(double value) {
		// Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 3.14159
		// gives "3.14".
		return String.format(Locale.US, "%.2f", value);
	}

	/** 不保留小数 */
	public static String decimalFormatNO(double value) {
		return String.format(Locale.US, "%.0f", value);
	}
}
