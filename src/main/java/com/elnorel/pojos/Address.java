/*
 * Holds one stored address of a contractor. The values are set once in the constructor and read
 * through getters. The _id field is inherited from Pojo and assigned here directly.
 */
package com.elnorel.pojos;

/**
 * A contractor's address. zip is kept as an int.
 */
public class Address extends Pojo {
    private static final long serialVersionUID = 1L;
    private long idContractor;
    private String street;
    private String colonia;
    /**
     * Because the value is an int, leading zeros are lost: "01234" is held as 1234.
     */
    private int zip;
    private String state;

    public Address(long _id, long idContractor, String street, String colonia, int zip, String state) {
        super();
        this._id = _id;
        this.idContractor = idContractor;
        this.street = street;
        this.colonia = colonia;
        this.zip = zip;
        this.state = state;
    }

    public long getIdContractor() {
        return idContractor;
    }

    public String getStreet() {
        return street;
    }

    public String getColonia() {
        return colonia;
    }

    public int getZip() {
        return zip;
    }

    public String getState() {
        return state;
    }
}
