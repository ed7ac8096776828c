package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSManualViolsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRealtimeMonitoringViolsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSSuppressedViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencyResultsSummaryPieVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencySourceMembersVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsConsistencyResultsSummVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsDriftResultsSummaryVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftCSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSummaryPieVoImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSystemTTypesVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsTargetTypesVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentPopupTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.MemberTargetsForSystemTgtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCompDriftEvalsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupNonCompDriftEvalsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetinCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolationCtxtDetailsVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM {

  public ViewLinkImpl getPopupMWarnViolVOToICSTargetViolVOLink1() {
    return (ViewLinkImpl)findViewLink("PopupMWarnViolVOToICSTargetViolVOLink1");
  }

  public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO2() {
    return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO2");
  }

  public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1() {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO4() {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO4");
  }

  public ViewLinkImpl getCSResultByTargetCritViolVOICSTargetViolVOLink1() {
    return (ViewLinkImpl)findViewLink("CSResultByTargetCritViolVOICSTargetViolVOLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO5() {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO5");
  }

  public ViewLinkImpl getCSResultByTargetMWarnViolVOToICSTargetViolVOLink1() {
    return (ViewLinkImpl)findViewLink("CSResultByTargetMWarnViolVOToICSTargetViolVOLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO6() {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO6");
  }

  public ViewLinkImpl getCSResultByTargetWarnViolVOToICSTargetViolVOLink1() {
    return (ViewLinkImpl)findViewLink("CSResultByTargetWarnViolVOToICSTargetViolVOLink1");
  }

  public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO1() {
    return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO1");
  }

  public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink2() {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink2");
  }

  public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO1() {
    return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO1");
  }

  public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink2() {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink2");
  }

  public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO1() {
    return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO1");
  }

  public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink2() {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink2");
  }

  public IncidentTableVOImpl getIncidentTable2() {
    return (IncidentTableVOImpl)findViewObject("IncidentTable2");
  }

  public ViewObjectImpl getCSViolationsVO1() {
    return (ViewObjectImpl)findViewObject("CSViolationsVO1");
  }

  public ViolCtxtVOImpl getViolCtxtVO1() {
    return (ViolCtxtVOImpl)findViewObject("ViolCtxtVO1");
  }

  public IncidentTableVOImpl getIncidentTable3() {
    return (IncidentTableVOImpl)findViewObject("IncidentTable3");
  }

  public ViolationCtxtDetailsVOImpl getViolationCtxtDetailsVO1() {
    return (ViolationCtxtDetailsVOImpl)findViewObject("ViolationCtxtDetailsVO1");
  }

  public PopupRuleViolCtxtVOImpl getPopupRuleViolCtxt1() {
    return (PopupRuleViolCtxtVOImpl)findViewObject("PopupRuleViolCtxt1");
  }

  public CSSuppressedViolationsVOImpl getCSSuppressedViolationsVO1() {
    return (CSSuppressedViolationsVOImpl)findViewObject("CSSuppressedViolationsVO1");
  }

  public ViewObjectImpl getCSUnsuppressedViolsVO1() {
    return (ViewObjectImpl)findViewObject("CSUnsuppressedViolsVO1");
  }

  public CSManualViolsVOImpl getCSManualViolsVO1() {
    return (CSManualViolsVOImpl)findViewObject("CSManualViolsVO1");
  }
   /**
   * Execute View on current Cental Standard result. 
   */
  @Override
  public void executeCSManualViolsVO() 
  {
    // get the current central standard root guid and target from the page flow scope and execute view again
    ADFContext arc = ADFContext.getCurrent();
    final Map pageFlowScope = arc.getPageFlowScope();
    Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
    String targetName = (String) pageFlowScope.get("targetName");
    String targetType = (String) pageFlowScope.get("targetType");
    String group_target_guid = null;
    String retrieve_manual_viol = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID, event_instance_id, event_seq_id, keywords, lifecycle_status, target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_MANUAL.get_cs_manual_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
        
    CSManualViolsVOImpl csView = getCSManualViolsVO1();
    csView.setrootCsGuid(rootCsGuid);
    csView.removeApplyViewCriteriaName("CSManualViolsVOCriteria1");
    csView.removeApplyViewCriteriaName("CSManualViolsVOCriteria");
    csView.setFullSqlMode(1);
    
    // narrow the query to the selected target, or to the members of a system or group target
    if (targetName != null && !"".equals(targetName))
    {
        String system_target_guid = "";
        if (targetType != null && CSRUtil.isStencilSystemTarget(targetType, getDBTransaction()))
        {
            system_target_guid = (String)pageFlowScope.get("system_target_guid");
            if (system_target_guid != null && !"".equals(system_target_guid))
            {
              // quotes are doubled so the guid stays inside the SQL literal
              String quoted_guid = system_target_guid.replace("'", "''");
              csView.settargetName(null);
              csView.settargetType(null);
              csView.setQuery(retrieve_manual_viol+", "+"(select a.assoc_target_guid from "+
                               " mgmt_flat_target_assoc a where a.is_membership = 1 "+
                               "and a.source_target_guid = hextoraw('" +
                               quoted_guid +"') "+
                               "union all "+
                               "select hextoraw('" + quoted_guid +"') from dual ) at"+
                               " where target_guid = at.assoc_target_guid ");
            }
       }
       else if (targetType != null && CSRUtil.isGroupOrGenericSystemTargetType(targetType))
       {
              group_target_guid = getTargetGuid(targetName, targetType, this);
              if (group_target_guid != null && !"".equals(group_target_guid))
              {
                csView.settargetName(null);
                csView.settargetType(null);
                csView.setQuery(retrieve_manual_viol+", "+"(select a.assoc_target_guid from "+
                                 " mgmt_flat_target_assoc a where a.is_membership = 1 "+
                                 "and a.source_target_guid = hextoraw('" +
                                 group_target_guid+"') ) at"+
                                 " where target_guid = at.assoc_target_guid ");
              }                
        }
        else if (targetType != null && !"".equals(targetType))
        {
          csView.settargetName(targetName);
          csView.settargetType(targetType);
          csView.setQuery(retrieve_manual_viol);    
        }
        else
        {
          csView.settargetName(targetName);
          csView.settargetType(null);
          csView.setQuery(retrieve_manual_viol);    
        }    
    }
    else
    {
      if (targetType != null && !"".equals(targetType))
      {
        csView.settargetName(null);
        csView.settargetType(targetType);
        csView.setQuery(retrieve_manual_viol);
      }
      else
      {
        csView.settargetName(null);
        csView.settargetType(null);
        csView.setQuery(retrieve_manual_viol);
      }
    }
    csView.executeQuery();
    
  }
   /**
   * Execute View on current Cental Standard result. 
   */
  public void executecsRealtimeViolsVO() 
  {
    // get the current central standard root guid and target from the page flow scope and execute view again
    ADFContext arc = ADFContext.getCurrent();
    final Map pageFlowScope = arc.getPageFlowScope();
    Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
    String targetName = (String) pageFlowScope.get("targetName");
    String targetType = (String) pageFlowScope.get("targetType");
    String group_target_guid = null;
    String retrieve_manual_viol = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID, event_instance_id, event_seq_id, keywords, lifecycle_status, target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_UTIL.get_cs_realtime_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
        
    CSRealtimeMonitoringViolsVOImpl csView = getCSRealtimeMonitoringViols1();
    csView.setrootCsGuid(rootCsGuid);
    csView.removeApplyViewCriteriaName("CSRealtimeMonitoringViolsVOCriteria");
    csView.setFullSqlMode(1);
    
    // narrow the query to the selected target, or to the members of a system or group target
    if (targetName != null && !"".equals(targetName))
    {        
        if (targetType != null && CSRUtil.isGroupOrGenericSystemTargetType(targetType))
        {
             String system_target_guid = "";
            if (targetType != null && CSRUtil.isStencilSystemTarget(targetType, getDBTransaction()))
            {
                system_target_guid = (String)pageFlowScope.get("system_target_guid");
                if (system_target_guid != null && !"".equals(system_target_guid))
                {
                  // quotes are doubled so the guid stays inside the SQL literal
                  String quoted_guid = system_target_guid.replace("'", "''");
                  csView.settargetName(null);
                  csView.settargetType(null);
                  csView.setQuery(retrieve_manual_viol+", "+"(select a.assoc_target_guid from "+
                                   " mgmt_flat_target_assoc a where a.is_membership = 1 "+
                                   "and a.source_target_guid = hextoraw('" +
                                   quoted_guid +"') "+
                                   "union all "+
                                   "select hextoraw('" + quoted_guid +"') from dual ) at"+
                                   " where target_guid = at.assoc_target_guid ");
                }
           }

             group_target_guid = getTargetGuid(targetName, targetType, this);
              if (group_target_guid != null && !"".equals(group_target_guid))
              {
                csView.settargetName(null);
                csView.settargetType(null);
                csView.setQuery(retrieve_manual_viol+", "+"(select a.assoc_target_guid from "+
                                 " mgmt_flat_target_assoc a where a.is_membership = 1 "+
                                 "and a.source_target_guid = hextoraw('" +
                                 group_target_guid+"') ) at"+
                                 " where target_guid = at.assoc_target_guid ");
              }                
        }
        else if (targetType != null && !"".equals(targetType))
        {
          csView.settargetName(targetName);
          csView.settargetType(targetType);
          csView.setQuery(retrieve_manual_viol);    
        }
        else
        {
          csView.settargetName(targetName);
          csView.settargetType(null);
          csView.setQuery(retrieve_manual_viol);    
        }    
    }
    else
    {
      if (targetType != null && !"".equals(targetType))
      {
        csView.settargetName(null);
        csView.settargetType(targetType);
        csView.setQuery(retrieve_manual_viol);
      }
      else
      {
        csView.settargetName(null);
        csView.settargetType(null);
        csView.setQuery(retrieve_manual_viol);
      }
    }

    csView.executeQuery();
    
  }

  public IncidentPopupTableVOImpl getIncidentPopupTableVO1() {
    return (IncidentPopupTableVOImpl)findViewObject("IncidentPopupTableVO1");
  }

  public DriftResultsTargetTypesVOImpl getDriftResultsTargetTypes1() {
    return (DriftResultsTargetTypesVOImpl)findViewObject("DriftResultsTargetTypes1");
  }


  public DriftResultsSystemTTypesVOImpl getDriftResultsSystemTTypes1() {
    return (DriftResultsSystemTTypesVOImpl)findViewObject("DriftResultsSystemTTypes1");
  }


  public CsConsistencyResultsSummVOImpl getCsConsistencyResultsSumm1() {
    return (CsConsistencyResultsSummVOImpl)findViewObject("CsConsistencyResultsSumm1");
  }


  public PopupNonCompDriftEvalsVOImpl getPopupNonCompDriftEvals1() {
    return (PopupNonCompDriftEvalsVOImpl)findViewObject("PopupNonCompDriftEvals1");
  }


  public PopupCompDriftEvalsVOImpl getPopupCompDriftEvals1() {
    return (PopupCompDriftEvalsVOImpl)findViewObject("PopupCompDriftEvals1");
  }

  public MemberTargetsForSystemTgtVOImpl getMemberTargetsForSystemTgt1() {
    return (MemberTargetsForSystemTgtVOImpl)findViewObject("MemberTargetsForSystemTgt1");
  }


  public DriftResultsSummaryPieVoImpl getDriftResultsSummaryPie1() {
    return (DriftResultsSummaryPieVoImpl)findViewObject("DriftResultsSummaryPieVo1");
  }

  public ConsistencyResultsSummaryPieVOImpl getConsistencyResultsSummaryPie1() {
    return (ConsistencyResultsSummaryPieVOImpl)findViewObject("ConsistencyResultsSummaryPie1");
  }

  public DriftResultsSummaryPieVoImpl getDriftResultsSummaryPieVo1() {
    return (DriftResultsSummaryPieVoImpl)findViewObject("DriftResultsSummaryPieVo1");
  }

  public DriftCSLineGraphTrendsVOImpl getDriftCSLineGraphTrends1() {
    return (DriftCSLineGraphTrendsVOImpl)findViewObject("DriftCSLineGraphTrends1");
  }


  public CsDriftResultsSummaryVOImpl getCsDriftResultsSummary1() {
    return (CsDriftResultsSummaryVOImpl)findViewObject("CsDriftResultsSummary1");
  }


  public ConsistencySourceMembersVOImpl getConsistencySourceMembers1() {
    return (ConsistencySourceMembersVOImpl)findViewObject("ConsistencySourceMembers1");
  }

  public EMViewObjectImpl getDriftCompareType1() {
    return (EMViewObjectImpl)findViewObject("DriftCompareType1");
  }

  public CSRealtimeMonitoringViolsVOImpl getCSRealtimeMonitoringViols1() {
    return (CSRealtimeMonitoringViolsVOImpl) findViewObject("CSRealtimeMonitoringViols1");
  }
}
