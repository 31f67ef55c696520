/*
 * Pairs a substatus text with an idExternal number under the inherited _id. It has the same shape
 * as Status but is a separate type, so the two cannot be passed for one another.
 */
package com.elnorel.pojos;

public class SubStatus extends Pojo {

    private static final long serialVersionUID = 1L;

    private long idExternal;
    private String subStatus;

    /**
     * Same argument order as Status: _id, then idExternal, then the text, with the two longs open
     * to a silent swap.
     */
    public SubStatus(long _id, long idExternal, String subStatus) {
        super();
        this._id = _id;
        this.idExternal = idExternal;
        this.subStatus = subStatus;
    }

    public long getIdExternal() {
        return idExternal;
    }

    public void setIdExternal(long idExternal) {
        this.idExternal = idExternal;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    @Override
    public String toString() {
        return "Status [_id=" + _id + ", idExternal=" + idExternal + ", status=" + subStatus + "]";
    }

}
