/*
 * Holds one picture entry: the id of its physical progress entry, a position index, a code string
 * and a description. getClone copies it through the getters, and isEquivalent matches two pictures
 * on their identifying and descriptive fields.
 */
package com.elnorel.pojos;

public class Picture extends Pojo {

	private static final long serialVersionUID  = 1L; 

	private long idPhysicalProgress;
	private int index;
	private String code;
	private String description;

	public Picture(long _id, long idPhysicalProgress, int index, String code,
			String description) {
		super();
		this._id = _id;
		this.idPhysicalProgress = idPhysicalProgress;
		this.index = index;
		this.code = code;
		this.description = description;
	}

	public long getIdPhysicalProgress() {
		return idPhysicalProgress;
	}

	public void setIdPhysicalProgress(long idPhysicalProgress) {
		this.idPhysicalProgress = idPhysicalProgress;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public String toString() {
		String toString = "";

		toString += "Picture [_id=" + _id + ", index=" + index +", idPhysicalProgress=" + idPhysicalProgress + 
				", description=" + description + ", code=" + code + "]";
		return toString;
	}
	
	public Picture getClone(){
		// The new Picture shares the same String instances for code and description, which works
		// because Strings cannot change.
		return new Picture(this.getId(), this.getIdPhysicalProgress(), this.getIndex(),
				this.getCode(), this.getDescription());
	}
	
	/* The picture code is not part of the comparison */
	public boolean isEquivalent(Picture toCompare){
		
		if(toCompare.getId() != this.getId()){
			return false;
		}
		if(toCompare.getIdPhysicalProgress() != this.getIdPhysicalProgress()){
			return false;
		}
		if(toCompare.getIndex() != this.getIndex()){
			return false;
		}
		// toCompare's description must be non-null, or equals throws; this object's description
		// may be null without error here.
		if(!toCompare.getDescription().equals(this.getDescription())){
			return false;
		}
        // Reaching this line means id, idPhysicalProgress, index and description all matched.
        return true;
	}

	
}
