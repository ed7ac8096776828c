/*
 * Describes one target in a response: its identity, host, release and platform, its availability
 * counts, and the status and job id of its deploy, migrate and update operations.
 * ImageSubscriptionDetailedResponse returns a list of these alongside its status map. Every value
 * is set and read through plain accessors with no checks. Only isDatapatchApplied carries a
 * Jackson inclusion rule.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

public class TargetInfo {
    
    private String targetGuid;
    private String targetName;
    private String targetType;
    private String displayName;
    private String role;
    /**
     * Kept as a String rather than a Boolean, so it carries whatever text the producer sets, or
     * null when unset. The accessors name the property isCDB.
     */
    private String isCDB;
    private String hostName;
    private String release;
    private String platform;
    /**
     * Boxed, so a target with no known status can be left null. The four counts below are
     * primitives instead and read 0 until set.
     */
    private Integer currentStatus;
    private String clusterName;
    /**
     * Each count defaults to 0, so a response cannot tell an unset count from a real zero.
     */
    private int upCount;
    private int downCount;
    private int blackoutCount;
    private int otherCount;
    /**
     * Deploy, migrate and update each have a status string and a job id string, filled
     * independently. Nothing here keeps a status and its job id in step.
     */
    private String deployStatus;
    private String migrateStatus;
    private String updateStatus;
    private String deployJobId;
    private String migrateJobId;
    private String updateJobId;
    private String oracleHomeLocation;

    /**
     * NON_NULL makes Jackson leave isDatapatchApplied out of the JSON while it is null, so the key
     * appears only once a value is set. The field and getIsDatapatchApplied share the property
     * name isDatapatchApplied, which is how the field annotation applies to the getter.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean isDatapatchApplied;

    public TargetInfo() {
        super();
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setIsCDB(String isCDB) {
        this.isCDB = isCDB;
    }

    public String getIsCDB() {
        return isCDB;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return release;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCurrentStatus(Integer currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Integer getCurrentStatus() {
        return currentStatus;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setBlackoutCount(int blackoutCount) {
        this.blackoutCount = blackoutCount;
    }

    public int getBlackoutCount() {
        return blackoutCount;
    }
    
    public void setOtherCount(int otherCount){
        this.otherCount = otherCount;
    }
    
    public int getOtherCount(){
        return otherCount;
    }

    public void setDeployStatus(String deployStatus) {
        this.deployStatus = deployStatus;
    }

    public String getDeployStatus() {
        return deployStatus;
    }


    public void setMigrateStatus(String migrateStatus) {
        this.migrateStatus = migrateStatus;
    }

    public String getMigrateStatus() {
        return migrateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setDeployJobId(String deployJobId) {
        this.deployJobId = deployJobId;
    }

    public String getDeployJobId() {
        return deployJobId;
    }

    public void setMigrateJobId(String migrateJobId) {
        this.migrateJobId = migrateJobId;
    }

    public String getMigrateJobId() {
        return migrateJobId;
    }

    public void setUpdateJobId(String updateJobId) {
        this.updateJobId = updateJobId;
    }

    public String getUpdateJobId() {
        return updateJobId;
    }

    public void setOracleHomeLocation(String oracleHomeLocation) {
        this.oracleHomeLocation = oracleHomeLocation;
    }

    public String getOracleHomeLocation() {
        return oracleHomeLocation;
    }

    /**
     * Takes a Boolean, so passing null removes the key from output again.
     */
    public void setIsDatapatchApplied(Boolean isDatapatchApplied) {
        this.isDatapatchApplied = isDatapatchApplied;
    }

    public Boolean getIsDatapatchApplied() {
        return isDatapatchApplied;
    }
}
