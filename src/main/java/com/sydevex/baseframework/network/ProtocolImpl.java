/*
 * Turns app-level calls into server round trips. Each public method asks HttpJsonRequesProxy for a
 * request body, posts it through the shared HttpUtil to HealthApplication.getHostURL(), and parses
 * the reply text with JsonUtil into an entity class. Failures are never thrown to callers: an
 * exception from HttpUtil is printed and leaves the response null, and the entity methods then
 * return null, so null stands for either a thrown error or a null reply. A few methods send files
 * through HttpUtil's upload calls instead, two only delegate downloads, and getParameterEntity30
 * also stores the raw reply in HealthApplication.mAPPCache. Within this class the methods share no
 * state besides the httpUtil field.
 */
package com.sydevex.baseframework.network;

import android.content.Context;
import android.util.Log;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ActEntity;
import com.sydevex.baseframework.entity.AddRelationshipEntity;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.AskDoctorEntity;
import com.sydevex.baseframework.entity.AuthenticationEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.BloodSugarDeviceListEntity;
import com.sydevex.baseframework.entity.BodySignEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.BootEntity;
import com.sydevex.baseframework.entity.ChangeCityEntity;
import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.entity.CheckUpdataEntity;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.entity.CreatePlanResultEntity;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.sydevex.baseframework.entity.DoctorTeamIntroductionEntity;
import com.sydevex.baseframework.entity.DrugEntity;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.sydevex.baseframework.entity.EvaluationTagEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationListEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.sydevex.baseframework.entity.FindHmoEntity;
import com.sydevex.baseframework.entity.FindMyPositiveDoctorEntity;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;
import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.entity.HealthNoRiskEntity;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.entity.HealthReportEntity;
import com.sydevex.baseframework.entity.HealthRiskEntity;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HealthToolsSortEntity;
import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.entity.HmoEntity;
import com.sydevex.baseframework.entity.HotSearchEntity;
import com.sydevex.baseframework.entity.InfoCategoryEntity;
import com.sydevex.baseframework.entity.InformationEntity;
import com.sydevex.baseframework.entity.InformationListEntity;
import com.sydevex.baseframework.entity.KeyWordsEntity;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.entity.MsgDetailEntity;
import com.sydevex.baseframework.entity.MsgEntity;
import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.MyHealthCardEntity;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.entity.MyServiceListEntity;
import com.sydevex.baseframework.entity.MySpeciaManagementListEntity;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.OpenECardEntity;
import com.sydevex.baseframework.entity.OpenServiceBean;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.PlanDetailEntity;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.entity.PublicKeyInfoEntity;
import com.sydevex.baseframework.entity.PushRefreshEntity;
import com.sydevex.baseframework.entity.QuestionEntity;
import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.entity.RecommendDeviceEntity;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.RelationHomeEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.sydevex.baseframework.entity.RptGeneDetailEntity;
import com.sydevex.baseframework.entity.SaveTodayFoodEntity;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.entity.ServiceInfoEntity;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.entity.SportRecordRequestData;
import com.sydevex.baseframework.entity.SportRecordResultEntity;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.entity.SysNoticeEntity;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.util.http.DownloadProgressListener;
import com.sydevex.baseframework.util.http.HttpUtil;
import com.sydevex.baseframework.util.http.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * http返回解析
 */
public class ProtocolImpl {

    /**
     * Read once, when the instance is constructed; every request, upload and download method below
     * goes through this one HttpUtil reference, so swapping the transport means changing only this
     * initializer.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Instances come from the Singlton helper keyed by this class rather than from a constructor
     * call, so callers reach the protocol layer through this method; the httpUtil initializer runs
     * whenever an instance is constructed.
     */
    public static ProtocolImpl getInstance() {
        return Singlton.getInstance(ProtocolImpl.class);
    }


    /**
     * Requests the item form of an examination result with form type 0 and parses it as
     * ExaminationListDetailEntity. The two methods that follow use the same proxy builder with
     * types 1 and 2 but expect different reply shapes, so each type number must stay paired with
     * its entity class. Returns null if the send throws or yields no reply; the reply is logged
     * only after that check.
     */
    public ExaminationListDetailEntity getExaminationReportItemFormByType0(String resultId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(0, resultId);
        String response = null;
        try {
            // Any exception in this block, including one from serializing the body, is caught and
            // printed, which leaves response null and leads to the early return below instead of a
            // crash in the caller.
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning here keeps CLog and JsonUtil.parse from ever being handed a null reply;
        // callers must treat null as a failed round trip.
        if (response == null) {
            return null;
        }
        CLog.e("ExaminationListDetailEntity", response);
        return JsonUtil.parse(response, ExaminationListDetailEntity.class);

    }

    /**
     * Uses form type 1 and parses ExaminationTxtDetailEntity; its reply log shares a tag with the
     * type 2 method, so both kinds appear under the same tag.
     */
    public ExaminationTxtDetailEntity getExaminationReportItemFormByType1(String resultId) {
        //纯文本体检报告
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(1, resultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("ExaminationListDetailRelativeEntity", response);
        return JsonUtil.parse(response, ExaminationTxtDetailEntity.class);
    }

    /**
     * Form type 2 variant, parsed into ExaminationListDetailRelativeEntity; apart from the type
     * argument and the target class it follows the same path as the two methods above.
     */
    public ExaminationListDetailRelativeEntity getExaminationReportItemFormByType2(String resultId) {
        //关联体检报告
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyExamItemFormReques(2, resultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("ExaminationListDetailRelativeEntity", response);
        return JsonUtil.parse(response, ExaminationListDetailRelativeEntity.class);
    }

    /**
     * Fetches the examination report list with a request that takes no arguments and parses
     * ReportListEntity, the same class getExaminationPhotos returns for its paged photo list. Null
     * on a thrown send or missing reply; nothing is logged.
     */
    public ReportListEntity getExaminationReport() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationReportReques();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, ReportListEntity.class);
    }

    /**
     * Fetches the health report and parses HealthReportEntity, logging the raw reply first when
     * one arrives.
     */
    public HealthReportEntity getHealthReport() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthReportReques();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getHealthReport", response);
        return JsonUtil.parse(response, HealthReportEntity.class);
    }

