package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFResultByRuleVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM {    
  
  /**
   * Builds the rule-folder result query and the popup target filters from the page flow scope.
   */
  public void executeRFResByRuleVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid)
  {
    Map pageFlowScope =  ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
    String targetName = (String)pageFlowScope.get("targetName");
    
    pageFlowScope.put("tgtName", targetName);
      
    // NOTE: This query will be customized based on the selection of All Targets vs Group vs Target
    final int FORCE_FULL_SQL = 1;
    RFResultByRuleVOImpl vo = this.getRFResultByRuleVO1();
    vo.setrfGuid(rfGuid);
    vo.setrfRqsGuid(rfRqsGuid);
    vo.setrootCSGuid(rootCsGuid);
    vo.setFullSqlMode(FORCE_FULL_SQL);

    String systemTargetGuid = "";
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");

    // quotes are doubled so the GUIDs stay inside their SQL literals
    if (targetGuid != null) targetGuid = targetGuid.replace("'", "''");
    if (groupTargetGuid != null) groupTargetGuid = groupTargetGuid.replace("'", "''");
    if (systemTargetGuid != null) systemTargetGuid = systemTargetGuid.replace("'", "''");

      if (!"".equals(systemTargetGuid) && (systemTargetGuid != null))
    {
           vo.setQuery("select x.rulefolder_guid, " +
             "x.rulefolder_rqs_guid, " +
             "x.root_cs_guid, " +
             "x.rule_rqs_guid, " +
             "x.rule_guid, " +
             "x.rule_dname, " +
             "x.severity, "+
             "sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " + 
             "sum(decode(total_violations, 0, 1, 0)) as compliant_targets, " +
             "sum(total_violations) as events, " +
             "x.rule_dname_nlsid " +
     "from (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
       "from em_csr_score a, em_cs_score b " + 
       "where a.root_cs_guid = b.root_cs_guid and " +
                   "a.root_target_guid = b.root_target_guid and " +
                   "b.is_score_valid = 1 and " +
                   "b.rqs_guid = b.root_cs_guid) csr, mgmt_targets t, " +
     "(select d.rulefolder_guid, d.rulefolder_rqs_guid, rqs.root_cs_guid, rqs.child_rqs_guid as rule_rqs_guid, " +
             "rqs.child_guid as rule_guid, rule_dname, r.severity, rule_dname_nlsid " +
      "from mgmt_cs_rqs_hierarchy rqs, em_rule r, (select :rfGuid as rulefolder_guid, :rfRqsGuid as rulefolder_rqs_guid from dual) d " +
              "where r.rule_guid = rqs.child_guid"   + 
                  " and d.rulefolder_guid = :rfGuid"         +
                  " and d.rulefolder_rqs_guid = :rfRqsGuid"  +
                  " and rqs.root_cs_guid = :rootCSGuid" +
                  " start with rqs.parent_guid = rulefolder_guid and rqs.parent_rqs_guid=rulefolder_rqs_guid" +
                  " connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) x, " + 
     "mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a " + 
                    "where a.is_membership = 1 and " +
                         "a.source_target_guid = hextoraw('" +systemTargetGuid + "') union all"+
                           " select hextoraw('" +systemTargetGuid + "') from dual ) at" +
    " where x.root_cs_guid = csr.root_cs_guid" +
      " and x.rule_rqs_guid = csr.rqs_guid" +
      " and x.rule_guid = csr.rule_guid" +
      " and csr.root_target_guid = t.target_guid" +
      " and t.target_guid = at.assoc_target_guid" + 
      " and csr.root_cs_guid = cs.cs_guid"+
      " and cs.rqs_hierarchy_valid != 2 " + 
      " group by x.root_cs_guid, x.rulefolder_rqs_guid, x.rule_rqs_guid, x.rule_guid, x.rule_dname, x.rulefolder_guid, severity, x.rule_dname_nlsid");
    }
      else if(!"".equals(groupTargetGuid) && (groupTargetGuid != null))
      {

     vo.setQuery("select x.rulefolder_guid, " +
            "x.rulefolder_rqs_guid, " +
            "x.root_cs_guid, " +
            "x.rule_rqs_guid, " +
            "x.rule_guid, " +
            "x.rule_dname, " +
            "x.severity, "+
            "sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " + 
            "sum(decode(total_violations, 0, 1, 0)) as compliant_targets, " +
            "sum(total_violations) as events, " +
            "x.rule_dname_nlsid " +
    "from (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
      "from em_csr_score a, em_cs_score b " + 
      "where a.root_cs_guid = b.root_cs_guid and " +
                  "a.root_target_guid = b.root_target_guid and " +
                  "b.is_score_valid = 1 and " +
                  "b.rqs_guid = b.root_cs_guid) csr, mgmt_targets t, " +
    "(select d.rulefolder_guid, d.rulefolder_rqs_guid, rqs.root_cs_guid, rqs.child_rqs_guid as rule_rqs_guid, " +
            "rqs.child_guid as rule_guid, rule_dname, r.severity, rule_dname_nlsid " +
     "from mgmt_cs_rqs_hierarchy rqs, em_rule r, (select :rfGuid as rulefolder_guid, :rfRqsGuid as rulefolder_rqs_guid from dual) d " +
             "where r.rule_guid = rqs.child_guid"   + 
                 " and d.rulefolder_guid = :rfGuid"         +
                 " and d.rulefolder_rqs_guid = :rfRqsGuid"  +
                 " and rqs.root_cs_guid = :rootCSGuid" +
                 " start with rqs.parent_guid = rulefolder_guid and rqs.parent_rqs_guid=rulefolder_rqs_guid" +
                 " connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) x, " + 
    "mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a " + 
                   "where a.is_membership = 1 and " +
                        "a.source_target_guid = hextoraw('" +
                        groupTargetGuid + "') ) at" +
    " where x.root_cs_guid = csr.root_cs_guid" +
     " and x.rule_rqs_guid = csr.rqs_guid" +
     " and x.rule_guid = csr.rule_guid" +
     " and csr.root_target_guid = t.target_guid" +
     " and t.target_guid = at.assoc_target_guid" + 
     " and csr.root_cs_guid = cs.cs_guid"+
     " and cs.rqs_hierarchy_valid != 2 " + 
     " group by x.root_cs_guid, x.rulefolder_rqs_guid, x.rule_rqs_guid, x.rule_guid, x.rule_dname, x.rulefolder_guid, severity, x.rule_dname_nlsid");
      }
    else
       if(!"".equals(targetGuid) &&(targetGuid != null))
      {
         vo.setQuery("select x.rulefolder_guid, " +
             "x.rulefolder_rqs_guid, " +
             "x.root_cs_guid, " +
             "x.rule_rqs_guid, " +
             "x.rule_guid, " +
             "x.rule_dname, " +
             "x.severity, "+
             "sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " + 
             "sum(decode(total_violations, 0, 1, 0)) as compliant_targets, " +
             "sum(total_violations) as events, " +
             "x.rule_dname_nlsid " +
     "from (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
       "from em_csr_score a, em_cs_score b " + 
       "where a.root_cs_guid = b.root_cs_guid and " +
                   "a.root_target_guid = b.root_target_guid and " +
                   "b.is_score_valid = 1 and " +
                   "b.rqs_guid = b.root_cs_guid) csr, mgmt_targets t, " +
     "(select d.rulefolder_guid, d.rulefolder_rqs_guid, rqs.root_cs_guid, rqs.child_rqs_guid as rule_rqs_guid, " +
             "rqs.child_guid as rule_guid, rule_dname, r.severity, rule_dname_nlsid " +
      "from mgmt_cs_rqs_hierarchy rqs, em_rule r, (select :rfGuid as rulefolder_guid, :rfRqsGuid as rulefolder_rqs_guid from dual) d " +
              "where r.rule_guid = rqs.child_guid"   + 
                  " and d.rulefolder_guid = :rfGuid"         +
                  " and d.rulefolder_rqs_guid = :rfRqsGuid"  +
                  " and rqs.root_cs_guid = :rootCSGuid" +
                  " start with rqs.parent_guid = rulefolder_guid and rqs.parent_rqs_guid=rulefolder_rqs_guid" +
                  " connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) x, " + 
     "mgmt_cs_config_standard cs" +
    " where x.root_cs_guid = csr.root_cs_guid" +
      " and x.rule_rqs_guid = csr.rqs_guid" +
      " and x.rule_guid = csr.rule_guid" +
      " and csr.root_target_guid = t.target_guid" +
      " and csr.root_cs_guid = cs.cs_guid"+
      " and cs.rqs_hierarchy_valid != 2" + 
      " and t.target_guid = hextoraw('" +
      targetGuid + "')" +
      " group by x.root_cs_guid, x.rulefolder_rqs_guid, x.rule_rqs_guid, x.rule_guid, x.rule_dname, x.rulefolder_guid, severity, x.rule_dname_nlsid");
       }
    else
       if (("".equals(targetGuid) || (targetGuid == null)) && 
           ("".equals(groupTargetGuid) || (groupTargetGuid == null)) &&
           ("".equals(systemTargetGuid) || systemTargetGuid == null  )
           )
       {
           vo.setQuery("select x.rulefolder_guid, " +
             "x.rulefolder_rqs_guid, " +
             "x.root_cs_guid, " +
             "x.rule_rqs_guid, " +
             "x.rule_guid, " +
             "x.rule_dname, " +
             "x.severity, "+
             "sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " + 
             "sum(decode(total_violations, 0, 1, 0)) as compliant_targets, " +
             "sum(total_violations) as events, " +
             "x.rule_dname_nlsid " +
     "from  (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
       "from em_csr_score a, em_cs_score b " + 
       "where a.root_cs_guid = b.root_cs_guid and " +
                   "a.root_target_guid = b.root_target_guid and " +
                   "b.is_score_valid = 1 and " +
                   "b.rqs_guid = b.root_cs_guid) csr, mgmt_targets t, " + 
     "(select  d.rulefolder_guid, d.rulefolder_rqs_guid, rqs.root_cs_guid, rqs.child_rqs_guid as rule_rqs_guid, " +
             "rqs.child_guid as rule_guid,  rule_dname, r.severity, rule_dname_nlsid " +
      "from  mgmt_cs_rqs_hierarchy rqs, em_rule r,  " +
           "(select  :rfGuid  as rulefolder_guid, :rfRqsGuid as rulefolder_rqs_guid from dual) d " +
      "where  r.rule_guid(+) = rqs.child_guid "   + 
          "    and d.rulefolder_guid = :rfGuid"         +
          "     and d.rulefolder_rqs_guid = :rfRqsGuid"  +
          "     and rqs.root_cs_guid = :rootCSGuid" +
          "    start with rqs.parent_guid = rulefolder_guid and rqs.parent_rqs_guid=rulefolder_rqs_guid" +
          " connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) x, " + 
     "mgmt_cs_config_standard cs" +
    " where x.root_cs_guid = csr.root_cs_guid" +
      " and x.rule_rqs_guid = csr.rqs_guid" +
      " and x.rule_guid = csr.rule_guid" +
      "     and csr.root_target_guid = t.target_guid" +
      " and csr.root_cs_guid = cs.cs_guid"+
      " and cs.rqs_hierarchy_valid != 2" + 
      " group by x.root_cs_guid, x.rulefolder_rqs_guid, x.rule_rqs_guid, x.rule_guid, x.rule_dname, x.rulefolder_guid, severity, x.rule_dname_nlsid");
       }
     
     ViewObjectImpl popupVo = null; 
     popupVo = getPopupEventsByRuleVO4();
          
     if (!"".equals(groupTargetGuid) && (groupTargetGuid != null)) 
       {
            popupVo.setWhereClause("root_target_guid IN (select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('" +
                             groupTargetGuid + "') )" + " ");   
       }
    
       else if ((!("".equals(targetGuid)) && (targetGuid != null)))
       {
                popupVo.setWhereClause("root_target_guid = hextoraw('" +
                             targetGuid + "') ");   
       }
        
        else
          popupVo.setWhereClause(null);
    
     popupVo = getPopupCompliantTargetsVO2();
      
     if (!"".equals(groupTargetGuid) && (groupTargetGuid != null)) 
       {
            popupVo.setWhereClause("root_target_guid IN (select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('" +
                             groupTargetGuid + "') )" + " ");   
       }

       else if ((!("".equals(targetGuid)) && (targetGuid != null)))
       {
                popupVo.setWhereClause("root_target_guid = hextoraw('" +
                             targetGuid + "') ");   
       }
       
       else
         popupVo.setWhereClause(null);
       
        popupVo = getPopupNonCompliantTargetsVO3(); 
       
        if (!"".equals(groupTargetGuid) && (groupTargetGuid != null)) 
          {
            popupVo.setWhereClause("root_target_guid IN (select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('" +
                             groupTargetGuid + "') )" + " ");   
          }

         else if ((!("".equals(targetGuid)) && (targetGuid != null)))
          {
                popupVo.setWhereClause("root_target_guid = hextoraw('" +
                           targetGuid + "') ");   
          }        
       
          else
            popupVo.setWhereClause(null);  
    vo.executeQuery();
  }
}
