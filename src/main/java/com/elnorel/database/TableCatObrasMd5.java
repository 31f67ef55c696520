/*
 * Describes the cat_obras_md5 table. It maps an Md5 object to column values by name and rebuilds
 * one from a cursor row by position.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Md5;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableCatObrasMd5  extends TableBase
{
	private final String NAME="cat_obras_md5";
	public final String COLUMN_IDOBRA="idObra";
	public final String COLUMN_MD5="md5";

	
	/**
	 * The order _id, idObra, md5 becomes the SELECT order in DataBase.getRows and matches
	 * getObject's indexes 0, 1 and 2.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;

		{
			add(COLUMN_ID);
			add(COLUMN_IDOBRA);
			add(COLUMN_MD5);
			
		}
			};
	
	
	public TableCatObrasMd5(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded) 
	{
		Md5 md5 = (Md5) object;
		ContentValues cvs = new ContentValues();
	
		if(isIdIncluded)
			cvs.put(COLUMN_ID, md5.getId());
		
		cvs.put(getColumnidObra(), md5.getIdObra());
		cvs.put(getColumnMd5(), md5.getMd5());
		
		return cvs;
	}

	
	
	@Override
	public String getName() 
	{
		return NAME;
	}

	public String getColumnidObra() 
	{
		return COLUMN_IDOBRA;
	}
	
	public String getColumnMd5() 
	{
		return COLUMN_MD5;
	}
	
	@Override
	public ArrayList<String> getColumns()
	{
		return COLUMNS;
	}

	@Override
	public Object getObject(Cursor c) 
	{
		// A null cursor gives null instead of an Md5.
		Md5 md5 = null;
		
		if(c!=null)
			md5 =  new Md5(c.getInt(0), c.getInt(1),c.getString(2));
		
		return md5;
	}
}
