/*
 * Holds one relief service record that Gson reads from and writes to JSON through the
 * @SerializedName keys, and that Android can hand between components as a Parcelable.
 * writeToParcel flattens every field into a Parcel in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two lists must be edited
 * together, because Parcel values carry no names and one slip shifts every later read. Nullable
 * Boolean fields travel as a single byte with a three-state code, while int and float fields
 * cannot be null and fall back to 0.
 */
package com.miteza.kanonrelief.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Each JSON key in the annotations equals its field name, so renaming a Java field leaves the JSON
 * unchanged, while editing an annotation value changes which key is read and written.
 */
public class ReliefServices implements Parcelable {
@SerializedName("iOfficialTrip")
private int iOfficialTrip;
@SerializedName("strChassis")
private String strChassis;
@SerializedName("strEshterak")
private String strEshterak;
@SerializedName("strPlak")
private String strPlak;
@SerializedName("tiGPSType")
private int tiGPSType;
@SerializedName("tiReason4Request")
private int tiReason4Request;
@SerializedName("strInsuranceCode")
private String strInsuranceCode;
@SerializedName("iRepairCost")
private int iRepairCost;
@SerializedName("iUsedPartsCost")
private int iUsedPartsCost;
@SerializedName("strUsedParts")
private String strUsedParts;
@SerializedName("strDescriptionRepairs")
private String strDescriptionRepairs;
@SerializedName("iTransportCost")
private int iTransportCost;
@SerializedName("iTransportationCost")
private int iTransportationCost;
@SerializedName("tiReliefRequestType")
private int tiReliefRequestType;
@SerializedName("strColor")
private String strColor;
@SerializedName("iCancelCost")
private int iCancelCost;
@SerializedName("strCancelReason")
private String strCancelReason;
@SerializedName("bCancel")
private Boolean bCancel;
@SerializedName("bTranfer2RepairShop")
private Boolean bTranfer2RepairShop;
@SerializedName("strRepairShopName")
private String strRepairShopName;
@SerializedName("strRepairETime")
private String strRepairETime;
@SerializedName("strRepairSTime")
private String strRepairSTime;
@SerializedName("strReasonStopping")
private String strReasonStopping;
@SerializedName("iRescuerCode")
private int iRescuerCode;
@SerializedName("strRescuerName")
private String strRescuerName;
@SerializedName("iFixCost")
private int iFixCost;
/**
 * This public block (bMountainRoad through fMountainRoadKM), along with iFixCost and
 * strAuxiliaryHelperName, is written to and read from the end of the parcel.
 */
@SerializedName("bMountainRoad")
public Boolean bMountainRoad;
@SerializedName("bPublicHoliday")
public Boolean bPublicHoliday;
@SerializedName("bEvenOdd")
public Boolean bEvenOdd;
@SerializedName("bBadWeather")
public Boolean bBadWeather;
@SerializedName("bSpecialConditions")
public Boolean bSpecialConditions;
@SerializedName("fMountainRoadKM")
public float fMountainRoadKM;
/**
 * Although declared after the public block, it is parcelled right after strRescuerName and before
 * the three comment strings, so declaration order here says nothing about parcel order.
 */
@SerializedName("iBuildYear")
private int iBuildYear;

@SerializedName("strAuxiliaryHelperName")
private String strAuxiliaryHelperName;

    public String getStrAuxiliaryHelperName() {
        return strAuxiliaryHelperName;
    }

