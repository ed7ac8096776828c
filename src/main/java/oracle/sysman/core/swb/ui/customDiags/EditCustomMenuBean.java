/*
 * Holds the view-scoped state behind the custom menu editor: mode, menu name, command type, the
 * loaded menu XSD and a draft DaCommand. initializeData loads the XSD through the target's driver,
 * and initializeCommand builds a template command for the chosen type. addCommand inserts that
 * command into the menu text through DaMenuXMLParser and keeps the result only if it validates.
 * saveMenu validates the menu, commits it, clears cached menu data in edit mode and returns a
 * navigation outcome. commandType must be set before initializeCommand, getPopupDesc or addCommand
 * run, because each calls equals on it.
 */
package oracle.sysman.core.swb.ui.customDiags;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.AttributeBinding;
import oracle.binding.OperationBinding;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.core.swb.uimodel.collection.DaCommand;
import oracle.sysman.core.swb.uimodel.collection.DaCommandPrompt;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.swb.framework.da.GuidedCollectionManager;

public class EditCustomMenuBean extends EMObject {

  private static Logger s_logger = Logger.getLogger(EditCustomMenuBean.class);

  private String daMenuName;
  private String mode;
  private String commandType;
  /**
   * Filled by initializeData and keeps its initial value if the driver call fails; every
   * validation uses whatever this field holds.
   */
  private String xsdFile = "";
  private CoreDriver driverInstance;
  private DaCommand daCommand;

  public EditCustomMenuBean() {

    super();
  }

  /**
   * A DiagException is only logged, so the page still loads when the XSD cannot be fetched.
   */
  public void initializeData() {

    try {

      driverInstance = SwbUtils.getDriver(this.getTargetName(), this.getTargetType());

      xsdFile = driverInstance.getDaFile("xsd", null);
    }
    catch (DiagException e) {

      s_logger.severe("Unable to load menu XSD file");
    }
  }

  public void initializeCommand() {

    daCommand = new DaCommand(commandType, "custom");
    daCommand.setCommandDesc("  Command Summary" + "\n" + "    TBD" + "\n" + "      " + "\n"
      + "  Input Requirements" + "\n" + "    o TBD" + "\n" + "    " + "\n" + "  Output Details"
      + "\n" + "    o TBD");

    // The comparison is exact and case-sensitive; any other value, including "sqlplus", takes the
    // OS branch.
    if (commandType.equals("Sqlplus")) {

      List<DaCommandPrompt> prompts = new ArrayList<DaCommandPrompt>();
      DaCommandPrompt sqlUser =
        new DaCommandPrompt("string", "", "true", "SAVE_REPEAT.ORACLE_DATABASE.DBUSERNAME|"
          + SwbUtils.getLocalizedString("CUSTOM_MENU_PROMPT1"));
      DaCommandPrompt sqlPw =
        new DaCommandPrompt("password", "", "true", "SAVE_REPEAT.ORACLE_DATABASE.DBPASSWORD|"
          + SwbUtils.getLocalizedString("CUSTOM_MENU_PROMPT2"));

      // The prompts are added in this order, so the parser writes them as command_prompt1 (user)
      // and command_prompt2 (password).
      prompts.add(sqlUser);
      prompts.add(sqlPw);
      daCommand.setCommandPrompts(prompts);
      // The parser writes this id as the command_menu text.
      daCommand.setCommandId("sql_");
    }
    else {

      daCommand.setCommandArgs("echo $ORACLE_HOME");
      daCommand.setCommandId("os_");
    }
  }

  public static EditCustomMenuBean getInstance() {

    return (EditCustomMenuBean) AdfUtil
      .resolveVariable("viewScope.core_swb_editCustomMenu");
  }

  public String getPageTitle() {

    // Only "create" selects the create title; any other mode shows the edit title with the current
    // DaMenuName input value, and a null mode throws.
    return mode.equals("create") ? SwbUtils.getLocalizedString("CUSTOM_MENU_CREATE")
      : SwbUtils.getLocalizedString("CUSTOM_MENU_EDIT", SwbUtils.getAttributeBinding(
        "DaMenuName").getInputValue());
  }

  public String getPopupDesc() {

    return commandType.equals("Sqlplus") ? SwbUtils.getLocalizedString("CUSTOM_MENU_SQL_POP")
      : SwbUtils.getLocalizedString("CUSTOM_MENU_OS_POP");
  }

