/*
 * Describes the cat_status table. getContentValues writes a Status's external id and text by
 * column name, and getObject reads a Status back from the cursor positions fixed by COLUMNS.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Status;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableCatStatus extends TableBase
{
	private final String NAME="cat_status";
	private final String COLUMN_ID_EXTERNAL="id_external";
	private final String COLUMN_STATUS="status";

	
	/**
	 * Must stay in the order getObject reads: index 0 is _id, 1 is id_external as an int, and 2 is
	 * status as a string.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;

		{
			add(COLUMN_ID);
			add(COLUMN_ID_EXTERNAL);
			add(COLUMN_STATUS);
			
		}
			};
	
	
	public TableCatStatus(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded) 
	{
		Status catStatus = (Status) object;
		ContentValues cvs = new ContentValues();
		
		// Including _id lets the values carry an explicit key; without it only the two data
		// columns are set.
		if(isIdIncluded)
			cvs.put(COLUMN_ID, catStatus.getId());
		
		cvs.put(COLUMN_ID_EXTERNAL, catStatus.getIdExternal());
		cvs.put(COLUMN_STATUS, catStatus.getStatus());

		return cvs;
	}

	
	
	@Override
	public String getName() 
	{
		return NAME;
	}

	@Override
	public ArrayList<String> getColumns()
	{
		return COLUMNS;
	}

	@Override
	public Object getObject(Cursor c) 
	{
		Status object = null;
		
		if(c!=null)
			object =  new Status(c.getInt(0), c.getInt(1), c.getString(2));
		
		return object;
	}

}
