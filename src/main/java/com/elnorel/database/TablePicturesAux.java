/*
 * Maps Picture records to and from the pictures_aux table. Its column names and order match the
 * pictures table, so the same Picture constructor and ContentValues layout serve both. Rows here
 * are read and written through the same positional contract: COLUMNS order equals the order of the
 * getObject indexes.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Picture;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TablePicturesAux extends TableBase {
    private final String NAME = "pictures_aux";
    private final String COLUMN_ID_PHYSICAL_PROGRESS = "id_physical_progress";
    private final String COLUMN_INDEX = "indx";
    private final String COLUMN_CODE = "code";
    private final String COLUMN_DESCRIPTION = "description";
    private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
            add("_id");
            add(getColumnIdPhysicalProgress());
            add(getColumnIndex());
            add(COLUMN_CODE);
            add(COLUMN_DESCRIPTION);
        }
    };
	
    public TablePicturesAux(User user) {
		super(user);
	}

    @Override
    public ContentValues getContentValues(Object obj, boolean includedColumnId) {
        Picture pic = (Picture) obj;
        ContentValues contentValues = new ContentValues();

        // Leaving out _id lets SQLite assign one on insert. Passing true keeps the picture's
        // existing id.
        if (includedColumnId)
            contentValues.put("_id", pic.getId());

        contentValues.put(getColumnIdPhysicalProgress(), pic.getIdPhysicalProgress());
        contentValues.put(getColumnIndex(), pic.getIndex());
        contentValues.put(COLUMN_CODE, pic.getCode());
        contentValues.put(COLUMN_DESCRIPTION, pic.getDescription());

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

    public String getColumnIdPhysicalProgress() {
        return COLUMN_ID_PHYSICAL_PROGRESS;
    }

    public String getColumnIndex() {
        return COLUMN_INDEX;
    }

    @Override
    public Object getObject(Cursor cursor) {
        Picture picture = null;

        // Reads the same positions as TablePictures.getObject, so a cursor over either table
        // yields the same Picture shape.
        if (cursor != null) {
            picture = new Picture(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4));
        }

        return picture;
    }
}
