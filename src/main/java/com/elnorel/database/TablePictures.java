/*
 * Maps Picture records to and from the pictures table, where each picture belongs to one
 * physical_progress row and has an index, a code and a description. Beyond the usual mapping,
 * getIdsPicturesForPublicWork joins public works to their physical progress entries and then to
 * their pictures. That method uses the column-name getters of this class and of
 * TablePhysicalProgress, so renaming a column there changes the query here.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elnorel.pojos.Picture;
import com.elnorel.pojos.User;
import com.elnorel.utils.Tools;

import java.util.ArrayList;

public class TablePictures extends TableBase {
    private final String TAG = "TablePictures";
    private final String NAME = "pictures";
    private final String COLUMN_ID_PHYSICAL_PROGRESS = "id_physical_progress";
    private final String COLUMN_INDEX = "indx";
    private final String COLUMN_CODE = "code";
    private final String COLUMN_DESCRIPTION = "description";
    /**
     * The order here must match the positions getObject reads: _id, physical progress id, index,
     * code and description.
     */
    private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
            add("_id");
            add(getColumnIdPhysicalProgress());
            add(getColumnIndex());
            add(COLUMN_CODE);
            add(COLUMN_DESCRIPTION);
        }
    };
	
    public TablePictures(User user) {
		super(user);
	}

    @Override
    public ContentValues getContentValues(Object obj, boolean includedColumnId) {
        Picture pic = (Picture) obj;
        ContentValues contentValues = new ContentValues();
        
        if (includedColumnId)
            contentValues.put("_id", pic.getId());
        
        contentValues.put(getColumnIdPhysicalProgress(), pic.getIdPhysicalProgress());
        contentValues.put(getColumnIndex(), pic.getIndex());
        contentValues.put(COLUMN_CODE, pic.getCode());
        contentValues.put(COLUMN_DESCRIPTION, pic.getDescription());
        
        return contentValues;
    }
    

    /**
     * Returns an empty list when the database is null or the query throws SQLiteException. In the
     * second case the error message is logged through Tools.
     */
    public ArrayList<Integer> getIdsPicturesForPublicWork(Context context, SQLiteDatabase database, long idPublicWork) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        
        if (database != null) {
            TablePictures tPictures = new TablePictures(user);
            TablePhysicalProgress tPhysicalProgress = new TablePhysicalProgress(user);
            TablePublicWorks tPublicWorks = new TablePublicWorks(user);
            String tPics = tPictures.getName(); 
            String tPW = tPublicWorks.getName(); 
            String tPP = tPhysicalProgress.getName();
            // Follows the chain public_works._id = physical_progress.id_public_work, then
            // physical_progress._id = pictures.id_physical_progress. This collects the pictures of
            // every progress entry for the work.
            String query = "SELECT " + tPics + "." + "_id" + " FROM " + tPW + " INNER JOIN " + tPP + " ON " + tPW + "." + "_id" + " = " + tPP + "." + tPhysicalProgress.getColumnIdPublicWork() + " INNER JOIN " + tPics + " ON " + tPP + "." + "_id" + " = " + tPics + "." + tPictures.getColumnIdPhysicalProgress() + " ";
            query = query + "WHERE " + tPW + "." + "_id" + "=" + idPublicWork + " ";
            // The list is sorted only by indx. Pictures from different progress entries that share
            // an index value have no defined order among themselves.
            query = query + "ORDER BY " + tPics + "." + tPictures.getColumnIndex();
            
            try {
                Cursor cursor = database.rawQuery(query, null);

                // moveToFirst returns false for an empty result, so the do-while body runs only
                // when there is at least one row.
                if (cursor.moveToFirst()) {
                    do {
                        ids.add(cursor.getInt(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                
            }catch(SQLiteException e) {
                Tools tools = new Tools(context);
                tools.Log("E", TAG, "getIdsPicturesForPublicWork", e.getMessage());
            }
        }
        
        return ids;
    }
    
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ArrayList<String> getColumns() {
        return COLUMNS;
    }

    public String getColumnIdPhysicalProgress() {
        return COLUMN_ID_PHYSICAL_PROGRESS;
    }

    public String getColumnIndex() {
        return COLUMN_INDEX;
    }
    
    public String getColumnCode() {
        return COLUMN_CODE;
    }

    @Override
    public Object getObject(Cursor cursor) {
        Picture picture = null;

        // Reads position 0 as id, 1 as physical progress id, 2 as index, 3 as code and 4 as
        // description. It returns null when the cursor is null.
        if (cursor != null) {
            picture = new Picture(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4));
        }

        return picture;
    }
}
