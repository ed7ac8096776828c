package oracle.sysman.core.view.menu;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichMenuBar;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.context.DialogService;
import oracle.adf.view.rich.context.PageFlowScopeProvider;
import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.pagemodel.menu.EMToolbar;
import oracle.sysman.core.pagemodel.menu.GlobalMenuBar;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationPreparer;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.view.topology.EMTopologyView;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the menu bar of the standard page template. It builds the fixed menus, the target menu bar and
 * the target toolbar, handles the menu commands and the launch and return events of the dialogs opened by them.
 */

public class MenuBarUIBean {
	public static final String REGISTERED_BEAN_NAME = "sdk_menu_backing_bean";
	private static final String RETURN_LISTENER_KEY = "oracle.sysman.core.view.menu.returnListener";

	private static final String TEMPLATE_ID = "emT";
	private static final String TOOLBAR_TOOLBOX_ID = "ch_tbx";

	//static ids for menus
	public static final String FILE_MENU_NAME = "file";
	public static final String VIEW_MENU_NAME = "view";
	public static final String GRID_MENU_NAME = "grid";
	public static final String HELP_MENU_NAME = "help";
	public static final String PREF_MENU_NAME = "pref";
	public static final String NO_NAV_PREF_MENU_NAME = "noNavPref";
	public static final String TRAIN_PREF_MENU_NAME = "trainPref";
	public static final String TARGETS_MENU_NAME = "targets";
	public static final String TARGET_MENU_NAME = "target";

	private RichMenu fileMenuComp;
	private RichMenuBar targetMenuBarComp;
	private RichMenu gridMenuComp;
	private RichMenu targetsMenuComp;
	private RichMenu farmMenuComp;
	private RichMenu soainfraMenuComp;
	private RichMenu prefMenuComp;
	private RichMenu noNavPrefMenuComp;
	private RichMenu trainPrefMenuComp;

	private RichToolbar targetToolbarComp;

	/**
	 * This flag tells that the page has included the fixed File Menu or not
	 */
	private boolean pageHasFileMenu;
	/**
	 * This flag tells that the page has included the Target Menu Bar or not
	 */
	private boolean pageHasTargetMenu;
	/**
	 * This flag tells that the page has included the fixed Grid menu or not
	 */
	private boolean pageHasGridMenu;
	/**
	 * This flag tells that the page has included the Targets menu or not
	 */
	private boolean pageHasTargetsMenu;
	/**
	 * This flag tells that the page has included the Farm menu or not
	 */
	private boolean pageHasFarmMenu;
	/**
	 * This flag tells that the page has included the SOA infrastructure menu or not
	 */
	private boolean pageHasSoainfraMenu;
	
	/**
	 * This flag tells that the page has included the fixed Preferences menu or not
	 */
	private boolean pageHasPrefMenu;
	
	/**
	 * This flag tells that the page has included the fixed Preferences menu for pages without navigation or not
	 */
	private boolean pageHasNoNavPrefMenu;
	
	/**
	 * This flag tells that the page has included the fixed Train Preferences menu or not
	 */
	private boolean pageHasTrainPrefMenu;

	/**
	 * This flag tells that the page has included the Target Toolbar or not
	 */
	private boolean pageHasTargetToolbar;

	private String actionOutcome;
	private String launchLsnrExpr;
	private int dialogWidth;
	private int dialogHeight;
	private String sitemapCmdId;

	private static final Log4jLogger log = Log4jLogger.getLogger(MenuBarUIBean.class);

	/**
	 * This should be called by the backing beans when their prerender method is called after a post back.
	 */
	public void createMenus() {
		// We need to do this only for post back case.
		RequestContext requestContext = RequestContext.getCurrentInstance();
		// Menus are rebuilt here only on a post-back. On the first render, the getters have
		// already built fresh components, so rebuilding them again would repeat that work.
		if (!requestContext.isPostback())
			return; // create menus and dialog only for the case of a post-back
		// The pageHas flags are set only by the setters, when the page template binds the
		// component. A menu that the page does not include is never rebuilt, and its field may
		// stay null.
		if (pageHasFileMenu)
			createFixedMenuCompIfDirty(fileMenuComp, FILE_MENU_NAME);
		if (pageHasPrefMenu) {
			createFixedMenuCompIfDirty(prefMenuComp, PREF_MENU_NAME);
		}
		
		if (pageHasNoNavPrefMenu) {
			createFixedMenuCompIfDirty(noNavPrefMenuComp, NO_NAV_PREF_MENU_NAME);
		}
		
		if (pageHasTrainPrefMenu) {
			createFixedMenuCompIfDirty(trainPrefMenuComp, TRAIN_PREF_MENU_NAME);
		}
		
		if (pageHasGridMenu)
			createFixedMenuCompIfDirty(gridMenuComp, GRID_MENU_NAME);
		if (pageHasTargetsMenu)
			createFixedMenuCompIfDirty(targetsMenuComp, TARGETS_MENU_NAME);
		if (pageHasTargetMenu)
			createTargetMenuBarCompIfDirty();
		if (pageHasFarmMenu)
			createFarmMenuCompIfDirty();
		if (pageHasSoainfraMenu)
			createSoainfraMenuCompIfDirty();
	}

