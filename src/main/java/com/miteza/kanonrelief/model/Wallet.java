/*
 * Models one wallet entry built by hand rather than by Gson, since no field carries a JSON
 * annotation. An entry holds prices and amounts, shopper and receiver names and ids, mobile
 * numbers, date, time, message, comment and result codes, or just an option label with an optional
 * Android Drawable icon. Five constructors fill different subsets, and setters adjust the rest
 * afterwards. Two static factories build fixed lists: getTransaction returns five sample entries
 * and getOptions returns four option labels, each call giving a new ArrayList.
 */
package com.miteza.kanonrelief.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Wallet implements Serializable {
    /**
     * Every field starts with a non-null default, so getters on a fresh object return empty
     * strings or numbers rather than null; only the image Drawable starts as null.
     */
    private int Id = 0;
    private int mPrice = 0;
    private String price = "";
    private String shopperID = "";
    private int iSellerCode = 0;
    private int iAmount = 0;
    private String receiver_FullName = "";
    private String shopper_FullName = "";
    private String shopeId = "";
    private String strMobile = "";
    /**
     * This defaults to the string "0" rather than an empty string, unlike the other text fields.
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
     * These three ints and iTransAction start at non-zero defaults that no constructor changes, so
     * only their setters alter them.
     */
    private int Transfer = 1;
    private int Purchase = 1;
    private int incrase = 1;
    private int iTransAction = 23;

    public String getTypeOfBuy() {
        return typeOfBuy;
    }

    public void setTypeOfBuy(String typeOfBuy) {
        this.typeOfBuy = typeOfBuy;
    }

    private String typeOfBuy = "";
    private Drawable image;



    public Wallet() {
    }

    public Wallet(String option){
        Option = option;
    }

    /**
     * Sets the option label and its icon, and every other field keeps its default.
     */
    public Wallet(String option, Drawable images){
        Option = option;
        image = images;
    }

    public String getOption() {
        return Option;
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

    public int getmPrice() {
        return mPrice;
    }

    public void setmPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public int getiSellerCode() {
        return iSellerCode;
    }

    public void setiSellerCode(int iSellerCode) {
        this.iSellerCode = iSellerCode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getiAmount() {
        return iAmount;
    }

    public void setiAmount(int iAmount) {
        this.iAmount = iAmount;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public int getiTransAction() {
        return iTransAction;
    }

    public void setiTransAction(int iTransAction) {
        this.iTransAction = iTransAction;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setOption(String option) {
        Option = option;
    }

    /**
     * Reads and writes strComment, the same field as getStrComment and setStrComment, so the two
     * pairs are interchangeable.
     */
    public String getComment() {
        return strComment;
    }

    public void setComment(String comment) {
        this.strComment = comment;
    }

    public int getSend_code() {
        return send_code;
    }

    public void setSend_code(int send_code) {
        this.send_code = send_code;
    }

    public String getIncreaseID() {
        return increaseID;
    }

    public void setIncreaseID(String increaseID) {
        this.increaseID = increaseID;
    }

    public String getStrTime() {
        return strTime;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public String getShopperID() {
        return shopperID;
    }

    public void setShopperID(String shopperID) {
        this.shopperID = shopperID;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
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

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReceiver_FullName() {
        return receiver_FullName;
    }

    public void setReceiver_FullName(String receiver_FullName) {
        this.receiver_FullName = receiver_FullName;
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

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    /**
     * Fills only the price, shopper name, title and date, so iAmount stays 0 here, unlike in the
     * five-argument form.
     */
    public Wallet(String price, String shopper_FuulName, String title, String date) {
        super();
        this.price = price;
        this.shopper_FullName = shopper_FuulName;
        this.title = title;
        this.strDate = date;
    }

    public Wallet(String price, String shopper_FuulName, String title, String date,String houre) {
        super();
        this.price = price;
        this.shopper_FullName = shopper_FuulName;
        this.title = title;
        this.strDate = date;
        this.strTime = houre;
        // Derives the numeric amount from the price text, so price must be a plain integer string:
        // "2700" gives 2700, while "2,700" or null makes Integer.parseInt throw
        // NumberFormatException.
        this.iAmount = Integer.parseInt(price);
    }


    /**
     * Builds five sample entries through the five-argument constructor, so each one gets iAmount
     * parsed from its price, for example 2700 from "2700". The list is new on each call, so
     * callers may change it without affecting later calls.
     */
    public static List<Wallet> getTransaction(){
        List<Wallet> arr = new ArrayList<>();
        // Each call passes the price, then the text stored as shopper_FullName, then the one
        // stored as title, then the date and time strings.
        arr.add(new Wallet("2700","کرایه تاکسی","مسافر نمونه 1","97/2/15","14:30:27"));
        arr.add(new Wallet("3500","کرایه تاکسی","مسافر نمونه 2","97/2/15","12:35:43"));
        arr.add(new Wallet("1250","کرایه تاکسی","مسافر نمونه 3","97/2/15","02:06:31"));
        arr.add(new Wallet("3300","کرایه تاکسی","مسافر نمونه 4","97/2/15","00:00:00"));
        arr.add(new Wallet("2500","کرایه تاکسی","مسافر نمونه 5","97/2/15","21:40:40"));
        return arr;
    }
    /**
     * Returns four option-only entries in a fixed order through the one-argument constructor, so
     * every other field keeps its default and image stays null.
     */
    public static List<Wallet> getOptions(){
        List<Wallet> arr = new ArrayList<>();
        arr.add(new Wallet("خرید"));
        arr.add(new Wallet("کیف پول"));
        arr.add(new Wallet("انتقال اعتبار"));
        arr.add(new Wallet("تراکنش ها"));

        return arr;
    }

}
