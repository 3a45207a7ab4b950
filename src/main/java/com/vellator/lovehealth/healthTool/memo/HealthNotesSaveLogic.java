/*
 * Fans a save-button press out to every registered notes-save observer, and rebuilds a
 * '|'-separated stored value with one field replaced according to the record type; the shared
 * instance comes from Singlton.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;

public class HealthNotesSaveLogic extends BaseLogic<HealthDataNotesSaveObserver> {

	public static HealthNotesSaveLogic getInstance() {
		return Singlton.getInstance(HealthNotesSaveLogic.class);
	}

	public void onBtnSaveClick(String content) {
		for (HealthDataNotesSaveObserver listener : this.getObservers()) {
			listener.onBtnSaveClick(content);
		}
	}
	/**
	 * Treats both '|' and '&' as separators, replaces the field at the type's index and rejoins
	 * with '|': BMI on "a|b" with value "x" gives "a|x", SP returns value unchanged, and an
	 * unlisted type replaces field 0.
	 */
	public String getUpdatedValue(String recordType, DownItem item, String value) {
		String[] valueLst;
		String result = "";
		valueLst = item.getValue().replace("|", "&").split("&");
		int oldLen = valueLst.length;
		int position = 0;
		if (recordType.equals("BP") || recordType.equals("GLU")) {
			position = 3;
		} else if (recordType.equals("BMI") || recordType.equals("AU")) {
			position = 1;
		} else if (recordType.equals("SP")) {
			return value;
		} else if (recordType.equals("WHR")) {
			position = 4;
		}
		CLog.e("index======", "" + position);
		for (int i = 0; i < oldLen; i++) {
			if (i == position) {
				result += value + "|";
			} else {
				result += valueLst[i] + "|";
			}
		}
		// When the index is past the end, value is appended once, so BP on "a|b" gives "a|b|x"
		// rather than padding out to index 3.
		if (position >= oldLen) {
			result += value + "|";
		}
		//去掉最后一个|
		result = result.substring(0, result.length() - 1);
		CLog.e("result======", result);
		return result;
	}

}
