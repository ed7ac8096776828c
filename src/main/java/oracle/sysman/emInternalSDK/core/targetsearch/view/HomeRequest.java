package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichSubform;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ClientListenerSet;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Request-level backing bean for the target search home page. It holds the component bindings so
 * actions can queue partial refreshes of them. Subclasses supply the view and the bean name used
 * to build the custom event listener expression.
 */
@SuppressWarnings("serial")
public abstract class HomeRequest {

  /**
   * The log.
   */
  private static final Logger s_log = Logger.getLogger(HomeRequest.class);

  /**
   * The toolbar/menus
   */
  private RichMenu              m_contextMenu             = null;
  private RichPanelGroupLayout  m_filterBarBinding;
  private Map<String, Object>    m_mapClientEventParameters = null;
  /**
   * Package-private. The getter rebuilds it, so anything stored through the setter is replaced on
   * the next get.
   */
  RichSubform                     m_richSubformCommandButton = null;
  private RichPopup             m_saveSearchPopupBinding;
  private RichPanelGroupLayout  m_searchGroupBinding;
  private RichCommandLink       m_searchResetBinding;
  private RichToolbar           m_searchToolbarBinding;
  private RichPanelStretchLayout m_searchTreeBinding;
  private RichTable             m_seeMoreTableBinding;
  private RichTreeTable         m_treeTableBinding;
  private RichPopup             m_seeMorePopupBinding;

  /**
   * Every action and listener below goes through this, so it must not return null during a
   * request.
   */
  public abstract HomeView getHomeView();

  /**
   * Used to build "#{requestScope.<name>.customEventListener}", so it must match the name this
   * bean is registered under in request scope.
   */
  public abstract String getBeanName();

  /**
   * The ID of command button which will be clicked to submit an update request to the server.
   */
  private static final String SUBFORM_ID ="batchCheckbox_btn";

  /////////////////
  // Bean Methods
  /////////////////

  public void setContextMenu(RichMenu i_menu) {
    m_contextMenu = i_menu;
  }
  public RichMenu getContextMenu() {
    return m_contextMenu;
  }

  public void setFilterBarBinding(RichPanelGroupLayout i_pgl) {
    m_filterBarBinding = i_pgl;
  }
  public RichPanelGroupLayout getFilterBarBinding() {
    return m_filterBarBinding;
  }

  /**
   * For the pie charts to search
   */
  public void setPieChartsRegionBinding(RichPanelGroupLayout i_panelGrpLayout) {
    this.m_searchGroupBinding = i_panelGrpLayout;
  }
  public RichPanelGroupLayout getPieChartsRegionBinding() {
    return m_searchGroupBinding;
  }
  /**
   * Creates a new subform and hidden button on every call, replacing any earlier binding. The
   * button's id is always SUBFORM_ID, so the client script can target it.
   */
  public RichSubform getRichSubformCommandButtonsBinding() {

    // Create command button to accept client properties

    m_richSubformCommandButton = new RichSubform();

    // Must run after the new subform is assigned, because the helper adds its child to
    // m_richSubformCommandButton.
    initRichSubformCommandButtons();

    return m_richSubformCommandButton;
  }
  public void setRichSubformCommandButtonsBinding(RichSubform i_richSubform) {
    m_richSubformCommandButton = i_richSubform;
  }

  public void setSaveSearchPopupBinding(RichPopup saveSearchPopupBinding) {
    this.m_saveSearchPopupBinding = saveSearchPopupBinding;
  }
  public RichPopup getSaveSearchPopupBinding() {
    return m_saveSearchPopupBinding;
  }

  public void setSearchResetBinding(RichCommandLink searchResetBinding) {
    this.m_searchResetBinding = searchResetBinding;
  }
  public RichCommandLink getSearchResetBinding() {
    return m_searchResetBinding;
  }

  public void setSearchToolbarBinding(RichToolbar m_searchToolbarBinding) {
    this.m_searchToolbarBinding = m_searchToolbarBinding;
  }
  public RichToolbar getSearchToolbarBinding() {
    return m_searchToolbarBinding;
  }

  public void setSearchTreeBinding(RichPanelStretchLayout i_panelStretchLayout) {
    this.m_searchTreeBinding = i_panelStretchLayout;
  }
  public RichPanelStretchLayout getSearchTreeBinding() {
    return m_searchTreeBinding;
  }

