/*
 * Holds the SQL and PL/SQL text for the patch recommendation, suppression and patch plan features,
 * run with positional '?' binds. Many statements are templates holding %NAME% tokens. Each token
 * has a *_REPLACE_STR or *_STR constant naming it and fragment constants that replace it as text,
 * and a template is not valid SQL until each of its tokens is replaced. WITH-clause fragments must
 * combine into exactly one WITH, with commas between common table expressions and none before the
 * main select. Fragments carry their own '?' markers, so bind order is the order in which the
 * markers land in the final text.
 */
package oracle.sysman.csp.services.patch;

/**
 * Declares no constructor or methods, only string fields, so everything depends on how the texts
 * are spliced and bound; the protected instance fields are non-final and can be reassigned, unlike
 * the static constants.
 */
public class PatchSQL
{
 
 
	/**
	 * GET_GROUPS, GET_GROUP_BY_VALUE, PATCH_NAME_GET_GROUPS and both date-bucket statements spell
	 * these tokens as literals instead of using the constants, so a changed token value here has
	 * to be copied into those strings or replacement will no longer find them.
	 */
	public static final String ORIGINAL_QUERY_SQL_REPLACE_STR = "%ORIGINAL_QUERY%";
	/**
	 * %GROUP_BY% sits inside double quotes in the wrappers, so its replacement becomes a quoted,
	 * case-sensitive Oracle identifier and must match a column alias of the original query
	 * exactly, such as patch_name in lower case as the aliases here are written.
	 */
	public static final String GROUP_BY_SQL_REPLACE_STR = "%GROUP_BY%";
  	/**
  	 * Names the extra computed column that GET_DATE_GROUP_BY_VALUE places beside every column of
  	 * the original query. It must differ from each of those column names, because filtering a.* on
  	 * a duplicated quoted name makes the reference ambiguous in Oracle.
  	 */
  	public static final String GROUP_BY_CATEGORY_SQL_REPLACE_STR = "%GROUP_BY_CATEGORY%";
  
  	/**
  	 * Token for the username CTE: replace it with USER_SQL when no WITH has been opened yet, as in
  	 * GET_PLAN_TYPES, and with USER_NO_WITH_SQL when a target-context fragment placed before it
  	 * already opened one.
  	 */
  	public static final String USER_SQL_REPLACE_STR = "%USER_SQL%";
 	/**
 	 * Opens a WITH clause with a one-row params CTE whose username column is this fragment's only
 	 * bind. The trailing "), " means another CTE must follow, and DISTINCT_PLANS_SQL and
 	 * GET_PLAN_TYPES read the CTE through the alias params u.
 	 */
 	public static final String USER_SQL = new StringBuilder().
  		append("with params as ( ").
  		append("select ? as username ").
  		append("from dual ").
  		append("), ").toString();
  
  	/**
  	 * String.replaceFirst treats "with" as a regular expression and removes only its first
  	 * occurrence, giving " params as ( select ? as username from dual ), " with a leading space.
  	 * The initializer reads USER_SQL by simple name, so it has to stay below it: a forward
  	 * reference in a static initializer does not compile.
  	 */
  	public static final String USER_NO_WITH_SQL = USER_SQL.replaceFirst("with", "");
  
  	/**
  	 * Token for the FROM entries that restrict rows to a bound support-identifier list. Replace it
  	 * with TABLE_CLAUSE_FOR_CSI_SQL or TABLE_CLAUSE_FOR_CSI_SQL2, and replace
  	 * WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR with the matching where fragment so the aliases added
  	 * here get joined.
  	 */
  	public static final String TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR = "%TABLE_CLAUSE_FOR_CSI_SQL%";
  	/**
  	 * Unnests one bound CSP_ORGID_CSI_ARRAY as csilist and adds mgmt_ecm_target_registrations as
  	 * r, each followed by a comma so the next FROM entry can follow. WHERE_CLAUSE_FOR_CSI_SQL
  	 * joins both; without it the two entries would cross-join with every target row.
  	 */
  	protected String TABLE_CLAUSE_FOR_CSI_SQL = 
  		new StringBuilder().
  		append("  TABLE(CAST( ? AS CSP_ORGID_CSI_ARRAY)) csilist, ").
  		append("  mgmt_ecm_target_registrations r, ").toString();
  	
  	/**
  	 * Adds only csilist, for queries that join the list to a table aliased s through
  	 * WHERE_CLAUSE_FOR_CSI_SQL2 instead of through the registration table.
  	 */
  	protected String TABLE_CLAUSE_FOR_CSI_SQL2 = 
  		new StringBuilder().
  		append("  TABLE(CAST( ? AS CSP_ORGID_CSI_ARRAY)) csilist, ").toString();
  		
  	public static final String WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR = "%WHERE_CLAUSE_FOR_CSI_SQL%";
  	/**
  	 * Keeps a target row only when an enabled registration, with r.enabled compared to the string
  	 * '1', has a support_id and org_id in the bound list and matches the target on org, host, home
  	 * and config home. These are plain equalities, so a target or registration with a null
  	 * oracle_config_home never matches. The target table must be aliased t.
  	 */
  	protected String WHERE_CLAUSE_FOR_CSI_SQL =
  		new StringBuilder(). 
    		append("and r.support_id = csilist.support_id ").
    		append("and r.org_id = csilist.org_id ").
    		append("and t.org_id = r.org_id ").
    		append("and t.host_name = r.host_name ").
    		append("and t.oracle_home = r.ll_path ").
    		append("and t.oracle_config_home = r.oracle_config_home ").
    		append("and r.enabled = '1' ").toString();
  	
  	/**
  	 * Unlike the other fragments it begins with "where", so it has to supply the first predicate
  	 * of its query block. A row passes only when both support_id and org_id of alias s match the
  	 * same list entry.
  	 */
  	protected String WHERE_CLAUSE_FOR_CSI_SQL2 =
  		new StringBuilder(). 
    		append("where csilist.support_id = s.support_id ").
    		append("  and csilist.org_id = s.org_id ").toString();
  	
  	/**
  	 * Token for the start of the WITH clause. Its fragments are NO_TARGET_TAB_SQL, the two
  	 * GUID_LIST_TAB forms and the two TARGET_GUID_TAB forms. Each starts with the "-- MOS:Patch"
  	 * tag line, so templates that begin with this token get the tag from the fragment.
  	 */
  	public static final String TARGET_CONTEXT_SQL_REPLACE_STR = "%TARGET_INFO%";
 	/**
 	 * Opens WITH without defining target_info. The text after it must therefore start with a CTE
 	 * name rather than WITH, for example USER_NO_WITH_SQL. The target_info table and where
 	 * fragments cannot be used with it, because they name that CTE.
 	 */
 	public static final String NO_TARGET_TAB_SQL = new StringBuilder().
		append("-- MOS:Patch\n").
		append("WITH ").toString();
  
  	/**
  	 * Defines target_info from the CSP_CURR_GUIDS table with no bind. Choosing it instead of a
  	 * TARGET_GUID_TAB form removes one '?' and moves every later bind index down by one. It has no
  	 * trailing comma, so it suits text that goes straight to the main select.
  	 */
  	public static final String GUID_LIST_TAB_NO_COMMA_SQL = new StringBuilder().
  		append("-- MOS:Patch\n").
		append("WITH target_info as").
		append("(select target_guid from CSP_CURR_GUIDS) ").toString();
  	
  	/**
  	 * Same target_info as the no-comma form, but ending in ", " for templates where another CTE
  	 * follows directly, such as the target_guids CTE of RECOMMENDATION_LIST.
  	 */
  	public static final String GUID_LIST_TAB_SQL = new StringBuilder().
  		append("-- MOS:Patch\n").
		append("WITH target_info as").
		append("(select target_guid from CSP_CURR_GUIDS) , ").toString();

  	/**
  	 * Binds one hex string, converts it with hextoraw and passes it to
  	 * sysman.ecm_ll.get_flattened_target_guids. It then unnests the returned
  	 * sysman.mgmt_target_guid_array, exposing each element as target_guid. With no trailing comma,
  	 * the next text must be the main select or begin with its own comma.
  	 */
  	protected String TARGET_GUID_TAB_NO_COMMA_SQL = new StringBuilder().
  		append("-- MOS:Patch\n").
		append("WITH target_info as ").
		append("( ").
		append(" select tab.column_value target_guid ").
		append(" from ").
		append("TABLE ").
		append(" ( ").
		append("CAST((select sysman.ecm_ll.get_flattened_target_guids(hextoraw(?))  from dual) as sysman.mgmt_target_guid_array) ").
		append(" ) tab ").
		append(") ").toString();

  	/**
  	 * Reuses the field above and adds the separator. Instance initializers run top to bottom, and
  	 * a simple-name forward reference here would not compile, so this field must stay below
  	 * TARGET_GUID_TAB_NO_COMMA_SQL.
  	 */
  	protected String TARGET_GUID_TAB_SQL = TARGET_GUID_TAB_NO_COMMA_SQL + ", ";
  	
  	public static final String TABLE_CLAUSE_FOR_TARGET_REPLACE_STR = "%TABLE_CLAUSE_FOR_TARGET_SQL%";
  	/**
  	 * Adds target_info under the alias tgt_info. WHERE_CLAUSE_FOR_TARGET_SQL must be spliced in
  	 * too, or every row of the query repeats once per guid in target_info.
  	 */
  	public static final String TABLE_CLAUSE_FOR_TARGET_SQL = "target_info tgt_info, ";
  	
  	public static final String WHERE_CLAUSE_FOR_TARGET_REPLACE_STR = "%WHERE_CLAUSE_FOR_TARGET_SQL%";
  	/**
  	 * Limits alias t to the guids in target_info. It needs both the tgt_info FROM entry and a
  	 * target_info CTE from one of the GUID_LIST_TAB or TARGET_GUID_TAB fragments.
  	 */
  	public static final String WHERE_CLAUSE_FOR_TARGET_SQL = "and t.target_guid = tgt_info.target_guid ";
  	
  	/**
  	 * Token for the distinct_plans CTE, replaced by DISTINCT_PLANS_SQL or
  	 * DISTINCT_PLANS_FOR_TARGET_SQL. Templates follow it directly with
  	 * FAVORITE_CONTEXT_SQL_REPLACE_STR or ", distinct_issues", which is why neither fragment ends
  	 * with a comma.
  	 */
  	public static final String DISTINCT_PLANS_REPLACE_STR = "%DISTINCT_PLANS_SQL%";
  	/**
  	 * Lists the plans a user can see as the union of four sets: plans created by the username in
  	 * params u, plans with a patch on an active target, plans with an active target, and every
  	 * plan whose lower-cased type is patch_template or upgrade_template. UNION removes duplicates,
  	 * so a plan in several sets appears once. Needs the params CTE from a USER_SQL fragment
  	 * earlier in the WITH clause.
  	 */
  	protected String DISTINCT_PLANS_SQL =
  		new StringBuilder().
  		append("distinct_plans as ( ").
  		append("select distinct p.plan_guid, p.name, p.plan_type ").
  		append("from params u, em_pc_plans p ").
  		append("where p.created_by = u.username ").
  		append("union ").
  		append("select distinct p.plan_guid, p.name, p.plan_type ").
  		append("from em_pc_plans p, em_pc_plan_patches pp ").
  		append("where pp.plan_guid = p.plan_guid ").
  		append("and exists (select 1 from mgmt_targets t where t.is_active = 1 and t.target_guid = pp.target_guid and rownum = 1) ").
  		append("union ").
  		append("select distinct p.plan_guid, p.name, p.plan_type ").
  		append("from em_pc_plans p, em_pc_plan_targets tp ").
  		append("where tp.plan_guid = p.plan_guid ").
  		append("and exists (select 1 from mgmt_targets t where t.is_active = 1 and t.target_guid = tp.target_guid and rownum = 1) ").
  		append("union ").
  		append("select p.plan_guid, p.name, p.plan_type ").
  		append("from em_pc_plans p where lower(plan_type) in ('patch_template', 'upgrade_template') ").
  		append(") ")
  		.toString();
  	
  	/**
  	 * Keeps only the patch and target branches of DISTINCT_PLANS_SQL, each also requiring the
  	 * active target to be in target_info. Plans created by the user that have no such target are
  	 * left out, and so are template plans. It reads no params CTE.
  	 */
  	protected String DISTINCT_PLANS_FOR_TARGET_SQL =
	  	new StringBuilder().
		append("distinct_plans as (").
		append("select distinct p.plan_guid, p.name, p.plan_type ").
		append("from em_pc_plans p, em_pc_plan_patches pp ").
		append("where pp.plan_guid = p.plan_guid ").
		append("and exists (select 1 from target_info tgt_info, mgmt_targets t where t.is_active = 1 and t.target_guid = pp.target_guid and t.target_guid = tgt_info.target_guid and rownum = 1) ").
		append("union ").
		append("select distinct p.plan_guid, p.name, p.plan_type ").
		append("from em_pc_plans p, em_pc_plan_targets tp ").
		append("where tp.plan_guid = p.plan_guid ").
		append("and exists (select 1 from target_info tgt_info, mgmt_targets t where t.is_active = 1 and t.target_guid = tp.target_guid and t.target_guid = tgt_info.target_guid and rownum = 1) ").
		append(") ")
		.toString();
		
	/**
	 * Token for the optional favorites CTE. FROM_CLAUSE_FOR_FAVORITE_REPLACE_STR and
	 * WHERE_CLAUSE_FOR_FAVORITE_REPLACE_STR must be replaced to agree with it, since the alias f
	 * exists only when this CTE is present.
	 */
	public static final String FAVORITE_CONTEXT_SQL_REPLACE_STR = "%FAVORITE_INFO%";
  	/**
  	 * Starts with its own ", " so it can follow distinct_plans, which has none. Binds one
  	 * GUID_ARRAY of plan guids and keeps only elements that are visible plans, each marked
  	 * favorite = 1. An element repeated in the array yields repeated rows, and so repeated plans
  	 * in the list.
  	 */
  	protected String FAVORITE_SQL =
  		new StringBuilder().
  		append(", ").
  		append("favorites as ( ").
  		append("select f.column_value as id, 1 as favorite ").
  		append("from distinct_plans dp, TABLE(CAST( ? AS GUID_ARRAY)) f ").
  		append("where f.column_value = dp.plan_guid ").
  		append(") ")
  		.toString();
  	
  	public static final String FROM_CLAUSE_FOR_FAVORITE_REPLACE_STR = "%FROM_CLAUSE_FOR_FAVORITE_SQL%";
  	/**
  	 * Adds the favorites CTE to the FROM list as f. It is only valid when FAVORITE_SQL was spliced
  	 * into the WITH clause and one of the favorite where predicates joins it.
  	 */
  	protected String FROM_CLAUSE_FOR_FAVORITE_SQL =
  		new StringBuilder().
  		append("favorites f, ").toString();
 		
  	public static final String WHERE_CLAUSE_FOR_FAVORITE_REPLACE_STR = "%WHERE_CLAUSE_FOR_FAVORITE_SQL%";
  	/**
  	 * The (+) outer join keeps every plan and leaves f.id null for non-favorites, so this form
  	 * fits ordering by favorite status. The filter form below drops every plan missing from
  	 * favorites.
  	 */
  	protected String WHERE_CLAUSE_FOR_FAVORITE_SORT_SQL = "and p.plan_guid = f.id(+) ";
  	protected String WHERE_CLAUSE_FOR_FAVORITE_FILTER_SQL = "and p.plan_guid = f.id ";
  	
  	public static final String SUPPRESS_CLAUSE_SQL_REPLACE_STR = "%SUPPRESSION_CLAUSE_SQL%";
  	/**
  	 * Excludes a recommendation when the bound user has a patch suppression of any of three
  	 * shapes: the patch on all targets (target_guid null), the target for all patches (object_guid
  	 * null), or that patch on that target. The outer query needs alias r with patch_id and alias t
  	 * with target_guid. object_guid is compared with hextoraw(r.patch_id), so suppressions hold
  	 * the patch id as raw.
  	 */
  	protected String SUPPRESSION_CLAUSE_SQL = 
    		"and not exists " +
    		"(select 1 from csp_suppressions s where s.username = ? and s.type = 'patch' " + 
    		"and ((s.object_guid = hextoraw(r.patch_id) and s.target_guid is null) " +
    		"or (s.target_guid = t.target_guid and s.object_guid is null) " +
    		"or (s.object_guid = hextoraw(r.patch_id) and s.target_guid = t.target_guid))) ";
  	
  	/**
  	 * Same three shapes, but the subquery looks up the patch id in mgmt$aru_patch_recom_md by
  	 * p.patch_uid. It therefore fits queries with aliases p and t but no r of their own; inside
  	 * the subquery its r hides any outer r.
  	 */
  	protected String SUPPRESSION_CLAUSE_WITH_RECOM_SQL = 
    		"and not exists " +
    		"(select 1 from csp_suppressions s, mgmt$aru_patch_recom_md r where s.username = ? and s.type = 'patch' " +
    		"and r.patch_uid = p.patch_uid " +
    		"and ((s.object_guid = hextoraw(r.patch_id) and s.target_guid is null) " +
    		"or (s.target_guid = t.target_guid and s.object_guid is null) " +
    		"or (s.object_guid = hextoraw(r.patch_id) and s.target_guid = t.target_guid))) ";
    
  	public static final String CLASSIFICATION_FILTER_SQL_REPLACE_STR = "%CLASSIFICATION_FILTER_SQL%";
  	/**
  	 * Keeps a row when r.classification equals any element of one bound MGMT_SHORT_STRING_ARRAY.
  	 * As an EXISTS test it never multiplies rows, even if the array lists a classification twice.
  	 */
  	public static final String CLASSIFICATION_FILTER_SQL = 
  		"and exists (select 1 from ( TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY)) ) classification where r.classification = classification.column_value) ";
  	
  	public static final String CLASSIFICATION_FILTER_FROM_SQL_REPLACE_STR = "%CLASSIFICATION_FILTER_FROM_SQL%";
  	/**
  	 * Join form of the classification filter; it replaces two tokens, this FROM entry and the
  	 * predicate below. Unlike the EXISTS form, a classification listed twice in the array returns
  	 * each matching row twice, and the patch_md CTE of RECOMMENDATION_LIST does not fold such
  	 * repeats.
  	 */
  	public static final String CLASSIFICATION_FILTER_FROM_SQL = "TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY)) classification, ";
  	
  	public static final String CLASSIFICATION_FILTER_WHERE_SQL_REPLACE_STR = "%CLASSIFICATION_FILTER_WHERE_SQL%";
  	public static final String CLASSIFICATION_FILTER_WHERE_SQL = "and r.classification = classification.column_value ";
  	
  	public static final String TARGET_TYPE_FILTER_SQL_REPLACE_STR = "%TARGET_TYPE_FILTER_SQL%";
  	/**
  	 * Same EXISTS pattern for target types against one bound MGMT_IP_TARGET_TYPES array; the
  	 * target table must be aliased t.
  	 */
  	public static final String TARGET_TYPE_FILTER_SQL = 
  		"and exists (select 1 from ( TABLE(CAST( ? AS MGMT_IP_TARGET_TYPES)) ) type where t.target_type = type.column_value) ";
  	
 	public static final String TARGET_TYPE_FILTER_FROM_SQL_REPLACE_STR = "%TARGET_TYPE_FILTER_FROM_SQL%";
 	/**
 	 * Join form of the target-type filter, replacing the FROM and WHERE tokens together. A type
 	 * repeated in the array repeats the matching target rows, which the target_guids CTE of
 	 * RECOMMENDATION_LIST absorbs with select distinct.
 	 */
 	public static final String TARGET_TYPE_FILTER_FROM_SQL = "TABLE(CAST( ? AS MGMT_IP_TARGET_TYPES)) type, ";

