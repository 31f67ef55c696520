/*
 * Describes the geolocations table, which stores a Geolocation's public-work id, picture id,
 * latitude, longitude and image code. getContentValues writes these values by column name, and
 * getObject rebuilds a Geolocation from a cursor row read by position in COLUMNS order. The
 * id_public_work and id_picture names are exposed through getters so callers can build conditions
 * on them.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Geolocation;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableGeolocations extends TableBase
{
	private final String NAME="geolocations";
	private final String COLUMN_ID_PUBLIC_WORK="id_public_work";
	private final String COLUMN_ID_PICTURE="id_picture";
	private final String COLUMN_LATITUDE="latitude";
	private final String COLUMN_LONGITUDE="longitude";
	private final String COLUMN_IMAGE_CODE="image_code";

	
	/**
	 * getObject reads indexes 0 to 2 as ints, 3 and 4 as doubles and 5 as a string, matching this
	 * order.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>()
			{
		private static final long serialVersionUID = 1L;

		{
			add(COLUMN_ID);
			add(getColumnIdPublicWork());
			add(getColumnIdPicture());
			add(COLUMN_LATITUDE);
			add(COLUMN_LONGITUDE);
			add(COLUMN_IMAGE_CODE);
		}
			};
	
	
	public TableGeolocations(User user)
	{
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object,boolean isIdIncluded) 
	{
		Geolocation geolocation = (Geolocation) object;
		ContentValues cvs = new ContentValues();
		
		if(isIdIncluded)
			cvs.put(COLUMN_ID, geolocation.getId());
		
		cvs.put(getColumnIdPublicWork(), geolocation.getIdPublicWork());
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
	
	public String getColumnIdPublicWork() 
	{
		return COLUMN_ID_PUBLIC_WORK;
	}
	
	public String getColumnIdPicture() 
	{
		return COLUMN_ID_PICTURE;
	}
	
	@Override
	public Object getObject(Cursor c) 
	{
		Geolocation geolocation = null;
		
		if(c!=null)
		{
			// Null is returned when the cursor is null.
			geolocation = new Geolocation(c.getInt(0), c.getInt(1), c.getInt(2), c.getDouble(3), c.getDouble(4), c.getString(5));
		}
		return geolocation;
	}

}
