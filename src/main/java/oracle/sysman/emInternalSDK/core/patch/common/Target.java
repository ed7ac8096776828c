/*
 * Represents a target to be patched, identified by name, host name, OracleHome, type and GUID, and
 * carrying version, platform, associated targets, credentials, impact reasons and validation
 * issues. The five-argument constructor resolves the host name and OracleHome itself through
 * PCPlanHelper, while the richer constructors take them as given. In all of them, and in
 * setHostName, a target for which PCUtilities.isMapTarget is true gets its host name derived from
 * name and type instead. Equality and hashing use only the five identity fields, so targets can
 * key maps such as the target-to-patches map held by deploy contexts.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.util.logging.Logger;

public class Target implements Cloneable
{
	private Logger LOGGER = oracle.sysman.emSDK.util.logging.Logger.getLogger(Target.class);
	private String name;
	private String hostName;
	private OracleHome oracleHome;
	private String type;
	private String version;
	private String GUID;
	private List<Target> associatedTargets;
	private List<CredentialInfo> creds;
	private String platform;
	private List<String> impactReasons;
	private List<String> validationIssues;
	private String displayName;

	/**
	 * Multiplier used by hashCode when it accumulates the fields one by one.
	 */
	private static final int PRIME = 37;

	/**
	 * Possible answers for how impacted targets are handled; nothing in this class reads them.
	 */
	public enum ImpactedTargetsResponseValue {
        IMPACT_NOT_SHOWN,
        IMPACT_ADD_TO_PLAN,
        IMPACT_ADD_ORIGINAL_ONLY,
        IMPACT_SHOW_ADD_TO_PLAN,
        IMPACT_SHOW_ADD_ORIGINAL_ALSO,
        IMPACT_CANNOT_REMOVE_INSTANCE
    }
	/**
	 * The one-, three- and four-argument constructors leave the list fields null. That is why the
	 * add methods create lists lazily, and why getCreds, getAssociatedTargets and getIssues can
	 * return null.
	 */
	public Target(String guid){
		this.GUID = guid;
	}

	public Target(String name, String type, String guid)
	{
		this.name = name;
		this.type = type;
		this.GUID = guid;
	}

	public Target(String name, String type, String guid, String hostName)
	{
		this.name = name;
		this.type = type;
		this.GUID = guid;
		this.hostName = hostName;
	}

	public Target(String name, String type, String guid, String version,String platform)
	{
		LOGGER.entering(Target.class.getName(),"Target(String name, String type, String guid, String version,String platform)");
		this.name = name;
		this.type = type;
		this.GUID = guid;
		this.version = version;
		this.platform = platform;
		// For ordinary targets the host name comes from a lookup by GUID; for map targets it is
		// derived from name and type.
		if(!PCUtilities.isMapTarget(type))
		  this.hostName = PCPlanHelper.getHostName(guid);
		else
		  this.hostName = PCUtilities.getHostNameForMapTarget(name, type);
		LOGGER.fine("Host name - "+this.hostName);
		this.associatedTargets = new ArrayList<Target>();
		this.creds = new ArrayList<CredentialInfo>();
		// OracleHome is resolved here from name, type and GUID; the seven-argument constructor
		// instead takes it as a parameter and does no lookup.
		this.oracleHome = PCPlanHelper.getOracleHome(name, type, guid);
		this.impactReasons = new ArrayList<String>();
		this.validationIssues = new ArrayList<String>();
		LOGGER.exiting(Target.class.getName(),"Target(String name, String type, String guid, String version,String platform)");
	}

	public Target(String name, String type, String guid, String version,String platform,OracleHome oh, String hostName)
	{
		this.name = name;
		this.type = type;
		this.GUID = guid;
		this.version = version;
		this.platform = platform;
		this.oracleHome = oh;
		// The hostName argument is ignored for map targets.
		if(!PCUtilities.isMapTarget(type))
		  this.hostName = hostName;
		else
		  this.hostName = PCUtilities.getHostNameForMapTarget(name, type);
		this.associatedTargets = new ArrayList<Target>();
		this.creds = new ArrayList<CredentialInfo>();
		this.impactReasons = new ArrayList<String>();
		this.validationIssues = new ArrayList<String>();

	}

	public Target(String name, String type, String guid, String version,
			String platform, OracleHome oh, String hostName, String displayName) {
		this(name, type, guid, version, platform, oh, hostName);
		this.displayName = displayName;
	}

	public String getName()
	{
		return this.name;
	}

	public String getHostName()
	{
		return this.hostName;
	}

	public OracleHome getOracleHome()
	{
		return this.oracleHome;
	}

	public String getType()
	{
		return this.type;
	}

	public String getVersion()
	{
		return version;
	}
	public void setVersion(String version)
	{
		this.version = version;
	}

	public List<Target> getAssociatedTargets()
	{
		return associatedTargets;
	}

	public List<CredentialInfo> getCreds()
	{
		return this.creds;
	}

	public String getGUID()
	{
		return this.GUID;
	}

	/**
	 * For map targets the argument is ignored and the host name is recomputed from name and type.
	 */
	public void setHostName(String hostName)
	{
		if(!PCUtilities.isMapTarget(type))
		  this.hostName = hostName;
		else
		  this.hostName = PCUtilities.getHostNameForMapTarget(name, type);
	}

	public void setOracleHome(OracleHome oracleHome)
	{
		this.oracleHome = oracleHome;
	}

	public void setAssociatedTargets(List<Target> associatedTargets)
	{
		this.associatedTargets = associatedTargets;
	}

	public void addAssociatedTarget(Target associatedTarget){
		if(associatedTargets == null)
			associatedTargets = new ArrayList<Target>();

		associatedTargets.add(associatedTarget);
	}

	public void setCreds(List<CredentialInfo> creds)
	{
		this.creds = creds;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getDisplayName(){
		return this.displayName;
	}


	/**
	 * Combines the same five fields that equals compares, with each null counted as 0. Starting at
	 * 1, each step is 37 times the running value plus the field's hash, so the order of the fields
	 * matters.
	 */
	public int hashCode()
	{
		int result = 1;
		result = PRIME * result + (this.name == null ? 0 : this.name.hashCode());
		result = PRIME * result + (this.hostName == null ? 0 : this.hostName.hashCode());
		result = PRIME * result + (this.oracleHome == null ? 0 : this.oracleHome.hashCode());
		result = PRIME * result + (this.type == null ? 0 : this.type.hashCode());
		result = PRIME * result + (this.GUID == null ? 0 : this.GUID.hashCode());

		return result;
	}

	public boolean equals(Object object)
	{
		if (this == object) return true;
		if (!(object instanceof Target))
			return false;
		final Target other = (Target) object;

		// A target whose five identity fields are all null equals only itself, so two such blank
		// targets never match.
		if(this.name == null && this.hostName == null && this.oracleHome == null && this.type == null && this.GUID == null)
			return false;

		// Version, platform, display name and the lists are not compared, so targets that differ
		// only in those are equal.
		if(this.name == null ? other.name != null : !this.name.equals(other.name))
			return false;

		if(this.hostName == null ? other.hostName != null : !this.hostName.equals(other.hostName))
			return false;

		if(this.oracleHome == null ? other.oracleHome != null : !this.oracleHome.equals(other.oracleHome))
			return false;

		if(this.type == null ? other.type != null : !this.type.equals(other.type))
			return false;

		if(this.GUID == null ? other.GUID != null : !this.GUID.equals(other.GUID))
			return false;

		return true;
	}
	/**
	 * Rebuilds the target through the seven-argument constructor rather than Object.clone. The
	 * OracleHome is cloned, but associated targets, credentials, impact reasons and validation
	 * issues start empty, the display name is not copied, and for map targets the host name is
	 * derived again.
	 */
	public Target clone() throws CloneNotSupportedException
	{
		LOGGER.entering(Target.class.getName(),"clone");
		OracleHome clonedOracleHome = null;
		if(oracleHome != null)
		{
			LOGGER.fine("Overwriting the OH object with this object - "+oracleHome.toString());
			clonedOracleHome = oracleHome.clone();
		}else{
			LOGGER.fine("Overwriting the OH as null");
		}
		
				
		Target clonedTarget = new Target(this.name, this.type, this.GUID, this.version, this.platform, clonedOracleHome, this.hostName);
		LOGGER.exiting(Target.class.getName(),"clone","the cloned target - "+clonedTarget.toString());
		return clonedTarget;
	}

	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("Target Name - "+this.name);
		buff.append(" , Type - "+ this.type);
		buff.append(" , GUID - "+ this.GUID);
		buff.append(" , Version - "+ this.version);
		buff.append(" , HostName - "+this.hostName);
		// A null OracleHome or associated-target list prints as an empty string; platform and
		// display name are not printed.
		buff.append(" , OracleHome - "+ (this.oracleHome!=null?oracleHome.toString():""));
		buff.append(" , Associated Targets - "+(this.associatedTargets!=null?this.associatedTargets.toString():""));
		return buff.toString();
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setImpactReasons(List<String> impactReasons) {
	    this.impactReasons = impactReasons;
    }

	public List<String> getImpactReasons() {
	    return this.impactReasons;
    }

    public boolean hasIssues(){
        return validationIssues != null && !validationIssues.isEmpty();
    }

    public List<String> getIssues(){
        return validationIssues;
    }

    /**
     * Replaces the list with a new empty one rather than clearing it, so a list obtained earlier
     * from getIssues keeps its old entries.
     */
    public void clearIssues(){
        validationIssues = new ArrayList<String>();
    }

    /**
     * Creates the list on first use when a short constructor left it null.
     */
    public void addValidationIssue(String issue){
        if(validationIssues == null)
            validationIssues = new ArrayList<String>();

        validationIssues.add(issue);
    }

}
