package com.elnorel.services;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Token refresh starts RegistrationIntentService through the context given to the constructor, or
 * through the service itself when the system makes it.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    Context context;

    public MyInstanceIDListenerService() {
        this.context = this;
    }

    public MyInstanceIDListenerService(Context context) {
        this.context = context;
    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch the updated Instance ID token in RegistrationIntentService.
        // The intent is built against the stored context and started through it.
        Intent intent = new Intent(context, RegistrationIntentService.class);
        context.startService(intent);
    }
}
