/*
 * Runs TablePublicWorks.DeleteFullPublicWork on work 1 of two works stored by Fixtures. It checks,
 * through per-table row counts and the picture files, what the task removes and what it leaves.
 * Setup stores both works and a sync row for work 1, then sends a Notification. Each test then
 * runs the task and waits for it before counting. The cases are a full delete,
 * Notification.downloading set to false, a picture file that cannot be deleted, and a cancel that
 * must close a dialog the caller passed in.
 */
package com.elnorel.database;

import static com.elnorel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.dialogs.ProgressDialog;
import com.elnorel.pojos.PublicWork;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeleteFullPublicWorkTest {

    private Activity activity;
    private DataBase dataBase;
    private Tools tools;
    private Notification notification;
    private ArrayList<Object> works = new ArrayList<Object>();

    @Before
    public void storeTwoWorks() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dataBase = new DataBase(null, activity, null, 1);
        tools = new Tools(activity);
        PublicWork work = Fixtures.storeWork(activity, 1, 7, 3, "p1", "p2");
        Fixtures.storeWork(activity, 2, 7, 3, "q1");
        // The third Sync argument is the work, so only work 1 has a synchronization row: a 1 in
        // the seventh digit for work 1 and a 0 for work 2.
        new TableSynchronizations(null).insertSync(dataBase, null, new com.elnorel.pojos.Sync(0, 1, 1, 0, 0, 0, "d"));
        works.add(work);
        // The tests that set the static Notification.downloading to false do so after this send,
        // just before running the task.
        notification = new Notification(activity, tools, new Preferences(activity), null, "Obras", "", null, true, 1, true);
        notification.send();
    }

    private DeleteFullPublicWorkTestTask run(boolean showDialog, ProgressDialog dialogAux) {
        // The inner task class needs a TablePublicWorks instance to be created on; only the first
        // work is in the list passed to it.
        TablePublicWorks.DeleteFullPublicWork task = new TablePublicWorks(null).new DeleteFullPublicWork(
                activity, dataBase, works, showDialog, dialogAux, new ArrayList<Long>(), null, notification);
        task.execute();
        return new DeleteFullPublicWorkTestTask(task);
    }

    /** The task, waited for through get(), so that an exception in doInBackground shows. */
    private static class DeleteFullPublicWorkTestTask {
        final TablePublicWorks.DeleteFullPublicWork task;

        DeleteFullPublicWorkTestTask(TablePublicWorks.DeleteFullPublicWork task) {
            this.task = task;
        }

        void end() throws Exception {
            // get rethrows an exception from doInBackground, failing the test; waitFor then runs
            // the main looper until onPostExecute has run and the status is FINISHED.
            task.get(20, TimeUnit.SECONDS);
            waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        }
    }

    /**
     * Gives one digit per table, the number of matching rows. Before the delete, work 1 reads
     * 111112112: the work, phone, address, contractor and schedule, two geolocations, one sync,
     * one record and two pictures.
     */
    private String rowsOf(long work, long contractor, long record) {
        String counts = "";
        Object[][] tables = {
            {new TablePublicWorks(null), "_id=" + work}, {new TablePhones(null), "id_contractor=" + contractor},
            {new TableAddresses(null), "id_contractor=" + contractor}, {new TableContractors(null), "_id=" + contractor},
            {new TableSchedules(null), "id_public_work=" + work}, {new TableGeolocations(null), "id_public_work=" + work},
            {new TableSynchronizations(null), "id_public_work=" + work},
            {new TablePhysicalProgress(null), "id_public_work=" + work}, {new TablePictures(null), "id_physical_progress=" + record}};
        for (Object[] t : tables)
            counts += dataBase.getRows(null, (TableBase) t[0], (String) t[1], 0, "").size();
        return counts;
    }

    private boolean file(String code) throws Exception {
        // Same path Fixtures writes each picture code to.
        return new File(tools.getRealImagesPath() + code).exists();
    }

    @Test
    public void deletesTheWorkWithItsRowsAndFilesAndLeavesTheOthers() throws Exception {
        assertEquals("111112112", rowsOf(1, 10, 10));
        run(true, null).end();
        assertEquals("000000000", rowsOf(1, 10, 10));
        assertFalse(file("p1") || file("p2"));
        // Work 2 is untouched: it has one picture and its geolocation, and no sync row.
        assertEquals("111111011", rowsOf(2, 20, 20));
        assertTrue(file("q1"));
    }

    @Test
    public void deletesNothingWhileNotDownloading() throws Exception {
        Notification.downloading = false;
        run(true, null).end();
        assertEquals("111112112", rowsOf(1, 10, 10));
    }

    @Test
    public void aPictureFileThatCantBeDeletedLeavesEveryRow() throws Exception {
        File p1 = new File(tools.getRealImagesPath() + "p1");
        // p1 is replaced by a non-empty directory, so deleting that path fails; the expected
        // counts show that no row of the work is removed then.
        p1.delete();
        new File(p1, "inside").mkdirs();
        run(true, null).end();
        assertEquals("111112112", rowsOf(1, 10, 10));
    }

    @Test
    public void aCancelledDownloadClosesTheCallersDialog() throws Exception {
        ProgressDialog dialogAux = new ProgressDialog(activity, "Descargando", R.drawable.animation_generic, false);
        dialogAux.show();
        Notification.downloading = false;
        // No dialog of its own and a stopped download: the caller's dialog is expected to be
        // dismissed and the cancel toast shown.
        run(false, dialogAux).end();
        assertFalse(dialogAux.isShowing());
        assertEquals(activity.getString(R.string.downloading_cancel), ShadowToast.getTextOfLatestToast());
    }
}
