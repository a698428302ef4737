/*
 * Pairs an integer subject code with a comment string, mapped by Gson to JSON keys spelled like
 * the fields; both fields are private, reached only through plain accessors, and an absent key
 * leaves 0 or null.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class RepairMaintenanceSubject {

    @SerializedName("iRepairMaintenanceSubject")
    private int iRepairMaintenanceSubject ;
    @SerializedName("strComment")
    private String strComment ;

    public int getiRepairMaintenanceSubject() {
        return iRepairMaintenanceSubject;
    }

    public void setiRepairMaintenanceSubject(int iRepairMaintenanceSubject) {
        this.iRepairMaintenanceSubject = iRepairMaintenanceSubject;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }
}
