/*
 * Describes the contractors table. getContentValues copies a Contractor's four text fields, and
 * _id when requested, into values keyed by column name. getObject rebuilds a Contractor from a
 * cursor row whose column order comes from COLUMNS.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Contractor;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableContractors extends TableBase
{
	private final String NAME="contractors";
	private final String COLUMN_CORPORATE_NAME="corporate_name";
	private final String COLUMN_LEGAL_REPRESENTATIVE="legal_representative";
	private final String COLUMN_RFC="rfc";
	private final String COLUMN_SIOP_REGISTRY="siop_registry";

	
	/**
	 * getObject reads index 0 as an int _id and indexes 1 to 4 as strings, so this order cannot
	 * change without changing getObject too.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;

		{
			add(COLUMN_ID);
			add(COLUMN_CORPORATE_NAME);
			add(COLUMN_LEGAL_REPRESENTATIVE);
			add(COLUMN_RFC);
			add(COLUMN_SIOP_REGISTRY);
		}
			};
	
	
	public TableContractors(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded)
	{
		ContentValues cvs = new ContentValues();
		Contractor contractor = (Contractor) object;	
		
		// Leaving out _id suits updates, where DataBase.insert identifies the row through its own
		// "_id=" condition.
		if(isIdIncluded)
			cvs.put(COLUMN_ID, contractor.getId());
		
		cvs.put(COLUMN_CORPORATE_NAME, contractor.getCorporateName());
		cvs.put(COLUMN_LEGAL_REPRESENTATIVE, contractor.getLegalRepresentative());
		cvs.put(COLUMN_RFC, contractor.getRfc());
		cvs.put(COLUMN_SIOP_REGISTRY, contractor.getSiopRegistry());
		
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
		Contractor object = null;
		
		if(c!=null)
		{
			object =  new Contractor(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
		}
		return object;
	}

}
