/*
 * Manages locally stored blood glucose records of type "GLU". It builds pipe-delimited value
 * strings and inserts them through DbOperator, then parses them back into float and type-code
 * arrays for lists and trend charts. It deletes records locally, or through a server request whose
 * outcome is passed to each registered SignLogicObserver. Callers reach it through getInstance,
 * and read the arrays filled by setListData and getTrendData through the getters, so those methods
 * must run before the getters. getGluTypeByCurrentTime picks a type code from the clock, and
 * getRecentGLU runs getTrendData once per group of codes to build statistics.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.DateUtil;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodSugarLogic extends BaseLogic<SignLogicObserver> {
	/**
	 * mItems, sugerValue and txts are rebuilt together by setListData, so index i in each refers
	 * to the same record; all three stay null until setListData is first called.
	 */
	private List<DownItem> mItems = null;
	private float[] sugerValue = null;
	private String txts[] = null;
	/**
	 * Times of the records matched by the most recent getTrendData call, kept in list order; null
	 * after a call that found no rows at all.
	 */
	private String timeArray[] = null;

	public List<DownItem> getmItems() {
		return mItems;
	}

	public String[] getTimeArray() {
		return timeArray;
	}

	public float[] getSugerValue() {
		return sugerValue;
	}

	public String[] getTxts() {
		return txts;
	}

	public static BloodSugarLogic getInstance() {
		return Singlton.getInstance(BloodSugarLogic.class);
	}

	/**
	 * 保存信息
	 *
	 * @param datatime
	 * @param glutype
	 * @param value
	 */
	public void savaUpData(String datatime, String hour, String glutype,
                           double value, DecimalFormat df, Context context, int netAble,
                           String source, String memo) {
		// The stored time is datatime, one space, then hour.
		String time = datatime + " " + hour;
		// Layout read back by getMemo, getTrendData and setListData: formatted value, type code, a
		// fixed 0, memo (empty when null or blank), netAble. For example, if df formats 5.6 as
		// "5.6", type "1" with no memo and netAble 1 gives "5.6|1|0||1".
		String str = df.format(value) + "|" + glutype + "|" + 0 + "|"
				+ (TextUtils.isEmpty(memo) ? "" : memo) + "|" + netAble;
		DownItem entity = new DownItem();
		entity.setType("GLU");
		entity.setSource("3");
		entity.setTime(time);
		entity.setValue(str);
		entity.setIsUpload(1);
		// The device name defaults to the app-source string built from the app's full name, and a
		// non-empty source replaces it.
		String name = context.getString(R.string.data_source_app,
                AppUtil.getAppInfo(context, "appFullName"));
		entity.setDeviceName(name);
		if (!TextUtils.isEmpty(source))
			entity.setDeviceName(source);
		// The cache receives the unformatted double, not the df-formatted text that goes into the
		// row.
		HealthApplication.mAPPCache.setMemoryGLUValue(value);
		DbOperator.getInstance().insertUpData(entity);
	}

	/**
	 * 服务器推送记录保存本地
	 *
	 * @param datatime
	 * @param glutype
	 * @param value
	 */
	public void savaUpPushData(String datatime, String glutype, String value,
                               int netAble, String source, String memo, String serverId) {
		// Same layout as savaUpData, but the value text is stored as received and datatime is used
		// as the time without an hour appended.
		String str = value + "|" + glutype + "|" + 0 + "|"
				+ (TextUtils.isEmpty(memo) ? "" : memo) + "|" + netAble;
		DownItem entity = new DownItem();
		entity.setType("GLU");
		entity.setSource("3");
		entity.setTime(datatime);
		entity.setServerId(serverId);
		entity.setValue(str);
		entity.setIsUpload(1);
		// Unlike savaUpData there is no app-name default, so the device name is whatever source
		// holds.
		entity.setDeviceName(source);
		// Double.parseDouble throws NumberFormatException on a non-numeric value, and because this
		// happens before insertUpData, such a record is not stored.
		HealthApplication.mAPPCache.setMemoryGLUValue(Double.parseDouble(value));
		DbOperator.getInstance().insertUpData(entity);
	}

	public void deleteByServerId(String serverId) {
		DbOperator.getInstance().deleteByServerId(serverId);
	}

	/**
	 * 得到备注
	 *
	 * @param entity
	 * @return
	 */
	public String getMemo(DownItem entity) {
		String str = entity.getValue();
		CLog.e("str===", str);
		// Each "|" becomes "&" before the split, so a memo containing either character is cut at
		// it. Index 3 is the memo slot, so "5.6|1|0|after lunch|1" yields "after lunch". An empty
		// memo yields "", because the trailing netAble field keeps split from dropping the empty
		// slot.
		String[] str1 = str.replace("|", "&").split("&");
		String memo = "";
		if (str1.length > 3) {
			memo = str1[3];
		}
		return memo;
	}

	/**
	 * 得到相应的数据
	 *
	 * @param maxValue
	 * @return
	 */
	public float[] getTrendData(int maxValue, String type) {
		ArrayList<DownItem> listUpEntity = new ArrayList<DownItem>();
		if (!HealthApplication.mUserCache.isLogined()) {
			listUpEntity = new ArrayList<DownItem>();
		} else {
			listUpEntity = DbOperator.getInstance().getAllByType("GLU", maxValue);
			if (listUpEntity == null) {
				listUpEntity = new ArrayList<DownItem>();
			}
		}
		int ssize = listUpEntity.size();
		float[] hstValue = null;
		float[] allValue = null;
		String[] typeArray = null;
		String[] allTime = null;
		String[] typeArry = new String[] {};
		if (ssize > 0) {
			allValue = new float[listUpEntity.size()];
			typeArray = new String[listUpEntity.size()];
			allTime = new String[listUpEntity.size()];
			for (int i = 0; i < listUpEntity.size(); i++) {
				String des = listUpEntity.get(i).getValue().replace("|", "&");
				String[] value = des.split("&");
				// The first field must parse as a float, otherwise Float.valueOf throws and the
				// whole call fails.
				allValue[i] = Float.valueOf(value[0]).floatValue();
				typeArray[i] = value[1];
				allTime[i] = listUpEntity.get(i).getTime();
			}

		} else {
			this.timeArray = null;
		}
		if (typeArray != null && typeArray.length > 0) {
			// The first pass only counts matches so that hstValue and timeArray can be sized. The
			// second pass walks the same nested loops, so h never passes that size. A code listed
			// twice in type matches twice in both passes and adds the record twice.
			ArrayList<DownItem> listQkUpEntity = new ArrayList<DownItem>();
			typeArry = type.split(",");
			for (int j = 0; j < typeArray.length; j++) {
				for (int k = 0; k < typeArry.length; k++) {
					if (typeArray[j].equals(typeArry[k])) {
						listQkUpEntity.add(listUpEntity.get(j));
					}
				}
			}
			hstValue = new float[listQkUpEntity.size()];
			this.timeArray = new String[listQkUpEntity.size()];
			int h = 0;

			for (int i = 0; i < typeArray.length; i++) {
				for (int k = 0; k < typeArry.length; k++) {
					if (typeArray[i].equals(typeArry[k])) {
						hstValue[h] = allValue[i];
						timeArray[h] = allTime[i];
						h++;

					}
				}
			}
		}
		float[] value = null;
		if (hstValue != null && hstValue.length > 0) {
			value = new float[hstValue.length];
			for (int i = 0; i < hstValue.length; i++) {
				// Reverse copy: index i takes the element i positions from the end of hstValue.
				value[i] = hstValue[hstValue.length - 1 - i];
			}
		}

		return value;
	}

	/**
	 * 得到本地数据
	 *
	 */
	public void setListData() {
		// Rebuilds mItems, sugerValue and txts from every stored GLU row, with txts holding each
		// row's type code (second field). When there are none, mItems becomes an empty list while
		// both arrays become null, so readers must check for null.
		mItems = DbOperator.getInstance().getAllByType("GLU");
		if (mItems == null) {
			mItems = new ArrayList<DownItem>();
		}
		if (mItems.size() > 0) {
			sugerValue = new float[mItems.size()];
			txts = new String[mItems.size()];
			for (int i = 0; i < mItems.size(); i++) {
				String des = mItems.get(i).getValue().replace("|", "&");
				String[] value = des.split("&");
				sugerValue[i] = Float.valueOf(value[0]).floatValue();
				txts[i] = value[1];
			}
		} else {
			sugerValue = null;
			txts = null;
		}
	}

	/**
	 * 根据id删除本地数据
	 *
	 * @param id
	 */
	public void deleteByIdFromLocal(long id) {
		DbOperator.getInstance().deleteById(id);
	}

	/**
	 * 删除记录
	 *
	 * @param type
	 * @param id
	 */

	public void deleteSignRecordFromServer(final String type, final long id, final String serverId) {
		// onBack stores the server reply in result and onFore reads it, so onFore depends on
		// onBack having run. A null reply is reported as code -1 with no message, a nonzero
		// retcode as a failure with that code and message, and retcode 0 as success with the
		// returned token. The local row is untouched; deleteByIdFromLocal removes it separately.
		new BackForeTask(true) {
			DeleteDataEntity result = null;

			public void onBack() {
				result = ProtocolImpl.getInstance().deleteSignRecord(type, id,
						serverId);
			}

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
		};

	}

	/**
	 * Calls each registered observer in turn; the success method below mirrors this with
	 * onSuccess.
	 */
	private void fireDeleteSignRecordFail(int code, String msg) {
		for (SignLogicObserver sob : getObservers()) {
			sob.onFailed(code, msg);
		}
	}

	private void fireDeleteSignRecordSucc(String token, String msg) {
		for (SignLogicObserver sob : getObservers()) {
			sob.onSuccess(token, msg);
		}
	}

	/**
	 * Picks a type code from the current minute by checking fixed same-day windows in order, with
	 * both bounds inclusive, and the first window containing the time wins. Minutes outside every
	 * window, such as 07:50 or 10:30, fall through to the final else and get "000061617200", the
	 * same code that several windows return.
	 */
	public String getGluTypeByCurrentTime() {
		Date date = new Date();
		String currentTime = DateUtil.dateToString(date,
				"yyyy-MM-dd HH:mm");
		String current = DateUtil.dateToString(date, "yyyy-MM-dd");

		// Each bound is today's date plus a fixed clock time, built in the same pattern as
		// currentTime so that compareStringDate compares like with like.
		String qk_beginTime = current + " " + "04:46";
		String qk_endTime = current + " " + "07:45";
		String zc_beginTime = current + " " + "08:00";
		String zc_endTime = current + " " + "09:15";
		String zqc_beginTime = current + " " + "09:16";
		String zqc_endTime = current + " " + "10:15";
		String wc_beginTime = current + " " + "11:16";
		String wc_endTime = current + " " + "12:15";
		String wc_beginTime_c2h = current + " " + "12:30";
		String wc_endTime_c2h = current + " " + "13:45";
		String wqc_beginTime = current + " " + "13:46";
		String wqc_endTime = current + " " + "14:45";
		String wq_beginTime = current + " " + "17:16";
		String wq_endTime = current + " " + "18:45";
		String vc_beginTime = current + " " + "19:00";
		String vc_endTime = current + " " + "20:15";
		String vqc_beginTime = current + " " + "20:16";
		String vqc_endTime = current + " " + "21:15";
		String wc_sj_beginTime = current + " " + "22:30";
		String wc_sj_endTime = current + " " + "23:59";
		String qk_sj_endTime = current + " " + "04:45";
		String wc_sj_beginTime1 = current + " " + "00:00";

		if (DateUtils.compareStringDate(currentTime, qk_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, qk_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于空腹血糖时间段
		{
			return "1";
		} else if (DateUtils.compareStringDate(currentTime, zc_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, zc_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于随机时间段
		{
			return "000061617200";
		} else if (DateUtils.compareStringDate(currentTime, zqc_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, zqc_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于早餐后2小时时间段
		{
			return "3";
		} else if (DateUtils.compareStringDate(currentTime, wc_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, wc_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于午餐前时间段
		{
			return "000061616500";
		} else if (DateUtils.compareStringDate(currentTime, wc_beginTime_c2h,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, wc_endTime_c2h,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于随机时间段
		{
			return "000061617200";
		} else if (DateUtils.compareStringDate(currentTime, wqc_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, wqc_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于午餐后2小时时间段
		{
			return "000061616700";
		} else if (DateUtils.compareStringDate(currentTime, wq_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, wq_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于晚餐前时间段
		{
			return "000061616800";
		} else if (DateUtils.compareStringDate(currentTime, vc_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, vc_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于随机时间段
		{
			return "000061617200";
		} else if (DateUtils.compareStringDate(currentTime, vqc_beginTime,
				"yyyy-MM-dd HH:mm") >= 0
				&& DateUtils.compareStringDate(currentTime, vqc_endTime,
						"yyyy-MM-dd HH:mm") <= 0)// 是否处于晚餐后2小时时间段
		{
			return "000061617000";
		} else if ((DateUtils.compareStringDate(currentTime, wc_sj_beginTime1,
				"yyyy-MM-dd HH:mm") >= 0 && DateUtils.compareStringDate(
				currentTime, qk_sj_endTime, "yyyy-MM-dd HH:mm") <= 0)
				|| (DateUtils.compareStringDate(currentTime, wc_sj_beginTime,
						"yyyy-MM-dd HH:mm") >= 0 && DateUtils
						.compareStringDate(currentTime, wc_sj_endTime,
								"yyyy-MM-dd HH:mm") <= 0))// 是否处于睡前随机时间段
		{
			return "000061617100";
		} else {
			return "000061617200";
		}

	}

	/**
	 * 获取某一时段的血糖值和静态血糖数据
	 *
	 * @return
	 */
	public ArrayList<StaticEntity> getRecentGLU(int count) {
		StaticEntity qkStaticEntity = getRecentGLUByType("1", count);
		qkStaticEntity.setName("空腹血糖");
		qkStaticEntity.setType("1");

		StaticEntity mealBeforeStaticEntity = getRecentGLUByType(
				"000061616500,000061616800", count);
		mealBeforeStaticEntity.setName("餐前血糖");
		mealBeforeStaticEntity.setType("000061616500");

		StaticEntity mealAfter2hStaticEntity = getRecentGLUByType(
				"3,000061616700,000061617000", count);
		mealAfter2hStaticEntity.setName("餐后2小时血糖");
		mealAfter2hStaticEntity.setType("3");

		StaticEntity sjStaticEntity = getRecentGLUByType(
				"000061617200,000061617100", count);
		sjStaticEntity.setName("随机血糖");
		sjStaticEntity.setType("000061617200");

		ArrayList<StaticEntity> retList = new ArrayList<StaticEntity>();
		retList.add(qkStaticEntity);
		retList.add(mealBeforeStaticEntity);
		retList.add(mealAfter2hStaticEntity);
		retList.add(sjStaticEntity);

		return retList;
	}

	/**
	 * Filters by the type list, then hands the values (null when nothing matched) to
	 * TrendAndStaticLogic for statistics.
	 */
	private StaticEntity getRecentGLUByType(String type, int itemCount) {
		float[] recent3GLUValue = getTrendData(itemCount, type);
		StaticEntity recent3GLUDataStaticEntity = TrendAndStaticLogic
				.getInstance().getStaticInfoByData(recent3GLUValue);

		return recent3GLUDataStaticEntity;
	}

}
