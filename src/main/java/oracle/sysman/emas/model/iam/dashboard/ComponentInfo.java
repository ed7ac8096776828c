/*
 * Describes one identity management component target for dashboard display. It holds identity,
 * type, status, version and host, incident and configuration-change counts, the parent target,
 * availability times, an availability cigar and percentage, and an optional list of member
 * components of the same type, which forms a tree. Most fields have setters and getters that store
 * and return values as given. equals compares identity, status, counts, members and the managed
 * flag, but leaves out the status summary, parent target, times, cigar, undisplayed text and
 * availability percentage.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Utility class to get aggregated information for Oracle IdM components 
 */
public class ComponentInfo {
	/**
	 * String fields start empty and counts start at zero, so equals can call equals on the getters
	 * without null checks unless a setter stores null.
	 */
	private String m_guid = "";
	private String m_name = "";
	private String m_displayName = "";
	private String m_type = "";
	private String m_displayType = "";
	private int m_status = 0;
	private String m_statusSummary = "";
	private String m_version = "";
	private String m_host = "";
	private int m_fatalIncidents = 0;
	private int m_criticalIncidents = 0;
	private int m_warningIncidents = 0;
	private int m_escalatedIncidents = 0;
	private int m_configChanges = 0;
	/**
	 * Null until setMembers is called; equals treats two null member lists as equal.
	 */
	private List<ComponentInfo> m_members;
	/**
	 * Whether the component is a managed target; true unless the one-argument constructor is given
	 * false.
	 */
	private boolean m_managedTarget;
	private String m_parentTargetName;
	private String m_parentTargetType;

	private Date m_startTime;
	private String m_undisplayed;
	private Date m_endTime;
	private StackedCigar m_cigar;
	/**
	 * Availability percentage as set by the caller; not used by equals.
	 */
	private double availPct = 0.0;

	/**
	 * Constructor
	 */
	public ComponentInfo() {
		// Defaults to a managed target.
		this(true);
	}

	/**
	 * Constructor
	 */
	public ComponentInfo(boolean managedTarget) {
		m_members = null;
		m_managedTarget = managedTarget;
		// Each instance gets its own empty cigar, and both times are set to the moment of
		// construction, so these getters never return null until a setter stores null.
		m_cigar=new StackedCigar();
		m_endTime = new Date(); 
		m_startTime =new Date();
	}
	
	public void setStartTime(Date m_startTime) {
		this.m_startTime = m_startTime;
	}
	public Date getStartTime() {
		return m_startTime;
	}
	public void setEndTime(Date m_endTime) {
		this.m_endTime = m_endTime;
	}
	public Date getEndTime() {
		return m_endTime;
	}
	public void setCigar(StackedCigar m_cigar) {
		this.m_cigar = m_cigar;
	}
	public StackedCigar getCigar() {
		return m_cigar;
	}

	public void setUndisplayed(String m_undisplayed) {
		this.m_undisplayed = m_undisplayed;
	}
	public String getUndisplayed() {
		return m_undisplayed;
	}
	public void setAvailPct(double availPct) {
		this.availPct = availPct;
	}
	public double getAvailPct() {
		return availPct;
	}

	// Setters and getters
	public void setGuid(String m_guid) {
		this.m_guid = m_guid;
	}

	public String getGuid() {
		return m_guid;
	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}

	public String getName() {
		return m_name;
	}

	public void setDisplayName(String m_displayName) {
		this.m_displayName = m_displayName;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public void setType(String m_type) {
		this.m_type = m_type;
	}

	public String getType() {
		return m_type;
	}

	public void setDisplayType(String m_displayType) {
		this.m_displayType = m_displayType;
	}

	public String getDisplayType() {
		return m_displayType;
	}

	public void setStatus(int m_status) {
		this.m_status = m_status;
	}

	public int getStatus() {
		return m_status;
	}

	public void setStatusSummary(String m_statusSummary) {
		this.m_statusSummary = m_statusSummary;
	}

	public String getStatusSummary() {
		return m_statusSummary;
	}

	public void setVersion(String m_version) {
		this.m_version = m_version;
	}

	public String getVersion() {
		return m_version;
	}

	public void setHost(String m_host) {
		this.m_host = m_host;
	}

	public String getHost() {
		return m_host;
	}

	public void setFatalIncidents(int m_fatalIncidents) {
		this.m_fatalIncidents = m_fatalIncidents;
	}

	public int getFatalIncidents() {
		return m_fatalIncidents;
	}

	public void setCriticalIncidents(int m_criticalIncidents) {
		this.m_criticalIncidents = m_criticalIncidents;
	}

	public int getCriticalIncidents() {
		return m_criticalIncidents;
	}

	public void setWarningIncidents(int m_warningIncidents) {
		this.m_warningIncidents = m_warningIncidents;
	}

	public int getWarningIncidents() {
		return m_warningIncidents;
	}

	public void setEscalatedIncidents(int m_escalatedIncidents) {
		this.m_escalatedIncidents = m_escalatedIncidents;
	}

	public int getEscalatedIncidents() {
		return m_escalatedIncidents;
	}

	public void setConfigChanges(int m_configChanges) {
		this.m_configChanges = m_configChanges;
	}

	public int getConfigChanges() {
		return m_configChanges;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show through
	 * getMembers.
	 */
	public void setMembers(List<ComponentInfo> m_members) {
		this.m_members = m_members;
	}

	public List<ComponentInfo> getMembers() {
		return m_members;
	}

	public void setManagedTarget(boolean m_managedTarget) {
		this.m_managedTarget = m_managedTarget;
	}

	public boolean isManagedTarget() {
		return m_managedTarget;
	}

	/**
	 * Object equality method
	 */
	public boolean equals(Object obj) {
		if ( !(obj instanceof ComponentInfo))
			return false;

		ComponentInfo component = (ComponentInfo) obj;

		// equals is called on the other component's fields, so a null field there throws
		// NullPointerException, while a null field here only gives false. For members,
		// Objects.equals handles nulls and otherwise uses List.equals, which compares the two
		// lists element by element in order and calls this method on each child, so the comparison
		// walks the whole member tree.
		return      component.getGuid().equals(getGuid()) &&
					component.getName().equals(getName()) &&
					component.getDisplayName().equals(getDisplayName()) &&
					component.getType().equals(getType()) &&
					component.getDisplayType().equals(getDisplayType()) &&
					(component.getStatus() == getStatus()) &&
					component.getVersion().equals(getVersion()) &&
					component.getHost().equals(getHost()) &&
					(component.getFatalIncidents() == getFatalIncidents()) &&
					(component.getCriticalIncidents() == getCriticalIncidents()) &&
					(component.getWarningIncidents() == getWarningIncidents()) &&
					(component.getEscalatedIncidents() == getEscalatedIncidents()) &&
					(component.getConfigChanges() == getConfigChanges()) &&
					Objects.equals(component.getMembers(), getMembers()) &&
					(component.isManagedTarget() == isManagedTarget());
	}

	/**
	 * The parent name and type start null, unlike the string fields above, and are not part of
	 * equals.
	 */
	public void setParentTargetName(String m_parentTargetName) {
		this.m_parentTargetName = m_parentTargetName;
	}

	public String getParentTargetName() {
		return m_parentTargetName;
	}

	public void setParentTargetType(String m_parentTargetType) {
		this.m_parentTargetType = m_parentTargetType;
	}

	public String getParentTargetType() {
		return m_parentTargetType;
	}
}
