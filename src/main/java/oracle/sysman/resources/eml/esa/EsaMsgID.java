/*
 * Defines string constants that identify Enterprise Security Assessment messages, labels, column
 * headers and property texts, and most of them hold exactly their own name. The class only groups
 * these constants, and its private constructor keeps other classes from creating an instance. Each
 * field is a static final String set from a literal, so the Java compiler copies its value into
 * every class that reads it. A changed value therefore takes effect in those classes only after
 * they are recompiled. Two credential property constants break the name-equals-value pattern and
 * use mixed-case values.
 */
package oracle.sysman.resources.eml.esa;

/**
This class stores the message IDs for Enterprise Security Assessment (ESA).
*/
public class EsaMsgID
{
	// ESA OVERVIEW

	public static final String SECURITY = "SECURITY";
	/**
	 * The plain and ENT_ variants are separate identifiers, so the single and enterprise views can
	 * be worded differently. Their values must stay distinct for a lookup to tell them apart.
	 */
	public static final String SECURITY_AT_A_GLANCE = "SECURITY_AT_A_GLANCE";
    public static final String ENT_SECURITY_AT_A_GLANCE = "ENT_SECURITY_AT_A_GLANCE";
    public static final String WAIT_MSG = "WAIT_MSG";
	public static final String EM_TITLE = "EM_TITLE";
	/**
	 * The periods of 24 hours, 7 days, 31 days and 3 months appear only in the constant names; the
	 * string values hold no duration that code could parse.
	 */
	public static final String LAST_24_HRS = "LAST_24_HRS";
	public static final String LAST_7_DAYS = "LAST_7_DAYS";
	public static final String LAST_31_DAYS = "LAST_31_DAYS";
	public static final String LAST_3_MONTHS = "LAST_3_MONTHS";
	/**
	 * VIOL_FLUX and COMPL_SCORE each have a graph label, a header and, further down, a short
	 * description, so the same chart has three separately worded texts.
	 */
	public static final String VIOL_FLUX_GRAPH_LABEL = "VIOL_FLUX_GRAPH_LABEL";
	public static final String COMPL_SCORE_GRAPH_LABEL = "COMPL_SCORE_GRAPH_LABEL";
	public static final String COMPL_SCORE_HDR = "COMPL_SCORE_HDR";
	public static final String VIOL_FLUX_HDR = "VIOL_FLUX_HDR";
	public static final String FILTER_BY_HDR = "FILTER_BY_HDR";
	public static final String SEVERITY_LBL = "SEVERITY_LBL";
	/**
	 * Severity comes in three levels: critical, warning and informational. The same three-way
	 * split recurs for the image descriptions and the rule image descriptions below, so a new
	 * level needs an entry in each of those sets.
	 */
	public static final String SEVERITY_CRIT_LBL = "SEVERITY_CRIT_LBL";
	public static final String SEVERITY_WARN_LBL = "SEVERITY_WARN_LBL";
	public static final String SEVERITY_INFO_LBL = "SEVERITY_INFO_LBL";
	public static final String SEC_VIOL_SINCE_LBL = "SEC_VIOL_SINCE_LBL";
	public static final String NEW_VIOL_IN_LAST_24_HRS = "NEW_VIOL_IN_LAST_24_HRS";
	public static final String POLICY_VIOLATIONS = "POLICY_VIOLATIONS";
	public static final String SEC_POLICY_VIOLATIONS = "SEC_POLICY_VIOLATIONS";
	public static final String TGT_GRP_LBL = "TGT_GRP_LBL";
	public static final String CLICK_FOR_TGT_GRP = "CLICK_FOR_TGT_GRP";
	public static final String REL_LINKS_HDR = "REL_LINKS_HDR";
	public static final String FIXED_LBL = "FIXED_LBL";
	public static final String NEW_LBL = "NEW_LBL";
	/**
	 * ALL and MEMBER pair with TOP_VIOL_ALL_TARGETS_HDR and TOP_VIOL_MEMBER_TARGETS_HDR, while
	 * TOP_VIOL_TARGETS_HDR stands alone as a third, unqualified variant.
	 */
	public static final String ALL = "ALL";
	public static final String MEMBER = "MEMBER";
	public static final String TOP_VIOL_TARGETS_HDR = "TOP_VIOL_TARGETS_HDR";
	public static final String TOP_VIOL_MEMBER_TARGETS_HDR = "TOP_VIOL_MEMBER_TARGETS_HDR";
	public static final String TOP_VIOL_ALL_TARGETS_HDR = "TOP_VIOL_ALL_TARGETS_HDR";
	public static final String ALL_TARGETS = "ALL_TARGETS";
	public static final String VIOL_SUMM_BY_SEVERITY_HDR = "VIOL_SUMM_BY_SEVERITY_HDR";
	public static final String CRIT_SEC_PATCH_ADV_HDR = "CRIT_SEC_PATCH_ADV_HDR";
	public static final String CRIT_PATCH_ADV_HDR = "CRIT_PATCH_ADV_HDR";
	public static final String MANAGE_POLICY_LIB_LINK = "MANAGE_POLICY_LIB_LINK";
	public static final String POLICY_VIOLATIONS_LINK = "POLICY_VIOLATIONS_LINK";
	public static final String TREND_OVW_LINK = "TREND_OVW_LINK";
	public static final String CRIT_IMG_SHRT_DESC = "CRIT_IMG_SHRT_DESC";
	public static final String WARN_IMG_SHRT_DESC = "WARN_IMG_SHRT_DESC";
	public static final String INFO_IMG_SHRT_DESC = "INFO_IMG_SHRT_DESC";
	public static final String CRIT_RULE_IMG_SHRT_DESC = "CRIT_RULE_IMG_SHRT_DESC";
	public static final String WARN_RULE_IMG_SHRT_DESC = "WARN_RULE_IMG_SHRT_DESC";
	public static final String INFO_RULE_IMG_SHRT_DESC = "INFO_RULE_IMG_SHRT_DESC";
	public static final String VIOL_FLUX_SHRT_DESC = "VIOL_FLUX_SHRT_DESC";
	public static final String COMPL_SCORE_SHRT_DESC = "COMPL_SCORE_SHRT_DESC";
	public static final String CURRENT_VIOLATIONS = "CURRENT_VIOLATIONS";
	public static final String RULES_VIOLATED = "RULES_VIOLATED";
	public static final String SEV_SEL_ERR = "SEV_SEL_ERR";
	public static final String LAST_SEC_EVAL = "LAST_SEC_EVAL";
	/**
	 * Locked and unlocked descriptions form a pair, so both are needed wherever a lock state can
	 * be shown either way.
	 */
	public static final String LOCKED_IMG_SHRT_DESC = "LOCKED_IMG_SHRT_DESC";
	public static final String UNLOCKED_IMG_SHRT_DESC = "UNLOCKED_IMG_SHRT_DESC";

