/*
 * Shows the static set of transfer receivers as a plain text list, with a notice in its place when
 * the set is empty.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Credit transfer: lists the mobiles that credit was sent to.
 */
public class SendCreditActivity extends AppCompatActivity {

    /**
     * The receivers' mobiles, each once; the "Transfer" push adds the receiver of each transfer.
     */
    public static Set<String> recievers = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_credit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("انتقال اعتبار");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        ListView lv_recievers = findViewById(R.id.lv_recievers);
        // The notice view takes the list's place whenever there are no receivers.
        lv_recievers.setEmptyView(findViewById(R.id.txt_no_reciever));
        // The adapter gets a copy of the set, in the insertion order a LinkedHashSet keeps.
        // Receivers added while the screen is open show only after it is opened again.
        lv_recievers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(recievers)));
    }
}
