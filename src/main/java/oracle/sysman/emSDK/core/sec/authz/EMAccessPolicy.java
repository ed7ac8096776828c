/*
 * Holds one access-policy record: a security class, a grantee with an int grantee type, a list of
 * privilege names, a member-privilege list, an object id and an optional object name, type, owner
 * and description. The many constructors differ only in which of these they take, and those
 * without an object id fill in a fixed default id. Lists are stored by reference, so a caller that
 * later changes a passed list also changes the policy. clone() gives the copy its own privilege
 * list but still shares the member-privilege list.
 */
package oracle.sysman.emSDK.core.sec.authz;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;

public class EMAccessPolicy implements Cloneable
{
	private String m_securityClass;
	private String m_grantee;
	/**
	 * Left at 0 by constructors that take no grantee type; the EMPrincipalTypeInfo constructor can
	 * set it to -1.
	 */
	private int m_granteeType;
	private ArrayList m_privilegesList = new ArrayList();
	/**
	 * Starts as an empty list, but the five-argument int and EMPrincipalTypeInfo constructors
	 * overwrite it with null, so readers of getMemberPrivilegesList must allow for null.
	 */
	private ArrayList m_memberPrivilegesList = new ArrayList();
	private String m_objectId;	// A string of HEX digits
	private String objectName;	// The objectName of the objectID
	private String m_description;
	private String m_objectType;
	private String m_objectOwner;
	public void setObjectType(String objectType) {
		m_objectType = objectType;
	}
	public String getObjectType() {
		return m_objectType;
	}
	
	public void setObjectOwner(String objectOwner) {
		m_objectOwner = objectOwner;
	}
	public String getObjectOwner() {
		return m_objectOwner;
	}
	
	public void setMemberPrivilegesList ( ArrayList memberPrivilegesList )
	{
		this.m_memberPrivilegesList = memberPrivilegesList;
	}//setMemberPrivilegesList
	
	public ArrayList getMemberPrivilegesList ()
	{
		return this.m_memberPrivilegesList;
	}//getMemberPrivilegesList
	
	/**
	 * The ordinal positions 0 and 2 match the codes the EMPrincipalTypeInfo constructor picks for
	 * users and roles; nothing in this class converts between the enum and the int.
	 */
	public enum TYPE
	{
		NORMAL_USER,
		SUPER_USER,
		NORMAL_ROLE
	}//TYPE	
	
	public EMAccessPolicy(String securityClass,
			              String grantee,
			              String privName)
    {
    	this.setSecurityClass(securityClass);
    	this.setGrantee(grantee);
    	
    	// The single privilege name is wrapped in a fresh one-element list, so this list is not
    	// shared with the caller.
    	ArrayList tempList = new ArrayList();
    	tempList.add(privName);
    	
    	this.setPrivilegesList(tempList);
    	this.setObjectId("0000000000000000");
    }//EMAccessPolicy
	
	
	public EMAccessPolicy(String securityClass,
			              String grantee,
			              String privName,
			              String objectId)
    {
		this.setSecurityClass(securityClass);
      this.setGrantee(grantee);  	
      ArrayList tempList = new ArrayList();
      tempList.add(privName);    	
      this.setPrivilegesList(tempList);
      this.setObjectId(objectId);
    }//EMAccessPolicy

	public EMAccessPolicy(String securityClass,
						  String grantee,
						  int granteeType,  // this can be a user or role
						  String privName)
	{
    this.setSecurityClass(securityClass);
    this.setGrantee(grantee);
    this.setGranteeType(granteeType);
  	ArrayList tempList = new ArrayList();
  	tempList.add(privName);
  	
  	this.setPrivilegesList(tempList);
  	this.setObjectId("0000000000000000");		
	}
	
	public EMAccessPolicy(String securityClass,
			              String grantee,
			              int granteeType,
			              String privName,
			              String objectId)
	{
		this.setSecurityClass(securityClass);
		this.setGrantee(grantee);
		this.setGranteeType(granteeType);
		ArrayList tempList = new ArrayList();
		tempList.add(privName);
		
		this.setPrivilegesList(tempList);
		this.setObjectId(objectId);		
	}
	
	
	public EMAccessPolicy(String securityClass,
			              String grantee,
			              ArrayList privList)
    {
    	// privList is kept as given, not copied; a null list is stored as null and later makes
    	// toString, getPrivList and clone throw NullPointerException.
    	this.setSecurityClass(securityClass);
    	this.setGrantee(grantee);
    	
    	this.setPrivilegesList(privList);
    	this.setObjectId("0000000000000000");
	}//EMAccessPolicy

	public EMAccessPolicy(String securityClass,
						  String grantee,
						  ArrayList privList,
						  String objectId)
	{
    	this.setSecurityClass(securityClass);
    	this.setGrantee(grantee);
    	
    	this.setPrivilegesList(privList);
    	this.setObjectId(objectId);
	}//EMAccessPolicy

	public EMAccessPolicy(String securityClass,
	                      String grantee,
	                      int granteeType,  // this can be a user or role
	                      ArrayList privList)
	{
	  this.setSecurityClass(securityClass);
	  this.setGrantee(grantee);
    this.setGranteeType(granteeType);
  	
  	this.setPrivilegesList(privList);
  	this.setObjectId("0000000000000000");		
	}//EMAccessPolicy	

