/*
 * Receives the downloaded length so far and the latest chunk's size.
 */
package com.sydevex.baseframework.util.http;

public interface DownloadProgressListener {
	void transferred(int downFinishLen, int everyTimeLen);
}
