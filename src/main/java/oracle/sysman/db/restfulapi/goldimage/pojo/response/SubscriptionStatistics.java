/*
 * Gives subscription counts for one target type, a total and the number of unsubscribed targets.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class SubscriptionStatistics {
    private String targetType;
    /**
     * Both counts are primitive ints, so a count that was never set reads as 0.
     */
    private int total;
    private int unsubscribedCount;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setUnsubscribedCount(int unsubscribedCount) {
        this.unsubscribedCount = unsubscribedCount;
    }

    public int getUnsubscribedCount() {
        return unsubscribedCount;
    }
}
