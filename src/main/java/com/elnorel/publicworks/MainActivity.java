/*
 * Logs the user in through the works service and, on success, hands over to a chain that deletes
 * the stored works and downloads the user's works again. Login.doInBackground calls the service
 * off the main thread. Its onPostExecute then either calls startDownload or shows a toast whose
 * text depends on whether the service answered. startDownload parses the user and the work ids,
 * stores the user, and sets isLogin. It then locks the orientation, shows a progress dialog and
 * notification, and starts TablePublicWorks.DeleteFullPublicWork with those ids, that dialog and
 * that notification.
 */
package com.elnorel.publicworks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.TablePublicWorks;
import com.elnorel.database.TableUsers;
import com.elnorel.dialogs.ProgressDialog;
import com.elnorel.pojos.User;
import com.elnorel.services.MyInstanceIDListenerService;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;
import com.elnorel.webservices.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The launcher: the login. A login stores the user, deletes the works stored on the device and
 * downloads the user's works again.
 */
public class MainActivity extends Activity {

    private final String TAG = "MainActivity";

    /**
     * True from a login until the download of the user's works ends.
     */
    public static boolean isLogin = false;

    private Tools tools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Tools instance is bound to this activity, so its orientation lock and toasts act on
        // this screen.
        tools = new Tools(this);
    }

    /**
     * The login button's onClick.
     */
    public void login(View view) {
        // Only the user name is trimmed. The password is sent exactly as typed, so leading or
        // trailing spaces in it count.
        String username = ((EditText) findViewById(R.id.user)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.password)).getText().toString();
        // A new Login is made on each click because an AsyncTask instance can be executed only
        // once.
        new Login(username, password).execute();
    }

    private class Login extends AsyncTask<Void, Void, JSONObject> {

        private final String username, password;
        /**
         * Stays true unless the request or the parsing threw. onPostExecute uses it to tell a
         * refused login (a null answer with no error) from a service that did not answer.
         */
        private boolean answered = true;

        Login(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                return new WebService(MainActivity.this).request("login", "username", username, "password", password);
            } catch (IOException | JSONException e) {
                tools.Log("E", TAG, "Login", e.getMessage());
                answered = false;
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            try {
                // Only a non-null answer goes on. A JSONException thrown inside startDownload, for
                // example from a missing "user" or "works" key, falls through to the not-answering
                // toast.
                if (answer != null) {
                    startDownload(answer, username, password);
                    return;
                }
            } catch (JSONException e) {
                tools.Log("E", TAG, "onPostExecute", e.getMessage());
                answered = false;
            }
            // Reached when the answer is null or could not be used. Kind 2 makes toastJabi log the
            // text as an error.
            tools.toastJabi(MainActivity.this, getString(answered ? R.string.login_refused : R.string.service_not_answering),
                    Toast.LENGTH_LONG, Gravity.BOTTOM, 2);
        }
    }

    private void startDownload(JSONObject answer, String username, String password) throws JSONException {
        JSONObject json = answer.getJSONObject("user");
        // The works array must hold numeric ids; getLong throws JSONException for any entry it
        // cannot read as a number.
        JSONArray works = answer.getJSONArray("works");
        ArrayList<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < works.length(); i++)
            ids.add(works.getLong(i));
        // Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.fffffffff. The same value
        // fills both date arguments of the new user.
        String now = new Timestamp(System.currentTimeMillis()).toString();
        User user = new User(0, json.getLong("_id_external"), json.getString("token"), json.getString("full_name"),
                username, password, json.getString("user_type"), now, now, 0, 0);

        DataBase dataBase = new DataBase(user, this, null, 1);
        TableUsers tUsers = new TableUsers(user);
        // The local id starts at 0 and is replaced by the value the insert returns. The condition
        // on _id_external ties the row to this server user.
        user.setId(dataBase.insert(tUsers, null, tUsers.getContentValues(user, false), true,
                "_id_external=" + user.getIdExternal()));
        // Set before the download chain starts; DownloadPublicWork.end sets it back to false
        // however the chain ends.
        isLogin = true;
        new MyInstanceIDListenerService(this).onTokenRefresh();

        // Locking the orientation stops a rotation from recreating the activity while the dialog
        // is up. Tools.closeDialog releases the lock at the end.
        tools.requestLockScreen(true);
        ProgressDialog dialog = new ProgressDialog(this, getString(R.string.downloading_works), R.drawable.animation_generic, false);
        dialog.show();
        Notification notification = new Notification(this, tools, new Preferences(this), null,
                getString(R.string.downloading_works), "", null, true, Notification.ID_NOTIFICATION_PUBLIC_WORKS, true);
        notification.send();

        TablePublicWorks tPublicWorks = new TablePublicWorks(user);
        // The empty condition selects every stored work for deletion. The ids read from the answer
        // go along for the download.
        tPublicWorks.new DeleteFullPublicWork(this, dataBase, dataBase.getRows(null, tPublicWorks, "", 0, ""), false,
                dialog, ids, user, notification).execute();
    }
}
