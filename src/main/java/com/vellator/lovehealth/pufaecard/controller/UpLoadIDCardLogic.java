/*
 * Uploads queued ID-card images one after another and tells every registered UpLoadImageObserver
 * whether the batch finished. Callers fill the bounded basket with creatImageQueue, set
 * coordinates, build the extra JSON with setExtra, then call upImg. upImg runs the uploads in a
 * BackForeTask and leaves an image in the basket until the server accepts it. A failed image
 * therefore stays at the head for the next upImg call. The isUpLoading flag keeps a second upImg
 * from starting while one is running.
 */
package com.vellator.lovehealth.pufaecard.controller;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.SystemUtils;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.observer.UpLoadImageObserver;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadIDCardLogic extends BaseLogic<UpLoadImageObserver> {

	/**
	 * Set when upImg starts the background work and cleared in onFore, so a call to upImg in between is
	 * ignored rather than queued.
	 */
	private boolean isUpLoading = false;//防止重复上传

	/**
	 * Holds at most 2 entries. Entries are removed only after a successful upload or when they
	 * have an empty file path.
	 */
	private LinkedBlockingQueue<PicPostEntity.PicPostRequestData> basket
			= new LinkedBlockingQueue<>(2);


	public static UpLoadIDCardLogic getInstance() {
		return Singlton.getInstance(UpLoadIDCardLogic.class);
	}

	/**
	 * addAll adds one element at a time and throws IllegalStateException once the queue is full.
	 * For example, 3 items into an empty basket adds the first 2 and then throws, leaving those 2
	 * queued.
	 */
	public void creatImageQueue(List<PicPostEntity.PicPostRequestData> list) {
		basket.addAll(list);
	}

	private String coordinates;
	private String extra;

	public String getExtra() {
		return extra;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}

	/**
	 * Builds extra from the device IMEI, MAC address, the stored coordinates and the four codes.
	 * Call setCoordinates first, because a null coordinates value leaves that key out of the JSON.
	 * If a JSONException occurs, extra keeps its previous value.
	 */
	public void setExtra(Context mContext, int provCode, int cityCd, int cntyCode, int ocpCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			String imei = PermissionUtil.getImei(mContext);
			jsonObject.put("terminalInfo", imei);
			jsonObject.put("mac", SystemUtils.getMacAddress(mContext));
			CLog.e("mac===", SystemUtils.getMacAddress(mContext) + "==");
			jsonObject.put("coordinates", getCoordinates());

			jsonObject.put("provCode", provCode);
			jsonObject.put("cityCd", cityCd);
			jsonObject.put("cntyCode", cntyCode);
			jsonObject.put("ocpCode", ocpCode);

			extra = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * synchronized together with the flag means that, of two overlapping calls, only the first
	 * creates a task and the second does nothing. The extra argument is sent with each image, and
	 * this method does not read the extra field.
	 */
	public synchronized void upImg(final ProgressListener listerer, final String extra) {
		if (!isUpLoading) {
			isUpLoading = true;
			new BackForeTask(true) {

				PicPostEntity result = null;

				@Override
				public void onBack() {
					isUpLoading = true;
					while (!basket.isEmpty()) {
						// peek rather than poll keeps the entry queued, so a failed upload can be
						// retried by a later upImg call.
						PicPostEntity.PicPostRequestData fileData = basket.peek();
						if (!TextUtils.isEmpty(fileData.filePath)) {//断言
							result = ProtocolImpl.getInstance().newUploadImg(fileData.type,
									fileData.id, fileData.filePath,
									fileData.ordernum, listerer, fileData.fileSize,
									fileData.fileType, fileData.fileName, extra);
							// Any failure stops the loop at once. The remaining images are not
							// tried, and result keeps the failing reply.
							if (result == null) {
								CLog.e("result==", "上传失败");
								break;
							} else if (result.getRetcode() != 0) {
								CLog.e("result ==", result.getRetcode() + "失败");
								break;
							} else {
								basket.poll();//删除图片
								if (basket.isEmpty()) {
									CLog.e("result2 ==", "队列为空，上传完了");
									break;
								} else {
									CLog.e("result3 ==", "队列不为空，继续上传");
								}
							}
						} else {
							// skip entries without a file path
							basket.poll();
						}
					}
				}

				@Override
				public void onFore() {

					// result holds only the last reply. If the basket was empty, or every entry
					// lacked a path, no upload happened and result is still null, so the batch is
					// reported as failed with -1 and the network-error string.
					if (result == null) {
						fireGetUpImgFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg2));
					} else if (result.getRetcode() != 0) {
						fireGetUpImgFailed(result.getRetcode(), result.getMessage());
					} else {
						CLog.e("result4 ==", "上传结束");
						fireGetUpImgSucc(result);
					}
					// The flag is cleared only after observers are notified, so an upImg call made
					// from an observer callback is ignored.
					isUpLoading = false;
				}
			};
		}
	}

	public void fireGetUpImgSucc(PicPostEntity result) {
		for (UpLoadImageObserver listener : getObservers()) {
			listener.onGetUpImgSucc(result);
		}
	}

	public void fireGetUpImgFailed(final int errorCode, final String msg) {
		for (UpLoadImageObserver listener : getObservers()) {
			listener.onGetUpImgFailed(errorCode, msg);
		}
	}


}
