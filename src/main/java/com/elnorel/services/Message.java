/*
 * Carries one push message and is Serializable. It starts with only an id and empty strings.
 * setJSON then fills every field from JSON text: id, from, text and instruction must be present,
 * while iconUrl and url fall back to "".
 */
package com.elnorel.services;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A push message. Its payload's keys are named after the getters: id, from, text, iconUrl,
 * instruction and url.
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String from = "";
    private String text = "";
    private String iconUrl = "";
    private int instruction;
    private String url = "";

    public Message(long id) {
        this.id = id;
    }

    public void setJSON(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // The keys are read in order, so a JSONException partway leaves earlier fields updated and
        // later ones unchanged.
        id = object.getLong("id");
        from = object.getString("from");
        text = object.getString("text");
        // optString returns "" for a missing key, which matches the field's default.
        iconUrl = object.optString("iconUrl");
        instruction = object.getInt("instruction");
        url = object.optString("url");
    }

    public long getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getInstruction() {
        return instruction;
    }

    public String getUrl() {
        return url;
    }
}
