/*
 * Plain holder of certificate attributes, filled through setters and read through getters with no
 * checks or conversions.
 */
package oracle.sysman.core.security.ui.overview;

public class CertificateDetails
{

	/**
	 * This is the only field with a non-null default. getCaid returns "N/A" until setCaid is
	 * called, while the other strings return null and getStrength returns 0.
	 */
	String m_caid = "N/A";
	String m_validFrom;
	String m_validTo;
	String m_algo;
	int m_strength;
	String m_secure_time;
	String m_issuer;
	String m_distinguished_name;
	String m_type;
	String m_sslProtocol;
	
	public void setCaid(String caid)
	{
		m_caid = caid;
	}
	public String getCaid()
	{
		return m_caid;
	}
	public void setValidFrom(String validFrom)
	{
		m_validFrom = validFrom;
	}
	public String getValidFrom()
	{
		return m_validFrom;
	}
	public void setValidTo(String validTo)
	{
		m_validTo = validTo;
	}
	public String getValidTo()
	{
		return m_validTo;
	}
	public void setAlgo(String algo)
	{
		m_algo = algo;
	}
	public String getAlgo()
	{
		return m_algo;
	}
	public void setStrength(int strength)
	{
		m_strength = strength;
	}
	public int getStrength()
	{
		return m_strength;
	}
	public void setSecure_time(String m_secure_time)
	{
		this.m_secure_time = m_secure_time;
	}
	public String getSecure_time()
	{
		return m_secure_time;
	}
	public void setIssuer(String m_issuer)
	{
		this.m_issuer = m_issuer;
	}
	public String getIssuer()
	{
		return m_issuer;
	}
	public void setDistinguished_name(String m_distinguished_name)
	{
		this.m_distinguished_name = m_distinguished_name;
	}
	public String getDistinguished_name()
	{
		return m_distinguished_name;
	}
	public void setSslProtocol(String m_sslProtocol)
	{
		this.m_sslProtocol = m_sslProtocol;
	}
	public String getSslProtocol()
	{
		return m_sslProtocol;
	}
	public void setType(String m_type)
	{
		this.m_type = m_type;
	}
	public String getType()
	{
		return m_type;
	}
}
