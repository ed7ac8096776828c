/*
 * Backs an ADF Faces page that lists the test targets of one compliance standard and handles the
 * actions on that list. The standard GUID is read from page flow scope at construction. Rows come
 * from the ConfigDriftCsTargetAssoc view object filtered to test rows and are copied into an
 * in-memory POJO list that the table binds to. Targets chosen in a filtered target selector go
 * through a PL/SQL prerequisite call, are added as compared targets of the compare definition, get
 * inserted into the target map as test rows and are appended to the list. Remove deletes map rows
 * and compared targets, associate converts tests in one call, and run test triggers a compare
 * check and reads the diff count back. Most actions end with a partial refresh of the table, its
 * buttons and the row count, whose disabled state is derived from the live selection count.
 */
package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsCmpTestTargetPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsCmpTgtPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsTargetAssocVORowImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDefTarget;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

/**
 * This class contains logic for handling event on Compliance Standard Target associate page and
 * also has functionality for handling events on Test table.
 *
 */
public class DriftConsistencyTestAssocBean {

  /** Logger. */
  private static Logger logger = Logger.getLogger(DriftConsistencyTestAssocBean.class);

  /**
   * Client id of the total-rows text, partially refreshed after every list change so the count
   * shown by getTotalRows stays current.
   */
  public static final String TABLE_COUNT_ID = "emT:pc:totalText";

  /**
   * Client id of the test table; getTotalRows, isAuthorizedWithManageTargetCompliancePriv and
   * handleMappingFlow look the table up by this id instead of through the bound reference.
   */
  private final String TABLE_ID = "emT:pc:t1";

  /**
   * Ids of the three action buttons, passed to doPPR so their disabled expressions are
   * re-evaluated after a selection or list change.
   */
  private final String REMOVE_BTN_ID = "emT:pc:rmvTblBtn";

  private final String ASSOC_BTN_ID = "emT:pc:assTblBtn";

  private final String RUNTEST_BTN_ID = "emT:pc:runTblBtn";

  /**
   * Reads the stored diff count for one compare definition target; getCompareTestDiffs binds the
   * id as a string and treats no row as zero diffs.
   */
  private final static String GET_COMPARE_TEST_DIFFS =
  // CHECKSTYLE:OFF
      new StringBuilder().append(" select total_diffs from ").append(" em$ecm_cmpc_def_tgts").append(
          " where cmp_def_target_id = ? ").toString();

  // CHECKSTYLE:ON

  private static final String INSERT_CMP_TARGET_MAP =
  // CHECKSTYLE:OFF
      new StringBuilder().append(" insert into ").append(" em_cs_cmp_target_map ").append(
          "   (CS_GUID, TARGET_GUID, CMP_DEF_TARGET_ID, IS_TEST, STATUS, STATUS_CODE,").append(
          "DISABLE_UNTIL_DATE, ").append(" IS_CUSTOMIZED, CRIT_THRESHOLD,  ").append(
          "WARN_THRESHOLD, EDIT_VERSION, CRITICAL_EDIT_VERSION, IS_TESTED) ").append("    values ")
          .append(" (?, ?, ?, 1, 1,null,null ,").append(" 0,40, 80, 1, 1, 0)  ").toString();

  /**
   * Anonymous block that binds the standard GUID and target GUID once and passes the standard GUID
   * as root, rqs and cs GUID and the target GUID as both root and target GUID; it commits inside
   * the block.
   */
  private static final String INSERT_ASSOC_TXF_ROW = new StringBuilder().append(" declare ").append(
      " l_cs_guid                  em_cs_cmp_target_map.cs_guid%type := ?; ").append(
      " l_target_guid              em_cs_cmp_target_map.target_guid%type := ?; ").append(" begin ")
      .append("    EM_COMPLIANCE_ASSOC.insert_assoc_txf_row( ").append(
          "       p_root_cs_guid         => l_cs_guid,").append(
          "       p_rqs_guid             => l_cs_guid,").append(
          "       p_cs_guid              => l_cs_guid,").append(
          "       p_root_target_guid     => l_target_guid,").append(
          "       p_target_guid          => l_target_guid").append("      );").append(
          "    commit; ").append("end;").toString();

  /**
   * Deletes every map row for one standard and target pair, whether test or association, and
   * commits within the block.
   */
  private static final String DELETE_CMP_TARGET_MAP = new StringBuilder().append(" declare ").append(
      " l_cs_guid                  em_cs_cmp_target_map.cs_guid%type := ?; ").append(
      " l_target_guid              em_cs_cmp_target_map.target_guid%type := ?; ").append(" begin ")
      .append("    delete from ").append(" em_cs_cmp_target_map ").append("      where cs_guid = l_cs_guid").append(
          "      and target_guid =  l_target_guid;").append("    commit; ").append("end;")
      .toString();

  /**
   * Converts the given test targets of a standard into associations; the second bind must be a
   * GUID_ARRAY ARRAY, which handleAssocDialog builds from the selected rows.
   */
  private static final String CONVERT_TEST_TO_ASSOC = new StringBuilder().append(" declare ").append(
      " l_cs_guid                  em_cs_cmp_target_map.cs_guid%type := ?; ").append(
      " l_target_guid_arr          GUID_ARRAY := ?; ").append(" begin ").append(
      "    EM_COMPLIANCE_CMP.convert_test_to_assoc( ").append(
      "       p_cs_guid              => l_cs_guid,").append(
      "       p_target_guid_arr      => l_target_guid_arr").append("      );").append(
      "    commit; ").append("end;").toString();

  /**
   * Selector filter used with the any-target compliance permission on non-licensed types: targets
   * of the type plus composites that have members of that type, minus targets already associated
   * (is_test = 0), so existing test targets stay selectable. Binds are type, type, then the
   * standard GUID as a hex string read through hextoraw.
   */
  private static final String FILTER_NO_LICENSED_TGT_ANY_COMPLIANCE =
      "select target_guid from "
          + "mgmt_targets t where t.target_type = ?  "
          + "union all select distinct parent.target_guid from "
          + "mgmt_targets parent, mgmt_flat_target_assoc a, mgmt_targets child "
          + " where parent.target_guid = a.source_target_guid "
          + "   and child.target_guid = a.assoc_target_guid and a.is_membership = 1 "
          + "   and parent.target_type='composite' "
          + "   and child.target_type= ?  "
          + " MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = hextoraw(?) "
          + "and is_test = 0 ";

  /**
   * Same shape as the non-licensed any-target filter, but both branches also require a row in
   * mgmt_licensed_targets for one of the listed packs; the standard GUID is compared without
   * hextoraw.
   */
  private static final String FILTER_LICENSED_TGT_ANY_COMPLIANCE =
      "select target_guid from "
          + "mgmt_targets t where (t.target_type = ?  "
          + " and  EXISTS ( "
          + " select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in "
          + " ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', "
          + "'identity_mgmt', 'ams_sbl', 'ams_psft') "
          + "  ) ) "
          + "union all select distinct parent.target_guid "
          + "  from mgmt_targets parent, mgmt_flat_target_assoc a, mgmt_targets child "
          + " where parent.target_guid = a.source_target_guid "
          + "   and child.target_guid = a.assoc_target_guid "
          + " and a.is_membership = 1 "
          + "   and parent.target_type='composite' "
          + " and EXISTS ( "
          + " select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in  "
          + " ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft') "
          + " ) "
          + "   and child.target_type= ?    "
          + " MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = ? and is_test = 0 ";

  /**
   * Privilege-scoped filter: the tp subquery lists targets returned by get_targets_by_priv for the
   * bound type and privilege name, and both branches join to it. Five binds in order: type,
   * privilege name, type, type, standard GUID. The licensed variant that follows uses the same
   * bind order.
   */
  private static final String FILTER_NO_LICENSED_TGT =
// CHECKSTYLE:OFF

