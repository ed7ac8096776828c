package oracle.sysman.emSDK.pagemodel.menu;

import java.awt.AWTKeyStroke;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.InvalidPermissionDescriptorException;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.license.LicenseHelper;
import oracle.sysman.eml.license.LicenseManager;

/**
 * Abstract super-class of all menu command classes.  A menu command represents a
 * single action or command which a user can invoke via a {@link EMMenuItem} to performing
 * some task.  For example, a "deploy" command which deploys a new resource or a "check status" command
 * which validates the status of something might be implemented as sub-classes of this class.
 * Menu commands are referenced via the "id" attribute of a menu-item in a menu definition.
 * <p>
 * Sub-classes of this class must support a parameter-less constructor.
 * <p>
 * The {@link #execute(oracle.sysman.emSDK.pagemodel.EMContext)} method must contain the code
 * which implements the action performed by the command.  It must return a {@link EMMenuCommandResult}
 * which tells whether JSF navigation should occur and if so what type and to where.  If no navigation
 * is needed or desired the menu command should return null.  The result can also specify
 * a list of components to be partially rendered after the action is completed.
 *
 */
public abstract class EMMenuCommand {

  private String                 id;
  private String                 label;
  private String                 labelBaseRB;
  private String                 labelRBKey;
  private char                   accessKey;
  private AWTKeyStroke           accelerator;
  private boolean                selectable;
  private String                 iconURI;
  private boolean                showInToolbar;
  private String                 toolbarIconURI;
  private String                 appMode;
  private String                 disabledCached;
  private String                 visibleCached;
  private String                 disabledUncached;
  private String                 visibleUncached;
  private boolean                partialSubmit              = false;
  private boolean                checkUncommittedData       = false;
  private boolean                blockInput                 = false;
  private boolean                permDisable                = false;
  private String                 permType;
  private String                 permClass;
  private String                 privName;
  private String                 serviceName;
  private String                 userRoles;
  private boolean                inTargetMenu;
  private Map<String, Object>    properties                 = new HashMap<String, Object>(8);
  private final static String    CLIENT_LISTENERS           = "clientListeners";

  private static Logger          log                        = Logger.getLogger(EMMenuCommand.class);

  /**
   * Sets this command's unique id, which can be used by the navigational model to reference
   * this menu command.
   * @param id Command's id.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Gets this command's unique id, which can be used by the navigational model to reference
   * this menu command.
   * @return Command's id..
   */
  public String getId() {
    return this.id;
  }

  /**
   * Sets the label for the command (e.g., a menu item label).
   * @param label command's label string.
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Gets the label for the command (e.g., a menu item label).
   * @return The command's label string.
   */
  public String getLabel() {
    return this.label;
  }

  /**
   * Sets base resource bundle for obtaining the resource string for the label
   * of the command (e.g., a menu item label).
   * @param labelBaseRB The base resource bundle for the command's label.
   * This should be null for Composite views.
   */
  public void setLabelBaseRB(String labelBaseRB) {
    this.labelBaseRB = labelBaseRB;
  }

  /**
   * Gets the base resource bundle for obtaining the resource string for the label
   * of the command (e.g., a menu item label).
   * @return The base resource bundle for the command's label.
   */
  public String getLabelBaseRB() {
    return this.labelBaseRB;
  }

  /**
   * Sets the resource bundle key for the label of the command (e.g., a menu item label).
   * @param labelRBKey The resource bundle key for the command's label.
   */
  public void setLabelRBKey(String labelRBKey) {
    this.labelRBKey = labelRBKey;
  }

  /**
   * Gets the resource bundle key for the label of the command (e.g., a menu item label).
   * @return The resource bundle key for the command's label.
   */
  public String getLabelRBKey() {
    return this.labelRBKey;
  }

  /**
   * Sets the keyboard mnemonic for the command (e.g., a menu item label).
   * @param accessKey The access key for the command's label.
   */
  public void setAccessKey(char accessKey) {
    this.accessKey = accessKey;
  }

  /**
   * Gets the keyboard mnemonic for the command (e.g., a menu item label).
   * @return The access key for the command's label.
   */
  public char getAccessKey() {
    return this.accessKey;
  }

  /**
   * Sets the accelerator (keyboard shortcut that invokes the menu item) for this command.
   * @param accelerator The KeyStroke representing the accelerator.
   */
  public void setAccelerator(AWTKeyStroke accelerator) {
    this.accelerator = accelerator;
  }

