/*
 * Sends HTTP requests through Apache HttpClient: multipart uploads, GET downloads written to
 * storage, and form or raw-body POSTs. Each call builds its own client with its own timeouts, so
 * calls share no connection; the only state kept between calls is totalSize. The bodies returned
 * by upload, uploadWithProgress and the JSON sendDataToServer go through descriptResponseString.
 * It checks an MD5 sign over the response's data and restime fields, decrypts the data with
 * DesPlus and returns a rebuilt JSON string. Any failure comes back as null or as a callback,
 * except in sendDataToServer, which throws.
 */
package com.sydevex.baseframework.util.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.ForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BaseResponseEntity;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.Md5;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.util.json.JSONArray;
import com.sydevex.baseframework.util.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Used for the multipart text parts, the form entity and the decoding of response bodies; the
     * JSON request body in sendDataToServer does not use it.
     */
    private static final String CHARSET = "UTF-8"; //设置编码

    /**
     * 超时
     */
    private static final int TIME_OUT = 1000 * 60;

    Object lock = new Object();

    /**
     * Delegates to Singlton, so totalSize is written by every upload made on the returned object.
     */
    public static HttpUtil getInstance() {
        return Singlton.getInstance(HttpUtil.class);
    }

    /**
     * 上传文件
     */
    public String upload(String RequestURL, String[] file,
                         String body) {
        // Returns the body only on HTTP 200, after descriptResponseString; on any other status or
        // a caught exception it returns null.
        String result = null;
        CLog.e("tackphoto", "5");
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        HttpClient client = new DefaultHttpClient(params);

        HttpPost post = new HttpPost(RequestURL);

        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName(CHARSET));
        try {
            entity.addPart("body", new StringBody(body, Charset
                    .forName(CHARSET)));
            /**
             * 文件部分
             */
            if (file != null) {
                // Parts are named by array index, not by the number added. For paths {a, missing,
                // c}, the parts are "file0" and "file2", and "file1" is skipped because
                // File.exists is false.
                for (int i = 0; i < file.length; i++) {
                    File f = new File(file[i]);
                    if (f.exists()) {
                        entity.addPart("file" + i, new FileBody(f));
                        // Holds the whole entity's running length after each added part, not the
                        // size of this one file.
                        totalSize = entity.getContentLength();
                    }
                }
            } else {
                CLog.e("uploadFile", "文件为空");
            }
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            // Non-200 responses are logged, and result stays null.
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                CLog.e("result==", result);
                // Passes the body through sign checking and decryption; a body that is not the
                // expected JSON shape goes straight to JsonUtil.parse.
                result = descriptResponseString(result);
            } else {
                CLog.e("uploadFile", "文件response");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CLog.e("error", e.toString());
        } catch (ClientProtocolException e) {
            CLog.e("error", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            CLog.e("error", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Instance field written by all three upload methods; it holds the multipart length of the
     * most recent upload to add a file.
     */
    private long totalSize;

    /**
     * 上传文件
     */
    public String uploadImageToNiaoDaifu(String RequestURL, String file,
                                         String usertoken, String atime, String check) {
        // Sends three text parts and at most one file, then returns the raw response body without
        // descriptResponseString. The result is null for a non-200 status or a caught exception.
        String result = null;

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        HttpClient client = new DefaultHttpClient(params);

        HttpPost post = new HttpPost(RequestURL);

        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName(CHARSET));
        try {
            entity.addPart("usertoken", new StringBody(usertoken, Charset
                    .forName(CHARSET)));
            entity.addPart("atime", new StringBody(atime, Charset
                    .forName(CHARSET)));
            entity.addPart("check", new StringBody(check, Charset
                    .forName(CHARSET)));
            /**
             * 文件部分
             */
            if (file != null) {
                File f = new File(file);
                if (f.exists()) {
                    // Labels the file part as image/jpeg whatever the file's contents are.
                    entity.addPart("file", new FileBody(f,
                            "image/jpeg"));
                    totalSize = entity.getContentLength();
                    CLog.e("niaodaif totalSize", String.valueOf(totalSize));
                }
            } else {
                CLog.e("uploadFile", "文件为空");
            }
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                CLog.e("result==", result);
            } else {
                CLog.e("uploadFile", "文件response");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CLog.e("error", e.toString());
        } catch (ClientProtocolException e) {
            CLog.e("error", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            CLog.e("error", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same parts as upload, but the entity is a CustomMultipartEntity that reports to listener as
     * it is written. The listener must not be null, since it is used in the finally block on every
     * path, including when the file array is null.
     */
    public String uploadWithProgress(String RequestURL, String[] file,
                                     String body, ProgressListener listener) {
        String result = null;

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        HttpClient client = new DefaultHttpClient(params);
        HttpResponse response = null;

        HttpPost post = new HttpPost(RequestURL);

        CustomMultipartEntity entity = new CustomMultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName(CHARSET), listener);

        try {
            entity.addPart("body", new StringBody(body, Charset.forName(CHARSET)));
            /**
             * 文件部分
             */
            if (file != null) {
                for (int i = 0; i < file.length; i++) {
                    File f = new File(file[i]);
                    if (f.exists()) {
                        entity.addPart("file" + i, new FileBody(f));
                        totalSize = entity.getContentLength();
                        // Called once per existing file with the cumulative length, so the last
                        // call gives the full size. Two files of about 1000 bytes each give two
                        // calls, the second roughly twice the first.
                        listener.setFileSize(totalSize);
                    }
                }
            }
            post.setEntity(entity);
            response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                CLog.e("result==", result);
                result = descriptResponseString(result);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, non-200 and exceptions alike, releasing the connection before the
            // listener is told.
            client.getConnectionManager().shutdown();
            // finish is always called exactly once, even when result is null.
            listener.finish();
        }
        return result;
    }

    /**
     * 下载图片/音频
     *
     * @param url      图片/音频的路径
     */

    public String download(int taskId, String url, DownloadProgressListener downloadProgressListener, final Context context,
                           String fileName, VellaTorNotification notification) {
        // Uses 10-second connect and read timeouts instead of TIME_OUT's 60 seconds (1000 * 60
        // ms).
        String fileUri = null;
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 10000); // 设置连接超时
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                10000); // 设置请求超时

        try {
            HttpGet get = new HttpGet(URI.create(url));
            CLog.e("下载", url);

            HttpResponse response = httpclient.execute(get);
            HttpEntity entity = response.getEntity();
            // A non-200 status marks the notification's task as ended and leaves fileUri null.
            if (response.getStatusLine().getStatusCode() != 200) {
                notification.setTaskEnded(true);
            } else if (entity != null) {
                // FileUtils does the streaming and progress reporting and supplies the returned
                // path. A 200 with no entity returns null without ending the notification's task.
                fileUri = FileUtils.write2CardFromInput(
                        taskId, fileName, entity.getContent(), entity.getContentLength(), downloadProgressListener, notification);
            }

        } catch (ClientProtocolException e) {
            notification.setTaskEnded(true);

            e.printStackTrace();
        } catch (IOException e) {
            notification.setTaskEnded(true);

            e.printStackTrace();
        } finally {
            // 当httpclient执行完毕后，就不需要在使用了，关闭之并且释放相关的连接
            httpclient.getConnectionManager().shutdown();
        }

        // null means nothing was written: a bad status, an exception or an empty entity.
        return fileUri;
    }

    /**
     * 下载图片/音频
     *
     * @param url      图片/音频的路径
     */
    public void download(String url, final DownloadListener listener,
                         File configUdpFile) {
        // Reports everything through listener and returns nothing; every callback is wrapped in a
        // ForeTask's onFore instead of being called directly.
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 10000); // 设置连接超时
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                10000); // 设置请求超时

        try {
            HttpGet get = new HttpGet(URI.create(url));
            HttpResponse response = httpclient.execute(get);
            // Declared final so the anonymous ForeTask below can read it.
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != 200) {
                // For example, a 404 yields onDownloadError("HTTP 404"), and no begin callback is
                // made.
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        listener.onDownloadError("HTTP " + statusCode);
                    }
                };
                // Returning here still runs the finally block, so the client is shut down.
                return;
            }
            HttpEntity entity = response.getEntity();
            // onDownloadBegin is queued before any bytes are read from the entity.
            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadBegin();
                }
            };
            if (entity != null) {
                // Overwrites configUdpFile with the stream; further progress and completion go to
                // the listener passed to FileUtils.
                FileUtils.write2CardFromInput(configUdpFile, entity.getContent(), entity.getContentLength(), listener);
            }

        } catch (final ClientProtocolException e) {
            // The exception is final so the callback can turn it into the error text with
            // toString.
            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadError(e.toString());
                }
            };

            e.printStackTrace();
        } catch (final IOException e) {
            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadError(e.toString());
                }
            };

            e.printStackTrace();
        } finally {
            // 当httpclient执行完毕后，就不需要在使用了，关闭之并且释放相关的连接
            httpclient.getConnectionManager().shutdown();
        }

    }

    /**
     * 提交数据到服务器
     */
    public String sendDataToServer(String url, List<NameValuePair> values) throws Exception {
        // Sends values URL-encoded in UTF-8 and returns the raw body without sign checking or
        // decryption. Network and encoding exceptions propagate to the caller.
        String result = null;
        BasicHttpParams httpParameters = new BasicHttpParams();
        // 设置连接1分钟超时
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                TIME_OUT);
        // 设置读取1分钟超时
        HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT);
        HttpClient client = new DefaultHttpClient(httpParameters);
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        HttpPost post = new HttpPost(url);
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(values,CHARSET);
        post.setEntity(formEntity);//提交的数据
        HttpResponse response = client.execute(post);
        // Any other status returns null, not an exception.
        if (response.getStatusLine().getStatusCode() == 200) {
            result = EntityUtils.toString(response.getEntity(), CHARSET);
            CLog.d("result==", result);
        }
        return result;
    }

    /**
     * 提交数据到服务器
     */
    public String sendDataToServer(String url, String jsonData) throws Exception {
        // Unlike the form variant, a 200 body here goes through descriptResponseString. Exceptions
        // from execute or parsing propagate.
        String result = null;
        HttpPost post = new HttpPost(url);
        ByteArrayEntity body = new ByteArrayEntity(jsonData.getBytes());
        post.setEntity(body);//提交的数据
        BasicHttpParams httpParameters = new BasicHttpParams();
        // 设置连接1分钟超时
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                TIME_OUT);
        // 设置读取1分钟超时
        HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpResponse response = client.execute(post);
        if (response.getStatusLine().getStatusCode() == 200) {
            result = EntityUtils.toString(response.getEntity(), CHARSET);
            result = descriptResponseString(result);
        }
        return result;
    }

    /**
     * Returns the Md5.MD5 digest of data, or null if it throws. descriptResponseString compares
     * this value with a response's sign.
     */
    public String getEncodeData(String data) {
        String encodeData = null;
        try {
            encodeData = Md5.MD5(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeData;
    }

    /**
     * Parses result twice: as BaseEntity for retcode, sign, restime and message, and as
     * BaseResponseEntity for the encrypted data string. The returned JSON is built from the
     * BaseEntity.
     */
    private String descriptResponseString(String result) {
        final BaseEntity baseEntity = JsonUtil.parse(result, BaseEntity.class);
        long currentTime = System.currentTimeMillis();
        // Built before any branch, so on the first branch the output holds only BaseEntity's
        // fields.
        JSONObject returnResult = new JSONObject(baseEntity);
        BaseResponseEntity responseEntity = JsonUtil.parse(result, BaseResponseEntity.class);

        if(baseEntity.getRetcode() == 200){
            Intent intent = new Intent();
            intent.setAction("TokenInvalid");
            HealthApplication.getContext().sendBroadcast(intent);
        }

        // With empty or null data, the sign must equal MD5(restime) alone, and the entity is
        // returned unchanged.
        if (TextUtils.isEmpty(responseEntity.getData()) && TextUtils.equals(baseEntity.getSign(), getEncodeData(baseEntity.getRestime()))) {
            return returnResult.toString();
        } else if (TextUtils.equals(baseEntity.getSign(), getEncodeData(responseEntity.getData() +
                        baseEntity.getRestime()
                ))) {
            // Reached when sign equals MD5(data + restime): data "abc" with restime "123" must
            // carry sign MD5("abc123"). The data is then DES-decrypted with the key from
            // getDesKey.
            DesPlus des1 = new DesPlus(getDesKey());
            String data = des1.getDesString(responseEntity.getData());
            // Decrypted text starting with "{" becomes an object and "[{" an array. Anything else,
            // including "[]", leaves "data" absent from the result.
            if (data.startsWith("{")) {
                returnResult.put("data", new JSONObject(data));
            } else if (data.startsWith("[{")) {
                returnResult.put("data", new JSONArray(data));
            }
        } else {
            // A sign that matches neither rule replaces the response with retcode -99 and a fixed
            // message.
            baseEntity.setRetcode(-99);
            baseEntity.setMessage("数据异常");
            returnResult = new JSONObject(baseEntity);
        }

        currentTime = System.currentTimeMillis();
        return returnResult.toString();
    }


    /**
     * The key is a fixed prefix followed by the device IMEI from PermissionUtil, so decryption
     * depends on the device reading its IMEI.
     */
    private String getDesKey() {

        return "aod" + PermissionUtil.getImei(HealthApplication.getContext());
    }

}
