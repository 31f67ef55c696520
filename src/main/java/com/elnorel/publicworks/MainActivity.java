package com.elnorel.publicworks;

import android.app.Activity;

/**
 * The launcher: the login.
 */
public class MainActivity extends Activity {

    /**
     * True from a login until the download of the user's works ends.
     */
    public static boolean isLogin = false;
}
