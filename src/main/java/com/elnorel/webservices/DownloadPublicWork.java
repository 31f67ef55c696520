/*
 * Downloads the works by chaining tasks, one per id. Each task fetches ids[position] with the
 * URL-encoded user token, saves its picture files, and writes its rows for eight tables in one
 * transaction. Back on the main thread it updates the notification's percent and starts a new task
 * for position + 1. The chain ends by opening the works list after the last id. It ends with a
 * toast on any failure, or when Notification.downloading is false between works. Every task shares
 * ids, dialog, notification and tools, and end closes the dialog and the notification and clears
 * MainActivity.isLogin.
 */
package com.elnorel.webservices;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.TableAddresses;
import com.elnorel.database.TableBase;
import com.elnorel.database.TableContractors;
import com.elnorel.database.TableGeolocations;
import com.elnorel.database.TablePhones;
import com.elnorel.database.TablePhysicalProgress;
import com.elnorel.database.TablePictures;
import com.elnorel.database.TablePublicWorks;
import com.elnorel.database.TableSchedules;
import com.elnorel.dialogs.ProgressDialog;
import com.elnorel.pojos.User;
import com.elnorel.publicworks.MainActivity;
import com.elnorel.publicworks.PublicWorksActivity;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Downloads the work ids[position] from the works service with the user's token, stores it with
 * its rows and picture files, then goes on with the next position while Notification.downloading
 * holds. After the last one the user's works are listed.
 */
public class DownloadPublicWork extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = "DownloadPublicWork";

    private Context context;
    private Tools tools;
    private User user;
    private ArrayList<Long> ids;
    private int position;
    private ProgressDialog dialog;
    private Notification notification;

    public DownloadPublicWork(Context context, Tools tools, User user, ArrayList<Long> ids, int position,
                              ProgressDialog dialog, Notification notification) {
        this.context = context;
        this.tools = tools;
        this.user = user;
        this.ids = ids;
        this.position = position;
        this.dialog = dialog;
        this.notification = notification;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A position past the list counts as success without any request. For an empty list at
        // position 0, onPostExecute then ends the chain and opens the list.
        if (position >= ids.size())
            return true;
        try {
            // The token travels in the query string, so it is URL-encoded; a "+" in it becomes
            // %2B. A null answer counts as failure.
            JSONObject work = new WebService(context).request("works/" + ids.get(position) + "?token="
                    + URLEncoder.encode(user.getToken(), "UTF-8"));
            if (work == null)
                return false;
            store(work);
            return true;
        } catch (IOException | JSONException | Tools.CantWriteException e) {
            // Any failure here ends the whole chain rather than skipping only this work.
            tools.Log("E", TAG, "doInBackground", e.getMessage());
            return false;
        }
    }

    /**
     * The answer holds the work's rows under their tables' names, keyed by column; the picture
     * files are saved under their codes first.
     */
    private void store(JSONObject work) throws IOException, JSONException, Tools.CantWriteException {
        TablePictures tPictures = new TablePictures(user);
        TableBase[] tables = {new TablePublicWorks(user), new TableSchedules(user), new TableContractors(user),
                new TableAddresses(user), new TablePhones(user), new TablePhysicalProgress(user),
                tPictures, new TableGeolocations(user)};
        WebService webService = new WebService(context);
        // getJSONArray throws when the pictures key is missing, which fails the work as a whole.
        JSONArray pictures = work.getJSONArray(tPictures.getName());
        // Picture files are fetched before any row is written, so a failed file download stops
        // this work before its rows are stored.
        for (int i = 0; i < pictures.length(); i++) {
            String code = pictures.getJSONObject(i).getString(tPictures.getColumnCode());
            // The file is saved under the raw code, while the URL carries its encoded form.
            webService.download("pictures/" + URLEncoder.encode(code, "UTF-8"), new File(tools.getRealImagesPath() + code));
        }

        DataBase dataBase = new DataBase(user, context, null, 1);
        SQLiteDatabase db = dataBase.getWritableDatabase();
        // Every table's rows share one transaction. Unless setTransactionSuccessful is reached,
        // endTransaction rolls back all inserts of this work.
        db.beginTransaction();
        try {
            for (TableBase table : tables) {
                // A table's key may hold an array of rows or a single object, and a single object
                // is wrapped into a one-element array. If the key holds neither, getJSONObject
                // throws and the work fails.
                JSONArray rows = work.optJSONArray(table.getName());
                if (rows == null)
                    rows = new JSONArray().put(work.getJSONObject(table.getName()));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues cvs = new ContentValues();
                    for (String column : table.getColumns())
                        cvs.put(column, row.getString(column));
                    // Each row needs a numeric _id, which forms the condition passed with the
                    // insert.
                    dataBase.insert(table, db, cvs, true, "_id=" + row.getLong("_id"));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        // position has just finished, so the percent uses next. For example, with 4 ids, finishing
        // position 1 shows 2*100/4 = 50.
        int next = position + 1;
        if (!stored) {
            end(R.string.service_not_answering, 2);
            return;
        }
        // No progress is published when the task ran past the list, as happens for an empty list.
        if (position < ids.size())
            notification.publishProgress(Notification.ID_NOTIFICATION_PUBLIC_WORKS, next * 100 / ids.size());
        if (next >= ids.size()) {
            end(0, 0);
            context.startActivity(new Intent(context, PublicWorksActivity.class).putExtra("user", user));
        } else if (Notification.downloading) {
            // A new task is needed because an AsyncTask instance runs only once; the shared
            // objects are passed along to it.
            new DownloadPublicWork(context, tools, user, ids, next, dialog, notification).execute();
        } else {
            end(R.string.downloading_cancel, 3);
        }
    }

    /**
     * Ends the download: the dialog and the public works notification are closed, and the toast
     * message is shown when there is one.
     */
    private void end(int message, int kind) {
        // Cleared on every ending: success, failure and cancel.
        MainActivity.isLogin = false;
        tools.closeDialog(dialog);
        // A message of 0 marks a normal end, which shows no toast.
        if (message != 0)
            tools.toastJabi(context, context.getString(message), Toast.LENGTH_LONG, Gravity.BOTTOM, kind);
        notification.close(Notification.ID_NOTIFICATION_PUBLIC_WORKS);
    }
}
