/*
 * Bundles lists of Forms, FormSubjects, FromItems, CityOffice and FormItemValue, one FormValue
 * held as MDLFormValue, and Result and Message strings. Lists are handed over and returned by
 * reference, never copied, so a caller that edits a list returned by a getter changes this
 * object's state. FromItems can be grown in place with the two add methods.
 */
package com.miteza.kanonrelief.model;

import java.util.ArrayList;
import java.util.List;

public class FormDesigner {

    private int id = 0;

    private List<CityOffice> CityOffice = new ArrayList<>();
    private List<Forms> Forms ;
    private List<FormSubjects> FormSubjects ;
    private List<FromItems> FromItems;

    private FormValue MDLFormValue = new FormValue();
    private List<FormItemValue> FormItemValue = new ArrayList<>();

    /**
     * Stores the three lists as given, so addFromItems later writes into the caller's FromItems
     * list, which then must support add; CityOffice, FormItemValue and MDLFormValue keep their
     * empty initial values.
     */
    public FormDesigner(List<com.miteza.kanonrelief.model.Forms> forms, List<com.miteza.kanonrelief.model.FormSubjects> formSubjects, List<com.miteza.kanonrelief.model.FromItems> fromItems) {
        Forms = forms;
        FormSubjects = formSubjects;
        FromItems = fromItems;
    }

    /**
     * Every list starts as a new empty ArrayList, so both add methods work without calling any
     * setter first.
     */
    public FormDesigner() {

        Forms = new ArrayList<>();
        FormSubjects = new ArrayList<>();
        FromItems = new ArrayList<>();
        CityOffice = new ArrayList<>();
        FormItemValue = new ArrayList<>();

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<com.miteza.kanonrelief.model.CityOffice> getCityOffice() {
        return CityOffice;
    }

    public void setCityOffice(List<com.miteza.kanonrelief.model.CityOffice> cityOffice) {
        CityOffice = cityOffice;
    }

    public List<com.miteza.kanonrelief.model.Forms> getForms() {
        return Forms;
    }

    public void setForms(List<com.miteza.kanonrelief.model.Forms> forms) {
        Forms = forms;
    }

    public List<com.miteza.kanonrelief.model.FormSubjects> getFormSubjects() {
        return FormSubjects;
    }

    public void setFormSubjects(List<com.miteza.kanonrelief.model.FormSubjects> formSubjects) {
        FormSubjects = formSubjects;
    }

    public List<com.miteza.kanonrelief.model.FromItems> getFromItems() {
        return FromItems;
    }

    public void setFromItems(List<com.miteza.kanonrelief.model.FromItems> fromItems) {
        FromItems = fromItems;
    }

    /**
     * Appends each element in index order, keeping duplicates; a null argument throws
     * NullPointerException at size().
     */
    public void addFromItems(List<com.miteza.kanonrelief.model.FromItems> fromItems) {
        for(int j=0;j<fromItems.size();j++) {
            FromItems.add(fromItems.get(j));
        }

    }
    public void addFromItems2(com.miteza.kanonrelief.model.FromItems fromItems) {

            FromItems.add(fromItems);


    }

    public FormValue getMDLFormValue() {
        return MDLFormValue;
    }

    public void setMDLFormValue(FormValue MDLFormValue) {
        this.MDLFormValue = MDLFormValue;
    }

    public List<com.miteza.kanonrelief.model.FormItemValue> getFormItemValue() {
        return FormItemValue;
    }

    public void setFormItemValue(List<com.miteza.kanonrelief.model.FormItemValue> formItemValue) {
        FormItemValue = formItemValue;
    }

    /**
     * Result and Message start as empty strings, so their getters return "" rather than null until
     * set.
     */
    private String Result = "";

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message = "";

}
