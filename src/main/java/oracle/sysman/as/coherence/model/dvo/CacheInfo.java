/*
 * Holds one cache's identity (name, service, tier, loader, target, type and partition fields) with
 * its hit, miss, get, put, read, write, prune, size and memory metrics, a list of NodeInfo entries
 * and a ServiceInfo. Values are only stored and returned; no method derives one field from
 * another. Every double and long metric starts at -1, while status and noOfNodes start at 0. Nodes
 * are gathered in a list that addNode creates lazily or that setNodeInfoList replaces. compareTo
 * orders instances by name without regard to case, so lists of them can be sorted by name.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CacheInfo implements Comparable<CacheInfo>
{
	private String tier;
	private String loader;
	private String target;
	/**
	 * Default type string, kept unless setType replaces it.
	 */
	private String type = "oracle_coherence_cache";
	private String service;
	private String name;
	private String statusName;
	/**
	 * Set only through setNoOfNodes; addNode does not change it, so it can differ from the size of
	 * nodeInfoList.
	 */
	private int noOfNodes;
	/**
	 * Every metric from here to prunesPerMin starts at -1, so its getter returns -1 until the
	 * matching setter runs.
	 */
	private double hits = -1.0;
	private double misses = -1.0;
	private double puts = -1.0;
	private double gets = -1.0;
	private double reads = -1.0;
	private double writes = -1.0;
	private long size = -1L;
	private long units = -1L;
	private long evictions = -1L;
	private long totalPrunes = -1L;
	/**
	 * The MB and GB totals are separate fields; setting one does not compute the other.
	 */
	private long totalMemoryMB = -1L;
	private long totalMemoryGB = -1L;
	/**
	 * Average timings are held as longs, so no fractional part can be stored.
	 */
	private long avgHitMillis = -1L;
	private long avgGetMillis = -1L;
	private long avgPutMillis = -1L;
	private long avgMissMillis = -1L;
	private long avgReadMillis = -1L;
	private long avgWriteMillis = -1L;
	private long avgPruneMillis = -1L;
	private double hitsPerMin = -1.0;
	private double getsPerMin = -1.0;
	private double putsPerMin = -1.0;
	private double missesPerMin = -1.0;
	private double readsPerMin = -1.0;
	private double writesPerMin = -1.0;
	private double prunesPerMin = -1.0;
    /**
     * Starts at 0, not at -1 like the metrics above.
     */
    private int status;
	/**
	 * Null until addNode or setNodeInfoList is called, so getNodeInfoList returns null for a cache
	 * with no nodes, not an empty list.
	 */
	private List<NodeInfo> nodeInfoList; 
	private ServiceInfo serviceInfo;
	/**
	 * Held as a String, not a boolean; nothing here checks its value.
	 */
	private String isPartitioned;
	private String domainPartition;
    private String domainPartitionTgtName;

    /**
     * Leaves name null; compareTo then throws NullPointerException when this object is on either
     * side.
     */
    public CacheInfo()
	{
	}

	public CacheInfo(String name)
	{
		this.name = name;
	}

    public void setStatusName(String statusName)
	{
        this.statusName = statusName;
	}

    public String getStatusName()
	{
        return statusName;
	}

    public void setName(String name)
	{
        this.name = name;
	}

    public String getName()
	{
        return name;
	}

    public void setTier(String tier)
	{
        this.tier = tier;
	}

    public String getTier()
	{
        return tier;
	}

    public void setLoader(String loader)
	{
        this.loader = loader;
	}

    public String getLoader()
	{
        return loader;
	}

	/**
	 * Creates the list on first use, then appends; duplicates and null entries are kept as given.
	 */
	public void addNode(NodeInfo nodeInfo) 
	{
	    if(nodeInfoList == null) {
	    	nodeInfoList = new ArrayList<NodeInfo>();
	    }
		nodeInfoList.add(nodeInfo);
	}

    public List<NodeInfo> getNodeInfoList()
	{
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object.
        return nodeInfoList;
	}

    public void setServiceInfo(ServiceInfo serviceInfo)
	{
        this.serviceInfo = serviceInfo;
	}

    public ServiceInfo getServiceInfo()
	{
        return serviceInfo;
	}

    public void setNoOfNodes(int noOfNodes)
	{
        this.noOfNodes = noOfNodes;
	}

    public int getNoOfNodes()
	{
        return noOfNodes;
	}

    public void setTarget(String target)
	{
        this.target = target;
	}

    public String getTarget()
	{
        return target;
	}

    public void setType(String type)
	{
        this.type = type;
	}

    public String getType()
	{
        return type;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getService() {
		return service;
	}

	/**
	 * Upper-cases both names with Locale.US, so the order ignores case and does not shift with the
	 * default locale. For example, "cacheB" against "CacheA" compares "CACHEB" with "CACHEA" and
	 * gives a positive result, so CacheA sorts first; "orders" and "ORDERS" compare as 0. Both
	 * names must be non-null.
	 */
	@Override
	public int compareTo(CacheInfo o) {
		return name.toUpperCase(Locale.US).compareTo(o.name.toUpperCase(Locale.US));
	}

	/**
	 * Keeps the caller's list reference, so later addNode calls append into that same list;
	 * passing null makes the next addNode start a fresh one.
	 */
	public void setNodeInfoList(List<NodeInfo> nodeInfoList) {
		this.nodeInfoList = nodeInfoList;
	}

    public void setTotalPrunes(long totalPrunes)
	{
        this.totalPrunes = totalPrunes;
	}

    public long getTotalPrunes()
	{
        return totalPrunes;
	}

    public void setTotalMemoryMB(long totalMemoryMB)
	{
        this.totalMemoryMB = totalMemoryMB;
	}

    public long getTotalMemoryMB()
	{
        return totalMemoryMB;
	}

    public void setTotalMemoryGB(long totalMemoryGB)
	{
		this.totalMemoryGB = totalMemoryGB;
	}

    public long getTotalMemoryGB()
	{
        return totalMemoryGB;
	}

    public void setAvgHitMillis(long avgHitMillis)
	{
        this.avgHitMillis = avgHitMillis;
	}

    public long getAvgHitMillis()
	{
        return avgHitMillis;
	}

    public void setAvgGetMillis(long avgGetMillis)
	{
        this.avgGetMillis = avgGetMillis;
	}

    public long getAvgGetMillis()
	{
        return avgGetMillis;
	}

    public void setAvgPutMillis(long avgPutMillis)
	{
        this.avgPutMillis = avgPutMillis;
	}

    public long getAvgPutMillis()
	{
        return avgPutMillis;
	}

    public void setAvgMissMillis(long avgMissMillis)
	{
        this.avgMissMillis = avgMissMillis;
	}

    public long getAvgMissMillis()
	{
        return avgMissMillis;
	}

    public void setAvgReadMillis(long avgReadMillis)
	{
        this.avgReadMillis = avgReadMillis;
	}

    public long getAvgReadMillis()
	{
        return avgReadMillis;
	}

    public void setAvgWriteMillis(long avgWriteMillis)
	{
        this.avgWriteMillis = avgWriteMillis;
	}

    public long getAvgWriteMillis()
	{
        return avgWriteMillis;
	}

    public void setAvgPruneMillis(long avgPruneMillis)
	{
        this.avgPruneMillis = avgPruneMillis;
	}

    public long getAvgPruneMillis()
	{
        return avgPruneMillis;
	}

    /**
     * Per-minute rates are stored as given; nothing here derives them from running totals such as
     * hits or gets.
     */
    public void setHitsPerMin(double hitsPerMin)
	{
        this.hitsPerMin = hitsPerMin;
	}

    public double getHitsPerMin()
	{
        return hitsPerMin;
	}

    public void setGetsPerMin(double getsPerMin)
	{
        this.getsPerMin = getsPerMin;
	}

    public double getGetsPerMin()
	{
        return getsPerMin;
	}

    public void setPutsPerMin(double putsPerMin)
	{
        this.putsPerMin = putsPerMin;
	}

    public double getPutsPerMin()
	{
        return putsPerMin;
	}

    public void setMissesPerMin(double missesPerMin)
	{
        this.missesPerMin = missesPerMin;
	}

    public double getMissesPerMin()
	{
        return missesPerMin;
	}

    public void setReadsPerMin(double readsPerMin)
	{
        this.readsPerMin = readsPerMin;
	}

    public double getReadsPerMin()
	{
        return readsPerMin;
	}

    public void setWritesPerMin(double writesPerMin)
	{
        this.writesPerMin = writesPerMin;
	}

    public double getWritesPerMin()
	{
        return writesPerMin;
	}

    public void setPrunesPerMin(double prunesPerMin)
	{
        this.prunesPerMin = prunesPerMin;
	}

    public double getPrunesPerMin()
	{
        return prunesPerMin;
	}

    public void setHits(double hits) {
		this.hits = hits;
	}

	public double getHits() {
		return hits;
	}

	public void setMisses(double misses) {
		this.misses = misses;
	}

	public double getMisses() {
		return misses;
	}

	public void setPuts(double puts) {
		this.puts = puts;
	}

	public double getPuts() {
		return puts;
	}

	public void setGets(double gets) {
		this.gets = gets;
	}

	public double getGets() {
		return gets;
	}

	public void setReads(double reads) {
		this.reads = reads;
	}

	public double getReads() {
		return reads;
	}

	public void setWrites(double writes) {
		this.writes = writes;
	}

	public double getWrites() {
		return writes;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getSize() {
		return size;
	}

	public void setUnits(long units) {
		this.units = units;
	}

	public long getUnits() {
		return units;
	}

	public void setEvictions(long evictions) {
		this.evictions = evictions;
	}

	public long getEvictions() {
		return evictions;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setIsPartitioned(String isPartitioned) {
		this.isPartitioned = isPartitioned;
	}

	public String getIsPartitioned() {
		return isPartitioned;
	}

	public void setDomainPartition(String domainPartition) {
		this.domainPartition = domainPartition;
	}

	public String getDomainPartition() {
		return domainPartition;
	}

    /**
     * Stored apart from domainPartition; neither setter changes the other.
     */
    public void setDomainPartitionTgtName(String domainPartitionTgtName)
	{
        this.domainPartitionTgtName = domainPartitionTgtName;
	}

    public String getDomainPartitionTgtName()
	{
        return domainPartitionTgtName;
	}
}
