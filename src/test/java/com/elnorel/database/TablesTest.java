/*
 * Checks three table queries over data stored by Fixtures. First, the short works list for a
 * supervisor or a director, with its sync flag. Second, a work's picture ids in index order across
 * its records. Third, insertSync keeping a single row per work, per record and per picture.
 */
package com.elnorel.database;

import static com.elnorel.TestSupport.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnorel.pojos.Item;
import com.elnorel.pojos.Pojo;
import com.elnorel.pojos.Sync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBase dataBase = new DataBase(null, context, null, 1);

    /**
     * Ids of the returned items in list order, as text, for a one-line comparison.
     */
    private String ids(ArrayList<Item> items) {
        ArrayList<Long> ids = new ArrayList<Long>();
        for (Item item : items)
            ids.add(((Pojo) item).getId());
        return ids.toString();
    }

    @Test
    public void shortPublicWorksOfASupervisorOrADirector() throws Exception {
        Fixtures.storeWork(context, 1, 7, 3);
        Fixtures.storeWork(context, 2, 8, 3);
        Fixtures.storeWork(context, 4, 7, 9);
        Fixtures.storeWork(context, 5, 7, 3);
        dataBase.delete(new TableSchedules(null), null, "id_public_work=5");
        // A sync row for work 4 only, read back as isForSync on that work alone.
        new TableSynchronizations(null).insertSync(dataBase, null, new Sync(0, 1, 4, 0, 0, 0, "2016-03-01"));

        TableImaginaryPublicWorks table = new TableImaginaryPublicWorks(null);
        // Supervisor 7 and director 3: works 1 and 4 are listed although work 4's director is 9,
        // and work 2 under supervisor 8 is not.
        ArrayList<Item> works = table.getShortPublicWorks(context, null, 7, 3);
        // work 5 has no schedule
        assertEquals("[1, 4]", ids(works));
        assertTrue(fields(works.get(0)).contains("isForSync=true"));
        assertTrue(fields(works.get(1)).contains("isForSync=false"));
        assertTrue(fields(works.get(0)).contains("contract=C-1, work=Obra 1"));
        // a supervisor id of 0 filters on the director
        assertEquals("[1, 2]", ids(table.getShortPublicWorks(context, null, 0, 3)));
    }

    @Test
    public void pictureIdsOfAWorkInIndexOrder() throws Exception {
        Fixtures.storeWork(context, 1, 7, 3, "a1", "a2");
        Fixtures.storeWork(context, 2, 7, 3, "b1");
        // A second record of work 1, holding picture 150 at index 0.
        Fixtures.insert(dataBase, new TablePhysicalProgress(null), new com.elnorel.pojos.PhysicalProgress(11, 11, 1, "2016-03-01", 60, "", 0));
        Fixtures.insert(dataBase, new TablePictures(null), new com.elnorel.pojos.Picture(150, 11, 0, "a0", ""));
        TablePictures table = new TablePictures(null);
        // 150 shares index 0 with 100 and comes before 101 at index 1, so the order is by index
        // across both records; work 2's picture 200 is left out.
        assertEquals("[100, 150, 101]", table.getIdsPicturesForPublicWork(context, dataBase.getReadableDatabase(), 1).toString());
        // With no database passed, an empty list is expected.
        assertTrue(table.getIdsPicturesForPublicWork(context, null, 1).isEmpty());
    }

    @Test
    public void insertSyncWritesOneRowPerPictureRecordAndWork() {
        TableSynchronizations table = new TableSynchronizations(null);
        // The arguments after the first two are work 5, record 7 and picture 3; leaving the record
        // or picture at 0 makes the row a work row or a record row.
        long work = table.insertSync(dataBase, null, new Sync(0, 1, 5, 0, 0, 0, "d1"));
        long record = table.insertSync(dataBase, null, new Sync(0, 1, 5, 7, 0, 0, "d2"));
        long picture = table.insertSync(dataBase, null, new Sync(0, 1, 5, 7, 3, 0, "d3"));
        assertNotEquals(work, record);
        assertNotEquals(record, picture);
        // Inserting the same work, record or picture again returns the existing row's id.
        assertEquals(work, (long) table.insertSync(dataBase, null, new Sync(0, 1, 5, 0, 0, 0, "d4")));
        assertEquals(record, (long) table.insertSync(dataBase, null, new Sync(0, 1, 5, 7, 0, 0, "d5")));
        assertEquals(picture, (long) table.insertSync(dataBase, null, new Sync(0, 1, 5, 7, 3, 0, "d6")));
        ArrayList<String> dates = new ArrayList<String>();
        for (Object row : dataBase.getRows(null, table, "", 0, "_id"))
            dates.add(((Sync) row).getDate());
        // Each repeat overwrote its row's date, so three rows remain with the latest dates.
        assertEquals("[d4, d5, d6]", dates.toString());
    }
}
