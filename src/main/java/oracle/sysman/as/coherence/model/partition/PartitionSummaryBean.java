/*
 * Holds the summary figures for a partition cache; PartitionCacheModel stores one of these from
 * its business object for the page to read. Each numeric field starts at -1, so a value that was
 * never set reads as -1 rather than 0. The setters store any value without checks, including
 * negatives. The object, memory, unit, get, miss, put and query-rate totals are floats, while high
 * units, low units and task backlog are ints.
 */
package oracle.sysman.as.coherence.model.partition;

public class PartitionSummaryBean {
    /**
     * The cluster name, partition and partition target name stay null until they are set.
     */
    private String clusterName = null;
    /**
     * The -1 starting value is shared by every numeric field below.
     */
    private float totalObjects = -1.0F;
    private float totalMemoryMB = -1.0F;
    private float totalUnits = -1.0F;
    /**
     * Held as int, unlike totalUnits, so a fractional value has to be converted by the caller
     * before it is set.
     */
    private int highUnits = -1;
    private int lowUnits = -1;
    private float totalGets = -1.0F;
    private float cacheMisses = -1.0F;
    private float totalPuts = -1.0F;
    /**
     * The non-optimized and optimized query rates are kept separately. Neither is derived from the
     * other.
     */
    private float totalNonOptimizedQueryCountRate = -1.0F;
    private float totalOptimizedQueryCountRate = -1.0F;
    /**
     * Also an int with a -1 starting value, like the high and low units.
     */
    private int taskBackLog = -1;
    /**
     * The partition and the partition's target name are two separate strings. Setting one does not
     * set the other.
     */
    private String domainPartition = null;
    private String domainPartitionTgtName = null;

    public void setDomainPartitionTgtName(String domainPartitionTgtName) {
        this.domainPartitionTgtName = domainPartitionTgtName;
    }

    public String getDomainPartitionTgtName() {
        return this.domainPartitionTgtName;
    }

    public void setTotalObjects(float totalObjects) {
        this.totalObjects = totalObjects;
    }

    public float getTotalObjects() {
        return this.totalObjects;
    }

    public void setTotalMemoryMB(float totalMemoryMB) {
        this.totalMemoryMB = totalMemoryMB;
    }

    public float getTotalMemoryMB() {
        return this.totalMemoryMB;
    }

    public void setTotalUnits(float totalUnits) {
        this.totalUnits = totalUnits;
    }

    public float getTotalUnits() {
        return this.totalUnits;
    }

    public void setHighUnits(int highUnits) {
        this.highUnits = highUnits;
    }

    public int getHighUnits() {
        return this.highUnits;
    }

    public void setLowUnits(int lowUnits) {
        this.lowUnits = lowUnits;
    }

    public int getLowUnits() {
        return this.lowUnits;
    }

    public void setTotalGets(float totalGets) {
        this.totalGets = totalGets;
    }

    public float getTotalGets() {
        return this.totalGets;
    }

    public void setCacheMisses(float cacheMisses) {
        this.cacheMisses = cacheMisses;
    }

    public float getCacheMisses() {
        return this.cacheMisses;
    }

    public void setTotalPuts(float totalPuts) {
        this.totalPuts = totalPuts;
    }

    public float getTotalPuts() {
        return this.totalPuts;
    }

    public void setTotalNonOptimizedQueryCountRate(float totalNonOptimizedQueryCountRate) {
        this.totalNonOptimizedQueryCountRate = totalNonOptimizedQueryCountRate;
    }

    public float getTotalNonOptimizedQueryCountRate() {
        return this.totalNonOptimizedQueryCountRate;
    }

    public void setTotalOptimizedQueryCountRate(float totalOptimizedQueryCountRate) {
        this.totalOptimizedQueryCountRate = totalOptimizedQueryCountRate;
    }

    public float getTotalOptimizedQueryCountRate() {
        return this.totalOptimizedQueryCountRate;
    }

    public void setTaskBackLog(int taskBackLog) {
        this.taskBackLog = taskBackLog;
    }

    public int getTaskBackLog() {
        return this.taskBackLog;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return this.clusterName;
    }

    public void setDomainPartition(String domainPartition) {
        this.domainPartition = domainPartition;
    }

    public String getDomainPartition() {
        return this.domainPartition;
    }
}
