package com.elnorel.publicworks;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.elnorel.pojos.Item;

/**
 * The list of the user's works.
 */
public class PublicWorksActivity extends Activity {

    public static ArrayAdapter<Item> adapter;
    public static long globalUserId;

    public static void updateAdapterNotification(Context context, long userId) {
    }
}
