/*
 * Holds on/off flags, one per field, each with a plain getter and setter and no logic linking
 * them. A new instance has every flag true except bSystemAlert, which starts false, so code that
 * builds one and changes nothing treats every feature as on except system alerts. There are no
 * Gson annotations here. If the class is parsed with Gson under default naming, the field names
 * themselves are the keys, and any key absent from the JSON leaves these initial values in place.
 */
package com.miteza.kanonrelief.model;

public class DataAbillity {
    /**
     * The initializers are the defaults: true means on until a setter clears it.
     */
    private boolean bJournal=true;
    private boolean bCitizen=true;
    private boolean bRequest=true;
    private boolean bBills=true;
    private boolean bWallet=true;
    private boolean bService=true;
    private boolean bInquiry=true;
    private boolean bPayment=true;
    private boolean bFavorite=true;
    private boolean bLearning=true;
    private boolean bTourist=true;
    private boolean bOwnerShip= true;
    private boolean bElectronicGov= true;
    /**
     * The only flag that defaults to false; a caller must call setbSystemAlert(true) to turn it
     * on.
     */
    private boolean bSystemAlert=false;
    private boolean bZistyar=true;
    private boolean bPeypad=true;
    private boolean bPeysepar=true;

    public boolean isbJournal() {
        return bJournal;
    }
    public void setbJournal(boolean bJournal) {
        this.bJournal = bJournal;
    }

    public boolean isbCitizen() {
        return bCitizen;
    }
    public void setbCitizen(boolean bCitizen) {
        this.bCitizen = bCitizen;
    }

    public boolean isbRequest() {
        return bRequest;
    }
    public void setbRequest(boolean bRequest) {
        this.bRequest = bRequest;
    }

    public boolean isbBills() {
        return bBills;
    }
    public void setbBills(boolean bBills) {
        this.bBills = bBills;
    }

    public boolean isbWallet() {
        return bWallet;
    }
    public void setbWallet(boolean bWallet) {
        this.bWallet = bWallet;
    }

    public boolean isbService() {
        return bService;
    }
    public void setbService(boolean bService) {
        this.bService = bService;
    }

    public boolean isbInquiry() {
        return bInquiry;
    }
    public void setbInquiry(boolean bInquiry) {
        this.bInquiry = bInquiry;
    }

    public boolean isbPayment() {
        return bPayment;
    }
    public void setbPayment(boolean bPayment) {
        this.bPayment = bPayment;
    }

    public boolean isbFavorite() {
        return bFavorite;
    }
    public void setbFavorite(boolean bFavorite) {
        this.bFavorite = bFavorite;
    }

    public boolean isbLearning() {
        return bLearning;
    }
    public void setbLearning(boolean bLearning) {
        this.bLearning = bLearning;
    }

    public boolean isbTourist() {
        return bTourist;
    }
    public void setbTourist(boolean bTourist) {this.bTourist = bTourist;}

    public boolean isbOwnerShip() {
        return bOwnerShip;
    }
    public void setbOwnerShip(boolean bOwnerShip) {this.bOwnerShip = bOwnerShip;}

    public boolean isbElectronicGov() {
        return bElectronicGov;
    }
    public void setbElectronicGov(boolean bElectronicGov) {this.bElectronicGov = bElectronicGov;}


    public boolean isbSystemAlert() {
        return bSystemAlert;
    }
    public void setbSystemAlert(boolean bSystemAlert) {
        this.bSystemAlert = bSystemAlert;
    }

    /**
     * The setter comes before its getter and takes a parameter named val, but it still assigns
     * only bZistyar.
     */
    public void setbZistyar(boolean val) {this.bZistyar = val;}
    public boolean isbZistyar() {
        return bZistyar;
    }

    public boolean isbPeypad() {
        return bPeypad;
    }
    public void setbPeypad(boolean bPeypad) {
        this.bPeypad = bPeypad;
    }

    public boolean isbPeysepar() {
        return bPeysepar;
    }
    public void setbPeysepar(boolean bPeysepar) {
        this.bPeysepar = bPeysepar;
    }
}
