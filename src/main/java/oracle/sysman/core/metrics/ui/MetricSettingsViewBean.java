/*
 * Backs the page that lists a target's metrics: JSF and ADF handlers react to tree, table, dialog,
 * popup and tab events and keep two view-scoped beans in step, the metric settings model and its
 * page model. Most handlers follow one order. They read the event or the selected component, then
 * reset or set selection state on the beans. Next they load view objects through the application
 * module of the page's binding container, re-run chart processing, and mark fixed client ids for
 * partial refresh. Threshold suggestion handlers share a data source and result map stored on the
 * model, so the popup-opening handler must run before the zoom, range, suggest and save handlers.
 * Collection schedule edits go launch, validate, then modify, and extension undeploy and upgrade
 * act on the rows selected in the deployed-extension table.
 */
package oracle.sysman.core.metrics.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg;
import oracle.sysman.core.metrics.ui.tree.MetricColumnTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TargetComponentTreeItemDetails;
import oracle.sysman.core.metrics.ui.tree.TreeItem;
import oracle.sysman.core.metrics.ui.tree.TreeItemDetails;
import oracle.sysman.core.metrics.uimodel.applicationModule.MetricSettingsAMImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetCurViolationTreeVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricCollScheduleVORowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricSeverityHistoryRowImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricThresholdsVOImpl;
import oracle.sysman.core.metrics.uimodel.view.TargetMetricThresholdsVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.page.mtrx.MetricDetailsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricDetailsManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.core.event.console.view.GenericTableSelectionHandler;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollEvent;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.ThresholdSuggestionUtil;
import oracle.sysman.eml.metrics.template.CompareSettingsUIBean;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.sdkImpl.core.uifwk.ui.pagepub.PublishedPageNav;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * View-level handler bean. It holds no page data of its own apart from two lazily built caches;
 * all other state is read from and written to the view-scoped beans on every call.
 */
public class MetricSettingsViewBean
{
  /**
   * Joins a metric group name and a column name into the key looked up in the violation map while
   * marking alert flags on the tree.
   */
  private static final String VIOLATION_KEY_SEPERATOR = "|";
  /**
   * Client ids of the deployed-extension table, its undeploy and upgrade toolbar buttons, and the
   * panel refreshed after a reload; partial refresh and selection checks find the components by
   * these ids.
   */
  private static final String DEPLOYED_MEXT_TALBE = "emT:lrmd1:targetDeployedMext:pc1:t1";
  private static final String UNDEPLOY_MEXT_BTN = "emT:lrmd1:targetDeployedMext:pc1:ctb1";
  private static final String UPGRADE_MEXT_BTN = "emT:lrmd1:targetDeployedMext:pc1:ctb2";
  private static final String UNDEPLOY_MEXT_PB = "emT:lrmd1:targetDeployedMext:pb1";
  /**
   * Client id of the tabbed panel whose children are disclosed by index in makePanelTabDisclose.
   */
  private static final String PANEL_TAB = "emT:pt1";
  /**
   * Data control name used to reach the application module whose view objects the model loads.
   */
  private static final String METRIC_SETTINGS_AM_DATA_CONTROL = "MetricSettingsAMDataControl";
  
  /**
   * Child positions in the tabbed panel: the target overview tab is disclosed when a metric is
   * picked, the alerts tab when the open-alerts link is clicked.
   */
  private static final int TARGET_OVERVIEW_TAB_INDEX = 0;
  private static final int ALERTS_TAB_INDEX = 1;
  public MetricSettingsViewBean()
  {
    super();
  }

  private static final Logger m_log =  Logger.getLogger(MetricSettingsViewBean.class);

  /**
   * Built on the first call to getTemplateUrlParameters and then reused for the life of this bean
   * instance.
   */
  private HashMap templateUrlParameters = null;


  /**
   * Resolved from view scope on every call, so each handler works on the same model instance for
   * as long as the view lives.
   */
  public MetricSettingsBean getModel() {
      String pageModelName  = "viewScope.core_metricsui_metricsettings_bean"; 
      return (MetricSettingsBean) AdfUtil.resolveVariable(pageModelName);        
  }
  
  /**
   * Page-level state: chart data, compare selections, threshold inputs and tree reset helpers,
   * also resolved from view scope on each call.
   */
  public MetricSettingsPageModelBean getPageModel() {
      String pageModelName  = "viewScope.core_metricsui_metricsettings_pagemodel_bean"; 
      return (MetricSettingsPageModelBean) AdfUtil.resolveVariable(pageModelName);        
  }
  
  /**
   * Looks up the binding container of the all-metrics page definition; its iterators and data
   * control back the key tables and extension rows read below.
   */
  protected DCBindingContainer getDCBindingContainer() {
      BindingContext bindingContext = BindingContext.getCurrent();
      DCBindingContainer bindingContainer = (DCBindingContainer) bindingContext.findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");
      return bindingContainer;
  } 
  
  /**
   * Same container as getDCBindingContainer, returned through the generic interface so that named
   * bindings such as the collection schedule can be fetched with get.
   */
  public BindingContainer getBindings()
  {
      BindingContext bindingContext = BindingContext.getCurrent();
      BindingContainer bindingContainer = bindingContext.findBindingContainer("oracle_sysman_core_metrics_ui_allMetricsPageDef");
      return bindingContainer;
  }
  
  /**
   * Finds the metric tree by its full client id; null when the tree is not rendered, and callers
   * check for that.
   */
  public static RichTree getAllMetricsTree()
  {
      RichTree tree = (RichTree) AdfUtil.findComponent("emT:lrmd1:pcl:metTree");
      return tree;
  }
  

  
  /**
   * Handles row selection in the real-time key table, whose rows are maps in the model's real-time
   * list rather than view object rows. The first selected row key is used as an index into that
   * list. With no selected key, iterator().next() throws NoSuchElementException.
   */
  public void processRTKeySelection(SelectionEvent event) throws Exception
  {
      MetricSettingsBean model = getModel();
      RichTable keyTable = (RichTable)event.getSource();
      int selectedRowIndex = -1;
      Map<String, Object> selectedKeyRow = null;
      // A fresh suggestion data source drops any threshold analysis tied to the previously
      // selected key.
      model.setMetricThresholdsDS(new MetricThresholdSuggestionDS());
      if (keyTable != null) {
          org.apache.myfaces.trinidad.model.RowKeySet rows = keyTable.getSelectedRowKeys();
          selectedRowIndex = (Integer)rows.iterator().next();
          selectedKeyRow = model.getRtDataList().get(selectedRowIndex);
      }
      if (selectedKeyRow != null) {
          String keyValue = (String) selectedKeyRow.get("KeyValue");
          // Blank or all-space key values leave the right pane unchanged; only the refresh
          // timestamp is updated.
          if ((keyValue != null) && (!"".equals(keyValue.trim()))) {
              model.setKeyValue(keyValue);
              model.setKeyValueSelected(true);
              // Order matters: the key and its parts are stored before the right pane and
              // operation bindings are initialised for that key, and those then feed the
              // data-collection check and the unit update.
              model.populateMetricKeyValueParts(selectedKeyRow);
              model.initializeRightPaneForKey(keyValue);
              model.processOperationBindings();
              int metricColumnType = model.getMetricColumnType();
              getPageModel().checkMetricInUserDMC();
              getPageModel().updateMetricUnit();
              
              // 1 - numeric column, 0 - string column
              if (1 == metricColumnType) {
                addPartialTarget("emT:lrmd1:ps2");
              } else if (0 == metricColumnType) {
                addPartialTarget("emT:lrmd1:ps1");
              }
          }
      }
      RefreshBean.updateRefreshTimeStamp();
  }
  
  /**
   * Handles selection in the key table backed by the column-values iterator. The selected row is
   * made current first, so that the iterator's current row is the clicked one when it is read
   * back.
   */
  public void processKeySelection(SelectionEvent event) throws Exception
  {
      MetricSettingsBean model = getModel();
      RichTable keyTable = (RichTable)event.getSource();
      Row selectedKeyRow = null;
      MetricSettingsPageModelBean pageModel = getPageModel();
      model.setMetricThresholdsDS(new MetricThresholdSuggestionDS());
      if (keyTable != null) {
          // we set the current row since the column tree model asks for simply the
          // current row from the iterator binding, to be independent on the current list binding
          GenericTableSelectionHandler.makeCurrent(event);
          
          DCBindingContainer bc = getDCBindingContainer();
          
          // Read through the iterator binding rather than the event, because makeCurrent has just
          // moved this iterator to the selected row.
          DCIteratorBinding iter = bc.findIteratorBinding("TargetMetricColumnValues1Iterator");
          
          selectedKeyRow = iter.getCurrentRow();
      }
      if (selectedKeyRow != null) {
          String keyValue = (String) selectedKeyRow.getAttribute("KEY_VALUE");
          if ((keyValue != null) && (!"".equals(keyValue.trim()))) {
              model.setKeyValue(keyValue);
              model.setKeyValueSelected(true);
              model.populateMetricKeyValueParts(selectedKeyRow);
              model.initializeRightPaneForKey(keyValue);
              model.processOperationBindings();
              // Picking a new key ends any comparison, so chosen targets, chosen keys and compared
              // key parts are all emptied before charts are rebuilt.
              pageModel.setSelectedTargets(new ArrayList());
              pageModel.setSelectedKeyList(new ArrayList());
              pageModel.setCompareKeyList(new ArrayList());
              int metricColumnType = model.getMetricColumnType();
              getPageModel().checkMetricInUserDMC();
              getPageModel().updateMetricUnit();
                            
              // 1 - numeric column, 0 - string column
              if (1 == metricColumnType) {
                addPartialTarget("emT:lrmd1:ps2");
              } else if (0 == metricColumnType) {
                addPartialTarget("emT:lrmd1:ps1");
              }
          }
      }
      // Charts are rebuilt even when no usable key was found, so the chart area follows the
      // current compare state.
      processCharts();
      RefreshBean.updateRefreshTimeStamp();
  }

