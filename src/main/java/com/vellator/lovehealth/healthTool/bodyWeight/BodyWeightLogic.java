/*
 * Saves body-composition readings as "BC" DownItem rows in the local database and reads them back
 * as weight and BMI series for trend charts and statistics. Readings are either typed in by hand
 * or reported by a BongFit2 device. Each read goes through DbOperator.getAllByHWorBC, parses each
 * row's JSON value into a SignEntity, and looks up its items by key, such as BC_WEIGHT.
 * setListData and getTrendData write instance arrays that the getters return, so those getters
 * reflect only the latest call. Server deletes run on a BackForeTask, and the result is sent to
 * the registered SignLogicObserver instances from onFore.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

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
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Obtained through getInstance, so callers share one set of cached arrays.
 */
public class BodyWeightLogic extends BaseLogic<SignLogicObserver> {
	/**
	 * Filled by setListData and never null after it runs; weightValue and heightValue are
	 * index-aligned with it.
	 */
	private List<DownItem> mItems = null;
	/**
	 * Holds 0 at any index whose row has no parsable entity or no BC_WEIGHT item, and is null when
	 * there are no rows.
	 */
	private float[] weightValue = null;
	private int[] heightValue = null;
	/**
	 * Set by getTrendData in the same chronological order as the array it returns; null when that
	 * call found no rows.
	 */
	private String[] timeArray = null;
	private int[] txts = null;

	public List<DownItem> getmItems() {
		return mItems;
	}

	public int[] getHeightValue() {
		return heightValue;
	}

	public void setHeightValue(int[] heightValue) {
		this.heightValue = heightValue;
	}

	public String[] getTimeArray() {
		return timeArray;
	}

	public float[] getWeightValue() {
		return weightValue;
	}

	public int[] getTxts() {
		return txts;
	}

	public static BodyWeightLogic getInstance() {
		return Singlton.getInstance(BodyWeightLogic.class);
	}

	/**
	 * Saves a hand-entered reading made of three items, in the order weight, height and BMI.
	 * Weight uses the caller's format and BMI is always given two decimals, so 22.857 becomes
	 * "22.86". The user-chosen date and time go into the DownItem time, while the entity's
	 * checkTime is the moment of saving.
	 */
	public void savaUpData(String createDate, String checkTime, double bmi, double weight, int height, DecimalFormat decimalFormat, Context context, String label) {
		String checkTimeString = createDate + " " + checkTime;

		DecimalFormat df0 = new DecimalFormat("##0.00");

		SignEntity signEntity = new SignEntity();
		SignItemEntity sItem1 = new SignItemEntity();
		sItem1.setItemId("BC_WEIGHT");
		sItem1.setItemKey("BC_WEIGHT");
		sItem1.setItemValue(String.valueOf(decimalFormat.format(weight)));

		SignItemEntity sItem2 = new SignItemEntity();
		sItem2.setItemId("BC_HEIGHT");
		sItem2.setItemKey("BC_HEIGHT");
		sItem2.setItemValue(String.valueOf(height));

		SignItemEntity sItem3 = new SignItemEntity();
		sItem3.setItemId("BC_BMI");
		sItem3.setItemKey("BC_BMI");
		sItem3.setItemValue(df0.format(bmi));

		List<SignItemEntity> items = new ArrayList<>();
		items.add(sItem1);
		items.add(sItem2);
		items.add(sItem3);
		signEntity.items = items;
		// A label of the form "tag#note" is split at the '#'. "Morning#after run" gives label
		// "Morning" and note "after run". "tag#" splits to just ["tag"], so no note is set. "#"
		// alone splits to an empty array, which the length check guards against.
		if(!TextUtils.isEmpty(label)){
			if(label.contains("#")){
				String[] array = label.split("#");
				if(array != null && array.length > 0){
					signEntity.label = array[0];

					if(array.length > 1 && !TextUtils.isEmpty(array[1])){
						signEntity.note = array[1];
					}
				}
			}else{
				signEntity.label = label;
			}
		}
		signEntity.companyCode = "vellator";
		//手动录入
		signEntity.deviceType = 9;
		//手动录入
		signEntity.inputSources = "3";
		// The source name is the data_source_app string resource, formatted with the app's full
		// name.
		signEntity.deviceName = context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName"));
		signEntity.itemKey = "BC";
		signEntity.checkTime = String.valueOf(System.currentTimeMillis());
		signEntity.personId = HealthApplication.mUserCache.getPersonId();

		DownItem baseActivity = new DownItem();
		baseActivity.setType("BC");
		//手动录入
		baseActivity.setSource("3");
		baseActivity.setTime(checkTimeString);
		baseActivity.setValue(JsonUtil.toJson(signEntity));
		// Marked 1 so the row is flagged for upload.
		baseActivity.setIsUpload(1);
		baseActivity.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
		// The weight, not the BMI, is passed to setMemoryBMIValue, before the row is inserted.
		HealthApplication.mAPPCache.setMemoryBMIValue(weight);
		DbOperator.getInstance().insertUpData(baseActivity);
	}

