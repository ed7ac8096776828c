package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.ecm.uimodel.compare.ComparisonSubTemplate;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.compare.view.CITypeTemplateDetailsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigEntityVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonParentToChildCisVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.CompositeTemplateVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ConfigTemplateVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ConfigTemplatesForTargetTypeVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.LatestSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.LatestSystemMembersVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SavedSystemMembersVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TopLevelTableVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonAMImpl extends EMApplicationModuleImpl implements ComparisonAM, IComparisonAMImpl
{
  private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName());
  private String              launchCompareResultId;
  private String              launchCompConfigResultId;
  private String              launchSystemContext;
  private String              launchJobExecId;

  public ViewLinkImpl getConfigToChildConfigItemTypeVL()
  {
    return (ViewLinkImpl) findViewLink("ConfigToChildConfigItemTypeVL");
  }

  public ConfigTemplateVOImpl getConfigTemplateVO()
  {
    return (ConfigTemplateVOImpl) findViewObject("ConfigTemplateVO");
  }

  /**
   * Builds a template summary list from every ConfigTemplateVO row, re-running the query first.
   * With systemOnly set, rows whose target type TargetUtil does not report as a system are
   * skipped. Returns null, not an empty list, when no row qualifies, so callers must check for
   * null. This needs a current FacesContext, because the system check is made against the active
   * servlet request.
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
      // The list is created only when the first row passes the filter, which is why an
      // all-filtered or empty result stays null.
      if (cstl == null) {
        cstl = new ArrayList();
      }
      ComparisonSubTemplate cst = new ComparisonSubTemplate();

      cst.setTemplateId((DBSequence) r.getAttribute("TemplateId"));
      cst.setTargetType(((String) r.getAttribute("TargetType")));
      cst.setTranslatedTemplateName(((String) r.getAttribute("TranslatedTemplateName")));
      cst.setTemplateModifiedOn(((Timestamp) r.getAttribute("LastModifiedDate")));
      // IsSaveOnlyDiff is stored as a number, and only the value 1 counts as true. For example, 0
      // or 2 both give false.
      cst.setSaveOnlyDiff(((oracle.jbo.domain.Number) r.getAttribute("IsSaveOnlyDiff")).intValue() == 1);
      cstl.add(cst);
    }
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

  private boolean _isEditingTemplate;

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
    launchCompareResultId=compareResultId;
    launchCompConfigResultId=compConfigResultId;
    launchSystemContext = systemContext;
    launchJobExecId = jobExecId;
    initTemplateFromCompareResults(templateId, editMode);
  }

  /**
   * templateId must be a decimal integer string. A null, empty or non-numeric value makes
   * Integer.parseInt throw NumberFormatException, which is logged at finer level and then passed
   * on to the caller.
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
   * Chooses the template row and then limits TopLevelTableVO to that template's target type. Only
   * "view" mode with a non-negative id re-queries ConfigTemplateVO by id and also clears the
   * editing flag. Any other mode, or a negative id, keeps whatever row was current. If there is no
   * row, TopLevelTableVO is left untouched.
   */
  private void initializeTemplateEditModeAndData(oracle.jbo.domain.Number templateId, String editMode) {
    ConfigTemplateVOImpl ctvo = getConfigTemplateVO();
    Row row = ctvo.getCurrentRow();
    if (!((templateId == null) || (templateId.intValue() < 0))) {
      if ("view".equals(editMode)) {
        ctvo.settemplateId(templateId);
        _isEditingTemplate = false;
        // The by-id view criteria is applied without clearing the criteria already in place before
        // the query runs, so it must come before executeQuery.
        ctvo.setApplyViewCriteriaName("ConfigTemplateByIdVOCriteria",false);
        ctvo.executeQuery();
        // If no template matches the id, the earlier current row is kept as the fallback.
        if (ctvo.hasNext()) {
            row = ctvo.first();
        }
      }
    }
    if (row != null) {
      String targetType = (String) row.getAttribute("TargetType");
      TopLevelTableVOImpl vo = getTopLevelTableVO();
      // The target type is set as a bind value before executeQuery, so the top-level tables match
      // the selected template.
      vo.settargettype(targetType);
      vo.executeQuery();
    }
  }

  public String getLaunchCompConfigResultId() {
    return launchCompConfigResultId;
  }

  /**
   * Gets the JDBC connection that lies under the ADF transaction by opening a throwaway statement
   * on it. Only the statement is closed here; the connection stays owned by the transaction, so
   * callers must not close it. Returns null if the statement cannot be created, and that failure
   * is logged only at finer level.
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
   * Returns the comparison result id for a job execution, but only once that execution's state
   * cycle is FINISHED. Returns null for a null id, for an unfinished or unknown execution, or on
   * any SQL error, so callers cannot tell these cases apart. If several results match, only the
   * first row returned is used.
   */
  public String getCompResIdForOnetoOneCmp(String executionId) {
    String compareResultId = null;
    if (executionId != null) {
      PreparedStatement statement = null;
      ResultSet result = null;
        try {
          DBTransaction dbt = getDBTransaction();
          // The execution id is bound as a parameter rather than concatenated into the query text.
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
   * Asks the ECM_COMPARISON package to make sure a config entity exists for the given target name
   * and type, with an optional snapshot guid. SQL errors are logged at finer level and swallowed,
   * so the caller gets no sign that the call failed.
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
        // A missing guid is bound as a typed SQL NULL (java.sql.Types.BINARY, -2), matching the
        // RAW parameter, so that the call still binds all three placeholders.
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
   * Reports whether the template's IS_OPTIN_ENABLED column holds exactly 1. A null or negative id
   * returns false without touching the database. A missing row, any other column value, or an SQL
   * error also gives false.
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
        // The id is bound as an int, so a fractional Number value is truncated. For example, 12.7
        // is looked up as 12.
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


  }
