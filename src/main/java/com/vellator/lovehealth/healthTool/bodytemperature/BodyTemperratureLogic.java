/*
 * Loads body temperature records stored under the "BT" key from the local database and turns them
 * into chart-ready arrays. Each record value holds a reading and a type label separated by "|" or
 * "&"; the reading is parsed to a float and the label is kept for filtering. Both getTrendData
 * overloads return readings oldest first and also overwrite the shared timeArray field with the
 * matching times, so getTimeArray must be read right after the call it belongs to. setListData
 * fills mItems and the parallel value and type arrays for list display, and getRecentBT passes
 * unfiltered trend data to TrendAndStaticLogic for summary statistics.
 */
package com.vellator.lovehealth.healthTool.bodytemperature;

import android.content.Context;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.util.ArrayList;
import java.util.List;

public class BodyTemperratureLogic extends BaseLogic<SignLogicObserver> {
	private List<DownItem> mItems = null;
	/**
	 * Index-aligned with mItems and filled by setListData; null when no records were found.
	 */
	private float[] bodyTemperratureValueArray = null;
	/**
	 * Times for the most recent getTrendData result, in the same order as its returned array; both
	 * overloads replace it on every call.
	 */
	private String[] timeArray = null;
	private String[] bodyTemperratureTypeArray = null;

	public List<DownItem> getmItems() {
		return mItems;
	}

	public String[] getTimeArray() {
		return timeArray;
	}
	
	public float[] getBodyTemperratureValueArray() {
		return bodyTemperratureValueArray;
	}

	public String[] getBodyTemperratureTypeArray() {
		return bodyTemperratureTypeArray;
	}

	public static BodyTemperratureLogic getInstance() {
		return Singlton.getInstance(BodyTemperratureLogic.class);
	}

	
	/**
	 * Returns the readings whose type label appears in the comma-separated types list, oldest
	 * first. It returns null when the user is not logged in, when no records exist or when none
	 * match. Example: with types "a,b" and records labelled b, c, a, the first and third are kept.
	 * A record is added once for each matching entry, so a label listed twice in types yields that
	 * reading twice.
	 */
	public float[] getTrendData(int type, String types) {
		ArrayList<DownItem> downItems;
		// Logged-out users get an empty list, which leads to a null result and a null timeArray.
		if (!HealthApplication.mUserCache.isLogined()) {
			downItems = new ArrayList<>();
		} else {
			downItems = DbOperator.getInstance().getAllByType("BT", type);
			if(downItems == null) {
				downItems = new ArrayList<>();
			}
		}
		
		float floatData[] = null;
		if (downItems.size() > 0) {
			
			float[] floatTime = new float[downItems.size()];
			String[] txtType = new String[downItems.size()];
			String[] timeType = new String[downItems.size()];
			
			for (int i = 0; i < downItems.size(); i++) {
				// Both "|" and "&" count as separators, so "36.8|x" and "36.8&x" both split into a
				// reading and a label; a value with no separator has no value[1], and reading it
				// throws.
				String value[] = downItems.get(i).getValue().replace("|", "&").split("&");
						
				floatTime[i] = NumberFormatUtil.valueOf(value[0]);
				txtType[i] = value[1];
				timeType[i] = downItems.get(i).getTime();
			}
			
			if( txtType.length > 0) {
				ArrayList<DownItem> tmpDownItems = new ArrayList<DownItem>();
				String[] tmpTxtTypes = types.split(",");
				for (int i = 0; i < txtType.length; i++) {
					for (int j = 0; j < tmpTxtTypes.length; j++) {
						if(txtType[i].equals(tmpTxtTypes[j])) {
							tmpDownItems.add(downItems.get(i));
						}
					}
				}
				
				// Matching runs twice: the first pass only counts matches to size the arrays, and
				// the second fills them in the same order, so floatData and timeArray stay
				// index-aligned.
				floatData = new float[tmpDownItems.size()];
				timeArray = new String[tmpDownItems.size()];
				
				int index = 0;
				for (int i = 0; i < txtType.length; i++) {
					for (int j = 0; j < tmpTxtTypes.length; j++) {
						if(txtType[i].equals(tmpTxtTypes[j])) {
							floatData[index] = floatTime[i];
							timeArray[index] = timeType[i];
							index++;
						}
					}
				}
			}
		} else {
			floatData = null;
			timeArray = null;
		}
		
		float[] resultData = null;
		// Records come back newest first, so the arrays are reversed for the chart, e.g. [37.1,
		// 36.5] becomes [36.5, 37.1]; timeArray is reversed along with them.
		if(floatData != null && floatData.length > 0) {
			// Keep the filtered times before timeArray is replaced, because the reversal reads
			// from them.
			String[] matchTimeArray = timeArray;
			timeArray = new String[floatData.length];
			resultData = new float[floatData.length];
			for (int i = 0; i < resultData.length; i++) {
				resultData[i] = floatData[floatData.length - 1 - i];
				timeArray[i] = matchTimeArray[floatData.length - 1 - i];
			}
		} 
		
		// When records exist but no label matched, this returns null while timeArray is left as an
		// empty array rather than null.
		return resultData;
	}
	
