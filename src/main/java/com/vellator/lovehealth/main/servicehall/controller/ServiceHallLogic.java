/*
 * Fetches service hall data for an HMO id and a longitude/latitude pair through ProtocolImpl in a
 * BackForeTask, notifies ServiceHallObserver listeners, and keeps state from the last accepted
 * response. onFore treats the result as failed when it is null, when retcode is non-zero, or when
 * data or data.hmo is missing. Only a response passing all three checks updates mResult and
 * hmoFlag, which getHmoFlag exposes afterwards. The last two fire methods make no request and only
 * relay calls to observers.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.ServiceHallObserver;

public class ServiceHallLogic extends BaseLogic<ServiceHallObserver>
{
    public static ServiceHallLogic getInstance()
    {
        return Singlton.getInstance(ServiceHallLogic.class);
    }

    private ServiceHallEntity mResult;
    
    /**
     * Starts at 0 and keeps its last value across failed requests, so it reflects the latest
     * successful response, not the latest request.
     */
    private int hmoFlag;
    
    public int getHmoFlag()
    {
        return this.hmoFlag;
    }
    
    public void getServiceHallData(final String hmoId, final String lng, final String lat)
    {
        new BackForeTask(true) 
        {
            ServiceHallEntity result = null;

            @Override
            public void onBack() 
            {
                result = ProtocolImpl.getInstance().getServiceHallData(hmoId, lng, lat);
            }

            @Override
            public void onFore() 
            {
                if(null == result)
                {
                    // A null response here uses the timeout text rather than the network-error
                    // text, still with code -1.
                    fireGetServiceHallFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                }
                else
                {
                    if(result.getRetcode() != 0)
                    {
                        fireGetServiceHallFail(result.getRetcode(), result.getMessage());
                    }
                    else
                    {
                        // The token is stored for any retcode-0 response, even one that the data
                        // check below then reports as a failure.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        
                        if (result.data != null && result.data.hmo != null)
                        {
                            // Observers are notified before mResult and hmoFlag are assigned, so
                            // getHmoFlag called inside getServiceHallSuccess returns the previous
                            // value.
                            fireGetServiceHallSuccess(result);

                            mResult = result;
                            
                            hmoFlag = result.data.hmo.hmoFlag;
                        }
                        else
                        {
                            // Code -2 with an empty message marks a retcode-0 response lacking
                            // data or data.hmo, apart from the -1 null-response case.
                            fireGetServiceHallFail(-2, "");
                        }
                    }
                }
            }
        };
    }

    private void fireGetServiceHallFail(int code, String message)
    {
        for (ServiceHallObserver observer : getObservers())
        {
            observer.getServiceHallFail(code, message);
        }
    }

    private void fireGetServiceHallSuccess(ServiceHallEntity result)
    {
        for (ServiceHallObserver observer : getObservers())
        {
            observer.getServiceHallSuccess(result);
        }
    }

    public void fireOnNoServiceActivityBack()
    {
        for (ServiceHallObserver observer : getObservers())
        {
            observer.onNoServiceActivityBack();
        }
    }

    public void fireOnToolClick(int position, HealthToolsListEntity.HealthTools.AppItem appItem)
    {
        for (ServiceHallObserver observer : getObservers())
        {
            observer.onToolClick(position, appItem);
        }
    }
}
