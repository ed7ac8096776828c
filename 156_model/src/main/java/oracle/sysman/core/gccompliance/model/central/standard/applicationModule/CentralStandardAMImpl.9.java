package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSTargetScorecardVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM
{
  @Override
  public void executeCSVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid, boolean isICS, oracle.jbo.domain.Number csType) 
  {
	/*
	 * The target, group and system filters are read from the page flow scope
	 */
	Map pageFlowScope=ADFContext.getCurrent().getPageFlowScope();
	String targetGuid ="";
	String groupTargetGuid ="";
	StringBuffer resultTgtQuerySb = null;
	targetGuid =(String )pageFlowScope.get("target_guid");
	// The GUIDs are inlined into SQL string literals, so quotes are escaped
	if (targetGuid != null) {
		targetGuid = targetGuid.replace("'", "''");
	}
	groupTargetGuid =(String )pageFlowScope.get("group_target_guid");
	if (groupTargetGuid != null) {
		groupTargetGuid = groupTargetGuid.replace("'", "''");
	}
	
    CSTargetScorecardVOImpl targetEvalVO = getCSTargetScorecardVO1();
    
    targetEvalVO.setcsGuid(csGuid);
    targetEvalVO.setrqsGuid(csRqsGuid);
    targetEvalVO.setrootCSGuid(rootCsGuid);
    targetEvalVO.setFullSqlMode(1);
    
    //If System is selected, display results only for System Members
	String systemTargetGuid ="";
	systemTargetGuid =(String )pageFlowScope.get("system_target_guid");
	if (systemTargetGuid != null) {
		systemTargetGuid = systemTargetGuid.replace("'", "''");
	}

	if(!"".equals(systemTargetGuid) && systemTargetGuid != null){
		targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity"
				   + " FROM (SELECT compliance_score_level AS severity, COUNT(*) AS targets_by_severity"
				   + " FROM (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs, "
				   + "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+systemTargetGuid+"') union all select hextoraw('"+systemTargetGuid+"') from dual ) at"
				   + " WHERE s.target_guid = t.target_guid and t1.target_guid = at.assoc_target_guid AND s.root_target_guid = t1.target_guid AND s.root_cs_guid = :rootCSGuid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid"
				   + " GROUP BY compliance_score_level"
				   + " UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual"
				   + " UNION ALL SELECT 1 AS severity, 0 AS targets_by_severity FROM dual"
				   + " UNION ALL SELECT 2 AS severity, 0 AS targets_by_severity FROM dual"
				   + " UNION ALL SELECT 3 AS severity, 0 AS targets_by_severity FROM dual), "
				   + " (SELECT COUNT(*) AS num_targets FROM"
				   + " (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs, "
				   + "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+systemTargetGuid+"') union all select hextoraw('"+systemTargetGuid+"') from dual ) at"
				   + " WHERE s.target_guid = t.target_guid and t1.target_guid = at.assoc_target_guid AND s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid)"
				   + " WHERE num_targets != 0"
				   + " GROUP BY severity"
				   + " ORDER BY severity");
	}else{
		//If Group is selected display results for group members, else for all targets
		if(!"".equals(groupTargetGuid) && groupTargetGuid != null){
			targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity"
					   + " FROM (SELECT compliance_score_level AS severity, COUNT(*) AS targets_by_severity"
					   + " FROM (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs, "
					   + "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+groupTargetGuid+"') ) at"
					   + " WHERE s.target_guid = t.target_guid and t1.target_guid = at.assoc_target_guid AND s.root_target_guid = t1.target_guid AND s.root_cs_guid = :rootCSGuid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid"
					   + " GROUP BY compliance_score_level"
					   + " UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual"
					   + " UNION ALL SELECT 1 AS severity, 0 AS targets_by_severity FROM dual"
					   + " UNION ALL SELECT 2 AS severity, 0 AS targets_by_severity FROM dual"
					   + " UNION ALL SELECT 3 AS severity, 0 AS targets_by_severity FROM dual), "
					   + " (SELECT COUNT(*) AS num_targets FROM"
					   + " (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs, "
					   + "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+groupTargetGuid+"') ) at"
					   + " WHERE s.target_guid = t.target_guid and t1.target_guid = at.assoc_target_guid AND s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid)"
					   + " WHERE num_targets != 0"
					   + " GROUP BY severity"
					   + " ORDER BY severity");
			
		}else{
			//If Single Target is selected, display result for only single target
			if(!"".equals(targetGuid) && targetGuid != null){
				targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity"
						   + " FROM (SELECT compliance_score_level AS severity, COUNT(*) AS targets_by_severity"
						   + " FROM (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs"
						   + " WHERE s.target_guid = t.target_guid and t1.target_guid = hextoraw('"+targetGuid+"') AND s.root_target_guid = t1.target_guid AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2"
						   + " GROUP BY compliance_score_level"
						   + " UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual"
						   + " UNION ALL SELECT 1 AS severity, 0 AS targets_by_severity FROM dual"
						   + " UNION ALL SELECT 2 AS severity, 0 AS targets_by_severity FROM dual"
						   + " UNION ALL SELECT 3 AS severity, 0 AS targets_by_severity FROM dual), "
						   + " (SELECT COUNT(*) AS num_targets FROM"
						   + " (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs"
						   + " WHERE s.target_guid = t.target_guid and t1.target_guid = hextoraw('"+targetGuid+"') AND s.root_target_guid = t1.target_guid AND s.root_cs_guid = :rootCSGuid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid)"
						   + " WHERE num_targets != 0"
						   + " GROUP BY severity"
						   + " ORDER BY severity");	
			}else{
				targetEvalVO.setQuery("SELECT severity, SUM(targets_by_severity) AS targets_by_severity"
						   + " FROM (SELECT compliance_score_level AS severity, COUNT(*) AS targets_by_severity"
						   + " FROM (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs"
						   + " WHERE s.target_guid = t.target_guid AND s.root_target_guid = t1.target_guid AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2"
						   + " GROUP BY compliance_score_level"
						   + " UNION ALL SELECT 0 AS severity, 0 AS targets_by_severity FROM dual"
						   + " UNION ALL SELECT 1 AS severity, 0 AS targets_by_severity FROM dual"
						   + " UNION ALL SELECT 2 AS severity, 0 AS targets_by_severity FROM dual"
						   + " UNION ALL SELECT 3 AS severity, 0 AS targets_by_severity FROM dual), "
						   + " (SELECT COUNT(*) AS num_targets FROM"
						   + " (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs"
						   + " WHERE s.target_guid = t.target_guid AND s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 AND s.root_cs_guid = :rootCSGuid AND s.rqs_guid = :rqsGuid AND s.cs_guid = :csGuid)"
						   + " WHERE num_targets != 0"
						   + " GROUP BY severity"
						   + " ORDER BY severity");	
			}
		}
	}
    targetEvalVO.executeQuery();

    CSRuleEvalVOImpl ruleEvalVO = getCSRuleEvalVO1();
    
    ruleEvalVO.setrqsGuid(csRqsGuid);
    ruleEvalVO.setcsGuid(csGuid);
    ruleEvalVO.setrootCSGuid(rootCsGuid);
    ruleEvalVO.setFullSqlMode(1);
    if(!"".equals(systemTargetGuid) && systemTargetGuid != null){
    	ruleEvalVO.setQuery("select root_cs_guid, rqs_guid, cs_guid, evaluation_status, "
    			   + "case when evaluation_status = 'compliant_rules' then compliant_rules "
    			   + "when evaluation_status = 'critical_rules' then critical_rules "
    			   + "when evaluation_status = 'warn_rules' then warn_rules "
    			   + "when evaluation_status = 'mwarn_rules' then mwarn_rules "
    			   + "when evaluation_status = 'error_rules' then error_rules "
    			   + "end as total_evaluations "
    			   + "from "
    			   + "( "
    			   + "select 'compliant_rules' as evaluation_status from dual "
    			   + "UNION ALL select 'critical_rules' as evaluation_status from dual "
    			   + "UNION ALL select 'warn_rules' as evaluation_status from dual " 
    			   + "UNION ALL select 'mwarn_rules' as evaluation_status from dual "
    			   + "UNION ALL select 'error_rules' as evaluation_status from dual"
    			   + "), "
    			   + "( select s.root_cs_guid, s.rqs_guid, s.cs_guid, sum(compliant_rules) as compliant_rules, sum(critical_rules) as critical_rules, sum(warn_rules) as warn_rules, sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs, "
				   + "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+systemTargetGuid+"') union all select hextoraw('"+systemTargetGuid+"') from dual ) at "
				   + "where s.target_guid = t.target_guid and s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t1.target_guid = at.assoc_target_guid and s.root_cs_guid = :rootCSGuid and s.rqs_guid = :rqsGuid and s.cs_guid = :csGuid group by s.root_cs_guid, s.rqs_guid, s.cs_guid"
    			   + ")");
    	}else{
    		if(!"".equals(groupTargetGuid) && groupTargetGuid != null){
    			ruleEvalVO.setQuery("select root_cs_guid, rqs_guid, cs_guid, evaluation_status, "
    	    			   + "case when evaluation_status = 'compliant_rules' then compliant_rules "
    	    			   + "when evaluation_status = 'critical_rules' then critical_rules "
    	    			   + "when evaluation_status = 'warn_rules' then warn_rules "
    	    			   + "when evaluation_status = 'mwarn_rules' then mwarn_rules "
    	    			   + "when evaluation_status = 'error_rules' then error_rules "
    	    			   + "end as total_evaluations "
    	    			   + "from "
    	    			   + "( "
    	    			   + "select 'compliant_rules' as evaluation_status from dual "
    	    			   + "UNION ALL select 'critical_rules' as evaluation_status from dual "
    	    			   + "UNION ALL select 'warn_rules' as evaluation_status from dual " 
    	    			   + "UNION ALL select 'mwarn_rules' as evaluation_status from dual "
    	    			   + "UNION ALL select 'error_rules' as evaluation_status from dual"
    	    			   + "), "
    	    			   + "( select s.root_cs_guid, s.rqs_guid, s.cs_guid, sum(compliant_rules) as compliant_rules, sum(critical_rules) as critical_rules, sum(warn_rules) as warn_rules, sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs, "
    					   + "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+groupTargetGuid+"') ) at "
    					   + "where s.target_guid = t.target_guid and s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t1.target_guid = at.assoc_target_guid and s.root_cs_guid = :rootCSGuid and s.rqs_guid = :rqsGuid and s.cs_guid = :csGuid group by s.root_cs_guid, s.rqs_guid, s.cs_guid"
    	    			   + ")");	    
    		}else{
    			if(!"".equals(targetGuid) && targetGuid != null){
        			ruleEvalVO.setQuery("select root_cs_guid, rqs_guid, cs_guid, evaluation_status, "
        	    			   + "case when evaluation_status = 'compliant_rules' then compliant_rules "
        	    			   + "when evaluation_status = 'critical_rules' then critical_rules "
        	    			   + "when evaluation_status = 'warn_rules' then warn_rules "
        	    			   + "when evaluation_status = 'mwarn_rules' then mwarn_rules "
        	    			   + "when evaluation_status = 'error_rules' then error_rules "
        	    			   + "end as total_evaluations "
        	    			   + "from "
        	    			   + "( "
        	    			   + "select 'compliant_rules' as evaluation_status from dual "
        	    			   + "UNION ALL select 'critical_rules' as evaluation_status from dual "
        	    			   + "UNION ALL select 'warn_rules' as evaluation_status from dual " 
        	    			   + "UNION ALL select 'mwarn_rules' as evaluation_status from dual "
        	    			   + "UNION ALL select 'error_rules' as evaluation_status from dual"
        	    			   + "), "
        	    			   + "( select s.root_cs_guid, s.rqs_guid, s.cs_guid, sum(compliant_rules) as compliant_rules, sum(critical_rules) as critical_rules, sum(warn_rules) as warn_rules, sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs "
        	    			   + "where s.target_guid = t.target_guid and s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 and t1.target_guid = hextoraw('"+targetGuid+"') "
        	    			   + " and s.root_cs_guid = :rootCSGuid and s.rqs_guid = :rqsGuid and s.cs_guid = :csGuid group by s.root_cs_guid, s.rqs_guid, s.cs_guid"
        	    			   + ")");
    			}else{
    				ruleEvalVO.setQuery("select root_cs_guid, rqs_guid, cs_guid, evaluation_status, "
    	    			   + "case when evaluation_status = 'compliant_rules' then compliant_rules "
    	    			   + "when evaluation_status = 'critical_rules' then critical_rules "
    	    			   + "when evaluation_status = 'warn_rules' then warn_rules "
    	    			   + "when evaluation_status = 'mwarn_rules' then mwarn_rules "
    	    			   + "when evaluation_status = 'error_rules' then error_rules "
    	    			   + "end as total_evaluations "
    	    			   + "from "
    	    			   + "( "
    	    			   + "select 'compliant_rules' as evaluation_status from dual "
    	    			   + "UNION ALL select 'critical_rules' as evaluation_status from dual "
    	    			   + "UNION ALL select 'warn_rules' as evaluation_status from dual " 
    	    			   + "UNION ALL select 'mwarn_rules' as evaluation_status from dual "
    	    			   + "UNION ALL select 'error_rules' as evaluation_status from dual"
    	    			   + "), "
    	    			   + "( select s.root_cs_guid, s.rqs_guid, s.cs_guid, sum(compliant_rules) as compliant_rules, sum(critical_rules) as critical_rules, sum(warn_rules) as warn_rules, sum(mwarn_rules) as mwarn_rules, sum(error_rules) as error_rules from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, a.warn_rules, a.mwarn_rules, a.error_rules from em_cs_score a, em_cs_score b where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid and b.is_score_valid = 1 and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs "
    	    			   + "where s.target_guid = t.target_guid and s.root_target_guid = t1.target_guid and s.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 "
    	    			   + "and s.root_cs_guid = :rootCSGuid and s.rqs_guid = :rqsGuid and s.cs_guid = :csGuid group by s.root_cs_guid, s.rqs_guid, s.cs_guid"
    	    			   + ")");
    			}
    		}
    	}
    ruleEvalVO.executeQuery();
    
    // Standard types 1 and 4 are repository based
    boolean isReposAgentCs = false;
    if ((csType!=null) && (csType.intValue()==1 ||                                                
                           csType.intValue()==4)) {
      isReposAgentCs = true;
    }
    
    CSResultByTargetVOImpl byTargetVO = getCSResultByTargetVO1();

    if (isICS) {
      byTargetVO.setrootCSGuid(rootCsGuid);
      byTargetVO.setcsRqsGuid(csRqsGuid);
      byTargetVO.setcsGuid(csGuid);
      byTargetVO.setFullSqlMode(1);

      resultTgtQuerySb = new StringBuffer("SELECT s.root_cs_guid, s.cs_guid, s.rqs_guid, t.target_name, ")
                                          .append("  root_t.target_name AS root_target_name, ")
                                          .append("  t.target_type      AS target_type, ") 
                                          .append("  root_t.target_type AS root_target_type, ")
                                          .append("  s.target_guid, s.root_target_guid, crit_violations, warn_violations, ")
                                          .append("  mwarn_violations, compliance_score, ");
        if (isReposAgentCs) {
          resultTgtQuerySb.append("  NVL(CASE ")
                          .append("    WHEN s.last_evaluation_date > tes.last_coll_date ")
                          .append("    THEN s.last_evaluation_date ")
                          .append("    ELSE tes.last_coll_date ")
                          .append("  END, s.last_evaluation_date)        AS last_evaluation_date, ");
        }
        else {
          resultTgtQuerySb
                        .append("  s.last_evaluation_date         AS last_evaluation_date, ");
        }

      resultTgtQuerySb.append("  18         AS mwarn_severity, ")                              
                                          .append("  20         AS warn_severity, ")
                                          .append("  25         AS crit_severity, ");
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  NVL(tes.status,1) AS prereq_sat ");
      }
      else {
        resultTgtQuerySb.append("  1    AS prereq_sat ");
      }
      resultTgtQuerySb.append(" FROM ")
                                          .append("  (SELECT a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, ")
                                          .append("    a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, ")
                                          .append("    a.last_evaluation_date ")
                                          .append("  FROM em_cs_score a, em_cs_score b ")
                                          .append("  WHERE a.root_cs_guid   = b.root_cs_guid ")
                                          .append("  AND a.root_target_guid = b.root_target_guid ")
                                          .append("  AND b.is_score_valid   = 1 ")
                                          .append("  AND b.rqs_guid         = b.root_cs_guid ")
                                          .append("  ) s, ");
      
    
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  em_cs_target_coll_map_leaf tes, ");
      }
      
      resultTgtQuerySb.append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs ");

      //Restrict the results to the selected system, group or target
      if(!"".equals(systemTargetGuid) && systemTargetGuid != null){
    	  resultTgtQuerySb.append(", "
    			  +"(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+systemTargetGuid+"') union all select hextoraw('"+systemTargetGuid+"') from dual ) at"+" ")
    			  .append(" WHERE root_t.target_guid      = at.assoc_target_guid ");
      }else{
    		  if(!"".equals(groupTargetGuid) && groupTargetGuid != null){
    			  resultTgtQuerySb.append(", "
    		    			  +"(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+groupTargetGuid+"') ) at"+" ")
    		    			  .append(" WHERE root_t.target_guid      = at.assoc_target_guid ");
    		  }else{
    			  if(!"".equals(targetGuid) && targetGuid != null){
    				  resultTgtQuerySb.append(" WHERE root_t.target_guid      = hextoraw('"+targetGuid+"') ");
    			  }else{
    				  resultTgtQuerySb.append(" WHERE 1      = 1 ");
    			  }
    		  }
      }
      resultTgtQuerySb.append("  AND s.target_guid           = t.target_guid ")
                                          .append("  AND s.root_target_guid      = root_t.target_guid ")
                                          .append("  AND s.root_cs_guid          = cs.cs_guid ")
                                          .append("  AND cs.rqs_hierarchy_valid != 2 ")
                                          .append("  AND s.root_cs_guid          = :rootCSGuid ")
                                          .append("  AND s.rqs_guid              = :csRqsGuid ")
                                          .append("  AND s.cs_guid               = :csGuid ");
                            
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  AND s.root_cs_guid          = tes.root_cs_guid(+) ")
                                            .append("  AND s.rqs_guid              = tes.rqs_guid(+) ")
                                            .append("  AND s.cs_guid               = tes.cs_guid(+) ")
                                            .append("  AND s.root_target_guid      = tes.root_target_guid(+) ")
                                            .append("  AND s.target_guid           = tes.target_guid(+) ");
      }
                          
     
    }
    else {
      byTargetVO.setrootCSGuid(rootCsGuid);
      byTargetVO.setcsRqsGuid(rootCsGuid);
      byTargetVO.setcsGuid(rootCsGuid);
      byTargetVO.setFullSqlMode(1);

      resultTgtQuerySb = new StringBuffer("SELECT s.root_cs_guid, s.cs_guid, s.rqs_guid, t.target_name, ")
                                          .append("  root_t.target_name AS root_target_name, ")
                                          .append("  t.target_type      AS target_type, ") 
                                          .append("  root_t.target_type AS root_target_type, ")
                                          .append("  s.target_guid, s.root_target_guid, crit_violations, warn_violations, ")
                                          .append("  mwarn_violations, compliance_score, ");
      if (isReposAgentCs) {
          resultTgtQuerySb.append("  NVL(CASE ")
                          .append("    WHEN s.last_evaluation_date > tes.last_coll_date ")
                          .append("    THEN s.last_evaluation_date ")
                          .append("    ELSE tes.last_coll_date ")
                          .append("  END, s.last_evaluation_date)        AS last_evaluation_date, ");
        }
        else {
          resultTgtQuerySb
                        .append("  s.last_evaluation_date         AS last_evaluation_date, ");
        }

      resultTgtQuerySb.append("  18         AS mwarn_severity, ")                              
                                          .append("  20         AS warn_severity, ")
                                          .append("  25         AS crit_severity, ");
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  NVL(tes.status,1) AS prereq_sat ");
      }
      else {
        resultTgtQuerySb.append("  1    AS prereq_sat ");
      }
      resultTgtQuerySb.append(" FROM ")
                                          .append("  (SELECT a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, ")
                                          .append("    a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, ")
                                          .append("    a.last_evaluation_date ")
                                          .append("  FROM em_cs_score a, em_cs_score b ")
                                          .append("  WHERE a.root_cs_guid   = b.root_cs_guid ")
                                          .append("  AND a.root_target_guid = b.root_target_guid ")
                                          .append("  AND b.is_score_valid   = 1 ")
                                          .append("  AND b.rqs_guid         = b.root_cs_guid ")
                                          .append("  ) s, ");
    
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  em_cs_target_coll_map_root tes, ");
      }
      
      resultTgtQuerySb.append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs ");

      //Restrict the results to the selected system, group or target
      if(!"".equals(systemTargetGuid) && systemTargetGuid != null){
    	  resultTgtQuerySb.append(", "
    			  +"(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+systemTargetGuid+"') union all select hextoraw('"+systemTargetGuid+"') from dual ) at"+" ")
    			  .append(" WHERE root_t.target_guid      = at.assoc_target_guid ");
      }else{
    		  if(!"".equals(groupTargetGuid) && groupTargetGuid != null){
    			  resultTgtQuerySb.append(", "
    		    			  +"(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+groupTargetGuid+"') ) at"+" ")
    		    			  .append(" WHERE root_t.target_guid      = at.assoc_target_guid ");
    		  }else{
    			  if(!"".equals(targetGuid) && targetGuid != null){
    				  resultTgtQuerySb.append(" WHERE root_t.target_guid      = hextoraw('"+targetGuid+"') ");
    			  }else{
    				  resultTgtQuerySb.append(" WHERE 1      = 1 ");
    			  }
    		  }
      }
      
      resultTgtQuerySb.append("  AND s.target_guid           = t.target_guid ")
                                          .append("  AND s.root_target_guid      = root_t.target_guid ")
                                          .append("  AND s.root_cs_guid          = cs.cs_guid ")
                                          .append("  AND cs.rqs_hierarchy_valid != 2 ")
                                          .append("  AND s.root_cs_guid          = :rootCSGuid ")
                                          .append("  AND s.rqs_guid              = :csRqsGuid ")
                                          .append("  AND s.cs_guid               = :csGuid ");
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  AND s.root_cs_guid          = tes.root_cs_guid(+) ")
                                            .append("  AND s.root_target_guid      = tes.root_target_guid(+) ");
      }
	  
    }
    
    byTargetVO.setQuery(resultTgtQuerySb.toString());
    byTargetVO.executeQuery();
  }
}
