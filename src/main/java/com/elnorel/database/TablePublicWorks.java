/*
 * Maps public works between PublicWork objects and the public_works SQLite table, and deletes
 * whole works together with their dependent rows and image files. getContentValues turns a
 * PublicWork into column values for writing, and getObject builds one back from a cursor row by
 * column index. DeleteFullPublicWork runs on a background thread and deletes everything for each
 * work inside one transaction: contractor phones, addresses and contractor, then schedules,
 * geolocations, synchronizations, physical progress rows with their pictures, and last the work
 * row. When it finishes, it either closes its own progress dialog or passes the id list on to
 * DownloadPublicWork, starting at position 0.
 */
package com.elnorel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.dialogs.ProgressDialog;
import com.elnorel.pojos.PhysicalProgress;
import com.elnorel.pojos.Picture;
import com.elnorel.pojos.PublicWork;
import com.elnorel.pojos.User;
import com.elnorel.publicworks.MainActivity;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Tools;
import com.elnorel.webservices.DownloadPublicWork;

import java.io.File;
import java.util.ArrayList;

public class TablePublicWorks extends TableBase {

	private final String NAME = "public_works";

	/**
	 * Public so other code can build selections against these two columns; the other columns are
	 * private and reached through getters or not at all.
	 */
	public final String COLUMN_ID_SUPERVISOR = "id_supervisor";
	public final String COLUMN_ID_DIRECTOR = "id_director";
	
	private final String COLUMN_ID_CONTRACTOR = "id_contractor";
	private final String COLUMN_CONTRACT = "contract";
	private final String COLUMN_ID_STATUS = "id_status";
	private final String COLUMN_ID_SUB_STATUS = "id_sub_status";
	private final String COLUMN_WORK = "work";
	private final String COLUMN_WORK_ORDER = "work_order";
	private final String COLUMN_SIPRO = "sipro";
	private final String COLUMN_NORMATIVITY = "normativity";
	private final String COLUMN_LOCALITY = "locality";
	private final String COLUMN_TOWN = "town";
	private final String COLUMN_DIRECTOR = "director";
	private final String COLUMN_SUPERVISOR = "supervisor";
	private final String COLUMN_MANAGEMENT = "management";
	private final String COLUMN_LIST_STATUS = "list_status";
	private final String COLUMN_PHYSICAL_PROGRESS = "physical_progress";
	private final String COLUMN_FINANCIAL_PROGRESS = "financial_progress";
	private final String COLUMN_DOCUMENTAL_PROGRESS = "documental_progress";
	private final String COLUMN_LAST_PHYSICAL_PROGRESS = "last_physical_progress";
	
	/**
	 * Column names in table order with _id first, filled by an instance initializer of an
	 * anonymous ArrayList subclass, which declares serialVersionUID because ArrayList is
	 * Serializable.
	 */
	private final ArrayList<String> COLUMNS = new ArrayList<String>() {
		
		private static final long serialVersionUID = 1L;

		{
			add("_id");
			add(COLUMN_ID_SUPERVISOR);
			add(COLUMN_ID_DIRECTOR);
			add(COLUMN_ID_CONTRACTOR);
			add(COLUMN_CONTRACT);
			add(COLUMN_ID_STATUS);
			add(getColumnIdSubStatus());
			add(COLUMN_WORK);
			add(COLUMN_WORK_ORDER);
			add(COLUMN_SIPRO);
			add(COLUMN_NORMATIVITY);
			add(COLUMN_LOCALITY);
			add(COLUMN_TOWN);
			add(COLUMN_DIRECTOR);
			add(COLUMN_SUPERVISOR);
			add(COLUMN_MANAGEMENT);
			add(COLUMN_LIST_STATUS);
			add(COLUMN_PHYSICAL_PROGRESS);
			add(COLUMN_FINANCIAL_PROGRESS);
			add(COLUMN_DOCUMENTAL_PROGRESS);
			add(COLUMN_LAST_PHYSICAL_PROGRESS);
		}

	};
	
	public TablePublicWorks(User user) {
		super(user);
	}
	
