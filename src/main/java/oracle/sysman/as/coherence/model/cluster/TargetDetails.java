/*
 * Mutable bean describing one target, filled through setters, with an optional list of child
 * TargetDetails and a colour value that can be scaled down by powers of 1024. compareTo orders
 * items by colorParamValue, largest first. scaleMaxValue records in iteration how many divisions
 * it made; getIteration exposes that count and scaleValue accepts such a count.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.ArrayList;
import java.util.List;

public class TargetDetails implements Comparable<TargetDetails> {

	private String targetName;
	private String targetType;
	private String displayName;
	private double sizeParamValue;
	private double colorParamValue;
	private String service;
	private String tier;
	private String type;
	private String viewBy;
	private int status;
	private String clusterName;
	private String hostName;
	private String serviceStatus;
	private String domainPartition;
	/**
	 * Stays null until addChild or addChildren runs, so getChildren returns null for an item that
	 * has no children.
	 */
	private List<TargetDetails> children;
	/**
	 * Counts the divisions made by scaleMaxValue. It is only ever increased there, so repeated
	 * calls add to the earlier count unless setIteration resets it.
	 */
	private int iteration = 0;

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setSizeParamValue(double sizeParamValue) {
		this.sizeParamValue = sizeParamValue;
	}

	public double getSizeParamValue() {
		return sizeParamValue;
	}

	public void setColorParamValue(double colorParamValue) {
		this.colorParamValue = colorParamValue;
	}

	public double getColorParamValue() {
		return colorParamValue;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public List<TargetDetails> getChildren() {
		return children;
	}

	public void addChild(TargetDetails child) {
		// children list is created on first use
		if (this.children == null) {
			this.children = new ArrayList<TargetDetails>();
		}
		this.children.add(child);
	}

	/**
	 * A null argument makes addAll throw NullPointerException, after the empty list has already
	 * been created.
	 */
	public void addChildren(List<TargetDetails> childrn) {
		if (this.children == null) {
			this.children = new ArrayList<TargetDetails>();
		}
		this.children.addAll(childrn);
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getService() {
		return service;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getTier() {
		return tier;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setViewBy(String viewBy) {
		this.viewBy = viewBy;
	}

	public String getViewBy() {
		return viewBy;
	}

	public void setDomainPartition(String domainPartition) {
		this.domainPartition = domainPartition;
	}

	public String getDomainPartition() {
		return domainPartition;
	}

	@Override
	public int compareTo(TargetDetails tgt) {
		final double paramColorParamValue = tgt.getColorParamValue();
		if (paramColorParamValue == this.colorParamValue) {
			return 0;
		} else if (paramColorParamValue - this.colorParamValue < 0.0) {
			return -1;
		} else {
			return 1;
		}	
	}

	public void scaleMaxValue() {
		// Divides by 1024 until the value is at most 1024. For example, 3,000,000 becomes
		// 2929.6875 and then about 2.861, leaving iteration at 2. A value of exactly 1024 is left
		// unchanged.
		if (colorParamValue > 1024) {

			colorParamValue = colorParamValue / 1024;
			iteration++;
			scaleMaxValue();
		}
	}

	public void scaleValue(final int inputNumOfIter) {
		// Divides inputNumOfIter times without touching iteration, and a zero or negative count
		// leaves the value as it is. Passing another item's getIteration() applies the same power
		// of 1024 to this item.
		for (int i = 0; i < inputNumOfIter; i++) {
			colorParamValue = colorParamValue / 1024;
		}
	}

	//iteration
	public void setIteration(int inputIter) {
		this.iteration = inputIter;
	}

	public int getIteration() {
		return iteration;
	}
}
