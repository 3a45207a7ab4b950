/*
 * Sends stored exception text to the server through ProtocolImpl.uploadException under the tag
 * "vellator". uploadException walks the files listed under a directory and deletes each one the
 * server accepts, while onSendException uploads a single string. Both do their work in the onBack
 * half of a BackForeTask and leave onFore empty, so neither path notifies any observer.
 */
package com.vellator.lovehealth.setting.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.FileUtil;
import com.vellator.lovehealth.setting.observer.AppExceptionObserver;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

public class AppExceptionUploadLogic extends BaseLogic<AppExceptionObserver> {
	public static AppExceptionUploadLogic getInstance() {
		return Singlton.getInstance(AppExceptionUploadLogic.class);
	}

	public void uploadException(final String path) {
		new BackForeTask(true) {
			BaseEntity baseEntity = null;

			@Override
			public void onFore() {
				}

			@Override
			public void onBack() {
				try {
					// Nothing is read unless FileUtil reports an SD card, so without one the call
					// does nothing.
					if (FileUtil.isSdCardExist()) {
						List<String> pathList = FileUtil.getFileList(path);
						if (pathList != null && pathList.size() > 0) {
							// Copying into a TreeSet drops duplicate paths and uploads the files
							// in ascending string order of their paths.
							TreeSet<String> pathTreeSet = new TreeSet<String>();
							pathTreeSet.addAll(pathList);
							for (String pathName : pathTreeSet) {
								String content = FileUtil.readFileToText(pathName);
								// Files whose text is null or empty are skipped and stay on disk.
								if (!TextUtils.isEmpty(content)) {
									baseEntity = ProtocolImpl.getInstance().uploadException("vellator", content);
									// uploaded files are removed so they are not sent again
									if (baseEntity.getRetcode() == 0) {
										File f = new File(pathName);
										f.delete();
									}

								}
							}
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
	}

	public void onSendException(final String exception) {
		new BackForeTask(true) {
			BaseEntity baseEntity = null;

			@Override
			public void onFore() {

			}

			@Override
			public void onBack() {
				baseEntity = ProtocolImpl.getInstance().uploadException("vellator", exception);
			}
		};
	}

	private  void fireUploadExceptionFail(int retCode, String desc) {
		for (AppExceptionObserver ob : this.getObservers()) {
			ob.upLoadFailed(retCode, desc);
		}
	}

	private  void fireUploadExceptionSucc(String messageTag, String desc) {
		for (AppExceptionObserver ob : this.getObservers()) {
			ob.upLoadSuccess(messageTag, desc);
		}
	}

}
