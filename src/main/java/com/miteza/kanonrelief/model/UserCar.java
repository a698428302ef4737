/*
 * A Room entity: each field maps to the column named in its annotation, and Room reads and writes
 * it through the matching getter and setter, so each field needs both.
 */
package com.miteza.kanonrelief.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A car the user saved on the phone (Room table tbl_userCar). carPelak holds the four plate parts
 * joined by commas.
 */
@Entity(tableName = "tbl_userCar")
public class UserCar {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "carType")
    private String carType;
    @ColumnInfo(name = "carColor")
    private String carColor;
    /**
     * One string for the whole plate; reading the parts back depends on splitting at the commas.
     */
    @ColumnInfo(name = "carPelak")
    private String carPelak;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarPelak() {
        return carPelak;
    }

    public void setCarPelak(String carPelak) {
        this.carPelak = carPelak;
    }
}
