/*
 * Holds only constants for the package, with no state and no methods, and the private constructor
 * keeps it from being instantiated. The values fall into groups: SASL DIGEST-MD5 settings, integer
 * question IDs, string keys for wizard and view maps, editor kinds, node names for the wizard
 * hierarchy, image paths, action IDs, and database and directory parameter names. Also included
 * are two directory entry DNs, entry-list keys and node types, and a task flow path. Callers
 * compare against these literals, so changing a value changes what they match.
 */
package oracle.sysman.emas.model.iam.oid;

/**
 * This is the constants class for the overall features in this package
 */
public class OIDConstants
{

	//private constructor
	private OIDConstants()
	{
	}

	/**
	 * The mechanism name is lowercase, and the three mode values below are the SASL DIGEST-MD5
	 * quality-of-protection tokens: auth covers authentication only, auth-int adds integrity
	 * protection, and auth-conf adds encryption as well.
	 */
	public static  final String CONFIG_SASL_MECHANISM_DIGEST_MD5 =
		"digest-md5";
	public static final String CONFIG_SASL_AUTHENTICATION_MODE_AUTH =
		"auth";
	public static final String CONFIG_SASL_AUTHENTICATION_MODE_AUTH_INT =
		"auth-int";
	public static final String CONFIG_SASL_AUTHENTICATION_MODE_AUTH_CONF =
		"auth-conf";
	/**
	 * These cipher choices only matter under the auth-conf mode; in rc4-40 and rc4-56 the suffix
	 * is the key length in bits.
	 */
	public static final String CONFIG_SASL_CIPHER_CHOICE_3DES =
		"3des";
	public static final String CONFIG_SASL_CIPHER_CHOICE_DES =
		"des";
	public static final String CONFIG_SASL_CIPHER_CHOICE_RC4 =
		"rc4";
	public static final String CONFIG_SASL_CIPHER_CHOICE_RC4_40 =
		"rc4-40";
	public static final String CONFIG_SASL_CIPHER_CHOICE_RC4_56 =
		"rc4-56";

	//OID SAT Deploy Constants needed by RI

	//###############################################################
	//### these are the parameter IDs defined for OIDLDAP sat ###
	//###############################################################

	public static final int NUM_OF_CPU = 1; // numerical
	/**
	 * Each value is a question ID, not a position, so the numbers are not in order and have gaps.
	 * The trailing comment gives the answer kind (numerical, boolean, enumerated or string), and
	 * some IDs have no kind comment.
	 */
	public static final int AVAILABLE_RAM_FOR_OID = 2; // numerical
	public static final int USING_32BIT_OID_SOFTWARE = 3; // boolean
	public static final int TOTAL_SIZE_DIRECTORY = 4; // numerical
	public static final int MAX_CONCURR_LDAP_CONN = 5; // numerical
	public static final int LDAP_REFERRAL_ENTRIES_EXIST = 6; // numerical
	/**
	 * The value 119 is also used by NUM_CATALOGED_ATTRS, so a switch over these IDs cannot have
	 * both as case labels, and a lookup by number cannot tell them apart.
	 */
	public static final int DIP_CONFIGURED = 119; // numerical
	public static final int REPL_CONFIGURED = 7; // numerical
	/**
	 * The value 122 is also used by FG_OID_SERVER_STATISTICS_ENABLED, so these two IDs cannot be
	 * told apart by number.
	 */
	public static final int ENVISION_CHANGE_LOG = 122; // numerical
	public static final int OID_PW_POLICIES_EVER_USED = 8; // boolean
	public static final int NEED_DETAIL_INFO = 9; // boolean
	public static final int NEED_IDLE_CONN_CLOSE = 10; // boolean
	public static final int IDLE_CONN_CLOSE_TIME = 170;
	public static final int GROUP_ENTRIES_EXISTS_DEPLOY = 11; // numerical
	public static final int NUM_UNIQUE_MEM_ATTRIBUTES = 186;
	public static final int ENVISION_LDAP_SEARCH = 187;
	public static final int ENVISION_ATTRIBUTES = 12; // numerical
	public static final int ENVISION_ATTRIBUTE_NAMES = 202; //string

	/*
	  * Parameters for OID data store configuration
	  */
	public static final int AVAILABLE_RAM_OID_DB = 48; // numerical
	/**
	 * The data store IDs run from 48 to 52 in a row; NUM_RAC_DEPLOYED breaks that run with 842.
	 */
	public static final int PERFORM_BULKLOAD_OPR = 49; // boolean
	public static final int PEAK_RATE_UPDATES = 50; // numerical
	public static final int DEDICATED_SS_DB_REDO_LOGS = 51; // boolean
	public static final int IS_RAC_DEPLOYED_OID = 52; // boolean
	public static final int NUM_RAC_DEPLOYED = 842;

