/*
 * Carries one Oracle home row in four string fields, stored and returned unchanged by plain
 * accessors. An unset field reads as null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * An Oracle home in the answer of a fleet cleanup: its host, location, target name and how many
 * targets it serves.
 */
public class OracleHomeListEntity extends DBRestfulResource {

    private String hostName;
    private String homeLocation;
    private String targetName;
    /**
     * The target count is a String, not an int. Summing or sorting by it needs parsing, with null
     * and non-numeric text handled by the caller.
     */
    private String noOfAssociatedTargets;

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

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getNoOfAssociatedTargets() {
        return noOfAssociatedTargets;
    }

    public void setNoOfAssociatedTargets(String noOfAssociatedTargets) {
        this.noOfAssociatedTargets = noOfAssociatedTargets;
    }
}
