/*
 * Login progress callbacks: a result with a load message, interim loading text, success with a
 * load type and info list, error text, list URLs with a load type, and loaded profiles.
 */
package app.callback;

import com.seltevik.smartsptad.model.callback.LoginCallback;

import java.util.ArrayList;

public interface LoginListener extends ListenerBase {
    void onLoginResult(LoginCallback response, String loadMessage);
    void onLoginMessage(String loading);
    void onLoginSuccess(LoginCallback response, String loadType, ArrayList<String> loadInfo);
    void onLoginError(String error);

    void onLoginLists(ArrayList<String> listUrls, String loadType);

    void onProfilesLoaded(ArrayList<String > profilesInfo, String resultMessage);
}
