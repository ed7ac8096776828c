package oracle.sysman.emai.model.sca.soainfra.brse;

import oracle.sysman.emai.model.sca.composite.decision.DecisionInstanceInfo;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

/**
 * Decision instance that also carries the target, composite and domain it belongs to. Only the
 * component DN is set at construction; the other fields stay null until their setters are called.
 */
public class BRSEInstance extends DecisionInstanceInfo
{
	private String					m_targetName				= null;
	private String 					m_targetType				= null;
	private String 					m_componentName				= null;
	private String					m_compositeName				= null;
	private String					m_compositeVersion 			= null;
	private String					m_domainName				= null;
	private CompositeDN				m_compositeDN				= null;
	private ComponentDN				m_componentDN				= null;
	
	/**
	 * @param instanceID
	 * @param compDN
	 */
	public BRSEInstance( String instanceID, ComponentDN compDN )
	{
		super(instanceID, compDN);
		// Kept locally as well as passed to the superclass, so setComponentDN changes only this
		// copy.
		m_componentDN	= compDN;
	}

	/**
	 * @param a_componentName the m_componentName to set
	 */
	public void setComponentName(String a_componentName) 
	{
		m_componentName = a_componentName;
	}

	/**
	 * @return the m_componentName
	 */
	public String getComponentName() 
	{
		return m_componentName;
	}

	/**
	 * @param a_compositeName the m_compositeName to set
	 */
	public void setCompositeName(String a_compositeName) 
	{
		m_compositeName = a_compositeName;
	}

	/**
	 * @return the m_compositeName
	 */
	public String getCompositeName() 
	{
		return m_compositeName;
	}

	/**
	 * @param a_domainName the m_domainName to set
	 */
	public void setDomainName(String a_domainName) 
	{
		m_domainName = a_domainName;
	}

	/**
	 * @return the m_domainName
	 */
	public String getDomainName() 
	{
		return m_domainName;
	}

	/**
	 * @param a_compositeDN the m_compositeDN to set
	 */
	public void setCompositeDN(CompositeDN a_compositeDN) 
	{
		m_compositeDN = a_compositeDN;
	}

	/**
	 * @return the m_compositeDN
	 */
	public CompositeDN getCompositeDN() 
	{
		return m_compositeDN;
	}

	/**
	 * @param a_targetName the m_targetName to set
	 */
	public void setTargetName(String a_targetName) 
	{
		m_targetName = a_targetName;
	}

	/**
	 * @return the m_targetName
	 */
	public String getTargetName() 
	{
		return m_targetName;
	}

	/**
	 * @param a_targetType the m_targetType to set
	 */
	public void setTargetType(String a_targetType) 
	{
		m_targetType = a_targetType;
	}

	/**
	 * @return the m_targetType
	 */
	public String getTargetType() 
	{
		return m_targetType;
	}
	/**
	 * @return the m_componentDN
	 */
	public ComponentDN getComponentDN() {
		return m_componentDN;
	}

	/**
	 * @param a_componentDN the m_componentDN to set
	 */
	public void setComponentDN(ComponentDN a_componentDN) {
		m_componentDN = a_componentDN;
	}
	
	/**
	 * Derived from the composite DN, not from m_compositeVersion, which is never assigned; throws
	 * NullPointerException if setCompositeDN has not been called.
	 */
	public String getCompositeVersion()
	{
		return m_compositeDN.getRevision();
	}
	
	

}
