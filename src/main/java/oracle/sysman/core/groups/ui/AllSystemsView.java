/*
 * Backs the All Systems page: it fetches the view-scoped system model and page model the first
 * time each is needed, reads row selections from the systems tree table found by its client id,
 * and turns them into create, configure, customize-page and remove actions. Button-disable flags
 * and icons are recomputed on each read from the current tree selection, the list of creatable
 * types and repository privilege checks. Search handlers switch between simple and advanced search
 * on the model's search bean, and saved searches are read, written and deleted through the model's
 * connection. Handlers that act on a selection read the selected rows first and only then clear
 * the tree, because clearing drops the selected row keys.
 */
package oracle.sysman.core.groups.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.groups.ui.view.Util;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.groups.uimodel.SysSearchBean;
import oracle.sysman.core.pagemodel.menu.RemoveTargetMenuCommand;
import oracle.sysman.core.pagemodel.system.SystemMenuCommand;
import oracle.sysman.core.system.model.AllSystemsModel;
import oracle.sysman.core.system.model.SystemUITargets;
import oracle.sysman.core.system.pagemodel.AllSystemsPageModel;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.mntr.target.TargetData;
import oracle.sysman.eml.mntr.target.TargetType;
import oracle.sysman.eml.rsc.target.EMSysMsg;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * JSF Backing Bean for the All Systems page in the UI.
 * 
 */
public class AllSystemsView
{
  private static final Category log              = Category.getInstance(AllSystemsView.class);
  public static final String    BEAN_NAME        = "view_system_allsystems";

  public TreeModel getSystemTree()
  {
    // The result of getSysList is discarded, so this call matters only for whatever it does to the
    // model before the tree model is read on the next line.
    getSystemModel().getSysList();
    TreeModel model = getSystemModel().getTreeModel();
    return model;
  }

  

  /**
   * Cached system model; it is looked up by its view-scope EL name on first use and reused for the
   * life of this bean.
   */
  private AllSystemsModel m_model = null;

  public AllSystemsModel getSystemModel()
  {
    // If the lookup returned null, the field stays null and the next call repeats the lookup.
    if (m_model != null) {
      return m_model;
    }
    m_model = (AllSystemsModel) EMObjectUtil.getEMObject("viewScope.model_system_allsystems");
    return m_model;

  }

  /**
   * Cached page model, fetched from view scope the same way as m_model; handleSearch calls reset
   * on it after each search.
   */
  private AllSystemsPageModel m_pageModel = null;

  public AllSystemsPageModel getSystemPageModel()
  {
    if (m_pageModel != null) {
      return m_pageModel;
    }
    m_pageModel = (AllSystemsPageModel) EMObjectUtil.getEMObject("viewScope.pagemodel_system_allsystems");
    return m_pageModel;
  }

  /**
   * Static helper that takes the servlet request from the current FacesContext, so it only works
   * while a JSF request is being processed.
   */
  public static HttpServletRequest getCurrentRequest()
  {
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    return request;

  }

  // returns list of HashMap, each HashMap has two keys:
  // "targetType" == Internal type
  // "typeDisplayName" == Display name for this type

  private List m_creatyeSystemTypes;