	/**
	 * This method invalidates the menus for all the page contexts.
	 */
	public void invalidatePageMenus() {
		// first invalidate the fixed menus for this page
		EMMenuUtil.invalidateMenu(FILE_MENU_NAME);
		EMMenuUtil.invalidateMenu(PREF_MENU_NAME);
		
		EMMenuUtil.invalidateMenu(NO_NAV_PREF_MENU_NAME);
		
		EMMenuUtil.invalidateMenu(TRAIN_PREF_MENU_NAME);
		
		EMMenuUtil.invalidateMenu(GRID_MENU_NAME);
		EMMenuUtil.invalidateMenu(TARGETS_MENU_NAME);

		String targetType = null, targetName = null;
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null) {
			ContextObject pageCtx = emContext.getPageContext();
			if(pageCtx != null){
				targetType = pageCtx.getType();
				targetName = pageCtx.getName();
			}				
		} else{
			if (log.isDebugEnabled()) log.debug ("EMContext must not be null. Following is the stack trace of the thread that set EMContext to null:" + EMContext.getEcNullStackTrace());	
		}

		//invalidate page context menu only if target name and target type are not null
		//and it is not a farm target.
		if (targetName != null && targetType != null && !isFarmTarget(targetName, targetType))
			EMMenuUtil.invalidateContextMenu(targetName, targetType);

		TargetInstance farmInstance = getFarmInstance();
		String farmName = null, farmType = null;
		if (farmInstance != null) {
			farmName = farmInstance.getName();
			farmType = farmInstance.getType();
		}
		// The farm is found from the page context, so this applies only in repositoryless mode and
		// when a farm instance exists for the current target.
		if (farmName != null && farmType != null)
			EMMenuUtil.invalidateContextMenu(farmName, farmType);

