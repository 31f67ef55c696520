/*
 * Seeds three works and two users straight into the app database, with no service running, then
 * builds the works list, the delete confirmation, the schedule dialog and the picture viewer with
 * Robolectric and reads what they show. Each test starts from the @Before seeding: works 1 and 2
 * for the director, works 1 and 3 for the supervisor, and three pictures on work 1.
 */
package com.elnorel.publicworks;

import static com.elnorel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.Fixtures;
import com.elnorel.database.TablePublicWorks;
import com.elnorel.database.TableUsers;
import com.elnorel.pojos.User;
import com.elnorel.utils.Notification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WorksScreensTest {

    /**
     * Built on the application context, the same database the screens read, so rows stored here
     * show up in them.
     */
    private final DataBase dataBase = new DataBase(null, RuntimeEnvironment.getApplication(), null, 1);
    private User director, supervisor;

    @Before
    public void storeUsersAndWorks() throws Exception {
        director = user(3, "D");
        supervisor = user(7, "S");
        // The expected lists match the second and third arguments to the supervisor's (7) and the
        // director's (3) external ids; the file names after them are work 1's pictures, which the
        // viewer shows in this order.
        Fixtures.storeWork(RuntimeEnvironment.getApplication(), 1, 7, 3, "a.png", "b.png", "c.png");
        Fixtures.storeWork(RuntimeEnvironment.getApplication(), 2, 8, 3);
        Fixtures.storeWork(RuntimeEnvironment.getApplication(), 3, 7, 4);
    }

    /**
     * Stores a user with the given external id and type and sets its id to the row id that insert
     * returns, so the intents built below carry a stored user.
     */
    private User user(long idExternal, String type) {
        User user = new User(0, idExternal, "t", "Nombre", "u" + idExternal, "p", type, "", "", 0, 0);
        TableUsers table = new TableUsers(null);
        user.setId(dataBase.insert(table, null, table.getContentValues(user, false), true, "_id_external=" + idExternal));
        return user;
    }

    /**
     * Opens the list screen for user, which the screen reads from the "user" extra.
     */
    private ListView list(User user) {
        PublicWorksActivity activity = Robolectric.buildActivity(PublicWorksActivity.class,
                new Intent().putExtra("user", user)).setup().get();
        return (ListView) activity.findViewById(R.id.works);
    }

    /**
     * Renders each adapter item with toString, which gives "contract - name" for a work, and joins
     * them as a list string.
     */
    private String rows(ListView list) {
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getItem(i).toString());
        return rows.toString();
    }

    @Test
    public void theListShowsTheUsersOwnWorks() {
        // Director 3: work 2 has 3 in the third place and work 3 has 4, so only works 1 and 2
        // show; supervisor 7: works 1 and 3 have 7 in the second place, while work 2 has 8.
        assertEquals("[C-1 - Obra 1, C-2 - Obra 2]", rows(list(director)));
        assertEquals("[C-1 - Obra 1, C-3 - Obra 3]", rows(list(supervisor)));
    }

    @Test
    public void deletingAWorkThroughTheConfirmationRemovesItsRow() throws Exception {
        ListView list = list(director);
        // Calls the listener directly for position 0, which is work 1 here, with a null view; this
        // opens a confirmation dialog whose confirm button is clicked next.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        // Rows are read only after the downloading flag has gone false.
        waitFor(() -> !Notification.downloading);
        assertEquals("[C-2 - Obra 2]", rows(list));
        // Three works were seeded and one was deleted, so the table keeps 2 rows, including work
        // 3, which this list does not show.
        assertEquals(2, dataBase.getRows(null, new TablePublicWorks(null), "", 0, "").size());
    }

    /**
     * Opens the details of work id as the director.
     */
    private PublicWorkDetailsActivity details(long id) {
        return Robolectric.buildActivity(PublicWorkDetailsActivity.class,
                new Intent().putExtra("user", director).putExtra("id", id)).setup().get();
    }

    @Test
    public void theScheduleDialogHidesABlankDate() {
        PublicWorkDetailsActivity activity = details(1);
        assertEquals("C-1", ((TextView) activity.findViewById(R.id.contract)).getText().toString());
        activity.findViewById(R.id.schedule).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2016-01-01", ((TextView) dialog.findViewById(R.id.date_begin_contract)).getText().toString());
        // The test name ties the hidden row to a blank date in the seeded work, while the
        // begin-date row stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.relativeLayout1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.relativeLayout5).getVisibility());
    }

    @Test
    public void thePictureViewerPagesForwardToTheLastPicture() {
        ListView pictures = (ListView) details(1).findViewById(R.id.pictures);
        // Opens the viewer on the first picture, a.png, so back starts disabled.
        pictures.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.buttonBack).isEnabled());
        assertTrue(dialog.findViewById(R.id.buttonForw).isEnabled());
        assertEquals("Foto a.png", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.buttonForw).performClick();
        // Runs the main looper one second ahead after each click, so anything the viewer posts or
        // delays is done before the next click or check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.buttonForw).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two steps forward from the first of three pictures reach the last one, c.png, where only
        // back is enabled.
        assertEquals("Foto c.png", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        assertTrue(dialog.findViewById(R.id.buttonBack).isEnabled());
        assertFalse(dialog.findViewById(R.id.buttonForw).isEnabled());
    }
}