	// ESA VIOLATION DETAILS

	public static final String TIP_FILTER_ESA = "TIP_FILTER_ESA";
	public static final String NO_VIOLATIONS_FOUND = "NO_VIOLATIONS_FOUND";
    public static final String LBL_TARGETNAME = "LBL_TARGETNAME";
    public static final String LBL_VIOLATIONCOUNT = "LBL_VIOLATIONCOUNT";
    public static final String LBL_CLEARED = "LBL_CLEARED";
    public static final String LBL_NEW = "LBL_NEW";
    public static final String LBL_POLICY_VIOLATED = "LBL_POLICY_VIOLATED";
    public static final String LBL_TARGETTYPE = "LBL_TARGETTYPE";
    public static final String LBL_SEVERITY = "LBL_SEVERITY";
    /**
     * The time period labels come in day, hour and month forms; each value is only an identifier
     * and carries no unit or count.
     */
    public static final String LBL_TIME_PERIOD_IN_DAYS = "LBL_TIME_PERIOD_IN_DAYS";
    public static final String LBL_TIME_PERIOD_IN_HRS = "LBL_TIME_PERIOD_IN_HRS";
    public static final String LBL_TIME_PERIOD_IN_MONTHS = "LBL_TIME_PERIOD_IN_MONTHS";

