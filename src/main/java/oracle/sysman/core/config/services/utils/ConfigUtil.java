/*
 * Builds Oracle SQL text that lists configuration standards with their evaluation counts, with one
 * builder for consistency standards and one for drift standards. Each builder joins fixed
 * fragments in a set order: the outer select, a WITH that picks standards of one type, the
 * aggregating inner select, the FROM list, the WHERE, a GROUP BY and the closing parenthesis. The
 * builders choose only whether the target filter is for a composite target, a single target or no
 * target, and the drift builder also chooses which compare types count. Every variant leaves
 * exactly two bind placeholders, so callers always bind a target name and then a target type.
 */
package oracle.sysman.core.config.services.utils;

import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigUtil {

	private static Logger s_logger = Logger.getLogger(ConfigUtil.class);
	
	/**
	 * Outer wrapper over the grouped inner query; the inner text is appended after its open
	 * parenthesis and closed by DRIFT_SELECT_CLAUSE_RIGHT.
	 */
	private static String DRIFT_SELECT_CLAUSE_LEFT = "select cs_guid, cs_dname, target_type, "
			+ "non_compliant_evals, compliant_evals, error_evals, compare_type, "
			+ "source_target, total_diffs, source_target_name, owner, template_id, "
			+ "template_name, name_nlsid, nls_bundle from (\n";
	
	private static String DRIFT_SELECT_CLAUSE_RIGHT = ") \n";
	
	/**
	 * Keeps standards with cs_type 7 that are not deleted or hidden and whose hierarchy validity
	 * is not 2, paired with each rule associated at object_type 1; the consistency variant differs
	 * only in using cs_type 8.
	 */
	private static String DRIFT_INNER_WITH_CLAUSE = 
			"with cmp_cs_def as (select cs.cs_guid, cs.cs_dname, cs.target_type, cs.owner, assoc.rule_guid "
			+ "from mgmt_cs_config_standard cs, em_csr_target_assoc assoc "
			+ "where cs.cs_type = 7 and cs.is_deleted = 0 and cs.rqs_hierarchy_valid != 2 "
			+ "and cs.is_hidden = 0 and cs.cs_guid = assoc.root_cs_guid and assoc.object_type = 1) \n";
	
	/**
	 * Counts evaluations per group by score level: levels 1 and 2 are non-compliant, 0 is
	 * compliant and 3 is error. For total_diffs, null becomes 0 and -1 also counts as 0, so diff
	 * values 5, -1 and null sum to 5.
	 */
	private static String DRIFT_INNER_SELECT_CLAUSE = 
			"select t4.cs_guid, t4.cs_dname, t4.target_type, sum(decode(t3.compliance_score_level, 1, 1, 0) + "
			+ "decode(t3.compliance_score_level, 2, 1, 0)) as non_compliant_evals, "
			+ "sum(decode(t3.compliance_score_level, 0, 1, 0)) as compliant_evals, "
			+ "sum(decode(t3.compliance_score_level, 3, 1, 0)) as error_evals, t2.compare_type, "
			+ "t4.rule_guid as source_target, sum(decode(nvl(t6.total_diffs,0), -1, 0, nvl(t6.total_diffs,0))) as total_diffs, "
			+ "t2.source_target_name, t4.owner, t0.template_id, t0.template_name, t0.name_nlsid, t0.nls_bundle \n";
	
	/**
	 * The t3 subquery keeps only valid scores whose root, standard and rqs GUIDs are all equal.
	 * The list ends without a comma, so the composite tables can be appended straight after it but
	 * must come before any WHERE text.
	 */
	private static String DRIFT_INNER_FROM_CLAUSE_BASIC = 
			"from em_ecm_config_template t0, em_cs_rule_cmp_def_map t1, em_ecm_cmp_def t2, "
			+ "(select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, "
			+ "a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, "
			+ "a.last_evaluation_date, a.compliance_score_level from em_cs_score a where is_score_valid = 1 "
			+ "and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) t3, cmp_cs_def t4, "
			+ "EM_ECM_CMP_DEF_TARGET t6, em_cs_cmp_target_map t7, mgmt_targets tgt \n";
	
	/**
	 * Starts with a comma because it extends the FROM list; rt is the composite root target and
	 * fta links it to its members.
	 */
	private static String DRIFT_INNER_FROM_CLAUSE_COMPOSITE_TARTGET = 
			", mgmt_flat_target_assoc fta, mgmt_targets rt \n";
	
	/**
	 * [[COMPARE_TYPE]] must be replaced before use. The (+) makes t6 an outer join, so a target
	 * with no diff row still counts, with zero diffs.
	 */
	private static String DRIFT_INNER_WHERE_CLAUSE_BASIC_TEMPLATE = 
			"where t0.template_id = t1.template_id and t1.cmp_def_id = t2.cmp_def_id and "
			+ "t4.cs_guid = t3.root_cs_guid and t4.rule_guid = t1.rule_guid "
			+ "and [[COMPARE_TYPE]] and t7.is_test = 0 and "
			+ "t3.root_cs_guid = t7.cs_guid and t3.root_target_guid = t7.target_guid and "
			+ "tgt.target_guid = t7.target_guid  and t7.cmp_def_target_id = t6.cmp_def_target_id(+) \n";
	
	// keeps the two bind parameters in the query when no target is given
	private static String DRIFT_INNER_WHERE_CLAUSE_DUMMY = 
			"and (0 = 0 or ? is null or ? is null) \n";
	
	private static String DRIFT_INNER_WHERE_CLAUSE_SIMPLE_TARTGET = 
			"and t7.target_guid = tgt.target_guid and tgt.target_name = ? and tgt.target_type = ? \n";
	
	/**
	 * Matches member targets tgt of the root target rt named by the binds, through membership rows
	 * of the flat association.
	 */
	private static String DRIFT_INNER_WHERE_CLAUSE_COMPOSITE_TARTGET = 
			"and t7.target_guid = tgt.target_guid and rt.target_guid = fta.source_target_guid and "
			+ "fta.assoc_target_guid = tgt.target_guid and fta.is_membership = 1 and "
			+ "rt.target_name = ? and rt.target_type = ? \n";
	
	/**
	 * Lists every non-aggregated inner column, so the query yields one row per standard, rule,
	 * compare type and template.
	 */
	private static String DRIFT_INNTER_GROUPBY_CLAUSE = 
			"group by t4.cs_guid, t4.cs_dname, t4.target_type, t2.COMPARE_TYPE, "
			+ "t4.rule_guid, t2.source_target_name, t4.owner, t0.template_id, "
			+ "t0.template_name, t0.name_nlsid, t0.nls_bundle \n";
	
	/**
	 * Unlike the drift wrapper, this list omits source_target_name, so the inner query computes it
	 * but the result does not return it.
	 */
	private static String CONS_SELECT_CLAUSE_LEFT = "select cs_guid, cs_dname, target_type, "
			+ "non_compliant_evals, compliant_evals, error_evals, compare_type, "
			+ "source_target, total_diffs, owner, template_id, "
			+ "template_name, name_nlsid, nls_bundle from (\n";
	
	private static String CONS_SELECT_CLAUSE_RIGHT = ") \n";
	
	private static String CONS_INNER_WITH_CLAUSE = 
			"with cmp_cs_def as (select cs.cs_guid, cs.cs_dname, cs.target_type, cs.owner, assoc.rule_guid "
			+ "from mgmt_cs_config_standard cs, em_csr_target_assoc assoc "
			+ "where cs.cs_type = 8 and cs.is_deleted = 0 and cs.rqs_hierarchy_valid != 2 "
			+ "and cs.is_hidden = 0 and cs.cs_guid = assoc.root_cs_guid and assoc.object_type = 1) \n";
	
	private static String CONS_INNER_SELECT_CLAUSE = 
			"select t4.cs_guid, t4.cs_dname, t4.target_type, sum(decode(t3.compliance_score_level, 1, 1, 0) + "
			+ "decode(t3.compliance_score_level, 2, 1, 0)) as non_compliant_evals, "
			+ "sum(decode(t3.compliance_score_level, 0, 1, 0)) as compliant_evals, "
			+ "sum(decode(t3.compliance_score_level, 3, 1, 0)) as error_evals, t2.compare_type, "
			+ "t4.rule_guid as source_target, sum(decode(nvl(t6.total_diffs,0), -1, 0, nvl(t6.total_diffs,0))) as total_diffs, "
			+ "t2.source_target_name, t4.owner, t0.template_id, t0.template_name, t0.name_nlsid, t0.nls_bundle \n";
	
	private static String CONS_INNER_FROM_CLAUSE_BASIC = 
			"from em_ecm_config_template t0, em_cs_rule_cmp_def_map t1, em_ecm_cmp_def t2, "
			+ "(select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, "
			+ "a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, "
			+ "a.last_evaluation_date, a.compliance_score_level from em_cs_score a where is_score_valid = 1 "
			+ "and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) t3, cmp_cs_def t4, "
			+ "EM_ECM_CMP_DEF_TARGET t6, em_cs_cmp_target_map t7 , mgmt_targets tgt  \n";
	
	private static String CONS_INNER_FROM_CLAUSE_COMPOSITE_TARTGET = 
			", mgmt_flat_target_assoc fta, mgmt_targets rt \n";
	
	/**
	 * The compare type is fixed to 'C' here, whereas the drift builder fills it in on each call.
	 */
	private static String CONS_INNER_WHERE_CLAUSE_BASIC = 
			"where t0.template_id = t1.template_id and t1.cmp_def_id = t2.cmp_def_id and "
			+ "t4.cs_guid = t3.root_cs_guid and t4.rule_guid = t1.rule_guid and t2.compare_type = 'C' "
			+ "and t7.is_test = 0 and "
			+ "t3.root_cs_guid = t7.cs_guid and t3.root_target_guid = t7.target_guid and "
			+ "tgt.target_guid = t7.target_guid and t7.cmp_def_target_id = t6.cmp_def_target_id(+) \n";
	
	// keeps the two bind parameters in the query when no target is given
	private static String CONS_INNER_WHERE_CLAUSE_DUMMY = 
			"and (0 = 0 or ? is null or ? is null) \n";
	
	private static String CONS_INNER_WHERE_CLAUSE_SIMPLE_TARTGET = 
			"and t7.target_guid = tgt.target_guid and tgt.target_name = ? and tgt.target_type = ? \n";
	
	private static String CONS_INNER_WHERE_CLAUSE_COMPOSITE_TARTGET = 
			"and t7.target_guid = tgt.target_guid and rt.target_guid = fta.source_target_guid and "
			+ "fta.assoc_target_guid = tgt.target_guid and fta.is_membership = 1 and "
			+ "rt.target_name = ? and rt.target_type = ? \n";
	
	private static String CONS_INNTER_GROUPBY_CLAUSE = 
			"group by t4.cs_guid, t4.cs_dname, t4.target_type, t2.COMPARE_TYPE, "
			+ "t4.rule_guid, t2.source_target_name, t4.owner, t0.template_id, "
			+ "t0.template_name, t0.name_nlsid, t0.nls_bundle \n";
	
	/**
	 * Target types treated as composites: their member targets are matched instead of the target
	 * itself.
	 */
	public static final String COMPOSITE_TYPE = "composite";
	public static final String GEN_SYS = "generic_system";

 /**
  * Uses the target filter only when both arguments are non-null; if either one is null, the dummy
  * clause is used and the two bound values have no effect on the result.
  */
 public static String getConsistencyEvaluationsQuery(String targetName, String targetType){
	 
	 StringBuilder query = new StringBuilder();
	 query.append(CONS_SELECT_CLAUSE_LEFT).
	 append(CONS_INNER_WITH_CLAUSE).
	 append(CONS_INNER_SELECT_CLAUSE).
	 append(CONS_INNER_FROM_CLAUSE_BASIC);
	 if(targetName !=  null && targetType!=null ){
		 // Type matching is exact and case-sensitive, so for example "Composite" takes the
		 // single-target branch.
		 boolean compositeTargetType = (COMPOSITE_TYPE.equals(targetType) || GEN_SYS.equals(targetType));
		 if(compositeTargetType){
			 // The composite tables must come before the basic WHERE because they still belong to
			 // the FROM list.
			 query.append(CONS_INNER_FROM_CLAUSE_COMPOSITE_TARTGET).
			 append(CONS_INNER_WHERE_CLAUSE_BASIC).
			 append(CONS_INNER_WHERE_CLAUSE_COMPOSITE_TARTGET);
		 }else{
			 query.append(CONS_INNER_WHERE_CLAUSE_BASIC).
			 append(CONS_INNER_WHERE_CLAUSE_SIMPLE_TARTGET);
		 }	 
	 }else{
		 query.append(CONS_INNER_WHERE_CLAUSE_BASIC).
		 append(CONS_INNER_WHERE_CLAUSE_DUMMY); 
	 }
	 
	 query.append(CONS_INNTER_GROUPBY_CLAUSE);
	 query.append(CONS_SELECT_CLAUSE_RIGHT);
	 return query.toString();
 }

 /**
  * Handles the target the same way as getConsistencyEvaluationsQuery. sourceType 1 keeps compare
  * type 'L', 2 keeps 'S', and any other value, such as 3, keeps both.
  */
 public static String getDriftEvaluationsQuery(int sourceType, String targetName, String targetType){

	 String innerWhereClauseBasic = null;
	 if(sourceType == 1)
		 innerWhereClauseBasic = DRIFT_INNER_WHERE_CLAUSE_BASIC_TEMPLATE.replace("[[COMPARE_TYPE]]", "t2.COMPARE_TYPE = 'L'");
	 else if(sourceType == 2)
		 innerWhereClauseBasic = DRIFT_INNER_WHERE_CLAUSE_BASIC_TEMPLATE.replace("[[COMPARE_TYPE]]", "t2.COMPARE_TYPE = 'S'");
	 else
		 innerWhereClauseBasic = DRIFT_INNER_WHERE_CLAUSE_BASIC_TEMPLATE.replace("[[COMPARE_TYPE]]", "(t2.COMPARE_TYPE = 'S' OR t2.COMPARE_TYPE = 'L')");
	 
	 StringBuilder query = new StringBuilder();
	 query.append(DRIFT_SELECT_CLAUSE_LEFT).
	 append(DRIFT_INNER_WITH_CLAUSE).
	 append(DRIFT_INNER_SELECT_CLAUSE).
	 append(DRIFT_INNER_FROM_CLAUSE_BASIC);
	 if(targetName !=  null && targetType!=null ){
		 boolean compositeTargetType = (COMPOSITE_TYPE.equals(targetType) || GEN_SYS.equals(targetType));
		 if(compositeTargetType){
			 query.append(DRIFT_INNER_FROM_CLAUSE_COMPOSITE_TARTGET).
			 append(innerWhereClauseBasic).
			 append(DRIFT_INNER_WHERE_CLAUSE_COMPOSITE_TARTGET);
		 }else{
			 query.append(innerWhereClauseBasic).
			 append(DRIFT_INNER_WHERE_CLAUSE_SIMPLE_TARTGET);
		 }	 
	 }else{
		 query.append(innerWhereClauseBasic).
		 append(DRIFT_INNER_WHERE_CLAUSE_DUMMY); 
	 }
	 
	 // The GROUP BY and the closing parenthesis come last to finish the inner query opened by the
	 // outer select.
	 query.append(DRIFT_INNTER_GROUPBY_CLAUSE);
	 query.append(DRIFT_SELECT_CLAUSE_RIGHT);
	 return query.toString();
	 
 }
}
