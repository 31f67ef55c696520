package com.elnorel.publicworks;

import android.app.Activity;

/**
 * One work.
 */
public class PublicWorkDetailsActivity extends Activity {

    /**
     * The position of the picture that ImageViewDialog shows.
     */
    public static int picIndex = 0;
}
