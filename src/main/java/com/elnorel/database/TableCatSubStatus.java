/*
 * Describes the cat_sub_status table, which DataBase.insertSubStatusCat seeds. Values go in by
 * column name, and SubStatus objects come back from the cursor positions set by COLUMNS.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.SubStatus;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableCatSubStatus extends TableBase
{
	private final String NAME="cat_sub_status";
	private final String COLUMN_ID_EXTERNAL="id_external";
	private final String COLUMN_SUB_STATUS="sub_status";

	
	/**
	 * The order _id, id_external, sub_status fixes the SELECT columns and matches getObject's
	 * indexes 0 to 2.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;

		{
			add(COLUMN_ID);
			add(getColumnIdExternal());
			add(COLUMN_SUB_STATUS);
			
		}
			};
	
	
	public TableCatSubStatus(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded) 
	{
		SubStatus catSubStat = (SubStatus) object;
		ContentValues cvs = new ContentValues();
		
		if(isIdIncluded)
			cvs.put(COLUMN_ID, catSubStat.getId());
		
		cvs.put(getColumnIdExternal(), catSubStat.getIdExternal());
		cvs.put(COLUMN_SUB_STATUS, catSubStat.getSubStatus());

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
	
	/**
	 * DataBase builds its "id_external=N" upsert condition from this name, so seeded rows are
	 * matched by external id rather than by _id.
	 */
	public String getColumnIdExternal() 
	{
		return COLUMN_ID_EXTERNAL;
	}

	@Override
	public Object getObject(Cursor c) 
	{
		// A null cursor yields null.
		SubStatus object = null;
		
		if(c!=null)
			object =  new SubStatus(c.getInt(0), c.getInt(1), c.getString(2));
		
		return object;
	}

}
