/*
 * Holds the inputs for adding replication to an upstream policy: names on the upstream and
 * downstream sides, downstream policy choices, a mode, option flags, and user and credential
 * values. Every value, including the count of databases needing enrollment, is kept as an
 * unchecked string, and any field stays null until set. As an AmItem subclass it can travel in a
 * request's item list. With Jackson's default visibility the private m_ fields are not read
 * directly, so the JSON keys come from the accessor names without the prefix.
 */
package oracle.sysman.am.restfulapi.payload;

public class AmReplicationAddPolicyPayload extends AmItem
{
	/**
	 * Each m_ field pairs with a get/set method named without the prefix. For example,
	 * m_upstreamPolicyName is read and written as upstreamPolicyName.
	 */
	private String m_upstreamPolicyName;
	private String m_downstreamRaName;
	private String m_upstreamRaDbName;
	private String m_downstreamRaDbName;
	private String m_raDbType;
	/**
	 * A count held as a String, so nothing here checks that it is numeric or non-negative.
	 */
	private String m_numDbsNeedingEnrollment;
	/**
	 * Option values such as this one, m_skipInitialReplication, m_copyAllBackups and
	 * m_enableTwoWayReplication are stored exactly as sent. Callers must compare the strings
	 * themselves rather than expect a Boolean.
	 */
	private String m_useExistingDsPolicy;
	private String m_downstreamPolicyName;
	private String m_downstreamPolicyGoal;
	private String m_mode;
	private String m_skipInitialReplication;
	private String m_copyAllBackups;
	private String m_enableTwoWayReplication;
	private String m_downstreamRepServerName;
	/**
	 * A credential value kept as a plain String and returned unchanged by its getter. Because the
	 * getter is public, default Jackson settings also write it out wherever this object is
	 * serialized.
	 */
	private String m_downstreamRaCred;
	private String m_downstreamRepUser;
	private String m_downstreamVpcUser;
	private String m_upstreamRepUser;
	

	public void setUpstreamPolicyName(String upstreamPolicyName)
	{
		this.m_upstreamPolicyName = upstreamPolicyName;
	}

	public String getUpstreamPolicyName()
	{
		return m_upstreamPolicyName;
	}
	public void setDownstreamRaName(String downstreamRaName)
	{
		this.m_downstreamRaName = downstreamRaName;
	}

	public String getDownstreamRaName()
	{
		return m_downstreamRaName;
	}
	
	public void setUpstreamRaDbName(String upstreamRaDbName)
	{
		this.m_upstreamRaDbName = upstreamRaDbName;
	}

	public String getUpstreamRaDbName()
	{
		return m_upstreamRaDbName;
	}
	public void setDownstreamRaDbName(String downstreamRaDbName)
	{
		this.m_downstreamRaDbName = downstreamRaDbName;
	}

	public String getDownstreamRaDbName()
	{
		return m_downstreamRaDbName;
	}
	public void setRaDbType(String raDbType)
	{
		this.m_raDbType = raDbType;
	}

	public String getRaDbType()
	{
		return m_raDbType;
	}
	
	
	public void setNumDbsNeedingEnrollment(String numDbsNeedingEnrollment)
	{
		this.m_numDbsNeedingEnrollment = numDbsNeedingEnrollment;
	}

	public String getNumDbsNeedingEnrollment()
	{
		return m_numDbsNeedingEnrollment;
	}
	
	public void setUseExistingDsPolicy(String useExistingDsPolicy)
	{
		this.m_useExistingDsPolicy = useExistingDsPolicy;
	}

	public String getUseExistingDsPolicy()
	{
		return m_useExistingDsPolicy;
	}
	
	public void setDownstreamPolicyName(String downstreamPolicyName)
	{
		this.m_downstreamPolicyName = downstreamPolicyName;
	}

	public String getDownstreamPolicyName()
	{
		return m_downstreamPolicyName;
	}
	
	public void setDownstreamPolicyGoal(String downstreamPolicyGoal)
	{
		this.m_downstreamPolicyGoal = downstreamPolicyGoal;
	}

	public String getDownstreamPolicyGoal()
	{
		return m_downstreamPolicyGoal;
	}
	
	public void setMode(String mode)
	{
		this.m_mode = mode;
	}

	public String getMode()
	{
		return m_mode;
	}
	
	public void setSkipInitialReplication(String skipInitialReplication)
	{
		this.m_skipInitialReplication = skipInitialReplication;
	}

	public String getSkipInitialReplication()
	{
		return m_skipInitialReplication;
	}
	public void setCopyAllBackups(String copyAllBackups)
	{
		this.m_copyAllBackups = copyAllBackups;
	}

	public String getCopyAllBackups()
	{
		return m_copyAllBackups;
	}
	public void setEnableTwoWayReplication(String enableTwoWayReplication)
	{
		this.m_enableTwoWayReplication = enableTwoWayReplication;
	}

	public String getEnableTwoWayReplication()
	{
		return m_enableTwoWayReplication;
	}
	
	public void setDownstreamRepServerName(String downstreamRepServerName)
	{
		this.m_downstreamRepServerName = downstreamRepServerName;
	}

	public String getDownstreamRepServerName()
	{
		return m_downstreamRepServerName;
	}
	
	
	public void setDownstreamRaCred(String downstreamRaCred)
	{
		this.m_downstreamRaCred = downstreamRaCred;
	}

	public String getDownstreamRaCred()
	{
		return m_downstreamRaCred;
	}

	public void setDownstreamRepUser(String downstreamRepUser)
	{
		this.m_downstreamRepUser = downstreamRepUser;
	}

	public String getDownstreamRepUser()
	{
		return m_downstreamRepUser;
	}
	
	public void setDownstreamVpcUser(String downstreamVpcUser)
	{
		this.m_downstreamVpcUser = downstreamVpcUser;
	}

	public String getDownstreamVpcUser()
	{
		return m_downstreamVpcUser;
	}
	
	public void setUpstreamRepUser(String upstreamRepUser)
	{
		this.m_upstreamRepUser = upstreamRepUser;
	}

	public String getUpstreamRepUser()
	{
		return m_upstreamRepUser;
	}

}
