/*
 * Defines what each table descriptor gives DataBase: a table name, an ordered column list, an
 * object-to-ContentValues mapping, a cursor-row-to-object mapping, and the shared "_id" key
 * column.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.User;

import java.util.ArrayList;

public abstract class TableBase
{
	public final String	COLUMN_ID="_id";
	protected User user;
	
	
	public TableBase(User user)
	{
		this.user=user;
	}

	public abstract String getName();
	
	public abstract ArrayList<String> getColumns();
	
	public abstract ContentValues getContentValues(Object object,boolean isIdIncluded);
	
	public abstract Object getObject(Cursor c);
	

}
