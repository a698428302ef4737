// Stand-in for the ZarinPal SDK's com.zarinpal.ewallets.purchase.PaymentRequest (the SDK is served by
// no registry here). Written from the app's calls: the details of one payment request.
package com.zarinpal.ewallets.purchase;

public class PaymentRequest {

    String merchantID;
    long amount;
    String description;
    String callbackURL;

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }
}