  /**
   * Handles a selection change in the metric tree. It resets the model and page state first, so a
   * deselection leaves a cleared right pane. It then refreshes alert flags and branches on the
   * kind of node chosen: target components, columns, availability metrics and real-time views each
   * take a different path.
   */
  public void processRowSelection(SelectionEvent event) throws Exception {
	    MetricSettingsBean model = getModel();
	    TreeItem selectedTreeItem = null;
	    RichTree mgTree = getAllMetricsTree();
	    if (mgTree != null) {
	        // Only the first selected key is used; it is set on the tree so that getRowData
	        // returns that row's TreeItem.
	        RowKeySet rks = mgTree.getSelectedRowKeys();
	        Iterator iter = rks.iterator();
	        if (iter.hasNext()) {
	            mgTree.setRowKey(iter.next());
	            selectedTreeItem = (TreeItem)mgTree.getRowData();
	        }
	    } 
	    
	    // Reset happens before the null check so that deselecting a node also clears the previous
	    // selection's state.
	    model.resetSelectedRow();
	    getPageModel().resetState();
	    TreeItemDetails selectedRowNew = selectedTreeItem == null ? null : selectedTreeItem.getNode();
	    
	    if(selectedRowNew == null)
	    {
	    	//user has deselected any tree item.
	    	return;
	    }
	  
	    setViolationAlertsOnTree(model, selectedTreeItem);
	    
	    // Target-component nodes only record the selection; the right pane, charts and operation
	    // bindings are not set up for them.
	    if (selectedRowNew instanceof TargetComponentTreeItemDetails) {
	        model.setSelectedRowType("target_comp");
	        model.setSelectedTreeNode(selectedTreeItem);
	        return;
	    }
	    
	    model.setSelectedTreeNode(selectedTreeItem);
	    model.setSelectedRowType("target");

	    // initializeRightPane sets the iterator's current row and the model's selected row type,
	    // which the checks that follow depend on.
	    model.initializeRightPane(selectedTreeItem);

	    MetricSettingsPageModelBean pageModel = getPageModel();
	    // since we set the current row it should be the metric selected in the
	    // current row of the iterator (set inside initializeRightPane)
	    {
	        TreeItemDetails selectedRow = selectedTreeItem.getNode();
	        // The IS_COLUMN attribute is unboxed to boolean; only column nodes need the
	        // data-collection check and unit recalculation.
	        boolean isColumn = (Boolean) selectedRow.getAttributeInternal("IS_COLUMN");
	        if (isColumn) {
	            getPageModel().checkMetricInUserDMC();
	            //add check for recalcu unit
	            getPageModel().updateMetricUnit();
	        }
	        pageModel.resetSelectedRow();
	        // Key-based numeric columns skip chart processing here; their charts are built when a
	        // key is picked in processKeySelection.
	        if (!"metricNumericColumnKeyBased".equals(model.getSelectedRowType())) {
	            processCharts();
	        }
	    }
	    // Availability metrics leave this page for the availability overview page, and nothing
	    // below runs.
	    if (model.isAvailMetric()) {
	    	navigateToAvailPage();
	    	return;
	    }
	    model.processOperationBindings();
	    if ("realTime".equals(model.getPageType())) {
	        // In real-time mode, data is fetched only for the four column row types; group or
	        // target selections show no real-time data.
	        if (("metricStringColumn".equals(model.getSelectedRowType())) ||
	            ("metricNumericColumn".equals(model.getSelectedRowType())) ||
	            ("metricNumericColumnKeyBased".equals(model.getSelectedRowType())) ||
	            ("metricStringColumnKeyBased".equals(model.getSelectedRowType()))) {
	            model.fetchRealtimeData();
	        }
	    }
	    addPartialTarget("emT:lrmd1:pt_ot3");
	    addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
	    addPartialTarget("emT:ptpgl2");
	    // Key table selections from the previous metric are cleared so that no stale key appears
	    // selected for the new one.
	    clearSelection();
	    RefreshBean.updateRefreshTimeStamp();
	}
  
  
  /**
   * Refreshes the violation map from the current-violation view object, then, when the selected
   * item is of type target, walks the two-level tree. It clears each group's and column's alert
   * flags and sets them again from the map. A critical level on any column marks its group
   * critical, and a warning marks the group only when it is not already critical.
   */
  private void setViolationAlertsOnTree(MetricSettingsBean model, TreeItem selectedTreeItem)
  {
    String violationKey = null;
    String violationLevelStr = null;
    
    // The model's map is updated in place: entries are put here and none are removed, so a key
    // seen once keeps its last stored level.
    Map<String, String> violationMap = model.getViolationMap();
    
    DCBindingContainer bc = getDCBindingContainer();
      
    ApplicationModule am = bc.findDataControl(MetricSettingsViewBean.METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();
  
    // 25 - critical, 20 - warning
    ViewObject currentViolationVO = model.loadTargetCurViolationTree(am);
    while (currentViolationVO != null && currentViolationVO.hasNext())
    {
        TargetCurViolationTreeVORowImpl tgtCurViolation = (TargetCurViolationTreeVORowImpl)currentViolationVO.next();
        // The level is stored as a string: "25" when the row has any critical count, otherwise
        // "20". For example, a row with CRIT_COUNT 0 stores "20".
        violationMap.put(tgtCurViolation.getPolicyGuid(), ((tgtCurViolation.getCRIT_COUNT().intValue() > 0) ? 25 : 20)+"");        
    }
    
    /*Now set on tree*/    
    // check for logic probably need to negate previous - negate should happen of whole tree for CSO
    TreeItem treeRoot = model.getTreeAdapter().getParent();
    Iterator irtTreeMetricGrp = treeRoot.getChildren().iterator();
    
    boolean treeRefreshNeeded = false;
    /*
     * check current tree content  - if for a metric group need to set , it is already  set, then need to cancel and set to false
     */
    if    ("target".equalsIgnoreCase(selectedTreeItem.getType().name()))
    {
      while (irtTreeMetricGrp.hasNext())
      {
        TreeItem metricGrpItem = (TreeItem)irtTreeMetricGrp.next();
        // Groups with no children are skipped and keep whatever flags they had.
        if (metricGrpItem.getChildren() != null && 
            metricGrpItem.getChildren().size() > 0)
        {
          // go thro children and check if alerts are set on it. if yes then change over 
          if (metricGrpItem.getNode().isWarningAlerts() || 
              metricGrpItem.getNode().isCriticalAlerts())
          {
            // A refresh is needed only when a group already carried a flag, because the group's
            // displayed state may change.
            treeRefreshNeeded = true;
            metricGrpItem.getNode().setWarningAlerts(false);
            metricGrpItem.getNode().setCriticalAlerts(false);
          }
          
          Iterator irtTreeMetricCol = metricGrpItem.getChildren().iterator();
          while (irtTreeMetricCol.hasNext())
          {
            TreeItem metricColItem = (TreeItem)irtTreeMetricCol.next();
            if (metricColItem.getNode().isWarningAlerts() || 
                metricColItem.getNode().isCriticalAlerts())
            {
                metricColItem.getNode().setWarningAlerts(false);
                metricColItem.getNode().setCriticalAlerts(false);               
              
            }
            
            // For group G and column C the lookup key is "G|C", which matches the policy keys
            // stored in the map.
            violationKey = metricColItem.getMetricGroup()+VIOLATION_KEY_SEPERATOR+metricColItem.getMetricColumn();
      
            if (violationMap.containsKey(violationKey))
            {
              
              violationLevelStr = violationMap.get(violationKey);
              int violationLevel = Integer.parseInt(violationLevelStr);
              
              // Level 25 always wins: the group and column become critical even if a warning was
              // set on the group by an earlier column.
              if (violationLevel == 25)
              {
                metricGrpItem.getNode().setCriticalAlerts(true);
                metricColItem.getNode().setCriticalAlerts(true);
                
              }
              else if (violationLevel == 20)
              {
                // A later warning column never downgrades a group that an earlier column already
                // marked critical.
                if (!metricGrpItem.getNode().isCriticalAlerts())
                  metricGrpItem.getNode().setWarningAlerts(true);
                metricColItem.getNode().setWarningAlerts(true);
              }                                   
            }
          }
        }        
      }
      // Setting the adapter's model to null forces the tree model to be rebuilt on next access, so
      // changed group flags are shown.
      if (treeRefreshNeeded)
      {
        // could be time consuming
        model.getTreeAdapter().setModel(null);
      }         
      addPartialTarget("emT:lrmd1:pcl");
    }
    
  }
  /**
   * Programattically calls the navigation rules for the sdk page to navigate.
   * @throws Exception
   */
  private void navigateToAvailPage() throws Exception
  {
	  // Builds the published-page parameters for the availability status overview of the current
	  // target with a by-day period, asks PublishedPageNav for a navigation outcome, then hands it
	  // to the JSF navigation handler.
	  MetricSettingsBean model = getModel();
      String sdkPageId = "sdk-core-avail-status-overview";
      Map params = new HashMap();
      params.put("ACTION", "goto_sdk_page");
      params.put("pageType", "SDK_PAGE");
      params.put("sdk_page_id", sdkPageId);
      params.put("target", model.getTargetName());
      params.put("type", model.getTargetType());
      params.put("timePeriod", "byDay");
      PublishedPageNav publishPage = new PublishedPageNav();
      String outcome = publishPage.navigate(params);
      FacesContext context = FacesContext.getCurrentInstance();
      Application application = context.getApplication();
      NavigationHandler navHandler = application.getNavigationHandler();
      navHandler.handleNavigation(context, null, outcome);
      // renderResponse skips the remaining JSF lifecycle phases and goes straight to rendering the
      // navigated page.
      context.renderResponse();
  }
  /**
   * Empties the selected row keys of all four key tables, numeric and string, each in both the
   * standard and real-time variants. Tables that are not on the page are skipped.
   */
  private void clearSelection() {
      RichTable table = (RichTable)AdfUtil.findComponent("emT:lrmd1:numKeyTable:keyMCData:keyTab");
      if (table != null) {
          RowKeySet keySet = table.getSelectedRowKeys();
          if (keySet != null) {
              // The cleared set is set back on the table so that the component records the change.
              keySet.clear();
              table.setSelectedRowKeys(keySet);
          }
      }
      
      table = (RichTable)AdfUtil.findComponent("emT:lrmd1:strKeyTable:keyMCData:keyTab");
      if (table != null) {
          RowKeySet keySet = table.getSelectedRowKeys();
          if (keySet != null) {
              keySet.clear();
              table.setSelectedRowKeys(keySet);
          }
      }
      
      table = (RichTable)AdfUtil.findComponent("emT:lrmd1:numKeyTable:keyMCData:keTabRT");
      if (table != null) {
          RowKeySet keySet = table.getSelectedRowKeys();
          if (keySet != null) {
              keySet.clear();
              table.setSelectedRowKeys(keySet);
          }
      }
      table = (RichTable)AdfUtil.findComponent("emT:lrmd1:strKeyTable:keyMCData:keTabRT");
      if (table != null) {
          RowKeySet keySet = table.getSelectedRowKeys();
          if (keySet != null) {
              keySet.clear();
              table.setSelectedRowKeys(keySet);
          }
      }
  }
  /**
   * Reacts to the time period dropdown. Real-time mode and its data are always dropped first, even
   * when the new value is empty and the method returns early.
   */
  public void timePeriodChange(ValueChangeEvent valueChangeEvent) throws Exception {
      MetricSettingsBean model = getModel();
      RefreshBean.updateRefreshTimeStamp();
      model.setRealtimeViewMode(false);
      model.setRtDataList(null);
      if (valueChangeEvent == null)
          return;
      String newValue = (String)valueChangeEvent.getNewValue(); 
      // A null or blank new value changes nothing beyond leaving real-time mode.
      if ((newValue == null) || ("".equals(newValue.trim()))) return;
     
      MetricSettingsPageModelBean pageModel = getPageModel();
      pageModel.setSelectedTargets(new ArrayList());
      pageModel.setSelectedKeyList(new ArrayList());
      pageModel.setCompareKeyList(new ArrayList());
      // The custom choice only opens the custom time popup next to the dropdown through client
      // script; the period is applied later in processCustomTimePeriodDialog.
      if ("CUSTOM_TIME_PERIOD".equals(newValue)) {
          FacesContext context = FacesContext.getCurrentInstance(); 
          UIComponent source = (UIComponent)valueChangeEvent.getSource();
          // The popup is looked up two levels above the dropdown, so it must stay a sibling of the
          // dropdown's grandparent naming container.
          UIComponent popup = source.getParent().getParent().findComponent("custTimePop");
          String alignId = source.getClientId(context);
          String popupId = popup.getClientId(context);
          StringBuilder script = new StringBuilder();
          
          // The script shows the popup only if it is not already visible, aligned after the start
          // of the dropdown's client element.
          script.append("var popup = AdfPage.PAGE.findComponent('")
             .append(popupId).append("'); ")
             .append("if (!popup.isPopupVisible()) { ")
             .append("var hints = {}; ")
             .append("hints[AdfRichPopup.HINT_ALIGN_ID] = '")
             .append(alignId)
             .append("'; ")       
             .append("hints[AdfRichPopup.HINT_ALIGN] = AdfRichPopup.ALIGN_AFTER_START; ")
             .append("popup.show(hints);}");
          m_log.fine("Added Script "+script.toString());  
          ExtendedRenderKitService erks = (ExtendedRenderKitService)Service.getService(
            context.getRenderKit(), ExtendedRenderKitService.class);
          erks.addScript(context, script.toString());
      }
      else {
          String newPageType = newValue;
          
          // The raw value is parsed into a period and stored on the model before cached chart data
          // is dropped and charts are rebuilt for it.
          TimePeriod selectedTimePeriod = ViewDataControl.parseTimePeriod(newValue);
          model.setTimePeriod(selectedTimePeriod);
          
          getPageModel().setFormattedChartData(null);
          getModel().getMetricChartDS().setIsInitialized(false);
          processCharts();
          // Values starting with lastnhours, or of the form digits;digits such as
          // "1600000000000;1600086400000", set the page type to byCustom; any other value,
          // including realTime, becomes the page type itself.
          if (newValue.startsWith("lastnhours")) {
              newPageType = "byCustom";
          }
          else if (newValue.matches("[0-9]*;[0-9]*")) {
              newPageType = "byCustom";
          }
          else if ("realTime".equals(newPageType)) {
              model.setRealtimeViewMode(true);
              model.fetchRealtimeData();
          }
          model.setPageType(newPageType);
          model.processOperationBindings();
          getPageModel().resetState();
          addPartialTarget("emT:lrmd1:detailContent");
      }
      
  }
  
  /**
   * Saves the text from the issue comment dialog against the first row of whichever severity
   * history table is present. The four possible ids are tried in order and the first one found is
   * used.
   */
  public void handleIssueEditDialog(DialogEvent dialogEvent) {
      MetricSettingsBean model = getModel();

      RichDialog commentDialog = (RichDialog)dialogEvent.getComponent();
      RichTextEditor textEditor = 
          (RichTextEditor)commentDialog.findComponent("issPopupRTE");
      String comment = (String)textEditor.getValue();

      RichTable table = (RichTable)AdfUtil.findComponent("emT:lrmd1:severity1:severityTable:sevTab");
      if (table == null) {
          table = (RichTable)AdfUtil.findComponent("emT:lrmd1:severity2:severityTable:sevTab");
      }
      if (table == null) {
          table = (RichTable)AdfUtil.findComponent("emT:lrmd1:severity3:severityTable:sevTab");
      }
      if (table == null) {
          table = (RichTable)AdfUtil.findComponent("emT:lrmd1:severity4:severityTable:sevTab");
      }
      if (table != null) {
        // Row 0 supplies the event instance id and severity code the comment is attached to.
        JUCtrlHierNodeBinding binding = (JUCtrlHierNodeBinding)table.getRowData(0);
          if (binding != null) {
              TargetMetricSeverityHistoryRowImpl row = (TargetMetricSeverityHistoryRowImpl)binding.getRow();
              String eventInstance = row.getevent_instance_id();
              String severityCode = row.getseverity_code();
              try {
                  oracle.sysman.core.metrics.uimodel.view.MetricUtil.saveComment(comment, eventInstance, severityCode);
                  DCBindingContainer bc = getDCBindingContainer();
                  
                  ApplicationModule am = bc.findDataControl(MetricSettingsViewBean.METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();
                  // Reloading the severity history makes the new comment visible once the table is
                  // refreshed.
                  model.loadTargetMetricSeverityHistory(am);
                  AdfUtil.addPartialTarget(table);     
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, MntrResourceBundle.class.getName(),"ADD_COMMENT_SUC1", "ADD_COMMENT_SUC1");
              } catch (SQLException e) { 
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CoreMetricsMsg.class.getName(),"UNABLE_ADD_COMMENT", "UNABLE_ADD_COMMENT");
              }
          }
      }
  }

