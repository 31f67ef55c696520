/*
 * Maps User objects to and from rows of the "users" table for the TableBase-derived database
 * layer. getContentValues turns a User into column/value pairs for writing, getColumns and getName
 * describe the table, and getObject rebuilds a User from a cursor row. The column list and the
 * positional reads in getObject follow the same order, so the two must change together.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableUsers extends TableBase{
	
	//Values para el tipo de usuario
	public static final String SUPERVISOR = "S";
	public static final String DIRECTOR = "D";
	
	private final String NAME = "users";
    private final String COLUMN_ID_EXTERNAL = "_id_external";
    private final String COLUMN_TOKEN = "token";
    private final String COLUMN_FULL_NAME = "full_name";
    private final String COLUMN_USERNAME = "username";
    private final String COLUMN_PASSWORD = "password";
    private final String COLUMN_DATE_LOGIN = "date_login";
    private final String COLUMN_LAST_ACTIVITY = "date_last_activity";
    private final String COLUMN_TIMES_OPEN_SUPERVISOR = "times_open_supervisor";
    private final String COLUMN_TIMES_OPEN_DIRECTOR= "times_open_director";
    public final String COLUMN_USER_TYPE = "user_type";
    
    /**
     * Column order here is the order getObject reads by position: index 0 is _id, 1 the external
     * id, and so on through 9 and 10 for the two open counters. Adding or moving a column shifts
     * every later index.
     */
    private final ArrayList<String> COLUMNS = new ArrayList<String>() {
    		private static final long serialVersionUID = 1L;

    		{
    		add("_id");
    		add(COLUMN_ID_EXTERNAL);
    		add(COLUMN_TOKEN);
    		add(COLUMN_FULL_NAME);
    		add(getColumnUsername());
    		add(getColumnPassword());
    		add(COLUMN_USER_TYPE);
    		add(COLUMN_DATE_LOGIN);
    		add(COLUMN_LAST_ACTIVITY);
    		add(COLUMN_TIMES_OPEN_SUPERVISOR);
    		add(COLUMN_TIMES_OPEN_DIRECTOR);
    		
		}
	};

    public TableUsers(User user) {
		super(user);
	}

	@Override
    public ContentValues getContentValues(Object obj, boolean addId) {
        ContentValues values;
        User user;

        user = (User) obj;
        values = new ContentValues();
        if(addId){
            values.put("_id", user.getId());
        }
        values.put(COLUMN_ID_EXTERNAL, user.getIdExternal());
        values.put(COLUMN_TOKEN, user.getToken());
        values.put(COLUMN_FULL_NAME, user.getFullName());
        values.put(getColumnUsername(),user.getUsername());
        values.put(getColumnPassword(), user.getPassword());
        values.put(COLUMN_USER_TYPE, user.getUserType());
        values.put(COLUMN_DATE_LOGIN, user.getDateLogin());
        values.put(COLUMN_LAST_ACTIVITY, user.getDateLastActivity());
        values.put(COLUMN_TIMES_OPEN_SUPERVISOR, user.getTimesOpenSupervisor());
        values.put(COLUMN_TIMES_OPEN_DIRECTOR, user.getTimesOpenDirector());

        return values;
    }

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public ArrayList<String> getColumns() {
		return COLUMNS;
	}

	public String getColumnUsername() {
		return COLUMN_USERNAME;
	}

	public String getColumnPassword() {
		return COLUMN_PASSWORD;
	}

    @Override
    public Object getObject(Cursor item) {
        User user;

        if(item != null){
            user = new User(item.getInt(0), item.getInt(1), item.getString(2), item.getString(3),
                            item.getString(4), item.getString(5), item.getString(6), item.getString(7),
                            item.getString(8), item.getLong(9), item.getLong(10));
            return user;
        }

        return null;
    }
}
