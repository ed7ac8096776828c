/*
 * Holds one user or role entry with a name, a type label, a description and a single integer
 * privilege level, and exposes that entry as an EMUserRolePrincipal. The level is one exclusive
 * value, and the has*Priv checks test equality, so a holder of OWNER_PRIV (3) reports neither
 * hasEditPriv nor hasFullPriv. A level of 0 matches none of the three. equals and hashCode use the
 * user name alone, so two entries with the same name but different privileges are equal in sets
 * and maps.
 */
package oracle.sysman.core.mext.util;

import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;

public class MextUserPrivilege implements EMUserRolePrincipal {

	private String userName;
	private String userType;
	private String userDescription;
	private int userPriv = 0;
	private int EDIT_PRIV = 1;
	private int FULL_PRIV = 2;
	private int OWNER_PRIV = 3;

	/**
	 * Both localized labels are resolved once, at class load. getPrincipalType compares userType
	 * with the administrator label to choose between USER and ROLE.
	 */
	public static String userType_administrator = 
	    MextUiUtil.resolveString(true, "ADMINISTRATOR_LABEL", null);

	public static String userType_role= 
	    MextUiUtil.resolveString(true, "ROLE_LABEL", null);
	
	/* GET methods */ 
	public String getUserName(){
		return userName;
	}

	public int getUserPriv(){
		return userPriv;
	}

	public boolean hasEditPriv(){
		return (userPriv == EDIT_PRIV); 
	}
	
	public boolean hasFullPriv(){
		return (userPriv == FULL_PRIV); 
	}
	
	public boolean hasOwnerPriv(){
		return (userPriv == OWNER_PRIV);
	}
	
	public String getUserType(){
		return userType;
	}

	public String getUserDescription(){
		return userDescription;
	}

	/* SET methods */
	public void setUserName(String newUserName){
		userName = newUserName;
	}

	/**
	 * Any int is stored unchecked, and any value other than 1, 2 or 3 makes all three has*Priv
	 * checks return false.
	 */
	public void setUserPriv(int newUserPriv){
		userPriv = newUserPriv;
	}

	public void setEditPriv(){
		userPriv = EDIT_PRIV;
	}
	
	public void setFullPriv(){
		userPriv = FULL_PRIV;
	}

	public void setOwnerPriv(){
		userPriv = OWNER_PRIV;
	}

	public void setUserType(String newUserType){
		userType = newUserType;
	}

	public void setUserDescription(String newUserDescription){
		userDescription = newUserDescription;
	}


	@Override
	public boolean equals(Object obj){
		if(obj == null || !(obj instanceof MextUserPrivilege))
			return false;
		else {
			// Calls equals on this entry's own name, so userName must be set before comparing.
			if(userName.equals(((MextUserPrivilege)obj).getUserName()))
				return true;
			else
				return false;
		}
	}

	@Override
	public int hashCode(){
		// Kept consistent with equals because both depend only on userName, and a null name hashes
		// to 0.
		return (userName == null) ? 0 : userName.hashCode();
	}

	/*
	 * Implementation for EMUserRolePrincipal
	 */
	@Override
	public String getPrincipalName() {
		return userName;
	}

	@Override
	public String getPrincipalDescription() {
		return userDescription;
	}

	@Override
	public EMPrincipalType getPrincipalType() {
		// Compares contents, so any userType equal to userType_administrator maps to USER;
		// anything else maps to ROLE.
		if ( userType == userType_administrator || (userType != null && userType.equals(userType_administrator)) ) 
			return EMPrincipalType.USER;
		else
			return EMPrincipalType.ROLE;
	}	

	public EMPrincipalTypeInfo getPrincipalTypeInfo() {
		// Derived from getPrincipalType, so it follows the same comparison against the
		// administrator label.
		return EMPrincipalTypeInfo.getPrincipalTypeInfoByType(getPrincipalType());
	}	}
