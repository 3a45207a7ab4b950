/*
 * Downloads the body of a URL as text and hands it to observers. read opens an HttpURLConnection
 * in the task's onBack and collects the whole stream into a byte buffer. onFore then reports
 * either onReadRemoteFileSuccess with the text or onReadRemoteFileFailure with -1.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.main.observer.ReadRemoteFileObserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReadRemoteFileLogic extends BaseLogic<ReadRemoteFileObserver> {
	/**
     * 获取控制器的实例。
     *
     * @return {@link ReadRemoteFileLogic}
     */
	public static ReadRemoteFileLogic getInstance() {
		return Singlton.getInstance(ReadRemoteFileLogic.class);
	}

	public void read(final String fileUrlStr) {
		new BackForeTask(true){
			HttpURLConnection conn;
			InputStream is;
			// Null marks failure; onBack replaces it with a fresh buffer on each run and sets it
			// back to null on any exception.
			StringBuffer result = null;

			@Override
			public void onBack() {
				result = new StringBuffer();
				try {
					URL url = new URL(fileUrlStr);
					conn = (HttpURLConnection) url.openConnection();
					// Connect timeout is 6 * 1000 = 6000 ms.
					conn.setConnectTimeout(6 * 1000);
					conn.setDoInput(true);
					conn.setDoOutput(false);
					conn.setUseCaches(false);
					is = conn.getInputStream();

					byte[] data = new byte[4096];
					int len;
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// read returns -1 at end of stream, which ends the loop; len may be less than
					// 4096 for any chunk.
					while ((len = is.read(data)) != -1) {
						// Chunks are collected first and decoded once with the platform default
						// charset, so a multi-byte character split across a 4096-byte boundary
						// stays intact.
						bytes.write(data, 0, len);
					}
					result.append(new String(bytes.toByteArray()));
					is.close();
				}catch (Exception ex) {
					// Any exception, including a malformed URL or getInputStream throwing for an
					// HTTP error status, ends with null, so observers get -1.
					ex.printStackTrace();
					result = null;
				}
			}

			@Override
			public void onFore() {
				// An empty body is also reported as -1, so observers cannot tell it apart from a
				// failed download.
				if(result != null && !result.toString().equals("")) {
					fireReadRemoteFileFileSuccess(result.toString());
				}else {
					fireReadRemoteFileFail(-1);
				}
			}
		};	
	}
	
	private void fireReadRemoteFileFail(int errorCode) {
		for (ReadRemoteFileObserver ob : getObservers()) {
			ob.onReadRemoteFileFailure(errorCode);
		}
	}
	
	private void fireReadRemoteFileFileSuccess(String content) {
		for (ReadRemoteFileObserver ob : getObservers()) {
			ob.onReadRemoteFileSuccess(content);
		}
	}
}
