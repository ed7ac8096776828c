/*
 * Names system-wide privileges and builds permissions on the current user's tenant id, since the
 * only constructor passes just the privilege to EMPermission.
 */
package oracle.sysman.emSDK.sec.authz.perms;

public class SystemPermission extends EMPermission
{
    public static final String SUPER_USER_PRIV                  = "SUPER_USER";
    public static final String USE_ANY_BEACON_PRIV              = "USE_ANY_BEACON";
    // emcli list verb permission
    public static final String ACCESS_EMCLI_SQL_LIST_VERB_PRIV = "ACCESS_EMCLI_SQL_LIST_VERB";
    
	public SystemPermission(String privilege) {
		super(privilege);
	}
}