 	public static final String TARGET_TYPE_FILTER_WHERE_SQL_REPLACE_STR = "%TARGET_TYPE_FILTER_WHERE_SQL%";
 	public static final String TARGET_TYPE_FILTER_WHERE_SQL = "and t.target_type = type.column_value ";

  	public static final String TARGET_NAME_FILTER_SQL_REPLACE_STR = "%TARGET_NAME_FILTER_SQL%";
  	/**
  	 * UPPER on both sides makes the match case-insensitive, and the bound value is a LIKE pattern,
  	 * so callers supply % and _ themselves. Binding 'db%' matches a target named 'DB01'.
  	 */
  	protected String TARGET_NAME_FILTER_SQL = "and UPPER(t.agent_target_name) like UPPER(?) ";
  	
  	public static final String PATCH_NUMBER_FILTER_SQL_REPLACE_STR = "%PATCH_NUMBER_FILTER_SQL%";
  	/**
  	 * Case-sensitive LIKE on r.patch_name; a bound value with no wildcard behaves as an exact
  	 * match.
  	 */
  	public static final String PATCH_NUMBER_FILTER_SQL = "and r.patch_name like ? ";
  	
  	public static final String DESCRIPTION_FILTER_SQL_REPLACE_STR = "%DESCRIPTION_FILTER_SQL%";
  	/**
  	 * Case-insensitive LIKE on the patch abstract of alias r, with the bound value as the pattern.
  	 */
  	public static final String DESCRIPTION_FILTER_SQL = "and UPPER(r.abstract) like UPPER(?) ";
  	
  	public static final String PATCH_ID_FILTER_SQL_REPLACE_STR = "%PATCH_ID_FILTER_SQL%";
  	/**
  	 * Exact match on c.patch_id, so it fits only a query whose patch table is aliased c.
  	 */
  	public static final String PATCH_ID_FILTER_SQL = "and c.patch_id = ? ";
  	
  	public static final String PLAN_NAME_FILTER_SQL_REPLACE_STR = "%PLAN_NAME_FILTER_SQL%";
  	/**
  	 * Case-insensitive LIKE on the plan name of alias p, with the bound value as the pattern.
  	 */
  	public static final String PLAN_NAME_FILTER_SQL = "and UPPER(p.name) like UPPER(?) ";
  	
  	public static final String PLAN_OWNER_FILTER_SQL_REPLACE_STR = "%PLAN_OWNER_FILTER_SQL%";
  	/**
  	 * Exact, case-sensitive match of the plan creator against the bound value.
  	 */
  	public static final String PLAN_OWNER_FILTER_SQL = "and p.created_by = ? ";
  	
  	public static final String PLAN_TYPE_FILTER_SQL_REPLACE_STR = "%PLAN_TYPE_FILTER_SQL%";
  	/**
  	 * UPPER applies only to the bound values, so stored plan types are compared as stored. Binding
  	 * 'patch' matches a stored 'PATCH', but a stored lower-case type such as patch_template is not
  	 * matched by it.
  	 */
  	public static final String PLAN_TYPE_FILTER_SQL = "and exists (select 1 from ( TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY)) ) plan_types where p.plan_type = UPPER(plan_types.column_value)) ";
  	
  	public static final String TARGET_TYPE_CONTEXT_SQL_REPLACE_STR = "%TARGET_TYPE_INFO%";
  	/**
  	 * Defines target_types from one bound MGMT_IP_TARGET_TYPES array and ends with "), ", so
  	 * another CTE must follow. It is spliced at TARGET_TYPE_CONTEXT_SQL_REPLACE_STR and joined
  	 * through the tt table and where fragments below.
  	 */
  	public static final String TARGET_TYPE_SQL =
  		new StringBuilder().
  		append("target_types as ( ").
  		append("select filters.column_value as filter_tt ").
  		append("from TABLE(CAST( ? AS MGMT_IP_TARGET_TYPES)) filters ").
  		append("), ").toString();
 	
  	public static final String TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR = "%TABLE_CLAUSE_FOR_TARGET_TYPE_SQL%";
  	public static final String TABLE_CLAUSE_FOR_TARGET_TYPE_SQL = "target_types tt, ";
  	
  	public static final String WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR = "%WHERE_CLAUSE_FOR_TARGET_TYPE_SQL%";
  	/**
  	 * Equality join to the target_types CTE. The rollups that use it count joined rows, so a type
  	 * listed twice in the bound array doubles its counts.
  	 */
  	public static final String WHERE_CLAUSE_FOR_TARGET_TYPE_SQL = "and tt.filter_tt = t.target_type ";
  	
  	public static final String WHERE_CLAUSE_FOR_ISSUE_GUID_REPLACE_STR = "%WHERE_CLAUSE_FOR_ISSUE_GUID_SQL%";
  	/**
  	 * Restricts to one issue given as a hex string. The fragment has no surrounding spaces, so the
  	 * templates place spaces around the token.
  	 */
  	public static final String WHERE_CLAUSE_FOR_ISSUE_GUID_SQL = "and i.issue_guid = hextoraw(?)";
  	
  	public static final String PLAN_HOMES_SQL_REPLACE_STR = "%PLAN_HOMES_SQL%";
  	/**
  	 * Returns the home, host and org of every target that has a patch row in the plan given by
  	 * params.plan_guid, with no is_active or removed filter. Both this and the upgrade form read
  	 * params p, so the enclosing statement must define params with plan_guid, as PLAN_ISSUES_LIST
  	 * and ANALYSIS_SETUP do.
  	 */
  	protected String PLAN_HOMES_PATCH_SQL =  
  		"select distinct p.plan_guid, t.oracle_home, t.host_name, t.org_id " +
  		"from params p, em_pc_plan_patches x, mgmt_targets t " +
  		"where x.plan_guid = p.plan_guid " +
  		"and t.target_guid = x.target_guid";

  	/**
  	 * Upgrade form: takes homes from the plan's target rows instead of its patch rows; the output
  	 * columns are the same, so either form fits PLAN_HOMES_SQL_REPLACE_STR.
  	 */
  	protected String PLAN_HOMES_UPGRADE_SQL =
  		"select distinct p.plan_guid, t.oracle_home, t.host_name, t.org_id " +
  		"from params p, em_pc_plan_targets x, mgmt_targets t "+
  		"where x.plan_guid = p.plan_guid "+
  		"and t.target_guid = x.target_guid";

  	public static final String SOFTWARE_SQL_REPLACE_STR = "%SOFTWARE_SQL%";
  	/**
  	 * Spliced at SOFTWARE_SQL_REPLACE_STR in PLAN_CONFLICT_FREE_LIST after its last predicate. It
  	 * begins with "union all" and projects the same 22 columns in the same order, which UNION ALL
  	 * requires, so a column added to one branch must be added at the same position in the other.
  	 * Rows come from plan software matched to plan targets by home, host and org. For install_type
  	 * UPGRADE, platform and release are mapped through the cert tables.
  	 */
  	protected String SOFTWARE_SQL =
  		new StringBuilder().
		append("union all ").
		append("select t.target_guid as \"target_id\", ").
		append("t.agent_target_name as \"target_name\", ").
		append("t.target_type as \"target_type\", ").
		append("nvl(types.type_display_name, t.target_type) \"display_target_type\", ").
		append("s.oracle_home as \"oracle_home\", ").
		append("s.host_name as \"host_name\", ").
		append("s.org_id \"org_id\", ").
		append("s.patch_upi as \"request_id\", ").
		append("s.sw_id as \"patch_id\", ").
		append("s.sw_name as \"patch_name\", ").
		append("(case s.install_type when 'UPGRADE' then (select product_comp_id from mgmt_aru_cert_product where platform_id = s.platform_id) else s.platform_id end) as \"platform_id\", ").
		append("ap.platform_name as \"platform\", ").
  		append("s.release_id as \"release_id\", ").
  		append("(case s.install_type when 'UPGRADE' then (select ar.release_name from mgmt_aru_cert_release cr, mgmt$aru_releases ar where s.release_id = cr.release_comp_id and cr.release_id = ar.release_id) else (select ar.release_name from mgmt$aru_releases ar where s.release_id = ar.release_id) end) as \"release\", ").
		append("(case s.install_type when 'UPGRADE' then (select ar.rel_long_name from mgmt_aru_cert_release cr, mgmt$aru_releases ar where s.release_id = cr.release_comp_id  and cr.release_id = ar.release_id) else (select ar.rel_long_name from mgmt$aru_releases ar where s.release_id = ar.release_id) end) as \"long_release\", ").
  		append("0 as \"language_id\", ").
  		append("al.nls_language as \"language\", ").
  		append("s.abstract as \"abstract\", ").
  		append("s.install_type as \"patch_type\", ").
  		append("'CONFLICT_FREE' as \"validation_status\", ").
  		append("s.sw_type as \"added_from\", ").
  		append("s.install_step as \"step\" ").
		append("from params p, em_pc_plan_software s, em_pc_plan_targets pt, mgmt_targets t, mgmt_target_types types, mgmt$aru_platforms ap, mgmt$aru_languages al ").
		append("where s.plan_guid = p.plan_guid ").
		append("and pt.plan_guid  = p.plan_guid ").
		append("and t.target_guid = pt.target_guid ").
		append("and t.oracle_home = s.oracle_home ").
		append("and t.host_name = s.host_name ").
		append("and t.org_id = s.org_id ").
		append("and types.target_type = t.target_type ").
		append("and s.platform_id = ap.platform_id ").
		append("and 0 = al.language_id").toString();
  	public static final String WHERE_CLAUSE_FOR_OFFLINE_MODE_SQL_STR = "%WHERE_CLAUSE_FOR_OFFLINE_MODE_SQL%";
  	protected String WHERE_CLAUSE_FOR_OFFLINE_MODE_SQL = "";
 
  	public static final String DEPLOYABLE_PLAN_SQL_STR = "%DEPLOYABLE_PLAN_SQL%";
	/**
	 * Predicate inside the plan_exists subquery of RECOMMENDATION_LIST, where p is a plan; with
	 * it, only deployable plans make plan_exists 'yes'.
	 */
	public static final String DEPLOYABLE_PLAN_SQL = 
		"and p.is_deployable = 1 ";

	public static final String WHERE_CLAUSE_FOR_PLATFORM_SQL_STR = "%WHERE_CLAUSE_FOR_PLATFORM_SQL%";
  	/**
  	 * Keeps recommendation rows whose platform is 2000 or the bound platform. It adds one bind
  	 * after the checksum binds of GET_RECOMMENDED_PATCHES_MULTIPLE and _SINGLE.
  	 */
  	public static final String WHERE_CLAUSE_FOR_PLATFORM_SQL = "and (pr.platform_id = 2000 or pr.platform_id = ?) ";
 
 	/**
 	 * Token inside GET_RECOMMENDED_PATCHES, replaced with GET_RECOMMENDED_PATCHES_MULTIPLE or
 	 * _SINGLE. Their three columns, patch_uid, is_mandatory and release_cid, are exactly the ones
 	 * the outer query reads through pid.
 	 */
 	public static final String DISTINCT_PATCH_UIDS_SQL = "%DISTINCT_PATCH_UIDS_SQL%";
  
 	/**
 	 * Counts recommendations per classification_id over active targets in the spliced scope,
 	 * leaving out suppressed ones. It then outer-joins from mos$pa_classifications, so a
 	 * classification with no rows still gets a Summary element with value 0 through nvl. Both
 	 * context tokens come before "counts as", so the spliced text must open WITH and end in a
 	 * comma. Binds in text order: context guid if any, target-type array, support list,
 	 * suppression username.
 	 */
 	protected String CLASSIFICATION_ROLLUP_COUNTS = new StringBuilder().
 		append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
 		append(" ").append(TARGET_TYPE_CONTEXT_SQL_REPLACE_STR).append(" ").
 		append("counts as ").
    	append("( ").
    		append("select r.classification_id, count(*) as cnt ").
    		append("from mos$pa_final_recom p, mgmt$aru_patch_recom_md r, ").
    		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
    		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
    		append(" ").append(TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR).append(" ").
    		append("mgmt_targets t ").
    		append("where r.patch_uid = p.patch_uid ").
    		append("and t.is_active = 1 and t.target_guid = p.target_guid ").
    		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
    		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
    		append("  ").append(WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR).append(" ").
    		append(" ").append(SUPPRESS_CLAUSE_SQL_REPLACE_STR).append(" ").
    		append("group by r.classification_id ").
    	append(") ").
    	append("select xmlelement(\"Summary\", ").
    	append("xmlattributes(cl.classification as \"iname\", ").
    	append("nvl(ct.cnt, 0) as \"value\")) ").
    	append("from mos$pa_classifications cl,").
    	append("counts ct ").
    	append("where cl.classification_id = ct.classification_id(+)").toString();
    
