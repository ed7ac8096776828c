package oracle.sysman.core.app.menu;

import java.awt.AWTKeyStroke;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.share.ADFContext;
import oracle.sysman.core.app.perf.PerfUtil;
import oracle.sysman.core.pagemodel.menu.EMToolbar;
import oracle.sysman.core.pagemodel.menu.EMToolbarButton;
import oracle.sysman.core.view.logon.LogoutViewBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCustomizer;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuProvider;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMRadioGroup;
import oracle.sysman.emSDK.pagemodel.menu.EMSeparatorMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMToggleMenuItem;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Singleton that loads menu XML documents at init, keeps their serialized text and the command
 * objects they declare, and builds EMMenu trees per request. Built menus are cached per session,
 * target menus in TargetMenuCache, and a cached menu is rebuilt once its dirty flag is set.
 */
public class XMLMenuManager
{
	private static final Log4jLogger	      log	                                           = Log4jLogger.getLogger(XMLMenuManager.class);
	/**
	 * Created eagerly when the class loads. getInstance always returns this object, but init()
	 * must still be called before any menu documents exist.
	 */
	private static XMLMenuManager	      _instance	                                         =
	                                                                                             new XMLMenuManager();

	public static final String	      REPOSITORY_MODE	                                   = "repos";
	public static final String	      REPOLESS_MODE	                                     = "repoless";

	private static final String	      MENU_XML_DIR	                                       = "menu";
	private static final String	      MENU_XML_FILE_SUFFIX	                               = "_menu.xml";

	private static final String	      DEFAULT_TARGET_MENU_NAME	                           =
	                                                                                             "defaultTarget";

	private static final String	      MENU_ELEMENT	                                       = "menu";
	private static final String	      MENU_ITEM_ELEMENT	                                 = "menuItem";
	private static final String	      SUBMENU_ELEMENT	                                   = "submenu";
	private static final String	      SEPARATOR_ELEMENT	                                 = "separator";
	private static final String	      RADIO_GROUP_ELEMENT	                               = "radioGroup";
	private static final String	      COMMAND_ELEMENT	                                   = "command";
	private static final String	      PROPERTY_ELEMENT	                                 = "property";
	private static final String	      MAP_ENTRY_ELEMENT	                                 = "mapEntry";
	private static final String	      LIST_ENTRY_ELEMENT	                               = "listEntry";
	static final String	              TOOLBAR_ELEMENT	                                   = "toolbar";
	static final String	              TOOLBAR_BUTTON_ELEMENT	                           = "toolbarButton";
	static final String	              TOOLBAR_GROUP_ELEMENT	                             = "toolbarGroup";
	static final String	              EXT_REF_ELEMENT	                                   = "extRef";

	private static final String	      LABEL_ATTR_NAME	                                   = "label";
	private static final String	      LABEL_BASE_RB_ATTR_NAME	                           = "labelBaseRB";
	private static final String	      LABEL_RB_KEY_ATTR_NAME	                           = "labelRBKey";
	private static final String	      LABEL_SUBSYSTEM_ATTR_NAME	                         = "labelSubsystem";
	private static final String	      LABEL_MSG_ID_ATTR_NAME	                           = "labelMsgId";
	private static final String	      ACCESS_KEY_ATTR_NAME	                             = "accessKey";
	static final String	              ID_ATTR_NAME	                                     = "id";
	private static final String	      CLASS_ATTR_NAME	                                   = "class";
	private static final String	      ACCELERATOR_ATTR_NAME	                             = "accelerator";
	private static final String	      SELECTABLE_ATTR_NAME	                             = "selectable";
	static final String	              ICON_ATTR_NAME	                                   = "iconURI";

	static final String	              DISABLED_ICON_URI_ATTR_NAME	                       =
	                                                                                             "disabledIconURI";

	static final String	              DEPRESSED_ICON_URI_ATTR_NAME	                     =
	                                                                                             "depressedIconURI";

	static final String	              HOVER_ICON_URI_ATTR_NAME	                         =
	                                                                                             "hoverIconURI";

	private static final String	      CLIENT_LISTENER_TYPES	                             =
	                                                                                             "clientListenerTypes";

	private static final String	      CLIENT_LISTENER_METHODS	                           =
	                                                                                             "clientListenerMethods";

	private static final String	      SHOW_IN_TOOLBAR_ATTR_NAME	                         =
	                                                                                             "showInToolbar";

	private static final String	      TOOLBAR_ICON_URI_ATTR_NAME	                       = "toolbarIconURI";
	private static final String	      APP_MODE_ATTR_NAME	                               = "appMode";

	private static final String	      DISABLED_CACHED_ATTR_NAME	                         =
	                                                                                             "disabledCached";

	private static final String	      VISIBLE_CACHED_ATTR_NAME	                         = "visibleCached";

	private static final String	      DISABLED_UNCACHED_ATTR_NAME	                       =
	                                                                                             "disabledUncached";

	private static final String	      VISIBLE_UNCACHED_ATTR_NAME	                       =
	                                                                                             "visibleUncached";

	private static final String	      PARTIAL_SUBMIT_ATTR_NAME	                         =
	                                                                                             "partialSubmit";

	private static final String	      CHECK_UNCOMMITTED_DATA_ATTR_NAME	                 =
	                                                                                             "checkUncommittedData";

	private static final String	      BLOCK_INPUT_ATTR_NAME	                             = "blockInput";
	private static final String	      PERM_DISABLE_ATTR_NAME	                           = "permDisable";
	private static final String	      PERM_TYPE_ATTR_NAME	                               = "permType";
	private static final String	      PERM_CLASS_ATTR_NAME	                             = "permClass";
	private static final String	      PRIV_NAME_ATTR_NAME	                               = "privName";
	private static final String	      SERVICE_NAME_ATTR_NAME	                           = "serviceName";
	private static final String	      USER_ROLES_ATTR_NAME	                             = "userRoles";
	private static final String	      NAME_ATTR_NAME	                                   = "name";
	private static final String	      VALUE_ATTR_NAME	                                   = "value";
	private static final String	      OPTED_IN_ATTR_NAME	                               = "optedIn";
	private static final String	      INDEX_ATTR_NAME	                                   = "index";
	private static final String	      MENU_CUSTOMIZER_ATTR_NAME	                         =
	                                                                                             "menuCustomizer";

	private static final String	      TOP_LEVEL_MENU	                                   = "topLevelMenu";

	static final String	              CMD_ID_ATTR_NAME	                                 = "cmdId";
	static final String	              SOURCES_ATTR_NAME	                                 = "sources";

	private static final String	      POST_TARGET_SPECIFIC_SEPARATOR_ID	                 =
	                                                                                             "defaultTarget_post_target_specific_sep";

	private static final String	      INDEX_FIRST_VALUE	                                 = "first";

	// Stores the string form of each menu document (after extRef processing),
	// keyed by menu name. A fresh Document is parsed from it on every use.
	private Map<String, String>	      menuDocumentMap;

	/*
	 * EMMenu objects are not kept here as they may carry context objects
	 * which cannot be shared between users.
	 */
	private Map<String, EMMenuCommand>	menuCommandMap;
	private Map<String, EMMenuCustomizer>	menuCustomizerMap;
	private List<EMMenuProvider>	      menuProviders;

	// Key will be targetType and value will be a List of EMMenuCommand ids.
	// Only filled for commands obtained from menu providers.
	private Map<String, List<String>>	commandIdLists;

	/**
	 * The id set on the place holder menu object that marks a menu as non-existent.
	 */
	private static final String	      PLACE_HOLDER_MENU_ID	                             =
	                                                                                             "oracle.sysman.core.app.menu.XMLMenuManager.place_holder_menu_id";

	/**
	 * Session attribute key for the map of non target specific menu objects, keyed by menu name.
	 */
	private static final String	      FIXED_MENU_CACHE_KEY	                             =
	                                                                                             "oracle.sysman.core.app.menu.XMLMenuManager.fixed_menu_cache_key";

	/**
	 * Request scope key for the Map between permission descriptors and boolean values
	 * indicating whether the associated permission check has passed or not.
	 */
	private static final String	      MENU_PERMISSIONS_MAP	                             =
	                                                                                             "oracle.sysman.core.app.menu.XMLMenuManager.menu_permission_map";

	public XMLMenuManager()
	{
		menuDocumentMap = new ConcurrentHashMap<String, String>();
		menuCommandMap = new ConcurrentHashMap<String, EMMenuCommand>();
		menuCustomizerMap = new ConcurrentHashMap<String, EMMenuCustomizer>();
		menuProviders = new ArrayList<EMMenuProvider>();
		commandIdLists = new ConcurrentHashMap<String, List<String>>();
	}

	public void init()
	{
		if (log.isDebugEnabled())
		{
			log.debug("XMLMenuManager: init() IN");
		}

		ConfigManager cm = ConfigManager.getInstance();
		String intgDir = cm.getVirtualDirectory();
		String menuXMLDirPath = intgDir + MENU_XML_DIR + "/";
		// Directory files are loaded before the customizable menus. A customizable menu with the
		// same name, such as "grid" or "pref", replaces the file's document.
		processMenuXMLFiles(menuXMLDirPath);
		// Now, instantiate the product customizable menu and user customizable menu 
		// instances.
		processCustomizableMenus();

		if (log.isDebugEnabled())
		{
			log.debug("XMLMenuManager: init() OUT");
		}
	}

	/**
	 * Returns EMMenu corresponding to a given non target specific menu name.
	 * If the menu is not already in cache or if the menu in cache is dirty, then
	 * creates the menu (and stores in cache if creation is successful).
	 * 
	 * @param menuName
	 *            Represents a non target specific menu name.
	 *            {@code null} is a valid menu name. If the menu name is null or
	 *            if the menu name does not correspond to a menu that can be recreated or
	 *            if the menu name corresponds to a menu that is recreated but
	 *            is unsuccessful (due to some internal error), this method returns null.
	 * @return EMMenu object corresponding to the given menuName.
	 */
	public EMMenu getEMMenu(String menuName)
	{
		// Check in cache first, if not present create and return it.
		HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		EMMenu menu = getMenuFromCache(menuName, request);

		// Check if this menu is clean; if so, return it.
		if (menu != null && false == menu.isDirty())
		{	
		    // If it is the place holder menu with its dirty flag to be false,
		    // then it represents a menu marked as non-existent.
		    // In this case, we can return null right away.
		    if (isPlaceHolderMenu(menu))
		    {
		    	// A clean placeholder means the menu is known not to exist.
		    	return null;
		    }

			// We found in the cache the menu requested.
			// Return it.
			if (log.isTraceEnabled())
			{
				log.trace(menuName + " menu found clean in cache. Returning it.");
			}
			return menu;
		}

		// Not found in cache or dirty
		if (log.isTraceEnabled())
		{
			if (menu == null)
			{
				log.trace(menuName + " menu NOT found in cache. Generating it.");
			}
			else
			{
				log.trace(menuName + " menu in cache is DIRTY. Generating it.");
			}
		}

		// Create the menu, store it in the cache and return it.

		// Get the base Document corresponding to the given menuName.
		Document document = null;
		if (menuName != null)
		{
			document = getMenuDocument(menuName);
		}

		if (document == null)
		{
			if ("grid".equals(menuName))
			{
				log.warn(
				"The Document for grid/product menu is not found. This product might not have a product menu defined in its productUIConfig xml file");
			}
			else
			{
				log.error("The Document for " + menuName + " menu is not found.");
			}
			// Store a place holder in the map so that for this menu,
			// we won't be looking for the document thereafter.
			storePlaceHolderMenuInCache(menuName);
			return null;
		}

		Element menuElement = document.getDocumentElement();
		if (menuElement == null)
		{
			log.warn("The Document for " + menuName
			+ " menu is not a valid document as it does not contain a root element.");
			// Store a place holder in the map so that for this menu,
			// we won't be looking for the document thereafter.
			storePlaceHolderMenuInCache(menuName);
			return null;
		}

		if (!MENU_ELEMENT.equals(menuElement.getTagName()))
		{
			log.warn("The menu element is not the root element in the Document for " + menuName
			+ " menu.");
			// Store a place holder in the map so that for this menu,
			// we won't be looking for the document thereafter.
			storePlaceHolderMenuInCache(menuName);
			return null;
		}

		// Build the map of permission descriptors and check results before creating the EMMenu
		populateMenuPermissionMap(document);
		
		menu = createEMMenu(menuElement, menuName, null, null, false, null);

		// Done. menu may or may not be null.
		if (menu != null)
		{
			// EM user name should be set as the label for
			// Preferences Menu ("pref" for regular template, "noNavPref" for noNavTemplate
			// "trainPref" for trainTemplate)
			if (menuName.equals("pref") || menuName.equals("noNavPref") || menuName.equals("trainPref"))
			{
				// These three preference menus show the logged in user name as their label,
				// overriding any label in the XML.
				menu.setLabel(LogoutViewBean.getLoggedInEMUserName());
			}
			menu.setId(menuName);

			// The customizer runs after the id is set and before caching, so its changes are
			// cached with the menu.
			EMMenuCustomizer menuCustomizer = menuCustomizerMap.get(menuName);
			if (menuCustomizer != null)
			{
				menuCustomizer.customizeMenu(menu);
			}

			// Store this menu into cache
			if (log.isTraceEnabled())
			{
				log.trace(menuName + " menu stored into cache");
			}
			storeMenuIntoCache(menuName, menu);
		}
		else
		{
			// Store a place holder in the map so that for this menu,
			// we won't be looking for the document thereafter.
			storePlaceHolderMenuInCache(menuName);
		}
		return menu;
	}

	/**
	 * Returns the XML document corresponding to a menuName. The XML document is obtained from
	 * the map which stores string versions of the XML documents. A new Document object corresponding
	 * to the menuName is returned to be used further by the caller.
	 * 
	 * @param menuName
	 *            The menuName corresponding to the XML document whose string version is to be obtained
	 *            from the map.
	 * @return The XML document representing the menu.
	 */
	private Document getMenuDocument(String menuName)
	{
		return getMenuDocumentFromMap(menuName, menuDocumentMap);
	}

