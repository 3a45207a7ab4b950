/*
 * ARouter serialization service registered at /service/json. It converts objects to and from JSON
 * by handing each call to JsonUtil, and init does nothing, so it holds no state.
 */
package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.sydevex.baseframework.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * ARouter Json 服务
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService{
    @Override
    public void init(Context context){
        // nothing to do
    }
    @Override
    public <T> T json2Object(String s, Class<T> aClass){
        return JsonUtil.parse(s, aClass);
    }
    @Override
    public String object2Json(Object object){
        return JsonUtil.toJson(object);
    }
    @Override
    public <T> T parseObject(String s, Type type){
        // The cast to T is unchecked, so a mismatched type only shows up where the result is used.
        return (T) JsonUtil.parse(s, type);
    }
}
