package oracle.sysman.emSDK.view.topology;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichMenuBar;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.event.ClientListenerSet;
import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.topology.EMTopologyConfigData;
import oracle.sysman.emSDK.model.topology.EMTopologyObject;
import oracle.sysman.emSDK.model.topology.EMTopologySessionManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.topology.TopologyViewerMsg;

import org.apache.myfaces.trinidad.component.UIXGroup;

public class EMTopologyView {

	private static final Logger s_log = Logger.getLogger(EMTopologyView.class);

	/**
	 * Default topology image file name.
	 */
	private static final String DEFAULT_TOPOLOGY_FILENAME = "topology.png";

	/**
	 * Menu id for topology view.
	 */
	public static final String TOPOLOGY_VIEW_MENU_NAME = "topology_view";

	/**
	 * The default taskFlowId (empty).
	 */
	public static final String EMPTY_PROPERTY_REGION_TASKFLOWID = "";

	/**
	 * The default task flow to display property information for a target, repository version.
	 */
	private static final String DEFAULT_PROPERTY_REGION_TASKFLOWID_REPO = "WEB-INF/config/adfc/emcore-topology-adfc-config#emcore-defaultTopologyPropsRegion-taskflow";

	/**
	 * The default task flow to display property information for a target, repoless version.
	 */
	private static final String DEFAULT_PROPERTY_REGION_TASKFLOWID_NOREPO = "WEB-INF/config/adfc/emas-as-defaultTopologyPropsRegion-taskflow#emas-as-defaultTopologyPropsRegion-taskflow";

	/**
	 * The key to be used in the localStorage object.
	 */
	public static final String TOPOLOGY_LOCAL_KEY = "localToTopology";	
	
	/**
	 * Map of target types to a task flow id. The task flow is launched to populate the property area.
	 */
	private static HashMap<String, String> m_hashPropertyRegionTaskFlows = new HashMap<String, String>();

