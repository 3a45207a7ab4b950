/*
 * Serves heart-rate data (type "HR") to the screens. It reads and deletes rows in the local
 * database, sends delete requests to the server and reports their outcome to the registered
 * SignLogicObserver instances. It also turns a comma-separated series of counts into entries
 * labelled with time slots. Callers register an observer before deleteSignRecordFromServer and
 * receive onSuccess or onFailed once the result is handled.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.text.TextUtils;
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
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartJumpLogic extends BaseLogic<SignLogicObserver> {
	private List<DownItem> mItems = null;

	/**
	 * Re-reads every HR row from the database on each call and also keeps that list in mItems.
	 */
	public List<DownItem> getItems() {
		mItems = DbOperator.getInstance()
				.getAllByType("HR");

		return mItems;
	}

	public static HeartJumpLogic getInstance() {
		return Singlton.getInstance(HeartJumpLogic.class);
	}

	public void deleteByServerId(String id) {
		DbOperator.getInstance().deleteByServerId(id);
	}

	public void deleteByIdFromLocal(long id) {
		DbOperator.getInstance().deleteById(id);
	}

	public void deleteSignRecordFromServer(final String type,
			final long itemId, final String serverId) {
		// onBack stores the server response in result and onFore reads it. A null result gives
		// onFailed(-1, null), a non-zero retcode gives onFailed with that code and message, and
		// zero gives onSuccess with the returned token and message.
		new BackForeTask(true) {
			DeleteDataEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireDeleteSignRecordFail(-1, null);
				} else if (result.getRetcode() != 0) {
					fireDeleteSignRecordFail(result.getRetcode(),
							result.getMessage());
				} else {
					fireDeleteSignRecordSucc(result.getToken(),
							result.getMessage());
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().deleteSignRecord(type,
						itemId, serverId);
			}
		};
	}

	private void fireDeleteSignRecordFail(int retCode, String desc) {
		for (SignLogicObserver observer : getObservers()) {
			observer.onFailed(retCode, desc);
		}
	}

	private void fireDeleteSignRecordSucc(String token, String desc) {
		for (SignLogicObserver observer : getObservers()) {
			observer.onSuccess(token, desc);
		}
	}
	
	public DownItem getLatestRecord() {
        return TrendAndStaticLogic.getInstance().getLastByType("HR");
    }

	/**
	 * Splits json on commas into one entry per value, each labelled by getDate(index); null or
	 * empty input gives an empty list. For example, "70,72" gives 00:00 with 70 and 00:10 with 72.
	 */
	public CopyOnWriteArrayList<HeartJumpEntity> getHrContinuous(String json,String date) {
		CopyOnWriteArrayList<HeartJumpEntity> mHrContinuousEntities = new CopyOnWriteArrayList<>();
		if(TextUtils.isEmpty(json)){
			return mHrContinuousEntities;
		}
		String[] count = json.split(",");
		for(int i=0;i<count.length;i++){
			HeartJumpEntity temp = new HeartJumpEntity();
			temp.count = count[i];
			temp.date = getDate(i);
			mHrContinuousEntities.add(temp);
		}
		return mHrContinuousEntities;
	}
	private String  getDate(int position){
		// Index 0 maps to minute 0 and any index n above 0 maps to minute (n+1)*5, so 1 gives 10
		// and 287 gives 1440. Hours and minutes are zero-padded, and hour 24 prints as 00, so 1440
		// becomes "00:00".
		int t = position > 0 ?(position+1) * 5 : position * 5;
		int h = t /60;
		int  m = t % 60;
        return (h < 10 ?"0"+h:h==24?"00":h+"") + ":" + (m < 10 ? "0"+m:m+"");
  	}
	public CopyOnWriteArrayList<HeartJumpEntity> getHrContinuous1(String json,String date) {
		CopyOnWriteArrayList<HeartJumpEntity> mHrContinuousEntities = new CopyOnWriteArrayList<>();
		if(TextUtils.isEmpty(json)){
			return mHrContinuousEntities;
		}
		String[] count = json.split(",");
		for(int i=0;i<count.length;i++){
			HeartJumpEntity temp = new HeartJumpEntity();
			// Zero readings become "-1" here, so HeartJumpDataListFragment's filter on "0" keeps
			// them in its list.
			if("0".equals(count[i])){
				temp.count = "-1";
			}else{
				temp.count = count[i];
			}
			temp.date = getDate(i);
			// A "00:00" label after the first slot, such as index 287, is changed to "23:59" so
			// the series ends at 23:59 instead of repeating 00:00.
			if(i!=0 && temp.date.equals("00:00")){
				temp.date = "23:59";
			}
			mHrContinuousEntities.add(temp);
		}
		return mHrContinuousEntities;
	}
}
