/*
 * Describes the per-user messages table, whose integer columns act as on/off flags. COLUMNS fixes
 * the column order that getObject reads by position. getContentValues builds a single-column
 * update that stores a flag as 1 or 0.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Messages;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableMessages extends TableBase {

    private final String NAME = "messages";
    private final String COLUMN_ID_USER = "id_user";
    
    // Messages props
    private final String COLUMN_WELCOME = "welcome";
    private final String COLUMN_ABOUT_PUBLIC_WORKS_LIST = "about_public_works_list";
    private final String COLUMN_ABOUT_ACTION_BAR = "about_action_bar";
    private final String COLUMN_ABOUT_PUBLIC_WORKS_BUTTONS = "about_public_works_buttons";
    private final String COLUMN_ABOUT_PUBLIC_WORKS_SYNC = "about_public_works_sync";
    
    /**
     * The anonymous ArrayList subclass fills itself in an instance initializer. That initializer
     * runs after the column-name fields above are set, because they are declared earlier.
     */
    private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
            add("_id");
            add(getColumnIdUser());
            add(getColumnWelcome());
            add(COLUMN_ABOUT_PUBLIC_WORKS_LIST);
            add(COLUMN_ABOUT_ACTION_BAR);
            add(COLUMN_ABOUT_PUBLIC_WORKS_BUTTONS);
            add(COLUMN_ABOUT_PUBLIC_WORKS_SYNC);
            
        }
    };
    
    public TableMessages(User user) {
		super(user);
	}

    @Override
    public ContentValues getContentValues(Object obj, boolean boolValue) {
        // The object must be a column name String, or the cast throws ClassCastException. For
        // example, ("welcome", true) yields {welcome=1}, and false yields {welcome=0}.
        String column = (String) obj;
        ContentValues contentValues = new ContentValues();
        int value = 0;

        if (boolValue)
            value = 1;

        contentValues.put(column, value);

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

    public String getColumnIdUser() {
        return COLUMN_ID_USER;
    }

    public String getColumnWelcome() {
        return COLUMN_WELCOME;
    }
    
    /**
     * Positions 2 to 6 are read as flags through getBoolean. A null cursor yields null rather than
     * an exception.
     */
    @Override
    public Object getObject(Cursor cursor) {
        Messages messages = null;

        // Position 1 (id_user) is not read. Only the row id and the five flag columns reach
        // Messages.
        if (cursor != null)
            messages = new Messages(
                cursor.getLong(0), 
                getBoolean(cursor.getInt(2)), 
                getBoolean(cursor.getInt(3)),
                getBoolean(cursor.getInt(4)), 
                getBoolean(cursor.getInt(5)), 
                getBoolean(cursor.getInt(6))
            );
        
        return messages;
    }

    /**
     * Any nonzero value counts as true, so -1 and 2 both give true, and only 0 gives false.
     */
    public boolean getBoolean(int value) {
        boolean bValue = false;

        if (value != 0)
            bValue = true;

        return bValue;
    }
}
