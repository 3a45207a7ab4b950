/*
 * Fetches a health card from ProtocolImpl and reports the outcome to every observer, then applies
 * the display and navigation rules for the card's service entries. getHealthCardInfo runs the
 * request in the task's onBack and keeps the response in the task's result field. In onFore it
 * turns that response into either onGetHealthCardSucc or onGetHealthCardFail with a code.
 * setServiceItemState reads serviceType, serviceSubType and serviceStatus of one Services entry to
 * choose the icon, state label and visibility of a GroupViewHolder, and setOnItemClick and
 * setOnChildItemClick read the same fields to choose which activity to open and which fields to
 * pass to it. The class declares no fields of its own, and its observers come from BaseLogic's
 * getObservers.
 */
package com.vellator.lovehealth.main.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthCard.HealthRoomActivity;
import com.vellator.lovehealth.healthCard.OrganListActivity;
import com.vellator.lovehealth.healthCard.PhysicalExaminationActivity;
import com.vellator.lovehealth.healthCard.QuickDoctorServiceActivity;
import com.vellator.lovehealth.healthCard.XinRuiShiBindActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.vellator.lovehealth.healthTool.scanner.DeviceUnbindActivity;
import com.vellator.lovehealth.main.adapter.HealthCardAdapter;
import com.vellator.lovehealth.main.observer.HealthCardObserver;
import com.vellator.lovehealth.setting.DeviceBindXinruishiActivity;
import com.vellator.lovehealth.setting.DeviceInfoActivity;

import java.util.ArrayList;

public class HealthCardLogic extends BaseLogic<HealthCardObserver> {
    /**
     * 获取控制器的实例。
     *
     * @return {@link HealthCardLogic}
     */
    public static HealthCardLogic getInstance() {
        return Singlton.getInstance(HealthCardLogic.class);
    }


