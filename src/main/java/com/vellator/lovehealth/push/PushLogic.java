/*
 * Turns a custom push message (a JSON string) into an on-screen result: a posted notification, a
 * broadcast to a screen that is already open, or a screen started directly. getInstance lazily
 * picks one provider subclass, and that subclass implements registration, alias and tags.
 * processCustomMessage is the entry point. It drops messages when logged out or when their ut was
 * already seen, then picks one of three routes by AppUtil.getPushType and by whether the app is in
 * the background. Those routes build Intents per push type and hand them to
 * fireNotifitionOrActivity, where the sound flag decides between a notification and a direct
 * start. mainGoToPush maps a PushEntity to a screen and starts it without any notification.
 */
package com.vellator.lovehealth.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.report.ui.HealthReportActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.WebViewLogic;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthInformation.InformationDetailActivity;
import com.vellator.lovehealth.healthTask.HealthTaskActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushEntity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity;
import com.vellator.lovehealth.healthTool.scanner.BloodPressurePushEntity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.push.jpush.JPushLogic;
import com.vellator.lovehealth.push.xiaomi.MiPushLogic;
import com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity;
import com.vellator.lovehealth.util.PushUtil;

import java.util.Set;

/**
 * Abstract base for push providers: subclasses supply registration, alias and tag handling, while
 * all message routing below is shared.
 */
public abstract class PushLogic {
	private static final String TAG = "PushLogic";

	/**
	 * Lazily created singleton; inside this class it is only assigned while null, so the provider
	 * chosen first stays for the life of the process.
	 */
	private static PushLogic instance = null;

	public static PushLogic getInstance() {
		CLog.e(TAG, "PushLogic");
		// The class lock stops two threads that both see null from creating two providers.
		synchronized (PushLogic.class) {
			if (instance == null) {
				// Picks the provider once, from the AppUtil.isMiUi() check: MiPushLogic when it
				// reports true, JPushLogic otherwise.
				if (AppUtil.isMiUi()) { // 处于小米UI
					CLog.e(TAG, "isMiUi");
					// 使用小米推送
					instance = new MiPushLogic();
				} else {
					instance = new JPushLogic();
				}
			}
		}
		return instance;
	}

	public abstract void registerPush(Context context);

	public abstract void setAlias(Context context, String alias);

	public abstract void setTags(Context context, Set<String> tagSet);

	// 自定义处理消息
	public void processCustomMessage(Context context, String customMessage, boolean sound) {
		// Every message is ignored while logged out, including type 15, so the logout handling
		// below only runs for a logged-in user.
		if (!HealthApplication.mUserCache.isLogined()) {
			return;
		}
		// A message that fails to parse, or that carries no ut, falls through and is silently
		// dropped.
		PushEntity pushEntity = JsonUtil.parse(customMessage, PushEntity.class);
		if (pushEntity != null && !TextUtils.isEmpty(pushEntity.getUt())) {
			// Deduplication by ut: an unseen ut is stored in PushIdHelper and reported through
			// onPushMessageResp before any handling, so a second delivery of the same ut returns
			// here.
			if (!checkUt(pushEntity.getUt())) {
				PushIdHelper.getInstance().insertId(pushEntity.getUt());
				final String ut = pushEntity.getUt();
				PushMessageLogic.getInstance().onPushMessageResp(ut);
			} else {
				return;
			}
			final int type = pushEntity.getType();
			// Normalises a missing id or the literal text "null" to "0", so later
			// Integer.valueOf(id) for types 26 and 27 gets a number; for example, id "null"
			// becomes "0" and parses to 0.
			if (TextUtils.isEmpty(pushEntity.getId()) ||
					pushEntity.getId().equals("null")) {
				pushEntity.setId("0");
			}
			// Type 100 is only recorded by its ut above; nothing is shown.
			if (type == 100) { // 透传消息，不做处理
			} else if (AppUtil.getPushType(context) == 1) {
				if (PushUtil.isBackground(context) || AppUtil.isActivityVisible(context , "com.vellator.lovehealth.setting.SplashActivity") ||
						pushEntity.getType() == 15) {
					sendNotificationOrRunActivty(context, pushEntity,sound);
				} else {
					startPushActivity(context , pushEntity);
				}
			} else if (AppUtil.getPushType(context) == 2) {
				// Push type 2: background or splash goes to sendNotificationToApp, which always
				// targets MainActivity; so here type 15 never reaches the logout branch of
				// sendNotificationOrRunActivty.
				if (PushUtil.isBackground(context) || AppUtil.isActivityVisible(context , "com.vellator.lovehealth.setting.SplashActivity")) {
					sendNotificationToApp(context, pushEntity,sound);
				} else {
					if (pushEntity.getType() != 15) {
						startPushActivity(context , pushEntity);
					} else {
						sendNotificationToApp(context, pushEntity,sound);
					}
				}
			} else {
				// Any other push type value decides only by PushUtil.isHWbackground.
				if (PushUtil.isHWbackground(context)) {
					sendNotificationToApp(context, pushEntity,sound);
				} else {
					sendNotificationOrRunActivty(context, pushEntity,sound);
				}
			}
		}
	}

