/*
 * Keeps the contract and scheduling dates of one public work as five text fields next to an
 * idPublicWork number. The strings are stored exactly as given, with no parsing, format check or
 * ordering rule tying them together. An end date before the begin date, or an empty string, is
 * accepted here.
 */
package com.elnorel.pojos;

public class Schedule extends Pojo {

    private static final long serialVersionUID = 1L;

    private long idPublicWork;
    /**
     * Each of the five dates is independent: setting one never changes another, and none is filled
     * in when empty, unlike PhysicalProgress.getDate.
     */
    private String dateBeginContract;
    private String dateEndContract;
    private String dateEnd;
    private String dateRescheduled;
    private String dateRescheduling;

    /**
     * Five String date arguments come in a row, so a swapped pair compiles and is stored in the
     * wrong field.
     */
    public Schedule(long _id, long idPublicWork, String dateBeginContract, String dateEndContract, String dateEnd,
                    String dateRescheduled, String dateRescheduling) {
        super();
        this._id = _id;
        this.idPublicWork = idPublicWork;
        this.dateBeginContract = dateBeginContract;
        this.dateEndContract = dateEndContract;
        this.dateEnd = dateEnd;
        this.dateRescheduled = dateRescheduled;
        this.dateRescheduling = dateRescheduling;
    }

    public long getIdPublicWork() {
        return idPublicWork;
    }

    public void setIdPublicWork(long idPublicWork) {
        this.idPublicWork = idPublicWork;
    }

    public String getDateBeginContract() {
        return dateBeginContract;
    }

    public void setDateBeginContract(String dateBeginContract) {
        this.dateBeginContract = dateBeginContract;
    }

    public String getDateEndContract() {
        return dateEndContract;
    }

    public void setDateEndContract(String dateEndContract) {
        this.dateEndContract = dateEndContract;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getDateRescheduled() {
        return dateRescheduled;
    }

    public void setDateRescheduled(String dateRescheduled) {
        this.dateRescheduled = dateRescheduled;
    }

    public String getDateRescheduling() {
        return dateRescheduling;
    }

    public void setDateRescheduling(String dateRescheduling) {
        this.dateRescheduling = dateRescheduling;
    }

    @Override
    public String toString() {
        return "Schedule [_id=" + _id + ", idPublicWork=" + idPublicWork + ", dateBeginContract=" + dateBeginContract
                + ", dateEndContract=" + dateEndContract + ", dateEnd=" + dateEnd + ", dateRescheduled="
                + dateRescheduled + ", dateRescheduling=" + dateRescheduling + "]";
    }

}
