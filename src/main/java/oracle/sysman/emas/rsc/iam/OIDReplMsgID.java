/*
 * Holds the identifiers for the replication messages as two parallel sets of constants: integer
 * codes from 0 to 44, and the string keys that look up their text in the OIDReplMsg resource
 * bundle. For each condition the integer equals the five-digit number at the end of its key, so
 * MSGCODE_BINDFAILED is 1 and REPLMSG_BINDFAILED is "OID-JREMTOOL-00001". The class has only
 * static members and a private constructor, so it is used through its constants and never
 * instantiated.
 */
package oracle.sysman.emas.rsc.iam;

/**
 * Being final, the class cannot be subclassed, so no instance can be made even through a subclass.
 */
public final class OIDReplMsgID {
	
	/**
	 * This class should not be instantiated.
	 */
	private OIDReplMsgID() {}

	/**
	 * Integer codes run without gaps from 0 to 44, one per row of OIDReplMsg, and each equals that
	 * row's index there. Adding a message needs a new code, a new key below and a new row in that
	 * table, all with the same number.
	 */
	public static final int MSGCODE_SUCCESS = 0;
	/**
	 * Pairs with REPLMSG_BINDFAILED, whose text takes host, port and bind DN as arguments {0}, {1}
	 * and {2}.
	 */
	public static final int MSGCODE_BINDFAILED = 1;
	public static final int MSGCODE_REPLID = 2;
	public static final int MSGCODE_REPL_PRESENT = 3;
	public static final int MSGCODE_REPL_NOT_PRESENT = 4;
	public static final int MSGCODE_NULL_REPLICA = 5;
	public static final int MSGCODE_NULL_DIRCONTEXT = 6;
	public static final int MSGCODE_SEARCH_ERROR = 7;
	public static final int MSGCODE_NAMINGCTX_MOD_FAILED = 8;
	public static final int MSGCODE_AGRMT_MOD_FAILED = 9;
	public static final int MSGCODE_AGRMT_MOD_ERROR = 10;
	public static final int MSGCODE_FAILED_TO_GET_ID = 11;
	public static final int MSGCODE_REPL_PART_OF_DRG = 12;
	public static final int MSGCODE_VALIDATION_FAILED = 13;
	public static final int MSGCODE_TWO_DIR_REQD = 14;
	public static final int MSGCODE_FAILED_TO_GET_ATTR = 15;
	public static final int MSGCODE_ADD_AGRMTENTRY_FAILED = 16;
	public static final int MSGCODE_ADD_CONTAINER_FAILED = 17;
	public static final int MSGCODE_INVALID_NMGCTXOBJECT = 18;
	public static final int MSGCODE_SEARCH_OP_FAILED = 19;
	public static final int MSGCODE_LDAP_ADD_FAILED = 20;
	public static final int MSGCODE_MOD_AGRMT_FAILED = 21;
	public static final int MSGCODE_MOD_ATTR_FAILED = 22;
	public static final int MSGCODE_GET_ATTR_FAILED = 23;
	public static final int MSGCODE_LDAP_DEL_FAILED = 24;
	public static final int MSGCODE_LDAP_RENAME_FAILED = 25;
	public static final int MSGCODE_ERR_DEL_REPLICA = 26;
	public static final int MSGCODE_ALTERNATE_PRIMREPL_REQD = 27;
	/**
	 * Maps to key 00028, whose text names a whole entry, while MSGCODE_MOD_ATTR_FAILED maps to
	 * 00022, whose text names an attribute of an entry.
	 */
	public static final int MSGCODE_MOD_ATTR_FAILED2 = 28;
	public static final int MSGCODE_SYNC_CATALOG_FAILED = 29;
	public static final int MSGCODE_SYNC_ROOTACI_FAILED = 30;
	public static final int MSGCODE_SYNC_SCHEMA_FAILED = 31;
	public static final int MSGCODE_INVALID_OIDINSTCOMP = 32;
	public static final int MSGCODE_INVALID_CHGREPLICAID = 33;
	/**
	 * The two new-replica-ID codes differ by case: code 34 reports a new ID equal to the old one,
	 * and code 35 reports one already used in the replication group.
	 */
	public static final int MSGCODE_INVALID_NEWREPLICAID1 = 34;
	public static final int MSGCODE_INVALID_NEWREPLICAID2 = 35;
	public static final int MSGCODE_MOD_REPLICAID_FAILED = 36;
	public static final int MSGCODE_FUNCTION_CANNOT_CALLED = 37;
	public static final int MSGCODE_AGRMTNAME_IS_NULL = 38;
	public static final int MSGCODE_AGRMTNAME_CONFLICTS = 39;
	public static final int MSGCODE_INVALID_SUP_CONSUMER = 40;
	public static final int MSGCODE_INVALID_MULTIMASTERS = 41;
	public static final int MSGCODE_CANNOT_DEL_SUPPLIER = 42;
	public static final int MSGCODE_NULL_REPLICA_DETAILS = 43;
	/**
	 * Highest code in use, so a new message would take 45 to keep each code equal to its key
	 * number.
	 */
	public static final int MSGCODE_REPLICA_DETAILS_MISSING = 44;
	
