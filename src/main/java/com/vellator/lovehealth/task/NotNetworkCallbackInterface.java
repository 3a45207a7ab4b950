/*
 * Callback invoked when the image on RequestDataErrorPager's error page is tapped.
 */
package com.vellator.lovehealth.task;

public interface NotNetworkCallbackInterface {
	public void callback();
}
