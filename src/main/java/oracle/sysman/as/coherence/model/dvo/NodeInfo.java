package oracle.sysman.as.coherence.model.dvo;

import java.util.Locale;

/**
 * Summary row for one node: identity, status and per-node cache and traffic figures. Ordering by
 * compareTo uses only idStr.
 */
public class NodeInfo implements Comparable<NodeInfo> {
    /** Constructs an empty NodeInfo object. */
    public NodeInfo() {
    }

    /**
     * Sets only id. The idStr field, which compareTo relies on, is left null.
     */
    public NodeInfo(String id) {
        this.id = id;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return this.clusterName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setUpSince(String upSince) {
        this.upSince = upSince;
    }

    public String getUpSince() {
        return this.upSince;
    }

    /**
     * idStr must be non-null on both objects before sorting, because compareTo dereferences it
     * without a null check.
     */
    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getIdStr() {
        return this.idStr;
    }

    /**
     * Defaults to "oracle_coherence_node" unless set here. Setting null clears that default.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return this.target;
    }

    public void setCachesCount(int cachesCount) {
        this.cachesCount = cachesCount;
    }

    public int getCachesCount() {
        return this.cachesCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Compares idStr without regard to case, uppercasing with Locale.US so the order does not
     * depend on the default locale. For example, "node2" and "NODE2" compare equal. Because the
     * comparison is on strings, "10" sorts before "9". A null idStr on either side throws
     * NullPointerException. This ordering is not consistent with equals, which is not overridden,
     * so a sorted set keeps only one of two nodes whose idStr differs only in case.
     */
    @Override
    public int compareTo(NodeInfo o) {
        return this.idStr.toUpperCase(Locale.US).compareTo(o.idStr.toUpperCase(Locale.US));
    }

    /**
     * @param statusName
     *            The status name to set.
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * @return Returns the status name.
     */
    public String getStatusName() {
        return this.statusName;
    }

    /**
     * Individual node is to be Monitored, not monitored or could be part of the monitored cluster
     */
    private Boolean monitored;

    /**
     * @param monitored
     *            The monitored of a node.
     */
    public void setMonitored(Boolean monitored) {
        this.monitored = monitored;
    }

    /**
     * @return Returns the monitored flag.
     */
    public Boolean getMonitored() {
        return this.monitored;
    }

    /**
     * @return Returns the hitsToGetRatio.
     */
    private float hitsToGetRatio;

    /**
     * @param hitsToGetRatio
     *            The hits to gets Ratio of a cluster.
     */
    public void setHitsToGetRatio(float hitsToGetRatio) {
        this.hitsToGetRatio = hitsToGetRatio;
    }

    /**
     * @return Returns the hitsToGetRatio.
     */
    public float getHitsToGetRatio() {
        return this.hitsToGetRatio;
    }

    /**
     * @return Returns the puts.
     */
    private long puts;

    /**
     * @param puts
     *            The puts of a cluster.
     */
    public void setPuts(long puts) {
        this.puts = puts;
    }

    /**
     * @return Returns the puts.
     */
    public long getPuts() {
        return this.puts;
    }

    /**
     * @return Returns the gets.
     */
    private long gets;

    /**
     * @param gets
     *            The gets of a cluster.
     */
    public void setGets(long gets) {
        this.gets = gets;
    }

    /**
     * @return Returns the gets.
     */
    public long getGets() {
        return this.gets;
    }

    /**
     * @return Returns the sendQueueSize.
     */
    private long sendQueueSize;

    /**
     * @param sendQueueSize
     *            The sendQueueSize of a cluster.
     */
    public void setSendQueueSize(long sendQueueSize) {
        this.sendQueueSize = sendQueueSize;
    }

    /**
     * @return Returns the sendQueueSize.
     */
    public long getSendQueueSize() {
        return this.sendQueueSize;
    }

    /**
     * @return Returns the publisher successRate.
     */
    private double pubSuccessRate;

    /**
     * @param pubSuccessRate
     *            The publisher successRate of a cluster.
     */
    public void setPubSuccessRate(double pubSuccessRate) {
        this.pubSuccessRate = pubSuccessRate;
    }

    /**
     * @return Returns the Pub success rate.
     */
    public double getPubSuccessRate() {
        return this.pubSuccessRate;
    }

    /**
     * @return Returns the rec successRate.
     */
    private double recSuccessRate;

    /**
     * @param recSuccessRate
     *            The rec successRate of a cluster.
     */
    public void setRecSuccessRate(double recSuccessRate) {
        this.recSuccessRate = recSuccessRate;
    }

    /**
     * @return Returns the rec success rate.
     */
    public double getRecSuccessRate() {
        return this.recSuccessRate;
    }

    /**
     * @return Returns the totalHits.
     */
    private long totalHits;

    /**
     * @param totalHits
     *            The Total number of Cache Hits since statistics were last reset.
     */
    public void setTotalHits(long totalHits) {
        this.totalHits = totalHits;
    }

    /**
     * @return Returns the totalHits.
     */
    public long getTotalHits() {
        return this.totalHits;
    }

    /**
     * @return Returns the Total Misses.
     */
    private long totalMisses;

    /**
     * @param totalMisses
     *            The total misses of a cluster.
     */
    public void setTotalMisses(long totalMisses) {
        this.totalMisses = totalMisses;
    }

    /**
     * @return Returns the totalMisses.
     */
    public long getTotalMisses() {
        return this.totalMisses;
    }

    /**
     * @return Returns the totalPrunes.
     */
    private long totalPrunes;

    /**
     * @param totalPrunes
     *            The cumulative total of Caches that have been pruned since statistics were last reset on this Node.
     */
    public void setTotalPrunes(long totalPrunes) {
        this.totalPrunes = totalPrunes;
    }

    /**
     * @return Returns the totalPrunes.
     */
    public long getTotalPrunes() {
        return this.totalPrunes;
    }

    /**
     * @return Returns the totalReads.
     */
    private long totalReads;

    /**
     * @param totalReads
     *            The total reads of a cluster.
     */
    public void setTotalReads(long totalReads) {
        this.totalReads = totalReads;
    }

    /**
     * @return Returns the totalReads.
     */
    public long getTotalReads() {
        return this.totalReads;
    }

    /**
     * @return Returns the totalWrites.
     */
    private long totalWrites;

    /**
     * @param totalWrites
     *            The totalWrites of a cluster.
     */
    public void setTotalWrites(long totalWrites) {
        this.totalWrites = totalWrites;
    }

    /**
     * @return Returns the totalWrites.
     */
    public long getTotalWrites() {
        return this.totalWrites;
    }

    /**
     * @return Returns the memoryAvailable.
     */
    private double memoryAvailable;

    /**
     * @param memoryAvailable
     *            The memory available
     */
    public void setMemoryAvailable(double memoryAvailable) {
        this.memoryAvailable = memoryAvailable;
    }

    /**
     * @return Returns the memoryAvailable.
     */
    public double getMemoryAvailable() {
        return this.memoryAvailable;
    }

    /**
     * @return Returns the hitsPerMin.
     */
    private double hitsPerMin;

    /**
     * @param hitsPerMin
     *            The rate of change in totalHits
     */
    public void setHitsPerMin(double hitsPerMin) {
        this.hitsPerMin = hitsPerMin;
    }

    /**
     * @return Returns the hitsPerMin.
     */
    public double getHitsPerMin() {
        return this.hitsPerMin;
    }

    /**
     * @return Returns the getsPerMin.
     */
    private double getsPerMin;

    /**
     * @param getsPerMin
     *            The rate of change in gets.
     */
    public void setGetsPerMin(double getsPerMin) {
        this.getsPerMin = getsPerMin;
    }

    /**
     * @return Returns the getsPerMin.
     */
    public double getGetsPerMin() {
        return this.getsPerMin;
    }

    /**
     * @return Returns the putsPerMin.
     */
    private double putsPerMin;

    /**
     * @param putsPerMin
     *            The rate of change in Puts.
     */
    public void setPutsPerMin(double putsPerMin) {
        this.putsPerMin = putsPerMin;
    }

    /**
     * @return Returns the putsPerMin.
     */
    public double getPutsPerMin() {
        return this.putsPerMin;
    }

    /**
     * @return Returns the missesPerMin.
     */
    private double missesPerMin;

    /**
     * @param missesPerMin
     *            The rate of change in total misses.
     */
    public void setMissesPerMin(double missesPerMin) {
        this.missesPerMin = missesPerMin;
    }

    /**
     * @return Returns the missesPerMin.
     */
    public double getMissesPerMin() {
        return this.missesPerMin;
    }

    /**
     * @return Returns the readsPerMin.
     */
    private double readsPerMin;

    /**
     * @param readsPerMin
     *            The rate of change in cache reads.
     */
    public void setReadsPerMin(double readsPerMin) {
        this.readsPerMin = readsPerMin;
    }

    /**
     * @return Returns the readsPerMin.
     */
    public double getReadsPerMin() {
        return this.readsPerMin;
    }

    /**
     * @return Returns the writesPerMin.
     */
    private double writesPerMin;

    /**
     * @param writesPerMin
     *            The rate of change in cache writes.
     */
    public void setWritesPerMin(double writesPerMin) {
        this.writesPerMin = writesPerMin;
    }

    /**
     * @return Returns the writesPerMin.
     */
    public double getWritesPerMin() {
        return this.writesPerMin;
    }

    /**
     * @return Returns the prunesPerMin.
     */
    private double prunesPerMin;

    /**
     * @param prunesPerMin
     *            The rate of change in totalPrunes.
     */
    public void setPrunesPerMin(double prunesPerMin) {
        this.prunesPerMin = prunesPerMin;
    }

    /**
     * @return Returns the prunesPerMin.
     */
    public double getPrunesPerMin() {
        return this.prunesPerMin;
    }

    /**
     * @return Returns the cpuPercentage.
     */
    private Float cpuPercentage;

    /**
     * @param cpuPercentage
     *            The cpuPercentage.
     */
    public void setCpuPercentage(Float cpuPercentage) {
        this.cpuPercentage = cpuPercentage;
    }

    /**
     * @return Returns the cpuPercentage.
     */
    public Float getCpuPercentage() {
        return this.cpuPercentage;
    }

    /**
     * @param totalBytesSent
     *            The totalBytesSent to set.
     */
    public void setTotalBytesSent(double totalBytesSent) {
        this.totalBytesSent = totalBytesSent;
    }

    /**
     * @return Returns the totalBytesSent.
     */
    private double totalBytesSent;

    public double getTotalBytesSent() {
        return this.totalBytesSent;
    }

    /**
     * @param totalMsgsSent
     *            The totalMsgsSent to set.
     */
    public void setTotalMsgsSent(double totalMsgsSent) {
        this.totalMsgsSent = totalMsgsSent;
    }

    /**
     * @return Returns the totalMsgsSent.
     */
    private double totalMsgsSent;

    public double getTotalMsgsSent() {
        return this.totalMsgsSent;
    }

    /**
     * @param totalRecordsSent
     *            The totalRecordsSent to set.
     */
    public void setTotalRecordsSent(double totalRecordsSent) {
        this.totalRecordsSent = totalRecordsSent;
    }

    /**
     * @return Returns the totalRecordsSent.
     */
    private double totalRecordsSent;

    public double getTotalRecordsSent() {
        return this.totalRecordsSent;
    }

    /**
     * @param totalDestMsgUnacked
     *            The totalDestMsgUnacked to set.
     */
    public void setTotalDestMsgUnacked(double totalDestMsgUnacked) {
        this.totalDestMsgUnacked = totalDestMsgUnacked;
    }

    /**
     * @return Returns the totalDestMsgUnacked.
     */
    private double totalDestMsgUnacked;

    public double getTotalDestMsgUnacked() {
        return this.totalDestMsgUnacked;
    }

    /**
     * @param totalBytesRxd
     *            The totalBytesRxd to set.
     */
    public void setTotalBytesRxd(double totalBytesRxd) {
        this.totalBytesRxd = totalBytesRxd;
    }

    /**
     * @return Returns the totalBytesRxd.
     */
    private double totalBytesRxd;

    public double getTotalBytesRxd() {
        return this.totalBytesRxd;
    }

    /**
     * @param totalMsgsRxd
     *            The totalMsgsRxd to set.
     */
    public void setTotalMsgsRxd(double totalMsgsRxd) {
        this.totalMsgsRxd = totalMsgsRxd;
    }

    /**
     * @return Returns the totalMsgsRxd.
     */
    private double totalMsgsRxd;

    public double getTotalMsgsRxd() {
        return this.totalMsgsRxd;
    }

    /**
     * @param totalRecordsRxd
     *            The totalRecordsRxd to set.
     */
    public void setTotalRecordsRxd(double totalRecordsRxd) {
        this.totalRecordsRxd = totalRecordsRxd;
    }

    /**
     * @return Returns the totalRecordsRxd.
     */
    private double totalRecordsRxd;

    public double getTotalRecordsRxd() {
        return this.totalRecordsRxd;
    }

    /**
     * @param totalOrgMsgUnacked
     *            The totalOrgMsgUnacked to set.
     */
    public void setTotalOrgMsgUnacked(double totalOrgMsgUnacked) {
        this.totalOrgMsgUnacked = totalOrgMsgUnacked;
    }

    /**
     * @return Returns the totalOrgMsgUnacked.
     */
    private double totalOrgMsgUnacked;

    public double getTotalOrgMsgUnacked() {
        return this.totalOrgMsgUnacked;
    }

    // Private data
    private String id;

    private String host;

    private String memberName;

    private String clusterName;

    private String roleName;

    private String upSince;

    private String idStr;

    private String type = "oracle_coherence_node";

    private String target;

    /**
     * Starts at 0 until set. The numeric metric fields likewise default to 0, so 0 cannot be told
     * apart from "not reported".
     */
    private int cachesCount = 0;

    /**
     * Defaults to 0. Any meaning of status codes, and whether statusName matches status, is up to
     * the caller; the two are never linked here.
     */
    private int status;

    private String statusName;

}
