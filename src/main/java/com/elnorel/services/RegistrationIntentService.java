package com.elnorel.services;

import android.app.IntentService;
import android.content.Intent;

/**
 * Gets the push token and sends it to the works service.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
