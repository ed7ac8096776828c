/*
 * Names the credential privileges as string constants and builds permissions for them, either on
 * the current user's tenant or on a given resource id, through EMPermission.
 */
package oracle.sysman.emSDK.sec.authz.perms;

public class CredentialPermission extends EMPermission
{	
	public static final String	CREATE_CREDENTIAL				= "CREATE_CREDENTIAL";
	public static final String	GET_CREDENTIAL					= "GET_CREDENTIAL";
	public static final String	EDIT_CREDENTIAL					= "EDIT_CREDENTIAL";
	public static final String	FULL_CREDENTIAL					= "FULL_CREDENTIAL";
	
	public CredentialPermission(String privilege) {
		super(privilege);
	}
	
	public CredentialPermission(String resourceID, String privilege) {
		super(resourceID,privilege);
	}		
	
}
