package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVODefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM {

    @Override
    public void executeRuleVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid) {
        // set up VO with new prop values
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = "";
        String groupTargetGuid = "";
        targetGuid = (String) pageFlowScope.get("target_guid");
        groupTargetGuid = (String) pageFlowScope.get("group_target_guid");
        // the GUIDs go into SQL string literals, so quotes are doubled
        if (targetGuid != null)
            targetGuid = targetGuid.replace("'", "''");
        if (groupTargetGuid != null)
            groupTargetGuid = groupTargetGuid.replace("'", "''");

        RuleResultByTargetVOImpl byTargetVO = getRuleResultByTargetVO1();
        byTargetVO.setruleGuid(ruleGuid);
        byTargetVO.setruleRqsGuid(ruleRqsGuid);
        byTargetVO.setrootCSGuid(rootCsGuid);
        byTargetVO.setFullSqlMode(1);
        String systemTargetGuid = "";
        systemTargetGuid = (String) pageFlowScope.get("system_target_guid");
        if (systemTargetGuid != null)
            systemTargetGuid = systemTargetGuid.replace("'", "''");
        if (!"".equals(systemTargetGuid) && systemTargetGuid != null) {
            byTargetVO.setQuery("SELECT root_cs_guid, rqs_guid, rule_guid, s.target_guid, t.target_name, "
                    + "root_t.target_name AS root_target_name, t.target_type AS target_type, root_t.target_type " +
                    "AS root_target_type, decode(s.status, 0, '-', s.total_violations) as total_violations, " +
                    "last_evaluation_date, s.root_target_guid " +
                    "FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid, a.last_evaluation_date, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s , mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs, " +
                    "(select a.assoc_target_guid from " + " mgmt_flat_target_assoc a " + "where a.is_membership = 1" +
                    " and a.source_target_guid = " + "hextoraw('" +
                    systemTargetGuid + "') " + "union all " + "select hextoraw('" + systemTargetGuid +
                    "') from dual " + ") at" + " WHERE s.target_guid = t.target_guid " +
                    "AND s.root_target_guid = root_t.target_guid " + "and s.root_cs_guid = cs.cs_guid " +
                    "and cs.rqs_hierarchy_valid != 2 " + "and root_t.target_guid = at.assoc_target_guid " +
                    "AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :ruleRqsGuid AND s.rule_guid = :ruleGuid");
        } else if (!"".equals(groupTargetGuid) && groupTargetGuid != null) {
            byTargetVO.setQuery("SELECT root_cs_guid, rqs_guid, rule_guid, s.target_guid, t.target_name, "
                    + "root_t.target_name AS root_target_name, t.target_type AS target_type, root_t.target_type " +
                    "AS root_target_type, decode(s.status, 0, '-', s.total_violations) as total_violations, " +
                    "last_evaluation_date, s.root_target_guid " +
                    "FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid, a.last_evaluation_date, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s , mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs, " +
                    "(select a.assoc_target_guid from " + " mgmt_flat_target_assoc a " + "where a.is_membership = 1" +
                    " and a.source_target_guid = " + "hextoraw('" +
                    groupTargetGuid + "') " + ") at" + " WHERE s.target_guid = t.target_guid " +
                    "AND s.root_target_guid = root_t.target_guid " + "and s.root_cs_guid = cs.cs_guid " +
                    "and cs.rqs_hierarchy_valid != 2 " + "and root_t.target_guid = at.assoc_target_guid " +
                    "AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :ruleRqsGuid AND s.rule_guid = :ruleGuid");
        } else if (!"".equals(targetGuid) && targetGuid != null) {
            byTargetVO.setQuery("SELECT root_cs_guid, rqs_guid, rule_guid, s.target_guid, t.target_name, "
                    +
                    "root_t.target_name AS root_target_name, t.target_type AS target_type, root_t.target_type " +
                    "AS root_target_type, decode(s.status, 0, '-', s.total_violations) as total_violations, " +
                    "last_evaluation_date, s.root_target_guid " +
                    "FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid, a.last_evaluation_date, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s , mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs " +
                    "WHERE s.target_guid = t.target_guid " + "AND s.root_target_guid = root_t.target_guid " +
                    "and s.root_cs_guid = cs.cs_guid " + "and cs.rqs_hierarchy_valid != 2 " +
                    "AND root_t.target_guid = hextoraw('" + targetGuid +
                    "') and s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :ruleRqsGuid AND s.rule_guid = :ruleGuid");
        } else {
            byTargetVO.setQuery("SELECT root_cs_guid, rqs_guid, rule_guid, s.target_guid, t.target_name, "
                    +
                    "root_t.target_name AS root_target_name, t.target_type AS target_type, root_t.target_type " +
                    "AS root_target_type, decode(s.status, 0, '-', s.total_violations) as total_violations, " +
                    "last_evaluation_date, s.root_target_guid " +
                    "FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid, a.last_evaluation_date, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s , mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs " +
                    "WHERE s.target_guid = t.target_guid " + "AND s.root_target_guid = root_t.target_guid " +
                    "and s.root_cs_guid = cs.cs_guid " + "and cs.rqs_hierarchy_valid != 2 " +
                    "AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :ruleRqsGuid AND s.rule_guid = :ruleGuid");
        }
        byTargetVO.executeQuery();

        RuleTargetScorecardVOImpl targetEvalVO = getRuleTargetScorecardVO1();
        targetEvalVO.setruleGuid(ruleGuid);
        targetEvalVO.setruleRqsGuid(ruleRqsGuid);
        targetEvalVO.setrootCSGuid(rootCsGuid);
        targetEvalVO.setFullSqlMode(1);
        if (!"".equals(systemTargetGuid) && systemTargetGuid != null) {
            targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity FROM "
                    + "(SELECT CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END AS severity, COUNT(*) AS targets_by_severity "
                    +
                    "FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.compliance_score, a.target_guid, a.root_target_guid, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs, " +
                    "(select a.assoc_target_guid from " + " mgmt_flat_target_assoc a " + "where a.is_membership = 1" +
                    " and a.source_target_guid = " + "hextoraw('" +
                    systemTargetGuid + "') " + "union all " +
                    "select hextoraw('" +
                    systemTargetGuid +
                    "') from dual " +
                    ") at" +
                    " WHERE csr.rule_guid  = r.rule_guid " +
                    "and csr.root_cs_guid = cs.cs_guid " + "and cs.rqs_hierarchy_valid != 2 " +
                    "and t.target_guid = at.assoc_target_guid " +
                    "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " +
                    "GROUP BY CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END " +
                    "UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 18 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 20 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 25 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 30 AS severity, 0 AS targets_by_severity FROM dual " +
                    "), " +
                    "(SELECT COUNT(*) AS num_targets FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.target_guid, a.root_target_guid from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs, " +
                    "(select a.assoc_target_guid from " + " mgmt_flat_target_assoc a " + "where a.is_membership = 1" +
                    " and a.source_target_guid = " + "hextoraw('" +
                    systemTargetGuid + "') " + "union all " +
                    "select hextoraw('" +
                    systemTargetGuid +
                    "') from dual " +
                    ") at" +
                    " WHERE csr.rule_guid  = r.rule_guid " +
                    "and csr.root_cs_guid = cs.cs_guid " + "and cs.rqs_hierarchy_valid != 2 " +
                    "and t.target_guid = at.assoc_target_guid " +
                    "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " + ") " +
                    "WHERE num_targets != 0 " + "GROUP BY severity " + "order by severity");
        } else if (!"".equals(groupTargetGuid) && groupTargetGuid != null) {
            targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity FROM "
                    + "(SELECT CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END AS severity, COUNT(*) AS targets_by_severity "
                    +
                    "FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.compliance_score, a.target_guid, a.root_target_guid, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs, " +
                    "(select a.assoc_target_guid from " + " mgmt_flat_target_assoc a " + "where a.is_membership = 1" +
                    " and a.source_target_guid = " + "hextoraw('" +
                    groupTargetGuid + "') " + ") at" + " WHERE csr.rule_guid  = r.rule_guid " +
                    "and csr.root_cs_guid = cs.cs_guid " + "and cs.rqs_hierarchy_valid != 2 " +
                    "and t.target_guid = at.assoc_target_guid " +
                    "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " +
                    "GROUP BY CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END " +
                    "UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 18 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 20 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 25 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 30 AS severity, 0 AS targets_by_severity FROM dual " +
                    "), " +
                    "(SELECT COUNT(*) AS num_targets FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.target_guid, a.root_target_guid from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs, " +
                    "(select a.assoc_target_guid from " + " mgmt_flat_target_assoc a " + "where a.is_membership = 1" +
                    " and a.source_target_guid = " + "hextoraw('" +
                    groupTargetGuid + "') " + ") at" + " WHERE csr.rule_guid  = r.rule_guid " +
                    "and csr.root_cs_guid = cs.cs_guid " + "and cs.rqs_hierarchy_valid != 2 " +
                    "and t.target_guid = at.assoc_target_guid " +
                    "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " + ") " +
                    "WHERE num_targets != 0 " + "GROUP BY severity " + "order by severity");
        } else if (!"".equals(targetGuid) && targetGuid != null) {
            targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity FROM "
                    + "(SELECT CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END AS severity, COUNT(*) AS targets_by_severity "
                    +
                    "FROM " +
                    "(select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.compliance_score, a.target_guid, a.root_target_guid, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs " +
                    "WHERE csr.rule_guid  = r.rule_guid " + "and csr.root_cs_guid = cs.cs_guid " +
                    "and cs.rqs_hierarchy_valid != 2 " + "and t.target_guid = hextoraw('" + targetGuid +
                    "') " + "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " +
                    "GROUP BY CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END " +
                    " " +
                    "UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 18 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 20 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 25 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 30 AS severity, 0 AS targets_by_severity FROM dual " +
                    "), " +
                    "(SELECT COUNT(*) AS num_targets FROM " +
                    "(select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.target_guid, a.root_target_guid from " +
                    "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs " +
                    "WHERE csr.rule_guid  = r.rule_guid " + "and csr.root_cs_guid = cs.cs_guid " +
                    "and cs.rqs_hierarchy_valid != 2 " + "and t.target_guid = hextoraw('" + targetGuid +
                    "') " + "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " + ") " +
                    "WHERE num_targets != 0 " + "GROUP BY severity " + "order by severity");
        } else {
            targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity FROM "
                    + "(SELECT CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END AS severity, COUNT(*) AS targets_by_severity "
                    +
                    "FROM " +
                    "(select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.compliance_score, a.target_guid, a.root_target_guid, a.status from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs " +
                    "WHERE csr.rule_guid  = r.rule_guid " + "and csr.root_cs_guid = cs.cs_guid " +
                    "and cs.rqs_hierarchy_valid != 2 " + "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " +
                    "GROUP BY CASE WHEN status = 0 THEN 30 WHEN status = 1 THEN CASE WHEN compliance_score = 100 THEN 0 ELSE r.severity END END " +
                    "UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 18 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 20 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 25 AS severity, 0 AS targets_by_severity FROM dual UNION ALL " +
                    "SELECT 30 AS severity, 0 AS targets_by_severity FROM dual " +
                    "), " + "(SELECT COUNT(*) AS num_targets FROM " +
                    "(select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.target_guid, a.root_target_guid from "
                    + "em_csr_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid " +
                    " and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 " +
                    " and b.rqs_guid = b.root_cs_guid) csr " +
                    ", em_rule r, mgmt_targets t, mgmt_cs_config_standard cs " +
                    "WHERE csr.rule_guid  = r.rule_guid " + "and csr.root_cs_guid = cs.cs_guid " +
                    "and cs.rqs_hierarchy_valid != 2 " + "AND csr.root_target_guid = t.target_guid " + "AND csr.root_cs_guid = :rootCSGuid AND " +
                    "csr.rqs_guid = :ruleRqsGuid AND csr.rule_guid  = :ruleGuid " + ") " +
                    "WHERE num_targets != 0 " + "GROUP BY severity " + "order by severity");
        }
        targetEvalVO.executeQuery();

        // set the rule library VO
        RuleLibraryVOImpl rlVO = (RuleLibraryVOImpl) this.findViewObject("RuleLibraryVO1");
        rlVO.setruleGuid(ruleGuid);
        rlVO.setApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
        rlVO.executeQuery();

        // rebuilds the dynamic incident table view from the rule's violation context columns
        RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = getRuleViolCtxtDefVO1();
        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        ruleViolCtxtDefVO.executeQuery();
        ArrayList<String> columnNames = new ArrayList<String>();
        ViewAttributeDefImpl attrdef;
        if (this.findViewObject("IncidentTable1") != null)
            this.findViewObject("IncidentTable1").remove();
        ViewDefImpl dynViewDef =
            ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        dynViewDef.remove();
        dynViewDef =
                new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        List<String> colList = new ArrayList<String>();

      attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("target_name","target_name",String.class);
      attrdef.setAliasName("target_name$int");
      
     attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("eventSeqId","eventSeqId",String.class);
      attrdef.setAliasName("eventSeqId$int");
      attrdef.setPrimaryKey(true);
      
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle rb =
            ResourceBundle
            .getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("Status","Status",String.class);
      attrdef.setAliasName("Status$int");
      attrdef.setProperty("LABEL",rb.getString("Status"));
      
      attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("Priority","Priority",String.class);
      attrdef.setAliasName("Priority$int");
      attrdef.setProperty("LABEL",rb.getString("Priority"));
      
      attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("Acknowledged","Acknowledged",String.class);
      attrdef.setAliasName("Acknowledged$int");
      attrdef.setProperty("LABEL",rb.getString("Acknowledged"));
      
      attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute("Escalated","Escalated",String.class);
      attrdef.setAliasName("Escalated$int");
      attrdef.setProperty("LABEL",rb.getString("Escalated"));
        
        while (ruleViolCtxtDefVO.hasNext()) {
            RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl) ruleViolCtxtDefVO.next();
            String dnameNlsId = temp.getColumnDnameNlsid();
            String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
            columnNames.add(columnName);
            String label = columnName.replaceAll("@", "_");
            String name = temp.getColumnIname().replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute(name, name, String.class);
            attrdef.setProperty("LABEL", label);
            attrdef.setAliasName(name);
        }

        dynViewDef.setQuery(null);
        dynViewDef.setComponentClass(IncidentTableVOImpl.class);
        dynViewDef.setRowClass(IncidentTableVORowImpl.class);

        dynViewDef.setFullSql(true);
        dynViewDef.setBindingStyle(2);

        dynViewDef.resolveDefObject();
        dynViewDef.registerDefObject();
        
        createViewObjectForDef("IncidentTable1", dynViewDef);
    }

}
