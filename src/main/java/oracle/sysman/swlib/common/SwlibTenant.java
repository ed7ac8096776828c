/*
 * Wraps an EMTenant together with a TenantType status. The tenant's name and ID are copied once at
 * construction, and three flags are derived from the status. Only the description is read from the
 * wrapped tenant on each call.
 */
package oracle.sysman.swlib.common;

import oracle.sysman.core.sec.tenancy.beans.EMTenant;

/**
 * Class SwlibTenant Wrapper for EMTenant Object
 * 
 */
public class SwlibTenant 
{
	/**
	 * Each constant carries a display label returned by getType(). The flags below compare the
	 * constants themselves, not these labels.
	 */
	public enum TenantType 
	{
		SHARED_TENANT("Shared"),
		DEDICATED_TENANT("Dedicated"),
		UNCONFIGURED_TENANT("Unconfigured");
	
		private String tenantType;
	
		TenantType(String tenantType) 
		{
            		this.tenantType = tenantType;
        	}
	
		public String getType() 
		{
            		return tenantType;
        	}
	 
	}
	
	private EMTenant  m_emtentant;
	private TenantType m_status;
	private String     m_name = "";
	private String     m_tenantId;
	private boolean    m_sharedTenant;
	private boolean    m_dedicatedTenant;
	private boolean    m_unconfiguredTenant;
	

	/**
	 * Each flag is set with equals against one constant, so at most one flag is true, and a null
	 * status leaves all three false. A null emtenant throws NullPointerException at getName().
	 */
	public SwlibTenant(EMTenant emtenant, TenantType status)
	{
		m_emtentant = emtenant;
		m_status = status;
		m_name = emtenant.getName();
		m_tenantId = emtenant.getTenantID();
		m_sharedTenant = TenantType.SHARED_TENANT.equals(status);
		m_dedicatedTenant = TenantType.DEDICATED_TENANT.equals(status);
		m_unconfiguredTenant = TenantType.UNCONFIGURED_TENANT.equals(status);
	}



	public String getName()
	{
		return m_name;
	}

	/**
	 * Unlike name and ID, this reads through to the wrapped EMTenant each time it is called.
	 */
	public String getDescription()
	{
		return m_emtentant.getDescription();
	}

	public String getTenantID()
	{
		return m_tenantId;
	}


	public TenantType getStatus()
	{
		return m_status;
	}


	public boolean isSharedTenant()
	{
		return m_sharedTenant;
	}


	public boolean isDedicatedTenant()
	{
		return m_dedicatedTenant;
	}

	public boolean isUnconfiguredTenant()
	{
		return m_unconfiguredTenant;
	}

}