	/**
	 * Returns the XML document corresponding to a menuName. The XML document is obtained from
	 * the given map which stores string versions of the XML documents. A new Document object
	 * corresponding to the menuName is returned to be used further by the caller.
	 * 
	 * @param menuName
	 *            The menuName corresponding to the XML document whose string version is to be obtained
	 *            from the given map.
	 * @param mdm
	 *            A Map storing the String versions of the XML documents representing the menus.
	 * @return The XML document representing the menu.
	 */
	private static Document getMenuDocumentFromMap(String menuName, Map<String, String> mdm)
	{
		// Get the document builder as the output type is a DOM tree
		DocumentBuilder builder = getDocumentBuilder();

		if (builder == null)
		{
			log.error("Error in configuring parser when creating menu XML file for: " + menuName);
			return null;
		}

		// Read the menu XML string from the map
		String menuXML = mdm.get(menuName);
		if (menuXML == null)
		{
			return null;
		}

		// Create a Document object to be used while creating the
		// EMMenu object.
		InputSource isource = new InputSource(new StringReader(menuXML));
		Document ret = parseMenuXMLFile(builder, isource, menuName);
		return ret;
	}

	private EMMenu getMenuFromCache(String menuName, HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		@SuppressWarnings("unchecked")
		Map<String, EMMenu> cache = (Map<String, EMMenu>) session.getAttribute(FIXED_MENU_CACHE_KEY);
		if (cache != null)
		{
			return cache.get(menuName);
		}
		return null;
	}

	/**
	 * Stores the given EMMenu object corresponding to the given menuName into the cache.
	 * 
	 * @param menuName
	 *            The menuName corresponding to the given menu object.
	 * @param menu
	 *            The EMMenu object representing the menu object under consideration.
	 */
	private void storeMenuIntoCache(String menuName, EMMenu menu)
	{
		HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		HttpSession session = request.getSession();
		@SuppressWarnings("unchecked")
		Map<String, EMMenu> cache = (Map<String, EMMenu>) session.getAttribute(FIXED_MENU_CACHE_KEY);
		if (cache == null)
		{
			synchronized (this)
			{
				cache = (Map<String, EMMenu>) session.getAttribute(FIXED_MENU_CACHE_KEY);
				if (cache == null)
				{
					cache = Collections.synchronizedMap(new HashMap<String, EMMenu>());
					session.setAttribute(FIXED_MENU_CACHE_KEY, cache);
				}
			}
		}

		// The session cache is a synchronized map created lazily on first store.
		cache.put(menuName, menu);
	}

	/**
	 * Creates and stores a place holder EMMenu object (with the id that is marked
	 * to indicate that this is a place holder EMMenu object).
	 * This menu would be stored for marking a given menu name as "doesn't exist".
	 * @param menuName The menu name under consideration.
	 */
	private void storePlaceHolderMenuInCache(String menuName)
	{
		EMMenu menu = new EMMenu();
		menu.setId(PLACE_HOLDER_MENU_ID);
		storeMenuIntoCache(menuName, menu);
	}

	/**
	 * Checks if the given EMMenu object is a place holder EMMenu object.
	 * This EMMenu object would be a place holder for marking a given menu name
	 * as "doesn't exist".
	 * @param menu The menu to check.
	 * @return true if the menu is a place holder menu.
	 */
	private boolean isPlaceHolderMenu(EMMenu menu)
	{
		if (menu == null)
		{
			return false;
		}
		else
		{
			return PLACE_HOLDER_MENU_ID.equals(menu.getId());
		}
	}

	/**
	 * Checks if a menu corresponding to a given name in the session cache
	 * has the dirty flag set. If yes, returns true. If not, returns false.
	 * If there is no object found in the session cache corresponding to the given
	 * menu name, also returns true.
	 * @param menuName The name of the menu.
	 * @return Whether the menu is dirty or not.
	 */
	public boolean isMenuDirty(String menuName)
	{
		HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		EMMenu menu = getMenuFromCache(menuName, request);

		if (menu != null && false == menu.isDirty())
		{
			return false;
		}
		else
		{
			// In all other cases, return true (dirty)
			// - menu not in cache
			// - dirty flag of the menu in cache is set
			return true;
		}
	}

	/**
	 * Marks a given menu name as "dirty" in the cache. The dirty flag in the cached menu
	 * object is set so that next time that menu object is requested, it is re-created. 
	 * @param menuName The name of the menu.
	 */
	public void invalidateMenu(String menuName)
	{
		HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		invalidateMenu(menuName, request);
	}

	public void invalidateMenu(String menuName, HttpServletRequest request)
	{
		EMMenu menu = getMenuFromCache(menuName, request);
		if (menu != null)
		{
			menu.setDirty(true);
		}
	}

	/**
	 * Returns EMMenu corresponding to a given target type.
	 * If the menu is not already in cache or if the menu in cache is dirty, then
	 * creates the menu (and stores in cache if creation is successful).
	 * 
	 * @param targetType
	 *            Represents a target type.
	 * @return EMMenu object corresponding to the given targetType.
	 * @deprecated Use {@link #getTargetMenu(String, String)} instead.
	 */
	@Deprecated
	public EMMenu getTargetMenu(String targetType)
	{
		return getTargetMenu(null, targetType);
	}

	/**
	 * Returns EMMenu corresponding to a given target name and target type.
	 * If the menu is not already in cache or if the menu in cache is dirty, then creates the menu.
	 * 
	 * @param targetName
	 *            represents a target name
	 * @param targetType
	 *            represents a target type (must not be null)
	 * @return EMMenu object corresponding to the given targetName and targetType.
	 */
	public EMMenu getTargetMenu(String targetName, String targetType)
	{
		// check in cache first, if not present create and return it.
		EMMenu menu = TargetMenuCache.getTargetMenu(targetName, targetType);

		// Check if this menu is clean; if so, return it.
		if (menu != null && false == menu.isDirty())
		{
			// We found in the cache the menu requested (for the targetType).
			// Return it.
			if (log.isTraceEnabled())
			{
				log.trace("<" + targetName + "," + targetType + "> menu is clean in cache. Returning it.");
			}
			return menu;
		}

		// Not found in cache or dirty
		if (log.isTraceEnabled())
		{
			if (menu == null)
			{
				log.trace("<" + targetName + "," + targetType + "> menu NOT found in cache. Generating it.");
			}
			else
			{
				log.trace("<" + targetName + "," + targetType + "> menu in cache is DIRTY. Generating it.");
			}
		}

		// Get the default target menu document and apply customizations
		// corresponding to the targetType to it and get a new document
		// containing the merged XML which can be used for converting into
		// the EMMenu object.
		Document defaultDoc = getMenuDocument(DEFAULT_TARGET_MENU_NAME);
		if (defaultDoc == null)
		{
			log.error("The Document for default target menu is not found.");
			return null;
		}
		Document custDoc = null;
		if (targetType != null)
		{
			custDoc = getMenuDocument(targetType);
			if (log.isTraceEnabled())
			{
				log.trace("Custom document for: " + targetType + " is: " + getRootMenuElement(custDoc));
			}
		}
		if (custDoc == null)
		{
			if ("host".equals(targetType) || "oracle_database".equals(targetType)
			|| "weblogic_j2eeserver".equals(targetType))
			{
				log.warn("Custom document for: " + targetType + " is null.");
			}
			custDoc = checkMenuProviders(targetType);
			if (custDoc != null)
			{
				if (log.isTraceEnabled())
				{
					log.trace("Non null custDoc obtained from checkMenuProviders() for : " + targetType);
				}
				// put into menuDocumentMap
				menuDocumentMap.put(targetType, getStringFromDocument(custDoc));
			}
		}

		EMToolbar toolbar = null;
		if (custDoc != null)
		{
			toolbar = ToolbarUtil.createToolbar(custDoc, targetType);
		}

		Document mergedDoc = applyCustomizations(defaultDoc, custDoc, targetType);

		if (log.isTraceEnabled())
		{
			log.trace("Applied customizations for: " + targetType + ". mergedDoc is: " + getRootMenuElement(mergedDoc));
		}

		// mergedDoc must have an non-null root element now because
		// applyCustomizations method checks "custDoc" to have a non-null
		// root
		// element if it is non-null and it checks "defaultDoc" to have a
		// non-null
		// root element whenever called.
		if (mergedDoc == null)
		{
			return null;
		}
		
		Element mergedMenuElement = mergedDoc.getDocumentElement();
		// Create a temporary ContextObject object for the pageContext and
		// get
		// the permission map map before creating the EMMenu. After the
		// permission map is built, restore the pageContext object.
		// Note that thread local pageContext object is used by the following
		// createEMMenu() method as well.  
		EMContext currentEMContext = EMContext.getCurrentEMContext();
		// The permission check must see the target being built, so the page context is swapped for
		// a temporary one. It is restored in finally even if populating the map throws.
		ContextObject originalPageContext = currentEMContext.getPageContext();
		
		try
		{
			ContextObject tmpPageCtx = new ContextObject();
			tmpPageCtx.setName(targetName);
			tmpPageCtx.setType(targetType);
			currentEMContext.setPageContext(tmpPageCtx);

			// Build the map of permission descriptors and check results
			// before creating the EMMenu
			populateMenuPermissionMap(mergedDoc);
		} finally
		{
			currentEMContext.setPageContext(originalPageContext);				
		}
		// createEMMenu runs with the original page context. Each menu item sets its own temporary
		// page context when targetName is non-null.
		menu = createEMMenu(mergedMenuElement, targetType, targetName, toolbar, false, null);
		if (menu == null)
		{
			return null;
		}
		menu.setId(targetType);
		menu.setToolbar(toolbar);

		EMMenuCustomizer menuCustomizer = null;
		if (targetType != null)
		{
			menuCustomizer = menuCustomizerMap.get(targetType);
		}

		if (menuCustomizer != null)
		{
			// for targetType, menuCustomizer will be called. This
			// enables the converter to associate EMMenu of the
			// customizer with a target type. But if any selection
			// provider/target selector is active when the menu is
			// opened (thread local selection contexts are there), then
			// the values that they may return when menu customizer for
			// targetType will be called will be wrong. Hence, we will
			// create a ContextObject for targetType and store it as the
			// ONLY selection context for the Thread local Context
			// Allocation. This would ensure content returned by any
			// selection providers or target selectors would only be for
			// the targetType (should not be the contets for other target
			// types as these will be valid only for the selected type).
			ContextObject co = new ContextObject();
			co.setName(targetName);
			co.setType(targetType);
			EMContext emContext = EMContext.getCurrentEMContext();
			// The customizer must see only this target as the selection. Selection contexts are
			// cleared in finally so none leak to later work on the same thread.
			emContext.setSelectionContext(co);
			try
			{
				menuCustomizer.customizeMenu(menu);
			} finally
			{
				// Clear any selection context that may have been
				// stored as thread local.
				emContext.clearSelectionContexts();
			}
		}

		if (menu.getIconURI() == null)
		{
			EmImageMap emImageMap =
			(EmImageMap) AdfUtil.resolveVariable("sdk_EmImageMap");
			if (emImageMap != null)
			{
				String iconURI =
				(String) emImageMap.getTargetType16().get(targetType);
				menu.setIconURI(iconURI);
			}
		}

		// Store this menu into cache
		if (log.isTraceEnabled())
		{
			log.trace("Storing <" + targetName + "," + targetType + "> menu in cache");
		}
		TargetMenuCache.storeTargetMenu(targetName, targetType, menu);
		return menu;
	}

	/**
	 * Gets the map between Permission Descriptors & Check Results 
	 * @return Map <PermissionDescriptor, Boolean> - map between permission descriptors and associated check results
	 */
	public Map<PermissionDescriptor, Boolean> getMenuPermissionMap()
	{
		return (Map<PermissionDescriptor, Boolean>) ADFContext.getCurrent()
		.getRequestScope()
		.get(MENU_PERMISSIONS_MAP);
	}
	
