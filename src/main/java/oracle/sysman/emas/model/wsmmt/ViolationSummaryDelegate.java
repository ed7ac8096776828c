/*
 * Holds the fault counters for one policy as eleven independent long fields, each with add to
 * accumulate, set to overwrite and get to read. No counter is derived from the others: adding to
 * authentication, integrity or any other category leaves the security and total policy counts
 * unchanged, so callers must update each one they report. resetFaultCount zeroes every counter but
 * keeps the policy name.
 */
package oracle.sysman.emas.model.wsmmt;

public class ViolationSummaryDelegate 
{

	/**
	 * Null when built by the no-arg constructor; there is no setter, so the name is fixed at
	 * construction.
	 */
	private String m_policyName = null;
	
    /**
     * All counters start at zero, and add and set perform no range checks, so a negative count
     * lowers a counter and sums past Long.MAX_VALUE wrap silently.
     */
    private long
		m_securityFaultCount 		= 0,
		m_mtomFaultCount 			= 0,
		m_rmFaultCount 				= 0,
		m_mgmtFaultCount			= 0,
		m_addressingFaultCount		= 0,
		m_authenticationFaultCount 	= 0,
		m_authorizationFaultCount 	= 0,
		m_confidentialityFaultCount = 0,
		m_integrityFaultCount 		= 0,
		m_otherSecurityFaultCount 	= 0,
		m_totalPolicyFaultCount 	= 0;
 
    /**
     * Used when a WSMMTNode creates its delegate lazily, which leaves getPolicyName returning
     * null.
     */
    public ViolationSummaryDelegate()
    {
       
    }
    
	public ViolationSummaryDelegate(String policyName) 
	{
		m_policyName = policyName;
	}

	public String getPolicyName() 
	{
		return m_policyName;
	}
	
	/**
	 * Accumulates, so addTotalPolicyFaultCount(3) followed by addTotalPolicyFaultCount(4) leaves
	 * the total at 7.
	 */
	public void addTotalPolicyFaultCount(long count)
	{
		m_totalPolicyFaultCount += count;
	}
	
	public long getTotalPolicyFaultCount()
	{
		return m_totalPolicyFaultCount;
	}

    /**
     * Overwrites the accumulated total instead of adding to it.
     */
    public void setTotalPolicyFaultCount(long count)
    {
        m_totalPolicyFaultCount = count;
    }

	/**
	 * Security is its own counter and is not the sum of the authentication, authorization,
	 * confidentiality, integrity and other-security counters.
	 */
	public void addSecurityFaultCount(long count)
	{
		m_securityFaultCount += count;
	}

	public long getSecurityFaultCount()
	{
        return m_securityFaultCount;
	}

    public void setSecurityFaultCount(long count)
    {
        m_securityFaultCount = count;
    }

	public void addMtomFaultCount(long count)
	{
		m_mtomFaultCount += count;
	}

	public long getMtomFaultCount()
	{
        return m_mtomFaultCount;
	}

    public void setMtomFaultCount(long count)
    {
        m_mtomFaultCount = count;
    }

	public void addAddressingFaultCount(long count)
	{
		m_addressingFaultCount += count;
	}

	public long getAddressingFaultCount()
	{
        return m_addressingFaultCount;
	}

    public void setAddressingFaultCount(long count)
    {
        m_addressingFaultCount = count;
    }

	public void addRmFaultCount(long count)
	{
		m_rmFaultCount += count;
	}

	public long getRmFaultCount()
	{
        return m_rmFaultCount;
	}

    public void setRmFaultCount(long count)
    {
        m_rmFaultCount = count;
    }

	public void addMgmtFaultCount(long count)
	{
		m_mgmtFaultCount += count;
	}

	public long getMgmtFaultCount()
	{
		return m_mgmtFaultCount;
	}

    public void setMgmtFaultCount(long count)
    {
        m_mgmtFaultCount = count;
    }

	public long getAuthenticationFaultCount() 
	{
		return m_authenticationFaultCount;
	}
	
	public void addAuthenticationFaultCount(long count)
	{
		m_authenticationFaultCount += count;
	}
	
	public void setAuthenticationFaultCount(long count)
	{
		m_authenticationFaultCount = count;
	}

	public long getAuthorizationFaultCount() 
	{
		return m_authorizationFaultCount;
	}
	
	public void addAuthorizationFaultCount(long count)
	{
		m_authorizationFaultCount += count;
	}

    public void setAuthorizationFaultCount(long count)
    {
        m_authorizationFaultCount = count;
    }

	public long getConfidentialityFaultCount()
	{
		return m_confidentialityFaultCount;
	}
	
	public void addConfidentialityFaultCount(long count)
	{
		m_confidentialityFaultCount += count;
	}
	
	public void setConfidentialityFaultCount(long count)
	{
		m_confidentialityFaultCount = count;
	}

	public long getIntegrityFaultCount()
	{
        return m_integrityFaultCount;
	}
	
	public void addIntegrityFaultCount(long count)
	{
		m_integrityFaultCount += count;
	}

	public void setIntegrityFaultCount(long count)
	{
        m_integrityFaultCount = count;
	}

	public long getOtherSecurityFaultCount()
	{
        return m_otherSecurityFaultCount;
	}

    public void addOtherSecurityFaultCount(long count)
    {
        m_otherSecurityFaultCount += count;
    }
        
	public void setOtherSecurityFaultCount(long count)
	{
        m_otherSecurityFaultCount = count;
	}
	
	/**
	 * Clears all eleven counters but not m_policyName, so the delegate can be reused for the same
	 * policy.
	 */
	public void resetFaultCount()
	{
		m_securityFaultCount = 0;
		m_addressingFaultCount = 0;
		m_mtomFaultCount = 0;
		m_rmFaultCount = 0;
		m_mgmtFaultCount = 0;
		m_authenticationFaultCount = 0;
		m_authorizationFaultCount = 0;
		m_confidentialityFaultCount = 0;
		m_integrityFaultCount = 0;
		m_otherSecurityFaultCount = 0;
		m_totalPolicyFaultCount = 0;
	}

}