  	/**
  	 * Counts recommendations per target type, highest first. tt_counts keeps the first seven rows;
  	 * counts_with_rownum numbers every row so other_target_types can collect the rest. With ten
  	 * types, seven plain Summary rows plus one 'other' Summary nesting three types come back. With
  	 * seven or fewer, SUM over no rows is null, other_cnt > 0 fails and no 'other' row appears.
  	 * Binds: context guid if any, support list, suppression username.
  	 */
  	protected String DEF_TARGET_TYPE_ROLLUP_COUNTS = new StringBuilder().
  		append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" " ).
		append("counts as ").
		append("( ").
		append("select t.target_type iname, nvl(types.type_display_name, t.target_type) dname, count(p.patch_uid) cnt ").
		append("from mos$pa_final_recom p, ").
		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("mgmt_targets t, ").
		append("mgmt_target_types types ").
		append("where t.target_guid = p.target_guid ").
		append("and t.is_active = 1 ").
		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("and types.target_type = t.target_type ").
		append(" ").append(SUPPRESS_CLAUSE_SQL_REPLACE_STR).append(" ").
		append("group by t.target_type, types.type_display_name ").
		append("order by cnt desc").
		append("), ").
		append("counts_with_rownum as ").
		append("( ").
		append("select rownum tmp_rownum, c.* ").
		append("from counts c ").
		append("), ").
		append("tt_counts as ").
		append("( ").
		append("select iname, dname, cnt ").
		append("from counts where rownum <= 7 ").
		append("order by dname desc ").
		append("), ").
		append("other_target_types as ").
		append("( ").
		append("select iname, dname, cnt ").
		append("from counts_with_rownum ").
		append("where tmp_rownum > 7 ").
		append("), ").
		append("others_counts as ").
		append("( ").
		append("select sum(cnt) other_cnt from other_target_types ").
		append(") ").
		append("select xmlelement(\"Summary\", ").
		append("xmlattributes('other' as \"iname\", 'Other Recommendations' as \"dname\", ").
		append("other_cnt as \"value\"), ").
		append("xmlelement(\"other_target_types\", ").
		append("( ").
		append("select xmlagg(").
		append("xmlelement(\"target_type\", ").
		append("xmlattributes(iname as \"iname\", dname as \"dname\", cnt as \"value\")))  ").
		append("from other_target_types ").
		append("))) ").
		append("from others_counts ").
		append("where other_cnt > 0 ").
		append("union all ").
		append("select xmlelement(\"Summary\", ").
  		append("xmlattributes(iname as \"iname\", dname as \"dname\", cnt as \"value\")) ").
  		append("from tt_counts").toString();
    
 	/**
 	 * Lists every target type that has an active target in scope, with its recommendation count.
 	 * The (+) join to mos$pa_final_recom keeps targets without recommendations, and
 	 * count(p.patch_uid) skips the null uids, so such types report 0 instead of vanishing. Binds:
 	 * context guid if any, target-type array, support list, suppression username.
 	 */
 	protected String TARGET_TYPE_ROLLUP_COUNTS = new StringBuilder().
 		append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
 		append(" ").append(TARGET_TYPE_CONTEXT_SQL_REPLACE_STR).append(" ").
 		append("tt_counts as ").
 		append("( ").
 		append("select t.target_type iname, ").
 			append("nvl(types.type_display_name, t.target_type) dname, ").
 			append("count(p.patch_uid) tt_cnt ").
 		append("from mos$pa_final_recom p, ").
 		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
 		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
 		append(" ").append(TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR).append(" ").
 		append("mgmt_targets t, ").
 		append("mgmt_target_types types  ").
 		append("where t.target_guid = p.target_guid(+) ").
 		append("and t.is_active = 1 ").
 		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
 		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
	    append(" ").append(WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR).append(" ").
 		append("and types.target_type = t.target_type ").
 		append(" ").append(SUPPRESS_CLAUSE_SQL_REPLACE_STR).append(" ").
 		append("group by t.target_type, types.type_display_name ").
 		append("order by dname ").
 		append(") ").
 		append("select xmlelement(\"Summary\", ").
 		append("xmlattributes(iname as \"iname\", dname as \"dname\", tt_cnt as \"value\")) ").
 		append("from tt_counts").toString();
	
 	/**
 	 * target_guids collects the active targets in scope that have recommendations, patch_uids
 	 * their distinct patches, and patch_md those patches' metadata after the classification, patch
 	 * number and description filters. The main select rejoins them to the recommendation rows and
 	 * drops suppressed ones. The text begins with the context token, so its fragment must open
 	 * WITH and end in a comma. Binds in text order: context guid if any, support list, target
 	 * types, target name, classifications, patch number, description, suppression username.
 	 */
 	protected String RECOMMENDATION_LIST = new StringBuilder().
 		append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
 		append("target_guids as ").
 		append("( ").
 		append("select distinct t.target_guid, t.agent_target_name, t.target_type, nvl(types.type_display_name, t.target_type) as display_target_type, t.oracle_home, t.host_name, t.org_id ").
 		append("from mos$pa_final_recom p, mgmt_targets t, ").
 		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
 		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
 		append(" ").append(TARGET_TYPE_FILTER_FROM_SQL_REPLACE_STR).append(" ").
 		append("mgmt_target_types types ").
 		
 		append("where t.is_active = 1 ").
 		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
 		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
 		append(" ").append(TARGET_TYPE_FILTER_WHERE_SQL_REPLACE_STR).append(" ").
 		append(" ").append(TARGET_NAME_FILTER_SQL_REPLACE_STR).append(" ").
 		
 		append("and p.target_guid = t.target_guid ").
 		append("and types.target_type = t.target_type ").
 		append("), ").
 		append("patch_uids as ").
 		append("( ").
 		append("select distinct p.patch_uid from mos$pa_final_recom p, target_guids t ").
 		append("where p.target_guid = t.target_guid ").
 		append("), ").
 		append("patch_md as ").
 		append("( ").
 		append("select r.patch_uid, r.patch_id, r.patch_name, r.request_id, r.abstract, ").
 		append("r.patch_type, r.platform, r.platform_id, r.release, r.long_release, r.release_id, r.product, r.product_id, r.classification, r.classification_id, ").
 		append("r.support_level, r.support_level_id, r.language, r.language_id, r.release_date_ms, r.entitlements, r.has_prereqs ").
 		append("from patch_uids p, ").
 		append(" ").append(CLASSIFICATION_FILTER_FROM_SQL_REPLACE_STR).append(" ").
 		append("mgmt$aru_patch_recom_md r ").
 		append("where r.patch_uid = p.patch_uid ").
 		append(" ").append(CLASSIFICATION_FILTER_WHERE_SQL_REPLACE_STR).append(" ").
 		append(" ").append(PATCH_NUMBER_FILTER_SQL_REPLACE_STR).append(" ").
 		append(" ").append(DESCRIPTION_FILTER_SQL_REPLACE_STR).append(" ").
 		append(") ").
 		append("select r.patch_uid \"patch_guid\", ").
 		append("r.patch_id \"patch_id\", ").
 		append("r.patch_name \"patch_name\", ").
 		append("r.request_id \"request_id\", ").
 		append("t.target_guid \"target_id\", ").
 		append("t.agent_target_name \"target_name\", ").
 		append("t.target_type as \"target_type\", ").
 		append("t.display_target_type \"display_target_type\", ").
 		append("r.abstract \"abstract\", ").
 		append("r.patch_type \"patch_type\", ").
 		append("r.platform \"platform\", ").
 		append("r.platform_id \"platform_id\", ").
 		append("r.release \"release\", ").
 		append("r.long_release as \"long_release\", ").
 		
 		append("r.release_id \"release_id\", ").
 		append("r.product \"product\", ").
 		append("r.product_id \"product_id\", ").
 		append("r.classification \"classification\", ").
 		append("r.classification_id \"classification_id\", ").
 		append("r.support_level \"support_level\", ").
 		append("r.support_level_id \"support_level_id\", ").
 		append("r.language \"language\", ").
 		append("r.language_id \"language_id\", ").
 		append("r.has_prereqs \"has_prereqs\", ").
 		append("t.oracle_home \"oracle_home\", ").
 		append("t.host_name \"host_name\", ").
 		append("t.org_id \"org_id\", ").
 		append("r.release_date_ms \"release_date\", ").
 		append("r.release_date_ms \"release_date_ms\", ").
 		append("p.initially_discovered \"first_violation_date\", ").
 		append("(cast(p.initially_discovered as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 \"first_violation_date_ms\", ").
 		append("p.last_evaluated \"last_evaluated_date\", ").
 		append("(cast(p.last_evaluated as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 \"last_evaluated_date_ms\", ").
 		append("nvl((select 'yes' from em_pc_plans p, em_pc_plan_patches pp ").
 			append("where p.plan_type = 'PATCH' ").
 			append(" ").append(DEPLOYABLE_PLAN_SQL_STR).append(" ").
 			append("and pp.plan_guid = p.plan_guid ").
 			append("and pp.patch_id = r.patch_id ").
 			append("and pp.target_guid = t.target_guid and rownum = 1), 'no') \"plan_exists\", ").
 		append("r.entitlements \"entitlements\" ").
 		append("from target_guids t, patch_md r, mos$pa_final_recom p ").
 		append("where p.target_guid = t.target_guid ").
 		append("and r.patch_uid = p.patch_uid ").
 		append(" ").append(SUPPRESS_CLAUSE_SQL_REPLACE_STR).append(" ").toString();
 	
	/**
	 * Wraps any query as %ORIGINAL_QUERY% and counts its rows for each distinct value of one
	 * column, returning "value" and "count". Rows whose column is null form one group with a null
	 * value.
	 */
	public static final String GET_GROUPS =
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("select a.\"%GROUP_BY%\" \"value\", count(*) \"count\" ").
		append("from (%ORIGINAL_QUERY%) a ").
		append("group by a.\"%GROUP_BY%\"").toString();

	/**
	 * Returns the rows of the original query whose column equals the bound value. '=' is not true
	 * for null, so the null group counted by GET_GROUPS cannot be fetched through this statement.
	 */
	public static final String GET_GROUP_BY_VALUE =
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("select a.* ").
		append("from (%ORIGINAL_QUERY%) a ").
		append("where a.\"%GROUP_BY%\" = ?").toString();
  
	/**
	 * Groups by patch_name together with patch_type and abstract, so the original query must
	 * expose all three aliases. A patch name that appears with two abstracts yields two groups
	 * with the same "value". displayName joins type, a space, name, a colon and abstract.
	 */
	public static final String PATCH_NAME_GET_GROUPS = 
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("select a.\"patch_name\" \"value\", a.\"patch_type\" || ' ' || a.\"patch_name\" || ': ' ||  a.\"abstract\" \"displayName\", ").
		append("count(*) \"count\" ").
		append("from (%ORIGINAL_QUERY%) a ").
		append("group by a.\"patch_name\", a.\"patch_type\", a.\"abstract\"").toString();


	// Buckets the date column into day and week ranges, as ms since the epoch
	public static final String GET_DATE_GROUPS = 
    	new StringBuilder().
    	append("-- MOS:Patch\n").
		append("select a.\"%GROUP_BY%\" \"value\", ").
		append("count(*) \"count\" ").
		append("from ( select CASE ").
		append(
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 0 THEN (cast(TRUNC(curr_time - (0)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 1 THEN (cast(TRUNC(curr_time - (1)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 2 THEN (cast(TRUNC(curr_time - (2)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 3 THEN (cast(TRUNC(curr_time - (3)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 4 THEN (cast(TRUNC(curr_time - (4)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 5 THEN (cast(TRUNC(curr_time - (5)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 6 THEN (cast(TRUNC(curr_time - (6)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 7 THEN (cast(TRUNC(curr_time - (7)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 0) THEN (cast(TRUNC(curr_time - (7 * 0)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 1) THEN (cast(TRUNC(curr_time - (7 * 1)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 2) THEN (cast(TRUNC(curr_time - (7 * 2)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 3) THEN (cast(TRUNC(curr_time - (7 * 3)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 4) THEN (cast(TRUNC(curr_time - (7 * 4)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 5) THEN (cast(TRUNC(curr_time - (7 * 5)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 6) THEN (cast(TRUNC(curr_time - (7 * 6)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 7) THEN (cast(TRUNC(curr_time - (7 * 7)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 8) THEN (cast(TRUNC(curr_time - (7 * 8)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 9) THEN (cast(TRUNC(curr_time - (7 * 9)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 10) THEN (cast(TRUNC(curr_time - (7 * 10)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 11) THEN (cast(TRUNC(curr_time - (7 * 11)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 12) THEN (cast(TRUNC(curr_time - (7 * 12)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 13) THEN (cast(TRUNC(curr_time - (7 * 13)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 14) THEN (cast(TRUNC(curr_time - (7 * 14)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 15) THEN (cast(TRUNC(curr_time - (7 * 15)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 16) THEN (cast(TRUNC(curr_time - (7 * 16)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 17) THEN (cast(TRUNC(curr_time - (7 * 17)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 18) THEN (cast(TRUNC(curr_time - (7 * 18)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 19) THEN (cast(TRUNC(curr_time - (7 * 19)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 20) THEN (cast(TRUNC(curr_time - (7 * 20)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 21) THEN (cast(TRUNC(curr_time - (7 * 21)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 22) THEN (cast(TRUNC(curr_time - (7 * 22)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 23) THEN (cast(TRUNC(curr_time - (7 * 23)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 24) THEN (cast(TRUNC(curr_time - (7 * 24)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 25) THEN (cast(TRUNC(curr_time - (7 * 25)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 26) THEN (cast(TRUNC(curr_time - (7 * 26)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 27) THEN (cast(TRUNC(curr_time - (7 * 27)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 28) THEN (cast(TRUNC(curr_time - (7 * 28)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 29) THEN (cast(TRUNC(curr_time - (7 * 29)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 30) THEN (cast(TRUNC(curr_time - (7 * 30)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 31) THEN (cast(TRUNC(curr_time - (7 * 31)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 32) THEN (cast(TRUNC(curr_time - (7 * 32)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 33) THEN (cast(TRUNC(curr_time - (7 * 33)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 34) THEN (cast(TRUNC(curr_time - (7 * 34)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 35) THEN (cast(TRUNC(curr_time - (7 * 35)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 36) THEN (cast(TRUNC(curr_time - (7 * 36)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 37) THEN (cast(TRUNC(curr_time - (7 * 37)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 38) THEN (cast(TRUNC(curr_time - (7 * 38)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 39) THEN (cast(TRUNC(curr_time - (7 * 39)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 40) THEN (cast(TRUNC(curr_time - (7 * 40)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 41) THEN (cast(TRUNC(curr_time - (7 * 41)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 42) THEN (cast(TRUNC(curr_time - (7 * 42)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 43) THEN (cast(TRUNC(curr_time - (7 * 43)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 44) THEN (cast(TRUNC(curr_time - (7 * 44)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 45) THEN (cast(TRUNC(curr_time - (7 * 45)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 46) THEN (cast(TRUNC(curr_time - (7 * 46)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 47) THEN (cast(TRUNC(curr_time - (7 * 47)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 48) THEN (cast(TRUNC(curr_time - (7 * 48)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 49) THEN (cast(TRUNC(curr_time - (7 * 49)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 50) THEN (cast(TRUNC(curr_time - (7 * 50)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 51) THEN (cast(TRUNC(curr_time - (7 * 51)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 52) THEN (cast(TRUNC(curr_time - (7 * 52)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 ").
			append("ELSE ").
				append("((cast(TRUNC(curr_time - (7*54)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) ").
				append("* 24 * 60 * 60 * 1000) END ").
				append("\"%GROUP_BY%\" ").
		append("FROM (select systimestamp at time zone 'GMT' curr_time from dual) time1, ").
		append("(%ORIGINAL_QUERY%) oQuery ").
		append(") a ").
		append("group by a.\"%GROUP_BY%\"").toString();
    
	/**
	 * curr_time is systimestamp in GMT. The WHEN branches are tried in order, and the first cutoff
	 * the value exceeds picks the bucket, keyed by midnight of that cutoff's day in epoch
	 * milliseconds. A value 1.5 days old fails "> curr_time - 0" and "> curr_time - 1" and passes
	 * "> curr_time - 2", so its key is TRUNC(curr_time - 2). Anything older than every branch
	 * shares the ELSE key. This statement filters the computed key on a value from
	 * GET_DATE_GROUPS, so both CASE lists must stay identical.
	 */
	public static final String GET_DATE_GROUP_BY_VALUE = 
    	new StringBuilder().
    	append("-- MOS:Patch\n").
		append("select a.* from ( select CASE ").
		append(
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 0 THEN (cast(TRUNC(curr_time - (0)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 1 THEN (cast(TRUNC(curr_time - (1)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 2 THEN (cast(TRUNC(curr_time - (2)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 3 THEN (cast(TRUNC(curr_time - (3)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 4 THEN (cast(TRUNC(curr_time - (4)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 5 THEN (cast(TRUNC(curr_time - (5)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 6 THEN (cast(TRUNC(curr_time - (6)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - 7 THEN (cast(TRUNC(curr_time - (7)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 0) THEN (cast(TRUNC(curr_time - (7 * 0)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 1) THEN (cast(TRUNC(curr_time - (7 * 1)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 2) THEN (cast(TRUNC(curr_time - (7 * 2)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 3) THEN (cast(TRUNC(curr_time - (7 * 3)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 4) THEN (cast(TRUNC(curr_time - (7 * 4)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 5) THEN (cast(TRUNC(curr_time - (7 * 5)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 6) THEN (cast(TRUNC(curr_time - (7 * 6)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 7) THEN (cast(TRUNC(curr_time - (7 * 7)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 8) THEN (cast(TRUNC(curr_time - (7 * 8)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 9) THEN (cast(TRUNC(curr_time - (7 * 9)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 10) THEN (cast(TRUNC(curr_time - (7 * 10)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 11) THEN (cast(TRUNC(curr_time - (7 * 11)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 12) THEN (cast(TRUNC(curr_time - (7 * 12)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 13) THEN (cast(TRUNC(curr_time - (7 * 13)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 14) THEN (cast(TRUNC(curr_time - (7 * 14)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 15) THEN (cast(TRUNC(curr_time - (7 * 15)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 16) THEN (cast(TRUNC(curr_time - (7 * 16)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 17) THEN (cast(TRUNC(curr_time - (7 * 17)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 18) THEN (cast(TRUNC(curr_time - (7 * 18)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 19) THEN (cast(TRUNC(curr_time - (7 * 19)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 20) THEN (cast(TRUNC(curr_time - (7 * 20)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 21) THEN (cast(TRUNC(curr_time - (7 * 21)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 22) THEN (cast(TRUNC(curr_time - (7 * 22)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 23) THEN (cast(TRUNC(curr_time - (7 * 23)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 24) THEN (cast(TRUNC(curr_time - (7 * 24)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 25) THEN (cast(TRUNC(curr_time - (7 * 25)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 26) THEN (cast(TRUNC(curr_time - (7 * 26)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 27) THEN (cast(TRUNC(curr_time - (7 * 27)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 28) THEN (cast(TRUNC(curr_time - (7 * 28)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 29) THEN (cast(TRUNC(curr_time - (7 * 29)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 30) THEN (cast(TRUNC(curr_time - (7 * 30)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 31) THEN (cast(TRUNC(curr_time - (7 * 31)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 32) THEN (cast(TRUNC(curr_time - (7 * 32)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 33) THEN (cast(TRUNC(curr_time - (7 * 33)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 34) THEN (cast(TRUNC(curr_time - (7 * 34)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 35) THEN (cast(TRUNC(curr_time - (7 * 35)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 36) THEN (cast(TRUNC(curr_time - (7 * 36)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 37) THEN (cast(TRUNC(curr_time - (7 * 37)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 38) THEN (cast(TRUNC(curr_time - (7 * 38)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 39) THEN (cast(TRUNC(curr_time - (7 * 39)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 40) THEN (cast(TRUNC(curr_time - (7 * 40)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 41) THEN (cast(TRUNC(curr_time - (7 * 41)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 42) THEN (cast(TRUNC(curr_time - (7 * 42)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 43) THEN (cast(TRUNC(curr_time - (7 * 43)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 44) THEN (cast(TRUNC(curr_time - (7 * 44)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 45) THEN (cast(TRUNC(curr_time - (7 * 45)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 46) THEN (cast(TRUNC(curr_time - (7 * 46)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 47) THEN (cast(TRUNC(curr_time - (7 * 47)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 48) THEN (cast(TRUNC(curr_time - (7 * 48)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 49) THEN (cast(TRUNC(curr_time - (7 * 49)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 50) THEN (cast(TRUNC(curr_time - (7 * 50)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 51) THEN (cast(TRUNC(curr_time - (7 * 51)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 " +
			"WHEN oQuery.\"%GROUP_BY%\"  > curr_time - (7 * 52) THEN (cast(TRUNC(curr_time - (7 * 52)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 ").
		append("ELSE ").
		append("((cast(TRUNC(curr_time - (7*54)) as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) ").
		append("* 24 * 60 * 60 * 1000) END ").
		append("\"%GROUP_BY_CATEGORY%\", oQuery.* ").
		append("from (select systimestamp at time zone 'GMT' curr_time from dual) time1, ").
		append("(%ORIGINAL_QUERY%) oQuery ").
		append(") a where a.\"%GROUP_BY_CATEGORY%\" = ?").toString();
    
	/**
	 * Reads text_content for each patch uid in one bound GUID_ARRAY. Each element is a hex string
	 * passed through hextoraw, and a uid with no metadata row returns nothing.
	 */
	protected String GET_METADATA_INFO =
      	new StringBuilder().
		append("-- MOS:Patch\n").
		append("select r.text_content " +
			"from mgmt$aru_patch_recom_md r, TABLE(CAST( ? AS GUID_ARRAY)) p where r.patch_uid = hextoraw(p.column_value) ").toString();
      
  	/**
  	 * Calls a PL/SQL function whose result goes to the first '?', which must therefore be
  	 * registered as an output parameter. Named notation fixes which argument each later '?' feeds,
  	 * and the target and object guid arrays are passed whole.
  	 */
  	public static final String ADD_SUPPRESSION = 
  	new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin ? :=" + 
			" csp_health_check.add_suppressions(" + 
			"  p_username => ?," +
			"  p_type => ?," +
			"  p_targetGuidArray => ?," +		
			"  p_objectGuidArray => ?"+
			"); end;").toString();
  
  	/**
  	 * Procedure form with no return value, so unlike ADD_SUPPRESSION the first '?' is the username
  	 * input.
  	 */
  	public static final String REMOVE_SUPPRESSION = 
  	new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin csp_health_check.remove_suppressions(" +
			"  p_username => ?," + 
			"  p_type => ?," +
			"  p_targetGuidArray => ?," +
			"  p_objectGuidArray => ?"+
			"); end;").toString();   
	
  	/**
  	 * Returns at most one row when the bound user has a patch suppression that still applies. If
  	 * its patch is set, that patch must still be in the recommendation metadata; if its target is
  	 * set, it must be an active target inside the spliced target and support-list scope. The
  	 * context token is followed directly by "select", so its fragment must be one of the no-comma
  	 * forms.
  	 */
  	public static final String USER_HAS_SUPPRESSION = 
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
    	append("select 1 from csp_suppressions s where s.username = ? and s.type = 'patch' ").
    	append("and (s.object_guid is null or (s.object_guid is not null ").
    	append("and exists (select 1 from mgmt$aru_patch_recom_md r where hextoraw(r.patch_id) = s.object_guid))) ").
		append("and (s.target_guid is null or (s.target_guid is not null ").
		append("and exists (select 1 from  ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
	    append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append(" mgmt_targets t where t.is_active = 1 and t.target_guid = s.target_guid ").
		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("))) ").
		append("and rownum = 1").toString();
	
  	/**
  	 * Counts the user's patch suppressions that still apply, as USER_HAS_SUPPRESSION checks them,
  	 * and returns three elements: Target, Finding and Instance. Each SUM tests one column, so a
  	 * row with both guids null adds to both Target and Finding. With no rows each SUM is null and
  	 * nvl turns it into 0, so all three rows still come back. The context fragment must end in a
  	 * comma, since "counts as" follows it.
  	 */
  	public static final String SUPPRESSION_ROLLUP_COUNTS = 
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
    	append("counts as ").
    	append("( ").
    	append("select ").
    	append("SUM (case when (s.object_guid is null) then 1 else 0 end) target_cnt, ").
    	append("SUM (case when (s.target_guid is null) then 1 else 0 end) patch_cnt, ").
    	append("SUM (case when (s.object_guid is not null and s.target_guid is not null) then 1 else 0 end) instance_cnt  ").
		append("from csp_suppressions s where s.username = ? and s.type = 'patch' ").
		append("and (s.object_guid is null or exists ").
			append("(select 1 from mgmt$aru_patch_recom_md where hextoraw(patch_id) = s.object_guid)) ").
		append("and (s.target_guid is null or exists ").
			append("(select 1 from ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
			append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
			append("mgmt_targets t where t.is_active = 1 and t.target_guid = s.target_guid ").
			append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
			append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
			append(")) ").
		append(") ").
		append("select xmlelement(\"suppression\", ").
		append("xmlattributes('Target' as \"iname\", nvl(c.target_cnt, 0) as \"value\")) ").
		append("from counts c ").
		append("union all ").
		append("select xmlelement(\"suppression\", ").
		append("xmlattributes('Finding' as \"iname\", nvl(c.patch_cnt, 0) as \"value\")) ").
		append("from counts c ").
		append("union all ").
		append("select xmlelement(\"suppression\", ").
		append("xmlattributes('Instance' as \"iname\", nvl(c.instance_cnt, 0) as \"value\")) ").
		append("from counts c").toString();
  
	/**
	 * Lists target-wide suppressions with each target's recommendation count; the (+) join keeps
	 * suppressed targets that have none, reporting 0. The violations CTE counts over all active
	 * targets, while the main select applies the target and support-list scope. Binds in text
	 * order: context guid if any, username, support list.
	 */
	public static final String GET_SUPPRESSION_BY_TARGET = 
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
    	append("suppressions as ").
    	append("( ").
		append("select s.target_guid, s.object_guid, s.created ").
		append("from csp_suppressions s ").
		append("where s.username = ? ").
		append("and s.type = 'patch' ").
		append("and s.target_guid IS NOT NULL ").
		append("and s.object_guid IS NULL ").
		append("), ").
		append("violations as ").
		append("( ").
		append("select v.target_guid, count(v.patch_uid) as issue_count ").
		append("from mos$pa_final_recom v, ").
		append(" suppressions s, ").
    	append(" mgmt_targets t ").
    	append("where t.is_active = 1 ").
    	append("and v.target_guid = t.target_guid ").
		append("and v.target_guid = s.target_guid ").
		append("group by v.target_guid ").
		append(") ").
		append("select t.agent_target_name as \"target_name\", t.target_type as \"target_type\", nvl(types.type_display_name, t.target_type) as \"display_target_type\", ").
		append("t.target_guid as \"target_guid\", ").
		append("t.host_name as \"host_name\", ").
		append("t.oracle_home as \"oracle_home\", ").
		append("t.org_id \"org_id\", ").
		append("nvl(v.issue_count, 0) as \"issue_count\", ").
		append("s.created as \"date_suppressed\", ").
		append("(cast(s.created as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"date_suppressed_ms\" ").
		append("from suppressions s, violations v, mgmt_targets t, ").
		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("mgmt_target_types types ").
		append("where s.target_guid = v.target_guid(+) ").
		append("and t.target_guid = s.target_guid ").
		append("and t.is_active = 1 ").
		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("and types.target_type = t.target_type").toString();
    
    
  	/**
  	 * Lists patch-wide suppressions. issue_count is the number of distinct in-scope active targets
  	 * that still have a recommendation for that patch, and the (+) join gives 0 when none do.
  	 * Joining metadata on patch_id alone returns one row per metadata row with that id, and select
  	 * distinct folds the rows whose projected values are equal. Binds: context guid if any,
  	 * username, support list.
  	 */
  	public static final String GET_SUPPRESSION_BY_FINDING =
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
		append("suppressions as ").
		append("( ").
		append("select s.target_guid, s.object_guid, s.created ").
		append("from csp_suppressions s ").
		append("where s.username = ? ").
		append("and s.type = 'patch' ").
		append("and s.target_guid IS NULL ").
		append("and s.object_guid IS NOT NULL ").
		append("), ").
		append("violations as ").
		append("( ").
		append("select r.patch_id, count(distinct t.target_guid) as issue_count ").
		append("from mgmt$aru_patch_recom_md r, mos$pa_final_recom v, suppressions s, ").
		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("mgmt_targets t ").
		append("where t.is_active        = 1 ").
		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("and v.target_guid = t.target_guid ").
		append("and hextoraw(r.patch_id) = s.object_guid ").
		append("and r.patch_uid = v.patch_uid ").
		append("group by r.patch_id ").
		append(") ").
		append("select distinct r.patch_id as \"patch_id\", r.patch_name as \"patch_name\", r.abstract as \"abstract\", r.classification as \"classification\", ").
		append("nvl(v.issue_count, 0) as \"issue_count\", ").
		append("s.created as \"date_suppressed\", ").
		append("(cast(s.created as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"date_suppressed_ms\" ").
		append("from suppressions s, violations v, mgmt$aru_patch_recom_md r ").
		append("where s.object_guid = hextoraw(v.patch_id(+)) ").
		append("and hextoraw(r.patch_id) = s.object_guid ").toString();
    
  	/**
  	 * Lists suppressions with both guids set, one row per suppression whose target is active and
  	 * in scope. patch_info folds the metadata to one row per patch_id, name, abstract and
  	 * classification, so the join does not repeat suppressions.
  	 */
  	public static final String GET_SUPPRESSION_BY_INSTANCE = 
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
    	append("suppressions as ( ").
		append("select s.target_guid, s.object_guid, s.created ").
		append("from csp_suppressions s ").
		append("where s.username = ? ").
		append("and s.type = 'patch' ").
		append("and s.target_guid IS NOT NULL ").
		append("and s.object_guid IS NOT NULL ").
		append("), ").
		append("patch_info as ").
		append("( ").
		append("select distinct r.patch_id, r.patch_name, r.abstract, r.classification ").
		append("from suppressions s, mgmt$aru_patch_recom_md r ").
		append("where hextoraw(r.patch_id) = s.object_guid ").
		append(") ").
		append("select r.patch_id as \"patch_id\", r.patch_name as \"patch_name\", t.agent_target_name as \"target_name\", ").
		append("t.target_type as \"target_type\", nvl(types.type_display_name, t.target_type) as \"display_target_type\", ").
		append("t.target_guid as \"target_guid\", ").
		append("t.host_name as \"host_name\", ").
		append("t.oracle_home as \"oracle_home\", ").
		append("t.org_id \"org_id\", ").
		append("r.abstract as \"abstract\", ").
		append("r.classification as \"classification\", ").
		append("s.created as \"date_suppressed\", ").
		append("(cast(s.created as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"date_suppressed_ms\" ").
		append("from suppressions s, patch_info r, ").
		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("mgmt_targets t, mgmt_target_types types ").
		append("where t.target_guid = s.target_guid ").
		append("and t.is_active = 1 ").
		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("and types.target_type = t.target_type ").
		append("and hextoraw(r.patch_id) = s.object_guid ").toString();

  	/**
  	 * Lists the recommendations of one target, whose hex guid is bound after the context guid and
  	 * support list. It returns nothing if that target is inactive or outside the scope.
  	 */
  	public static final String GET_SUPPRESSION_DETAILS_FOR_TARGET = 
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
    	append("select r.patch_id as \"patch_id\", r.patch_name as \"patch_name\", r.abstract as \"abstract\", r.classification as \"classification\" ").
		append("from mos$pa_final_recom v, mgmt$aru_patch_recom_md r, ").
		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("mgmt_targets t ").
		append("where t.is_active = 1 ").
		append("and t.target_guid = hextoraw(?) ").
	    append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("and v.target_guid = t.target_guid ").
		append("and r.patch_uid = v.patch_uid").toString();
    
  	/**
  	 * Lists distinct in-scope active targets that have a recommendation for one patch; the patch
  	 * id is the last bind. hextoraw is applied to both sides, so the bound value must be the same
  	 * hex text that patch_id holds.
  	 */
  	public static final String GET_SUPPRESSION_DETAILS_FOR_FINDING = 
    	new StringBuilder().
    	append(" ").append(TARGET_CONTEXT_SQL_REPLACE_STR).append(" ").
		append("select distinct t.target_guid as \"target_guid\", t.agent_target_name as \"target_name\", ").
		append("t.target_type as \"target_type\", types.type_display_name as \"display_target_type\", ").
		append("t.oracle_home as \"oracle_home\", t.host_name as \"host_name\" ").
		append("from mos$pa_final_recom v, mgmt$aru_patch_recom_md r, ").
		append(" ").append(TABLE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(TABLE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("mgmt_targets t, ").
		append("mgmt_target_types types ").
		append("where t.is_active = 1 ").
		append(" ").append(WHERE_CLAUSE_FOR_TARGET_REPLACE_STR).append(" ").
		append(" ").append(WHERE_CLAUSE_FOR_CSI_SQL_REPLACE_STR).append(" ").
		append("and v.target_guid = t.target_guid ").
		append("and hextoraw(r.patch_id) = hextoraw(?) ").
		append("and v.patch_uid = r.patch_uid ").
		append("and types.target_type = t.target_type").toString();
    
	/**
	 * Maps each element of one bound MGMT_IP_TARGET_TYPES array to its display name. The inner
	 * join drops an element with no mgmt_target_types row, and a repeated element is returned
	 * twice.
	 */
	public static final String GET_TARGET_TYPE_DNAMES =
		new StringBuilder().
		append("select t.column_value, types.type_display_name ").
		append("from TABLE(CAST( ? AS MGMT_IP_TARGET_TYPES)) t, mgmt_target_types types ").
		append("where types.target_type = t.column_value").toString();
 
	/**
	 * Returns two strings: six months before the database sysdate, and sysdate itself, both in
	 * 'YYYY:MM:DD:HH24:MI:SS'. ADD_MONTHS gives the last day of the target month when the start is
	 * a month end or the same day does not exist there.
	 */
	public static final String GET_TREND_DATE_RANGE = 
		"select TO_CHAR(ADD_MONTHS(sysdate, -6), 'YYYY:MM:DD:HH24:MI:SS')" +
    	", TO_CHAR(sysdate, 'YYYY:MM:DD:HH24:MI:SS') from dual";
    
 	/**
 	 * Eleven markers: the first receives the function result and must be an output parameter, and
 	 * the other ten feed the named arguments in the order written, from p_plan_name to
 	 * p_plan_guid.
 	 */
 	public static final String CREATE_PLAN = 
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin ? := " +
			"em_pc_plan.create_plan(" +
			" p_plan_name => ?," +
			" p_plan_type => ?," +
			" p_user_id => ?," +
			" p_user_name => ?," +
			" p_list_flag => ?," +
			" p_patch_list => ?," +
			" p_target_list => ?," +
			" p_to_release_cid => ?," +
			" p_is_deployable => ?," +
			" p_plan_guid => ?" +
			"); end;").toString();

	/**
	 * Nine markers: the result first, then eight named arguments starting with the plan to copy
	 * and ending with p_new_plan_guid.
	 */
	public static final String CREATE_FROM_PLAN = 
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin ? := " +
			"em_pc_plan.create_from_plan(" +
			" p_existing_plan_guid => ?," +
			" p_plan_name => ?," +
			" p_plan_type => ?," +
			" p_user_id => ?," +
			" p_user_name => ?," +
			" p_patch_list => ?," +
			" p_is_deployable => ?," +
			" p_new_plan_guid => ?" +
			"); end;").toString();

	/**
	 * Fourteen markers: the result, then thirteen named arguments from p_plan_guid to
	 * p_is_deployable. Description and deployment each have a separate clear flag next to the
	 * value.
	 */
	public static final String EDIT_PLAN = 
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin ? := " +
			"em_pc_plan.edit_plan(" +
			" p_plan_guid => ?," +
			" p_user_id => ?," +
			" p_user_name => ?," +
			" p_plan_name => ?," +
			" p_description => ?," +
			" p_clear_description => ?," +
			" p_deployment => ?," +
			" p_clear_deployment => ?," +
			" p_list_flag => ?," +
			" p_patch_list => ?," +
			" p_target_list => ?," +
			" p_to_release_cid => ?," +
			" p_is_deployable => ?" + 
			"); end;").toString();

	/**
	 * Two markers: the function result, then the plan guid.
	 */
	public static final String REFRESH_RECOMMENDED_PATCHES =
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin ? := " +
			"em_pc_plan.refresh_recommended_patches(" +
			" p_plan_guid => ?" + 
			"); end;").toString();

	/**
	 * Two markers: the function result, then the guid of the plan to delete.
	 */
	public static final String DELETE_PLAN = 
		new StringBuilder().
		append("-- MOS:Patch\n").
		append("begin ? := " +
			"em_pc_plan.delete_plan(" +
			" p_plan_guid => ?" +
			"); end;").toString();

	/**
	 * Reads the plan's target release component id and deployable flag for a plan guid given as
	 * hex.
	 */
	protected static final String CHANGING_TO_RELEASE =
		"-- MOS:Patch\n" +
    	"select to_release_cid, is_deployable from em_pc_plans where plan_guid = hextoraw(?)";

	/**
	 * Translates a release component id into the ARU release id; an unknown component id returns
	 * no row.
	 */
	protected static final String GET_ARU_RELEASE_ID =
		"-- MOS:Patch\n" +
		"select r.release_id from mgmt_aru_cert_release r where r.release_comp_id = ?";

	/**
	 * Lists the plan's patches with added_from 2, which PLAN_PATCH_LIST labels SEARCH, that carry
	 * over to a new release. These are the patches not removed, plus those removed for a reason
	 * other than MANUALLY_REMOVED whose release equals the bound one, minus those manually removed
	 * for that release. MINUS also drops duplicate rows. Binds the plan guid as hex, then the new
	 * release id; rows are ordered by patch, platform and language.
	 */
	protected static final String CHANGING_TO_RELEASE_ONEOFFS =
		"-- MOS:Patch\n" +
    	"with params as " +
    	"( " +
    		"select hextoraw(?) as plan_guid, " +
    		"? as new_release_id " +
    		"from dual " +
    	"), " +
		"patches as ( " +
			"select " +
				"pp.patch_id, " +
				"pp.patch_name, " +
				"pp.platform_id, " +
				"pp.language_id, " +
				"pp.product_id, " +
				"pp.classification_id," +
				"pp.abstract, " +
				"pp.patch_type, " +
				"pp.added_from, " +
				"pp.target_guid " +
			"from params params, " +
				"em_pc_plans p, " +
				"em_pc_plan_patches pp " +
			"where p.plan_guid = params.plan_guid " +
			"and pp.plan_guid = p.plan_guid " +
			"and (pp.removed = 0 or " +
				"    (pp.removed = 1 and pp.removal_reason != 'MANUALLY_REMOVED' and pp.release_id = params.new_release_id)) " +
			"and pp.added_from = 2" +
			"minus " +
			"select " +
				"pp.patch_id, " +
				"pp.patch_name, " +
				"pp.platform_id, " +
				"pp.language_id, " +
				"pp.product_id, " +
				"pp.classification_id," +
				"pp.abstract, " +
				"pp.patch_type, " +
				"pp.added_from, " +
				"pp.target_guid " +
			"from params params, " +
				"em_pc_plans p, " +
				"em_pc_plan_patches pp " +
			"where p.plan_guid = params.plan_guid " +
			"and pp.plan_guid = p.plan_guid " +
			"and pp.removed = 1 " +
			"and pp.removal_reason = 'MANUALLY_REMOVED' " +
			"and pp.release_id = params.new_release_id " +
			"and pp.added_from = 2" +
		") " +
		"select distinct pp.patch_id, " + 
		"pp.patch_name, " +
		"pp.platform_id, " +
		"pp.language_id, " +
		"pp.product_id, " +
		"pp.classification_id," +
		"pp.abstract, " +
		"pp.patch_type, " +
		"pp.added_from, " +
		"pp.target_guid " +
		"from patches pp order by pp.patch_id, pp.platform_id, pp.language_id";

	/**
	 * Returns one XML forest describing a plan, plus four raw columns. params sets status to
	 * 'NOT_VALIDATED' when any conflict-free row is unvalidated and to null otherwise, which nvl
	 * reports as CONFLICT_FREE. target_guid is one arbitrary plan target, picked by rownum = 1.
	 * Outer joins to the release tables keep plans with no target release. Each *_ms value is days
	 * since the epoch times 86,400,000, so a date 1.5 days after the epoch gives 129,600,000. An
	 * unknown plan guid returns no row.
	 */
	protected String PLAN_DETAILS =
		"-- MOS:Patch\n" +
		"with params as " +
		"( " +
			"select p.plan_guid, " +
			"( " + "select 'NOT_VALIDATED' from em_pc_plan_conflict_free f where f.plan_guid = p.plan_guid and f.validation_status = 'NOT_VALIDATED'" +
			 	"and rownum = 1) as status, " +
			"( " +		
				"select tp.target_guid from em_pc_plan_targets tp where tp.plan_guid = p.plan_guid and rownum = 1) as target_guid" +
		 	" from em_pc_plans p where plan_guid = hextoraw(?) " +
		") " +
		"select xmlforest( " +
			"p.plan_guid as \"plan_id\", " +
			"p.plan_type as \"type\", " +
	    	"p.is_deployable as \"is_deployable\", " +
			"p.name as \"name\", " +
			"p.description as \"description\", " +
			"to_char(p.deployment, 'YYYY-MM-DD HH24:MI A.M.') as \"deployment_date\", " +
			"(cast(p.deployment as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"deployment_date_ms\", " +
			"p.plan_status as \"plan_status\", " +
			"nvl(t.status, 'CONFLICT_FREE') \"review_status\", " +
			"p.last_analyzed as \"conflict_check_date\", " +
			"(cast(p.last_analyzed as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"conflict_check_date_ms\", " + 
			"p.created as \"created_date\", " +
			"(cast(p.created as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"created_date_ms\", " +
			"nvl(p.created_by_name, 'NOT_AVAILABLE') as \"created_by\", " +
			"p.last_updated as \"last_updated_date\", " +
			"(cast(p.last_updated as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"last_updated_date_ms\", " +
			"p.last_updated_by_name as \"last_updated_by\", " +
			"nvl(a.release_name, '') as \"to_release\", " +
			"nvl(a.rel_long_name, '') as \"to_long_release\", " +
			"p.to_release_cid as \"to_release_cid\", " +
			"a.release_id as \"to_release_aru_id\" " +
		"), " +
	  	"p.created_by, " +
	  	"p.plan_status, " +
	  	"p.is_deployable, " +
	  	"t.target_guid " +
  		"from params t, em_pc_plans p, mgmt_aru_cert_release cr, mgmt$aru_releases a " +
  		"where p.plan_guid = t.plan_guid " +
  		"and p.to_release_cid = cr.release_comp_id(+) " +
  		"and cr.release_id = a.release_id(+)";

  	/**
  	 * Lists a plan's patches with lookup names. The plan guid is bound as hex and then the removed
  	 * flag to match, so the same text lists kept or removed patches. The CASE turns added_from
  	 * codes into labels, and codes not listed give UNKNOWN. Inner joins drop patches on inactive
  	 * targets or with no platform, release or language row.
  	 */
  	protected String PLAN_PATCH_LIST =
		"-- MOS:Patch\n" +
		"select " +
			"p.patch_id \"patch_id\", " +
			"p.patch_upi \"request_id\", " +
			"nvl(p.patch_name, p.patch_id) \"patch_name\", " +
			"t.target_guid \"target_id\", " +
			"t.agent_target_name \"target_name\", " +
			"t.target_type as \"target_type\", " +
			"nvl(types.type_display_name, t.target_type) \"display_target_type\", " +
			"p.abstract \"abstract\", " +
			"p.patch_type \"patch_type\", " +
			"a1.platform_name as \"platform\", " +
			"p.platform_id \"platform_id\", " +
			"a2.release_name \"release\", " +
			"a2.rel_long_name as \"long_release\", " +
			"p.release_id \"release_id\", " +
			"a4.nls_language as \"language\", " +
			"p.language_id \"language_id\", " +
			"(case when p.product_id is not null then (select product_name from mgmt$aru_products where product_id = p.product_id) else null end) as \"product\", " +
			"p.product_id \"product_id\", " +
			"p.classification_id \"classification_id\", " +
			"t.oracle_home \"oracle_home\", " +
			"t.host_name \"host_name\", " +
			"t.org_id \"org_id\", " +
			"case p.added_from " +
			"when 1 then 'RECOMMENDED' " +
			"when 2 then 'SEARCH' " +
			"when 6 then 'SWLIBRARY' " +
			"when 3 then 'MERGED_PATCH' " +
			"when 4 then 'BACKPORT_PATCH' " +
			"when 5 then 'REAPPLY_PATCH' " +
			"when 11 then 'FROM_TEMPLATE' " +
			"when 12 then 'PREREQ_PATCH' " +
			"else 'UNKNOWN' end as \"added_from\", " +
			"p.removal_reason \"removal_reason\", " +
			"p.removed_on \"removed_on\", " +
			"(cast(p.removed_on as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * " +
           	"24 * 60 * 60 * 1000 \"removed_on_ms\" " +
			"from em_pc_plan_patches p, mgmt_targets t, mgmt_target_types types, mgmt$aru_platforms a1, " +
			"mgmt$aru_releases a2, mgmt$aru_languages a4 " +
			"where p.plan_guid = hextoraw(?) " +
			"and p.removed = ? " +
			"and t.target_guid = p.target_guid " +
			"and t.is_active = 1 " +
			"and types.target_type = t.target_type " +
			"and p.platform_id = a1.platform_id " +
			"and p.release_id = a2.release_id " +
			"and p.language_id = a4.language_id " ;
  		
	  /**
	   * Template form with no target columns and no target join, so patches are listed without any
	   * target. added_from 10 reads FROM_PLAN and every other code UNKNOWN. Binds the plan guid as
	   * hex, then the removed flag.
	   */
	  protected String TEMPLATE_PATCH_LIST =
			"-- MOS:Patch\n" +
			"select " +
				"p.patch_id \"patch_id\", " +
				"p.patch_upi \"request_id\", " +
				"nvl(p.patch_name, p.patch_id) \"patch_name\", " +
				"p.abstract \"abstract\", " +
				"p.patch_type \"patch_type\", " +
				"a1.platform_name as \"platform\", " +
				"p.platform_id \"platform_id\", " +
				"a2.release_name \"release\", " +
				"a2.rel_long_name as \"long_release\", " +
				"p.release_id \"release_id\", " +
				"a4.nls_language as \"language\", " +
				"p.language_id \"language_id\", " +
				"(case when p.product_id is not null then (select product_name from mgmt$aru_products where product_id = p.product_id) else null end) as \"product\", " +
				"p.product_id \"product_id\", " +
				"p.classification_id \"classification_id\", " +
				"case p.added_from " +
				"when 10 then 'FROM_PLAN'  " +
				"else 'UNKNOWN' end as \"added_from\" " +
				"from em_pc_plan_patches p, mgmt$aru_platforms a1, " +
				"mgmt$aru_releases a2, mgmt$aru_languages a4 " +
				"where p.plan_guid = hextoraw(?) " +
				"and p.removed = ? " +
				"and p.platform_id = a1.platform_id " +
				"and p.release_id = a2.release_id " +
				"and p.language_id = a4.language_id " ;

	/**
	 * Returns the guids of the plan's targets that are still active, for one plan guid bound as
	 * hex.
	 */
	protected String PLAN_TARGET_LIST =
		"-- MOS:Patch\n" +
		"select " +
			"t.target_guid \"target_id\" " +
			"from em_pc_plan_targets pt, mgmt_targets t " +
			"where pt.plan_guid = hextoraw(?) " +
			"and t.target_guid = pt.target_guid " +
			"and t.is_active = 1";
	
	/**
	 * Lists INFO messages from the plan's analysis with the patches attached to each, one row per
	 * message and patch. distinct_messages removes duplicate messages first, so a repeated message
	 * does not repeat its patches. Every row reports language 0 and patch_type 'Patch', and the
	 * message's home must still have an active target.
	 */
	protected String PLAN_IGNORED_BY_ANALYSIS_LIST =
		"-- MOS:Patch\n" +
		"with distinct_messages as" +
		" (select distinct plan_guid, message_id, severity, text, host_name, oracle_home, org_id from em_pc_plan_messages" +
		" where plan_guid = hextoraw(?) and severity    = 'INFO') " +
		"select " +
			"m.message_id \"message_id\", " +
		    "m.severity \"severity\", " +
		    "m.text \"text\", " +
		    "p.patch_id \"patch_id\", " +
			"nvl(p.patch_name, p.patch_id) \"patch_name\", " +
      		"p.abstract \"abstract\", " +
		    "'Patch' \"patch_type\", " +
		    "a1.platform_name as \"platform\", " +
		    "p.platform_id \"platform_id\", " +
		    "a2.release_name \"release\", " +
		    "a2.rel_long_name as \"long_release\", " +
		    "p.release_id \"release_id\", " +
		    "a4.nls_language as \"language\", " +
		    "0 \"language_id\", " +
		    "m.oracle_home \"oracle_home\", " +
		    "m.host_name \"host_name\", " +
		    "m.org_id \"org_id\" " +
		    
				"from distinct_messages m, em_pc_plan_msg_patches p, mgmt$aru_platforms a1, " +
				"mgmt$aru_releases a2, mgmt$aru_languages a4 where p.plan_guid = m.plan_guid and " +
				"p.message_id = m.message_id and " +
				"p.host_name = m.host_name and " +
				"p.oracle_home = m.oracle_home and " +
				"p.org_id = m.org_id and " +
				"p.platform_id = a1.platform_id " +
				"and p.release_id = a2.release_id " +
				"and 0 = a4.language_id " + 
		    	"and exists (select 1 from mgmt_targets t " +
			    	"where t.is_active = 1 and m.host_name = t.host_name and m.oracle_home = t.oracle_home and m.org_id = t.org_id and rownum = 1) ";
			    
	
	/**
	 * Lists patches that analysis added to the plan, codes 3, 4, 5 and 12, labelled MERGED_PATCH,
	 * BACKPORT_PATCH, REAPPLY_PATCH and PREREQ_PATCH. Rows are per home, not per target:
	 * distinct_patches drops the target guid, so a patch on two targets of one home appears once.
	 */
	protected String PLAN_ADDED_BY_ANALYSIS_LIST = 
			"-- MOS:Patch\n" +
			"with params as ( " +
			"select hextoraw(?) as plan_guid from dual " +
			"), " +
			"distinct_patches as ( " +
			"select distinct pp.plan_guid, t.oracle_home, t.host_name, t.org_id, pp.patch_upi," +
				"pp.patch_id, pp.patch_name, pp.platform_id, pp.release_id, pp.language_id, " +
				"pp.patch_type, pp.abstract, pp.added_from " +
			"from params p, em_pc_plan_patches pp, mgmt_targets t " +
			"where pp.plan_guid = p.plan_guid " +
			"and pp.added_from in ( 3,4,5,12 ) " +
			"and t.target_guid = pp.target_guid " +
			"and t.is_active = 1 " +
			") " +
			"select " +
			"pp.patch_upi \"request_id\", " +
			"pp.patch_id \"patch_id\", " +
			"nvl(pp.patch_name, pp.patch_id) \"patch_name\", " +
			"pp.abstract \"abstract\", " +
			"pp.patch_type \"patch_type\", " +
			"a1.platform_name as \"platform\", " +
			"pp.platform_id \"platform_id\", " +
			"a2.release_name \"release\", " +
			"a2.rel_long_name as \"long_release\", " +
			"pp.release_id \"release_id\", " +
			"a4.nls_language as \"language\", " +
			"pp.language_id \"language_id\", " +
			"pp.oracle_home \"oracle_home\", " +
		    "pp.host_name \"host_name\", " +
			"pp.org_id \"org_id\", " +
			"case pp.added_from " +
			"when 3 then 'MERGED_PATCH' " +
			"when 4 then 'BACKPORT_PATCH' " +
			"when 5 then 'REAPPLY_PATCH' " +
			"when 12 then 'PREREQ_PATCH' " +
			"else 'UNKNOWN' end as \"added_from\" " +
			"from params p, distinct_patches pp, mgmt$aru_platforms a1, " +
			"mgmt$aru_releases a2, mgmt$aru_languages a4 " +
		    "where pp.plan_guid = p.plan_guid " +
			"and pp.platform_id = a1.platform_id " +
			"and pp.release_id = a2.release_id " +
		    "and pp.language_id = a4.language_id ";

	/**
	 * Joins conflict-free results back to the plan's patch rows to recover type, language and the
	 * added_from label, then appends plan software at SOFTWARE_SQL_REPLACE_STR. A plan patch
	 * matches when its platform equals the result's or is 2000, release and language are equal,
	 * and its target lies in the same home. A patch on several targets of one home therefore
	 * yields one row per target. The plan guid is bound once, as hex, and the software branch
	 * reads the same params CTE.
	 */
	protected String PLAN_CONFLICT_FREE_LIST =
		"-- MOS:Patch\n" +
		"with params as ( " +
			"select hextoraw(?) as plan_guid from dual " +
		"), " +
		"distinct_patches as ( " +
			"select " +
				"distinct f.plan_guid, f.oracle_home, f.host_name, f.org_id, f.patch_upi, f.patch_id, " +
				"f.patch_name, f.platform_id, f.release_id, f.language_id, f.abstract, f.validation_status, f.install_step " +
			"from params p, em_pc_plan_conflict_free f where f.plan_guid = p.plan_guid " +
		") " +
		"select " +
			"t.target_guid as \"target_id\", " +
		    "t.agent_target_name as \"target_name\", " +
		    "t.target_type as \"target_type\", " +
		    "nvl(types.type_display_name, t.target_type) \"display_target_type\", " +
		    "f.oracle_home as \"oracle_home\", " +
		    "f.host_name as \"host_name\", " +
		    "f.org_id \"org_id\", " +
		    "f.patch_upi as \"request_id\", " +
		    "f.patch_id as \"patch_id\", " +
		    "nvl(f.patch_name, f.patch_id) as \"patch_name\", " +
		    "p.platform_id as \"platform_id\", " +
		    "a1.platform_name as \"platform\", " +
		    "p.release_id as \"release_id\", " +
		    "a2.release_name as \"release\", " +
		    "a2.rel_long_name as \"long_release\", " +
		    "p.language_id as \"language_id\", " +
		    "a4.nls_language as \"language\", " +
		    "f.abstract as \"abstract\", " +
		    "p.patch_type as \"patch_type\", " +
		    "f.validation_status as \"validation_status\", " +
		    "case p.added_from " +
		    "when 1 then 'RECOMMENDED' " +
		    "when 2 then 'SEARCH' " +
		    "when 6 then 'SWLIBRARY' " +
		    "when 3 then 'MERGED_PATCH' " +
		    "when 4 then 'BACKPORT_PATCH' " +
		    "when 5 then 'REAPPLY_PATCH' " +
		    "when 12 then 'PREREQ_PATCH' " +
		    "else 'UNKNOWN' end as \"added_from\", " +
		    "f.install_step as \"step\" " +
		    "from distinct_patches f, em_pc_plan_patches p, mgmt_targets t, mgmt_target_types types, " +
		    "mgmt$aru_platforms a1, mgmt$aru_releases a2,mgmt$aru_languages a4 " +
		    "where p.plan_guid = f.plan_guid " +
		    "and p.patch_id = f.patch_id " +
		    "and (p.platform_id = f.platform_id or p.platform_id = 2000) " +
		    "and p.release_id = f.release_id " +
			"and p.language_id = f.language_id " +
		    "and t.target_guid = p.target_guid " +
		    "and t.oracle_home = f.oracle_home " +
		    "and t.host_name = f.host_name "+
		    "and t.org_id = f.org_id "+
		    "and types.target_type = t.target_type " +
		    "and p.platform_id = a1.platform_id " +
		    "and p.release_id = a2.release_id " +
		    "and p.language_id = a4.language_id " +
		    " " + SOFTWARE_SQL_REPLACE_STR + " ";

  	/**
  	 * Builds one XML row per home, through xmlagg grouped by home. Each row holds conflict sets,
  	 * backport requests and non-INFO messages, each with nested patch lists, for homes supplied by
  	 * PLAN_HOMES_SQL_REPLACE_STR. The final EXISTS leaves out homes with neither an issue nor a
  	 * non-INFO message. Issue patches come from distinct_conflicting_patches, which folds
  	 * identical rows, including those repeated because every home of the plan joins every plan
  	 * issue.
  	 */
  	protected String PLAN_ISSUES_LIST =
		"-- MOS:Patch\n" +
		"with params as ( " +
			"select hextoraw(?) as plan_guid from dual " +
		"), " +
		"plan_homes as ( " +
			PLAN_HOMES_SQL_REPLACE_STR +
		" ), " +
		"distinct_conflicting_patches as ( " +
			"select distinct cp.issue_guid, cp.patch_id, cp.patch_name, cp.platform_id, cp.release_id, cp.abstract " +
			"from plan_homes h, em_pc_plan_issues s, em_pc_issue_patches cp " +
			"where s.plan_guid = h.plan_guid " +
			"and cp.issue_guid = s.issue_guid " +
		") " +
		"select " +
			"xmlagg(" +
				"xmlelement(\"homeGroup\", " +
		         	"xmlattributes(h.oracle_home as \"oracle_home\", h.host_name as \"host_name\", h.org_id as \"org_id\"), " +
		         "(select xmlagg(" +
		         	"xmlelement(\"conflictSetList\", " +
		         		"(select xmlagg(" +
		         			"xmlelement(\"conflictSet\", " +
		         				"xmlattributes(s.issue_guid as \"issue_guid\", " +
		         				"c.request_status as \"request_status\", " +
		         				"c.requested_on as \"requested_date\", " +
		         				"(cast(c.requested_on as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"requested_date_ms\"), " +
		         				"(select xmlagg(" +
		         					"xmlelement(\"patchList\", " +
		         						"(select xmlagg(" +
		         							"xmlelement(\"patch\", " +
		         								"xmlforest(cp.patch_id as \"patch_id\", " +
		         								"nvl(cp.patch_name, cp.patch_id) as \"patch_name\", " +
		         								"cp.abstract as \"abstract\"," +
		         								"cp.platform_id as \"platform_id\", " +
		         								"a1.platform_name as \"platform\", " +
		         								"cp.release_id as \"release_id\"," +
		         								"a2.release_name \"release\", " +
		         								"a2.rel_long_name as \"long_release\", " +
		         								"'UNKNOWN' as \"from\"" +
		         						"))) from distinct_conflicting_patches cp, mgmt$aru_platforms a1, mgmt$aru_releases a2 where " +
		         						"cp.issue_guid = s.issue_guid " +
		         						"and cp.platform_id = a1.platform_id " +
		         						"and cp.release_id = a2.release_id " +
		         				"))) from dual), " +
		         				"(select xmlagg(" +
		         					"xmlelement(\"resolutionPatchList\", " +
		         						"(select xmlagg(" +
		         							"xmlelement(\"patch\", " +
		         								"xmlforest(nvl(mr.request_id, mr.backport_request_id) as \"request_id\", " +
		         								"mr.patch_upi as \"patch_upi\", " +
		         								"mr.patch_id as \"patch_id\", " +
		         								"nvl(mr.patch_name, mr.patch_id) as \"patch_name\", " +
		         								"mr.abstract as \"abstract\", " +
		         								"mr.platform_id as \"platform_id\", " +
		         								"a1.platform_name as \"platform\", " +
		         								"mr.release_id as \"release_id\", " +
		         								"a2.release_name as \"release\", " +
		         								"a2.rel_long_name as \"long_release\", " +
		         								"mr.requested_on as \"requested_date\", " +
		         								"(cast(mr.requested_on as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"requested_date_ms\", " +
		         								"mr.request_status as \"request_status\" " +
		         						"))) from em_pc_resolution_patches mr, mgmt$aru_platforms a1, mgmt$aru_releases a2 " +
		         						"where mr.issue_guid = s.issue_guid " +
		         						"and mr.platform_id = a1.platform_id " +
		         						" and mr.release_id = a2.release_id " +
		         				"))) from dual ), " +
		         				"(select xmlagg(" +
		         					"xmlelement(\"resolutionMessageList\", " +
		         						"(select xmlagg(" +
		         							"xmlelement(\"message\", " +
		         								"xmlattributes(m.message_id as \"message_id\", " +
		         								"m.severity as \"severity\", " +
		         								"m.text as \"text\"))) " +
		         						"from em_pc_resolution_messages m where m.issue_guid = s.issue_guid " +
		         				"))) from dual " +
		         		")))  from em_pc_plan_issues s, em_pc_issues c " +
		         		"where s.plan_guid = h.plan_guid " +
		         		"and s.oracle_home = h.oracle_home " +
		         		"and s.host_name = h.host_name " +
		         		"and s.org_id = h.org_id " +
		         		"and c.issue_guid = s.issue_guid " +
		         		" and c.issue_type = 'CONFLICT_SET' " +
		         "))) from dual ), " +
         		"(select xmlagg(" +
         			"xmlelement(\"backportRequestList\", " +
         				"(select xmlagg(" +
                    		"xmlelement(\"backportRequest\", " +
                        		"xmlattributes(s.issue_guid as \"issue_guid\", " + 
                        		"c.request_status as \"request_status\", " + 
                        		"c.requested_on as \"requested_date\", " +
                        		"(cast(c.requested_on as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"requested_date_ms\"), " +       
                        		"(select xmlagg(" +   
                            		"xmlelement(\"patchList\", " +
                                		"(select xmlagg(" + 
                                    		"xmlelement(\"patch\", " +
				    							"xmlforest(cp.patch_id as \"patch_id\", " +
				    							"nvl(cp.patch_name, cp.patch_id) as \"patch_name\", " +
				    							"cp.abstract as \"abstract\"," +
				    							"cp.platform_id as \"platform_id\", " +
				    							"a1.platform_name as \"platform\", " +
				    							"cp.release_id as \"release_id\"," +
				    							"a2.release_name as \"release\", " +
				    							"a2.rel_long_name as \"long_release\" " +
										"))) from distinct_conflicting_patches cp, mgmt$aru_platforms a1, mgmt$aru_releases a2 where " +
										"cp.issue_guid = s.issue_guid " +
										"and cp.platform_id = a1.platform_id " +
										"and cp.release_id = a2.release_id " +
								"))) from dual), " +
		         				"(select xmlagg(" +
		         					"xmlelement(\"resolutionPatchList\", " +
		         						"(select xmlagg(" +
		         							"xmlelement(\"patch\", " +
		         								"xmlforest(nvl(mr.request_id, mr.backport_request_id) as \"request_id\", " +
		         								"mr.patch_upi as \"patch_upi\", " +
		         								"mr.patch_id as \"patch_id\", " +
		         								"nvl(mr.patch_name, mr.patch_id) as \"patch_name\", " +
		         								"mr.abstract as \"abstract\", " +
		         								"mr.platform_id as \"platform_id\", " +
		         								"a1.platform_name as \"platform\", " +
		         								"mr.release_id as \"release_id\", " +
		         								"a2.release_name as \"release\", " +
		         								"a2.rel_long_name as \"long_release\", " +
		         								"mr.requested_on as \"requested_date\", " +
		         								"(cast(mr.requested_on as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"requested_date_ms\", " +
		         								"mr.request_status as \"request_status\" " +
		         						"))) from em_pc_resolution_patches mr, mgmt$aru_platforms a1, mgmt$aru_releases a2 " +
		         						"where mr.issue_guid = s.issue_guid " +
		         						"and mr.platform_id = a1.platform_id " +
		         						" and mr.release_id = a2.release_id " +
		         				"))) from dual ), " +
		         				"(select xmlagg(" +
		         					"xmlelement(\"resolutionMessageList\", " +
		         						"(select xmlagg(" +
		         							"xmlelement(\"message\", " +
		         								"xmlattributes(m.message_id as \"message_id\", " +
		         								"m.severity as \"severity\", " +
		         								"m.text as \"text\"))) " +
		         						"from em_pc_resolution_messages m where m.issue_guid = s.issue_guid " +
		         				"))) from dual " +
		             	")))  from em_pc_plan_issues s, em_pc_issues c " +
		             	"where s.plan_guid = h.plan_guid " +
		             	"and s.oracle_home = h.oracle_home " +
		             	"and s.host_name = h.host_name " +
		             	"and s.org_id = h.org_id " +
						"and c.issue_guid = s.issue_guid " + 
		                " and c.issue_type = 'BACKPORT_REQUEST' " +
		         "))) from dual ), " +
		 "(select xmlagg(" +
		 	"xmlelement(\"messageList\", " +
		 		"(select xmlagg(" +
		         	"xmlelement(\"message\", " +
		         		"xmlattributes(m.message_id as \"message_id\", " +
		    			"m.severity as \"severity\", " +
		    			"m.text as \"text\"), " +
		    			"(select xmlagg(" +
		    				"xmlelement(\"patchList\", " +
		    					"(select xmlagg(" +
		    						"xmlelement(\"patch\", " +
		    							"xmlforest(mp.patch_id as \"patch_id\", " +
		    							"mp.patch_id as \"patch_name\", " +
		    							"mp.abstract as \"abstract\", " +
		    							"mp.platform_id as \"platform_id\", " +
		    							"a1.platform_name as \"platform\", " +
		    							"mp.release_id as \"release_id\", " +
		    							"a2.release_name \"release\", " +
		    							"a2.rel_long_name as \"long_release\" " +
		    					"))) from em_pc_plan_msg_patches mp, mgmt$aru_platforms a1, mgmt$aru_releases a2 " +
		    					"where mp.plan_guid = m.plan_guid " +
		    					"and mp.oracle_home = m.oracle_home " +
		    					"and mp.host_name = m.host_name " +
		    					"and mp.org_id = m.org_id " +
		    					"and mp.message_id = m.message_id " +
		    					"and a1.platform_id = mp.platform_id " +
		    					"and a2.release_id = mp.release_id " +
		    			"))) from dual " +
		    		"))) from em_pc_plan_messages m " +
		    		"where m.plan_guid = h.plan_guid " +
		    		"and m.oracle_home = h.oracle_home " +
		    		"and m.host_name = h.host_name " +
		    		"and m.org_id = h.org_id " +
		    		"and m.severity != 'INFO' " +
		 "))) from dual " +
		 "))) from plan_homes h " +
		  	"where exists " +
		  	"(select 1 from em_pc_plan_issues i " +
				"where i.plan_guid = h.plan_guid and i.oracle_home = h.oracle_home " +
				"and i.host_name = h.host_name and i.org_id = h.org_id " +
				"union all " +
				"select 1 from em_pc_plan_messages m " +
				"where m.plan_guid = h.plan_guid and m.oracle_home = h.oracle_home " +
				"and m.host_name = h.host_name " +
				"and m.org_id = h.org_id " +
				"  and m.severity != 'INFO') " +
				"group by h.oracle_home, h.host_name, h.org_id";
 
  	/**
  	 * Unions the targets named directly by the plan with the targets of its patches. UNION removes
  	 * a target found in both, and only active targets are returned.
  	 */
  	protected String PLAN_ALL_TARGETS =
		"-- MOS:Patch\n" +
		"with params as ( " +
			"select hextoraw(?) as plan_guid from dual" +
			"), " +
			"plan_targets as " +
			"( " +
    				"select pt.target_guid from params p, em_pc_plan_targets pt " +
    				"where pt.plan_guid = p.plan_guid " +
    				"union " +
    				"select pp.target_guid from params p, em_pc_plan_patches pp " +
    				"where pp.plan_guid = p.plan_guid " +
			")" +
		"select t.target_guid from plan_targets pt, mgmt_targets t " +
						"where t.target_guid = pt.target_guid and t.is_active = 1";
	
  	/**
  	 * Returns a row only when the plan's recommended patches (added_from 1, not removed, on active
  	 * targets) differ from current recommendations for its target release on each target's host
  	 * platform or 2000. The first branch finds a plan patch no longer recommended, the second a
  	 * recommendation missing from the plan. Oracle numbers rows only after the other predicates
  	 * pass, so each rownum = 1 branch returns its first mismatch, and any row means the two sets
  	 * differ.
  	 */
  	protected String GET_REFRESH_RECOMMENDATIONS_NEEDED =
    	"-- MOS:Patch\n" +
    	"with plan as ( " +
  		"select plan_guid, to_release_cid from em_pc_plans where plan_guid = hextoraw(?) " +
      		"), " +
      		"plan_targets as " +
      		"( " +
      			"select distinct t.target_guid, t.target_type, o.platform_id " +
                "from plan p, em_pc_plan_targets tp, " +
      		        "mgmt_targets t, " +
      		        "mgmt_targets th, " +
      		        "mgmt_ecm_os o, " +
      		        "mgmt_ecm_current_data_version dvo, " +
      		        "mgmt_ecm_gen_snapshot so " +
      		    "where tp.plan_guid = p.plan_guid " +
      		    "and t.target_guid = tp.target_guid " +
                "and t.is_active = 1 " +
                "and th.host_name = t.host_name " +
                "and th.org_id = t.org_id " +
      		    "and so.target_guid = th.target_guid " +
      		    "and dvo.ecm_snapshot_id = so.snapshot_guid " +
      		    "and dvo.table_name = 'MGMT_ECM_OS' " +
      		    "and o.ecm_snapshot_id = so.snapshot_guid " +
      		    " and o.ecm_data_version = dvo.ecm_data_version " +
      		"), " +
      		"plan_patches as " +
      		"( " +
      			"select pp.target_guid, pp.patch_id, a1.release_name, pp.platform_id, pp.language_id from plan p, " +
      		        "em_pc_plan_patches pp, " +
      		        "mgmt_targets t, " +
      		        "mgmt$aru_releases a1 " +
      		    "where pp.plan_guid = p.plan_guid " +
                "and t.target_guid = pp.target_guid " +
                "and t.is_active = 1 " +
      		    "and pp.added_from = 1 " +
      		    "and pp.removed = 0 " +
      		    "and a1.release_id = pp.release_id " +
      		"), " +
      		"recom_patches as " +
      		"( " +
      			"select t.target_guid, r.patch_id, r.release_name, r.platform_id, r.language_id from plan p, " +
      		        "plan_targets t, " +
      		        "mgmt$aru_patch_recom r " +
      		    "where r.release_cid = p.to_release_cid " +
      		    "and (r.platform_id = t.platform_id or r.platform_id = 2000) " +
      		") " +
  		  "select /*+ FIRST_ROWS */ " +
  			"p.target_guid, p.patch_id, p.platform_id, p.release_name, p.language_id from " + 
  			"plan_patches p where rownum = 1 " +
  			"and not exists " +
  			"(" +
  					"select 1 from recom_patches r where r.target_guid = p.target_guid and " +
  					"r.patch_id = p.patch_id and " +
  					"(r.platform_id = p.platform_id or r.platform_id = 2000) " +
  					"and r.release_name = p.release_name " + 
  					"and r.language_id = p.language_id" +
  			") " +
  			"union all " +
  			"select /*+ FIRST_ROWS */ " +
  			"r.target_guid, r.patch_id, r.platform_id, r.release_name, r.language_id from " +
  			"recom_patches r " +
  			"where rownum = 1 " +
  			"and not exists " +
  			"(" + 
  					"select 1 from plan_patches p where r.target_guid = p.target_guid " +
	    			"and r.patch_id = p.patch_id " +
	    			"and (r.platform_id = p.platform_id or r.platform_id = 2000) " +
	    			"and r.release_name = p.release_name " +
	    			"and r.language_id = p.language_id" +
  			")";
	
    
	/**
	 * Returns, in this column order, the current database time as text and in epoch milliseconds,
	 * then the plan's name, type and description, then its last analysis time as text and in
	 * milliseconds. It uses sysdate with no GMT conversion, unlike the date buckets.
	 */
	protected String GET_EXPORT_PLAN_INFO =
		"-- MOS:Patch\n" + 
	    "select to_char(sysdate, 'YYYY-MM-DD HH24:MI:SS'), (sysdate - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000, " +
	    "p.name, p.plan_type, p.description, to_char(p.last_analyzed, 'YYYY-MM-DD HH24:MI:SS'), (cast(p.last_analyzed as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 from em_pc_plans p " +
	    "where p.plan_guid = hextoraw(?)";

	/**
	 * Lists one home's conflict-free patches, binding the plan guid as hex, then home, host and
	 * org. Rows are ordered by install_step, and Oracle sorts null steps last in ascending order.
	 */
	protected String GET_EXPORT_PLAN_CONFLICT_FREE_LIST =
	   "-- MOS:Patch\n" +
	   "select p.patch_id, nvl(p.patch_name, p.patch_id), p.abstract, p.validation_status, p.platform_id, ap.platform_name, p.release_id, " +
	    "ar.release_name, p.language_id, al.nls_language, p.install_step from em_pc_plan_conflict_free p, mgmt$aru_platforms ap, mgmt$aru_releases ar, " +
	    "mgmt$aru_languages al where p.plan_guid = hextoraw(?) " +
	    "and p.oracle_home = ? " +
	    "and p.host_name = ? " +
	    "and p.org_id = ? " +
	    "and ap.platform_id = p.platform_id " +
	    "and ar.release_id = p.release_id " +
		"and al.language_id = p.language_id " +
		"order by install_step";


	/**
	 * Lists the types of the plans the user can see as one planTypes element. The token follows
	 * the tag line directly, so it must be replaced by USER_SQL, which starts with WITH and ends
	 * in a comma. The username is the only bind. The branches match the first three of
	 * DISTINCT_PLANS_SQL, without the template branch.
	 */
	protected String GET_PLAN_TYPES =
		"-- MOS:Patch\n" +
	    USER_SQL_REPLACE_STR + " " + 
		"distinct_plan_types as ( " +
	      "select distinct p.plan_type " +
	      "from params u, em_pc_plans p " +
	      "where p.created_by = u.username " +
	      "union " +
	      "select distinct p.plan_type " +
	      "from em_pc_plans p, em_pc_plan_patches pp " +
	      "where pp.plan_guid = p.plan_guid " +
	      "and exists (select 1 from mgmt_targets t where t.is_active = 1 and t.target_guid = pp.target_guid and rownum = 1) " +
	      "union " +
	      "select distinct p.plan_type " +
	      "from em_pc_plans p, em_pc_plan_targets tp " +
	      "where tp.plan_guid = p.plan_guid " +
	      "and exists (select 1 from mgmt_targets t where t.is_active = 1 and t.target_guid = tp.target_guid and rownum = 1) " +
	      ") " +
	      "select xmlelement(\"planTypes\", xmlagg(xmlelement(\"type\", t.plan_type))) " +
	      "from distinct_plan_types t";

	/**
	 * Splices context, username, distinct_plans and favorites CTEs ahead of the plan select. One
	 * valid chain is GUID_LIST_TAB_SQL or TARGET_GUID_TAB_SQL, then USER_NO_WITH_SQL,
	 * DISTINCT_PLANS_SQL and FAVORITE_SQL; with NO_TARGET_TAB_SQL at the front the same chain
	 * still yields one WITH. Binds in text order: context guid if any, username, favorites array,
	 * then the plan name, plan type and owner filters. *_ms columns use the days-times-86,400,000
	 * conversion.
	 */
	protected String GET_PLAN_LIST_FOR_REGION =
		TARGET_CONTEXT_SQL_REPLACE_STR + " " +
		USER_SQL_REPLACE_STR + " " + 
		DISTINCT_PLANS_REPLACE_STR + " " +
		FAVORITE_CONTEXT_SQL_REPLACE_STR + " " +
	      "select p.plan_guid as \"id\",  " +
	      "p.name as \"name\", " +
	      "p.plan_type as \"type\", " +
	      "p.is_deployable as \"is_deployable\", " +
	      "to_char(p.deployment, 'YYYY-MM-DD HH24:MI A.M.') as \"deployment_date\", " +
	      "(cast(p.deployment as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as  \"deployment_date_ms\", " +
	      "p.plan_status as \"plan_status\", " +
	      "p.last_analyzed as \"conflict_check_date\", " +
	      "(cast(p.last_analyzed as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"conflict_check_date_ms\", " +
	      "p.created as \"created_date\", " +
	      "(cast(p.created as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"created_date_ms\", " +
	      "nvl(p.created_by_name, 'NOT_AVAILABLE') as \"created_by\", " +
	      "p.last_updated as \"last_updated_date\", " +
	      "(cast(p.last_updated as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"last_updated_date_ms\", " +
	      "p.last_updated_by_name as \"last_updated_by\" " +
	      "from distinct_plans dp, " +
	      FROM_CLAUSE_FOR_FAVORITE_REPLACE_STR + " " +
	      "em_pc_plans p " +
	      "where p.plan_guid = dp.plan_guid " +
	      PLAN_NAME_FILTER_SQL_REPLACE_STR + " " + 
	      PLAN_TYPE_FILTER_SQL_REPLACE_STR + " " +
	      PLAN_OWNER_FILTER_SQL_REPLACE_STR + " " +
	      WHERE_CLAUSE_FOR_FAVORITE_REPLACE_STR +
	      " ";

	/**
	 * Lists PATCH plans that already hold one patch for one active target; the target guid is
	 * bound as hex, then the patch id. The EXISTS stops at the first matching patch row, so each
	 * plan appears once.
	 */
	protected String GET_PLAN_LIST_FOR_PATCH_RECOMMENDATION =
		"-- MOS:Patch\n" +
		"select p.plan_guid as \"id\",  " + 
		"p.name as \"name\", " +
		"p.plan_type as \"type\", " +
		"to_char(deployment, 'YYYY-MM-DD HH24:MI A.M.') as \"deployment_date\", " +
		"(cast(p.deployment as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as  \"deployment_date_ms\", " +
		"p.plan_status as \"plan_status\", " +
		"p.created_by as \"created_by\" " +
      	"from em_pc_plans p " +
      	"where p.plan_type = 'PATCH' " +
      	"and exists " +
      	"(select 1 from em_pc_plan_patches c, mgmt_targets t " +
      	"where t.target_guid = hextoraw(?) " +
      	"and t.is_active = 1 " +
      	"and t.target_guid = c.target_guid " +
      	"and c.plan_guid = p.plan_guid " +
      	"and c.patch_id = ? " +
      	"and rownum = 1)";
  

	/**
	 * Reads the type, status and deployable flag of one plan whose guid is bound as hex.
	 */
	public static final String GET_PLAN_INFO =
    	"-- MOS:Patch\n" + 
	    "select plan_type, plan_status, is_deployable from em_pc_plans where plan_guid = hextoraw(?)";

	/**
	 * Matches the exact, case-sensitive name without the creator, while the uniqueness checks
	 * below compare names case-insensitively per creator. Plans of two creators can therefore
	 * share a name and return two rows.
	 */
	public static final String GET_PLAN_GUID =
    	"-- MOS:Patch\n" + 
	    "select plan_guid from em_pc_plans where name = ?";

	/**
	 * Returns the version of the target release for UPGRADE plans; other plan types return no row.
	 */
	protected String GET_UPGRADE_PLAN_TO_RELEASE =
		"-- MOS:Patch\n" +
	    "select r.version " +
		" from em_pc_plans p, mgmt_aru_cert_release r" +
		" where p.plan_guid = hextoraw(?) " +
	  	"and p.plan_type = 'UPGRADE' " +
	  	"and r.release_comp_id = p.to_release_cid";

	/**
	 * Estimates conflict-check time as home count times the second bind, plus the third, after the
	 * plan guid. With 3 homes from PLAN_HOMES_SQL_REPLACE_STR, binding 60 and 30 gives 210.
	 * count(*) over no homes is 0, so a plan with no homes yields just the third bind.
	 */
	public static final String ANALYSIS_SETUP =
		"-- MOS:Patch\n" + 
		"with params as " +
			"( " +
				"select hextoraw(?) as plan_guid from dual " +
			"), " +
		"home_count as " +
			"( " +
				"select count(*) as cnt from ( " + PLAN_HOMES_SQL_REPLACE_STR + " ) " +
			") " +
		 "select xmlelement(\"conflict_check\",  " +
            	"xmlattributes " +
                	"(((h.cnt * ?) + ?) as \"estimated_time\")) " +
                "from home_count h";

	/**
	 * review_status always has one row because the count is a scalar subquery. The count is 1 when any
	 * NOT_VALIDATED row exists, which maps to NOT_VALIDATED, and 0 otherwise, which maps to
	 * CONFLICT_FREE.
	 */
	public static final String CONFLICT_CHECK_STATUS =
		"-- MOS:Patch\n" + 
	    	"with params as ( " +
	    		"select hextoraw(?) as plan_guid from dual" +
	    	"), " +
	    	"review_status as ( " +
	    		"select p.plan_guid, (select count(*) from em_pc_plan_conflict_free f where f.plan_guid = p.plan_guid and f.validation_status = 'NOT_VALIDATED' and rownum = 1) as status from params p " +
	    	") " +
	    	"select xmlelement(\"conflictCheckStatus\", " +
	    	    "xmlforest( " +
	    	        "p.plan_guid as \"plan_id\", " +
	    	        "p.plan_status as \"plan_status\", " +
	    	        "(case when r.status = 0 then 'CONFLICT_FREE' else 'NOT_VALIDATED' end) \"review_status\", " +
	    	        "p.last_analyzed as \"conflict_check_date\", " +
	    	        "(cast(p.last_analyzed as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 as \"conflict_check_date_ms\" " +
	    	    ")) from params t, review_status r, em_pc_plans p " +
	    	    "where p.plan_guid = t.plan_guid " +
	    	    "and r.plan_guid = t.plan_guid";

	/**
	 * Marks the plan INPROGRESS and stamps last_analyzed with SYSDATE. ANALYSIS_COMPLETE compares
	 * against this stamp, so this update has to run first.
	 */
	public static final String ANALYSIS_START =
        "-- MOS:Patch\n" + 
		"update em_pc_plans " +
		"set plan_status = 'INPROGRESS', " +
		"last_analyzed = SYSDATE " +
		"where plan_guid = hextoraw(?)";

	/**
	 * Sets the bound status unless the plan was updated after analysis started, in which case
	 * NEEDSVALIDATION is set instead. Binds the status, then the plan guid as hex. If either date
	 * is null the comparison is not true, and the bound status is used.
	 */
	public static final String ANALYSIS_COMPLETE=
    	"-- MOS:Patch\n" + 
		"update em_pc_plans " +
		"set plan_status = " +
		"(case when last_updated > last_analyzed " +
			"then 'NEEDSVALIDATION' " +
			"else ? " +			
			"end) " +
		"where plan_guid = hextoraw(?)";

	public static final String UPDATE_PLAN_STATUS =
    		"-- MOS:Patch\n" + 
		"update em_pc_plans " +
		"set plan_status = ? " +
		"where plan_guid = hextoraw(?)";

	/**
	 * Lists the distinct homes of the plan's non-removed patches. oui_installed is 0 when the
	 * target type has non_oui_patching set to '1', and 1 otherwise. new_collector is 1 only for
	 * OUI homes whose current oracle_home_config snapshot has patch-component data, found through
	 * get_home_guid. Binds the plan guid once.
	 */
	protected String GET_PLAN_HOMES_FOR_CC =
		"-- MOS:Patch\n" + 
		"with plan_homes as " +
		"( " +
    		"select distinct t.oracle_home, t.host_name, t.org_id, " +
			"(case when exists (select 1 from mgmt_type_properties tp " + 
	    	"where tp.target_type = t.target_type and tp.property_name = 'non_oui_patching' and tp.property_value = '1' and rownum = 1) " +
	    	"then 0 else 1 end) as oui_installed " +
    		"from em_pc_plan_patches pp, mgmt_targets t " +
    		"where pp.plan_guid = hextoraw(?) " +
			"and pp.removed = 0 " +
    		"and t.target_guid = pp.target_guid " +
		") " +
		"select p.oracle_home, p.host_name, p.org_id, " +
		"(case when (p.oui_installed = 1 and exists (select 1 from mgmt_ecm_current_data_version dvc, " +
	    "mgmt_ecm_gen_snapshot sc where sc.target_guid = hextoraw(get_home_guid(p.oracle_home, p.host_name, p.org_id)) and sc.snapshot_type = 'oracle_home_config' " +
	    "and dvc.ecm_snapshot_id = sc.snapshot_guid  " + 
		"and dvc.table_name = 'MGMT_LL_INV_PATCH_COMP' " + 
		"and rownum = 1)) then 1 else 0 end) as new_collector, " +
		"p.oui_installed " +
		"from plan_homes p";

	/**
	 * Takes homes from the plan's targets rather than its patches, with no is_active filter.
	 * new_collector is a count stopped by rownum = 1, so it is 0 or 1.
	 */
	protected String GET_PLAN_HOMES_FOR_UPGRADE =
		"-- MOS:Patch\n" + 
	    "with plan_homes as ( " +
	  	"select distinct t.oracle_home, t.host_name, t.org_id " +
	  	"from em_pc_plan_targets tp, mgmt_targets t " +
	  	"where tp.plan_guid = hextoraw(?) " +
	  	"and t.target_guid = tp.target_guid ) " +
	  	"select p.oracle_home, p.host_name, p.org_id, " +
	  	 "(select count(*) from mgmt_ecm_current_data_version dvc, mgmt_ecm_gen_snapshot sc " +
	  	 "where sc.target_guid = hextoraw(get_home_guid(p.oracle_home, p.host_name, p.org_id)) " +
	  	 "and sc.snapshot_type = 'oracle_home_config' " +
	  	 "and dvc.ecm_snapshot_id = sc.snapshot_guid " +
	  	 "and dvc.table_name = 'MGMT_LL_INV_PATCH_COMP' " +
	  	 "and rownum = 1) as new_collector  " +
	  	 "from plan_homes p";

	/**
	 * Copies one home's non-removed plan patches into em_pc_plan_conflict_free, marking language 0
	 * rows NOT_VALIDATED and others CONFLICT_FREE. Binds the plan guid as hex, then home, host and
	 * org. No target column is inserted, so select distinct folds a patch found on several targets
	 * of that home into one row.
	 */
	protected String MOVE_NOT_VALIDATED_PATCHES =
		"insert into em_pc_plan_conflict_free " +
		"( " +
			"plan_guid, oracle_home, host_name, org_id, patch_upi, patch_id, patch_name, " +
			"platform_id, release_id, language_id, abstract, validation_status " +
		") " +
		" select distinct " +
			"p.plan_guid, " +
			"t.oracle_home, " +
			"t.host_name, " +
			"t.org_id, " +
			"p.patch_upi, " +
			"p.patch_id,  " + 
			"p.patch_name, " +
			"p.platform_id, " +
			"p.release_id, " +
			"p.language_id, " +
			"p.abstract, " +
			" (case when (p.language_id = 0) then 'NOT_VALIDATED' else 'CONFLICT_FREE' end) " +
		" from em_pc_plan_patches p, " +
			" mgmt_targets t "+
		" where p.plan_guid = hextoraw(?)" +
		" and p.removed = 0" +
		" and t.target_guid = p.target_guid" +
		" and t.oracle_home = ?" +
		" and t.host_name = ?" +
		" and t.org_id = ?";

	/**
	 * Seven markers in column order. Severity is upper-cased on insert, so 'info' is stored as
	 * 'INFO' and meets the severity tests of PLAN_IGNORED_BY_ANALYSIS_LIST and PLAN_ISSUES_LIST.
	 * plan_guid goes in as bound, with no hextoraw around it.
	 */
	public static final String INSERT_NOT_VALIDATED_MESSAGE =
        "insert into em_pc_plan_messages " +
        "( " +
        	"plan_guid, oracle_home, host_name, org_id, message_id, severity, text " +
        ") " +
        "values " +
        "( " +
        	"?, ?, ?, ?, ?, UPPER(?), ? " +
        ")";

	/**
	 * Eleven markers in column order, the last upper-cased into patch_flag. As in the message
	 * insert, plan_guid goes in as bound, with no hextoraw.
	 */
	public static final String INSERT_NOT_VALIDATED_MSG_PATCHES =
        "insert into em_pc_plan_msg_patches " +
        "( " +
		"plan_guid,  " + 
		"oracle_home, " +
		"host_name, " +
		"org_id, " +
		"message_id, " +
		"patch_id, " +
		"patch_name, " +
		"platform_id, " +
		"release_id, " +
		"abstract, " +
		"patch_flag " + 	
		") " +
		"values " +
        "( " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"?, " +
		"UPPER(?)" +
        ")";

	/**
	 * Three markers: the function result, then the plan status, then the plan guid.
	 */
	public static final String DELETE_ANALYSIS_RESULTS =
		"-- MOS:Patch\n" + 
		"begin ? := " +
			"em_pc_plan.delete_analysis_results(" +
			" p_plan_status => ?," +
			" p_plan_guid => ?" +
			"); end;";

	/**
	 * Eight markers: the result first, then plan guid, home, host, org and three lists; each call
	 * covers one home.
	 */
	public static final String SAVE_ANALYSIS_RESULTS =
    		"-- MOS:Patch\n" +
    		"begin ? := " +
			"em_pc_plan.save_patch_analysis_results(" +
			" p_plan_guid => ?," +
			" p_oracle_home => ?," +
			" p_host_name => ?," +
			" p_org_id => ?," +
			" p_conflict_free_list => ?," +
			" p_issue_list => ?," +
			" p_message_list => ?" +
			"); end;";

	/**
	 * Six markers: result, plan guid, home, host, org and the patch list, one home per call.
	 */
	public static final String SAVE_REAPPLY_PATCHES =
  		"-- MOS:Patch\n" +
		"begin ? := " +
			"em_pc_plan.save_reapply_patches(" +
			" p_plan_guid => ?," +
			" p_oracle_home => ?," +
			" p_host_name => ?," +
			" p_org_id => ?," +
			" p_patch_list => ?" +
			"); end;";

	/**
	 * Six markers: result, plan guid, home, host, org and the software list, one home per call.
	 */
	public static final String SAVE_SOFTWARE =
    		"-- MOS:Patch\n" +
    		"begin ? := " +
			"em_pc_plan.save_software(" +
			" p_plan_guid => ?," +
			" p_oracle_home => ?," +
			" p_host_name => ?," +
			" p_org_id => ?," +
			" p_software_list => ?" +
			"); end;";

  	/**
  	 * Builds the conflict-check request XML for one home from three parts. The host platform comes
  	 * from the current MGMT_ECM_OS snapshot of the host target. The installed patches and their
  	 * components come from the home's current inventory snapshot. The candidates are non-removed
  	 * plan patches on that home whose language_id is not 0, or whose platform is 2000 or the
  	 * host's. cpatches joins platform, so with no OS snapshot both the candidates and the platform
  	 * element are empty. Binds the plan guid as hex, then home, host and org.
  	 */
  	protected String GET_CONFLICT_CHECK_REQUEST =
		"-- MOS:Patch\n" +
		"with params as ( " +
	    		"select hextoraw(?) as plan_guid, " +
			"? as oracle_home, " +
			"? as host_name, " +
			"? as org_id " +
		"from dual " +
		"), " +
		"platform as ( " +
	    	"select o.platform_id from params p, " +
	    	"mgmt_targets th, " +
	    	"mgmt_ecm_os o, " +
	    	"mgmt_ecm_current_data_version dvo, " +
	    	"mgmt_ecm_gen_snapshot so " + 
	    	"where th.host_name = p.host_name and " +
	    	"th.org_id = p.org_id " +
	    	"and th.target_type = 'host' " +
	    	"and so.target_guid = th.target_guid " +
	    	"and dvo.ecm_snapshot_id = so.snapshot_guid  " +
	    	"and dvo.table_name = 'MGMT_ECM_OS' " +
	    	"and o.ecm_snapshot_id = so.snapshot_guid " +
	    	"and o.ecm_data_version = dvo.ecm_data_version " +
		"), " +
		"target_patch_list as " +
		"( " +
			"select xmlagg(xmlelement(\"target_patch_list\", " +
				"(select xmlagg(xmlelement(\"installed_patch\", " +
					"xmlattributes((case cp.upi when 'N/A' then NULL else cp.upi end) as \"upi\"), " +
						"xmlelement(\"reference_id\", " +
							"xmlattributes(cp.id as \"number\")), " +
					"xmlelement(\"required_components\", " +
						"xmlagg(xmlelement(\"component\", " +
							"xmlattributes(c.component_name as \"internal_name\", " +
								"c.version as \"version\"))))" +
				")) " +
				"from params p, " +
					"mgmt_ll_inv_patches cp, " +
					"mgmt_ll_inv_patch_comp c, " +
					"mgmt_ecm_current_data_version dvcp, " +
					"mgmt_ecm_current_data_version dvc, " +
					"mgmt_ecm_gen_snapshot sc " +
				 "where sc.target_guid = hextoraw(get_home_guid(p.oracle_home, p.host_name, p.org_id)) " +
				 "and dvcp.ecm_snapshot_id = sc.snapshot_guid " +
				 "and dvcp.table_name = 'MGMT_LL_INV_PATCHES' " +
				 "and cp.ecm_snapshot_id = sc.snapshot_guid " +
				 "and cp.ecm_data_version = dvcp.ecm_data_version " +
				 "and dvc.ecm_snapshot_id = sc.snapshot_guid " +
				 "and dvc.table_name = 'MGMT_LL_INV_PATCH_COMP' " +
				 "and c.ecm_snapshot_id = sc.snapshot_guid " +
				 "and c.ecm_data_version = dvc.ecm_data_version " +
				 "and c.id = cp.id " +
				 "group by cp.upi, cp.id))) as target_xml " +
			"from dual " +
		"), " +
    	"cpatches as ( " +
	    	"select distinct l.patch_id, l.release_id, l.language_id " + 
		    	"from params p, " +
		    	"mgmt_targets t, " +
		    	"platform pl, " + 
				"em_pc_plan_patches l " +
				"where l.plan_guid = p.plan_guid " +
				"and l.removed = 0 " +
				"and t.target_guid = l.target_guid " +
				"and t.oracle_home = p.oracle_home " +
				"and t.host_name = p.host_name " +
				"and t.org_id = p.org_id " +
			"and (l.language_id != 0 or ((l.platform_id = 2000) or (l.platform_id = pl.platform_id))) " +
    	"), " +
		"candidate_patch_list as " +
		"( " +
			"select xmlagg(xmlelement(\"candidate_patch_list\", " +
				"(select xmlagg(xmlelement(\"patch_group\", " +
					"xmlattributes(c.release_id as \"rel_id\", " +
						"c.language_id as \"language_id\"), " + 
				"c.patch_id)) " +
				"from cpatches c ))) as candidate_xml " +
			"from dual " +
		") " +
		"select xmlagg(xmlelement(\"conflict_check_request\", " +
	    	"xmlconcat( " +
	    		"(select xmlelement(\"platform\", platform_id) from platform), " +
	    		"(select target_xml from target_patch_list), " +
	    		"(select candidate_xml from candidate_patch_list)" +
	    	"))) " +
	    	"from dual";

  	/**
  	 * Upgrade form: takes the platform as the second bind instead of reading a snapshot, and
  	 * returns one patch_group element per row rather than one aggregated document. The candidate
  	 * rule matches GET_CONFLICT_CHECK_REQUEST. Binds the plan guid as hex, then platform, home,
  	 * host and org.
  	 */
  	protected String GET_UPGRADE_CONFLICT_CHECK_REQUEST =
		"-- MOS:Patch\n" +
		"with params as ( " +
			"select hextoraw(?) as plan_guid, " +
			"? as platform_id, " +
			"? as oracle_home, " +
			"? as host_name, " +
			"? as org_id " +
			"from dual " +
		"), " +
		"cpatches as ( " +
			"select distinct l.patch_id, l.release_id, l.language_id " +
			"from params p, " +
		"mgmt_targets t, " +
		"em_pc_plan_patches l " +
			"where l.plan_guid = p.plan_guid " +
			"and l.removed = 0 " +
			"and t.target_guid = l.target_guid " +
			"and t.oracle_home = p.oracle_home " +
			"and t.host_name = p.host_name " +
			"and t.org_id = p.org_id " +
			"and (l.language_id != 0 or ((l.platform_id = 2000) or (l.platform_id = p.platform_id))) " +
		") " +
		"select xmlelement(\"patch_group\", " +
		 	"xmlattributes(c.release_id as \"rel_id\", " +
				"c.language_id as \"language_id\"), " + 
				"c.patch_id" +
				") " +
			"from cpatches c";

  	/**
  	 * Returns the home's installed-patch list and the plan's target release as two concatenated
  	 * elements. XMLConcat skips null arguments, so a plan with no cert release row yields the
  	 * patch list alone. Binds the plan guid as hex, then home, host and org.
  	 */
  	protected String GET_UPGRADE_REQUEST =
		"-- MOS:Patch\n" +
		"with params as ( " +
			"select hextoraw(?) as plan_guid, " +
			"? as oracle_home, " +
	    	"? as host_name, " +
			"? as org_id from dual " +
		"), " +
		"target_patch_list as " +
		"( " +
			"select xmlagg(xmlelement(\"target_patch_list\", " +
				"(select xmlagg(xmlelement(\"installed_patch\", " +
					"xmlattributes((case cp.upi when 'N/A' then NULL else cp.upi end) as \"upi\"), " +
						"xmlelement(\"reference_id\", " +
							"xmlattributes(cp.id as \"number\")), " +
					"xmlelement(\"required_components\", " +
						"xmlagg(xmlelement(\"component\", " +
							"xmlattributes(c.component_name as \"internal_name\", " +
								"c.version as \"version\"))))" +
				")) " +
				"from params p, " +
					"mgmt_ll_inv_patches cp, " +
					"mgmt_ll_inv_patch_comp c, " +
					"mgmt_ecm_current_data_version dvcp, " +
					"mgmt_ecm_current_data_version dvc, " +
					"mgmt_ecm_gen_snapshot sc " +
				 "where sc.target_guid = hextoraw(get_home_guid(p.oracle_home, p.host_name, p.org_id)) " +
				 "and dvcp.ecm_snapshot_id = sc.snapshot_guid " +
				 "and dvcp.table_name = 'MGMT_LL_INV_PATCHES' " +
				 "and cp.ecm_snapshot_id = sc.snapshot_guid " +
				 "and cp.ecm_data_version = dvcp.ecm_data_version " +
				 "and dvc.ecm_snapshot_id = sc.snapshot_guid " +
				 "and dvc.table_name = 'MGMT_LL_INV_PATCH_COMP' " +
				 "and c.ecm_snapshot_id = sc.snapshot_guid " +
				 "and c.ecm_data_version = dvc.ecm_data_version " +
				 "and c.id = cp.id " +
				 "group by cp.upi, cp.id))) as target_xml " +
			"from dual " +
		"), " +
    	"candidate_release as ( " + 
    		"select xmlelement(\"candidate_release\", " +
    			"xmlelement(\"release\", " +
    				"xmlattributes(cr.release_id as \"id\", " +
    					"pl.to_release_cid as \"cid\"))) as candidate_release_xml " +
			"from params p, " +
				"em_pc_plans pl, " +
				"mgmt_aru_cert_release cr " +
			"where pl.plan_guid = p.plan_guid " +
			"and cr.release_comp_id = pl.to_release_cid" +
		") " +
		"select xmlconcat( " +
	    	"(select target_xml from target_patch_list), " +
	    	"(select candidate_release_xml from candidate_release)" +
	    	") from dual";

    /**
     * Returns one active plan target in the bound home, or no row; binds the plan guid as hex,
     * then home, host and org.
     */
    protected String GET_OH_TARGET =
			"-- MOS:Patch\n" +
			"with params as ( " +
    		"select hextoraw(?) as plan_guid, " +
	    	"? as oracle_home, " +
	    	"? as host_name, " +
		   	"? as org_id " +
	    	"from dual ) " +
	    	"select t.target_guid " +
				"from params p, mgmt_targets t, em_pc_plan_targets pt " +
				"where pt.plan_guid = p.plan_guid " +
				"and t.target_guid = pt.target_guid " +
				"and t.is_active = 1 " +
				"and t.oracle_home = p.oracle_home " +
				"and t.host_name = p.host_name " +
				"and t.org_id = p.org_id " +
				"and rownum = 1";
    
  	/**
  	 * Returns the org name for the bound org id; an unknown id returns no row.
  	 */
  	protected String GET_CUSTOMER_INFO =
		"-- MOS:Patch\n" +
		"select org_name " +
	    "from mgmt_ccr_orgid_name " +
	    "where org_id = ?";

  	/**
  	 * Lists the home's non-removed plan patches that the conflict-check candidate rule leaves out:
  	 * language_id 0 and a platform that is neither 2000 nor the bound one. Binds the plan guid as
  	 * hex, then home, host and org; the platform is bound last here, unlike the upgrade request.
  	 */
  	protected String GET_INVALID_CANDIDATE_PATCHES =
		"-- MOS:Patch\n" +
		"with params as ( " +
			"select hextoraw(?) as plan_guid, " +
			"? as oracle_home, " +
	    	"? as host_name, " +
			"? as org_id, " + 
	    	"? as platform_id " + 
			"from dual " +
		") " +
		"select distinct l.patch_upi, l.patch_id, l.patch_name, l.platform_id, " +
				"l.release_id, l.abstract " +
				"from params p, " +
					"mgmt_targets t, " +
					"em_pc_plan_patches l " +
				"where l.plan_guid = p.plan_guid " +
			"and l.removed = 0 " +
			"and t.target_guid = l.target_guid " +
			"and t.oracle_home = p.oracle_home " +
			"and t.host_name = p.host_name " +
			"and t.org_id = p.org_id " +
			"and l.platform_id != 2000 " +
			"and l.platform_id != p.platform_id " +
			"and l.language_id = 0";
  
  	/**
  	 * Lists resolution requests for issues of every plan the user can see. distinct_issues starts
  	 * with its own comma, so the distinct_plans fragment must not end in one. request_id falls
  	 * back to backport_request_id, and the requested date and its ms value are filled only for
  	 * rows with no patch_id. Binds: context guid if any, then username.
  	 */
  	protected String GET_REQUEST_LIST =
    	TARGET_CONTEXT_SQL_REPLACE_STR + " " +
    	USER_SQL_REPLACE_STR + " " + 
      	DISTINCT_PLANS_REPLACE_STR + " " + 
      	", distinct_issues as " +
      	"( " +
      		"select distinct p.plan_guid, p.name, p.plan_type, s.issue_guid " +
      		"from distinct_plans p, em_pc_plan_issues s " +
      		"where s.plan_guid = p.plan_guid " +
      	") " +
      	"select nvl(mr.request_id, mr.backport_request_id) as \"request_id\", mr.patch_id as \"patch_id\", nvl(mr.patch_name, mr.patch_id) as \"patch_name\", " +
      	"mr.platform_id as \"platform_id\", mr.release_id as \"release_id\", mr.abstract as \"abstract\", " +
      	"mr.patch_type as \"patch_type\", mr.request_status as \"status\",  " +
      	"(case when mr.patch_id is null then mr.requested_on else null end) as \"requested_date\", " +
    	"(case when mr.patch_id is null then (cast(mr.requested_on as DATE) - TO_DATE('1970-01-01 00:00','YYYY-MM-DD HH24:MI')) * 24 * 60 * 60 * 1000 else null end)  " +
     	"as \"requested_date_ms\", " +
      	"c.plan_guid as \"plan_guid\", " +
      	"c.name as \"plan_name\", " +
      	"c.plan_type as \"plan_type\" " +
      	"from distinct_issues c, em_pc_resolution_patches mr where c.issue_guid = mr.issue_guid ";

	/**
	 * Returns the NOT_REQUESTED issues of one plan. Replacing
	 * WHERE_CLAUSE_FOR_ISSUE_GUID_REPLACE_STR with its fragment narrows this to one issue and adds
	 * a second hex bind after the plan guid.
	 */
	public static final String GET_REQUEST_INFO =
		"-- MOS:Patch\n" +
		"with distinct_issues as " +
		"( " +
			"select distinct i.issue_guid " +
			"from em_pc_plan_issues i where i.plan_guid = hextoraw(?) " + 
			" " + WHERE_CLAUSE_FOR_ISSUE_GUID_REPLACE_STR +
		" ) " +
		"select s.issue_guid, s.issue_type, s.platform_id, s.request_xml " +
    	"from distinct_issues p, em_pc_issues s " +
    	"where s.issue_guid = p.issue_guid and s.request_status = 'NOT_REQUESTED'";

	/**
	 * Six markers: the result, then issue guid, status, request date, patch list and message list.
	 */
	public static final String SAVE_REQUEST_RESULTS =
		"-- MOS:Patch\n" +
		"begin ? := " +
			"em_pc_plan.save_request_results(" +
			" p_issue_guid => ?," +
			" p_request_status => ?," +
			" p_request_date => ?," +
			" p_patches_list => ?," +
			" p_message_list => ?" +
			"); end;";	
  
  	/**
  	 * Returns every issue whose request status is anything but NOT_REQUESTED, across all plans;
  	 * there is no bind and no plan filter.
  	 */
  	public static final String REFRESH_RESOLUTION_REQUESTS =
		"-- MOS:Patch\n" +
		"select issue_guid, issue_type, platform_id, request_xml, request_status " +
			"from em_pc_issues " +
			"where request_status != 'NOT_REQUESTED'";

	/**
	 * Returns the plan's issues whose request completed, except those of the type in
	 * IssueObj.BACKPORT_REQUEST_ISSUE. That value is put into the text between single quotes when
	 * the class initializes, so it must not contain a quote itself. The optional issue filter adds
	 * a bind after the plan guid.
	 */
	public static final String GET_REPLACE_PATCH_INFO =
		"-- MOS:Patch\n" +
		"select distinct i.issue_guid from em_pc_plan_issues i, em_pc_issues s" +
    	" where i.plan_guid = hextoraw(?)  " + WHERE_CLAUSE_FOR_ISSUE_GUID_REPLACE_STR +
    	" and s.issue_guid = i.issue_guid and s.issue_type != '" + IssueObj.BACKPORT_REQUEST_ISSUE + "' " +
    	"and s.request_status = 'COMPLETED'";

	/**
	 * Three markers: the function result, the plan guid and the issue guid.
	 */
	public static final String REPLACE_WITH_RESOLUTION =
		"-- MOS:Patch\n" +
		"begin ? := " +
			"em_pc_plan.replace_with_resolution(" +
			" p_plan_guid => ?," +
			" p_issue_guid => ?" +
			"); end;";

	/**
	 * Returns plan target guids that have no mgmt_targets row at all, active or not; MINUS also
	 * returns each guid once.
	 */
	public static final String GET_UNSEEN_TARGETS = 
		"-- MOS:Patch\n" +
		"with params as ( " +
      		"select hextoraw(?) as plan_guid from dual " +
		"), " +
		"plan_targets as ( " +
      		"select distinct pp.target_guid from params p, em_pc_plan_patches pp " +
      		"where pp.plan_guid = p.plan_guid " +
	      	"union " +
	      	"select distinct t.target_guid from params p, em_pc_plan_targets t " +
	      	"where t.plan_guid = p.plan_guid " +
		") " +
		"select p.target_guid from plan_targets p " +
		"minus " +
		"select p.target_guid from plan_targets p, mgmt_targets t " +
		"where t.target_guid = p.target_guid";
	
  	/**
  	 * Returns a row when the bound creator already owns a plan whose name equals the bound name
  	 * ignoring case, so 'Q1 Plan' clashes with 'q1 plan'; no row means the name is free. Binds the
  	 * creator, then the name.
  	 */
  	public static final String IS_PLAN_NAME_UNIQUE_CREATE =
    	"-- MOS:Patch\n" +
    	"with created_by as " +
	    "( " +
	    	"select ? as created_by from dual " +
	    ") " +
      	"select c.created_by from em_pc_plans p, created_by c " +
      	"where p.created_by = c.created_by " +
      	"and lower(name) = lower(?) " +
      	"and rownum = 1";

    /**
     * Edit form: takes the creator from the plan being edited and skips that plan itself, so
     * renaming a plan to its own name in any case finds no clash. Binds the plan guid as hex, then
     * the name.
     */
    public static final String IS_PLAN_NAME_UNIQUE_EDIT =
    	"-- MOS:Patch\n" + 
	    "with created_by as " +
	    "( " +
	    	"select created_by, plan_guid from em_pc_plans pp where plan_guid = hextoraw(?) " +
	    	") " +
	     "select c.created_by from em_pc_plans p, created_by c " +
	     "where p.plan_guid <> c.plan_guid " +
	     "and p.created_by = c.created_by " +
	     "and lower(name) = lower(?) " +
	     "and rownum = 1";

	/**
	 * Deletes issues that no plan references; it takes no bind.
	 */
	public static final String DELETE_ORPHAN_ISSUES =
		"-- MOS:Patch\n" +
      	"delete from em_pc_issues c where not exists (select 1 from em_pc_plan_issues p where p.issue_guid = c.issue_guid)";

	/**
	 * Binds home, host and org, and converts the function result with hextoraw.
	 */
	public static final String GET_HOME_GUID=
		"-- MOS:Patch\n" +
		"select hextoraw(sysman.get_home_guid(?, ?, ?)) from dual";

	/**
	 * Two markers: the function result, then the target guid; p_is_mos is fixed at 1 in the text.
	 */
	public static final String GENERATE_PATCH_ADVICE =
    	"-- MOS:Patch\n" +
    	"begin ? := " +
	    "pa_patch_recom.generate_final_patch_advice(" +
		" p_target_guid => ?," +
		" p_is_mos => 1" +
		"); end; ";

	/**
	 * Returns the active target's guid and the guid it is 'defined_by' in its current association
	 * snapshot. The scalar subquery gives null when no such association exists and raises an
	 * Oracle error when more than one does.
	 */
	protected String GET_SYSTEM_ROOT_NODE =
		"-- MOS:Patch\n" +
		"select t.target_guid, " +
		"(select a.target_guid " +
		"from mgmt_ecm_gen_snapshot s, mgmt_ecm_associations a, mgmt_ecm_current_data_version dv " +
			"where a.ecm_snapshot_id = s.snapshot_guid " +
			"and a.ecm_data_version = dv.ecm_data_version " +
			"and s.target_guid =  t.target_guid " +
			"and dv.TABLE_NAME = 'MGMT_ECM_ASSOCIATIONS' " +
			"and dv.ecm_snapshot_id = s.snapshot_guid "+
			"and a.association_type = 'defined_by') as root_target_guid " +
		"from mgmt_targets t " +
	   	"where t.target_guid = hextoraw(?) "+
   		"and t.is_active = 1";
		
	/**
	 * Returns name, type and display name of one target plus new_collector, which rownum = 1 keeps
	 * at 0 or 1; there is no is_active filter.
	 */
	protected String NEW_COLLECTOR =
			"-- MOS:Patch\n" +
			"select t.agent_target_name, t.target_type, nvl(types.type_display_name, t.target_type), " +
	    	"(select count(*) from mgmt_ecm_current_data_version dvc, " +
	    	"mgmt_ecm_gen_snapshot sc where sc.target_guid = hextoraw(get_home_guid(t.oracle_home, t.host_name, t.org_id)) and sc.snapshot_type = 'oracle_home_config' " +
	    	"and dvc.ecm_snapshot_id = sc.snapshot_guid " +
			"and dvc.table_name = 'MGMT_LL_INV_PATCH_COMP' " +
			"and rownum = 1) as new_collector  " +
			"from mgmt_targets t, mgmt_target_types types " +
			"where t.target_guid = hextoraw(?) and types.target_type = t.target_type";

	/**
	 * For each product with a ua_enabled = 'Y' release, returns the product name and the name of
	 * its lowest release_id. The minimum is numeric on release_id, not a comparison of versions.
	 */
	public static final String GET_UPGRADE_PRODUCTS =
      	"-- MOS:Patch\n" +
      	"with ua_enabled_products as " +
      	"( " +
      		"select product_id, min(r.release_id) as min_release_id " +
      		"from mgmt_aru_cert_release r " +
	      	"where r.ua_enabled = 'Y' " +
    		"group by product_id " +
    	") " +
    	"select ap.product_name as \"name\", ar.release_name as \"min_version\" " +
		"from ua_enabled_products r, mgmt$aru_products ap, mgmt$aru_releases ar " +
		"where ar.release_id = r.min_release_id " +
		"and ap.product_id = r.product_id";

	/**
	 * Walks the certification association upward from the bound child component. Oracle applies
	 * the type = 'H' filter after CONNECT BY builds the walk, so the walk crosses links of any
	 * type and only 'H' rows are kept. rownum = 1 turns the result into a yes/no test.
	 */
	public static final String COMP_PRODUCT_HAS_PARENT =
    	"-- MOS:Patch\n" +
		"select 1 from mgmt_aru_cert_association " + 
		"where type = 'H' " +
		"and rownum = 1 " + 
		"start with child_comp_id = ? " +
		"connect by prior parent_comp_id = child_comp_id";

	/**
	 * Same upward walk without rownum, so the parent of every 'H' link on the path comes back in
	 * hierarchy order, nearest first.
	 */
	public static final String GET_COMP_PRODUCT_PARENT =
    	"-- MOS:Patch\n" +
		"select parent_comp_id from mgmt_aru_cert_association " +
		"where type = 'H' " +
		"start with child_comp_id = ? " +
		"connect by prior parent_comp_id = child_comp_id";

	/**
	 * Returns uid, mandatory flag, release and product names and metadata text for the uids from
	 * the spliced query, keeping only metadata with is_external = 0. The outer query does not
	 * remove duplicates, so rows repeated by the spliced query stay repeated.
	 */
	public static final String GET_RECOMMENDED_PATCHES =
		"-- MOS:Patch\n" +
		"with distinct_patch_uids as " +
		"( " +
			DISTINCT_PATCH_UIDS_SQL + " " +
		") " + 
		"select pid.patch_uid, pid.is_mandatory, r.name, r.version, r.release_comp_id, p.name, p.product_comp_id, m.text_content from " +
		"distinct_patch_uids pid, mgmt_aru_patch_recom_md m, mgmt_aru_cert_release r, mgmt_aru_cert_product p " +
		"where m.patch_uid = pid.patch_uid and m.is_external = 0 " +
		"and r.release_comp_id = pid.release_cid " +
		"and p.product_comp_id = r.product_comp_id";
  
	/**
	 * Binds one GUID_ARRAY of hex checksum uids, then the platform added by
	 * WHERE_CLAUSE_FOR_PLATFORM_SQL.
	 */
	public static final String GET_RECOMMENDED_PATCHES_MULTIPLE = 
		"select pr.patch_uid, pr.is_mandatory, c.release_cid  " +  
		"from TABLE(CAST( ? AS GUID_ARRAY)) uids, mgmt_aru_patch_checksum c, mgmt_aru_patch_recom pr " +
		"where c.recom_uid = hextoraw(uids.column_value) " +
		"and pr.recom_uid = c.recom_uid " + 
		" " + WHERE_CLAUSE_FOR_PLATFORM_SQL_STR + " ";
  
	/**
	 * Single form: binds one hex checksum uid, then the platform.
	 */
	public static final String GET_RECOMMENDED_PATCHES_SINGLE = 
		"select pr.patch_uid, pr.is_mandatory, c.release_cid  " +  
		"from mgmt_aru_patch_checksum c, mgmt_aru_patch_recom pr " +
		"where c.recom_uid = hextoraw(?) " +
		"and pr.recom_uid = c.recom_uid " + 
		" " + WHERE_CLAUSE_FOR_PLATFORM_SQL_STR + " ";
  
	/**
	 * Describes where one patch is recommended; patch, release and platform are bound and
	 * converted with to_number. Groups with neither parent nor child component are standalone;
	 * groups whose release is the child or the parent become used_with, paired with the other
	 * side. xmlagg wrapped around an xmlagg with GROUP BY collapses all groups into one row, which
	 * the final scalar subquery needs. Standalone groups get no used_with_products element, since
	 * the CASE yields null.
	 */
	public static final String GET_WHERE_RECOMMENDED =
		"-- MOS:Patch\n" +
		"with recom_groups as ( " +
  			"select r.is_mandatory, c.parent_cid, c.child_cid, c.release_cid " +
			"from mgmt_aru_patch_recom_md md, mgmt_aru_patch_recom r, mgmt_aru_patch_checksum c " +
			"where md.patch_id = to_number(?) " +
			"and md.release_id = to_number(?)  " +
			"and md.platform_id = to_number(?)  " +
			"and r.patch_uid = md.patch_uid " +
			"and c.recom_uid = r.recom_uid " +
		"), " +
		"recommendations as ( " +
			"select 'standalone' as type, case when g.is_mandatory = 0 then 'optional' else 'mandatory' end as recommendation_type, " +
				"p.product_comp_id as product_cid, p.name as product_name, r.release_comp_id as release_cid, " +
				"r.name as release_name, r.version as release_version, " +
				"null as used_with_product_cid, null as used_with_product_name, " +
				"null as used_with_release_cid, null as used_with_release_name, null as used_with_release_version " +
			"from recom_groups g, mgmt_aru_cert_release r, mgmt_aru_cert_product p " +
			"where g.parent_cid is null and g.child_cid is null " +
			"and r.release_comp_id = g.release_cid " +
			"and p.product_comp_id = r.product_comp_id " +
		"union all ( " +
			"select 'used_with' as type, case when g.is_mandatory = 0 then 'optional' else 'certification' end as recommendation_type, " +
				"p.product_comp_id as product_cid, p.name as product_name, r.release_comp_id as release_cid, " +
				"r.name as release_name, r.version as release_version, " +
				"p2.product_comp_id as used_with_product_cid, p2.name as used_with_product_name, " +
				"r2.release_comp_id as used_with_release_cid, r2.name as used_with_release_name, r2.version as used_with_release_version " +
			"from recom_groups g, mgmt_aru_cert_release r, mgmt_aru_cert_product p, mgmt_aru_cert_release r2, mgmt_aru_cert_product p2 " +
			"where g.release_cid = g.child_cid " +
			"and r.release_comp_id = g.child_cid " +
			"and p.product_comp_id = r.product_comp_id " +
			"and r2.release_comp_id = g.parent_cid " +
			"and p2.product_comp_id = r2.product_comp_id " +
		"union " +
			"select 'used_with' as type, case when g.is_mandatory = 0 then 'optional' else 'certification' end as recommendation_type, " +
				"p.product_comp_id as product_cid, p.name as product_name, r.release_comp_id as release_cid, " +
				"r.name as release_name, r.version as release_version, " +
				"p2.product_comp_id as used_with_product_cid, p2.name as used_with_product_name, " +
				"r2.release_comp_id as used_with_release_cid, r2.name as used_with_release_name, r2.version as used_with_release_version " +
			"from recom_groups g, mgmt_aru_cert_release r, mgmt_aru_cert_product p, mgmt_aru_cert_release r2, mgmt_aru_cert_product p2 " +
			"where g.release_cid = g.parent_cid " +
			"and r.release_comp_id = g.parent_cid " +
			"and p.product_comp_id = r.product_comp_id " +
			"and r2.release_comp_id = g.child_cid " +
			"and p2.product_comp_id = r2.product_comp_id)" +
		"), " +
		"recommendationList as ( " +
			"select " +
				"xmlagg(" +
					"xmlelement(\"recommendation\", " +
					"xmlattributes(r.type as \"type\", " +
						"r.recommendation_type as \"recommendation_type\", " +
						"r.product_cid as \"product_cid\", " +
						"r.product_name as \"product_name\", " +
						"r.release_cid as \"release_cid\", " +
						"r.release_name as \"release_name\", " +
						"r.release_version as \"release_version\"), " +
					"case type when 'used_with' then xmlelement(\"used_with_products\", " +
						"xmlagg (" +
							"xmlelement(\"used_with_product\", " +
								"xmlattributes(r.used_with_product_cid as \"product_cid\", " +
									"r.used_with_product_name as \"product_name\", " +
									"r.used_with_release_cid as \"release_cid\", " +
									"r.used_with_release_name as \"release_name\", " +
									"r.used_with_release_version as \"release_version\")) order by r.used_with_product_name, r.used_with_release_version)) " +
				"end)) " +
			"from recommendations r group by r.type, r.recommendation_type, r.product_cid, r.product_name, "+
				"r.release_cid, r.release_name, r.release_version " +
			"order by r.product_name" +
		") " +
		"select xmlelement(\"recommendationList\", " +
        	"(select * from recommendationList)) " +
            "from dual";
	/**
	 * Token in GET_PATCH_TARGET_TYPES, replaced with the single or the multiple product-id query
	 * below.
	 */
	public static final String ARU_PRODUCT_IDS_SQL_REPLACE_STR = "%ARU_PRODUCT_IDS%";
	/**
	 * Single form: one product id, converted with to_number.
	 */
	protected String ARU_PRODUCT_IDS_SQL_SINGLE = 
		"select to_number(?) as product_id from dual";
	
	/**
	 * Multiple form: unnests one bound SYSMAN.MGMT_INTEGER_ARRAY. A repeated id does not repeat
	 * the output, because target_types is built with UNION.
	 */
	protected String ARU_PRODUCT_IDS_SQL_MULTIPLE =
		"select products.column_value as product_id " + 
		"from (TABLE(CAST( ? AS SYSMAN.MGMT_INTEGER_ARRAY))) products";
	
	/**
	 * Maps ARU product ids to target types with display names. product_tt_mapping pairs products
	 * with target types from cert releases, skipping nulls, ids not above 0 and 'UnKnown'. A
	 * product with a direct mapping adds its own types. The family branch walks
	 * mgmt_aru_family_product_map upward from each product, with NOCYCLE stopping loops, and adds
	 * a family's types on links whose child product has no direct mapping.
	 */
	protected String GET_PATCH_TARGET_TYPES = 
		"-- MOS:Patch \n" +
		"with patch_product_ids as ( " +
				ARU_PRODUCT_IDS_SQL_REPLACE_STR +
		" ), " +
		"product_tt_mapping as (" +
				"select distinct p.product_id, r.target_type " +
				"from  mgmt_aru_cert_product p, mgmt_aru_cert_release r " +
				"where p.product_id is not null " +
				"and   p.product_id > 0 " +
				"and   r.target_type is not null " +
				"and   r.target_type != 'UnKnown' " +
				"and   r.product_comp_id = p.product_comp_id" +
		"), " +
		"target_types as (" +
				"select  distinct pf.family_id as product_id, tt_map.target_type as target_type " +
				"from   patch_product_ids patch, mgmt_aru_family_product_map pf, product_tt_mapping tt_map " +
				"where  tt_map.product_id = pf.family_id " +
				"and    not exists (select 1 from  product_tt_mapping tt_map where tt_map.product_id = pf.product_id) " +
				"start with pf.product_id = patch.product_id " +
				"connect by nocycle prior pf.family_id = pf.product_id " +
				"UNION " +
				"select patch.product_id as product_id, tt_map.target_type as target_type " +
				"from   patch_product_ids patch, product_tt_mapping tt_map " +
				"where  tt_map.product_id = patch.product_id" +
		")" +
		"select tt.target_type as \"id\", types.type_display_name as \"name\" " +
				"from   target_types tt, mgmt_target_types types " +
				"where  tt.target_type = types.target_type";
	
	/**
	 * Accepts only an active, non-manual oracle_home target with org_id above 0 and returns its
	 * guid plus the guids of every active, non-manual target in the same home, host and org. The
	 * home target meets both branches, so UNION ALL returns its guid twice. Any other guid or type
	 * returns no rows.
	 */
	protected static final String GET_GUIDS_FOR_OH_TARGET =
		"-- MOS:Patch\n" +
		"with oh_target as ( " +
		"select t.target_guid, t.oracle_home, t.host_name, t.org_id from mgmt_targets t where t.target_guid = hextoraw(?) and " + 
		"t.target_type = 'oracle_home' and " +
		"t.org_id > 0 and " +
   		"t.is_active = 1 and t.is_manual = 0 " +
   		") " +
		"select oh.target_guid from oh_target oh " +
		"union all " +
		"select t.target_guid from oh_target oh, mgmt_targets t " +
		"where t.oracle_home = oh.oracle_home and " +
		"t.host_name = oh.host_name and " +
		"t.org_id = oh.org_id and " +
		"t.is_active = 1 and " +
		"t.is_manual = 0";

}