	/**
	 * Same as the filtered overload but keeps every record whatever its type label; timeArray gets
	 * the reversed record times, or null when nothing is found.
	 */
	public float[] getTrendData(int type) {
		ArrayList<DownItem> downItems;
		if (!HealthApplication.mUserCache.isLogined()) {
			downItems = new ArrayList<>();
		} else {
			
			downItems = DbOperator.getInstance().getAllByType("BT", type);
			if(downItems == null) {
				downItems = new ArrayList<>();
			}
		}
		
		float floatData[] = null;
		if (downItems.size() > 0) {
			floatData = new float[downItems.size()];
			for (int i = 0; i < downItems.size(); i++) {
				String value = downItems.get(i).getValue().replace("|", "&");
				String[] splitBtValues = value.split("&");
				
				floatData[i] = NumberFormatUtil.valueOf(splitBtValues[0]);
			}
		}
		
		float[] resultData = null;
		if(floatData != null && floatData.length > 0) {
			timeArray = new String[floatData.length];
			resultData = new float[floatData.length];
			for (int i = 0; i < resultData.length; i++) {
				resultData[i] = floatData[floatData.length - 1 - i];
				// Times are read straight from downItems at the mirrored index, since no filtering
				// changed the order.
				timeArray[i] = downItems.get(floatData.length - 1 - i).getTime();
			}
		} else {
			timeArray = null;
		}
		
		return resultData;
	}
	
	/**
	 * Unlike getTrendData, this does not check the login state; values and labels keep database
	 * order, index-aligned with mItems.
	 */
	public void setListData( ) {
		this.mItems = DbOperator.getInstance().getAllByType("BT");
		// A null or empty result clears both arrays, so values from an earlier call are not kept.
		if (mItems != null && mItems.size() > 0) {
			bodyTemperratureValueArray = new float[mItems.size()];
			bodyTemperratureTypeArray = new String[mItems.size()];
			
			for (int i = 0; i < mItems.size(); i++) {
				String[] splitBtValues = mItems.get(i).getValue().replace("|", "&").split("&");
				bodyTemperratureValueArray[i] = NumberFormatUtil.valueOf(splitBtValues[0]);
				bodyTemperratureTypeArray[i] = splitBtValues[1];
				
			}
		} else {
			bodyTemperratureValueArray = null;
			bodyTemperratureTypeArray = null;
		}
	}

	/**
	 * Wraps the unfiltered statistics for countType in a one-element list named with the body
	 * temperature label string.
	 */
	public ArrayList<StaticEntity> getRecentBT(Context context, int countType) {
		StaticEntity xyArr = this.getRecentBTByType("", countType);
		xyArr.setName(context.getString(R.string.body_temperature));
		ArrayList<StaticEntity> xyLogicList = new ArrayList<>();
		xyLogicList.add(xyArr);
		return xyLogicList;
	}

	private StaticEntity getRecentBTByType(String type, int countType) {
		// Uses the unfiltered overload, so this call also replaces timeArray.
		float[] data = getTrendData(countType);
		return TrendAndStaticLogic.getInstance().getStaticInfoByData(data);
	}

}
