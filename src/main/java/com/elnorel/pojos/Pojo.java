/*
 * Abstract serializable base that gives every model a long id; subclass constructors assign it
 * directly through the protected field.
 */
package com.elnorel.pojos;

import java.io.Serializable;

public abstract class Pojo implements Serializable {

    private static final long serialVersionUID = 1L;
    protected long _id;

    public long getId() {
        return _id;
    }

    public void setId(long _id) {
        this._id = _id;
    }

}
