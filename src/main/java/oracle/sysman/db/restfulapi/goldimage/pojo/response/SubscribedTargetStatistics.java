/*
 * Counts subscribed targets as a total, the number of contained PDBs and the number of compliant
 * targets.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class SubscribedTargetStatistics {
    /**
     * Integer rather than int, so a count that was never set stays null instead of reading as
     * zero.
     */
    private Integer total;
    private Integer containedPdbCount;
    private Integer compliantTargetCount;

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setContainedPdbCount(Integer containedPdbCount) {
        this.containedPdbCount = containedPdbCount;
    }

    public Integer getContainedPdbCount() {
        return containedPdbCount;
    }

    public void setCompliantTargetCount(Integer compliantTargetCount) {
        this.compliantTargetCount = compliantTargetCount;
    }

    public Integer getCompliantTargetCount() {
        return compliantTargetCount;
    }
}
