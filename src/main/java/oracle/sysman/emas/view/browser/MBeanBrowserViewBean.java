/*
 * Backing bean for a JMX MBean browser page. It keeps a lazily loaded tree of MBean nodes, the
 * selected node, and per-node table models for attributes, operations, operation parameters,
 * notifications and statistics, all as view-scope parameters; each getter rebuilds its entry when
 * the cached one is absent. Event handlers for tree selection and disclosure, tab disclosure,
 * table row actions, search navigation, and the apply, revert and invoke buttons update those
 * parameters, then re-render the right or left frame component. Switching nodes goes through
 * setSelectedMBeanNode, which clears node-level entries before storing the new node, so each table
 * is rebuilt against that node on its next getter call. Attribute and parameter rows each carry
 * their own ValueEditor, which the apply, revert and invoke handlers read and reset.
 */
package oracle.sysman.emas.view.browser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.browser.JMXConstants;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;
import oracle.sysman.emas.model.browser.MBeanNodeInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Builds on MBeanBrowserViewBeanBase, whose view-scope accessors, models, config, message lookup
 * and rendering helpers every method below relies on.
 */
public class MBeanBrowserViewBean extends MBeanBrowserViewBeanBase
{
  private static final LoggerWrapper               s_log                             = LoggerWrapper
                                                                                         .getLogger(MBeanBrowserViewBean.class);

  /**
   * Name that getViewBean passes to EMObjectUtil to look up the managed instance; changing it
   * breaks that lookup.
   */
  public static final String                       BEAN_NAME                         = "emas_view_browser_MBeanBrowserViewBean";

  // key names in hashtable for key/value pair
  public static final String                       KEY_VALUE_PAIR_KEY_NAME           = "name";
  /**
   * Keys of the small label/value maps built by getSelectedMBeanInfo; the name and value keys also
   * label the succeeded and failed entries that attributesApply stores for its report popup.
   */
  public static final String                       KEY_VALUE_PAIR_KEY_LBAEL          = "label";
  public static final String                       KEY_VALUE_PAIR_KEY_VALUE          = "value";
  /**
   * Escape flags are stored as the strings "true" or "false" rather than as Booleans: the
   * object-name row gets "true" and the MBean-info description row gets "false".
   */
  public static final String                       KEY_VALUE_PAIR_KEY_ESCAPE         = "escape";

  /**
   * Plain tab ids are the keys of the enabled-tabs map built in _initTabStatus and the values
   * stored as the selected tab. tabSelected stores the disclosed component's getId(), so these
   * must match the page's component ids.
   */
  public static final String                       ID_ATTR_TAB                       = "idAttributeTab";
  public static final String                       ID_OPER_TAB                       = "idOperationTab";
  public static final String                       ID_NOTIF_TAB                      = "idNotificationTab";
  public static final String                       ID_STATS_TAB                      = "idStatisticTab";
  public static final String                       ID_INFO_TAB                       = "idInfoTab";
  /**
   * Prefix used to resolve the components through AdfUtil.findComponent; for example,
   * ID_ATTR_TAB_FULL becomes "emT:idAttributeTab".
   */
  public static final String                       ID_TEMPLATE_PREFIX                = "emT";
  public static final String                       ID_ATTR_TAB_FULL                  = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + ID_ATTR_TAB;
  public static final String                       ID_OPER_TAB_FULL                  = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + ID_OPER_TAB;
  public static final String                       ID_NOTIF_TAB_FULL                 = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + ID_NOTIF_TAB;
  public static final String                       ID_STATS_TAB_FULL                 = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + ID_STATS_TAB;
  /**
   * Keys in the enabled-tabs map that hold localized tab labels; _initTabStatus sets them only
   * when the selected node's MBean info map is available.
   */
  public static final String                       ATTR_TAB_LABEL                    = "idAttributeTabLabel";
  public static final String                       OPER_TAB_LABEL                    = "idOperationTabLabel";
  public static final String                       NOTIF_TAB_LABEL                   = "idNotificationTabLabel";
  public static final String                       STATS_TAB_LABEL                   = "idStatisticTabLabel";
  public static final String                       ID_ATTR_TABLE                     = "attrtbl";
  public static final String                       ID_OPER_TABLE                     = "opertbl";
  public static final String                       ID_NOTIF_TABLE                    = "ntftbl";
  public static final String                       ID_STATS_TABLE                    = "idMBeanStatisticTable";
  /**
   * Unlike the table ids above, this one already carries the template prefix;
   * _setSearchResultTableRowSelected looks the table up with it directly.
   */
  public static final String                       ID_SEARCH_RESULT_TABLE            = "emT:srctbl";
  public static final String                       ID_ATTR_TABLE_FULL                = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + ID_ATTR_TABLE;
  public static final String                       ID_OPER_TABLE_FULL                = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + ID_OPER_TABLE;
  /**
   * Attribute details editors (text input, select, table and tree table) that
   * _resetAttrDetailsUIComponent hands to the reset helper after a selection or revert.
   */
  public static final String                       ID_ATTR_DETAILS_INPUT_FULL        = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + "idAttributeValueTextInput";
  public static final String                       ID_ATTR_DETAILS_SELECT_FULL       = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + "idAttributeValueSelect";
  public static final String                       ID_ATTR_DETAILS_TABLE_FULL        = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + "atrvtbl";
  public static final String                       ID_ATTR_DETAILS_TREETABLE_FULL    = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + "atrvtt";

  /**
   * Parameter table on the operation details page; _resetOperDetailsUIComponent resets it.
   */
  public static final String                       ID_OPER_DETAILS_PARAM_TABLE       = ID_TEMPLATE_PREFIX
                                                                                         + ":"
                                                                                         + "pedtbl";

  // page-flow-scoped keys
  public static final String                       PAGEFLOW_MAP_KEY_ENABLED_TABS     = "MBeanBrowserEnabledTabs";
  /**
   * Serves two roles: it is the row-map key for each attribute or parameter row's ValueEditor, and
   * it is the view-scope key for the editor the details page currently shows (the selected
   * attribute's editor, or an operation's return value).
   */
  public static final String                       PAGEFLOW_MAP_KEY_EDITOR           = "MBeanBrowserValueEditor";
  public static final String                       PAGEFLOW_MAP_KEY_TREE_MODEL       = "MBeanBrowserTreeModel";
  public static final String                       PAGEFLOW_MAP_KEY_SELECTED_MBEAN_NODE =
                                                                                         "MBeanBrowserSelectedMBeanNode";
  public static final String                       PAGEFLOW_MAP_KEY_NAVIGATION_FROM_SEARCH =
                                                                                         "MBeanBrowserNavigationFromSearch";

  /**
   * Cached table models. Removing one of these keys makes the matching getter rebuild its model
   * from the MBean on the next call.
   */
  public static final String                       PAGEFLOW_MAP_KEY_ATTR_TABLE_MODELL =
                                                                                         "MBeanBrowserAttributeTableModel";
  public static final String                       PAGEFLOW_MAP_KEY_OPER_TABLE_MODELL =
                                                                                         "MBeanBrowserOperationTableModel";
  public static final String                       PAGEFLOW_MAP_KEY_OPER_PARAM_TABLE_MODELL =
                                                                                         "MBeanBrowserOperationParamTableModel";
  public static final String                       PAGEFLOW_MAP_KEY_NOTIF_TABLE_MODELL =
                                                                                         "MBeanBrowserNotifTableModel";
  public static final String                       PAGEFLOW_MAP_KEY_STATS_TABLE_MODELL =
                                                                                         "MBeanBrowserStatsTableModel";
  /**
   * Lookup maps from row "Name" (attributes, statistics) or operation "Key" to the row map; the
   * table selection handlers resolve getSelectedItem() through them.
   */
  public static final String                       PAGEFLOW_MAP_KEY_ATTR_DATA        =
                                                                                         "MBeanBrowserAttributeData";
  public static final String                       PAGEFLOW_MAP_KEY_OPER_DATA        =
                                                                                         "MBeanBrowserOperationData";
  public static final String                       PAGEFLOW_MAP_KEY_STATS_DATA       = "MBeanBrowserStatsData";
  public static final String                       PAGEFLOW_MAP_KEY_SELECTED_ATTR_INFO =
                                                                                         "MBeanBrowserSelectedAttributeInfo";
  public static final String                       PAGEFLOW_MAP_KEY_SELECTED_OPER_INFO =
                                                                                         "MBeanBrowserSelectedOperationInfo";
  public static final String                       PAGEFLOW_MAP_KEY_SELECTED_STATS_INFO =
                                                                                         "MBeanBrowserSelectedStatsInfo";
  /**
   * Name or key of the row last picked in a main table; it is written from the page and read by
   * the three *TableSelectedAction handlers.
   */
  public static final String                       PAGEFLOW_MAP_KEY_SELECTED_ITEM    = "MBeanBrowserSelectedItem";
  /**
   * Currently selected tab id. getSelectedTab triggers _initTabStatus when no value is stored
   * here.
   */
  public static final String                       PAGEFLOW_MAP_KEY_SELECTED_TAB     = "MBeanBrowserSelectedStatsTab";
  public static final String                       PAGEFLOW_MAP_KEY_LINKED_TARGET_MBEAN_NAME =
                                                                                         "MBeanBrowserLinkedTargetMBeanName";
  public static final String                       PAGEFLOW_MAP_KEY_SEARCH_RESULT_MODEL =
                                                                                         "SearchResultTable";
  public static final String                       PAGEFLOW_MAP_KEY_SEARCH_RESULT_TABLE_SELECTED_ROWKEYSET =
                                                                                         "SearchResultTableSelectedRowKeySet";
  /**
   * Cleared before each invocation and whenever a new operation is opened or its parameters are
   * reverted.
   */
  public static final String                       PAGEFLOW_MAP_KEY_INVOKED_OPER_RETURN_VAL =
                                                                                         "MBeanBrowserInvokedOperReturnVal";
  /**
   * Per-column render flags for the statistics table; getMBeanStats fills them while
   * getStatisticTableModel builds the table.
   */
  public static final String                       PAGEFLOW_MAP_KEY_STATS_TABLE_RENDERED_COLS =
                                                                                         "MBeanBrowserTableStatsRenderedCols";

  public static final String                       CONFIG_DATA_KEY_PAGE_HEADER       = "pageHeader";
  /**
   * Selects which right-panel page is shown: tab table, attribute, operation or statistic. It
   * falls back to the tab table when unset.
   */
  public static final String                       PAGEFLOW_MAP_KEY_RIGHT_FRAME_PAGE = "MBeanBrowserRightFramePage";
  /**
   * The first flag says whether the multi-line editor is active; the second says whether the user
   * may switch to it. Both come from the selected attribute's editor, and both are forced off for
   * operations.
   */
  public static final String                       PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR =
                                                                                         "MBeanBrowserUseMultiLineEditor";
  public static final String                       PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR_ENALBED =
                                                                                         "MBeanBrowserUseMultiLineEditorEnabled";
  /**
   * Cached per-node result of isMBeanDetailsAvaialbe; it is cleared together with the other
   * node-level state.
   */
  public static final String                       PAGEFLOW_MAP_KEY_MBEAN_DETAILS_AVAILABLE =
                                                                                         "MBeanBrowserMBeanDetailsAvailable";
  /**
   * Lists of name/value maps for the attribute-update report popup. attributesApply clears both
   * keys at the start of each run.
   */
  public static final String                       PAGEFLOW_MAP_KEY_SET_ATTRS_FAILED =
                                                                                         "setAttrsFailed";
  public static final String                       PAGEFLOW_MAP_KEY_SET_ATTRS_SUCCEEDED =
                                                                                         "setAttrsSucceeded";
  /**
   * Once set to true, the no-participating message stays hidden for the rest of the view scope.
   */
  private static final String                      PAGEFLOW_MAP_KEY_HIDE_NOPARTICIPATING_MSG =
                                                                                         "hideNoParticipatingMessage";
  public static final String                       PAGEFLOW_MAP_KEY_FISRT_TIME_BUILD = "firtTimeBuild";
  /**
   * Set to TRUE by getAttributesTableModel when at least one row can be applied from the main
   * table; it is reset to FALSE at the start of each rebuild.
   */
  public static final String                       GLOBAL_APPLY_BTN_ENALBED          =
                                                                                         "GlovalApplyChangeButtonEnabled";
  /**
   * Per-row flag marking a writable attribute whose editor still came back read-only, which means
   * its type cannot be edited.
   */
  public static final String                       ATTR_TYPE_NOT_EDITABLE            =
                                                                                         "AttributeTypeisNotEditable";
  /**
   * Remembered disclosure state of the info header; isInfoHeaderEnabled pushes it back onto the
   * component.
   */
  public static final String                       INFO_HEADER_EXPANDED              =
                                                                                         "InfoHeaderExpanded";
  // tab name values
  public static final String                       RIGHT_PANEL_PAGE_NAME_TABTABLE    = "tabTable";
  /**
   * Right-panel page names stored under PAGEFLOW_MAP_KEY_RIGHT_FRAME_PAGE.
   */
  public static final String                       RIGHT_PANEL_PAGE_NAME_ATTRIBURE   = "attribute";
  public static final String                       RIGHT_PANEL_PAGE_NAME_OPERATION   = "operation";
  public static final String                       RIGHT_PANEL_PAGE_NAME_STATISTIC   = "statistic";

