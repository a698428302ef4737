// Stand-in for the ZarinPal SDK's com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener (the
// SDK is served by no registry here). The app passes it as a lambda to ZarinPal.startPayment.
package com.zarinpal.ewallets.purchase;

import android.content.Intent;
import android.net.Uri;

public interface OnCallbackRequestPaymentListener {

    void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent);
}
