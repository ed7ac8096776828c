/*
 * Holds one message key string whose value equals its name.
 */
package oracle.sysman.emas.rsc.iam;

public class DirectoryMsgID 
{
	public static final String UNMANAGED_LDAP_SERVER = "UNMANAGED_LDAP_SERVER";
}
