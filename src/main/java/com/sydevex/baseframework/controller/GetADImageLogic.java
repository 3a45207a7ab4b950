/*
 * Fetches district images of a given type through ProtocolImpl and passes the outcome to
 * GetADImageObserver instances. Every callback is tagged with the imageType fixed at construction.
 * There is no getInstance here, so each caller creates its own instance, with its own observer
 * list.
 */
package com.sydevex.baseframework.controller;

import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.GetADImageObserver;

public class GetADImageLogic extends BaseLogic<GetADImageObserver> {

    /**
     * -1 is only the initial value; the constructor always replaces it.
     */
    private int imageType = -1;

    public GetADImageLogic(int imageType) {
        this.imageType = imageType;
    }

    /**
     * 获取图片成功处理
     */
    public void fireGetImageSucc(DistrictImgEntity result) {
        for (GetADImageObserver o : getObservers()) {
            o.onGetImageSucc(result, imageType);
        }
    }

    /**
     * 获取图片失败处理
     */
    public void fireGetImageFail(int errCode, String errMsg) {
        for (GetADImageObserver o : getObservers()) {
            o.onGetImageFail(errCode, errMsg, imageType);
        }
    }

    /**
     * type is the request parameter sent to the server and is separate from imageType; observers
     * receive imageType, never type.
     */
    public void getAdImage(final String type) {
        new BackForeTask(true) {
            DistrictImgEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDistrictImgEntity(type);
            }

            @Override
            public void onFore() {
                // A null response maps to -1 with the network-error string, not the timeout string
                // used by ECardOperateLogic and HealthCardListLogic.
                if (result == null) {
                    // 运行到这里，可能是服务器连接失败或者服务器返回数据格式错误，需要提示用户
                    fireGetImageFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));
                } else {
                    // The else-if test is the exact opposite of this one, so every non-null result
                    // reaches exactly one fire method.
                    if (result.getRetcode() == 0) {
                        // 请求成功
                        fireGetImageSucc(result);
                    } else if (result.getRetcode() != 0) {
                        fireGetImageFail(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }
}