  /**
   * Gets the accelerator (keyboard shortcut that invokes the menu item) for this command.
   * @return The KeyStroke representing the accelerator.
   */
  public AWTKeyStroke getAccelerator() {
    return this.accelerator;
  }

  /**
   * Sets whether or not this command (menu item) is selectable.
   * @param selectable A boolean which tells whether this command (menu item) is selectable.
   */
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  /**
   * Gets whether or not this command (menu item) is selectable.
   * @return A boolean which tells whether this command (menu item) is selectable.
   */
  public boolean isSelectable() {
    return this.selectable;
  }

  /**
   * Sets the icon URI file needed to render the menu item.
   * @param iconURI URI of icon file
   */
  public void setIconURI(String iconURI) {
    this.iconURI = iconURI;
  }

  /**
   * Gets the icon URI file needed to render the menu item.
   * @return iconURI URI of icon file
   */
  public String getIconURI() {
    return this.iconURI;
  }

  /**
   * Sets a boolean which indicates whether or not this command should be
   * shown in the toolbar.
   * @param showInToolbar boolean which indicates whether or not to display this command
   * in the toolbar.
   */
  public void setShowInToolbar(boolean showInToolbar) {
    this.showInToolbar = showInToolbar;
  }

  /**
   * Gets a boolean which indicates whether or not this command should be
   * shown in the toolbar.
   * @return boolean which indicates whether or not to display this command
   * in the toolbar.
   */
  public boolean isShowInToolbar() {
    return this.showInToolbar;
  }

  /**
   * Sets the name of the button image file needed to render the toolbar item.
   *
   * @param toolbarIconURI URI of icon file
   */
  public void setToolbarIconURI(String toolbarIconURI) {
    this.toolbarIconURI = toolbarIconURI;
  }

  /**
   * Gets the name of the button image file needed to render the toolbar item.
   *
   * @return toolbarIconURI URI of icon file
   */
  public String getToolbarIconURI() {
    return this.toolbarIconURI;
  }

  public void setAppMode(String appMode) {
    this.appMode = appMode;
  }

  public String getAppMode() {
    return appMode;
  }

  public void setDisabledCached(String disabledCached) {
    this.disabledCached = disabledCached;
  }

  public String getDisabledCached() {
    return disabledCached;
  }

  public void setVisibleCached(String visibleCached) {
    this.visibleCached = visibleCached;
  }

  public String getVisibleCached() {
    return visibleCached;
  }

  public void setDisabledUncached(String disabledUncached) {
    this.disabledUncached = disabledUncached;
  }

  public String getDisabledUncached() {
    return disabledUncached;
  }

  public void setVisibleUncached(String visibleUncached) {
    this.visibleUncached = visibleUncached;
  }

  public String getVisibleUncached() {
    return visibleUncached;
  }

  /**
   * Sets the boolean of the partial submit attribute needed to partial submit
   * (not process validations) the menu item.
   * @param partialSubmit Boolean which indicates whether or not to partial submit this command
   */
  public void setPartialSubmit(boolean partialSubmit) {
    this.partialSubmit = partialSubmit;
  }

  /**
   * Gets the boolean of the <code>partialSumbit</code> attribute.
   * @return boolean which indicates whether or not to partial submit this command.
   */
  public boolean isPartialSubmit() {
    return partialSubmit;
  }

  public void setCheckUncommittedData(boolean checkUncommittedData) {
    this.checkUncommittedData = checkUncommittedData;
  }

  public boolean getCheckUncommittedData() {
    return this.checkUncommittedData;
  }

  public void setBlockInput(boolean blockInput) {
    this.blockInput = blockInput;
  }

  public boolean isBlockInput() {
    return blockInput;
  }

  public void setPermDisable(boolean permDisable) {
    this.permDisable = permDisable;
  }

  public boolean isPermDisable() {
    return permDisable;
  }

