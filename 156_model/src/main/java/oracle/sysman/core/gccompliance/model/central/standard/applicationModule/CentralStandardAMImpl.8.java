package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultByRuleVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements
                                                                   CentralStandardAM
{
 // Builds the by-rule result query and the popup where-clauses, filtered by the
 // system, group or single target found in the page flow scope.
 public void executeCSResByRuleVO(Raw rootCsGuid, Raw csGuid,Raw csRqsGuid,boolean isICS){
     
  Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
  
  String targetGuid="";
  
  String groupTargetGuid="";
  
  targetGuid = (String)pageFlowScope.get("target_guid");

  groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
  
  // The guids are placed inside SQL string literals, so quotes are escaped.
  if(targetGuid!=null){
    targetGuid = targetGuid.replace("'", "''");
  }
  
  if(groupTargetGuid!=null){
    groupTargetGuid = groupTargetGuid.replace("'", "''");
  }
  
  String targetName = (String)pageFlowScope.get("targetName");
  
  String rootTargetName = (String)pageFlowScope.get("rootTargetName");
  
  if( (groupTargetGuid==null||"".equals(groupTargetGuid))
      && ( targetGuid!=null && !"".equals(targetGuid) )
    ){
    
    if(rootTargetName!=null&&!"".equals(rootTargetName)){
      
      pageFlowScope.put("tgtName", rootTargetName);
      
    }else{
      
      pageFlowScope.put("tgtName", targetName);
      
    }  
  }
  
  if(isICS){
    
    CSResultByRuleVOImpl byRuleVO1 = getCSResultByRuleVO1();
    
    byRuleVO1.setcsGuid(csGuid);
    
    byRuleVO1.setrqsGuid(csRqsGuid);
    
    byRuleVO1.setrootCSGuid(rootCsGuid);
    
    byRuleVO1.setFullSqlMode(1);
    
    String systemTargetGuid = "";
    
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");
    
    if(systemTargetGuid!=null){
      systemTargetGuid = systemTargetGuid.replace("'", "''");
    }
    
    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
      
      byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, " +
        "r.rule_dname, sum(decode(total_violations, 0, 0, 1)) as " +
        "non_compliant_targets, sum(decode(total_violations, 0, 1, 0)) as " +
        "compliant_targets, sum(total_violations) as events, " +
        "severity, r.rule_dname_nlsid from (select a.root_cs_guid, a.rqs_guid, " +
        "a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
        "from em_csr_score a, em_cs_score b " +
        "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
        "b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) csr " +
        ", em_rule r, (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy where child_type = 3" +
        " start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
        "connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) " +
        "rqs, mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a " +
        "where a.is_membership = 1 and a.source_target_guid = hextoraw('" + systemTargetGuid + "') union all select " +
        "hextoraw('" + systemTargetGuid +"') from dual ) at" +
        " where r.rule_guid = csr.rule_guid and csr.rqs_guid = rqs.child_rqs_guid and " +
        "csr.rule_guid = rqs.child_guid and csr.root_cs_guid = csr.root_cs_guid " +
        "and csr.root_cs_guid = :rootCSGuid and csr.root_target_guid = " +
        "t1.target_guid and csr.target_guid = t2.target_guid " +
        "and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 " +
        "and t1.target_guid = at.assoc_target_guid group by csr.root_cs_guid, csr.rqs_guid, r.rule_dname, severity, r.rule_dname_nlsid, csr.rule_guid");
      
 }else if( !"".equals(groupTargetGuid) && groupTargetGuid!=null ){  

    byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, " +
      "r.rule_dname, sum(decode(total_violations, 0, 0, 1)) as " +
      "non_compliant_targets, sum(decode(total_violations, 0, 1, 0)) as " +
      "compliant_targets, sum(total_violations) as events, " +
      "severity, r.rule_dname_nlsid from (select a.root_cs_guid, a.rqs_guid, " +
      "a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
      "from em_csr_score a, em_cs_score b " +      
      "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
      "b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) csr " +
      ", em_rule r, (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy where child_type = 3" +
      " start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
      "connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) " +
      "rqs, mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a " +
      "where a.is_membership = 1 and a.source_target_guid = hextoraw('" + groupTargetGuid + "') ) at" +
      " where r.rule_guid = csr.rule_guid and csr.rqs_guid = rqs.child_rqs_guid and " +
      "csr.rule_guid = rqs.child_guid and csr.root_cs_guid = csr.root_cs_guid " +
      "and csr.root_cs_guid = :rootCSGuid and csr.root_target_guid = " +
      "t1.target_guid and csr.target_guid = t2.target_guid " +
      "and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 " +
      "and t1.target_guid = at.assoc_target_guid group by csr.root_cs_guid, csr.rqs_guid, r.rule_dname, severity, r.rule_dname_nlsid, csr.rule_guid");
      
    }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid,  " +
        "r.rule_dname, sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " +
        "sum(decode(total_violations, 0, 1, 0)) as compliant_targets, sum(total_violations) " +
        "as events, severity, r.rule_dname_nlsid from (select a.root_cs_guid, " +
        "a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
        "from em_csr_score a, em_cs_score b " +
        "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
        "b.root_target_guid and b.is_score_valid = 1 " +
        "and b.rqs_guid = b.root_cs_guid) csr , em_rule r, " +
        "(select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy " +
        "where child_type = 3 start with parent_guid = :csGuid " +
        "and parent_rqs_guid=:rqsGuid connect by prior child_guid = parent_guid and prior " +
        "child_rqs_guid = parent_rqs_guid) rqs, mgmt_targets t1, mgmt_targets t2, " +
        "mgmt_cs_config_standard cs where r.rule_guid = csr.rule_guid and " +
        "csr.rqs_guid = rqs.child_rqs_guid and csr.rule_guid = rqs.child_guid and " +
        "csr.root_cs_guid = csr.root_cs_guid and csr.root_cs_guid = :rootCSGuid and " +
        "csr.root_target_guid = t1.target_guid and csr.target_guid = t2.target_guid and " +
        "csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t1.target_guid = hextoraw('" + targetGuid + "') " +
        "group by csr.root_cs_guid, csr.rqs_guid, r.rule_dname, severity, r.rule_dname_nlsid, csr.rule_guid");
    }else{
      
      byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid,  " +
        "r.rule_dname, sum(decode(total_violations, 0, 0, 1)) as " +
        "non_compliant_targets, sum(decode(total_violations, 0, 1, 0)) as " +
        "compliant_targets, sum(total_violations) as events, " +
        "severity, r.rule_dname_nlsid from (select a.root_cs_guid, a.rqs_guid, " +
        "a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
        "from em_csr_score a, em_cs_score b " +        
        "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
        "b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) csr " +
        ", em_rule r, (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy where child_type = 3" +
        " start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
        "connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) " +
        "rqs, mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs " +
        "where r.rule_guid = csr.rule_guid and csr.rqs_guid = rqs.child_rqs_guid and " +
        "csr.rule_guid = rqs.child_guid and csr.root_cs_guid = csr.root_cs_guid " +
        "and csr.root_cs_guid = :rootCSGuid and csr.root_target_guid = " +
        "t1.target_guid and csr.target_guid = t2.target_guid " +
        "and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 group by csr.root_cs_guid, csr.rqs_guid,  " +
        "r.rule_dname, severity, r.rule_dname_nlsid, csr.rule_guid");
    }
    
    ViewObjectImpl vo = null;
    
    vo = getPopupEventsByRuleVO2();

    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
      
    
    }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
        
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
                
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
       
      vo.setWhereClause(null);
      
     }
    }
    
    vo = getPopupCompliantTargetsVO2();
    
    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
      
    }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
      
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
       
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
     
      vo.setWhereClause(null);
      
     }
    }
    
    vo = getPopupNonCompliantTargetsVO2();
    
    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
       
      }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
      
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
       
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
     
      vo.setWhereClause(null);
      
     }
    }
    
    byRuleVO1.executeQuery();
    
 }else{
   
    CSResultByRuleVOImpl byRuleVO1 = getCSResultByRuleVO1();
    
    byRuleVO1.setcsGuid(rootCsGuid);
    
    byRuleVO1.setrqsGuid(rootCsGuid);
    
    byRuleVO1.setrootCSGuid(rootCsGuid);
    
    byRuleVO1.setFullSqlMode(1);
    
    String systemTargetGuid = "";
    
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");
    
    if(systemTargetGuid!=null){
      systemTargetGuid = systemTargetGuid.replace("'", "''");
    }
    
    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
      
      byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, " +
        "rule_dname, sum(decode(total_violations, 0, 0, 1)) as " +
        "non_compliant_targets, sum(decode(total_violations, 0, 1, 0)) as " +
        "compliant_targets, sum(total_violations) as events, " +
        "severity, rule_dname_nlsid from (select a.root_cs_guid, a.rqs_guid, " +
        "a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
        "from em_csr_score a, em_cs_score b " +        
        "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
        "b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) csr " +
        ", em_rule r, (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy where child_type = 3" +
        " start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
        "connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) " +
        "rqs, mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a " +
        "where a.is_membership = 1 and a.source_target_guid = hextoraw('" + systemTargetGuid + "') union all select " +
        "hextoraw('" + systemTargetGuid +"') from dual ) at" +
        " where r.rule_guid = csr.rule_guid and csr.rqs_guid = rqs.child_rqs_guid and " +
        "csr.rule_guid = rqs.child_guid and csr.root_cs_guid = csr.root_cs_guid " +
        "and csr.root_cs_guid = :rootCSGuid and csr.root_target_guid = " +
        "t1.target_guid and csr.target_guid = t2.target_guid " +
        "and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 " +
        "and t1.target_guid = at.assoc_target_guid group by csr.root_cs_guid, csr.rqs_guid, rule_dname, severity, rule_dname_nlsid, csr.rule_guid");
      
 }else if( !"".equals(groupTargetGuid) && groupTargetGuid!=null ){  

    byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, " +
      "rule_dname, sum(decode(total_violations, 0, 0, 1)) as " +
      "non_compliant_targets, sum(decode(total_violations, 0, 1, 0)) as " +
      "compliant_targets, sum(total_violations) as events, " +
      "severity, rule_dname_nlsid from (select a.root_cs_guid, a.rqs_guid, " +
      "a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
      "from em_csr_score a, em_cs_score b " +      
      "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
      "b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) csr " +
      ", em_rule r, (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy where child_type = 3" +
      " start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
      "connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) " +
      "rqs, mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs, (select a.assoc_target_guid from  mgmt_flat_target_assoc a " +
      "where a.is_membership = 1 and a.source_target_guid = hextoraw('" + groupTargetGuid + "') ) at" +
      " where r.rule_guid = csr.rule_guid and csr.rqs_guid = rqs.child_rqs_guid and " +
      "csr.rule_guid = rqs.child_guid and csr.root_cs_guid = csr.root_cs_guid " +
      "and csr.root_cs_guid = :rootCSGuid and csr.root_target_guid = " +
      "t1.target_guid and csr.target_guid = t2.target_guid " +
      "and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 " +
      "and t1.target_guid = at.assoc_target_guid group by csr.root_cs_guid, csr.rqs_guid, rule_dname, severity, rule_dname_nlsid, csr.rule_guid");
      
    }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, " +
        "rule_dname, sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " +
        "sum(decode(total_violations, 0, 1, 0)) as compliant_targets, sum(total_violations) " +
        "as events, severity, rule_dname_nlsid from (select a.root_cs_guid, " +
        "a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
        "from em_csr_score a, em_cs_score b " +
        "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
        "b.root_target_guid and b.is_score_valid = 1 " +
        "and b.rqs_guid = b.root_cs_guid) csr , em_rule r, " +
        "(select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy " +
        "where child_type = 3 start with parent_guid = :csGuid " +
        "and parent_rqs_guid=:rqsGuid connect by prior child_guid = parent_guid and prior " +
        "child_rqs_guid = parent_rqs_guid) rqs, mgmt_targets t1, mgmt_targets t2, " +
        "mgmt_cs_config_standard cs where r.rule_guid = csr.rule_guid and " +
        "csr.rqs_guid = rqs.child_rqs_guid and csr.rule_guid = rqs.child_guid and " +
        "csr.root_cs_guid = csr.root_cs_guid and csr.root_cs_guid = :rootCSGuid and " +
        "csr.root_target_guid = t1.target_guid and csr.target_guid = t2.target_guid and " +
        "csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t1.target_guid = hextoraw('" + targetGuid + "') " +
        "group by csr.root_cs_guid, csr.rqs_guid, rule_dname, severity, rule_dname_nlsid, csr.rule_guid");
       
    }else{
      
      byRuleVO1.setQuery("select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, " +
        "rule_dname, sum(decode(total_violations, 0, 0, 1)) as " +
        "non_compliant_targets, sum(decode(total_violations, 0, 1, 0)) as " +
        "compliant_targets, sum(total_violations) as events, " +
        "severity, rule_dname_nlsid from (select a.root_cs_guid, a.rqs_guid, " +
        "a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid " +
        "from em_csr_score a, em_cs_score b " +        
        "where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = " +
        "b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) csr " +
        ", em_rule r, (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy where child_type = 3" +
        " start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
        "connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) " +
        "rqs, mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs " +
        "where r.rule_guid = csr.rule_guid and csr.rqs_guid = rqs.child_rqs_guid and " +
        "csr.rule_guid = rqs.child_guid and csr.root_cs_guid = csr.root_cs_guid " +
        "and csr.root_cs_guid = :rootCSGuid and csr.root_target_guid = " +
        "t1.target_guid and csr.target_guid = t2.target_guid " +
        "and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 group by csr.root_cs_guid, csr.rqs_guid, " +
        "rule_dname, severity, rule_dname_nlsid, csr.rule_guid");
    }
 
    ViewObjectImpl vo = null;
    
    vo = getPopupEventsByRuleVO1();

    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
      
    
    }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
        
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
        
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
       
      vo.setWhereClause(null);
      
     }
    }
    
    vo = getPopupCompliantTargetsVO1();
    
    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
      
    }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
      
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
        
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
     
      vo.setWhereClause(null);
      
     }
    }
    
    vo = getPopupNonCompliantTargetsVO1();
    
    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
     
      }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
      
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
       
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
     
      vo.setWhereClause(null);
      
     }
    }
     
    byRuleVO1.executeQuery();
    
 }
 
 }

}
