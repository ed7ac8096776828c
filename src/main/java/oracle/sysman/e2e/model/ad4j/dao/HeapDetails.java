/*
 * Bundles one heap snapshot made of several parts: a GCSummary list, two HeapUsageDetails lists,
 * per-class details, an agent response time string, GC counts and durations, class loading
 * counters, LastGcInfo and MemoryUsage lists, an AgeTable and a TlabData. Only references are
 * stored. Every getter returns the same list or object that was set, so a caller that modifies a
 * returned list changes this instance too. Fields not given to a constructor stay null until their
 * setters run.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes every non-null object it references, so each referenced type
 * must itself be Serializable. AgeTable, ClassLoadingInfo, GcCountDuration and HeapClassDetails
 * are.
 */
public class HeapDetails  implements Serializable {
	private List<GCSummary> listGCSummary;
	private List<HeapUsageDetails> listHeapUsageInKB;
	private List<HeapUsageDetails> listHeapUsageNumObjects;
	private List<HeapClassDetails> listHeapClassDetails;
	/**
	 * Kept as a String, so no unit or numeric format is enforced here.
	 */
	private String agentResposeTime;
	private List<GcCountDuration> gcCountDuration;
	private ClassLoadingInfo classLoadingInfo;
	private List<LastGcInfo> lastGcInfo;
	private List<MemoryUsage> poolMemoryUsage;
    private AgeTable ageTable;
    private TlabData tlabData;
	
	public HeapDetails() {
		super();
	}

	/**
	 * Sets only the GCSummary list, the two usage lists and the response time; the other seven
	 * fields stay null.
	 */
	public HeapDetails(List<GCSummary> listGCSummary, List<HeapUsageDetails> listHeapUsageInKB, List<HeapUsageDetails> listHeapUsageNumObjects, String agentResposeTime) {
		this.listGCSummary = listGCSummary;
		this.listHeapUsageInKB = listHeapUsageInKB;
		this.listHeapUsageNumObjects = listHeapUsageNumObjects;
		this.agentResposeTime = agentResposeTime;
	}
	
	/**
	 * Sets nine fields; ageTable and tlabData stay null and can only be filled in through
	 * setAgeTable and setTlabData.
	 */
	public HeapDetails(List<GCSummary> listGCSummary, List<HeapUsageDetails> listHeapUsageInKB, List<HeapUsageDetails> listHeapUsageNumObjects, List<HeapClassDetails> listHeapClassDetails, String agentResposeTime, List<GcCountDuration> gcCountDuration, ClassLoadingInfo classLoadingInfo, List<LastGcInfo> lastGcInfo, List<MemoryUsage> poolMemoryUsage) {
		this.listGCSummary = listGCSummary;
		this.listHeapUsageInKB = listHeapUsageInKB;
		this.listHeapUsageNumObjects = listHeapUsageNumObjects;
		this.listHeapClassDetails = listHeapClassDetails;
		this.agentResposeTime = agentResposeTime;
		this.gcCountDuration = gcCountDuration;
		this.classLoadingInfo = classLoadingInfo;
		this.lastGcInfo = lastGcInfo;
		this.poolMemoryUsage = poolMemoryUsage;
	}
	
	public List<GCSummary> getListGCSummary() {
		return listGCSummary;
	}

	public void setListGCSummary(List<GCSummary> listGCSummary) {
		this.listGCSummary = listGCSummary;
	}

	public List<HeapUsageDetails> getListHeapUsageInKB() {
		return listHeapUsageInKB;
	}

	public void setListHeapUsageInKB(List<HeapUsageDetails> listHeapUsageInKB) {
		this.listHeapUsageInKB = listHeapUsageInKB;
	}

	/**
	 * Both usage lists share the HeapUsageDetails type, so only the field they are stored in tells
	 * them apart; passing them to a constructor in swapped order still compiles.
	 */
	public List<HeapUsageDetails> getListHeapUsageNumObjects() {
		return listHeapUsageNumObjects;
	}

	public List<HeapClassDetails> getListHeapClassDetails() {
		return listHeapClassDetails;
	}

	public void setListHeapClassDetails(List<HeapClassDetails> listHeapClassDetails) {
		this.listHeapClassDetails = listHeapClassDetails;
	}

	public void setListHeapUsageNumObjects(List<HeapUsageDetails> listHeapUsageNumObjects) {
		this.listHeapUsageNumObjects = listHeapUsageNumObjects;
	}

	public String getAgentResposeTime() {
		return agentResposeTime;
	}

	public void setAgentResposeTime(String agentResposeTime) {
		this.agentResposeTime = agentResposeTime;
	}

	public void setGcCountDuration(List<GcCountDuration> gcCountDuration) {
		this.gcCountDuration = gcCountDuration;
	}

	public List<GcCountDuration> getGcCountDuration() {
		return gcCountDuration;
	}

	public void setClassLoadingInfo(ClassLoadingInfo classLoadingInfo) {
		this.classLoadingInfo = classLoadingInfo;
	}

	public ClassLoadingInfo getClassLoadingInfo() {
		return classLoadingInfo;
	}

	public void setLastGcInfo(List<LastGcInfo> lastGcInfo) {
		this.lastGcInfo = lastGcInfo;
	}

	public List<LastGcInfo> getLastGcInfo() {
		return lastGcInfo;
	}

	public void setPoolMemoryUsage(List<MemoryUsage> poolMemoryUsage) {
		this.poolMemoryUsage = poolMemoryUsage;
	}

	public List<MemoryUsage> getPoolMemoryUsage() {
		return poolMemoryUsage;
	}

	public void setAgeTable(AgeTable ageTable) {
		this.ageTable = ageTable;
	}

	public AgeTable getAgeTable() {
		return ageTable;
	}

	public void setTlabData(TlabData tlabData) {
		this.tlabData = tlabData;
	}

	public TlabData getTlabData() {
		return tlabData;
	}
}
