/*
 * Maps PhysicalProgress records to and from the physical_progress table, linking each one to a
 * public work through id_public_work. COLUMNS lists the seven columns in the order getObject reads
 * them by position. getContentValues writes every column except _id by name, and adds _id only
 * when asked. Other tables use getColumnIdPublicWork and getColumnIdExternal when building joins.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.PhysicalProgress;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TablePhysicalProgress extends TableBase {
    private final String NAME = "physical_progress";
    public final int MAX_PICTURES = 4;
    private final String COLUMN_ID_EXTERNAL = "id_external";
    private final String COLUMN_ID_PUBLIC_WORK = "id_public_work";
    private final String COLUMN_DATE = "date";
    private final String COLUMN_PROGRESS = "progress";
    private final String COLUMN_OBSERVATIONS = "observations";
    private final String COLUMN_READ_ONLY = "read_only";
    /**
     * The order here must match the positions getObject reads, from 0 (_id) to 6 (read_only).
     */
    private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
            add("_id");
            add(getColumnIdExternal());
            add(COLUMN_ID_PUBLIC_WORK);
            add(COLUMN_DATE);
            add(COLUMN_PROGRESS);
            add(COLUMN_OBSERVATIONS);
            add(COLUMN_READ_ONLY);
        }
    };
	
    public TablePhysicalProgress(User user) {
		super(user);
	}

    @Override
    public ContentValues getContentValues(Object obj, boolean includedColumnId) {
        PhysicalProgress physicalProgress = (PhysicalProgress) obj;
        ContentValues contentValues = new ContentValues();

        // Leaving out _id lets SQLite assign one on insert. Passing true copies the object's own
        // id, as needed when rewriting an existing row.
        if (includedColumnId)
            contentValues.put("_id", physicalProgress.getId());

        contentValues.put(getColumnIdExternal(), physicalProgress.getIdExternal());
        contentValues.put(COLUMN_ID_PUBLIC_WORK, physicalProgress.getIdPublicWork());
        contentValues.put(COLUMN_DATE, physicalProgress.getDate());
        contentValues.put(COLUMN_PROGRESS, physicalProgress.getProgress());
        contentValues.put(COLUMN_OBSERVATIONS, physicalProgress.getObservations());
        contentValues.put(COLUMN_READ_ONLY, physicalProgress.getReadOnly());

        return contentValues;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ArrayList<String> getColumns() {
        return COLUMNS;
    }

    public String getColumnIdPublicWork() {
        return COLUMN_ID_PUBLIC_WORK;
    }

    public String getColumnIdExternal() {
        return COLUMN_ID_EXTERNAL;
    }

    @Override
    public Object getObject(Cursor cursor) {
        PhysicalProgress physicalProgress = null;

        // The external id at position 1 is read as a long, while _id, id_public_work, progress and
        // read_only are read as ints. The date and observations are read as strings.
        if (cursor != null)
            physicalProgress = new PhysicalProgress(cursor.getInt(0), cursor.getLong(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5), cursor.getInt(6));

        return physicalProgress;
    }
}
