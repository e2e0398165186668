/*
 * Holds regular-expression strings for validating phone numbers, postcodes, landlines, user names
 * and passwords.
 */
package net.brareto.app.util;

public class PatternValue {
	/**
	 * Matches an optional leading 0, then a prefix of 13, 14, 15, 17 or 18, then nine digits,
	 * giving 11 digits in all.
	 */
	public static final String PHONE_NO = "0?(13|14|15|18|17)[0-9]{9}";
	public static final String POSTCODE = "^[0-9]{6}";
	public static final String POSTCODE2 = "/^((d{3,4}-)|)d{7,8}(|([-转]{1}d{1,5}))$/";
	//公用电话
	public static final String PHONE_GU = "^[0-9]{10,12}";
	//匹配长度为4到20位 数字，字母大小写，下划线中文
	public static final String userName = "^[\\u4e00-\\u9fa5-A-Za-z0-9_]{4,20}$";
	//匹配6到16位密码 数字，字母大小写，下划线
	public static final String PWD = "[A-Za-z0-9_]{6,16}";
}
