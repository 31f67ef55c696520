/*
 * Ties a latitude/longitude pair to a public work id and a picture id, along with an image code
 * string, all kept as plain fields with setters. Its toString shortens the image code so the
 * printed text stays short.
 */
package com.elnorel.pojos;

public class Geolocation extends Pojo {

	private static final long serialVersionUID = 1L;

	private long idPublicWork;
	private long idPicture;
	private double latitude;
	private double longitude;
	private String imageCode;

	public Geolocation(long _id, long idPublicWork, long idPicture, double latitude, double longitude,
			String imageCode) {
		super();
		this._id = _id;
		this.idPublicWork = idPublicWork;
		this.idPicture = idPicture;
		this.latitude = latitude;
		this.longitude = longitude;
		this.imageCode = imageCode;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setImageCode(String image_code) {
		this.imageCode = image_code;
	}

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

	@Override
	public String toString() {
		// The text is built without its closing bracket first, so the image code part can be
		// appended or skipped below.
		String toString = "Geolocation [_id=" + _id + ", idPublicWork=" + idPublicWork + ", idPicture=" + idPicture
				+ ", latitude=" + latitude + ", longitude=" + longitude;
		// imageCode must be non-null here, or length() throws. An 11-character code prints only
		// its first 10 characters, while a code of 10 characters or fewer is left out of the text
		// entirely.
		if (this.getImageCode().length() > 10) {
			toString += ", imageCode=" + this.getImageCode().substring(0, 10) + "]";
		}
		else {
			toString += "]";
		}

		return toString;
	}

}
