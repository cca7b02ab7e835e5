package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing): thrown when a call is given no listener.
 */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
