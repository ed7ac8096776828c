/*
 * Defines a flat set of public String constants and nothing else: there are no methods, no
 * instance state and no links between fields. Every field is static final and set from a string
 * literal that spells exactly its own name, so reading a field's name tells you its value. Because
 * of this, each field is a compile-time constant. The Java compiler copies the value into any
 * class that reads it, so a changed value only reaches other classes once they are recompiled.
 */
package oracle.sysman.emas.rsc.iam.dsee;

/**
 * The class has only the implicit public constructor, so it can be instantiated, but an instance
 * holds nothing beyond these statics. The values are string literals, so equal values share one
 * interned String; equals is still the right test against strings from any other source.
 */
public class DSEEMsgID 
{
	/**
	 * Name and value match in every field below. If the two are ever allowed to differ, the field
	 * name no longer tells a reader the string that is actually used.
	 */
	public static final String SERVER_HOME = "SERVER_HOME";

	public static final String SERVER_MENU = "SERVER_MENU";

	public static final String LDAP_SERVICE = "LDAP_SERVICE";

	public static final String RESOURCES = "RESOURCES";

	public static final String ENT_HOME = "ENT_HOME";

	public static final String ENT_MENU = "ENT_MENU";

	public static final String GRP_HOME = "GRP_HOME";

	public static final String GRP_MENU = "GRP_MENU";

	public static final String KEY_METRICS = "KEY_METRICS";

	public static final String KEY_METRICS_LDAP = "KEY_METRICS_LDAP";

	/**
	 * The _DSEC form is a separate key with its own text value, not a derived form of
	 * KEY_METRICS_LDAP. The same holds for the other _DSEC fields below.
	 */
	public static final String KEY_METRICS_LDAP_DSEC = "KEY_METRICS_LDAP_DSEC";

	public static final String KEY_METRICS_RSC = "KEY_METRICS_RSC";

	public static final String KEY_METRICS_RSC_DSEC = "KEY_METRICS_RSC_DSEC";

	public static final String KEY_METRICS_GRP_DSEC = "KEY_METRICS_GRP_DSEC";

	public static final String KEY_METRICS_BACKEND_DSEC = "KEY_METRICS_BACKEND_DSEC";

	public static final String LOAD_RESPONSE = "LOAD_RESPONSE";

	public static final String LOAD = "LOAD";

	public static final String SYSTEM_RES = "SYSTEM_RES";

	public static final String DB_CACHE = "DB_CACHE";

	public static final String BACKEND_ENTRY = "BACKEND_ENTRY";

	/**
	 * The value is the five-letter word BLANK, not an empty string, so a test for emptiness on it
	 * returns false.
	 */
	public static final String BLANK = "BLANK";

	/**
	 * STARTUP, SHUTDOWN and RESTART each have _MENU and _POST keys. Only SHUTDOWN and RESTART also
	 * have a _CONFIRM key.
	 */
	public static final String STARTUP_MENU = "STARTUP_MENU";

	public static final String SHUTDOWN_MENU = "SHUTDOWN_MENU";

	public static final String RESTART_MENU = "RESTART_MENU";

	public static final String SHUTDOWN_CONFIRM = "SHUTDOWN_CONFIRM";

	public static final String RESTART_CONFIRM = "RESTART_CONFIRM";

	public static final String STARTUP_POST = "STARTUP_POST";

	public static final String SHUTDOWN_POST = "SHUTDOWN_POST";

	public static final String RESTART_POST = "RESTART_POST";

	public static final String STARTUP = "STARTUP";

	public static final String SHUTDOWN = "SHUTDOWN";

	public static final String OP_FAILED_TO = "OP_FAILED_TO";

	public static final String OP_SUC_TO = "OP_SUC_TO";

	public static final String OP_PROGRESS = "OP_PROGRESS";

	public static final String OP_COMPLETED = "OP_COMPLETED";

	public static final String OP_FAILED = "OP_FAILED";

	public static final String JOB_SUBMITTED = "JOB_SUBMITTED";

	public static final String RESTART = "RESTART";

	/**
	 * The plain keys and their _STATUS variants are four independent strings; no field is built
	 * from another at run time.
	 */
	public static final String INVALID_STARTUP_OP = "INVALID_STARTUP_OP";

	public static final String INVALID_SHUTDOWN_OP = "INVALID_SHUTDOWN_OP";

	public static final String INVALID_STARTUP_OP_STATUS = "INVALID_STARTUP_OP_STATUS";

	public static final String INVALID_SHUTDOWN_OP_STATUS = "INVALID_SHUTDOWN_OP_STATUS";

	public static final String HOST_CRED = "HOST_CRED";

	public static final String SELECT_HOST_CRED = "SELECT_HOST_CRED";

	public static final String CRED_SELECTION = "CRED_SELECTION";

	public static final String LDAP_SERVICE_PERF = "LDAP_SERVICE_PERF";

