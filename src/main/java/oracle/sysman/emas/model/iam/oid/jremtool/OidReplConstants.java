/*
 * Holds, in one interface, the constants for reading and writing directory replication setup over
 * JNDI: connection settings, LDAP search filters, fixed DNs, attribute and object class names, and
 * state and type codes. Several DN and attribute values are java.util.Formatter patterns whose %s
 * or %05d slots must be filled with String.format before use. Some patterns are built by joining
 * others, so they need every argument of each part they join, in the order those parts appear. The
 * code values are kept as text, so they are compared as strings, not numbers.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

public interface OidReplConstants {

  //
  // Generic constants used for LDAP connection
  //

  // Standard JNDI related constants
  public static final String INI_CTX_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
  public static final String LDAP_URL_START = "ldap://";
  /**
   * The JNDI value for simple authentication, which binds with a DN and password.
   */
  public static final String LDAP_AUTH_SIMPLE = "simple";

  // Search filters, OID specific
  public static final String FILTER_ALL_OBJCLASS   = "(objectclass=*)";
  /**
   * Each filter uses the LDAP string form; (objectclass=*) is a presence test, so it matches every
   * entry the search reaches.
   */
  public static final String FILTER_ALL_REPLAGRMT  = "(objectclass=orclreplagreemententry)";
  public static final String FILTER_ALL_REPLICAS   = "(objectclass=orclreplicasubentry)";
  public static final String FILTER_ALL_NAMING_CTX = "(objectclass=orclreplnamectxconfig)";
  /**
   * Matches entries of any object class whose cn holds the text _oid_ anywhere, by the LDAP
   * substring rule; cn=x_oid_y matches, cn=oid does not.
   */
  public static final String FILTER_CONFIG_ENTRY   = "(&(objectclass=*)(cn=*_oid_*))";

  // OID specific
  public static final String DN_ASR_AGRMT             = "orclagreementid=000001,cn=replication configuration";
  public static final String DN_CONFIG_ENTRY          = "cn=osdldapd,cn=subconfigsubentry";

  public static final String DN_ORACLE_CONTEXT        = "cn=oraclecontext";
  public static final String DN_ATTR_NAME             = "dn";
  public static final String DN_REPLICATION_CONFIG    = "cn=replication configuration";
  public static final String DN_CHANGE_LOG_BASE       = "cn=changelog";
  public static final String DN_ROOT_DSE              = "";
  public static final String DN_BASE_SCHEMA           = "cn=subschemasubentry";

  public static final String INCLUDED_NAMINGCONTEXT_RDN           = "cn=includednamingcontext";  
  /**
   * Holds the same text as REPLICA_NCTXCONTAINER_RDN, so changing one alone makes DNs built from
   * the two differ.
   */
  public static final String REPLICATION_NAMINGCONTEXT_CONTAINER_RDN = "cn=replication namecontext";

  //
  // Constants used for replication related schema analysis
  //
  // Schema specific
  public static final String ATTR_SUBSCHEMASUBENTRY   = "subschemasubentry";
  /**
   * LDAP attribute names are case-insensitive on the server, so these lowercase spellings name the
   * same subschema attributes as mixed-case forms such as ldapSyntaxes.
   */
  public static final String ATTR_LDAPSYNTAXES        = "ldapsyntaxes";
  public static final String ATTR_OBJECTCLASSES       = "objectclasses";
  public static final String ATTR_ATTRIBUTETYPES      = "attributetypes";
  public static final String ATTR_MATCHINGRULES       = "matchingrules";

  //
  // Message related constants
  //
  // Prefix for message IDs
  public static final String MESSAGE_PREFIX           = "OID-JREMTOOL-";

  //
  // Constants related to replication agreements
  //
  // Agreement DN format and LDAP attribute names
  public static final String AGRMT_DN                 = "orclagreementid=%s,orclreplicaid=%s,cn=replication configuration";
  public static final String AGRMT_TYPE               = "orclagreementtype"; 
  public static final String AGRMT_REPLICA            = "orclreplicadn";
  public static final String AGRMT_REPLDSAS           = "orcldirreplgroupdsas";
  public static final String AGRMT_UPDATE_SCHEDULE    = "orclupdateschedule";
  public static final String AGRMT_HIQ_SCHEDULE       = "orclhiqschedule";
  public static final String AGRMT_REPL_ID            = "orclreplicationid";
  public static final String AGRMT_LAST_CHGNUM        = "orcllastappliedchangenumber";
  public static final String AGRMT_NAME               = "orclagreementname";
  public static final String AGRMT_ID                 = "orclagreementid";
  public static final String AGRMT_CONN_KEEP_ALIVE    = "orclldapconnkeepalive";
  public static final String AGRMT_REPL_PROTOCOL      = "orclreplicationprotocol";

  // Format strings
  public static final String FMT_TRANS_LAST_CHGNUM    = AGRMT_LAST_CHGNUM+";transport$%s$%s"; 
  /**
   * Like the transport form above, yields the attribute name with an option and two values joined
   * by $; String.format(FMT_APPLY_LAST_CHGNUM, "a", "b") gives
   * orcllastappliedchangenumber;apply$a$b.
   */
  public static final String FMT_APPLY_LAST_CHGNUM    = AGRMT_LAST_CHGNUM+";apply$%s$%s"; 

  //
  // Constants for replica entry / subentry attributes
  //
  public static final String REPLICA_ID               = "orclreplicaid";
  public static final String REPLICA_URI              = "orclreplicauri";
  public static final String REPLICA_URI_SECONDARY    = "orclreplicasecondaryuri";
  public static final String REPLICA_STATE            = "orclreplicastate";
  public static final String REPLICA_TYPE             = "orclreplicatype";
  public static final String REPLICA_VERSION          = "orclreplicaversion";
  public static final String REPLICA_SEE_ALSO         = "seealso";
  public static final String REPLICA_PILOT_STAR_TIME  = "pilotstarttime";
  public static final String REPLICA_PILOT_MODE       = "orclpilotmode";
  public static final String REPLICA_EM_TARGET_NAME   = "orclemtargetname";
  /**
   * Takes one replica id; String.format(REPLICA_DN, "r1") gives cn=replication
   * dn,orclreplicaid=r1,cn=replication configuration.
   */
  public static final String REPLICA_DN               = "cn=replication dn,orclreplicaid=%s,cn=replication configuration"; 
  public static final String REPLICA_DN_RDN           = "cn=replication dn";
  /**
   * The parent of the DN in REPLICA_DN: the same text without its leading cn=replication dn RDN,
   * also taking only the replica id.
   */
  public static final String REPLICA_SUBENTRY_DN      = "orclreplicaid=%s,cn=replication configuration";  
  /**
   * Joined onto AGRMT_DN, so it needs two arguments in that order, agreement id then replica id;
   * ("000002", "r1") gives cn=replication
   * namecontext,orclagreementid=000002,orclreplicaid=r1,cn=replication configuration.
   */
  public static final String REPLICA_NCTXCONTAINER_DN = "cn=replication namecontext," + AGRMT_DN;
  public static final String REPLICA_NCTXCONTAINER_RDN = "cn=replication namecontext";
  /**
   * %05d needs an integer and pads it to five digits: 7 gives includednamingcontext00007, while a
   * String argument throws IllegalFormatConversionException and values above 99999 keep all their
   * digits.
   */
  public static final String REPLICA_NAMING_CTX_RDN   = "includednamingcontext%05d";  
  /**
   * Takes three arguments: the text after includednamingcontext, then the agreement id and replica
   * id that the joined container DN needs.
   */
  public static final String REPLICA_NAMING_CTX_DN1   = "cn=includednamingcontext%s,"+REPLICA_NCTXCONTAINER_DN;
  /**
   * Joins three parts with commas and prefixes only the first with cn=; ("x", "y", "z") gives
   * cn=x,y,z.
   */
  public static final String REPLICA_NAMING_CTX_DN2   = "cn=%s,%s,%s";

  public static final String REPLICATION_CONFIGSET_DN   = "cn=configset0,cn=osdrepld,cn=subconfigsubentry";

  //
  // Constants for entries under the subconfig subentry
  //
  public static final String SUBCONFIGSUBENTRY_DN = "cn=subconfigsubentry";
  public static final String FILTER_LDAPSUBCONFIG = "objectclass=orclldapsubconfig";
  
  
  //
  // Replication states
  //
  public static final String REPLSTATE_BOOTSTRAP               = "0";
  public static final String REPLSTATE_ONLINE                  = "1";
  public static final String REPLSTATE_OFFLINE                 = "2";
  public static final String REPLSTATE_BOOT_IN_PROG            = "3";
  public static final String REPLSTATE_ORCLCTX_DONE            = "4";
  public static final String REPLSTATE_BOOT_FAILED             = "5";
  public static final String REPLSTATE_DBCOPYNODE              = "6";
  public static final String REPLSTATE_SYNCSCHEMA              = "7";
  public static final String REPLSTATE_BOOTSTRAP_WO_SCHEMA_SYNC= "8";    

  /**
   * Numeric twins of the REPLSTATE strings above with equal values, so Integer.parseInt of a
   * REPLSTATE code gives the matching constant, e.g. "3" becomes NUMREPLSTATE_BOOT_IN_PROG; change
   * both sets together.
   */
  public static final int NUMREPLSTATE_BOOTSTRAPPING               = 0;
  public static final int NUMREPLSTATE_ONLINE                      = 1;
  public static final int NUMREPLSTATE_OFFLINE                     = 2;
  public static final int NUMREPLSTATE_BOOT_IN_PROG                = 3;
  public static final int NUMREPLSTATE_ORCLCTX_DONE                = 4;
  public static final int NUMREPLSTATE_BOOT_FAILED                 = 5;
  public static final int NUMREPLSTATE_DBCOPYNODE                  = 6;
  public static final int NUMREPLSTATE_SYNCSCHEMA                  = 7;
  public static final int NUMREPLSTATE_BOOTSTRAP_WO_SCHEMA_SYNC    = 8;    

  //
  // Agreement types
  //
  public static final String AGRMTTYPE_ONEWAY               = "0";
  /**
   * Like the replica types below, these codes are strings, so they compare by text: "2" matches, "
   * 2" and "02" do not.
   */
  public static final String AGRMTTYPE_TWOWAY               = "1";
  public static final String AGRMTTYPE_MULTIMASTER          = "2";      

  //
  // Replica types
  //
  public static final String REPLICATYPE_READWRITE               = "0";
  public static final String REPLICATYPE_READONLY                = "1";
  public static final String REPLICATYPE_PILOTREPLICA            = "2";      
  
  //
  // Constants for Naming contexts
  //
  public static final String NAMINGCTX_INCLUDED_DN            = "orclIncludedNamingcontexts";
  public static final String NAMINGCTX_EXCLUDED_DN            = "orclExcludedNamingcontexts";
  public static final String NAMINGCTX_EXCLUDED_ATTRS         = "orclExcludedAttributes";
  public static final String NAMINGCTX_DIRECTION              = "direction";
  // Subtype format string
  public static final String NAMINCTX_DIR_SUBTYPE             = ";%s$%s";

  //
  // Constants for known LDAP attributes and object classes
  //
  public static final String COMMON_NAME                      = "cn";
  public static final String INCLUDED_NAMINGCONTEXT           = "includednamingcontext";
  public static final String LAST_CHG_NUM                     = "lastchangenumber";
  public static final String OBJECT_CLASS                     = "objectclass";
  public static final String OBJECT_CLASS_CONTAINER           = "orclcontainerOC";
  public static final String OBJECT_CLASS_REPLAGRMT           = "orclreplagreemententry";
  public static final String OBJECT_CLASS_REPLNAMECTX         = "orclreplnamectxconfig";
  public static final String ORCLDIPREPOSITORY                = "orcldiprepository";
  public static final String SERVER_MODE                      = "orclservermode";
  public static final String READ_ONLY                        = "r";
  public static final String READ_WRITE                       = "rw";
  public static final String REPLICATION_NAMECONTEXT          = "replication namecontext";
  public static final String TOP                              = "top";
  public static final String SUBENTRY                         = "subentry";
  public static final String SUBSCHEMA                        = "subschema";
  public static final String OIDINSTANCENAME                  = "orclOidInstanceName";
  public static final String OIDCOMPONENTNAME                 = "orclOidComponentName";
  public static final String ACTIVATEREPLICATION              = "orclActivateReplication";
  public static final String ACI_ATTRIBUTE                    = "orclaci";
  public static final String ENTRYLEVELACI_ATTRIBUTE          = "orclentrylevelaci";
  public static final String INDEXED_ATTRIBUTE                = "orclindexedattribute";
  public static final String CATALOG_DN                       = "cn=catalogs";

  //
  // Other constants
  //
  public static final String CONTROL_REPL_BIND                = "2.16.840.1.113894.1.8.13";
  public static final String CONTROL_REPLICATION              = "2.16.840.1.113894.1.8.12";
  public static final String CONTROL_SEARCH_COUNT_REQ         = "2.16.840.1.113894.1.8.21";
  public static final String CONTROL_SEARCH_COUNT_RES         = "2.16.840.1.113894.1.8.22";
  public static final String MOD_DIRECTION                    = "REPL_DIRECTION";

  public static final int BOOTSTRAP_LIMIT = 100000;
  /**
   * 0x30 is the BER identifier octet of a constructed universal SEQUENCE in ASN.1 encoding.
   */
  public static final int SEQUENCE_TAG = 0x30;

}