  public String addCommand(String menuContents) {

    String currentCommandArgs = daCommand.getCommandArgs();

    // This prefix is written into the stored command's args. Calling addCommand again without
    // initializeCommand adds it a second time.
    if (commandType.equals("Sqlplus")) {

      daCommand.setCommandArgs(DaCommand.DATABASE_CONNECT_STRING + currentCommandArgs);
    }

    try {

      DaMenuXMLParser parser = new DaMenuXMLParser(menuContents, daCommand);
      String updatedMenu = parser.addCommand();

      // An updated menu that fails the XSD check is dropped, and the editor keeps its previous
      // text.
      if (!validateMenu(updatedMenu)) {

        return menuContents;
      }

      return updatedMenu;
    }
    catch (Exception e) {

      s_logger.severe("Unable to parse DA Menu", e);
      SwbUtils.addErrorMessage("ERROR_MENU_PARSE", e.toString());
      return menuContents;
    }
  }

  public boolean validateMenu(String menuContents) {

    return SwbUtils.validateXML(menuContents, xsdFile);
  }

  public String saveMenu(String menuContents) {

    DCBindingContainer bindings = SwbUtils.getBindings();
    AttributeBinding binding = (AttributeBinding) bindings.get("DaMenuName");
    String menuName = (String) binding.getInputValue();

    // Rejects the name when it equals daMenuName plus ".xml"; for example, daMenuName "mymenu"
    // with input "mymenu.xml" fails here.
    if (menuName.equals(daMenuName + ".xml")) {

      SwbUtils.addErrorMessage("MANAGE_CUSTOM_DIAGNOSTICS_NAME_EXISTS");
      return null;
    }

    if (!validateMenu(menuContents)) {

      return null;
    }

    // Commit runs only after validation passes. A null return after commit errors leaves the user
    // on the page with the binding errors.
    OperationBinding method = bindings.getOperationBinding("Commit");

    method.execute();

    if (!method.getErrors().isEmpty()) {

      return null;
    }

    if (mode.equals("edit")) {

      // String.replace removes every ".xml" occurrence, so "a.xml.xml" becomes "a" before the
      // cache keys are built.
      removeMenuCache(menuName.replace(".xml", ""));
    }

    String confMessage = SwbUtils.getLocalizedString("CUSTOM_MENU_SAVE_CONF", menuName);

    AdfUtil
      .passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confMessage, confMessage, true);
    return "goto_core-swb-manageCustomDiagnostics";
  }

  /**
   * Removes the four session-scoped cache entries for this target type, target name and menu name,
   * so no cached copy of the menu's categories, action definitions, command definitions or menu
   * outlives the save.
   */
  public void removeMenuCache(String menuName) {

    HttpSession session = SwbUtils.getServletRequest().getSession();
    ServletContext servletContext = session.getServletContext();
    CacheManager m_cacheManager =
      (CacheManager) ServiceUtil.getService(servletContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheKey1 = GuidedCollectionManager.getProblemCategoriesCacheKey(getTargetType(),
      getTargetName(), menuName);
    String cacheKey2 = GuidedCollectionManager.getDaUserActionDefsCacheKey(getTargetType(),
      getTargetName(), menuName);
    String cacheKey3 = GuidedCollectionManager.getDaSwbCommandDefsCacheKey(getTargetType(),
      getTargetName(), menuName);
    String cacheKey4 = GuidedCollectionManager.getCustomMenuCacheKey(getTargetType(),
      getTargetName(), menuName);

    m_cacheManager.removeCachedObject(session, cacheKey1);
    m_cacheManager.removeCachedObject(session, cacheKey2);
    m_cacheManager.removeCachedObject(session, cacheKey3);
    m_cacheManager.removeCachedObject(session, cacheKey4);
  }

  public void setMode(String mode) {

    this.mode = mode;
  }

  public String getMode() {

    return mode;
  }

  public void setDaMenuName(String daMenuName) {

    this.daMenuName = daMenuName;
  }

  public String getDaMenuName() {

    return daMenuName;
  }

  public void setCommandType(String commandType) {

    this.commandType = commandType;
  }

  public String getCommandType() {

    return commandType;
  }

  public void setDaCommand(DaCommand daCommand) {

    this.daCommand = daCommand;
  }

  public DaCommand getDaCommand() {

    return daCommand;
  }
}
