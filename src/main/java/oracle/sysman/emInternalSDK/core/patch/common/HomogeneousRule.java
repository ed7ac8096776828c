/*
 * Value holder for one rule: a target type and version, a numeric platform ID, member-of and
 * not-member-of strings, and a SQL rule string. All six values are set together by the only
 * constructor, and each can be replaced through its setter; nothing validates them or relates one
 * to another.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public class HomogeneousRule implements Cloneable
{
	private String targetType;
	private String targetVersion;
	private int platformID;
	
	private String memberOf;
	private String notMemberOf;
	private String csRuleSql;
	
	/**
	 * Stores the arguments as given; any of the strings may be null, while platformID, being an
	 * int, cannot be.
	 */
	public HomogeneousRule(
			String targetType, 
			String targetVersion, 
			int platformID, 
			String memberOf, 
			String notMemberOf, 
			String csRuleSql)
	{
		this.targetType = targetType;
		this.targetVersion = targetVersion;
		this.platformID = platformID;
		this.memberOf = memberOf;
		this.notMemberOf = notMemberOf;
		this.csRuleSql = csRuleSql;
	}
	
	public void setTargetType(String targetType) 
	{
		this.targetType = targetType;
	}
	public String getTargetType() 
	{
		return targetType;
	}
	
	public void setTargetVersion(String targetVersion) 
	{
		this.targetVersion = targetVersion;
	}
	public String getTargetVersion() 
	{
		return targetVersion;
	}
	
	public void setPlatformID(int platformID) 
	{
		this.platformID = platformID;
	}
	public int getPlatformID() 
	{
		return platformID;
	}
	
	public void setMemberOf(String memberOf) 
	{
		this.memberOf = memberOf;
	}
	public String getMemberOf() 
	{
		return memberOf;
	}
	
	public void setNotMemberOf(String notMemberOf) 
	{
		this.notMemberOf = notMemberOf;
	}
	public String getNotMemberOf() 
	{
		return notMemberOf;
	}
	
	public void setCsRuleSql(String csRuleSql) 
	{
		this.csRuleSql = csRuleSql;
	}
	public String getCsRuleSql() 
	{
		return csRuleSql;
	}
}