	/**
	 * Device variant that stores nine items. BMI arrives already formatted and is stored as given,
	 * and each float rate goes through String.valueOf, so 18.5f becomes "18.5". It sets no label
	 * or note, uses deviceType 4 and inputSources "16", but keeps DownItem source "3" like a
	 * manual entry.
	 */
	public void savaUpData(String createDate, String checkTime, String bmi, double weight, float fatRate, float muscleRate, float boneRate,
						   float waterRate, float protein, float vfl, float bme, DecimalFormat decimalFormat, int height) {

		String checkTimeString = createDate + " " + checkTime;

		SignEntity signEntity = new SignEntity();
		SignItemEntity sItem1 = new SignItemEntity();
		sItem1.setItemId("BC_WEIGHT");
		sItem1.setItemKey("BC_WEIGHT");
		sItem1.setItemValue(String.valueOf(decimalFormat.format(weight)));

		SignItemEntity sItem2 = new SignItemEntity();
		sItem2.setItemId("BC_FATRATE");
		sItem2.setItemKey("BC_FATRATE");
		sItem2.setItemValue(String.valueOf(fatRate));

		SignItemEntity sItem3 = new SignItemEntity();
		sItem3.setItemId("BC_MUSCLERATE");
		sItem3.setItemKey("BC_MUSCLERATE");
		sItem3.setItemValue(String.valueOf(muscleRate));

		SignItemEntity sItem4 = new SignItemEntity();
		sItem4.setItemId("BC_BONERATE");
		sItem4.setItemKey("BC_BONERATE");
		sItem4.setItemValue(String.valueOf(boneRate));

		SignItemEntity sItem5 = new SignItemEntity();
		sItem5.setItemId("BC_WATERRATE");
		sItem5.setItemKey("BC_WATERRATE");
		sItem5.setItemValue(String.valueOf(waterRate));

		SignItemEntity sItem6 = new SignItemEntity();
		sItem6.setItemId("BC_PROTEIN");
		sItem6.setItemKey("BC_PROTEIN");
		sItem6.setItemValue(String.valueOf(protein));

		SignItemEntity sItem7 = new SignItemEntity();
		sItem7.setItemId("BC_VFL");
		sItem7.setItemKey("BC_VFL");
		sItem7.setItemValue(String.valueOf(vfl));

		SignItemEntity sItem8 = new SignItemEntity();
		sItem8.setItemId("BC_BME");
		sItem8.setItemKey("BC_BME");
		sItem8.setItemValue(String.valueOf(bme));

		SignItemEntity sItem9 = new SignItemEntity();
		sItem9.setItemId("BC_BMI");
		sItem9.setItemKey("BC_BMI");
		sItem9.setItemValue(bmi);

		List<SignItemEntity> items = new ArrayList<>();
		items.add(sItem1);
		items.add(sItem2);
		items.add(sItem3);
		items.add(sItem4);
		items.add(sItem5);
		items.add(sItem6);
		items.add(sItem7);
		items.add(sItem8);
		items.add(sItem9);
		signEntity.items = items;
		signEntity.companyCode = "vellator";
		signEntity.deviceType = 4;

		signEntity.inputSources = "16";
		signEntity.deviceName = "BongFit2";
		signEntity.itemKey = "BC";
		signEntity.checkTime = String.valueOf(System.currentTimeMillis());
		signEntity.personId = HealthApplication.mUserCache.getPersonId();

		DownItem baseActivity = new DownItem();
		baseActivity.setType("BC");
		baseActivity.setSource("3");
		baseActivity.setTime(checkTimeString);
		baseActivity.setValue(JsonUtil.toJson(signEntity));
		baseActivity.setIsUpload(1);
		baseActivity.setDeviceName("BongFit2");
		HealthApplication.mAPPCache.setMemoryBMIValue(weight);
		DbOperator.getInstance().insertUpData(baseActivity);
	}

