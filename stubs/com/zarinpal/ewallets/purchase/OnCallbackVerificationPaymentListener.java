// Stand-in for the ZarinPal SDK's com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener
// (the SDK is served by no registry here). The app passes it as a lambda to ZarinPal.verificationPayment.
package com.zarinpal.ewallets.purchase;

public interface OnCallbackVerificationPaymentListener {

    void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest);
}