  /**
   * Builds the list of maps that drives the create menu. generic_system is always seeded first,
   * then any types read from MDS through the model connection are added. TargetData.getTypesList
   * merges these with the types and links allowed for the "Systems" category. Types on the
   * end-user systems list are kept only when the user holds CREATE_ANY_USER_AGGREGATE, and all
   * other types are always kept. The result is cached in m_creatyeSystemTypes, so the database
   * lookups run only once per bean.
   */
  public List getCreateSystemTypes()
  {
    if (m_creatyeSystemTypes != null) {
      return m_creatyeSystemTypes;
    }
    List systemTypes = new ArrayList();

    HttpServletRequest request = getCurrentRequest();

    ConfigHandlerManager cfm = ConfigHandlerManager.getInstance(request.getSession().getServletContext());

    // Types and links that the config handler manager allows for the "Systems" category; both
    // arrays feed getTypesList below.
    String typeList[] = cfm.getAllowAddTypes("Systems");
    Link linkList[] = cfm.getAllowAddLinks("Systems");

    // Always add generic system.
    ArrayList defaultTypes = new ArrayList();
    TargetType tType = new TargetType();
    tType.setType("generic_system");
    tType.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(request, "generic_system"));
    defaultTypes.add(tType);
    List<String> mdsCreateTypes = null;
    // now get all create type
    try {
      // A SQLException here is only logged, and mdsCreateTypes stays null, so the list falls back
      // to generic_system plus the config-allowed types.
      mdsCreateTypes = SystemUtil.getCreateSystemTypesFromMds(getSystemModel().getConnection());
    }
    catch (SQLException sqle) {
      log.error("Error fetching Systems Types from repos" + sqle);
    }
    if (mdsCreateTypes != null) {
      for (String s : mdsCreateTypes) {
        TargetType t = new TargetType();
        t.setType(s);
        t.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(s));
        defaultTypes.add(t);
      }

    }

    Object typesArray[] = TargetData.getTypesList(request, defaultTypes, typeList, linkList, true);
    // This starts as an empty list, so if the fetch below throws, no type counts as an end-user
    // system and every type passes the filter.
    ArrayList<String> endUserSystems = new ArrayList<String>();
    // This defaults to false, so if the privilege check throws, end-user system types are left out
    // of the menu.
    boolean hasPriv = false;
    try {
      endUserSystems = SystemUtil.getEndUserSystems(getSystemModel().getConnection());
    }
    catch (SQLException sqle) {
      log.error("Error fetching end user systems" + sqle);
    }
    
    try {
        hasPriv = SystemMenuCommand.checkPermission("CREATE_ANY_USER_AGGREGATE");
    }
    catch(Exception sqle)
    {
    	log.error("Error fetching user privileges" + sqle);
    }
    
    for (int i = 0; i < typesArray.length; i++) {
      TargetType tp = (TargetType) typesArray[i];
      Map m = new HashMap();
      m.put("typeDisplayName", tp.getTypeDisplayName());
      m.put("targetType", tp.getType());

      // Example: with types generic_system and X, where X is an end-user system and the user lacks
      // the privilege, only the generic_system map is kept.
      if (endUserSystems.contains(tp.getType())) {
        if (hasPriv) {
          systemTypes.add(m);
        }
      }
      else {
        systemTypes.add(m);
      }
    }

    m_creatyeSystemTypes = systemTypes;
    return systemTypes;
  }

  
  List<Map<String,String>> searTgtTypes = null;
  /**
   * Builds display-name and type maps from the model's search target type list, sorted by
   * compareTargetTypeMaps. The sorted list is cached in searTgtTypes. If the model returns null,
   * the result is an empty list.
   */
  public List<Map<String,String>> getSystemTypesForSearch()
  {
    if(searTgtTypes !=null) {
      return searTgtTypes;
    }
    List<Map<String,String>> systemTypes = new ArrayList();
    searTgtTypes = new ArrayList();
    HttpServletRequest request = getCurrentRequest();
    AllSystemsModel model =  getSystemModel();
    ResourceBundle bundle = NLSUtil.getBundle(  "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
    Map m = null;
    String s  = null;
    List<String> tgts = model.getSearchTargetTypeList();
    if(tgts !=null) {
     for(int i = 0; i< tgts.size(); i++) {
    s  = tgts.get(i);
    m = new HashMap<String,String>();
    String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(s);
    m.put("typeDisplayName",nlsType );
    m.put("targetType", s);
    systemTypes.add(m);
     }
    }
   
    // Sorting goes by localized display name, falling back to the internal type when the display
    // name is empty.
    Collections.sort(systemTypes, new compareTargetTypeMaps());
    searTgtTypes = systemTypes;
    return searTgtTypes;
  }
  public int getTargetTypesCount()
  {
    // This builds and caches the create-type list on first use, including its repository queries.
    return getCreateSystemTypes().size();
  }

  /**
   * Type used by handleCreateSystem. It stays generic_system until setSelectedCreateType or
   * setCreateTargetType changes it.
   */
  String m_selectedCreateType = "generic_system";

  /**
   * Navigation outcome returned after a create or configure redirect has been issued.
   */
  private static final String GOTO_CREATE_GENERIC_SYSTEM = "goto_launch_system_ui";

  public void setSelectedCreateType(String m_selectedCreateType)
  {
    this.m_selectedCreateType = m_selectedCreateType;
  }

  public String getSelectedCreateType()
  {
    return m_selectedCreateType;
  }

  /**
   * Marks the model event as Create, then asks the config handler registered for the selected type
   * for its add URL. The return URL points back to the All Systems home. formatUrl normalizes the
   * URL before the redirect.
   */
  public String handleCreateSystem()
  {
    String targetType = getSelectedCreateType();
    AllSystemsModel model = getSystemModel();
    model.setEvent("Create");
    HashMap properties = new HashMap();
    properties.put("type", targetType); 
    properties.put("returnUrl","/em/faces/core-groups-allSystemsHome" );
    String url;
    
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());

    // The URL comes entirely from the handler registered for this target type, so each type can
    // send the user to its own create flow.
    TargetConfigHandler handler = chm.getConfigHandler(targetType);
    url = handler.getAddURL(getCurrentRequest().getSession().getServletContext(), getCurrentRequest(), properties);
    url = formatUrl(url);
    try {
      NavigationUtil.redirectToPage(url);

    }
    catch (Exception e) { }

    return GOTO_CREATE_GENERIC_SYSTEM;
  }
  
  
  public void handleTargetDetailsPopup(ActionEvent ae)
  {
    CreateSystemView.launchPopupDialog("memberListPopup:p1");
  }

  /**
   * Collects every selected tree row and stores all of them in the model as the operation set.
   * Only the first row drives the modify URL. Returns null, so no navigation happens, when nothing
   * was selected.
   */
  public String handleConfigure()
  {

    AllSystemsModel model = getSystemModel();
    model.setEvent("Edit");
    RichTreeTable richTable = getSystemTreeTable();
    List<SystemUITargets> tgts = new ArrayList<SystemUITargets>();

    if (richTable != null) {
      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      Iterator i = selectedRowKeys.iterator();
      while (i.hasNext()) {
        Object rowKey = i.next();
        // setRowKey makes the keyed row current, so getRowData returns that row's SystemUITargets.
        richTable.setRowKey(rowKey);
        SystemUITargets pair = (SystemUITargets) richTable.getRowData();
        tgts.add(pair);

      }

    }
    // The selection is cleared only after the rows have been read, because clearsysTreeSel empties
    // the selected row keys.
    clearsysTreeSel(true);
    if (tgts != null && tgts.size() > 0) {
      SystemUITargets uiTgt = tgts.get(0);
      model.setSelectedForOperation(tgts);

      HashMap properties = new HashMap();
      properties.put("type", uiTgt.getTargetType());
      properties.put("target", uiTgt.getTargetName());
      properties.put("returnUrl","/em/faces/core-groups-allSystemsHome" );
      String url;
      
      ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getCurrentRequest().getSession().getServletContext());

      TargetConfigHandler handler = chm.getConfigHandler(uiTgt.getTargetType());
      url = handler.getModifyURL(getCurrentRequest().getSession().getServletContext(), getCurrentRequest(), properties);
      url = formatUrl(url);
      try {
        NavigationUtil.redirectToPage(url);

      }
      catch (Exception e) { }

      return GOTO_CREATE_GENERIC_SYSTEM;
    }
    return null;
  }

  /**
   * Returns the name of the first target in the model's operation set, or null when the model, the
   * list or its first entry is missing or empty.
   */
  public String getSelectedRowTargetName()
  {
    String targetName = null;

    AllSystemsModel model = getSystemModel();
    List<SystemUITargets> tgts = null;
    if (model != null) {
      tgts = model.getSelectedForOperation();
    }
    SystemUITargets t = null;
    if (tgts != null && !tgts.isEmpty()) {
      t = tgts.get(0);
    }
    if (t != null) {
      targetName = t.getTargetName();
    }
    return targetName;
  }

  /**
   * Same lookup as getSelectedRowTargetName but returns the target type.
   */
  public String getSelectedRowTargetType()
  {
    String targetType = null;

    AllSystemsModel model = getSystemModel();
    List<SystemUITargets> tgts = null;
    if (model != null) {
      tgts = model.getSelectedForOperation();
    }
    SystemUITargets t = null;
    if (tgts != null && !tgts.isEmpty()) {
      t = tgts.get(0);
    }
    if (t != null) {
      targetType = t.getTargetType();
    }
    return targetType;
  }

  /**
   * Collects the selected rows the same way as handleConfigure and stores them in the model. For
   * the first selected target it runs the createHomePage binding and commits. It then uses
   * CreatePageApi to create the home page and open it for editing, in that order.
   */
  public void customizePageHandler()
  {

    AllSystemsModel model = getSystemModel();
    RichTreeTable richTable = getSystemTreeTable();
    List<SystemUITargets> tgts = new ArrayList<SystemUITargets>();

    if (richTable != null) {
      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      Iterator i = selectedRowKeys.iterator();
      while (i.hasNext()) {
        Object rowKey = i.next();
        richTable.setRowKey(rowKey);
        SystemUITargets pair = (SystemUITargets) richTable.getRowData();
        tgts.add(pair);

      }

    }
    clearsysTreeSel(true);
    if (tgts != null && tgts.size() > 0) {
      SystemUITargets uiTgt = tgts.get(0);
      model.setSelectedForOperation(tgts);

      if (uiTgt != null) {
        Boolean b = (Boolean) AdfUtil.invokeEL("#{bindings.createHomePage.execute}");

        AdfUtil.invokeEL("#{bindings.Commit.execute}");

        CreatePageApi cp = new CreatePageApi();
        cp.createHomePage(uiTgt.getTargetName(), uiTgt.getTargetType());
        cp.editPage(uiTgt.getTargetName(), uiTgt.getTargetType());
      }

      return;

    }

  }

  /**
   * Removes one leading "/em" when the URL starts with "/em/em/"; for example "/em/em/faces/x"
   * becomes "/em/faces/x". A null URL, or any URL with another prefix, is returned unchanged.
   */
  private static final String formatUrl(String url)
  {
    if (url != null && url.startsWith("/em/em/")) {
      url = url.substring("/em".length());
    }
    return url;
  }

  /**
   * Removes the first selected target through RemoveTargetMenuCommand, returning afterwards to the
   * All Systems home. Both paths return null, so this method itself never triggers JSF navigation.
   */
  public String handleRemove()
  {

    RichTreeTable richTable = getSystemTreeTable();
    List<SystemUITargets> tgts = new ArrayList<SystemUITargets>();

    if (richTable != null) {
      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      Iterator i = selectedRowKeys.iterator();
      while (i.hasNext()) {
        Object rowKey = i.next();
        richTable.setRowKey(rowKey);
        SystemUITargets pair = (SystemUITargets) richTable.getRowData();
        tgts.add(pair);

      }

    }
    clearsysTreeSel(true);
    if (tgts != null && tgts.size() > 0) {
      SystemUITargets uiTgt = tgts.get(0);

      // The page context of the current EMContext is given the target's name and type before
      // execute, which receives that same EMContext.
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      pageContext.setName(uiTgt.getTargetName());
      pageContext.setType(uiTgt.getTargetType());
      RemoveTargetMenuCommand rmt = new RemoveTargetMenuCommand();
      rmt.setReturnUrl("/em/faces/core-groups-allSystemsHome");
      rmt.execute(emContext);

      return null;
    }
    return null;

  }

  public void setTargetTypeForDetails(String m_targetTypeForDetails)
  {
    this.m_targetTypeForDetails = m_targetTypeForDetails;
  }

  public String getTargetTypeForDetails()
  {
    return m_targetTypeForDetails;
  }

  private String m_targetTypeForDetails = null;

  /**
   * Replaces the model's operation set with the rows selected now, each time the selection
   * changes, so getSelectionCount and the getSelectedRowTarget getters follow the latest
   * selection.
   */
  public void tableAllSystemsTargetsListener(SelectionEvent event)
  {
    RichTreeTable richTable = (RichTreeTable) event.getSource();

    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    List<SystemUITargets> selectedTargets = new ArrayList<SystemUITargets>();

    while (i.hasNext()) {
      Object rowKey = i.next();
      richTable.setRowKey(rowKey);
      SystemUITargets pair = (SystemUITargets) richTable.getRowData();
      selectedTargets.add(pair);
    }
    AllSystemsModel model = getSystemModel();
    model.setSelectedForOperation(selectedTargets);

  }

  public int getSelectionCount()
  {
    // Returns 0 when the model holds no selection list.
    return getSystemModel().getSelectedForOperation() == null ? 0 : getSystemModel().getSelectedForOperation()
        .size();
  }

  ////////////
  // Tree Table code.
  /////////////
  private int getTreeTableSelectionCount()
  {
    // Finds the tree table by its absolute client id and returns 0 when the table is not in the
    // view or has no selected-key set.
    int selrow = 0;
    RichTreeTable richTable5 = (RichTreeTable) FacesContext.getCurrentInstance().getViewRoot().findComponent(
        "emT:allGroupsPC:allSystemsTable");

    if (richTable5 != null && richTable5.getSelectedRowKeys() != null) {
      selrow = richTable5.getSelectedRowKeys().size();

    }
    return selrow;

  }

  private RichTreeTable getSystemTreeTable()
  {
    // Returns null when the component with this id is not in the current view, and callers check
    // for that.
    RichTreeTable richTable5 = (RichTreeTable) FacesContext.getCurrentInstance().getViewRoot().findComponent(
        "emT:allGroupsPC:allSystemsTable");
    return richTable5;
  }

  /**
   * Resets the tree table. It empties the component's children, optionally clears the disclosed
   * row keys, and clears the selected keys. It then registers the table as a partial target so the
   * client re-renders it. It does nothing when the table is not found.
   */
  private void clearsysTreeSel(boolean cleardisclosedKey)
  {
    RichTreeTable richTable5 = getSystemTreeTable();
    if (richTable5 == null) {
      return;
    }
    richTable5.getChildren().clear();

    if (cleardisclosedKey && richTable5 != null && richTable5.getDisclosedRowKeys() != null) {
      richTable5.getDisclosedRowKeys().clear();
    }

    if (richTable5.getSelectedRowKeys() != null) {
      richTable5.getSelectedRowKeys().clear();

    }
    RequestContext.getCurrentInstance().addPartialTarget(richTable5);

  }

  /**
   * The configure button is enabled only when exactly one row is selected, that row's type is
   * among the create types, and the user holds OPERATOR_TARGET on the target. If the privilege
   * check throws a SQLException, it is logged and the button stays enabled. Example: one selected
   * generic_system row with the privilege gives false, meaning enabled.
   */
  public boolean getDisableConfigureBtn()
  {
    boolean disable = false;
    if (getTreeTableSelectionCount() != 1) {
      disable = true;
      return disable;
    }
    RichTreeTable table = getSystemTreeTable();
    // The check above guarantees exactly one selected key, so a single next() reaches it.
    Iterator i = table.getSelectedRowKeys().iterator();

    Object rowKey = i.next();
    table.setRowKey(rowKey);
    SystemUITargets ut = (SystemUITargets) table.getRowData();
    if (ut == null) {
      return true;
    }
    String tType = ut.getTargetType();

    // Calling getCreateSystemTypes builds and caches the type list if this is the first use in
    // this bean.
    List<Map> createTypes = getCreateSystemTypes();
    if (createTypes != null) {
      // map contains 2 keys: 1. typeDisplayName 2. targetType
      boolean createUrlExists = false;
      for (Map<String, String> cm : createTypes) {
        if (tType.equals(cm.get("targetType"))) {

          createUrlExists = true;
          break;
        }

      }

      if (!createUrlExists) {
        disable = true;
      }

    }
    if (!disable) {
      try {
        boolean val = SystemUtil.hasPriv(getSystemModel().getConnection(), "OPERATOR_TARGET", ut.getTargetName(),
            tType);
        if (!val) {
          disable = true;
        }
      }
      catch (SQLException sqle) {
        log.error(
            "Error checking privilege for target " + getSystemModel().getTargetName() + " Type getSystemModel().getTargetName() ",
            sqle);
      }

    }

    return disable;

  }

  /**
   * The customize button only needs exactly one selected row; no privilege is checked.
   */
  public boolean getDisableCustomizeBtn()
  {
    boolean disable = true;
    if (getTreeTableSelectionCount() == 1) {
      disable = false;
    }

    return disable;

  }

  /**
   * The remove button needs exactly one selected row with a non-null type and the FULL_TARGET
   * privilege on that target. As with configure, a SQLException during the check is logged and
   * leaves the button enabled.
   */
  public boolean getDisableRemoveBtn()
  {
    boolean disable = true;
    if (getTreeTableSelectionCount() == 1) {
      disable = false;
    }
    if (!disable && getTreeTableSelectionCount() == 1) {
      RichTreeTable table = getSystemTreeTable();
      Iterator i = table.getSelectedRowKeys().iterator();

      Object rowKey = i.next();
      table.setRowKey(rowKey);
      SystemUITargets ut = (SystemUITargets) table.getRowData();
      if (ut == null || ut.getTargetType() == null) {

        disable = true;
        return disable;

      }
      String tType = ut.getTargetType();
      // Disable without full target privilege
      try {
        boolean val = SystemUtil.hasPriv(getSystemModel().getConnection(), "FULL_TARGET", ut.getTargetName(), tType);
        if (!val) {
          disable = true;
        }
      }
      catch (SQLException sqle) {
        log.error(
            "Error checking privilege for target " + getSystemModel().getTargetName() + " Type getSystemModel().getTargetName() ",
            sqle);
      }

    }

    return disable;

  }

  public String getDeleteIcon()
  {
    // The icon follows getDisableRemoveBtn, so each call repeats that method's privilege query.
    return SystemUtil.getDeleteImage(getDisableRemoveBtn());
  }

  public String getEditIcon()
  {
    // The icon follows getDisableConfigureBtn and repeats its checks on each call.
    return SystemUtil.getEditImage(getDisableConfigureBtn());
  }

  /*****************************************************
   * Search related code
   *****************************************************/

  public void toggleSearchType(ActionEvent ae)
  {
    // Switches the search bean between simple and advanced mode. The search region and the
    // save-criteria button state are then refreshed.
    getSystemModel().getSearchBean().toggle();

    // ----- Refresh the search region
    CreateSystemView.addPartialTarget("emT:pgsrch");

    // Disable "Save Search Criteria" button if no search attribute is set
    Util.disableAndRefreshNormalButton("emT:nn2", getSystemModel().getSearchBean().getNoSearchDone());

  }

  public void handleSearch(ActionEvent ae)
  {
    // The tree is cleared first so that rows selected before the search do not stay selected in
    // the new result.
    clearsysTreeSel(true);
    int searchType = getSystemModel().getSearchBean().getSearchType();
    getSystemModel().getSearchBean();
    // 2 is the advanced search type
    if (searchType == 2) {
      handleAdvSearch(ae);
    }
    else {
      handleSimpleSearch(ae);
    }
    // The page model is reset only after the model search has run, and then the results region is
    // refreshed.
    getSystemPageModel().reset();
    CreateSystemView.addPartialTarget("emT:psl1");

    // Disable "Save Search Criteria" button if no search attribute is set
    Util.disableAndRefreshNormalButton("emT:nn2", getSystemModel().getSearchBean().getNoSearchDone());
  }

  public void handleSimpleSearch(ActionEvent ae)
  {
    // Also usable directly as a listener. When called from handleSearch, the tree has already been
    // cleared once.
    clearsysTreeSel(true);
    getSystemModel().simpleSearch();
    CreateSystemView.addPartialTarget("emT:allGroupsPC:allSystemsTable");

  }

  public void handleAdvSearch(ActionEvent ae)
  {
    clearsysTreeSel(true);
    getSystemModel().advSearch();
    CreateSystemView.addPartialTarget("emT:allGroupsPC:allSystemsTable");

  }

  /**
   * Cache for the saved-search list. It is built on the first call to getSavedSearches, and
   * handleOkSaveSearchCriteria sets it back to null so the next read queries again.
   */
  private transient List<NVPair> m_savedSearches;

  public List<NVPair> getSavedSearches()
  {
    if (m_savedSearches != null) {
      return m_savedSearches;
    }
    m_savedSearches = _getSavedSearches();
    return m_savedSearches;
  }

  /**
   * Returns the user's saved-search names, filtered by ADDITIONAL_VALUE: SYSTEMS_FWK when isSystem
   * is true, otherwise GROUPS_FWK. USER_NAME is upper-cased before the comparison, so emUser
   * matches only if it is passed in upper case. Each NVPair uses the name as both name and value.
   * The statement and result set are closed in finally, and SQLExceptions propagate to the caller.
   */
  public static List<NVPair> getSavedSearches(Connection conn, String emUser, boolean isSystem) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<NVPair> names = new ArrayList<NVPair>();

    try {

      String sql = "select PREFERENCE_NAME from MGMT_USER_PREFERENCES WHERE upper(USER_NAME)=?  and ADDITIONAL_VALUE=? order by PREFERENCE_NAME";

      pstmt = conn.prepareCall(sql);
      pstmt.setString(1, emUser);
      String ctx = null;
      if (isSystem) {
        ctx = "SYSTEMS_FWK";
      }
      else {
        ctx = "GROUPS_FWK";
      }
      pstmt.setString(2, ctx);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        String name = rs.getString("PREFERENCE_NAME");
        names.add(new NVPair(name, name));
      }
    }
    finally {
      JDBCUtil.close(pstmt, rs);
    }

    return names;

  }

  /**
   * Loads saved searches for the current EM user in the systems context and wraps any SQLException
   * in an EMSystemException carrying the database message.
   */
  public List<NVPair> _getSavedSearches()
  {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<NVPair> names = null;

    try {
      names = AllSystemsView.getSavedSearches(getSystemModel().getConnection(), EMExecutionContext.getExecutionContext()
          .getEMUser(), true);
      return names;
    }
    catch (SQLException sqle) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }

  }

  public void handleCancelSaveSearchCriteria(ActionEvent ae)
  {
    // Closes the save popup and refreshes the search region so its state matches the closed
    // dialog.
    CreateSystemView.closePopupDialog("sp1:pm1");
    CreateSystemView.addPartialTarget("emT:pgsrch");

  }

  // If Search Criteria Name that the User enters is found in the previous
  // list,
  // then throw the appropriate Exception. This prevents of overwriting the
  // previous list.

  // Save Search Criteria Id
  private static final String saveSearchCriteriaId = "emT:nn2";

  /**
   * Re-reads the saved names from the repository and rejects a name equal to an existing one. The
   * comparison is case-sensitive, so "Prod" clashes with "Prod" but "prod" does not. Otherwise it
   * saves the search bean's criteria under the entered name in the systems context, closes the
   * popup and shows a confirmation.
   */
  public void handleOkSaveSearchCriteria(ActionEvent ae)
  {

    try {
      // Clearing the cache makes the next getSavedSearches call query again, so the newly saved
      // name will appear.
      m_savedSearches = null;
      List<NVPair> pairs = _getSavedSearches();
      if (pairs != null && pairs.size() > 0) {
        for (NVPair p : pairs) {
          String s = p.getName();
          String s1 = getSearchCriteriaName();
          if (s.equals(s1)) {
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                "ERROR"), new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "SEARCH_NAME_ALREADY_EXIST"),
                null);
          }
        }

      }

      // The duplicate-name EMApplicationException is thrown before this line, so nothing is saved
      // when the name already exists.
      getSystemModel().getSearchBean().saveSearchCriteria(getSystemModel().getConnection(), getSearchCriteriaName(), true);

      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
      String s = rb.getString("SEARCH_SAVED_SUCCESSFULLY");

      handleCancelSaveSearchCriteria(ae);

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, s, s);
    }
    catch (SQLException sqle) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }

  }

  public void cancelDeleteSearchCriteria(ActionEvent de)
  {

    // Closes the delete popup and refreshes the search region.
    CreateSystemView.closePopupDialog("deltb:deltb1");
    CreateSystemView.addPartialTarget("emT:pgsrch");
  }

  /**
   * Passes all names as one MGMT_SHORT_STRING_ARRAY to EM_SYSTEM.delete_saved_searches and commits
   * on the given connection. The cast to OracleCallableStatement requires an Oracle JDBC
   * connection. The commit runs only if execute succeeds, and the statement is closed in finally.
   */
  public static void deleteSearchCriteria(Connection conn, String emUser, List<String> namestoRemove) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try {
      String sql = "begin EM_SYSTEM.delete_saved_searches(?,?); end;";

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      String[] names = new String[namestoRemove.size()];
      names = namestoRemove.toArray(names);
      cstmt.setString(1, emUser);

      cstmt.setARRAY(2, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", names));

      cstmt.execute();
      conn.commit();

    }
    finally {
      JDBCUtil.close(cstmt);
    }

  }

  /**
   * Collects the names of the selected rows in the delete table, deletes them for the current
   * user, closes the popup and shows a success message. Any exception, including a failed cast, is
   * wrapped in an EMSystemException.
   */
  public void deleteSearchCriteria(ActionEvent de)
  {

    try {
      RichTable richTable = CreateSystemView.getTable("deltb:delCr");

      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      Iterator it = selectedRowKeys.iterator();
      List<String> selectedTargets = new ArrayList<String>();

      while (it.hasNext()) {
        Object rowKey = it.next();
        richTable.setRowKey(rowKey);
        NVPair pair = (NVPair) richTable.getRowData();
        selectedTargets.add(pair.getName());
      }
      String emUser = EMExecutionContext.getExecutionContext().getEMUser();
      Connection conn = getSystemModel().getConnection();
      deleteSearchCriteria(conn, emUser, selectedTargets);

      cancelDeleteSearchCriteria(de);

      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
      String s = rb.getString("SUCCESS_DELETE_SEARCH");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, s, s);

    }
    catch (Exception sqle) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }

  }

  /**
   * Builds a SysSearchBean from the saved criteria with this name and installs it on the model, so
   * later searches use the loaded criteria.
   */
  public void handleLoadSearchCriteria(String favCriteria)
  {

    try {
      SysSearchBean s = SysSearchBean.getInstance(getSystemModel().getConnection(), getSystemModel().getLocale(), favCriteria,
          true);
      getSystemModel().setSearchBean(s);
      return;

    }
    catch (Exception sqle) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }

  }

  public void handleDeleteSearchCriteria(ActionEvent de)
  {

    // The old selection is cleared first so that rows picked in an earlier visit are not
    // preselected when the popup opens.
    clearSearchCriteriaTabel();
    CreateSystemView.launchPopupDialog("deltb:deltb1");
  }

  /**
   * When no search attribute is set, this disables and refreshes the save button and shows an
   * error dialog. Otherwise it opens the popup where the name is entered.
   */
  public void handleSaveSearchCriteria(ActionEvent ae)
  {
    if (getSystemModel().getSearchBean().getNoSearchDone()) {
      RichCommandButton sscBtn = (RichCommandButton) AdfUtil.findComponent(saveSearchCriteriaId);
      if (sscBtn != null) {
        sscBtn.setDisabled(true);
        AdfUtil.addPartialTarget(sscBtn);
      }
      ResourceBundle grpBundle = GroupsModelUtil.getProjBundle();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, grpBundle.getString("NO_SEARCH_DONE"), grpBundle
          .getString("ALL_SEARCH_EMPTY"));
      return;
    }
    CreateSystemView.launchPopupDialog("sp1:pm1");

  }

  /**
   * Bound to the name field of the save popup and read by handleOkSaveSearchCriteria.
   */
  private String m_searchCriteriaName = null;

  public void setSearchCriteriaName(String st)
  {
    m_searchCriteriaName = st;
  }

  public String getSearchCriteriaName()
  {
    return m_searchCriteriaName;
  }

  public void deleteSavedSearchSelectListener(SelectionEvent event)
  {
    RichTable richTable = (RichTable) event.getSource();

    RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
    Iterator i = selectedRowKeys.iterator();
    List<NVPair> selectedTargets = new ArrayList<NVPair>();

    while (i.hasNext()) {
      Object rowKey = i.next();
      richTable.setRowKey(rowKey);
      NVPair pair = (NVPair) richTable.getRowData();
      selectedTargets.add(pair);

    }
  }

  /**
   * Maps each saved-search name to the concatenation of all its PREFERENCE_VALUE rows, in the
   * order the rows arrive, with null values treated as empty. Example: two rows for "A" with
   * values "x" and "y" give "A" -> "xy". The map is a HashMap, so its iteration order is not the
   * query's name order.
   */
  public static Map<String, String> getAllsavedSearches(Connection conn, String emUser, boolean isSystem) throws SQLException
  {
    Map<String, String> mappings = new HashMap<String, String>();

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      String qry = "select USER_NAME,PREFERENCE_NAME,PREFERENCE_VALUE from MGMT_USER_PREFERENCES WHERE upper(USER_NAME)=? and ADDITIONAL_VALUE=?  order by PREFERENCE_NAME";
      pstmt = conn.prepareCall(qry);
      pstmt.setString(1, emUser);
      String ctx = null;
      if (isSystem) {
        ctx = "SYSTEMS_FWK";
      }
      else {
        ctx = "GROUPS_FWK";
      }
      pstmt.setString(2, ctx);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        String name = rs.getString("PREFERENCE_NAME");
        String val = mappings.get(name);
        if (val == null) {
          val = "";
        }
        String v = rs.getString("PREFERENCE_VALUE");
        if (v == null) {
          v = "";
        }
        val = val + v;
        mappings.put(name, val);

      }
    }
    finally {
      JDBCUtil.close(pstmt, rs);
    }
    return mappings;

  }

  /**
   * Cache for getFormattedAllSavedSearches, built once per bean.
   */
  private List<NVPair> m_allSavedSearchesPairs = null;

  /**
   * Turns each stored search into a readable summary. The value is split into records on
   * "__R-S__#-#__", and each record is split into an attribute id and a value on "__N-V__#-#__".
   * The id becomes a localized label, or stays raw when it is unknown. Lifecycle status, site and
   * target type values are also localized. The pieces are joined as label=value pairs separated by
   * commas, and any exception is wrapped in an EMSystemException.
   */
  public List<NVPair> getFormattedAllSavedSearches()
  {
    if (m_allSavedSearchesPairs != null) {
      return m_allSavedSearchesPairs;
    }
    List<NVPair> names = new ArrayList<NVPair>();
    try {
      Map<String, String> mappings = getAllsavedSearches(getSystemModel().getConnection(), EMExecutionContext
          .getExecutionContext().getEMUser(), true);

      Map<String, String> nlsMapping = new HashMap<String, String>();
      ResourceBundle emSys = NLSUtil.getBundle(EMSysMsg.class.getName(), SystemUtil.getCurrentRequest());

      ResourceBundle nGrb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", SystemUtil.getCurrentRequest());
      Map<String, String> nlsedMap = new HashMap<String, String>();

      // Labels are keyed by attribute id. getNlsText falls back to the id itself when the bundle
      // lacks the key.
      nlsedMap.put("orcl_gtp_comment", getNlsText(emSys, "EM__SYS__GTP_COMMENT", "orcl_gtp_comment"));
      nlsedMap.put("orcl_gtp_target_version", getNlsText(emSys, "EM__SYS__GTP_TARGET_VERSION", "orcl_gtp_target_version"));
      nlsedMap.put("orcl_gtp_department", getNlsText(emSys, "EM__SYS__GTP_DEPARTMENT", "orcl_gtp_department"));
      nlsedMap.put("orcl_gtp_lifecycle_status",
          getNlsText(emSys, "EM__SYS__GTP_LIFECYCLE_STATUS", "orcl_gtp_lifecycle_status"));
      nlsedMap.put("orcl_gtp_line_of_bus", getNlsText(emSys, "EM__SYS__GTP_LINE_OF_BUS", "orcl_gtp_line_of_bus"));
      nlsedMap.put("orcl_gtp_location", getNlsText(emSys, "EM__SYS__GTP_LOCATION", "orcl_gtp_location"));
      nlsedMap.put("orcl_gtp_contact", getNlsText(emSys, "EM__SYS__GTP_CONTACT", "orcl_gtp_contact"));
      nlsedMap.put("orcl_gtp_cost_center", getNlsText(emSys, "EM__SYS__GTP_COST_CENTER", "orcl_gtp_cost_center"));
      nlsedMap.put("orcl_gtp_csi", getNlsText(emSys, "EM__SYS__GTP_CSI", "orcl_gtp_csi"));
      nlsedMap.put("orcl_gtp_site", getNlsText(emSys, "EM__SYS__GTP_SITE", "orcl_gtp_site"));
      nlsedMap.put("target_name", getNlsText(nGrb, "TARGET_NAME", "target_name"));
      nlsedMap.put("target_type", getNlsText(nGrb, "TARGET_TYPE", "target_type"));
      nlsedMap.put("include_members_in_search", getNlsText(nGrb, "INCLUDE_MEMBER_IN_SEARCH", "include_members_in_search"));

      for (Map.Entry<String, String> entry : mappings.entrySet()) {
        String key = entry.getKey();
        String val = entry.getValue();
        String[] splited = val.split("__R-S__#-#__");
        StringBuffer formattedVal = new StringBuffer("");
        if (splited != null && splited.length > 0) {

          for (String inner : splited) {
            // orcl_gtp_comment__N-V__#-#__cmmmm
            String[] innerVals = inner.split("__N-V__#-#__");
            if (innerVals != null && innerVals.length > 0) {
              // Attributes missing from nlsedMap keep their raw id as the label.
              String p = nlsedMap.get(innerVals[0]);
              if (p == null) {
                p = innerVals[0];
              }
              formattedVal.append(p);
              formattedVal.append("=");
              String val1 = innerVals[1];
              // Lifecycle and site values are localized with a repository call for each record. On
              // a SQLException the error is logged and the raw value is kept.
              if ("orcl_gtp_lifecycle_status".equals(innerVals[0])) {
                try {
                  val1 = TargetUtil.getNlsLifeCycleStatus(getSystemModel().getConnection(), getSystemModel().getLocale(),
                      val1);
                }
                catch (SQLException sqle1) {
                  log.error("Error fetching nlsed LifeCycle status for value #" + val1 + "#", sqle1);
                }
              }
              else if ("orcl_gtp_site".equals(innerVals[0])) {
                try {
                  val1 = TargetUtil.getNlsSites(getSystemModel().getConnection(), getSystemModel().getLocale(), val1);
                }
                catch (SQLException sqle1) {
                  log.error("Error fetching nlsed site for value #" + val1 + "#", sqle1);
                }
              }
              else if ("target_type".equals(innerVals[0])) {
                 val1 = TargetMetricUtil.getLocalizedTargetTypeLabel(val1);
              }
              formattedVal.append(val1);
              formattedVal.append(",");
            }
          }

          // remove last ","
          formattedVal.deleteCharAt(formattedVal.length() - 1);
          // At this point the trailing comma has been removed, so the summary ends with the last
          // value.
          nlsMapping.put(key, formattedVal.toString());
        }
        names.add(new NVPair(key, formattedVal.toString()));

      }

    }
    catch (Exception sqle) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"),
          new LocalizedMessage(sqle.getMessage()), sqle);
    }

    m_allSavedSearchesPairs = names;
    return m_allSavedSearchesPairs;

  }

  /**
   * Static, so the delete popup and other handlers can reset its table selection; does nothing
   * when the table is absent.
   */
  public static void clearSearchCriteriaTabel()
  {
    RichTable richTable = CreateSystemView.getTable("deltb:delCr");
    if (richTable != null) {
      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      // clear the table
      if (selectedRowKeys != null) {
        selectedRowKeys.clear();
      }

    }

  }

  /**
   * Reads the saved search id from the firing component's favID attribute, loads that criteria,
   * runs the search, and refreshes both the search region and the page content. A null event is
   * only logged, with a stack trace.
   */
  public void handleLoadSavedSearch(ActionEvent ae)
  {
    clearSearchCriteriaTabel();
    if (ae != null) {

      UIComponent c = ae.getComponent();
      String favID = (String) c.getAttributes().get("favID");
      handleLoadSearchCriteria(favID);
      handleSearch(ae);
      CreateSystemView.addPartialTarget("emT:pgsrch");
      CreateSystemView.addPartialTarget("emT:allGroupsPC");

      return;
    }
    log.error("Unexpected null ActionEvent!", new Exception());

  }

  /**
   * Returns defText whenever the bundle lookup throws, such as for a missing key, and logs the key
   * that was not found.
   */
  private static final String getNlsText(ResourceBundle rb, String nlsid, String defText)
  {
    String val = defText;
    try {
      val = rb.getString(nlsid);
    }
    catch (Exception ex) {
      log.error("NLS Not found for " + nlsid);
    }

    return val;

  }

  /**
   * The delete button stays disabled until the delete table exists and has at least one selected
   * row.
   */
  public boolean getDisableDeleteSearchCriteriaBtn()
  {
    RichTable richTable = CreateSystemView.getTable("deltb:delCr");
    if (richTable != null) {
      RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
      if (selectedRowKeys != null && selectedRowKeys.size() > 0) {
        return false;
      }

    }
    return true;

  }

  /**
   * Rebuilds the context menu for one target. It clears the menu's children, then fills them from
   * the menu definition for this name and type when one exists. The menu is stored back through
   * setContextMenu.
   */
  private void updateContextMenu(String name, String type)
  {
    RichMenu menu = getContextMenu();

    if (menu != null) {
      menu.getChildren().clear();
    }

    EMMenu xmlTargetMenu;
    try {
      xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
      if (xmlTargetMenu != null) {
        MenuComponentsUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
      }
    }
    catch (Exception e) {
    }
    setContextMenu(menu);
  }

  public void setContextMenuRowData(Object o)
  {
    // A null row means no target is under the pointer, so the menu is just emptied.
    if (o == null) {
      // clear
      RichMenu menu = getContextMenu();
      if (menu != null) {
        try {
          menu.getChildren().clear();
        }
        catch (Exception e) {
        }
      }
    }
    else {
      String name = null;
      String type = null;
      // assuming it is a SystemUITargets row
      try {
        // If the row is not a SystemUITargets, the cast fails, name and type stay null, and
        // updateContextMenu is still called with nulls.
        SystemUITargets s = (SystemUITargets) o;
        name = s.getTargetName();
        type = s.getTargetType();
      }
      catch (Exception e) {
      }

      updateContextMenu(name, type);

    }
  }

  public void setContextMenu(RichMenu menu)
  {
    m_contextMenu = menu;
  }

  public RichMenu getContextMenu()
  {
    
    return m_contextMenu;
  }

  /**
   * The bound menu component that updateContextMenu fills.
   */
  private RichMenu m_contextMenu = null;

  public String getStrStatus(int status)
  {
    // Returns the status as decimal text; for example 5 gives "5". The getters below use this to
    // expose each status code as a string.
    return Integer.toString(status);

  }

  public String getUpStatus()
  {
    String s = getStrStatus(1);
    return s;
  }

  public String getDownStatus()
  {
    String s = getStrStatus(0);
    return s;
  }

  public String getUnknownStatus()
  {
    String s = getStrStatus(6);
    return s;
  }

  public String getBlackoutStatus()
  {
    String s = getStrStatus(5);
    return s;

  }

  public String getErrorStatus()
  {
    String s = getStrStatus(2);
    return s;

  }

  public String getHostUnreachableStatus()
  {
    String s = getStrStatus(7);
    return s;
  }

  /**
   * Orders type maps by display name, or by the internal type when the display name is empty.
   * String.compareTo makes the order lexical and case-sensitive. As an inner class, each instance
   * is tied to this bean.
   */
  public class compareTargetTypeMaps implements Comparator<Map<String, String>>
  {
    @Override
    public int compare(Map<String, String> o1, Map<String, String> o2)
    {
      String o1typeDispName = o1.get("typeDisplayName");
      String o2typeDispName = o2.get("typeDisplayName");
      if (LangUtil.isEmpty(o1typeDispName)) {
        o1typeDispName = o1.get("targetType");
      }
      if (LangUtil.isEmpty(o2typeDispName)) {
        o2typeDispName = o2.get("targetType");
      }
      int res = o1typeDispName.compareTo(o2typeDispName);
      if (res != 0) {
        return res;
      }
      return res;
    }
  }

  // Clears the row selection before an action runs
  public void beforeAnAction(ActionEvent actionEvent)
  {
    clearRowSelection();
  }

  /**
   * Clears only the selected keys and sets the model's operation set to null, so getSelectionCount
   * returns 0. Unlike clearsysTreeSel, it leaves the children and disclosed rows alone and adds no
   * partial target.
   */
  public void clearRowSelection()
  {
    RichTreeTable tree = getSystemTreeTable();
    if (tree != null && tree.getSelectedRowKeys() != null) {
      tree.getSelectedRowKeys().clear();
    }
    getSystemModel().setSelectedForOperation(null);
  }

  /**
   * Finds the create type whose display name equals the clicked menu item's text and selects it;
   * with no match the previous selection stays. It reads m_creatyeSystemTypes directly, so
   * getCreateSystemTypes must already have filled that cache, as it does when the create menu is
   * rendered from it.
   */
  public void setCreateTargetType(ActionEvent actionEvent)
  {
    // menu text is the string that is used to display the menu in the browser.
    String menuText = ((RichCommandMenuItem) actionEvent.getSource()).getText();

    for (int i = 0; i < m_creatyeSystemTypes.size(); i++) {
      Map m = (Map) m_creatyeSystemTypes.get(i);
      if (m.get("typeDisplayName").equals(menuText)) {
        setSelectedCreateType((String) m.get("targetType"));
        break;
      }
    }

  }

}
