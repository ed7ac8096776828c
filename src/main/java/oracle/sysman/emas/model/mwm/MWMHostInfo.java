/*
 * Holds one host's name and status, plus a TargetInstance of type "host" built from that name at
 * construction.
 */
package oracle.sysman.emas.model.mwm;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/*
 * 
 * Java bean to temporarily hold the host info and its status*/

public class MWMHostInfo
{
	private String m_hostName;
	/**
	 * Stored as a String; the constructor leaves it null.
	 */
	private String m_isExistingEMTarget;
	private String m_status;
	private TargetInstance m_tgtInstance;
	
	public MWMHostInfo(String hostName, String currentStatus)
	{
		this.m_hostName = hostName;
		this.m_status = currentStatus;

		// Built once here, so a later setHostName does not change this instance's name.
		this.m_tgtInstance = new TargetInstance("host",this.m_hostName);
	}
	
	public void setHostName(String hostName)
	{
		this.m_hostName = hostName;
	}
	
	public String getHostName()
	{
		return m_hostName;
	}

	public void setIsExistingEMTarget(String isExistingEMTarget)
	{
		this.m_isExistingEMTarget = isExistingEMTarget;
	}
	
	public String getIsExistingEMTarget()
	{
		return m_isExistingEMTarget;
	}
	
	public void setStatus(String status)
	{
		this.m_status = status;
	}
	
	public String getStatus()
	{
		return m_status;
	}

	public void setTgtInstance(TargetInstance tgtInstance)
	{
		this.m_tgtInstance = tgtInstance;
	}
	
	public TargetInstance getTgtInstance()
	{
		return m_tgtInstance;
	}
}
