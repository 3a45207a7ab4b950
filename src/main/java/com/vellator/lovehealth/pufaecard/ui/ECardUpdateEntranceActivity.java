/*
 * Screen where the user picks an address and a job before the account upgrade goes on to the ID
 * card upload screen. onCreate registers as an observer and requests the job list, and the result
 * fills eCardOpenResourceEntity, which the job picker reads. For the address, the address JSON
 * file is parsed and written into AddressDbHelper, and then a selector is shown that reads its
 * rows from that database. Next checks both choices, hands the codes to UpLoadIDCardLogic and
 * opens the upload screen. An OperateFinishEvent on EventBus closes this screen.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import butterknife.BindView;
import butterknife.ButterKnife;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.DataProvider;
import chihane.jdaddressselector.ISelectAble;
import chihane.jdaddressselector.SelectedListener;
import chihane.jdaddressselector.Selector;
import chihane.jdaddressselector.entity.JDAddress;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.AddressDbHelper;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  账户升级填写基本信息
 */
public class ECardUpdateEntranceActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardOpenResourceObserver {
    /**
     * The views below are filled by ButterKnife.bind in onCreate, so they are null until that
     * call.
     */
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.tv_lable_job_selected)
    TextView tv_lable_job_selected;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.tv_address_selected)
    TextView tv_address_selected;
    @BindView(R.id.btn_next)
    Button btn_next;


    private Context mContext;
    /**
     * Job list from the resource request; it stays null until the success callback, and
     * toSelectJob does nothing while it is null or empty.
     */
    private ECardOpenResourceEntity eCardOpenResourceEntity;

    /**
     * Index into eCardOpenResourceEntity.data chosen in the job picker; -1 means no job is picked
     * yet, which checkFormatWrongJob rejects.
     */
    private int currIndex = -1;
    /**
     * Taken from the launching intent and passed on unchanged to the upload screen.
     */
    private String name;
    /**
     * Built on the first showDialog call and reused, so later opens show the same selector.
     */
    private BottomDialog dialog;
    /**
     * Names of the selected levels joined with no separator and shown in tv_address_selected;
     * empty means no address chosen, which checkIsEmpty rejects.
     */
    private String addressName = "";
    /**
     * Ids of the selected levels joined by commas; onBtnNext splits it and reads the first three
     * parts.
     */
    private String addressCode = "";


    /**
     * Binding must come before initView, which sets listeners on the bound views. The observer is
     * added before the request so the callback reaches this screen. The isRegistered check is
     * needed because EventBus throws when the same subscriber registers twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_ecard_update);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        ECardOpenResourceLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa", 4);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * name stays null when the intent has no "name" extra.
     */
    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getString(R.string.pufa_account_update));
        btn_next.setOnClickListener(this);

        rl_job.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null)
            name = intent.getStringExtra("name");
    }

    /**
     * Pairs with the EventBus registration in onCreate; the resource observer is removed in its
     * own callbacks instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Removing the observer first means this screen takes only one result; the entity is kept for
     * the job picker and for onBtnNext.
     */
    @Override
    public void onGetECardOpenResourceSucc(ECardOpenResourceEntity entity) {
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        eCardOpenResourceEntity = entity;
    }

    /**
     * Only the observer is removed here, so eCardOpenResourceEntity stays null and toSelectJob
     * returns without opening the picker.
     */
    @Override
    public void onGetECardOpenResourceFail(int code, String message) {
        ECardOpenResourceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
            case R.id.rl_job:
                toSelectJob();
                break;
            case R.id.rl_address:
                recoveryDataFromFile();
                break;
        }
    }


    /**
     * json格式转换成 List<JDAddress> 格式
     */
    private void recoveryDataFromFile() {
        CLog.e("recoveryDataFromFile==","recoveryDataFromFile");
        String JSONStr = FileUtil.readAddressFile(this);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        // The anonymous TypeToken subclass keeps the generic List<JDAddress> type, which Gson
        // needs in order to build JDAddress elements.
        Type type = new TypeToken<List<JDAddress>>() {}.getType();

        final List<JDAddress> addresslst = gson.fromJson(JSONStr, type);

        final long t1 = System.currentTimeMillis();

        new BackForeTask(true) {
            @Override
            public void onBack() {
                // Clearing happens only when there is new data, so an empty or failed parse keeps
                // the earlier rows.
                if (addresslst != null && addresslst.size() > 0) {
                    //这个是把 缓存的数据先清掉
                    AddressDbHelper.getInstance().clearData();
                    AddressDbHelper.getInstance().insert(addresslst);
                }
            }

            @Override
            public void onFore() {
                long t2 = System.currentTimeMillis();
                // Integer division truncates, so 2500 ms is logged as 2 seconds and anything under
                // 1000 ms as 0.
                CLog.e("恢复数据耗时=========", ((t2 - t1) / 1000) + "秒");

                showDialog();
            }
        };
    }


    /**
     * The selector gets each level's rows by asking AddressDbHelper for the children of preId, so
     * the database must already be filled; recoveryDataFromFile does that before it calls here.
     */
    private void showDialog() {
        if (dialog != null) {
            dialog.show();
        } else {
            Selector selector = new Selector(this, 3);

            selector.setDataProvider(new DataProvider() {
                @Override
                public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                    Log.e("BaseFragmentActivity", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                    receiver.send(AddressDbHelper.getInstance().getAddressListByCode(preId));
                }
            });
            selector.setSelectedListener(new SelectedListener() {
                @Override
                public void onAddressSelected(ArrayList<ISelectAble> selecteds) {
                    // Both fields are reset so that a new choice replaces the old one. Example:
                    // ids 11, 1101 and 110101 build "11,1101,110101,", and the trailing comma is
                    // then cut to give "11,1101,110101".
                    addressName = "";
                    addressCode = "";
                    for (ISelectAble selected : selecteds) {
                        addressName += selected.getName();
                        addressCode = addressCode + selected.getId() + ",";
                    }
                    if (addressCode.endsWith(",")) {
                        addressCode = addressCode.substring(0, addressCode.lastIndexOf(","));
                    }
                    // Dismissing only when the dialog is showing avoids a second dismiss when the
                    // selector closes.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    tv_address_selected.setTextColor(getResources().getColor(R.color.frame_msg));
                    tv_address_selected.setText(addressName);
                }

                @Override
                public void onClose() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog = new BottomDialog(this);
            dialog.init(this, selector);
            dialog.show();
        }
    }

    /**
     * Whitespace-only text counts as empty and triggers a toast naming the field; text must not be
     * null, because trim is called on it.
     */
    public boolean checkIsEmpty(String fieldName, String text) {
        if (TextUtils.isEmpty(text.trim())) {
            Toast.makeText(this, getString(R.string.pufa_input_content, fieldName), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true and shows a toast when no bank code is given; otherwise returns false.
     */
    private boolean checkFormatWrongBankCode(String bankCode) {
        if (TextUtils.isEmpty(bankCode)) {
            Toast.makeText(this, "请选择所属银行", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any password whose length is not exactly 6 returns true with a toast naming the field.
     */
    private boolean checkFormatWrongPwd(String psdName, PFPassGuardEdit passGuardEdit) {
        if (6 != passGuardEdit.length()) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, psdName), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only currIndex decides the result; jobName is used in the toast, and jobCode is not read.
     */
    private boolean checkFormatWrongJob(String jobName, String jobCode) {
        if (currIndex == -1) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, jobName), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The address check runs first, so its toast appears before the job toast. When addressCode is
     * not empty it must hold at least three comma-separated numeric ids. Those ids and the
     * selected job key are parsed to Integer and passed to setExtra. The upload screen then opens
     * with 2 and name in either case.
     */
    private void onBtnNext() {
        //先校验
        if (checkIsEmpty("所在区域",  addressName)) return;
        if (checkFormatWrongJob("职业信息",  "")) return;


        if (!TextUtils.isEmpty(addressCode)) {
            String[] split = addressCode.split(",");
            String provinceCode = split[0];
            String areaCode = split[1];
            String cityCode = split[2];

            // currIndex is not -1 here, because checkFormatWrongJob has already returned false.
            String jobCode = eCardOpenResourceEntity.data.get(currIndex).key;
            UpLoadIDCardLogic.getInstance().setExtra(mContext, Integer.valueOf(provinceCode), Integer.valueOf(areaCode), Integer.valueOf(cityCode), Integer.valueOf(jobCode));
        }

        //添加职业 地址
        OpenECardUploadIDCardActivity.action2OpenECardUploadIDCardActivity(mContext, 2,  name);

    }

    /**
     * Puts name under the same "name" key that initView reads.
     */
    public static void action2ECardUpdateEntranceActivity(Context context, String name){
        Intent intent = new Intent(context, ECardUpdateEntranceActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Names are listed in data order, so the picked index maps straight back to data, both in
     * onDone and in onBtnNext.
     */
    private void toSelectJob() {
        if (null == eCardOpenResourceEntity || eCardOpenResourceEntity.data.isEmpty())
            return;

        String[] str = new String[eCardOpenResourceEntity.data.size()];
        for (int i = 0; i < str.length; i++) {
            str[i] = eCardOpenResourceEntity.data.get(i).name;
        }

        NumberPicker picker = new NumberPicker(this, str, new NumberPicker.OnPickListener() {

            @Override
            public void onDone(int selectedIndex) {
                currIndex = selectedIndex;
                tv_lable_job_selected.setTextColor(getResources().getColor(R.color.frame_msg));
                tv_lable_job_selected.setText(eCardOpenResourceEntity.data.get(currIndex).name);
            }

            @Override
            public void onCancle() {

            }
        });

        // Shows five rows, does not wrap, and starts at the first job each time, so an earlier
        // pick is not preselected.
        WheelView v = picker.getWheelView();
        v.setVisibleItems(5);
        v.setCyclic(false);
        v.setCurrentItem(0);

        picker.show();
    }


    /**
     * Any OperateFinishEvent closes this screen, and it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(OperateFinishEvent event) {
        //关闭页面
        ECardUpdateEntranceActivity.this.finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "电子卡升级入口";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
