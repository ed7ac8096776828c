/*
 * Holds, for one versionName, a deployed target count and separate counts for cluster database,
 * database instance, cluster and hasTargetCount entries, as a bean with plain accessors and no
 * logic.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

/**
 * TargetsDistributionSummary Object
 */
public class TargetsDistributionSummary {

    private String versionName;
    /**
     * The per-kind counts are not summed into targetDeployedCount here. With 2 cluster database, 3
     * instance and 1 cluster targets, targetDeployedCount still holds only what its own setter
     * stored.
     */
    private Integer targetDeployedCount;
    /**
     * Each count is a boxed Integer that stays null when not set, so a missing kind is null rather
     * than 0.
     */
    private Integer clusterDatabaseTargetCount;
    private Integer databaseInstanceTargetCount;
    private Integer clusterTargetCount;
    private Integer hasTargetCount;
    
    public TargetsDistributionSummary() {
        super();
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setTargetDeployedCount(Integer targetDeployedCount) {
        this.targetDeployedCount = targetDeployedCount;
    }

    public Integer getTargetDeployedCount() {
        return targetDeployedCount;
    }

    public void setClusterDatabaseTargetCount(Integer clusterDatabaseTargetCount) {
        this.clusterDatabaseTargetCount = clusterDatabaseTargetCount;
    }

    public Integer getClusterDatabaseTargetCount() {
        return clusterDatabaseTargetCount;
    }

    public void setDatabaseInstanceTargetCount(Integer databaseInstanceTargetCount) {
        this.databaseInstanceTargetCount = databaseInstanceTargetCount;
    }

    public Integer getDatabaseInstanceTargetCount() {
        return databaseInstanceTargetCount;
    }

    public void setClusterTargetCount(Integer clusterTargetCount) {
        this.clusterTargetCount = clusterTargetCount;
    }

    public Integer getClusterTargetCount() {
        return clusterTargetCount;
    }

    public void setHasTargetCount(Integer hasTargetCount) {
        this.hasTargetCount = hasTargetCount;
    }

    public Integer getHasTargetCount() {
        return hasTargetCount;
    }

}
