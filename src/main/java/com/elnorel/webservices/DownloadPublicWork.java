package com.elnorel.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.elnorel.dialogs.ProgressDialog;
import com.elnorel.pojos.User;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Tools;

import java.util.ArrayList;

/**
 * Downloads the works with the given ids from the works service.
 */
public class DownloadPublicWork extends AsyncTask<Void, Integer, Integer> {

    public DownloadPublicWork(Context context, Tools tools, User user, ArrayList<Long> ids, int position,
                              ProgressDialog dialog, Notification notification) {
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return 0;
    }
}
