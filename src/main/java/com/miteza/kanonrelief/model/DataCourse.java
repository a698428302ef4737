/*
 * Plain holder of five public fields, all filled by one constructor whose argument order puts
 * id_item before imageURL.
 */
package com.miteza.kanonrelief.model;

public class DataCourse {
    public String strTitle;
    public String iBadge;
    public String Id;
    public String imageURL;
    public int id_item;

    public DataCourse(String strTitle, String iBadge, String Id, int id_item, String imageURL) {
        this.strTitle = strTitle;
        this.iBadge = iBadge;
        this.Id = Id;
        this.imageURL = imageURL;
        this.id_item = id_item;
    }
}
