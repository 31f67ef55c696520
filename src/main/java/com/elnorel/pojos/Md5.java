/*
 * Pairs an idObra number with an md5 text value under the inherited id; the value is stored as
 * given, and no hashing or format check happens here.
 */
package com.elnorel.pojos;

public class Md5 extends Pojo {

	private static final long serialVersionUID = 1L;

	private long idObra;
	private String md5;

	public Md5(long _id, long idObra, String md5) {
		super();
		this._id = _id;
		this.idObra = idObra;
		this.md5 = md5;
	}

	public long getIdObra() {
		return idObra;
	}

	public void setIdObra(long idObra) {
		this.idObra = idObra;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public String toString() {
		return "Md5 [_id=" + _id + ", idObra=" + idObra + ", md5=" + md5 + "]";
	}

}
