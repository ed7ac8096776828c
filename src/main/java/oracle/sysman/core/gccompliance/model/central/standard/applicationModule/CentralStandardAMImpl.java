/*
 * Serves the central compliance standard result pages as an ADF application module. A page calls
 * an execute method with the GUIDs of a standard, rule folder or rule. The method reads the
 * target, group or system scope from the page flow scope, writes complete SQL text into one or
 * more view objects in full SQL mode, and executes them. In most of these methods a system GUID
 * takes precedence over a group GUID, which takes precedence over a single target GUID, and no
 * scope means all targets. Rule violation pages rebuild dynamic view definitions whose columns
 * come from the rule's violation context definitions, with SQL built by printSql,
 * printSqlWithGroup or printCSviolSql. getCSGuid and getStandardGuid resolve standard GUIDs, and
 * the many getters return the module's named view object and view link instances.
 */
package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSErrorsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultByRuleVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultTreeVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRowVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ICSResultByRuleVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFResultByRuleVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVODefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.EMContext;
import java.util.MissingResourceException;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSSuppressedViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSUnsuppressedViolsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSViolationsVOImpl;
import java.sql.ResultSet;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetinCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.TargetFilterVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSManualViolsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRealtimeMonitoringViolsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencyResultsSummaryPieVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencySourceMembersVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsConsistencyResultsSummVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsDriftResultsSummaryVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftCSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSummaryPieVoImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSystemTTypesVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsTargetTypesVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentPopupTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.MemberTargetsForSystemTgtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCompDriftEvalsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupNonCompDriftEvalsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolationCtxtDetailsVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * ---------------------------------------------------------------
 * ************** OVERVIEW **************
 * ---------------------------------------------------------------
 * AM implementation for managing Central Compliance Standards pages.
 *
 * ---------------------------------------------------------------
 */
