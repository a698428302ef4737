// Billing stand-in for the ZarinPal SDK's com.zarinpal.ewallets.purchase.ZarinPal (the SDK is served by
// no registry here and no payment gateway is reachable). It answers UNPAID:
// - startPayment accepts the request (status 100) with a new authority, and its gateway "page" is the
//   app's own callback URL carrying Authority=<authority>&Status=NOK, i.e. the user came back without
//   paying;
// - verificationPayment reports isPaymentSuccess=false with no reference id.
// Only a test's own call to setPaidForTests(true) makes the stand-in gateway report a payment as made
// (Status=OK, then success with a reference id). No main code calls it.
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ZarinPal {

    private static final Map<String, PaymentRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_AUTHORITY = new AtomicLong(1);
    private static volatile boolean paidForTests;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ZarinPal() {
    }

    /** For tests only: makes the stand-in gateway report payments as made (true) or not (false, the default). */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    public static PaymentRequest getPaymentRequest() {
        return new PaymentRequest();
    }

    /** Answers on the main thread, as the SDK does after its network call. */
    public void startPayment(PaymentRequest paymentRequest, OnCallbackRequestPaymentListener listener) {
        // The real SDK gets the authority from the gateway; here it is a local counter padded with
        // zeros to 36 digits, so it is unique only within one process.
        String authority = String.format("%036d", NEXT_AUTHORITY.getAndIncrement());
        REQUESTS.put(authority, paymentRequest);
        Uri returnUri = Uri.parse(paymentRequest.callbackURL).buildUpon()
                .appendQueryParameter("Authority", authority)
                .appendQueryParameter("Status", paidForTests ? "OK" : "NOK")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, returnUri);
        handler.post(() -> listener.onCallbackResultPaymentRequest(100, authority, returnUri, intent));
    }

    /** Answers on the main thread: unpaid unless a test set it paid and the gateway returned Status=OK. */
    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        String authority = uri.getQueryParameter("Authority");
        PaymentRequest paymentRequest = authority == null ? null : REQUESTS.get(authority);
        boolean success = paidForTests && paymentRequest != null && "OK".equals(uri.getQueryParameter("Status"));
        // The real reference id comes from the gateway; here it is made up from the authority, so
        // authority 000…0003 gives 100000003.
        String refID = success ? String.valueOf(100000000L + Long.parseLong(authority)) : null;
        handler.post(() -> listener.onCallbackResultVerificationPayment(success, refID, paymentRequest));
    }
}