  public void setPermType(String permType) {
    this.permType = permType;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getPermType() {
    return permType;
  }

  public String getServiceName() {
    return serviceName;
  }

  public void setPermClass(String permClass) {
    this.permClass = permClass;
  }

  public String getPermClass() {
    return permClass;
  }

  public void setPrivName(String privName) {
    this.privName = privName;
  }

  public String getPrivName() {
    return privName;
  }

  public void setUserRoles(String userRoles) {
    this.userRoles = userRoles;
  }

  public String getUserRoles() {
    return userRoles;
  }

  public void setInTargetMenu(boolean inTargetMenu) {
    this.inTargetMenu = inTargetMenu;
  }

  public boolean isInTargetMenu() {
    return inTargetMenu;
  }
  
  /**
   * Returns a fresh copy when the stored value is a Map or List, so callers can change the result
   * without altering this command's properties. Any other value is returned as stored, and a
   * missing name gives null.
   */
  public Object getValue(String name) {
    Object value = properties.get(name);
    if (value instanceof Map) {
      @SuppressWarnings("unchecked")
      Map<String, String> map = (Map<String, String>)value;
      return new HashMap<String, String>(map);
    } else if (value instanceof List) {
      @SuppressWarnings("unchecked")
      List<String> list = (List<String>)value;
      return new ArrayList<String>(list);      
    } else {
      return properties.get(name);
    }
  }

  /**
   * The value is stored as given, with no copy made; a later put under the same name replaces the
   * earlier value.
   */
  public void putValue(String name, Object value) {
    properties.put(name, value);
  }

  /**
   * The cast is unchecked, so a non-List value stored under "clientListeners" surfaces as a
   * ClassCastException here. When nothing is stored, null is returned.
   */
  @SuppressWarnings("unchecked")
  public List<String> getClientListeners() {
    return (List<String>) getValue(CLIENT_LISTENERS);
  }

  /**
   * Subclasses should override this abstract method with logic
   * which performs the sub-class' action.
   * @param context EMContext instance which contains the user
   * session context for the action being executed.
   * @return Returns a {@link EMMenuCommandResult} instance which tells whether
   * JSF navigation should occur and if so what type of navigation (url or viewId).
   */
  public abstract EMMenuCommandResult execute(EMContext context);

  /**
   * This method creates a menu item corresponding to this menu command.  It is called
   * on menu commands which have been added to a menu, prior to the menu being rendered
   * on the page.
   * @param context EMContext instance containing the user session state.
   * @return EMMenuItem instance which will be rendered on the page and which is associated
   * with this object.
   */
  public EMMenuItem getMenuItem(EMContext context) {

    // Selectable commands get a toggle item and all others a plain item; the id, the command
    // back-reference and partial submit are copied over before any check runs.
    EMMenuItem mi = null;
    if (selectable) {
      mi = new EMToggleMenuItem();
    } else {
      mi = new EMMenuItem();
    }

    mi.setId(this.getId());
    mi.setMenuCommand(this);
    mi.setPartialSubmit(this.isPartialSubmit());

    // Associate any caching attributes for enablement and / or visibility.
    if (disabledCached != null) {
      // Any result other than an explicit FALSE, null included, disables the item, so an
      // expression that fails to yield a Boolean errs toward disabled.
      Boolean result = (Boolean) AdfUtil.evaluateExpression(disabledCached, Boolean.class);
      if (Boolean.FALSE.equals(result)) {
        mi.setDisabled(false);
      } else {
        mi.setDisabled(true);
      }
    }

    if (visibleCached != null) {
      Boolean result = (Boolean) AdfUtil.evaluateExpression(visibleCached, Boolean.class);
      // Only an explicit TRUE keeps the item visible; null or any other result hides it.
      if (Boolean.TRUE.equals(result)) {
        mi.setVisible(true);
      } else {
        mi.setVisible(false);
      }
    }

    // If this is an application mode sensitive menu item, don't include it if it doesn't match
    // the current application mode.  Short-circuit return if this is the case.
    if (appMode != null) {
      // "repos" items are hidden when not repositoryless and "repoless" items when repositoryless.
      // The early return skips the permission and license checks for hidden items. Any other
      // appMode value is ignored.
      if ("repos".equals(appMode)) {
        if (!EMServletUtil.isEMRepositoryless()) {
          mi.setVisible(false);
          return mi;
        }
      } else if ("repoless".equals(appMode)) {
        if (EMServletUtil.isEMRepositoryless()) {
          mi.setVisible(false);
          return mi;
        }
      }
    }

    // Check if current user / session has the appropriate permission to see
    // and potentially execute the command (we consider securing commands and
    // securing what the commands do differently).  If it's a target-specific
    // menu, we have to do real-time checks because the context of what the user
    // is looking at may factor into the permissions check.  If it's a non-target
    // menu, then we have results cached in XMLMenuManager and we can look up the results.
    PermissionDescriptor    pd    = null;
    // A role-based descriptor takes precedence when userRoles is set; otherwise permClass and
    // privName are both needed. With neither combination, no permission check runs at all.
    if((permType != null) && (userRoles != null)) {
      pd = PermissionDescriptor.createPermissionDescriptor(permType, null, null, null, userRoles, "Role");
    } else if ((permType != null) && (permClass != null) && (privName != null)) {
      pd = PermissionDescriptor.createPermissionDescriptor(permType, permClass, privName, serviceName);
    }
    try {
      if (pd != null) {
        if (!checkPermission(pd)) {
          // A failed check either disables or hides the item, depending on permDisable; a passing
          // check leaves the earlier cached settings as they are.
          if (isPermDisable()) {
            mi.setDisabled(true);
          } else {
            mi.setVisible(false);
          }
        }
      }
    } catch (InvalidPermissionDescriptorException ipde) {
      // Should not occur.
      log.fine("Exception in checking permission for menu command with id: " + id, ipde);
    }

    // For visible menu items that are enabled (or when pack messages are shown),
    // run the license check unless licensing is disabled.
    if (mi.isVisible() && (!mi.isDisabled() || LicenseUtil.isShowPackMsg())) {
      ServletContext sContext = (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext();
      // The call's result is unused. It is made before reading getlicenseDisabled, so the manager
      // is obtained for this servlet context first.
      LicenseManager.getInstance(sContext);
      if (!LicenseManager.getlicenseDisabled()) {
        //Add the check for target specific menu context
        ContextObject context1 = context.getPageContext(); 
          // With no page context, the license check is skipped entirely.
          if(context1 != null) {
          String name = context1.getName();
          String type = context1.getType();
          performLicenseCheck(mi,name,type);
          }
      }
    }
    return mi;
  }

  /**
   * Checks permission based on {@link PermissionDescriptor} object. For target specific
   * menus, we will do the check in realtime. For global menus, the result is arleady stored
   * into a {@link Map} during file menu processing, and can be found back through <code>pd</code>.
   * If found, just return it, otherwise do the realtime check and return the result.
   *
   * @param pd {@link PermissionDescriptor} object.
   *
   * @return true if the current user has sufficient permission, or false otherwise.
   *
   * @throws InvalidPermissionDescriptorException
   */
  private boolean checkPermission(PermissionDescriptor pd) throws InvalidPermissionDescriptorException {
    // A cached result in the manager's permission map wins. An empty or absent map, or a
    // descriptor not in it, falls through to a live EMAuthzService check.
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();

    // When checking permission first time during the XML file is being loaded,
    // menuPermissionMap shouldn't be initialized yet.
    Map<PermissionDescriptor, Boolean> menuPermissionMap = xmlMM.getMenuPermissionMap();
    if (menuPermissionMap != null && menuPermissionMap.size() > 0) {
      Boolean checkResult = menuPermissionMap.get(pd);
      if (log.isFinestEnabled()) {
        log.finest("The hit    permission descriptor, " + pd + ", is mapped to the check result, " + checkResult);
      }
      // A null lookup means the descriptor is not cached, not that permission is denied.
      if(checkResult != null) {
        return checkResult;
      }
    }

    // It seems only target specific menus will fall into here.
    boolean ret = EMAuthzService.checkPermission(pd);
    if (log.isFineEnabled()) {
      log.fine("The missed permission descriptor, " + pd + ", is mapped to the check result, " + ret);
    }
    return ret;
  }

  /**
   * Builds the destination URL of the menu item's command (from its action outcome
   * or its "url" value) and checks the license for it.
   * @param mi menu item to check
   * @param name target name of the page context
   * @param type target type of the page context
   */
  
  private static void performLicenseCheck(EMMenuItem mi,String name,String type)
  {
    String url = null;
    EMMenuCommand command = mi.getMenuCommand();
    boolean destinationBased = false;
    String targetName = null;
    String targetType = null;
    AdfUtil.viewId();
    
    if(command.isInTargetMenu())
    {
    	targetName = name;
    	targetType = type;
    }
     if(command != null)
    {
      String action = (String)command.getValue("actionOutcome");
      if(action != null)
      {
    	
			// Drops the five-character "goto_" prefix. For example, "goto_home?x=1" gives
			// "home?x=1", which later becomes "/home?x=1".
			if(action.startsWith("goto_"))  //NOI18N
	        {
			  // now is a parameterised logical navigation action of the
			  // form "goto_<DESTINATION>?paramName1=paramValue1&...&paramNameN=paramValueN"
			  url = action.substring(5);	
			} else if(action.equals("navigateToLogicalActivity")) //NOI18N
		    {		
				// This is the command's own stored map, not a copy, so target and type are written
				// into it and stay there for later calls.
				Map params = (Map)command.getValue("paramsMap");
				if(targetName != null)
					params.put("target",targetName);
				if(targetType != null)
					params.put("type",targetType);
				// it is an action outcome type in the form "navigateToLogicalActivity"
				try
				{
				 	// Get the underlying destination url details
					url  = LicenseHelper.getNavigationActivityURL(FacesContext.getCurrentInstance(), params);
				}
				catch(Exception exception)
				{
					// A failure to resolve the activity URL ends the license check for this item,
					// and the item keeps its current state.
					log.warning("Exception for menu ID" + mi.getId(),new Object[0]);
					log.warning("Exception during license check",exception);
					return;
				}
	
			}
							
          if(url != null)
          {
            if(!url.startsWith("/"))
            {
              url = "/"+url;
            }
          }
      }else
      {
        // Only the "url" route marks the check as destination-based; action-outcome routes never
        // do.
        url = (String)command.getValue("url");
        if(url != null)
        {
          destinationBased = true;
          if(url.startsWith("/em/faces/"))
          {
            // Removing 10 characters keeps the leading slash: "/em/faces/x.jspx" becomes
            // "/x.jspx".
            url = url.substring(10);
          }
          if(url.startsWith("/em/console/"))
          {
            // Removing 11 characters keeps the leading slash: "/em/console/x" becomes "/x".
            url = url.substring(11);
          }
          // After this step every URL starts with "/", whichever branch produced it.
          if(!url.startsWith("/"))
          {
            url = "/"+url;
          }
        }
      }
    }
    // A null URL means neither a usable action outcome nor a url value was found, so no license
    // check is made.
    if(url != null)
    {
      Map menuParam = (Map)command.getValue("paramsMap");     
      LicenseHelper.checkLicenseForMenus(mi,targetName,targetType,url,menuParam,destinationBased);
    }
  }

  /**
   * Given the class name of an {@link EMMenuCommand} subclass and an id, this
   * method creates an instance of the menu command.
   * @param className A String which specifies the class name to create and {@link EMMenuCommand}
   * subclass instance from.
   * @param commandId A String representing id assigned to the newly created menu item.
   * @return EMMenuCommand instance which refers to a newly created menu item.
   */
  public static EMMenuCommand createEMMenuCommand(String className, String commandId) {
    // Defaults inTargetMenu to true, so commands made through this overload take the target name
    // and type in license checks.
    return createEMMenuCommand(className, commandId, true);
  }

  public static EMMenuCommand createEMMenuCommand(String className, String commandId, boolean inTargetMenu) {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    EMMenuCommand cmd = xmlMM.createEMMenuCommand(className, commandId, inTargetMenu);
    return cmd;
  }

  @Override
  public String toString() {
    // Lists only the label, toolbar, selection fields and properties; the permission, mode and
    // caching fields are left out.
    StringBuffer str = new StringBuffer();
    str.append("id: " + getId() + "\n");
    str.append("label: " + getLabel() + "\n");
    str.append("labelBaseRB: " + getLabelBaseRB() + "\n");
    str.append("labelRBKey: " + getLabelRBKey() + "\n");
    str.append("selectable: " + isSelectable() + "\n");
    str.append("showInToolbar: " + isShowInToolbar() + "\n");
    str.append("toolbarIconURI: " + getToolbarIconURI() + "\n");
    str.append("properties: ");
    Set<Map.Entry<String, Object>> entries = properties.entrySet();
    Iterator<Map.Entry<String, Object>> it = entries.iterator();
    while (it.hasNext()) {
      Map.Entry<String, Object> entry = it.next();
      String name = entry.getKey();
      str.append("name: " + name + " ");
      Object value = entry.getValue();
      str.append("value: " + value + " ");
    }

    return str.toString();
  }
}
