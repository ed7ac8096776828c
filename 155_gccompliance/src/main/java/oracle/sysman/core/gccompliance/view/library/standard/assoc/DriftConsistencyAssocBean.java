/*
 * Backs the page where a drift or consistency comparison standard is associated with targets. The
 * constructor reads the root standard guid, name, target type, standard type and operation type
 * from page-flow scope, and initData then resolves the type and builds the header texts. Adding
 * targets goes from launchFilteredTargetSelector, which configures a SQL-filtered target selector,
 * to returnFromTargetSelector, which keeps only targets passing a prerequisite PL/SQL check, to
 * processTargets1, which inserts table rows and records pending additions. Enable, disable,
 * remove, threshold and mapping actions record pending changes in maps held on both the current
 * and the root application module, keyed by semicolon-joined guids. finalConfirmOK turns those
 * maps into an operation list and lock parameters placed in page-flow scope, and the cancel
 * handlers discard them.
 */
package oracle.sysman.core.gccompliance.view.library.standard.assoc;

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
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssocAddRmvObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceRmvAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.ConfigDriftCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsCmpTgtPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsTargetAssocVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.DriftCsTargetTypeAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.DriftCsTargetTypeAssocVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.TargetCSAssocVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.configDriftRule.ConfigCompareRuleWizardBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.util.FeatureUsageUtil;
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
*
* backing bean for the drift and consistency association with CS or target.
*
*/

public class DriftConsistencyAssocBean {
  /**
   * Shared by all instances; entering/exiting and INFO messages trace the confirm, cancel and
   * remove handlers.
   */
  private static Logger logger = Logger.getLogger(DriftConsistencyAssocBean.class);
  /**
   * Standard type codes compared with csTypeInt: 7 selects the drift texts and the source-target
   * lookup, 8 selects the consistency target for feature-usage logging.
   */
  private static final int CONFIG_DRIFT_CS                  = 7;
  private static final int CONFIG_CONSISTENCY_CS            = 8;

  /**
   * Client id of the table's row-count text; doPPR refreshes it after rows are added or removed so
   * the count matches the table.
   */
  public static final String TABLE_COUNT_ID                 =  "emT:pc:totalText";
  private final int ENABLE_VALUE                            =  1;
  private final int DISABLE_VALUE                           =  2;

  
  /**
   * Takes one bind, the root standard guid, and follows the rule association to its comparison
   * definition. getDriftSourceTgtInfo reads the columns by position (1 compare type, 2 source
   * target guid, 3 source name, 4 saved guid, 5 definition id, 6 target type), so reordering the
   * select list breaks that method.
   */
  private static final String FETCH_CMP_SRC_TGT_INFO  = new StringBuffer(
  	  "select def.compare_type, def.source_target_guid, def.source_target_name, def.source_saved_guid, " +
      "def.cmp_def_id, def.target_type" +
      " from em_csr_target_assoc assoc, em_cs_rule_cmp_def_map map, em_ecm_cmp_def def").append(
      " where assoc.root_cs_guid = ? and assoc.rule_guid = map.rule_guid and map.cmp_def_id = def.cmp_def_id").toString();

  /**
   * Lists targets of the bound type plus composite targets that have a member of that type, minus
   * targets already mapped to the standard with is_test = 0. It takes three binds in order: target
   * type, member target type, and the standard guid as hex text for HEXTORAW. The bind list built
   * in launchFilteredTargetSelector must follow this order.
   */
  private static final String FILTER_NO_LICENSED_TGT_ANY_COMPLIANCE = 
    "select target_guid   from mgmt_targets t  " + 
    " where t.target_type = ? " + 
    " union all " + 
    "select distinct parent.target_guid   from mgmt_targets parent, mgmt_flat_target_assoc a, mgmt_targets child   where parent.target_guid = a.source_target_guid " + 
    "    and child.target_guid = a.assoc_target_guid     and a.is_membership = 1     and parent.target_type='composite'     and child.target_type= ?  " + 
    " MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = hextoraw(?) and is_test = 0 ";
  
  /**
   * Same shape and the same three binds as the unlicensed variant, but both the direct targets and
   * the composite members must also appear in mgmt_licensed_targets under one of the listed packs.
   */
  private static final String FILTER_LICENSED_TGT_ANY_COMPLIANCE = 
    "select target_guid from mgmt_targets t     " + 
    " where (t.target_type = ? " + 
    "            and EXISTS ( " + 
    "                select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft') " + 
    "                   ) " + 
    "           ) " + 
    " union all select distinct parent.target_guid   from mgmt_targets parent, " + 
    "      mgmt_flat_target_assoc a, " + 
    "      mgmt_targets child where parent.target_guid = a.source_target_guid  " + 
    "  and child.target_guid = a.assoc_target_guid  " + 
    "  and a.is_membership = 1  " + 
    "  and parent.target_type='composite'  " + 
    "  and EXISTS ( " + 
    "                  select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft') " + 
    "              ) " + 
    "   and child.target_type= ?  " + 
    "   MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = HEXTORAW(?) and is_test = 0 ";

  /**
   * Restricts the candidates to the guids returned by EM_COMPLIANCE_UTIL.get_targets_by_priv,
   * joined in through the tp subquery. It takes five binds: the two inputs of that function
   * (target type and privilege name), then the target type, the member target type, and the
   * standard guid as hex text.
   */
  private static final String FILTER_NO_LICENSED_TGT =
    "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) " + 
    "select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp " + 
    "     where (t.target_type = ? " + 
    "           and t.target_guid = tp.column_value " + 
    "           ) " + 
    " union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid   from mgmt_targets parent, " + 
    "      mgmt_flat_target_assoc a, " + 
    "      mgmt_targets child, tp where parent.target_guid = a.source_target_guid  " + 
    "  and child.target_guid = a.assoc_target_guid  " + 
    "  and a.is_membership = 1  " + 
    "  and parent.target_type='composite'  " + 
    "  and child.target_guid = tp.column_value  " + 
    "  and child.target_type= ?  " +
    "   MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = HEXTORAW(?) and is_test = 0 ";

  /**
   * Combines the privilege restriction and the license-pack check. It uses the same five binds in
   * the same order as FILTER_NO_LICENSED_TGT.
   */
  private static final String FILTER_LICENSED_TGT =
    "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) " + 
    "select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp " + 
    "     where (t.target_type = ? " + 
    "            and " + 
    "            EXISTS ( " + 
    "                     select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft') " + 
    "                   ) " + 
    "           and t.target_guid = tp.column_value " +
    "           ) " + 
    " union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid   from mgmt_targets parent, " + 
    "      mgmt_flat_target_assoc a, " + 
    "      mgmt_targets child, tp where parent.target_guid = a.source_target_guid  " + 
    "  and child.target_guid = a.assoc_target_guid  " + 
    "  and a.is_membership = 1  " + 
    "  and parent.target_type='composite'  " + 
    "  and child.target_guid = tp.column_value  " + 
    "  and EXISTS ( " + 
    "                  select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft') " + 
    "              ) " + 
    "   and child.target_type= ?  " + 
    "   MINUS Select target_guid from em_cs_cmp_target_map where cs_guid = HEXTORAW(?) and is_test = 0 ";
  
  /**
   * Root standard guid read from page-flow "rootCsGuid". It binds the source-info query, the
   * selector filters and the prerequisite call, and handleEnable/handleDisable overwrite it with
   * the CsGuid of the row they process.
   */
  private Raw csguid                                        =  null;
  /**
   * When a Faces context exists at construction, this falls back to page-flow "selectedCsName" and
   * then to "", so MessageFormat in initData does not receive null from here.
   */
  private String selCSName                                  = null;
  private ResourceBundle complianceRscBundle                = null;
  private String assocHdr                                   = null;
  private String tgtTypeAssocHdr                            = null;
  private List<TargetSelectorTarget> selectedTargets        = null;
  private List<TargetSelectorTarget> prereqSatTargets       = null;
  private List<TargetSelectorTarget> prereqUnsatTargets     = null;
  private int prereqSatTargetsCount                         = 0;
  /**
   * When true, rows are labelled by RootCsName instead of TargetName in messages,
   * handleDialogClose re-queries the target-side view, and exceptionHandler reports through a
   * client script instead of a dialog.
   */
  private boolean isTargetContext                           = false;
  /**
   * finalConfirmOK and topLevelOk set this from the pending changes. getAssocConfirmationMsg reads
   * it to pick the no-changes text.
   */
  private boolean assocOpListEmpty                          = true;
  private boolean noSelection                               = true;
  private String totalRows;
  private String targetType;
  /**
   * Holds 1 or 2 as set by initData from page-flow "objectType". handleOK runs finalConfirmOK only
   * for 1, and finalConfirmOK pushes this value to both application modules.
   */
  private  int objectType                                   = 1;
  /**
   * Set to -1 in the constructor when page-flow "csType" is missing, which tells initData to look
   * the type up in the database.
   */
  private  int csTypeInt                                    = CONFIG_DRIFT_CS;
  private String assocTitle                                 = null;
  private String assocHeader                                = null;
  private String assocSummary                               = null;
  /**
   * finalConfirmOK appends "csGuid;targetGuid;editVersion;criticalEditVersion" strings here and
   * publishes the list as page-flow "assocList".
   */
  private List<String> lockParamList                        = new ArrayList<String>();

  /**
   * Maps the customized flag value 1 to the checkmark image (filled in by the constructor), so a
   * lookup returns the icon only for customized rows.
   */
  HashMap<oracle.jbo.domain.Number, String> nodeImageMap    = new HashMap<oracle.jbo.domain.Number, String>();
  private final String IMAGE_CUSTOMIZEDICON                 = "/images/checkmark.png";
  /**
   * Value 1 exposed to the page for comparison with row flags.
   */
  private oracle.jbo.domain.Number notCustomized            = new oracle.jbo.domain.Number(1);

  /**
   * Components are held through ComponentReference rather than directly, so the bean keeps only a
   * handle that is resolved to the live component on each get.
   */
  private ComponentReference<RichPopup> confPopup;
  /**
   * Resolved by getTopLevelCsTargetAssocTable. Every selection-driven handler iterates this
   * table's selected row keys.
   */
  private ComponentReference<RichTable> topLevelCsTargetAssocRef;
  
  private List assocList                                    = null;
  /**
   * getIsAssocFromTemplate does not read this field. It reads page-flow "isAssocFromTemplate"
   * instead.
   */
  private Integer isAssocFromTemplate                       = 0;
  private ICmpDefTarget selectedCmpTgt                      = null;
  private String opType                                     = null;
  private String assocConfirmationMsg                       =  null;
  /**
   * -1 means not yet computed. isEditTargetMapVisible caches 0 (hidden) or 1 (visible) here so the
   * type lookup runs once per bean.
   */
  private int editTargetMapVisibleInt                       = -1;
  /**
   * Compare type code from the first column of the source query. getSrcTgtName and getCmpType
   * treat "L" as latest, and getCmpType treats "S" as saved and anything else as baseline.
   */
  private String  cmpType                                   = null;
  private Raw srcTgtGuid                                    = null;
  private String srcTargetName                              = null;
  private String srcTargetType                              = null;
  private Raw srcSavedGuid                                  = null;
  private Integer cmpDefId                                  = null;
  private boolean isDataInit                                = false;
  /**
   * Filled when a row is inserted for a consistency comparison. finalConfirmOK passes it to
   * feature-usage logging for consistency standards.
   */
  private String consTargetName                             = null;
  private String consTargetType                             = null;
 

  /**
   * Reads everything from the current request and page-flow scope. Without a Faces context (for
   * example outside a request) all fields keep their declared defaults and complianceRscBundle
   * stays null.
   */
  public DriftConsistencyAssocBean() {
    if (FacesContext.getCurrentInstance() != null) {
      ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
      HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
      // Uses the raw request locale, while the action handlers resolve their own bundles through
      // NLSUtil.getClientLocale.
      complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                           request.getLocale());
      // Key 1 matches the IsCustomized value set on customized rows, so the tree shows the
      // checkmark only for them.
      nodeImageMap.put(new oracle.jbo.domain.Number(1), IMAGE_CUSTOMIZEDICON);
      //get CS guid from pageflow scope.
      Map pfs            = RequestContext.getCurrentInstance().getPageFlowScope();
      csguid             = (Raw)pfs.get("rootCsGuid");
      selCSName          = (String)pfs.get("csName");
      targetType         = (String)pfs.get("targetType");
      // -1 is the "unknown" marker tested by initData before it queries the database.
      csTypeInt          =-1;
      if(pfs.get("csType") != null){        
        // The page-flow value must be a numeric String. A non-numeric value makes parseInt throw,
        // and a non-String value fails the cast.
        csTypeInt          = Integer.parseInt((String)pfs.get("csType"));
      }

      

      // A null opType later selects the generic confirmation text and the default re-query in
      // handleDialogClose.
      if(pfs.get("opType") != null) {
        opType = (String) pfs.get("opType");
      } else {
        opType = null;
      }
      if(selCSName == null){
        selCSName = (String)pfs.get("selectedCsName");
      }
      if(selCSName == null){
        selCSName = "";
      }
      // Forces the edit-target-map visibility to be recomputed for this bean.
      editTargetMapVisibleInt = -1;
    }
  }
 
  /**
   * Call after construction and before the headers are read, because it needs complianceRscBundle
   * from the constructor and a database connection for the type and source lookups.
   */
  public void initData() {
    if(csTypeInt == -1) {
      // Resolves the type through CSTargetAssocUtil.getcsType using the root guid from page-flow
      // scope.
      csTypeInt = getCsType().intValue();
    }

    // Only drift standards have a source target and saved configuration, so the source query runs
    // only for type 7.
    if(csTypeInt == CONFIG_DRIFT_CS) {
      getDriftSourceTgtInfo();
    }
    // Every type other than 7 falls to the consistency message keys, so header selection has only
    // these two branches.
    if(csTypeInt == CONFIG_DRIFT_CS) {
      assocHdr            = MessageFormat.format(complianceRscBundle.getString("DRIFT_ASSOCIATION_HDR"),selCSName);
      assocTitle          = MessageFormat.format(complianceRscBundle.getString("DRIFT_TARGET_ASSOC_TITLE"),selCSName);
      assocHeader         = MessageFormat.format(complianceRscBundle.getString("DRIFT_TARGET_ASSOC_HDRCXT"),selCSName);
      assocSummary        = MessageFormat.format(complianceRscBundle.getString("DRIFT_TARGET_ASSOC_SUMMARY"),selCSName);    
    }
    else {
      assocHdr            = MessageFormat.format(complianceRscBundle.getString("CONSISTENCY_ASSOCIATION_HDR"),selCSName);
      assocTitle          = MessageFormat.format(complianceRscBundle.getString("CONSISTENCY_TARGET_ASSOC_TITLE"),selCSName);
      assocHeader         = MessageFormat.format(complianceRscBundle.getString("CONSISTENCY_TARGET_ASSOC_HDRCXT"),selCSName);
      assocSummary        = MessageFormat.format(complianceRscBundle.getString("CONSISTENCY_TARGET_ASSOC_SUMMARY"),selCSName);
    }
    
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    // This local String shadows the int field of the same name. Only "1" and "2" change the field,
    // and any other value leaves the previous setting (default 1).
    String objectType = (String)pfs.get("objectType");
    // The target-type header is built only for object type 1, with the drift or consistency key
    // chosen by the standard type.
    if("1".equals(objectType)){
      if(csTypeInt == CONFIG_DRIFT_CS) {
         tgtTypeAssocHdr     = MessageFormat.format(complianceRscBundle.getString("EDIT_DRIFT_TARGET_AND_CS_HDR1"),selCSName);
      }else {
         tgtTypeAssocHdr     = MessageFormat.format(complianceRscBundle.getString("EDIT_CONSISTENCY_TARGET_AND_CS_HDR1"),selCSName);
      }
      setObjectType(1);
    }else if("2".equals(objectType)){    
      setObjectType(2);
    }
   
    

  }

  /**
   * Reads only the first matching row into cmpType, srcTgtGuid, srcTargetName, srcSavedGuid,
   * cmpDefId and srcTargetType. With no row, or no root module connection, these fields stay null.
   * SQL errors are logged, not rethrown, so page rendering continues with the source fields unset.
   */
  private void getDriftSourceTgtInfo() {
    OraclePreparedStatement stmt     = null;
    OracleResultSet rs               = null;
    String srcTgt                    = null;
    String savedGuid                 = null;
   
    try {
      if (getConnection() != null) { 
        // Each getConnection call builds and closes a helper statement, so the connection is
        // fetched twice here. The returned connection belongs to the module transaction and is not
        // closed by this method.
        stmt = (OraclePreparedStatement)getConnection().prepareStatement(FETCH_CMP_SRC_TGT_INFO);       
        // -2 is java.sql.Types.BINARY, so the Raw guid is bound as bytes rather than as text.
        stmt.setObject(1, csguid, -2);
        rs = (OracleResultSet) stmt.executeQuery();
        if (rs.next()) {
          cmpType = rs.getString(1);
          srcTgt = rs.getString(2);
          if (srcTgt != null) {
            // Raw is built from the hex text the driver returns for the RAW column. A null column
            // leaves the field null instead of failing.
            srcTgtGuid = new Raw(srcTgt);
          }
          srcTargetName = rs.getString(3);
          savedGuid = rs.getString(4);
          if (savedGuid != null) {
            srcSavedGuid = new Raw(savedGuid);
          }
          // The definition id is read as a NUMBER and narrowed to int.
          cmpDefId = rs.getNUMBER(5).intValue();
          srcTargetType = rs.getString(6);
        }
      }

    } catch (SQLException e) {
      // The exception is logged and swallowed, so later callers see null source fields rather than
      // an error.
      logger.severe("Exception while trying to fetch source target info: ", e);
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }  
  }

