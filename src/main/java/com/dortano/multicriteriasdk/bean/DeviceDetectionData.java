package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次检测的结果：创建时间与所测项目的数据，未测的项目为 null
 */
public class DeviceDetectionData implements Parcelable {
    private String createTime;
    private SnDataEaka snDataEaka; // 血糖/尿酸/血酮
    private SnDataBp snDataBp; // 血压
    private SnDataCardioCbek snDataCardioCbek; // 血脂
    private SnDataPch snDataPch; // 糖化血红蛋白
    private BaseDetectionData snDataTemp; // 体温
    private SnDataACR snDataACR; // 尿微量白蛋白
    private SnDataUrit snDataUrit; // 尿液
    private SnDataWeight snDataWeight; // 体重
    private SnDataSpo snDataSpo; // 血氧
    private SnDataHxJ snDataHxJ; // 肺功能
    private SnDataAnemia snDataAnemia; // 铁蛋白
    /**
     * Carried like the other items. It is written and read between snDataAnemia and snDataGPrint.
     */
    private SnDataIcare snDataIcare;
    private SnDataGPrint snDataGPrint; // 打印结果
    private SnDataIdCard snDataIdCard; // 身份证

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public SnDataEaka getSnDataEaka() {
        return snDataEaka;
    }

    public void setSnDataEaka(SnDataEaka snDataEaka) {
        this.snDataEaka = snDataEaka;
    }

    public SnDataBp getSnDataBp() {
        return snDataBp;
    }

    public void setSnDataBp(SnDataBp snDataBp) {
        this.snDataBp = snDataBp;
    }

    public SnDataCardioCbek getSnDataCardioCbek() {
        return snDataCardioCbek;
    }

    public void setSnDataCardioCbek(SnDataCardioCbek snDataCardioCbek) {
        this.snDataCardioCbek = snDataCardioCbek;
    }

    public SnDataPch getSnDataPch() {
        return snDataPch;
    }

    public void setSnDataPch(SnDataPch snDataPch) {
        this.snDataPch = snDataPch;
    }

    public BaseDetectionData getSnDataTemp() {
        return snDataTemp;
    }

    public void setSnDataTemp(BaseDetectionData snDataTemp) {
        this.snDataTemp = snDataTemp;
    }

    public SnDataACR getSnDataACR() {
        return snDataACR;
    }

    public void setSnDataACR(SnDataACR snDataACR) {
        this.snDataACR = snDataACR;
    }

    public SnDataUrit getSnDataUrit() {
        return snDataUrit;
    }

    public void setSnDataUrit(SnDataUrit snDataUrit) {
        this.snDataUrit = snDataUrit;
    }

    public SnDataWeight getSnDataWeight() {
        return snDataWeight;
    }

    public void setSnDataWeight(SnDataWeight snDataWeight) {
        this.snDataWeight = snDataWeight;
    }

    public SnDataSpo getSnDataSpo() {
        return snDataSpo;
    }

    public void setSnDataSpo(SnDataSpo snDataSpo) {
        this.snDataSpo = snDataSpo;
    }

    public SnDataHxJ getSnDataHxJ() {
        return snDataHxJ;
    }

    public void setSnDataHxJ(SnDataHxJ snDataHxJ) {
        this.snDataHxJ = snDataHxJ;
    }

    public SnDataAnemia getSnDataAnemia() {
        return snDataAnemia;
    }

    public void setSnDataAnemia(SnDataAnemia snDataAnemia) {
        this.snDataAnemia = snDataAnemia;
    }

    public SnDataIcare getSnDataIcare() {
        return snDataIcare;
    }

    public void setSnDataIcare(SnDataIcare snDataIcare) {
        this.snDataIcare = snDataIcare;
    }

    public SnDataGPrint getSnDataGPrint() {
        return snDataGPrint;
    }

    public void setSnDataGPrint(SnDataGPrint snDataGPrint) {
        this.snDataGPrint = snDataGPrint;
    }

    public SnDataIdCard getSnDataIdCard() {
        return snDataIdCard;
    }

    public void setSnDataIdCard(SnDataIdCard snDataIdCard) {
        this.snDataIdCard = snDataIdCard;
    }

