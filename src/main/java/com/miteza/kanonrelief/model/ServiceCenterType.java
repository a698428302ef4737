package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a service center type with its comment and image string.
 */
public class ServiceCenterType {

    @SerializedName("iServiceCenterType")
    private int iServiceCenterType ;

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }
    public String getStrComment() {
        return strComment;
    }
    @SerializedName("strComment")
    private String strComment ;

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * The JSON key is "Image" with a capital letter, while the field is lower case.
     */
    @SerializedName("Image")
    private String image ;



    /**
     * Accessor names use a capital I, unlike the getiX style in the other models.
     */
    public void setIServiceCenterType(int iServiceCenterType) {
        this.iServiceCenterType = iServiceCenterType;
    }

    public int getIServiceCenterType() {
        return iServiceCenterType;
    }

}