	/**
	 * Read and write figures come in two pairs, THROUGHPUT_ and ETIME_, and the two pairs share
	 * only their suffixes.
	 */
	public static final String THROUGHPUT_READ = "THROUGHPUT_READ";

	public static final String ETIME_READ = "ETIME_READ";

	public static final String THROUGHPUT_WRITE = "THROUGHPUT_WRITE";

	public static final String ETIME_WRITE = "ETIME_WRITE";

	public static final String CONNECTIONS = "CONNECTIONS";

	public static final String ERRORS = "ERRORS";

	public static final String CPU_USAGE = "CPU_USAGE";

	public static final String GENERAL = "GENERAL";

	public static final String RESOURCES_DBCACHE_PERF = "RESOURCES_DBCACHE_PERF";

	public static final String RESOURCES_DBCACHE = "RESOURCES_DBCACHE";

	public static final String RESOURCES_TXN_PERF = "RESOURCES_TXN_PERF";

	public static final String RESOURCES_TXN = "RESOURCES_TXN";

	public static final String OK = "OK";

	public static final String CANCEL = "CANCEL";

	public static final String NA = "NA";

	public static final String MEMBERS = "MEMBERS";

	public static final String NAME = "NAME";

	public static final String STATUS = "STATUS";

	public static final String HOST = "HOST";

	public static final String VERSION = "VERSION";

	public static final String OP_ETIME = "OP_ETIME";

	/**
	 * Several fields end in _NOT_CONF. Each one is spelled out in full rather than built by
	 * appending that suffix, so each can be found by searching for its exact text.
	 */
	public static final String OP_ETIME_NOT_CONF = "OP_ETIME_NOT_CONF";

	public static final String OP_ETIME_DSEC = "OP_ETIME_DSEC";

	public static final String TYPE = "TYPE";

	public static final String TOTAL = "TOTAL";

	/**
	 * Being compile-time constants, these operation keys can be used directly as case labels in a
	 * switch on a String.
	 */
	public static final String BIND = "BIND";

	public static final String SEARCH = "SEARCH";

	public static final String MODIFY = "MODIFY";

	public static final String ADD = "ADD";

	public static final String DELETE = "DELETE";

	public static final String MODRDN = "MODRDN";

	public static final String COMPARE = "COMPARE";

	public static final String OP_PER_SEC = "OP_PER_SEC";

	public static final String ETIME_PER_OP = "ETIME_PER_OP";

	/**
	 * Both the name and the value use the spelling SUFFIXES_BEACKENDS, as does the _NOT_CONF field
	 * a few lines down. SUFFIX_BACKEND and SUFFIX_BACKEND_DESC use BACKEND, so a search by a
	 * shared prefix has to cover both spellings.
	 */
	public static final String SUFFIXES_BEACKENDS = "SUFFIXES_BEACKENDS";

	public static final String SUFFIX_BACKEND = "SUFFIX_BACKEND";

	public static final String SUFFIX_BACKEND_DESC = "SUFFIX_BACKEND_DESC";

	public static final String SUFFIXES_BEACKENDS_NOT_CONF = "SUFFIXES_BEACKENDS_NOT_CONF";

	public static final String LDAP_COUNT = "LDAP_COUNT";

	public static final String ENTRY_CACHE_SIZE = "ENTRY_CACHE_SIZE";

	public static final String ENTRY_CACHE_COUNT = "ENTRY_CACHE_COUNT";

	public static final String ENTRY_CACHE_HITS = "ENTRY_CACHE_HITS";

	public static final String ENTRY_CACHE_TRIES = "ENTRY_CACHE_TRIES";

	/**
	 * The suffixes EMPTY, FOUND_SINGLE and FOUND_PLURAL give three distinct keys. The same
	 * three-way split recurs for backend files, suffixes and members.
	 */
	public static final String BACKENDS_EMPTY = "BACKENDS_EMPTY";

	public static final String BACKENDS_FOUND_SINGLE = "BACKENDS_FOUND_SINGLE";

	public static final String BACKENDS_FOUND_PLURAL = "BACKENDS_FOUND_PLURAL";

	/**
	 * FILES and FILES_NOT_CONF stand apart from the BACKEND_FILES family that follows.
	 */
	public static final String FILES = "FILES";

	public static final String FILES_NOT_CONF = "FILES_NOT_CONF";

	public static final String BACKEND_FILES = "BACKEND_FILES";

	public static final String BACKEND_FILES_DESC = "BACKEND_FILES_DESC";

	public static final String CACHE_HITS = "CACHE_HITS";

	public static final String CACHE_MISSES = "CACHE_MISSES";

	public static final String CACHE_HIT_RATIO = "CACHE_HIT_RATIO";

	public static final String PAGES_CACHE = "PAGES_CACHE";

	public static final String PAGES_DISK = "PAGES_DISK";

	public static final String BACKEND_FILES_EMPTY = "BACKEND_FILES_EMPTY";

	public static final String BACKEND_FILE_FOUND_SINGLE = "BACKEND_FILE_FOUND_SINGLE";