public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM
{
  /**
   * the prefix for group target guid query
   */
  public final static String GROUP_QUERY_PREFIX = "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('";
  /**
   * the suffix for group target guid query
   */
  public final static String GROUP_QUERY_SUFFIX = "') ) at";
  /**
   * the prefix for system target guid query
   */
  public final static String SYSTEM_QUERY_PREFIX = "(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('";
  /**
   * the suffix for system target guid query
   */
  public final static String SYSTEM_QUERY_SUFFIX1 = "') union all select hextoraw('";
  /**
   * the suffix for system target guid query
   */
  public final static String SYSTEM_QUERY_SUFFIX2 = "') from dual ) at";
  /**
   * the prefix for group target guid where clause
   */
  public final static String GROUP_WHERE_CLAUSE_P = "(select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('";
  /**
   * the suffix for group target guid where clause
   */
  public final static String GROUP_WHERE_CLAUSE_S = "') )";
  /**
   * the prefix for system target guid where clause
   */
  public final static String SYSTEM_WHERE_CLAUSE_P = "(select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('";
  /**
   * the suffix for system target guid where clause
   */
  public final static String SYSTEM_WHERE_CLAUSE_S1 = "') union all select hextoraw('";
  /**
   * the suffix for system target guid where clause
   */
  public final static String SYSTEM_WHERE_CLAUSE_S2 = "') from dual ) ";

  // ---------------------------------------------------------------
  // ***         Static Variables                                  ***
  // ---------------------------------------------------------------
  private static Logger logger    = Logger.getLogger(CentralStandardAMImpl.class);
  
  /**
   * Creates a view object instance from the given definition.
   *
   * @param name
   * @param DynObjVODef
   * @return
   */
  public ViewObjectImpl doCreateDynViewObject(String name, ViewDefImpl DynObjVODef)
  {
    // The name must not clash with an existing view object instance in this application module.
    ViewObjectImpl incidentTblVO = (ViewObjectImpl) createViewObject(name, DynObjVODef);
    // The instance is registered in this module under the given name, so findViewObject(name)
    // returns it from now on until it is removed. The cast needs the definition's component class
    // to be a ViewObjectImpl or a subclass of it.
    return incidentTblVO;

  }

  /**
   * Executes a view object
   */
  public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetVo)
  {
    // The instance is looked up by name on every call. An unknown name makes findViewObject return
    // null, and the next call on it then throws a NullPointerException.
    ViewObject icsvo =  findViewObject(icsTargetVo);
    // The view object named by icsTargetVo must declare a named where-clause parameter called
    // rootCsGuid, or this call fails.
    icsvo.setNamedWhereClauseParam("rootCsGuid", rootCsGuid);
    // Only rootCsGuid is changed before this query runs. Any other bind values of the view keep
    // whatever earlier calls left in them.
    icsvo.executeQuery();
    // After the query runs, the current row is placed on the first result, so bound pages start at
    // the top. With no rows there is no current row.
    icsvo.first();
  }
  /**
   * Returns ViewObjectImpl instance for CSResultLibraryVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for CSResultLibraryVO1 ADF Business Component.
   */
  public ViewObjectImpl getCSResultLibraryVO1()
  {
    return (ViewObjectImpl)findViewObject("CSResultLibraryVO1");
  }

  /**
   * Returns CSResultTreeVOImpl instance for CSResultTreeVO3 ADF Business Component.
   * @return instance of CSResultTreeVOImpl for CSResultTreeVO3 ADF Business Component.
   */
  public CSResultTreeVOImpl getCSResultTreeVO3()
  {
    // executeCSRowWithParams binds root_cs_guid on this instance and executes it.
    // executeRuleViolVO then reads the root, requirement and child GUIDs from its current row.
    return (CSResultTreeVOImpl)findViewObject("CSResultTreeVO3");
  }
  
  /**
   * Returns IncidentTableVOImpl instance for IncidentTable1 ADF Business Component.
   * @return instance of IncidentTableVOImpl for IncidentTable1 ADF Business Component.
   */
  public IncidentTableVOImpl getIncidentTable1()
  {
    // executeRuleViolVO and executeRuleVO remove this instance and create a new one under the same
    // name from a rebuilt definition. A reference kept from before such a call can therefore point
    // at a removed object.
    return (IncidentTableVOImpl)findViewObject("IncidentTable1");
  }
 
  
  /**
   * Returns CSResultByRuleVOImpl instance for CSResultByRuleVO1 ADF Business Component.
   * @return instance of CSResultByRuleVOImpl for CSResultByRuleVO1 ADF Business Component.
   */
  public CSResultByRuleVOImpl getCSResultByRuleVO1()
  {
    // executeCSResByRuleVO sets this view's bind values and its full query text in both its ICS
    // and non-ICS branches, then executes it.
    return (CSResultByRuleVOImpl)findViewObject("CSResultByRuleVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupCompliantTargetsVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupCompliantTargetsVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupCompliantTargetsVO1()
  {
    // The non-ICS branch of executeCSResByRuleVO sets the where clause of this instance. It does
    // not execute it.
    return (ViewObjectImpl)findViewObject("PopupCompliantTargetsVO1");
  }

  /**
   * Returns ViewLinkImpl instance for CSResultByRuleVOToPopupCompliantTargetsVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for CSResultByRuleVOToPopupCompliantTargetsVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getCSResultByRuleVOToPopupCompliantTargetsVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupCompliantTargetsVOLink1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupEventsByRuleVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupEventsByRuleVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupEventsByRuleVO1()
  {
    // The non-ICS branch of executeCSResByRuleVO adds its scope filter to this instance as a where
    // clause.
    return (ViewObjectImpl)findViewObject("PopupEventsByRuleVO1");
  }

  /**
   * Returns ViewLinkImpl instance for CSResultByRuleVOToPopupEventsByRuleVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for CSResultByRuleVOToPopupEventsByRuleVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getCSResultByRuleVOToPopupEventsByRuleVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupEventsByRuleVOLink1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupNonCompliantTargetsVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupNonCompliantTargetsVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupNonCompliantTargetsVO1()
  {
    // The non-ICS branch of executeCSResByRuleVO filters this instance by system, group or target
    // scope.
    return (ViewObjectImpl)findViewObject("PopupNonCompliantTargetsVO1");
  }

  /**
   * Returns ViewLinkImpl instance for CSResultByRuleVOToPopupNonCompliantTargetsVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for CSResultByRuleVOToPopupNonCompliantTargetsVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getCSResultByRuleVOToPopupNonCompliantTargetsVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupNonCompliantTargetsVOLink1");
  }

  /**
   * Returns CSResultByTargetVOImpl instance for CSResultByTargetVO1 ADF Business Component.
   * @return instance of CSResultByTargetVOImpl for CSResultByTargetVO1 ADF Business Component.
   */
  public CSResultByTargetVOImpl getCSResultByTargetVO1()
  {
    // executeCSVO replaces this view's whole query on each call. csType decides which collection
    // table, if any, is joined in.
    return (CSResultByTargetVOImpl)findViewObject("CSResultByTargetVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupEventsByTargetInICSVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupEventsByTargetInICSVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupEventsByTargetInICSVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupEventsByTargetInICSVO1");
  }

  /**
   * Returns ViewLinkImpl instance for ICSResultByTargetVOToPopupEventsByTargetInICSVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for ICSResultByTargetVOToPopupEventsByTargetInICSVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getICSResultByTargetVOToPopupEventsByTargetInICSVOLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSResultByTargetVOToPopupEventsByTargetInICSVOLink1");
  }

  /**
   * Returns CSRuleEvalVOImpl instance for CSRuleEvalVO1 ADF Business Component.
   * @return instance of CSRuleEvalVOImpl for CSRuleEvalVO1 ADF Business Component.
   */
  public CSRuleEvalVOImpl getCSRuleEvalVO1()
  {
    // executeCSVO binds rqsGuid, csGuid and rootCSGuid on this view and sets its rule-evaluation
    // query.
    return (CSRuleEvalVOImpl)findViewObject("CSRuleEvalVO1");
  }

  /**
   * Returns CSTargetScorecardVOImpl instance for CSTargetScorecardVO1 ADF Business Component.
   * @return instance of CSTargetScorecardVOImpl for CSTargetScorecardVO1 ADF Business Component.
   */
  public CSTargetScorecardVOImpl getCSTargetScorecardVO1()
  {
    // executeCSVO sets the score-level scorecard query of this view and executes it.
    return (CSTargetScorecardVOImpl)findViewObject("CSTargetScorecardVO1");
  }

  /**
   * Returns ICSResultByRuleVOImpl instance for ICSResultByRuleVO1 ADF Business Component.
   * @return instance of ICSResultByRuleVOImpl for ICSResultByRuleVO1 ADF Business Component.
   */
  public ICSResultByRuleVOImpl getICSResultByRuleVO1()
  {
    return (ICSResultByRuleVOImpl)findViewObject("ICSResultByRuleVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupCompliantTargetsVO3 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupCompliantTargetsVO3 ADF Business Component.
   */
  public ViewObjectImpl getPopupCompliantTargetsVO3()
  {
    return (ViewObjectImpl)findViewObject("PopupCompliantTargetsVO3");
  }

  /**
   * Returns ViewLinkImpl instance for ICSResultByRuleVOToPopupCompliantTargetsVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for ICSResultByRuleVOToPopupCompliantTargetsVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getICSResultByRuleVOToPopupCompliantTargetsVOLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSResultByRuleVOToPopupCompliantTargetsVOLink1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupEventsByRuleVO2 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupEventsByRuleVO2 ADF Business Component.
   */
  public ViewObjectImpl getPopupEventsByRuleVO2()
  {
    // The ICS branch of executeCSResByRuleVO adds its scope filter to this instance.
    return (ViewObjectImpl)findViewObject("PopupEventsByRuleVO2");
  }

  /**
   * Returns ViewLinkImpl instance for ICSResultByRuleVOToPopupEventsByRuleVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for ICSResultByRuleVOToPopupEventsByRuleVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getICSResultByRuleVOToPopupEventsByRuleVOLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSResultByRuleVOToPopupEventsByRuleVOLink1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupNonCompliantTargetsVO2 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupNonCompliantTargetsVO2 ADF Business Component.
   */
  public ViewObjectImpl getPopupNonCompliantTargetsVO2()
  {
    // The ICS branch of executeCSResByRuleVO adds its scope filter to this instance.
    return (ViewObjectImpl)findViewObject("PopupNonCompliantTargetsVO2");
  }

  /**
   * Returns ViewLinkImpl instance for ICSResultByRuleVOToPopupNonCompliantTargetsVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for ICSResultByRuleVOToPopupNonCompliantTargetsVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getICSResultByRuleVOToPopupNonCompliantTargetsVOLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSResultByRuleVOToPopupNonCompliantTargetsVOLink1");
  }

  /**
   * Returns RFResultByRuleVOImpl instance for RFResultByRuleVO1 ADF Business Component.
   * @return instance of RFResultByRuleVOImpl for RFResultByRuleVO1 ADF Business Component.
   */
  public RFResultByRuleVOImpl getRFResultByRuleVO1()
  {
    // executeRFResByRuleVO binds :rfGuid, :rfRqsGuid and :rootCSGuid on this view and replaces its
    // query.
    return (RFResultByRuleVOImpl)findViewObject("RFResultByRuleVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupCompliantTargetsVO2 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupCompliantTargetsVO2 ADF Business Component.
   */
  public ViewObjectImpl getPopupCompliantTargetsVO2()
  {
    // Both executeRFResByRuleVO and the ICS branch of executeCSResByRuleVO set this instance's
    // where clause. The filter in effect is the one from whichever of them ran last.
    return (ViewObjectImpl)findViewObject("PopupCompliantTargetsVO2");
  }

  /**
   * Returns ViewLinkImpl instance for RFResultByRuleVOToPopupCompliantTargetsVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for RFResultByRuleVOToPopupCompliantTargetsVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getRFResultByRuleVOToPopupCompliantTargetsVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByRuleVOToPopupCompliantTargetsVOLink1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupEventsByRuleVO4 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupEventsByRuleVO4 ADF Business Component.
   */
  public ViewObjectImpl getPopupEventsByRuleVO4()
  {
    // executeRFResByRuleVO sets the group or target filter of this popup instance.
    return (ViewObjectImpl)findViewObject("PopupEventsByRuleVO4");
  }

  /**
   * Returns ViewLinkImpl instance for RFResultByRuleVOToPopupEventsByRuleVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for RFResultByRuleVOToPopupEventsByRuleVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getRFResultByRuleVOToPopupEventsByRuleVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByRuleVOToPopupEventsByRuleVOLink1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupNonCompliantTargetsVO3 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupNonCompliantTargetsVO3 ADF Business Component.
   */
  public ViewObjectImpl getPopupNonCompliantTargetsVO3()
  {
    // executeRFResByRuleVO sets the group or target filter of this popup instance.
    return (ViewObjectImpl)findViewObject("PopupNonCompliantTargetsVO3");
  }

  /**
   * Returns ViewLinkImpl instance for RFResultByRuleVOToPopupNonCompliantTargetsVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for RFResultByRuleVOToPopupNonCompliantTargetsVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getRFResultByRuleVOToPopupNonCompliantTargetsVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByRuleVOToPopupNonCompliantTargetsVOLink1");
  }

  /**
   * Returns RFResultByTargetVOImpl instance for RFResultByTargetVO1 ADF Business Component.
   * @return instance of RFResultByTargetVOImpl for RFResultByTargetVO1 ADF Business Component.
   */
  public RFResultByTargetVOImpl getRFResultByTargetVO1()
  {
    // executeRFVO binds the folder GUIDs on this view and replaces its query with one of four
    // scope variants.
    return (RFResultByTargetVOImpl)findViewObject("RFResultByTargetVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupEventsByTargetInRFVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupEventsByTargetInRFVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupEventsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupEventsByTargetInRFVO1");
  }

  /**
   * Returns ViewLinkImpl instance for RFResultByTargetVOToPopupEventsByTargetInRFVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for RFResultByTargetVOToPopupEventsByTargetInRFVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupEventsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupEventsByTargetInRFVOLink1");
  }

  /**
   * Returns RFRuleEvalVOImpl instance for RFRuleEvalVO1 ADF Business Component.
   * @return instance of RFRuleEvalVOImpl for RFRuleEvalVO1 ADF Business Component.
   */
  public RFRuleEvalVOImpl getRFRuleEvalVO1()
  {
    // executeRFVO fills this view with the per-status rule counts of the folder.
    return (RFRuleEvalVOImpl)findViewObject("RFRuleEvalVO1");
  }

  /**
   * Returns RFTargetScorecardVOImpl instance for RFTargetScorecardVO1 ADF Business Component.
   * @return instance of RFTargetScorecardVOImpl for RFTargetScorecardVO1 ADF Business Component.
   */
  public RFTargetScorecardVOImpl getRFTargetScorecardVO1()
  {
    // executeRFVO fills this view with the per-severity target counts of the folder.
    return (RFTargetScorecardVOImpl)findViewObject("RFTargetScorecardVO1");
  }

  /**
   * Returns RuleResultByTargetVOImpl instance for RuleResultByTargetVO1 ADF Business Component.
   * @return instance of RuleResultByTargetVOImpl for RuleResultByTargetVO1 ADF Business Component.
   */
  public RuleResultByTargetVOImpl getRuleResultByTargetVO1()
  {
    // executeRuleVO binds the rule GUIDs on this view and replaces its query with one of four
    // scope variants.
    return (RuleResultByTargetVOImpl)findViewObject("RuleResultByTargetVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupEventsByTargetInRuleVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupEventsByTargetInRuleVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupEventsByTargetInRuleVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupEventsByTargetInRuleVO1");
  }

  /**
   * Returns ViewLinkImpl instance for RuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1 ADF Business Component.
   * @return instance of ViewLinkImpl for RuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1 ADF Business Component.
   */
  public ViewLinkImpl getRuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1");
  }

  /**
   * Returns RuleTargetScorecardVOImpl instance for RuleTargetScorecardVO1 ADF Business Component.
   * @return instance of RuleTargetScorecardVOImpl for RuleTargetScorecardVO1 ADF Business Component.
   */
  public RuleTargetScorecardVOImpl getRuleTargetScorecardVO1()
  {
    // executeRuleVO sets the severity scorecard query of this view.
    return (RuleTargetScorecardVOImpl)findViewObject("RuleTargetScorecardVO1");
  }

  /**
   * Returns RuleViolationContextVOImpl instance for RuleViolationContextVO1 ADF Business Component.
   * @return instance of RuleViolationContextVOImpl for RuleViolationContextVO1 ADF Business Component.
   */
  public RuleViolationContextVOImpl getRuleViolationContextVO1()
  {
    // executeRuleViolVO executes this view with the query text it currently holds.
    // getViolationDetails replaces that text with its own full query.
    return (RuleViolationContextVOImpl)findViewObject("RuleViolationContextVO1");
  }

  /**
   * Returns RuleViolCtxtDefVOImpl instance for RuleViolCtxtDefVO1 ADF Business Component.
   * @return instance of RuleViolCtxtDefVOImpl for RuleViolCtxtDefVO1 ADF Business Component.
   */
  public RuleViolCtxtDefVOImpl getRuleViolCtxtDefVO1()
  {
    // This view holds one row per violation context column defined for the bound rule.
    // executeRuleViolVO, executeRuleVO and getViolationDetails read it to build dynamic columns.
    return (RuleViolCtxtDefVOImpl)findViewObject("RuleViolCtxtDefVO1");
  }

  /**
   * Returns CSErrorsVOImpl instance for CSErrors1 ADF Business Component.
   * @return instance of CSErrorsVOImpl for CSErrors1 ADF Business Component.
   */
  public CSErrorsVOImpl getCSErrors1()
  {
    return (CSErrorsVOImpl)findViewObject("CSErrors1");
  }

  /**
   * Executes the standard row and result tree view objects for the given standard.
   */
  public void executeCSRowWithParams(String csName, String csAuthor, String csVersion)
  {
    // Set the Standard attributes !
    CSRowVOImpl csRow = getCSRowVO1();
    // These three setters supply the name, author and version binds of CSRowVO1. They must run
    // before csRow.executeQuery below, or the query would still use the previous standard's
    // values.
    csRow.setbind_cs_name(csName);
    csRow.setbind_cs_author(csAuthor);
    csRow.setbind_cs_version(csVersion);
    // CSResultTreeVO1 and CSResultTreeVO3 are separate instances of the same tree view.
    // executeRuleViolVO later reads the current row of VO3, so both are kept on the same standard
    // here.
    CSResultTreeVOImpl csResult = getCSResultTreeVO1();
    CSResultTreeVOImpl csResult1 = getCSResultTreeVO3();

    // The guid is looked up from the stored standards table, not generated. It is looked up once
    // and bound to both result tree view objects, so both show the same standard.
    Raw guid = getStandardGuid(csName, csAuthor, csVersion);
    // The root guid is bound before the tree is first read. The first() call below runs the query
    // with this value.
    csResult.setNamedWhereClauseParam("root_cs_guid",guid);

    // The standard row is queried with the three bind values set above, and its current row is
    // placed on the first result.
    csRow.executeQuery();
    csRow.first();

    // first() runs the tree query and returns null when the standard has no tree rows. The child
    // row set is refreshed only when a first row exists.
    CSResultTreeVORowImpl csResultRow = (CSResultTreeVORowImpl) csResult.first();
    if (csResultRow!=null)
    {
      ((RowSet) csResultRow.getChildGuidCSResultTree()).executeQuery();
    }

    // The second tree instance gets the same root guid and is executed explicitly, independently
    // of the first one.
    csResult1.setNamedWhereClauseParam("root_cs_guid",guid);
    // No first() call is made on csResult1 and no child row set is refreshed for it. Later callers
    // read its rows through getCSResultTreeVO3.
    csResult1.executeQuery();
  }

  /**
   * Generates the guid of a standard from its name, author and version.
   */
  public Raw getCSGuid(String name, String author, String version)
  {
    // This stays null until the call returns a value. The conversion below runs only after a
    // successful call.
    RAW rguid = null;
    // Statement to execute
    String sql = "begin ? := EM_COMPLIANCE_STANDARD_OP.generate_cs_guid(?,?,?); end;";
      
    // Empty Callable statement
    CallableStatement st =getDBTransaction().createCallableStatement(sql,1);

    // The try covers binding, execution and reading of the result. Any SQLException in these steps
    // is converted in the catch and leaves the method, so the conversion after the finally does
    // not run with an unset value.
    try{
      // Index 1 is the function's return value, so the inputs start at 2. They are bound in the
      // order the function takes them: author, then name, then version. This order differs from
      // this method's own parameter order.
      st.setString(2, author);
      st.setString(3, name);
      st.setString(4, version);
      // -4 is the JDBC type code LONGVARBINARY
      st.registerOutParameter(1,-4);
      // This runs the anonymous PL/SQL block. An exception raised inside generate_cs_guid reaches
      // Java here as an SQLException.
      st.execute();
      // The out value is read as a plain Object and handed unchanged to the RAW constructor, so
      // its runtime type must be one that RAW accepts.
      Object value = st.getObject(1);
      // The returned object is wrapped as an oracle.sql.RAW first, and then converted to the ADF
      // Raw domain type below.
      rguid         = new RAW(value);
    } catch (SQLException e) {
      // Every SQLException from the call is rethrown in the form ComplianceUtil.setSQLException
      // returns, so callers do not handle checked SQL exceptions.
      throw ComplianceUtil.setSQLException(e);
    } finally {
    	// The statement is closed in every case. The guid value has already been copied out by
    	// then, so the conversion below needs no open statement.
    	JDBCUtil.close(st);
    }
    // Built outside the first try so that the statement is already closed before the conversion
    // can throw.
    Raw r = null;
    try {
      // The Raw constructor declares SQLException, which is why this conversion needs its own try
      // around it.
      r = new Raw(rguid);
    } catch (SQLException e) {
      throw ComplianceUtil.setSQLException(e);
    }
    // The result is the ADF domain type that the view object setters of this class, such as
    // setrootCSGuid, take.
    return r;
  }

  /**
   * Looks up the guid of a stored standard by its name, author and version.
   */
  public Raw getStandardGuid(String name, String author, String version)
  {
    // If no standard matches, this stays null.
    RAW rguid = null;
    // A plain parameterized SELECT on the stored standards. All three values must match for a row
    // to be returned.
    String sql = "SELECT CS_GUID FROM MGMT_CS_CONFIG_STANDARD WHERE CS_INAME = ? and AUTHOR = ? and VERSION = ?";

    // A callable statement is used for a plain query. Its executeQuery result is cast to
    // OracleResultSet so that getRAW can read the GUID column.
    OracleCallableStatement st = (OracleCallableStatement) getDBTransaction().createCallableStatement(sql,1);
    OracleResultSet rs = null;
    try{
      // The positions follow the WHERE clause (CS_INAME = 1, AUTHOR = 2, VERSION = 3), not the
      // order in which they are set here.
      st.setString(2, author);
      st.setString(1, name);
      st.setString(3, version);

      rs = (OracleResultSet) st.executeQuery();
      // Only the first matching row is read. When no row matches, rguid stays null and is still
      // passed to the Raw constructor below.
      if (rs.next()) {
        // getRAW returns the column as oracle.sql.RAW, which is the type the Raw constructor below
        // accepts.
        rguid = rs.getRAW(1);
      }
    } catch (SQLException e) {
      throw ComplianceUtil.setSQLException(e);
    } finally {
    	// The statement and the result set are both closed in finally, whether or not the query
    	// succeeded.
    	JDBCUtil.close(st);
        JDBCUtil.close(rs);
    }
    Raw r = null;
    try {
      // Conversion failures are rethrown the same way as query failures.
      r = new Raw(rguid);
    } catch (SQLException e) {
      throw ComplianceUtil.setSQLException(e);
    }
    // executeCSRowWithParams binds this value as root_cs_guid on both result tree views.
    return r;
  }

  /**
   * Executes the rule folder trends view object for the last day, scoped to the
   * system, group or target held in the page flow scope.
   */
  public void executeRFTrendsVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid)
  {
    // executeRFVO, executeRFResByRuleVO and the other scope-aware methods read the same keys from
    // this map. One page flow scope therefore sets the scope for the views of the page.
    Map pageFlowScope  = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    // A key that is missing from the page flow scope yields null, not "". The branch checks below
    // accept either value.
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid"); 
    // Create a binding to the VO
    RFLineGraphTrendsVOImpl rfLineGraphTrends = getRFLineGraphTrendsVO1();
    // The three GUID setters fill :bind_root_cs_guid, :bind_rf_guid and :bind_rqs_guid. Their
    // values take effect only when executeQuery runs at the end of the method.
    rfLineGraphTrends.setbind_root_cs_guid(rootCsGuid);
    rfLineGraphTrends.setbind_rf_guid(rfGuid);
    rfLineGraphTrends.setbind_rqs_guid(rfRqsGuid);
    // The window starts 24*60*60*1000 = 86,400,000 ms, one day, before now. The query uses strict
    // > and < on snapshot_ts, so a snapshot stamped exactly at either bound is left out.
    rfLineGraphTrends.setbind_start_time( new Timestamp( System.currentTimeMillis() - 24*60*60*1000 ));// 1 day
    // currentTimeMillis is read a second time here, so the end bound can be a few milliseconds
    // later than start plus one day.
    rfLineGraphTrends.setbind_end_time( new Timestamp( System.currentTimeMillis() ));

    // set query to be in fullSQLMode so the same query is used for the preparse and execute phase 
    rfLineGraphTrends.setFullSqlMode(1);
    String systemTargetGuid = "";    
    // This value is read after the query mode is set, but it is used only in the branch selection
    // that follows.
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");
    // guids are placed inside quoted literals, so single quotes are doubled
    if (!"".equals(systemTargetGuid) && systemTargetGuid != null) {
      // Example: system GUID S produces "(select a.assoc_target_guid ... source_target_guid =
      // hextoraw('S') union all select hextoraw('S') from dual ) at". This text sits between the
      // FROM list and the WHERE clause.
      StringBuilder query = new StringBuilder();
      // In the system branch, the derived table aliased "at" holds the system's member targets
      // plus the system guid itself. The second hextoraw select from dual adds the system guid,
      // and union all joins the two sets. That is why the guid is appended twice between the
      // prefix and the two suffixes.
      query.append("select root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations, count(csrf.target_guid) as num_targets from em_csrf_score_hist csrf, mgmt_targets t,mgmt_targets t1 , ")
            .append(SYSTEM_QUERY_PREFIX)
            .append(systemTargetGuid.replace("'", "''"))
            .append(SYSTEM_QUERY_SUFFIX1)
            .append(systemTargetGuid.replace("'", "''"))
            .append(SYSTEM_QUERY_SUFFIX2)
            .append(" where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and rulefolder_guid = :bind_rf_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csrf.target_guid = t.target_guid and t1.target_guid = at.assoc_target_guid and csrf.root_target_guid = t1.target_guid group by root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts order by snapshot_ts");
      // Because full SQL mode is set, this text replaces the whole statement. The text is rebuilt
      // on every call, so the text from an earlier scope is overwritten rather than extended.
      rfLineGraphTrends.setQuery(query.toString());
      
      
    } else if (!"".equals(groupTargetGuid) && groupTargetGuid != null) {
     StringBuilder query = new StringBuilder();
      // In the group branch, the derived table "at" holds only the group's member targets, not the
      // group guid itself. t1 is joined to at.assoc_target_guid, so scores are kept only where the
      // root target is one of those members.
      query.append("select root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations, count(csrf.target_guid) as num_targets from em_csrf_score_hist csrf, mgmt_targets t,mgmt_targets t1 , ")
            .append(GROUP_QUERY_PREFIX)
            .append(groupTargetGuid.replace("'", "''"))
            .append(GROUP_QUERY_SUFFIX)
            .append(" where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and rulefolder_guid = :bind_rf_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csrf.target_guid = t.target_guid and t1.target_guid = at.assoc_target_guid and csrf.root_target_guid = t1.target_guid group by root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts order by snapshot_ts");
      // Example: group GUID G yields "(select a.assoc_target_guid ... hextoraw('G') ) at", which
      // is GROUP_QUERY_PREFIX and GROUP_QUERY_SUFFIX around the escaped GUID.
      rfLineGraphTrends.setQuery(query.toString());
      
    } else if (!"".equals(targetGuid) && targetGuid != null) {
      // For a single target there is no derived table. t1 is pinned directly to the hextoraw
      // literal, so only rows whose root target is that target are averaged.
      rfLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations, count(csrf.target_guid) as num_targets from em_csrf_score_hist csrf, mgmt_targets t,mgmt_targets t1 where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and rulefolder_guid = :bind_rf_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csrf.target_guid = t.target_guid and t1.target_guid = hextoraw('"+targetGuid.replace("'", "''")+"')  and csrf.root_target_guid = t1.target_guid group by root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts order by snapshot_ts");
    } else {
      // With no scope in the page flow, t1 is joined only through csrf.root_target_guid. Rows from
      // every root target fall into the same snapshot_ts groups.
      rfLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations, count(csrf.target_guid) as num_targets from em_csrf_score_hist csrf, mgmt_targets t,mgmt_targets t1 where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and rulefolder_guid = :bind_rf_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csrf.target_guid = t.target_guid and csrf.root_target_guid = t1.target_guid group by root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts order by snapshot_ts");
    }
    // The bind values set above must cover :bind_root_cs_guid, :bind_rqs_guid, :bind_rf_guid,
    // :bind_start_time and :bind_end_time. Every query text chosen above references all five.
    rfLineGraphTrends.executeQuery();
  }
    
  
  /**
   * Builds the rule-folder result query and the popup target filters from the page flow scope.
   */
  public void executeRFResByRuleVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid)
  {
    // This method reads the same scope keys as executeRFTrendsVO. It also writes tgtName into the
    // page flow scope, so it changes page state beyond its view objects.
    Map pageFlowScope =  ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
    // targetName is copied as read, null included, into tgtName. It replaces any value that
    // executeCSResByRuleVO put there earlier.
    String targetName = (String)pageFlowScope.get("targetName");
    
    pageFlowScope.put("tgtName", targetName);
      
    // NOTE: This query will be customized based on the selection of All Targets vs Group vs Target
    final int FORCE_FULL_SQL = 1;
    // The three setters bind :rfGuid, :rfRqsGuid and :rootCSGuid. All four query texts below use
    // them, in the one-row dual view d as well as in the hierarchy walk.
    RFResultByRuleVOImpl vo = this.getRFResultByRuleVO1();
    vo.setrfGuid(rfGuid);
    vo.setrfRqsGuid(rfRqsGuid);
    vo.setrootCSGuid(rootCsGuid);
    vo.setFullSqlMode(FORCE_FULL_SQL);

    String systemTargetGuid = "";
    // system_target_guid is read after the view's binds are set. It is escaped together with the
    // other two GUIDs just below.
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");

    // quotes are doubled so the GUIDs stay inside their SQL literals
    if (targetGuid != null) targetGuid = targetGuid.replace("'", "''");
    if (groupTargetGuid != null) groupTargetGuid = groupTargetGuid.replace("'", "''");
    if (systemTargetGuid != null) systemTargetGuid = systemTargetGuid.replace("'", "''");

      // System scope is tested first, so a system GUID hides any group or target GUID. The fourth
      // branch covers the case where none of the three is set.
      if (!"".equals(systemTargetGuid) && (systemTargetGuid != null))
    {
           // The inline view x walks mgmt_cs_rqs_hierarchy down from the rule folder and yields
           // every rule below it at any depth. The csr rows are then summed per rule.
           // decode(total_violations, 0, 0, 1) counts a target as non-compliant when it has any
           // violation. Example: targets with 0, 2 and 5 violations give non_compliant_targets 2,
           // compliant_targets 1 and events 7.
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

     // The group variant builds the same query with at holding only the group's member targets,
     // and t, the result's root target, must be one of them.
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
         // The single-target variant has no derived table. t.target_guid is pinned to the escaped
         // GUID, so only results rooted at that target are summed per rule.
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
           // This branch is reached only when all three GUIDs are null or empty, so its explicit
           // test holds whenever control gets here. This variant joins em_rule with
           // r.rule_guid(+), an outer join.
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
     // Three popup views follow. Each gets an extra where clause on its own query instead of a
     // full replacement, and the same scope choice is made for each.
     popupVo = getPopupEventsByRuleVO4();
          
     // The popups test only group and target GUIDs. When neither is set, setWhereClause(null)
     // clears any filter an earlier call left on the view.
     if (!"".equals(groupTargetGuid) && (groupTargetGuid != null)) 
       {
            // Example: group GUID G gives "root_target_guid IN (select assoc_target_guid from
            // mgmt_flat_target_assoc where is_membership = 1 and source_target_guid =
            // hextoraw('G') )". The GUID was quote-escaped before the query branches.
            popupVo.setWhereClause("root_target_guid IN (select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('" +
                             groupTargetGuid + "') )" + " ");   
       }
    
       else if ((!("".equals(targetGuid)) && (targetGuid != null)))
       {
                // Example: target GUID T gives "root_target_guid = hextoraw('T') ", which keeps
                // only popup rows rooted at that target.
                popupVo.setWhereClause("root_target_guid = hextoraw('" +
                             targetGuid + "') ");   
       }
        
        else
          popupVo.setWhereClause(null);
    
     // The popupVo reference is reused for the compliant-targets popup. Its filter choice is the
     // same as for the events popup above.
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
       
        // The non-compliant popup is the third view. The same two-way filter is applied to it.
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
    // Only RFResultByRuleVO1 is executed here. The popups keep their new where clauses and apply
    // them the next time they run.
    vo.executeQuery();
  }

  // /**
  // * Application module for the central standard pages. Its only own method rebuilds the rule-folder
  // * views each time it is called.
  // */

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
    // The scorecard takes the same three bind values as byTVO. All four of its query texts use
    // :rfGuid, :rfRqsGuid and :rootCSGuid.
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
        // In the single-target variant below, the filter is on t, which the query joins through
        // s.root_target_guid. Only results under that root target are counted.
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
    // The rule evaluation view gets the same bind values and full SQL mode as the two views above.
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

    // When this returns, the three views hold results for the same folder and scope. They run one
    // after another, so if a later query fails, the earlier views have already been refreshed.
    rfRuleVO.executeQuery();
  }


/**
 * accept rule guid and get violation context view object.
 * Rebuilds the dynamic IncidentTable1 view object from the rule's violation context columns.
 * */
  public void executeRuleViolVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid, String groupTargetName, String groupTargetType)
  {
    // target_guid and group_target_guid are read here and system_target_guid further down. Only
    // the group and system values choose the SQL builder, and printSql reads target_guid again by
    // itself.
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
    
    RuleViolationContextVOImpl ruleViolCtxtVO = getRuleViolationContextVO1();
    // These binds select the violation contexts of one rule within one requirement and root
    // standard. The view runs the query text it currently holds, and getViolationDetails may have
    // replaced that text.
    ruleViolCtxtVO.setruleGuid(ruleGuid);
    ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
    ruleViolCtxtVO.setrootCSGuid(rootCsGuid);

    // The rows are walked later with hasNext and next to collect the violation GUIDs.
    ruleViolCtxtVO.executeQuery();
    
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = getRuleViolCtxtDefVO1();
    ruleViolCtxtDefVO.setruleGuid(ruleGuid);
    // This view yields one row per violation context column defined for the rule. Its row order
    // fixes the order of the dynamic columns.
    ruleViolCtxtDefVO.executeQuery();
    ArrayList<String> columnNames = new ArrayList<String>();

    // Both the existing view object and its cached definition are removed before a new one is
    // built under the same names. This lets the column set change from one rule to the next.
    if (this.findViewObject("IncidentTable1") != null)
    {
      // clearCache drops the old instance's rows before remove detaches it from the module.
      this.findViewObject("IncidentTable1").clearCache();
      this.findViewObject("IncidentTable1").remove();
    }  
    ViewDefImpl dynViewDef = ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
    dynViewDef.remove();
    // The new definition starts with no attributes. The six fixed attributes are added first, then
    // one per context column, and the SQL builders emit the fixed columns first, then one per
    // context column, in the same order.
    dynViewDef = new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
    List<String> colList = new ArrayList<String>(); 
    List<String> origColList = new ArrayList<String>(); 
    ViewAttributeDefImpl attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("target_name", "target_name", String.class);
    // The alias names with the $int suffix follow the aliases used in the select list built by
    // printSql.
    attrdef.setAliasName("target_name$int");
    
    // eventSeqId is the primary key attribute of the dynamic view, so its rows are identified by
    // their event sequence value.
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("eventSeqId", "eventSeqId", String.class);
    attrdef.setAliasName("eventSeqId$int");
    attrdef.setPrimaryKey(true);

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // getString throws MissingResourceException if Status, Priority, Acknowledged or Escalated is
    // missing from the bundle. The rebuild would then stop after the old definition had already
    // been removed.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Status", "Status", String.class);
    attrdef.setAliasName("Status$int");
    attrdef.setProperty("LABEL", rb.getString("Status"));        
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Priority", "Priority", String.class);
    attrdef.setAliasName("Priority$int");
    attrdef.setProperty("LABEL", rb.getString("Priority"));        
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Acknowledged", "Acknowledged", String.class);
    attrdef.setAliasName("Acknowledged$int");
    attrdef.setProperty("LABEL", rb.getString("Acknowledged"));        
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Escalated", "Escalated", String.class);
    attrdef.setAliasName("Escalated$int");
    attrdef.setProperty("LABEL", rb.getString("Escalated")); 
    // One view attribute is added per violation-context column of the rule, after the fixed
    // columns. Column order here matches the order of colList and origColList passed to printSql.
    while (ruleViolCtxtDefVO.hasNext()){
      RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
      String dnameNlsId = temp.getColumnDnameNlsid();
      String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
      columnNames.add(columnName);
      // Label and name are derived separately. The label keeps spaces, while the attribute name
      // also turns spaces into underscores, e.g. an iname "a b@c" gives "a_b_c". The raw iname is
      // kept in origColList because it is what matches column_name in the database.
      String label = columnName.replaceAll("@", "_");
      String name = temp.getColumnIname().replaceAll("@", "_").replaceAll(" ", "_");
      colList.add (name);
      origColList.add(temp.getColumnIname());
      attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute(name, name, String.class);
      attrdef.setProperty("LABEL", label); 
      attrdef.setAliasName(name);
    }
  
    String violationGuid = null;
    // The SQL builders use only the size of this list. An empty list means no WITH clause and an
    // empty ctx filter; a non-empty list means the distinct_violation join is added.
    List<String> violGuidList = new ArrayList();
    while(ruleViolCtxtVO.hasNext()){
      RuleViolationContextVORowImpl temp = (RuleViolationContextVORowImpl)ruleViolCtxtVO.next();
      // Only consecutive repeats are skipped. A GUID that shows up again later, after a different
      // one, is added to the list a second time.
      if (!temp.getViolationGuid().stringValue().equals(violationGuid))
      {
        violationGuid = temp.getViolationGuid().stringValue();
        violGuidList.add(violationGuid);
      }
    }
    String sql = "";
    EMContext emContext = EMContext.getCurrentEMContext();
    emContext.getPageContext();
    String systemTargetGuid = "";
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");
    // When a system target GUID is in page-flow scope, the group form of the query is always used,
    // even if no group target GUID is set.
    if("".equals(systemTargetGuid) || systemTargetGuid == null)
    {       
      // With neither scope set, printSql builds the query. It reads target_guid from the page flow
      // scope and adds a root-target filter when one is set.
      if("".equals(groupTargetGuid) || groupTargetGuid == null)
        sql = printSql(origColList, colList, violGuidList, 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid().stringValue());
      else
        sql = printSqlWithGroup(origColList, colList, violGuidList, 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid().stringValue(),
                     groupTargetName, "composite");
    }
    else
    {
      // printSqlWithGroup builds its membership filter from group_target_guid, which it reads from
      // the page flow scope.
      sql = printSqlWithGroup(origColList, colList, violGuidList, 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid().stringValue(),
                     groupTargetName, "composite");
    }
    // Full SQL mode makes the generated text the complete query. The definition must be resolved
    // and registered before a view object can be created from it.
    dynViewDef.setQuery(sql);
    // The component and row classes make createViewObjectForDef return an IncidentTableVOImpl with
    // IncidentTableVORowImpl rows, so the cast below holds.
    dynViewDef.setComponentClass(IncidentTableVOImpl.class);
    dynViewDef.setRowClass(IncidentTableVORowImpl.class);
    dynViewDef.setFullSql(true);
    dynViewDef.setBindingStyle(2);
    dynViewDef.resolveDefObject();
    // registerDefObject makes the definition findable by its full name. The next rebuild relies on
    // this when it calls findDefObject and remove.
    dynViewDef.registerDefObject();
    // The instance is created under IncidentTable1, the name that getIncidentTable1 and the next
    // rebuild look up.
    IncidentTableVOImpl dynVo = (IncidentTableVOImpl)createViewObjectForDef("IncidentTable1", dynViewDef);
    
    // These names must match the :rootCSGuid, :ruleRqsGuid and :ruleGuid bind variables in the
    // generated SQL. The values are set from the current row of CSResultTreeVO3.
    dynVo.defineNamedWhereClauseParam("rootCSGuid", null, null);
    dynVo.defineNamedWhereClauseParam("ruleRqsGuid", null, null);
    dynVo.defineNamedWhereClauseParam("ruleGuid", null, null);
    
    // The current row of CSResultTreeVO3 must exist here. Its root, request and child GUIDs feed
    // both the SQL text and the bind values.
    dynVo.setrootCSGuid(((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());
    dynVo.setruleRqsGuid(((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid());
    dynVo.setruleGuid(((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid());
    // This executes the generated SQL with the three binds just set. The rows are then read
    // through getIncidentTable1.
    dynVo.executeQuery();
  }

  /**
   * builds a query for the columns of the violation context, one inline view per column,
   * prefixed with a distinct_violation WITH clause when there are violations.
   **/
  private String printSql(List<String> origViolCtx, List<String> violCtx, List<String> violGuid, String root_cs_guid, String rqs_guid, String rule_guid)
  {
    // printSql reads target_guid and group_target_guid itself instead of taking them as arguments.
    // Of these, only target_guid changes the SQL, as a root-target filter.
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
    boolean isDistinctString = false;
    ResourceBundle complianceRscBundle = null;
    String nlsedManualColValue=null;
    // Any rule type other than 5 selects the stored column value. Type 5 selects a fixed
    // translated text instead.
    int ruleType = 1;
    PreparedStatement st = null;
    Connection conn= null;
    String resultSql = null;
    try
    {
      // The statement is created only to reach the transaction's connection for
      // CSRUtil.getRuleType. It is closed in finally whether or not the lookup fails.
      st =  getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
      // rule_guid here is the text form of the current tree row's child GUID, passed as the last
      // argument by executeRuleViolVO.
      ruleType = CSRUtil.getRuleType(conn, rule_guid);
    }
    catch(SQLException f)
    {
      logger.warning("SQL Exception ", f);
      // A SQL failure is logged and rethrown in wrapped form, so no query is built when the rule
      // type is unknown.
      throw ComplianceUtil.setSQLException(f);
    }
    finally
    {
      JDBCUtil.close(st);
    }
    // This clause reuses the three named binds, so the values bound once apply both here and in
    // the main query.
    String distinctViolGuids = new StringBuffer("WITH distinct_violation AS ")
    .append("  (SELECT DISTINCT v.violation_guid ")
    .append("  FROM em_csr_violation_context ctx, ")
    .append("    (SELECT a.root_cs_guid, ")
    .append("      a.rqs_guid, ")
    .append("      a.RULE_GUID, ")
    .append("      a.target_guid, ")
    .append("      a.root_target_guid, ")
    .append("      a.violation_guid, ")
    .append("      a.event_instance_id ")
    .append("    FROM em_csr_current_violation a, ")
    .append("      em_cs_score b ")
    .append("    WHERE a.root_cs_guid   = b.root_cs_guid ")
    .append("    AND a.root_target_guid = b.root_target_guid ")
    .append("    AND b.is_score_valid   = 1 ")
    .append("    AND b.rqs_guid         = b.root_cs_guid ")
    .append("    AND a.annotated_flag   = 0 ")
    .append("    AND a.root_cs_guid     =:rootCSGuid ")
    .append("    AND a.rqs_guid         = :ruleRqsGuid ")
    .append("    AND a.rule_guid        = :ruleGuid ")
    .append("    ) v, ")
    .append("    em_event_sequences PARTITION(OPEN) es, ")
    .append("    em_event_raw PARTITION(OPEN) er, ")
    .append("    em_issues_internal PARTITION(OPEN) i, ")
    .append("    mgmt_targets t, ")
    .append("    mgmt_targets t1, ")
    .append("    mgmt_cs_config_standard cs ")
    .append("  WHERE ctx.violation_guid    = v.violation_guid ")
    .append("  AND v.event_instance_id     = er.event_instance_id(+) ")
    .append("  AND er.event_seq_id         = es.event_seq_id ")
    .append("  AND es.incident_id          = i.issue_id(+) ")
    .append("  AND v.target_guid           = t.target_guid ")
    .append("  AND v.root_target_guid      = t1.target_guid ")
    .append("  AND v.root_cs_guid          = cs.cs_guid ")
    .append("  AND cs.rqs_hierarchy_valid != 2 ")
    .append("  ORDER BY violation_guid ")
    .append("  ) ")
    .toString();
    // This list text is built only so its length can be tested below. The GUIDs it contains do not
    // appear in the SQL this method returns.
    StringBuffer violGuidStatSb  =  new StringBuffer("(");
    for (int i =0 ; i< violGuid.size(); i ++)
    {
      // Each GUID is wrapped in quotes and separated by commas, e.g. two GUIDs give "('g1','g2')".
      violGuidStatSb.append("'").append(violGuid.get(i)).append("'");
      if (i!= violGuid.size()-1)
        violGuidStatSb.append(",");
    }
    violGuidStatSb.append(")");
    String violGuidStat = violGuidStatSb.toString();

    // The six fixed columns carry $int aliases that match the alias names set on the fixed
    // attributes of the dynamic view definition.
    StringBuffer sql = new StringBuffer(" select distinct t.target_name as target_name$int, er.event_seq_id as event_seq_id$int, ")
      .append("to_char(i.resolution_state) as status$int, to_char(i.priority) as priority$int, ")
      .append("to_char(i.is_ack) as acknowledged$int, to_char(i.is_escalated) as escalated$int ");    
    for (int i =0; i< violCtx.size(); i++)
    {
        // Inline views are aliased ctx1..ctxN from index i+1. The select list, the FROM loop and
        // the join loop below must all number them the same way.
        sql.append(", ").append("ctx").append(i+1).append(".").append(violCtx.get(i));
    }
    // mgmt$target t supplies target_name. Both branches near the end join it on v.target_guid.
    sql.append(" from em_csr_current_violation v, mgmt$target t, ");    
    // violGuidStat is built as "(" plus quoted GUIDs plus ")", so its length is exactly 2 only
    // when violGuid is empty. Only then are the WITH clause and the distinct_violation join left
    // out.
    if (violGuidStat != null && violGuidStat.length() != 2)
    {
      sql.append(" distinct_violation viol, ");
      isDistinctString= true;
    }
    // Each context column becomes one inline view ctxN over em_csr_violation_context, filtered by
    // its column_name. Example: columns A and B give "(select ... as A ... column_name = 'A')
    // ctx1, (select ... as B ... column_name = 'B') ctx2, ", and the FROM list continues after the
    // trailing comma.
    for (int i =0; i< violCtx.size(); i++)
    {
        // manual rules show a fixed, translated value instead of the stored column value
        if(ruleType == 5)
        {
        	// The bundle is read in the session locale. getString throws MissingResourceException
        	// if MANUAL_DETAILS_VAL is absent, and no SQL is returned in that case.
        	complianceRscBundle =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getSession().getLocale());
        	nlsedManualColValue = complianceRscBundle.getString("MANUAL_DETAILS_VAL");
            // Single quotes are doubled so the translated text stays one SQL string literal.
            sql.append(" (select ").append("'").append(nlsedManualColValue.replace("'", "''")).append("'")
              .append(" as ").append (violCtx.get(i));
            
        }
        else
        { 
           // nvl prefers the string value and falls back to column_value when it is null.
           sql.append(" (select nvl(column_str_value, column_value) as ").append(violCtx.get(i));
        }
        // violation_guid is selected in each ctxN so that the outer WHERE can join it to v.
        sql.append(", ctx.violation_guid from em_csr_violation_context ctx ");
        if (violGuidStat != null && violGuidStat.length() != 2)
          sql.append(", distinct_violation viol ");
        // The same violGuidStat length test decides here whether each inline view is restricted to
        // the distinct violations.
        if (violGuidStat != null && violGuidStat.length() != 2)
          sql.append(" where ctx.violation_guid = viol.violation_guid ").append(" and column_name = '").append(origViolCtx.get(i).replace("'", "''")).append("') ctx").append(i+1).append(", ");
        else
          sql.append(" where ctx.violation_guid in '' and  column_name = '").append(origViolCtx.get(i).replace("'", "''")).append("') ctx").append(i+1).append(", ");
    }
    // The event tables are read from their OPEN partitions only. i is outer-joined through
    // es.incident_id, so an event without an incident yields null status, priority, acknowledged
    // and escalated values.
    sql.append("em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, ") 
      .append("em_issues_internal PARTITION(OPEN) i ")
      .append(" where v.root_cs_guid = :rootCSGuid ")
      .append("  and v.rqs_guid = :ruleRqsGuid ")
      .append("  and v.rule_guid = :ruleGuid ")
      .append("  and v.annotated_flag = 0 ");
    // With columns A and B, a violation that has a value row for A but none for B finds no match
    // in ctx2 and is left out of the result.
    if (violGuidStat != null && violGuidStat.length() != 2)
      sql.append("  and v.violation_guid = viol.violation_guid ");
    for (int i =0; i < violCtx.size(); i++)
    {
      sql.append("  and v.violation_guid = ctx").append(i+1).append(".violation_guid ");
    }
    // A target GUID from page-flow scope limits rows to that root target and is passed through
    // hextoraw. Quotes are doubled before it is inserted into the SQL text.
    if (!"".equals(targetGuid) && targetGuid != null)
      sql.append("  and v.root_target_guid = hextoraw('").append(targetGuid.replace("'", "''")).append("') ")
       .append("  and t.target_guid = v.target_guid ");
    else
      sql.append("  and v.target_guid = t.target_guid ");
    // These joins follow the violation to its raw event, its event sequence and its incident.
    sql.append("  and v.event_instance_id = er.event_instance_id(+) ")
      .append("  AND er.event_seq_id = es.event_seq_id AND es.incident_id = i.issue_id(+) ");
    // The WITH prefix is added only when the FROM list names distinct_violation. Otherwise the
    // query would reference a subquery that was never defined.
    if (isDistinctString == true)
    {  
      // Example: with one GUID and one column, the text is "WITH distinct_violation AS (...)"
      // followed directly by " select distinct t.target_name as target_name$int, ...".
      resultSql = new StringBuffer(distinctViolGuids).append(sql.toString()).toString();
    }
    else
      resultSql = sql.toString();
    // The returned text still contains :rootCSGuid, :ruleRqsGuid and :ruleGuid. executeRuleViolVO
    // defines these on the new view and sets them.
    return resultSql;
  }

  // /**
  // * Application module that builds compliance-violation SQL for a rule within a compliance standard,
  // * and resolves display names of violation context columns through the ComplianceProxyMsg resource
  // * bundle.
  // */


    
    /**
     * Returns SQL text with :rootCSGuid, :ruleRqsGuid and :ruleGuid left as bind names; the caller
     * binds them. origViolCtx and violCtx are read by the same index, so origViolCtx must hold at
     * least as many entries as violCtx. Each violCtx entry becomes one derived table ctxN and one
     * output column.
     */
    private String printSqlWithGroup(List<String> origViolCtx, List<String> violCtx, List<String> violGuid, String root_cs_guid, String rqs_guid, String rule_guid, String groupTargetName, String groupTargetType)
    {
        // The group filter of this query comes from the group_target_guid value read here.
        Map  pageFlowScope = ( Map ) ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = "";
        String groupTargetGuid = "";
        {
            targetGuid = (String) pageFlowScope.get("target_guid");
            groupTargetGuid = (String) pageFlowScope.get("group_target_guid");
        }
        boolean isDistinctString = false;
        ResourceBundle complianceRscBundle = null;
        String nlsedManualColValue = null;
        int ruleType = 1;

        PreparedStatement st = null;
        Connection conn = null;
        String resultSql = null;
        try
        {
            // The statement is opened only to borrow the transaction's connection for the
            // rule-type lookup, and it is closed in the finally block.
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            // rule_guid is the text form of the current tree row's child GUID. It is used only for
            // this rule-type lookup.
            ruleType = CSRUtil.getRuleType(conn, rule_guid);
        }
        catch(SQLException f)
        {
            logger.warning("SQL Exception ", f);
            // The SQLException is logged and rethrown in the converted form, so no SQL is built
            // when the rule type is unknown.
            throw ComplianceUtil.setSQLException( f);
        }
        finally
        {
            JDBCUtil.close(st);
        }

        // This WITH clause has the same text that printSql prepends, with the same three named
        // binds.
        String distinctViolGuids = new StringBuffer("WITH distinct_violation AS ").append("  (SELECT DISTINCT v.violation_guid ").append("  FROM em_csr_violation_context ctx, ").append("    (SELECT a.root_cs_guid, ").append("      a.rqs_guid, ").append("      a.RULE_GUID, ").append("      a.target_guid, ").append("      a.root_target_guid, ").append("      a.violation_guid, ").append("      a.event_instance_id ").append("    FROM em_csr_current_violation a,").append("      em_cs_score b ").append("    WHERE a.root_cs_guid   = b.root_cs_guid ").append("    AND a.root_target_guid = b.root_target_guid ").append("    AND b.is_score_valid   = 1 ").append("    AND b.rqs_guid         = b.root_cs_guid ").append("    AND a.annotated_flag   = 0 ").append("    AND a.root_cs_guid     = :rootCSGuid ").append("    AND a.rqs_guid         = :ruleRqsGuid ").append("    AND a.rule_guid        = :ruleGuid ").append("    ) v, ").append("    em_event_sequences PARTITION(OPEN) es, ").append("    em_event_raw PARTITION(OPEN) er, ").append("    em_issues_internal PARTITION(OPEN) i, ").append("    mgmt_targets t, ").append("    mgmt_targets t1, ").append("    mgmt_cs_config_standard cs ").append("  WHERE ctx.violation_guid    = v.violation_guid ").append("  AND v.event_instance_id     = er.event_instance_id(+) ").append("  AND er.event_seq_id         = es.event_seq_id ").append("  AND es.incident_id          = i.issue_id(+) ").append("  AND v.target_guid           = t.target_guid ").append("  AND v.root_target_guid      = t1.target_guid ").append("  AND v.root_cs_guid          = cs.cs_guid ").append("  AND cs.rqs_hierarchy_valid != 2 ").append("  ORDER BY violation_guid ").append("  )").toString();


        // Only the length of this list is used: "()" has length 2, so length 2 means violGuid is
        // empty. For two GUIDs the text is ('g1','g2').
        StringBuffer violGuidStatSb = new StringBuffer("(");
        // Each GUID is quoted and comma-separated, but only the resulting length is tested later.
        for(int i=0;i<violGuid.size();i++)
        {
            violGuidStatSb.append("'").append(violGuid.get(i)).append("'");
            if(i!=(violGuid.size()-1))
                violGuidStatSb.append(",");
        }
        violGuidStatSb.append(")");
        String violGuidStat = violGuidStatSb.toString();

        StringBuffer sql = new StringBuffer(" select distinct t.target_name as target_name$int, er.event_seq_id as event_seq_id$int, " ).append("to_char(i.resolution_state) as status$int, to_char(i.priority) as priority$int, ").append("to_char(i.is_ack) as acknowledged$int, to_char(i.is_escalated) as escalated$int ");

        for(int i =0 ;i<violCtx.size();i++)
        {
            // quoteIdentifier wraps names that are not plain identifiers. Example: col_1 stays
            // col_1, while 1col, which starts with a digit, becomes "1col" with double quotes.
            sql.append(", ").append("ctx").append(i+1).append(".").append(quoteIdentifier(violCtx.get(i)));
        }
        // mgmt$target t is joined on the violation's own target, and the group filter below
        // applies to that same t.
        sql.append(" from em_csr_current_violation v, mgmt$target t, ");

        // With at least one violation GUID, the distinct_violation CTE is joined in and later
        // prefixed to the query; with none, the CTE is left out entirely.
        if (violGuidStat != null && violGuidStat.length() != 2)
        {
            sql.append(" distinct_violation viol, ");
            isDistinctString = true;
        }

        for(int i =0 ;i<violCtx.size();i++)
        {
       	    // For rule type 5, every context column shows the same localized MANUAL_DETAILS_VAL
       	    // text in place of the stored value, and the bundle is fetched again on each pass
       	    // through the loop.
       	    if(ruleType == 5)
            {
                // getString throws MissingResourceException if MANUAL_DETAILS_VAL is missing from
                // the session-locale bundle.
                complianceRscBundle = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getSession().getLocale());
                nlsedManualColValue = complianceRscBundle.getString("MANUAL_DETAILS_VAL");
                // The localized text is placed inside a SQL literal, so its quotes are doubled.
                sql.append("(select '").append(escapeLiteral(nlsedManualColValue)).append("' as ").append(quoteIdentifier(violCtx.get(i)));
            }
            else
            {
                // The alias is passed through quoteIdentifier here and in the select list, so both
                // places spell the column the same way.
                sql.append(" (select nvl(column_str_value, column_value) as ").append(quoteIdentifier(violCtx.get(i)));
            }
            sql.append(", ctx.violation_guid from em_csr_violation_context ctx ");

            if (violGuidStat != null && violGuidStat.length() != 2)
            {
                sql.append(", distinct_violation viol ");
            }

            if (violGuidStat != null && violGuidStat.length() != 2)
            {
                // Each ctxN derived table ends with ", " so the next FROM item, either another
                // ctxN or the event tables, follows directly.
                sql.append(" where ctx.violation_guid = viol.violation_guid and column_name = '").append(escapeLiteral(origViolCtx.get(i))).append("') ctx").append(i+1).append(", ");
            }
            else
            {
                // With no violation GUIDs, each ctxN compares violation_guid with ''. Oracle SQL
                // treats '' as null, so no row matches and a query with at least one context
                // column returns no rows.
                sql.append(" where ctx.violation_guid in '' and column_name = '").append(escapeLiteral(origViolCtx.get(i))).append("') ctx").append(i+1).append(", ");
            }
        }

        // quotes doubled so the page flow value cannot end the SQL literal
        String escapedGroupTargetGuid = escapeLiteral(groupTargetGuid);
        // Limits the results to targets that are members of the group taken from page flow scope.
        sql.append("em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, ").append(" em_issues_internal PARTITION(OPEN) i, ").append("(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('").append(escapedGroupTargetGuid).append("') ) at").append(" ");

        // These three named binds are the same ones used in the WITH clause, so one set of values
        // serves both places.
        sql.append(" where v.root_cs_guid = :rootCSGuid ").append("  and v.rqs_guid = :ruleRqsGuid ").append("  and v.rule_guid = :ruleGuid ").append("  and v.annotated_flag = 0 ");

        if(violGuidStat!=null && violGuidStat.length() !=2)
            sql.append("  and v.violation_guid = viol.violation_guid ");

        // Every ctxN is inner-joined on violation_guid, so a violation without a row for any one
        // context column is dropped from the result.
        for(int i=0;i<violCtx.size();i++)
        {
            sql.append("  and v.violation_guid = ctx").append(i+1).append(".violation_guid ");
        }
        // The group filter applies to the violation's own target: at.assoc_target_guid must equal
        // t.target_guid, which equals v.target_guid. Example: violations recorded on group member
        // M are kept. printSql's target scope tests v.root_target_guid instead.
        sql.append("  and v.target_guid = t.target_guid ").append("  and at.assoc_target_guid = t.target_guid ").append("  and v.event_instance_id = er.event_instance_id(+) ").append("  and er.event_seq_id = es.event_seq_id AND es.incident_id = i.issue_id(+) ");

        // The WITH clause must come first, so it is prepended rather than appended.
        if (isDistinctString)
        {
            resultSql = new StringBuffer(distinctViolGuids).append(sql.toString()).toString();
        }
        else
        {
            resultSql = sql.toString();
        }

        // The text still contains the three named binds, which executeRuleViolVO defines and sets.
        return resultSql;
    }

    /**
     * Doubles single quotes so the value stays inside one SQL string literal; null passes through
     * unchanged.
     */
    private static String escapeLiteral(String value)
    {
        // Example: O'Brien becomes O''Brien, which SQL reads back as O'Brien inside a quoted
        // literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Plain identifiers and names already wrapped in double quotes are returned as is; any other
     * name is wrapped in double quotes, with embedded quotes doubled. For example, a"b becomes
     * "a""b".
     */
    private static String quoteIdentifier(String name)
    {
        // The pattern accepts a letter followed by letters, digits, _, $ or #. Example: STATUS$1
        // matches and is returned unchanged; a-b does not match.
        if (name == null || name.matches("[A-Za-z][A-Za-z0-9_$#]*"))
            return name;
        // A name counts as already quoted only if its second double quote is its last character.
        // Example: "abc" passes, while "a"b" is rewrapped as """a""b""".
        if (name.length() > 2 && name.startsWith("\"") && name.indexOf('"', 1) == name.length() - 1)
            return name;
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    
    /**
     * Returns the translated label for the column's NLS id from ComplianceProxyMsg, or the stored
     * display name. executeRuleViolVO, executeRuleVO and, through the public overload,
     * getViolationDetails use the result as column labels.
     */
    private String getViolationCtxtColumnName(CentralStandardAMImpl am, String dnameNlsId, String colDname)
    {
        String columnName = null;
        // The bundle is looked up with the session locale of the am passed in, not of this
        // instance.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", am.getSession().getLocale());
        if (dnameNlsId != null)
        {
            try
            {
                columnName = complianceRscBundle.getString(dnameNlsId);
            }
            catch (MissingResourceException e)
            {
                // A missing key is only logged, and the colDname fallback below is used instead.
                logger.severe("MissingResourceException for NLSID : " + dnameNlsId, new Object[0]);
            }
        }
        // colDname is returned whenever dnameNlsId is null or its key cannot be resolved.
        if (columnName != null)
        {
            return columnName;
        }
        else
            return colDname;
    }


    /**
     * Re-queries the rule-level views for one rule within one requirement and root standard. The
     * by-target list and the severity scorecard take their scope from page flow scope, and
     * RuleLibraryVO1 is filtered by rule GUID. The method then rebuilds the IncidentTable1
     * definition with the rule's context columns, without giving it SQL.
     */
    @Override
    public void executeRuleVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid) {
        // set up VO with new prop values
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = "";
        String groupTargetGuid = "";
        targetGuid = (String) pageFlowScope.get("target_guid");
        // system_target_guid is read further below. All three GUIDs are quote-escaped before they
        // are placed in SQL text.
        groupTargetGuid = (String) pageFlowScope.get("group_target_guid");
        // the GUIDs go into SQL string literals, so quotes are doubled
        if (targetGuid != null)
            targetGuid = targetGuid.replace("'", "''");
        if (groupTargetGuid != null)
            groupTargetGuid = groupTargetGuid.replace("'", "''");

        RuleResultByTargetVOImpl byTargetVO = getRuleResultByTargetVO1();
        // The three setters fill :ruleGuid, :ruleRqsGuid and :rootCSGuid, which every variant of
        // both queries uses in its last conditions.
        byTargetVO.setruleGuid(ruleGuid);
        byTargetVO.setruleRqsGuid(ruleRqsGuid);
        byTargetVO.setrootCSGuid(rootCsGuid);
        byTargetVO.setFullSqlMode(1);
        String systemTargetGuid = "";
        systemTargetGuid = (String) pageFlowScope.get("system_target_guid");
        if (systemTargetGuid != null)
            systemTargetGuid = systemTargetGuid.replace("'", "''");
        // Scope is chosen in the order system, group, single target, then none, as in the other
        // execute methods.
        if (!"".equals(systemTargetGuid) && systemTargetGuid != null) {
            // decode(s.status, 0, '-', s.total_violations) shows '-' for a result with status 0
            // and the violation count otherwise. Example: status 0 with 3 violations shows '-',
            // and status 1 with 3 violations shows 3. The union all adds the system itself to its
            // members.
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
            // The group variant keeps results whose root target is a membership association of the
            // group.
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
            // The single-target variant pins root_t to the escaped target GUID.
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
            // With no scope, every valid result of the rule is listed.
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
        // The by-target view runs before the scorecard. The two share bind values but not results.
        byTargetVO.executeQuery();

        RuleTargetScorecardVOImpl targetEvalVO = getRuleTargetScorecardVO1();
        // The scorecard view takes the same three bind values as the by-target view.
        targetEvalVO.setruleGuid(ruleGuid);
        targetEvalVO.setruleRqsGuid(ruleRqsGuid);
        targetEvalVO.setrootCSGuid(rootCsGuid);
        targetEvalVO.setFullSqlMode(1);
        if (!"".equals(systemTargetGuid) && systemTargetGuid != null) {
            // The inner CASE maps each result to a bucket: status 0 becomes 30, status 1 with
            // compliance_score 100 becomes 0, and other status 1 results take the rule's severity.
            // Zero rows for 0, 18, 20, 25 and 30 are unioned in, and WHERE num_targets != 0 drops
            // everything when no result matches. Example: three results with status 0, status 1 at
            // score 100, and status 1 at score 60, under a rule of severity 20, give 0:1, 18:0,
            // 20:1, 25:0, 30:1.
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
            // The group variant applies the same membership filter in both the bucket counts and
            // the num_targets subquery.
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
            // The single-target variant pins t to the escaped GUID in both parts of the query.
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
            // With no scope, every valid result of the rule is counted.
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
        // This runs the scorecard with the query just set and the three binds.
        targetEvalVO.executeQuery();

        // set the rule library VO
        RuleLibraryVOImpl rlVO = (RuleLibraryVOImpl) this.findViewObject("RuleLibraryVO1");
        // RuleLibraryVO1 is looked up by name without a null check. It is filtered through the
        // named view criteria RuleLibraryVOCriteriaGuid, with the rule GUID bound.
        rlVO.setruleGuid(ruleGuid);
        rlVO.setApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
        rlVO.executeQuery();

        // rebuilds the dynamic incident table view from the rule's violation context columns
        RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = getRuleViolCtxtDefVO1();
        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        // The rule's context column definitions are read again here to rebuild the IncidentTable1
        // definition.
        ruleViolCtxtDefVO.executeQuery();
        ArrayList<String> columnNames = new ArrayList<String>();
        ViewAttributeDefImpl attrdef;
        // The old instance is removed here without clearing its cache first.
        if (this.findViewObject("IncidentTable1") != null)
            this.findViewObject("IncidentTable1").remove();
        ViewDefImpl dynViewDef =
            ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        // findDefObject is expected to return the registered definition here. Removing it frees
        // the full name for the new definition created next.
        dynViewDef.remove();
        dynViewDef =
                new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        List<String> colList = new ArrayList<String>();

      // The fixed attributes are added in the same order and with the same aliases as in
      // executeRuleViolVO.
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
            // Attribute names replace @ and spaces with underscores. The raw inames are not
            // collected in this method, because no SQL is built here.
            String name = temp.getColumnIname().replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute(name, name, String.class);
            attrdef.setProperty("LABEL", label);
            attrdef.setAliasName(name);
        }

        // The definition gets no SQL text in this method. executeRuleViolVO is where
        // IncidentTable1 receives generated SQL and is executed.
        dynViewDef.setQuery(null);
        dynViewDef.setComponentClass(IncidentTableVOImpl.class);
        dynViewDef.setRowClass(IncidentTableVORowImpl.class);

        dynViewDef.setFullSql(true);
        dynViewDef.setBindingStyle(2);

        dynViewDef.resolveDefObject();
        // After registerDefObject, this definition is the one findDefObject returns on the next
        // rebuild.
        dynViewDef.registerDefObject();
        
        // The new IncidentTable1 instance is created but not executed, and the returned reference
        // is not kept.
        createViewObjectForDef("IncidentTable1", dynViewDef);
    }


  /**
     * Runs the compliance standard violations view object
     * for the root compliance standard GUID passed as a parameter
     */
  public void executeCSViolVO(Raw rootCsGuid) {
    // The scope keys are the same three that the other execute methods read.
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
    // Every query text calls get_cs_viols with :rootCsGuid, :targetName, :targetType, :plang and
    // :pcountry. This method sets the first three; :plang and :pcountry are not set here.
    csViolVO.setrootCsGuid(rootCsGuid);
    csViolVO.setFullSqlMode(1);

    String systemTargetGuid = "";
    systemTargetGuid =
        (String) pageFlowScope.get("system_target_guid");

    //check if target is system
    if(!("").equals(systemTargetGuid) && systemTargetGuid != null)
    {
      // Each branch removes both named view criteria and sets targetName and targetType to null.
      // get_cs_viols then gets no name or type filter, and the scope comes only from SQL joined to
      // its output.
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria1");
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria");
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      // Example: system GUID S appends ", (select a.assoc_target_guid ... hextoraw('S') union all
      // select hextoraw('S') from dual ) at where target_guid = at.assoc_target_guid". This keeps
      // the rows for S and for its members.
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
      // The group variant keeps rows whose target_guid is a membership association of the group,
      // without the group itself.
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
      // A single target keeps only the rows whose target_guid equals the escaped target GUID.
      csViolVO.setQuery("select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,   event_instance_id,   event_seq_id,  keywords, lifecycle_status,target_guid, rule_name_nlsid, recommendation_nlsid from    table(EM_COMPLIANCE_EVAL.get_cs_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))" +
        " where target_guid = hextoraw('" + targetGuid.replace("'", "''") + "') ");
    } else {
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria1");
      csViolVO.removeApplyViewCriteriaName("CSViolationsVOCriteria");
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      // With no scope, the rows of the table function are returned unfiltered.
      csViolVO.setQuery("select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,   event_instance_id,   event_seq_id,  keywords, lifecycle_status,target_guid, rule_name_nlsid, recommendation_nlsid from    table(EM_COMPLIANCE_EVAL.get_cs_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))");
    }
    // This executes with the bind values and query chosen above.
    csViolVO.executeQuery();
  }

  /**
     * Runs the suppressed violations view object for the compliance
     * standard and target held in the page flow scope
     */
  public void executeCSSuppressedViolVO() {
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    // The standard GUID comes from the csGuid key as a Raw. Another type under that key fails this
    // cast.
    Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
    String targetName =
      (String) pageFlowScope.get("targetName");
    String targetType =
      (String) pageFlowScope.get("targetType");
    String groupTargetGuid = null;

    // This is the base query over get_cs_suppressed_viols. The branches below either use it as is,
    // with name and type binds, or append a membership join.
    String query = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,event_instance_id, event_seq_id,  keywords, lifecycle_status , target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_EVAL.get_cs_suppressed_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
    CSSuppressedViolationsVOImpl csViolVO =
      this.getCSSuppressedViolationsVO1();

    // Both named view criteria are removed before the query is set, so only the text below and the
    // bind values filter the rows.
    csViolVO.setrootCsGuid(rootCsGuid);
    csViolVO.removeApplyViewCriteriaName("CSSuppressedViolationsVOCriteria1");
    csViolVO.removeApplyViewCriteriaName("CSSuppressedViolationsVOCriteria");
    csViolVO.setFullSqlMode(1);

    // Unlike executeCSViolVO, the scope here is decided from targetName and targetType. A stencil
    // system type uses system_target_guid. A group or generic system type looks up its GUID by
    // name and type. Any other type is passed to the table function as name and type binds.
    if ((targetName != null) && !(("").equals(targetName))) {
      String systemTargetGuid = "";
      if ((targetType != null) && CSRUtil.isStencilSystemTarget(targetType,
                                                                this.getDBTransaction())) {
        systemTargetGuid =
            (String) pageFlowScope.get("system_target_guid");
        // Without a system GUID in the scope, this branch changes neither the query nor the name
        // and type binds, so both keep the values from the view's previous execution.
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
        // getTargetGuid returns null when no target has this name and type. The branch then leaves
        // the query and binds as they were.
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
        // For an ordinary target, get_cs_suppressed_viols does the filtering through :targetName
        // and :targetType.
        csViolVO.settargetName(targetName);
        csViolVO.settargetType(targetType);
        csViolVO.setQuery(query);
      }
      else {
        // This branch is reached with a name whose type is null or empty. The type bind is then
        // set to null.
        csViolVO.settargetName(targetName);
        csViolVO.settargetType(null);
        csViolVO.setQuery(query);
      }
    }
    else if (!(targetType == null) && !("").equals(targetType)) {
      // With no name but a type, the function is given only the type.
      csViolVO.settargetName(null);
      csViolVO.settargetType(targetType);
      csViolVO.setQuery(query);
    } else {
      // With neither name nor type, the function's rows are not narrowed.
      csViolVO.settargetName(null);
      csViolVO.settargetType(null);
      csViolVO.setQuery(query);
    }

    // This executes with the query and binds chosen above.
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

        // This is the base query over get_cs_unsuppressed_viols. Its select list is the same as in
        // the suppressed variant, violation_guid included.
        String query = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID,event_instance_id, event_seq_id,  keywords, lifecycle_status , target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_EVAL.get_cs_unsuppressed_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
        CSUnsuppressedViolsVOImpl csViolVO =
            (CSUnsuppressedViolsVOImpl) this.getCSUnsuppressedViolsVO1();

        csViolVO.setrootCsGuid(rootCsGuid);
        // Both named view criteria are removed, as in the suppressed variant.
        csViolVO.removeApplyViewCriteriaName("CSUnsuppressedViolsVOCriteria1");
        csViolVO.removeApplyViewCriteriaName("CSUnsuppressedViolsVOCriteria");
        csViolVO.setFullSqlMode(1);

        if ((targetName != null) && !(("").equals(targetName))) {
            String systemTargetGuid = "";
            if ((targetType != null) &&
                CSRUtil.isStencilSystemTarget(targetType, this.getDBTransaction())) {
                // system_target_guid is quote-escaped at each use in the appended text.
                systemTargetGuid =
                        (String)pageFlowScope.get("system_target_guid");
                // With no system GUID in the scope, this block sets neither the query nor the
                // binds.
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
                // The group GUID is looked up by name and type through getTargetGuid, on this
                // module's transaction.
                groupTargetGuid =
                        getTargetGuid(targetName, targetType, this);
                if (groupTargetGuid != null && !("").equals(groupTargetGuid)) {
                    csViolVO.settargetName(null);
                    csViolVO.settargetType(null);
                    // Example: group GUID G appends ", (select a.assoc_target_guid ...
                    // hextoraw('G') ) at where target_guid = at.assoc_target_guid".
                    csViolVO.setQuery(query +
                                             ", (select a.assoc_target_guid from  " +
                                             "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                                             groupTargetGuid.replace("'", "''") + "') ) at" +
                                             " where target_guid = at.assoc_target_guid ");
                }

            }
            else if ((targetType != null) && !("").equals(targetType)) {
                // For an ordinary target type, the table function filters by name and type.
                csViolVO.settargetName(targetName);
                csViolVO.settargetType(targetType);
                csViolVO.setQuery(query);
            }
            else {
                // A name without a type is passed with a null type bind.
                csViolVO.settargetName(targetName);
                csViolVO.settargetType(null);
                csViolVO.setQuery(query);
            }
        }
        else if ((targetType != null) && !("").equals(targetType)) {
            // With only a type, the function is given just the type.
            csViolVO.settargetName(null);
            csViolVO.settargetType(targetType);
            csViolVO.setQuery(query);
        } else {
            // With neither name nor type, the function's rows are not narrowed.
            csViolVO.settargetName(null);
            csViolVO.settargetType(null);
            csViolVO.setQuery(query);
        }

        // This executes with whichever query and binds were set last.
        csViolVO.executeQuery();
    }


/**
     * Runs the compliance score trend view object over the last day
     */
  public void executeCSTrendsVO(Raw rootCsGuid, Raw csGuid,
                                Raw csRqsGuid) {
      // This method reads the same three scope keys as executeRFTrendsVO, but fills the
      // standard-level trend view instead of the rule folder one.
      Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
      String targetGuid = "", groupTargetGuid = "";

      targetGuid =
              (String)pageFlowScope.get("target_guid");
      groupTargetGuid =
              (String)pageFlowScope.get("group_target_guid");
      CSLineGraphTrendsVOImpl csLineGraphTrends =
          this.getCSLineGraphTrendsVO1();
    // The three GUID setters fill :bind_root_cs_guid, :bind_cs_guid and :bind_rqs_guid, which each
    // of the four query texts uses.
    csLineGraphTrends.setbind_root_cs_guid(rootCsGuid);
    csLineGraphTrends.setbind_cs_guid(csGuid);
    csLineGraphTrends.setbind_rqs_guid(csRqsGuid);
    // Example: a call at 12:00 gives a window from 12:00 on the previous day to 12:00. The strict
    // > and < in each query leave out snapshots stamped exactly at either end.
    csLineGraphTrends.setbind_start_time(new Timestamp(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
    csLineGraphTrends.setbind_end_time(new Timestamp(System.currentTimeMillis()));
    csLineGraphTrends.setFullSqlMode(1);

      String systemTargetGuid = "";
      systemTargetGuid =
              (String)pageFlowScope.get("system_target_guid");

      //check if target is system
      if (!("").equals(systemTargetGuid) && systemTargetGuid != null) {
          {
              // Score buckets are below 20, 20 to 40, 40 to 60, 60 to 80, and 80 or more. The
              // GROUP BY also splits each snapshot by whether the score is below 30. Example:
              // scores 15, 45 and 85 at one snapshot give one row with num_targets 1 and
              // num_targets_0_20 1, and another row with num_targets 2, num_targets_40_60 1 and
              // num_targets_80_100 1.
              csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score >= 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score >= 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score >= 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score >= 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" +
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
              // The group variant keeps scores whose root target is a membership association of
              // the group.
              csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score >= 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score >= 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score >= 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score >= 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" +
                                               ", (select a.assoc_target_guid from  " +
                                               "mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('" +
                                               groupTargetGuid.replace("'", "''") + "') ) at" +
                                               " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid and t.target_guid = at.assoc_target_guid " +
                                               "GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc"
              );

          }
      } else if (!("").equals(targetGuid) && targetGuid != null) {
          // The single-target variant pins the root target to the escaped GUID.
          csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score >= 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score >= 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score >= 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score >= 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" +
                                                           " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid and t.target_guid = hextoraw('" +
                                                           targetGuid.replace("'", "''") + "') " +
                                                           "GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc");
      } else {
          // With no scope, scores of all root targets fall into the same snapshot groups.
          csLineGraphTrends.setQuery("select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, sum(case when compliance_score >= 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, sum(case when compliance_score >= 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, sum(case when compliance_score >= 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, sum(case when compliance_score >= 80 then 1 else 0 end) num_targets_80_100 from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1" + " where root_cs_guid = :bind_root_cs_guid and rqs_guid = :bind_rqs_guid and cs_guid = :bind_cs_guid and " +
                                                           "snapshot_ts > :bind_start_time and snapshot_ts < :bind_end_time and csh.root_target_guid = t.target_guid and t1.target_guid = csh.target_guid" +
                                                           " GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts, case when compliance_score < 30 then 1 else 0 end order by snapshot_ts asc");
      }

    // This executes the trend query with the five binds set above.
    csLineGraphTrends.executeQuery();
  }

 // Builds the by-rule result query and the popup where-clauses, filtered by the
 // system, group or single target found in the page flow scope.
 public void executeCSResByRuleVO(Raw rootCsGuid, Raw csGuid,Raw csRqsGuid,boolean isICS){
     
  // The same three scope keys are read here. Target and group GUIDs are escaped right away, and
  // the system GUID is escaped inside each branch.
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
  
  // targetName and rootTargetName only set the tgtName page value below. They are not placed in
  // any query.
  String targetName = (String)pageFlowScope.get("targetName");
  
  String rootTargetName = (String)pageFlowScope.get("rootTargetName");
  
  // tgtName is written only for a single-target scope without a group, and rootTargetName is
  // preferred when it is set. Example: targetName db1 with rootTargetName cluster1 gives tgtName
  // cluster1.
  if( (groupTargetGuid==null||"".equals(groupTargetGuid))
      && ( targetGuid!=null && !"".equals(targetGuid) )
    ){
    
    if(rootTargetName!=null&&!"".equals(rootTargetName)){
      
      pageFlowScope.put("tgtName", rootTargetName);
      
    }else{
      
      pageFlowScope.put("tgtName", targetName);
      
    }  
  }
  
  // isICS selects the bind values and the popup instances. The ICS branch binds the given csGuid
  // and csRqsGuid and filters the *VO2 popups. The other branch binds rootCsGuid three times and
  // filters the *VO1 popups.
  if(isICS){
    
    CSResultByRuleVOImpl byRuleVO1 = getCSResultByRuleVO1();
    
    // In ICS mode, the hierarchy walk starts from the given csGuid and csRqsGuid rather than from
    // the root standard.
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
      
      // rqs walks mgmt_cs_rqs_hierarchy down from :csGuid and :rqsGuid and keeps children whose
      // child_type is 3. These are matched to csr on rule and requirement, and the results are
      // summed per rule. The system variant keeps results rooted at the system or any of its
      // members.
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

    // The group variant keeps results rooted at a membership association of the group.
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
      
      // The single-target variant pins t1, the root target, to the escaped GUID.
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
      
      // With no scope, all valid results under the hierarchy are summed per rule.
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
    
    // The ICS popups are the *VO2 instances. Unlike the rule folder popups, they also have a
    // system case.
    vo = getPopupEventsByRuleVO2();

    if( !"".equals(systemTargetGuid) && systemTargetGuid!=null){
    
      // Example: system S gives "root_target_guid IN (select assoc_target_guid ... hextoraw('S')
      // union all select hextoraw('S') from dual )", which covers S and its members.
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + systemTargetGuid + "') " +
        "union all select hextoraw('" + systemTargetGuid +"') from dual ) " +
        " " );
      
    
    }else{
    
      if(!"".equals(groupTargetGuid) && groupTargetGuid!=null){
        
      // The group filter covers only members of the group.
      vo.setWhereClause( "root_target_guid IN " +
        "(select assoc_target_guid from mgmt_flat_target_assoc " +
        "where is_membership = 1 and source_target_guid = hextoraw('" + groupTargetGuid + "') )" +
        " " );    
                
      }else if(!"".equals(targetGuid) && targetGuid!=null){
      
      // The target filter keeps popup rows rooted at that one target.
      vo.setWhereClause  ("root_target_guid = hextoraw('" + targetGuid + "') ");
      
     }else{
       
      // With no scope, any filter left by an earlier call is removed.
      vo.setWhereClause(null);
      
     }
    }
    
    // The compliant-targets popup gets the same four-way filter. executeRFResByRuleVO also sets
    // this instance's filter.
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
    
    // The non-compliant-targets popup gets the same four-way filter.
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
    
    // Only the by-rule view is executed here. The popups apply their filters the next time they
    // run.
    byRuleVO1.executeQuery();
    
 }else{
   
    // Outside ICS, the root standard GUID is bound as csGuid, rqsGuid and rootCSGuid alike, so the
    // hierarchy walk starts at the root standard itself.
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
      
      // Example: for system S with members M1 and M2, results rooted at S, M1 or M2 all count
      // toward each rule's totals.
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

    // The group variant counts only results rooted at members of the group.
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
      
      // The single-target variant counts only results rooted at that target.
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
      
      // With no scope, every valid result of the root standard is counted per rule.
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
    
    // The non-ICS popups are the *VO1 instances, filtered in the same four ways.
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
     
    // The by-rule view runs here. The *VO1 popups keep their filters for their next execution.
    byRuleVO1.executeQuery();
    
 }
 
 }

  /**
   * Re-runs three views for one standard within a root standard: the target scorecard by score
   * level, the rule evaluation counts, and the by-target result list. All three are scoped from
   * page flow scope. csType decides whether collection status columns are joined into the result
   * list, and isICS decides its bind values.
   */
  @Override
  public void executeCSVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid, boolean isICS, oracle.jbo.domain.Number csType) 
  {
	/*
	 * The target, group and system filters are read from the page flow scope
	 */
	Map pageFlowScope=ADFContext.getCurrent().getPageFlowScope();
	String targetGuid ="";
	String groupTargetGuid ="";
	// This holds the by-target query text, which is built in one of two shapes depending on isICS.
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
    
    // The scorecard binds :csGuid, :rqsGuid and :rootCSGuid, which every variant uses in both of
    // its parts.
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
		// Targets are counted per compliance_score_level, and zero rows are unioned in for levels
		// 0 to 3, so empty levels still show. The num_targets part repeats the filters, and WHERE
		// num_targets != 0 drops all rows when nothing matches. Example: levels 0, 0 and 2 give
		// 0:2, 1:0, 2:1, 3:0.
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
			// The group variant counts only scores rooted at members of the group.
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
				// The single-target variant pins t1, the root target, to the escaped GUID.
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
				// With no scope, every valid score of the standard is counted.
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
    // The scorecard runs before the rule evaluation and by-target views are set up.
    targetEvalVO.executeQuery();

    CSRuleEvalVOImpl ruleEvalVO = getCSRuleEvalVO1();
    
    // The rule evaluation view takes the same three GUIDs as the scorecard.
    ruleEvalVO.setrqsGuid(csRqsGuid);
    ruleEvalVO.setcsGuid(csGuid);
    ruleEvalVO.setrootCSGuid(rootCsGuid);
    ruleEvalVO.setFullSqlMode(1);
    if(!"".equals(systemTargetGuid) && systemTargetGuid != null){
    	// These are plain sums of each rule count over the matching targets. Each of the five
    	// status labels picks its own sum. Example: two targets with warn_rules 2 and 1 give
    	// warn_rules 3.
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
    			// The group variant sums rule counts over scores rooted at members of the group.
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
        			// The single-target variant sums rule counts for results rooted at that
        			// target.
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
    				// With no scope, rule counts are summed over all valid scores of the standard.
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
    // This executes with the query just set and the three binds.
    ruleEvalVO.executeQuery();
    
    // Standard types 1 and 4 are repository based
    boolean isReposAgentCs = false;
    // A null csType leaves the flag false. The by-target query then takes dates and prerequisite
    // status from the score rows only.
    if ((csType!=null) && (csType.intValue()==1 ||                                                
                           csType.intValue()==4)) {
      isReposAgentCs = true;
    }
    
    CSResultByTargetVOImpl byTargetVO = getCSResultByTargetVO1();

    // The ICS shape binds the given standard and requirement GUIDs and joins the leaf collection
    // table. The other shape binds the root GUID three times and joins the root table.
    if (isICS) {
      byTargetVO.setrootCSGuid(rootCsGuid);
      byTargetVO.setcsRqsGuid(csRqsGuid);
      byTargetVO.setcsGuid(csGuid);
      byTargetVO.setFullSqlMode(1);

      // The select list starts the same in both shapes. Only the date and prereq_sat columns
      // depend on isReposAgentCs.
      resultTgtQuerySb = new StringBuffer("SELECT s.root_cs_guid, s.cs_guid, s.rqs_guid, t.target_name, ")
                                          .append("  root_t.target_name AS root_target_name, ")
                                          .append("  t.target_type      AS target_type, ") 
                                          .append("  root_t.target_type AS root_target_type, ")
                                          .append("  s.target_guid, s.root_target_guid, crit_violations, warn_violations, ")
                                          .append("  mwarn_violations, compliance_score, ");
        // The later of the score's date and tes.last_coll_date is taken. When tes has no row, the
        // comparison is unknown, the ELSE branch gives null, and NVL returns the score's date.
        // Example: evaluation 10:00 and collection 11:00 give 11:00.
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

      // Fixed severity numbers are returned as columns named mwarn_severity, warn_severity and
      // crit_severity.
      resultTgtQuerySb.append("  18         AS mwarn_severity, ")                              
                                          .append("  20         AS warn_severity, ")
                                          .append("  25         AS crit_severity, ");
      // prereq_sat is tes.status when a collection row matches and 1 otherwise. Standards that are
      // not repository based always get 1.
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
      
    
      // The leaf collection table is added to the FROM list only for repository-based standards,
      // and is outer-joined on five keys below.
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  em_cs_target_coll_map_leaf tes, ");
      }
      
      resultTgtQuerySb.append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs ");

      //Restrict the results to the selected system, group or target
      if(!"".equals(systemTargetGuid) && systemTargetGuid != null){
    	  // The system variant keeps results rooted at the system or one of its members.
    	  resultTgtQuerySb.append(", "
    			  +"(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+systemTargetGuid+"') union all select hextoraw('"+systemTargetGuid+"') from dual ) at"+" ")
    			  .append(" WHERE root_t.target_guid      = at.assoc_target_guid ");
      }else{
    		  if(!"".equals(groupTargetGuid) && groupTargetGuid != null){
    			  resultTgtQuerySb.append(", "
    		    			  +"(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('"+groupTargetGuid+"') ) at"+" ")
    		    			  .append(" WHERE root_t.target_guid      = at.assoc_target_guid ");
    		  }else{
    			  // The single-target variant pins root_t to the escaped GUID.
    			  if(!"".equals(targetGuid) && targetGuid != null){
    				  resultTgtQuerySb.append(" WHERE root_t.target_guid      = hextoraw('"+targetGuid+"') ");
    			  }else{
    				  // "WHERE 1 = 1" lets the shared conditions that follow all start with AND.
    				  resultTgtQuerySb.append(" WHERE 1      = 1 ");
    			  }
    		  }
      }
      // These conditions are shared by every scope. They bind :rootCSGuid, :csRqsGuid and :csGuid.
      resultTgtQuerySb.append("  AND s.target_guid           = t.target_guid ")
                                          .append("  AND s.root_target_guid      = root_t.target_guid ")
                                          .append("  AND s.root_cs_guid          = cs.cs_guid ")
                                          .append("  AND cs.rqs_hierarchy_valid != 2 ")
                                          .append("  AND s.root_cs_guid          = :rootCSGuid ")
                                          .append("  AND s.rqs_guid              = :csRqsGuid ")
                                          .append("  AND s.cs_guid               = :csGuid ");
                            
      // The outer join matches tes on the root standard, requirement, standard, root target and
      // target. Results without a collection row are kept with null tes columns.
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  AND s.root_cs_guid          = tes.root_cs_guid(+) ")
                                            .append("  AND s.rqs_guid              = tes.rqs_guid(+) ")
                                            .append("  AND s.cs_guid               = tes.cs_guid(+) ")
                                            .append("  AND s.root_target_guid      = tes.root_target_guid(+) ")
                                            .append("  AND s.target_guid           = tes.target_guid(+) ");
      }
                          
     
    }
    else {
      // Outside ICS, the root standard GUID is bound to all three binds, so the root standard's
      // own score rows are selected.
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
        // The root collection table is used here, joined on root standard and root target only.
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
      // Only two keys are matched against the root table, as an outer join.
      if (isReposAgentCs) {
        resultTgtQuerySb.append("  AND s.root_cs_guid          = tes.root_cs_guid(+) ")
                                            .append("  AND s.root_target_guid      = tes.root_target_guid(+) ");
      }
	  
    }
    
    // The query text is set once, after either shape is built, and then executed.
    byTargetVO.setQuery(resultTgtQuerySb.toString());
    byTargetVO.executeQuery();
  }


  
  /**
   * Reads the root_cs_guid, rqs_guid, rule_guid and violation_guid attributes of a violation event
   * and rebuilds ViolCtxtVO1 for that single violation through getViolationDetails. A null
   * attribute map does nothing.
   */
  @Override
  public void createViolContextDetailsVO(ReadOnlyEvent readOnlyEvent){
	  
	  Map<String, AttributeValue> violAttrs = readOnlyEvent.getClassSpecificAttribs();
	  
	 if (violAttrs != null){
		 
		    // Each get expects its key among the event's class-specific attributes. A missing key
		    // returns null, and the getRAWValue call on it then throws.
		    RAW root_cs_guid = violAttrs.get("root_cs_guid").getRAWValue();
		 
		    RAW rqs_guid = violAttrs.get("rqs_guid").getRAWValue();
		    		    
		    RAW rule_guid = violAttrs.get("rule_guid").getRAWValue();
		    
		    RAW violation_guid = violAttrs.get("violation_guid").getRAWValue();
		  	
		    try {
				// The four RAW values are wrapped as Raw in the order getViolationDetails takes
				// them: rule, requirement, root standard, violation.
				getViolationDetails(new Raw(rule_guid),new Raw(rqs_guid),new Raw(root_cs_guid),new Raw(violation_guid));
			} catch (SQLException e) {
				// A failed Raw conversion is rethrown in the form ComplianceUtil.setSQLException
				// returns.
				throw ComplianceUtil.setSQLException(e);
			}
	  }
  }
  
  /**
   * Returns the transaction's JDBC connection by creating a throwaway statement and reading its
   * connection. The statement is closed and the connection is not.
   */
  private Connection getCurrentConnection() throws SQLException 
  {
	  PreparedStatement st = getDBTransaction().createPreparedStatement("commit",1);
	  Connection conn = st.getConnection();
	  // If close throws, the SQLException goes to the caller before the connection is returned.
	  st.close();
	  return conn;
 }
  

  /**
   * Loads the context rows of one rule, scoped from page flow scope, into RuleViolationContextVO1.
   * It then rebuilds the ViolCtxtVO definition with one attribute per context column and creates
   * and executes ViolCtxtVO1 with SQL for a single violation.
   */
  private void getViolationDetails(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid, Raw violationGuid)
  { 
    Map  pageFlowScope      = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    
    targetGuid 	  	 = (String)pageFlowScope.get("target_guid");
    
    groupTargetGuid 	  	 = (String)pageFlowScope.get("group_target_guid");
    
    String systemTargetGuid 	  	 = (String)pageFlowScope.get("system_target_guid");

    CentralStandardAMImpl am = this;
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1(); 
    RuleViolationContextVOImpl ruleViolCtxtVO = am.getRuleViolationContextVO1();
    
    // Only the rule GUID is bound on the definitions view. The context view gets all three GUIDs
    // and full SQL mode, because its query is replaced below.
    ruleViolCtxtDefVO.setruleGuid(ruleGuid);
    ruleViolCtxtVO.setruleGuid(ruleGuid);
    ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
    ruleViolCtxtVO.setrootCSGuid(rootCSGuid);
    ruleViolCtxtVO.setFullSqlMode(1);
    
    StringBuffer querySb = new StringBuffer();
	
	// The query returns one row per context column value per open violation of the rule. Each row
	// carries the value, the column name, the target name and the incident fields.
	querySb.append("SELECT root_cs_guid, rqs_guid, rule_guid, v.violation_guid, v.target_guid, ")
		.append("  es.incident_id, t.target_name, ctx.column_name, ")
		.append("  NVL(ctx.column_str_value, ctx.column_value) AS VALUE, ")
		.append("  i.resolution_state as status, ")
		.append("  i.priority, i.is_ack, i.is_escalated, v.event_instance_id, er.event_seq_id ")
		.append("FROM em_csr_violation_context ctx, ")
		.append("  (SELECT a.root_cs_guid, a.rqs_guid, a.RULE_GUID, a.target_guid, ")
		.append("    a.root_target_guid, a.violation_guid , a.event_instance_id")
		.append("  FROM em_csr_current_violation a, em_cs_score b ")
		.append("  WHERE a.root_cs_guid   = b.root_cs_guid ")
		.append("  AND a.root_target_guid = b.root_target_guid ")
		.append("  AND b.is_score_valid   = 1 ")
		.append("  AND b.rqs_guid         = b.root_cs_guid ")
		.append("  AND a.annotated_flag   = 0 ")
		.append("  AND a.root_cs_guid     = :rootCSGuid ")
		.append("  AND a.rqs_guid         = :ruleRqsGuid ")
		.append("  AND a.rule_guid        = :ruleGuid ")
		.append("  ) v, ")
		.append("  em_event_sequences PARTITION(OPEN) es, ")
		.append("  em_event_raw PARTITION(OPEN) er, ")
		.append("  em_issues_internal PARTITION(OPEN) i, ")
		.append("  mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs ");
	// In the system variant, at holds the system's members plus the system itself.
	if(!"".equals(systemTargetGuid) && systemTargetGuid!=null)
	{ 
		querySb.append(", ")
			   .append("(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('")
			   .append(systemTargetGuid.replace("'", "''"))
			   .append("') union all select hextoraw('")
			   .append(systemTargetGuid.replace("'", "''"))
			   .append("') from dual ) at")
			   .append(" ");
	}
	else if(!"".equals(groupTargetGuid) && groupTargetGuid!=null)
	{ 
		// In the group variant, at holds only the group's members.
		querySb.append(", ")
			   .append("(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('")
			   .append(groupTargetGuid.replace("'", "''"))
			   .append("') ) at")
			   .append(" ");
	}

	// These joins are shared by every scope. Only the root-target condition below differs.
	querySb.append(" WHERE ctx.violation_guid    = v.violation_guid ")
		.append("AND v.event_instance_id     = er.event_instance_id(+) ")
		.append("AND er.event_seq_id         = es.event_seq_id ")
		.append("AND es.incident_id          = i.issue_id(+) ")
		.append("AND v.target_guid           = t.target_guid ")
		.append("AND v.root_target_guid      = t1.target_guid ")
		.append("AND v.root_cs_guid          = cs.cs_guid ")
		.append("AND cs.rqs_hierarchy_valid != 2 ");
	// For system or group scope, the root target must be in at.
	if(!"".equals(systemTargetGuid) && systemTargetGuid!=null)
	{ 
		querySb.append("AND t1.target_guid = at.assoc_target_guid ");
	}
	else if(!"".equals(groupTargetGuid) && groupTargetGuid!=null)
	{ 
		querySb.append("AND t1.target_guid = at.assoc_target_guid ");
	}
	else if(!"".equals(targetGuid) && targetGuid!=null)
	{ 
		// For a single target, the root target is pinned to the escaped GUID.
		querySb.append("AND t1.target_guid = hextoraw('")
				.append(targetGuid.replace("'", "''"))
				.append("') ");
	}
	// Ordering by violation_guid keeps each violation's context rows together.
	querySb.append(" ORDER BY violation_guid ");

	// The new text stays on the RuleViolationContextVO1 instance after this call, so later
	// executions of that instance, including the one in executeRuleViolVO, run this text.
	ruleViolCtxtVO.setQuery(querySb.toString());
	ruleViolCtxtDefVO.executeQuery();
	// The context view runs after the definitions view, with the three binds set above.
	ruleViolCtxtVO.executeQuery();
    
      // traverse the context column definitions, collect
      // each column in a list
      // and push these to addViewAttribute
    
      ArrayList<String> columnNames = new ArrayList<String>();
      
      // The previous ViolCtxtVO1 instance and its registered definition are dropped so that the
      // column set can differ from one rule to the next.
      if (am.findViewObject("ViolCtxtVO1") != null){
      	am.findViewObject("ViolCtxtVO1").remove();
      }
      ViewDefImpl dynViewDef = ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVO");
      dynViewDef.remove();
      // IncidentTableVODefImpl serves as the definition class here too. The component and row
      // classes set below are the ViolCtxtVO ones.
      dynViewDef = new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVO");
      List<String> colList = new ArrayList<String>();
      List<String> origColList = new ArrayList<String>();
      while(ruleViolCtxtDefVO.hasNext())
      {
    	  RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl) ruleViolCtxtDefVO.next();
          
          String dnameNlsId = temp.getColumnDnameNlsid();		     
          // This calls the two-argument overload, which passes this module as am.
          String columnName = getViolationCtxtColumnName(dnameNlsId,temp.getColumnDname());
          
          
          columnNames.add(columnName); 
          
          String label = columnName.replaceAll("@", "_");
          
          // Example: iname "disk@mount point" gives attribute name disk_mount_point, and
          // origColList keeps the raw iname for the column_name match.
          String name = temp.getColumnIname().replaceAll("@", "_").replaceAll(" ", "_");
          
          colList.add(name);
          
          origColList.add(temp.getColumnIname());	
    	    
          ViewAttributeDefImpl attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute(name, name, String.class);
          
          attrdef.setProperty("LABEL", label);
          
          attrdef.setAliasName(name);
      }      
      
      // The violation GUID is passed as text and placed as a quoted literal in the SQL. rule_guid
      // is used there only for the rule-type lookup.
      String sql = printCSviolSql(origColList,colList,violationGuid.stringValue(),rootCSGuid.stringValue(),ruleRqsGuid.stringValue(),ruleGuid.stringValue()); 
      
      dynViewDef.setQuery(sql);
      dynViewDef.setComponentClass(
        ViolCtxtVOImpl.class);
      dynViewDef.setRowClass(
    	ViolCtxtVORowImpl.class); 
      dynViewDef.setFullSql(true);
      dynViewDef.setBindingStyle(2);      
      dynViewDef.resolveDefObject();
      dynViewDef.registerDefObject();
      
      // The instance is created as ViolCtxtVO1, the name that getViolCtxtVO1 looks up.
      ViewObjectImpl dynVo = (ViewObjectImpl)am.createViewObjectForDef("ViolCtxtVO1", dynViewDef);
      
      // The query has no named binds, because every value is inlined in the text.
      dynVo.executeQuery();
      
      
  }
  
  /**
   * Builds a select with one column per context column for a single violation, taking each value
   * from its own inline view ctxN. The rule type decides between stored values and a fixed
   * translated text.
   */
  private String printCSviolSql(List<String> origViolCtx, List<String> violCtx,String violGuid,String root_cs_guid,String rqs_guid,String rule_guid)
  {
	  ResourceBundle complianceRscBundle = null;
	  String nlsedManualColValue = null;
	  int ruleType =1;
	  PreparedStatement st = null;
	  Connection conn = null;
	  
	 try
	  {
	  	st = getDBTransaction().createPreparedStatement("commit", 1);
	  	
	  	  	conn = st.getConnection();
	    	  	  	
	  	// A failed lookup is logged and rethrown below, so no SQL is built without a rule type.
	  	ruleType = CSRUtil.getRuleType(conn, rule_guid);
	  	  	
	  }
	  catch(SQLException f)
	  {
		  logger.warning("SQL Exception ",f);
		  throw ComplianceUtil.setSQLException(f);
	  }
	  finally
	  {
		  JDBCUtil.close(st);
	  }
	  
      String sql;

      // With no context columns, the text selects column_dname under the false condition 1=2, so
      // the view gets zero rows.
      if(violCtx.size() == 0)
      {
    	  sql = "select column_dname from em_rule_viol_ctxt_def where 1=2";
      }
      else
      {
    	  sql = "select ";
    	  for(String str: violCtx)
    	  {
    		  sql = sql + str;
    		  
    		  sql = sql + ", ";
    	  }
    	  
    	  // The trailing ", " is cut after the loop. Example: columns A and B give "select A, B".
    	  sql = sql.substring(0,sql.length()-2);
    	  
    	  sql = sql + " from   ";
    	  
    	  // The inline views are listed with no join condition between them. The result has one
    	  // row when each column has exactly one value for the violation, and none when any column
    	  // has no value.
    	  for(int i=0; i < violCtx.size(); i++)
    	  {
    		  
    		  if (ruleType == 5) {
        		  // The bundle is fetched on each pass in the session locale. getString throws
        		  // MissingResourceException if the key is missing.
        		  complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getSession().getLocale());
        		  nlsedManualColValue = complianceRscBundle.getString("MANUAL_DETAILS_VAL");
        		  sql = sql +  "(select '" + nlsedManualColValue.replace("'", "''") + "' as " + violCtx.get(i);
        	  }
             else {
            	  sql = sql +  "(select nvl(column_str_value, column_value) as " + violCtx.get(i);
              }
    		  sql = sql +  ", ctx.violation_guid from  em_csr_violation_context ctx ";
    		  // A null violGuid produces IN ''. Oracle SQL treats '' as null, so every ctxN is
    		  // empty.
    		  if(violGuid == null)
    		  {
    			  sql = sql + "where violation_guid IN '' and column_name = '" + origViolCtx.get(i).replace("'", "''") + "') ctx" + (i+1) + ", ";
    		  }
    		  else
    		  {
    			  // Example: violation G and column A give "(select nvl(column_str_value,
    			  // column_value) as A, ctx.violation_guid from em_csr_violation_context ctx where
    			  // ctx.violation_guid = 'G' and column_name = 'A') ctx1, ".
    			  sql = sql + "where ctx.violation_guid = '" + violGuid.replace("'", "''") + "' and column_name = '" + origViolCtx.get(i).replace("'", "''") + "') ctx" + (i+1) + ", ";
    		  }
    	  }
    	  
    	  // The last ", " is dropped so that the FROM list ends with the last ctxN.
    	  sql = sql.substring(0,sql.length()-2);    	  
      }
      
      // The text is complete SQL and is used as the full query of the ViolCtxtVO definition.
      return sql;
      
  }
  
  
  /**
   * A public overload that resolves labels with this module's session locale.
   */
  public String getViolationCtxtColumnName(String dnameNlsId, String colDname) {
      return this.getViolationCtxtColumnName(this, dnameNlsId, colDname);
  }
  

  public CSRowVOImpl getCSRowVO1()
  {
    // executeCSRowWithParams sets this view's three bind values and runs it.
    return (CSRowVOImpl)findViewObject("CSRowVO1");
  }

  public CSResultTreeVOImpl getCSResultTreeVO1()
  {
    // executeCSRowWithParams binds root_cs_guid on this instance, runs it through first(), and
    // refreshes its first row's children.
    return (CSResultTreeVOImpl)findViewObject("CSResultTreeVO1");
  }
  
  
  public ViewLinkImpl getCSRowVOToCSResultTreeVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSRowVOToCSResultTreeVOLink1");
  }
  
  

  public CSLineGraphTrendsVOImpl getCSLineGraphTrendsVO1()
  {
    // executeCSTrendsVO sets this view's binds and full query.
    return (CSLineGraphTrendsVOImpl)findViewObject("CSLineGraphTrendsVO1");
  }

  public RFLineGraphTrendsVOImpl getRFLineGraphTrendsVO1()
  {
    // executeRFTrendsVO sets this view's binds and full query.
    return (RFLineGraphTrendsVOImpl)findViewObject("RFLineGraphTrendsVO1");
  }

  public RuleLineGraphTrendsVOImpl getRuleLineGraphTrendsVO1()
  {
    return (RuleLineGraphTrendsVOImpl)findViewObject("RuleLineGraphTrendsVO1");
  }
  
  /**
   * Returns the target_guid of the mgmt_targets row with the given name and type as a string, or
   * null when there is none. The statement is created on am's transaction, and SQL errors are
   * rethrown as RuntimeException.
   */
  public String getTargetGuid(String targetName, String targetType, ApplicationModuleImpl am){
      
      String targetQuery = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
      PreparedStatement stmt = am.getDBTransaction().createPreparedStatement(targetQuery, 1);
      ResultSet result = null;
      String targetGuid = null;            
      
      try{
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        result = stmt.executeQuery();
        // Only the first matching row is read.
        if(result.next()){
          targetGuid = result.getString(1);
        }
      }catch(SQLException f){
        // The SQLException is wrapped in a plain RuntimeException here, not converted through
        // ComplianceUtil.setSQLException.
        throw new RuntimeException(f);
      }finally{
        JDBCUtil.close(result);
        JDBCUtil.close(stmt);
      }
      
      return targetGuid;
  }

  public TargetFilterVOImpl getTargetFilterVO1()
  {
    return (TargetFilterVOImpl)findViewObject("TargetFilterVO1");
  }


  /**
   * Container's getter for PopupCompliantTargetEvalVO1.
   * @return PopupCompliantTargetEvalVO1
   */
  public ViewObjectImpl getPopupCompliantTargetEvalVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCompliantTargetEvalVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupCompliantTargetEvalVOLink1.
   * @return CSResultLibraryVOToPopupCompliantTargetEvalVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupCompliantTargetEvalVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupCompliantTargetEvalVOLink1");
  }

  /**
   * Container's getter for PopupCritTargetEvalVO1.
   * @return PopupCritTargetEvalVO1
   */
  public ViewObjectImpl getPopupCritTargetEvalVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCritTargetEvalVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupCritTargetEvalVOLink1.
   * @return CSResultLibraryVOToPopupCritTargetEvalVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupCritTargetEvalVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupCritTargetEvalVOLink1");
  }

  /**
   * Container's getter for PopupCritViolVO1.
   * @return PopupCritViolVO1
   */
  public ViewObjectImpl getPopupCritViolVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCritViolVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupCritViolVOLink1.
   * @return CSResultLibraryVOToPopupCritViolVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupCritViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupCritViolVOLink1");
  }

  /**
   * Container's getter for PopupMWarnViolVO1.
   * @return PopupMWarnViolVO1
   */
  public ViewObjectImpl getPopupMWarnViolVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupMWarnViolVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupMWarnViolVOLink1.
   * @return CSResultLibraryVOToPopupMWarnViolVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupMWarnViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupMWarnViolVOLink1");
  }

  /**
   * Container's getter for PopupWarnTargetEvalVO1.
   * @return PopupWarnTargetEvalVO1
   */
  public ViewObjectImpl getPopupWarnTargetEvalVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupWarnTargetEvalVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupWarnTargetEvalVOLink1.
   * @return CSResultLibraryVOToPopupWarnTargetEvalVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupWarnTargetEvalVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupWarnTargetEvalVOLink1");
  }

  /**
   * Container's getter for PopupWarnViolVO1.
   * @return PopupWarnViolVO1
   */
  public ViewObjectImpl getPopupWarnViolVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupWarnViolVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupWarnViolVOLink1.
   * @return CSResultLibraryVOToPopupWarnViolVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupWarnViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupWarnViolVOLink1");
  }

  /**
   * Container's getter for PopupCritViolsByTargetInRFVO1.
   * @return PopupCritViolsByTargetInRFVO1
   */
  public ViewObjectImpl getPopupCritViolsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCritViolsByTargetInRFVO1");
  }

  /**
   * Container's getter for RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1.
   * @return RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1");
  }

  /**
   * Container's getter for PopupMWarnViolsByTargetInRFVO1.
   * @return PopupMWarnViolsByTargetInRFVO1
   */
  public ViewObjectImpl getPopupMWarnViolsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupMWarnViolsByTargetInRFVO1");
  }

  /**
   * Container's getter for RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1.
   * @return RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1");
  }

  /**
   * Container's getter for PopupWarnViolsByTargetInRFVO1.
   * @return PopupWarnViolsByTargetInRFVO1
   */
  public ViewObjectImpl getPopupWarnViolsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupWarnViolsByTargetInRFVO1");
  }

  /**
   * Container's getter for RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1.
   * @return RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1");
  }

  /**
   * Container's getter for ICSTargetViolVO1.
   * @return ICSTargetViolVO1
   */
  public ViewObjectImpl getICSTargetViolVO1()
  {
    return (ViewObjectImpl)findViewObject("ICSTargetViolVO1");
  }

  /**
   * Container's getter for PopupWarnViolVOToICSTargetViolVOLink1.
   * @return PopupWarnViolVOToICSTargetViolVOLink1
   */
  public ViewLinkImpl getPopupWarnViolVOToICSTargetViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("PopupWarnViolVOToICSTargetViolVOLink1");
  }

  public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO2()
  {
    return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO2");
  }

  /**
   * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1.
   * @return ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1
   */
  public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO2()
  {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO2");
  }

  /**
   * Container's getter for PopupCritViolVOToICSTargetViolVOLink1.
   * @return PopupCritViolVOToICSTargetViolVOLink1
   */
  public ViewLinkImpl getPopupCritViolVOToICSTargetViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("PopupCritViolVOToICSTargetViolVOLink1");
  }

  public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO2()
  {
    return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO2");
  }

  /**
   * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1.
   * @return ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1
   */
  public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO3()
  {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO3");
  }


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
    // executeCSViolVO casts this instance to CSViolationsVOImpl.
    return (ViewObjectImpl)findViewObject("CSViolationsVO1");
  }

  public ViolCtxtVOImpl getViolCtxtVO1() {
    // getViolationDetails removes this instance and creates it again on each call.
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
    // executeCSSuppressedViolVO sets this view's query and binds.
    return (CSSuppressedViolationsVOImpl)findViewObject("CSSuppressedViolationsVO1");
  }

  public ViewObjectImpl getCSUnsuppressedViolsVO1() {
    // executeCSUnSuppressedViolVO casts this instance to CSUnsuppressedViolsVOImpl.
    return (ViewObjectImpl)findViewObject("CSUnsuppressedViolsVO1");
  }

  public CSManualViolsVOImpl getCSManualViolsVO1() {
    // executeCSManualViolsVO sets this view's query and binds.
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
    // The map is read once. csGuid, targetName and targetType drive the query, as in the
    // suppressed-violation methods.
    final Map pageFlowScope = arc.getPageFlowScope();
    Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
    String targetName = (String) pageFlowScope.get("targetName");
    String targetType = (String) pageFlowScope.get("targetType");
    String group_target_guid = null;
    // This is the base query over get_cs_manual_viols, with the same select list as the suppressed
    // and unsuppressed variants.
    String retrieve_manual_viol = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID, event_instance_id, event_seq_id, keywords, lifecycle_status, target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_MANUAL.get_cs_manual_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
        
    CSManualViolsVOImpl csView = getCSManualViolsVO1();
    csView.setrootCsGuid(rootCsGuid);
    // Both named view criteria are removed, so only the query text and the bind values filter the
    // rows.
    csView.removeApplyViewCriteriaName("CSManualViolsVOCriteria1");
    csView.removeApplyViewCriteriaName("CSManualViolsVOCriteria");
    csView.setFullSqlMode(1);
    
    // narrow the query to the selected target, or to the members of a system or group target
    if (targetName != null && !"".equals(targetName))
    {
        String system_target_guid = "";
        // Stencil system types take the system branch. It changes the query and binds only when
        // system_target_guid is set.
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
              // The group GUID is looked up by target name and type on this module's transaction.
              // A null result leaves the previous query and binds in place.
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
          // For an ordinary target, the table function filters by name and type.
          csView.settargetName(targetName);
          csView.settargetType(targetType);
          csView.setQuery(retrieve_manual_viol);    
        }
        else
        {
          // A name without a type is passed with a null type bind.
          csView.settargetName(targetName);
          csView.settargetType(null);
          csView.setQuery(retrieve_manual_viol);    
        }    
    }
    else
    {
      if (targetType != null && !"".equals(targetType))
      {
        // With only a type, the function is given just the type.
        csView.settargetName(null);
        csView.settargetType(targetType);
        csView.setQuery(retrieve_manual_viol);
      }
      else
      {
        // With neither name nor type, the function's rows are not narrowed.
        csView.settargetName(null);
        csView.settargetType(null);
        csView.setQuery(retrieve_manual_viol);
      }
    }
    // This executes with the query and binds set last.
    csView.executeQuery();
    
  }
   /**
   * Execute View on current Cental Standard result. 
   */
  public void executecsRealtimeViolsVO() 
  {
    // get the current central standard root guid and target from the page flow scope and execute view again
    ADFContext arc = ADFContext.getCurrent();
    // The map is read once. csGuid, targetName and targetType drive the query.
    final Map pageFlowScope = arc.getPageFlowScope();
    Raw rootCsGuid = (Raw) pageFlowScope.get("csGuid");
    String targetName = (String) pageFlowScope.get("targetName");
    String targetType = (String) pageFlowScope.get("targetType");
    String group_target_guid = null;
    // This is the base query over get_cs_realtime_viols. It has the same select list as the manual
    // variant.
    String retrieve_manual_viol = "select rule_name, target_name, severity, recommendation, target_type, ROOT_CS_GUID, event_instance_id, event_seq_id, keywords, lifecycle_status, target_guid, rule_name_nlsid, recommendation_nlsid, violation_guid from table(EM_COMPLIANCE_UTIL.get_cs_realtime_viols(:rootCsGuid, :targetName, :targetType, :plang, :pcountry))";
        
    CSRealtimeMonitoringViolsVOImpl csView = getCSRealtimeMonitoringViols1();
    csView.setrootCsGuid(rootCsGuid);
    // Only one named view criteria, CSRealtimeMonitoringViolsVOCriteria, is removed here.
    csView.removeApplyViewCriteriaName("CSRealtimeMonitoringViolsVOCriteria");
    csView.setFullSqlMode(1);
    
    // narrow the query to the selected target, or to the members of a system or group target
    if (targetName != null && !"".equals(targetName))
    {        
        // The stencil-system test is nested inside this group or generic system test, so it is
        // reached only for types that pass both checks.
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

             // The group lookup runs after the system block whether or not that block set a query.
             // When getTargetGuid finds a GUID, its setQuery call is the one in effect at
             // execution.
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
          // For an ordinary target, the table function filters by name and type.
          csView.settargetName(targetName);
          csView.settargetType(targetType);
          csView.setQuery(retrieve_manual_viol);    
        }
        else
        {
          // A name without a type is passed with a null type bind.
          csView.settargetName(targetName);
          csView.settargetType(null);
          csView.setQuery(retrieve_manual_viol);    
        }    
    }
    else
    {
      if (targetType != null && !"".equals(targetType))
      {
        // With only a type, the function is given just the type.
        csView.settargetName(null);
        csView.settargetType(targetType);
        csView.setQuery(retrieve_manual_viol);
      }
      else
      {
        // With neither name nor type, the function's rows are not narrowed.
        csView.settargetName(null);
        csView.settargetType(null);
        csView.setQuery(retrieve_manual_viol);
      }
    }

    // This executes with the query and binds set last.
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
    // This getter looks up the same instance name as getDriftResultsSummaryPieVo1, so both return
    // the same object.
    return (DriftResultsSummaryPieVoImpl)findViewObject("DriftResultsSummaryPieVo1");
  }

  public ConsistencyResultsSummaryPieVOImpl getConsistencyResultsSummaryPie1() {
    return (ConsistencyResultsSummaryPieVOImpl)findViewObject("ConsistencyResultsSummaryPie1");
  }

  public DriftResultsSummaryPieVoImpl getDriftResultsSummaryPieVo1() {
    // This is the same lookup as getDriftResultsSummaryPie1.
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
    // executecsRealtimeViolsVO sets this instance's query and binds.
    return (CSRealtimeMonitoringViolsVOImpl) findViewObject("CSRealtimeMonitoringViols1");
  }
}
