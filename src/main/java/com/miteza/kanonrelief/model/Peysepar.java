/*
 * Plain mutable holder for a record with prices, parties, mobile numbers, date, time and codes,
 * plus a Drawable. Each field has one getter and one setter, and there are no Gson annotations.
 * Every String field starts non-null, so its getter returns text rather than null until a setter
 * stores null. The two-argument constructor fills only Option and image, and every other field
 * keeps its initializer.
 */
package com.miteza.kanonrelief.model;

import android.graphics.drawable.Drawable;

public class Peysepar {

    /**
     * These initializers are the values a new instance reports before any setter runs.
     */
    private int Id = 0;

    /**
     * mPrice and price are independent: setting one never updates the other, so code that reads
     * both must write both.
     */
    private int mPrice = 0;

    private String price = "";

    private String shopperID = "";

    private int iSellerCode =0;

    private int iAmount = 0;

    private String receiver_FullName = "";

    private String shopper_FullName = "";

    private String shopeId = "";

    private String strMobile = "";
    /**
     * Unlike the other strings, this starts as "0" rather than empty text.
     */
    private String ReciverMobile = "0";

    private String title = "";

    private String strDate = "";

    private String strTime = "";

    private String massage = "";

    private String increaseID = "";

    private int send_code = 0;

    private String strComment = "";

    private int resultCode = 0;

    private String Option = "";

    private int Type = 0;

    /**
     * Transfer, Purchase and incrase start at 1, not 0, so a fresh instance reports 1 for each.
     */
    private int Transfer = 1;

    private int Purchase = 1;

    private int incrase = 1;

    /**
     * Starts at 23, and nothing in this class changes it except setiTransAction.
     */
    private int iTransAction = 23;

    private String typeOfBuy = "";

    /**
     * The only field with no initializer, so it is null after the no-argument constructor.
     */
    private Drawable image;


    /**
     * Leaves every field at its initializer, with image null.
     */
    public Peysepar() {

    }

    /**
     * The title argument goes into Option, not into the title field, so afterwards getOption()
     * returns it and getTitle() still returns empty text.
     */
    public Peysepar( String title, Drawable image) {
        this.Option = title;
        this.image = image;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getmPrice() {
        return mPrice;
    }

    public void setmPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShopperID() {
        return shopperID;
    }

    public void setShopperID(String shopperID) {
        this.shopperID = shopperID;
    }

    public int getiSellerCode() {
        return iSellerCode;
    }

    public void setiSellerCode(int iSellerCode) {
        this.iSellerCode = iSellerCode;
    }

    public int getiAmount() {
        return iAmount;
    }

    public void setiAmount(int iAmount) {
        this.iAmount = iAmount;
    }

    public String getReceiver_FullName() {
        return receiver_FullName;
    }

    public void setReceiver_FullName(String receiver_FullName) {
        this.receiver_FullName = receiver_FullName;
    }

    public String getShopper_FullName() {
        return shopper_FullName;
    }

    public void setShopper_FullName(String shopper_FullName) {
        this.shopper_FullName = shopper_FullName;
    }

    public String getShopeId() {
        return shopeId;
    }

    public void setShopeId(String shopeId) {
        this.shopeId = shopeId;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public String getReciverMobile() {
        return ReciverMobile;
    }

    public void setReciverMobile(String reciverMobile) {
        ReciverMobile = reciverMobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public String getIncreaseID() {
        return increaseID;
    }

    public void setIncreaseID(String increaseID) {
        this.increaseID = increaseID;
    }

    public int getSend_code() {
        return send_code;
    }

    public void setSend_code(int send_code) {
        this.send_code = send_code;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Option is filled only by the two-argument constructor or setOption, and the no-argument path
     * leaves it empty.
     */
    public String getOption() {
        return Option;
    }

    public void setOption(String option) {
        Option = option;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getTransfer() {
        return Transfer;
    }

    public void setTransfer(int transfer) {
        Transfer = transfer;
    }

    public int getPurchase() {
        return Purchase;
    }

    public void setPurchase(int purchase) {
        Purchase = purchase;
    }

    public int getIncrase() {
        return incrase;
    }

    public void setIncrase(int incrase) {
        this.incrase = incrase;
    }

    public int getiTransAction() {
        return iTransAction;
    }

    public void setiTransAction(int iTransAction) {
        this.iTransAction = iTransAction;
    }

    public String getTypeOfBuy() {
        return typeOfBuy;
    }

    public void setTypeOfBuy(String typeOfBuy) {
        this.typeOfBuy = typeOfBuy;
    }

    /**
     * Returns null unless the two-argument constructor or setImage supplied a Drawable.
     */
    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
