/*
 * Fetches the hot search list through ProtocolImpl and reports the outcome to every registered
 * HotSearchObsever. getHotList builds a BackForeTask whose onBack stores the protocol result in a
 * field of the task, and whose onFore reads that field. The order matters: onFore relies on onBack
 * having run first. onFore sorts the result three ways. A null result becomes a failure with code
 * -1 and the app's network error text. A non-zero retcode becomes a failure carrying the server's
 * code and message. Only retcode 0 is passed on as success.
 */
package com.vellator.lovehealth.healthInformation;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HotSearchEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class HotNewsSearchLogic extends BaseLogic<HotSearchObsever> {

    public static HotNewsSearchLogic getInstance() {
        return Singlton.getInstance(HotNewsSearchLogic.class);
    }

    public void getHotList() {
        new BackForeTask(true) {
            // Shared between the two steps of the task. It stays null when getHotSearch returns
            // null, which onFore reports as a network error.
            HotSearchEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetHealthInfoCategoryFail(-1, HealthApplication.getContext().getResources()
                            .getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetHealthInfoCategoryFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireGetHealthInfoCategorySucc(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHotSearch();
            }
        };
    }

    /**
     * Despite the category wording, this calls onGetHotSearchSuccess on each current observer, in
     * the order getObservers returns them.
     */
    public void fireGetHealthInfoCategorySucc(HotSearchEntity result) {
        for (HotSearchObsever observer : this.getObservers()) {
            observer.onGetHotSearchSuccess(result);
        }
    }

    public void fireGetHealthInfoCategoryFail(int code, String msg) {
        for (HotSearchObsever observer : this.getObservers()) {
            observer.onGetHotSearchFail(code, msg);
        }
    }
}
