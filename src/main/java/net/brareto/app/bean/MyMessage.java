/*
 * Message with time, title and text fixed by the constructor; only time and text have getters.
 */
package net.brareto.app.bean;

public class MyMessage {
	private String time;
	private String title;
	private String message;

	public MyMessage(String time, String title, String message) {
		this.time = time;
		this.title = title;
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}
}
