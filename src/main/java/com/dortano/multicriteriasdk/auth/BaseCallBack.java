package com.dortano.multicriteriasdk.auth;

import com.dortano.multicriteriasdk.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 后台请求回调：应答 code 为 10000 时走 onSuccess，其余（含网络失败，错误码 -1）走 onError
 */
public abstract class BaseCallBack implements Callback {

    /**
     * OkHttp calls these on its own callback thread, not the main thread.
     */
    public abstract void onSuccess(BaseHttpResult result);

    public abstract void onError(int errorCode, String errorMsg);

    @Override
    public void onFailure(Call call, IOException e) {
        // This -1 is also used below for an unparseable body, so the code alone does not tell the
        // two cases apart.
        onError(-1, e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status passes the HTTP code as errorCode, not a backend code.
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), response.message());
            return;
        }
        // body.string() reads the whole body and can be consumed only once.
        BaseHttpResult result = JsonUtils.fromJsonString(body.string(), BaseHttpResult.class);
        if (result == null) {
            onError(-1, "invalid response");
        } else if (result.getCode() == BaseHttpResult.SUCCESS) {
            onSuccess(result);
        } else {
            onError(result.getCode(), result.getMsg());
        }
    }
}
