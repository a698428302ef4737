/*
 * Shows the user's active trips in a list under a banner slider, and sends each trip to a
 * signature screen or a details screen. Trips are fetched by mobile number through Retrofit on
 * each onResume, on pull-to-refresh and after a screen started with request code 1 returns; a
 * loading flag drops overlapping requests. Shared state lives in static fields of G: the mobile
 * number and cached mobile types are read from it, and the chosen trip is handed to the next
 * screen through G.trip2 or G.trip3. An empty list opens EmdadActivity once per instance, and a
 * trip with status 7 replaces this screen with SignatureActivity.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.miteza.kanonrelief.EmdadActivity;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.adapter.CurrentTripAdapter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.MobileTypeDataModel;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.slider.MainSliderAdapter;
import com.miteza.kanonrelief.slider.PicassoImageLoadingService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class PeyseparActivity extends AppCompatActivity {
    CurrentTripAdapter currentTripAdapter1;
    FrameLayout list_last_trip;

    FrameLayout addRequestBtn;
    private Context context;
    private Trip trip;
    Toolbar toolbar;
    Slider slider_peysepar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout requestHelpTxtContainer;
    SpinKitView progressBar;
    TextView noRequestTxt;
    private static final String TAG = "PeyseparActivity";
    private boolean isEmpty;
    /**
     * True from the moment a trip request is sent until its callback runs. Retrofit on Android
     * delivers both callbacks on the main thread, so a RequestTrips call made in that window
     * returns without sending anything.
     */
    private boolean tripsLoading;
    /**
     * Once EmdadActivity has been opened for an empty list, this stays true for the life of this
     * instance.
     */
    private boolean emdadShownForEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is laid out left-to-right even under a
        // right-to-left locale.
        forceLTRIfSupported();
        setContentView(R.layout.activity_peysepar);

        // bindView must run first because every later step reads the view fields. initVars must
        // come before SetupBannerSlider, which uses context. setupRecyclerview must run before
        // onResume calls RequestTrips, which writes to the adapter.
        bindView();
        initVars();
        initListeners();
        SetupBannerSlider();
        setupRecyclerview();
        // This manager replaces the one installed by setupRecyclerview, so that one's
        // canScrollVertically override no longer applies. With reverse layout and stack-from-end,
        // the first trip is drawn at the bottom and the list is anchored to the bottom edge.
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(PeyseparActivity.this);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        list_last_trip.setOnClickListener(v -> {
            MyClass.gotoActivity(context, ActivityPreviousTrips.class);
        });
    }

    private void checkList(){
        if (G.currentTripAdapter==0){
            Intent intent = new Intent(context, EmdadActivity.class);
            startActivity(intent);
            isEmpty = false;
        }
        isEmpty = true;
    }

    private void setupRecyclerview() {
        // A tap on a row passes the tapped trip to openRequestDetail.
        currentTripAdapter1 = new CurrentTripAdapter(this, trip1 -> {
            openRequestDetail(trip1);
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(currentTripAdapter1);
    }

    private void openRequestDetail(Trip trip1) {
        // A status 7 trip goes to the signature screen as a Parcelable extra under "signature".
        // Any other status hands the trip over through the static G.trip3. Both screens use
        // request code 1, so returning from either reloads the list in onActivityResult.
        if (trip1.getTiTripStatus()==7){
            G.notifModel = null;
            Bundle bundle = new Bundle();
            bundle.putParcelable("signature", trip1);
            Intent intent = new Intent(context, SignatureActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
        else {
            G.trip3 = trip1;

            Intent intent = new Intent(context, CurrentTripDetailsActivity.class);
            Log.d(TAG, "openRequestDetail: ");
            startActivityForResult(intent, 1);
        }
    }

    private void initVars() {
        // Kept so the anonymous Retrofit callbacks and the lambdas can reach this activity as a
        // Context.
        context = this;

        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.txt_layout_peysepar_emdad));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first launch, so the list shows
        // trips that changed on other screens.
        RequestTrips();
    }

    private void initListeners() {
        addRequestBtn.setOnClickListener(view -> {
            openPayseparEmdad();
        });

        toolbar.setNavigationOnClickListener(view -> finish());

        swipeRefreshLayout.setOnRefreshListener(this::RequestTrips);
    }

    private void openPayseparEmdad() {
        // Mobile types are fetched once and cached in G.mobileTypes. After a successful fetch,
        // RequestCarTypes calls back into this method; the cache is then non-null, so the second
        // pass opens EmdadActivity instead of fetching again.
        if(G.mobileTypes!=null) {
            Intent intent = new Intent(context, EmdadActivity.class);
            startActivityForResult(intent, 1);
        }
        else {
            RequestCarTypes();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a screen started with code 1 returns, this runs before onResume. The onResume call
        // that follows finds tripsLoading still set and is dropped, so no second request is sent.
        if (requestCode == 1) {
            RequestTrips();
        }
    }

    private void RequestCarTypes(){

        // The help text is hidden while the spinner shows, and the success, error and failure
        // paths below each make it visible again.
        requestHelpTxtContainer.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        APIService service = APIClient.getClient(context).create(APIService.class);
        Call<List<MobileTypeDataModel>> call = service.getMobileTypes();

        call.enqueue(new Callback<List<MobileTypeDataModel>>() {
            @Override
            public void onResponse(Call<List<MobileTypeDataModel>> call, Response<List<MobileTypeDataModel>> response) {
                progressBar.setVisibility(View.INVISIBLE);

                // A 200 reply with an empty list is still cached and opens EmdadActivity. Any
                // other code, or a null body, only shows a toast.
                if(response.code()==200 && response.body()!=null){

                    G.mobileTypes = response.body();
                    openPayseparEmdad();

                }
                else {
                    Toast.makeText(context, "داده ای دریافت نشد!", Toast.LENGTH_LONG).show();
                }

                requestHelpTxtContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<MobileTypeDataModel>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);

                requestHelpTxtContainer.setVisibility(View.VISIBLE);
                Toast.makeText(context, "خطایی رخ داد!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void RequestTrips(){


        if (tripsLoading) return;
        tripsLoading = true;
        // The adapter is emptied before the call, so no old trips stay on screen while loading or
        // after a failed request.
        currentTripAdapter1.setData(new ArrayList<>());
        swipeRefreshLayout.setRefreshing(true);
        noRequestTxt.setVisibility(View.INVISIBLE);

        APIService service = APIClient.getClient(context).create(APIService.class);
        Call<List<Trip>> call = service.TripPassengerListHistory(G.strMobile);
        call.enqueue(new Callback<List<Trip>>() {
            @Override
            public void onResponse(Call<List<Trip>> call, Response<List<Trip>> response) {
                tripsLoading = false;
                swipeRefreshLayout.setRefreshing(false);

                if(response.code()==200 && response.body()!=null){
                    Log.i("TAG", "onResponse RequestTrips  "+response.body().size());
                    if(response.body().size()>0) {
                        currentTripAdapter1.setData(response.body());
                        // The add-request button is hidden as soon as at least one trip is
                        // returned.
                        addRequestBtn.setVisibility(View.INVISIBLE);

                        // A trip waiting for signature (status 7) opens the signature screen
                        for(int i=0;i<response.body().size();i++){
                            if (response.body().get(i).getTiTripStatus()==7){
                                G.notifModel = null;
                                Log.i("TAG", "onResponse RequestTrips : SignatureActivity "+response.body().size());
                                // The trip reaches SignatureActivity through G.trip2 instead of an
                                // extra, and finish removes this list from the back stack.
                                G.trip2 = response.body().get(i);
                                Intent intent = new Intent(context, SignatureActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else {
                                Log.i("TAG", "checkCompleteTrips: checkTriiiip "+response.body().get(i).getTiTripStatus());
                            }
                        }
                    }
                    else {
                        // The first empty trip list sends the user straight to EmdadActivity, and this
                        // activity stays under it on the back stack.
                        noRequestTxt.setVisibility(View.VISIBLE);
                        // Without this flag, coming back from EmdadActivity would trigger
                        // onResume, reload the still-empty list and open EmdadActivity again, over
                        // and over.
                        if (!emdadShownForEmpty) {
                            emdadShownForEmpty = true;
                            startActivity(new Intent(PeyseparActivity.this,EmdadActivity.class));
                        }
                    }
                }else {
                    // An unexpected code or a null body shows the no-request text. A network
                    // failure below only shows a toast, leaving the list empty and the text
                    // hidden.
                    Toast.makeText(context, "داده ای دریافت نشد!", Toast.LENGTH_LONG).show();
                    noRequestTxt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Trip>> call, Throwable t) {
                // The flag is cleared here as well as in onResponse so the user can retry by
                // pulling to refresh.
                tripsLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "خطایی رخ داد! دوباره تلاش کنید", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void SetupBannerSlider() {
        runOnUiThread(() -> {
            // Registers Picasso as the slider's image loader before the adapter is set.
            Slider.init(new PicassoImageLoadingService());

            slider_peysepar.removeAllViews();
            slider_peysepar.setAdapter(new MainSliderAdapter());
            slider_peysepar.setIndicatorStyle(0);
            slider_peysepar.setSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_selected_slide));
            slider_peysepar.setUnSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_unselected_slide));
            slider_peysepar.setInterval(6000);
            slider_peysepar.setIndicatorSize(20);
            slider_peysepar.setLoopSlides(false);
            slider_peysepar.setAnimateIndicators(true);
            slider_peysepar.showIndicators();
        });

        // The click position indexes G.dataSlider1. Null, empty and "." URLs are ignored.
        slider_peysepar.setOnSlideClickListener(position -> {
            // Any exception while reading the entry or launching the intent, such as a position
            // past the end of the list, is caught, and the click then does nothing.
            try {
                if(G.dataSlider1!=null) {

                    String strURL = G.dataSlider1.get(position).getStrURL();
                    if(strURL!=null && !strURL.equals("")){
                        if(!strURL.equals("")){
                            if(!strURL.equals(".")) {

                                if (!strURL.startsWith("http://") && !strURL.startsWith("https://"))
                                    strURL = "http://" + strURL;

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(strURL));
                                MyClass.gotoActivity(context, intent);

                            }
                        }
                    }

                }
            }catch (Exception e){

            }

        });


    }

    private void bindView() {
        toolbar = findViewById(R.id.toolbar);
        slider_peysepar = findViewById(R.id.slider);
        recyclerView = findViewById(R.id.paysepar_requests_recyclerview);
        swipeRefreshLayout = findViewById(R.id.paysepar_swipe_refresh);
        addRequestBtn = findViewById(R.id.peysepar_request_help_btn);
        requestHelpTxtContainer = findViewById(R.id.request_help_txt_container);
        progressBar = findViewById(R.id.request_help_progress_bar);
        noRequestTxt = findViewById(R.id.peysepar_norequest_txt);
        list_last_trip = findViewById(R.id.list_last_trip);
    }
    public void forceLTRIfSupported()
    {

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, the same as the toolbar's navigation icon.
        finish();
    }


}