	public static final String BACKEND_FILE_FOUND_PLURAL = "BACKEND_FILE_FOUND_PLURAL";

	public static final String SUFFIX = "SUFFIX";

	public static final String SUFFIXES = "SUFFIXES";

	public static final String ENT_SUFFIXES = "ENT_SUFFIXES";

	public static final String ENT_SUFFIXES_DESC = "ENT_SUFFIXES_DESC";

	public static final String SUFFIXES_MEMBERS = "SUFFIXES_MEMBERS";

	public static final String SUFFIXES_MEMBERS_DESC = "SUFFIXES_MEMBERS_DESC";

	public static final String SUFFIXES_NOT_CONF = "SUFFIXES_NOT_CONF";

	public static final String NUM_ENTRIES = "NUM_ENTRIES";

	/**
	 * REP_ROLE is a key of its own. The role names MASTER, HUB, CONSUMER and NOT_REP further down
	 * share no prefix with it.
	 */
	public static final String REP_ROLE = "REP_ROLE";

	public static final String OP_STATUS = "OP_STATUS";

	public static final String NMC = "NMC";

	public static final String AMC = "AMC";

	public static final String REP_CONFLICTS = "REP_CONFLICTS";

	public static final String REP_AGMT = "REP_AGMT";

	public static final String MASTER = "MASTER";

	public static final String HUB = "HUB";

	public static final String CONSUMER = "CONSUMER";

	public static final String NOT_REP = "NOT_REP";

	/**
	 * SUFFIX_NOT_FOUND fills the empty-count slot here, where the backend families use an _EMPTY
	 * suffix instead.
	 */
	public static final String SUFFIX_NOT_FOUND = "SUFFIX_NOT_FOUND";

	public static final String SUFFIX_FOUND_SINGLE = "SUFFIX_FOUND_SINGLE";

	public static final String SUFFIX_FOUND_PLURAL = "SUFFIX_FOUND_PLURAL";

	public static final String MISSING_CHG = "MISSING_CHG";

	public static final String MISSING_CHG_NOT_CONF = "MISSING_CHG_NOT_CONF";

	/**
	 * The TOTAL_, MAX_ and ASSOC_ variants each stand alone, so no field here depends on another.
	 */
	public static final String TOTAL_NMC = "TOTAL_NMC";

	public static final String TOTAL_REP_CONFLICTS = "TOTAL_REP_CONFLICTS";

	public static final String MAX_NMC = "MAX_NMC";

	public static final String MAX_AMC = "MAX_AMC";

	public static final String ASSOC_NMC = "ASSOC_NMC";

	public static final String ASSOC_AMC = "ASSOC_AMC";

	public static final String ASSOC_SVR = "ASSOC_SVR";

	public static final String ENT = "ENT";

	public static final String ENT_MEMBERS = "ENT_MEMBERS";

	public static final String ENT_MEMBERS_DESC = "ENT_MEMBERS_DESC";

	public static final String ENT_NOT_CONF = "ENT_NOT_CONF";

	public static final String GROUP = "GROUP";

	public static final String GROUP_MEMBERS = "GROUP_MEMBERS";

	public static final String GROUP_MEMBERS_DESC = "GROUP_MEMBERS_DESC";

	public static final String MEMBERS_NOT_CONF = "MEMBERS_NOT_CONF";

	public static final String MEMBER_NOT_FOUND = "MEMBER_NOT_FOUND";

	public static final String MEMBER_FOUND_SINGLE = "MEMBER_FOUND_SINGLE";

	public static final String MEMBER_FOUND_PLURAL = "MEMBER_FOUND_PLURAL";

	public static final String SUFFIX_MEMBERS = "SUFFIX_MEMBERS";

	public static final String SUFFIX_MEMBERS_DESC = "SUFFIX_MEMBERS_DESC";

	/**
	 * The CPU figures are split into SERVER_CPU and HOST_CPU, two separate keys, alongside
	 * HOST_IO.
	 */
	public static final String SERVER_CPU = "SERVER_CPU";

	public static final String HOST_CPU = "HOST_CPU";

	public static final String HOST_IO = "HOST_IO";

	/**
	 * The TOTAL_ fields are separate keys and are not related to the plain TOTAL field above.
	 */
	public static final String TOTAL_OPS = "TOTAL_OPS";

	public static final String TOTAL_ETIME = "TOTAL_ETIME";

	public static final String TOTAL_CONN = "TOTAL_CONN";

	public static final String TOTAL_ERR = "TOTAL_ERR";

	/**
	 * CONFIG_CHANGES follows the same rule as every field here: its value is its own name.
	 */
	public static final String CONFIG_CHANGES = "CONFIG_CHANGES";
	
	/**
	 * Both the name and the value are spelled BACKEDN_, so this field does not share the
	 * BACKEND_FILES prefix of the backend-file fields above. A search or grouping by that prefix
	 * will not find it.
	 */
	public static final String BACKEDN_FILES_NOT_CONF = "BACKEDN_FILES_NOT_CONF";

}
