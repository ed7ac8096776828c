/*
 * Adds an ADB OCID and an OCI region name to the wallet candidate, each checked like the password:
 * a blank value goes into missedParameters and the field keeps its "" default. The default wallet
 * name embeds the last five characters of the OCID, so the constructors set the OCID before the
 * name.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.time.LocalTime;

import org.apache.commons.lang.StringUtils;

public class WalletDetailedCandidate extends WalletCandidate
{
	protected String 	adbOcid;
	protected String 	ociRegionName;

	/**
	 * The "" defaults keep getAdbOcid non-null, so setPreferredWalletName can call isEmpty even
	 * after a blank OCID was rejected.
	 */
	public WalletDetailedCandidate() 
	{
		super();
		adbOcid = "";
		ociRegionName = "";
	}

	public WalletDetailedCandidate(String walletCredentials, String adbOcid) 
	{
		this();
		// The OCID has to be set before setPreferredWalletName below, which reads it to build the
		// default name.
		this.setAdbOcid(adbOcid);
		this.setEncodedWalletPassword(walletCredentials);
		this.setPreferredWalletName("");
		this.setPreferredWalletPath("");
	}

	public WalletDetailedCandidate(
			String walletCredentials, 
			String preferredWalletPath,
			String preferredWalletName,
			String adbOcid,
			String ociRegionName)
			
	{
		this();
		this.setAdbOcid(adbOcid);
		this.setEncodedWalletPassword(walletCredentials);
		this.setOciRegionName(ociRegionName);
		this.setPreferredWalletPath(preferredWalletPath);
		this.setPreferredWalletName(preferredWalletName);
	}

	@Override
	public void setPreferredWalletName(String walletName) 
	{
		// For OCID "ocid1.abc12345" the tail is "12345", giving e.g.
		// "wallet_ADB_12345_10:15:30.250_7.zip"; an empty OCID uses a random number instead, and
		// an OCID shorter than five characters makes substring throw
		// StringIndexOutOfBoundsException.
		preferredWalletName = StringUtils.isNotEmpty(walletName) ? walletName : 
			"wallet_ADB_" + (this.getAdbOcid().isEmpty() ? String.valueOf(random.nextInt(1000)) : this.getAdbOcid().substring(adbOcid.length()-5)) + "_" + LocalTime.now().toString() + "_" + String.valueOf(random.nextInt(1000)) + ".zip";
	}

	public void setAdbOcid(String adbOcid) 
	{
		if (StringUtils.isBlank(adbOcid)) 
		{
			// On blank input adbOcid keeps its previous value, "" after construction.
			missedParameters.add("adbOcid");
		} 
		else 
		{
			this.adbOcid = adbOcid;
		}
	}

	public String getAdbOcid() 
	{
		return adbOcid;
	}

	public void setOciRegionName(String ociRegionName) 
	{
		if (StringUtils.isBlank(ociRegionName)) 
		{
			// On blank input ociRegionName keeps its previous value, "" after construction.
			missedParameters.add("ociRegionName");
		} 
		else 
		{
			this.ociRegionName = ociRegionName;
		}
	}

	public String getOciRegionName() 
	{
		return ociRegionName;
	}
}
