/*
 * Holds the few columns of a work that one row of the works list needs. The fields are set once in
 * the constructor, and _id comes from Pojo. toString gives the text that a plain ArrayAdapter row
 * displays.
 */
package com.elnorel.pojos;

/**
 * The few columns of a public work that the works list shows, read by TableImaginaryPublicWorks.
 */
public class ShortPublicWork extends Pojo implements Item {
    private static final long serialVersionUID = 1L;
    private User user;
    private String contract;
    private String work;
    private String idStatus;
    private boolean isForSync;
    private String dateBeginContract;
    private int position;
    private String supervisor;

    public ShortPublicWork(User user, long _id, String contract, String work, String idStatus, boolean isForSync,
                           String dateBeginContract, int position, String supervisor) {
        super();
        this.user = user;
        this._id = _id;
        this.contract = contract;
        this.work = work;
        this.idStatus = idStatus;
        this.isForSync = isForSync;
        this.dateBeginContract = dateBeginContract;
        this.position = position;
        this.supervisor = supervisor;
    }

    @Override
    public String toString() {
        // For example, contract "C-12" and work "Road" give "C-12 - Road". A null field prints as
        // "null", following Java string concatenation.
        return contract + " - " + work;
    }
}
