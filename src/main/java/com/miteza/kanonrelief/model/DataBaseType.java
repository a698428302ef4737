/*
 * A plain record with public fields id, title, code, parent and status. Every constructor sets id,
 * title and code. The four-argument form leaves status null, and the three-argument form leaves
 * both parent and status null.
 */
package com.miteza.kanonrelief.model;

public class DataBaseType {
    public int id;
    public String title;
    public String code;
    public String parent;
    public String status;
    public DataBaseType(int id, String title,String code, String parent,String status) {
        this.id = id;
        this.title=title;
        this.code=code;
        this.parent=parent;
        this.status=status;
    }
    public DataBaseType(int id, String title,String code, String parent) {
        this.id = id;
        this.title=title;
        this.code=code;
        this.parent=parent;
    }
    public DataBaseType(int id, String title,String code) {
        this.id = id;
        this.title=title;
        this.code=code;
    }
}
