/*
 * Maps Sync records to and from the synchronizations table, where each row holds a user id, ids of
 * a work, physical progress entry, picture and geolocation, and a date string. insertSync builds a
 * selection that names the most specific item referenced and passes it with the values to
 * DataBase.insert.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnorel.pojos.Sync;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableSynchronizations extends TableBase {

	private final String NAME = "synchronizations";

	private final String COLUMN_ID_USER = "id_user";
	private final String COLUMN_ID_PUBLIC_WORK = "id_public_work";
	private final String COLUMN_ID_PHYSICAL_PROGRESS = "id_physical_progress";
	private final String COLUMN_ID_PICTURE = "id_picture";
	private final String COLUMN_ID_GEOLOCATION = "id_geolocation";
	private final String COLUMN_DATE = "date";

	/**
	 * The getters return these same fields, so mixing getter calls and constants gives the same
	 * names; the order matches the indices read in getObject.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		
		private static final long serialVersionUID = 1L;

		{
			add("_id");
			add(getColumnIdUser());
			add(getColumnIdPublicWork());
			add(getColumnIdPhysicalProgress());
			add(getColumnIdPicture());
			add(COLUMN_ID_GEOLOCATION);
			add(COLUMN_DATE);
		}

	};

	public TableSynchronizations(User user) {
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object, boolean hasId) {
		Sync sync = (Sync) object;
		ContentValues selectedValues = new ContentValues();

		if (hasId) {
			selectedValues.put("_id", sync.getId());
		}

		selectedValues.put(getColumnIdUser(), sync.getIdUser());
		selectedValues.put(getColumnIdPublicWork(), sync.getIdPublicWork());
		selectedValues.put(getColumnIdPhysicalProgress(), sync.getIdPhysicalProgress());
		selectedValues.put(getColumnIdPicture(), sync.getIdPicture());
		selectedValues.put(COLUMN_ID_GEOLOCATION, sync.getIdGeolocation());
		selectedValues.put(COLUMN_DATE, sync.getDate());

		return selectedValues;
	}

	public Long insertSync(DataBase dataBase, SQLiteDatabase myDataBase,
			Sync sync) {
		String selection = "";

		// A zero id means no reference, so the most specific nonzero id decides: picture 7 gives
		// id_picture=7, while progress 5 with no picture gives id_physical_progress=5 AND
		// id_picture=0 AND id_geolocation=0, which leaves out rows for that entry's pictures or
		// geolocations. If the picture, progress and work ids are all 0, the selection stays
		// empty.
		if (sync.getIdPicture() > 0) {
			selection = getColumnIdPicture() + "=" + sync.getIdPicture();
		} else if (sync.getIdPhysicalProgress() > 0) {
			selection = getColumnIdPhysicalProgress() + "="
					+ sync.getIdPhysicalProgress() + " AND "
					+ getColumnIdPicture() + "=0 AND " + COLUMN_ID_GEOLOCATION
					+ "=0";
		} else if (sync.getIdPublicWork() > 0) {
			selection = getColumnIdPublicWork() + "=" + sync.getIdPublicWork()
					+ " AND " + getColumnIdPhysicalProgress() + "=0 AND "
					+ getColumnIdPicture() + "=0 AND " + COLUMN_ID_GEOLOCATION
					+ "=0";
		}

		// hasId is false, so the values never carry _id.
		return dataBase.insert(this, myDataBase, getContentValues(sync, false),
				true, selection);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public ArrayList<String> getColumns() {
		return COLUMNS;
	}

	public String getColumnIdPublicWork() {
		return COLUMN_ID_PUBLIC_WORK;
	}

	public String getColumnIdUser() {
		return COLUMN_ID_USER;
	}

	public String getColumnIdPhysicalProgress() {
		return COLUMN_ID_PHYSICAL_PROGRESS;
	}

	public String getColumnIdPicture() {
		return COLUMN_ID_PICTURE;
	}

	@Override
	public Object getObject(Cursor cursor) {
		// The six id columns are read as ints and the date as a string, in COLUMNS order; a null
		// cursor gives null.
		if (cursor != null) {
			return new Sync(
					cursor.getInt(0),
					cursor.getInt(1),
					cursor.getInt(2),
					cursor.getInt(3),
					cursor.getInt(4),
					cursor.getInt(5),
					cursor.getString(6));
		} else {
			return null;
		}
	}

}