  public void setSeeMorePopupBinding(RichPopup seeMorePopupBinding) {
    this.m_seeMorePopupBinding = seeMorePopupBinding;
  }
  public RichPopup getSeeMorePopupBinding() {
    return m_seeMorePopupBinding;
  }

  public void setSeeMoreTableBinding(RichTable seeMoreTableBinding) {
    this.m_seeMoreTableBinding = seeMoreTableBinding;
  }
  public RichTable getSeeMoreTableBinding() {
    return m_seeMoreTableBinding;
  }

  public void setTreeTableBinding(RichTreeTable i_rtt) {
    this.m_treeTableBinding = i_rtt;
  }
  public RichTreeTable getTreeTableBinding() {
    return m_treeTableBinding;
  }

  ///////////////////////////
  // Actions and listeners
  ///////////////////////////


  public void hierarchyFlip(ValueChangeEvent i_valueChangeEvent) {
    // get value of menu item
    Boolean fullTree = (Boolean)i_valueChangeEvent.getNewValue();

    // set attribute value on view
    getHomeView().showHierarchy(fullTree);

    // tree table needs update
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_treeTableBinding.getParent());
  }

  /**
   * Called with a null event from customEventListener, so the event is never read. Every binding
   * refreshed here must be set, and so must m_treeTableBinding's parent, or a null partial target
   * results.
   */
  public void advancedSearch_SearchButton(ActionEvent actionEvent) {
    doSearch();

    // refresh any necessary displays (saved search name etc)
    AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();

    // tree up top
    adfContext.addPartialTarget(m_searchTreeBinding);

    // pie regions
    adfContext.addPartialTarget(m_searchGroupBinding);

    // filter bar (search name)
    adfContext.addPartialTarget(m_filterBarBinding);

    // filter bar (reset link)
    adfContext.addPartialTarget(m_searchResetBinding);

    // data table below
    adfContext.addPartialTarget(m_treeTableBinding.getParent());

    // top menu
    adfContext.addPartialTarget(m_searchToolbarBinding);
  }

  /**
   * Only the search tree is refreshed here, unlike addRemovePieSearch, which refreshes the pie
   * region.
   */
  public void expandNodeSearch(ColumnAbstractList column) {
    getHomeView().getHomeModel().performSinglePieSearch(column);

    AdfFacesContext.getCurrentInstance().addPartialTarget(m_searchTreeBinding);
  }

  /**
   * Adds items to pie regions
   */
  public void addRemovePieSearch(ColumnAbstractList column) {
    getHomeView().getHomeModel().performSinglePieSearch(column);

    refreshPieRegion();
  }
  /**
   * Refresh the pie chart area
   */
  public void refreshPieRegion() {
    AdfFacesContext afc = AdfFacesContext.getCurrentInstance();
    afc.addPartialTarget(m_searchGroupBinding);
  }
  /**
   * Refresh the saved searches list
   * (we can limit the update to the saved searches, but for now, just do the whole menu
   */
  public void refreshSavedSearches() {
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_searchToolbarBinding);
  }

  public void nameSearchEnter(ClientEvent clientEvent) {
    getHomeView().createSearchEvent();
  }

  /**
   * The order matters: search first, then drop the cached targets of the old results, then persist
   * the new search and pies.
   */
  private void doSearch() {
    HomeView view = getHomeView();

    // search itself
    view.getHomeModel().performSearch();

    // clear the Fetched target cache to have fresh data for new search
    view.clearCacheForSearch(m_treeTableBinding);

    // store search into list of previous searches in facescontext
    view.persistSearchAndPies();
  }

  ////////////////////////
  // Internal helpers
  ////////////////////////

  private void initRichSubformCommandButtons() {
    // Create command button to buffer checkbox selections
    RichCommandButton richCommandButtonEvent = new RichCommandButton();
    // The fixed id lets the client script and itemProcessingComplete('batchCheckbox_btn') address
    // this button.
    richCommandButtonEvent.setId(SUBFORM_ID);
    richCommandButtonEvent.setVisible(false);
    // Immediate plus partial submit lets the hidden button deliver client events early without a
    // full page submit.
    richCommandButtonEvent.setImmediate(true);
    richCommandButtonEvent.setPartialSubmit(true);
    richCommandButtonEvent.setRendered(true);
    //Code to create and add clientListener to Rich Command Button
    FacesContext context = FacesContext.getCurrentInstance();
    ELContext elctx = context.getELContext();
    // Resolved at event time against the request-scope bean named by getBeanName(), with one
    // ClientEvent parameter and no return type.
    MethodExpression clientEventListenerMethodExpr =
      context.getApplication().getExpressionFactory().createMethodExpression(elctx,
                                                                             "#{requestScope."
                                                                             + getBeanName()
                                                                             + ".customEventListener}",
                                                                             null,
                                                                             new Class[] { ClientEvent.class });

    ClientListenerSet clientListenerSet = new ClientListenerSet();
    // The custom event type "customEventListener" is what client code must queue on this button to
    // reach the method below.
    clientListenerSet.addCustomServerListener("customEventListener",
                                              clientEventListenerMethodExpr);
    richCommandButtonEvent.setClientListeners(clientListenerSet);
    // The child is added to the subform's children and its parent is also set explicitly.
    m_richSubformCommandButton.getChildren().add(richCommandButtonEvent);
    richCommandButtonEvent.setParent(m_richSubformCommandButton);
  }

  /**
   * To capture custom events
   * @param clientEvent
   */
  public void customEventListener(ClientEvent clientEvent) {
    // Expects a parameter "m_type". Only "performSearch" is handled; any other type is silently
    // ignored.
    String strEventType = null;

    //Copy event contents to local map
    if (clientEvent.getParameters() != null) {
      // The parameters are copied so the stored map does not alias the event's map. With no
      // parameters, the previous call's map is kept, but strEventType stays null, so the event is
      // rejected.
      m_mapClientEventParameters = new HashMap(clientEvent.getParameters());
      strEventType = (String) m_mapClientEventParameters.get("m_type");
    }

    // Process type of event
    if ((m_mapClientEventParameters == null) ||
        (m_mapClientEventParameters.size() == 0) ||
        (strEventType == null)) {
      // No valid event received
      s_log.fine("Invalid custom event for target search");
      return;
    } else {
      // Check for type of event captured in subform
      if (strEventType.compareTo("performSearch") == 0) {
        // Errors are only logged at fine level. The finally block always notifies the client, so
        // its pending item does not wait forever.
        try {
          getHomeView().resetAllPieColors();
          advancedSearch_SearchButton(null);
        } catch (Exception e) {
          s_log.fine("Could not add filter items to search parameter.", e);
        } finally {
          // Tell the client that processing of the event is complete
          AdfUtil.addScript("EmValueChangeUtil.prototype.itemProcessingComplete('"+ SUBFORM_ID + "')");
        }
        // end performSearch
      }
    }

  }

  /**
   * Called for context menu displaying
   * @param inputRow
   *          - the row being hovered on (need targetname & target type)
   */
  public void setContextMenuRowData(Object inputRow) {
    setMenuRowData(inputRow, getContextMenu());
  }

  /**
   * Called for context menu displaying
   * @param inputRow
   *          - the row being hovered on (need targetname & target type)
   * @param menu
   *          - which menu needs rebuilding
   */
  public void setMenuRowData(Object inputRow, RichMenu menu) {
    // Anything that is not a DataRow, including null, clears the menu instead of building one.
    if (inputRow instanceof DataRow) {
      // we're interested which row was clicked
      DataRow dataRow = (DataRow)inputRow;

      // update the menu (sometimes it's top, sometimes it's tree-table)
      updateMenu(dataRow.getTargetName(), dataRow.getTargetType(), menu);

    } else if (null != menu) {
      // no data row: just empty the menu
      try {
        menu.getChildren().clear();
      } catch (Exception e) {
        s_log.fine("Unexpected exception when trying to clear target menu", e);
      }
    }
  }

  /**
   * Update EMMenu for each targettype/target name.
   * 
   * @param targetName - target name.
   * @param targetType - target type, like 'host'.
   * @param menu - RichMenu to populate.
   */
  private void updateMenu(String targetName, String targetType, RichMenu menu) {
    // A null menu is ignored. Population failures are logged and leave the menu cleared or
    // partially filled.
    if (null != menu){
      try {
        // Clean out the menus.
        menu.getChildren().clear();

        //Generate menu contents
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(targetName, targetType);
        // No menu definition for the target leaves the menu empty after the clear above.
        if (null != xmlTargetMenu) {
          // fetch menu and put in menu nodes
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, targetName, targetType);
        }
      } catch (Exception e) {
        s_log.fine("Unexpected exception when trying to popuplate target menu", e);
      }
    }
  }
}