  /**
   * Row-map keys that hold the localized restart texts added by the table builders.
   */
  public static final String                       REQUIRE_RESTART_TYPE_SHORT_DESC   = "requireRestartDesc";
  public static final String                       RESTART_NEEDED_SHORT_DESC         = "restartNeededDesc";
  /**
   * Records the result of the last isUserAuthorizedToEdit call made by a table builder.
   */
  public static final String                       PAGEFLOW_MAP_KEY_USER_AUTHORIZED  = "userAuthorized";

  /**
   * Row-map key for the localized type description that GeneralUtil.getDataTypeStringDesc
   * produces.
   */
  public static final String                       DISPLAY_TYPE                      = "DisplayType";

  /**
   * Message types accepted by _getDeprecatedMsg and _addDeprecatedMsgToDesc; any other value gives
   * no message.
   */
  public static final String                       DEPRECATED_MSG_TYPE_MBEAN         = "mbean";            // $NON-NLS-1$
  public static final String                       DEPRECATED_MSG_TYPE_ATTR          = "attribute";        // $NON-NLS-1$
  public static final String                       DEPRECATED_MSG_TYPE_OPER          = "operation";        // $NON-NLS-1$

  // array for require restart information
  public static final String[][]                   REQUIRE_RESTART_SHORT_DESCS       =
                                                                                         new String[][] {
      { JMXConstants.MODEL_MBEAN_FIELD_VALUE_APPLICATION_RESTART,
          "SHORTDESC_ATTR_APPRESTART", "SHORTDESC_OPER_APPRESTART" }, //$NON-NLS-1$ //$NON-NLS-2$
      { JMXConstants.MODEL_MBEAN_FIELD_VALUE_CONTAINER_RELOAd,
          "SHORTDESC_ATTR_CONTAINER_RELOAD", "SHORTDESC_OPER_CONTAINER_RELOAD" },
      { JMXConstants.MODEL_MBEAN_FIELD_VALUE_CONTAINER_RESTART,
          "SHORTDESC_ATTR_CONTAINER_RESTART", "SHORTDESC_OPER_CONTAINER_RESTART" },
      { JMXConstants.MODEL_MBEAN_FIELD_VALUE_MBEANS_RESTART,
          "SHORTDESC_ATTR_MBEAN_RESTART", "SHORTDESC_OPER_MBEAN_RESTART" } };                            //$NON-NLS-1$ //$NON-NLS-2$

  // UIComponents
  private UIComponent                              _treeComponent;
  /**
   * Component bindings set by the page through the setters below; each one stays null until the
   * page binds it.
   */
  private UIComponent                              _tabComponent;
  private UIComponent                              _infoHeaderComponent;
  private UIComponent                              _rightFrameComponent;
  private UIComponent                              _leftFrameComponent;
  private UIComponent                              _attributeDetailsTreeTableComponent;

  /**
   * Expected to be a RichPopup. attributesApply shows it when at least one attribute fails to
   * update.
   */
  private UIComponent                              _setAttrsReportDialogUIComponent;

  // temp data for local use
  private MBeanInfoTreeModel                       _treeModel                        = null;

  /**
   * Prefix on a warning that _setSearchResultTableRowSelected logs.
   */
  private static String                            _logPrefix                        =
                                                                                         " ## MBeanBrowserViewBean ## ";

  /**
   * Looks up the managed instance of this bean by BEAN_NAME.
   */
  public static MBeanBrowserViewBean getViewBean()
  {
    return (MBeanBrowserViewBean) EMObjectUtil.getEMObject(BEAN_NAME);
  }

  /**
   * Full reset used by the tree refresh handlers. It reinitializes the admin model's data, empties
   * the cached tree's data, clears node and tab state, drops the tree model, selected tab and
   * info-header flag, clears the search, operation and option-settings session state, and
   * collapses the info header.
   */
  protected void _initAll()
  {
    MBeanBrowserAdminModel pageModel = getModel();
    pageModel.initializeData();

    MBeanInfoTreeModel treeModel =
        (MBeanInfoTreeModel) getViewScopeParam(PAGEFLOW_MAP_KEY_TREE_MODEL);
    // Either the cached model or its data may be absent, for example when no tree has been built
    // yet.
    if (treeModel != null && treeModel.getTreeData() != null)
    {
      treeModel.getTreeData().clear();
    }
    // Node state is cleared while the old tree is still cached; the tree key is removed right
    // after.
    _initNewTreeNodeSelection();
    removeViewScopeParam(PAGEFLOW_MAP_KEY_TREE_MODEL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_TAB);
    removeViewScopeParam(INFO_HEADER_EXPANDED);

    _treeModel = null;
    // The three helper beans keep their own state, keyed on the same model, and are reset here as
    // well.
    MBeanBrowserSearchBean.clearSession(getModel());
    MBeanBrowserOperationViewBean.clearSession(getModel());
    MBeanBrowserOptionSettingsViewBean.clearSession(getModel());

    // collapse inofo area
    if (_infoHeaderComponent != null)
    {
      ((RichShowDetail) _infoHeaderComponent).setDisclosed(false);
    }
  }

  /**
   * Drops every view-scope entry tied to the selected node: enabled tabs, all five cached table
   * models, the node and its details flag, the row lookup maps, the selected item, the last return
   * value, the apply-button flag and the current editor. Callers that switch nodes store the new
   * node only after this returns.
   */
  protected void _initNewTreeNodeSelection()
  {
    removeViewScopeParam(PAGEFLOW_MAP_KEY_ENABLED_TABS);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_TABLE_MODELL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_OPER_TABLE_MODELL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_OPER_PARAM_TABLE_MODELL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_NOTIF_TABLE_MODELL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_MODELL);

    removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_MBEAN_NODE);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_MBEAN_DETAILS_AVAILABLE);

    removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_DATA);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_OPER_DATA);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_STATS_DATA);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ITEM);

    removeViewScopeParam(PAGEFLOW_MAP_KEY_INVOKED_OPER_RETURN_VAL);
    removeViewScopeParam(GLOBAL_APPLY_BTN_ENALBED);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR);

    // Tab-level selection belongs to the node, so it is cleared here as well.
    _initNewTabSelection();

    // Resets the main attribute table's inputs so that edits submitted for the previous node are
    // not shown again.
    _resetMainTableUIComponent();
  }

  /**
   * Clears the selected attribute, operation and statistic rows and the statistic column flags;
   * tabSelected calls it for every newly disclosed tab.
   */
  protected void _initNewTabSelection()
  {
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ATTR_INFO);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_INFO);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_STATS_INFO);

    removeViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_RENDERED_COLS);

  }

  /**
   * Looks up each attribute details component by its full id and passes it to
   * PageUtil.resetAllInputComponents. Called after an attribute is selected or reverted.
   */
  protected void _resetAttrDetailsUIComponent()
  {
    PageUtil.resetAllInputComponents(AdfUtil.findComponent(ID_ATTR_DETAILS_INPUT_FULL));
    PageUtil.resetAllInputComponents(AdfUtil.findComponent(ID_ATTR_DETAILS_SELECT_FULL));

    PageUtil.resetAllInputComponents(AdfUtil.findComponent(ID_ATTR_DETAILS_TABLE_FULL));
    PageUtil.resetAllInputComponents(AdfUtil.findComponent(ID_ATTR_DETAILS_TREETABLE_FULL));
  }

  /**
   * Same reset for the operation parameter table; called after opening an operation or reverting
   * its parameters.
   */
  protected void _resetOperDetailsUIComponent()
  {
    PageUtil.resetAllInputComponents(AdfUtil.findComponent(ID_OPER_DETAILS_PARAM_TABLE));
  }

  /**
   * Applies only to the main attribute table; the other main tables have no inputs to reset.
   */
  protected void _resetMainTableUIComponent()
  {
    PageUtil.resetAllInputComponents(AdfUtil.findComponent(ID_ATTR_TABLE_FULL));
  }

  /**
   * Returns the cached enabled-tabs map. On the first call for a node it builds the map: each tab
   * flag starts false and becomes true only for a positive attribute, operation or notification
   * count from the node's MBean info. It then chooses the selected tab: after a search hit, by
   * search type; otherwise the stored tab if it is still enabled, else the first tab with a
   * positive count, else attributes. Cached or not, the method ends by disclosing the matching
   * show-detail item and closing the others.
   */
  protected Map<String, Object> _initTabStatus()
  {
    // get exists
    Map<String, Object> result =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_ENABLED_TABS);

    if (result == null)
    {
      result = new HashMap<String, Object>();
      result.put(ID_ATTR_TAB, Boolean.FALSE);
      result.put(ID_OPER_TAB, Boolean.FALSE);
      result.put(ID_NOTIF_TAB, Boolean.FALSE);
      result.put(ID_STATS_TAB, Boolean.FALSE);

      // Counts default to 0, so the fallback choice below works when details are unavailable. The
      // map lookups may replace them with null, which is why every later test checks for null.
      Integer numAttr = 0;
      Integer numOper = 0;
      Integer numNotif = 0;

      MBeanNodeInfo node =
          (MBeanNodeInfo) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_MBEAN_NODE);

      // isMBeanDetailsAvaialbe may reload the node's info map and caches its answer for this node.
      if (node != null && isMBeanDetailsAvaialbe())
      {
        Map nodeInfoMap = node.getMBeanInfoMap();
        if (nodeInfoMap != null)
        {
          numAttr = (Integer) nodeInfoMap.get("Attributes");
          numOper = (Integer) nodeInfoMap.get("Operations");
          numNotif = (Integer) nodeInfoMap.get("Notifications");

          String attrTabLablel = getLocalizedMessage("ATTRIBUTES_COL");
          String operTabLablel = getLocalizedMessage("OPERATIONS_COL");
          String notifTabLablel = getLocalizedMessage("NOTIFICATIONS_COL");

          result.put(ATTR_TAB_LABEL, attrTabLablel);
          result.put(OPER_TAB_LABEL, operTabLablel);
          result.put(NOTIF_TAB_LABEL, notifTabLablel);

          // Example: Attributes=5, Operations=0 and no Notifications entry enable the attribute
          // tab only. The statistic flag stays false in every case here.
          result.put(ID_ATTR_TAB, numAttr != null && numAttr.intValue() > 0);
          result.put(ID_OPER_TAB, numOper != null && numOper.intValue() > 0);
          result.put(ID_NOTIF_TAB, numNotif != null && numNotif.intValue() > 0);
        }
      }

      // The map is cached before the tab is chosen, so a nested call reached through
      // getSelectedTab finds it and returns without rebuilding.
      setViewScopeParam(PAGEFLOW_MAP_KEY_ENABLED_TABS, result);

      // set current selected tab
      MBeanBrowserSearchBean sBean = getSearchBean();
      // Search handlers set this flag just before switching nodes; it is consumed and removed
      // here, so only the next tab choice is affected.
      Boolean navigationFromSearch = (Boolean) getViewScopeParam(PAGEFLOW_MAP_KEY_NAVIGATION_FROM_SEARCH);

      // -1 stands for "not arriving from a search", which skips the search branch below.
      int searchResultSize = -1;
      if (navigationFromSearch != null && navigationFromSearch && sBean != null)
      {
        searchResultSize = sBean.getSearchResultSize();
      }

      // clear up the search nav flag just in case
      removeViewScopeParam(PAGEFLOW_MAP_KEY_NAVIGATION_FROM_SEARCH);
      boolean selectedTabSetBySearching = false;

      // Only a search with at least one result may pick the tab. Other search types fall through
      // to the normal choice.
      if (searchResultSize > 0)
      {
        // search type 2: attribute search, 3: operation search
        if (sBean.getSearchType() == 2)
        {
          setSelectedTab(ID_ATTR_TAB);
          selectedTabSetBySearching = true;
        }
        else if (sBean.getSearchType() == 3)
        {
          setSelectedTab(ID_OPER_TAB);
          selectedTabSetBySearching = true;
        }
      }

      // set up tab selecting
      if (!selectedTabSetBySearching)
      {
        String selectedTab =
            (String) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_TAB);
        if (selectedTab != null)
        {
          // A stored tab that is now disabled is dropped. Example: the operation tab was stored,
          // but the new node reports Operations=0, so the choice below runs again. An id with no
          // map entry is kept.
          Boolean selectedTabEnabled = (Boolean) result.get(selectedTab);
          if (selectedTabEnabled != null && !selectedTabEnabled)
          {
            selectedTab = null;
          }
        }
        if (selectedTab == null)
        {
          // Fallback order is attributes, then operations, then notifications. Example: counts 0,
          // 3, 2 select the operation tab.
          if (numAttr != null && numAttr.intValue() > 0)
          {
            setSelectedTab(ID_ATTR_TAB);
          }
          else if (numOper != null && numOper.intValue() > 0)
          {
            setSelectedTab(ID_OPER_TAB);
          }
          else if (numNotif != null && numNotif.intValue() > 0)
          {
            setSelectedTab(ID_NOTIF_TAB);
          }
          else
          {
            // With no positive count, the attribute tab is still selected even though its flag is
            // false.
            setSelectedTab(ID_ATTR_TAB);
          }
        }
      }
    }// end if(result==null)

    // Runs on every call, so the disclosed tab component follows the stored selection. Any other
    // id, including the statistic tab, discloses the attribute tab.
    String selectedTab = getSelectedTab();

    boolean attrTabDisclosed = false;
    boolean operTabDisclosed = false;
    boolean notifTabDisclosed = false;

    if (selectedTab != null && selectedTab.equals(ID_ATTR_TAB))
    {
      attrTabDisclosed = true;
    }
    else if (selectedTab != null && selectedTab.equals(ID_OPER_TAB))
    {
      operTabDisclosed = true;
    }
    else if (selectedTab != null && selectedTab.equals(ID_NOTIF_TAB))
    {
      notifTabDisclosed = true;
    }
    else
    {
      attrTabDisclosed = true;
    }

    // The tab components may not be in the current view; each is updated only if it is found and
    // is a show-detail item.
    UIComponent attrTabUIComp = AdfUtil.findComponent(ID_ATTR_TAB_FULL);
    UIComponent operTabUIComp = AdfUtil.findComponent(ID_OPER_TAB_FULL);
    UIComponent notifTabUIComp = AdfUtil.findComponent(ID_NOTIF_TAB_FULL);

    if (attrTabUIComp != null && attrTabUIComp instanceof RichShowDetailItem)
    {
      ((RichShowDetailItem) attrTabUIComp).setDisclosed(attrTabDisclosed);
    }

    if (operTabUIComp != null && operTabUIComp instanceof RichShowDetailItem)
    {
      ((RichShowDetailItem) operTabUIComp).setDisclosed(operTabDisclosed);
    }

    if (notifTabUIComp != null && notifTabUIComp instanceof RichShowDetailItem)
    {
      ((RichShowDetailItem) notifTabUIComp).setDisclosed(notifTabDisclosed);
    }

    return result;
  }

  /**
   * Scrolls the tree model and, when bound, the RichTree to the first selected node's row key. It
   * does nothing without a selection. The search and link navigation call it after moving the
   * selection.
   */
  private void _moveSelectedRowVisible()
  {
    GeneralTreeModel tModel = getTreeModel();
    if (tModel != null)
    {
      Object selectedNodeKey = tModel.getFirstSelectedNodeRowKey();
      if (selectedNodeKey != null)
      {
        tModel.setDisplayRowKey(selectedNodeKey);

        if (getTreeComponent() != null)
        {
          ((RichTree) getTreeComponent()).setDisplayRowKey(selectedNodeKey);
        }
      }
    }
  }

  /**
   * Scans REQUIRE_RESTART_SHORT_DESCS, whose rows are {restart type, attribute message id,
   * operation message id}. It returns a copy of the first row whose type equals the argument, or
   * null when the type is null or matches no row.
   */
  private String[] _getRequireRestartMsgIDs(String requireRestartType)
  {
    String[] result = new String[3];
    for (int i = 0; i < REQUIRE_RESTART_SHORT_DESCS.length; i++)
    {
      if (requireRestartType != null
          && requireRestartType.equals(REQUIRE_RESTART_SHORT_DESCS[i][0]))
      {
        result[0] = REQUIRE_RESTART_SHORT_DESCS[i][0];
        result[1] = REQUIRE_RESTART_SHORT_DESCS[i][1];
        result[2] = REQUIRE_RESTART_SHORT_DESCS[i][2];
        return result;
      }
    }
    return null;
  }

  /**
   * Reads "requireRestartType" from an MBean-info map or a row map and returns {type, message id}.
   * The message id is the attribute id when attribute is true and the operation id otherwise.
   * Example: the application-restart type with attribute=false gives {that type,
   * "SHORTDESC_OPER_APPRESTART"}. Returns null for a null map or an unmatched type.
   */
  private String[] _getRequireRestartShortDesc(Map dataEntry, boolean attribute)
  {
    if (dataEntry == null)
    {
      return null;
    }

    String[] result = new String[2];
    String requireRestartType = (String) dataEntry.get("requireRestartType");
    String[] requireREstartMsgID = _getRequireRestartMsgIDs(requireRestartType);

    if (requireREstartMsgID != null)
    {
      result[0] = requireRestartType;
      if (attribute)
      {
        result[1] = requireREstartMsgID[1];
      }
      else
      {
        result[1] = requireREstartMsgID[2];
      }
      return result;
    }

    return null;
  }

  /**
   * Any non-null "RestartNeeded" value, whatever its text, gives {value, legend id}; the legend id
   * differs between attributes and operations. A null map or a missing value gives null.
   */
  private String[] _getRestartNeededShortDesc(Map dataEntry, boolean attribute)
  {
    if (dataEntry == null)
    {
      return null;
    }

    String[] result = new String[2];
    String restartNeeded = (String) dataEntry.get("RestartNeeded");

    if (restartNeeded != null)
    {
      result[0] = restartNeeded;
      if (attribute)
      {
        result[1] = "LEGEND_REQUIRE_RESTART_NOW";
      }
      else
      {
        result[1] = "LEGEND_REQUIRE_RESTART_NOW_INVOKE";
      }
      return result;
    }

    return null;
  }

  private String _getDeprecatedMsg(String RawMsgFromMbean, String messageType)
  {
    String replacementUsage = null;
    if (RawMsgFromMbean != null)
    {
      String startMarker = "{@link";
      String endMarker = "}";
      int ind = RawMsgFromMbean.indexOf(startMarker);
      if (ind != -1)
      {
        String s1 = RawMsgFromMbean.substring(ind + startMarker.length()).trim();
        int ind1 = s1.indexOf(endMarker);
        if (ind1 != -1)
          replacementUsage = s1.substring(0, ind1);
        else
          replacementUsage = s1;
      }
    }

    // A null raw message also ends up here and yields the plain message.
    if (replacementUsage == null)
    {
      if (messageType.equals(DEPRECATED_MSG_TYPE_MBEAN))
        return getLocalizedMessage("MBEAN_DEPRECATED_MSG");
      else if (messageType.equals(DEPRECATED_MSG_TYPE_ATTR))
        return getLocalizedMessage("MBEAN_ATTR_DEPRECATED_MSG");
      else if (messageType.equals(DEPRECATED_MSG_TYPE_OPER))
        return getLocalizedMessage("MBEAN_OPER_DEPRECATED_MSG");
    }
    else
    {
      String temp = null;
      if (messageType.equals(DEPRECATED_MSG_TYPE_MBEAN))
        temp = getLocalizedMessage("MBEAN_DEPRECATED_WITH_REPLACEMENT_MSG");
      else if (messageType.equals(DEPRECATED_MSG_TYPE_ATTR))
        temp = getLocalizedMessage("MBEAN_ATTR_DEPRECATED_WITH_REPLACEMENT_MSG");
      else if (messageType.equals(DEPRECATED_MSG_TYPE_OPER))
        temp = getLocalizedMessage("MBEAN_OPER_DEPRECATED_WITH_REPLACEMENT_MSG");

      // The replacement is passed as argument 0 of the with-replacement pattern; temp is null only
      // for an unknown type, which falls through to null.
      if (temp != null)
        return MessageFormat.format(temp, new Object[] { replacementUsage});
    }
    return null;
  }

  /**
   * Acts only when the map has a non-null "deprecated" entry. It prefixes the short description
   * with the plain deprecated message and "<BR>", then prefixes the description with the
   * _getDeprecatedMsg text and "<BR><BR>". The row map is edited in place, so the table shows the
   * prefixed texts.
   */
  private void _addDeprecatedMsgToDesc(String messageType, Map infoMap, String descKey, String shortDescKey)
  {
    Object deprecated = infoMap.get("deprecated");
    if (deprecated == null)
      return;

    String msg = null;
    if (messageType.equals(DEPRECATED_MSG_TYPE_MBEAN))
      msg = getLocalizedMessage("MBEAN_DEPRECATED_MSG");
    else if (messageType.equals(DEPRECATED_MSG_TYPE_ATTR))
      msg = getLocalizedMessage("MBEAN_ATTR_DEPRECATED_MSG");
    else if (messageType.equals(DEPRECATED_MSG_TYPE_OPER))
      msg = getLocalizedMessage("MBEAN_OPER_DEPRECATED_MSG");

    if (msg == null)
      return;

    String shortDesc = (String) infoMap.get(shortDescKey);
    // Example: the short description "Port" becomes the localized deprecated message, then "<BR>",
    // then "Port".
    infoMap.put(shortDescKey, msg + "<BR>" + shortDesc);

    String deprecatedMsg = _getDeprecatedMsg(deprecated.toString(), messageType);
    if (deprecatedMsg == null)
      return;
    String desc = (String) infoMap.get(descKey);
    infoMap.put(descKey, deprecatedMsg + "<BR><BR>" + desc);
  }

  /**
   * Asks the admin model to fill roots with the managed MBean tree and to return the node to
   * preselect. It makes that node the selected node, wraps the roots in a lazily loading
   * MBeanInfoTreeModel, and records that node in the model. The build time is logged at debug
   * level.
   */
  protected MBeanInfoTreeModel _buildTreeModel()
  {
    long start = System.currentTimeMillis();

    MBeanBrowserAdminModel pageModel = getAdminModel();

    List roots = new ArrayList();
    MBeanNodeInfo selectedNode = pageModel.getManagedMBeans(roots);

    // A null result is ignored by setSelectedMBeanNode, which leaves the current selection in
    // place.
    setSelectedMBeanNode(selectedNode);

    boolean lazyLoading = true;
    MBeanInfoTreeModel treeModel =
        new MBeanInfoTreeModel(roots, "children", lazyLoading);
    treeModel.setSelectedNode(selectedNode);
    // Called after setSelectedNode; the same pair of calls is repeated wherever the selection
    // moves.
    treeModel.initInitialTreeState();

    if (getTreeComponent() != null)
    {
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("MBEAN_BROWSER_PERF: Building MBean tree took: "
          + (System.currentTimeMillis() - start));
    }

    return treeModel;
  }

  /**
   * Binding accessors for the page's components. Each field stays null until the page binds it.
   */
  public void setTreeComponent(UIComponent component)
  {
    _treeComponent = component;
  }

  public UIComponent getTreeComponent()
  {
    return _treeComponent;
  }

  public void setRightFrameComponent(UIComponent component)
  {
    _rightFrameComponent = component;
  }

  public UIComponent getRightFrameComponent()
  {
    return _rightFrameComponent;
  }

  public void setLeftFrameComponent(UIComponent component)
  {
    _leftFrameComponent = component;
  }

  public UIComponent getLeftFrameComponent()
  {
    return _leftFrameComponent;
  }

  public void setTabComponent(UIComponent component)
  {
    _tabComponent = component;
  }

  public UIComponent getTabComponent()
  {
    return _tabComponent;
  }

  public void setInfoHeaderComponent(UIComponent component)
  {
    _infoHeaderComponent = component;
  }

  public UIComponent getInfoHeaderComponent()
  {
    return _infoHeaderComponent;
  }

  public void setAttributeDetailsTreeTableComponent(UIComponent component)
  {
    _attributeDetailsTreeTableComponent = component;
  }

  public UIComponent getAttributeDetailsTreeTableComponent()
  {
    return _attributeDetailsTreeTableComponent;
  }

  public void setSetAttrsReportDialogUIComponent(UIComponent component)
  {
    _setAttrsReportDialogUIComponent = component;
  }

  public UIComponent getSetAttrsReportDialogUIComponent()
  {
    return _setAttrsReportDialogUIComponent;
  }

  /**
   * Defaults to the tab table when no page has been stored.
   */
  public String getRightPanelPageName()
  {
    String rightPanelPageName =
        (String) getViewScopeParam(PAGEFLOW_MAP_KEY_RIGHT_FRAME_PAGE);
    if (rightPanelPageName == null)
    {
      rightPanelPageName = RIGHT_PANEL_PAGE_NAME_TABTABLE;
    }
    return rightPanelPageName;
  }

  public void setRightPanelPageName(String data)
  {
    setViewScopeParam(PAGEFLOW_MAP_KEY_RIGHT_FRAME_PAGE, data);
  }

  /**
   * Triggers _initTabStatus when no tab is stored. It falls back to the attribute tab both when
   * none can be chosen and when anything throws, so callers never get null.
   */
  public String getSelectedTab()
  {
    try
    {
      String selectedTab =
          (String) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_TAB);
      if (selectedTab == null)
      {
        _initTabStatus();

        selectedTab = (String) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_TAB);
      }

      if (selectedTab == null)
      {
        selectedTab = ID_ATTR_TAB;
      }

      return selectedTab;
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurs while getSelectedTab", e);
    }

    return ID_ATTR_TAB;
  }

  public void setSelectedTab(String data)
  {
    setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_TAB, data);
  }

  public String getSelectedItem()
  {
    return (String) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ITEM);
  }

  public void setSelectedItem(String data)
  {
    setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ITEM, data);
  }

  public String getLinkedTargetMBeanName()
  {
    return (String) getViewScopeParam(PAGEFLOW_MAP_KEY_LINKED_TARGET_MBEAN_NAME);
  }

  /**
   * Stores the MBean name that gotoLinkedTargetMBeanNode navigates to.
   */
  public void setLinkTargetMBeanName(String data)
  {
    setViewScopeParam(PAGEFLOW_MAP_KEY_LINKED_TARGET_MBEAN_NAME, data);
  }

  /**
   * Builds the map through _initTabStatus when it is not cached. After an exception it returns an
   * empty map, so every tab lookup on the page yields null.
   */
  public Map<String, Object> getEnabledTab()
  {
    try
    {
      Map<String, Object> result =
          (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_ENABLED_TABS);
      if (result == null)
      {
        result = _initTabStatus();
      }

      return result;
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurs while getEnabledTab.", e);
    }

    return new HashMap<String, Object>();
  }

  /**
   * Formats the details header for the current tab's selected row: a localized pattern filled with
   * the row's "Name" through MessageFormat. It returns "" for the notification tab, when the tab
   * has no selected row, or on any exception.
   */
  public String getInfoPanelItemDetailsHeader()
  {
    try
    {
      String temp = null;
      String info = null;

      String selectedTab = getSelectedTab();

      if (selectedTab.equals(ID_ATTR_TAB) && getSelectedMBeanAttributeInfo() != null)
      {
        temp = getLocalizedMessage("ATTRIBUTE_DETAILS_HEADER");
        info = (String) getSelectedMBeanAttributeInfo().get("Name");
      }
      else if (selectedTab.equals(ID_OPER_TAB) && getSelectedMBeanOperationInfo() != null)
      {
        temp = getLocalizedMessage("OPERATION_DETAILS_HEADER");
        info = (String) getSelectedMBeanOperationInfo().get("Name");
      }
      else if (selectedTab.equals(ID_STATS_TAB) && getSelectedMBeanStatisticInfo() != null)
      {
        temp = getLocalizedMessage("STATISTIC_DETAILS_HDR");
        info = getSelectedMBeanStatisticInfo().get("Name");
      }
      else
      {
        return "";
      }

      return MessageFormat.format(temp, new String[] { info});
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurs while getEnabledTab.", e);
    }

    return "";
  }

  /**
   * With no node, only the localized "MBEAN" text; otherwise the root node's text, ": " and the
   * node's long label.
   */
  public String getInfoPanelHeader()
  {
    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    String temp = getLocalizedMessage("MBEAN");

    return (selectedNode == null ? temp : selectedNode.getRoot().getText() + ": "
        + selectedNode.getLongLabel());
  }

  public void setInfoPanelHeader(String data)
  {

  }

  /**
   * Filled by getMBeanStats during getStatisticTableModel; null until that table has been built.
   */
  public Map<String, Boolean> getStatisticTabelAvailableCols()
  {
    return (Map<String, Boolean>) getViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_RENDERED_COLS);
  }

  /**
   * Applies every changed, simply editable, non-read-only attribute in the main table. Changed
   * values go to setAttributes first; names returned in its result count as succeeded, and the
   * rest are retried one by one with setAttribute, each failure recorded with its nested message.
   * If all succeed, a confirmation names them; otherwise the report popup opens with the stored
   * lists. The cached table and data are dropped only when nothing failed, so they are rebuilt
   * from the MBean.
   */
  public void attributesApply(ActionEvent e)
  {
    // check selected mbean node first
    long start = System.currentTimeMillis();

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return;
    }

    List<Map> data = (List<Map>) getAttributesTableModel().getWrappedData();

    // setting new attribute value
    Map<String, Object> attrsData = new HashMap<String, Object>();

    List<String> updatingAttrs = new ArrayList<String>();

    for (int i = 0; i < data.size(); i++)
    {
      Map entry = data.get(i);

      // getAttributesTableModel puts an editor on every row it builds, including the rows for
      // unavailable values.
      ValueEditor editor = (ValueEditor) entry.get(PAGEFLOW_MAP_KEY_EDITOR);

      String name = (String) entry.get("Name");

      // Unavailable rows use read-only editors, so they are skipped here.
      if (!editor.isSimpleEditable() || editor.isReadonly())
      {
        continue;
      }

      Object value = null;
      try
      {
        // A value that cannot be read from its editor is logged and skipped; the other rows are
        // still applied.
        value = editor.getObject();
      }
      catch (Exception ex)
      {
        s_log.warn("Skipped. Exception in getting updated value of " + name, ex);
        continue;
      }

      // Unchanged values are left out so that no MBean write happens for them.
      if (editor.isValueChanged())
      {
        attrsData.put(name, value);
        updatingAttrs.add(name);
      }
    }

    if (s_log.isInfoEnabled())
    {
      s_log.info("====================== updating attrsData = " + attrsData);
    }

    // Report lists from an earlier run are cleared so the popup shows only this run.
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SET_ATTRS_FAILED);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SET_ATTRS_SUCCEEDED);

    boolean allSucceeded = true;
    if (attrsData.size() > 0)
    {
      try
      {
        // The keys of the returned map are the attribute names that setAttributes accepted, and
        // its values are what the report shows.
        Map result = selectedNode.setAttributes(attrsData);

        List<Map<String, String>> failedAttrs = new ArrayList<Map<String, String>>();
        List<Map<String, String>> succeededAttrs = new ArrayList<Map<String, String>>();
        List<String> updatedAttrs = new ArrayList<String>();

        // from set attributes
        Iterator iter = result.keySet().iterator();
        while (iter.hasNext())
        {
          String updatedAttrName = (String) iter.next();
          Object updatedAttrVal = result.get(updatedAttrName);

          Map<String, String> entry = new HashMap<String, String>();
          entry.put(KEY_VALUE_PAIR_KEY_NAME, updatedAttrName);
          entry.put(KEY_VALUE_PAIR_KEY_VALUE, updatedAttrVal == null ? "" : updatedAttrVal.toString());

          succeededAttrs.add(entry);
          updatedAttrs.add(updatedAttrName);

          // Removing accepted names leaves only the ones that still need a single setAttribute
          // call below.
          updatingAttrs.remove(updatedAttrName);
        }

        // attributes not set by setAttributes are set one by one
        for (int i = 0; i < updatingAttrs.size(); i++)
        {
          String attrName = updatingAttrs.get(i);
          Object attrVal = attrsData.get(attrName);

          try
          {
            // Throwable is caught per attribute, so one failure does not stop the remaining
            // attributes.
            selectedNode.setAttribute(attrName, attrVal);

            Map<String, String> entry = new HashMap<String, String>();
            entry.put(KEY_VALUE_PAIR_KEY_NAME, attrName);
            entry.put(KEY_VALUE_PAIR_KEY_VALUE, attrVal == null ? "" : attrVal.toString());
            succeededAttrs.add(entry);

            updatedAttrs.add(attrName);
          }
          catch (Throwable ex)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Exception occurs while setting attrobite " + attrName);
            }

            Map<String, String> entry = new HashMap<String, String>();
            entry.put(KEY_VALUE_PAIR_KEY_NAME, attrName);
            entry.put(KEY_VALUE_PAIR_KEY_VALUE, GeneralUtil.getNestedMessage(ex));
            failedAttrs.add(entry);
          }
        }

        // Example: updating a, b and c; setAttributes returns only a, b then succeeds alone and c
        // throws. Failed holds [c] and succeeded holds [a, b], the popup opens, and the cached
        // table is kept.
        if (failedAttrs.size() == 0)
        {
          String temp = getLocalizedMessage("ATTRIBUTES_UPDATED_SUC");
          String strUpdatedAttrs = GeneralUtil.getConcatenateString(updatedAttrs);
          String msg = MessageFormat.format(temp, new Object[] { strUpdatedAttrs});

          _showConfirmationMessage(msg);
        }
        else
        {
          // There some exceptions happened. So let's display a dialog to list details.
          UIComponent comp = getSetAttrsReportDialogUIComponent();
          // The bound component is shown only when it is a RichPopup; the lists are stored either
          // way.
          if (comp != null && RichPopup.class.isAssignableFrom(comp.getClass()))
          {
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            ((RichPopup) comp).show(hints);
          }

          allSucceeded = false;
          setViewScopeParam(PAGEFLOW_MAP_KEY_SET_ATTRS_FAILED, failedAttrs);
          if (succeededAttrs.size() > 0)
          {
            setViewScopeParam(PAGEFLOW_MAP_KEY_SET_ATTRS_SUCCEEDED, succeededAttrs);
          }
        }
      }
      catch (Exception ex)
      {
        // Reached when setAttributes itself throws; nothing is recorded as succeeded or failed,
        // and only the error message is shown.
        allSucceeded = false;
        String msg = getLocalizedMessage("ATTRIBUTES_SET_ERROR");
        _showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"), msg, "", ex);
      }

    }// end if(attrsData.size()>0)
    else
    {
      // With nothing changed, allSucceeded stays true, so the cached table is still dropped below.
      _showConfirmationMessage(getLocalizedMessage("ATTRIBUTES_NO_DATA_UPDATED"));
    }

    // Dropping both keys makes the next render re-read every value from the MBean.
    if (allSucceeded)
    {
      removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_TABLE_MODELL);
      removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_DATA);
    }

    _renderRightFrame();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("MBEAN_BROWSER_PERF: Setting attributes took : "
          + (System.currentTimeMillis() - start));
    }
  }

  /**
   * Local revert: every row's editor is set back to its existing object and the table inputs are
   * reset. The MBean is not called.
   */
  public void attributesRevert(ActionEvent e)
  {
    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return;
    }

    List<Map> data = (List<Map>) getAttributesTableModel().getWrappedData();

    clearInlineMessage();

    for (int i = 0; i < data.size(); i++)
    {
      Map entry = data.get(i);
      ValueEditor editor = (ValueEditor) entry.get(PAGEFLOW_MAP_KEY_EDITOR);

      // getExistingObject holds the value read when the table was built, or the last value applied
      // through attributeApply.
      editor.setObject(editor.getExistingObject());
    }

    _resetMainTableUIComponent();

    _renderRightFrame();
  }

  /**
   * Applies the single attribute shown on the details page: reads and validates the editor's
   * value, writes it with setAttribute, then records it as the editor's existing value. Any
   * exception from these steps shows an error popup and leaves the existing value unchanged.
   */
  public void attributeApply(ActionEvent e)
  {
    long start = System.currentTimeMillis();

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    Map<String, Object> selectedAttributeInfo =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ATTR_INFO);

    if (selectedNode == null || selectedAttributeInfo == null)
    {
      return;
    }

    ValueEditor editor = (ValueEditor) getViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR);
    if (editor == null)
    {
      return;
    }

    clearInlineMessage();

    try
    {
      String name = (String) selectedAttributeInfo.get("Name");
      Object val = editor.getObject();

      // Validation runs before the MBean call, so a value it rejects is never written.
      editor.validate(val);

      selectedNode.setAttribute(name, val);

      // Done only after the write succeeds, so a later revert returns to the applied value rather
      // than to the one first loaded.
      editor.setExistingObject(val);

      String msg = getLocalizedMessage("MSG_ATTRIBUTE_SET_SUCCESSFUL");
      _showConfirmationMessage(msg);

      // Open-type editors rebuild their array element labels to match the value just applied.
      if (editor instanceof OpenTypeValueEditorImpl)
      {
        ((OpenTypeValueEditorImpl) editor).resetLabelsForArrayElementNodes();
      }

      _renderRightFrame();
    }
    catch (Exception ex)
    {
      String msg = getLocalizedMessage("ATTRIBUTE_SET_ERROR");
      s_log.warn("Exception in set attribute", ex);
      _showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"), msg, "", ex);
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("MBEAN_BROWSER_PERF: Setting attribute took : "
            + (System.currentTimeMillis() - start));
      }
    }
  }

  /**
   * Reverts only the details-page editor to its existing object and resets the details inputs; the
   * MBean is not called.
   */
  public void attributeRevert(ActionEvent e)
  {
    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    Map<String, Object> selectedAttributeInfo =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ATTR_INFO);

    if (selectedNode == null || selectedAttributeInfo == null)
    {
      return;
    }

    ValueEditor editor = (ValueEditor) getViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR);
    if (editor == null)
    {
      return;
    }

    clearInlineMessage();

    editor.setObject(editor.getExistingObject());

    _resetAttrDetailsUIComponent();

    _renderRightFrame();
  }

  /**
   * Collects one argument per parameter row, in row order, from each row's editor and invokes the
   * operation identified by the selected operation's "Key". The result is wrapped in an editor of
   * the declared "ReturnType", which becomes the current editor for display. If any parameter
   * editor cannot produce a value, the call is abandoned before invocation and an invalid-data
   * error is shown.
   */
  public void operationInvoke(ActionEvent event)
  {
    long start = System.currentTimeMillis();

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    Map<String, Object> selectedOperationInfo =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_INFO);

    CollectionModel model = getOperationParamTableModel();

    if (selectedNode == null || model == null || selectedOperationInfo == null)
    {
      return;
    }

    clearInlineMessage();

    String operKey = (String) selectedOperationInfo.get("Key");

    // Row i supplies params[i]. Example: a model with two rows gives a two-element array; zero
    // rows give an empty array.
    Object[] params = new Object[model.getRowCount()];

    for (int i = 0; i < model.getRowCount(); i++)
    {
      Map rowData = (Map) model.getRowData(i);
      ValueEditor editor = (ValueEditor) rowData.get(PAGEFLOW_MAP_KEY_EDITOR);
      try
      {
        params[i] = editor.getObject();
      }
      catch (Exception e)
      {
        String msg1 = getLocalizedMessage("OPERATION_ERROR");
        String msg2 = getLocalizedMessage("MSG_INVALID_DATA");

        PageUtil.showErrorMessage(msg1, msg2);

        _renderRightFrame();
        return;
      }
    }

    try
    {
      // The stored return value from an earlier call is cleared first.
      removeViewScopeParam(PAGEFLOW_MAP_KEY_INVOKED_OPER_RETURN_VAL);

      Object reVal = selectedNode.invokeOperation(operKey, params, selectedOperationInfo);

      String reType = (String) selectedOperationInfo.get("ReturnType");
      // Passes true in the argument position where the attribute table passes its read-only flag.
      ValueEditor editor = ValueEditorFactory.getEditor(reType, reVal, true, selectedOperationInfo);
      if (editor != null)
      {
        editor.setObject(reVal);
        setViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR, editor);
      }

      String msg = getLocalizedMessage("MSG_OPERATION_SUCCESSFUL");
      _showConfirmationMessage(msg);
    }
    catch (Exception e)
    {
      String msg1 = getLocalizedMessage("OPERATION_ERROR");

      s_log.warn("Exception in invoking operation", e);

      _showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"), msg1, "", e);
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("MBEAN_BROWSER_PERF: Invoking operation took : "
            + (System.currentTimeMillis() - start));
      }
    }

    _renderRightFrame();
  }

  /**
   * Resets every parameter editor to null, clears the last return value and editor, and resets the
   * parameter inputs. The operation is not invoked.
   */
  public void operationParamRevert(ActionEvent event)
  {
    CollectionModel model = getOperationParamTableModel();

    if (model == null)
    {
      return;
    }
    clearInlineMessage();

    for (int i = 0; i < model.getRowCount(); i++)
    {
      Map rowData = (Map) model.getRowData(i);
      ValueEditor editor = (ValueEditor) rowData.get(PAGEFLOW_MAP_KEY_EDITOR);

      // The parameter editors are created with showing a default for null values enabled, in
      // getOperationParamTableModel.
      editor.setObject(null);
    }
    removeViewScopeParam(PAGEFLOW_MAP_KEY_INVOKED_OPER_RETURN_VAL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR);

    _resetOperDetailsUIComponent();
    _renderRightFrame();
  }

  /**
   * Returns the cached tree model, building and caching it on first use. On every call it copies
   * the model's disclosure and selection state onto the bound tree. On an exception it logs the
   * error and returns an empty, non-lazy model that is not cached, so the next call tries again.
   */
  public MBeanInfoTreeModel getTreeModel()
  {
    try
    {
      MBeanInfoTreeModel treeModel =
          (MBeanInfoTreeModel) getViewScopeParam(PAGEFLOW_MAP_KEY_TREE_MODEL);

      if (treeModel == null)
      {
        treeModel = _buildTreeModel();

        setViewScopeParam(PAGEFLOW_MAP_KEY_TREE_MODEL, treeModel);
      }

      _treeModel = treeModel;

      // Keeps the component's expanded and selected rows in line with the model after selection
      // changes made in code.
      if (getTreeComponent() != null)
      {
        // sync the tree component state with the model
        ((UIXTree) getTreeComponent()).setDisclosedRowKeys(treeModel.getDisclosureTreeState());
        ((UIXTree) getTreeComponent()).setSelectedRowKeys(treeModel.getSelectionTreeState());
      }

      return treeModel;
    }
    catch (Exception e)
    {
      s_log.error("Exception received in getTreeModel.", e);
    }

    return new MBeanInfoTreeModel(new ArrayList(), "children", false);
  }

  public MBeanNodeInfo getSelectedMBeanNode()
  {
    return (MBeanNodeInfo) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_MBEAN_NODE);
  }

  /**
   * Switches only when the node differs from the current one; search and link navigation use the
   * two-argument form to force the switch.
   */
  public void setSelectedMBeanNode(MBeanNodeInfo data)
  {
    setSelectedMBeanNode(data, false);
  }

  /**
   * Ignored for null. Otherwise it switches when no node is selected, when alwaysRefresh is set,
   * or when the node is not equal to the current one. Exceptions are logged and swallowed.
   */
  public void setSelectedMBeanNode(MBeanNodeInfo data, boolean alwaysRefresh)
  {
    if (data == null)
    {
      return;
    }

    try
    {
      MBeanNodeInfo selectedNode = getSelectedMBeanNode();

      // The order matters: old node state is cleared first, and the node is stored before
      // _initTabStatus, which reads it back from view scope.
      if (selectedNode == null || alwaysRefresh || !data.equals(selectedNode))
      {
        _initNewTreeNodeSelection();

        // The right panel then returns to the tab table, and the admin model is given the node's
        // object name string.
        setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_MBEAN_NODE, data);

        _initTabStatus();

        setRightPanelPageName(RIGHT_PANEL_PAGE_NAME_TABTABLE);

        MBeanBrowserAdminModel model = getAdminModel();
        if (model != null)
        {
          model.setSelectedMBean(data.getObjectNameString());
        }
      }
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurs while setSelectedMBeanNode.", e);
    }
  }

  /**
   * True when no node is selected or the node is not MAS-transactional; otherwise the admin
   * model's isEditEnabled decides, and it is true when there is no model.
   */
  public boolean getSelectedMBeanEditEnabled()
  {
    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return true;
    }

    if (!selectedNode.isMasTransactional())
    {
      return true;
    }

    // check local status

    MBeanBrowserAdminModel model = getAdminModel();
    if (model != null)
    {
      return model.isEditEnabled();
    }

    return true;
  }

  /**
   * Returns two label/value rows for the info panel: the hyphenated object name and the
   * description. When details are unavailable, the description reads the localized "UNAVAILABLE".
   * The list is empty when no node is selected; after an exception it holds the rows added so far.
   */
  public List<Map> getSelectedMBeanInfo()
  {
    List<Map> result = new ArrayList<Map>();

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();

    if (selectedNode == null)
    {
      return result;
    }

    try
    {
      // Both branches build the same object-name row; only the description row differs.
      if (!isMBeanDetailsAvaialbe())
      {
        Map<String, Object> entry = new HashMap<String, Object>();
        entry.put(KEY_VALUE_PAIR_KEY_LBAEL, getLocalizedMessage("MBEAN_NAME"));
        entry.put(KEY_VALUE_PAIR_KEY_VALUE,
            EmasViewUtil.hyphenate(selectedNode.getObjectNameString()));
        entry.put(KEY_VALUE_PAIR_KEY_ESCAPE, Boolean.TRUE.toString());
        result.add(entry);

        entry = new HashMap<String, Object>();
        entry.put(KEY_VALUE_PAIR_KEY_LBAEL, getLocalizedMessage("DESCRIPTION"));
        entry.put(KEY_VALUE_PAIR_KEY_VALUE, getLocalizedMessage("UNAVAILABLE"));
        entry.put(KEY_VALUE_PAIR_KEY_ESCAPE, Boolean.TRUE.toString());
        result.add(entry);

        return result;
      }

      Map desc = selectedNode.getMBeanInfoMap();

      Map<String, Object> entry = new HashMap<String, Object>();
      entry.put(KEY_VALUE_PAIR_KEY_LBAEL, getLocalizedMessage("MBEAN_NAME"));
      entry.put(KEY_VALUE_PAIR_KEY_VALUE,
          EmasViewUtil.hyphenate(selectedNode.getObjectNameString()));
      entry.put(KEY_VALUE_PAIR_KEY_ESCAPE, Boolean.TRUE.toString());
      result.add(entry);

      entry = new HashMap<String, Object>();
      entry.put(KEY_VALUE_PAIR_KEY_LBAEL, getLocalizedMessage("DESCRIPTION"));
      entry.put(KEY_VALUE_PAIR_KEY_VALUE, desc.get("Description"));
      // The description comes straight from the MBean info map and is flagged "false" for
      // escaping, unlike the other rows.
      entry.put(KEY_VALUE_PAIR_KEY_ESCAPE, Boolean.FALSE.toString());
      result.add(entry);
    }
    catch (Exception e)
    {
      s_log.error("Exception in getting MBeanInfo ", e);
      handleException(e);
    }

    return result;
  }

  public Map<String, Object> getSelectedMBeanAttributeInfo()
  {
    return (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ATTR_INFO);
  }

  public Map<String, Object> getSelectedMBeanOperationInfo()
  {
    return (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_INFO);
  }

  public Map<String, String> getSelectedMBeanStatisticInfo()
  {
    return (Map<String, String>) getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_STATS_INFO);
  }

  /**
   * The configured page header wins; the localized default is used only when the config returns
   * null.
   */
  public String getPageHeader()
  {
    // check config bean
    String header = getConfig().getPageHeader();

    if (header == null)
    {
      header = getLocalizedMessage("MBEAN_BROWSERS_HDR");
    }

    return header;
  }

  public MBeanBrowserSearchBean getSearchBean()
  {
    MBeanBrowserSearchBean sBean = MBeanBrowserSearchBean.getSearchBean(getModel());
    return sBean;
  }

  /**
   * Creates and stores an empty set on first use, so the page's table and
   * _setSearchResultTableRowSelected share one set.
   */
  public RowKeySet getSearchResultTableSelectedRowKeySet()
  {
    RowKeySet selectedRowKeySet =
        (RowKeySet) getViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_TABLE_SELECTED_ROWKEYSET);
    if (selectedRowKeySet == null)
    {
      selectedRowKeySet = new RowKeySetImpl();
      setViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_TABLE_SELECTED_ROWKEYSET, selectedRowKeySet);
    }

    return selectedRowKeySet;
  }

  /**
   * Runs a search from the selected node. If the search bean then has a current result node, it
   * forces a switch to that node, selects it in the tree, scrolls it into view and highlights the
   * first result row. A search error is handled but does not stop these steps. The cached search
   * result model is dropped in every case so it is rebuilt.
   */
  public void quickSearch(QueryEvent event)
  {
    MBeanBrowserSearchBean sBean = getSearchBean();

    try
    {
      sBean.doSearch(getSelectedMBeanNode());
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurred while searching", e);
      handleException(e);
    }

    // update node
    MBeanNodeInfo node = sBean.getSearchResultNavCurrentNode();
    if (node != null)
    {
      // Must be set before the node switch, because _initTabStatus reads it there to open the
      // attribute or operation tab.
      setViewScopeParam(PAGEFLOW_MAP_KEY_NAVIGATION_FROM_SEARCH, Boolean.TRUE);
      // Forced, so the tab choice is recomputed even when the hit is the node already selected.
      setSelectedMBeanNode(node, true);

      GeneralTreeModel tModel = getTreeModel();
      tModel.setSelectedNode(node);
      tModel.initInitialTreeState();

      _moveSelectedRowVisible();

      _setSearchResultTableRowSelected(0);
    }

    // remove table model
    removeViewScopeParam(PAGEFLOW_MAP_KEY_SEARCH_RESULT_MODEL);
    _renderRightFrame();
  }

  /**
   * Selects exactly one row, the one at cursor. It moves the table's current row there to read its
   * row key, replaces the shared selected set with that key and scrolls it into view. It then
   * restores the previous row key and index so that anything reading the table's current row is
   * unaffected. A cursor outside 0 to rowCount-1, such as -1, does nothing.
   */
  private void _setSearchResultTableRowSelected(int cursor)
  {
    RichTable table =
        (RichTable) AdfUtil.findComponent(MBeanBrowserViewBean.ID_SEARCH_RESULT_TABLE);
    if (table == null)
    {
      s_log.warn(_logPrefix + " Search result able not found");
      return;
    }

    RowKeySet selectedRowKeySet = getSearchResultTableSelectedRowKeySet();

    int rowCount = table.getRowCount();

    if (cursor >= 0 && cursor < rowCount)
    {
      // Saves the table's current row, which setRowIndex below changes.
      Object oldRowKey = table.getRowKey();
      int oldIndex = table.getRowIndex();

      table.setRowIndex(cursor);
      Object rowKey = table.getRowKey();

      // Clearing first keeps the selection at a single row.
      selectedRowKeySet.clear();
      selectedRowKeySet.add(rowKey);

      // force the search result tabl to move out current selectet MBean tablw row
      table.setDisplayRowKey(rowKey);

      // restore row keys and index
      table.setRowKey(oldRowKey);
      table.setRowIndex(oldIndex);
    }
  }

  /**
   * Runs a fresh search instead of stepping when the type or criteria changed since the last
   * search; otherwise it steps to the next result. After that it follows the same path as
   * quickSearch, but highlights the row at the search bean's cursor. Exceptions are logged and
   * handled.
   */
  public void goSearchNext(ActionEvent event)
  {
    try
    {
      MBeanBrowserSearchBean sBean = getSearchBean();
      // Stepping through old results after the criteria changed would move through the previous
      // search's hits.
      if (sBean.isSearchTypeUpdated() || sBean.isSearchCriteriaUpdated())
      {
        sBean.doSearch(getSelectedMBeanNode());
      }
      else
      {
        sBean.goNext();
      }

      MBeanNodeInfo node = sBean.getSearchResultNavCurrentNode();
      if (node != null)
      {
        setViewScopeParam(PAGEFLOW_MAP_KEY_NAVIGATION_FROM_SEARCH, Boolean.TRUE);
        setSelectedMBeanNode(node, true);

        GeneralTreeModel tModel = getTreeModel();
        tModel.setSelectedNode(node);
        tModel.initInitialTreeState();

        _moveSelectedRowVisible();

        _renderRightFrame();

        _setSearchResultTableRowSelected(sBean.getSearchResultNavCursor());
      }
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurred while searching", e);
      handleException(e);
    }
  }

  /**
   * Same as goSearchNext, except that it steps to the previous result.
   */
  public void goSearchPrevious(ActionEvent event)
  {
    try
    {
      MBeanBrowserSearchBean sBean = getSearchBean();
      if (sBean.isSearchTypeUpdated() || sBean.isSearchCriteriaUpdated())
      {
        sBean.doSearch(getSelectedMBeanNode());
      }
      else
      {
        sBean.goPrevious();
      }

      MBeanNodeInfo node = sBean.getSearchResultNavCurrentNode();
      if (node != null)
      {
        setViewScopeParam(PAGEFLOW_MAP_KEY_NAVIGATION_FROM_SEARCH, Boolean.TRUE);
        setSelectedMBeanNode(node, true);

        GeneralTreeModel tModel = getTreeModel();
        tModel.setSelectedNode(node);
        tModel.initInitialTreeState();

        _moveSelectedRowVisible();

        _renderRightFrame();

        _setSearchResultTableRowSelected(sBean.getSearchResultNavCursor());
      }
    }
    catch (Exception e)
    {
      s_log.warn("Exception occurred while searching", e);
      handleException(e);
    }
  }

  public void doExitSearch(ActionEvent event)
  {
    getSearchBean().doExitSearch();
  }

  /**
   * Uses the first added row key. The row is read as an ObjectName, the search cursor moves to it,
   * the tree navigates to that MBean and the cursor row is reselected. An event that only removes
   * rows does nothing.
   */
  public void doSearchResultSelected(SelectionEvent event)
  {
    RichTable table = (RichTable) event.getComponent();

    Object selectedSearchResultMBean = null;

    RowKeySet added = event.getAddedSet();
    if (added != null && added.size() > 0)
    {
      selectedSearchResultMBean = table.getRowData(added.iterator().next());
      getSearchBean().goEntry((ObjectName) selectedSearchResultMBean);
    }

    if (selectedSearchResultMBean == null)
    {
      return;
    }

    _gotoLinkedTargetMBeanNode(selectedSearchResultMBean.toString());
    _setSearchResultTableRowSelected(getSearchBean().getSearchResultNavCursor());
  }

  /**
   * Does nothing when no node is selected. Otherwise it asks the admin model for the node of the
   * given MBean name, starting from the selected node. If found, it forces the switch, selects and
   * scrolls to the node, and re-renders the tree and the right frame; if not, it shows a formatted
   * not-found error.
   */
  private void _gotoLinkedTargetMBeanNode(String linkedMBean)
  {
    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode != null)
    {
      // The search starts from the selected node, which is why a selected node is required.
      MBeanNodeInfo node = getAdminModel().findNodeForMBean(selectedNode, linkedMBean);

      if (node != null)
      {
        setSelectedMBeanNode(node, true);

        getTreeModel().setSelectedNode(node);
        getTreeModel().initInitialTreeState();

        _moveSelectedRowVisible();

        _renderComponent(getTreeComponent());
        _renderRightFrame();
      }
      else
      {
        String temp = getLocalizedMessage("NO_MBEAN_FOUND_FOR_LINK");
        String msg1 = MessageFormat.format(temp, new Object[] { linkedMBean});

        s_log.warn("Cannot find mbean " + linkedMBean);
        _showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"), msg1);
      }
    }
  }

  /**
   * The target name is stored beforehand through setLinkTargetMBeanName; without it nothing
   * happens.
   */
  public void gotoLinkedTargetMBeanNode(ActionEvent event)
  {
    String linkedMBean = getLinkedTargetMBeanName();
    if (linkedMBean == null)
    {
      return;
    }

    _gotoLinkedTargetMBeanNode(linkedMBean);
  }

  /**
   * Visible until doHideNoParticipatingMessage stores TRUE.
   */
  public boolean getNoParticipatingMessageVisible()
  {
    Boolean hide =
        (Boolean) getViewScopeParam(PAGEFLOW_MAP_KEY_HIDE_NOPARTICIPATING_MSG);

    return (hide == null || !hide);
  }

  public void doHideNoParticipatingMessage(ActionEvent event)
  {
    setViewScopeParam(PAGEFLOW_MAP_KEY_HIDE_NOPARTICIPATING_MSG, Boolean.TRUE);
  }

  /**
   * Visible only while the flag is stored as true; hiding removes the key rather than storing
   * false.
   */
  public boolean getSearchLimitExceededMessageVisible()
  {
    Boolean visible =
        (Boolean) getViewScopeParam("MBeanBrowserSearchResultLimitExceeded");

    return visible == null ? false : visible.booleanValue();
  }

  public void doHideSearchLimitExceededMessage(ActionEvent event)
  {
    removeViewScopeParam("MBeanBrowserSearchResultLimitExceeded");
  }

  /**
   * Reuses config data cached under "MBeanBrowserConfigPageData", capturing it from the config on
   * the first refresh, and writes it back into the config before the full reset. The left and
   * right frames are then re-rendered.
   */
  public void treeRefresh(DialogEvent event)
  {
    // reuse the cached page config data
    Map<String, Object> configData =
        (Map<String, Object>) getViewScopeParam("MBeanBrowserConfigPageData");

    if (configData == null)
    {
      configData = getConfig().getConfigData();
      setViewScopeParam("MBeanBrowserConfigPageData", configData);
    }

    getConfig().setConfigData(configData);

    _initAll();

    _renderComponent(getLeftFrameComponent());

    _renderRightFrame();
  }

  public void treeRefresh(ActionEvent event)
  {
    treeRefresh();
  }

  /**
   * Full reset without the config step; the action-event form delegates here.
   */
  public void treeRefresh()
  {
    _initAll();

    _renderComponent(getLeftFrameComponent());

    _renderRightFrame();
  }

  /**
   * Uses only the first added row key. The tree model decides whether that path is an MBean node,
   * and only then does the selection switch and the right frame re-render. In screen-reader mode
   * the clicked node is also loaded if needed, expanded, and the tree re-rendered.
   */
  public void treeNodeSelected(SelectionEvent event)
  {
    RichTree tr = (RichTree) event.getComponent();

    RowKeySet added = event.getAddedSet();

    Object selectedPath = null;

    if (added != null)
    {
      Iterator iter = added.iterator();
      if (iter.hasNext())
        selectedPath = iter.next();
    }

    if (selectedPath == null)
    {
      return;
    }

    MBeanInfoTreeModel model = getTreeModel();

    // Non-MBean nodes, such as grouping folders, leave the selected MBean unchanged.
    boolean isMBeanNode = model.handleTreeNodeSelected(selectedPath);
    if (isMBeanNode)
    {
      setSelectedMBeanNode(model.getSelectedNode());

      _renderRightFrame();
    }

    // for screen reader user, expand the child of clicked node
    boolean isScreenReaderMode = PageUtil.isScreenReaderMode();
    // Screen-reader users get the children without a separate disclosure action.
    if (isScreenReaderMode)
    {
      MBeanNodeInfo node = (MBeanNodeInfo) model.getTreeNodeByRowKey(selectedPath);
      if (node == null)
      {
        return;
      }

      // load MBean nodes to this
      if (!node.isLoaded())
      {
        getAdminModel().loadLazyMBeanNodes(node);
      }

      // expand it
      node.setExpanded(true);

      model.initInitialTreeState();
      _renderComponent(getTreeComponent());
    }
  }

  /**
   * Loads children lazily on expand. With one added key, that node is loaded if it is not loaded
   * yet. With several keys (an expand-all), the tree's current row serves as the seed and all
   * descendants are loaded with the recursive flag; if no seed node is found, the same is done for
   * each added key. Timing is logged at debug level.
   */
  public void treeNodeDisclosed(RowDisclosureEvent event)
  {
    long start = System.currentTimeMillis();

    try
    {
      RowKeySet added = event.getAddedSet();
      RichTree tr = (RichTree) event.getComponent();

      if (s_log.isDebugEnabled())
      {
        s_log.debug(".............. added =" + added);
        s_log.debug(".............. r.getRowKey() =" + tr.getRowKey());
      }

      if (added == null || added.size() == 0)
      {
        return;
      }

      // A single key is an ordinary expand, so only one level needs loading.
      if (added.size() == 1)
      {
        Object path = null;

        Iterator iter = added.iterator();
        if (iter.hasNext())
          path = iter.next();

        if (path != null)
        {
          MBeanInfoTreeModel model = getTreeModel();

          MBeanNodeInfo node = (MBeanNodeInfo) model.handleTreeNodeDisclosed(path);

          if (node != null)
          {
            // load MBean nodes to this
            if (!node.isLoaded())
            {
              getAdminModel().loadLazyMBeanNodes(node);
            }
          }
        }
      }
      else
      {
        // expand all, we use a node as the seed to do expansion,
        // check if the node is loaded, any way we want to take the advantage of the expanded node.

        Object currentRowKey = tr.getRowKey();
        // Set once the seed node has been handled, which skips the per-key loop.
        boolean loaded = false;

        if (currentRowKey != null)
        {
          MBeanInfoTreeModel model = getTreeModel();

          MBeanNodeInfo node = (MBeanNodeInfo) model.handleTreeNodeDisclosed(currentRowKey);
          if (node != null)
          {
            // load MBean nodes to this
            if (!node.isAllChildLoaded())
            {
              getAdminModel().loadLazyMBeanNodes(node, true);
            }

            loaded = true;
          }
        }

        // Reached when the tree has no current row or the model returns no node for it.
        if (!loaded)
        {
          Iterator iter = added.iterator();
          while (iter.hasNext())
          {
            currentRowKey = iter.next();
            if (currentRowKey == null)
            {
              continue;
            }

            MBeanInfoTreeModel model = getTreeModel();

            MBeanNodeInfo node = (MBeanNodeInfo) model.handleTreeNodeDisclosed(currentRowKey);
            if (node != null)
            {
              // load MBean nodes to this
              if (!node.isAllChildLoaded())
              {
                getAdminModel().loadLazyMBeanNodes(node, true);
              }
            }
          }
        }
      }
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("MBEAN_BROWSER_PERF: Disclose Event Listener took: "
            + (System.currentTimeMillis() - start));
      }
    }
  }

  // handler methods for attribute table
  private void addStringValueForTypeArray(Map selectedAttributeInfo)
  {
    // for the type array we need to get the string type and set as a
    // "defaultValueStr" key name
    Object obj = selectedAttributeInfo.get("defaultValue");
    // check if it's an array type
    if (obj != null && obj.getClass().isArray())
    {
      // Joins the elements' toString values with ", " and no trailing separator. Example:
      // {"a","b","c"} becomes "a, b, c".
      Object[] objArray = (Object[]) obj;
      StringBuffer buffer = new StringBuffer();
      // format the def string
      for (int i = 0; i < objArray.length; i++)
      {
        buffer.append(objArray[i].toString());
        if (i < objArray.length - 1)
          buffer.append(", ");
      }
      selectedAttributeInfo.put("defaultValueStr", buffer.toString());
    }
    else
    {
      // Non-array values, including null, are stored unchanged.
      selectedAttributeInfo.put("defaultValueStr", obj);
    }
  }

  /**
   * Opens the attribute details page for getSelectedItem(). It stores the row map as the selected
   * attribute info, adds the display default and root label, and makes the row's own editor the
   * current one, so the table and the details page share that editor object. Multi-line flags come
   * from the editor. Nothing happens when there is no data or no matching row.
   */
  public void attrTableSelectedAction(ActionEvent event)
  {
    Map<String, Object> attributeData =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_DATA);

    if (attributeData != null)
    {
      Map selectedAttributeInfo = (Map) attributeData.get(getSelectedItem());
      if (selectedAttributeInfo != null)
      {
        setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_ATTR_INFO, selectedAttributeInfo);
        addStringValueForTypeArray(selectedAttributeInfo);
        selectedAttributeInfo.put("PARAM_KEY_ROOT_LABEL",
            selectedAttributeInfo.get("Name"));
        ValueEditor editor =
            (ValueEditor) selectedAttributeInfo.get(MBeanBrowserViewBean.PAGEFLOW_MAP_KEY_EDITOR);
        if (editor != null)
        {
          setViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR, editor);

          setViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR,
              editor.isMultiLineValue());
          setViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR_ENALBED,
              editor.isMultiLineEditorSwitchEnabled());
          // Open-type editors get the bound tree table, and its focus and scroll keys are cleared
          // so it starts at the top.
          if (editor.getEditorType().equals("open-type"))
          {
            ((OpenTypeValueEditorImpl) editor).setUiComponent(getAttributeDetailsTreeTableComponent());
            ((RichTreeTable) getAttributeDetailsTreeTableComponent()).setFocusRowKey(null);
            ((RichTreeTable) getAttributeDetailsTreeTableComponent()).setDisplayRowKey(null);
          }
        }
        _resetAttrDetailsUIComponent();
        setRightPanelPageName(RIGHT_PANEL_PAGE_NAME_ATTRIBURE);
        _renderRightFrame();
      }
    }
  }

  // handler method for Operation table
  public void operTableSelectedAction(ActionEvent event)
  {
    // Opens the operation details page for the row whose operation key is getSelectedItem(). The
    // previous parameter model, return value and editor are cleared, and the operation info is
    // stored. The parameter table is then built eagerly, because building it writes the
    // "Invokable" and "hasDesc" flags onto the info map before rendering. The multi-line editor is
    // turned off for operations.
    Map<String, Object> operationData =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_OPER_DATA);

    if (operationData != null)
    {
      Map selectedOperationInfo = (Map) operationData.get(getSelectedItem());

      if (selectedOperationInfo != null)
      {
        // Without this, the cached parameter model of the previously opened operation would be
        // reused.
        removeViewScopeParam(PAGEFLOW_MAP_KEY_OPER_PARAM_TABLE_MODELL);
        removeViewScopeParam(PAGEFLOW_MAP_KEY_INVOKED_OPER_RETURN_VAL);
        removeViewScopeParam(PAGEFLOW_MAP_KEY_EDITOR);

        setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_INFO, selectedOperationInfo);

        // builds and caches the parameter table model
        getOperationParamTableModel();

        setViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR,
            Boolean.valueOf(false));
        setViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR_ENALBED,
            Boolean.valueOf(false));

        setRightPanelPageName(RIGHT_PANEL_PAGE_NAME_OPERATION);
        _renderRightFrame();

        _resetOperDetailsUIComponent();
      }
    }
  }

  /**
   * Toggles the multi-line flag; an unset flag counts as false, so the first toggle turns it on.
   */
  public void useMultipleLineEditorAction(ActionEvent event)
  {
    Boolean useMultiLineEditor =
        (Boolean) getViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR);

    if (useMultiLineEditor != null && useMultiLineEditor.booleanValue())
    {
      setViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR,
          Boolean.valueOf(false));
      _renderRightFrame();
    }
    else
    {
      setViewScopeParam(PAGEFLOW_MAP_KEY_USE_MULTILINE_EDITOR,
          Boolean.valueOf(true));
      _renderRightFrame();
    }
  }

  /**
   * Returns to the tab table and keeps the cached data, so any edits in the table remain.
   */
  public void cancelFromDetailsPageAction(ActionEvent event)
  {
    setRightPanelPageName(RIGHT_PANEL_PAGE_NAME_TABTABLE);
    _renderRightFrame();
  }

  /**
   * Drops the cached attribute table and data so the main table re-reads the current values from
   * the MBean.
   */
  public void okFromDetailsPageAction(ActionEvent event)
  {
    removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_TABLE_MODELL);
    removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_DATA);
    setRightPanelPageName(RIGHT_PANEL_PAGE_NAME_TABTABLE);
    setRightPanelPageName(RIGHT_PANEL_PAGE_NAME_TABTABLE);
    clearInlineMessage();

    _resetMainTableUIComponent();
    _renderRightFrame();
  }

  /**
   * Recursively resets input values below root. An editable value component is reset directly. For
   * a RichTable, the row index moves through every row and the known cell editors in that row are
   * reset by id. For a RichTreeTable, container rows are entered and handled recursively, and the
   * open-type inputs of leaf rows are reset. Null and other component types are ignored.
   */
  public void resetAllInputComponents(UIComponent root)
  {
    if (root == null)
    {
      return;
    }
    else if (root instanceof UIXEditableValue)
    {
      UIXEditableValue inputComp = ((UIXEditableValue) root);
      inputComp.resetValue();
    }
    else if (root instanceof RichTable)
    {
      RichTable tbl = (RichTable) root;

      for (int i = 0; i < tbl.getRowCount(); i++)
      {
        tbl.setRowIndex(i);

        resetAllInputComponents(tbl.findComponent("vfcit1"));
        resetAllInputComponents(tbl.findComponent("vfcsoc1"));

        resetAllInputComponents(tbl.findComponent("idOperParamTableInputText"));
        resetAllInputComponents(tbl.findComponent("idOperParamTableSelectChoice"));
        resetAllInputComponents(tbl.findComponent("idCollectionAttrKeyInput"));
        resetAllInputComponents(tbl.findComponent("idCollectionAttrKeyChoice"));

        resetAllInputComponents(tbl.findComponent("idCollectionAttrElementInput"));
        resetAllInputComponents(tbl.findComponent("idCollectionAttrElementChoice"));
      }
    }
    else if (root instanceof RichTreeTable)
    {
      RichTreeTable tbl = (RichTreeTable) root;
      for (int j = 0; j < tbl.getRowCount(); j++)
      {
        tbl.setRowIndex(j);

        // Entering a container scopes the row count and row indexes to its children, so the
        // recursive call walks one level down.
        if (tbl.isContainer())
        {
          tbl.enterContainer();

          resetAllInputComponents(tbl);
          tbl.exitContainer();
        }
        else
        {
          resetAllInputComponents(tbl.findComponent("idOpenTypeEditorInputText"));
          resetAllInputComponents(tbl.findComponent("idOpenTypeEditorChoice"));
        }

      }
    }
  }

  /**
   * Stores the statistic row named by getSelectedItem() as the selected statistic and re-renders;
   * the right panel page is not changed.
   */
  public void statTableSelectedAction(ActionEvent event)
  {
    Map<String, Object> statisticData =
        (Map<String, Object>) getViewScopeParam(PAGEFLOW_MAP_KEY_STATS_DATA);

    Map<String, String> selectedStatisticInfo = (Map<String, String>) statisticData.get(getSelectedItem());

    setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_STATS_INFO, selectedStatisticInfo);

    _renderRightFrame();
  }

  public boolean getInfoHeaderApplyBtnEnabled()
  {
    String selectedTab = getSelectedTab();
    if (selectedTab != null && selectedTab.equals(MBeanBrowserViewBean.ID_ATTR_TAB))
    {
      // Called for its side effect: building the attribute table is what sets the global apply
      // flag read next.
      getAttributesTableModel();
      Boolean enabled = (Boolean) getViewScopeParam(GLOBAL_APPLY_BTN_ENALBED);
      if (enabled == null)
        enabled = Boolean.FALSE;
      return enabled;
    }
    return false;
  }

  /**
   * Cached per node. The first call reloads the node's MBean info map and records whether it is
   * non-empty; later calls return the cached flag until node state is cleared. With no node
   * selected it returns false without caching.
   */
  public boolean isMBeanDetailsAvaialbe()
  {
    Boolean avaiable =
        (Boolean) getViewScopeParam(PAGEFLOW_MAP_KEY_MBEAN_DETAILS_AVAILABLE);

    if (avaiable != null)
    {
      return avaiable;
    }

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return false;
    }

    Map<String, Object> map = selectedNode.reloadMBeanInfoMap();

    // Example: a null or empty map gives false, so the tables built afterwards stay empty.
    boolean enabled = map != null && map.size() > 0;

    setViewScopeParam(PAGEFLOW_MAP_KEY_MBEAN_DETAILS_AVAILABLE, enabled);

    return enabled;
  }

  /**
   * Each time this getter is evaluated it also pushes the stored expanded state onto the bound
   * header. It reports the header enabled only when a node is selected.
   */
  public boolean isInfoHeaderEnabled()
  {
    if (_infoHeaderComponent != null)
      ((RichShowDetail) _infoHeaderComponent).setDisclosed(isInfoHeaderExpanded());

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    return (selectedNode == null) ? false : true;
  }

  public boolean isInfoHeaderExpanded()
  {
    Boolean expanded =
        (Boolean) getViewScopeParam(INFO_HEADER_EXPANDED);

    if (expanded == null)
    {
      expanded = Boolean.FALSE; // dafault value
    }

    return expanded;
  }

  /**
   * Records the new state so that later isInfoHeaderEnabled calls reapply it.
   */
  public void goInfoHeaderExpanded(DisclosureEvent event)
  {
    UIComponent component = event.getComponent();
    ((RichShowDetail) component).setDisclosed(event.isExpanded());
    setViewScopeParam(INFO_HEADER_EXPANDED, new Boolean(event.isExpanded()));
  }

  /**
   * Collapse events only close the component. Expand events clear tab-level row selection, store
   * the component id as the selected tab, disclose it and re-render the right frame.
   */
  public void tabSelected(DisclosureEvent event)
  {
    UIComponent component = event.getComponent();
    String id = component.getId();
    // The stored selection is left alone on collapse, so another tab's expand event decides the
    // new one.
    if (!event.isExpanded())
    {
      ((RichShowDetailItem) component).setDisclosed(false);
      return;
    }

    // Clearing tab-level state first keeps a row selected on the old tab from driving the details
    // header of the new one.
    _initNewTabSelection();
    setSelectedTab(id);

    ((RichShowDetailItem) component).setDisclosed(true);
    _renderComponent(_rightFrameComponent);
  }

  /**
   * Builds and caches the attribute table for the selected node. Each row gets a display type, a
   * 1-based "no", a search-match flag and a ValueEditor, plus restart and deprecation texts, and
   * is indexed by "Name" in the attribute data map. The model is cached only on success; early
   * exits and exceptions return an empty model that is not cached.
   */
  public SelectableTableModel getAttributesTableModel()
  {
    SelectableTableModel attributeTableModel =
        (SelectableTableModel) getViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_TABLE_MODELL);

    if (attributeTableModel != null)
    {
      return attributeTableModel;
    }

    // clear the global enable dflag
    setViewScopeParam(GLOBAL_APPLY_BTN_ENALBED, Boolean.FALSE);

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return new SelectableTableModel(new ArrayList());
    }

    long start = System.currentTimeMillis();

    // check read only permission for current user
    boolean userAuthorizedToEdit = isUserAuthorizedToEdit(selectedNode);
    // pass current authorization to setViewScopeParam on attribute page
    setViewScopeParam(PAGEFLOW_MAP_KEY_USER_AUTHORIZED, userAuthorizedToEdit);

    // Node-level restart texts from the MBean info map are the defaults for rows that carry none
    // of their own.
    String[] requireREstartMsgID =
        _getRequireRestartShortDesc(selectedNode.getMBeanInfoMap(), true);
    String[] restartNeededMsgID =
        _getRestartNeededShortDesc(selectedNode.getMBeanInfoMap(), true);

    try
    {
      removeViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_DATA);

      Map<String, Object> attributeData = new HashMap<String, Object>();

      // The lookup map is stored before it is filled, so it exists but stays empty when the method
      // returns early.
      setViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_DATA, attributeData);

      List<Map> attrs = null;
      Map values = null;

      // With details unavailable the table stays empty and the apply flag stays FALSE.
      if (!isMBeanDetailsAvaialbe())
      {
        return new SelectableTableModel(new ArrayList());
      }

      try
      {
        attrs = selectedNode.getAttributeDescriptions();
      }
      catch (Exception e)
      {
        s_log.warn("Exception in getting attribute desc.", e);
        return new SelectableTableModel(new ArrayList());
      }

      try
      {
        // A failure here is tolerated: values stays null, and only write-only rows get a real
        // editor.
        values = selectedNode.getAttributeValues(attrs);
      }
      catch (Exception e)
      {
        s_log.warn("Exception in getting attribute values.", e);
      }

      MBeanBrowserSearchBean sBean = getSearchBean();

      for (int i = 0; i < attrs.size(); i++)
      {
        Map<String, Object> entry = (Map<String, Object>) attrs.get(i);

        String name = (String) entry.get("Name");
        String type = (String) entry.get("Type");
        String access = (String) entry.get("Access");
        // Access "R" gives read-only, "RW" gives writable, and "W" gives writable and write-only.
        // The editor is read-only unless the attribute is writable and the user may edit.
        boolean writeOnly =
            (access != null && access.equals("W"));
        boolean writeable =
            (access != null && (access.equals("RW") || access
                .equals("W")));

        entry.put("PARAM_KEY_ROOT_LABEL", name);
        attributeData.put(name, entry);

        entry.put(DISPLAY_TYPE, GeneralUtil.getDataTypeStringDesc(type, getLocale()));
        entry.put("no", i + 1);

        entry.put("matchedItem", sBean.isMatchedAttributeInSearch(name));

        Object val = null;
        ValueEditor editor;
        boolean notEditableBecauseNotSupportedType = false;

        // Example: access "W" with no value read creates a real editor holding null, because
        // write-only attributes cannot be read.
        if ((values != null && values.containsKey(name)) || writeOnly)
        {
          val = (values == null) ? null : values.get(name);

          try
          {
            editor =
                ValueEditorFactory.getEditor(type, val, !writeable || !userAuthorizedToEdit,
                    entry);
            editor.setObject(val);
            editor.setExistingObject(val);

            // True when the attribute is writable and the user may edit, yet the editor still came
            // back read-only, meaning its type is not supported.
            notEditableBecauseNotSupportedType =
                writeable && editor.isReadonly() && userAuthorizedToEdit;
          }
          catch (Throwable e)
          {
            s_log.warn("Exception in getting editor for attribute value.", e);

            val = getLocalizedMessage("UNAVAILABLE");

            editor =
                ValueEditorFactory.getEditor(String.class.getName(), val, true, entry);
            editor.setObject(val);
            editor.setExistingObject(val);
          }
        }
        else
        {
          val = getLocalizedMessage("UNAVAILABLE");

          editor = ValueEditorFactory.getEditor(String.class.getName(), val, true, entry);
          editor.setObject(val);
          editor.setExistingObject(val);
        }

        entry.put(PAGEFLOW_MAP_KEY_EDITOR, editor);

        entry.put("Value", val);

        entry.put("ExistingValue", val);
        // end of processing the attribute

        entry.put(ATTR_TYPE_NOT_EDITABLE, Boolean.valueOf(notEditableBecauseNotSupportedType));

        // One simply editable row on an editable model is enough to enable the global apply
        // button.
        if (editor.isSimpleEditable() && !selectedNode.isReadonlyModel()
            && userAuthorizedToEdit)
        {
          setViewScopeParam(GLOBAL_APPLY_BTN_ENALBED, Boolean.TRUE);
        }

        // A row's own restart type wins over the node's. Example: a row without a type on a node
        // marked for application restart gets that type and the attribute short description.
        String[] mIDs = _getRequireRestartShortDesc(entry, true);

        mIDs = mIDs == null ? requireREstartMsgID : mIDs;
        if (mIDs != null)
        {
          entry.put("requireRestartType", mIDs[0]);
          entry.put(REQUIRE_RESTART_TYPE_SHORT_DESC, getLocalizedMessage(mIDs[1]));
        }

        String[] rNeededIDs = _getRestartNeededShortDesc(entry, true);
        rNeededIDs = rNeededIDs == null ? restartNeededMsgID : rNeededIDs;

        if (rNeededIDs != null)
        {
          entry.put("RestartNeeded", rNeededIDs[0]);
          entry.put(RESTART_NEEDED_SHORT_DESC, getLocalizedMessage(rNeededIDs[1]));
        }

        _addDeprecatedMsgToDesc("attribute", entry, "Description", "ShortDescription");
      }// end of for loop

      // Cached only once every row has been processed.
      attributeTableModel = new SelectableTableModel(attrs);
      setViewScopeParam(PAGEFLOW_MAP_KEY_ATTR_TABLE_MODELL, attributeTableModel);

      if (s_log.isDebugEnabled())
      {
        long start2 = System.currentTimeMillis();
        s_log.debug("Getting attributes info took " + (start2 - start));
      }
      return attributeTableModel;
    }
    catch (Exception e)
    {
      s_log.error("Exception received in getAttributesTableModel.", e);
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("MBEAN_BROWSER_PERF: Getting attribute table data took : "
            + (System.currentTimeMillis() - start));
      }
    }

    return new SelectableTableModel(new ArrayList());
  }

  /**
   * Builds and caches the statistics rows from getMBeanStats, which also fills the column-flag map
   * already stored in view scope. Each row gets a 1-based "no" as a string and is indexed by
   * "Name". Failures return an empty model that is not cached.
   */
  public CollectionModel getStatisticTableModel()
  {
    SortableModel statisticTableModel =
        (SortableModel) getViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_MODELL);

    if (statisticTableModel != null)
    {
      return statisticTableModel;
    }

    List<Map> stats = new ArrayList<Map>();

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return new SortableModel(new ArrayList());
    }

    try
    {
      removeViewScopeParam(PAGEFLOW_MAP_KEY_STATS_DATA);
      removeViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_RENDERED_COLS);

      Map<String, Object> statisticData = new HashMap<String, Object>();
      Map<String, Boolean> statisticTableRenderedCols = new HashMap<String, Boolean>();

      // Stored before getMBeanStats fills them, so both maps exist even when that call fails.
      setViewScopeParam(PAGEFLOW_MAP_KEY_STATS_DATA, statisticData);
      setViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_RENDERED_COLS,
          statisticTableRenderedCols);

      try
      {
        // Only logged at debug level; the column map stays empty and the empty model is not
        // cached.
        stats = selectedNode.getMBeanStats(statisticTableRenderedCols);
      }
      catch (Exception e)
      {
        s_log.debug(e);
        return new SortableModel(new ArrayList());
      }

      for (int i = 0; i < stats.size(); i++)
      {
        Map<String, String> entry = (Map<String, String>) stats.get(i);

        // Stored as a string because the rows are string maps; the attribute and operation tables
        // store an Integer instead.
        entry.put("no", Integer.toString(i + 1));

        String name = entry.get("Name");
        statisticData.put(name, entry);
      }

      statisticTableModel = new SortableModel(stats);
      setViewScopeParam(PAGEFLOW_MAP_KEY_STATS_TABLE_MODELL, statisticTableModel);

      return statisticTableModel;
    }
    catch (Exception e)
    {
      s_log.error("Exception received in getStatisticTableModel.", e);
    }

    return new SortableModel(new ArrayList());
  }

  /**
   * Builds and caches the operation table, much like the attribute table but without editors,
   * using the operation message ids for restart texts. Rows are indexed by their "Key" rather than
   * "Name". Early exits and exceptions return an empty model that is not cached.
   */
  public CollectionModel getOperationTableModel()
  {
    SortableModel operationTableModel =
        (SortableModel) getViewScopeParam(PAGEFLOW_MAP_KEY_OPER_TABLE_MODELL);

    if (operationTableModel != null)
    {
      return operationTableModel;
    }

    long start = System.currentTimeMillis();

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return new SortableModel(new ArrayList());
    }

    // check read only permission for current user
    boolean userAuthorizedToEdit = isUserAuthorizedToEdit(selectedNode);
    // pass current authorization to setViewScopeParam on attribute page
    setViewScopeParam(PAGEFLOW_MAP_KEY_USER_AUTHORIZED, userAuthorizedToEdit);

    // attribute=false selects the operation variants of the restart message ids.
    String[] requireREstartMsgID =
        _getRequireRestartShortDesc(selectedNode.getMBeanInfoMap(), false);
    String[] restartNeededMsgID =
        _getRestartNeededShortDesc(selectedNode.getMBeanInfoMap(), false);

    try
    {
      removeViewScopeParam(PAGEFLOW_MAP_KEY_OPER_DATA);

      Map<String, Object> operationData = new HashMap<String, Object>();
      setViewScopeParam(PAGEFLOW_MAP_KEY_OPER_DATA, operationData);

      if (!isMBeanDetailsAvaialbe())
      {
        return new SortableModel(new ArrayList());
      }

      List opers = null;
      try
      {
        opers = selectedNode.getOperationDescriptions();
      }
      catch (Exception e)
      {
        s_log.warn("Exception occurs while getting MBean operatiomn info", e);
        return new SortableModel(new ArrayList());
      }

      MBeanBrowserSearchBean sBean = getSearchBean();

      for (int i = 0; i < opers.size(); i++)
      {
        Map<String, Object> entry = (Map<String, Object>) opers.get(i);

        String key = (String) entry.get("Key");
        String name = (String) entry.get("Name");
        String type = (String) entry.get("ReturnType");

        String displayType = GeneralUtil.getDataTypeStringDesc(type, getLocale());
        entry.put(DISPLAY_TYPE, displayType);
        entry.put("no", i + 1);

        entry.put("matchedItem", sBean.isMatchedOperationInSearch(name));

        // Keyed by "Key" because operTableSelectedAction and the search handlers look operations
        // up by key.
        operationData.put(key, entry);

        String[] mIDs = _getRequireRestartShortDesc(entry, false);

        mIDs = mIDs == null ? requireREstartMsgID : mIDs;
        if (mIDs != null)
        {
          entry.put("requireRestartType", mIDs[0]);
          entry.put(REQUIRE_RESTART_TYPE_SHORT_DESC, getLocalizedMessage(mIDs[1]));
        }

        String[] rNeededIDs = _getRestartNeededShortDesc(entry, false);
        rNeededIDs = rNeededIDs == null ? restartNeededMsgID : rNeededIDs;

        if (rNeededIDs != null)
        {
          entry.put("RestartNeeded", rNeededIDs[0]);
          entry.put(RESTART_NEEDED_SHORT_DESC, getLocalizedMessage(rNeededIDs[1]));
        }

        _addDeprecatedMsgToDesc("operation", entry, "Description", "ShortDescription");
      }

      operationTableModel = new SortableModel(opers);
      setViewScopeParam(PAGEFLOW_MAP_KEY_OPER_TABLE_MODELL, operationTableModel);

      return operationTableModel;
    }
    catch (Exception e)
    {
      s_log.error("Exception received in getOperationTableModel.", e);
    }
    finally
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("MBEAN_BROWSER_PERF: Getting attribute table data took : "
            + (System.currentTimeMillis() - start));
      }
    }

    return new SortableModel(new ArrayList());
  }

  /**
   * Fetches the selected operation's parameters by its "Key". Each parameter gets a display type
   * and a ValueEditor set to its "Value", read-only unless the user may edit; the editor is also
   * exposed as "DisplayValue". The operation's "hasDesc" becomes true if any parameter has a
   * non-empty description. Failures return an empty model that is not cached.
   */
  public CollectionModel getOperationParamTableModel()
  {

    SortableModel operationParamTableModel =
        (SortableModel) getViewScopeParam(PAGEFLOW_MAP_KEY_OPER_PARAM_TABLE_MODELL);

    if (operationParamTableModel != null)
    {
      return operationParamTableModel;
    }

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    Map operInfo = getSelectedMBeanOperationInfo();

    if (selectedNode == null || operInfo == null)
    {
      return new SortableModel(new ArrayList());
    }

    // check read only permission for current user
    boolean userAuthorizedToEdit = isUserAuthorizedToEdit(selectedNode);
    // pass current authorization to setViewScopeParam on attribute page
    setViewScopeParam(PAGEFLOW_MAP_KEY_USER_AUTHORIZED, userAuthorizedToEdit);

    try
    {
      String key = (String) operInfo.get("Key");
      Map map = selectedNode.getOperationParameters(key);

      List params = (List) map.get("ParameterList");

      boolean invokable = true;
      boolean hasDesc = false;

      for (int i = 0; i < params.size(); i++)
      {
        Map entry = (Map) params.get(i);
        String type = (String) entry.get("Type");

        String displayType = GeneralUtil.getDataTypeStringDesc(type, getLocale());
        entry.put(DISPLAY_TYPE, displayType);

        String desc = (String) entry.get("Description");
        // Once true, hasDesc stays true for the remaining parameters.
        hasDesc = hasDesc ? hasDesc : !GeneralUtil.isEmpty(desc);

        Object val = entry.get("Value");
        entry.put("PARAM_KEY_ROOT_LABEL", entry.get("Name"));
        entry.put("SHOW_DEFAULT_FOR_NULL_VALUE", Boolean.TRUE);

        ValueEditor editor =
            ValueEditorFactory.getEditor(type, val, !userAuthorizedToEdit, entry);
        editor.setObject(val);

        entry.put(PAGEFLOW_MAP_KEY_EDITOR, editor);
        entry.put("DisplayValue", editor);

        // open type or read-only parameters make the operation not invokable
        if (editor instanceof OpenTypeValueEditorImpl || editor.isReadonly())
        {
          // The operation-level flag is only ever set to FALSE here; one open-type or read-only
          // parameter is enough to set it.
          entry.put("Invokable", Boolean.FALSE);
          operInfo.put("Invokable", Boolean.FALSE);
        }

      }

      // Written back onto the selected operation info map, which the details page reads.
      operInfo.put("hasDesc", Boolean.valueOf(hasDesc));

      operationParamTableModel = new SortableModel(params);
      setViewScopeParam(PAGEFLOW_MAP_KEY_OPER_PARAM_TABLE_MODELL, operationParamTableModel);

      return operationParamTableModel;
    }
    catch (Exception e)
    {
      s_log.warn("Exception recevied in getOperationParamTableModel", e);

      return new SortableModel(new ArrayList());
    }
  }

  /**
   * Caches the node's notification descriptions as they are, with no extra row keys. Returns an
   * empty model that is not cached when no node is selected, details are unavailable, or the read
   * fails.
   */
  public CollectionModel getNotificationTableModel()
  {
    SortableModel notifTableModel =
        (SortableModel) getViewScopeParam(PAGEFLOW_MAP_KEY_NOTIF_TABLE_MODELL);

    if (notifTableModel != null)
    {
      return notifTableModel;
    }

    MBeanNodeInfo selectedNode = getSelectedMBeanNode();
    if (selectedNode == null)
    {
      return new SortableModel(new ArrayList());
    }

    if (!isMBeanDetailsAvaialbe())
    {
      return new SortableModel(new ArrayList());
    }

    try
    {
      List notifs = selectedNode.getNotificationDescriptions();

      notifTableModel = new SortableModel(notifs);
      setViewScopeParam(PAGEFLOW_MAP_KEY_NOTIF_TABLE_MODELL, notifTableModel);

      return notifTableModel;
    }
    catch (Exception e)
    {
      s_log.warn("Exception recevied in getNotificationTableModel", e);

      return new SortableModel(new ArrayList());
    }
  }

  /**
   * Object name of the selected node, or null when none is selected.
   */
  protected ObjectName _getSelectedMBean()
  {
    return getSelectedMBeanNode() == null ? null : getSelectedMBeanNode().getObjectName();
  }

  /**
   * Does nothing until the right frame is bound; almost every handler above ends with this call.
   */
  protected void _renderRightFrame()
  {
    UIComponent comp = getRightFrameComponent();
    if (comp != null)
    {
      _renderComponent(comp);
    }
  }

  /**
   * Empty string when no node is selected; otherwise the hyphenated object name string.
   */
  public String getSelectedMBeanDisplayName()
  {
    MBeanNodeInfo selectedNode = getSelectedMBeanNode();

    if (selectedNode == null)
    {
      return "";
    }

    return EmasViewUtil.hyphenate(selectedNode.getObjectNameString());
  }

  /**
   * Builds a JMX query expression matching MBeans whose "state" attribute equals 1.
   */
  public QueryExp getTextQuery()
  {
    QueryExp query =
        Query.eq(Query.attr("state"),
            Query.value(1));

    return query;
  }

  /**
   * Returns true for any node. The table builders pass its result into the editors' read-only
   * flags and store it under PAGEFLOW_MAP_KEY_USER_AUTHORIZED.
   */
  public boolean isUserAuthorizedToEdit(MBeanNodeInfo node)
  {
    return true;
  }

}
