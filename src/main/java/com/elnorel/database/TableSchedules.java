/*
 * Maps Schedule objects to and from the schedules table, one row per schedule linked to a public
 * work through id_public_work. getContentValues writes the five date fields as given, and
 * getObject reads them back by column index in the order of COLUMNS.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnorel.pojos.Schedule;
import com.elnorel.pojos.User;

import java.util.ArrayList;

public class TableSchedules extends TableBase {

	private final String NAME = "schedules";

	/**
	 * Link to a public work, exposed through getColumnIdPublicWork so that TablePublicWorks can
	 * select a work's schedules when deleting it.
	 */
	private final String COLUMN_ID_PUBLIC_WORK = "id_public_work";
	private final String COLUMN_DATE_BEGIN_CONTRACT = "date_begin_contract";
	private final String COLUMN_DATE_END_CONTRACT = "date_end_contract";
	private final String COLUMN_DATE_END = "date_end";
	private final String COLUMN_DATE_RESCHEDULED = "date_rescheduled";
	private final String COLUMN_DATE_RESCHEDULING = "date_rescheduling";

	private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		
		private static final long serialVersionUID = 1L;

		{
			add("_id");
			add(COLUMN_ID_PUBLIC_WORK);
			add(COLUMN_DATE_BEGIN_CONTRACT);
			add(COLUMN_DATE_END_CONTRACT);
			add(COLUMN_DATE_END);
			add(COLUMN_DATE_RESCHEDULED);
			add(COLUMN_DATE_RESCHEDULING);
		}

	};

	public TableSchedules(User user) {
		super(user);
	}

	@Override
	public ContentValues getContentValues(Object object, boolean hasId) {
		Schedule schedule = (Schedule) object;
		ContentValues selectedValues = new ContentValues();

		// _id is included only when hasId is true.
		if (hasId) {
			selectedValues.put("_id", schedule.getId());
		}

		selectedValues.put(COLUMN_ID_PUBLIC_WORK, schedule.getIdPublicWork());
		selectedValues.put(COLUMN_DATE_BEGIN_CONTRACT, schedule.getDateBeginContract());
		selectedValues.put(COLUMN_DATE_END_CONTRACT, schedule.getDateEndContract());
		selectedValues.put(COLUMN_DATE_END, schedule.getDateEnd());
		selectedValues.put(COLUMN_DATE_RESCHEDULED, schedule.getDateRescheduled());
		selectedValues.put(COLUMN_DATE_RESCHEDULING, schedule.getDateRescheduling());

		return selectedValues;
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

	@Override
	public Object getObject(Cursor cursor) {
		// Column 0 (_id) and column 1 (the work id) are read as ints, and the five dates as
		// strings, so their format is whatever was stored; a null cursor returns null.
		if (cursor != null) {
			return new Schedule(
					cursor.getInt(0),
					cursor.getInt(1),
					cursor.getString(2),
					cursor.getString(3),
					cursor.getString(4),
					cursor.getString(5),
					cursor.getString(6));
		} else {
			return null;
		}
	}

}