  /**
   * Applies the custom time popup. ViewDataControl processes the dialog and produces the period
   * string, which then goes through the same parse, chart reset and page type mapping as
   * timePeriodChange, except that there is no real-time branch.
   */
  public void processCustomTimePeriodDialog(DialogEvent dialogEvent) throws Exception {
      MetricSettingsBean model = getModel();
      ViewDataControl viewDropCtrl = model.getViewDataControl();
      viewDropCtrl.processCustomTimePeriodDialog(dialogEvent);
      String newValue =  viewDropCtrl.getTimePeriod(); 
      TimePeriod selectedTimePeriod = ViewDataControl.parseTimePeriod(newValue);
      model.setTimePeriod(selectedTimePeriod);
      
      
      getPageModel().setFormattedChartData(null);
      getModel().getMetricChartDS().setIsInitialized(false);        
      processCharts();
      String newPageType = newValue;
      if (newValue.startsWith("lastnhours")) {
          newPageType = "byCustom";
      }
      else if (newValue.matches("[0-9]*;[0-9]*")) {
          newPageType = "byCustom";
      }
      model.setPageType(newPageType);
      model.processOperationBindings();
      addPartialTarget("emT:lrmd1:detailContent");        
  }
  
  /**
   * Drops all comparison selections, rebuilds charts, and refreshes the key-based chart panel when
   * a key is selected, otherwise the plain one.
   */
  public void resetGraph(javax.faces.event.ActionEvent actionEvent) {
      MetricSettingsBean model = getModel();
      MetricSettingsPageModelBean pageModel = getPageModel();
      pageModel.setSelectedTargets(new ArrayList());
      pageModel.setSelectedKeyList(new ArrayList());
      pageModel.setCompareKeyList(new ArrayList());
      processCharts();
      if (model.isKeyValueSelected()) {
          addPartialTarget("emT:lrmd1:pb21");
      }
      else {
          addPartialTarget("emT:lrmd1:pb2");
      }
  }
  
    /**
     * Opens the target selector for comparison. Choices are limited to the current target's type,
     * the current target itself is hidden through an exclusion filter on its GUID, and four
     * standard columns are shown. The returned bean is handled in returnFromTargetSelector.
     */
    public void launchTargetSelector(ActionEvent actionEvent) throws SQLException {
        MetricSettingsBean model = getModel();
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add(model.getTargetType());

        targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypeList);

        // The GUID is resolved with the current execution context's connection; a failure there
        // surfaces as the declared SQLException.
        String targetGuid =
            CompareSettingsUIBean.getTargetGuid(model.getTargetName(), model.getTargetType(),
                                                EMExecutionContext.getExecutionContext().getConnection());

        List<String> excludeList = new ArrayList<String>();
        excludeList.add(targetGuid);

        ListSQLExcludeTargetFilter myFilter = new ListSQLExcludeTargetFilter(excludeList);        
        
