/*
 * Builds the request bodies for the app's server calls. Each request method packs its arguments
 * into an org.json JSONObject or JSONArray under fixed key names, turns that into text, and passes
 * the text with a fixed action name to the inherited getEncodeData. The method then returns what
 * getEncodeData gives back, except onCreatePlan, which returns its text. This class declares no
 * fields, so calls share no state and need no particular order. Since org.json removes a key when
 * put is given null, a null argument usually means that key is simply absent from the body. Most
 * builders rethrow a JSONException as RuntimeException, while getServiceHallData and
 * getFindHmoData print it and return null.
 */
package com.sydevex.baseframework.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.xutil.Singlton;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.SaveTodayFoodEntity;
import com.sydevex.baseframework.entity.SportRecordRequestData;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.CLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求参数列表
 */

@SuppressLint("SimpleDateFormat")
public class HttpJsonRequesProxy extends BaseHttpJsonRequesProxy{
	
	/**
	 * Gets the instance through Singlton.getInstance keyed by this class instead of a constructor.
	 * Because this class holds no fields of its own, every builder gives the same body for the
	 * same arguments, whichever instance is used.
	 */
	public static HttpJsonRequesProxy getInstance() {
		return Singlton.getInstance(HttpJsonRequesProxy.class);
	}

	public JSONObject getExaminationReportReques() {
		
		// PhyExamReport takes no parameters, so an empty string is sent. getHealthReportReques
		// below asks for the V25PhyExamReport action the same way.
		return getEncodeData("PhyExamReport","");
	}

    public JSONObject getHealthReportReques() {
        return getEncodeData("V25PhyExamReport","");
    }


    public JSONObject getRptGeneDetails(String rptId, int type, int childType) {
        // The keys here are camel case, rptId and childType. getCustomTaskList, execPlan and the
        // personalized builders spell the same identifiers rptid and child_type, and
        // getCheckReportEntity uses rpt_id. The server receives exactly these spellings, so keep
        // each method's keys as written when editing.
        try {
            JSONObject object = new JSONObject();
            object.put("rptId",rptId);
            object.put("type",type);
            object.put("childType",childType);
            return getEncodeData("RptGeneDetails", object.toString());
        } catch (JSONException e) {
            // A JSONException from put is wrapped in an unchecked RuntimeException, so callers
            // need no checked-exception handling. The keys are non-null literals and the values
            // are strings or ints, so put has no reason to throw here. The same wrap-and-rethrow
            // pattern repeats through most builders below.
            throw new RuntimeException(e);
        }
    }

    public JSONObject getPersonalityCustomizationHealthReport() {
        // The personalized report action takes no parameters, so only the action name
        // distinguishes this call from the other parameterless ones.
        return getEncodeData("MyRpt30Personalized", "");
    }


    public JSONObject getExaminationItems(){
        return getEncodeData("PhyExamItem", "");
    }


	/**
	 * 功能描述: 启动页接口
	 *
	 * @return
	 */
	public JSONObject getBootPageInfo(){
		return getEncodeData("BootPage","");
	}


	public JSONObject getFullHealthData() {
		
		return getEncodeData("FullData","");
	}

	public JSONObject getSysNoticeEntity(String urlDescription){
		// The caller's urlDescription is used as the action name itself, not as a parameter, and
		// the body is empty. One builder can therefore serve whatever action the caller names.
		return getEncodeData(urlDescription, "");
	}

    public JSONObject getMyMSG(String urlDescription) {
        // Works like getSysNoticeEntity: the argument becomes the action name and no parameters
        // are sent.
        return getEncodeData(urlDescription,"");
        
        
    }
	
	public JSONObject logOut() {
		// SignOut carries no body fields at all.
		return getEncodeData("SignOut","");
	}

    public JSONObject getServiceInfo() {
        return getEncodeData("ServiceInfo","");
    }

	public JSONObject getRelationHomeReques(String userId,String relatedUserId) {
		try{
			// userId goes under personid and relatedUserId under relateid. Passing the arguments
			// in the other order swaps their roles in the request without any error.
			JSONObject object=new JSONObject();
			object.put("personid", userId);
			object.put("relateid", relatedUserId);
			return getEncodeData("FamilyRelate31",object.toString());
		}catch (JSONException e){
			throw new RuntimeException(e);
		}
	}