    /**
     * Reports one of four outcomes: success with the entity; code -1 with the network-timeout
     * string when no response came back; the server's retcode and message when retcode is nonzero;
     * or -2 with an empty message when retcode is 0 but data is null.
     */
    public void getHealthCardInfo(final String cardId) {
        new BackForeTask(true) {
            // Written in onBack and read in onFore; it stays null when the protocol call yields
            // nothing, which onFore treats as a timeout.
            HealthCardEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthCardInfo(cardId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetHealthCardFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetHealthCardFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is refreshed only for a logged-in user, and before the data check,
                    // so a retcode-0 response with null data still updates it.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    if(result.data != null){
                        onGetHealthCardSucc(result);
                    } else {
                        onGetHealthCardFail(-2, "");
                    }
                }
            }
        };
    }

    private void onGetHealthCardSucc(HealthCardEntity entity) {
        // Every observer from getObservers receives the same entity, in the order getObservers
        // yields them.
        for (HealthCardObserver ob : getObservers()) {
            ob.onGetHealthCardSucc(entity);
        }
    }

    private void onGetHealthCardFail(int respCode, String msg) {
        // respCode is -1, -2 or a nonzero server retcode, as chosen in getHealthCardInfo.
        for (HealthCardObserver ob : getObservers()) {
            ob.onGetHealthCardFail(respCode, msg);
        }
    }

    /**
     * viewtype:
     * -1 或默认 附属item或子item
     * 0 第一个group  1 正常个group  2 尾部的服务组（健康商城） 3底部项红点<---大红点(健康检查，医疗服务)
     */
    public void setServiceItemState(Context context, HealthCardAdapter.GroupViewHolder holder, HealthCardEntity.Data.Card.Services item, int viewtype) {
        // The label is set only when the holder has item_state. Types 1 to 9 all set an icon, and
        // any other serviceType leaves both icon and label untouched. Example: serviceType 2 with
        // serviceStatus 2 shows wait_use and the physical examination icon, while a status outside
        // 1 to 3 keeps whatever text the label already had.
        switch (item.serviceType) {
            case 1: // 医疗服务
                if(null != holder.item_state) {
                    // Medical service shows the same into label whatever its status.
                    holder.item_state.setText(context.getString(R.string.into));
                }
                holder.item_img.setImageResource(R.drawable.drawable_doctor_service);
                break;
            case 2: // 健康检查
                if(null != holder.item_state) {
                    switch (item.serviceStatus) {
                        case 1:
                            holder.item_state.setText(context.getString(R.string.wait_appointment));
                            break;
                        case 2:
                            holder.item_state.setText(context.getString(R.string.wait_use));
                            break;
                        case 3:
                            holder.item_state.setText(context.getString(R.string.used));
                            break;
                    }
                }
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_physical_examination);
                break;
            case 3: // 健康设备
                if(null != holder.item_state) {
                    switch (item.serviceStatus) {
                        case 1:
                            holder.item_state.setText(context.getString(R.string.wait_get));
                            break;
                        case 2:
                            holder.item_state.setText(context.getString(R.string.wait_bind));
                            break;
                        case 3:
                            holder.item_state.setText(context.getString(R.string.bind));
                            break;
                    }
                }
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_device);
                break;
            case 4: // 居家设备
                // Subtype 4 has only two states, 1 wait_get and 2 got. Every other subtype uses
                // the three-state wait_get, wait_bind, bind mapping that type 3 uses, and both
                // branches share the device icon.
                if (item.serviceSubType == 4) {//O2O  <---大红点
                    switch (item.serviceStatus) {
                        case 1:
                            if(null != holder.item_state) {
                                holder.item_state.setText(context.getString(R.string.wait_get));
                            }
                            break;
                        case 2:
                            if(null != holder.item_state) {
                                holder.item_state.setText(context.getString(R.string.got));
                            }
                            break;
                    }
                } else {
                    if(null != holder.item_state) {
                        switch (item.serviceStatus) {
                            case 1:
                                holder.item_state.setText(context.getString(R.string.wait_get));
                                break;
                            case 2:
                                holder.item_state.setText(context.getString(R.string.wait_bind));
                                break;
                            case 3:
                                holder.item_state.setText(context.getString(R.string.bind));
                                break;
                        }
                    }
                }
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_device);
                break;
            case 5: // 健康测评
                if(null != holder.item_state) {
                    switch (item.serviceStatus) {
                        case 1:
                            // 待测评
                            holder.item_state.setText(context.getString(R.string.wait_test));
                            break;
                        case 2:
                            // 未完成，显示 params1
                            holder.item_state.setText(item.params1);
                            break;
                        case 3:
                            // 已完成，字段显示 完成
                            holder.item_state.setText(context.getString(R.string.completed));
                            break;
                    }
                }
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_test);
                break;
            case 6: // 健康室
                // The icon is set before the null check, so a room with no items still gets its
                // image but keeps its old label.
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_room);
                if (item.items == null ){
                    break;
                }
                // The label depends on item count. Several items, or a single experience item
                // (itemType 1), show wacth. A single item of another itemType follows
                // serviceStatus, with 2 showing wait_bind and 3 showing bind. An empty list sets
                // no label.
                if(item.items.size() > 1){
                    // 如果有多个三级项目，title显示“一键关注”
                    if(null != holder.item_state) {
                        holder.item_state.setText(context.getString(R.string.wacth));
                    }
                } else if(item.items.size() == 1){
                   if(item.items.get(0).itemType == 1){//单个体验项目
                       if(null != holder.item_state) {
                           holder.item_state.setText(context.getString(R.string.wacth));
                       }
                   } else {//单个设备项目
                       switch (item.serviceStatus) {
                           case 2:
                               if(null != holder.item_state) {
                                   holder.item_state.setText(context.getString(R.string.wait_bind));
                               }
                               break;
                           case 3:
                               if(null != holder.item_state) {
                                   holder.item_state.setText(context.getString(R.string.bind));
                               }
                               break;
                       }
                   }
                }
                break;

            case 7: // 优惠项目
                if(null != holder.item_state) {
                    holder.item_state.setText(context.getString(R.string.wacth));
                }
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_voucher);
                break;

            case 8: // DNA产品
                if(null != holder.item_state) {
                    switch (item.serviceStatus) {
                        case 1:
                            // 待领取
                            holder.item_state.setText(context.getString(R.string.wait_get));
                            break;
                        case 2:
                            // 待采集
                            holder.item_state.setText(context.getString(R.string.specimen_collection));
                            break;
                        case 3:
                            // 取样回收
                            holder.item_state.setText(context.getString(R.string.specimen_receive));
                            break;
                    }
                }
                holder.item_img.setImageResource(R.drawable.drawable_healthcard_dna);
                break;
            case 9:// 积分
                // Points only gets an icon; no label is set.
                holder.item_img.setImageResource(R.drawable.drawable_points);
                break;
        }

        // Viewtypes 0, 2 and 3 show imageView and hide the label. Viewtype 1 hides both for points
        // and for serviceType 1 with subtype 1, and shows both otherwise. Any other viewtype, such
        // as -1, leaves visibility as it was. The serviceType 1 subtype 1 exclusion matches the
        // entry that setOnItemClick ignores.
        switch (viewtype) {//是否显示红点与箭头
            case 0:// 第一个group <---无需显示
            case 2:// "健康商城" <--- 无需显示
            case 3:// 底部项（健康检查，医疗服务）大红点 <---无需显示，显示在icon上
                holder.imageView.setVisibility(View.VISIBLE);
                holder.item_state.setVisibility(View.INVISIBLE);
                break;

            case 1://红点 <---若显示，则显示在icon上
                if(item.serviceType == 9 || (item.serviceType == 1 && item.serviceSubType == 1)){//积分与快速问诊icon <---无需显示
                    holder.imageView.setVisibility(View.INVISIBLE);
                    holder.item_state.setVisibility(View.INVISIBLE);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.item_state.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Only type 1 does anything. itemType 1 opens the health consult with the parent serviceItem's
     * serviceId and params2, itemType 2 or 8 opens the report import page at itemUrl, and every
     * other itemType opens the consult-service-items page at itemUrl. All three launches use the
     * application context rather than an activity.
     */
    public void setOnChildItemClick(HealthCardEntity.Data.Card.Services.Item item, int type, HealthCardEntity.Data.Card.Services serviceItem) {
        switch (type) {
            case 1: // 子项item的跳转
                if(1 == item.itemType){
                    NewHealthConsultActivity.actionToHealthConsultActivity(
                            HealthApplication.getContext(), serviceItem.serviceId, 0, serviceItem.params2, "",false);
                } else if(2 == item.itemType || 8 == item.itemType){
                    ImportReportWebActivity.actionToImportReportWebActivity(HealthApplication.getContext(), item.itemUrl);
                } else {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(HealthApplication.getContext(), item.itemUrl, null, true);
                }


                break;
        }
    }

    public void setOnItemClick(FragmentActivity activity, ArrayList<HealthCardEntity.Data.Card.Services> list, int position, String personId, int type) {
        // Reads list.get(position), so position must be a valid index or an
        // IndexOutOfBoundsException is thrown; only type 1 leads anywhere.
        HealthCardEntity.Data.Card.Services item = list.get(position);

        switch (type) {
            case 1: // group item的跳转
                // serviceType 1 with subtype 1 is not clickable, which matches setServiceItemState
                // hiding its arrow and label for viewtype 1.
                if (item.serviceType == 1 && item.serviceSubType == 1) {
                    return;
                }

                switch (item.serviceType) {
                    case 1: // 医疗服务

                        // Subtype 2 opens the quick doctor screen with personId, serviceItemId and
                        // serviceName; every other subtype opens the health consult with serviceId
                        // and params2.
                        if (item.serviceSubType == 2) {
                            QuickDoctorServiceActivity.action2QuickDoctorServiceActivity(activity, personId, item.serviceItemId, item.serviceName);
                        } else {
                            NewHealthConsultActivity.actionToHealthConsultActivity(
                                    activity, item.serviceId, 0, item.params2, "",false);
                        }
                        break;

                    case 2: // 体检
                        // The target depends on the shape of items. None opens detailUrl, one
                        // centre with one package opens that package's listUrl, one centre with
                        // several packages lists those packages, and several centres open the
                        // centre list. Example: items of size 1 whose lists holds 3 entries goes
                        // to PhysicalExaminationActivity with those 3.
                        if (null == item.items || item.items.size() == 0) {
                            VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);
                        } else {
                            if (item.items.size() == 1) {
                                if(item.items.get(0).lists.size() == 1){//如果套餐项的套餐个数是1，就跳转到下级
                                    //商品详情webview界面
                                    VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.items.get(0).lists.get(0).listUrl);
                                } else {
                                    //跳转到该商家下的体检套餐列表
                                    PhysicalExaminationActivity.action2PhysicalExaminationActivity(activity, item.items.get(0).lists, "选择体检套餐");
                                }
                            } else { // count > 1
                                OrganListActivity.action2OrganListActivity(activity, item.items, "选择体检中心");
                            }
                        }
                        break;

                    case 3: // 健康设备
                        // Status 1 opens the claim link, 2 the bind screen and 3 the
                        // blood-pressure record screen; any other status does nothing. The bind
                        // screen gets both the card's personId and the cached user's personId,
                        // while the record screen gets only the cached one.
                        switch (item.serviceStatus) {
                            case 1: // 待领取  跳转领取链接
                                VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);
                                break;
                            case 2: // 待绑定  跳转绑定界面
                                DeviceInfoActivity.actionToDeviceInfoActivity(activity, personId,
                                        item.serviceName, item.params2, item.detailUrl, 1, HealthApplication.mUserCache.getPersonId(), 3);
                                break;
                            case 3: // 已绑定 跳转设备操作
                                BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(activity,
                                        item.detailUrl, item.params2, item.params1, 3, item.serviceId, item.serviceName,
                                        HealthApplication.mUserCache.getPersonId());
                                break;
                        }
                        break;

                    case 4: // 居家设备
                        // Subtype 4 opens detailUrl for both status 1 and 2. Other subtypes follow
                        // the same status routes as type 3, except that status 3 opens the unbind
                        // screen.
                        if (item.serviceSubType == 4) {//O2O

                        switch (item.serviceStatus) {
                            case 1: // 待领取  跳转领取链接
                                VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);
                                break;
                            case 2: // 已领取
                                VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);

                                break;
                        }

                    } else {

                        switch (item.serviceStatus) {
                            case 1: // 待领取  跳转领取链接
                                VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);
                                break;
                            case 2: // 待绑定  跳转绑定界面
                                DeviceInfoActivity.actionToDeviceInfoActivity(activity, personId,
                                        item.serviceName, item.params2, item.detailUrl, 1, HealthApplication.mUserCache.getPersonId(), 3);
                                break;
                            case 3: // 已绑定 跳转解绑界面
                                // The entity is filled from the service fields, using serviceId as
                                // sn, detailUrl as company code, params1 as device name and
                                // params2 as is. Integer.valueOf throws NumberFormatException
                                // unless serviceItemId is integer text.
                                BindDeviceEntity deviceEntity = new BindDeviceEntity();
                                deviceEntity.setSn(item.serviceId);
                                deviceEntity.setCompanyCode(item.detailUrl);
                                deviceEntity.setType(Integer.valueOf(item.serviceItemId));
                                deviceEntity.setDeviceName(item.params1);
                                deviceEntity.setParams2(item.params2);
                                DeviceUnbindActivity.actionToDeviceUnbindActivity(activity, deviceEntity, 2, HealthApplication.mUserCache.getPersonId());
                                break;
                        }
                    }
                    break;

                    case 5: // 健康测评
                        EvaluationWebActivity.actionToEvaluationWeb(activity, item.detailUrl, "", false);
                        break;

                    case 6: // 健康室
                        // A null items list shows a toast and more than one item opens the health
                        // room list; an empty list does nothing.
                        if(null == item.items) {
                            Toast.makeText(activity, "没有可用的健康设备", Toast.LENGTH_SHORT).show();
                        }else {
                            if(item.items.size() > 1){
                                // 跳转单品item列表
                                HealthRoomActivity.action2HealthRoomActivity(activity, item,personId);

                            } else {//体验，直接跳转链接  设备，分状态
                                if(item.items.size() == 1){
                                    // For a single experience item (itemType 1), its itemUrl
                                    // opens. A single device item (itemType 2) goes by
                                    // serviceStatus, 2 to binding and 3 to unbinding, each
                                    // receiving the item's logo, url, address and mobile plus the
                                    // whole service entry. Other itemTypes and statuses do
                                    // nothing.
                                    if(item.items.get(0).itemType == 1){//体验
                                        // 单个体验项目，跳转链接
                                        VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.items.get(0).itemUrl);
                                    } else if(item.items.get(0).itemType == 2){//设备
                                        switch (item.serviceStatus) {
                                            case 2: // 待绑定  跳转绑定界面
                                                DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(
                                                        activity, 6, item.detailUrl, item.items.get(0).itemLogo, item.items.get(0).itemUrl, item.items.get(0).itemAddress, item.items.get(0).itemMobile, item.serviceId, HealthApplication.mUserCache.getPersonId(), personId, item);
                                                break;
                                            case 3: // 已绑定 跳转解绑界面
                                                XinRuiShiBindActivity.action2XinRuiShiBindActivity(activity, item.detailUrl, item.items.get(0).itemLogo, item.items.get(0).itemUrl, item.items.get(0).itemAddress, item.items.get(0).itemMobile, item.serviceId, item);
                                                break;
                                        }
                                    }
                                }
                            }

                        }
                        break;

                    case 7: // 优惠项目  跳转领取链接
                        // Types 7 and 8 both just open detailUrl in the mall web view.
                        VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);
                        break;

                    case 8: // DNA产品
                        VellatorMallWebviewActivity.actionToVellatorMallActivity(activity, item.detailUrl);
                        break;

//9积分，不走该逻辑
                }
                break;
        }
    }
}
