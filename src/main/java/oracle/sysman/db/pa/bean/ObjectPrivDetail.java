/*
 * Describes one object privilege grant. It adds the object name, owner, type, column name and
 * privilege to the policy, grantee and flag fields inherited from PrivilegeGrantInfo. Every member
 * here is a plain getter or setter with no checks, so any of these fields stays null until it is
 * set.
 */
package oracle.sysman.db.pa.bean;

public class ObjectPrivDetail extends PrivilegeGrantInfo {

	private String objectName;
	private String objectOwner;
	private String objectType;
	/**
	 * The getter hands this back exactly as set, including null when no column name was given.
	 */
	private String columnName;
	private String objectPrivilege;
	
	public ObjectPrivDetail()
	{
		
	}
     
     public void setObjectName (String objectName)
	{
	     this.objectName = objectName;
	}

	/**
	 * @return java.lang.String
	 */
	public String getObjectName()
	{
     	return objectName;	
	} 
     public void setObjectOwner (String objectOwner)
	{
	     this.objectOwner = objectOwner;
	}

	/**
	 * @return java.lang.String
	 */
	public String getObjectOwner()
	{
     	return objectOwner;	
	} 
     public void setObjectType (String objectType)
	{
	     this.objectType = objectType;
	}

	/**
	 * @return java.lang.String
	 */
	public String getObjectType()
	{
     	return objectType;	
	} 
     public void setColumnName (String columnName)
	{
	     this.columnName = columnName;
	}

	/**
	 * @return java.lang.String
	 */
	public String getColumnName()
	{
     	return columnName;	
	} 
     public void setObjectPrivilege (String objectPrivilege)
	{
	     this.objectPrivilege = objectPrivilege;
	}

	/**
	 * @return java.lang.String
	 */
	public String getObjectPrivilege()
	{
     	return objectPrivilege;	
	} 
  

}
