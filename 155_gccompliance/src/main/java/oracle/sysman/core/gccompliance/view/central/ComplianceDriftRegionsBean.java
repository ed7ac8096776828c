/*
 * Backing bean for the compliance drift and consistency results regions. It filters two ADF view
 * objects (the drift results summary and the consistency results summary) through quick-search and
 * advanced-search state, and builds their bar-graph data, summary counts and percentages. It also
 * starts the evaluation and trend popups, deletes selected checks with auditing, collects a target
 * type and template before returning the compare wizard flow, and exports comparison results as a
 * zip. Most handlers share bean fields: bound component references, the quick-search choice and
 * value, the basic/advanced tab flags, deletedEntitiesMap and compareType. deleteDriftChecks or
 * deleteConsistencyChecks must fill deletedEntitiesMap before handleDelete runs, and the
 * constructor must have set the static bundle before the converters or choice enums read it.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipOutputStream;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.RichQuickQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.ComparisonAMImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencyResultsSummaryPieVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencyResultsSummaryPieVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ConsistencySourceMembersVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsConsistencyResultsSummVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsConsistencyResultsSummVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsDriftResultsSummaryVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CsDriftResultsSummaryVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftCSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSummaryPieVoImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSummaryPieVoRowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSystemTTypesVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsSystemTTypesVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsTargetTypesVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DriftResultsTargetTypesVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCompDriftEvalsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupNonCompDriftEvalsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupNonCompDriftEvalsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * This backing bean class serves the UI page work for Compliance Drift pages.
 */


public class ComplianceDriftRegionsBean implements RefreshListener {
    
  /**
   * Select run by initEcmCmpErrors: starting from a root check guid bound as the single parameter,
   * it goes through the association rows of object type 1 and the rule-to-definition map, and
   * returns the comparison definition id and name; only the first row is read.
   */
  private static final String GET_CMP_DEF_ID_NAME = 
      "select def.cmp_def_id, def.cmp_def_name from em_csr_target_assoc assoc, " +
      "em_ecm_cmp_def def, em_cs_rule_cmp_def_map map where assoc.root_cs_guid = ? and " +
      "assoc.object_type = 1 and assoc.rule_guid = map.rule_guid and map.cmp_def_id = def.cmp_def_id";

  /**
   * Query-mode code that getDriftQueryMode and getConsistencyQueryMode return when no mode was
   * set; calcNumberOfDriftManagedTargets also passes it as the pie view object's source type.
   */
  private static final oracle.jbo.domain.Number ALL_TARGET_TYPES_SELECTED = 
      new oracle.jbo.domain.Number(0);
  private static final oracle.jbo.domain.Number SINGLE_TARGET_TYPE_SELECTED = 
      new oracle.jbo.domain.Number(1);
  /**
   * Source-type codes chosen by getDriftSrcType and passed, as an int, to updateQuery on the drift
   * summary view object; this one shares the value 0 with ALL_TARGET_TYPES_SELECTED but is a
   * separate code.
   */
  private static final oracle.jbo.domain.Number ALL_CONFIG_SRC_TYPES_SELECTED = 
      new oracle.jbo.domain.Number(0);
  private static final oracle.jbo.domain.Number LATEST_CONFIG_SRC_TYPE_SELECTED = 
      new oracle.jbo.domain.Number(1);
  private static final oracle.jbo.domain.Number SAVED_CONFIG_SRC_TYPE_SELECTED = 
      new oracle.jbo.domain.Number(2);
    
  /**
   * Inline style returned by getDriftBarGraphDimension while the basic quick search is visible;
   * the two advanced variants are used when visibleDriftBasicTab is 0.
   */
  private static final String DRIFT_BAR_GRAPH_DIM = "width:913px;height:220px";
  private static final String DRIFT_BAR_GRAPH_ADVANCED_DIM = "width:913px;height:150px";

    /**
     * Advanced-search drift graph style used only when the page context carries a non-empty target
     * name.
     */
    private static final String TGT_CNTX_DRIFT_BAR_GRAPH_ADVANCED_DIM = 
        "width:913px;height:95px";
    
  /**
   * Consistency counterparts of the drift graph styles, chosen the same way by
   * getConsistencyBarGraphDimension.
   */
  private static final String CONSISTENCY_BAR_GRAPH_DIM = 
      "width:913px;height:220px";
  private static final String CONSISTENCY_BAR_GRAPH_ADVANCED_DIM = 
      "width:913px;height:160px";
    
    private static final String TGT_CNTX_CONSISTENCY_BAR_GRAPH_ADVANCED_DIM = 
        "width:913px;height:135px";
    
  /**
   * Attribute names read from each row of the target-types-with-templates view object in
   * getTargetTypesWithTemplates.
   */
  private static final String LABEL_TYPE_DISPLAY_NAME = "LblTypeDisplayName";
  private static final String LABEL_TARGET_TYPE = "LblTargetType";
  /**
   * Values held in compareType; they decide which table handleDelete refreshes, the drift flag
   * passed to the audit calls, and whether only system or group target types are offered for
   * templates.
   */
  private static final String COMPARE_TYPE_DRIFT = "drift";
  private static final String COMPARE_TYPE_CONSISTENCY = "consistency";
  private static final String TEMPLATE_ID = "TemplateId";
  private static final String TEMPLATE_NLS_BUNDLE = "TemplateNlsBundle";
  private static final String TEMPLATE_NAME_NLS_ID = "TemplateNameNlsid";
  private static final String TEMPLATE_NAME = "TemplateName";
  /**
   * Client ids of the template-choice and export popups that onCancel, onCancel1, onCancel2 and
   * onCancel3 look up and cancel.
   */
  private static final String CHOOSE_DRIFT_TEMPLATE_POPUP_ID = 
      "emT:pc1c:p1";
    
  private static final String CHOOSE_CONSISTENCY_TEMPLATE_POPUP_ID = 
      "emT:pc2d:p1";
    
    private static final String EXPORT_DRIFT_RESULTS_POPUP_ID = "emT:pc1c:p2";
    private static final String EXPORT_CONSISTENCY_RESULTS_POPUP_ID = 
        "emT:pc2d:p2";
    /**
     * opType values handed to the compare wizard through the inter-page parameters in
     * onDriftConsistencyCheck; the flow id below is the navigation outcome that method returns.
     */
    private static final String COMPARE_TYPE_DRIFT_PARAM = "DriftCreate";
  private static final String COMPARE_TYPE_CONSISTENCY_PARAM = "ConsistencyCreate";
  private static final String CREATE_DRIFT_CONSISTENCY_FLOW_ID = "config-compare-rule-wizard-flow";
    
  
    /**
     * Target type passed unchanged to every audit call in handleAuditAction; it is set only
     * through setTargetType.
     */
    private String targetType = null;
    private String systemTargetType = null;
    private UIGraph driftBarChart = null;
    private RichTable driftResultsTable = null;
    private UIGraph consistencyBarChart = null;
    private RichTable consistencyResultsTable = null;
    private List<SelectItem> targetTypes = null;
    private List<SelectItem> sysTargetTypes = null;
    /**
     * Static, so the static converter classes and the choice enums can read it; each construction
     * inside a faces request overwrites it for every instance, using that request's locale.
     */
    public static ResourceBundle complianceRscBundle = null;
    private List<Object> selectedItems = null;
    /**
     * Source-type flags read in this order by getDriftSrcType: all configurations wins, then
     * latest, and saved is the fallback when neither is set.
     */
    private boolean allConfigsSelected = true;
    private boolean latestConfigSelected = false;
    private boolean savedConfigSelected = false;
    /**
     * Display name of the last selected row visited by isDriftCsSelected or
     * isConsistencyCsSelected; exportToExcel passes it to the export and uses it as the zip file
     * name prefix.
     */
    private String selectedCmpCsName = null;
    
    /**
     * Summary Variables
     */
    private oracle.jbo.domain.Number dSummSrcType = 
        new oracle.jbo.domain.Number(0);
    private oracle.jbo.domain.Number dSummQueryMode = 
        new oracle.jbo.domain.Number(0);
    private Array dSummTargetTypes = null;
    
  /**
   * Drift Variables
   */
    private oracle.jbo.domain.Number driftSrcType = null;
    private oracle.jbo.domain.Number driftQueryMode = null;
    private String driftTargetTypes = null;
    private oracle.jbo.domain.Number consistencyQueryMode = null;
    private Array consistencyTargetTypes = null;

    /**
     * Components are held as ComponentReference wrappers, not as direct fields; each getter
     * resolves the component again and returns null when nothing was bound.
     */
    private ComponentReference<RichSelectOneChoice> driftQuickSearchchoice = 
        null;
    private ComponentReference<RichInputText> driftQuickSearchValue = null;
    private ComponentReference<RichQuickQuery> driftQuickQuery = null;
    private ComponentReference<RichQuery> driftQuery = null;

  /**
   * Quick-search state. The choice value must equal one of the DriftQuickSearchChoiceList value
   * strings, because preprocessDriftQuickQuery compares it to those literals. It becomes "Drift
   * Definition" when the choice list is first built or a reset happens.
   */
  private String driftQuickSearchInputValue = null;
  private String driftQuickSearchChoiceValue = null;
  private SelectItem[] driftQuickSearchList = null;
  /**
   * Converts the drift quick-search text before it reaches the bound value, so a Differences
   * search arrives as a Long.
   */
  private Converter driftQueryInputConverterObj = new DriftQueryConverter();
  /**
   * 1 while the basic quick search is shown and 0 for the advanced query; switchSearchOption flips
   * it and the graph dimension getter reads it.
   */
  private int visibleDriftBasicTab = 1;
  
    /**
     * Consistency Variables
     */

    private ComponentReference<RichSelectOneChoice> consistencyQuickSearchchoice = 
        null;
    private ComponentReference<RichInputText> consistencyQuickSearchValue = 
        null;
    private ComponentReference<RichQuickQuery> consistencyQuickQuery = null;
    private ComponentReference<RichQuery> consistencyQuery = null;

    private String consistencyQuickSearchInputValue = null;
    private String consistencyQuickSearchChoiceValue = null;
    private SelectItem[] consistencyQuickSearchList = null;
    private Converter consistencyQueryInputConverterObj = 
        new ConsistencyQueryConverter();
    private int visibleConsistencyBasicTab = 1;

  /**
   * Drift graph axis settings, recomputed by setBarGraphParams each time
   * getDriftBarGraphTabularData runs; the defaults give a 0 to 10 axis in steps of 1.
   */
  private int driftMinVal = 0;
  private int driftMaxVal = 10;
  private int driftIncrement = 1;
  /**
   * Graph width style rewritten by setBarGraphParams when there are more than four target-type
   * groups; with four or fewer it keeps its last value.
   */
  private String driftBarGraphDimension = "width:600px;height:220px";

  private int consistencyMinVal = 0;
  private int consistencyMaxVal = 10;
  private int consistencyIncrement = 1;
  private String consistencyBarGraphDimension = 
      "width:613px;height:135px";

    /**
     * Client id of the tabbed panel. The tab methods treat its child 0 as the summary tab, child 1
     * as the drift tab and child 2 as the consistency tab. Handlers also add it as a partial
     * target when a results region cannot be found.
     */
    private String tabComponentId = "emT:pt1";
    /**
     * Summary counts kept as strings. Null means not yet computed, so the count getters run the
     * pie queries on demand, and resetDriftConsistencyButtons sets them back to null to force a
     * recount.
     */
    private String numberOfDriftManagedTargets = null;
    private String referenceImageDriftedText = null;
    private String numberOfConsistencyManagedTargets = null;
    private String inconsistentTargetsText = null;
    private String driftResultsText = null;
    private String consistencyResultsText = null;

  /**
   * Name of the data control whose application module getDataControl returns.
   */
  public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";
    /**
     * Template-selection state for the create-rule popups. getTargetTypesWithTemplates sets the
     * first target type. getTemplatesForTargetType fills the template list and the id-to-name map,
     * and picks the first template when none is selected.
     */
    private List<SelectItem> targetTypesWithTemplates = null;
    private List<SelectItem> templatesForTargetType = null;
    private String selectedTargetType = null;
    private Long selectedTemplateId = null;
    private String selectedTemplateName = null;
    private String compareType = null;
    private Map<Long, String> templateIdNameMap = null;
  /**
   * Export options read by exportToExcel; resetAllExportOptions restores these defaults each time
   * the export popup is fetched.
   */
  private boolean showSideBySide = false;
  private boolean showDiffsOnlys = false;
  private boolean showListView = true;
  private boolean showAllResults = true;
    
    /**
     * Confirmation text built by the delete methods and shown in the delete popups.
     */
    private String deletedEntities = null;
    /**
     * Keyed by the check display name, with a list holding the CsGuid of every selected check
     * that has that name.
     */
    private Map<String, List<Raw>> deletedEntitiesMap = null;
    /**
     * Delete confirmation popups; launchDeleteDriftDialog, launchDeleteConsistencyDialog and the
     * cancel handlers require them to have been bound.
     */
    private ComponentReference<RichPopup> deleteDriftCheckPopup;
  private ComponentReference<RichPopup> deleteConsistencyCheckPopup;

    /**
     * Logger used for SQL failures, audit failures, popup errors and export failures.
     */
    private static Logger logger = Logger.getLogger(ComplianceDriftRegionsBean.class);

  /**
   * Orders target-type keys by their count in the backing map, smallest first, so descendingKeySet
   * yields the largest count first. Example: with base {host=5, db=2}, compare(host, db) returns
   * 1, so db sorts before host and the descending walk gives host then db. Every key compared must
   * be present in base, because its count is unboxed.
   */
  class ValueComparator implements Comparator < String > {
    Map < String, Long > base;

    public ValueComparator(Map < String, Long > base) {
      this.base = base;
    }

    // Note: this comparator imposes orderings that are inconsistent with equals.
    public int compare(String a, String b) {
      if (base.get(a) >= base.get(b)) {
        return 1;
      } else {
        return -1;
      } // returning 0 would merge keys
    }
  }

