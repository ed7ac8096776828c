package oracle.sysman.emSDK.view.topology;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichMenuBar;
import oracle.adf.view.rich.component.rich.RichPanelWindow;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichGoButton;
import oracle.adf.view.rich.component.rich.nav.RichGoLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.topology.EMTargetInfo;
import oracle.sysman.emSDK.model.topology.EMTopologyConfigData;
import oracle.sysman.emSDK.model.topology.EMTopologyModel;
import oracle.sysman.emSDK.model.topology.EMTopologyObject;
import oracle.sysman.emSDK.model.topology.EMTopologySessionManager;
import oracle.sysman.emSDK.model.topology.EMTopologyTargetManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.resources.topology.TopologyViewerMsg;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

/**
 * This class is the backing bean for the Topology Viewer graph display. It delegates most of its
 * state to the currently active topology model.
 */
public class EMTopologyBean extends EMObject
{
  public static final String      BEAN_NAME                 = "topology_viewer_bean";
  private final static Logger s_log                     = Logger.getLogger(EMTopologyBean.class);
  private static final String     NO_DISABLE_COMPONENT_SUFFIX = "_TOPO_NODISABLE";   // Components ending on this suffix will not be disabled by disableChildren()


  private ResourceBundle getResourceBundle()
  {
    return ResourceBundle.getBundle(TopologyViewerMsg.class.getName(), NLSUtil.getClientLocale());
  }

  public EMTopologyBean()
  {
  }

  /**
   * Return user preference for display representing the current user.
   *
   * @return String
   */
  public String getUserName()
  {
    return getActiveModel().getUserName();
  }

  /**
   * Return user preference for display representing the current last update timestamp.
   *
   * @return String
   */
  public String getTimeStamp()
  {
    return getActiveModel().getTimeStamp();
  }

	/**
	 * Register a task flow to call based on target type. When a target symbol on the topology view is 
     * right-clicked this task flow will be rendered as the property popup.
	 *
	 * @param strTargetType
	 * @param strRegionTaskFlow
	 */
	public static void registerPropertyRegionTaskFlow(String strTargetType, String strRegionTaskFlow)
	{
	  EMTopologyView.registerPropertyRegionTaskFlow(strTargetType, strRegionTaskFlow);
	}

	/**
	 * Return the regional task flow rendered as the target property popup.
	 *
	 * @return String
	 */
	public String getTaskFlowForTargetRegion()
	{
		return getActiveModel().getTargetPopupTaskFlowID();
	}

	/**
	 * Set the regional task flow rendered as the target property popup.
	 * 
	 * @param strTaskFlowId
	 */
	private void setTaskFlowForTargetRegion(String strTaskFlowId)
	{
	   getActiveModel().setTargetPopupTaskFlowID(strTaskFlowId);
	}

