/*
 * Carries one container database row as five string fields that callers fill through setters and
 * read back through getters. Nothing is validated or derived, so each value is exactly what was
 * last set, or null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A container database in the answer of a fleet cleanup: its GUID, name, host, home location and
 * how many pluggable databases it holds.
 */
public class CdbListEntity extends DBRestfulResource {

    private String cdbGuid;
    private String cdbName;
    private String hostName;
    private String homeLocation;
    /**
     * The PDB count is held as a String rather than a number. Callers that compare or add counts
     * must parse it themselves and deal with null or non-numeric text.
     */
    private String noOfAssociatedPdbs;

    public String getCdbGuid() {
        return cdbGuid;
    }

    public void setCdbGuid(String cdbGuid) {
        this.cdbGuid = cdbGuid;
    }

    public String getCdbName() {
        return cdbName;
    }

    public void setCdbName(String cdbName) {
        this.cdbName = cdbName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public String getNoOfAssociatedPdbs() {
        return noOfAssociatedPdbs;
    }

    public void setNoOfAssociatedPdbs(String noOfAssociatedPdbs) {
        this.noOfAssociatedPdbs = noOfAssociatedPdbs;
    }
}
