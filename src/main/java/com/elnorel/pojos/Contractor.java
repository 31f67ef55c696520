/*
 * Holds one contractor record as a serializable value. It has a numeric id inherited from Pojo
 * plus four text fields, which the constructor sets together and the setters change one at a time.
 * Nothing validates or trims the strings, so null or empty values are stored as given.
 */
package com.elnorel.pojos;

public class Contractor extends Pojo {

    private static final long serialVersionUID = 1L;

    private String corporateName;
    private String legalRepresentative;
    private String rfc;
    private String siopRegistry;

    /**
     * Arguments are taken by position and four of them are Strings, so swapping two compiles and
     * silently stores the values in the wrong fields.
     */
    public Contractor(long _id, String corporateName, String legalRepresentative, String rfc, String siopRegistry) {
        super();
        this._id = _id;
        this.corporateName = corporateName;
        this.legalRepresentative = legalRepresentative;
        this.rfc = rfc;
        this.siopRegistry = siopRegistry;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getSiopRegistry() {
        return siopRegistry;
    }

    public void setSiopRegistry(String siopRegistry) {
        this.siopRegistry = siopRegistry;
    }

    @Override
    public String toString() {
        // Null fields show up as the text null, and commas or brackets inside values are not
        // escaped, so the output cannot be split reliably back into fields.
        return "Contractor [_id=" + _id + ", corporateName=" + corporateName + ", legalRepresentative="
                + legalRepresentative + ", rfc=" + rfc + ", siopRegistry=" + siopRegistry + "]";
    }

}