	/**
	 * Returns one weight per row within allTime, or null when there are none; a row without
	 * BC_WEIGHT contributes 0. As a side effect it replaces timeArray, which getTimeArray then
	 * exposes.
	 */
	public float[] getTrendData(int allTime) {
		ArrayList<DownItem> byType = DbOperator.getInstance().getAllByHWorBC(allTime);
		if (byType == null) {
			byType = new ArrayList<>();
		}
		float[] trendValue = null;
		if (byType != null && byType.size() > 0) {
			trendValue = new float[byType.size()];
			for (int i = 0; i < byType.size(); i++) {
				SignEntity entity = HealthToolUtil.getValueEntity(byType.get(i));
				if (entity != null) {
					TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(entity);
					if (map != null) {
						SignItemEntity signItemEntity = map.get("BC_WEIGHT");
						if (signItemEntity != null) {
							trendValue[i] = NumberFormatUtil.valueOf(signItemEntity.getItemValue());
						}
					}
				}
			}
		}

		// Reverse into chronological order, keeping times aligned with values
		if (trendValue != null && trendValue.length > 0) {
			timeArray = new String[trendValue.length];
			float[] tmp = new float[trendValue.length];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = trendValue[trendValue.length - 1 - i];
				// Uses the same mirrored index as the value, so each time stays with its weight.
				// Weights [70, 71, 72] with times [t0, t1, t2] become [72, 71, 70] with [t2, t1,
				// t0].
				timeArray[i] = byType.get(tmp.length - 1 - i).getTime();
			}
			trendValue = tmp;
		} else {
			timeArray = null;
		}

