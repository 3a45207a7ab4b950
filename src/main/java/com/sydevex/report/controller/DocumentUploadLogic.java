/*
 * Uploads an image file through ProtocolImpl.newUploadImg in a BackForeTask and reports the
 * PicPostEntity outcome to each DocumentUploadObserver. Progress does not go through the
 * observers: the caller's ProgressListener is passed straight to the protocol call. In onFore, a
 * null result gives code -1 with the timeout string, a nonzero retcode forwards the server code
 * and message, and retcode 0 hands over the entity.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.sydevex.report.R;
import com.sydevex.report.observer.DocumentUploadObserver;

import java.util.List;

public class DocumentUploadLogic extends BaseLogic<DocumentUploadObserver> {

	public static DocumentUploadLogic getInstance() {
		return Singlton.getInstance(DocumentUploadLogic.class);
	}

	/**
	 * width, height and picSuffix are not checked here; they go to the protocol call unchanged.
	 */
	public void upload(final int orderId, final int groupId,
			final String filePath, final int secLevel,
			final ProgressListener progressListener, final int width,
			final int height, final String picSuffix) {
		new BackForeTask(true) {
            PicPostEntity result = null;

            @Override
			public void onFore() {
				if (result == null) {
					onUploadFail(
							-1,
							HealthApplication.getContext().getResources()
									.getString(R.string.str_network_timeout_msg));
				} else if (result.getRetcode() != 0) {
					onUploadFail(result.getRetcode(), result.getMessage());
				} else {
					onUploadSuccess(result);
				}
			}

			@Override
			public void onBack() {

                // All caller arguments are forwarded in their original order, with an empty string
                // added as the final argument.
                result = ProtocolImpl.getInstance().newUploadImg(orderId,
                        groupId, filePath, secLevel, progressListener, width, height,
                        picSuffix, "");
            }
		};
	}

	private void onUploadFail(int errorCode, String errorMsg) {
		List<DocumentUploadObserver> observers = this.getObservers();
		for (DocumentUploadObserver observer : observers) {
			observer.onUploadFail(errorCode, errorMsg);
		}
	}

	private void onUploadSuccess(PicPostEntity entity) {
		List<DocumentUploadObserver> observers = this.getObservers();
		for (DocumentUploadObserver observer : observers) {
			observer.onUploadSuccess(entity);
		}
	}
}
