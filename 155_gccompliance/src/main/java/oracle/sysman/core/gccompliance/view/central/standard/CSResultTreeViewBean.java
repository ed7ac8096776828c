/*
 * Backs a compliance-standard results page built around a tree of result nodes. Selecting a node
 * reads the current CSResultTreeVO3 row, runs the matching application module query, picks the
 * task flow for the dynamic region, refreshes that region and resets its tabs. Other members build
 * pie-chart collections, re-run trend queries over fixed time windows, react to incident selection
 * and tab disclosure, close popups, and pass comparison ids to another page. The constructor fills
 * pageFlowScope and runs target filtering before any of this. On first render,
 * getDefaultFocusRowKey selects the first tree row by calling processSelection itself. The bean
 * keeps state between requests in taskFlowId, firstRendering, isRepoCs, m_timeAxisType and csName.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.dss.graph.DataErrorTextCallback;
import oracle.dss.graph.NotEnoughData;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultByTargetVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRuleEvalVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSTargetScorecardVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFRuleEvalVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFTargetScorecardVORowImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.TargetFilterBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDef;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Holds the current task flow id, the tree's disclosure state, a reference to the violations table
 * and a few display flags. It reaches the model only through the CentralStandardAMImpl that
 * getDataControl returns.
 */
public class CSResultTreeViewBean
{
  /**
   * Task flow ids for the three node kinds, each given as document path plus "#" plus flow id.
   * processSelection copies one of them into taskFlowId.
   */
  private String standardResultsId = "/WEB-INF/core/gccompliance/central/standard/csDetail-tfd.xml#csDetail-tfd";
  private String rfResultsId = "/WEB-INF/core/gccompliance/central/standard/rfDetail-tfd.xml#rfDetail-tfd";
  private String ruleResultsId = "/WEB-INF/core/gccompliance/central/standard/ruleDetail-tfd.xml#ruleDetail-tfd";
  /**
   * Shows the standard-results flow until processSelection meets a rule folder or rule node.
   * getDynamicTaskFlowId parses whatever value this holds at the time.
   */
  private String taskFlowId = standardResultsId;
  /**
   * Absolute client ids, looked up from the view root by findComponent. The tab ids in
   * processSelection begin with the same "emT:lrmd1:r1" prefix, so renaming the tree, the region
   * or its naming containers means changing those literals too.
   */
  private final String TREE_ID = "emT:lrmd1:t1";
  private final String DYNAMIC_REGION_ID = "emT:lrmd1:r1";
  /**
   * Set in the constructor from the label of the first CSResultTreeVO1 row, not from the "csName"
   * context parameter, which only reaches pageFlowScope.
   */
  private String csName = "";

  /**
   * Codes compared with the child type of the current CSResultTreeVO3 row in processSelection. The
   * constructor also wraps them as nodeImageMap keys.
   */
  private final int childTypeCS = 1;
  private final int childTypeRF = 2;
  private final int childTypeRule = 3;

  private final String IMAGE_FOLDERICON = "/images/folderIcon.gif";
  private final String IMAGE_RULEICON = "/images/ruleIcon.gif";
  private final String IMAGE_STANDARDICON = "/images/standardIcon.gif";
  private final String IMAGE_ICSICON = "/images/standardIcon.gif";
  
  /**
   * Starts true. processSelection and isIsRepoCs overwrite it only when the current row has a
   * non-null cs type, so a null type keeps the last value.
   */
  private boolean isRepoCs = true;

  /**
   * Stays true until processSelection first runs. While it is true and the tree has no row key,
   * getDefaultFocusRowKey selects the first row.
   */
  private boolean firstRendering = true;
  /**
   * Built lazily by getDisclosedRowKeys when null. A value given to setDisclosedRowKeys replaces
   * it and stops that default.
   */
  private RowKeySet disclosedRowKeys;

  // maps the type of the node to its related image icon
  HashMap<oracle.jbo.domain.Number, String> nodeImageMap = new HashMap<oracle.jbo.domain.Number, String>();

  /**
   * Name of the data control looked up in the current binding container on every getDataControl
   * call.
   */
  public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";
  private static Logger logger = Logger.getLogger(CSResultTreeViewBean.class);
  /**
   * Holds the violations table through a ComponentReference, which finds the component again when
   * asked, instead of keeping the component instance in the bean.
   */
  private ComponentReference<RichTable> csViolTableRef;

