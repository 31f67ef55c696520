/*
 * Maps rows of a read-only join over the public works, schedules and synchronizations tables to
 * ShortPublicWork items. getShortPublicWorks builds the SQL through getQuery and hands it, with
 * this table, to a DataBase helper. That helper is expected to call getObject once per result row.
 * getObject reads columns by position, so the order of the SELECT list in getQuery and the indexes
 * in getObject must change together.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnorel.pojos.Item;
import com.elnorel.pojos.ShortPublicWork;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableImaginaryPublicWorks extends TableBase{

	// Database table props
    public final String NAME = "TableImaginaryPublicWorks";
    public final String NAME_PUBLIC_WORKS = "public_works";
    public final String COLUMN_ID_USER = "id_user";
    public final String COLUMN_CONTRACT = "contract";
    public final String COLUMN_WORK = "work";
    public final String COLUMN_ID_STATUS = "id_status";
	
    // Database table props (schedules)
	public final String NAME_SCHEDULES = "schedules";
	public final String COLUMN_ID_PUBLIC_WORK_SCH = "id_public_work";
	public final String COLUMN_DATE_BEGIN_CONTRACT = "date_begin_contract";
    
    // Database table props (synchronizations)
    public final String NAME_SYNC = "synchronizations";
    public final String COLUMN_ID_PUBLIC_WORK_SYNC = "id_public_work";
    
	public TableImaginaryPublicWorks(User user) {
		super(user);
	}

	@Override
	public String getName() {
		return NAME;
	}	
	
	/**
	 * Opens a new DataBase helper for the current user on each call and returns whatever list its
	 * join-query method builds from the given connection.
	 */
	public ArrayList<Item> getShortPublicWorks(Context context, SQLiteDatabase database, long idSupervisor, long idDirector) {
		DataBase myDb = new DataBase(user, context, null, 1);	
		return myDb.getSpecificShPublicWorksJoinColumns(this, context, database, ShortPublicWork.class, getQuery(idSupervisor, idDirector));
	}
	
	private String getQuery(long idSupervisor, long idDirector) {
        String table1 = NAME_PUBLIC_WORKS;
        String table2 = NAME_SCHEDULES;
		String queryPart = table1 + "." + "id_supervisor" + " = " + idSupervisor;
				
		// A supervisor id of 0 switches the filter to the director. For example (0, 7) gives
		// "public_works.id_director = 7", while (3, 7) gives "public_works.id_supervisor = 3" and
		// ignores the director.
		if (idSupervisor == 0)
			queryPart = table1 + "." + "id_director" + " = " + idDirector;
		
		String query = "";
		// The SELECT order fixes the cursor positions: 0 _id, 1 contract, 2 work, 3 id_status, 4
		// synchronization id, 5 date_begin_contract, 6 supervisor.
		query = query + "SELECT " + table1 + "." + "_id" + ", " + table1 + "." + COLUMN_CONTRACT + ", " + table1 + "." + COLUMN_WORK + ", " + table1 + "." + COLUMN_ID_STATUS + ", ";
		// A correlated scalar subquery that yields one synchronization id per public work. SQLite
		// returns the first matching row if there are several, and NULL if there are none.
		query = query + "(SELECT " + NAME_SYNC + "." + "_id" + " FROM " + NAME_SYNC + " WHERE " + NAME_SYNC + "." + COLUMN_ID_PUBLIC_WORK_SYNC + " = " + table1 + "." + "_id" + "), ";
		query = query + table2 + "." + COLUMN_DATE_BEGIN_CONTRACT + ", " + table1 + "." + "supervisor" + " FROM " + table1 + " INNER JOIN " + table2 + " ON " + table1 + "." + "_id" + " = " + table2 + "." + COLUMN_ID_PUBLIC_WORK_SCH + " ";
		query = query + "WHERE " + queryPart;
		
		return query;
	}

	@Override
	public ArrayList<String> getColumns() {
		return null;
	}
	
	@Override
	public ContentValues getContentValues(Object obj, boolean includedColumnId) {
		return null;
	}

	@Override
	public Object getObject(Cursor cursor) {
		boolean isForSync = true;

		// A positive synchronization id means the work already has a sync record, so it is not
		// flagged for synchronization.
		if (cursor.getInt(4) > 0)
			isForSync = false;

		return new ShortPublicWork(user, cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), isForSync, cursor.getString(5), 0, cursor.getString(6));
	}		
	
}
