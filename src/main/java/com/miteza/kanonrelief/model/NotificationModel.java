/*
 * A mutable bean filled one field at a time through its setters. Every text field starts null and
 * the trip id starts at 0; only the driver name, message, trip id and type have getters. No method
 * checks a value.
 */
package com.miteza.kanonrelief.model;

/**
 * A relief-trip push message (driver, origin, destination, trip id); Type picks what the app does
 * with it.
 */
public class NotificationModel {
    private String strDriverName;
    private String driverImage;
    private String message;
    private String originName;
    private String originAddress;
    private String destinationName;
    private String destinationAddress;
    /**
     * A plain int, so it reads 0 when the setter is never called.
     */
    private int iOfficialTrip;
    /**
     * Kept as a String; choosing an action from it is up to the caller's comparison.
     */
    private String type;

    public String getStrDriverName() {
        return strDriverName;
    }

    public void setStrDriverName(String strDriverName) {
        this.strDriverName = strDriverName;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
