/*
 * The constructor fixes a row's definition; after that only selectedValue and bitmap change, as
 * the user answers the row.
 */
package com.miteza.kanonrelief.model;

import android.graphics.Bitmap;

/**
 * One row of a form as the form screens show it. itype picks the row kind; value holds the row's
 * options (comma separated) or its fixed text, selectedValue what the user chose or typed, and
 * picture the name of a stored picture ("" for none).
 */
public class ListFormData {
    private int id;
    private int itype;
    private String title = "";
    private String value = "";
    /**
     * Starts as "", so a row the user has not answered reads as empty text rather than null.
     */
    private String selectedValue = "";
    /**
     * These three flags are independent booleans, set once by the constructor and never changed.
     */
    private boolean bForce;
    private boolean bPictureAble;
    private boolean bPictureForce;
    private String picture = "";
    /**
     * Null until setBitmap is called; it is kept apart from the picture name, and setting one does
     * not change the other.
     */
    private Bitmap bitmap;

    /**
     * Leaves selectedValue at "" and bitmap at null; a null title, value or picture argument
     * replaces the "" default.
     */
    public ListFormData(int id, int itype, String title, String value, boolean bForce, boolean bPictureAble, boolean bPictureForce, String picture) {
        this.id = id;
        this.itype = itype;
        this.title = title;
        this.value = value;
        this.bForce = bForce;
        this.bPictureAble = bPictureAble;
        this.bPictureForce = bPictureForce;
        this.picture = picture;
    }

    public int getId() {
        return id;
    }

    public int getItype() {
        return itype;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public boolean getbForce() {
        return bForce;
    }

    public boolean getbPictureAble() {
        return bPictureAble;
    }

    public boolean getbPictureForce() {
        return bPictureForce;
    }

    public String getPicture() {
        return picture;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
