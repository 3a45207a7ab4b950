/*
 * Reports an image fetch: an entity on success or a code and message on failure, each with an int
 * type.
 */
package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.DistrictImgEntity;

public interface GetADImageObserver {
    void onGetImageSucc(DistrictImgEntity data, int type);

    void onGetImageFail(int code, String msg, int type);
}