    /**
     * Only inside a faces request: loads the message bundle for the request locale into the static
     * field. It then prepares both summary view objects so their criteria and query parameters are
     * in place before the page's iterators execute them. Each preprocess step does nothing when no
     * EM context exists.
     */
    public ComplianceDriftRegionsBean() {
        if (FacesContext.getCurrentInstance() != null) {
            ExternalContext ectx = 
                FacesContext.getCurrentInstance().getExternalContext();
            HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
            complianceRscBundle = 
                    ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                             request.getLocale());
            preprocessDriftQuickQuery();
            preprocessConsistencyQuickQuery();
        }
    }

  /**
   * Turns the target-type text typed in the drift quick search into an internal target type. It
   * re-queries the drift target types and compares each type's localized label with the input,
   * ignoring case. The first match is returned; with no match the input comes back unchanged, so
   * typing the internal type name also works.
   */
  private String getDriftTargetType(String targetTypeDisplayString) {
    DriftResultsTargetTypesVOImpl vo = 
      getDataControl().getDriftResultsTargetTypes1();
    vo.executeQuery();
    RowSetIterator verSetItr = vo.createRowSetIterator(null);
    new TargetMetricUtil();
    while (verSetItr.hasNext()) {
      DriftResultsTargetTypesVORowImpl row = 
        (DriftResultsTargetTypesVORowImpl)verSetItr.next();
      String displayStr = 
        TargetMetricUtil.getLocalizedTargetTypeLabel(row.getTargetType());
      // Lower-casing with Locale.US keeps the match independent of the server's default locale
      // rules for letters such as i.
      if (displayStr.toLowerCase(Locale.US).equals(targetTypeDisplayString.toLowerCase(Locale.US))) {
        // The secondary iterator is closed on both the match and the no-match path so it does not
        // stay open on the view object.
        verSetItr.closeRowSetIterator();
        return row.getTargetType();
      }
    }
    verSetItr.closeRowSetIterator();
    return targetTypeDisplayString;
  }

  /**
   * Same lookup as getDriftTargetType, but against the system target types view object, for the
   * consistency quick search.
   */
  private String getConsistencyTargetType(String targetTypeDisplayString) {
    DriftResultsSystemTTypesVOImpl vo = 
      getDataControl().getDriftResultsSystemTTypes1();
    vo.executeQuery();
    RowSetIterator verSetItr = vo.createRowSetIterator(null);
    new TargetMetricUtil();
    while (verSetItr.hasNext()) {
      DriftResultsSystemTTypesVORowImpl row = 
        (DriftResultsSystemTTypesVORowImpl)verSetItr.next();
      String displayStr = 
        TargetMetricUtil.getLocalizedTargetTypeLabel(row.getTargetType());
      if (displayStr.toLowerCase(Locale.US).equals(targetTypeDisplayString.toLowerCase(Locale.US))) {
        verSetItr.closeRowSetIterator();
        return row.getTargetType();
      }
    }
    verSetItr.closeRowSetIterator();
    return targetTypeDisplayString;
  }

  /**
   * Sets the drift axis from per-type totals (compliant plus non-compliant, read from both maps
   * under each key of compEvalsMap). The minimum is the smallest total. The step is a tenth of the
   * range rounded up, or a tenth of the maximum when all totals are equal, and never less than 1.
   * The axis maximum is the largest total plus one step. Example: totals 3, 25 and 12 give minimum
   * 3, step ceil(22/10)=3 and maximum 28; empty maps restore 0, 10 and 1.
   */
  private void setBarGraphParams(Map < String, Long > compEvalsMap, 
                                 Map < String, Long > noncompEvalsMap) {
    Long min = null;
    Long max = null;

    Iterator < String > itr = compEvalsMap.keySet().iterator();
    while (itr.hasNext()) {
      String key = itr.next();
      // Both the max and min candidates are the same per-type total; one value feeds both
      // comparisons.
      Long curMax = 
        compEvalsMap.get(key).longValue() + noncompEvalsMap.get(key).longValue();
      Long curMin = 
        compEvalsMap.get(key).longValue() + noncompEvalsMap.get(key).longValue();
      if (min == null) {
        min = curMin;
      } else if (curMin != null && curMin.intValue() < min.intValue()) {
        min = curMin;
      }
      if (max == null) {
        max = curMax;
      } else if (curMax != null && curMax.intValue() > max.intValue()) {
        max = curMax;
      }
    }
    if (min != null && max != null) {
      driftMinVal = min.intValue();
      int incr;
      if (min.doubleValue() != max.doubleValue()) {
        incr = 
            (int)Math.ceil((max.doubleValue() - min.doubleValue()) / 10);
      } else {
        // All totals equal, for example 7 and 7: step ceil(0.7)=1 and maximum 8; totals of 0 give
        // step 0, which the next line raises to 1.
        incr = (int)Math.ceil(max.doubleValue() / 10);
      }
      driftIncrement = incr > 0 ? incr : 1;
      driftMaxVal = max.intValue() + driftIncrement;
    } else {
      driftMinVal = 0;
      driftMaxVal = 10;
      driftIncrement = 1;
    }

    // Width follows the group count: five to fourteen groups get 60px each, for example 8 groups
    // give width:480px, and fifteen or more are fixed at 900px.
    int size = compEvalsMap.size();
    if (size > 4 && size < 15) {
      StringBuilder sb = new StringBuilder();
      sb.append("width:").append(size * 60).append("px;height:200px");
      driftBarGraphDimension = sb.toString();
    } else if (size >= 15) {
      driftBarGraphDimension = "width:900px;height:200px";
    }
  }

  /**
   * Consistency version of setBarGraphParams with the same arithmetic, writing the consistency
   * axis fields. Example: totals 10 and 40 give minimum 10, step ceil(30/10)=3 and maximum 43;
   * totals 10 and 10 give step 1 and maximum 11.
   */
  private void setConsistencyBarGraphParams(Map < String, Long > compEvalsMap, 
                                            Map < String, Long > noncompEvalsMap) {
    Long min = null;
    Long max = null;

    Iterator < String > itr = compEvalsMap.keySet().iterator();
    
    while (itr.hasNext()) {
      String key = itr.next();
      Long curMax = compEvalsMap.get(key).longValue() + noncompEvalsMap.get(key).longValue();
      Long curMin = compEvalsMap.get(key).longValue() + noncompEvalsMap.get(key).longValue();
      if (min == null) {
        min = curMin;
      } else if (curMin != null && curMin.intValue() < min.intValue()) {
        min = curMin;
      }
      if (max == null) {
        max = curMax;
      } else if (curMax != null && curMax.intValue() > max.intValue()) {
        max = curMax;
      }
    }
    
    if (min != null && max != null) {
      consistencyMinVal = min.intValue();
      int incr;
      if (max.doubleValue() == min.doubleValue()) {
        incr = (int)Math.ceil(max.doubleValue() / 10);
      } else {
        incr = 
            (int)Math.ceil((max.doubleValue() - min.doubleValue()) / 10);
      }
      consistencyIncrement = incr > 0 ? incr : 1;
      consistencyMaxVal = max.intValue() + consistencyIncrement;
    } else {
      consistencyMinVal = 0;
      consistencyMaxVal = 10;
      consistencyIncrement = 1;
    }
    
    // Same width rule as the drift graph; the width stays unchanged for four or fewer target
    // types.
    int size = compEvalsMap.size();
    if (size > 4 && size < 15) {
      StringBuilder sb = new StringBuilder();
      sb.append("width:").append(size * 60).append("px;height:200px");
      consistencyBarGraphDimension = sb.toString();
    } else if (size >= 15) {
      consistencyBarGraphDimension = "width:900px;height:200px";
    }
  }


    /**
     * Gets the central standard application module.
     *
     * @return CentralStandardAMImpl
     */  
  public CentralStandardAMImpl getDataControl() {
    // Resolves the central standard application module from the current binding container, so it
    // only works while a page with bindings is current.
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = 
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CentralStandardAMImpl)am;
  }

  /**
   * Same lookup for the compliance library module, whose transaction is used for the raw SQL, the
   * deletes and the audits.
   */
  private ComplianceLibraryAMImpl getComplianceLibraryDataControl() {
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = 
        bc.findDataControl("ComplianceLibraryAMDataControl").getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }
  
  /**
   * Same lookup for the comparison module that performs the export.
   */
  private ComparisonAMImpl getComparisonataControl() {
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = 
        bc.findDataControl("ComparisonAMDataControl").getApplicationModule();
    return (ComparisonAMImpl)am;
  }

  /**
   * Contains handlers for handling core actions on the Drift and consistency popups in the drift section.
   * This method corresponds to the action event called on initializing the popup.
   *
   * @param ae Contains the ActionEvent for Popup Initialization.
   * @return void
   */
  public void initNonCompConsistencyPopup(ActionEvent ae) {
    // Takes the check guid that the launching link put into the inter-page parameters and removes
    // it, so a later popup does not pick up the same guid. It writes the map back, binds the guid
    // and re-executes the non-compliant evaluations query. A missing guid is bound as null.
    PopupNonCompDriftEvalsVOImpl vo = 
      getDataControl().getPopupNonCompDriftEvals1();

    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    Raw csGuid = (Raw)map.get("CsGuid");

    map.remove("CsGuid");
    ipmbean.setParams(map);
    vo.setcsGuid(csGuid);
    vo.executeQuery();
  }

  /**
   * Contains handlers for handling core actions on the Drift and consistency popups in the drift section.
   * This method corresponds to the action event called on initializing the popup.
   *
   * @param ae Contains the ActionEvent for Popup Initialization.
   * @return void
   */
  public void initCompConsistencyPopup(ActionEvent ae) {

    // Compliant-evaluations counterpart of initNonCompConsistencyPopup, with the same
    // take-and-remove handling of CsGuid.
    PopupCompDriftEvalsVOImpl vo = 
      getDataControl().getPopupCompDriftEvals1();

    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    Raw csGuid = (Raw)map.get("CsGuid");
    map.remove("CsGuid");
    ipmbean.setParams(map);
    vo.setcsGuid(csGuid);
    vo.executeQuery();
  }

  /**
   * Contains handlers for handling core actions on the Drift and consistency popups in the drift section.
   * This method corresponds to the action event called on initializing the popup.
   *
   * @param ae Contains the ActionEvent for Popup Initialization.
   * @return void
   */
  public void initNonCompDriftEvals(ActionEvent ae) {

    // Same binding as initNonCompConsistencyPopup, used when the non-compliant drift evaluations
    // popup opens.
    PopupNonCompDriftEvalsVOImpl vo = 
      getDataControl().getPopupNonCompDriftEvals1();
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    Raw csGuid = (Raw)map.get("CsGuid");
    map.remove("CsGuid");
    ipmbean.setParams(map);
    vo.setcsGuid(csGuid);
    vo.executeQuery();
  }

  /**
   * Contains handlers for handling core actions on the Drift and consistency popups in the drift section.
   * This method corresponds to the action event called on initializing the popup.
   *
   * @param ae Contains the ActionEvent for Popup Initialization.
   * @return void
   */
  public void initCompDriftEvals(ActionEvent ae) {

    // Same binding as initCompConsistencyPopup, used when the compliant drift evaluations popup
    // opens.
    PopupCompDriftEvalsVOImpl vo = 
      getDataControl().getPopupCompDriftEvals1();
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    Raw csGuid = (Raw)map.get("CsGuid");
    map.remove("CsGuid");
    ipmbean.setParams(map);
    vo.setcsGuid(csGuid);
    vo.executeQuery();
  }

  /**
   * Contains handlers for handling core actions on the Drift and consistency popups in the drift section.
   * This method corresponds to the action event called on initializing the popup.
   *
   * @param ae Contains the ActionEvent for Popup Initialization.
   * @return void
   */
  public void initNonCompMemberEvals(ActionEvent ae) {

    // Reads the current row of the non-compliant popup view object, so it must run after that view
    // object has executed and has a current row. The row's comparison definition target id then
    // drives the source-members query.
    CentralStandardAMImpl am = getDataControl();
    PopupNonCompDriftEvalsVOImpl libVO = 
      getDataControl().getPopupNonCompDriftEvals1();
    PopupNonCompDriftEvalsVORowImpl row = 
      (PopupNonCompDriftEvalsVORowImpl)libVO.getCurrentRow();
    oracle.jbo.domain.Number cmpDefTargetId = row.getCmpDefTargetId();
    ConsistencySourceMembersVOImpl vo = 
      am.getConsistencySourceMembers1();
    vo.setcmpDefTargetId(cmpDefTargetId);
    vo.executeQuery();
  }
  
    /**
     * Contains handlers for handling core actions on the Drift and consistency popups in the drift section.
     * This method corresponds to the action event called on initializing the popup.
     *
     * @param ae Contains the ActionEvent for Popup Initialization.
     * @return void
     */
  public void initCompMemberEvals(ActionEvent ae) {

    // Same as initNonCompMemberEvals, but reads CmpDefTargetId by attribute name from the current
    // row of the compliant popup view object.
    CentralStandardAMImpl am = getDataControl();
    PopupCompDriftEvalsVOImpl libVO = am.getPopupCompDriftEvals1();
    
    oracle.jbo.domain.Number cmpDefTargetId = (oracle.jbo.domain.Number)libVO.getCurrentRow().getAttribute("CmpDefTargetId");
    ConsistencySourceMembersVOImpl vo = 
      am.getConsistencySourceMembers1();
    vo.setcmpDefTargetId(cmpDefTargetId);
    vo.executeQuery();
  }

  /**
   * Handle Error Open Action.
   * @param ae An Action Event.
   */
  public void initEcmCmpErrors(ActionEvent ae) {
    // Looks up the comparison definition for the check guid in the inter-page parameters, which
    // are left in place here. Only when both an id and a name are found does it put them into page
    // flow scope. The page's target name and type go in beside them, or nulls when there is no EM
    // context. Without a guid nothing happens.
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    Raw csGuid = (Raw)map.get("CsGuid");
    if (csGuid != null) {
      oracle.jbo.domain.Number cmpDefId = null;
      String cmpDefName = null;

      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        stmt =
            getComplianceLibraryDataControl().getDBTransaction().createPreparedStatement(GET_CMP_DEF_ID_NAME,
                                                                                         1);
        // The Raw guid is bound in its string form.
        stmt.setString(1, csGuid.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          cmpDefId = new oracle.jbo.domain.Number(rs.getBigDecimal(1));
          cmpDefName = rs.getString(2);
        }
      } catch (SQLException e) {

        logger.warning("SQL Exception ", e);
        // SQL errors are logged and rethrown through ComplianceUtil; the finally block closes the
        // statement and result set either way.
        throw ComplianceUtil.setSQLException(e);

      } finally {
        JDBCUtil.close(stmt, rs);
      }
      if (cmpDefId != null && cmpDefName != null) {
        String targetName = null;
        String targetType = null;
        EMContext emContext = EMContext.getCurrentEMContext();
        if (emContext != null) {
          ContextObject pageContext = emContext.getPageContext();
          targetName = pageContext.getName();
          targetType = pageContext.getType();
        }
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("cmp_def_id", cmpDefId);
        pfs.put("cmp_obj_name", cmpDefName);
        pfs.put("target_name", targetName);
        pfs.put("target_type", targetType);
      }
    }
  }

  /**
   * Hides the nearest popup that encloses the component which fired the event; if there is none,
   * nothing happens.
   */
  public void closePopup1(ActionEvent e) {
    hideParentPopup(e.getComponent());
  }

  public static boolean hideParentPopup(UIComponent component) {
    RichPopup parentPopup = retrieveParentPopup(component);
    if (parentPopup == null)
      return false;
    parentPopup.hide();
    return true;
  }

  /**
   * Walks up the parent chain. It returns the component itself when it is a popup, and null once
   * the root's null parent is reached.
   */
  public static RichPopup retrieveParentPopup(UIComponent component) {
    if (component == null)
      return null;
    if (component instanceof RichPopup)
      return (RichPopup)component;
    return retrieveParentPopup(component.getParent());
  }

  /**
   * Replaces the action of the firing command with an EMActionOutcome named close.
   */
  public void closePopup(ActionEvent e) {
    UIXCommand command = (UIXCommand)e.getSource();
    command.setAction(new EMActionOutcome("close"));
  }


  /**
   * Sets a target type.
   *
   * @param targetType The target type to set.
   * @return void
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /**
   * Gets the current target type.
   *
   * @param None
   * @return Object.
   */
  public Object getTargetType() {
    return targetType;
  }

  /**
   * Sets the Drift Bar Chart component.
   *
   * @param driftBarChart A drift bar chart.
   * @return void
   */
  public void setDriftBarChart(UIGraph driftBarChart) {
    this.driftBarChart = driftBarChart;
  }

  /**
   * Gets the Drift Bar chart component.
   *
   * @param None
   * @return UIGraph.
   */
  public UIGraph getDriftBarChart() {
    return driftBarChart;
  }

  /**
   * Sets the Drift Results Table component.
   *
   * @param driftResultsTable
   * @return void
   */
  public void setDriftResultsTable(RichTable driftResultsTable) {
    this.driftResultsTable = driftResultsTable;
  }

  /**
   * Gets the Drift Results Table component.
   *
   * @param None
   * @return RichTable.
   */
  public RichTable getDriftResultsTable() {
    return driftResultsTable;
  }

  /**
   * Sets the SelectItems in a target types list.
   *
   * @param targetTypes
   * @return void
   */
  public void setTargetTypes(List<SelectItem> targetTypes) {
    this.targetTypes = targetTypes;
  }

  /**
   * Sets the consistencyBarChart component.
   *
   * @param consistencyBarChart
   * @return void
   */
  public void setConsistencyBarChart(UIGraph consistencyBarChart) {
    this.consistencyBarChart = consistencyBarChart;
  }

  /**
   * Gets the consistencyBarChart component.
   *
   * @param None.
   * @return UIgraph.
   */
  public UIGraph getConsistencyBarChart() {
    return consistencyBarChart;
  }

  /**
   * Sets the consistencyResultsTable component.
   *
   * @param consistencyResultsTable
   * @return void
   */
  public void setConsistencyResultsTable(RichTable consistencyResultsTable) {
    this.consistencyResultsTable = consistencyResultsTable;
  }

  /**
   * Gets the consistencyResultsTable component.
   *
   * @param None.
   * @return RichTable.
   */
  public RichTable getConsistencyResultsTable() {
    return consistencyResultsTable;
  }

  /**
   * Sets the system target type.
   *
   * @param systemTargetType The target type is assigned
   * @return void
   */
  public void setSystemTargetType(String systemTargetType) {
    this.systemTargetType = systemTargetType;
  }

  /**
   * Gets the system target type value.
   *
   * @param None.
   * @return String.
   */
  public String getSystemTargetType() {
    return systemTargetType;
  }

  /**
   * Sets the list of selected items.
   *
   * @param selectedItems A list of type Object is passed.
   * @return void
   */

  public void setSelectedItems(List<Object> selectedItems) {
    this.selectedItems = selectedItems;
  }

  /**
   * Gets the list of selected items.
   *
   * @param None.
   * @return list of Object.
   */

  public List<Object> getSelectedItems() {
    return selectedItems;
  }

  /**
   * Sets the resource bundle.
   *
   * @param complianceRscBundle A new resource bundle is assigned.
   * @return void
   */
  public void setComplianceRscBundle(ResourceBundle complianceRscBundle) {
    // Writes the static bundle, so the change is seen by every instance, by the converters and by
    // the choice enums.
    ComplianceDriftRegionsBean.complianceRscBundle = complianceRscBundle;
  }

  /**
   * Gets the resource bundle.
   *
   * @param None
   * @return ResourceBundle.
   */
  public ResourceBundle getComplianceRscBundle() {
    return complianceRscBundle;
  }


  /**
   * Sets the booloean value of latest configuration selected flag used in table data control.  
   * The boolean value is assigned.
   *
   * @param latestConfigSelected - true or false can be selected.
   * @return void
   */
  public void setLatestConfigSelected(boolean latestConfigSelected) {
    this.latestConfigSelected = latestConfigSelected;
  }

  /**
   * Gets the booloean value of latest configuration selected flag used in table data control.  
   * The true or false value is returned.
   *
   * @param None.
   * @return boolean true or false.
   */
  public boolean isLatestConfigSelected() {
    return latestConfigSelected;
  }

  /**
   * Sets the booloean value of saved configuration selected flag used in table data control.  
   * The boolean value is assigned.
   *
   * @param savedConfigSelected true or false
   * @return void
   */
  public void setSavedConfigSelected(boolean savedConfigSelected) {
    this.savedConfigSelected = savedConfigSelected;
  }

  /**
   * Gets the booloean value of saved configuration selected flag used in table data control.  
   * The true or false value is returned.
   *
   * @param None.
   * @return boolean true or false.
   */

  public boolean isSavedConfigSelected() {
    return savedConfigSelected;
  }

    /**
     * Gets the Drift chart CS Line Graph.
     *
     * @param Popup
     * @return void
     */
  public void handleConsoleDriftTrendPopUp(PopupFetchEvent popupFetchEvent) {
    // Reads the CsGuid of the selected drift table row. It binds that guid as the root, check and
    // rqs guid of the trend view object over the last 24 hours, then executes. Nothing happens
    // when the table is unbound or no row or guid is found.
    Raw csGuid = null;
    Object rowData = null;
    RichTable table = getDriftResultsTable();
    if (table != null) {

      rowData = table.getSelectedRowData();

      // Casting null yields null, so the null tests below cover both an empty selection and a
      // missing binding.
      JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
      if (rowData != null &&
          rwData != null) {

        Row row = rwData.getRow();
        if (row != null) {
          csGuid = (Raw)row.getAttribute("CsGuid");
        }
      }
      if (csGuid != null) {

        DriftCSLineGraphTrendsVOImpl csLineGraphTrends =
          getDataControl().getDriftCSLineGraphTrends1();
        csLineGraphTrends.setroot_cs_guid(csGuid);
        csLineGraphTrends.setcs_guid(csGuid);
        csLineGraphTrends.setrqs_guid(csGuid);
        // 86400000 ms is one day; timeListener7 and timeListener30 later widen the window on the
        // same view object.
        csLineGraphTrends.setstart_time(new Timestamp(System.currentTimeMillis() -
                                                      86400000));
        csLineGraphTrends.setend_time(new Timestamp(System.currentTimeMillis()));
        csLineGraphTrends.executeQuery();
      }
    }
  }

    /**
     * Gets the consistency chart CS Line Graph.
     *
     * @param Popup
     * @return void
     */
  public void handleConsoleConsistencyTrendPopUp(PopupFetchEvent popupFetchEvent) {
    // Consistency counterpart of handleConsoleDriftTrendPopUp: it takes the guid from the selected
    // consistency row and feeds the same trend view object.
    Raw csGuid = null;
    Object rowData = null;
    RichTable table = getConsistencyResultsTable();
    if (table != null) {

      rowData = table.getSelectedRowData();

      JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
      if (rowData != null &&
          rwData != null) {

        Row row = rwData.getRow();
        if (row != null) {
          csGuid = (Raw)row.getAttribute("CsGuid");
        }
      }
      if (csGuid != null) {

        DriftCSLineGraphTrendsVOImpl csLineGraphTrends =
          getDataControl().getDriftCSLineGraphTrends1();
        csLineGraphTrends.setroot_cs_guid(csGuid);
        csLineGraphTrends.setcs_guid(csGuid);
        csLineGraphTrends.setrqs_guid(csGuid);
        csLineGraphTrends.setstart_time(new Timestamp(System.currentTimeMillis() -
                                                      86400000));
        csLineGraphTrends.setend_time(new Timestamp(System.currentTimeMillis()));
        csLineGraphTrends.setend_time(new Timestamp(System.currentTimeMillis()));
        csLineGraphTrends.executeQuery();
      }

    }
  }

    /**
     * Gets the boolean value for consistency row selection count.
     *
     * @param None
     * @return boolean.
     */
    public boolean isConsistencyCsSelected() {

        // Used as a disabled-state getter: it returns false only when exactly one consistency row
        // is selected. It also records the display name of each selected row in selectedCmpCsName,
        // and with several rows the last one visited wins. Finally it re-renders the view-trend
        // button so the new state shows.
        int selcount = 0;
        RichTable table = getConsistencyResultsTable();

        if (table != null) {
            // A table with no rows counts as zero selections even if stale keys remain in its
            // selection set.
            selcount =
                    (table.getRowCount() != 0) ? table.getSelectedRowKeys().size() : 0;
        }
        if (table != null) {
            RowKeySet rks = table.getSelectedRowKeys();
            // Moving the row key to read each selected row changes the table's current row, so the
            // original key is saved here and put back after the loop.
            Object oldRowKey = table.getRowKey();        
            
            Iterator selection = rks.iterator();
            while (selection.hasNext()) {
                Object rowKey = selection.next();
                table.setRowKey(rowKey);
                if (table.getRowData() != null) {
                    CsConsistencyResultsSummVORowImpl row =
                        (CsConsistencyResultsSummVORowImpl)((JUCtrlHierNodeBinding)table.getRowData()).getRow();

                    selectedCmpCsName = row.getCsDname();
                }
            }
            table.setRowKey(oldRowKey);
        }
        String viewTrendBtnId = "emT:pc2d:ctb2d";

        UIComponent component =
            FacesContext.getCurrentInstance().getViewRoot().findComponent(viewTrendBtnId);

        if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        }

        // true means disabled: zero or several selected rows disable the button, one row enables
        // it.
        return ((selcount == 1) ? false : true);
    }
    
    /**
     * Gets the boolean value for single row selection count
     *
     * @param None
     * @return boolean
     */    
    public boolean isDriftCsSelected() {
    
        // Drift counterpart of isConsistencyCsSelected; it uses the drift table, the drift summary
        // row type and the drift view-trend button id.
        int selcount = 0;
        RichTable table = getDriftResultsTable();
    
        if (table != null) {
            selcount =
                    (table.getRowCount() != 0) ? table.getSelectedRowKeys().size() : 0;
        }
        if (table != null) {
            RowKeySet rks = table.getSelectedRowKeys();
            Object oldRowKey = table.getRowKey();        
            
            Iterator selection = rks.iterator();
            while (selection.hasNext()) {
                Object rowKey = selection.next();
                table.setRowKey(rowKey);
                if (table.getRowData() != null) {
                    CsDriftResultsSummaryVORowImpl row =
                        (CsDriftResultsSummaryVORowImpl)((JUCtrlHierNodeBinding)table.getRowData()).getRow();
    
                    selectedCmpCsName = row.getCsDname();
                }
            }
            table.setRowKey(oldRowKey);
        }
        String viewTrendBtnId = "emT:pc1c:crl_viewTrendButton";
    
        UIComponent component =
            FacesContext.getCurrentInstance().getViewRoot().findComponent(viewTrendBtnId);
    
        if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        }
        return ((selcount == 1) ? false : true);
    }

    /**
     * Gets the drift row selection count.
     *
     * @param None
     * @return integer
     */
    private int getDriftRowSelCount() {
        // Number of selected drift rows; it is 0 when the table is unbound or has no rows.
        RichTable table = getDriftResultsTable();
        int selcount = 0;
        if (table != null) {
            
            selcount =
                    (table.getRowCount() != 0) ? table.getSelectedRowKeys().size() : 0;
        }
        return selcount;
    }

    /**
     * Checks for the number of selected rows.
     * @return boolean value.
     */
    public boolean isDriftDeleteDisabled() {
        // Delete is enabled for one or more selected rows, unlike the trend button, which needs
        // exactly one.
        return getDriftRowSelCount() < 1;
    }

    /**
     * Gets the consistency row selection count.
     *
     * @param None.
     * @return int.
     */    
    private int getConsistencyRowSelCount() {
        // Number of selected consistency rows, counted the same way as getDriftRowSelCount.
        RichTable table = getConsistencyResultsTable();
        int selcount = 0;
        if (table != null) {
            selcount =
                    (table.getRowCount() != 0) ? table.getSelectedRowKeys().size() : 0;
        }
        return selcount;
    }

    /**
     * To check for the number of rows selected.
     * @return boolean value.
     */
    public boolean isConsistencyDeleteDisabled() {
        return getConsistencyRowSelCount() < 1;
    }
  
    /**
   * Sets the deletePopup component.
   *
   * @param deletePopup 
   * @return void
   */
    public void setDeleteDriftCheckPopup(RichPopup deletePopup) {
        // Stores a reference to the popup rather than the component itself; the getter resolves it
        // again on each call.
        this.deleteDriftCheckPopup =
                ComponentReference.newUIComponentReference(deletePopup);
    }

   /**
   * Gets the deletePopup component.
   *
   * @param None.
   * @return RichPopup.
   */
    public RichPopup getDeleteDriftCheckPopup() {
        return deleteDriftCheckPopup == null ? null :
               (RichPopup)deleteDriftCheckPopup.getComponent();
    }

    /**
     * Sets the deletePopup component.
     *
     * @param deletePopup 
     * @return void
     */
     public void setDeleteConsistencyCheckPopup(RichPopup deletePopup) {
         this.deleteConsistencyCheckPopup =
                 ComponentReference.newUIComponentReference(deletePopup);
     }
 
     /**
     * Gets the deletePopup component.
     *
     * @param None.
     * @return RichPopup.
     */
     public RichPopup getDeleteConsistencyCheckPopup() {
         return deleteConsistencyCheckPopup == null ? null :
                (RichPopup)deleteConsistencyCheckPopup.getComponent();
     }

    /**
     *Handler for the action event - Cancel.
     * @param ae ActionEvent.
     */
    public void onCancelDeleteDriftPopup(ActionEvent ae) {
        // Requires the popup to have been bound through setDeleteDriftCheckPopup; the cancel then
        // closes it.
        RichPopup popup = getDeleteDriftCheckPopup();
        popup.cancel();

    }

    /**
     *Handler for the action event - Cancel.
     * @param ae ActionEvent.
     */
    public void onCancelDeleteConsistencyPopup(ActionEvent ae) {
        RichPopup popup = getDeleteConsistencyCheckPopup();
        popup.cancel();
    }

    /**
     * Refreshes the table.
     * @param tbl A RichTable.
     */
    private void clearTableRowSelected(RichTable tbl) {
        // Clears the table's selection and refreshes it through CCCUIUtil; an unbound table or
        // missing key set is ignored.
        if (tbl == null) {
            return;
        }        
        RowKeySet rowKeySet = tbl.getSelectedRowKeys();
        if (rowKeySet == null) {
            return;
        }        
        rowKeySet.clear();
        CCCUIUtil.doRefresh(tbl);
        
    }

    /**
     * This method is to delete  drift definitions.
     */
    public void deleteDriftChecks() {
        // Prepares a drift delete. It rebuilds deletedEntitiesMap from the selected rows and marks
        // compareType as drift, so handleDelete refreshes the drift table and the audits pass the
        // drift flag. It then composes the confirmation text and opens the delete popup. With no
        // selection it returns before touching any state.
        if (getDriftRowSelCount() < 1) {
            return;
        }
        RichTable oTable = getDriftResultsTable();
        StringBuffer entityList = new StringBuffer();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        // A bundle for the client locale is loaded here, separate from the static bundle loaded
        // from the request locale in the constructor.
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);

        Row row = null;
        deletedEntitiesMap = new HashMap < String, List<Raw> > ();
        compareType = COMPARE_TYPE_DRIFT;
        for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) {
            List < Raw > csAndRule = null;
            // setRowKey makes the selected row current so getRowData returns it; the row key is
            // not restored afterwards.
            oTable.setRowKey(opaqueFacesRowKey);
            Object o = oTable.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            if (rowData != null) {
                row = rowData.getRow();
                String checkNameStr =
                    (String)row.getAttribute("CsDname"); // getting entity name
                entityList.append(checkNameStr);
                entityList = entityList.append(", ");
                // Rows that share a display name collect their guids under one key. Example: two
                // rows named X with guids g1 and g2 give {X=[g1, g2]}, while the text lists X
                // twice.
                csAndRule = deletedEntitiesMap.containsKey(checkNameStr) ?
                        deletedEntitiesMap.get(checkNameStr) : new ArrayList < Raw > ();
                csAndRule.add((Raw)row.getAttribute("CsGuid"));
                deletedEntitiesMap.put(checkNameStr, csAndRule);
            }
            String entityListStr = entityList.toString();
            // Drops the trailing separator, so "A, B, " becomes "A, B".
            if (entityList.toString().endsWith(", ")) {
                entityListStr =
                        entityListStr.substring(0, entityListStr.length() - 2);
            }
            // The message text and the popup launch sit inside the row loop. Each pass rebuilds
            // the text from the names gathered so far, so after the last selected row it lists all
            // of them.
            deletedEntities = // setting the delete entity string
                    MessageFormat.format(rb.getString("DELETECHECK"), entityListStr);
            launchDeleteDriftDialog();
        }
    }

    /**
     * The method to launch a delete drift definition dialog.
     */
    public void launchDeleteDriftDialog() {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getDeleteDriftCheckPopup().show(hints);
    }

    /**
     * Method to handle the deletion of Consistency Definitions
     */
    public void deleteConsistencyChecks() {
        // Consistency counterpart of deleteDriftChecks: it fills deletedEntitiesMap from the
        // consistency table and sets compareType to consistency.
        if (getConsistencyRowSelCount() < 1) {
            return;
        }
        RichTable oTable = getConsistencyResultsTable();
        StringBuffer entityList = new StringBuffer();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        Row row = null;
        deletedEntitiesMap = new HashMap < String, List<Raw> > ();
        compareType = COMPARE_TYPE_CONSISTENCY;
        for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) {
            List < Raw > csAndRule = null;
            oTable.setRowKey(opaqueFacesRowKey);
            Object o = oTable.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            if (rowData != null) {
                row = rowData.getRow();
                String checkNameStr =
                    (String)row.getAttribute("CsDname"); // getting entity name
                entityList.append(checkNameStr);
                entityList = entityList.append(", ");
                csAndRule = deletedEntitiesMap.containsKey(checkNameStr) ?
                        deletedEntitiesMap.get(checkNameStr) : new ArrayList < Raw > ();
                csAndRule.add((Raw)row.getAttribute("CsGuid"));
                deletedEntitiesMap.put(checkNameStr, csAndRule);
            }
            String entityListStr = entityList.toString();
            if (entityList.toString().endsWith(", ")) {
                entityListStr =
                        entityListStr.substring(0, entityListStr.length() - 2);
            }
            deletedEntities = // setting the delete entity string
                    MessageFormat.format(rb.getString("DELETECHECK"), entityListStr);
            launchDeleteConsistencyDialog();
        }
    }

    /**
     * Sets the deletedEntities field.
     *
     * @param deletedEntities
     * @return void
     */
    public void setDeletedEntities(String deletedEntities) {
        this.deletedEntities = deletedEntities;
    }

    /**
     * Gets the deleted entities.
     *
     * @param none
     * @return A deleted Entities string
     */
    public String getDeletedEntities() {
        return deletedEntities;
    }
        
    /**
     * Launches the delete consistency dialog.
     *
     * @param none
     * @return void
     */
    public void launchDeleteConsistencyDialog() {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getDeleteConsistencyCheckPopup().show(hints);
    }

    /**
     * This listener method is called whenever the user clicks the Delete button 
     * to delete the checks selecetd by the user from the table
     */
    public void handleDelete(ActionEvent ae) {
      // Runs the deletes that deleteDriftChecks or deleteConsistencyChecks prepared, so
      // deletedEntitiesMap must already be filled. Comparison definitions are removed first, then
      // the post-update delete runs for each guid, with commits along the way. It then audits,
      // hides both popups and commits once more. Finally it refreshes the table named by
      // compareType. A failure of the last commit shows a referred-entity error and skips the
      // refresh.
      PreparedStatement st = null;
      try {
          // The statement is never executed; it only gives access to the transaction's JDBC
          // connection and is closed in the finally block.
          st = getComplianceLibraryDataControl().getDBTransaction().createPreparedStatement("commit", 1);
        Connection conn = st.getConnection();
        
        // Flattened guid list: every guid of every display name, so duplicate names still delete
        // each of their checks.
        List<Raw> deletedCsGuids = new ArrayList<Raw>();
        
        // Get entity names
        Set<String> entitySet = deletedEntitiesMap.keySet();
              
        // collect the guids of the entities
        for (String entityName : entitySet) {           
          List < Raw > csAndRule = deletedEntitiesMap.get(entityName);
            deletedCsGuids.addAll(csAndRule);
        }
        // Delete the comparison definitions before invoking CompliancePostUpdate
        
        long cmpDefId;
        // A definition missing for a guid produces an error message and a log line, and the loop
        // carries on with the next guid. getCmpDefIdForEntity gives 0 when its query finds no row.
        for (Raw csGuid : deletedCsGuids) {
          cmpDefId = getCmpDefIdForEntity(csGuid.toString());
          new CmpDefManager();
          CmpDef cmpDef =
            (CmpDef)CmpDefManager.getCmpDef((OracleConnection)conn, new NUMBER(cmpDefId));
          if (cmpDef != null) {
            CmpDefManager.deleteCmpDef((OracleConnection)conn, cmpDef.getId());
            // Committing after each definition makes each removal stand alone, before the next
            // guid is looked up.
            conn.commit();
          } else {
            // Failed to delete the rule
            CCCUIUtil.displayErrorMsg(CCCUIUtil.getResourceBundle(),
                                      "ERRHDR_DELETE",
                                      "ERRMSG_DELETE_DEFINITION");
            logger.warning("Failed to delete rule with csGuid:" +
                           csGuid.toString() + " and cmpDefId:" + cmpDefId);
          } //end-else
        }
        
        // Second pass: the post-update delete for every guid, whether or not its definition was
        // found in the first pass.
        for(Raw csGuid : deletedCsGuids) {
          CompliancePostUpdate.deleteCheckCall(conn,
                                               csGuid.toString());
          conn.commit();
        }

        //Audit Code starts
        handleAuditAction(true, " ");
        //Audit Code ends
        if (getDeleteDriftCheckPopup() != null) {
          getDeleteDriftCheckPopup().hide();
        }
        if (getDeleteConsistencyCheckPopup() != null) {
          getDeleteConsistencyCheckPopup().hide();
        }
        try {
          // Only EMSystemException is handled here; other failures reach the outer catch blocks
          // and are reported as delete errors.
          conn.commit();
        } catch (EMSystemException e) {
          FacesContext context = FacesContext.getCurrentInstance();
          HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
          Locale locale = NLSUtil.getClientLocale(request);
          ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
          String errMsg = rb.getString("ERRMSG_DELETE_REFERRED_ENTITY");
          String errHdr = rb.getString("ERRHDR_DELETE_REFERRED_ENTITY");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                    errMsg, false, null);
          return;
        }

        String componentId = tabComponentId;
        // The case-insensitive match against compareType chooses the table; with any other value
        // no table is cleared and only the tab panel is re-rendered.
        if ((null != compareType) &&
            COMPARE_TYPE_DRIFT.equalsIgnoreCase(compareType)) {
          getDriftResultsTable().getSelectedRowKeys().clear();
          // The selection is cleared and the row key reset first, so no key of a deleted row stays
          // current in the table.
          getDriftResultsTable().setRowKey(null);
          CsDriftResultsSummaryVOImpl libVO = 
            getDataControl().getCsDriftResultsSummary1();
          // The cached rows are emptied before the re-query, so the deleted checks do not stay in
          // the row set.
          libVO.executeEmptyRowSet();
          libVO.executeQuery();
          componentId = "emT:psl99";
        } else if ((null != compareType) &&
            COMPARE_TYPE_CONSISTENCY.equalsIgnoreCase(compareType)) {
          
          getConsistencyResultsTable().getSelectedRowKeys().clear();
          getConsistencyResultsTable().setRowKey(null);
          CsConsistencyResultsSummVOImpl libVO = 
            getDataControl().getCsConsistencyResultsSumm1();
          libVO.executeEmptyRowSet();
          libVO.executeQuery();
          componentId = "emT:psl999";
        }
   
        // Re-renders the results region for the chosen side, or the whole tab panel when that
        // region is not found.
        UIComponent component =
          FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
        if (component != null) {
          AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        } else {
          component =
              FacesContext.getCurrentInstance().getViewRoot().findComponent(tabComponentId);
          if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
          }
        }
      } catch (SQLException f) {
        //Audit Code starts
          handleAuditAction(false, f.getMessage());
          //Audit Code ends
          logger.warning("SQL Exception ", f);
          // SQL errors are audited as failures and then rethrown. Any other exception is audited,
          // logged and shown to the user as a delete error.
          throw ComplianceUtil.setSQLException(f);

      }
      catch (Exception e) {
        //Audit Code starts
          handleAuditAction(false, e.getMessage());
          //Audit Code ends
          logger.warning(" Exception " , e);
          // Any non-SQL failure has already been audited as a failure; here it is only shown to
          // the user as a delete error.
          CCCUIUtil.displayErrorMsg(CCCUIUtil.getResourceBundle(),
                                    "ERRHDR_DELETE",
                                    "ERRMSG_DELETE_DEFINITION");
      } finally {
          // Closes the statement used only to reach the connection; the connection itself is not
          // closed here.
          JDBCUtil.close(st);
      }
  }
  
    /**
     * Finds the comparison definition id for a check guid. The check must be neither deleted nor
     * hidden, and its hierarchy flag must not be 2; it is joined through the type-1 association to
     * the rule map. With several rows, the value of the last row read is returned; with none, 0.
     * SQL errors come back as unchecked RuntimeExceptions.
     */
    private long getCmpDefIdForEntity(String csGuid) {

    StringBuilder sb = new StringBuilder();
    sb.append("select map.cmp_def_id ");
    sb.append("from mgmt_cs_config_standard cs, em_csr_target_assoc assoc, em_cs_rule_cmp_def_map map ");
    sb.append("where cs.cs_guid        = ? ");
    sb.append("and cs.is_deleted     = 0 ");
    sb.append("and cs.rqs_hierarchy_valid != 2 ");
    sb.append("and cs.is_hidden      = 0 ");
    sb.append("and cs.cs_guid        = assoc.root_cs_guid ");
    sb.append("and assoc.object_type = 1 and ");
    sb.append("assoc.rule_guid = map.rule_guid");
    
    OracleCallableStatement stmt =
      (OracleCallableStatement)getComplianceLibraryDataControl().getDBTransaction().createCallableStatement(sb.toString(),
                                                                                   1);
    OracleResultSet result = null;
    long comDefId = 0;
    try {
      stmt.setString(1, csGuid);
      result = (OracleResultSet)stmt.executeQuery();
      while ((result != null) && (result.next())) {
        comDefId = result.getNUMBER(1).longValue();
      }
    } catch (SQLException f) {
      throw new RuntimeException(f);

    } finally {
      // Result set and statement are closed in the finally block whether the query succeeded or
      // not.
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    return comDefId;

  }

    //Audit Code starts
    private void handleAuditAction(boolean isSuccess, String failMsg) {
        // Writes one CS audit and one RULE audit per distinct display name, not per guid, and only
        // for the actions whose audit is switched on. Example: {A=[g1, g2], B=[g3]} gives two
        // rounds. The drift flag is true only when compareType is drift; any other value, null
        // included, passes false.
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        Set < String > entitySet = deletedEntitiesMap.keySet();
        PreparedStatement st = null;
        try {
          st = getComplianceLibraryDataControl().getDBTransaction().createPreparedStatement("commit", 1);
          Connection conn = st.getConnection();
          for (String entityName : entitySet) {
              // The acting user is read from the EM execution context on each iteration.
              String user = EMExecutionContext.getExecutionContext().getEMUser();
              if ((null != compareType) &&
                  (COMPARE_TYPE_DRIFT.equalsIgnoreCase(compareType))) {
                  if (auditManager.isAuditOn("DELETE_CS")) {
                      auditManager.auditDeleteDriftOrConsisCS(conn, entityName, targetType, user, isSuccess, failMsg, true);
                  }
                  if (auditManager.isAuditOn("DELETE_RULE")) {
                      auditManager.auditDeleteDriftOrConsisRULE(conn, entityName, targetType, isSuccess, failMsg, true);
                  }
              } else {
                  if (auditManager.isAuditOn("DELETE_CS")) {
                      auditManager.auditDeleteDriftOrConsisCS(conn, entityName, targetType, user, isSuccess, failMsg, false);
                  }
                  if (auditManager.isAuditOn("DELETE_RULE")) {
                      auditManager.auditDeleteDriftOrConsisRULE(conn, entityName, targetType, isSuccess, failMsg, false);
                  }
              }
          }
        } catch (Exception e) {
          // Audit failures are logged and swallowed, so they never change the outcome of the
          // delete that called this method.
          logger.severe("Exception in handleAuditAction " , e);
        } finally {
          JDBCUtil.close(st);
        }
    }
    //Audit Code ends


    /**
     * The method is used to capture the data related to drift trends on the popup
     *
     * @param e
     * @return void
     */
  public void timeListener1(ActionEvent e) {
    // Resets the trend window to the last 24 hours; the guid binds set when the popup was fetched
    // stay as they were.
    DriftCSLineGraphTrendsVOImpl vo = 
      getDataControl().getDriftCSLineGraphTrends1();
    vo.setstart_time(new Timestamp(System.currentTimeMillis() - 86400000));
    vo.setend_time(new Timestamp(System.currentTimeMillis()));
    vo.executeQuery();
  }
    /**
     * The method is used to capture the data related to drift trends on the popup
     *
     * @param e
     * @return void
     */
  public void timeListener7(ActionEvent e) {
    DriftCSLineGraphTrendsVOImpl vo = 
      getDataControl().getDriftCSLineGraphTrends1();
    long curTime = System.currentTimeMillis();
    // 7L keeps the arithmetic in long: 7 × 86400 × 1000 = 604,800,000 ms.
    long startTime = curTime - (7L * 86400 * 1000);

    vo.setstart_time(new Timestamp(startTime));
    vo.setend_time(new Timestamp(curTime));
    vo.executeQuery();
  }

    /**
     * The method is used to capture the data related to drift trends on the popup
     *
     * @param e
     * @return void
     */
  public void timeListener30(ActionEvent e) {
    DriftCSLineGraphTrendsVOImpl vo = 
      getDataControl().getDriftCSLineGraphTrends1();
    long curTime = System.currentTimeMillis();
    // The long literal matters here: 30 × 86400 × 1000 = 2,592,000,000 ms, which is above
    // Integer.MAX_VALUE (2,147,483,647) and would overflow in int arithmetic.
    long startTime = curTime - (30L * 86400 * 1000);

    vo.setstart_time(new Timestamp(startTime));
    vo.setend_time(new Timestamp(curTime));
    vo.executeQuery();
  }

    /**
     * Passes the comparison definition of the selected drift check to the diffs page.
     *
     * @param e
     * @return void
     */
  public void showDriftCsDiffs(ActionEvent e) {
    // Rewrites the inter-page parameters for the differences page. It drops CsGuid and adds the
    // comparison definition id that GCComplianceUtil finds for that guid in the central
    // transaction. When a resultType parameter is present, it is also copied into a nested
    // customCallerParams map.
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    Raw csGuid = (Raw)map.get("CsGuid");
    map.remove("CsGuid");
 
    map.put("cmpDefId",GCComplianceUtil.getCmpDefId(csGuid,getDataControl().getDBTransaction()));
    if (map.get("resultType") != null)
    {
        Map customCallerParamsMap = new HashMap(); 
        customCallerParamsMap.put("resultType", map.get("resultType"));
        map.put("customCallerParams", customCallerParamsMap);
    }
    ipmbean.setParams(map);
  }
    /**
     * Passes the comparison definition of the selected consistency check to the diffs page.
     *
     * @param e
     * @return void
     */
  public void showConsistencyCsDiffs(ActionEvent e) {
      // Same parameter rewrite as showDriftCsDiffs, for a consistency check.
      InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
      Map map = ipmbean.getParams();
      Raw csGuid = (Raw)map.get("CsGuid");
      map.remove("CsGuid");
      map.put("cmpDefId",GCComplianceUtil.getCmpDefId(csGuid,getDataControl().getDBTransaction()));
      if (map.get("resultType") != null)
      {
          Map customCallerParamsMap = new HashMap(); 
          customCallerParamsMap.put("resultType", map.get("resultType"));
          map.put("customCallerParams", customCallerParamsMap);
      }
      ipmbean.setParams(map);
  }


  /**
   * Gets the drift source type from the selected configuration flags.
   *
   * @param None
   * @return Number
   */
  public oracle.jbo.domain.Number getDriftSrcType() {

    // The flags are tested in order. Example: all and latest both true gives 0; all false and
    // latest true gives 1; both false gives 2 whatever the saved flag holds.
    oracle.jbo.domain.Number srcType = 
      isAllConfigsSelected() ? ALL_CONFIG_SRC_TYPES_SELECTED : isLatestConfigSelected() ? LATEST_CONFIG_SRC_TYPE_SELECTED : 
      SAVED_CONFIG_SRC_TYPE_SELECTED;
    return srcType;
  }

  /**
   * Gets the driftQueryMode.
   *
   * @param None
   * @return Number
   */
  public oracle.jbo.domain.Number getDriftQueryMode() {

    return driftQueryMode != null ? driftQueryMode : ALL_TARGET_TYPES_SELECTED;
  }

  /**
   * Gets the driftTargetType.
   *
   * @param None
   * @return String .
   */
  public String getDriftTargetTypes() {
    // Returns the stored target types, or null when none were set.
    if (driftTargetTypes != null) {

      return driftTargetTypes;
    } else {
      Object[] arr = { "none" };
      Array targetTypeList = new Array(arr);
      HashMap context = new HashMap();
      context.put("4", "MGMT_SHORT_STRING_ARRAY");
      context.put("5", String.class);
      targetTypeList.setContext(null, null, context);
    }
    return null;
  }

  /**
   * Gets the consistencyQueryMode.
   *
   * @param None
   * @return Number.
   */
  public oracle.jbo.domain.Number getConsistencyQueryMode() {
    return consistencyQueryMode != null ? consistencyQueryMode : 
           ALL_TARGET_TYPES_SELECTED;
  }

  /**
   * Gets the consistencyTargetTypes
   *
   * @param None.
   * @return Array.
   */
  public Array getConsistencyTargetTypes() {
    // Returns the stored array, or a new one-element array holding "none", with a context map
    // naming MGMT_SHORT_STRING_ARRAY and String.
    if (consistencyTargetTypes != null) {

      return consistencyTargetTypes;
    } else {
      Object[] arr = { "none" };
      Array targetTypeList = new Array(arr);
      HashMap context = new HashMap();
      context.put("4", "MGMT_SHORT_STRING_ARRAY");
      context.put("5", String.class);
      targetTypeList.setContext(null, null, context);
      return targetTypeList;

    }
  }

  /**
   * Sets the DSummSrcType.
   *
   * @param dSummSrcType - The value is set for the DSummSrcType field.
   * @return void
   */
  public void setDSummSrcType(oracle.jbo.domain.Number dSummSrcType) {
    this.dSummSrcType = dSummSrcType;
  }

  /**
   * Gets the DSummSrcType.
   *
   * @param None
   * @return Number
   */
  public oracle.jbo.domain.Number getDSummSrcType() {
    return dSummSrcType;
  }

  /**
   * Sets the DSummQueryMode.
   *
   * @param dSummQueryMode - The value is set for the DSummQueryMode field.
   * @return void
   */
  public void setDSummQueryMode(oracle.jbo.domain.Number dSummQueryMode) {
    this.dSummQueryMode = dSummQueryMode;
  }

  /**
   * Gets the DSummQueryMode.
   *
   * @param None
   * @return Number
   */
  public oracle.jbo.domain.Number getDSummQueryMode() {
    return dSummQueryMode;
  }

  /**
   * Sets the DSummTargetTypes.
   *
   * @param dSummTargetTypes - The value is set for the DSummTargetType field.
   * @return void
   */
  public void setDSummTargetTypes(Array dSummTargetTypes) {
    this.dSummTargetTypes = dSummTargetTypes;
  }

  /**
   * Gets the DSummTargetTypes.
   *
   * @param None
   * @return Array
   */
  public Array getDSummTargetTypes() {
    // Builds a new one-element array holding "none" on every call, with the same context as
    // getConsistencyTargetTypes.
    Object[] arr = { "none" };
    Array targetTypeList = new Array(arr);
    HashMap context = new HashMap();
    context.put("4", "MGMT_SHORT_STRING_ARRAY");
    context.put("5", String.class);
    targetTypeList.setContext(null, null, context);
    return targetTypeList;

  }

  public void setDriftResultsText(String driftResultsText) {
    this.driftResultsText = driftResultsText;
  }

  public String getDriftResultsText() {
    // Calling the count getter may run the drift pie query, when the count has not been computed
    // yet or was reset.
    driftResultsText = 
        complianceRscBundle.getString("DRIFT_RESULTS_TXT");
      //if there are no drift results, use the "no results" text instead
      if (getNumberOfDriftManagedTargets().equals("0")) {
          driftResultsText = complianceRscBundle.getString("NO_DRIFT_RESULTS_TXT");
      }     
    return driftResultsText;
  }

  public void setConsistencyResultsText(String consistencyResultsText) {
    this.consistencyResultsText = consistencyResultsText;
  }

  public String getConsistencyResultsText() {
    // Chooses between the consistency results text and its no-results text. The count getter may
    // first run the consistency pie query.
    consistencyResultsText = 
        complianceRscBundle.getString("TGT_CONSISTENCY_RESULTS_TXT");
      //if there are no consistency results, use the "no results" text instead
      if (getNumberOfConsistencyManagedTargets().equals("0")) {
          consistencyResultsText = complianceRscBundle.getString("NO_CONSISTENCY_RESULTS_TXT");
      }
      
    return consistencyResultsText;
  }

  public void setNumberOfDriftManagedTargets(String numberOfDriftManagedTargets) {
    this.numberOfDriftManagedTargets = numberOfDriftManagedTargets;
  }

  public String getNumberOfDriftManagedTargets() {
    // Lazy: the pie query runs only while the cached count is null.
    if (numberOfDriftManagedTargets == null) {
      calcNumberOfDriftManagedTargets();
    }
    return numberOfDriftManagedTargets;
  }

  public void setReferenceImageDriftedText(String referenceImageDriftedText) {
    this.referenceImageDriftedText = referenceImageDriftedText;
  }

  public String getReferenceImageDriftedText() {
    return referenceImageDriftedText;
  }

  /**
   * Counts drift evaluations for the target in view scope (both null when the page has none). Only
   * rows whose status is compliant_evals or non_compliant_evals are added. When both statuses
   * appear, it stores the total and the non-compliant count. Example: 7 compliant and 3
   * non-compliant give "10" and "3". Otherwise both strings become "0", even though the returned
   * int still holds any partial sum.
   */
  private int calcNumberOfDriftManagedTargets() {
    Object type;
    Object name;
    type =
        AdfUtil.evaluateExpression("#{viewScope.keyAttrs.type}", Object.class);
    name =
        AdfUtil.evaluateExpression("#{viewScope.keyAttrs.target}", Object.class);
    // The view-scope values must be Strings; any other type fails the cast.
    String tgtType = type == null ? null : (String)type;
    String tgtName = name == null ? null : (String)name;
    DriftResultsSummaryPieVoImpl vo = 
      getDataControl().getDriftResultsSummaryPie1();
    vo.setsourceType(ALL_TARGET_TYPES_SELECTED);
    vo.settargetName(tgtName);
    vo.settargetType(tgtType);
    vo.executeQuery();
    // A named iterator is used and then closed, so the pie view object's default iterator is left
    // untouched.
    RowSetIterator rows = vo.createRowSetIterator("second");

    oracle.jbo.domain.Number compEvals = null;
    oracle.jbo.domain.Number nonCompEvals = null;
    int tval = 0;
    while (rows.hasNext()) {
      DriftResultsSummaryPieVoRowImpl row = 
        (DriftResultsSummaryPieVoRowImpl)rows.next();
      String status = row.getEvaluationStatus();
      if (status.equals("non_compliant_evals")) {
        nonCompEvals = row.getTotalEvaluations();
        if (nonCompEvals != null) {
          tval += nonCompEvals.intValue();
        }
      }
      if (status.equals("compliant_evals")) {
        compEvals = row.getTotalEvaluations();
        if (compEvals != null) {
          tval += compEvals.intValue();
        }
      }
    }
    rows.closeRowSetIterator();

    if (compEvals != null && nonCompEvals != null) {
      setNumberOfDriftManagedTargets(Integer.toString(tval));
      setReferenceImageDriftedText(nonCompEvals.toString());
    } else {
      setNumberOfDriftManagedTargets("0");
      setReferenceImageDriftedText("0");
    }
    return tval;
  }

  public void setNumberOfConsistencyManagedTargets(String numberOfConsistencyManagedTargets) {
    this.numberOfConsistencyManagedTargets = numberOfConsistencyManagedTargets;
  }

  public String getNumberOfConsistencyManagedTargets() {
    if (numberOfConsistencyManagedTargets == null) {
      calcNumberOfConsistencyManagedTargets();
    }

    return numberOfConsistencyManagedTargets;
  }

  public void setInconsistentTargetsText(String inconsistentTargetsText) {
    this.inconsistentTargetsText = inconsistentTargetsText;
  }

  public String getInconsistentTargetsText() {
    return inconsistentTargetsText;
  }

  public String getBackGroundColor(String deviatedTgts) {
      // Chooses between two fixed background styles: the first when the value is non-empty and
      // does not trim to "0", the second otherwise. Example: "3" gives the first style, " 0 " or
      // null the second.
      if( deviatedTgts!=null && !deviatedTgts.equals("") && ! deviatedTgts.trim().equals("0")) {
        return "background-color:#FAA5BA";
      }    
      return "background-color:#91D186";
  }

  private int calcNumberOfConsistencyManagedTargets() {
    // Consistency version of calcNumberOfDriftManagedTargets. It uses the consistent_evals and
    // inconsistent_evals statuses and sets no source type.
    String tgtType =
        (String)AdfUtil.evaluateExpression("#{viewScope.keyAttrs.type}",
                                           Object.class);
    String tgtName =
        (String)AdfUtil.evaluateExpression("#{viewScope.keyAttrs.target}",
                                           Object.class);

    ConsistencyResultsSummaryPieVOImpl vo = 
      getDataControl().getConsistencyResultsSummaryPie1();
    vo.settargetName(tgtName);
    vo.settargetType(tgtType);
    vo.executeQuery();
    RowSetIterator rows = vo.createRowSetIterator("second");
    oracle.jbo.domain.Number compEvals = null;
    oracle.jbo.domain.Number nonCompEvals = null;
    int tval = 0;
    while (rows.hasNext()) {
      ConsistencyResultsSummaryPieVORowImpl row = 
        (ConsistencyResultsSummaryPieVORowImpl)rows.next();
      String status = row.getEvaluationStatus();
      if (status.equals("consistent_evals")) {
        compEvals = row.getTotalEvaluations();
        if (compEvals != null) {
          tval += compEvals.intValue();
        }
      }
      if (status.equals("inconsistent_evals")) {
        nonCompEvals = row.getTotalEvaluations();
        if (nonCompEvals != null) {
          tval += nonCompEvals.intValue();
        }
      }
    }
    rows.closeRowSetIterator();

    if (compEvals != null && nonCompEvals != null) {
      setNumberOfConsistencyManagedTargets(Integer.toString(tval));
      setInconsistentTargetsText(nonCompEvals.toString());
    } else {
      setNumberOfConsistencyManagedTargets("0");
      setInconsistentTargetsText("0");

    }
    return tval;
  }

  public void switchToDriftTab(ActionEvent e) {
    // Opens the drift tab (child 1), closes the others and re-renders the panel. Every child must
    // be a RichShowDetailItem for the cast to hold. The method then clears the quick-search input,
    // sets the reset flag that getDriftQuickSearchChoiceValue consumes, clears the template
    // selection and re-runs the drift query.
    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(tabComponentId);

    RichPanelTabbed richPanelTabbed = (RichPanelTabbed)component;
    if (richPanelTabbed != null) {
      List<UIComponent> sdiArr = richPanelTabbed.getChildren();
      for (int i = 0; i < sdiArr.size(); i++) {
        RichShowDetailItem sdi = (RichShowDetailItem)sdiArr.get(i);
        if (i == 1) {
          sdi.setDisclosed(true);
        } else {
          sdi.setDisclosed(false);
        }
      }
    }

    if (component != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }

    RichInputText input = getDriftQuickSearchValue();
    if (input != null) {
      input.setValue(null);
    }
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    // The flag is only read later, when the choice value getter runs during rendering; that getter
    // resets the choice and the advanced query and then removes the flag.
    map.put("resetDriftQuickQuery", "1");
    ipmbean.setParams(map);

    selectedTargetType = null;
    selectedTemplateId = null;
    selectedTemplateName = null;
    // The input was just cleared, so the query is prepared without any quick-search criteria.
    processDriftQuickQuery(null);
  }

  public void switchToConsistencyTab(ActionEvent e) {
    // Opens the consistency tab (child 2) in the same way; unlike the drift version, it leaves the
    // template selection as it is.
    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(tabComponentId);

    RichPanelTabbed richPanelTabbed = (RichPanelTabbed)component;
    if (richPanelTabbed != null) {
      List<UIComponent> sdiArr = richPanelTabbed.getChildren();
      for (int i = 0; i < sdiArr.size(); i++) {
        RichShowDetailItem sdi = (RichShowDetailItem)sdiArr.get(i);
        if (i == 2) {
          sdi.setDisclosed(true);
        } else {
          sdi.setDisclosed(false);
        }
      }
    }

    if (component != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }

    // Quickquery related logics
    RichInputText input = getConsistencyQuickSearchValue();
    if (input != null) {
      input.setValue(null);
    }
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    map.put("resetConsistencyQuickQuery", "1");
    ipmbean.setParams(map);

    processConsistencyQuickQuery(null);
  }

  public String getSubTab() {
    // Maps the subtab parameter, ignoring case, to DRIFT or CONSISTENCY; a missing or unknown
    // value gives SUMMARY.
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    Map map = ipmbean.getParams();
    String subtab = (String)map.get("subtab");

    if (subtab != null && subtab.equalsIgnoreCase("DRIFT")) {
      return "DRIFT";
    } else if (subtab != null && subtab.equalsIgnoreCase("CONSISTENCY")) {
      return "CONSISTENCY";
    }
    return "SUMMARY";
  }

  public SelectItem[] getDriftQuickSearchList() {
    // Built once per bean. The labels come from the static bundle at build time, and the first
    // build also sets the default choice value.
    if (driftQuickSearchList == null) {
      driftQuickSearchList =
          new SelectItem[DriftQuickSearchChoiceList.values().length];
      driftQuickSearchChoiceValue = "Drift Definition";
      int i = 0;
      for (DriftQuickSearchChoiceList val : DriftQuickSearchChoiceList.values()) {
        driftQuickSearchList[i++] = new SelectItem(val.value(), val.text());
      }
    }
    return driftQuickSearchList;
  }

  private CsConsistencyResultsSummVOImpl preprocessConsistencyQuickQuery() {
    // Prepares, but does not execute, the consistency summary query. All earlier criteria, where
    // clauses and bind variables are stripped, and the named quick-search criterion for the chosen
    // column is applied only when the input is not blank. The page's target name and type are then
    // passed through updateQuery. It returns null, doing nothing, when no EM context exists.
    EMContext emContext = EMContext.getCurrentEMContext();

    if (emContext == null) {
      return null;
    }

    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    String columnChoice =
      consistencyQuickSearchChoiceValue;
    Object columnValue = null;
    if (consistencyQuickSearchValue != null) {
      columnValue =
          ((RichInputText)consistencyQuickSearchValue.getComponent()).getValue();
    }
    CsConsistencyResultsSummVOImpl vo = 
      getDataControl().getCsConsistencyResultsSumm1();
    // Clearing everything first keeps the criteria of an earlier search from combining with the
    // new one.
    vo.applyViewCriteria(null);
    vo.setWhereClause(null);
    vo.setWhereClauseParams(null);
    if (vo.getVariableManager() != null)
      vo.getVariableManager().clearVariables();
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaCsName");
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaTgtType");
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaOwner");
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaTotalDiffs");

    // Blank input, for example "   ", skips the criteria, so the query runs unfiltered.
    if (columnChoice != null && columnValue != null &&
        !columnValue.toString().trim().equals("")) {
      ViewCriteria vc = null;

      if ("Consistency Definition".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsConsistencyResultsCriteriaCsName");
        vc.ensureVariableManager().setVariableValue("csName", 
                                                    (String)columnValue);
      } else if ("Target Type".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsConsistencyResultsCriteriaTgtType");
        // Typed target-type labels are turned into internal type names before binding.
        vc.ensureVariableManager().setVariableValue("tgtType", 
                                                    getConsistencyTargetType((String)columnValue));
      } else if ("Owner".equals(columnChoice)) {
        vc = vo.getViewCriteria("CsConsistencyResultsCriteriaOwner");
        vc.ensureVariableManager().setVariableValue("owner", 
                                                    (String)columnValue);
      } else if ("Differences".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsConsistencyResultsCriteriaTotalDiffs");
        // A Differences value is bound as the converter produced it, a Long, not as text.
        vc.ensureVariableManager().setVariableValue("totalDiffs", 
                                                    columnValue);
      }
      // When the choice matches none of the columns, vc is still null and no criterion is applied.
      vo.applyViewCriteria(vc);
    }
    vo.updateQuery(targetName, targetType);
    return vo;
  }

  /**
   * Prepares and executes the consistency query, then re-renders its results region. When the
   * stored input value is null, it also restores the Consistency Definition choice and the basic
   * tab. When the region is missing, the tab panel is re-rendered instead.
   */
  public void processConsistencyQuickQuery(QueryEvent queryEvent) {
    CsConsistencyResultsSummVOImpl vo = 
      preprocessConsistencyQuickQuery();

    if (vo == null)
      return;

    vo.executeQuery();


    String componentId = "emT:psl999";

    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);

    if (component != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
      if (consistencyQuickSearchInputValue == null) {
        consistencyQuickSearchChoiceValue = "Consistency Definition";
        visibleConsistencyBasicTab = 1;
        component =
            FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);
      }
    } else {
      component =
          FacesContext.getCurrentInstance().getViewRoot().findComponent(tabComponentId);
      if (component != null) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);

      }
    }
  }

  /**
   * Drift version of preprocessConsistencyQuickQuery. It adds Source Target and Source Type
   * columns and passes the source type from getDriftSrcType to updateQuery along with the page
   * target.
   */
  private CsDriftResultsSummaryVOImpl preprocessDriftQuickQuery() {
    EMContext emContext = EMContext.getCurrentEMContext();
    
    if (emContext == null) {
      return null;
    }
    
    ContextObject pageContext = emContext.getPageContext();
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    String columnChoice = driftQuickSearchChoiceValue;

    Object columnValue = null;
    if (driftQuickSearchValue != null) {
      columnValue = ((RichInputText)driftQuickSearchValue.getComponent()).getValue();
    }
    CsDriftResultsSummaryVOImpl vo = 
      getDataControl().getCsDriftResultsSummary1();
    vo.applyViewCriteria(null);
    vo.setWhereClause(null);
    vo.setWhereClauseParams(null);
    if (vo.getVariableManager() != null)
      vo.getVariableManager().clearVariables();
    vo.removeApplyViewCriteriaName("CsDriftResultsSummaryVOCriteriaName");
    vo.removeApplyViewCriteriaName("CsDriftResultsSummaryCriteriaTgtType");
    vo.removeApplyViewCriteriaName("CsDriftResultsSummarySrcTgtName");
    vo.removeApplyViewCriteriaName("CsDriftResultsSummaryVOCriteriaCmpType");
    vo.removeApplyViewCriteriaName("CsDriftResultsSummaryVOCriteriaOwner");
    vo.removeApplyViewCriteriaName("CsDriftResultsSummaryVOCriteriaTotaldiffs");

    if (columnChoice != null && columnValue != null &&
        !columnValue.toString().trim().equals("")) {
      ViewCriteria vc = null;

      if ("Drift Definition".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsDriftResultsSummaryVOCriteriaName");
        vc.ensureVariableManager().setVariableValue("csName", 
                                                    (String)columnValue);
      } else if ("Target Type".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsDriftResultsSummaryCriteriaTgtType");
        vc.ensureVariableManager().setVariableValue("tgtType", 
                                                    getDriftTargetType((String)columnValue));
      } else if ("Source Target".equals(columnChoice)) {
        vc = vo.getViewCriteria("CsDriftResultsSummarySrcTgtName");
        vc.ensureVariableManager().setVariableValue("sourceTgtName", 
                                                    (String)columnValue);
      } else if ("Source Type".equals(columnChoice)) {
        // Source Type maps text to a code by checking which localized labels contain it, ignoring
        // case. In both labels gives no filter, only in the latest label gives L, only in the
        // saved label gives S, in neither gives A. Example: with labels "Latest Configuration" and
        // "Saved Configuration", "config" gives no filter, "lat" gives L and "xyz" gives A.
        String colValue = null;
        String value = (String)columnValue;
        String latestConfig = 
            complianceRscBundle.getString("DRIFT_RULE_LATEST_CONFIGURATION");
        String savedConfig = 
            complianceRscBundle.getString("DRIFT_RULE_SAVED_CONFIGURATION");
        if (latestConfig.toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US)) && 
            savedConfig.toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US)))
          colValue = null;
        else if (latestConfig.toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US)))
          colValue = "L";
        else if (savedConfig.toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US)))
          colValue = "S";
        else colValue = "A";
        
        // When the text matched both labels, vc stays null, so applyViewCriteria below leaves the
        // query unfiltered.
        if (colValue != null){
          vc = vo.getViewCriteria("CsDriftResultsSummaryVOCriteriaCmpType");
          vc.ensureVariableManager().setVariableValue("cmpType", colValue);
        }
      } else if ("Owner".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsDriftResultsSummaryVOCriteriaOwner");
        vc.ensureVariableManager().setVariableValue("owner", 
                                                    (String)columnValue);
      } else if ("Differences".equals(columnChoice)) {
        vc = 
            vo.getViewCriteria("CsDriftResultsSummaryVOCriteriaTotaldiffs");
        vc.ensureVariableManager().setVariableValue("totalDiffs", 
                                                    columnValue);
      }
      vo.applyViewCriteria(vc);
    }
    vo.updateQuery(getDriftSrcType().intValue(), targetName, targetType);
    return vo;
  }

  /**
   * Prepares and executes the drift query, then re-renders the drift results region, or the tab
   * panel when that region is not found.
   */
  public void processDriftQuickQuery(QueryEvent queryEvent) {
    CsDriftResultsSummaryVOImpl vo = 
      preprocessDriftQuickQuery();
    if (vo == null)
      return;

    vo.executeQuery();

    String componentId = "emT:psl99";

    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);

    if (component != null) {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    } else {
      component =
          FacesContext.getCurrentInstance().getViewRoot().findComponent(tabComponentId);
      if (component != null) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);

      }
    }
  }


  /**
   * Finds the column choice in the sibling select qsoc2d relative to the input. When that choice
   * is Differences and the trimmed text is not empty, the text is parsed as a Long; any other case
   * returns the trimmed text. Example: " 12 " under Differences gives 12L, while "abc" raises a
   * ConverterException with the bundle message; " bob " under Owner gives "bob".
   */
  private static class ConsistencyQueryConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext facesContext, 
                              UIComponent uiComponent, 
                              String string) {
      String patchColumnValueChoice = 
        (String)((RichSelectOneChoice)uiComponent.findComponent("qsoc2d")).getValue();

      Object returnvalue = null;
      String trimmedString = string.trim();
      // the "Differences" search value is converted to a number
      if (!trimmedString.isEmpty() && 
          "Differences".equals(patchColumnValueChoice)) {
        try {
          returnvalue = Long.parseLong(trimmedString);
        } catch (NumberFormatException nfe) {
          throw new ConverterException(complianceRscBundle.getString("INVALID_PATCH_NUMBER_ERR_MSG"));
        }
      } else {
        returnvalue = trimmedString;
      }
      return returnvalue;
    }

    /**
     * Null becomes an empty string; anything else is shown through toString.
     */
    @Override
    public String getAsString(FacesContext facesContext, 
                              UIComponent uiComponent, Object object) {
      if (object == null) {
        return "";
      } else {
        return object.toString();
      }
    }
  }

  /**
   * Same conversion as ConsistencyQueryConverter, reading the column choice from the select qsoc2
   * instead.
   */
  private static class DriftQueryConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext facesContext, 
                              UIComponent uiComponent, 
                              String string) {
      String patchColumnValueChoice = 
        (String)((RichSelectOneChoice)uiComponent.findComponent("qsoc2")).getValue();

      Object returnvalue = null;
      String trimmedString = string.trim();
      // the "Differences" search value is converted to a number
      if (!trimmedString.isEmpty() && 
          "Differences".equals(patchColumnValueChoice)) {
        try {
          returnvalue = Long.parseLong(trimmedString);
        } catch (NumberFormatException nfe) {
          throw new ConverterException(complianceRscBundle.getString("INVALID_PATCH_NUMBER_ERR_MSG"));
        }
      } else {
        returnvalue = trimmedString;
      }
      return returnvalue;
    }

    @Override
    public String getAsString(FacesContext facesContext, 
                              UIComponent uiComponent, Object object) {
      if (object == null) {
        return "";
      } else {
        return object.toString();
      }
    }
  }

  public void switchConsistencySearchOption(ActionEvent e) {
    // Toggles the consistency search between basic and advanced. It resets and removes the
    // advanced criterion and every quick-search criterion, clears where clauses and variables,
    // empties the input and restores the default choice, then re-executes unfiltered. Finally it
    // flips the visible tab and resets the advanced query model. The quick-search input must be
    // bound.
    DCIteratorBinding it = ADFUtils.findIterator("CsConsistencyResultsSumm1Iterator");    
    CsConsistencyResultsSummVOImpl vo = (CsConsistencyResultsSummVOImpl) it.getViewObject();
    ViewCriteria vc = vo.getViewCriteria("CsConsistencyResultsSummVOCriteria");
    vc.resetCriteria();
    vo.removeApplyViewCriteriaName("CsConsistencyResultsSummVOCriteria");    
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaCsName");
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaTgtType");
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaOwner");
    vo.removeApplyViewCriteriaName("CsConsistencyResultsCriteriaTotalDiffs");
    vo.applyViewCriteria(null);
    vo.setWhereClause(null);
    vo.setWhereClauseParams(null);
    vo.getWhereClauseParams();
    vo.ensureVariableManager().clearVariables();
    ((RichInputText)consistencyQuickSearchValue.getComponent()).setValue(null);    
    consistencyQuickSearchInputValue = null;
    consistencyQuickSearchChoiceValue = "Consistency Definition";  
    vo.executeQuery();
    // 1 becomes 0 and any other value becomes 1.
    visibleConsistencyBasicTab = visibleConsistencyBasicTab == 1 ? 0 : 1;    
    RichQuery queryComp = this.getConsistencyQuery();
    if (queryComp != null) {
    QueryModel queryModel = queryComp.getModel();
    QueryDescriptor queryDescriptor= queryComp.getValue();
      queryModel.reset(queryDescriptor);
    queryComp.refresh(FacesContext.getCurrentInstance());
    }
  }


  public void switchSearchOption(ActionEvent e) {
      // Drift version of switchConsistencySearchOption. It explicitly removes only the advanced
      // criterion and the name criterion, besides applying null criteria and clearing variables.
      DCIteratorBinding it = ADFUtils.findIterator("CsDriftResultsSummary1Iterator");
      CsDriftResultsSummaryVOImpl vo = (CsDriftResultsSummaryVOImpl) it.getViewObject();
      ViewCriteria vc = vo.getViewCriteria("CsDriftResultsSummaryVOCriteria");
      vc.resetCriteria();
      vo.removeApplyViewCriteriaName("CsDriftResultsSummaryVOCriteria");
      vo.removeApplyViewCriteriaName("CsDriftResultsSummaryVOCriteriaName");    
      vo.applyViewCriteria(null);
      vo.setWhereClause(null);
      vo.setWhereClauseParams(null);
      vo.getWhereClauseParams();
      vo.ensureVariableManager().clearVariables();      
      ((RichInputText)driftQuickSearchValue.getComponent()).setValue(null);    
  
      driftQuickSearchInputValue = null;
      driftQuickSearchChoiceValue = "Drift Definition";  
      vo.executeQuery();
      visibleDriftBasicTab = visibleDriftBasicTab == 1 ? 0 : 1;
      RichQuery queryComp = this.getDriftQuery();
      if (queryComp != null) {
        QueryModel queryModel = queryComp.getModel();
        QueryDescriptor queryDescriptor= queryComp.getValue();
        queryModel.reset(queryDescriptor);
        queryComp.refresh(FacesContext.getCurrentInstance());
      }
  }


  /**
   * Builds the consistency bar-graph rows as [localized type, series label, count]. Counts are
   * summed per target type over every row of the summary iterator's view object, and the types are
   * ordered by inconsistent count, largest first. Example: rows (host, 2, 1), (host, 3, 0) and
   * (db, 1, 4) give host 5/1 and db 1/4, emitted db first. The axis is then set from the same
   * totals.
   */
  public List <Object []> getConsistencyBarGraphTabularData() {    
    List <Object []> listObject = new ArrayList<Object []>();
    DCIteratorBinding it = ADFUtils.findIterator("CsConsistencyResultsSumm1Iterator");    
    CsConsistencyResultsSummVOImpl vo = (CsConsistencyResultsSummVOImpl) it.getViewObject();
    RowSetIterator rowItr = vo.createRowSetIterator("first");
    Map<String,Long> consistentData = new HashMap<String,Long>();
    Map<String,Long> nonConsistentData = new HashMap<String,Long>();
    
    ValueComparator bvc = new ValueComparator(nonConsistentData);  
    TreeMap<String, Long> sorted_map = new TreeMap<String, Long>(bvc);  

    Long rowComEvals,rowNoncomEvals,compEvals,noncompEvals;
    while(rowItr.hasNext()) {
      CsConsistencyResultsSummVORowImpl row = (CsConsistencyResultsSummVORowImpl) rowItr.next();      
      rowComEvals = row.getCompliantEvals().longValue();
      rowNoncomEvals = row.getNonCompliantEvals().longValue();
      
       compEvals = consistentData.get(row.getTargetType());      
      noncompEvals = nonConsistentData.get(row.getTargetType());
      // The first row of a type stores its own counts, and later rows of that type add to them.
      if (compEvals != null && noncompEvals !=null) {
          compEvals += rowComEvals;
          noncompEvals += rowNoncomEvals;
      }
      else {
        compEvals = rowComEvals;
        noncompEvals = rowNoncomEvals;        
      }      
      consistentData.put(row.getTargetType(),compEvals);
      nonConsistentData.put(row.getTargetType(),noncompEvals);
    } 
    rowItr.closeRowSetIterator();
    sorted_map.putAll(nonConsistentData);
    Object[] obj1,obj2;
    Object[] obj1a,obj2a;
    String consistent = complianceRscBundle.getString("CONSISTENT_TARGET_EVALS");
    String inconsistent = complianceRscBundle.getString("INCONSISTENT_TXT");
    Set<String> keySet = sorted_map.descendingKeySet(); 
    Iterator<String> itr = keySet.iterator();
    while(itr.hasNext()) {
      String key = itr.next();
      Long compliantEvals = consistentData.get(key);
      Long nonCompEvals = nonConsistentData.get(key);
      TargetMetricUtil tm1 = new TargetMetricUtil();
      String tgtType = tm1.getLocalizedTargetTypeLabel(key);
      obj1 = new Object[] {tgtType,consistent,compliantEvals};
      obj2 = new Object[] {tgtType,inconsistent,nonCompEvals};
      listObject.add(obj1);  
      listObject.add(obj2);
    }
    //pad the graph with empty bars up to 18 groups
    if (consistentData.size() > 0 && consistentData.size() < 18){
        for(int i = 0 ; i < 18 - consistentData.size() ; i ++){
            StringBuilder sb = new StringBuilder();
            for(int c = 0 ; c <= i ; c ++){
            sb.append(" ");
            }
            obj1a = new Object[] {sb.toString(),consistent,0};
            obj2a = new Object[] {sb.toString(),inconsistent,0};
            listObject.add(obj1a);  
            listObject.add(obj2a); 
        }
    }   
    setConsistencyBarGraphParams(consistentData, nonConsistentData);
    return listObject;
  }

  /**
   * Drift version of getConsistencyBarGraphTabularData, with the same per-type summing, ordering
   * by drifted count, padding to 18 groups and axis update through setBarGraphParams.
   */
  public List <Object []> getDriftBarGraphTabularData() {
    DCIteratorBinding it = ADFUtils.findIterator("CsDriftResultsSummary1Iterator");    
    CsDriftResultsSummaryVOImpl vo = (CsDriftResultsSummaryVOImpl) it.getViewObject();
    RowSetIterator rowItr = vo.createRowSetIterator("first");
    Map<String,Long> compData = new HashMap<String,Long>();
    Map<String,Long> noncompData = new HashMap<String,Long>();
    
    ValueComparator bvc = new ValueComparator(noncompData);  
    TreeMap<String, Long> sorted_map = new TreeMap<String, Long>(bvc);  
    
 
    Long rowComEvals,rowNoncomEvals,compEvals,noncompEvals;
    
    while(rowItr.hasNext()) {
      CsDriftResultsSummaryVORowImpl row = (CsDriftResultsSummaryVORowImpl) rowItr.next();      
      rowComEvals = row.getCompliantEvals().longValue();
      rowNoncomEvals = row.getNonCompliantEvals().longValue();
      
       compEvals = compData.get(row.getTargetType());      
      noncompEvals = noncompData.get(row.getTargetType());
      if (compEvals != null && noncompEvals !=null) {
          compEvals += rowComEvals;
          noncompEvals += rowNoncomEvals;
      }
      else {
        compEvals = rowComEvals;
        noncompEvals = rowNoncomEvals;        
      }      
      compData.put(row.getTargetType(),compEvals);
      noncompData.put(row.getTargetType(),noncompEvals);
    } 
    rowItr.closeRowSetIterator();
    sorted_map.putAll(noncompData);
    List <Object []> listObject = new ArrayList<Object []>();
    Object[] obj1,obj2;
    Object[] obj1a,obj2a;
    String compliant = complianceRscBundle.getString("DRIFT_SIMILAR_TARGETS");
    String drifted = complianceRscBundle.getString("DRIFTED_TXT");
    Set<String> keySet = sorted_map.descendingKeySet(); 
    Iterator<String> itr = keySet.iterator();
    while(itr.hasNext()) {
      String key = itr.next();
      Long compliantEvals = compData.get(key);
      Long nonCompEvals = noncompData.get(key);
      TargetMetricUtil tm1 = new TargetMetricUtil();
      String tgtType = tm1.getLocalizedTargetTypeLabel(key);
      
      obj1 = new Object[] {tgtType,compliant,compliantEvals};
      obj2 = new Object[] {tgtType,drifted,nonCompEvals};
      listObject.add(obj1);  
      listObject.add(obj2);
    }
    
    //pad the graph with empty bars up to 18 groups
    if (compData.size() > 0 && compData.size() < 18){
        for(int i = 0 ; i < 18 - compData.size() ; i ++){
            StringBuilder sb = new StringBuilder();
            for(int c = 0 ; c <= i ; c ++){
            sb.append(" ");
            }
        obj1a = new Object[] {sb.toString(),compliant,0};
        obj2a = new Object[] {sb.toString(),drifted,0};
            listObject.add(obj1a);  
            listObject.add(obj2a); 
        }
    }   
    setBarGraphParams(compData, noncompData);     
    return listObject; 
  }

  public void clickOnConsistencyBar(ClickEvent clickEvent) {
    // When a bar is clicked, the label of the last group attribute (the localized target type)
    // goes into the quick search. It sets the Target Type choice and the basic tab, and re-runs
    // the query, where getConsistencyTargetType maps the label back to the internal type. A padded
    // group's label is only spaces, so the query then runs unfiltered.
    ComponentHandle handle = clickEvent.getComponentHandle();
    String tgtType  = null;
    if (handle instanceof DataComponentHandle) {
      DataComponentHandle dhandle = (DataComponentHandle)handle;
      Attributes[] groupInfo = dhandle.getGroupAttributes();
      if (groupInfo != null) {
          for (Attributes attrs : groupInfo) {
            tgtType = (String)attrs.getValue("label");
          }
      }
    }    
    if (tgtType != null) { 
      consistencyQuickSearchValue.getComponent().setValue(tgtType);
      consistencyQuickSearchChoiceValue = "Target Type";
      visibleConsistencyBasicTab = 1;
      // The quick query is re-rendered so the new input and choice appear on the page.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getConsistencyQuickQuery());
      processConsistencyQuickQuery(null);
    }
  }

  /**
   * Drift version of clickOnConsistencyBar; it fills the drift quick search and re-runs the drift
   * query.
   */
  public void clickOnDriftBar(ClickEvent clickEvent) {
      ComponentHandle handle = clickEvent.getComponentHandle();
      String tgtType  = null;
      if (handle instanceof DataComponentHandle) {
      DataComponentHandle dhandle = (DataComponentHandle)handle;
      Attributes[] groupInfo = dhandle.getGroupAttributes();
      if (groupInfo != null) {
          for (Attributes attrs : groupInfo) {
            tgtType = (String)attrs.getValue("label");
          }
      }
      }
      if (tgtType != null) { 
        driftQuickSearchValue.getComponent().setValue(tgtType);
        driftQuickSearchChoiceValue = "Target Type";
        visibleDriftBasicTab = 1;
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDriftQuickQuery());
        processDriftQuickQuery(null);
      }
  }

  /**
   * Each constant pairs a bundle key for the shown label with the fixed value stored as the
   * choice. preprocessDriftQuickQuery matches these value strings literally, so changing one means
   * changing the matching literal there too. text() reads the static bundle each time it is
   * called.
   */
  public enum DriftQuickSearchChoiceList {
    DRIFT_DEF("DRIFT_DEF_TXT", "Drift Definition"), TARGET_TYPE("TARGET_TYPE_CLM",
                                                                "Target Type"), SOURCE_TARGET("REFERENCE_TARGET_TXT",
                                                                                              "Source Target"), SOURCE_TYPE("REFERENCE_TYPE_TXT",
                                                                                                                            "Source Type"), OWNER("OWNER",
                                                                                                                                                  "Owner"), DIFFERENCES("NUMBER_OF_DIFFS_TXT",
                                                                                                                                                                        "Differences");


    String m_nlsid;
    String m_value;

    private DriftQuickSearchChoiceList(String nlsid, String value) {
      this.m_nlsid = nlsid;
      this.m_value = value;
    }

    public String value() {
      return this.m_value;
    }

    public String text() {
      return complianceRscBundle.getString(this.m_nlsid);
    }
  }

  /**
   * Consistency choices, with a bundle key and fixed value per constant; the values must match the
   * literals in preprocessConsistencyQuickQuery.
   */
  public enum ConsistencyQuickSearchChoiceList {
    DRIFT_DEF("CONSISTENCY_DEF_TXT", "Consistency Definition"), TARGET_TYPE("TARGET_TYPE_CLM",
                                                                            "Target Type"), OWNER("OWNER",
                                                                                                  "Owner"), DIFFERENCES("NUMBER_OF_DIFFS_TXT",
                                                                                                                        "Differences");


    String m_nlsid;
    String m_value;

    private ConsistencyQuickSearchChoiceList(String nlsid, String value) {
      this.m_nlsid = nlsid;
      this.m_value = value;
    }

    public String value() {
      return this.m_value;
    }

    public String text() {
      return complianceRscBundle.getString(this.m_nlsid);
    }
  }

  public SelectItem[] getConsistencyQuickSearchList() {
    // Built once per bean, like the drift list, and the first build sets the default choice to
    // Consistency Definition.
    if (this.consistencyQuickSearchList == null) {
      this.consistencyQuickSearchList =
          new SelectItem[ConsistencyQuickSearchChoiceList.values().length];
      consistencyQuickSearchChoiceValue = "Consistency Definition";
      int i = 0;
      for (ConsistencyQuickSearchChoiceList val : ConsistencyQuickSearchChoiceList.values()) {
        consistencyQuickSearchList[i++] =
            new SelectItem(val.value(), val.text());
      }
    }
    return consistencyQuickSearchList;
  }
  
  /**
   * Exception handler for the compliant-evaluations popup. It logs the current view port's
   * exception message and shows an error dialog only for SQL exceptions. It returns the "chk"
   * outcome in every case, and needs an exception to be recorded.
   */
  public String compDriftPopupExceptionHandler() 
  {
    ControllerContext cctx = ControllerContext.getInstance();
    Exception exception = cctx.getCurrentViewPort().getExceptionData();
    logger.severe(exception.getMessage());
      if (exception instanceof SQLException) 
      {        
          String errMsg = complianceRscBundle.getString("DRIFT_COMP_EVAL_POPUP_ERROR");
          String errHdr = complianceRscBundle.getString("ERROR_CS");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }   
    return "chk";
  }
  
    /**
     * Same handling as compDriftPopupExceptionHandler, with the non-compliant popup's error text.
     */
    public String noncompDriftPopupExceptionHandler() 
    {
      ControllerContext cctx = ControllerContext.getInstance();
      Exception exception = cctx.getCurrentViewPort().getExceptionData();
      logger.severe(exception.getMessage());
      if(exception instanceof SQLException){        
          String errMsg = complianceRscBundle.getString("DRIFT_NONCOMP_EVAL_POPUP_ERROR");
          String errHdr = complianceRscBundle.getString("ERROR_CS");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }     
      return "chk";
    }
    
    /**
     * Same handling, with the consistent-evaluations popup's error text.
     */
    public String consistentEvalsPopupExceptionHandler() 
    {
      ControllerContext cctx = ControllerContext.getInstance();
      Exception exception = cctx.getCurrentViewPort().getExceptionData();
      logger.severe(exception.getMessage());
      if (exception instanceof SQLException) 
      {       
          String errMsg = complianceRscBundle.getString("CONSISTENT_EVAL_POPUP_ERROR");
          String errHdr = complianceRscBundle.getString("ERROR_CS");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }     
      return "chk";
    }
    
    /**
     * Same handling, with the inconsistent-evaluations popup's error text.
     */
    public String inconsistentEvalsPopupExceptionHandler() 
    {
      ControllerContext cctx = ControllerContext.getInstance();
      Exception exception = cctx.getCurrentViewPort().getExceptionData();
      logger.severe(exception.getMessage());
      if (exception instanceof SQLException) 
      {
        String errMsg = complianceRscBundle.getString("INCONSISTENT_EVAL_POPUP_ERROR");
        String errHdr = complianceRscBundle.getString("ERROR_CS");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }         
      return "chk";
    }
    
 public String getDriftBarGraphDimension() {
    
     // The basic tab always uses the taller graph. The advanced tab uses the target-context height
     // when the page names a target, and the plain advanced height otherwise.
     if (visibleDriftBasicTab == 1) 
    return DRIFT_BAR_GRAPH_DIM;
    
     EMContext emContext = EMContext.getCurrentEMContext();      
     if (emContext != null) {
        ContextObject pageContext = emContext.getPageContext();
        String tgtName = pageContext.getName();
         if (tgtName != null && !"".equals(tgtName))
        return TGT_CNTX_DRIFT_BAR_GRAPH_ADVANCED_DIM;
    }
    return DRIFT_BAR_GRAPH_ADVANCED_DIM ;
  }

    public String getConsistencyBarGraphDimension() {

        // Consistency version of the graph-dimension choice.
        if (visibleConsistencyBasicTab == 1)
            return CONSISTENCY_BAR_GRAPH_DIM;

        EMContext emContext = EMContext.getCurrentEMContext();
        if (emContext != null) {
            ContextObject pageContext = emContext.getPageContext();
            String tgtName = pageContext.getName();
            if (tgtName != null && !"".equals(tgtName))
                return TGT_CNTX_CONSISTENCY_BAR_GRAPH_ADVANCED_DIM;
        }
        return CONSISTENCY_BAR_GRAPH_ADVANCED_DIM;

  }
  
  public String getDriftedTargetsPercentage()
  {
    // Reads the cached counts without computing them, so it returns an empty string until the
    // counts have been filled and when the total is empty or "0". The share is rounded, but values
    // strictly between 99 and 100 are shown as 99, so 100% means every target drifted. Example:
    // 199 of 200 is 99.5 and is shown as 99; 1 of 3 shows 33.
    String total = numberOfDriftManagedTargets;
    String drifted = referenceImageDriftedText;
    
    StringBuilder sb = new StringBuilder();
    if(total!=null && !total.equals("") && !total.equals("0"))
    {
      Double allTgts = Double.valueOf(total);
      Double driftedTgts = Double.valueOf(drifted);
      Double per = (driftedTgts * 100) / allTgts;
      long percentage;
      if (per > 99 && per < 100)
          percentage = 99;
      else
          percentage = Math.round(per);
      sb.append(percentage).append("% ").append(complianceRscBundle.getString("DRIFTED_TGTS_PERCENTAGE_TXT"));
    }    
    return sb.toString();
  }
  
  public String getInconsistentTargetsPercentage()
  {
    // Consistency version of getDriftedTargetsPercentage, with the same rounding and cap.
    String total = numberOfConsistencyManagedTargets;
    String inconsistent = inconsistentTargetsText;
    
    StringBuilder sb = new StringBuilder();
    if(total!=null && !total.equals("") && !total.equals("0"))
    {
      Double allTgts = Double.valueOf(total);
      Double inConsisTgts = Double.valueOf(inconsistent);
      Double per = (inConsisTgts * 100) / allTgts;
      long percentage;
      if (per > 99 && per < 100)
          percentage = 99;
      else
          percentage = Math.round(per);
      sb.append(percentage).append("% ").append(complianceRscBundle.getString("INCONSISTENT_TGTS_PERCENTAGE_TXT"));
    }    
    return sb.toString();
  }
  
  public void setConsistencyQueryMode(oracle.jbo.domain.Number consistencyQueryMode) {
    this.consistencyQueryMode = consistencyQueryMode;
  }

  /**
   * Returns the raw mode, which can be null, unlike getConsistencyQueryMode, which falls back to
   * the all-types code.
   */
  public oracle.jbo.domain.Number getConsistencyQueryMode1() {
    return consistencyQueryMode;
  }

  public void setConsistencyQuickSearchchoice(RichSelectOneChoice consistencyQuickSearchchoice) {
     this.consistencyQuickSearchchoice =
             ComponentReference.newUIComponentReference(consistencyQuickSearchchoice);
   }

   public RichSelectOneChoice getConsistencyQuickSearchchoice() {
     return consistencyQuickSearchchoice == null ?
            null : (RichSelectOneChoice)consistencyQuickSearchchoice.getComponent();
   }

   public void setConsistencyQuickSearchValue(RichInputText consistencyQuickSearchValue) {
     this.consistencyQuickSearchValue =
             ComponentReference.newUIComponentReference(consistencyQuickSearchValue);
   }

   public RichInputText getConsistencyQuickSearchValue() {
     return consistencyQuickSearchValue == null ?
            null : (RichInputText)consistencyQuickSearchValue.getComponent();
   }

   public void setConsistencyQuickQuery(RichQuickQuery consistencyQuickQuery) {
     this.consistencyQuickQuery =
             ComponentReference.newUIComponentReference(consistencyQuickQuery);
   }

   public RichQuickQuery getConsistencyQuickQuery() {
     return consistencyQuickQuery == null ?
            null : (RichQuickQuery)consistencyQuickQuery.getComponent();
   }

   public void setConsistencyQuickSearchChoiceValue(String consistencyQuickSearchChoiceValue) {
     this.consistencyQuickSearchChoiceValue = consistencyQuickSearchChoiceValue;
   }

   public String getConsistencyQuickSearchChoiceValue() {
     // Consumes the reset flag set by switchToConsistencyTab. When the flag is "1", it clears the
     // input value field, restores the default choice and removes the flag, so the reset happens
     // once. It also resets the advanced query model when the advanced search is visible.
     InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
     Map map = ipmbean.getParams();
     Object val = map.get("resetConsistencyQuickQuery");
     if (val != null && "1".equals(val)) {

       consistencyQuickSearchInputValue = null;
       consistencyQuickSearchChoiceValue = "Consistency Definition";
       map.remove("resetConsistencyQuickQuery");
       ipmbean.setParams(map);

       RichQuery queryComp = this.getConsistencyQuery();
       if (visibleConsistencyBasicTab == 0 && queryComp != null) {
         QueryModel queryModel = queryComp.getModel();
         QueryDescriptor queryDescriptor = queryComp.getValue();
         queryModel.reset(queryDescriptor);
         queryComp.refresh(FacesContext.getCurrentInstance());
       }
     }
     return consistencyQuickSearchChoiceValue;
   }

   public void setConsistencyQueryInputConverterObj(Converter consistencyQueryInputConverterObj) {
     this.consistencyQueryInputConverterObj =
         consistencyQueryInputConverterObj;
   }

   public Converter getConsistencyQueryInputConverterObj() {
     return consistencyQueryInputConverterObj;
   }

   public void setVisibleConsistencyBasicTab(int visibleConsistencyBasicTab) {
     this.visibleConsistencyBasicTab = visibleConsistencyBasicTab;
   }

   public int getVisibleConsistencyBasicTab() {
     return visibleConsistencyBasicTab;
   }

   public void setDriftQuickSearchInputValue(String driftQuickSearchInputValue) {
     this.driftQuickSearchInputValue = driftQuickSearchInputValue;
   }

   public String getDriftQuickSearchInputValue() {
     return driftQuickSearchInputValue;
   }

   public void setConsistencyQuickSearchInputValue(String consistencyQuickSearchInputValue) {
     this.consistencyQuickSearchInputValue =
         consistencyQuickSearchInputValue;
   }

   public String getConsistencyQuickSearchInputValue() {
     return consistencyQuickSearchInputValue;
   }

  public void resetDriftConsistencyButtons(){
    // Setting the cached counts to null forces the next getters to re-run the pie queries; the two
    // refresh calls re-render the components with those ids.
    this.numberOfDriftManagedTargets = null;    
    CCCUIUtil.doRefresh("results");
    this.numberOfConsistencyManagedTargets = null;    
    CCCUIUtil.doRefresh("consresults");
  }
  
  public void reset() {
    // Refreshes whichever tab is disclosed: child 0 refreshes the summary region, child 1 re-runs
    // the drift query and child 2 re-runs the consistency query. The cached counts are cleared
    // only when the tab panel is found.
    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(tabComponentId);

    RichPanelTabbed richPanelTabbed = (RichPanelTabbed)component;
    if (richPanelTabbed != null) {
      List<UIComponent> sdiArr = richPanelTabbed.getChildren();
      resetDriftConsistencyButtons();
      for (int i = 0; i < sdiArr.size(); i++) {
        RichShowDetailItem sdi = (RichShowDetailItem)sdiArr.get(i);
        if (i == 0 && sdi.isDisclosed()) {
          RichRegion region = 
            (RichRegion)AdfUtil.findComponent("emT:r3");
          if (region != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(region);
            region.refresh(FacesContext.getCurrentInstance());
          }
        } else if (i == 1 && sdi.isDisclosed()) {
          processDriftQuickQuery(null);
        } else if (i == 2 && sdi.isDisclosed()) {
          processConsistencyQuickQuery(null);
        }
      }
    }

    if (component != null) {

      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }

  }

  /**
   * Sets the list of target Types for which templates exists.
   *
   * @param targetTypesWithTemplates
   * @return void
   */
  public void setTargetTypesWithTemplates(List<SelectItem> targetTypesWithTemplates) {
    this.targetTypesWithTemplates = targetTypesWithTemplates;
  }

  /**
   * Gets the list of target Types for which templates exists.
   *
   * @param None
   * @return List<SelectItem>
   */
  public List<SelectItem> getTargetTypesWithTemplates() {
    // Lazily lists the target types that have templates, with labels resolved by TargetMetricUtil.
    // When compareType is consistency, only system or group types are kept. The first entry
    // becomes selectedTargetType. setCompareType clears the list so the next call rebuilds it.
    if (targetTypesWithTemplates == null) {
      targetTypesWithTemplates = new ArrayList<SelectItem>();
      TargetTypesWithConfigTemplatesVOImpl targetTypesVO =
        getComplianceLibraryDataControl().getTargetTypesWithConfigTemplates1();
      targetTypesVO.executeQuery();
      RowSetIterator rowIter = targetTypesVO.createRowSetIterator(null);
      HttpServletRequest request =
        (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      while (rowIter.hasNext()) {
        Row voRow = rowIter.next();
        String targetType = (String)voRow.getAttribute(LABEL_TARGET_TYPE);
        String targetTypeLabel =
          (String)voRow.getAttribute(LABEL_TYPE_DISPLAY_NAME);
        if (COMPARE_TYPE_CONSISTENCY.equalsIgnoreCase(compareType)) {
          if (TargetUtil.isSystem(request, targetType) ||
              TargetUtil.isGroup(request, targetType)) {
            targetTypesWithTemplates.add(new SelectItem(targetType,
                                                        TargetMetricUtil.getLocalizedTargetTypeLabel(targetType)));
          }
        } else {
          targetTypesWithTemplates.add(new SelectItem(targetType,
                                                      TargetMetricUtil.getLocalizedTargetTypeLabel(targetType)));
        }
      }
      rowIter.closeRowSetIterator();
      if (!targetTypesWithTemplates.isEmpty()) {
        selectedTargetType =
            (String)targetTypesWithTemplates.get(0).getValue();
      }
    }
    return targetTypesWithTemplates;
  }

  /**
   * Sets the templates for a target type.
   *
   * @param templatesForTargetType
   * @return void
   */
  public void setTemplatesForTargetType(List<SelectItem> templatesForTargetType) {
    this.templatesForTargetType = templatesForTargetType;
  }

  /**
   * This method listens to ADF value change event.
   * @param valueChangeEvent creates a event object.
   */
  public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent) {
    // A new target type clears the template list, the id-to-name map and the template id. The next
    // getTemplatesForTargetType then rebuilds for that type and preselects its first template. A
    // null value changes nothing.
    Object value = valueChangeEvent.getNewValue();
    if (value != null) {
      selectedTargetType = (String)value;
      templatesForTargetType = null;
      templateIdNameMap = null;
      selectedTemplateId = null;
    }

  }

  /**
   * Gets the templates for a target type.
   *
   * @param None
   * @return List<SelectItem>
   */
  public List<SelectItem> getTemplatesForTargetType() {
    // Lazily lists the templates of selectedTargetType. Names are resolved through EcmModelNLSUtil
    // from each row's bundle, id and name. The first row becomes the selected template when none
    // is chosen. Every id is also entered in templateIdNameMap for compareTemplateChanged.
    if (templatesForTargetType == null) {
      templatesForTargetType = new ArrayList<SelectItem>();
      templateIdNameMap = new HashMap<Long, String>();
      ConfigurationTemplatesVOImpl configTempVO =
        getComplianceLibraryDataControl().getConfigurationTemplates1();
      // The criterion is applied only for this query and removed after the loop, leaving the
      // library view object unfiltered for other users.
      configTempVO.setApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
      configTempVO.settargetType(selectedTargetType);
      configTempVO.executeQuery();
      RowSetIterator itr = configTempVO.createRowSetIterator(null);
      while (itr.hasNext()) {
        ConfigurationTemplatesVORowImpl row =
          (ConfigurationTemplatesVORowImpl)itr.next();
        String templateName =
          EcmModelNLSUtil.getString(row.getNlsBundle(), row.getNameNlsid(),
                                    row.getTemplateName());
        if (selectedTemplateId == null) {
          selectedTemplateId = row.getTemplateId().longValue();
          selectedTemplateName = templateName;
        }
        templatesForTargetType.add(new SelectItem(Long.valueOf(row.getTemplateId().longValue()),
                                                  templateName));

        // Keep a map of template ids to names for later use.
        templateIdNameMap.put(row.getTemplateId().longValue(), templateName);
      }
      itr.closeRowSetIterator();
      // Remove the view criteria again.
      configTempVO.removeApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
    }
    return templatesForTargetType;
  }

  /**
   * Sets the selected target type.
   *
   * @param selectedTargetType
   * @return void
   */
  public void setSelectedTargetType(String selectedTargetType) {
    this.selectedTargetType = selectedTargetType;
  }

  /**
   * Cancels the template selection popup.
   * @param ae An action Event.
   */
  public void onCancel(ActionEvent ae) {
    // Finds the popup by client id; this requires it to be present in the view.
    RichPopup popup =
      (RichPopup)AdfUtil.findComponent(CHOOSE_DRIFT_TEMPLATE_POPUP_ID);
    popup.cancel();
  }

  public void onCancel1(ActionEvent ae) {
    RichPopup popup =
      (RichPopup)AdfUtil.findComponent(CHOOSE_CONSISTENCY_TEMPLATE_POPUP_ID);
    popup.cancel();
  }

    public void onCancel2(ActionEvent ae){
        RichPopup popup = 
            (RichPopup)AdfUtil.findComponent(EXPORT_DRIFT_RESULTS_POPUP_ID);
        popup.cancel();
    }
    public void onCancel3(ActionEvent ae){
        RichPopup popup = 
            (RichPopup)AdfUtil.findComponent(EXPORT_CONSISTENCY_RESULTS_POPUP_ID);
        popup.cancel();
    }
  
  
  /**
   * This method returns a navigation parameter for onDriftCheck.
   * @return String
   */
  public String onDriftConsistencyCheck() {
    // Puts the chosen template name, template id and target type into the inter-page parameters,
    // replacing any earlier map, then returns the wizard flow id as the outcome. Consistency
    // compare type selects the consistency operation and tab; any other value, null included,
    // selects drift.
    InterPageMessageBean ipmBean =
      InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null) {
      ipmBean = new InterPageMessageBean();
    }
    Map configCompareParamsMap = new HashMap();
    configCompareParamsMap.put("templateName", selectedTemplateName);
    configCompareParamsMap.put("templateId", selectedTemplateId);
    configCompareParamsMap.put("targetType", selectedTargetType);
    if(COMPARE_TYPE_CONSISTENCY.equalsIgnoreCase(compareType)){
        configCompareParamsMap.put("opType",COMPARE_TYPE_CONSISTENCY_PARAM );
        configCompareParamsMap.put("selectedCdTab","consistency");
    } else {
        configCompareParamsMap.put("opType",COMPARE_TYPE_DRIFT_PARAM);
        configCompareParamsMap.put("selectedCdTab","drift");
    }
    ipmBean.setParams(configCompareParamsMap);
    return CREATE_DRIFT_CONSISTENCY_FLOW_ID;
  }

  /**
   * This method listens to ADF value change event.
   * @param valueChangeEvent A ValueChangeEvent object.
   */
  public void compareTemplateChanged(ValueChangeEvent valueChangeEvent) {
    Object value = valueChangeEvent.getNewValue();
    // The name comes from the map built by getTemplatesForTargetType, so that method must have run
    // first.
    if (value != null) {
      selectedTemplateId = (Long)value;
      selectedTemplateName = templateIdNameMap.get(selectedTemplateId);
    }
  }

    /**
     * This method listens to ADF value change event.
     * @param valueChangeEvent A ValueChangeEvent object.
     */
  public void sideBySideValueChanged(ValueChangeEvent valueChangeEvent) {
    // Stores the side-by-side export option; a null value leaves it unchanged.
    Object value = valueChangeEvent.getNewValue();
    if (value != null) {
      showSideBySide = (Boolean)value;
    }
  }

    /**
     * This method listens to ADF value change event.
     * @param valueChangeEvent A ValueChangeEvent object.
     */
  public void diffsOnlyValueChanged(ValueChangeEvent valueChangeEvent) {
    // Stores the differences-only export option that exportToExcel turns into diff mode 1.
    Object value = valueChangeEvent.getNewValue();
    if (value != null) {
      showDiffsOnlys = (Boolean)value;
    }
  }

    /**
     * Gets the report file name.
     *
     * @param None
     * @return Name of the comparison results zip file.
     */
  public String getExcelReportName() {
    // Example: a selected check name of "MyCheck" gives "MyCheck_comparisonresult.zip".
    return selectedCmpCsName + "_comparisonresult.zip";
  }

  /**
   * This method writes result to an output stream.
   * @param context A faces context.
   * @param out output stream.
   * @throws IOException for Input Output exceptions.
   */
  public void exportToExcel(FacesContext context,
                              OutputStream out) throws IOException {
      
      // Wraps the response stream in a zip stream and has the comparison module write the selected
      // check's results for the page target. It passes the side-by-side flag, diff mode 1 for
      // differences only and 0 otherwise, and the zip name. Without an EM context it writes
      // nothing. IO errors are logged, not rethrown, and the response stream is closed in every
      // case.
      try (ZipOutputStream zipStream = new ZipOutputStream(out)){
          EMContext emContext = EMContext.getCurrentEMContext();
          if (emContext == null) {
              return;
          }
          
          ContextObject pageContext = emContext.getPageContext();
          String targetName = pageContext.getName();
          String targetType = pageContext.getType();      
          
          ComparisonAMImpl am = getComparisonataControl();
          int diffMode =  showDiffsOnlys ? 1 : 0;
          
          am.exportComparisonResults(selectedCmpCsName, targetType, targetName,
                                     null, null, null, showSideBySide,diffMode,
                                     getExcelReportName(),zipStream);
          zipStream.closeEntry();
               
      } catch (IOException ioex) {
          logger.severe("Compare Results Export failed: ", ioex);
      }
      finally{
          out.close();
      }
  }
    /**
      * Checks whether the page has no target in its context.
      * @return boolean
      */
  public boolean isInAllTargetsContext() {
    // true when there is no EM context or the page context has no target name; an empty name
    // counts as a target context.
    EMContext emContext = EMContext.getCurrentEMContext();        
    String targetName = null;
    if (emContext != null) {
      ContextObject pageContext = emContext.getPageContext();
      targetName = pageContext.getName();
    }
    
    return (targetName == null ? true : false);
  }

  public String getSelectedTargetType() {
    return selectedTargetType;
  }
  /**
    * Sets the selected template.
    *
    * @param selectedTemplate
    * @return void
    */
  public void setSelectedTemplate(Long selectedTemplate) {
    this.selectedTemplateId = selectedTemplate;
  }

  public Long getSelectedTemplate() {
    return selectedTemplateId;
  }

  public void setCompareType(String compareType) {
    // Changing the compare type clears the target-type list, the template list and the template
    // id, so both lists rebuild under the new consistency or drift rule.
    this.compareType = compareType;
    targetTypesWithTemplates = null;
    templatesForTargetType = null;
    selectedTemplateId = null;
  }

  public String getCompareType() {
    return compareType;
  }

  public void setShowSideBySide(boolean showSideBySide) {
    this.showSideBySide = showSideBySide;
  }

  public boolean isShowSideBySide() {
    return showSideBySide;
  }

  public void setShowDiffsOnlys(boolean showDiffsOnlys) {
    this.showDiffsOnlys = showDiffsOnlys;
  }

  public boolean isShowDiffsOnlys() {
    return showDiffsOnlys;
  }

    public static String getDATA_CONTROLLER() {
        return DATA_CONTROLLER;
    }

    public void setShowListView(boolean showListView) {
        this.showListView = showListView;
    }

    public boolean isShowListView() {
        return showListView;
    }

    public void setShowAllResults(boolean showAllResults) {
        this.showAllResults = showAllResults;
    }

    public boolean isShowAllResults() {
        return showAllResults;
    }

    public void resetAllExportOptions(PopupFetchEvent popupFetchEvent) {
        // Runs on each export popup fetch and restores list view, all results, no side-by-side and
        // not differences only.
        showAllResults = true;
        showDiffsOnlys = false;
        showSideBySide = false;
        showListView = true;
    }

    public RichSelectOneChoice getDriftQuickSearchchoice() {
        return driftQuickSearchchoice == null ? null :
               (RichSelectOneChoice)driftQuickSearchchoice.getComponent();
    }

    public RichInputText getDriftQuickSearchValue() {
        return driftQuickSearchValue == null ? null :
               (RichInputText)driftQuickSearchValue.getComponent();
    }

    public RichQuickQuery getDriftQuickQuery() {
        return driftQuickQuery == null ? null :
               (RichQuickQuery)driftQuickQuery.getComponent();
    }

    public RichQuery getDriftQuery() {
        return driftQuery == null ? null : (RichQuery)driftQuery.getComponent();
    }

    public RichQuery getConsistencyQuery() {
        return consistencyQuery == null ? null :
               (RichQuery)consistencyQuery.getComponent();
    }


    public void setDriftQuickSearchList(SelectItem[] driftQuickSearchList) {
        this.driftQuickSearchList = driftQuickSearchList;
    }

    public void setDriftQuickSearchchoice(RichSelectOneChoice driftQuickSearchchoice) {
        this.driftQuickSearchchoice =
                ComponentReference.newUIComponentReference(driftQuickSearchchoice);
    }

    public void setDriftQuickSearchValue(RichInputText driftQuickSearchValue) {
        this.driftQuickSearchValue =
                ComponentReference.newUIComponentReference(driftQuickSearchValue);
    }

    public void setDriftQuickQuery(RichQuickQuery driftQuickQuery) {
        this.driftQuickQuery =
                ComponentReference.newUIComponentReference(driftQuickQuery);
    }

    public void setDriftQuery(RichQuery driftQuery) {
        this.driftQuery = ComponentReference.newUIComponentReference(driftQuery);
    }

    public void setConsistencyQuery(RichQuery query) {
        this.consistencyQuery = ComponentReference.newUIComponentReference(query);
    }

    public void setDriftQueryInputConverterObj(Converter driftQueryInputConverterObj) {
        this.driftQueryInputConverterObj = driftQueryInputConverterObj;
    }

    public Converter getDriftQueryInputConverterObj() {
        return driftQueryInputConverterObj;
    }

    public void setVisibleDriftBasicTab(int visibleDriftBasicTab) {
        this.visibleDriftBasicTab = visibleDriftBasicTab;
    }

    public int getVisibleDriftBasicTab() {
        return visibleDriftBasicTab;
    }

    public void setDriftQuickSearchChoiceValue(String driftQuickSearchChoiceValue) {
        this.driftQuickSearchChoiceValue = driftQuickSearchChoiceValue;
    }

    public String getDriftQuickSearchChoiceValue() {
        // Drift version of getConsistencyQuickSearchChoiceValue; it consumes the flag set by
        // switchToDriftTab.
        InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
        Map map = ipmbean.getParams();
        Object val = map.get("resetDriftQuickQuery");
        if (val != null && "1".equals(val)) {

            driftQuickSearchInputValue = null;
            driftQuickSearchChoiceValue = "Drift Definition";
            map.remove("resetDriftQuickQuery");
            ipmbean.setParams(map);

            RichQuery queryComp = this.getDriftQuery();
            if (visibleDriftBasicTab == 0 && queryComp != null) {
                QueryModel queryModel = queryComp.getModel();
                QueryDescriptor queryDescriptor = queryComp.getValue();
                queryModel.reset(queryDescriptor);
                queryComp.refresh(FacesContext.getCurrentInstance());
            }
        }
        return driftQuickSearchChoiceValue;
    }

    /**
     * These axis getters return the values from the last getDriftBarGraphTabularData or
     * getConsistencyBarGraphTabularData call, or the defaults before any call.
     */
    public int getDriftMinVal() {
        return driftMinVal;
    }

    public int getDriftMaxVal() {
        return driftMaxVal;
    }

    public int getDriftIncrement() {
        return driftIncrement;
    }

    public int getConsistencyMinVal() {
        return consistencyMinVal;
    }

    public int getConsistencyMaxVal() {
        return consistencyMaxVal;
    }

    public int getConsistencyIncrement() {
        return consistencyIncrement;
    }

    public void setAllConfigsSelected(boolean allConfigsSelected) {
        this.allConfigsSelected = allConfigsSelected;
    }

    public boolean isAllConfigsSelected() {
        return allConfigsSelected;
    }

}
