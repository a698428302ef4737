/*
 * Built by a caller through write-only setters and turned into JSON by Gson. The JSON keys come
 * from the annotations, not the Java names: fsLat goes out as "fSLat" and mobileType as
 * "tiMobileType". Renaming a Java field leaves the request unchanged, but editing an annotation
 * changes the key the server receives.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a new trip: source (fSLat/fSLon) and destination (fDLat/fDLon) points, the
 * applicant and the car data in ReliefServices.
 */
public class TripInsert {
    /**
     * Unset numbers go out as 0 and unset booleans as false, because primitive fields have no
     * null; only the text and nested fields can be absent.
     */
    @SerializedName("fSLat")
    private double fsLat;
    @SerializedName("fSLon")
    private double fsLon;
    @SerializedName("fDLat")
    private double fDLat;
    @SerializedName("fDLon")
    private double fDLon;
    /**
     * A short, so a caller holding an int type code must cast it, and the cast keeps only the low
     * 16 bits.
     */
    @SerializedName("tiMobileType")
    private short mobileType;
    /**
     * Serialized as a nested object under "ReliefServices", built from that type's own annotated
     * fields.
     */
    @SerializedName("ReliefServices")
    private ReliefServices reliefServices;
    @SerializedName("strApplicantName")
    private String strApplicantName;
    @SerializedName("strApplicantFamily")
    private String strApplicantFamily;
    @SerializedName("strApplicantMobile")
    private String strApplicantMobile;
    @SerializedName("strComment")
    private String strComment;
    @SerializedName("strSourceAddress")
    private String strSourceAddress;
    @SerializedName("strDestinationAddress")
    private String strDestinationAddress;
    /**
     * Sent as the text the caller sets; no format is applied here.
     */
    @SerializedName("strTripDate")
    private String strTripDate;
    @SerializedName("strOtherMobile")
    private String strOtherMobile;
    /**
     * False unless the setter is called.
     */
    @SerializedName("bSAndDBaseCurrentLoc")
    private boolean bSAndDBaseCurrentLoc;

    public void setFsLat(double fsLat) {
        this.fsLat = fsLat;
    }

    public void setFsLon(double fsLon) {
        this.fsLon = fsLon;
    }

    public void setfDLat(double fDLat) {
        this.fDLat = fDLat;
    }

    public void setfDLon(double fDLon) {
        this.fDLon = fDLon;
    }

    public void setMobileType(short mobileType) {
        this.mobileType = mobileType;
    }

    public void setReliefServices(ReliefServices reliefServices) {
        this.reliefServices = reliefServices;
    }

    public void setStrApplicantName(String strApplicantName) {
        this.strApplicantName = strApplicantName;
    }

    public void setStrApplicantFamily(String strApplicantFamily) {
        this.strApplicantFamily = strApplicantFamily;
    }

    public void setStrApplicantMobile(String strApplicantMobile) {
        this.strApplicantMobile = strApplicantMobile;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public void setStrSourceAddress(String strSourceAddress) {
        this.strSourceAddress = strSourceAddress;
    }

    public void setStrDestinationAddress(String strDestinationAddress) {
        this.strDestinationAddress = strDestinationAddress;
    }

    public void setStrTripDate(String strTripDate) {
        this.strTripDate = strTripDate;
    }

    public void setStrOtherMobile(String strOtherMobile) {
        this.strOtherMobile = strOtherMobile;
    }

    public void setbSAndDBaseCurrentLoc(boolean bSAndDBaseCurrentLoc) {
        this.bSAndDBaseCurrentLoc = bSAndDBaseCurrentLoc;
    }
}