  /**
   * Fills the icon map first, so getNodeImageMap works even when there is no EM context and the
   * constructor returns early.
   */
  public CSResultTreeViewBean() {
    nodeImageMap.put(new oracle.jbo.domain.Number(childTypeCS),
                     IMAGE_STANDARDICON);
    nodeImageMap.put(new oracle.jbo.domain.Number(childTypeRF),
                     IMAGE_FOLDERICON);
    nodeImageMap.put(new oracle.jbo.domain.Number(childTypeRule),
                     IMAGE_RULEICON);

    // With no current EM context the constructor stops here. pageFlowScope is then left unset and
    // no target filtering is done.
    EMContext emContext = EMContext.getCurrentEMContext();

    if (emContext == null) {
      return;
    }

    ContextObject pageContext = emContext.getPageContext();
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    // TODO - The context param names need to come from constants somewhere
    String csName = (String)ctxParamMap.get("csName");
    String csAuthor = (String)ctxParamMap.get("csAuthor");
    String csVersion = "";

    // Reads the first row of CSResultTreeVO1 for the label that getCsName returns.
    CSResultTreeVORowImpl r =
      (CSResultTreeVORowImpl)getDataControl().getCSResultTreeVO1().first();
    setCsName(r.getLabel());
    
    // The version can arrive as a jbo Number or as a String. A Number is turned into its integer
    // text, so a version of 3 becomes "3". Anything else is cast to String.
    Object obj = ctxParamMap.get("csVersion");
    
    if (obj instanceof oracle.jbo.domain.Number) {
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)obj;
      if(version != null){
        csVersion = Integer.toString(version.intValue());
      }
    }else{
      csVersion = (String)ctxParamMap.get("csVersion");
    }

    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    // Both a null and an empty target name clear targetType. The group and system checks below
    // then see null and are skipped, and filtering runs with the name as given and a null type.
    if (targetName == null || "".equals(targetName)) // Targetname is null
                                                     // corresponding to All
                                                     // Targets menu entry
      targetType = null;

    String groupTargetName = (String)ctxParamMap.get("groupTargetName");
    String groupTargetType = (String)ctxParamMap.get("groupTargetType");

    String systemTargetName = (String)ctxParamMap.get("systemTargetName");
    String systemTargetType = (String)ctxParamMap.get("systemTargetType");


    // Stores the context values as received. tgtName repeats targetName. The group and system
    // entries may be replaced by the branches below.
    Map<String, Object> pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("csName", csName);
    pageFlowScope.put("csAuthor", csAuthor);
    pageFlowScope.put("csVersion", csVersion);
    pageFlowScope.put("targetName", targetName);
    pageFlowScope.put("targetType", targetType);
    pageFlowScope.put("groupTargetName", groupTargetName);
    pageFlowScope.put("groupTargetType", groupTargetType);
    pageFlowScope.put("tgtName", targetName);

    // Target filtering is applied to the data control at the end of the constructor, after the
    // arguments have been arranged.
    TargetFilterBean tfb = new TargetFilterBean();

