package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFTargetScorecardVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

/**
 * Application module for the central standard pages. Its only own method rebuilds the rule-folder
 * views each time it is called.
 */
public class CentralStandardAMImpl extends EMApplicationModuleImpl
  implements CentralStandardAM
{
  /**
   * This method re-queries three views for one rule folder within one requirement and root
   * standard, scoped by the target, group or system held in page flow scope. The three Raw
   * arguments become bind values on every view; none of them is checked for null here.
   */
  @Override
  public void executeRFVO(Raw rfGuid, Raw rfRqsGuid, Raw cs)
  {
    // The filter GUIDs come from page flow scope as strings; a value that is not a String would
    // fail the casts below. Any of the three keys may be missing, which yields null.
    Map pamap = ADFContext.getCurrent().getPageFlowScope();
    String targetTG = (String) pamap.get("target_guid");
    String groupTG = (String) pamap.get("group_target_guid");
    String systemTG = (String) pamap.get("system_target_guid");
    // The GUIDs are placed inside SQL string literals, so quotes are escaped
    if (targetTG != null) targetTG = targetTG.replace("'", "''");
    if (groupTG != null) groupTG = groupTG.replace("'", "''");
    if (systemTG != null) systemTG = systemTG.replace("'", "''");
    // This view lists one row per evaluated target with its violation counts, score and last
    // evaluation date.
    RFResultByTargetVOImpl byTVO = getRFResultByTargetVO1();
    byTVO.setrfGuid(rfGuid);
    byTVO.setrfRqsGuid(rfRqsGuid);
    byTVO.setrootCSGuid(cs);
    // Full SQL mode is set before the query text is replaced, so the view uses the text passed to
    // setQuery as the whole statement. The three setters above supply the :rfGuid, :rfRqsGuid and
    // :rootCSGuid binds used in every variant, so they must run before executeQuery.
    byTVO.setFullSqlMode(1);

    // Filters take precedence in the order system, then group, then single target. When a higher
    // one is present, the lower ones are ignored even if set. An empty string is treated the same
    // as a missing value. The same three-way choice is repeated for each of the three views and
    // must stay aligned, so the page shows one consistent scope.
    if (("".equals(systemTG)) || (systemTG == null)) {
      if (("".equals(groupTG)) || (groupTG == null)) {
        // With no filter at all, every target evaluated under the rule folder is returned. In the
        // single-target branch below, the filter is on root_t, the root target of the result, not
        // on the row's own target, so all child targets under that root are included.
        if (("".equals(targetTG)) || (targetTG == null)) {
          // Only rows whose em_cs_score entry is flagged valid (is_score_valid = 1) and is the
          // top-level entry (rqs_guid = root_cs_guid) are used. Standards whose
          // rqs_hierarchy_valid is 2 are excluded. The same filters appear in all twelve queries.
          byTVO.setQuery("select root_cs_guid, rulefolder_guid, rqs_guid, s.target_guid, t.target_name, root_t.target_name as root_target_name, t.target_type as target_type, root_t.target_type as root_target_type, crit_violations, warn_violations, mwarn_violations, compliance_score, last_evaluation_date, s.root_target_guid from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.crit_violations, a.warn_violations, a.mwarn_violations, a.compliance_score, a.last_evaluation_date from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs where s.target_guid = t.target_guid and rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = root_t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2");
        }
        else
          byTVO.setQuery("select root_cs_guid, rulefolder_guid, rqs_guid, s.target_guid, t.target_name, root_t.target_name as root_target_name, t.target_type as target_type, root_t.target_type as root_target_type, crit_violations, warn_violations, mwarn_violations, compliance_score, last_evaluation_date, s.root_target_guid from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.crit_violations, a.warn_violations, a.mwarn_violations, a.compliance_score, a.last_evaluation_date from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs where s.target_guid = t.target_guid and rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = root_t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and root_t.target_guid = hextoraw('" + targetTG + "')");
      }
      else {
        // Only membership associations (is_membership = 1) from the group are joined. Results are
        // matched on the root target, so a target shows when the result tree it belongs to is
        // rooted at a group member.
        byTVO.setQuery("select root_cs_guid, rulefolder_guid, rqs_guid, s.target_guid, t.target_name, root_t.target_name as root_target_name, t.target_type as target_type, root_t.target_type as root_target_type, crit_violations, warn_violations, mwarn_violations, compliance_score, last_evaluation_date, s.root_target_guid from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.crit_violations, a.warn_violations, a.mwarn_violations, a.compliance_score, a.last_evaluation_date from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" + groupTG + "') ) at" + " where s.target_guid = t.target_guid and rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = root_t.target_guid and root_t.target_guid = at.assoc_target_guid and s.root_cs_guid = cs.cs_guid" + " and cs.rqs_hierarchy_valid != 2 ");
      }
    }
    else
    {
      // The system's member list is extended with the system's own GUID through UNION ALL, so
      // results stored against the system itself are included. The group branch has no such extra
      // row, so a group target's own results are not listed. If the system GUID is also a member,
      // UNION ALL keeps both copies and matching rows appear twice.
      byTVO.setQuery("select root_cs_guid, rulefolder_guid, rqs_guid, s.target_guid, t.target_name, root_t.target_name as root_target_name, t.target_type as target_type, root_t.target_type as root_target_type, crit_violations, warn_violations, mwarn_violations, compliance_score, last_evaluation_date, s.root_target_guid from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.crit_violations, a.warn_violations, a.mwarn_violations, a.compliance_score, a.last_evaluation_date from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" + systemTG + "') union all select hextoraw('" + systemTG + "') from dual " + ") at" + " where s.target_guid = t.target_guid and rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = root_t.target_guid and root_t.target_guid = at.assoc_target_guid and s.root_cs_guid = cs.cs_guid" + " and cs.rqs_hierarchy_valid != 2 ");
    }

    // Each view is executed right after its own query is set. The three views do not depend on
    // each other's results.
    byTVO.executeQuery();

    // This view holds the count of targets per severity for the same rule folder and scope.
    RFTargetScorecardVOImpl targetTVO = getRFTargetScorecardVO1();
    targetTVO.setrfGuid(rfGuid);
    targetTVO.setrfRqsGuid(rfRqsGuid);
    targetTVO.setrootCSGuid(cs);
    targetTVO.setFullSqlMode(1);

    // Each target lands in exactly one severity bucket, by its worst non-zero count in the order
    // critical, warn, mwarn, compliant, error. Example: critical_rules 0, warn_rules 2,
    // mwarn_rules 1 counts only as one warn target. A target whose five counts are all zero falls
    // in no bucket.
    if (("".equals(systemTG)) || (systemTG == null)) {
      if (("".equals(groupTG)) || (groupTG == null)) {
        if (("".equals(targetTG)) || (targetTG == null)) {
          // Each of the five status labels is cross-joined with the single aggregated row for the
          // rule folder, turning five count columns into five rows. The CASE picks the matching
          // count for each row. If no score row matches, the aggregate has no rows, so the view
          // returns nothing rather than five zeros.
          targetTVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, target_status, case when target_status = 'compliant_targets' then compliant_targets when target_status = 'critical_targets' then critical_targets when target_status = 'warn_targets' then warn_targets when target_status = 'mwarn_targets' then mwarn_targets when target_status = 'error_targets' then error_targets end as targets_by_severity from ( select 'compliant_targets' as target_status from dual UNION ALL select 'critical_targets' as target_status from dual UNION ALL select 'warn_targets' as target_status from dual UNION ALL select 'mwarn_targets' as target_status from dual UNION ALL select 'error_targets' as target_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum( case when critical_rules > 0 then 1 else 0 end) as critical_targets, sum( case when critical_rules = 0 and warn_rules > 0 then 1 else 0 end) as warn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules > 0 then 1 else 0 end) as mwarn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules > 0 then 1 else 0 end) as compliant_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules = 0 and error_rules > 0 then 1 else 0 end) as error_targets from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score a ,em_cs_score b  where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid  and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 group by root_cs_guid, rqs_guid, rulefolder_guid )");
        }
        else
          targetTVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, target_status, case when target_status = 'compliant_targets' then compliant_targets when target_status = 'critical_targets' then critical_targets when target_status = 'warn_targets' then warn_targets when target_status = 'mwarn_targets' then mwarn_targets when target_status = 'error_targets' then error_targets end as targets_by_severity from ( select 'compliant_targets' as target_status from dual UNION ALL select 'critical_targets' as target_status from dual UNION ALL select 'warn_targets' as target_status from dual UNION ALL select 'mwarn_targets' as target_status from dual UNION ALL select 'error_targets' as target_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum( case when critical_rules > 0 then 1 else 0 end) as critical_targets, sum( case when critical_rules = 0 and warn_rules > 0 then 1 else 0 end) as warn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules > 0 then 1 else 0 end) as mwarn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules > 0 then 1 else 0 end) as compliant_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules = 0 and error_rules > 0 then 1 else 0 end) as error_targets from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score a ,em_cs_score b  where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid  and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t.target_guid = hextoraw('" + targetTG + "') group by root_cs_guid, rqs_guid, rulefolder_guid )");
      }
      else {
        // Here the filter is applied to t, the root target joined through s.root_target_guid, so
        // group membership is judged by the root target of each result.
        targetTVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, target_status, case when target_status = 'compliant_targets' then compliant_targets when target_status = 'critical_targets' then critical_targets when target_status = 'warn_targets' then warn_targets when target_status = 'mwarn_targets' then mwarn_targets when target_status = 'error_targets' then error_targets end as targets_by_severity from ( select 'compliant_targets' as target_status from dual UNION ALL select 'critical_targets' as target_status from dual UNION ALL select 'warn_targets' as target_status from dual UNION ALL select 'mwarn_targets' as target_status from dual UNION ALL select 'error_targets' as target_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum( case when critical_rules > 0 then 1 else 0 end) as critical_targets, sum( case when critical_rules = 0 and warn_rules > 0 then 1 else 0 end) as warn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules > 0 then 1 else 0 end) as mwarn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules > 0 then 1 else 0 end) as compliant_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules = 0 and error_rules > 0 then 1 else 0 end) as error_targets from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score a ,em_cs_score b  where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid  and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" + groupTG + "') ) at" + " where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t.target_guid = at.assoc_target_guid group by root_cs_guid, rqs_guid, rulefolder_guid )");
      }
    }
    else
    {
      // As in the result-by-target view, the system itself is included alongside its members.
      targetTVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, target_status, case when target_status = 'compliant_targets' then compliant_targets when target_status = 'critical_targets' then critical_targets when target_status = 'warn_targets' then warn_targets when target_status = 'mwarn_targets' then mwarn_targets when target_status = 'error_targets' then error_targets end as targets_by_severity from ( select 'compliant_targets' as target_status from dual UNION ALL select 'critical_targets' as target_status from dual UNION ALL select 'warn_targets' as target_status from dual UNION ALL select 'mwarn_targets' as target_status from dual UNION ALL select 'error_targets' as target_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum( case when critical_rules > 0 then 1 else 0 end) as critical_targets, sum( case when critical_rules = 0 and warn_rules > 0 then 1 else 0 end) as warn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules > 0 then 1 else 0 end) as mwarn_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules > 0 then 1 else 0 end) as compliant_targets, sum( case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules = 0 and error_rules > 0 then 1 else 0 end) as error_targets from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score a ,em_cs_score b  where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid  and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" + systemTG + "') union all select hextoraw('" + systemTG + "') from dual " + ") at" + " where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t.target_guid = at.assoc_target_guid group by root_cs_guid, rqs_guid, rulefolder_guid )");
    }

    targetTVO.executeQuery();

    // This view holds the count of rule evaluations per status for the same rule folder and scope.
    RFRuleEvalVOImpl rfRuleVO = getRFRuleEvalVO1();
    rfRuleVO.setrfGuid(rfGuid);
    rfRuleVO.setrfRqsGuid(rfRqsGuid);
    rfRuleVO.setrootCSGuid(cs);
    rfRuleVO.setFullSqlMode(1);

    if (("".equals(systemTG)) || (systemTG == null)) {
      if (("".equals(groupTG)) || (groupTG == null)) {
        if (("".equals(targetTG)) || (targetTG == null)) {
          // Unlike the target scorecard, these are plain sums of rule counts across all matching
          // targets. Example: two targets with critical_rules 1 and 3 give critical_rules 4,
          // whatever their other counts.
          rfRuleVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, evaluation_status, case when evaluation_status = 'compliant_rules' then compliant_rules when evaluation_status = 'critical_rules' then critical_rules when evaluation_status = 'warn_rules' then warn_rules when evaluation_status = 'mwarn_rules' then mwarn_rules when evaluation_status = 'error_rules' then error_rules end as total_evaluations from ( select 'compliant_rules' as evaluation_status from dual UNION ALL select 'critical_rules' as evaluation_status from dual UNION ALL select 'warn_rules' as evaluation_status from dual UNION ALL select 'mwarn_rules' as evaluation_status from dual UNION ALL select 'error_rules' as evaluation_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum(compliant_rules) as compliant_rules,  sum(critical_rules) as critical_rules,  sum(warn_rules) as warn_rules,  sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules,  a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid  and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1  and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs  where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 group by root_cs_guid, rqs_guid, rulefolder_guid)");
        }
        else
          rfRuleVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, evaluation_status, case when evaluation_status = 'compliant_rules' then compliant_rules when evaluation_status = 'critical_rules' then critical_rules when evaluation_status = 'warn_rules' then warn_rules when evaluation_status = 'mwarn_rules' then mwarn_rules when evaluation_status = 'error_rules' then error_rules end as total_evaluations from ( select 'compliant_rules' as evaluation_status from dual UNION ALL select 'critical_rules' as evaluation_status from dual UNION ALL select 'warn_rules' as evaluation_status from dual UNION ALL select 'mwarn_rules' as evaluation_status from dual UNION ALL select 'error_rules' as evaluation_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum(compliant_rules) as compliant_rules,  sum(critical_rules) as critical_rules,  sum(warn_rules) as warn_rules,  sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules,  a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid  and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1  and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t.target_guid = hextoraw('" + targetTG + "') group by root_cs_guid, rqs_guid, rulefolder_guid)");
      }
      else {
        // Scoping matches the other group branches: only members of the group, not the group
        // target itself.
        rfRuleVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, evaluation_status, case when evaluation_status = 'compliant_rules' then compliant_rules when evaluation_status = 'critical_rules' then critical_rules when evaluation_status = 'warn_rules' then warn_rules when evaluation_status = 'mwarn_rules' then mwarn_rules when evaluation_status = 'error_rules' then error_rules end as total_evaluations from ( select 'compliant_rules' as evaluation_status from dual UNION ALL select 'critical_rules' as evaluation_status from dual UNION ALL select 'warn_rules' as evaluation_status from dual UNION ALL select 'mwarn_rules' as evaluation_status from dual UNION ALL select 'error_rules' as evaluation_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum(compliant_rules) as compliant_rules,  sum(critical_rules) as critical_rules,  sum(warn_rules) as warn_rules,  sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules,  a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid  and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1  and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" + groupTG + "') ) at" + " where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid" + " and cs.rqs_hierarchy_valid != 2 and t.target_guid = at.assoc_target_guid group by root_cs_guid, rqs_guid, rulefolder_guid)") ;
      }
    }
    else
    {
      // The system's own GUID is unioned in, as in the other system branches.
      rfRuleVO.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, evaluation_status, case when evaluation_status = 'compliant_rules' then compliant_rules when evaluation_status = 'critical_rules' then critical_rules when evaluation_status = 'warn_rules' then warn_rules when evaluation_status = 'mwarn_rules' then mwarn_rules when evaluation_status = 'error_rules' then error_rules end as total_evaluations from ( select 'compliant_rules' as evaluation_status from dual UNION ALL select 'critical_rules' as evaluation_status from dual UNION ALL select 'warn_rules' as evaluation_status from dual UNION ALL select 'mwarn_rules' as evaluation_status from dual UNION ALL select 'error_rules' as evaluation_status from dual), ( select root_cs_guid, rqs_guid, rulefolder_guid, sum(compliant_rules) as compliant_rules,  sum(critical_rules) as critical_rules,  sum(warn_rules) as warn_rules,  sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules,  a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score  a ,em_cs_score b where a.root_cs_guid = b.root_cs_guid  and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1  and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" + systemTG + "') union all select hextoraw('" + systemTG + "') from dual " + ") at" + " where rulefolder_guid = :rfGuid and rqs_guid = :rfRqsGuid and root_cs_guid = :rootCSGuid and s.root_target_guid = t.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t.target_guid = at.assoc_target_guid group by root_cs_guid, rqs_guid, rulefolder_guid)") ;
    }

    rfRuleVO.executeQuery();
  }
}
