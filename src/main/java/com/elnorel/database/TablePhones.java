/*
 * Maps Phone objects to and from the phones table, which has three columns: the row id, the
 * contractor id and the number. getContentValues writes them by column name. getObject reads them
 * back by position, so the cursor must follow COLUMNS order.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Phone;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TablePhones extends TableBase {

    private final String NAME = "phones";
    private final String COLUMN_ID_CONTRACTOR = "id_contractor";
    private final String COLUMN_NUMBER = "number";
    
    private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
            add("_id");
            add(getColumnIdContractor());
            add(COLUMN_NUMBER);
        }
    };

	public TablePhones(User user) {
		super(user);
	}
	
    @Override
    public ContentValues getContentValues(Object obj, boolean includedColumnId) {
        Phone phone = (Phone) obj;
        ContentValues contentValues = new ContentValues();
        
        // Leave the id out so SQLite can assign _id on insert. Include it when the row already has
        // an id.
        if (includedColumnId)
            contentValues.put("_id", phone.getId());
        
        contentValues.put(getColumnIdContractor(), phone.getIdContractor());
        contentValues.put(COLUMN_NUMBER, phone.getNumber());
        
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

    public String getColumnIdContractor() {
        return COLUMN_ID_CONTRACTOR;
    }
    
    @Override
    public Object getObject(Cursor cursor) {
        Phone phone = null;

        // Reads position 0 as id, 1 as contractor id and 2 as number. It returns null instead of
        // throwing when the cursor is null.
        if (cursor != null)
            phone = new Phone(cursor.getInt(0), cursor.getInt(1), cursor.getString(2));
        
        return phone;
    }
}
