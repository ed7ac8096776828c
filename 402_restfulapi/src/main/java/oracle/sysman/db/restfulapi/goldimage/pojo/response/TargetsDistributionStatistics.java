/*
 * Holds one row of target distribution, giving a count of targets for a target type, release and
 * platform.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class TargetsDistributionStatistics {
    private String targetType;
    /**
     * A primitive int, so an unset row reports 0 rather than null.
     */
    private int count;
    private String release;
    private String platform;

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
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
}
