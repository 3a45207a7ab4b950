/*
 * Receives a running byte count, the total size and a finish signal.
 */
package com.sydevex.baseframework.util.http;

public interface ProgressListener {
	void transferred(long num);

	void setFileSize(long totalSize);
	
	void finish();
}
