/*
 * Streams a file from a URL to a local path inside a BackTask and reports progress, completion and
 * errors to registered DownLoadObserver instances through ForeTask callbacks. A caller gets the
 * singleton from getInstance, registers observers, then calls downloadUpdateFile with a type
 * constant. The type picks the callbacks: TYPE_H5 uses the H5 progress and finish events, TYPE_APK
 * the plain progress and finish events, and any other type plain progress only. Cancelling works
 * through a flag on the singleton that the read loop checks once per chunk, so it applies to any
 * download running on this instance.
 */
package com.vellator.lovehealth.controller;

import android.xutil.Singlton;
import android.xutil.task.BackTask;
import android.xutil.task.ForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFileLogic extends BaseLogic<DownLoadObserver> {

    /**
     * Connect timeout in milliseconds; the read timeout is five times this, 75000 ms.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Error code sent to onDataError when an exception is thrown during the download, as opposed
     * to a non-200 HTTP status, which is passed on as is.
     */
    public static final int HTTP_ERROR = 1001;
    public static final int TYPE_APK = 1;
    public static final int TYPE_H5 = 2;
    public static final int TYPE_FILE = 3;

    public boolean isNeedStopDownload() {
        return needStopDownload;
    }

    public void setNeedStopDownload(boolean needStopDownload) {
        this.needStopDownload = needStopDownload;
    }

    /**
     * Checked once per chunk inside the read loop; setting it true cancels, and it is reset to
     * false once the loop ends, whether or not it cancelled.
     */
    private boolean needStopDownload = false;

    public static DownFileLogic getInstance() {
        return Singlton.getInstance(DownFileLogic.class);
    }

    /**
     * Returns at once, and the work happens in the task's onBack. filePath is overwritten, not
     * appended to.
     */
    public void downloadUpdateFile(final String down_url, final String filePath,
                                   final int type) {
        new BackTask(true) {
            // Task fields so the ForeTask callbacks can read them; totalSize is -1 when the server
            // sends no Content-Length, as HttpURLConnection.getContentLength returns.
            int totalSize = 0;
            int downloadCount = 0;
            int retCode = 0;

            @Override
            public void onBack() {
                File file = new File(filePath);

                InputStream is = null;
                FileOutputStream fos = null;
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(down_url);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(TIMEOUT);
                    urlConnection.setReadTimeout(TIMEOUT * 5);
                    totalSize = urlConnection.getContentLength();
                    // Only status 200 leads to writing the file; any other status goes to
                    // onDataError with that status and never opens filePath for writing.
                    retCode = urlConnection.getResponseCode();
                    if (retCode == HttpURLConnection.HTTP_OK) {
                        is = urlConnection.getInputStream();
                        fos = new FileOutputStream(file, false);
                        byte data[] = new byte[4096];
                        int count = 0;
                        boolean stopped = false;
                        // Each read returns up to 4096 bytes; for a 10000-byte body read in full
                        // chunks, observers see downloadCount 4096, 8192, then 10000.
                        while ((count = is.read(data)) != -1) {
                            // On cancel the partial file is deleted and the finish callback below
                            // is skipped.
                            if (isNeedStopDownload()) {
                                stopped = true;
                                if (file.exists()) {
                                    // The stream is closed and set to null before the delete so
                                    // the cleanup after the loop does not close it a second time.
                                    fos.close();
                                    fos = null;
                                    file.delete();
                                }
                                break;
                            }
                            fos.write(data, 0, count);
                            downloadCount += count;
                            // One progress event is posted per chunk written, carrying the running
                            // byte total.
                            new ForeTask(true) {

                                @Override
                                public void onFore() {
                                    if (type == TYPE_H5) {
                                        fireH5DataUpdated(totalSize, downloadCount);
                                    } else {
                                        fireDataUpdated(totalSize, downloadCount);
                                    }
                                }
                            };
                        }
                        setNeedStopDownload(false);
                        // Finish is posted only when the read ran to the end; TYPE_FILE and other
                        // types get no finish event.
                        if (!stopped) {
                            new ForeTask(true) {
                                @Override
                                public void onFore() {
                                    if (type == TYPE_APK) {
                                        fireUpdatedFinish();
                                    } else if (type == TYPE_H5) {
                                        fireH5UpdatedFinish();
                                    }
                                }
                            };
                        }
                    } else {
                        new ForeTask(true) {
                            @Override
                            public void onFore() {
                                fireDataError(retCode, "");
                            }
                        };
                    }
                    // Failures while releasing resources are reported like download failures
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    // A malformed URL, a timeout or a write failure all land here. Each close is
                    // guarded so one failure does not skip the rest, then the file is deleted and
                    // HTTP_ERROR is reported.
                    e.printStackTrace();
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    try {
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                            fos = null;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    new ForeTask(true) {
                        @Override
                        public void onFore() {
                            fireDataError(HTTP_ERROR, "");
                        }
                    };
                }
            }

        };
    }

    /**
     * Notifies every registered observer; errCode is either an HTTP status or HTTP_ERROR, and
     * downloadUpdateFile always passes an empty message.
     */
    private void fireDataError(int errCode, String msg) {
        for (DownLoadObserver observer : getObservers()) {
            observer.onDataError(errCode, msg);
        }
    }

    private void fireDataUpdated(int totalSize, int downloadCount) {
        for (DownLoadObserver observer : getObservers()) {
            observer.onDataUpdated(totalSize, downloadCount);
        }
    }

    /**
     * H5 variant of the progress event, chosen when type is TYPE_H5.
     */
    private void fireH5DataUpdated(int totalSize, int downloadCount) {
        for (DownLoadObserver observer : getObservers()) {
            observer.onH5DataUpdated(totalSize, downloadCount);
        }
    }

    private void fireUpdatedFinish() {
        for (DownLoadObserver observer : getObservers()) {
            observer.onUpdatedFinish();
        }
    }

    private void fireH5UpdatedFinish() {
        for (DownLoadObserver observer : getObservers()) {
            observer.onH5UpdateFinish();
        }
    }

}
