/*
 * Builds and runs a summary query over consistency-type compliance standards, giving one row per
 * standard, rule and template with counts of compliant, non-compliant and error evaluations and a
 * sum of differences. updateQuery puts the SQL text together from fixed clause strings. When both
 * a target name and a target type are given, it narrows the rows to that target, or to members of
 * a composite target. It stores the two values in the named where-clause parameters that the SQL
 * binds as :targetName and :targetType. The other accessors read and write view variables held by
 * the variable manager, and none of them is referenced in the SQL built here.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CsConsistencyResultsSummVOImpl extends EMViewObjectImpl {
    public CsConsistencyResultsSummVOImpl() {
    }

    /**
     * Reads the value bound to :targetName; updateQuery overwrites it on every call, with null
     * when no target filter applies.
     */
    public String gettargetName() {
        return (String)getNamedWhereClauseParam("targetName");
    }

    public void settargetName(String targetName) {
        setNamedWhereClauseParam("targetName", targetName);
    }

    public String gettargetType() {
        return (String)getNamedWhereClauseParam("targetType");
    }

    public void settargetType(String targetType) {
        setNamedWhereClauseParam("targetType", targetType);
    }

    /**
     * Held in the variable manager rather than as a where-clause parameter, so setting it does not
     * change the query's bind values.
     */
    public String getcsName() {
        return (String)ensureVariableManager().getVariableValue("csName");
    }

    public void setcsName(String value) {
        ensureVariableManager().setVariableValue("csName", value);
    }

    public oracle.jbo.domain.Number gettotalDiffs() {
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("totalDiffs");
    }

    public void settotalDiffs(oracle.jbo.domain.Number value) {
        ensureVariableManager().setVariableValue("totalDiffs", value);
    }

    public String getowner() {
        return (String)ensureVariableManager().getVariableValue("owner");
    }

    public void setowner(String value) {
        ensureVariableManager().setVariableValue("owner", value);
    }

    public String gettgtType() {
        return (String)ensureVariableManager().getVariableValue("tgtType");
    }

    public void settgtType(String value) {
        ensureVariableManager().setVariableValue("tgtType", value);
    }

    /**
     * The outer select wraps the whole inner query in an open parenthesis that SELECT_CLAUSE_RIGHT
     * closes, so the two must always be appended as a pair around the inner text.
     */
    private static String SELECT_CLAUSE_LEFT = "select cs_guid, cs_dname, target_type, non_compliant_evals, compliant_evals, error_evals, compare_type, source_target, total_diffs, owner, template_id, template_name, name_nlsid, nls_bundle from (\n";
    private static String SELECT_CLAUSE_RIGHT = ") \n";

    private static String INNER_WITH_CLAUSE = "with cmp_cs_def as (select cs.cs_guid, cs.cs_dname, cs.target_type, cs.owner, assoc.rule_guid from mgmt_cs_config_standard cs, em_csr_target_assoc assoc where cs.cs_type = 8 and cs.is_deleted = 0 and cs.rqs_hierarchy_valid != 2 and cs.is_hidden = 0 and cs.cs_guid = assoc.root_cs_guid and assoc.object_type = 1) \n";

    /**
     * Scores are tallied by level: 1 or 2 count as non-compliant, 0 as compliant and 3 as error.
     * Differences treat null and -1 as zero, so rows with 3, -1 and null sum to 3.
     */
    private static String INNER_SELECT_CLAUSE = "select t4.cs_guid, t4.cs_dname, t4.target_type, sum(decode(t3.compliance_score_level, 1, 1, 0) + decode(t3.compliance_score_level, 2, 1, 0)) as non_compliant_evals, sum(decode(t3.compliance_score_level, 0, 1, 0)) as compliant_evals, sum(decode(t3.compliance_score_level, 3, 1, 0)) as error_evals, t2.compare_type, t4.rule_guid as source_target, sum(decode(nvl(t6.total_diffs,0), -1, 0, nvl(t6.total_diffs,0))) as total_diffs, t2.source_target_name, t4.owner, t0.template_id, t0.template_name, t0.name_nlsid, t0.nls_bundle \n";
    private static String INNER_FROM_CLAUSE_BASIC = "from em_ecm_config_template t0, em_cs_rule_cmp_def_map t1, em_ecm_cmp_def t2, (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, a.last_evaluation_date, a.compliance_score_level from em_cs_score a where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) t3, cmp_cs_def t4, EM_ECM_CMP_DEF_TARGET t6, em_cs_cmp_target_map t7 , mgmt_targets tgt  \n";
    /**
     * Begins with a comma because it extends the FROM list of INNER_FROM_CLAUSE_BASIC, so it must
     * be appended before any WHERE text.
     */
    private static String INNER_FROM_CLAUSE_COMPOSITE_TARTGET = ", mgmt_flat_target_assoc fta, mgmt_targets rt \n";
    private static String INNER_WHERE_CLAUSE_BASIC = "where t0.template_id = t1.template_id and t1.cmp_def_id = t2.cmp_def_id and t4.cs_guid = t3.root_cs_guid and t4.rule_guid = t1.rule_guid and t2.compare_type = 'C' and t7.is_test = 0 and t3.root_cs_guid = t7.cs_guid and t3.root_target_guid = t7.target_guid and tgt.target_guid = t7.target_guid and t7.cmp_def_target_id = t6.cmp_def_target_id(+) \n";
    /**
     * The condition is always true, so no rows are filtered, but both bind names still appear in
     * the statement.
     */
    private static String INNER_WHERE_CLAUSE_DUMMY = "and (0 = 0 or :targetName is null or :targetType is null) \n";
    private static String INNER_WHERE_CLAUSE_SIMPLE_TARTGET = "and t7.target_guid = tgt.target_guid and tgt.target_name = :targetName and tgt.target_type = :targetType \n";
    /**
     * Matches rows whose target is a member of the named target rt through the flat association
     * table, rather than the named target itself.
     */
    private static String INNER_WHERE_CLAUSE_COMPOSITE_TARTGET = "and t7.target_guid = tgt.target_guid and rt.target_guid = fta.source_target_guid and fta.assoc_target_guid = tgt.target_guid and fta.is_membership = 1 and rt.target_name = :targetName and rt.target_type = :targetType \n";
    private static String INNTER_GROUPBY_CLAUSE = "group by t4.cs_guid, t4.cs_dname, t4.target_type, t2.COMPARE_TYPE, t4.rule_guid, t2.source_target_name, t4.owner, t0.template_id, t0.template_name, t0.name_nlsid, t0.nls_bundle \n";

    public void updateQuery(String targetName, String targetType) {
        setFullSqlMode(1);
        StringBuilder query = new StringBuilder();
        query.append(SELECT_CLAUSE_LEFT)
            .append(INNER_WITH_CLAUSE)
            .append(INNER_SELECT_CLAUSE)
            .append(INNER_FROM_CLAUSE_BASIC);
        // Filtering needs both values; if either is null the unfiltered branch runs and both
        // parameters are cleared.
        if (targetName != null && targetType != null) {
            // Only these two type strings take the membership join; any other type is matched
            // directly on the target's own name and type.
            boolean compositeTargetType = 
                "composite".equals(targetType)
                    || "generic_system".equals(targetType);
            if (compositeTargetType) {
                query.append(INNER_FROM_CLAUSE_COMPOSITE_TARTGET)
                    .append(INNER_WHERE_CLAUSE_BASIC)
                    .append(INNER_WHERE_CLAUSE_COMPOSITE_TARTGET);
            } else {
                query.append(INNER_WHERE_CLAUSE_BASIC).append(INNER_WHERE_CLAUSE_SIMPLE_TARTGET);
            }
            // These parameters supply the values for :targetName and :targetType when the query
            // runs; the text built above only holds the bind names.
            settargetName(targetName);
            settargetType(targetType);
        } else {
            query.append(INNER_WHERE_CLAUSE_BASIC).append(INNER_WHERE_CLAUSE_DUMMY);
            settargetName(null);
            settargetType(null);
        }
        // The grouping lists every non-aggregated inner column, including source_target_name,
        // which the outer select then leaves out.
        query.append(INNTER_GROUPBY_CLAUSE);
        query.append(SELECT_CLAUSE_RIGHT);
        setQuery(query.toString());
    }

    public oracle.jbo.domain.Number getnonCompEvals() {
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("nonCompEvals");
    }

    public void setnonCompEvals(oracle.jbo.domain.Number value) {
        ensureVariableManager().setVariableValue("nonCompEvals", value);
    }

    public oracle.jbo.domain.Number getcompEvals() {
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compEvals");
    }

    public void setcompEvals(oracle.jbo.domain.Number value) {
        ensureVariableManager().setVariableValue("compEvals", value);
    }
}
