/*
 * Records microphone audio to timestamped AMR files through one shared instance whose directory is
 * fixed at first creation. prepareAudio() creates the file and starts recording, then calls the
 * listener. While recording, getVoiceLevel() scales the current amplitude. release() stops and
 * frees the recorder, and delFile() removes the last file.
 */
package com.vellator.lovehealth.healthConsult.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioManager {

	private MediaRecorder recorder;
	private String dir;  //路径
	private String currentFilePath;  //根据时间戳生成
	
	private static AudioManager mInstance;
	private boolean isPrepared; //是否准备完毕
	private AudioStateListener listener;
	/**
	 * Recording limit in seconds; prepareAudio passes 57 * 1000 = 57000 ms to setMaxDuration.
	 */
	public final static int MAX_VOICE = 57;
	
	//提供接口---准备完毕
	public interface AudioStateListener {
		void prepared();
	}
	public void setOnAudioStaeListener(AudioStateListener listener) {
		this.listener = listener;
	}
	//设置单例---要通过回调AudioStateListener通知
	private AudioManager(String dir) {
		this.dir = dir;
	}
	/**
	 * The directory is captured only by the first call; later calls return the existing instance
	 * and ignore their dir argument.
	 */
	public static AudioManager getInstance(String dir) {
		if(mInstance == null) {
			synchronized (AudioManager.class) {
				if(mInstance == null) {
					mInstance = new AudioManager(dir);
				}
			}
		}
		return mInstance;
	}
	//准备录音
	public void prepareAudio() {
		// Cleared first so that getVoiceLevel returns 1 while preparing and after a failed
		// prepare.
		isPrepared = false;
		
		File file = new File(dir);
		if(!file.exists()) {
			file.mkdirs();
		}
		String fileName = generalFileName();
		File audioFile = new File(file, fileName);
		currentFilePath = audioFile.getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setOutputFile(audioFile.getAbsolutePath());
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setMaxDuration(MAX_VOICE * 1000);
		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		// Runs only when prepare() succeeded; a failed prepare releases the recorder and returns above.
		recorder.start();
		isPrepared = true;
		//准备结束
		if(listener != null) {
			listener.prepared();
		}
	}
	private String generalFileName() {
		Date date = new Date();
		// Names have one-second resolution, so two recordings started in the same second map to
		// the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String time = sdf.format(date);
		return time + ".amr";
	}
	/**
	 * 释放MediaRecorder
	 */
	public void release() {
		if(recorder != null) {
			recorder.setOnErrorListener(null);
			recorder.setOnInfoListener(null);
			recorder.setPreviewDisplay(null);
			try {
				// stop() throws when the recorder never started or captured nothing; the catches
				// let release() and the nulling still run.
				recorder.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
	//取消录音 --- 删除文件
	public void delFile() {
		if(currentFilePath == null) {
			return;
		}
		File file = new File(currentFilePath);
		file.delete();
		currentFilePath = null;
	}
	public String getCurrentFilePath() {
		return currentFilePath;
	}
	public int getVoiceLevel(int maxLevel) {
		if(isPrepared) {
			try {
				// getMaxAmplitude is at most 32767, so the result stays in 1..maxLevel; with
				// maxLevel 7 and amplitude 16384, 7 * 16384 / 32768 + 1 = 4.
				return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
			} catch (Exception e) {
			}
		}
		return 1;
	}
}