    public void setStrAuxiliaryHelperName(String strAuxiliaryHelperName) {
        this.strAuxiliaryHelperName = strAuxiliaryHelperName;
    }


/**
 * These comment strings are stored separately from the int codes tiGPSType, tiReason4Request and
 * tiReliefRequestType; nothing in this class keeps a string in step with its code.
 */
@SerializedName("strGPSType_strComment")
private String strGPSType_strComment;

@SerializedName("strReason4Request_strComment")
private String strReason4Request_strComment;

@SerializedName("strReliefRequestType_strComment")
private String strReliefRequestType_strComment;


/**
 * Gson can build instances through this constructor; any key absent from the JSON leaves its field
 * at the Java default, 0 for int and float, null for String and Boolean.
 */
public ReliefServices() {

}

/**
 * Rebuilds an instance from a Parcel written by writeToParcel, reading each value in exactly the
 * written order; reading a string where an int was written would misalign every value after it.
 */
protected ReliefServices(Parcel in) {
    iOfficialTrip = in.readInt();
    strChassis = in.readString();
    strEshterak = in.readString();
    strPlak = in.readString();
    tiGPSType = in.readInt();
    tiReason4Request = in.readInt();
    strInsuranceCode = in.readString();
    iRepairCost = in.readInt();
    iUsedPartsCost = in.readInt();
    strUsedParts = in.readString();
    strDescriptionRepairs = in.readString();
    iTransportCost = in.readInt();
    iTransportationCost = in.readInt();
    tiReliefRequestType = in.readInt();
    strColor = in.readString();
    iCancelCost = in.readInt();
    strCancelReason = in.readString();
    // A byte of 0 restores null, 1 restores true and any other value restores false; for example a
    // stored false is written as 2, and 2 == 1 is false, so false comes back.
    byte tmpBCancel = in.readByte();
    bCancel = tmpBCancel == 0 ? null : tmpBCancel == 1;
    byte tmpBTranfer2RepairShop = in.readByte();
    bTranfer2RepairShop = tmpBTranfer2RepairShop == 0 ? null : tmpBTranfer2RepairShop == 1;
    strRepairShopName = in.readString();
    strRepairETime = in.readString();
    strRepairSTime = in.readString();
    strReasonStopping = in.readString();
    iRescuerCode = in.readInt();
    strRescuerName = in.readString();
    // Read here, not with the public block, to match the slot iBuildYear takes in writeToParcel.
    iBuildYear = in.readInt();
    strGPSType_strComment = in.readString();
    strReason4Request_strComment = in.readString();
    strReliefRequestType_strComment = in.readString();
    // iFixCost and strAuxiliaryHelperName follow the three comment strings, mirroring the write
    // side.
    iFixCost = in.readInt();
    strAuxiliaryHelperName = in.readString();
    byte tmpBMountainRoad = in.readByte();
    bMountainRoad = tmpBMountainRoad == 0 ? null : tmpBMountainRoad == 1;
    byte tmpBPublicHoliday = in.readByte();
    bPublicHoliday = tmpBPublicHoliday == 0 ? null : tmpBPublicHoliday == 1;
    byte tmpBEvenOdd = in.readByte();
    bEvenOdd = tmpBEvenOdd == 0 ? null : tmpBEvenOdd == 1;
    byte tmpBBadWeather = in.readByte();
    bBadWeather = tmpBBadWeather == 0 ? null : tmpBBadWeather == 1;
    byte tmpBSpecialConditions = in.readByte();
    bSpecialConditions = tmpBSpecialConditions == 0 ? null : tmpBSpecialConditions == 1;
    // The float is read last because writeToParcel writes it last.
    fMountainRoadKM = in.readFloat();
}

    /**
     * Android finds this static field by its name when unparcelling, so it must stay public,
     * static and called CREATOR.
     */
    public static final Creator<ReliefServices> CREATOR = new Creator<ReliefServices>() {
        @Override
        public ReliefServices createFromParcel(Parcel in) {
            return new ReliefServices(in);
        }

        @Override
        public ReliefServices[] newArray(int size) {
            // The returned array holds only nulls; the caller fills it.
            return new ReliefServices[size];
        }
    };

    public int getiFixCost() {
        return iFixCost;
    }

    public void setiFixCost(int iFixCost) {
        this.iFixCost = iFixCost;
    }

    /**
     * Returns the same value as reading the public field; null means the key was absent from the
     * JSON or the value was null when parcelled.
     */
    public Boolean getBMountainRoad() {
        return bMountainRoad;
    }

    public void setBMountainRoad(Boolean bMountainRoad) {
        this.bMountainRoad = bMountainRoad;
    }

    public Boolean getBPublicHoliday() {
        return bPublicHoliday;
    }

    public void setBPublicHoliday(Boolean bPublicHoliday) {
        this.bPublicHoliday = bPublicHoliday;
    }

    public Boolean getBEvenOdd() {
        return bEvenOdd;
    }

    public void setBEvenOdd(Boolean bEvenOdd) {
        this.bEvenOdd = bEvenOdd;
    }

    public Boolean getBBadWeather() {
        return bBadWeather;
    }

