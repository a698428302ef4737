/*
 * Loads the invoice lines for one trip and shows them in a list with the total under it. onCreate
 * sets up the right-to-left toolbar and views, resolves the trip number and calls requestInvoice.
 * The reply ends in one of three states: lines and total, an empty notice, or an error toast. The
 * progress bar is shown before the request and hidden on every reply or failure.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.adapter.InvoiceItemAdapter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Invoice;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The invoice of a trip (RS_GetInvoice): its cost lines, and the last line, the total, under them.
 * The trip comes as the "iOfficialTrip" extra, or else from G.trip3.
 */
public class InvoiceActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView recyclerView;
    private TextView txtInvoiceTotal, txtInvoiceEmpty;
    private ProgressBar pbInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        setTitle("فاکتور درخواست");
        toolbar.setNavigationOnClickListener(view -> finish());
        // Forces right-to-left layout for the whole window, whatever the device language.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        recyclerView = findViewById(R.id.invoiceRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        txtInvoiceTotal = findViewById(R.id.txtInvoiceTotal);
        txtInvoiceEmpty = findViewById(R.id.txtInvoiceEmpty);
        pbInvoice = findViewById(R.id.pbInvoice);

        // The extra wins when present; without it G.trip3 supplies the trip, and with neither the
        // request goes out for trip 0.
        int iOfficialTrip = getIntent().getIntExtra("iOfficialTrip", G.trip3 != null ? G.trip3.getiOfficialTrip() : 0);
        requestInvoice(iOfficialTrip);
    }

    private void requestInvoice(int iOfficialTrip) {
        pbInvoice.setVisibility(View.VISIBLE);
        APIService service = APIClient.getClient(context).create(APIService.class);
        service.RS_GetInvoice(iOfficialTrip).enqueue(new Callback<List<Invoice>>() {
            @Override
            public void onResponse(Call<List<Invoice>> call, Response<List<Invoice>> response) {
                pbInvoice.setVisibility(View.GONE);
                // A 200 with lines fills the list and the total, a 200 with a null or empty body
                // shows the empty notice, and any other code shows the server error.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    List<Invoice> lines = response.body();
                    // the adapter leaves out the last line, the total, which shows below the list
                    recyclerView.setAdapter(new InvoiceItemAdapter(context, lines));
                    // With 4 lines, for example, index 3 supplies the title and cost shown here in
                    // tomans.
                    Invoice total = lines.get(lines.size() - 1);
                    txtInvoiceTotal.setText(total.getstrTitle() + " : " + total.getiCost() + " تومان");
                    txtInvoiceTotal.setVisibility(View.VISIBLE);
                } else if (response.code() == 200) {
                    txtInvoiceEmpty.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, getString(R.string.serverFaield), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Invoice>> call, Throwable t) {
                pbInvoice.setVisibility(View.GONE);
                // A transport failure leaves both the list and the empty notice hidden.
                Toast.makeText(context, getString(R.string.connectionFaield), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
