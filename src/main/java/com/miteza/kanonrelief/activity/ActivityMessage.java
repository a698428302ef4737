/*
 * Lists stored notifications from a local SQLite table, newest first, in a vertical right-to-left
 * list, and shows a placeholder image when there are none or reading fails. Loaded rows go into
 * the shared G.dataMessage list, which the adapter displays and which ActivityMessageDetail reads
 * by index. A MenuFragment is also placed in the fragment_frame container.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterMessage;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataMessage;

import java.util.Objects;

public class ActivityMessage extends AppCompatActivity
{
    Async async = new Async();
    Toolbar toolbar;
    RecyclerView recyclerview;
    ImageView imgItem;
    Context context;
    RecyclerAdapterMessage adapter;
    static MyClass MYC = new MyClass();


    /**
     * bindViews must precede applySetting, which installs the toolbar it found, and
     * setDataAndListeners must precede loadMessage, which uses context for its toasts and needs
     * the layout manager already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        bindViews();
        applySetting();
        setDataAndListeners();
        loadMessage();
        AddTabFragment();
    }

    private void bindViews()
    {
        recyclerview=(RecyclerView)findViewById( R.id.recyclerview );
        toolbar=(Toolbar)findViewById( R.id.toolbar );
        imgItem=(ImageView)findViewById( R.id.imgItem );
    }



    private void applySetting()
    {
        setSupportActionBar( toolbar );
        Objects.requireNonNull( getSupportActionBar() ).setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection( View.LAYOUT_DIRECTION_RTL );

    }

    /**
     * Replaces whatever sits in fragment_frame and records the transaction on the back stack.
     */
    private void AddTabFragment()
    {
        MenuFragment menuFragment=new MenuFragment();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace( R.id.fragment_frame,menuFragment,menuFragment.getClass().getSimpleName()).addToBackStack(null).commit();
    }

    private void setDataAndListeners()
    {
        context=ActivityMessage.this;
        setTitle( "اطلاعیه های سیستمی" );
        new DBHelper().DBCreate(this);

        LinearLayoutManager linearLayout=new LinearLayoutManager( this );
        linearLayout.setOrientation( RecyclerView.VERTICAL );
        recyclerview.setLayoutManager( linearLayout );

    }

    private void loadMessage()
    {

        try {

            DBHelper dbHelper2 = new DBHelper();
            dbHelper2.DBCreateInternal(getApplicationContext());
            SQLiteDatabase database = dbHelper2.getDatabaseInternal();

            // Cleared before reading so reopening the screen does not duplicate rows; the list is
            // shared, so anything indexing into it sees the new contents.
            G.dataMessage.clear();

            // Highest id comes first, e.g. ids 1, 2, 3 are listed as 3, 2, 1, so index 0 in
            // G.dataMessage is the newest row.
            Cursor cursor = database.rawQuery("SELECT * FROM 'message' ORDER BY id DESC", null);



            // An empty table shows a toast, reveals the placeholder image and hides the list.
            if(cursor.getCount() < 1){
                MYC.toast(context, "پیامی یافت نشد");
                imgItem.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }
            else{
                imgItem.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                while(cursor.moveToNext()) {
                    int dataID = cursor.getInt(cursor.getColumnIndex("id"));
                    String dataTitle = cursor.getString(cursor.getColumnIndex("title"));
                    String dataMessage = cursor.getString(cursor.getColumnIndex("message"));
                    String dataAction = cursor.getString(cursor.getColumnIndex("action1"));
                    String dataTime = cursor.getString(cursor.getColumnIndex("timestamp"));
                    String dataIcon = cursor.getString(cursor.getColumnIndex("icon"));
                    String dataType = cursor.getString(cursor.getColumnIndex("type"));



                    // Every row gets the same mail drawable and empty isBackground and sound
                    // values; null columns are skipped, leaving DataMessage's own defaults.
                    DataMessage newsData = new DataMessage();
                    newsData.setId(dataID);
                    newsData.setImageUrl(getResources().getDrawable(R.drawable.ic_mail));
                    if(dataTitle != null)
                        newsData.setTitle(dataTitle);
                    if(dataMessage != null)
                        newsData.setMessage(dataMessage);
                    newsData.setIsBackground("");
                    if(dataTime != null)
                        newsData.setTimestamp(dataTime);
                    if(dataAction != null)
                        newsData.setAction(dataAction);
                    newsData.setSound("");
                    if(dataIcon != null)
                        newsData.setIcon(dataIcon);
                    if(dataType != null) newsData.setType(dataType);

                    G.dataMessage.add(newsData);
                }
                // Built after the loop, so the adapter starts with every loaded row.
                adapter=new RecyclerAdapterMessage(G.dataMessage,this );
                recyclerview.setAdapter(adapter);
            }
            cursor.close();

        }
        catch (Exception e)
        {
            // Any failure while opening or reading the database falls back to the same empty state
            // as an empty table.
            MYC.toast(context, "پیامی یافت نشد");
            imgItem.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home arrow goes through onBackPressed, so it behaves exactly like the back
        // key.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    /**
     * Finishes with a fade transition; super is not called, so back closes the activity directly
     * instead of popping the fragment transaction.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

}
