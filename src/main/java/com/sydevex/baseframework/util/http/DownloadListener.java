/*
 * Callbacks for a download's start, progress, finished file and error message.
 */
package com.sydevex.baseframework.util.http;

import java.io.File;

public interface DownloadListener {
	void progress(int downFinishLen);
	void onDownloadComplete(File file);
	void onDownloadError(String msg);
	void onDownloadBegin();
}