	// OBJECT DETAILS

    //private privileges
	public static final String POW_PRIV_INSTR_TEXT = "POW_PRIV_INSTR_TEXT";
	/**
	 * Several instruction identifiers come in a plain form and a PDB form: DIR_PRIV, PUB_EXE and
	 * CONN_RES. The PDB ones are separate constants, so a PDB variant for another check needs a
	 * new constant rather than one derived from the plain name.
	 */
	public static final String DIR_PRIV_INSTR_TEXT = "DIR_PRIV_INSTR_TEXT";
	public static final String DIR_PRIV_PDB_INSTR_TEXT = "DIR_PRIV_PDB_INSTR_TEXT";
	public static final String ALL_PRIV_INSTR_TEXT = "ALL_PRIV_INSTR_TEXT";
	// Public execution
    public static final String PUB_EXE_INSTR_TEXT = "PUB_EXE_INSTR_TEXT";
	public static final String CONN_RES_INSTR_TEXT = "CONN_RES_INSTR_TEXT";
	public static final String PUB_EXE_INSTR_PDB_TEXT = "PUB_EXE_INSTR_PDB_TEXT";
	public static final String CONN_RES_INSTR_PDB_TEXT = "CONN_RES_INSTR_PDB_TEXT";
	//  table space ownership
    public static final String TABSP_OWN_INSTR_TEXT = "TABSP_OWN_INSTR_TEXT";
    // granted with Admin
    public static final String WITH_GRANT_INSTR_TEXT = "WITH_GRANT_INSTR_TEXT";
    // non-sysdba granted with the DBA group
    public static final String DBA_GRP_INSTR_TEXT = "DBA_GRP_INSTR_TEXT";
    // Oracle home ownership
	public static final String ORAHOME_OWN_INSTR_TEXT = "ORAHOME_OWN_INSTR_TEXT";
	// Public permission
	public static final String PUB_PERM_INSTR_TEXT = "PUB_PERM_INSTR_TEXT";
	// Key object permissions
	public static final String KEY_OBJ_INSTR_TEXT = "KEY_OBJ_INSTR_TEXT";
	//all private power privileges
	public static final String ALL_POW_PRIV_INSTR_TEXT = "ALL_POW_PRIV_INSTR_TEXT";
	//all private direct privileges
	public static final String ALL_DIR_PRIV_INSTR_TEXT = "ALL_DIR_PRIV_INSTR_TEXT";
	//all private privileges
	public static final String ALL_ALL_PRIV_INSTR_TEXT = "ALL_ALL_PRIV_INSTR_TEXT";
	
	// Public execute permission
	public static final String ALL_PUB_EXE_INSTR_TEXT = "ALL_PUB_EXE_INSTR_TEXT";
    // Connect and resource permission
	public static final String ALL_CONN_RES_INSTR_TEXT = "ALL_CONN_RES_INSTR_TEXT";
	// Users with privileges or role granted WITH ADMIN OPTION
    public static final String ALL_WITH_GRANT_INSTR_TEXT = "ALL_WITH_GRANT_INSTR_TEXT";
	// Regular users granted to DBA groups
    public static final String ALL_DBA_GRP_INSTR_TEXT = "ALL_DBA_GRP_INSTR_TEXT";
	// Ownership of Oracle Home files and directory
	public static final String ALL_ORAHOME_OWN_INSTR_TEXT = "ALL_ORAHOME_OWN_INSTR_TEXT";
    // Public permission
	public static final String ALL_PUB_PERM_INSTR_TEXT = "ALL_PUB_PERM_INSTR_TEXT";
    // Table space ownership
	public static final String ALL_TABSP_OWN_INSTR_TEXT = "ALL_TABSP_OWN_INSTR_TEXT";
    // Key object permissions
	public static final String ALL_KEY_OBJ_INSTR_TEXT = "ALL_KEY_OBJ_INSTR_TEXT";
//	 Violation Flux
	public static final String VIOL_FLUX_INSTR_TEXT = "VIOL_FLUX_INSTR_TEXT";
//	 Security Compliance
	public static final String SEC_COMPL_INSTR_TEXT = "SEC_COMPL_INSTR_TEXT";
	