/**
 * The function is for compliance assoc feature. It can launch filter target
 * selector.
 * 
 * @param ae
 */
  public void launchFilteredTargetSelector(ActionEvent ae) {
    // Configures a TargetSelectorUIBean and publishes it through TargetSelectorUtils, and the
    // selector dialog later returns to returnFromTargetSelector. The candidate list comes from one
    // of the four filter queries, chosen by privilege and licensing, with a hidden filter group so
    // the user cannot switch it off.
    String filterSql = null;
    SQLTargetFilter filter = null;
    List<AbstractTargetFilterGroup> mainFilterGroups = new ArrayList<AbstractTargetFilterGroup>();
    List<AbstractTargetSelectorColumn> myColumns = new ArrayList<AbstractTargetSelectorColumn>();
    // get targetType from pageFlowScope
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance()
                                                      .getPageFlowScope();
    // Reads the type again from page-flow scope. This local shadows the field set by the
    // constructor.
    String targetType = (String)pageFlowScope.get("targetType");
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    sc.getEMAuthzService();
    // Holders of MANAGE_ANY_TARGET_COMPLIANCE get the queries without the per-target privilege
    // join. Others see only targets returned by get_targets_by_priv for MANAGE_TARGET_COMPLIANCE.
    boolean isManageAnyTc = EMAuthzService.checkEMPermission("TARGET",
                                                             "MANAGE_ANY_TARGET_COMPLIANCE");

    filter = new SQLTargetFilter();
    // Check if to show tc targets or not, apply the filter
    if (isManageAnyTc) {
      // Types that need no license get the variant without the mgmt_licensed_targets checks.
      if(GCComplianceUtil.isNonLicensedTgt(getConnection(), targetType)) {
        filter.setSql(FILTER_NO_LICENSED_TGT_ANY_COMPLIANCE);
      } else {
        filter.setSql(FILTER_LICENSED_TGT_ANY_COMPLIANCE);
      }
      // Three binds in placeholder order: type for the direct branch, type for the
      // composite-member branch, and the standard guid for the MINUS clause.
      List<TargetFilterBindVariable> bindVars      = new ArrayList<TargetFilterBindVariable>();
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, 
                                                targetType));
      
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, 
                                                targetType));
      // The guid goes in as text and the query applies HEXTORAW, so this string must be the hex
      // form of the guid.
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, 
                                                csguid.toString()));
      filter.setBindVariables(bindVars);      
    } else {
      if(GCComplianceUtil.isNonLicensedTgt(getConnection(), targetType)) {
        filter.setSql(FILTER_NO_LICENSED_TGT);
          
      } else {
        filter.setSql(FILTER_LICENSED_TGT);
      }
      // Five binds: the first two are the get_targets_by_priv inputs in the WITH clause, then the
      // same three as the unrestricted branch.
      List<TargetFilterBindVariable> bindVars      = new ArrayList<TargetFilterBindVariable>();
      
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, "MANAGE_TARGET_COMPLIANCE"));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, csguid.toString()));
          
      filter.setBindVariables(bindVars);     
      
    }
    // One invisible select-one group holding the single filter makes the selector apply it to
    // every search.
    SelectOneTargetFilterGroup targetFilterGroup = new SelectOneTargetFilterGroup();
    targetFilterGroup.setSelectedTargetFilter(filter);
    targetFilterGroup.setTargetFilters(Arrays.asList((AbstractTargetFilter)filter));
    targetFilterGroup.setVisible(false);
    mainFilterGroups.add(targetFilterGroup);

    myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
      TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
    myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
      TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
    
    //DB version filter
    if (targetType.equals("oracle_database")) {
        // Database targets also get a visible text filter on the DBVersion property, matched with
        // LIKE so a partial version such as "11.2%" selects all matching releases, plus a version
        // column in the results.
        SQLTargetFilter versionTargetFilter = new SQLTargetFilter();
        versionTargetFilter
            .setSql(" select t.target_guid from mgmt$target t , mgmt$target_properties tp where t.target_name = tp.target_name and property_name ='DBVersion' " + 
                        " and property_value LIKE ? and tp.target_type ='oracle_database'");
        // The wrapper from ConfigCompareRuleWizardBean supplies the user's text as the query's
        // single bind.
        AbstractParameterizedTargetFilter tgtVersionTargetFilter = new ConfigCompareRuleWizardBean.SQLParameterizedMatchFilter(versionTargetFilter);
        tgtVersionTargetFilter.setActive(true);
        InputTextTargetFilterGroup versionFilterGroup = new InputTextTargetFilterGroup(tgtVersionTargetFilter);
        versionFilterGroup.setFilter(tgtVersionTargetFilter);
        versionFilterGroup.setVisible(true);
        versionFilterGroup.setDisplayName(complianceRscBundle.getString("TARGET_VERSION"));
        ((List)mainFilterGroups).add(versionFilterGroup);
        myColumns.add(new PropertyTargetSelectorColumn(complianceRscBundle.getString("TARGET_VERSION"), "DBVersion"));
    }
    
    myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),
      TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME));
    myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
      TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

    targetSelectorUIBean.getSearchBean().setFilterGroups(mainFilterGroups);
    targetSelectorUIBean.setColumns(myColumns);
    targetSelectorUIBean.setSimpleSearchFilters(1);
    // Publishes the configured bean where the target selector dialog picks it up, and the dialog's
    // return event reaches returnFromTargetSelector.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

  }

  /**
   * Receives the selector's bean and keeps only the selected targets that pass
   * EM_COMPLIANCE_CMP.GET_PREREQ_SAT_TARGETS. Survivors are typed with the page's target type and
   * handed to processTargets1. Nothing happens when the dialog returns no bean or no selection.
   */
  public void returnFromTargetSelector(ReturnEvent re) {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    // The expression reduces to: bean is non-null and its selected target list is non-null.
    if (bean != null && !(bean != null && bean.getSelectedTargets() == null)) {
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance()
                                                        .getPageFlowScope();
      String targetType = (String)pageFlowScope.get("targetType");
      String[] tGuidArr = null;
      String[] tNameArr = null;
      String[] tTypeArr = null;
      List<String> tGuidList = new ArrayList<String>();
      List<String> tNameList = new ArrayList<String>();
      List<String> tTypeList = new ArrayList<String>();

      // Guid, name and type lists are filled in step, so index i refers to the same target in all
      // three arrays sent to PL/SQL.
      for (TargetSelectorTarget t : targets) {
        tGuidList.add(t.getTargetGUID());
        tNameList.add(t.getTargetName());
        tTypeList.add(t.getTargetType());
      }
      tGuidArr = tGuidList.toArray(new String[0]);
      tNameArr = tNameList.toArray(new String[0]);
      tTypeArr = tTypeList.toArray(new String[0]);
      
      List<String> allTgtGuidList                      = new ArrayList<String>();
      List<String> allTgtChildTypesList                = new ArrayList<String>();
      List<String> allTgtNameList                      = new ArrayList<String>();      
      OracleCallableStatement cstmt                    = null;
      ResultSet result                                 = null;
      ResultSet result1                                = null;
      ResultSet result2                                = null;           
     
      // A SQLException from the call is rethrown unchecked, so the page flow's exception handling
      // takes over and processTargets1 is not reached.
      try {
        // returns the selected targets that satisfy the prerequisites
        String sql = "BEGIN ? := EM_COMPLIANCE_CMP.GET_PREREQ_SAT_TARGETS(?,?,?,?,?); end;";

        // Uses the execution-context connection rather than the application module transaction
        // used by the other queries.
        OracleConnection conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();

        cstmt = (OracleCallableStatement)conn.prepareCall(sql);

        // Register the return type
        cstmt.registerOutParameter(1, OracleTypes.ARRAY, "GUID_ARRAY");

        // Bind Variables
        cstmt.setARRAY(2, JDBCUtil.getArray(conn, "GUID_ARRAY", tGuidArr));
        // Arrays are built with the database collection types the PL/SQL signature expects:
        // GUID_ARRAY for guids and the medium string table and array types for names and types.
        cstmt.setARRAY(3, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", tNameArr));
        cstmt.setARRAY(4, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", tTypeArr));
        cstmt.setRAW(5, csguid);
        cstmt.setString(6, targetType);
       
        // Registering parameters 2 and 3 as outputs makes them IN OUT. After execute they hold
        // only the guids and names that satisfy the prerequisites. The function result in
        // parameter 1 is registered but not read.
        cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GUID_ARRAY");
        cstmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");       
        cstmt.execute();
         
       
        // A java.sql.Array result set has two columns, index then element, so column 2 carries the
        // guid or name.
        result1 = cstmt.getARRAY(2).getResultSet();
        while (result1.next()) {
          allTgtGuidList.add(result1.getString(2));
        }
       
        result2 = cstmt.getARRAY(3).getResultSet();
        while (result2.next()) {
          allTgtNameList.add(result2.getString(2));
        }               
       
      } catch (SQLException sqle) {
        // The original SQLException is not attached to the thrown exception.
        throw new RuntimeException("sql exception");
      } finally {
        JDBCUtil.close(result);
        JDBCUtil.close(result1);
        JDBCUtil.close(result2);        
        JDBCUtil.close(cstmt);
      }

      List<TargetSelectorTarget>  allList = new ArrayList<TargetSelectorTarget>();
      // convert List<String[]> to List<TargetSelectorTarget>
      for (int i = 0; i < allTgtGuidList.size(); i++ ) {
        String guid = allTgtGuidList.get(i);
        String name = allTgtNameList.get(i);
        // type now is treated as same as selected for introducing drift in target
        // assoc
        String type = targetType;
        TargetSelectorTarget t = new TargetSelectorTarget();
        t.setTargetGUID(guid);
        t.setTargetName(name);
        // The target name also serves as the type display name for these entries.
        t.setTypeDisplayName(name);
        t.setTargetType(type);
        allList.add(t);
      }

      // Skips processing when no selected target passed the prerequisite check.
      if (allList != null && allList.size() > 0) {
        processTargets1(allList);
      }
    }
  }

  /**
   * For each target, looks for an existing association row keyed by (target guid, root guid). A
   * missing row is added to the comparison definition, inserted into the table and recorded as a
   * pending add. A row with IsTest 1 is switched to IsTest 0 and recorded as an add. An existing
   * row with IsTest 0 is left unchanged, so re-selecting an associated target records nothing.
   * Finally the view, the count and the table are refreshed.
   */
  public void processTargets1(List<TargetSelectorTarget> targets) {
    BindingContext bCtx = BindingContext.getCurrent();
    BindingContainer bindings = bCtx.getCurrentBindingsEntry();
    // The page definition must expose this iterator binding, otherwise the cast result is null and
    // findByKey fails.
    DCIteratorBinding assocIter =(DCIteratorBinding) bindings.get("ConfigDriftCsTargetAssoc1Iterator");
    
    
    Map<String, Object> pfs = RequestContext.getCurrentInstance()
                                              .getPageFlowScope();
    // The root guid comes from page-flow scope, not from the csguid field, which enable/disable
    // may have changed.
    Raw rootCsGuid = (Raw)pfs.get("rootCsGuid");
    
    ConfigDriftCsTargetAssocVOImpl configDriftVo = (ConfigDriftCsTargetAssocVOImpl)getAssocAM().getConfigDriftCsTargetAssoc1();
    // Clearing the cache and re-executing for this standard means findByKey below sees current
    // rows and not rows left over from an earlier query.
    configDriftVo.clearCache();
    configDriftVo.setcsGuid(rootCsGuid);
    configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
    configDriftVo.executeQuery();
    
    
    for (TargetSelectorTarget sel : targets) {
      String targetName     = sel.getTargetName();
      String targetType     = sel.getTargetType();
      String targetGuid     = sel.getTargetGUID();
      String typeDisplayName =sel.getTypeDisplayName();
      
      // Lazily creates the compared-target sets on both modules so
      // addTgtInCmpDefAndPopulateCmpTgtList can add to them.
      if(getAssocAM().getCmpTgtList() == null){
          getAssocAM().setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
        }
        if(getRootAssocAM().getCmpTgtList() == null){
          getRootAssocAM().setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
        }

        try{
        
        //check if tgt guid is mapped if not then do the mapping locally as well as in temp database.
        ConfigDriftCsTargetAssocVORowImpl configVOObj  = null;
        // Key values must follow the view's key attribute order: target guid first, then standard
        // guid.
        Object[] objConfig  = {targetGuid, rootCsGuid};
         Key configKey = null;
        try {
          configKey = new Key(objConfig);
        } catch (Exception e) {
          throw ComplianceUtil.setSystemException(e);
        }
        RowSetIterator rowSetIterator1 = assocIter.getRowSetIterator();
       
        // Fetches at most one row. An empty array means the target has no row in the view yet.
        Row[] rArr  =  rowSetIterator1.findByKey(configKey, 1);
       
        if (rArr.length > 0) {
          configVOObj = (ConfigDriftCsTargetAssocVORowImpl)rArr[0];
        }
        

        // Order matters: the target is added to the comparison definition before the row is
        // inserted, because insertConfigDriftTargetAssocRow reads the definition's compare type.
        if(configVOObj == null){
          
          //it means this is a new entry in local Config Drift Cs Target Assoc
          addTgtInCmpDefAndPopulateCmpTgtList(targetGuid);

          insertConfigDriftTargetAssocRow(rootCsGuid, targetName, targetType, targetGuid, typeDisplayName);          
          addInAssocAMImplMaps (targetName, targetGuid, rootCsGuid);

          // New rows skip the IsTest check, which applies only to rows that already existed.
          continue;
        }else{
          long isTest = configVOObj.getIsTest().longValue();
          if(isTest == 1L){
            // Rows with IsTest 1 are excluded by the selector queries' MINUS only when is_test is
            // 0, so flipping to 0 turns the existing row into a real association.
            configVOObj.setIsTest(new oracle.jbo.domain.Number(0));
            addInAssocAMImplMaps (targetName, targetGuid, rootCsGuid);

          }

        }
      }
     catch (SQLException sqle) {
       throw new RuntimeException("sql exception");
     }
      
           
    }

    // Re-queries with IsTest 0 so the table shows the rows inserted or promoted above.
    refreshAssocVO(rootCsGuid);
    doPPR(TABLE_COUNT_ID);
    AdfUtil.addPartialTarget(getTopLevelCsTargetAssocTable());
  }

  /**
   * Adds the target to the comparison definition only when the definition does not already contain
   * it. The same new EmCsCmpTgtPOJO is put into both modules' sets. The definition is then stored
   * on the root module unconditionally, so a definition found only on the current module also
   * becomes visible to the root module.
   */
  private void addTgtInCmpDefAndPopulateCmpTgtList (String targetGuid) throws SQLException{
    //add target to cmpDef.
    CmpDef cmpDef    = getAssocAM().getCmpDef();
    // The current module's definition is preferred, with the root module's as fallback.
    // handleDialogClose uses the opposite preference.
    if (cmpDef == null) { 
      cmpDef    = getRootAssocAM().getCmpDef();  
    }      
    ICmpDefTarget tgtCmp = cmpDef.getCmpDefTarget(targetGuid);
    if(tgtCmp == null){
      
      // oracle.sql.RAW is built from the hex guid text, and the returned definition target
      // supplies the guid stored in the POJO.
      ICmpDefTarget addedCmpDefTgt = cmpDef.addCmpDefTarget(new RAW(targetGuid));
      
      //add target to local target array.
      
      EmCsCmpTgtPOJO cmpPOJO = new EmCsCmpTgtPOJO();
      cmpPOJO.setTargetGuid(new Raw((RAW)addedCmpDefTgt.getComparedTargetGuid()));
      
      getAssocAM().getCmpTgtList().add(cmpPOJO);
      getRootAssocAM().getCmpTgtList().add(cmpPOJO);
    }
            //add this CmpDef in assgin VO
           getRootAssocAM().setCmpDef(cmpDef);
  }

  /**
   * Sets query mode 1, binds the standard guid and IsTest 0 with row-match filters, and
   * re-executes so the table reflects in-memory inserts and flag changes.
   */
  private void refreshAssocVO(Raw csGuid){
     ConfigDriftCsTargetAssocVOImpl configDriftVo = (ConfigDriftCsTargetAssocVOImpl)getAssocAM().getConfigDriftCsTargetAssoc1();
     configDriftVo.setQueryMode(1);
     configDriftVo.setcsGuid(csGuid);
     configDriftVo.setisTest(new oracle.jbo.domain.Number(0));
     configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
     configDriftVo.setRowMatch(new RowMatch("IsTest=:isTest"));
     configDriftVo.executeQuery();
  }
 

  /**
   * Records a pending addition in both modules' add/remove maps under the five-part key
   * "root;target;root;root;target". For root AB and target CD the key is "AB;CD;AB;AB;CD", the
   * same format handleDialogClose builds, so a removal and a later re-add meet on one entry.
   */
  private void addInAssocAMImplMaps (String targetName, String targetGuid, 
                                     Raw rootCsGuid){
         
          if(logger.isLoggable(Level.INFO)){
            String logMsg = new StringBuffer("Add: rootCsGuid ").append(rootCsGuid.stringValue()).append("; rootTargetGuid ").append(targetGuid).toString();
            logger.info(logMsg, null);
          }
   
          // deleteTargetInstanceAssocRowsFromCache splits such keys on ";" and reads parts 2 to 4
          // as node, request-set and target guids, so the part order must stay fixed.
          String key = new StringBuffer(rootCsGuid.stringValue()).append(";").append(targetGuid).append(";").append(rootCsGuid.stringValue()).append(";").
                                           append(rootCsGuid.stringValue()).append(";").append(targetGuid).toString();
                     
          // The root module's map is the source of truth for lookup, and the same object is then
          // put into both maps so they stay in step.
          EmCSAssocAddRmvObj obj                = (EmCSAssocAddRmvObj)getRootAssocAM().getAddDeleteMap().get(key);
          // A first-time add creates state 1 and is flagged new. State 0 is what handleDialogClose
          // writes for removals.
          if(obj == null){
            EmCSAssocAddRmvObj editObj = new EmCSAssocAddRmvObj(rootCsGuid.stringValue(), 
                                                             targetGuid, selCSName, targetName, 1);
            editObj.setNewAssoc(true);
            getRootAssocAM().getAddDeleteMap().put(key, editObj);
            getAssocAM().getAddDeleteMap().put(key, editObj);
          }else{
            // A target that was marked removed (state 0) and is selected again is switched back to
            // an add instead of getting a second entry.
            if(obj.getState() == 0){
              obj.setState(1);
              
            }
            
             getRootAssocAM().getAddDeleteMap().put(key, obj);
             getAssocAM().getAddDeleteMap().put(key, obj);
          }
  
          
   }
  
    
  /**
   * Clears the selection of the given table and repaints it. A null table or null key set is
   * ignored.
   */
  private void clearTableRowSelected(RichTable tbl){
    
    if(tbl != null){
      RowKeySet  rowKeySet = tbl.getSelectedRowKeys();
      if(rowKeySet != null){
        rowKeySet.clear();
        AdfUtil.addPartialTarget(tbl);

      }
    }

    
  }
  
  /**
   * Pushes the table selection into the binding's current row through EL so later bindings-based
   * actions see the selected row. It then repaints the toolbar and menu, whose enabled state
   * depends on the selection count.
   */
  public void configTableSelectionListener(SelectionEvent selectionEvent) {
    makeSelectionCurrentRow(getTopLevelCsTargetAssocTable(),
              "#{bindings.ConfigDriftCsTargetAssoc1.collectionModel.makeCurrent}");
    doPPR("emT:pc:ftbar");
    doPPR("emT:pc:tablemenu");
    
  }

  
  /**
   * Builds a synthetic SelectionEvent with an empty "removed" set and the current keys as "added".
   * It invokes the given EL method expression with that event, as the framework would for a user
   * selection.
   */
  private void makeSelectionCurrentRow(RichTable table, String binding) {
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    table.getId();
    
  
    SelectionEvent selectionEvent = new SelectionEvent(table,new RowKeySetImpl(),rowKeySet);
    FacesContext fc = FacesContext.getCurrentInstance();

    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = 
      fc.getApplication().getExpressionFactory();

    MethodExpression methodExpr = 
      elFactory.createMethodExpression(elctx, binding, Object.class, 
              new Class[] { selectionEvent.getClass()});
    // Invokes makeCurrent on the binding's collection model, which moves the iterator's current
    // row to the selection.
    methodExpr.invoke(elctx, new Object[] {selectionEvent});
    
  }
  
  

  /**
     * This method inserts a row in the ConfigDrift association table which can show it in the UI.
     * Status and thresholds are taken from the authored defaults of the root CS.
     *
     */
  private void insertConfigDriftTargetAssocRow(Raw rootCsGuid, String targetName, String targetType, String targetGuid, String typeDisplayName) throws SQLException {
    // The row is created on the root module's view instance, so it is part of the root
    // transaction.
    EMViewObjectImpl configDriftCsTargetAssoc1      = getRootAssocAM().getConfigDriftCsTargetAssoc1();

    // Same definition lookup order as addTgtInCmpDefAndPopulateCmpTgtList: current module first,
    // then root module.
    CmpDef cmpDef    = getAssocAM().getCmpDef();
    if (cmpDef == null) { 
      cmpDef    = getRootAssocAM().getCmpDef();  
    }   
    CmpType cmpType = cmpDef.getCmpType();
    int isDrift     = 0;
    
    // For consistency comparisons the name and type are remembered for feature-usage logging in
    // finalConfirmOK. Each later insert overwrites them, so the last inserted target is the one
    // logged.
    if(cmpType.equals(CmpType.DRIFT_LATEST) || cmpType.equals(CmpType.DRIFT_SAVED)) {
      isDrift  = 1;
    } else if(cmpType.equals(CmpType.CONSISTENCY)) {
      consTargetName       = targetName;
      consTargetType       = targetType;
    }
    Row newRow         = ((ViewObjectImpl)configDriftCsTargetAssoc1).createRow();

    // New rows start uncustomized, non-test, at edit and critical edit version 1. finalConfirmOK
    // falls back to "1;1" lock values when no entity exists yet.
    newRow.setAttribute("IsCustomized", "0");
    newRow.setAttribute("IsTest", "0");
    // The default detail row is looked up for the root node itself, so the root guid serves as
    // child, request-set and root guid alike.
    Raw childGuid    = rootCsGuid;
    Raw childRqsGuid = rootCsGuid;
    newRow.setAttribute("CsGuid", rootCsGuid);
    newRow.setAttribute("TargetGuid", new Raw(targetGuid));
    newRow.setAttribute("TargetType", targetType);
    newRow.setAttribute("TypeDisplayName", typeDisplayName);
    newRow.setAttribute("TargetName", targetName);
    newRow.setAttribute("EditVersion", new oracle.jbo.domain.Number(1));
    newRow.setAttribute("CriticalEditVersion", new oracle.jbo.domain.Number(1));
  
    //set the status from once authored defaults.
     CSDefaultAssocDetailVOImpl defVO = (CSDefaultAssocDetailVOImpl)( 
                                                (ComplianceAssocAMImpl)getAssocAM()).getCSDefaultAssocDetailVO1();
    defVO.setchildGuid(childGuid);
    defVO.setchildRqsGuid(childRqsGuid);
    defVO.setrootCsGuid(rootCsGuid);
    // Limits the default detail view to the root node's own row for object type 1.
    defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));

    defVO.executeQuery();

    // The first default row supplies status and thresholds. The method expects such a row to
    // exist.
    CSDefaultAssocDetailVORowImpl defRowVO =
      (CSDefaultAssocDetailVORowImpl)defVO.first();
     newRow.setAttribute("Status", defRowVO.getStatus());
     newRow.setAttribute("WarnThreshold", defRowVO.getWarnThreshold());
     newRow.setAttribute("CritThreshold", defRowVO.getCritThreshold());
     // StatusString is the localized text that getEvalStatusState compares against, so it must be
     // set together with Status.
     newRow.setAttribute("StatusString", oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil.getStatusString(defRowVO.getStatus().intValue(), complianceRscBundle));
   
    ((ViewObjectImpl)configDriftCsTargetAssoc1).insertRow(newRow);
    
  }

  /**
   * Enables evaluation for each selected association. It sets the table row to status 1 with the
   * enabled text, records or updates an edit object in both modules' level-1 edit maps, and for
   * uncustomized rows updates the detail row and marks it customized when the status actually
   * changed. Nothing happens unless every selected row passes the privilege check.
   */
  public void handleEnable(ActionEvent event) {
    
    // On failure the privilege check has already shown the error dialog, so this method only
    // returns.
    if (!isAuthorizedWithManageTargetCompliancePriv()) {
      return ;
    }

    RichTable table = getTopLevelCsTargetAssocTable();
    RowKeySet rks = table.getSelectedRowKeys();
    List<String> failedAssocEnable = new ArrayList<String>();
    // rks comes from the table, so an empty selection skips the loop and only refreshes the table.
    Iterator selectedRowIterator = rks.iterator();
    String names = "";
    Row tableRow                                      = null;
    String tName                                      = null;
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                 locale);
    // setRowKey moves the table's row cursor for getRowData, so the original key is saved and
    // restored after the loop to keep later rendering on the right row.
    Object oldRowKey = table.getRowKey();
    while (selectedRowIterator != null && selectedRowIterator.hasNext()) {
      try {
        Object key = selectedRowIterator.next();
        table.setRowKey(key);
        JUCtrlHierNodeBinding rowWrapper = null;

        rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();

        tableRow = rowWrapper.getRow();
        if(isTargetContext) {

          tName       = (String)tableRow.getAttribute("RootCsName");

        }else{

          tName       = (String)tableRow.getAttribute("TargetName");

        }


        oracle.jbo.domain.Number txfStatus = null;

        //If the CS association has been deleted, we don't enable or disable it.
        if(txfStatus != null && (txfStatus.intValue() == 0 ||txfStatus.intValue() == 2 )){
         failedAssocEnable.add(tName);
         continue;
        }  
       
     // The status before this change decides whether the edit is a real change or a restore, and
     // whether the row becomes customized.
     oracle.jbo.domain.Number previousStatus = (oracle.jbo.domain.Number)tableRow.getAttribute("Status");    
          // Status 1 pairs with the EVAL_STATUS_ENABLED text, which getEvalStatusState reads back.
          tableRow.setAttribute("Status", new oracle.jbo.domain.Number(1));
          
          tableRow.setAttribute("StatusString", complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
              
          Raw rootCsGuid    = (Raw)tableRow.getAttribute("CsGuid");
          Raw rootTargetGuid    = (Raw)tableRow.getAttribute("TargetGuid");
          // Overwrites the bean's csguid field with this row's standard guid, which the detail
          // query below binds.
          csguid            = rootCsGuid;
          
          ConfigDriftCsAssocDetailVOImpl vo = (ConfigDriftCsAssocDetailVOImpl)getAssocAM().getConfigDriftCsAssocDetail1();
          vo.setcsGuid(csguid);
          vo.settargetGuid(rootTargetGuid);
          vo.executeQuery();
          ConfigDriftCsAssocDetailVORowImpl row = (ConfigDriftCsAssocDetailVORowImpl)vo.first();

          // Same five-part key as addInAssocAMImplMaps and handleDialogClose, so all edits for one
          // association land on one entry.
          String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.toString()).append(";").append(rootCsGuid.stringValue()).
                          append(";").append(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.toString()).toString();
          EmCSAssoCEditObj obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(mapKey);
          
          // A first edit snapshots the prior status and thresholds. Re-enabling a row already at
          // status 1 is a restore with no change. A prior status of 5 stores status 2 and is
          // marked changed. Any other prior status is marked changed.
          if(obj == null){
            EmCSAssoCEditObj editObj = new EmCSAssoCEditObj(-1, previousStatus.intValue(), row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(), 
                                                          2);
              //Restore case.
              if(previousStatus.intValue() == 1){
                editObj.setStatusChanged(false);

              } else if(previousStatus.intValue() == 5) {
                  editObj.setStatus(2);//Disabled Status
                  editObj.setStatusChanged(true);
              }else{
                editObj.setStatusChanged(true);

              }
             getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
             getAssocAM().getEditCSLevel1().put(mapKey, editObj); 

          }else{
            
            // For an existing entry, statusChanged is false when the recorded status is already 1,
            // so disabling then enabling again cancels out.
            if(obj.getStatus() == 1){
              obj.setStatusChanged(false);

            }else{
             obj.setStatusChanged(true);
            }
            // Writing the same object back into both maps keeps the two modules' level-1 maps
            // consistent.
            getRootAssocAM().getEditCSLevel1().put(mapKey, obj); 
            getAssocAM().getEditCSLevel1().put(mapKey, obj); 
          }
          
         // Only uncustomized detail rows take the new status and the thresholds from the
         // re-queried detail view.
         if(row.getIsCustomized().intValue() == 0){
           //this row is not customized, so change the attr from defVO
           // and set in row vl
           ConfigDriftCsAssocDetailVOImpl defVO = (ConfigDriftCsAssocDetailVOImpl)getAssocAM().getConfigDriftCsAssocDetail1();
           defVO.setcsGuid(rootCsGuid);
           defVO.settargetGuid(rootTargetGuid);
           defVO.setRowMatch(new RowMatch("CsGuid = :csGuid and TargetGuid = :targetGuid"));
           defVO.executeQuery();
           ConfigDriftCsAssocDetailVORowImpl defRowVO = 
                (ConfigDriftCsAssocDetailVORowImpl)vo.first();
           row.setStatus(new oracle.jbo.domain.Number(1));
           row.setWarnThreshold(defRowVO.getWarnThreshold());
           row.setCritThreshold(defRowVO.getCritThreshold());
           
           // A row whose status actually changed becomes customized, which also lights its
           // checkmark through nodeImageMap. A row already enabled stays uncustomized.
           if(!previousStatus.equals(new oracle.jbo.domain.Number(1))){
            row.setIsCustomized(new oracle.jbo.domain.Number(1));
            tableRow.setAttribute("IsCustomized", new oracle.jbo.domain.Number(1));
            
          }else{
            row.setIsCustomized(new oracle.jbo.domain.Number(0));
          }
           
        }
             
       
        names = names + tName +", ";
    

      } catch (Exception e) {
        throw new RuntimeException(e);
      }

    }
    // Restores the cursor saved before the loop.
    table.setRowKey(oldRowKey);
    if(failedAssocEnable.size() > 0){
      StringBuilder sb = new StringBuilder();
      for(String x : failedAssocEnable){
        sb.append(x).append(" ,");
      }
      // Drops the trailing " ,". For failures ["a","b"] the buffer "a ,b ," becomes "a ,b".
      sb.delete(sb.length()-2, sb.length());
      String targetList    =  sb.toString();
      String errMsg           = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_ENABLE"), 
                                                     targetList);
      String errHdr           = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
    }
    // Repaints the table, toolbar and menu so button states follow the new statuses.
    refreshTable();
    
    
  }

  /**
   * Repaints the table, toolbar and menu, whose disabled states depend on selection and statuses.
   */
  private void refreshTable() {

    AdfUtil.addPartialTarget(getTopLevelCsTargetAssocTable());
    doPPR("emT:pc:ftbar");
    doPPR("emT:pc:tablemenu");
  }
  /**
   * Thin action wrappers so the page can bind either name.
   */
  public void doDisable(ActionEvent event) {
    handleDisable(event);
  }
  public void doEnable(ActionEvent event) {
    handleEnable(event);
  }
  
  /**
   * Mirror of handleEnable for status 2 with the disabled text. It applies the same privilege
   * gate, the same five-part key, the same restore logic and the same customization rule, with 1
   * and 2 swapped.
   */
  public void handleDisable(ActionEvent event) {
        
    if (!isAuthorizedWithManageTargetCompliancePriv()) {
      return ;
    }

    RichTable table = getTopLevelCsTargetAssocTable();
    RowKeySet rks = table.getSelectedRowKeys();
    List<String> failedAssocDisable = new ArrayList<String>();
    Iterator selectedRowIterator = rks.iterator();
    String names = "";
    String tName                                      = null;
    Row tableRow                                      = null;
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                 locale);
    Object oldRowKey = table.getRowKey();

    while (selectedRowIterator != null && selectedRowIterator.hasNext()) {
      try {
        Object key = selectedRowIterator.next();
        table.setRowKey(key);
        JUCtrlHierNodeBinding rowWrapper = null;

        rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();

        tableRow   = rowWrapper.getRow();
        if(isTargetContext) {

          tName       = (String)tableRow.getAttribute("RootCsName");

        }else{

          tName       = (String)tableRow.getAttribute("TargetName");

        }
                  
        oracle.jbo.domain.Number txfStatus = null;
        // Captured before the status is overwritten, because the edit object and customization
        // decisions depend on it.
        oracle.jbo.domain.Number previousStatus = (oracle.jbo.domain.Number)tableRow.getAttribute("Status");

        //If the CS association has been deleted, we don't enable or disable it.
          if(txfStatus != null && (txfStatus.intValue() == 0 ||txfStatus.intValue() == 2 )){
          failedAssocDisable.add(tName);
          continue;
          } 
          // Status 2 pairs with EVAL_STATUS_DISABLED for getEvalStatusState.
          tableRow.setAttribute("Status", new oracle.jbo.domain.Number(2));
          tableRow.setAttribute("StatusString", complianceRscBundle.getString("EVAL_STATUS_DISABLED"));

          Raw rootCsGuid       = (Raw)tableRow.getAttribute("CsGuid");
          Raw rootTargetGuid   = (Raw)tableRow.getAttribute("TargetGuid");
          // As in handleEnable, the bean's csguid field takes this row's standard guid.
          csguid               = rootCsGuid;

        
          ConfigDriftCsAssocDetailVOImpl vo = (ConfigDriftCsAssocDetailVOImpl)getAssocAM().getConfigDriftCsAssocDetail1();
          vo.setcsGuid(csguid);
          vo.settargetGuid(rootTargetGuid);
          // The row match keeps only the detail row of this standard and target.
          vo.setRowMatch(new RowMatch("CsGuid = :csGuid and TargetGuid = :targetGuid"));
          vo.executeQuery();
          ConfigDriftCsAssocDetailVORowImpl row = (ConfigDriftCsAssocDetailVORowImpl)vo.first();

          String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.toString()).append(";").append(rootCsGuid.stringValue()).
                          append(";").append(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.toString()).toString();
          EmCSAssoCEditObj obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(mapKey);
          if(obj == null){
            // A new edit object starts from the prior status. When that status is already 2 the
            // disable is a restore with no change. A prior status of 5 stores status 1 and is
            // marked changed.
            EmCSAssoCEditObj editObj = new EmCSAssoCEditObj(-1, previousStatus.intValue(), row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(), 
                                                          2);
             if(editObj.getStatus() == 2){
          
               //Restore case.
                editObj.setStatusChanged(false);
            } else if(previousStatus.intValue() == 5) {
                editObj.setStatus(1);//Enabled
              editObj.setStatusChanged(true);
            }else{
             
             editObj.setStatusChanged(true);

            }
            
             getRootAssocAM().getEditCSLevel1().put(mapKey, editObj); 
             getAssocAM().getEditCSLevel1().put(mapKey, editObj); 

          }else{
            
            // An existing entry already recorded as status 2 means the net effect is no change.
            if(obj.getStatus() == 2){
              obj.setStatusChanged(false);

            }else{
             obj.setStatusChanged(true);
            }
            getRootAssocAM().getEditCSLevel1().put(mapKey, obj); 
            getAssocAM().getEditCSLevel1().put(mapKey, obj); 
          }
      
         // Only uncustomized detail rows are updated here. Customized rows keep their own values.
         if(row.getIsCustomized().intValue() == 0){
           //this row is not customized, so change the attr from defVO
           // and set in row vl
           ConfigDriftCsAssocDetailVOImpl defVO = (ConfigDriftCsAssocDetailVOImpl)getAssocAM().getConfigDriftCsAssocDetail1();
           defVO.setcsGuid(rootCsGuid);
           defVO.settargetGuid(rootTargetGuid);
           
           defVO.setRowMatch(new RowMatch("CsGuid = :csGuid and TargetGuid = :targetGuid"));
           defVO.executeQuery();
          ConfigDriftCsAssocDetailVORowImpl defRowVO = 
                (ConfigDriftCsAssocDetailVORowImpl)vo.first();
          row.setStatus(new oracle.jbo.domain.Number(2));
          row.setWarnThreshold(defRowVO.getWarnThreshold());
          row.setCritThreshold(defRowVO.getCritThreshold());
           
           // Becomes customized only when the status moved away from 2.
           if(!previousStatus.equals(new oracle.jbo.domain.Number(2))){
            row.setIsCustomized(new oracle.jbo.domain.Number(1));
            tableRow.setAttribute("IsCustomized", new oracle.jbo.domain.Number(1));
            
          }else{
            row.setIsCustomized(new oracle.jbo.domain.Number(0));
          }
           
        }
             

            names = names + tName +", ";

      } catch (Exception e) {
        throw new RuntimeException(e);
      }

    }
    // Restores the cursor saved before iterating the selection.
    table.setRowKey(oldRowKey);
    if(failedAssocDisable.size() > 0){
      StringBuilder sb = new StringBuilder();
      for(String x : failedAssocDisable){
        sb.append(x).append(" ,");
      }
      // Trims the trailing " ," from the joined list of names.
      sb.delete(sb.length()-2, sb.length());
      String targetList    =  sb.toString();
      String errMsg           = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_DISABLE"), 
                                                     targetList);
      String errHdr           = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
    }
    refreshTable();  
    
  }
  
  /**
   * Removal is two-step: after the privilege check this only opens the client-side confirm dialog,
   * and the dialog's close action reaches handleDialogClose.
   */
  public void handleAssocRemove(ActionEvent dialogEvent) 
  {
    if (!isAuthorizedWithManageTargetCompliancePriv()) {
      return ;
    }

    // Runs a page-side JavaScript function after the response is rendered.
    addScript("showRemoveDialog();");
    
    

  }

  /**
   * Only a sort on TargetName is applied to the view object, with Tdn as tie-breaker in the same
   * direction. Sorts on other properties are ignored by this listener.
   */
  public void onSortCSTargetTable(SortEvent sortEvent) {
          List sortList = sortEvent.getSortCriteria();
          // Uses only the first criterion of the event.
          SortCriterion sc = (SortCriterion)sortList.get(0);
          boolean direction = sc.isAscending();
          if(sc.getProperty().equalsIgnoreCase("TargetName")) {
            ViewObjectImpl vo = (ViewObjectImpl) (getAssocAM().getConfigDriftCsTargetAssoc1());
            if(direction){
              // Sorts the drift association view shown in the table.
              vo.setSortBy("TargetName asc,Tdn asc");
            }
            else{
              vo.setSortBy("TargetName desc,Tdn desc");
            }
            vo.executeQuery();            
          }
          
  }
 
  /**
   * Queues JavaScript through the render kit service, so it runs on the client after this response
   * and not immediately.
   */
  public void addScript (String script) {
     
      FacesContext fcxt = FacesContext.getCurrentInstance();
      ((ExtendedRenderKitService)Service.getRenderKitService(fcxt,ExtendedRenderKitService.class)).addScript(fcxt, script);
          
  }

  /**
   * Checks MANAGE_TARGET_COMPLIANCE on the TargetGuid of every selected row through
   * CSTargetAssocUtil. Any failure shows one error dialog listing the offending rows and returns
   * false. An empty selection returns true.
   */
  public boolean isAuthorizedWithManageTargetCompliancePriv(){

    logger.entering( DriftConsistencyAssocBean.class.getName(), "handleDialogClose",null);
    RichTable table      = getTopLevelCsTargetAssocTable();
    RowKeySet rks        = table.getSelectedRowKeys();
    Row row              = null;
    String tName         = null;
    List<String> unAuthorizedToOperate = new ArrayList<String>();
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                 locale);
     // Saves the cursor because the loop moves it with setRowKey.
     Object oldRowKey = table.getRowKey();
     Iterator selectedRowIterator = rks.iterator();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
      row        = rowWrapper.getRow();
      // Labels follow the page context: the standard name on target pages, the target name
      // otherwise.
      if(isTargetContext) {

        tName       = (String)row.getAttribute("RootCsName");

      }else{

        tName       = (String)row.getAttribute("TargetName");

      }
      Raw rootTargetGuid    = (Raw)row.getAttribute("TargetGuid");
      if (!CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid,getAssocAM())) {

        unAuthorizedToOperate.add(tName);

      }
    }

    // Restores the cursor before a dialog or return, so the table renders from its original row.
    table.setRowKey(oldRowKey);

     if (!unAuthorizedToOperate.isEmpty()) {

       StringBuilder sb = new StringBuilder();
       for (String x : unAuthorizedToOperate) {
         sb.append(x).append(" ,");
       }
       // Removes the trailing " ," separator left by the join loop.
       sb.delete(sb.length() - 2, sb.length());
       String targetList = sb.toString();
       String errMsg = MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"), 
                                            targetList);

       String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, 
                                 errMsg, false, null);

       return false;

     }
     return true;
  }


  //Adds the component with the given id as a partial target, if it is found.
  private void doPPR(String componentId) {
    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
    if (component != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }
  }

  /**
   * Returns the number of selected rows, forced to 0 when the table has no rows so stale keys do
   * not enable actions. It returns 0 when the table is not bound.
   */
  public int getRowSel() {
    RichTreeTable treeTable               = null;
    RichTable table                       = null;
    int selcount                          = 0; 
    Object obj                    = getTopLevelCsTargetAssocTable();
    if(obj instanceof  RichTable){
      table         = (RichTable)obj;
    }else if(obj instanceof RichTreeTable){

       treeTable = (RichTreeTable)obj;

    }

    if(table != null){

      selcount   = (table.getRowCount() == 0) ? 0 : table.getSelectedRowKeys().size();
    }else if(treeTable != null){

      selcount   = (treeTable.getRowCount() == 0) ? 0 : treeTable.getSelectedRowKeys().size();

    }
    
    return selcount;
  }

   /**
    * Exception handler activity for the flow. Only RuntimeException and SQLException are reported:
    * the message is logged, any open confirmation popup is hidden, and the error is shown by
    * client script on target pages or by a dialog otherwise. It returns "chk" in every case.
    */
   public String exceptionHandler() {
    ControllerContext cctx = ControllerContext.getInstance();
     Exception exception = cctx.getCurrentViewPort().getExceptionData();
    if (exception instanceof RuntimeException ||
        exception instanceof SQLException) {
      logger.severe(exception.getMessage(), new Object[] { });
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                   locale);
      String errMsg = rb.getString("ERRMSG_CS_TARGET_ASSOC_FAILURE");
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_FAILURE");
      // Hides the confirmation popup so the error is not shown behind it.
      RichPopup popup =  getConfPopup();
      if(popup  != null){
        getConfPopup().hide();
      }

      if(isTargetContext){
        addScript("showErrorDialog();");
      }else{
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);        
      }
    }
    return "chk";
  }
  //0-indeterminate
  //1-enabled
  //2-disabled
  //3-mixed
  public int getEvalStatusState() {
    // Returns 0 for no selection, 1 when no selected row shows the disabled text, 2 when some row
    // is disabled and none shows the enabled text, and 3 for a mix. For two enabled rows and one
    // disabled row, both flags are set and the result is 3. Rows showing neither text set no flag.
    String enabled = complianceRscBundle.getString("EVAL_STATUS_ENABLED");
    String disabled = complianceRscBundle.getString("EVAL_STATUS_DISABLED");
    boolean enabledset = false;
     boolean disabledset = false;
     if(getRowSel() == 0)
       return 0;
     RichTable table = getTopLevelCsTargetAssocTable();
     RowKeySet rks = table.getSelectedRowKeys();
     Iterator selectedRowIterator = rks.iterator();
     Row r = null;
     // The loop moves the table cursor, so it is saved and restored around it.
     Object oldRowKey = table.getRowKey();
     while (selectedRowIterator.hasNext()) {
       Object key = selectedRowIterator.next();
       table.setRowKey(key);
         r = ((JUCtrlHierNodeBinding)table.getRowData()).getRow();
       // Compares the localized status text and not the numeric Status, so StatusString must be
       // kept in step with Status.
       String evalstat = (String)r.getAttribute("StatusString");
       if(evalstat.equals(enabled))
         enabledset = true;
       else if(evalstat.equals(disabled))
         disabledset = true;
     }
      table.setRowKey(oldRowKey);
     // Checked in this order, so a selection with no disabled row returns 1 even if no row is
     // enabled either.
     if(!disabledset)
       return 1;
     if(!enabledset)
       return 2;
    return 3;
  }
  
  /**
   * True for state 1 or 0. Used by the page together with isDisableBtnDisabled, which is true for
   * state 2 or 0.
   */
  public boolean isDisableBtnEnable() {
    int ret = getEvalStatusState();
    if( ret == 1 || ret == 0 ) //enabled or no rows selected
      return true;
    return false;
  }

  public boolean isDisableBtnDisabled() {
    int ret = getEvalStatusState();
    if( ret == 2 || ret == 0 ) //disabled or no rows selected
      return true;
    return false;
  }

  /**
   * Both flags are true when nothing is selected.
   */
  public boolean isBulkApplyOptionsDisabled() {
    return isNoSelection();
  }

  public boolean isRemoveDisabled() {
    return isNoSelection();
  }  


  public void setNoSelection(boolean noSelection) {
    this.noSelection = noSelection;
  }

  /**
   * Recomputed from the live selection on every call, so a value set through setNoSelection lasts
   * only until the next read.
   */
  public boolean isNoSelection() {
    if(getRowSel() > 0)
      this.noSelection = false;
    else
      this.noSelection = true;
    return this.noSelection;
  }

  public void setSelectedTargets(List<TargetSelectorTarget> selectedTargets) {
    this.selectedTargets = selectedTargets;
  }

  public List<TargetSelectorTarget> getSelectedTargets() {
    return selectedTargets;
  }

  public void setPrereqSatTargets(List<TargetSelectorTarget> prereqSatTargets) {
    this.prereqSatTargets = prereqSatTargets;
  }

  public List<TargetSelectorTarget> getPrereqSatTargets() {
    return prereqSatTargets;
  }

  public void setPrereqUnsatTargets(List<TargetSelectorTarget> prereqUnsatTargets) {
    this.prereqUnsatTargets = prereqUnsatTargets;
  }

  public List<TargetSelectorTarget> getPrereqUnsatTargets() {
    return prereqUnsatTargets;
  }

  public void setPrereqSatTargetsCount(int prereqSatTargetsCount) {
    this.prereqSatTargetsCount = prereqSatTargetsCount;
  }

  public int getPrereqSatTargetsCount() {
    return prereqSatTargetsCount;
  }
  
  /**
  * sets cmpDef in root assoc AM if it was already set in assoc AM
  */
  public void setCmpDefIfNull(){
    // Copies only when the root module has no definition, so a definition already on the root
    // module is never replaced here.
    CmpDef cmpDef    = getAssocAM().getCmpDef();
    if((cmpDef != null) && (getRootAssocAM().getCmpDef() == null)) {
       getRootAssocAM().setCmpDef(cmpDef);
    }
  }

  /**
  * Processes the add/remove and edit lists to generate the AssocOpList and
  * collects the lock parameters of the affected associations.
  */
  public String finalConfirmOK(){
    
    // Builds the operation list on the root module, records pending-change status in page-flow
    // scope, collects one lock string per standard and target pair, and picks the navigation
    // outcome.
    logger.entering( DriftConsistencyAssocBean.class.getName(), "finalConfirmOK",null);
    // Results are handed on through page-flow scope: "isAssocOpListEmpty" for handleOk and
    // "assocList" for the lock parameters.
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    ArrayList<EmComplianceAssocOp> assocOpList  = new ArrayList<EmComplianceAssocOp>();
    Set<String> csTargetList                    = new HashSet<String>();
    String targetName                           = null;
    String targetType                           = null;
    // Drift standards log their source target, consistency standards the last inserted consistency
    // target. Other types log nulls.
    if (csTypeInt == CONFIG_DRIFT_CS) {
       targetName             = srcTargetName;
       targetType             = srcTargetType;
    } else if (csTypeInt == CONFIG_CONSISTENCY_CS) {
      targetName             = consTargetName;
      targetType             = consTargetType;
    }
    
    // Feature-usage failures are only logged, so they cannot block confirmation.
    try {
           FeatureUsageUtil.logFeatureUsage(null, "EM_ECM_DRIFT",
                                targetName, targetType, true);
       } catch (Exception e) {
           logger.severe("Error Happend during Feature Usage Tracking: ", e);
       }
    
    try{
      //this is required set cmpDef back to ROOT AM to be processed while commit.
      setCmpDefIfNull();

      

      // Object type and standard type must reach both modules before the lists are processed.
      getRootAssocAM().setObjectType(getObjectType());
      getAssocAM().setObjectType(getObjectType());
      getRootAssocAM().setCsType(getCsTypeInt());
      getAssocAM().setCsType(getCsTypeInt());

      // Add/remove lists are processed before edit lists. Together they populate the root module's
      // operation list read next.
      getRootAssocAM().processAddRmvAssocLists();
      getRootAssocAM().processEditAssocLists();

      assocOpList = getRootAssocAM().getAssocOpList();

      assocOpListEmpty   = true;
      if(!assocOpList.isEmpty()) {
        assocOpListEmpty = false;
      }
      // handleOk reads this to choose between the no-changes and processing messages.
      pfs.put("isAssocOpListEmpty", assocOpListEmpty);
      for(int i =0;i < assocOpList.size();i++){
        if(logger.isLoggable(Level.INFO)){
          String logMsg = new StringBuffer("finalConfirmOK: CsName:").append(assocOpList.get(i).getCsName()).append("; TargetName:").
                          append(assocOpList.get(i).getTargetName()).append("; RootCsGuid:").append(assocOpList.get(i).getRootCsGuid()).
                          append("; RootTargetGuid:").append(assocOpList.get(i).getRootTargetGuid()).toString();
          logger.info(logMsg, null);
        }

        // Each standard and target pair contributes one lock string, from whichever remove or edit
        // operation for it comes first.
        Object obj = assocOpList.get(i);
        if(obj instanceof EmComplianceRmvAssoc){
          EmComplianceRmvAssoc rem = (EmComplianceRmvAssoc)obj;
          // Looks up the association entity in the root module's transaction to read its current
          // versions for the lock.
          oracle.jbo.Key createKey               = ConfigDriftCsTargetAssocEOImpl.createPrimaryKey(new Raw(rem.getRootCsGuid()),new Raw(rem.getRootTargetGuid()));
          EntityDefImpl assocDef                 = ConfigDriftCsTargetAssocEOImpl.getDefinitionObject();
          ConfigDriftCsTargetAssocEOImpl assocEO = (ConfigDriftCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);
                
          // Dedup key "csGuid;targetGuid". Later operations on the same pair are skipped.
          String key                           = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).toString();
          if(csTargetList.contains(key) || rem == null){
            continue;
          }else{
             String value = null;
            // Stored versions are used when the entity exists and either the flow is not from a
            // template or the entity has an edit version. Otherwise "1;1" is used, matching the
            // versions given to new rows. For root AB, target CD and versions 3 and 2 the value is
            // "AB;CD;3;2".
            if((assocEO != null) && (( getIsAssocFromTemplate().intValue() == 0 )  ||  (assocEO.getEditVersion() != null)) ){
              value                              = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).append(";").
                                                         append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
            }else{
              value                              = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).append(";").
                                                    append("1").append(";").append("1").toString();
            }

            // Appended to the bean's list, which is published as page-flow "assocList" below.
            getLockParamList().add(value);
            csTargetList.add(key);
          }
        }else if(obj instanceof EmComplianceEditAssoc){

          EmComplianceEditAssoc edit             = (EmComplianceEditAssoc)obj;
          // Edits need an existing entity for their versions, so an edit on a pair with no entity
          // adds no lock string.
          oracle.jbo.Key createKey               = ConfigDriftCsTargetAssocEOImpl.createPrimaryKey(new Raw(edit.getRootCsGuid()),new Raw(edit.getRootTargetGuid()));
          EntityDefImpl assocDef                 = ConfigDriftCsTargetAssocEOImpl.getDefinitionObject();
          ConfigDriftCsTargetAssocEOImpl assocEO = (ConfigDriftCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);
                              

          String key                           = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).toString();

          if (csTargetList.contains(key) || assocEO == null) {
            continue;
          } else {
            String value                       = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).append(";").
              append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
            getLockParamList().add(value);
            csTargetList.add(key);
          }
        }
      }
    }catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
    List obj = getLockParamList();
    pfs.put("assocList", obj);
    
    // Template origin is read as an Integer equal to 1.
    Object isAssocFromTemplateObj = pfs.get("isAssocFromTemplate");
    boolean isAssocFromTemplate = false;
    if((isAssocFromTemplateObj != null) && ((Integer)isAssocFromTemplateObj).intValue() == 1){
      isAssocFromTemplate = true;
    }
    
    Object isEntityEditOpObj = pfs.get("opType");
    boolean isEntityEditOp = false;
    boolean isDefLibEditOp = false;
    // Outcome is "okEntity" for "DriftAssoc", "okDefLibrary" for the definition-library
    // operations, and "ok" otherwise. The two tests compare against different strings, so at most
    // one applies.
    if((isEntityEditOpObj != null) && ((String)isEntityEditOpObj).equals("DriftAssoc")){
      isEntityEditOp = true;
    }
    if (   (isEntityEditOpObj != null) 
        && (((String)isEntityEditOpObj).equals("DefLibDriftAssoc")
        ||  ((String)isEntityEditOpObj).equals("DefLibDriftCreate")
        ||  ((String)isEntityEditOpObj).equals("DefLibConsistencyCreate")
        ||  ((String)isEntityEditOpObj).equals("DefLibDriftEdit")
        ||  ((String)isEntityEditOpObj).equals("DefLibConsistencyEdit"))){
      isDefLibEditOp = true;
    }
    String resultString = "ok";
    if ( isEntityEditOp ){
      resultString = "okEntity";
    } 
    if ( isDefLibEditOp ){
      resultString  = "okDefLibrary";
      // Passes "defLib" to the next page through InterPageMessageBean so the definition-library
      // tab opens, creating the bean when none is current.
      InterPageMessageBean ipmBean  =  InterPageMessageBean.getCurrentInstance();
      if(ipmBean == null)
            ipmBean = new InterPageMessageBean();
      Map configCompareParamsMap = new HashMap();
      configCompareParamsMap.put("selectedCdTab", "defLib");
      ipmBean.setParams(configCompareParamsMap);
    }
    Object tabSelected = pfs.get("selectedCdTab");
    // For drift or consistency create flows with a remembered tab, the same tab is passed on.
    if(isEntityEditOpObj != null && tabSelected != null) {
      if(((String)isEntityEditOpObj).equals("DriftCreate") || ((String)isEntityEditOpObj).equals("ConsistencyCreate")) {
        InterPageMessageBean ipmBean  =  InterPageMessageBean.getCurrentInstance();
        if(ipmBean == null)
              ipmBean = new InterPageMessageBean();
        Map configCompareParamsMap = new HashMap();
        configCompareParamsMap.put("selectedCdTab", tabSelected);
        ipmBean.setParams(configCompareParamsMap);
      }
    }

    if (logger.isLoggable(Level.INFO)) {
      logger.info("EditCSLevel 1 Map: " + getRootAssocAM().getEditCSLevel1(), null);
      logger.info("AddDeleteMap : " + getRootAssocAM().getAddDeleteMap(), null);
    }


    
    
    logger.exiting( DriftConsistencyAssocBean.class.getName(), "finalConfirmOK");
    // The returned string is a navigation outcome for the task flow.
    return resultString;

  }
  
  /**
   * Error handler for target-type association pages. It logs RuntimeException or SQLException,
   * hides the popup and always uses a dialog. The same message key supplies both header and
   * message. It returns "chk" in every case.
   */
  public String tgtTypeExceptionHandler() {
   ControllerContext cctx = ControllerContext.getInstance();

    Exception exception = cctx.getCurrentViewPort().getExceptionData();
   if(exception instanceof RuntimeException ||
       exception instanceof SQLException) {
     logger.severe(exception.getMessage(), new Object[] { });
     FacesContext context = FacesContext.getCurrentInstance();
     HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
     Locale locale = NLSUtil.getClientLocale(request);
     ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                  locale);
     String errMsg = rb.getString("ERRMSG_CS_TARGET_TYPE_ASSOC_FAILURE");
     String errHdr = rb.getString("ERRMSG_CS_TARGET_TYPE_ASSOC_FAILURE");
     RichPopup popup =  getConfPopup();
     if(popup  != null){
       getConfPopup().hide();
     }
     AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
     

   }
   return "chk";
  }

  /**
   * Tracks critical-threshold edits on the current row of the target-type association view in the
   * level-3 map of both modules. The flag compares the new value with the value recorded when the
   * entry was first created. From an original of 10, a change to 12 sets the flag and a change
   * back to 10 clears it.
   */
  public void critThresholdChanged(ValueChangeEvent vce) {

    // Uses the view's current row, so the edited row must be current when the event fires.
    DriftCsTargetTypeAssocVOImpl assocVO    = getAssocAM().getDriftCsTargetTypeAssoc1();
    DriftCsTargetTypeAssocVORowImpl csRow = (DriftCsTargetTypeAssocVORowImpl)assocVO.getCurrentRow();
    
    Raw csGuid            = csRow.getCsGuid();
    Raw targetGuid        = csRow.getTargetGuid();
  
    // Same five-part key layout as the level-1 map, built here with toString, because handleOK
    // merges these entries into the level-1 map by key.
    String key            = new StringBuffer(csGuid.toString()).append(";").append(targetGuid.toString()).append(";").append(csGuid.toString()).append(";").
                                      append(csGuid.toString()).append(";").append(targetGuid.toString()).toString();
    EmCSAssoCEditObj obj                = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel3().get(key);
    if(obj == null){
          // A first edit snapshots the row's status and thresholds as the baseline for later
          // comparisons.
          obj                     = new EmCSAssoCEditObj(-1, csRow.getStatus().intValue(), 
                                                         csRow.getCritThreshold().intValue(), csRow.getWarnThreshold().intValue(), 
                                                         -1);
    }

    int orgValue          = obj.getCritThreshold();
    Object newValue       = vce.getNewValue();
    // A null new value leaves the flag as it was, but the entry is still stored.
    if(newValue != null){

      int newCrit =  ((oracle.jbo.domain.Number)newValue).intValue();
      if(newCrit != orgValue){

        obj.setCritThresholdChanged(true);
      }else{
       obj.setCritThresholdChanged(false);  
      }
      
    }
    // Stored in both modules. handleOK moves the entries to level 1 and handleTreeCancel discards
    // them.
    getRootAssocAM().getEditCSLevel3().put(key, obj);
     getAssocAM().getEditCSLevel3().put(key, obj);
    
    
  }

    /**
     * Same scheme as critThresholdChanged for the warning threshold, using the entry's recorded
     * warning value as the baseline.
     */
    public void warnThresholdChanged(ValueChangeEvent vce) {

      DriftCsTargetTypeAssocVOImpl assocVO    = getAssocAM().getDriftCsTargetTypeAssoc1();
      DriftCsTargetTypeAssocVORowImpl csRow = (DriftCsTargetTypeAssocVORowImpl)assocVO.getCurrentRow();
      
      Raw csGuid            = csRow.getCsGuid();
      Raw targetGuid        = csRow.getTargetGuid();
    
      String key        = new StringBuffer(csGuid.toString()).append(";").append(targetGuid.toString()).append(";").append(csGuid.toString()).append(";").
                                append(csGuid.toString()).append(";").append(targetGuid.toString()).toString();
    
      EmCSAssoCEditObj obj                = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel3().get(key);

      if(obj == null){
            obj                     = new EmCSAssoCEditObj(-1, csRow.getStatus().intValue(), 
                                                           csRow.getCritThreshold().intValue(), csRow.getWarnThreshold().intValue(), 
                                                           -1);
      }
      
      // The baseline is the warning value captured when the entry was first created.
      int orgValue          = obj.getWarnThreshold();
      Object newValue       = vce.getNewValue();
      if(newValue != null){

        int newCrit =  ((oracle.jbo.domain.Number)newValue).intValue();
        if(newCrit != orgValue){

          obj.setWarnThresholdChanged(true);
        }else{
         obj.setWarnThresholdChanged(false);  
        }
        
      }
      getRootAssocAM().getEditCSLevel3().put(key, obj);
      getAssocAM().getEditCSLevel3().put(key, obj);
    
    
    
    }

  /**
   * Commits tree-level threshold edits. Level-3 entries are copied over the level-1 maps of both
   * modules, replacing entries with the same key, and level 3 is reset. For object type 1 it then
   * runs finalConfirmOK and discards the outcome string.
   */
  public void handleOK(ActionEvent ae) {
    logger.entering( DriftConsistencyAssocBean.class.getName(), "handleOK",null);
    HashMap<String, EmCSAssoCEditObj> temp = getRootAssocAM().getEditCSLevel3();
    if (logger.isLoggable(Level.INFO)) {
      logger.info("EditCSLevel3 Map: " + temp, null);
    }
    // With no pending level-3 edits the level-1 maps are left untouched.
    if(temp != null && temp.size() > 0){
        getRootAssocAM().getEditCSLevel1().putAll(temp);
        getAssocAM().getEditCSLevel1().putAll(temp);
        // Fresh maps, not clear(), so any holder of the previous map object keeps its entries.
        getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
        getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
    }
    if(getObjectType() == 1) {
        finalConfirmOK();
    }
    logger.exiting( DriftConsistencyAssocBean.class.getName(), "handleOK", null);

  }

  /**
   * On popup fetch, marks that there are changes when the add/remove map or the level-1 map is
   * non-empty, or the flow came from a template. This handler only ever sets the flag to false.
   */
  public void topLevelOk(PopupFetchEvent event) {
    HashMap<String, EmCSAssoCEditObj> mapLevel1 = getRootAssocAM().getEditCSLevel1();
    HashMap<String, EmCSAssocAddRmvObj> addDeleteMap = getRootAssocAM().getAddDeleteMap();
    if(((addDeleteMap != null) && !addDeleteMap.isEmpty()) || ((mapLevel1 != null) && !mapLevel1.isEmpty()) || (getIsAssocFromTemplate().intValue() == 1) ){

      assocOpListEmpty = false;
     }
  }

  /**
   * Discards pending adds and removes, the comparison definition and the compared-target sets on
   * both modules. The level-1 edit maps are not reset here. It then sets the tab for the next page
   * as finalConfirmOK does and returns "cancel".
   */
  public String handleTopLevelAssocCancel() {
    logger.entering( DriftConsistencyAssocBean.class.getName(), "handleTopLevelAssocCancel",null);
    getRootAssocAM().setAddDeleteMap(new HashMap<String, EmCSAssocAddRmvObj>());
    getAssocAM().setAddDeleteMap(new HashMap<String, EmCSAssocAddRmvObj>());    
    // Clearing the definition makes the next add path fall back, and the setCmpDefIfNull copy has
    // nothing to copy.
    getAssocAM().setCmpDef(null);
    getRootAssocAM().setCmpDef(null);    
    getAssocAM().setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
    getRootAssocAM().setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
    Object isEntityEditOpObj = pfs.get("opType");
    boolean isDefLibEditOp = false;
    if ( (isEntityEditOpObj != null) 
            && (((String)isEntityEditOpObj).equals("DefLibDriftAssoc")
            ||  ((String)isEntityEditOpObj).equals("DefLibDriftCreate")
            ||  ((String)isEntityEditOpObj).equals("DefLibConsistencyCreate")
            ||  ((String)isEntityEditOpObj).equals("DefLibDriftEdit")
            ||  ((String)isEntityEditOpObj).equals("DefLibConsistencyEdit"))){
          isDefLibEditOp = true;
    }
    if ( isDefLibEditOp ){
          InterPageMessageBean ipmBean  =  InterPageMessageBean.getCurrentInstance();
          if(ipmBean == null)
                ipmBean = new InterPageMessageBean();
          Map configCompareParamsMap = new HashMap();
          configCompareParamsMap.put("selectedCdTab", "defLib");
          ipmBean.setParams(configCompareParamsMap);
    }
    
    // Create flows carry the remembered tab forward just as on confirm.
    Object tabSelected = pfs.get("selectedCdTab");
    if(isEntityEditOpObj != null && tabSelected != null) {
        if(((String)isEntityEditOpObj).equals("DriftCreate") || ((String)isEntityEditOpObj).equals("ConsistencyCreate")) {
          InterPageMessageBean ipmBean  =  InterPageMessageBean.getCurrentInstance();
          if(ipmBean == null)
                ipmBean = new InterPageMessageBean();
          Map configCompareParamsMap = new HashMap();
          configCompareParamsMap.put("selectedCdTab", tabSelected);
          ipmBean.setParams(configCompareParamsMap);
        }
    }
   
    logger.exiting( DriftConsistencyAssocBean.class.getName(), "handleTopLevelAssocCancel");

    return "cancel";

  }

  /**
   * Discards only the pending level-3 threshold edits, restores the definition-library tab when
   * relevant, and returns "cancel".
   */
  public String handleTreeCancel() {
    logger.entering( DriftConsistencyAssocBean.class.getName(), "handleTreeCancel",null);

    getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
   logger.exiting( DriftConsistencyAssocBean.class.getName(), "handleTreeCancel");
   Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
   Object isEntityEditOpObj = pfs.get("opType");
   boolean isDefLibEditOp = false;
   if ( (isEntityEditOpObj != null) 
           && (((String)isEntityEditOpObj).equals("DefLibDriftAssoc")
           ||  ((String)isEntityEditOpObj).equals("DefLibDriftCreate")
           ||  ((String)isEntityEditOpObj).equals("DefLibConsistencyCreate")
           ||  ((String)isEntityEditOpObj).equals("DefLibDriftEdit")
           ||  ((String)isEntityEditOpObj).equals("DefLibConsistencyEdit"))){
         isDefLibEditOp = true;
   }
   if ( isDefLibEditOp ){
         InterPageMessageBean ipmBean  =  InterPageMessageBean.getCurrentInstance();
         if(ipmBean == null)
               ipmBean = new InterPageMessageBean();
         Map configCompareParamsMap = new HashMap();
         configCompareParamsMap.put("selectedCdTab", "defLib");
         ipmBean.setParams(configCompareParamsMap);
   }
   
   return "cancel";
        

  }

 /**
  * Action-event form of the remove confirmation, delegating to the no-argument method.
  */
 public void handleDialogClose(ActionEvent dialogEvent) {
    handleDialogClose();
 }

  /**
   * Removes each selected association. Rows with a pending synchronization are skipped and
   * reported. Other rows get a removal entry (state 0) in both add/remove maps, have their cached
   * edits and related entities dropped, leave the comparison definition, and have their
   * association entity removed. The table view is then re-queried. Afterwards the selection is
   * cleared, toolbar buttons and the count are repainted, and the client dialog is closed.
   */
  public void handleDialogClose(){

    logger.entering( DriftConsistencyAssocBean.class.getName(), "handleDialogClose",null);
    List<String> failedAssoc = new ArrayList<String>();
    RichTable table      = getTopLevelCsTargetAssocTable();
    RowKeySet rks        = table.getSelectedRowKeys();
    Row row              = null;
    String targetName    = null;
    String tName         = null;
    Iterator selectedRowIterator = rks.iterator();
    // Saves the cursor, which the loop moves with setRowKey.
    Object oldRowKey = table.getRowKey();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
      row        = rowWrapper.getRow();
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance()
                                                        .getPageFlowScope();
      // The page-flow root guid wins. The row's own CsGuid is used only when page-flow scope has
      // none.
      Raw rootCsGuid   = (Raw)pageFlowScope.get("rootCsGuid");
      Raw rootTargetGuid   = (Raw)row.getAttribute("TargetGuid");
      if(rootCsGuid == null){
        
        rootCsGuid   = (Raw)row.getAttribute("CsGuid");
      }
      if(isTargetContext) {

        tName       = (String)row.getAttribute("RootCsName");

      }else{

        tName       = (String)row.getAttribute("TargetName");

      }

      targetName = (String)row.getAttribute("TargetName");
      // Same five-part key format as addInAssocAMImplMaps, so a removal finds the entry of a
      // pending add.
      String key1 = new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue()).append(";").append(rootCsGuid.stringValue()).
                                   append(";").append(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue()).toString();
      if(logger.isLoggable(Level.INFO))
        logger.info("Key: "+key1, null);

      // A non-zero count of transfer requests with a sync id or a group association means the row
      // cannot be removed here, so it is reported and left untouched.
      if(syncID(rootCsGuid.stringValue(),rootTargetGuid.stringValue())){
          failedAssoc.add(tName);
          continue;
      }

        EmCSAssocAddRmvObj obj = (EmCSAssocAddRmvObj)getRootAssocAM().getAddDeleteMap().get(key1);
        if(obj == null){
          
          // State 0 records a removal of an association that had no pending entry.
          EmCSAssocAddRmvObj editObj = new EmCSAssocAddRmvObj(rootCsGuid.stringValue(), 
                                                               rootTargetGuid.stringValue(), selCSName, targetName, 0);

          getRootAssocAM().getAddDeleteMap().put(key1, editObj);
          getAssocAM().getAddDeleteMap().put(key1, editObj);

        }else{

          //an association that was added earlier is marked as removed again
          if(obj.getState() ==  1){
            obj.setState(0);
          }
          
           getRootAssocAM().getAddDeleteMap().put(key1, obj);
           getAssocAM().getAddDeleteMap().put(key1, obj);
        }   
      
        // The current module's map is only logged here. Both maps were already updated above.
        HashMap <String, EmCSAssocAddRmvObj> addRmvMap = getAssocAM().getAddDeleteMap();
        if(logger.isLoggable(Level.INFO))
          logger.info("EmCSAssocAddRmvObj map: "+addRmvMap, null);
        
        //delete this row from EditCSLevel1 MAP if it is present 
       
        deleteTargetInstanceAssocRowsFromCache(rootCsGuid, rootTargetGuid);

        //removing from cmpdef if exists there
        try {
          // The root module's definition is preferred here, the reverse of the add path.
          CmpDef cmpDef    = getRootAssocAM().getCmpDef();
          if (cmpDef == null) { 
            cmpDef = getAssocAM().getCmpDef(); 
          }
          List<ICmpDefTarget> cmpTgtList = cmpDef.getComparedTargets();
          ICmpDefTarget tgtToRem = null;
          for (ICmpDefTarget cmpDefTgt: cmpTgtList) {
            // Guids are compared by string value, and only the first matching compared target is
            // removed.
            if (cmpDefTgt.getComparedTargetGuid().stringValue().equals(rootTargetGuid.stringValue())) {
              tgtToRem = cmpDefTgt;
              break;
            }
          }
          if (tgtToRem != null) {
           cmpDef.removeCmpDefTarget(tgtToRem);  
          }
          // The possibly modified definition is stored on the root module for commit.
          getRootAssocAM().setCmpDef(cmpDef);
        } catch (Exception sqle) {
          logger.warning("Could not remove def target object .", sqle.getCause());
        }
      
        Raw csGuid           = rootCsGuid;
        Raw targetGuid       = rootTargetGuid;

        //Create the Pimary Key for identifying the row.
        oracle.jbo.Key entityKey  = ConfigDriftCsTargetAssocEOImpl.createPrimaryKey(csGuid, 
                                                         targetGuid);

        EntityDefImpl csTargetAssocDef     = ConfigDriftCsTargetAssocEOImpl.getDefinitionObject();

        // The association entity is removed in the current module's transaction. The delete takes
        // effect when that transaction commits.
        ConfigDriftCsTargetAssocEOImpl csTargetAssocEO   = (ConfigDriftCsTargetAssocEOImpl)csTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(), entityKey);
        
        if(csTargetAssocEO != null){
             csTargetAssocEO.remove();
        }

       // Target pages re-query the target-to-standard view using the target name and type from
       // page-flow scope.
       if(isTargetContext){
         
         TargetCSAssocVOImpl vo  = (TargetCSAssocVOImpl)(getAssocAM().getTargetCSAssocVO1());
         String tname            = (String)pageFlowScope.get("targetName");
         String tType            = (String)pageFlowScope.get("tType");
         vo.settName(tname);
         vo.settType(tType);
         vo.executeQuery();
         
       }else{
       Map pfs = (Map)ADFContext.getCurrent().getPageFlowScope();
       Object opTypeObj = pfs.get("opType");
         try{
           //populate detail vo from temp
           if((opTypeObj == null) || ((String)opTypeObj).equals("DriftAssoc") || ((String)opTypeObj).equals("DefLibDriftAssoc") ) {
                // A null opType or a drift association flow re-queries only non-test rows. Other
                // flows use query mode 5 with only the standard filter.
                ConfigDriftCsTargetAssocVOImpl configDriftVo = (ConfigDriftCsTargetAssocVOImpl)getRootAssocAM().getConfigDriftCsTargetAssoc1();
                configDriftVo.setcsGuid(csGuid);
                configDriftVo.setisTest(new oracle.jbo.domain.Number(0));
                configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
                configDriftVo.setRowMatch(new RowMatch("IsTest=:isTest"));
                configDriftVo.executeQuery();
           }else{
                ConfigDriftCsTargetAssocVOImpl configDriftVo = (ConfigDriftCsTargetAssocVOImpl)getRootAssocAM().getConfigDriftCsTargetAssoc1();
                configDriftVo.setQueryMode(5);
                configDriftVo.setcsGuid(csGuid);
                configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
                configDriftVo.executeQuery();               
             }
         
           
         }catch (Exception e) {
           // Re-query failures are only logged.
           logger.info("Exception in handleDialogClose",new Object[]{e.getCause()} );
         }
       
       }  
    }
    
    table.setRowKey(oldRowKey);

    // Clearing the selection makes getRowSel return 0, so the remove and bulk buttons repainted
    // below show their no-selection state.
    table.getSelectedRowKeys().clear();
    AdfUtil.addPartialTarget("emT:pc:rmvTlbBtn");
    AdfUtil.addPartialTarget("emT:pc:bulkEnableTblBtn");
    AdfUtil.addPartialTarget("emT:pc:bulkDisableTblBtn");
    AdfUtil.addPartialTarget(table);

    doPPR(TABLE_COUNT_ID);
    
    if(failedAssoc != null && failedAssoc.size() > 0){
      StringBuilder sb = new StringBuilder();
      for(String x : failedAssoc){
        sb.append(x).append(" ,");
      }
      // Trims the trailing " ," from the joined names.
      sb.delete(sb.length()-2, sb.length());
      String targetList    =  sb.toString();


      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                   locale);
      String errMsg           = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_REMOVE"), 
                                                     targetList);
      String errHdr           = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      // The dialog is closed before the error message is shown, so the message is not hidden
      // behind the closing dialog.
      addScript("closeRemoveDialog();");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
            
    }else{
      addScript("closeRemoveDialog();");
    }
 }

  /**
   * Drops level-1 cached edits for one root association from entity storage. Each key starting
   * with "rootCs;rootTarget" is split into parts and the matching entity is removed by node type:
   * -2 removes a target association of the EmCsrf kind, -1 removes an EmCs one unless the node is
   * the root itself, and any other value removes an EmCsr one. For the repository-rule type it
   * also removes parameters, exclusion objects, component keys and policy entities. Map entries
   * themselves stay in the map.
   */
  public void deleteTargetInstanceAssocRowsFromCache(Raw rootCsGuid,Raw rootTargetGuid){

    try {
      // Prefix "rootCs;rootTarget" matches the first two parts of every five-part key for this
      // association.
      String rootEntity      = new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue()).toString();


      ////1. Treat **EmCSAssoCEditObj** cache as praent entity for Level1
      ////2. if Level1 cache entry has been removed, need to delete the entity object of this Level1 entry also.
      ////3. Check if the ParentEntityObj(EmCSAssoCEditObj) has Level2 child(which is ParamValue) entity objects. if not, just delete the ParentEntityObj;
      ////4. Otherwise, delete all parent entity objects along with all Level2 entity objects, and delete all associated Level2 entry also.
      Set keys1                    = getRootAssocAM().getEditCSLevel1().keySet();
      Iterator iter1                     = keys1.iterator();
      while(iter1.hasNext()){
         String key1              = (String)iter1.next();
         if (key1.startsWith(rootEntity)) {
           EmCSAssoCEditObj obj            = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(key1);
           String[] keyvalues                  = null;
           // Parts: [0] root standard, [1] root target, [2] node guid, [3] request-set guid, [4]
           // target guid. For keys built in this bean the node and request-set guids both equal
           // the root standard guid.
           keyvalues                                  = key1.split(";");

           Raw                                                 rqsGuid = new Raw(keyvalues[3]);
           Raw                                                 nodeGuid = new Raw(keyvalues[2]);
           Raw                                                 targetGuid = new Raw(keyvalues[4]);

           oracle.jbo.Key                                   entityKey     = null;

           // Node type comes from the cached edit object. Entries created in this bean use -1.
           switch (obj.getNodeType()) {
           case -2: {
             entityKey =
                   EmCsrfTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                            nodeGuid, rootTargetGuid,
                                                            targetGuid);
             EntityDefImpl csrfTargetAssocDef =
               EmCsrfTargetAssocEOImpl.getDefinitionObject();
             EmCsrfTargetAssocEOImpl csrfTargetAssocEO =
               (EmCsrfTargetAssocEOImpl)csrfTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(),
                                                                            entityKey);
             if (csrfTargetAssocEO != null) {

               csrfTargetAssocEO.remove();
             }
             }
             break;
           case -1: {
             // Skipped for the root node, whose association entity handleDialogClose removes
             // through ConfigDriftCsTargetAssocEOImpl.
             if (!rootCsGuid.stringValue().equals(nodeGuid.stringValue())) {
               //Create the Pimary Key for identifying the row.
               entityKey =
                     EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                            nodeGuid, rootTargetGuid,
                                                            targetGuid);

               EntityDefImpl csTargetAssocDef =
                 EmCsTargetAssocEOImpl.getDefinitionObject();

               EmCsTargetAssocEOImpl csTargetAssocEO =
                 (EmCsTargetAssocEOImpl)csTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(),
                                                                          entityKey);

               if (csTargetAssocEO != null) {
                 csTargetAssocEO.remove();
               }
             }
             }
             break;
           default: {

             entityKey =
                   EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, nodeGuid,
                                                           rootTargetGuid,
                                                           targetGuid);

             EntityDefImpl csrTargetAssocDef =
               EmCsrTargetAssocEOImpl.getDefinitionObject();

             EmCsrTargetAssocEOImpl csrTargetAssocEO =
               (EmCsrTargetAssocEOImpl)csrTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(),
                                                                          entityKey);

             if (csrTargetAssocEO != null) {
               csrTargetAssocEO.remove();
             }


            if (obj.getNodeType() == oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil.RuleType.REP_RULE.getValue()) {

              // Parameter rows are selected by rule, request set, target, root target and root
              // standard, and each returned row is removed.
              PolicyAssocParamVOImpl paramVO =
                (PolicyAssocParamVOImpl)getAssocAM().getPolicyAssocParamVO1();

              paramVO.setchildGuid(nodeGuid);
              paramVO.setchildRqsGuid(rqsGuid);
              paramVO.setrootCsGuid(rootCsGuid);
              paramVO.setrootTargetGuid(rootTargetGuid);
              paramVO.settargetGuid(targetGuid);
              paramVO.setRowMatch(new RowMatch("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
              paramVO.executeQuery();
           
              PolicyAssocParamVORowImpl paramRowVO = 
                (PolicyAssocParamVORowImpl)paramVO.first();
              
              if(paramRowVO != null){
                paramRowVO.remove();
              }
              while(paramVO.hasNext()){
                paramRowVO = (PolicyAssocParamVORowImpl)paramVO.next();
                paramRowVO.remove();
              }

            
               
              //select the exclusion object rows of this rule association
              PolicyAssocExcObjVOImpl exclObVO =
                (PolicyAssocExcObjVOImpl)getAssocAM().getPolicyAssocExcObjVO1();


              exclObVO.setchildGuid(nodeGuid);
              exclObVO.setchildRqsGuid(rqsGuid);
              exclObVO.setrootCsGuid(rootCsGuid);
              exclObVO.settargetGuid(targetGuid);
              exclObVO.setrootTargetGuid(rootTargetGuid);
              // Combines two query-mode flags, binary 100 and 010, to give mode 6.
              exclObVO.setQueryMode(4 | 2);

              exclObVO.executeQuery();              
              //collect the compkeys of the exclusion objects so they can be deleted
              List<String> list = new ArrayList<String>();
              // Key values are collected before any deletion so the component-key and policy
              // lookups below use a fixed list.
              PolicyAssocExcObjVORowImpl exclVORow = (PolicyAssocExcObjVORowImpl)exclObVO.first();
              if(exclVORow !=null) {
                String keyValue = exclVORow.getKeyValue();
                list.add(keyValue);

                while (exclObVO.hasNext()) {
                  exclVORow =
                      (PolicyAssocExcObjVORowImpl)exclObVO.next();
                  keyValue  = exclVORow.getKeyValue();

                  list.add(keyValue);
                }
              }
              
              // For each exclusion key, the matching component-key rows are deleted first, then
              // the policy association entity whose primary key ends with that key value.
              for (String str1 : list) {
                EmComplianceCompKeysVOImpl ckVO =
                  getAssocAM().getEmComplianceCompKeysVO1();
                try {
                  ckVO.setcompKey(new Raw(str1));
                } catch (SQLException e) {
                  throw new RuntimeException(e);
                }
                ckVO.executeQuery();
                while(ckVO.hasNext()){
                  EmComplianceCompKeysVORowImpl ckRow =
                    (EmComplianceCompKeysVORowImpl)ckVO.next();
                
                  ckRow.remove();
                }
                entityKey =
                      EmCsrPolicyAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                              nodeGuid, rootTargetGuid,
                                                              targetGuid, str1);

                EntityDefImpl csrPolicyAssocDef =
                  EmCsrPolicyAssocEOImpl.getDefinitionObject();

                EmCsrPolicyAssocEOImpl csrPolicyAssocEO =
                  (EmCsrPolicyAssocEOImpl)csrPolicyAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(),
                                                                             entityKey);

                if (csrPolicyAssocEO != null) {
                  csrPolicyAssocEO.remove();
                }

               
              }

            }
             }
             break;


           }


         }

       }

    }
    catch (SQLException e)
    {
      // SQL errors from building Raw keys are rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  public void handleAddCancel(ActionEvent e) {
  }

  public void handleAddOk(ActionEvent e) {
  }

 /**
  * Stored as a ComponentReference, so getConfPopup returns the live popup or null when the
  * reference is unset.
  */
 public void setConfPopup(RichPopup confPopup) {
    this.confPopup =                               
        ComponentReference.newUIComponentReference(confPopup);
  }

  public RichPopup getConfPopup() {
    return confPopup == null ? null : (RichPopup) confPopup.getComponent();
  }

  /**
   * Obtains the JDBC connection behind the root module transaction by creating a throwaway
   * prepared statement and asking it for its connection. The statement text is never executed and
   * the statement is closed in finally. The connection stays open because the transaction owns it.
   * It returns null when no root module is found.
   */
  private Connection getConnection() {
    Connection conn = null;
    if(getRootAssocAM() != null){
      PreparedStatement st =
        getRootAssocAM().getDBTransaction().createPreparedStatement("commit",
                                                                  1);
      try {
        conn = st.getConnection();
      } catch (SQLException e) {
        throw new RuntimeException(e);
      } finally {
        JDBCUtil.close(st);
      }
    }
    return conn;
  }
  
  /**
   * Returns the root data control's application module, falling back to the current module when
   * the root is null or any lookup throws. In a nested flow the two can differ, which is why
   * pending changes are written to both.
   */
  public ComplianceAssocAMImpl getRootAssocAM()
  {
    ComplianceAssocAMImpl assocImpl = null;
    try
    {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");
      assocImpl           = (ComplianceAssocAMImpl)dc.getRootDataControl().getDataProvider();
      if(assocImpl == null ){
        assocImpl = getAssocAM();
      }
      
    } 
    catch (Exception e)
    {
      assocImpl = getAssocAM();
    }
    return assocImpl;
  }

  public ComplianceAssocAMImpl getAssocAM()
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");
    // The current binding container's data control must be named ComplianceAssocAMDataControl,
    // otherwise dc is null and this call fails.
    return (ComplianceAssocAMImpl)dc.getApplicationModule();
  }

    /**
     * Builds the time zone from the region of the default time zone reported by NLSUtil.
     */
    public TimeZone getTimeZone() {
    
        return TimeZone.getTimeZone(getDefaultTimeZone());
    }

    private String getDefaultTimeZone() {
        String dtz = NLSUtil.getDefaultTimeZone();
        TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
        return (defaultTZ.getTimezoneRegion());
    }


    /**
     * Computed once per bean. The map is hidden (0) only for drift standards whose target type is
     * not a system type. A drift standard on a system type, or any consistency standard, shows it.
     */
    public boolean isEditTargetMapVisible() {
        if (editTargetMapVisibleInt == -1) {
            if (getCsTypeInt() == CONFIG_DRIFT_CS
                && !CSTargetAssocUtil.isSystemTargetType(getConnection(), targetType)) {
                editTargetMapVisibleInt = 0;
            } else {
                editTargetMapVisibleInt = 1;
            }
        }
        return editTargetMapVisibleInt != 0;
    }

    /**
     * Defaults to the drift header and switches only for type 8.
     */
    public String getTgtMapHdrTxt() {
        String hdrText = complianceRscBundle.getString("CONFIG_DRIFT_CS_EDIT_TGT_MAP");
        if (getCsTypeInt() == CONFIG_CONSISTENCY_CS) {
            hdrText = complianceRscBundle.getString("CONFIG_CONSISTENCY_CS_EDIT_TGT_MAP");
        }
        return hdrText;
    }
    
    /**
     * Queries the standard type for the current csguid on each call. initData calls it only when
     * page-flow scope gave no type.
     */
    public oracle.jbo.domain.Number getCsType(){ 
        return CSTargetAssocUtil.getcsType( getConnection(), csguid);
           
    }
