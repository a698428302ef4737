/*
 * Carries int codes, a cost and a comment under fixed JSON keys for Gson, plus strSubject, whose
 * key is not fixed by an annotation.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class RepairMaintenanceNew   {

    /**
     * The fields are public, so callers may skip the accessors; both routes read and write the
     * same value.
     */
    @SerializedName("iRepairMaintenanceRecord")
    public int iRepairMaintenanceRecord;
    @SerializedName("iCost")
    public int iCost;
    @SerializedName("iRepairMaintenanceType")
    public int iRepairMaintenanceType;
    @SerializedName("strComment")
    public String strComment;
    public String strSubject;

    public int getiRepairMaintenanceRecord() {
        return iRepairMaintenanceRecord;
    }

    public void setiRepairMaintenanceRecord(int iRepairMaintenanceRecord) {
        this.iRepairMaintenanceRecord = iRepairMaintenanceRecord;
    }

    public int getiCost() {
        return iCost;
    }

    public void setiCost(int iCost) {
        this.iCost = iCost;
    }

    public int getiRepairMaintenanceType() {
        return iRepairMaintenanceType;
    }

    public void setiRepairMaintenanceType(int iRepairMaintenanceType) {
        this.iRepairMaintenanceType = iRepairMaintenanceType;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public String getStrSubject() {
        return strSubject;
    }

    public void setStrSubject(String strSubject) {
        this.strSubject = strSubject;
    }
}
