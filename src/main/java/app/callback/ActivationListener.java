/*
 * Callbacks reporting activation: a response with error text, or an error alone.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.ActivationCallBack;

public interface ActivationListener {

    void onActivationResult(ActivationCallBack response, String error);

    void onActivationError(String error);
}
