/*
 * Callbacks DownFileLogic fires for download errors, progress and completion, with separate H5
 * progress and finish events.
 */
package com.vellator.lovehealth.controller.observer;

public interface DownLoadObserver {

	void onDataError(int errCode, String msg);

	void onDataUpdated(int totalSize, int downloadCount);

	void onH5DataUpdated(int totalSize, int downloadCount);

	void onUpdatedFinish();

	void onH5UpdateFinish();


}
