package cn.passguard.http.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.passguard.http.bean.JsonGenericsSerializator;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the unserved HTTP client of the PassGuard SDK (cn.passguard.http): a callback whose
 * answer is the response body turned into its subclass's type argument T.
 */
public abstract class GenericsCallback<T> {
    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public T parseNetworkResponse(Response response) throws IOException {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return serializator.transform(response.body().string(), type);
    }
}
