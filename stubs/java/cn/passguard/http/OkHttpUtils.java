package cn.passguard.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import cn.passguard.http.callback.GenericsCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the unserved HTTP client of the PassGuard SDK (cn.passguard.http): a GET built step
 * by step and sent with okhttp3; the callback gets the parsed answer or the error on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final Request.Builder request = new Request.Builder();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, request);
        }
    }

    public static class RequestCall {
        private final String url;
        private final Request.Builder request;

        RequestCall(String url, Request.Builder request) {
            this.url = url;
            this.request = request;
        }

        public <T> void execute(final GenericsCallback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            Request built;
            try {
                built = request.url(url).build();
            } catch (IllegalArgumentException e) {
                callback.onError(null, e, 0);
                return;
            }
            CLIENT.newCall(built).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final T data = callback.parseNetworkResponse(response);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(data, 0);
                            }
                        });
                    } catch (Exception e) {
                        deliverError(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void deliverError(final Call call, final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }
            });
        }
    }
}
