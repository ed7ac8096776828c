package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSSuppressedViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSUnsuppressedViolsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM {

  /**
     * Runs the compliance standard violations view object
     * for the root compliance standard GUID passed as a parameter
     */
  public void executeCSViolVO(Raw rootCsGuid) {
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "", groupTargetGuid = "";

    targetGuid = (String) pageFlowScope.get("target_guid");
    groupTargetGuid = (String) pageFlowScope.get("group_target_guid");
    String targetName =
      (String) pageFlowScope.get("targetName");
    String targetType =
      (String) pageFlowScope.get("targetType");
    String groupTargetName =
      (String) pageFlowScope.get("groupTargetName");
    String groupTargetType =
      (String) pageFlowScope.get("groupTargetType");

    CSViolationsVOImpl csViolVO =
      (CSViolationsVOImpl) this.getCSViolationsVO1();
    csViolVO.setrootCsGuid(rootCsGuid);
    csViolVO.setFullSqlMode(1);

    String systemTargetGuid = "";
    systemTargetGuid =
        (String) pageFlowScope.get("system_target_guid");

    //check if target is system
    if(!("").equals(systemTargetGuid) && systemTargetGuid != null)
    {
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria1");
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria");
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      csViolVO.setQuery("select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,   event_instance_id,   event_seq_id,  keywords, lifecycle_status,target_guid, rule_name_nlsid, recommendation_nlsid from    table(EM_COMPLIANCE_EVAL.get_cs_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))" +
      ", (select a.assoc_target_guid from  " +
      "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
      systemTargetGuid.replace("'", "''") + "')" +
      " union all select hextoraw('" + systemTargetGuid.replace("'", "''") + "')" +
      " from dual ) at" +
      " where target_guid = at.assoc_target_guid "
      );
    }
    //check if target is group_target
    else if(!("").equals(groupTargetGuid) && groupTargetGuid != null)
    {
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria1");
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria");
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      csViolVO.setQuery("select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,   event_instance_id,   event_seq_id,  keywords, lifecycle_status,target_guid, rule_name_nlsid, recommendation_nlsid from    table(EM_COMPLIANCE_EVAL.get_cs_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))" +
                           ", (select a.assoc_target_guid from  " +
                           "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                           groupTargetGuid.replace("'", "''") + "') ) at" +
                           " where target_guid = at.assoc_target_guid "
      );
    }
    else if (!("").equals(targetGuid) && targetGuid != null) {
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria1");
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria");
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      csViolVO.setQuery("select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,   event_instance_id,   event_seq_id,  keywords, lifecycle_status,target_guid, rule_name_nlsid, recommendation_nlsid from    table(EM_COMPLIANCE_EVAL.get_cs_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))" +
        " where target_guid = hextoraw('" + targetGuid.replace("'", "''") + "') ");
    } else {
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria1");
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria");
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      csViolVO.setQuery("select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,   event_instance_id,   event_seq_id,  keywords, lifecycle_status,target_guid, rule_name_nlsid, recommendation_nlsid from    table(EM_COMPLIANCE_EVAL.get_cs_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))");
    }
    csViolVO.executeQuery();
  }

  /**
     * Runs the suppressed violations view object for the compliance
     * standard and target held in the page flow scope
     */
  public void executeCSSuppressedViolVO() {
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
    String targetName =
      (String) pageFlowScope.get("targetName");
    String targetType =
      (String) pageFlowScope.get("targetType");
    String groupTargetGuid = null;

    String query = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,event_instance_id, event_seq_id,  keywords, lifecycle_status , target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_EVAL.get_cs_suppressed_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
    CSSuppressedViolationsVOImpl csViolVO =
      this.getCSSuppressedViolationsVO1();

    csViolVO.setrootCsGuid(rootCsGuid);
    csViolVO.removeApplyViewCriteriaName("CSSuppressedViolationsVOCriteria1");
    csViolVO.removeApplyViewCriteriaName("CSSuppressedViolationsVOCriteria");
    csViolVO.setFullSqlMode(1);

    if ((targetName != null) && !(("").equals(targetName))) {
      String systemTargetGuid = "";
      if ((targetType != null) && CSRUtil.isStencilSystemTarget(targetType,
                                                                this.getDBTransaction())) {
        systemTargetGuid =
            (String) pageFlowScope.get("system_target_guid");
        if(systemTargetGuid != null && !("").equals(systemTargetGuid))
        {
          csViolVO.settargetName(null);
          csViolVO.settargetType(null);
          csViolVO.setQuery(query +
          ", (select a.assoc_target_guid from  " +
          "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
          systemTargetGuid.replace("'", "''") + "')" +
          " union all select hextoraw('" + systemTargetGuid.replace("'", "''") + "')" +
          " from dual ) at" +
          " where target_guid = at.assoc_target_guid "
          );
        }
      }
      else if (!(targetType == null) && CSRUtil.isGroupOrGenericSystemTargetType(targetType)) {
        groupTargetGuid =
            getTargetGuid(targetName, targetType, this);
        if(groupTargetGuid != null && !("").equals(groupTargetGuid))
        {
          csViolVO.settargetName(null);
          csViolVO.settargetType(null);
          csViolVO.setQuery(query +
                               ", (select a.assoc_target_guid from  " +
                               "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                               groupTargetGuid.replace("'", "''") + "') ) at" +
                               " where target_guid = at.assoc_target_guid "
          );
        }
      }
      else if (!(targetType == null) && !("").equals(targetType)) {
        csViolVO.settargetName(targetName);
        csViolVO.settargetType(targetType);
        csViolVO.setQuery(query);
      }
      else {
        csViolVO.settargetName(targetName);
        csViolVO.settargetType(null);
        csViolVO.setQuery(query);
      }
    }
    else if (!(targetType == null) && !("").equals(targetType)) {
      csViolVO.settargetName(null);
      csViolVO.settargetType(targetType);
      csViolVO.setQuery(query);
    } else {
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      csViolVO.setQuery(query);
    }

    csViolVO.executeQuery();
  }

    /**
     * Runs the unsuppressed violations view object for the compliance
     * standard and target held in the page flow scope
     */
    @Override
    public void executeCSUnSuppressedViolVO() {
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
        String targetName =
            (String) pageFlowScope.get("targetName");
        String targetType =
            (String) pageFlowScope.get("targetType");
        String groupTargetGuid = null;

        String query = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,event_instance_id, event_seq_id,  keywords, lifecycle_status , target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_EVAL.get_cs_unsuppressed_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
        CSUnsuppressedViolsVOImpl csViolVO =
            (CSUnsuppressedViolsVOImpl) this.getCSUnsuppressedViolsVO1();

        csViolVO.setrootCsGuid(rootCsGuid);
        csViolVO.removeApplyViewCriteriaName("CSUnsuppressedViolsVOCriteria1");
        csViolVO.removeApplyViewCriteriaName("CSUnsuppressedViolsVOCriteria");
        csViolVO.setFullSqlMode(1);

        if ((targetName != null) && !(("").equals(targetName))) {
            String systemTargetGuid = "";
            if ((targetType != null) &&
                CSRUtil.isStencilSystemTarget(targetType, this.getDBTransaction())) {
                systemTargetGuid =
                        (String)pageFlowScope.get("system_target_guid");
                if (systemTargetGuid != null && !("").equals(systemTargetGuid)) {
                    csViolVO.settargetName(null);
                    csViolVO.settargetType(null);
                    csViolVO.setQuery(query +
                                             ", (select a.assoc_target_guid from  " +
                                             "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                                             systemTargetGuid.replace("'", "''") + "')" +
                                             " union all select hextoraw('" +
                                             systemTargetGuid.replace("'", "''") + "')" +
                                             " from dual ) at" +
                                             " where target_guid = at.assoc_target_guid ");
                }
            }
            if ((targetType != null) &&
                CSRUtil.isGroupOrGenericSystemTargetType(targetType)) {
                groupTargetGuid =
                        getTargetGuid(targetName, targetType, this);
                if (groupTargetGuid != null && !("").equals(groupTargetGuid)) {
                    csViolVO.settargetName(null);
                    csViolVO.settargetType(null);
                    csViolVO.setQuery(query +
                                             ", (select a.assoc_target_guid from  " +
                                             "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                                             groupTargetGuid.replace("'", "''") + "') ) at" +
                                             " where target_guid = at.assoc_target_guid ");
                }

            }
            else if ((targetType != null) && !("").equals(targetType)) {
                csViolVO.settargetName(targetName);
                csViolVO.settargetType(targetType);
                csViolVO.setQuery(query);
            }
            else {
                csViolVO.settargetName(targetName);
                csViolVO.settargetType(null);
                csViolVO.setQuery(query);
            }
        }
        else if ((targetType != null) && !("").equals(targetType)) {
            csViolVO.settargetName(null);
            csViolVO.settargetType(targetType);
            csViolVO.setQuery(query);
        } else {
            csViolVO.settargetName(null);
            csViolVO.settargetType(null);
            csViolVO.setQuery(query);
        }

        csViolVO.executeQuery();
    }


