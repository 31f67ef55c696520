/*
 * Opens the app's SQLite database, builds its schema from a bundled SQL script on first creation,
 * and offers generic read, upsert and delete helpers. The helpers are driven by TableBase
 * descriptors that supply a table name, a column order and row mappers. Each helper takes an
 * optional SQLiteDatabase: when it is null the helper opens and closes its own connection,
 * otherwise it leaves the connection open for the caller's transaction. onCreate begins a
 * transaction that insertSubStatusCat ends, so the two must run as a pair.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnorel.pojos.Item;
import com.elnorel.pojos.Pojo;
import com.elnorel.pojos.ShortPublicWork;
import com.elnorel.pojos.SubStatus;
import com.elnorel.pojos.User;
import com.elnorel.utils.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper
{
	public final static String DB_NAME = "SecipDb.db";
	private User user;
	
	private static final String TAG="DataBase";
	private final String DB_FILE = "database.sql";
	private Context mContext;
	
	public DataBase(User user,Context context, SQLiteDatabase.CursorFactory factory, int version)
	{
		super (context,DB_NAME, factory, version);
		
		new Tools(context).Log("V",TAG, "DataBase", "Created");
		
		this.mContext=context;
		this.user=user;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		
		try{
			BufferedReader br = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DB_FILE)));
			
			String query = "";
			String readedLine = "";
			
			// This transaction stays open past the loop, and insertSubStatusCat commits or rolls
			// it back, so the schema and the seed rows land together or not at all.
			db.beginTransaction();
			
			while ((readedLine = br.readLine()) != null) 
			{
			    // Trimmed lines are joined with no separator until one ends in ';', so "CREATE
			    // TABLE t (" followed by "a INTEGER);" runs as "CREATE TABLE t (a INTEGER)". A
			    // failing statement is logged and skipped.
			    query += readedLine.trim();
			    if(query.endsWith(";")) 
			    { 
			        try
			        {
			        	db.execSQL(query.substring(0, query.length()-1)); 
			        	new Tools(mContext).Log("E",TAG,"Log", query.substring(0, query.length()-1));
			        }
			        catch(SQLiteException e)
			        {
			        	new Tools(mContext).Log("E",TAG, "onCreate", e.getMessage());
			        }
			        query = "";
			     }
			}
			br.close();
			
			this.insertSubStatusCat(db);
			
		}catch(IOException e)
		{
			new Tools(mContext).Log("E",TAG, "onCreate", e.getMessage());
		}
	}
	
	
	/**
	 * Upserts five fixed sub-statuses and marks the open transaction successful only if every
	 * insert returns an id of 1 or more. For example, a failure on the third row stops the loop
	 * with i at 2, not 5, so endTransaction rolls back the seeds and the schema alike.
	 */
	private void insertSubStatusCat(SQLiteDatabase db)
	{
		int i=0;
		ArrayList<SubStatus> catSubStatus = new ArrayList<SubStatus>();
		catSubStatus.add(new SubStatus(0, 10, "Por Iniciar"));
		catSubStatus.add(new SubStatus(0, 20, "En Proceso"));
		catSubStatus.add(new SubStatus(0, 30, "Suspendida"));
		catSubStatus.add(new SubStatus(0, 50, "Cancelada"));
		catSubStatus.add(new SubStatus(0, 120, "Terminada"));
		
		for(SubStatus subStat: catSubStatus)
		{	
			if(this.insert(
					new TableCatSubStatus(user), 
					db, 
					new TableCatSubStatus(user).getContentValues(subStat,false), 
					true, 
					new TableCatSubStatus(user).getColumnIdExternal()+"="+subStat.getIdExternal())<1L)
				break;
			i++;
		}
		
		if(i==catSubStatus.size()) 
		{
			new Tools(mContext).Log("D",TAG, "insertSubStatusCat", "InsertSubStatusCat Success");
			db.setTransactionSuccessful();
		}

		db.endTransaction();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	
	/**
	 * Returns the row's _id, or 0 if a SQLException is caught. The first row matching whereArgs
	 * decides the outcome: with no match a new row is inserted. With a match, isUnique overwrites
	 * that row with cvs; otherwise only its id is returned. A null or empty whereArgs matches the
	 * table's first row.
	 */
	public Long insert(TableBase table,SQLiteDatabase db, ContentValues cvs, boolean isUnique,String whereArgs)
	{
		boolean tokenTransactionDb = false;
		Long id=0L;
		
		//Check if database var is or not a null
		if(db==null)
			db = this.getWritableDatabase();
		else
			tokenTransactionDb = true;
		
		
		try
		{
			// db is already resolved at this point, so getRows gets a non-null connection and does
			// not close the one this method still needs.
			ArrayList<Object> results = this.getRows(db, table, whereArgs,1,"");
			
			if(isUnique)
			{	
				if(results.isEmpty())
					id = db.insert(table.getName(),null, cvs);
				else
				{
					id = ((Pojo) results.get(0)).getId();
					db.update(table.getName(), cvs, "_id="+id, null);
				}				
			}
			else
			{
				if(results.isEmpty())
					id = db.insert(table.getName(),null, cvs);
				else
				{
					if(results.get(0) instanceof Long)
						id = (Long) results.get(0);
					else
						id = ((Pojo) results.get(0)).getId();
				}
			}
			
		}catch(SQLException e)
		{
			new Tools(mContext).Log("E",TAG, "insert", e.getMessage());
		}
		finally
		{
			if(!tokenTransactionDb)
				db.close();
		}
		return id;
	}
	
	
	/**
	 * Returns the deleted count, or 0 on a caught SQLiteException. An empty whereArgs becomes
	 * null, which makes the platform delete every row of the table.
	 */
	public int delete(TableBase table,SQLiteDatabase db,String whereArgs)
	{
		boolean tokenTransactionDb = false;
		if(whereArgs.isEmpty())
			whereArgs=null;
		
		// This string is only logged; the delete itself goes through db.delete.
		String query="Deleting * FROM "+table.getName()+" WHERE "+whereArgs;
		
		int deleted=0;

		if(db==null)
			db = this.getWritableDatabase();
		else
			tokenTransactionDb = true;
		try
		{
			new Tools(mContext).Log("D",TAG, "delete", query);
			deleted= db.delete(table.getName(), whereArgs, null);
		}
		catch(SQLiteException e)
		{
			new Tools(mContext).Log("E",TAG, "delete", e.getMessage());
		}	
		finally 
		{	
			if(!tokenTransactionDb)
			{
				if(db.inTransaction())
					db.endTransaction();
				db.close();
			}
		}
		
		return deleted;
	}
	
	
	/**
	 * Selects columns in getColumns order so that each getObject can read cursor fields by
	 * position. A blank whereArgs or orderBy adds no clause, and a limit of 0 or less adds none.
	 * For example, "id_external=20" with limit 1 and an empty orderBy appends " WHERE
	 * id_external=20 LIMIT 1".
	 */
	public ArrayList<Object> getRows(SQLiteDatabase db,TableBase table,String whereArgs, int limit,String orderBy)
	{
		ArrayList<Object> rows = new ArrayList<Object>();
		String query = "SELECT " + new Tools(mContext).getStringJoined(table.getColumns(),",") + " FROM " + table.getName();
		
		boolean tokenTransactionDb = false;			
			
		if((whereArgs!=null) && (!whereArgs.trim().isEmpty()))
			query+= " WHERE "+whereArgs;

		if((orderBy!=null) && (!orderBy.trim().isEmpty()))
			query+= " ORDER BY "+orderBy;
		
		if(limit>0)
			query+=" LIMIT "+limit;
		
		if(db==null)
			db = this.getReadableDatabase();
		else
			tokenTransactionDb = true;
		
		try
		{		
			Cursor c = db.rawQuery(query, null);
				
		    if (c.moveToFirst())
		    {
		        do
		        {
		        	Object row = table.getObject(c);
		        	rows.add(row);
		        }while (c.moveToNext());
		    }	
		    c.close();
		}
		catch(SQLException e)
		{
			new Tools(mContext).Log("E",TAG, "getRows", e.getMessage());
		}
		finally 
		{	
			if(!tokenTransactionDb)
			{
				if(db.inTransaction())
					db.endTransaction();
				db.close();
			}
		}
		
		return rows;
	}
	
	
	
	
		
	/**
	 * Runs the caller's complete query. table.getObject must return ShortPublicWork, and the
	 * query's select list must match the positions it reads.
	 */
	public ArrayList<Item> getSpecificShPublicWorksJoinColumns(TableBase table, Context context,SQLiteDatabase db,Class<?> clase,String query) 
	{
		Tools tools = new Tools(context);
		ArrayList<Item> rows = new ArrayList<Item>();
		boolean tokenTransactionDb = false;
		
		tools.Log("V",TAG, "getSpecificShPublicWorksJoinColumns", "Starts");
		
		
		if(db==null)
			db = this.getReadableDatabase();
		else
			tokenTransactionDb = true;
		
		try
		{	
			Cursor c = db.rawQuery(query, null);
				
		    if (c.moveToFirst())
		    {
		        do
		        {
		    		ShortPublicWork shPubWork = (ShortPublicWork) table.getObject(c);
		        	rows.add(shPubWork);
		        }while (c.moveToNext());
		    }
		    c.close();
		    
		}
		catch(SQLException e)
		{
			tools.Log("E",TAG, "getJoin", e.getMessage());
		}
		finally 
		{	
			if(!tokenTransactionDb)
			{
				if(db.inTransaction())
					db.endTransaction();
				db.close();
			}
		}
		return rows;
	}
}
