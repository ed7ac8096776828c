/*
 * Shared constants: reusable zero-length Object and String arrays that spare new allocations, the
 * four severity strings "error", "warn", "info" and "fatal", and string identifiers for several
 * topology node types.
 */
package oracle.sysman.emas.model.iam;

public class IAMConstants
{
	public static final Object[] EMPTY_OBJECTS = new Object[0];
	public static final String[] EMPTY_STRINGS = new String[0];

	public static final String FACES_SEVERITY_ERROR="error";
	public static final String FACES_SEVERITY_WARN="warn";
	public static final String FACES_SEVERITY_INFO="info";
	public static final String FACES_SEVERITY_FATAL="fatal";

	public static final String LDAPSERVER_TOPOLOGY_NODE = "oracle.iam.management.LDAPServer";
	public static final String UNMANAGED_LDAPSERVER_TOPOLOGY_NODE = "oracle.iam.management.UnmanagedLDAPServer";
	public static final String OID_TOPOLOGY_NODE = "oracle.iam.management.OIDComponent";
	public static final String OVD_TOPOLOGY_NODE = "oracle.iam.management.OVDComponent";
	
}