  /**
   * Return name of the selected target.
   *
   * @return String
   */
  @Override
  public String getTargetName()
  {
    String strTargetName = null;
    EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null)
		{
      // Get the target symbol name from the active topology model.
			strTargetName = emTopologyModel.getSelectedTargetName();
		}
    return strTargetName;
  }

  /**
   * Return type of the selected target.
   *
   * @return String
   */
  @Override
  public String getTargetType()
  {
    String strTargetType = null;
    EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null)
		{
      			// Get the target symbol type from the active topology model.
			strTargetType = emTopologyModel.getSelectedTargetType();
		}
    return strTargetType;
  }

  /**
   * Return name of the selected target on popup property screen.
   *
   * @return String
   */
  public String getTargetNamePropertyPopup()
  {
    String strTargetName = null;
    EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null)
		{
      			// Get the target symbol name from the active topology model.
			strTargetName = emTopologyModel.getTargetNamePropertyPopup();
		}
    return strTargetName;
  }

  /**
   * Return type of the selected target on popup property screen.
   *
   * @return String
   */
  public String getTargetTypePropertyPopup()
  {
    String strTargetType = null;
    EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null)
		{
      			// Get the target symbol type from the active topology model.
			strTargetType = emTopologyModel.getTargetTypePropertyPopup();
		}
    return strTargetType;
  }

  /**
   * Return the status icon of the selected target on popup property screen.
   *
   * @return String
   */
  public String getTargetStatusIcon()
  {
    String strStatusIcon = "";
    EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null)
		{
      // Return the ADF status icon to use for the property screen.
			strStatusIcon = emTopologyModel.getPropertyPopupTargetStatusIconADF();
		}

    return strStatusIcon;
  }

  /**
   * Return the title of the popup property screen for the selected target.
   *
   * @return String
   */
  public String getTargetDisplayName()
  {
    String strTargetDisplayName = null;
    String strTargetTypeDisplay = null;
    // Get the current screen info
    // JSF utility method to get externalContext
    HttpSession httpSession = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true);
    // Get the appropriate session manager
    EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
    EMTopologyObject emTopologyModel = emTopologySessionManager.getActiveModel();
    // Get target display name
    if(emTopologyModel != null){
    	strTargetDisplayName = emTopologyModel.getDisplayNamePropertyPopup();
    	// Target type should be target type for node, not for edge
		strTargetTypeDisplay = 	TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
    }
    // Build the properties title from the target display name
    String strPropertiesTitle = MessageFormat.format(getResourceBundle().getString("PROPERTIES_TITLE"), new Object [] {strTargetDisplayName});

    return strPropertiesTitle;
  }

  /**
   * Return the display name for the active topology.
   */
	public String getDisplayNameForActiveTopologyType()
  {
		EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance();
    String strTopologyType = emTopologySessionManager.getTopologyID();
    Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();
    // Returns an empty string when no topology id is set or the id has no config entry.
    if(strTopologyType != null)
    {
      EMTopologyConfigData emTopologyConfigData = hashTopologyConfigData.get(strTopologyType);
      if(emTopologyConfigData != null)
      {
        return (emTopologyConfigData.getDisplayName());
      }
    }
    return "";
	}

  /**
   * Return user preference for metrics overlay on topology view.
   *
   * @return boolean
   */
  public boolean getMetricOverlay()
  {
    return getActiveModel().getRefreshMetricOverlay();
  }

  /**
   * Update user preference for metrics overlay on topology view.
   *
   * @param bMetricOverlay
   */
  public void setMetricOverlay(final boolean bMetricOverlay)
  {
    getActiveModel().setRefreshMetricOverlay(bMetricOverlay);
    // Signal client to refresh the current overlay settings
    AdfUtil.addScript("TopologyView_viewReloadDataEx()");
  }

  /**
   * Return user preference for status overlay on topology view.
   *
   * @return boolean
   */
  public boolean getStatusOverlay()
  {
    return getActiveModel().getRefreshStatusOverlay();
  }

  public void setStatusOverlay(final boolean bStatusOverlay)
  {
    getActiveModel().setRefreshStatusOverlay(bStatusOverlay);
    // Signal client to refresh the current overlay settings
    AdfUtil.addScript("TopologyView_viewReloadDataEx()");
  }

  /**
   * Re-renders the timestamp, right-hand toolbar, overlay checkboxes and the integrator toolbar's
   * text and commands; a component missing from the view is skipped.
   */
  private static void pprMenusToolbar()
  {
    // Update timestamp if it changed
    ((EMTopologyModel) getActiveModel()).updateTimeStamp();

    RichOutputText richOutputTextTimeStamp =
      (RichOutputText) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:page_timestamp");
    if(richOutputTextTimeStamp != null)
    {
      AdfUtil.addPartialTarget(richOutputTextTimeStamp);
    }
    // Update rhs toolbar
    RichToolbar richToolbarRHS =
      (RichToolbar) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:rhstoolbar");
    if(richToolbarRHS != null)
    {
      AdfUtil.addPartialTarget(richToolbarRHS);
    }
    // Update metrics and status checkboxes
    RichSelectBooleanCheckbox richCheckboxStatus =
      (RichSelectBooleanCheckbox) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:checkboxStatus");
    if(richCheckboxStatus != null)
    {
      AdfUtil.addPartialTarget(richCheckboxStatus);
    }
    RichSelectBooleanCheckbox richCheckboxMetrics =
      (RichSelectBooleanCheckbox) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:checkboxMetrics");
    if(richCheckboxMetrics != null)
    {
      AdfUtil.addPartialTarget(richCheckboxMetrics);
    }
    // Update Integrator toolbar
    RichToolbar richToolbarIntegrator =
      (RichToolbar) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:_integratorToolbar");
    if(richToolbarIntegrator != null)
    { // Force outputText type children within the Integrator toolbar to update as well
      addPartialTargetsChildren(richToolbarIntegrator);
    }
  }

  /**
   * Add rendered command and output text descendants as partial targets.
   *
   * @param uiComponentAncestor
   */
  private static void addPartialTargetsChildren(final UIComponent uiComponentAncestor)
  {
    if(uiComponentAncestor != null)
    {
      List<UIComponent> listUIComponents = uiComponentAncestor.getChildren();
      for (UIComponent uiComponent : listUIComponents)
      {
        if((uiComponent instanceof UIXCommand || uiComponent instanceof RichOutputText) && uiComponent.isRendered())
        {
          AdfUtil.addPartialTarget(uiComponent);
        }
        else
        { // Recursively add children of children
          addPartialTargetsChildren(uiComponent);
        }
      }
    }
  }


  /**
   * Update the toolbar and menu.
   *
   *
   * @param ae
   */
  public void pprMenusToolbar(ActionEvent ae)
  {
    pprMenusToolbar();
  }

  /**
   * Partial page render menu items based in navigator state.
   *
   *
   * @param ae
   */
  public void pprNavigatorMenuItems(ActionEvent ae)
  {
    try
    {
      boolean bShowNavigatorWin = getActiveModel().isShowNavigator();

      // Update main menu option
      RichCommandMenuItem richCommandMenuItemMain = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:topology_viewer_navigator");
      if(richCommandMenuItemMain != null)
      {
        richCommandMenuItemMain.setSelected(bShowNavigatorWin);
        AdfUtil.addPartialTarget(richCommandMenuItemMain);
      }
      // Update context menu option
      RichCommandMenuItem richCommandMenuItemContext = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("topology_viewer_navigator");
      if(richCommandMenuItemContext != null)
      {
         richCommandMenuItemContext.setSelected(bShowNavigatorWin);
         AdfUtil.addPartialTarget(richCommandMenuItemContext);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error updating hide/show navigator menu items", e);
    }
    finally
    {
      // The finally block always clears the client's processing-click flag, so a server error
      // cannot leave the client waiting.
      AdfUtil.addScript("TopologyView_setProcessingClick(false);");
    }
  }

  /**
   * Return user preference for auto refresh topology.
   *
   * @return String
   */
  public String getAutoRefreshValue()
  {
    return getActiveModel().getAutoRefreshValue();
  }

  /**
   * Update user preference for auto refresh topology.
   *
   * @param strValue
   */
  public void setAutoRefreshValue(final String strValue)
  {
    try
    {
      getActiveModel().setAutoRefreshValue(strValue);
      String strAutoRefreshEnabled = "true";
      // Only the exact value "manual" disables auto refresh; a null value throws here and is
      // caught and logged.
      if(strValue.compareTo("manual") == 0)
      {
        strAutoRefreshEnabled = "false";
      }
      AdfUtil.addScript("TopologyView_autoRefreshEnabled(" + strAutoRefreshEnabled + ");");
    }
    catch (Exception e)
    {
      s_log.severe("Error updating auto refresh choice.", e);
    }
  }

  /**
   * Update the layout options on menu. The selected state of the layout menu items is synced
   * with the model.
   *
   *
   * @param ae
   */
  public void pprUpdateLayout(ActionEvent ae)
  {
    try
    {
      boolean bTopDownOn = getActiveModel().getShowTopdown();
      boolean bLeftRightOn = getActiveModel().getShowLeftright();
      // Update main menu options
      RichCommandMenuItem richCommandMenuItemMainTD = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:topology_viewer_hierarchical_topdown");
      if(richCommandMenuItemMainTD != null)
      {
        richCommandMenuItemMainTD.setSelected(bTopDownOn);
        AdfUtil.addPartialTarget(richCommandMenuItemMainTD);
      }
      RichCommandMenuItem richCommandMenuItemMainLR = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:topology_viewer_hierarchical_leftright");
      if(richCommandMenuItemMainLR != null)
      {
        richCommandMenuItemMainLR.setSelected(bLeftRightOn);
        AdfUtil.addPartialTarget(richCommandMenuItemMainLR);
      }
      // Update context menu option
      RichCommandMenuItem richCommandMenuItemContextTD = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("topology_viewer_hierarchical_topdown");
      if(richCommandMenuItemContextTD != null)
      {
        richCommandMenuItemContextTD.setSelected(bTopDownOn);
        AdfUtil.addPartialTarget(richCommandMenuItemContextTD);
      }
      RichCommandMenuItem richCommandMenuItemContextLR = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("topology_viewer_hierarchical_leftright");
      if(richCommandMenuItemContextLR != null)
      {
        richCommandMenuItemContextLR.setSelected(bLeftRightOn);
        AdfUtil.addPartialTarget(richCommandMenuItemContextLR);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error updating layout menu items", e);
    }
    finally
    {
      AdfUtil.addScript("TopologyView_setProcessingClick(false);");
    }
  }

  /**
   * For repo-less mode only.  This will return true if we are running in repo-less mode and
   * the target cache has been updated since the last time the topology refreshed its data.
   * @return
   */
  private boolean TargetCacheHasChanged(EMTopologyObject emTopologyModel)
  {
    String strTopologyTargetName = null;

    if (EMServletUtil.isEMRepositoryless())
    {
      try
      {
          strTopologyTargetName = EMTopologySessionManager.getInstance().getTargetName();  // Target we launched the top. from
          String strTopologyTargetType = EMTopologySessionManager.getInstance().getTargetType();  // Target type we launched the top. from
          // This call's result is not used; the logged-in user is read through the static method
          // on the next line.
          EMSecurityContext.getSecurityContext().getTargetLoginService();
          String strLoginUser = EMTargetLoginService.getLoggedInUser(strTopologyTargetName, strTopologyTargetType);
          long nTimeCacheRead = emTopologyModel.getTimeTargetCacheRead();
          long nTimeLastCacheRefresh = RepolessTargetManager.getInstance().getTimeOfLastCacheRefresh(strTopologyTargetName, strTopologyTargetType, strLoginUser);

          // Both conditions must hold, so a newer cache refresh alone does not trigger a full
          // reload.
          if (nTimeCacheRead < nTimeLastCacheRefresh && emTopologyModel.discoveredTargetsChanged())
          {
            return true;  // If we believe the data has been updated since the last read then  we signal that we should perform full refresh
          }
      }
      catch (Exception e)
      {       
        // A failure is logged and treated as "unchanged", so refresh falls back to a normal
        // topology refresh.
        s_log.severe("Error determining time of last target cache refresh for " + strTopologyTargetName, e);
      }
    }
    return false;
  }

  /**
   * Refresh the active topology.
   * 
   * @param actionEvent
   */
  public void refresh(ActionEvent actionEvent)
  {
    refreshNoWorker();
  }

  /**
   * Refresh the active topology through the model's refresh worker.
   * 
   * @param actionEvent
   */
  public void refreshWithWorker(ActionEvent actionEvent)
  {
    // Get the current screen info  
    HttpSession httpSession = (HttpSession) AdfUtil.externalContext().getSession(true);
    // Get the appropriate session manager
    EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
    EMTopologyObject emTopologyModel = emTopologySessionManager.getActiveModel();
    if(emTopologyModel != null)
    {
    	emTopologyModel.processTopologyRefresh(true);
    }
  }

  /**
   * Refresh the active model. A full data reload is done if the target cache has changed,
   * otherwise a normal topology refresh is processed.
   */
  private void refreshNoWorker()
  {
    // Get the current screen info  
    HttpSession httpSession = (HttpSession) AdfUtil.externalContext().getSession(true);
    // Get the appropriate session manager
    EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
    EMTopologyObject emTopologyModel = emTopologySessionManager.getActiveModel();
    if(emTopologyModel != null)
    {
      if (TargetCacheHasChanged(emTopologyModel))
      {
        // In this case we will do a full data refresh, as we believe the data has changed
        emTopologyModel.setInitialized(false);
        emTopologyModel.initializeData();
      }
      else  // Normal case of refresh when data has not changed
      {
      	emTopologyModel.processTopologyRefresh(false);
      }
      // Menus, toolbar and popup are re-rendered after the model update so they show the refreshed
      // timestamp and state.
      pprMenusToolbar();
      pprPropertyPopup();

      // See what client wanted to do
      AdfUtil.addScript("TopologyView_reloadClientOnRefresh()");
    }
  }

  /**
   * Re-render the menus, toolbar and property popup and signal the client to reload.
   *
   * @param actionEvent
   */
  public void refreshClient(ActionEvent actionEvent)
  {
    pprMenusToolbar();
    pprPropertyPopup();

    // See what client wanted to do
    AdfUtil.addScript("TopologyView_reloadClientOnRefresh();");
  }

  /**
   * Re-render child content on the property popup.
   */
  private void pprPropertyPopup()
  {
    RichPanelWindow richPanelWindow =
      (RichPanelWindow) FacesContext.getCurrentInstance().getViewRoot().findComponent("propertyWindow");
    if(richPanelWindow != null)
    { // Force the panel content to update using appropriate logic
      addPartialTargetsChildren(richPanelWindow);
    }
  }

  /**
   * Refresh all state, any data already fetched from server is flushed and requery'd.
   *
   * @param actionEvent
   */
  public void refreshAll(ActionEvent actionEvent)
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    if(emTopologyModel != null)
    { // Re-call the initialize data to do so completely
      emTopologyModel.setInitialized(false);
      emTopologyModel.initializeData();
      // Update menu controls if necessary
      pprMenusToolbar(actionEvent);
      // Signal client to refresh the current overlay settings and state
      AdfUtil.addScript("TopologyView_viewReloadDataEx()");
    }
  }

  /**
   * Initialize model on page load if it is not initialized yet.
   *
   * @param actionEvent
   */
  public void initModelOnLoad(ActionEvent actionEvent)
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    if(emTopologyModel != null)
    { // It is possible that we are coming from a session-expired state so need to refresh data
      if(!emTopologyModel.isInitialized())
      {
        emTopologyModel.initializeData();
      }
    }
    // Let client know we are setup and ready for load
    AdfUtil.addScript("TopologyView_showViewer()");
  }

  /**
   * Return the image url for the topology view snapshot.
   *
   * @return String
   */
  public String getTopologyImageURL()
  {
    return getActiveModel().getTopologyImageURL();
  }

  /**
   * Return a modle used for automatic refresh.
   *
   * @return BoundedRangeModel
   */
  public BoundedRangeModel getBoundedRangeModelRefresh()
  {
    // Both values are -1, so the model reports no known range for the automatic refresh.
    return new DefaultBoundedRangeModel(-1, -1);
  }

  public RichRegion getRegionTargetProperties()
  {
    return new RichRegion();
  }

  public void setRegionTargetProperties(RichRegion richRegion)
  {
  }

  public RichShowDetailItem getDetailItemTargetProperties()
  {
    return new RichShowDetailItem();
  }

  public void setDetailItemTargetProperties(RichShowDetailItem richShowDetailItem)
  {
  }

  /**
   * This method disables all children present in the UIComponent specified
   *
   * @param uiComponent
   */
  private void disableChildren(UIComponent uiComponent)
  {
    // Disable all the immediate children of the component specified
    List<UIComponent> children = uiComponent.getChildren();

    for (UIComponent child : children)
    {
      try
      {
        // Don't disable those components ending with NO_DISABLE_COMPONENT suffix
        if(child.getId().endsWith(NO_DISABLE_COMPONENT_SUFFIX))
        {
          continue;
        }

        // Show-detail items are only re-rendered, not disabled; their children are disabled by the
        // recursive call.
        if(child instanceof RichShowDetailItem)
        {
          RequestContext.getCurrentInstance().addPartialTarget(child);
        }
        else if(child instanceof RichCommandImageLink)
        {
          ((RichCommandImageLink) child).setDisabled(true);
          RequestContext.getCurrentInstance().addPartialTarget(child);
        }
        else if(child instanceof RichCommandLink)
        {
          ((RichCommandLink) child).setDisabled(true);
          RequestContext.getCurrentInstance().addPartialTarget(child);
        }
        else if(child instanceof RichCommandButton)
        {
          ((RichCommandButton) child).setDisabled(true);
          RequestContext.getCurrentInstance().addPartialTarget(child);
        }
        else if(child instanceof RichGoLink)
        {
          ((RichGoLink) child).setDisabled(true);
          RequestContext.getCurrentInstance().addPartialTarget(child);
        }
        else if(child instanceof RichGoButton)
        {
          ((RichGoButton) child).setDisabled(true);
          RequestContext.getCurrentInstance().addPartialTarget(child);
        }
        disableChildren(child);
      }
      catch (Exception e)
      {
        s_log.severe("Error disabling UI component on target property popup ", e);
      }
    }
    return;
  }
  
  // Return the target type list of the active model
  public List getTargetTypeListValue()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    return emTopologyModel.getTargetTypeListValue();
  }

  // Update the target type list of the active model
  public void setTargetTypeListValue(List list)
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    emTopologyModel.setTargetTypeListValue(list);
  }

  /**
   * Get the list of EM target types. This method only returns unique EM target types that are present
   * in the topology
   *
   * @return SelectItem[]
   */
  public SelectItem[] getUsedEMTargetTypes()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    Hashtable<String, String> hashUsedTargetTypes = emTopologyModel.getUsedTargetTypes();
    TreeMap<String, String> treeMap = new TreeMap<String, String>();

    // Sort list into tree map by target type display name
    for (String strTargetType : hashUsedTargetTypes.keySet())
    {
      String strTargetTypeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(strTargetType);
      // A type with no localized label is listed under its raw type name.
      if(strTargetTypeDisplay == null)
      {
        strTargetTypeDisplay = strTargetType;
      }
      // Keyed by display label, so the TreeMap orders entries alphabetically by the label the user
      // sees.
      treeMap.put(strTargetTypeDisplay, strTargetType);
    }

    // Convert the tree map to a simple target type list in alphabetical order. The array is sized
    // from the tree map, because two types with the same display label share one entry there.
    SelectItem[] arrayUsedEMTargetTypes = new SelectItem[treeMap.size()];
    int i = 0;
    for (String strTargetTypeDisplay : treeMap.keySet())
    {
      SelectItem selectItem = new SelectItem();
      selectItem.setLabel(strTargetTypeDisplay);
      selectItem.setValue(treeMap.get(strTargetTypeDisplay));
      arrayUsedEMTargetTypes[i] = selectItem;
      i++;
    }
    return arrayUsedEMTargetTypes;
  }

  public void setUsedEMTargetTypes(SelectItem[] arrayUsedEMTargetTypes)
  {
  }

  public void downloadImage(FacesContext facesContext, OutputStream outputStream) throws IOException
  {
  }

  /**
   * Disables the controls on the property popup whenever the popup dialog is shown.
   *
   * @param ae
   */
  public void initPropertyPopup(ActionEvent ae)
  {
    RichPanelWindow richPanelWindow =
      (RichPanelWindow) FacesContext.getCurrentInstance().getViewRoot().findComponent("propertyWindow");
    if(richPanelWindow != null)
    {
      // Disable the popup controls
      disableChildren(richPanelWindow);
    }
  }

  /**
   * Clears the property popup task flow and signals the client to shut down the popup.
   *
   *
   * @param ae
   */
  public void shutdownPropertyPopup(ActionEvent ae)
  {
	  EMTopologyObject emTopologyModel = getActiveModel();
	  if(emTopologyModel != null){
		  // An empty task flow id clears the property popup region before the client closes the
		  // popup.
		  emTopologyModel.setTargetPopupTaskFlowID("");
	  }

      AdfUtil.addScript("TopologyView_shutdownPropertyPopup();");
  }

  public void setViewerDefaults(ActionEvent ae)
  {
    // Update most menus, led by the layout menu items
    pprUpdateLayout(null);
    pprMenusToolbar();

    EMTopologyObject emTopologyModel = getActiveModel();
    if(emTopologyModel != null)
    { // Make sure the navigator is shown
      // When the navigator is shown again, the property popup task flow is cleared first so both
      // are not open at once.
      if(!emTopologyModel.getShowNavigator())
      { // Make sure the the popup property screen is disabled
        emTopologyModel.setTargetPopupTaskFlowID("");
        
        // Show navigator
        emTopologyModel.setShowNavigator(true);
        AdfUtil.addScript("tvToggleNavWindowDisplay();");
      }

      try
      { // Sync the metrics checkbox state with the model
        RichSelectBooleanCheckbox richCheckboxMetrics = null;
 	      richCheckboxMetrics =
          (RichSelectBooleanCheckbox) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:checkboxMetrics");
        if(richCheckboxMetrics != null)
        {
          boolean bMetricOverlayValue = getActiveModel().getRefreshMetricOverlay();
          richCheckboxMetrics.setValue(Boolean.toString(bMetricOverlayValue));
          AdfUtil.addPartialTarget(richCheckboxMetrics);
        }
      }
      catch (Exception e)
      {
        s_log.severe("Error updating metric overlay checkbox", e);
      }
      try
      { // Sync the new status checkbox state with the model
        RichSelectBooleanCheckbox richCheckboxStatus = (RichSelectBooleanCheckbox) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:checkboxStatus");
        if(richCheckboxStatus != null)
        {
          boolean bStatusOverlayValue = emTopologyModel.getRefreshStatusOverlay();
          richCheckboxStatus.setValue(Boolean.toString(bStatusOverlayValue));
          AdfUtil.addPartialTarget(richCheckboxStatus);
        }
      }
      catch (Exception e)
      {
        s_log.severe("Error updating status overlay checkbox", e);
      }
      // Disable auto refresh if in accessibility mode
      try
      {
    	  String strValueAutoRefresh = null;
    	  RichSelectOneChoice selectAutoRefresh = (RichSelectOneChoice) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:autorefreshselect");
    	  // Auto refresh is disabled in screen reader mode and no script is sent to the client.
    	  if(isScreenReaderMode())
    	  {
    	    if(selectAutoRefresh != null)
    	    {
    	       selectAutoRefresh.setDisabled(true);
    	    }
    	  }
    	  else
    	  { // Be sure we have our autoRefresh to the correct value
            strValueAutoRefresh = getActiveModel().getAutoRefreshValue();
            if(selectAutoRefresh != null)
            {
               selectAutoRefresh.setDisabled(false);
               selectAutoRefresh.setValue(strValueAutoRefresh);
               AdfUtil.addPartialTarget(selectAutoRefresh);
	    	}
	        // Call auto refresh enabled based on if selection is manual (disabled) or some interval
	        String strAutoRefreshEnabled = "true";
	        // A null, empty or "manual" value counts as auto refresh disabled.
	        if((strValueAutoRefresh == null) || (strValueAutoRefresh.length() == 0) || (strValueAutoRefresh.compareTo("manual") == 0))
	        {
	          strAutoRefreshEnabled = "false";
	        }
	        AdfUtil.addScript("TopologyView_autoRefreshEnabled(" + strAutoRefreshEnabled + ");");
    	  }
      }
      catch (Exception e)
      {
        s_log.severe("Error updating auto refresh choice", e);
      }
    }
  }

  public boolean isScreenReaderMode()
  {
    RequestContext.Accessibility accessibilityMode = RequestContext.getCurrentInstance().getAccessibilityMode();
    return (accessibilityMode == RequestContext.Accessibility.SCREEN_READER);
  }

  /**
   * Return the menu id used to host the integrator sub-menu for the given topology model.
   *
   * @param emTopologyModel
   * @return String
   */
  public static String getIntegratorTargetMenuID(EMTopologyObject emTopologyModel)
  {
    return EMTopologyView.getIntegratorTargetMenuID(emTopologyModel);
  }

  public void setRichMenuView(RichMenu richMenuView)
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    emTopologyModel.setRichMenuView(richMenuView);
  }

  public RichMenu getRichMenuView()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    return emTopologyModel.getRichMenuView();
  }

  public void setRichMenuBarIntegrator(RichMenuBar richMenuBarIntegrator)
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    emTopologyModel.setRichMenuBarIntegrator(richMenuBarIntegrator);
  }

  public RichMenuBar getRichMenuBarIntegrator()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    return emTopologyModel.getRichMenuBarIntegrator();
  }

  public void setRichMenuBarIntegratorTarget(RichMenuBar richMenuBarIntegratorTarget)
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    emTopologyModel.setRichMenuBarIntegratorTarget(richMenuBarIntegratorTarget);
  }

  public RichMenuBar getRichMenuBarIntegratorTarget()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    return emTopologyModel.getRichMenuBarIntegratorTarget();
  }


  /**
   * Return the currently active topology model.
   *
   * @return EMTopologyObject
   */
  public static EMTopologyObject getActiveModel()
  {
    EMTopologyObject emTopologyModel = null;

    HttpSession httpSession = (HttpSession) AdfUtil.externalContext().getSession(true);

    // Get the appropriate session manager
    EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance();

    // Determine if topology name/type is missing from session
    String strModelClassNameForCurrentTopology = emTopologySessionManager.getModelClassName();
    String strModelBeanNameForCurrentTopology = emTopologySessionManager.getModelBean();
    // A session without a target name or type is filled in from the request parameters "target",
    // "type" and "topologyContext", for example after the session has expired.
    if((emTopologySessionManager.getTargetName() == null) || (emTopologySessionManager.getTargetType() == null))
    {
      HttpServletRequest httpServletRequest = (HttpServletRequest) AdfUtil.externalContext().getRequest();
      String strTargetName = httpServletRequest.getParameter("target");
      String strTargetType = httpServletRequest.getParameter("type");
      String strTopologyContext = httpServletRequest.getParameter("topologyContext");
      // A temporary bean is used only to run initTopologyState(); it updates the shared session
      // manager, and the model names are read again afterwards.
      EMTopologyBean emTopologyBean = new EMTopologyBean();
      emTopologyBean.initTopologyState(strTargetName, strTargetType, strTopologyContext, httpSession);
      strModelClassNameForCurrentTopology = emTopologySessionManager.getModelClassName();
      strModelBeanNameForCurrentTopology = emTopologySessionManager.getModelBean();
    }

    // Determine existing active model based on session manager
    emTopologyModel = emTopologySessionManager.getActiveModel();

    // Get the associated model bean for this type if it exists
    try
    {
	  // A model already held by the session manager takes precedence over the bean named for the
	  // current topology.
	  if(emTopologyModel != null){
		return emTopologyModel;
	  }
      // Retrieve the backing bean from scope
      emTopologyModel = (EMTopologyObject) AdfUtil.resolveVariable(strModelBeanNameForCurrentTopology);
    }
    catch (Exception e)
    {
      s_log.severe("Error fetching topology mode bean:" + strModelClassNameForCurrentTopology, e);
    }
    return emTopologyModel;
  }

  /**
   * Clear the active model.
   */
  private static void clearActiveModel()
  {
    // Clearing makes the next getActiveModel() resolve the model bean named in the session.
    EMTopologySessionManager.getInstance().setActiveModel(null);
  }


  /**
   * Return current top-down display state.
   *
   * @return
   */
  public boolean getShowTopdown()
  {
    return getActiveModel().getShowTopdown();
  }

  /**
   * Return current left-right display state.
   *
   * @return
   */
  public boolean getShowLeftright()
  {
    return getActiveModel().getShowLeftright();
  }

  /**
   * Set current top-down display state.
   *
   * @param bShowTopDown
   */
  public void setShowTopdown(boolean bShowTopDown)
  {
    getActiveModel().setShowTopdown(bShowTopDown);
  }

  /**
   * Set current left-right display state.
   *
   * @param bShowLeftRight
   */
  public void setShowLeftright(boolean bShowLeftRight)
  {
    getActiveModel().setShowLeftright(bShowLeftRight);
  }

  public boolean getAutoRefresh()
  {
    return getActiveModel().getAutoRefresh();
  }

  public boolean getShowNavigator()
  {
    return getActiveModel().getShowNavigator();
  }

  public List<EMTargetInfo> getLegendInfo()
  {
    return getActiveModel().getLegendInfo();
  }

  /**
   * Helper method to return topology header name
   *
   * @return String
   */
  public String getTopologyHeaderName()
  {
    return getActiveModel().getTopologyHeaderName();
  }

  /**
   * Helper method to return topology header type
   *
   * @return String
   */
  public String getTopologyHeaderType()
  {
    // The type is wrapped in parentheses; a null type gives "(null)".
    return "(" + getActiveModel().getTopologyHeaderType() + ")";
  }

  public void navigateFromLink(ActionEvent ae)
  {
  }

  /**
   * Return the current list of target find results.
   *
   * @return List-EmTargetInfo
   */
  public List<EMTargetInfo> getFindResultTargets()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    List<EMTargetInfo> listEMTargetInfo = emTopologyModel.getFindResultTargets();
    RichTable richTable =
      (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("view_find_results_table");
    if(richTable != null)
    {
      // Only marks the table for re-render when it exists in the current view.
      AdfUtil.addPartialTarget("view_find_results_table");
    }
    return listEMTargetInfo;
  }

  /**
   * This method launches a new topology with the associated target name/type you pass in. The
   * session is fetched locally.
   *
   * @param strTargetName
   * @param strTargetType
   * @param topologyContext
   */
  public void launch(String strTargetName, String strTargetType, String topologyContext)
  {
    HttpSession httpSession = (HttpSession) AdfUtil.externalContext().getSession(true);
    launch(strTargetName, strTargetType, topologyContext, httpSession);
  }

  public boolean getRenderTopologyImage()
  {
    EMTopologyObject emTopologyModel = getActiveModel();
    if(emTopologyModel != null)
    {
      return emTopologyModel.isInitialized();
    }
    return false;
  }

  /**
   * Initialize the session-level state used to maintain the EM topology modles
   * @param strTargetName
   * @param strTargetType
   * @param topologyContext
   * @param httpSession
   * @return
   */
  public String initTopologyState(String strTargetName, String strTargetType, String topologyContext, HttpSession httpSession)
  {
    // Get the appropriate session manager
    EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
    // Save information required to determine if we are doing a refresh on the current topology
    String strPrevTargetNameSession = emTopologySessionManager.getTargetName();
    String strPrevTargetTypeSession = emTopologySessionManager.getTargetType();
    // Update the session with the new target/type
    emTopologySessionManager.setTargetName(strTargetName);
    emTopologySessionManager.setTargetType(strTargetType);

    // Singleton call
    EMTopologyConfigManager.getInstance();
    Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();

    EMTopologyConfigData emTopologyConfigData = null;
    // The configured topology is looked up by target type only when config data exists, a type is
    // given and the context is null or "default"; any other context is used as the lookup key
    // instead.
    if((hashTopologyConfigData == null) || (strTargetType == null) ||
       ((topologyContext != null) && (topologyContext.compareTo("default") != 0)))
    {
      // Missing config data, a context of "none", or a null context reached through a missing
      // type, opens the browse dialog instead of launching.
      if((hashTopologyConfigData != null) && (topologyContext != null) && (topologyContext.compareTo("none") != 0))
      { // Launch for the topology context specified
        emTopologyConfigData = hashTopologyConfigData.get(topologyContext);
      }
      else if(emTopologyConfigData == null)
      { // If topology config data is missing, or topology context is currently none, open browse dialog automatically
        AdfUtil.addScript("WinLauncher.showTopologyBrowsePopup()");
        return null;
      }
    }
    else
    {
      // When the target type has no topology of its own, the target's associations decide which
      // topology to open.
      emTopologyConfigData = hashTopologyConfigData.get(strTargetType);
      if(emTopologyConfigData == null)
      {
        // Target type does not specify a topology, so look up the topologies associated with the target
        HashMap<String, Collection<TargetInstance>> hashAssociatedTargetInstances =
          EMTopologyTargetManager.getInstance().getTopologyLaunchContext(strTargetName, strTargetType);
        if(hashAssociatedTargetInstances == null)
        {
          AdfUtil.addScript("WinLauncher.showTopologyBrowsePopup()");
          return null;
        }
        // We now have a set of target associations
        Iterator iter = hashAssociatedTargetInstances.entrySet().iterator();
        // Each entry that holds a single target instance overwrites the session name, type and
        // topology id, so the last such entry wins when there are several.
        while (iter.hasNext())
        {
          Map.Entry entry = (Map.Entry) iter.next();
          // The topology type id to use
          String strTopologyTypeKey = (String) entry.getKey();

          // Get the collection of target instances associated with the topology type
          Collection<TargetInstance> collectionTargetInstances = (Collection<TargetInstance>) entry.getValue();

          // If more than one target is associated then it is not possible to determine the intended topology so we must
          // resort to the topology view browser
          if(collectionTargetInstances != null && collectionTargetInstances.size() > 1)
          {
            // More than one associated target leaves the intended topology unclear, so the user
            // has to pick it in the browse dialog.
            AdfUtil.addScript("WinLauncher.showTopologyBrowsePopup()");
            return null;
          }

          // Update the session type/name to reflect the new launch context which will be used by the topology logic and
          // fetched again when the view finally comes up
          if(collectionTargetInstances != null)
          {
            for (TargetInstance targetInstance : collectionTargetInstances)
            {
              strTargetType = targetInstance.getType();
              strTargetName = targetInstance.getName();
              emTopologySessionManager.setTargetName(strTargetName);
              emTopologySessionManager.setTargetType(strTargetType);
              emTopologySessionManager.setTopologyID(strTopologyTypeKey);
            }
          }
          emTopologyConfigData = hashTopologyConfigData.get(strTopologyTypeKey);
        }
      }
    }

    // Every path that finds no config data ends in the browse dialog and a null URL, and launch()
    // then adds no script.
    if(emTopologyConfigData == null)
    {
      AdfUtil.addScript("WinLauncher.showTopologyBrowsePopup()");
      return null;
    }

    String strViewID = emTopologyConfigData.getViewID();
    // Get the integrator menu IDs to show for this topology
    ArrayList<EMTopologyMenu> arrayMenuIDs = emTopologyConfigData.getMenus();

    // Init the current EM context in order to pass launch parms
    EMContext emContext = EMContext.getCurrentEMContext();
    // Page selection contexts are cleared first so the launch parameters set below are the only
    // selection passed to the new view.
    emContext.clearSelectionContexts();
    ContextObject contextObject = emContext.getPageContext();
    Map<String, Object> mapParams = contextObject.getParamMap();
    // Set the parameters
    mapParams.put("topologyContext", emTopologySessionManager.getTopologyID());
    mapParams.put("target", strTargetName);
    mapParams.put("type", strTargetType);

    // Get the model bean name currently in use, if any
    String strModelBeanCurrent = emTopologySessionManager.getModelBean();
    String strModelBeanNew = emTopologyConfigData.getModelBeanName();
    String strModelClassNameNew = emTopologyConfigData.getModelClassName();

    EMTopologyObject emTopologyModel = null;
    emTopologyModel = getActiveModel();
    if(emTopologyModel != null)
    { // Before we do anything else we should make sure the current model is updated with the latest target info,
      // remove selected target info from active model so we allow appropriate targets associated with new topopology to be highlighted
      String strTargetNameNewTopology = emTopologySessionManager.getTargetName();
      String strTargetTypeNewTopology = emTopologySessionManager.getTargetType();

      // The selection is cleared before the target comparison so that targets in the new topology
      // can be highlighted, even when the same target is launched again.
      emTopologyModel.setSelectedNodeID("");
      emTopologyModel.setSelectedTargetDisplayName("");
      emTopologyModel.setSelectedTargetName("");
      emTopologyModel.setSelectedTargetType("");
      // A null previous name or type, or a change in either, forces a full re-init and drops the
      // active model so it is resolved again below.
      if((strPrevTargetNameSession == null) || (strPrevTargetTypeSession == null) ||           
         (strTargetNameNewTopology.compareTo(strPrevTargetNameSession) != 0) || (strTargetTypeNewTopology.compareTo(strPrevTargetTypeSession) != 0))
      {
    	// Force model to re-init data and targets for the new topology instance
    	emTopologyModel.setInitialized(false);
        clearActiveModel();
      }
    }

    if((emTopologyModel == null) ||
       ((strModelBeanCurrent != null) && (strModelBeanNew != null) && !strModelBeanCurrent.equals(strModelBeanNew)))
    { // No current model bean, or the model has changed, so retrieve it and init if possible
      // Integrator menus are set only on a model newly resolved here; a reused model keeps the
      // menus it already has.
      emTopologyModel = (EMTopologyObject) AdfUtil.resolveVariable(strModelBeanNew);
      if(emTopologyModel != null)
	  {
    	// Update the menu system with the integrator menus of this topology
        emTopologyModel.setIntegratorMenus(arrayMenuIDs);
	  }
    }

    // Use full path vs relative link here
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String url = facesContext.getApplication().getViewHandler().getActionURL(facesContext, strViewID);
    // Only the path of the action URL is kept; the query string is rebuilt below from the type,
    // target and topology context so that no parameters from the view handler survive.
    int nParmsIndex = url.indexOf("?");
    if(nParmsIndex != -1)
    { // Strip any stray parms
      url = url.substring(0, nParmsIndex);
    }
    url = url + "?type=";
    // Each parameter is URL-encoded because the finished URL is placed inside a quoted script call
    // by launch(); a null value becomes the literal text "null".
    url = url + encodeUrlParameter(strTargetType);
    url = url + "&target=";
    url = url + encodeUrlParameter(strTargetName);
    url = url + "&topologyContext=";
    String strTopologyContext = emTopologySessionManager.getTopologyID();
    url = url + encodeUrlParameter(strTopologyContext);

    // Set session manager fields
    emTopologySessionManager.setModelBean(strModelBeanNew);
    emTopologySessionManager.setModelClassName(strModelClassNameNew);    
    
    return(url);
  }

  /**
   * URL-encode a query parameter value so it cannot break out of the URL or the launch script.
   * A null value is kept as the text "null".
   *
   * @param strValue
   * @return String
   */
  private static String encodeUrlParameter(String strValue)
  {
    // A null value is returned as the text "null" and not encoded, so the receiving page sees the
    // parameter as present with that text.
    if(strValue == null)
    {
      return "null";
    }
    try
    {
      return URLEncoder.encode(strValue, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 is always supported by the platform, so this branch is not expected to run; if it
      // did, the value would be returned unencoded.
      return strValue;
    }
  }
  
  /**
   * Launch a new topology with the associated target name/type you pass in
   *
   * @param strTargetName
   * @param strTargetType
   * @param topologyContext
   * @param httpSession
   */
  public void launch(String strTargetName, String strTargetType, String topologyContext, HttpSession httpSession)
  {
    String strURL = initTopologyState(strTargetName, strTargetType, topologyContext, httpSession);
    if(strURL != null)
    		AdfUtil.addScript("WinLauncher.launchTopology('" + strURL + "')");
  }

  /**
   * Return status of the viewer launch button.
   *
   * @return boolean
   */
  public boolean getDisabled()
  {
    Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = EMTopologyConfigManager.getInstance().getTopologyConfigData();
    // The launch button is disabled when no topology configuration is loaded.
    if((hashTopologyConfigData == null) || (hashTopologyConfigData.size() == 0))
    {
      return true;
    }
    return false;
  }

  /**
   * Return a list of all topologies for open topology table.
   * @return
   */
  public List<EMTopologyTypeInfo> getTopologyList()
  {
    return EMTopologyTargetManager.getInstance().getTopologyList();
  }

  /**
   * Return a list of currently configured topologies for context specified by the current page.
   * @return List-EMTopologyInfo
   */
  public List<EMTopologyTypeInfo> getTopologyListForTarget()
  {
    return EMTopologyTargetManager.getInstance().getTopologyListForTarget();
  }


  /**
   * Return the value indicating if the UP state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindUpStatus()
  {
    return getActiveModel().getFindUpStatus();
  }

  /**
   * Set the value indicating if the UP state should be visible or not.
   *
   * @param bUpStatus
   */
  public void setFindUpStatus(boolean bUpStatus)
  {
    getActiveModel().setFindUpStatus(bUpStatus);
  }

  /**
   * Return the value indicating if the DOWN state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindDownStatus()
  {
    return getActiveModel().getFindDownStatus();
  }

  /**
   * Set the value indicating if the DOWN state should be visible or not.
   *
   * @param bDownStatus
   */
  public void setFindDownStatus(boolean bDownStatus)
  {
    getActiveModel().setFindDownStatus(bDownStatus);
  }

  /**
   * Return the value indicating if the UNKNOWN state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindUnknownStatus()
  {
    return getActiveModel().getFindUnknownStatus();
  }

  /**
   * Set the value indicating if the UNKNOWN state should be visible or not.
   *
   * @param bUnknownStatus
   */
  public void setFindUnknownStatus(boolean bUnknownStatus)
  {
    getActiveModel().setFindUnknownStatus(bUnknownStatus);
  }

  /**
   * Return the value indicating if the METRIC COLLECTION ERROR state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindMetricCollectErrorStatus()
  {
    return getActiveModel().getFindMetricCollectErrorStatus();
  }

  /**
   * Set the value indicating if the METRIC COLLECTION ERROR state should be visible or not.
   *
   * @param bMetricCollectErrorStatus
   */
  public void setFindMetricCollectErrorStatus(boolean bMetricCollectErrorStatus)
  {
    getActiveModel().setFindMetricCollectErrorStatus(bMetricCollectErrorStatus);
  }

  /**
   * Return the value indicating if the AGENT UNREACHABLE state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindAgentUnreachableStatus()
  {
    return getActiveModel().getFindAgentUnreachableStatus();
  }

  /**
   * Set the value indicating if the AGENT UNREACHABLE state should be visible or not.
   *
   * @param bAgentUnreachableStatus
   */
  public void setFindAgentUnreachableStatus(boolean bAgentUnreachableStatus)
  {
    getActiveModel().setFindAgentUnreachableStatus(bAgentUnreachableStatus);
  }

  /**
   * Return the value indicating if the BLACKOUT state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindBlackoutStatus()
  {
    return getActiveModel().getFindBlackoutStatus();
  }

  /**
   * Set the value indicating if the BLACKOUT state should be visible or not.
   *
   * @param bBlackoutStatus
   */
  public void setFindBlackoutStatus(boolean bBlackoutStatus)
  {
    getActiveModel().setFindBlackoutStatus(bBlackoutStatus);
  }

  /**
   * Return the value indicating if the AGENT DOWN state should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindAgentDownStatus()
  {
    return getActiveModel().getFindAgentDownStatus();
  }

  /**
   * Set the value indicating if the AGENT DOWN state should be visible or not.
   *
   * @param bAgentDownStatus
   */
  public void setFindAgentDownStatus(boolean bAgentDownStatus)
  {
    getActiveModel().setFindAgentDownStatus(bAgentDownStatus);
  }

  /**
   * Return the value indicating if WARNING events should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindWarningEvents()
  {
    return getActiveModel().getFindWarningEvents();
  }

  /**
   * Set the value indicating if WARNING events should be visible or not.
   *
   * @param bFindWarningEvents
   */
  public void setFindWarningEvents(boolean bFindWarningEvents)
  {
    getActiveModel().setFindWarningEvents(bFindWarningEvents);
  }

  /**
   * Return the value indicating if CRITICAL events should be visible or not.
   *
   * @return boolean
   */
  public boolean getFindCriticalEvents()
  {
    return getActiveModel().getFindCriticalEvents();
  }

  /**
   * Set the value indicating if CRITICAL events should be visible or not.
   *
   * @param bFindCriticalEvents
   */
  public void setFindCriticalEvents(boolean bFindCriticalEvents)
  {
    getActiveModel().setFindCriticalEvents(bFindCriticalEvents);
  }

  public void findTargets(ActionEvent ae)
  {
    RichInputText inputText =
      (RichInputText) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:findNameField");
    // A missing field or an empty value searches with an empty expression.
    String strTargetNameExpr = "";
    if(inputText != null)
    {
      strTargetNameExpr = (String) inputText.getValue();
      if(strTargetNameExpr == null)
      {
        strTargetNameExpr = "";
      }
    }
    EMTopologyObject emTopologyModel = getActiveModel();
    emTopologyModel.find(strTargetNameExpr);
    // The results popup is opened after find() has stored the results in the model.
    AdfUtil.addScript("TopologyView_showFindResultsPopup()");
  }

  /**
   * Refresh the topology configuration and target data and update the topology tables.
   * 
   * @param actionEvent
   */
  public void refreshTopologies(ActionEvent actionEvent)
  {
    // Refresh data sources
    EMTopologyConfigManager.getInstance().refresh();
    EMTopologyTargetManager.getInstance().refresh();
    // Update client views
    RichTable richTable =
      (RichTable) (Object) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:topology_open_table");
    if(richTable != null)
    {
      AdfUtil.addPartialTarget("emT:topology_open_table");
    }
    richTable =
      (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:topology_browse_table");
    if(richTable != null)
    {
      AdfUtil.addPartialTarget("emT:topology_browse_table");
    }
  }


  /**
   * Return the string of the button that should be rendered on the topology link. The choice
   * typically depends on the current page target context.
   *
   * @return String
   */
  public String getButtonRendered()
  {
    UIViewRoot uiViewRoot = FacesContext.getCurrentInstance().getViewRoot();
    // If we are on a topology view then no button is rendered

    // Get the current url extract the viewid
    String strViewIDCurrent = uiViewRoot.getViewId();

    // No launch button is rendered while a topology view itself is shown.
    if(EMTopologyView.isEMTopologyView(strViewIDCurrent))
    {
      return("");
    }
    // Fetch the page context information
    String strTargetName = "";
    String strTargetType = "";
    // Fetch the current target info from context
    EMContext emContext = EMContext.getCurrentEMContext();
    if(emContext != null)
    {
      ContextObject pageContext = emContext.getPageContext();
      if(pageContext != null)
      {
        strTargetName = pageContext.getName();
        strTargetType = pageContext.getType();
      }
    }
    // If we are in repo-less mode, the list of topologies is preset
    if((EMTopologyConfigManager.getInstance().getTopologyConfigData() != null) &&
       (EMTopologyConfigManager.getInstance().getTopologyConfigData().size() == 1) &&
       (EMServletUtil.isEMRepositoryless()))
    {
      if((strTargetName != null) && (strTargetType != null))
      {
        return("topology_viewer_launch");
      }
      return("");
    }
    // Now determine the rendering base on whether topologies exist for the current target type or not
    List<EMTopologyTypeInfo> listEMTopologyInfo =
      EMTopologyTargetManager.getInstance().getTopologyListForTarget(strTargetName, strTargetType);
    // With no topologies for the page target, the user is sent to browse; otherwise a popup lists
    // the choices.
    if((listEMTopologyInfo == null) || (listEMTopologyInfo.size() == 0))
    {
      return("topology_viewer_browse");
    }
    // We have a popup so we need the popup button
    return("topology_viewer_popup");
  }

  /**
   * Get the local lable for critical alerts in the toolbar, filled with the critical alerts count.
   *
   * @return String
   */
  public String getCriticalAlertsLabel()
  {
    String strCriticalLabel =
      MessageFormat.format(getResourceBundle().getString("CRITICAL_TBAR"), getActiveModel().getCriticalAlertsCount());

    return strCriticalLabel;
  }

  /**
   * Get the local lable for warning alerts in the toolbar, filled with the warning alerts count.
   *
   * @return String
   */
  public String getWarningAlertsLabel()
  {
    String strWarningLabel =
      MessageFormat.format(getResourceBundle().getString("WARNING_TBAR"), getActiveModel().getWarningAlertsCount());

    return strWarningLabel;
  }

  /**
   * Return a list of all target severity warning details.
   *
   * @return List
   */
  public List<EMTargetInfo> getWarningEvents()
  {
    return getActiveModel().getWarningEvents();
  }

  /**
   * Return a list of all target severity critical details.
   *
   * @return List
   */
  public List<EMTargetInfo> getCriticalEvents()
  {
    return getActiveModel().getCriticalEvents();
  }

  /**
   * Flag indicating CPU usage metrics supported.
   *
   * @return boolean
   */
  public boolean getSupportsCPUUsageMetric()
  {
    return getActiveModel().getSupportsCPUUsageMetric();
  }

  /**
   * Flag indicating memory usage metrics supported.
   *
   * @return boolean
   */
  public boolean getSupportsMemoryUsageMetric()
  {
    return getActiveModel().getSupportsMemoryUsageMetric();
  }

  /**
   * Label for CPU usage metric column.
   *
   * @return string
   */
  public String getCPUUsageMetricLabel()
  {
    return getActiveModel().getCPUUsageMetricLabel();
  }

  /**
   * Label for memory usage metric column.
   *
   * @return string
   */
  public String getMemoryUsageMetricLabel()
  {
    return getActiveModel().getMemoryUsageMetricLabel();
  }

}
