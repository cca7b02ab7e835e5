package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (sign-in and billing): the answer to a call.
 */
public interface UCCallbackListener<T> {
	public void callback(int code, T data);
}
