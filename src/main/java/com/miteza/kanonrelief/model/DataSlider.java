/*
 * Holds one slider entry: the constructor fills strTitle, iAds, strURL and tiAdsType, while
 * strMobile and strCityCode start null and can only be set later through their setters.
 */
package com.miteza.kanonrelief.model;

public class DataSlider {
    private String strTitle;
    private String strMobile;
    private String strCityCode;
    private String iAds;
    private String strURL;
    private String tiAdsType;


    public DataSlider(String strTitle, String iAds, String strURL, String tiAdsType) {
        this.strTitle = strTitle;
        this.iAds = iAds;
        this.strURL = strURL;
        this.tiAdsType = tiAdsType;
    }


    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrCityCode() {
        return strCityCode;
    }

    public void setStrCityCode(String strCityCode) {
        this.strCityCode = strCityCode;
    }

    /**
     * iAds and strURL can be read but not replaced after construction, since only getters exist
     * for them.
     */
    public String getiAds() {
        return iAds;
    }

    public String getStrURL() {
        return strURL;
    }

}
