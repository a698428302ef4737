/*
 * Declares the HTTP endpoints the app calls; Retrofit generates the implementation. Each method
 * returns a Call that runs once, through execute or enqueue. Paths resolve against the client's
 * base URL, @Query values go into the query string, and @Body objects are serialized by the
 * configured converter. All methods in the first group use POST and cover cars, trips, reports and
 * service centers. The Golestoon group covers seedling types, zones, requests, trees and image
 * upload; it reads with GET and writes with POST, and most writes return NullDataHolder.
 */
package com.miteza.kanonrelief.Retrofit;

import com.miteza.kanonrelief.DataModels.AddIndependentSeedlingQueryDataModel;
import com.miteza.kanonrelief.DataModels.AddSeedlingQueryDataModel;
import com.miteza.kanonrelief.DataModels.ConfirmDeliveryQueryDataModel;
import com.miteza.kanonrelief.DataModels.EditSeedlingQueryDataModel;
import com.miteza.kanonrelief.DataModels.NullDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingRequestEditQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingStatusDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingsTypeDataHolder;
import com.miteza.kanonrelief.DataModels.ZoneDataModel;
import com.miteza.kanonrelief.model.BaseData;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.CarLocation;
import com.miteza.kanonrelief.model.Data;
import com.miteza.kanonrelief.model.EmdadCar;
import com.miteza.kanonrelief.model.EndTrip;
import com.miteza.kanonrelief.model.GPSType;
import com.miteza.kanonrelief.model.Geocoding;
import com.miteza.kanonrelief.model.Invoice;
import com.miteza.kanonrelief.model.Journal;
import com.miteza.kanonrelief.model.MobileIcon;
import com.miteza.kanonrelief.model.MobileType;
import com.miteza.kanonrelief.model.MobileTypeDataModel;
import com.miteza.kanonrelief.model.Person;
import com.miteza.kanonrelief.model.Reason4Request;
import com.miteza.kanonrelief.model.ReliefRequestType;
import com.miteza.kanonrelief.model.RepairMaintenanceRecordNewAndMaintenance;
import com.miteza.kanonrelief.model.RepairMaintenanceType;
import com.miteza.kanonrelief.model.Reporter;
import com.miteza.kanonrelief.model.Score;
import com.miteza.kanonrelief.model.ServiceCenter;
import com.miteza.kanonrelief.model.ServiceCenterType;
import com.miteza.kanonrelief.model.TerminalBankName;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.model.TripInsert;
import com.miteza.kanonrelief.model.UserInfo;
import com.miteza.kanonrelief.model.UserPaysepar;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {

    /**
     * This version sends the unit id as a query value. The overload further down posts a Car body
     * to Rest/GetCarLive instead, so the argument type picks the endpoint.
     */
    @POST("GetCarLive")
    Call<Car> GetCarLive(@Query("strUnitID") String strUnitID);

    @POST("CancelEmdadTrip")
    Call<Integer> cancelTrip(@Body Trip trip);

    @POST("MobileTypes")
    Call<List<MobileTypeDataModel>> getMobileTypes();

    @POST("GPSTYpe")
    Call<List<GPSType>> getGPSTYpe();

    @POST("InsertTrip4Passenger2")
    Call<Integer> InsertTrip4Passenger(
            @Query("TripType") int type,
            @Body TripInsert model,
            @Query("iTripS_SAD") int iTripS_SAD,
            @Query("iTripD_SAD") int iTripD_SAD,
            @Query("strToken") String strToken,
            @Query("strIMEI") String strIMEI);

    /**
     * Coordinates go into the query string as doubles. SearchServiceCenterByTypeAndName takes
     * float coordinates instead.
     */
    @POST("DriverList4Passenger")
    Call<List<EmdadCar>> DriverList4Passenger(@Query("TripType") int TripType, @Query("fLat") double fLat, @Query("fLon") double fLon);

    @POST("TripPassengerListHistory4Emdad")
    Call<List<Trip>> TripPassengerListHistory(@Query("strMobile") String strMobile);

    /**
     * Takes the same mobile query as TripPassengerListHistory; the two calls differ only by path.
     */
    @POST("TripPassengerListHistory4EmdadAll")
    Call<List<Trip>> TripPassengerListHistory4EmdadAll(@Query("strMobile") String strMobile);

    /**
     * Paths starting with Rest/ resolve under that segment of the base URL; the others resolve
     * directly against it.
     */
    @POST("Rest/GetBaseData")
    Call<BaseData> GetBaseData();

    @POST("Rest/Login4Radyab")
    Call<UserPaysepar> Login4Radyab(@Body UserPaysepar excel);

    /**
     * Sends and receives a Geocoding object, as ReverseGeocoding does; only the path decides the
     * direction.
     */
    @POST("Geocoding")
    Call<Geocoding> Geocoding(@Body Geocoding model);

    @POST("EndTrip4Emdad")
    Call<Integer> endTrip(@Body EndTrip iOfficialTrip);

    @POST("PayFre4Emdad")
    Call<Boolean> payfre(@Query("iOffitialTrip") int iOffitialTrip,
                         @Query("iAmount") int iAmount,
                         @Query("strTransactionNo") String strTransactionNo,
                         @Query("strComment") String strComment);

    @POST("GetLastPosition4Emdad")
    Call<UserInfo> GetLastPosition(@Body Trip model);

    @POST("TripEmdadListHistory")
    Call<List<Trip>> TripListHistory(@Body UserInfo model);

    @POST("Rest/InsertCarRecord")
    Call<Integer> InsertCarRecord(@Body Car excel);

    @POST("RS_GetInvoice")
    Call<List<Invoice>> RS_GetInvoice(@Query("iOfficialTrip") int iOfficialTrip);

    @POST("GetTerminalBank4Emdad")
    Call<TerminalBankName> GetTerminalBank(@Query("iOfficialTrip") int iOfficialTrip);

    @POST("ReliefRequestType")
    Call<List<ReliefRequestType>> getReliefRequestType();

    @POST("Rest/GetAllCar")
    Call<List<Car>> GetAllCar(@Body UserPaysepar model);

    /**
     * Combines a user id in the query with a Car serialized as the body.
     */
    @POST("Rest/AddMobile")
    Call<Integer> AddMobile(@Query("iSystemUser") int iSystemUser, @Body Car excel);

    /**
     * Takes no arguments. The path resetCarSetting is what is requested, not the Java method name.
     */
    @POST("Rest/resetCarSetting")
    Call<Integer> SetNewCarSetting();

    @POST("Rest/GetMobile")
    Call<Car> GetMobile(@Query("iSystemUser") int iSystemUser, @Query("strIMEI") String strIMEI);

    @POST("ChangeScore")
    Call<Data> ChangeScore(@Body Score model);

    @POST("Rest/GetLastMobilePosition")
    Call<Car> GetLastMobilePosition(@Query("strUnitID") String strUnitID);

    @POST("CancelTrip4Passenger")
    Call<Integer> CancelTrip4Passenger(@Body Trip model);

    @POST("Rest/TestConnectionRadyab")
    Call<String> TestConnectionRadyab();

    /**
     * Same Java name as the query version above but a different path, with a Car body in place of
     * a unit id.
     */
    @POST("Rest/GetCarLive")
    Call<Car> GetCarLive(@Body Car excel);

    /**
     * Returns the trip path as Car records, one list per official trip id.
     */
    @POST("GetTripPath")
    Call<List<Car>> GetTripPath(@Query("iOfficialTrip") int iOfficialTrip);

    @POST("Rest/GetAllJournal")
    Call<List<Journal>> GetAllJournal(@Body Journal model);

    @POST("Rest/RepairMaintenanceType")
    Call<List<RepairMaintenanceType>> RepairMaintenanceType();

    @POST("Rest/RepairMaintenanceSubject")
    Call<Integer> RepairMaintenanceSubject(@Body RepairMaintenanceRecordNewAndMaintenance excel);

    @POST("Rest/GetGPSType")
    Call<List<GPSType>> GetGPSType();

    @POST("Rest/GetAllMobileHistory")
    Call<List<CarLocation>> GetAllMobileHistory(@Body CarLocation model);

    @POST("Rest/GetAllReport")
    Call<List<Reporter>> GetAllReport(@Body Reporter model);

    @POST("Rest/GetAllPerson")
    Call<List<Person>> GetAllPerson(@Body UserPaysepar model);

    @POST("Rest/GetMobileType")
    Call<List<MobileType>> GetMobileType();

    @POST("ReverseGeocoding")
    Call<Geocoding> ReverseGeocoding(@Body Geocoding model);

    @POST("Rest/GetMobileIcon")
    Call<List<MobileIcon>> GetMobileIcon();

    /**
     * Sends the date range as plain strings; nothing here checks their format.
     */
    @POST("Rest/ReportDailyDistance")
    Call<List<Reporter>> ReportDailyDistance(@Query("vstrUnitID") String vstrUnitID,
                                             @Query("vstrSDate") String vstrSDate,
                                             @Query("vstrEDate") String vstrEDate,
                                             @Query("iSystemUser") int iSystemUser);

    @POST("Rest/ReportParkDetail")
    Call<List<Reporter>> ReportParkDetail(@Query("vstrUnitID") String vstrUnitID,
                                          @Query("vstrSDate") String vstrSDate,
                                          @Query("vstrEDate") String vstrEDate);

    /**
     * Splits the start and end into separate date and time strings. Retrofit appends the five
     * parameters to the URL in declaration order.
     */
    @POST("Rest/ReportParkDetailByTime")
    Call<List<Reporter>> ReportParkDetailByTime(@Query("vstrUnitID") String vstrUnitID,
                                                @Query("vstrSDate") String vstrSDate,
                                                @Query("strSTime") String strSTime,
                                                @Query("vstrEDate") String vstrEDate,
                                                @Query("strETime") String strETime);

    @POST("Rest/ReportFuel")
    Call<List<Reporter>> ReportFuel(@Query("vstrUnitID") String vstrUnitID,
                                    @Query("vstrSDate") String vstrSDate,
                                    @Query("vstrEDate") String vstrEDate,
                                    @Query("iSystemUser") int iSystemUser);

    @POST("Rest/ChangePassword")
    Call<UserPaysepar> ChangePassword(@Body UserPaysepar model);

    /**
     * ServiceCenterType and fgdfg request the same path and return the same type, so either one
     * yields the same call.
     */
    @POST("ServiceCenterType")
    Call<List<ServiceCenterType>> ServiceCenterType();

    @POST("ServiceCenterType")
    Call<List<ServiceCenterType>> fgdfg();

    /**
     * Sends the coordinates as floats, together with a type id, a name filter and iZomeLevel as
     * query values.
     */
    @POST("SearchServiceCenterByTypeAndName")
    Call<List<ServiceCenter>> SearchServiceCenterByTypeAndName(@Query("iServiceCenterType") int iServiceCenterType,
                                                               @Query("strName") String strName,
                                                               @Query("fLat") float fLat,
                                                               @Query("fLon") float fLon,
                                                               @Query("iZomeLevel") int iZomeLevel);

    @POST("CheckWebServiceAddress")
    Call<Integer> checkWebServiceAddress();

    @POST("Reason4Request")
    Call<List<Reason4Request>> getReason4Request();
    ///////////////////////////////////// Golestoon ////////////////////////////////////////////////////


    @GET("SeedlingsApi/SeedlingsType/v1/GetAll")
    Call<SeedlingsTypeDataHolder> GetSeedlingsType();

    @GET("SeedlingsApi/Utility/v1/GetAllZonebyCityCode")
    Call<ZoneDataModel> GetAllZoneByCityCode(@Query("strCityCode") String strCityCode);

    /**
     * Like most seedling writes, the response is decoded into NullDataHolder rather than a typed
     * result.
     */
    @POST("SeedlingsApi/Tree/v1/AddIndependentTree")
    Call<NullDataHolder> AddIndependentSeedling(@Body AddIndependentSeedlingQueryDataModel model);

    @POST("SeedlingsApi/RequestSeedlings/v1/Add")
    Call<NullDataHolder> AddSeedlingRequest(@Body SeedlingRequestQueryDataModel model);

    @POST("SeedlingsApi/RequestSeedlings/v1/Edit")
    Call<NullDataHolder> EditSeedlingRequest(@Body SeedlingRequestEditQueryDataModel model);

    /**
     * Returns the same holder type as DeliveredSeedlings and is keyed by the same iUserManager
     * query name; only the path differs.
     */
    @GET("SeedlingsApi/RequestSeedlings/v1/GetMyRequestSeedlings")
    Call<SeedlingRequestsDataHolder> GetSeedlingRequests(@Query("iUserManager") int userID);

    /**
     * Unlike the other seedling reads, the reply is decoded as a bare list rather than a holder
     * object.
     */
    @GET("SeedlingsApi/RequestSeedlingsStatus/v1/GetAll")
    Call<List<SeedlingStatusDataHolder>> SeedlingStatus();

    /**
     * The request id goes into the query string, not the body; DeleteSeedlingRequest below sends
     * it the same way.
     */
    @POST("SeedlingsApi/RequestSeedlings/v1/Cancel")
    Call<NullDataHolder> CancelSeedlingRequest(@Query("iRequestSeedlings") int id);

    @POST("SeedlingsApi/RequestSeedlings/v1/Delete")
    Call<NullDataHolder> DeleteSeedlingRequest(@Query("iRequestSeedlings") int id);

    /**
     * Sends the confirmation as a JSON body rather than an id in the query.
     */
    @POST("SeedlingsApi/RequestSeedlings/v1/DeliverConfirm")
    Call<NullDataHolder> ConfirmDelivery(@Body ConfirmDeliveryQueryDataModel model);

    @POST("SeedlingsApi/Tree/v1/Add")
    Call<NullDataHolder> AddSeedling(@Body AddSeedlingQueryDataModel model);

    /**
     * Decodes the user's trees into ZoneDataModel, the same type GetAllZoneByCityCode returns.
     */
    @GET("SeedlingsApi/Tree/v1/GetMyTree")
    Call<ZoneDataModel> GetAllMySeedlings(@Query("iUserId") int userID);

    /**
     * Multipart form. The file part carries its own name and headers from MultipartBody.Part,
     * while iTree and strComment are named parts whose RequestBody the caller builds. The raw
     * ResponseBody comes back undecoded, and the caller must close it.
     */
    @Multipart
    @POST("SeedlingsApi/TreeImage/v1/UploadImageWithParameter")
    Call<ResponseBody> UploadImage(@Part MultipartBody.Part file,
                                   @Part("iTree") RequestBody iTree,
                                   @Part("strComment") RequestBody strComment);

    /**
     * Posts the edited tree as a JSON body and, like the other tree writes, decodes the reply into
     * NullDataHolder.
     */
    @POST("SeedlingsApi/Tree/v1/Edit")
    Call<NullDataHolder> EditSeedling(@Body EditSeedlingQueryDataModel model);

    /**
     * Takes a user id as query iUserManager, as GetSeedlingRequests does, and decodes into
     * SeedlingRequestsDataHolder.
     */
    @GET("SeedlingsApi/RequestSeedlings/v1/GetAllDeliverable")
    Call<SeedlingRequestsDataHolder> DeliveredSeedlings(@Query("iUserManager") int UserID);


}
