/*
 * Looks up the HMO list for a city name and a longitude/latitude pair through ProtocolImpl in a
 * BackForeTask and reports to FindHmoObserver listeners. The back step fills result, and the fore
 * step picks one outcome: null response, non-zero retcode, or success, which stores the returned
 * token before notifying. fireChangeCitySuccess makes no network call; it broadcasts a given city
 * name to the same observers.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.FindHmoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.FindHmoObserver;

public class FindHmoLogic extends BaseLogic<FindHmoObserver>
{
    public static FindHmoLogic getInstance()
    {
        return Singlton.getInstance(FindHmoLogic.class);
    }

    /**
     * cityName, lng and lat are passed to the protocol as given, with no parsing or range check,
     * and the method returns before the response arrives.
     */
    public void getHmoList(final String cityName, final String lng, final String lat)
    {
        new BackForeTask(true)
        {
            FindHmoEntity result = null;

            @Override
            public void onBack() 
            {
                result = ProtocolImpl.getInstance().getFindHmoData(cityName, lng, lat);
            }

            @Override
            public void onFore() 
            {
                if(null == result)
                {
                    // Null means no entity came back; observers get code -1 with the network-error
                    // text.
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }
                else
                {
                    if(result.getRetcode() != 0)
                    {
                        // For retcode 17 the failure message is the city name of the first data
                        // entry, not the server message; e.g. code 17 with data[0] city "X"
                        // reaches observers as getHmoListFail(17, "X").
                        if (result.getRetcode() == 17)
                        {
                            fireRequestFail(result.getRetcode(), result.getData().get(0).getCityName());
                        }
                        else
                        {
                            fireRequestFail(result.getRetcode(), result.getMessage());
                        }
                    }
                    else
                    {
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    private void fireRequestFail(int code, String message)
    {
        for (FindHmoObserver observer : getObservers())
        {
            observer.getHmoListFail(code, message);
        }
    }

    private void fireRequestSucc(FindHmoEntity result)
    {
        for (FindHmoObserver observer : getObservers())
        {
            observer.getHmoListSuccess(result);
        }
    }

    // 切换城市成功
    public void fireChangeCitySuccess(String cityName)
    {
        for (FindHmoObserver observers : getObservers())
        {
            observers.changeCitySuccess(cityName);
        }
    }
}