	// Message ID's
	public static final String REPLMSG_SUCC                = "OID-JREMTOOL-00000";
	/**
	 * These are the keys passed to the OIDReplMsg bundle, starting with REPLMSG_SUCC above. Each
	 * string must match a key in that table character for character, because a lookup with any
	 * other string fails with MissingResourceException.
	 */
	public static final String REPLMSG_BINDFAILED          = "OID-JREMTOOL-00001";
	public static final String REPLMSG_REPLID              = "OID-JREMTOOL-00002";
	public static final String REPLMSG_REPL_PRESENT        = "OID-JREMTOOL-00003";
	public static final String REPLMSG_REPL_NOT_PRESENT    = "OID-JREMTOOL-00004";
	public static final String REPLMSG_NULL_REPLICA        = "OID-JREMTOOL-00005";
	public static final String REPLMSG_NULL_DIRCONTEXT     = "OID-JREMTOOL-00006";
	public static final String REPLMSG_SEARCH_ERROR        = "OID-JREMTOOL-00007";
	public static final String REPLMSG_NAMINGCTX_MOD_FAILED= "OID-JREMTOOL-00008";
	public static final String REPLMSG_AGRMT_MOD_FAILED    = "OID-JREMTOOL-00009";
	public static final String REPLMSG_AGRMT_MOD_ERROR     = "OID-JREMTOOL-00010";
	public static final String REPLMSG_FAILED_TO_GET_ID    = "OID-JREMTOOL-00011";
	public static final String REPLMSG_REPL_PART_OF_DRG    = "OID-JREMTOOL-00012";
	public static final String REPLMSG_VALIDATION_FAILED   = "OID-JREMTOOL-00013";
	public static final String REPLMSG_TWO_DIR_REQD        = "OID-JREMTOOL-00014";
	public static final String REPLMSG_FAILED_TO_GET_ATTR  = "OID-JREMTOOL-00015";
	public static final String REPLMSG_ADD_AGRMTENTRY_FAILED = "OID-JREMTOOL-00016";
	public static final String REPLMSG_ADD_CONTAINER_FAILED = "OID-JREMTOOL-00017";
	public static final String REPLMSG_INVALID_NMGCTXOBJECT = "OID-JREMTOOL-00018";
	public static final String REPLMSG_SEARCH_OP_FAILED    = "OID-JREMTOOL-00019";
	public static final String REPLMSG_LDAP_ADD_FAILED     = "OID-JREMTOOL-00020";
	public static final String REPLMSG_MOD_AGRMT_FAILED    = "OID-JREMTOOL-00021";
	public static final String REPLMSG_MOD_ATTR_FAILED     = "OID-JREMTOOL-00022";
	public static final String REPLMSG_GET_ATTR_FAILED     = "OID-JREMTOOL-00023";
	public static final String REPLMSG_LDAP_DEL_FAILED     = "OID-JREMTOOL-00024";
	public static final String REPLMSG_LDAP_RENAME_FAILED  = "OID-JREMTOOL-00025";
	/**
	 * Its text takes four arguments: replica name {0}, host {1}, port {2} and agreement {3}.
	 */
	public static final String REPLMSG_ERR_DEL_REPLICA     = "OID-JREMTOOL-00026";
	public static final String REPLMSG_ALTERNATE_PRIMREPL_REQD = "OID-JREMTOOL-00027";
	public static final String REPLMSG_MOD_ATTR_FAILED2    = "OID-JREMTOOL-00028";
	public static final String REPLMSG_SYNC_CATALOG_FAILED = "OID-JREMTOOL-00029";
	public static final String REPLMSG_SYNC_ROOTACI_FAILED = "OID-JREMTOOL-00030";
	public static final String REPLMSG_SYNC_SCHEMA_FAILED  = "OID-JREMTOOL-00031";
	public static final String REPLMSG_INVALID_OIDINSTCOMP = "OID-JREMTOOL-00032";
	public static final String REPLMSG_INVALID_CHGREPLICAID= "OID-JREMTOOL-00033";
	public static final String REPLMSG_INVALID_NEWREPLICAID1 = "OID-JREMTOOL-00034";
	public static final String REPLMSG_INVALID_NEWREPLICAID2 = "OID-JREMTOOL-00035";
	public static final String REPLMSG_MOD_REPLICAID_FAILED = "OID-JREMTOOL-00036";
	/**
	 * Its text reports a call made in "record-change" mode and takes no arguments.
	 */
	public static final String REPLMSG_FUNCTION_CANNOT_CALLED = "OID-JREMTOOL-00037";
	public static final String REPLMSG_AGRMTNAME_IS_NULL = "OID-JREMTOOL-00038";
	public static final String REPLMSG_AGRMTNAME_CONFLICTS = "OID-JREMTOOL-00039";
	public static final String REPLMSG_INVALID_SUP_CONSUMER = "OID-JREMTOOL-00040";
	public static final String REPLMSG_INVALID_MULTIMASTERS = "OID-JREMTOOL-00041";
	public static final String REPLMSG_CANNOT_DEL_SUPPLIER  = "OID-JREMTOOL-00042";
	public static final String REPLMSG_NULL_REPLICA_DETAILS = "OID-JREMTOOL-00043";
	/**
	 * Its text uses {0} twice, once as the replica ID and once inside the entry name
	 * orclreplicaid={0},cn=replication configuration, so one argument fills both places.
	 */
	public static final String REPLMSG_REPLICA_DETAILS_MISSING = "OID-JREMTOOL-00044";
}
