/*
 * Holds two string constants: an intent action name for logout and a key string.
 */
package net.brareto.app.bean;

/**
 * 系统常量定义
 * 
 */
public class Constants {
	public static final String INTENT_ACTION_LOGOUT = "net.nubbuy.action.LOGOUT";
	public static final String key = "YOUR_CRYPTO_KEY";  //通用密码钥
	
}
