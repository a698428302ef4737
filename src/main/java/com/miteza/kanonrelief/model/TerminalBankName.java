/*
 * Pairs a terminal id string with a bank name string, both mapped by Gson to same-named JSON keys
 * and reachable as public fields or through plain accessors; either stays null when its key is
 * absent.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class TerminalBankName {
    @SerializedName("strTerminalID")
    public String strTerminalID ;

    public String getStrTerminalID() {
        return strTerminalID;
    }

    public void setStrTerminalID(String strTerminalID) {
        this.strTerminalID = strTerminalID;
    }

    @SerializedName("strBankName")
    public String strBankName ;

    public String getStrBankName() {
        return strBankName;
    }

    public void setStrBankName(String strBankName) {
        this.strBankName = strBankName;
    }
}
