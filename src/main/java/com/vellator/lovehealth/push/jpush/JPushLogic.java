/*
 * Extends PushLogic with JPush. The SDK is initialised in debug mode, but only from the app's main
 * process. setAlias and setTags pass through to JPushInterface.
 */
package com.vellator.lovehealth.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.push.PushLogic;

import java.util.Set;

public class JPushLogic extends PushLogic {

	private static final String TAG = "JPushLogic";
	/**
	 * A static counter is incremented before each setAlias call, so every call gets a new sequence
	 * number. The first call uses 2, the next uses 3.
	 */
	public static int sequence = 1;
	private int cnt = 1;
	@Override
	public void registerPush(Context mContext) {
		// Other processes of the app skip initialisation entirely.
		if (AppUtil.isInMainProcess(mContext)) {
			JPushInterface.setDebugMode(true);
			JPushInterface.init(mContext);
			CLog.d(TAG, "极光推送");
		}
	}

	@Override
	public void setAlias(Context context, String alias) {
		sequence++;
		JPushInterface.setAlias(context, sequence, alias);
		CLog.d(TAG, "alias==" + alias);
	}

	@Override
	public void setTags(Context context, Set<String> tags) {
		JPushInterface.setTags(context, tags, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String resultAlias, Set<String> resultTags) {

			}
		});
	}
}
