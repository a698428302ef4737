/*
 * Plain holder of six public fields set by one constructor; imageURL here is an int, not a String,
 * and the constructor takes id_item before imageURL.
 */
package com.miteza.kanonrelief.model;

public class DataGrid {
    public String strTitle;
    public String iBadge;
    public String iOffice;
    public String iCityOffice;
    public int imageURL;
    public int id_item;

    public DataGrid(String strTitle, String iBadge, String iOffice, String iCityOffice, int id_item, int imageURL) {
        this.strTitle = strTitle;
        this.iBadge = iBadge;
        this.iOffice = iOffice;
        this.iCityOffice = iCityOffice;
        this.imageURL = imageURL;
        this.id_item = id_item;
    }
}
