/*
 * Holds each kind of result (lists and response holders) in its own LiveData stream, so a screen
 * can observe only the result it needs. A result is stored through the matching setter, which
 * replaces the value with setValue on the main thread and notifies that stream's active observers.
 * Nothing is fetched or transformed here. Getters return the mutable LiveData itself, so a caller
 * could also set a value directly.
 */
package com.miteza.kanonrelief.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.miteza.kanonrelief.DataModels.NullDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataItem;
import com.miteza.kanonrelief.DataModels.SeedlingStatusDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingsTypeDataItem;
import com.miteza.kanonrelief.DataModels.ZoneDataItem;

import java.util.List;

public class RetrofitViewModel extends AndroidViewModel {

    MutableLiveData<List<SeedlingsTypeDataItem>> seedlingsType=new MutableLiveData<>();
    MutableLiveData<List<ZoneDataItem>> zone=new MutableLiveData<>();
    /**
     * Carries a NullDataHolder result in a stream apart from the typed lists, so its observers
     * fire independently of them.
     */
    MutableLiveData<NullDataHolder> nullResponse=new MutableLiveData<>();
    MutableLiveData<List<SeedlingRequestsDataItem>> seedlingRequests=new MutableLiveData<>();
    MutableLiveData<List<SeedlingStatusDataHolder>> seedlingStatus=new MutableLiveData<>();
    /**
     * Holds the whole SeedlingRequestsDataHolder, kept separate from the item list in
     * seedlingRequests; setting one does not update the other.
     */
    MutableLiveData<SeedlingRequestsDataHolder> seedlingRequestsRootClass=new MutableLiveData<>();
    /**
     * Uses the same element type as zone but is a distinct LiveData, so storing the user's trees
     * never fires zone observers, and the reverse.
     */
    MutableLiveData<List<ZoneDataItem>> mySeedlings=new MutableLiveData<>();

    public RetrofitViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<SeedlingsTypeDataItem>> getSeedlingsType() {
        return seedlingsType;
    }

    /**
     * A null list is accepted and delivered to observers as null, so observers should check for it
     * before iterating.
     */
    public void setSeedlingsType(List<SeedlingsTypeDataItem> seedlingsType) {
        this.seedlingsType.setValue(seedlingsType);
    }

    public MutableLiveData<List<ZoneDataItem>> getZone() {
        return zone;
    }

    public void setZone(List<ZoneDataItem> zone) {
        this.zone.setValue(zone);
    }

    public MutableLiveData<NullDataHolder> getNullResponse() {
        return nullResponse;
    }

    public void setNullResponse(NullDataHolder nullResponse) {
        this.nullResponse.setValue(nullResponse);
    }

    public MutableLiveData<List<SeedlingRequestsDataItem>> getSeedlingRequests() {
        return seedlingRequests;
    }

    public void setSeedlingRequests(List<SeedlingRequestsDataItem> seedlingRequests) {
        this.seedlingRequests.setValue(seedlingRequests);
    }

    public MutableLiveData<List<SeedlingStatusDataHolder>> getSeedlingStatus() {
        return seedlingStatus;
    }

    public void setSeedlingStatus(List<SeedlingStatusDataHolder> seedlingStatus) {
        this.seedlingStatus.setValue(seedlingStatus);
    }

    public MutableLiveData<SeedlingRequestsDataHolder> getSeedlingRequestsRootClass() {
        return seedlingRequestsRootClass;
    }

    public void setSeedlingRequestsRootClass(SeedlingRequestsDataHolder seedlingRequestsRootClass) {
        this.seedlingRequestsRootClass.setValue(seedlingRequestsRootClass);
    }

    /** The user's trees, which GetAllMySeedlings answers in the zone list's shape. */
    public MutableLiveData<List<ZoneDataItem>> getMySeedlings() {
        return mySeedlings;
    }

    public void setMySeedlings(List<ZoneDataItem> mySeedlings) {
        this.mySeedlings.setValue(mySeedlings);
    }
}