		return trendValue;
	}

	/**
	 * Returns one BMI per row in the order the database gives, without the reversal that
	 * getTrendData applies; returns null when there are no rows. The local height and weight
	 * arrays shadow the fields, so the cached getter data is left untouched.
	 */
	public float[] getBMIData(int allTime) {
		ArrayList<DownItem> byType = DbOperator.getInstance().getAllByHWorBC(allTime);
		if (byType == null) {
			byType = new ArrayList<>();
		}

		float[] BMIValue = null;
		if (byType.size() > 0) {
			BMIValue = new float[byType.size()];
			int[] heightValue = new int[byType.size()];
			float[] weightValue = new float[byType.size()];
			for (int i = 0; i < byType.size(); i++) {
				SignEntity entity = HealthToolUtil.getValueEntity(byType.get(i));
				if (entity != null) {
					TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(entity);
					SignItemEntity bmiSignItemEntity = map.get("BC_BMI");
					String bmiValue = "";
					if (bmiSignItemEntity != null) {
						bmiValue = bmiSignItemEntity.getItemValue();
					}

					SignItemEntity weightSignItemEntity = map.get("BC_WEIGHT");
					if (weightSignItemEntity != null) {
						weightValue[i] = NumberFormatUtil.valueOf(weightSignItemEntity.getItemValue());
					}

					SignItemEntity heightSignItemEntity = map.get("BC_HEIGHT");
					if (heightSignItemEntity != null) {
						// Height is parsed as a float and truncated, so "170.6" becomes 170. When
						// a row has no BC_HEIGHT item, the user's cached height is used instead.
						heightValue[i] = (int) Float.valueOf(heightSignItemEntity.getItemValue()).floatValue();
					} else {
						heightValue[i] = HealthApplication.mUserCache.getHeight();
					}

					// A stored BMI takes precedence, and continue skips the computation below.
					if (!TextUtils.isEmpty(bmiValue)) {
						BMIValue[i] = NumberFormatUtil.valueOf(bmiValue);
						continue;
					}

					// No stored BMI: compute it from height and weight
					BMIValue[i] = (float) HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMI(heightValue[i], weightValue[i]);
				}
			}
		}

		return BMIValue;
	}


	/**
	 * Loads every BC row with no time filter and rebuilds weightValue and heightValue index by
	 * index, using the same height fallback as getBMIData. Both arrays become null when no rows
	 * exist, while mItems becomes an empty list.
	 */
	public void setListData() {
		mItems = DbOperator.getInstance().getAllByHWorBC();

		if (mItems == null) {
			mItems = new ArrayList<>();
		}

		if (mItems != null && mItems.size() > 0) {
			weightValue = new float[mItems.size()];
			heightValue = new int[mItems.size()];
			for (int i = 0; i < mItems.size(); i++) {
				SignEntity entity = HealthToolUtil.getValueEntity(mItems.get(i));
				if (entity != null) {
					TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(entity);
					SignItemEntity weightSignItemEntity = map.get("BC_WEIGHT");
					if (weightSignItemEntity != null) {
						weightValue[i] = NumberFormatUtil.valueOf(weightSignItemEntity.getItemValue());
					}

					SignItemEntity heightSignItemEntity = map.get("BC_HEIGHT");
					if (heightSignItemEntity != null) {
						heightValue[i] = (int) Float.valueOf(heightSignItemEntity.getItemValue()).floatValue();
					} else {
						heightValue[i] = HealthApplication.mUserCache.getHeight();
					}
				}
			}
		} else {
			weightValue = null;
			heightValue = null;
		}
	}

	/**
	 * Returns "" when the row's value does not parse. With a label "Morning" and note "after run"
	 * it returns "Morning#after run". With no label it returns the note as it is, which can be
	 * null.
	 */
	public String getMemo(DownItem downItem) {
		String memo = "";
		String note = "";
		String tagName = "";
		SignEntity entity = HealthToolUtil.getValueEntity(downItem);
		if (entity != null) {
			tagName = entity.label;
			note = entity.note;
			if (!TextUtils.isEmpty(tagName)) {
				// The memo rebuilds the "tag#note" form that savaUpData splits. A null note gives
				// just the tag.
				memo = TextUtils.isEmpty(note) ? tagName : tagName + "#" + note;
			} else {
				memo = note;
			}
		}
		return memo;
	}

	/**
	 * Removes only the local row; the server copy is removed separately by
	 * deleteSignRecordFromServer.
	 */
	public void deleteByIdFromLocal(long id) {
		DbOperator.getInstance().deleteById(id);
	}

	/**
	 * The protocol call runs in onBack and its outcome is dispatched in onFore. A null result
	 * reports failure code -1 with no message, a nonzero retcode reports that code and its
	 * message, and retcode 0 reports success with the token the server returned.
	 */
	public void deleteSignRecordFromServer(final String itemKey, final long checkTime, final String token) {
		new BackForeTask(true) {

			// Written in onBack and read in onFore; it stays null if the call returned nothing.
			private DeleteDataEntity result = null;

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

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().deleteSignRecord(itemKey, checkTime, token);
			}

		};
	}

	/**
	 * Notifies every registered observer in the order getObservers returns them.
	 */
	private void fireDeleteSignRecordFail(int errorCode, String errorMsg) {
		for (SignLogicObserver observer : getObservers()) {
			observer.onFailed(errorCode, errorMsg);
		}
	}

	private void fireDeleteSignRecordSucc(String token, String message) {
		for (SignLogicObserver observer : getObservers()) {
			observer.onSuccess(token, message);
		}
	}

	/**
	 * Builds two statistics entries in a fixed order: weight with type "1", then BMI with type
	 * "2". Each entry queries the database on its own, and the weight query also replaces
	 * timeArray.
	 */
	public ArrayList<StaticEntity> getRecentBMI(Context context, int allTime) {
		StaticEntity bodyWeight = getRecentBodyWeighByType(allTime);
		bodyWeight.setName(context.getString(R.string.sport_weight));
		bodyWeight.setType("1");
		StaticEntity bmi = getRecentBMIByType(allTime);
		bmi.setName(context.getString(R.string.body_composition_2));
		bmi.setType("2");
		ArrayList<StaticEntity> lst = new ArrayList<>();
		lst.add(bodyWeight);
		lst.add(bmi);
		return lst;
	}

	/**
	 * Runs the weight trend for allTime through getStaticInfoByData, reaching it via the shared
	 * instance rather than this.
	 */
	private StaticEntity getRecentBodyWeighByType(int allTime) {
		float[] trendData = BodyWeightLogic.getInstance().getTrendData(allTime);
		return TrendAndStaticLogic.getInstance().getStaticInfoByData(trendData);
	}

	/**
	 * Same as the weight path, but on the per-row BMI series.
	 */
	private StaticEntity getRecentBMIByType(int allTime) {
		float[] trendData = BodyWeightLogic.getInstance().getBMIData(allTime);
		return TrendAndStaticLogic.getInstance().getStaticInfoByData(trendData);
	}
}
