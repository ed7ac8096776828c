/*
 * Holds the SQL text used to read unified audit policies. GET_ALL_AUDIT_POLICIES has a %s slot
 * that callers fill with one of the *_COLUMNS fragments through String.format, and WHERE_BY_NAME
 * is appended to select one policy. The fragments differ by database version in their source
 * columns but give the same aliases, so one reader handles them all. The standalone
 * ENABLED_SETTINGS queries return the same enabled-state aliases without the policy definition.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.query;

public class AuditPoliciesQueries {
	/**
	 * Both joins are LEFT joins: a policy that is not enabled still returns its option rows, with
	 * null enabled columns. Each option row repeats once for each enabled-policy row, and
	 * DENSE_RANK gives every row of one policy the same unique_id, counted in policy-name order.
	 * The template has no other % sign, so String.format changes only the %s slot.
	 */
	public static final String GET_ALL_AUDIT_POLICIES = "SELECT "
			+ "aup.policy_name AS name,"                      //name
			+ "audit_condition AS condition,"                 //condition
			+ "condition_eval_opt AS evaluate_per,"           //evaluate_per
			+ "aup.audit_option_type AS audit_option_type,"   //audit_option_type
		    + "aup.audit_option AS audit_option,"             //audit_option
			+ "aup.object_schema AS schema,"                  //schema
			+ "aup.object_name AS object_name,"               //object_name
			+ "aup.object_type AS object_type,"               //object_type
			+ "aup.common AS common,"                         //common
			+ "NVL(ac.comments,'') AS description,"           //description
			+ "%s"                                            //enabled settings columns
			+ "DENSE_RANK() OVER (ORDER BY aup.policy_name asc)"  //inner order by
			+ " as unique_id "
			+ "FROM audit_unified_policies aup "
			+ "LEFT JOIN audit_unified_policy_comments ac ON aup.policy_name  = ac.policy_name "
			+ "LEFT JOIN audit_unified_enabled_policies auep ON aup.policy_name = auep.policy_name";

	/**
	 * Each fragment ends in a comma because the DENSE_RANK column follows it in the template. In
	 * this variant entity_name feeds both the user_name and the entity_name aliases.
	 */
	public static final String ENABLED_SETTINGS_19_COLUMNS =
			"auep.enabled_option AS enable,"                   //enabled_opt
			+ "auep.entity_name AS user_name,"                 //user_name
			+ "auep.entity_name AS entity_name,"               //entity_name
			+ "auep.entity_type AS entity_type,"               //entity_type
			+ "auep.success AS audit_by_success,"              //audit_by_success
			+ "auep.failure AS audit_by_failure,";             //audit_by_failure

	public static final String ENABLED_SETTINGS_122_COLUMNS =
			"auep.enabled_option AS enable,"                   //enabled_opt
			+ "auep.user_name AS user_name,"                   //user_name
			+ "auep.entity_name AS entity_name,"               //entity_name
			+ "auep.entity_type AS entity_type,"               //entity_type
			+ "auep.success AS audit_by_success,"              //audit_by_success
			+ "auep.failure AS audit_by_failure,";             //audit_by_failure

	/**
	 * Oldest variant: it reads enabled_opt instead of enabled_option and has no entity columns,
	 * yet still gives the enable and user_name aliases that the reader needs.
	 */
	public static final String ENABLED_SETTINGS_COLUMNS =
			"auep.enabled_opt AS enable,"                      //enabled_opt
			+ "auep.user_name AS user_name,"                   //user_name
			+ "auep.success AS audit_by_success,"              //audit_by_success
			+ "auep.failure AS audit_by_failure,";             //audit_by_failure


	/**
	 * Standalone versions of the enabled-settings columns, one per version, read straight from the
	 * enabled-policies view with the policy name as name.
	 */
	public static final String ENABLED_SETTINGS_19 = "SELECT "
			+ "auep.policy_name AS name, "              //name
			+ "auep.enabled_option AS enable, "            //enabled_opt
			+ "auep.entity_name AS user_name, "            //user_name
			+ "auep.entity_name AS entity_name, "          //entity_name
			+ "auep.entity_type AS entity_type, "          //entity_type
			+ "auep.success AS audit_by_success, "         //audit_by_success
			+ "auep.failure AS audit_by_failure "         //audit_by_failure
			+ "FROM AUDIT_UNIFIED_ENABLED_POLICIES auep";

	public static final String ENABLED_SETTINGS_122 = "SELECT "
			+ "auep.policy_name AS name, "              //name
			+ "auep.enabled_option AS enable, "            //enabled_opt
			+ "auep.user_name AS user_name, "            //user_name
			+ "auep.entity_name AS entity_name, "          //entity_name
			+ "auep.entity_type AS entity_type, "          //entity_type
			+ "auep.success AS audit_by_success,  "         //audit_by_success
			+ "auep.failure AS audit_by_failure "         //audit_by_failure
			+ "FROM AUDIT_UNIFIED_ENABLED_POLICIES auep";

	public static final String ENABLED_SETTINGS = "SELECT "
			+ "auep.policy_name AS name, "              //name
			+ "auep.enabled_opt AS enable, "            //enabled_opt
			+ "auep.user_name AS user_name, "           //user_name
			+ "auep.success AS audit_by_success, "      //audit_by_success
			+ "auep.failure AS audit_by_failure "      //audit_by_failure
			+ "FROM AUDIT_UNIFIED_ENABLED_POLICIES auep";

	/**
	 * The leading space keeps it apart from the last join, and it uses the aup alias, so it only
	 * works after GET_ALL_AUDIT_POLICIES; the caller binds the ?.
	 */
	public static final String WHERE_BY_NAME = " "
			+ "WHERE aup.policy_name = ?";

	/**
	 * Holds only constants, so the private constructor prevents instances.
	 */
	private AuditPoliciesQueries() {

	}
}
