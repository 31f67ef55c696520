/*
 * Describes the addresses table for DataBase's generic helpers. getContentValues turns an Address
 * into column values by name, while getObject rebuilds an Address from a cursor by position,
 * relying on the order of COLUMNS.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Address;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableAddresses extends TableBase
{
	private final String NAME="addresses";
	private final String COLUMN_ID_CONTRACTOR="id_contractor";
	private final String COLUMN_STREET="street";
	private final String COLUMN_COLONIA="colonia";
	private final String COLUMN_ZIP="zip";
	private final String COLUMN_STATE="state";

	
	/**
	 * This order fixes the SELECT list built by DataBase.getRows, so it must match getObject's
	 * indexes 0 to 5. serialVersionUID is present because the anonymous ArrayList subclass is
	 * Serializable.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;
		{
			add(COLUMN_ID);
			add(getColumnIdContractor());
			add(COLUMN_STREET);
			add(COLUMN_COLONIA);
			add(COLUMN_ZIP);
			add(COLUMN_STATE);
		}
			};
	
	
	public TableAddresses(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded) 
	{
		ContentValues cvs = new ContentValues();
		Address address = (Address) object;	
		
		// _id is put only when requested, so callers can leave the key out of the values.
		if(isIdIncluded)
			cvs.put(COLUMN_ID, address.getId());
		
		cvs.put(getColumnIdContractor(), address.getIdContractor());
		cvs.put(COLUMN_STREET, address.getStreet());
		cvs.put(COLUMN_COLONIA, address.getColonia());
		cvs.put(COLUMN_ZIP, address.getZip());
		cvs.put(COLUMN_STATE, address.getState());
		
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
	
	public String getColumnIdContractor() 
	{
		return COLUMN_ID_CONTRACTOR;
	}
	
	@Override
	public Object getObject(Cursor c) 
	{
		// Returns null for a null cursor; the zip at index 4 is read as an int.
		Address object = null;
		
		if(c!=null)
			object = new Address(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5));
		
		return object;
	}

}
