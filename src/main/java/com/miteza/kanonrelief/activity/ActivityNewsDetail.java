/*
 * Shows one news item that a caller places in the static dataNews field before starting this
 * activity. onCreate binds the views first. LoadData then installs the toolbar and fills the
 * title, image, date, source and content; applySettings configures the action bar; and
 * setListeners wires sharing, scrolling and the image tap. The content goes both into txtNews and,
 * as HTML, into the WebView, and the share text and the image screen reuse txtNews and ImageURL.
 * Back navigation returns to ActivityMain when the item's notify flag is set.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataNews;

import java.util.Objects;

public class ActivityNewsDetail extends AppCompatActivity {


    private MyClass MYC = new MyClass();

    /**
     * Static hand-off that must be set before the activity starts. When it is null, LoadData
     * throws, shows a load-error toast and finishes, and applySettings shows its own toast.
     */
    public static DataNews dataNews;
    FloatingActionButton fab;
    ProgressBar progressBar;
    Toolbar toolbar;
    ImageView imgNews;
    TextView ENews;
    TextView datetimeNews;
    WebView webNews;
    String ImageURL = "";
    Context context;

    TextView txtNews;
    ScrollView sv;

    //region onCreate, LoadData, setListener
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        //init
        bindViews();
        // LoadData calls setSupportActionBar, so it must run before applySettings reads
        // getSupportActionBar.
        LoadData();
        applySettings();
        setListeners();
    }//endregion

    private void applySettings() {
        // Assigned only here, after LoadData, which is why LoadData uses ActivityNewsDetail.this;
        // the listeners that read it fire later.
        context = this;
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (dataNews == null) MYC.toast(ActivityNewsDetail.this,"خطا در برنامه- سعی مجدد");
    }

    private void bindViews() {
        datetimeNews =findViewById(R.id.datetimeNews);
        toolbar =findViewById(R.id.toolbar);
        imgNews =findViewById(R.id.imgNews);
        txtNews =findViewById(R.id.txtNews);
        webNews =findViewById(R.id.webNews);
        ENews =findViewById(R.id.ENews);
        fab =findViewById(R.id.fab);
        sv =findViewById(R.id.sv);
        progressBar =findViewById(R.id.news_detail_profress_bar);
    }

    //region LoadData
    public void LoadData() {
        setSupportActionBar(toolbar);
        try {
            setTitle("منبع خبر : " + dataNews.getStrOffice_strComment());
            // Built by plain concatenation: G.ImageURL, the journal part from G.cfg, this item's
            // iJournal, then the image type from G.cfg.
            ImageURL = G.ImageURL + G.cfg.getJournal() + dataNews.getiJournal() + G.cfg.getImageType();
            // Picasso shows the placeholder while loading and the error drawable if the download
            // fails.
            Picasso.get().load(ImageURL).placeholder(R.drawable.ic_load_picture).error(R.drawable.ic_error_picture).into(imgNews);

            progressBar.setVisibility(View.INVISIBLE);

            txtNews.setText(dataNews.getStrContent());

            datetimeNews.setText(dataNews.getStrDateTime());
            ENews.setText(dataNews.getStrOffice_strComment());

            webNews.getSettings().setJavaScriptEnabled(true);
            // Renders the same content as HTML with an empty base URL, with JavaScript enabled on
            // the line above.
            webNews.loadDataWithBaseURL("", txtNews.getText().toString(), "text/html", "UTF-8", "");

        } catch (Exception e) {
            MYC.toast(ActivityNewsDetail.this,"اشکال در بارگذاری");
            // Any failure while loading closes the screen after the toast.
            finish();
        }

    }//endregion

    private void setListeners() {
        try {
            // View.setOnScrollChangeListener exists only from API 23, so on older devices the
            // button never hides on scroll.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Scrolling up (scrollY falling, e.g. from 400 to 350) hides the button
                        // and its parent; scrolling down or no change shows them.
                        if (scrollY < oldScrollY) {
                            fab.hide();
                        }
                        else {
                            fab.show();
                        }
                        ((View) fab.getParent()).setVisibility(scrollY < oldScrollY ? View.GONE : View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
        }

        fab.setOnClickListener(view -> {
            // The share text is the item content followed by a fixed footer and the app_Link
            // string resource.
            String shareBody = txtNews.getText().toString() + "\n \n...:::بوم یار:::..."
                    + "\n" + "لینک دانلود برنامه:" + "\n" + getResources().getString(R.string.app_Link);
            // The send intent is wrapped in a chooser, and the NEW_TASK flag is set on the inner
            // send intent.
            MyClass.gotoActivity(context, Intent.createChooser(new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, shareBody)
                    .setType("text/plain")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "اشتراک گذاری"));
        });

        //image news
        imgNews.setOnClickListener(view -> {
            if (imgNews != null) {
                // The image screen reads the URL from its static field, so it is set before that
                // activity starts.
                ActivityImageDetail.setImageURL = ImageURL;

                MyClass.gotoActivity(context, ActivityImageDetail.class);
            }
        });
    }



    //region Activity Stuff
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation icon press
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. When getNotify is true, the code
        // also clears the news badge and opens ActivityMain; a null item falls into the catch.
        super.onBackPressed();
        try {
            if (dataNews.getNotify()){
                //REMOVE BAGDER COUNTER
                MYC.removeBadgerView(this,"news");
                MyClass.gotoActivity(context, ActivityMain.class);
                finish();
            }else finish();
        } catch (Exception e) {
            finish();
        }
    }//endregion
}