      "WITH tp AS" + " (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST)))"
          + " select /*+ cardinality(tp,10) */ target_guid from mgmt_targets " + " t, tp "
          + " where (t.target_type = ? and t.target_guid = tp.column_value ) "
          + " union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid from"
          + " mgmt_targets parent, mgmt_flat_target_assoc a, mgmt_targets child, tp "
          + " where parent.target_guid = a.source_target_guid "
          + "   and child.target_guid = a.assoc_target_guid and a.is_membership = 1 and parent.target_type='composite' "
          + "   and child.target_guid = tp.column_value "
          + "   and child.target_type= ?    "
          + " MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = ? and is_test = 0 ";

  // CHECKSTYLE:ON

  private static final String FILTER_LICENSED_TGT =
// CHECKSTYLE:OFF
      "WITH tp AS" + " (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST)))"
          + " select /*+ cardinality(tp,10) */ target_guid from mgmt_targets "
          + " t, tp where (t.target_type = ?  "
          + "and    EXISTS ( select 1 from mgmt_licensed_targets lt where t.target_guid = "
          + "lt.target_guid and lt.pack_name in  "
          + "('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', "
          + "'identity_mgmt', 'ams_sbl', 'ams_psft')   "
          + " )   "
          + " and t.target_guid = tp.column_value )"
          + " union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid"
          + " from mgmt_targets parent, mgmt_flat_target_assoc a, mgmt_targets child, tp "
          + " where parent.target_guid = a.source_target_guid "
          + "   and child.target_guid = a.assoc_target_guid "
          + " and a.is_membership = 1 and parent.target_type='composite' "
          + "   and child.target_guid = tp.column_value "
          + " and EXISTS ( "
          + " select 1 from mgmt_licensed_targets lt where child.target_guid = "
          + "lt.target_guid and lt.pack_name in  "
          + "('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', "
          + "'identity_mgmt', 'ams_sbl', 'ams_psft') "
          + " ) "
          + "   and child.target_type= ?  "
          + " MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = ? and is_test = 0 ";
  // CHECKSTYLE:ON

  private Raw csguid = null;

  /**
   * Standard type loaded in the constructor; compared with 7 in isEditTargetMapVisible and with 8
   * in getTgtMapHdrTxt.
   */
  private oracle.jbo.domain.Number csType = null;

  /**
   * Header name; the constructor falls back from csName to selectedCsName and finally to an empty
   * string, so MessageFormat never receives null here.
   */
  private String selCSName = null;

  private ResourceBundle complianceRscBundle = null;

  private String assocHdr = null;

  private List<TargetSelectorTarget> selectedTargets = null;

  private boolean assocOpListEmpty = true;

  /**
   * Last computed selection flags; isNoSelection and isMultiSelection recompute them from the
   * table on every read, so the stored values only reflect the latest call.
   */
  private boolean noSelection = true;

  private boolean multiSelection = false;

  /**
   * Cache of the last string built by getTotalRows.
   */
  private String totalRows;

  private String targetType;

  /**
   * Starts at 7 and keeps that value when the standard type cannot be converted, which selects the
   * DRIFT_TEST_HDR header.
   */
  private int csTypeInt = 7;

  /**
   * Popups and the table are held as ComponentReference so the bean keeps no UIComponent instance
   * between requests; each getter resolves the component again and returns null when no reference
   * was set.
   */
  private ComponentReference<RichPopup> returnPopup;

  private ComponentReference<RichPopup> assocPopup;

  private ComponentReference<RichPopup> removePopup;

  private ComponentReference<RichTable> testTargetTable;

  /**
   * Only read and written through its accessors.
   */
  private List assocList = null;

  private EmCsCmpTestTargetPOJO selectedTestTarget = null;

  /**
   * Backing list for the test table. initConfigCompareTestTargets refills it, addSkipDuplicate
   * appends to it, and the remove and associate flows rebuild it without the affected rows.
   */
  private List<EmCsCmpTestTargetPOJO> testTargetList = new ArrayList<EmCsCmpTestTargetPOJO>();

  /**
   * cmpDefId, destTargetGuid and render are set by doRunTest for the result display; render turns
   * false again when the run fails.
   */
  private long cmpDefId;

  private String destTargetGuid = null;

  private boolean render = false;

  /**
   * Compare definition target of the last selected row, set by handleMappingFlow and handed to the
   * mapping page.
   */
  private ICmpDefTarget selectedCmpTgt;

  /**
   * Set from the last iterated selected row in handleTestTargetSelection.
   */
  private long cmpDefTargetId;

