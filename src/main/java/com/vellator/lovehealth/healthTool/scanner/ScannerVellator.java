/*
 * Drives a QR scan for one chosen Ability. A Builder gathers the context, title and device or
 * person details, and construction picks a type name and hint for that ability. addObserver
 * registers this object with the shared ScannerResultLogic and creates the per-kind scanners the
 * ability needs; removeObserver releases them and must come after it. analyzeQRcode takes decoded
 * text, lets the PuFa scanner claim it first, and otherwise sends it to the server with the
 * ability's code. The reply returns through the observer callbacks: success is routed by the
 * server's code type to one scanner, and failure shows a dialog or an error screen.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class ScannerVellator implements ScannerResultObserver {

    /**
     * The constructor replaces this with the builder's value, so setAbility must be called before
     * build, because handleAbility switches on it.
     */
    private Ability mAbility = Ability.ALL;

    /**
     * The number each ability carries is sent to the server as the scan type and to the error
     * screen. It is not the code type the server returns: DOCTOR sends 3, while a doctor code
     * comes back as code type 2.
     */
    public enum Ability {
        ALL(1),
        DOCTOR(3),
        HOSPITAL(2),
        DEVICE(4),
        MEDICATION(5),
        PUFAPAY(6); // 浦发银行支付

        private int typeName;

        Ability(int typeName) {
            this.typeName = typeName;
        }

        public int getTypeName() {
            return typeName;
        }
    }

    private ScanActivity mScanActivity;
    private IMedicationScanner mMedicationScanner;
    private IDoctorScanner mDoctorScanner;
    private IHospitalScanner mHospitalScanner;
    private IDeviceScanner mDeviceScanner;
    private IPuFaScanner mPuFaScanner;

    private String mHint;
    private String mTitle = "扫描";
    /**
     * Used as a prefix in the network failure title and handed to the scan screen; empty for ALL
     * and PUFAPAY.
     */
    private String mTypeName;
    private Activity mContext;
    private String mDeviceId;
    private int mDeviceType;
    private String mCompanyCode;
    private String mPersonId;
    private String mCardId;
    private int mFrom;
    private int mType;
    /**
     * Raw text of the last code sent to the server, kept for the medication scanner and the error
     * screen; it holds any scanned kind, not only drugs.
     */
    private String drugCode;

    /**
     * A blank builder title keeps the default mTitle. handleAbility runs last because it reads
     * mAbility and mContext, which are copied above.
     */
    private ScannerVellator(Builder builder) {
        mContext = builder.mContext;
        mAbility = builder.mAbility;
        mDeviceId = builder.mDeviceId;
        mDeviceType = builder.mDeviceType;
        mCompanyCode = builder.mCompanyCode;
        mPersonId = builder.mPersonId;
        mCardId = builder.mCardId;
        mFrom = builder.mFrom;
        mType = builder.mType;

        if (!TextUtils.isEmpty(builder.mTitle)) {
            mTitle = builder.mTitle;
        }

        handleAbility();
    }

    /**
     * PUFAPAY has no case and takes the default branch, so it gets an empty type name and the
     * general scan hint. Every branch except DEVICE reads a string through mContext, so the
     * builder needs a context.
     */
    private void handleAbility() {
        switch (mAbility) {
            case MEDICATION:
                mTypeName = "药品";
                mHint = mContext.getString(R.string.medical_scan_hint);
                break;
            case DOCTOR:
                mTypeName = "医生";
                mHint = mContext.getString(R.string.doctor_scan_hint);
                break;
            case HOSPITAL:
                mTypeName = "医院";
                mHint = mContext.getString(R.string.hospital_scan_hint);
                break;
            case DEVICE:
                mTypeName = "设备";
                mHint = "";
                break;
            case ALL:
            default:
                mTypeName = "";
                mHint = mContext.getString(R.string.scan_hint);
                break;
        }
    }

    /**
     * Unset int fields stay 0 and unset strings stay null; the constructor checks only the title
     * for emptiness.
     */
    public static class Builder {
        private Activity mContext;
        private String mTitle;
        private Ability mAbility;

        private String mDeviceId;
        private int mDeviceType;
        private String mCompanyCode;
        private String mPersonId;
        private String mCardId;
        private int mFrom;
        private int mType;

        public Builder setContext(Activity context) {
            mContext = context;
            return this;
        }
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setAbility(Ability ability) {
            mAbility = ability;
            return this;
        }


        public Builder setDeviceId(String deviceId) {
            mDeviceId = deviceId;
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            mDeviceType = deviceType;
            return this;
        }

        public Builder setCompanyCode(String companyCode) {
            mCompanyCode = companyCode;
            return this;
        }

        public Builder setPersonId(String personId) {
            mPersonId = personId;
            return this;
        }

        public Builder setCardId(String cardId) {
            mCardId = cardId;
            return this;
        }

        public Builder setFrom(int from) {
            mFrom = from;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public ScannerVellator build() {
            return new ScannerVellator(this);
        }
    }

    /**
     * Only the scanners for the current ability are created, and the others stay null; ALL creates
     * all five. The ScanActivity stored here is also where the retcode 90 dialogs in
     * onScannerResultFail are shown.
     */
    public void addObserver(ScanActivity scanActivity) {
        this.mScanActivity = scanActivity;
        ScannerResultLogic.getInstance().addObserver(this);
        mHint = mContext.getString(R.string.medical_scan_hint);

        switch (mAbility) {
            case MEDICATION:
                mMedicationScanner = new MedicationScanner(this.mScanActivity);
                break;
            case DOCTOR:
                mDoctorScanner = new DoctorScanner(this.mScanActivity);
                break;
            case HOSPITAL:
                mHospitalScanner = new HospitalScanner(this.mScanActivity);
                break;
            case DEVICE:
                mDeviceScanner = new DeviceScanner(this.mScanActivity, mCompanyCode, mPersonId, mCardId, mDeviceType, mFrom);
                break;
            case PUFAPAY:
                mPuFaScanner = new PufaPayScanner(this.mScanActivity);
                break;
            case ALL:
            default:
                mMedicationScanner = new MedicationScanner(this.mScanActivity);
                mDoctorScanner = new DoctorScanner(this.mScanActivity);
                mHospitalScanner = new HospitalScanner(this.mScanActivity);
                mDeviceScanner = new DeviceScanner(this.mScanActivity, mCompanyCode, mPersonId, mCardId, mDeviceType, mFrom);
                mPuFaScanner = new PufaPayScanner(this.mScanActivity);
                break;
        }
    }

    /**
     * Calls removeObserver on exactly the scanners that addObserver created for this ability, so
     * those scanners must already exist when this runs.
     */
    public void removeObserver() {
        ScannerResultLogic.getInstance().removeObserver(this);
        switch (mAbility) {
            case MEDICATION:
                mMedicationScanner.removeObserver();
                break;
            case DOCTOR:
                mDoctorScanner.removeObserver();
                break;
            case HOSPITAL:
                mHospitalScanner.removeObserver();
                break;
            case DEVICE:
                mDeviceScanner.removeObserver();
                break;
            case PUFAPAY:
                mPuFaScanner.removeObserver();
                break;
            case ALL:
            default:
                mMedicationScanner.removeObserver();
                mDoctorScanner.removeObserver();
                mHospitalScanner.removeObserver();
                mDeviceScanner.removeObserver();
                mPuFaScanner.removeObserver();
                break;
        }
    }

    /**
     * Closes the wait dialog opened in analyzeQRcode, then routes by the server's code type, not
     * by mAbility. The medication scanner also gets the raw scanned text, and the device scanner
     * gets the code type so it can tell 41 from 42. Any other code type is ignored once the dialog
     * closes.
     */
    @Override
    public void onScannerResultSuccess(ScannerResult scannerResult) {
        HaloToast.dismissWaitDialog();
        // 码类型: 1 医院, 2 医生, 3 药品, 41/42 设备
        switch (scannerResult.data.codeType) {
            case 3:
                mMedicationScanner.analyzeQRcode(scannerResult, this.drugCode);
                break;
            case 2:
                mDoctorScanner.analyzeQRcode(scannerResult);
                break;
            case 1:
                mHospitalScanner.analyzeQRcode(scannerResult);
                break;
            case 41:
            case 42:
                mDeviceScanner.analyzeQRcode(scannerResult, scannerResult.data.codeType);
                break;
            default:
                break;
        }
    }

    /**
     * A null result means no reply came back. A dialog appears only when the network is
     * unavailable; otherwise nothing is shown. Retcode 90 shows a dialog whose OK button reopens
     * scanning, and every other retcode opens the error screen.
     */
    @Override
    public void onScannerResultFail(ScannerResult scannerResult) {
        HaloToast.dismissWaitDialog();
        if (scannerResult == null) {
            if (!NetUtil.isNetworkAvailable(mContext)) {
                HaloToast.showInfoDialog(mContext, mTypeName
                                + "扫描失败", mContext.getString(R.string.str_network_msg), "确定",
                        new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                            }
                        }, false);
            }
            return;
        }

        // With no content, only the server message is shown. With content, the content is read as
        // a JSON list of existing bindings for the device and shown in a scan dialog.
        if (scannerResult.getRetcode() == 90) {
            if (scannerResult.data == null || TextUtils.isEmpty(scannerResult.data.content)) {
                    HaloToast.showInfoDialog(mScanActivity,
                            mScanActivity.getString(R.string.str_hint),
                            scannerResult.getMessage(), mScanActivity.getString(R.string.str_ok),
                            new DialogOKInterface() {
                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    dialog.dismiss();
                                    ScanActivity.actionToScanActivity(mContext, ScannerVellator.this, mTitle, mHint,
                                            mTypeName, mType);
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {
                                }
                            }, false);
            } else {
                // 获取已经被绑定的设备信息,显示到对话框里
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                // Gson builds an ArrayList for a List type token, and this assignment depends on
                // that. Each entry's mobile, nickname and order are copied into a
                // BindDeviceEntity, so a two-element array becomes a two-entry list under the
                // server message.
                ArrayList<DeviceAlreadyBindEntity> bindDeviceEntityList = gson.fromJson(scannerResult.data.content, new TypeToken<List<DeviceAlreadyBindEntity>>() {}.getType());
                BindDeviceResult bindDeviceResult = new BindDeviceResult();
                bindDeviceResult.setMessage(scannerResult.getMessage());
                List<BindDeviceEntity> nextBindList = new ArrayList<>();
                for (DeviceAlreadyBindEntity guardian : bindDeviceEntityList) {
                    BindDeviceEntity temp = new BindDeviceEntity();
                    temp.setMobile(guardian.mobile);
                    temp.setNickname(guardian.nickname);
                    temp.setOrder(guardian.order);
                    nextBindList.add(temp);
                }
                bindDeviceResult.setData(nextBindList);
                HaloToast.showScanDialog(mScanActivity, bindDeviceResult,
                        new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                                ScanActivity.actionToScanActivity(mContext, ScannerVellator.this, mTitle, mHint,
                                        mTypeName, mType);
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                            }
                        });
            }

        } else {
            // Passes the scanned text and the ability's code; a DEVICE scan passes 4.
            ScanErrorActivity.actionToScanErrorActivity(mContext, drugCode, mAbility.getTypeName());
        }
    }

    /**
     * The PuFa scanner exists only for PUFAPAY or ALL. When it returns true, it has taken the code
     * and no request is made. Otherwise the wait dialog opens before the request and either
     * callback closes it. The text is saved in drugCode before sending so the callbacks can use
     * it.
     */
    public void analyzeQRcode(Result result) {
        if (mPuFaScanner != null && mPuFaScanner.analyzeQRcode(result.getText())) {
            return;
        }
        HaloToast.showNewWaitDialog(mScanActivity, false, "");
        this.drugCode = result.getText();
        ScannerResultLogic.getInstance().onScannerResult(
                result.getText(), mPersonId, mAbility.getTypeName());
    }

    /**
     * Opens the scan screen with this instance, title, hint, type name and mType; the retcode 90
     * dialogs reopen it the same way.
     */
    public void scanner() {
        ScanActivity.actionToScanActivity(mContext, ScannerVellator.this, mTitle, mHint,
                mTypeName, mType);
    }
}
