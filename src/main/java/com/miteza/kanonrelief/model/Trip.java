/*
 * A Gson-filled trip, each field under its annotated key, with hand-written Parcelable support.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching types, because a Parcel is read back by position; a new field has to be added at
 * the same place in both, or every later value is read into the wrong field. CREATOR is the static
 * factory Android uses to rebuild a Trip. The only setter is setiOfficialTrip; every other field
 * is set by parsing or unparcelling.
 */
package com.miteza.kanonrelief.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One relief trip as the REST trip lists send it. It travels between screens as a Parcelable
 * (bundle key "MyModel"); the parcel carries every field, the relief services included.
 */
public class Trip implements Parcelable {
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;
    @SerializedName("tiTripStatus")
    private int tiTripStatus;
    @SerializedName("strUnitID")
    private String strUnitID;
    @SerializedName("strDriverName")
    private String strDriverName;
    /**
     * Base64 picture of the driver; "" means none.
     */
    @SerializedName("imageDriver")
    private String imageDriver = "";
    @SerializedName("driverMobile")
    private String driverMobile;
    @SerializedName("strOriginAddress")
    private String strOriginAddress;
    @SerializedName("strDestinationAddress")
    private String strDestinationAddress;
    @SerializedName("strTripDate")
    private String strTripDate;
    @SerializedName("strTripTime")
    private String strTripTime;
    @SerializedName("strOfficialStatus_strComment")
    private String strOfficialStatus_strComment;
    @SerializedName("strVehicleNo")
    private String strVehicleNo;
    @SerializedName("strMobileType")
    private String strMobileType;
    @SerializedName("strGPSType_strComment")
    private String strGPSType_strComment;
    @SerializedName("strPassengers")
    private String strPassengers;
    @SerializedName("strRequestDate")
    private String strRequestDate;
    @SerializedName("strRequestTime")
    private String strRequestTime;
    @SerializedName("strFinishDate")
    private String strFinishDate;
    @SerializedName("strTrimpFinishTime")
    private String strTrimpFinishTime;
    @SerializedName("strRedy4TrimpTime")
    private String strRedy4TrimpTime;
    @SerializedName("strEstRedy4TrimpTime")
    private String strEstRedy4TrimpTime;
    @SerializedName("strTrimTimeEstimate")
    private String strTrimTimeEstimate;
    @SerializedName("strComment")
    private String strComment;
    @SerializedName("strTripType")
    private String strTripType;
    /**
     * A boxed Boolean, so it has three states: null when the value is absent, true and false; the
     * parcel code keeps all three.
     */
    @SerializedName("bInTrafficZone")
    private Boolean bInTrafficZone;
    @SerializedName("iSatisfication")
    private int iSatisfication;
    @SerializedName("iFare")
    private int iFare;
    @SerializedName("bFarePaid")
    private boolean bFarePaid;
    @SerializedName("iTripTim")
    private int iTripTim;
    /**
     * Parsed from the nested "ReliefServices" object; it is written with writeParcelable, so its
     * type must itself be Parcelable.
     */
    @SerializedName("ReliefServices")
    private ReliefServices reliefServices;