	 public EMAccessPolicy(String securityClass,
	                      String grantee,
	                      int granteeType,  // this can be a user or role
	                      ArrayList    priviList,
	                      String objectId)
	{
	  this.setSecurityClass(securityClass);
	  this.setGrantee(grantee);
    this.setGranteeType(granteeType); 	
  	this.setPrivilegesList(priviList);
  	this.setObjectId(objectId);
  	// Replaces the empty default with null; the six- and seven-argument constructors built on this
  	// one set the member list again afterwards.
  	this.setMemberPrivilegesList(null);
	}//EMAccessPolicy	
	
	
	 public EMAccessPolicy(String securityClass,
             String grantee,
             EMPrincipalTypeInfo granteeTypeInfo,  // this can be a user or role
             ArrayList    priviList,
             String objectId)
	{
	  this.setSecurityClass(securityClass);
	  this.setGrantee(grantee);
	  this.setPrivilegesList(priviList);
	  this.setObjectId(objectId);
	  this.setMemberPrivilegesList(null);
	  
	  // Maps the principal kind to the int code: USER gives 0, ROLE or PRIVATE_ROLE gives 2,
	  // TENANT uses its own SQL binding value, and any other value, null included, leaves -1.
	  int granteeType = -1;
	  if ( granteeTypeInfo == EMPrincipalTypeInfo.USER )
	  {
		  granteeType = 0;
	  }//if
	  else
	  if ( granteeTypeInfo == EMPrincipalTypeInfo.ROLE ||
		   granteeTypeInfo == EMPrincipalTypeInfo.PRIVATE_ROLE )
	  {
		  granteeType = 2;
	  }//if
	  else
	  if ( granteeTypeInfo == EMPrincipalTypeInfo.TENANT )
	  {
		  granteeType = granteeTypeInfo.getSqlBinding();
	  }//if
    
    this.setGranteeType(granteeType); 	
	}//EMAccessPolicy	
	
	public EMAccessPolicy(String securityClass,
            			String grantee,
            			int granteeType,
            			ArrayList priviList,
            			String objectId,
					  ArrayList memberPrivList )
	{
		// The delegated constructor nulls the member list, so this assignment must come after the
		// call to keep memberPrivList.
		this( securityClass, grantee, granteeType, priviList, objectId );
		this.setMemberPrivilegesList( memberPrivList );
	}//EMAccessPolicy


	public EMAccessPolicy(String securityClass,
						  String grantee,
						  int granteeType,
						  ArrayList privList,
						  String objectId,
						  ArrayList memberPrivList,
						  String description)
	{
		// Runs this six-argument form, then the five-argument form; the description is the only
		// field added on top.
		this(securityClass, grantee, granteeType, privList, objectId, memberPrivList);
		this.m_description = description;
	}

	public EMAccessPolicy(String securityClass ,
						  String grantee ,
						  int granteeType ,
						  ArrayList  privList,
						  String objectId ,
						  String objectName,
						  String description)
	{
		// Goes through the objectName constructor, which never touches the member list, so it
		// stays the empty list from the field initializer rather than null.
		this(securityClass,grantee,granteeType,privList,objectId,objectName);
		this.m_description = description;
	}

	public EMAccessPolicy(String securityClass ,
			  String grantee ,
			  int granteeType ,
			  ArrayList privList ,
			  String objectId,
			  String objectName )
	{
		this.setSecurityClass(securityClass);
		this.setGrantee(grantee);
		this.setGranteeType(granteeType);
		this.setPrivilegesList(privList);
		this.setObjectId(objectId);
		this.objectName = objectName;
	}


	public void setGrantee(String grantee)
	{
		m_grantee = grantee;
	}
	
	public String getGrantee()
	{
		return m_grantee;
	}

	public void setObjectId(String objectId)
	{
		m_objectId = objectId;
	}
	
	public String getObjectId()
	{
		return m_objectId;
	}

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }
  
  public String getObjectName()
  {
    return this.objectName;
  }

	public void setGranteeType(int granteeType)
	{
		m_granteeType = granteeType;
	}
	
	public int getGranteeType()
	{
		return m_granteeType;
	}

	public void setSecurityClass(String securityClass)
	{
		m_securityClass = securityClass;
	}
	
	public String getSecurityClass()
	{
		return m_securityClass;
	}

	public void setPrivilegesList(ArrayList privilegesList)
    {
		m_privilegesList = privilegesList;
    }

	public ArrayList getPrivilegesList()
	{
		return m_privilegesList;
	}

	/**
	 * Renders the privilege list with ArrayList.toString; for example, a list holding VIEW and
	 * EDIT gives [VIEW, EDIT].
	 */
	public String getPrivList()
	{
		return this.getPrivilegesList().toString();
	}
	

	public String toString()
	{
		String policyStr;

		// Null fields print as the word null; grantee type, object type, owner and member
		// privileges are left out of this text.
		policyStr="EMAccessPolicy: resource type "+ m_securityClass
									+ " grantee " + m_grantee
									+ " privs " + m_privilegesList.toString()
									+ " object guid " + m_objectId
									+ " object name " + objectName + " description " +m_description;

		return policyStr;
	}
	
	public void setDescription(String description) 
			{
				m_description = description;
			}
	
	public String getDescription()
	{
		return m_description;
	}
	@Override
  public EMAccessPolicy clone() throws CloneNotSupportedException
	{
	  // super.clone copies only field values, so both objects would share one privilege list; the
	  // loop below builds a new list holding the same elements, which are not copied themselves.
	  // The member-privilege list stays shared, and a null privilege list throws
	  // NullPointerException here.
	  EMAccessPolicy clone = (EMAccessPolicy) super.clone();
	  ArrayList privList = new ArrayList();
	  Iterator itr = this.getPrivilegesList().iterator() ;
	  while ( itr.hasNext() )
	  {
	    privList.add(itr.next());
	  }//while
	  clone.setPrivilegesList(privList);
	  return clone ;
	}
	
}
