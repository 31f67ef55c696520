/*
 * Keeps five independent boolean flags under one inherited id, each read with an is-getter and
 * written with a setter. The flags are only stored, and nothing here reads one flag to decide
 * another, so any ordering or one-time behaviour lives in the callers.
 */
package com.elnorel.pojos;

public class Messages extends Pojo {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields keep underscore names, so the accessors are named isAbout_... rather than camel case;
	 * renaming a field means renaming its accessors and every caller.
	 */
	private boolean welcome;
	private boolean about_public_works_list;
	private boolean about_action_bar;
	private boolean about_public_works_buttons;
	private boolean about_public_works_sync;

	/**
	 * The five flags come in the same order as the fields, and all share the boolean type, so a
	 * swapped argument compiles unnoticed.
	 */
	public Messages(long _id, boolean welcome, boolean about_public_works_list, boolean about_action_bar,
			boolean about_public_works_buttons, boolean about_public_works_sync) {
		super();
		this._id = _id;
		this.welcome = welcome;
		this.about_public_works_list = about_public_works_list;
		this.about_action_bar = about_action_bar;
		this.about_public_works_buttons = about_public_works_buttons;
		this.about_public_works_sync = about_public_works_sync;
	}

	@Override
	public String toString() {
		// Lists the id last, after the flags, whereas most sibling classes print it first.
		return "Messages [welcome=" + welcome + ", about_public_works_list="
				+ about_public_works_list + ", about_action_bar="
				+ about_action_bar + ", about_public_works_buttons="
				+ about_public_works_buttons + ", about_public_works_sync="
				+ about_public_works_sync + ", _id=" + _id + "]";
	}

	public boolean isWelcome() {
		return welcome;
	}

	public void setWelcome(boolean welcome) {
		this.welcome = welcome;
	}

	public boolean isAbout_public_works_list() {
		return about_public_works_list;
	}

	public void setAbout_public_works_list(boolean about_public_works_list) {
		this.about_public_works_list = about_public_works_list;
	}

	public boolean isAbout_action_bar() {
		return about_action_bar;
	}

	public void setAbout_action_bar(boolean about_action_bar) {
		this.about_action_bar = about_action_bar;
	}

	public boolean isAbout_public_works_buttons() {
		return about_public_works_buttons;
	}

	public void setAbout_public_works_buttons(boolean about_public_works_buttons) {
		this.about_public_works_buttons = about_public_works_buttons;
	}

	public boolean isAbout_public_works_sync() {
		return about_public_works_sync;
	}

	public void setAbout_public_works_sync(boolean about_public_works_sync) {
		this.about_public_works_sync = about_public_works_sync;
	}

}
