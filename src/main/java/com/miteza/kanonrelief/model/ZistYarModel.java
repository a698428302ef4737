/*
 * Holds one record of seventeen plain values (six ints, seven Strings, four doubles) and does
 * nothing beyond storing them. Callers either build it empty and fill it through the setters, or
 * pass every value at once to the full constructor. Each getter then returns exactly what was last
 * stored, since nothing is validated or derived.
 */
package com.miteza.kanonrelief.model;

public class ZistYarModel {


    /**
     * The order of these fields matches the full constructor's parameter order. Adding a field
     * means extending that constructor and writing its own getter and setter pair below.
     */
    private int    iUserManagerUser      ;
    private String strCityCode           ;
    private int    iVillage              ;
    private int    iWaste                ;
    /**
     * Dates and times are kept as raw Strings with no parsing or format check, so the text a
     * caller supplies comes back unchanged.
     */
    private String strDate               ;
    private String strDispatchDate       ;
    private String strDispatchTime       ;
    private double fLat                  ;
    private double fLon                  ;
    private String strAddress            ;
    private double fEstimatesWeight      ;
    private int    iEstimatesPrice       ;
    private double fWeight               ;
    private int    iPrice                ;
    private String strSalerComment       ;
    private String strBuyerComment       ;
    /**
     * No set of allowed values is enforced here; any integer, negatives included, is stored as
     * given.
     */
    private int    status                ;

    /**
     * Leaves every int and double field at 0 and every String at null until a setter runs, so
     * readers of a partly filled object must expect null Strings.
     */
    public ZistYarModel() {
    }

    /**
     * Arguments are positional, and swapping two of the same type still compiles. Passing iWaste
     * where iVillage belongs, or fLon where fLat belongs, silently stores each value in the
     * other's field.
     */
    public ZistYarModel(int iUserManagerUser, String strCityCode,
                        int iVillage, int iWaste,String strDate,
                        String strDispatchDate, String strDispatchTime,
                        double fLat,double fLon,String strAddress,
                        double fEstimatesWeight, int iEstimatesPrice,
                        double fWeight, int iPrice,
                        String strSalerComment, String strBuyerComment,
                        int status) {
        // Each argument goes straight into its field with no check, so a null String or a zero
        // price is kept as is.
        this.iUserManagerUser   = iUserManagerUser;
        this.strCityCode        = strCityCode     ;
        this.iVillage           = iVillage        ;
        this.iWaste             = iWaste          ;
        this.strDate            = strDate         ;
        this.strDispatchDate    = strDispatchDate ;
        this.strDispatchTime    = strDispatchTime ;
        this.fLat               = fLat            ;
        this.fLon               = fLon            ;
        this.strAddress         = strAddress      ;
        this.fEstimatesWeight   = fEstimatesWeight;
        this.iEstimatesPrice    = iEstimatesPrice ;
        this.fWeight            = fWeight         ;
        this.iPrice             = iPrice          ;
        this.strSalerComment    = strSalerComment ;
        this.strBuyerComment    = strBuyerComment ;
        this.status             = status          ;
    }

    /**
     * Each getter below returns its field directly and each setter overwrites only its own field.
     * For example, setfWeight leaves fEstimatesWeight and iPrice unchanged.
     */
    public int getiUserManagerUser() {
        return iUserManagerUser;
    }

    public void setiUserManagerUser(int iUserManagerUser) {
        this.iUserManagerUser = iUserManagerUser;
    }

    public String getStrCityCode() {
        return strCityCode;
    }

    public void setStrCityCode(String strCityCode) {
        this.strCityCode = strCityCode;
    }

    public int getiVillage() {
        return iVillage;
    }

    public void setiVillage(int iVillage) {
        this.iVillage = iVillage;
    }

    public int getiWaste() {
        return iWaste;
    }

    public void setiWaste(int iWaste) {
        this.iWaste = iWaste;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrDispatchDate() {
        return strDispatchDate;
    }

    public void setStrDispatchDate(String strDispatchDate) {
        this.strDispatchDate = strDispatchDate;
    }

    public String getStrDispatchTime() {
        return strDispatchTime;
    }

    public void setStrDispatchTime(String strDispatchTime) {
        this.strDispatchTime = strDispatchTime;
    }

    public double getfLat() {
        return fLat;
    }

    public void setfLat(double fLat) {
        this.fLat = fLat;
    }

    public double getfLon() {
        return fLon;
    }

    public void setfLon(double fLon) {
        this.fLon = fLon;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public double getfEstimatesWeight() {
        return fEstimatesWeight;
    }

    public void setfEstimatesWeight(double fEstimatesWeight) {
        this.fEstimatesWeight = fEstimatesWeight;
    }

    public int getiEstimatesPrice() {
        return iEstimatesPrice;
    }

    public void setiEstimatesPrice(int iEstimatesPrice) {
        this.iEstimatesPrice = iEstimatesPrice;
    }

    public double getfWeight() {
        return fWeight;
    }

    public void setfWeight(double fWeight) {
        this.fWeight = fWeight;
    }

    public int getiPrice() {
        return iPrice;
    }

    public void setiPrice(int iPrice) {
        this.iPrice = iPrice;
    }

    public String getStrSalerComment() {
        return strSalerComment;
    }

    public void setStrSalerComment(String strSalerComment) {
        this.strSalerComment = strSalerComment;
    }

    public String getStrBuyerComment() {
        return strBuyerComment;
    }

    public void setStrBuyerComment(String strBuyerComment) {
        this.strBuyerComment = strBuyerComment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
