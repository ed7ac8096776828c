/*
 * Holds the summary of one monitored target: its type, name, display forms and GUID, its
 * availability state, when it has been up since, CPU and memory usage, and counts of fatal,
 * critical, warning and escalated incidents. The status can be read or written either as an
 * AvailState or as its integer code.
 */
package oracle.sysman.emas.sdk.model;

import java.util.Date;

import oracle.sysman.emSDK.target.AvailState;

public class TargetInfo {
	public TargetInfo() {}
	public void setTargetType(String actualType) {
		// The argument is stored as the target type without any change.
		m_targetType = actualType;
	}
	public String getTargetType() {
		return m_targetType;
	}
	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}
	public String getTargetName() {
		return m_targetName;
	}
	public void setDisplayType(String displayType) {
		m_displayType = displayType;
	}
	public String getDisplayType() {
		return m_displayType ;
	}	
	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}
	public String getDisplayName() {
		return m_displayName;
	}
	@Deprecated
	public void setStatusInt(int statusInt) {
		// The integer is converted with AvailState.getAvailState. getStatusInt reads the code
		// back, so a code set here should come back unchanged.
		m_status = AvailState.getAvailState(statusInt);
	}
	public int getStatusInt() {
		// This throws a NullPointerException when neither status setter has been called.
		return m_status.getStatusCode(); 
	}
	public void setStatus(final AvailState  status) {
		m_status = status;
	}
	public AvailState getStatus() {
		 return m_status;
	}
	public String getStatusStr() {
		// As with getStatusInt, a status must be set first.
		return m_status.toString();		 
	}	
	public void setUpSince(Date upSince) {
		m_upSince = upSince;
	}
	public Date getUpSince() {
		return m_upSince;
	}
	public void setCpuUsage(float cpuUsage) {
		m_cpuUsage = cpuUsage;
	}
	public float getCpuUsage() {
		return m_cpuUsage;
	}
	public void setMemoryUsage(float memoryUsage) {
		m_memoryUsage = memoryUsage;
	}
	public float getMemoryUsage() {
		return m_memoryUsage;
	}
	public void setFatalIncidents(int fatalIncidents) {
		m_fatalIncidents = fatalIncidents;
	}
	public int getFatalIncidents() {
		return m_fatalIncidents;
	}
	public void setCriticalIncidents(int criticalIncidents) {
		m_criticalIncidents = criticalIncidents;
	}
	public int getCriticalIncidents() {
		return m_criticalIncidents;
	}
	public void setWarningIncidents(int warningIncidents) {
		m_warningIncidents = warningIncidents;
	}
	public int getWarningIncidents() {
		return m_warningIncidents;
	}	
	public void setEscalatedIncidents(int escalatedIncidents) {
		m_escalatedIncidents = escalatedIncidents;
	}
	public int getEscalatedIncidents() {
		return m_escalatedIncidents ;
	}	
	public void setTargetGuid(String targetGuid) {
		m_targetGuid = targetGuid;
	}
	public String getTargetGuid() {
		return m_targetGuid ;
	}		
	private AvailState m_status;
	private String  m_targetType;
	private String  m_targetName;
	private String  m_displayType;	
	private String  m_displayName;
	private Date    m_upSince;
	/**
	 * The usage values are primitive floats, so an unset value reads 0.0 and cannot be told apart
	 * from a measured zero.
	 */
	private float   m_cpuUsage;
	private float   m_memoryUsage;
	private String  m_targetGuid;
	/**
	 * Each incident counter starts at zero until its setter is called.
	 */
	private int 	m_fatalIncidents = 0;
	private int     m_criticalIncidents = 0;
	private int     m_warningIncidents = 0;
	private int		m_escalatedIncidents = 0;
}
