package com.elnorel;

import static com.elnorel.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.publicworks.MainActivity;
import com.elnorel.publicworks.PublicWorksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the ./start script runs the app in Robolectric, its host, through it. MainActivity
 * logs in with app.user and app.password against the running works service, and the works list
 * that opens is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.user)).setText(System.getProperty("app.user", "director"));
        ((EditText) main.findViewById(R.id.password)).setText(System.getProperty("app.password", "obras2016"));
        main.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        Intent list = shadowOf(main).getNextStartedActivity();
        if (list == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        ListView works = Robolectric.buildActivity(PublicWorksActivity.class, list).setup().get().findViewById(R.id.works);
        System.out.println("Obras de " + System.getProperty("app.user", "director") + ":");
        for (int i = 0; i < works.getAdapter().getCount(); i++)
            System.out.println("  " + works.getAdapter().getItem(i));
    }
}
