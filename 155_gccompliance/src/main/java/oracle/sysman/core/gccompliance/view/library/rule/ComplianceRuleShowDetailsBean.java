/*
 * Backs a read-only page that shows the details of one compliance rule. The constructor finds the
 * rule library row in one of two ways: through a "standardRuleGuid" passed in InterPageMessageBean
 * parameters, or from the current row of the RuleLibraryVO1Iterator binding. It records the rule's
 * type, guids and corrective action name, then loads extra data for that type: patch metadata, the
 * CCC rule settings and lists, alias data, or the comparison baseline. The page's getters return
 * these fields, though getSqlSource, getRuleTestType and getRuleDisplayName query again and
 * overwrite fields on every call. Every lookup goes through the ComplianceLibraryAMImpl named
 * DATA_CONTROLLER in the current binding container, so a binding context must be active.
 */
package oracle.sysman.core.gccompliance.view.library.rule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameClashException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleEntityOptValVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.MgmtPlatformVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.MgmtPlatformVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.EmCsPatchRuleMetadataVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.EmCsPatchRuleMetadataVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.EmCsrPolicyAssocParamsEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleParametersEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.view.library.rule.patchRule.PatchRuleQueryUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Overrides getDataControl, the rule type accessors and getReadOnlyProperties from
 * SuperRuleTrainBean, so that the inherited value helpers run against this module in read-only
 * mode.
 */
public class ComplianceRuleShowDetailsBean extends SuperRuleTrainBean {
  /**
   * Region task flow this bean reports by default; only setTaskFlowId changes it.
   */
  private String taskFlowId = "/WEB-INF/core/gccompliance/library/agent-RuleDetails-region-flow-definition.xml#agent-RuleDetails-region-flow-definition";

  /**
   * Holds the repository rule condition type as a string. getRuleTestType acts only on "1"
   * (threshold data) and "2" (SQL data); any other value is returned without loading either.
   */
  private String ruleTestType = "1"; // can be Threshold, Sql, or Cloud Control Repository Table

  /**
   * Overwritten by each metric row in getSqlSource, so the last row wins; stays "" when no row has
   * a source.
   */
  private String sqlSource = "";

  /**
   * Rebuilt from the rule's display name on every call of getRuleDisplayName.
   */
  private String ruleDisplayName = "";

  /**
   * Holds the repository rule's condition. For threshold rules it is then used as the parameter
   * name in two primary keys; for SQL rules it holds the SQL condition itself.
   */
  private String thName = null;

  /**
   * Localized label, chosen in prepareData_threshold from the parameter type: the number label for
   * type 0, the string label for any other type.
   */
  private String thDataType = null;

  private String thOperator = null;

  private String thValue = null;

  /**
   * Loaded in the constructor with the request's own locale; getShowDetailsPageTitle loads its own
   * bundle from NLSUtil's client locale instead.
   */
  private ResourceBundle complianceRscBundle = null;

  /**
   * Starts at 1 and is overwritten from rlrow's type by the constructor and by each call of
   * getRuleDisplayName.
   */
  private int ruleType = 1;

  /**
   * The rule library row every lookup keys on. It stays null when neither the standard-rule query
   * nor the iterator binding gives a row; getRuleDisplayName and getRuleTestType then catch the
   * NullPointerException, log it and return their stored value.
   */
  RuleLibraryVORowImpl rlrow = null;

  /* Variables for UI Strings */
  private String msgNOSelection = null;

  private String msgManual = null;

  private String msgAuto = null;

  private String msgAnnot = null;

  private String msgInfoEv = null;

  private String msgAudStat = null;

  /**
   * The fields from here to obsgroupIdleTimeout come from the first CCC rule row. Each holds the
   * attribute's toString, or null when the attribute is null.
   */
  private String entityType = null;

  private String emergExpireTimeout = null;

  private String defaultBlankEndTime = null;

  private String obsgroupMaxAge = null;

  private String obsgroupMaxObs = null;

  private String obsgroupIdleTimeout = null;

  /**
   * Either the connector name for the rule's connector guid, or msgNOSelection when the row has no
   * connector guid.
   */
  private String cmcConn = null;

  /**
   * Settings entries keyed "1" (recording mode), "2" (default audit status), "3" (annotate) and
   * "4" (informational event); which of them appear depends on the CCC row.
   */
  private ArrayList<SelectItem> settingsList = null;

  /**
   * This list and the three below are keyed by position ("0", "1", ...). When the query returns no
   * rows, each holds one msgNOSelection entry.
   */
  private ArrayList<SelectItem> facetList = null;

  private ArrayList<SelectItem> filterList = null;

  private ArrayList<SelectItem> obsList = null;

  private ArrayList<SelectItem> obsParamList = null;

  /**
   * Recomputed by isHasParams on every call.
   */
  private boolean hasParams = false;

  /**
   * Together with cg, which holds the check guid of the last load, this lets the constructor skip
   * getCCCRuleDetails when the same check guid is already loaded.
   */
  private boolean isCCCInit = false;

  private String cg = null;

  /**
   * PL/SQL block with parameter 1 as the VARCHAR return value and parameter 2 as the target type.
   */
  private static final String GET_META_VER =
                               "begin ? := EM_COMPLIANCE_RULE_OP.get_max_type_meta_ver(?); end;";

  // Queries for the alias data
  private static final String GET_ALIAS_DATA =
                               "select alias, snapshot_type, target_type from em_cs_rule_ccs_map where rule_guid= ?";

  /**
   * Looks up the snapshot's UI name by snapshot type and target type, with the kind fixed in the
   * SQL.
   */
  private static final String GET_SNAPSHOT_NAME =
                               "select ui_name from mgmt_ecm_snapshot_metadata where kind='L' and snapshot_type= ? and target_type=?";

  /**
   * Fetches the alias's expression text by snapshot type, alias name and target type.
   */
  private static final String GET_ALIAS_QUERY =
                               "select EXPR_VALUE from EM_CCS_EXPRESSIONS where SNAPSHOT_TYPE=? and EXPR_NAME=? and target_type=?";

  /**
   * Copied from rlrow in the constructor; it is the key for the patch, violation-context,
   * comparison, alias and corrective action lookups.
   */
  private Raw ruleGuid = null;

  private Raw checkGuid = null;

  private String aliasName = null;

  private String ccsName = null;

  private String aliasQuery = null;

  private boolean patchRule = false;

  /**
   * Patch ids joined as "id1 OR id2"; stays null when the rule has no patch ids.
   */
  private String patchId = null;

  private String targetVersion = null;

  private String platform = null;

  private String lcstate = null;

  private Raw zeroGuid = null;

  private static Logger logger = Logger.getLogger(ComplianceRuleShowDetailsBean.class);

  /**
   * True only when the constructor received a standardRuleGuid. getCCCRuleDetails then uses the
   * VO3 view instances and their "...VO3Iterator" bindings instead of the VO1 ones.
   */
  private boolean isStandardDetailsFlow = false;

