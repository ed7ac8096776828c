/*
 * Holds the option names, service error codes, role name and role-check query used by the custom
 * chargeback entity type verb.
 */
package oracle.sysman.cat.cba.emcli.verb.customcbentitytype;

public class Constants 
{
	public static final String TARGET_TYPE = "target_type";
	public static final String ENTITY_NAME = "entity_name";
	
	/**
	 * Compared against the SQL error code the service returns, to choose a specific message.
	 */
	public static final int ERR_INVALID_TARGET_TYPE_NAME = 20567;
	public static final int ERR_ENTITY_TYPE_ALREADY_EXISTS = 20568;
	
	public static final String CBA_ADMIN_ROLE = "EM_CBA_Admin";
	
	// DB queries
	
	public static final String CHECK_CBA_ADMIN_ROLE_QUERY = "SELECT gc$user.check_role(?) FROM dual";
	
	
	
}
