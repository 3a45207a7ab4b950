/*
 * Holds a set of urine-test items, each as a String exactly as set, plus a separate response
 * string. The fourteen item strings are written to a Parcel after the base data, in declaration
 * order, and the protected constructor reads them back in that same order. response is neither
 * written nor read, so it does not survive a parcel round trip.
 */
package com.dortano.multicriteriasdk.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class SnDataUrit extends BaseDetectionData {

    /**
     * Each item value is kept as raw text with no parsing, so the stored format is whatever the
     * caller sets.
     */
    private String leu;

    private String ket;

    private String nit;

    private String uro;

    private String bil;

    private String pro;

    private String glu;

    private String sg;

    private String bld;

    private String ph;

    private String vc;

    private String cr;

    private String ca;

    private String ma;

    /**
     * Excluded from writeToParcel, the Parcel constructor and toString, so a copy rebuilt from a
     * parcel has this field as null.
     */
    private String response;

    public String getLeu() {
        return leu;
    }

    public void setLeu(String leu) {
        this.leu = leu;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getUro() {
        return uro;
    }

    public void setUro(String uro) {
        this.uro = uro;
    }

    public String getBil() {
        return bil;
    }

    public void setBil(String bil) {
        this.bil = bil;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getGlu() {
        return glu;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getBld() {
        return bld;
    }

    public void setBld(String bld) {
        this.bld = bld;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public SnDataUrit() {
    }

    @Override
    public String toString() {
        // Prints only the fourteen item values, leaving out response and every inherited field.
        return "SnDataUrit{" +
                "leu='" + leu + '\'' +
                ", ket='" + ket + '\'' +
                ", nit='" + nit + '\'' +
                ", uro='" + uro + '\'' +
                ", bil='" + bil + '\'' +
                ", pro='" + pro + '\'' +
                ", glu='" + glu + '\'' +
                ", sg='" + sg + '\'' +
                ", bld='" + bld + '\'' +
                ", ph='" + ph + '\'' +
                ", vc='" + vc + '\'' +
                ", cr='" + cr + '\'' +
                ", ca='" + ca + '\'' +
                ", ma='" + ma + '\'' +
                '}';
    }

    /**
     * Writes the fourteen strings from leu through ma in declaration order. A new item must be
     * added at the same spot here and in the constructor, or every later item shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.leu);
        dest.writeString(this.ket);
        dest.writeString(this.nit);
        dest.writeString(this.uro);
        dest.writeString(this.bil);
        dest.writeString(this.pro);
        dest.writeString(this.glu);
        dest.writeString(this.sg);
        dest.writeString(this.bld);
        dest.writeString(this.ph);
        dest.writeString(this.vc);
        dest.writeString(this.cr);
        dest.writeString(this.ca);
        dest.writeString(this.ma);
    }

    /**
     * Reads the same fourteen strings in the same order after the base data is consumed.
     */
    protected SnDataUrit(Parcel in) {
        super(in);
        this.leu = in.readString();
        this.ket = in.readString();
        this.nit = in.readString();
        this.uro = in.readString();
        this.bil = in.readString();
        this.pro = in.readString();
        this.glu = in.readString();
        this.sg = in.readString();
        this.bld = in.readString();
        this.ph = in.readString();
        this.vc = in.readString();
        this.cr = in.readString();
        this.ca = in.readString();
        this.ma = in.readString();
    }

    /**
     * Framework hook that rebuilds SnDataUrit via the protected constructor. response is null on
     * the result.
     */
    public static final Parcelable.Creator<SnDataUrit> CREATOR = new Parcelable.Creator<SnDataUrit>() {
        @Override
        public SnDataUrit createFromParcel(Parcel source) {
            return new SnDataUrit(source);
        }

        @Override
        public SnDataUrit[] newArray(int size) {
            return new SnDataUrit[size];
        }
    };

	/**
	 * Returns null on an instance created from a Parcel unless setResponse is called afterwards.
	 */
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
