/*
 * Groups the ids of a user, public work, physical progress entry, picture and geolocation with a
 * date string, under the inherited id. All values are stored as given, and nothing here checks
 * which ids are set or reads the date.
 */
package com.elnorel.pojos;

public class Sync extends Pojo{

	private static final long serialVersionUID = 1L;
	
	private long idUser;
	private long idPublicWork;
	private long idPhysicalProgress;
	private long idPicture;
	private long idGeolocation;
	/**
	 * The date is plain text and is not filled in when empty.
	 */
	private String date;
					
	/**
	 * Five long ids follow _id in a row, so a swapped pair compiles and lands in the wrong field.
	 */
	public Sync(long _id, long idUser, long idPublicWork,
			long idPhysicalProgress, long idPicture, long idGeolocation,
			String date) {
		super();
		this._id = _id;
		this.idUser = idUser;
		this.idPublicWork = idPublicWork;
		this.idPhysicalProgress = idPhysicalProgress;
		this.idPicture = idPicture;
		this.idGeolocation = idGeolocation;
		this.date = date;
	}

	public long getIdUser() {
		return idUser;
	}

	public void setIdUser(long idUser) {
		this.idUser = idUser;
	}

	public long getIdPublicWork() {
		return idPublicWork;
	}

	public void setIdPublicWork(long idPublicWork) {
		this.idPublicWork = idPublicWork;
	}

	public long getIdPhysicalProgress() {
		return idPhysicalProgress;
	}

	public void setIdPhysicalProgress(long idPhysicalProgress) {
		this.idPhysicalProgress = idPhysicalProgress;
	}

	public long getIdPicture() {
		return idPicture;
	}

	public void setIdPicture(long idPicture) {
		this.idPicture = idPicture;
	}

	public long getIdGeolocation() {
		return idGeolocation;
	}

	/**
	 * Takes an int, which Java widens to long, so this setter only stores values in the int range,
	 * while the constructor accepts the full long range.
	 */
	public void setIdGeolocation(int idGeolocation) {
		this.idGeolocation = idGeolocation;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	@Override
	public String toString() {
		return "Sync [_id=" + _id + ", idUser=" + idUser + ", idPublicWork="
				+ idPublicWork + ", idPhysicalProgress=" + idPhysicalProgress
				+ ", idPicture=" + idPicture + ", idGeolocation="
				+ idGeolocation + ", date=" + date + "]";
	}

	
}
