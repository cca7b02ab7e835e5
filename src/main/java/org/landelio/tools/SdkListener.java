/*
 * Callbacks telling the caller whether SDK initialization succeeded or failed.
 */
package org.landelio.tools;

/**
 * SDK的监听接口
 */
public interface SdkListener {
	public void sdkInitSuccess();
	public void sdkInitFail();
}