	public JSONObject getServiceHallData(String cooperationCorpId, String lng, String lat) {
        try {
            JSONObject object = new JSONObject();
            // cooperationCorpId is sent under hmoId. lng and lat stay strings, so the coordinates
            // are written as quoted text rather than JSON numbers.
            object.put("hmoId",cooperationCorpId);
            object.put("lng",lng);
            object.put("lat",lat);
            return getEncodeData("HomePage50",object.toString());
        } catch (JSONException e) {
            // Unlike most builders, the exception is only printed here. Execution then falls
            // through to the null return below.
            e.printStackTrace();
        }

        // Reached only after a JSONException. Callers must therefore null-check the result of this
        // method.
        return null;
	}

	
	/** 
	* 功能描述: 发现--》附近医院接口
	*@param cityName
	*@param lon
	*@param lag
	*@return
	*/
	public JSONObject getFindHmoData(String cityName,String lon, String lag){
        try {
            // The object is filled before the emptiness test, but it is only sent when at least
            // one of the three values is non-empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityName", cityName);
            jsonObject.put("lng", lon);
            jsonObject.put("lat", lag);
            // TextUtils.isEmpty treats null and "" alike. For example, cityName "" with lon null
            // and lag "" counts as all empty, so HmoCorporationList gets an empty string. With
            // cityName "X" and both coordinates null, the object is sent, and because put with
            // null removes the key it is written as {"cityName":"X"}.
            if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(lon) && TextUtils.isEmpty(lag)) {
                return getEncodeData("HmoCorporationList", "");
            } else {
                return getEncodeData("HmoCorporationList", jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a printed JSONException, so callers get null instead of an exception.
        return null;
	}


    public JSONObject getHmoCityList() {
        // The city list takes no parameters.
        return getEncodeData("HmoCityList", "");
    }

	public JSONObject getRegistReques(String userName,String mobile,String verCode,String age,int sex,String height,String realName)
	{
		try
		{
			// The parameter names do not match the keys. mobile is sent under token, realName
			// under name, and userName under nickname. age and height stay strings and are written
			// quoted, while sex is an int and is written as a number.
			JSONObject object = new JSONObject();
			object.put("nickname", userName);
			object.put("token", mobile);
			object.put("code", verCode);
			object.put("age", age);
			object.put("name",realName);
			object.put("sex",sex);
			object.put("height",height);
			return getEncodeData("Register", object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
	/**
	 * 登录请求json
	 * 
	 * @param userName
	 * @param userPwd
	 * @return
	 */
	public JSONObject getLoginReques(String userName, String userPwd)
	{
		try
		{
			// No hashing or encoding of the password happens in this method; the string is put
			// exactly as received under password.
			JSONObject object = new JSONObject();
			object.put("loginname", userName);
			object.put("password", userPwd);
			return getEncodeData("Login", object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * 修改密码请求json
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public JSONObject getChangePWDReques(String oldPwd, String newPwd)
	{
		try
		{
			// The old and new passwords go under oldpassword and newpassword. The two are not
			// compared or validated here, so equal or empty values reach the server unchanged.
			JSONObject object = new JSONObject();
			object.put("oldpassword", oldPwd);
			object.put("newpassword", newPwd);
			return getEncodeData("UpdatePas", object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	public JSONObject getXiaomiToken(String code, String personId) {
		try {
			// Pairs the code with the person id under personId with a capital I. The family,
			// attention and device-unbind builders spell the same idea personid.
			JSONObject object = new JSONObject();
			object.put("code", code);
			object.put("personId", personId);
			return getEncodeData("XiaomiTokenGet", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getXiaomiData() {
		return getEncodeData("XiaomiDataGet", "");
	}

	/**
	 * 获取首页健康直播
	 * @return
	 */
	public JSONObject getHealthLiveList(){
		return getEncodeData("HealthLive","");
	}
	

	/**
	 * 异常信息上传
	 * 
	 * @param appName
	 * @param exceptionMsg
	 * @return
	 */
	public JSONObject getUploadExceptionReques(String appName, String exceptionMsg)
	{
		try
		{
			// Both values are plain strings, and a long exception text is sent whole because
			// nothing here truncates it.
			JSONObject object = new JSONObject();
			object.put("appname", appName);
			object.put("exception", exceptionMsg);
			return getEncodeData("Exception", object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
	/**
	 * 
	 * 功能描述: 获取通知Id
	 * @param spmId
	 * @return 
	 */
	public JSONObject getNotifNdfIdReques(String spmId)
	{
		try
		{
			// The spmId argument is sent under the key recordId, so UrineResultNotif sees it as a
			// record id.
			JSONObject object = new JSONObject();
			object.put("recordId", spmId);
			return getEncodeData("UrineResultNotif", object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	public JSONObject getSportRecordSyncRequest(ArrayList<SportRecordRequestData> sportRecordRequestDatas) {
        // Serializes the list with Gson instead of org.json, so no JSONException can occur and no
        // try block is needed. The body is a JSON array whose entry keys are the field names of
        // SportRecordRequestData. By Gson's default, null fields are left out, and an empty list
        // gives "[]".
        Gson gson = new Gson();
        JSONObject jsonObject = getEncodeData("SportRecordSync",  gson.toJson(sportRecordRequestDatas));

        return jsonObject;
    }
	

	
	/** 
	* 功能描述: 关注或取消关注
	*@param id
	*@param optType
	*@return
	*/
	public JSONObject hmoAttention(String id, int optType) {
        try {
            // optType is sent as flag. Which number means follow and which means unfollow is up to
            // the caller and is not checked here.
            JSONObject object = new JSONObject();
            object.put("hmoId", id);
            object.put("flag", optType);
            return getEncodeData("HmoAttention", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	
	public JSONObject getCodeAgainReques(int type,String userId) {
        try {
            // userId is sent under the generic key value, next to type. Nothing here checks that
            // the two belong together.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("value", userId);
            return getEncodeData("GetVerCode", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	

	/**
	 * 数据报告
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public JSONObject getRecordAnalysis(String start, String end) {
        try {
            // start and end pass through as strings in whatever format the caller uses. No
            // ordering check makes sure start comes before end.
            JSONObject object = new JSONObject();
            object.put("start", start);
            object.put("end", end);
            return getEncodeData("RecordAnalysis", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * 功能描述: 删除数据接口
	 *
	 * @return
	 */
	public JSONObject getDeleteReques(String type,long id,String serverId) {
        try {
            // id is a long, so large local ids are written as JSON numbers without losing
            // precision.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("id", id);
            object.put("serverId", serverId);
            // The single record is wrapped in a one-element JSONArray. DeleteData therefore
            // receives something like [{"type":"t","id":7,"serverId":"s"}] rather than a bare
            // object.
            JSONArray array = new JSONArray();
            array.put(object);
			return getEncodeData("DeleteData", array.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	

	
	public JSONObject getRecodSyncReques(JSONObject object) {
		// The caller's object is sent exactly as it is, so the caller owns the whole body layout.
		// A null object throws NullPointerException at toString, outside the reach of any handler
		// here.
		return getEncodeData("RecordSync", object.toString());
	}
	public JSONObject geNewConsultReques(int consultId,String medilcal) {
        try {
            // The consultation category id goes under typeid and the question text under content.
            JSONObject object = new JSONObject();
            object.put("typeid", consultId);
            object.put("content", medilcal);
            return getEncodeData("NewHealthAdvisory", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * 功能描述: 修改任务提醒时间和状态
	 * operateType	0:关闭提醒 1:开启
	 * @return
	 */
	public JSONObject changeClock(int type, String clockTime, int taskId) {
        try {
            // type becomes operateType, the on/off switch for the reminder. The remind time string
            // passes through unchanged, and taskId selects the task.
            JSONObject object = new JSONObject();
            object.put("operateType", type);
            object.put("remindTime", clockTime);
            object.put("taskId", taskId);
            return getEncodeData("TaskRemindtime", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * 功能描述: 获取正式咨询对话详情
	 *
	 * @return
	 */
	public JSONObject getPersonalConversationOnload(String content,String clientKey,int fileType,long queryTime,String serviceId,String recordId,String itemId) {
		// Logs every argument through CLog before building the body, including the message
		// content. The body then carries all seven values under keys matching their parameter
		// names.
		CLog.e("chat", "content==" + content+"  clientKey=="+clientKey+"  fileType=="+fileType + "  queryTime==" + queryTime+"  serviceId=="+serviceId+"  recordId=="+recordId+"  itemId=="+itemId);
        try {
            JSONObject object = new JSONObject();
            object.put("content",content);
            object.put("clientKey",clientKey);
            object.put("fileType",fileType);
            object.put("queryTime", queryTime);
            object.put("serviceId", serviceId);
            object.put("recordId", recordId);
            object.put("itemId",itemId);
            return getEncodeData("ConsultChat30", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * 功能描述: clientKey为rptId
	 *
	 * @return
	 */
	
	public JSONObject getExaminationDetailReques(String clientKey) {
        try {
            JSONObject object = new JSONObject();
            object.put("id",clientKey);
            return getEncodeData("PhyExamDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}

    public JSONObject getPrimitivePhyExamDetails(String rpt_id) {
        try {
            JSONObject object = new JSONObject();
            // rpt_id is sent as examRptId, the key the V25 details action expects, unlike the id
            // key used by getExaminationDetailReques.
            object.put("examRptId", rpt_id);
            return getEncodeData("V25PhyExamDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getPhyExamItemFormReques(int type,String stdItemId) {
        try {
            // stdItemId stays a string while type is numeric. This pair selects the report form
            // item.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("stdItemId", stdItemId);
            return getEncodeData("V25PhyExamReportform", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
	public JSONObject getMSGDetailReques(int clientKey) {
        try {
            // clientKey here is an int message id, sent under id.
            JSONObject object = new JSONObject();
            object.put("id", clientKey);
            return getEncodeData("MessagesDeta", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	/*
	 * 意见反馈json
	 * content
	 * contactinfo
	 * feedtype 1.BUG反馈，2.功能建议，3.我要投诉
	 */
	public JSONObject getFeekBackReques(String content,String contactinfo,int feedType)
	{
		try
		{
			// feedType is sent under feedtype without a range check, so a value outside the listed
			// kinds reaches the server as given.
			JSONObject object = new JSONObject();
			object.put("content",content);
			object.put("contactinfo",contactinfo);
			object.put("feedtype",feedType);
			return getEncodeData("Feedback", object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	
	/*
	 * 当前你的个人信息参数
	 */

	public JSONObject getUerInfoReques(String nickName, String name, int sex,
									   String birthday, int height, Integer cardType, String cardId,
									   String mobile, String email, String personId, String realtName, int safeFlag)
	{
		try
		{
			// cardType is a boxed Integer, so passing null drops the cardtype key entirely instead
			// of sending a number. Null String arguments drop their keys the same way, because put
			// removes the key for a null value.
			JSONObject object = new JSONObject();
			object.put("nickname", nickName);
			object.put("name",name);
			object.put("sex", sex);
			object.put("birth",birthday);
			object.put("height",height);
			object.put("cardtype",cardType);
			object.put("cardid",cardId);
			object.put("mobile",mobile);
			object.put("email",email);
			object.put("personid",personId);
			// realtName is a separate key from name, so one update can carry both a display name
			// and a real name, together with safeFlag.
			object.put("realtName", realtName);
			object.put("safeFlag", safeFlag);
			// The encoded result is logged at error level through Log.e before being returned.
			JSONObject encodeData = getEncodeData("UpdateMe", object.toString());
			Log.e("user",encodeData.toString());
			return encodeData;
			
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

    public JSONObject updateUserHeight(int height) {
        try{
            JSONObject object = new JSONObject();
            // Reuses the UpdateMe action with only height set, so a height change need not resend
            // the whole profile that getUerInfoReques builds.
            object.put("height",height);
            return getEncodeData("UpdateMe", object.toString());
        }catch(JSONException e) {
            throw new RuntimeException(e);
        }
    }
	/**
	 * 健康百科
	 * type 要求在1-7之间, 1: 疾病库，为必填字段
	 * @param type
	 * @return
	 */
	public JSONObject getInformationReques(String type) {
        try {
            JSONObject object = new JSONObject();
            // type is a String, so it is written quoted even though the documented range is
            // numeric. getInfoCategroyList builds the identical Categorylist body.
            object.put("type", type);
            return getEncodeData("Categorylist", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}

	/**
	 * 团队模糊搜索
	 *
	 * @return
	 */
	public JSONObject searchDoctorsGroup(String groupName) {
		try {
			JSONObject object = new JSONObject();
			// The partial team name is sent as groupName with no trimming or empty check, so an
			// empty name is sent as "".
			object.put("groupName", groupName);
			return getEncodeData("VagueWorkGroupList", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}


    // 绑定设备
          public JSONObject onBindDevice(String code, String scanTime, String deviceId,String companyCode,int deviceType,String cardId,String personId,String specificDeviceName) {
        try {
            // The scanned code becomes qrCode, and personId is spelled personid here. deviceId,
            // cardId and specificDeviceName pass through unchanged. The encoded result is logged
            // through CLog before it is returned.
            JSONObject object=new JSONObject();
            object.put("qrCode",code);
            object.put("scanTime", scanTime);
            object.put("deviceId", deviceId);
            object.put("companyCode", companyCode);
            object.put("deviceType", deviceType);
            object.put("cardId", cardId);
            object.put("personid", personId);
            object.put("specificDeviceName", specificDeviceName);
            JSONObject encodeData=getEncodeData("UserBindDevice", object.toString());
            CLog.e("绑定设备", encodeData.toString());
            return encodeData;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    public JSONObject setUpDataSource(String qrCode, String companyCode, int deviceType, String itemId, String isDataSource) {
    	try {
    		// isDataSource is a String, so the flag is written quoted. The log call reuses the
    		// device-binding tag even though this action is SetUpDataSource.
    		JSONObject object=new JSONObject();
    		object.put("qrCode",qrCode);
    		object.put("companyCode", companyCode);
    		object.put("deviceType", deviceType);
    		object.put("itemId", itemId);
    		object.put("isDataSource", isDataSource);
    		JSONObject encodeData=getEncodeData("SetUpDataSource", object.toString());
    		CLog.e("绑定设备", encodeData.toString());
    		return encodeData;
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
    }

    public JSONObject getUserServiceInfo(List<Integer> list) {

        // Each integer becomes its own object. For example, [1,3] gives
        // [{"serviceType":1},{"serviceType":3}], and an empty list sends "[]". A null list throws
        // NullPointerException at size().
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object=new JSONObject();
                object.put("serviceType",list.get(i));
                jsonArray.put(object);
            }
            JSONObject encodeData = getEncodeData("UserServiceInfo", jsonArray.toString());
            CLog.e("getUserServiceInfo", encodeData.toString());
            return encodeData;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

	public JSONObject onDeviceMeasure(String code, String type) {
		try {
			// Mind the argument order. The first parameter, code, is the company code, and the
			// second is the device type, which is sent as a string. Both overloads call the
			// UserIsBindDevice action.
			JSONObject object=new JSONObject();
			object.put("deviceType", type);
			object.put("companyCode", code);
			JSONObject encodeData=getEncodeData("UserIsBindDevice", object.toString());
			CLog.e("绑定设备", encodeData.toString());
			return encodeData;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

    public JSONObject isBindDevices(List<BongEntity> dataList) {
        // Builds one entry per BongEntity in list order, taking deviceType, companyCode and qrCode
        // from its getters. An empty list sends "[]", and a null list throws NullPointerException
        // at size().
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject object=new JSONObject();
                object.put("deviceType", dataList.get(i).getDeviceType());
                object.put("companyCode", dataList.get(i).getCompanyCode());
                object.put("qrCode", dataList.get(i).getQrCode());
                jsonArray.put(object);
            }
            JSONObject encodeData = getEncodeData("IsBindDevices", jsonArray.toString());
            CLog.e("绑定设备", encodeData.toString());
            return encodeData;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

	public JSONObject onDeviceMeasure(String code, String type,String personId) {
		try {
			// Same body as the two-argument overload, with personId (capital I) added.
			JSONObject object=new JSONObject();
			object.put("deviceType", type);
			object.put("companyCode", code);
			object.put("personId", personId);
			JSONObject encodeData=getEncodeData("UserIsBindDevice", object.toString());
			CLog.e("绑定设备", encodeData.toString());
			return encodeData;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	public JSONObject onGetPushMessage(int type,String code){
		try {
			JSONObject object=new JSONObject();
			object.put("type",type);
			// params holds a JSON object written as text, not a nested object, so it is written as
			// an escaped string. For example, code ab gives the value {"ccode":"ab"}, which
			// appears inside the body with its quotes escaped.
			object.put("params", "{\"ccode\":\"" + code + "\"}");
			JSONObject encodeData=getEncodeData("PushMsgRefresh", object.toString());
			CLog.e("刷新血压数据", encodeData.toString());
			return encodeData;
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}


	
	  public JSONObject onUnBindDevice(String sn, String companyCode, String personId,  int deviceType) {
	     try
	     {
	        // The device is identified by sn together with companyCode and deviceType, and its
	        // owner goes under personid.
	        JSONObject object=new JSONObject();
	        object.put("sn", sn);
	        object.put("companyCode", companyCode);
	        object.put("personid", personId);
	        object.put("deviceType", deviceType);
				return getEncodeData("UserUnBindDevice", object.toString());
	     }
	     catch (JSONException e)  {
	         throw new RuntimeException(e);
	     }
	  }



     /**
      * 功能描述: 创建报告
      * @param id
      * 报告id, 为0时不传
      * @param medCorpName
      * 体检中心
      * @param medDate
      * 体检时间
      * @param comments
      * 其他信息
      * @param reportType
      * 报告类型
      * @param fileType
      * 文件类型
      * @return Object
      */
    public JSONObject createReport(int id, String medCorpName,String medDate,String comments, String reportType,int fileType) {
        try {
            JSONObject object=new JSONObject();
            // An id of 0 leaves the key out of the body. Any other value, for example 42, is sent
            // as "id":42.
            if (id != 0) {
            	object.put("id",id);
            }
            object.put("medCorpName", medCorpName);
            // The date string goes under medDateString. orderby is always "desc", whatever the
            // arguments are.
            object.put("medDateString",medDate);
            object.put("comments", comments);
            object.put("reportType", reportType);
            object.put("fileType",fileType);
            object.put("orderby", "desc");
            return getEncodeData("EditImgPhyExam", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: taskType 1周期计划，0单次 plantype 1 推荐计划 	 0个人计划
     *
     * @return
     */
    public JSONObject getTaskList(int pagesize, int pageno, boolean orderby, int plantype, int taskType){
        try {
        	JSONObject object = new JSONObject();
        	object.put("pagesize", pagesize);
        	object.put("pageno", pageno);
        	// The boolean picks the sort word: true sends "desc" and false sends "asc". taskType
        	// goes under typeid, while plantype keeps its own name.
        	object.put("orderby", orderby?"desc":"asc");
        	object.put("plantype", plantype);
        	object.put("typeid", taskType);
        	JSONObject jsonObject = getEncodeData("HealthPlan", object.toString());
        	CLog.e("--健康方案列表请求json--", jsonObject.toString());
            return jsonObject;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: <临时接口 所有推荐计划>
     * @return
     */
    public JSONObject getTaskList(){
    	// Sends an object whose only key, data, holds an empty string, that is {"data":""}. Most
    	// other no-argument builders pass an empty parameter string instead.
    	try {
    		JSONObject object = new JSONObject();
    		object.put("data", "");
    		return getEncodeData("PlanList", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
    }
    /**
     * 功能描述: 获取定制任务列表
     *
     * @return
     */
    public JSONObject getCustomTaskList(String rptId, int type, int childType) {
        try {
            // Uses the rptid and child_type spellings, the same as execPlan, which sends the
            // chosen plans for the same report.
            JSONObject object = new JSONObject();
            object.put("rptid", rptId);
            object.put("type", type);
            object.put("child_type", childType);
            return getEncodeData("CustomPlanList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject execPlan(String rptId, int type, int childType, ArrayList<String> list) {
        try {
        	// The plan ids are collected into a JSONArray in list order and nested as a real array
        	// under planId, for example ["p1","p2"]. An empty list sends planId as [], and a null
        	// list throws NullPointerException in the for-each.
        	JSONArray jArray = new JSONArray();
        	for (String id : list) {
        		jArray.put(id);
        	}
        	JSONObject object = new JSONObject();
        	object.put("rptid", rptId);
        	object.put("type", type);
        	object.put("child_type", childType);
        	object.put("planId", jArray);
        	return getEncodeData("ReceiveExecPlan", object.toString());
        } catch (JSONException e) {
        	throw new RuntimeException(e);
        }
    }
    
    /**
     *          功能描述: 添加药箱提醒
     * @param drug_code
     * 药品编号（精灵）或条码（扫一扫）
     * @param name
     * 药品名称
     * @param factory1
     * 生产厂商
     * @param time1
     * 提醒时间1
     * @param time2
     * 提醒时间2
     * @param time3
     * 提醒时间3
     * @param time4  (时间逗号隔开)
     * 提醒时间4
     * @param notify_type
     * 0: 次数， 1: 日期
     * @param notify_value
     * 提醒次数
     * 
     * @param size
     * 药品剂量
     * @param unit
     * 药品单位
     * @param treatment  0是开始,1所有重复,2是选择时间重复
     * @param timeState
     * 选择那些天进行 日期以逗号隔开
     * 
     * @return
     */
    public JSONObject onAddMedicial(String drug_code, String name,String factory1,String time1,String time2,
    		String time3,String time4, String notify_type, String notify_value,String size,String unit,int treatment,String timeState) {
        try {
            // factory1 becomes factory, and the four time slots are sent separately as time1 to
            // time4. notify_type, notify_value, size and unit stay strings, while treatment is an
            // int and is written as a number.
            JSONObject object=new JSONObject();
            object.put("drug_code", drug_code);
            object.put("name", name);
            object.put("factory", factory1);
            object.put("time1", time1);
            object.put("time2", time2);
            object.put("time3", time3);
            object.put("time4", time4);
            object.put("notify_type", notify_type);
            object.put("notify_value", notify_value);
            object.put("size", size);
    		object.put("unit", unit);
    		object.put("timeState", timeState);
    		object.put("treatment", treatment);
			return getEncodeData("MedicineAdd", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}

    /**
     *          功能描述: 修改药箱
     * @param item
     * 药箱提醒项
     * 
     * @return
     */
    public JSONObject onModifyMedicial(MedicalAssistItem item) {
        try {
            // Fills the same reminder keys as onAddMedicial from the item's getters, but
            // identifies the entry by server_id. drug_code, name and factory are not included, so
            // this call cannot change them.
            JSONObject object=new JSONObject();
            object.put("server_id", item.getServer_id());
            object.put("time1", item.getTime1());
            object.put("time2", item.getTime2());
            object.put("time3", item.getTime3());
            object.put("time4", item.getTime4());
            object.put("notify_type", item.getNotify_type());
            object.put("notify_value", item.getNotify_value());
            object.put("size", item.getSize());
    		object.put("unit", item.getUnit());
    		object.put("treatment", item.getTreatment());
    		object.put("timeState", item.getTimeState());
			return getEncodeData("MedicineModify", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}

    public JSONObject getMedicialList() {
    	try {
    		// Like the no-argument getTaskList, this sends {"data":""} rather than an empty
    		// string.
    		JSONObject object = new JSONObject();
    		object.put("data", "");
    		return getEncodeData("MedicineList", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}	
    }

    /**
     *          功能描述: 扫描药条码
     * @param barCode
     * 条码
     * @return
     */
	public JSONObject onDrugScan(String barCode) {
		try {
			// The scanned bar code is sent under drug_code, the same key onAddMedicial uses for
			// the drug number.
			JSONObject object = new JSONObject();
			object.put("drug_code", barCode);
			return getEncodeData("DrugScan", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: <删除药箱>
	 * @param serverId
	 * @return
	 */
	public JSONObject onDeleteAssist(String serverId){
		try {
			// Deletes by server_id, the same key onModifyMedicial uses to identify the entry.
			JSONObject object = new JSONObject();
			object.put("server_id", serverId);
			return getEncodeData("MedicineDelete", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * 功能描述: <计划详情接口>
     *
     * @return
     */
    public JSONObject getPlanDetail(String planId, int sourcetype){
    	try {
    		// planId goes under planid, and sourcetype is passed through as an int.
    		JSONObject object = new JSONObject();
    		object.put("planid", planId);
    		object.put("sourcetype", sourcetype);
    		return getEncodeData("PlanDetails", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
    }

    //获取最近更新时间为last_update_time之前的疾病名称
    public JSONObject getDiseaseList(long lastTime){
        try {
            // lastTime is sent as a long under lasttime, the same pattern getPhyList and
            // getMedicineDetail use for their lists.
            JSONObject object=new JSONObject();
            object.put("lasttime",lastTime);
            return getEncodeData("KnowbaseDiseaseList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    //空腹提问
    public JSONObject getQuestionList(int diseaseId) {
        try {
            JSONObject object=new JSONObject();
            // diseaseId is sent under the key tagid.
            object.put("tagid",diseaseId);
            return getEncodeData("KnowbaseTagList", object.toString());
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    //体检检查一览
    public JSONObject getPhyList(long lastTime){
        try {
            JSONObject object=new JSONObject();
            object.put("lasttime",lastTime);
            return getEncodeData("KnowbaseMedExamList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getKeyWords(){
    	return getEncodeData("KnowbaseKeywords", "");
    }
    
    public JSONObject getMyEcardInfo(String thirdParty, String recCode) {
    	try {
    	// Both e-card identifiers pass through as strings.
    	JSONObject object = new JSONObject();
    	object.put("thirdParty", thirdParty);
    	object.put("recCode", recCode);
    	return getEncodeData("MyECardInfo", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
	}

    
    public JSONObject getPublicKeyInfo(String bankCusNum) {
    	try {
    		JSONObject object = new JSONObject();
    		// The bankCusNum argument is sent under thirdParty, the key the other e-card builders
    		// use for the same party.
    		object.put("thirdParty", bankCusNum);
    		return getEncodeData("PublicKeyInfo", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
	}

    public JSONObject getECardOpenResource(String bankCusNum,int type) {
    	try {
    		JSONObject object = new JSONObject();
    		// Same thirdParty key as getPublicKeyInfo, plus a numeric type that selects the
    		// resource.
    		object.put("thirdParty", bankCusNum);
    		object.put("type",type);
    		return getEncodeData("ECardOpenResource", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
	}

    public JSONObject openEcard(OpenECardAccountData data) {
    	try {
    		// Copies seventeen fields of OpenECardAccountData one to one into the body. A field
    		// holding null drops its key. A null data argument throws NullPointerException at the
    		// first field read.
    		JSONObject object = new JSONObject();
    		object.put("thirdParty", data.thirdParty);
    		object.put("eCardType", data.eCardType);
    		object.put("eCardNum", data.eCardNum);
    		object.put("bankCardNum", data.bankCardNum);
    		object.put("realName", data.realName);
    		object.put("address", data.address);
    		object.put("zipCode", data.zipCode);
    		object.put("phoneNum", data.phoneNum);
    		object.put("verificationCode", data.verificationCode);
    		object.put("cardSecret", data.cardSecret);
    		object.put("eCardSecret", data.eCardSecret);
    		object.put("occupationCode", data.occupationCode);
    		object.put("identityCardNum", data.identityCardNum);
    		object.put("validDate", data.validDate);
    		object.put("referral", data.referral);
    		object.put("bankNameCode", data.bankNameCode);
    		object.put("identityId", data.identityId);
    		return getEncodeData("OpenECardAccount", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
	}
 
    public JSONObject getThirdPartyVerificationCode(ThirdPartyVerificationCodeRequestData requestData){
    	try{
    		JSONObject object = new JSONObject();
    		object.put("phoneNum",requestData.phoneNum);
    		object.put("thirdParty",requestData.thirdParty);
    		object.put("type",requestData.type);

			// param is filled only when requestData.param is present, and it is stored as a
			// string, so it appears as escaped text inside the body rather than as a nested
			// object. Without a param, the key is absent.
			JSONObject param = new JSONObject();
			if(requestData.param != null) {
				param.put("payType", requestData.param.payType);
				param.put("amount", requestData.param.amount);
				param.put("promotionId", requestData.param.promotionId);

				object.put("param",param.toString());
			}
    		return getEncodeData("ThirdPartyVerificationCode",object.toString());
    	}catch(JSONException e){
    		throw new RuntimeException(e);
    	}
    }
    
    
    public JSONObject eCardOperate(String thirdParty, int operateType, String eCardNum, String secret, String amount, String transId) {
    	try {
    		// amount and transId are strings here, while getECardTransactionInfo sends transId as
    		// a long. operateType selects the operation.
    		JSONObject object = new JSONObject();
    		object.put("thirdParty", thirdParty);
    		object.put("operateType", operateType);
    		object.put("eCardNum", eCardNum);
    		object.put("secret", secret);
    		object.put("amount", amount);
    		object.put("transId", transId);
    		return getEncodeData("ECardOperate", object.toString());
    	} catch (JSONException e) {
    		throw new RuntimeException(e);
    	}
	}

	//健康档案分类
	public JSONObject getHealthDataNotes() {
		return getEncodeData("HealthDataNotes", "");
	}

	//变更健康档案分类
	public JSONObject updateHdNotes(String id, String notesName, int notesType){
		try {
			// The id argument is sent under serviceId, next to the category name and type.
			JSONObject object = new JSONObject();
			object.put("serviceId", id);
			object.put("notesName", notesName);
			object.put("notesType", notesType);
			return getEncodeData("UpdateHdNotes", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
     * 获取知识库详情页
     *
     * @return
     */
    public JSONObject getDictDetail(int id,int type){
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("type", type);//1、疾病 2、症状， 3、指标 ，4、检查，5、药品，6、指南，7、保健产品，8健康百科，9明星专家，10疾病文章 ,16讨论解答，20科普考试，21谈话聊天，22资讯播报
            return getEncodeData("KnowbaseDetail", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    //空腹提问详情
    public JSONObject getQuestionDetail(int id){
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return getEncodeData("KnowbaseQuestionDetail", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** 功能描述: 知识库搜索接口
     */
    public JSONObject onDictSarch(int pageSize, int pageNo, String keyWord, int type){
        try {
            // keyWord goes under keyword and type under source. The paging keys are camel case,
            // pageSize and pageNo, unlike the lowercase pagesize and pageno in getTaskList.
            JSONObject object = new JSONObject();
            object.put("pageSize", pageSize);
            object.put("pageNo", pageNo);
            object.put("keyword",keyWord);
            object.put("source",type);
            return getEncodeData("KnowbaseQuery", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**BaiDuBinding
     * 功能描述: 推送的绑定和解绑定接口
     * @return
     */

    public JSONObject onBind(String userId, String channelId){
            try {
                // channelId is stored under channelid and userId under userid, the reverse of the
                // parameter order.
                JSONObject obj=new JSONObject();
                obj.put("channelid",channelId);
                obj.put("userid",userId);
                return getEncodeData("BaiDuBinding", obj.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
    }
    /**
     * 功能描述: 返回给服务器推送接口,通知失败或接受成功的标识
     * @return
     */
    public JSONObject onPushMessageResp(String id) {
        try {
            JSONObject obj=new JSONObject();
            // The id argument is sent under the short key ut.
            obj.put("ut",id);
            return getEncodeData("PushMsgResp", obj.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    public JSONObject getTaskType() {
        return getEncodeData("PlanType","");
    }
    public JSONObject getInformationListReques(String categoryId,String updateTime,String type, int count) {
        try {
            // categoryId goes under categoryid, type stays a string, and count is a number.
            JSONObject object = new JSONObject();
            object.put("categoryid", categoryId);
            object.put("updateTime", updateTime);
            object.put("type", type);
            object.put("count", count);
            return getEncodeData("InfoList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    public  JSONObject getInfoCategroyList(String type){
        try {
            JSONObject object = new JSONObject();
            // Builds the same Categorylist body as getInformationReques.
            object.put("type", type);
            return getEncodeData("Categorylist", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getCiNewsByCategroy(String categoryId, int type, int count, String updateTime, String keyWord){
        try {
            // keyWord is sent under title, and type is an int here, while getInformationListReques
            // sends it as a string.
            JSONObject object = new JSONObject();
            object.put("categoryid", categoryId);
            object.put("type", type);
            object.put("count", count);
            object.put("updateTime", updateTime);
            object.put("title", keyWord);
            return getEncodeData("VellatorNews", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public JSONObject getConsultSolveReques(int id,String content,String star,String type,int groupId,int recordId,String label) {
        try {
            // star and type are strings while groupId and recordId are ints. A null content or
            // label drops its key.
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("content", content);
            object.put("groupId", groupId);
            object.put("recordId", recordId);
            object.put("star", star);
            object.put("type", type);
            object.put("label",label);
            return getEncodeData("SolveAdvisory", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);

        }
    }
    public JSONObject getNewUpImgReques(int type,int id,int order,int size,int state,String clientKey,String familyName) {
        // Logs the file name first. In the body, clientKey becomes fileName, size becomes
        // fileSize, and state becomes fileType.
        CLog.e("filename", clientKey);
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("id", id);
            object.put("fileSize", size);
            object.put("fileType", state);
            object.put("fileName", clientKey);
            // extra is added only when type is 28 and familyName is non-empty. Type 28 with a null
            // or "" familyName, or any other type, leaves the key out.
            if(type==28&&!TextUtils.isEmpty(familyName)){
                object.put("extra",familyName);
            }
            // ordernum is left out when order is 0. For example, order 3 sends "ordernum":3, while
            // order 0 sends nothing. getImgUp, by contrast, always sends ordernum 0.
            if (order != 0) {
                object.put("ordernum", order);
            }
            return getEncodeData("ImgUp", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getCheckVerReques(String clientKey) {
        try {
            // clientKey is sent under vercode.
            JSONObject object = new JSONObject();
            object.put("vercode", clientKey);
            return getEncodeData("CheckUp", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getADImageReques(String clientKey) {
        try {
            // clientKey is sent under districttype.
            JSONObject object = new JSONObject();
            object.put("districttype", clientKey);
            return getEncodeData("DistrictImg", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    public JSONObject getActListReques(int pageSize, int pageNo, boolean orderby) {
        try {

            JSONObject object = new JSONObject();
            object.put("pagesize", pageSize);
            object.put("pageno", pageNo);
            object.put("orderby", orderby ? "desc" : "asc");
            // After encoding, the raw parameter object is also put on the returned object under
            // data, replacing any data key already there. The returned object therefore carries
            // the plain parameters in addition to whatever getEncodeData produced.
            JSONObject encodeData = getEncodeData("ActivityListBean", object.toString());
            encodeData.put("data",object);
            return encodeData;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述:获取合作医院列表
     * @return
     */
    public JSONObject getHmoListReques(int pageSize, int pageNo,String areaCode) {
        try {

            // areaCode is sent only when non-empty. With null or "", the body holds just the two
            // camel-case paging keys.
            JSONObject object = new JSONObject();
            object.put("pageSize", pageSize);
            object.put("pageNo", pageNo);
            if (!TextUtils.isEmpty(areaCode)) {
                object.put("areaCode", areaCode);
            }
            return getEncodeData("HmoList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getMyServiceListReques() {
        return getEncodeData("MyServiceList", "");
    }

    public JSONObject getTodayTaskEntity(String taskTime) {
        try {
            // taskTime is sent under tasktime.
            JSONObject object = new JSONObject();
            object.put("tasktime", taskTime);
            return getEncodeData("TodayTask",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public JSONObject getTodayFoodEntity(String dietTime) {
        try {
            // dietTime is sent under diettime. saveFoodNum spells its own time key deittime, so
            // the two spellings differ.
            JSONObject object = new JSONObject();
            object.put("diettime", dietTime);
            return getEncodeData("DietaryAdvice",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public JSONObject getAuthenticationEntity(String phone,int type) {
        try {
            JSONObject object = new JSONObject();
            object.put("mobile", phone);
            object.put("type",type); //1，忘记密码，2，添加亲属，3，修改手机号
            return getEncodeData("Authentication",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getHmoEntity(String scanResult) {
        try {
            JSONObject object = new JSONObject();
            object.put("hmoCode", scanResult);
            return getEncodeData("GetHmoByCode",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }



    public JSONObject getUserAuthEntity(String phone,int type,String verifyCode,String params) {
        try {
            // Adds the verification code under code and a free-form params string to the mobile
            // and type fields that getAuthenticationEntity sends.
            JSONObject object = new JSONObject();
            object.put("mobile", phone);
            object.put("type",type); //1，忘记密码，2，添加亲属，3，修改手机号
            object.put("code",verifyCode);
            object.put("params",params);
            return getEncodeData("UserAuth",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getResetPas(String newPasssord,String token) {
        try {
            // The new password goes with token, which the caller must supply. Nothing here checks
            // either value.
            JSONObject object = new JSONObject();
            object.put("password", newPasssord);
            object.put("token",token);
            return getEncodeData("ResetPas",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getTaskFinish(int taskId,int examId) {
        try {
            // Both ids are ints, sent under taskid and examid.
            JSONObject object = new JSONObject();
            object.put("taskid", taskId);
            object.put("examid", examId);
            return getEncodeData("ComplTask",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public JSONObject saveFoodNum(SaveTodayFoodEntity entity){
        try {
            // Builds two nested levels. Each DietData becomes {"id":...,"data":[...]}, and each
            // Data inside it becomes {"type":...,"recoamo":...}. For example, two diet entries
            // with three data items each give a diet array of two objects, each holding a
            // three-element data array.
            JSONArray dietArray = new JSONArray();
            for (int i = 0; i < entity.diet.size(); i++) {
                JSONObject dietObject = new JSONObject();
                SaveTodayFoodEntity.DietData dietData = entity.diet.get(i);
                dietObject.put("id",dietData.id);
                JSONArray dataArray = new JSONArray();
                for (int j = 0; j < dietData.data.size(); j++) {
                    JSONObject dataObject = new JSONObject();
                    SaveTodayFoodEntity.Data data = dietData.data.get(j);
                    dataObject.put("type",data.type);
                    dataObject.put("recoamo",data.recoamo);
                    dataArray.put(dataObject);
                }
                dietObject.put("data",dataArray);
                dietArray.put(dietObject);
            }
            // The outer object is assembled after the arrays so that diet can be nested as a real
            // array. A null diet list or null data list throws NullPointerException at size(),
            // which the JSONException handler does not catch.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planid",entity.planid);
            jsonObject.put("deittime",entity.deittime);
            jsonObject.put("diet",dietArray);
            return getEncodeData("SaveIntakeamo",jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public String onCreatePlan(PlanDataEntity entity){
        try {
            // Each UserTaskEntity becomes one object in data, in list order, with fourteen keys
            // copied from its getters. An empty task list sends data as [].
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < entity.getData().size(); i++) {
                UserTaskEntity item = entity.getData().get(i);
                JSONObject object = new JSONObject();
                object.put("taskid", item.getTaskid());
                object.put("taskname", item.getTaskname());
                object.put("target", item.getTarget());
                object.put("remindtime", item.getRemindtime());
                object.put("tasktype", item.getTasktype());
                object.put("typename", item.getTypename());
                object.put("timetype", item.getTimetype());
                object.put("exesugge", item.getExesugge());
                object.put("strength", item.getStrength());
                object.put("tasksource", item.getTasksource());
                object.put("exetime", item.getExetime());
                object.put("isupdate", item.getIsupdate());
                object.put("remcontent", item.getRemcontent());
                object.put("pojecttype", item.getProjecttype());
                jsonArray.put(object);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planname",entity.getPlanname());
            jsonObject.put("plandesc",entity.getPlandesc());
            jsonObject.put("sourcetype",entity.getSourcetype());
            jsonObject.put("planlength",entity.getPlanlength());
            jsonObject.put("planid",entity.getPlanid());
            jsonObject.put("starttime",entity.getStarttime());
            jsonObject.put("endtime",entity.getEndtime());
            jsonObject.put("pubtime",entity.getPubtime());
            jsonObject.put("state",entity.getState());
            jsonObject.put("type",entity.getType());
            // charge is read through entity.getDiet(), so a plan whose diet is null throws
            // NullPointerException here. The JSONException handler does not catch that exception.
            jsonObject.put("charge",entity.getDiet().getCharge());
            jsonObject.put("data",jsonArray);
            JSONObject encodeData = getEncodeData("CreatePplan", jsonObject.toString());
            // Unlike every other builder, this returns the encoded object's JSON text rather than
            // the JSONObject itself.
            return encodeData.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    //图片报告详情
    public JSONObject getPictureReportDetail(int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id",id);
            return getEncodeData("ImgPhyExamDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject deleteImages(ArrayList<Integer> selectedList) {
        try {
            // Each selected id becomes {"id":n}. For example, ids 5 and 9 give
            // {"ids":[{"id":5},{"id":9}]}, and an empty list sends ids as an empty array.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < selectedList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("id",selectedList.get(i));
                jsonArray.put(object);
            }
            JSONObject object = new JSONObject();
            object.put("ids",jsonArray);
			JSONObject encodeData = getEncodeData("DelPhyExamImg", object.toString());
			// The encoded result is logged through CLog before it is returned.
			CLog.e("hhh", encodeData.toString());
			return encodeData;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject onStopPlan(String planId) {
        try {
            JSONObject object = new JSONObject();
            object.put("planid",planId);
            return getEncodeData("StopPlan", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public JSONObject getExaminationPhotosReques(int orderBy) {
        try {
            JSONObject object = new JSONObject();
            // orderBy is an int here, while several other builders send orderby as the string desc
            // or asc.
            object.put("orderby",orderBy);
            return getEncodeData("ImgPhyExamReport", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getExaminationDeleteReportReques(String clientKey) {
    	try {
            JSONObject object = new JSONObject();
            // clientKey is sent under id.
            object.put("id",clientKey);
            return getEncodeData("DelImgPhyExam", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject sendPointsNoticeReques(int projrctId, String hmoId) {
        try {
            // projrctId is sent as businType and hmoId as serviceid. The one-argument overload
            // below calls the same action without serviceid.
            JSONObject object = new JSONObject();
            object.put("businType", projrctId);
            object.put("serviceid", hmoId);
            return getEncodeData("PointsNotice", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject sendPointsNoticeReques(int projrctId) {
        try {
            JSONObject object = new JSONObject();
            // Same action as the two-argument overload, but the body carries businType alone.
            object.put("businType", projrctId);
            return getEncodeData("PointsNotice", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

	public JSONObject getUserInfo() {
		return getEncodeData("UserInfo", "");
	}

	public JSONObject getImgUp(int type,String fileName,int id) {
		try {
            // A fixed form of getNewUpImgReques: fileSize and ordernum are always 0 and fileType
            // is always 1. Only type, fileName and id come from the caller.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("fileName", fileName);
            object.put("id", id);
			object.put("fileSize",0);
			object.put("ordernum",0);
			object.put("fileType",1);
            return getEncodeData("ImgUp", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
	public JSONObject getDeviceList(int optType,String personId,int deviceType){
			try {
				// optType goes under optype, while personId and deviceType keep their own names.
				JSONObject object = new JSONObject();
				object.put("optype", optType);
				object.put("personId", personId);
				object.put("deviceType",deviceType);
				return getEncodeData("DeviceList", object.toString());
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
	}


	public JSONObject getMemberList() {
		return getEncodeData("MemberList", "");
	}
	// api接口参数
	public JSONObject getParameterEntity30() {
		return getEncodeData("ApiParameter43", "");
	}
	

	// 健康风险
	public JSONObject getHealthRisk() {
		return getEncodeData("RiskPrompt", "");
	}

	/**
	 * 功能描述: <绑定身份证接口>
	 *
	 * @param safeCode
	 * @param realtName
	 * @return
	 */
	public JSONObject setRealtName(String safeCode, String realtName) {
		try {
			// safeCode is sent under code, next to realtName.
			JSONObject object = new JSONObject();
			object.put("code", safeCode);
			object.put("realtName", realtName);
			return getEncodeData("SetRealtName", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 功能描述: <完整注册新增添加的一些登录必填项>
	 * @param nickName
	 * @param birthday
	 * @param code
	 * @param realtName
	 * @param sex
	 * @param height
	 * @return
	 */
	public JSONObject getFriendRegister(String nickName, String birthday, String code,
										String realtName, int sex, int height) {
        try {
            // Uses the same nickname, birth, realtName, sex and height keys as getUerInfoReques,
            // plus the verification code under code.
            JSONObject object = new JSONObject();
            object.put("nickname", nickName);
            object.put("birth", birthday);
			object.put("realtName",realtName);
            object.put("sex", sex);
            object.put("height", height);
            object.put("code", code);
            return getEncodeData("FriendRegister", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

//	关注好友共同参与
	public JSONObject getAttention(int type,String personid) {
		try {
			// type goes under optype.
			JSONObject object = new JSONObject();
			object.put("optype", type);
			object.put("personid", personid);
			return getEncodeData("Attention", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

//	解绑
	public JSONObject getUnAttention(String relateid) {
		try {
			// relateid alone identifies the member for UnMember.
			JSONObject object = new JSONObject();
			object.put("relateid", relateid);
			return getEncodeData("UnMember", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 服务介绍接口
	 */
	public JSONObject getServiceIntroduction(String serverId) {
		try {
			JSONObject object = new JSONObject();
			// The serverId argument is sent under serviceId.
			object.put("serviceId", serverId);
			return getEncodeData("ServiceIntrod30", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 服务回顾接口
	 */
	public JSONObject getServiceDocumentary(int queryTime, int pageSize, String serviceId) {
		try {
			// queryTime is an int here, while getPersonalConversation sends a long under the same
			// key.
			JSONObject object = new JSONObject();
			object.put("queryTime", queryTime);
			object.put("pageSize", pageSize);
			object.put("serviceId", serviceId);
			return getEncodeData("ServiceList", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 健康管家专属对话接口
	 */
	public JSONObject getPersonalConversation(long queryTime, int pageSize, int type, String serviceId, int consultId, String recordId) {
		// Logs all arguments through CLog first. In the body that follows, pageSize is sent under
		// the lowercase pagesize, unlike the pageSize key in getServiceDocumentary.
		CLog.e("ConsultList30", "queryTime = " + queryTime + "  pageSize=" + pageSize + "  type=" + type + "  serviceId=" + serviceId + "  consultId=" + consultId + "  recordId=" + recordId);
		try {
			JSONObject object = new JSONObject();
			object.put("queryTime", queryTime);
			object.put("pagesize", pageSize);
			object.put("type", type);
			object.put("serviceId", serviceId);
			object.put("consultId", consultId);
			object.put("recordId",recordId);
			return getEncodeData("ConsultList30", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 修改后服务的变更接口
	 */
	public JSONObject getModifyMyService(String serviceId) {
		try {
			JSONObject object = new JSONObject();
			object.put("serviceId", serviceId);
			return getEncodeData("ModifyMyService", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 开通免费服务接口(第一次参加団医院体验服务)
	 */
	public JSONObject getOpenFreeService(String hmoId) {
		try {
			JSONObject object = new JSONObject();
			object.put("hmoId", hmoId);
			return getEncodeData("OpenService", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: sota入口接口
	 */
	public JSONObject getMsgList(long msgId, int msgType, long content, String cooperationCorpId) {
		try {
			// The keys do not match the parameter names. msgId is sent as ansid, msgType as
			// dotype, the long content as storyid, and cooperationCorpId as value.
			JSONObject object = new JSONObject();
			object.put("ansid", msgId);
			object.put("dotype", msgType);
			object.put("storyid", content);
			object.put("value", cooperationCorpId);
			return getEncodeData("Sota", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** 
	* 功能描述: 获取所有医生团队列表
	*@return
	*/
	public JSONObject getFindDoctorList(){
		return getEncodeData("DoctorGroupQuery40", "");
	}

	/**
	 * 功能描述: 获取我的合作医院的医生团队列表
	 *@param cooperationCorpId
	 *@return
	 */
	public JSONObject getFindMyPositiveDoctorList(String cooperationCorpId){
        try {
            // Sends only hmoId to HmoDoctorGroupList. getProjectManagerList calls the same action
            // with specialId added.
            JSONObject object = new JSONObject();
            object.put("hmoId", cooperationCorpId);
            return getEncodeData("HmoDoctorGroupList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}

    public JSONObject getAskDoctorList() {
        return getEncodeData("DoctorGroupHome", "");
    }

    public JSONObject consultWithdraw(long consultId, long replyId) {
		try {
			// Both ids are longs, so they are written as JSON numbers at full width.
			JSONObject object = new JSONObject();
			object.put("consultId", consultId);
			object.put("replyId", replyId);
			return getEncodeData("WithdrawConsult", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
    }

    /**
	 * 功能描述: 我的医生团队
	 */
	public JSONObject getMyDoctorGroup(String cooperationCorpId) {
		try {
			JSONObject object = new JSONObject();
			object.put("hmoId", cooperationCorpId);
			return getEncodeData("MyDoctorGroup50", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 功能描述: 医生服务历史列表
	 */
	public JSONObject getDoctorServiceHistory(int pageNo, int pageSize) {
		try {
			// The paging keys are camel case, pageNo and pageSize.
			JSONObject object=new JSONObject();
			object.put("pageNo", pageNo);
			object.put("pageSize",pageSize);
			return getEncodeData("DoctorServiceHistory", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getECardTransactionList(String thirdParty, int type, int pageNo, int pageSize) {
		try {
			// thirdParty and type choose the account and kind of transaction, with camel-case
			// paging.
			JSONObject object=new JSONObject();
			object.put("thirdParty", thirdParty);
			object.put("type", type);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			return getEncodeData("ECardTransactionList", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getMySpecialManage(int pageNo, int pageSize, String hmoId) {
		try {
			// Camel-case paging plus hmoId.
			JSONObject object=new JSONObject();
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("hmoId", hmoId);
			return getEncodeData("MySpecialManage", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 我的健康计划详情
	 */
	public JSONObject getSpecialManageDetail(int id) {
		try {
			JSONObject object=new JSONObject();
			object.put("id", id);
			return getEncodeData("SpecialManageDetail", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getECardTransactionInfo(String thirdParty, long transId) {
		try {
			// transId is a long here, unlike the string transId in eCardOperate.
			JSONObject object=new JSONObject();
			object.put("thirdParty", thirdParty);
			object.put("transId", transId);
			return getEncodeData("ECardTransactionInfo", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getHealthInterveneStaInfo(String hmoId) {
		try {
			JSONObject object=new JSONObject();
			object.put("hmoId", hmoId);
			return getEncodeData("HealthInterveneStaInfo", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: health-manager/DoctorGroupView 有对应的serviceItemId的查询接口
	 */
	public JSONObject getDoctorGroupView(String serviceId) {
		try {
			// Calls DoctorGroupView35, while getDoctorTeamIntroductionList sends the same
			// serviceId body to DoctorGroupView.
			JSONObject object = new JSONObject();
			object.put("serviceId", serviceId);
			return getEncodeData("DoctorGroupView35", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 删除工作组
	 */
	public JSONObject delWorkGroup(String groupId) {
		try {
			JSONObject object = new JSONObject();
			object.put("groupId", groupId);
			return getEncodeData("DelWorkGroup", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getPersonalityCustomizationList(String rptId, String type, String childType) {
		try {
			// type and childType are strings in this builder and the next two, so they are written
			// quoted. getCustomTaskList sends the same keys as ints.
			JSONObject object = new JSONObject();
			object.put("rptid", rptId);
			object.put("type",type);
			object.put("child_type",childType);
			return getEncodeData("Personalized", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 功能描述: 复查建议
	 * @param rptId 报告id
	 * @param type type
	 * @return null
	 */
	public JSONObject getRecheckSuggest(String rptId, String type, String childType) {
		try {
			// Same body as getPersonalityCustomizationList, sent to PersonalizedRecheck.
			JSONObject object = new JSONObject();
			object.put("rptid", rptId);
			object.put("type",type);
			object.put("child_type",childType);
			return getEncodeData("PersonalizedRecheck", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getAcceptRecheck(String rptId, String type, String childType) {
		try {
			// Same body again, sent to AcceptRecheck.
			JSONObject object = new JSONObject();
			object.put("rptid", rptId);
			object.put("type",type);
			object.put("child_type",childType);
			return getEncodeData("AcceptRecheck", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}


    /**
     * 功能描述: 我的健康方案,电子档案里点进去用
     * 1血糖分析
     * 2心脑血管风险 3脂肪肝风险 6体检分析 9肿瘤风险分析
     * 14营养营养分析 15运动分析 16中医体质 17职业风险 18综合分析
     * 26健康大美项目
     * @param type
     * @param childType
     */
    public JSONObject getCheckReportEntity(int type, int childType,int itemType,String rptId,String hmoId) {
        try {
            // itemType goes under type_flag and rptId under rpt_id, yet another spelling of the
            // report id alongside rptId and rptid.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("child_type", childType);
            object.put("type_flag", itemType);
            object.put("rpt_id", rptId);
            object.put("hmoId", hmoId);
            return getEncodeData("MyRpt30", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * 功能描述: 我的医生团队的医生团队简介,可通过类型serviceItemId区分不同医生团队
	 * @return null
	 */
	public JSONObject getDoctorTeamIntroductionList(String serviceId) {
		try {
			JSONObject object = new JSONObject();
			object.put("serviceId", serviceId);
			return getEncodeData("DoctorGroupView", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

    public JSONObject getUserPurpose(String itemkey) {
        try {
            // itemkey is sent under type.
            JSONObject object = new JSONObject();
            object.put("type",itemkey);
            return getEncodeData("UserPurpose", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

	public JSONObject getAlarmClockList() {
		// Passes the text {}, an empty JSON object, as the parameters, while most parameterless
		// builders pass an empty string.
		return getEncodeData("MyAlarmClock", "{}");
	}

    public JSONObject getMedicineDetail(long lastTime) {
        try {
            JSONObject object=new JSONObject();
            object.put("lasttime",lastTime);
            return getEncodeData("KnowbaseDrugList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getAddRelationshipList(String relateName, String userName) {
        try {
            // relateName comes first in the signature but userName is put first. Key order has no
            // meaning in a JSON object, so only the names matter.
            JSONObject object=new JSONObject();
            object.put("userName",userName);
            object.put("relateName",relateName);
            return getEncodeData("addRelation", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    public JSONObject setRelationInfoReques(String clientKey, String userName, String name, int sex,
                                            String birthday, String height, final String relateName, String optType) {
        try {
            // clientKey is the related person's id, sent under relateid, and sex is sent as
            // gender. height and optType stay strings.
            JSONObject object = new JSONObject();
            object.put("relateid", clientKey);
            object.put("name", name);
            object.put("gender", sex);
            object.put("birth", birthday);
            object.put("height", height);
            object.put("relateName", relateName);
            object.put("optType", optType);
            JSONObject encodeData = getEncodeData("UpdateRelation", object.toString());
            // The encoded result is logged at error level before it is returned.
            Log.e("user", encodeData.toString());
            return encodeData;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public JSONObject getRelationInfoReques(String relatedId) {
        try{
            JSONObject object=new JSONObject();
            object.put("relateid", relatedId);
            return getEncodeData("FamilyInfo", object.toString());
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    public JSONObject getFinishCourseStatus(String id){
        try{
            // id is sent under courseId.
            JSONObject object=new JSONObject();
            object.put("courseId", id);
            return getEncodeData("StopCourse", object.toString());
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 签到接口
     *
     * @return
     */
    public JSONObject getHmoSign(String hmoId) {
        try {
            JSONObject object = new JSONObject();
            object.put("hmoId", hmoId);
            return getEncodeData("HmoSign", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 健康卡/处方卡详情
     */
    public JSONObject getHealthCardInfo(String clientKey) {
        try {
            // clientKey is the card id, sent under cardId.
            JSONObject object = new JSONObject();
            object.put("cardId", clientKey);
            return getEncodeData("HealthCard43", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 健康卡激活接口
     */
    public JSONObject getHealthCardActivation(String cardId) {
        try {
            JSONObject object = new JSONObject();
            object.put("cardId", cardId);
            return getEncodeData("HealthActivate", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 了解更多健康卡列表
     */
    public JSONObject getMoreHealthCardList(int pageNo,String hmoId) {
        try {
            // The page size is fixed at 20 and the order at desc, with lowercase paging keys. Only
            // the page number and hmoId vary.
            JSONObject object = new JSONObject();
            object.put("hmoId", hmoId);
            object.put("pageno", pageNo);
            object.put("pagesize", 20);
            object.put("orderby", "desc");
            return getEncodeData("HealthGoods43", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getShareBaseDataList() {
        return getEncodeData("ShareCopy", "");
    }


    /**
     * 功能描述: 首页底部 不同类型对应不同活动列表
     */
    public JSONObject getActionList(String orgId, int pageNum) {
        try {
            // pageSize is the string "20", so it is written quoted, while the ranking builders
            // below send the number 20. orgId goes under entId, as in every enterprise activity
            // builder.
            JSONObject object = new JSONObject();
            object.put("entId", orgId);
            object.put("pageNo", pageNum);
            object.put("pageSize", "20");
            return getEncodeData("EntActivityList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 健康俱乐部首页
     */
    public JSONObject getCompanyActionDetail(String orgId, int dataType) {
        try {
            // dataType is passed through as an int next to entId.
            JSONObject object = new JSONObject();
            object.put("entId", orgId);
            object.put("dataType", dataType);
            return getEncodeData("EntActHome", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** 
    * 功能描述: 我的俱乐部数据
    *@param orgId
    *@return
    */
    public JSONObject getMyActionList(String orgId) {
        try {
            JSONObject object = new JSONObject();
            object.put("entId", orgId);
            return getEncodeData("MyEntActivityList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 企业今日排行
     */
    public JSONObject getTodayRanking(String orgId, int pageNum) {
        try {
            // The page size is fixed at the number 20.
            JSONObject object = new JSONObject();
            object.put("entId", orgId);
            object.put("pageNo", pageNum);
            object.put("pageSize", 20);
            return getEncodeData("TodayStepsRank", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 活动详情数据
     */
    public JSONObject getActionDetail(String orgId, long activityId) {
        try {
            JSONObject object = new JSONObject();
            // activityId is a long, sent under actId.
            object.put("actId", activityId);
            object.put("entId", orgId);
            return getEncodeData("EntActivityDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getEnrollTeamDetail(String orgId, long activityId, int type, long teamId) {
        try {
            // Same four keys as getChartPKDetail, but sent to GroupDetails instead of
            // ActivityRanking.
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("entId", orgId);
            object.put("teamId", teamId);
            object.put("dataType", type);
            return getEncodeData("GroupDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 未参加活动详情--参加团队详情
     */

    public JSONObject getActionTeamDetail(String orgId, long activityId, int pageNo) {
        try {
            // Lists teams page by page with a fixed page size of 20.
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("entId", orgId);
            object.put("pageNo", pageNo);
            object.put("pageSize", 20);
            return getEncodeData("GroupList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 首页底部活动类型对应不同排行榜界面
     */
    public JSONObject getChartPKDetail(String orgId, long activityId, int type, long teamId) {
        try {
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("entId", orgId);
            object.put("teamId", teamId);
            object.put("dataType", type);
            return getEncodeData("ActivityRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 活动详情今日排行
     */
    public JSONObject getTodaySportDetail(String orgId, long activityId, int pageNo) {
        try {
            // The today and total ranking builders differ only in action name. Their team variants
            // add teamId.
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("entId", orgId);
            object.put("pageNo", pageNo);
            object.put("pageSize", 20);
            return getEncodeData("ActivityTodaySportRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 活动详情总排行
     */

    public JSONObject getTotalSportDetail(String orgId, long activityId, int pageNo) {
        try {
            // Same body as getTodaySportDetail, sent to the total ranking action.
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("entId", orgId);
            object.put("pageNo", pageNo);
            object.put("pageSize", 20);
            return getEncodeData("ActivityTotalSportRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 活动详情今日排行(团队排行)
     */
    public JSONObject getTeamTodaySportDetail(String orgId, long activityId, int pageNo, long teamId) {
        try {
            // Team version of the today ranking: the same keys plus teamId.
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("entId", orgId);
            object.put("teamId", teamId);
            object.put("pageNo", pageNo);
            object.put("pageSize", 20);
            return getEncodeData("ActivityTodayTeamSportRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 活动详情总排行（团队排行）
     */
    public JSONObject getTeamTotalSportDetail(String orgId, long activityId, int pageNo, long teamId) {
        try {
            // Team version of the total ranking. Key order in the source makes no difference to
            // the JSON object.
            JSONObject object = new JSONObject();
            object.put("actId", activityId);
            object.put("teamId", teamId);
            object.put("entId", orgId);
            object.put("pageNo", pageNo);
            object.put("pageSize", 20);
            return getEncodeData("ActivityTotalTeamSportRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 立即加入自定义小组(加入自定义团队)
     */
    public JSONObject getEnrollTeam(String orgId, long activityId, long teamId) {
        try {
            // Joining and quitting (getDisenrollTeam) send identical bodies of teamId, entId and
            // actId and differ only in action name.
            JSONObject object = new JSONObject();
            object.put("teamId", teamId);
            object.put("entId", orgId);
            object.put("actId", activityId);
            return getEncodeData("AddSportGroup", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 退出自定义团队
     */

    public JSONObject getDisenrollTeam(String orgId, long activityId, long teamId) {
        try {
            JSONObject object = new JSONObject();
            object.put("teamId", teamId);
            object.put("actId", activityId);
            object.put("entId", orgId);
            return getEncodeData("QuitSportGroup", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 团队成员列表
     */
    public JSONObject getEnrollTeamMemberListDetail(String orgId, long groupId, int pageNo, long teamId) {
        try {
            // Both groupId and teamId are sent, with the page size fixed at 20.
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("pageNo", pageNo);
            object.put("entId", orgId);
            object.put("teamId", teamId);
            object.put("pageSize", 20);
            return getEncodeData("GroupUserList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 个人趋势历史数据
     */

    public JSONObject getPersonChartDetail(String orgId, long actId, long teamId, String personId) {
        try {
            // personId picks the member, within the given activity and team, whose history is
            // requested.
            JSONObject object = new JSONObject();
            object.put("actId", actId);
            object.put("entId", orgId);
            object.put("teamId", teamId);
            object.put("personId", personId);
            return getEncodeData("ActivityUserDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 团队总排名
     */

    public JSONObject getTotalMarking(String orgId, long teamId, int pageNo) {
        try {
            // Pages through the ranking with the page size fixed at 20. getTodayMarking sends the
            // same body to GroupTodayRanking.
            JSONObject object = new JSONObject();
            object.put("teamId", teamId);
            object.put("pageNo", pageNo);
            object.put("entId", orgId);
            object.put("pageSize", 20);
            return getEncodeData("GroupTotalRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 团队今日排名
     */

    public JSONObject getTodayMarking(String orgId, long teamId, int pageNo) {
        try {
            JSONObject object = new JSONObject();
            object.put("teamId", teamId);
            object.put("entId", orgId);
            object.put("pageNo", pageNo);
            object.put("pageSize", 20);
            return getEncodeData("GroupTodayRanking", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 点击了解更多员工运动数据
     */
    public JSONObject getUserTrendDetail(String personId, String orgId, int dateRange) {
        try {
            // dateRange is an int passed through without a range check.
            JSONObject object = new JSONObject();
            object.put("personId", personId);
            object.put("entId", orgId);
            object.put("dateRange", dateRange);
            return getEncodeData("EntUserDetails", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 给我点赞的同事列表
     */
    public JSONObject getThumbsUpOfFriendList(String orgId) {
        try {
            JSONObject object = new JSONObject();
            object.put("entId", orgId);
            return getEncodeData("EmpListGiveMeThumbsUp", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 给好友点赞
     */
    public JSONObject getThumbsUp(String orgId, String friendId, String isLike) {
        try {
            // friendId goes under targetPersonId, and isLike, a string, goes under thumbsFlag, so
            // the flag is written quoted.
            JSONObject object = new JSONObject();
            object.put("entId", orgId);
            object.put("targetPersonId", friendId);
            object.put("thumbsFlag", isLike);
            return getEncodeData("SetThumbsupFlag", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 默认推荐设备列表
     */
    public JSONObject getDefaultRecommendDevice() {
        return getEncodeData("RecommendDeviceList", "");
    }

    /**
     * 功能描述: 历史健康卡
     */
    public JSONObject getHistoryHealthCard(){
        return getEncodeData("HealthCardHisList","");
    }

    /**
     * 功能描述: 历史健康卡详情
     */
    public JSONObject getHistoryHealthCardDetail(String cardId) {
        try {
            JSONObject object = new JSONObject();
            object.put("cardId", cardId);
            return getEncodeData("HealthCardHisDetail", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 快速就诊发起咨询服务接口
     */
    public JSONObject getQuickDoctorService(String cardId, String serviceItemId) {
        try {

            // cardId and serviceItemId are sent together for HealthCardGroup.
            JSONObject object = new JSONObject();
            object.put("cardId", cardId);
            object.put("serviceItemId", serviceItemId);
            return getEncodeData("HealthCardGroup", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 云健康二维码扫描
     */
    public JSONObject getScannerResult(int codeType, String result, String personId) {
        try {
            // The scanned text goes under codeStr, alongside codeType and personId.
            JSONObject object = new JSONObject();
            object.put("codeType", codeType);
            object.put("codeStr", result);
            object.put("personId", personId);
            return getEncodeData("VellatorScan", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: 推荐健康方案
     */
    public JSONObject getEntity() {
        return getEncodeData("RecommHealthEval", "");
    }

    public JSONObject getStepDataSourceReq() {
		return getEncodeData("StepDataSource", "");
	}

    public JSONObject getBloodSugerDeviceList(int type, String personId) {
        try {
            // type is sent as deviceType, so any device type can be requested here.
            JSONObject object = new JSONObject();
            object.put("personId", personId);
            object.put("deviceType", type);
            return getEncodeData("DeviceListWithType", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getConsultForPhoneApplyList(String consultId, String relationId,String serviceId, int type) {
        try {
            // Of the four values passed through, type is the only number.
            JSONObject object = new JSONObject();
            object.put("consultId", consultId);
            object.put("relationId", relationId);
            object.put("serviceId", serviceId);
            object.put("type", type);
            return getEncodeData("TelConsultQuery", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject saveConsultForPhoneApply(String consultId, String recordId, String date, String disease, String desc, String time) {
        try {
            JSONObject object = new JSONObject();
            object.put("consultId", consultId);
            object.put("recordId", recordId);
            // date and time are joined with a comma into one datetime value. For example, day D
            // and time T give "D,T", and a null time gives "D,null" because string concatenation
            // prints null.
            object.put("datetime", date + "," + time);
            object.put("disease", disease);
            object.put("desc", desc);
            return getEncodeData("TelConsultSave", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

	public JSONObject remindDoctor(String consultId) {
		try {
			JSONObject object = new JSONObject();
			// consultId is sent under personServiceId.
			object.put("personServiceId", consultId);
			return getEncodeData("RemindDoctor", object.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

    /** 
    * 功能描述: 根据合作hmo_id和项目id获取项目经理列表
    * @param cooperationCorpId hmo_id
    * @param serviceItemId 项目id
    * @return json对象
    */
    public JSONObject getProjectManagerList(String cooperationCorpId, String serviceItemId) {
        try {
            JSONObject object = new JSONObject();
            // serviceItemId goes under specialId. That key is the only difference from
            // getFindMyPositiveDoctorList.
            object.put("specialId", serviceItemId);
            object.put("hmoId", cooperationCorpId);
            return getEncodeData("HmoDoctorGroupList", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getHealthCardList(int pageNo,int type) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageNo",pageNo);
            object.put("pageSize", 5);
            // A negative type, such as -1, leaves state out, while 0 and above are sent as state.
            // The page size is fixed at 5.
            if(type > -1){
                object.put("state",type);
            }
            return getEncodeData("MyHealthCards",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getMyHealthCardInfo() {
        return getEncodeData("MyHealthCard","");
    }

    public JSONObject getMyAnalysis() {
        return getEncodeData("MyAnalysis","");
    }

    public JSONObject getHealthToolsList(String cooperationCorpId) {
        try {
            // cooperationCorpId is sent under hmoId.
            JSONObject object = new JSONObject();
            object.put("hmoId", cooperationCorpId);
            return getEncodeData("HealthToolsList",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getHealthToolsSort(String hmoId,List<HealthToolsListEntity.HealthTools.AppItem> sortList) {
        // Each AppItem contributes its id and orderNum fields, in list order, under
        // healthtoolsOrders. The list is not re-sorted here; orderNum values are sent as they are,
        // and an empty list sends an empty array.
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < sortList.size(); i++) {
                JSONObject object2 = new JSONObject();
                object2.put("id", sortList.get(i).id);
                object2.put("orderNum", sortList.get(i).orderNum);
                jsonArray.put(object2);
            }
            object.put("hmoId", hmoId);
            object.put("healthtoolsOrders", jsonArray);
            return getEncodeData("HealthToolsSort",object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONObject getMyServiceList() {
        return getEncodeData("MyService50","");
    }

    public JSONObject getHotSearch() {
        return getEncodeData("VellatorNewsHotSearch","");
    }

    public JSONObject getEvaluationTagList() {
        return getEncodeData("DoctorAssessmentLabel","");
    }

    public JSONObject getHealthReportUrl(String rptId) {
        try {
            JSONObject object = new JSONObject();
            object.put("rptId", rptId);
            return getEncodeData("BdjkRptPdf", object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
