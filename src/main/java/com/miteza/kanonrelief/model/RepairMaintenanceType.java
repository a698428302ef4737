/*
 * Gson fills both fields from the reply keys in the annotations; with no setters, the object is
 * only read afterwards.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * A repair or maintenance subject from Rest/RepairMaintenanceType.
 */
public class RepairMaintenanceType {
    @SerializedName("iRepairMaintenanceType")
    private int iRepairMaintenanceType;
    @SerializedName("strComment")
    private String strComment;

    public int getiRepairMaintenanceType() {
        return iRepairMaintenanceType;
    }

    public String getStrComment() {
        return strComment;
    }
}
