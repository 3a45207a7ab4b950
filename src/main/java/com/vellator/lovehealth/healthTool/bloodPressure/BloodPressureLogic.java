/*
 * Singleton that owns blood pressure ("BP") records: it writes DownItem rows to the local
 * database, reloads them into parallel float arrays, and deletes them locally or through the
 * server. Each record's value is a pipe-separated string of systolic, diastolic, heart rate, memo
 * and a fifth field, and readers take these fields by position. setListData and setRecentData
 * overwrite the same shared arrays, so the getters return whatever the most recent load produced.
 * Server deletes run on a BackForeTask and report in its foreground step to every registered
 * SignLogicObserver.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodPressureLogic extends BaseLogic<SignLogicObserver> {

	/**
	 * These fields are replaced on each load rather than updated, so references taken by callers
	 * keep the older data.
	 */
	private List<DownItem> mItems = null;
	private float[] heighValue = null;
	private float[] lowVaule = null;
	private float[] heartValue = null;
	private String[] timeArray = null;

	public List<DownItem> getmItems() {
		return mItems;
	}

	public String[] getTimeArray() {
		return this.timeArray;
	}

	public float[] getHeighValue() {
		return heighValue;
	}

	public float[] getLowVaule() {
		return lowVaule;
	}

	public float[] getHeartValue() {
		return heartValue;
	}

	public static BloodPressureLogic getInstance() {
		return Singlton.getInstance(BloodPressureLogic.class);
	}

	/**
	 * 保存血压记录到本地数据库
	 *
	 * @param date     测量日期
	 * @param time     测量时间
	 * @param low      低压
	 * @param high     高压
	 * @param heart    心率
	 * @param memo     备注
	 */
	public void savaUpData(String date, String time, int low, int high, int heart, DecimalFormat decimalFormat, Context context, int volume, String memo) {
		// Builds the value as high|low|heart|memo|volume. With a format that prints whole numbers
		// as they are, high 120, low 80, heart 70, no memo and volume 0 give "120|80|70||0". The
		// latest values are cached in mAPPCache before the insert.
		String finalTmie = date + " " + time;
		String valueStr = decimalFormat.format(high) + "|" + decimalFormat.format(low) + "|" + heart + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + volume;
		DownItem downItem = new DownItem();
		downItem.setType("BP");
		downItem.setSource("3");
		downItem.setTime(finalTmie);
		downItem.setValue(valueStr);
		downItem.setIsUpload(1);
		String appName = AppUtil.getAppInfo(context, "appFullName");
		downItem.setDeviceName(context.getString(R.string.data_source_app, appName));
		HealthApplication.mAPPCache.setMemoryBPHighValue(high);
		HealthApplication.mAPPCache.setMemoryBPLowValue(low);
		HealthApplication.mAPPCache.setMemoryBPHeartValue(heart);
		DbOperator.getInstance().insertUpData(downItem);
	}

	/**
	 * 保存设备测得的血压值到本地数据库
	 *
	 * @param time        测量时间
	 * @param low         低压
	 * @param high        高压
	 * @param heart       心率
	 * @param source      记录来源
	 * @param deviceName  设备名称
	 * @param companyName 设备厂商名称
	 */
	public void saveDeviceData(String time, int low, int high, int heart, DecimalFormat decimalFormat, Context context, String source, String deviceName, String companyName) {
		// Device readings always store an empty memo and "0" as the fifth field.
		String valueStr = decimalFormat.format(high) + "|" + decimalFormat.format(low) + "|" + heart + "|" + "" + "|" + "0";
		DownItem downItem = new DownItem();
		downItem.setType("BP");
		downItem.setSource(source);
		downItem.setTime(time);
		downItem.setValue(valueStr);
		downItem.setCompanyName(companyName);

		downItem.setIsUpload(1); //表示不上传！只存在本地库中！
		downItem.setDeviceName(deviceName);
		HealthApplication.mAPPCache.setMemoryBPHighValue(high);
		HealthApplication.mAPPCache.setMemoryBPLowValue(low);
		HealthApplication.mAPPCache.setMemoryBPHeartValue(heart);
		DbOperator.getInstance().insertUpData(downItem);
	}

	/**
	 * 保存推送记录到本地数据库，不需要进行上传！
	 *
	 * @param time          测量时间
	 * @param low           低压
	 * @param high          高压
	 * @param heart         心率
	 * @param measureStatus 测量状态
	 * @param memo          备注
	 * @param deviceName    血压测量设备名称
	 * @param serverId      服务器端记录id
	 */
	public void savaUpPushData(String time, int low, int high, int heart, int measureStatus,
							   String memo, String deviceName, String serverId) {
		// Push records use the raw ints without decimalFormat, keep the server id, and put
		// measureStatus in the fifth field.
		String valueStr = high + "|" + low + "|" + heart + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + measureStatus;
		DownItem upItem = new DownItem();
		upItem.setType("BP");
		upItem.setServerId(serverId);
		upItem.setSource("3");
		upItem.setTime(time);
		upItem.setValue(valueStr);
		upItem.setIsUpload(1);
		upItem.setDeviceName(deviceName);
		HealthApplication.mAPPCache.setMemoryBPHighValue(high);
		HealthApplication.mAPPCache.setMemoryBPLowValue(low);
		HealthApplication.mAPPCache.setMemoryBPHeartValue(heart);
		DbOperator.getInstance().insertUpData(upItem);
	}

	/**
	 * 根据服务器返回的id删除本地数据
	 */
	public void deleteByServerId(String serverId) {
		DbOperator.getInstance().deleteByServerId(serverId);
	}

	/**
	 * item 获取对应记录中的备注
	 */
	public String getMemo(DownItem item) {
		String str = item.getValue();
		CLog.e("str===", str);
		// Each "|" is replaced with "&" before splitting because split takes a regex, where a bare
		// "|" would match the empty string. For "120|80|70|note|0" this returns "note", and "" is
		// returned when there are fewer than four fields.
		String[] newDat = str.replace("|", "&").split("&");

		String memo = "";
		if (newDat.length > 3) {
			memo = newDat[3];
		}
		return memo;
	}

	/**
	 * 刷新数据
	 */
	public void setListData() {
		// Loads every "BP" row and parses the first three fields of each value into index-aligned
		// arrays. With no rows, all three arrays become null, so callers must check the item count
		// first; Float.valueOf throws on a non-numeric field.
		mItems = DbOperator.getInstance().getAllByType("BP");
		if (mItems == null) {
			mItems = new ArrayList<DownItem>();
		}

		if (mItems.size() > 0) {
			heighValue = new float[mItems.size()];
			lowVaule = new float[mItems.size()];
			heartValue = new float[mItems.size()];

			for (int i = 0; i < mItems.size(); i++) {
				String[] newDat = mItems.get(i).getValue().replace("|", "&").split("&");
				heighValue[i] = Float.valueOf(newDat[0]);
				lowVaule[i] = Float.valueOf(newDat[1]);
				heartValue[i] = Float.valueOf(newDat[2]);
			}
		} else {
			heighValue = null;
			lowVaule = null;
			heartValue = null;
		}
	}

	// 设置数据
	public void setRecentData(int length) {
		ArrayList<DownItem> items;
		if (!HealthApplication.mUserCache.isLogined()) {
			items = new ArrayList<>();
		} else {
			items = DbOperator.getInstance().getAllByType("BP", length);
			if (items == null) {
				items = new ArrayList<DownItem>();
			}
		}

		if (items != null && items.size() > 0) {
			heighValue = new float[items.size()];
			lowVaule = new float[items.size()];
			heartValue = new float[items.size()];
			timeArray = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				String[] newDat = items.get(items.size() - 1 - i).getValue().replace("|", "&").split("&");
				heighValue[i] = Float.valueOf(newDat[0]);
				lowVaule[i] = Float.valueOf(newDat[1]);
				heartValue[i] = Float.valueOf(newDat[2]);
				timeArray[i] = items.get(items.size() - 1 - i).getTime();
			}
		} else {
			heighValue = null;
			lowVaule = null;
			heartValue = null;
			timeArray = null;
		}
	}

	/**
	 * 删除本地数据，ID为主键
	 *
	 * @param id
	 */
	public void deleteByIdFromLocal(long id) {
		DbOperator.getInstance().deleteById(id);
	}

	/**
	 * 向服务器请求，删除条数据！delete方法
	 */
	public void deleteSignRecordFromServer(final String type, final long id, final String serverId) {
		// onBack makes the network call and onFore turns the result into callbacks. A null
		// response gives onFailed(-1, null), a non-zero retcode gives onFailed with the server
		// message, and zero gives onSuccess with the new token.
		new BackForeTask(true) {

			DeleteDataEntity deleteDataEntity = null;

			@Override
			public void onBack() {
				deleteDataEntity = ProtocolImpl.getInstance().deleteSignRecord(type, id, serverId);
			}

			@Override
			public void onFore() {
				if (deleteDataEntity == null) {
					fireDeleteSignRecordFail(-1, null);
				} else if (deleteDataEntity.getRetcode() != 0) {
					fireDeleteSignRecordFail(deleteDataEntity.getRetcode(),
							deleteDataEntity.getMessage());
				} else {
					fireDeleteSignRecordSucc(deleteDataEntity.getToken(),
							deleteDataEntity.getMessage());
				}
			}
		};
	}

	/**
	 * Notifies every currently registered observer; removal happens in the observers' own
	 * callbacks.
	 */
	private void fireDeleteSignRecordFail(int retCode, String msg) {
		for (SignLogicObserver observer : getObservers()) {
			observer.onFailed(retCode, msg);
		}
	}

	private void fireDeleteSignRecordSucc(String token, String msg) {
		for (SignLogicObserver observer : getObservers()) {
			observer.onSuccess(token, msg);
		}
	}

	// 获取最近血压High值最大值，最小值，平均值；Low值最大值，最小值，平均值，心率最大值，最小值，平均值
	public ArrayList<StaticEntity> getRecentBP(final int length) {
		setRecentData(length);
		StaticEntity highStaticEntity = getRecentBPStatics(getHeighValue());
		highStaticEntity.setName("高压");
		highStaticEntity.setType("1");
		StaticEntity lowStaticEntity = getRecentBPStatics(getLowVaule());
		lowStaticEntity.setName("低压");
		lowStaticEntity.setType("2");
		StaticEntity heartStaticEntity = getRecentBPStatics(getHeartValue());
		heartStaticEntity.setName("心率");
		heartStaticEntity.setType("3");
		ArrayList<StaticEntity> aveValue = new ArrayList<StaticEntity>();
		aveValue.add(highStaticEntity);
		aveValue.add(lowStaticEntity);
		aveValue.add(heartStaticEntity);
		return aveValue;
	}

	// 计算一组数值的统计信息
	private StaticEntity getRecentBPStatics(float[] BPArray) {
		return TrendAndStaticLogic.getInstance().getStaticInfoByData(BPArray);
	}

}