/**
     * Runs the compliance score trend view object over the last day
     */
  public void executeCSTrendsVO(Raw rootCsGuid, Raw csGuid,
                                Raw csRqsGuid) {
      Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
      String targetGuid = "", groupTargetGuid = "";

      targetGuid =
              (String)pageFlowScope.get("target_guid");
      groupTargetGuid =
              (String)pageFlowScope.get("group_target_guid");
      CSLineGraphTrendsVOImpl csLineGraphTrends =
          this.getCSLineGraphTrendsVO1();
    csLineGraphTrends.setbind_root_cs_guid(rootCsGuid);
    csLineGraphTrends.setbind_cs_guid(csGuid);
    csLineGraphTrends.setbind_rqs_guid(csRqsGuid);
    csLineGraphTrends.setbind_start_time(new Timestamp(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
    csLineGraphTrends.setbind_end_time(new Timestamp(System.currentTimeMillis()));
    csLineGraphTrends.setFullSqlMode(1);

      String systemTargetGuid = "";
      systemTargetGuid =
              (String)pageFlowScope.get("system_target_guid");

      //check if target is system
      if (!("").equals(systemTargetGuid) && systemTargetGuid != null) {
          {
              csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score > 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score > 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score > 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score > 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" +
                                             ", (select a.assoc_target_guid from  " +
                                             "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                                             systemTargetGuid.replace("'", "''") + "')" +
                                             " union all select hextoraw('" +
                                             systemTargetGuid.replace("'", "''") + "')" +
                                             " from dual ) at" +
                                             " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid and t.target_guid = at.assoc_target_guid " + "GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc"
              );

          }
      } //check if target is group_target
      else if (!("").equals(groupTargetGuid) && groupTargetGuid != null) {
          {
              csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score > 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score > 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score > 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score > 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" +
                                               ", (select a.assoc_target_guid from  " +
                                               "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                                               groupTargetGuid.replace("'", "''") + "') ) at" +
                                               " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid and t.target_guid = at.assoc_target_guid " +
                                               "GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc"
              );

          }
      } else if (!("").equals(targetGuid) && targetGuid != null) {
          csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score > 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score > 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score > 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score > 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" +
                                                           " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid and t.target_guid = hextoraw('" +
                                                           targetGuid.replace("'", "''") + "') " +
                                                           "GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc");
      } else {
          csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score > 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score > 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score > 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score > 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" + " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and " +
                                                           "snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid" +
                                                           " GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc");
      }

    csLineGraphTrends.executeQuery();
  }
}
