/*
 * Describes one Oracle home in a cleanup report by target name, host, install location and the
 * number of targets associated with it.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

public class OracleHomeDetails {
    private String targetName;
    private String hostName;
    private String homeLocation;
    /**
     * Boxed so that it stays null until set, which is distinct from a count of 0.
     */
    private Integer countAssociatedTargets;

    public OracleHomeDetails() {
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * The location is kept as plain text; no path format is checked.
     */
    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setCountAssociatedTargets(Integer countAssociatedTargets) {
        this.countAssociatedTargets = countAssociatedTargets;
    }

    public Integer getCountAssociatedTargets() {
        return countAssociatedTargets;
    }
}
