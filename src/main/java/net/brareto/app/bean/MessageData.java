/*
 * Carries an int state, a PageList-typed result and an exception. Both constructors leave result
 * null. The Exception constructor forces MESSAGE_STATE_ERROR (-1), while the int constructor takes
 * any state as given.
 */
package net.brareto.app.bean;

import net.brareto.app.interf.PageList;

public class MessageData<Result extends PageList<?>> {

	public static final int MESSAGE_STATE_ERROR = -1;
	public static final int MESSAGE_STATE_EMPTY = 0;
	public static final int MESSAGE_STATE_MORE = 1;
	public static final int MESSAGE_STATE_FULL = 2;
	public int state;
	public Result result;
	public Exception exception;

	public MessageData(int state) {
		this.state = state;
		this.result = null;
		this.exception = null;
	}

	public MessageData(Exception exception) {
		this.state = MESSAGE_STATE_ERROR;
		this.result = null;
		this.exception = exception;
	}

}
