/*
 * Holds the identifying and descriptive fields of one target and is the base the patch-compliance
 * summary extends, so fields added here also appear in that subclass's output. Only isSubscribed
 * has a Jackson NON_NULL rule; other unset fields are written as null, and isCdb as false, unless
 * the mapper is configured otherwise.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * A POJO class contains target summary information
 *
**/ 

public class TargetSummary
{
	
	private String targetId;
	private String targetName;
	private String targetType;
	private String displayName;
	private String dataguardRole;
	/**
	 * Primitive, so it defaults to false; it is read through getIsCdb, which gives the property
	 * name isCdb.
	 */
	private boolean isCdb;
	private String hostName;
	private String clusterName;
	private String release;
	private String platform;
	/**
	 * Boxed Integer, so a target with no status set stays null rather than 0.
	 */
	private Integer targetStatus;
	private String dbMachineName;
	/**
	 * Boxed Boolean with NON_NULL, so the property is left out unless setIsSubscribed has been
	 * called with a non-null value; true and false are both written.
	 */
	@JsonInclude(Include.NON_NULL)
	private Boolean isSubscribed;
	
	/**
	 * The setter parameters here are named id, name and type, but the property names come from the
	 * method names: targetId, targetName and targetType.
	 */
	public void setTargetId(String id)
	{
		this.targetId = id;
	}
	public String getTargetId()
	{
		return targetId;
	}
	
	public void setTargetName(String name)
	{
		this.targetName = name;
	}
	public String getTargetName()
	{
		return targetName;
	}
	public void setTargetType(String type)
	{
		this.targetType = type;
	}
	public String getTargetType()
	{
		return targetType;
	}
	
	
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	public String getDisplayName()
	{
		return displayName;
	}
	
	
	public void setDataguardRole(String dataguardRole)
	{
		this.dataguardRole = dataguardRole;
	}
	public String getDataguardRole()
	{
		return dataguardRole;
	}
	
	public void setIsCdb(boolean isCdb)
	{
		this.isCdb = isCdb;
	}
	public boolean getIsCdb()
	{
		return isCdb;
	}
	
	
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}
	public String getHostName()
	{
		return hostName;
	}
	
	public void setClusterName(String clusterName)
	{
		this.clusterName = clusterName;
	}
	public String getClusterName()
	{
		return clusterName;
	}
	
	public void setRelease(String release)
	{
		this.release = release;
	}
	public String getRelease()
	{
		return release;
	}
	
	public void setPlatform(String platform)
	{
		this.platform = platform;
	}
	public String getPlatform()
	{
		return platform;
	}
	public void setTargetStatus(Integer targetStatus) {
		this.targetStatus = targetStatus;
	}

	public Integer getTargetStatus() {
		return targetStatus;
	}
	
	public void setIsSubscribed(Boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	public Boolean getIsSubscribed() {
		return isSubscribed;
	}
	public void setDbMachineName(String dbMachineName) {
		this.dbMachineName = dbMachineName;
	}

	public String getDbMachineName() {
		return dbMachineName;
	}

}
