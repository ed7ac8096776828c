/*
 * Holds one service engine row for the SOA Infrastructure page: display name, navigation target,
 * icon, type code, deployed component and fault counts, and request-processing metrics copied in
 * by SCAInfrastructure. Values are set and read through plain accessors with no validation.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.List;

public class ServiceEngine {

	/**
	 * These type codes serve as map keys and in equals checks; compare them with equals, because
	 * each is a separately boxed Integer, and == against another box of the same value can be
	 * false.
	 */
	public static final Integer SE_BPEL = new Integer(1);

	public static final Integer SE_BPMN = new Integer(2);

	public static final Integer SE_MEDIATOR = new Integer(3);

	public static final Integer SE_WORKFLOW = new Integer(4);

	public static final Integer SE_DECISION = new Integer(5);

	/**
	 * SCAInfrastructure builds no engine with this code, so no engine in its list carries it.
	 */
	public static final Integer SE_CEP = new Integer(6);
	
	public static final Integer SE_SPRING = new Integer(7);


	private String name;

	private String target;

	private double avgReqProcessingTime;

	private double avgReqPostProcessingTime;

	private int noOfActiveReq;

	private List<FaultMetrics> faults;

	private double noOfReqProcessedPerSec;

	private double memoryUsage;

	/**
	 * Stays 0 when SCAInfrastructure skips the fault query because counts are disabled.
	 */
	private int faultCount;

	/**
	 * Stored as a primitive, so getType always returns a non-null boxed value, and setType with
	 * null throws NullPointerException on unboxing.
	 */
	private int type;

	private int componentsCnt;

	private String icon;

	private boolean hasMetrics;

	private int noOfRequestsProcessed;

	public ServiceEngine() {
		super();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getComponentsCount() {
		return componentsCnt;
	}

	public void setComponentsCount(int cnt) {
		componentsCnt = cnt;
	}

	public void setAvgReqProcessingTime(double avgReqProcessingTime) {
		this.avgReqProcessingTime = avgReqProcessingTime;
	}

	public double getAvgReqProcessingTime() {
		return avgReqProcessingTime;
	}

	public void setAvgReqPostProcessingTime(double avgReqPostProcessingTime) {
		this.avgReqPostProcessingTime = avgReqPostProcessingTime;
	}

	public double getAvgReqPostProcessingTime() {
		return avgReqPostProcessingTime;
	}

	public void setNoOfActiveReq(int noOfActiveReq) {
		this.noOfActiveReq = noOfActiveReq;
	}

	public int getNoOfActiveReq() {
		return noOfActiveReq;
	}

	public void setFaults(List<FaultMetrics> faults) {
		this.faults = faults;
	}

	public List<FaultMetrics> getFaults() {
		return faults;
	}

	public void setNoOfReqProcessedPerSec(double noOfReqProcessedPerSec) {
		this.noOfReqProcessedPerSec = noOfReqProcessedPerSec;
	}

	public double getNoOfReqProcessedPerSec() {
		return noOfReqProcessedPerSec;
	}

	public void setMemoryUsage(double memoryUsage) {
		this.memoryUsage = memoryUsage;
	}

	public double getMemoryUsage() {
		return memoryUsage;
	}

	public void setFaultCount(int faultCount) {
		this.faultCount = faultCount;
	}

	public int getFaultCount() {
		return faultCount;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setHasMetrics(boolean hasMetrics) {
		this.hasMetrics = hasMetrics;
	}

	public boolean getHasMetrics() {
		return hasMetrics;
	}

	public void setNoOfRequestsProcessed(int noOfRequestsProcessed) {
		System.out.println("setNoOfRequestsProcessed = "+noOfRequestsProcessed);
		this.noOfRequestsProcessed = noOfRequestsProcessed;
	}

	public int getNoOfRequestsProcessed() {
		System.out.println("getNoOfRequestsProcessed = "+noOfRequestsProcessed);
		return noOfRequestsProcessed;
	}
}