  /**
   * Initialises only when a FacesContext exists; otherwise all fields keep their defaults and the
   * test list stays empty.
   */
  public DriftConsistencyTestAssocBean() {

    if (FacesContext.getCurrentInstance() != null) {
      ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
      HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
      // The message bundle used by most handlers follows the request locale, while the header
      // below uses the client locale from NLSUtil; the two can differ.
      complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request
          .getLocale());

      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      csguid = (Raw) pfs.get("rootCsGuid");
      // Needs the current binding context, because getConnection goes through the root application
      // module.
      csType = CSTargetAssocUtil.getcsType(getConnection(), csguid);
      selCSName = (String) pfs.get("csName");
      targetType = (String) pfs.get("targetType");
      // Example: csName absent and selectedCsName "S1" gives "S1"; both absent gives "".
      if (selCSName == null) {
        selCSName = (String) pfs.get("selectedCsName");
      }
      if (selCSName == null) {
        selCSName = "";
      }

      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

      // A null csType makes intValue throw, and the catch leaves csTypeInt at its default.
      try {
        csTypeInt = getCsType().intValue();
      } catch (Exception e) {
        // Do nothing, csTypeInt is by default intialized to 7
      }

      // Example: csTypeInt 7 and name "S1" give DRIFT_TEST_HDR with {0} replaced by S1; any other
      // value uses CONSISTENCY_TEST_HDR.
      if (csTypeInt == 7) {
        assocHdr = MessageFormat.format(rb.getString("DRIFT_TEST_HDR"), selCSName);
      } else {
        assocHdr = MessageFormat.format(rb.getString("CONSISTENCY_TEST_HDR"), selCSName);
      }
      // Loads the list now so the table already has rows on its first render.
      initConfigCompareTestTargets();
    }
  }
  /**
   * Action method that reloads the list from the database and returns the "continue" outcome for
   * the task flow.
   */
  public String initializeVariables() {
    initConfigCompareTestTargets();

    return "continue";
  }

  /**
   * Rebuilds testTargetList from the view object rows of this standard that are marked as tests.
   */
  private void initConfigCompareTestTargets() {
    try {

      ConfigDriftCsTargetAssocVOImpl configDriftVo =
          (ConfigDriftCsTargetAssocVOImpl) getAssocAM().getConfigDriftCsTargetAssoc1();
      // Cache is cleared before the bind values change so rows from an earlier query are not
      // reused.
      configDriftVo.clearCache();
      configDriftVo.setcsGuid(csguid);
      configDriftVo.setisTest(new oracle.jbo.domain.Number(1));
      // The row match filters rows held in memory by the same bind values the query uses.
      configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
      configDriftVo.setRowMatch(new RowMatch("IsTest=:isTest"));
      configDriftVo.executeQuery();
      // A separate iterator, so the view object's default iterator and its current row are left as
      // they were.
      RowSetIterator setItr = configDriftVo.createRowSetIterator(null);

      // Clearing first makes a reload replace the list rather than append to it.
      getTestTargetList().clear();

      while (setItr.hasNext()) {
        ConfigDriftCsTargetAssocVORowImpl row = (ConfigDriftCsTargetAssocVORowImpl) setItr.next();
        EmCsCmpTestTargetPOJO testTarget = new EmCsCmpTestTargetPOJO();

        testTarget.setTargetName(row.getTargetName());
        testTarget.setTargetGuid(row.getTargetGuid());
        // Root GUID is set equal to the target GUID; the remove and associate flows match rows on
        // the root GUID.
        testTarget.setRootTargetGuid(row.getTargetGuid());
        testTarget.setTargetType(row.getTargetType());
        testTarget.setCmpDefTgtId(row.getCmpDefTargetId().longValue());
        testTarget.setEvalStatus(row.getStatusString());
        testTarget.setTimestamp(row.getCreationTs().stringValue());
        getTestTargetList().add(testTarget);
      }

    } catch (Exception e) {
      // Any failure is only logged; the list may then be empty or partly filled, since it was
      // cleared before the loop.
      logger.severe("Exception in initConfigCompareTestTargets", e);

    }

  }

  /**
   * Configures the target selector with one SQL filter and no choice of filter. The filter SQL and
   * bind list depend on two tests: whether the user holds the any-target compliance permission and
   * whether the page's target type is non-licensed.
   */
  public void launchFilteredTargetSelector(ActionEvent ae) {
    String filterSql = null;
    SQLTargetFilter filter = null;
    Map<String, Object> pageFlowScope1 = RequestContext.getCurrentInstance().getPageFlowScope();
    // Target type comes from page flow scope here and is not read from the field.
    String targetType = (String) pageFlowScope1.get("targetType");
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    sc.getEMAuthzService();
    // With the any-target permission the filter skips the privilege subquery; without it the
    // filter limits targets to those returned for MANAGE_TARGET_COMPLIANCE.
    boolean isManageAnyTc = EMAuthzService.checkEMPermission("TARGET", "MANAGE_ANY_TARGET_COMPLIANCE");

    filter = new SQLTargetFilter();
    if (isManageAnyTc) {
      if (GCComplianceUtil.isNonLicensedTgt(getConnection(), targetType)) {
        filter.setSql(FILTER_NO_LICENSED_TGT_ANY_COMPLIANCE);
      } else {
        filter.setSql(FILTER_LICENSED_TGT_ANY_COMPLIANCE);
      }
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
      // Bind order must match the placeholders of the any-target SQL: type, type, standard GUID.
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, csguid.toString()));
      filter.setBindVariables(bindVars);
    } else {
      if (GCComplianceUtil.isNonLicensedTgt(getConnection(), targetType)) {
        filter.setSql(FILTER_NO_LICENSED_TGT);
      } else {
        filter.setSql(FILTER_LICENSED_TGT);
      }
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
      // Bind order must match the privilege-scoped SQL: type and privilege name for the privilege
      // function, then type, type and standard GUID.
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, "MANAGE_TARGET_COMPLIANCE"));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, csguid.toString()));
      filter.setBindVariables(bindVars);
    }

    // One filter in a hidden single-choice group, so the user cannot switch the filter off.
    SelectOneTargetFilterGroup targetFilterGroup = new SelectOneTargetFilterGroup();
    targetFilterGroup.setSelectedTargetFilter(filter);
    targetFilterGroup.setTargetFilters(Arrays.asList(new AbstractTargetFilter[] { filter }));
    targetFilterGroup.setVisible(false);
    targetSelectorUIBean.getSearchBean().setFilterGroups(
        Arrays.asList(new AbstractTargetFilterGroup[] { targetFilterGroup }));
    targetSelectorUIBean.setSimpleSearchFilters(1);
    // Hands the configured bean to the selector; the chosen targets come back as a ReturnEvent,
    // handled by returnFromTargetSelectorForTest.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

  }

  /**
   * Handles the selector's return: sends the chosen targets through GET_PREREQ_SAT_TARGETS,
   * rebuilds them from the GUIDs and names the procedure hands back, adds them as test targets and
   * refreshes the page.
   */
  public void returnFromTargetSelectorForTest(ReturnEvent re) {
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
    // A null bean or null selection returns at once, without even a refresh.
    if (bean == null || (bean != null && bean.getSelectedTargets() == null)) {
      return;
    }

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();

    Map<String, Object> pageFlowScope1 = RequestContext.getCurrentInstance().getPageFlowScope();
    String targetType = (String) pageFlowScope1.get("targetType");

    // Three parallel arrays built in one loop, so index i describes the same target in each.
    String[] tGuidArr = null, tNameArr = null, tTypeArr = null;
    List<String> tGuidList = new ArrayList<String>();
    List<String> tNameList = new ArrayList<String>();
    List<String> tTypeList = new ArrayList<String>();

    for (TargetSelectorTarget t : targets) {
      tGuidList.add(t.getTargetGUID());
      tNameList.add(t.getTargetName());
      tTypeList.add(t.getTargetType());
    }

    tGuidArr = tGuidList.toArray(new String[] {});
    tNameArr = tNameList.toArray(new String[] {});
    tTypeArr = tTypeList.toArray(new String[] {});

    List<String> allTgtGuidList = new ArrayList<String>();
    List<String> allTgtTypeList = new ArrayList<String>();
    List<String> allTgtNameList = new ArrayList<String>();

    OracleCallableStatement cstmt = null;

    ResultSet result = null;
    ResultSet result1 = null;
    ResultSet result2 = null;
    try {
      // Parameter 1 is the function result; parameters 2 to 6 are GUIDs, names, types, standard
      // GUID and page target type.
      String sql = "BEGIN ? := EM_COMPLIANCE_CMP.GET_PREREQ_SAT_TARGETS(?,?,?,?,?); end;";
      OracleConnection conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.registerOutParameter(1, OracleTypes.ARRAY, "GUID_ARRAY");
      cstmt.setARRAY(2, JDBCUtil.getArray(conn, "GUID_ARRAY", tGuidArr));
      cstmt.setARRAY(3, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", tNameArr));
      cstmt.setARRAY(4, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", tTypeArr));
      cstmt.setRAW(5, csguid);
      cstmt.setString(6, targetType);
      // Registering parameters 2 and 3 as out parameters after setting them makes them in-out, and
      // the lists the procedure writes back are what the method reads.
      cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GUID_ARRAY");
      cstmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
      cstmt.execute();
      // Each row from ARRAY.getResultSet holds the element index in column 1 and the element value
      // in column 2.
      result1 = cstmt.getARRAY(2).getResultSet();
      while (result1.next()) {
        allTgtGuidList.add(result1.getString(2));
      }
      result2 = cstmt.getARRAY(3).getResultSet();
      while (result2.next()) {
        allTgtNameList.add(result2.getString(2));
      }
    }

    catch (SQLException sqle) {
      // A SQLException becomes a RuntimeException without its cause, and no targets are processed.
      throw new RuntimeException("sql exception");
    }

    finally {
      JDBCUtil.close(result);
      JDBCUtil.close(result1);
      JDBCUtil.close(result2);
      JDBCUtil.close(cstmt);
    }

    // Rebuilds selector targets by index; the name list must be at least as long as the GUID list.
    // Every target gets the page's target type, and its type display name is set to the target
    // name.
    List<TargetSelectorTarget> allList = new ArrayList<TargetSelectorTarget>();
    for (int i = 0; i < allTgtGuidList.size(); i++) {
      String guid = allTgtGuidList.get(i);
      String name = allTgtNameList.get(i);
      String type = targetType;
      TargetSelectorTarget t1 = new TargetSelectorTarget();
      t1.setTargetGUID(guid);
      t1.setTargetName(name);
      t1.setTypeDisplayName(name);
      t1.setTargetType(type);
      allList.add(t1);
    }

    // Targets are processed only when the procedure returned at least one, but the page is
    // refreshed in every case.
    if (allList != null && allList.size() > 0) {
      processTargets(allList);
    }

    refreshUIComponents();

  }

  /**
   * Adds each target as a test target: creates its compared target and map row when the view
   * object does not already hold it, then appends it to the list once its compare definition
   * target id is known.
   */
  public void processTargets(List<TargetSelectorTarget> targets) {
    BindingContext bCtx = BindingContext.getCurrent();
    BindingContainer bindings = bCtx.getCurrentBindingsEntry();

    // Iterator over the test rows currently in the view object, used to skip targets already
    // mapped.
    DCIteratorBinding assocIter = (DCIteratorBinding) bindings.get("ConfigDriftCsTargetAssoc1Iterator");
    for (TargetSelectorTarget sel : targets) {
      String targetName = sel.getTargetName();
      String targetType = sel.getTargetType();
      String targetGuid = sel.getTargetGUID();
      String targetTypeDisplay = sel.getTypeDisplayName();
      // Creates the compared-target sets on both application modules on first use, because the
      // later lookups iterate them.
      if (getAssocAM().getCmpTgtList() == null) {
        getAssocAM().setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
      }
      if (getRootAssocAM().getCmpTgtList() == null) {
        getRootAssocAM().setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
      }
      Map<String, Object> pageFlowScope1 = RequestContext.getCurrentInstance().getPageFlowScope();
      Raw rootCsGuid = (Raw) pageFlowScope1.get("rootCsGuid");
      try {
        // Order matters: the compared target must exist before the map insert, which reads the
        // compare definition target id from the set filled by the first call.
        if (!targetExists(new Raw(targetGuid), assocIter)) {
          addTgtInCmpDefAndPopulateCmpTgtList(targetGuid);
          insertConfigDriftTargetAssocRow(rootCsGuid, targetGuid);

        }
        EmCsCmpTestTargetPOJO testTarget = new EmCsCmpTestTargetPOJO();
        testTarget.setTargetName(targetName);
        testTarget.setTargetGuid(new Raw(targetGuid));
        testTarget.setRootTargetGuid(new Raw(targetGuid));
        testTarget.setTargetType(targetType);

        // The nested module's set is preferred; the root set is used only when that one is null.
        Set<EmCsCmpTgtPOJO> cmpList = getAssocAM().getCmpTgtList();

        if (cmpList == null) {
          cmpList = getRootAssocAM().getCmpTgtList();
        }

        EmCsCmpTgtPOJO cmpTgt = null;
        // Linear search that compares the Raw's string form with the selector's GUID string, so
        // both must use the same hex spelling.
        for (Iterator cmpListIter = cmpList.iterator(); cmpListIter.hasNext();) {
          EmCsCmpTgtPOJO cmp = (EmCsCmpTgtPOJO) cmpListIter.next();
          if (cmp.getTargetGuid().stringValue().equals(targetGuid)) {
            cmpTgt = cmp;
            break;
          }
        }
        // When no compare definition target is found, the target is not added to the table list.
        if (cmpTgt != null) {

          testTarget.setCmpDefTgtId(cmpTgt.getCmpDefTgtId());
          // Duplicates are detected with the POJO's equals, so a repeated pick leaves a single
          // row.
          addSkipDuplicate(testTarget);
        }

        // Re-queries the test rows after each target, so the next targetExists call sees rows
        // inserted for earlier targets.
        refreshAssocVO(true, rootCsGuid);
      } catch (SQLException sqle) {
        // SQL failures stop the loop; targets handled before the failure stay added.
        throw new RuntimeException("sql exception");
      }

    }
  }

  /**
   * Returns true and adds nothing when an equal entry exists; otherwise appends and returns false.
   */
  private boolean addSkipDuplicate(EmCsCmpTestTargetPOJO testTarget) {
    List<EmCsCmpTestTargetPOJO> ttList = getTestTargetList();
    for (EmCsCmpTestTargetPOJO tt : ttList) {
      if (tt.equals(testTarget)) {
        return true;
      }
    }
    getTestTargetList().add(testTarget);
    return false;
  }

  /**
   * The table is refreshed through its bound reference and the buttons and count by client id;
   * doPPR ignores ids that are not found.
   */
  private void refreshUIComponents() {
    AdfUtil.addPartialTarget(getTestTargetTable());
    doPPR(REMOVE_BTN_ID);
    doPPR(RUNTEST_BTN_ID);
    doPPR(ASSOC_BTN_ID);
    doPPR(TABLE_COUNT_ID);
  }

  /**
   * Adds the target to the compare definition only when it is not already a compared target, then
   * saves, commits and records the new id in both modules' sets.
   */
  private void addTgtInCmpDefAndPopulateCmpTgtList(String targetGuid) throws SQLException {

    // Looks in the nested module first; the remove, run-test and mapping paths look in the root
    // module first.
    CmpDef cmpDef = getAssocAM().getCmpDef();
    if (cmpDef == null) {
      cmpDef = getRootAssocAM().getCmpDef();
    }

    ICmpDefTarget tgtCmp = cmpDef.getCmpDefTarget(targetGuid);
    if (tgtCmp == null) {
      OracleConnection conn = (OracleConnection) getConnection();
      ICmpDefTarget addedCmpDefTgt = cmpDef.addCmpDefTarget(new RAW(targetGuid));
      cmpDef.save(conn);
      conn.commit();
      EmCsCmpTgtPOJO cmpPOJO = new EmCsCmpTgtPOJO();
      // GUID and id are read back from the added target object, so the set entry carries the id
      // the save assigned.
      cmpPOJO.setTargetGuid(new Raw((RAW) addedCmpDefTgt.getComparedTargetGuid()));
      cmpPOJO.setCmpDefTgtId(addedCmpDefTgt.getId().longValue());
      // The same POJO instance goes into both sets.
      getAssocAM().getCmpTgtList().add(cmpPOJO);
      getRootAssocAM().getCmpTgtList().add(cmpPOJO);

    }

    // Always stored on the root module so later root-first lookups see the updated definition.
    getRootAssocAM().setCmpDef(cmpDef);

  }

  /**
   * Re-runs the test-row query of the view object for the given standard; with the flag false
   * nothing happens.
   */
  private void refreshAssocVO(boolean isTestAssocFlow, Raw csGuid) {
    if (isTestAssocFlow) {

      ConfigDriftCsTargetAssocVOImpl configDriftVo =
          (ConfigDriftCsTargetAssocVOImpl) getAssocAM().getConfigDriftCsTargetAssoc1();

      configDriftVo.clearCache();
      configDriftVo.setcsGuid(csGuid);
      configDriftVo.setisTest(new oracle.jbo.domain.Number(1));
      configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
      configDriftVo.setRowMatch(new RowMatch("IsTest=:isTest"));
      configDriftVo.executeQuery();
    }

  }

  /**
   * Inserts a test row into the target map for one target, then the transfer row through the
   * PL/SQL block, and commits.
   */
  private void insertConfigDriftTargetAssocRow(Raw rootCsGuid, String targetGuid) throws SQLException {

    CmpDef cmpDef = getAssocAM().getCmpDef();
    if (cmpDef == null) {
      cmpDef = getRootAssocAM().getCmpDef();
    }

    CmpType cmpType = cmpDef.getCmpType();
    int isDrift = 0;

    if (cmpType.equals(CmpType.DRIFT_LATEST) || cmpType.equals(CmpType.DRIFT_SAVED)) {
      isDrift = 1;
    }

    Set<EmCsCmpTgtPOJO> cmpList = getAssocAM().getCmpTgtList();

    if (cmpList == null) {
      cmpList = getRootAssocAM().getCmpTgtList();
    }

    // The target must already be in the compared-target set; otherwise cmpTgt stays null and
    // reading its id throws.
    EmCsCmpTgtPOJO cmpTgt = null;
    for (Iterator cmpListIter = cmpList.iterator(); cmpListIter.hasNext();) {
      EmCsCmpTgtPOJO cmp = (EmCsCmpTgtPOJO) cmpListIter.next();
      if (cmp.getTargetGuid().stringValue().equals(targetGuid)) {
        cmpTgt = cmp;
        break;
      }
    }
    long cmpDefTgtId = cmpTgt.getCmpDefTgtId();

    Connection conn = getConnection();
    CallableStatement call = null;
    CallableStatement txfCall = null;
    try {
      // The mapping row is inserted before the transfer-row block, which also commits. SQL errors
      // are logged and rethrown.
      call = conn.prepareCall(INSERT_CMP_TARGET_MAP);
      // GUIDs are bound as hex strings.
      call.setString(1, rootCsGuid.stringValue());
      call.setString(2, targetGuid);
      call.setLong(3, cmpDefTgtId);
      call.execute();

      txfCall = conn.prepareCall(INSERT_ASSOC_TXF_ROW);
      txfCall.setString(1, rootCsGuid.stringValue());
      txfCall.setString(2, targetGuid);
      txfCall.execute();

      conn.commit();

    } catch (SQLException e) {
      // Logs only the cause, then rethrows the original exception so processTargets can wrap it.
      logger.severe("Exception in insertConfigDriftTargetAssocRow", e.getCause());
      throw e;
    } finally {
      
      JDBCUtil.close(call);
      JDBCUtil.close(txfCall);
    }

  }

  /**
   * Error outcome method: reads the exception stored on the current view port and, for a
   * RuntimeException or SQLException, logs it, hides the return popup if bound and shows the
   * association-failure dialog. It returns "chk" in every case.
   */
  public String exceptionHandler() {

    ControllerContext cctx = ControllerContext.getInstance();
    Exception exception = cctx.getCurrentViewPort().getExceptionData();

    if (exception instanceof RuntimeException || exception instanceof SQLException) {
      logger.severe(exception.getMessage());

      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      String errMsg = rb.getString("ERRMSG_CS_TARGET_ASSOC_FAILURE");
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_FAILURE");

      RichPopup popup = getReturnPopup();

      if (popup != null) {
        popup.hide();
      }

      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);

    }
    return ("chk");

  }


  /**
   * Allow the Remove,Dissociate,Run Test Button.
   *
   * @param ae
   */
  public void handleTestTargetSelection(SelectionEvent ae) {
    // Updates the selection flags, records the compare definition target id of the selected row
    // and refreshes the buttons. A null or empty selection counts as no selection.
    RichTable testTargetPOJOTable = getTestTargetTable();
    if (testTargetPOJOTable != null) {
      try {

        if ((testTargetPOJOTable.getSelectedRowKeys() != null) && (testTargetPOJOTable.getSelectedRowKeys().size() == 1)) {

          setNoSelection(false);
          setMultiSelection(false);

        }

        else if ((testTargetPOJOTable.getSelectedRowKeys() != null) && (testTargetPOJOTable.getSelectedRowKeys().size() > 1)) {

          setNoSelection(false);
          setMultiSelection(true);
        } else {

          setNoSelection(true);
          setMultiSelection(false);

        }

        // For several selected rows the id ends up as that of the last key in iteration order.
        RichTable table = getTestTargetTable();
        RowKeySet rks = table.getSelectedRowKeys();
        EmCsCmpTestTargetPOJO row = null;
        Iterator selectedRowIterator = rks.iterator();
        while (selectedRowIterator.hasNext()) {

          Object key = selectedRowIterator.next();
          table.setRowKey(key);
          row = (EmCsCmpTestTargetPOJO) table.getRowData();
          this.setCmpDefTargetId(row.getCmpDefTgtId());
        }

      } catch (NullPointerException npe) {
        logger.warning(npe.getMessage());
      }
    }
    refreshUIComponents();

  }

  /**
   * Passes the tab to reopen, falling back to "defLib", to the next page through an
   * InterPageMessageBean and returns "ok".
   */
  public String handleReturnDialog() {
    logger.entering(DriftConsistencyAssocBean.class.getName(), "handleReturnDialog", null);
    String resultString = "ok";
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null) {
      ipmBean = new InterPageMessageBean();
    }

    Map configCompareParamsMap = new HashMap();
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    Object tabSelected = pfs.get("selectedCdTab");

    if (tabSelected != null) {
      configCompareParamsMap.put("selectedCdTab", tabSelected);
    } else {

      configCompareParamsMap.put("selectedCdTab", "defLib");
    }
    ipmBean.setParams(configCompareParamsMap);

    logger.exiting(AssociationBean.class.getName(), "handleReturnDialog");

    return resultString;
  }

  /**
   * Throws if no return popup was bound, since the getter then returns null.
   */
  public void closeReturnDialog(ActionEvent dialogEvent) {
    this.getReturnPopup().hide();
  }

  /**
   * The remove confirmation opens only if the user holds compliance management rights on every
   * selected target; otherwise the privilege check shows its own dialog.
   */
  public void launchRemoveDialog(ActionEvent dialogEvent) {

    if (!isAuthorizedWithManageTargetCompliancePriv()) {
      return;
    }

    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    this.getRemovePopup().show(hints);

  }

  /**
   * This method is an event listener which handles the return from the remove dialog confirmation.
   *
   * @param dialogEvent
   *          {@link ActionEvent}
   */
  public void handleRemoveDialog(ActionEvent dialogEvent) {
    // Delegates to the no-argument version so the confirmation can also be called without an
    // event.
    handleRemoveDialog();
  }

  /**
   * This method is responsible for handling the confirmation after a user chooses to remove
   * compliance test targets. It commits the changes to the backend associations and removes these
   * targets from the test target list. The table is then refreshed.
   */

  public void handleRemoveDialog() {
    // For each selected row: deletes its map rows and commits, then removes its compared target
    // from the compare definition and saves. Afterwards drops the removed rows from the list and
    // clears the selection.
    logger.entering(AssociationBean.class.getName(), "handleTestAssocRemoveConfirm", null);
    RichTable table = getTestTargetTable();
    RowKeySet rks = table.getSelectedRowKeys();
    EmCsCmpTestTargetPOJO row = null;
    String targetName = null, tName = null;
    Iterator selectedRowIterator = rks.iterator();
    List<Raw> tgtList = new ArrayList<Raw>();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      row = (EmCsCmpTestTargetPOJO) table.getRowData();
      // The standard GUID is read for each row, falling back to the bean's field when page flow
      // scope has none.
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      Raw rootCsGuid = (Raw) pageFlowScope.get("rootCsGuid");
      Raw rootTargetGuid = row.getTargetGuid();
      tgtList.add(rootTargetGuid);
      if (rootCsGuid == null) {
        rootCsGuid = this.csguid;

      }

      tName = row.getTargetName();
      targetName = tName;
      Connection conn = getConnection();
      CallableStatement call = null;
      try {
        call = conn.prepareCall(DELETE_CMP_TARGET_MAP);
        call.setString(1, rootCsGuid.stringValue());
        call.setString(2, rootTargetGuid.stringValue());
        call.execute();
        // A commit per row means rows handled before a later failure stay deleted.
        conn.commit();

      } catch (SQLException e) {
        // On failure the GUID is taken out of the removal list so the row stays in the table, and
        // the compare definition step is skipped for it.
        logger.severe("Exception in insertConfigDriftTargetAssocRow", e.getCause());
        tgtList.remove(rootTargetGuid);
        continue;
      } finally {
        JDBCUtil.close(call);
      }

      try {
        CmpDef cmpDef = getRootAssocAM().getCmpDef();
        if (cmpDef == null) {
          cmpDef = getAssocAM().getCmpDef();

        }
        List<ICmpDefTarget> cmpTgtList = cmpDef.getComparedTargets();
        ICmpDefTarget tgtToRem = null;
        for (ICmpDefTarget cmpDefTgt : cmpTgtList) {
          // Matched by string form of the GUIDs, so the Raw types of both sides need not be the
          // same class.
          if (cmpDefTgt.getComparedTargetGuid().stringValue().equals(rootTargetGuid.stringValue())) {
            tgtToRem = cmpDefTgt;
            break;
          }
        }

        // The definition is saved even when no compared target matched.
        if (tgtToRem != null) {
          cmpDef.removeCmpDefTarget(tgtToRem);
        }

        cmpDef.save((OracleConnection) conn);
        conn.commit();
        getRootAssocAM().setCmpDef(cmpDef);

      } catch (Exception sqle) {
        logger.warning("Could not remove def target object .", sqle.getCause());
      }

    }

    // Keeps only entries whose root GUID is absent from the deleted list; matching uses Raw
    // equality through contains.
    List<EmCsCmpTestTargetPOJO> modifiedTgtList = new ArrayList<EmCsCmpTestTargetPOJO>();
    ListIterator<EmCsCmpTestTargetPOJO> iter = getTestTargetList().listIterator();
    while (iter.hasNext()) {
      EmCsCmpTestTargetPOJO pojo = iter.next();
      if (!tgtList.contains(pojo.getRootTargetGuid())) {
        modifiedTgtList.add(pojo);
      }
    }
    getTestTargetList().clear();
    getTestTargetList().addAll(modifiedTgtList);

    // Clearing the selection makes the button getters report no selection on the next render.
    table.getSelectedRowKeys().clear();

    refreshUIComponents();
    this.getRemovePopup().hide();
  }

  /**
   * Method to close the remove dialog launched from the compliance association table. If invoked,
   * it closes the remove dialog on the association page.
   *
   * @param dialogEvent
   */
  public void closeRemoveDialog(ActionEvent dialogEvent) {
    this.getRemovePopup().hide();
  }

  /**
   * Method that launches the confirm dialog for converting compliance test to association.
   *
   * @param dialogEvent
   */
  public void launchAssocDialog(ActionEvent dialogEvent) {
    if (!isAuthorizedWithManageTargetCompliancePriv()) {
      return;
    }
    // Shown only after every selected target passes the privilege check.
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    this.getAssocPopup().show(hints);
  }

  /**
   * Removes the selected rows from the test list first, then converts them to real associations in
   * one database call. If that call fails, the error is logged, the list is reloaded from the
   * database and an error dialog is shown.
   */
  public void handleAssocDialog(ActionEvent ae) {

    // Collects root GUIDs of the selected rows; an empty selection gives an empty list and an
    // empty array is still sent.
    RichTable table = getTestTargetTable();
    RowKeySet rks = table.getSelectedRowKeys();
    EmCsCmpTestTargetPOJO row = null;
    Raw targetGuid = null;
    List<Raw> targetGuids = new ArrayList<Raw>();
    Iterator selectedRowIterator = rks.iterator();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      row = (EmCsCmpTestTargetPOJO) table.getRowData();
      targetGuid = row.getRootTargetGuid();
      targetGuids.add(targetGuid);

    }

    // Rows leave the table before the database call; if the call fails,
    // initConfigCompareTestTargets reloads them.
    List<EmCsCmpTestTargetPOJO> modifiedTgtList = new ArrayList<EmCsCmpTestTargetPOJO>();
    ListIterator<EmCsCmpTestTargetPOJO> iter = getTestTargetList().listIterator();
    while (iter.hasNext()) {
      EmCsCmpTestTargetPOJO pojo = iter.next();
      if (!targetGuids.contains(pojo.getRootTargetGuid())) {
        modifiedTgtList.add(pojo);
      }

    }

    getTestTargetList().clear();
    getTestTargetList().addAll(modifiedTgtList);
    AdfUtil.addPartialTarget(this.getTestTargetTable());
    Connection conn = getConnection();
    CallableStatement convertTestToAssoc = null;
    try {
      // Each element is the Raw's string form; example: two selected rows give a GUID_ARRAY of two
      // strings.
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GUID_ARRAY", conn);
      int size = targetGuids.size();
      Object obj[] = new Object[size];
      for (int i = 0; i < size; i++) {
        obj[i] = targetGuids.get(i).toString();

      }

      ARRAY arr = new ARRAY(arrayDesc, conn, obj);

      convertTestToAssoc = conn.prepareCall(CONVERT_TEST_TO_ASSOC);
      // Uses the bean's standard GUID field, not the page flow value used by the remove flow.
      convertTestToAssoc.setString(1, this.csguid.stringValue());
      convertTestToAssoc.setArray(2, arr);
      convertTestToAssoc.execute();
      conn.commit();

    } catch (SQLException e) {
      logger.severe("Exception in handleAssocDialog ", e.getCause());
      // Restores the list from the database and shows the association-failure dialog; no exception
      // leaves the method.
      initConfigCompareTestTargets();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, complianceRscBundle.getString("ERRHDR_CS_TARGET_ASSOC_FAILURE"),
          complianceRscBundle.getString("ERRMSG_CS_TARGET_ASSOC_FAILURE"), false, null);
    } finally {
      JDBCUtil.close(convertTestToAssoc);
    }

    // Runs after success or failure so the view object matches the database.
    refreshAssocVO(true, this.getCsguid());
    table.getSelectedRowKeys().clear();
    // Clearing the local cache and installing a new empty row key set resets the table's selection
    // state.
    table.clearLocalCache();
    RowKeySet rKeySet = new RowKeySetImpl();
    table.setSelectedRowKeys(rKeySet);

    refreshUIComponents();
    this.getAssocPopup().hide();

  }

  public void closeAssocDialog(ActionEvent dialogEvent) {
    this.getAssocPopup().hide();
  }

  /**
   * Launch the progress indicator and run the test.
   *
   * @return
   */
  public String launchProgress() {
    // Runs doRunTest through the progress indicator by EL, so this bean must be reachable as
    // viewScope.core_gccompliance_testBean. Returns null to stay on the page.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{viewScope.core_gccompliance_testBean.doRunTest}");
    ph.setTaskName(complianceRscBundle.getString("RUN_TEST"));
    ph.setValue(0);
    ph.setMaximum(100);
    ph.setRefreshBasePage(false);
    ph.launchProgress();
    return null;
  }

  /**
   * Method to run the test on the selected target
   *
   * @param dialogEvent
   */
  public void handleRunTest(ActionEvent dialogEvent) {
    // Runs the test without a progress indicator, then refreshes.
    doRunTest();
    refreshUIComponents();
  }

  /**
   * Runs a compare check for the selected test target and stores its diff count on the row object;
   * with no target an error dialog is shown and nothing runs.
   */
  public void doRunTest() {
    if (getTestTargetTable() != null) {
      try {
        // The target is captured only when exactly one row is selected; otherwise
        // selectedTestTarget keeps whatever value it already held.
        if ((getTestTargetTable().getSelectedRowData() != null) && (getTestTargetTable().getSelectedRowKeys().size() == 1)) {
          selectedTestTarget = (EmCsCmpTestTargetPOJO) getTestTargetTable().getSelectedRowData();
        }
      } catch (NullPointerException npe) {
        logger.warning(npe.getMessage());
      }
    }
    if (getSelectedTestTarget() == null) {

      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      String errMsg = rb.getString("ERRMSG_TARGET_NOT_SEL_RUNTEST");
      String errHdr = rb.getString("ERRHDR_TARGET_NOT_SEL_RUNTEST");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return;
    }
    // The stored handler exists only when the method was started from launchProgress; otherwise an
    // unlaunched handler stands in.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph == null) {
      ph = new ProgressHandler();
    }
    // render is true for the run and set back to false by either failure branch.
    setRender(true);

    try {
      CmpDef cmpDef = getRootAssocAM().getCmpDef();

      if (cmpDef == null) {
        cmpDef = getAssocAM().getCmpDef();
      }

      // These values feed the result display; setTargetType also replaces the page target type
      // that isEditTargetMapVisible reads.
      setCmpDefId(cmpDef.getId().longValue());
      setTargetType(getSelectedTestTarget().getTargetType());
      setDestTargetGuid(getSelectedTestTarget().getTargetGuid().stringValue());
      Connection conn = getConnection();
      // The compare definition target id is passed as a decimal string; the commit follows on the
      // same connection.
      CompliancePostUpdate.compareCheckTest(conn, Long.toString(getSelectedTestTarget()
          .getCmpDefTgtId()));
      conn.commit();

    } catch (SQLException f) {
      // A SQL failure marks the handler FAILED and then leaves the method through the exception
      // that ComplianceUtil builds.
      setRender(false);
      ph.setCurrentMessage(complianceRscBundle.getString("ERRMSG_INVALID_TEST_RESULT"));
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.FAILED);
      logger.warning("SQL Exception ", f);
      throw ComplianceUtil.setSQLException(f);

    } catch (Exception e) {
      // Any other failure only marks the handler FAILED and logs; execution continues to the diff
      // read below.
      setRender(false);
      ph.setCurrentMessage(complianceRscBundle.getString("ERRMSG_INVALID_TEST_RESULT"));
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.FAILED);
      logger.warning(" Exception ", e);
    }
    // The diff count is read after the check, then the handler is set to value 100 and COMPLETED.
    getSelectedTestTarget().setNoOfDiffs(getCompareTestDiffs(getConnection(), getSelectedTestTarget().getCmpDefTgtId()));
    ph.setValue(100);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
    refreshUIComponents();
  }

  /**
   * Method to get No of Diffs for given config drift test target.
   *
   * @param conn
   *          db connection
   * @param cmpDefTargetId
   *          compare definition target id of the test target
   */
  public static int getCompareTestDiffs(Connection conn, long cmpDefTargetId) {
    // Stays 0 when no row matches the id.
    int noOfDiffs = 0;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_COMPARE_TEST_DIFFS);
      stmt.setString(1, Long.toString(cmpDefTargetId));
      rs = (OracleResultSet) stmt.executeQuery();
      if (rs.next()) {
        noOfDiffs = rs.getInt(1);

      }
    }

    catch (SQLException e) {
      // SQL errors leave as the exception that ComplianceUtil builds; the statement and result set
      // are still closed.
      throw ComplianceUtil.setSQLException(e);
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

    }

    return noOfDiffs;
  }

  /**
   * Formats the table's row count into TOTAL_ROWS; example: 1234 rows give "1,234" in an English
   * locale, since MessageFormat groups integers. The component with TABLE_ID must be a RichTable,
   * otherwise table stays null and getRowCount throws.
   */
  public String getTotalRows() {
    RichTable table = null;
    int totalCount = 0;
    Object obj = AdfUtil.findComponent(TABLE_ID);

    if (obj instanceof RichTable) {
      table = (RichTable) obj;
    }

    totalCount = table.getRowCount();
    totalRows = MessageFormat.format(complianceRscBundle.getString("TOTAL_ROWS"), totalCount);
    return totalRows;
  }

  /**
   * @param returnPopup
   */
  public void setReturnPopup(RichPopup returnPopup) {
    // Wraps the component so only a reference is kept between requests.
    this.returnPopup = ComponentReference.newUIComponentReference(returnPopup);
  }

  /**
   * @return the return popup
   */
  public RichPopup getReturnPopup() {
    // Returns null when no popup was ever bound.
    return this.returnPopup == null ? null : this.returnPopup.getComponent();
  }

  /**
   * @param assocPopup
   */
  public void setAssocPopup(RichPopup assocPopup) {
    this.assocPopup = ComponentReference.newUIComponentReference(assocPopup);
  }

  /**
   * @return the assoc popup
   */
  public RichPopup getAssocPopup() {
    return this.assocPopup == null ? null : this.assocPopup.getComponent();
  }

  /**
   * @param removePopup
   */
  public void setRemovePopup(RichPopup removePopup) {
    this.removePopup = ComponentReference.newUIComponentReference(removePopup);
  }

  /**
   * @return the remove popup
   */
  public RichPopup getRemovePopup() {
    return this.removePopup == null ? null : this.removePopup.getComponent();
  }

  /**
   * @param testTargetTable
   *          the test target table to set
   */
  public void setTestTargetTable(RichTable testTargetTable) {
    this.testTargetTable = ComponentReference.newUIComponentReference(testTargetTable);
  }

  /**
   * @return the test target table
   */
  public RichTable getTestTargetTable() {
    return this.testTargetTable == null ? null : this.testTargetTable.getComponent();
  }

  /**
   * Prepares a throwaway "commit" statement only to reach the application module transaction's
   * JDBC connection. Closing the statement leaves that connection open, so commits made on it
   * commit the module's transaction.
   */
  private Connection getConnection() {
    PreparedStatement st =
        getRootAssocAM().getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try {
      conn = st.getConnection();
    } catch (SQLException e) {
      throw new RuntimeException(e);
    } finally {
      JDBCUtil.close(st);
    }
    return conn;
  }


  /**
   * Uses the root data control's data provider, and falls back to the nested module when that
   * lookup throws for any reason.
   */
  public ComplianceAssocAMImpl getRootAssocAM() {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");
    ComplianceAssocAMImpl assocImpl = null;
    try {
      assocImpl = (ComplianceAssocAMImpl) dc.getRootDataControl().getDataProvider();
     
    } catch (Exception e) {
      assocImpl = getAssocAM();
    }
    
    return assocImpl;
 
  }

  /**
   * Application module behind ComplianceAssocAMDataControl in the current binding container.
   */
  public ComplianceAssocAMImpl getAssocAM() {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");
    return (ComplianceAssocAMImpl) dc.getApplicationModule();
  }

  /**
   * Method to return if the compliance target map footer is visible or not
   *
   * @return boolean to indicate if the compliance target map is visible
   */
  public boolean isEditTargetMapVisible() {
    // Hidden for drift standards on non-system target types
    if (((getCsType() != null) && (getCsType().longValue() == 7))
        && !CSTargetAssocUtil.isSystemTargetType(getConnection(), this.targetType)) {
      return false;
    }
    return true;
  }

  /**
   * Method to return the EM default time zone.
   *
   * @return EM default time zone.
   */
  public TimeZone getTimeZone() {
    // TimeZone.getTimeZone yields GMT for an id it does not recognise.
    return TimeZone.getTimeZone(this.getDefaultTimeZone());
  }

  /**
   * gets the default Time Zone method from nlsUtil.
   *
   * @return String to indicate the default Time Zone
   */
  private String getDefaultTimeZone() {
    // Converts the default zone string into its region id through TimeZoneInfo.
    String dtz = NLSUtil.getDefaultTimeZone();
    TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
    return defaultTZ.getTimezoneRegion();
  }

  /**
   * Standard type 8 selects CONFIG_CONSISTENCY_CS_EDIT_TGT_MAP; any other value, including null,
   * keeps CONFIG_DRIFT_CS_EDIT_TGT_MAP.
   */
  public String getTgtMapHdrTxt() {
    String hdrText = complianceRscBundle.getString("CONFIG_DRIFT_CS_EDIT_TGT_MAP");
    if ((getCsType() != null) && (getCsType().longValue() == 8)) {
      hdrText = complianceRscBundle.getString("CONFIG_CONSISTENCY_CS_EDIT_TGT_MAP");
    }
    return hdrText;
  }

  /**
   * Sorting is done on the View Object instead of Java Model
   *
   * @param sortEvent
   */
  public void onSortCSTargetTable(SortEvent sortEvent) {

    // Only the first sort criterion is used, so an empty criteria list throws.
    List sortList = sortEvent.getSortCriteria();
    SortCriterion sc = (SortCriterion) sortList.get(0);

    boolean direction = sc.isAscending();

    // Only a TargetName sort is handled; it sorts CSTargetAssocVO1 by TargetName and then Tdn. In
    // the ascending form TargetName has no keyword and takes the default ascending order. Other
    // properties are ignored.
    if (sc.getProperty().equalsIgnoreCase("TargetName")) {
      ViewObjectImpl vo = getAssocAM().getCSTargetAssocVO1();

      if (direction) {
        vo.setSortBy("TargetName,Tdn asc");
      } else {
        vo.setSortBy("TargetName desc,Tdn desc");

      }
      vo.executeQuery();
    }
  }

  /**
   * Method to add the script to the page.
   *
   * @param script
   *          to add
   */
  public void addScript(final String script) {
    // The script is queued on the render kit and runs in the browser after the response arrives.
    FacesContext fcxt = FacesContext.getCurrentInstance();

    final ExtendedRenderKitService service = Service.getRenderKitService(fcxt, ExtendedRenderKitService.class);

    service.addScript(fcxt, script);
  }

  /**
   * Runs through the selected test targets and checks whether MANAGE_TARGET_COMPLIANCE is granted
   * on each. If not, an error dialog lists the targets lacking it.
   *
   * @return true if all selected targets may be operated on
   */
  public boolean isAuthorizedWithManageTargetCompliancePriv() {
    logger.entering(AssociationBean.class.getName(), "handleDialogClose", null);
    // Looks up the table by id; a missing table or null selection set makes the next calls throw.
    RichTable table = (RichTable) AdfUtil.findComponent(TABLE_ID);
    RowKeySet rks = table.getSelectedRowKeys();
    EmCsCmpTestTargetPOJO row = null;
    String tName = null;
    List<String> unAuthorizedToOperate = new ArrayList<String>();
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    Iterator selectedRowIterator = rks.iterator();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      row = (EmCsCmpTestTargetPOJO) table.getRowData();
      tName = row.getTargetName();
      Raw rootTargetGuid = row.getTargetGuid();
      // Checked per row on its target GUID; every row lacking the privilege adds its name to the
      // list.
      if (!CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM())) {
        unAuthorizedToOperate.add(tName);
      }
    }

    if (!unAuthorizedToOperate.isEmpty()) {

      // Example: names a and b give "a ,b ," and deleting the last two characters leaves "a ,b".
      StringBuilder sb = new StringBuilder();
      for (String x : unAuthorizedToOperate) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();

      String errMsg = MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");

      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return false;
    }
    return true;
  }

  /**
   * Utility method to add the component with the given id as a partial target.
   *
   * @param componentId
   */
  private void doPPR(String componentId) {
    // Searches from the view root, and ids that are not found are skipped without error.
    final UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
    if (component != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }
  }

  /**
   * Walks the iterator from its first row, which moves that iterator's current row, and returns
   * true at the first TargetGuid equal to the given one. It returns false when there is no
   * iterator or no match.
   */
  private boolean targetExists(Raw targetGuid, DCIteratorBinding iterBind) {
    boolean exists = false;
    RowSetIterator ri = iterBind.getRowSetIterator();
    if (ri != null) {
      boolean moreRows = true;
      Row row = ri.first();
      while (row != null && moreRows) {
        Raw tGuid = (Raw) row.getAttribute("TargetGuid");
        if (tGuid != null) {
          if (tGuid.equals(targetGuid)) {
            return true;
          }
        }
        moreRows = ri.hasNext();
        if (moreRows) {
          row = ri.next();
        }
      }
    }

    return exists;
  }

  /**
   * Returns 0 when no table is bound or it has no selection set.
   */
  public int getRowSel() {
    RichTable table = getTestTargetTable();
    int selcount = 0;
    if (table != null && table.getSelectedRowKeys() != null) {
      selcount = table.getSelectedRowKeys().size();
    }
    return selcount;
  }

  public void setCsType(oracle.jbo.domain.Number csType) {
    this.csType = csType;
  }

  public oracle.jbo.domain.Number getCsType() {
    return csType;
  }

  public void setSelCSName(String selCSName) {
    this.selCSName = selCSName;
  }

  public String getSelCSName() {
    return selCSName;
  }

  public void setComplianceRscBundle(ResourceBundle complianceRscBundle) {
    this.complianceRscBundle = complianceRscBundle;
  }

  public ResourceBundle getComplianceRscBundle() {
    return complianceRscBundle;
  }

  public void setAssocHdr(String assocHdr) {
    this.assocHdr = assocHdr;
  }

  public String getAssocHdr() {
    return assocHdr;
  }

  public void setCsguid(Raw csguid) {
    this.csguid = csguid;
  }

  public Raw getCsguid() {
    return csguid;
  }

  public void setAssocOpListEmpty(boolean assocOpListEmpty) {
    this.assocOpListEmpty = assocOpListEmpty;
  }

  public boolean isAssocOpListEmpty() {
    return assocOpListEmpty;
  }

  public void setAssocList(List assocList) {
    this.assocList = assocList;
  }

  public List getAssocList() {
    return assocList;
  }

  /**
   * Remove and associate need at least one selected row; run test needs exactly one.
   */
  public boolean isRemoveDisabled() {
    return isNoSelection();
  }

  public boolean isRunTestDisabled() {
    return isNoSelection() || isMultiSelection();
  }

  public boolean isAssocDisabled() {
    return isNoSelection();
  }

  public void setNoSelection(boolean noSelection) {
    this.noSelection = noSelection;
  }

  public boolean isNoSelection() {
    // Recomputed from the live selection count on every call, so the flag cannot go stale between
    // events.
    if (this.getRowSel() == 0) {
      setNoSelection(true);
    } else {
      setNoSelection(false);
    }
    return noSelection;
  }

  public boolean isMultiSelection() {
    // True only for two or more selected rows.
    if (this.getRowSel() > 1) {
      setMultiSelection(true);
    } else {
      setMultiSelection(false);
    }
    return multiSelection;
  }

  public void setSelectedTargets(List<TargetSelectorTarget> selectedTargets) {
    this.selectedTargets = selectedTargets;
  }

  public List<TargetSelectorTarget> getSelectedTargets() {
    return selectedTargets;
  }

  public void setTestTargetList(List<EmCsCmpTestTargetPOJO> testTargetList) {
    this.testTargetList = testTargetList;
  }

  public List<EmCsCmpTestTargetPOJO> getTestTargetList() {
    return testTargetList;
  }

  public void setSelectedTestTarget(EmCsCmpTestTargetPOJO selectedTestTarget) {
    this.selectedTestTarget = selectedTestTarget;
  }

  public EmCsCmpTestTargetPOJO getSelectedTestTarget() {
    return selectedTestTarget;
  }

  public void setMultiSelection(boolean multiSelection) {
    this.multiSelection = multiSelection;
  }

  public void setCmpDefId(long cmpDefId) {
    this.cmpDefId = cmpDefId;
  }

  public long getCmpDefId() {
    return cmpDefId;
  }

  public void setDestTargetGuid(String destTargetGuid) {
    this.destTargetGuid = destTargetGuid;
  }

  public String getDestTargetGuid() {
    return destTargetGuid;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setRender(boolean render) {
    this.render = render;
  }

  public boolean isRender() {
    return render;
  }

  /**
   * Single-element list holding the RAW of destTargetGuid; the list is empty when the conversion
   * throws a SQLException.
   */
  public List getTargetGuids() {
    ArrayList list = new ArrayList();
    try {
      list.add(RAW.newRAW(getDestTargetGuid()));
    } catch (SQLException e) {
      // Do nothing
    }
    return list;
  }

  /**
   * Stores the compare definition target of the last selected row under "cmpDefTarget" in page
   * flow scope and in an InterPageMessageBean, then returns "map". With no selection the value set
   * by an earlier call is passed on.
   */
  public String handleMappingFlow() {
    RichTable table = (RichTable) AdfUtil.findComponent(TABLE_ID);

    RowKeySet rks = table.getSelectedRowKeys();
    EmCsCmpTestTargetPOJO row = null;
    Iterator selectedRowIterator = rks.iterator();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      row = (EmCsCmpTestTargetPOJO) table.getRowData();
      Raw rootTargetGuid = row.getRootTargetGuid();
      CmpDef cmpDef = getRootAssocAM().getCmpDef();
      if (cmpDef == null) {
        cmpDef = getAssocAM().getCmpDef();
      }

      // Looked up by the row's root GUID.
      ICmpDefTarget tgtCmp = cmpDef.getCmpDefTarget(rootTargetGuid);
      setSelectedCmpTgt(tgtCmp);
    }

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("cmpDefTarget", getSelectedCmpTgt());

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null) {
      ipmBean = new InterPageMessageBean();
    }

    Map configCompareParamsMap = new HashMap();
    configCompareParamsMap.put("cmpDefTarget", getSelectedCmpTgt());

    ipmBean.setParams(configCompareParamsMap);

    return "map";
  }

  /**
   * Handles the return from the mapping page: replaces the matching compared target in the
   * definition with the returned one, saves and commits. A null return value changes nothing.
   */
  public void reloadCmpDefTarget(ReturnEvent re) {

    ICmpDefTarget cdt = (ICmpDefTarget) re.getReturnValue();
    OracleConnection conn = (OracleConnection) getConnection();

    if (cdt != null) {
      try {
        CmpDef cmpDef = getRootAssocAM().getCmpDef();

        if (cmpDef == null) {
          cmpDef = getAssocAM().getCmpDef();

        }
        cmpDef.replaceCmpDefTarget(cdt);

        cmpDef.save(conn);
        conn.commit();

      } catch (SQLException sqle) {
        // Only the cause is logged; the in-memory definition keeps the replacement although the
        // save failed.
        logger.severe("Exception while saving cmpDef in reloadCmpDefTarget ", sqle.getCause());
      }

    }

  }

  public void setSelectedCmpTgt(ICmpDefTarget selectedCmpTgt) {
    this.selectedCmpTgt = selectedCmpTgt;
  }

  public ICmpDefTarget getSelectedCmpTgt() {
    return selectedCmpTgt;
  }

  public long getCmpDefTargetId() {
    return cmpDefTargetId;
  }

  public void setCsTypeInt(int csTypeInt) {
    this.csTypeInt = csTypeInt;
  }

  public int getCsTypeInt() {
    return csTypeInt;
  }

  public void setCmpDefTargetId(long cmpDefTargetId) {
    this.cmpDefTargetId = cmpDefTargetId;
  }
}
