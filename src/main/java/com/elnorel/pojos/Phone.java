/*
 * Stores one phone number as text together with an idContractor number and the inherited id; the
 * number is kept exactly as passed, with no format check.
 */
package com.elnorel.pojos;

public class Phone extends Pojo {

	private static final long serialVersionUID = 1L;

	private long idContractor;
	/**
	 * Kept as a String, so leading zeros and symbols such as + survive.
	 */
	private String number;

	public Phone(long _id, long idContractor, String number) {
		super();
		this._id = _id;
		this.idContractor = idContractor;
		this.number = number;
	}

	public long getIdContractor() {
		return idContractor;
	}

	public void setIdContractor(long idContractor) {
		this.idContractor = idContractor;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "Phone [_id=" + _id + ", idContractor=" + idContractor + ", number=" + number + "]";
	}

}
