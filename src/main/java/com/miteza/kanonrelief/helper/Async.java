/*
 * Sends named SOAP calls to a web service on an AsyncTask, parses each reply as a JSON object and
 * acts on it: it updates shared static fields, writes preferences or local SQLite tables, shows
 * toasts or starts activities. Each SendRequest overload records the context (some also the
 * activity), may show a loading view and starts an AsyncCallWS whose background step calls
 * ReqFromWS; onPostExecute then hides the loading views. ReqFromWS dispatches on a type longer
 * than one character (bills, request, news), which picks one item out of the reply's data array by
 * id; otherwise it dispatches on the request name. The context and activity fields are shared by
 * the task and every handler, so a later call on the same instance replaces them for handlers that
 * have not run yet.
 */
package com.miteza.kanonrelief.helper;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.miteza.kanonrelief.activity.ActivityBills;
import com.miteza.kanonrelief.activity.ActivityBillsDetail;
import com.miteza.kanonrelief.activity.ActivityFormCityOffices;
import com.miteza.kanonrelief.activity.ActivityFormSubmittedList;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityNewsDetail;
import com.miteza.kanonrelief.activity.ActivityOfficCovered;
import com.miteza.kanonrelief.activity.ActivityOwnerShip;
import com.miteza.kanonrelief.activity.ActivityRequestDetail;
import com.miteza.kanonrelief.activity.ActivityRequests;
import com.miteza.kanonrelief.model.DataBills;
import com.miteza.kanonrelief.model.DataNews;
import com.miteza.kanonrelief.model.DataRequest;
import com.miteza.kanonrelief.model.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Async {
    /**
     * Most recent task started by a SendRequest overload; cancelTask inspects it, while
     * getBaseList starts tasks without storing them here.
     */
    private AsyncCallWS task;
    /**
     * Used for the loading views, toasts, preferences and activity starts, both from the
     * background thread and from onPostExecute; each overload sets it before building the task.
     */
    private Context context;
    private MyClass MYC = new MyClass();
    /**
     * Set only by the overloads taking both an Activity and a Context; GetBaseData passes it on to
     * the follow-up request.
     */
    private Activity activity;

    /**
     * Cancels a still-running earlier task, always shows loading and gives the task no activity
     * and an empty type, so the reply is dispatched by request name.
     */
    public void SendRequest(Context context,String RequestName, JSONObject getjson) {
        this.context = context;
        cancelTask();
        task = new AsyncCallWS(RequestName, getjson,true,null,"","");
        task.execute();
    }

    /**
     * Unlike the Context-only overload, this one does not cancel an earlier task; the activity is
     * kept both here and in the task.
     */
    public void SendRequest(Activity activity,Context context,String RequestName, JSONObject getjson) {
        this.context = context;
        this.activity = activity;
        task = new AsyncCallWS(RequestName, getjson,true,activity,"","");
        task.execute();
    }

    /**
     * The Activity serves as both context and task activity; the caller decides whether loading is
     * shown.
     */
    public void SendRequest(Activity context,String RequestName, JSONObject getjson,Boolean ShowLoading) {
        this.context = context;
        cancelTask();
        task = new AsyncCallWS(RequestName, getjson,ShowLoading,context,"","");
        task.execute();
    }

    /**
     * A non-empty type routes the reply to a detail lookup by id, e.g. type "bills" with id "17"
     * opens the bill whose iBills is 17.
     */
    public void SendRequest(Activity context,String RequestName,String type,String id, JSONObject getjson,Boolean ShowLoading) {
        this.context = context;
        cancelTask();
        task = new AsyncCallWS(RequestName, getjson,ShowLoading,context,type,id);
        task.execute();
    }

    /**
     * Same as the four-argument Activity/Context overload, but flag b controls the loading view.
     */
    public void SendRequest(Activity activity, Context context, String getBaseData, JSONObject json, boolean b) {
        this.context = context;
        this.activity = activity;
        task = new AsyncCallWS(getBaseData,json,b,activity,"","");
        task.execute();
    }

    /**
     * Sends the empty JSON object "{}" as the parameter through the three-argument task
     * constructor, which shows no loading view and leaves the type empty.
     */
    public void getBaseList(String requst,String tiProceedType,Boolean showLoading) {
        JSONObject json = new JSONObject();
        new AsyncCallWS(requst,json,showLoading).execute();
    }

    /**
     * Carries one request: the network call and reply handling run in doInBackground, and the
     * loading cleanup runs in onPostExecute.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private String RequestName;
        private JSONObject json;
        private Activity activity;
        boolean ShowLoading;
        private String type;
        private String id;

        /**
         * Loading is shown here, on the caller's thread before execute, using the outer context
         * field that every overload sets just before constructing the task.
         */
        public AsyncCallWS(String RequestName, JSONObject getjson,boolean ShowLoading,Activity activity,String type,String id) {
            if(ShowLoading)
                MYC.ShowLoading(context, null, "لطفا صبر نمایید ...");
            json = getjson;
            this.RequestName = RequestName;
            this.ShowLoading = ShowLoading;
            this.activity = activity;
            this.type = type;
            this.id = id;
        }

        /**
         * Leaves activity and id unset and the type empty, so ReqFromWS routes the reply only by
         * RequestName.
         */
        public AsyncCallWS(String RequestName, JSONObject getjson,Boolean showLoading) {
            super();
            json = getjson;
            this.type = "";
            this.RequestName = RequestName;
        }



        @Override
        protected void onPreExecute() {
            android.util.Log.i(TAG, "onPreExecute");
        }

        @Override
        protected Void doInBackground(String... params) {
            // The whole JSON object is serialized into a single string, e.g. {"strMobile":"..."},
            // and sent as one SOAP parameter.
            SendRequesting(RequestName, json.toString(), activity, type, id);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            android.util.Log.i(TAG, "onPostExecute");
            // Both views are hidden whether or not ShowLoading was set, and even after a failed
            // request.
            MYC.HideLoading(context);
            MYC.HideProgressbar(context);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            android.util.Log.i(TAG, "onProgressUpdate");
        }
    }

    /**
     * Only a RUNNING task is cancelled, with interruption; a pending or finished task is left as
     * it is.
     */
    private void cancelTask(){
        if(task != null && task.getStatus().equals(AsyncTask.Status.RUNNING))
        {
            task.cancel(true);
        }
    }

    private void SendRequesting(String RequestName,final String RequestParams,Activity activity,String type,String id){
        ReqFromWS(RequestName, RequestParams,activity,type,id);
    }

    /**
     * Runs on the background thread: builds a SOAP 1.1 request, posts it, reads the reply's string
     * form as one JSON object and dispatches; any exception, from the network, parsing or a
     * missing key, lands in the final catch.
     */
    private void ReqFromWS(String RequestName, String RequestParams,Activity activity,String type,String id){
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
            // These ksoap2 settings make the envelope match a .NET service, using its namespace
            // handling and omitting explicit type attributes.
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            // The service receives every request's data under the single parameter name
            // RequestParam.
            request.addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(G.ServerURL + G.AddUrl);
            // The SOAP action is the fixed service path followed by the request name, so
            // RequestName must match a service operation.
            androidHttpTransport.call("http://tempuri.org/ReliefService/" + RequestName,envelope);
            JSONObject response = new JSONObject(envelope.getResponse().toString());
            // A type of length 0 or 1 skips this branch; a longer type that matches no case
            // restarts ActivityMain with a cleared task.
            if(type.length()>1){
                switch (type) {
                    case "bills":
                        GetBills(response.getJSONArray("data"),id);
                        return;
                    case "request":
                        GetRequest(response.getJSONArray("data"),id);
                        return;
                    case "news":
                        GetNews(response.getJSONArray("data"),id);
                        return;
                }
                MyClass.gotoActivity(context,new Intent(context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                return;
            }
            // Request names without a case fall out of the switch and the reply is ignored.
            switch (RequestName) {
                case "GetBaseData":
                    // The reply is handed to ActivityMain's static handler straight from this
                    // background thread.
                    ActivityMain.WebDataReceived(response);
                    return;
                case "Wastes":
                    setWaseDatabase(response);
                    return;
                case "CheckGoogle":
                    // Stores the EnableGoogle boolean; a missing key throws and the value is left
                    // unchanged.
                    G.internetConnection = response.getBoolean("EnableGoogle");
                    return;
                case "GetForms":
                    G.json = response.getJSONObject("formDesigner");
                    // An already running form screen is refreshed on the UI thread, which needs
                    // context to be an Activity; otherwise the screen is started.
                    if(ActivityFormCityOffices.isRun){
                        ((Activity)context).runOnUiThread(ActivityFormCityOffices::GetTrainingCourseGroup);
                    }else
                    MyClass.gotoActivity(context,ActivityFormCityOffices.class);
                    return;
                case "GetUserForms":
                    G.jsonUser = response.getJSONArray("lstformDesigner");
                    G.jsonUsersize = response.getInt("size");
                    // Stores the list and its size first so the refreshed or newly started list
                    // screen reads the new values.
                    if(ActivityFormSubmittedList.isRun)
                        ActivityFormSubmittedList.getFormList();
                    else
                    MyClass.gotoActivity(context,new Intent(context,ActivityFormSubmittedList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    return;
                case "InsertFormDesigner":
                    int Result = response.getInt("Result");
                    // Only Result 1 counts as success; any other value returns without feedback.
                    if(Result == 1){
                        MYC.toast(context,"فرم با موفقیت ثبت شد");
                        MyClass.gotoActivity(context,new Intent(context,ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    }
                    return;
                case "DeleteUserForms":
                    int Result2 = response.getInt("Result");
                    if(Result2 == 1){
                        // The list is asked to reload before the current activity finishes; a
                        // non-1 result shows the server's Msg text instead.
                        ActivityFormSubmittedList.sendRequest();
                        MYC.toast(context,"فرم با موفقیت حذف شد");
                        activity.finish();                    }else
                    MYC.toast(context, response.getString("Msg"));                    return;
                case "SaveUserRequest":
                    MYC.toast(context,"در خواست با موفقیت ثبت شد");
                    // The shared fields are updated before navigating so ActivityRequests finds
                    // them already set when it comes forward.
                    G.tabid = 3;
                    G.AddressMap = "آدرس : انتخاب نشده";
                    G.bRequstedCallback = true;
                    MyClass.gotoActivity(context,new Intent(context,ActivityRequests.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    activity.finish();
                    return;
                case "DeleteRequest":
                    MYC.toast(context,"درخواست با موفقیت حذف شد");
                    G.tabid = 3;
                    G.bRequstedCallback = true;
                    MyClass.gotoActivity(context,new Intent(context,ActivityRequests.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    return;
                case "UpdateRequest":
                    // Status "2" and status "5" each show their own toast and return to the
                    // requests screen; any other status does nothing.
                    if(response.getString("tiReqestStatus").equals("2")){
                        MYC.toast(context,"انصراف از درخواست انجام شد");
                        G.tabid = 3;
                        G.bRequstedCallback = true;
                        MyClass.gotoActivity(context,new Intent(context,ActivityRequests.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }else if(response.getString("tiReqestStatus").equals("5")){
                        MYC.toast(context,"درخواست تایید شد");
                        G.tabid = 3;
                        G.bRequstedCallback = true;
                        MyClass.gotoActivity(context,new Intent(context,ActivityRequests.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    return;
                case "UpdateRequestNotOK":
                    // If the toast or navigation throws, an error toast is tried and the camera
                    // frame of ActivityRequestDetail is made visible; a failure there is only
                    // logged.
                    try{
                        MYC.toast(context,"عدم تایید ، ارسال مجدد درخواست");
                        G.bRequstedCallback = true;
                        MyClass.gotoActivity(context,new Intent(context,ActivityRequests.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }catch(Exception catch1){
                        try{
                            MYC.toast(context,"خطا در ارتباط با سرور");
                            ActivityRequestDetail.cvFrameCam.setVisibility(View.VISIBLE);
                        }catch(Exception catch2){
                            Log.e("catch", catch2.getMessage());
                        }
                    }
                    return;
                case "DeleteBills":
                // The string "-1" marks a failed delete; any other value counts as success and
                // reopens the bills list.
                if (response.getString("DeleteBills").equals("-1")) {
                    MYC.toast(context, "اشکال در حذف ، سعی مجدد");
                } else {
                    MYC.toast(context, "با موفقیت حذف شد");
                    MyClass.gotoActivity(context, new Intent(context, ActivityBills.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                return;
                case "UpdateProfile":
                    // Three profile values are stored, the app's launch activity is restarted and
                    // the current one finished, then ChangeLocation reads the city and state keys
                    // from the same reply.
                    SharedPrefrencesHelper.setStringPref(context, "strAppName", response.getString("strAppName"));
                    SharedPrefrencesHelper.setStringPref(context, "strOwner", response.getString("strOwner"));
                    SharedPrefrencesHelper.setStringPref(context, "strCityCode", response.getString("strCityCode"));
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // With no launch intent for the package this throws, and the final catch ends
                    // the handler before navigation.
                    Objects.requireNonNull(i);
                    MyClass.gotoActivity(context, i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    activity.finish();
                    ChangeLocation(response);
                    return;
                case "SendLocation":
                    ChangeLocation(response);
                    return;
                case "OfficCovered":
                    // "-1" signals a server problem; any other value passes the reply to
                    // ActivityOfficCovered.
                    if (response.getString("OfficCovered").equals("-1")) {
                        MYC.toast(context, "مشکل در سرور سعی مجدد");
                    } else
                        ActivityOfficCovered.WebDataRecived(response);
                    return;
                case "InsertRequestAds":
                    MYC.toast(context, "درخواست با موفقیت ثبت شد");
                    MyClass.gotoActivity(context, new Intent(context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    return;
                case "GetProperty":
                    // "-1" shows a not-found toast, "-2" opens the ownership screen with the
                    // noItem extra, "0" builds the property list, and any other code shows an
                    // error toast.
                    switch (response.getString("GetProperty")){
                        case "-1":
                            MYC.toast(context,"مشخصات شما یافت نشد");
                            break;
                        case "-2":
                            MyClass.gotoActivity(context,new Intent(context, ActivityOwnerShip.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("noItem",true));
                            break;
                        case "0":
                            List<Property> properties = new ArrayList<>();
                            if(response.getJSONArray("data") != null){
                                int count=response.getJSONArray("data").length();
                                // Each element becomes a Property built from eight fields; a
                                // missing field throws out of the handler before G.properties is
                                // replaced, so the old list stays.
                                for( int Count = 0; Count< count; Count++) {
                                    JSONObject object = (JSONObject) response.getJSONArray("data").get(Count);
                                    properties.add(new Property(object.getString("strOwnershipComment"), object.getString("strID"), object.getInt("tiOwnership"), object.getInt("iProperty"), object.getInt("iUserManager_User"),object.getString("strCityName"),object.getString("strOfficeComment"),object.getString("iCityOffice")));
                                }
                            }
                            G.properties = properties;
                            MyClass.gotoActivity(context,new Intent(context, ActivityOwnerShip.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        default:
                            MYC.toast(context,"خطا در اطلاعات دریافتی از سرور");
                            break;
                    }
                    return;
                case "DeleteProperty":
                    switch (response.getString("DeleteProperty")){
                        case "0":
                            // List and adapter changes run on the UI thread. Example: with 3 items
                            // and position 2 removed, the size becomes 2 and equals the position,
                            // so the removal is reported at index 2; removing position 0 instead
                            // reports index 0 and refreshes the remaining range.
                            activity.runOnUiThread(()->{
                                G.properties.remove(G.selectedOwnerPos);
                                if(G.selectedOwnerPos == G.properties.size()){
                                    ActivityOwnerShip.ownerShipAdapter.notifyItemRemoved(G.properties.size());
                                    ActivityOwnerShip.ownerShipAdapter.notifyItemRangeChanged(0, G.properties.size());
                                }else{
                                    ActivityOwnerShip.ownerShipAdapter.notifyItemRemoved(G.selectedOwnerPos);
                                    ActivityOwnerShip.ownerShipAdapter.notifyItemRangeChanged(0, ActivityOwnerShip.ownerShipAdapter.getItemCount()-1);
                                }
                                // When the last property is gone, the empty-state image is shown;
                                // a failure while showing it is ignored.
                                if (G.properties.size() == 0) try{ActivityOwnerShip.ivNoItem.setVisibility(View.VISIBLE);}catch(Exception ignored){}
                                MYC.toast(context,"حذف شد");
                            });
                            break;
                        default:
                            MYC.toast(context, "خطا");
                            break;
                    }
            }
        } catch (Exception e) {
            // Only DeleteProperty gives the user feedback on failure; every other request name
            // fails with just a log entry.
            Log.e("catch", e.getMessage());
            if(RequestName.equals("DeleteProperty"))
                MYC.toast(context, "امکان حذف این مالکیت وجود ندارد");
        }
    }

    /**
     * The matched request is published through a static field of the detail screen, flagged with
     * setNotify, and the screen is opened; with no match a toast is shown and ActivityMain is
     * opened instead.
     */
    private void GetRequest(JSONArray data,String id) {
        ActivityRequestDetail.dataRequests = parseJsonToDataRequest(data,id);
        if(ActivityRequestDetail.dataRequests != null){
            ActivityRequestDetail.dataRequests.setNotify(true);
            MyClass.gotoActivity(context,new Intent(context, ActivityRequestDetail.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{
            MYC.toast(context,"موردی یافت نشد");
            MyClass.gotoActivity(context,new Intent(context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Same flow as GetRequest, matching the bill whose iBills equals id.
     */
    private void GetBills(final JSONArray data,String id) {
        ActivityBillsDetail.dataBills = parseJsonToDataBills(data,id);
        if(ActivityBillsDetail.dataBills != null){
            ActivityBillsDetail.dataBills.setNotify(true);
            MyClass.gotoActivity(context,new Intent(context, ActivityBillsDetail.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{
            MYC.toast(context,"موردی یافت نشد");
            MyClass.gotoActivity(context,new Intent(context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Same flow as GetRequest, matching the news item whose iJournal equals id.
     */
    private void GetNews(final JSONArray data,String id) {
        ActivityNewsDetail.dataNews = parseJsonToDataNews(data,id);
        if(ActivityNewsDetail.dataNews != null){
            ActivityNewsDetail.dataNews.setNotify(true);
            MyClass.gotoActivity(context,new Intent(context, ActivityNewsDetail.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{
            MYC.toast(context,"موردی یافت نشد");
            MyClass.gotoActivity(context,new Intent(context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Scans every element; the last one whose iUserReqest equals id wins, and null is returned
     * when none matches or the array is empty. A JSONException is printed and the comparison still
     * runs on the fields read so far.
     */
    private DataRequest parseJsonToDataRequest(final JSONArray jsonarray,String id) {
        DataRequest dataRequest = null;
        for (int i = 0; i < jsonarray.length(); i++) {
            DataRequest data = new DataRequest();
            try {
                String object = jsonarray.getString(i);
                JSONObject jsonobject = new JSONObject(object);
                data.setStrDefectType_strComment(jsonobject.getString("strDefectType_strComment"));
                data.setStrDate(jsonobject.getString("strDate"));
                data.setStrTime(jsonobject.getString("strTime"));
                data.setStrLastDate(jsonobject.getString("strLastDate"));
                data.setStrLastTime(jsonobject.getString("strLastTime"));
                data.setStrReqestStatusComment(jsonobject.getString("strReqestStatusComment"));
                data.setiUserReqest(jsonobject.getString("iUserReqest"));
                data.setStrAddress(jsonobject.getString("strAddress"));
                data.setStrReqestCode(jsonobject.getString("strReqestCode"));
                data.setStrComment(jsonobject.getString("strComment"));
                data.setTiReqestStatus(jsonobject.getString("tiReqestStatus"));
                data.setFlat(jsonobject.getString("fLat"));
                data.setFlong(jsonobject.getString("fLong"));
                data.setStrOfficeComment(jsonobject.getString("strOfficeComment"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(data.getiUserReqest().equals(id)){
                dataRequest= data;
            }
        }
        return dataRequest;
    }

    /**
     * The array index is stored as the item's id, and the id text is parsed as an integer for each
     * comparison, e.g. "17" picks the element with iBills 17; non-numeric text throws
     * NumberFormatException, which the caller's catch handles.
     */
    private DataBills parseJsonToDataBills(final JSONArray jsonarray,String id) {
        DataBills dataBills = null;
        for (int i = 0; i < jsonarray.length(); i++) {
            DataBills data = new DataBills();
            try {
                String object = jsonarray.getString(i);
                JSONObject jsonobject = new JSONObject(object);
                data.setId(i);
                data.setiUserManager_User(jsonobject.getInt("iUserManager_User"));
                data.setiBills(jsonobject.getInt("iBills"));
                data.setiAmount(jsonobject.getDouble("iAmount"));
                data.setbPayed(jsonobject.getBoolean("bPayed"));
                data.setStrBillComment(jsonobject.getString("strBillComment"));
                data.setStrExpirationBillDate(jsonobject.getString("strExpirationBillDate"));
                data.setStrBillDate(jsonobject.getString("strBillDate"));
                data.setStrPayID(jsonobject.getString("strPayID"));
                data.setStrBillID(jsonobject.getString("strBillID"));
                data.setStrPayTrackingCode(jsonobject.getString("strPayTrackingCode"));
                data.setStrPayDate(jsonobject.getString("strPayDate"));
                data.setbIsDelete(jsonobject.getBoolean("bIsDelete"));
                data.setStrName(jsonobject.getString("strName"));
                data.setStrCityName(jsonobject.getString("strCityName"));
                data.setStrOfficeComment(jsonobject.getString("strOfficeComment"));
                data.setiCityOffice(jsonobject.getInt("iCityOffice"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data.getiBills() == Integer.valueOf(id)){
                dataBills = data;
            }
        }
        return dataBills;
    }

    /**
     * Matching is by exact string equality of iJournal with id; the last match wins.
     */
    private DataNews parseJsonToDataNews(final JSONArray jsonarray,String id) {
        DataNews dataNews = null;
        for (int i = 0; i < jsonarray.length(); i++) {
            DataNews data = new DataNews();
            try {
                JSONObject jsonobject = new JSONObject(jsonarray.getString(i));
                data.setStrTitle(jsonobject.getString("strTitle"));
                data.setStrDateTime(jsonobject.getString("strDateTime"));
                data.setStrOffice_strComment(jsonobject.getString("strOffice_strComment"));
                data.setbVisit(jsonobject.getString("bVisit"));
                data.setbArchive(jsonobject.getString("bArchive"));
                data.setStrContent(jsonobject.getString("strContent"));
                data.setiOffice(jsonobject.getString("iOffice"));
                data.setiJournal(jsonobject.getString("iJournal"));
                data.setiCountView(jsonobject.getString("iCountView"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data.getiJournal().equals(id)){
                dataNews = data;
            }
        }
        return dataNews;
    }

    /**
     * When the reply's city differs from the stored city, fresh base data is requested before the
     * new names and access data are stored; both branches then clear the two grids and the address
     * text. A missing strCityName ends the method in the outer catch.
     */
    private void ChangeLocation(JSONObject response) {
        try {
            String strCityName;
            strCityName = response.getString("strCityName");
            if(!SharedPrefrencesHelper.getStringPref(context,"strCityName").equals(strCityName)){
                try {
                    // The request runs asynchronously on a new instance, so it may still be in
                    // flight when the preferences below are written.
                    GetBaseData();
                    SharedPrefrencesHelper.setStringPref(context, "strStateName", response.getString("strStateName"));
                    SharedPrefrencesHelper.setStringPref(context, "strCityName", response.getString("strCityName"));
                    MYC.setDataAccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                G.datagrid1.clear();
                G.datagrid2.clear();
                G.AddressMap = "";
            }else{
                try {
                    SharedPrefrencesHelper.setStringPref(context,"strStateName", response.getString("strStateName"));
                    SharedPrefrencesHelper.setStringPref(context,"strCityName", response.getString("strCityName"));
                    MYC.setDataAccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                G.datagrid1.clear();
                G.datagrid2.clear();
                G.AddressMap = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A separate Async instance keeps its own context, activity and task, so this follow-up
     * neither cancels nor overwrites the request that triggered it; it shows the loading view.
     */
    private void GetBaseData() {
        try {
            new Async().SendRequest(activity,context,"GetBaseData",new JSONObject().put("strMobile",G.strMobile));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arrays are read before any table is cleared, so a reply missing either key leaves the
     * old rows intact. Rows then get fresh rowid ids, since the inserts omit id. The getList flag
     * is set only after every insert; a JSONException midway leaves partly filled tables and no
     * flag.
     */
    private void setWaseDatabase(JSONObject response) {
        try {
            JSONArray WasteGroup = response.getJSONArray("WasteGroup");
            JSONArray WasteType = response.getJSONArray("WasteType");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS wastegroup (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT)");
            DBHelper.database.execSQL("CREATE TABLE IF NOT EXISTS wastetype (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,status TEXT,parent TEXT)");
            DBHelper.database.execSQL("DELETE FROM 'wastegroup'");
            DBHelper.database.execSQL("DELETE FROM 'wastetype'");

            for (int i = 0; i < WasteGroup.length(); i++) {
                String gerjsonob = WasteGroup.getString(i);
                JSONObject jsonobject = new JSONObject(gerjsonob);

                String tiWasteGroup = jsonobject.getString("tiWasteGroup");
                String strComment = jsonobject.getString("strComment");
                // The statement is parameterized, so comment text is bound as a value rather than
                // spliced into the SQL.
                DBHelper.database.execSQL("INSERT INTO 'wastegroup' ('title','code') VALUES (?,?)", new Object[]{strComment, tiWasteGroup});
            }

            for (int i = 0; i < WasteType.length(); i++) {
                String gerjsonob = WasteType.getString(i);
                JSONObject jsonobject = new JSONObject(gerjsonob);

                String tiWasteType = jsonobject.getString("tiWasteType");
                String strComment = jsonobject.getString("strComment");
                String tiWasteGroup = jsonobject.getString("tiWasteGroup");
                String status = jsonobject.getString("status");
                // The parent column holds the group's tiWasteGroup, the same value stored in
                // wastegroup.code, which links each type to its group.
                DBHelper.database.execSQL("INSERT INTO 'wastetype' ('title','code','status','parent') VALUES (?,?,?,?)", new Object[]{strComment, tiWasteType, status, tiWasteGroup});
            }
            SharedPrefrencesHelper.setIntPref(context,"getList",1);
            MYC.toast(context, "اطلاعات با موفقیت دریافت شد");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