	/**
	 * Column and field identifiers for object detail rows. Each value must stay distinct, because
	 * two fields with the same string would be indistinguishable to any map keyed by these
	 * strings.
	 */
	public static final String USER_OR_ROLE = "USER_OR_ROLE";
	public static final String PRIV_OR_ROLE = "PRIV_OR_ROLE";
	public static final String USER_ID = "USER_ID";
	public static final String PRIVILEGE_ID = "PRIVILEGE_ID";
	public static final String PACKAGE_ID = "PACKAGE_ID";
	public static final String GRANTED_ROLE = "GRANTED_ROLE";
	public static final String TABSP_ID = "TABSP_ID";
	public static final String OS_USER_ID = "OS_USER_ID";
	public static final String FILE_ID = "FILE_ID";
	public static final String OWNER_ID = "OWNER_ID";
	public static final String PERMISSION_ID = "PERMISSION_ID";
	public static final String PURPOSE_ID = "PURPOSE_ID";
	public static final String OBJECT_ID = "OBJECT_ID";
	public static final String OBJECT_NAME_ID = "OBJECT_NAME_ID";

	public static final String DB_TGT_NAME = "DB_TGT_NAME";

    /**
     * ESA property identifiers; the max count entry has a companion _HINT identifier for its hint
     * text.
     */
    public static final String ESAPROP_JOB_TYPE = "ESAPROP_JOB_TYPE";
    public static final String ESAPROP_MAX_COUNT = "ESAPROP_MAX_COUNT";
    public static final String ESAPROP_MAX_COUNT_HINT = "ESAPROP_MAX_COUNT_HINT";
    public static final String SEC_POL_LBL = "SEC_POL_LBL";
    public static final String NO_POL_INFO_MSG = "NO_POL_INFO_MSG";
    public static final String VALIDATE_ERROR_MSG = "VALIDATE_ERROR_MSG";
    public static final String TIME = "TIME";
    public static final String ERROR_MSG_DEF_TO_ALL_TARGETS = "ERROR_MSG_DEF_TO_ALL_TARGETS";
    /**
     * Unlike the rest, these two values are mixed case and differ from their constant names. Any
     * lookup must use exactly EsaProp_CredentialUsage and EsaProp_CredentialDescription, and an
     * upper-case key built from the constant name would not match, because string keys compare
     * case-sensitively.
     */
    public static final String ESAPROP_CREDENTIALUSAGE = "EsaProp_CredentialUsage";
    public static final String ESAPROP_CREDENTIALDESCRIPTION = "EsaProp_CredentialDescription";	

    /**
     * Each users-with header has a plain form and a _CHART form, four identifiers in all. The
     * role-like-catalog pair uses TITLE and the direct-privilege pair uses HEADER.
     */
    public static final String USERS_WITH_ROLE_LIKE_CATALOG_TITLE = "USERS_WITH_ROLE_LIKE_CATALOG_TITLE";
    public static final String USERS_WITH_ROLE_LIKE_CATALOG_TITLE_CHART = "USERS_WITH_ROLE_LIKE_CATALOG_TITLE_CHART";
    public static final String USERS_WITH_DIRECT_PRIV_HEADER_CHART = "USERS_WITH_DIRECT_PRIV_HEADER_CHART";
    public static final String USERS_WITH_DIRECT_PRIV_HEADER = "USERS_WITH_DIRECT_PRIV_HEADER";

	/**
	 * Private constructor to eliminate a default constructor from
	 * being created.  This will keep javadoc from documenting the
	 * default constructor.
	 */
	private EsaMsgID()
	{

	}

}