    public void setBBadWeather(Boolean bBadWeather) {
        this.bBadWeather = bBadWeather;
    }

    public Boolean getBSpecialConditions() {
        return bSpecialConditions;
    }

    public void setBSpecialConditions(Boolean bSpecialConditions) {
        this.bSpecialConditions = bSpecialConditions;
    }

    /**
     * Boxes the primitive field, so it never returns null; a key absent from the JSON gives 0.0.
     */
    public Float getFMountainRoadKM() {
        return fMountainRoadKM;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setFMountainRoadKM(Float fMountainRoadKM) {
        this.fMountainRoadKM = fMountainRoadKM;
    }

    public int getiBuildYear() {
        return iBuildYear;
    }

    public void setiBuildYear(int iBuildYear) {
        this.iBuildYear = iBuildYear;
    }

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public String getStrChassis() {
        return strChassis;
    }

    public void setStrChassis(String strChassis) {
        this.strChassis = strChassis;
    }

    public String getStrEshterak() {
        return strEshterak;
    }

    public void setStrEshterak(String strEshterak) {
        this.strEshterak = strEshterak;
    }

    public String getStrPlak() {
        return strPlak;
    }

    public void setStrPlak(String strPlak) {
        this.strPlak = strPlak;
    }

    public int getTiGPSType() {
        return tiGPSType;
    }

    public void setTiGPSType(int tiGPSType) {
        this.tiGPSType = tiGPSType;
    }

    public int getTiReason4Request() {
        return tiReason4Request;
    }

    public void setTiReason4Request(int tiReason4Request) {
        this.tiReason4Request = tiReason4Request;
    }

    public String getStrInsuranceCode() {
        return strInsuranceCode;
    }

    public void setStrInsuranceCode(String strInsuranceCode) {
        this.strInsuranceCode = strInsuranceCode;
    }

    public int getiRepairCost() {
        return iRepairCost;
    }

    public void setiRepairCost(int iRepairCost) {
        this.iRepairCost = iRepairCost;
    }

    public int getiUsedPartsCost() {
        return iUsedPartsCost;
    }

    public void setiUsedPartsCost(int iUsedPartsCost) {
        this.iUsedPartsCost = iUsedPartsCost;
    }

    public String getStrUsedParts() {
        return strUsedParts;
    }

    public void setStrUsedParts(String strUsedParts) {
        this.strUsedParts = strUsedParts;
    }

    public String getStrDescriptionRepairs() {
        return strDescriptionRepairs;
    }

    public void setStrDescriptionRepairs(String strDescriptionRepairs) {
        this.strDescriptionRepairs = strDescriptionRepairs;
    }

    public int getiTransportCost() {
        return iTransportCost;
    }

    public void setiTransportCost(int iTransportCost) {
        this.iTransportCost = iTransportCost;
    }

    public int getiTransportationCost() {
        return iTransportationCost;
    }

    public void setiTransportationCost(int iTransportationCost) {
        this.iTransportationCost = iTransportationCost;
    }

    public int getTiReliefRequestType() {
        return tiReliefRequestType;
    }

    public void setTiReliefRequestType(int tiReliefRequestType) {
        this.tiReliefRequestType = tiReliefRequestType;
    }

    public String getStrColor() {
        return strColor;
    }

    public void setStrColor(String strColor) {
        this.strColor = strColor;
    }

    public int getiCancelCost() {
        return iCancelCost;
    }

    public void setiCancelCost(int iCancelCost) {
        this.iCancelCost = iCancelCost;
    }

    public String getStrCancelReason() {
        return strCancelReason;
    }

    public void setStrCancelReason(String strCancelReason) {
        this.strCancelReason = strCancelReason;
    }

    /**
     * May return null; using the result directly in a condition unboxes it and throws
     * NullPointerException, so check for null first.
     */
    public Boolean getbCancel() {
        return bCancel;
    }

    public void setbCancel(Boolean bCancel) {
        this.bCancel = bCancel;
    }

    /**
     * Same three states as getbCancel, including null.
     */
    public Boolean getbTranfer2RepairShop() {
        return bTranfer2RepairShop;
    }

    public void setbTranfer2RepairShop(Boolean bTranfer2RepairShop) {
        this.bTranfer2RepairShop = bTranfer2RepairShop;
    }

    public String getStrRepairShopName() {
        return strRepairShopName;
    }

    public void setStrRepairShopName(String strRepairShopName) {
        this.strRepairShopName = strRepairShopName;
    }

    public String getStrRepairETime() {
        return strRepairETime;
    }

    public void setStrRepairETime(String strRepairETime) {
        this.strRepairETime = strRepairETime;
    }

    public String getStrRepairSTime() {
        return strRepairSTime;
    }

    public void setStrRepairSTime(String strRepairSTime) {
        this.strRepairSTime = strRepairSTime;
    }

    public String getStrReasonStopping() {
        return strReasonStopping;
    }

    public void setStrReasonStopping(String strReasonStopping) {
        this.strReasonStopping = strReasonStopping;
    }

    public int getiRescuerCode() {
        return iRescuerCode;
    }

    public void setiRescuerCode(int iRescuerCode) {
        this.iRescuerCode = iRescuerCode;
    }

    public String getStrRescuerName() {
        return strRescuerName;
    }

    public void setStrRescuerName(String strRescuerName) {
        this.strRescuerName = strRescuerName;
    }

    public String getStrGPSType_strComment() {
        return strGPSType_strComment;
    }

    public void setStrGPSType_strComment(String strGPSType_strComment) {
        this.strGPSType_strComment = strGPSType_strComment;
    }

    public String getStrReason4Request_strComment() {
        return strReason4Request_strComment;
    }

    public void setStrReason4Request_strComment(String strReason4Request_strComment) {
        this.strReason4Request_strComment = strReason4Request_strComment;
    }

    public String getStrReliefRequestType_strComment() {
        return strReliefRequestType_strComment;
    }

    public void setStrReliefRequestType_strComment(String strReliefRequestType_strComment) {
        this.strReliefRequestType_strComment = strReliefRequestType_strComment;
    }


    /**
     * Writes fields in the order the Parcel constructor reads them; flags is not consulted, so the
     * output is the same for any flags value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iOfficialTrip);
        dest.writeString(strChassis);
        dest.writeString(strEshterak);
        dest.writeString(strPlak);
        dest.writeInt(tiGPSType);
        dest.writeInt(tiReason4Request);
        dest.writeString(strInsuranceCode);
        dest.writeInt(iRepairCost);
        dest.writeInt(iUsedPartsCost);
        dest.writeString(strUsedParts);
        dest.writeString(strDescriptionRepairs);
        dest.writeInt(iTransportCost);
        dest.writeInt(iTransportationCost);
        dest.writeInt(tiReliefRequestType);
        dest.writeString(strColor);
        dest.writeInt(iCancelCost);
        dest.writeString(strCancelReason);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false so one byte keeps all
        // three states; for example Boolean.TRUE writes 1.
        dest.writeByte((byte) (bCancel == null ? 0 : bCancel ? 1 : 2));
        dest.writeByte((byte) (bTranfer2RepairShop == null ? 0 : bTranfer2RepairShop ? 1 : 2));
        dest.writeString(strRepairShopName);
        dest.writeString(strRepairETime);
        dest.writeString(strRepairSTime);
        dest.writeString(strReasonStopping);
        dest.writeInt(iRescuerCode);
        dest.writeString(strRescuerName);
        // iBuildYear goes here, between strRescuerName and the comment strings, matching its read
        // position.
        dest.writeInt(iBuildYear);
        dest.writeString(strGPSType_strComment);
        dest.writeString(strReason4Request_strComment);
        dest.writeString(strReliefRequestType_strComment);
        // Any value added after this point must be read at the same position near the end of the
        // constructor.
        dest.writeInt(iFixCost);
        dest.writeString(strAuxiliaryHelperName);
        dest.writeByte((byte) (bMountainRoad == null ? 0 : bMountainRoad ? 1 : 2));
        dest.writeByte((byte) (bPublicHoliday == null ? 0 : bPublicHoliday ? 1 : 2));
        dest.writeByte((byte) (bEvenOdd == null ? 0 : bEvenOdd ? 1 : 2));
        dest.writeByte((byte) (bBadWeather == null ? 0 : bBadWeather ? 1 : 2));
        dest.writeByte((byte) (bSpecialConditions == null ? 0 : bSpecialConditions ? 1 : 2));
        dest.writeFloat(fMountainRoadKM);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds special contents such as a file descriptor.
        return 0;
    }
}
