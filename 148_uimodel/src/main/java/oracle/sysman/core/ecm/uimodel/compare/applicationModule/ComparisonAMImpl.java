/*
 * Backs the configuration comparison pages and their scripted entry points. It exposes the
 * comparison wizard and template editor view objects and view links, finds or creates comparison
 * and config-entity rows, and runs JDBC against the repository for sequences, template metadata,
 * rule parts and saved-configuration lookups. Template edits go through RuleParser into the
 * rule-part tables and through PL/SQL procedures that take typed collections of structs.
 * Comparison submission validates every input into a Result, stores the definition with
 * ECM_COMPARISON.INSERT_COMPARE_DEF_DATA and submits an ECMComparison job, committing only once
 * the job has an execution id. One-time comparisons instead build a CmpDef, save and commit it,
 * then submit an ECMAdhocComparison job. The only mutable state is four launch-context fields and
 * an editing flag; most statements use the module's DB transaction.
 */
package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigEntityVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ConfigTemplateVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.LatestSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetTypesWithSnapsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TopLevelTableVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.ecm.uimodel.compare.CompareConstants;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigEntityVORowImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.sql.CallableStatement;
import java.sql.Types;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.NullValue;
import oracle.sysman.eml.ecm.compare.template.parser.RuleOperandDataType;
import oracle.sysman.eml.ecm.compare.template.parser.RuleParser;
import oracle.sysman.eml.ecm.compare.template.parser.RulePart;
import oracle.sysman.eml.ecm.compare.template.parser.RuleType;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserException;
import java.sql.Connection;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonSubTemplate;
import oracle.sysman.core.ecm.uimodel.compare.view.CITypeTemplateDetailsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonParentToChildCisVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.CompositeTemplateVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ConfigTemplatesForTargetTypeVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.LatestSystemMembersVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedSystemMembersVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonTemplate;
import oracle.sysman.core.ecm.uimodel.compare.SnapshotTemplateInfo;
import oracle.sysman.core.ecm.uimodel.compare.TemplateDetailsColumnsInfo;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import javax.xml.bind.JAXBException;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.ecm.uimodel.compare.CompareTargetEntity;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonTemplateDelta;
import oracle.sysman.core.ecm.uimodel.compare.Result;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.eml.ecm.compare.template.parser.FileOutputTemplateRenderer;
import oracle.sysman.eml.ecm.compare.template.parser.JdbcOutputTemplateParser;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserDefaultTemplateLoadException;
import oracle.sysman.eml.ecm.compare.template.parser.TemplateParserOracleprovidedTemplateLoadException;
import org.xml.sax.SAXException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import oracle.help.common.util.StringUtils;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.ecm.uimodel.cmp.CmpResultsManager;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedOneTimeComparisonVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedOneTimeComparisonVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDefTarget;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;


/**
 * Holds per-session state for the comparison UI: the launch-context fields below and the editing
 * flag are instance fields, so each user's application module instance keeps its own values
 * between requests.
 */
