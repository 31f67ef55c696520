/*
 * Follows push messages and token refreshes through the app's services and activities. A message
 * delivered to MyGcmListenerService ends in notification 5 and a toast, MessageActivity shows it,
 * CloseNotificationActivity stops a download, and a token refresh sends the push token to the
 * works service. Only the tests that need the service start it, and they stop it in a finally
 * block, so the fixed port is freed even when a wait or an assertion fails.
 */
package com.elnorel.services;

import static com.elnorel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.TableUsers;
import com.elnorel.pojos.User;
import com.elnorel.publicworks.CloseNotificationActivity;
import com.elnorel.publicworks.MessageActivity;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import worksservice.WorksService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds a message with the given instruction; its icon URL points at the works service's
     * pictures path, and its url is what the web button should open.
     */
    private Message message(int instruction) throws Exception {
        Message message = new Message(0L);
        message.setJSON("{\"id\": 5, \"from\": \"Oficina\", \"text\": \"Revisar la obra 1\", \"iconUrl\": \""
                + "http://127.0.0.1:8765/pictures/oficina.png\", \"instruction\": " + instruction + ", \"url\": \"http://obras.example/1\"}");
        return message;
    }

    @Test
    public void aPushMessageEndsInANotificationAndAToast() throws Exception {
        WorksService service = WorksService.start(Paths.get("stubs/works-service"), WorksService.PORT);
        try {
            // The "json" extra carries the message; its id 5 is the notification id waited for
            // below.
            Intent push = new Intent(context, MyGcmListenerService.class).putExtra("from", "123")
                    .putExtra("json", "{\"id\": 5, \"from\": \"Oficina\", \"text\": \"Revisar la obra 1\", \"iconUrl\": "
                            + "\"http://127.0.0.1:8765/pictures/oficina.png\", \"instruction\": 1, \"url\": \"\"}");
            Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
            // Waits while the service is still up, since the icon URL points at it; the assertions
            // after the finally block read only what was already posted.
            waitFor(() -> shadowOf(manager).getNotification(5) != null);
        } finally {
            service.stop();
        }
        android.app.Notification notification = shadowOf(manager).getNotification(5);
        // Inflates the notification's custom view so its title and text can be read.
        View shown = notification.contentView.apply(context, null);
        assertEquals("Oficina", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Revisar la obra 1", ((TextView) shown.findViewById(R.id.text)).getText().toString());
        assertEquals("Recibiste un mensaje nuevo de Oficina", ShadowToast.getTextOfLatestToast());

        // The tap intent must open MessageActivity with the message and an "image" extra that
        // decodes to a bitmap, built from the icon fetched from the service.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Revisar la obra 1", ((Message) tap.getSerializableExtra("message")).getText());
        assertTrue(new Tools(context).getBitmapFromString(tap.getStringExtra("image")) != null);
    }

    private MessageActivity messageActivity(int instruction) throws Exception {
        return Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("message", message(instruction)).putExtra("image", (String) null)).setup().get();
    }

    @Test
    public void aMessageShowsOnlyCloseOrOpensItsUrl() throws Exception {
        // Instruction 1 shows only the close button; instruction 4 below also shows the button
        // that opens the url.
        MessageActivity only = messageActivity(1);
        assertEquals("Oficina", ((TextView) only.findViewById(R.id.from)).getText().toString());
        assertEquals(View.VISIBLE, only.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.GONE, only.findViewById(R.id.btnVisitWeb).getVisibility());

        MessageActivity web = messageActivity(4);
        assertEquals(View.VISIBLE, web.findViewById(R.id.btnVisitWeb).getVisibility());
        web.findViewById(R.id.btnVisitWeb).performClick();
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://obras.example/1", view.getDataString());
        // Opening the url also finishes the message screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void theCloseButtonOfNotificationOneStopsTheDownload() {
        // Sending notification 1 with these arguments sets the static downloading flag, which the
        // close screen must clear.
        new Notification(context, new Tools(context), new Preferences(context), null, "Obras", "", null, true, 1, true).send();
        assertTrue(Notification.downloading);
        // setup runs create, start and resume, so clearing the flag, cancelling notification 1 and
        // finishing must all happen during it.
        ActivityController<CloseNotificationActivity> close = Robolectric.buildActivity(CloseNotificationActivity.class,
                new Intent().putExtra("mIdNotification", 1)).setup();
        assertFalse(Notification.downloading);
        assertEquals(null, shadowOf(manager).getNotification(1));
        assertTrue(close.get().isFinishing());
    }

    /**
     * Stores a director whose token the service knows and runs the refresh, which queues
     * RegistrationIntentService. It then runs that service's intent synchronously and returns
     * fresh preferences for reading its flags.
     */
    private Preferences refreshToken() {
        User user = new User(0, 3, "d3-8f41c2", "Director", "director", "obras2016", "D", "2016-01-01", "", 0, 0);
        new DataBase(null, context, null, 1).insert(new TableUsers(null), null, new TableUsers(null).getContentValues(user, false), true, "_id=-1");
        // onTokenRefresh only queues the service start; Robolectric records started services
        // without running them, hence the explicit build below.
        new MyInstanceIDListenerService(context).onTokenRefresh();
        Intent started = shadowOf(context).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        return new Preferences(context);
    }

    @Test
    public void aTokenRefreshSendsThePushTokenToTheService() throws Exception {
        WorksService service = WorksService.start(Paths.get("stubs/works-service"), WorksService.PORT);
        try {
            Preferences preferences = refreshToken();
            assertTrue(preferences.getBooleanPreference(Preferences.NAME_SENT_TOKEN_TO_SERVER));
            assertTrue(preferences.getBooleanPreference(Preferences.NAME_REGISTRATION_COMPLETE));
        } finally {
            service.stop();
        }
        // With the service stopped the token cannot be sent, so the sent flag is false while
        // registration complete is still true; that flag is set whether or not the send succeeded.
        Preferences preferences = refreshToken();
        assertFalse(preferences.getBooleanPreference(Preferences.NAME_SENT_TOKEN_TO_SERVER));
        assertTrue(preferences.getBooleanPreference(Preferences.NAME_REGISTRATION_COMPLETE));

        // the host makes the service itself on a token refresh
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        // A started MyInstanceIDListenerService must itself queue RegistrationIntentService.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }
}
