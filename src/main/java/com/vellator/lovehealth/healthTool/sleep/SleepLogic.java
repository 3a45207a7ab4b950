/*
 * Gives the sleep list its data. It reads and deletes SLEEP records in the local database through
 * DbOperator, deletes a record on the server, and reports the result to registered
 * SignLogicObserver instances. The instance comes from Singlton, so all callers share mItems and
 * the observer list. Callers add themselves before calling deleteSignRecordFromServer and remove
 * themselves in their callback.
 */
package com.vellator.lovehealth.healthTool.sleep;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.util.List;

public class SleepLogic extends BaseLogic<SignLogicObserver>{
	/**
	 * Overwritten by each getItems call with a fresh database query.
	 */
	private List<DownItem> mItems = null;
	
	public List<DownItem> getItems(){
		mItems = DbOperator.getInstance().getAllByType("SLEEP");
		return mItems;
	}
	
	public DownItem getLatestRecord(Context ctx){
		return TrendAndStaticLogic.getInstance().getLastByType("SLEEP");
	}
	
	public static SleepLogic getInstance(){
		return Singlton.getInstance(SleepLogic.class);
	}
	
	public void deleteByServerId(String serverId) {
		DbOperator.getInstance().deleteByServerId(serverId);
	}
	
	public void deleteByIdFromLocal(long id){
		DbOperator.getInstance().deleteById(id);
	}
	
	/**
	 * onBack stores the protocol response. onFore then reports the outcome: no response fails with
	 * code -1 and a null message; a nonzero retcode fails with the server's code and message; zero
	 * succeeds with the token and message.
	 */
	public void deleteSignRecordFromServer(final String type, final long id, final String serverId){
		new BackForeTask(true){
			DeleteDataEntity result = null;

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().deleteSignRecord(type, id, serverId);
			}

			@Override
			public void onFore() {
				if (result == null) {
					fireDeleteSignRecordFail(-1, null);
				} else if (result.getRetcode() != 0) {
					fireDeleteSignRecordFail(result.getRetcode(), result.getMessage());
				} else {
					fireDeleteSignRecordSucc(result.getToken(), result.getMessage());
				}
			}
			
		};
	}
	
	private void fireDeleteSignRecordFail(int err, String msg) {
		// Every observer registered at that moment receives the result.
		for (SignLogicObserver observer: getObservers()) {
			observer.onFailed(err, msg);
		}
	}
	
	private void fireDeleteSignRecordSucc(String token, String msg) {
		for (SignLogicObserver observer: getObservers()) {
			observer.onSuccess(token, msg);
		}
	}
	
}