    /**
     * The empty constructor leaves imageDriver at "" and every other object field null until Gson
     * or a caller fills it.
     */
    public Trip() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side alone
     * scrambles the trip.
     */
    protected Trip(Parcel in) {
        iOfficialTrip = in.readInt();
        tiTripStatus = in.readInt();
        strUnitID = in.readString();
        strDriverName = in.readString();
        // A string written as null comes back as null, so null text fields survive the round trip
        // unchanged.
        imageDriver = in.readString();
        driverMobile = in.readString();
        strOriginAddress = in.readString();
        strDestinationAddress = in.readString();
        strTripDate = in.readString();
        strTripTime = in.readString();
        strOfficialStatus_strComment = in.readString();
        strVehicleNo = in.readString();
        strMobileType = in.readString();
        strGPSType_strComment = in.readString();
        strPassengers = in.readString();
        strRequestDate = in.readString();
        strRequestTime = in.readString();
        strFinishDate = in.readString();
        strTrimpFinishTime = in.readString();
        strRedy4TrimpTime = in.readString();
        strEstRedy4TrimpTime = in.readString();
        strTrimTimeEstimate = in.readString();
        strComment = in.readString();
        strTripType = in.readString();
        byte b = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false; for example, a false written as 2 comes back as false.
        bInTrafficZone = b == 0 ? null : b == 1;
        iSatisfication = in.readInt();
        iFare = in.readInt();
        // bFarePaid goes as one byte, 1 for true and 0 for false.
        bFarePaid = in.readByte() == 1;
        iTripTim = in.readInt();
        // The class loader of ReliefServices is passed so its class can be found while
        // unparcelling; if null was written, null is read back.
        reliefServices = in.readParcelable(ReliefServices.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iOfficialTrip);
        dest.writeInt(tiTripStatus);
        dest.writeString(strUnitID);
        dest.writeString(strDriverName);
        dest.writeString(imageDriver);
        dest.writeString(driverMobile);
        dest.writeString(strOriginAddress);
        dest.writeString(strDestinationAddress);
        dest.writeString(strTripDate);
        dest.writeString(strTripTime);
        dest.writeString(strOfficialStatus_strComment);
        dest.writeString(strVehicleNo);
        dest.writeString(strMobileType);
        dest.writeString(strGPSType_strComment);
        dest.writeString(strPassengers);
        dest.writeString(strRequestDate);
        dest.writeString(strRequestTime);
        dest.writeString(strFinishDate);
        dest.writeString(strTrimpFinishTime);
        dest.writeString(strRedy4TrimpTime);
        dest.writeString(strEstRedy4TrimpTime);
        dest.writeString(strTrimTimeEstimate);
        dest.writeString(strComment);
        dest.writeString(strTripType);
        // Packs the boxed flag into one byte: null becomes 0, true 1 and false 2, which is the
        // mapping the constructor decodes.
        dest.writeByte((byte) (bInTrafficZone == null ? 0 : bInTrafficZone ? 1 : 2));
        dest.writeInt(iSatisfication);
        dest.writeInt(iFare);
        dest.writeByte((byte) (bFarePaid ? 1 : 0));
        dest.writeInt(iTripTim);
        // Passes the caller's flags on to the nested object's own writeToParcel.
        dest.writeParcelable(reliefServices, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this factory by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel in) {
            return new Trip(in);
        }

        @Override
        public Trip[] newArray(int size) {
            // Returns an array of the given size filled with nulls, for the platform to fill.
            return new Trip[size];
        }
    };

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public int getTiTripStatus() {
        return tiTripStatus;
    }

    public String getStrUnitID() {
        return strUnitID;
    }

    public String getStrDriverName() {
        return strDriverName;
    }

    public String getImageDriver() {
        return imageDriver;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getStrOriginAddress() {
        return strOriginAddress;
    }

    public String getStrDestinationAddress() {
        return strDestinationAddress;
    }

    public String getStrTripDate() {
        return strTripDate;
    }

    public String getStrTripTime() {
        return strTripTime;
    }

    public String getStrOfficialStatus_strComment() {
        return strOfficialStatus_strComment;
    }

    public String getStrVehicleNo() {
        return strVehicleNo;
    }

    public String getStrMobileType() {
        return strMobileType;
    }

    public String getStrGPSType_strComment() {
        return strGPSType_strComment;
    }

    public String getStrPassengers() {
        return strPassengers;
    }

    public String getStrRequestDate() {
        return strRequestDate;
    }

    public String getStrRequestTime() {
        return strRequestTime;
    }

    public String getStrFinishDate() {
        return strFinishDate;
    }

    public String getStrTrimpFinishTime() {
        return strTrimpFinishTime;
    }

    public String getStrRedy4TrimpTime() {
        return strRedy4TrimpTime;
    }

    public String getStrEstRedy4TrimpTime() {
        return strEstRedy4TrimpTime;
    }

    public String getStrTrimTimeEstimate() {
        return strTrimTimeEstimate;
    }

    public String getStrComment() {
        return strComment;
    }

    public String getStrTripType() {
        return strTripType;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it to boolean without a check throws
     * NullPointerException.
     */
    public Boolean getbInTrafficZone() {
        return bInTrafficZone;
    }

    public int getiSatisfication() {
        return iSatisfication;
    }

    public int getiFare() {
        return iFare;
    }

    public boolean isbFarePaid() {
        return bFarePaid;
    }

    public int getiTripTim() {
        return iTripTim;
    }

    /**
     * Null when the reply had no "ReliefServices" object or a null one was parcelled.
     */
    public ReliefServices getReliefServices() {
        return reliefServices;
    }
}
