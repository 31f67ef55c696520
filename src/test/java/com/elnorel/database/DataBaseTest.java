/*
 * Exercises DataBase against Robolectric's SQLite. It checks the schema that creation builds and
 * the seeded sub-status catalog, and that creation carries on past a failing statement. It checks
 * that queries close every cursor they open, and how insert treats a row matched by its where
 * clause with and without isUnique. Each Table class is then round-tripped from pojo to row and
 * back, and the two are compared field by field with TestSupport.fields.
 */
package com.elnorel.database;

import static com.elnorel.TestSupport.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnorel.pojos.Contractor;
import com.elnorel.pojos.Geolocation;
import com.elnorel.pojos.Md5;
import com.elnorel.pojos.Messages;
import com.elnorel.pojos.Phone;
import com.elnorel.pojos.PhysicalProgress;
import com.elnorel.pojos.Picture;
import com.elnorel.pojos.Pojo;
import com.elnorel.pojos.Address;
import com.elnorel.pojos.PublicWork;
import com.elnorel.pojos.Schedule;
import com.elnorel.pojos.Status;
import com.elnorel.pojos.SubStatus;
import com.elnorel.pojos.Sync;
import com.elnorel.pojos.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The third argument is a cursor factory, as the lambda in queriesCloseTheirCursors shows;
     * null leaves the default cursors.
     */
    private final DataBase dataBase = new DataBase(null, context, null, 1);

    @Test
    public void creationMakesEveryTableAndTheFiveSubStatuses() throws Exception {
        SQLiteDatabase db = dataBase.getWritableDatabase();
        ArrayList<String> tables = new ArrayList<String>();
        // android_metadata and sqlite_sequence are made by the platform and by AUTOINCREMENT
        // rather than by the schema, so they are excluded; ORDER BY name makes the expected list
        // alphabetical.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence') ORDER BY name", null);
        while (c.moveToNext())
            tables.add(c.getString(0));
        c.close();
        assertEquals("[addresses, cat_obras_md5, cat_status, cat_sub_status, contractors, geolocations, geolocations_aux, "
                + "messages, phones, physical_progress, pictures, pictures_aux, public_works, schedules, synchronizations, users]",
                tables.toString());

        ArrayList<String> subStatuses = new ArrayList<String>();
        // getRows takes the database, the table, a where clause ("" for every row), a limit (0 for
        // no limit, as the phone test shows) and an order by.
        for (Object row : dataBase.getRows(db, new TableCatSubStatus(null), "", 0, "id_external"))
            subStatuses.add(((SubStatus) row).getIdExternal() + " " + ((SubStatus) row).getSubStatus());
        // The order 10, 20, 30, 50, 120 holds only if id_external sorts as a number; sorted as
        // text, 120 would come before 20.
        assertEquals("[10 Por Iniciar, 20 En Proceso, 30 Suspendida, 50 Cancelada, 120 Terminada]", subStatuses.toString());
    }

    @Test
    public void aFailingScriptStatementLeavesTheNextOnesToRun() {
        // An in-memory database where users already exists, so the script's statement for users
        // fails; public_works and messages are still expected, so onCreate must not stop at the
        // first failure.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE users (_id INTEGER)");
        dataBase.onCreate(db);
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name IN ('public_works','messages')", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
    }

    @Test
    public void queriesCloseTheirCursors() {
        ArrayList<Cursor> cursors = new ArrayList<Cursor>();
        // Every cursor the factory hands out is recorded, so the test can check afterwards that
        // each one was closed.
        DataBase counted = new DataBase(null, context, (db, driver, table, query) -> {
            Cursor c = new SQLiteCursor(driver, table, query);
            cursors.add(c);
            return c;
        }, 1);
        counted.getRows(null, new TableCatSubStatus(null), "", 0, "");
        int afterRows = cursors.size();
        counted.getSpecificShPublicWorksJoinColumns(new TableImaginaryPublicWorks(null), context, null, null,
                "SELECT _id FROM public_works");
        // The raw join query is expected to open exactly one cursor of its own.
        assertEquals(afterRows + 1, cursors.size());
        for (Cursor c : cursors)
            assertTrue(c.isClosed());
    }

    @Test
    public void insertGetRowsAndDelete() {
        TablePhones table = new TablePhones(null);
        // No phone of contractor 4 exists yet, so this adds a row and returns its new id.
        long first = dataBase.insert(table, null, table.getContentValues(new Phone(0, 4, "111"), false), true, "id_contractor=4");
        // isUnique overwrites the row found by its _id and gives that id back
        long again = dataBase.insert(table, null, table.getContentValues(new Phone(0, 4, "222"), false), true, "id_contractor=4");
        assertEquals(first, again);
        // without isUnique the row found is kept as it is
        long kept = dataBase.insert(table, null, table.getContentValues(new Phone(0, 4, "333"), false), false, "id_contractor=4");
        assertEquals(first, kept);
        // Only one row exists: the 222 overwrite was kept and the 333 insert was dropped.
        ArrayList<Object> rows = dataBase.getRows(null, table, "", 0, "");
        assertEquals(1, rows.size());
        assertEquals("222", ((Phone) rows.get(0)).getNumber());

        dataBase.insert(table, null, table.getContentValues(new Phone(0, 5, "555"), false), true, "id_contractor=5");
        // number='444' matches no row, so a second phone for contractor 5 is added even without
        // isUnique.
        dataBase.insert(table, null, table.getContentValues(new Phone(0, 5, "444"), false), false, "number='444'");
        // With limit 1, ordering by number puts the text "444" before "555", so only the later
        // insert is returned.
        rows = dataBase.getRows(null, table, "id_contractor=5", 1, "number");
        assertEquals(1, rows.size());
        assertEquals("444", ((Phone) rows.get(0)).getNumber());

        // An empty where deletes all three phones, of contractors 4, 5 and 5, and returns that
        // count.
        assertEquals(3, dataBase.delete(table, null, ""));
        assertTrue(dataBase.getRows(null, table, "", 0, "").isEmpty());
    }

    @Test
    public void everyTableRoundTripsItsPojo() throws Exception {
        Object[][] cases = {
            {new TableUsers(null), new User(0, 7, "tok", "Ana Díaz", "ana", "pw", "D", "2016-01-02 10:00:00", "2016-01-03", 2, 3)},
            {new TablePublicWorks(null), new PublicWork(0, 1, 2, 3, "C-1", "4", 5, "Puente", "OT", "SP", "Norma", "Loc", "Town", "Sup", "Dir", "Man", 6, 7, 8, 9, 10)},
            {new TableSchedules(null), new Schedule(0, 1, "2016-01-01", "2016-06-01", "2016-07-01", "2016-08-01", "2016-09-01")},
            {new TableSynchronizations(null), new Sync(0, 1, 2, 3, 4, 5, "2016-01-01")},
            {new TablePhysicalProgress(null), new PhysicalProgress(0, 11, 2, "2016-01-01 10:00:00", 50, "Obs", 1)},
            {new TablePictures(null), new Picture(0, 2, 1, "code-0123456789", "Fachada")},
            {new TablePicturesAux(null), new Picture(0, 3, 2, "code-9876543210", "Patio")},
            {new TableGeolocations(null), new Geolocation(0, 1, 2, 20.5, -103.25, "code-0123456789")},
            {new TableGeolocationsAux(null), new Geolocation(0, 4, 5, 21.5, -102.25, "code-9876543210")},
            {new TableContractors(null), new Contractor(0, "Constructora", "Luis", "RFC1", "SIOP1")},
            {new TableAddresses(null), new Address(0, 1, "Calle 1", "Centro", 44100, "Jalisco")},
            {new TablePhones(null), new Phone(0, 1, "3312345678")},
            {new TableCatStatus(null), new Status(0, 3, "Vigente")},
            {new TableCatSubStatus(null), new SubStatus(0, 200, "Otro")},
            {new TableCatObrasMd5(null), new Md5(0, 9, "abcdef")},
        };
        for (Object[] c : cases) {
            TableBase table = (TableBase) c[0];
            Pojo pojo = (Pojo) c[1];
            // No row has _id -1, so each pojo goes into a new row; its id is set from that row so
            // every field, the id included, can be compared.
            long id = dataBase.insert(table, null, table.getContentValues(pojo, false), true, "_id=-1");
            pojo.setId(id);
            ArrayList<Object> rows = dataBase.getRows(null, table, "_id=" + id, 0, "");
            // The table name is the assertion message, so a failure says which table lost or
            // changed a field.
            assertEquals(table.getName(), fields(pojo), fields(rows.get(0)));
        }

        // messages: each flag is its own column, after id_user
        TableMessages messages = new TableMessages(null);
        ContentValues cvs = messages.getContentValues("about_public_works_list", true);
        cvs.putAll(messages.getContentValues("about_public_works_buttons", true));
        cvs.putAll(messages.getContentValues("about_public_works_sync", true));
        cvs.putAll(messages.getContentValues(messages.getColumnWelcome(), false));
        cvs.put(messages.getColumnIdUser(), 5);
        // The same _id=-1 match guarantees a new messages row, whose id the expected pojo takes.
        long id = dataBase.insert(messages, null, cvs, true, "_id=-1");
        assertEquals(fields(new Messages(id, false, true, false, true, true)),
                fields(dataBase.getRows(null, messages, "", 0, "").get(0)));
    }
}