        // Hidden filters apply without being shown to the user, so the current target cannot be
        // picked for comparison with itself.
        targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { myFilter }));

        List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns =
            Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                                                           TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                                                           TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
                                                           TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });
        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        for(TargetSelectorUIBean.TABLE_COLUMN c : standardColumns)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);            
            columns.add(col);
        }
        targetSelectorUIBean.setColumns(columns);
            
        
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
                
    }

    /**
     * Handles the related-metrics popup's return. Only the EDIT outcome acts: it copies target,
     * metric, column, key parts, key value and time range into the inter-page message map and
     * navigates to the problem analysis page.
     */
    public void returnFromRelatedMetricsPopUp(ReturnEvent re) 
    {
      m_log.info("<< Return Event is called Value =  >> " +re.getReturnParameters());
      Map<Object, Object> retParam = re.getReturnParameters();
      MetricSettingsBean model = getModel();
      Map interBeanMap = InterPageMessageBean.getCurrentInstance().getParams();
      
      if (retParam.get("relatedMetricsPopUpReturn").toString().equals("EDIT")){
        interBeanMap.put("target", model.getTargetName());
        interBeanMap.put("type", model.getTargetType());
        interBeanMap.put("metricName", model.getMetricName());
        interBeanMap.put("metricColumn", model.getMetricColumnName());
        interBeanMap.put("metricKeys", model.getKeyValueParts());
        interBeanMap.put("metricKeyValues", model.getKeyValue());
        interBeanMap.put("startTimeObj", model.getStartTime());
        interBeanMap.put("endTimeObj", model.getEndTime());
        String outcome = "goto_core-probanalysis-analyze";
        try
         {
           FacesContext context = FacesContext.getCurrentInstance();
           Application application = context.getApplication();
           NavigationHandler navHandler = application.getNavigationHandler();
           navHandler.handleNavigation(context, null, outcome);
           context.renderResponse();
         } catch (Exception ex) 
         {  
           Locale locale = EMExecutionContext.getExecutionContext().getLocale();
           ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
           String errorMsg = MessageFormat.format(bundle.getString("NAVIGATION_ERROR"), new Object[]{});
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);
         }
      }
    }
    
    /**
     * Takes targets chosen in the selector as the comparison set. Target and key comparison
     * exclude each other, so the compared key list is emptied whenever targets are chosen.
     */
    public void returnFromTargetSelector(ReturnEvent e) {
        MetricSettingsBean model = getModel();
        MetricSettingsPageModelBean pageModel = getPageModel();
        TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
        List<TargetSelectorTarget> selectedTargets =  ret.getSelectedTargets();
        // With no targets chosen, the previous comparison state is kept and only charts are
        // rebuilt.
        if ((selectedTargets != null) && (selectedTargets.size() > 0)) {
            for (TargetSelectorTarget target: selectedTargets) {
                m_log.fine(target.getTargetName());
            }
            pageModel.setCompareKeyList(new ArrayList<String[]>());
            pageModel.setSelectedTargets(selectedTargets);
            if (model.isKeyValueSelected()) {
                addPartialTarget("emT:lrmd1:pb21");
            }
            else {
                addPartialTarget("emT:lrmd1:pb2");
            }
        }
        processCharts();
    }
    
    /**
     * Handles the key chooser dialog. On OK the chosen keys become the compared key list, each
     * split into its parts, and target comparison is dropped. Other outcomes do nothing.
     */
    public void handleKeySelect(DialogEvent event) {
        MetricSettingsPageModelBean pageModel = getPageModel();        
        MetricSettingsBean model = getModel();        
        if (event.getOutcome().equals(oracle.adf.view.rich.event.DialogEvent.Outcome.ok)) {
            List<String> selectedKeys = pageModel.getSelectedKeyList();
            /*Limiting the selected chart objects to 20. If extra have been selected, take the first 20 */
            if (selectedKeys != null && selectedKeys.size() > 20)
            {
              // Trims the list returned by the page model from the end, so the first 20 keys
              // remain; for 25 keys, indices 24 down to 20 are removed.
              for (int index = selectedKeys.size()-1; index >= 20; index--)
              {
                selectedKeys.remove(index);
              }
            }
            if ((selectedKeys != null) && (selectedKeys.size() > 0)) {
                List<String[]> array = new ArrayList<String[]>();
                for (String key: selectedKeys) { 
                    // Each key string holds its parts joined by " ; ", so "a ; b" becomes the
                    // array [a, b].
                    array.add(key.split(" ; "));
                }
                pageModel.setCompareKeyList(array);
                pageModel.setSelectedTargets(new ArrayList());
             }
             else {
                pageModel.setCompareKeyList(new ArrayList());
            }  
            // When the model has no available keys, charts are neither rebuilt nor refreshed.
            if (model.getAvailableKeyList() == null || model.getAvailableKeyList().size() == 0) {
                return;
            }
            processCharts();
            addPartialTarget("emT:lrmd1:pb21");
        }
    }
    
    /**
     * Opens the threshold suggestion popup. It builds a new suggestion data source for the
     * selected target, metric, column and key, and seeds it and the page model with the current
     * thresholds. It registers the chart listeners once, sets the chart's view range to seven
     * days, and runs an initial analysis. The data source and result map are then stored on the
     * model for the later zoom, range and save handlers.
     */
    public void handleDisplyThresholdSuggestion(ActionEvent actionEvent) {
        MetricSettingsBean model = getModel();
        MetricThresholdSuggestionDS metricThresholdsDS = new MetricThresholdSuggestionDS();
        
        Map thresholdSuggestionData = new HashMap();
        // A single slot carries the key: one key part is stored as its string, several parts as
        // the whole array, and no parts or a null array leave it null.
        Object[] keyValues = new Object[1];
        String[] keyValues1 = model.getKeyValueParts();
        if (keyValues1 != null) {
            if (keyValues1.length == 1) {
                keyValues[0] = keyValues1[0];
            }
            else if (keyValues1.length > 0) {
                keyValues[0] = keyValues1;
            }
        }
        metricThresholdsDS.init(new String[] {model.getTargetName()}, new String[] {model.getTargetType()}, new String[] {model.getMetricName()}, new String[] {model.getMetricColumnName()}, keyValues);
        DCBindingContainer bc = getDCBindingContainer();
            
        MetricSettingsAMImpl am = (MetricSettingsAMImpl)
            bc.findDataControl(MetricSettingsViewBean.METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();

        TargetMetricThresholdsVOImpl thresholds = model.loadTargetMetricSettings(am);
        if (thresholds != null) {
            // Only the current row of the loaded thresholds is read; with no thresholds or no
            // current row the data source keeps null thresholds.
            TargetMetricThresholdsVORowImpl metricSettingsObject = (TargetMetricThresholdsVORowImpl)thresholds.getCurrentRow();
            if (metricSettingsObject != null) {
                
                ResourceBundle mntrRB =ResourceBundle.getBundle
                                       (MntrResourceBundle.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
                Double criticalDbl = null, warningDbl=null;
                String warning = metricSettingsObject.getWARNING_THRESHOLD();
                String critical = metricSettingsObject.getCRITICAL_THRESHOLD();
                String operator = metricSettingsObject.getLOCAL_COMPARISON_OPERATOR();
                metricSettingsObject.getNUM_OCCURANCES().intValue();
                // A threshold is parsed only when it is non-blank and differs from the localized
                // not-defined text; for example "90" becomes 90.0. A non-numeric value makes
                // Double.valueOf throw NumberFormatException.
                if((warning != null)&&(!"".equals(warning.trim()))&&(!warning.equals(mntrRB.getString("NOT_DEFINED")))) {
                    warningDbl = Double.valueOf(warning);
                    
                }
                if((critical != null)&&(!"".equals(critical.trim()))&&(!critical.equals(mntrRB.getString("NOT_DEFINED")))) {
                    criticalDbl = Double.valueOf(critical);
                }
                metricThresholdsDS.setCriticalThr(criticalDbl);
                metricThresholdsDS.setWarningThr(warningDbl);
                // The page model gets its own copy of the values, because the popup's inputs edit
                // the page model and the later handlers copy them back into the data source.
                getPageModel().setCriticalThr(criticalDbl);
                getPageModel().setWarningThr(warningDbl);
                getPageModel().setOperator(operator);
                getPageModel().setNumOc(metricSettingsObject.getNUM_OCCURANCES().intValue());
            }
        }
        
           
        // Load the Thresholds popup for threshold specification 
        FacesContext context = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();
        
        // The popup may sit under either statistics region, so the script tries the first id and
        // falls back to the second.
        script.append("var popup = AdfPage.PAGE.findComponent('emT:lrmd1:statistics1:statistics:isThresholdSuggestionPopup');")
        .append("if (popup == null){")
        .append("popup = AdfPage.PAGE.findComponent('emT:lrmd1:statistics2:statistics:isThresholdSuggestionPopup');")
        .append("} popup.show();");
        
        
        m_log.fine("Added Script "+script.toString());  
        ExtendedRenderKitService erks = (ExtendedRenderKitService)Service.getService(
          context.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(context, script.toString());

      
        // Check if the ThesholdChartListener has been registered, if not register it.
        UIComponent component = AdfUtil.findComponent("emT:lrmd1:statistics1:statistics:defaultChartPanel");
        if (component == null) {
            component = AdfUtil.findComponent("emT:lrmd1:statistics2:statistics:defaultChartPanel");
        }

        if (component != null) {
            // Each listener type is added only if no ThresholdSuggestionChartListener is already
            // registered, so opening the popup again does not stack duplicate listeners.
            if (component instanceof UIChartPanel ) {
                boolean hasTimeZoomScrollListener = false;
                boolean hasTimeRangeListener = false;
                UIChartPanel chartPanel = (UIChartPanel)component;
                for (TimeZoomScrollListener timeZoomScrollListener: chartPanel.getTimeZoomScrollListeners()) {
                    if (timeZoomScrollListener instanceof ThresholdSuggestionChartListener) {
                        hasTimeZoomScrollListener = true;
                        break;
                    }
                }
                if (!hasTimeZoomScrollListener) {
                    chartPanel.addTimeZoomScrollListener(new ThresholdSuggestionChartListener());
                }
                
                TimeRangeModel timeRangeModel = chartPanel.getViewTimeRange();
                for (TimeRangeListener timeRangeListener: timeRangeModel.getTimeRangeListeners()) {
                    if (timeRangeListener instanceof ThresholdSuggestionChartListener) {
                        hasTimeRangeListener = true;
                        break;
                    }
                }
                if (!hasTimeRangeListener) {
                    timeRangeModel.addTimeRangeListener(new ThresholdSuggestionChartListener());
                }
                
                // Initial selected start/end time should be Last 7 days
                timeRangeModel.setLength(604800000L);
            }
        }
        
        if (metricThresholdsDS != null) {
            // Without a complete time period, -1 is passed for both bounds in place of the start
            // and end times.
            if ((metricThresholdsDS.getTimePeriod() != null) && (metricThresholdsDS.getTimePeriod().getStartDate() != null) &&
                (metricThresholdsDS.getTimePeriod().getEndDate() != null)) {
                ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),  metricThresholdsDS.getNumOccurances(), metricThresholdsDS.getCriticalThresholdOperator(), metricThresholdsDS.getTimePeriod().getStartDate().getTime(), metricThresholdsDS.getTimePeriod().getEndDate().getTime(), thresholdSuggestionData);
            }
            else {
                ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),  metricThresholdsDS.getNumOccurances(), metricThresholdsDS.getCriticalThresholdOperator(),-1L, -1L, thresholdSuggestionData);
            }
        } 
           
        model.setMetricThresholdsDS(metricThresholdsDS);
        model.setThresholdSuggestionData(thresholdSuggestionData);
    }
    
    
    /**
     * Called through chart zoom or scroll. It replaces the data source's period with a custom one
     * from the event's bounds and re-runs the analysis into the result map stored on the model. It
     * needs handleDisplyThresholdSuggestion to have stored the data source and map first.
     */
    public void handleTimeZoomScroll(TimeZoomScrollEvent event) {
        MetricSettingsBean model = getModel();
        MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
        metricThresholdsDS.setTimePeriod(new TimePeriod(TimePeriod.Period.CUSTOM, event.getStartTime(), event.getEndTime()));
        ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),  metricThresholdsDS.getNumOccurances(), metricThresholdsDS.getCriticalThresholdOperator(), metricThresholdsDS.getTimePeriod().getStartDate().getTime(), metricThresholdsDS.getTimePeriod().getEndDate().getTime(), model.getThresholdSuggestionData());
    }
    
    /**
     * Same as handleTimeZoomScroll for a time-range change, and it also refreshes the
     * analyzed-data component in whichever statistics region exists.
     */
    public void handleTimeRange(TimeRangeEvent event) {
        MetricSettingsBean model = getModel();
        MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
        metricThresholdsDS.setTimePeriod(new TimePeriod(TimePeriod.Period.CUSTOM, event.getStart(), event.getEnd()));
        ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),  metricThresholdsDS.getNumOccurances(), metricThresholdsDS.getCriticalThresholdOperator(), metricThresholdsDS.getTimePeriod().getStartDate().getTime(), metricThresholdsDS.getTimePeriod().getEndDate().getTime(), model.getThresholdSuggestionData());
        
        UIComponent component = AdfUtil.findComponent("emT:lrmd1:statistics1:statistics:analyzedData");
        if (component == null) {
            component = AdfUtil.findComponent("emT:lrmd1:statistics2:statistics:analyzedData");
        }
        if (component != null) {
            AdfUtil.addPartialTarget(component);
        }
    }
    
    
    /**
     * Runs the suggestion again with the thresholds and occurrence count the user typed into the
     * page model. If validation fails, nothing is analysed or refreshed.
     */
    public void handleThresholdSuggestion(ActionEvent actionEvent) {
        MetricSettingsBean model = getModel();
        MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
        metricThresholdsDS.setWarningThr(getPageModel().getWarningThr());
        metricThresholdsDS.setCriticalThr(getPageModel().getCriticalThr());
        metricThresholdsDS.setNumOccurances(getPageModel().getNumOc());
        
        boolean status = model.validateThresholds(metricThresholdsDS);
        if (status) {
            metricThresholdsDS.getWarningThr();
            metricThresholdsDS.getCriticalThr();
            metricThresholdsDS.getNumOccurances();
            ChartDataSource.ThresholdOperator operator = ChartDataSource.ThresholdOperator.Greater;
            Map<String, ChartDataSource.ThresholdOperator> conditionOperator = metricThresholdsDS.getCriticalThresholdOperator();
            if (conditionOperator != null) {
               Set keySet = conditionOperator.keySet();            
               Iterator iter = keySet.iterator();
               if (iter.hasNext()) {
                   operator  = conditionOperator.get(iter.next());
               }
            }
            metricThresholdsDS.setWarningThr(getPageModel().getWarningThr());
            metricThresholdsDS.setCriticalThr(getPageModel().getCriticalThr());
            metricThresholdsDS.setNumOccurances(getPageModel().getNumOc());
            metricThresholdsDS.getData();
            // The stored period's bounds are used when complete; otherwise -1 is passed for both,
            // as in the initial analysis.
            if ((metricThresholdsDS.getTimePeriod() != null) && (metricThresholdsDS.getTimePeriod().getStartDate() != null) &&
                (metricThresholdsDS.getTimePeriod().getEndDate() != null)) {
                ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),  metricThresholdsDS.getNumOccurances(), metricThresholdsDS.getCriticalThresholdOperator(), metricThresholdsDS.getTimePeriod().getStartDate().getTime(), metricThresholdsDS.getTimePeriod().getEndDate().getTime(), model.getThresholdSuggestionData());
            }
            else {
                ThresholdSuggestionUtil.analyzeThresholds(metricThresholdsDS.getData(), metricThresholdsDS.getWarningThr(), metricThresholdsDS.getCriticalThr(),  metricThresholdsDS.getNumOccurances(), metricThresholdsDS.getCriticalThresholdOperator(), -1L, -1L, model.getThresholdSuggestionData());
            }
            
            UIComponent component = AdfUtil.findComponent("emT:lrmd1:statistics1:statistics:defaultChartPanel");
            if (component == null) {
                component = AdfUtil.findComponent("emT:lrmd1:statistics2:statistics:defaultChartPanel");
            }
            if (component != null) {
                AdfUtil.addPartialTarget(component);
            }
            // The shared time selector model is updated after the chart panel is marked for
            // refresh.
            TimeSelectorModel timeSelectorModel = TimeSelectorModel.getInstance();
            timeSelectorModel.update();
        }
    }


    /**
     * Marks a component for partial refresh by client id. An id with no component on the current
     * page is silently skipped, which is why callers can name regions that only some layouts
     * render.
     */
    public static void addPartialTarget(String compId) {
        UIComponent comp = AdfUtil.findComponent(compId);
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }  

    /**
     * Validates and saves the thresholds typed in the page model. It then clears the suggestion
     * state, refreshes details, and rebuilds charts with a confirmation message. Any exception
     * during the save steps is logged and shown as an error dialog rather than rethrown.
     */
    public void handleSaveThresholds(javax.faces.event.ActionEvent actionEvent) throws Exception {
        MetricSettingsBean model = getModel();     
        
        MetricThresholdSuggestionDS metricThresholdsDS = model.getMetricThresholdsDS();
        metricThresholdsDS.setWarningThr(getPageModel().getWarningThr());
        metricThresholdsDS.setCriticalThr(getPageModel().getCriticalThr());
        metricThresholdsDS.setNumOccurances(getPageModel().getNumOc());
        
        boolean status = model.validateThresholds(metricThresholdsDS);
        // A failed validation returns before anything is saved.
        if (!status) return;
        
        try {
            model.saveThresholds (getPageModel().getWarningThr(), getPageModel().getCriticalThr(), getPageModel().getNumOc());
            model.processOperationBindings();
            
            // The suggestion result and data source are reset so that reopening the popup starts a
            // fresh analysis.
            model.setThresholdSuggestionData(null);
            model.setMetricThresholdsDS(new MetricThresholdSuggestionDS());
            
            
            addPartialTarget("emT:lrmd1:detailContent");
            // For key-based numeric columns the key table's values are reloaded so that the new
            // thresholds show per key.
            if ("metricNumericColumnKeyBased".equals(model.getSelectedRowType())) {
                DCBindingContainer bc = getDCBindingContainer();
                    
                MetricSettingsAMImpl am = (MetricSettingsAMImpl)
                bc.findDataControl(MetricSettingsViewBean.METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();
     
                model.loadTargetMetricColumnValues(am);
            }
            ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
            String msg = rb.getString("SAVE_THRESHOLDS_SUCCESS");
            String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
            AdfUtil.showMessageDialog(
                                       null,
                                       AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                       finalMsg,
                                       finalMsg,
                                       true, "emT:inlineMsgParentLayout");
            // Marking chart data uninitialised makes processCharts rebuild it with the saved
            // thresholds.
            if (model.getMetricChartDS() != null) {
                model.getMetricChartDS().setIsInitialized(false); 
            }
            
            
            processCharts();
        }
        catch (Exception e) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MntrResourceBundle.class.getName(),"ERR_OCCUR", "ERR_OCCUR",false);
          m_log.severe("Error occured while saving the thresholds : ", e);
        }
    }

    /**
     * Filters the metric tree by the trimmed search text. A false result from the search bean
     * shows a no-data error and leaves tree state unchanged. Otherwise the tree root becomes the
     * selected node, tree selection and expansion are cleared, and the page falls back to the
     * target-level view.
     */
    public void doSearch(QueryEvent queryEvent) {
        MetricSettingsBean model = getModel();
        MetricSearchBean searchBean = new MetricSearchBean();
        String searchStr = model.getSearchValue();
        if (searchStr != null) {
            searchStr = searchStr.trim();
        }        
        boolean filtered  = searchBean.doSearch(searchStr);
        if (!filtered) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CoreMetricsMsg.class.getName(),"NO_DATA_FOUND", "NO_DATA_FOUND"); 
            return;
        }

        TreeModelAdapter treeAdapter = model.getAllMetricsModel().getCurrentTreeModel();
        TreeItem parent = treeAdapter.getParent();
        
        model.setSelectedTreeNode(parent);
        RichTree mgTree = getAllMetricsTree();
        if (mgTree != null) {
            if (mgTree.getSelectedRowKeys() != null) {
                mgTree.getSelectedRowKeys().clear();
            }
            if (mgTree.getDisclosedRowKeys() != null) {
                mgTree.getDisclosedRowKeys().clear();
            }
        }
        MetricSettingsPageModelBean pageModel = getPageModel();
        pageModel.resetSelectedRow();
        pageModel.resetTreeState();
        pageModel.resetState();
        model.setSelectedRowType("target");
        
        addPartialTarget("emT:lrmd1:pcl:metTree");
        addPartialTarget("emT:lrmd1:pt_ot3");
        addPartialTarget("emT:lrmd1:detailContent");
        addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
        
    }
    
    /**
     * Resets the page for a newly chosen metric. A null search clears any tree filter and the
     * search text, the model is initialised again, and the overview tab is disclosed. Availability
     * metrics then leave for the availability page.
     */
    public void handleMetricSelection(javax.faces.event.ActionEvent actionEvent) throws Exception {
        MetricSettingsBean model = getModel();     
        //To disable the search box on the current page, on selecting a new metric.
        MetricSearchBean searchBean = new MetricSearchBean();
        searchBean.doSearch(null);
        model.setSearchValue(null);
        model.initialize();   
        
        makePanelTabDisclose(TARGET_OVERVIEW_TAB_INDEX); // making target overview tab to disclose always
        if(model.isAvailMetric())
        {
        	navigateToAvailPage();
        	return;
        }
        
        MetricSettingsPageModelBean pageModel = getPageModel();
        pageModel.resetSelectedRow();
        pageModel.resetTreeState();
        pageModel.resetState();
        addPartialTarget("emT:inlineMsgParentLayout");            
    }
      
    /**
     * Switches the tree to group metrics by metric. View flags are set, selection and expansion
     * are cleared, and both beans are reset before the tree data is rebuilt, so no node from the
     * old layout stays selected.
     */
    public void handleViewByMetrics(ActionEvent event) {
        MetricSettingsBean model = getModel();
        MetricSettingsPageModelBean pageModel = getPageModel();
        
        pageModel.setShowTreeByMetrics(true);

        model.setSelectedTreeNode(null);

        model.setViewByMetrics(true);
        
        RichTree mgTree = getAllMetricsTree();
        if (mgTree != null) {
            if (mgTree.getSelectedRowKeys() != null) {
                mgTree.getSelectedRowKeys().clear();
            }
            if (mgTree.getDisclosedRowKeys() != null) {
                mgTree.getDisclosedRowKeys().clear();
            }
        }
        
        pageModel.resetSelectedRow();
        pageModel.resetTreeState();
        pageModel.resetState();
        model.setSelectedRowType("target");
        
        model.resetSelectedRow();
        model.getAllMetricsModel().initializeData();
        
        addPartialTarget("emT:lrmd1:pcl");
        addPartialTarget("emT:lrmd1:pt_ot3");
        addPartialTarget("emT:lrmd1:detailContent");
        addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
        
    }
    
    /**
     * Mirror of handleViewByMetrics that switches the tree back to grouping by category, with the
     * same reset and rebuild order.
     */
    public void handleViewByMetricCategory(ActionEvent event) {
        MetricSettingsBean model = getModel();
        MetricSettingsPageModelBean pageModel = getPageModel();
        
        pageModel.setShowTreeByMetrics(false);

        model.setSelectedTreeNode(null);

        model.setViewByMetrics(false);

        RichTree mgTree = getAllMetricsTree();
        if (mgTree != null) {
            if (mgTree.getSelectedRowKeys() != null) {
                mgTree.getSelectedRowKeys().clear();
            }
            if (mgTree.getDisclosedRowKeys() != null) {
                mgTree.getDisclosedRowKeys().clear();
            }
        }
        pageModel.resetSelectedRow();
        pageModel.resetTreeState();
        pageModel.resetState();
        model.setSelectedRowType("target");
    
        model.resetSelectedRow();
        model.getAllMetricsModel().initializeData();

        addPartialTarget("emT:lrmd1:pcl");       
        addPartialTarget("emT:lrmd1:pt_ot3");
        addPartialTarget("emT:lrmd1:detailContent");
        addPartialTarget("emT:lrmd1:detailHeaderToolbarLayout");
    }
    
    /**
     * Redirects to a custom details page when one is registered for the target type and metric
     * name; with none registered, nothing happens. The URL is the web application's context path
     * followed by the path the customizer returns for the current target, metric, column and key.
     */
    public void handleClickCustomizerLink() {
        MetricSettingsBean model = getModel();
        String targetName = model.getTargetName();
        String targetType = model.getTargetType();
        String metricName = model.getMetricName();
        String metricColumnName = model.getMetricColumnName();
        String keyValue = model.getKeyValue();
        
        MetricDetailsCustomizer metricDetailsCustomizer = 
            MetricDetailsManager.getMetricDetailsCustomizer(targetType, metricName);
        if (metricDetailsCustomizer != null) {
            String contextPath =
                ((HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest()).getContextPath();

            String url = contextPath +
                         metricDetailsCustomizer.getUrl(targetName, targetType, keyValue, 
                                                        metricName, metricColumnName, 
                                                        (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest());

            try {
                NavigationUtil.redirectToPage(url);
            } catch (Exception ex) {
                m_log.severe("Error redirecting to the metric details customizer page : ", ex);
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
                String errorMsg = MessageFormat.format(bundle.getString("CUSTOMIZER_NAVIGATION_ERROR"), new Object[]{});
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);
            }
        }
    }


    /**
     * Push the given JavaScript to the client for execution
     *  
     * @param script
     */
    public static void pushJavaScript(String script)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        // get the extended renderKit service to access the addScript method
        ExtendedRenderKitService service =
            (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, script);
    } 
    
    /**
     * Launch the popup dialog for the given component id
     * @param componentId the popup dialog component id
     */
    public static void launchPopupDialog(String componentId)
    {
        StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        jsResponse.append("').show();");
        // push the resulting JavaScript to the client, for execution
        pushJavaScript(jsResponse.toString());
    }    
    
    /**
     * Close the popup dialog for the given component id
     * @param componentId the popup dialog component id
     */
    public static void closePopupDialog(String componentId)
    {
        StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        jsResponse.append("').hide();");
        // push the resulting JavaScript to the client, for execution
        pushJavaScript(jsResponse.toString());
    } 
    
    /*
     * get the collection schedule details and display the popup by filling in the values
     */
    public void launchModifyCollSetting(ActionEvent ae)
    {
    	MetricSettingsBean model = getModel();
        MetricSettingsPageModelBean pageModel = getPageModel();
        
        DCControlBinding cb = (DCControlBinding)getBindings().get("CollSchedule");
        ViewObject vo = cb.getViewObject();
        TargetMetricCollScheduleVORowImpl currentRow = (TargetMetricCollScheduleVORowImpl)vo.getCurrentRow();

        model.setCollectionConfig(currentRow.getCollectionConfig());
        CollectionConfig cf = model.getCollectionConfig();

        // The upload frequency type is 0 when the configured upload frequency is 0, otherwise 1.
        model.setUploadFrequencyType((cf.getUploadFrequency() == 0) ? 0 : 1);

        Schedule sc = null;
        try
        {
            // The agent warning is shown only when MetricUtil reports status 4 for the target.
            int i = MetricUtil.getCurrentStatus(model.getTargetName(), model.getTargetType());
            if(i == 4)
            	pageModel.setShowAgentWarning(true);
            else
            	pageModel.setShowAgentWarning(false);
            
        	if(cf == null)
        	{
        		sc = new Schedule();	
        	}
        	else
        	{
	            ScheduleSegmentBean sb = new ScheduleSegmentBean();
	            // The segment's start type is set to repeating so that getSchedule takes the
	            // repeating branch rather than returning an on-demand schedule.
	            sb.setStartType("repeating");
	            MonitoringSettingsUtil.convert(cf, sb);
	            sc = getSchedule(sb);
        	}

        }
        catch(Exception sqle)
        {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
                    new LocalizedMessage(sqle.getMessage()), sqle);            
        }
        
        model.setSchedule(sc);
        
        //fetch the affected metrics
        try
        {
        	List<NVPair> list = MetricUtil.getAffectedMetrics(model.getTargetName(), model.getTargetType(), cf.getCollName());
        	model.setAffectedMetrics(list);
        }
        catch (SQLException sqle){
        	throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
                    new LocalizedMessage(sqle.getMessage()), sqle);  
        }
        //put it in seguments so that the frequency check can be made using the segments
        HashMap collFreqCheckData = MonitoringSettingsUtil.getDefaultCollData("metrics/target/metricThresholdsSegment", model.getTargetName(), model.getTargetType(), cf.getCollName());
        model.setCollFreqCheckData(collFreqCheckData);

        //launch the popup
        launchPopupDialog("collSet:mcoll");
    }
    
    /*
     * before modification is done call a validation
     * - if the frequency check fails show a warning popup
     */
    public void okValidateCollSetting(ActionEvent ae)
    {
        MetricSettingsBean model = getModel();
        try
        {
        	Schedule sch = model.getSchedule();
        	//check the frequency values before modifying the settings
        	int check = MonitoringSettingsUtil.checkFrequency(sch.getInterval(), sch.getFrequencyCode(), model.getCollFreqCheckData());

        	String collName = model.getCollectionConfig().getCollName();
            String targetName = model.getTargetName();

            String schEx = model.getCollectionConfig().getScheduleEx();
        	if(check == 3)
        	{
                m_log.info("MetricSettingsViewBean.okValidateCollSetting: Modifying collection frequency of "+collName+" for "+targetName+
                         ". Current schedule \n"+schEx);
        		okModifyCollSetting(ae);
                schEx = model.getCollectionConfig().getScheduleEx(); 
                m_log.info("MetricSettingsViewBean.okValidateCollSetting: Modified collection frequency of "+collName+" for "+targetName+
                         ". New schedule \n"+schEx);
        	}
        	else
        	{
            	//show the warning
                launchPopupDialog("collSet:mcollwarn");    	
        	}    		    
        }
        catch (Exception sqle)
        {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
                    new LocalizedMessage(sqle.getMessage()), sqle);            
        }
    }

    /**
     * Closes the collection settings popup without saving.
     */
    public void cancelValidateCollSetting(ActionEvent ae)
    {
       closePopupDialog("collSet:mcoll");
    }

    /*
     * close the frequency warning popup
     */
    public void cancelModifyCollSetting(ActionEvent ae)
    {
       closePopupDialog("collSet:mcollwarn");
    }


    /*
     * on force okModifyCollSetting
     */
    public void forceModifyCollSetting(ActionEvent ae)
    {
        closePopupDialog("collSet:mcollwarn");
        MetricSettingsBean model = getModel();
        CollectionConfig cfg = model.getCollectionConfig();
        String collName = cfg.getCollName();
        String targetName = model.getTargetName();

        String schEx = cfg.getScheduleEx();
        m_log.info("MetricSettingsViewBean.forceModifyCollSetting : Modifying collection frequency of "+collName+" for "+targetName+
                   ". Current schedule \n"+schEx);
        okModifyCollSetting(ae);
        schEx = cfg.getScheduleEx(); 
        m_log.info("MetricSettingsViewBean.forceModifyCollSetting : Modified collection frequency of "+collName+" for "+targetName+
                 ". New schedule \n"+schEx);
    }

    /**
     * Saves the collection config held on the model, reloads the collection schedule view object,
     * and shows a confirmation. The settings popup is closed only after success, because any
     * failure is rethrown as an EMSystemException before the close is reached.
     */
    public void okModifyCollSetting(ActionEvent ae)
    {
        MetricSettingsBean model = getModel();        
        
        CollectionConfig cf = model.getCollectionConfig();

        try
        {
            //make the modification
            model.modifyCollSettings(cf);
            DCBindingContainer bc = getDCBindingContainer();
            ApplicationModule am = bc.findDataControl(MetricSettingsViewBean.METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();
            model.loadTargetMetricCollSchedule(am);
            ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
            String msg = rb.getString("COLL_SCEDULE_UPDATED_SUCC");
            String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg, true);
            addPartialTarget("emT:inlineMsgParentLayout");
            addPartialTarget("emT:lrmd1:detailContent");
        }
        catch (Exception sqle)
        {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
                    new LocalizedMessage(sqle.getMessage()), sqle);            
        }
        closePopupDialog("collSet:mcoll");        
    }

    /**
     * Writes the chosen enabled value into the model's collection config and refreshes the popup's
     * top region; it is not saved until okModifyCollSetting.
     */
    public void processCollEnableDSelection(ValueChangeEvent valueChangeEvent) 
    {
        MetricSettingsBean model = getModel();        
        
        Integer newV = (Integer)valueChangeEvent.getNewValue();
        model.getCollectionConfig().setIsEnabled(newV);
        addPartialTarget("collSet:idtop");
    }

    /**
     * Help topic id built as type_metric in lower case with the execution locale; for example type
     * host and metric Load give "host_load".
     */
    public String getHelpID() {
        MetricSettingsBean model = getModel();  
        String helpId = model.getTargetType() + "_" + model.getMetricName();
        helpId = helpId.toLowerCase(EMExecutionContext.getExecutionContext().getLocale());
        return helpId;
    }

    /**
     * True only for the Response metric on the oracle_emd and host target types.
     */
    public boolean getShowHelpID()
    {
      MetricSettingsBean model = getModel();
      if ( ("Response".equals(model.getMetricName())) && (("oracle_emd".equals(model.getTargetType()) || "host".equals(model.getTargetType()))))
      {
        return true;
      }
      return false;
    }

    /**
     * Parameters for creating a template from the current target, built once and cached.
     */
    public HashMap getTemplateUrlParameters()
    {
        // Values come from the target on the first call; a later change of target on the model
        // does not update the cached map.
        if (templateUrlParameters == null) {
            MetricSettingsBean model = getModel();
            templateUrlParameters = new HashMap();
            templateUrlParameters.put("target", model.getTargetName());
            templateUrlParameters.put("templateTargetType", model.getTargetType());
            templateUrlParameters.put("mode", "copyMode");
        }
        return templateUrlParameters;
    }

    /**
     * All chart building is delegated to the page model, which reads the compare lists and time
     * period set by the handlers above.
     */
    private void processCharts()
    {
        getPageModel().processCharts();
    }

    private String m_chartTitleKeyBased = null;

    /**
     * Chart title for key based metrics; computed on first call and cached.
     */
    public String getChartTitleKeyBased()
    {
        if (m_chartTitleKeyBased != null) {
            return m_chartTitleKeyBased;
        }
        // Comparing keys titles the chart with the node label alone; comparing targets prefixes
        // the key value.
        if (getPageModel().isCompareKeysSelected()) {
            m_chartTitleKeyBased = getModel().getSelectedTreeNode().getNodeLabel();
        }
        else if (getPageModel().isChartCompare()) {
            String keyValueLabel = getModel().getKeyValue();
            if (getModel().getKeyValueParts() != null && getModel().getKeyValueParts().length > 1) {
                // Multi-part keys are shown as an array, so parts a and b with label L give "[a,
                // b]: L".
                keyValueLabel = Arrays.deepToString(getModel().getKeyValueParts());
            }
            m_chartTitleKeyBased = keyValueLabel + ": " + getModel().getSelectedTreeNode().getNodeLabel();
        }
        return m_chartTitleKeyBased;
    }
    
    /**
     * Converts a schedule segment bean into a Schedule. It returns null for a null bean and an
     * empty schedule carrying only the grace period for a missing or now start type. For repeating
     * schedules it fills days and months according to the frequency code, then builds the result
     * through the private overload with null start and end timestamps.
     */
    public static Schedule getSchedule(ScheduleSegmentBean ssb) 
  {
    Schedule sch = null;
    if (ssb == null)
      return null;

    int nFrequency = ssb.getFrequencyCode();
    int nInterval = ssb.getRepeatInterval();
    Timestamp startTS;
    Timestamp endTS;  
    Calendar startDate = ssb.getStartTime();
    ssb.getRepeatUntilTime();
    int [] days = null;
    int [] months = null;
    // Grace period in minutes. It is -1 unless the duration is shown as a grace period and is not
    // indefinite; for example 1 hour 30 minutes gives 60 + 30 = 90.
    int gracePeriod = -1;
    if(ssb.isShowDurationAsGracePeriod())
    {
      if(ssb.getDurationType()!=null && ssb.getDurationType().equals("indef_duration"))
        gracePeriod = -1;   
      else {
        int hrs = ssb.getDurationIntervalHours();
        int mins = ssb.getDurationIntervalMinutes();
        gracePeriod = hrs*60 + mins;
      }
    }
    //get the days and weeks from the schedule object
    if(ssb.getStartType()==null || "now".equals(ssb.getStartType()))
    {
      sch = new Schedule();
      sch.setStartGracePeriod(gracePeriod);
      return sch;  // on-demand - no need to match repeat-until time
    }

    if(ssb.getStartType()!=null && "repeating".equals(ssb.getStartType())) {
      switch (nFrequency) {
      case 4:
        // Code 4 turns the weekday check boxes into repository day numbers and ignores the repeat
        // interval.
        days = convertToRepositoryFormat(ssb.getDaysOfWeek());	        
        nInterval = -1;
        break;

      case 5:
        // days is always the date of month when creating
        days = 
            getSelectedDays(-1, 31, 1, ssb.getDaysOfMonth());
        nInterval = -1;
        break;

      case 6:
        nInterval = -1;
        ArrayList dayList = ssb.getDaysOfDaysInYear();
        ArrayList monthList = ssb.getMonthsOfDaysInYear();
        if(dayList != null && monthList != null)
        {
          // Code 6 pairs day and month lists by index, so unequal sizes are rejected. Months are
          // shifted up by one, so month 0 with day 15 becomes month 1, day 15.
          if(dayList.size() != monthList.size())
          {
            throw new IllegalArgumentException("Invalid Input number of months must be Equal to Number of days");
          }
          days = new int[dayList.size()];
          months = new int[monthList.size()];
          
          for(int i=0;i<dayList.size();i++)
          {
            days[i] = ((Integer)dayList.get(i)).intValue();
            months[i] = (((Integer)monthList.get(i)).intValue())+1;
          }
        }
      break;

      case 9:
        // for every 2 weeks means every 14 days between
        nInterval *= 7;
        nFrequency = 3;
        break;

        default:
        break;
      }
    }

    startTS = null;
    endTS = null;

    // A repeating schedule with no days chosen falls back to the start date: weekday for code 4,
    // day of month for code 5, and day of month with month plus one for code 6.
    if(ssb.getStartType()!=null && "repeating".equals(ssb.getStartType()) && (days==null || days.length<1))
    {
      if(9==nFrequency)
        days = new int[]{startDate.get(Calendar.DAY_OF_WEEK)};
      // nInterval is used as number '7 * n days to move forward' for every n weeks      
      else if(4==nFrequency)
        days = new int[]{startDate.get(Calendar.DAY_OF_WEEK)};
      else if(5==nFrequency)
        days = new int[]{startDate.get(Calendar.DAY_OF_MONTH)};
      else if(6==nFrequency)
      {
        days     = new int[]{startDate.get(Calendar.DAY_OF_MONTH)};
        months   = new int[]{startDate.get(Calendar.MONTH)+1};
      }
    }
    TimeZoneInfo tzInfo = ssb.getSelectedTimezone(); 
    return MetricSettingsViewBean.getSchedule(nFrequency, nInterval, startTS, endTS, days, months,gracePeriod, tzInfo);
  }

  /**
   * Code -1 yields no schedule and code 1 a schedule from the start timestamp and time zone alone.
   * Any other code passes frequency, interval, bounds, days and months to the full constructor;
   * the grace period is set on every non-null result.
   */
  private static Schedule getSchedule(int nFrequency, int nInterval,
			Timestamp startTS, Timestamp endTS, int[] days, int[] months,int gracePeriod, TimeZoneInfo tzInfo) {
		if (nFrequency == -1) {
			return null;
		} else if (1 == nFrequency) {
			Schedule sch = new Schedule(startTS, tzInfo );
			sch.setStartGracePeriod(gracePeriod);
			return sch;

		} else {

			Schedule sch = new Schedule(nFrequency, nInterval, startTS,
					endTS, days, months, tzInfo);
			sch.setStartGracePeriod(gracePeriod);
			return sch;
		}
	}

    /**
     * Maps weekday check box keys 0 to 6 to repository numbers: keys 0 to 5 become 2 to 7 and key
     * 6 becomes 1. Only keys whose value is Boolean true are kept, in key order, so keys 0 and 6
     * give [2, 1]. A null map gives null.
     */
    private static int[] convertToRepositoryFormat(Map days)
  {
    int[] retVal = null;

		Vector<Integer> vct = new Vector<Integer>();
		if (days != null) {
			for (int i = 0; i <= 6; i++) {
				// 0 - Sunday ... 6 - Saturday
				Integer key = new Integer(i);
				Boolean value = (Boolean) days.get(key);
				if (value != null && value.booleanValue() == true) {
					if (i == 6)
						vct.add(new Integer(1));
					else
						vct.add(new Integer(i + 2)); // 1 - Sunday 7 - Saturday
				}
			}
			retVal = new int[vct.size()];
			for (int i = 0; i < vct.size(); i++) {
				retVal[i] = vct.get(i).intValue();
			}
		}
		return retVal;
	}

  /**
   * Collects the keys from startIndex to endIndex whose value is Boolean true, keeping -1
   * unchanged and adding add to the others. With start -1, end 31 and add 1, selected keys -1, 0
   * and 14 give [-1, 1, 15]. A null map gives null.
   */
  private static int[] getSelectedDays(int startIndex, int endIndex, int add, Map days) {
		int retVal[];
		Vector<Integer> vct = new Vector<Integer>();;
		if (days != null) {
			for (int i = startIndex; i <= endIndex; i++) {
				// -1 stands for Last; other entries are shifted by 'add'
				// to match the repository value entries

				Integer key = new Integer(i);
				Boolean value = (Boolean) days.get(key);
				if (value != null && value.booleanValue() == true) {
					if (i == -1)
						vct.add(new Integer(i)); // for Last
					else
						vct.add(new Integer(i + add));
				}
			}
			retVal = new int[vct.size()];
			for (int i = 0; i < vct.size(); i++) {
				retVal[i] = vct.get(i).intValue();
			}
		} else
			retVal = null;
		return retVal;
	}

  /**
   * Returns null when the deployed-extension table is not rendered, which the selection checks
   * treat as nothing selected.
   */
  private static RichTable getDeployedMextTable(){
    RichTable deployedMextTable = (RichTable)AdfUtil.findComponent(DEPLOYED_MEXT_TALBE);
    return deployedMextTable; 
  }
  /**
   * Bound to the undeploy button, which is disabled unless at least one extension row is selected.
   */
  public boolean isUndeployMextDisabled(){
    RichTable tableDeployedMext = getDeployedMextTable();
    return !isDeployedMextRowSel(tableDeployedMext);   
  }
  /**
   * A selection whose row data can no longer be resolved is cleared and counts as no selection.
   * Any exception while checking also yields false, so the buttons stay disabled.
   */
  private boolean isDeployedMextRowSel(RichTable tableDeployedMext){
    boolean isRowSelected = false;
    if(tableDeployedMext==null)
      return isRowSelected;
    try{
       if(tableDeployedMext.getSelectedRowData() == null){
         tableDeployedMext.getSelectedRowKeys().clear();
         return isRowSelected;
       }
       isRowSelected = tableDeployedMext.getSelectedRowKeys().getSize() > 0;
    } catch (Exception ex){
       isRowSelected = false;
    }
    return isRowSelected;
  }

  /**
   * Upgrade is disabled with no selection, or as soon as any selected row reports no newer
   * version; it is enabled only when every selected row reports one.
   */
  public boolean isUpgradeDisabled(){ 
    Integer isNewVersionAvailable = 0;
    RichTable tableDeployedMext = getDeployedMextTable();
    if(!isDeployedMextRowSel(tableDeployedMext))
      return true;

    try {
        RowKeySet selectedMexts = tableDeployedMext.getSelectedRowKeys();
        Iterator selectedMextIter = selectedMexts.iterator();
        DCBindingContainer bc = getDCBindingContainer();
        DCIteratorBinding mextIter = 
            (DCIteratorBinding) bc.findIteratorBinding("TargetDeployedMext1Iterator");
        RowSetIterator mextRSIter = mextIter.getRowSetIterator();
        while(selectedMextIter.hasNext()){
          // Each selected row key is a list whose first element is the ADF Key used to fetch the
          // row from the iterator's row set.
          Key key = (Key)((List)selectedMextIter.next()).get(0);
          Row currentRow = mextRSIter.getRow(key);
          isNewVersionAvailable = (Integer)currentRow.getAttribute("Isnewversionavailable");
          // disabled as soon as one selected extension has no newer version
          if (isNewVersionAvailable.intValue() == 0)
            return true;
        }
    }  catch (Exception ex){ 
         throw new EMSystemException(MessageType.ERROR,
         new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
         new LocalizedMessage(ex.getMessage()), ex);
      }
    return false;
  }
  /**
   * Refreshes both toolbar buttons so that their disabled getters are evaluated again for the new
   * selection.
   */
  public void processDeployedMextRowSelection(SelectionEvent event){
    addPartialTarget(UNDEPLOY_MEXT_BTN);
    addPartialTarget(UPGRADE_MEXT_BTN);
  }    

  /**
   *  Onetime Undeploy
   */
  private boolean onUndeployAction(){
    boolean undeployed = false;
    AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
    String currentUserID = "", targetName = "", targetType = "", executionId = null;
    Connection conn = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
    MetricSettingsBean model = getModel();
    agentUpdateStatus.clearDiagInfo();
    // save the data into the memory
    agentUpdateStatus.setSourceNameExecId("All Metrics Page", Long.toHexString(System.currentTimeMillis()));
    agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
    String msg  = null;
    ArrayList<MextID> mextIDArray = new ArrayList<MextID> ();
    ArrayList<MextTargetID> targetIDArray = new ArrayList<MextTargetID> ();
    ArrayList<Integer>mextIsRepositoryArray = new ArrayList<Integer>();
    MextManager mextMgr = MextManagerFactory.createMextAM();
    // Fills the three lists from the selected rows with the deployed version; only entry 0 of each
    // list is used below.
    prepareMextData(mextIDArray, targetIDArray, mextIsRepositoryArray, false);
    try{
      conn = mextMgr.getConnection();
      targetName = model.getTargetName();
      targetType = model.getTargetType();
      agentUpdateStatus.setDiagContext(conn, "All Metrics Page", targetName, targetType, executionId);
      agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
      List<MextTargetID> agentIDs = MetricUtil.getAgentDetails(model.getTargetName(), model.getTargetType());
      MextTargetID agentID = null;
      agentUpdateStatus.setTargetName(model.getTargetName());
      agentUpdateStatus.setTargetType(model.getTargetType());
      agentUpdateStatus.setTargetGuid(model.getTargetGuid(mextMgr.getConnection()));
      agentUpdateStatus.setEmdUrl(TargetUtil.getAgentUrlForTarget(model.getTargetName(), model.getTargetType(), mextMgr.getConnection()));
      // For a repository-side extension, only the first agent returned for the target is detached;
      // otherwise every agent is.
      if(mextIsRepositoryArray.get(0) ==1){
         agentID = agentIDs.get(0);
         mextMgr.detachMextFromTarget(mextIDArray.get(0), targetIDArray.get(0), agentID);
      } else {
         for (MextTargetID agtID : agentIDs){
            agentID = agtID;
            mextMgr.detachMextFromTarget(mextIDArray.get(0), targetIDArray.get(0), agentID);
         }
      }
      mextMgr.getTransaction().commit();
      undeployed = true;
      msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_COMPLETED"), bundle.getString("MEXT_UNDEPLOY_TEXT"));
      String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg, true, "emT:inlineMsgParentLayout");
    } catch (Exception ex) {
      mextMgr.getTransaction().rollback();
      msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_ERROR"), bundle.getString("MEXT_UNDEPLOY_TEXT"));
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
    } finally {
       MextManagerFactory.releaseMextAM(mextMgr);
    }
    reloadAllMetricsPage();
    return undeployed;
  }


 /**
  *  Upgrade Metric Extension
  */
  private void onUpgradeAction(){
    // Upgrades the first selected extension to its latest production version. For each chosen
    // agent it deploys the extension and then attaches it to the target, all in one transaction,
    // with the same agent rule, rollback, messages, release and reload as onUndeployAction.
    AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
    String targetName = "", targetType = "";
    Connection conn = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    String targetGUID = "";
    ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
    MetricSettingsBean model = getModel();
    agentUpdateStatus.clearDiagInfo();
    agentUpdateStatus.setSourceNameExecId("All Metrics Page", Long.toHexString(System.currentTimeMillis()));
    agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
    String msg = null;
    ArrayList<MextID> mextIDArray = new ArrayList<MextID> ();
    ArrayList<MextTargetID> targetIDArray = new ArrayList<MextTargetID> ();
    ArrayList<Integer>mextIsRepositoryArray = new ArrayList<Integer>();
    MextManager mextMgr = MextManagerFactory.createMextAM();
    targetGUID = prepareMextData(mextIDArray, targetIDArray, mextIsRepositoryArray, true);
    try{
      conn = mextMgr.getConnection();
      targetName = model.getTargetName();
      targetType = model.getTargetType();
      agentUpdateStatus.setDiagContext(conn, "All Metrics Page", targetName, targetType, null);
      agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
      List<MextTargetID> agentIDs = MetricUtil.getAgentDetails(model.getTargetName(), model.getTargetType());
      MextTargetID agentID = null;
      agentUpdateStatus.setTargetName(model.getTargetName());
      agentUpdateStatus.setTargetType(model.getTargetType());
      agentUpdateStatus.setTargetGuid(model.getTargetGuid(mextMgr.getConnection()));
      agentUpdateStatus.setEmdUrl(TargetUtil.getAgentUrlForTarget(model.getTargetName(), model.getTargetType(), mextMgr.getConnection()));
      if(mextIsRepositoryArray.get(0) ==1){
         agentID = agentIDs.get(0);
         // Deploying to the agent comes before attaching to the target, so that the attachment
         // refers to a version the agent already has.
         mextMgr.deployMextToAgent(mextIDArray.get(0), agentID, false);
         mextMgr.attachMextToTarget(mextIDArray.get(0), targetIDArray.get(0), agentID, false);
      } else {
         for (MextTargetID agtID : agentIDs){
            agentID = agtID;
            mextMgr.deployMextToAgent(mextIDArray.get(0), agentID, false);
            mextMgr.attachMextToTarget(mextIDArray.get(0), targetIDArray.get(0), agentID, false);
         }
      }
      mextMgr.getTransaction().commit();
      msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_COMPLETED"), bundle.getString("MEXT_UPGRADE_TEXT"));
      String finalMsg = CollectionUtil.getFinalUpdateStatusMsg(msg);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, finalMsg, finalMsg, true, "emT:inlineMsgParentLayout");
    } catch (Exception ex) {
      mextMgr.getTransaction().rollback();
      msg = MessageFormat.format(bundle.getString("TARGET_ASSOC_OPERATION_ERROR"), bundle.getString("MEXT_UPGRADE_TEXT"));
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
    } finally {
       MextManagerFactory.releaseMextAM(mextMgr);
    }
    reloadAllMetricsPage();
  }

  /**
   * Appends one entry per selected row to each of the three lists, so equal indices describe the
   * same extension. The version comes from LatestProdVersion for an upgrade and from MextVersion
   * otherwise. It returns the GUID of the last selected row, or null when none is selected. Any
   * exception is wrapped in an EMSystemException.
   */
  private String prepareMextData(ArrayList<MextID> mextIDArray, 
                               ArrayList<MextTargetID> targetIDArray,
                               ArrayList<Integer>mextIsRepositoryArray, 
                               boolean isUpgrade) {
    String targetType= null;
    String targetName= null;
    String mextName= null;
    oracle.jbo.domain.Number mextVersion = null;
    Integer isRepository = null;
    String targetGuid = null;
    MetricSettingsBean model = getModel();
    targetType = model.getTargetType();
    targetName = model.getTargetName();
    RowKeySet selectedMexts = getDeployedMextTable().getSelectedRowKeys();
    Iterator selectedMextIter = selectedMexts.iterator();
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding mextIter = 
          (DCIteratorBinding) bc.findIteratorBinding("TargetDeployedMext1Iterator");
    RowSetIterator mextRSIter = mextIter.getRowSetIterator();
    MextID mextID = null;
    MextTargetID targetID = null;
    try {
          while(selectedMextIter.hasNext()){
             Key key = (Key)((List)selectedMextIter.next()).get(0);
             Row currentRow = mextRSIter.getRow(key);
             targetGuid = (String) currentRow.getAttribute("TargetGuid");
             mextName = (String)currentRow.getAttribute("Name");
             isRepository = (Integer) currentRow.getAttribute("IsRepository");
             if(isUpgrade)
               mextVersion = new oracle.jbo.domain.Number((Integer)currentRow.getAttribute("LatestProdVersion"));
             else
               mextVersion = new oracle.jbo.domain.Number((Integer)currentRow.getAttribute("MextVersion"));
             mextIsRepositoryArray.add(isRepository);
             mextID = new MextID(targetType, mextName, mextVersion);
             mextIDArray.add(mextID);
             targetID = new MextTargetID(targetType, targetName);
             if (targetID == null)
               throw new MextException("INVALID_TARGET", "Invalid target " + targetGuid.toString());
             targetIDArray.add(targetID);
          }
          return targetGuid;
      } catch (Exception ex) {
      throw new EMSystemException(MessageType.ERROR,
      new LocalizedMessage(MntrResourceBundle.class.getName(), "ERRORS"),
      new LocalizedMessage(ex.getMessage()), ex);
      } 
  }
  /**
   * Reloads the deployed-extension view object and refreshes its panel, so that the rows reflect
   * the undeploy or upgrade just made.
   */
  private void reloadAllMetricsPage(){
      MetricSettingsBean model = getModel();
      DCBindingContainer bc = getDCBindingContainer();
      ApplicationModule am = bc.findDataControl(METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();
      model.loadTargetDeployedMext(am);
      addPartialTarget(UNDEPLOY_MEXT_PB);
  }


  //onetime undeploy
  public void undeployMext() throws Exception {
  // The stored progress handler gates the work: it runs only while the value is -1 and sets the
  // value to 0 before starting, so repeated progress polls do not undeploy twice.
  ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
  ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
  if(ph.getValue() == -1L){
    ph.setValue(0L);
    boolean undeployed = onUndeployAction();
    ph.setStatus(ProgressHandler.Status.COMPLETED);
    // The extra information dialog appears only when the detach was committed; failures already
    // showed their error inside onUndeployAction.
    if (undeployed) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", MessageFormat.format(rb.getString("TARGET_ASSOC_OPERATION_COMPLETED"), rb.getString("MEXT_UNDEPLOY_TEXT")), true);
    }
  }
}
  //onetime upgrade
  public void upgradeMext() throws Exception {
  // Same gate as undeployMext. Because onUpgradeAction returns no result, the information dialog
  // is shown after it returns regardless of outcome.
  ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
  ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
  if(ph.getValue() == -1L){
    ph.setValue(0L);
    onUpgradeAction();
    ph.setStatus(ProgressHandler.Status.COMPLETED);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", MessageFormat.format(rb.getString("TARGET_ASSOC_OPERATION_COMPLETED"), rb.getString("MEXT_UPGRADE_TEXT")), true);
  }
}
  /**
   * Asks for confirmation before undeploying, using a 600-pixel dialog under the emT template with
   * the undeploy text passed as user data; the dialog is opened under the id
   * core_metrics_view_undeploy_mext.
   */
  public void handleUndeployMextEvent(ActionEvent actionEvent) {
  ConfirmationData data  = null;
  ResourceBundle rb  = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), CoreMetricsMsg.class.getName());
  HashMap userData = new HashMap();
  userData.put("SEARCH", rb.getString("MEXT_UNDEPLOY_TEXT"));
  data = new  ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, CoreMetricsMsg.class.getName(), "CONFIRM_UNDEPLOY_TITLE","CONFIRM_UNDEPLOY_TITLE", NLSUtil.getClientLocale());
  data.setWidth(600);
  data.setPostQuestionText(rb.getString("CONFIRM_UNDEPLOY_TEXT"));
  data.setTemplateId("emT");
  data.setUserData(userData);
  ConfirmationDlgUtil.showConfirmationDlg(data, "core_metrics_view_undeploy_mext");
}
  /**
   * Asks for confirmation before upgrading with the upgrade texts. It opens the dialog under the
   * same id as the undeploy confirmation.
   */
  public void handleUpgradeMextEvent(ActionEvent actionEvent) {
  ConfirmationData data  = null;
  Locale locale =EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle rb = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
  HashMap userData = new HashMap();
  userData.put("SEARCH", rb.getString("MEXT_UPGRADE_TEXT"));
  data = new  ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, CoreMetricsMsg.class.getName(), "CONFIRM_UPGRADE_TITLE","CONFIRM_UPGRADE_TEXT", NLSUtil.getClientLocale());
  data.setWidth(600);
  data.setPostQuestionText(rb.getString("CONFIRM_UPGRADE_TEXT"));
  data.setTemplateId("emT");
  data.setUserData(userData);
  ConfirmationDlgUtil.showConfirmationDlg(data, "core_metrics_view_undeploy_mext");
}

  /**
* User should be able to add or remove a metric chart from the target's page.
* Add / Delete metric from the target page. 
* ActionListener for the Action item 'Add/Remove to/from Home'. Depending upon the state of the metric (Added or not) add/remove from the target Page.
* Display information message to user. 
* @param actionEvent
*/
public void addRemoveMetricToTgtPage(ActionEvent actionEvent) {
MetricSettingsBean model = getModel();
MetricSettingsPageModelBean pageModel = getPageModel();
    String msg = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
    TreeItem treeItem = model.getSelectedTreeNode();
    oracle.jbo.domain.Number metricGroupId = ((MetricColumnTreeItemDetails)treeItem.getNode()).getMetricGroupId();
    oracle.jbo.domain.Number metricColumnId = ((MetricColumnTreeItemDetails)treeItem.getNode()).getMetricColumnId();
    Connection conn = null;
    try {
        conn = model.getConnection();
       
        // The page model flag tells whether the chart is already on the target page, and so
        // whether this call deletes or adds it.
        if (pageModel.isMetricAddedToUserDMC()) {
            MetricUtil.deleteUserDefinedChart(conn, model.getTargetGuid(conn), metricGroupId, metricColumnId, model.getKeyValue());
            // Committed before the chart lists are reloaded on another connection.
            conn.commit();
            // Success message to remove the chart from the target's page.
            msg = rb.getString("CONFIRM_DELETE_METRIC_FROM_TGT_PAGE");
            pageModel.setMetricAddedToUserDMC(false);
            model.addTargetTypeCharts();
        }
        else{
            //check the number of user defined charts against the maximum limit
            int cnt = model.getTargetTypeChartsList() == null ? 0 : model.getTargetTypeChartsList().size();
            int maxLimit = model.getUserDMMaxLimit();
            if (cnt >= maxLimit) {
                msg =MessageFormat.format(rb.getString("ADD_METRIC_MAX_LIMIT_REACHED"), maxLimit);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
                return;
            }
            MetricUtil.addUserDefinedChart(conn, model.getTargetGuid(conn), metricGroupId, metricColumnId, model.getKeyValue());
             msg = rb.getString("CONFIRM_MSG_ADD_METRIC_TO_TGT_PAGE");
             pageModel.setMetricAddedToUserDMC(true);
             model.addTargetTypeCharts();
        }
        // Both branches commit here before the confirmation is shown.
        conn.commit();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
    }
  catch (SQLException e) {
    try {
      if (conn != null) {
        conn.rollback ();
      }
    } 
    catch (SQLException f) {
      m_log.severe (f.toString(), f);
    }    
    // When the add or delete call itself fails, the flag has not yet been flipped, so it still
    // names the operation that was attempted.
    if (pageModel.isMetricAddedToUserDMC()) {
      msg =rb.getString ("ERROR_MSG_DELETE_METRIC_FROM_TGT_PAGE");
    } 
    else {
      msg =rb.getString ("ERROR_MSG_ADD_METRIC_TO_TGT_PAGE");
    }    
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
  }
  finally {
      // The connection is closed on every path, including the early return when the limit is
      // reached.
      JDBCUtil.close(conn);
    } 
}
    
    /**
     * Disclosure events also fire when a tab collapses; the overview is loaded only when it opens.
     */
    public void targetOverviewTabDisclosed(DisclosureEvent disclosureEvent) {
        if (disclosureEvent.isExpanded()) {
            MetricSettingsBean model = getModel();
            model.loadTargetOverview();
        }
    }
    
    /**
     * Alert data is loaded only when the alerts tab opens.
     */
    public void alertTabDisclosed(DisclosureEvent disclosureEvent) {
        if (disclosureEvent.isExpanded()) {
            prepareAlertTabInit();
        } 
    }
    
  
    
    /**
     * Discloses the child at tabIndex and collapses every other tab item. Indices count all
     * children of the panel, not only tab items, so the constants assume tab items are its first
     * children.
     */
    public void makePanelTabDisclose(int tabIndex){
      RichPanelTabbed panelTab = (RichPanelTabbed)AdfUtil.findComponent(PANEL_TAB);
      if(panelTab!= null){
          List<UIComponent> childUIComponent= panelTab.getChildren();
          if(childUIComponent != null && childUIComponent.size()>0){
              for(int i = 0; i< childUIComponent.size();i++){
                  if(childUIComponent.get(i) instanceof RichShowDetailItem){
                      if(i==tabIndex) {
                          ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(true);
                      }else{
                          ((RichShowDetailItem)childUIComponent.get(i)).setDisclosed(false);
                      }
                  }    
              }
          }
      }    
    }
    
    /**
     * Loads current violations and most-alerting metrics, then points the collection-errors model
     * at the current target before initialising it, because initializeData reads that name and
     * type.
     */
    private void prepareAlertTabInit(){
        MetricSettingsBean model = getModel();
        DCBindingContainer bc = getDCBindingContainer();
        ApplicationModule am = bc.findDataControl(MetricSettingsViewBean.
                                                      METRIC_SETTINGS_AM_DATA_CONTROL).getApplicationModule();
        model.loadTargetCurrentViolation(am);
        model.loadTargetMostAlertingMetric(am);            
        model.getMetricsCollErrorsModel().setTargetName(model.getTargetName());
        model.getMetricsCollErrorsModel().setTargetType(model.getTargetType());
        model.getMetricsCollErrorsModel().initializeData();
    }
    
    /**
     * Loads alert data before disclosing the alerts tab, so that the tab shows fresh data when it
     * opens programmatically.
     */
    public void handleOpenAlertClick(ActionEvent actionEvent) throws Exception{
        prepareAlertTabInit();
        makePanelTabDisclose(ALERTS_TAB_INDEX);
    }
    
    /**
     * Redirects to the collection-errors page URL built by the model; any failure is shown as a
     * localized error dialog.
     */
    public void handleMetCollErrClick(ActionEvent actionEvent) throws Exception{
        try
        {
          String url = getModel().getMetricCollErrURL();
          NavigationUtil.redirectToPage(url);
        }
     catch (Exception ex) 
     {  
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(CoreMetricsMsg.class.getName(), locale);
        String errorMsg = MessageFormat.format(bundle.getString("MCE_NAVIGATION_ERROR"), new Object[]{});
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg, errorMsg);
     }
  }
}
