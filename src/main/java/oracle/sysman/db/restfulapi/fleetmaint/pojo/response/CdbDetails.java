/*
 * Holds one container database's values as the caller sets them and computes nothing, so every
 * field stays null, or 0 for the count, until its setter runs.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * A container database of a cleanup report: its id and name, host, Oracle home and the number of
 * its pluggable databases.
 */
public class CdbDetails {

    private String id;
    private String name;
    private String hostName;
    private String oracleHomeLocation;
    /**
     * A primitive int, so an unset count reads as 0 and can't be told apart from a container
     * database with no pluggable databases.
     */
    private int countAssociatedPdbs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getOracleHomeLocation() {
        return oracleHomeLocation;
    }

    public void setOracleHomeLocation(String oracleHomeLocation) {
        this.oracleHomeLocation = oracleHomeLocation;
    }

    public int getCountAssociatedPdbs() {
        return countAssociatedPdbs;
    }

    public void setCountAssociatedPdbs(int countAssociatedPdbs) {
        this.countAssociatedPdbs = countAssociatedPdbs;
    }
}