	/*
	  * OID replication parameters
	  */
	public static final int UPDATE_CHANGES = 64; // numerical
	/**
	 * The replication IDs are consecutive, from 64 to 68.
	 */
	public static final int PART_OF_MULTIMASTER_GROUP = 65; // boolean
	public static final int NUM_MULTIMASTER_REPLICAS = 66; // numerical
	public static final int PART_OF_FANOUT_REPLICA = 67; // boolean
	public static final int NUM_FANOUT_REPLICAS = 68; // numerical

	/*
	  * OID server parameters
	  */
	public static final int NEED_RETAIN_CHANGE_LOGS = 80; // boolean
	/**
	 * HOURS_TO_RETAIN_CHANGES and PURGING_FREQUENCY sit between the 80–82 IDs but have values far
	 * outside that range.
	 */
	public static final int HOURS_TO_RETAIN_CHANGES = 1290;
	public static final int PURGING_SCHEDULE = 81; // numerical
	public static final int PURGING_FREQUENCY = 1306;
	/**
	 * This is the only ID in the file marked as enumerated.
	 */
	public static final int EXPECTED_AVG_UPDATES_PER_DAY = 82; // enumerated

	/*
	  * OID data characteristics
	  */
	public static final int LDIF_FILE_SIZE = 97; // numerical
	public static final int ANY_BINARY_ATTR = 98; // boolean
	/**
	 * The CG_ and FG_ entries form matching pairs: ANY_BINARY_ATTR with FG_ANY_BINARY_ATTR,
	 * CG_NUM_BINARY_ATTR with FG_NUM_BINARY_ATTRS (note the plural), and the average-size,
	 * change-log and statistics IDs likewise.
	 */
	public static final int CG_NUM_BINARY_ATTR = 1578;
	public static final int CG_AVG_SIZE_BINARY_ATTR_VALUES = 1579;
	/**
	 * The lone "// boolean" comment on the next line belongs to this constant; the same layout is
	 * used for 100 and 122.
	 */
	public static final int CG_CHANGE_LOG_GEN_ENABLED = 99;
	// boolean
	public static final int CG_OID_SERVER_STATISTICS_ENABLED = 100;
	// boolean
	public static final int TOTAL_NUM_LDAP_ENTRIES = 113; // numerical
	public static final int AVG_NUM_ATTRS_PER_ENTRY = 114; // numerical
	public static final int AVG_SIZE_ATTR_VALUE = 115; // numerical
	public static final int AVG_SIZE_ATTR_NAME = 116; // numerical
	public static final int AVG_SIZE_DN = 117; // numerical
	public static final int NUM_OBJCLASS_VALUES_PER_ENTRY = 118; // numerical
	/**
	 * The value 119 duplicates DIP_CONFIGURED.
	 */
	public static final int NUM_CATALOGED_ATTRS = 119; // numerical
	public static final int TOTAL_NUM_ENTRIES_CONTAIN_CATALOGED_ATTR = 120;
	public static final int FG_ANY_BINARY_ATTR = 121;
	public static final int FG_NUM_BINARY_ATTRS = 1946;
	public static final int FG_AVG_SIZE_BINARY_ATTR_VALUES = 1947;
	/**
	 * The value 122 duplicates ENVISION_CHANGE_LOG.
	 */
	public static final int FG_OID_SERVER_STATISTICS_ENABLED = 122;
	// boolean
	public static final int FG_CHANGE_LOG_GEN_ENABLED = 123; // boolean


	//###############################################################
	//### These are the known Keys ###
	//###############################################################
	public static final String QUESTION = "question";
	/**
	 * QUESTION_ID and ID below are both "id", so in the same map they address one entry.
	 */
	public static final String DEFAULT_VALUE = "defaultValue";
	public static final String QUESTION_ID = "id";
	public static final String ANSWER = "answer";
	public static final String REQUIRED = "required";
	public static final String TYPE = "type";
	public static final String UNIT = "unit";
	public static final String HINT = "hint";
	public static final String LOVS = "lovs";
	/**
	 * Unlike the camel-case keys around it, this value is uppercase, the same style as the editor
	 * kind values that follow.
	 */
	public static final String TEXT = "TEXT";
	public static final String SUBQUESTION = "subQuestion";
	public static final String READ_ONLY = "readOnly";
	//used to determine which kind of editor is used to showcase the question
	public static final String INTEGER = "INTEGER"; // Just edit capability of a number
	/**
	 * SPECIAL_INTEGER and SPECIAL_RADIO are separate kinds, and an exact string comparison will
	 * not treat them as INTEGER or RADIO.
	 */
	public static final String SPECIAL_INTEGER = "SPECIAL_INTEGER";
	public static final String STRING = "STRING"; // Just edit capability of string
	public static final String LIST = "LIST"; // Selection capability. only one selectable value
	public static final String RADIO = "RADIO";
	public static final String SPECIAL_RADIO = "SPECIAL_RADIO";

