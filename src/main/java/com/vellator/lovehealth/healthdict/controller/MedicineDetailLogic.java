/*
 * Requests medicine data for a lasttime value and delivers it, as a DiseaseEntity, through the
 * list callbacks of each MedicineListObserver. onBack keeps the ProtocolImpl reply in result.
 * onFore then sends it to the observers when retcode is 0 and reports an error otherwise.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.MedicineListObserver;

/**
 * 药物接口
 */

public class MedicineDetailLogic extends BaseLogic<MedicineListObserver> {
    public static MedicineDetailLogic getInstance() {
        return Singlton.getInstance(MedicineDetailLogic.class);
    }

    public void getMedicineDetail(long lasttime) {
        new BackForeTask(true) {
            DiseaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMedicineDetail(lasttime);
            }

            @Override
            public void onFore() {
                // -1 with the timeout text means that no reply came back. A nonzero retcode
                // forwards the server's code and message.
                if (result == null) {
                    onGetMedicineDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetMedicineDetailFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetMedicineDetailSucc(result);
                }
            }
        };
    }

    // 获取药物
    private void onGetMedicineDetailFail(int errCode, String errMsg) {
        // Observers receive failures under onGetMedicineListFail and successes under
        // onGetMedicineListSucc, not under detail-named methods.
        for (MedicineListObserver observer : getObservers()) {
            observer.onGetMedicineListFail(errCode, errMsg);
        }
    }

    private void onGetMedicineDetailSucc(DiseaseEntity entity) {
        for (MedicineListObserver observer : getObservers()) {
            observer.onGetMedicineListSucc(entity);
        }
    }
}
