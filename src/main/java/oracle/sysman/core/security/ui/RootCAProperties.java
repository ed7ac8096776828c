/*
 * Holds the details of one root certificate authority for the UI: its numeric id, status, key
 * algorithm and strength, validity bounds, distinguished name, issuer and creation time. It also
 * holds three counts, for OMS console, OMS upload and agent entries associated with it. Fields are
 * filled either through the all-arguments constructor or through the setters. The validity bounds
 * and creation time are kept as strings, so any formatting happens before they are stored here.
 */
package oracle.sysman.core.security.ui;

import java.util.List;

import oracle.sysman.core.security.ui.overview.CertificateDetails;

public class RootCAProperties
{

	private int caid;
	private String ca_status;
	private String algo;
	private int strength;
	/**
	 * Stored as given; no parsing or range check is done, so validFrom and validTo are not checked
	 * against each other.
	 */
	private String validFrom;
	private String validTo;
	private String dn;
	private String issuer;
	private String creation_time;
	private List<CertificateDetails> trustCerts;
	/**
	 * These three counts are plain ints that default to 0 when the no-argument constructor is
	 * used.
	 */
	private int omsConsoleCount;
	private int omsUploadCount;
	private int agentCount;

	public RootCAProperties()
	{
	}

	/**
	 * Fills every field except trustCerts. The three trailing ints are in the order console count,
	 * upload count, agent count, so swapping arguments here would silently mix them up.
	 */
	public RootCAProperties(int caid, String ca_status, String algo, int strength, String validFrom, String validTo, String dn, String issuer, String creation_time, int omsConsoleCount, int omsUploadCount, int agentCount)
	{
		super();
		this.caid = caid;
		this.ca_status = ca_status;
		this.algo = algo;
		this.strength = strength;
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.dn = dn;
		this.issuer = issuer;
		this.creation_time = creation_time;
		this.omsConsoleCount = omsConsoleCount;
		this.omsUploadCount = omsUploadCount;
		this.agentCount = agentCount;
	}

	public void setCaid(int caid)
	{
		this.caid = caid;
	}

	public int getCaid()
	{
		return caid;
	}

	public void setCa_status(String ca_status)
	{
		this.ca_status = ca_status;
	}

	public String getCa_status()
	{
		return ca_status;
	}

	public void setAlgo(String algo)
	{
		this.algo = algo;
	}

	public String getAlgo()
	{
		return algo;
	}

	public void setStrength(int strength)
	{
		this.strength = strength;
	}

	public int getStrength()
	{
		return strength;
	}

	public void setValidFrom(String validFrom)
	{
		this.validFrom = validFrom;
	}

	public String getValidFrom()
	{
		return validFrom;
	}

	public void setValidTo(String validTo)
	{
		this.validTo = validTo;
	}

	public String getValidTo()
	{
		return validTo;
	}

	public void setDn(String dn)
	{
		this.dn = dn;
	}

	public String getDn()
	{
		return dn;
	}

	public void setIssuer(String issuer)
	{
		this.issuer = issuer;
	}

	public String getIssuer()
	{
		return issuer;
	}

	public void setCreation_time(String creation_time)
	{
		this.creation_time = creation_time;
	}

	public String getCreation_time()
	{
		return creation_time;
	}

	public void setOmsUploadCount(int omsUploadCount)
	{
		this.omsUploadCount = omsUploadCount;
	}

	public int getOmsUploadCount()
	{
		return omsUploadCount;
	}

	public void setOmsConsoleCount(int omsConsoleCount)
	{
		this.omsConsoleCount = omsConsoleCount;
	}

	public int getOmsConsoleCount()
	{
		return omsConsoleCount;
	}

	public void setAgentCount(int agentCount)
	{
		this.agentCount = agentCount;
	}

	public int getAgentCount()
	{
		return agentCount;
	}
}
