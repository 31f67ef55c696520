/*
 * Runs on the IntentService worker thread. It reads the most recently logged-in stored user and
 * gets the push token from InstanceID. It then posts that token to "tokens" together with the
 * user's service token. Afterwards it always records whether the post got an answer and marks
 * registration as complete.
 */
package com.elnorel.services;

import android.app.IntentService;
import android.content.Intent;

import com.elnorel.database.DataBase;
import com.elnorel.database.TableUsers;
import com.elnorel.pojos.User;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;
import com.elnorel.webservices.WebService;
import com.google.android.gms.iid.InstanceID;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Gets the push token and sends it for the stored user, the last one logged in, to the works
 * service. sentTokenToServer tells whether the service took it.
 */
public class RegistrationIntentService extends IntentService {

    private final String TAG = "RegistrationIntentService";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean sent = false;
        // Ordering by date_login descending with a limit of 1 picks the last user who logged in.
        ArrayList<Object> users = new DataBase(null, this, null, 1).getRows(null, new TableUsers(null), "", 1, "date_login DESC");
        try {
            // The push token is requested even when no user is stored; only the post depends on a
            // user.
            String token = InstanceID.getInstance(this).getToken();
            if (!users.isEmpty())
                sent = new WebService(this).request("tokens", "token", ((User) users.get(0)).getToken(), "push_token", token) != null;
        } catch (IOException | JSONException e) {
            new Tools(this).Log("E", TAG, "onHandleIntent", e.getMessage());
        }
        Preferences preferences = new Preferences(this);
        preferences.applyBooleanPreference(Preferences.NAME_SENT_TOKEN_TO_SERVER, sent);
        // Both preferences are written even after an exception, so registration is marked complete
        // even when sent is false.
        preferences.applyBooleanPreference(Preferences.NAME_REGISTRATION_COMPLETE, true);
    }
}