    @Override
    public String toString() {
        // Absent items are left out entirely, so a missing entry in the output means that field is
        // null.
        return "DeviceDetectionData{" +
                "createTime='" + createTime + '\'' +
                (snDataEaka != null ? ", snDataEaka=" + snDataEaka : "") +
                (snDataBp != null ? ", snDataBp=" + snDataBp : "") +
                (snDataCardioCbek != null ? ", snDataCardioCbek=" + snDataCardioCbek : "") +
                (snDataPch != null ? ", snDataPch=" + snDataPch : "") +
                (snDataTemp != null ? ", snDataTemp=" + snDataTemp : "") +
                (snDataACR != null ? ", snDataACR=" + snDataACR : "") +
                (snDataUrit != null ? ", snDataUrit=" + snDataUrit : "") +
                (snDataWeight != null ? ", snDataWeight=" + snDataWeight : "") +
                (snDataSpo != null ? ", snDataSpo=" + snDataSpo : "") +
                (snDataHxJ != null ? ", snDataHxJ=" + snDataHxJ : "") +
                (snDataAnemia != null ? ", snDataAnemia=" + snDataAnemia : "") +
                (snDataIcare != null ? ", snDataIcare=" + snDataIcare : "") +
                (snDataGPrint != null ? ", snDataGPrint=" + snDataGPrint : "") +
                (snDataIdCard != null ? ", snDataIdCard=" + snDataIdCard : "") +
                '}';
    }

    /**
     * No item is required. An empty instance parcels as createTime followed by fifteen null
     * markers.
     */
    public DeviceDetectionData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createTime comes first, then the items in one fixed order that the constructor below
        // reads back. A new item must go at the same position in both places, or every later item
        // is read with the wrong class.
        dest.writeString(this.createTime);
        // writeParcelable writes a null marker for an untested item, and readParcelable turns that
        // marker back into null.
        dest.writeParcelable(this.snDataEaka, flags);
        dest.writeParcelable(this.snDataBp, flags);
        dest.writeParcelable(this.snDataCardioCbek, flags);
        dest.writeParcelable(this.snDataPch, flags);
        // Declared as BaseDetectionData but may hold any subclass. The parcel stores the actual
        // class name, so the same type is restored.
        dest.writeParcelable(this.snDataTemp, flags);
        dest.writeParcelable(this.snDataACR, flags);
        dest.writeParcelable(this.snDataUrit, flags);
        dest.writeParcelable(this.snDataWeight, flags);
        dest.writeParcelable(this.snDataSpo, flags);
        dest.writeParcelable(this.snDataHxJ, flags);
        dest.writeParcelable(this.snDataAnemia, flags);
        dest.writeParcelable(this.snDataIcare, flags);
        dest.writeParcelable(this.snDataGPrint, flags);
        dest.writeParcelable(this.snDataIdCard, flags);
    }

    protected DeviceDetectionData(Parcel in) {
        this.createTime = in.readString();
        // The class loader is only used to resolve the class name stored by writeParcelable. All
        // these classes share one package and loader.
        this.snDataEaka = in.readParcelable(SnDataEaka.class.getClassLoader());
        this.snDataBp = in.readParcelable(SnDataBp.class.getClassLoader());
        this.snDataCardioCbek = in.readParcelable(SnDataCardioCbek.class.getClassLoader());
        this.snDataPch = in.readParcelable(SnDataPch.class.getClassLoader());
        // Reading with the base class loader still yields a subclass if one was written, because
        // the stored name decides the type.
        this.snDataTemp = in.readParcelable(BaseDetectionData.class.getClassLoader());
        this.snDataACR = in.readParcelable(SnDataACR.class.getClassLoader());
        this.snDataUrit = in.readParcelable(SnDataUrit.class.getClassLoader());
        this.snDataWeight = in.readParcelable(SnDataWeight.class.getClassLoader());
        this.snDataSpo = in.readParcelable(SnDataSpo.class.getClassLoader());
        this.snDataHxJ = in.readParcelable(SnDataHxJ.class.getClassLoader());
        this.snDataAnemia = in.readParcelable(SnDataAnemia.class.getClassLoader());
        this.snDataIcare = in.readParcelable(SnDataIcare.class.getClassLoader());
        this.snDataGPrint = in.readParcelable(SnDataGPrint.class.getClassLoader());
        this.snDataIdCard = in.readParcelable(SnDataIdCard.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeviceDetectionData> CREATOR = new Parcelable.Creator<DeviceDetectionData>() {
        @Override
        public DeviceDetectionData createFromParcel(Parcel source) {
            return new DeviceDetectionData(source);
        }

        @Override
        public DeviceDetectionData[] newArray(int size) {
            return new DeviceDetectionData[size];
        }
    };
}