public class ComparisonAMImpl extends EMApplicationModuleImpl implements ComparisonAM, IComparisonAMImpl
{
  /**
   * Lists the distinct member target types that ECM_COMPARISON.GET_SYSTEM_MEMBER_ROWS reports for
   * a reference target and optional GUIDs; getSystemMemberTypes runs the same text inline.
   */
  private static final String SYS_MEM_TARGET_TYPES_SQL = "SELECT distinct m.DEST_EO.TYPE FROM table(cast(ECM_COMPARISON.GET_SYSTEM_MEMBER_ROWS( ?, ?, ?, ?) as EM_ECM_COMP_SYS_ROWS)) m";
  /**
   * Walks the latest-version system rules from a system type down through member types whose
   * parent rule pulls sub-systems (NOCYCLE stops loops). When any rule names '*' as its member
   * type, the UNION ALL branch returns every type in MGMT_TARGET_TYPES instead of the rule-derived
   * list.
   */
  private static final String SYS_MEM_TARGET_TYPES_WITHOUT_REFT_SQL = "with member_target_types AS (SELECT unique system_type, dest_me_type FROM SYSMAN.em_system_rules r WHERE r.system_meta_ver = (SELECT MAX(system_meta_ver) FROM em_system_defs WHERE system_type=r.system_type) START WITH system_type = ? CONNECT BY NOCYCLE PRIOR dest_me_type = system_type AND PRIOR pull_sub_system = 1 ), has_all_types AS ( SELECT count(*) as has_all FROM member_target_types WHERE dest_me_type = '*' AND ROWNUM = 1 ) SELECT UNIQUE dest_me_type as member_type FROM member_target_types WHERE EXISTS (SELECT 1 FROM has_all_types WHERE has_all = 0) UNION ALL SELECT target_type AS member_type FROM mgmt_target_types where exists (select 1 from has_all_types where has_all = 1) ";
  /**
   * Fallback list of every registered target type, used when the member query yields no rows.
   */
  private static final String ALL_TARGET_TYPES_SQL = "SELECT TARGET_TYPE FROM MGMT_TARGET_TYPES";
  /**
   * Named-parameter PL/SQL block that makes sure a config entity exists in the repository for a
   * target name, type and optional snapshot GUID.
   */
  private static final String CHECK_AND_CREATE_CONFIG_ENTITY = "begin ECM_COMPARISON.checkAndCreateConfigEntity(p_target_name => ?, p_target_type => ?, p_snapshot_guid => ? ); end;";
  /**
   * Existence probe for a template id; any returned row means the id exists.
   */
  private static final String TEMPLATE_ID_CHECK_SQL = "select 1 from em_ecm_config_template where template_id = ?";
  /**
   * Keys into the UI model message bundle for the localized errors raised further down.
   */
  private static final String TEMPLATE_USAGE_EXCEPTION_MSG_KEY = "TEMPLATE_USAGE_EXCEPTION_MSG";
  private static final String GET_TEMPLATES_EXCEPTION_MSG_KEY = "GET_TEMPLATES_EXCEPTION_MSG_KEY";
  private static final String SUBMIT_COMPARE_JOB_EXCEPTION = "SUBMIT_COMPARE_JOB_EXCEPTION";
  private static final String EXPORT_COMPARE_TEMPLATE_EXCEPTION = "EXPORT_COMPARE_TEMPLATE_EXCEPTION";
  private static final String IMPORT_COMPARE_TEMPLATE_EXCEPTION = "IMPORT_COMPARE_TEMPLATE_EXCEPTION";
  private static final String IMPORT_DEFAULT_COMPARE_TEMPLATE_EXCEPTION = "IMPORT_DEFAULT_COMPARE_TEMPLATE_EXCEPTION";
  private static final String IMPORT_ORACLE_PROVIDED_COMPARE_TEMPLATE_EXCEPTION = "IMPORT_ORACLE_PROVIDED_COMPARE_TEMPLATE_EXCEPTION";
  /**
   * Separators of the usage string built by getTemplateDependencies: ';' closes the template-name
   * list and ',' joins names inside a list.
   */
  private static final String DELIMITER = ";";
  private static final String COMMA = ",";
  private static final String INVALID_TEMPLATE_ID_EXCEPTION = "INVALID_TEMPLATE_ID_EXCEPTION";
  private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName());
  /**
   * Value meaning a template stores only differences, the same value 1 that getConfigTemplates
   * tests on IsSaveOnlyDiff.
   */
  private static final int STATUS_SAVE_ONLY_DIFF = 1;

  /**
   * Launch context captured by launchCompTemplateViewFromCompResult; clearLaunchContext resets all
   * four together, so they are always set and cleared as a group.
   */
  private String launchCompareResultId = null;
  private String launchCompConfigResultId = null;
  private String launchSystemContext = null;
  private String launchJobExecId = null;
  /**
   * True while a template is open for editing; initializeTemplateEditModeAndData sets it to false
   * when a template is opened in 'view' mode.
   */
  private boolean _isEditingTemplate;

  public String getLaunchCompareResultId()
  {
    return launchCompareResultId;
  }

  /**
   * True only when both the comparison result id and the job execution id are non-null and
   * non-empty; a launch that supplied just one of them counts as not coming from comparison
   * results.
   */
  public boolean isLaunchedFromCompResults()
  {
    String crId = getLaunchCompareResultId();
    String jobId = getLaunchJobExecId();
    return crId != null && !crId.isEmpty() && jobId != null && !jobId.isEmpty();
  }


  /**
   * Resets the four launch fields in one place so no stale result, system or job id survives into
   * the next navigation.
   */
  private void clearLaunchContext()
  {
    launchCompareResultId     = null;
    launchCompConfigResultId  = null;
    launchSystemContext       = null;
    launchJobExecId           = null;
  }
  
  /**
   * Prepares the manage-templates page: drops the launch context, removes the by-id criteria and
   * its template id bind so ConfigTemplateVO runs its unfiltered query, then requeries
   * TopLevelTableVO with target type '%'. The order matters only in that the binds and criteria
   * must be changed before each executeQuery for the new filter to take effect.
   */
  public void beforeLaunchManageTemplates()
  {
    
    clearLaunchContext();
     
    //- Clear the ad-hoc query to the Template VO filtering only on templateId
    ConfigTemplateVOImpl ctvo = this.getConfigTemplateVO();
    ctvo.settemplateId(null);
    ctvo.removeApplyViewCriteriaName("ConfigTemplateByIdVOCriteria");

    //execute the query
    ctvo.executeQuery();

    //- Clear the ad-hoc query to the Target Type VO to "%" for the 'Manage Tempplates' mode 
    TopLevelTableVOImpl vo = this.getTopLevelTableVO();
    vo.settargettype("%");
    vo.executeQuery();
  }
 
  /**
   * Resets only the launch fields; the view object filters stay as they are when moving from
   * manage to edit.
   */
  public void clearLaunchContextManageToEdit()
  {
    clearLaunchContext();
  }

  /**
   * Same reset as beforeLaunchManageTemplates, run before returning to the comparison results page
   * so the template views drop the id filter set when the page was opened from a result.
   */
  public void clearLaunchContextBeforeGoingBackToCompResults()
  {
    clearLaunchContext();

    //- Clear the ad-hoc query to the Template VO filtering only on templateId
    ConfigTemplateVOImpl ctvo = this.getConfigTemplateVO();
    ctvo.settemplateId(null);
    ctvo.removeApplyViewCriteriaName("ConfigTemplateByIdVOCriteria");

    //execute the query
    ctvo.executeQuery();

    //- Clear the ad-hoc query to the Target Type VO to "%"
    TopLevelTableVOImpl vo = this.getTopLevelTableVO();
    vo.settargettype("%");
    vo.executeQuery();
  }

  public String getLaunchSystemContext()
  {
    return launchSystemContext;
  }

  public String getLaunchJobExecId()
  {
    return launchJobExecId;
  }



  /**
   * The getters from here on look up a data model member by its instance name and cast it to the
   * expected implementation class; each name string must match the instance name in the module
   * definition exactly.
   */
  public LatestSnapshotsVOImpl getFirstLatestSnapshotsVO()
  {
    return (LatestSnapshotsVOImpl)findViewObject("FirstLatestSnapshotsVO");
  }

  public LatestSnapshotsVOImpl getSecondLatestSnashotsVO()
  {
    return (LatestSnapshotsVOImpl)findViewObject("SecondLatestSnashotsVO");
  }

  public EMViewObjectImpl getFirstSavedSnapshotsVO()
  {
    return (EMViewObjectImpl)findViewObject("FirstSavedSnapshotsVO");
  }

  public EMViewObjectImpl getSecondSavedSnapshotsVO()
  {
    return (EMViewObjectImpl)findViewObject("SecondSavedSnapshotsVO");
  }

  public TargetTypesWithSnapsVOImpl getTargetTypesWithSnapsVO()
  {
    return (TargetTypesWithSnapsVOImpl)findViewObject("TargetTypesWithSnapsVO");
  }

  public EMViewObjectImpl getComparisonVO()
  {
    return (EMViewObjectImpl)findViewObject("ComparisonVO");
  }

  public EMViewObjectImpl getComparisonConfigsVO()
  {
    return (EMViewObjectImpl)findViewObject("ComparisonConfigsVO");
  }

  public TargetsVOImpl getTargetsVO()
  {
    return (TargetsVOImpl)findViewObject("TargetsVO");
  }

  /**
   * Guards every lookup stage of getConfigEntityRow, because a criteria query, alternate-key find
   * or scan can return a row that is not the requested one. Name and type must be equal, and the
   * GUIDs must be equal or both null: a null configGuid matches only a row whose ConfigGuid is
   * null, and a non-null one never matches a null row value.
   */
  private boolean checkRowSignaturesMatch(Row eRow, String tname, String ttype, Raw configGuid)
  {
    if(eRow == null)
    {
      return false;
    }
    boolean matched = false;
    String rowTargetName = (String) eRow.getAttribute("TargetName");
    String rowTargetType = (String) eRow.getAttribute("TargetType");
    Raw rowConfigGuid = (Raw) eRow.getAttribute("ConfigGuid");
    
    if( rowTargetName != null && rowTargetName.equals(tname) &&
        rowTargetType != null && rowTargetType.equals(ttype) &&
        (
          (configGuid == null && rowConfigGuid == null ) ||
          (configGuid != null && configGuid.equals(rowConfigGuid)) 
        )                                        
      )
    {
      matched = true;
    }
     
    return matched;
  }

  /**
   * Finds the first side's config entity; when no stage finds it, calls the database procedure to
   * create one and searches again. The result can still be null, since the procedure's errors are
   * only logged and the second search may again find nothing.
   */
  public Row getFirstConfigEntityRow(String tname, String ttype, Raw configGuid)
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    Row r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    if( r == null)
    {
      checkAndCreateConfigEntityRow(tname, ttype, configGuid);
      r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    }
    return r;
  }

  /**
   * Same find-or-create for the second side; it also works on ComparisonConfigEntityVO, so both
   * sides share that view object's binds, criteria and query mode.
   */
  public Row getSecondConfigEntityRow(String tname, String ttype, Raw configGuid)
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    Row r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    if( r == null)
    {
      checkAndCreateConfigEntityRow(tname, ttype, configGuid);
      r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    }
    return r;
  }

  /**
   * Searches in three stages and returns the first exact match: a criteria query on name, type and
   * GUID; an alternate-key find when a GUID is given; then a scan of all rows of the requeried
   * view object, which the existing comment below describes as covering unposted rows such as
   * those from createConfigEntityRow. Blank name or type returns null without touching the view
   * object.
   */
  private Row getConfigEntityRow(String tname, String ttype, Raw configGuid, ComparisonConfigEntityVOImpl cceVO)
  {
    Row eRow = null;
    
    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : Looking for  tname, ttype, cGuid ="  + tname + ", " + ttype + ", " + configGuid);
   
    // Do not do anything with empty arguments.
    if(ttype == null || ttype.trim().length() == 0 || tname == null || tname.trim().length() == 0) return null;

    // Do the predicated based find
    cceVO.settargetName(tname);
    cceVO.settargetType(ttype);
    cceVO.setconfigGuid(configGuid);
    cceVO.setQueryMode(4);
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityVOCriteria");
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityNullConfigVOCriteria");
 
    ViewCriteria eVC = null;
    // A null GUID selects the separate NullConfig criteria; a non-null one selects the criteria
    // that filters on the GUID bind.
    if( configGuid != null)
    {
      eVC = cceVO.getViewCriteria("ComparisonConfigEntityVOCriteria");
    }
    else
    {
      eVC = cceVO.getViewCriteria("ComparisonConfigEntityNullConfigVOCriteria");
    }
    cceVO.applyViewCriteria(eVC);
    cceVO.executeQuery();
    
    if(cceVO.hasNext())
    {
      // Only the first row of this query is checked; if it is not an exact match the method moves
      // to the next stage instead of scanning further rows of this result.
      eRow = cceVO.first();
      if(checkRowSignaturesMatch(eRow, tname, ttype, configGuid))
      {
        if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : FOUND the CCE in DB");
        return eRow;
      }
      else
      {
        eRow = null;
      }
    }

    // Alternate key based find 
    if(eRow == null && configGuid != null )
    {
      Object[] keyValues = {tname, ttype, configGuid};
      Key key = new Key (keyValues);
      cceVO.setQueryMode(10);
      cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityVOCriteria");
      cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityNullConfigVOCriteria");
      // Asks for at most one row under the 'AltKeyCceVO' alternate key with values in the order
      // name, type, GUID.
      RowIterator altRows = cceVO.findByAltKey("AltKeyCceVO", key, 1, true);
      if(altRows.hasNext())
      {
        eRow = altRows.first();
        if(checkRowSignaturesMatch(eRow, tname, ttype, configGuid))
        {
          if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : FOUND uising ALT KEy");
          return eRow;
        }
        else
        {
          eRow = null;
        }
      }
      if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : NOT Found using ALTK");

    }

    // Final attempt - look through the unposted in memory cache for a match
    cceVO.settargetName(null);
    cceVO.settargetType(null);
    cceVO.setconfigGuid(null);
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityVOCriteria");
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityNullConfigVOCriteria");
    cceVO.setQueryMode(10);
    cceVO.executeQuery();
    // This iterator is local, and the method returns from inside the loop on a match. It is
    // closed on both the match path and the not-found path.
    RowSetIterator ri = cceVO.createRowSetIterator(null);
    while(ri.hasNext())
    {
      Row voRow = ri.next();
      if(checkRowSignaturesMatch(voRow, tname, ttype, configGuid))
      {
        if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : FOUND in memory unposted cache");
        ri.closeRowSetIterator();
        return voRow;
      }
    }
    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : NOT Found in MEM cache as well");

    ri.closeRowSetIterator();
    return null;
  }


  public Row createFirstConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid) 
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    return createConfigEntityRow(tname, ttype, targetGuid, configGuid, cceVO);
  }


  public Row createSecondConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid) 
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    return createConfigEntityRow(tname, ttype, targetGuid, configGuid, cceVO);
  }


  /**
   * Builds the entity row in memory with a fresh id from EM_ECM_COMP_CONFIG_ENTITY_SEQ and inserts
   * it into the view object; it reaches the database only when the transaction posts. If the
   * sequence read fails, getNextSequenceId returns -1 and that becomes the ConfigEntityId. Blank
   * name or type returns null and creates nothing.
   */
  private Row createConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid, ComparisonConfigEntityVOImpl cceVO)
  {
    Row eRow = null;

    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : createConfigEntityRow enter ");
    
    // Do not do anything with empty arguments.
    if(ttype == null || ttype.trim().length() == 0 || tname == null || tname.trim().length() == 0) return null;

    NameValuePairs nvp = new NameValuePairs();

    //Assign the next sequence Id to the ConfigEntityId attribute of the Row
    oracle.jbo.domain.Number nextConfigEntityId = getNextSequenceId("EM_ECM_COMP_CONFIG_ENTITY_SEQ");
    nvp.setAttribute("ConfigEntityId", nextConfigEntityId);

    nvp.setAttribute("TargetName", tname);
    nvp.setAttribute("TargetType", ttype);

    //If the config guid is not null
    if (configGuid != null)
    {
      nvp.setAttribute("ConfigGuid",configGuid);
    }
    if (targetGuid != null)
    {
      nvp.setAttribute("TargetGuid",targetGuid);
    }
    eRow = cceVO.createAndInitRow(nvp);
    cceVO.insertRow(eRow);

    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz :  Create CCE (" + nextConfigEntityId +") with tname, ttype, cGuid ="  + tname + ", " + ttype + ", " + configGuid);
    return eRow;
  }



  /**
   * Creates the ComparisonVO master row the compare wizard works on. A blank type yields a row
   * with placeholder ids. Otherwise the target is resolved from its latest snapshot (isLatest
   * null, blank or 'Y') or from the saved snapshot given by configGuid, the type's default
   * template is looked up, the config entity is found or created, and the new row points at that
   * entity. Missing inputs, an unparsable GUID or no matching snapshot end the method without
   * creating a row.
   */
  @Override
  public void createEcmComparisonVORow(String tname, String ttype,
      String isLatest, String createEdit, String configGuid) {
    // Every row created here, blank or not, starts in the save-only-differences mode.
    Number saveMode = CompareConstants.SAVE_MODE_ONLY_DIFFS;
    
    if (s_log.isFinestEnabled()) {
      s_log.finest("ECM CompareWiz : inside createEcmComparisonVORow ");
    }
    
    //Create + Initialize create the first (only) row.
    Number defTemplateId = new Number(-1);
    Number firstCfgEntityId = new Number(-1);
    Number memberviewtype = new Number(0);
    
    /* Comparing blank types*/
    if(ttype ==null || ttype.trim().length() == 0){
      LatestSnapshotsVOImpl latestSnaps = (LatestSnapshotsVOImpl) getFirstLatestSnapshotsVO();
      latestSnaps.setblankVO(true);
      latestSnaps.settargetType("-1");
      latestSnaps.executeEmptyRowSet();
      ViewObjectImpl ecmComparisonMaster = getComparisonVO();
      NameValuePairs nvp = new NameValuePairs();
      Number compId = getNextSequenceId("EM_ECM_COMP_DEF_SEQ");
      nvp.setAttribute("ComparisonId", compId);
      nvp.setAttribute("TemplateId", defTemplateId);
      nvp.setAttribute("FirstConfigEntityId", firstCfgEntityId);
      nvp.setAttribute("CreatedBy", getCurrentUsername());
      nvp.setAttribute("MemberViewType", memberviewtype);
      nvp.setAttribute("SaveMode", saveMode);
      Row masterRow = ecmComparisonMaster.createAndInitRow(nvp);
      ecmComparisonMaster.insertRow(masterRow);
      SavedSnapshotsVOImpl savedSnaps = (SavedSnapshotsVOImpl) getFirstSavedSnapshotsVO();
      savedSnaps.executeEmptyRowSet();
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : on ecmComparisonMaster createAndInitRow + insertRow over");
      }
      return;
    }

    Row selTableRow = null;

    // Latest-snapshot path when isLatest is null, blank or 'Y'; any other value, for example 'N',
    // takes the saved-snapshot path.
    if ((isLatest == null) || ((isLatest != null) && isLatest.trim().length() == 0) || "Y".equals(isLatest)) {
      LatestSnapshotsVOImpl latestSnaps = (LatestSnapshotsVOImpl) getFirstLatestSnapshotsVO();
      latestSnaps.settargetName(tname);
      latestSnaps.settargetType(ttype);
      ViewCriteria lvc = latestSnaps.getViewCriteria("LatestSnapshotsLaunchCtxVC");
      latestSnaps.applyViewCriteria(lvc);
      latestSnaps.executeQuery();
      if (latestSnaps.hasNext()) {
        selTableRow = latestSnaps.first();
      }
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : LatestSnapshotsLaunchCtxVC executed ");
      }
    } else {
      // The saved path needs name, type and GUID all non-blank; if any is missing nothing is
      // created.
      if ((ttype == null) || ((ttype != null) && ttype.trim().length() == 0) ||
          (tname == null) || ((tname != null) && tname.trim().length() == 0) ||
          (configGuid == null) || ((configGuid != null) && configGuid.trim().length() == 0)) {
        return;
      }

      SavedSnapshotsVOImpl savedSnaps = (SavedSnapshotsVOImpl) getFirstSavedSnapshotsVO();
      savedSnaps.settargetName(tname);
      savedSnaps.settargetType(ttype);

      // An unparsable GUID string cannot locate a saved snapshot, so it ends without creating a
      // comparison row.
      try {
        savedSnaps.setconfigGuid(new Raw(configGuid));
      } catch (SQLException e) {
        return;
      }
      ViewCriteria lvc = savedSnaps.getViewCriteria("SavedSnapshotsLaunchCtxVOCriteria");
      savedSnaps.applyViewCriteria(lvc);
      savedSnaps.executeQuery();
      if (savedSnaps.hasNext()) {
        selTableRow = savedSnaps.first();
      }
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : SavedSnapshotsLaunchCtxVOCriteria executed ");
      }
    }

    Raw tGuid = null;
    Raw cGuid = null;

    // Name and type are replaced by the snapshot row's values, and its target and config GUIDs are
    // what the entity lookup and creation use.
    if (selTableRow != null) {
      tname = (String) selTableRow.getAttribute("TargetName");
      ttype = (String) selTableRow.getAttribute("TargetType");
      tGuid = (Raw) selTableRow.getAttribute("TargetGuid");
      try {
        // If reading ConfigGuid throws, cGuid stays null and the entity is looked up and created
        // as one without a config GUID.
        cGuid = (Raw) selTableRow.getAttribute("ConfigGuid");
      } catch (Exception latestConfigRow) {
        cGuid = null;
      }
    } else {
      //  If selTableRow is not found and a non-blank targetType is entered, just return
      if (ttype != null && tname != null) {
        return;
      }
    }

    if ((ttype == null) || ((ttype != null) && ttype.trim().length() == 0) ||
        (tname == null) || ((tname != null) && tname.trim().length() == 0)) {
      return;
    }
 
    // Returns a Number wrapping a SQL NULL when the type has no default template, and that value
    // is stored as TemplateId unchanged.
    defTemplateId = getDefaultTemplateId(ttype);
    
    if (createEdit == null) {
      createEdit = "create";
    }
    
    if (s_log.isFinestEnabled()) {
      s_log.finest("ECM CompareWiz : getDefaultTemplateId over ");
    }

    // An existing entity for the same name, type and config GUID is reused rather than duplicated;
    // only a newly created one is marked with setNewCompConfigEntity(true).
    Row eRow = getFirstConfigEntityRow(tname, ttype, cGuid);
    if (eRow == null) {
      eRow = createFirstConfigEntityRow(tname, ttype, tGuid, cGuid);
      ((ComparisonConfigEntityVORowImpl) eRow).setNewCompConfigEntity(true);
      if (s_log.isFinestEnabled()) {
        s_log.finest("ECM CompareWiz : setNewCompConfigEntity over ");
      }
    }

    //-----------------------------------------------------------------------------------------
    // Save row in ecmComparisonMaster
    //-----------------------------------------------------------------------------------------
    firstCfgEntityId = (Number) eRow.getAttribute("ConfigEntityId");
    ViewObjectImpl ecmComparisonMaster = getComparisonVO();
    NameValuePairs nvp = new NameValuePairs();
    // A new comparison id is drawn from EM_ECM_COMP_DEF_SEQ on every call that creates a row, in
    // either branch.
    Number compId = getNextSequenceId("EM_ECM_COMP_DEF_SEQ");
    nvp.setAttribute("ComparisonId", compId);
    nvp.setAttribute("TemplateId", defTemplateId);
    nvp.setAttribute("FirstConfigEntityId", firstCfgEntityId);
    nvp.setAttribute("CreatedBy", getCurrentUsername());

    nvp.setAttribute("SaveMode", saveMode);

    Row masterRow = ecmComparisonMaster.createAndInitRow(nvp);
    ecmComparisonMaster.insertRow(masterRow);
    if (s_log.isFinestEnabled()) {
      s_log.finest("ECM CompareWiz : ecmComparisonMaster createAndInitRow + insertRow and ECM CompareWiz over ");
    }
  }

  @Override
  public Number getNextCompConfigSequenceId() {
    return getNextSequenceId("EM_ECM_COMP_CONFIG_SEQ");
  }

  public Number getNextDynamicValueRuleSequenceId() {
    return getNextSequenceId("EM_ECM_DYNAMIC_VALUE_RULE_SEQ");
  }

  /**
   * Reads nextval of the named sequence through a plain statement. The name is concatenated into
   * the SQL text because a sequence name is an identifier and cannot be a bind variable. Returns
   * -1 when a SQLException occurs; each successful call consumes one sequence value even if the
   * caller discards it.
   */
  @Override
  public Number getNextSequenceId(String seqName) {
    Number nextId = new Number(-1);
    String idSQL = "select " + seqName + ".nextval from dual";
    Statement stmt = null;
    ResultSet rs = null;
    try {
      DBTransaction dbt = this.getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      // The value is read with getInt, so it is carried as an int before being wrapped in a
      // Number.
      nextId = new Number(rs.getInt(1));
    } catch (SQLException e) {
      return nextId;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return nextId;
  }

  /**
   * Same read as getNextSequenceId for EM_ECM_CONFIG_TEMPLATE_SEQ, returning a primitive int; -1
   * means the read failed.
   */
  public int getNextTemplateId() {
    int nextId = -1;
    String idSQL = "select EM_ECM_CONFIG_TEMPLATE_SEQ.nextval from dual";
    Statement stmt = null;
    ResultSet rs = null;
    try {
      DBTransaction dbt = this.getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      nextId = rs.getInt(1);
    } catch (SQLException e) {
      return nextId;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return nextId;
  }

  /**
   * Returns rows of {type, localized label, type} sorted by label. With a reference target name it
   * asks GET_SYSTEM_MEMBER_ROWS for the member types under that target, binding null GUIDs as
   * typed RAW nulls; without one it derives the types from the system rules of systemType. If the
   * chosen query yields no rows, every type in MGMT_TARGET_TYPES is listed instead.
   */
  public String[][] getSystemMemberTypes(String systemType, String refTName, Raw tGuidF, Raw cGuidF) {
    // Starts as an immutable empty list and is replaced by an ArrayList only once a query yields a
    // row; labels are collected first and entries are added to the list only after sorting.
    List<String[]> memberTypes = Collections.emptyList();

    // Maintain a hashmap to store the localized string to the actual value
    Map<String, String[]> nlsTypeToDataMap = new HashMap<String, String[]>();

    // Maintain a sorted list to maintain alphabetical ordering. The list is will be sorted before the end of the function
    List<String> nlsTypes = new ArrayList<String>();

    oracle.jdbc.OraclePreparedStatement statement = null;
    ResultSet result = null;
    try {
      if (refTName != null) {
        statement =
            (oracle.jdbc.OraclePreparedStatement) getDBTransaction().createPreparedStatement("SELECT distinct m.DEST_EO.TYPE FROM table(cast(ECM_COMPARISON.GET_SYSTEM_MEMBER_ROWS( ?, ?, ?, ?) as EM_ECM_COMP_SYS_ROWS)) m",
                                                                                             -1);
        statement.setString(1, refTName);
        statement.setString(2, systemType);
        if (tGuidF != null) {
          statement.setRAW(3, tGuidF);
        } else {
          statement.setNull(3, OracleTypes.RAW);
        }
        if (cGuidF != null) {
          statement.setRAW(4, cGuidF);
        } else {
          statement.setNull(4, OracleTypes.RAW);
        }
      } else {
        statement =
            (oracle.jdbc.OraclePreparedStatement) getDBTransaction().createPreparedStatement("with member_target_types AS (SELECT unique system_type, dest_me_type FROM SYSMAN.em_system_rules r "+
              "WHERE r.system_meta_ver = (SELECT MAX(system_meta_ver) FROM em_system_defs WHERE system_type=r.system_type) START WITH " +
              "system_type = ? CONNECT BY NOCYCLE PRIOR dest_me_type = system_type AND PRIOR pull_sub_system = 1 ), has_all_types AS "+
              "( SELECT count(*) as has_all FROM member_target_types WHERE dest_me_type = '*' AND ROWNUM = 1 ) SELECT UNIQUE dest_me_type as member_type "+
              "FROM member_target_types WHERE EXISTS (SELECT 1 FROM has_all_types WHERE has_all = 0) UNION ALL SELECT target_type AS member_type FROM "+
              "mgmt_target_types where exists (select 1 from has_all_types where has_all = 1) ",-1);

        statement.setString(1, systemType);
      }
      result = statement.executeQuery();
      if (result.next()) {
        memberTypes = new ArrayList<String[]>(30);
        do {
          String ttype = result.getString(1);
            
          // A type with no localized label shows its raw name, so a type 'host' without a label
          // entry becomes {host, host, host}.
          String typeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(ttype);
          typeNls = (typeNls == null) ? ttype : typeNls;
          String[] memType = { ttype, typeNls, ttype };

          nlsTypes.add(typeNls);
          nlsTypeToDataMap.put(typeNls, memType);

        } while (result.next());
      } else {
        JDBCUtil.close(statement, result);
        statement = (oracle.jdbc.OraclePreparedStatement) getDBTransaction().createPreparedStatement("SELECT TARGET_TYPE FROM MGMT_TARGET_TYPES", -1);
        result = statement.executeQuery();
        if (result.next()) {
          memberTypes = new ArrayList<String[]>(30);
          do {
            String ttype = result.getString(1);
            String typeNls = TargetMetricUtil.getLocalizedTargetTypeLabel(ttype);
            typeNls = (typeNls == null) ? ttype : typeNls;
            String[] memType = { ttype, typeNls, ttype };
            nlsTypes.add(typeNls);

            nlsTypeToDataMap.put(typeNls, memType);

          } while (result.next());
        }
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error occurred in getSystemMemberTypes: ", e);
      }
    } finally {
      JDBCUtil.close(statement, result);
    }

    if (nlsTypes != null) {
      // Sorting uses String natural order, which is case-sensitive: 'Zeta' sorts before 'alpha'.
      Collections.sort(nlsTypes);

      int l = nlsTypes.size();
      for (int i = 0; i < l; i++) {
        memberTypes.add(nlsTypeToDataMap.get(nlsTypes.get(i)));
      }
    }

    // toArray with a zero-length array returns a new array sized to the list, so no types gives a
    // zero-length result.
    return memberTypes.toArray(new String[0][3]);
  }

  /**
   * Returns {member type, dynamic rule NAME_COLUMN_VALUE, IS_IGNORE_ALL as Integer} per target
   * match rule of a root template. The left outer join leaves the second element null when a rule
   * has no dynamic value rule. SQL errors are logged and yield an empty array.
   */
  public Object[][] getSystemTemplateMatchRuleProperties(Number rootTemplateId) {
    List<Object[]> memberProps = Collections.emptyList();

    PreparedStatement statement = null;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT a.MEMBER_TARGET_TYPE, b.NAME_COLUMN_VALUE, a.IS_IGNORE_ALL " +
                                                     "FROM   EM_ECM_TARGET_MATCH_RULE a " +
                                                     "left outer join EM_ECM_DYNAMIC_VALUE_RULE b on b.DYNAMIC_RULE_ID = a.DYNAMIC_MATCH_RULE_ID " +
                                                     "WHERE  a.ROOT_TEMPLATE_ID = ?", -1);

      // The template id is narrowed to int before binding.
      statement.setInt(1, rootTemplateId.intValue());
      result = statement.executeQuery();

      if (result.next()) {
        memberProps = new ArrayList<Object[]>(30);
        do {
          Object[] values = { result.getString(1), result.getString(2), result.getInt(3) };
          memberProps.add(values);
        } while (result.next());
      }
    } catch (SQLException e) {
      if(s_log.isFinerEnabled()){
        s_log.finer("unexpected error occurred in meth getSystemTemplateMatchRuleProperties:", e);
      }
    } finally {
      JDBCUtil.close(statement, result);
    }

    return memberProps.toArray(new Object[memberProps.size()][3]);
  }

  /**
   * get the member templates for a system target
   * @param rootTemplateId system tragte's templateId
   * @return member target type, member template id and template name per member template
   */
  public Object[][] getSystemMemberTemplates(Number rootTemplateId) {
    List<Object[]> memberTemplates = Collections.emptyList();

    PreparedStatement statement = null;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT A.MEMBER_TARGET_TYPE, A.MEMBER_TEMPLATE_ID, B.TEMPLATE_NAME, B.NLS_BUNDLE, B.NAME_NLSID " +
                                                     "FROM   EM_ECM_COMPOSITE_TEMPLATE A " +
                                                     "JOIN EM_ECM_CONFIG_TEMPLATE B ON B.TEMPLATE_ID = A.MEMBER_TEMPLATE_ID " +
                                                     "WHERE  A.ROOT_TEMPLATE_ID = ?", -1);
      statement.setInt(1, rootTemplateId.intValue());
      result = statement.executeQuery();

      if (result.next()) {
        memberTemplates = new ArrayList<Object[]>(30);
        do {
          // The display name comes from EcmModelNLSUtil.getString given the template's NLS bundle,
          // name NLS id and stored template name; the result is the third element of each row
          // after member type and member template id.
          String name = EcmModelNLSUtil.getString(result.getString(4), result.getString(5), result.getString(3));
          Object[] values = { result.getString(1), new Number(result.getLong(2)), name };
          memberTemplates.add(values);
        } while (result.next());
      }
    } catch (SQLException e) {
      s_log.finer("unexpected error occurred in method getSystemTemplates:", e);
    } finally {
      JDBCUtil.close(statement, result);
    }

    return memberTemplates.toArray(new Object[memberTemplates.size()][3]);

  }

  /**
   * Returns {property name, display name, display NLS id} for the non-hidden properties of a
   * target type, ordered by display name. The correlated subquery keeps each property only at the
   * highest TYPE_META_VER recorded for that type, name and property type. Empty when there are no
   * rows or the query fails.
   */
  public String[][] getTargetPropertyNames(String targetType) {
    List<String[]> memberTypes = Collections.emptyList();

    PreparedStatement statement = null;
    ResultSet result = null;
    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT a.PROPERTY_NAME, a.PROPERTY_DISPLAY_NAME, a.PROPERTY_DISPLAY_NLSID FROM   MGMT_TARGET_PROP_DEFS a " +
                                                     "WHERE  a.TYPE_META_VER = ( SELECT MAX(b.TYPE_META_VER) FROM   MGMT_TARGET_PROP_DEFS b " +
                                                     "WHERE  b.TARGET_TYPE = a.TARGET_TYPE AND b.PROPERTY_NAME = a.PROPERTY_NAME AND b.PROPERTY_TYPE = a.PROPERTY_TYPE " +
                                                     ") AND a.TARGET_TYPE = ? AND a.HIDDEN_FLAG = 0 ORDER BY a.PROPERTY_DISPLAY_NAME ",
                                                     -1);
      statement.setString(1, targetType);
      result = statement.executeQuery();

      if (result.next()) {
        memberTypes = new ArrayList<String[]>(30);
        do {
          String[] prop = { result.getString(1), result.getString(2), result.getString(3) };
          memberTypes.add(prop);
        } while (result.next());
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth getTargetPropertyNames:", e);
      }
    } finally {
      JDBCUtil.close(statement, result);
    }

    return memberTypes.toArray(new String[0][3]);
  }

  /**
   * True when MGMT_TARGET_TYPES classes the type as SYSTEM or GROUP; an unknown type or a SQL
   * error gives false.
   */
  public boolean isSystemOrGroupTargetType(String targetType) {
    boolean isSysType = false;
    PreparedStatement statement = null;
    ResultSet result = null;
    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT a.ME_CLASS FROM   MGMT_TARGET_TYPES a " +
                                                     "WHERE  a.TARGET_TYPE = ? AND " +
                                                     "(a.ME_CLASS = 'SYSTEM' or a.ME_CLASS = 'GROUP')", -1);
      statement.setString(1, targetType);
      result = statement.executeQuery();
      isSysType = result.next();
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isSystemTargetType:", e);
      }
      return isSysType;
    } finally {
      JDBCUtil.close(statement, result);
    }

    return isSysType;
  }

  /**
   * Reads IS_DEFAULT; only the value 1 counts. Null or negative ids return false without a query,
   * as does an id with no row or a SQL error.
   */
  public boolean isDefaultTemplate(Number templateId) {
    if (templateId == null || templateId.intValue() < 0) {
      return false;
    }

    PreparedStatement statement = null;
    boolean isDefaultTemplate = false;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT IS_DEFAULT FROM   EM_ECM_CONFIG_TEMPLATE WHERE  TEMPLATE_ID = ?",
                                                     -1);
      statement.setInt(1, templateId.intValue());
      result = statement.executeQuery();
      if (result.next()) {
        int isDefault = result.getInt(1);
        isDefaultTemplate = (isDefault == 1);
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isDefaultTemplate:", e);
      }

      return isDefaultTemplate;
    } finally {
      JDBCUtil.close(statement, result);
    }

    return isDefaultTemplate;
  }

  /**
   * Reads IS_ORACLE_PROVIDED with the same rules as isDefaultTemplate: only 1 counts, and null,
   * negative, missing or failing ids give false.
   */
  public boolean isOracleProvidedTemplate(Number templateId) {
    if (templateId == null || templateId.intValue() < 0) {
      return false;
    }
    PreparedStatement statement = null;
    boolean isOracleProvidedTemplate = false;
    ResultSet result = null;

    try {
      statement =
          getDBTransaction().createPreparedStatement("SELECT IS_ORACLE_PROVIDED FROM   EM_ECM_CONFIG_TEMPLATE WHERE  TEMPLATE_ID = ?",
                                                     -1);
      statement.setInt(1, templateId.intValue());
      result = statement.executeQuery();
      if (result.next()) {
        int isOracleProvided = result.getInt(1);
        isOracleProvidedTemplate = (isOracleProvided == 1);
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isOracleProvidedTemplate:", e);
      }

      return isOracleProvidedTemplate;
    } finally {
      JDBCUtil.close(statement, result);
    }

    return isOracleProvidedTemplate;
  }




	/**
	 * Exact match on TEMPLATE_NAME with no wildcard handling. A SQL error is logged and returns
	 * false, so a failed lookup reads as not duplicate.
	 */
	public boolean isDuplicateTemplateName(String templateName) {

		PreparedStatement statement = null;
		boolean isDuplicateName = false;
		ResultSet result = null;

		try {

			statement = this.getDBTransaction().createPreparedStatement(
					"SELECT 1 "
							+ "FROM   EM_ECM_CONFIG_TEMPLATE "
							+ "WHERE  TEMPLATE_NAME = ?",
					-1);
			statement.setString(1, templateName);
			result = statement.executeQuery();

			isDuplicateName = result.next();
		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth isDuplicateTemplateName:", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return isDuplicateName;
	}

	/**
	 * True when the type has snapshot metadata of type 'orcl_tp_config' with KIND 'P'; false when
	 * none exists or the query fails.
	 */
	public boolean hasTPSnapshotType(String targetType) {

		PreparedStatement statement = null;
		boolean hasTPSnapType = false;
		ResultSet result = null;

		try {

			// Every fragment but the last ends in a space, so the joined text stays valid SQL.
			statement = this.getDBTransaction().createPreparedStatement(
					"SELECT 1 " +
					"FROM   MGMT_ECM_SNAPSHOT_METADATA a " +
					"WHERE  a.TARGET_TYPE = ? " +
					"AND a.SNAPSHOT_TYPE = 'orcl_tp_config' " +
					"AND a.KIND = 'P'",
					-1);
			statement.setString(1, targetType);
			result = statement.executeQuery();

			hasTPSnapType = result.next();
		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth hasTPSnapType:", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return hasTPSnapType;
	}

	/**
	 * Next EM_ECM_COMP_KEY_RULE_SEQ value, or -1 when the read fails; the error is not logged.
	 */
	public int getNextComparisonKeyRuleId() {
		int nextId =  -1;

		String idSQL = "select EM_ECM_COMP_KEY_RULE_SEQ.nextval from dual";

		Statement stmt = null;
		ResultSet rs = null;

		try
		{

			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			rs = stmt.executeQuery(idSQL);

			rs.next();
			nextId = rs.getInt(1);

		} catch (SQLException e)
		{
			// return -1
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return nextId;
	}

	/**
	 * Replaces all parts of one comparison key rule: deletes its EM_ECM_KEY_RULE_PART rows, parses
	 * the expression with RuleParser as a COMP_KEY_RULE_TYPE rule typed by the key column, and
	 * batch-inserts one row per part. Nothing is committed here, so the caller's commit or
	 * rollback decides both steps. A parse failure throws TemplateParserException after the delete
	 * has already run in the transaction.
	 */
	public void updateComparisonKeyRuleParts(Row snapshotTemplateRow, Number keyRuleNumber,
			String keyColumnName, String ruleExpression) throws TemplateParserException {

		DBTransaction dbt = (DBTransaction) this.getDBTransaction();
		PreparedStatement deleteStmt = null;
		PreparedStatement insertStmt = null;

		try
		{
			 long keyRuleId = keyRuleNumber.longValue();
			 // CollectionType carries the snapshot table name which, with MetadataId, identifies
			 // the column whose data type the parser needs.
			 String tableName = (String) snapshotTemplateRow.getAttribute("CollectionType");
			 Raw metadataId = (Raw) snapshotTemplateRow.getAttribute("MetadataId");

			// first, delete existing parts
			deleteStmt = dbt.createPreparedStatement(
					"DELETE FROM EM_ECM_KEY_RULE_PART WHERE KEY_RULE_ID = ?",
					-1);
			deleteStmt.setLong(1, keyRuleId);
			deleteStmt.executeUpdate();

			// second, insert new parts
			RuleParser ruleParser = new RuleParser(ruleExpression, keyColumnName,
					resolveColumnDataType(keyColumnName, tableName, metadataId), null,
					RuleType.COMP_KEY_RULE_TYPE);
			List<RulePart> rulePartList = ruleParser.parse();

			if(!rulePartList.isEmpty()) {
				insertStmt = dbt.createPreparedStatement(
						"INSERT INTO EM_ECM_KEY_RULE_PART " +
						"(KEY_RULE_ID, PART_ORDER, PART_ID, PART_TYPE, PART_VALUE) " +
						"VALUES (?, ?, ?, ?, ?)", -1);

				String value;
				// PART_ORDER is 0-based and follows the parser's list order: three parts get
				// orders 0, 1 and 2.
				int rulePartOrder = 0;

				for(RulePart rulePart: rulePartList) {
					insertStmt.setLong(1, keyRuleId);
					insertStmt.setInt(2, rulePartOrder++);
					insertStmt.setString(3, rulePart.getId());
					insertStmt.setString(4, rulePart.getType());

					value = rulePart.getValue();
					// Null and empty part values are both stored as SQL NULL.
					if(value == null || value.isEmpty()) {
						insertStmt.setNull(5, Types.VARCHAR);
					} else {
						insertStmt.setString(5, value);
					}
					insertStmt.addBatch();
				}

				// All parts go in one batch, executed only when the parser returned parts; an
				// expression that yields no parts leaves the rule with none after the delete.
				insertStmt.executeBatch();
			}
		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth updateComparisonKeyRuleParts:", e);
		    }
		    // SQL errors become an unchecked EMSystemException carrying the driver's message and
		    // the cause.
		    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
		} finally
		{
			JDBCUtil.close(deleteStmt);
			JDBCUtil.close(insertStmt);
		}
	}

	/**
	 * Same delete-then-insert cycle on EM_ECM_ROW_RULE_PART for a row-based rule; the parser is
	 * built with the three-argument constructor, without the rule type passed for key rules.
	 */
	public void updateRowBasedRuleParts(Row snapshotTemplateRow, Number rowRuleNumber,
			String keyColumnName, String ruleExpression) throws TemplateParserException {

		DBTransaction dbt = (DBTransaction) this.getDBTransaction();
		PreparedStatement deleteStmt = null;
		PreparedStatement insertStmt = null;

		try
		{
			 long rowRuleId = rowRuleNumber.longValue();
			 String tableName = (String) snapshotTemplateRow.getAttribute("CollectionType");
			 Raw metadataId = (Raw) snapshotTemplateRow.getAttribute("MetadataId");

			// first, delete existing parts
			deleteStmt = dbt.createPreparedStatement(
					"DELETE FROM EM_ECM_ROW_RULE_PART WHERE ROW_RULE_ID = ?",
					-1);
			deleteStmt.setLong(1, rowRuleId);
			deleteStmt.executeUpdate();

			// second, insert new parts
			RuleParser ruleParser = new RuleParser(ruleExpression, keyColumnName,
					resolveColumnDataType(keyColumnName, tableName, metadataId));
			List<RulePart> rulePartList = ruleParser.parse();

			if(!rulePartList.isEmpty()) {
				insertStmt = dbt.createPreparedStatement(
						"INSERT INTO EM_ECM_ROW_RULE_PART " +
						"(ROW_RULE_ID, PART_ORDER, PART_ID, PART_TYPE, PART_VALUE) " +
						"VALUES (?, ?, ?, ?, ?)", -1);

				String value;
				int rulePartOrder = 0;

				for(RulePart rulePart: rulePartList) {
					insertStmt.setLong(1, rowRuleId);
					insertStmt.setInt(2, rulePartOrder++);
					insertStmt.setString(3, rulePart.getId());
					insertStmt.setString(4, rulePart.getType());

					value = rulePart.getValue();
					if(value == null || value.isEmpty()) {
						insertStmt.setNull(5, Types.VARCHAR);
					} else {
						insertStmt.setString(5, value);
					}
					insertStmt.addBatch();
				}

				insertStmt.executeBatch();
			}
		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth updateRowBasedRuleParts:", e);
		    }
		    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
		} finally
		{
			JDBCUtil.close(deleteStmt);
			JDBCUtil.close(insertStmt);
		}
	}

	/**
	 * Next EM_ECM_ROW_BASED_RULE_SEQ value; -1 after a logged SQL error.
	 */
	public int getNextRowBasedRuleId() {
		int nextId =  -1;

		String idSQL = "select EM_ECM_ROW_BASED_RULE_SEQ.nextval from dual";

		Statement stmt = null;
		ResultSet rs = null;

		try
		{

			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			rs = stmt.executeQuery(idSQL);

			rs.next();
			nextId = rs.getInt(1);

		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth getNextRowBasedRuleId:", e);
		    }
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return nextId;
	}

	/**
	 * Asks MGMT_USER.get_current_em_user() for the session's user and returns it; an empty string
	 * comes back if the query fails. New comparison rows store this value as CreatedBy.
	 */
	public String getCurrentUsername()
	{
		String username = "";

		String idSQL = "select MGMT_USER.get_current_em_user() from dual";

		Statement stmt = null;
		ResultSet rs = null;

		try
		{

			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			rs = stmt.executeQuery(idSQL);

			rs.next();
			username = rs.getString(1);

		} catch (SQLException e)
		{
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth getCurrentUsername:", e);
		    }
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return username;
	}

	/**
	 * Finds a snapshot template row by template id, snapshot type and collection type: first
	 * through the 'AltKey' alternate key, then, if that finds nothing, by walking the view
	 * object's default row set and comparing the three values. The walk uses first() and next() on
	 * that row set, so it moves its current row. Returns null when neither step matches.
	 */
	public Row findSnapshotTemplateRow(EMViewObjectImpl stVO, Number templateId,
			String snapshotType, String collectionType) {

		Row snapshotTemplateRow = null;
		// Key values must follow the alternate key's attribute order: template id, snapshot type,
		// collection type.
		Key key = new Key(new Object[] { templateId, snapshotType, collectionType });

		RowIterator rows= stVO.findByAltKey("AltKey",
				key, -1,
				true);
		snapshotTemplateRow = rows.first();

		if(snapshotTemplateRow == null) {
			long tmpltIdVal;
			// A null template id is compared as -1, so it matches only rows whose TemplateId is
			// -1.
			long templateIdVal = -1l;
			String snapType;
			String collType;

			if(templateId != null)
				templateIdVal = templateId.longValue();

			// fall back to scanning all rows of the row set
			RowIterator allRows = stVO.getRowSet();
			for(Row row = allRows.first();
					row != null; row = allRows.next()) {
				tmpltIdVal = ((Number) row.getAttribute("TemplateId")).longValue();
				snapType = (String) row.getAttribute("SnapshotType");
				collType = (String) row.getAttribute("CollectionType");

				if((tmpltIdVal == templateIdVal) &&
						(snapType.equals(snapshotType)) && (collType.equals(collectionType))) {

					snapshotTemplateRow = row;
					break;
				}
			}
		}

		return snapshotTemplateRow;
	}


	/**
	 * Calls ECM_COMPARISON.cloneConfigTemplate and returns the id the function reports for the
	 * copy; a null or empty description is passed as NULL. A SQL error is logged and -1 returned;
	 * nothing is committed here.
	 */
	public int cloneConfigTemplate(Number templateId, String templateName, String description)
	{
		int cloneId = -1;
		CallableStatement stmt = null;


		try {

			DBTransaction transaction = (DBTransaction) this.getDBTransaction();

	        final String SQL_STMT = "{? = call ECM_COMPARISON.cloneConfigTemplate (?, ?, ?)}";
	        stmt = transaction.createCallableStatement(SQL_STMT,-1);

	        stmt.registerOutParameter(1, java.sql.Types.INTEGER);

	        stmt.setInt(2,templateId.intValue());

	        stmt.setString(3, templateName);

	        if(description == null || description.isEmpty())
	        	stmt.setNull(4, Types.VARCHAR);
	        else
	        	stmt.setString(4, description);

	        stmt.execute();

	        cloneId = stmt.getInt(1);

		} catch(SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth cloneConfigTemplate:", e);
		    }
		} finally {
			JDBCUtil.close(stmt);
		}

		return cloneId;
	}



	/**
	 * Deletes snapshot templates that have no row-based, column-based or key rules and match a
	 * flag pattern chosen by opt-in mode. With isOptInEnabled true the SQL requires IS_IGNORE_ALL
	 * = 1 and IS_NOTIFY_ALL = 0 and skips templates whose config template has IS_OPTIN_ENABLED=0;
	 * with false it requires IS_IGNORE_ALL = 0 and skips opt-in templates. Returns the deleted row
	 * count, or 0 after a logged SQL error.
	 */
	public int removeUnreferencedSnapshotTemplates(boolean isOptInEnabled) {
		String sqlPart1 = "DELETE FROM EM_ECM_SNAPSHOT_TEMPLATE WHERE  SNAPSHOT_TEMPLATE_ID IN ( SELECT A.SNAPSHOT_TEMPLATE_ID FROM   EM_ECM_SNAPSHOT_TEMPLATE A WHERE  (IS_IGNORE_ALL = ";
		String sqlPart2 = isOptInEnabled ?  "1": "0";
		String sqlPart3 = " AND IS_NOTIFY_ALL = 0) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_ROW_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COL_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COMP_KEY_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ))";
		String sqlPart4 = null;
		if (isOptInEnabled) {
			sqlPart4 =  " AND TEMPLATE_ID NOT IN (SELECT TEMPLATE_ID FROM EM_ECM_CONFIG_TEMPLATE WHERE IS_OPTIN_ENABLED=0)";
		} else {
			sqlPart4 = " AND TEMPLATE_ID NOT IN (SELECT TEMPLATE_ID FROM EM_ECM_CONFIG_TEMPLATE WHERE IS_OPTIN_ENABLED=1)";
		}
		int count = 0;
		// sqlPart4 follows the closing parenthesis of the IN subquery, so its TEMPLATE_ID filter
		// applies to the outer DELETE.
		String idSQL = sqlPart1 + sqlPart2 + sqlPart3 + sqlPart4;

		Statement stmt = null;
		try {
			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			count = stmt.executeUpdate(idSQL);
		} catch(SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth removeUnreferencedSnapshotTemplates:", e);
		    }
		} finally {
			JDBCUtil.close(stmt);
		}

		return count;
	}


	/**
	 * Variant without the opt-in filter: deletes rule-less snapshot templates with IS_IGNORE_ALL =
	 * 0 and IS_NOTIFY_ALL = 0 whatever their config template's opt-in setting.
	 */
	public int removeUnreferencedSnapshotTemplates() {
		int count = 0;

		String idSQL = "DELETE FROM EM_ECM_SNAPSHOT_TEMPLATE WHERE  SNAPSHOT_TEMPLATE_ID IN ( SELECT A.SNAPSHOT_TEMPLATE_ID FROM   EM_ECM_SNAPSHOT_TEMPLATE A WHERE  (IS_IGNORE_ALL = 0 AND IS_NOTIFY_ALL = 0) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_ROW_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COL_BASED_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ) AND NOT EXISTS ( SELECT 1 FROM   EM_ECM_COMP_KEY_RULE B WHERE  B.SNAPSHOT_TEMPLATE_ID = A.SNAPSHOT_TEMPLATE_ID ))";

		Statement stmt = null;
		try {
			DBTransaction dbt = (DBTransaction) this.getDBTransaction();
			stmt = dbt.createStatement(-1);
			count = stmt.executeUpdate(idSQL);
		} catch(SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth removeUnreferencedSnapshotTemplates:", e);
		    }
		} finally {
			JDBCUtil.close(stmt);
		}

		return count;
	}


	/**
	 * Returns the TemplateId of the default template (isDefault 1) for a type through
	 * DefaultEcmConfigTemplateVO and ConfigTemplateVOCriteria. With no default the result is a
	 * Number wrapping an INTEGER NullValue rather than null; a blank type returns null. A failure
	 * building the NullValue is logged and leaves templateId null.
	 */
	@Override
	public Number getDefaultTemplateId(String ttype) {

	        if(ttype == null || ttype.trim().length() == 0) {
	            return null;
	        }

	        Number templateId= null ;
		try {
			templateId=	new Number(new NullValue(Types.INTEGER));
		} catch (SQLException e) {
                        if(s_log.isFinerEnabled()) {
                            s_log.finer("unexpected error occurred in meth getDefaultTemplateId:", e);
                        }
		}
	    DBSequence configTemplateId = null;
		ConfigTemplateVOImpl ecmTempl = getDefaultEcmConfigTemplateVO();
		ecmTempl.settargetType(ttype);
		ecmTempl.setisDefault(new Number(1));

		ViewCriteria lvc = ecmTempl.getViewCriteria("ConfigTemplateVOCriteria");
		ecmTempl.applyViewCriteria(lvc);
		ecmTempl.executeQuery();


		// first() makes the first row current; with no rows getCurrentRow gives null and the
		// null-valued Number is returned.
		if (ecmTempl.hasNext()) {
			ecmTempl.first();
		}

		Row curr = ecmTempl.getCurrentRow();
		if (curr != null) {
			// TemplateId is a DBSequence attribute, so its Number value is taken with
			// getSequenceNumber.
			configTemplateId = (DBSequence)curr.getAttribute("TemplateId");
			templateId = configTemplateId.getSequenceNumber();
		}

		return templateId;
	}

	/**
	 * Maps a snapshot table column's TYPE code to a RuleOperandDataType using the code's first
	 * character, finding the column by name, table and metadata id among metadata of KIND 'P'. A
	 * null or empty column name, no row, or an empty TYPE give UNKNOWN_TYPE, and so does a logged
	 * SQL error.
	 */
	public RuleOperandDataType resolveColumnDataType(final String columnName,
			final String tableName, final Raw metadataId) {

		RuleOperandDataType columnDataType = RuleOperandDataType.UNKNOWN_TYPE;

		if (columnName == null || columnName.isEmpty()) {
			return columnDataType;
		}

		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			final DBTransaction dbt = (DBTransaction) getDBTransaction();

			statement = dbt
					.createPreparedStatement(
							"SELECT a.TYPE "
									+ "FROM   MGMT_ECM_MD_ALL_TBL_COLUMNS a JOIN MGMT_ECM_SNAPSHOT_METADATA b ON b.METADATA_ID = a.METADATA_ID "
									+ "WHERE  a.NAME = ? "
									+ "AND a.METADATA_ID = ? "
									+ "AND a.TABLE_NAME = ? "
									+ "AND b.KIND = 'P'",
							-1);
			statement.setString(1, columnName);
			// The RAW metadata id is bound as its raw bytes.
			statement.setBytes(2, metadataId.getBytes());
			statement.setString(3, tableName);
			result = statement.executeQuery();

			if (result.next()) {

				String value = result.getString(1);
				if (value != null && !value.isEmpty()) {
					columnDataType = RuleOperandDataType.valueOfId(value
							.charAt(0));
				}
			}

			// If valueOfId returns null for the code, that null is logged here and returned to the
			// caller.
			if (columnDataType == null && s_log.isFinerEnabled()) {
				s_log.finer("Could not resolve data type for column "
						+ columnName);
			}

		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("unexpected error occurred in meth resolveColumnDataType:", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return columnDataType;
	}

	/**
	 *
	 * @param ciType
	 * @param tableName
	 * @return localized names of all key properties for the CI type
	 */
	public String[] getCITypeKeyPropertyNames(
			final String ciType,
            final String snapshotType,
			final String tableName) {

		// Stays an empty immutable list unless a row is read, so a CI type with no key columns
		// returns a zero-length array.
		List<String> propertyNames = Collections.emptyList();

		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			DBTransaction dbt = (DBTransaction) getDBTransaction();

			statement = dbt
					.createPreparedStatement(
							"SELECT A.UI_NAME, A.NAME "
									+ "FROM   MGMT_ECM_MD_ALL_TBL_COLUMNS A "
									+ "WHERE  A.TARGET_TYPE = ? "
									+ "AND A.TABLE_NAME = ? "
									+ "AND A.COMPARE_ON = 'Y' AND A.IS_KEY = 'Y'",
							-1);
			statement.setString(1, ciType);
			statement.setString(2, tableName);
			result = statement.executeQuery();

			// allocate the list only when there are rows
			if (result.next()) {
				propertyNames = new ArrayList<String>(30);

				do {
					final String propertyName = result.getString(1);
					final String columnName = result.getString(2);
                    // Each key column's UI name and column name go with the CI type, snapshot type
                    // and table to getTranslatedColumnName, and the translated text is what gets
                    // sorted and returned.
                    propertyNames.add(EcmModelNLSUtil
                            .getTranslatedColumnName(this,
                                                     ciType,
                                                     snapshotType,
                                                     tableName,
                                                     columnName,
                                                     propertyName));
				} while (result.next());

				// do sort, if more than 1
				if (propertyNames.size() > 1) {
					Collections.sort(propertyNames);
				}
			}

		} catch (SQLException e) {
		    if(s_log.isFinerEnabled()) {
		        s_log.finer("exception while retrieving key property names for CI type", e);
		    }
		} finally {
			JDBCUtil.close(statement, result);
		}

		return propertyNames.toArray(new String[0]);
	}

	public TargetTypesWithSnapsVOImpl getSecondTargetTypesWithSnapsVO() {
	    return (TargetTypesWithSnapsVOImpl)this.findViewObject("SecondTargetTypesWithSnapsVO");
	}


  public ViewLinkImpl getConfigToChildConfigItemTypeVL()
  {
    return (ViewLinkImpl) findViewLink("ConfigToChildConfigItemTypeVL");
  }

  public ConfigTemplateVOImpl getConfigTemplateVO()
  {
    return (ConfigTemplateVOImpl) findViewObject("ConfigTemplateVO");
  }

  /**
   * Builds ComparisonSubTemplate beans from every row of ConfigTemplateVO after requerying it with
   * whatever binds and criteria it currently holds. With systemOnly, rows whose type
   * TargetUtil.isSystem rejects for the current request are skipped. Returns null, not an empty
   * list, when no row qualifies. The request comes from FacesContext.getCurrentInstance(), which
   * is null outside a faces request.
   */
  public List<ComparisonSubTemplate> getConfigTemplates(boolean systemOnly)
  {
    ViewObject vo = findViewObject("ConfigTemplateVO");

    vo.executeQuery();
    RowSetIterator rsi = vo.createRowSetIterator(null);

    List<ComparisonSubTemplate> cstl = null;
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().
                                                                                                             getRequest();
    String tt = null;

    while (rsi.hasNext()) {

      Row r = rsi.next();

      tt = ((String) r.getAttribute("TargetType"));
      if (systemOnly && (!(TargetUtil.isSystem(request, tt)))) {
        continue;
      }
      if (cstl == null) {
        cstl = new ArrayList();
      }
      ComparisonSubTemplate cst = new ComparisonSubTemplate();

      cst.setTemplateId((DBSequence) r.getAttribute("TemplateId"));
      cst.setTargetType(((String) r.getAttribute("TargetType")));
      cst.setTranslatedTemplateName(((String) r.getAttribute("TranslatedTemplateName")));
      cst.setTemplateModifiedOn(((Timestamp) r.getAttribute("LastModifiedDate")));
      // IsSaveOnlyDiff of 1 means save only differences; any other value gives false.
      cst.setSaveOnlyDiff(((oracle.jbo.domain.Number) r.getAttribute("IsSaveOnlyDiff")).intValue() == 1);
      cstl.add(cst);
    }
    // The secondary iterator is closed after the loop so it is released from the view object.
    rsi.closeRowSetIterator();
    return cstl;
  }

  public ConfigTemplateVOImpl getDefaultEcmConfigTemplateVO()
  {
    return (ConfigTemplateVOImpl) findViewObject("DefaultEcmConfigTemplateVO");
  }

  public EMViewObjectImpl getColumnBasedRuleVO()
  {
    return (EMViewObjectImpl) findViewObject("ColumnBasedRuleVO");
  }

  public EMViewObjectImpl getComparisonKeyRuleVO()
  {
    return (EMViewObjectImpl) findViewObject("ComparisonKeyRuleVO");
  }

  public CompositeTemplateVOImpl getCompositeTemplateVO()
  {
    return (CompositeTemplateVOImpl) findViewObject("CompositeTemplateVO");
  }

  public EMViewObjectImpl getDynamicValueVO()
  {
    return (EMViewObjectImpl) findViewObject("DynamicValueVO");
  }

  public EMViewObjectImpl getRowBasedRuleVO()
  {
    return (EMViewObjectImpl) findViewObject("RowBasedRuleVO");
  }

  public EMViewObjectImpl getRowBasedIgnoreRuleVO()
  {
    return (EMViewObjectImpl) findViewObject("RowBasedIgnoreRuleVO");
  }

  public EMViewObjectImpl getSnapshotTemplateVO()
  {
    return (EMViewObjectImpl) findViewObject("SnapshotTemplateVO");
  }

  public EMViewObjectImpl getTargetMatchRuleVO()
  {
    return (EMViewObjectImpl) findViewObject("TargetMatchRuleVO");
  }

  public EMViewObjectImpl getColumnBasedRuleChildVO()
  {
    return (EMViewObjectImpl) findViewObject("ColumnBasedRuleChildVO");
  }

  public EMViewObjectImpl getRowBasedRuleChildVO()
  {
    return (EMViewObjectImpl) findViewObject("RowBasedRuleChildVO");
  }

  public EMViewObjectImpl getSnapshotTemplateParentVO()
  {
    return (EMViewObjectImpl) findViewObject("SnapshotTemplateParentVO");
  }

  public TopLevelTableVOImpl getTopLevelTableVO()
  {
    return (TopLevelTableVOImpl) findViewObject("TopLevelTableVO");
  }

  public EMViewObjectImpl getSnapshotTemplateChildVO()
  {
    return (EMViewObjectImpl) findViewObject("SnapshotTemplateChildVO");
  }

  public EMViewObjectImpl getConfigTemplateParentVO()
  {
    return (EMViewObjectImpl) findViewObject("ConfigTemplateParentVO");
  }

  public EMViewObjectImpl getComparisonKeyRuleChildVO()
  {
    return (EMViewObjectImpl) findViewObject("ComparisonKeyRuleChildVO");
  }

  public EMViewObjectImpl getSnapshotTableColumnsVO()
  {
    return (EMViewObjectImpl) findViewObject("SnapshotTableColumnsVO");
  }

  public EMViewObjectImpl getColumnRuleVO()
  {
    return (EMViewObjectImpl) findViewObject("ColumnRuleVO");
  }

  public ViewLinkImpl getSnapshotTemplateToColumnBasedRuleChildVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToColumnBasedRuleChildVL");
  }

  public ViewLinkImpl getSnapshotTemplateToRowBasedRuleChildVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToRowBasedRuleChildVL");
  }

  public ViewLinkImpl getSnapshotTemplateToComparisonKeyRuleParentVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToComparisonKeyRuleParentVL");
  }

  public ViewLinkImpl getSnapshotTemplateToColumnBasedRuleParentVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToColumnBasedRuleParentVL");
  }

  public ViewLinkImpl getSnapshotTemplateToRowBasedRuleParentVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToRowBasedRuleParentVL");
  }

  public ViewLinkImpl getConfigTemplateToSnapshotTemplateChildVL()
  {
    return (ViewLinkImpl) findViewLink("ConfigTemplateToSnapshotTemplateChildVL");
  }

  public ViewLinkImpl getSnapshotTemplateToConfigTemplateParentVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToConfigTemplateParentVL");
  }

  public ViewLinkImpl getSnapshotTemplateToComparisonKeyRuleChildVL()
  {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToComparisonKeyRuleChildVL");
  }

  public EMViewObjectImpl getTopLevelCIVO()
  {
    return (EMViewObjectImpl) findViewObject("TopLevelCIVO");
  }

  public ViewLinkImpl getTopLevelToChildCIVL()
  {
    return (ViewLinkImpl) findViewLink("TopLevelToChildCIVL");
  }

  public CITypeTemplateDetailsVOImpl getCITypeTemplateDetailsVO()
  {
    return (CITypeTemplateDetailsVOImpl) findViewObject("CITypeTemplateDetailsVO");
  }

  public EMViewObjectImpl getChildTable1() {
    return (EMViewObjectImpl)findViewObject("ChildTable1");
  }

  public ViewLinkImpl getTopLevelTableToChildTableVL1() {
    return (ViewLinkImpl)findViewLink("TopLevelTableToChildTableVL1");
  }

  public EMViewObjectImpl getChildTable2() {
    return (EMViewObjectImpl)findViewObject("ChildTable2");
  }

  public ViewLinkImpl getChildTableToChildTableVL1() {
    return (ViewLinkImpl)findViewLink("ChildTableToChildTableVL1");
  }


  public EMViewObjectImpl getSnapshotTableColumnVO() {
    return (EMViewObjectImpl) findViewObject("SnapshotTableColumnVO");
  }

  public EMViewObjectImpl getSnapshotTemplateParentVO1() {
    return (EMViewObjectImpl) findViewObject("SnapshotTemplateParentVO1");
  }

  public ViewLinkImpl getSnapshotTemplateToRowBasedIgnoreRuleVL1() {
    return (ViewLinkImpl) findViewLink("SnapshotTemplateToRowBasedIgnoreRuleVL1");
  }

  public EMViewObjectImpl getComparisonConfigEntityVO() {
    return (EMViewObjectImpl) findViewObject("ComparisonConfigEntityVO");
  }



  /**
   * Second-side config entity view object; the find and create methods above use
   * ComparisonConfigEntityVO for both sides instead.
   */
  public ComparisonConfigEntityVOImpl getComparisonConfigEntitySecondVO() {
    return (ComparisonConfigEntityVOImpl) findViewObject("ComparisonConfigEntitySecondVO");
  }
  public ConfigTemplatesForTargetTypeVOImpl getConfigTemplatesForTargetTypeVO() {
    return (ConfigTemplatesForTargetTypeVOImpl) findViewObject("ConfigTemplatesForTargetTypeVO");
  }
  public LatestSnapshotsVOImpl getLatestSnapshots1() {
    return (LatestSnapshotsVOImpl) findViewObject("LatestSnapshots1");
  }


  public EMViewObjectImpl getComparisonMapEntityVO() {
    return (EMViewObjectImpl) findViewObject("ComparisonMapEntityVO");
  }

  public EMViewObjectImpl getComparisonMapEntityRootVO() {
    return (EMViewObjectImpl) findViewObject("ComparisonMapEntityRootVO");
  }

  public EMViewObjectImpl getComparisonMapEntityChild1() {
    return (EMViewObjectImpl) findViewObject("ComparisonMapEntityChild1");
  }

  public ViewLinkImpl getComparisonMapEntityRootVOToChild1() {
    return (ViewLinkImpl) findViewLink("ComparisonMapEntityRootVOToChild1");
  }

  public EMViewObjectImpl getComparisonMapEntityChild2() {
    return (EMViewObjectImpl) findViewObject("ComparisonMapEntityChild2");
  }

  public ViewLinkImpl getComparisonMapEntityChildVOToChild1() {
    return (ViewLinkImpl) findViewLink("ComparisonMapEntityChildVOToChild1");
  }

  public EMViewObjectImpl getLatestSystemMembersSecondVO() {
    return (EMViewObjectImpl)findViewObject("LatestSystemMembersSecondVO");
  }

  public EMViewObjectImpl getSavedSystemMembersFirstVO() {
    return (EMViewObjectImpl)findViewObject("SavedSystemMembersFirstVO");
  }


  public LatestSystemMembersVOImpl getLatestSystemMembersFirstVO() {
    return (LatestSystemMembersVOImpl)findViewObject("LatestSystemMembersFirstVO");
  }

  public SavedSystemMembersVOImpl getSavedSystemMembersSecondVO() {
    return (SavedSystemMembersVOImpl)findViewObject("SavedSystemMembersSecondVO");
  }

  public LatestSystemMembersVOImpl getLatestSystemMemberParentVO() {
    return (LatestSystemMembersVOImpl) findViewObject("LatestSystemMemberParentVO");
  }

  public SavedSystemMembersVOImpl getSavedSystemMemberParentVO() {
    return (SavedSystemMembersVOImpl)findViewObject("SavedSystemMemberParentVO");
  }

  public EMViewObjectImpl getComparisonManualMapVO() {
    return (EMViewObjectImpl) findViewObject("ComparisonManualMapVO");
  }

  public EMViewObjectImpl getComparisonMapEntity2() {
    return (EMViewObjectImpl) findViewObject("ComparisonMapEntity2");
  }


  public void setIsEditingTemplate(boolean isEditingTemplate) {
    this._isEditingTemplate = isEditingTemplate;
  }

  public boolean isEditingTemplate() {
    return _isEditingTemplate;
  }

  /**
   *
   * @param compareResultId cmpResultIdparameter passed to the compare template page
   * @param compConfigResultId cmpConfigResultIdparameter passed to the compare configuration template page
   * @param systemContext parent Id which is a system policy
   * @param jobExecId execution id of the comparison job
   * @param templateId templateIdparameter passed to the compare template page
   * @param editMode modeparameter passed to the compare template page
   */
  @Override
  public void launchCompTemplateViewFromCompResult (String compareResultId, String compConfigResultId, 
                                                    String systemContext, String jobExecId,
                                                    String templateId, String editMode) {
    // The four fields are set before the template id is parsed, so a bad id still leaves the new
    // launch context in place while the exception propagates.
    launchCompareResultId=compareResultId;
    launchCompConfigResultId=compConfigResultId;
    launchSystemContext = systemContext;
    launchJobExecId = jobExecId;
    initTemplateFromCompareResults(templateId, editMode);
  }

  /**
   * Parses the template id and opens the template view; a non-numeric or null id makes parseInt
   * throw NumberFormatException, which is logged and rethrown. ctId is non-null whenever parsing
   * succeeds.
   */
  private void initTemplateFromCompareResults(String templateId, String editMode) {
    oracle.jbo.domain.Number ctId = null;
    try {
        ctId = new oracle.jbo.domain.Number(Integer.parseInt(templateId));
    }
    catch(NumberFormatException ex) {
        s_log.finer("incorrect compare template d passed : " + templateId, ex);
        throw ex;
    }
    if (ctId != null) {
      initializeTemplateEditModeAndData(ctId, editMode);
    }
  }

  /**
   * In 'view' mode with a non-negative id, filters ConfigTemplateVO to that id, marks the template
   * as not being edited and uses the first fetched row; in any other mode or for a negative id,
   * the view object's current row is used. TopLevelTableVO is then requeried for that row's target
   * type, or left untouched when there is no row.
   */
  private void initializeTemplateEditModeAndData(oracle.jbo.domain.Number templateId, String editMode) {
    ConfigTemplateVOImpl ctvo = getConfigTemplateVO();
    Row row = ctvo.getCurrentRow();
    if (!((templateId == null) || (templateId.intValue() < 0))) {
      if ("view".equals(editMode)) {
        ctvo.settemplateId(templateId);
        _isEditingTemplate = false;
        ctvo.setApplyViewCriteriaName("ConfigTemplateByIdVOCriteria",false);
        ctvo.executeQuery();
        if (ctvo.hasNext()) {
            row = ctvo.first();
        }
      }
    }
    if (row != null) {
      String targetType = (String) row.getAttribute("TargetType");
      TopLevelTableVOImpl vo = getTopLevelTableVO();
      vo.settargettype(targetType);
      vo.executeQuery();
    }
  }

  public String getLaunchCompConfigResultId() {
    return launchCompConfigResultId;
  }

  /**
   * Gets the transaction's JDBC connection by creating a statement and asking it for its
   * connection; per JDBC, closing that statement does not close the connection. Returns null if
   * anything fails.
   */
  public Connection getCurrentConnection() {
    Connection conn = null;
    Statement stmt = null;
    try {
      stmt = getDBTransaction().createStatement(0);
      conn = stmt.getConnection();
    } catch(Exception e) {
      if(s_log.isFinerEnabled()) {
        s_log.finer("exception getting connection from transaction", e);
      }
    } finally {
      JDBCUtil.close(stmt);
    }
    return conn;
  }

  /**
   * Returns the COMP_RESULT_ID recorded for a job execution, but only when that execution's
   * STATE_CYCLE is FINISHED; a null id, an unfinished run, no row or a SQL error give null.
   */
  public String getCompResIdForOnetoOneCmp(String executionId) {
    String compareResultId = null;
    if (executionId != null) {
      PreparedStatement statement = null;
      ResultSet result = null;
        try {
          DBTransaction dbt = getDBTransaction();
          statement = dbt.createPreparedStatement("select r.comp_result_id FROM MGMT$JOB_EXECUTION_HISTORY h, EM_ECM_COMP_RESULT r where h.EXECUTION_ID = ? and       h.STATE_CYCLE = 'FINISHED' and r.JOB_EXECUTION_ID = h.EXECUTION_ID", -1);
            statement.setString(1, executionId);
            result = statement.executeQuery();
            if (result.next()) {
              compareResultId = result.getString(1);
            }
          } catch (SQLException ex) {
            if (s_log.isFinerEnabled()) {
              s_log.finer("unexpected error occurred in getting comparision result id:", ex);
            }
          } finally {
            JDBCUtil.close(statement, result);
          }
    }
    return compareResultId;
  }


  /**
   * Runs ECM_COMPARISON.checkAndCreateConfigEntity with named parameters; a null snapshot GUID is
   * bound as NULL with JDBC type code -2, which is java.sql.Types.BINARY. Errors are logged at
   * finer level and not rethrown, so callers re-query to learn whether an entity now exists.
   */
  private void checkAndCreateConfigEntityRow(String tname, String ttype, Raw configGuid) {
    OracleCallableStatement stmt = null;
    try {
      DBTransaction transaction = getDBTransaction();
      stmt = (OracleCallableStatement)transaction.createCallableStatement("begin ECM_COMPARISON.checkAndCreateConfigEntity(p_target_name => ?, p_target_type => ?, p_snapshot_guid => ? ); end;", -1);
      stmt.setString(1,tname);
      stmt.setString(2,ttype);
      if(configGuid!=null){
        stmt.setRAW(3, configGuid);
      }else{
        stmt.setNull(3, -2);
      }
      stmt.execute();
    } catch (SQLException ex) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth checkAndCreateConfigEntityRow:", ex);
      }
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Reads IS_OPTIN_ENABLED; only 1 counts. Null or negative ids, missing rows and SQL errors all
   * give false.
   */
  public boolean isOptInEnabledTemplate(oracle.jbo.domain.Number templateId) {
    if ((templateId != null) && (templateId.intValue() >= 0)) {
      PreparedStatement statement = null;
      boolean isOptinEnabledTemplate = false;
      ResultSet result = null;
      try {
        statement =
            getDBTransaction().createPreparedStatement("SELECT IS_OPTIN_ENABLED FROM   EM_ECM_CONFIG_TEMPLATE " +
                                                           "WHERE  TEMPLATE_ID = ?", -1);
        statement.setInt(1, templateId.intValue());
        result = statement.executeQuery();
        if (result.next()) {
          int isOptin = result.getInt(1);
          isOptinEnabledTemplate = isOptin == 1;
        }
      } catch (SQLException e) {
        if (s_log.isFinerEnabled()) {
          s_log.finer("unexpected error occurred in meth isOptinEnabledTemplate:", e);
        }
      } finally {
        JDBCUtil.close(statement, result);
      }
      return isOptinEnabledTemplate;
    }
    return false;
  }
  public TargetTypesWithConfigTemplatesVOImpl getTargetTypesWithConfigTemplates1() {
    return (TargetTypesWithConfigTemplatesVOImpl) findViewObject("TargetTypesWithConfigTemplates1");
  }

  public ComparisonParentToChildCisVOImpl getComparisonParentToChildCis1() {
    return (ComparisonParentToChildCisVOImpl) findViewObject("ComparisonParentToChildCis1");
  }

  public EMViewObjectImpl getComparisonTemplateType1() {
    return (EMViewObjectImpl) findViewObject("ComparisonTemplateType1");
  }

  public EMViewObjectImpl getSavedAndLatestTargetTypesWithSnaps1() {
    return (EMViewObjectImpl) findViewObject("SavedAndLatestTargetTypesWithSnaps1");
  }

  public EMViewObjectImpl getAllTargetTypes1() {
    return (EMViewObjectImpl) findViewObject("AllTargetTypes1");
  }


  
    //Logger instance
    
    public String getTemplateDependencies(long templateId)
      {
        // Calls ECM_CMP_TEMPLATE.GET_TEMPLATE_USAGE_INFO and flattens its two out collections into
        // one string: names from the first joined by commas and closed with ';', then names from
        // the second joined by commas. First [A, B] and second [X] give 'A,B;X'; only [A] gives
        // 'A;'; only [X] gives 'X'; both empty give an empty string. SQL errors are logged as
        // severe and raised as EMSystemException.
        OracleCallableStatement statement = null;
        ResultSet result = null;
        StringBuilder statusAndDependencies = new StringBuilder();
        try
          {
            statement =
                (OracleCallableStatement) getDBTransaction().createCallableStatement(
                    "begin ECM_CMP_TEMPLATE.GET_TEMPLATE_USAGE_INFO(?, ?, ?); end;",
                    -1);
            statement.setLong(1, templateId);
            // Both out parameters are registered with named collection types so the driver returns
            // them as ARRAY objects.
            statement.registerOutParameter(2, OracleTypes.ARRAY, "VARCHAR2_TABLE");
            statement.registerOutParameter(3, OracleTypes.ARRAY, "VARCHAR_TABLE");
            statement.execute();
            ARRAY outTemplateNames = statement.getARRAY(2);
            ARRAY cmpDefNames = statement.getARRAY(3);
            String[] rootTemplateNames = null;
            if (outTemplateNames != null 
                && outTemplateNames.length() > 0)
              {
                rootTemplateNames = (String[]) outTemplateNames.getArray();
                for (String rootTemplateName : rootTemplateNames)
                  {
                    statusAndDependencies.append(rootTemplateName);
                    statusAndDependencies.append(",");
                  }
                //Replace the last trailing "," with semicolon
                statusAndDependencies.replace(statusAndDependencies.length() - 1, statusAndDependencies.length(), ";");
              }
            if (cmpDefNames != null 
                && cmpDefNames.length() > 0)
              {
                for (String cmpDefName : (String[])cmpDefNames.getArray())
                  {
                    statusAndDependencies.append(cmpDefName);
                    statusAndDependencies.append(",");
                  }
                //Remove the last trailing ","
                statusAndDependencies.deleteCharAt(statusAndDependencies.length() - 1);
              }
            return statusAndDependencies.toString();
          }
        catch (SQLException sqlex)
          {
            s_log.severe("Unexpected error occurred while checking for the template's usages.");
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(EcmModelNLSUtil.getUiModelString("TEMPLATE_USAGE_EXCEPTION_MSG")), null, sqlex);
          }
        finally
          {
            JDBCUtil.close(statement, result);
          }
      }
   
    
    
    
    /**
     * Sends the INSERT, UPDATE and DELETE groups of column-based rules to
     * ECM_COMPARISON.PERSIST_COLUMN_BASED_RULES in one call. Each group maps a snapshot template
     * id to its columns and is flattened by prepareColumnRuleInfo; a missing or empty group is
     * sent as a typed NULL collection. A SQL error is logged and raised as EMSystemException
     * without the cause attached; nothing is committed here.
     */
    public void persistColumnBasedRules(Map<String, Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>>> operationMap)
      {
        // Only these three keys are read; other keys in operationMap are ignored, and a missing
        // key behaves like an empty group.
        Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> insertMap = operationMap.get("INSERT");
        Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> updateMap = operationMap.get("UPDATE");
        Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> deleteMap = operationMap.get("DELETE");

        DBTransaction transaction = this.getDBTransaction();
        CallableStatement stmt =
            transaction.createCallableStatement("begin ECM_COMPARISON.PERSIST_COLUMN_BASED_RULES(?, ?, ?); end;",
                -1);
        try
          {
            ARRAY insertArray = prepareColumnRuleInfo(insertMap);
            ARRAY updateArray = prepareColumnRuleInfo(updateMap);
            ARRAY deleteArray = prepareColumnRuleInfo(deleteMap);

            if (insertArray != null)
              stmt.setArray(1, insertArray);
            else
              stmt.setNull(1, OracleTypes.ARRAY, "EM_ECM_COMP_COL_BASED_RULES");

            if (updateArray != null)
              stmt.setArray(2, updateArray);
            else
              stmt.setNull(2, OracleTypes.ARRAY, "EM_ECM_COMP_COL_BASED_RULES");

            if (deleteArray != null)
              stmt.setArray(3, deleteArray);
            else
              stmt.setNull(3, OracleTypes.ARRAY, "EM_ECM_COMP_COL_BASED_RULES");

            stmt.execute();
          }
        catch (SQLException sqlex)
          {
            s_log.severe("Error occured while persisting Column based rules", sqlex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(EcmModelNLSUtil.getUiModelString("COLUMN_BASED_RULES_PERSIST_EXCEPTION")),
                null);
          }
        finally
          {
            JDBCUtil.close(stmt);
          }
      }
    

    /**
     * Sends new snapshot templates and ignore-all flag changes to
     * ECM_COMPARISON.PERSIST_SNAPSHOT_TEMPLATE_INFO as parallel typed collections, and returns a
     * map from the id each SnapshotTemplateInfo carried to the id the procedure assigned. The
     * template id of the first item is used for the whole call. With no inserts the template id
     * and insert collections are bound as NULL and the returned map is null.
     */
    public Map<oracle.jbo.domain.Number, oracle.jbo.domain.Number> persistSnapshotTemplateInfo(List<SnapshotTemplateInfo> snapshotsToInsert,
        Map<Integer, Integer> snapshotIdsToUpdatedIgnoreAllMap)
      {
        int templateId = -1;
        BigDecimal[] persistedSnapshotTemplateIds = null;

        Map<oracle.jbo.domain.Number, oracle.jbo.domain.Number> oldSnapshotTemplateIdToPersistedIdMap = null;

        String[] snapshotTypes = null;
        String[] collectionTypes = null;
        int[] ignoreAllValues = null;
        int[] notifyAllValues = null;
        Raw[] metadataIds = null;
        Integer[] snapshotIdsToUpdate = null;
        Integer[] updatedIgnoreAllValues = null;

        ARRAY snapshotTypeArray = null;
        ARRAY collectionTypeArray = null;
        ARRAY ignoreAllArray = null;
        ARRAY notifyAllArray = null;
        ARRAY metadataIdArray = null;
        ARRAY snapshotIdsToUpdateArray = null;
        ARRAY updatedIgnoreAllArray = null;

        DBTransaction transaction = this.getDBTransaction();
        OracleCallableStatement stmt =
            (OracleCallableStatement) transaction.createCallableStatement("begin ECM_COMPARISON.PERSIST_SNAPSHOT_TEMPLATE_INFO(?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
                -1);

        //START: Get the list of all IDs for which the 'IgnoreAll' flag needs to be updated
        if (snapshotIdsToUpdatedIgnoreAllMap != null)
          {
            // keySet() and values() of the same unmodified map iterate in matching order, so index
            // i of both arrays pairs a snapshot template id with its new IGNORE_ALL value.
            snapshotIdsToUpdate = snapshotIdsToUpdatedIgnoreAllMap.keySet().toArray(new Integer[(snapshotIdsToUpdatedIgnoreAllMap.keySet().size())]);
            updatedIgnoreAllValues = snapshotIdsToUpdatedIgnoreAllMap.values().toArray(new Integer[(snapshotIdsToUpdatedIgnoreAllMap.values().size())]);
          }
        //END: Get the list of all IDs for which the 'IgnoreAll' flag needs to be updated

        //START: Prepare set of 'snapshotsToInsert' objects

        if (snapshotsToInsert != null)
          {
            templateId = snapshotsToInsert.get(0).getTemplateId().intValue();

            persistedSnapshotTemplateIds = new BigDecimal[snapshotsToInsert.size()];
            // Capacity equal to the item count with load factor 1 lets the map hold every entry
            // without resizing.
            oldSnapshotTemplateIdToPersistedIdMap = new HashMap<oracle.jbo.domain.Number, oracle.jbo.domain.Number>(snapshotsToInsert.size(), 1f);

            snapshotTypes = new String[snapshotsToInsert.size()];
            collectionTypes = new String[snapshotsToInsert.size()];
            ignoreAllValues = new int[snapshotsToInsert.size()];
            notifyAllValues = new int[snapshotsToInsert.size()];
            metadataIds = new Raw[snapshotsToInsert.size()];

            // The five arrays are filled in list order, so index i in each describes the same
            // snapshot template.
            int i = 0;

            for (SnapshotTemplateInfo snapshot : snapshotsToInsert)
              {
                snapshotTypes[i] = snapshot.getSnapshotType();
                collectionTypes[i] = snapshot.getTableName();
                // Booleans travel as 1 or 0 in the ECM_UTIL_NUM_ARRAY collections.
                ignoreAllValues[i] = (snapshot.getIsIgnoreAll() ? 1 : 0);
                notifyAllValues[i] = (snapshot.getIsNotifyAll() ? 1 : 0);
                metadataIds[i] = snapshot.getMetadataId();

                i++;
              }
          }
        //END: Prepare set of 'snapshotsToInsert' objects
        try
          {
            // Collection descriptors are resolved by SQL type name on the repository connection;
            // all seven ARRAY values are built before binding, and
            // setBindParamsInPersistSnapshotTemplatesStatement chooses per argument between each
            // ARRAY and a typed NULL.
            Connection conn = EcmModelUtil.getRepositoryConnection();
            ArrayDescriptor snapshotTypesDescriptor = ArrayDescriptor.createDescriptor("VARCHAR64_TABLE", conn);
            ArrayDescriptor collectionTypesDescriptor = ArrayDescriptor.createDescriptor("VARCHAR30_TABLE", conn);
            ArrayDescriptor metadataIdsDescriptor = ArrayDescriptor.createDescriptor("RAW16_TABLE", conn);
            ArrayDescriptor ingoreNotifyArrayDescriptor = ArrayDescriptor.createDescriptor("ECM_UTIL_NUM_ARRAY", conn);
            ArrayDescriptor snapshotIdsToDeleteArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_INTEGER_TABLE", conn);
            
            snapshotTypeArray = new ARRAY(snapshotTypesDescriptor, conn, snapshotTypes);
            collectionTypeArray = new ARRAY(collectionTypesDescriptor, conn, collectionTypes);
            ignoreAllArray = new ARRAY(ingoreNotifyArrayDescriptor, conn, ignoreAllValues);
            notifyAllArray = new ARRAY(ingoreNotifyArrayDescriptor, conn, notifyAllValues);
            metadataIdArray = new ARRAY(metadataIdsDescriptor, conn, metadataIds);
            snapshotIdsToUpdateArray = new ARRAY(snapshotIdsToDeleteArrayDescriptor, conn, snapshotIdsToUpdate);
            updatedIgnoreAllArray = new ARRAY(ingoreNotifyArrayDescriptor, conn, updatedIgnoreAllValues);

            setBindParamsInPersistSnapshotTemplatesStatement(stmt, templateId, snapshotTypes, collectionTypes, ignoreAllValues, notifyAllValues,
                metadataIds, snapshotIdsToUpdate, updatedIgnoreAllValues, snapshotTypeArray, collectionTypeArray, ignoreAllArray, notifyAllArray,
                metadataIdArray, snapshotIdsToUpdateArray, updatedIgnoreAllArray);

            // Argument 9 returns the ids assigned to the inserted snapshot templates, read back
            // below and matched to the inputs by position.
            stmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");

            stmt.execute();

            ARRAY snapshotTemplateIdArray = stmt.getARRAY(9);

            if (snapshotTemplateIdArray != null 
                && snapshotTemplateIdArray.length() > 0)
              {
                persistedSnapshotTemplateIds = (BigDecimal[]) snapshotTemplateIdArray.getArray();

                // Matching is positional: inputs with ids 7 and 9 returning 101 and 102 give a map
                // of 7 to 101 and 9 to 102.
                for (int i = 0; i < persistedSnapshotTemplateIds.length; i++)
                  {
                    oldSnapshotTemplateIdToPersistedIdMap.put(snapshotsToInsert.get(i).getSnapshotTemplateId(),
                        new oracle.jbo.domain.Number(persistedSnapshotTemplateIds[i]));
                  }
              }

            return oldSnapshotTemplateIdToPersistedIdMap;
          }
        catch (SQLException ex)
          {
            s_log.severe("Error occured while persisting snapshot template info", ex);
            // Raised with the column-rules message key and no cause attached; the cause appears
            // only in the severe log.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(EcmModelNLSUtil.getUiModelString("COLUMN_BASED_RULES_PERSIST_EXCEPTION")),
                null);
          }
        finally
          {
            JDBCUtil.close(stmt);
          }
      }

    
    
    /**
     * Queries EM_ECM_CONFIG_TEMPLATE with a WHERE clause built from whichever filters are non-null
     * and returns localized ComparisonTemplate beans. Target types, name and owner become bind
     * variables appended in that fixed order; the two flags are inlined as 0 or 1. Types [host]
     * with name 'db%' give WHERE target_type IN ( ? ) AND template_name LIKE ?, bound to host then
     * db%. SQL errors are logged and raised as EMSystemException with a localized message.
     */
    public List<ComparisonTemplate> getConfigTemplates(String[] targetTypes, String templateName, String owner, Boolean isDefault,
        Boolean isOracleProvided, Locale clientLocale) throws EMSystemException
      {
        StringBuilder query = new StringBuilder(
            "SELECT template_id, template_name, target_type, template_owner, description, description_nlsid, nls_bundle, is_default, is_oracle_provided, is_save_only_diff, last_modified_date FROM em_ecm_config_template ");
        ResultSet rs = null;
        List<ComparisonTemplate> templates = new ArrayList<ComparisonTemplate>(1);
        int bindIndex;
        OraclePreparedStatement statement = null;
        StringBuilder whereClause = new StringBuilder();

        try
          {
            if (targetTypes != null)
              {
                processGetTemplatesTargetTypes(targetTypes, whereClause);
              }

            if (templateName != null)
              {
                processGetTemplatesTemplateName(templateName, whereClause);
              }

            if (owner != null)
              {
                processGetTemplatesOwner(owner, whereClause);
              }

            if (isDefault != null)
              {
                processGetTemplatesIsDefault(isDefault, whereClause);
              }

            if (isOracleProvided != null)
              {
                processGetTemplatesIsOracleProvided(isOracleProvided, whereClause);
              }

            if (whereClause.length() > 0)
              {
                query.append(whereClause);
              }

            statement =
                (OraclePreparedStatement) this.getDBTransaction().createPreparedStatement(query.toString(), -1);

            // Bind order must mirror the order in which the clauses were appended above; the flag
            // clauses have no placeholders and need no binds.
            bindIndex = 1;

            if (targetTypes != null)
              {
                for (String targetType : targetTypes)
                  {
                    statement.setString(bindIndex++, targetType);
                  }
              }

            if (templateName != null)
              {
                statement.setString(bindIndex++, templateName);
              }

            if (owner != null)
              {
                statement.setString(bindIndex++, owner);
              }

            rs = statement.executeQuery();

            // The timestamp is read with a UTC calendar and then formatted as yyyy/MM/dd HH:mm by
            // a SimpleDateFormat, which uses the JVM default time zone;
            // NLSUtil.getDefaultTimeZone() is passed to the bean alongside the text.
            Calendar calUTC = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

            while (rs.next())
              {
                String nlsBundleName = rs.getString(7);

                int comparisonTemplateId = rs.getInt(1);
                String comparisonTemplateName = rs.getString(2);
                String comparisonTemplateTargetType = rs.getString(3);
                String comparisonTemplateOwner = rs.getString(4);
                String comparisonTemplateDescription = rs.getString(5);
                String comparisonTemplateDescriptionNlsId = rs.getString(6);
                boolean isDefaultComparisonTemplate = rs.getInt(8) == 1 ? true : false;
                boolean isOracleProvidedComparisonTemplate = rs.getInt(9) == 1 ? true : false;
                boolean isSaveOnlyDiffComparisonTemplate = rs.getInt(10) == 1 ? true : false;
                java.sql.Timestamp lastModifiedTs = rs.getTimestamp(11, calUTC);
                String lastModifedTimestampAsString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(lastModifiedTs);

                // A description NLS id, when present, is the lookup key; otherwise the stored
                // description text itself is passed as the key, with the template's bundle and the
                // client locale.
                comparisonTemplateDescription =
                    EcmModelNLSUtil.getString(
                        nlsBundleName,
                        (comparisonTemplateDescriptionNlsId == null
                          ? comparisonTemplateDescription
                          : comparisonTemplateDescriptionNlsId), null, clientLocale);

                // Each of the three type strings picks one of two message keys by its own flag;
                // the same key pair is used for all three.
                String defaultTemplateString =
                    EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                        (isDefaultComparisonTemplate ? "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED" : "COMPARISON_TEMPLATE_TYPE_USER"), null,
                        clientLocale);

                String oracleProvidedTemplateString =
                    EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                        (isOracleProvidedComparisonTemplate ? "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED" : "COMPARISON_TEMPLATE_TYPE_USER"), null,
                        clientLocale);

                String saveOnlyDiffTemplateString =
                    EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                        (isSaveOnlyDiffComparisonTemplate ? "COMPARISON_TEMPLATE_TYPE_DEFAULT_ORACLE_PROVIDED" : "COMPARISON_TEMPLATE_TYPE_USER"), null,
                        clientLocale);

                ComparisonTemplate template =
                    new ComparisonTemplate(comparisonTemplateId, comparisonTemplateName, comparisonTemplateTargetType, comparisonTemplateOwner,
                        comparisonTemplateDescription, defaultTemplateString, oracleProvidedTemplateString, saveOnlyDiffTemplateString,
                        lastModifedTimestampAsString, NLSUtil.getDefaultTimeZone());

                templates.add(template);
              }
          }
        catch (SQLException ex)
          {
            s_log.severe("Error occurred while fetching the comparison templates." + ex.getMessage());

            String errorMsg =
                EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "GET_TEMPLATES_EXCEPTION_MSG_KEY", null, clientLocale);
            LocalizedMessage localizedMsg = new LocalizedMessage(errorMsg);
            throw new EMSystemException(MessageType.ERROR, localizedMsg, localizedMsg, ex);
          }
        finally
          {
            JDBCUtil.close(statement, rs);
          }

        return templates;
      }

    /**
     * Binds the first eight inputs of the nine-argument call: the template id, bound NULL when it
     * is -1, and seven collections, each bound as a typed NULL when its source Java array is null.
     * Argument 7 carries the ids whose ignore-all flag changes, paired by position with the values
     * in argument 8.
     */
    private void setBindParamsInPersistSnapshotTemplatesStatement(OracleCallableStatement stmt, int templateId, String[] snapshotTypes,
        String[] collectionTypes, int[] ignoreAllValues, int[] notifyAllValues, Raw[] metadataIds, Integer[] snapshotIdsToUpdate,
        Integer[] updatedIgnoreAllValues, ARRAY snapshotTypeArray, ARRAY collectionTypeArray, ARRAY ignoreAllArray, ARRAY notifyAllArray,
        ARRAY metadataIdArray, ARRAY snapshotIdsToDeleteArray, ARRAY updatedIgnoreAllArray) throws SQLException
      {
        if (templateId != -1)
          stmt.setInt(1, templateId);
        else
          stmt.setNull(1, OracleTypes.INTEGER);

        if (snapshotTypes != null)
          stmt.setArray(2, snapshotTypeArray);
        else
          stmt.setNull(2, OracleTypes.ARRAY, "VARCHAR64_TABLE");

        if (collectionTypes != null)
          stmt.setArray(3, collectionTypeArray);
        else
          stmt.setNull(3, OracleTypes.ARRAY, "VARCHAR30_TABLE");

        if (ignoreAllValues != null)
          stmt.setArray(4, ignoreAllArray);
        else
          stmt.setNull(4, OracleTypes.ARRAY, "ECM_UTIL_NUM_ARRAY");

        if (notifyAllValues != null)
          stmt.setArray(5, notifyAllArray);
        else
          stmt.setNull(5, OracleTypes.ARRAY, "ECM_UTIL_NUM_ARRAY");

        if (metadataIds != null)
          stmt.setArray(6, metadataIdArray);
        else
          stmt.setNull(6, OracleTypes.ARRAY, "RAW16_TABLE");

        if (snapshotIdsToUpdate != null)
          stmt.setArray(7, snapshotIdsToDeleteArray);
        else
          stmt.setNull(7, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");

        if (updatedIgnoreAllValues != null)
          stmt.setArray(8, updatedIgnoreAllArray);
        else
          stmt.setNull(8, OracleTypes.ARRAY, "ECM_UTIL_NUM_ARRAY");
      }
  



  /**
   * Flattens the map into one EM_ECM_COMP_COL_BASED_RULES collection holding an
   * EM_ECM_COMP_COL_BASED_RULE struct of (snapshot template id, column name, UI rule type) per
   * column; a template id with two columns contributes two structs. Null or empty maps return null
   * so the caller binds a typed NULL. Struct order follows the map's key iteration order.
   */
  private ARRAY prepareColumnRuleInfo (final Map<oracle.jbo.domain.Number, List<TemplateDetailsColumnsInfo>> map)   throws SQLException
  {

    if (map == null || map.isEmpty())
    {
      return null;
    }

    // Get db connection;
    Connection conn = EcmModelUtil.getRepositoryConnection();
    ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("EM_ECM_COMP_COL_BASED_RULES", conn) ;
    StructDescriptor structDesc = StructDescriptor.createDescriptor("EM_ECM_COMP_COL_BASED_RULE", conn);

    ARRAY columnRuleInfoArray = null;
    List<Object> columnBasedRuleInfo = new ArrayList<Object>();

    // Prepare ARRAY of information to be fed to procedure.
    int i = 0;
    for (oracle.jbo.domain.Number snapshotTemplateId : map.keySet())
    {
      Object[] ruleObject = null;
      for (TemplateDetailsColumnsInfo column : map.get(snapshotTemplateId))
      {
        ruleObject = new Object[] { snapshotTemplateId,column.getColumnName(),column.getRuleTypeFromUI()};
        STRUCT ruleObjectStruct = new STRUCT(structDesc, conn, ruleObject);
        columnBasedRuleInfo.add(ruleObjectStruct);
        i++;
      }
    }

    columnRuleInfoArray = new ARRAY(descriptor, conn, columnBasedRuleInfo.toArray());

    return columnRuleInfoArray;
  }


  


  /**
   * Validates a comparison request and, only if nothing fails, stores and submits it through
   * processAndSubmitCmpJob. A null target type, job name or first entity, or no second entities at
   * all, throws IllegalArgumentException at once. Other problems (duplicate job name, template not
   * of this type, unknown targets or saved configurations) are all added to the Result so they are
   * reported together, and the result is then marked FAILED. SQL errors during validation become
   * EMSystemException.
   */
  public Result submitComparison(String targetType, CompareTargetEntity firstEntity, List<CompareTargetEntity> latestSecEntities,
                                 List<CompareTargetEntity>  savedSecEntities, String templateId, String jobName, String jobDescription, String emailaddrs, 
                                 String mappingDisplay, Schedule schedule, String savemode, Locale clientlocale) throws EMSystemException{
    // Define Entities
    Result result = new Result();
    String firstTargetGuid = null;
    String firstSavedContainerGuid = null;
    String secondSavedContainerGuid = null;
    String errorMsg = null;
    String secondTargetGuid = null;
    HashMap<String,String> secondLatestTargetGuids = new HashMap<String, String>();
    String secondSavedTargetGuid =  null;
    HashMap<String,String[]> secondSavedInfos = new HashMap<String, String[]>();
    CompareTargetEntity secondEntity = null;
    Object[] targetGuidInfo = null;

    // 'table' in any case gives member view type 1 and anything else, null included, gives 0;
    // likewise only 'save_all' selects saving sames and differences.
    int memberViewType = "table".equalsIgnoreCase(mappingDisplay) ? 1 : 0;
    oracle.jbo.domain.Number save_mode = "save_all".equalsIgnoreCase(savemode) ? CompareConstants.SAVE_MODE_SAMES_AND_DIFFS : CompareConstants.SAVE_MODE_ONLY_DIFFS;

    // Basic Validations
    if( (targetType == null) || (jobName == null) ||
        firstEntity == null  || ((latestSecEntities == null || latestSecEntities.size() == 0) && (savedSecEntities == null || savedSecEntities.size() == 0)))
      throw new IllegalArgumentException("One or few of the mandatory parameters are illegal.");

    try
    {
      // Validate compare job name.

      if(compareJobNameExists(jobName)){
        // Name Exists
        errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "DUPLICATE_COMPARE_NAME",new Object[]{jobName}, clientlocale);
        result.addError(errorMsg);
      }

      // Validate Template/targetType combination.
      if ((templateId != null) && (!checkIfTemplateExists(targetType, templateId)))
      {
        errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_TEMPLATE",new Object[]{templateId, targetType}, clientlocale);
        result.addError(errorMsg);
      }

      // Validate the first target.
      String firstTargetName = firstEntity.getTargetName();
      if(firstEntity.isLatestConfig()){
        firstTargetGuid = getTargetGuid(firstTargetName, targetType);
        if(firstTargetGuid == null)
        {
          errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_FIRST_TARGET",new Object[]{firstTargetName}, clientlocale);
          result.addError(errorMsg);
        }
      }
      else{
        String savedConfigName = firstEntity.getSavedConfigName();
        // A saved first entity without a saved configuration name is not validated here, and its
        // GUIDs stay null.
        if (savedConfigName != null)
        {
          // Validate the first saved target
          String [] savedInfo = getSavedConfigInfo(firstEntity.getTargetName(), firstEntity.getTargetType(), firstEntity.getSavedTimeId());
          // getSavedConfigInfo returns a two-element array, so a missing configuration shows up as
          // a null first element.
          if (savedInfo != null && savedInfo[0] != null)
          {
            firstTargetGuid = savedInfo[0];
            firstSavedContainerGuid = savedInfo[1];
          } else
          {
            errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_FIRST_SAVED_CONFIG",new Object[]{savedConfigName}, clientlocale);
            result.addError(errorMsg);
          }

        }
      }
      // Validate the second latest targets.
      if(latestSecEntities != null && latestSecEntities.size() > 0){
        // A single latest target is resolved with one lookup; two or more go through
        // validateAndGetTargetGuids in one query, which reports every unknown name.
        if (latestSecEntities.size() == 1){
          // Validate the second latest target
          secondEntity = latestSecEntities.get(0);
          secondTargetGuid = getTargetGuid(secondEntity.getTargetName(), targetType);
          if(secondTargetGuid == null){
            errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_TARGET",new Object[]{secondEntity.getTargetName()}, clientlocale);
            result.addError(errorMsg);
          }
          else{
            // Keyed by target name, the key processAndSubmitCmpJob uses to fetch each GUID back.
            secondLatestTargetGuids.put(secondEntity.getTargetName(), secondTargetGuid);
          }
        }
        else{
          targetGuidInfo = validateAndGetTargetGuids(latestSecEntities, targetType);
          if(targetGuidInfo != null){
            List<String> invalidtargets = (List<String>)targetGuidInfo[0];
            secondLatestTargetGuids = (HashMap<String, String>)targetGuidInfo[1];
            if(invalidtargets != null && invalidtargets.size() > 0){
              for(int i=0; i< invalidtargets.size(); i++){
                String tgtName = invalidtargets.get(i);
                errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_TARGET",new Object[]{tgtName}, clientlocale);
                result.addError(errorMsg);
              }
            }
          }
        }
      }
      if(savedSecEntities != null && savedSecEntities.size() > 0){
        if (savedSecEntities.size() == 1){
          // Validate the second saved target
          secondEntity = savedSecEntities.get(0);

          String [] savedInfo = getSavedConfigInfo(secondEntity.getTargetName(), secondEntity.getTargetType(), secondEntity.getSavedTimeId());
          secondSavedTargetGuid = savedInfo != null ? savedInfo[0] : null;
          secondSavedContainerGuid = savedInfo != null ? savedInfo[1] : null;
          if(secondSavedTargetGuid == null){
            errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_SAVED_CONFIG",new Object[]{secondEntity.getSavedConfigName()}, clientlocale);
            result.addError(errorMsg);
          }
          else {
            // Keyed by saved configuration name, the key processAndSubmitCmpJob uses to read the
            // GUID pair back.
            secondSavedInfos.put(secondEntity.getSavedConfigName(), savedInfo);
          }
        }
        else {
          // Validate all the saved targets
          Object[] savedConfigInfo = validateAndGetSavedConfigs(savedSecEntities, targetType );
          if(savedConfigInfo != null){
            List<String> invalidscnams = (List<String>) savedConfigInfo[0];
            secondSavedInfos = (HashMap<String, String[]>) savedConfigInfo[1];
            if(invalidscnams != null && invalidscnams.size() > 0){
              for(int i=0; i< invalidscnams.size(); i++){
                String scname = invalidscnams.get(i);
                errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SECOND_SAVED_CONFIG",new Object[]{scname}, clientlocale);
                result.addError(errorMsg);
              }
            }
          }
        }
      }
    }catch(SQLException ew){
      s_log.severe("Error occurred while validating the submit compare job parameters."+ew.getMessage());
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "SUBMIT_COMPARE_JOB_EXCEPTION", null, clientlocale));
      throw new EMSystemException(MessageType.ERROR, lmsg,lmsg, ew);
    }

    // Check if validation failed. Process request only if all the validations are passed.
    if(!result.hasErrors()){
      processAndSubmitCmpJob(firstEntity, firstTargetGuid, firstSavedContainerGuid, targetType, templateId, jobName,
                             jobDescription, result, emailaddrs, memberViewType, save_mode, schedule,
                             latestSecEntities, savedSecEntities, secondLatestTargetGuids, secondSavedInfos,
                             clientlocale);
    }
    else{
      result.setResultCode(Result.RESULT_CODE.FAILED);
      result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "COMPARE_JOB_SUBMISSION_FAILED",new Object[] {jobName}, clientlocale));
    }
    return result;
  }

  /**
   * Rejects an id with no row in EM_ECM_CONFIG_TEMPLATE by throwing a RuntimeException carrying
   * the localized message, then renders the template to the file through
   * FileOutputTemplateRenderer on the given connection; any rendering failure becomes
   * EMSystemException.
   */
  public void exportComparisonTemplate(File file, Long comparisonTemplateId, Connection conn, Locale locale)
  {
    boolean isTemplateIDValid = isTemplateIDValid(comparisonTemplateId);

    if (!isTemplateIDValid){
      throw new RuntimeException(EcmModelNLSUtil.getUiModelString("INVALID_TEMPLATE_ID_EXCEPTION"));
    }

    FileOutputTemplateRenderer renderer = new FileOutputTemplateRenderer();
    try
    {
      renderer.render(comparisonTemplateId, file, conn);
    }
    catch (Exception ex)
    {
      s_log.severe("Unexpected error occurred while trying to export the comparison template", ex);

      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "EXPORT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ex);
    }
  }

  /**
   * True when the id has a row; a SQL error is logged and treated as not found.
   */
  private boolean isTemplateIDValid(Long comparisonTemplateId){
    PreparedStatement statement = null;
    ResultSet rs = null;
    boolean isTemplateIDValid = false;
    try{
      statement = getDBTransaction().createPreparedStatement("select 1 from em_ecm_config_template where template_id = ?", -1);
      statement.setLong(1, comparisonTemplateId);
      rs = statement.executeQuery();
      isTemplateIDValid = rs.next();
    }
    catch(SQLException e){
      s_log.severe("Error occured while checking for template id existence", new Object[0]);
    }
    finally{
      JDBCUtil.close(statement, rs);
    }
    return isTemplateIDValid;
  }

  /**
   * Parses a template document from the stream into the repository through
   * JdbcOutputTemplateParser. The catch order routes the two template-load exceptions to their own
   * localized messages before any other failure reaches the generic import message.
   */
  public void importComparisonTemplate(InputStream is, Connection conn, Locale locale) {
    JdbcOutputTemplateParser parser = new JdbcOutputTemplateParser();
    try
    {
      parser.parse(is, conn, false);
    }
    catch (TemplateParserDefaultTemplateLoadException defaultLoadException)
    {
      s_log.severe("Cannot load default template through emcli", defaultLoadException);
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "IMPORT_DEFAULT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, defaultLoadException);
    }
    catch (TemplateParserOracleprovidedTemplateLoadException oracleProvidedLoadException)
    {
      s_log.severe("Cannot load Oracle provided templates through emcli", oracleProvidedLoadException);
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "IMPORT_ORACLE_PROVIDED_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, oracleProvidedLoadException);
    }
    catch (Exception ex)
    {
      s_log.severe("Unexpected error occurred while trying to import the comparison template", ex);
      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "IMPORT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ex);
    }


  }

  /**
   * Resolves the name to an id first; an unknown name gives -1, which is passed to the renderer
   * unchanged. The listed checked failures become EMSystemException; unchecked ones propagate as
   * thrown.
   */
  public void exportComparisonTemplate(File file, String comparisonTemplateName, Connection conn, Locale locale) {
    FileOutputTemplateRenderer renderer = new FileOutputTemplateRenderer();
    long templateId = -1;
    try
    {
      templateId = getComparisonTemplateIdFromName(comparisonTemplateName);
      renderer.render(templateId, file, conn);
    }
    catch (SQLException | TemplateParserException | JAXBException | SAXException | IOException ex)
    {
      s_log.severe("Unexpected error occurred while trying to export the comparison template", ex);

      LocalizedMessage lmsg = new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "EXPORT_COMPARE_TEMPLATE_EXCEPTION", null, locale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ex);
    }
  }

  /**
   * Queues a template edit event through ECM_CMP_QUEUE.add_template_edit_event built from the
   * delta. SQL errors are logged as severe and not rethrown, so callers get no exception when
   * queuing fails.
   */
  public void persistTemplateChanges(ComparisonTemplateDelta delta) {
    s_log.info("Entering persistTemplateChanges");
    OraclePreparedStatement statement = null;
    ResultSet rs  = null;
    Connection conn = null;
    try{
      statement =(OraclePreparedStatement) getDBTransaction().createPreparedStatement("begin ECM_CMP_QUEUE.add_template_edit_event(p_template_id => ?, p_target_type => ?, p_changed_cis => ?, p_changed_members => ?, " +
                                                                                      "p_mapping_display => ?, p_save_only_diff => ?); end;", -1);
      conn = statement.getConnection();
      setInputParams(statement, delta);
      statement.execute();
    }
    catch(SQLException e){
      s_log.severe("Error occurred while invoking add_template_edit_event ", e);
    }
    finally{
      JDBCUtil.close(statement);
    }
  }

  /**
   * Binds the six procedure arguments by position: 1 template id, 2 target type, 3 changed
   * collection items as VARCHAR30_TABLE, 4 changed members as EM_ECM_CMP_TEMPLATE_MEM_TABLE, 5
   * mapping display and 6 save-only-diff. Null mapping display, save-only-diff and member list are
   * bound as typed NULLs.
   */
  private void setInputParams( OraclePreparedStatement statement, ComparisonTemplateDelta delta) throws SQLException {
    ArrayDescriptor memTableDescriptor = null;
    StructDescriptor memObjectDescriptor = null;
    STRUCT[] memObjects = null;
    ArrayDescriptor collectionTypesDescriptor = null;
    ARRAY collectionTypeArray = null;
    ARRAY memTable = null;
    Connection conn = statement.getConnection();
    String[] changedCIs = null;
    if (delta.getModifiedCollectionItems() != null)
    {
      changedCIs = delta.getModifiedCollectionItems().toArray(new String[delta.getModifiedCollectionItems().size()]);
    }


    memTableDescriptor = ArrayDescriptor.createDescriptor("EM_ECM_CMP_TEMPLATE_MEM_TABLE", conn);
    memObjectDescriptor = StructDescriptor.createDescriptor("EM_ECM_CMP_TEMPLATE_MEM_OBJ", conn);
    collectionTypesDescriptor = ArrayDescriptor.createDescriptor("VARCHAR30_TABLE", conn);
    collectionTypeArray = new ARRAY(collectionTypesDescriptor, conn, changedCIs);

    statement.setInt(1, delta.getTemplateId().intValue());
    statement.setString(2, delta.getTargetType());

    if (collectionTypeArray != null)
    {
      statement.setARRAY(3, collectionTypeArray);
    }
    else
     statement.setNull(3, Types.ARRAY, "VARCHAR30_TABLE");

    if (delta.getMappingDisplay() != null)
     statement.setInt(5, delta.getMappingDisplay());
    else
    statement.setNull(5, Types.INTEGER);

    if (delta.getSaveOnlyDiff() != null)
    statement.setInt(6, delta.getSaveOnlyDiff());
    else
    statement.setNull(6, Types.INTEGER);

    if (delta.getChangedMembersList() != null)
    {
      int i = 0;
      memObjects = new STRUCT[delta.getChangedMembersList().size()];

      for (ComparisonTemplateDelta.ChangedMemberDetails member : delta.getChangedMembersList())
      {
        // Only a Boolean TRUE compare flag becomes 1; null and false both become 0.
        oracle.jbo.domain.Number memberCompareFlag = member.getCompareFlag() != null && member.getCompareFlag() ? new oracle.jbo.domain.Number(1) : new oracle.jbo.domain.Number(0);
        // Struct attribute order must match the SQL object type: member type, compare flag, member
        // template id, matching property, old matching property.
        memObjects[i++] = new STRUCT(memObjectDescriptor, conn, new Object[]{
          member.getMemberTargetType(), memberCompareFlag, member.getMemberTemplateId(), member.getMatchingTargetProperty(), member.getOldMatchingProperty()
        });
      }

      memTable = new ARRAY(memTableDescriptor, conn, memObjects);
      statement.setARRAY(4, memTable);
    }
    else
    statement.setNull(4, Types.ARRAY, "EM_ECM_CMP_TEMPLATE_MEM_TABLE");
  }

  /**
   * Returns the id of a template with exactly this name, or -1 when none; SQL errors propagate to
   * the caller.
   */
  private long getComparisonTemplateIdFromName(String comparisonTemplateName) throws SQLException
  {
    OraclePreparedStatement statement = null;
    long templateId = -1;
    ResultSet rs = null;
    try{
      statement = (OraclePreparedStatement) getDBTransaction().createPreparedStatement("select template_id from em_ecm_config_template where template_name = ?", -1);
      statement.setString(1, comparisonTemplateName);
      rs = statement.executeQuery();
      // If several rows match, only the first read is used.
      if (rs != null && rs.next()) {
        templateId = rs.getInt(1);
      }
    }
    finally{
      JDBCUtil.close(statement, rs);
    }
    return templateId;
  }

  
  
  /**
   * @param targetTypes String[]
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesTargetTypes(String[] targetTypes, 
          StringBuilder whereClause){
    StringBuilder targetTypeClause = new StringBuilder();
    targetTypeClause.append(" target_type IN ")
                    .append(" ( " );
    // One placeholder per type, then the trailing comma is dropped: three types give ' target_type
    // IN  ( ?,?,? ) '.
    for(int i=0; i< targetTypes.length; i++){
      targetTypeClause.append("?").append(",");
    }
    targetTypeClause.deleteCharAt(targetTypeClause.length() - 1);
    targetTypeClause.append(" ) ");

    // The first clause opens WHERE and later ones are joined with AND, which is why all five
    // helpers share this test.
    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(targetTypeClause );
  }
  
  /**
   * @param templateName String
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesTemplateName(String templateName, 
                                                StringBuilder whereClause){
    StringBuilder templateNameClause = new StringBuilder();
    // A '%' anywhere switches to LIKE, so 'db%' matches names starting with db while 'db' matches
    // only itself; an '_' alone does not switch to LIKE.
    if (templateName.indexOf("%") != -1)
    {
      templateNameClause.append(" template_name LIKE ? ");
    }
    else
    {
      templateNameClause.append(" template_name = ? ");
    }

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(templateNameClause );
  }
  
  /**
   * @param owner String
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesOwner(String owner, StringBuilder whereClause){
    StringBuilder ownerClause = new StringBuilder();
    // Same LIKE-or-equals rule as the template name, applied to the owner.
    if (owner.indexOf("%") != -1)
    {
      ownerClause.append(" template_owner LIKE ? ");
    }
    else
    {
      ownerClause.append(" template_owner = ? ");
    }

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(ownerClause );
  }
  
  /**
   * @param isDefault boolean
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesIsDefault(boolean isDefault,
                                             StringBuilder whereClause){
    StringBuilder defaultClause = new StringBuilder();
    // The flag is inlined as a literal 1 or 0 rather than bound, so it adds no placeholder.
    defaultClause.append(" is_default = ")
                 .append(isDefault ? String.valueOf(1) : String.valueOf(0));

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(defaultClause );
  }
  
  /**
   * @param isOracleProvided boolean
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesIsOracleProvided(boolean isOracleProvided,
                                             StringBuilder whereClause){
    StringBuilder oracleProvidedClause = new StringBuilder();
    oracleProvidedClause.append(" is_oracle_provided = ")
                         .append(isOracleProvided ? String.valueOf(1)
                                                  : String.valueOf(0));

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(oracleProvidedClause );
  }
  
 /** Stores the comparison definition and submits the comparison job.
  * 
  * @param firstEntity CompareTargetEntity
  * @param firstTargetGuid String
  * @param firstSavedContainerGuid String
  * @param targetType String
  * @param templateId String
  * @param jobName String
  * @param jobDescription String
  * @param result Result
  * @param emailaddrs String
  * @param memberViewType int
  * @param save_mode oracle.jbo.domain.Number
  * @param schedule Schedule
  * @param latestSecEntities List<CompareTargetEntity>
  * @param savedSecEntities List<CompareTargetEntity>
  * @param secondLatestTargetGuids HashMap<String, String>
  * @param secondSavedInfos HashMap<String, String[]>
  * @param clientlocale Locale
  * @throws EMSystemException
  */
  private void processAndSubmitCmpJob(CompareTargetEntity firstEntity,
                                      String firstTargetGuid,
                                      String firstSavedContainerGuid, String targetType,
                                      String templateId, String jobName, String jobDescription,
                                      Result result, String emailaddrs, int memberViewType,
                                      oracle.jbo.domain.Number save_mode, Schedule schedule,
                                      List<CompareTargetEntity> latestSecEntities,
                                      List<CompareTargetEntity> savedSecEntities,
                                      HashMap<String, String> secondLatestTargetGuids,
                                      HashMap<String, String[]> secondSavedInfos, Locale clientlocale) throws EMSystemException{
    
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try 
    {
      
      DBTransaction transaction = getDBTransaction();
      // INSERT_COMPARE_DEF_DATA stores the definition from the first entity and the collection of
      // second entities, and returns the comparison id (argument 8) and a collection of comparison
      // config ids (argument 9) that become the job's variables.
      stmt = (OracleCallableStatement)transaction.createCallableStatement("begin ECM_COMPARISON.INSERT_COMPARE_DEF_DATA(p_target_type => ?," +
                                                                     "p_firstEntity => ?," +
                                                                     "p_secondEntities => ?," +
                                                                     "p_template_id => ?," +
                                                                     "p_notify_email_addrs => ?," +
                                                                    "p_member_view_type => ?," +
                                                                    "p_save_mode => ? ," + 
                                                                    "p_comparison_id => ?," +
                                                                    "p_comp_config_ids => ?); end; ",-1);
      conn = stmt.getConnection();
      
      ArrayDescriptor descriptor =
          ArrayDescriptor.createDescriptor("EM_ECM_COMP_TARGET_ENTITIES", conn);
      StructDescriptor structDesc =
          StructDescriptor.createDescriptor("EM_ECM_COMP_TARGET_ENTITY", conn);
      
      //This is the first compare target member
      Object[] frstEntity = new Object[3];
      frstEntity[0] = firstEntity.getTargetName();
      frstEntity[1] = firstTargetGuid;
      frstEntity[2] = firstSavedContainerGuid;
      STRUCT firstEntityObj = new STRUCT(structDesc, conn, frstEntity);
      
      //These are the second compare target members: latest ones first, then saved ones
      int latestSecEntSize = latestSecEntities != null ? latestSecEntities.size() : 0;
      int savedSecEntSize  = savedSecEntities != null ? savedSecEntities.size() : 0;
      // Latest entities fill slots 0 to L-1 and saved ones L to L+S-1: with two latest and one
      // saved, the saved entity lands at index 2.
      STRUCT[] secondConfigObjs = new STRUCT[latestSecEntSize+ savedSecEntSize];
      if(latestSecEntities != null){
        for (int i = 0; i < latestSecEntities.size(); i++)
        {
          CompareTargetEntity secondEntity = latestSecEntities.get(i);
          Object[] entity = new Object[3];
          entity[0] = secondEntity.getTargetName();
          entity[1] = secondLatestTargetGuids.get(secondEntity.getTargetName());
          // A latest entity has no saved container GUID, so its third struct attribute is null.
          entity[2] = null;
          STRUCT secondEntityObj = new STRUCT(structDesc, conn, entity);
          secondConfigObjs[i] = secondEntityObj ;
        }
      }
      if(savedSecEntities != null){
        int j = latestSecEntSize == 0 ? 0 : latestSecEntSize - 1;
        for (int i = 0; i < savedSecEntities.size(); i++)
        {
          String secondTargetGuid = null;
          String secondSavedContainerGuid = null;
          CompareTargetEntity secondEntity = savedSecEntities.get(i);
          // The lookup key is the saved configuration name, matching how submitComparison filled
          // secondSavedInfos; a missing entry leaves both GUIDs null.
          String[] savedInfo = secondSavedInfos.get(secondEntity.getSavedConfigName());
          if(savedInfo != null){
            secondTargetGuid = savedInfo[0];
            secondSavedContainerGuid = savedInfo[1];
          }
          Object[] entity = new Object[3];
          entity[0] = secondEntity.getTargetName();
          entity[1] = secondTargetGuid;
          entity[2] = secondSavedContainerGuid;
          STRUCT secondEntityObj = new STRUCT(structDesc, conn, entity);
          secondConfigObjs[latestSecEntSize + i] = secondEntityObj;
        }
      }
      
      ARRAY secondConfigEntities = new ARRAY(descriptor, conn, secondConfigObjs);
      
      stmt.setString(1, targetType);
      stmt.setSTRUCT(2,firstEntityObj);
      stmt.setARRAY(3, secondConfigEntities);
      if(templateId == null){
        stmt.setNull(4, Types.INTEGER);
      }else{
        // A non-numeric template id makes parseInt throw NumberFormatException, which none of the
        // catch blocks here handle.
        stmt.setInt(4, Integer.parseInt(templateId));
      }
      // Blank or whitespace-only addresses are sent as NULL.
      if(emailaddrs == null || emailaddrs.trim().equals("")){
        stmt.setNull(5, Types.VARCHAR);
      }else{
        stmt.setString(5, emailaddrs);
      }
      stmt.setInt(6, memberViewType);
      stmt.setInt(7, save_mode.intValue());
      stmt.registerOutParameter(8, Types.INTEGER);
      stmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
      stmt.execute();
      String comparisonId = stmt.getString(8);
      ARRAY compConfigIds = stmt.getARRAY(9);
      // submit job
      try
      {
        // The MGMT_INTEGER_TABLE values come back as BigDecimal and are turned into decimal
        // strings for the job variable.
        BigDecimal[] ids = (BigDecimal[])compConfigIds.getArray();
        String[] comparisonConfigIds = new String[ids.length];
        for (int i = 0; i < ids.length; i++){
          comparisonConfigIds[i] = String.valueOf(ids[i]);
        }
        String execId =
        submitCompareJob(comparisonId, comparisonConfigIds, jobName, jobDescription, schedule, conn);
       
        // The stored definition is committed only when the job got an execution id; otherwise, or
        // when this block throws, the transaction is rolled back so no definition stays stored
        // without a job.
        if (execId != null)
        {
          transaction.commit();
          result.setResultCode(Result.RESULT_CODE.SUCCESS);
          result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                            "COMPARE_JOB_SUBMISSION_SUCCESS",
                                                            new Object[] { jobName, execId }, 
                                                            clientlocale));
        }
        else
        {
          transaction.rollback();
          result.setResultCode(Result.RESULT_CODE.FAILED);
          result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                            "COMPARE_JOB_SUBMISSION_FAILED",
                                                            new Object[] { jobName }, 
                                                            clientlocale));
        }
      } catch (Exception e){
        transaction.rollback();
        result.setResultCode(Result.RESULT_CODE.FAILED);
        result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                          "COMPARE_JOB_SUBMISSION_FAILED",
                                                          new Object[] { jobName }, 
                                                          clientlocale));
        // The exception text is added as an error besides the FAILED message.
        result.addError(e.getMessage());
      }
    }
    catch (SQLException ew)
    {
      s_log.severe("Error occurred while submitting compare job." + ew.getMessage(), new Object[0]);
      LocalizedMessage lmsg =
        new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                       "SUBMIT_COMPARE_JOB_EXCEPTION",
                                                       null, clientlocale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ew);
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }
  }//processAndSubmitCmpJob
  
  /** Checks whether a template with the given id exists for the target type.
   * 
   * @param targetType String
   * @param templateId String
   * @return boolean
   * @throws SQLException
   */
  private boolean checkIfTemplateExists(String targetType,String templateId) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    boolean isTemplateExists = false;
    try{
      DBTransaction transaction = getDBTransaction();
      // Both target type and id must match, so an id that belongs to another type counts as
      // missing; the id is bound as a string.
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement("SELECT 1 "+
            "            FROM EM_ECM_CONFIG_TEMPLATE "+
            "           WHERE TARGET_TYPE = :target_type AND TEMPLATE_ID = :template_id " ,-1);
      stmt.setStringAtName("target_type", targetType);
      stmt.setStringAtName("template_id", templateId);
      rs = stmt.executeQuery();
      if(rs != null && rs.next()){
        isTemplateExists = true;
      }
    }catch(SQLException ew){
      if(s_log.isFinerEnabled()){
        s_log.finer("unexpected error occurred in meth " +
            "checkIfTemplateExists:", ew);
      }
      throw ew;
    }finally{
      JDBCUtil.close(stmt,rs);
    }
    return isTemplateExists;
  }//checkIfTemplateExists
  
  /** Looks up the GUID of a target by name and type.
   * 
   * @param targetName String
   * @param targetType String
   * @return String
   * @throws SQLException
   */
  public String getTargetGuid(String targetName, String targetType) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    try{
      DBTransaction transaction = getDBTransaction();
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement("SELECT TARGET_GUID "+
            "            FROM MGMT_TARGETS "+
            "           WHERE TARGET_NAME = :target_name AND TARGET_TYPE = :target_type " ,-1);
      stmt.setStringAtName("target_name", targetName);
      stmt.setStringAtName("target_type", targetType);
      rs = stmt.executeQuery();
      if(rs != null && rs.next()){
        // The GUID is read as a string; it stays null when no target of that name and type exists.
        targetGuid = rs.getString("target_guid");
      }
    }catch(SQLException ew){
      if(s_log.isFinerEnabled()){
        s_log.finer("unexpected error occurred in meth " +
            "getTargetGuid:", ew);
      }
      throw ew;
    }finally{
      JDBCUtil.close(stmt,rs);
    }
    return targetGuid;
  }
  
  /** Returns the invalid target names and a map of target name to GUID.
   * 
   * @param entities List<CompareTargetEntity>
   * @param targetType String
   * @return Object[]
   * @throws SQLException
   */
  private Object[] validateAndGetTargetGuids(   List<CompareTargetEntity> entities, 
                                            String targetType) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<String, String> mapTgtGuids = null;
    String[] targetNames = null;
    String targetGuid = null;
    String targetName = null;
    List<String> invalidTargets = new ArrayList<String>();
    try{
      DBTransaction transaction = getDBTransaction();
      // One query joins MGMT_TARGETS with the requested names passed as a TARGET_NAME_ARRAY
      // collection; the cardinality hint gives the optimizer an estimate of 10 collection rows.
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement(
            "select /*+ cardinality(tgts 10) */ target_guid, "+
            "   tgts.column_value as target_name "+
            " from mgmt_targets t, table(cast(:target_names AS TARGET_NAME_ARRAY)) tgts " +
            " where tgts.column_value = t.target_name and t.target_type = :target_type" ,-1);
      
      targetNames = new String[entities.size()];
      for(int i=0; i< entities.size(); i++){
        targetNames[i] = entities.get(i).getTargetName();
      }
      ArrayDescriptor tgtNamesArray =
      ArrayDescriptor.createDescriptor("TARGET_NAME_ARRAY",stmt.getConnection());
      ARRAY array = new ARRAY(tgtNamesArray,stmt.getConnection(),targetNames);
      stmt.setArrayAtName("target_names", array);
      stmt.setStringAtName("target_type", targetType);
      rs = stmt.executeQuery();
      if(rs != null){
        mapTgtGuids= new HashMap<String, String>();
        while(rs.next()){
          targetGuid = rs.getString("target_guid");
          targetName = rs.getString("target_name");
          mapTgtGuids.put(targetName, targetGuid);
        }
        //Validate if all the targets are retrieved.
        for(int i=0; i< entities.size(); i++){
          if(mapTgtGuids.get(entities.get(i).getTargetName()) == null){
            invalidTargets.add(entities.get(i).getTargetName());
          }
        }

      }
    }catch(SQLException ew){
      s_log.severe("Unexpected error occurred in meth " +
            "getTargetGuids:." + ew.getMessage(), new Object[0]);
      throw ew;
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    return new Object[]{invalidTargets, mapTgtGuids};
  }
  
  /** Returns the invalid saved configuration names and a map of saved
   * configuration name to target GUID and saved container GUID.
   * 
   * @param entities List<CompareTargetEntity>
   * @param targetType String
   * @return Object[]
   * @throws SQLException
   */
  private Object[] validateAndGetSavedConfigs(   List<CompareTargetEntity> entities,
                                                String targetType) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<String, String[]> mapSavedConfigInfo = null;
    String targetGuid = null;
    String targetName = null;
    String saved_time_id = null;
    String savedContainerGuid = null;
    String savedConfigName = null;
    List<String> invalidConfigs = new ArrayList<String>();
    Connection conn = null;
    
    try{
      DBTransaction transaction = getDBTransaction();
      // Matches saved configurations whose name, type and saved timestamp formatted as
      // YYYYMMDDHH24MISS equal a requested triple from the EM_ECM_COMP_SAVED_INFOS collection.
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement(
        "select /*+ cardinality(scs 10) */ "+
        "s.container_snapshot_guid, s.target_guid ,scs.TARGET_NAME as target_name,"+
        "scs.TARGET_TYPE as target_type , scs.SAVED_TIME_ID as saved_time_id "+
        "from gc$ecm_saved_config s, "+
        " table(cast(:saved_config_infos AS EM_ECM_COMP_SAVED_INFOS)) scs "+
        " where s.target_name = scs.TARGET_NAME and s.target_type = scs.TARGET_TYPE and "+
         "to_char(s.saved_timestamp,'YYYYMMDDHH24MISS') = scs.SAVED_TIME_ID" ,-1);
      
      conn = stmt.getConnection();
      
      ArrayDescriptor descriptor =
          ArrayDescriptor.createDescriptor("EM_ECM_COMP_SAVED_INFOS", conn);
      StructDescriptor structDesc =
          StructDescriptor.createDescriptor("EM_ECM_COMP_SAVED_INFO", conn);
      
      STRUCT[] savedConfigObjs = new STRUCT[entities.size()];
      for (int i = 0; i < entities.size(); i++)
      {
        Object[] entity = new Object[3];
        entity[0] = entities.get(i).getTargetName();
        entity[1] = entities.get(i).getTargetType();
        entity[2] = entities.get(i).getSavedTimeId();
        STRUCT savedEnt = new STRUCT(structDesc, conn, entity);
        savedConfigObjs[i] = savedEnt;
      }
      
      ARRAY savedConfigInfos = new ARRAY(descriptor, conn, savedConfigObjs);
      stmt.setArrayAtName("saved_config_infos", savedConfigInfos);
      rs = stmt.executeQuery();
      if(rs != null){
        mapSavedConfigInfo= new HashMap<String, String[]>();
        while(rs.next()){
          targetGuid = rs.getString("target_guid");
          targetName = rs.getString("target_name");
          saved_time_id = rs.getString("saved_time_id");
          savedContainerGuid = rs.getString("container_snapshot_guid");
          // Found rows are keyed as 'name|type|timeId' using the method's targetType argument, not
          // each row's type, so an entity is found only when its getSavedConfigName produces
          // exactly that string.
          savedConfigName = new StringBuilder(targetName).append("|")
                                                         .append(targetType)
                                                         .append("|")
                                                         .append(saved_time_id)
                                                         .toString();
          mapSavedConfigInfo.put(savedConfigName, 
                                 new String[]{targetGuid, savedContainerGuid});
        }
        //Validate if all the saved configurations are retrieved.
        for(int i=0; i< entities.size(); i++){
          savedConfigName = entities.get(i).getSavedConfigName();
          // A requested name with no key in the map is reported invalid.
          if(mapSavedConfigInfo.get(savedConfigName) == null){
            invalidConfigs.add(savedConfigName);
          }
        }//check invalid
      }
    }catch(SQLException ew){
      s_log.severe("Unexpected error occurred in meth " +
            "validateAndGetSavedConfigs:"  + ew.getMessage(), new Object[0]);
      throw ew;
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    return new Object[]{invalidConfigs, mapSavedConfigInfo};
  }
  
  
  /** Submits the comparison job and returns its execution id, or null on failure.
   * 
   * @param comparisonId String
   * @param compConfigs String[]
   * @param jobName String
   * @param jobDesc String
   * @param schedule Schedule
   * @param conn Connection 
   * @return String
   * @throws SQLException
   */
  private String submitCompareJob(String comparisonId,
                                  String[] compConfigs,
                                  String jobName,
                                  String jobDesc,
                                  Schedule schedule,
                                  Connection conn
                                  ) throws SQLException
  {
    String execID = null;
    try
    {
      // create job
      Job job = Job.createForNew(jobName, "ECMComparison", jobDesc);
      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("comparisonId", comparisonId));
      variables.add(new JobVariable("comparisonConfigIds", compConfigs));
      job.addVariables(variables);
      // add schedule
      job.setSchedule(schedule);
      // submit job
      JobManager.instance().submitJob(conn, job);
      //get submitted execution ID
      execID = job.getExecutionId();
    } 
    catch (Exception ex)
    {
      s_log.severe("Unexpected error occurred in meth " +
            "submitCompareJob:" + ex.getMessage(), new Object[0]);
      // Only SQLExceptions are rethrown; any other failure is logged and yields a null execution
      // id, which processAndSubmitCmpJob treats as a failed submission.
      if(ex instanceof SQLException){
        throw (SQLException)ex;
      }
    } 
    return execID;
  }
  
  /**
   * Checks if a compare job exists with given name
   * @param jobNameToValidate String
   * @return boolean
   * @throws SQLException
   */
  private boolean compareJobNameExists(String jobNameToValidate) throws SQLException{
   boolean jobWithThisNameExists =
       false;
       
       OraclePreparedStatement pstmt  = null;
       ResultSet rs = null;
       try
       {
         DBTransaction transaction = getDBTransaction();
         // The name comparison ignores case through upper() on both sides and looks only at
         // non-library jobs of type ECMComparison, so a library job or another job type with the
         // same name does not count.
         pstmt =
         (OraclePreparedStatement)transaction.createPreparedStatement("select 1 from MGMT$JOBS "+
         "where upper(JOB_NAME) = upper(:job_name) and IS_LIBRARY = 0 and "+
         "job_type='ECMComparison'",-1);
         pstmt.setStringAtName("job_name", jobNameToValidate);
         rs = pstmt.executeQuery();
         if(rs.next())
         {
           jobWithThisNameExists = true;
         }
       }
       catch(SQLException se)
       {
         s_log.severe("Unexpected error occurred in meth " +
               "validateComparisonJobName:"  + se.getMessage(), new Object[0]);
         throw se;
       }finally{
         JDBCUtil.close(pstmt, rs);
       }
    return jobWithThisNameExists;
  }
  



  /**
   * This method is to get target_guid and container_snapshot_guid for specific Saved Configuration
   */
  public String[] getSavedConfigInfo(String targetName, String targetType, String savedTimeId)
      throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    // This two-element array is what returns unless an error is thrown: [0] target GUID and [1]
    // container snapshot GUID, both null when no saved configuration matches. SQL errors are
    // logged and rethrown.
    String[] savedInfo = new String[2];
    try {
      DBTransaction transaction = getDBTransaction();
      // The saved timestamp is compared as a YYYYMMDDHH24MISS string, so savedTimeId must be 14
      // digits (4 for the year and 2 each for month, day, hour, minute and second).
      stmt = (OraclePreparedStatement) transaction
          .createPreparedStatement(
              "select container_snapshot_guid, target_guid             from gc$ecm_saved_config           where target_name = :target_name and            target_type = :target_type and             to_char(saved_timestamp,'YYYYMMDDHH24MISS') = :savedTimeId",
              -1);
      stmt.setStringAtName("target_name", targetName);
      stmt.setStringAtName("target_type", targetType);
      stmt.setStringAtName("savedTimeId", savedTimeId);
      rs = stmt.executeQuery();
      if (rs != null && rs.next()) {
        savedInfo[0] = rs.getString("target_guid");
        savedInfo[1] = rs.getString("container_snapshot_guid");
      }
    } catch (SQLException ew) {
      s_log.severe("Unexpected error occurred in meth getSavedConfigInfo:" + ew.getMessage(),
          new Object[0]);
      throw ew;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return savedInfo;
  }

  /**
   * This method exports the comparison results as an xls entry of a ZIP stream.
   * Without a given stream it writes to the named file. The stream is closed when done.
   */
  public void exportComparisonResults(String cmpDefName, String ctxTargetType,
      String ctxTargetName, List<String> selectedTargetTypes,
      List<String> selectedTargetNames, String searchPropertyName, boolean isSideBySide,
      int diffMode, String fileName, ZipOutputStream zipStream) throws IOException
  {
    BufferedOutputStream bufStream = null;
    try {
      // Without a caller stream, a ZIP stream over a buffered file stream for fileName is created
      // here; closing the ZIP stream in the finally block closes the streams beneath it as well.
      if (zipStream == null) {
        bufStream = new BufferedOutputStream(new FileOutputStream(fileName));
        zipStream = new ZipOutputStream(bufStream);
      }
      // The single entry is named after the definition: a definition called nightly gives
      // 'nightly_comparisonresult.xls'.
      ZipEntry zipEntry = new ZipEntry(cmpDefName + "_comparisonresult.xls");
      zipStream.putNextEntry(zipEntry);

      // CmpResultsManager writes the results into the open entry, which is closed before the
      // stream itself.
      CmpResultsManager.exportComparisonResults(null, cmpDefName, ctxTargetType, ctxTargetName,
          null, selectedTargetTypes, selectedTargetNames, searchPropertyName, isSideBySide,
          diffMode, zipStream);
      zipStream.closeEntry();
    } finally {
      if (zipStream != null) {
        zipStream.close();
      }
    }
  }

  /**
   * Container's getter for SavedOneTimeComparison1.
   * @return SavedOneTimeComparison1
   */
  public SavedOneTimeComparisonVOImpl getSavedOneTimeComparison1()
  {
    return (SavedOneTimeComparisonVOImpl) findViewObject("SavedOneTimeComparison1");
  }

  /**
   * Deletes each one-time comparison with its own ECM_CMP_DEF.delete_one_time_compare call, in
   * list order. The first SQL error is logged and rethrown, leaving earlier deletions pending in
   * the transaction; no commit is issued here. A null or empty list does nothing.
   */
  public void deleteSavedOneTimeComparison(List<oracle.jbo.domain.Number> ids)
      throws SQLException
  {

    if (ids == null || ids.size() == 0) {
      return;
    }
    DBTransaction transaction = getDBTransaction();
    for (int i = 0; i < ids.size(); i++) {
      // A fresh callable is created for each id and closed in finally before the next iteration.
      CallableStatement stmt = transaction.createCallableStatement(
          "begin ECM_CMP_DEF.delete_one_time_compare(?); end;", -1);
      try {
        stmt.setLong(1, ids.get(i).longValue());
        stmt.execute();
      } catch (SQLException se) {
        s_log.severe(
            "Unexpected error occurred in method deleteSavedOneTimeComparison:"
                + se.getMessage(), new Object[0]);
        throw se;
      } finally {
        JDBCUtil.close(stmt);
      }
    }
  }

  /**
   * Asks ECM_CMP_RSLT.RE_COMPARE to run the definition again; SQL errors are logged and rethrown,
   * and nothing is committed here.
   */
  public void resubmitSavedOneTimeComparison(Long defId) throws SQLException
  {
    DBTransaction transaction = getDBTransaction();
    CallableStatement stmt = transaction.createCallableStatement(
        "begin ECM_CMP_RSLT.RE_COMPARE(?); end;", -1);
    try {
      stmt.setLong(1, defId.longValue());
      stmt.execute();
    } catch (SQLException se) {
      s_log.severe(
          "Unexpected error occurred in method resubmitSavedOneTimeComparison:"
              + se.getMessage(), new Object[0]);
      throw se;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * To check if a comparison with the given name exists in db.
   * Returns false if the lookup fails.
   *
   * @param comparisonName
   * @return true if the name is already used
   */
  public boolean isDuplicateComparisonName(String comparisonName)
  {
    PreparedStatement statement = null;
    boolean isDuplicateName = false;
    ResultSet result = null;

    try {
      statement = getDBTransaction().createPreparedStatement(
          "SELECT 1 FROM   EM_ECM_CMP_DEF WHERE  CMP_DEF_NAME = ?", -1);
      statement.setString(1, comparisonName);
      result = statement.executeQuery();
      isDuplicateName = result.next();
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth isDuplicateComparisonName:", e);
      }
      return isDuplicateName;
    } finally {
      JDBCUtil.close(statement, result);
    }
    return isDuplicateName;
  }

  /**
   * To return the list of target definition ids for specified cmpDef
   *
   * @param defId
   * @return target definition ids as strings
   */
  public List<String> getDefTargetIdsString(Long defId)
  {
    List<String> targetDefIds = new ArrayList<String>();
    PreparedStatement statement = null;
    ResultSet result = null;

    try {
      statement = getDBTransaction()
          .createPreparedStatement(
              "SELECT CMP_DEF_TARGET_ID FROM   EM_ECM_CMP_DEF_TARGET WHERE  CMP_DEF_ID = ?",
              -1);
      statement.setLong(1, defId);
      result = statement.executeQuery();
      while (result.next()) {
        // Ids are read as long and stored as decimal strings; a SQL error returns the ids gathered
        // so far.
        Long targetDefId = result.getLong(1);
        targetDefIds.add(String.valueOf(targetDefId));
      }
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("unexpected error occurred in meth getDefTargetIdsString:", e);
      }
      return targetDefIds;
    } finally {
      JDBCUtil.close(statement, result);
    }
    return targetDefIds;
  }

  /**
   * This method deletes compare config template for given template id.
   * @param templateId
   * @throws Exception if the template cannot be deleted
   */
  public void deleteConfigCompareTemplate(Long templateId) throws Exception
  {
    PreparedStatement statement = null;
    DBTransaction transaction = null;
    try {
      transaction = getDBTransaction();
      statement = transaction.createPreparedStatement(
          "DELETE   FROM EM_ECM_CONFIG_TEMPLATE  WHERE  template_id = ?", -1);
      statement.setLong(1, templateId);
      statement.execute();

      // Commits the module's whole transaction right after the delete, so any other pending
      // changes in it are committed too.
      transaction.commit();
    } catch (SQLException e) {
      // The SQLException is wrapped in a plain Exception that keeps it as the cause.
      throw new Exception("Unable to delete compare config template for give template :", e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  public EMViewObjectImpl getSavedOneTimeComparisonTemplate1()
  {
    return (EMViewObjectImpl) findViewObject("SavedOneTimeComparisonTemplate1");
  }

  /**
   * This method is to returns SavedOneTimeComparisonVORowImpl row list
   * @param name
   * @param templateName
   * @param refTargetName
   * @return List<SavedOneTimeComparisonVORowImpl>
   */
  public List<SavedOneTimeComparisonVORowImpl> getConfigSavedOneTimeComparison(String name,
      String templateName, String refTargetName)
  {
    List<SavedOneTimeComparisonVORowImpl> sOTCRows = new ArrayList<SavedOneTimeComparisonVORowImpl>();
    SavedOneTimeComparisonVOImpl sVO = getSavedOneTimeComparison1();

    // A bind variable gets the argument when it is non-empty and is cleared otherwise, because
    // this application module reuses the same instance.
    if (name != null && !name.isEmpty()) {
      sVO.setSavedOTCName(name);
    } else {
      sVO.setSavedOTCName(null);
    }
    if (templateName != null && !templateName.isEmpty()) {
      sVO.setTemplateBindVar(templateName);
    } else {
      sVO.setTemplateBindVar(null);
    }
    if (refTargetName != null && !refTargetName.isEmpty()) {
      sVO.setSavedOTCReference(refTargetName);
    } else {
      sVO.setSavedOTCReference(null);
    }

    // The criteria is applied after all three binds are set; the rows are copied through a
    // secondary iterator, which is closed afterwards and leaves the default row set's current row
    // untouched.
    ViewCriteria criteria = sVO.getViewCriteria("SavedOneTimeComparisonVOCriteria");
    sVO.applyViewCriteria(criteria);
    sVO.executeQuery();

    RowSetIterator ri = sVO.createRowSetIterator(null);
    while (ri.hasNext()) {
      SavedOneTimeComparisonVORowImpl sOTCRow = (SavedOneTimeComparisonVORowImpl) ri.next();
      sOTCRows.add(sOTCRow);
    }
    ri.closeRowSetIterator();
    return sOTCRows;
  }

  /**
   * This method is to create one time comparisons
   * @param locale
   * @param destTargetList
   * @param targetType
   * @param compareType
   * @param name
   * @param savedConfigName
   * @param refTargetName
   * @param templateId
   * @param destSavedConfigList
   * @throws Exception
   */
  public void createOneTimeCompare(Locale locale, String destTargetList, String targetType,
      String compareType, String name, String savedConfigName, String refTargetName,
      NUMBER templateId, String destSavedConfigList) throws Exception
  {
    OracleConnection conn = null;
    try {
      CmpDef cmpDef = new CmpDef();
      /*
       * Prepare compared targets
       */
      if (destTargetList != null) {
        // Destination targets arrive as a comma-separated list; every name must resolve to a GUID
        // of targetType or getDestTarget throws, and each becomes a compared target on the
        // definition.
        String[] destTargets = destTargetList.split(",");
        HashMap<String, String> mapTgtGuids = getDestTarget(locale, destTargets, targetType,
            savedConfigName);
        if (mapTgtGuids != null && mapTgtGuids.size() > 0) {
          for (String destTarget : destTargets) {
            String targetGuid = mapTgtGuids.get(destTarget);
            // Raw.newRAW turns the GUID string, read from MGMT_TARGETS as text, into a RAW value.
            ICmpDefTarget cdt = cmpDef.addCmpDefTarget(Raw.newRAW(targetGuid));
            cdt.setComparedTargetName(destTarget);
          }
        }
      }
      if (destSavedConfigList != null) {
        String[] destSavedConfig = destSavedConfigList.split(",");
        // Every saved destination must be found for targetType or getSavedConfigInfo throws; each
        // found entry adds its target GUID, container GUID and composite name.
        List<String[]> getSavedConfigInfos = getSavedConfigInfo(Arrays.asList(destSavedConfig),
            targetType, locale, destSavedConfigList);
        if (getSavedConfigInfos != null && getSavedConfigInfos.size() > 0) {
          for (String[] destTarget : getSavedConfigInfos) {
            cmpDef.addCmpDefSavedTarget(Raw.newRAW(destTarget[0]), Raw.newRAW(destTarget[1]),
                destTarget[2]);
          }
        }
      }
      cmpDef.setCmpDefType(CmpDefType.SAVED_ONE_TIME);
      // 'C' gives a consistency comparison, 'S' drift against a saved configuration, and any other
      // code, null included, drift against the latest configuration; matching ignores case.
      cmpDef.setCmpType(("C".equalsIgnoreCase(compareType)) ? CmpType.CONSISTENCY : "S"
          .equalsIgnoreCase(compareType) ? CmpType.DRIFT_SAVED : CmpType.DRIFT_LATEST);
      /*
       * Prepare compare def values
       */
      cmpDef.setName(name);
      if (CmpType.DRIFT_LATEST.equals(cmpDef.getCmpType())) {
        // Drift against the latest configuration takes the reference target's GUID as source.
        cmpDef.setSourceGuid(Raw.newRAW(getTargetGuid(refTargetName, targetType)));
      } else {
        if (CmpType.DRIFT_SAVED.equals(cmpDef.getCmpType())) {
          List<String> names = new ArrayList<String>(2);
          names.add(savedConfigName);
          List<String[]> savedInfo = getSavedConfigInfo(names, targetType, locale, savedConfigName);
          if (savedInfo != null && savedInfo.size() > 0) {
            // Drift against a saved configuration takes the container snapshot GUID ([1]), not the
            // target GUID, as source.
            cmpDef.setSourceGuid(new RAW(savedInfo.get(0)[1]));
          } else {
            String msg = EcmModelNLSUtil.getString(
                "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                "INVALID_FIRST_SAVED_CONFIG", new Object[] { savedConfigName }, locale);
            throw new Exception(msg);
          }
        }
      }
      cmpDef.setSourceTargetName(refTargetName);
      cmpDef.setTargetType(targetType);
      cmpDef.setTemplateId(templateId);

      // The definition is saved and committed on the execution context connection before the job
      // is submitted, so it stays stored even if submission then fails.
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      cmpDef.save(conn);
      conn.commit();

      /*
       * Submit the comparison job for the compared targets
       */
      if ((cmpDef.getComparedTargets() != null) && (cmpDef.getComparedTargets().size() != 0)) {
        // One job covers all compared targets; the definition id and the compared target ids are
        // its variables, with a default Schedule.
        int len = cmpDef.getComparedTargets().size();
        String[] cmpDefTargetIds = new String[len];
        for (int i = 0; i < len; i++) {
          cmpDefTargetIds[i] = ((ICmpDefTarget) cmpDef.getComparedTargets().get(i)).getId()
              .stringValue();
        }
        String jobName = getJobName(locale);
        // The job is named after the comparison, and its description is the generated job name
        // followed by the source target name.
        Job job = Job.createForNew(name, "ECMAdhocComparison",
            jobName + cmpDef.getSourceTargetName());
        List<Variable> variables = new ArrayList<Variable>();
        variables.add(new JobVariable("cmpDefId", cmpDef.getId().stringValue()));
        variables.add(new JobVariable("cmpDefTargetIds", cmpDefTargetIds));
        job.addVariables(variables);
        job.setSchedule(new Schedule());
        JobManager.instance().submitJob(conn, job);
      }
    } catch (SQLException e) {
      s_log
          .severe(
              "Unexpected error occurred in method createOneTimeCompare:" + e.getMessage(),
              new Object[0]);
      throw e;
    } catch (Exception e) {
      s_log
          .severe(
              "Unexpected error occurred in method createOneTimeCompare:" + e.getMessage(),
              new Object[0]);
      throw e;
    }
  }

  /*
   * Validates the given target names and returns a map of target name -> target guid
   */
  private HashMap<String, String> getDestTarget(Locale locale, String[] destTargets,
      String targetType, String savedConfigName) throws SQLException, Exception
  {
    HashMap<String, String> mapTgtGuids = null;

    List<CompareTargetEntity> entites = new ArrayList<CompareTargetEntity>(
        destTargets.length);

    // collect targets to validate
    for (String destTarget : destTargets) {
      CompareTargetEntity comTe = new CompareTargetEntity(destTarget);
      entites.add(comTe);
    }
    // validateAndGetTargetGuids returns [invalid names, name to GUID map]; any invalid name aborts
    // with a localized error, otherwise the map is returned.
    Object[] data = validateAndGetTargetGuids(entites, targetType);

    if (data[0] != null && ((List<?>) data[0]).size() > 0) {
      String msg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
          "INVALID_SECOND_TARGET", new Object[] { savedConfigName }, locale);
      throw new Exception(msg);
    } else {
      mapTgtGuids = ((HashMap<String, String>) data[1]);
    }
    return mapTgtGuids;
  }

  /*
   *  Generate one-time comparison job name
   */
  private String getJobName(Locale locale)
  {
    String jobName = null;
    Date currTS = new Date(System.currentTimeMillis());
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", locale);
    String formattedDate = sdf.format(currTS);
    // The prefix is getDefName(), then the fixed text 'CONFIG_COMPARE_JOB ', then the current time
    // in the pattern 'EEE MMM dd yyyy HH:mm:ss z' for the given locale.
    jobName = getDefName() + "CONFIG_COMPARE_JOB " + formattedDate;
    return jobName;
  }

  /**
   * This method is to returns SavedOneTimeComparisonVORowImpl row list
   * @param name
   * @return List<SavedOneTimeComparisonVORowImpl>
   */
  public List<SavedOneTimeComparisonVORowImpl> getConfigSavedOneTimeComparison(String name)
  {
    List<SavedOneTimeComparisonVORowImpl> sOTCRows = new ArrayList<SavedOneTimeComparisonVORowImpl>();
    SavedOneTimeComparisonVOImpl sVO = getSavedOneTimeComparison1();

    if (name != null && !name.isEmpty()) {
      sVO.setSavedOTCName(name);
    } else {
      sVO.setSavedOTCName(null);
    }
    // Only the name bind is set by this overload; the template and reference binds keep whatever
    // values they already hold.
    ViewCriteria criteria = sVO.getViewCriteria("SavedOneTimeComparisonVONameCriteria");
    sVO.applyViewCriteria(criteria);
    sVO.executeQuery();

    RowSetIterator ri = sVO.createRowSetIterator(null);
    while (ri.hasNext()) {
      SavedOneTimeComparisonVORowImpl sOTCRow = (SavedOneTimeComparisonVORowImpl) ri.next();
      sOTCRows.add(sOTCRow);
    }
    ri.closeRowSetIterator();
    return sOTCRows;
  }

  /**
   * @param locale
   * @param destTargetList
   * @param targetType
   * @param compareType
   * @param name
   * @param savedConfigName
   * @param refTargetName
   * @param templateName
   * @param clientLocale
   * @param isSDK
   * @param destSavedConfigList
   * @throws Exception
   */
  public void createOneTimeCompare(Locale locale, String destTargetList, String targetType,
      String compareType, String name, String savedConfigName, String refTargetName,
      String templateName, Locale clientLocale, boolean isSDK, String destSavedConfigList)
      throws Exception
  {
    String[] targetTypes = new String[1];
    targetTypes[0] = targetType;
    NUMBER templateId = null;
    // A template name is resolved to an id through getConfigTemplates limited to this target type;
    // a '%' in the name makes it a LIKE match and the first returned template wins. A name with no
    // match makes get(0) throw IndexOutOfBoundsException. Without a name the template id stays
    // null.
    if (templateName != null && !templateName.isEmpty()) {
      List<ComparisonTemplate> templates = getConfigTemplates(targetTypes, templateName, null,
          null, null, clientLocale);
      templateId = new NUMBER(templates.get(0).getTemplateId());
    }
    createOneTimeCompare(locale, destTargetList, targetType, compareType, name, savedConfigName,
        refTargetName, templateId, destSavedConfigList);
  }

  public List getConfigSavedOneTimeComparison(String name, String templateName,
      String refTargetName, boolean isSDK)
  {
    return getConfigSavedOneTimeComparison(name, templateName, refTargetName);
  }

  public void deleteSavedOneTimeComparison(List<oracle.jbo.domain.Number> ids, boolean isSDK)
      throws Exception
  {
    deleteSavedOneTimeComparison(ids);
  }

  /**
   * Delegates with no type, name or search filters and a null stream, so the export writes to a
   * new file named fileName.
   */
  public void exportComparisonResults(String cmpDefName, String ctxTargetType,
      String ctxTargetName, boolean isSideBySide, int diffMode, String fileName)
      throws Exception
  {
    exportComparisonResults(cmpDefName, ctxTargetType, ctxTargetName, null, null, null,
        isSideBySide, diffMode, fileName, null);
  }

  public EMViewObjectImpl getCmpMapVO()
  {
    return (EMViewObjectImpl) findViewObject("CmpMapVO");
  }

  /**
   * This method is to get target_guid and container_snapshot_guid for Saved Configuration
   * @param savedConfigNames list
   * @param targetType
   */
  public List<String[]> getSavedConfigInfo(List<String> savedConfigNames, String targetType,
      Locale locale, String destSavedConfigList) throws Exception
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    List<String[]> savedInfo = new ArrayList<String[]>();

    try {
      String bindVar = "";
      DBTransaction transaction = getDBTransaction();

      // A null or empty name list skips the query and returns an empty list. Otherwise one named
      // placeholder is built per name: three names give ':name0,:name1,:name2', which replaces
      // GET_SAVED_CONFIGS_FOR_NAME_LIST in the IN list.
      if (savedConfigNames != null && savedConfigNames.size() > 0) {
        for (int len = 0; len < savedConfigNames.size(); len++) {
          if (len != 0) {
            bindVar += ",";
          }
          bindVar += ":name" + len;
        }
        // The composite name compared is TARGET_NAME|TARGET_TYPE|saved timestamp as
        // YYYYMMDDHH24MISS, the form the caller's list must use.
        String sql = StringUtils
            .replaceAll(
                " select container_snapshot_guid, target_guid,         TARGET_NAME || '|' || TARGET_TYPE || '|' || to_char(SAVED_TIMESTAMP,'YYYYMMDDHH24MISS') name             from gc$ecm_saved_config           where name in ( GET_SAVED_CONFIGS_FOR_NAME_LIST )              AND target_type = :target_type ",
                "GET_SAVED_CONFIGS_FOR_NAME_LIST", bindVar);

        stmt = (OraclePreparedStatement) transaction.createPreparedStatement(sql, -1);

        for (int len = 0; len < savedConfigNames.size(); len++) {
          stmt.setStringAtName("name" + len, savedConfigNames.get(len));
        }

        stmt.setStringAtName("target_type", targetType);
        rs = stmt.executeQuery();
        if (rs != null) {
          while (rs.next()) {
            String[] data = new String[3];
            data[0] = rs.getString("target_guid");
            data[1] = rs.getString("container_snapshot_guid");
            data[2] = rs.getString("name");
            savedInfo.add(data);
          }
        }

        // Each requested name must yield exactly one row; any difference in count, including a
        // name listed twice that matches once, raises a localized INVALID_SAVED_CONFIG error
        // naming the whole list.
        if (savedInfo.size() != savedConfigNames.size()) {
          String msg = EcmModelNLSUtil.getString(
              "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "INVALID_SAVED_CONFIG",
              new Object[] { destSavedConfigList, targetType }, locale);
          throw new Exception(msg);
        }
      }
    } catch (SQLException ew) {
      s_log.severe("Unexpected error occurred in meth getSavedConfigInfo:" + ew.getMessage(),
          new Object[0]);
      throw ew;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return savedInfo;
  }

  public EMViewObjectImpl getCmpErrorVO()
  {
    return (EMViewObjectImpl) findViewObject("CmpErrorVO");
  }
}