	/**
	 * Creates the map between Permission Descriptors & Check Results
	 */
	private void populateMenuPermissionMap(Document doc)
	{
		Map<PermissionDescriptor, Boolean> menuPermissionMap =
		new HashMap<PermissionDescriptor, Boolean>();
		
		NodeList commandElementList = doc.getElementsByTagName(COMMAND_ELEMENT);
		if (commandElementList == null)
		{
			if (log.isTraceEnabled())
			{
				log.trace("Command Element List is null.");
			}
		} else if (commandElementList.getLength() == 0)
		{
			if (log.isTraceEnabled())
			{
				log.trace("Command Element List is empty.");
			}
		} else
		{ // length > 0

			// For each Command Element  
			// i. Get the EMMenuCommand object from the menuCommandMap for the command id   
			// ii. For non-null EMMenuCommand, compute the corresponding Permission Descriptor 
			HashSet<PermissionDescriptor> permDescriptors = new HashSet<PermissionDescriptor>(); 
			int numElem = commandElementList.getLength();
			for (int i = 0; i < numElem; i++)
			{
				Element cmdElem = (Element) commandElementList.item(i);
				String cmdId = cmdElem.getAttribute(ID_ATTR_NAME);
				
				if (cmdId == null)
				{
					if (log.isDebugEnabled())
					{
						log.debug("The ID of Command Element, " + cmdElem + ", is null.");	
					}
				} else 
				{
					EMMenuCommand cmd = menuCommandMap.get(cmdId);
					if (cmd == null)
					{
						if (log.isDebugEnabled())
						{
							log.debug("menuCommandMap has " + cmdId + " mapping to null");
						}
					} else
					{ 
						// Check the appMode ...
						boolean visibleAppMode = true;
						String cmdAppMode = cmd.getAppMode();
						// Commands not shown in the current mode get no permission check.
						if (REPOSITORY_MODE.equals(cmdAppMode) && !EMServletUtil.isEMRepositoryless())
						{
							visibleAppMode = false;
						} else if (REPOLESS_MODE.equals(cmdAppMode) && EMServletUtil.isEMRepositoryless())
						{
							visibleAppMode = false;
						} 
						if(visibleAppMode) {
							PermissionDescriptor permDesc = getPermissionDescriptor(cmd);
							
							if (permDesc != null)
							{
								permDescriptors.add(permDesc);
							}
						}						
					}
				} 
			} // for each Command Element
			
			// Check all collected permission descriptors in one call
			if (permDescriptors.size() > 0)
			{
				EMAuthzService authzSvc =
				EMSecurityContext.getSecurityContext()
				.getEMAuthzService();
				PermissionDescriptor[] permDescArray =
				new PermissionDescriptor[permDescriptors.size()];
				permDescriptors.toArray(permDescArray);
				menuPermissionMap =
				authzSvc.checkPermission(permDescArray);
				if (log.isTraceEnabled())
				{
					log.trace("Map btwn perm descriptors & check results are");
					log.trace(menuPermissionMap);
				}
			}
		} // else block
		
		// Write back the Map between Permission Descriptors & Check Results into the request scope
		ADFContext.getCurrent().getRequestScope().put(MENU_PERMISSIONS_MAP, menuPermissionMap);
	}
	
	
	private PermissionDescriptor getPermissionDescriptor(EMMenuCommand cmd) {
		PermissionDescriptor permDesc = null;
		String cmdPermType = cmd.getPermType();
		String cmdPermClass = cmd.getPermClass();
		String cmdPrivName = cmd.getPrivName();
		String cmdServiceName = cmd.getServiceName();
		String cmdUserRoles = cmd.getUserRoles(); 

		// No descriptor is set for null permission types
		if (cmdPermType != null) 
		{
			// userRoles takes precedence. A role based descriptor is built even if permClass and
			// privName are also set.
			if (cmdUserRoles != null)
			{
				permDesc =
				PermissionDescriptor.createPermissionDescriptor(cmdPermType, null, null, null,
						cmdUserRoles, 
						"Role");
			} 
			else if ((cmdPermClass != null) && (cmdPrivName != null))	 
			{
				permDesc =
				PermissionDescriptor.createPermissionDescriptor(cmdPermType, cmdPermClass, cmdPrivName,
						cmdServiceName);
			}				
		}
		return permDesc;
	}

	/**
	 * Return an EMToolbar for a given target.
	 * 
	 * @param targetName
	 *            represents a target name
	 * @param targetType
	 *            represents a target type (must not be null)
	 * @return EMToolbar object corresponding to the given targetName and targetType.
	 */
	public EMToolbar getTargetToolbar(String targetName, String targetType)
	{
		EMToolbar targetToolbar = null;
		EMMenu targetMenu = getTargetMenu(targetName, targetType);
		if (targetMenu != null && targetMenu.getToolbar() != null)
		{
			targetToolbar = (EMToolbar) targetMenu.getToolbar();
		}
		return targetToolbar;
	}

	/**
	 * Checks if a target menu corresponding to a given targetName and targetType in the session cache
	 * has the dirty flag set. If yes, returns true. If not, returns false. If there is no object found
	 * in the session cache corresponding to the given targetName and targetType, also returns true.
	 * 
	 * @param targetName
	 *            represents a target name
	 * @param targetType
	 *            represents a target type (must not be null)
	 * @return Whether the menu is dirty or not.
	 */
	public boolean isTargetMenuDirty(String targetName, String targetType)
	{
		EMMenu menu = TargetMenuCache.peekTargetMenu(targetName, targetType);
		if (menu != null && false == menu.isDirty())
		{
			return false;
		}
		else
		{
			// In all other cases, return true (dirty)
			// - menu not in cache
			// - dirty flag of the menu in cache is set
			return true;
		}
	}

	/**
	 * Marks a given targetName and targetType as "dirty" in the cache. The dirty flag in the cached
	 * menu object is set so that next time that menu object is requested, it is re-created.
	 * 
	 * @param targetName
	 *            represents a target name
	 * @param targetType
	 *            represents a target type (must not be null)
	 */
	public void invalidateTargetMenu(String targetName, String targetType)
	{
		EMMenu menu = TargetMenuCache.peekTargetMenu(targetName, targetType);
		if (menu != null)
		{
			menu.setDirty(true);
		}
	}

	/**
	 * Marks all cached menus of the given target type as dirty, so that the next call to
	 * getTargetMenu(targetName, targetType) regenerates them. Used by invalidateMenuDocument
	 * when sessionScope is true.
	 * 
	 * @param targetType
	 *            represents a target type (must not be null)
	 */
	private void invalidateTargetMenus(String targetType)
	{
		List<EMMenu> menus = TargetMenuCache.peekTargetMenus(targetType);
		if (menus != null)
		{
			for (EMMenu oneMenu : menus)
			{
				if (oneMenu != null)
				{
					oneMenu.setDirty(true);
				}
			}
		}
	}

	/**
	 * Marks all target EMMenu objects cached for the session of the request
	 * as dirty.
	 * @param request The HttpServletRequest object.
	 */
	public void invalidateTargetMenus(HttpServletRequest request)
	{
		List<EMMenu> menus = TargetMenuCache.peekTargetMenus(request);
		if (menus != null)
		{
			for (EMMenu oneMenu : menus)
			{
				oneMenu.setDirty(true);
			}
		}
	}

	private void removeCommandObjects(String targetType)
	{
		if (targetType == null)
		{
			return;
		}

		List<String> cmdIds = commandIdLists.get(targetType);

		if (cmdIds != null)
		{
			for (String cmdId : cmdIds)
			{
				if (cmdId != null)
				{
					menuCommandMap.remove(cmdId);
				}
			}
		}
	}

	/**
	 * Returns an EMMenuCommand object corresponding to a given command id.
	 * 
	 * @param id
	 *            represents id of a EMMenuCommand object.
	 *            {@code null} is a valid id. It returns null if an object corresponding
	 *            to a given id is not found.
	 * @return EMMenuCommand object corresponding to a given id or null if not found.
	 */
	public EMMenuCommand getEMMenuCommand(String id)
	{
		if (id == null)
		{
			return null;
		}
		return menuCommandMap.get(id);
	}

	/**
	 * Creates an EMMenuCommand object corresponding to a given id.
	 * 
	 * @param className
	 *            represents name of a EMMenuCommand class.
	 *            It returns null if it cannot instantiate the corresponding class.
	 * @param id
	 *            represents id of a EMMenuCommand object.
	 * @param inTargetMenu
	 *            whether the EMMenuCommand object can be used into a menu for some target type.
	 * @return EMMenuCommand object corresponding to a given id or null if it could not be created.
	 */
	public EMMenuCommand createEMMenuCommand(String className, String id, boolean inTargetMenu)
	{
		EMMenuCommand cmd = null;
		try
		{
			Class cmdClass = Class.forName(className);
			cmd = (EMMenuCommand) cmdClass.newInstance();
			cmd.setId(id);
			cmd.setInTargetMenu(inTargetMenu);
		} catch (ClassNotFoundException cnfe)
		{
			log.warn("CNFE in creating EMMenuCommand with id " + id + " - " + cnfe.getMessage());
			return null;
		} catch (InstantiationException ie)
		{
			log.warn("InstantiationException in creating EMMenuCommand with" + "id " + id + " - " + ie.getMessage());
			return null;
		} catch (IllegalAccessException iae)
		{
			log.warn("IllegalAccessException in creating EMMenuCommand with" + "id " + id + " - " + iae.getMessage());
			return null;
		}

		if (cmd != null)
		{
			// A command with an existing id replaces the earlier one.
			menuCommandMap.put(id, cmd);
		}
		return cmd;
	}

	public void addEMMenuProvider(EMMenuProvider provider)
	{
		menuProviders.add(provider);
	}

	public void invalidateMenuDocument(String targetType)
	{
		invalidateMenuDocument(targetType, true);
	}

	/**
	 * Invalidates a target menu document and removes the commands obtained for it
	 * from menu providers. Calling invalidateMenuDocument(targetType) is equivalent
	 * to calling invalidateMenuDocument(targetType, true).
	 * 
	 * @param targetType
	 *            represents a target type (must not be null)
	 * @param sessionScope
	 *            to indicate whether to invalidate the session level all cached menus
	 *            corresponding to the targetType since the document has changed
	 */
	public void invalidateMenuDocument(String targetType, boolean sessionScope)
	{
		if (targetType == null)
		{
			return;
		}

		if (log.isDebugEnabled())
		{
			log.debug("Invalidating " + targetType + " in menuDocumentMap. sessionScope=" + sessionScope);
		}

		if ("host".equals(targetType) || "oracle_database".equals(targetType)
		|| "weblogic_j2eeserver".equals(targetType))
		{
			log.warn("Invalidating " + targetType + " in menuDocumentMap. sessionScope=" + sessionScope);
			log.warn("invalidateMenuDocument method was called from: ");
			StackTraceElement[] trcArr = Thread.currentThread().getStackTrace();
			StackTraceElement trcElem = null;
			if (trcArr != null)
			{
				for (int i = 0; i < trcArr.length; i++)
				{
					trcElem = trcArr[i];
					// Only the first 10 stack frames are logged at warn level. The rest go to
					// debug.
					if (i < 10)
					{
						log.warn(trcElem);
					}
					else
					{
						log.debug(trcElem);
					}
				}
			}
		}

		// Later requests for this type re-read it from the providers through checkMenuProviders.
		menuDocumentMap.remove(targetType);

		if (sessionScope)
		{
			// With sessionScope false, menus already built from the old document stay cached until
			// they are otherwise marked dirty.
			invalidateTargetMenus(targetType);
		}

		removeCommandObjects(targetType);
	}

	/*
	 * Method to read menu XML files from a given directory and insert them in
	 * the map called "menuDocumentMap". The file name is expected to be of the form
	 * <xxx> + "_menu.xml" where <xxx> is the menu name. Note that the menu
	 * friendly name (i.e. value of label/labelRBKey attribute for <menu> element
	 * itself) should be inside this XML only (like -
	 * <menu label="something">). No further check is made
	 * that whether the files contain valid menu XMLs or not.
	 */
	private void processMenuXMLFiles(String menuXMLDir)
	{
		ConfigManager cm = ConfigManager.getInstance();

		if (log.isDebugEnabled())
		{
			log.debug("Virtual path for menu XML dir: " + menuXMLDir);
		}

		// Checking that menuXMLDir represents a directory
		// by checking that it ends with '/'
		if (cm.getResourcePaths(menuXMLDir) == null || !menuXMLDir.endsWith("/"))
		{
			log.error(menuXMLDir + "is not a directory.");
			return;
		}

		String[] menuXMLFiles = cm.getResourceFiles(menuXMLDir, MENU_XML_FILE_SUFFIX);
		if (menuXMLFiles == null)
		{
			log.error("Error in obtaining menu XML files from " + menuXMLDir);
			return;
		}

		if (menuXMLFiles.length == 0)
		{
			log.error("No XML files for menus found in the directory " + menuXMLDir);
			return;
		}

		// Get the document builder as the output type is a DOM tree
		DocumentBuilder builder = getDocumentBuilder();
		if (builder == null)
		{
			// Nothing else can be done.
			return;
		}

		int num = menuXMLFiles.length;
		for (int i = 0; i < num; i++)
		{
			String menuXMLFile = menuXMLFiles[i];

			if (log.isTraceEnabled())
			{
				log.trace("menuXMLFile: " + i + " : " + menuXMLFile);
			}

			processOneMenuXML(builder, menuXMLFile);
		}

		if (log.isTraceEnabled())
		{
			log.trace("After processMenuXMLFiles(), menuDocumentMap is: ");
			dumpMenuDocumentMap(menuDocumentMap);
		}
	}

