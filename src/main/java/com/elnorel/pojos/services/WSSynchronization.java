/*
 * Models a sync request as a tree: a user id and token, then public works, each holding
 * physical-progress entries, each holding pictures. Text comes from walking the tree top down,
 * with each level joining its children's strings and putting commas between them. The long form
 * builds progress and picture entries with org.json, and the short form concatenates strings by
 * hand. The inner classes are not static, so each must be created through an enclosing
 * WSSynchronization instance.
 */
package com.elnorel.pojos.services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSSynchronization {	
	private long idUser;
	private ArrayList<ObjectToSync> objects;
	private String token;

	public long getIdUser() {
		return idUser;
	}
	public void setIdUser(long idUser) {
		this.idUser = idUser;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public ArrayList<ObjectToSync> getObjects() {
		return objects;
	}
	public void setObjects(ArrayList<ObjectToSync> objects) {
		this.objects = objects;
	}
	@Override
	public String toString() {
		// Adds a comma after every item except the last: with three objects the counter reaches 1
		// and 2, both below the size, so a comma follows each, then 3, which does not, giving
		// a,b,c. An empty list gives an empty string, and a null list throws NullPointerException
		// from the loop.
		String objects = "";
		int i = 0;
		for (ObjectToSync ob : this.getObjects()) {
			objects = objects + ob.toString();
			i++;
			if(i < this.getObjects().size()){
				objects += ",";
			}
		}
		// The result is a "Data" member with no enclosing braces, so the caller must place it
		// inside a JSON object; the id and the token are written as quoted strings.
		return "\"Data\": {\"idUser\": \""+ this.idUser + "\", " +
				"\"token\": \""+ this.token +"\", " +
				"\"object\": {" + objects + "}}";
	}
	
	

	/**
	 * One public work to sync; its progress list must be set before either string form is built,
	 * because both loop over it.
	 */
	public class ObjectToSync {
		private long idPublicWork;
		private long idSubStatus;
		private ArrayList<PPToSync> physicalProgressToSync;

		public long getIdPublicWork() {
			return idPublicWork;
		}

		public void setIdPublicWork(long idPublicWork) {
			this.idPublicWork = idPublicWork;
		}

		public long getIdSubStatus() {
			return idSubStatus;
		}

		public void setIdSubStatus(long idSubStatus) {
			this.idSubStatus = idSubStatus;
		}


		public ArrayList<PPToSync> getPhysicalProgressToSync() {
			return physicalProgressToSync;
		}

		public void setPhysicalProgressToSync(
				ArrayList<PPToSync> physicalProgressToSync) {
			this.physicalProgressToSync = physicalProgressToSync;
		}

		@Override
		public String toString() {

			String phPLst = "";
			int i = 0;
			for (PPToSync pp : this.getPhysicalProgressToSync()) {
				phPLst = phPLst + pp.toString();
				i++;
				if(i < this.getPhysicalProgressToSync().size()){
					phPLst += ",";
				}
			}
			// Emits a "PublicWork" member rather than a bare object, with the id and sub-status as
			// quoted strings and the progress entries in an array.
			return "\"PublicWork\": {\"id\":\""+ this.idPublicWork + "\", " +
					"\"idSubStatus\":\""+ this.idSubStatus +"\", " +
					"\"PhysicalProgress\": "+
					"[" + phPLst + "]}";
		}

		/**
		 * Same shape as toString, but built from each progress entry's short form, which in turn
		 * uses the pictures' short forms.
		 */
		public String toShortString() {
			String phPLst = "";
			int i = 0;
			for (PPToSync pp : this.getPhysicalProgressToSync()) {
				phPLst = phPLst + pp.toShortString();
				i++;
				if(i < this.getPhysicalProgressToSync().size()){
					phPLst += ",";
				}
			}
			return "\"PublicWork\": {\"id\":\""+ this.idPublicWork + "\", " +
					"\"idSubStatus\":\""+ this.idSubStatus +"\", " +
					"\"PhysicalProgress\": "+
					"[" + phPLst + "]}";
		}

	}
	public class PPToSync{
		private long idPhysicalProgress;
		private String date;
		private int progress;
		private String observations;
		private ArrayList<PictureToSync> picturesToSync;

		public long getIdPhysicalProgress() {
			return idPhysicalProgress;
		}

		public void setIdPhysicalProgress(long idPhysicalProgress) {
			this.idPhysicalProgress = idPhysicalProgress;
		}

		public String getDate() {
			return date;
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

		public ArrayList<PictureToSync> getPicturesToSync() {
			return picturesToSync;
		}

		public void setPicturesToSync(ArrayList<PictureToSync> picturesToSync) {
			this.picturesToSync = picturesToSync;
		}

		@Override
		public String toString() {
			// The picture texts are joined first, then the bracketed string is parsed into a
			// JSONArray so the pictures nest as JSON inside this object.
			JSONObject tmpJSON = new JSONObject();
			String pics = "";
			int i = 0;
			for (PictureToSync pi : this.getPicturesToSync()) {
				pics = pics + pi.toString();
				i++;
				if(i < this.getPicturesToSync().size()){
					pics += ",";
				}
			}
			// A JSONException, for example from picture text that does not parse, is printed and
			// swallowed, and the object comes back with only the keys put before it. Under
			// org.json a null date or null observations leaves that key out.
			try {
				tmpJSON.put("id", this.idPhysicalProgress);
				tmpJSON.put("date", this.date);
				tmpJSON.put("progress", this.progress);
				tmpJSON.put("observations", this.observations);
				tmpJSON.put("Pictures", new JSONArray("[" + pics + "]"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return tmpJSON.toString();
		}

		public String toShortString() {
			String pics = "";
			int i = 0;
			for (PictureToSync pi : this.getPicturesToSync()) {
				pics = pics + pi.toShortString();
				i++;
				if(i < this.getPicturesToSync().size()){
					pics += ",";
				}
			}
			// Built by hand with no escaping: every value, numbers included, is a quoted string,
			// and a null date or null observations appears as the quoted text null.
			return "{\"id\":\""+ this.idPhysicalProgress + "\", " +
					"\"date\":\""+ this.date +"\", " +
					"\"progress\":\""+ this.progress +"\", " +
					"\"observations\":\""+ this.observations +"\", " +
					"\"Pictures\": ["+ pics +"]}";
		}

	}

	public class PictureToSync{
		private long idPicture;
		private long idPublicWork;
		private String code;
		private String observations;
		private double latitude;
		private double longitude;
		private int index;

		public long getIdPublicWork() {
			return idPublicWork;
		}

		public void setIdPublicWork(long idPublicWork) {
			this.idPublicWork = idPublicWork;
		}

		public long getIdPicture() {
			return idPicture;
		}

		public void setIdPicture(long idPicture) {
			this.idPicture = idPicture;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getObservations() {
			return observations;
		}

		public void setObservations(String observations) {
			this.observations = observations;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public String toString() {
			// The observations go out under "description", and idPublicWork is left out. A NaN or
			// infinite coordinate makes org.json throw; the exception is caught, so that key and
			// any after it are missing.
			JSONObject tmpJSON = new JSONObject();
			try {
				tmpJSON.put("id", this.idPicture);
				tmpJSON.put("index", this.index);
				tmpJSON.put("code", this.code);
				tmpJSON.put("description", this.observations);
				tmpJSON.put("latitude", this.latitude);
				tmpJSON.put("longitude", this.longitude);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return tmpJSON.toString();
		}

		public String toShortString() {
			String codeAux = "";
			// Only the first 10 characters of the code are sent in the short form; a shorter code
			// is sent whole and a null one as an empty string.
			if(this.code!=null && !this.code.isEmpty()){
				codeAux = this.code.substring(0, Math.min(10, this.code.length()));
			}
			return "{\"id\":\""+ this.idPicture + "\", " +
					"\"code\":\""+ codeAux +"\", " +
					"\"index\":\""+ this.index +"\", " +
					"\"description\":\""+ this.observations +"\", " +
					"\"latitude\":\""+ this.latitude +"\", " +
					"\"longitude\":\""+ this.longitude +"\"}";
		}

		/**
		 * Only a code of at least 10 characters is sent, with each + percent-encoded as %2B; a
		 * shorter code or a null one gives "code":"". The text has no enclosing braces.
		 */
		public String jsonToSyncImage() {
			String codeAux = "";
			if(this.code!=null && this.code.length()>9){
				codeAux = this.code.replace("+", "%2B");
			}
			return "\"id\":\""+ this.idPicture + "\", " +
					"\"idPublicWork\":\""+ this.idPublicWork +"\", " +
					"\"index\":\""+ this.index +"\", " +
					"\"code\":\""+ codeAux +"\"";
		}


	}

}
