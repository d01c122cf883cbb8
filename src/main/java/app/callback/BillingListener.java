/*
 * Billing callbacks layered on ClientListener, one per billing operation: client registration,
 * billing login, purchase check, device listing and device update. Each method receives only its
 * typed response object; none of these five declares a separate error or message parameter.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.BillingGetDevicesCallback;
import com.seltevik.smartsptad.model.callback.BillingIsPurchasedCallback;
import com.seltevik.smartsptad.model.callback.BillingLoginClientCallback;
import com.seltevik.smartsptad.model.callback.BillingUpdateDevicesCallback;
import com.seltevik.smartsptad.model.callback.RegisterClientCallback;

public interface BillingListener extends ClientListener {
    // Billing
    void onRegisterClient(RegisterClientCallback response);
    void onBillingLogin(BillingLoginClientCallback response);
    void onPurchaseChecked(BillingIsPurchasedCallback response);
    void onBillingDevices(BillingGetDevicesCallback response);
    void onDevicesUpdated(BillingUpdateDevicesCallback response);
}