		String soainfraName = getSoainfraName();
		if (soainfraName != null)
			EMMenuUtil.invalidateContextMenu(soainfraName, "oracle_soainfra");
	}

	public void setFileMenuComp(RichMenu fileMenuComp) {
		this.fileMenuComp = fileMenuComp;
		pageHasFileMenu = true;
	}

	/**
	 * Returns the menu component for the fixed File menu.
	 */
	public RichMenu getFileMenuComp() {
		// Each getter call builds a new component from the menu definition, replacing the one
		// bound before. The IfDirty methods instead update the existing component in place on
		// post-backs.
		this.fileMenuComp = createFixedMenuComp(FILE_MENU_NAME);
		return fileMenuComp;
	}

	// fixed menu - Preferences
	public void setPrefMenuComp(RichMenu prefMenuComp) {
		this.prefMenuComp = prefMenuComp;
		pageHasPrefMenu = true;
	}

	public RichMenu getPrefMenuComp() {
		this.prefMenuComp = createFixedMenuComp(PREF_MENU_NAME);
		return prefMenuComp;
	}
	
	// fixed menu - Preferences for noNav pages
		public void setNoNavPrefMenuComp(RichMenu noNavPrefMenuComp) {
			this.noNavPrefMenuComp = noNavPrefMenuComp;
			pageHasNoNavPrefMenu = true;
		}

		public RichMenu getNoNavPrefMenuComp() {
			this.noNavPrefMenuComp = createFixedMenuComp(NO_NAV_PREF_MENU_NAME);
			return noNavPrefMenuComp;
		}
	
	// fixed menu - Preferences for train pages
		public void setTrainPrefMenuComp(RichMenu trainPrefMenuComp) {
			this.trainPrefMenuComp = trainPrefMenuComp;
			pageHasTrainPrefMenu = true;
		}

		public RichMenu getTrainPrefMenuComp() {
			this.trainPrefMenuComp = createFixedMenuComp(TRAIN_PREF_MENU_NAME);
			return trainPrefMenuComp;
		}

	public void setGridMenuComp(RichMenu gridMenuComp) {
		this.gridMenuComp = gridMenuComp;
		pageHasGridMenu = true;
	}

	// fixed menu - Grid
	public RichMenu getGridMenuComp() {
		this.gridMenuComp = createFixedMenuComp(GRID_MENU_NAME);
		return gridMenuComp;
	}

	public void setTargetsMenuComp(RichMenu targetsMenuComp) {
		this.targetsMenuComp = targetsMenuComp;
		pageHasTargetsMenu = true;
	}

	// fixed menu - Targets
	public RichMenu getTargetsMenuComp() {
		this.targetsMenuComp = createFixedMenuComp(TARGETS_MENU_NAME);
		return targetsMenuComp;
	}

	//create the component for the fixed menu
	private RichMenu createFixedMenuComp(String menuName) {
		return createFixedMenuComp(menuName, true);
	}

	//create the component for the fixed menu
	private RichMenu createFixedMenuComp(String menuName, boolean setMenuText) {
		RichMenu menuComp = null;
		menuComp = new RichMenu();
		XMLMenuManager xmlMM = XMLMenuManager.getInstance();
		EMMenu menu = xmlMM.getEMMenu(menuName);
		MenuComponentsUtil.populateRichMenu(menuComp, menu, setMenuText);
		// A menu with no items is kept in the tree but not rendered, so the component binding
		// still resolves.
		if (menuComp.getChildren().size() == 0) //hide empty menus
		{
			menuComp.setRendered(false);
		}

		return menuComp;
	}

	//create the component for the fixed menu based on whether it needs refreshing
	private void createFixedMenuCompIfDirty(RichMenu menuComp, String menuName) {
		createFixedMenuCompIfDirty(menuComp, menuName, true);
	}

	//create the component for the fixed menu based on whether it needs refreshing
	private void createFixedMenuCompIfDirty(RichMenu menuComp, String menuName, boolean setMenuText) {
		XMLMenuManager xmlMM = XMLMenuManager.getInstance();
		// Clean menus keep their current children. A rebuild and partial refresh happen only when
		// the menu manager reports a change.
		boolean isDirty = xmlMM.isMenuDirty(menuName);
		if (!isDirty)
			return;

		if (menuComp == null)
			return;

		//clear menu components
		List menuChildren = menuComp.getChildren();
		// Children are cleared before repopulating. Otherwise the items would be appended a second
		// time to the bound component.
		menuChildren.clear();
		EMMenu menu = xmlMM.getEMMenu(menuName);
		MenuComponentsUtil.populateRichMenu(menuComp, menu, setMenuText);
		if (menuComp.getChildren().size() == 0) //hide empty menus
		{
			menuComp.setRendered(false);
		} else {
			menuComp.setRendered(true);
		}

		//add partial refresh
		AdfUtil.addPartialTarget(menuComp);
	}

	public void setTargetMenuBarComp(RichMenuBar targetMenuBarComp) {
		this.targetMenuBarComp = targetMenuBarComp;
		pageHasTargetMenu = true;
	}

	/**
	 * Return the menu bar containing target and custom menus for the current target context.
	 * 
	 * @return
	 */
	public RichMenuBar getTargetMenuBarComp() {
		targetMenuBarComp = new RichMenuBar();
		targetMenuBarComp.setId("targetMenuBar");

		// get page context object
		String targetType = null, targetName = null;
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null) {
			ContextObject pageCtx = emContext.getPageContext();
			if(pageCtx != null){
				targetType = pageCtx.getType();
				targetName = pageCtx.getName();
			}				
		}
		else{
			if (log.isDebugEnabled()) log.debug ("EMContext must not be null. Following is the stack trace of the thread that set EMContext to null:" + EMContext.getEcNullStackTrace());	
		}
		populateTargetMenuBar(targetMenuBarComp, targetName, targetType);
		return targetMenuBarComp;
	}

	private void createTargetMenuBarCompIfDirty() {
		// get page context object
		String targetType = null, targetName = null;
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null) {
			ContextObject pageCtx = emContext.getPageContext();
			if(pageCtx != null){
				targetType = pageCtx.getType();
				targetName = pageCtx.getName();
			}				
		}
		else{
			if (log.isDebugEnabled()) log.debug ("EMContext must not be null. Following is the stack trace of the thread that set EMContext to null:" + EMContext.getEcNullStackTrace());	
		}

		if (null != targetType && null != targetName) {
			//check whether the page context target is a valid one
			try {
				// This is called only for its exception. An unknown name and type pair stops the
				// rebuild, and both the menu bar and the toolbar keep their old content.
				TargetManager.getInstance().getTargetInstance(targetName, targetType);
			} catch (TargetException te) {
				//target is not valid, just log a warning and return
				log.warn("The target <" + targetName + ", " + targetType + "> is not a valid target.");
				return;
			}

			if (targetMenuBarComp == null)
				return;

			XMLMenuManager xmlMM = XMLMenuManager.getInstance();
			// The dirty check also covers the toolbar. A clean target menu leaves the toolbar as
			// it is, even if the toolbar is bound.
			boolean isDirty = xmlMM.isTargetMenuDirty(targetName, targetType);
			if (!isDirty)
				return;

			// first populate the target menubar
			populateTargetMenuBar(targetMenuBarComp, targetName, targetType);

			//refresh the menu component
			AdfUtil.addPartialTarget(targetMenuBarComp);

			if (targetToolbarComp != null) {
				populateTargetToolbar(targetToolbarComp, targetName, targetType);
				// The refresh is done on the toolbox that contains the toolbar, found as
				// "emT:ch_tbx", rather than on the toolbar itself.
				UIComponent toolbox = AdfUtil.findComponent(TEMPLATE_ID + ":" + TOOLBAR_TOOLBOX_ID);
				if (toolbox != null)
					AdfUtil.addPartialTarget(toolbox);
			}
		}
	}

	/**
	 * @param targetMenuBarComp
	 * @param targetName
	 * @param targetType
	 */
	private void populateTargetMenuBar(RichMenuBar targetMenuBarComp, String targetName, String targetType) {
		List menuBarChildren = targetMenuBarComp.getChildren();
		//clear the menubar components
		menuBarChildren.clear();
		EMMenu targetMenu = null;
		if (targetType != null && targetName != null)
			targetMenu = EMMenuUtil.getContextMenu(targetName, targetType);
		if (targetMenu != null) {
			/* This creates multiple target menus, for the subMenus under an instance of target menu if any */
			List<EMMenu> targetMenus = getMultipleTargetMenus(targetMenu);
			for (int i = 0; i < targetMenus.size(); i++) {
				EMMenu menu = targetMenus.get(i);
				RichMenu richMenu = MenuComponentsUtil.createRichMenu(menu, targetName, targetType);
				if (richMenu != null)
					menuBarChildren.add(richMenu);
			}
		}
		// The bar is hidden when no menu resolved, and shown again once children are added.
		if (menuBarChildren.size() == 0) //hide empty menu bar
		{
			targetMenuBarComp.setRendered(false);
		} else {
			targetMenuBarComp.setRendered(true);
		}
	}

	public void setTargetToolbarComp(RichToolbar targetToolbarComp) {
		this.targetToolbarComp = targetToolbarComp;
		pageHasTargetToolbar = true;
	}

	public RichToolbar getTargetToolbarComp() {
		targetToolbarComp = new RichToolbar();
		targetToolbarComp.setId("targetToolbar");

		// get page context object
		String targetType = null, targetName = null;
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null) {
			ContextObject pageCtx = emContext.getPageContext();
			if(pageCtx != null){
				targetType = pageCtx.getType();
				targetName = pageCtx.getName();
			}				
		}
		else{
			if (log.isDebugEnabled()) log.debug ("EMContext must not be null. Following is the stack trace of the thread that set EMContext to null:" + EMContext.getEcNullStackTrace());	
		}
		populateTargetToolbar(targetToolbarComp, targetName, targetType);
		return targetToolbarComp;
	}

	private void populateTargetToolbar(RichToolbar targetToolbarComp, String targetName, String targetType) {
		targetToolbarComp.getChildren().clear();
		EMToolbar targetToolbar = null;

		// Empty strings are treated like null here, so no toolbar is looked up for an empty name
		// or type.
		if (targetType != null && targetName != null && !"".equals(targetType) && !"".equals(targetName)) {
			XMLMenuManager xmlMM = XMLMenuManager.getInstance();
			targetToolbar = xmlMM.getTargetToolbar(targetName, targetType);
		}

		if (targetToolbar != null)
			MenuComponentsUtil.populateRichToolbar(targetToolbarComp, targetToolbar, targetName, targetType);

		if (targetToolbarComp.getChildren().size() == 0) //hide empty toolbar
		{
			targetToolbarComp.setRendered(false);
		} else {
			targetToolbarComp.setRendered(true);
		}
	}

	public void setFarmMenuComp(RichMenu farmMenuComp) {
		this.farmMenuComp = farmMenuComp;
		pageHasFarmMenu = true;
	}

	// fixed menu - Farm
	public RichMenu getFarmMenuComp() {
		// The farm menu is hidden when no farm instance is found, which is always the case outside
		// repositoryless mode.
		this.farmMenuComp = new RichMenu();

		TargetInstance farmInstance = getFarmInstance();
		String farmName = null, farmType = null;
		if (farmInstance != null) {
			farmName = farmInstance.getName();
			farmType = farmInstance.getType();
		}

		if (farmName != null && farmType != null)
			populateTargetMenu(farmMenuComp, farmName, farmType, "fixed_farm_menu");
		else {
			farmMenuComp.setRendered(false);
		}

		return farmMenuComp;
	}

	//create the component for the farm menu based on whether it needs refreshing
	private void createFarmMenuCompIfDirty() {
		TargetInstance farmInstance = getFarmInstance();
		String farmName = null, farmType = null;
		if (farmInstance != null) {
			farmName = farmInstance.getName();
			farmType = farmInstance.getType();
		}
		
		if (farmName == null || farmType == null)
			return;
		if (farmMenuComp == null)
			return;

		XMLMenuManager xmlMM = XMLMenuManager.getInstance();
		boolean isDirty = xmlMM.isTargetMenuDirty(farmName, farmType);
		if (!isDirty)
			return;

		populateTargetMenu(farmMenuComp, farmName, farmType, "fixed_farm_menu");

		//add partial refresh
		AdfUtil.addPartialTarget(farmMenuComp);
	}

	/**
	 * Returns true if the target name and target type represent a farm target.
	 * Returns false for farm node targets.
	 * Returns false if the installation is not in EM repositoryless mode
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	private boolean isFarmTarget(String targetName, String targetType) {
		// Outside repositoryless mode, no target counts as a farm, so every page context menu is
		// invalidated.
		if (!EMServletUtil.isEMRepositoryless())
			return false;

		if (targetName == null || targetType == null)
			return false;

		TargetInstance farmInstance = null;
		try {
			farmInstance = EMASConnectionHandler.getFarmInstance(targetName, targetType);
		} catch (EMSystemException emSysEx) {
			log.debug("Exception in getting farm instance for " + targetName + ", " + targetType, emSysEx);
			farmInstance = null;
		}

		//check for trace level enabled
		if (log.isTraceEnabled()) {
			if (farmInstance != null) {
				log.trace("Farm Instance obtained for " + targetName + ", " + targetType + ": " + farmInstance.getName() + ", "
						+ farmInstance.getType());
			} else {
				log.trace("Null Farm Instance obtained for " + targetName + ", " + targetType);
			}
		}

		if (farmInstance == null)
			return false;

		// This is true only when the farm found for the pair is the pair itself. For a node inside
		// a farm, the farm instance differs and the result is false.
		if (targetName.equals(farmInstance.getName()) && targetType.equals(farmInstance.getType()))
			return true;
		else
			return false;
	}

	/**
	 *  Returns the TargetInstance for the Farm.
	 *  Returns null for non-farm nodes.
	 *  Returns null if the installation is not in EM repositoryless mode.
	 *  
	 * @return
	 */
	private TargetInstance getFarmInstance() {
		// This follows the same rule as isFarmTarget, but for the current page context. It returns
		// null when there is no context, no name or type, or on a lookup error, which is only
		// logged at debug level.
		if (!EMServletUtil.isEMRepositoryless())
			return null;

		// get page context object
		String targetType = null, targetName = null;
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null) {
			ContextObject pageCtx = emContext.getPageContext();
			if(pageCtx != null){
				targetType = pageCtx.getType();
				targetName = pageCtx.getName();
			}				
		}
		else{
			if (log.isDebugEnabled()) log.debug ("EMContext must not be null. Following is the stack trace of the thread that set EMContext to null:" + EMContext.getEcNullStackTrace());	
		}
		if (targetName == null || targetType == null)
			return null;

		TargetInstance farmInstance = null;
		try {
			farmInstance = EMASConnectionHandler.getFarmInstance(targetName, targetType);
		} catch (EMSystemException emSysEx) {
			log.debug("Exception in getting farm instance for " + targetName + ", " + targetType, emSysEx);
			farmInstance = null;
		}

		//check for trace level enabled
		if (log.isTraceEnabled()) {
			if (farmInstance != null) {
				log.trace("Farm Instance obtained for " + targetName + ", " + targetType + ": " + farmInstance.getName() + ", "
						+ farmInstance.getType());
			} else {
				log.trace("Null Farm Instance obtained for " + targetName + ", " + targetType);
			}
		}

		return farmInstance;
	}

	/**
	 * @param soainfraMenuComp The soainfraMenuComp to set.
	 */
	public void setSoainfraMenuComp(RichMenu soainfraMenuComp) {
		this.soainfraMenuComp = soainfraMenuComp;
		pageHasSoainfraMenu = true;
	}

	/**
	 * The method returns the RichMenu for Fixed OracleSOA menu.
	 * @return
	 */
	public RichMenu getSoainfraMenuComp() {
		this.soainfraMenuComp = new RichMenu();

		String soainfraName = getSoainfraName();
		if (soainfraName != null)
			populateTargetMenu(soainfraMenuComp, soainfraName, "oracle_soainfra", "fixed_soa_menu");
		else
			soainfraMenuComp.setRendered(false);
		return soainfraMenuComp;
	}

	//create the component for the SOA infrastructure menu based on whether it needs refreshing
	private void createSoainfraMenuCompIfDirty() {
		String soainfraName = getSoainfraName();
		if (soainfraName == null)
			return;
		if (soainfraMenuComp == null)
			return;

		XMLMenuManager xmlMM = XMLMenuManager.getInstance();
		boolean isDirty = xmlMM.isTargetMenuDirty(soainfraName, "oracle_soainfra");
		if (!isDirty)
			return;

		populateTargetMenu(soainfraMenuComp, soainfraName, "oracle_soainfra", "fixed_soa_menu");

		//add partial refresh
		AdfUtil.addPartialTarget(soainfraMenuComp);
	}

	/**
	 * The method return target name of oracle_soainfra referenced by the oracle_soa_composite
	 * @return null if target type involved are not concerned with SOAINFRA
	 */
	private String getSoainfraName() {
		if (!EMServletUtil.isEMRepositoryless())
			return null;

		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext == null || emContext.getPageContext() == null)
			return null;
		ContextObject pageCtx = emContext.getPageContext();
		String targetType = pageCtx.getType();
		String targetName = pageCtx.getName();

		if (targetName == null || targetType == null)
			return null;

		String soainfraName = null;
		// Only composite and folder targets map to a SOA infrastructure name. Every other type
		// gives null, and the SOA menu is then hidden.
		if ("oracle_soa_composite".equals(targetType) || "oracle_soa_folder".equals(targetType)) {
			soainfraName = SOAUtil.getSoainfraName(targetName, targetType);
		}

		return soainfraName;
	}

	/**
	 *  Populates the rich menu component with the target menu for the given target name and target type.
	 *  
	 * @param menuComp
	 * @param targetName
	 * @param targetType
	 * @param id
	 */
	private void populateTargetMenu(RichMenu menuComp, String targetName, String targetType, String id) {
		List menuChildren = menuComp.getChildren();
		//clear
		menuChildren.clear();
		XMLMenuManager xmlMM = XMLMenuManager.getInstance();
		EMMenu targetMenu = xmlMM.getTargetMenu(targetName, targetType);
		MenuComponentsUtil.populateRichMenu(menuComp, targetMenu, targetName, targetType);
		// The id is set after population, so the fixed farm and SOA menus keep stable ids across
		// rebuilds.
		menuComp.setId(id);

		if (menuComp.getChildren().size() == 0) {
			menuComp.setRendered(false);
		} else {
			menuComp.setRendered(true);
		}
	}

	/**
	 * The method handles the command action of a menu item. It executes the menu command attached to the
	 * component and stores the results (outcome, launch and return listeners, dialog size) so that they
	 * can be used while handling the action and the launch event.
	 * 
	 * @param event Command action event
	 */
	public void handleMenuCommand(ActionEvent event) {
		UIXCommand cmdComp = (UIXCommand) event.getComponent();
		Map attrs = cmdComp.getAttributes();
		String cmdId = (String) attrs.get("_cmdId");
		// The command id from the component attribute takes precedence. The sitemap id set on this
		// bean is only a fallback.
		if (cmdId == null) //allow the cmd Id to be passed as a sdk_menuBackingBean's entry
		{
			cmdId = getSitemapCmdId();
		}

		String name = (String) attrs.get("_ctx_name");
		String type = (String) attrs.get("_ctx_type");

		if (cmdId != null) {
			String currentViewId = AdfUtil.viewId();

			XMLMenuManager xmlMM = XMLMenuManager.getInstance();
			EMMenuCommand cmd = xmlMM.getEMMenuCommand(cmdId);
			if (cmd == null) {
				log.error("There is no EMMenuCommand attached to the component " + cmdComp);
				return;
			}

			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			//create a copy of the map, clear it to avoid usage of possibly stale query parameters
			//add back in the copy if it is determined that the menu command result has an outcome
			Map ipmbMapCopy = new HashMap(ipmbMap);
			// The shared parameter map is emptied before the command runs, so the command cannot
			// read stale query parameters left by an earlier request. The copy is merged back
			// below, but only for dialog outcomes or results without an outcome. For a plain
			// navigation outcome, the old parameters are dropped.
			ipmbMap.clear();

			// temporarily change the page context
			EMContext emContext = EMContext.getCurrentEMContext();
			ContextObject origPageCtx = emContext.getPageContext();
			ContextObject tmpPageCtx = null;

			// for target menu - check whether it is topology view or not
			if (cmd.isInTargetMenu()) {
				// On a topology view, the selected node takes precedence over the _ctx_name and
				// _ctx_type attributes of the component. The attributes are kept only when there
				// is no selection.
				if (EMTopologyView.isEMTopologyView(currentViewId)) {
					ContextObject contextObject = EMTopologyView.getSelectionContext();
					if (contextObject != null) {
						name = contextObject.getName();
						type = contextObject.getType();
					}
				}
			}

			if (name != null && type != null) {
				//set name and type to the values obtained in name, type
				tmpPageCtx = new ContextObject();
				tmpPageCtx.setName(name);
				tmpPageCtx.setType(type);
				// The context type is taken from the original page context, so that only the
				// target name and type differ while the command runs.
				tmpPageCtx.setContextType(origPageCtx.getContextType());
				emContext.setPageContext(tmpPageCtx);
				ContextObject selCtx = new ContextObject();
				selCtx.setName(name);
				selCtx.setType(type);
				emContext.setSelectionContext(selCtx);
			}

			EMMenuCommandResult cmdResult = null;
			try {
				cmdResult = cmd.execute(emContext);
			} finally {
				// This test must match the one that swapped the context. If nothing was swapped,
				// the original context is left untouched, along with its selection contexts.
				if (name != null && type != null) {
					//reset the page context
					emContext.setPageContext(origPageCtx);
					emContext.clearSelectionContexts();
				}
			}

			if (cmdResult.getActionOutcome() != null) {
				//for a dialog outcome, add the original IPMB map copy back
				if (cmdResult.getActionOutcome().startsWith("dialog:")) {
					ipmbMapCopy.putAll(ipmb.getParams());
					ipmb.setParams(ipmbMapCopy);
				}

				// If target menu then put the name and type of the target selected in the outcome map
				if (cmd.isInTargetMenu()) {
					ContextObject ctxObj = tmpPageCtx;
					if (ctxObj != null) {
						Map<String, String> paramsMap = cmdResult.getParamsMap();
						if (paramsMap == null) {
							paramsMap = new HashMap<String, String>();
							cmdResult.setParamsMap(paramsMap);
						}
						// Values the command already set for target or type are kept. The
						// temporary page context only fills in missing keys. If no temporary
						// context was made, nothing is added.
						if (!paramsMap.containsKey("target"))
							paramsMap.put("target", ctxObj.getName());
						if (!paramsMap.containsKey("type"))
							paramsMap.put("type", ctxObj.getType());
					}
				}
			} else {
				//outcome is not for navigation, add (original query) back the IPMB map copy
				ipmbMapCopy.putAll(ipmb.getParams());
				ipmb.setParams(ipmbMapCopy);
			}

			// handle menu command result
			handleMenuCommandResult(cmdResult, cmdComp);
		}
	}

	/**
	 * Remote menu commands are not handled; this method does nothing.
	 */
	public void handleRemoteMenuCommand(ActionEvent event) {

	}

	//handle the menu command result
	private void handleMenuCommandResult(EMMenuCommandResult cmdResult, UIXCommand cmdComp) {
		FacesContext facesContext = FacesContext.getCurrentInstance();

		// first add any javascript code to be loaded
		if (cmdResult.getJsCode() != null && !"".equals(cmdResult.getJsCode()))
			AdfUtil.addScript(cmdResult.getJsCode());

		//save the launch listener expression and the width, height of the dialog
		launchLsnrExpr = cmdResult.getLaunchListener();
		dialogWidth = cmdResult.getDialogWidth();
		dialogHeight = cmdResult.getDialogHeight();

		//save the return listener expression in the page flow scope.
		AdfFacesContext adfCtx = AdfFacesContext.getCurrentInstance();
		String retLsnrExpr = cmdResult.getReturnListener();
		Map pfScope = adfCtx.getPageFlowScope();
		// The return listener is kept in page flow scope rather than in a field, so that it is
		// still available when the dialog returns in a later request. A null value is stored as
		// well, which replaces any listener left by an earlier command.
		pfScope.put(RETURN_LISTENER_KEY, retLsnrExpr);

		// The result branches are tried in order, and only the first one that applies is used:
		// action outcome, then view id, then url, then partial refresh of component ids.
		if (cmdResult.getActionOutcome() != null) {
			actionOutcome = cmdResult.getActionOutcome();
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();

			Map<String, String> paramsMap = cmdResult.getParamsMap();
			if (paramsMap != null) {
				Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
				Iterator<Map.Entry<String, String>> it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					String name = entry.getKey();
					String value = entry.getValue();
					ipmbMap.put(name, value);
				}
			}

			Map<String,String> queryParamsMap = cmdResult.getQueryParamsMap();
			if (queryParamsMap != null)
			{
				ipmbMap.put(OldPageNavigationPreparer.SDK_NAVI_PARAM_QUERY_PARAMS, queryParamsMap);
			}
		} else if (cmdResult.getViewId() != null) {
			String viewId = cmdResult.getViewId();
			if (cmdResult.isDialog()) {
				ViewHandler viewHandler = facesContext.getApplication().getViewHandler();
				UIViewRoot viewRoot = viewHandler.createView(facesContext, viewId);
				// open a dialog
				DialogService dialogSvc = adfCtx.getDialogService();

				PageFlowScopeProvider pfProv = adfCtx.getPageFlowScopeProvider();
				// The page flow scope is pushed with the copy flag true before the launch event is
				// queued. Values in the current scope, including the return listener key, are then
				// visible inside the dialog.
				pfProv.pushPageFlowScope(facesContext, true);

				dialogSvc.queueLaunchEvent(viewRoot);
				// This returns without setting actionOutcome, so handleAction returns whatever
				// outcome an earlier command left.
				return;
			} else {
				// navigate to the view directly
				ExternalContext ec = facesContext.getExternalContext();
				HttpServletRequest request = (HttpServletRequest) ec.getRequest();

				// The view id is appended to the servlet path. For example, a context path of /em,
				// a servlet path of /faces and a view id of /x.jspx give /em/faces/x.jspx.
				String url = request.getContextPath() + request.getServletPath() + viewId;
				try {
					ec.redirect(url);
				} catch (IOException ioe) {
					log.error("Error encountered in redirecting to " + url, ioe);
				}
				// The response is marked complete after the redirect, even when the redirect
				// failed, so JSF skips rendering this view.
				facesContext.responseComplete();
			}
		} else if (cmdResult.getUrl() != null) {
			String relPath = cmdResult.getUrl();

			//if the command result url is registered for cross page navigation, we need to use the actionOutcome
			ExternalContext ec = facesContext.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) ec.getRequest();
			
			String url = null;
			// A url starting with '/' is taken as relative to the context root. For example,
			// /console/home with context path /em becomes /em/console/home. Any other value is
			// used unchanged as a full URL.
			if(relPath.charAt(0) != '/')//not a relative path but a complete URL (http://.....)
			{
				url = relPath;
			}
			else
			{
				url = request.getContextPath() + relPath;
			}
			
			// The lookup uses the relative form as given. When an outcome is registered, no
			// redirect happens, and handleAction returns that outcome so navigation goes through
			// JSF instead.
			actionOutcome = CoexistUtil.getActionOutcome(relPath);
			if (actionOutcome == null)//no outcome registered, redirect to the url
			{
				try {
					ec.redirect(url);
				} catch (IOException ioe) {
					log.error("Error encountered in redirecting to " + url, ioe);
				}
				facesContext.responseComplete();
			}
		}else {
			List<String> componentIDs = cmdResult.getComponentIDs();
			if (componentIDs != null) {
				for (int i = 0; i < componentIDs.size(); i++) {
					// Ids that cannot be found in the view root are skipped without any message.
					UIComponent comp = facesContext.getViewRoot().findComponent(componentIDs.get(i));
					if (comp != null) {
						RequestContext adfContext = RequestContext.getCurrentInstance();
						adfContext.addPartialTarget(comp);
					}
				}
			}
		}
	}

	/**
	 *  Returns the action outcome prepared by the last handled menu command.
	 */
	public String handleAction() {
		return actionOutcome;
	}

	/**
	 * This handles the launch event for a dialog. The client needs to call this 
	 * method explicitly in their launch event listener. This cannot be done within this class 
	 * itself, as the launch event listener for the dialog already have to be set for opening 
	 * the dialog.
	 * 
	 * @param launchEvent
	 */
	public void launchListener(LaunchEvent launchEvent) {
		// set the windows properties with the stored width and height of the dialog
		Map<String, Object> winProps = launchEvent.getWindowProperties();
		// The dialog size comes from the last command handled by this bean. It is 0 when no
		// command has set it since the bean was created.
		winProps.put("width", new Integer(dialogWidth));
		winProps.put("height", new Integer(dialogHeight));

		// now handle the launch listener for the dialog
		if (launchLsnrExpr != null) {
			//expression for launch listener should be of the form beanName.methodName
			int dotIndex = launchLsnrExpr.indexOf('.');
			if (dotIndex == -1) {
				log.error("The expression for launch listener should be of the form objectName.methodName, whereas it is: "
						+ launchLsnrExpr);
				return;
			}
			int nextDotIndex = launchLsnrExpr.indexOf('.', dotIndex + 1);
			if (nextDotIndex != -1) {
				log.error("The expression for launch listener should have only one .");
				return;
			}

			String objectName = launchLsnrExpr.substring(0, dotIndex);
			String methodName = launchLsnrExpr.substring(dotIndex + 1);

			// first obtain the object on which the method can be called
			Object obj = AdfUtil.resolveVariable(objectName);
			if (obj == null) {
				log.error("Could not resolve the object containing the launch listener method.");
				return;
			}

			//now obtain the method from the class
			Class objClass = obj.getClass();
			Method method = null;
			try {
				// Only a public method taking exactly one LaunchEvent is found. Overloads with
				// other signatures are not considered.
				method = objClass.getMethod(methodName, new Class[] { LaunchEvent.class });
			} catch (NoSuchMethodException nsme) {
				log.error("Error in finding the launch listener method " + methodName + " in bean " + objectName, nsme);
				return;
			}

			//now just invoke this method 
			try {
				// Exceptions thrown by the listener are logged and not rethrown, so the dialog
				// still opens with the size set above.
				method.invoke(obj, new Object[] { launchEvent });
			} catch (InvocationTargetException ite) //the invoked method threw an exception
			{
				log.error("Error in invoking method " + methodName + "on object " + objectName, ite);
				return;
			} catch (IllegalAccessException iae) {
				log.error("Error in invoking method " + methodName + "on object " + objectName, iae);
				return;
			}
		}
	}

	/**
	 * This handles the return event for a dialog. The client needs to call this 
	 * method explicitly in their return event listener. This cannot be done within this class 
	 * itself, as the return event listener for the dialog already have to be set before opening 
	 * the dialog.
	 * 
	 * @param retEvent
	 */
	public void returnListener(ReturnEvent retEvent) {
		// Menus and toolbar are refreshed before the user listener runs, because the dialog may
		// have changed state the menus depend on. The refresh happens even when no listener is
		// stored.
		MenuComponentsUtil.refreshMenuAndToolbar();

		RequestContext reqCtx = RequestContext.getCurrentInstance();
		Map<String, Object> pfScope = reqCtx.getPageFlowScope();
		// This reads the listener stored by handleMenuCommandResult. It is null when the last
		// command set none, and in that case only the refresh above takes place.
		String retLsnrExpr = (String) pfScope.get(RETURN_LISTENER_KEY);

		// now handle the return listener for the dialog
		if (retLsnrExpr != null) {
			//expression for return listener should be of the form beanName.methodName
			int dotIndex = retLsnrExpr.indexOf('.');
			if (dotIndex == -1) {
				log.error("The expression for return listener should be of the form objectName.methodName, whereas it is: "
						+ retLsnrExpr);
				return;
			}
			// The same one-dot rule as for the launch listener applies here. For example,
			// "myBean.onReturn" calls onReturn(ReturnEvent) on myBean.
			int nextDotIndex = retLsnrExpr.indexOf('.', dotIndex + 1);
			if (nextDotIndex != -1) {
				log.error("The expression for return listener should have only one .");
				return;
			}

			String objectName = retLsnrExpr.substring(0, dotIndex);
			String methodName = retLsnrExpr.substring(dotIndex + 1);

			// first obtain the object on which the method can be called
			Object obj = AdfUtil.resolveVariable(objectName);
			if (obj == null) {
				log.error("Could not resolve the object containing the return listener method.");
				return;
			}

			//now obtain the method from the class
			Class objClass = obj.getClass();
			Method method = null;
			try {
				// Only a public method taking exactly one ReturnEvent is found.
				method = objClass.getMethod(methodName, new Class[] { ReturnEvent.class });
			} catch (NoSuchMethodException nsme) {
				log.error("Error in finding the return listener method " + methodName + " in bean " + objectName, nsme);
				return;
			}

			//now just invoke this method 
			try {
				method.invoke(obj, new Object[] { retEvent });
			} catch (InvocationTargetException ite) //the invoked method threw an exception
			{
				log.error("Error in invoking method " + methodName + "on object " + objectName, ite);
				return;
			} catch (IllegalAccessException iae) {
				log.error("Error in invoking method " + methodName + "on object " + objectName, iae);
				return;
			}
		}
	}

	private GlobalMenuBar getMenuTemplateBean() {
		GlobalMenuBar menuBar = (GlobalMenuBar) AdfUtil.resolveVariable("sdk_menu_page_template_bean");
		return menuBar;
	}

	/**
	 * This method takes in the target menu for the target and creates one menu for each open submenu
	 * menu item marked as top level menu. If there is no such item, it returns only the given target menu.
	 * 
	 * @param xmlTargetMenu
	 * @return 
	 */
	private static List<EMMenu> getMultipleTargetMenus(EMMenu xmlTargetMenu) {
		if (xmlTargetMenu == null)
			return null;
		List<EMMenu> targetMenus = new ArrayList<EMMenu>();

		boolean hasTopLevelMenus = false;

		// Every open-submenu item marked as top level becomes its own menu on the bar, in item
		// order. The other items of the target menu are then not shown on the bar.
		List menuItems = xmlTargetMenu.getMenuItems();
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				Object mi = menuItems.get(i);
				if (mi instanceof EMOpenSubmenuMenuItem) {
					EMOpenSubmenuMenuItem osmi = (EMOpenSubmenuMenuItem) mi;
					if (osmi.isTopLevelMenu()) {
						hasTopLevelMenus = true;
						targetMenus.add(osmi.getMenu());
					}
				}

			}

			// Without any top-level item, the whole target menu is one entry. With such items, the
			// first split menu gets the target menu's icon, so the bar still shows the target icon
			// once.
			if (!hasTopLevelMenus) {
				targetMenus.add(xmlTargetMenu);
			} else {
				//use the target icon for the first target menu instance.
				targetMenus.get(0).setIconURI(xmlTargetMenu.getIconURI());
			}
		}
		// When the target menu has no item list, the result is an empty list, so no menu is added
		// to the bar.
		return targetMenus;

	}

	/**
	 * Sets the id of the menu command to run when the component has no command id of its own.
	 * 
	 * @param sitemapCmdId
	 */
	public void setSitemapCmdId(String sitemapCmdId) {
		this.sitemapCmdId = sitemapCmdId;
	}

	public String getSitemapCmdId() {
		// An empty id is treated like an unset one, so handleMenuCommand does nothing when neither
		// source gives an id.
		if (sitemapCmdId != null && sitemapCmdId.length() > 0) {
			return sitemapCmdId;
		}

		return null;
	}

}