    /**
     * Pages through the details of one report: rptId, pageIndex and pageSize are handed unchanged
     * to the proxy, so the paging base and limits are whatever the builder and server define.
     * Returns RptGeneDetailEntity, or null when the round trip fails.
     */
    public RptGeneDetailEntity getRptGeneDetails(String rptId, int pageIndex, int pageSize) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRptGeneDetails(rptId, pageIndex, pageSize);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, RptGeneDetailEntity.class);
    }

    /**
     * Loads the examination item catalogue into ExaminationListEntity; no arguments, no logging,
     * null on failure.
     */
    public ExaminationListEntity getExaminationItems() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationItems();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, ExaminationListEntity.class);
    }

    /**
     * Loads the raw examination details for one reportID into ReportDetailEntity, logging the
     * reply through CLog.log rather than CLog.e.
     */
    public ReportDetailEntity getPrimitivePhyExamDetails(String reportID) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPrimitivePhyExamDetails(reportID);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getPrimitivePhyExamDetails", response);
        return JsonUtil.parse(response, ReportDetailEntity.class);
    }

    /**
     * Sends the old and new password through the proxy's change-password builder and returns only
     * the generic BaseEntity; neither the request nor the reply is logged here, unlike many calls
     * in this class that print their request body.
     */
    public BaseEntity changePsw(String oldPsw, String newPsw) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getChangePWDReques(oldPsw, newPsw);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Reads the health card info into MyHealthCardEntity; this method supplies no user identity of
     * its own, so whatever identifies the user is added outside it. The reply is logged with
     * CLog.log.
     */
    public MyHealthCardEntity getMyHealthCardInfo() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyHealthCardInfo();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getMyHealthCardInfo", response);
        return JsonUtil.parse(response, MyHealthCardEntity.class);
    }

    /**
     * Loads the analysis summary into MyAnalysisEntity and logs the reply with CLog.log.
     */
    public MyAnalysisEntity getMyAnalysis() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyAnalysis();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getMyAnalysis", response);
        return JsonUtil.parse(response, MyAnalysisEntity.class);
    }

    /**
     * Lists tools for the given clientType as HealthToolsListEntity; the nested
     * HealthTools.AppItem type is the element type getHealthToolsSort sends back to the server.
     */
    public HealthToolsListEntity getHealthToolsList(String clientType) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthToolsList(clientType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getHealthToolsList", response);
        return JsonUtil.parse(response, HealthToolsListEntity.class);
    }

    /**
     * Submits a tool ordering: the AppItem list and clientType go to the proxy as given, so the
     * list order is the order the builder sees, and the reply parses into HealthToolsSortEntity.
     */
    public HealthToolsSortEntity getHealthToolsSort(String clientType, List<HealthToolsListEntity.HealthTools.AppItem> tools) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthToolsSort(clientType, tools);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getHealthToolsSort", response);
        return JsonUtil.parse(response, HealthToolsSortEntity.class);
    }

    /**
     * Passes clientId and code to the proxy's token builder and returns only the generic
     * BaseEntity, so the caller gets back just the fields BaseEntity declares. Nothing is logged.
     */
    public BaseEntity getXiaomiToken(String clientId, String code) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getXiaomiToken(clientId, code);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Fetches the live list into HealthLiveEntity with no arguments and no logging.
     */
    public HealthLiveEntity getHealthLiveList() {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthLiveList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, HealthLiveEntity.class);
    }

    /**
     * Uploads a batch of sport records; the whole list becomes one request body, so a single
     * failed send loses the entire batch and returns null, and the caller has to resend all of it.
     */
    public SportRecordResultEntity syncSportRecordData(ArrayList<SportRecordRequestData> requestDataList) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getSportRecordSyncRequest(requestDataList);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        // Logs each submitted record only after the server answered; with an empty list the loop
        // writes nothing and only the request and response lines appear.
        for (SportRecordRequestData requestData : requestDataList) {
            CLog.e("SportRecordSync data", requestData.toString());
        }
        CLog.e("SportRecordSync request", jsonObject.toString());
        CLog.e("SportRecordSync response", response.toString());

        return JsonUtil.parse(response, SportRecordResultEntity.class);
    }

    /**
     * Reports errInfo and devModel to the server; the result is the generic BaseEntity, or null if
     * the report itself could not be sent, so a failed report is silent apart from the printed
     * stack trace.
     */
    public BaseEntity uploadException(String errInfo, String devModel) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUploadExceptionReques(errInfo, devModel);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);

    }

    /**
     * Sends one appRecId through the proxy's getNotifNdfIdReques builder and returns BaseEntity;
     * the reply is logged under its own tag after the null check.
     */
    public BaseEntity sendRecordId(String appRecId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getNotifNdfIdReques(appRecId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("niaodaif sendRecordId", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Requests an analysis for exeId over lastDays, both passed as strings straight to the
     * builder, and parses RecordAnalysisEntity without logging.
     */
    public RecordAnalysisEntity recordAnalysis(String lastDays, String exeId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRecordAnalysis(lastDays, exeId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, RecordAnalysisEntity.class);


    }

    /**
     * Deletes a record identified by execId for userId and clientType. It calls the same
     * getDeleteReques builder as deleteSportRecord, so the two methods send identical bodies for
     * identical arguments and differ only in that this one logs request and reply.
     */
    public DeleteDataEntity deleteSignRecord(String clientType, long execId, String userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeleteReques(clientType, execId, userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("delete", jsonObject.toString());
        CLog.e("delete", response);
        return JsonUtil.parse(response, DeleteDataEntity.class);

    }

    /**
     * Same request as deleteSignRecord through getDeleteReques, without logging; both parse into
     * DeleteDataEntity.
     */
    public DeleteDataEntity deleteSportRecord(String clientType, long execId, String userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeleteReques(clientType, execId, userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, DeleteDataEntity.class);

    }

    /**
     * Hands a caller-built JSONObject to the proxy's sync builder rather than serializing it here,
     * then parses SynchronousDataEntity; what ends up in the body is decided by that builder.
     */
    public SynchronousDataEntity recodSync(JSONObject entity) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRecodSyncReques(entity);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, SynchronousDataEntity.class);
    }

    /**
     * Checks for a newer version for clientType and parses CheckUpdataEntity; request and reply
     * are logged under one tag once a reply exists, so a failed check leaves no log line.
     */
    public CheckUpdataEntity checkVersion(String clientType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCheckVerReques(clientType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("version", jsonObject.toString());
        CLog.e("version", response);
        return JsonUtil.parse(response, CheckUpdataEntity.class);

    }

    /**
     * Fetches service info into ServiceInfoEntity, logging the reply after the null check.
     */
    public ServiceInfoEntity getServiceInfo() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceInfo();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("serviceinfo----", response.toString());

        return JsonUtil.parse(response, ServiceInfoEntity.class);
    }

    /**
     * Loads relation home data: deviceId and familyMemberId are forwarded unchanged to the proxy
     * and the reply parses as RelationHomeEntity.
     */
    public RelationHomeEntity getRelationHomeData(String deviceId, String familyMemberId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRelationHomeReques(deviceId, familyMemberId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, RelationHomeEntity.class);
    }

    /**
     * Sets the attention state for hmoId; the attention int is forwarded without any check here,
     * so its allowed values are defined by the builder and server. Returns BaseEntity and logs the
     * reply.
     */
    public BaseEntity hmoAttention(String hmoId, int attention) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().hmoAttention(hmoId, attention);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("hmoAttention==", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Queries the service hall by districtId, hmoType and keyword, logging both request and reply,
     * and parses ServiceHallEntity.
     */
    public ServiceHallEntity getServiceHallData(String districtId, String hmoType, String keyword) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceHallData(districtId, hmoType, keyword);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getServiceHallData==", jsonObject.toString());
        CLog.e("getServiceHallData==", response.toString());

        return JsonUtil.parse(response, ServiceHallEntity.class);
    }

    /**
     * The argument order differs from getServiceHallData: keyword comes first here, then dicId and
     * hmoType, matching the proxy's getFindHmoData signature. The reply parses as FindHmoEntity.
     */
    public FindHmoEntity getFindHmoData(String keyword, String dicId, String hmoType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFindHmoData(keyword, dicId, hmoType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getFindHmoData==", response.toString());
        return JsonUtil.parse(response, FindHmoEntity.class);
    }

    /**
     * Loads the city list into ChangeCityEntity and logs the reply.
     */
    public ChangeCityEntity getHmoCityList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHmoCityList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getHmoCityList==", response.toString());
        return JsonUtil.parse(response, ChangeCityEntity.class);
    }

    /**
     * Request without arguments that returns only the generic BaseEntity; nothing is logged.
     */
    public BaseEntity getXiaomiData() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getXiaomiData();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Pages special-management entries with pageIndex, pageSize and keyWord, all forwarded
     * unchanged; logs request and reply and parses MySpeciaManagementListEntity.
     */
    public MySpeciaManagementListEntity getMySpecialManage(int pageIndex, int pageSize, String keyWord) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMySpecialManage(pageIndex, pageSize, keyWord);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getMySpecialManage", jsonObject.toString());
        CLog.e("getMySpecialManage", response);
        return JsonUtil.parse(response, MySpeciaManagementListEntity.class);
    }

    /**
     * Loads one special-management entry by the int setManageId into SpeciaManagementDetailEntity,
     * logging via CLog.log.
     */
    public SpeciaManagementDetailEntity getSpecialManageDetail(int setManageId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getSpecialManageDetail(setManageId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getSpecialManageDetail", jsonObject.toString());
        CLog.log("getSpecialManageDetail", response);
        return JsonUtil.parse(response, SpeciaManagementDetailEntity.class);
    }


    /**
     * Pages an e-card's transactions for cardId filtered by transType; all four values go
     * unchanged to the builder and the reply parses into ECardTransactionListEntity, with request
     * and reply logged together.
     */
    public ECardTransactionListEntity getECardTransactionList(String cardId, int transType, int pageIndex, int pageSize) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getECardTransactionList(cardId, transType, pageIndex, pageSize);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        CLog.e("getECardTransactionList", jsonObject.toString());
        CLog.e("getECardTransactionList", response);
        return JsonUtil.parse(response, ECardTransactionListEntity.class);
    }

    /**
     * Looks up one transaction by cardId and the long transId into ECardTransactionInfoEntity,
     * logging request and reply.
     */
    public ECardTransactionInfoEntity getECardTransactionInfo(String cardId, long transId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getECardTransactionInfo(cardId, transId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getECardTransactionInfo", jsonObject.toString());
        CLog.e("getECardTransactionInfo", response);
        return JsonUtil.parse(response, ECardTransactionInfoEntity.class);
    }

    /**
     * Loads statistics for userId into HealthInterveneStaInfoEntity, logging request and reply.
     */
    public HealthInterveneStaInfoEntity getHealthInterveneStaInfo(String userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthInterveneStaInfo(userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getHealthInterveneStaInfo", jsonObject.toString());
        CLog.e("getHealthInterveneStaInfo", response);
        return JsonUtil.parse(response, HealthInterveneStaInfoEntity.class);
    }

    /**
     * Fetches the service list into MyServiceListEntity using getMyServiceListReques; getMyService
     * near the end uses a different builder, getMyServiceList, and returns MyServiceEntity
     * instead, so the two are not interchangeable.
     */
    public MyServiceListEntity getMyServiceList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyServiceListReques();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, MyServiceListEntity.class);
    }

    /**
     * Sends username and password through the login builder and parses LoginEntity, logging the
     * raw reply. A null return comes only from a failed send or missing reply; any server verdict
     * on the credentials is carried inside the parsed entity.
     */
    public LoginEntity login(String username, String pwd) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getLoginReques(username, pwd);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("登录", response);
        return JsonUtil.parse(response, LoginEntity.class);
    }

    /**
     * Registers an account from seven fields passed straight to the builder in the same order, and
     * parses RegistEntity after logging the reply.
     */
    public RegistEntity regist(String name, String pwd, String phone, String code, int sex, String email, String idcard) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRegistReques(name, pwd, phone, code, sex, email, idcard);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("regist", response);
        return JsonUtil.parse(response, RegistEntity.class);
    }

    /**
     * Loads images for districtId through the proxy's getADImageReques builder and parses
     * DistrictImgEntity, logging request and reply.
     */
    public DistrictImgEntity getDistrictImgEntity(String districtId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getADImageReques(districtId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("KIKO getDistrictImgEntity", jsonObject.toString());
        CLog.e("KIKO getDistrictImgEntity", response.toString());
        return JsonUtil.parse(response, DistrictImgEntity.class);
    }

    /**
     * Loads the activity list; districtId and hmoId are ints here, unlike the string district and
     * hmo ids elsewhere in this class, and cityFlag is forwarded as is. The reply parses into
     * ActEntity.
     */
    public ActEntity getActList(int districtId, int hmoId, boolean cityFlag) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getActListReques(districtId, hmoId, cityFlag);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, ActEntity.class);
    }

    /**
     * Binds a device: the eight values, including extType, extKey, extValue and extExt, go
     * unchanged to the proxy's onBindDevice and the reply becomes BindDeviceResult. Its log tag is
     * shared with onDeviceMeasure and isBindDevices, so those replies interleave under one tag.
     */
    public BindDeviceResult onBindDevice(String userId, String clientType, String termNo, String termName, int extType,
                                         String extKey, String extValue, String extExt) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onBindDevice(userId, clientType, termNo, termName, extType
                , extKey, extValue, extExt);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        CLog.e("硬件绑定", response);
        return JsonUtil.parse(response, BindDeviceResult.class);

    }

    /**
     * Registers a data source for userId; the builder receives srcExt before srcType, mirroring
     * this method's own parameter order, so both signatures must change together. Returns
     * BaseEntity.
     */
    public BaseEntity setUpDataSource(String userId, String srcExt,
                                      int srcType, String srcKey, String srcValue) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setUpDataSource(userId, srcExt, srcType, srcKey, srcValue);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);

    }

    /**
     * Requests service info for a list of client types as UserInfoServiceEntity; the list is
     * forwarded unchanged, so its contents and order are what the builder serializes.
     */
    public UserInfoServiceEntity getUserServiceInfo(List<Integer> clientTypes) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserServiceInfo(clientTypes);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getUserServiceInfo", response);
        return JsonUtil.parse(response, UserInfoServiceEntity.class);
    }

    /**
     * Two-argument overload: sends deviceType and measureType and parses DeviceMeasureEntity; the
     * three-argument overload below targets the same entity with a different request.
     */
    public DeviceMeasureEntity onDeviceMeasure(String deviceType, String measureType) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDeviceMeasure(deviceType, measureType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("硬件绑定", response);
        return JsonUtil.parse(response, DeviceMeasureEntity.class);
    }

    /**
     * Checks the binding status of a list of BongEntity objects in one request and parses
     * MyBongListEntity.
     */
    public MyBongListEntity isBindDevices(List<BongEntity> bongEntities) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().isBindDevices(bongEntities);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("硬件绑定", response);
        return JsonUtil.parse(response, MyBongListEntity.class);
    }

    /**
     * Three-argument overload of onDeviceMeasure taking clientType, userId and a measureParams
     * string; Java chooses between the overloads by argument count, so switching overloads changes
     * the request body sent.
     */
    public DeviceMeasureEntity onDeviceMeasure(String clientType, String userId, String measureParams) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDeviceMeasure(clientType, userId, measureParams);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("硬件绑定", response);
        return JsonUtil.parse(response, DeviceMeasureEntity.class);
    }

    /**
     * Pulls pending push data for cilentId and clientType into PushRefreshEntity and logs the
     * reply; onPushMessageResp is the separate call that reports back a message id.
     */
    public PushRefreshEntity onGetPushMessage(int cilentId, String clientType) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onGetPushMessage(cilentId, clientType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("手动刷新获得推送数据response", response);
        return JsonUtil.parse(response, PushRefreshEntity.class);
    }

    /**
     * Unbinds device devNo of devType for userId; request and reply are logged and the generic
     * BaseEntity is returned.
     */
    public BaseEntity onUnBindDevice(String userId, String clientType,
                                     String devNo, int devType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onUnBindDevice(userId, clientType, devNo, devType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        CLog.e("硬件解除绑定", jsonObject.toString());
        CLog.e("硬件解除绑定", response);
        return JsonUtil.parse(response, BaseEntity.class);


    }


    /**
     * Creates a report from measured data. The request is logged before sending, so it shows up
     * even when the send then fails; the reply is logged only after the null check. Returns
     * CreateReportEntity or null.
     */
    public CreateReportEntity createReport(int type, String exeId, String devNo, String data, String defaultVal, int userId) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().createReport(type, exeId, devNo, data, defaultVal, userId);
        CLog.e("---createreport---", jsonObject.toString());
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("---createreport---", response.toString());
        return JsonUtil.parse(response, CreateReportEntity.class);
    }

    /**
     * Five-argument getTaskList pages plans for familyId and createType; readLocal is forwarded to
     * the builder, which decides what it means. The reply parses into PlanListEntity, while the
     * no-argument getTaskList returns TaskListEntity.
     */
    public PlanListEntity getTaskList(int familyId, int createType, boolean readLocal, int pageIndex, int pageSize) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskList(familyId, createType, readLocal, pageIndex, pageSize);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This log call sits before the null check, so on a failed send it is handed a null
        // response.
        CLog.e("--方案列表返回数据--", response);
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PlanListEntity.class);

    }

    /**
     * Loads plan detail for planId and createType into PlanDetailEntity, logging request and
     * reply.
     */
    public PlanDetailEntity getPlanDetail(String planId, int createType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPlanDetail(planId, createType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getdetail", jsonObject.toString());
        CLog.e("response", response);
        return JsonUtil.parse(response, PlanDetailEntity.class);
    }

    /**
     * Lists diseases for the long hmoId into DiseaseEntity; getPhyList and getMedicineDetail parse
     * into the same class from different requests, so that class has to fit all three replies.
     */
    public DiseaseEntity getDiseaseList(long hmoId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDiseaseList(hmoId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getDiseaseList", jsonObject.toString());
        CLog.e("getDiseaseList", response.toString());
        return JsonUtil.parse(response, DiseaseEntity.class);

    }

    /**
     * Loads a question list for psychologicalType into QuestionEntity, logging request and reply.
     */
    public QuestionEntity getQuestionList(int psychologicalType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuestionList(psychologicalType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getQuestionList", jsonObject.toString());
        CLog.e("getQuestionList", response.toString());
        return JsonUtil.parse(response, QuestionEntity.class);
    }

    /**
     * Uses the phyId builder but parses DiseaseEntity, the same class as getDiseaseList, so both
     * replies go through one mapping.
     */
    public DiseaseEntity getPhyList(long phyId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPhyList(phyId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getPhyList", jsonObject.toString());
        CLog.e("getPhyList", response.toString());
        return JsonUtil.parse(response, DiseaseEntity.class);
    }

    /**
     * Loads keywords into KeyWordsEntity, logging request and reply.
     */
    public KeyWordsEntity getKeyWords() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getKeyWords();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getKeyWords", jsonObject.toString());
        CLog.e("getKeyWords", response.toString());
        return JsonUtil.parse(response, KeyWordsEntity.class);
    }

    /**
     * Reads e-card info for cardNo and userId; the request is logged before sending and the reply
     * after the null check, then parsed into MyECardInfoEntity.
     */
    public MyECardInfoEntity getMyEcardInfo(String cardNo, String userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyEcardInfo(cardNo, userId);
        CLog.e("getMyPufaEcardInfo", jsonObject.toString());
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getMyPufaEcardInfo", response);
        return JsonUtil.parse(response, MyECardInfoEntity.class);
    }

    /**
     * Requests public key information for hmoId, logging the request before sending and the reply
     * after the null check, and parses PublicKeyInfoEntity.
     */
    public PublicKeyInfoEntity getPublicKeyInfo(String hmoId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPublicKeyInfo(hmoId);
        CLog.e("getPublicKeyInfo", jsonObject.toString());
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getPublicKeyInfo", response);
        return JsonUtil.parse(response, PublicKeyInfoEntity.class);
    }

    /**
     * Opens an e-card account from the OpenECardAccountData object and parses OpenECardEntity; the
     * serialized request body is logged together with the reply, but only once a reply has
     * arrived.
     */
    public OpenECardEntity openEcard(OpenECardAccountData openECardAccountData) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().openEcard(openECardAccountData);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("openEcard", jsonObject.toString());
        CLog.e("openEcard", response.toString());
        return JsonUtil.parse(response, OpenECardEntity.class);
    }

    /**
     * Requests a verification code from the request-data object; unlike most methods it logs the
     * request before sending and the reply before the null check.
     */
    public ThirdPartyVerificationCodeEntity getThirdPartyVerificationCode(ThirdPartyVerificationCodeRequestData thirdPartyVerificationCodeRequestData) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getThirdPartyVerificationCode(thirdPartyVerificationCodeRequestData);
        CLog.e("getThirdPartyVerificationCode000", jsonObject.toString());
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String concatenation turns a null reply into the text null followed by 111, so this line
        // is written on failures as well as successes.
        CLog.e("getThirdPartyVerificationCode111==", response + "111");
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, ThirdPartyVerificationCodeEntity.class);
    }

    /**
     * Performs an e-card operation chosen by servType for cardNo and userId, also carrying uuid,
     * clientType and valCode; logs request and reply and parses ECardOperateEntity.
     */
    public ECardOperateEntity eCardOperate(String cardNo, int servType, String userId,
                                           String uuid, String clientType, String valCode) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().eCardOperate(cardNo, servType, userId, uuid, clientType, valCode);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("eCardOperate", jsonObject.toString());
        CLog.e("eCardOperate", response.toString());
        return JsonUtil.parse(response, ECardOperateEntity.class);
    }

    /**
     * Loads opening resources for userId and the int hmoId into ECardOpenResourceEntity, logging
     * request and reply.
     */
    public ECardOpenResourceEntity getECardOpenResource(String userId, int hmoId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getECardOpenResource(userId, hmoId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getECardOpenResource", jsonObject.toString());
        CLog.e("getECardOpenResource", response.toString());
        return JsonUtil.parse(response, ECardOpenResourceEntity.class);
    }

    /**
     * Fetches health data notes into HealthDataNotesEntity with no arguments.
     */
    public HealthDataNotesEntity getHealthDataNotes() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthDataNotes();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, HealthDataNotesEntity.class);
    }

    /**
     * Updates one note by noteId with tittle and the sendNotes int, returning BaseEntity.
     */
    public BaseEntity updateHdNotes(String noteId, String tittle, int sendNotes) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().updateHdNotes(noteId, tittle, sendNotes);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads dictionary detail for dictLevel and childId into DictDetailEntity; getQuestionDetail
     * parses into the same class.
     */
    public DictDetailEntity getDictDetail(int dictLevel, int childId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDictDetail(dictLevel, childId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getDictDetail", jsonObject.toString());
        CLog.e("getDictDetail", response.toString());
        return JsonUtil.parse(response, DictDetailEntity.class);
    }

    /**
     * Loads one question by dictPsychologicalId but parses it as DictDetailEntity, the class
     * shared with getDictDetail.
     */
    public DictDetailEntity getQuestionDetail(int dictPsychologicalId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuestionDetail(dictPsychologicalId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getQuestionDetail", jsonObject.toString());
        CLog.e("getQuestionDetail", response.toString());
        return JsonUtil.parse(response, DictDetailEntity.class);
    }

    /**
     * Queries the dictionary at dictLevel under dictId by name; it takes pageSize but no page
     * index, and parses DictSearchEntity without logging.
     */
    public DictSearchEntity onDictSarch(int dictLevel, int dictId, String name, int pageSize) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDictSarch(dictLevel, dictId, name, pageSize);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, DictSearchEntity.class);
    }

    /**
     * Sends appId and userId through the proxy's onBind builder and parses the reply as
     * PlanDetailEntity, the class getPlanDetail also returns.
     */
    public PlanDetailEntity getBaiduBind(String appId, String userId) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onBind(appId, userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PlanDetailEntity.class);
    }

    /**
     * Reports a push message id to the server; the reply is discarded and any exception only
     * printed, so callers get no signal about success.
     */
    public void onPushMessageResp(String msgId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onPushMessageResp(msgId);
        try {
            // The return value of sendDataToServer is deliberately not kept, which is why this
            // method has no null check or parse step.
            httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads plan types into PlanTypeEntity.
     */
    public PlanTypeEntity getTaskType() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskType();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PlanTypeEntity.class);

    }

    /**
     * Creates a plan from a PlanDataEntity and parses CreatePlanResultEntity, logging the reply.
     */
    public CreatePlanResultEntity onCreatePlan(PlanDataEntity createPlanRequestEntity) {

        // The proxy returns this body already serialized as a String, so it is sent as is without
        // a toString() call.
        String jsonObject = HttpJsonRequesProxy.getInstance().onCreatePlan(createPlanRequestEntity);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("createplan", response.toString());
        return JsonUtil.parse(response, CreatePlanResultEntity.class);
    }

    /**
     * No-argument getTaskList returns TaskListEntity, distinct from the paged overload above that
     * returns PlanListEntity; the request is logged with CLog.e and the reply with CLog.log.
     */
    public TaskListEntity getTaskList() {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("任务列表", jsonObject.toString());
        CLog.log("任务列表", response.toString());
        return JsonUtil.parse(response, TaskListEntity.class);
    }

    /**
     * Loads a custom plan's tasks for splanId filtered by exeType and exeStatus into
     * CustomePlanEntity.
     */
    public CustomePlanEntity getCustomTaskList(String splanId, int exeType, int exeStatus) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCustomTaskList(splanId, exeType, exeStatus);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("个性定制计划性情", jsonObject.toString());
        CLog.log("个性定制计划性情", response.toString());
        return JsonUtil.parse(response, CustomePlanEntity.class);
    }

    /**
     * Executes a plan step: exeId, taskType, exeStatus and the exeCodes list are forwarded
     * together, and the result is BaseEntity.
     */
    public BaseEntity execPlan(String exeId, int taskType, int exeStatus, ArrayList<String> exeCodes) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().execPlan(exeId, taskType, exeStatus, exeCodes);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("执行定制健康计划", jsonObject.toString());
        CLog.log("执行定制健康计划", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Lists medication entries into MedicalAssistEntity, logging request and reply.
     */
    public MedicalAssistEntity getMedicialList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMedicialList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("用药列表", jsonObject.toString());
        CLog.e("用药列表", response.toString());
        return JsonUtil.parse(response, MedicalAssistEntity.class);
    }

    /**
     * Creates a medication entry from thirteen separately passed fields, all strings except
     * target; they reach the builder in exactly this order, so reordering parameters here has to
     * be mirrored in onAddMedicial of the proxy. Time strings are sent in whatever format the
     * caller built.
     */
    public BaseEntity onAddMedicial(String drugId, String drugAmount,
                                    String drugName, String drugRemark,
                                    String endTimeStr, String execPlanCode,
                                    String execSettleId, String fromTimeStr,
                                    String pic, String startTimeStr, String status, int target,
                                    String remindTimes) {


        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onAddMedicial(drugId, drugAmount, drugName, drugRemark,
                endTimeStr, execPlanCode, execSettleId, fromTimeStr, pic, startTimeStr, status, target, remindTimes);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("新增用要提醒", jsonObject.toString());
        CLog.e("新增用要提醒", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);

    }

    /**
     * Modifies a medication entry by sending one MedicalAssistItem instead of separate fields,
     * returning BaseEntity.
     */
    public BaseEntity onModifyMedicial(MedicalAssistItem medicalAssistItem) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onModifyMedicial(medicalAssistItem);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("修改用要提醒", jsonObject.toString());
        CLog.e("修改用要提醒", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);

    }

    /**
     * Looks up a drug from the scanned code bCode and parses DrugEntity, logging request and
     * reply.
     */
    public DrugEntity onDrugScan(String bCode) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDrugScan(bCode);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("药品扫描", jsonObject.toString());
        CLog.e("药品扫描", response.toString());
        return JsonUtil.parse(response, DrugEntity.class);
    }

    /**
     * Deletes a medication entry by execSettleId, an identifier onAddMedicial also receives, and
     * returns BaseEntity.
     */
    public BaseEntity onDeleteAssist(String execSettleId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onDeleteAssist(execSettleId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("删除用要提醒", jsonObject.toString());
        CLog.e("删除用要提醒", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads a picture-based examination report for the int resultId into
     * PictureReportDetailEntity; the examination form methods at the top take resultId as a
     * String.
     */
    public PictureReportDetailEntity getPictureReportDetail(int resultId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPictureReportDetail(resultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("图片体检报告详情", response.toString());
        return JsonUtil.parse(response, PictureReportDetailEntity.class);
    }

    /**
     * Deletes several images in one request from the resultIds list; one BaseEntity answers for
     * the whole batch, so partial success cannot be seen from this method.
     */
    public BaseEntity deleteImages(ArrayList<Integer> resultIds) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().deleteImages(resultIds);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("删除图片", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);


    }


    /**
     * Lists information items through getInformationListReques with provinceId, cityId, searchType
     * and classifyType, parsing InformationListEntity.
     */
    public InformationListEntity getHealthInfomation(String provinceId, String cityId, String searchType, int classifyType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getInformationListReques(provinceId, cityId, searchType, classifyType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, InformationListEntity.class);
    }


    /**
     * Loads information categories for appId into InfoCategoryEntity and logs the reply.
     */
    public InfoCategoryEntity getInfoCategroyList(String appId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getInfoCategroyList(appId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("---getInfoCategroyList---", response);
        return JsonUtil.parse(response, InfoCategoryEntity.class);
    }

    /**
     * Pages news for clientType within classifyId, also passing title, and parses CiNewsEntity.
     */
    public CiNewsEntity getCiNewsByCategroy(String clientType, int pageIndex, int pageSize, String classifyId, String title) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCiNewsByCategroy(clientType, pageIndex, pageSize, classifyId, title);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, CiNewsEntity.class);
    }

    /**
     * Forwards seven consult values to getConsultSolveReques and returns BaseEntity; logo is a
     * String here.
     */
    public BaseEntity getConsultSolve(int exeSettle, String consultId, String doctorId, String trigger, int exeType, int type, String logo) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getConsultSolveReques(exeSettle, consultId, doctorId, trigger, exeType, type, logo);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Uploads one image with progress callbacks; fileName and the ids form the JSON metadata while
     * filePath names the file actually sent. Unlike the other calls, request and reply are logged
     * before the null check.
     */
    public PicPostEntity newUploadImg(int serviceType, int serviceId, String filePath, int reportType, ProgressListener listener, int reportId,
                                      int resultId, String userId, String fileName) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getNewUpImgReques(serviceType, serviceId, reportType, reportId, resultId, userId, fileName);
        String response = null;
        try {
            // uploadWithProgress takes an array of paths, so the single filePath is wrapped in a
            // one-element array; the listener is passed through for HttpUtil to drive.
            response = httpUtil.uploadWithProgress(HealthApplication.getHostURL(),
                    new String[]{filePath}, jsonObject.toString(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e("newUploadImg request", jsonObject.toString());
        // On a failed upload this line receives a null response, since the null check comes after
        // it.
        CLog.e("newUploadImg response", response);
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PicPostEntity.class);

    }

    /**
     * Delegates a download to HttpUtil and returns its string result, or null if HttpUtil threw;
     * no JSON request is built, and listener, context, savePath and notification are passed
     * straight through.
     */
    public String download(int downloadCode, String resCode, DownloadProgressListener listener,
                           Context context, String savePath, VellaTorNotification notification) {
        String response = null;
        try {
            response = httpUtil.download(downloadCode, resCode, listener, context, savePath, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Callback-based download of resCode into savePath; any exception is only printed, so callers
     * learn of failure only through whatever HttpUtil reports to the listener.
     */
    public void download(String resCode, DownloadListener listener, File savePath) {
        try {
            httpUtil.download(resCode, listener, savePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one information item for consultId into InformationEntity.
     */
    public InformationEntity getInformationEntity(String consultId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getInformationReques(consultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, InformationEntity.class);
    }

    /**
     * Loads the day's tasks for planId into TodayTaskEntity, logging the request with CLog.e and
     * the reply with CLog.log.
     */
    public TodayTaskEntity getTodayTaskEntity(String planId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTodayTaskEntity(planId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("task", jsonObject.toString());
        CLog.log("task", response.toString());
        return JsonUtil.parse(response, TodayTaskEntity.class);
    }


    /**
     * Loads the day's food list for planCode into TodayFoodEntity.
     */
    public TodayFoodEntity getTodayFoodEntity(String planCode) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTodayFoodEntity(planCode);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, TodayFoodEntity.class);
    }

    /**
     * Sends distrctId and status to the authentication builder and parses AuthenticationEntity.
     */
    public AuthenticationEntity getAuthenticationEntity(String distrctId, int status) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAuthenticationEntity(distrctId, status);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, AuthenticationEntity.class);
    }

    /**
     * Loads one hmo record by hmoId into HmoEntity.
     */
    public HmoEntity getHmoEntity(String hmoId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHmoEntity(hmoId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, HmoEntity.class);
    }

    /**
     * Submits authentication of the given type with authMsg for clientId and hmoId, logging
     * request and reply, and parses UserAuthEntity.
     */
    public UserAuthEntity getUserAuthEntity(String clientId, int type, String authMsg, String hmoId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserAuthEntity(clientId, type, authMsg, hmoId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getUserAuthEntity", jsonObject.toString());
        CLog.e("getUserAuthEntity", response);
        return JsonUtil.parse(response, UserAuthEntity.class);
    }

    /**
     * Resets the login password; the reply parses as LoginEntity, the same class login returns.
     */
    public LoginEntity getResetPas(String clientId, String loginPas) {
        // The builder receives loginPas first and clientId second, the reverse of this method's
        // parameter order, so the two argument lists must be kept in step when either changes.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getResetPas(loginPas, clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, LoginEntity.class);
    }

    /**
     * Marks a task finished by execId and execSettle, returning BaseEntity.
     */
    public BaseEntity getTaskFinish(int execId, int execSettle) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getTaskFinish(execId, execSettle);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Saves food amounts from a SaveTodayFoodEntity and returns BaseEntity.
     */
    public BaseEntity saveFoodNum(SaveTodayFoodEntity foodEntity) {
        // The builder's result is turned into a string before the try block, so the body is fixed
        // before sending; the later toString() on a String returns the same string.
        String string = HttpJsonRequesProxy.getInstance().saveFoodNum(foodEntity).toString();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), string.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Stops the plan with id exec_plan_id, logging request and reply, and returns BaseEntity.
     */
    public BaseEntity onStopPlan(String exec_plan_id) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().onStopPlan(exec_plan_id);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("stopplan", jsonObject.toString());
        CLog.e("stopplan", response);
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Fetches system notices for the unique value into SysNoticeEntity.
     */
    public SysNoticeEntity getSysNoticeEntity(String unique) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getSysNoticeEntity(unique);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, SysNoticeEntity.class);
    }

    /**
     * Fetches messages for id into MsgEntity; getMsgDetailEntity loads a single message by an int
     * id.
     */
    public MsgEntity getMyMSG(String id) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyMSG(id);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, MsgEntity.class);
    }

    /**
     * Updates the user profile through a multipart upload: profile fields, image and isUploadPic
     * go into the JSON body, while path is the file array handed to HttpUtil.upload. weight is a
     * boxed Integer, unlike height.
     */
    public UpdateMeEntity getgetUerInfo(String clientId, String nickName, int sex, String birthday, int height, Integer weight, String idcard, String email, String address,
                                        String name, String[] path, String image, int isUploadPic) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUerInfoReques(clientId, nickName, sex, birthday, height, weight, idcard, email, address,
                name, image, isUploadPic);
        String response = null;
        try {
            // upload is used instead of sendDataToServer because files travel with the body; the
            // failure handling is the same as for plain requests.
            response = httpUtil.upload(HealthApplication.getHostURL(), path, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, UpdateMeEntity.class);
    }

    /**
     * Requests a height update for the int clientId and parses UpdateMeEntity, the same class as
     * the profile update, logging request and reply.
     */
    public UpdateMeEntity updateUserHeight(int clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().updateUserHeight(clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("更新身高", jsonObject.toString());
        CLog.e("更新身高", response);
        return JsonUtil.parse(response, UpdateMeEntity.class);
    }

    /**
     * Sends feedback content, mobile and type through getFeekBackReques and returns BaseEntity.
     */
    public BaseEntity getUserFeekback(String content, String mobile, int type) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFeekBackReques(content, mobile, type);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads one message by int id through getMSGDetailReques into MsgDetailEntity.
     */
    public MsgDetailEntity getMsgDetailEntity(int id) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMSGDetailReques(id);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, MsgDetailEntity.class);
    }

    /**
     * Sends the logout request and returns BaseEntity; a null return means the call did not
     * complete, so the caller cannot tell from this method whether the server recorded the logout.
     */
    public BaseEntity logout() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().logOut();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);

    }


    /**
     * Loads the full set of health data into BodySignEntity, logging request and reply under
     * separate tags.
     */
    public BodySignEntity getFullHealthData() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFullHealthData();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("fulldata request", jsonObject.toString());
        CLog.e("fulldata response", response);
        return JsonUtil.parse(response, BodySignEntity.class);
    }

    /**
     * Changes one alarm: execClockId, clockTime and status go to the proxy's changeClock builder,
     * and the result is BaseEntity.
     */
    public BaseEntity onChangeClock(int execClockId, String clockTime, int status) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().changeClock(execClockId, clockTime, status);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Sends a conversation message with pictures: the picPath array goes to HttpUtil.upload and
     * consultId, serviceId, replyType, lastReplyId, lastReplyTime, trigger and remark go into the
     * JSON body. The reply parses into PersonalConversationEntity, the class
     * getPersonalConversation also returns.
     */
    public PersonalConversationEntity getPersonalConversationOnload(String[] picPath, String consultId, String serviceId, int replyType,
                                                                    long lastReplyId, String lastReplyTime, String trigger, String remark) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalConversationOnload(consultId, serviceId,
                replyType, lastReplyId, lastReplyTime, trigger, remark);
        String response = null;
        try {
            // The file array travels with the body in one call, so a failed upload loses both text
            // and pictures together.
            response = httpUtil.upload(HealthApplication.getHostURL(), picPath, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        CLog.e("getPersonalConversationOnload", response);
        return JsonUtil.parse(response, PersonalConversationEntity.class);
    }

    /**
     * Pages examination photos by pageIndex alone and parses ReportListEntity, the class shared
     * with getExaminationReport.
     */
    public ReportListEntity getExaminationPhotos(int pageIndex) {


        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationPhotosReques(pageIndex);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("pic", response);
        return JsonUtil.parse(response, ReportListEntity.class);
    }

    /**
     * Deletes a report by consultId through getExaminationDeleteReportReques, returning
     * BaseEntity.
     */
    public BaseEntity getDeleteReport(String consultId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getExaminationDeleteReportReques(consultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }


    /**
     * Two-argument overload reports points for clientType and sportTime; the one-argument overload
     * below sends only a points type, and both return BaseEntity.
     */
    public BaseEntity sendPointsNotice(int clientType, String sportTime) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().sendPointsNoticeReques(clientType, sportTime);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("sendPointsNotice", jsonObject.toString());
        CLog.e("sendPointsNotice", response);
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * One-argument overload: sends pointsType only and logs the reply.
     */
    public BaseEntity sendPointsNotice(int pointsType) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().sendPointsNoticeReques(pointsType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("jifen", response.toString());
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads the user's info into UserInfoEntity with no arguments.
     */
    public UserInfoEntity getUserInfoEntity() {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserInfo();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, UserInfoEntity.class);
    }

    /**
     * Uploads the file named by fName as a one-element array through HttpUtil.upload; fName is not
     * part of the JSON body, which carries sType, uId and rId only.
     */
    public PicPostEntity upImg(int sType, String uId, String fName, int rId) {

        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getImgUp(sType, uId, rId);
        String response = null;
        try {
            response = httpUtil.upload(HealthApplication.getHostURL(), new String[]{fName}, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PicPostEntity.class);
    }

    /**
     * Lists devices by devType, consultId and queryType into DeviceListEntity.
     */
    public DeviceListEntity getDeviceListEntity(int devType, String consultId, int queryType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDeviceList(devType, consultId, queryType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, DeviceListEntity.class);
    }

    /**
     * Loads dictionary parameters, stores the raw reply in HealthApplication.mAPPCache and parses
     * ParameterEntity30.
     */
    public ParameterEntity30 getParameterEntity30() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getParameterEntity30();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getParameterEntity30==", response);
        // The cache receives the unparsed text before parsing runs, so it is updated whenever a
        // reply arrives, whatever the parse result; readers of the cache get a string, not the
        // entity.
        HealthApplication.mAPPCache.setParameter(response);//缓存字典参数

        return JsonUtil.parse(response, ParameterEntity30.class);
    }


    /**
     * Loads health risk data into HealthRiskEntity.
     */
    public HealthRiskEntity getHealthRisk() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthRisk();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, HealthRiskEntity.class);
    }

    /**
     * Loads the member list into MemberListEntity.
     */
    public MemberListEntity getgetMemberListEntity() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMemberList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, MemberListEntity.class);
    }

    /**
     * Passes familyId and nickName to the proxy's setRealtName builder and returns BaseEntity.
     */
    public BaseEntity getRealtName(String familyId, String nickName) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setRealtName(familyId, nickName);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Sends a friend registration with name, mobile, nickname, appName, status and type, returning
     * BaseEntity.
     */
    public BaseEntity getFriendRegister(String name, String mobile, String nickname, String appName, int status, int type) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFriendRegister(name, mobile, nickname, appName, status, type);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Sends attentionType and attentionId to the getAttention builder and returns BaseEntity;
     * getUnAttention below takes only a circleId.
     */
    public BaseEntity getAttention(int attentionType, String attentionId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAttention(attentionType, attentionId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Sends circleId to the getUnAttention builder and returns BaseEntity.
     */
    public BaseEntity getUnAttention(String circleId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUnAttention(circleId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads boot page info into BootEntity.
     */
    public BootEntity getBootPageInfo() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getBootPageInfo();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BootEntity.class);

    }

    /**
     * Loads a service introduction by id into ServiceIntroductionEntity.
     */
    public ServiceIntroductionEntity getServiceIntroduction(String id) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceIntroduction(id);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, ServiceIntroductionEntity.class);
    }

    /**
     * Pages service records with pageIndex, pageSize and the String logo into
     * ServiceDocumentaryEntity.
     */
    public ServiceDocumentaryEntity getServiceDocumentary(int pageIndex, int pageSize, String logo) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getServiceDocumentary(pageIndex, pageSize, logo);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, ServiceDocumentaryEntity.class);
    }

    /**
     * Fetches conversation replies for sendId and sendType with replyType, trigger and consultId;
     * logo is an int here but a String in getConsultSolve and getServiceDocumentary. Parses
     * PersonalConversationEntity.
     */
    public PersonalConversationEntity getPersonalConversation(long sendId, int sendType, int replyType, String trigger, int logo, String consultId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance()
                .getPersonalConversation(sendId, sendType, replyType, trigger, logo, consultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.log("getPersonalConversation==", "" + response);
        return JsonUtil.parse(response, PersonalConversationEntity.class);
    }


    /**
     * Passes a caller-prepared requestBody string to the proxy's getModifyMyService builder and
     * returns BaseEntity.
     */
    public BaseEntity modifyMyService(String requestBody) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getModifyMyService(requestBody);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }


    /**
     * Requests free service opening for clientTypes given as one String, unlike the List<Integer>
     * getUserServiceInfo takes, and parses OpenServiceBean.
     */
    public OpenServiceBean onOpenFreeService(String clientTypes) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getOpenFreeService(clientTypes);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, OpenServiceBean.class);
    }

    /**
     * Loads messages for clientId, msgType and clientType together with the long preMsgTime into
     * SotaEntity.
     */
    public SotaEntity getMsgList(long clientId, int msgType, long preMsgTime, String clientType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMsgList(clientId, msgType, preMsgTime, clientType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, SotaEntity.class);
    }

    /**
     * Loads the doctor list into FindDoctorEntity, logging request and reply.
     */
    public FindDoctorEntity getFindDoctorList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFindDoctorList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getFindDoctorList request", jsonObject.toString());
        CLog.e("getFindDoctorList response", response);
        return JsonUtil.parse(response, FindDoctorEntity.class);
    }

    /**
     * Loads the doctors tied to clientId into FindMyPositiveDoctorEntity.
     */
    public FindMyPositiveDoctorEntity getFindMyPositiveDoctorList(String clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFindMyPositiveDoctorList(clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, FindMyPositiveDoctorEntity.class);
    }

    /**
     * Loads the consultation list into AskDoctorEntity.
     */
    public AskDoctorEntity getAskDoctorList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAskDoctorList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, AskDoctorEntity.class);
    }

    /**
     * Withdraws a consultation; consultId and userId are longs here while most ids in this class
     * are strings. Logs the reply and returns BaseEntity.
     */
    public BaseEntity consultWithdraw(long consultId, long userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().consultWithdraw(consultId, userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("consultWithdraw==", response);
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads the group view for groupId into DoctorGroupIntroduceEntity, logging request and reply.
     */
    public DoctorGroupIntroduceEntity getDoctorGroupView(String groupId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDoctorGroupView(groupId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("DoctorGroupIntroduceEntity request", jsonObject.toString());
        CLog.e("DoctorGroupIntroduceEntity response", response);
        return JsonUtil.parse(response, DoctorGroupIntroduceEntity.class);
    }


    /**
     * Loads the doctor group for clientId into MyDoctorEntity, logging request and reply.
     */
    public MyDoctorEntity getMyDoctorGroup(String clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyDoctorGroup(clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getMyDoctorGroup request", jsonObject.toString());
        CLog.e("getMyDoctorGroup response", response);
        return JsonUtil.parse(response, MyDoctorEntity.class);
    }

    /**
     * Pages doctor service history into DoctorServiceHistoryEntity and logs the reply.
     */
    public DoctorServiceHistoryEntity getDoctorServiceHistory(int pageIndex, int pageSize) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDoctorServiceHistory(pageIndex, pageSize);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getDoctorServiceHistory response", response);
        return JsonUtil.parse(response, DoctorServiceHistoryEntity.class);
    }

    /**
     * Sends groupId to delWorkGroup and returns BaseEntity.
     */
    public BaseEntity delWorkGroup(String groupId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().delWorkGroup(groupId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }


    /**
     * Loads the customization list for clientId, logId and answerId into
     * PersonalityCustomizationEntity.
     */
    public PersonalityCustomizationEntity getPersonalityCustomizationList(String clientId, String logId, String answerId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalityCustomizationList(clientId, logId, answerId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PersonalityCustomizationEntity.class);
    }

    /**
     * Requests recheck suggestions for clientId, groupId and doctorId into RecheckSuggestEntity;
     * onAcceptRecheck takes teamId in the third position instead of doctorId.
     */
    public RecheckSuggestEntity onRecheckSuggest(String clientId, String groupId, String doctorId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRecheckSuggest(clientId, groupId, doctorId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, RecheckSuggestEntity.class);
    }

    /**
     * Sends clientId, groupId and teamId to getAcceptRecheck and returns BaseEntity.
     */
    public BaseEntity onAcceptRecheck(String clientId, String groupId, String teamId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAcceptRecheck(clientId, groupId, teamId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Pages check reports by checkType, clientId and groupId, logging request and reply, and
     * parses CheckReportEntity.
     */
    public CheckReportEntity getCheckReportEntity(int pageIndex, int pageSize, int checkType, String clientId, String groupId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getCheckReportEntity(pageIndex, pageSize, checkType, clientId, groupId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("CheckReportEntity request", jsonObject.toString());
        CLog.e("CheckReportEntity response", response);
        return JsonUtil.parse(response, CheckReportEntity.class);
    }

    /**
     * Loads the team introduction list for groupId into DoctorTeamIntroductionEntity.
     */
    public DoctorTeamIntroductionEntity getDoctorTeamIntroductionList(String groupId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDoctorTeamIntroductionList(groupId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, DoctorTeamIntroductionEntity.class);
    }

    /**
     * Loads the customization health report into PersonalityCustomizationHealthReportEntity with
     * no arguments.
     */
    public PersonalityCustomizationHealthReportEntity getPersonalityCustomizationHealthReport() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getPersonalityCustomizationHealthReport();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, PersonalityCustomizationHealthReportEntity.class);
    }

    /**
     * Loads purposes for familyId into UserPurposeEntity.
     */
    public UserPurposeEntity getUserPurpose(String familyId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserPurpose(familyId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, UserPurposeEntity.class);
    }

    /**
     * Shares the getUserPurpose builder with the method above but parses UserPurposeAllEntity
     * instead.
     */
    public UserPurposeAllEntity getUserPurposeAll() {
        // A fixed string 1 is passed in place of a caller-supplied family id, so this method
        // cannot be pointed at another member.
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getUserPurpose("1");
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, UserPurposeAllEntity.class);
    }

    /**
     * Loads alarm clocks into AlarmClockEntity; it logs through android.util.Log.e directly rather
     * than CLog.
     */
    public AlarmClockEntity getAlarmClockList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAlarmClockList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        Log.e("MyAlarmClock request", jsonObject.toString());
        Log.e("MyAlarmClock response", response);
        return JsonUtil.parse(response, AlarmClockEntity.class);
    }

    /**
     * Loads medicine detail by the long id but parses DiseaseEntity, the class also used by
     * getDiseaseList and getPhyList.
     */
    public DiseaseEntity getMedicineDetail(long id) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMedicineDetail(id);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, DiseaseEntity.class);
    }

    /**
     * Sends clientId and searchInfo to getAddRelationshipList and parses AddRelationshipEntity.
     */
    public AddRelationshipEntity getAddRelationshipList(String clientId, String searchInfo) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getAddRelationshipList(clientId, searchInfo);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, AddRelationshipEntity.class);
    }


    /**
     * Updates a family member's info through a multipart upload: the text fields form the JSON
     * body and path is the file array for HttpUtil.upload; returns BaseEntity.
     */
    public BaseEntity setRelationInfo(String clientId, String familyMemberId, String nickName, int sex, String birthday,
                                      String name, String idCard, String address, String[] path) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().setRelationInfoReques(clientId, familyMemberId, nickName,
                sex, birthday, name, idCard, address);
        String response = null;
        try {
            response = httpUtil.upload(HealthApplication.getHostURL(), path, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads relation info for familyId into RelationUserEntity.
     */
    public RelationUserEntity getRelationInfo(String familyId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getRelationInfoReques(familyId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, RelationUserEntity.class);
    }

    /**
     * Sends hmoId to getHmoSign, logging request and reply, and returns BaseEntity.
     */
    public BaseEntity getHmoSign(String hmoId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHmoSign(hmoId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getHmoSign", jsonObject.toString());
        CLog.e("getHmoSign", response);
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Queries course completion status for execId, returning BaseEntity.
     */
    public BaseEntity getFinishCourseStatus(String execId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getFinishCourseStatus(execId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads health card info for clientId into HealthCardEntity and logs it; getMyHealthCardInfo
     * takes no id and returns MyHealthCardEntity.
     */
    public HealthCardEntity getHealthCardInfo(String clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthCardInfo(clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getHealthCardInfo==", response);
        return JsonUtil.parse(response, HealthCardEntity.class);
    }

    /**
     * Sends clientId to getHealthCardActivation and returns BaseEntity.
     */
    public BaseEntity getHealthCardActivation(String clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthCardActivation(clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads more health cards for clientId, with start forwarded unchanged, into
     * MoreHealthCardEntity and logs the reply.
     */
    public MoreHealthCardEntity getMoreHealthCardList(int start, String clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMoreHealthCardList(start, clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getMoreHealthCardList==", response);
        return JsonUtil.parse(response, MoreHealthCardEntity.class);
    }

    /**
     * Loads share base data into ShareBaseDataEntity and logs the reply.
     */
    public ShareBaseDataEntity getShareBaseDataList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getShareBaseDataList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getShareBaseDataList==", response);
        return JsonUtil.parse(response, ShareBaseDataEntity.class);
    }


    /**
     * Counterpart of getEnrollTeam taking the same teamId, articleId and userId; returns
     * BaseEntity.
     */
    public BaseEntity getDisenrollTeam(String teamId, long articleId, long userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDisenrollTeam(teamId, articleId, userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Sends teamId, articleId and userId, the same shape as getDisenrollTeam, to getEnrollTeam and
     * returns BaseEntity.
     */
    public BaseEntity getEnrollTeam(String teamId, long articleId, long userId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getEnrollTeam(teamId, articleId, userId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Sends clientId, logId and doctorId to getThumbsUp and returns BaseEntity.
     */
    public BaseEntity getThumbsUp(String clientId, String logId, String doctorId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getThumbsUp(clientId, logId, doctorId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Loads the default recommended device into RecommendDeviceEntity.
     */
    public RecommendDeviceEntity getDefaultRecommendDevice() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getDefaultRecommendDevice();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, RecommendDeviceEntity.class);
    }

    /**
     * Loads health card history into HistoryHealthCardEntity; a single record's detail comes from
     * getHistoryHealthCardDetail by appPlacingRecId.
     */
    public HistoryHealthCardEntity getHistoryHealthCard() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHistoryHealthCard();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, HistoryHealthCardEntity.class);
    }

    /**
     * Loads quick doctor service for consultId and loginName into QuickDoctorServiceEntity,
     * logging the reply.
     */
    public QuickDoctorServiceEntity getQuickDoctorService(String consultId, String loginName) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getQuickDoctorService(consultId, loginName);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getQuickDoctorService==", "" + response);
        return JsonUtil.parse(response, QuickDoctorServiceEntity.class);
    }

    /**
     * Loads one history record by appPlacingRecId into HistoryHealthCardDetailEntity.
     */
    public HistoryHealthCardDetailEntity getHistoryHealthCardDetail(String appPlacingRecId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHistoryHealthCardDetail(appPlacingRecId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, HistoryHealthCardDetailEntity.class);
    }

    /**
     * Sends the scan text scanRes with callerType and devNo and parses ScannerResult.
     */
    public ScannerResult onScannerResult(int callerType, String scanRes, String devNo) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getScannerResult(callerType, scanRes, devNo);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, ScannerResult.class);
    }

    /**
     * Calls the proxy's getEntity builder with no arguments and parses HealthNoRiskEntity.
     */
    public HealthNoRiskEntity getEntity() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getEntity();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, HealthNoRiskEntity.class);
    }

    /**
     * Loads step data sources through getStepDataSourceReq into StepDataSourceEntity.
     */
    public StepDataSourceEntity getStepDataSource() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getStepDataSourceReq();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, StepDataSourceEntity.class);
    }

    /**
     * Lists devices of devType for clientId into BloodSugarDeviceListEntity.
     */
    public BloodSugarDeviceListEntity getBloodSugerDeviceList(int devType, String clientId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getBloodSugerDeviceList(devType, clientId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BloodSugarDeviceListEntity.class);
    }

    /**
     * Saves a phone consultation application with files: the six text fields go to the builder and
     * path to HttpUtil.upload; returns BaseEntity.
     */
    public BaseEntity saveConsultForPhoneApply(String consultId, String cityId, String userName, String mobile, String iconId, String content, String[] path) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().saveConsultForPhoneApply(consultId, cityId, userName, mobile, iconId, content);
        String response = null;
        try {
            response = httpUtil.upload(HealthApplication.getHostURL(), path, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Pages phone consultation applications by iconId, keyWord, exeId and pageIndex into
     * ConsultForPhoneApplyEntity.
     */
    public ConsultForPhoneApplyEntity getConsultForPhoneApplyList(String iconId, String keyWord, String exeId, int pageIndex) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getConsultForPhoneApplyList(iconId, keyWord, exeId, pageIndex);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, ConsultForPhoneApplyEntity.class);

    }

    /**
     * Sends consultId to remindDoctor and returns BaseEntity.
     */
    public BaseEntity remindDoctor(String consultId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().remindDoctor(consultId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, BaseEntity.class);
    }

    /**
     * Lists project managers for districtId and clientType into ProjectManagerEntity.
     */
    public ProjectManagerEntity getProjectManagerList(String districtId, String clientType) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getProjectManagerList(districtId, clientType);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, ProjectManagerEntity.class);
    }

    /**
     * Pages health cards by pageIndex and pageSize into HealthCardListEntity.
     */
    public HealthCardListEntity getHealthCardList(int pageIndex, int pageSize) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthCardList(pageIndex, pageSize);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, HealthCardListEntity.class);
    }

    /**
     * Uses the proxy's getMyServiceList builder and parses MyServiceEntity, logging request and
     * reply; compare getMyServiceList above, which uses a different builder and entity.
     */
    public MyServiceEntity getMyService() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getMyServiceList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        CLog.e("getMyService", jsonObject.toString());
        CLog.e("getMyService", response);
        return JsonUtil.parse(response, MyServiceEntity.class);
    }

    /**
     * Loads hot searches into HotSearchEntity.
     */
    public HotSearchEntity getHotSearch() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHotSearch();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, HotSearchEntity.class);
    }

    /**
     * Loads evaluation tags into EvaluationTagEntity.
     */
    public EvaluationTagEntity getEvaluationTagList() {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getEvaluationTagList();
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }

        return JsonUtil.parse(response, EvaluationTagEntity.class);
    }

    /**
     * Requests download information for reportId and parses HealthReportDownloadEntity; like the
     * other calls it returns null when the round trip fails.
     */
    public HealthReportDownloadEntity getHealthReportUrl(String reportId) {
        JSONObject jsonObject = HttpJsonRequesProxy.getInstance().getHealthReportUrl(reportId);
        String response = null;
        try {
            response = httpUtil.sendDataToServer(HealthApplication.getHostURL(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        return JsonUtil.parse(response, HealthReportDownloadEntity.class);
    }

}