	@Override
	public ContentValues getContentValues(Object object, boolean hasId) {
		PublicWork publicWork = (PublicWork)object;
		ContentValues selectedValues = new ContentValues();
		
		// _id is written only when hasId is true, so callers can leave the id out of the values.
		if (hasId) {
			selectedValues.put("_id", publicWork.getId());
		}

		selectedValues.put(COLUMN_ID_SUPERVISOR, publicWork.getIdSupervisor());
		selectedValues.put(COLUMN_ID_DIRECTOR, publicWork.getIdDirector());
		selectedValues.put(COLUMN_ID_CONTRACTOR, publicWork.getIdContractor());
		selectedValues.put(COLUMN_CONTRACT, publicWork.getContract());
		selectedValues.put(COLUMN_ID_STATUS, publicWork.getIdStatus());
		selectedValues.put(getColumnIdSubStatus(), publicWork.getIdSubstatus());
		selectedValues.put(COLUMN_WORK, publicWork.getWork());
		selectedValues.put(COLUMN_WORK_ORDER, publicWork.getWorkOrder());
		selectedValues.put(COLUMN_SIPRO, publicWork.getSipro());
		selectedValues.put(COLUMN_NORMATIVITY, publicWork.getNormativity());
		selectedValues.put(COLUMN_LOCALITY, publicWork.getLocality());
		selectedValues.put(COLUMN_TOWN, publicWork.getTown());
		selectedValues.put(COLUMN_DIRECTOR, publicWork.getDirector());
		selectedValues.put(COLUMN_SUPERVISOR, publicWork.getSupervisor());
		selectedValues.put(COLUMN_MANAGEMENT, publicWork.getManagment());
		selectedValues.put(COLUMN_LIST_STATUS, publicWork.getListStatus());
		selectedValues.put(COLUMN_PHYSICAL_PROGRESS, publicWork.getPhProgress());
		selectedValues.put(COLUMN_FINANCIAL_PROGRESS, publicWork.getFinancialProgress());
		selectedValues.put(COLUMN_DOCUMENTAL_PROGRESS, publicWork.getDocumentalProgress());
		selectedValues.put(COLUMN_LAST_PHYSICAL_PROGRESS, publicWork.getLastPhProgress());
		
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

	public String getColumnIdSubStatus() {
		return COLUMN_ID_SUB_STATUS;
	}

	public String getColumnPhysicalProgress() {
		return COLUMN_PHYSICAL_PROGRESS;
	}
	
	public String getColumnLastPhysicalProgress() {
		return COLUMN_LAST_PHYSICAL_PROGRESS;
	}
	
	@Override
	public Object getObject(Cursor cursor) {
		// Values are read by index, not by name, so the cursor's column order decides which
		// constructor argument gets which value; a null cursor yields null instead of a
		// PublicWork.
		if (cursor != null) {
			return new PublicWork(
				cursor.getInt(0),
				cursor.getInt(1),
				cursor.getInt(2),
				cursor.getInt(3),
				cursor.getString(4),
				cursor.getString(5),
				cursor.getInt(6),
				cursor.getString(7),
				cursor.getString(8),
				cursor.getString(9),
				cursor.getString(10),
				cursor.getString(11),
				cursor.getString(12),
				cursor.getString(14),
				cursor.getString(13),
				cursor.getString(15),
				cursor.getInt(16),
				cursor.getInt(17),
				cursor.getInt(18),
				cursor.getInt(19),
				cursor.getInt(20));
		} else {
			return null;
		}
	}
	
	/**
	 * Background task that deletes a list of works and all their dependent rows, reporting percent
	 * progress to a dialog and to the shared Notification. Deletion goes on only while the static
	 * Notification.downloading flag stays true, so clearing that flag stops the loops between
	 * works, progress rows or pictures.
	 */
	public class DeleteFullPublicWork extends AsyncTask<Void, Integer, Integer> {
		
		private ArrayList<Object> deletePublicWorks;
		/**
		 * Decides both whether a dialog is built and which branch onPostExecute takes.
		 */
		private boolean showDialog = false;
		private ProgressDialog dialog, dialogAux;
		private Context context;
		private DataBase dataBase;
		private Tools tools;
		private ArrayList<Long> ids;
		private User user;
		private Notification mNotification;
		
		public DeleteFullPublicWork(Context context, 
										DataBase dataBase, 
										ArrayList<Object> deletePublicWorks,
										boolean showDialog,
										ProgressDialog dialogAux,
										ArrayList<Long> ids,
										User user,
										Notification mNotification) {
			tools = new Tools(context);
			tools.Log("V", TAG, "DeleteFullPublicWork", "Created");
			
			this.context = context;
			this.dataBase = dataBase;
			this.deletePublicWorks = deletePublicWorks;
			this.showDialog = showDialog;
			this.dialogAux = dialogAux;
			this.ids = ids;
			this.user = user;
			this.mNotification = mNotification;
		}

		@Override
		protected void onPreExecute() {
			tools.Log("V", TAG, "onPreExecute", "started");
			if (showDialog) {
				// The screen is locked while the dialog is up; the dialog is only created here, so
				// when showDialog is false it stays null.
				tools.requestLockScreen(true);
				dialog = new ProgressDialog(context, context.getResources().getString(R.string.work_public_deleting), R.drawable.animation_generic, true);
				dialog.show();
			}
		}
		
		@Override
		protected Integer doInBackground(Void... arg0) {
			tools.Log("V", TAG, "doInBackground", "started");
			int rowsAffected = 0, 
				deletedWorks = 0;
			
			// An empty list skips the database entirely and returns 0.
			if (!deletePublicWorks.isEmpty()) {
				SQLiteDatabase myDataBase = dataBase.getWritableDatabase();
				// All deletes share one transaction, which commits only if
				// setTransactionSuccessful is reached, so an early return or an SQLiteException
				// rolls back every delete made so far.
				myDataBase.beginTransaction();
				TablePhysicalProgress tPhysicalProgress = new TablePhysicalProgress(user);
				TablePictures tPictures = new TablePictures(user);
				
				ArrayList<Object> lstPhysicalProgressRelated,
								  picturesLst;
				
				try {
					for (Object objectPublicWork : deletePublicWorks) {
						if (Notification.downloading) {
							PublicWork publicWork = (PublicWork)objectPublicWork;
							
							// Phones and addresses are deleted before the contractor row they
							// point to; each selection is built by concatenating the numeric id
							// into the where clause.
							rowsAffected += myDataBase.delete(new TablePhones(user).getName(), new TablePhones(user).getColumnIdContractor() + " = " + publicWork.getIdContractor(), null);
							rowsAffected += myDataBase.delete(new TableAddresses(user).getName(), new TableAddresses(user).getColumnIdContractor() + " = " + publicWork.getIdContractor(), null);
							rowsAffected += myDataBase.delete(new TableContractors(user).getName(), "_id = " + publicWork.getIdContractor(), null);
							rowsAffected += myDataBase.delete(new TableSchedules(user).getName(), new TableSchedules(user).getColumnIdPublicWork() + " = " + publicWork.getId(), null);
							rowsAffected += myDataBase.delete(new TableGeolocations(user).getName(), new TableGeolocations(user).getColumnIdPublicWork() + " = " + publicWork.getId(), null);
							
							rowsAffected += myDataBase.delete(new TableSynchronizations(user).getName(), new TableSynchronizations(user).getColumnIdPublicWork() + " = " + publicWork.getId(), null);
							
							// Progress rows are read before they are deleted because each one's id
							// is needed to find and remove its pictures.
							lstPhysicalProgressRelated = dataBase.getRows(myDataBase, tPhysicalProgress, tPhysicalProgress.getColumnIdPublicWork() + " = " + publicWork.getId(), 0, "");
							
							for (Object physicalProgress : lstPhysicalProgressRelated) {
								if (Notification.downloading) {
									// Returning null here leaves the transaction uncommitted so
									// endTransaction rolls it back; AsyncTask then calls
									// onCancelled instead of onPostExecute.
									if (isCancelled()) {
										tools.closeDialog(dialog);
										return null;
									}
									
									// Picture rows are loaded before their delete so their codes
									// are still at hand for removing the image files afterwards.
									picturesLst = dataBase.getRows(myDataBase, tPictures, tPictures.getColumnIdPhysicalProgress() + " = " + ((PhysicalProgress)physicalProgress).getId(), 0, null);
									
									rowsAffected += myDataBase.delete(tPictures.getName(), tPictures.getColumnIdPhysicalProgress() + " = " + ((PhysicalProgress)physicalProgress).getId(), null);
									if (!picturesLst.isEmpty()) {
										for (Object ob : picturesLst) {
											if (Notification.downloading) {
												//Eliminando la imagen del dispositivo
												try {
													// A file that exists but cannot be deleted, or a
													// CantWriteException, aborts the whole task with
													// null and rolls back the transaction; a file that
													// does not exist is skipped.
													if (new File(tools.getRealImagesPath() + ((Picture)ob).getCode()).exists() && !tools.deleteImage(tools.getRealImagesPath(), ((Picture)ob).getCode())) {
														tools.closeDialog(dialog);
														return null;
													}
												} catch (Tools.CantWriteException e) {
													tools.closeDialog(dialog);
													return null;
												}
											} else {
												break;
											}
										}
									}
									// Each progress row is removed only after its pictures, and
									// the work row only after all of its progress rows.
									rowsAffected += myDataBase.delete(tPhysicalProgress.getName(), "_id = " + ((PhysicalProgress)physicalProgress).getId(), null);
								} else {
									break;
								}
							}
							
							rowsAffected += myDataBase.delete(NAME, "_id = " + publicWork.getId(), null);

							deletedWorks++;
							// Percent of works done in integer arithmetic: with 3 works it
							// publishes 1*100/3 = 33 after the first and 100 after the last.
							publishProgress(deletedWorks * 100 / deletePublicWorks.size());
						} else {
							// A cleared downloading flag stops the loop but still reaches
							// setTransactionSuccessful, so works already processed stay deleted.
							break;
						}
					}
					
					myDataBase.setTransactionSuccessful();
				} catch (SQLiteException e) {
					// The error is only logged; the transaction is not marked successful, so
					// endTransaction rolls it back, and the count gathered so far is still
					// returned.
					tools.Log("E", TAG, "doInBackground", e.getMessage());
				} finally {
					myDataBase.endTransaction();
					myDataBase.close();
				}
			}

			return rowsAffected;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// The dialog exists only when showDialog is set. The notification is updated either way.
			if (showDialog) {
				dialog.setProgress(values[0]);
			}
			mNotification.publishProgress(Notification.ID_NOTIFICATION_PUBLIC_WORKS, values[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			tools.Log("V", TAG, "onPostExecute", "started");
			if (showDialog) {
				// MainActivity.isLogin is cleared on each path that ends the flow here rather than
				// handing over to DownloadPublicWork.
				MainActivity.isLogin = false;
				tools.closeDialog(dialog);
	
				// null comes from an aborted image deletion; 0 or less means no row was removed.
				if (result == null || result <= 0) {
					tools.Log("E", TAG, "onPostExecute", "No se pudo eliminar la obra, de la base de datos.");
				}
			} else {
				// Without a dialog the deletion is one step of a download run: the ids are copied
				// into a new list and DownloadPublicWork starts at position 0 with the caller's
				// dialog and notification, unless downloading was cancelled meanwhile, in which
				// case the dialog, a toast and the notification close the run here.
				int position = 0;
				ArrayList<Long> idsAux = new ArrayList<Long>();
				for (Long idObra : ids) {
					idsAux.add(idObra);
				}
				
				if (Notification.downloading) {
					new DownloadPublicWork(context, tools, user, idsAux, position, dialogAux, mNotification).execute();
				} else {
					MainActivity.isLogin = false;
					tools.closeDialog(dialogAux);
					tools.toastJabi(context, context.getResources().getString(R.string.downloading_cancel), Toast.LENGTH_LONG, Gravity.BOTTOM, 3);
					mNotification.close(Notification.ID_NOTIFICATION_PUBLIC_WORKS);
				}
			}
		}

		/**
		 * Log tag used by every tools.Log call in this task.
		 */
		private final String TAG = "DeleteFullPublicWork";
	}

}
