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
    return incidentTblVO;

  }

  /**
   * Executes a view object
   */
  public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetVo)
  {
    ViewObject icsvo =  findViewObject(icsTargetVo);
    // The view object named by icsTargetVo must declare a named where-clause parameter called
    // rootCsGuid, or this call fails.
    icsvo.setNamedWhereClauseParam("rootCsGuid", rootCsGuid);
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
    return (CSResultTreeVOImpl)findViewObject("CSResultTreeVO3");
  }
  
  /**
   * Returns IncidentTableVOImpl instance for IncidentTable1 ADF Business Component.
   * @return instance of IncidentTableVOImpl for IncidentTable1 ADF Business Component.
   */
  public IncidentTableVOImpl getIncidentTable1()
  {
    return (IncidentTableVOImpl)findViewObject("IncidentTable1");
  }
 
  
  /**
   * Returns CSResultByRuleVOImpl instance for CSResultByRuleVO1 ADF Business Component.
   * @return instance of CSResultByRuleVOImpl for CSResultByRuleVO1 ADF Business Component.
   */
  public CSResultByRuleVOImpl getCSResultByRuleVO1()
  {
    return (CSResultByRuleVOImpl)findViewObject("CSResultByRuleVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupCompliantTargetsVO1 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupCompliantTargetsVO1 ADF Business Component.
   */
  public ViewObjectImpl getPopupCompliantTargetsVO1()
  {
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
    return (CSRuleEvalVOImpl)findViewObject("CSRuleEvalVO1");
  }

  /**
   * Returns CSTargetScorecardVOImpl instance for CSTargetScorecardVO1 ADF Business Component.
   * @return instance of CSTargetScorecardVOImpl for CSTargetScorecardVO1 ADF Business Component.
   */
  public CSTargetScorecardVOImpl getCSTargetScorecardVO1()
  {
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
    return (RFResultByRuleVOImpl)findViewObject("RFResultByRuleVO1");
  }

  /**
   * Returns ViewObjectImpl instance for PopupCompliantTargetsVO2 ADF Business Component.
   * @return instance of ViewObjectImpl for PopupCompliantTargetsVO2 ADF Business Component.
   */
  public ViewObjectImpl getPopupCompliantTargetsVO2()
  {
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
    return (RFRuleEvalVOImpl)findViewObject("RFRuleEvalVO1");
  }

  /**
   * Returns RFTargetScorecardVOImpl instance for RFTargetScorecardVO1 ADF Business Component.
   * @return instance of RFTargetScorecardVOImpl for RFTargetScorecardVO1 ADF Business Component.
   */
  public RFTargetScorecardVOImpl getRFTargetScorecardVO1()
  {
    return (RFTargetScorecardVOImpl)findViewObject("RFTargetScorecardVO1");
  }

  /**
   * Returns RuleResultByTargetVOImpl instance for RuleResultByTargetVO1 ADF Business Component.
   * @return instance of RuleResultByTargetVOImpl for RuleResultByTargetVO1 ADF Business Component.
   */
  public RuleResultByTargetVOImpl getRuleResultByTargetVO1()
  {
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
    return (RuleTargetScorecardVOImpl)findViewObject("RuleTargetScorecardVO1");
  }

  /**
   * Returns RuleViolationContextVOImpl instance for RuleViolationContextVO1 ADF Business Component.
   * @return instance of RuleViolationContextVOImpl for RuleViolationContextVO1 ADF Business Component.
   */
  public RuleViolationContextVOImpl getRuleViolationContextVO1()
  {
    return (RuleViolationContextVOImpl)findViewObject("RuleViolationContextVO1");
  }

  /**
   * Returns RuleViolCtxtDefVOImpl instance for RuleViolCtxtDefVO1 ADF Business Component.
   * @return instance of RuleViolCtxtDefVOImpl for RuleViolCtxtDefVO1 ADF Business Component.
   */
  public RuleViolCtxtDefVOImpl getRuleViolCtxtDefVO1()
  {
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
    csRow.setbind_cs_name(csName);
    csRow.setbind_cs_author(csAuthor);
    csRow.setbind_cs_version(csVersion);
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

    try{
      // Index 1 is the function's return value, so the inputs start at 2. They are bound in the
      // order the function takes them: author, then name, then version. This order differs from
      // this method's own parameter order.
      st.setString(2, author);
      st.setString(3, name);
      st.setString(4, version);
      // -4 is the JDBC type code LONGVARBINARY
      st.registerOutParameter(1,-4);
      st.execute();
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
      r = new Raw(rguid);
    } catch (SQLException e) {
      throw ComplianceUtil.setSQLException(e);
    }
    return r;
  }

  /**
   * Looks up the guid of a stored standard by its name, author and version.
   */
  public Raw getStandardGuid(String name, String author, String version)
  {
    // If no standard matches, this stays null.
    RAW rguid = null;
    String sql = "SELECT CS_GUID FROM MGMT_CS_CONFIG_STANDARD WHERE CS_INAME = ? and AUTHOR = ? and VERSION = ?";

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
    return r;
  }

  /**
   * Executes the rule folder trends view object for the last day, scoped to the
   * system, group or target held in the page flow scope.
   */
  public void executeRFTrendsVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid)
  {
    Map pageFlowScope  = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    // A key that is missing from the page flow scope yields null, not "". The branch checks below
    // accept either value.
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid"); 
    // Create a binding to the VO
    RFLineGraphTrendsVOImpl rfLineGraphTrends = getRFLineGraphTrendsVO1();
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
}