	private ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle(TopologyViewerMsg.class.getName(), NLSUtil.getClientLocale());
	}

	/**
	 * Fetch data from the server side for the client.
	 */
	public static String pollFromClient(EMTopologyObject emTopologyModel) {		
		return emTopologyModel.pollFromClient();
	}
	
	public static String expandAll(EMTopologyObject emTopologyModel) {
		if (emTopologyModel != null) {
			emTopologyModel.expandAll();
		}
		// Returns an empty string, with or without a model, so the call can be used where a string
		// result is expected.
		return "";
	}
	
	public static String expandAllGroups(EMTopologyObject emTopologyModel) {
		if (emTopologyModel != null) {
			emTopologyModel.expandAllGroups();
		}
		return "";
	}
	
	public static String collapseAllGroups(EMTopologyObject emTopologyModel) {
		if (emTopologyModel != null) {
			emTopologyModel.collapseAllGroups();
		}
		return "";
	}

	/**
	 * We need to find out if we are dealing with a view that is rendered by the EMTopologyView.
	 * @param strViewID
	 * @return
	 */
	public static boolean isEMTopologyView(String strViewID) {

		EMTopologyConfigManager emTopologyConfigManager = EMTopologyConfigManager.getInstance();
		Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = emTopologyConfigManager.getTopologyConfigData();
		
		// With no config data at all no view can be a topology view.
		if (hashTopologyConfigData == null) {
			return false;
		}
		
		Enumeration e = hashTopologyConfigData.keys();
		while (e.hasMoreElements()) {
			String strTopologyID = (String) e.nextElement();
			EMTopologyConfigData emTopologyConfigData = hashTopologyConfigData.get(strTopologyID);
			String strViewIDConfigData = emTopologyConfigData.getViewID();
			// A null view id, or config data with no view id, never matches.
			if ((strViewIDConfigData != null)  &&  (strViewID != null)) {
				if (strViewIDConfigData.compareTo(strViewID) == 0) {
					return true;
				}
			}
		}

		return false;
	}


	/**
	 * Update method to toggle the visibility of the navigator
	 *
	 * @param emTopologyObject
	 */
	public static void toggleNavigatorState(EMTopologyObject emTopologyObject) {
		
		// Flips the current navigator state, so two calls restore the original state.
		emTopologyObject.setShowNavigator(!emTopologyObject.isShowNavigator());
	}
	
	/**
	 * Build the script that launches the printable page window.
	 * @param emTopologyObject
	 * @return
	 */
	public static String getPrintablePageURL(EMTopologyObject emTopologyObject, String strTopologyImageURL) {
		
		EMContext emContext = getCurrentEMContext();
		// Selection contexts are cleared before the printable page is opened.
		emContext.clearSelectionContexts();
		
		// Tell the model what topology image to use
		emTopologyObject.setTopologyImageURL(strTopologyImageURL);
		
		String url = emTopologyObject.getPrintablePageURL();
		
		String strWinProperties = "scrollbars=yes,menubar=yes,status=yes,toolbar=yes,width=800,height=600,resizable=yes";
		// The URL and window properties are placed inside single quotes in the script, so they
		// must not contain a single quote.
		String script = "WinLauncher.launchWindow('oracle_sysman_topology_printablePage', '" + url + "', 'WinLauncher_','" + strWinProperties + "');";		

		return script;
	}
	
	/**
	 * Turn on or off refresh status and refresh metric overlays
	 * @param strRefreshStatus
	 * @param strRefreshMetrics
	 */
	public static void setRefreshOverlay(EMTopologyObject emTopologyObject, String strRefreshStatus, String strRefreshMetrics) {
		// Parsing treats only "true" in any letter case as true, so null or any other text turns
		// the overlay refresh off.
		emTopologyObject.setRefreshStatusOverlay(new Boolean(strRefreshStatus));
		emTopologyObject.setRefreshMetricOverlay(new Boolean(strRefreshMetrics));
	}
	
	public static void setTopologyImageURL(EMTopologyObject emTopologyObject, String strTopologyImageURL) {
		emTopologyObject.setTopologyImageURL(strTopologyImageURL);
	}
	
	/**
	 * Return the current EMContext, creating one if there is none.
	 * @return
	 */
	public static EMContext getCurrentEMContext() {
		// A new context gets an empty page context and is stored as current, so callers can use
		// its page context without a null check.
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext == null) {
			emContext = new EMContext();
			ContextObject contextObject = new ContextObject();
			emContext.setPageContext(contextObject);
			EMContext.setCurrentEMContext(emContext);
		}
		return emContext;
	}

	/**
	 * Return the selected target of the active model as a target context.
	 * @return
	 */
	public static ContextObject getSelectionContext() {
		
		EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel == null) {
			return null;
		}
		
		// The context is built from the model's selection each time, so its name and type may be
		// empty or null when nothing is selected.
		ContextObject contextObject = new ContextObject();
		contextObject.setName(emTopologyModel.getSelectedTargetName());
		contextObject.setType(emTopologyModel.getSelectedTargetType());
		contextObject.setContextType("target");
		
		return contextObject;
	}
	
	
	/**
	 * Select the given target in the EM context and in the model.
	 */
	public static void doTargetSelection(EMTopologyObject emTopologyObject, String strTargetName, String strTargetType) {

		EMContext emContext = getCurrentEMContext();
		// The selection changes only when both name and type are non-empty; otherwise the context
		// is stored back unchanged.
		if ((strTargetType != null && strTargetType.length() > 0) && (strTargetName != null && strTargetName.length() > 0)) {
			emContext.getPageContext().setName(strTargetName);
			emContext.getPageContext().setType(strTargetType);
			emContext.getPageContext().setContextType("target");	

			emTopologyObject.setSelectedTargetType(strTargetType);
			emTopologyObject.setSelectedTargetName(strTargetName);
		}
		
		// Remember the selection
		EMContext.setCurrentEMContext(emContext);
	}	

	
	/**
	 * Select the target of the given node, or clear the selection if no node is given.
	 * Optionally prepares the property popup for the selected target.
	 */
	public static void doTargetSelection(EMTopologyObject emTopologyObject, String strNodeID, boolean bSetTaskFlowID) {

		EMContext emContext = getCurrentEMContext();

		// An empty or null node id clears the selection in both the page context and the model, so
		// later menu code sees an empty name and type.
		if (strNodeID == null || strNodeID.length() == 0) {
			emContext.getPageContext().setName("");
			emContext.getPageContext().setType("");

			emTopologyObject.setSelectedTargetType("");
			emTopologyObject.setSelectedTargetName("");	
			emTopologyObject.setSelectedTargetDisplayName("");	
			emTopologyObject.setSelectedNodeID("");	
		}
		else {
			// Do target selection
			String strTargetType = emTopologyObject.getTargetTypeFromNodeID(strNodeID);
			String strTargetName = emTopologyObject.getTargetNameFromNodeID(strNodeID);
			String strDisplayName = emTopologyObject.getTargetDisplayNameFromNodeID(strNodeID);
			// A node whose type or name cannot be resolved leaves the previous selection in place
			// instead of storing a partial one.
			if ((strTargetType != null && strTargetType.length() > 0) && (strTargetName != null && strTargetName.length() > 0)) {
				emContext.getPageContext().setName(strTargetName);
				emContext.getPageContext().setType(strTargetType);
				emContext.getPageContext().setContextType("target");

				emTopologyObject.setSelectedTargetType(strTargetType);
				emTopologyObject.setSelectedTargetName(strTargetName);
				emTopologyObject.setSelectedNodeID(strNodeID);
				// A null display name keeps the previous display name in the model, while the
				// property popup below receives the null as given.
				if (strDisplayName != null) {
					emTopologyObject.setSelectedTargetDisplayName(strDisplayName);
				}
				// Set variables so that when the popup appears, we have the correct target property task flows.
				if (bSetTaskFlowID) {				
					setPropertyPopupTarget(emTopologyObject, strTargetName, strTargetType, strNodeID, strDisplayName);
					setTaskFlowForTargetRegionFromSelectedTarget(emTopologyObject);
				}
			}
		}
		
		// Remember the selection
		EMContext.setCurrentEMContext(emContext);
	}

	/**
	 * Set the target name, type, node id and display name for the target property popup.
	 * @param strTopologyTargetName
	 * @param strTopologyTargetType
	 */
	public static void setPropertyPopupTarget(EMTopologyObject emTopologyObject, String strTopologyTargetName, String strTopologyTargetType, String strNodeID, String strDisplayName) {
		emTopologyObject.setTargetNamePropertyPopup(strTopologyTargetName);
		emTopologyObject.setTargetTypePropertyPopup(strTopologyTargetType);	
		emTopologyObject.setNodeIDPropertyPopup(strNodeID);	
		emTopologyObject.setDisplayNamePropertyPopup(strDisplayName);
	}	

	/**
	 * Set the target taskflowID for the target properties region from the selected target type.
	 * @param emTopologyModel
	 */
	private static void setTaskFlowForTargetRegionFromSelectedTarget(EMTopologyObject emTopologyModel) {
		
		String strTaskFlowID = EMPTY_PROPERTY_REGION_TASKFLOWID;
		String strTargetType = emTopologyModel.getSelectedTargetType();		

		// An empty or null type yields the empty task flow id; a type with no registered task flow
		// falls back to the repository or repositoryless default depending on the installation
		// mode.
		if (strTargetType != null && strTargetType.length() > 0) {
			strTaskFlowID = m_hashPropertyRegionTaskFlows.get(strTargetType);
			if (strTaskFlowID == null) {
				if (EMServletUtil.isEMRepositoryless()) {
					strTaskFlowID = DEFAULT_PROPERTY_REGION_TASKFLOWID_NOREPO;
				}
				else {
					strTaskFlowID = DEFAULT_PROPERTY_REGION_TASKFLOWID_REPO;
				}				
			}
		}

		emTopologyModel.setTargetPopupTaskFlowID(strTaskFlowID);		
	}	
	
	/**
	 * Register which target property popup task flow is to be used for a target type.
	 * @param strTarget
	 * @param strRegionTaskFlow
	 */
	public static void registerPropertyRegionTaskFlow(String strTarget, String strRegionTaskFlow) {
		// The map is static, so a registration applies to every session and a later registration
		// for the same type replaces the earlier one.
		m_hashPropertyRegionTaskFlows.put(strTarget,strRegionTaskFlow);
	}	
	
	/**
	 * Convert a viewID to the topology id of the config data with that view id.
	 * 
	 * @param strViewID
	 * @return
	 */
	public static String getSessionAttributeNameFromViewID(String strViewID) {
		EMTopologyConfigManager emTopologyConfigManager = EMTopologyConfigManager.getInstance();
		Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = emTopologyConfigManager.getTopologyConfigData();
		Enumeration e = hashTopologyConfigData.keys();
		while (e.hasMoreElements()) {
			String strTopologyID = (String) e.nextElement();
			EMTopologyConfigData emTopologyConfigData = hashTopologyConfigData.get(strTopologyID);
			String strViewIDConfigData = emTopologyConfigData.getViewID();
			if ((strViewIDConfigData != null)  &&  (strViewID != null)) {
				if (strViewIDConfigData.compareTo(strViewID) == 0) {
					return strTopologyID;
				}
			}
		}		
		// Returns an empty string rather than null when no config data has a matching view id.
		return "";
	}	
	

	/**
	 * Return the config data for the supplied model.
	 * @param emTopologyObject
	 * @return
	 */
	public static EMTopologyConfigData getTopologyConfigDataFromModel(EMTopologyObject emTopologyObject) {

		EMTopologyConfigManager emTopologyConfigManager = EMTopologyConfigManager.getInstance();
		Hashtable<String, EMTopologyConfigData> hashTopologyConfigData = emTopologyConfigManager.getTopologyConfigData();

		Enumeration e = hashTopologyConfigData.keys();
		while (e.hasMoreElements()) {
			String strTopologyID = (String) e.nextElement();
			EMTopologyConfigData emTopologyConfigData = hashTopologyConfigData.get(strTopologyID);
			String strModelClassName = emTopologyConfigData.getModelClassName();
			// Matches on the exact runtime class name of the model, so a subclass of a configured
			// model class does not match its parent's config data.
			String strModelClassNameIn = emTopologyObject.getClass().getName();
			if ((strModelClassName != null)  &&  (strModelClassNameIn != null)) {
				if (strModelClassNameIn.compareTo(strModelClassName) == 0) {
					return emTopologyConfigData;
				}
			}
		}		
		// Returns null when no config data names the model's class.
		return null;
	}
	
	
	/**
	 * Return a valid target name for the given target type from the active model.
	 */
	protected String getValidTargetNameForTargetType(String strEMTargetType) {
		
		EMTopologyObject emTopologyModel = getActiveModel();
		
		if (emTopologyModel != null) {
			return emTopologyModel.getValidTargetNameForTargetType(strEMTargetType);
		}
		else {
			return null;
		}
	}
	
	
	/**
	 * Method designed to be overwritten by subclasses so we can customize menus.
	 * @param richMenu
	 */
	protected void customizeRichTargetMenu(RichMenu richMenu) {
		
		// Configure menus as needed
		setMenuItemsPartialSubmit(richMenu);
		
		// Remove the general info help menu item
		removeGeneralInfoMenuItem(richMenu, getGeneralInfoMenuItemText());
	}	
	

	/**
	 * Method designed to be overwritten by subclasses so we can customize menus in order
	 * to add any missing menu elements.
	 *  @param emMenu
	 */
	protected void customizeEMTargetMenu(EMMenu emMenu) {

		// Delegate menu customization to the view bean configured for the active model
		EMTopologyConfigData emTopologyConfigData = EMTopologyView.getTopologyConfigDataFromModel(getActiveModel());
		// The view bean named in the config data gets to change the menu; when no config data names
		// the model's class or no bean name is configured the menu is left as built.
		if (emTopologyConfigData == null) {
			return;
		}
		String strViewBeanName = emTopologyConfigData.getViewBeanName();
		if (strViewBeanName != null) {
			EMTopologyView emToplogyView = (EMTopologyView)AdfUtil.resolveVariable(strViewBeanName);
			if (emToplogyView != null) {
				emToplogyView.customizeEMTargetMenu(emMenu);
			}
		}
	}
	
	/**
	 * Ensure all items are submitted via partial submit.
	 * @param uiComponentMenu
	 */
	private static void setMenuItemsPartialSubmit(UIComponent uiComponentMenu) {	
	
		// Only menus and groups are walked; command items found at any depth are switched to
		// partial submit so choosing one does not reload the whole page.
		if (uiComponentMenu instanceof RichMenu || uiComponentMenu instanceof UIXGroup) {

			List<UIComponent> listUIComponents = uiComponentMenu.getChildren();
			for (UIComponent uiComponent : listUIComponents) {
				
			    if( uiComponent instanceof RichCommandMenuItem) {
			    	((RichCommandMenuItem)uiComponent).setPartialSubmit(true);
			    }
			    else if (uiComponent instanceof RichMenu)   {
				    setMenuItemsPartialSubmit( (RichMenu) uiComponent);
				}
			    else if (uiComponent instanceof UIXGroup)   {
				    setMenuItemsPartialSubmit( (UIXGroup) uiComponent);
				}
			}
		}	
	}	
	
	
	/**
	 * Get the language specific text for general info help menu item.
	 * @return
	 */
	private static String getGeneralInfoMenuItemText() {
		   
		ResourceBundle oADFResourceBundle = 
			ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
									 NLSUtil.getClientLocale());		   
		return oADFResourceBundle.getString("GENERAL_INFO");
	}
	
	/**
	 * Recurse through all the RichComponents and hide the first menu item with the general info text.
	 * @param uiComponentMenu
	 * @param strGeneralInfoMenuItemText
	 */
	private static void removeGeneralInfoMenuItem(UIComponent uiComponentMenu, String strGeneralInfoMenuItemText) {	
	
		// Hides the first matching item in a depth-first walk and stops searching that branch; the
		// item is hidden rather than removed so the children list is not changed while it is
		// iterated.
		if (uiComponentMenu instanceof RichMenu || uiComponentMenu instanceof UIXGroup) {

			List<UIComponent> listUIComponents = uiComponentMenu.getChildren();
			for (UIComponent uiComponent : listUIComponents) {
				
			    if( uiComponent instanceof RichCommandMenuItem) {
			    	
			    	String strText = ((RichCommandMenuItem)uiComponent).getText();
			    	
			    	// A missing text on either side never matches.
			    	if ((strGeneralInfoMenuItemText != null) && (strText != null)) {
			    		if (strText.compareTo(strGeneralInfoMenuItemText) == 0) {
			    			uiComponent.setRendered(false);
			    			return;
			    		}		    		
			    	}
			    }
			    else if (uiComponent instanceof RichMenu)   {
			    	removeGeneralInfoMenuItem( (RichMenu) uiComponent, strGeneralInfoMenuItemText);
				}
			    else if (uiComponent instanceof UIXGroup)   {
			    	removeGeneralInfoMenuItem( (UIXGroup) uiComponent, strGeneralInfoMenuItemText);
				}
			}
		}	
	}	
	
	/**
	 * Return the rich popup used to display a menu in the context of an individual node
	 * @return
	 */
	public RichPopup getContextMenuNode() {
		EMTopologyObject emTopologyObject = getActiveModel();
		// Without an active model a new, unstored popup is returned so the page still has a
		// component to bind to.
		if (emTopologyObject == null) {
			return new RichPopup();
		}
		RichPopup contextMenuNode = emTopologyObject.getContextMenuNode();
		// The popup is created once and stored on the model, so later renders of the same model
		// reuse the same component.
		if (contextMenuNode == null) {
			contextMenuNode = new RichPopup();
			getActiveModel().setContextMenuNode(contextMenuNode);
		}
		return contextMenuNode;
	}
	
	/**
	 * @param popupContextMenuNode
	 */
	public void setContextMenuNode(RichPopup popupContextMenuNode) {
		getActiveModel().setContextMenuNode(popupContextMenuNode);
		
		// Update the menu whenever we select a new node
		// Make sure we have a valid name and type, otherwise the menu creator will not be able to identify the
		// context with which to build the menu.
		EMContext emContext = getCurrentEMContext();
		// The menu is rebuilt only when a target with both name and type is selected, since the
		// menu creator needs both to find the menu.
		if (     getSelectedTargetName() != null && getSelectedTargetName().length() > 0
			  && getSelectedTargetType() != null && getSelectedTargetType().length() > 0
		     && emContext != null) {			
			createContextMenuNode(getSelectedTargetName(), getSelectedTargetType(), popupContextMenuNode);
		}
	}
	
	/**
	 * Build the context menu for the given target
	 * @param strTargetName
	 * @param strTargetType
	 * @param popupContextMenu
	 */
	public void createContextMenuNode(String strTargetName, String strTargetType, RichPopup popupContextMenu) {

		if (popupContextMenu.getChildren() != null) {
			popupContextMenu.getChildren().clear();
		}
		
		XMLMenuManager xmlMenuManager = XMLMenuManager.getInstance();
		
		// Save the current emContext so we can restore it at the end
		EMContext emContextOrig = getCurrentEMContext();
		
		try {
			
			// Setup EMContext for the menu we are about to request.
			EMContext emContext = new EMContext();
			ContextObject contextObject = new ContextObject();
			emContext.setPageContext(contextObject);	
	
			// Set strTargetName and strTargetType in the emContext
			emContext.getPageContext().setName(strTargetName);
			emContext.getPageContext().setType(strTargetType);
			// The temporary context has only the name and type of the requested target, so the
			// menu is built for that target and not for whatever the page currently has selected.
			EMContext.setCurrentEMContext(emContext);		
			
			// Create the default target menu for this target type
		    EMMenu xmlTargetMenu = xmlMenuManager.getTargetMenu(strTargetName, strTargetType);
		    
		    customizeEMTargetMenu(xmlTargetMenu);
			   
			RichMenu richMenuTarget = MenuComponentsUtil.createRichMenu(xmlTargetMenu, strTargetName, strTargetType);
			
			// No menu, don't render the node context popup
			if (richMenuTarget != null) {
				customizeRichTargetMenu(richMenuTarget);
				richMenuTarget.setId("contextMenuNode_menu");
				// A component may have only one parent, so the parent is cleared before the menu
				// is added to the popup's children and set again once it is in place; the same
				// detach, add and reattach order is used wherever a built menu is attached below.
				richMenuTarget.setParent(null);
				popupContextMenu.getChildren().add(richMenuTarget);
				richMenuTarget.setParent(popupContextMenu);
			}
			else {
				popupContextMenu.setRendered(false);
			}
		}
		finally {
			// Restore the original EMContext
			EMContext.setCurrentEMContext(emContextOrig);
		}
	}
	
	/**
	 * Return the rich popup used to display the view menu
	 * @return
	 */
	public RichPopup getContextMenuView() {
		EMTopologyObject emTopologyObject = getActiveModel();
		// Without an active model a new, unstored popup is returned so the page still has a
		// component to bind to.
		if (emTopologyObject == null) {
			return new RichPopup();
		}
		RichPopup contextMenuView = emTopologyObject.getContextMenuView();
		// The popup is created once and stored on the model, so later renders of the same model
		// reuse the same component.
		if (contextMenuView == null) {
			contextMenuView = new RichPopup();
			getActiveModel().setContextMenuView(contextMenuView);
		}
		return contextMenuView;
	}
	
	/**
	 * 
	 * @param popupContextMenuView
	 */
	public void setContextMenuView(RichPopup popupContextMenuView) {
		getActiveModel().setContextMenuView(popupContextMenuView);
		
		// Update the popup
		updateContextMenuView();
	}

	/**
	 * Update the view menu by associating it with the required model
	 */
	protected void updateContextMenuView() {

		// Retrieve the popup from the model
		RichPopup contextMenuView = getActiveModel().getContextMenuView();
		
		if (contextMenuView.getChildren() != null) {
			contextMenuView.getChildren().clear();
		}
		
		// Build the view menu if we don't already have one
		RichMenu richMenuView = getActiveModel().getRichMenuView();
		if (richMenuView == null) {
			EMTopologyObject emTopologyModel = getActiveModel();
			if (emTopologyModel != null) {
		
				String strIntegratorTargetMenuID = getIntegratorTargetMenuID(emTopologyModel);
				
				// Without a target type menu id there is no target type to put into the context,
				// so no view menu is built and the popup stays empty.
				if (strIntegratorTargetMenuID != null && strIntegratorTargetMenuID.length() > 0) {
					
					// Ensure we have a valid EMContext so menu context processing is available
					setEMContextForTargetMenu(strIntegratorTargetMenuID);

					XMLMenuManager xmlMenuManager = XMLMenuManager.getInstance();  
					EMMenu emMenuView = xmlMenuManager.getEMMenu(TOPOLOGY_VIEW_MENU_NAME);
					richMenuView = MenuComponentsUtil.createRichMenu(emMenuView);	
					richMenuView.setId("contextMenuView_menu");
					// Remember so we don't add it again
					getActiveModel().setRichMenuView(richMenuView);
				}
			}
		}
		// Add the view menu
		if (richMenuView != null) {
			richMenuView.setParent(null);
			contextMenuView.getChildren().add(richMenuView);
			richMenuView.setParent(contextMenuView);
		}
	}
	
	/**
	 * Return the active topology model of the current session.
	 * @return
	 */
	private static EMTopologyObject getActiveModel() {
		// Asks for the session with create set to true, so a session exists for the session
		// manager to look up.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpSession httpSession = (HttpSession) facesContext.getExternalContext().getSession(true);
		
		EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
		EMTopologyObject emTopologyModel = emTopologySessionManager.getActiveModel();

		return emTopologyModel;
	}
	
	/**
	 * @param strEMTargetType
	 */
	private void setEMContextForTargetMenu(String strEMTargetType) {
		
		EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null) {
			
			String strValidTargetName = emTopologyModel.getValidTargetNameForTargetType(strEMTargetType);
			if (strValidTargetName != null) {
				EMContext emContext = getCurrentEMContext();
				if (emContext == null) {
					emContext = new EMContext();
					ContextObject contextObject = new ContextObject();
					emContext.setPageContext(contextObject);
					EMContext.setCurrentEMContext(emContext);
				}
					
				// Set strTargetName and strTargetType in the emContext
				emContext.getPageContext().setName(strValidTargetName);
				emContext.getPageContext().setType(strEMTargetType);
			}
		}
	}
	
	/** 
	 * @param richMenuBarIntegrator
	 */
	public void setIntegratorMenuBarComp(RichMenuBar richMenuBarIntegrator) {
		getActiveModel().setRichMenuBarIntegrator(richMenuBarIntegrator);
	}
	
	/**
	 * ADF Menu Bar
	 * @return
	 */
	public RichMenuBar getIntegratorMenuBarComp() {
		RichMenuBar richMenuBarIntegrator = null;
		
		EMTopologyObject emTopologyModel = getActiveModel();
		if (emTopologyModel != null) {
			ArrayList<EMTopologyMenu> arrayIntegratorMenus = emTopologyModel.getIntegratorMenus();
			richMenuBarIntegrator = getActiveModel().getRichMenuBarIntegrator();			
			
			// If the menubar exists, blank it out for now to ensure changes in the integrator are reflected
			if (richMenuBarIntegrator != null) {
				List menuBarChildren = richMenuBarIntegrator.getChildren();
				menuBarChildren.clear();
			}
			
			// If there is a menu to work with, create the RichMenuBar component
			if (arrayIntegratorMenus != null) {
				Iterator iter = arrayIntegratorMenus.iterator();
				while (iter.hasNext()) {
					EMTopologyMenu emTopologyMenu = (EMTopologyMenu)iter.next();	
					// Only menus of the default type go into this bar; target type menus are built
					// separately in the integrator target menu bar.
					if (emTopologyMenu.getMenuType().compareTo(EMTopologyMenu.MENU_TYPE_DEFAULT) == 0) {	
						createIntegratorMenuBarComp(emTopologyModel, emTopologyMenu.getMenuID());
					}
				}
			}
			richMenuBarIntegrator = emTopologyModel.getRichMenuBarIntegrator();
		}
		
		// Don't show a menu that has no children
		if (richMenuBarIntegrator != null && richMenuBarIntegrator.getChildCount() == 0) {
			richMenuBarIntegrator.setVisible(false);
		}
		
		return richMenuBarIntegrator;
	}
	
	/**
	 * Create the ADF menu
	 * @param strMenuID
	 */
	private void createIntegratorMenuBarComp(EMTopologyObject emTopologyModel, String strMenuID) {

		RichMenuBar richMenuBarIntegrator = getActiveModel().getRichMenuBarIntegrator();
		if (richMenuBarIntegrator == null) {
			richMenuBarIntegrator = new RichMenuBar();
			richMenuBarIntegrator.setId("_integratorMenuBar");
			getActiveModel().setRichMenuBarIntegrator(richMenuBarIntegrator);
		}

		XMLMenuManager xmlMenuManager = XMLMenuManager.getInstance();  
		
		if (emTopologyModel != null) {
			EMMenu xmlTargetMenu = xmlMenuManager.getEMMenu(strMenuID);
			customizeEMTargetMenu(xmlTargetMenu);
			RichMenu richMenuIntegrator = MenuComponentsUtil.createRichMenu(xmlTargetMenu);
			customizeRichTargetMenu(richMenuIntegrator);	
			richMenuIntegrator.setParent(null);
			richMenuBarIntegrator.getChildren().add(richMenuIntegrator);
			richMenuIntegrator.setParent(richMenuBarIntegrator);
    	}
	}
	
	/** 
	 * @param richMenuBarIntegratorTarget
	 */
	public void setIntegratorTargetMenuBarComp(RichMenuBar richMenuBarIntegratorTarget) {
		getActiveModel().setRichMenuBarIntegratorTarget(richMenuBarIntegratorTarget);
	}
	
	/**
	 * Build and return the integrator target menu bar.
	 * @return
	 */
	public RichMenuBar getIntegratorTargetMenuBarComp() {
		RichMenuBar richMenuBarIntegratorTarget = null;
		
		EMTopologyObject emTopologyModel = getActiveModel();

		String strIntegratorTargetMenuID = getIntegratorTargetMenuID(emTopologyModel);
		createIntegratorTargetMenuBarComp(emTopologyModel, strIntegratorTargetMenuID);
		richMenuBarIntegratorTarget = getActiveModel().getRichMenuBarIntegratorTarget();
		
		// Don't show a menu that has no children
		if (richMenuBarIntegratorTarget != null && richMenuBarIntegratorTarget.getChildCount() == 0) {
			richMenuBarIntegratorTarget.setVisible(false);
		}
		
		return richMenuBarIntegratorTarget;
	}
	
	/**
	 * Create the ADF menu
	 * @param strMenuID
	 */
	private void createIntegratorTargetMenuBarComp(EMTopologyObject emTopologyModel, String strMenuID) {

		RichMenuBar richMenuBarIntegratorTarget = getActiveModel().getRichMenuBarIntegratorTarget();
		if (richMenuBarIntegratorTarget == null) {
			richMenuBarIntegratorTarget = new RichMenuBar();
			richMenuBarIntegratorTarget.setId("_integratorTargetMenuBar");
			getActiveModel().setRichMenuBarIntegratorTarget(richMenuBarIntegratorTarget);
		}

		// The children are cleared on every call, so each render rebuilds the target menu from the
		// current integrator menu id instead of adding a second copy.
		List menuBarChildren = richMenuBarIntegratorTarget.getChildren();
		menuBarChildren.clear();

		XMLMenuManager xmlMenuManager = XMLMenuManager.getInstance();  
		
		if (emTopologyModel != null) {
			EMMenu xmlTargetMenu = xmlMenuManager.getTargetMenu(strMenuID);
			
			customizeEMTargetMenu(xmlTargetMenu);
			
			RichMenu richMenuIntegrator = MenuComponentsUtil.createRichMenu(xmlTargetMenu);
				
			// Make this a client component so the menu is sensitive to the current selection
			richMenuIntegrator.setClientComponent(true);
			ClientListenerSet clientListenerSet = richMenuIntegrator.getClientListeners();
			// A new listener set is created when the menu has none, so the click listener is
			// always attached.
			if (clientListenerSet == null) {
				clientListenerSet = new ClientListenerSet();
			}

			clientListenerSet.addListener("click", "TopologyView_sendTargetMenuContextToServer");
			richMenuIntegrator.setClientListeners(clientListenerSet);
			
			customizeRichTargetMenu(richMenuIntegrator);

			richMenuIntegrator.setParent(null);
			richMenuBarIntegratorTarget.getChildren().add(richMenuIntegrator);
			richMenuIntegrator.setParent(richMenuBarIntegratorTarget);
    	}
	}	
	

	/**
	 * Return the menu id of the first target type integrator menu of the model.
	 * @param emTopologyModel
	 * @return
	 */
	public static String getIntegratorTargetMenuID(EMTopologyObject emTopologyModel) {
		if (emTopologyModel != null) {
			ArrayList<EMTopologyMenu> arrayIntegratorMenus = emTopologyModel.getIntegratorMenus();
			
			// Returns the id of the first menu of the target type in list order; null when there
			// is no model or no such menu.
			Iterator iter = arrayIntegratorMenus.iterator();
			while (iter.hasNext()) {
				EMTopologyMenu emTopologyMenu = (EMTopologyMenu)iter.next();	
				if (emTopologyMenu.getMenuType().compareTo(EMTopologyMenu.MENU_TYPE_TARGET) == 0) {	
					return emTopologyMenu.getMenuID();
				}
			}
		}
		return null;
	}	
	
	public String getSelectedTargetName() {
		EMTopologyObject emTopologyObject = getActiveModel();
		if (emTopologyObject != null) {
			return emTopologyObject.getSelectedTargetName();
		}
		return null;
	}

	public String getSelectedTargetType() {
		EMTopologyObject emTopologyObject = getActiveModel();
		if (emTopologyObject != null) {
			return emTopologyObject.getSelectedTargetType();
		}	
		return null;
	}
	
	/**
	 * Return the view menu bar, creating it and its main menu if needed.
	 * @return
	 */
	public RichMenuBar getViewMenuBar() {		
		
		EMTopologyObject emTopologyObject = getActiveModel();
		RichMenuBar richMenuBarView = emTopologyObject.getRichMenuBarView();
		if (richMenuBarView == null) {
			richMenuBarView = new RichMenuBar();
			richMenuBarView.setId("viewMenuBar");
			emTopologyObject.setRichMenuBarView(richMenuBarView);
		}
		
		createMenuViewMain();
		return richMenuBarView;
	}
	
	/**
	 * @param menuBarView
	 */
	public void setViewMenuBar(RichMenuBar menuBarView) {
		getActiveModel().setRichMenuBarView(menuBarView);
	}

	/**
	 * Create the main view menu and add it to the view menu bar, once per model.
	 */
	private void createMenuViewMain() {
		
		EMTopologyObject emTopologyModel = getActiveModel();
		RichMenuBar richMenuBarView = emTopologyModel.getRichMenuBarView();
		RichMenu richMenuViewMain = emTopologyModel.getRichMenuViewMain();
		// The main view menu is created once per model; because it is cached on the model,
		// repeated calls from the getter do not add it to the menu bar again.
		if (richMenuViewMain == null) {
			
			String strIntegratorTargetMenuID = getIntegratorTargetMenuID(emTopologyModel);
			
			// Without a target type menu id no main view menu is added and the bar keeps its
			// existing children.
			if (strIntegratorTargetMenuID != null && strIntegratorTargetMenuID.length() > 0) {
				
				// Ensure we have a valid EMContext so Metric menu context processing is available
				setEMContextForTargetMenu(strIntegratorTargetMenuID);

				XMLMenuManager xmlMenuManager = XMLMenuManager.getInstance();  
				EMMenu emMenuView = xmlMenuManager.getEMMenu(TOPOLOGY_VIEW_MENU_NAME);
				richMenuViewMain = MenuComponentsUtil.createRichMenu(emMenuView);	
				richMenuViewMain.setId("MenuViewMain_menu");
				// Remember so we don't add it again
				getActiveModel().setRichMenuViewMain(richMenuViewMain);
				richMenuViewMain.setParent(null);
				richMenuBarView.getChildren().add(richMenuViewMain);
				richMenuViewMain.setParent(richMenuBarView);
			}			
		}
	}
	
	public String getPageLoadingMessage() {
		return getResourceBundle().getString("PAGELOADING");
	}

	@Deprecated
	private RichMenu m_richMenuHelp = null;
	
	@Deprecated
	public RichMenu getHelpMenu() {
		
		// A new help menu is built on every call, replacing any menu set through the setter.
		m_richMenuHelp = new RichMenu();
		XMLMenuManager xmlMM = XMLMenuManager.getInstance();
		EMMenu menu = xmlMM.getEMMenu("help");		
		MenuComponentsUtil.populateRichMenu(m_richMenuHelp, menu);
		
		setMenuItemsPartialSubmit (m_richMenuHelp);

		return m_richMenuHelp;
	}
	
	/**
	 * 
	 * @param richMenuHelp
	 */
	@Deprecated
	public void setHelpMenu(RichMenu richMenuHelp) {
		m_richMenuHelp = richMenuHelp;
	}

}
