/*
 * Describes one deployment in a farm view: its name, type, version, availability state and the
 * target it is deployed on. Nested deployments are linked through a child list, forming a tree of
 * the same type. isContainer decides from the type and the child list whether an entry groups
 * other deployments.
 */
package oracle.sysman.emas.sdk.model;

import java.util.List;

import oracle.sysman.emSDK.target.AvailState;

public class FarmDeploymentsInfo {

	public FarmDeploymentsInfo() {}

	public void setName(String name) {
		m_name = name;
	}
	
	public String getName() {
		return m_name;
	}
	public void setVersion(String version) {
		m_version = version;
	}
	public String getVersion() {
		return m_version;
	}
	@Deprecated
	public void setStatus(int status) {
		// The integer code is turned into an AvailState through AvailState.getAvailState, so both
		// setStatus overloads leave the same kind of value in m_status.
		m_status = AvailState.getAvailState(status);
	}
	public void setStatus(final AvailState status) {
		m_status = status;
	}
	public AvailState getAvailStatus() {
		return m_status;
	}
	public String getStatusStr() {
		// The status must be set first; if m_status is null, toString throws a
		// NullPointerException.
		return m_status.toString();		 
	}

	public void setChildApplications(List<FarmDeploymentsInfo> newchildApplications) {
		// The given list is stored by reference, so later changes the caller makes to it show up
		// in getChildApplications and isContainer.
		m_childApplications = newchildApplications;
	}
	
	public List<FarmDeploymentsInfo> getChildApplications() {
		return m_childApplications;
	}	
	
	public void setType(String type) {
		m_type = type;
	}
	
	public String getType() {
		return m_type;
	}
	
	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}
	
	public String getDisplayName() {
		return m_displayName;
	}
	
	public void setDeployedOnTargetName(String deployedOnTargetName) {
		m_deployedOnTargetName = deployedOnTargetName;
	}
	
	public String getDeployedOnTargetName() {
		return m_deployedOnTargetName;
	}
	
	public void setDeployedOnTargetDisplayName(String deployedOnTargetDisplayName) {
		m_deployedOnTargetDisplayName = deployedOnTargetDisplayName;
	}
	
	public String getDeployedOnTargetDisplayName() {
		return m_deployedOnTargetDisplayName;
	}
	
	public void setDeployedOnTargetType(String deployedOnTargetType) {
		m_deployedOnTargetType = deployedOnTargetType;
	}
	
	public String getDeployedOnTargetType() {
		return m_deployedOnTargetType;
	}
	
	public boolean isContainer()
	{
		// An entry counts as a container when it has no type, or when it has at least one child.
		// For example, type null gives true even with no children, while a non-null type with an
		// empty or null list gives false.
		return (m_type == null) || ((m_childApplications != null) && (!m_childApplications.isEmpty()));
	}
	
	private String 	m_name;
	private String  m_displayName;
	private String  m_type;
	private String  m_version;
	private String  m_deployedOnTargetName;
	private String  m_deployedOnTargetDisplayName;
	private String  m_deployedOnTargetType;
	private AvailState m_status;
	private List<FarmDeploymentsInfo> m_childApplications;
}
