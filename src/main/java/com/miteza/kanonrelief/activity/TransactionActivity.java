/*
 * Lists the wallet's transactions with a back toolbar. The rows come from Wallet.getTransaction()
 * and are drawn by TransactionAdapter, which also reads the static transactionType.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.TransactionAdapter;
import com.miteza.kanonrelief.model.Wallet;

/**
 * The wallet's transactions, one row each through TransactionAdapter.
 */
public class TransactionActivity extends AppCompatActivity {

    /**
     * The kind of transaction listed: 1 purchase, 2 transfer, 3 charge; TransactionAdapter shows or
     * hides each row's detail line by it.
     */
    public static int transactionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("تراکنش ها");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        RecyclerView rv_transaction = findViewById(R.id.rv_transaction);
        rv_transaction.setLayoutManager(new LinearLayoutManager(this));
        // Nothing here sets transactionType, so it must already hold the wanted kind when this
        // screen is started.
        rv_transaction.setAdapter(new TransactionAdapter(this, Wallet.getTransaction()));
    }
}
