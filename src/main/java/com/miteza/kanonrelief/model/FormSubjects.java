/*
 * Serializable holder of four ints (parentID, id, iForm, iFormSubjects) and a strTitle, each
 * starting at 0 or "", so no getter returns null unless null is passed to setStrTitle.
 */
package com.miteza.kanonrelief.model;

import java.io.Serializable;

public class FormSubjects implements Serializable {
    /**
     * parentID and id both default to 0, so a stored 0 cannot be told apart from a value never
     * set.
     */
    private int parentID = 0;
    private int id = 0;
    private String strTitle = "";
    private int iForm = 0;

    public int getiFormSubjects() {
        return iFormSubjects;
    }

    public void setiFormSubjects(int iFormSubjects) {
        this.iFormSubjects = iFormSubjects;
    }

    private int iFormSubjects = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getiForm() {
        return iForm;
    }

    public void setiForm(int iForm) {
        this.iForm = iForm;
    }

}