	/**
	 * True when the ut was already stored by an earlier call to processCustomMessage.
	 */
	private static boolean checkUt(String ut) {
		return PushIdHelper.getInstance().checkExist(ut);
	}

	/**
	 * Always targets MainActivity with the whole entity attached; the type only changes the
	 * notification text and starts side work such as record sync or alarm refresh.
	 */
	private void sendNotificationToApp(Context context, PushEntity pushEntity, boolean sound) {
		NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Random id in 0..9999, used as both the notification id and the PendingIntent request
		// code; two messages can draw the same value.
		int notificationId = (int) (Math.random() * 10000);
		String content = pushEntity.getContent();
		int type = pushEntity.getType();
		String id = pushEntity.getId();
		Intent intent = new Intent();

		if (type == 6) {
			// For type 6 the content field is itself JSON, and the notification text is its inner
			// content.
			content = JsonUtil.parse(pushEntity.getContent(), InfoPushEntity.class).getContent();
		} else if (type == 7) {// 血压推送
			// An empty value marks a measurement result: records are synced, and the text is the
			// alert from the parsed content or a fixed fallback.
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				final BloodPressurePushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(), BloodPressurePushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("BP");
				if (!TextUtils.isEmpty(pushEntity2.getAlert())) {
					content = pushEntity2.getAlert();
				} else {
					content = "血压测量结果";
				}
			}
		} else if (type == 8) { // 血糖推送
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				final BloodSugarPushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(), BloodSugarPushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("GLU");
				if (!TextUtils.isEmpty(pushEntity2.getAlert())) {
					content = pushEntity2.getAlert();
				} else {
					content = "血糖测量结果";
				}
			}
		} else if (type == 17) {// 闹钟任务清单
			// Type 17 refreshes the alarm task details before the notification goes out.
			pushFortype17(context);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// MainActivity receives the entity under the key "PushEntity" with index 0.
		intent.putExtra("PushEntity", pushEntity);
		intent.putExtra("index", 0);
		intent.setClass(context, MainActivity.class);
		// With sound set, a notification is posted; without it, MainActivity starts at once.
		fireNotifitionOrActivity(context, notificationId, content, intent,
				notificationManager,sound);

	}

	// 应用在前台时，按推送类型打开推送页面或发送广播
	private void startPushActivity(Context context , PushEntity pushEntity) {
		// Foreground handling: when the screen that matches a type is already visible, the push is
		// suppressed or broadcast to that screen; otherwise control reaches
		// PushActivity.startPushActivity at the end. Type 5 and unlisted types return without
		// showing anything.
		final int type = pushEntity.getType();

		switch (type) {
		case 1:// 消息提醒
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.setting.MyMSGActivity")) {
				return;
			}
			break;
		case 2:// 新消息提醒
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity")) {
                // Suppresses only when the open consult screen shows the same conversation: same
                // service id and either equal positive record ids, both record id and item id
                // zero, or equal positive consult ids. Example: push id "35" and record id "0"
                // while the screen has mServiceId "35" and mItemId "0" counts as a match.
                try {
                    String serviceId = NewHealthConsultActivity.mServiceId;
                    String recordId = NewHealthConsultActivity.mRecordId;

                    String pushId = pushEntity.getId();  //服务单号
					String pushRecordId = pushEntity.getServiceRecordId(); //服务记录id
					String pushConsultId =pushEntity.getConsultId(); //子健康咨询记录id
					String mItemId=NewHealthConsultActivity.mItemId; //子健康咨询id
					int mConsultId = NewHealthConsultActivity.mConsultId;


                    if (pushId.equals(serviceId)
                            && (
                            (Integer.valueOf(pushRecordId)>0 && pushRecordId.equals(recordId)) //  recordId>0
                                  || //recordId=0 && mItemId =0  普通聊天
                            (Integer.valueOf(pushRecordId)==0 && Integer.valueOf(mItemId)==0)
                                || //子健康咨询聊天 ConsultId=0
                            (mConsultId >0 && Integer.valueOf(pushConsultId)>0 && mConsultId==Integer.valueOf(pushConsultId))
                    )  ) {

                        Intent intent = new Intent();
                        // Tells listeners to clear the new-message hint and notifies
                        // HomePageLogic, instead of opening a second screen.
                        intent.setAction("vellatorMsgRemind");// 广播更新，取消提示消息
                        context.sendBroadcast(intent, null);
                        HomePageLogic.getInstance().onMsgReceive();
                        return;
                    }
                } catch (Exception e) {
                    // A null field or a non-numeric id throws here; it is only logged, and the
                    // push falls through to PushActivity.
                    e.printStackTrace();
                }


            }
			break;
		case 3:// 政策提醒
			break;
		case 4:// 体检报告提醒
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.healthreport.HealthReportActivity")) {
				return;
			}
			break;
		case 5:// 积分提醒
			// Points reminders never show anything while in the foreground.
			return;
		case 6:
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.healthInformation.InformationDetailActivity")) {
				return;
			}
			break;
		case 7:
			// A visible result screen receives the parsed measurement by broadcast (from = 3) and
			// refreshes itself; results with a non-empty value always go on to PushActivity.
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				final BloodPressurePushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(), BloodPressurePushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("BP");
				if (AppUtil.isActivityVisible(context ,  "com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity")) {
					final Intent intent = new Intent(
							"com.vellator.lovehealth.bloodpressure");
					intent.putExtra("from", 3);
					intent.putExtra("pushEntity", pushEntity2);
					context.sendBroadcast(intent);
					return;
				}
			}
			break;
		case 8:
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				final BloodSugarPushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(), BloodSugarPushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("GLU");
				if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity")) {
					Intent intent = new Intent();
					intent.setAction("com.vellator.lovehealth.bloodSugar");
					intent.putExtra("pushEntity", pushEntity2);
					context.sendBroadcast(intent);
					return;
				}
			}
			break;
		case 10:// 家人动态提醒
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.main.MyFamilyActiviy")) {
				return;
			}
			break;
		case 12:// 新消息提醒创建服务单接口之后,发布"提交服务单成功"的新消息推送去使"新消息"的提醒刷新
				// 咨询界面在栈顶
			if (HealthApplication.mUserCache.getIsChatVisible()) {
				final Intent intent = new Intent();
				intent.setAction("vellatorMsgRemind");// 广播更新，取消提示消息
				context.sendBroadcast(intent, null);
				return;
			}
			break;
		case 13:// 新消息提醒创建服务单接口之后,发布"提交服务单成功"的新消息推送去使"服务单"的提醒刷新
				// 服务单界面在栈顶
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.healthConsult.ui.DoctorServiceHistoryActivity")) {
				return;
			}
			break;
		case 17:// 闹钟提醒
			// Type 17 refreshes alarm details and still opens PushActivity.
			pushFortype17(context);
			break;
		case 18:  // 是否还在活动页面
			if(AppUtil.isActivityVisible(context , "com.vellator.lovehealth.companyAction.ui.ActionDetailActivity")){
				return;
			}
			break;
		case 19:  // PK已开启
			if(AppUtil.isActivityVisible(context , "com.vellator.lovehealth.companyAction.ui.ChartPKActivity")){
				return;
			}
			break;
		case 20:  // 入组审批
			if(AppUtil.isActivityVisible(context , "com.vellator.lovehealth.companyAction.ui.EnrollTeamActivity")){
				return;
			}
			break;
		case 21:  // 入组入队
			if(AppUtil.isActivityVisible(context , "com.vellator.lovehealth.companyAction.ui.TeamChartActivity")){
				return;
			}
			break;
		case 22:  // 未提交......入队 只做活动结束的 入组入队关排行
			// Types 3, 22 and 24 have no visibility check and always reach PushActivity.
			break;
		case 23:  // PK结果
			if(AppUtil.isActivityVisible(context , "com.vellator.lovehealth.companyAction.ui.ChartPKActivity")){
				return;
			}
			break;
		case 24: // 活动统计详情
			break;
		case 25: // 我的评估
			if(AppUtil.isActivityVisible(context , "com.vellator.lovehealth.evaluation.EvaluationWebActivity")){
				return;
			}
			break;
		case 26: // 阅读
			if(AppUtil.isActivityVisible(context ,"com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity")){
				return;
			}
			break;
		case 27:
			if(AppUtil.isActivityVisible(context ,"com.vellator.lovehealth.specialmanagement.ui.SpecialManagementActivity")){
				return;
			}
			break;
		case 28: // 家庭医生7天未就医发消息
			if(AppUtil.isActivityVisible(context ,"com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity")){
				return;
			}
			break;
		default:
			// Unknown types are dropped.
			return;
		}

		// Only reached by breaking out of the switch, never by return.
		PushActivity.startPushActivity(context , pushEntity);
	}

	// 根据推送类型构造跳转Intent，并发送通知或直接打开页面
	private void sendNotificationOrRunActivty(Context context, PushEntity pushEntity, boolean sound) {

		// Builds the target Intent per type and passes it to fireNotifitionOrActivity. Types 1, 3
		// and 5, and types 7 and 8 with a non-empty value, leave the Intent without a component,
		// and the check near the end handles that.
		int notificationId = (int) (Math.random() * 10000);
		String content = pushEntity.getContent();
		int type = pushEntity.getType();
		String id = pushEntity.getId();
		String consultId = pushEntity.getConsultId();
		String recordId = pushEntity.getServiceRecordId();

		NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		switch (type) {
		case 1:
			break;
		case 2:
			// Unlike startPushActivity, any visible consult screen counts here, with no comparison
			// of service, record or consult ids.
			if (AppUtil.isActivityVisible(context , "com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity")) {

				Intent intent1 = null;
				intent1 = new Intent();
				intent1.setAction("vellatorMsgRemind");// 广播更新，取消提示消息
				context.sendBroadcast(intent1, null);
				HomePageLogic.getInstance().onMsgReceive();
				return;
			}
			// Marks the start as coming from a push when the app is in the background or the
			// HwPushActivity screen is visible.
			intent.putExtra("isFromPush",  PushUtil.isBackground(context) || AppUtil.isActivityVisible(context, "com.vellator.lovehealth.push.huawei.HwPushActivity"));

			intent.putExtra("index", 1);
			// Service id "1" gets a fixed display name for the chat title.
			if ("1".equals(id)) {
				intent.putExtra("name", "健安客服");
			}
			intent.putExtra("serviceId", id);
			intent.putExtra("recordId", recordId);
			intent.putExtra("consultId", consultId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Flags the app cache before opening the consult screen.
			HealthApplication.mAPPCache.setIntoConsult(true);
			intent.setClass(context, NewHealthConsultActivity.class);
			break;
		case 3:
			break;
		case 4:
			intent.putExtra("type", type);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, HealthReportActivity.class);
			break;
		case 5:
			break;
		case 6:
			InfoPushEntity entity = JsonUtil.parse(pushEntity.getContent(), InfoPushEntity.class);
			// The notification text comes from the inner JSON, as in sendNotificationToApp.
			content = entity.getContent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("title", entity.getContent());
			intent.putExtra("isFromPush", true);
			intent.putExtra("url", entity.getAppUrl());
			intent.putExtra("imgurl", entity.getImgUrl());
			intent.putExtra("imgtype", 1);
			intent.putExtra("id", pushEntity.getId());
			intent.setClass(context, InformationDetailActivity.class);
			break;
		case 7:
			// Syncs records first, then either updates a visible result screen by broadcast and
			// returns, or builds an Intent to open that screen.
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				final BloodPressurePushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(),BloodPressurePushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("BP");
				if (AppUtil.isActivityVisible(context ,"com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity")) {
					final Intent intent2 = new Intent("com.vellator.lovehealth.bloodpressure");
					intent2.putExtra("from", 3);
					intent2.putExtra("pushEntity", pushEntity2);
					context.sendBroadcast(intent2);
					return;
				}
				
				if (!TextUtils.isEmpty(pushEntity2.getAlert())) {
					content = pushEntity2.getAlert();
				} else {
					content = "血压测量结果";
				}
				
				intent.putExtra("from", 3);
				intent.putExtra("pushEntity", pushEntity2);
				intent.putExtra("imgtype", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context,BloodPressureResultActivity.class);
				// The app cache's blood pressure type is set to 1 before the result screen opens.
				HealthApplication.mAPPCache.setBloodPressureType(1);
			}
			break;
		case 8:
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				final BloodSugarPushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(),BloodSugarPushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("GLU");
				
				if (AppUtil.isActivityVisible(context ,"com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarPushResultActivity")) {
					Intent intent2 = new Intent();
					intent2.setAction("com.vellator.lovehealth.bloodSugar");
					intent2.putExtra("pushEntity", pushEntity2);
					context.sendBroadcast(intent2);
					return;
				}
				if (!TextUtils.isEmpty(pushEntity2.getAlert())) {
					content = pushEntity2.getAlert();
				} else {
					content = "血糖测量结果";
				}
				intent.putExtra("pushEntity", pushEntity2);
				intent.putExtra("imgtype", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context,BloodSugarPushResultActivity.class);
			}
			break;
		case 10:
			// Type 10 passes the id as personId; unlike most cases, no flags are set on this
			// Intent.
			intent.putExtra("personId", pushEntity.getId());
			intent.setClass(context, MyFamilyActiviy.class);
			break;
		case 12:// 新消息提醒
			intent.putExtra("index", 1);
			intent.putExtra("serviceId", id);
			intent.putExtra("consultId", consultId);
			intent.putExtra("recordId", recordId);
			if ("1".equals(id)) {
				intent.putExtra("name", "健安客服");
			}
			intent.putExtra("isFromPush", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, NewHealthConsultActivity.class);
			break;
		case 13:// 新消息提醒 医疗服务
			intent.putExtra("index", 2);
			if ("1".equals(id)) {
				intent.putExtra("name", "健安客服");
			}
			intent.putExtra("serviceId", id);
			intent.putExtra("isFromPush", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			HealthApplication.mAPPCache.setIntoConsult(true);
			intent.setClass(context, DoctorServiceHistoryActivity.class);
			break;
		case 15: // 退出登录
			// Logout: cancels the alarm job, clears person id and token, marks the user logged
			// out, starts MainActivity at index 0, sends HomePageLogic to the home page with the
			// message content, and clears all notifications. It returns before any notification is
			// posted, whatever sound is.
			CLog.e("message", "退出登录");
			AlarmClockWorkManager.cancelAlarmClockJob();
			HealthApplication.mUserCache.setPersonId("");
			HealthApplication.mUserCache.setToken("");
			HealthApplication.mUserCache.setLogined(false);
			HealthApplication.mAPPCache.setIsDelayConsult(true);
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("index", 0);
			notificationManager.cancelAll();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			HomePageLogic.getInstance().gotoHomePage(pushEntity.getContent());
			notificationManager.cancelAll();
			WebViewLogic.getInstance().webViewLoaded(true);
			return;
		case 17:// 闹钟提醒
			pushFortype17(context);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, HealthTaskActivity.class);
			break;
			case 25: // 我的评估
					intent.putExtra("url", ParameterUtil.getUrlBykey("myEval"));
					intent.putExtra("title", context.getString(R.string.my_evaluating));
					intent.putExtra("isMyEva", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(context, EvaluationWebActivity.class);
				break;
			case 26 : // 心脑血管
				// Integer.valueOf needs a numeric id; processCustomMessage turns empty or "null"
				// into "0", but any other non-numeric text throws NumberFormatException.
				intent.putExtra("id" , Integer.valueOf(id));
				intent.putExtra("position" , 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, SpecialManagementActivity.class);
				break;
			case 27 : // 肾病
				intent.putExtra("id" , Integer.valueOf(id));
				// Same screen as type 26, opened at position 4 instead of 0.
				intent.putExtra("position" , 4);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, SpecialManagementActivity.class);
				break;
			case 28: // 家庭医生7天未就医发消息
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, AskDoctorActivity.class);
				break;
		default:
			return;
		}

		// No target screen: without sound nothing happens; with sound the notification opens
		// MainActivity at index 0.
		if (intent.getComponent() == null) {
			if (!sound) {
				return;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index", 0);
			intent.setClass(context, MainActivity.class);
		}

		fireNotifitionOrActivity(context, notificationId, content, intent,
				notificationManager,sound);
	}

	/**
	 * With sound false the Intent starts at once; otherwise a notification is posted whose tap
	 * launches it. Every caller sets its Intent's target class before calling.
	 */
	private static void fireNotifitionOrActivity(Context context,
												 int notificationId, String content, Intent intent,
												 NotificationManager notificationManager, boolean sound) {
		if (!sound) { // 不提醒时直接打开页面，否则发送通知
			context.startActivity(intent);
		} else {
			// Using notificationId as the request code keeps the PendingIntents of different
			// notifications apart; flags 0 means an existing match is reused unchanged.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					notificationId, intent, 0);
			NotificationCompat.Builder mBuilder = null;
			// Android O and later require a channel; createNotificationChannel with an existing id
			// does not recreate it, so calling it on each post is harmless.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				final String id="ALARM_NOTIFY_ID";
				NotificationChannel notificationChannel = new NotificationChannel(id,
						context.getResources().getString(R.string.app_full_name),
						NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.enableVibration(false);
				notificationChannel.enableLights(true);
				notificationManager.createNotificationChannel(notificationChannel);
				mBuilder = new NotificationCompat.Builder(context,notificationChannel.getId());
			}else {
				mBuilder = new NotificationCompat.Builder(context);
			}
			// Auto-cancel removes the notification once tapped; the default sound plays.
			mBuilder.setContentTitle(context.getString(R.string.app_full_name))
					// 设置通知栏标题
					.setContentText(content) // 设置通知栏显示内容
					.setContentIntent(contentIntent)
					// 设置通知栏点击意图
					.setSmallIcon(R.drawable.vellator_icon)
					// 设置通知小ICON
					.setDefaults(Notification.DEFAULT_SOUND)
					.setAutoCancel(true);
			// 发送通知
			notificationManager.notify(notificationId, mBuilder.build());
		}
	}

	/**
	 * Shared by every route that handles type 17.
	 */
	private void pushFortype17(Context context) {
		//闹钟任务清单
		AlarmClockLogic.getInstance().onAlarmClockDetail(context);
	}


	/**
	 * Maps a PushEntity straight to a screen and starts it, with no visibility checks, broadcasts
	 * or notifications. Type 13 opens NewHealthConsultActivity here with record and consult ids,
	 * where sendNotificationOrRunActivty opens DoctorServiceHistoryActivity; type 17 opens
	 * HealthTaskActivity without refreshing alarm details.
	 */
	public void mainGoToPush(Context context, PushEntity pushEntity) {
		final int type = pushEntity.getType();
		final String id = pushEntity.getId();
		final String recordId= pushEntity.getServiceRecordId();
		final String consultId= pushEntity.getConsultId();

		Intent intent = new Intent();

		switch (type) {
		case 1:
			break;
		case 2:
			// Only background state sets isFromPush here.
			intent.putExtra("isFromPush", PushUtil.isBackground(context));

			intent.putExtra("index", 1);
			if ("1".equals(id)) {
				intent.putExtra("name", "健安客服");
			}
			intent.putExtra("serviceId", id);
			intent.putExtra("consultId", consultId);
			intent.putExtra("recordId", recordId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			HealthApplication.mAPPCache.setIntoConsult(true);
			intent.setClass(context, NewHealthConsultActivity.class);
			break;
		case 3:
			break;
		case 4:
			intent.putExtra("type", type);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, HealthReportActivity.class);
			break;
		case 5:
			break;
		case 6:
			InfoPushEntity entity = JsonUtil.parse(pushEntity.getContent(), InfoPushEntity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("title", entity.getContent());
			intent.putExtra("isFromPush", true);
			intent.putExtra("url", entity.getAppUrl());
			intent.putExtra("imgurl", entity.getImgUrl());
			intent.putExtra("imgtype", 1);
			intent.putExtra("id", pushEntity.getId());
			intent.setClass(context, InformationDetailActivity.class);
			break;
		case 7:
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				// Starts a record sync before opening the result screen, as in the notification
				// route.
				RecordSyncLogic.getInstance(context).startRecordSync();
				final BloodPressurePushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(), BloodPressurePushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("BP");
				intent.putExtra("from", 3);
				intent.putExtra("pushEntity", pushEntity2);
				intent.putExtra("imgtype", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, BloodPressureResultActivity.class);
				HealthApplication.mAPPCache.setBloodPressureType(1);
			}
			break;
		case 8:
			if (TextUtils.isEmpty(pushEntity.getValue())) {
				RecordSyncLogic.getInstance(context).startRecordSync();
				final BloodSugarPushEntity pushEntity2 = JsonUtil.parse(pushEntity.getContent(), BloodSugarPushEntity.class);
				pushEntity2.setServerId(pushEntity.getId());
				pushEntity2.setType("GLU");
				intent.putExtra("pushEntity", pushEntity2);
				intent.putExtra("imgtype", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, BloodSugarPushResultActivity.class);
			}
			break;
		case 10:
			intent.putExtra("personId", pushEntity.getId());
			intent.setClass(context, MyFamilyActiviy.class);
			break;
		case 12:// 新消息提醒
			intent.putExtra("index", 1);
			intent.putExtra("serviceId", id);
			intent.putExtra("recordId", recordId);
			intent.putExtra("consultId", consultId);
			if ("1".equals(id)) {
				intent.putExtra("name", "健安客服");
			}
			intent.putExtra("isFromPush", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, NewHealthConsultActivity.class);
			break;
		case 13:// 新消息提醒 医疗服务
			intent.putExtra("index", 2);
			if ("1".equals(id)) {
				intent.putExtra("name", "健安客服");
			}
			intent.putExtra("serviceId", id);
			intent.putExtra("recordId", recordId);
			intent.putExtra("consultId", consultId);
			intent.putExtra("isFromPush", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			HealthApplication.mAPPCache.setIntoConsult(true);
			intent.setClass(context, NewHealthConsultActivity.class);
			break;
		case 15:
			// Same logout steps as sendNotificationOrRunActivty, but no notifications are
			// cancelled.
			AlarmClockWorkManager.cancelAlarmClockJob();
			HealthApplication.mUserCache.setPersonId("");
			HealthApplication.mUserCache.setToken("");
			HealthApplication.mUserCache.setLogined(false);

			HealthApplication.mAPPCache.setIsDelayConsult(true);
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("index", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			HomePageLogic.getInstance().gotoHomePage(pushEntity.getContent());
			WebViewLogic.getInstance().webViewLoaded(true);
			return;
		case 17:
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, HealthTaskActivity.class);
			break;
			case 25:
					intent.putExtra("url", ParameterUtil.getUrlBykey("myEval"));
					intent.putExtra("title", context.getString(R.string.my_evaluating));
					intent.putExtra("isMyEva", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(context, EvaluationWebActivity.class);
					break;
			case 26 :
				// Needs a numeric id; this method does no normalisation of its own, so non-numeric
				// text throws NumberFormatException.
				intent.putExtra("id" , Integer.valueOf(id));
				intent.putExtra("position" , 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, SpecialManagementActivity.class);
				break;
			case 27 :
				intent.putExtra("id" , Integer.valueOf(id));
				intent.putExtra("position" , 4);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, SpecialManagementActivity.class);
				break;
			case 28:
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(context, AskDoctorActivity.class);
				break;
		default:
			return;
		}

		// Types that set no target class (1, 3, 5, and 7 or 8 with a non-empty value) start
		// nothing.
		if (intent.getComponent() == null) {
			return;
		}
		context.startActivity(intent);
	}
}
