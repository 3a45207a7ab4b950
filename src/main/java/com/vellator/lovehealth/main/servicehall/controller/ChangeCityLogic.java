/*
 * Fetches the HMO city list through ProtocolImpl inside a BackForeTask and reports the outcome to
 * ChangeCityObserver listeners. The back step fills the task's result field and the fore step only
 * reads it, so the fore step depends on running after it. A null response, a non-zero retcode and
 * a success each lead to one fire call.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ChangeCityEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.ChangeCityObserver;

public class ChangeCityLogic extends BaseLogic<ChangeCityObserver>
{
    public static ChangeCityLogic getInstance()
    {
        return Singlton.getInstance(ChangeCityLogic.class);
    }

    /**
     * Returns before the response arrives; the outcome reaches observers later through
     * getCityListFail or getCityListSuccess, never as a return value.
     */
    public void getHmoCityList()
    {
        new BackForeTask(true)
        {
            ChangeCityEntity result = null;

            @Override
            public void onBack() 
            {
                result = ProtocolImpl.getInstance().getHmoCityList();
            }

            @Override
            public void onFore() 
            {
                if(null == result)
                {
                    // A null response is reported with code -1 and the localized network-error
                    // text instead of any server message.
                    fireGetCityListFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }
                else
                {
                    if(result.getRetcode() != 0)
                    {
                        fireGetCityListFail(result.getRetcode(), result.getMessage());
                    }
                    else
                    {
                        // The token is saved before observers are notified, so their success
                        // callbacks already see the new token in the user cache.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireGetCityListSucc(result);
                    }
                }
            }
        };
    }

    private void fireGetCityListFail(int code, String message)
    {
        for (ChangeCityObserver observer : getObservers())
        {
            observer.getCityListFail(code, message);
        }
    }

    private void fireGetCityListSucc(ChangeCityEntity result)
    {
        for (ChangeCityObserver observer : getObservers())
        {
            observer.getCityListSuccess(result);
        }
    }
}