	// Keys used in partition view
	public static final String LABEL = "label";
	/**
	 * These two keys are the pair that make up one label/value item.
	 */
	public static final String VALUE = "value";

	// two keys used with structure
	public static final String ID = "id";
	/**
	 * The key value here differs from the ID constant on the line above it.
	 */
	public static final String DEFAULT_ID_KEY = "satWizardViewIdKey";

	// This is a special key. The availability of this key represents a hierarchy.
	public static final String CHILDREN = "children";

	//These are used to create the hierarchy in wizard


	public static final String WIZARD = "wizard";
	/**
	 * These are node names for the wizard hierarchy, and all are lowercase or camel case.
	 */
	public static final String REVIEW = "review";
	public static final String LDAP = "ldap";
	public static final String DB = "db";
	public static final String REPL = "repl";

	public static final String SYSTEM = "system";

	public static final String FEATURES = "features";
	public static final String LOAD = "load";
	public static final String DATA_CHARACTERISTICS = "dataCharacteristics";
	public static final String GARBAGE = "garbage";
	public static final String CG = "cg";
	public static final String FG = "fg";
	public static final String TUNING = "tuning";
	public static final String SIZING = "sizing";
	public static final String BOTH = "both";
	/**
	 * The long names coarseGrained and fineGrained are different strings from the short forms "cg"
	 * and "fg" above, so the two must not be swapped.
	 */
	public static final String COARSE_GRAINED = "coarseGrained";
	public static final String FINE_GRAINED = "fineGrained";


	//Button images
	public static final String DELETE_IMAGE = "/images/delete_ena.png";
	/**
	 * Each image comes in two variants, an enabled one ending in _ena and a disabled one ending in
	 * _dis. The constants whose names end in D or ED, such as ADDD_IMAGE, point to the disabled
	 * file.
	 */
	public static final String DELETED_IMAGE = "/images/delete_dis.png";
	public static final String UPDATE_IMAGE = "/images/update_ena.png";
	public static final String UPDATED_IMAGE = "/images/update_dis.png";
	public static final String ADD_IMAGE = "/images/add_ena.png";
	public static final String ADDD_IMAGE = "/images/add_dis.png";
	public static final String NEW_IMAGE = "/images/new_ena.png";
	public static final String NEWD_IMAGE = "/images/new_dis.png";


	//###############################################################
	//### These are the constants for the wizard actionids
	//###############################################################

	//Level 1
	public static final String IMMEDIATE = "immediate";
	/**
	 * Each action ID string is the same as its constant name, except IMMEDIATE, which is
	 * lowercase.
	 */
	public static final String LDAP_ALG1 = "LDAP_ALG1";
	public static final String LDAP_ALG2 = "LDAP_ALG2";
	public static final String LDAP_ALG5 = "LDAP_ALG5";
	public static final String LDAP_ALG6 = "LDAP_ALG6";
	public static final String DB_ALG3 = "DB_ALG3";
	public static final String DB_ALG5 = "DB_ALG5";

	//Level 2
	public static final String CG_ALG2 = "CG_ALG2";
	public static final String CG_ALG3 = "CG_ALG3";
	public static final String FG_ALG1 = "FG_ALG1";
	public static final String FG_ALG2 = "FG_ALG2";

	/**
	 * These database parameter names are uppercase; Java string comparison is case-sensitive, so a
	 * lowercase spelling will not match them.
	 */
	public static final String SGA_TARGET = "SGA_TARGET";
	public static final String SGA_MAX_SIZE = "SGA_MAX_SIZE";
	public static final String PGA_AGGREGATE_TARGET = "PGA_AGGREGATE_TARGET";
	public static final String SESSION_CACHED_CURSORS = "SESSION_CACHED_CURSORS";
	public static final String PROCESSES = "PROCESSES";
	public static final String DS_ATTRSTORE = "DS_ATTRSTORE";
	// Garbage
	public static final String OLTS_CT_STORE = "OLTS_CT_STORE";
	/**
	 * The orcl-prefixed values below keep mixed case exactly as written. Directory attribute names
	 * compare without case on the server, but String.equals in Java does not ignore case.
	 */
	public static final String DS_BATTRSTORE = "DS_BATTRSTORE";
	public static final String ORCLSKEWEDATTRIBUTE = "orclSkewedAttribute";
	public static final String ORCLLDAPCONNTIMEOUT = "orclLdapConnTimeOut";
	public static final String ORCLMATCHDNENABLED = "orclMatchDNEnabled";
	public static final String ORCLSKIPREFINSQL = "orclSkipRefInSql";



