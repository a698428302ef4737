/*
 * Keeps four pieces of screen state as observable LiveData: a selected-fragment number, a map
 * coordinate, the id of a seedling request being edited, and a request position. Each getter
 * returns the MutableLiveData itself so callers can observe it. Each setter pushes a new value
 * with setValue, which notifies active observers and must run on the main thread.
 */
package com.miteza.kanonrelief.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

public class GolestoonViewModel extends AndroidViewModel {

    /**
     * Holds no value until setSelectFragment is first called, so observers must allow for null;
     * the other three fields behave the same way.
     */
    MutableLiveData<Integer> selectFragment=new MutableLiveData<>();
    MutableLiveData<LatLng> latLng=new MutableLiveData<>();
    MutableLiveData<Integer> seedlingRequestEditId=new MutableLiveData<>();
    MutableLiveData<Integer> requestPosition=new MutableLiveData<>();

    public GolestoonViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getSelectFragment() {
        return selectFragment;
    }

    public void setSelectFragment(int selectFragment) {
        this.selectFragment.setValue(selectFragment);
    }

    public MutableLiveData<LatLng> getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng.setValue(latLng);
    }

    public MutableLiveData<Integer> getSeedlingRequestEditId() {
        return seedlingRequestEditId;
    }

    public void setSeedlingRequestEditId(int seedlingRequestEditId) {
        this.seedlingRequestEditId.setValue(seedlingRequestEditId);
    }

    public MutableLiveData<Integer> getRequestPosition() {
        return requestPosition;
    }

    public void setRequestPosition(int requestPosition) {
        this.requestPosition.setValue(requestPosition);
    }
}
