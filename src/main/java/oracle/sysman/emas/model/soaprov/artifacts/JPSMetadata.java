/*
 * Stores six strings that describe a policy store and a credential store, each by scope, provider
 * type and location. Each value has a plain getter and setter, with no checks or defaults.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class JPSMetadata
{
    /**
     * Each field stays null until its setter runs. The setters accept null, and the getters return
     * the stored reference unchanged.
     */
    private String m_policyScope;
    private String m_policyProviderType;
    private String m_policyStoreLoc;
    private String m_credScope;
    private String m_credProviderType;
    private String m_credStoreLoc;

    /**
     * The parameter has the same name as the field, so the this prefix is what writes the field.
     */
    public void setPolicyScope (String m_policyScope)
	{
		this.m_policyScope = m_policyScope;
	}

	public String getPolicyScope()
	{
		return this.m_policyScope;
	}

	public void setPolicyProviderType (String m_policyProviderType)
	{
		this.m_policyProviderType = m_policyProviderType;
	}

	public String getPolicyProviderType()
	{
		return this.m_policyProviderType;
	}

	public void setPolicyStoreLoc (String m_policyStoreLoc)
	{
		this.m_policyStoreLoc = m_policyStoreLoc;
	}

	public String getPolicyStoreLoc()
	{
		return this.m_policyStoreLoc;
	}

	public void setCredScope (String m_credScope)
	{
		this.m_credScope = m_credScope;
	}

	public String getCredScope()
	{
		return this.m_credScope;
	}

	public void setCredProviderType (String m_credProviderType)
	{
		this.m_credProviderType = m_credProviderType;
	}

	public String getCredProviderType()
	{
		return this.m_credProviderType;
	}

	public void setCredStoreLoc (String m_credStoreLoc)
	{
		this.m_credStoreLoc = m_credStoreLoc;
	}

	public String getCredStoreLoc()
	{
		return this.m_credStoreLoc;
	}

}
