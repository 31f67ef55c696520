/*
 * Describes the geolocations_aux table. It has the same six columns as TableGeolocations and maps
 * to and from the same Geolocation type, so rows read from either table come back as the same kind
 * of object. Values are written by column name and read back by position in COLUMNS order.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Geolocation;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableGeolocationsAux extends TableBase
{
	private final String NAME="geolocations_aux";
	private final String COLUMN_ID_PUBLIC_WORK="id_public_work";
	private final String COLUMN_ID_PICTURE="id_picture";
	private final String COLUMN_LATITUDE="latitude";
	private final String COLUMN_LONGITUDE="longitude";
	private final String COLUMN_IMAGE_CODE="image_code";

	
	/**
	 * The SELECT list follows this order and getObject relies on it: ints at 0 to 2, doubles at 3
	 * and 4, and a string at 5.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;

		{
			add(COLUMN_ID);
			add(COLUMN_ID_PUBLIC_WORK);
			add(getColumnIdPicture());
			add(COLUMN_LATITUDE);
			add(COLUMN_LONGITUDE);
			add(COLUMN_IMAGE_CODE);
		}
			};
	
	
	public TableGeolocationsAux(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded) 
	{
		Geolocation geolocation = (Geolocation) object;
		ContentValues cvs = new ContentValues();
		
		// _id is written only when the caller asks for it.
		if(isIdIncluded)
			cvs.put(COLUMN_ID, geolocation.getId());
		
		cvs.put(COLUMN_ID_PUBLIC_WORK, geolocation.getIdPublicWork());
		cvs.put(getColumnIdPicture(), geolocation.getIdPicture());
		cvs.put(COLUMN_LATITUDE, geolocation.getLatitude());
		cvs.put(COLUMN_LONGITUDE, geolocation.getLongitude());
		cvs.put(COLUMN_IMAGE_CODE, geolocation.getImageCode());
		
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
	
	public String getColumnIdPicture() 
	{
		return COLUMN_ID_PICTURE;
	}
	

	
	@Override
	public Object getObject(Cursor c) 
	{
		// A null cursor gives null.
		Geolocation geolocation = null;
		
		if(c!=null)
		{
			geolocation = new Geolocation(c.getInt(0), c.getInt(1), c.getInt(2), c.getDouble(3), c.getDouble(4), c.getString(5));
		}
		return geolocation;
	}

}
