/*
 * Logs in through MainActivity's form against a local works service, then checks what the login
 * left behind: the stored user, works and pictures rows, the picture files, notifications and the
 * next screen. Each test gets a fresh service and activity from the @Before method, and @After
 * stops the service so the fixed port is free for the next start. The third test skips the form
 * and runs the download task by hand, with its own dialog and notification.
 */
package com.elnorel.publicworks;

import static com.elnorel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.Fixtures;
import com.elnorel.database.TableBase;
import com.elnorel.database.TablePictures;
import com.elnorel.database.TablePublicWorks;
import com.elnorel.database.TableUsers;
import com.elnorel.dialogs.ProgressDialog;
import com.elnorel.pojos.PublicWork;
import com.elnorel.pojos.User;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;
import com.elnorel.webservices.DownloadPublicWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import worksservice.WorksService;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private WorksService service;
    private MainActivity activity;
    private DataBase dataBase;

    @Before
    public void startTheServiceAndTheApp() throws Exception {
        // Started before the activity is built, so it is already listening when the login is
        // submitted; start reads the service's works.json, which supplies every expected id and
        // contract below.
        service = WorksService.start(Paths.get("stubs/works-service"), WorksService.PORT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second handle on the app database, used only to read back what the login stored.
        dataBase = new DataBase(null, activity, null, 1);
    }

    @After
    public void stopTheService() {
        service.stop();
    }

    private void login(String user, String password) {
        ((EditText) activity.findViewById(R.id.user)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    /**
     * Lists the id of each row of table in orderBy order, as ArrayList.toString renders it, so two
     * rows give "[1, 2]" and an empty table gives "[]"; every row that getRows returns has to be a
     * Pojo or the cast fails.
     */
    private String rows(TableBase table, String orderBy) {
        ArrayList<Long> ids = new ArrayList<Long>();
        for (Object row : dataBase.getRows(null, table, "", 0, orderBy))
            ids.add(((com.elnorel.pojos.Pojo) row).getId());
        return ids.toString();
    }

    /**
     * Joins the images path and the file name by plain concatenation, so the path is expected to
     * end in a separator.
     */
    private boolean file(String code) throws Exception {
        return new File(new Tools(activity).getRealImagesPath() + code).exists();
    }

    @Test
    public void theDirectorsLoginStoresTheUserAndItsWorksThenListsThem() throws Exception {
        // Seeds work 1 with a picture file named stale.png before logging in; the later assertions
        // expect that file gone and work 1 rewritten from the service.
        Fixtures.storeWork(activity, 1, 7, 3, "stale.png");
        login("director", "obras2016");
        // peekNextStartedActivity leaves the started intent queued, so getNextStartedActivity
        // further down still gets it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        User user = (User) dataBase.getRows(null, new TableUsers(null), "", 0, "").get(0);
        // Type, external id and token are joined into one string so a single assertion reports all
        // three when any differs.
        assertEquals("D 3 d3-8f41c2", user.getUserType() + " " + user.getIdExternal() + " " + user.getToken());
        assertEquals("[1, 2]", rows(new TablePublicWorks(null), "_id"));
        assertEquals("SIOP-OP-001/2016", ((PublicWork) dataBase.getRows(null, new TablePublicWorks(null), "_id=1", 0, "").get(0)).getContract());
        assertEquals("[111, 112, 121, 211]", rows(new TablePictures(null), "_id"));
        // Three downloaded picture files must exist, while the seeded file and a picture of a work
        // this user is not given must not.
        assertTrue(file("obra01-foto01.png") && file("obra01-foto03.png") && file("obra02-foto01.png"));
        assertFalse(file("stale.png") || file("obra03-foto01.png"));
        // Once the flow has finished, the login flag must be back to false and no notification may
        // be left posted.
        assertFalse(MainActivity.isLogin);
        assertTrue(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicWorksActivity.class.getName(), list.getComponent().getClassName());
        // The user handed to the list screen is matched to the stored one by id.
        assertEquals(user.getId(), ((User) list.getSerializableExtra("user")).getId());
    }

    @Test
    public void aWrongPasswordStoresNothing() throws Exception {
        login("director", "otra");
        // A refused login starts no activity to wait on, so the test waits for a toast instead.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.login_refused), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", rows(new TableUsers(null), ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearingDownloadingStopsAfterTheCurrentWork() throws Exception {
        // Same type, external id and token as the service's director, so the service accepts the
        // work requests made with this token.
        User user = new User(1, 3, "d3-8f41c2", "Director", "director", "obras2016", "D", "", "", 0, 0);
        ProgressDialog dialog = new ProgressDialog(activity, "Descargando", R.drawable.animation_generic, false);
        dialog.show();
        Notification notification = new Notification(activity, new Tools(activity), new Preferences(activity), null, "Obras", "", null, true, 1, true);
        // Sending notification 1 with these arguments sets the static Notification.downloading
        // flag, as PushTest and UtilsTest check.
        notification.send();
        // Asks for works 1 and 2.
        DownloadPublicWork task = new DownloadPublicWork(activity, new Tools(activity), user, new ArrayList<Long>(Arrays.asList(1L, 2L)), 0, dialog, notification);
        task.execute();
        // get waits at most 20 seconds for the background part; the flag is cleared only after
        // that, and the run is then expected to stop with work 1 stored, the cancel toast shown,
        // the dialog dismissed and no list screen started.
        task.get(20, TimeUnit.SECONDS);
        Notification.downloading = false;
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals("[1]", rows(new TablePublicWorks(null), "_id"));
        assertEquals(activity.getString(R.string.downloading_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
