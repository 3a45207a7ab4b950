/*
 * Handles account-center actions: logging out through ProtocolImpl, clearing local stores, and
 * restoring records from a saved file, with results sent to PersonCenterObserver. logout and
 * recoveryDataFromFile each run a BackForeTask that does the work in onBack and notifies observers
 * in onFore, while clearCache runs at once on the calling thread. The logout result is reported
 * through the onGetPersonCenterSucc and onGetPersonCenterFail callbacks.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownLoadEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;

public class PersonCenterLogic extends BaseLogic<PersonCenterObserver> {

    public static PersonCenterLogic getInstance() {
        return Singlton.getInstance(PersonCenterLogic.class);
    }

    public void logout() {

        new BackForeTask(true) {
            BaseEntity baseEntity = null;

            @Override
            public void onBack() {
                baseEntity = ProtocolImpl.getInstance().logout();
            }

            @Override
            public void onFore() {
                // No reply gives code -1 with the network-error string; on retcode 0, observers
                // get only the server message.
                if (baseEntity == null) {
                    onGetPersonCenterFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (baseEntity.getRetcode() != 0) {
                        onGetPersonCenterFail(baseEntity.getRetcode(), baseEntity.getMessage());
                    } else {
                        onGetPersonCenterSucc(baseEntity.getMessage());
                    }
                }
            }
        };
    }

    private void onGetPersonCenterSucc(String desc) {
        for (PersonCenterObserver ob : this.getObservers()) {
            ob.onGetPersonCenterSucc(desc);
        }
    }

    private void onGetPersonCenterFail(int retCode, String desc) {
        for (PersonCenterObserver ob : this.getObservers()) {
            ob.onGetPersonCenterFail(retCode, desc);
        }
    }

    /**
     * Empties both database helpers and then mAPPCache in sequence, so an exception from an
     * earlier step stops the later ones.
     */
    public void clearCache() {
        DbOperator.getInstance().clearData();
        BodyCompositionDbHelper.getInstance().clearData();
        HealthApplication.mAPPCache.clear();
    }

    public void recoveryDataFromFile(String path) {

        CLog.e("recoveryDataFromFile==", "recoveryDataFromFile");
        // The file is read and parsed here, before the task starts, so this work runs on the
        // caller's thread. A parse that yields null means nothing is restored.
        DownLoadEntity downLoadEntity = JsonUtil.parse(FileUtil.readFileToText(path), DownLoadEntity.class);
        final long startTime = System.currentTimeMillis();
        new BackForeTask(true) {
            @Override
            public void onBack() {
                if (downLoadEntity != null && downLoadEntity.getData().size() > 0) {
                    // DbOperator is cleared before the file's records are passed to it, and the
                    // body composition records are drawn from the same data list.
                    DbOperator.getInstance().clearData();
                    DbOperator.getInstance().recoveryFromFile(downLoadEntity.getData());
                    DbOperator.getInstance().recoveryFromFileBodyComposition(downLoadEntity.getData());
                    HealthToolUtil.setType(DbOperator.getInstance().getByTime().getType());
                }
            }

            @Override
            public void onFore() {
                // This fires even when the entity was null or empty and nothing was restored. The
                // logged duration uses integer seconds, so 1999 ms prints as 1.
                onRecoverySucc();
                CLog.e("恢复数据耗时=========", (System.currentTimeMillis() - startTime)/1000 + "秒");
            }
        };

    }

    private void onRecoverySucc() {
        for (PersonCenterObserver ob : this.getObservers()) {
            ob.onRecoverySucc();
        }
    }
}