	//OIDServerParamModel
	public static final String OLTS_SRVMGSTORE = "OLTS_SRVMGSTORE";
	public static final String OLTS_DEFAULT = "OLTS_DEFAULT";
	//ecache params
	public static final String ORCLECACHEMAXSIZE = "orclEcacheMaxSize";
	public static final String ORCLECACHEMAXENTRIES = "orclEcacheMaxEntries";
	public static final String ORCLECACHEENABLED = "orclEcacheEnabled";
	//Review screen - memory section should also display some non
	//editable params to confirm that the administrator has set the db parameters correctly
	public static final String ORCLSERVERPROCS = "orclserverprocs";
	/**
	 * The casing here differs from ORCLSERVERPROCS ("orclMaxCC" against all lowercase), so
	 * matching in Java has to use these exact strings.
	 */
	public static final String ORCLMAXCC = "orclMaxCC";

	//purging params
	public static final String ORCLPURGETARGETAGE = "orclPurgeTargetAge";
	public static final String ORCLPURGESTART = "orclpurgestart";
	public static final String ORCLPURGEINTERVAL = "orclpurgeinterval";
	public static final String ORCLUPDATESCHEDULE = "orclupdateSchedule";

	// replication data characteristics
	// fine grained
	////////////////////////////////////
	// replica node
	public static final String ORCLREPLAUTOTUNE = "orclreplautotune";
	/**
	 * The ";transport" and ";apply" suffixes are LDAP attribute options, so both constants name
	 * the same attribute type, orclthreadspersupplier, with different options.
	 */
	public static final String ORCLTHREADSPERSUPPLIER_TRANSPORT =
		"orclthreadspersupplier;transport";
	public static final String ORCLTHREADSPERSUPPLIER_APPLY =
		"orclthreadspersupplier;apply";
	public static final String ORCLREPLMAXWORKERS  = "orclreplmaxworkers";
	////////////////////////////////////
	// garbage collection node
	public static final String REPL_ENTRY =
		"cn=configset0,cn=osdrepld,cn=subconfigsubentry";
	/**
	 * This value and REPL_ENTRY are full DNs, written from the leaf up to cn=subconfigsubentry.
	 * The first RDN value here includes a space, which is allowed in a DN.
	 */
	public static final String GARBAGE_ENTRY =
		"cn=changelog purgeconfig,cn=purgeconfig,cn=subconfigsubentry";

	//###############################################################
	// keys used in wizard view map
	//###############################################################
	public static final String NEXT = "next";
	/**
	 * These keys are used in the wizard view map; their values are camel case and must match
	 * exactly.
	 */
	public static final String CANCEL = "cancel";
	public static final String COMPLETE = "complete";
	public static final String REPLICA = "replica";
	public static final String INSTANCES = "instances";
	public static final String INSTANCE_NAME = "instanceName";
	public static final String COMPONENTS = "components";
	public static final String COMPONENT_NAME = "componentName";
	public static final String INSTANCE_MAP = "instanceMap";
	public static final String DISPLAY_START_OPTIONS =
		"displayStartOptions";
	public static final String START_REPLICA_SERVER = "startReplicaServer";
	public static final String START_BOOTSTRAP = "startBootStrap";
	public static final String IS_PRIMARY = "isPrimary";

	// keys for entry list for multimaster

	public static final String DISABLED = "disabled";
	/**
	 * DN is the only uppercase value among these entry-list keys.
	 */
	public static final String DISPLAY_NAME = "displayName";
	public static final String DN = "DN";
	public static final String IMAGE = "image";
	public static final String ENTRY_LIST = "entryList";
	public static final String NODETYPE = "nodeType";

	// nodetypes
	public static final String MULTI_MASTER = "Multi Master";
	/**
	 * The node type values have spaces and capitals, so any comparison must use exactly these
	 * strings.
	 */
	public static final String ONE_WAY = "One Way";
	public static final String TWO_WAY = "Two Way";


	/**
	 * The two values follow different casing styles, "KeepAlive" and "newConnection".
	 */
	public static final String KEEP_ALIVE_VAL = "KeepAlive";
	public static final String NEW_CONNECTION_VAL = "newConnection";

	/**
	 * The path begins with a slash and no file extension is part of it.
	 */
	public static final String REPL_TASK_FLOW_ID = "/replication-setup-flow-definition";


}
