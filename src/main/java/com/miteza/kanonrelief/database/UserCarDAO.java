/*
 * Declares Room operations on UserCar rows in tbl_userCar: insert, delete, update and load all.
 */
package com.miteza.kanonrelief.database;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.miteza.kanonrelief.model.UserCar;

import java.util.List;

@androidx.room.Dao
public interface UserCarDAO {

    /**
     * ABORT makes a constraint clash throw instead of replacing the row; the call returns the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public long insertNewUserCar(UserCar userCar);

    @Delete
    public void deleteUserCar(UserCar userCar);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void updateUserCar(UserCar userCar);

    @Query("SELECT * FROM tbl_userCar")
    public List<UserCar> getAllUserCars();

}
