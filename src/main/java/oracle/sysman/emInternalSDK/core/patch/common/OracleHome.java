package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * This class represents an ORACLE_HOME. It consists of ORACLE_HOME path and the Associated ORACLE_HOME (if any).
 * 
 * 
 */

public class OracleHome implements Cloneable, Serializable
{
	

	private String				oracleHomePath;
	private String				hostName;
	private String				oracleHomeTgtGUID;
	private String 				oracleHomeTgtName;
	private List<CredentialInfo> homeCreds;
	private List<OracleHome>	associatedOracleHomes;
	private List<Patch>			applicablePatches;

	/**
	 * OracleHome Constructor (Recommended)
	 * 
	 * @param oracleHomePath
	 *            - Path of the Oracle Home
	 * @param hostname
	 *            :- hostname to which the OracleHome belongs to
	 */
	public OracleHome(String oracleHomePath, String hostname)
	{
		this.oracleHomePath = oracleHomePath;
		this.hostName = hostname;
		this.associatedOracleHomes = new ArrayList<OracleHome>();
	}

	/**
	 * OracleHome Constructor (Deprecated)
	 * 
	 * @param oracleHomePath
	 *            - Path of the Oracle Home
	 */
	@Deprecated
	@DeprecatedSince(value = "12.1.0.1.0")
	public OracleHome(String oracleHomePath)
	{
		// The deprecated form stores an empty host name, so it is equal only to homes that also
		// have an empty host name.
		this(oracleHomePath,"");

	}

	/*
	 * Set's the associated ORACLE_HOME
	 */
	public void setAssociatedOracleHomes(List<OracleHome> associatedOracleHomes)
	{
		// The list given is kept as is, without copying; a null list makes
		// addAssociatedOracleHomes and clone throw a NullPointerException.
		this.associatedOracleHomes = associatedOracleHomes;
	}

	/*
	 * Add's an Associated ORACLE_HOMES for this Oracle Home
	 */
	public void addAssociatedOracleHomes(OracleHome oh)
	{
		// Duplicates are not checked; the same home can appear more than once.
		associatedOracleHomes.add(oh);
	}

	/**
	 * @return the associated ORACLE_HOMES
	 */
	public List<OracleHome> getAssociatedOracleHomes()
	{
		return associatedOracleHomes;
	}

	/**
	 * @return the oracle home path
	 */
	public String getOracleHomePath()
	{
		return oracleHomePath;
	}
	
	/**
	 * @return the hostname to which Oracle Home belongs to
	 */
    public String getHostName()
    {
        return hostName;
    }

    /**
     * Sets the home credentials to the target ORACLE_HOME.
     * @param homeCreds.
     */
    
    public void setHomeCreds(List<CredentialInfo> homeCreds)
    {
       this.homeCreds = homeCreds;	
    }
    
    /**
     * @return The home credentials related to the Oracle Home.
     */
    public List<CredentialInfo> getHomeCreds()
    {
        return homeCreds;
    }
	
	 /**
	 * Creates an instance of cloned clonedOH
	 * 
	 * @return : the cloned object
	 */
	public OracleHome clone() throws CloneNotSupportedException {

		// Only path and host pass to the copy along with credentials and associated homes; the
		// target GUID, target name and applicable patches are not copied.
		OracleHome clonedOH = new OracleHome(this.oracleHomePath,this.hostName);
		// The credentials list is shared, not copied, so changes to it affect both homes.
		clonedOH.setHomeCreds(this.getHomeCreds());

		// clone and add the associatedOracleHomes referenced by this to
		// clonedOH
		List<OracleHome> clonedAssoc = new ArrayList<OracleHome>();
		// Associated homes are cloned deeply through recursion, so a home that lists itself,
		// directly or through a cycle, never stops recursing.
		for (OracleHome o : associatedOracleHomes) {
			OracleHome co = o.clone();
			clonedAssoc.add(co);
		}

		clonedOH.setAssociatedOracleHomes(clonedAssoc);

		return clonedOH;
	}

    public String toString() {
	    StringBuffer buff = new StringBuffer();
	    buff.append("Oracle Home Path - ");
	    buff.append(this.oracleHomePath);
	    buff.append(", Host Name - ");
	    buff.append(this.hostName);
	    buff.append(", Oracle Home Target GUID - ");
	    buff.append(this.oracleHomeTgtGUID);
	    buff.append(", Oracle Home Target Name - ");
	    buff.append(oracleHomeTgtName);
	    buff.append(", Associated Homes = [ ");
	    // Associated homes print through their own toString, so a cycle among associated homes
	    // recurses without end.
	    buff.append(this.associatedOracleHomes);
	    buff.append(" ] ");
	    buff.append(", Home Credentials = [ ");
	    buff.append(this.homeCreds);
	    buff.append(" ] ");
	    buff.append(", Applicable Patches = [ ");
	    buff.append(this.applicablePatches);
	    buff.append(" ] ");
	    return buff.toString();
	}

    public void setOracleHomeTgtGUID(String oracleHomeTgtGUID) {
		this.oracleHomeTgtGUID = oracleHomeTgtGUID;
	}

    public String getOracleHomeTgtGUID() {
		return oracleHomeTgtGUID;
	}

    public void setApplicablePatches(List<Patch> applicablePatches) {
		this.applicablePatches = applicablePatches;
	}

    public List<Patch> getApplicablePatches() {
		return applicablePatches;
	}
    
    public void setOracleHomeTgtName(String oracleHomeTgtName) {
		this.oracleHomeTgtName = oracleHomeTgtName;
	}

    public String getOracleHomeTgtName() {
		return oracleHomeTgtName;
	}
    
    /**
	 * @return true or false based on the oracle home path and host name
	 */
	public boolean equals(Object object)
	{
	    if (this == object) { return true; }
	    if ((object instanceof OracleHome) == false) { return false; }
	    final OracleHome other = (OracleHome) object;
	    if (oracleHomePath == null ? other.oracleHomePath != null : !oracleHomePath.equals(other.oracleHomePath)) { return false; }
	    if (hostName == null ? other.hostName != null : !hostName.equals(other.hostName)) { return false; }
	    return true;
	}
	
	@Override
	public int hashCode()
    {
	    final int PRIME = 37;
	    int result = 1;
	    // Hashes the same two fields as equals so equal homes always hash alike.
	    result = (PRIME * result) + ((oracleHomePath == null) ? 0 : oracleHomePath.hashCode());
        result = (PRIME * result) + ((hostName == null) ? 0 : hostName.hashCode());
	    return result;
    }
	
}