	/**
	 * @return DocumentBuilder The document builder built using the factory
	 *         method.
	 */
	private static DocumentBuilder getDocumentBuilder()
	{
		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Comments are dropped during parsing, so they never reach getChildElements.
		factory.setIgnoringComments(true);
		// Menu XML must not resolve external entities
		try
		{
			// External general and parameter entities are switched off. A parser that rejects
			// these features is still used, with only a warning.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException pce)
		{
			log.warn("Parser does not support disabling external entities for menu XML files.");
		}
		try
		{
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pce)
		{
			log.error("Error in configuring parser for reading menu" + " XML files. ", pce);
		}

		return builder;
	}
	
	/**
	 * Resolves the ProductUIConfigUtil class reflectively, fetches the locations of the
	 * product menu and the user preferences menus (regular, noNav and train templates)
	 * and calls processCustomizableMenuXML for each location that is set.
	 */
	private void processCustomizableMenus()
	{
		// Only process a customizable menu XML when its location obtained
		// from the productUIConfig xml is non-empty.
		String productMenuXml = null;
		String userMenuXml = null;
		String noNavUserMenuXml = null;
		String trainUserMenuXml = null;
		
		try
		{
		    // Looked up by name at run time, so this class has no compile-time dependency on it.
		    Class prodCustClass =
		                Class.forName("oracle.sysman.sdkImpl.core.uifwk.ui.product.ProductUIConfigUtil");
		    Method getInstance = prodCustClass.getDeclaredMethod("getInstance");
		
		    Object prodUiConfig = getInstance.invoke(prodCustClass);
		
		    Field productMenuField = prodCustClass.getDeclaredField("PRODUCT_MENU_XML_LOCATION_KEY");
		    Field userMenuField = prodCustClass.getDeclaredField("USER_MENU_XML_LOCATION_KEY");
			Field noNavUserMenuField = prodCustClass.getDeclaredField("NO_NAV_USER_MENU_XML_LOCATION_KEY");
		    Field trainUserMenuField = prodCustClass.getDeclaredField("TRAIN_USER_MENU_XML_LOCATION_KEY");
		    String productMenuLocKey = (String) productMenuField.get(null);
		    String userMenuLocKey = (String) userMenuField.get(null);
			String noNavUserMenuLocKey = (String) noNavUserMenuField.get(null);
			String trainUserMenuLocKey = (String) trainUserMenuField.get(null);
		    
		    Method getCustomizableCompAttrValue =
		                prodUiConfig.getClass().getDeclaredMethod("getCustomizableCompAttrValue",
		                                                          String.class);
		    
		    productMenuXml =
		                (String) getCustomizableCompAttrValue.invoke(prodUiConfig, productMenuLocKey);
		    userMenuXml =
		                (String) getCustomizableCompAttrValue.invoke(prodUiConfig, userMenuLocKey);
			noNavUserMenuXml =
		                (String) getCustomizableCompAttrValue.invoke(prodUiConfig, noNavUserMenuLocKey);
		    trainUserMenuXml =
		                (String) getCustomizableCompAttrValue.invoke(prodUiConfig, trainUserMenuLocKey);
		} catch (Exception e)
		{
			log.error("Exception occurred while resolving ProductUIConfigUtil class in XMLMenuManager. ", e);
		}
		
		// Each customizable menu is loaded only when its location is non-empty. A failed
		// reflective lookup leaves all four null, so none are loaded.
		if ((productMenuXml != null) && !productMenuXml.isEmpty())
		{
		    if (log.isDebugEnabled())
		    {
		        log.debug("Customizable product menu xml location obtained from the productUIConfig xml : " +
		                  productMenuXml);
		    }
		    processCustomizableMenuXML("grid", productMenuXml);
		} 
		else
		{
		    log.debug("The product menu customization file location obtained from productUIConfig is null or empty.");
		}
		
		if ((userMenuXml != null) && !userMenuXml.isEmpty())
		{
		    if (log.isDebugEnabled())
		    {
		        log.debug("Customizable user menu xml location obtained from the productUIConfig xml : " +
		                  userMenuXml);
		    }
		    processCustomizableMenuXML("pref", userMenuXml);
		} 
		else
		{
		    log.error("The user menu customization file location obtained from productUIConfig is null or empty.");
		}
		
		if ((noNavUserMenuXml != null) && !noNavUserMenuXml.isEmpty())
		{
		    if (log.isDebugEnabled())
		    {
		        log.debug("Customizable user menu xml location for noNavTemplate obtained from the productUIConfig xml : " +
		                  noNavUserMenuXml);
		    }
		    processCustomizableMenuXML("noNavPref", noNavUserMenuXml);
		} 
		else
		{
		    log.error("The user menu customization file location for noNavTemplate obtained from productUIConfig is null or empty.");
		}
		
		
		if ((trainUserMenuXml != null) && !trainUserMenuXml.isEmpty())
		{
		    if (log.isDebugEnabled())
		    {
		        log.debug("Customizable user menu xml location for trainTemplate obtained from the productUIConfig xml : " +
		                  trainUserMenuXml);
		    }
		    processCustomizableMenuXML("trainPref", trainUserMenuXml);
		} 
		else
		{
		    log.error("The user menu customization file location for trainTemplate obtained from productUIConfig is null or empty.");
		}
	}
	
	/**
	 * Process the customizable menu XML
	 * @param menuName the menu name under which the menu XML is stored (product
	 *                 menu or user preferences menu of one of the templates)
	 * @param menuXML The class path resource name of the customizable menu XML 
	 */
	private void processCustomizableMenuXML(String menuName, String menuXML)
	{
	    DocumentBuilder builder = getDocumentBuilder();
	    if (builder == null)
	    {
	        // Nothing else can be done.
	        return;
	    }
	
	    ClassLoader cl = Thread.currentThread().getContextClassLoader();
	    // The location is resolved as a resource of the context class loader, not as a file path.
	    URL xmlURL = cl.getResource(menuXML);
	
	    if (log.isDebugEnabled())
	    {
	        log.debug("Full path of the customizable menu xml being processed : " + xmlURL);
	    }

	    if (xmlURL == null)
	    {
	        log.error("The customizable menu xml " + menuXML + " was not found.");
	        return;
	    }
	
	    InputStream istream = null;
	    try
	    {
	        istream = xmlURL.openStream();
	    } catch (IOException ioe)
	    {
	        log.error("Error in obtaining input stream from URL for " + xmlURL.getPath(), ioe);
	        return;
	    }
	
	    try
	    {
	        processOneMenuXML(builder, istream, menuName, false);
	    } finally
	    {
	        closeQuietly(istream);
	    }
	}	

	/*
	 * Reads and processes one XML file representing a menu.
	 * 
	 * The menuXMLFile is expected to be of the form <xxx> + "_menu.xml" where
	 * <xxx> is the menu name. Note that the menu friendly name (i.e. value of
	 * label/labelRBKey attribute for <menu> element itself) should be inside
	 * this XML only (like - <menu label="something">).
	 */
	private void processOneMenuXML(DocumentBuilder builder, String menuXMLFile)
	{
		if (menuXMLFile == null)
		{
			log.error("The " + menuXMLFile + " is not a valid File.");
			return;
		}

		// Get an InputStream for the menuXML file
		ConfigManager cm = ConfigManager.getInstance();
		InputStream istream = cm.getResourceAsStream(menuXMLFile);

		// Get the name of the menu to be used further
		int fileSepIndex = menuXMLFile.lastIndexOf("/");
		// The menu name is the file name without its directory and the "_menu.xml" suffix. For
		// example, "/menu/file_menu.xml" gives "file". With no "/", lastIndexOf returns -1 and the
		// name starts at index 0.
		String menuName =
		menuXMLFile.substring(fileSepIndex + 1, menuXMLFile.length() - MENU_XML_FILE_SUFFIX.length());

		// Go ahead and pass the menuName and InputStream to processOneMenuXML()
		try
		{
			processOneMenuXML(builder, istream, menuName, false);
		} finally
		{
			closeQuietly(istream);
		}
	}

	/*
	 * Given the menuName and InputStream, it parses the menu XML to create a
	 * DOM document, processes its extRef elements, stores the document string
	 * and registers its commands and menu customizer.
	 */
	private void processOneMenuXML(
	DocumentBuilder builder,
	InputStream istream,
	String menuName,
	boolean fromMenuProvider)
	{
		Document document = parseMenuXMLFile(builder, new InputSource(istream), menuName);
		if (document == null)
		{
			return;
		}

		// process EXT_REF_ELEMENTS
		try
		{
			ExtMenuUtil.processExtRefElements(document, menuName);
		} catch (Exception e)
		{
			log.warn("Exception in processing XML file for menu: " + menuName
			+ ". Skipping the processing of " + EXT_REF_ELEMENT + " elements inside it.", e);
		}

		// Store this menu document first so that the method getEMMenu is
		// able
		// to pick it.
		menuDocumentMap.put(menuName, getStringFromDocument(document));

		// Process command elements
		processCommandElements(document, menuName, fromMenuProvider);

		// Process for menuCustomizer if any
		EMMenuCustomizer menuCustomizer = getMenuCustomizer(document, menuName);
		if (menuCustomizer != null)
		{
			if (log.isTraceEnabled())
			{
				log.trace("Storing menuCustomizer for: " + menuName);
			}
			menuCustomizerMap.put(menuName, menuCustomizer);
		}
	}

	/*
	 * Reads the InputSource to parse the menu XML.
	 */
	private static Document parseMenuXMLFile(
	DocumentBuilder builder,
	InputSource isource,
	String menuName)
	{
		if (isource == null)
		{
			log.error("The input source for parsing menu XML corresponding to " + menuName + " is null.");
			return null;
		}

		if (log.isDebugEnabled())
		{
			log.debug("Parsing menu XML for menu name: " + menuName);
		}
		Document document = null;
		try
		{
			document = builder.parse(isource);

		} catch (SAXException se)
		{
			log.error("Error in parsing menu XML for " + menuName, se);
			return null;

		} catch (IOException ioe)
		{
			log.error("Error in parsing menu XML for " + menuName, ioe);
			return null;
		}

		return document;
	}

	private void processCommandElements(Document document, String menuName, boolean fromMenuProvider)
	{
		// Get all the commands in the document
		NodeList commandElements = document.getElementsByTagName(COMMAND_ELEMENT);

		if (commandElements == null)
		{
			return;
		}

		int numElem = commandElements.getLength();
		for (int i = 0; i < numElem; i++)
		{
			Element commandElement = (Element) commandElements.item(i);
			// The inTargetMenu value is set just based on the name of the
			// menu the command element is found in.
			EMMenuCommand cmd = createEMMenuCommand(commandElement, inTargetMenu(menuName), menuName);
			if (cmd != null)
			{
				String cmdId = cmd.getId();
				// A later document declaring the same command id replaces the earlier command
				// object.
				menuCommandMap.put(cmd.getId(), cmd);
				if (fromMenuProvider)
				{
					addCmdIdToList(menuName, cmdId);
				}
			}
		}
	}

	/*
	 * @string commandElement the Element to be converted into EMMenuCommand
	 * object. @string menuName the name of menu being considered.
	 */
	private EMMenuCommand createEMMenuCommand(Element commandElement, boolean inTargetMenu, String menuName)
	{
		if (commandElement == null)
		{
			return null;
		}

		String cmdId = commandElement.getAttribute(ID_ATTR_NAME);
		if ("".equals(cmdId))
		{
			// Log an error and return null
			log.warn("In menu: " + menuName + ", the command element does not have the"
			+ " required id attribute specified.");
			return null;
		}

		// Do not instantiate the command when its appMode does not
		// match the current mode.
		if (hideBasedOnAppMode(commandElement))
		{
			log.debug("In menu: " + menuName + ", the command element, " + cmdId + ", has appMode "
			+ "specified such that it is not applicable to current " + "mode.");
			return null;
		}

		// A command element that is explicitly opted out is not created.
		String optedIn = commandElement.getAttribute(OPTED_IN_ATTR_NAME);
		// Only the exact value "false" opts a command out. An absent optedIn counts as true.
		if ("false".equals(optedIn))
		{
			return null;
		}

		// In case optedIn attribute is not specified, the meaning is as if its
		// value is true.

		String cmdClassName = commandElement.getAttribute(CLASS_ATTR_NAME);
		if ("".equals(cmdClassName))
		{
			// Log a message and return null
			if (log.isDebugEnabled())
			{
				log.debug("In menu: " + menuName + ", the command element with id " + cmdId
				+ " does not have the" + " required class attribute specified.");
			}
			return null;
		}

		EMMenuCommand cmd = null;
		try
		{
			Class cmdClass = Class.forName(cmdClassName);
			cmd = (EMMenuCommand) cmdClass.newInstance();
			cmd.setId(cmdId);
			cmd.setInTargetMenu(inTargetMenu);
		} catch (ClassNotFoundException cnfe)
		{
			log.warn("In menu: " + menuName + ", CNFE in creating " + "EMMenucommand for command element" + " with id "
			+ cmdId + " - " + cnfe.getMessage());
			return null;
		} catch (InstantiationException ie)
		{
			log.warn("In menu: " + menuName + ", InstantiationException in " + "creating EMMenucommand for"
			+ " command element " + "with id " + cmdId + " - " + ie.getMessage());
			return null;
		} catch (IllegalAccessException iae)
		{
			log.warn("In menu: " + menuName + ", IllegalAccessException in " + "creating EMMenucommand for"
			+ " command element " + "with id " + cmdId + " - " + iae.getMessage());
			return null;
		} catch (Throwable t)
		{
			log.warn("In menu: " + menuName + ", Error in creating " + "EMMenucommand for command element" + " with id "
			+ cmdId + " - " + t.getMessage());
			return null;
		}

		// Iterate over the command element attributes and set the properties
		// on the command accordingly.

		NamedNodeMap attrs = commandElement.getAttributes();
		int numAttrs = attrs.getLength();
		for (int i = 0; i < numAttrs; i++)
		{
			Attr attr = (Attr) attrs.item(i);
			String attrName = attr.getName();
			String attrValue = attr.getValue();

			if (LABEL_ATTR_NAME.equals(attrName))
			{
				cmd.setLabel(attrValue);
				continue;
			}

			if (LABEL_BASE_RB_ATTR_NAME.equals(attrName))
			{
				cmd.setLabelBaseRB(attrValue);
				continue;
			}

			if (LABEL_RB_KEY_ATTR_NAME.equals(attrName))
			{
				cmd.setLabelRBKey(attrValue);
				continue;
			}

			// LABEL_SUBSYSTEM_ATTR_NAME is ignored here.
			if (LABEL_SUBSYSTEM_ATTR_NAME.equals(attrName))
			{
				continue;
			}

			// LABEL_MSG_ID_ATTR_NAME is ignored here.
			if (LABEL_MSG_ID_ATTR_NAME.equals(attrName))
			{
				continue;
			}

			if (ACCESS_KEY_ATTR_NAME.equals(attrName))
			{
				// The access key must be exactly one character. Otherwise it is ignored with a
				// warning.
				if (attrValue == null || attrValue.length() != 1)
				{
					log.warn("The accessKey specified for command element " + "with id" + cmdId
					+ " is not a valid " + "character.");
				}
				else
				{
					char accessKey = attrValue.charAt(0);
					cmd.setAccessKey(accessKey);
				}
				continue;
			}

			if (ACCELERATOR_ATTR_NAME.equals(attrName))
			{
				AWTKeyStroke accelerator = null;
				boolean ex = false;
				try
				{
					// An unparsable accelerator string is logged and left unset. The command is
					// still created.
					accelerator = AWTKeyStroke.getAWTKeyStroke(attrValue);
				} catch (IllegalArgumentException iae)
				{
					log.warn("The String specified as accelerator for command " + "element with id " + cmdId
					+ " is not a valid String " + "representation of " + "AWTKeyStroke.");

					ex = true;
				}
				if (!ex)
				{
					cmd.setAccelerator(accelerator);
				}
				continue;
			}

			if (SELECTABLE_ATTR_NAME.equals(attrName))
			{
				cmd.setSelectable(Boolean.parseBoolean(attrValue));
				continue;
			}

			if (ICON_ATTR_NAME.equals(attrName))
			{
				cmd.setIconURI(attrValue);
				continue;
			}

			if (SHOW_IN_TOOLBAR_ATTR_NAME.equals(attrName))
			{
				cmd.setShowInToolbar(Boolean.parseBoolean(attrValue));
				continue;
			}

			if (TOOLBAR_ICON_URI_ATTR_NAME.equals(attrName))
			{
				cmd.setToolbarIconURI(attrValue);
				continue;
			}

			if (APP_MODE_ATTR_NAME.equals(attrName))
			{
				cmd.setAppMode(attrValue);
				continue;
			}

			if (DISABLED_CACHED_ATTR_NAME.equals(attrName))
			{
				cmd.setDisabledCached(attrValue);
				continue;
			}

			if (VISIBLE_CACHED_ATTR_NAME.equals(attrName))
			{
				cmd.setVisibleCached(attrValue);
				continue;
			}

			if (DISABLED_UNCACHED_ATTR_NAME.equals(attrName))
			{
				cmd.setDisabledUncached(attrValue);
				continue;
			}

			if (VISIBLE_UNCACHED_ATTR_NAME.equals(attrName))
			{
				cmd.setVisibleUncached(attrValue);
				continue;
			}

			if (PARTIAL_SUBMIT_ATTR_NAME.equals(attrName))
			{
				cmd.setPartialSubmit(Boolean.parseBoolean(attrValue));
				continue;
			}

			if (CHECK_UNCOMMITTED_DATA_ATTR_NAME.equals(attrName))
			{
				cmd.setCheckUncommittedData(Boolean.parseBoolean(attrValue));
				continue;
			}

			if (BLOCK_INPUT_ATTR_NAME.equals(attrName))
			{
				cmd.setBlockInput(Boolean.parseBoolean(attrValue));
				continue;
			}

			if (PERM_DISABLE_ATTR_NAME.equals(attrName))
			{
				cmd.setPermDisable(Boolean.parseBoolean(attrValue));
				continue;
			}

			if (PERM_TYPE_ATTR_NAME.equals(attrName))
			{
				cmd.setPermType(attrValue);
				continue;
			}

			if (PERM_CLASS_ATTR_NAME.equals(attrName))
			{
				cmd.setPermClass(attrValue);
				continue;
			}

			if (PRIV_NAME_ATTR_NAME.equals(attrName))
			{
				cmd.setPrivName(attrValue);
				continue;
			}

			if (SERVICE_NAME_ATTR_NAME.equals(attrName))
			{
				cmd.setServiceName(attrValue);
				continue;
			}

			if (USER_ROLES_ATTR_NAME.equals(attrName))
			{
				cmd.setUserRoles(attrValue);
				continue;
			}
		}

		// Now parse the command element's child property elements
		List<Element> propertyElements = getChildElements(commandElement);
		if (propertyElements == null)
		{
			return null;
		}

		int numProperties = propertyElements.size();
		for (int i = 0; i < numProperties; i++)
		{
			Element propertyElement = propertyElements.get(i);
			if (!PROPERTY_ELEMENT.equals(propertyElement.getTagName()))
			{
				log.warn("A command element can only have property elements as" + " child elements. The command"
				+ " element with id " + cmdId + " has a" + " child element "
				+ propertyElement.getTagName());
				// Any non-property child discards the whole command, not just that child.
				return null;
			}

			String propertyName = propertyElement.getAttribute(NAME_ATTR_NAME);
			if (propertyName == null)
			{
				log.warn("The property child element of the command element, with" + " the id " + cmdId
				+ ", does not have the" + " required name attribute specified.");
				return null;
			}

			// If there is a value attribute specified, use it as the
			// value of the property in the command object.
			// Else, walk thru child <mapEntry> or <listEntry> elements
			// accordingly.
			if (propertyElement.hasAttribute(VALUE_ATTR_NAME))
			{
				String propertyValue = propertyElement.getAttribute(VALUE_ATTR_NAME);
				cmd.putValue(propertyName, propertyValue);
			}
			else
			{
				// Walk thru the child mapEntry or listEntry elements and
				// accordingly set the value of the property in
				// the command object.
				List<Element> propertyChildren = getChildElements(propertyElement);
				if (propertyChildren == null)
				{
					return null;
				}

				int numChildren = propertyChildren.size();
				if (numChildren == 0)
				{
					log.warn("The property child element of the command element," + " with the id " + cmdId
					+ ", neither has a value " + "specified, nor has" + " map or list entries as its children.");
					return null;
				}
				List<String> listProperty = null;
				Map<String, String> mapProperty = null;

				// The first child decides whether the property is a list or a map. All siblings
				// must then use the same tag.
				Element firstChild = propertyChildren.get(0);
				if (LIST_ENTRY_ELEMENT.equals(firstChild.getTagName()))
				{
					listProperty = new ArrayList<String>();
					for (int j = 0; j < numChildren; j++)
					{
						Element child = propertyChildren.get(j);
						if (!LIST_ENTRY_ELEMENT.equals(child.getTagName()))
						{
							log.warn("Either all the child elements of a property element" + " must be mapEntry"
							+ " or all must be listEntry. This is not" + " the case for"
							+ " a property child element of the command element with the id " + cmdId);
							return null;
						}
						listProperty.add(child.getAttribute(VALUE_ATTR_NAME));
					}
					cmd.putValue(propertyName, listProperty);
					continue;
				}

				if (MAP_ENTRY_ELEMENT.equals(firstChild.getTagName()))
				{
					mapProperty = new HashMap<String, String>();
					for (int j = 0; j < numChildren; j++)
					{
						Element child = propertyChildren.get(j);
						if (!MAP_ENTRY_ELEMENT.equals(child.getTagName()))
						{
							log.warn("Either all the child elements of a property element" + " must be mapEntry"
							+ " or all must be listEntry. This is not" + " the case for"
							+ " a property child element of the command element with the id " + cmdId);
							return null;
						}

						String mapEntryName = child.getAttribute(NAME_ATTR_NAME);
						if (mapEntryName == null)
						{
							log.warn("The mapEntry child element of the property" + " element (which is the"
							+ " child element of the command" + " element with id " + cmdId
							+ ") does not have the" + " required name" + " attribute specified.");
							return null;
						}
						mapProperty.put(mapEntryName, child.getAttribute(VALUE_ATTR_NAME));
					}
					cmd.putValue(propertyName, mapProperty);
					continue;
				}

				log.warn("The property element can only have listEntry or" + " mapEntry as child elements. This is not"
				+ " the case for property element, which is the" + " child element of the command element with the id "
				+ cmdId);
				return null;
			}
		}

		return cmd;
	}

	private void addCmdIdToList(String menuName, String cmdId)
	{
		if (cmdId == null || menuName == null)
		{
			return;
		}

		List<String> cmdIds = commandIdLists.get(menuName);
		if (cmdIds == null)
		{
			cmdIds = new ArrayList<String>();
			commandIdLists.put(menuName, cmdIds);
		}
		cmdIds.add(cmdId);
	}

	private EMMenuCustomizer getMenuCustomizer(Document document, String menuName)
	{
		Element menuElement = document.getDocumentElement();
		if (menuElement == null)
		{
			log.warn("The Document for " + menuName
			+ " menu is not a valid document as it does not contain a" + " root element.");
			return null;
		}

		if (!MENU_ELEMENT.equals(menuElement.getTagName()))
		{
			log.warn("The menu element is not the root element in the Document" + " for " + menuName + " menu.");
			return null;
		}

		if (!menuElement.hasAttribute(MENU_CUSTOMIZER_ATTR_NAME))
		{
			return null;
		}

		String custClassName = menuElement.getAttribute(MENU_CUSTOMIZER_ATTR_NAME);
		EMMenuCustomizer menuCustomizer = null;
		try
		{
			Class custClass = Class.forName(custClassName);
			menuCustomizer = (EMMenuCustomizer) custClass.newInstance();
		} catch (ClassNotFoundException cnfe)
		{
			log.warn("CNFE in creating EMMenuCustomizer for menu: " + menuName + " - " + cnfe.getMessage());
			return null;
		} catch (InstantiationException ie)
		{
			log.warn("InstantiationException in creating EMMenuCustomizer" + " for menu: " + menuName + " - "
			+ ie.getMessage());
			return null;
		} catch (IllegalAccessException iae)
		{
			log.warn("IllegalExceptionException in creating EMMenuCustomizer" + "for menu: " + menuName + " - "
			+ iae.getMessage());
			return null;
		}

		return menuCustomizer;
	}

	// Returns menu document based on targetType from the first menu provider offering one
	private Document checkMenuProviders(String targetType)
	{
		if (targetType == null)
		{
			return null;
		}

		InputStream is = null;

		EMMenuProvider provider = null;
		int numProviders = menuProviders.size();
		for (int i = 0; i < numProviders; i++)
		{
			provider = menuProviders.get(i);
			if (provider != null)
			{
				try
				{
					is = provider.getMenu(targetType);
				} catch (Exception e)
				{
					// Exception has occurred. Log it and proceed to try
					// the next menuProvider.
					log.warn("Exception in menuProvider.getMenu() method for " + "targetType: " + targetType
					+ " and menuProvider: " + ((Object) provider).getClass(), e);
				}
				// The first provider that returns a stream wins. A provider that throws is logged
				// and skipped.
				if (is != null)
				{
					break;
				}
			}
		}

		if (is == null)
		{
			return null;
		}

		try
		{
			DocumentBuilder builder = getDocumentBuilder();
			if (builder == null)
			{
				return null;
			}

			// last parameter is true so that the ids of the commands created
			// from this document are recorded for the targetType.
			processOneMenuXML(builder, is, targetType, true);
		} finally
		{
			closeQuietly(is);
		}

		// The stored string is parsed again to return a fresh Document. This includes the extRef
		// processing done in processOneMenuXML.
		Document document = getMenuDocument(targetType);
		return document;
	}

	private static void closeQuietly(InputStream is)
	{
		if (is == null)
		{
			return;
		}
		try
		{
			is.close();
		} catch (IOException ioe)
		{
			log.warn("Error in closing menu XML input stream.", ioe);
		}
	}

	private EMMenu createEMMenu(
	Element menuElement,
	String menuName,
	String targetName,
	EMToolbar toolbar,
	boolean submenu,
	String submenuId)
	{
		EMMenu menu = new EMMenu();

		if (hideBasedOnAppMode(menuElement))
		{
			// A menu hidden by appMode is returned as an empty menu, not null, so the caller still
			// caches it.
			return menu;
		}

		// In repository-less mode the file menu is left empty unless
		// the EMAS_DISC_ADD_EXTERNAL_FARM system property is true.
		if (EMServletUtil.isEMRepositoryless() && "file".equals(menuName))
		{
			// In repository-less mode the file menu stays empty unless the
			// EMAS_DISC_ADD_EXTERNAL_FARM system property is "true", ignoring case.
			String viewEnv = System.getProperty("EMAS_DISC_ADD_EXTERNAL_FARM");
			if (!"true".equalsIgnoreCase(viewEnv))
			{
				return menu;
			}
		}

		// The file, grid (product) and targets menus are left empty when global contents are not shown
		if (("file".equals(menuName) || "grid".equals(menuName) || "targets".equals(menuName))
		&& !SSAUtil.showGlobalContents())
		{
			return menu;
		}

		// Iterate over the menu element's attributes and set the properties
		// on the menu accordingly.
		NamedNodeMap attrs = menuElement.getAttributes();
		int numAttrs = attrs.getLength();
		for (int i = 0; i < numAttrs; i++)
		{
			Attr attr = (Attr) attrs.item(i);
			String attrName = attr.getName();
			String attrValue = attr.getValue();

			if (LABEL_ATTR_NAME.equals(attrName))
			{
				menu.setLabel(attrValue);
				continue;
			}

			if (LABEL_BASE_RB_ATTR_NAME.equals(attrName))
			{
				menu.setLabelBaseRB(attrValue);
				continue;
			}

			if (LABEL_RB_KEY_ATTR_NAME.equals(attrName))
			{
				menu.setLabelRBKey(attrValue);
				continue;
			}

			// LABEL_SUBSYSTEM_ATTR_NAME is ignored here.
			if (LABEL_SUBSYSTEM_ATTR_NAME.equals(attrName))
			{
				continue;
			}

			// LABEL_MSG_ID_ATTR_NAME is ignored here.
			if (LABEL_MSG_ID_ATTR_NAME.equals(attrName))
			{
				continue;
			}

			if (ACCESS_KEY_ATTR_NAME.equals(attrName))
			{
				if (attrValue == null || attrValue.length() != 1)
				{
					log.warn("The accessKey specified for menu element in" + " " + menuName
					+ " menu is not a valid" + " character.");
				}
				else
				{
					char accessKey = attrValue.charAt(0);
					menu.setAccessKey(accessKey);
				}
				continue;
			}

			if (ICON_ATTR_NAME.equals(attrName))
			{
				menu.setIconURI(attrValue);
				continue;
			}

			if (HOVER_ICON_URI_ATTR_NAME.equals(attrName))
			{
				menu.setHoverIconURI(attrValue);
				continue;
			}

			if (DEPRESSED_ICON_URI_ATTR_NAME.equals(attrName))
			{
				menu.setDepressedIconURI(attrValue);
				continue;
			}

			if (CLIENT_LISTENER_TYPES.equals(attrName))
			{
				menu.setClientListenerTypes(attrValue);
				continue;
			}

			if (CLIENT_LISTENER_METHODS.equals(attrName))
			{
				menu.setClientListenerMethods(attrValue);
				continue;
			}
		}

		// Now process the children of the menuElement
		List<Element> menuChildren = getChildElements(menuElement);
		if (menuChildren == null)
		{
			// A menu with no element children, or with an invalid child node, yields null. For a
			// top level menu this leads to the placeholder being cached.
			return null;
		}

		int numChildren = menuChildren.size();
		if (numChildren == 0)
		{
			if (submenu)
			{
				// No need to print the warning messages when submenu
				// is empty. Print only when debug logging level is set.
				if (log.isDebugEnabled())
				{
					log.debug("For menu: " + menuName + ", submenu: " + submenuId
					+ ", there are no child elements in this submenu");
				}
			}
			else
			{
				log.warn("The menu: " + menuName + " doesn't contain any child" + "elements.");
			}

			return null;
		}

		for (int i = 0; i < numChildren; i++)
		{
			Element childElement = menuChildren.get(i);
			String tagName = childElement.getTagName();

			if (MENU_ITEM_ELEMENT.equals(tagName))
			{
				EMMenuItem mi = createEMMenuItem(childElement, menuName, targetName, toolbar);
				if (mi != null)
				{
					menu.addMenuItem(mi);
				}
				continue;
			}

			if (SUBMENU_ELEMENT.equals(tagName))
			{
				EMOpenSubmenuMenuItem osmi = createEMOpenSubmenuMenuItem(childElement, menuName, targetName, toolbar);
				if (osmi != null)
				{
					menu.addMenuItem(osmi);
				}
				continue;
			}

			if (SEPARATOR_ELEMENT.equals(tagName))
			{
				EMSeparatorMenuItem smi = new EMSeparatorMenuItem();

				// ID is required to manage SeparatorMenuItem
				if (!childElement.hasAttribute(ID_ATTR_NAME))
				{
					log.warn("The separator element in the menu " + menuName
					+ "does not have the required id attribute specified.");
				}
				else
				{
					String id = childElement.getAttribute(ID_ATTR_NAME);
					smi.setId(id);

					if (hideBasedOnAppMode(childElement))
					{
						// A separator hidden by appMode is kept but made invisible, so its id
						// remains manageable.
						smi.setVisible(false);
					}

					menu.addMenuItem(smi);
				}
				continue;
			}

			if (RADIO_GROUP_ELEMENT.equals(tagName))
			{
				EMRadioGroup radioGroup = createEMRadioGroup(childElement, menuName, targetName, toolbar);

				// If it is not null, we have the EMRadioGroup
				if (radioGroup != null)
				{
					// The group itself is not kept. Its toggle items are added directly to the
					// menu in order.
					List menuItems = radioGroup.getContents();
					int numItems = menuItems.size();
					for (int j = 0; j < numItems; j++)
					{
						// As the child menuItems inside the
						// radioGroup should be only toggles (and
						// the radioGroup ensures that the child
						// menuItems are indeed toggles),
						// we can do this cast.
						EMToggleMenuItem tmi = (EMToggleMenuItem) menuItems.get(j);

					    menu.addMenuItem(tmi);
					}
				}
				continue;
			}

			// Toolbar children are skipped here. ToolbarUtil builds the toolbar from the custom
			// document and it is passed in.
			if (TOOLBAR_ELEMENT.equals(tagName))
			{
				// Toolbar elements are processed outside of this method
				// and the toolbar is passed into it.
				continue;
			}

			log.warn("An unexpected element " + tagName + "encountered in the menu " + menuName + ".");
		}

		return menu;
	}

	/*
	 * @string element the Element to be converted into EMMenuItem object.
	 * @string menuName the name of menu being considered.
	 */
	private EMMenuItem createEMMenuItem(Element element, String menuName, String targetName, EMToolbar toolbar)
	{
		if (element == null || !MENU_ITEM_ELEMENT.equals(element.getTagName()))
		{
			log.warn("While creating menu " + menuName + ", the element " + element + " passed in for "
			+ "conversion to EMMenuItem is not a " + "valid menuItem element.");

			return null;
		}

		// Get the single command attached to the menuItem
		List<Element> childElements = getChildElements(element);
		if (childElements == null)
		{
			return null;
		}

		int numChildren = childElements.size();
		if (numChildren != 1)
		{
			log.warn("The menuItem element should have exactly 1" + " child element (which should be a command"
			+ " element). In menu " + menuName + ", the menuItem" + " element has " + numChildren + " elements.");
			return null;
		}

		Element commandElement = childElements.get(0);
		if (!COMMAND_ELEMENT.equals(commandElement.getTagName()))
		{
			log.warn("The menuItem element can only have a command" + " element as a child element. In menu " + menuName
			+ ", the menuItem element has a child element " + commandElement.getTagName());
			return null;
		}

		// Check if the menuItem can be added based on the appMode and the
		// current mode. If it cannot be added, return null immediately.

		// Get the command objects corresponding to the command
		// elements.
		String cmdId = commandElement.getAttribute(ID_ATTR_NAME);
		if (cmdId == null)
		{
			log.warn("In menu " + menuName + ", the command element does not have the"
			+ " required id attribute specified.");
			return null;
		}
		if (hideBasedOnAppMode(commandElement))
		{
			if (log.isTraceEnabled())
			{
				log.trace("In menu: " + menuName + ", the command element, " + cmdId
				+ " has appMode that is not applicable to current mode. ");
			}
			return null;
		}

		EMMenuCommand cmd = menuCommandMap.get(cmdId);
		if (cmd == null)
		{
			// A missing command is expected when the command was opted out, so no warning is
			// logged in that case.
			String optedInValue = commandElement.getAttribute(OPTED_IN_ATTR_NAME);
			if (!"false".equals(optedInValue))
			{
				log.warn("While creating menu, " + menuName + ", the command object for the id, " + cmdId
				+ ", was not found.");
			}
			return null;
		}

		EMContext emContext = EMContext.getCurrentEMContext();
		EMMenuItem mi = null;

		ContextObject origPageCtx = emContext.getPageContext();
		try
		{
			if (targetName != null)
			{
				// Create a ContextObject object for the pageContext and get
				// the
				// menuItem from the command object.
				ContextObject tmpPageCtx = new ContextObject();
				tmpPageCtx.setName(targetName);
				tmpPageCtx.setType(menuName);
				emContext.setPageContext(tmpPageCtx);
			}

			PerfUtil.perfLogBegin("Create menu item with command id: " + cmdId);

			mi = cmd.getMenuItem(emContext);
			
			// Buttons sharing the command id get the same menu item object, so the toolbar and the
			// menu reflect one state.
			if (targetName != null && toolbar != null && toolbar.hasButtonWithCmdId(cmdId))
			{
				EMToolbarButton button = toolbar.getButtonWithCmdId(cmdId);
				button.setMenuItem(mi);
			}
		} catch (Throwable t)
		{
			// This method should not throw any exceptions. It returns
			// whatever menu item was created so far.
			log.info("An exception occured when invoking getMenuItem() method" + " on the command object with id "
			+ cmdId, t);

			// Any failure in getMenuItem is logged at info and whatever item exists is returned.
			// The finally block still restores the page context.
			return mi;
		} finally
		{
			if (targetName != null)
			{
				// Reset back the pageContext no matter what happened.
				emContext.setPageContext(origPageCtx);
			}

			// Ends the perf timing begun above, with a threshold of 2.
			PerfUtil.endWithThreshold(2L);
		}

		return mi;
	}

	/*
	 * @string element the Element to be converted into EMOpenSubmenuMenuItem
	 * object.
	 * @string menuName the name of menu being considered.
	 */
	private EMOpenSubmenuMenuItem createEMOpenSubmenuMenuItem(
	Element element,
	String menuName,
	String targetName,
	EMToolbar toolbar)
	{
		if (element == null || !SUBMENU_ELEMENT.equals(element.getTagName()))
		{
			log.warn("While creating menu " + menuName + ", the element " + element + " passed in for "
			+ "conversion to EMOpenSubmenuMenuItem is not a " + "valid submenu element.");

			return null;
		}

		EMOpenSubmenuMenuItem osmi = new EMOpenSubmenuMenuItem();

		if (!element.hasAttribute(ID_ATTR_NAME))
		{
			log.warn("In menu " + menuName + ", the submenu element does not have the " + "required id"
			+ " attribute specified.");
			return null;
		}

		String id = element.getAttribute(ID_ATTR_NAME);
		osmi.setId(id);
		
		if (element.hasAttribute(TOP_LEVEL_MENU))
        {
            String topLevelMenu_str = element.getAttribute(TOP_LEVEL_MENU);
            if ("true".equals(topLevelMenu_str))
            {
                osmi.setTopLevelMenu(true);
            }
        }

		// Get the single menu attached to the submenu element
		List<Element> childElements = getChildElements(element);
		if (childElements == null)
		{
			return null;
		}

		int numChildren = childElements.size();
		if (numChildren != 1)
		{
			if (log.isDebugEnabled())
			{
				log.debug("The submenu element should have exactly 1" + " child element (which should be a menu"
				+ " element). In menu " + menuName + ", the submenu" + " element has " + numChildren + " elements.");
			}
			return null;
		}

		Element menuElement = childElements.get(0);
		if (!MENU_ELEMENT.equals(menuElement.getTagName()))
		{
			log.warn("The submenu element can only have a menu" + " element as a child element. In menu " + menuName
			+ ", the submenu element has a child element " + menuElement.getTagName());
			return null;
		}

		EMMenu menu = createEMMenu(menuElement, menuName, targetName, toolbar, true, id);
		if (menu == null)
		{
			return null;
		}

		// The built submenu takes the submenu element's id rather than the menu name.
		menu.setId(osmi.getId());
		osmi.setMenu(menu);
		return osmi;
	}

	/*
	 * <radioGroup> <!-- A menuItem element must only have 1 command element
	 * inside it. The menuItem inside a radioGroup is not allowed to have
	 * children other than command elements. The command element inside a
	 * radioGroup's menuItem must have "selectable" attribute set to "true". -->
	 * ..... ..... ..... </radioGroup>
	 * 
	 * @string element the Element to be converted into EMRadioGroup object.
	 * @string menuName the name of menu being considered.
	 */
	private EMRadioGroup createEMRadioGroup(Element element, String menuName, String targetName, EMToolbar toolbar)
	{
		if (element == null || !RADIO_GROUP_ELEMENT.equals(element.getTagName()))
		{
			log.warn("While creating menu " + menuName + ", the element " + element + " passed in for "
			+ "conversion to EMRadioGroup is not a " + "valid radioGroup element.");

			return null;
		}

		EMRadioGroup radioGroup = new EMRadioGroup();

		// Get the menuItem children of the radioGroup
		List<Element> childElements = getChildElements(element);
		if (childElements == null)
		{
			return null;
		}

		int numChildren = childElements.size();
		if (numChildren == 0)
		{
			log.warn("In menu " + menuName + ", the radioGroup element" + " has 0 child elements. It should have"
			+ " at least 1 child menuItem element.");
			return null;
		}

		for (int i = 0; i < numChildren; i++)
		{
			Element menuElement = childElements.get(i);
			if (!MENU_ITEM_ELEMENT.equals(menuElement.getTagName()))
			{
				log.warn("The radioGroup element can only have a menuItem" + " as a child element. In menu " + menuName
				+ ", it has a child element " + menuElement.getTagName());
				return null;
			}

			// createEMMenuItem() may return null
			EMMenuItem mi = createEMMenuItem(menuElement, menuName, targetName, toolbar);
			// The instanceof test is also false for null, so a menuItem that could not be built
			// rejects the whole radio group.
			if (!((Object) mi instanceof EMToggleMenuItem))
			{
				log.warn("The command element attached to the menuItem" + " element inside a radioGroup must have"
				+ " selectable attribute" + " specified to be true. In menu " + menuName
				+ ", the command element with the id " + (mi == null ? null : mi.getMenuCommand().getId())
				+ " has this attribute" + " as false.");
				return null;
			}
			radioGroup.add((EMToggleMenuItem) (Object) mi);
		}

		return radioGroup;
	}

	static List<Element> getChildElements(Element element)
	{
		if (element == null)
		{
			return null;
		}

		List<Element> childElements = new ArrayList<Element>();
		NodeList childNodes = element.getChildNodes();
		int numChildren = childNodes.getLength();
		for (int i = 0; i < numChildren; i++)
		{
			Node childNode = childNodes.item(i);

			// Only comments and text are skipped. Any other non-element node, such as a processing
			// instruction or CDATA, makes the whole list null. Every caller treats that as a
			// failure of the surrounding element.
			if (childNode.getNodeType() == Node.COMMENT_NODE || childNode.getNodeType() == Node.TEXT_NODE)
			{
				// comments and text nodes are ignored
				continue;
			}

			if (childNode.getNodeType() != Node.ELEMENT_NODE)
			{
				log.warn("Only elements or comments are allowed as children of an element.");
				return null;
			}

			childElements.add((Element) childNode);
		}

		return childElements;
	}

	/*
	 * Applies the customizations using custDoc document on the defaultDoc and
	 * returns a new Document object containing the merged menu XML document.
	 */
	private Document applyCustomizations(Document defaultDoc, Document custDoc, String targetType)
	{
		// First, get to the root menu element in the defaultDoc
		Element defaultMenuElement = defaultDoc.getDocumentElement();
		if (defaultMenuElement == null)
		{
			log.warn("The Document for default target menu is not a valid" + " document as it does not contain a"
			+ " root element.");
			return null;
		}
		if (!MENU_ELEMENT.equals(defaultMenuElement.getTagName()))
		{
			if (log.isDebugEnabled())
			{
				log.warn("The menu element is not the root element in the" + " Document for default target menu.");
			}
			return null;
		}

		// Check the custDoc lightly here. If it does not contain
		// root menu element, its treated as if custDoc is not there.
		Element custMenuElement = null;
		if (custDoc != null)
		{
			custMenuElement = custDoc.getDocumentElement();
			if (custMenuElement == null)
			{
				log.warn("The Document for " + targetType + " menu is not a valid document as it does not contain a"
				+ " root element. Hence, no customizations are being" + " applied over the default target menu.");
				custDoc = null;
			}
			else
			{
				if (!MENU_ELEMENT.equals(custMenuElement.getTagName()))
				{
					log.warn("The menu element is not the root element in the" + " Document for " + targetType
					+ " menu. Hence, no customizations are being" + " applied over the menu.");
					custDoc = null;
				}
			}
		}

		// Create a clone of the defaultDoc to hold the merged document and
		// get the root menu element of the cloned document. Apply
		// customizations corresponding to the custElem to the resultDoc
		// object. If any error is encountered during merging of the documents,
		// return null.
		Document mergedDoc = (Document) defaultDoc.cloneNode(true);
		// The merge works on a deep copy so defaultDoc itself is never modified.
		Element mergedMenuElement = mergedDoc.getDocumentElement();
		if (mergedMenuElement == null)
		{
			log.warn("The Document for default target menu is not a valid" + " document as it does not contain a"
			+ " root element.");
			return null;
		}
		if (!MENU_ELEMENT.equals(mergedMenuElement.getTagName()))
		{
			log.warn("The menu element is not the root element in the" + " Document for default target menu.");
			return null;
		}

		List<Element> mergedMenuChildren = getChildElements(mergedMenuElement);
		if (mergedMenuChildren == null)
		{
			return null;
		}

		int numChildren = mergedMenuChildren.size();
		if (numChildren == 0)
		{
			if (log.isDebugEnabled())
			{
				log.debug("Error encountered while creating " + "EMMenu for " + targetType + " menu. "
				+ "The menu element for the default menu does not "
				+ "contain any child elements.");
			}
			return null;
		}

		Map<String, Element> idElemMap = new HashMap<String, Element>();
		Element sepElement = null;

		for (int i = 0; i < numChildren; i++)
		{
			Element childElement = mergedMenuChildren.get(i);
			String tagName = childElement.getTagName();

			if (MENU_ITEM_ELEMENT.equals(tagName))
			{
				// A menuItem element must only have 1
				Element cmdElement = getEnclosedCommandElement(childElement, DEFAULT_TARGET_MENU_NAME);
				if (cmdElement == null)
				{
					return null;
				}
				String id = cmdElement.getAttribute(ID_ATTR_NAME);
				if (id == null)
				{
					log.warn("In default target menu the command element does not have the"
					+ " required id attribute specified.");
					return null;
				}
				// Default menuItems are keyed by their command id and map to the command element.
				// Opt-out marks go on that element and are resolved after the loop.
				idElemMap.put(id, cmdElement);
				continue;
			}

			if (SUBMENU_ELEMENT.equals(tagName))
			{
				String id = childElement.getAttribute(ID_ATTR_NAME);
				if (id == null)
				{
					log.warn("In default target menu the submenu element does not have the"
					+ " required id attribute specified.");
					return null;
				}
				idElemMap.put(id, childElement);
				continue;
			}

			if (SEPARATOR_ELEMENT.equals(tagName))
			{
				// identify the separator before which customizations are inserted
				String id = childElement.getAttribute(ID_ATTR_NAME);
				if (id == null)
				{
					log.warn("In default target menu the separator element does not have the"
					+ " required id attribute specified.");
					return null;
				}

				// Custom items are inserted before this separator so they sit between the default
				// items and the trailing defaults.
				if (POST_TARGET_SPECIFIC_SEPARATOR_ID.equals(id))
				{
					sepElement = childElement;
				}

				continue;
			}

			if (RADIO_GROUP_ELEMENT.equals(tagName))
			{
				// there is no customization so no need to identify these
				// elements
				continue;
			}
			
			log.warn("An unexpected element " + tagName + "encountered in the default target menu.");
			return null;
		}

		// first, update the label attribute if it exists for the root menu
		// element from the custMenuElement
		if (custDoc != null)
		{
			// A hardcoded custom label removes the default's resource bundle keys, so the label
			// actually shows.
			copyLabelAttributes(custMenuElement, mergedMenuElement, true);

			// The iconURI of the custom menu overrides the default one
			if (custMenuElement.hasAttribute(ICON_ATTR_NAME))
			{
				// The custom root icon overrides the default one.
				mergedMenuElement.setAttribute(ICON_ATTR_NAME, custMenuElement.getAttribute(ICON_ATTR_NAME));
			}
		}

		// Process custom document for replacing/adding properties
		boolean multiMenu = false;

		if (custDoc != null)
		{
			List<Element> custMenuChildren = getChildElements(custMenuElement);
			if (custMenuChildren == null)
			{
				return null;
			}
			int num = custMenuChildren.size();
			for (int i = 0; i < num; i++)
			{
				Element childElement = custMenuChildren.get(i);
				String tagName = childElement.getTagName();

				if (MENU_ITEM_ELEMENT.equals(tagName))
				{
					Element cmdElement = getEnclosedCommandElement(childElement, targetType);
					if (cmdElement == null)
					{
						return null;
					}
					String id = cmdElement.getAttribute(ID_ATTR_NAME);
					if (id == null)
					{
						log.warn("In the menu xml for " + targetType + " the command element does not have"
						+ " the required id attribute specified.");
						return null;
					}

					String optedInValue = cmdElement.getAttribute(OPTED_IN_ATTR_NAME);
					Element defaultElement = idElemMap.get(id);
					if (defaultElement == null)
					{
						// process further only if the optedIn attribute
						// is
						// not false. In case of true or non-specified,
						// add the custom menuItem to the default menu
						if (!"false".equals(optedInValue))
						{
							Node importedNode = mergedDoc.importNode(childElement, true);
							// When no post target specific separator exists, sepElement is null
							// and DOM insertBefore appends at the end. Otherwise new items land
							// just before that separator.
							mergedMenuElement.insertBefore(importedNode, sepElement);
						}
					}
					else
					{
						// A menuItem is supposed to have 1 command
						// element inside it.
						if ("false".equals(optedInValue))
						{
							// remove the corresponding element from
							// default target menu - it will be removed
							// later outside the loop
							defaultElement.setAttribute(OPTED_IN_ATTR_NAME, "false");
						}
						else
						{
							// replace the corresponding element from
							// default target menu with customizations from
							// the targetType menu xml.
							defaultElement.setAttribute("optedIn", "true");
							// The default's label attributes are copied onto the custom command
							// only when the custom command has no label of its own.
							if (!cmdElement.hasAttribute(LABEL_ATTR_NAME)
							&& !cmdElement.hasAttribute(LABEL_RB_KEY_ATTR_NAME))
							{
								copyLabelAttributes(defaultElement, cmdElement);
							}

							// Replace the default menu's command element
							// with the one from the custom document.
							Node importedNode = mergedDoc.importNode(cmdElement, true);
							Element importedCmdElement = (Element) importedNode;
							// The custom command gets a new id, targetType + "_" + id, so it does
							// not overwrite the default command of the same id in the shared
							// menuCommandMap. For example, "host" and "home" give "host_home".
							// Other target types keep using the unprefixed default command.
							importedCmdElement.setAttribute(ID_ATTR_NAME, targetType + "_" + id);
							// replace the defaultElement with the custom
							// command element
							Node defParentNode = defaultElement.getParentNode();
							defParentNode.replaceChild(importedNode, defaultElement);

							// maintain ID -> EMMenuCommand mapping from
							// the modified Document
							EMMenuCommand cmd = createEMMenuCommand(importedCmdElement, true, targetType);
							if (cmd != null)
							{
								menuCommandMap.put(cmd.getId(), cmd);
							}
						}
					}

					continue;
				}

				if (SUBMENU_ELEMENT.equals(tagName))
				{
					String id = childElement.getAttribute(ID_ATTR_NAME);
					if (id == null)
					{
						log.warn("In the menu xml for " + targetType + " the command element does not have"
						+ " the required id attribute specified.");
						return null;
					}
					Element defaultElement = idElemMap.get(id);
					if (defaultElement == null)
					{
						// process further only if the optedIn attribute
						// is
						// not false. In case of true or non-specified,
						// add the custom submenu to the default menu
						if (!"false".equals(childElement.getAttribute(OPTED_IN_ATTR_NAME)))
						{
							Node importedNode = mergedDoc.importNode(childElement, true);
							boolean insertAtEnd = false;
							
							if (childElement.hasAttribute(TOP_LEVEL_MENU))
							{
								String topLevelMenu_str = childElement.getAttribute(TOP_LEVEL_MENU);
								if ("true".equals(topLevelMenu_str))
								{
									// Use this flag later
									multiMenu = true;
									insertAtEnd = true;
								}
							}
							
							if(insertAtEnd) {
								// A null reference child makes insertBefore append, so top level
								// submenus always go after every other child.
								mergedMenuElement.insertBefore(importedNode, null);
							} else {
								mergedMenuElement.insertBefore(importedNode, sepElement);
							}
						}
					}
					else
					{
						// Both documents have the submenu, so their contents are merged instead of
						// replaced.
						customizeSubmenuElement(defaultElement, childElement, targetType);
					}

					continue;
				}

				// Custom separators are inserted before the
				// post target specific separator.
				if (SEPARATOR_ELEMENT.equals(tagName))
				{
					// Custom separators and radio groups have no id matching, so they are always
					// added.
					Node importedNode = mergedDoc.importNode(childElement, true);
					mergedMenuElement.insertBefore(importedNode, sepElement);
					continue;
				}

				if (RADIO_GROUP_ELEMENT.equals(tagName))
				{
					// Custom radio groups are inserted before the
					// post target specific separator.
					Node importedNode = mergedDoc.importNode(childElement, true);
					mergedMenuElement.insertBefore(importedNode, sepElement);
					continue;
				}

				// Toolbar elements are handled separately by ToolbarUtil.
				if (TOOLBAR_ELEMENT.equals(tagName))
				{
					continue;
				}

				log.warn("An unexpected element " + tagName + "encountered in the menu xml for " + targetType + ".");
				return null;
			}

		}

		// Now remove the opted out elements from mergedDoc
		Collection<Element> elements = idElemMap.values();
		Iterator<Element> it = elements.iterator();
		while (it.hasNext())
		{
			Element elem = it.next();
			String tagName = elem.getTagName();

			if (COMMAND_ELEMENT.equals(tagName))
			{
				String optedInValue = elem.getAttribute(OPTED_IN_ATTR_NAME);
				if ("false".equals(optedInValue))
				{
					Element parent = (Element) elem.getParentNode();
					// Removes the whole menuItem wrapper, not just the command. This relies on the
					// menuItem being a direct child of the root menu, which holds because
					// idElemMap was filled from the root's children only.
					mergedMenuElement.removeChild(parent);
				}
			}

			else if (SUBMENU_ELEMENT.equals(tagName))
			{
				// If element is not opted in then remove the element from
				// the merged menu element
				String optedInValue = elem.getAttribute(OPTED_IN_ATTR_NAME);
				if ("false".equals(optedInValue))
				{
					mergedMenuElement.removeChild(elem);
				}
			}
		}
		
		// Group the elements before the first top level submenu into their own top level submenu
		if (multiMenu)
		{
			arrangeMultipleMenus(mergedDoc, mergedMenuElement, targetType);
		}

		return mergedDoc;
	}

	/*
	 * Extracts command element from the menuItem element. A menuItem element
	 * must only have one command element.
	 */
	private Element getEnclosedCommandElement(Element menuElement, String menuName)
	{
		// A menuItem element must only have 1
		List<Element> childElements = getChildElements(menuElement);
		if (childElements == null)
		{
			return null;
		}

		int numChildren = childElements.size();
		if (numChildren != 1)
		{
			log.warn("The menuItem element should have exactly 1" + " child element (which should be a command"
			+ " element). In menu " + menuName + ", the menuItem" + " element has " + numChildren + " elements.");
			return null;
		}

		Element commandElement = childElements.get(0);
		if (!COMMAND_ELEMENT.equals(commandElement.getTagName()))
		{
			log.warn("The menuItem element can only have a command" + " element as a child element. In menu " + menuName
			+ ", the menuItem element has a child element " + commandElement.getTagName());
			return null;
		}

		return commandElement;
	}

	/**
	 * Copies label attributes without removing the destination's bundle keys.
	 */
	private void copyLabelAttributes(Element srcElement, Element destElement)
	{
		copyLabelAttributes(srcElement, destElement, false);
	}

	/**
	 * Each label attribute present on the source overwrites the destination's. With
	 * preserveHardcoded, a source label also strips the destination's bundle keys.
	 */
	private void copyLabelAttributes(Element srcElement, Element destElement, boolean preserveHardcoded)
	{
		if (srcElement.hasAttribute(LABEL_ATTR_NAME))
		{
			// If the new menu's label is hardcoded, then we need to remove
			// the labelBaseRB and the labelRBKey from the default menu.
			if (preserveHardcoded)
			{
				destElement.removeAttribute(LABEL_BASE_RB_ATTR_NAME);
				destElement.removeAttribute(LABEL_RB_KEY_ATTR_NAME);
			}
			destElement.setAttribute(LABEL_ATTR_NAME, srcElement.getAttribute(LABEL_ATTR_NAME));
		}

		if (srcElement.hasAttribute(LABEL_BASE_RB_ATTR_NAME))
		{
			destElement.setAttribute(LABEL_BASE_RB_ATTR_NAME, srcElement.getAttribute(LABEL_BASE_RB_ATTR_NAME));
		}

		if (srcElement.hasAttribute(LABEL_RB_KEY_ATTR_NAME))
		{
			destElement.setAttribute(LABEL_RB_KEY_ATTR_NAME, srcElement.getAttribute(LABEL_RB_KEY_ATTR_NAME));
		}

		if (srcElement.hasAttribute(LABEL_SUBSYSTEM_ATTR_NAME))
		{
			destElement.setAttribute(LABEL_SUBSYSTEM_ATTR_NAME, srcElement.getAttribute(LABEL_SUBSYSTEM_ATTR_NAME));
		}

		if (srcElement.hasAttribute(LABEL_MSG_ID_ATTR_NAME))
		{
			destElement.setAttribute(LABEL_MSG_ID_ATTR_NAME, srcElement.getAttribute(LABEL_MSG_ID_ATTR_NAME));
		}
	}

	/*
	 * Modifies the submenu element defElement using the information in
	 * custElement.
	 */
	private void customizeSubmenuElement(Element defElement, Element custElement, String menuName)
	{
		List<Element> custSubmenuChildren = getChildElements(custElement);
		if (custSubmenuChildren == null)
		{
			return;
		}

		Element custMenuElement = null;
		// Assumption: A submenu will have only 1 child, which is menu.
		if (custSubmenuChildren.size() == 1)
		{
			custMenuElement = custSubmenuChildren.get(0);
			String tagName = custMenuElement.getTagName();
			if (!MENU_ELEMENT.equals(tagName))
			{
				log.warn("The submenu in menu for " + menuName + " with" + " id " + custElement.getAttribute(ID_ATTR_NAME)
				+ " has a child element other than the menu element.");
				return;
			}

			// The menu element should have child elements. We identify only
			// the command structured elements in the children.
			// We have to add the tags that are not already present in child
			// elements of the default submenus.
			List<Element> custMenuChildren = getChildElements(custMenuElement);
			if (custMenuChildren == null)
			{
				return;
			}

			List<Element> defSubmenuChildren = getChildElements(defElement);
			if (defSubmenuChildren == null)
			{
				return;
			}

			Element defMenuElement = null;

			if (defSubmenuChildren.size() == 0)
			{
				log.warn("The submenu with id " + defElement.getAttribute(ID_ATTR_NAME)
				+ " in the default target" + " menu has no child elements. It should have exactly one menu element"
				+ " as a child element.");
				return;
			}
			else if (defSubmenuChildren.size() > 1)
			{
				log.warn("The submenu with id " + defElement.getAttribute(ID_ATTR_NAME)
				+ " in the default target menu" + " has more than one child elements. It should have exactly one"
				+ " menu element as a child element.");
				return;
			}

			defMenuElement = defSubmenuChildren.get(0);
			tagName = defMenuElement.getTagName();
			if (!MENU_ELEMENT.equals(tagName))
			{
				log.warn("The submenu in the default target menu with id " + defElement.getAttribute(ID_ATTR_NAME)
				+ " has a child element" + " other than the menu element.");
				return;
			}

			List<Element> defMenuChildren = getChildElements(defMenuElement);
			if (defMenuChildren == null)
			{
				return;
			}

			// the submenu under default contains menuItems
			int numDef = defMenuChildren.size();
			Map<String, Element> idElemMap = new HashMap<String, Element>();
			for (int i = 0; i < numDef; i++)
			{
				Element childElement = defMenuChildren.get(i);
				String tag = childElement.getTagName();

				if (MENU_ITEM_ELEMENT.equals(tag))
				{
					// A menuItem element must only have 1
					Element cmdElement = getEnclosedCommandElement(childElement, DEFAULT_TARGET_MENU_NAME);
					if (cmdElement == null)
					{
						return;
					}
					String id = cmdElement.getAttribute(ID_ATTR_NAME);
					if (id == null)
					{
						log.warn("In default target menu the command element does not have the"
						+ " required id attribute specified.");
						return;
					}
					idElemMap.put(id, cmdElement);
					continue;
				}
			}

			// The submenu customization contains menuItems and separators.

			// remember the first default element as the insertion point
			Element firstDefElement = null;
			if (numDef > 0)
			{
				firstDefElement = defMenuChildren.get(0);
			}

			// use the document of defElement to import nodes from the custom menu
			Document defElementDoc = defElement.getOwnerDocument();

			int numCust = custMenuChildren.size();
			for (int i = 0; i < numCust; i++)
			{
				Element child = custMenuChildren.get(i);
				tagName = child.getTagName();
				// Determine the position for the child element - use the index
				String indexValue = null;
				// initially, element will not be added
				boolean addElement = false;

				if (MENU_ITEM_ELEMENT.equals(tagName))
				{
					Element cmdElement = getEnclosedCommandElement(child, menuName);
					if (cmdElement == null)
					{
						return;
					}
					String id = cmdElement.getAttribute(ID_ATTR_NAME);
					if (id == null)
					{
						log.warn("In the menu xml for " + menuName + " the command element does not have"
						+ " the required id attribute specified.");
						return;
					}
					String optedInValue = cmdElement.getAttribute(OPTED_IN_ATTR_NAME);
					Element defaultElement = idElemMap.get(id);

					if (defaultElement == null)
					{
						// process further only if the optedIn attribute
						// is
						// not false. In case of true or non-specified,
						// add the custom menuItem to the default menu
						if (!"false".equals(optedInValue))
						{
							indexValue = cmdElement.getAttribute(INDEX_ATTR_NAME);
							addElement = true;
						}
					}
					else
					{
						// element exists in the map
						// A menuItem is supposed to have 1 command
						// element inside it.
						if ("false".equals(optedInValue))
						{
							// remove the corresponding element from
							// default target menu - it will be removed
							// later outside the loop
							defaultElement.setAttribute(OPTED_IN_ATTR_NAME, "false");
						}
						else
						{
							defaultElement.setAttribute("optedIn", "true");
							// Prefix the default element's ID with the
							// menu name to keep it unique.
							defaultElement.setAttribute(ID_ATTR_NAME, menuName + "_" + id);

							EMMenuCommand cmd = createEMMenuCommand(defaultElement, true, menuName);
							if (cmd != null)
							{
								menuCommandMap.put(cmd.getId(), cmd);
							}
						}
					}
				}
				else if (SEPARATOR_ELEMENT.equals(tagName))
				{
					// The index attribute is used for placing the separator
					indexValue = child.getAttribute(INDEX_ATTR_NAME);
					addElement = true;
				}

				if (addElement)
				{
					// A new menuItem or separator is either put before the
					// first element ("first" index) or appended at the end
					Node importedNode = defElementDoc.importNode(child, true);
					// Only the exact value "first" puts an element at the front. Any other index
					// value, or a missing index, appends it.
					if (INDEX_FIRST_VALUE.equals(indexValue))
					{
						if (firstDefElement == null)
						{
							defMenuElement.appendChild(importedNode);
						}
						else
						{
							defMenuElement.insertBefore(importedNode, firstDefElement);
						}
					}
					else
					{
						defMenuElement.appendChild(importedNode);
						if (firstDefElement == null)
						{
							// When the default submenu was empty, the first appended element
							// becomes the anchor. Later items with index "first" are then placed
							// before it.
							firstDefElement = (Element) importedNode;
						}
					}
					
				}
			} // end of for loop for iterating over customized submenu children

			// Now remove the excluded elements from defElement childElements
			Collection<Element> elements = idElemMap.values();
			Iterator<Element> it = elements.iterator();
			while (it.hasNext())
			{
				Element elem = it.next();
				tagName = elem.getTagName();

				if (COMMAND_ELEMENT.equals(tagName))
				{
					String optedInValue = elem.getAttribute(OPTED_IN_ATTR_NAME);
					if ("false".equals(optedInValue))
					{
						Element parent = (Element) elem.getParentNode();
						// Removes the enclosing menuItem from the submenu's menu element.
						// idElemMap holds only commands of that menu's direct menuItem children.
						defMenuElement.removeChild(parent);
					}
				}
			}

		}

		// Lastly, copy the optedIn
		String optedInValue = custElement.getAttribute(OPTED_IN_ATTR_NAME);
		// An existing submenu ends up with optedIn "true" unless the custom submenu says exactly
		// "false". The removal loop in applyCustomizations drops it in that case.
		if ("false".equals(optedInValue))
		{
			defElement.setAttribute(OPTED_IN_ATTR_NAME, "false");
		}
		else
		{
			defElement.setAttribute(OPTED_IN_ATTR_NAME, "true");
		}
	}

	/**
	 * Compares the application mode of the element against the current application mode.
	 * If there is a mismatch (i.e. the element is Repos only and app is running in repoless or vice versa
	 * the return value will be true, i.e. element needs to be hidden.
	 * For all other combinations, the return value will be false, i.e the element needs to be displayed.
	 * @param element
	 * @return boolean
	 */
	private boolean hideBasedOnAppMode(Element element)
	{
		// An element without appMode is shown in both modes. Only "repos" and "repoless" can hide
		// it.
		String appModeValue = element.getAttribute(APP_MODE_ATTR_NAME);

		if (appModeValue != null)
		{
			// If element is Repository mode only and we are in Repositoryless mode,
			// then we need to mark this as needing to be hidden
			if (REPOSITORY_MODE.equals(appModeValue) && !EMServletUtil.isEMRepositoryless())
			{
				return true;
			} // Similar condition for Repositoryless mode only and we are in Repository mode
			else if (REPOLESS_MODE.equals(appModeValue) && EMServletUtil.isEMRepositoryless())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Used only when a custom document added a top level submenu. It groups all preceding root
	 * children under one new top level submenu, so the root holds only top level submenus.
	 */
	private void arrangeMultipleMenus(Document doc, Element mergedMenuElem, String targetType)
	{
		DocumentFragment docFrag = doc.createDocumentFragment();
		List<Element> childElements = getChildElements(mergedMenuElem);

		if (childElements != null)
		{
			int numElements = childElements.size();

			// Move the elements before the first top level submenu from mergedMenuElem to docFrag
			for (int i = 0; i < numElements; i++)
			{
				Element elem = childElements.get(i);
				String tagName = elem.getTagName();
				
				if (SUBMENU_ELEMENT.equals(tagName))
				{
					String topLevelMenu = elem.getAttribute(TOP_LEVEL_MENU);
					if ("true".equals(topLevelMenu))
					{
						break;
					}

				}

				// childElements is a snapshot list, so removing nodes here does not shift the
				// loop. Everything up to the first submenu with topLevelMenu="true" moves into the
				// fragment.
				mergedMenuElem.removeChild(elem);
				docFrag.appendChild(elem);
			}

			// create submenu element. Set id, topLevelMenu attributes
			Element submenuElem = doc.createElement(SUBMENU_ELEMENT);
			Element menuElem = doc.createElement(MENU_ELEMENT);
			// The synthetic wrapper's id is "_" + targetType, for example "_host". It is marked
			// top level so it renders like the other top level submenus.
			submenuElem.setAttribute(ID_ATTR_NAME, "_" + targetType);
			submenuElem.setAttribute(TOP_LEVEL_MENU, "true");

			// Copy the label information from mergedMenuElement to menuElem
			copyLabelAttributes(mergedMenuElem, menuElem);

			// append menu elements to submenu element
			menuElem.appendChild(docFrag);
			submenuElem.appendChild(menuElem);

			// Insert submenu as the first element into merge document
			Node firstChild = mergedMenuElem.getFirstChild();
			// getFirstChild may be a whitespace text node. The wrapper is still placed ahead of
			// every element child.
			mergedMenuElem.insertBefore(submenuElem, firstChild);
		}

	}

	public void destroy()
	{
		if (log.isDebugEnabled())
		{
			log.debug("XMLMenuManager.destroy() IN");
		}

		// Commands and documents are cleared. Customizers and providers stay registered.
		menuDocumentMap.clear();
		menuCommandMap.clear();

		if (log.isDebugEnabled())
		{
			log.debug("XMLMenuManager.destroy() OUT");
		}
	}

	private static class MenuXMLFileFilter implements FilenameFilter
	{
		@Override
		public boolean accept(File dir, String name)
		{
			if (name != null && name.endsWith(MENU_XML_FILE_SUFFIX))
			{
				return true;
			}
			return false;
		}
	}

	private boolean inTargetMenu(String menuName)
	{
		boolean inTargetMenu = true;

		// Commands from these menu names are not target menu commands. Every other menu name,
		// including target types, is.
		if ("file".equals(menuName) || "view".equals(menuName) || "grid".equals(menuName)
		|| "targets".equals(menuName) || "pref".equals(menuName) || "noNavPref".equals(menuName)
		|| "trainPref".equals(menuName))
		{
			inTargetMenu = false;
		}

		return inTargetMenu;
	}

	/**
	 * Builds a short summary for trace logging only. It never throws for a null document or a
	 * missing root.
	 */
	private static String getRootMenuElement(Document doc)
	{
		StringBuffer sb = new StringBuffer();
		if (doc == null)
		{
			sb.append("Null document");
			return sb.toString();
		}
		Element docElem = doc.getDocumentElement();
		if (docElem == null)
		{
			sb.append("Null Root element");
			return sb.toString();
		}

		if (!MENU_ELEMENT.equals(docElem.getTagName()))
		{
			sb.append("Root element not <menu>");
			return sb.toString();
		}

		sb.append("<menu> rb=" + docElem.getAttribute(LABEL_BASE_RB_ATTR_NAME) + ", rbKey="
		+ docElem.getAttribute(LABEL_RB_KEY_ATTR_NAME));
		return sb.toString();
	}

	/**
	 * Returns null when serialization fails.
	 */
	private static String getStringFromDocument(Document doc)
	{
		String retStr = null;

		try
		{
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, result);
			retStr = writer.toString();
		} catch (TransformerException ex)
		{
			log.error("unable to convert document to string: " + ex.getMessage());
		}
		return retStr;
	}

	private static void dumpMenuDocumentMap(Map<String, String> mdm)
	{
		if (log.isTraceEnabled())
		{
			if (mdm == null)
			{
				return;
			}

			Iterator<String> keySetIter = mdm.keySet().iterator();
			while (keySetIter.hasNext())
			{
				String key = keySetIter.next();
				Document doc = getMenuDocumentFromMap(key, mdm);
				log.trace("Document for: " + key + " is: " + getRootMenuElement(doc));
			}
		}
	}

	public static XMLMenuManager getInstance()
	{
		return _instance;
	}
}
