/*
 * Records one progress entry for a public work: an external id, a date string, an integer progress
 * value, observation text and a readOnly flag held as an int. getDate fills an empty date on first
 * read, and getClone builds a copy through the getters. isEquivalent compares two entries field by
 * field, using Tools for the dates.
 */
package com.elnorel.pojos;

import android.content.Context;

import com.elnorel.utils.Tools;

import java.sql.Timestamp;
import java.util.Date;

public class PhysicalProgress extends Pojo {

	private static final long serialVersionUID = 1L;

	private long idExternal;
	private long idPublicWork;
	private String date;
	private int progress;
	private String observations;
	private int readOnly;

	public PhysicalProgress(long _id, long idExternal, long idPublicWork, String date, int progress,
			String observations, int readOnly) {
		super();
		this._id = _id;
		this.idExternal = idExternal;
		this.idPublicWork = idPublicWork;
		this.date = date;
		this.progress = progress;
		this.observations = observations;
		this.readOnly = readOnly;
	}

	public long getIdExternal() {
		return idExternal;
	}

	public void setIdExternal(long idExternal) {
		this.idExternal = idExternal;
	}

	public long getIdPublicWork() {
		return idPublicWork;
	}

	public void setIdPublicWork(long idPublicWork) {
		this.idPublicWork = idPublicWork;
	}

	/* An empty date is replaced by the current timestamp */
	public String getDate() {
		// date must be non-null here, or isEmpty throws. The filled value is written back to the
		// field, so later reads and clones keep that same moment, in Timestamp.toString's
		// yyyy-mm-dd hh:mm:ss.fffffffff form.
		if(this.date.isEmpty()){
			Date date = new Date();
			this.date =  new Timestamp(date.getTime()).toString();
		}
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getObservations() {
		return observations;
	}

	public void setObservations(String observations) {
		this.observations = observations;
	}

	public int getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(int readOnly) {
		this.readOnly = readOnly;
	}
	
	@Override
	public String toString() {
		return "PhysicalProgress [_id=" + _id + ", idExternal=" + idExternal + ", idPublicWork=" + idPublicWork
				+ ", date=" + date + ", progress=" + progress + ", observations=" + observations + ", readOnly="
				+ readOnly + "]";
	}
	
	public PhysicalProgress getClone(){
		// The copy goes through getDate, so cloning an entry with an empty date also fills this
		// object's date before copying. Both objects share the same String instances, which works
		// because String cannot change.
		return new PhysicalProgress(this.getId(), this.getIdExternal(),
				this.getIdPublicWork(), this.getDate(), this.getProgress(), this.getObservations(),
				this.getReadOnly());
	}
	
	public boolean isEquivalent(Context context, PhysicalProgress toCompare){
		
		// A new Tools is built from the given Context on each call.
		Tools tools = new Tools(context);//Utilities
		// Dates are checked first, through Tools rather than equals, and both getDate calls may
		// fill an empty date with the current time as a side effect.
		if(!tools.compareDates(toCompare.getDate(), this.getDate())){
			return false;
		}
		if(toCompare.getId() != this.getId()){
			return false;
		}
		if(toCompare.getIdPublicWork() != this.getIdPublicWork()){
			return false;
		}		
		// toCompare's observations must be non-null, or equals throws.
		if(!toCompare.getObservations().equals(this.getObservations())){
			return false;
		}
		if(toCompare.getProgress() != this.getProgress()){
			return false;
		}
		if(toCompare.getReadOnly() != this.getReadOnly()){
			return false;
		}
				
		// idExternal is never compared, so two entries that differ only there count as equivalent.
		return true;
	}

}
