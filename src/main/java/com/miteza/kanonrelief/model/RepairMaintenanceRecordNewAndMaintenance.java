/*
 * Carries one repair or maintenance record to and from JSON through Gson, and each @SerializedName
 * key matches its field name exactly. A record links a numeric subject code to a unit id, a date
 * string, a reason, a repairman, a comment, an odometer figure and a total cost, and it nests a
 * list of RepairMaintenanceNew entries. The getters and setters do no checks, and every field
 * except the subject code is also public, so callers can use either route.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepairMaintenanceRecordNewAndMaintenance {
    /**
     * This field is private, unlike the others here, so code reaches it only through the accessor
     * pair below; an absent key leaves it at 0.
     */
    @SerializedName("iRepairMaintenanceSubject")
    private int iRepairMaintenanceSubject ;

    public int getiRepairMaintenanceSubject() {
        return iRepairMaintenanceSubject;
    }

    public void setiRepairMaintenanceSubject(int iRepairMaintenanceSubject) {
        this.iRepairMaintenanceSubject = iRepairMaintenanceSubject;
    }

    @SerializedName("strUnitId")
    public String strUnitId ;
    @SerializedName("strDate")
    public String strDate ;
    @SerializedName("strReason")
    public String strReason ;
    @SerializedName("strRepairman")
    public String strRepairman ;
    @SerializedName("strComment")
    public String strComment ;
    @SerializedName("iKM")
    public int iKM ;
    @SerializedName("iTotalCost")
    public int iTotalCost ;
    /**
     * Gson fills this list from a JSON array, but it stays null when the key is absent or null, so
     * callers must check before iterating.
     */
    @SerializedName("RepairMaintenanceNew")
    public List<RepairMaintenanceNew> RepairMaintenanceNew ;

    public String getStrUnitId() {
        return strUnitId;
    }

    public void setStrUnitId(String strUnitId) {
        this.strUnitId = strUnitId;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrReason() {
        return strReason;
    }

    public void setStrReason(String strReason) {
        this.strReason = strReason;
    }

    public String getStrRepairman() {
        return strRepairman;
    }

    public void setStrRepairman(String strRepairman) {
        this.strRepairman = strRepairman;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public int getiKM() {
        return iKM;
    }

    public void setiKM(int iKM) {
        this.iKM = iKM;
    }

    public int getiTotalCost() {
        return iTotalCost;
    }

    public void setiTotalCost(int iTotalCost) {
        this.iTotalCost = iTotalCost;
    }

    public List<RepairMaintenanceNew> getRepairMaintenanceNew() {
        return RepairMaintenanceNew;
    }

    /**
     * The lowercase parameter name is what makes this assign the field; if the parameter were
     * spelled exactly like the field, the line would assign the parameter to itself. The caller's
     * list is stored as is, so later changes to that list show through here.
     */
    public void setRepairMaintenanceNew(List<RepairMaintenanceNew> repairMaintenanceNew) {
        RepairMaintenanceNew = repairMaintenanceNew;
    }
}
