/*
 * Drains the report queue one report at a time. For each report it loads the report's pictures,
 * queues them as documents and starts the uploader. It then waits for onUploadFinished before
 * taking the next report. Reports without pictures are deleted right away, and the service stops
 * once the queue is empty.
 */
package com.sydevex.report.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.DocumentData;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.OnUploadListener;

import java.util.ArrayList;

public class UploadService extends Service implements OnUploadListener {
	/**
	 * Set while a report's pictures are uploading, so repeated start commands do not begin a
	 * second chain.
	 */
	private boolean isUploading = false;

	@Override
	public void onCreate() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isUploading) {
			upload();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Takes one report per call; the recursion on a picture-less report continues with the next
	 * queued report.
	 */
	void upload() {
		ReportData result = ReportTaskManager.getInstance().getReport();

		if (result != null) {
			isUploading = true;
			// Pending documents from a previous report are cleared before this report's pictures
			// are queued.
			DocumentTaskManager.getInstance().removeImages();
			ArrayList<DocumentData> list = PictureHelper.getInstance().getPicturesById(result.getReportId());
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++)
					DocumentTaskManager.getInstance().addDocument(list.get(i));
				DocumentUploader.getInstance().setListener(this);
				DocumentUploader.getInstance().begin(result.getReportId(), this);
			} else {
				ReportHelper.getInstance().deleteByReportId(result.getReportId());
				upload();
			}

		} else {
			stop();
		}
	}

	/**
	 * Called by the uploader when a report's pictures are done; clearing the flag and calling
	 * upload moves on to the next report.
	 */
	@Override
	public void onUploadFinished() {
		isUploading = false;
		upload();
	}

	void stop() {
		this.stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
