/*
 * Carries one target's summary: its home location, its current image version, a TargetSummary for
 * the primary database, and DbDetails for the PDB and the standby. Each field has its own setter
 * and getter with no checks, so any field never set reads back as null.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

public class TargetInformationSummary {

    private String oracleHomeLocation;
    private String currentImageVersion;
    /**
     * Unlike the two DbDetails fields, this one is a TargetSummary, and its accessors use the name
     * primaryDb rather than primaryDbDetails.
     */
    private TargetSummary primaryDbDetails;
    private DbDetails pdbDetails;
    private DbDetails standbyDetails;

    public void setOracleHomeLocation(String oracleHomeLocation) {
        this.oracleHomeLocation = oracleHomeLocation;
    }

    public String getOracleHomeLocation() {
        return oracleHomeLocation;
    }

    public void setCurrentImageVersion(String currentImageVersion) {
        this.currentImageVersion = currentImageVersion;
    }

    public String getCurrentImageVersion() {
        return currentImageVersion;
    }

    public void setPrimaryDb(TargetSummary primaryDb) {
        this.primaryDbDetails = primaryDb;
    }

    public TargetSummary getPrimaryDb() {
        return primaryDbDetails;
    }

    public void setPdbDetails(DbDetails pdbDetails) {
        this.pdbDetails = pdbDetails;
    }

    public DbDetails getPdbDetails() {
        return pdbDetails;
    }

    public void setStandbyDetails(DbDetails standbyDetails) {
        this.standbyDetails = standbyDetails;
    }

    public DbDetails getStandbyDetails() {
        return standbyDetails;
    }
}