    // If targetType is a group type then the targetName and targetType
    // arguments passed into the performTargetFiltering function should be
    // replaced by the groupTargetName and groupTargetType arguments.
    if (targetType != null &&
        GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType)) {
      // A group or generic system target is passed as the group arguments instead. The direct
      // target name and type become empty strings, and pageFlowScope's group entries are
      // overwritten to match.
      groupTargetName = targetName;
      groupTargetType = targetType;
      targetName = "";
      targetType = "";
      pageFlowScope.put("groupTargetName", groupTargetName);
      pageFlowScope.put("groupTargetType", groupTargetType);

    } else if (targetType != null &&
               GCComplianceUtil.isStencilSystemTarget(targetType,
                                                      getDataControl().getDBTransaction())) {
      // This check runs only when the group check failed, and it queries through the data
      // control's transaction. A stencil system target moves into the system arguments the same
      // way, and pageFlowScope gains systemTargetName and systemTargetType.
      systemTargetName = targetName;
      systemTargetType = targetType;
      targetName = "";
      targetType = "";
      pageFlowScope.put("systemTargetName", systemTargetName);
      pageFlowScope.put("systemTargetType", systemTargetType);
    }
    
    // Receives either the original target, or empty target strings plus the moved group or system
    // pair. The group and system arguments otherwise keep their context-parameter values.
    tfb.performTargetFiltering(targetName, targetType, groupTargetName,
                               groupTargetType, systemTargetName,
                               systemTargetType, getDataControl());
  }


  /**
   * Resolves the application module through the current binding container on every call; nothing
   * is cached. Almost every method here calls it, often several times in one request.
   */
  public CentralStandardAMImpl getDataControl() {
    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CentralStandardAMImpl)am;
  }

  // utility class containing, as of now all the props for chart plotting
  public static class ChartDataItem extends HashMap<String, Object> {
    /**
     * Each item is a plain map, so chart components read its entries by key: "series", "group" and
     * "value".
     */
    private static final long serialVersionUID = 1L;

    /**
     * All callers pass the literal "series", so every item sits in one series, the label text
     * becomes the group and the count becomes the value.
     */
    public ChartDataItem(String series, Object group, oracle.jbo.domain.Number value) {
      put("series", series);
      put("group", group);
      put("value", value);
    }
  }

  /**
   * Re-executes the query on every call and adds one chart item per row, labelled by evaluation
   * status and sized by total evaluations. A null view object yields an empty collection.
   */
  public CollectionModel getRuleEvalPieData() {
    CSRuleEvalVOImpl vo = getDataControl().getCSRuleEvalVO1();

    List<ChartDataItem> pieRuleEvalDataItems = new ArrayList<ChartDataItem>();
    if (vo != null) {
      vo.executeQuery();
      RowSetIterator rowItr = vo.getRowSetIterator();
      while (rowItr.hasNext()) {
        CSRuleEvalVORowImpl row = (CSRuleEvalVORowImpl)rowItr.next();
        oracle.jbo.domain.Number totalEvals = row.getTotalEvaluations();
        String evalStatusString = row.getEvalStatusString();
        pieRuleEvalDataItems.add(new ChartDataItem("series",
                                                   evalStatusString,
                                                   totalEvals));
      }
    }

    return ModelUtils.toCollectionModel(pieRuleEvalDataItems);
  }

  /**
   * Same pattern for target scorecards: one item per row, labelled by severity text and sized by
   * the number of targets with that severity.
   */
  public CollectionModel getTargetScoreCardPieData() {
    CSTargetScorecardVOImpl vo = getDataControl().getCSTargetScorecardVO1();

    List<ChartDataItem> pieTgtScoreCardDataItems =
      new ArrayList<ChartDataItem>();
    if (vo != null) {
      vo.executeQuery();
      RowSetIterator rowItr = vo.getRowSetIterator();
      while (rowItr.hasNext()) {
        CSTargetScorecardVORowImpl row =
          (CSTargetScorecardVORowImpl)rowItr.next();
        oracle.jbo.domain.Number tgtsBySeverity = row.getTargetsBySeverity();
        String severityString = row.getSeverityString();
        pieTgtScoreCardDataItems.add(new ChartDataItem("series",
                                                       severityString,
                                                       tgtsBySeverity));
      }
    }

    return ModelUtils.toCollectionModel(pieTgtScoreCardDataItems);
  }
  
  /**
   * Rule-folder version of getRuleEvalPieData, reading RFRuleEvalVO1 in the same way.
   */
  public CollectionModel getRuleFolderEvalPieData() {
    RFRuleEvalVOImpl vo = getDataControl().getRFRuleEvalVO1();

    List<ChartDataItem> pieRuleEvalDataItems = new ArrayList<ChartDataItem>();
    if (vo != null) {
      vo.executeQuery();
      RowSetIterator rowItr = vo.getRowSetIterator();
      while (rowItr.hasNext()) {
        RFRuleEvalVORowImpl row = (RFRuleEvalVORowImpl)rowItr.next();
        oracle.jbo.domain.Number totalEvals = row.getTotalEvaluations();
        String evalStatusString = row.getEvalStatusString();
        pieRuleEvalDataItems.add(new ChartDataItem("series",
                                                   evalStatusString,
                                                   totalEvals));
      }
    }

    return ModelUtils.toCollectionModel(pieRuleEvalDataItems);
  }
  
  /**
   * Rule-folder scorecard. The label comes from getEvalStatusString, while the standard-level
   * version above uses getSeverityString.
   */
  public CollectionModel getRuleFolderTargetScoreCardPieData() {
    RFTargetScorecardVOImpl vo = getDataControl().getRFTargetScorecardVO1();

    List<ChartDataItem> pieTgtScoreCardDataItems =
      new ArrayList<ChartDataItem>();
    if (vo != null) {
      vo.executeQuery();
      RowSetIterator rowItr = vo.getRowSetIterator();
      while (rowItr.hasNext()) {
        RFTargetScorecardVORowImpl row =
          (RFTargetScorecardVORowImpl)rowItr.next();
        oracle.jbo.domain.Number tgtsBySeverity = row.getTargetsBySeverity();
        // Named severityString, but filled from the row's evaluation status string.
        String severityString = row.getEvalStatusString();
        pieTgtScoreCardDataItems.add(new ChartDataItem("series",
                                                       severityString,
                                                       tgtsBySeverity));
      }
    }

    return ModelUtils.toCollectionModel(pieTgtScoreCardDataItems);
  }

  /**
   * Closes whichever popup encloses the component that fired the action.
   */
  public void closePopup(ActionEvent e) {
    hideParentPopup(e.getComponent());
  }

  /**
   * Returns false and does nothing when no enclosing popup is found. Otherwise it hides the popup
   * and returns true.
   */
  public static boolean hideParentPopup(UIComponent component) {
    RichPopup parentPopup = retrieveParentPopup(component);
    if (parentPopup == null) {
      return false; // no parent popup found;
    }
    parentPopup.hide();
    return true;
  }

  /**
   * The component itself counts, so a popup passed in is returned as is. The method recurses
   * through getParent until it finds a RichPopup or reaches null above the root.
   */
  public static RichPopup retrieveParentPopup(UIComponent component) {
    if (component == null) {
      return null; // we climbed to the top of the tree and didn't find one
    } else if (component instanceof RichPopup) {
      return (RichPopup)component; // we found the parent popup
    } else {
      return retrieveParentPopup(component.getParent()); // climb up
    }

  }


  // basically time range listeners - any simpler techniques?
  public void timeListener1(ActionEvent e) {
    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // Last-day window: 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in int.
    CSLineGraphTrendsVOImpl vo = getDataControl().getCSLineGraphTrendsVO1();
    // last day
    vo.setbind_start_time(new Timestamp(System.currentTimeMillis() - 1000 *
                                        60 * 60 * 24));
    // The end time comes from a second clock read, so the window can be a few milliseconds longer
    // than one day.
    vo.setbind_end_time(new Timestamp(System.currentTimeMillis()));
    vo.executeQuery();
    // date axis
    m_timeAxisType = 1;
  }

  /**
   * Last-week window: 86,400,000 * 7 = 604,800,000 ms, still below the int limit of 2,147,483,647.
   */
  public void timeListener2(ActionEvent e) {
    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    CSLineGraphTrendsVOImpl vo = getDataControl().getCSLineGraphTrendsVO1();
    // last week
    long curTime = System.currentTimeMillis();
    long startTime = (curTime - 1000 * 60 * 60 * 24 * 7);
    vo.setbind_start_time(new Timestamp(startTime));
    vo.setbind_end_time(new Timestamp(curTime));
    vo.executeQuery();
    // date axis
    m_timeAxisType = 1;
  }

  /**
   * Last-month window. Unlike the two listeners above, it sets the weekly axis type.
   */
  public void timeListener3(ActionEvent e) {

    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    CSLineGraphTrendsVOImpl vo = getDataControl().getCSLineGraphTrendsVO1();
    // last month
    long curTime = System.currentTimeMillis();
    // The long literal matters here: 30 days is 2,592,000,000 ms, which is more than the int limit
    // of 2,147,483,647.
    long startTime = (curTime - 1000L * 60 * 60 * 24 * 30);
    vo.setbind_start_time(new Timestamp(startTime));
    vo.setbind_end_time(new Timestamp(curTime));
    vo.executeQuery();
    // weekly axis
    m_timeAxisType = 0;


  }

  // 0 = weekly axis, 1 = date axis
  private int m_timeAxisType = 1;

  /**
   * Returns 0 or 1. Only timeListener1 to timeListener3 change the value; the rule-folder
   * listeners below leave it alone.
   */
  public int getTimeAxisType() {
    return m_timeAxisType;
  }

  // basically time range listeners - any simpler techniques?
  public void timeListener4(ActionEvent e) {
    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // Rule-folder copy of timeListener1 with the same 86,400,000 ms window, run against
    // RFLineGraphTrendsVO1.
    RFLineGraphTrendsVOImpl vo = getDataControl().getRFLineGraphTrendsVO1();
    // last day
    vo.setbind_start_time(new Timestamp(System.currentTimeMillis() - 1000 *
                                        60 * 60 * 24));
    vo.setbind_end_time(new Timestamp(System.currentTimeMillis()));
    vo.executeQuery();
  }

  public void timeListener5(ActionEvent e) {
    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    RFLineGraphTrendsVOImpl vo = getDataControl().getRFLineGraphTrendsVO1();
    // last week
    long curTime = System.currentTimeMillis();
    // Same 604,800,000 ms int product as timeListener2.
    long startTime = (curTime - 1000 * 60 * 60 * 24 * 7);
    vo.setbind_start_time(new Timestamp(startTime));
    vo.setbind_end_time(new Timestamp(curTime));
    vo.executeQuery();
  }

  public void timeListener6(ActionEvent e) {

    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    RFLineGraphTrendsVOImpl vo = getDataControl().getRFLineGraphTrendsVO1();
    // last month
    long curTime = System.currentTimeMillis();
    // Long arithmetic again, for the same reason as in timeListener3.
    long startTime = (curTime - 1000L * 60 * 60 * 24 * 30);
    vo.setbind_start_time(new Timestamp(startTime));
    vo.setbind_end_time(new Timestamp(curTime));
    vo.executeQuery();
  }

  /**
   * Exposes the icon map. Keys are jbo Numbers for the child type codes 1, 2 and 3.
   */
  public Map getNodeImageMap() {
    return nodeImageMap;
  }

  /**
   * Parses taskFlowId on each call. The dynamic region shows a different flow only after
   * processSelection changes the id and refreshRegion marks the region for partial update.
   */
  public TaskFlowId getDynamicTaskFlowId() {
    return TaskFlowId.parse(taskFlowId);
  }

  /**
   * Looks up by absolute id from the view root. If nothing is found it logs at info level and
   * returns null, so every caller must check for null.
   */
  public static final UIComponent findComponent(String componentID) {
    UIComponent component =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(componentID);
    if (component == null)
      logger.info("component not found", null);

    return component;
  }

  /**
   * Returns the tree's current row key. The first time through, it selects the first tree row if
   * none is set. It returns null when the tree component cannot be found.
   */
  public Object getDefaultFocusRowKey() {
    Object focusRowKey = null;
    RichTree tree = (RichTree)findComponent(TREE_ID);
    if (tree != null) {

      if (tree.getRowKey() == null && firstRendering) {
        // Access the page definition using the binding context
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // The first row's key, wrapped in a one-element list, is the row-key path of a top-level
        // node. That list is both set on the tree and added to the new selection set.
        Row r = getDataControl().getCSResultTreeVO1().first();
        List l = new ArrayList();
        if (r != null) {

          l.add(r.getKey());
          tree.setRowKey(l);
          RowKeySet rKeySet = new RowKeySetImpl();
          rKeySet.add(l);

          // the following is just a fudge to ensure we align the
          // binding context with the Trinidad context (binding
          // context drives the tree model
          // but its the Trinidad context the processSelection relies on)
          SelectionEvent evt =
            new SelectionEvent(tree, new RowKeySetImpl(), rKeySet);
          // The selection event goes from an empty set to the first row's key. It is applied to
          // the tree binding through EL and then handed to processSelection, exactly as a user
          // click would be.
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elctx = fc.getELContext();
          ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
          MethodExpression methodExpr = null;
          methodExpr =
              elFactory.createMethodExpression(elctx, "#{bindings.CSResultTreeVO1.treeModel.makeCurrent}",
                                               Object.class,
                                               new Class[] { evt.getClass() });
          // The bound method receives the event and makes the chosen node current in the binding
          // layer.
          methodExpr.invoke(elctx, new Object[] { evt });

          // processSelection clears firstRendering, so this auto-selection happens at most once
          // for this bean instance.
          processSelection(evt);
        }
      }
      focusRowKey = tree.getRowKey();
    }
    return focusRowKey;
  }

  /**
   * Makes the clicked incident row current, then stores its event sequence id in pageFlowScope and
   * refreshes the events panel.
   */
  public void processEventRowSelection(SelectionEvent evt) {
    // according to a bug in 11g with selection listeners one
    // must manually make the collection model current
    // ie otherwise the listener would return the first row contents
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;

    methodExpr =
        elFactory.createMethodExpression(elctx, "#{bindings.IncidentTable1.collectionModel.makeCurrent}",
                                         Object.class,
                                         new Class[] { evt.getClass() });
    // Must run before the iterator is read below; otherwise its current row may not be the clicked
    // one.
    methodExpr.invoke(elctx, new Object[] { evt });

    // Store selected event in PageFlowScope
    Map<String, Object> pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();

    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

    // The iterator name has to match the page definition. Its current row is cast to
    // IncidentTableVORowImpl.
    DCIteratorBinding dcIter =
      (DCIteratorBinding)bc.findIteratorBinding("IncidentTable1Iterator");
    // Saved under "eventSeqId" in pageFlowScope, which outlasts this request, before the events
    // panel is refreshed.
    pageFlowScope.put("eventSeqId",
                      ((IncidentTableVORowImpl)dcIter.getCurrentRow()).geteventSeqId());
    ConsoleUtil.refreshEventsPanel();
  }

  /**
   * In the event that we disclose a tree item, and to date it has never been
   * disclosed, then we need to have a means of ensuring the corresponding data
   * is marked as loaded.
   */
  public void executeCSTrendsVO(DisclosureEvent e) {
    // Acts only on expansion. Collapsing does nothing. It passes the root cs guid, child guid and
    // child rqs guid of the current CSResultTreeVO3 row.
    if (e.isExpanded()) {
      CentralStandardAMImpl am = getDataControl();
      am.executeCSTrendsVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid(),
                           ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                           ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid());
    }
  }

  public void executeCSViolVO(DisclosureEvent e) {
    // handle incidence of no row set iterator bug
    if (e.isExpanded()) {
      CentralStandardAMImpl am = getDataControl();
      // Re-runs the violations query for the current node's root cs guid on expansion.
      am.executeCSViolVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());
      // Clears any row selection left in the violations table after the rerun.
      clearViolSelections();
    }
  }

  public void executeCSResByRuleVO(DisclosureEvent e) {
    // handle incidence of no row set iterator bug (ie this query 
    // was missing in the page load beans edit)

    if (e.isExpanded()) {
      try {
      CentralStandardAMImpl am = getDataControl();
      // The last argument is false when the current row's parent rqs guid equals this fixed Raw
      // value, and true otherwise; the three guids passed are the same in both cases.
      if (((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getParentRqsGuid().equals(new Raw("00000000000000000000000000000000"))) {
        am.executeCSResByRuleVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid(),
                                ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                                ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                                false);
      } else {
        am.executeCSResByRuleVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid(),
                                ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                                ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                                true);
      }
      } catch (SQLException e1) {
        // SQLException is checked, so it is wrapped as an unchecked RuntimeException to leave the
        // listener signature unchanged.
        throw new RuntimeException(e1);
      }
    }
  }

  public void executeRFTrendsVO(DisclosureEvent e) {
    if (e.isExpanded()) {
      CentralStandardAMImpl am = getDataControl();
      // Argument order here is child guid, child rqs guid, then root cs guid, which differs from
      // the order in the standard-level methods.
      am.executeRFTrendsVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                           ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                           ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());
    }
  }

  public void executeRFResByRuleVO(DisclosureEvent e) {
    // handle incidence of no row set iterator bug (ie this query 
    // was missing in the page load beans edit)
    if (e.isExpanded()) {
      CentralStandardAMImpl am = getDataControl();
      // Uses the same child, child rqs, root argument order as executeRFTrendsVO, and also runs
      // only on expansion.
      am.executeRFResByRuleVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                              ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                              ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());
    }
  }

  public void processSelection(SelectionEvent evt) {
    // according to a bug in 11g with selection listeners one
    // must manually make the collection model current
    // ie otherwise the listener would return the first row contents
    this.firstRendering = false;
    // Selection handler for the results tree. It is also called directly from
    // getDefaultFocusRowKey with a made-up event.
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    RequestContext requestContext = RequestContext.getCurrentInstance();
    Map<String, Object> pageFlowScope = requestContext.getPageFlowScope();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;

    methodExpr =
        elFactory.createMethodExpression(elctx, "#{bindings.CSResultTreeVO1.treeModel.makeCurrent}",
                                         Object.class,
                                         new Class[] { evt.getClass() });
    // Applies the selection to the tree binding before anything reads CSResultTreeVO3's current
    // row below.
    methodExpr.invoke(elctx, new Object[] { evt });

    // Access the page definition using the binding context
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // The default of 1 is always replaced. Any failure while reading the child type is rethrown
    // unchecked, so the rest of the handler does not run.
    int childType = 1;

    // first access the childType in order to keep a note of which task flow to
    // associate with the dynamic region
    CentralStandardAMImpl am = getDataControl();
    try {
      childType =
          ((CSResultTreeVORowImpl)getDataControl().getCSResultTreeVO3().getCurrentRow()).getChildType().intValue();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    // A child type other than 1, 2 or 3 leaves taskFlowId unchanged and runs no query, but the
    // region is still refreshed.
    if (childType == childTypeCS) {
      taskFlowId = standardResultsId;
      try {
        oracle.jbo.domain.Number csType = ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getCsType();
        if (csType != null) {
          // Values 1 and 4 make isRepoCs true; any other non-null value makes it false.
          isRepoCs = (csType.intValue() == 1 || csType.intValue() == 4);
        }
        // The same fixed-Raw comparison as in executeCSResByRuleVO picks the boolean passed to
        // executeCSVO. Any exception from this branch is rethrown unchecked.
        if (((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getParentRqsGuid().equals(new Raw("00000000000000000000000000000000"))) {
          // TODO - abstraction
          am.executeCSVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid(),
                         ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                         ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                         false, csType);
        } else {
          am.executeCSVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid(),
                         ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                         ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                         true, csType);
        }
      }catch (Exception e) {
        throw new RuntimeException(e);
      }
    } else if (childType == childTypeRF) {
      // Rule folders use the child, child rqs, root argument order, and so do rules below.
      taskFlowId = rfResultsId;
      am.executeRFVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                     ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                     ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());

    } else if (childType == childTypeRule) {
      taskFlowId = ruleResultsId;
      am.executeRuleVO(((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildGuid(),
                       ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid(),
                       ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());
    }

    // Runs after taskFlowId is set, so the partial refresh shows the flow chosen above.
    refreshRegion();
    
    // Tab components are looked up after the refresh. Each is skipped if missing, for example when
    // the flow now in the region has no such tab.
    if (childType == childTypeCS) {
      // we always put up the first tab
      RichShowDetailItem firstTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdDetailsTab");
      if (firstTab != null) {

        // ensure we always disclose the first tab
        firstTab.setDisclosed(true);
        // Setting disclosed alone does not notify listeners. Queuing an event with expanded true
        // lets disclosure listeners load the tab's data as if the user had opened it.
        firstTab.queueEvent(new DisclosureEvent(firstTab, true));
        RichShowDetailItem subTab1 =
          (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdByTarget");
        if (subTab1 != null) {
          subTab1.setDisclosed(true);
          subTab1.queueEvent(new DisclosureEvent(subTab1, true));
        }

        // only retrieve these on demand
        RichShowDetailItem subTab2 =
          (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdByRule");
        if (subTab2 != null) {
          subTab2.setDisclosed(true);
          // Shown as disclosed, but the queued event says not expanded, so listeners that check
          // isExpanded, like the execute methods here, skip their query.
          subTab2.queueEvent(new DisclosureEvent(subTab2, false));
        }
      }

      RichShowDetailItem secondTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:stdTrendTab");
      if (secondTab != null) {
        // The trend and violations tabs are closed on each new standard selection. Their events
        // carry expanded false, so no trend or violations query runs.
        secondTab.setDisclosed(false);
        secondTab.queueEvent(new DisclosureEvent(secondTab, false));
      }

      RichShowDetailItem thirdTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:pviols");
      if (thirdTab != null) {
        thirdTab.setDisclosed(false);
        thirdTab.queueEvent(new DisclosureEvent(thirdTab, false));

      }

    }
    // This is a separate if rather than an else branch, but a child type can match only one of the
    // codes, so only one tab block runs.
    if (childType == childTypeRF) {
      // we always put up the first tab
      RichShowDetailItem firstTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:rfDetailsTab");
      if (firstTab != null) {

        // ensure we always disclose the first tab
        firstTab.setDisclosed(true);
        firstTab.queueEvent(new DisclosureEvent(firstTab, true));

        RichShowDetailItem subTab1 =
          (RichShowDetailItem)findComponent("emT:lrmd1:r1:rfByTarget");
        if (subTab1 != null) {
          subTab1.setDisclosed(true);
          subTab1.queueEvent(new DisclosureEvent(subTab1, true));
        }

        // only retrieve these on demand
        RichShowDetailItem subTab2 =
          (RichShowDetailItem)findComponent("emT:lrmd1:r1:rfByRule");
        if (subTab2 != null) {
          subTab2.setDisclosed(true);
          subTab2.queueEvent(new DisclosureEvent(subTab2, false));
        }
      }

      RichShowDetailItem secondTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:rfTrendTab");
      if (secondTab != null) {
        secondTab.setDisclosed(false);
        secondTab.queueEvent(new DisclosureEvent(secondTab, false));
      }
    } else if (childType == childTypeRule) {
      // we always put up the first tab
      RichShowDetailItem firstTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:ruleDetailsTab");
      if (firstTab != null) {

        // ensure we always disclose the first tab
        firstTab.setDisclosed(true);
        firstTab.queueEvent(new DisclosureEvent(firstTab, true));
      }

      // For rules, only the details tab opens; the trend and events tabs close.
      RichShowDetailItem secondTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:ruleTrendTab");
      if (secondTab != null) {
        secondTab.setDisclosed(false);
        secondTab.queueEvent(new DisclosureEvent(secondTab, false));
      }

      // only retrieve these on demand
      RichShowDetailItem thirdTab =
        (RichShowDetailItem)findComponent("emT:lrmd1:r1:ruleEventsTab");
      if (thirdTab != null) {
        thirdTab.setDisclosed(false);
        thirdTab.queueEvent(new DisclosureEvent(thirdTab, false));
      }


    }

  }

  /**
   * Searches the resolution states in order and returns the locale label of the first one whose
   * value equals resCode. With no match it returns resCode itself.
   */
  public String getIncidentResolutionStateLabel(String resCode, Locale locale) {
    List<ResolutionState> res =
      EventMetadataManager.getInstance().getIncidentResolutionStates();

    for (ResolutionState rs : res) {
      if (rs.getValue().equals(resCode))
        return rs.getLabel(locale);
    }
    return resCode;
  }


  /**
   * Adds the dynamic region as a partial target so it re-renders in this response. If the region
   * is not found, it only logs.
   */
  private void refreshRegion() {
    // partial target processing of trinidad.
    // for some reason the tree was not refreshed after
    // the region partial target (dynamic region preference would
    // not roll over with the tree selection)
    // as a temporary fudge i have moved the tree into the region

    RichRegion rgn = (RichRegion)findComponent(DYNAMIC_REGION_ID);
    logger.info("in refreshRegion", null);
    if (rgn != null) {
      logger.info("try refreshing............", null);
      RequestContext.getCurrentInstance().addPartialTarget(rgn);
    }
  }

  // no action is taken on disclosure of the events tab
  public void handleEventsTabDisclosure(DisclosureEvent disclosureEvent) {
  }

  /**
   * The stored value can be replaced by isIsRepoCs on its next call.
   */
  public void setIsRepoCs(boolean isRepoCs) {
    this.isRepoCs = isRepoCs;
  }
  
  /**
   * Recomputes from the current CSResultTreeVO3 row on every call with the same 1-or-4 rule as
   * processSelection, and returns the last stored value when the type is null.
   */
  public boolean isIsRepoCs() {
  
    CentralStandardAMImpl am = getDataControl();

    oracle.jbo.domain.Number csType =
      ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getCsType();
    if (csType != null) {
      isRepoCs = (csType.intValue() == 1 || csType.intValue() == 4);
    }
        
    return isRepoCs;
  }
  
  /**
   * Returns "drift" for cs type 7 or 8. A null or any other type gives "nonDrift".
   */
  public String getCsTypeFacet() {
    String facetName = "nonDrift"; 
    CentralStandardAMImpl am = getDataControl();

    oracle.jbo.domain.Number csType =
      ((CSResultTreeVORowImpl)am.getCSResultTreeVO3().getCurrentRow()).getCsType();
    if (csType != null && (csType.intValue() == 7 || csType.intValue() == 8)) {
      facetName = "drift";
    }
    return facetName;
  }
  
  /**
   * Puts comparison ids in the inter-page message parameters. The definition id comes from the
   * current tree row's root cs guid, and the target comes from the current CSResultByTargetVO1
   * row.
   */
  public void showCsDifferences(ActionEvent e) {
      // TODO - abstraction

      CSResultTreeVORowImpl row =
        (CSResultTreeVORowImpl)getDataControl().getCSResultTreeVO3().getCurrentRow();
      Raw csGuid = row.getRootCsGuid();
      DBTransaction txn = getDataControl().getDBTransaction();

      // convert the cs guid into a comparison definition id
      Long cmpDefId = GCComplianceUtil.getCmpDefId(csGuid, txn);

      //TODO consider abstracting this out
      Raw destTgtGuid =
          ((CSResultByTargetVORowImpl)getDataControl().getCSResultByTargetVO1().getCurrentRow()).getTargetGuid();
      String destTgtType =
          ((CSResultByTargetVORowImpl)getDataControl().getCSResultByTargetVO1().getCurrentRow()).getTargetType();
      
      // pass the comparison ids on through the inter-page message parameters
      InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
      Map map = ipmbean.getParams();

      // cmpDefId is always stored, even when no destination target is available.
      map.put("cmpDefId", cmpDefId);
      // cmpDefTargetId is added only when the by-target row has a guid and the loaded definition
      // has a target matching that guid's string form. The lookup runs twice, once to test and
      // once to read the id.
      if (destTgtGuid != null) {
        try {
          ICmpDef cmpDef =
            CmpDef.getCmpDef((OracleConnection)EMExecutionContext.getExecutionContext().getConnection(),
                             new NUMBER(cmpDefId));
          if (cmpDef.getCmpDefTarget(destTgtGuid.toString()) != null) {
            map.put("cmpDefTargetId",
                    cmpDef.getCmpDefTarget(destTgtGuid.toString()).getId().longValue());
          }
        } catch (SQLException f) {
          // A database failure while loading the definition is rethrown unchecked, after cmpDefId
          // has already been stored.
          throw new RuntimeException(f);
        }
      }
  }
   
  public void setDisclosedRowKeys(RowKeySet disclosedRowKeys) {
    this.disclosedRowKeys = disclosedRowKeys;
  }

  /**
   * On first use, builds a key set that expands only the first top-level tree row, and only if
   * that row has children.
   */
  public RowKeySet getDisclosedRowKeys() {
    if (disclosedRowKeys == null) {
      disclosedRowKeys = new RowKeySetImpl();
      TreeModel model =
        (TreeModel)AdfUtil.evaluateExpression("#{bindings.CSResultTreeVO1.treeModel}",
                                              Object.class);

      if (model != null) {
        // The tree model's current row key is saved before moving to row 0 and restored after, so
        // this lookup leaves the model's position unchanged.
        Object oldRowKey = model.getRowKey();
        if (model.getRowCount() > 0) {
          model.setRowIndex(0); // the first row
          if (model.isContainer()) {
            Object rowKeyToExpand = model.getRowKey();
            disclosedRowKeys.add(rowKeyToExpand);
          }
        }
        model.setRowKey(oldRowKey);
      }
    }
    return disclosedRowKeys;
  }

  /**
   * Creates a new callback on every call; the callback keeps no state.
   */
  public DataErrorTextCallback getErrorTextCallback() {
    ErrorTextCallback e = new ErrorTextCallback();
    return e;
  }


  /**
   * Serializable so that graph components holding it can be saved with view state.
   */
  public static class ErrorTextCallback implements DataErrorTextCallback,
                                                   Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String[] getDataErrorText(String[] strings,
                                     NotEnoughData notEnoughData) {
      // Ignores both arguments and always returns one message from the UI bundle, chosen by the
      // client locale of the current request.
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle viewResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                 locale);
      return new String[] {
        viewResourceBundle.getString("MSG_NO_DATA_DISPLAY") };

    }

  }

  public void setCsName(String csName) {
    this.csName = csName;
  }

  public String getCsName() {
    return csName;
  }
  
  /**
   * Removes every selected row key from the violations table, if the table is bound and has a
   * selection set.
   */
  private void clearViolSelections(){
	RichTable vt = getCsViolTable();  
	if(vt != null && vt.getSelectedRowKeys() != null){
		vt.getSelectedRowKeys().removeAll();
	}   
  }
  
  /**
   * Called by the component binding. It stores a reference rather than the table.
   */
  public void setCsViolTable(RichTable csViolTable) {
    csViolTableRef = ComponentReference.newUIComponentReference(csViolTable);
  }

  /**
   * Returns null when no table has been bound yet.
   */
  public RichTable getCsViolTable() {
    RichTable csViolTable = (csViolTableRef == null) ? null : csViolTableRef.getComponent();
    return csViolTable;
  }
}
