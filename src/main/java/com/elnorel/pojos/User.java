/*
 * Holds one user record: an external id, a session token, names, credentials, a role string, login
 * and last-activity dates as text, and two open counters, plus the _id inherited from Pojo. The
 * two role checks compare userType with the TableUsers constants, so the role is whatever string
 * was passed to the constructor or to setUserType.
 */
package com.elnorel.pojos;

import com.elnorel.database.TableUsers;

public class User extends Pojo{
	private static final long serialVersionUID = 1L;
	private long _idExternal;
	private String token;
	private String fullName;
	private String username;
	private String password;
	private String userType;
	private String dateLogin;
	private String dateLastActivity;
	private long timesOpenSupervisor;
	private long timesOpenDirector;

	/**
	 * userType is the receiver of equals, so it must be set first; a null userType throws
	 * NullPointerException here and in isDirector. A type that matches neither constant is neither
	 * supervisor nor director.
	 */
	public boolean isSupervisor() {
		if(userType.equals(TableUsers.SUPERVISOR))
			return true;
		else
			return false;
	}

	public boolean isDirector() {
		if(userType.equals(TableUsers.DIRECTOR))
			return true;
		else
			return false;
	}

	public long getIdExternal() {
		return _idExternal;
	}

	public void setIdExternal(long mIdExternal) {
		this._idExternal = mIdExternal;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String mToken) {
		this.token = mToken;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String mFullName) {
		this.fullName = mFullName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String mUsername) {
		this.username = mUsername;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String mPassword) {
		this.password = mPassword;
	}

	public String getDateLogin() {
		return dateLogin;
	}

	public void setDateLogin(String mDateLogin) {
		this.dateLogin = mDateLogin;
	}

	public String getDateLastActivity() {
		return dateLastActivity;
	}

	public void setDateLastActivity(String mDateLastActivity) {
		this.dateLastActivity = mDateLastActivity;
	}

	/**
	 * The primitive counter is boxed on return, so the Long is never null, and an unset counter
	 * reads as 0; the director getter works the same way.
	 */
	public Long getTimesOpenSupervisor() {
		return timesOpenSupervisor;
	}

	public void setTimesOpenSupervisor(long timesOpen) {
		this.timesOpenSupervisor = timesOpen;
	}

	public Long getTimesOpenDirector() {
		return timesOpenDirector;
	}

	public void setTimesOpenDirector(long timesOpen) {
		this.timesOpenDirector = timesOpen;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Takes every field in declaration order with the inherited _id first, and stores each one
	 * without checks.
	 */
	public User(long _id, long mIdExternal, String mToken, String mFullName,
			String mUsername, String mPassword, String userType, String mDateLogin,
			String mDateLastActivity, long timesOpenSupervisor, long timesOpenDirector) {
		this._id = _id;
		this._idExternal = mIdExternal;
		this.token = mToken;
		this.fullName = mFullName;
		this.username = mUsername;
		this.password = mPassword;
		this.userType = userType;
		this.dateLogin = mDateLogin;
		this.dateLastActivity = mDateLastActivity;
		this.timesOpenSupervisor = timesOpenSupervisor;
		this.timesOpenDirector = timesOpenDirector;
	}

	@Override
	public String toString() {
		// Prints every field as name=value, with the inherited _id last; null strings print as
		// null.
		return "User [_idExternal=" + _idExternal + ", token=" + token
				+ ", fullName=" + fullName + ", username=" + username
				+ ", password=" + password + ", userType=" + userType
				+ ", dateLogin=" + dateLogin + ", dateLastActivity="
				+ dateLastActivity + ", timesOpenSupervisor="
				+ timesOpenSupervisor + ", timesOpenDirector="
				+ timesOpenDirector + ", _id=" + _id + "]";
	}

}
