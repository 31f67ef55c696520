/*
 * Unit checks of the utils classes under Robolectric shadows: network state, preferences, sound
 * loading, the camera preview, the autofocus drawable and the progress notification. The static
 * Notification.downloading flag is shared by every test in the run, and the notification test
 * leaves it false.
 */
package com.elnorel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final Tools tools = new Tools(context);

    @Test
    public void internetOnlyOnAValidatedActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkConnection connection = new NetworkConnection(context, tools);
        // The active network has INTERNET only, and hasInternetConnection must stay false until
        // VALIDATED is added as well.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        assertFalse(connection.hasInternetConnection());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertTrue(connection.hasInternetConnection());
        // With no active network info the check is false again, even though the capabilities still
        // carry both flags.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(connection.hasInternetConnection());
    }

    @Test
    public void preferencesReadBackEachTypeOrItsDefault() {
        Preferences preferences = new Preferences(context);
        // Both flags read false before anything is stored.
        assertFalse(preferences.getBooleanPreference(Preferences.NAME_SENT_TOKEN_TO_SERVER));
        assertFalse(preferences.getBooleanPreference(Preferences.NAME_REGISTRATION_COMPLETE));
        // Each value is read back through a new Preferences, so it must come from storage, not
        // from the writing instance; a delta of 0 means the double must match exactly.
        preferences.applyDoublePreference("latitude", 19.4326);
        assertEquals(19.4326, new Preferences(context).getDoublePreference("latitude"), 0);
        preferences.applyIntPreference("progress", 40);
        assertEquals(40, new Preferences(context).getIntPreference("progress"));
        preferences.applyTimePreference("lastSync", "2016-05-04 10:20:00");
        assertEquals("2016-05-04 10:20:00", new Preferences(context).getTimePreference("lastSync"));
        // Keys never written give 0, 0 and null.
        assertEquals(0, preferences.getDoublePreference("longitude"), 0);
        assertEquals(0, preferences.getIntPreference("percent"));
        assertNull(preferences.getTimePreference("firstSync"));
    }

    @Test
    public void aSoundPlaysOnceLoaded() {
        AppSoundPool pool = new AppSoundPool(context);
        // Asked to play before the sound has loaded; nothing may play until the load-complete
        // callback arrives, which the shadow fires below with success set to true.
        pool.playSound(R.drawable.focus);
        // The pool is a private field, so it is read by reflection.
        SoundPool soundPool = ReflectionHelpers.getField(pool, "soundPool");
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.drawable.focus));
        shadowOf(soundPool).notifyResourceLoaded(R.drawable.focus, true);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.drawable.focus));
    }

    @Test
    public void thePreviewOpensSizesAndReleasesTheCamera() {
        Preview preview = new Preview(context, tools);
        // Creating the surface opens the camera and sets preview and picture sizes of at most 800
        // by 600.
        preview.surfaceCreated(preview.getHolder());
        Camera camera = preview.getCamera();
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        Camera.Size pictureSize = camera.getParameters().getPictureSize();
        assertTrue(previewSize.width <= 800 && previewSize.height <= 600);
        assertTrue(pictureSize.width <= 800 && pictureSize.height <= 600);
        // Destroying the surface releases the camera and drops the reference to it.
        preview.surfaceDestroyed(preview.getHolder());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(preview.getCamera());
    }

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera {
        @Implementation
        protected static Camera open() {
            // Makes Camera.open throw; only the test configured with this shadow sees it.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void aBusyCameraShowsTheCameraError() {
        Preview preview = new Preview(context, tools);
        preview.surfaceCreated(preview.getHolder());
        // Preview must catch the failure, show the camera error toast and keep no camera.
        assertEquals(context.getString(R.string.error_camera), ShadowToast.getTextOfLatestToast());
        assertNull(preview.getCamera());
    }

    @Test
    public void autoFocusShowsAndClearsItsDrawable() {
        AutoFocus focus = new AutoFocus(context, null);
        focus.showStart();
        // showStart sets a background created from the focus drawable, and clear removes it.
        assertEquals(R.drawable.focus, shadowOf(focus.getBackground()).getCreatedFromResId());
        focus.clear();
        assertNull(focus.getBackground());
    }

    /**
     * Inflates notification 1's custom view and returns its progress text.
     */
    private String progressShown(NotificationManager manager) {
        View shown = shadowOf(manager).getNotification(1).contentView.apply(context, null);
        return ((TextView) shown.findViewById(R.id.progress)).getText().toString();
    }

    @Test
    public void notificationOneDownloadsUntilItIsClosed() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(context, tools, new Preferences(context), null, "Obras", "", null, true, 1, true);
        // Sending notification 1 with these arguments sets the static downloading flag.
        notification.send();
        assertTrue(Notification.downloading);
        // A progress of 40 renders as "40 %".
        notification.publishProgress(1, 40);
        assertEquals("40 %", progressShown(manager));

        // With the flag cleared and the notification cancelled, a later progress update must not
        // post it again.
        Notification.downloading = false;
        manager.cancel(1);
        notification.publishProgress(1, 80);
        assertNull(shadowOf(manager).getNotification(1));

        // close(1) both removes notification 1 and clears the flag.
        notification.send();
        notification.close(1);
        assertNull(shadowOf(manager).getNotification(1));
        assertFalse(Notification.downloading);

        // A message notification with id 5 and both flags false is posted without setting the
        // downloading flag.
        new Notification(context, tools, new Preferences(context), null, "Oficina", "Hola", null, false, 5, false).send();
        assertNotNull(shadowOf(manager).getNotification(5));
        assertFalse(Notification.downloading);
    }
}