  /**
   * sourceTargetGuid, savedConfigInfo, targetType and compareTemplateId come from the first
   * comparison-mapping row for type 7 and 8 rules; with no row they stay null, null, null and 0.
   */
  private Raw sourceTargetGuid;

  private Raw savedConfigInfo;

  private String targetType;

  private long compareTemplateId;

  /**
   * Built once by getCompareTemplateList and reused afterwards.
   */
  private List<SelectItem> compareTemplateList = null;

  private String correctiveActionName = null;

  /**
   * Set to true by setCorrectiveActionName whenever a non-null name is stored.
   */
  private boolean isCAPresent = false;
  
  /**
   * Name under which the compliance library application module is looked up in the binding
   * container.
   */
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  public ComplianceRuleShowDetailsBean() {

    // Grab the locale for the page's rendering
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    // The bundle follows the servlet request's locale, so labels built here match the user's
    // browser language.
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    complianceRscBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                 request.getLocale());

    // Grab the rulesLibraryAM
    ComplianceLibraryAMImpl am = getDataControl();

    Raw standardRuleGuid = null;

    // The message bean can be absent; standardRuleGuid then stays null and the rule comes from the
    // page binding instead.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean != null) {
      Map params = ipmBean.getParams();
      standardRuleGuid = (Raw) params.get("standardRuleGuid");
    }

    if (standardRuleGuid != null) {

      // Closes any open iterator and empties the row set first, so rows from an earlier rule are
      // not mixed with the query below.
      isStandardDetailsFlow = true;
      RuleLibraryVOImpl ruleLib = getDataControl().getRuleLibraryVO1();
      ruleLib.closeRowSetIterator();
      ruleLib.executeEmptyRowSet();

      //apply view criteria for this instance
      ruleLib.setApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
      // Binds the guid used by the RuleLibraryVOCriteriaGuid criteria applied just above; the bind
      // must be set before executeQuery.
      ruleLib.setruleGuid(standardRuleGuid);
      
      //Now execute query and create row iterator
      ruleLib.executeQuery();
      RowSetIterator ruleRowIterator = null;
      try {
        // The name "first1" can already be taken on this shared view object. On NameClashException
        // the row set is closed and creation is retried once.
        ruleRowIterator = ruleLib.createRowSetIterator("first1");
      } catch (NameClashException nce) {
        // clear any existing row set iterators
        ruleLib.closeRowSet();
        ruleRowIterator = ruleLib.createRowSetIterator("first1");
      }

      //Cycle through rows and keep the last one
      while (ruleRowIterator.hasNext()) {
        // Walks the whole result and keeps the last row; for a single matching guid that is the
        // only row.
        rlrow = (RuleLibraryVORowImpl) ruleRowIterator.next();
      }
      if (rlrow != null) {
        ruleType = rlrow.getRuleType().intValue();
      }
    }

    // Fallback when no standard rule guid was passed or its query matched nothing: use whatever
    // row the page's RuleLibraryVO1Iterator currently points at.
    if (rlrow == null) {
      DCBindingContainer bindings =
          (DCBindingContainer) (BindingContext.getCurrent().getCurrentBindingsEntry());
      DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");

      if (dcIter != null) {
        rlrow = (RuleLibraryVORowImpl) dcIter.getCurrentRow();
      }
    }

    if (rlrow != null) {
      ruleType = rlrow.getRuleType().intValue();
      ruleGuid = rlrow.getRuleGuid();
      checkGuid = rlrow.getCheckGuid();
      // Passes the guid's string value into getCANameforRule, whose SQL converts it with hextoraw.
      // A found name also sets isCAPresent.
      setCorrectiveActionName(getCANameforRule(ruleGuid.stringValue()));

      // A null flag counts as not a patch rule; any nonzero value counts as a patch rule.
      patchRule = rlrow.getIsPatchRule() == null ? false : (rlrow.getIsPatchRule().longValue() != 0);
      if (patchRule) {
        // initPatchRuleData reads the ruleGuid field, so this call must stay after the field is
        // set above.
        initPatchRuleData();
      }
      if (ruleType == 3) {
        msgNOSelection = complianceRscBundle.getString("CCC_NOITEMSSELECTED");
        msgManual = complianceRscBundle.getString("CCC_AUTHMANUAL");
        msgAuto = complianceRscBundle.getString("CCC_AUTHAUTO");
        msgAnnot = complianceRscBundle.getString("CCC_CHKANNOTATE");
        msgInfoEv = complianceRscBundle.getString("CCC_CHKINFOEVENT");
        msgAudStat = complianceRscBundle.getString("CHANGE_DEFAULT_AUDIT_STATUS");
        // This local shadows the checkGuid field with the same row value.
        Raw checkGuid = rlrow.getCheckGuid();
        // Short-circuit evaluation keeps cg.equals from running while isCCCInit is false and cg is
        // still null.
        if (!this.isCCCInit || !(this.cg.equals(checkGuid.toString()))) {
          getCCCRuleDetails(checkGuid);
          this.cg = checkGuid.toString();
        }
        isCCCInit = true;
      }

      if (ruleType == 4) {
        // Type 4 rules run the violation-context query by rule guid, and load alias data once,
        // only while aliasName is still null and the rule has a check guid.
        RuleViolCtxtDefVOImpl ruleViolVO = am.getRuleViolCtxtDefVO1();
        //apply view criteria for this instance
        ruleViolVO.setruleGuid(ruleGuid);
        ruleViolVO.setApplyViewCriteriaName("RuleViolCtxtDefVOCriteriaRuleGuid");

        //Executing query to get the result
        ruleViolVO.executeQuery();

        if ((aliasName == null) && (checkGuid != null)) {
          getAliasDataForRule(ruleGuid);
        }
      }

      if ((ruleType == 7) || (ruleType == 8)) {
        // Types 7 and 8 read their comparison baseline from the rule-to-comparison mapping. Only
        // the first row is used. With no row, getBaselineConfigDrift returns 1 and both selection
        // flags are false.
        EmCsRuleCmpDefMapVOImpl ruleCmpDef = am.getEmCsRuleCmpDefMap1();
        ruleCmpDef.setruleGuid(ruleGuid);
        ruleCmpDef.executeQuery();

        // The iterator is closed once the first row has been read, so it does not stay on the
        // shared view object.
        RowSetIterator setItr = ruleCmpDef.createRowSetIterator(null);
        if (setItr.hasNext()) {
          EmCsRuleCmpDefMapVORowImpl row = (EmCsRuleCmpDefMapVORowImpl) setItr.next();
          sourceTargetGuid = row.getSourceTargetGuid();
          savedConfigInfo = row.getSourceSavedGuid();
          targetType = row.getTargetType();
          compareTemplateId = row.getTemplateId().longValue();
        }
        setItr.closeRowSetIterator();
      }
    }
  }

  /**
   * Reads the first patch metadata row: its version and lifecycle state, plus a platform name
   * found by comparing platform ids as long values across all platform rows. The platform loop
   * stops at the first match because it also checks platform == null. A SQLException is logged and
   * rethrown through ComplianceUtil.setSQLException. The metadata iterator is closed in finally.
   */
  private void initPatchRuleData() {
    //Get target version, platform and lifecycle state
    EmCsPatchRuleMetadataVOImpl metadataVO = (EmCsPatchRuleMetadataVOImpl) getDataControl().getEmCsPatchRuleMetadata1();
    metadataVO.setApplyViewCriteriaName("EmCsPatchRuleMetadataRuleGuidVOCriteria");
    metadataVO.setruleGuid(ruleGuid);
    metadataVO.executeQuery();

    RowSetIterator setItr = metadataVO.createRowSetIterator(null);

    try {
      if (setItr.hasNext()) {
        EmCsPatchRuleMetadataVORowImpl row = (EmCsPatchRuleMetadataVORowImpl) setItr.next();
        targetVersion = row.getVersion();

        if (row.getPlatformId() != null) {
          oracle.jbo.domain.Number platformId = new oracle.jbo.domain.Number(row.getPlatformId());

          MgmtPlatformVOImpl platformVO = (MgmtPlatformVOImpl) getDataControl().getMgmtPlatform1();
          platformVO.executeQuery();
          RowSetIterator platformItr = platformVO.createRowSetIterator(null);
          while (platformItr.hasNext() && platform == null) {
            MgmtPlatformVORowImpl platformRow = (MgmtPlatformVORowImpl) platformItr.next();
            oracle.jbo.domain.Number pId = platformRow.getPlatformId();
            if ((pId != null) && (pId.longValue() == platformId.longValue())) {
              platform = platformRow.getPlatformName();
            }
          }
        }
        lcstate = row.getLifecycleState();
      }
    } catch (SQLException e) {
      logger.warning("SQL Exception ", e);
      throw ComplianceUtil.setSQLException(e);
    } finally {
      setItr.closeRowSetIterator();
    }

    StringBuilder sb = new StringBuilder();

    // Appends " OR " after each id. For ids 123 and 456 the builder holds "123 OR 456 OR ";
    // cutting the last three characters leaves "123 OR 456 ", and trim gives "123 OR 456". With no
    // ids, patchId stays null.
    List<oracle.jbo.domain.Number> pIds =
      PatchRuleQueryUtils.getPatchIds(ruleGuid, getDataControl().getDBTransaction());
    for (oracle.jbo.domain.Number pid : pIds) {
      sb.append(pid).append(" OR ");
    }
    //remove last OR and space
    if (sb.length() > 0) {
      patchId = sb.substring(0, sb.length() - 3).trim();
    }

  }

  /**
   * Resolves the module again on every call from the current binding container; nothing is cached,
   * so each caller sees the module of the page currently being rendered.
   */
  @Override
  public ComplianceLibraryAMImpl getDataControl() {

    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

    return (ComplianceLibraryAMImpl) am;

  }

  /**
   * Calls the PL/SQL block with the target type bound to parameter 2, reads the VARCHAR result
   * from parameter 1, wraps any SQLException in a RuntimeException, and always closes the
   * statement.
   */
  public String getMetaver(String targetType) {
    ComplianceLibraryAMImpl am = getDataControl();
           
    // Holds the type metadata version
    String typeMetaVer = null;
    // Call to get the highest type metadata version for the target type
    CallableStatement st =
      am.getDBTransaction().createCallableStatement(GET_META_VER, 0);
    try {
      st.setString(2, targetType);
      st.registerOutParameter(1, java.sql.Types.VARCHAR);
      st.execute();
      typeMetaVer = st.getString(1);
    } catch (SQLException e) {
      throw new RuntimeException(e);
    } finally{
      JDBCUtil.close(st);
    }

    return typeMetaVer;
  }

  public void setSqlSource(String sqlSource) {
    this.sqlSource = sqlSource;
  }

  /**
   * Queries only for repository-table and missing-patch rules; for other types it returns the
   * stored value. The fully qualified ComplianceUtil here is the standard.assoc one, not the
   * imported model.util class. The query runs again on every call.
   */
  public String getSqlSource() {
    if (rlrow.getRuleType().intValue() ==
        oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil.RuleType.REP_RULE.getValue() || 
        rlrow.getRuleType().intValue() == oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil.RuleType.MISSPATCH_RULE.getValue()) {
      ComplianceLibraryAMImpl am = getDataControl();

      // If the row has no rule guid, rguid stays null and that null is bound into the criteria.
      Raw rguid = null;
      if (rlrow != null) {
        if (rlrow.getRuleGuid() != null) 
          rguid = rlrow.getRuleGuid();
      }

      RepositoryRuleMetricVOImpl metricVO = am.getRepositoryRuleMetricVO1();

      //apply view criteria for this instance
      metricVO.setruleGuid(rguid);
      metricVO.setApplyViewCriteriaName("RepositoryRuleMetricVOCriteria");

      //Now execute query and create row iterator
      metricVO.executeQuery();
      // The named iterator is closed after the loop so the same name can be created again on the
      // next call.
      RowSetIterator metricRowIterator = metricVO.createRowSetIterator("first");

      //Cycle through rows and take the metric source of each
      while (metricRowIterator.hasNext()) {
        RepositoryRuleMetricVORowImpl metricRow = (RepositoryRuleMetricVORowImpl) metricRowIterator.next();
        // A null source is stored as "", so the page never receives null from this getter.
        setSqlSource(metricRow.getSource() == null ? "" : metricRow.getSource().toString());
      }
      metricRowIterator.closeRowSetIterator();
    }
    return sqlSource;
  }

  public void setRuleDisplayName(String ruleDisplayName) {
    this.ruleDisplayName = ruleDisplayName;
  }

  /**
   * Formats the localized header with the rule's display name through MessageFormat. As a side
   * effect it also resets ruleType from the row. On NullPointerException the previous title ("" at
   * first) is returned.
   */
  public String getRuleDisplayName() {
    try {
      String hdrTitle =
        MessageFormat.format(complianceRscBundle.getString("HDR_RULEDETAILS"),
                             rlrow.getRuleDname());
      setRuleDisplayName(hdrTitle);

      // Set the ruleType attribute
      setRuleType(rlrow.getRuleType().intValue());
    } catch (NullPointerException npe) {
      logger.warning(npe.getMessage());
    }
    return ruleDisplayName;
  }

  public void setRuleTestType(String ruleTestType) {
    this.ruleTestType = ruleTestType;
  }

  /**
   * For repository-table rules, finds the repository rule entity by the check guid's primary key,
   * stores its condition type, and prepares threshold or SQL fields to match. The lookup is
   * repeated on every call. A missing entity or row raises a NullPointerException, which is
   * logged, and the stored value is kept; other rule types get the default "1".
   */
  public String getRuleTestType() {
    try {
      // If the rule type is "Repository Table Rule"
      if (rlrow.getRuleType().intValue() ==
          oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil.RuleType.REP_RULE.getValue()) {

        // Find a repositoryRuleEO in the rule library based on the check guid
        Key repositoryRuleKey =
          RepositoryRuleEOImpl.createPrimaryKey(rlrow.getCheckGuid());
        ComplianceLibraryAMImpl am = getDataControl();
        EntityDefImpl repositoryRuleDef =
          RepositoryRuleEOImpl.getDefinitionObject();
        RepositoryRuleEOImpl repositoryRuleEO =
          (RepositoryRuleEOImpl) repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(),
                                                                    repositoryRuleKey);
        // Save the condition type
        setRuleTestType(repositoryRuleEO.getConditionType().toString());

        // If the condition type is a Threshold
        if (ruleTestType.equals("1"))
          prepareData_threshold();
          // If the condition type is a sql
        else if (ruleTestType.equals("2")) {
          prepareData_sql();
        }
      }
    } catch (NullPointerException npe) {
      logger.warning(npe.getMessage());
    }
    return ruleTestType;
  }

  /**
   * Runs three primary-key lookups: the repository rule (condition and operator), the policy
   * association parameter (threshold value), and the rule parameter (data type). The last two keys
   * use thName, so setThName must run first.
   */
  private void prepareData_threshold() {
    // Find a repositoryRuleEO in the rule library based on the check guid
    Key repositoryRuleKey =
      RepositoryRuleEOImpl.createPrimaryKey(rlrow.getCheckGuid());
    ComplianceLibraryAMImpl am = getDataControl();
    EntityDefImpl repositoryRuleDef =
      RepositoryRuleEOImpl.getDefinitionObject();
    RepositoryRuleEOImpl repositoryRuleEO =
      (RepositoryRuleEOImpl) repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(),
                                                                repositoryRuleKey);

    // Save the threshold condition
    setThName(repositoryRuleEO.getCondition());

    // Save the threshold operator
    setThOperator(repositoryRuleEO.getConditionOperator().toString());

    // Zero guid for the unused key parts
    Raw zeroGuid = null;
    // One fixed Raw fills the four key parts of the association key that are not tied to this
    // rule. If building it fails, the error is logged and those key parts are null.
    try {
      zeroGuid = new Raw("00000000000000000000000000000000");
    } catch (SQLException e) {
      logger.severe(e.getMessage());
    }

    // Find the association link to a particular parameter
    Key assocKey =
      EmCsrPolicyAssocParamsEOImpl.createPrimaryKey(zeroGuid, zeroGuid,
                                                    rlrow.getRuleGuid(),
                                                    zeroGuid, zeroGuid,
                                                    thName);
    EntityDefImpl assocDef = EmCsrPolicyAssocParamsEOImpl.getDefinitionObject();
    EmCsrPolicyAssocParamsEOImpl assoceo =
      (EmCsrPolicyAssocParamsEOImpl) assocDef.findByPrimaryKey(am.getDBTransaction(),
                                                               assocKey);

    // Save the threshold value
    setThValue(assoceo.getValue());

    // Get the threshold parameter
    Key paramKey =
      RepositoryRuleParametersEOImpl.createPrimaryKey(rlrow.getCheckGuid(),
                                                      thName);
    EntityDefImpl paramDef = RepositoryRuleParametersEOImpl.getDefinitionObject();
    RepositoryRuleParametersEOImpl parameo =
      (RepositoryRuleParametersEOImpl) paramDef.findByPrimaryKey(am.getDBTransaction(),
                                                                 paramKey);
    int paramType = parameo.getParamType().intValue();

    thDataType =
        (paramType == 0) ? complianceRscBundle.getString("DATATYPE_NUMBER") :
         complianceRscBundle.getString("DATATYPE_STRING");
  }

  /**
   * SQL-type rules need only the condition text, which the page shows through getThName.
   */
  private void prepareData_sql() {
    // Find a repositoryRuleEO in the rule library based on the check guid
    Key repositoryRuleKey =
      RepositoryRuleEOImpl.createPrimaryKey(rlrow.getCheckGuid());
    ComplianceLibraryAMImpl am = getDataControl();
    EntityDefImpl repositoryRuleDef =
      RepositoryRuleEOImpl.getDefinitionObject();
    RepositoryRuleEOImpl repositoryRuleEO =
      (RepositoryRuleEOImpl) repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(),
                                                                repositoryRuleKey);

    // Save the SQL condition
    setThName(repositoryRuleEO.getCondition());
  }

  /**
   * Always returns a one-element list holding an empty string.
   */
  public List<String> getThresholdTableList() {
    List<String> l = new ArrayList<String>();
    l.add("");
    return l;
  }

  /**
   * Loads the CCC rule details and populates the UI lists.
   */
  public void getCCCRuleDetails(Raw checkGuid) {

    // For each of five view objects: pick the VO3 or VO1 instance by isStandardDetailsFlow, bind
    // checkGuidBind through the named criteria's variable manager, apply the criteria and execute.
    // The results are then read through the iterator bindings with the same suffix, and all five
    // criteria are removed at the end. The msg* labels must be loaded before this runs.
    ComplianceLibraryAMImpl am = getDataControl();
    CCCRuleVOImpl cccruleVO = null;
    RuleFacetsSelectedVOImpl ruleFacetsSelectedVO = null;
    RuleFiltersSelectedVOImpl ruleFiltersSelectedVO = null;
    CCCRuleEntityOptValVOImpl cccRuleObsParamVO = null;
    CCCRuleObservationVOImpl cccRuleObsVO = null;

    if (isStandardDetailsFlow) {

      cccruleVO = am.getCCCRuleVO3();
    } else {

      cccruleVO = am.getCCCRuleVO1();
    }


    ViewCriteria cccrulevc =
      cccruleVO.getViewCriteria("CCCRuleVOCriteriabyRuleGuid");
    // ensureVariableManager creates the criteria's variable store if needed, so the bind value can
    // be set before the criteria is applied by name.
    VariableValueManager vm1 = cccrulevc.ensureVariableManager();
    vm1.setVariableValue("checkGuidBind", checkGuid);
    cccruleVO.setApplyViewCriteriaName("CCCRuleVOCriteriabyRuleGuid");
    cccruleVO.executeQuery();


    if (isStandardDetailsFlow) {

      ruleFacetsSelectedVO = am.getRuleFacetsSelectedVO3();
    } else {

      ruleFacetsSelectedVO = am.getRuleFacetsSelectedVO1();
    }


    ViewCriteria rulefacetsvc =
      ruleFacetsSelectedVO.getViewCriteria("RuleFacetsSelectedVOCriteriabyRuleGuid");
    VariableValueManager vm2 = rulefacetsvc.ensureVariableManager();
    vm2.setVariableValue("checkGuidBind", checkGuid);
    ruleFacetsSelectedVO.setApplyViewCriteriaName("RuleFacetsSelectedVOCriteriabyRuleGuid");
    ruleFacetsSelectedVO.executeQuery();


    if (isStandardDetailsFlow) {

      ruleFiltersSelectedVO = am.getRuleFiltersSelectedVO3();
    } else {

      ruleFiltersSelectedVO = am.getRuleFiltersSelectedVO1();
    }


    ViewCriteria rulefiltersvc =
      ruleFiltersSelectedVO.getViewCriteria("RuleFiltersSelectedVOCriteriabyRuleGuid");
    VariableValueManager vm3 = rulefiltersvc.ensureVariableManager();
    vm3.setVariableValue("checkGuidBind", checkGuid);
    ruleFiltersSelectedVO.setApplyViewCriteriaName("RuleFiltersSelectedVOCriteriabyRuleGuid");
    ruleFiltersSelectedVO.executeQuery();


    if (isStandardDetailsFlow) {

      cccRuleObsParamVO = am.getCCCRuleEntityOptValVO3();
    } else {

      cccRuleObsParamVO = am.getCCCRuleEntityOptValVO1();
    }

    ViewCriteria cccRuleObsParamvc =
      cccRuleObsParamVO.getViewCriteria("CCCRuleEntityOptValVOCriteriabyRuleGuid");
    VariableValueManager vm5 = cccRuleObsParamvc.ensureVariableManager();
    vm5.setVariableValue("checkGuidBind", checkGuid);
    cccRuleObsParamVO.setApplyViewCriteriaName("CCCRuleEntityOptValVOCriteriabyRuleGuid");
    cccRuleObsParamVO.executeQuery();


    if (isStandardDetailsFlow) {

      cccRuleObsVO = am.getCCCRuleObservationVO3();
    } else {

      cccRuleObsVO = am.getCCCRuleObservationVO1();
    }


    ViewCriteria cccruleobservationvc =
      cccRuleObsVO.getViewCriteria("CCCRuleObservationVOCriteriabyRuleGuid");
    VariableValueManager vm4 = cccruleobservationvc.ensureVariableManager();
    vm4.setVariableValue("checkGuidBind", checkGuid);
    cccRuleObsVO.setApplyViewCriteriaName("CCCRuleObservationVOCriteriabyRuleGuid");
    cccRuleObsVO.executeQuery();

    // Only the first CCC row is read. With no row, the settings fields and settingsList keep their
    // earlier values, which are null on a first load.
    Row cccrow = cccruleVO.first();
    if (cccrow != null) {
      entityType = (String) cccrow.getAttribute("EtypeDname");


      emergExpireTimeout =
          cccrow.getAttribute("RuleEmergExpireTimeout") != null ? cccrow.getAttribute("RuleEmergExpireTimeout").toString() : null;
      defaultBlankEndTime =
          cccrow.getAttribute("RuleDefaultBlankEndTime") != null ? cccrow.getAttribute("RuleDefaultBlankEndTime").toString() : null;

      obsgroupMaxAge =
          cccrow.getAttribute("RuleObsgroupMaxAge") != null ? cccrow.getAttribute("RuleObsgroupMaxAge").toString() : null;

      obsgroupMaxObs =
          cccrow.getAttribute("RuleObsgroupMaxObs") != null ? cccrow.getAttribute("RuleObsgroupMaxObs").toString() : null;
      obsgroupIdleTimeout =
          cccrow.getAttribute("RuleObsgroupIdleTimeout") != null ? cccrow.getAttribute("RuleObsgroupIdleTimeout").toString() : null;


      String autoRec =
          cccrow.getAttribute("RuleCmintgIsAutorec") != null ? cccrow.getAttribute("RuleCmintgIsAutorec").toString() : null;

      // "1" means automatic and "0" manual. Any other value, or null, sets neither flag, so the
      // entry gets the manual label and the audit status entry is still added.
      boolean boolAutoRecAuth = (autoRec != null && autoRec.equals("1")) ? true : false;
      boolean boolManualRecAuth = (autoRec != null && autoRec.equals("0")) ? true : false;

      String audstatIname =
          cccrow.getAttribute("RuleDefaultAudstatIname") != null ? cccrow.getAttribute("RuleDefaultAudstatIname").toString() : null;

      String updateEvent =
          cccrow.getAttribute("RuleCmintgDoUpdateReq") != null ? cccrow.getAttribute("RuleCmintgDoUpdateReq").toString() : null;

      boolean boolChkAnnotate = (updateEvent != null && updateEvent.equals("1")) ? true : false;

      String infoEvent =
        cccrow.getAttribute("RuleSendInfoEvent") != null ? cccrow.getAttribute("RuleSendInfoEvent").toString() : null;

      boolean boolSendInfoEvent =
        (infoEvent != null && infoEvent.equals("1")) ? true : false;


      // Starts from the placeholder; a connector guid present on the row replaces it with the
      // module's connector name.
      cmcConn = msgNOSelection;

      Raw cguid = (Raw) cccrow.getAttribute("RuleCmintgConnectorGuid");
      if (cguid != null) {
          cmcConn = am.getConnectorNameByGuid(cguid.toString());
      }    

      settingsList = new ArrayList<SelectItem>();
      String msgAutoRec = msgManual;
      if (boolAutoRecAuth) {
        msgAutoRec = msgAuto;
      }


      // The recording-mode entry is always first and always keyed "1".
      settingsList.add(new SelectItem("1", msgAutoRec));

      // For non-automatic rules, finds the display name of the default audit status by its
      // internal name. With no matching row, entry "2" still appears with an empty label. This
      // lookup uses the VO1 audit-status instance in both flows.
      if (!boolAutoRecAuth) {

        CCCRuleAuditStatusVOImpl audStatVO = am.getCCCRuleAuditStatusVO1();
        ViewCriteria audStatVC =
          audStatVO.getViewCriteria("CCCRuleAuditStatusVOCriteriaByAudStatIName");
        VariableValueManager audStatVM = audStatVC.ensureVariableManager();
        audStatVM.setVariableValue("pAudStatIname", audstatIname);
        audStatVO.setApplyViewCriteriaName("CCCRuleAuditStatusVOCriteriaByAudStatIName");
        audStatVO.executeQuery();
        RowSetIterator rsIter = audStatVO.getRowSetIterator();
        Row row = null;
        StringBuffer sb = new StringBuffer();

        if (rsIter.hasNext()) {
          row = rsIter.next();
          sb.append(msgAudStat).append(" ").append((String) row.getAttribute("AudstDname"));
        }

        settingsList.add(new SelectItem("2", sb.toString()));
      }

      if (boolChkAnnotate) {
        settingsList.add(new SelectItem("3", msgAnnot));
      }
      if (boolSendInfoEvent) {
        settingsList.add(new SelectItem("4", msgInfoEv));
      }
    }

    // Pattern shared by the four lists below: take first(), add it, and advance while hasNext() is
    // true. Three facet rows give keys "0", "1", "2"; none gives the single placeholder.
    facetList = new ArrayList<SelectItem>();
    int i = 0;
    
    boolean moreRows = true;
    
    String fdName = "FacetDname";
    DCIteratorBinding facetsBind = null;
    if (isStandardDetailsFlow) {
      facetsBind = (DCIteratorBinding) ADFUtils.findIterator("RuleFacetsSelectedVO3Iterator");
    } else {
      facetsBind = (DCIteratorBinding) ADFUtils.findIterator("RuleFacetsSelectedVO1Iterator");
    }
    // Reads through the iterator binding's row set, which the suffix chosen above matches to the
    // view object just queried.
    RowSetIterator rsfacets = facetsBind.getRowSetIterator();
    if (rsfacets != null) {

      Row row = rsfacets.first();
      while (moreRows && row != null) {
        String oname = (String) row.getAttribute(fdName);
        facetList.add(new SelectItem(i++ + "", oname));

        moreRows = rsfacets.hasNext();
        if (moreRows)
          row = rsfacets.next();
      }
    }
    if (facetList.size() == 0)
      facetList.add(new SelectItem("0", msgNOSelection));

    // Observation types are listed by their display name; keys restart at "0".
    obsList = new ArrayList<SelectItem>();

    i = 0;
    moreRows = true;
    String odName = "ObstypeDname";
    DCIteratorBinding obsBind = null;
    if (isStandardDetailsFlow) {
      obsBind = (DCIteratorBinding) ADFUtils.findIterator("CCCRuleObservationVO3Iterator");
    } else {
      obsBind = (DCIteratorBinding) ADFUtils.findIterator("CCCRuleObservationVO1Iterator");
    }
    RowSetIterator rsobs = obsBind.getRowSetIterator();
    if (rsobs != null) {

      Row row = rsobs.first();
      while (moreRows && row != null) {
        String oname = (String) row.getAttribute(odName);
        obsList.add(new SelectItem(i++ + "", oname));

        moreRows = rsobs.hasNext();
        if (moreRows)
          row = rsobs.next();
      }
    }
    if (obsList.size() == 0)
      obsList.add(new SelectItem("0", msgNOSelection));

    // Each entry reads "label: value". A null value becomes "", so a parameter named Port with no
    // value shows as "Port: ".
    obsParamList = new ArrayList<SelectItem>();
    i = 0;
    moreRows = true;
    String olbl = "EtoDname";
    String oval = "RetoParamValue";

    DCIteratorBinding obsparamBind = null;
    if (isStandardDetailsFlow) {
      obsparamBind = (DCIteratorBinding) ADFUtils.findIterator("CCCRuleEntityOptValVO3Iterator");
    } else {
      obsparamBind = (DCIteratorBinding) ADFUtils.findIterator("CCCRuleEntityOptValVO1Iterator");
    }
    RowSetIterator rsobsparams = obsparamBind.getRowSetIterator();
    if (rsobsparams != null) {

      Row row = rsobsparams.first();
      while (moreRows && row != null) {
        String obslbl = (String) row.getAttribute(olbl);
        String obsval = (String) row.getAttribute(oval);
        if (obsval == null) {
          obsval = "";
        }
        StringBuffer obsrow = new StringBuffer();
        obsrow.append(obslbl).append(": ").append(obsval);
        obsParamList.add(new SelectItem(i++ + "", obsrow.toString()));

        moreRows = rsobsparams.hasNext();
        if (moreRows)
          row = rsobsparams.next();
      }
    }
    if (obsParamList.size() == 0)
      obsParamList.add(new SelectItem("0", msgNOSelection));

    // Filters reuse the fdName attribute ("FacetDname") for their labels.
    filterList = new ArrayList<SelectItem>();
    i = 0;
    moreRows = true;
    DCIteratorBinding filtersBind = null;

    if (isStandardDetailsFlow) {
      filtersBind = (DCIteratorBinding) ADFUtils.findIterator("RuleFiltersSelectedVO3Iterator");
    } else {
      filtersBind = (DCIteratorBinding) ADFUtils.findIterator("RuleFiltersSelectedVO1Iterator");
    }
    RowSetIterator rsfilters = filtersBind.getRowSetIterator();
    if (rsfilters != null) {

      Row row = rsfilters.first();
      while (moreRows && row != null) {
        String oname = (String) row.getAttribute(fdName);
        filterList.add(new SelectItem(i++ + "", oname));

        moreRows = rsfilters.hasNext();
        if (moreRows)
          row = rsfilters.next();
      }
    }
    if (filterList.size() == 0)
      filterList.add(new SelectItem("0", msgNOSelection));


    // Removing the criteria keeps later queries on these shared view objects from being filtered
    // by this check guid.
    cccruleVO.removeApplyViewCriteriaName("CCCRuleVOCriteriabyRuleGuid");
    ruleFacetsSelectedVO.removeApplyViewCriteriaName("RuleFacetsSelectedVOCriteriabyRuleGuid");
    ruleFiltersSelectedVO.removeApplyViewCriteriaName("RuleFiltersSelectedVOCriteriabyRuleGuid");
    cccRuleObsParamVO.removeApplyViewCriteriaName("CCCRuleEntityOptValVOCriteriabyRuleGuid");
    cccRuleObsVO.removeApplyViewCriteriaName("CCCRuleObservationVOCriteriabyRuleGuid");
  }

  public void setThName(String thName) {
    this.thName = thName;
  }

  public String getThName() {
    return thName;
  }

  public void setThDataType(String thDataType) {
    this.thDataType = thDataType;
  }

  public String getThDataType() {
    return thDataType;
  }

  public void setThOperator(String thOperator) {
    this.thOperator = thOperator;
  }

  public String getThOperator() {
    return thOperator;
  }

  public void setThValue(String thValue) {
    this.thValue = thValue;
  }

  public String getThValue() {
    return thValue;
  }

  /**
   * Overrides the superclass accessor so inherited code reads the type found by the constructor or
   * by getRuleDisplayName.
   */
  @Override
  public void setRuleType(int ruleType) {
    this.ruleType = ruleType;
  }

  @Override
  public int getRuleType() {
    return ruleType;
  }

  public void setTaskFlowId(String taskFlowId) {
    this.taskFlowId = taskFlowId;
  }

  public String getTaskFlowId() {
    return taskFlowId;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setFacetList(ArrayList<SelectItem> facetList) {
    this.facetList = facetList;
  }

  public ArrayList<SelectItem> getFacetList() {
    return facetList;
  }

  public void setFilterList(ArrayList<SelectItem> filterList) {
    this.filterList = filterList;
  }

  public ArrayList<SelectItem> getFilterList() {
    return filterList;
  }

  public void setObsList(ArrayList<SelectItem> obsList) {
    this.obsList = obsList;
  }

  public ArrayList<SelectItem> getObsList() {
    return obsList;
  }

  public void setEmergExpireTimeout(String emergExpireTimeout) {
    this.emergExpireTimeout = emergExpireTimeout;
  }

  public String getEmergExpireTimeout() {
    return emergExpireTimeout;
  }

  public void setDefaultBlankEndTime(String defaultBlankEndTime) {
    this.defaultBlankEndTime = defaultBlankEndTime;
  }

  public String getDefaultBlankEndTime() {
    return defaultBlankEndTime;
  }

  public void setObsgroupMaxAge(String obsgroupMaxAge) {
    this.obsgroupMaxAge = obsgroupMaxAge;
  }

  public String getObsgroupMaxAge() {
    return obsgroupMaxAge;
  }

  public void setObsgroupMaxObs(String obsgroupMaxObs) {
    this.obsgroupMaxObs = obsgroupMaxObs;
  }

  public String getObsgroupMaxObs() {
    return obsgroupMaxObs;
  }

  public void setObsgroupIdleTimeout(String obsgroupIdleTimeout) {
    this.obsgroupIdleTimeout = obsgroupIdleTimeout;
  }

  public String getObsgroupIdleTimeout() {
    return obsgroupIdleTimeout;
  }

  public void setCmcConn(String cmcConn) {
    this.cmcConn = cmcConn;
  }

  public String getCmcConn() {
    return cmcConn;
  }

  public void setSettingsList(ArrayList<SelectItem> settingsList) {
    this.settingsList = settingsList;
  }

  public ArrayList<SelectItem> getSettingsList() {
    return settingsList;
  }

  public void setObsParamList(ArrayList<SelectItem> obsParamList) {
    this.obsParamList = obsParamList;
  }

  public ArrayList<SelectItem> getObsParamList() {
    return obsParamList;
  }

  /**
   * obsParamList is assigned only in getCCCRuleDetails, and there it always receives at least the
   * placeholder entry, so after that load this returns true.
   */
  public boolean isHasParams() {
    return hasParams = (obsParamList.size() > 0);
  }

  public void setRuleGuid(Raw ruleGuid) {
    this.ruleGuid = ruleGuid;
  }

  public Raw getRuleGuid() {
    return ruleGuid;
  }

  /**
   * This getter and the three below pass the current binding container, the rule guid and the
   * "READONLY" mode to the inherited helper of the same name. The empty list created first is
   * replaced by the helper's result.
   */
  public List<String> getOsValues() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List<String> ls = new ArrayList<String>();
    ls = getOsValues(bc, getRuleGuid(), "READONLY");
    return ls;
  }

  public List<String> getLcsValues() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List<String> ls = new ArrayList<String>();
    ls = getLcsValues(bc, getRuleGuid(), "READONLY");
    return ls;
  }

  public List<String> getPlatformValues() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List<String> ls = new ArrayList<String>();
    ls = getPlatformValues(bc, getRuleGuid(), "READONLY");
    return ls;
  }

  public List<String> getVersionValues() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    List<String> ls = new ArrayList<String>();
    ls = getVersionValues(bc, getRuleGuid(), "READONLY");
    return ls;
  }

  /**
   * Returns the string "true" rather than a boolean, which puts the inherited rule pages into
   * read-only display.
   */
  @Override
  public String getReadOnlyProperties() {
    return "true";
  }

  //Get the title for the page.
  public String getShowDetailsPageTitle() {

    // Get a reference to the faces context
    FacesContext context = FacesContext.getCurrentInstance();

    // Extract the request from the external context
    ExternalContext econtext = (ExternalContext) context.getExternalContext();
    // Uses NLSUtil's client locale, which may differ from the request locale the constructor used.
    HttpServletRequest request = (HttpServletRequest) econtext.getRequest();

    // Get the clients Locale
    Locale locale = NLSUtil.getClientLocale(request);

    // Locate our resource bundle
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);

    // Capture the name of the rule from the library table
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // Reads the rule name straight from the page's RuleLibraryVO1Iterator current row, not from
    // rlrow, so in the standard-rule flow the title follows the binding row.
    DCIteratorBinding dcIter = bc.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl) dcIter.getCurrentRow();
    String name = row.getRuleDname();


    // Format our string using the rules name
    String title =
      MessageFormat.format(rb.getString("CR_SHOW_DETAILS_PAGE_TITLE"), name);

    return title;
  }

  //This function will get the alias and its associated CCS name and query, which can be used to report this page.
  public void getAliasDataForRule(Raw ruleGuid) {
    // All three statements are created up front so the finally block can close each one. Only the
    // first alias row is used. The snapshot name and alias expression are queried only when that
    // row gave a snapshot type. The three fields are stored afterwards even when null, which
    // clears earlier values. The local targetType shadows the field of the same name.
    ComplianceLibraryAMImpl am = getDataControl();
    String aliasname = null;
    String snapshotType = null;
    String targetType = null;
    String ccsname = null;
    String aliasquery = null;
    OraclePreparedStatement aliasstmt = (OraclePreparedStatement) am.getDBTransaction().createPreparedStatement(GET_ALIAS_DATA, 1);
    OracleResultSet aliasresult = null;

    OraclePreparedStatement ccsstmt = (OraclePreparedStatement) am.getDBTransaction().createPreparedStatement(GET_SNAPSHOT_NAME, 1);
    OracleResultSet ccsresult = null;

    OraclePreparedStatement querystmt = (OraclePreparedStatement) am.getDBTransaction().createPreparedStatement(GET_ALIAS_QUERY, 1);
    OracleResultSet queryresult = null;

    try {
      // Binds the rule guid as Oracle RAW to match the rule_guid column.
      aliasstmt.setRAW(1, ruleGuid);
      aliasstmt.execute();
      aliasresult = (OracleResultSet) aliasstmt.getResultSet();

      if (aliasresult.next()) {
        aliasname = aliasresult.getString("alias");
        snapshotType = aliasresult.getString("snapshot_type");
        targetType = aliasresult.getString("target_type");
      }

      // With no alias row, snapshotType is null and both follow-up queries are skipped; all three
      // fields then end up null.
      if (snapshotType != null) {
        ccsstmt.setString(1, snapshotType);
        ccsstmt.setString(2, targetType);
        ccsstmt.execute();
        ccsresult = (OracleResultSet) ccsstmt.getResultSet();
        if (ccsresult.next()) {
          ccsname = ccsresult.getString("ui_name");
        }
        querystmt.setString(1, snapshotType);
        querystmt.setString(2, aliasname);
        querystmt.setString(3, targetType);
        querystmt.execute();
        queryresult = (OracleResultSet) querystmt.getResultSet();
        if (queryresult.next()) {
          aliasquery = queryresult.getString("EXPR_VALUE");

        }
      }

    } catch (SQLException sqle) {
      throw new RuntimeException(sqle);
    } finally {
      // A result set is still null when its query never ran; it is handed to JDBCUtil.close
      // together with its statement.
      JDBCUtil.close(aliasstmt, aliasresult);
      JDBCUtil.close(ccsstmt, ccsresult);
      JDBCUtil.close(querystmt, queryresult);
    }

    // Reached only on success; a SQLException leaves the RuntimeException and the earlier field
    // values unchanged.
    setAliasName(aliasname);
    setCcsName(ccsname);
    setAliasQuery(aliasquery);
  }

  public void setAliasName(String aliasName) {
    this.aliasName = aliasName;
  }

  public String getAliasName() {
    return aliasName;
  }

  public void setCcsName(String ccsName) {
    this.ccsName = ccsName;
  }

  public String getCcsName() {
    return ccsName;
  }

  public void setAliasQuery(String aliasQuery) {
    this.aliasQuery = aliasQuery;
  }

  public String getAliasQuery() {
    return aliasQuery;
  }

  public void setPatchRule(boolean patchRule) {
    this.patchRule = patchRule;
  }

  public boolean isPatchRule() {
    return patchRule;
  }

  public void setPatchId(String patchId) {
    this.patchId = patchId;
  }

  public String getPatchId() {
    return patchId;
  }

  public void setTargetVersion(String targetVersion) {
    this.targetVersion = targetVersion;
  }

  public String getTargetVersion() {
    return targetVersion;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setLcstate(String lcstate) {
    this.lcstate = lcstate;
  }

  public String getLcstate() {
    return lcstate;
  }

  /**
   * Returns 1 when the rule has neither a source target nor a saved configuration, and 0 when it
   * has either or both.
   */
  public int getBaselineConfigDrift() {
    if (sourceTargetGuid == null && savedConfigInfo == null)
      return 1;

    return 0;
  }

  /**
   * True whenever a source target guid was read from the comparison mapping row.
   */
  public boolean isLatestConfigSelected() {
    return (sourceTargetGuid == null) ? false : true;
  }

  /**
   * True whenever a saved configuration guid was read from the comparison mapping row.
   */
  public boolean isSavedConfigSelected() {
    return (savedConfigInfo == null) ? false : true;
  }

  /**
   * Creates a statement with the text "commit" only to obtain the transaction's JDBC Connection
   * for ComplianceRuleUtil.getTargetName; this code never executes it, and it is closed in
   * finally. Returns "" when there is no source target.
   */
  public String getSourceTargetName() {
    if (sourceTargetGuid != null) {

      PreparedStatement st = null;
      try {

        st =
          getDataControl().getDBTransaction().createPreparedStatement("commit",
                                                                      1);
        Connection conn = st.getConnection();
        return ComplianceRuleUtil.getTargetName(conn, sourceTargetGuid);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      } finally {
        JDBCUtil.close(st);
      }
    }

    return "";
  }

  /**
   * Finds the saved configuration name by comparing snapshot guids as strings among the
   * configurations of the rule's target type. Returns "" when there is no match. The iterator is
   * closed on every return.
   */
  public String getSavedConfigTargetName() {
    if (savedConfigInfo != null) {

      SavedConfigurationsVOImpl savedConfigVO =
        (SavedConfigurationsVOImpl) getDataControl().getSavedConfigurations1();

      // Limits the saved configurations to the target type taken from the comparison mapping row.
      savedConfigVO.setApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
      savedConfigVO.settargetType(targetType);
      savedConfigVO.executeQuery();

      RowSetIterator itr = savedConfigVO.createRowSetIterator(null);
      try {
        while (itr.hasNext()) {
          SavedConfigurationsVORowImpl row =
            (SavedConfigurationsVORowImpl) itr.next();
          Raw configInfo = row.getContainerSnapshotGuid();
          if (configInfo != null &&
              configInfo.toString().equals(savedConfigInfo.toString()))
            return row.getName();
        }
      } finally {
        itr.closeRowSetIterator();
      }

    }

    return "";
  }

  /**
   * Built on the first call and cached. Each value is the template id as a Long, so it matches
   * getCompareTemplateId. Each label comes from EcmModelNLSUtil, given the row's bundle, NLS id
   * and stored template name.
   */
  public List<SelectItem> getCompareTemplateList() {
    if (this.compareTemplateList == null) {
      this.compareTemplateList = new ArrayList<SelectItem>();

      ConfigurationTemplatesVOImpl configTempVO =
        (ConfigurationTemplatesVOImpl) getDataControl().getConfigurationTemplates1();
      configTempVO.setApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
      configTempVO.settargetType(targetType);
      configTempVO.executeQuery();


      RowSetIterator itr = configTempVO.createRowSetIterator(null);
      while (itr.hasNext()) {
        ConfigurationTemplatesVORowImpl row =
          (ConfigurationTemplatesVORowImpl) itr.next();

        String templateName =
          EcmModelNLSUtil.getString(row.getNlsBundle(), row.getNameNlsid(),
                                    row.getTemplateName());
        compareTemplateList.add(new SelectItem(Long.valueOf(row.getTemplateId().longValue()),
                                              templateName));
      }
      itr.closeRowSetIterator();
      // Removing the criteria keeps the target type filter off later queries on the shared
      // templates view.
      configTempVO.removeApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
    }
    return compareTemplateList;
  }

  public long getCompareTemplateId() {
    return compareTemplateId;
  }


  /**
   * A non-null name turns isCAPresent on; a null name leaves the flag as it was.
   */
  public void setCorrectiveActionName(String correctiveActionName) {
    this.correctiveActionName = correctiveActionName;
    if (this.correctiveActionName != null) {
      this.setIsCAPresent(true);
    }
  }

  public String getCorrectiveActionName() {
    return correctiveActionName;
  }

  /**
   * Joins jobs, corrective actions and policy associations on the rule guid, which is converted
   * from the hex string by hextoraw. When several rows match, the last row's job name is kept;
   * when none match, null is returned. Any SQLException is wrapped, and the result set and
   * statement are closed in finally.
   */
  private String getCANameforRule(String ruleGuid) {
    String getCAQuery =
      " select j.job_name from mgmt_job j " + " , mgmt_corrective_action c, em_csr_policy_assoc p " +
      " where j.job_id = c.job_id and c.ca_scope = 4 " +
      " and p.object_type =0 and  c.job_id=p.ca_id and p.rule_guid = hextoraw(?) " + "";
    String caName = null;

    ComplianceLibraryAMImpl am = getDataControl();
    PreparedStatement stmt = am.getDBTransaction().createPreparedStatement(getCAQuery, 1);
    ResultSet result = null;
    try {
      stmt.setString(1, ruleGuid);
      result = stmt.executeQuery();
      while (result != null && result.next()) {
        caName = result.getString(1);
      }
    } catch (SQLException f) {
      throw new RuntimeException(f);
    } finally {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    return caName;
  }


  /**
   * Also set by setCorrectiveActionName whenever a name is found.
   */
  public void setIsCAPresent(boolean isCAPresent) {
    this.isCAPresent = isCAPresent;
  }

  public boolean isIsCAPresent() {
    return isCAPresent;
  }
}
