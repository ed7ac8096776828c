package oracle.sysman.emas.model.mwm;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emas.model.mwm.discovery.ExalogicTargetDiscoveryStatus;

/**
 * Model for the Discovery summary node shown in the Monitored Logical Targets Region
 * Under this node we display the discovered Exalogic target list.
 */
public class MWMDiscoveredTargetInfo
{
	private String m_targetName;
	private String m_targetType;
	private String m_targetStatus;
	private String m_monitoringAgent;
	private ExalogicTargetDiscoveryStatus m_targetDiscoveryStatus;
	private String m_targetDiscoveryStatusString;
	private List<MWMDiscoveredTargetInfo> m_childTargets;
	
	public MWMDiscoveredTargetInfo()
	{
	}
	
	/**
	 * Parameterized constructor, which constructs the Discovered Target object, based
	 * on the Exalogic Target object.
	 * @param pTarget MWMExaTarget object
	 */
	public MWMDiscoveredTargetInfo(MWMExaTarget pTarget)
	{
		m_targetName = pTarget.getTargetDisplayName();
		m_targetType = pTarget.getTargetType();
		m_monitoringAgent = pTarget.getEmdUrl();
	}
	
	/**
	 * This constructor will be used to construct the Discovered Target object,
	 * if one of the attribute of original target is different from the previous
	 * version.(ie: ExalogicTargetDiscoveryStatus is to be set.)
	 * @param pTarget
	 * @param targetStatus
	 * @param pBundle
	 */
	public MWMDiscoveredTargetInfo(MWMExaTarget pTarget,ExalogicTargetDiscoveryStatus targetStatus, 
			ResourceBundle pBundle) 
	{
		this(pTarget);
		m_targetDiscoveryStatus = targetStatus;
		m_targetDiscoveryStatusString = convertTargetDiscoveryStatusToString(targetStatus,pBundle);
	}

	/**
	 * This method will be used to convert the targetDiscoveryStatus from Enum type to 
	 * String type and it will considered to be translatable.
	 * @param targetStatus ExalogicTargetDiscoveryStatus
	 * @param pBundle ResourceBundle
	 * @return the translated status text
	 */
	private String convertTargetDiscoveryStatusToString(
			ExalogicTargetDiscoveryStatus targetStatus, ResourceBundle pBundle)
	{
		String retu = ""; 
		
		switch(targetStatus)
		{
			case NEW_TARGET : 
				retu = pBundle.getString("NEW_TARGET");
				break;
								
			case MODIFIED_TARGET : 
				retu = pBundle.getString("MODIFIED_TARGET");
				break;
			
			case UNMODIFIED_TARGET : 
				retu = pBundle.getString("UNMODIFIED_TARGET");
				break;
				
			default : 
				retu = "";
		}
		
		return retu;
	}

	public void setTargetName(String m_targetName)
	{
		this.m_targetName = m_targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setTargetType(String m_targetType)
	{
		this.m_targetType = m_targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}
	
	public void setTargetStatus(String m_targetStatus)
	{
		this.m_targetStatus = m_targetStatus;
	}

	public String getTargetStatus()
	{
		return m_targetStatus;
	}

	public void setMonitoringAgent(String m_monitoringAgent)
	{
		this.m_monitoringAgent = m_monitoringAgent;
	}

	public String getMonitoringAgent()
	{
		return m_monitoringAgent;
	}
	
	public void setChildTargets(List<MWMDiscoveredTargetInfo> m_childTargets)
	{
		this.m_childTargets = m_childTargets;
	}

	public List<MWMDiscoveredTargetInfo> getChildTargets()
	{
		return m_childTargets;
	}

	/**
	 * Null when the object was built without a discovery status.
	 */
	public String getTargetDiscoveryStatusString()
	{
		return m_targetDiscoveryStatusString;
	}

}