/*
  * returns targetname or source target and saved config for drift source target
  */
    public String getSrcTgtName() {
        // "L" resolves the current name of the source target. Any other value, including null, is
        // treated as a saved source and shown as "name (saved config info)", for example "db1
        // (baseline A)".
        String srcInfo;
        if (cmpType != null && cmpType.equals("L")) { //Latest config
        srcInfo =  CSRUtil.getTargetName(getConnection(),srcTgtGuid);
        } else { // Saved
        StringBuilder sb = new StringBuilder();
            String savedConfigName = CSRUtil.getSavedConfigSourceInfo(srcSavedGuid, 
                                                                      getRootAssocAM().getDBTransaction());
            sb.append(srcTargetName).append(" (").append(savedConfigName).append(")");
            srcInfo = sb.toString();
        }
        return srcInfo;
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

  public void setIsTargetContext(boolean isTargetContext) {
    this.isTargetContext = isTargetContext;
  }

  public boolean isIsTargetContext() {
    return isTargetContext;
  }

  public ComponentReference<RichPopup>  getConfPopup1() {
    return confPopup;
  }

  public void setTopLevelCsTargetAssocTable(RichTable topLevelCsTargetAssocTable) {
    topLevelCsTargetAssocRef =                               
        ComponentReference.newUIComponentReference(topLevelCsTargetAssocTable);
  }

  public RichTable getTopLevelCsTargetAssocTable() {

    RichTable topLevelCsTargetAssocTable =
      topLevelCsTargetAssocRef == null ? null : (RichTable)topLevelCsTargetAssocRef.getComponent();   
    return topLevelCsTargetAssocTable;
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

  public void setNodeImageMap(HashMap<oracle.jbo.domain.Number, String> nodeImageMap) {
    this.nodeImageMap = nodeImageMap;
  }

  public HashMap<oracle.jbo.domain.Number, String> getNodeImageMap() {
    return nodeImageMap;
  }

  public void setNotCustomized(oracle.jbo.domain.Number notCustomized) {
    this.notCustomized = notCustomized;
  }

  public oracle.jbo.domain.Number getNotCustomized() {
    return notCustomized;
  }

  public void setLockParamList(List<String> lockParamList) {
    this.lockParamList = lockParamList;
  }

  public List<String> getLockParamList() {
    return lockParamList;
  }

  public void setAssocList(List assocList) {
    this.assocList = assocList;
  }

  public List getAssocList() {
    return assocList;
  }

  public void setIsAssocFromTemplateAdded(Integer isAssocFromTemplate) {
    this.isAssocFromTemplate = isAssocFromTemplate;
  }

  /**
   * Reads page-flow "isAssocFromTemplate" on every call and returns 1 only for an Integer equal to
   * 1, otherwise 0. The field set by setIsAssocFromTemplateAdded is not consulted.
   */
  public Integer getIsAssocFromTemplate() {
    int isAssocFromTemplateVal         = 0;
    Map pfs                            = RequestContext.getCurrentInstance().getPageFlowScope();
    Object isAssocFromTemplateObj      =  pfs.get("isAssocFromTemplate");
    if((isAssocFromTemplateObj != null) && ((Integer)isAssocFromTemplateObj).intValue() == 1) {

        isAssocFromTemplateVal         = 1;
    } 
    return isAssocFromTemplateVal;
  }

  /**
   * Stores the caller's flag under the key handleOk reads, then shows the message.
   */
  public String handleAssocOk(Boolean isAssocOpListEmpty) {
    Map pfs                            = RequestContext.getCurrentInstance().getPageFlowScope();
    
    pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
    return handleOk();
    
  }
  /**
   * Shows the no-changes message when page-flow "isAssocOpListEmpty" is missing or true, and the
   * processing message otherwise. It always returns "ok".
   */
  public String handleOk(){
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                 locale);
    String message                    = null;
    String header                     = null;
    Map sessionScope                  = ADFContext.getCurrent().getSessionScope();
    Map pfs                            = RequestContext.getCurrentInstance().getPageFlowScope();

    boolean isAssocOpListEmpty         =  true;
    if(pfs.get("isAssocOpListEmpty") != null) {
        isAssocOpListEmpty             = ((Boolean)pfs.get("isAssocOpListEmpty")).booleanValue();
    }
    if(isAssocOpListEmpty) {

      message       = rb.getString("MESSAGE_CS_TARGET_ASSOC_NO_CHANGES");
      header        = rb.getString("HEADER_CS_TARGET_ASSOC_NO_CHANGES");

    } else {

      message       = rb.getString("MESSAGE_CS_TARGET_ASSOC_PROCESSING");
      header        = rb.getString("HEADER_CS_TARGET_ASSOC_PROCESSING");

    }
    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, header,
                                 message, false, null);
    
    return "ok";
  
  }
  
 
  /**
   * Publishes the comparison-definition target of the selected row as "cmpDefTarget" in page-flow
   * scope and through InterPageMessageBean, then navigates with "map". With several rows selected,
   * the last one iterated wins.
   */
  public String handleMappingFlow(){
    
    
    RichTable table      = getTopLevelCsTargetAssocTable();
    RowKeySet rks        = table.getSelectedRowKeys();
    Row row              = null;
    Iterator selectedRowIterator = rks.iterator();
    Object oldRowKey = table.getRowKey();
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
      row        = rowWrapper.getRow();
      Raw rootTargetGuid   = (Raw)row.getAttribute("TargetGuid");
      // The root module's definition is preferred, falling back to the current module, as in
      // removal.
      CmpDef cmpDef    = getRootAssocAM().getCmpDef();
      if (cmpDef == null) { 
        cmpDef = getAssocAM().getCmpDef(); 
      }
      ICmpDefTarget tgtCmp = cmpDef.getCmpDefTarget(rootTargetGuid);
      setSelectedCmpTgt(tgtCmp);
    }
    table.setRowKey(oldRowKey);
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("cmpDefTarget", getSelectedCmpTgt());
    
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if(ipmBean == null)
      ipmBean = new InterPageMessageBean();
     Map configCompareParamsMap = new HashMap();
     configCompareParamsMap.put("cmpDefTarget", getSelectedCmpTgt());
     ipmBean.setParams(configCompareParamsMap);   

    return "map";
   
  }

  /**
   * Takes the mapped target returned from the mapping page, replaces it in the comparison
   * definition, and flags the selected association's level-1 edit entry as changed. A null return
   * leaves everything unchanged.
   */
  public void reloadCmpDefTarget(ReturnEvent re) {
    
    ICmpDefTarget cdt = (ICmpDefTarget)re.getReturnValue();
    if(cdt != null) {
    boolean isMappingModified        = true;
    if(isMappingModified) {
        CmpDef cmpDef                    = getRootAssocAM().getCmpDef();
        if (cmpDef == null) { 
          cmpDef = getAssocAM().getCmpDef(); 
        }
        // Replaces the definition's existing entry for that target with the returned one.
        cmpDef.replaceCmpDefTarget(cdt);

        RichTable table                = getTopLevelCsTargetAssocTable();
        RowKeySet rks                  = table.getSelectedRowKeys();
        Raw csGuid                     = null;
        Raw targetGuid                 = null;
        ConfigDriftCsTargetAssocVORowImpl csRow = null;
        Iterator selectedRowIterator   = rks.iterator();
        Object oldRowKey               = table.getRowKey();
        // Captures the guids and row of the last selected row. The edit entry below is keyed on
        // that row.
        while (selectedRowIterator.hasNext()) {
          Object key                   = selectedRowIterator.next();
          table.setRowKey(key);
          JUCtrlHierNodeBinding rowWrapper = null;
          rowWrapper                   = (JUCtrlHierNodeBinding)table.getRowData();
          csRow                        = (ConfigDriftCsTargetAssocVORowImpl)rowWrapper.getRow();
          csGuid                       = (Raw)csRow.getAttribute("CsGuid");
          targetGuid                   = (Raw)csRow.getAttribute("TargetGuid");
        }
        table.setRowKey(oldRowKey);
        // Same five-part key, built here with toString, as the other level-1 entries.
        String key                            = new StringBuffer(csGuid.toString()).append(";").append(targetGuid.toString()).append(";").append(csGuid.toString()).append(";").
                                append(csGuid.toString()).append(";").append(targetGuid.toString()).toString();
        // A first change snapshots the row's status and thresholds, so only the mapping flag
        // differs from the stored values.
        EmCSAssoCEditObj obj                  = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(key);
        if(obj == null){
              obj                     = new EmCSAssoCEditObj(-1, csRow.getStatus().intValue(), 
                                                              csRow.getCritThreshold().intValue(), csRow.getWarnThreshold().intValue(), 
                                                              -1);
              
        }      
        // Stored in both modules so either one's processing sees the change.
        obj.setConfigTemplateMappingChanged(true);
        getRootAssocAM().getEditCSLevel1().put(key, obj);
        getAssocAM().getEditCSLevel1().put(key, obj);
    }
    }
  }

  public void setSelectedCmpTgt(ICmpDefTarget selectedCmpTgt) {
    this.selectedCmpTgt = selectedCmpTgt;
  }

  public ICmpDefTarget getSelectedCmpTgt() {
    return selectedCmpTgt;
  }
  
  public void setObjectType(int object){
    this.objectType=object;
  }
  
  public int getObjectType() {
    return objectType;
  }
  
  public String getTgtTypeAssocHdr(){
    return tgtTypeAssocHdr;
  }
  

  
  /**
   * Counts transfer requests for the association at root level: the standard guid fills
   * ROOT_CS_GUID, CS_GUID and RQS_GUID, and the target guid fills TARGET_GUID and
   * ROOT_TARGET_GUID. A count above zero with a sync id or a group association returns true.
   */
  private boolean syncID(String rootCsGuid, String rootTargetGuid){
    boolean syncID          = false;
    String str              = new StringBuffer("select count(*) ").
                                     append("from em_cs_tgt_assoc_txf_req ").
                                     append("WHERE ROOT_CS_GUID=? ").
                                     append("      and CS_GUID = ? ").
                                     append("      and RQS_GUID=? ").
                                     append("      and TARGET_GUID=? ").
                                     append("      and ROOT_TARGET_GUID = ? ").
                                     append("      and (SYNC_ID IS NOT NULL OR IS_GROUP_ASSOC = 1) ").toString();
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs           = null;
    
    try {
      
      // The guids are bound as strings, so the columns are compared with their text form.
      stmt                         = (OraclePreparedStatement)getConnection().prepareStatement(str);
      stmt.setString(1, rootCsGuid);
      stmt.setString(2, rootCsGuid);
      stmt.setString(3, rootCsGuid);
      stmt.setString(4, rootTargetGuid);
      stmt.setString(5, rootTargetGuid);
      rs                           = (OracleResultSet)stmt.executeQuery();
      if(rs.next()){
        
        int count = rs.getInt(1);
        if (count > 0) {
          syncID = true;
          
        } else {
          syncID = false;
          
        }
        
      }else {
        
        syncID = false;
      }
        
    } catch (SQLException e) {
      // SQL errors count as "no pending sync", so the caller goes ahead with removal.
      syncID = false;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return syncID;
  }

    public void setCsTypeInt(int csTypeInt) {
        this.csTypeInt = csTypeInt;
    }

    public int getCsTypeInt() {

        return csTypeInt;
    }

    public void setAssocTitle(String assocTitle) {
        this.assocTitle = assocTitle;
    }

    public String getAssocTitle() {
        return assocTitle;
    }

    public void setAssocHeader(String assocHeader) {
        this.assocHeader = assocHeader;
    }

    public String getAssocHeader() {
        return assocHeader;
    }

    public void setAssocSummary(String assocSummary) {
        this.assocSummary = assocSummary;
    }

    public String getAssocSummary() {
        return assocSummary;
    }

  public void setOpType(String opType) {
    this.opType = opType;
  }

  public String getOpType() {
    return opType;
  }  

  /**
   * Chooses the confirmation text in priority order: no changes first, then the generic text when
   * opType is null, then the drift or consistency definition text by standard type. The result is
   * also kept in assocConfirmationMsg.
   */
  public String getAssocConfirmationMsg() {
  
  ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
  HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
  Locale locale = NLSUtil.getClientLocale(request);
  ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                               locale);
  if(isAssocOpListEmpty()) {
    assocConfirmationMsg =  rb.getString("EDIT_ASSOC_CONFFIRM_NO_CHANGES");
  } else if(opType == null) {
    assocConfirmationMsg =  rb.getString("EDIT_ASSOC_DRIFT_CONSISTENCY_CONFIRM");
  } else if(csTypeInt == CONFIG_DRIFT_CS) {
    assocConfirmationMsg =  rb.getString("EDIT_ASSOC_DRIFT_DEF_CONFIRM");
  } else {
    assocConfirmationMsg =  rb.getString("EDIT_ASSOC_CONSISTENCY_DEF_CONFIRM");
  }
  return assocConfirmationMsg;
  } 

  public void setAssocConfirmationMsg(String assocConfirmationMsg) {
    this.assocConfirmationMsg = assocConfirmationMsg;
  }

  /**
   * Maps the stored compare code to display text: "L" latest, "S" saved, and any other value,
   * including null, baseline.
   */
  public String getCmpType() {
    String compareType = null;    
    if (cmpType != null && cmpType.equals("L")) {
        compareType = complianceRscBundle.getString("DRIFT_RULE_LATEST_CONFIGURATION");
    } else if (cmpType != null && cmpType.equals("S")) {
        compareType = complianceRscBundle.getString("SRC_TYPE_SAVED_CONFIGS");
    } else {
        compareType = complianceRscBundle.getString("SRC_TYPE_BASELINE_CONFIGS");
    } 
    return compareType; 
  }

}
