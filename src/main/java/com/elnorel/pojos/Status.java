/*
 * Pairs a status text with an idExternal number kept apart from the inherited _id, so each record
 * carries two ids: its own and the external one.
 */
package com.elnorel.pojos;

public class Status extends Pojo {

    private static final long serialVersionUID = 1L;

    private long idExternal;
    private String status;

    /**
     * The two long arguments come first, _id and then idExternal; swapping them compiles without
     * complaint.
     */
    public Status(long _id, long idExternal, String status) {
        super();
        this._id = _id;
        this.idExternal = idExternal;
        this.status = status;
    }

    public long getIdExternal() {
        return idExternal;
    }

    public void setIdExternal(long idExternal) {
        this.idExternal = idExternal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Status [_id=" + _id + ", idExternal=" + idExternal + ", status=" + status + "]";
    }


}
