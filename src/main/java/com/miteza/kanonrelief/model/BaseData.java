/*
 * Holds the lookup lists that a server sends in one JSON object. Gson fills each list from the key
 * in its @SerializedName, and callers read the lists through the getters after parsing. Each list
 * starts null and stays null when its key is absent, so readers must check for null before
 * iterating. @Expose marks every field for inclusion when Gson is built to skip fields that lack
 * it.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseData {

    @SerializedName("MobileTypelst")
    @Expose
    private List<MobileType> mobileTypelst = null;
    /**
     * The JSON key "GPSNameList" fills this camel-case field, which the getGPSNameList and
     * setGPSNameList pair reads and writes.
     */
    @SerializedName("GPSNameList")
    @Expose
    private List<GpsName> gpsNameList = null;
    @SerializedName("MobileGroupList")
    @Expose
    private List<MobileGroup> mobileGroupList = null;
    @SerializedName("JournalTypeList")
    @Expose
    private List<JournalType> journalTypeList = null;
    /**
     * The field name starts with a capital letter; only the JSON key decides how it is mapped.
     */
    @SerializedName("RepairMaintenanceSubjectList")
    @Expose
    private List<RepairMaintenanceSubject> RepairMaintenanceSubjectList = null;

    public List<MobileType> getMobileTypelst() {
        return mobileTypelst;
    }

    public void setMobileTypelst(List<MobileType> mobileTypelst) {
        this.mobileTypelst = mobileTypelst;
    }

    public List<GpsName> getGPSNameList() {
        return gpsNameList;
    }

    public void setGPSNameList(List<GpsName> gPSName) {
        gpsNameList = gPSName;
    }

    public List<MobileGroup> getMobileGroupList() {
        return mobileGroupList;
    }

    public void setMobileGroupList(List<MobileGroup> mobileGroupList) {
        this.mobileGroupList = mobileGroupList;
    }

    public List<JournalType> getJournalTypeList() {
        return journalTypeList;
    }

    public void setJournalTypeList(List<JournalType> journalTypeList) {
        this.journalTypeList = journalTypeList;
    }

    public List<RepairMaintenanceSubject> getRepairMaintenanceSubjectList() {
        return RepairMaintenanceSubjectList;
    }

    public void setRepairMaintenanceSubjectList(List<RepairMaintenanceSubject> repairMaintenanceSubjectList) {
        this.RepairMaintenanceSubjectList = repairMaintenanceSubjectList;
    }


}
