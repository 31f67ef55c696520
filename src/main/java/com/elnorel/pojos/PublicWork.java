/*
 * Holds one public work as a flat serializable record. It has three numeric ids for supervisor,
 * director and contractor, status and substatus ids, a set of descriptive text fields, a list
 * status and four integer progress values. The constructor sets every field once, and each field
 * is then read or replaced through its own getter and setter. No method derives one field from
 * another or checks ranges, and reading a field has no side effect, unlike
 * PhysicalProgress.getDate.
 */
package com.elnorel.pojos;

public class PublicWork extends Pojo {

    private static final long serialVersionUID = 1L;

    /**
     * These ids are plain numbers, and nothing here checks that they match existing records.
     */
    private long idSupervisor;
    private long idDirector;
    private long idContractor;
    private String contract;
    /**
     * idStatus is a String while idSubstatus is a long, so status ids are compared with equals and
     * substatus ids with ==.
     */
    private String idStatus;
    private long idSubstatus;
    private String work;
    private String workOrder;
    private String sipro;
    private String normativity;
    private String locality;
    private String town;
    /**
     * The supervisor and director names are stored apart from idSupervisor and idDirector, so
     * changing one does not update the other.
     */
    private String supervisor;
    private String director;
    private String managment;
    /**
     * listStatus is an int whose values are not interpreted anywhere in this class.
     */
    private int listStatus;
    /**
     * The progress values are ints with no range check, so anything from a negative number to a
     * value beyond 100 is stored as given. lastPhProgress is kept apart from phProgress, and
     * neither setter touches the other.
     */
    private int phProgress;
    private int financialProgress;
    private int documentalProgress;
    private int lastPhProgress;

    /**
     * Takes 21 arguments in field order. Many share a type (long, String or int), so a swapped
     * pair compiles and lands in the wrong field.
     */
    public PublicWork(long _id, long idSupervisor, long idDirector, long idContractor, String contract, String idStatus,
                      long idSubstatus, String work, String workOrder, String sipro, String normativity, String locality,
                      String town, String supervisor, String director, String managment, int listStatus, int phProgress,
                      int financialProgress, int documentalProgress, int lastPhProgress) {
        super();
        this._id = _id;
        this.idSupervisor = idSupervisor;
        this.idDirector = idDirector;
        this.idContractor = idContractor;
        this.contract = contract;
        this.idStatus = idStatus;
        this.idSubstatus = idSubstatus;
        this.work = work;
        this.workOrder = workOrder;
        this.sipro = sipro;
        this.normativity = normativity;
        this.locality = locality;
        this.town = town;
        this.supervisor = supervisor;
        this.director = director;
        this.managment = managment;
        this.listStatus = listStatus;
        this.phProgress = phProgress;
        this.financialProgress = financialProgress;
        this.documentalProgress = documentalProgress;
        this.lastPhProgress = lastPhProgress;
    }

    public long getIdSupervisor() {
        return idSupervisor;
    }

    public void setIdSupervisor(long idSupervisor) {
        this.idSupervisor = idSupervisor;
    }

    public long getIdDirector() {
        return idDirector;
    }

    public void setIdDirector(long idDirector) {
        this.idDirector = idDirector;
    }

    public long getIdContractor() {
        return idContractor;
    }

    public void setIdContractor(long idContractor) {
        this.idContractor = idContractor;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(String status) {
        // Assigns without this. because the parameter is named status rather than idStatus, so
        // there is no shadowing.
        idStatus = status;
    }

    public long getIdSubstatus() {
        return idSubstatus;
    }

    public void setIdSubstatus(long substatus) {
        // Same pattern as setIdStatus: the parameter is named substatus, so the bare field name
        // refers to the field.
        idSubstatus = substatus;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public String getSipro() {
        return sipro;
    }

    public void setSipro(String sipro) {
        this.sipro = sipro;
    }

    public String getNormativity() {
        return normativity;
    }

    public void setNormativity(String normativity) {
        this.normativity = normativity;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getManagment() {
        return managment;
    }

    public void setManagment(String managment) {
        this.managment = managment;
    }

    public int getListStatus() {
        return listStatus;
    }

    public void setListStatus(int listStatus) {
        this.listStatus = listStatus;
    }

    public int getPhProgress() {
        return phProgress;
    }

    public void setPhProgress(int phProgress) {
        this.phProgress = phProgress;
    }

    public int getFinancialProgress() {
        return financialProgress;
    }

    public void setFinancialProgress(int financialProgress) {
        this.financialProgress = financialProgress;
    }

    public int getDocumentalProgress() {
        return documentalProgress;
    }

    public void setDocumentalProgress(int documentalProgress) {
        this.documentalProgress = documentalProgress;
    }

    public int getLastPhProgress() {
        return lastPhProgress;
    }

    public void setLastPhProgress(int lastPhProgress) {
        this.lastPhProgress = lastPhProgress;
    }

    @Override
    public String toString() {
        // Prints _id last, and null strings appear as the text null.
        return "PublicWork [idSupervisor=" + idSupervisor + ", idDirector=" + idDirector + ", idContractor="
                + idContractor + ", contract=" + contract + ", idStatus=" + idStatus + ", idSubstatus=" + idSubstatus
                + ", work=" + work + ", workOrder=" + workOrder + ", sipro=" + sipro + ", normativity=" + normativity
                + ", locality=" + locality + ", town=" + town + ", supervisor=" + supervisor + ", director=" + director
                + ", managment=" + managment + ", listStatus=" + listStatus + ", phProgress=" + phProgress
                + ", financialProgress=" + financialProgress + ", documentalProgress=" + documentalProgress
                + ", lastPhProgress=" + lastPhProgress + ", _id=" + _id + "]";
    }

}
