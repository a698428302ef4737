/*
 * Callback for a list item click, carrying trip, name, phone, car data and a type code.
 */
package com.miteza.kanonrelief.activity;

public interface ClickInterface {
    void recyclerviewOnClick(int trip, String name, String phone, String carData, int type);
}
