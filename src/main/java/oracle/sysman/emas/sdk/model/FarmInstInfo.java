/*
 * Describes one instance in a farm tree: its name, type, availability state, host, CPU usage, and
 * two strings naming the CPU metric and its column. Children of the same type form the tree below
 * it.
 */
package oracle.sysman.emas.sdk.model;

import java.util.List;

import oracle.sysman.emSDK.target.AvailState;

public class FarmInstInfo {

	public FarmInstInfo() {}
	
	public void setInstName(String instName) {
		m_instName = instName;
	}
	
	public String getInstName() {
		return m_instName;
	}
	
	public void setCpuUsage(Float cpuUsage) {
		m_cpuUsage  = cpuUsage;
	}
	
	public Float getCpuUsage() {
		return m_cpuUsage;
	}

	public void setCpuMetric(String cpuMetric) {
		m_cpuMetric  = cpuMetric;
	}
	
	public String getCpuMetric() {
		return m_cpuMetric;
	}

	public void setCpuMetricCol(String cpuMetricCol) {
		m_cpuMetricCol  = cpuMetricCol;
	}
	
	public String getCpuMetricCol() {
		return m_cpuMetricCol;
	}

	public void setChildren(List<FarmInstInfo> children) {
		m_children  = children;
	}
	
	public List<FarmInstInfo> getChildren() {
		return m_children;
	}	
	
	public void setType(String type) {
		m_type = type;
	}
	
	public String getType() {
		return m_type;
	}
	
	@Deprecated
	public void setStatus(int status) {
		// The integer code is converted with AvailState.getAvailState, so both setters store an
		// AvailState.
		m_status = AvailState.getAvailState(status);
	}
	public void setStatus(final AvailState status) {
		m_status = status;
	}
	@Deprecated
	public int getdStatus() {
		// This returns the numeric code of the stored AvailState. It throws a NullPointerException
		// if no status has been set.
		return m_status.getStatusCode(); 
	}
	public AvailState getAvailStatus() {
		return m_status;
	}
	public String getStatusStr() {
		// As with getdStatus, m_status must be set before this is called.
		return m_status.toString();		 
	}
	
	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}	
	public String getDisplayName() {
		return m_displayName;
	}
	
	public void setHost(String host) {
		m_host = host;
	}
	
	public String getHost() {
		return m_host;
	}
	
	public void setHostIsTarget(boolean hostIsTarget) {
		m_hostIsTarget = hostIsTarget;
	}
	
	public boolean getHostIsTarget() {
		return m_hostIsTarget;
	}
	
	private String 	m_instName;
	private String  m_displayName;
	private String  m_type;
	private AvailState m_status;
	private String  m_host;
	/**
	 * As a primitive boolean, this reads false until setHostIsTarget is called.
	 */
	private boolean m_hostIsTarget;
	/**
	 * Boxed, so the usage stays null until it is set, unlike the primitive float in TargetInfo.
	 */
	private Float   m_cpuUsage;
	private String  m_cpuMetric;
	private String  m_cpuMetricCol;
	/**
	 * Stored by reference, so the caller's list is the instance's child list.
	 */
	private List<FarmInstInfo> m_children;
}
