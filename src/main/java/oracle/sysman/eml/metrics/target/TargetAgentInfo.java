/*
 * Holds what is known about one target, one of its components and the agent serving it, plus the
 * outcome of an operation run for it. The first constructor records the master-agent flag and
 * leaves both collection sets null, while the second records the sets and leaves the flag false.
 * Status starts as succeeded with an empty message, and the setters change status, message and
 * sets later without any checks.
 */
package oracle.sysman.eml.metrics.target;

import java.util.Set;

import oracle.sysman.emSDK.metrics.MultiAgentIntegrator;

public class TargetAgentInfo
{
	/**
	 * These empty defaults are always overwritten by either constructor, so a field holds whatever
	 * the caller passed, null included.
	 */
	private String m_targetName = "";
	private String m_targetType = "";
	private String m_targetGuid = "";
	private String m_componentName = "";
	private String m_componentType = "";
	private String m_componentGuid = "";
	private String m_emdUrl = "";
	private boolean m_isMasterAgent = false;

	/**
	 * Null until the second constructor or a setter supplies a set, so readers of these two fields
	 * must handle null.
	 */
	private Set<String> m_disableCollections = null;
	private Set<String> m_bestImplementedCollections = null;

	
	/**
	 * Starts as succeeded; only setOperationStatus changes it, and the message is kept separately.
	 */
	private MultiAgentIntegrator.OperationStatus m_operationStatus = MultiAgentIntegrator.OperationStatus.OPERATION_SUCCEEDED;

	// Troubleshooting steps for error cases
	private String m_operationMessage = "";


	/**
	 * Both collection sets stay null after this constructor.
	 */
	public TargetAgentInfo(String targetName, String targetType, String targetGuid, String componentName, String componentType, String componentGuid, String emdUrl, boolean isMasterAgent)
	{
		this.m_targetName = targetName;
		this.m_targetType = targetType;
		this.m_targetGuid  = targetGuid;
		this.m_componentName = componentName;
		this.m_componentType = componentType;
		this.m_componentGuid = componentGuid;
		this.m_emdUrl = emdUrl;
		this.m_isMasterAgent = isMasterAgent;
	}

	/**
	 * There is no master-agent parameter here, so getIsMasterAgent returns false for objects built
	 * this way.
	 */
	public TargetAgentInfo(String targetName, String targetType, String targetGuid, String componentName, String componentType, String componentGuid, String emdUrl, Set<String> disableCollections, Set<String> bestImplementedCollections)
	{
		this.m_targetName = targetName;
		this.m_targetType = targetType;
		this.m_targetGuid  = targetGuid;
		this.m_componentName = componentName;
		this.m_componentType = componentType;
		this.m_componentGuid = componentGuid;
		this.m_emdUrl = emdUrl;
		this.m_disableCollections = disableCollections;
		this.m_bestImplementedCollections = bestImplementedCollections;
	}

	/**
	 * @return the m_targetName
	 */
	public String getTargetName()
	{
		return m_targetName;
	}

	/**
	 * @return the m_targetType
	 */
	public String getTargetType()
	{
		return m_targetType;
	}

	/**
	 * @return the m_targetGuid
	 */
	public String getTargetGuid()
	{
		return m_targetGuid;
	}

	/**
	 * @return the m_componentName
	 */
	public String getComponentName()
	{
		return m_componentName;
	}

	/**
	 * @return the m_componentType
	 */
	public String getComponentType()
	{
		return m_componentType;
	}

	/**
	 * @return the m_componentGuid
	 */
	public String getComponentGuid()
	{
		return m_componentGuid;
	}

	/**
	 * @return the m_emdUrl
	 */
	public String getEmdUrl()
	{
		return m_emdUrl;
	}

	/**
	 * @return the m_isMasterAgent
	 */
	public boolean getIsMasterAgent()
	{
		return m_isMasterAgent;
	}

	/**
	 * The given set reference is stored as is, so later changes made through the caller's set show
	 * up in the getter.
	 */
	public void setDisableCollections(Set<String> disableCollections)
	{
		this.m_disableCollections = disableCollections;
	}

	public Set<String> getDisableCollections()
	{
		return this.m_disableCollections;
	}

	public void setBestImplementedCollections(Set<String> bestImplementedCollections)
	{
		this.m_bestImplementedCollections = bestImplementedCollections;
	}

	public Set<String> getBestImplementedCollections()
	{
		return this.m_bestImplementedCollections;
	}

	/**
	 * Setting a failure status leaves m_operationMessage unchanged; set it separately if needed.
	 */
	public void setOperationStatus(MultiAgentIntegrator.OperationStatus operationStatus)
	{
		this.m_operationStatus = operationStatus;
	}

	public MultiAgentIntegrator.OperationStatus getOperationStatus()
	{
		return this.m_operationStatus;
	}

	public void setOperationMessage(String operationMessage)
	{
		this.m_operationMessage = operationMessage;
	}

	public String getOperationMessage()
	{
		return this.m_operationMessage;
	}

}
